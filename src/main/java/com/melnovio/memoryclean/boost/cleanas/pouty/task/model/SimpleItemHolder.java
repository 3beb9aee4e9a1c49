/*
 * Adds getView to ItemHolder so subclasses expose their built view directly.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.model;

import android.content.Context;
import android.view.View;

public abstract class SimpleItemHolder extends ItemHolder {
    public SimpleItemHolder(CleanItem cleanItem, Context context) {
        super(cleanItem, context);
    }

    public abstract View getView();
}
