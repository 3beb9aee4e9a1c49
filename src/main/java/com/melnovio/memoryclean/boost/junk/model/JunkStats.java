/*
 * Plain holder for running size totals and a title resource id.
 */
package com.melnovio.memoryclean.boost.junk.model;

public final class JunkStats {
    public long totalSize;
    public long cleanedSize;
    public int titleResId;
}
