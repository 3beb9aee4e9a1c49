package com.melnovio.memoryclean.boost.cleanas.pouty.ads;

import com.google.android.gms.ads.AdSize;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.AdConfigSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.AdMobBannerSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.AdMobInterstitialSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.AdMobNativeExpressSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.FacebookBannerSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.FacebookInterstitialSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.FacebookNativeSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.MoPubInterstitialSource;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.sources.MoPubNativeSource;

/**
 * 创建不同的广告
 */
public class AdFactory {

    public static CleanTask create(TaskKey key) {

        CleanTask dt = null;

        switch (key.getPid()) {
            case 2: {
                dt = createBannerAd(key);
                break;
            }
            case 1: {
                dt = createInterstitialAd(key);
                break;
            }
            case 3: {
                dt = createFacebookAd(key);
                break;
            }
            case 4: {
                dt = createAdmobAd(key);
                break;
            }
            default:
                break;
        }

        return dt;
    }

    private static CleanTask createFacebookAd(TaskKey key) {
        CleanTask taskItem = null;
        switch (key.getCategory()) {
            case 2:
            case 8:
            case 12: {
                taskItem = new FacebookNativeSource(key);
                break;
            }
            case 3:
            case 9: {
                taskItem = new AdMobNativeExpressSource(key);
                break;
            }
            case 4: {
                taskItem = new AdConfigSource(key);
                break;
            }
            case 14: {
                taskItem = new MoPubNativeSource(key);
                break;
            }
            default:
                break;
        }
        return taskItem;
    }

    private static CleanTask createAdmobAd(TaskKey key) {
        CleanTask taskItem = null;
        switch (key.getCategory()) {
            case 2:
            case 8:
            case 12: {
                taskItem = new FacebookInterstitialSource(key);
                break;
            }
            case 3:
            case 9:
            case 11: {
                taskItem = new AdMobInterstitialSource(key);
                break;
            }
            case 4: {
                taskItem = new AdConfigSource(key);
                break;
            }
            case 14: {
                taskItem = new MoPubInterstitialSource(key);
                break;
            }
            default:
                break;
        }
        return taskItem;
    }

    private static CleanTask createBannerAd(TaskKey key) {
        CleanTask taskItem = null;
        switch (key.getCategory()) {

            case 11:
            case 13:
                taskItem = new AdMobBannerSource(key, AdSize.BANNER);
                break;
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
                taskItem = new FacebookBannerSource(key);
                break;
            }
            case 3:
            case 9:
            case 11:
            case 13: {
                taskItem = new AdMobBannerSource(key);
                break;
            }
            default:
                break;
        }
        return taskItem;
    }
}
