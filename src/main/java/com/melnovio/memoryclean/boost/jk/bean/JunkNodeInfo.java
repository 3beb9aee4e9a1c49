package com.melnovio.memoryclean.boost.jk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public final class JunkNodeInfo implements Serializable {
    public String title;
    public String summary;
    public boolean selected;
    public ArrayList children;
    public boolean showIcon = true;
    public boolean locked = false;
    public boolean visible = true;
    public boolean expanded = false;
    public boolean enabled = true;
    public boolean finished = false;
    public boolean cleaned = false;
    public boolean hidden = false;
    public boolean removable = false;
    public boolean expandable = false;
}
