/*
 * Holds the settings for one scan, all supplied together at construction: a list of processes, a
 * set of excluded entries, a list of names and a priority number.
 */
package com.melnovio.memoryclean.boost.commonss.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanConfig {

    /**
     * These fields are public static and not final, so any code can reassign the mode numbers at
     * run time, and every user of the class then sees the new value.
     */
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    private int priority = 0;

    /**
     * The collections are raw-typed, so the compiler does not check their element types. The
     * constructor replaces these initial empty collections.
     */
    private List names = new ArrayList<String>();

    private List processes = new ArrayList<>();

    private Set excluded = new HashSet<String>();



    /**
     * Stores the given references without copying them, so later changes the caller makes to these
     * collections also appear here. Null arguments are stored as null.
     */
    public ScanConfig(List procList, Set whiteList, List nameList, int paraPriority) {
        processes = procList;
        excluded = whiteList;
        names = nameList;
        priority = paraPriority;
    }

}
