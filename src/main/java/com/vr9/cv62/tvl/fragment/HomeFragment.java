/*
 * Home screen fragment that passes its top image to setStatusHeight and shows whether BFYConfig
 * reports a tense city.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_tenseCity)
    public TextView tv_tenseCity;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // The label shows yes (是) when BFYConfig.getTenseCity() is true and no (否) otherwise.
        if (BFYConfig.getTenseCity()) {
            tv_tenseCity.setText("敏感城市  是");
        } else {
            tv_tenseCity.setText("敏感城市  否");
        }

    }
}
