// Stand-in for the Facebook Audience Network SDK's AdSize: the size a banner is asked for.
package com.facebook.ads;

public class AdSize {
    /**
     * Carries no width or height here, unlike the SDK's size.
     */
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
