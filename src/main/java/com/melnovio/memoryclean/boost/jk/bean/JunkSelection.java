package com.melnovio.memoryclean.boost.jk.bean;

import java.io.Serializable;

public final class JunkSelection implements Serializable{
		public boolean enabled=true;
		public boolean checked=false;
		public String packageName;
		public String label;

	    public JunkSelection(String packageName, String label) {
	        this.packageName = packageName;
	        this.label = label;
	        this.enabled = true;
	        this.checked = false;
	    }
}
