/*
 * Draws a circular progress ring sized to the view's shorter side: a full base circle, then a
 * gradient arc whose length follows the stored percentage. setProgress and setColors only store
 * values and call invalidate. onDraw rebuilds the geometry and the shader on every pass.
 */
package com.cytador.padd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zalneria.color.MyColor;

/**
 * 圆环进度条：灰色底环 + 渐变色进度弧(从顶部开始)
 */
public class RoundProgressBar extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();
    private int[] mColors = {0xFFcff738, 0xFFfad961, MyColor.colorAmber};
    private int mIntProgress = 0;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 进度弧的三个渐变色
    public void setColors(int color1, int color2, int color3) {
        mColors = new int[]{color1, color2, color3};
        invalidate();
    }

    // 进度百分比 0..100
    public void setProgress(int percent) {
        // Clamped to the range 0..100: 150 becomes 100 and -5 becomes 0.
        mIntProgress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getProgress() {
        return mIntProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the shorter side, and the radius subtracts it so the centred
        // stroke stays inside the view. For 200 by 100 px: size 100, stroke 10, radius 45, outer
        // edge 50 from the centre.
        float ringWidth = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - ringWidth) / 2;
        mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);

        // 底环
        mPaint.setShader(null);
        // The paint is reused, so the previous pass's gradient is cleared before the base ring is
        // drawn in a flat colour.
        mPaint.setColor(0xFFe5e4e2);
        canvas.drawCircle(cx, cy, radius, mPaint);

        // 进度弧，渐变旋转到从顶部开始
        SweepGradient gradient = new SweepGradient(cx, cy, mColors, null);
        Matrix matrix = new Matrix();
        // SweepGradient starts at three o'clock; rotating it -90 degrees about the centre starts
        // the colours at the top, where the arc begins.
        matrix.setRotate(-90, cx, cy);
        gradient.setLocalMatrix(matrix);
        mPaint.setShader(gradient);
        // Each percent is 3.6 degrees, drawn clockwise from the top, so 25 gives a 90-degree arc;
        // the colours span the full circle, so a short arc shows only the first ones.
        canvas.drawArc(mRectF, -90, 360f * mIntProgress / 100, false, mPaint);
    }
}
