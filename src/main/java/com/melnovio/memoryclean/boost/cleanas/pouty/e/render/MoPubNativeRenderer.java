/*
 * Renders a MoPub native ad into ad_layout's container with a view binder chosen by item type.
 * createView inflates the layout and must come first. setData attaches a click listener that
 * removes the item from CleanManager and, when the ad's renderer is a MoPubNativeAdRenderer, hands
 * it the binder from getTemplate. It then creates, prepares and renders the ad view, swaps it into
 * the container and reports the item finished.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.e.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.SpecialCodeChecker;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.ads.MoPubNativeAdRenderer;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.ads.NativeAdViewBinder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;

public class MoPubNativeRenderer extends ItemHolder {

    private View rootView;
    private FrameLayout adContainer;
    /**
     * Built at most once per holder by getTemplate and reused on every later call.
     */
    private NativeAdViewBinder cachedTemplate;

    public MoPubNativeRenderer(CleanItem item, Context context) {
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
        NativeAd nativeAd = (NativeAd) data;
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {
                // Clicks remove the item from CleanManager; impressions are ignored.
                CleanManager.onItemRemoved(item);
            }
        });
        MoPubAdRenderer moPubAdRenderer = nativeAd.getMoPubAdRenderer();
        // Renderers of any other type keep whatever binder they already have.
        if (moPubAdRenderer instanceof MoPubNativeAdRenderer) {
            ((MoPubNativeAdRenderer) moPubAdRenderer).setViewBinder(getTemplate());
        }
        // The ad view is created against the container, prepared and rendered before it replaces
        // the container's old content.
        View adView = nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        CleanManager.onItemFinished(item);
        return rootView;
    }

    public NativeAdViewBinder getTemplate() {
        if (cachedTemplate != null) {
            return cachedTemplate;
        }
        // The layout depends on the item type via SpecialCodeChecker; both binders map the same
        // view ids. Because the result is cached, the type is only consulted on the first call.
        if (SpecialCodeChecker.isSpecialCode(item.getType())) {
            cachedTemplate =  new NativeAdViewBinder.Builder(R.layout.kuklu_native_ads_no_image)
                    .titleId(R.id.tv_ad_title)
                    .textId(R.id.tv_ad_desc)
                    .mainImageId(R.id.iv_big_image)
                    .iconId(R.id.iv_little_image)
                    .ctaId(R.id.btn_ad_download)
                    .build();
        } else {
            cachedTemplate =  new NativeAdViewBinder.Builder(R.layout.kuklu_native_ads)
                    .titleId(R.id.tv_ad_title)
                    .textId(R.id.tv_ad_desc)
                    .mainImageId(R.id.iv_big_image)
                    .iconId(R.id.iv_little_image)
                    .ctaId(R.id.btn_ad_download)
                    .build();

        }
        return cachedTemplate;
    }
}
