/*
 * Supplies the lock ViewPager with exactly two fixed pages: position 0 is the blank page and
 * position 1 is the lock page. Both are the same inflated View instances for their whole life,
 * added on instantiate and removed on destroy, so page identity is plain reference equality.
 */
package com.melnovio.memoryclean.boost.lock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class LockPagerAdapter extends PagerAdapter {

    private View pageView;
    private View spaceView;

    public LockPagerAdapter(View view,View spaceView) {
        this.pageView = view;
        this.spaceView = spaceView;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the same instance be added again later; adding a View that still
        // has a parent throws IllegalStateException.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount limits positions to 0 and 1, so the null default is never returned.
        View returnView = null;
        switch (position) {
            case 0:
                returnView = spaceView;
                container.addView(spaceView);
                break;
            case 1:
                returnView = pageView;
                container.addView(pageView);
                break;
        }
        return returnView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
