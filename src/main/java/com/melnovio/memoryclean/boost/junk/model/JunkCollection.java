/*
 * Junk entry whose items list, made in the constructor, holds the names JunkMergeList has already
 * folded into its size.
 */
package com.melnovio.memoryclean.boost.junk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JunkCollection extends BaseJunk implements Serializable {

    List items = null;

    public JunkCollection() {
        items = new ArrayList();
    }

    public final List getItems() {
        return items;
    }

}
