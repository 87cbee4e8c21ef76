// Stand-in for the app maker's SDK base activity (com.bafenyi.zh.bafenyilib, not served), written from its callers.
package com.bafenyi.zh.bafenyilib.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** Base activity: runs onPrepareCreate, initBaseView and initAnylayerShow from onCreate. */
public abstract class BFYBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();

    public View getSwipeBackLayout() {
        return findViewById(android.R.id.content);
    }
}
