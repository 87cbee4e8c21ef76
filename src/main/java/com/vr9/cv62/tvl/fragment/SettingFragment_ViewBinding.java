/*
 * Binds a SettingFragment to its layout. Five widget fields are looked up by id, the switch gets a
 * checked-change listener that forwards to onCheckChange, and seven views get debounced click
 * listeners that forward to onViewClicked. Each view with a listener is also held here so that
 * unbind can detach it. unbind then nulls the fragment's fields, and it throws if it is called
 * twice.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what the repeat-unbind check tests.
   */
  public SettingFragment target;

  /**
   * Stored as a plain View and cast back to CompoundButton in unbind to clear its checked
   * listener.
   */
  public View viewBarSwitch;

  public View viewIvAboutBack;

  public View viewRlSettingScore;

  public View viewRlSettingInvited;

  public View viewRlAboutUpdate;

  public View viewRlTestGoogle;

  public View viewRlAboutNotice;

  public View viewClAll;

  /**
   * Must run on the UI thread after inflation. A missing id or a widget of another class makes the
   * lookup throw.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // barSwitch is both a field and a listener source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.barSwitch, "field 'barSwitch' and method 'onCheckChange'");
    target.barSwitch = Utils.castView(view, R.id.barSwitch, "field 'barSwitch'", Switch.class);
    viewBarSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // This is a plain OnCheckedChangeListener, not the debouncing click listener, so every state
      // change reaches onCheckChange, including those caused by setChecked inside the fragment.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChange(buttonView, isChecked);
      }
    });
    // The seven click bindings from here on all go to onViewClicked, which branches on the view
    // id.
    view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
    viewIvAboutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    viewRlSettingScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    viewRlSettingInvited = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
    viewRlAboutUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
    viewRlTestGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_notice, "method 'onViewClicked'");
    viewRlAboutNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cl_all passes through the same debouncing listener as the other views; the fragment then
    // skips its own fast-click check for it.
    view = Utils.findRequiredView(source, R.id.cl_all, "method 'onViewClicked'");
    viewClAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the fields can still be cleared after this.target is nulled.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_about_version = null;
    target.viewTag = null;
    target.iv_screen = null;
    target.iv_new_update = null;
    target.barSwitch = null;

    ((CompoundButton) viewBarSwitch).setOnCheckedChangeListener(null);
    // This reference is dropped only after its checked listener has been detached, since that
    // listener captures target.
    viewBarSwitch = null;
    // Each click listener also captures target, so removing them stops the views from keeping the
    // fragment reachable.
    viewIvAboutBack.setOnClickListener(null);
    viewIvAboutBack = null;
    viewRlSettingScore.setOnClickListener(null);
    viewRlSettingScore = null;
    viewRlSettingInvited.setOnClickListener(null);
    viewRlSettingInvited = null;
    viewRlAboutUpdate.setOnClickListener(null);
    viewRlAboutUpdate = null;
    viewRlTestGoogle.setOnClickListener(null);
    viewRlTestGoogle = null;
    viewRlAboutNotice.setOnClickListener(null);
    viewRlAboutNotice = null;
    viewClAll.setOnClickListener(null);
    viewClAll = null;
  }
}
