package com.melnovio.memoryclean.boost.commonss;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.receiver.GbcS;
import com.melnovio.memoryclean.boost.cleanas.pouty.receiver.IdleMonitor;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.service.ACaeService;
import com.melnovio.memoryclean.boost.commonss.data.NotificationSwitchEvent;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.FormatUtils;
import com.melnovio.memoryclean.boost.lock.LockManager;
import com.melnovio.memoryclean.boost.mains.CCanApplication;
import com.melnovio.memoryclean.boost.mains.MainSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCleSupportService extends Service {

    private CleanNotifier reporter;
    private LockManager lockScreen;
    private LocationInfoBean location;
    private long interval;
    private IdleMonitor idleMonitor;

    private static final String TAG = CCleSupportService.class
            .getSimpleName();

    private void startForegroundCompat() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(CleanNotifier.NOTIFICATION_ID, null);
            }
        } catch (Exception e) {
        }
    }

    public void setEnabled(boolean value) {
        reporter.updateNotification(value);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        location = new LocationInfoBean(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), location.getLocationName());
        map.put(StringDecoder.decode(""), "" + CCanApplication.startSource);
        MobclickAgent.onEvent(this, AppConstants.SUPPORT_SERVICE_EVENT, map);

        if (CleanSettings.getServiceMode(this) == 1) {
            startService(new Intent(this, ACaeService.class));
        }
        if (CleanSettings.isSlotEnabled(this, 23)) {
            startService(new Intent(this, GbcS.class));
        }

        lockScreen = LockManager.getInstance(this);
        reporter = CleanNotifier.getInstance(this);
        String notifyDate = (String) CommonUtils.getPreference(this, AppConstants.PREFS_NAME, StringDecoder.decode(""), String.class, "");
        String currentDate = CommonUtils.getCurrentDate();
        int notifyCount = (Integer) CommonUtils.getPreference(this, AppConstants.PREFS_NAME, StringDecoder.decode(""), Integer.class, 0);
        boolean isScreenOff = (Boolean) CommonUtils.getPreference(this, AppConstants.PREFS_NAME, StringDecoder.decode(""), Boolean.class, true);

        interval = 10 * 1000;
        long idleThreshold = CleanSettings.getLongForIndex(this, 5);
        if (idleThreshold > 0) {
            interval = idleThreshold * 1000;
        }

        long lastResumeTime = (Long) CommonUtils.getPreference(this, AppConstants.PREFS_NAME, StringDecoder.decode(""), Long.class, 0);

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastResumeTime >= interval
                && (notifyCount < 3 || FormatUtils.isEmpty(notifyDate) || !notifyDate.equals(currentDate))
                && !isScreenOff) {
        }

        startForegroundCompat();

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        idleMonitor = IdleMonitor.getInstance(this);
        idleMonitor.start();

        MobclickAgent.onResume(this);

        try {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);

        if (lockScreen != null) {
            lockScreen.release();
        }

        if (reporter != null) {
            reporter.destroy();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (idleMonitor != null) {
            idleMonitor.stop();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(NotificationSwitchEvent holder) {
        try {
            reporter.updateNotification(holder.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (MainSettings.isThirdOptionOn(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setEnabled(false);
                    setEnabled(true);
                }
            }, 1000);
        }
        return START_NOT_STICKY;

    }
}
