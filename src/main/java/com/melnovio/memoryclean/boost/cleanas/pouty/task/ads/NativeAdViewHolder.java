/*
 * Caches the views a binder names inside one ad view, so each render skips the lookups. create
 * fills a new holder from the binder's ids. If a view found has the wrong type for its cast, it
 * returns the shared EMPTY_HOLDER instead, whose fields are all null.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NativeAdViewHolder {
    static final NativeAdViewHolder EMPTY_HOLDER;
    View rootView;
    TextView titleView;
    TextView textView;
    TextView ctaView;
    ImageView mainImageView;
    ImageView iconView;
    ImageView privacyIconView;
    
    private NativeAdViewHolder() {
    }
    
    /**
     * An id missing from the layout leaves its field null without failing. Only a view of the
     * wrong type triggers the fallback.
     */
    static NativeAdViewHolder create(final View view, final NativeAdViewBinder nativeAdViewBinder) {
        final NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder();
        nativeAdViewHolder.rootView = view;
        try {
            nativeAdViewHolder.titleView = (TextView)view.findViewById(nativeAdViewBinder.titleId);
            nativeAdViewHolder.textView = (TextView)view.findViewById(nativeAdViewBinder.textId);
            nativeAdViewHolder.ctaView = (TextView)view.findViewById(nativeAdViewBinder.ctaId);
            nativeAdViewHolder.mainImageView = (ImageView)view.findViewById(nativeAdViewBinder.mainImageId);
            nativeAdViewHolder.iconView = (ImageView)view.findViewById(nativeAdViewBinder.iconId);
            nativeAdViewHolder.privacyIconView = (ImageView)view.findViewById(nativeAdViewBinder.privacyIconId);
            return nativeAdViewHolder;
        }
        catch (ClassCastException ex) {
            return NativeAdViewHolder.EMPTY_HOLDER;
        }
    }
    
    static {
        // A single shared instance, so every failed create returns the same object.
        EMPTY_HOLDER = new NativeAdViewHolder();
    }
}
