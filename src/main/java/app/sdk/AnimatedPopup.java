/*
 * A full-screen, focusable PopupWindow that dims its host activity while shown. Each show method
 * animates the activity window's alpha from 1 to the alpha field, and dismiss animates it back to
 * 1. The background drawable is kept in a field and attached to the popup only while it is
 * outside-touchable. The content view is made focusable so the back key dismisses it. With alpha
 * left at 1.0 the animations run from 1 to 1 and nothing dims.
 */
package app.sdk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.util.ResourceUtil;

public class AnimatedPopup extends PopupWindow {

    public Drawable background;
    public Context context;
    /**
     * Target window alpha while shown. For example, 0.5 animates 1.0 to 0.5 over 360 ms on show,
     * and 0.5 back to 1.0 over 320 ms on dismiss.
     */
    public float alpha = 1.0f;
    public Context getContext() {
        return context;
    }
    public AnimatedPopup(Activity context) {
        super();
        this.context = context;
        init();
    }

    public final void init() {
        setAnimationStyle(ResourceUtil.getResourceId(context,"style","Animation_Dialog"));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void dismiss() {
        // The popup is removed first; the host window then fades back to full opacity on its own.
        super.dismiss();
        ValueAnimator valueAnimator = createDismissAnimator();
        valueAnimator.start();
    }

    public final void setWindowAlpha(float alpha) {
        // The cast holds because the constructor only accepts an Activity.
        Activity currentActivity = (Activity) getContext();
        Window window = currentActivity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Re-running setOutsideTouchable applies d now if the popup is outside-touchable, or keeps
        // it aside until it is.
        background = d;
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            // Measures the view without size limits before it is set. A null view is ignored and
            // leaves the old content in place.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            super.setContentView(contentView);
            bindKeyListener(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        if (touchable) {
            // A transparent drawable stands in when none was given, so the popup still has a
            // non-null background while outside-touchable.
            if (background == null) {
                background = new ColorDrawable(Color.TRANSPARENT);
            }
            super.setBackgroundDrawable(background);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        ValueAnimator valueAnimator = createShowAnimator();
        valueAnimator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        ValueAnimator valueAnimator = createShowAnimator();
        valueAnimator.start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        ValueAnimator valueAnimator = createShowAnimator();
        valueAnimator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        ValueAnimator valueAnimator = createShowAnimator();
        valueAnimator.start();
    }

    public final ValueAnimator createDismissAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(alpha, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                setWindowAlpha(animatedValue);
            }
        });
        valueAnimator.setDuration(320);
        return valueAnimator;
    }

    public final ValueAnimator createShowAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, alpha);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                setWindowAlpha(animatedValue);
            }
        });
        valueAnimator.setDuration(360);
        return valueAnimator;
    }

    public final void bindKeyListener(View contentView) {
        if (contentView != null) {
            // Being focusable in touch mode lets the view receive key events, which the back key
            // handling needs.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back goes through the overridden dismiss, so the fade-back animation runs,
                    // and the event is consumed; other keys pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
