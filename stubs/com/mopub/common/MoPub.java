// Stand-in for the MoPub SDK's MoPub: an ad service that is not rebuilt; the stand-in sends no location.
package com.mopub.common;

public class MoPub {

    public enum LocationAwareness {
        TRUNCATED
    }

    private MoPub() {
    }

    public static void setLocationAwareness(LocationAwareness locationAwareness) {
    }

    public static void setLocationPrecision(int precision) {
    }
}
