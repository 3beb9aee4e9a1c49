/*
 * Binds every native item to an AdMobNativeRenderer, with no branching on the key, type or
 * category, so all display logic lives in that renderer.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.e.render.AdMobNativeRenderer;

/**
 * 原生广告
 */
public class NativeAdLoader extends CleanItem {

    public NativeAdLoader(TaskKey key) {
        super(key);
    }

    @Override
    public ItemHolder createHolder(Context context) {
        return new AdMobNativeRenderer(this, context);
    }
}
