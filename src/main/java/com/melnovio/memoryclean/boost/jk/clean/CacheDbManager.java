/*
 * Opens SQLite databases kept in a directory under the app's files dir, copying a bundled asset of
 * the same name into place the first time one is needed. The constructor must run first, because
 * it sets the static root path that the other methods build on. Each openDatabase call first runs
 * migrateOldDatabase to move an older file into place. It then makes the directory, copies the
 * asset only if no file exists yet, and opens the database. Each opened database is recorded by
 * name in openDatabases.
 */
package com.melnovio.memoryclean.boost.jk.clean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheDbManager {
    private static String dbSubdir = StringDecoder.decode("");

    /**
     * Static, so it is shared by every instance, and each construction overwrites it; getDbDirPath
     * uses it as a String.format pattern.
     */
    private static String dbRootPath = "";

    private static CacheDbManager instance = null;

    /**
     * Maps a database name to the last SQLiteDatabase opened under that name; opening the same
     * name again replaces the entry.
     */
    private Map openDatabases = new HashMap();

    private Context context = null;

    public CacheDbManager(Context c) {
        context = c;
        File file = context.getFilesDir();
        // Built once per construction from the absolute files dir, so paths stay absolute no
        // matter the working directory.
        dbRootPath = file.getAbsolutePath()
                + StringDecoder.decode("");
    }

    /**
     * Streams the asset in 1 KB chunks and returns true only if the whole copy finishes; any
     * exception from open, read or write gives false. Both streams are closed in finally, and a
     * failure closing the output is silently dropped.
     */
    private boolean copyAssetToFile(String assetName, String fileName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            byte[] buffer = new byte[1024];
            outputStream = new FileOutputStream(fileName);
            while (true) {
                int nRead = inputStream.read(buffer);
                // read returns -1 at end of stream, and the <= 0 test also stops on a zero-byte
                // read, so the loop cannot spin without progress.
                if (nRead <= 0)
                    break;
                outputStream.write(buffer, 0, nRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Fills the package name into dbRootPath; if the pattern holds no format specifier, it comes
     * back unchanged.
     */
    private String getDbDirPath() {
        return String.format(dbRootPath, context.getApplicationInfo().packageName);
    }

    /**
     * Returns null if there is no context, if the directory can neither be found nor created, or
     * if the file is missing and the asset copy fails.
     */
    public final SQLiteDatabase openDatabase(String dbName) {
        if (context != null) {

            // Runs before the path checks so that a file moved by migration is seen as present and
            // is not overwritten by the asset.
            migrateOldDatabase();
            String dbDirPath = getDbDirPath();
            String dbPath = getDbDirPath() + StringDecoder.decode("")
                    + dbName;
            File dbFile = new File(dbPath);
            File dir = new File(dbDirPath);
            if (dir.exists() || dir.mkdirs()) {
                // An existing regular file is reused as is, so later changes to the asset never
                // replace a database already on disk.
                if (dbFile.isFile() || copyAssetToFile(dbName, dbPath)) {
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    if (db != null) {
                        openDatabases.put(dbName, db);
                    }

                    return db;
                }
            }
        }

        return null;
    }

    /**
     * Copies the file at fileTo to the package-based path and deletes the source. This happens
     * only when the check file is absent and the source exists. The source is deleted only after
     * the copy loop ends without throwing.
     */
    public final void migrateOldDatabase() {
        String path = context.getFilesDir().getPath() + StringDecoder.decode("") +
                context.getPackageName() + StringDecoder.decode("");
        File file = new File(StringDecoder.decode(""));
        File fileTo = new File(dbRootPath + StringDecoder.decode(""));
        // Either condition means there is nothing to move, so the method returns without touching
        // any file.
        if (file.exists() || !fileTo.exists()) {
            return;
        }
        try (InputStream inputStream = new FileInputStream(fileTo.getAbsolutePath());
             FileOutputStream outputStream = new FileOutputStream(path)) {
            byte[] buffer = new byte[1444];
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, read);
            }
            fileTo.delete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
