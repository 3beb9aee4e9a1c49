/*
 * A rectangular button that centres a TextView child and draws the press ripple from a captured
 * bitmap. initViews sets default sizes, colours and the background resource. initAttributes reads
 * text, size and colour from XML attributes, then adds the TextView with 5dp margins. onDraw
 * copies the ripple bitmap into an inset area. setEnabled fades the background.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.DensityUtils;

public class ButtonRectangle extends TextCaptureView {
    protected TextView textView;
    protected int textColor;

    public ButtonRectangle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.textView = new TextView(getContext());
        this.textColor = Color.WHITE;
        this.rippleStep = 5.5f;
        this.minWidth = 80;
        this.minHeight = 36;
        this.backgroundRes = R.drawable.background_button_rectangle;
    }

    @Override
    protected void initAttributes(AttributeSet attributeSet) {
        super.initAttributes(attributeSet);
        // In edit mode a fresh TextView replaces any existing one before the attributes are
        // applied.
        if (isInEditMode()) {
            this.textView = new TextView(getContext());
        }
        int attributeResourceValue = attributeSet.getAttributeResourceValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
        // A resource reference wins over a literal value. The size and colour below are applied
        // only when one of the two gives text.
        String attributeValue = attributeResourceValue != -1 ? getResources().getString(attributeResourceValue) : attributeSet.getAttributeValue(StringDecoder.decode(""), StringDecoder.decode(""));
        if (attributeValue != null) {
            this.textView.setText(attributeValue);
        }
        String attributeValue2 = attributeSet.getAttributeValue(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!(attributeValue == null || attributeValue2 == null)) {
            // With the matching prefix, the rest after the first character is parsed as a
            // dimension resource id and applied in raw pixels (unit 0). Otherwise the last two
            // characters are dropped and the number is used, so "14sp" gives 14.
            if (attributeValue2.startsWith(StringDecoder.decode(""))) {
                this.textView.setTextSize(0, getContext().getResources().getDimension(Integer.parseInt(attributeValue2.substring(1))));
            } else {
                this.textView.setTextSize(Float.parseFloat(attributeValue2.substring(0, attributeValue2.length() - 2)));
            }
        }
        int attributeResourceValue2 = attributeSet.getAttributeResourceValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
        // A colour resource takes priority. Failing that, a literal colour is parsed with
        // Color.parseColor, and the default textColor is used when there is none or in edit mode.
        if (!(attributeValue == null || attributeResourceValue2 == -1)) {
            this.textView.setTextColor(getResources().getColor(attributeResourceValue2));
        } else if (attributeValue != null) {
            attributeValue2 = attributeSet.getAttributeValue(StringDecoder.decode(""), StringDecoder.decode(""));
            if (attributeValue2 == null || isInEditMode()) {
                this.textView.setTextColor(this.textColor);
            } else {
                this.textView.setTextColor(Color.parseColor(attributeValue2));
            }
        }
        this.textView.setTypeface(null, Typeface.NORMAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.setMargins(DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()), DensityUtils.dpToPx(5.0f, getResources()));
        this.textView.setLayoutParams(layoutParams);
        addView(this.textView);
    }

    @Override
    public TextView getTextView() {
        return this.textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.rippleX != -1.0f) {
            // The source is the whole bitmap from captureBitmap (width − 6dp by height − 7dp). It
            // is drawn into a rectangle inset 6dp on the left, top and right and 7dp at the
            // bottom, so the ripple stays inside the button's shadowed background.
            canvas.drawBitmap(captureBitmap(), new Rect(0, 0, getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources())), new Rect(DensityUtils.dpToPx(6.0f, getResources()), DensityUtils.dpToPx(6.0f, getResources()), getWidth() - DensityUtils.dpToPx(6.0f, getResources()), getHeight() - DensityUtils.dpToPx(7.0f, getResources())), null);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.textView.setEnabled(enabled);
        if (enabled) {
            getBackground().setAlpha(255);
        } else {
            // 25 of 255 leaves a disabled button's background at about 10% opacity.
            getBackground().setAlpha(25);
        }
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        this.textView.setTextSize(size);
    }
}
