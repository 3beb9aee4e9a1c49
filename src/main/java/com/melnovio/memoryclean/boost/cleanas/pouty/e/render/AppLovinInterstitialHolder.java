/*
 * Shows an AdInfo ad as a full-screen view. createView registers this holder with InActivity,
 * starts it, and inflates a match-parent frame with the ad layout inside. setData fills in the
 * texts and images and wires the button, and getView reports the item finished and returns the
 * same root. createView must run before setData, because setData writes into the views that
 * createView looks up.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.e.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.pouty.activities.InActivity;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.AdInfo;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.SimpleItemHolder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class AppLovinInterstitialHolder extends SimpleItemHolder {
    /**
     * These view fields are null until createView assigns them.
     */
    private TextView titleView;
    private TextView descView;
    private ImageView smallImageView;
    private ImageView bigImageView;
    private Button downloadButton;
    private View rootView;

    public AppLovinInterstitialHolder(CleanItem item, Context context) {
        super(item, context);
    }

    @Override
    public View getView(){
        // Finishing is reported each time the view is fetched, not when the data is bound.
        CleanManager.onItemFinished(item);
        return rootView;
    }

    @Override
    public View createView(ViewGroup container){
        InActivity.register(this);
        InActivity.start(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_match_interstitial,container,false);
        // Replaces the params the inflater derived from container, so the root fills its parent in
        // both directions.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.ad_container);
        // With attachToRoot true the inflater returns its root, so view is the ad_container frame
        // itself, and the lookups below search the newly added ad layout through it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_applovin_interstitial,frameLayout,true);
        bigImageView = (ImageView)view.findViewById(R.id.iv_big_image);
        smallImageView = (ImageView)view.findViewById(R.id.iv_little_image);
        titleView = (TextView)view.findViewById(R.id.tv_ad_title);
        descView = (TextView)view.findViewById(R.id.tv_ad_desc);
        downloadButton = (Button)view.findViewById(R.id.btn_ad_download);
        return rootView;
    }

    @Override
    public View setData(final Object item){
        // The parameter item is the AdInfo and shadows the holder's own item field. A non-AdInfo
        // argument fails here with ClassCastException.
        AdInfo adInfo = (AdInfo)item;
        titleView.setText(adInfo.title);
        descView.setText(adInfo.description);
        downloadButton.setText(adInfo.buttonText);
        // NO_CACHE and NO_STORE make Picasso bypass its memory cache in both directions, so a
        // bitmap is neither reused from it nor kept in it.
        Picasso.with(context).load(adInfo.bigImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(bigImageView);
        Picasso.with(context).load(adInfo.smallImageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(smallImageView);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppLovinInterstitialHolder.this.item is the holder's CleanItem and is reported
                // removed first. The bare item in the next call is the AdInfo parameter, whose
                // clickUrl is opened, and any exception or error from opening it is caught and
                // dropped.
                CleanManager.onItemRemoved(AppLovinInterstitialHolder.this.item);
                try {
                    CleanSettings.openUrl(context, null, ((AdInfo) item).clickUrl);
                }catch (Exception e){}catch (Throwable e){}
            }
        });
        return rootView;
    }
}
