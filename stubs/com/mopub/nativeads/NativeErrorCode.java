// Stand-in for the MoPub SDK's NativeErrorCode: why a native ad request failed.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NATIVE_RENDERER_CONFIGURATION_ERROR
}
