/*
 * Supplies a three-page ViewPager whose middle page shows one tip from a string array and forwards
 * taps on it to the TipClickListener given at construction, while pages 0 and 2 each get their own
 * freshly inflated filler layout. Which tip appears is chosen by a static counter shared across
 * every adapter instance, so successive middle pages cycle through the first three tips.
 */
package com.melnovio.memoryclean.boost.lock.unlock;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;

public class TipPagerAdapter extends PagerAdapter {

    private Context context;
    private TipClickListener listener;
    private String[] tips ;
    /**
     * Static so the rotation carries over between adapter instances; it only ever takes the values
     * 0 to 3 and is reset from 3 to 0 before use.
     */
    private static int tipIndex = 0;
    public TipPagerAdapter(Context context, TipClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Both layouts are inflated on every call, but only the one matching the position is
        // attached and returned.
        View leftView = LayoutInflater.from(context).inflate(R.layout.unlock_toast_slind_viewpager, null);
        View midView = LayoutInflater.from(context).inflate(R.layout.unlock_clean_tip_view, null);
        tips = context.getResources().getStringArray(R.array.unlock_clean_tip);
        TextView tipContentView = (TextView) midView.findViewById(R.id.tv_tip_content);
        // Trace: the index 0 shows tips[0] and becomes 1, then tips[1], then tips[2] leaving 3,
        // which is reset here so the next call shows tips[0] again; the array therefore needs at
        // least three entries.
        if (tipIndex == 3) {
            tipIndex = 0;
        }
        tipContentView.setText(tips[tipIndex++ % 3]);
        midView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTipClick();
            }
        });

        // the outer pages are blank, swiping to them dismisses the toast
        switch (position) {
            case 0:
            case 2:
                view = leftView;
                container.addView(leftView);
                break;
            case 1:
                view = midView;
                container.addView(midView);
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Correct because instantiateItem returns the attached page view itself as the key object.
        return view == object;
    }

    public interface TipClickListener {
        void onTipClick();
    }
}
