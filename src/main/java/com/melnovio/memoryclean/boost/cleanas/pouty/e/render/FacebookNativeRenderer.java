/*
 * Binds a Facebook Audience Network NativeAd into a native ad layout nested inside ad_layout.
 * createView prefers the parent's Activity context, inflates both layouts and looks up the icon,
 * title, body, media, call-to-action and cover views; setData must follow it. setData fills text
 * and images once per holder and sizes the media view from the cover image's aspect ratio. It also
 * adds an AdChoices badge, registers clickable views by the click mode from CleanSettings, tracks
 * the shown event and tells CleanManager the item is finished. The call-to-action button's tag
 * marks a holder that is already bound.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.e.render;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.ads.AdTimeGate;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeRenderer extends ItemHolder {
    View rootView;
    FrameLayout adContainer;
    ImageView iconView;
    TextView titleView;
    TextView bodyView;
    MediaView mediaView;
    Button ctaButton;
    FrameLayout coverLayout;
    AdChoicesView adChoicesView;

    public FacebookNativeRenderer(CleanItem item, Context context) {
        super(item, context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Context groupContext = viewGroup.getContext();
        // Replaces the holder's context with an Activity when the parent has one; that context is
        // used for inflation here and, in setData, for display metrics and the AdChoicesView.
        if (groupContext != null && groupContext instanceof Activity) {
            context = groupContext;
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, viewGroup, false);
        FrameLayout frameLayout = rootView.findViewById(R.id.ad_container);
        // With attachToRoot true, inflate returns frameLayout itself, so adContainer is the outer
        // ad_container and the lookups below search the native layout inflated inside it.
        adContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.facebook_native_ads_main_charge, frameLayout, true);
        iconView = adContainer.findViewById(R.id.nativeAdIcon);
        titleView = adContainer.findViewById(R.id.nativeAdTitle);
        bodyView = adContainer.findViewById(R.id.nativeAdBody);
        mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        coverLayout = adContainer.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View setData(Object data) {
        NativeAd nativeAd = (NativeAd) data;
        // A set tag means this holder already shows an ad; later calls return the existing view
        // without rebinding, even for a different NativeAd, and without reporting finished again.
        if (ctaButton.getTag() != null) {
            return rootView;
        }
        ctaButton.setTag(nativeAd);
        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);
        titleView.setText(nativeAd.getAdTitle());
        bodyView.setText(nativeAd.getAdBody());
        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
        }
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        int adImgWidth = coverImage.getWidth();
        int adImgHeight = coverImage.getHeight();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels - DimensionUtils.dpToPx(context, 16);
        // Width is the screen width minus 16dp and height keeps the cover's ratio: on a 1080 px
        // screen where 16dp is 48 px, width is 1032, and a 1200x628 cover gives 1032 / 1200 * 628
        // = 540, which stays under a 1920 px screen's cap of 640.
        int height = (int) ((double) width / adImgWidth * adImgHeight);
        //限制高度，不超过屏幕高度的三分之一
        height = height > (metrics.heightPixels / 3) ? (metrics.heightPixels / 3) : height;
        //最大宽度并不超过屏幕宽度
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        mediaView.setNativeAd(nativeAd);
        // The badge is created and added only once per holder.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimensionUtils.dpToPx(context, 24), DimensionUtils.dpToPx(context, 24));
            params.gravity = Gravity.END;
            adContainer.addView(adChoicesView, params);
        }

        // Mode 1 and any unknown value make the whole container clickable, mode 2 limits clicks to
        // the button and media view, and mode 3 to the button only.
        int clickMode = CleanSettings.getClickMode(context, item.getType());
        List<View> clickableViews = new ArrayList<>();
        if (clickMode == 1) {
            nativeAd.registerViewForInteraction(adContainer);
        } else if (clickMode == 2) {
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
        } else if (clickMode == 3) {
            clickableViews.add(ctaButton);
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
        } else {
            nativeAd.registerViewForInteraction(adContainer);
        }

        // Reached only on the first binding, so the shown event and finished report happen once
        // per holder.
        EventTracker.trackEventFlag(AdTimeGate.adShownEvent, !item.isUnset());
        CleanManager.onItemFinished(item);
        return rootView;
    }
}
