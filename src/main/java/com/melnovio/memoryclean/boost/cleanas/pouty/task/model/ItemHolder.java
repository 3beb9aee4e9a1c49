/*
 * Builds and fills the view shown for a CleanItem; CleanItem calls createView first, then setData,
 * and uses the View that setData returns.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemHolder {
    protected Context context;
    public CleanItem item;

    public ItemHolder(CleanItem cleanItem, Context context) {
        this.item = cleanItem;
        this.context = context;
    }

    public abstract View createView(ViewGroup viewGroup);

    public abstract View setData(Object data);
}
