/*
 * Binds a PowerModeFragment to its layout. The constructor fills eleven widget fields and attaches
 * debounced click listeners to five container views, all of which forward to the fragment's
 * onClick. It also loads the sleep_time string array into the fragment. The five clickable
 * containers have no field in the fragment and are held only here, so unbind can detach their
 * listeners. unbind nulls the widget fields and those references, and throws if it is called
 * twice.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class PowerModeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public PowerModeFragment target;

  /**
   * Each of these five fields is the only reference here to a view that has a click listener, and
   * unbind uses it to remove that listener.
   */
  public View viewLnSmartMode;

  public View viewLnLongMode;

  public View viewLnSleepMode;

  public View viewFlSleepTime;

  public View viewFlCreateMode;

  /**
   * Runs on the UI thread. Every id below must exist in source with the stated widget class, or
   * the lookup throws.
   */
  @UiThread
  public PowerModeFragment_ViewBinding(final PowerModeFragment target, View source) {
    this.target = target;

    View view;
    target.ivSmartMode = Utils.findRequiredViewAsType(source, R.id.ivSmartMode, "field 'ivSmartMode'", ImageView.class);
    target.ivSleepMode = Utils.findRequiredViewAsType(source, R.id.ivSleepMode, "field 'ivSleepMode'", ImageView.class);
    target.ivLongMode = Utils.findRequiredViewAsType(source, R.id.ivLongMode, "field 'ivLongMode'", ImageView.class);
    target.ivCreateMode = Utils.findRequiredViewAsType(source, R.id.ivCreateMode, "field 'ivCreateMode'", ImageView.class);
    target.tvBrightnessPercent = Utils.findRequiredViewAsType(source, R.id.tvBrightnessPercent, "field 'tvBrightnessPercent'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
    // The four switches are bound as fields only and get no listener here, so any reaction to
    // toggling them has to be set up by the fragment itself.
    target.bluetoothSwitch = Utils.findRequiredViewAsType(source, R.id.bluetoothSwitch, "field 'bluetoothSwitch'", Switch.class);
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voiceSwitch, "field 'voiceSwitch'", Switch.class);
    target.touchSwitch = Utils.findRequiredViewAsType(source, R.id.touchSwitch, "field 'touchSwitch'", Switch.class);
    target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.vibrateSwitch, "field 'vibrateSwitch'", Switch.class);
    // Click-only binding: the fragment receives this view only as the argument to onClick, never
    // as a field.
    view = Utils.findRequiredView(source, R.id.lnSmartMode, "method 'onClick'");
    viewLnSmartMode = view;
    // All five containers forward to one onClick, so the fragment distinguishes them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnLongMode, "method 'onClick'");
    viewLnLongMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnSleepMode, "method 'onClick'");
    viewLnSleepMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flSleepTime, "method 'onClick'");
    viewFlSleepTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCreateMode, "method 'onClick'");
    viewFlCreateMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is a resource rather than a view. It is read from source's context once per binding,
    // and unbind does not clear it, so it stays on the fragment after release.
    target.sleepTime = source.getContext().getResources().getStringArray(R.array.sleep_time);
  }

  /**
   * Copies target to a local so the fields can still be nulled after this.target is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PowerModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each widget field so the fragment no longer references the views; sleepTime is left
    // untouched.
    target.ivSmartMode = null;
    target.ivSleepMode = null;
    target.ivLongMode = null;
    target.ivCreateMode = null;
    target.tvBrightnessPercent = null;
    target.seekBar = null;
    target.tvSleepTime = null;
    target.bluetoothSwitch = null;
    target.voiceSwitch = null;
    target.touchSwitch = null;
    target.vibrateSwitch = null;

    // Each listener is removed before its reference is dropped, because every listener captures
    // target.
    viewLnSmartMode.setOnClickListener(null);
    viewLnSmartMode = null;
    viewLnLongMode.setOnClickListener(null);
    viewLnLongMode = null;
    viewLnSleepMode.setOnClickListener(null);
    viewLnSleepMode = null;
    viewFlSleepTime.setOnClickListener(null);
    viewFlSleepTime = null;
    viewFlCreateMode.setOnClickListener(null);
    viewFlCreateMode = null;
  }
}
