// Stand-in for the MoPub SDK's Preconditions: the argument check its renderers call.
package com.mopub.common;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
