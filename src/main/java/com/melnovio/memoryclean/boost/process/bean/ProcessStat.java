/*
 * Holds one process's figures for listing and killing: ClearAppsUtil sets the label, memory and
 * package name, and reads the package name and memory back when killing. Fields without setters,
 * such as cpu, memoryUsage and hidden, keep their defaults unless code in this package writes them
 * directly.
 */
package com.melnovio.memoryclean.boost.process.bean;

import java.io.Serializable;

public class ProcessStat implements Serializable {

    /**
     * -1 means no position has been set through setIndex.
     */
    int index = -1;
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Bytes when ClearAppsUtil fills it, because it multiplies the kB figure by 1024.
     */
    long memory = 0;
    String label = "";
    String packageName = "";
    float cpu = 0;
    float memoryUsage = 0;
    boolean checked = false;
    boolean selected = false;


    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public float getCpu() {
        return cpu;
    }

    public long getMemory() {
        return memory;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIndex() {
        return index;
    }

    public float getMemoryUsage() {
        return memoryUsage;
    }

    /**
     * Returns the hidden flag declared at the end of the class.
     */
    public boolean isCached() {
        return hidden;
    }

    @Override
    public String toString() {
        // Only the package name and cpu are printed, on two lines.
        return "packagename:" + packageName + "\nCpu:" + cpu;
    }

    public long lastUpdate = 0;
    public long peakMemory = 0;

    boolean hidden = false;
}
