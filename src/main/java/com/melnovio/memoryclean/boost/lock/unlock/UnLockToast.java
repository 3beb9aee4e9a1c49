/*
 * A single shared instance shows a full-width overlay at the top of the screen through
 * WindowManager, holding the three-page tip ViewPager. show() attaches the view, logs an event and
 * slides it in from 80 dp above; once the slide-in ends, a timer of displayDuration slides it out
 * and removes it. Swiping to either outer page removes it at once, and tapping the tip launches
 * UnLockCleanActivity, clears timers and animators, and removes it. isShowing gates both show()
 * and re-initialisation in getInstance.
 */
package com.melnovio.memoryclean.boost.lock.unlock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.lock.LockManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UnLockToast implements TipPagerAdapter.TipClickListener {
    /**
     * Milliseconds, as used for postDelayed; init overwrites the 5000 default with the caller's
     * duration.
     */
    private long displayDuration = 5 * 1000;

    private Context context;
    private LinearLayout toastView;
    private ViewPager viewPager;
    private Handler handler;
    /**
     * Created eagerly with no context; init must run through getInstance before show() or any view
     * work.
     */
    private static final UnLockToast instance = new UnLockToast();
    private boolean isShowing;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    private UnLockToast() {
    }

    private int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 80 dp at density 1.33 gives 106.4,
        // then 106.9, then 106 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static UnLockToast getInstance(Context context, int duration) {
        // A visible toast keeps its current context, view and duration; only a hidden one is
        // rebuilt.
        if (!instance.isShowing) {
            instance.init(context,duration);
        }
        return instance;
    }

    private void init(Context context, int duration) {
        this.displayDuration = duration;
        this.context = context;
        // Bound to the main looper so the delayed dismiss runs on the UI thread.
        handler = new Handler(this.context.getMainLooper());
        windowManager = this.context.getApplicationContext()
                .getSystemService(WindowManager.class);

        layoutParams = new WindowManager.LayoutParams();
        // A system-level overlay type; NOT_FOCUSABLE leaves input focus with the window
        // underneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // WRAP_CONTENT height with TOP gravity pins a strip across the top of the screen.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        setupViewPager();
    }

    private void setupViewPager() {
        // A new view per init, so a later show() attaches the view built by the latest init.
        toastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.unlock_toast_slind_viewpager, null);
        viewPager = (ViewPager) toastView.findViewById(R.id.container);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Outer pages dismiss the toast, but isShowing is set true for displayDuration
                // afterwards, blocking show() until the posted runnable clears it.
                if (position == 0 || position == 2) {
                    removeToastView();
                    LocationInfoBean bean = new LocationInfoBean(context);
                    Map<String, String> countryandState = new HashMap<>();
                    countryandState.put(StringDecoder.decode(""),bean.getLocationInfo());
                    MobclickAgent.onEvent(context, AppConstants.EVENT_UNLOCK_TOAST_SWIPE, countryandState);
                    isShowing = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            slideOut();
                            isShowing = false;
                        }
                    }, displayDuration);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(new TipPagerAdapter(context, this));
        // Starting on the middle page shows the tip and lets a swipe in either direction reach a
        // blank page.
        viewPager.setCurrentItem(1);
    }

    private void slideIn() {
        slideInAnimator = ObjectAnimator.ofFloat(toastView, StringDecoder.decode(""),
                -dpToPx(80f), 0);
        slideInAnimator.setDuration(500);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dismiss timer starts only after the 500 ms slide-in ends, so the toast stays
                // roughly 500 + displayDuration + 500 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        slideOut();
                        isShowing = false;
                    }
                }, displayDuration);
            }
        });
        slideInAnimator.start();
    }

    private void slideOut() {
        slideOutAnimator = ObjectAnimator.ofFloat(toastView, StringDecoder.decode(""),
                0, -dpToPx(80f));
        slideOutAnimator.setDuration(500);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is detached only after it has fully slid out of sight.
                removeToastView();
            }
        });
        slideOutAnimator.start();
    }

    private void removeToastView() {
        isShowing = false;
        // The parent check skips views that are not attached, so repeated calls from the swipe,
        // timer and tap paths do nothing further.
        if (toastView != null && toastView.getParent() != null) {
            try {
                windowManager.removeView(toastView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        // The stale view is removed before adding, and isShowing is set before the slide-in
        // starts.
        if (!LockManager.isLockBlocked(context) && !isShowing) {
            removeToastView();
            windowManager.addView(toastView, layoutParams);
            LocationInfoBean bean = new LocationInfoBean(context);
            Map<String, String> countryandState = new HashMap<>();
            countryandState.put(StringDecoder.decode(""), bean.getLocationInfo());
            MobclickAgent.onEvent(context, AppConstants.EVENT_UNLOCK_TOAST_SHOW, countryandState);
            isShowing = true;
            slideIn();
        }
    }

    @Override
    public void onTipClick() {
        Intent i = new Intent(context, UnLockCleanActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        context.startActivity(i);
        // Pending dismiss runnables and both animators are cleared before the view is removed, so
        // a later timer does not act on the detached view.
        handler.removeCallbacksAndMessages(null);
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        removeToastView();
        LocationInfoBean bean = new LocationInfoBean(context);
        Map<String, String> countryandState = new HashMap<>();
        countryandState.put(StringDecoder.decode(""), bean.getLocationInfo());
        MobclickAgent.onEvent(context, AppConstants.EVENT_UNLOCK_TOAST_CLICK, countryandState);
    }
}
