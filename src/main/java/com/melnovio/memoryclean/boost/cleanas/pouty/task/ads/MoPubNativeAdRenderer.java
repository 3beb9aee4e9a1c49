/*
 * Renders static native ads for MoPub into a layout described by a NativeAdViewBinder.
 * createAdView inflates the binder's layout. renderAdView casts the ad to StaticNativeAd, and
 * renderNativeAd then finds or builds a NativeAdViewHolder for that view, fills in text, images,
 * the privacy icon and extras, and makes the root visible. setViewBinder must be called before
 * either method, because both read the binder.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

public class MoPubNativeAdRenderer implements MoPubAdRenderer {
    private NativeAdViewBinder viewBinder;
    /**
     * The map is keyed weakly by ad view, so a holder is reused for each render of the same view,
     * and its entry disappears once the view is garbage collected.
     */
    private WeakHashMap<View, NativeAdViewHolder> holderCache;
    
    public MoPubNativeAdRenderer() {
        this.holderCache = new WeakHashMap<>();
    }
 
    private void setViewVisibility(final NativeAdViewHolder holder, final int visibility) {
        // A holder whose lookups failed has no root view, so its visibility is left alone.
        if (holder.rootView!=null) {
            holder.rootView.setVisibility(visibility);
        }
    }

    private void bindAdViews(NativeAdViewHolder holder, StaticNativeAd staticNativeAd) {
        NativeRendererHelper.addTextView(holder.titleView, staticNativeAd.getTitle());
        NativeRendererHelper.addTextView(holder.textView, staticNativeAd.getText());
        NativeRendererHelper.addTextView(holder.ctaView, staticNativeAd.getCallToAction());
        NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), holder.mainImageView);
        NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), holder.iconView);
        NativeRendererHelper.addPrivacyInformationIcon(holder.privacyIconView, staticNativeAd.getPrivacyInformationIconImageUrl(), staticNativeAd.getPrivacyInformationIconClickThroughUrl());
    }
 
    public void renderNativeAd(final View view, final StaticNativeAd staticNativeAd) {
        // The first render of a view builds its holder. If that build failed because of a wrong
        // view type, the empty holder is cached and reused for that view.
        NativeAdViewHolder holder = this.holderCache.get(view);
        if (holder==null) {
            holder = NativeAdViewHolder.create(view, this.viewBinder);
            this.holderCache.put(view, holder);
        }
        this.bindAdViews(holder, staticNativeAd);
        NativeRendererHelper.updateExtras(holder.rootView, this.viewBinder.extrasKeys, staticNativeAd.getExtras());
        this.setViewVisibility(holder, View.VISIBLE);
    }
 
    public void setViewBinder(final NativeAdViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
 
    @Override
    public View createAdView(final Context context, final ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(this.viewBinder.layoutId, viewGroup, false);
    }
 
    @Override
    public void renderAdView(final View view, final BaseNativeAd baseNativeAd) {
        this.renderNativeAd(view, (StaticNativeAd)baseNativeAd);
    }
 
    @Override
    public boolean supports(final BaseNativeAd baseNativeAd) {
        // A null ad throws. Only StaticNativeAd is accepted, which is the type renderAdView casts
        // to.
        Preconditions.checkNotNull(baseNativeAd);
        return baseNativeAd instanceof StaticNativeAd;
    }
}
