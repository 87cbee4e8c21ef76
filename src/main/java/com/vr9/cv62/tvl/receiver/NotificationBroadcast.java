/*
 * Relays notification actions to the rest of the app. Each of five known action strings is posted
 * to the default EventBus as a NotifyEvent carrying that string. The same string is also copied
 * into the "skip_action" extra of a new "com.notify.broad" broadcast, which is sent through the
 * given context.
 */
package com.vr9.cv62.tvl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vr9.cv62.tvl.bean.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知事件监听
 *
 */
public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action stops here, so neither an event nor the relay broadcast is
        // sent.
        if (action == null) {
            Log.i("NotificationBroadcast", "onReceive: action = null");
            return;
        }
        // Built before the switch so that every non-null action, matched or not, is relayed.
        Intent modeIntent = new Intent("com.notify.broad");
        switch (action) {
            case "notify_power_save":
                EventBus.getDefault().post(new NotifyEvent("notify_power_save"));
                Log.i("NotificationBroadcast", "onReceive: notify_power_save");
                modeIntent.putExtra("skip_action", "notify_power_save");
                break;
            case "notify_create":
                EventBus.getDefault().post(new NotifyEvent("notify_create"));
                Log.i("NotificationBroadcast", "onReceive: notify_create");
                modeIntent.putExtra("skip_action", "notify_create");
                break;
            case "notify_smart":
                EventBus.getDefault().post(new NotifyEvent("notify_smart"));
                Log.i("NotificationBroadcast", "onReceive: notify_smart");
                modeIntent.putExtra("skip_action", "notify_smart");
                break;
            case "notify_long":
                EventBus.getDefault().post(new NotifyEvent("notify_long"));
                Log.i("NotificationBroadcast", "onReceive: notify_long");
                modeIntent.putExtra("skip_action", "notify_long");
                break;
            case "notify_sleep":
                EventBus.getDefault().post(new NotifyEvent("notify_sleep"));
                Log.i("NotificationBroadcast", "onReceive: notify_sleep");
                modeIntent.putExtra("skip_action", "notify_sleep");
                break;
            // An unrecognised action posts no event, but the relay broadcast still goes out,
            // without a "skip_action" extra.
            default:
                break;
        }

        context.sendBroadcast(modeIntent);
    }
}
