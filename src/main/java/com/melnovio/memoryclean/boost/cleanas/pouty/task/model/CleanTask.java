/*
 * Base for a unit of work bound to one TaskKey; execute runs doRun only when shouldRun allows, and
 * results reach the scheduler through the given TaskListener.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.model;

import android.content.Context;

import com.melnovio.memoryclean.boost.commonss.util.FormatUtils;

public abstract class CleanTask {

    protected TaskKey owner;
    /**
     * Group type set by CleanManager before scheduling and copied onto produced items.
     */
    protected int type;

    public CleanTask(TaskKey key) {
        owner = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 若任务可执行则执行
     * @param context Context
     * @param listener 任务执行状态等信息的监听者
     */
    public void execute(Context context, TaskListener listener) {
        // When shouldRun is false, doRun is skipped and no listener call is made here.
        if (shouldRun()) {
            doRun(context, listener);
        }
    }

    public abstract void doRun(Context context, TaskListener listener);

    public boolean isValid() {
        return !FormatUtils.isEmpty(owner.getName());
    }

    /**
     * A nonzero value is a cooldown in milliseconds that the scheduler applies after success or
     * failure.
     */
    public long getDelay() {
        return 0L;
    }

    public TaskKey getKey() {
        return this.owner;
    }

    public int getType() {
        return this.type;
    }

    public boolean shouldRun() {
        return true;
    }
}
