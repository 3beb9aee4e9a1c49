/*
 * An item that shows a banner AdView inside an inflated layout. createView inflates ad_layout and
 * keeps its ad_container; setData then moves the loaded AdView into that container and reports the
 * item finished to CleanManager. createView must run before setData, because setData uses the
 * container it sets. isRemovable ages the item out once it has been loaded longer than the
 * configured check interval.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

/**
 * Facebook横幅广告
 */
public class BannerAdLoader extends CleanItem {

    public BannerAdLoader(TaskKey key) {
        super(key);
    }

    @Override
    protected ItemHolder createHolder(Context application) {
        return new ItemHolder(this, application) {

            View rootView;
            FrameLayout adContainer;
            @Override
            public View createView(ViewGroup parent) {
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
                adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
                return rootView;
            }

            @Override
            public View setData(Object ad) {
                AdView adView = (AdView) ad;
                // An AdView still inside an earlier container is detached first, because a view
                // can have only one parent; the cast assumes that container is a FrameLayout.
                ViewParent parent = adView.getParent();
                if(parent != null) {
                    ((FrameLayout)parent).removeAllViews();
                }
                adContainer.removeAllViews();
                adContainer.addView(adView);
                CleanManager.onItemFinished(item);
                return rootView;
            }
        };
    }

    @Override
    public boolean isRemovable() {
        // An item whose startTime is 0 is never removable here.
        if(this.startTime != 0) {
            int checkInterval = CleanSettings.getCheckInterval(CCanApplication.getAppContext());
            long diff = System.currentTimeMillis() - this.startTime;
            // With the default 3600 seconds the limit is 3,600,000 ms, so an item loaded 61
            // minutes ago (3,660,000 ms) is removable and one loaded 59 minutes ago is not.
            if(diff > checkInterval * 1000) {
                return true;
            }
        }
        return false;
    }
}
