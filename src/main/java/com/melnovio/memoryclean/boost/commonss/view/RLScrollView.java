package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RLScrollView extends ScrollView {
    private ScrollListener listener;

    public interface ScrollListener {
        void onScrollChanged(int i, int i2, int i3, int i4);
    }

    public RLScrollView(Context context) {
        this(context, null);
    }

    public RLScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RLScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        if (this.listener != null) {
            this.listener.onScrollChanged(i, i2, i3, i4);
        }
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }
}
