package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    private static String dbName = StringDecoder.decode("");
    private static DatabaseManager instance = null;
    public static String dbDir = "";

    private Map databases;
    private Context context;

    public DatabaseManager(Context context) {
        this.databases = new HashMap();
        this.context = null;
        this.context = context;
        openDatabase(this.context, StringDecoder.decode(""), 1);
    }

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

     public final SQLiteDatabase getDatabase(String str) {
        return this.databases.get(str) != null ? (SQLiteDatabase) this.databases.get(str) : null;
    }

     public final void openDatabase(Context context, String str, int i) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this, context, str, i);
        SQLiteDatabase database = null;
        try {
             if (new File(dbDir + str).exists()) {
                database = databaseHelper.openDatabase(str);
            } else {
                database = databaseHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            // the file can't be opened under its hidden name: go on with a database in memory
            database = new DatabaseHelper(this, context, null, i).getWritableDatabase();
        }
        if (database != null) {
            this.databases.put(str, database);
        }
    }

}
