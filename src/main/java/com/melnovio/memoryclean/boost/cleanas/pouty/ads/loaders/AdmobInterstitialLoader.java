/*
 * Wraps an already loaded AdMob InterstitialAd. Its holder makes no inline view, and handing the
 * ad to setData shows it full screen; both methods return null.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;

public class AdmobInterstitialLoader extends CleanItem {

    public AdmobInterstitialLoader(TaskKey key) {
        super(key);
    }

    @Override
    public ItemHolder createHolder(Context context) {
        return new ItemHolder(this, context) {
            @Override
            public View createView(ViewGroup parent) {
                return null;
            }

            // The data must be an InterstitialAd, otherwise the cast throws ClassCastException.
            @Override
            public View setData(Object data) {
                InterstitialAd ad = (InterstitialAd) data;
                ad.show();
                return null;
            }
        };
    }
}
