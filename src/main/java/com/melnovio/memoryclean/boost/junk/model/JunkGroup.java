/*
 * Final ChildList whose rows are JunkSubItem entries, added through the typed addSubItem.
 */
package com.melnovio.memoryclean.boost.junk.model;

import java.io.Serializable;

public final class JunkGroup extends ChildList implements Serializable {

    public final void addSubItem(JunkSubItem s) {
        super.addChild(s);
    }

}
