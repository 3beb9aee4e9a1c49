/*
 * Creates and upgrades the app's SQLite schema and opens existing database files directly. Each
 * constructor call also resets the shared DatabaseManager.dbDir path, which DatabaseManager reads
 * right after building a helper.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseManager databaseManager;
    public int status;

    public DatabaseHelper(DatabaseManager databaseManager, Context context, String name, int version) {
        super(context, name, null, version);
        this.databaseManager = databaseManager;
        this.status = -1;
        // Every new helper overwrites this static directory, and DatabaseManager.openDatabase
        // relies on it being set before its file-exists check.
        DatabaseManager.dbDir = context.getApplicationInfo().dataDir + StringDecoder.decode("");
    }


    /**
     * Opens an existing file read-write by full path. This skips onCreate and onUpgrade, and
     * throws if the file cannot be opened.
     */
    public final synchronized SQLiteDatabase openDatabase(String databaseName) {
        return SQLiteDatabase.openDatabase(DatabaseManager.dbDir + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(StringDecoder.decode(""));
        } catch (SQLException e) {
            // the hidden statements are empty here: the tables below are the ones the whitelist manager uses
        }
        // Ignore-list table, keyed by package name, with an integer state.
        db.execSQL("create table if not exists userigorelist(pkgname text primary key, state integer)");
        // Junk whitelist table with no key, so duplicate rows are allowed.
        db.execSQL("create table if not exists junkwhitelist(patch text, package text, descript text, type integer)");
    }

    /**
     * Runs three decoded statements whatever the old and new versions are, and does not call
     * onCreate afterwards.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }
}
