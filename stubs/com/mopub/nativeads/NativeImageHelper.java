// Stand-in for the MoPub SDK's NativeImageHelper: the stand-in's ads have no image to load, so the view keeps
// what its layout shows.
package com.mopub.nativeads;

import android.widget.ImageView;

public class NativeImageHelper {

    private NativeImageHelper() {
    }

    public static void loadImageView(String url, ImageView imageView) {
    }
}
