/*
 * ButterKnife binding for PowerSaveActivity. The constructor looks up each required view in the
 * inflated layout, stores it in the activity's fields and routes clicks on four views to
 * activity.onClick; unbind reverses all of it. A lookup throws an exception naming the field or
 * method when a view is missing or of the wrong type, so the layout and the fields must stay in
 * step.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.timqi.sectorprogressview.ColorfulRingProgressView;

public class PowerSaveActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public PowerSaveActivity activity;
    /**
     * The click views are kept so that unbind can remove their listeners.
     */
    public View pageBackView;
    public View checkNowView;
    public View seeNowView;
    public View detailInfoView;
    @UiThread
    public PowerSaveActivity_ViewBinding(PowerSaveActivity activity, View view) {
        this.activity = activity;
        activity.progressView = Utils.findRequiredViewAsType(view, R.id.progressView, "field 'progressView'", ColorfulRingProgressView.class);
        activity.tvAdjustTip = Utils.findRequiredViewAsType(view, R.id.tvAdjustTip, "field 'tvAdjustTip'", TextView.class);
        activity.ivPowerMode = Utils.findRequiredViewAsType(view, R.id.ivPowerMode, "field 'ivPowerMode'", ImageView.class);
        activity.clAdjust = Utils.findRequiredViewAsType(view, R.id.clAdjust, "field 'clAdjust'", ConstraintLayout.class);
        activity.clResult = Utils.findRequiredViewAsType(view, R.id.clResult, "field 'clResult'", LinearLayout.class);
        activity.tvIncreaseTime = Utils.findRequiredViewAsType(view, R.id.tvIncreaseTime, "field 'tvIncreaseTime'", TextView.class);
        activity.flBannerAd = Utils.findRequiredViewAsType(view, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
        pageBackView = Utils.findRequiredView(view, R.id.ivPageBack, "method 'onClick'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
        // reach onClick only once.
        pageBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        checkNowView = Utils.findRequiredView(view, R.id.tvCheckNow, "method 'onClick'");
        checkNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        seeNowView = Utils.findRequiredView(view, R.id.tvSeeNow, "method 'onClick'");
        seeNowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        detailInfoView = Utils.findRequiredView(view, R.id.tvDetailInfo, "method 'onClick'");
        detailInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException instead of doing nothing.
        PowerSaveActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the activity reference first makes any later unbind fail fast. The fields and
        // listeners are then nulled, so the views and the activity are no longer held.
        activity = null;
        target.progressView = null;
        target.tvAdjustTip = null;
        target.ivPowerMode = null;
        target.clAdjust = null;
        target.clResult = null;
        target.tvIncreaseTime = null;
        target.flBannerAd = null;
        pageBackView.setOnClickListener(null);
        pageBackView = null;
        checkNowView.setOnClickListener(null);
        checkNowView = null;
        seeNowView.setOnClickListener(null);
        seeNowView = null;
        detailInfoView.setOnClickListener(null);
        detailInfoView = null;
    }
}
