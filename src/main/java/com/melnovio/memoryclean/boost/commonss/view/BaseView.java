/*
 * An abstract base for ripple buttons built on AttributeRelativeLayout. Subclasses build their
 * views in initViews, which initView calls. Each frame the drawing code passes a bitmap to
 * drawRipple, which paints the current circle and then advances it. Once the radius reaches the
 * view's width, the ripple ends and the click listener fires, if the view is enabled and clicks
 * are allowed.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the ripple buttons. rippleX == -1 means no ripple is running.
 * initViews() runs from the super constructor, so the fields it sets have no initializer here.
 */
public abstract class BaseView extends AttributeRelativeLayout {
    protected float rippleX = -1, rippleY = -1, rippleRadius = -1, rippleStep;
    protected Integer rippleColor;
    protected float divisor = 3;
    protected boolean clickEnabled = true, hasCustomColor;
    protected View.OnClickListener clickListener;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        initViews();
    }

    protected abstract void initViews();

    // Paints the ripple on the bitmap and grows it; once it covers the view it ends and the click fires
    public Bitmap drawRipple(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // darkenColor(70) is used only when no rippleColor has been set.
        paint.setColor(rippleColor != null ? rippleColor.intValue() : darkenColor(70));
        canvas.drawCircle(rippleX, rippleY, rippleRadius, paint);
        // The radius grows only once it is above height divided by divisor. For example, with a
        // height of 90 and divisor 3, a radius of 30 stays put and a radius of 31 grows by
        // rippleStep.
        if (rippleRadius > getHeight() / divisor) {
            rippleRadius += rippleStep;
        }
        // The check runs after growth, so the frame that pushes the radius to the width both ends
        // the ripple and fires the click.
        if (rippleRadius >= getWidth()) {
            rippleX = -1;
            // Setting rippleX back to -1 marks the ripple as finished, and the radius returns to
            // height divided by divisor.
            rippleRadius = getHeight() / divisor;
            if (isEnabled() && clickEnabled && clickListener != null) {
                clickListener.onClick(this);
            }
        }
        return bitmap;
    }
}
