// Stand-in for the MoPub SDK's MoPubErrorCode: why an interstitial failed; the stand-in's ads never fail.
package com.mopub.mobileads;

/**
 * Has no constants, unlike the SDK's, which lists many codes.
 */
public enum MoPubErrorCode {
}
