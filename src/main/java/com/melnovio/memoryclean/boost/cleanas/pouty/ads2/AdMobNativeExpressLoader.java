/*
 * Loads one AdMob native express ad sized to the screen. doRun reads the default display width,
 * converts it to dp, derives a clamped width and height, then builds the view and requests the ad.
 * Load success and failure go to the task listener with a NativeAdLoader holder that carries the
 * view. Close and leave-app events go to CleanManager for that holder.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.NativeAdLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;
import com.melnovio.memoryclean.boost.cleanas.pouty.util.DimensionUtils;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

public class AdMobNativeExpressLoader extends CleanTask {

    public AdMobNativeExpressLoader(TaskKey owner) {
        super(owner);
    }

    @Override
    public void doRun(Context context, final TaskListener listener) {
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        final String adUnitId = owner.getName();
        // Metrics come from the application context rather than the passed context, so the size
        // follows the default display.
        final WindowManager wm = (WindowManager) CCanApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Width is the screen width in dp minus a 20 dp margin, held to 280..1200. For example, a
        // 360 dp screen gives 340.
        int maxWidthDp = DimensionUtils.toDp(CCanApplication.appContext, metrics.widthPixels) - 20;
        if (maxWidthDp < 280) {
            maxWidthDp = 280;
        } else if (maxWidthDp > 1200) {
            maxWidthDp = 1200;
        }
        // Height is width times 159/320 in integer math, minus 20, held to 250..1200. For 340 that
        // gives 168 - 20 = 148, which rises to the 250 floor. For 1200 it gives 596 - 20 = 576.
        int maxHeightDp = 159 * maxWidthDp / 320 - 20;
        if (maxHeightDp < 250) {
            maxHeightDp = 250;
        } else if (maxHeightDp > 1200) {
            maxHeightDp = 1200;
        }
        final AdSize adSize = new AdSize(maxWidthDp, maxHeightDp);
        final AdRequest request = new AdRequest.Builder().build();
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);

        // Holder shared by all callbacks of this load; it receives the view on success.
        final NativeAdLoader holder = new NativeAdLoader(owner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                CleanManager.onItemClosed(holder);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onItemFailed(AdMobNativeExpressLoader.this, holder, errorCode + "");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                CleanManager.onItemRemoved(holder);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                holder.setData(adView);
                listener.onItemCleaned(AdMobNativeExpressLoader.this, holder);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(request);
    }
}
