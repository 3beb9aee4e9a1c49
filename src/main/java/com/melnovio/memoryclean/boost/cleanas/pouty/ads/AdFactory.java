/*
 * Turns a TaskKey into a concrete ad loader in two steps. create reads the placement id from
 * getPid to pick a format, then the matching private method reads getCategory to pick the
 * network-specific loader class. Each step falls through to null when a value has no case. Callers
 * must therefore handle a null CleanTask for an unknown placement, or for a category the chosen
 * format does not list. The helpers share no state.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads;

import com.google.android.gms.ads.AdSize;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.AdConfigLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.AdMobBannerLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.AdMobInterstitialLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.AdMobNativeExpressLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.FacebookBannerLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.FacebookInterstitialLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.FacebookNativeLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.MoPubInterstitialLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads2.MoPubNativeLoader;

/**
 * 创建不同的广告
 */
public class AdFactory {

    /**
     * Placement ids map as 1 rectangle, 2 banner, 3 native and 4 interstitial. For example, a key
     * with pid 4 and category 11 yields an AdMobInterstitialLoader, while pid 3 with category 11
     * yields null because the native table has no case 11.
     */
    public static CleanTask create(TaskKey key) {

        CleanTask dt = null;

        switch (key.getPid()) {
            case 2: {
                dt = createBannerAd(key);
                break;
            }
            case 1: {
                dt = createRectangleAd(key);
                break;
            }
            case 3: {
                dt = createNativeAd(key);
                break;
            }
            case 4: {
                dt = createInterstitialAd(key);
                break;
            }
            default:
                break;
        }

        return dt;
    }

    /**
     * Categories 2, 8 and 12 share the Facebook loader, and 3 and 9 share the AdMob loader.
     * Category 4 goes to AdConfigLoader, here and in the interstitial table alike.
     */
    private static CleanTask createNativeAd(TaskKey key) {
        CleanTask taskItem = null;
        switch (key.getCategory()) {
            case 2:
            case 8:
            case 12: {
                taskItem = new FacebookNativeLoader(key);
                break;
            }
            case 3:
            case 9: {
                taskItem = new AdMobNativeExpressLoader(key);
                break;
            }
            case 4: {
                taskItem = new AdConfigLoader(key);
                break;
            }
            case 14: {
                taskItem = new MoPubNativeLoader(key);
                break;
            }
            default:
                break;
        }
        return taskItem;
    }

    private static CleanTask createInterstitialAd(TaskKey key) {
        CleanTask taskItem = null;
        switch (key.getCategory()) {
            case 2:
            case 8:
            case 12: {
                taskItem = new FacebookInterstitialLoader(key);
                break;
            }
            case 3:
            case 9:
            case 11: {
                taskItem = new AdMobInterstitialLoader(key);
                break;
            }
            case 4: {
                taskItem = new AdConfigLoader(key);
                break;
            }
            case 14: {
                taskItem = new MoPubInterstitialLoader(key);
                break;
            }
            default:
                break;
        }
        return taskItem;
    }

    /**
     * Only categories 11 and 13 produce a banner, and this is the one path that passes an explicit
     * AdSize.BANNER.
     */
    private static CleanTask createBannerAd(TaskKey key) {
        CleanTask taskItem = null;
        switch (key.getCategory()) {

            case 11:
            case 13:
                taskItem = new AdMobBannerLoader(key, AdSize.BANNER);
                break;
            default:
                break;
        }
        return taskItem;
    }

    /**
     * Categories 11 and 13 are accepted both here and in the banner table. Here AdMobBannerLoader
     * is built with the one-argument constructor, so this factory passes no size.
     */
    private static CleanTask createRectangleAd(TaskKey key) {
        CleanTask taskItem = null;
        switch (key.getCategory()) {
            case 2:
            case 8:
            case 12: {
                taskItem = new FacebookBannerLoader(key);
                break;
            }
            case 3:
            case 9:
            case 11:
            case 13: {
                taskItem = new AdMobBannerLoader(key);
                break;
            }
            default:
                break;
        }
        return taskItem;
    }
}
