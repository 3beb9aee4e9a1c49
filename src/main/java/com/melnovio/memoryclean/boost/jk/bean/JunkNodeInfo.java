/*
 * Serializable holder of a junk-tree node's path, summary, extension filter and display and
 * cleaning flags, read and written directly; a new node starts visible, enabled, collapsed and not
 * cleaned.
 */
package com.melnovio.memoryclean.boost.jk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class JunkNodeInfo implements Serializable {
    public String path;
    public String summary;
    public boolean selected;
    public ArrayList extensions;
    public boolean allFiles = true;
    public boolean includeFolder = false;
    public boolean visible = true;
    public boolean expanded = false;
    public boolean enabled = true;
    public boolean finished = false;
    public boolean cleaned = false;
    public boolean hidden = false;
    public boolean skipSubfolders = false;
    public boolean expandable = false;
}
