/*
 * Keeps one JunkItem reference that is set in the constructor and read back through getItem. There
 * is no setter, so the held reference cannot change after construction.
 */
package com.melnovio.memoryclean.boost.commonss.data;

import com.melnovio.memoryclean.boost.junk.model.JunkItem;

/**
 * Wrapper class for JunkItem
 *
 */
public final class JunkItemHolder {
    private JunkItem item = null;

    public JunkItemHolder(JunkItem item) {
        // Stores the reference as given, without copying it. A null item is kept and getItem
        // returns it as null.
        this.item = item;
    }

    public final JunkItem getItem() {
        return item;
    }
}
