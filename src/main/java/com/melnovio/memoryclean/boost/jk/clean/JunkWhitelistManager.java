/*
 * Keeps the junk-clean whitelists in one process-wide instance. The constructor opens both
 * databases and fills the in-memory package sets. EventBus subscribers then record user choices
 * and whitelist entries in the database, and a StateCounter event makes it post a ScanConfig built
 * from those sets and queries. registerEvents must be called before any event reaches it. Every
 * read and write method checks db for null and swallows exceptions, so a failure gives an empty
 * result or a skipped write rather than an error.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melnovio.memoryclean.boost.process.bean.AppInfoHelper;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.data.ItemInfo;
import com.melnovio.memoryclean.boost.commonss.data.ProcessWhiteList;
import com.melnovio.memoryclean.boost.commonss.data.ScanConfig;
import com.melnovio.memoryclean.boost.commonss.data.StateCounter;
import com.melnovio.memoryclean.boost.commonss.data.ProcessUncheckedEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessCheckedEvent;
import com.melnovio.memoryclean.boost.commonss.util.DatabaseManager;
import com.melnovio.memoryclean.boost.commonss.util.PackageFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkWhitelistManager {
    private Cursor cursor;
    private Set<String> defaultWhitelist;
    private Set<String> ignoredPackages;
    private SQLiteDatabase cacheDb;
    private SQLiteDatabase db;
    private CacheDbManager dbHelper;
    private static Context appContext = null;
    private static JunkWhitelistManager instance = null;
    private Set<String> protectedPackages;
    private Set<String> userIgnored;
    private Set<String> userRestored;

    /**
     * Only the first call stores the context and builds the instance; later callers get the same
     * object whatever context they pass, until unregisterEvents clears it.
     */
    public static synchronized JunkWhitelistManager getInstance(Context context) {
        synchronized (JunkWhitelistManager.class) {
            if (instance == null) {
                appContext = context;
                instance = new JunkWhitelistManager();
            }
        }
        return instance;
    }

    /**
     * Relies on getInstance having set appContext first; the user sets are loaded last, after db
     * is assigned, because the load methods return empty sets while db is null.
     */
    public JunkWhitelistManager() {
        this.cacheDb = null;
        this.db = null;
        this.defaultWhitelist = new HashSet();
        this.ignoredPackages = new HashSet();
        this.protectedPackages = new HashSet();
        this.userIgnored = new HashSet();
        this.userRestored = new HashSet();
        this.cursor = null;
        this.dbHelper = new CacheDbManager(appContext);
        this.cacheDb = this.dbHelper.openDatabase(StringDecoder.decode(""));
        this.db = DatabaseManager.getInstance(appContext).getDatabase(StringDecoder.decode(""));
        this.protectedPackages = PackageFilter.getWhitelistPackages();
        String myPkgName = AppInfoHelper.getPackageName(appContext);
        // Only a non-null package name is added to the protected set.
        if (myPkgName != null) {
            this.protectedPackages.add(myPkgName);
        }
        this.defaultWhitelist = ProcessWhiteList.getWhiteList();
        this.ignoredPackages = PackageFilter.getProtectedSystemPackages(appContext);
        this.userIgnored = loadUserIgnored();
        this.userRestored = loadRestoredPackages();
    }

    /**
     * Collects the first column of each row into a set, so repeated values collapse to one;
     * returns an empty set when db is null or the query throws.
     */
    public final synchronized Set<String> loadUserIgnored() {
        Set<String> ignoredList = new HashSet();
        try {
            if (this.db != null) {
                Cursor cursor = this.db.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (cursor.moveToNext()) {
                    ignoredList.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return ignoredList;
    }

    /**
     * Stores the package with state 1 and moves it from the restored set to the ignored set,
     * keeping memory and table in step; a null package or null db does nothing, and if execSQL
     * throws the sets stay unchanged.
     */
    private final synchronized void markIgnored(String packageName) {
        if (!(this.db == null || packageName == null)) {
            try {
                this.db.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;", new Object[]{packageName});
                this.userIgnored.add(packageName);
                this.userRestored.remove(packageName);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mirror of markIgnored with state 2: the package moves from the ignored set to the restored
     * set, which getAllWhitelist later subtracts from the combined list.
     */
    private final synchronized void unmarkIgnored(String packageName) {
        if (!(this.db == null || packageName == null)) {
            try {
                this.db.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;", new Object[]{packageName});
                this.userIgnored.remove(packageName);
                this.userRestored.add(packageName);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads restored package names the same way loadUserIgnored reads ignored ones; the
     * constructor stores the result in userRestored.
     */
    public final synchronized Set<String> loadRestoredPackages() {
        Set<String> restoredList = new HashSet();
        try {
            if (this.db != null) {
                Cursor cursor = this.db.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (cursor.moveToNext()) {
                    restoredList.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return restoredList;
    }

    /**
     * The isRegistered check makes repeated calls harmless, since EventBus rejects registering the
     * same subscriber twice.
     */
    public void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEvents() {
        // Clearing the singleton means the next getInstance call builds a fresh manager and
        // re-reads the databases.
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on an EventBus background thread, and the node level picks the entry type: first-level
     * titles become type-1 path rows, and only when cacheDb also opened. Second and third levels
     * become type-2 and type-3 rows with package and description.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ItemInfo node) {
        if (ItemInfo.TYPE_FIRST == node.getLevel() && this.cacheDb != null) {
            addJunkPatch(node.getTitle());
        }
        if (ItemInfo.TYPE_SECOND == node.getLevel()) {
            addJunkEntryType2(node.getTitle(), node.getSummary(), node.getDetail());
        }
        if (ItemInfo.TYPE_THIRD == node.getLevel()) {
            addJunkEntryType3(node.getTitle(), node.getSummary(), node.getDetail());
        }
    }

    /**
     * Marks the event's value as ignored; exceptions are dropped so they never reach the async
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ProcessUncheckedEvent holder) {
        try {
            markIgnored(holder.getValue());
        } catch (Exception e) {
        }
    }

    /**
     * Restores the event's text value, undoing an earlier ignore.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ProcessCheckedEvent holder) {
        try {
            unmarkIgnored(holder.getText());
        } catch (Exception e) {
        }
    }

    /**
     * StateCounter.getCount is static, so the posted config depends on the shared counter, not on
     * this event object. Both checks run, and a ScanConfig goes out only for STATE_ONE with
     * package rows or STATE_TWO with patch rows.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(StateCounter counter) {
        if (StateCounter.getCount() == StateCounter.STATE_ONE) {
            EventBus.getDefault().post(new ScanConfig(getAllWhitelist(), this.ignoredPackages, queryWhitelistPackages(), ScanConfig.MODE_ONE));
        }
        if (StateCounter.getCount() == StateCounter.STATE_TWO) {
            EventBus.getDefault().post(new ScanConfig(getAllWhitelist(), this.ignoredPackages, getWhitelistPatches(), ScanConfig.MODE_TWO));
        }
    }

    /**
     * Deleting before inserting keeps one type-1 row per path, so posting the same path twice does
     * not duplicate it.
     */
    private final synchronized void addJunkPatch(String path) {
        try {
            if (this.db != null) {
                this.db.execSQL("delete from  junkwhitelist where patch=? and type=1;", new Object[]{path});
                this.db.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;", new Object[]{path});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same delete-then-insert pattern, keyed on path and package for type 2; a changed description
     * replaces the old one.
     */
    private final synchronized void addJunkEntryType2(String path, String packageName, String description) {
        try {
            if (this.db != null) {
                this.db.execSQL("delete from  junkwhitelist where patch=? and package=? and type=2;", new Object[]{path, packageName});
                this.db.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;", new Object[]{path, packageName, description});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Type-3 counterpart of addJunkEntryType2, deduplicated on path and package.
     */
    private final synchronized void addJunkEntryType3(String path, String packageName, String description) {
        try {
            if (this.db != null) {
                this.db.execSQL("delete from  junkwhitelist where patch=? and package=? and type=3;", new Object[]{path, packageName});
                this.db.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;", new Object[]{path, packageName, description});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first column of each row as a list, keeping duplicates and row order; it is
     * empty when db is null or the query throws. Passed as the third ScanConfig argument in mode
     * one.
     */
    public final synchronized List<String> queryWhitelistPackages() {
        List<String> results = new ArrayList();
        try {
            if (this.db != null) {
                Cursor cursor = this.db.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (cursor.moveToNext()) {
                    results.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return results;
    }

    /**
     * Appends user-ignored, default and protected system packages, then removes every restored
     * package. For example, ignored {a}, default {a,b}, system {c} and restored {b} give a list
     * holding a twice and c once, in set iteration order.
     */
    public final synchronized List<String> getAllWhitelist() {
        List<String> allWhitelist;
        allWhitelist = new ArrayList();
        try {
            allWhitelist.addAll(this.userIgnored);
            allWhitelist.addAll(this.defaultWhitelist);
            allWhitelist.addAll(this.ignoredPackages);
            allWhitelist.removeAll(this.userRestored);
        } catch (Exception e) {
        }
        return allWhitelist;
    }

    /**
     * Keeps the cursor in the shared field, which synchronized stops another call from replacing
     * mid-loop; the column index is looked up by name on every row.
     */
    public final synchronized List<String> queryPackageNames() {
        List<String> junkItemList;
        junkItemList = new ArrayList();
        try {
            String decode = StringDecoder.decode("");
            if (this.db != null) {
                this.cursor = this.db.query(decode, new String[]{StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, null, null, null, null);
                while (this.cursor.moveToNext()) {
                    junkItemList.add(this.cursor.getString(this.cursor.getColumnIndex(StringDecoder.decode(""))));
                }
                this.cursor.close();
            }
        } catch (Exception e) {
        }
        return junkItemList;
    }

    /**
     * Patch counterpart of queryWhitelistPackages, passed to ScanConfig in mode two.
     */
    public final synchronized List<String> getWhitelistPatches() {
        List<String> junkItemsList;
        junkItemsList = new ArrayList();
        try {
            if (this.db != null) {
                Cursor cursor = this.db.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (cursor.moveToNext()) {
                    junkItemsList.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return junkItemsList;
    }

    /**
     * Runs a query with no bind arguments over the shared cursor field and collects one named
     * column from every row.
     */
    public final synchronized List<String> queryJunkNames() {
        List<String> junkItemList;
        junkItemList = new ArrayList();
        try {
            if (this.db != null) {
                this.cursor = this.db.rawQuery(StringDecoder.decode(""), null);
                while (this.cursor.moveToNext()) {
                    junkItemList.add(this.cursor.getString(this.cursor.getColumnIndex(StringDecoder.decode(""))));
                }
                this.cursor.close();
            }
        } catch (Exception e) {
        }
        return junkItemList;
    }
}
