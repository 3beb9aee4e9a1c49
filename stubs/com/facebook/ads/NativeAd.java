// Stand-in for the Facebook Audience Network SDK's NativeAd: a service that is not rebuilt. Asked to load, it
// becomes a plain ad with empty texts and empty images and tells its listener later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /**
     * These texts are always empty here, not the loaded ad's text.
     */
    public String getAdCallToAction() {
        return "";
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdSubtitle() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    // The stand-in's images are empty: there is nothing to download.
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * Registers nothing, so no clicks or impressions are handled, unlike the SDK.
     */
    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    // An empty image: nothing was downloaded, so it has no size.
    public static class Image {
        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }
    }
}
