/*
 * Base for custom RelativeLayouts whose subclasses supply initView and fill in the size, color and
 * background fields. The constructor sets defaults first and then calls the subclass's initView.
 * setAttributes applies the minimum size and the background resource, then passes to
 * setBackgroundAttributes, which picks a color from the XML attributes or falls back to baseColor.
 * darkenColor gives a darker shade of baseColor for subclasses to use.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.DensityUtils;

public abstract class AttributeRelativeLayout extends RelativeLayout {
	/**
	 * Sizes are in dp and are converted in setAttributes; backgroundRes uses -1 to mean no
	 * resource.
	 */
	protected int minWidth,minHeight,baseColor,backgroundRes;

	public AttributeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.backgroundRes=-1;
		this.highlighted=false;

		// This runs inside the superclass constructor, so subclass field initializers have not run
		// yet; only the two defaults set just above are in place.
		this.initView();
	}

	public boolean highlighted;

	protected abstract void initView();
	
	/**
	 * Each RGB channel is lowered by 30 and clamped at 0, and the alpha comes from the argument.
	 * Example: baseColor 0xFF4080C0 gives red 64→34, green 128→98, blue 192→162.
	 */
	protected int darkenColor(int alpha){
		int red=(baseColor>>16)&0xff;
		int green=(baseColor>>8)&0xff;
		int blue=(baseColor>>0)&0xff;

		red=red-30<0?0:red-30;
		green=green-30<0?0:green-30;
		blue=blue-30<0?0:blue-30;

		return Color.argb(alpha,red,green,blue);
	}

	protected void setAttributes(AttributeSet attrs){
		this.setMinimumHeight(DensityUtils.dpToPx(minHeight, this.getResources()));
		this.setMinimumWidth(DensityUtils.dpToPx(minWidth, this.getResources()));

		// Edit mode is the layout preview, where the resource is skipped.
		if(backgroundRes!=-1 && !this.isInEditMode()){
			this.setBackgroundResource(backgroundRes);
		}

		setBackgroundAttributes(attrs);
	}

	/**
	 * Each of the three branches ends in setBackgroundColor, so a color is always applied here.
	 */
	protected void setBackgroundAttributes(AttributeSet attrs){
		//check for background resource id.
		int bgResId=attrs.getAttributeResourceValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
		if(bgResId!=-1){
			this.setBackgroundColor(this.getResources().getColor(bgResId));
		}else{
			//check for a background color value.
			int bgHexId=attrs.getAttributeIntValue(StringDecoder.decode(""), StringDecoder.decode(""), -1);
			if(bgHexId!=-1 && !this.isInEditMode()){
				this.setBackgroundColor(bgHexId);
			}else{
				this.setBackgroundColor(this.baseColor);
			}
		}
	}
}
