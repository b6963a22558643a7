/*
 * Shows a bottom-anchored popup holding a WebView for a customer service page. showUrl loads that
 * page with the access token and app identifiers added as query parameters. The constructor calls
 * initTimer, which calls initViews, so the timer, popup, layout and WebView all exist before
 * showUrl is called. Pages call back through the JsBridge object registered as WapJs: they can
 * close the window, optionally notifying the listener, or read the access token, which is given
 * only while the current page host matches the host passed to showUrl. File uploads the page asks
 * for go through ImageChooserActivity, whose result comes back through ActivityResultDispatcher
 * into handleActivityResult and then to the stored file callback.
 */
package sdk.ui.panel;

import app.listener.AccountCallback;
import app.sdk.AnimatedPopup;
import app.sdk.GlobalState;
import app.login.LoginSdk;
import app.listener.ActivityResultListener;
import app.auth.onekey.ActivityResultDispatcher;
import app.util.AccountStore;
import app.util.AppInfoManager;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabevel.sdk.utils.LogUtil;
import com.brabevel.yysdk.activity.ImageChooserActivity;

/**
 * 客服界面
 */
public class CustomerServiceWindow {

    public final Activity activity;
    public final AccountCallback listener;
    public AnimatedPopup dialog;
    public View rootView;
    public CountDownTimer timer;
    /**
     * Counts taps on the background within the three-second double-tap window; the timer's
     * onFinish and dismiss both reset it to 0.
     */
    public int clickCount = 0;
    public WebView webView;
    /**
     * Host of the URL passed to showUrl, checked against pageHost before the bridge returns the
     * token. It is volatile because JavascriptInterface methods run off the UI thread, while this
     * field is written on it.
     */
    private volatile String serviceHost;
    /**
     * Host of the page whose load most recently started in the WebView, or null when that URL was
     * null.
     */
    private volatile String pageHost;
    public CustomerServiceWindow(Activity activity, AccountCallback listener) {
        this.activity = activity;
        this.listener = listener;
        initTimer();
    }

    public static int setClickCount(CustomerServiceWindow customerServiceWindow, int clickCount) {
        customerServiceWindow.clickCount = clickCount;
        return clickCount;
    }

    public final void initTimer() {
        // Three-second countdown ticking every 500 ms. Only onFinish matters: it clears
        // clickCount, so a tap more than 3 s after the first counts as a first tap again.
        timer = new CountDownTimer(3 * 1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                clickCount = 0;
            }
        };
        // initViews is chained from here, so the single initTimer call in the constructor builds
        // the whole window.
        initViews();
    }

    public final void initViews() {
        dialog = new AnimatedPopup(activity);
        // The layout variant follows the SDK's stored orientation; both layouts must contain the
        // WebView and background ids looked up below.
        if (LoginSdk.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "floating_window_detailed_customer_service_landscape_layout"), null);
        } else {
            rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "floating_window_detailed_customer_service_portrait_layout"), null);
        }

        dialog.setContentView(rootView);
        webView = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "wv_customer_service_page"));
        RelativeLayout background = rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "rl_customer_service_background"));
        // Tapping the dimmed background does not close at once; onBackClicked asks for a second
        // tap.
        background.setOnClickListener(this::onBackClicked);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the WapJs bridge to be callable. With caching off, each open
        // fetches the page again instead of reusing a stored copy.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webView.addJavascriptInterface(new JsBridge(), "WapJs");

        webView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded inside this same WebView; returning true tells the
            // WebView the request was handled here and not passed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs at the start of every page load, including links followed through
                // shouldOverrideUrlLoading, so getAccessToken always compares against the page now
                // loading.
                pageHost = url == null ? null : Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this code owns filePathCallback and must call
                // onReceiveValue on it once. handleActivityResult does that and then clears the
                // field.
                fileCallback = filePathCallback;
                startImageChooser(CustomerServiceWindow.this);
                return true;
            }
        });
        // Back key presses on the popup content go to onKeyBack.
        dialog.getContentView().setOnKeyListener(this::onKeyBack);
    }

    public static void startImageChooser(CustomerServiceWindow customerServiceWindow) {
        customerServiceWindow.openImageChooser();
    }

    public ValueCallback<Uri[]> fileCallback;
    public final void openImageChooser() {
        // The result listener is registered before the chooser starts, so the picked images can be
        // routed to handleActivityResult. Afterwards the host activity is told it has focus again.
        ActivityResultDispatcher.getInstance().setCallback(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                dispatchActivityResult(CustomerServiceWindow.this, requestCode, resultCode, data);
                getActivity(CustomerServiceWindow.this).onWindowFocusChanged(true);
            }
        });
        // Started with startActivity, so the chosen files are expected only through the listener
        // registered above.
        activity.startActivity(new Intent(activity, ImageChooserActivity.class));
    }

    public static Activity getActivity(CustomerServiceWindow customerServiceWindow) {
        return customerServiceWindow.activity;
    }

    public static void dispatchActivityResult(CustomerServiceWindow customerServiceWindow, int requestCode, int resultCode, Intent data) {
        customerServiceWindow.handleActivityResult(requestCode, resultCode, data);
    }
    public class JsBridge{
        /**
         * Code 2 notifies the listener on the UI thread and then dismisses; code 1 only dismisses.
         * Any other code is ignored.
         */
        @JavascriptInterface public void close(int code)
        {
            switch (code)
            {
                case 2:
                    getActivity(CustomerServiceWindow.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getListener(CustomerServiceWindow.this).onFinish();
                        }
                    });
                    CustomerServiceWindow.this.dismiss();
                    break;
                case 1: // 关闭窗口
                    CustomerServiceWindow.this.dismiss();
                    break;
            }
        }

        /**
         * Returns the token only when both hosts are known and equal, ignoring case. Example:
         * showUrl on host A sets serviceHost to A. If the page then navigates to host B, pageHost
         * becomes B and this returns an empty string.
         */
        @JavascriptInterface public String getAccessToken(){
            String expected = serviceHost;
            String current = pageHost;
            if (expected == null || current == null || !expected.equalsIgnoreCase(current)) {
                return "";
            }
            return AccountStore.getAccessToken();
        }
    }

    private void onBackClicked(View view) {
        // First tap: the count goes 0 to 1, the 3 s timer starts and a hint toast appears. A
        // second tap before the timer ends cancels it and closes the window. After 3 s, onFinish
        // resets the count and the cycle starts over.
        if (clickCount == 1) {
            timer.cancel();
            dismiss();
        } else {
            clickCount++;
            timer.start();
            Toast.makeText(activity, "再点一下退出页面", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        // Back notifies the listener before closing, so a caller such as DetailWindow can reopen
        // its own popup. Other keys are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener.onFinish();
            dismiss();
            return true;
        }
        return false;
    }

    public static AnimatedPopup getDialog(CustomerServiceWindow customerServiceWindow) {
        return customerServiceWindow.dialog;
    }

    public static AccountCallback getListener(CustomerServiceWindow customerServiceWindow) {
        return customerServiceWindow.listener;
    }

    public final void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Only the chooser's request code is handled, and only while a file callback is pending.
        if (requestCode == ImageChooserActivity.REQUEST_CODE && fileCallback != null) {
            Uri[] result = null;
            // Several picks arrive as ClipData and fill the array, but a non-null data string then
            // replaces it with that single URI. On cancel or missing data the result stays null.
            // Null is still delivered, because the WebView will not start a new chooser until the
            // pending callback is answered.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    result = new Uri[]{Uri.parse(dataString)};
            }
            fileCallback.onReceiveValue(result);
            // Cleared so the callback is answered once and a later result with no pending request
            // is skipped.
            fileCallback = null;
        }
    }

    public static ValueCallback setFileCallback(CustomerServiceWindow customerServiceWindow, ValueCallback valueCallback) {
        customerServiceWindow.fileCallback = valueCallback;
        return valueCallback;
    }

    public void showUrl(String url) {
        // The popup is shown first; the page then loads into the already visible WebView.
        dialog.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        // The host is taken from the bare URL, before the query parameters are added.
        serviceHost = url == null ? null : Uri.parse(url).getHost();
        // The parameters are joined after a literal "?". For example, a URL ending in /cs becomes
        // /cs?access_token=T&game_id=G&vest_id=V&plan_id=P&sv=S&gv=W, using the current token and
        // AppInfoManager values.
        String urlWithToken = url + "?" + "access_token="+ AccountStore.getAccessToken() +"&game_id="+ GlobalState.appId
                +"&vest_id="+ AppInfoManager.getInstance().getVestId() +"&plan_id="+ AppInfoManager.getInstance().getPlanId()
                +"&sv="+ AppInfoManager.getInstance().getSdkVersion() +"&gv="+ AppInfoManager.gameVersion;

        // the token is left out of the log
        LogUtil.d("url:%s", url);
        webView.loadUrl(urlWithToken);
    }

    public void dismiss() {
        // The popup dismiss is posted to the UI thread because the bridge's close() calls this
        // from a JavaScript thread.
        clickCount = 0;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDialog(CustomerServiceWindow.this).dismiss();
            }
        });


    }
}
