/*
 * A flat, text-only variant of the rectangle button that draws its press ripple as a solid circle
 * straight onto the canvas. initViews sets flat sizes, colours and a transparent background.
 * onDraw grows the ripple each frame and delivers the click when the ripple reaches the view's
 * width. setBackgroundColor resets the ripple colour unless a custom colour was set.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class ButtonFlat extends ButtonRectangle {
    public ButtonFlat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initViews() {
        this.textView = new TextView(getContext());
        this.minHeight = 36;
        this.minWidth = 88;
        this.rippleStep = 6.0f;
        this.textColor = getResources().getColor(R.color.button_flat_text);
        this.backgroundRes = R.drawable.background_transparent;
        this.rippleColor = getResources().getColor(R.color.button_flat_ripple);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // rippleX of -1 means no ripple is running; any other value marks an active press.
        if (this.rippleX != -1.0f) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (this.rippleColor == null) {
                paint.setColor(getResources().getColor(R.color.button_flat_ripple));
            } else {
                paint.setColor(this.rippleColor.intValue());
            }
            canvas.drawCircle(this.rippleX, this.rippleY, this.rippleRadius, paint);
            // The radius grows by rippleStep per frame only once it exceeds height / divisor; at 6
            // px per frame, growing 120 px takes 20 frames.
            if (this.rippleRadius > getHeight() / this.divisor) {
                this.rippleRadius += this.rippleStep;
            }
            // When the circle spans the width, the ripple ends and its radius is reset, and only
            // then is the click delivered. This happens only if the button is enabled, clickable
            // and has a listener.
            if (this.rippleRadius >= getWidth()) {
                this.rippleX = -1.0f;
                this.rippleRadius = -1.0f;
                this.rippleRadius = getHeight() / this.divisor;
                if (isEnabled() && this.clickEnabled && this.clickListener != null) {
                    this.clickListener.onClick(this);
                }
            }
        }
        // Invalidating on every frame keeps onDraw running continuously, which drives the ripple
        // animation.
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (!this.hasCustomColor) {
            this.rippleColor = getResources().getColor(R.color.button_flat_ripple);
        }
    }
}
