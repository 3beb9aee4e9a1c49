/*
 * Shows a Google AdMob NativeExpressAdView inside the shared ad_layout container for a CleanItem.
 * createView inflates the layout and keeps the container, and setData, which must come after it,
 * moves the ad view into that container and reports the item finished to CleanManager.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.e.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;

public class AdMobNativeRenderer extends ItemHolder {
    View rootView;
    FrameLayout adContainer;

    public AdMobNativeRenderer(CleanItem item, Context context) {
        super(item, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, viewGroup, false);
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    @Override
    public View setData(Object data) {
        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) data;
        // A View can have only one parent, so an ad view still attached elsewhere is detached
        // first; the cast assumes that parent is a FrameLayout, and removeAllViews also clears any
        // other children it holds.
        ViewParent viewParent = nativeExpressAdView.getParent();
        if (viewParent != null)
            ((FrameLayout) viewParent).removeAllViews();
        // Clears any earlier ad so the container holds only this one.
        adContainer.removeAllViews();
        adContainer.addView(nativeExpressAdView);
        CleanManager.onItemFinished(item);
        return rootView;
    }
}
