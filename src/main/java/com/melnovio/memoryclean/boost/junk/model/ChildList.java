/*
 * Junk entry holding an ordered children list, where addChild also copies each new child into
 * activeChildren, but only while syncActive is set, and syncActive starts false.
 */
package com.melnovio.memoryclean.boost.junk.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChildList extends BaseJunk implements Serializable {
    List children = new ArrayList();
    List activeChildren = new ArrayList();
    boolean syncActive = false;

    public List getChildren() {
        return children;
    }

    public void addChild(Object obj) {
        children.add(obj);
        if (syncActive) {
            activeChildren.add(obj);
        }
    }
}
