/*
 * Connects one InformationActivity to its inflated layout and later disconnects it. The
 * constructor looks up each view by id in the source view, casts it to the field's type and stores
 * it in the activity's public field. It also routes clicks on the back button to the activity's
 * onClick. unbind reverses this by nulling every field it set and removing the click listener. It
 * must run at most once per binder: the cleared target marks that it has already run, and a second
 * call throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class InformationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  public InformationActivity target;

  /**
   * Kept so that unbind can remove the listener from this view after the activity's fields are
   * cleared.
   */
  public View pageBackView;

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.tvPhoneModel = Utils.findRequiredViewAsType(source, R.id.tvPhoneModel, "field 'tvPhoneModel'", TextView.class);
    target.tvSystemVersion = Utils.findRequiredViewAsType(source, R.id.tvSystemVersion, "field 'tvSystemVersion'", TextView.class);
    target.tvUsePercent = Utils.findRequiredViewAsType(source, R.id.tvUsePercent, "field 'tvUsePercent'", TextView.class);
    target.tvFreeSpace = Utils.findRequiredViewAsType(source, R.id.tvFreeSpace, "field 'tvFreeSpace'", TextView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvScreenSize = Utils.findRequiredViewAsType(source, R.id.tvScreenSize, "field 'tvScreenSize'", TextView.class);
    target.tvScreenPixel = Utils.findRequiredViewAsType(source, R.id.tvScreenPixel, "field 'tvScreenPixel'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tvCamera, "field 'tvCamera'", TextView.class);
    target.tvLastBoot = Utils.findRequiredViewAsType(source, R.id.tvLastBoot, "field 'tvLastBoot'", TextView.class);
    target.tvRunningTime = Utils.findRequiredViewAsType(source, R.id.tvRunningTime, "field 'tvRunningTime'", TextView.class);
    target.tvNetworkType = Utils.findRequiredViewAsType(source, R.id.tvNetworkType, "field 'tvNetworkType'", TextView.class);
    target.tvIpAddress = Utils.findRequiredViewAsType(source, R.id.tvIpAddress, "field 'tvIpAddress'", TextView.class);
    target.tvSubnetMask = Utils.findRequiredViewAsType(source, R.id.tvSubnetMask, "field 'tvSubnetMask'", TextView.class);
    target.tvCpu = Utils.findRequiredViewAsType(source, R.id.tvCpu, "field 'tvCpu'", TextView.class);
    target.tvCores = Utils.findRequiredViewAsType(source, R.id.tvCores, "field 'tvCores'", TextView.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tvRam, "field 'tvRam'", TextView.class);
    target.tvInternalStorage = Utils.findRequiredViewAsType(source, R.id.tvInternalStorage, "field 'tvInternalStorage'", TextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvBatteryStatus, "field 'tvBatteryStatus'", TextView.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The description names the method the view is bound to, and it is used in the error message
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    pageBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // A second call to unbind, after target has been cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on the views once unbinding is done.
    target.tvPhoneModel = null;
    target.tvSystemVersion = null;
    target.tvUsePercent = null;
    target.tvFreeSpace = null;
    target.tvPageTitle = null;
    target.appBarLayout = null;
    target.tvScreenSize = null;
    target.tvScreenPixel = null;
    target.tvCamera = null;
    target.tvLastBoot = null;
    target.tvRunningTime = null;
    target.tvNetworkType = null;
    target.tvIpAddress = null;
    target.tvSubnetMask = null;
    target.tvCpu = null;
    target.tvCores = null;
    target.tvRam = null;
    target.tvInternalStorage = null;
    target.tvBatteryStatus = null;
    target.tvBatteryLevel = null;
    target.tvTemperature = null;
    target.tvVoltage = null;
    target.tvBrand = null;
    target.scrollView = null;

    // Removing the listener drops the anonymous class, which still refers to the activity.
    pageBackView.setOnClickListener(null);
    pageBackView = null;
  }
}
