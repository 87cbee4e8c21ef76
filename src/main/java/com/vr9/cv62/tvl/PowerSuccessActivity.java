package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shown after a mode is switched on: names the mode and can send the user back to the home tab.
 */
public class PowerSuccessActivity extends BaseActivity {

    public TextView tvModeName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvModeName = findViewById(R.id.tvModeName);
        // The stored "powerMode" codes: 1 create, 2 smart, 3 long, 4 sleep.
        switch (getIntent().getIntExtra("currentMode", 0)) {
            case 1:
                tvModeName.setText(R.string.power_success_create);
                break;
            case 2:
                tvModeName.setText(R.string.power_success_smart);
                break;
            case 3:
                tvModeName.setText(R.string.power_success_long);
                break;
            case 4:
                tvModeName.setText(R.string.power_success_sleep);
                break;
        }
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvBackHome).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("isSwitchMain", true));
            finish();
        });
    }
}
