/*
 * Shows a full-screen lock page as a system-level window through WindowManager instead of as an
 * Activity, kept as one lazily built static instance. show() builds that instance once: initPager
 * inflates the lock page (initViews) and a blank page, and puts them in a two-page ViewPager. If
 * the switch is on, show() then attaches it. attach adds the container window and calls onShown,
 * which starts analytics, registers a receiver for clock and battery updates and shows ad slot 7.
 * Any exit path (a button, a swipe to the blank page, a slide gesture, a turn-off confirmation or
 * an ad refresh) ends in dismiss, which removes the window and calls onHidden to undo what onShown
 * set up.
 */
package com.melnovio.memoryclean.boost.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.process.PhtActivity;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.junk.JCActivity;
import com.melnovio.memoryclean.boost.lock.view.MySildingLayout;
import com.melnovio.memoryclean.boost.mains.CCanApplication;
import com.melnovio.memoryclean.boost.mains.GueActivity;
import com.melnovio.memoryclean.boost.softmanager.UrActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class LkActivity {

    /**
     * Serves as the analytics page name and the screen-view name.
     */
    private final static String TAG = LkActivity.class.getSimpleName();
    /**
     * Created only by show(), so getInstance returns null until the first show; setEnabled relies
     * on its catch to cover that case.
     */
    public static LkActivity instance;
    /**
     * True from onShown until onHidden; the receiver's throttle check reads it.
     */
    public static boolean isForeground = false;
    /**
     * Read only by show() to decide whether to attach; setEnabled(false) also removes an overlay
     * that is already visible.
     */
    private static boolean isLockEnabled = true;
    private Context context;
    private WindowManager windowManager;
    private View pageView;
    /**
     * Minimum gap between recorded shows. initViews sets it to 120000 ms unless settings index 4
     * holds a positive number of seconds, e.g. 30 gives 30000 ms.
     */
    private long timeoutMillis;
    private BroadcastReceiver screenReceiver;
    /**
     * Time of the last recorded show, compared with timeoutMillis in both onShown and the
     * receiver.
     */
    private long lastShowTime = 0;
    private FrameLayout adFrame;
    /**
     * Never set to true in this class, so the throttle checks depend only on elapsed time and
     * isForeground.
     */
    private boolean suppressed = false;
    private MySildingLayout slidingLayout;
    private TextView batteryText;
    private TextView weekDateText;
    private TextView turnOffText;
    private TextView hourMinuteText;
    private long currentTime = 0;
    private LayoutParams layoutParams;
    private LinearLayout pagerContainer;
    private View spacePageView;
    /**
     * Set by dismiss and cleared only after attach succeeds.
     */
    private boolean dismissed = false;

    public LkActivity(Context mContext) {
        // The receiver is built before context is assigned, but it only receives broadcasts once
        // onShown registers it, and by then every field it touches is set.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The first matched action updates the battery text; the second refreshes the
                // clock and then runs the throttle check.
                if (action.equals(""))
                    onBatteryChanged(intent);
                else if (action.equals("")) {
                    updateTime(intent);
                    currentTime = System.currentTimeMillis();
                    // Advances lastShowTime only when enough time has passed while the overlay is
                    // in front. For example, with lastShowTime 0, now 130000 and a timeout of
                    // 120000, the gap of 130000 is at least the timeout, so lastShowTime becomes
                    // 130000.
                    if ((currentTime - lastShowTime >= timeoutMillis)
                            && isForeground && !suppressed) {
                        lastShowTime = currentTime;
                    }
                }
            }
        };
        context = mContext;

        // Built once and reused on every attach. The window is full screen, system level and never
        // takes focus, extends under the system bars and asks the keyguard to be dismissed;
        // FLAG_SECURE keeps its content out of screenshots.
        layoutParams = new LayoutParams();
        layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= LayoutParams.FLAG_DISMISS_KEYGUARD;
        // The translucent status and navigation flags exist only from KitKat on, so older releases
        // skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.flags |= LayoutParams.FLAG_SECURE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    public static LkActivity getInstance() {
        return instance;
    }

    /**
     * The context passed on the first call is the one the instance keeps for good; later contexts
     * are used only for the analytics event here. The request event is logged whether or not the
     * overlay is attached.
     */
    public static void show(Context context, String from) {
        if (instance == null) {
            instance = new LkActivity(context);
            instance.initPager();
        }

        //设置开关
        if (isLockEnabled)
            instance.attach();
        LocationInfoBean locationInfoBean = new LocationInfoBean(context);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(context, AppConstants.EVENT_LOCK_SHOW_REQUEST, map);


    }

    /**
     * Adds an empty full-screen window that does not take touches and removes it five seconds
     * later. dismiss calls this just before removing the lock window, so for those five seconds a
     * keep-screen-on, keyguard-dismissing window is still present.
     */
    private void addTemporaryView(final WindowManager wm) {
        final FrameLayout tmpView = new FrameLayout(context);
        wm.addView(tmpView, createLayoutParams());
        tmpView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both checks are on final locals; if wm were null, the addView above would
                // already have thrown into dismiss's catch.
                if (tmpView != null && wm != null)
                    wm.removeView(tmpView);
            }
        }, 5 * 1000); // 5秒后消失
    }

    /**
     * 不接收触摸事件的全屏悬浮窗参数
     */
    private LayoutParams createLayoutParams() {
        // Uses the overlay's flags plus not-touchable, not-touch-modal and keep-screen-on, so
        // touches fall through to whatever lies underneath.
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= LayoutParams.FLAG_KEEP_SCREEN_ON;

        layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.flags |= LayoutParams.FLAG_SECURE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        return layoutParams;
    }

    /**
     * GueActivity is the activity started, as a fresh task; clazz reaches it only as its simple
     * name in an extra. The method then records the time and removes the overlay.
     */
    private void launchActivity(Class<?> clazz) {
        Intent i = new Intent(context, GueActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra(StringDecoder.decode(""), StringDecoder
                .decode(""));
        i.putExtra(StringDecoder.decode(""), clazz.getSimpleName());
        context.startActivity(i);
        recordUnlockTime();
        dismiss();
    }

    /**
     * Stores the current wall-clock time as the event time in CleanSettings.
     */
    private void recordUnlockTime() {
        CleanSettings.setEventTime(context, System.currentTimeMillis());
    }

    /**
     * Turning the switch off also removes a visible overlay. The swallowed exception covers both
     * the case where no instance exists yet and the case where the window is not attached.
     */
    public static void setEnabled(boolean enabled) {
        isLockEnabled = enabled;
        if (!isLockEnabled)
            try {
                getInstance().dismiss();
            } catch (Exception e) {
            }
    }

    /**
     * Inflated with no parent so the pager adapter can add it later; findView searches this view,
     * so it must run before any findView call.
     */
    private View inflatePage(int resId) {
        pageView = LayoutInflater.from(context).inflate(resId, null);
        return pageView;
    }

    private void initSpacePage() {
        spacePageView = LayoutInflater.from(context).inflate(R.layout.item_lock_space_page, null);
    }

    /**
     * Valid only after inflatePage has set pageView.
     */
    public View findView(int id) {
        return pageView.findViewById(id);
    }

    /**
     * Reads three int extras but uses only the second, shown as the level followed by a decoded
     * suffix.
     */
    public void onBatteryChanged(Intent intent) {
        intent.getIntExtra(StringDecoder.decode(""), 0);
        int level = intent.getIntExtra(StringDecoder.decode(""), 0);
        intent.getIntExtra(StringDecoder.decode(""), 0);
        batteryText.setText(level + StringDecoder.decode(""));
    }

    public void onCleanClick(View v) {
        launchActivity(JCActivity.class);
    }

    /**
     * Must run before attach because it builds pagerContainer. initViews and initSpacePage have to
     * run before the adapter is created, since the adapter receives both views.
     */
    public void initPager() {
        pagerContainer = ((LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_viewpagers,
                null));
        final ViewPager pagers = (ViewPager) pagerContainer.findViewById(R.id.container);
        initViews();
        initSpacePage();
        pagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 is the blank page. Swiping to it broadcasts lockAction, removes the
                // overlay and moves back to page 1, so the next attach opens on the lock page.
                if (position == 0) {
                    context.sendBroadcast(new Intent(LockManager.lockAction));
                    LkActivity.this.dismiss();
                    pagers.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LockPagerAdapter lockPagerAdapter = new LockPagerAdapter(pageView, spacePageView);
        pagers.setAdapter(lockPagerAdapter);
        // Starts on page 1, the lock page, which leaves the blank page as a swipe to the left.
        pagers.setCurrentItem(1);

        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());

    }

    /**
     * Formats the current time twice, with the default locale or English if there is none, into
     * the hour-minute view and the week/date view; onShown calls it with a null intent.
     */
    public void updateTime(Intent intent) {
        Locale locale = Locale.getDefault();
        locale = (locale == null ? Locale.ENGLISH : locale);
        SimpleDateFormat sfd = new SimpleDateFormat(StringDecoder.decode(""),
                locale);
        Date date = new Date(System.currentTimeMillis());
        hourMinuteText.setText(sfd.format(date));
        hourMinuteText.getTextSize();
        sfd = new SimpleDateFormat(
                StringDecoder.decode(""),
                locale);
        weekDateText.setText(sfd.format(date));
        weekDateText.getTextSize();
    }

    public void onSpeedClick(View view) {
        launchActivity(PhtActivity.class);
    }

    /**
     * Uses the application context's WindowManager. If addView or onShown throws, attach returns
     * early, so dismissed stays set and the shown event is not logged.
     */
    public void attach() {
        windowManager = context.getApplicationContext()
                .getSystemService(WindowManager.class);
        try {
            windowManager.addView(pagerContainer, layoutParams);
            this.onShown();
        } catch (Exception e) {
            return;
        }
        dismissed = false;
        Context context = CCanApplication.appContext;
        LocationInfoBean locationInfoBean = new LocationInfoBean(context);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfoBean.getLocation());
        MobclickAgent.onEvent(context, AppConstants.EVENT_LOCK_SHOWN, map);
    }

    public void onAppManagerClick(View view) {
        launchActivity(UrActivity.class);
    }

    /**
     * Loads the lock page, resolves the throttle timeout and wires the page's listeners; ad slot 7
     * is preloaded here and shown later in onShown.
     */
    protected void initViews() {
        inflatePage(R.layout.activity_keyguard);
        timeoutMillis = 120 * 1000;
        long seconds = CleanSettings.getLongForIndex(context, 4);
        if (seconds > 0)
            timeoutMillis = 1000 * seconds;
        hourMinuteText = (TextView) findView(R.id.hour_minute);
        hourMinuteText.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        weekDateText = (TextView) findView(R.id.week_monthday);
        batteryText = (TextView) findView(R.id.battery);
        adFrame = (FrameLayout) findView(R.id.advertisement);
        slidingLayout = (MySildingLayout) findView(R.id.background);
        findView(R.id.clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClick(v);
            }
        });
        findView(R.id.speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSpeedClick(v);
            }
        });
        findView(R.id.appmanager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAppManagerClick(v);
            }
        });
        slidingLayout.setOnSlidingFinishListener(new MySildingLayout.OnSlidingFinishListener() {
            @Override
            public void onSlidingFinish() {
                dismiss();
            }
        });
        // The sliding layout handles its own touches and calls onSlidingFinish, which dismisses
        // the overlay, once a slide completes.
        slidingLayout.setOnTouchListener(slidingLayout);
        // Sets the clean listener a second time, replacing the first with the same behaviour.
        findView(R.id.clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCleanClick(v);
            }
        });
        findView(R.id.hiding_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHidingActionClick(v);
            }
        });
        findView(R.id.tv_turnoff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTurnOffClick(v);
            }
        });
        turnOffText = (TextView) findView(R.id.tv_turnoff);
        // Preloads slot 7, the same id that showAd and stop use.
        ACaeService.loadAd(7);
    }

    /**
     * Can run when the overlay is not attached: the swallowed exception covers that case, and
     * onHidden and the ad stop still run afterwards.
     */
    public void dismiss() {
        this.dismissed = true;
        try {
            addTemporaryView(windowManager);
            windowManager.removeView(pagerContainer);
        } catch (Exception e) {
        }
        this.onHidden();
        ACaeService.stop(7);
    }

    /**
     * Runs only from attach, after the window has been added. It resets the turn-off link to
     * hidden, applies the throttle, registers the receiver, hooks the ad refresh into dismiss and
     * shows the ad.
     */
    protected void onShown() {
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(context);
        updateTime(null);
        //初始化隐藏Layout
        turnOffText.setVisibility(View.GONE);
        isForeground = true;
        currentTime = System.currentTimeMillis();
        if (currentTime - lastShowTime >= timeoutMillis && !suppressed) {
            lastShowTime = System.currentTimeMillis();
        }

        CCanApplication.instance.sendScreenView(TAG);

        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addAction(StringDecoder
                .decode(""));
        // Registered on every show and unregistered in onHidden, whose try block absorbs an
        // unregister with no matching register.
        context.registerReceiver(screenReceiver, filter);

        // A refresh of slot 7 by the ad manager closes the overlay.
        ACaeService.getManager().setRefreshCallback(7, new CleanManager.RefreshCallback() {
            @Override
            public void onRefresh() {
                dismiss();
            }
        });

        // Puts the slot 7 ad into the frame found in initViews.
        ACaeService.showAd(7, adFrame);

        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());

    }

    protected void onHidden() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(context);
        try {
            context.unregisterReceiver(screenReceiver);
        } catch (Exception e) {
        }
        // Cleared last, after the receiver is gone, so no later broadcast sees it still set.
        isForeground = false;
    }

    /**
     * Toggles the turn-off link between GONE and VISIBLE.
     */
    public void onHidingActionClick(View view) {
        if (turnOffText.getVisibility() == View.GONE) {
            turnOffText.setVisibility(View.VISIBLE);
        } else turnOffText.setVisibility(View.GONE);
    }

    /**
     * 弹出 关闭的dialog
     */
    public void onTurnOffClick(View view) {
        // Hides the link again, since it had to be visible to be clicked.
        onHidingActionClick(null);
        final RelativeLayout dialogContainer = (RelativeLayout) findView(R.id.dialog_container);
        FrameLayout turnoffWarnningDialog = (FrameLayout) findView(R.id.turn_off_warnning_dialog);
        // Clears the previous dialog content so repeated clicks do not stack copies of the view.
        turnoffWarnningDialog.removeAllViews();
        View turnOffView = LayoutInflater.from(context).inflate(
                R.layout.activity_turn_off, null);
        turnoffWarnningDialog.addView(turnOffView);
        turnOffView.findViewById(R.id.tv_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the disabled setting, broadcasts lockAction and removes the overlay; the
                // static isLockEnabled is left unchanged here.
                CleanSettings.setLockScreenEnabled(v.getContext(), false);
                context.sendBroadcast(new Intent(LockManager.lockAction));
                dismiss();
                dialogContainer.setVisibility(View.GONE);
            }
        });
        turnOffView.findViewById(R.id.ll_not_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogContainer.setVisibility(View.GONE);
            }
        });
        dialogContainer.setVisibility(View.VISIBLE);

    }
}
