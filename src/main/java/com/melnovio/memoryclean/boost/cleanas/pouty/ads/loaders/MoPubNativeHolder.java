/*
 * An item for a MoPub native ad whose holder is a MoPubNativeRenderer built with this item and the
 * given context, so building and filling the native view happen in that renderer.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.ItemHolder;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.e.render.MoPubNativeRenderer;

public class MoPubNativeHolder extends CleanItem {

    public MoPubNativeHolder(TaskKey key) {
        super(key);
    }

    @Override
    protected ItemHolder createHolder(Context application) {
        return new MoPubNativeRenderer(this, application);
    }

}
