package com.melnovio.memoryclean.boost.commonss;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.process.bean.AppInfoHelper;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.data.LocalServiceCreatedEvent;
import com.melnovio.memoryclean.boost.commonss.data.EmptyStubO;
import com.melnovio.memoryclean.boost.commonss.data.EmptyStubP;
import com.melnovio.memoryclean.boost.commonss.data.EmptyStubY;
import com.melnovio.memoryclean.boost.commonss.data.Marker;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.MemoryInfoHelper;
import com.melnovio.memoryclean.boost.commonss.util.ResourceCache;
import com.melnovio.memoryclean.boost.jk.clean.AppInitializer;
import com.melnovio.memoryclean.boost.jk.clean.JunkCleaner;
import com.melnovio.memoryclean.boost.jk.clean.JunkWhitelistManager;
import com.melnovio.memoryclean.boost.jk.clean.MemoryMonitor;
import com.melnovio.memoryclean.boost.mains.CCanApplication;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCleLocalService extends Service {

    private JunkWhitelistManager dataLoader;
    private ServiceReceiver receiver;
    private MemoryInfoHelper infoHelper;
    private AppInfoHelper scanner;
    private CCanApplication app;
    private Timer timer;
    public volatile boolean ready;
    private Thread bootThread;
    public AppInitializer processMonitor;
    private Thread initThread;
    public volatile Map cacheMap;
    public Set runningPackages;
    public static MemoryMonitor helper;
    public JunkCleaner dataManager;

    public Set<String> getRunningPackages() {
        return dataLoader.loadRestoredPackages();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isMonitoring() {
        return processMonitor == null ? false : processMonitor.isReady();
    }

    public Set getPackages() {
        return loadPackages();
    }

    public Set loadPackages() {
        List<String> names = dataLoader.queryJunkNames();
        if (((CCanApplication) getApplication()).getLastActiveTime() == 0 && runningPackages != null) {
            runningPackages.clear();
        }
        for (String s : names) {
            runningPackages.add(s);
        }
        return runningPackages;
    }

    public ResourceCache getStatus() {
        return processMonitor.getHelper();
    }

    public Map getCacheMap() {
        return cacheMap;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class MapLoadTask implements Runnable {
        @Override
        public final void run() {
            ready = false;
            MemoryInfoHelper memoryInfoHelper = new MemoryInfoHelper(CCleLocalService.this);
            cacheMap = Collections.synchronizedMap(memoryInfoHelper.getAppLabels());
            ready = true;
        }
    }

    class ProcessLoadTask implements Runnable {
        public CCleLocalService service;

        ProcessLoadTask(CCleLocalService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            service.processMonitor = AppInitializer.getInstance(service);
        }
    }

    class ServiceInitTask implements Runnable {
        @Override
        public final void run() {
            dataLoader = JunkWhitelistManager.getInstance(CCleLocalService.this);
            dataLoader.registerEvents();
            dataManager = JunkCleaner.getInstance(CCleLocalService.this);
            helper = MemoryMonitor.getInstance(CCleLocalService.this);
            scanner = AppInfoHelper.getInstance(CCleLocalService.this);
            scanner.start();
        }
    }

    class EmptyTask implements Runnable {
        public CCleLocalService service;

        EmptyTask(CCleLocalService service) {
            this.service = service;
        }

        @Override
        public final void run() {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        infoHelper = new MemoryInfoHelper(this);
        receiver = new ServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addDataScheme(StringDecoder.decode(""));
        registerReceiver(receiver, filter);
        app = (CCanApplication) getApplication();
        app.setResumed(true);
        runningPackages = new CopyOnWriteArraySet();
        ready = false;
        new Thread(new MapLoadTask()).start();
        bootThread = new Thread(new ServiceInitTask());
        bootThread.start();
        initThread = new Thread(new ProcessLoadTask(this));
        initThread.start();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        new Thread(new EmptyTask(this)).start();
        app.getAppPreferences().edit().putBoolean(StringDecoder.decode(""), false).commit();
        EventBus.getDefault().post(new LocalServiceCreatedEvent());

        if (StringDecoder.decode("").equals(StringDecoder.decode(""))) {
            DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());
        }
    }

    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.stop();
        }
        if (dataLoader != null) {
            dataLoader.unregisterEvents();
        }
        if (timer != null) {
            timer.cancel();
        }
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EmptyStubO c) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EmptyStubP p) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EmptyStubY y) {
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Marker event) {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startForeground(1, new Notification(R.drawable.courgar_shield_icon_trans, StringDecoder.decode(""), System.currentTimeMillis()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        app = (CCanApplication) getApplication();
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

}
