// Stand-in for the MoPub SDK's MoPubNative: a service that is not rebuilt. A request makes a plain
// StaticNativeAd and hands it, with the first registered renderer that supports it, to the listener later
// on the main looper; with no such renderer the request fails.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    private final MoPubNativeNetworkListener networkListener;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    /**
     * The ad unit id is ignored and every request yields the same blank ad, where the SDK fetches
     * one for that unit from its server.
     */
    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StaticNativeAd ad = new StaticNativeAd();
                for (MoPubAdRenderer renderer : renderers) {
                    if (renderer.supports(ad)) {
                        networkListener.onNativeLoad(new NativeAd(ad, renderer));
                        return;
                    }
                }
                networkListener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
            }
        });
    }
}
