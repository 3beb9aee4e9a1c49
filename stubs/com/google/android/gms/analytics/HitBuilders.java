// Stand-in for Google Analytics' HitBuilders: builds the hits a Tracker sends; the stand-in's hits are empty.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        /**
         * Always empty, without the hit type the SDK's map carries.
         */
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
