/*
 * Checks that HomeFragment's sensitive-city row follows the tenseCity flag in the bfy_config
 * preferences. With nothing stored it shows the negative label, and once the flag is stored as
 * true a newly attached fragment shows the positive one.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** HomeFragment shows whether the remote config marks a sensitive city. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsSensitiveCityFlag() {
        assertEquals("敏感城市  否", shownFlag());
        SPUtils.getInstance("bfy_config").put("tenseCity", true);
        assertEquals("敏感城市  是", shownFlag());
    }

    private static String shownFlag() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment at once, so its view exists before findViewById; each
        // call builds a new activity and fragment, so the flag is read again.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return ((TextView) fragment.getView().findViewById(R.id.tv_tenseCity)).getText().toString();
    }
}
