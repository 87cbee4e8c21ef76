/*
 * Shows one battery-saving tip page: an icon, a title and a body chosen by the page position
 * passed in the fragment arguments. onCreate reads the position, and onCreateView inflates the
 * layout once, binds views and string arrays through ButterKnife, then fills them from three
 * parallel lookups at that index.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;

public class BatteryTipsFragment extends Fragment {

    @BindView(R.id.ivTipIcon)
    public ImageView ivTipIcon;
    @BindView(R.id.tvTipTitle)
    public TextView tvTipTitle;
    @BindView(R.id.tvTipContent)
    public TextView tvTipContent;
    @BindArray(R.array.battery_tip_title)
    public String[] tipTitle;
    @BindArray(R.array.battery_tip_notice)
    public String[] tipNotice;
    public int pagePosition;
    public View rootView;

    /**
     * Ten icons in page order; the position must be a valid index for this array and for both
     * string arrays.
     */
    public int[] tipIcons = new int[]{R.mipmap.ic_location_service, R.mipmap.ic_temperature_tip,
            R.mipmap.ic_batttery_half, R.mipmap.ic_charging_tip, R.mipmap.ic_software_update, R.mipmap.ic_low_volume,
            R.mipmap.ic_back_app_refresh, R.mipmap.ic_mail_app, R.mipmap.ic_adjust_screen, R.mipmap.ic_airplane_mode};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the key, the first tip (position 0) is shown.
        if (getArguments() != null) {
            pagePosition = getArguments().getInt("pagePosition", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused if the view is created again; binding
        // then runs again on that same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_battery_tip, container, false);
        }
        ButterKnife.bind(this, rootView);
        ivTipIcon.setImageResource(tipIcons[pagePosition]);
        tvTipTitle.setText(tipTitle[pagePosition]);
        tvTipContent.setText(tipNotice[pagePosition]);
        return rootView;
    }
}
