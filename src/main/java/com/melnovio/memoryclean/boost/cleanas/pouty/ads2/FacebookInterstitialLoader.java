/*
 * Loads a Facebook interstitial for the owner's placement, gated by AdTimeGate, and reports the
 * result through an InterstitialAdLoader. When AdTimeGate.shouldRefresh refuses, the listener just
 * gets onFinished and nothing is requested. Otherwise a Umeng request event is logged and the ad
 * is loaded. A load error reports onItemFailed with the error code, records too-frequent loads in
 * AdTimeGate and tracks the code; a successful load stores the InterstitialAd in the loader. Later
 * display, dismiss and click callbacks reach CleanManager as finished, closed and removed.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.ads.AdTimeGate;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.InterstitialAdLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.util.FormatUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FacebookInterstitialLoader extends CleanTask {
    public FacebookInterstitialLoader(TaskKey owner) {
        super(owner);
    }

    @Override
    public void doRun(final Context context, final TaskListener listener) {
        // Returning here happens before any loader exists, so the listener sees only onFinished
        // and no item.
        if (!AdTimeGate.shouldRefresh(context)) {
            listener.onFinished(this);
            return;
        }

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

        // One loader shared by all listener callbacks below, so the display, dismiss and click
        // reports name the same item that onAdLoaded handed out.
        final InterstitialAdLoader loader = new InterstitialAdLoader(owner);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), "");
        MobclickAgent.onEvent(context, AppConstants.AD_REQUEST_EVENT, map);

        // The owner's name is used directly as the placement id.
        final InterstitialAd interstitialAd = new InterstitialAd(context, owner.getName());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The shown event carries a flag that is the negation of the loader's isUnset.
                EventTracker.trackEventFlag(AdTimeGate.adShownEvent, !loader.isUnset());
                CleanManager.onItemFinished(loader);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                CleanManager.onItemClosed(loader);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Failure is reported to the listener before the rate-limit bookkeeping, so it is
                // sent for every error code, including the too-frequent one.
                listener.onItemFailed(FacebookInterstitialLoader.this, loader, "" + adError.getErrorCode());
                if (adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                    // Only this one SDK error code is recorded with AdTimeGate; every other code
                    // is just tracked below.
                    AdTimeGate.recordLoadTooFrequently(context);
                }
                EventTracker.trackEventWithValue(AdTimeGate.adErrorEvent, "" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Stores the InterstitialAd instance itself, not the Ad argument of the callback.
                loader.setData(interstitialAd);
                listener.onItemCleaned(FacebookInterstitialLoader.this, loader);
                EventTracker.trackEvent(AdTimeGate.adLoadedEvent);
            }

            @Override
            public void onAdClicked(Ad ad) {
                CleanManager.onItemRemoved(loader);
                EventTracker.trackEvent(AdTimeGate.adClickedEvent);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
}
