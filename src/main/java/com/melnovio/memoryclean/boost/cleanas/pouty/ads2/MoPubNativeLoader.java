/*
 * Requests one MoPub native ad for the ad unit named by the owner key. doRun builds a MoPubNative
 * with a network listener, registers a renderer and makes the request. On load, the listener
 * stores the NativeAd in a MoPubNativeHolder and reports success. On failure, it reports the error
 * code's enum name. No click, show or close events reach CleanManager from here.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.ads.MoPubNativeAdRenderer;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.MoPubNativeHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;

public class MoPubNativeLoader extends CleanTask {
    public MoPubNativeLoader(TaskKey owner) {
        super(owner);
    }

    @Override
    public void doRun(Context context, final TaskListener listener) {
        final MoPubNativeHolder holder = new MoPubNativeHolder(owner);
        MoPubNative nativeAd = new MoPubNative(context, owner.getName(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                holder.setData(nativeAd);
                listener.onItemCleaned(MoPubNativeLoader.this, holder);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                listener.onItemFailed(MoPubNativeLoader.this, holder, errorCode.name());
            }
        });
        // Registered before makeRequest, so the request is made with this renderer already in
        // place.
        nativeAd.registerAdRenderer(new MoPubNativeAdRenderer());
        nativeAd.makeRequest();
    }
}
