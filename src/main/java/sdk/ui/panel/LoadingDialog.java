/*
 * Modal loading dialog with a spinning LoadingView and a status line. Builder.create builds it: it
 * inflates the given layout, applies the loading_dialog style and attaches a five-second timer
 * that dismisses the dialog. show and showLoading start that timer; showInitializing does not, so
 * an initializing dialog stays until it is dismissed explicitly. dismiss cancels the timer and
 * stops the rotation, and each show method looks up the spinner and text views again after the
 * dialog is shown.
 */
package sdk.ui.panel;

import app.sdk.BaseDialog;
import app.util.ResourceUtil;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabevel.yysdk.view.customize.LoadingView;

/**
 *通用加载提示
 */

public class LoadingDialog extends BaseDialog {

    public Activity activity;
    public LoadingView loadingView;
    public CountDownTimer timer;

    public LoadingDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
    }

    /**
     * Replaces the auto-dismiss timer and returns the same instance; passing null turns the
     * timeout off.
     */
    public CountDownTimer setTimer(CountDownTimer timer) {
        this.timer = timer;
        return timer;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The timer is null when the dialog was not built by Builder.create, and the spinner is
        // null until one of the show methods has run.
        if (timer != null) {
            timer.cancel();
        }
        if (loadingView != null) {
            loadingView.stopRotation();
        }
    }

    /**
     * 消息提示框构造器
     */
    public static class Builder {
        /**
         * Defaults to true and has no setter, so create sets the message text unless this field is
         * changed directly.
         */
        public boolean showMessage = true;
        public String message;
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;
        public Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create(int layout) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // 加载布局文件
            View contentView = inflater.inflate(layout, null);
            // 自定义样式
            final LoadingDialog dialog = new LoadingDialog(activity, ResourceUtil.getResourceId(activity, "style", "loading_dialog"));
            // 获取提示框标题
            TextView messageTextView = contentView.findViewById(ResourceUtil.getResourceId(activity, "id", "tipTextView"));
            // 设置标题内容
            if (showMessage) {
                // Any text set here is overwritten on display: show writes its own loading text,
                // and showLoading writes its argument.
                messageTextView.setText(message);
            } else {
                messageTextView.setVisibility(View.GONE);
            }

            // 将自定义的一切 设置进dialog
            dialog.setContentView(contentView);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            // Five-second timeout; ticks are ignored. onFinish calls dismiss, which also stops the
            // spinner.
            dialog.timer = new CountDownTimer(5 * 1000, 500) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            };
            return dialog;
        }
    }

    @Override
    public void show() {
        super.show();
        if (timer != null) {
            timer.start();
        }
        // The spinner view is looked up on every show, and the one found here is the one dismiss
        // later stops.
        loadingView = findViewById(ResourceUtil.getResourceId(activity, "id", "loading_view"));
        loadingView.startRotation();
        TextView statusTextView =  findViewById(ResourceUtil.getResourceId(activity, "id", "tipTextView")) ;
        statusTextView.setText("加载中");
    }

    public void showInitializing() {
        super.show();
        // No timer start here, so this state has no five-second timeout.
        loadingView = findViewById(ResourceUtil.getResourceId(activity, "id", "loading_view"));
        loadingView.startRotation();
        TextView statusTextView = findViewById(ResourceUtil.getResourceId(activity, "id", "tipTextView"));
        statusTextView.setText("初始化中");
    }

    public void showLoading(String message) {
        super.show();
        if (timer != null) {
            timer.start();
        }
        loadingView = findViewById(ResourceUtil.getResourceId(activity, "id", "loading_view"));
        loadingView.startRotation();
        TextView statusTextView = findViewById(ResourceUtil.getResourceId(activity, "id", "tipTextView"));
        statusTextView.setText(message);
    }

}
