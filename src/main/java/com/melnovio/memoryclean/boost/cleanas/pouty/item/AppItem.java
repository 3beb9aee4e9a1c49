/*
 * A plain holder of three ints; TaskRepository copies category and pid into a TaskKey unchanged.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.item;

/**
 * One entry of a slot's list: slot type, network category and ad kind (pid) of a TaskKey.
 */
public class AppItem {
    public int type;
    public int category;
    public int pid;

    public AppItem(int type, int category, int pid) {
        this.type = type;
        this.category = category;
        this.pid = pid;
    }
}
