/*
 * Serializable holder of a name, a label, a count and a path, set directly by callers.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import java.io.Serializable;

public final class LabelInfo implements Serializable {

    /** 包名 **/
    public String name;
    /** 标签 **/
    public String label;

    public int count = 0;

    public String path;
}
