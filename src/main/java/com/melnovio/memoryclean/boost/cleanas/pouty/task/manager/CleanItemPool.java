/*
 * Keeps successful CleanItems grouped by TaskKey in one map, shared through CleanManager's static
 * instance. Every read and every add goes through trimItems. It drops items that report themselves
 * removable, then caps each list at three by discarding the oldest stamped items. Items whose
 * timestamp is still 0 count as pending and are kept.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.manager;

import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 存放CleanItem的池子，由CleanManager维护，成功的CleanItem均放在此池内。
 * 每个key下超过3个CleanItem时，会按时间去除多余的CleanItem。
 */
public class CleanItemPool {
	private static final String TAG = CleanItemPool.class.getSimpleName();
	/**
	 * A key's list stays in the map even after it empties, and getItemsForKey hands out the map's
	 * own list.
	 */
	HashMap<TaskKey, ArrayList<CleanItem>> itemsByKey = new HashMap<>();

	ArrayList<CleanItem> getItemsForKey(TaskKey taskKey) {
		this.trimItems();
		return itemsByKey.get(taskKey);
	}

	public void trimItems() {
		int n;
		Iterator<ArrayList<CleanItem>> iterator = itemsByKey.values().iterator();
		while (iterator.hasNext()) {
			n = 0;
			ArrayList<CleanItem> abList = iterator.next();
			if (abList == null) continue;
			ArrayList<CleanItem> arrayList = new ArrayList<>();
			while (n < abList.size()) {
				CleanItem cleanItem = abList.get(n);
				if (cleanItem.isRemovable()) {
					arrayList.add(cleanItem);
				}
				++n;
			}
			abList.removeAll(arrayList);
			n = 0;
			while (n < abList.size()) {
				// After an ascending sort, unstamped items (timestamp 0) lead the list and are
				// skipped, while stamped ones are removed from the oldest up until three remain.
				// Example: [0, 0, 100, 200, 300] loses 100 and then 200, leaving [0, 0, 300]. With
				// four or more unstamped items, the index runs off the end and the list stays
				// above three.
				if (abList.size() > 3) {
					Collections.sort(abList, CleanItem.TIMESTAMP_ORDER);
					int index = 0;
					while (abList.size() > 3 && index < abList.size()) {
						if (abList.get(index).getTimestamp() == 0L)
							++index;
						 else if (index < abList.size()) {
							abList.remove(index);
						 }
					}
				}
				++n;
			}
		}
	}

	public void removeItem(CleanItem cleanItem) {
		TaskKey taskKey = cleanItem.getKey();
		ArrayList<CleanItem> arrayList = itemsByKey.get(taskKey);
		if (arrayList != null) {
			arrayList.remove(cleanItem);
		}
	}

	boolean hasPendingItem(ArrayList<TaskKey> arrayList) {
		Iterator<TaskKey> iterator = arrayList.iterator();
		while (iterator.hasNext()) {
			TaskKey taskKey = iterator.next();
			// Each lookup trims the whole pool again before the list is read.
			ArrayList<CleanItem> arrayList2 = this.getItemsForKey(taskKey);
			if (arrayList2 == null) {
				continue;
			}
			Iterator<CleanItem> iterator2 = arrayList2.iterator();
			while (iterator2.hasNext()) {
				CleanItem cleanItem = iterator2.next();
				// Pending means the item's timestamp is still 0, so onItemFinished has not stamped
				// it yet.
				if (!taskKey.equals(cleanItem.getKey()) || !cleanItem.isUnset()) {
					continue;
				}
				return true;
			}
		}
		return false;
	}

	public void addItem(CleanItem cleanItem) {
		TaskKey taskKey = cleanItem.getKey();
		ArrayList<CleanItem> arrayList = itemsByKey.get(taskKey);
		if (arrayList == null) {
			arrayList = new ArrayList();
			itemsByKey.put(taskKey, arrayList);
		}
		arrayList.add(cleanItem);
		this.trimItems();
	}
}
