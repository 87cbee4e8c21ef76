/*
 * Provides a shared setup for screens built on BFYBaseActivity. initBaseView inflates the subclass
 * layout, styles the status bar, binds views, opens a Realm instance, and registers a
 * battery-change receiver and an EventBus subscriber; only after all that does it call the
 * subclass initView. While the device charges, the receiver stores the starting battery percentage
 * and start time in SPUtils and makes sure one ChargedRealm row exists for today. Any non-charging
 * state clears those two keys. onDestroy releases the subscriber, then the receiver, then the
 * Realm instance. The other helpers cover a loading overlay, click and press-scale wiring, a 500
 * ms double-tap guard, the status-bar spacer height, privacy-policy notice visibility and banner
 * ads.
 */
package com.vr9.cv62.tvl.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.ChargedRealm;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import f.n.a.b;

import app.vip.reward.VipUtils;
import app.vip.reward.event.EventMessage;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseActivity extends BFYBaseActivity {

    /**
     * Opened in initBaseView and closed in onDestroy. insertRealmDatabase queries and writes
     * through it, so it must be open whenever a battery broadcast arrives.
     */
    public Realm realm;
    public BatteryReceiver batteryReceiver;
    public OnEventBusListener onEventBusListener;
    /**
     * Holds the overlay shown most recently. Each call to showLoadingDialog replaces it, so
     * dismissLoadingDialog only reaches the latest one.
     */
    public AnyLayer loadingDialog;

    @Override
    public void onPrepareCreate() {

    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public int getBaseLayout() {
        return getLayoutId();
    }

    /**
     * Subclasses override these two hooks to change how ImmersionBar configures the status bar;
     * initBaseView reads them once.
     */
    public boolean fitsSystemWindows() {
        return true;
    }

    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so the bound fields find their views. Every
        // registration below happens before initView, so subclass code can already use realm and
        // the event listener.
        setContentView(getLayoutId());
        ImmersionBar.with(this)
                .fitsSystemWindows(fitsSystemWindows())
                .statusBarDarkFont(statusBarDarkFont())
                .init();
        ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();
        getSwipeBackLayout();
        registerBroadCast();
        // Event code 1 makes each registered screen of this class finish itself, except
        // SplashActivity.
        createEventBus(event -> {
            if (event.getCode() == 1) {
                if (!(this instanceof SplashActivity)) {
                    finish();
                }
            }
        });
        initView(savedInstanceState);
    }

    public void showLoadingDialog() {
        // Touching outside and pressing back both fail to close this overlay, so it stays until
        // dismissLoadingDialog is called.
        loadingDialog = AnyLayer.with(this).contentView(R.layout.dialog_loading).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(getResources().getColor(R.color.bg_90000)).bindData(layer -> {
            ImageView ivLoading = layer.getView(R.id.ivLoading);
            // Turns the icon a full circle around its own centre once per second, restarting each
            // time for as long as the layer is shown.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            ivLoading.startAnimation(rotateAnimation);
        });
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public interface ClickListener {
        void onClick(View v);
    }

    /**
     * Each id must exist in the current content view; for an id that is not in the layout,
     * findViewById returns null and this call throws.
     */
    public void addClick(@IdRes int[] ids, ClickListener clickListener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

    /**
     * Shrinks the view to 97% on press and restores it on release or cancel, taking 50 ms each
     * way. Returning false leaves the event unconsumed, so the view's own click handling still
     * runs.
     */
    public void addScaleTouch(View viewItem) {
        viewItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.97f).scaleY(0.97f).setDuration(50).start();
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
     * Returns true when called within 500 ms of the last accepted click, and only accepted clicks
     * move lastClickTime. For example, calls at 0, 300 and 600 ms return false, true, false. The
     * timestamp is static and shared by all activities of this class, while BaseFragment keeps its
     * own.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void setStatusHeight(View view) {
        // A cached screenTopH above zero is applied directly. Otherwise the height is measured
        // asynchronously and applied in the callback.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
        } else {
            b.b().a(this);
            b.b().a(this, result -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The first rectangle's bottom edge is used as the height; if the result fails or
                // has no rectangles, SizeUtils.dp2px(10) is stored instead, so later calls skip the
                // measurement.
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

    /**
     * Listens for ACTION_BATTERY_CHANGED, a sticky broadcast, so registering also delivers the
     * current battery state straight away.
     */
    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//获取广播中的属性
            if (action == null) { //假如获取到的属性为空，则直接结束广播的接收
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                //获取当前充电状态
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // If the intent has no scale extra, scale is 0 and this division throws.
                // Example: level 45 with scale 100 gives 45.
                int percent = (100 * level) / scale;//计算出电池当前百分比
                // A status missing from the intent reads as -1, matches no case and changes
                // nothing. The first charging or full broadcast of a session saves the percent and
                // start time; later ones leave them, because batteryPercent is no longer empty. A
                // non-charging state removes both keys so the next session starts fresh.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        SPUtils.getInstance().remove("batteryPercent");
                        SPUtils.getInstance().remove("chargingTime");
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        if (TextUtils.isEmpty(SPUtils.getInstance().getString("batteryPercent"))) {
                            SPUtils.getInstance().put("batteryPercent", String.valueOf(percent));
                            SPUtils.getInstance().put("chargingTime", System.currentTimeMillis());
                        }
                        // Runs on every charging broadcast, but insertRealmDatabase adds a row
                        // only when none exists for today.
                        insertRealmDatabase();
                        break;
                }
            }
            // Subclasses see every broadcast with a non-null action through receiveBroad, after
            // the shared handling above.
            receiveBroad(intent);
        }
    }

    public void receiveBroad(Intent intent) {
    }

    //注册广播
    public void registerBroadCast() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED); //设置广播接收的消息
        registerReceiver(batteryReceiver, intentFilter);       //注册广播
    }

    /**
     * Registers only once. A second call while already registered keeps the first listener and
     * ignores the new one.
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
        // Runs on the main thread and forwards to the listener passed to createEventBus.
        onEventBusListener.onMessageEvent(event);
    }

    /**
     * Posts to every registered subscriber, including this activity, so a code-1 message also
     * finishes the sender unless it is SplashActivity.
     */
    public void postEventBus(int code, Object object) {
        EventBus.getDefault().post(new EventMessage(code, object));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; the event subscriber, the receiver and then the Realm
        // instance it writes to are released afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        realm.close();
    }

    /**
     * 数据添加到数据库
     */
    private void insertRealmDatabase() {
        // Days are keyed as yyyyMMdd in the device's default time zone, so all charging broadcasts
        // on one calendar day share a single eight-digit key.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        long time = System.currentTimeMillis();//长整型
        String chargedDate = TimeUtils.millis2String(time, simpleDateFormat);
        RealmQuery<ChargedRealm> query = realm.where(ChargedRealm.class);
        query.equalTo("chargedDate", chargedDate);
        RealmResults<ChargedRealm> realmResults = query.findAll();
        // A new row starts with count 1. An existing row for today is left untouched, so this
        // method never raises count above 1.
        if (realmResults == null || realmResults.size() <= 0) {
            realm.beginTransaction();
            ChargedRealm chargedRealm = realm.createObject(ChargedRealm.class);
            chargedRealm.chargedDate = chargedDate;
            chargedRealm.count = 1;
            realm.commitTransaction();
        }
    }

    public boolean isClickRomPermission;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public void privacyPolicyShowState(View v) {
        // The notice is shown when the privacy-policy value from BFYConfig differs from the one
        // saved in SPUtils; a value that was never saved reads as default_value.
        if (!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(SPUtils.getInstance().getString("PrivacyPolicy", "default_value"))) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAnylayerShow() {
    }

    public void loadBannerAd(FrameLayout nativeAdFrameLayout) {
        // For VIP users, or when the ad state is off, the container is hidden and no ad is
        // requested.
        if (VipUtils.isVip() || !BFYMethod.isShowAdState()) {
            nativeAdFrameLayout.setVisibility(View.GONE);
            return;
        }
        BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), nativeAdFrameLayout);

    }


}
