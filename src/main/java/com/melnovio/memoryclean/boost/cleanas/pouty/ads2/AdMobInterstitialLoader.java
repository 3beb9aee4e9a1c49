/*
 * Loads one AdMob interstitial for the ad unit named by the owner key. doRun creates the ad, wires
 * its listener and requests it. On success, the loaded ad is stored in an AdmobInterstitialLoader
 * holder that is handed to the listener. Open, close and leave-app events go to CleanManager as
 * finished, closed and removed for that same holder. Failures reach the listener with the error
 * code as text.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.AdmobInterstitialLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;

public class AdMobInterstitialLoader extends CleanTask {
    public AdMobInterstitialLoader(TaskKey owner) {
        super(owner);
    }

    @Override
    public void doRun(Context context, final TaskListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(owner.getName());
        // Created before the listener, so every callback closes over this one holder instance.
        final AdmobInterstitialLoader holder = new AdmobInterstitialLoader(owner);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                CleanManager.onItemClosed(holder);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                CleanManager.onItemRemoved(holder);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Stored before onItemCleaned, so the listener receives a holder that already
                // wraps the ad to show.
                holder.setData(interstitialAd);
                listener.onItemCleaned(AdMobInterstitialLoader.this, holder);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onItemFailed(AdMobInterstitialLoader.this, holder, errorCode + "");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Unlike the banner and native express loaders here, opening the ad marks the item
                // finished.
                CleanManager.onItemFinished(holder);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
