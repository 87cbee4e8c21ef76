/*
 * Binds BatteryTipsFragment's views and string arrays for ButterKnife: the constructor fills the
 * fragment's fields from the inflated view and its resources, and unbind clears the view fields
 * again.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class BatteryTipsFragment_ViewBinding implements Unbinder {
  public BatteryTipsFragment target;

  @UiThread
  public BatteryTipsFragment_ViewBinding(BatteryTipsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that message.
    target.ivTipIcon = Utils.findRequiredViewAsType(source, R.id.ivTipIcon, "field 'ivTipIcon'", ImageView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tvTipTitle, "field 'tvTipTitle'", TextView.class);
    target.tvTipContent = Utils.findRequiredViewAsType(source, R.id.tvTipContent, "field 'tvTipContent'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.tipTitle = res.getStringArray(R.array.battery_tip_title);
    target.tipNotice = res.getStringArray(R.array.battery_tip_notice);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null; the two string arrays stay set, since
    // only the view fields are cleared.
    BatteryTipsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTipIcon = null;
    target.tvTipTitle = null;
    target.tvTipContent = null;
  }
}
