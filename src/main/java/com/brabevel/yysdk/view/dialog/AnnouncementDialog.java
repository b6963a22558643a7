/*
 * Shows an article in a non-cancellable dialog, with its title in a TitleBarView and its HTML body
 * in a WebView. onCreate picks the landscape or portrait layout from LoginSdk's orientation, then
 * wires the views and configures the WebView. showArticle calls show first, so those views exist
 * before they are filled. The title bar's close button calls dismiss, which also removes the
 * dialog from the DialogPool.
 */
package com.brabevel.yysdk.view.dialog;

import app.login.LoginSdk;
import app.sdk.BaseDialog;
import app.listener.AccountCallback;
import app.util.DialogPool;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.yysdk.bean.ArticleDataBean;
import com.brabevel.yysdk.view.customize.TitleBarView;

public class AnnouncementDialog extends BaseDialog {
    private TitleBarView titleBar;
    private ArticleDataBean article;
    private WebView webView;
    private Activity activity;

    public AnnouncementDialog(Context context, Activity activity, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    public void showArticle(ArticleDataBean articleDataBean) {
        // A null article shows nothing and leaves the dialog hidden.
        if (articleDataBean == null) return;
        super.show();
        article = articleDataBean;
        titleBar.setText(article.getTitle());
        // A blank document is loaded first, so the previous article's content is replaced before
        // the new body loads.
        webView.loadDataWithBaseURL(null,"", "text/html", "utf-8", null);
        // The body is passed as HTML text, not as a URL, with no base URL.
        webView.loadDataWithBaseURL(null,article.getBody(), "text/html", "utf-8", null);
    }

    @Override
    public void dismiss() {
        // The dialog leaves the shared pool before it is dismissed, on every close path.
        DialogPool.getInstance().removeDialog(this);
        super.dismiss();
    }
    /**
     * 初始化各个控件
     */
    private void initViews() {
        titleBar = findViewById(ResourceUtil.getResource(activity, "id", "title_bar_view"));
        // Registering the listener also makes the title bar's close button visible.
        titleBar.setCloseClickListener(new AccountCallback() {
            @Override
            public void onFinish() {
                dismiss();
            }
        });
        webView = findViewById(ResourceUtil.getResource(activity, "id", "wv"));
    }

    /**
     * 初始化WebView的配置
     */
    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(ResourceUtil.getResource(activity, "layout", "dialog_announcement_land"));
        } else {
            setContentView(ResourceUtil.getResource(activity, "layout", "dialog_announcement"));
        }
        setCancelable(false);
        initViews();
        // Must follow initViews, because it configures the webView field that initViews sets.
        initWebView();
    }
}
