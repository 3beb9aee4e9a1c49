/*
 * Serializable record of one entry's id, package name, title, path, cache label, size and rank;
 * all fields are public, and the class has no behavior.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import java.io.Serializable;

public final class ProcessDetail implements Serializable {

    /** id **/
    public int id;
    /** name **/
    public String packageName;
    /** title **/
    public String title;
    /** path **/
    public String path;
    /** cacheLabel **/
    public String cacheLabel;

    public int size;

    public int rank;
}
