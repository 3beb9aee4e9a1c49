/*
 * Loads one Facebook Audience Network native ad behind a time gate. doRun first asks AdTimeGate
 * whether a refresh is allowed; if not, it reports the task finished without making a request.
 * Otherwise it logs a request event with MobclickAgent, creates the NativeAd for the placement
 * named by the owner key and starts the load. Results reach the listener with a ConfiguredAdLoader
 * holder, and error, load and click events are tracked. A too-frequent error is recorded in
 * AdTimeGate, and a click tells CleanManager the item is removed.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.ads.AdTimeGate;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.ConfiguredAdLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookNativeLoader extends CleanTask {
    public FacebookNativeLoader(TaskKey owner) {
        super(owner);
    }

    @Override
    public void doRun(final Context context, final TaskListener listener) {
        // When the gate refuses, onFinished is called instead of onItemFailed, so no holder or
        // error code reaches the listener for this run.
        if (!AdTimeGate.shouldRefresh(context)) {
            listener.onFinished(this);
            return;
        }

        String placementId = owner.getName();

        if (CleanSettings.getDefaultIdFlag(context) == 1 && FormatUtils.isEmpty(placementId)) {
            placementId = "";
        }
        StringDecoder.decode("");
        if (!FormatUtils.isEmpty(placementId)) {
            final String[] placementIds = placementId.split(StringDecoder.decode(""));
            if (placementIds.length > 0) {
                String firstId = placementIds[0];
            }
        }
        final ConfiguredAdLoader adHolder = new ConfiguredAdLoader(owner);
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), "");
        MobclickAgent.onEvent(context, AppConstants.FB_NATIVE_REQUEST_EVENT, map);
        final NativeAd nativeAd = new NativeAd(context, owner.getName());
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The listener hears of the failure before the gate recording and the event
                // tracking run.
                listener.onItemFailed(FacebookNativeLoader.this, adHolder, adError.getErrorCode() + "");
                // Only the too-frequent load error is recorded in the gate, while every error
                // code, this one included, is tracked below.
                if (adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                    AdTimeGate.recordLoadTooFrequently(context);
                }
                EventTracker.trackEventWithValue(AdTimeGate.adErrorEvent, adError.getErrorCode() + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The Ad passed to the callback is what gets stored, not the local nativeAd
                // reference.
                adHolder.setData(ad);
                listener.onItemCleaned(FacebookNativeLoader.this, adHolder);
                EventTracker.trackEvent(AdTimeGate.adLoadedEvent);
            }

            @Override
            public void onAdClicked(Ad ad) {
                CleanManager.onItemRemoved(adHolder);
                EventTracker.trackEvent(AdTimeGate.adClickedEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    public long getDelay() {
        return 15000L;
    }
}
