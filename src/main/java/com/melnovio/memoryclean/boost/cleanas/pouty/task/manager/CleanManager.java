/*
 * Runs the tasks of a group, identified by an int type, one key at a time until one yields an
 * item, and routes outcomes back to callers. startCleaning loads the group's keys on a worker
 * thread, then cleanNext walks them on the main thread through a shared counter. It skips keys
 * whose task cannot be built or is invalid, and stops when any key already has a pending item in
 * the pool. TaskScheduler runs each task and calls the static report methods, which record
 * analytics and feed the shared CleanItemPool. The static onItem methods fire the per-type
 * callbacks registered through the setters.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.melnovio.memoryclean.boost.cleanas.analytics.AnalyticsKeys;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.AdFactory;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.pouty.common.TaskRepository;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/*
* Clean Manager依据任务组ID依次执行任务组中的任务,并管理CleanItemPool
 **/
public class CleanManager {
    /**
     * These callback maps are static and keyed by group type, so a setter on any CleanManager
     * replaces one set through another instance.
     */
    private static SparseArray<DoneCallback> doneCallbacks = new SparseArray();//当任务进入执行中时，可读的任务回调列表
    private static SparseArray<FinishCallback> finishCallbacks = new SparseArray();//当任务进入执行完成时，可读的任务回调列表
    /**
     * A single pool, shared by all instances and by the static report methods.
     */
    private static CleanItemPool itemPool = new CleanItemPool();
    private static SparseArray<RefreshCallback> refreshCallbacks = new SparseArray();//当项目被删除时，可读的任务回调列表
    /**
     * Per instance, unlike the three static callback maps.
     */
    private SparseArray<ItemCallback> itemCallbacks = new SparseArray();//当某项目被清理成功,可执行的任务回调
    private Context context;
    private TaskScheduler scheduler;

    public CleanManager(Context context) {
        this.context = context;
        this.scheduler = new TaskScheduler(this.context);
    }

    /**
     * Stamps startTime and pools the item but leaves its timestamp as is. An item still at 0
     * counts as pending and stops cleanNext for every group whose key list holds its key.
     */
    public static void reportSuccess(int type, CleanItem cleanItem) {
        EventTracker.trackCleanItem(cleanItem);
        cleanItem.setStartTime(System.currentTimeMillis());
        itemPool.addItem(cleanItem);
        EventTracker.trackStatus(type, cleanItem.getKey().getCategory(), cleanItem.getKey().getPid());
    }

    /**
     * Failures reach analytics only, and nothing enters the pool.
     */
    public static void reportFailure(int type, CleanItem cleanItem, String string) {
        EventTracker.trackCleanItemWithValue(cleanItem, string);
        EventTracker.trackStatusDetail(type, cleanItem.getKey().getCategory(), cleanItem.getKey().getPid(), string);
    }

    public static void onItemRemoved(CleanItem cleanItem) {
        EventTracker.trackCleanItemType(cleanItem);
        EventTracker.trackCategory(cleanItem.getType(), cleanItem.getKey().getCategory(), cleanItem.getKey().getPid());
        itemPool.removeItem(cleanItem);
        RefreshCallback refreshCallback = refreshCallbacks.get(cleanItem.getType());
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    public static void onItemFinished(CleanItem cleanItem) {
        EventTracker.trackCleanItemIfUnset(cleanItem);
        EventTracker.trackStatusFlag(cleanItem.getType(), cleanItem.getKey().getCategory(), cleanItem.getKey().getPid(), cleanItem.getTimestamp());
        // Stamping with the current time ends the item's pending state and makes it subject to
        // trimming by age in the pool.
        cleanItem.setTimestamp(System.currentTimeMillis());

        FinishCallback finishCallback = finishCallbacks.get(cleanItem.getType());
        if (finishCallback != null) {
            finishCallback.onFinish();
        }

        // Categories 12, 8 and 2 also leave the pool, and categories outside these cases get no
        // step count. Any item with pid 4 is removed afterwards whatever its category.
        switch (cleanItem.getKey().getCategory()) {
            case 12:
            case 8:
            case 2:
                itemPool.removeItem(cleanItem);
                CleanSettings.incrementStepCount(2);
                break;
            case 11:
            case 13:
                CleanSettings.incrementStepCount(11);
                break;
            case 9:
            case 3:
                CleanSettings.incrementStepCount(3);
                break;
        }
        if (cleanItem.getKey().getPid() == 4) {
            itemPool.removeItem(cleanItem);
        }
    }

    public static void onItemClosed(CleanItem cleanItem) {
        EventTracker.logStatus(cleanItem.getType(), cleanItem.getKey().getCategory(), cleanItem.getKey().getPid());
        DoneCallback doneCallback = doneCallbacks.get(cleanItem.getType());
        if (doneCallback != null) {
            doneCallback.onDone();
        }
    }

    /**
     * Consumes one index of the key list per call. The counter is shared with the listener built
     * in startCleaning, so each outcome resumes where the last call stopped. A key that cannot be
     * built recurses straight to the next one, while a scheduled or joined task ends the call and
     * re-enters later through the listener.
     */
    private void cleanNext(final int type, final ArrayList<TaskKey> adList, AtomicInteger atomicInteger, TaskListener taskListener) {
        // Every index has been consumed, so the no-fill event is tracked with the group's label.
        if (adList.size() <= atomicInteger.get()) {
            EventTracker.trackEventWithValue(AnalyticsKeys.noFillEvent, EventTracker.getLabel(type));
            return;
        }
        // A key of this group still holding an unstamped item stops the walk before any index is
        // consumed.
        if (this.itemPool.hasPendingItem(adList)) {
            DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + EventTracker.getLabel(type) + StringDecoder.decode(""));
            return;
        }
        // The index is consumed before the checks below, so a later call always moves to the next
        // key.
        TaskKey taskKey = adList.get(atomicInteger.getAndIncrement());
        // Category 0 ends the whole walk instead of skipping to the next key.
        if (taskKey.getCategory() == 0) {
            return;
        }
        // A task already running for this key is joined rather than started twice, and this
        // listener receives its outcome.
        if (this.scheduler.isRunning(taskKey)) {
            this.scheduler.addListener(taskKey, type, taskListener);
            DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + EventTracker.getLabel(type) + StringDecoder.decode(""));
            return;
        }

        CleanTask task = AdFactory.create(taskKey);
        // No task could be built for this key, so the app version name and category label are
        // reported and the next key is tried. If the package lookup throws, the event is sent with
        // an empty map.
        if (task == null) {
            HashMap<String, String> hashMap = new HashMap<>();

            PackageManager packageManager = this.context.getPackageManager();
            try {
                hashMap.put(StringDecoder.decode(""), packageManager.getPackageInfo(this.context.getPackageName(), 0).versionName + StringDecoder.decode("") + EventTracker.getCategoryLabel(taskKey.getCategory()));
            } catch (Exception exception) {
            }
            MobclickAgent.onEvent(this.context, StringDecoder.decode(""), hashMap);
            this.cleanNext(type, adList, atomicInteger, taskListener);
            return;
        }
        // isValid fails when the key's name is empty; the type and key are reported, then the key
        // is skipped.
        if (!task.isValid()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(""), type + StringDecoder.decode("") + taskKey.toString());
            MobclickAgent.onEvent(this.context, StringDecoder.decode(""), hashMap);
            this.cleanNext(type, adList, atomicInteger, taskListener);
            return;
        }
        task.setType(type);
        // Registering before schedule is required because schedule may call onFinished at once for
        // a key still cooling down.
        this.scheduler.addListener(taskKey, type, taskListener);
        this.scheduler.schedule(task);
    }

    /**
     * Gathers the pooled items of every key in the group and returns the one with the lowest
     * timestamp, so an unstamped item (0) sorts ahead of stamped ones. Returns null when the group
     * has no keys or no pooled items.
     */
    public CleanItem findTopItem(int type) {

        ArrayList<TaskKey> taskKeyArrayList = TaskRepository.getTaskKeys(type);
        ArrayList<CleanItem> abList = new ArrayList<CleanItem>();
        if (taskKeyArrayList == null) {
            return null;
        }

        for (TaskKey eachKey : taskKeyArrayList) {
            ArrayList<CleanItem> temp = itemPool.getItemsForKey(eachKey);
            if (temp == null) continue;
            abList.addAll(temp);
        }

        if (abList.size() == 0) {
            return null;
        }
        Collections.sort(abList, CleanItem.TIMESTAMP_ORDER);
        return abList.get(0);
    }

    public void removeDoneCallback(int type) {
        doneCallbacks.remove(type);
    }

    public void removeFinishCallback(int type) {
        finishCallbacks.remove(type);
    }

    public void removeItemCallback(int type) {
        itemCallbacks.remove(type);
    }

    public void removeRefreshCallback(int type) {
        refreshCallbacks.remove(type);
    }

    public void setDoneCallback(int type, DoneCallback doneCallback) {
        doneCallbacks.put(type, doneCallback);
    }

    public void setFinishCallback(int type, FinishCallback finishCallback) {
        finishCallbacks.put(type, finishCallback);
    }

    public void setItemCallback(int type, ItemCallback itemCallback) {
        itemCallbacks.put(type, itemCallback);
    }

    public void setRefreshCallback(int type, RefreshCallback refreshCallback) {
        refreshCallbacks.put(type, refreshCallback);
    }

    /**
     * 依次执行type对应任务组中的任务
     *
     * @param type 给定的任务组ID
     */
    public void startCleaning(final int type) {
        // Without a network, nothing starts and no callback fires.
        if (!CommonUtils.isNetworkAvailable(this.context)) {
            return;
        }

        itemPool.trimItems();

        // Keys are read on a worker thread, then cleanNext and the scheduler run on the main
        // looper for this whole walk.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + EventTracker.getLabel(type));

                final ArrayList<TaskKey> taskKeyArrayList = TaskRepository.getTaskKeys(type);
                if (taskKeyArrayList == null || taskKeyArrayList.size() <= 0) {
                    return;
                }

                // Index into the key list, shared by every cleanNext call of this run.
                final AtomicInteger atomicInteger = new AtomicInteger(0);

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cleanNext(type, taskKeyArrayList, atomicInteger, new TaskListener() {
                            @Override
                            public void onFinished(CleanTask cleanTask) {
                                // A finish that reaches this listener moves on to the next key.
                                cleanNext(type, taskKeyArrayList, atomicInteger, this);
                            }

                            @Override
                            public void onItemCleaned(CleanTask cleanTask, CleanItem cleanItem) {
                                // Success does not call cleanNext, so the walk ends here. The item
                                // callback is looked up at delivery time, so one set after
                                // startCleaning is still used.
                                ItemCallback itemCallback = itemCallbacks.get(type);
                                if (itemCallback != null) {
                                    itemCallback.onItemCleaned(cleanItem);
                                }
                            }

                            @Override
                            public void onItemFailed(CleanTask cleanTask, CleanItem cleanItem, String string) {
                                // A failure moves on to the next key.
                                cleanNext(type, taskKeyArrayList, atomicInteger, this);
                            }
                        });
                    }
                });

            }
        }).start();
    }

    /**
     * Fired by onItemClosed for the item's type.
     */
    public interface DoneCallback {
        void onDone();
    }

    /**
     * Fired by onItemFinished for the item's type.
     */
    public interface FinishCallback {
        void onFinish();
    }

    /**
     * Fired from the startCleaning listener when a task of the group yields an item.
     */
    public interface ItemCallback {
        void onItemCleaned(CleanItem cleanItem);
    }

    /**
     * Fired by onItemRemoved for the item's type.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

}
