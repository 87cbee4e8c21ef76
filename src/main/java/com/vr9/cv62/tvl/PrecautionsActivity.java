package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

/** Precautions screen: a back button and notes on the modes and the permissions they need. */
public class PrecautionsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.precautions_title);
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.precautions_content);
    }
}
