/*
 * A ListView that stays fixed under drag gestures. Touch-down and touch-up events are still
 * dispatched, so taps on items keep working, while drag moves are dropped.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollDisabledListView extends ListView {
    public ScrollDisabledListView(Context context) {
        super(context);
    }

    public ScrollDisabledListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ScrollDisabledListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ScrollDisabledListView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returning true marks the move as handled without passing it on, so the list never
        // scrolls by dragging.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
