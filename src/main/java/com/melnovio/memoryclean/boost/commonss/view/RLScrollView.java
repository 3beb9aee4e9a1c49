/*
 * A ScrollView that passes each scroll position change to one optional listener. The constructors
 * chain down to the three-argument form with defStyleAttr 0.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RLScrollView extends ScrollView {
    private ScrollListener listener;

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public RLScrollView(Context context) {
        this(context, null);
    }

    public RLScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RLScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first so the view's own handling is done before the listener sees
        // the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.listener != null) {
            this.listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * A single listener is held, so setting another one replaces it; null stops the callbacks.
     */
    public void setOnScrollListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }
}
