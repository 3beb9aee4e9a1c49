/*
 * Holds one entry's display and sizing data (names, ids, memory and storage figures, flags and an
 * extras map) as a mutable, serializable bean. Most fields are public and are read or written
 * directly, while a few are reached only through the final getters and setters. Copies come from
 * clone or cloneBean, which both end in one shallow Object.clone step.
 */
package com.melnovio.memoryclean.boost.commonss.bean;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.Serializable;
import java.util.Map;

public class RunningProcessBean implements Serializable, Cloneable {

    /******************************************************************************/
    /*                                Variable                                    */
    /******************************************************************************/

    boolean system = false;
    /** process name **/
    public String processName;
    /** process path **/
    String processPath;
    /** Display process name **/
    public String appName = "";
    /** Process Id **/
    public int pid;
    /**
     * Readable both directly and through getUid, since the field is public.
     */
    public int uid;
    /** memory size **/
    long memorySize;

    public boolean selected = false;

    public boolean checked = false;

    public String packageName;

    public boolean isClipboard = false;

    public String clipboardText;

    String sizeText = "";

    int textColor;

    private float memoryUsage;

    public boolean hidden = false;

    public boolean running = false;

    /** category **/
    public String category = null;

    /** type **/
    public int type = 0;

    /** 额外信息 **/
    public Map extras = null;

    /** order **/
    public int index = 0;

    String tagCache = StringDecoder.decode("");
    String tagDesc = StringDecoder.decode("");
    String tagExtra = StringDecoder.decode("");
    long cacheSize = 0;
    long dataSize = 0;
    boolean hasCache = false;
    int score = 0;
    long lastSeen = 0;
    long startTime = 0;
    long endTime = 0;
    boolean enabled = false;
    public String summary = "";
    boolean visible = false;

    /**
     * Returns a field-by-field copy made by Object.clone: primitives are duplicated, while strings
     * and the extras map stay shared references. Because the class implements Cloneable,
     * Object.clone does not throw here, so the null return after the catch is not reached.
     */
    public final RunningProcessBean cloneBean() {

        try {
            return (RunningProcessBean) super.clone();
        } catch(final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    boolean pinned = false;

    boolean locked = false;

    boolean removable = false;

    /**
     * Size statistics with no logic of their own in this class; all start at 0 and are filled in
     * by callers.
     */
    public long totalSize = 0;

    public long usedSize = 0;

    public long freeSize = 0;

    public long peakSize = 0;

    public long minSize = 0;

    public long maxSize = 0;

    public long avgSize = 0;

    public long sumSize = 0;

    public long tmpSize = 0;

    public int level = 0;

    public boolean ignored = false;

    public String title = "";

    public int count = 0;

    /**
     * Writes cpuUsage, which is declared further down; Java lets a method use a field declared
     * anywhere in its class.
     */
    public final void setCpuUsage(float cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public final void setMemoryUsage(float memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public final void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public final String getSizeText() {
        return sizeText;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public final void setProcessPath(String processPath) {
        this.processPath = processPath;
    }

    public final int getUid() {
        return uid;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final long getMemorySize() {
        return memorySize;
    }

    /**
     * Widens Object.clone to public and routes it to cloneBean, so both entry points give the same
     * shallow copy.
     */
    @Override
    public Object clone() {

        return cloneBean();
    }

    private float cpuUsage;

    public final String getProcessPath() {
        return processPath;
    }

    public final String getProcessName() {
        return processName;
    }

    public final String getAppName() {
        return appName;
    }

    /**
     * Defaults to 0 until setPriority is called; read back through getPriority.
     */
    private int priority;

    public final int getPriority() {
        return priority;
    }

}
