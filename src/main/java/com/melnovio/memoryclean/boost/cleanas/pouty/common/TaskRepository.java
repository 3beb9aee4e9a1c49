/*
 * Builds each slot type's list of TaskKeys on first request and caches it in a static SparseArray
 * for the life of the process, so later changes in ItemListBuilder's output are not seen. The
 * method is synchronized, so two threads asking for a new type build its list only once.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.common;

import android.util.SparseArray;

import com.melnovio.memoryclean.boost.cleanas.app.ItemListBuilder;
import com.melnovio.memoryclean.boost.cleanas.app.MessageTextResolver;
import com.melnovio.memoryclean.boost.cleanas.pouty.item.AppItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;

import java.util.ArrayList;

/**
 * The waterfall of each slot type: its items from ItemListBuilder, each named by MessageTextResolver.
 * A slot's list is built once and kept.
 */
public class TaskRepository {
    private static final SparseArray<ArrayList<TaskKey>> keysByType = new SparseArray<>();

    public static synchronized ArrayList<TaskKey> getTaskKeys(int type) {
        ArrayList<TaskKey> keys = keysByType.get(type);
        // An empty build is cached too, since only a missing entry triggers building.
        if (keys == null) {
            keys = new ArrayList<>();
            for (AppItem item : ItemListBuilder.buildItems(type)) {
                TaskKey key = new TaskKey();
                key.setName(MessageTextResolver.resolve(item));
                key.setCategory(item.category);
                key.setPid(item.pid);
                keys.add(key);
            }
            keysByType.put(type, keys);
        }
        // The cached list itself is returned, so a caller that changes it changes it for every
        // later caller.
        return keys;
    }
}
