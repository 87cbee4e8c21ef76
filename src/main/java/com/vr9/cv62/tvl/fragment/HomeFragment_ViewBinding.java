/*
 * Fills HomeFragment's iv_screen and tv_tenseCity from the inflated view, throwing if either id is
 * missing or has the wrong type. unbind clears both fields once and throws IllegalStateException
 * on a second call.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Binder that fills the fragment's view fields from the inflated layout.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_tenseCity = Utils.findRequiredViewAsType(source, R.id.tv_tenseCity, "field 'tv_tenseCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.iv_screen = null;
    target.tv_tenseCity = null;
  }
}
