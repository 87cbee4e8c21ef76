/*
 * Fills the shared text-page layout with the contact-us title and content and closes on the back
 * arrow. PrecautionsActivity reuses the same layout with its own strings.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.vr9.cv62.tvl.base.BaseActivity;

/** Contact-us screen: a back button and how to send feedback. */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.contact_us_title);
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.contact_us_content);
    }
}
