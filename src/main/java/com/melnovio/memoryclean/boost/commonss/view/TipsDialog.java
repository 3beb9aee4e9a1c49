/*
 * Dialog that shows a list of tips, each with a check box and a collapsible description, plus an
 * apply footer. Callers add rows with addTip, then call show, which does nothing while the list is
 * empty. The apply button turns on a setting for each checked tip, chosen by its type code, and
 * then cancels. Every cancel or dismiss path empties the list. The dialog registers itself as its
 * own cancel and dismiss listener, and forwards to any caller listeners stored by the overridden
 * setters.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.cleanas.analytics.CleanSettings;
import com.melnovio.memoryclean.boost.commonss.data.NotificationSwitchEvent;
import com.melnovio.memoryclean.boost.commonss.util.CommonUtils;
import com.melnovio.memoryclean.boost.lock.LockManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框
 * 
 */
public class TipsDialog extends Dialog implements DialogInterface.OnDismissListener,
		DialogInterface.OnCancelListener, View.OnClickListener {

	private TipsAdapter adapter;
	private OnDismissListener dismissListener;
	private OnCancelListener cancelListener;

	public TipsDialog(Context context, int theme) {
		// requestWindowFeature must come before content is added, so it precedes initViews, which
		// calls setContentView.
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		initViews();

	}

	/**
	 * Rounds to the nearest pixel. Example: density 2.0 and 40 dp gives 80.5, which becomes 80.
	 */
	private int dpToPx(int dp) {
		return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	private int getScreenSize(boolean width) {
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		// From API 18 the size is read through DisplayMetrics; older devices use Display's width
		// and height getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			return width ? metrics.widthPixels : metrics.heightPixels;
		}

		return width ? display.getWidth() : display.getHeight();
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.layout_main_tips_dialog, null);
		ImageView cancelImg = (ImageView) root.findViewById(R.id.bt_cancle);
		ScrollDisabledListView listView = (ScrollDisabledListView) root
				.findViewById(R.id.lv_tips_content);

		View footer = inflater.inflate(R.layout.layout_main_tips_footer, null);

		// The footer is not selectable, and it is added before setAdapter, which older ListView
		// versions require.
		listView.addFooterView(footer, null, false);

		TextView applyTv = (TextView) footer.findViewById(R.id.bt_apply);

		adapter = new TipsAdapter(getContext());
		listView.setAdapter(adapter);

		cancelImg.setOnClickListener(this);
		applyTv.setOnClickListener(this);

		setContentView(root);

		// The public setters are overridden to store caller listeners, so super is called directly
		// to register this dialog with the base class.
		super.setOnDismissListener(this);
		super.setOnCancelListener(this);
	}

	public void addTip(int type, String title, int iconRes, String content, boolean checked) {
		TipItem item = new TipItem();
		item.type = type;
		item.title = title;
		item.iconRes = iconRes;
		item.content = content;
		item.checked = checked;
		adapter.getItems().add(item);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 清除提示信息
	 */
	private void clearTips() {
		// When the list is already empty nothing is cleared, so the several calls made during one
		// cancel do no further work.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 注册已选提示好的事件
	 */
	private void applyTips() {
		// Only checked items act. Type 1 enables the lock screen and starts LockManager, 2 adds
		// the shortcut, 3 enables unlock cleaning, 4 posts a NotificationSwitchEvent with true and
		// enables notifications, and 5 enables app cleaning. Any other type is ignored.
		if (adapter != null) {
			List<TipItem> items = adapter.getItems();
			for (TipItem tipItem : items) {
				final int type = tipItem.type;
				boolean checked = tipItem.checked;
				if (type == 1 && checked) {
					CleanSettings.setLockScreenEnabled(getContext(), true);
					LockManager.getInstance().start(getContext());
				}
				if (type == 2 && checked) {
					CommonUtils.ensureShortcut(getContext());
					CleanSettings.setShortcutEnabled(getContext(), true);
				}
				if (type == 3 && checked) {
					CleanSettings.setUnlockCleanEnabled(getContext(), true);
				}
				if (type == 4 && checked) {
					NotificationSwitchEvent holder = new NotificationSwitchEvent();
					holder.setValue(true);
					EventBus.getDefault().post(holder);
					CleanSettings.setNotificationEnabled(getContext(), true);
				}
				if (type == 5 && checked) {
					CleanSettings.setAppCleanEnabled(getContext(), true);

				}
			}
		}
	}

	@Override
	public void cancel() {
		// Tips are cleared before the base cancel, which then calls onCancel and dismiss.
		clearTips();
		super.cancel();
	}

	@Override
	public void dismiss() {
		clearTips();
		super.dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (cancelListener != null) {
			// The caller's listener runs first and receives only the dialog, not the tips.
			cancelListener.onCancel(dialog);
			clearTips();
		} else {
			clearTips();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.bt_cancle:
			cancel();
			break;
		case R.id.bt_apply:
			// applyTips must run before cancel, because cancel empties the item list.
			applyTips();
			cancel();
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
			clearTips();
		} else {
			clearTips();
		}
	}

	@Override
	public void setOnCancelListener(OnCancelListener listener) {
		this.cancelListener = listener;
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		this.dismissListener = listener;
	}

	@Override
	public void show() {
		// With no tips the dialog is not shown. After showing, the window width is the screen
		// width less 40 dp. Example: 1080 px at density 3 gives 1080 - 120 = 960 px.
		if (adapter != null && adapter.getCount() > 0) {
			getWindow().setWindowAnimations(R.style.mystyle);
			super.show();

			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = getScreenSize(true) - dpToPx(40);
			getWindow().setAttributes(params);
		}
	}

	/**
	 * Holds the TipItem list that the dialog reads and changes through getItems.
	 */
	private static class TipsAdapter extends BaseAdapter {

		private List<TipItem> items;

		private LayoutInflater inflater;

		public TipsAdapter(Context context) {
			items = new ArrayList<TipItem>();

			inflater = LayoutInflater.from(context);
		}

		public List<TipItem> getItems() {
			return items;
		}

		void setItem(int index, TipItem item) {
			items.set(index, item);
			notifyDataSetChanged();
		}

		/**
		 * This does not notify the list; clearTips does that itself.
		 */
		void clear() {
			items.clear();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A new row gets its child views cached in a ViewHolder tag, and a recycled row reuses
			// them.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_layout_main_tips, parent, false);
				holder = new ViewHolder();
				holder.selectedBox = (CheckBox) convertView
						.findViewById(R.id.cb_selected);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_title);
				holder.showBox = (CheckBox) convertView
						.findViewById(R.id.cb_show);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.content);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final TipItem item = items.get(position);

			holder.selectedBox.setChecked(item.checked);
			holder.titleView.setText(item.title);

			// An iconRes of 0 means no icon, so the image is hidden.
			if (item.iconRes == 0) {
				holder.icon.setVisibility(View.GONE);
			} else {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(item.iconRes);
			}

			holder.showBox.setChecked(item.expanded);
			holder.contentView.setText(item.content);
			holder.contentView.setVisibility(item.expanded ? View.VISIBLE
					: View.GONE);

			// The listener is set again on every bind so that it captures this row's position and
			// item.
			holder.selectedBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The count check skips the toggle if the list has been cleared or shortened
					// since the row was bound.
					if (getCount() > position) {
						item.checked = !item.checked;
						setItem(position, item);
					}
				}
			});

			holder.showBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getCount() > position) {
						item.expanded = !item.expanded;
						setItem(position, item);
					}
				}
			});

			return convertView;
		}

		private static class ViewHolder {
			CheckBox selectedBox;
			TextView titleView;

			ImageView icon;

			CheckBox showBox;
			TextView contentView;
		}

	}

	/**
	 * type selects the setting in applyTips, checked marks it to be enabled, and expanded controls
	 * whether content is visible.
	 */
	private static class TipItem {

		int type;

		String title;
		int iconRes;

		boolean checked;

		boolean expanded;
		String content;
	}
}
