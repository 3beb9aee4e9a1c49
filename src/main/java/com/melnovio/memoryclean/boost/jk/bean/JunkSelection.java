/*
 * Serializable path-and-label pair with enabled and checked flags; the constructor sets it enabled
 * and unchecked.
 */
package com.melnovio.memoryclean.boost.jk.bean;

import java.io.Serializable;

public final class JunkSelection implements Serializable{
		public boolean enabled=true;
		public boolean checked=false;
		public String path;
		public String label;

	    public JunkSelection(String path, String label) {
	        this.path = path;
	        this.label = label;
	        this.enabled = true;
	        this.checked = false;
	    }
}
