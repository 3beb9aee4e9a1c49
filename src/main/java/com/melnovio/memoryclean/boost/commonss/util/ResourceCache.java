/*
 * Copies a bundled rule asset into the app's files directory and parses it into shared in-memory
 * tables. The rules hold process entries grouped by package, label mappings, path selections and a
 * list of names. load holds fileLock while it copies and parses, and the getters return the same
 * live collections that load clears and refills. One instance is shared through getInstance, so
 * callers must run load before the getters return any content.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.jk.bean.JunkSelection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceCache {
    /**
     * The shared instance, set by the first constructor call or by getInstance.
     */
    private static ResourceCache cache;
    private static Object lock = new Object();
    /**
     * Serialises copying and parsing in load; it is exposed through getFileLock so other code can
     * lock out a reload while it works on the rule file.
     */
    private Object fileLock = new Object();
    boolean loaded = false;
    /**
     * Package name to the list of entries whose size field is 1.
     */
    private Map primaryGroups;  //size=1
    /**
     * Label to every LabelInfo parsed with that label, in file order.
     */
    private Map mappings;       //key=label
    /**
     * Package name to the list of entries whose size field is anything other than 1.
     */
    private Map secondaryGroups; //size!=1
    private Map pendingMap;
    private Map pendingMap2;
    /**
     * JunkSelection objects keyed by path; a later line with the same path replaces the earlier
     * one.
     */
    private Map pairs;
    private List names;


    /**
     * Makes itself the shared instance only when none exists yet, but every instance still gets
     * its own empty tables.
     */
    public ResourceCache() {
        if (cache == null) {
            cache = this;
        }
        primaryGroups = new ConcurrentHashMap();
        mappings = new ConcurrentHashMap();
        secondaryGroups = new ConcurrentHashMap();
        pendingMap = new ConcurrentHashMap();
        pendingMap2 = new ConcurrentHashMap();
        pairs = new ConcurrentHashMap();
        names = new ArrayList();
    }


    /**
     * Checks and creates under the static lock so that concurrent first callers get the same
     * instance.
     */
    public static ResourceCache getInstance() {
        synchronized (lock) {
            if (cache == null) {
                cache = new ResourceCache();
            }
        }
        return cache;
    }


    /**
     * Reads fields 1 to 3 as name, path and label and ignores field 0. Two lines with the same
     * label end up in one list of two.
     */
    private void parseMapping(String mappingLine[]) {
        LabelInfo labelInfo = new LabelInfo();
        labelInfo.name = mappingLine[1];
        labelInfo.path = mappingLine[2];
        labelInfo.label = mappingLine[3];
        if (mappings.keySet().contains(labelInfo.label)) {
            List<LabelInfo> labelInfos = (List<LabelInfo>) mappings.get(labelInfo.label);
            labelInfos.add(labelInfo);
        } else {
            List<LabelInfo> labelInfos = new ArrayList<LabelInfo>();
            labelInfos.add(labelInfo);
            mappings.put(labelInfo.label, labelInfos);
        }
    }

    /**
     * Expects seven fields: id, package, title, label, path template, size and rank. Placeholders
     * in the path are expanded with the entry's package name. A non-numeric id, size or rank
     * throws, and the exception passes out of load.
     */
    private void parseEntry(String entryLine[]) {
        ProcessDetail detail = new ProcessDetail();
        detail.id = Integer.parseInt(entryLine[0]);
        detail.packageName = entryLine[1];
        detail.title = entryLine[2];
        detail.cacheLabel = entryLine[3];
        detail.path = AppUtils.expandPlaceholder(entryLine[4], detail.packageName);
        if (TextUtils.isEmpty(detail.cacheLabel))
            detail.cacheLabel = StringDecoder.decode("");
        detail.size = Integer.parseInt(entryLine[5]);
        detail.rank = Integer.parseInt(entryLine[6]);
        // Size 1 sends the entry to primaryGroups and any other size to secondaryGroups, each
        // grouped by package.
        if (detail.size == 1) {
            if (primaryGroups.keySet().contains(detail.packageName)) {
                List<ProcessDetail> details = (List<ProcessDetail>) primaryGroups.get(detail.packageName);
                details.add(detail);
            } else {
                List<ProcessDetail> details = new ArrayList<ProcessDetail>();
                details.add(detail);
                primaryGroups.put(detail.packageName, details);
            }
        } else {
            if (secondaryGroups.keySet().contains(detail.packageName)) {
                List<ProcessDetail> details = (List<ProcessDetail>) secondaryGroups.get(detail.packageName);
                details.add(detail);
            } else {
                List<ProcessDetail> details = new ArrayList<ProcessDetail>();
                details.add(detail);
                secondaryGroups.put(detail.packageName, details);
            }
        }
    }

    /**
     * Copies the asset when needed, reads the rule text, then walks four sections in order, each a
     * header line followed by its data lines. Parsing stops silently on a malformed count or an
     * unreadable file, and the marker file is not created in that case.
     */
    public final void load(Context context) {
        long count = 0;
        synchronized (fileLock) {
            File tmpPath = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            if (!tmpPath.exists()) tmpPath.mkdir();
            File configFile = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            File parsedMarker = new File(context.getFilesDir().getPath() + StringDecoder.decode(""));
            AssetManager assetManager = context.getAssets();
            // copy the bundled asset when either file is missing or empty
            if (!configFile.exists() ||
                    configFile.length() <= 0 ||
                    !parsedMarker.exists() ||
                    parsedMarker.length() <= 0) {
                try {
                    // Makes sure the file exists; the stream below then truncates it and writes
                    // the whole asset.
                    configFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try (FileOutputStream fos = new FileOutputStream(configFile);
                     InputStream asset = assetManager.open(StringDecoder.decode(""))) {
                    copyStream(asset, fos);
                    fos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // An empty result returns before the tables are cleared, so the data from any earlier
            // load stays in place.
            String string = SystemInfoReader.getInstance().readEntryContent(configFile.getPath());
            if (TextUtils.isEmpty(string)) {
                // the rule file could not be read: go on without rules
                return;
            }

            StringReader stringReader = new StringReader(string);
            String[] strings = string.split("\n");
            // Clears every table first so that a reload replaces the earlier rules instead of
            // merging with them.
            primaryGroups.clear();
            mappings.clear();
            secondaryGroups.clear();
            pendingMap.clear();
            pendingMap2.clear();
            pairs.clear();
            names.clear();
            {
                // each section starts with a header line whose third field is the section's line count
                String line = strings[0];
                String splits[] = line.split("");
                // When the header is not recognised, count stays 0 and no entry lines are read.
                if (splits[0].equals(StringDecoder.decode("")) && splits[1].equals(StringDecoder.decode(""))) {
                    try {
                        count = Long.parseLong(splits[2]);
                    } catch (Exception ex) {
                        return;
                    }
                }
                int i, length = (int) (count + 1);
                for (i = 1; i < length; ++i) {
                    line = strings[i];
                    splits = line.split("");
                    // A line with a different field count is skipped, but it still uses one of the
                    // counted slots.
                    if (splits.length == 7) {
                        parseEntry(splits);
                    }
                }
                line = strings[length];
                splits = line.split("");
                i = length + 1;
                if (splits[0].equals(StringDecoder.decode("")) && splits[1].equals(StringDecoder.decode(""))) {
                    try {
                        length = (int) (i + Long.parseLong(splits[2]));
                    } catch (Exception ex) {
                        return;
                    }
                }
                while (i < length) {
                    line = strings[i];
                    splits = line.split("");
                    if (splits.length == 4) {
                        parseMapping(splits);
                    }
                    ++i;
                }
                line = strings[length];
                splits = line.split("");
                i = length + 1;
                if (splits[0].equals(StringDecoder.decode("")) && splits[1].equals(StringDecoder.decode(""))) {
                    try {
                        length = (int) (i + Long.parseLong(splits[2]));
                    } catch (Exception ex) {
                        return;
                    }
                }
                while (i < length) {
                    line = strings[i];
                    splits = line.split("");
                    if (splits.length == 2) {
                        JunkSelection js = new JunkSelection(splits[0], splits[1]);
                        // Only lines with exactly two fields become selections.
                        pairs.put(js.path, js);
                    }
                    ++i;
                }
                line = strings[length];
                splits = line.split("");
                i = length + 1;
                if (splits[0].equals(StringDecoder.decode("")) && splits[1].equals(StringDecoder.decode(""))) {
                    try {
                        length = (int) (i + Long.parseLong(splits[2]));
                    } catch (Exception ex) {
                        return;
                    }
                }
                while (i < length) {
                    line = strings[i];
                    splits = line.split("");
                    // Each line of the last section adds its first field, whatever the number of
                    // fields.
                    names.add(splits[0]);
                    ++i;
                }
            }
            try {
                // Reached only after all four sections are read; early returns skip it.
                parsedMarker.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies in 1000-byte chunks until read returns 0 or -1; the caller owns both streams and
     * closes them.
     */
    protected final void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1000];
        int read = input.read(buffer);
        while (read > 0) {
            output.write(buffer, 0, read);
            read = input.read(buffer);
        }
    }

    /**
     * Returns the live list itself, which load clears and refills; unlike the maps it is a plain
     * ArrayList.
     */
    public final List getNames() {
        return names;
    }


    public final Map getPrimaryGroups() {
        return primaryGroups;
    }


    public final Map getMappings() {
        return mappings;
    }


    /**
     * Lets callers synchronise on the same monitor that load holds.
     */
    public final Object getFileLock() {
        return fileLock;
    }


    public final Map getPairs() {
        return pairs;
    }
}
