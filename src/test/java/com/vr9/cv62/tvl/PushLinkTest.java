/*
 * Tests that BrowserUrlActivity turns a push intent (extras go, url and title) into a view intent
 * for the decoded address, or finishes without starting anything, and that MainActivity forwards a
 * stored notification link to it. addBrowser must run first in each test, so that an https view
 * intent has an activity in the shadow package manager to resolve to. assertOpens builds the
 * activity, checks what it started during create, then moves it on until it finishes.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push link: a pushed address opens in the browser; other kinds finish when they cannot open. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    /**
     * The Robolectric application whose package manager addBrowser changes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void localPushOpensDecodedAddressOrFinishes() {
        addBrowser();
        // The url extra is percent-encoded and comes out decoded: %3A becomes a colon, %2F a
        // slash, %3F a question mark and %3D an equals sign.
        assertOpens(localPush("systemBrowser", "https%3A%2F%2Fm.example.com%2Fitem%3Fid%3D7"), "https://m.example.com/item?id=7");
        // When the url extra is a query string, the address is taken from its url parameter and
        // decoded, and a=1 is dropped.
        assertOpens(localPush("systemBrowser", "a=1&url=https%3A%2F%2Fm.example.com%2Fb"), "https://m.example.com/b");

        // An unknown go kind with an empty url, and a weChat kind, must both finish during create
        // and start nothing.
        for (String[] push : new String[][]{{"other", ""}, {"weChat", "useName=gh_1&path=pages/index"}}) {
            BrowserUrlActivity activity = Robolectric.buildActivity(BrowserUrlActivity.class, localPush(push[0], push[1])).create().get();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void notificationTapOpensStoredLinkFromMain() {
        addBrowser();
        // launchType 1 and a stored encoded notifyUrl are the state MainActivity is expected to
        // forward on start.
        App.launchType = 1;
        PreferenceUtil.put("notifyUrl", "https%3A%2F%2Fm.example.com%2Fn");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work, so that the forward has happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserUrlActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity sets launchType back to 0 once it has forwarded the link.
        assertEquals(0, App.launchType);
        assertOpens(next, "https://m.example.com/n");
    }

    private static Intent localPush(String go, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), BrowserUrlActivity.class)
                .putExtra("go", go).putExtra("url", url).putExtra("title", "今日推荐好物");
    }

    /**
     * getNextStartedActivity takes the intent from the queue, and only create has run at this
     * point, so the view intent must be started in onCreate while the activity stays open until it
     * is resumed.
     */
    private static void assertOpens(Intent push, String address) {
        ActivityController<BrowserUrlActivity> controller = Robolectric.buildActivity(BrowserUrlActivity.class, push).create();
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(address, view.getDataString());
        assertFalse(controller.get().isFinishing());
        controller.start().resume();
        assertTrue(controller.get().isFinishing());
    }

    /** A browser that views https addresses. */
    private void addBrowser() {
        // Any names do here; only the filter below decides what resolves.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity intents carry CATEGORY_DEFAULT, so a filter without it would not
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
