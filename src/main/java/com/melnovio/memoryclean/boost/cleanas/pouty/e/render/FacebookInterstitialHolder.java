/*
 * Shows a Facebook NativeAd as a full-screen view. createView switches to the container's Activity
 * context when one is available, registers this holder with InActivity, starts it, and inflates
 * the ad layout into a match-parent frame. setData binds the ad once, sizes the media view to the
 * screen, adds the AdChoices icon and registers clickable views according to the configured click
 * mode. getView logs the shown event and reports the item finished.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.e.render;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.melnovio.memoryclean.boost.cleanas.pouty.activities.InActivity;
import com.melnovio.memoryclean.boost.cleanas.pouty.util.DimensionUtils;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.ads.AdTimeGate;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.SimpleItemHolder;

import java.util.ArrayList;
import java.util.List;

public class FacebookInterstitialHolder extends SimpleItemHolder {
    View rootView;
    FrameLayout adContainer;
    TextView titleView;
    private TextView subtitleView;
    MediaView mediaView;
    Button ctaButton;
    ImageView iconView;
    FrameLayout imageContainer;
    /**
     * Created on the first binding only and then kept for the life of the holder.
     */
    AdChoicesView adChoicesView;

    public FacebookInterstitialHolder(CleanItem item, Context context) {
        super(item, context);
    }

    @Override
    public View getView(){
        // Logging and finishing happen when the view is fetched rather than at bind time, so they
        // run again on every getView call.
        EventTracker.trackEventFlag(AdTimeGate.adShownEvent, !item.isUnset());
        CleanManager.onItemFinished(item);
        return rootView;
    }

    @Override
    public View createView(ViewGroup container){
        // The container's context replaces the stored one only when it is an Activity, so the
        // inflater, the display lookup and the AdChoicesView below all use that Activity. A null
        // container keeps the constructor's context.
        if (container != null && container.getContext() instanceof Activity) {
            context = container.getContext();
        }
        InActivity.register(this);
        InActivity.start(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_match_interstitial,container,false);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.ad_container);
        // With attachToRoot true the inflater returns the ad_container frame itself, which is why
        // the cast to FrameLayout holds. That frame is what later gets the AdChoices icon and the
        // click registration.
        adContainer = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.facebook_intersitial_ads,frameLayout,true);
        iconView = (ImageView)adContainer.findViewById(R.id.nativeAdIcon);
        titleView = (TextView)adContainer.findViewById(R.id.nativeAdTitle);
        subtitleView = (TextView) adContainer.findViewById(R.id.nativeAdSubTitle);
        mediaView = (MediaView)adContainer.findViewById(R.id.nativeAdMedia);
        ctaButton = (Button)adContainer.findViewById(R.id.nativeAdCallToAction);
        imageContainer = (FrameLayout)adContainer.findViewById(R.id.layout_fb_image);
        return rootView;
    }

    @Override
    public View setData(final Object object){
        final NativeAd nativeAd = (NativeAd)object;
        // The CTA button's tag serves as the bound marker. Once it holds a NativeAd, later calls
        // return the root without touching the views, so the first ad stays shown.
        if (ctaButton.getTag() != null) {
            return rootView;
        }
        ctaButton.setTag(nativeAd);
        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);
        titleView.setText(nativeAd.getAdTitle());
        subtitleView.setText(nativeAd.getAdSubtitle());
        // Download and display the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
        // The media view takes the full screen width and a third of the screen height, read from
        // the default display's metrics. On a 1080 by 1920 screen that gives 1080 by 640 pixels.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(windowWidth,displayMetrics.heightPixels/3);
        mediaView.setLayoutParams(layoutParams);
        mediaView.setNativeAd(nativeAd);

        if(adChoicesView == null) {
            // The icon is a 24dp square pinned to the bottom-start corner of the ad frame.
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams adChoiceLayoutParams =
                    new FrameLayout.LayoutParams(DimensionUtils.dpToPx(context, 24), DimensionUtils.dpToPx(context, 24));
            adChoiceLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
            adContainer.addView(adChoicesView, adChoiceLayoutParams);
        }

        // Click mode 1 registers the whole frame, mode 2 only the CTA button and media view, and
        // mode 3 only the CTA button. Any other value falls back to the whole frame, the same as
        // mode 1.
        int clickMode = CleanSettings.getClickMode(context,item.getType());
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
        return rootView;
    }
}
