// Stand-in for the Facebook Audience Network SDK's AdView: a service that is not rebuilt. Asked to load, it
// becomes a plain ad, a view showing the word "Ad", and tells its listener later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fetches or fails: it always shows "Ad" and reports onAdLoaded, where the SDK loads
     * over the network and can call onError.
     */
    public void loadAd() {
        setText("Ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }
}
