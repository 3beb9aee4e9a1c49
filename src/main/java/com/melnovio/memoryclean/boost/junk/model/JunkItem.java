/*
 * Serializable record of one junk finding, made of identity fields (package, path, name, label), a
 * size, category and type codes, selection and display flags, and optional sets and lists. The
 * constructor fills the core fields and seeds children with one JunkSubItem built from the label,
 * the icon and the name. JunkMergeList reads category, sourceType, name, path, packageName,
 * relatedPaths, size, expandable and detail to decide whether a new finding merges with a listed
 * one.
 */
package com.melnovio.memoryclean.boost.junk.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class JunkItem implements Serializable {
    public String name;
    public String label;
    public String path;
    public String packageName;
    public Drawable icon;
    public Bitmap thumbnail;
    public boolean selected;
    public boolean cached;
    public long size;

    public int category;
    public int sourceType = 0;
    public int kind;
    public int progress;
    public int priority = 1;

    public boolean installed;
    public Set excludedPaths;
    public Set excludedNames;
    public Set relatedPaths;
    public Set tags;

    public String subtitle = "";
    public boolean hidden = false;

    public boolean expandable = false;
    public List children;

    public boolean expanded = false;
    public String detail = "";

    public List<RunningProcessBean> runningProcesses;
    public Set keywords;

    /**
     * The Bitmap icon parameter goes only to the seeded sub-item, so the Drawable icon field stays
     * null. The sub-item's packageName is copied from name, not from packageName.
     */
    public JunkItem(int category,
                    Bitmap thumbnail,
                    long size,
                    String packageName,
                    int kind,
                    boolean installed,
                    String label, String path, String name, Bitmap icon) {
        this.category = category;
        this.thumbnail = thumbnail;
        this.size = size;
        this.packageName = packageName;
        this.kind = kind;
        this.installed = installed;
        this.label = label;
        this.path = path;
        cached = false;
        progress = 0;
        this.name = name;
        children = new ArrayList();

        JunkSubItem sub = new JunkSubItem();
        sub.icon = icon;
        sub.system = true;
        sub.label = label;
        sub.packageName = this.name;
        children.add(sub);
    }

    /**
     * Throws NullPointerException when this item's packageName or otherItem is null. A null
     * packageName on otherItem just gives false.
     */
    public final boolean isSamePackage(JunkItem otherItem) {
        return this.packageName.equals(otherItem.packageName);
    }

    @Override
    public String toString() {
        // Joins packageName, path, label, name, category and size in that order. Each is preceded
        // by a StringDecoder.decode result, and one more closes the text.
        return StringDecoder.decode("")
                + packageName
                + StringDecoder.decode("")
                + path
                + StringDecoder.decode("")
                + label
                + StringDecoder.decode("")
                + name
                + StringDecoder.decode("")
                + category
                + StringDecoder.decode("")
                + size
                + StringDecoder.decode("");
    }

}
