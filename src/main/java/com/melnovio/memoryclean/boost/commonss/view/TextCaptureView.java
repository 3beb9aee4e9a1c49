/*
 * The abstract base for buttons that expose a TextView and draw their ripple into a bitmap. The
 * constructor runs the BaseView setup and then initAttributes, which subclasses extend to read
 * their own XML attributes. captureBitmap creates an inset ARGB_8888 bitmap and returns what
 * drawRipple gives back for it.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.DensityUtils;

public abstract class TextCaptureView extends BaseView {
    public abstract TextView getTextView();

    public TextCaptureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Runs after the super constructor has finished, so subclass overrides see the base setup
        // already done.
        initAttributes(attributeSet);
    }

    @Override
    protected void initViews() {
        this.baseColor = getResources().getColor(R.color.button_base);
    }

    protected void initAttributes(AttributeSet attributeSet) {
        setAttributes(attributeSet);
    }

    public Bitmap captureBitmap() {
        // The bitmap is 6dp narrower and 7dp shorter than the view, so the view must be larger
        // than that, or createBitmap rejects the size.
        return drawRipple(Bitmap.createBitmap(getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources()), Bitmap.Config.ARGB_8888));
    }
}
