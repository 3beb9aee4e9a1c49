/*
 * Shows an AdInfo ad as an inline card. createView inflates an outer card with the ad layout
 * inside its ad_container frame. setData fills the card, sends the tracking URL, makes the ad
 * clickable and reports the item finished. setData relies on the views that createView found, so
 * the two calls must run in that order.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.e.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.pouty.http.HttpUtil;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.AdInfo;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.squareup.picasso.Picasso;

public class AppLovinNativeAdHolder extends ItemHolder{

    TextView titleView;
    TextView descView;
    ImageView smallImageView;
    ImageView bigImageView;
    TextView downloadButton;
    View containerView;
    View adView;

    public AppLovinNativeAdHolder(CleanItem item, Context context){
        super(item, context);
    }

    /**
     * Picasso loads url asynchronously into imageView with its default caching, unlike the
     * interstitial holder, which bypasses the memory cache.
     */
    private void loadImage(ImageView imageView, String url) {
        Picasso.with(context).load(url).into(imageView);
    }

    @Override
    public View createView(ViewGroup container){
        containerView = LayoutInflater.from(context).inflate(R.layout.ad_layout,container,false);
        FrameLayout frameLayout = (FrameLayout)containerView.findViewById(R.id.ad_container);
        // attachToRoot true returns the root, so adView is the ad_container frame, and the click
        // listener set on it later covers that whole frame.
        adView = LayoutInflater.from(context).inflate(R.layout.applovin_native_ads,frameLayout,true);
        bigImageView = (ImageView)adView.findViewById(R.id.iv_big_image);
        smallImageView = (ImageView)adView. findViewById(R.id.iv_little_image);
        titleView = (TextView)adView.findViewById(R.id.tv_ad_title);
        descView = (TextView)adView.findViewById(R.id.tv_ad_desc);
        downloadButton = (Button)adView.findViewById(R.id.btn_ad_download);
        return containerView;
    }

    @Override
    public View setData(final Object item){
        final AdInfo adInfo = (AdInfo)item;
        loadImage(bigImageView,adInfo.bigImageUrl);
        loadImage(smallImageView,adInfo.smallImageUrl);
        titleView.setText(adInfo.title);
        descView.setText(adInfo.description);
        downloadButton.setText(adInfo.buttonText);

        // Sends the tracking request on a new thread so the network call stays off the UI thread.
        // Each setData call starts another thread and sends the request again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.sendRequest(adInfo.trackingUrl);
            }
        }).start();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's CleanItem is reported removed before the click URL opens.
                // Exceptions and errors from openUrl are caught and dropped.
                CleanManager.onItemRemoved(AppLovinNativeAdHolder.this.item);
                try {
                    CleanSettings.openUrl(context, null, adInfo.clickUrl);
                }catch (Exception e){}catch (Throwable e){}
            }
        });
        // Finishing is reported as soon as the data is bound, whereas the interstitial holders
        // report it in getView.
        CleanManager.onItemFinished(this.item);
        return containerView;
    }
}
