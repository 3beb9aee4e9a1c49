/*
 * Process-wide static flags that record whether a junk scan or a clean is in progress.
 */
package com.melnovio.memoryclean.boost.junk;

public class CleanState {

    public static boolean isScanning = false;
    public static boolean isCleaning = false;
}
