// Stand-in for the Google Mobile Ads SDK's NativeExpressAdView: a service that is not rebuilt; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
