/*
 * Outcome callbacks a CleanTask sends; TaskScheduler forwards each one to the listeners registered
 * for the task's key.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.model;

public interface TaskListener {
	void onFinished(CleanTask cleanTask);

	void onItemCleaned(CleanTask cleanTask, CleanItem cleanItem);

	void onItemFailed(CleanTask cleanTask, CleanItem cleanItem,
                      String message);
}
