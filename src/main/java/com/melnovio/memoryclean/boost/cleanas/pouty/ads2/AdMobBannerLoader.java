/*
 * Loads one AdMob banner as a task. doRun builds an AdView for the ad unit named by the owner key
 * and the chosen size, then starts the load. Load success and failure go to the task listener, and
 * close and leave-app events go to CleanManager. Every callback is tagged with the same
 * AdmobBannerLoader holder, which carries the view once it has loaded.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.AdmobBannerLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;

public class AdMobBannerLoader extends CleanTask {
    /**
     * Size requested for the banner, set by either constructor before doRun reads it.
     */
    private AdSize adSize = null;

    public AdMobBannerLoader(TaskKey owner) {
        super(owner);
        // Without an explicit size, the banner asks for the medium rectangle format.
        adSize = AdSize.MEDIUM_RECTANGLE;
    }

    public AdMobBannerLoader(TaskKey owner, AdSize size) {
        super(owner);
        adSize = size;
    }

    @Override
    public void doRun(final Context context, final TaskListener listener) {
        final AdView adView = new AdView(context);
        adView.setAdUnitId(owner.getName());
        adView.setAdSize(adSize);
        // One holder is made per run and shared by every callback, so each event for this load
        // names the same item.
        final AdmobBannerLoader holder = new AdmobBannerLoader(owner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                CleanManager.onItemClosed(holder);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The numeric error code is passed as its decimal text, so 3 becomes "3".
                listener.onItemFailed(AdMobBannerLoader.this, holder, errorCode + "");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                CleanManager.onItemRemoved(holder);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is stored before the listener is told, so the success handler finds the
                // ad already attached.
                holder.setData(adView);
                listener.onItemCleaned(AdMobBannerLoader.this, holder);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
