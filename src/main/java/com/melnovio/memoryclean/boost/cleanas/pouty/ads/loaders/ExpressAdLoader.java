/*
 * Chooses an AppLovin holder by placement id. Pid 4, the id AdFactory uses for interstitials, gets
 * the interstitial holder, and every other pid gets the native one.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.e.render.AppLovinInterstitialHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.e.render.AppLovinNativeAdHolder;

public class ExpressAdLoader extends CleanItem {

    public ExpressAdLoader(TaskKey key) {
        super(key);
    }

    @Override
    protected ItemHolder createHolder(Context application) {
        // Only the pid is consulted; the key's category plays no part in the choice.
        if(key.getPid() == 4) {
            return new AppLovinInterstitialHolder(this, application);
        } else {
            return new AppLovinNativeAdHolder(this, application);
        }
    }

}
