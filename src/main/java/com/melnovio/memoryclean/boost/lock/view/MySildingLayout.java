/*
 * Implements OnTouchListener to drag its content to the right. A move scrolls by the finger's
 * distance from the down point, and a release starts a Scroller animation that goes either back to
 * rest or fully off to the right. computeScroll advances that animation frame by frame. After a
 * slide-out it calls the listener once and puts the content back in place.
 */
package com.melnovio.memoryclean.boost.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * Lets its content be dragged to the right; dragged past half its width it slides out and tells the listener.
 */
public class MySildingLayout extends RelativeLayout implements View.OnTouchListener {

    private Scroller scroller;
    private int downX;
    private boolean finishing = false;
    private OnSlidingFinishListener onSlidingFinishListener;

    public MySildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener listener) {
        this.onSlidingFinishListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative scrollX shifts the content right. The max with 0 ignores leftward
                // drags, so a finger 40 px left of its down point keeps the content at rest.
                scrollTo(-Math.max(x - downX, 0), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrollX = getScrollX();
                // Release decides by half the width. On a 1000 px view, letting go at scrollX -600
                // slides the content to -1000, while letting go at -400 returns it to 0.
                finishing = -scrollX > getWidth() / 2;
                int endX = finishing ? -getWidth() : 0;
                // startScroll only records the start and the distance. The postInvalidate that
                // follows triggers the computeScroll calls that move the view.
                scroller.startScroll(scrollX, 0, endX - scrollX, 0);
                postInvalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (finishing) {
            finishing = false;
            if (onSlidingFinishListener != null) {
                onSlidingFinishListener.onSlidingFinish();
            }
            scrollTo(0, 0);
        }
    }

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }
}
