// Stand-in for the MoPub SDK's StaticNativeAd: the stand-in's plain native ad, with empty texts and no images.
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class StaticNativeAd extends BaseNativeAd {

    StaticNativeAd() {
    }

    /**
     * The texts are empty strings, where an SDK ad with no title or text gives null.
     */
    public String getTitle() {
        return "";
    }

    public String getText() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    public Map<String, Object> getExtras() {
        return new HashMap<>();
    }
}
