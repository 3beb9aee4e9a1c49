/*
 * Process-wide singleton that keeps open SQLiteDatabase handles in a map keyed by name. The
 * constructor opens one decoded-name database at version 1. Callers then fetch handles with
 * getDatabase.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    private static String dbName = StringDecoder.decode("");
    /**
     * Created lazily by getInstance and never reset.
     */
    private static DatabaseManager instance = null;
    public static String dbDir = "";

    private Map databases;
    private Context context;

    /**
     * The first open happens here, so building the singleton does disk I/O on the caller's thread.
     */
    public DatabaseManager(Context context) {
        this.databases = new HashMap();
        this.context = null;
        this.context = context;
        openDatabase(this.context, StringDecoder.decode(""), 1);
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        DatabaseManager databaseManager;
        synchronized (DatabaseManager.class) {
            if (instance == null) {
                instance = new DatabaseManager(context);
            }
            databaseManager = instance;
        }
        return databaseManager;
    }

     /**
      * Returns null for any name that was never opened or whose open produced no database.
      */
     public final SQLiteDatabase getDatabase(String name) {
        return this.databases.get(name) != null ? (SQLiteDatabase) this.databases.get(name) : null;
    }

     /**
      * When the file already exists it is opened directly, without schema callbacks. Otherwise
      * getWritableDatabase creates it and runs onCreate.
      */
     public final void openDatabase(Context context, String name, int version) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this, context, name, version);
        SQLiteDatabase database = null;
        try {
             // dbDir is current here because the helper constructor on the line above just set it.
             if (new File(dbDir + name).exists()) {
                database = databaseHelper.openDatabase(name);
            } else {
                database = databaseHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            // the file can't be opened under its hidden name: go on with a database in memory
            database = new DatabaseHelper(this, context, null, version).getWritableDatabase();
        }
        // Opening the same name again replaces the earlier handle in the map.
        if (database != null) {
            this.databases.put(name, database);
        }
    }

}
