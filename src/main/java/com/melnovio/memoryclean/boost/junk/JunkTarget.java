/*
 * Pairs an Activity class with a safe flag and a source string. All three are set in the
 * constructor and read through getters, and there are no setters, so they do not change after
 * construction.
 */
package com.melnovio.memoryclean.boost.junk;

import android.app.Activity;

public class JunkTarget {
    private Class<? extends Activity> activityClass;
    private boolean safe = false;

    private final String source;

    public JunkTarget(final Class<? extends Activity> activityClass, final boolean safe,
                      final String source) {
        super();
        this.activityClass = activityClass;
        this.safe = safe;

        this.source = source;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public boolean isSafe() {
        return safe;
    }

    public String getSource() {
        return source;
    }

}
