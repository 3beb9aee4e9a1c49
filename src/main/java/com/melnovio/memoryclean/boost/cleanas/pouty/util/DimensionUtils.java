/*
 * Converts between dp and pixels using the display density, rounding to the nearest int: at
 * density 2.75, 16 dp gives 44 px.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.util;

import android.content.Context;

public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
