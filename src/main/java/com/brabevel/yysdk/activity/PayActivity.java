/*
 * Shows a payment page in a WebView, taking the address from the "url" intent extra. onCreate
 * reads the extra, finds the WebView and sets SdkController.payActivityOpened. onStart drops
 * anything that is not http or https, sets up the WebView, adds a WapJs bridge whose Close()
 * finishes the activity, and loads the page. Its client sends wx.tenpay.com links with a Referer
 * header, loads other http(s) links in place, and hands other schemes to ACTION_VIEW. The paused
 * flag makes the first resume after any pause finish the activity.
 */
package com.brabevel.yysdk.activity;

import app.sdk.SdkController;
import app.util.ResourceUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends Activity {

    public WebView webView;
    public Activity activity;
    /**
     * Replaced in onCreate by the intent extra, which can be null; isWebUrl then rejects it.
     */
    public String url = "1";
    public final Map<String, String> headers = new HashMap<>();

    public boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResId(this, "layout", "pay_layout"));
        activity = this;

        url = getIntent().getStringExtra("url");
        initWebView();
        SdkController.payActivityOpened = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set here and read in onResume, so returning from any pause, such as a launched payment
        // app, ends the activity.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes before any pause, so paused is still false and the page stays.
        if (paused)
            finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onStart() {
        super.onStart();
        if (!isWebUrl(url)) {
            finish();
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript and DOM storage are on, file access is off and nothing is cached.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.canGoBack();
        // Pages reach the bridge as window.WapJs; calling WapJs.Close() finishes this activity.
        webView.addJavascriptInterface(new WapJsBridge(), "WapJs");
        // Matched as text anywhere in the URL string, not only in the host.
        if (url.contains("wx.tenpay.com")) {
            headers.put("Referer", "http://web.example");
            webView.loadUrl(url, headers);
        } else
            webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The shared headers map is reused, so each put overwrites the same Referer entry.
                if (url.contains("wx.tenpay.com")) {
                    headers.put("Referer", "http://web.example");
                    view.loadUrl(url, headers);
                    return true;
                }
                Intent intent;
                try {
                    // Schemes other than http and https go to an ACTION_VIEW intent; if
                    // startActivity throws, returning false lets the WebView handle the load
                    // itself.
                    if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        PayActivity.this.startActivity(intent);
                    } else view.loadUrl(url);
                } catch (Exception e) {
                    return false;
                }
                // True tells the WebView that this method has already dealt with the URL.
                return true;
            }
        });
    }

    /**
     * Needs the layout that onCreate sets with setContentView, and must run before onStart reads
     * webView.
     */
    public final void initWebView() {
        webView = findViewById(ResourceUtil.getResId(this, "id", "wv_pay"));
    }

    private static boolean isWebUrl(String value) {
        if (value == null)
            return false;
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public class WapJsBridge {
        @JavascriptInterface
        public void Close() {
            activity.finish();
        }
    }
}
