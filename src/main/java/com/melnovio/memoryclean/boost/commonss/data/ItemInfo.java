/*
 * Holds a level and three strings, exposed only through getters. The TYPE_ constants give the
 * level values 1, 2 and 3 that callers compare against getLevel.
 */
package com.melnovio.memoryclean.boost.commonss.data;

/**
 * A junk whitelist entry: level 1 is a path, 2 and 3 a path with its package and description.
 */
public class ItemInfo {

    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public static int TYPE_THIRD = 3;

    private int level;
    private String title;
    private String summary;
    private String detail;

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetail() {
        return detail;
    }
}
