/*
 * Builds sets of package names from decoded strings and from the installed-package list.
 * getWhitelistPackages and getDefaultWhitelist return fixed lists. getProtectedSystemPackages asks
 * the PackageManager for every installed package and keeps the system ones that are not on the
 * cleanable list from StringListProvider. The methods share no state and need no call order. Each
 * call builds and returns a new HashSet, so a caller can change its copy without touching later
 * results.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageFilter {

    /**
     * Fixed set of package names.
     */
    public static Set<String> getWhitelistPackages() {
        // A fresh HashSet is built on every call, so callers get their own mutable copy. Because
        // it is a set, entries that decode to equal strings collapse into one, so the size can be
        // smaller than the number of add calls.
        Set<String> set = new HashSet<String>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        return set;
    }


    /**
     * Keeps a package only if its ApplicationInfo has FLAG_SYSTEM set and its name is not on the
     * cleanable list. Any exception is swallowed, so the method never throws and never returns
     * null.
     */
    public static Set<String> getProtectedSystemPackages(Context context) {
        Set<String> systemPackages = new HashSet<String>();
        try {
            // Flags 0 asks for no extra detail. Only each package's applicationInfo flags and
            // package name are read below.
            List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
            int sz = infos.size();
            // The exclusion list is fetched once, before the loop. Each contains call on this
            // ArrayList then scans it linearly for every installed package.
            ArrayList<String> cleanableList = StringListProvider.getCleanableSystemPackages();
            for (int i = 0; i < sz; i++) {
                PackageInfo pi = infos.get(i);
                ApplicationInfo applicationInfo = pi.applicationInfo;
                // system packages not on the exclusion list
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
                        && !cleanableList.contains(applicationInfo.packageName)) {
                    // Worked case: a package with FLAG_SYSTEM whose name is absent from the
                    // cleanable list is added. A system package named on that list is skipped. A
                    // package without FLAG_SYSTEM is skipped whatever its name.
                    systemPackages.add(applicationInfo.packageName);
                }
            }
        } catch (Exception e) {
            //ignore
        }
        // Reached both on success and after a swallowed exception. After a failure the set holds
        // only the packages checked before it, or nothing if the package query itself failed.
        return systemPackages;
    }

    /**
     * Builds a separate four-add set, independent of getWhitelistPackages. Nothing in this class
     * merges the two, so a caller wanting both must combine them itself.
     */
    public static Set<String> getDefaultWhitelist(){
        Set<String> whilteList =  new HashSet<String>();
        whilteList.add(StringDecoder.decode(""));
        whilteList.add(StringDecoder.decode(""));
        whilteList.add(StringDecoder.decode(""));
        whilteList.add(StringDecoder.decode(""));
        return whilteList;
    }
}
