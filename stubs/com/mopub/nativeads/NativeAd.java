// Stand-in for the MoPub SDK's NativeAd: a loaded native ad and the renderer that draws it. The stand-in
// tracks no impressions or clicks, so it keeps no event listener.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final BaseNativeAd baseNativeAd;
    private final MoPubAdRenderer renderer;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    NativeAd(BaseNativeAd baseNativeAd, MoPubAdRenderer renderer) {
        this.baseNativeAd = baseNativeAd;
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    /**
     * Does nothing, while the SDK's prepare sets the view up for impression and click tracking.
     */
    public void prepare(View view) {
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }
}
