package com.melnovio.memoryclean.boost.junk;

import android.app.Activity;

public class JunkTarget {
    private Class<? extends Activity> activityClass;
    private boolean enabled = false;

    private final String label;

    public JunkTarget(final Class<? extends Activity> activityClass, final boolean enabled,
                      final String label) {
        super();
        this.activityClass = activityClass;
        this.enabled = enabled;

        this.label = label;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

}
