/*
 * Provides a single-line account input limited to 30 characters. It draws a clear icon and,
 * optionally, a dropdown arrow inside a right padding reserved for them, over a rounded stroke
 * background with a gray bottom line. init reads attributes, decodes the icon bitmaps and fixes
 * both paddings, which onMeasure reapplies on every pass. onFocusChanged and onTextChanged set
 * isFocusAnimating and start the show or hide animator. onDraw polls the running animator's value
 * to scale the clear icon and calls invalidate while it runs. onTouchEvent maps ACTION_UP x
 * positions to the clear zone, which empties the text, or to the arrow zone, which notifies
 * optionalAccountListener. Both zones use the same geometry as the drawing code.
 */
package com.brabevel.yysdk.view.customize;

import app.listener.AccountCallback;
import app.sdk.core.util.AttributeUtil;
import app.util.ResourceUtil;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class AccountEditText extends EditText {
    /**
     * Static, so every instance's init overwrites them with the identifiers looked up by name from
     * its context.
     */
    public static int clearIconRes, downArrowRes, downBottomRes;
    public Bitmap clearIconBitmap, downArrowBitmap, downBottomBitmap;
    public Paint iconPaint;
    public Paint borderPaint;
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;
    public String densityString = "";
    /**
     * Used only when the ClearBtnWidth attribute resolves to 0. In that case init raises it to 60
     * at density 3.0.
     */
    public int clearBtnDefaultWidth = 40;
    public int passwordBtnSpacing = 0;
    public int clearBtnWidth = 0;
    public int rightPadding, leftPadding;
    public int clearIconResId = 0;
    /**
     * Nothing here sets this or downBottomResId, so decodeIcon uses the looked-up defaults for
     * both arrow bitmaps.
     */
    public int downArrowResId = 0;
    public int downBottomResId = 0;
    /**
     * init sets this to "string", and onFocusChanged runs the border animation only when it equals
     * "animator".
     */
    public String animationMode = "";
    public int clearStyleColor = Color.WHITE;
    public int clearBorderRadius = 20;
    public int focusedBorderWidth = 4;
    public int unfocusedBorderWidth = 2;
    public ObjectAnimator borderAnimator;
    /**
     * True while the clear icon should be visible, which happens when the field is focused and
     * holds text. onDraw uses it to pick which animator to poll.
     */
    public boolean isFocusAnimating = false;
    /**
     * When true, the arrow takes the rightmost slot and the clear icon moves one and a half button
     * widths further left. This changes both drawing and hit testing.
     */
    public boolean isOptionalAccount = false;
    /**
     * Chooses which arrow bitmap is drawn. A tap on the arrow sets it to true, and nothing here
     * resets it.
     */
    public boolean isDownBottom = false;
    public AccountCallback optionalAccountListener;

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        clearIconRes = ResourceUtil.getIdentifier(context,"mipmap","clear_all");
        downArrowRes = ResourceUtil.getIdentifier(context,"mipmap","yy_down_arrow");
        downBottomRes = ResourceUtil.getIdentifier(context,"mipmap","yy_down_bottom");

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();

        // Without a WindowManager, densityString stays "", so the density-based width change below
        // never applies.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metric);
            densityString = String.valueOf(metric.density);
        }

        // 最大30个字符
        setSingleLine(true);
        // setFilters replaces any filters set earlier, such as one from an XML maxLength, so 30 is
        // the limit that applies.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // 设置完成按钮
        setImeOptions(EditorInfo.IME_ACTION_DONE);

        // 底部边框线
        borderPaint = new Paint();
        // Stroke width is left at 0, which Android draws as a one-pixel hairline for the bottom
        // border.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);

        // 清除按钮画笔
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // 属性控件
        clearIconResId = AttributeUtil.getValue(context, attrs, "ClearIcon", Integer.class, clearIconRes);
        clearBtnWidth = AttributeUtil.getValue(context, attrs, "ClearBtnWidth", Integer.class, clearBtnDefaultWidth);
        passwordBtnSpacing = AttributeUtil.getValue(context, attrs, "PasswordBtnSpacing", Integer.class, 5);
        animationMode = "string";
        clearStyleColor = AttributeUtil.getValue(context, attrs, "ClearStyleColor", Integer.class, Color.WHITE);
        clearBorderRadius = AttributeUtil.getValue(context, attrs, "ClearBorderRadius", Integer.class, 20);
        unfocusedBorderWidth = AttributeUtil.getValue(context, attrs, "ClearBorderWidth", Integer.class, 2);
        // The focused stroke is twice the unfocused one, for example 2 becomes 4.
        focusedBorderWidth = 2 * unfocusedBorderWidth;
        clearIconBitmap = decodeIcon(context, clearIconResId, clearIconRes);
        downArrowBitmap = decodeIcon(context, downArrowResId, downArrowRes);
        downBottomBitmap = decodeIcon(context, downBottomResId, downBottomRes);
        // A spacing that resolves to 0 is forced to 5, so the icon slots never touch the edge or
        // each other.
        if (passwordBtnSpacing == 0) {
            passwordBtnSpacing = 5;
        }
        if (clearBtnWidth == 0) {
            // densityString comes from String.valueOf(float), so only a density of exactly 3.0f
            // matches. Density 2.75 keeps 40.
            switch (densityString) {
                case "3.0":
                    clearBtnDefaultWidth = 60;
                    break;
            }
            clearBtnWidth = clearBtnDefaultWidth;
        }

        // Reserves room for three button widths and four spacings. With the defaults of 40 and 5,
        // that gives 3*40 + 4*5 = 140 pixels so text never runs under the icons.
        rightPadding = 3 * clearBtnWidth + 4 * passwordBtnSpacing;
        leftPadding = 20;
        // Neither animator has an update listener. onDraw reads getAnimatedValue and calls
        // invalidate itself to produce each frame.
        hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F).setDuration(200);
        showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(200);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(clearBorderRadius);
        // The background stroke is fixed at 2 pixels. ClearBorderWidth changes only the icon paint
        // widths.
        gradientDrawable.setStroke(2, clearStyleColor);
        setBackground(gradientDrawable);
    }

    public void setIsOptionalAccount(boolean isOptionalAccount) {
        this.isOptionalAccount = isOptionalAccount;
    }

    public void setIsDownBottom(boolean isDownBottom) {
        this.isDownBottom = isDownBottom;
    }

    public void setOptionalAccount(AccountCallback accountListener) {
        optionalAccountListener = accountListener;
    }

    /**
     * Lets ObjectAnimator drive borderProgress through the getter and setter below.
     */
    public static final Property<AccountEditText, Integer> BORDER_PROGRESS =
            new Property<AccountEditText, Integer>(Integer.class, "borderProgress") {
                @Override
                public Integer get(AccountEditText object) {
                    return object.getBorderProgress();
                }

                @Override
                public void set(AccountEditText object, Integer value) {
                    object.setBorderProgress(value);
                }
            };

    public int borderProgress = 0;

    public int getBorderProgress() {
        return borderProgress;
    }

    /**
     * postInvalidate schedules a redraw from any thread, which suits calls from the animator.
     */
    public void setBorderProgress(int progress) {
        this.borderProgress = progress;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 配置画笔样式
        iconPaint.setStyle(Paint.Style.STROKE);
        // Both branches end with the paint set to clearStyleColor.
        if (clearStyleColor != Color.WHITE) {
            iconPaint.setColor(clearStyleColor);
        } else {
            iconPaint.setColor(Color.WHITE);
        }

        if (isFocused()) {
            iconPaint.setStrokeWidth(focusedBorderWidth);
        } else {
            iconPaint.setStrokeWidth(unfocusedBorderWidth);
        }

        // 清除按钮状态渲染
        drawClearIconState(canvas);
        // 下拉选择按钮
        drawOptionalArrow(canvas);
        // 底部边框渲染
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, borderPaint);

    }

    /*
     画出下拉按钮
     */
    public final void drawOptionalArrow(Canvas canvas) {
        // The arrow is drawn at full size on every frame. The invalidate call then schedules the
        // next frame, so the view keeps redrawing while isOptionalAccount is true.
        if (isOptionalAccount) {
            drawDownArrow(1.0f, canvas);
            invalidate();
        }
    }

    /*
     清除按钮状态渲染
     */
    public final void drawClearIconState(Canvas canvas) {
        // Four cases apply. While showing, the icon grows with the show animator and then stays at
        // full size. While hidden, it shrinks with the hide animator and is not drawn once that
        // animator stops.
        if (isFocusAnimating) {
            if (showAnimator.isRunning()) {
                drawClearIconAt((float) showAnimator.getAnimatedValue(), canvas);
                invalidate();

            } else {
                drawClearIconAt(1.0f, canvas);
            }
        } else {
            if (hideAnimator.isRunning()) {
                drawClearIconAt((float) hideAnimator.getAnimatedValue(), canvas);
                invalidate();
            }
        }
    }

    /*
     画出清除按钮
     */
    public final void drawClearIconAt(float progress, Canvas canvas) {
        int left, top, right, bottom;

        // getScrollX is added because the canvas scrolls with the text, and this keeps the icon
        // fixed at the visible right edge.
        int leftStart = getWidth() + getScrollX() - 3 * passwordBtnSpacing;
        leftStart -= clearBtnWidth;
        leftStart -= (clearBtnWidth / 2);
        // progress scales the icon around a fixed centre. With width 400, scroll 0, spacing 5,
        // button 40 and progress 1, leftStart is 400-15-40-20 = 325, giving left 285 and right
        // 325.
        left = (int) (leftStart - clearBtnWidth * (progress + (1.0f - progress) / 2));

        // The icon is vertically centred. At progress 0.5, a 40-pixel button becomes 20 pixels
        // tall.
        top = (int) ((getHeight() - clearBtnWidth * progress) / 2);

        int rightStart = getWidth() + getScrollX() - 3 * passwordBtnSpacing;
        rightStart -= clearBtnWidth;
        rightStart -= (clearBtnWidth / 2);
        right = (int) (rightStart - clearBtnWidth * (1.0f - progress) / 2);

        bottom = (int) (top + clearBtnWidth * progress);

        // Without an arrow, the clear icon takes the rightmost slot. For the same numbers, that is
        // left 355 and right 395. At progress 0.5 it narrows to 365 to 385 around the same centre.
        if (!isOptionalAccount) {
            left = (int) (getWidth() + getScrollX() - passwordBtnSpacing - clearBtnWidth * (progress + (1.0f - progress) / 2));
            right = (int) (getWidth() + getScrollX() - passwordBtnSpacing - clearBtnWidth * (1.0f - progress) / 2);

        }
        Rect rect = new Rect(left, top, right, bottom);

        canvas.drawBitmap(clearIconBitmap, null, rect, iconPaint);
    }

    public final void drawDownArrow(float progress, Canvas canvas) {
        int left, top, right, bottom;
        // Uses the same rightmost slot as the clear icon does without an arrow, for example 355 to
        // 395 at width 400.
        left = (int) (getWidth() + getScrollX() - passwordBtnSpacing - clearBtnWidth * (progress + (1.0f - progress) / 2));
        top = (int) ((getHeight() - clearBtnWidth * progress) / 2);
        right = (int) (getWidth() + getScrollX() - passwordBtnSpacing - clearBtnWidth * (1.0f - progress) / 2);
        bottom = (int) (top + clearBtnWidth * progress);
        Rect rect = new Rect(left, top, right, bottom);

        if (!isDownBottom) {
            canvas.drawBitmap(downArrowBitmap, null, rect, iconPaint);
        } else {
            canvas.drawBitmap(downBottomBitmap, null, rect, iconPaint);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // The icon shows only on focus gain with non-empty text. Any other case, focus loss or
        // empty text, hides it if it was showing. The flag prevents a restart while already in
        // that state.
        if (focused && getText().length() > 0) {
            if (!isFocusAnimating) {
                isFocusAnimating = true;
                startShowAnimation();
            }
        } else {
            if (isFocusAnimating) {
                isFocusAnimating = false;
                startHideAnimation();
            }
        }

        if (focused && animationMode.equals("animator")) {
            // Animates borderProgress from 0 to half the current width over 200 ms. This branch
            // runs only when animationMode is "animator".
            borderAnimator = ObjectAnimator.ofInt(this, BORDER_PROGRESS, 0, getWidth() / 2);
            borderAnimator.setDuration(200);
            borderAnimator.start();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Run after super.onMeasure on every measure pass, so padding set in XML or by callers is
        // replaced by leftPadding and rightPadding.
        setPadding(leftPadding, getPaddingTop(), rightPadding, getPaddingBottom());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 输入框输入内容变化调用
        if (text.length() > 0 && isFocused()) {
            if (!isFocusAnimating) {
                isFocusAnimating = true;
                startShowAnimation();
            }
        } else {
            if (isFocusAnimating) {
                isFocusAnimating = false;
                startHideAnimation();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit tests use x relative to the view, without scroll. For the non-optional case at width
        // 400, the clear zone is 355 < x < 395.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean isClearTouched = isClearTouched(event);
            // The arrow zone matches the arrow's drawn slot. It counts only when the arrow is
            // enabled and the field has focus.
            boolean isAccountTouched = getWidth() - passwordBtnSpacing - clearBtnWidth < event.getX()
                    && event.getX() < getWidth() - passwordBtnSpacing
                    && isOptionalAccount
                    && isFocused();
            if (isClearTouched) {
                setError(null);
                // Emptying the text triggers onTextChanged, which starts the hide animation.
                setText("");
                return true;
            } else if (isAccountTouched) {
                if (optionalAccountListener != null) {
                    // Set before the callback so the next frame draws the downBottom bitmap.
                    // Without a listener, the tap is still consumed but nothing changes.
                    isDownBottom = true;
                    optionalAccountListener.onFinish();
                }
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves are consumed without calling super, so the EditText never receives drag
            // events.
            return true;
        }
        return super.onTouchEvent(event);
    }


    public final void startHideAnimation() {
        cancelAnimations();
        hideAnimator.start();
        invalidate();
    }

    public final void startShowAnimation() {
        cancelAnimations();
        showAnimator.start();
        invalidate();
    }

    public final void cancelAnimations() {
        // end jumps each animator to its final value rather than leaving it mid-way, so starting
        // the other one begins from a settled state.
        hideAnimator.end();
        showAnimator.end();
    }

    public final boolean isClearTouched(MotionEvent event) {
        boolean clearTouched;
        if (isOptionalAccount) {
            // Matches the clear icon's drawn rect when the arrow is shown. At width 400 with
            // spacing 5 and button 40, that is 400-15-80-20 = 285 < x < 400-15-40-20 = 325.
            clearTouched = getWidth() - 3 * passwordBtnSpacing - 2 * clearBtnWidth - clearBtnWidth / 2 < event.getX() &&
                    event.getX() < getWidth() - 3 * passwordBtnSpacing - clearBtnWidth - clearBtnWidth / 2 && isFocused();
        } else {
            clearTouched = getWidth() - passwordBtnSpacing - clearBtnWidth < event.getX() &&
                    event.getX() < getWidth() - passwordBtnSpacing
                    && isFocused();
        }
        return clearTouched;
    }

    public final Bitmap decodeIcon(Context context, int userProvidedIcon, int defaultIconRes) {
        // A non-zero user resource wins. Otherwise the identifier looked up by name in init is
        // decoded.
        if (userProvidedIcon != 0) {
            return BitmapFactory.decodeResource(context.getResources(), userProvidedIcon);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), defaultIconRes);
        }
    }
}
