/*
 * Builds the charging history from two stores. The current session's start time and starting
 * percent come from SPUtils under "chargingTime" and "batteryPercent". The daily rows are
 * ChargedRealm objects in Realm, each holding a date and a count. showRecords rebuilds the whole
 * screen, both from initView and on every ACTION_BATTERY_CHANGED broadcast, so the list includes
 * the record just written for today.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.ChargedRealm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 充电记录页面：列出每天的充电记录（最新在前）以及本次充电的开始时间与电量
 */
public class ChargingRecordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_record;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        showRecords();
    }

    @Override
    public void receiveBroad(Intent intent) {
        super.receiveBroad(intent);
        String action = intent.getAction();
        if (action == null) return;
        // BaseActivity has already stored today's record before handing the broadcast here.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            showRecords();
        }
    }

    public final void showRecords() {
        // Views are looked up here: the sticky broadcast can arrive before initView runs.
        TextView tvChargingStart = findViewById(R.id.tvChargingStart);
        TextView tvNoRecord = findViewById(R.id.tvNoRecord);
        LinearLayout lnRecords = findViewById(R.id.lnRecords);
        String batteryPercent = SPUtils.getInstance().getString("batteryPercent");
        // An empty or missing percent means no charging session is stored, so the start line is
        // hidden.
        if (TextUtils.isEmpty(batteryPercent)) {
            tvChargingStart.setVisibility(View.GONE);
        } else {
            // chargingTime holds epoch millis; its HH:mm form and the stored percent fill the two
            // placeholders of charging_start.
            String startTime = TimeUtils.millis2String(SPUtils.getInstance().getLong("chargingTime"), new SimpleDateFormat("HH:mm"));
            tvChargingStart.setText(String.format(getString(R.string.charging_start), startTime, batteryPercent));
            tvChargingStart.setVisibility(View.VISIBLE);
        }
        // The query result is copied into an ArrayList so it can be sorted in memory.
        List<ChargedRealm> records = new ArrayList<>(realm.where(ChargedRealm.class).findAll());
        // "yyyyMMdd" dates sort as text, so the newest day comes first.
        Collections.sort(records, (a, b) -> b.chargedDate.compareTo(a.chargedDate));
        // Old rows are removed first because this method runs again on every battery broadcast;
        // without it, rows would pile up with each update.
        lnRecords.removeAllViews();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (ChargedRealm record : records) {
            TextView tvRecord = new TextView(this);
            // Each stored "yyyyMMdd" date is parsed to millis and re-rendered as "yyyy-MM-dd" for
            // display.
            String day = TimeUtils.millis2String(TimeUtils.string2Millis(record.chargedDate, dayFormat), showFormat);
            tvRecord.setText(String.format(getString(R.string.charging_record_item), day, record.count));
            tvRecord.setTextColor(ContextCompat.getColor(this, R.color.tv_7D879E));
            tvRecord.setTextSize(15);
            tvRecord.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
            lnRecords.addView(tvRecord);
        }
        // The empty-state text appears only when Realm holds no rows.
        tvNoRecord.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
