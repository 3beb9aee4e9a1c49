/*
 * Formats byte sizes through MemoryInfoHelper, scaling them up for one decoded manufacturer, and
 * tests strings for emptiness, including one decoded placeholder.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.os.Build;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class FormatUtils {

    public static String formatSize(Context context, long wellSize) {
        if (android.os.Build.MANUFACTURER.equals(StringDecoder.decode("")))  {
            // For that manufacturer the size is scaled before formatting and truncated by the
            // cast. For example, 1,000,000 bytes become 1,073,742.
            return MemoryInfoHelper.formatSize(context, (long) (wellSize * 1.073742));
        } else {
            return MemoryInfoHelper.formatSize(context, wellSize);
        }
    }

    public static boolean isEmpty(CharSequence str) {
        // Also empty when the text equals the decoded marker. These equals calls compare with
        // Strings, so other CharSequence types match only when equals says so.
        if (str == null || str.equals("") || str.equals( StringDecoder.decode(""))) {
            return true;
        }
        return false;
    }

}
