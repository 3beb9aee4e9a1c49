/*
 * Turns scan results delivered as Messages into entries in JCActivity.junkGroups, on the thread
 * whose Looper the handler was created on. msg.what selects the kind of result and the target
 * group: 2 goes to group 0, 3 to group 1, 8 to group 2, 16 to group 3 and 7 to group 4. Code 1
 * refreshes the size text and code 6 finishes the scan. Most added items also raise
 * activity.totalSize and push it through sendSize. After each message that passes the activity
 * check, a ScanStatusEvent is posted so JCScFragment refreshes its labels.
 */
package com.melnovio.memoryclean.boost.junk;

import android.os.Handler;
import android.os.Message;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.JunkCollection;
import com.melnovio.memoryclean.boost.junk.model.JunkEntry;
import com.melnovio.memoryclean.boost.junk.model.JunkGroup;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;
import com.melnovio.memoryclean.boost.junk.model.JunkMergeList;
import com.melnovio.memoryclean.boost.junk.model.JunkStats;

import java.lang.ref.WeakReference;

/**
 * 扫描结果处理（UI线程）
 */
class JunkHandler extends Handler {
    private static final String TAG = JunkHandler.class.getSimpleName();
    /**
     * Held weakly so queued messages do not keep a closed activity alive; messages are dropped
     * once the activity is gone or finishing.
     */
    private WeakReference<JCActivity> activityRef;

    JunkHandler(JCActivity activity) {
        activityRef = new WeakReference<JCActivity>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
        final JCActivity activity = activityRef.get();
        // This early return also skips the status event at the end.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                //扫描进度
                if (msg.obj != null) {
                    long size = (Long) msg.obj;
                    // Progress message: asks the activity to refresh its size text.
                    activity.updateSizeText();
                }
                break;
            case 2:
                //软件缓存
                if (msg.obj != null) {
                    boolean exclude = false;
                    JunkItem junk = (JunkItem) msg.obj;
                    // Cache items from apps that are not installed are ignored entirely and add
                    // nothing to the total.
                    if (junk.installed) {
                        // 缓存的平铺列表，用placeholder表示
                        if (junk.priority == 2) {
                            JunkEntry entry = new JunkEntry();
                            // A flat cache entry whose path appears in cachePaths starts
                            // unchecked; every other flat cache entry starts checked.
                            for (String p : JCActivity.cachePaths) {
                                if (p != null && junk.path != null) {
                                    if (p.equals(junk.path)) {
                                        exclude = true;
                                    }
                                }
                            }
                            entry.setPayload(junk);
                            entry.setChecked(!exclude);
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                // Kinds 1 and 7 are relabelled with the system cache string and
                                // placed at the head of group 0.
                                if (junk.kind == 1 || junk.kind == 7) {
                                    junk.packageName = activity.getString(R.string.system_cache);
                                    junk.path = activity.getString(R.string.system_cache);
                                    ((JunkMergeList) activity.junkGroups.get(0)).add(entry, 0);
                                } else if(junk.kind==41){
                                        // Kind 41 gets the custom scan label. When group 0 already
                                        // starts with a system cache row (kind 1 or 7), the entry
                                        // is inserted at index 1, just after it; otherwise it goes
                                        // in at index 0. The plain add that follows this if/else
                                        // runs for every kind 41 entry.
                                        if (((JunkMergeList) activity.junkGroups.get(0)).getAll().size() == 0) {
                                            junk.packageName = activity.getString(R.string.customscan_title);
                                            junk.path = activity.getString(R.string.customscan_title);
                                        } else if (((JunkItem) ((JunkMergeList) activityRef.get().junkGroups.get(0)).getAll()
                                                .get(0).getPayload()).kind == 1||((JunkItem) ((JunkMergeList) activityRef.get().junkGroups.get(0)).getAll()
                                                .get(0).getPayload()).kind == 7) {
                                            junk.packageName = activity.getString(R.string.customscan_title);
                                            junk.path = activity.getString(R.string.customscan_title);
                                            ((JunkMergeList) activity.junkGroups.get(0)).add(entry, 1);
                                        } else {
                                            junk.packageName = activity.getString(R.string.customscan_title);
                                            junk.path = activity.getString(R.string.customscan_title);
                                            ((JunkMergeList) activity.junkGroups.get(0)).add(entry, 0);
                                        }
                                    ((JunkMergeList) activity.junkGroups.get(0)).add(entry);
                                }  else {
                                    ((JunkMergeList) activity.junkGroups.get(0)).add(entry);
                                }

                            }
                        } else {
                            // Cache items that are not flat become a JunkGroup that always starts
                            // unchecked. For kind 1, each running process also becomes a child
                            // row.
                            JunkGroup group = new JunkGroup();
                            if (junk.kind == 1) {
                                junk.path = activity.getString(R.string.system_cache);
                                junk.packageName = activity.getString(R.string.system_cache);
                                for (RunningProcessBean p1 : junk.runningProcesses) {
                                    group.addSubItem(JCActivity.toProcessItem(p1));
                                }
                            }
                            for (String p : JCActivity.cachePaths) {
                                if (p != null && junk.path != null) {
                                    if (p.equals(junk.path)) {
                                    }
                                }
                            }
                            group.setPayload(junk);
                            group.setChecked(false);
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                ((JunkMergeList) activity.junkGroups.get(0)).add(group);
                            }
                        }
                        // Size counts for every installed cache item, even when group 0 did not
                        // exist to receive it.
                        activity.totalSize += junk.size;
                        activity.sendSize(activity.totalSize);
                    }
                }
                break;
            case 3:
                if (msg.obj != null) {
                    boolean exclude = false;
                    JunkItem junk = (JunkItem) msg.obj;
                    if (junk.installed) {
                        // exclude is never set here, so these entries always start checked. Their
                        // size counts only when group 1 exists.
                        JunkEntry entry = new JunkEntry();
                        entry.setPayload(junk);
                        entry.setChecked(!exclude);
                        if (activity.junkGroups != null && activity.junkGroups.size() > 1) {
                            ((JunkMergeList) activity.junkGroups.get(1)).add(entry);
                            activity.totalSize += junk.size;
                            activity.sendSize(activity.totalSize);
                        }
                    }
                }
                break;
            case 5:
                if (msg.obj != null) {
                }
                break;

            case 6:
                // 任务完成
                activity.onScanFinished();
                break;
            case 7:
                if (msg.obj != null) {
                    JunkItem junk = (JunkItem) msg.obj;
                    // A package name is required because entries in group 4 are merged by package.
                    if (junk.packageName != null && junk.installed) {
                        JunkEntry entry = new JunkEntry();
                        entry.setPayload(junk);
                        entry.setChecked(true);


                        if (activity.junkGroups != null && activity.junkGroups.size() > 4) {
                            // 将同包名的item合并到一起
                            boolean merged = false;
                            // Every existing entry with the same package gains the new size,
                            // because the loop does not stop at the first match. Example: an entry
                            // holding 10 MB plus a new 5 MB item for the same package becomes 15
                            // MB. The group's JunkStats total and activity.totalSize each rise by
                            // 5 MB, and no new row is added.
                            for (BaseJunk baseJunk : ((JunkMergeList) activity.junkGroups.get(4)).all) {
                                String pkg = ((JunkItem) baseJunk.getPayload()).packageName;
                                if (pkg != null && junk.packageName != null && pkg.equals(junk.packageName)) {
                                    // packageName重复的item，要合并到一起
                                    ((JunkItem) baseJunk.getPayload()).size += junk.size;
                                    merged = true;
                                }
                            }

                            // Unmerged items marked expanded go to the top of group 4; the rest
                            // are appended.
                            if (merged) {
                                ((JunkStats) ((JunkMergeList) activity.junkGroups.get(4)).getPayload()).totalSize += junk.size;
                            } else if (((JunkItem) entry.getPayload()).expanded) {
                                ((JunkMergeList) activity.junkGroups.get(4)).add(entry, 0);
                            } else {
                                ((JunkMergeList) activity.junkGroups.get(4)).add(entry);
                            }

                            activity.totalSize += junk.size;
                            activity.sendSize(activity.totalSize);
                        }
                    }
                }
                break;
            case 8:
                //残留
                if (msg.obj != null) {
                    boolean exclude = false;
                    JunkItem junk = (JunkItem) msg.obj;
                    // Each residual item is wrapped as a JunkCollection whose item list starts
                    // with the junk name. It starts unchecked when its path is in residualPaths,
                    // and it need not belong to an installed app.
                    JunkCollection group = new JunkCollection();
                    for (String p : JCActivity.residualPaths) {
                        if (p != null && junk.path != null) {
                            if (p.equals(junk.path)) {
                                exclude = true;
                            }
                        }
                    }
                    group.setPayload(junk);
                    group.setChecked(!exclude);
                    group.getItems().add(junk.name);
                    if (activity.junkGroups != null && activity.junkGroups.size() > 2) {
                        ((JunkMergeList) activity.junkGroups.get(2)).add(group);
                        activity.totalSize += junk.size;
                        activity.sendSize(activity.totalSize);
                    }
                }
                break;

            case 16:
                // 安装包
                if (msg.obj != null) {
                    JunkItem junk = (JunkItem) msg.obj;
                    if (junk.installed) {
                        boolean exclude = false;

                        // A path listed in apkPaths makes the package start unchecked.
                        for (String p : JCActivity.apkPaths) {
                            if (p != null && junk.path != null) {
                                if (p.equals(junk.path)) {
                                    exclude = true;
                                }
                            }
                        }

                        // 安装包的平铺列表，需要用placeholder表示
                        if (junk.priority == 2) {
                            // Only priority 2 packages get a row, and that row goes into group 3.
                            JunkEntry entry = new JunkEntry();
                            entry.setPayload(junk);
                            entry.setChecked(!exclude);
                            if (activity.junkGroups != null && activity.junkGroups.size() > 0) {
                                ((JunkMergeList) activity.junkGroups.get(3)).add(entry);
                            }
                        }
                        // Size is counted for every installed package, whether or not it got a
                        // row.
                        activity.totalSize += junk.size;

                        activity.sendSize(activity.totalSize);
                    }
                }
                break;
        }

        // Posted for every message that passed the activity check, including what codes not
        // handled above.
        JCScFragment.postStatusEvent();
        super.handleMessage(msg);
    }
}
