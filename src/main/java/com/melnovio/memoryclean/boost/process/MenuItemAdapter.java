/*
 * Feeds a PopMenu's list with one text row per entry. The row count and getItem come from the
 * menu's own items list, while getView reads a StringSetting from the list passed to the
 * constructor and shows its label. Rows are recycled through a ViewHolder kept as the view's tag,
 * so findViewById runs once per inflated row.
 */
package com.melnovio.memoryclean.boost.process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.commonss.data.StringSetting;
import com.melnovio.memoryclean.boost.commonss.view.PopMenu;
import com.melnovio.memoryclean.boost.commonss.view.ViewHolder;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {

    final PopMenu popupMenu;
    private Context context;
    private List items;

    public MenuItemAdapter(PopMenu popupMenu, Context context, List items) {
        this.popupMenu = popupMenu;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return popupMenu.items.size();
    }

    @Override
    public Object getItem(int position) {
        return popupMenu.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast throws ClassCastException for any entry that isn't a StringSetting; positions
        // are counted from popupMenu.items, so this list needs at least that many entries.
        StringSetting setting = (StringSetting) items.get(position);

        ViewHolder vh;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, the root layout params from the XML are not applied to the row.
            view = inflater.inflate(R.layout.pomenu_item, null);
            vh = new ViewHolder();
            view.setTag(vh);
            vh.textView = ((TextView) view.findViewById(R.id.textView));
        } else {
            vh = ((ViewHolder) view.getTag());
        }
        vh.textView.setText(setting.getLabel());
        return view;
    }
}
