/*
 * Turns a button into a verification-code sender: after countdown() it greys itself out and stops
 * taking clicks for 60 seconds, showing the seconds left, then restores its blue background and
 * prompt text. closeCountdown cancels early and restores the same state, and detaching from the
 * window calls it so the timer stops updating a view that is gone. The canGetCode flag keeps a
 * second timer from starting while one runs.
 */
package com.brabevel.yysdk.view.customize;

import app.util.ResourceUtil;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带有倒计时效果的发送验证码按钮
 */
public class VerificationCodeButton extends Button {

    private CountDownTimer countDownTimer;
    /**
     * True while idle; false from countdown() until the timer finishes or closeCountdown runs.
     */
    private boolean canGetCode = true;
    /**
     * Kept for the drawable lookups made inside the timer callbacks.
     */
    private Context context;

    public VerificationCodeButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setBackgroundResource(ResourceUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
    }

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 关闭倒计时
     */
    public void closeCountdown(){
        // The timer is null if countdown() was never called, so only an existing one is cancelled.
        if (countDownTimer != null) countDownTimer.cancel();
        setClickable(true);
        canGetCode = true;
        setBackgroundResource(ResourceUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
        setText("获取验证码");
    }

    /**
     * The count-down ends with the screen that holds the button.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeCountdown();
    }

    /**
     * 发送后点击倒计时
     */
    public void countdown() {
        if (!canGetCode) return;
        // Runs 60 seconds and ticks every second; a tick at 59400 ms left shows "59s", because
        // integer division drops the fraction.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                setText(seconds + "s");
            }

            // Restores the same state as closeCountdown, but without cancelling, because the timer
            // has already ended.
            public void onFinish() {
                setClickable(true);
                canGetCode = true;
                setBackgroundResource(ResourceUtil.getResource(context, "drawable", "blue_42bcf6_radius15"));
                setText("获取验证码");
            }

        };
        // State is switched before start, so a repeat call while counting returns at the guard
        // above.
        setClickable(false);
        canGetCode = false;
        setBackgroundResource(ResourceUtil.getResource(context, "drawable", "gray_a9a9a9_radius15"));
        countDownTimer.start();
    }
}
