/*
 * Dialog base that goes full screen when created. On dismiss it hides the soft keyboard if an
 * EditText holds focus, then removes itself from DialogPool. dismissQuietly closes the dialog
 * without either step, and showIfNotShowing avoids showing it twice.
 */
package app.sdk;

import app.util.DialogPool;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public final void setFullScreen() {
        // Below KitKat the flag is not applied and the window keeps its normal bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void dismiss() {
        View v = getCurrentFocus();
        if (null != v && v instanceof EditText) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != getCurrentFocus()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        super.dismiss();
        // Removal from the pool happens after the dialog has closed.
        DialogPool.getInstance().removeDialog(this);
    }

    public void dismissQuietly() {
        super.dismiss();
    }

    public void showIfNotShowing() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
    }
}
