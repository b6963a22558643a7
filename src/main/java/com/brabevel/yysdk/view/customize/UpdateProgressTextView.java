/*
 * Draws a progress bar behind a TextView's text: a rounded full-size background and, on top of it,
 * a rounded bar from the left edge to width times progress/100. onSizeChanged creates both
 * rectangles and sizes them. setProgress moves the bar's right edge and updates the label. onDraw
 * paints the background, then the bar, then the text. Before the first layout the rectangles are
 * null, so setProgress only records the value and onSizeChanged applies it later.
 */
package com.brabevel.yysdk.view.customize;

import app.util.DpUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brabevel.yysdk.R;

public class UpdateProgressTextView extends TextView {
    /**
     * A 5dp radius converted to pixels once, at construction.
     */
    private final float cornerRadius;
    private final Paint paint;
    private RectF backgroundRect, progressRect;
    /**
     * 当前进度
     * 值域：0-100
     */
    private int progress;
    /**
     * Width cached at the last size change, so setProgress can place the bar's edge without
     * measuring again.
     */
    private int measuredWidth;


    public UpdateProgressTextView(Context context) {
        this(context, null);
    }

    /**
     * Fills the bar to the full background width without changing progress or the label; both
     * rectangles exist only after onSizeChanged has run.
     */
    public void syncProgressRect(){
        progressRect.right = backgroundRect.right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backgroundRect != null) {
            // The lighter color is used only while progress is strictly between 0 and 100, so the
            // darker bar stands out; at 0 or 100 the background takes the bar's color.
            if (progress > 0 && progress < 100)
                paint.setColor(getResources().getColor(R.color.color_blue_light));
            else
                paint.setColor(getResources().getColor(R.color.color_blue));
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
        }
        if (progressRect != null) {
            paint.setColor(getResources().getColor(R.color.color_blue));
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }
        // The superclass draws last, so the text is painted over both rectangles.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        if (progressRect == null) {
            progressRect = new RectF();
        }
        if (backgroundRect == null) {
            backgroundRect = new RectF();
        }
        measuredWidth = getMeasuredWidth();
        // For example, a width of 300 with progress 40 gives right = 300 × 0.40 = 120.
        progressRect.set(0, 0, measuredWidth * (progress * 0.01f), h);
        backgroundRect.set(0, 0, w, h);
    }

    public void setProgress(int progress) {
        // Values outside 0–100, or equal to the current one, are ignored; 45 sets the label to
        // "下载中45%".
        if (progress != this.progress && progress >= 0 && progress <= 100) {
            this.progress = progress;
            setText("下载中" + this.progress + "%");
            if (progressRect != null) {
                progressRect.right = measuredWidth * (progress * 0.01f);
                invalidate();
            }
        }
    }

    public UpdateProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = DpUtils.dpToPx(context, 5.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.color_blue));
    }
}
