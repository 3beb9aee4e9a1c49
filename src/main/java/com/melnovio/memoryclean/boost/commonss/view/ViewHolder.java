/*
 * Holds a row's TextView so the adapter can reuse it without looking it up again.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.widget.TextView;

public class ViewHolder {
    public TextView textView;
}
