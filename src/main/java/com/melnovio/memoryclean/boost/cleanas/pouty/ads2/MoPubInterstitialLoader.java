/*
 * Loads one MoPub interstitial for the ad unit named by the owner key. doRun creates a
 * MoPubInterstitialHolder, registers a listener on a new MoPubInterstitial and calls load. Success
 * stores the interstitial in the holder and reports it to the task listener. Failure reports the
 * error code's enum name. Shown, clicked and dismissed events reach CleanManager as finished,
 * removed and closed for the same holder.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.MoPubInterstitialHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;

public class MoPubInterstitialLoader extends CleanTask {
    public MoPubInterstitialLoader(TaskKey owner) {
        super(owner);
    }

    @Override
    public void doRun(Context context, final TaskListener listener) {
        // The holder is created before the ad, so every callback refers to this one instance.
        final MoPubInterstitialHolder holder = new MoPubInterstitialHolder(owner);
        final MoPubInterstitial interstitial = new MoPubInterstitial(context, owner.getName());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                // Stores the instance the SDK reports on, so the holder wraps the interstitial
                // that actually loaded.
                holder.setData(moPubInterstitial);
                listener.onItemCleaned(MoPubInterstitialLoader.this, holder);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                // The error goes out as the enum constant's name rather than a number.
                listener.onItemFailed(MoPubInterstitialLoader.this, holder, moPubErrorCode.name());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                CleanManager.onItemFinished(holder);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                CleanManager.onItemRemoved(holder);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                CleanManager.onItemClosed(holder);
            }
        });
        interstitial.load();
    }
}
