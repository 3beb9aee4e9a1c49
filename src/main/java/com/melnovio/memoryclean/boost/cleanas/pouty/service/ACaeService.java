package com.melnovio.memoryclean.boost.cleanas.pouty.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.AppContext;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.StateBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.session.CleanSession;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.lock.view.LockScreenHelper;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.util.ArrayList;

public class ACaeService extends Service {
    private static SparseArray<CleanSession> sessions = new SparseArray<>();
    static CleanManager manager = new CleanManager(AppContext.appContext);
    private static ArrayList<Integer> taskTypes = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper());
    // Re-runs every registered task type every five seconds.
    private Runnable cleanTask = new Runnable() {
        @Override
        public void run() {
            LockScreenHelper.syncLockPreference(CCanApplication.appContext);
            for (int type : taskTypes) {
                manager.startCleaning(type);
            }
            handler.postDelayed(this, 5000);
        }
    };

    public static CleanManager getManager() {
        return manager;
    }

    public static void loadAd(int type) {
        manager.startCleaning(type);
    }

    public static boolean showAdWithCallback(final int type, Context context, CleanManager.DoneCallback callback) {
        if (isReady(type)) {
            CleanItem item = manager.findTopItem(type);
            if (item == null) {
                manager.startCleaning(type);
                return false;
            }
            assert context != null;
            manager.setDoneCallback(type, callback);
            item.bindHolder(type, context);
            return true;
        }
        return false;
    }

    public static boolean showAd(final int type, final ViewGroup container) {
        if (isReady(type)) {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
            if (container != null) {
                final CleanItem item = manager.findTopItem(type);
                manager.setRefreshCallback(type, new CleanManager.RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CleanItem item = manager.findTopItem(type);
                                if (item != null) {
                                    item.attachView(type, container);
                                }
                            }
                        }, 2000);

                    }
                });
                if (item == null) {
                    manager.setItemCallback(type, new CleanManager.ItemCallback() {
                        @Override
                        public void onItemCleaned(CleanItem item) {
                            item.attachView(type, container);
                            manager.removeItemCallback(type);
                        }
                    });
                    return false;
                }
                if (item.attachView(type, container) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void stop(int type) {
        manager.removeDoneCallback(type);
        manager.removeItemCallback(type);
        manager.removeFinishCallback(type);
        manager.removeRefreshCallback(type);
        sessions.remove(type);
        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
    }

    private static boolean isReady(int type) {
        CleanSession session = getSession(type);
        return session.isAvailable();
    }

    private static CleanSession getSession(int type) {
        CleanSession session = sessions.get(type);
        if (session == null) {
            session = new CleanSession(CCanApplication.appContext, type);
            sessions.put(type, session);
        }
        return session;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        taskTypes.clear();

        loadAd(11);
        loadAd(13);

        StateBean firstBean = new StateBean(CleanSettings.getFirstStateConfig(getApplicationContext()));
        String secondConfig = CleanSettings.getSecondStateConfig(getApplicationContext());
        firstBean.update();
        StateBean bean = new StateBean(secondConfig);
        if (bean.state != 0) {
            taskTypes.add(7);
        }

        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        }
        String thirdConfig = CleanSettings.getThirdStateConfig(getApplicationContext());
        bean.update();
        if (new StateBean(thirdConfig).state != 0) {
            taskTypes.add(9);
        }

        taskTypes.add(1);
        taskTypes.add(10);
        taskTypes.add(28);
        taskTypes.add(29);
        taskTypes.add(30);
        taskTypes.add(31);
        taskTypes.add(32);
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 23)) {
            taskTypes.add(23);
            if (CleanSettings.isSlotEnabled(getApplicationContext(), 24)) {
                taskTypes.add(24);
            }
        }

        if (CleanSettings.isSlotEnabled(getApplicationContext(), 21)) {
            taskTypes.add(21);
        }
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 20)) {
            taskTypes.add(20);
        }
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 22)) {
            taskTypes.add(22);
        }
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 26)) {
            taskTypes.add(26);
        }
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 25)) {
            taskTypes.add(25);
        }
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 27)) {
            taskTypes.add(27);
        }
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 39)) {
            taskTypes.add(39);
        }
        if (CleanSettings.isSlotEnabled(getApplicationContext(), 40)) {
            taskTypes.add(40);
        }
        handler.post(cleanTask);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(cleanTask);
        super.onDestroy();
    }
}
