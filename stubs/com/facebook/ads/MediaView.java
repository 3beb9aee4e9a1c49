// Stand-in for the Facebook Audience Network SDK's MediaView: the view a native ad's media would fill; the
// stand-in's ads have no media, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad, unlike the SDK, which shows its media here.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
