/*
 * Works out the display size of a merged junk list by summing its items' sizes.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;

import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;
import com.melnovio.memoryclean.boost.junk.model.JunkMergeList;
import com.melnovio.memoryclean.boost.junk.model.JunkStats;

public class JunkSizeUtils{
    public static String formatJunkSize(JunkMergeList mList, String stringSize, Context context) {
        // Only when the list carries a payload is the total recomputed; otherwise the given string
        // is returned unchanged. Each item's payload must be a JunkItem or the cast throws. For
        // example, items of 100 and 250 bytes give 350 bytes, formatted.
        JunkStats mGlobalInfo = (JunkStats) mList.getPayload();
        if (mGlobalInfo != null) {
            long totalCacheBytes = 0;
            for (BaseJunk info : mList.all) {
                totalCacheBytes += ((JunkItem) info.getPayload()).size;
            }
            stringSize = FormatUtils.formatSize(context, totalCacheBytes);
        }
        return stringSize;
    }
}
