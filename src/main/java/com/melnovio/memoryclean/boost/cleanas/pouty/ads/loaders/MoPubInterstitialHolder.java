/*
 * An item for a MoPub interstitial. Its holder creates no view, and setData casts the loaded ad to
 * MoPubInterstitial, shows it full screen and returns null. It does not override isRemovable, so
 * its expiry is whatever CleanItem gives.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;

public class MoPubInterstitialHolder extends CleanItem {

    public MoPubInterstitialHolder(TaskKey key) {
        super(key);
    }

    @Override
    protected ItemHolder createHolder(Context application) {
    	return new ItemHolder(this, application) {
			
			@Override
			public View setData(Object ad) {
		        MoPubInterstitial  mSampleInterstitial = (MoPubInterstitial)ad;
		        mSampleInterstitial.show();
				return null;
			}
			
			@Override
			public View createView(ViewGroup parent) {
				return null;
			}
		};

    }

}
