/*
 * JunkList whose payload must be a JunkStats and whose entries carry JunkItem payloads. It
 * deduplicates entries as they arrive and keeps JunkStats.totalSize as a running sum of the sizes
 * it accepts. add matches plain entries by keys that depend on the category. addGroup folds groups
 * of one package into a single JunkGroup with JunkSubItem rows. clear resets the stats together
 * with the lists. getTotalSize and getCheckedSize recompute from the listed payloads rather than
 * reading totalSize.
 */
package com.melnovio.memoryclean.boost.junk.model;

import android.text.TextUtils;

import java.util.List;

public final class JunkMergeList extends JunkList {

    /**
     * Adds the junk unless an already listed one describes the same item; matching
     * depends on the category, and some matches fold their sizes into the listed one.
     **/
    @Override
    public final void add(BaseJunk junk) {
        boolean merged = false;
        for (int i = 0; i < all.size(); ++i) {
            BaseJunk bJunk = all.get(i);
            // The branch depends only on the incoming item's category, and listed entries of any
            // category are compared. Every listed entry must also carry a JunkItem payload.
            if (((JunkItem) junk.getPayload()).category == 1) {
                // Category 1: a listed entry with the same non-empty name makes this a duplicate,
                // which is dropped without touching any size.
                if (!TextUtils.isEmpty(((JunkItem) bJunk.getPayload()).name)
                        && !TextUtils.isEmpty(((JunkItem) junk.getPayload()).name)
                        && ((JunkItem) bJunk.getPayload()).name.equals(((JunkItem) junk.getPayload()).name)) {
                    merged = true;
                    break;
                }
            } else if (((JunkItem) junk.getPayload()).category == 5) {
                // Category 5 needs a non-empty incoming name and equal non-null paths. The matched
                // entry must be a JunkCollection or the cast below throws.
                if (!TextUtils.isEmpty(((JunkItem) junk.getPayload()).name)
                        && null != ((JunkItem) junk.getPayload()).path
                        && null != ((JunkItem) bJunk.getPayload()).path
                        && ((JunkItem) bJunk.getPayload()).path.equals(((JunkItem) junk.getPayload()).path)) {
                    JunkCollection merge = (JunkCollection) bJunk;
                    List extra = merge.getItems();
                    // The collection's items record names already folded in, so repeating a name
                    // at the same path adds nothing. Example: a listed item of 100 and a new name
                    // of 40 at that path give the item 140 and raise totalSize by 40.
                    if (!extra.contains(((JunkItem) junk.getPayload()).name)) {
                        ((JunkItem) merge.getPayload()).size += ((JunkItem) junk.getPayload()).size;
                        ((JunkStats) getPayload()).totalSize += ((JunkItem) junk.getPayload()).size;
                        extra.add(((JunkItem) junk.getPayload()).name);
                    }
                    merged = true;
                    break;
                }
            } else if (((JunkItem) junk.getPayload()).packageName != null) {
                // Other categories that have a packageName match only on an equal packageName. A
                // listed entry with a null packageName never matches.
                if (((JunkItem) junk.getPayload()).packageName.equals(((JunkItem) bJunk.getPayload()).packageName)) {
                    merged = true;
                    break;
                }
            } else if (((JunkItem) junk.getPayload()).path != null && ((JunkItem) junk.getPayload()).path.equals(((JunkItem) bJunk.getPayload()).path)) {
                if (((JunkItem) bJunk.getPayload()).sourceType == 4 && ((JunkItem) junk.getPayload()).relatedPaths != null &&
                        !((JunkItem) bJunk.getPayload()).relatedPaths.containsAll(((JunkItem) junk.getPayload()).relatedPaths)) {
                    ((JunkItem) bJunk.getPayload()).relatedPaths.addAll(((JunkItem) junk.getPayload()).relatedPaths);
                    ((JunkStats) getPayload()).totalSize += ((JunkItem) junk.getPayload()).size;
                    ((JunkItem) bJunk.getPayload()).size += ((JunkItem) junk.getPayload()).size;
                }
                merged = true;
                break;
            }
        }
        // Only unmatched entries count toward totalSize and reach the lists. Matched ones were
        // either dropped or folded in above.
        if (!merged) {
            ((JunkStats) getPayload()).totalSize += ((JunkItem) junk.getPayload()).size;
            super.add(junk);
        }
    }

    /**
     * Skips all merging, so the entry is counted and inserted at index even when an equal one is
     * already listed.
     */
    @Override
    public final void add(BaseJunk junk, int index) {
        ((JunkStats) getPayload()).totalSize += ((JunkItem) junk.getPayload()).size;
        super.add(junk, index);
    }

    /**
     * Adds a group, merging its entry into a listed group of the same package when there is one.
     **/
    public final void addGroup(JunkGroup group) {
        JunkSubItem sub = null;
        boolean isFileGroup = false;
        JunkItem parent = (JunkItem) group.getPayload();
        // A sourceType 1 group is kept only as the first entry. isFileGroup reports whether
        // position 0 already holds a sourceType 1 entry.
        if (parent.sourceType == 1 && all.size() > 0) {
            isFileGroup = ((JunkItem) all.get(0).getPayload()).sourceType == 1;
        }
        // Both outcomes return here, so such a group gets no JunkSubItem row, and a repeat is
        // dropped without counting its size.
        if (parent.sourceType == 1) {
            if (!isFileGroup) {
                ((JunkStats) getPayload()).totalSize += parent.size;
                super.add(group, 0);
            }
            return;
        }

        // Builds the row for this group's item. The row's packageName carries the item's name,
        // which later acts as the dedup key.
        sub = new JunkSubItem();
        sub.icon = parent.thumbnail;
        sub.removable = true;
        sub.size = parent.size;
        sub.system = parent.installed;
        sub.hasChildren = parent.expandable;
        // Expandable items get an empty children list and the item's detail, and the detail later
        // decides which row they join.
        if (sub.hasChildren) {
            sub.initChildren();
            sub.detail = parent.detail;
        }
        // An empty label falls back to the path as display text.
        if (TextUtils.isEmpty(parent.label)) {
            sub.label = parent.path;
        } else {
            sub.label = parent.label;
        }
        sub.packageName = parent.name;

        // Looks for a listed JunkGroup of the same package and passes over other entry types. The
        // first match handles the group entirely and returns.
        for (int i = 0; i < all.size(); ++i) {
            if (all.get(i) instanceof JunkGroup) {
                JunkGroup merged = (JunkGroup) all.get(i);
                JunkItem mergedParent = (JunkItem) merged.getPayload();
                // Throws if the listed group's item has a null packageName.
                if (mergedParent.isSamePackage(parent)) {
                    List<JunkSubItem> mergedChildren = merged.getChildren();

                    // Rows are taken as JunkSubItem. The scan stops at the first row that absorbs
                    // or duplicates the new one.
                    for (JunkSubItem mergedSub : mergedChildren) {
                        if (sub.hasChildren) {
                            // An expandable row joins a row with the same non-empty detail by
                            // adding its name to that row's children, and its size goes to the
                            // row, the group item and totalSize. Example: a group of 300 with a
                            // row of 100, plus a new 50, gives a row of 150 and a group of 350.
                            if (!TextUtils.isEmpty(mergedSub.packageName) && !TextUtils.isEmpty(sub.packageName) &&
                                    !TextUtils.isEmpty(sub.detail) && !TextUtils.isEmpty(mergedSub.detail) &&
                                    sub.detail.equals(mergedSub.detail) && mergedSub.children != null &&
                                    !mergedSub.children.contains(sub.packageName)) {
                                mergedSub.children.add(sub.packageName);

                                ((JunkStats) getPayload()).totalSize += parent.size;
                                mergedSub.size += parent.size;
                                mergedParent.size = mergedParent.size + parent.size;
                                return;
                            }
                        } else if (!TextUtils.isEmpty(mergedSub.packageName) && mergedSub.packageName.equals(sub.packageName)) {
                            return;
                        }
                    }
                    // No row absorbed it. An expandable row becomes a new row that lists its own
                    // name, after initChildren replaces the list made earlier. A plain row is
                    // added only if it has a name, so one with a null name is dropped uncounted.
                    if (sub.hasChildren) {
                        sub.initChildren();
                        ((JunkStats) getPayload()).totalSize += parent.size;
                        mergedParent.size += parent.size;
                        sub.children.add(sub.packageName);
                        merged.addSubItem(sub);

                    } else if (sub.packageName != null) {
                        ((JunkStats) getPayload()).totalSize += parent.size;
                        mergedParent.size += parent.size;
                        merged.addSubItem(sub);
                    }
                    return;
                }
            }
        }
        ((JunkStats) getPayload()).totalSize += parent.size;
        // The size was counted just above. An expandable row lists its own name as its first child
        // before the group is listed with the row attached.
        if (sub.hasChildren) {
            sub.initChildren();
            sub.children.add(sub.packageName);
        }
        group.addSubItem(sub);
        super.add(group);
    }

    /**
     * Clear the list!
     **/
    @Override
    public final void clear() {
        ((JunkStats) getPayload()).totalSize = 0;
        ((JunkStats) getPayload()).cleanedSize = 0;
        // The stats are reset even when the list is closed. super.clear then empties all, and
        // empties visible too when enabled.
        super.clear();
    }

    /**
     * Total size of all listed junk.
     **/
    public final long getTotalSize() {
        // Includes sizes folded in by merges and reads all, so a closed list still counts. An
        // empty list gives 0.
        long total = 0;
        for (BaseJunk p : all) {
            total += ((JunkItem) p.getPayload()).size;
        }
        return total;
    }

    /**
     * Same sum, limited to top-level entries whose checked flag is set. Rows inside groups are not
     * visited separately.
     */
    public final long getCheckedSize() {
        long total = 0;
        for (BaseJunk p : all) {
            if (p.checked) {
                total += ((JunkItem) p.getPayload()).size;
            }
        }
        return total;
    }
}
