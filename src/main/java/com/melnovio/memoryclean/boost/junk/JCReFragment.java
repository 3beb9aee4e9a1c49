/*
 * Shows scanned junk grouped under collapsible sticky headers. When a CleanEvent arrives it runs
 * the clean: it scrolls to the first checked item, posts a CleanJunkEvent for every checked item,
 * slides their rows off to the left one after another, and then opens the result page. The groups
 * come from setData, which must run before the view is created; each group must be a JunkMergeList
 * whose items carry JunkItem payloads. The fragment is subscribed to EventBus only between
 * onResume and onPause, so postCleanEvent has an effect only while the fragment is resumed.
 */
package com.melnovio.memoryclean.boost.junk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.CleanEvent;
import com.melnovio.memoryclean.boost.junk.model.CleanJunkEvent;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;
import com.melnovio.memoryclean.boost.junk.model.JunkMergeList;
import com.melnovio.memoryclean.boost.mains.CCanApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class JCReFragment extends Fragment {
   JunkAdapter adapter;

    private ExpandableStickyListHeadersListView listView;
    /**
     * Static, so the value outlives this instance. It is overwritten with the adapter's group
     * check states when cleaning starts.
     */
    public static boolean[] selectedFlags = {false, false, false, false, false};
    private ViewGroup adContainer;
    private String source;
    public ArrayList<BaseJunk> junkGroups;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getPackageManager();
        View resultView = inflater.inflate(R.layout.fragment_junk_scan_result, container, false);
        adContainer = (ViewGroup) resultView.findViewById(R.id.adbanner_container);

        listView = (ExpandableStickyListHeadersListView) resultView.findViewById(R.id.list);
        // The adapter receives the list reference stored by setData. If junkGroups is still null,
        // the clean and scroll loops below throw a NullPointerException on size().
        adapter = new JunkAdapter(getActivity(), junkGroups);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

                @Override
                public void onHeaderClick(StickyListHeadersListView parent, View view, int position, long id, boolean currentlySticky) {
                    // Header ids identify groups, so a click toggles that one group between
                    // collapsed and expanded.
                    if (!listView.isHeaderCollapsed(id)) {
                        listView.collapse(id);
                    } else {
                        listView.expand(id);
                    }
                }
            });
        }
        DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
        return resultView;
    }

    /**
     *Eventbus返回数据
     */
    @Subscribe
    public void onEvent(CleanEvent event) {
        // 找出第一个选中的
        scrollToFirstSelected();


        // Disabled so the list accepts no taps while rows slide out.
        listView.setEnabled(false);
        // Deferred with post so the work runs on the UI thread after the scroll request queued by
        // scrollToFirstSelected.
        listView.post(new Runnable() {
            @Override
            public void run() {
                selectedFlags = adapter.groupChecked;

                Activity activity = getActivity();
                if (activity != null) {
                    // Records the current time through CommonUtils.setLongValue. This step is
                    // skipped when the fragment is detached.
                    CommonUtils.setLongValue(activity, System.currentTimeMillis());
                }

                animateItems();

            }

            void openResultPage() {
                JCActivity.launchResult(false);
            }

            /**
             * 逐个将选中的item滑动出去
             */
            private void animateItems() {
                // Every checked item gets its own CleanJunkEvent with report mode 1, even when it
                // has no visible row. Only rows the adapter can find are animated, and each view
                // is added once even if two items map to it.
                final ArrayList<View> selectedViews = new ArrayList<View>();
                for (int i = 0; i < junkGroups.size(); i++) {
                    JunkMergeList group = (JunkMergeList) junkGroups.get(i);
                    for (int k = 0; k < group.all.size(); k++) {
                        BaseJunk item = group.all.get(k);
                        JunkItem junk = (JunkItem) item.getPayload();
                        Boolean checked = adapter.isItemChecked(junk);
                        if (checked != null && checked) {
                            CleanJunkEvent request = new CleanJunkEvent();
                            request.setReportMode(1);
                            request.setJunk(item);
                            EventBus.getDefault().post(request);
                            // 记下选中的view，后面要滑出去
                            View view = adapter.findViewForItem(junk);

                            if (view != null && !selectedViews.contains(view)) {
                                selectedViews.add(view);

                            }
                        }
                    }
                }

                Activity activity = getActivity();
                final Display display;
                if (activity != null) {
                    display = activity.getWindowManager().getDefaultDisplay();
                } else {
                    // Falls back to the application context's WindowManager when the fragment is
                    // no longer attached to an activity.
                    WindowManager wm = (WindowManager) CCanApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
                    display = wm.getDefaultDisplay();
                }


                int windowWidth = display.getWidth();  // deprecated

                // 左边界初始为0
                final int startX = 0;
                // Each selected row starts 200 px after the previous one, so the last row (index
                // n-1) completes its full screen-width slide exactly at endX. Example: a width of
                // 1080 and 3 rows give endX = 1080 + 2*200 = 1480; row 2 starts moving at 400 and
                // reaches -1080 at 1480. With no rows, endX is the width minus 200.
                final int endX = windowWidth + (selectedViews.size() - 1) * 200;

                final ValueAnimator slideAnimator = ValueAnimator.ofInt(startX, endX);
                slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        for (int i = 0; i < selectedViews.size(); i++) {
                            // 晚一些启动动画
                            int toTranslate = value - i * 200;
                            // A row stays in place until the shared value passes its offset of
                            // 200*i. The translation is negative, which moves rows to the left.
                            if (toTranslate > 0) {
                                View view = selectedViews.get(i);
                                if (view != null) {
                                    view.setTranslationX(-toTranslate);
                                }
                            }
                        }

                        // 屏幕动画结束
                        if (value >= endX) {
                            // The final animated value equals endX, so this fires once at the end.
                            // Cancelling stops further updates before the result page opens.
                            slideAnimator.cancel();
                            openResultPage();
                        }
                    }
                });
                // Duration grows with the row count and shrinks as the screen gets wider. Example:
                // 100000/1080*3 + 500 ≈ 777 ms for 3 rows on a 1080 px screen. With no rows it is
                // 500 ms.
                slideAnimator.setDuration((long) (100000.0f / windowWidth * selectedViews.size() + 500));
                slideAnimator.start();
            }
        });
    }

    /**
     * Scrolls to the flattened position of the first checked item by adding up the sizes of the
     * earlier groups. Example: if group 0 has 3 unchecked items and item 1 of group 1 is checked,
     * the call is setSelection(3 + 1 = 4). Nothing scrolls when no item is checked.
     */
    public void scrollToFirstSelected() {
        // 找出第一个选中的
        int firstSelected = 0;
        for (int i = 0; i < junkGroups.size(); i++) {
            JunkMergeList group = (JunkMergeList) junkGroups.get(i);
            for (int k = 0; k < group.all.size(); k++) {
                BaseJunk item = group.all.get(k);
                JunkItem junk = (JunkItem) item.getPayload();
                Boolean checked = adapter.isItemChecked(junk);
                if (checked != null && checked) {
                    listView.setSelection(firstSelected + k);
                    return;
                }
            }

            firstSelected += group.all.size();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // The isRegistered guards matter because EventBus throws if the same subscriber is
        // registered twice. They let repeated pause and resume cycles run without error.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        try {
            DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad slot 28 is shown in the banner container each time the page resumes.
        ACaeService.showAd(28, adContainer);
        MobclickAgent.onResume(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {
            DebugLog.log(StringDecoder.decode(""),CommonUtils.randomPercent()+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(ArrayList<BaseJunk> groups, String source) {
        junkGroups = groups;
        this.source = source;
    }

    /**
     * 向Fragment发送事件
     */
    public void postCleanEvent() {
        EventBus.getDefault().post(new CleanEvent());
    }
}
