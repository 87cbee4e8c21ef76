/*
 * Pages through battery-saving tips with a ViewPager2 that has one page per entry in the
 * battery_tip_title array. Each page is a new BatteryTipsFragment that receives its index as the
 * "pagePosition" argument.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.BatteryTipsFragment;

/**
 * 延长使用时间的小技巧：逐页展示省电提示，每页一个 BatteryTipsFragment
 */
public class UsableTimeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_usable_time;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        ViewPager2 vpTips = findViewById(R.id.vpTips);
        // The page count is taken from the resources, so adding a title to the array adds a page.
        int tipCount = getResources().getStringArray(R.array.battery_tip_title).length;
        vpTips.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A fresh fragment is built on each call because FragmentStateAdapter may drop and
                // recreate pages, and a recreated page gets its index back only from its
                // arguments.
                BatteryTipsFragment fragment = new BatteryTipsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("pagePosition", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return tipCount;
            }
        });
    }
}
