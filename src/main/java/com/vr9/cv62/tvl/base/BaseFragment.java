/*
 * Gives fragments built on BFYBaseFragment several of the same helpers as BaseActivity. The layout
 * from getLayoutId is inflated without attaching it to the container, and initBaseView then calls
 * initView. The class also supplies click wiring, a press-scale effect, a 500 ms double-tap guard
 * with its own static timestamp, EventBus registration that is released in onDestroy, and a
 * status-bar spacer height cached under the same screenTopH key the activity uses.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import com.blankj.utilcode.util.SizeUtils;
import f.n.a.b;

import app.vip.reward.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {

    public OnEventBusListener onEventBusListener;

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    public abstract void initView(Bundle savedInstanceState);

    public interface ClickListener {
        void onClick(View v);
    }

    public void addClick(@IdRes int[] ids, ClickListener clickListener) {
        for (int id : ids) {
            // Ids are looked up in this fragment's own view, so another fragment's view with the
            // same id can't match.
            requireView().findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    /**
     * Same effect as BaseActivity.addScaleTouch but deeper, shrinking to 92%. Returning false lets
     * normal click handling proceed.
     */
    public void addScaleTouch(View viewItem) {
        viewItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }

    ///防止连续快速点击
    public static long lastClickTime;

    /**
     * Kept apart from BaseActivity.lastClickTime, so a fragment tap and an activity tap within 500
     * ms of each other don't block one another.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Only the first listener sticks while the fragment is registered, and onMessageEvent forwards
     * to it on the main thread.
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        onEventBusListener.onMessageEvent(event);
    }

    /**
     * Static, so it can be called without a fragment instance. It reaches activities and fragments
     * registered through either base class.
     */
    public static void postEventBus(int code, Object object) {
        EventBus.getDefault().post(new EventMessage(code, object));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is unregistered in onDestroy rather than onDestroyView, so its listener
        // still gets events while the view is gone but the fragment lives.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setStatusHeight(View view) {
        // Shares the screenTopH cache with BaseActivity, so whichever screen measures first spares
        // the other. The callback stores the first rectangle's bottom edge, or a 10 dp fallback.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
        } else {
            // requireActivity needs the fragment to be attached when this runs, or it throws.
            b.b().a(requireActivity());
            b.b().a(requireActivity(), result -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (result.a && result.b.size() > 0) {
                    PreferenceUtil.put("screenTopH", result.b.get(0).bottom);
                    layoutParams.height = result.b.get(0).bottom;
                } else {
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10));
                    layoutParams.height = SizeUtils.dp2px(10);
                }
                view.setLayoutParams(layoutParams);
            });
        }
    }
}
