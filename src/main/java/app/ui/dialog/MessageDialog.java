/*
 * A message dialog that cannot be cancelled. onCreate inflates a layout looked up by name and then
 * binds the title, text and confirm button. showMessage shows the dialog before it fills in the
 * text. Pressing confirm calls the listener's onFinish if one is set; the dialog does not dismiss
 * itself.
 */
package app.ui.dialog;

import app.listener.AccountCallback;
import app.sdk.BaseDialog;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.view.customize.ScaleButton;
import com.brabevel.yysdk.view.customize.TitleBarView;

public class MessageDialog extends BaseDialog {

    public TitleBarView titleBar;
    public TextView messageView;
    public ScaleButton confirmButton;
    public AccountCallback listener;
    public Activity activity;

    public MessageDialog(Context context, Activity activity) {
        super(activity, ResourceUtil.getResourceId(activity, "style", "common_dialog"));
        this.activity = activity;
    }

    public final void initViews() {
        titleBar = this.findViewById(ResourceUtil.getResourceId(activity, "id", "title_bar_view"));
        titleBar.setText("消息");
        messageView = this.findViewById(ResourceUtil.getResourceId(activity, "id", "tv_msg"));
        confirmButton = this.findViewById(ResourceUtil.getResourceId(activity, "id", "btn_confirm"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after initViews is still used;
                // with none set, the click does nothing.
                if (getListener(MessageDialog.this) != null) {
                    getListener(MessageDialog.this).onFinish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getResourceId(activity, "layout", "dialog_message"));
        // The back key and outside touches do not close the dialog, which leaves confirm as the
        // way out.
        this.setCancelable(false);
        initViews();
    }

    public void setListener(AccountCallback listener) {
        this.listener = listener;
    }

    public void showMessage(String msg) {
        // show() must come first: on the first show it runs onCreate, which binds messageView
        // before setText uses it.
        super.show();
        messageView.setText(msg);
    }

    public static AccountCallback getListener(MessageDialog dialog) {
        return dialog.listener;
    }
}
