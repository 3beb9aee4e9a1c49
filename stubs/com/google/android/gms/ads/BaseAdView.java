// Stand-in for the Google Mobile Ads SDK's BaseAdView: what AdView and NativeExpressAdView share. Asked to load,
// the view becomes a plain ad showing the word "Ad" and tells its listener later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView here, so the word can be shown, while the SDK's BaseAdView is a ViewGroup.
 */
class BaseAdView extends TextView {
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    // The stand-in asks no server, so the unit id and size go nowhere.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
