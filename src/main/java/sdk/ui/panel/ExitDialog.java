/*
 * Exit prompt whose buttons only report to a ConfirmCallback: confirm calls onConfirm and, in mode
 * 0, the title bar's close calls onFail. Neither button dismisses the dialog itself, so the
 * callback decides what happens next. Message, mode and callback are read in onCreate, which a
 * Dialog runs only on its first show. They must therefore be set before setMode, and a later
 * setMode with a new message does not rebuild the view.
 */
package sdk.ui.panel;

import app.listener.AccountCallback;
import app.listener.ConfirmCallback;
import app.sdk.BaseDialog;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.yysdk.view.customize.ScaleButton;
import com.brabevel.yysdk.view.customize.TitleBarView;

/**
 * Non-cancelable exit prompt. Mode 0 offers confirm or cancel (the title bar's close button), mode
 * 1 confirm only.
 */
public class ExitDialog extends BaseDialog {

    public final Activity activity;
    public String message;
    public int mode;
    public ConfirmCallback callback;

    public ExitDialog(Context context, Activity activity, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Nothing else shows this dialog, so setting the mode shows it; call setMessage first.
     */
    public void setMode(int mode, ConfirmCallback callback) {
        this.mode = mode;
        this.callback = callback;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(activity, "layout", "dialog_message"));
        // Back presses and outside taps cannot close the dialog, so the only ways out are the two
        // callbacks.
        setCancelable(false);
        TitleBarView titleBar = findViewById(ResourceUtil.getResourceId(activity, "id", "title_bar_view"));
        titleBar.setText("提示");
        // Any mode other than 0 hides the close button, not only mode 1.
        if (mode == 0) {
            titleBar.setCloseClickListener(new AccountCallback() {
                @Override
                public void onFinish() {
                    callback.onFail();
                }
            });
        } else {
            titleBar.setCloseVisible(false);
        }
        TextView messageView = findViewById(ResourceUtil.getResourceId(activity, "id", "tv_msg"));
        messageView.setText(message);
        ScaleButton confirmButton = findViewById(ResourceUtil.getResourceId(activity, "id", "btn_confirm"));
        confirmButton.setOnClickListener(v -> callback.onConfirm());
    }
}
