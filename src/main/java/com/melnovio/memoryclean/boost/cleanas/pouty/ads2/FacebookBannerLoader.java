/*
 * Loads a Facebook Audience Network banner of the 250-high rectangle size for the owner's
 * placement and reports the result through a BannerAdLoader. doRun logs a request event to Umeng,
 * attaches a listener and starts loadAd. The SDK later calls onError, reported as onItemFailed
 * with the numeric error code, or onAdLoaded, which stores the Ad in the loader and reports
 * onItemCleaned. A click tells CleanManager to remove the loader.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.BannerAdLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FacebookBannerLoader extends CleanTask {
    public FacebookBannerLoader(TaskKey owner) {
        super(owner);
    }

    @Override
    public void doRun(Context context, final TaskListener listener) {
        // The owner's name serves as the placement id passed to the AdView.
        String placementId = owner.getName();
        if (CleanSettings.getDefaultIdFlag(context) == 1 && FormatUtils.isEmpty(placementId)) {
            placementId = "";
        }
        String secParam = StringDecoder.decode("");
        if (!FormatUtils.isEmpty(placementId)) {
            String[] spStr = placementId.split(secParam);
            if (spStr.length > 0) {
                String firstId = spStr[0];
            }
        }

        // Created before loading so that every callback, success or failure, refers to the same
        // loader instance.
        final BannerAdLoader loader = new BannerAdLoader(owner);
        final AdView adView = new AdView(context, placementId, AdSize.RECTANGLE_HEIGHT_250);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), "");
        // Counted once per request, before the outcome is known.
        MobclickAgent.onEvent(context, AppConstants.AD_REQUEST_EVENT, map);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onItemFailed(FacebookBannerLoader.this, loader, "" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loader.setData(ad);
                listener.onItemCleaned(FacebookBannerLoader.this, loader);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click removes the item from CleanManager rather than reporting it finished.
                CleanManager.onItemRemoved(loader);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // loadAd returns at once; results arrive only through the listener, which is why it is set
        // before this call.
        adView.loadAd();
    }
}
