/*
 * Binds PhtActivity's process list, one row per RunningProcessBean with icon, name, size and a
 * check box. A clipboard entry gets a fixed label and icon, and its text length serves as its
 * size; other entries use the app name, the size text and an icon supplied by the activity.
 * Tapping the check area flips the bean's checked flag, posts a checked or unchecked event on the
 * default EventBus, redraws the list and has the activity recompute the selected size.
 */
package com.melnovio.memoryclean.boost.process;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.DebugLog;
import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.commonss.bean.RunningProcessBean;
import com.melnovio.memoryclean.boost.commonss.data.ProcessUncheckedEvent;
import com.melnovio.memoryclean.boost.commonss.data.ProcessCheckedEvent;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.commonss.util.SizeFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ProcessAdapter extends BaseAdapter {

    final PhtActivity activity;
    private final Context context;
    private List items;

    /**
     * Filled in getView with the row view most recently bound to each bean.
     */
    ArrayMap<RunningProcessBean, View> viewMap = new ArrayMap<RunningProcessBean, View>();

    public ProcessAdapter(PhtActivity activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    /**
     * Returns null when there is no list; a position outside the list throws from List.get.
     */
    public RunningProcessBean getItemAt(int position) {
        return (items == null ? null : ((RunningProcessBean) items.get(position)));
    }

    @Override
    public int getCount() {
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ProcessItemHolder vh;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating against parent without attaching keeps the row's XML layout params.
            view = inflater.inflate(R.layout.task_list_item_layout, parent, false);
            vh = new ProcessItemHolder(this);
            vh.iconView = (ImageView) view.findViewById(R.id.process_icon);
            vh.checkView = (TextView) view.findViewById(R.id.item_cb);
            vh.processNameView = (TextView) view.findViewById(R.id.tv_processname);
            vh.memView = (TextView) view.findViewById(R.id.tv_mem);
            vh.frontView = view.findViewById(R.id.front);
            vh.checkLayout = view.findViewById(R.id.check_layout);
            view.setTag(vh);
        } else
            vh = ((ProcessItemHolder) view.getTag());
        // This is null only when items is null, and then getCount is 0, so no row is requested.
        RunningProcessBean prb = getItemAt(position);
        vh.frontView.setBackgroundColor(context.getResources().getColor(R.color.backgorund_second_level_color));
        // The bean rides on the check area so the click listener can find it; a fresh listener is
        // set on each bind.
        vh.checkLayout.setTag(prb);
        vh.checkLayout.setOnClickListener(new CheckClickListener());
        vh.checkView.setBackgroundResource(prb.checked ? R.drawable.checked : R.drawable.unchecked);
        // Checked rows show both texts in gray; unchecked rows use the bean's own text color.
        if (prb.checked) {
            vh.processNameView.setTextColor(context.getResources().getColor(R.color.textgray));
            vh.memView.setTextColor(context.getResources().getColor(R.color.textgray));
        } else {
            vh.processNameView.setTextColor(prb.getTextColor());
            vh.memView.setTextColor(prb.getTextColor());
        }

        if (prb.isClipboard) {
            vh.processNameView.setText(R.string.clipboard);
            // The clipboard text's character count is passed in as the size value.
            vh.memView.setText(SizeFormatter.formatSizeWithUnit(prb.clipboardText.length()));
        } else {
            vh.processNameView.setText(prb.getAppName());
            vh.memView.setText(prb.getSizeText());
        }

        if (prb.isClipboard) {
            vh.iconView.setImageResource(R.drawable.clipboard);
        } else {
            vh.iconView.setImageDrawable(activity.getAppIcon(prb.packageName));
        }
        viewMap.put(prb, view);

        // The bean is also kept on the row under a second tag key, apart from the holder in the
        // default tag.
        view.setTag(R.string.abc_action_bar_home_description, prb);

        DebugLog.log(StringDecoder.decode(""), "" + CommonUtils.randomPercent());

        return view;
    }

    /**
     * The bean is changed in place, so its state survives row recycling; notifyDataSetChanged
     * redraws the icon and colors, and computeSelectedSize runs only after the flag has flipped.
     */
    final class CheckClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            RunningProcessBean prb = (RunningProcessBean) view.getTag();
            prb.checked = !prb.checked;
            if (prb.checked) {
                EventBus.getDefault().post(new ProcessCheckedEvent(prb.packageName));
            } else {
                EventBus.getDefault().post(new ProcessUncheckedEvent(prb.packageName));
            }
            notifyDataSetChanged();
            activity.computeSelectedSize();
        }
    }
}
