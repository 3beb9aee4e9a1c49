// Stand-in for the Facebook Audience Network SDK's AdError: the error an ad listener is told of.
package com.facebook.ads;

public class AdError {
    public static final int LOAD_TOO_FREQUENTLY_ERROR_CODE = 1002;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
