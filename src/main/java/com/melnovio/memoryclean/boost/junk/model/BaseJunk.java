/*
 * Serializable base entry holding an untyped payload, a checked flag that JunkMergeList sums by,
 * and a sortOrder value.
 */
package com.melnovio.memoryclean.boost.junk.model;

import java.io.Serializable;

public class BaseJunk implements Serializable {
    Object payload;

    public boolean checked = false;

    public int sortOrder = 0;

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object obj) {
        payload = obj;
    }

    public void setChecked(boolean s) {
        checked = s;
    }
}
