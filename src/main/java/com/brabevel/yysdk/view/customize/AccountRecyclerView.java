/*
 * Draws a white rounded card with a blurred grey shadow behind the account rows, and animates the
 * view's own layout height to show, hide or refit the list. expand, collapse and resize each post
 * a task that cancels the animator held in the shared field, then starts a new one. That animator
 * writes each frame's value into the LayoutParams object read when the method was called. The open
 * height is one 44 dp row per stored account, capped at three rows, plus padding above and below.
 * expand grows from zero and makes the view visible; collapse shrinks to zero and hides it at the
 * end.
 */
package com.brabevel.yysdk.view.customize;

import app.util.AccountStore;
import app.util.DpUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.yysdk.bean.AccountDataBean;

import java.util.LinkedHashMap;

public class AccountRecyclerView extends RecyclerView {
    public Paint paint;
    public RectF bounds;
    /**
     * Used three ways: it insets the card on every side, it is the blur radius of the shadow, and
     * it is added twice to every target height, so the outer blur fits inside the view.
     */
    public int padding = DpUtils.dpToPx(getContext(), 10);//阴影宽度
    public int cornerRadius = DpUtils.dpToPx(getContext(), 12);//圆角
    public int duration = 200;//动画时长
    /** The running height animation; a new one cancels it, so one animator drives the height. */
    public ValueAnimator animator;

    public AccountRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Invalidates at once but does the height work in a posted task. The LayoutParams are fetched
     * now, so the view must already have them. The posted task changes that same object on every
     * frame.
     */
    public void expand() {
        invalidate();
        ViewGroup.LayoutParams lp = getLayoutParams();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, AccountDataBean> allAccountMap = AccountStore.getAccounts();
                // Example in dp with padding 10: two accounts give 2*44+20 = 108; five accounts
                // give 240, which is capped to 3*44+20 = 152, and the list scrolls for the rest.
                int targetHeight = DpUtils.dpToPx(getContext(), 44) * allAccountMap.size() + padding * 2;
                int maxHeight = padding * 2 + DpUtils.dpToPx(getContext(), 44) * 3;
                if (targetHeight > maxHeight) {
                    targetHeight = maxHeight;
                }
                // Cancelling a running collapse fires its end listener, which sets GONE. The new
                // animator's start listener then sets VISIBLE, so the view ends up shown.
                if (animator != null) animator.cancel();
                // Always grows from zero, whatever the current height is.
                ValueAnimator valueAnimator = animator = ValueAnimator.ofInt(0, targetHeight);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(animation -> {
                    lp.height = (int) animation.getAnimatedValue();
                    setLayoutParams(lp);
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(VISIBLE);
                    }
                });
                valueAnimator.start();
            }
        };
        post(task);

    }

    public void collapse() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        Runnable postCollapse = new Runnable() {
            @Override
            public void run() {
                if (animator != null) animator.cancel();
                // Starts from the last measured height rather than lp.height. This means it
                // shrinks from what is actually on screen.
                ValueAnimator valueAnimator = animator = ValueAnimator.ofInt(getMeasuredHeight(), 0);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(animation -> {
                    lp.height = (int) animation.getAnimatedValue();
                    setLayoutParams(lp);
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding waits for the end so the shrink stays visible. A cancel also
                        // reaches this listener.
                        setVisibility(GONE);
                    }
                });
                valueAnimator.start();
            }
        };
        post(postCollapse);

    }

    /**
     * Animates from the current lp.height to the height for the current account count, for example
     * after an account is removed while the list is open. Visibility is left unchanged.
     */
    public void resize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, AccountDataBean> allAccountMap = AccountStore.getAccounts();
                int targetHeight = DpUtils.dpToPx(getContext(), 44) * allAccountMap.size() + padding * 2;
                int maxHeight = padding * 2 + DpUtils.dpToPx(getContext(), 44) * 3;
                if (targetHeight > maxHeight) {
                    targetHeight = maxHeight;
                }

                if (animator != null) animator.cancel();
                ValueAnimator valueAnimator = animator = ValueAnimator.ofInt(lp.height, targetHeight);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(animation -> {
                    lp.height = (int) animation.getAnimatedValue();
                    setLayoutParams(lp);
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                });
                valueAnimator.start();
            }
        };
        post(task);
    }

    public AccountRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.argb(255, 255, 255, 255));
        paint.setAntiAlias(true);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The bounds are rebuilt on every draw so the card follows the animated height. Both
        // shapes are drawn before super.dispatchDraw, so the rows paint over the card.
        bounds = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        paint.setColor(Color.rgb(220, 220, 220));
        paint.setStyle(Paint.Style.FILL);
        // With an OUTER blur, this pass paints only the grey halo outside the rounded rect, not
        // its inside.
        BlurMaskFilter filter = new BlurMaskFilter(padding, BlurMaskFilter.Blur.OUTER);
        paint.setMaskFilter(filter);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        paint.setColor(Color.WHITE);
        // The mask filter must be cleared here, or the white fill would also be blurred.
        paint.setMaskFilter(null);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
