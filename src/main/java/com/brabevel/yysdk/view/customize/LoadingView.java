/*
 * Draws a red ring with a yellow arc over it and spins the whole view to act as a loading
 * indicator. The constructor sets up one stroke paint that onDraw reuses for both shapes.
 * startRotation and stopRotation drive a single animator that is built the first time it is
 * needed.
 */
package com.brabevel.yysdk.view.customize;

import app.util.DpUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingView extends View {
    private Paint paint;
    private int strokeWidth;
    private int rotationAngle;
    /**
     * Built on the first startRotation and kept, so later starts reuse it.
     */
    private ObjectAnimator rotateAnimator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);//设置抗锯齿
        strokeWidth = DpUtils.dpToPx(context, 6);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.rgb(246, 73, 71));
        paint.setStrokeCap(Paint.Cap.ROUND);//设置线段端点形状
        paint.setStyle(Paint.Style.STROKE);//设置空心画笔
    }

    //停止自定义View旋转的方法
    public void stopRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    //启动自定义View旋转的方法
    public void startRotation() {
        if (rotateAnimator == null) {
            // Animates the view's own rotation property, so the drawing itself never changes. One
            // turn takes 300 ms at constant speed and repeats until cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            rotateAnimator.setDuration(300);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        rotateAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour and width are set again here because the arc below leaves the paint yellow
        // and wider after each draw.
        paint.setColor(Color.rgb(246, 73, 71));
        paint.setStrokeWidth(strokeWidth);
        //画圆
        canvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredWidth() / 2, this.getMeasuredWidth() / 2 - strokeWidth / 2, paint);
        // 重新设置画笔颜色和画笔宽度
        paint.setColor(Color.rgb(255, 201, 61));
        paint.setStrokeWidth(strokeWidth + 2);
        // The oval is inset by half the stroke, and the last two angles are the start and the
        // sweep. rotationAngle is not assigned in this class and stays 0, so the arc covers 0 to
        // 135 degrees.
        canvas.drawArc(strokeWidth / 2, strokeWidth / 2, this.getMeasuredWidth() - strokeWidth / 2, this.getMeasuredHeight() - strokeWidth / 2, rotationAngle + 0, rotationAngle + 135, false, paint);
    }
}
