/*
 * Runs CleanTasks, one per TaskKey, and fans their outcomes out to callers. Every task gets the
 * same internal listener. It clears the key's running entry, records an optional cooldown from
 * getDelay, and forwards each callback to all listeners registered for the key under an int
 * reference. Listeners are dropped after the first outcome, so callers must register again through
 * addListener before each schedule.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.manager;

import android.content.Context;
import android.util.SparseArray;

import com.melnovio.memoryclean.boost.cleanas.analytics.EventTracker;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;

import java.util.HashMap;

/*
* TaskScheduler   最终的任务执行器是CleanTask的实现类。
 **/

public class TaskScheduler {
	/**
	 * Cooldown end per key, in epoch milliseconds; schedule will not execute a key before it.
	 */
	private HashMap<TaskKey, Long> expireTimes = new HashMap();//<key, value>=<对象,任务到期时间>
	TaskListener listener = new TaskListener() {
		// Clears the running entry and, for a nonzero delay, sets the cooldown. Example: a delay
		// of 60000 at time T blocks the key until T + 60000.
		private void recordExpiry(CleanTask cleanTask) {
			tasksByKey.remove(cleanTask.getKey());
			long l = cleanTask.getDelay();
			if (l != 0L) {
				expireTimes.put(cleanTask.getKey(), l + System.currentTimeMillis());
			}
		}

		@Override
		public void onFinished(CleanTask cleanTask) {
			// A plain finish clears the running entry but sets no cooldown.
			tasksByKey.remove(cleanTask.getKey());
			SparseArray<TaskListener> listenerssparseArray = this.listenersFor(cleanTask);
			// The entry is removed before listeners run, so a listener added during the callbacks
			// lands in a fresh list for the next run.
			listenersByKey.remove(cleanTask.getKey());
			int n = 0;
			while (n < listenerssparseArray.size()) {
				listenerssparseArray.valueAt(n).onFinished(cleanTask);
				++n;
			}
		}

		@Override
		public void onItemCleaned(CleanTask cleanTask, CleanItem cleanItem) {
			if (cleanTask != null && cleanItem != null) {
				// Tagging the item with the task's type lets CleanManager route its per-type
				// callbacks to the group that asked.
				cleanItem.setType(cleanTask.getType());
			}
			this.recordExpiry(cleanTask);
			// The item is pooled before any listener hears of it.
			CleanManager.reportSuccess(cleanTask.getType(), cleanItem);
			SparseArray<TaskListener> listenerssparseArray = this.listenersFor(cleanTask);
			listenersByKey.remove(cleanTask.getKey());
			int n = 0;
			while (n < listenerssparseArray.size()) {
				listenerssparseArray.valueAt(n).onItemCleaned(cleanTask, cleanItem);
				++n;
			}
		}

		@Override
		public void onItemFailed(CleanTask cleanTask, CleanItem cleanItem, String string) {
			if (cleanTask != null && cleanItem != null) {
				cleanItem.setType(cleanTask.getType());
			}
			this.recordExpiry(cleanTask);
			CleanManager.reportFailure(cleanTask.getType(), cleanItem, string);
			SparseArray<TaskListener> listenerssparseArray = this.listenersFor(cleanTask);
			listenersByKey.remove(cleanTask.getKey());
			int n = 0;
			while (n < listenerssparseArray.size()) {
				listenerssparseArray.valueAt(n).onItemFailed(cleanTask, cleanItem, string);
				++n;
			}
		}

		SparseArray<TaskListener> listenersFor(CleanTask cleanTask) {
			// Creates and stores an empty list when none exists; every caller removes the entry
			// right after.
			SparseArray sparseArray = listenersByKey.get(cleanTask.getKey());
			if (sparseArray == null) {
				sparseArray = new SparseArray();
				listenersByKey.put(cleanTask.getKey(), sparseArray);
			}
			return sparseArray;
		}
	};
	private Context context;
	private HashMap<TaskKey, SparseArray<TaskListener>> listenersByKey = new HashMap();//<key, value>=<对象，对象侦听器列表>
	private HashMap<TaskKey, CleanTask> tasksByKey = new HashMap();//<key, value>=<清理对象，执行该清理任务的task>


    public TaskScheduler(Context context) {
        this.context = context;
    }

	void schedule(CleanTask cleanTask) {
		// A key still cooling down is not executed, and onFinished is delivered at once so waiting
		// callers move on. An expired entry is dropped.
		if (this.expireTimes.containsKey(cleanTask.getKey())) {
			if (System.currentTimeMillis() < this.expireTimes.get(cleanTask.getKey()).longValue()) {
				DebugLog.log(StringDecoder.decode(""), StringDecoder.decode("") + EventTracker.getLabel(cleanTask.getType()) + StringDecoder.decode(""));
				this.listener.onFinished(cleanTask);
				return;
			}
			this.expireTimes.remove(cleanTask.getKey());
		}
		// Marked running before execute, so a task that reports synchronously still has its entry
		// cleared, and isRunning holds for the whole run.
		this.tasksByKey.put(cleanTask.getKey(), cleanTask);
		cleanTask.execute(this.context, this.listener);
		// The log shows whether the key is still marked running after execute returns.
		DebugLog.log(StringDecoder.decode(""), cleanTask.getClass().getSimpleName() + StringDecoder.decode("") + cleanTask.getKey().toString() + StringDecoder.decode("") + this.tasksByKey.containsKey(cleanTask.getKey()));
	}

	void addListener(TaskKey taskKey, int reference, TaskListener taskListener) {
		SparseArray<TaskListener> listeners = this.listenersByKey.get(taskKey);
		if (listeners == null) {
			listeners = new SparseArray();
			this.listenersByKey.put(taskKey, listeners);
		}
		// One listener per reference, so registering again with the same reference replaces the
		// earlier one.
		listeners.put(reference, taskListener);
	}

	/**
	 * True from a schedule that executes until the task's first finish, success or failure
	 * callback.
	 */
	public boolean isRunning(TaskKey taskKey) {
		if (this.tasksByKey.containsKey(taskKey)) {
			return true;
		}
		return false;
	}
}
