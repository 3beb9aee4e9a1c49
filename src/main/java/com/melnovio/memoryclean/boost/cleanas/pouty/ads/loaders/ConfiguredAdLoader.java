/*
 * Picks a Facebook-based holder from the inherited type value, and lets the item expire after a
 * configurable interval measured from its start time.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.e.render.FacebookInterstitialHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.e.render.FacebookNativeAdHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.e.render.FacebookNativeRenderer;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

public class ConfiguredAdLoader extends CleanItem {

    public ConfiguredAdLoader(TaskKey key) {
        super(key);
    }

    /**
     * 根据类型选择展示方式
     */
    @Override
    public ItemHolder createHolder(Context context) {
        // Type 10 gets the interstitial holder and type 1 the native renderer. Any other value
        // falls back to FacebookNativeAdHolder.
        if(type == 10) {
            return new FacebookInterstitialHolder(this, context);
        } else if(type == 1) {
            return new FacebookNativeRenderer(this, context);
        } else {
            return new FacebookNativeAdHolder(this, context);
        }
    }

    @Override
    public boolean isRemovable() {
        // A startTime of 0 means the item has not started, so it is not removable. Otherwise the
        // CleanSettings interval, in seconds, is scaled to milliseconds: an interval of 30 gives
        // 30000 ms, so 30001 ms elapsed returns true while exactly 30000 ms returns false.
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
