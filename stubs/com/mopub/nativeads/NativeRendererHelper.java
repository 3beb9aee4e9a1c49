// Stand-in for the MoPub SDK's NativeRendererHelper: fills a native ad's views. The stand-in's ads have no
// privacy icon and no extras, so those two calls have nothing to fill.
package com.mopub.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

public class NativeRendererHelper {

    private NativeRendererHelper() {
    }

    public static void addTextView(TextView textView, String contents) {
        if (textView != null) {
            textView.setText(contents);
        }
    }

    public static void addPrivacyInformationIcon(ImageView imageView, String imageUrl, String clickThroughUrl) {
    }

    public static void updateExtras(View view, Map<String, Integer> extrasIds, Map<String, Object> extras) {
    }
}
