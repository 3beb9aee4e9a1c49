/*
 * Identifies a task and its pooled items by name, category and pid. Equality and hashing cover all
 * three fields, so keys work as HashMap keys in the pool and the scheduler.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.model;

import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class TaskKey {
    String name;
    int category;
    int pid;
    
	public String getName() {
		return this.name;
	}

	public void setCategory(int n) {
		this.category = n;
	}

	public void setName(String id) {
		this.name = id;
	}

    public int getCategory() {
        return this.category;
    }

    public void setPid(int n) {
        this.pid = n;
    }

    public int getPid() {
        return this.pid;
    }

    /**
     * TextUtils.equals treats two null names as equal.
     */
    public boolean equals(Object object) {
        boolean bl = false;
        if (object instanceof TaskKey) {
            if (this.category == ((TaskKey)object).category) {
                if (this.pid == ((TaskKey)object).pid) {
                    bl = TextUtils.equals(this.name, ((TaskKey)object).name);
                }
            }
        }
        return bl;
    }

    /**
     * Built from the same three fields as equals, so equal keys hash alike. Changing a field after
     * the key is in a map hides that entry from lookups.
     */
    public int hashCode() {
        return (this.name + StringDecoder.decode("") + this.category
                + StringDecoder.decode("") + this.pid).hashCode();
    }

    public String toString() {
        return this.hashCode() + StringDecoder.decode("") + this.name
                + StringDecoder.decode("") + this.category
                + StringDecoder.decode("") + this.pid
                + StringDecoder.decode("");
    }
}
