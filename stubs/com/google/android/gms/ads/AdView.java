// Stand-in for the Google Mobile Ads SDK's AdView (banner): a service that is not rebuilt; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
