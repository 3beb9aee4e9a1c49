/*
 * Draws a progress ring with a dot on its edge, sized to the view on every frame. onDraw
 * recomputes geometry from the current size, refreshes the paints with the new stroke width, draws
 * an arc clockwise from 12 o'clock through currentAngle degrees, and places a dot at either
 * currentAngle or targetAngle. The angles are package-visible so that other code can drive the
 * animation.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melnovio.memoryclean.boost.R;

public class CircleCleanView extends View {
    private static final String TAG = CircleCleanView.class.getSimpleName();
    float currentAngle;
    private float bottom;
    private float centerX;
    private float centerY;
    private Paint dotPaint;
    private int dotRadius;
    private float dotX;
    private float dotY;
    private float left;
    private float right;
    private float radius;
    private final Paint ringPaint;
    private int ringColor;
    private int strokeWidth;
    float targetAngle;
    private float top;
    private boolean animating = false;
    private boolean useCurrentAngle = false;

    public CircleCleanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.currentAngle = 0.0f;
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ringColor = getResources().getColor(R.color.white);
        // Called here before any size is known, so the stroke width is still 0; onDraw calls it
        // again after computeLayout.
        initPaints();
    }

    /**
     * Uses 90% of the smaller side. For a 400×300 view: 360 and 270 give a width of 270, a radius
     * of 135, a centre of (200, 150), a dotRadius of 9 and a strokeWidth of 4.
     */
    private void computeLayout() {
        int width = (int) (getWidth() * 0.9d);
        int height = (int) (getHeight() * 0.9d);
        if (width > height) {
            width = height;
        }
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        this.radius = width / 2;
        this.dotRadius = (int) (this.radius * 0.07d);
        this.strokeWidth = (int) (this.radius * 0.03d);
        this.left = this.centerX - this.radius;
        this.right = this.centerX + this.radius;
        this.top = this.centerY - this.radius;
        this.bottom = this.centerY + this.radius;
    }

    private void drawRing(Canvas canvas) {
        // A start of -90° puts the arc's origin at 12 o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(new RectF(this.left, this.top, this.right, this.bottom), -90.0f, this.currentAngle, false, this.ringPaint);
    }

    @TargetApi(11)
    private void initPaints() {
        this.ringPaint.setColor(this.ringColor);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dotPaint.setColor(getResources().getColor(R.color.white));
        this.dotPaint.setStyle(Paint.Style.FILL);
    }

    @TargetApi(11)
    private void drawDot(Canvas canvas) {
        // useCurrentAngle chooses whether the dot follows the drawn arc or sits at the final
        // target.
        float angle = this.useCurrentAngle ? this.currentAngle : this.targetAngle;
        this.dotX = (((float) Math.sin(Math.toRadians(angle))) * this.radius) + this.centerX;
        // sin(a − π/2) equals −cos(a), so angle 0 puts the dot at the top (centerX, centerY −
        // radius), matching the arc's start, and 90 puts it at (centerX + radius, centerY).
        this.dotY = (((float) Math.sin(Math.toRadians(angle) - 1.5707963267948966d)) * this.radius) + this.centerY;
        canvas.drawCircle(this.dotX, this.dotY, this.dotRadius, this.dotPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout must run before initPaints so that the stroke width reflects the current radius.
        computeLayout();
        initPaints();
        drawRing(canvas);
        drawDot(canvas);
    }
}
