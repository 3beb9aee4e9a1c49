/*
 * Keeps every added entry in all and, while enabled, also in visible, so close can empty the
 * visible view and open can rebuild it from all.
 */
package com.melnovio.memoryclean.boost.junk.model;

import java.util.ArrayList;
import java.util.List;

public class JunkList extends BaseJunk {

    public List<BaseJunk> all = new ArrayList<BaseJunk>();

    /**
     * While enabled, this mirrors all in the same order. After close it stays empty until open
     * copies all back in.
     */
    protected List visible = new ArrayList();

    public boolean enabled = true;

    public void add(BaseJunk junk) {
        all.add(junk);
        if (enabled) {
            visible.add(junk);
        }
    }

    /**
     * The same index is used for both lists, which holds because visible equals all whenever
     * enabled.
     */
    public void add(BaseJunk junk, int index) {
        all.add(index, junk);
        if (enabled) {
            visible.add(index, junk);
        }
    }

    public void clear() {
        all.clear();
        if (enabled) {
            visible.clear();
        }
    }

    public List getVisible() {
        return visible;
    }

    public void close() {
        enabled = false;
        visible.clear();
    }

    public List<BaseJunk> getAll() {
        return all;
    }

    public void open() {
        enabled = true;
        visible.clear();
        visible.addAll(all);
    }

}
