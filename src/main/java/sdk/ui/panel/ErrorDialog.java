/*
 * Builds a message dialog from the shared dialog_message layout, looking up every resource by name
 * through ResourceUtil against the given activity. The title bar gets a fixed title and no close
 * button, the text view shows the message carried in the user data, and the confirm button only
 * dismisses. onCreate reads the user data, so it must be passed at construction.
 */
package sdk.ui.panel;

import app.sdk.BaseDialog;
import app.util.ResourceUtil;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.brabevel.yysdk.bean.UserDataBean;
import com.brabevel.yysdk.view.customize.ScaleButton;
import com.brabevel.yysdk.view.customize.TitleBarView;

/**
 * Shows the message of a heartbeat with an error code; confirm closes it.
 */
public class ErrorDialog extends BaseDialog {

    public final Activity activity;
    public final UserDataBean userData;

    public ErrorDialog(Activity activity, int theme, UserDataBean userData) {
        super(activity, theme);
        this.activity = activity;
        this.userData = userData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getResourceId(activity, "layout", "dialog_message"));
        TitleBarView titleBar = findViewById(ResourceUtil.getResourceId(activity, "id", "title_bar_view"));
        titleBar.setText("提示");
        // With the close button hidden, the confirm button is the dialog's own way out.
        titleBar.setCloseVisible(false);
        TextView messageView = findViewById(ResourceUtil.getResourceId(activity, "id", "tv_msg"));
        messageView.setText(userData.getMessage());
        ScaleButton confirmButton = findViewById(ResourceUtil.getResourceId(activity, "id", "btn_confirm"));
        confirmButton.setOnClickListener(v -> dismiss());
    }
}
