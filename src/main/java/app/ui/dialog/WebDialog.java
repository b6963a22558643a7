/*
 * Shows a web page inside a dialog that cannot be cancelled, with its layout chosen by the
 * orientation LoginSdk reports. onCreate inflates the layout, and initViews binds the title bar,
 * whose close action dismisses the dialog, and the web view. initWebView then widens the window
 * and sets up the web view. showUrl shows the dialog first, so the views exist on first use, and
 * then sets the title and loads the address.
 */
package app.ui.dialog;

import app.login.LoginSdk;
import app.listener.AccountCallback;
import app.sdk.BaseDialog;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.yysdk.view.customize.TitleBarView;

public class WebDialog extends BaseDialog {

    public TitleBarView titleBar;
    public WebView webView;
    public Activity activity;

    public WebDialog(Activity activity) {
        super(activity, ResourceUtil.getResourceId(activity, "style", "common_dialog"));
        this.activity = activity;
    }


    public void showUrl(String title, String url) {
        super.show();
        titleBar.setText(title);
        // Loading an empty HTML document first clears the page left over from an earlier showUrl
        // call on this dialog.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.loadUrl(url);
    }

    public final void initViews() {
        titleBar = this.findViewById(ResourceUtil.getResourceId(activity, "id", "title_bar_view"));
        titleBar.setCloseClickListener(new AccountCallback() {
            @Override
            public void onFinish() {
                WebDialog.this.dismiss();
            }
        });
        webView = this.findViewById(ResourceUtil.getResourceId(activity, "id", "wv"));
    }

    public final void initWebView() {

        Window window = this.getWindow();
        if (window != null) {
            // The window attributes are set to MATCH_PARENT so the dialog spans the full screen
            // width.
            window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        // LOAD_NO_CACHE makes pages come from the network rather than the local cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); //在当前的webview中跳转到新的url
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A landscape value selects the landscape layout; any other orientation value falls back
        // to the portrait layout.
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            this.setContentView(ResourceUtil.getResourceId(activity, "layout", "dialog_web_land"));
        } else {
            this.setContentView(ResourceUtil.getResourceId(activity, "layout", "dialog_web"));
        }
        this.setCancelable(false);
        initViews();
        // initWebView must run after initViews because it uses the webView field that initViews
        // assigns.
        initWebView();
    }
}
