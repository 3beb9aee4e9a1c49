/*
 * Converts dp to whole pixels using the display density, rounded to nearest: 10 dp at density 2.0
 * gives 20 px, and 1.3 dp at 1.5 gives 2 px.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {

    public static int dpToPx(float dp, Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
