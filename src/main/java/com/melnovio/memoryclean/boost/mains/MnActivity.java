/*
 * Main dashboard that shows free RAM and used storage, with entries that open the boost,
 * junk-clean, app-manager, lock and settings screens. onCreate inflates the layout, binds views
 * and click handlers in initViews, starts loading ad slot 1, records the first launch time and
 * sends an open event. Each onResume recomputes the memory and storage figures and may start
 * LockManager, depending on two stored configs. It also begins a three-second banner refresh loop
 * that onPause cancels. onClick also handles a dialog's apply and cancel buttons, acting on
 * selectedOption.
 */
package com.melnovio.memoryclean.boost.mains;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.process.PhtActivity;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.StateBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.BaseActivity;
import com.melnovio.memoryclean.boost.commonss.data.NotificationSwitchEvent;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.DeviceUtils;
import com.melnovio.memoryclean.boost.commonss.util.MemoryUtil;
import com.melnovio.memoryclean.boost.commonss.view.RLScrollView;
import com.melnovio.memoryclean.boost.commonss.view.TipsDialog;
import com.melnovio.memoryclean.boost.junk.JCActivity;
import com.melnovio.memoryclean.boost.lock.LoStrtActivity;
import com.melnovio.memoryclean.boost.lock.LockManager;
import com.melnovio.memoryclean.boost.set.SngActivity;
import com.melnovio.memoryclean.boost.softmanager.UrActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MnActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MnActivity.class.getSimpleName();

    private int titleHeight;

    private TextView freeRamPercentText;
    private TextView ramText;
    private CircleView memoryCircle;
    private LinearLayout memoryBoostLayout;
    private LinearLayout garbageLayout;
    private LinearLayout softwareLayout;
    private RelativeLayout titleLayout;
    private TextView garbagePercentText, garbageText, junkCleanText;

    private LinearLayout adLayout;

    private RLScrollView rootScroll;

    private ObjectAnimator animator;

    private int state = 0;

    /**
     * Chooses what the apply button enables: 1 lock screen, 2 shortcut, 3 unlock clean, 4
     * notification, 5 app clean. Any other value only dismisses the dialog.
     */
    private int selectedOption = 0;

    private TipsDialog tipsDialog;

    private ImageView openLockView;
    private LinearLayout optimizeLayout;
    private RelativeLayout scanLayout;

    // Re-shows the banner ad every three seconds while the screen is visible
    private Runnable adRefreshTask = new Runnable() {
        @Override
        public void run() {
            ACaeService.showAd(1, adLayout);
            // Each run schedules the next one on adLayout's queue, so the loop keeps going until
            // onPause removes it.
            adLayout.postDelayed(this, 3000L);
        }
    };

    /**
     * Must run after setContentView, because every other method here uses these fields. Registers
     * this activity as the click listener for each entry.
     */
    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleHeight = titleLayout.getHeight();
        rootScroll = (RLScrollView) findViewById(R.id.root_scroll);
        freeRamPercentText = (TextView) findViewById(R.id.total_anr);
        ramText = (TextView) findViewById(R.id.tv_ram);

        memoryBoostLayout = (LinearLayout) findViewById(R.id.tv_memory_boost);
        memoryBoostLayout.setOnClickListener(this);

        garbageLayout = (LinearLayout) findViewById(R.id.tv_garbage_collection);
        garbageLayout.setOnClickListener(this);

        softwareLayout = (LinearLayout) findViewById(R.id.tv_software_manager);
        softwareLayout.setOnClickListener(this);

        openLockView = (ImageView) findViewById(R.id.open_lock);
        openLockView.setOnClickListener(this);
        optimizeLayout = (LinearLayout) findViewById(R.id.main_opt_btn);
        optimizeLayout.setOnClickListener(this);
        scanLayout = (RelativeLayout) findViewById(R.id.scan_click_layout);
        scanLayout.setOnClickListener(this);

        garbagePercentText = (TextView) findViewById(R.id.total_garbage_percent);
        garbageText = (TextView) findViewById(R.id.total_garbage_show);
        junkCleanText = (TextView) findViewById(R.id.junk_clean_main);
        junkCleanText.setOnClickListener(this);

        findViewById(R.id.setting_entry).setOnClickListener(this);

        adLayout = (LinearLayout) findViewById(R.id.advertisement);

        tipsDialog = new TipsDialog(this, R.style.dialog);

        memoryCircle = (CircleView) findViewById(R.id.memory_text);

    }

    /**
     * Shared by every navigation entry in onClick; each target gets the same single string extra.
     */
    private void openPage(Class<?> cls) {
        Intent intent = new Intent(MnActivity.this, cls);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_entry:
                openPage(SngActivity.class);
                break;
            case R.id.open_lock:
                openPage(LoStrtActivity.class);
                break;
            // The junk-clean text and the garbage-collection entry share one case; the optimize
            // button below also opens JCActivity.
            case R.id.junk_clean_main:
            case R.id.tv_garbage_collection:
                openPage(JCActivity.class);
                break;
            case R.id.main_opt_btn:
                openPage(JCActivity.class);
                break;
            case R.id.tv_memory_boost:
                openPage(PhtActivity.class);
                break;
            case R.id.tv_software_manager:
                openPage(UrActivity.class);
                break;
            case R.id.bt_cancle:
                dialog.cancel();
                break;
            case R.id.bt_apply:
                if (selectedOption == 1) {
                    CleanSettings.setLockScreenEnabled(getApplicationContext(), true);
                    // The lock screen is turned on in settings before LockManager starts.
                    LockManager.getInstance().start(this);
                } else if (selectedOption == 2) {
                    CommonUtils.ensureShortcut(MnActivity.this);
                    CleanSettings.setShortcutEnabled(getApplicationContext(), true);
                } else if (selectedOption == 3) {
                    CleanSettings.setUnlockCleanEnabled(getApplicationContext(), true);
                } else if (selectedOption == 4) {
                    // Posting to the default EventBus tells any subscribers that the notification
                    // switch is on; the setting is saved right after.
                    NotificationSwitchEvent holder = new NotificationSwitchEvent();
                    holder.setValue(true);
                    EventBus.getDefault().post(holder);
                    CleanSettings.setNotificationEnabled(this, true);
                } else if (selectedOption == 5) {
                    CleanSettings.setAppCleanEnabled(getApplicationContext(), true);
                }
                // The dialog closes after any selectedOption value, including ones that change
                // nothing.
                dialog.dismiss();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        initViews();

        // Starts loading slot 1 so adRefreshTask has an ad to show once onResume begins the loop.
        loadAds();

        // Only the first launch records a timestamp, since zero means it has never been set.
        if (CleanSettings.getFirstLaunchTime(this) == 0) {
            CleanSettings.setFirstLaunchTime(this, System.currentTimeMillis());
        }

        // Sends the open event with the location as its single parameter.
        LocationInfoBean locationInfo = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(this, AppConstants.EVENT_MAIN_OPEN, map);

        try {
            DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the slot 1 ad that loadAds started.
        ACaeService.stop(1);
        try {
            DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the animator only if it exists and has started.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }

        // Stops the refresh loop posted in onResume, so ads are not shown while paused.
        adLayout.removeCallbacks(adRefreshTask);

        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();

		// When not called on the main looper, this returns early and skips the stats, lock and ad
		// refresh steps.
		if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            DebugLog.log(StringDecoder.decode(""), CommonUtils.randomPercent() + "");
        }

        refreshStats();

        // Both configs are parsed into StateBean. State 1 in either one starts LockManager
        // unconditionally. State 2 starts it only when lock screen or shortcut is enabled.
        // Example: lock state 2, alert state 0, lock screen off and shortcut on starts it; with
        // both options off, nothing starts.
        String str = CleanSettings.getLockConfig(this);
        StateBean stateBean = new StateBean(str);
        int appState = stateBean.state;

        String alertStr = CleanSettings.getAlertConfig(this);
        StateBean alertState = new StateBean(alertStr);
        int alertTabState = alertState.state;

        if (appState == 1 || alertTabState == 1) {
            LockManager.getInstance().start(this);
        } else if (appState == 2 || alertTabState == 2) {
            boolean lockOpen = CleanSettings.isLockScreenEnabled(this);
            if (lockOpen || CleanSettings.isShortcutEnabled(this)) {
                LockManager.getInstance().start(this);
            }
        }

        // Posting through adLayout runs the first refresh on the UI thread, and the runnable
        // repeats it every 3 s.
        adLayout.post(adRefreshTask);

        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(MnActivity.TAG);

        new ComponentName(getBaseContext(), "");
    }

    /**
     * Fills the RAM and storage widgets from live values on each resume.
     */
    private void refreshStats() {
        long ramTotal = MemoryUtil.readTotalMemory();
        long ramFree = MemoryUtil.getAvailableMemory(this);

        String freeRam = Formatter.formatFileSize(this, ramFree);
        String totalRam = freeRam + StringDecoder.decode("") + Formatter.formatFileSize(this, ramTotal);

        // Free RAM percent is free over total, rounded. Example: 1.5 GB free of 4 GB gives 0.375,
        // shown as 38.
        freeRamPercentText.setText(Math.round((float) ramFree / ramTotal * 100) + StringDecoder.decode(""));
        ramText.setText(totalRam);
        // The same ratio sets the circle's end angle: 0.375 × 360 = 135 degrees.
        memoryCircle.setEndAngle((int) ((float) ramFree / ramTotal * 360));

        // Storage is shown as used over total. Example: 48 GB used of 64 GB gives 0.75, so 75
        // appears in garbagePercentText.
        float garb = (float) (DeviceUtils.getTotalStorage() - DeviceUtils.getAvailableStorage()) / DeviceUtils.getTotalStorage();
        garbagePercentText.setText(String.valueOf(Math.round(garb * 100)) + StringDecoder.decode(""));
        garbageText.setText(Formatter.formatFileSize(this, DeviceUtils.getTotalStorage() - DeviceUtils.getAvailableStorage()) + StringDecoder.decode("") + Formatter.formatFileSize(this, DeviceUtils.getTotalStorage()));
    }

    private void loadAds() {
        ACaeService.loadAd(1);
    }

    private static class ApplyDialog extends Dialog {
        protected ApplyDialog() {
            super(null);
        }
    }

    private ApplyDialog dialog;
}
