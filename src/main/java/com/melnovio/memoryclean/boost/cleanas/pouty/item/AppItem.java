package com.melnovio.memoryclean.boost.cleanas.pouty.item;

/**
 * One entry of a slot's list: slot type, network category and ad kind (pid) of a TaskKey.
 */
public class AppItem {
    public int firstCode;
    public int secondCode;
    public int thirdCode;

    public AppItem(int firstCode, int secondCode, int thirdCode) {
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.thirdCode = thirdCode;
    }
}
