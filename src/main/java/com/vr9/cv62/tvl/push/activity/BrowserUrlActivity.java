/*
 * Opens the target of a tapped notification outside the app and then closes itself. onCreate reads
 * a target URL and a mode either from intent extras or, when no "url" extra is present, from
 * stored preferences. It then dispatches to one of three openers: a plain ACTION_VIEW launch, an
 * intent-URI launch for the Alipay scheme, or a WeChat mini-program request. Each opener either
 * sets launchedExternal after starting its target or calls finish() when nothing can handle it,
 * and onResume closes the activity once that flag is set.
 */
package com.vr9.cv62.tvl.push.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vr9.cv62.tvl.R;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class BrowserUrlActivity extends AppCompatActivity {

    /**
     * Both of these are overwritten by either branch of onCreate before dispatch reads them, so
     * their initial values never decide what is opened.
     */
    public String targetUrl = "https://m.tb.cn/h.fYINtHT";
    public String goType = "systemBrowser";
    /**
     * Set by whichever opener has started an external target; onResume reads it to close this
     * screen.
     */
    public boolean launchedExternal = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_url);
        // A missing "url" extra marks a push-service launch: the target comes from the stored
        // notifyUrl and notifyGo preferences, each defaulting to an empty string, and banService
        // is stored as true.
        if (getIntent() == null || getIntent().getStringExtra("url") == null) {
            Log.e("hhc","极光推送进入");
            //极光推送进入
            PreferenceUtil.put("banService",true);
            targetUrl = PreferenceUtil.getString("notifyUrl", "");
            goType = PreferenceUtil.getString("notifyGo", "");
        } else {
            Log.e("hhc","本地推送进入");
            //本地推送进入
            String title = getIntent().getStringExtra("title");
            // Keeps at most the first five characters before storing, so a title of length 8 is
            // cut to 5, while titles of 5 or fewer are stored unchanged.
            if (title != null && title.length() > 4) {
                title = title.substring(0, 5);
            }
            PreferenceUtil.put("notifyTitle",title);
            targetUrl = getIntent().getStringExtra("url");
            goType = getIntent().getStringExtra("go");
            // A missing "go" extra becomes empty so the equals checks below cannot throw and fall
            // through to the last branch.
            if (goType == null) {
                goType = "";
            }
        }

        if (goType.equals("systemBrowser")) {
            openInBrowser(targetUrl);
        } else if (goType.equals("alipay")) {
            openUrl(targetUrl);
        } else if (goType.equals("weChat")) {
            openMiniProgram(targetUrl);
        } else {
            // Unknown or empty mode: an empty URL just closes the screen, any other URL is tried
            // as a plain view launch.
            if (targetUrl.equals("")) {
                finish();
            } else {
                openInBrowser(targetUrl);
            }
        }
    }

    public boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // True when any installed activity resolves a VIEW intent on this scheme URI.
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    public final void openUrl(String url) {
        if (isAlipayInstalled(this)) {
            Intent intent=null;
            try {
                // The intent-scheme URI supplies the action, data and extras; clearing component
                // and selector leaves resolution to those plus the browsable category, and the
                // package is pinned only when the URL contains both "alipay" and "scheme".
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (url.contains("alipay")&&url.contains("scheme")){
                    intent.setPackage("com.eg.android.AlipayGphone");
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
                // A malformed intent URI closes the screen without launching anything.
                finish();
                return;
            }
            launchedExternal = true;
            startActivity(intent);
        } else {
            // Without the app, falls back to the web address after the first "&url=" marker, or
            // closes if there is none.
            if (url.contains("&url=")) {
                openInBrowser( url.split("&url=")[1]);
            } else {
                finish();
            }
        }
    }

    public final void openInBrowser(String url) {
        if (url.contains("&url=")) {
            url = url.split("&url=")[1];
        }
        try {
            url =  URLDecoder.decode(url,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Checking resolution first means a URI no activity can view closes the screen instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            launchedExternal = true;
            startActivity(intent);
        } else {
            finish();
        }
    }

    public final void openMiniProgram(String url) {
        boolean canToWeChat = isWeChatInstalled(this);
        Log.e("hhc","安装微信"+canToWeChat);
        if (canToWeChat) {
            String appId = "YOUR_WECHAT_APP_ID";
            String userName = "YOUR_MINI_PROGRAM_ID";
            String path = "pages/index/index";
            // Expects "useName=<id>&path=<page>": with exactly two &-separated parts the first,
            // minus "useName=", becomes the mini-program id, and the text after "&path=" replaces
            // the default path. Example: "useName=abc&path=pages/a" gives id "abc" and path
            // "pages/a".
            String[] params = url.split("&");
            if (params.length == 2) {
                userName = params[0].replace("useName=","");
            }
            if (url.contains("&path=")) {
                path = url.split("&path=")[1];
            }
            IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            api.sendReq(req);
            launchedExternal = true;
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so a launch started there ends this activity on its
        // first resume.
        if (launchedExternal) {
            finish();
        }
    }

    //检测微信是否安装
    public final boolean isWeChatInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Throws when the package is absent; the catch leaves packageInfo null, giving false.
            packageInfo = context.getPackageManager().getPackageInfo
                    ("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
}
