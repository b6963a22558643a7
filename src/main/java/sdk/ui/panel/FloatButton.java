/*
 * Wraps a ScaleButton that floats over the activity's content view, plus a way to open
 * DetailWindow with a login callback. The button is built once in the constructor. showFloat
 * attaches it lazily and hideFloat only hides it, while removeFloat detaches it so that the next
 * showFloat attaches it again. Click handling is left to the caller through setOnClickListener;
 * nothing here wires the click to openPanel.
 */
package sdk.ui.panel;

import app.util.DpUtils;
import app.util.ResourceUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brabevel.yysdk.callback.LoginCallBack;
import com.brabevel.yysdk.view.customize.ScaleButton;

/**
 * 个人中心悬浮按钮. A button laid over the game's content at the left edge; it opens DetailWindow.
 */
public class FloatButton {

    public final Activity activity;
    public final ScaleButton button;
    public LoginCallBack loginCallBack;

    public FloatButton(Context context, Activity activity) {
        this.activity = activity;
        button = new ScaleButton(context);
        button.setText("个人中心");
        button.setTextColor(Color.WHITE);
        button.setTextSize(12);
        button.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "bg_commit_btn"));
        int padding = DpUtils.dpToPx(context, 6);
        button.setPadding(padding, padding, padding, padding);
    }

    /**
     * Adds the button to the activity's content on first use, then makes it visible.
     */
    public void showFloat() {
        if (button.getParent() == null) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            // android.R.id.content is a FrameLayout, so these params pin the button to the start
            // edge, halfway down; because it is added last, it is drawn above the game's own
            // views.
            content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        button.setVisibility(View.VISIBLE);
    }

    public void hideFloat() {
        button.setVisibility(View.GONE);
    }

    public void removeFloat() {
        ViewGroup parent = (ViewGroup) button.getParent();
        if (parent != null) {
            parent.removeView(button);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    /**
     * A null callback falls back to the one given to setLoginCallBack.
     */
    public void openPanel(LoginCallBack callback) {
        // A new DetailWindow is built on every call.
        new DetailWindow(activity, callback != null ? callback : loginCallBack).show();
    }
}
