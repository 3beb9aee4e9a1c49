/*
 * Serializable row shown under a JunkGroup. Its children list stays null until initChildren, which
 * JunkMergeList calls for expandable rows before adding names.
 */
package com.melnovio.memoryclean.boost.junk.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkSubItem implements Serializable {
    public Bitmap icon;
    public String label;//显示在列表中的名字
    public String packageName;
    public String path;
    public boolean removable;
    public long size;
    public boolean system;

    public boolean hasChildren = false;//是否有子对象
    public String detail = "";
    public List children = null;//子对象

    /**
     * Replaces any existing list, dropping names already added.
     */
    public final void initChildren() {
        children = new ArrayList();
    }
}
