/*
 * Draws a ring with a colored arc that starts at twelve o'clock and sweeps clockwise by arcAngle
 * degrees. onSizeChanged fits a circle centered in the view and insets it by half the stroke so
 * the stroke stays inside. onDraw paints the arc, then a full ring over the same oval. setEndAngle
 * and setPaintColor change the sweep or the arc color and redraw.
 */
package com.melnovio.memoryclean.boost.mains;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

/**
 * 圆环状进度
 */

public class CircleView extends View {

    private Paint mPaint;
    //圆
    private Paint mRingPaint;

    private RectF mOval;
    /**
     * Sweep in degrees; the default of 120 covers a third of the circle.
     */
    private int arcAngle = 120;
    private String color = StringDecoder.decode("");

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(15f);
        mPaint.setColor(getResources().getColor(R.color.circle_arc));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mOval = new RectF();

        mRingPaint = new Paint();
        mRingPaint.setStrokeWidth(15f);
        mRingPaint.setColor(getResources().getColor(R.color.circle_ring));
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A start of -90 puts the arc's start at the top. The ring drawn next uses the same oval
        // and stroke width, so it is layered over the arc.
        canvas.drawArc(mOval, -90, arcAngle, false, mPaint);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a 300x200 view with no padding gives width 200, radius 100 and center (150,
        // 100). The half-stroke inset is 7, so the oval becomes 57, 7, 243, 193. The center uses
        // the full measured size, not the padded area.
        int width = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int radius = width / 2;

        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;

        mOval.left = centerX - radius + (int) mPaint.getStrokeWidth() / 2;
        mOval.top = centerY - radius + (int) mPaint.getStrokeWidth() / 2;
        mOval.right = centerX + radius - (int) mPaint.getStrokeWidth() / 2;
        mOval.bottom = centerY + radius - (int) mPaint.getStrokeWidth() / 2;
    }

    /**
     * The angle is used directly as the sweep, so negative values sweep counterclockwise.
     */
    public void setEndAngle(int angle) {
        arcAngle = angle;
        invalidate();
    }

    public void setPaintColor(String color) {
        this.color = color;
        // Color.parseColor throws IllegalArgumentException for an unparseable string. The ring
        // paint keeps its resource color.
        mPaint.setColor(Color.parseColor(this.color));
        invalidate();
    }
}
