// Stand-in for the MoPub SDK's MoPubAdRenderer: what the app implements to draw a native ad.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Not generic, unlike the SDK's renderer interface.
 */
public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, BaseNativeAd ad);

    boolean supports(BaseNativeAd ad);
}
