/*
 * An item for an interstitial ad that draws no view of its own. setData shows the ad full screen
 * through the library and returns null, so the caller gets no view to place. It expires like the
 * banner item, once it has been loaded longer than the configured check interval.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

/**
 * Facebook插页广告
 */
public class InterstitialAdLoader extends CleanItem {

    public InterstitialAdLoader(TaskKey key) {
        super(key);
    }

    @Override
    public ItemHolder createHolder(Context context) {
        return new ItemHolder(this, context) {
            // No layout is needed, because the interstitial opens its own screen.
            @Override
            public View createView(ViewGroup parent) {
                return null;
            }

            @Override
            public View setData(Object ad) {
                InterstitialAd interstitialAd = (InterstitialAd) ad;
                interstitialAd.show();
                return null;
            }
        };
    }

    @Override
    public boolean isRemovable() {
        // A startTime of 0 never expires the item; otherwise an interval of 1800 seconds removes
        // it after more than 1,800,000 ms.
        if(this.startTime != 0) {
            int checkInterval = CleanSettings.getCheckInterval(CCanApplication.getAppContext());
            long diff = System.currentTimeMillis() - this.startTime;
            if(diff > checkInterval * 1000) {
                return true;
            }
        }
        return false;
    }
}
