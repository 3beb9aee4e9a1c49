/*
 * Reports analytics events to the Umeng MobclickAgent SDK and attaches the device location from a
 * LocationInfoBean to each sent event. init must run first: it stores the context and creates the
 * location source that every sending method reads, so a call before init fails on a null
 * locationInfo. The simple senders send one event under a name the caller gives. The clean-item
 * methods send two events per item: one named by category, then one named by type through
 * reportCleanItem. The status methods build an event name from the three label lookups and pass it
 * to the simple senders.
 */
package com.melnovio.memoryclean.boost.cleanas.analytics;

import android.content.Context;
import android.util.Log;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 *  统计上报接口
 *
 */
public class EventTracker {

    private final static String tag = EventTracker.class.getSimpleName();

    /**
     * Shared context passed to every MobclickAgent.onEvent call; it is null until init runs, and
     * AppInitializer passes the application context here.
     */
    public static Context context;

    /**
     * Location source read on every report; init creates it from the same context.
     */
    private static LocationInfoBean locationInfo;

    /**
     * Must be called before any track method; calling it again replaces both the context and the
     * location source.
     */
    public static void init(Context context1) {
        context = context1;
        locationInfo = new LocationInfoBean(context);
    }

    /**
     * Logs the label at error level whatever DebugLog is set to, then sends one event named
     * exactly by label with a single location attribute.
     */
    public static void trackEvent(String label) {
        Log.e(tag, label);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, label, map);
    }

    /**
     * The flag attribute is added only when flag is true, with the value "true"; a false flag
     * leaves only the location attribute, so the absent key, not a "false" value, marks false.
     */
    public static void trackEventFlag(String label, boolean flag) {
        Log.e(tag, label + StringDecoder.decode("") + flag);
        HashMap<String, String> map = new HashMap<String, String>();
        // For example, trackStatusFlag with value 5 arrives here with flag true and the attribute
        // is sent; with value 0 it is left out.
        if (flag) {
            map.put(StringDecoder.decode(""), flag + "");
        }
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, label, map);
    }

    /**
     * Like trackEvent, but the caller's value goes under a second attribute key and is put into
     * the map as given.
     */
    public static void trackEventWithValue(String label, String value) {
        Log.e(tag, label + StringDecoder.decode("") + value);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), value);
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(context, label, map);
    }

    /**
     * Sends the category-named event for the item. It adds one more attribute with an empty value
     * only when item.isUnset() is false, then sends the follow-up type-named event through
     * reportCleanItem.
     */
    public static void trackCleanItemIfUnset(CleanItem item) {
        String event = getCategoryLabel(item.getKey().getCategory()) + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        if (!item.isUnset()) {
            map.put(StringDecoder.decode(""), "");
        }
        map.put(StringDecoder.decode(""), getLabel(item.getType()));
        MobclickAgent.onEvent(context, event, map);
        reportCleanItem(item, StringDecoder.decode(""));
    }

    // 上报清理事件
    public static void trackCleanItem(CleanItem item) {
        String event = getCategoryLabel(item.getKey().getCategory()) + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), getLabel(item.getType()));
        MobclickAgent.onEvent(context, event, map);
        reportCleanItem(item, StringDecoder.decode(""));
    }

    /**
     * Repeats the steps of trackCleanItem, with separately decoded suffixes on each event name.
     */
    public static void trackCleanItemType(CleanItem item) {
        String event = getCategoryLabel(item.getKey().getCategory()) + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), getLabel(item.getType()));
        MobclickAgent.onEvent(context, event, map);
        reportCleanItem(item, StringDecoder.decode(""));
    }

    /**
     * Adds the caller's value as an extra attribute between location and type label, then sends
     * the type event as the other clean-item methods do.
     */
    public static void trackCleanItemWithValue(CleanItem item, String value) {
        String event = getCategoryLabel(item.getKey().getCategory()) + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), value);
        map.put(StringDecoder.decode(""), getLabel(item.getType()));
        MobclickAgent.onEvent(context, event, map);
        reportCleanItem(item, StringDecoder.decode(""));
    }

    /**
     * Second event of every clean-item report. It is named by the item's type label plus suffix
     * and carries the category label as an attribute, the reverse of the category event, which
     * carries the type label. For example, an item with type 24 and category 11 gives event
     * getLabel(24)+suffix with attribute getCategoryLabel(11).
     */
    private static void reportCleanItem(CleanItem item, String suffix) {
        String event = getLabel(item.getType()) + suffix;
        Log.e(tag, event);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), getCategoryLabel(item.getKey().getCategory()));
        MobclickAgent.onEvent(context, event, map);
    }

    /**
     * Joins the type, category and pid labels with decoded separators and appends two more decoded
     * pieces. The name is then sent with only the location attribute. Type 2 has no case in
     * getLabel, so for type 2 the default label starts the name.
     */
    public static void trackStatus(int type, int category, int pid) {
        String event = getLabel(type) + StringDecoder.decode("") + getCategoryLabel(category) + StringDecoder.decode("") + getPidLabel(pid) + StringDecoder.decode("") + StringDecoder.decode("");
        trackEvent(event);
    }

    /**
     * value is reduced to a boolean: any non-zero value, negatives included, sets the flag
     * attribute, and zero leaves it out.
     */
    public static void trackStatusFlag(int type, int category, int pid, long value) {
        String event = getLabel(type) + StringDecoder.decode("") + getCategoryLabel(category) + StringDecoder.decode("") + getPidLabel(pid) + StringDecoder.decode("") + StringDecoder.decode("");
        trackEventFlag(event, value != 0);
    }

    /**
     * Builds the same name as trackStatus and passes the value string through trackEventWithValue.
     */
    public static void trackStatusDetail(int type, int category, int pid, String value) {
        String event = getLabel(type) + StringDecoder.decode("") + getCategoryLabel(category) + StringDecoder.decode("") + getPidLabel(pid) + StringDecoder.decode("") + StringDecoder.decode("");
        trackEventWithValue(event, value);
    }

    // 日志输出事件
    public static void logStatus(int type, int category, int pid) {
        // Builds the same status name but only writes it to the error log; nothing reaches
        // MobclickAgent.
        String event = getLabel(type) + StringDecoder.decode("") + getCategoryLabel(category) + StringDecoder.decode("") + getPidLabel(pid) + StringDecoder.decode("") + StringDecoder.decode("");
        Log.e(tag, event);
    }

    public static void trackCategory(int type, int category, int pid) {
        // Same name building and sending path as trackStatus.
        String event = getLabel(type) + StringDecoder.decode("") + getCategoryLabel(category) + StringDecoder.decode("") + getPidLabel(pid) + StringDecoder.decode("") + StringDecoder.decode("");
        trackEvent(event);
    }

    /**
     * Maps a category code to its label. Codes 0, 2, 3, 4, 8, 9 and 11 to 14 have their own
     * entries; any other code, such as 1, 5, 10 or a negative value, gets the default label.
     */
    public static String getCategoryLabel(int categoryType) {
        switch(categoryType) {
            case 0:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 11:
                return StringDecoder.decode("");
            case 12:
                return StringDecoder.decode("");
            case 13:
                return StringDecoder.decode("");
            case 14:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    /**
     * Maps a type code to its label. The listed codes are exactly the ones
     * ItemListBuilder.buildItems handles; any other code, for example 2 or 14, gets the default
     * label.
     */
    public static String getLabel(int type) {
        switch(type) {
            case 1:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            case 10:
                return StringDecoder.decode("");
            case 11:
                return StringDecoder.decode("");
            case 12:
                return StringDecoder.decode("");
            case 13:
                return StringDecoder.decode("");
            case 20:
                return StringDecoder.decode("");
            case 21:
                return StringDecoder.decode("");
            case 22:
                return StringDecoder.decode("");
            case 23:
                return StringDecoder.decode("");
            case 24:
                return StringDecoder.decode("");
            case 25:
                return StringDecoder.decode("");
            case 26:
                return StringDecoder.decode("");
            case 27:
                return StringDecoder.decode("");
            case 28:
                return StringDecoder.decode("");
            case 29:
                return StringDecoder.decode("");
            case 30:
                return StringDecoder.decode("");
            case 31:
                return StringDecoder.decode("");
            case 32:
                return StringDecoder.decode("");
            case 33:
                return StringDecoder.decode("");
            case 34:
                return StringDecoder.decode("");
            case 35:
                return StringDecoder.decode("");
            case 36:
                return StringDecoder.decode("");
            case 37:
                return StringDecoder.decode("");
            case 38:
                return StringDecoder.decode("");
            case 39:
                return StringDecoder.decode("");
            case 40:
                return StringDecoder.decode("");
            case 2003:
                return StringDecoder.decode("");
            case 2004:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    /**
     * pid codes 1 to 4 have entries; 0 and every other value take the default label.
     */
    public static String getPidLabel(int pid) {
        switch(pid) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

}
