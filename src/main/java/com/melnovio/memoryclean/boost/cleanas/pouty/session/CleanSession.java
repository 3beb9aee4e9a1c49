/*
 * Answers whether its slot type has any waterfall keys by asking TaskRepository. The repository's
 * first call for a type builds and caches that list, so the first isAvailable can do that work. An
 * empty list means the slot is unavailable.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.session;

import android.content.Context;

import com.melnovio.memoryclean.boost.cleanas.pouty.common.TaskRepository;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;

import java.util.ArrayList;

/**
 * A screen's use of one slot, from its first show until ACaeService.stop: the slot can show items
 * when it has a waterfall of keys.
 */
public class CleanSession {
    private Context context;
    private int type;

    public CleanSession(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public boolean isAvailable() {
        ArrayList<TaskKey> keys = TaskRepository.getTaskKeys(type);
        return keys != null && !keys.isEmpty();
    }
}
