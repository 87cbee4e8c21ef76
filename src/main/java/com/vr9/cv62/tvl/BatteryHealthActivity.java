/*
 * Shows battery details on one screen. The design capacity is read once in initView through
 * PowerProfileUtils. Health, level, temperature, voltage and technology are rewritten from each
 * ACTION_BATTERY_CHANGED intent that reaches receiveBroad. getHealthText turns a BatteryManager
 * health code into a string resource id for the health line.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.vip.reward.PowerProfileUtils;

/**
 * 电池健康页面：展示电池健康状况、电量、温度、电压、电池技术与设计容量
 */
public class BatteryHealthActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_health;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        TextView tvCapacity = findViewById(R.id.tvCapacity);
        // Capacity is truncated to int, so 3999.7 shows "3999 mAh"; an unreadable profile shows
        // the 4000 fallback.
        tvCapacity.setText(String.format("%d mAh", (int) PowerProfileUtils.getBatteryCapacity(this)));
    }

    @Override
    public void receiveBroad(Intent intent) {
        // The base class handles the broadcast first, before this screen updates its views.
        super.receiveBroad(intent);
        String action = intent.getAction();
        if (action == null) return;
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Views are looked up here: the sticky broadcast can arrive before initView runs.
            TextView tvHealth = findViewById(R.id.tvHealth);
            TextView tvLevel = findViewById(R.id.tvLevel);
            TextView tvTemperature = findViewById(R.id.tvTemperature);
            TextView tvVoltage = findViewById(R.id.tvVoltage);
            TextView tvTechnology = findViewById(R.id.tvTechnology);
            tvHealth.setText(getHealthText(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Level becomes a percent by integer division: level 45 with scale 100 gives "45%",
            // and level 3 with scale 4 gives "75%".
            tvLevel.setText(String.format("%d%%", (level * 100) / scale));
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // Temperature arrives in tenths of a degree, so 305 shows "30.5℃".
            tvTemperature.setText(String.format("%.1f℃", temperature / 10.0));
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            // Voltage arrives in millivolts and is rounded to one decimal, so 4012 shows "4.0V".
            tvVoltage.setText(String.format("%.1fV", voltage / 1000.0));
            tvTechnology.setText(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
        }
    }

    /**
     * Returns a resource id rather than text, for setText(int). Every code other than the six
     * listed, BATTERY_HEALTH_UNKNOWN included, maps to health_unknown.
     */
    public final int getHealthText(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return R.string.health_good;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return R.string.health_overheat;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return R.string.health_dead;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return R.string.health_over_voltage;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return R.string.health_failure;
            case BatteryManager.BATTERY_HEALTH_COLD:
                return R.string.health_cold;
            default:
                return R.string.health_unknown;
        }
    }
}
