/*
 * Adapts a list of AppInfo to ListView rows, each showing an icon, a label and a formatted size,
 * plus a button that logs an analytics event and starts an activity whose data URI ends with the
 * package name. The list is kept by reference, so when the owner clears and refills it and calls
 * notifyDataSetChanged, the rows follow. Row views are recycled, with their child views cached in
 * a ViewHolder stored as the view tag.
 */
package com.melnovio.memoryclean.boost.softmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.LocationInfoBean;
import com.melnovio.memoryclean.boost.commonss.AppConstants;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    /**
     * Static, so every adapter shares it; each construction replaces it with a new empty list.
     */
    public static List<Integer> selectedIds;
    private Context context;
    /**
     * The caller's own list object, assigned without copying, so the caller's edits change what
     * getCount and getItem return.
     */
    public List<AppInfo> apps;

    public AppListAdapter(Context context, List<AppInfo> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        selectedIds = new ArrayList<Integer>();
        this.apps = list;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing; getView then skips binding the
        // icon, name and size.
        if (position >= getCount()) {
            return null;
        }
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listview_software, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.sizeView = (TextView) convertView.findViewById(R.id.app_size);
            holder.uninstallButton = (TextView) convertView.findViewById(R.id.riple_uninstall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AppInfo appInfo = (AppInfo) this.getItem(position);
        if (appInfo != null) {
            holder.icon.setImageDrawable(appInfo.getIcon());
            holder.nameView.setText(appInfo.getLabel());
            if (appInfo.isOnInternalStorage()) {
                // Formatted by SizeFormatter; until the stats callback sets totalSize this formats
                // 0.
                holder.sizeView.setText(SizeFormatter.formatSize(appInfo.getTotalSize()));
            } else {
                holder.sizeView.setText(SizeFormatter.formatSize(appInfo.getTotalSize()));
            }
        }
        // A new listener is set on every bind so a recycled row's button acts on the AppInfo now
        // at this position, captured as the final appInfo.
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click with the current location as the event attribute before leaving
                // for the other activity.
                LocationInfoBean bean = new LocationInfoBean(v.getContext());
                HashMap<String, String> maps = new HashMap<>();
                maps.put(StringDecoder.decode(""), bean.getLocation());
                MobclickAgent.onEvent(v.getContext(), AppConstants.EVENT_UNINSTALL_CLICK, maps);
                // Action, category and data URI prefix come from decoded constants; the package
                // name is appended to the prefix, and the constructor's context starts the
                // activity.
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                intent.setAction(StringDecoder.decode(""));
                intent.addCategory(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("") + appInfo.getPackageName()));
                context.startActivity(intent);
            }
        });

        // Logs a random percentage on every row bind.
        DebugLog.log(StringDecoder.decode(""), String.valueOf(CommonUtils.randomPercent()));
        return convertView;
    }

    /**
     * Caches a row's icon, name, size and button views so binding needs no findViewById calls.
     */
    class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView sizeView;
        TextView uninstallButton;
    }
}
