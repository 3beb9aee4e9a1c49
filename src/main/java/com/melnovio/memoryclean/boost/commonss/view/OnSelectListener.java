/*
 * Callback giving the position of the item chosen in a menu.
 */
package com.melnovio.memoryclean.boost.commonss.view;

public interface OnSelectListener {
    void onSelect(int position);
}
