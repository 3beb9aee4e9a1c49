/*
 * Feeds a sticky-header list with junk entries that are grouped into JunkMergeList groups but
 * shown as one flat sequence. A flat position is mapped to its group by getHeaderId and to its
 * element by getItem, both by walking the groups in order and subtracting each group's size. Each
 * item's selection is kept in checkedItems (it defaults to checked), and each group's header box
 * is kept in groupChecked. After selection changes, updateTotalSize sums the checked sizes and
 * posts the result to JCActivity. The constructor gives each empty group a placeholder row so that
 * its header still appears.
 */
package com.melnovio.memoryclean.boost.junk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.util.FormatUtils;
import com.melnovio.memoryclean.boost.commonss.util.JunkSizeUtils;
import com.melnovio.memoryclean.boost.junk.model.BaseJunk;
import com.melnovio.memoryclean.boost.junk.model.JunkItem;
import com.melnovio.memoryclean.boost.junk.model.JunkMergeList;
import com.melnovio.memoryclean.boost.junk.model.JunkStats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

final class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    private List<JunkMergeList> groups;

    /**
     * An item with no entry counts as unchecked in isItemChecked and getTotalSelectedSize, until
     * getView first binds it and sets it to true.
     */
    private HashMap<JunkItem, Boolean> checkedItems = new HashMap<JunkItem, Boolean>();

    /**
     * Each recycled row view maps to the item it was last bound to, so the map grows with the
     * number of views created, not with the number of items.
     */
    private HashMap<View, JunkItem> viewItems = new HashMap<View, JunkItem>();

    /**
     * One slot per group index, all starting checked, so group indices bound in getHeaderView must
     * stay below 5.
     */
    public boolean[] groupChecked = new boolean[]{true, true, true, true, true};

    public boolean selectAll = false;

    /**
     * Null groups are allowed and simply give an empty adapter. Every real item starts checked; if
     * an item appears more than once, its first value is kept.
     */
    public JunkAdapter(Context context, List groups) {
        this.groups = groups;
        this.context = context;
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); i++) {
                JunkMergeList group = this.groups.get(i);
                for (BaseJunk junk : group.all) {
                    JunkItem item = (JunkItem) junk.getPayload();
                    if (!checkedItems.containsKey(item)) {
                        checkedItems.put(item, true);
                    }
                }
                // Empty groups get a placeholder entry so their header is still shown
                if (group.all.size() == 0) {
                    // The placeholder has size 0 and is never put in checkedItems here, so it adds
                    // nothing to the total posted below.
                    JunkItem item = new JunkItem(0, null, 0L, null, 0, false, null, null, null, null);
                    item.path = StringDecoder.decode("");
                    BaseJunk junk = new BaseJunk();
                    junk.setPayload(item);
                    this.groups.get(i).all.add(junk);
                }
            }
        }
        // Posts the starting total, which with every real item checked equals the sum of all item
        // sizes.
        updateTotalSize();
    }

    /**
     * Sets the group's default icon first, then lets the item override it. The listed kinds keep
     * the group icon. For other kinds the category decides: category 1 uses the icon of the APK
     * whose path is in label, category 4 uses the installed package's icon or a clipboard when
     * expanded, categories 2, 5, 22 and 23 keep the group icon, and every other category uses the
     * item's thumbnail if one exists.
     */
    private void setIconForItem(ImageView image, JunkItem item, int groupid) {
        switch (groupid) {
            case 0:
                image.setImageResource(R.drawable.ic_cache_garbage);
                break;
            case 1:
                image.setImageResource(R.drawable.ic_not_installation);
                break;
            case 2:
                image.setImageResource(R.drawable.ic_residual_files);
                break;
            case 3:
                image.setImageResource(R.drawable.ic_residual_files);
        }


        switch (item.kind) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 41:
                break;
            default:
                switch (item.category) {
                    case 1:
                        if (item.icon == null) {
                            // The loaded icon is stored on the item, so each archive is parsed at
                            // most once while it yields an icon.
                            item.icon = loadApkIcon(item.label);
                        }
                        if (item.icon != null) {
                            image.setImageDrawable(item.icon);
                        } else {
                            image.setImageResource(R.drawable.ic_not_installation);
                        }
                        break;
                    case 4:
                        if (item.expanded) {
                            image.setImageResource(R.drawable.clipboard);
                        } else {
                            Drawable icon = loadPackageIcon(item.packageName);
                            if (icon != null) {
                                image.setImageDrawable(icon);
                            } else {
                                image.setImageResource(R.drawable.ic_not_installation);
                            }
                        }
                        break;
                    case 2:
                    case 5:
                    case 22:
                    case 23:
                        break;
                    default:
                        if (item.thumbnail != null) {
                            image.setImageBitmap(item.thumbnail);
                        }
                }
        }

    }

    /**
     * Returns null for any index outside 0 to 4.
     */
    private String getGroupTitle(int groupId) {
        String title = null;
        switch (groupId) {
            case 0:
                title = String.format(context.getString(R.string.cache_garbage));
                break;
            case 1:
                title = String.format(context.getString(R.string.not_installation));
                break;
            case 2:
                title = String.format(context.getString(R.string.residual_files));
                break;
            case 3:
                title = String.format(context.getString(R.string.ad_caches));
                break;
            case 4:
                title = String.format(context.getString(R.string.the_cache));
                break;
        }
        return title;
    }


    @Override
    public int getCount() {
        int count = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                JunkMergeList group = groups.get(i);
                if (group != null && group.all != null) {
                    count += group.all.size();
                }
            }
        }
        return count;
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final int getChildCount(int group) {
        return groups.get(group).getAll().size();
    }

    @Override
    public Object getItem(int position) {
        // With group sizes [3, 2], position 4 is not below 3, so it becomes 1; 1 is below 2, so
        // the second group's element 1 is returned. Positions past the last element return null.
        for (int i = 0; i < groups.size(); i++) {
            JunkMergeList group = groups.get(i);
            if (position < group.all.size()) {
                return group.all.get(position);
            }
            position -= group.all.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean isEmpty() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getChildCount(i);
        }
        return count == 0;
    }

    /**
     * Holds one header row's views and is stored as the view's tag, so a recycled header skips
     * findViewById.
     */
    class GroupViewHolder {
        TextView title;
        TextView size;
        CheckBox checkBox;

        View createView(ViewGroup parent) {
            final View v = LayoutInflater.from(context).inflate(R.layout.item_junk_header, parent, false);
            title = (TextView) v.findViewById(R.id.name);
            size = (TextView) v.findViewById(R.id.size);
            checkBox = (CheckBox) v.findViewById(R.id.check);
            return v;
        }
    }

    class ChildViewHolder {
        TextView title;
        TextView size;
        CheckBox checkBox;
        ImageView icon;

        View createView(ViewGroup parent) {
            final View v = LayoutInflater.from(context).inflate(R.layout.item_junk_second_level, parent, false);
            icon = (ImageView) v.findViewById(R.id.icon);
            title = (TextView) v.findViewById(R.id.name);
            size = (TextView) v.findViewById(R.id.size);
            checkBox = (CheckBox) v.findViewById(R.id.check);
            return v;
        }
    }

    /**
     * Compares by identity and scans every entry. Rebinding a view replaces its old item, so this
     * finds only a view that currently shows the item, or returns null.
     */
    public View findViewForItem(JunkItem item) {
        for (Map.Entry<View, JunkItem> entry : viewItems.entrySet()) {
            if (entry.getValue() == item) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Reads the archive at the path and points sourceDir at it so that loadIcon can read the
     * archive's own resources. If that yields nothing, it falls back to the system default icon.
     * It returns null only when the path is empty.
     */
    protected final Drawable loadApkIcon(final String pkgPath) {
        Drawable icon = null;
        if (!TextUtils.isEmpty(pkgPath)) {
            try {
                final PackageManager pkgManager = context.getPackageManager();
                final PackageInfo pkgInfo = pkgManager.getPackageArchiveInfo(pkgPath, PackageManager.GET_ACTIVITIES);
                if (pkgInfo != null) {
                    final ApplicationInfo app = pkgInfo.applicationInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        app.sourceDir = pkgPath;
                        app.publicSourceDir = pkgPath;
                    }
                    icon = app.loadIcon(context.getPackageManager());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (icon == null) {
                icon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
            }
        }
        return icon;
    }

    /**
     * Returns null for an empty name, for an unknown package, or when any exception occurs.
     */
    protected final Drawable loadPackageIcon(final String pack) {
        Drawable icon = null;
        if (!TextUtils.isEmpty(pack)) {
            try {
                final PackageManager pm = context.getPackageManager();
                final ApplicationInfo info = pm.getApplicationInfo(pack, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (info != null) {
                    icon = info.loadIcon(pm);
                }
            } catch (Exception e) {
                // ignore: just return null
            }

        }
        return icon;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = holder.createView(parent);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The header's position is turned into a group index the same way rows are, so every row
        // of a group shares one header.
        final int groupIndex = (int) getHeaderId(position);
        if (groupIndex < groups.size()) {
            final JunkMergeList group = groups.get(groupIndex);
            final JunkStats stats = (JunkStats) group.getPayload();
            holder.size.setText(JunkSizeUtils.formatJunkSize(group, holder.size.getText().toString(), context));
            holder.title.setText(getGroupTitle(groupIndex));
            // Listeners are attached again on each bind so that they capture the current group. A
            // click copies the header's state to every child, redraws the list and posts the new
            // total.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = holder.checkBox.isChecked();
                    for (BaseJunk junk : group.all) {
                        checkedItems.put((JunkItem) junk.getPayload(), isChecked);
                        if (((JunkItem) junk.getPayload()).path.equals(StringDecoder.decode(""))) {
                            System.out.println("");
                        }
                    }
                    notifyDataSetChanged();
                    updateTotalSize();
                }
            });
            // Only records the header state; pushing that state to the children is left to the
            // click listener.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    groupChecked[groupIndex] = isChecked;
                }
            });
            // The new listener is attached first, so the callback this may trigger writes the
            // current value back to this group's slot, not to the slot of the group a recycled
            // view showed before.
            holder.checkBox.setChecked(groupChecked[groupIndex]);
        }
        return convertView;
    }


    /**
     * Returns the index of the group containing the given flat position,
     * or the number of groups if the position lies beyond all of them.
     */
    @Override
    public long getHeaderId(int position) {
        // With group sizes [2, 3], position 4 becomes 2 after the first group and is below 3, so
        // the result is 1; position 5 gets past both groups and returns 2.
        int id = 0;
        for (int i = 0; i < groups.size(); i++) {
            JunkMergeList group = groups.get(i);
            if (position < group.all.size()) {
                id = i;
                break;
            }
            position -= group.all.size();
            id = groups.size();
        }
        return id;
    }

    /**
     * Recomputes from the whole map each time rather than adjusting a running total.
     */
    protected void updateTotalSize() {
        JCActivity.postTotalSize(getTotalSelectedSize());
    }


    public boolean isItemChecked(JunkItem item) {
        Boolean checked = checkedItems.get(item);
        return checked == null ? false : checked;
    }


    /**
     * Adds up the sizes of entries whose value is true; items never bound and not in the map add
     * nothing.
     */
    public long getTotalSelectedSize() {
        long result = 0;
        for (Map.Entry<JunkItem, Boolean> entry : checkedItems.entrySet()) {
            if (entry.getValue()) {
                result += entry.getKey().size;
            }
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // The group and the item are resolved from the position before the view is recycled, so a
        // reused row always shows the item for its current position.
        final int groupid = (int) getHeaderId(position);
        final JunkItem item = (JunkItem) ((BaseJunk) getItem(position)).getPayload();
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = holder.createView(parent);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.size.setText(FormatUtils.formatSize(context, item.size));
        holder.title.setText(item.path);
        setIconForItem(holder.icon, item, groupid);

        // An item seen for the first time defaults to checked, which matches how the constructor
        // treats real items.
        if (!checkedItems.containsKey(item)) {
            checkedItems.put(item, true);
        }
        // A click toggles the box, which fires the checked-change listener, before onClick runs,
        // so the map is already updated when the total is recomputed here.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTotalSize();
            }
        });

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedItems.put(item, isChecked);
                int groupid = (int) getHeaderId(position);
                JunkMergeList group = groups.get(groupid);
                // Recompute the group's check state from all its children
                if (group.all.size() > 0) {
                    // The group is recomputed only when the child's new state differs from the
                    // group flag. For example, unchecking one child of a checked group ANDs all
                    // the children to false. Rechecking it while the others are all checked ANDs
                    // back to true.
                    if (groupChecked[groupid] != isChecked) {
                        boolean newChecked = true;
                        for (int i = 0; i < group.all.size(); i++) {
                            Boolean checked = checkedItems.get(group.all.get(i).getPayload());
                            if (checked != null) {
                                newChecked = newChecked & checked.booleanValue();
                            }
                        }
                        groupChecked[groupid] = newChecked;
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // The map entry was set just above, so it is never null here. If a recycled box held a
        // different state, the listener fires with this item's own value and writes that value
        // back.
        holder.checkBox.setChecked(checkedItems.get(item));
        // Replaces whatever item this recycled view showed before, which keeps findViewForItem
        // pointing at the row that currently shows each item.
        viewItems.put(convertView, item);
        return convertView;
    }

}
