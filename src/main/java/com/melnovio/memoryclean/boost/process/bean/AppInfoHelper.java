/*
 * A process-wide singleton that is subscribed to EventBus between start and stop, and handles each
 * event on an EventBus async thread. A ping gets a ServiceReadyEvent in reply. StartScanEvent
 * rebuilds the list of running apps, leaving out this one, and posts a ProcessFoundEvent for each
 * app and a ProcessListStateEvent(2) at the end. A type-0 ProcessBoostEvent stops the app at the
 * given list index. The scan and kill handlers are synchronized on the instance, so a kill never
 * sees a list that is half rebuilt.
 */
package com.melnovio.memoryclean.boost.process.bean;

import android.app.ActivityManager;
import android.content.Context;

import com.melnovio.memoryclean.boost.commonss.data.ProcessFoundEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessBoostEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessListStateEvent;
import com.melnovio.memoryclean.boost.jk.clean.JunkWhitelistManager;
import com.melnovio.memoryclean.boost.junk.model.ServicePingEvent;
import com.melnovio.memoryclean.boost.junk.model.ServiceReadyEvent;
import com.melnovio.memoryclean.boost.junk.model.StartScanEvent;
import com.mopub.common.util.ClearAppsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The local service's running-app scanner: answers the screens' ready ping, lists the running apps
 * with their memory when a scan starts, and stops the apps the screens clean.
 */
public class AppInfoHelper {
    private static AppInfoHelper instance = null;
    private Context context;
    /** the last scan's rows; a row's index is its place here */
    private List<ProcessStat> processes = new ArrayList<>();

    public static synchronized AppInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoHelper(context);
        }
        return instance;
    }

    private AppInfoHelper(Context context) {
        // The context is kept as given, and getInstance ignores any later context while an
        // instance exists.
        this.context = context;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public void start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void stop() {
        // Clearing the singleton first means the next getInstance builds a new helper with an
        // empty list.
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ServicePingEvent event) {
        // Replies on an async thread, so the ping's sender gets its answer without waiting on this
        // handler.
        EventBus.getDefault().post(new ServiceReadyEvent());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEventAsync(StartScanEvent event) {
        // Whitelisted packages are still listed, but they start unselected.
        List<String> whitelist = JunkWhitelistManager.getInstance(context).getAllWhitelist();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(memoryInfo);
        // A new list replaces the old one, so earlier indexes stop matching once a new scan
        // begins.
        processes = new ArrayList<>();
        for (ProcessStat stat : ClearAppsUtil.getrunningprocesslist(context)) {
            // Skipping this app's own package means it can never stop itself.
            if (stat.getPackageName().equals(getPackageName(context))) {
                continue;
            }
            // The index equals the row's position in processes, which is what a
            // ProcessBoostEvent's count refers to.
            stat.index = processes.size();
            stat.selected = !whitelist.contains(stat.getPackageName());
            // memoryUsage is getMemory times 100 divided by totalMem; for example, 512 of 4096
            // gives 12.5. A zero total leaves the field as it was and avoids dividing by zero.
            if (memoryInfo.totalMem > 0) {
                stat.memoryUsage = stat.getMemory() * 100f / memoryInfo.totalMem;
            }
            processes.add(stat);
            EventBus.getDefault().post(new ProcessFoundEvent(stat));
        }
        // Posted after the loop, so subscribers get every ProcessFoundEvent before this
        // end-of-list signal.
        EventBus.getDefault().post(new ProcessListStateEvent(2));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public synchronized void onEventAsync(ProcessBoostEvent result) {
        // The bounds check ignores an index from an older or shorter scan, and any type other than
        // 0 does nothing.
        if (result.getType() == 0 && result.getCount() >= 0 && result.getCount() < processes.size()) {
            ClearAppsUtil.killprocess(Collections.singletonList(processes.get(result.getCount())), context);
        }
    }
}
