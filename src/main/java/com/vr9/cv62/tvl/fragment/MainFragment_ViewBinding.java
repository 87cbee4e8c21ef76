/*
 * Wires a MainFragment to its inflated layout with ButterKnife. The constructor looks up each
 * widget by id in the source view and stores it in the fragment's fields. It also attaches
 * debounced click listeners to seven views, and all of them forward to the fragment's single
 * onClick. Those seven views are also kept in this object's own fields so that unbind can detach
 * their listeners later. unbind runs once after the constructor, nulling the fragment's widget
 * fields and this binding's references; a second call throws.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.CircularProgressView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, and that null is how unbind detects a repeat call.
   */
  public MainFragment target;

  /**
   * These seven fields hold each view that gets a click listener, so unbind can remove the
   * listeners. For lnBatteryHealth, lnChargingRecord and lnPhoneInfo the fragment has no field, so
   * these are the only references to them here.
   */
  public View viewFlMoreTime;

  public View viewTvEarlyAccess;

  public View viewIvBrush;

  public View viewTvPowerSaving;

  public View viewLnBatteryHealth;

  public View viewLnChargingRecord;

  public View viewLnPhoneInfo;

  /**
   * Must run on the UI thread after source has been inflated. Any id missing from source makes the
   * ButterKnife lookup throw, with the field or method named in the message, so the layout and the
   * fragment's fields must stay in step.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up and casts it in one step, so a widget of another
    // class in the layout fails here rather than at first use.
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tvUseTime, "field 'tvUseTime'", TextView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    // viewBg is bound as a plain View, so no class check applies to it.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
    target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tvBatteryPercent, "field 'tvBatteryPercent'", TextView.class);
    target.tvPercentUnit = Utils.findRequiredViewAsType(source, R.id.tvPercentUnit, "field 'tvPercentUnit'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View and then cast,
    // so one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.flMoreTime, "field 'flMoreTime' and method 'onClick'");
    target.flMoreTime = Utils.castView(view, R.id.flMoreTime, "field 'flMoreTime'", FrameLayout.class);
    viewFlMoreTime = view;
    // Every listener in this constructor forwards to the same target.onClick, so the fragment has
    // to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressPhone = Utils.findRequiredViewAsType(source, R.id.progressPhone, "field 'progressPhone'", ProgressBar.class);
    target.progressFourG = Utils.findRequiredViewAsType(source, R.id.progressFourG, "field 'progressFourG'", ProgressBar.class);
    target.progressWifi = Utils.findRequiredViewAsType(source, R.id.progressWifi, "field 'progressWifi'", ProgressBar.class);
    target.progressPhoto = Utils.findRequiredViewAsType(source, R.id.progressPhoto, "field 'progressPhoto'", ProgressBar.class);
    target.progressMusic = Utils.findRequiredViewAsType(source, R.id.progressMusic, "field 'progressMusic'", ProgressBar.class);
    target.progressVideo = Utils.findRequiredViewAsType(source, R.id.progressVideo, "field 'progressVideo'", ProgressBar.class);
    target.progressGame = Utils.findRequiredViewAsType(source, R.id.progressGame, "field 'progressGame'", ProgressBar.class);
    target.ivChargingState = Utils.findRequiredViewAsType(source, R.id.ivChargingState, "field 'ivChargingState'", ImageView.class);
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvEarlyAccess, "field 'tvEarlyAccess' and method 'onClick'");
    target.tvEarlyAccess = Utils.castView(view, R.id.tvEarlyAccess, "field 'tvEarlyAccess'", TextView.class);
    viewTvEarlyAccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBrush, "field 'ivBrush' and method 'onClick'");
    target.ivBrush = Utils.castView(view, R.id.ivBrush, "field 'ivBrush'", ImageView.class);
    viewIvBrush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPowerSaving, "field 'tvPowerSaving' and method 'onClick'");
    target.tvPowerSaving = Utils.castView(view, R.id.tvPowerSaving, "field 'tvPowerSaving'", TextView.class);
    viewTvPowerSaving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three containers are bound for clicks only; the fragment receives them solely as the
    // argument to onClick.
    view = Utils.findRequiredView(source, R.id.lnBatteryHealth, "method 'onClick'");
    viewLnBatteryHealth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnChargingRecord, "method 'onClick'");
    viewLnChargingRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnPhoneInfo, "method 'onClick'");
    viewLnPhoneInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reads target into a local before clearing the field, so the nulling below still reaches the
   * fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind fails fast here instead of hitting null fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the widget fields drops the fragment's references to the old view tree, so fragment
    // code that runs after unbind must expect these fields to be null.
    target.tvUseTime = null;
    target.tvPageTitle = null;
    target.viewBg = null;
    target.progressView = null;
    target.tvBatteryPercent = null;
    target.tvPercentUnit = null;
    target.flMoreTime = null;
    target.progressPhone = null;
    target.progressFourG = null;
    target.progressWifi = null;
    target.progressPhoto = null;
    target.progressMusic = null;
    target.progressVideo = null;
    target.progressGame = null;
    target.ivChargingState = null;
    target.flBannerAd = null;
    target.tvEarlyAccess = null;
    target.ivBrush = null;
    target.tvPowerSaving = null;

    // Each listener is removed before its reference is dropped, because every anonymous listener
    // captures target and would otherwise keep the fragment reachable from the views.
    viewFlMoreTime.setOnClickListener(null);
    viewFlMoreTime = null;
    viewTvEarlyAccess.setOnClickListener(null);
    viewTvEarlyAccess = null;
    viewIvBrush.setOnClickListener(null);
    viewIvBrush = null;
    viewTvPowerSaving.setOnClickListener(null);
    viewTvPowerSaving = null;
    viewLnBatteryHealth.setOnClickListener(null);
    viewLnBatteryHealth = null;
    viewLnChargingRecord.setOnClickListener(null);
    viewLnChargingRecord = null;
    viewLnPhoneInfo.setOnClickListener(null);
    viewLnPhoneInfo = null;
  }
}
