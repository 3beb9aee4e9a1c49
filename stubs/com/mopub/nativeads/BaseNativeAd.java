// Stand-in for the MoPub SDK's BaseNativeAd: the data of a native ad that a MoPubAdRenderer renders.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
}
