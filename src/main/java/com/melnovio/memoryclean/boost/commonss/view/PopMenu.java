/*
 * A full-screen popup menu that lists the given items and reports the chosen position. The
 * constructor copies the items, inflates the layout and wires listeners for item clicks,
 * blank-area taps, the menu key and dismissal. show and dismiss open and close the popup.
 * menuShowing tracks visibility and is cleared on every dismissal, including ones the PopupWindow
 * triggers itself.
 */
package com.melnovio.memoryclean.boost.commonss.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnovio.memoryclean.boost.R;
import com.melnovio.memoryclean.boost.process.MenuItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopMenu implements AdapterView.OnItemClickListener {
    public List items = new ArrayList();
    private OnSelectListener listener;
    private ListView listView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private boolean menuShowing = false;
    private Context context;
    private MenuItemAdapter adapter = null;
    private View contentView = null;

    public PopMenu(Context context, List menuItems) {
        this.context = context;
        // The items are copied into this menu's own list, so later changes to menuItems are not
        // seen by the adapter.
        this.items.addAll(menuItems);
        this.inflater = LayoutInflater.from(this.context);
        this.contentView = this.inflater.inflate(R.layout.popmenu, null);
        // Makes the content view focusable so that its key listener can receive the menu key.
        this.contentView.setFocusableInTouchMode(true);
        this.contentView.setOnKeyListener(new KeyListener(this));
        this.listView = (ListView) this.contentView.findViewById(R.id.listView);
        this.adapter = new MenuItemAdapter(this, this.context, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.contentView.findViewById(R.id.blank_view).setOnClickListener(new BlankClickListener(this));

        this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable lets the PopupWindow dismiss itself on outside touches and back
        // presses, and making it transparent keeps the screen behind visible.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.popupWindow.setOnDismissListener(new DismissListener(this));
    }

    public final void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public final void show(View parent) {
        // Focus is set before showing so that key events reach the popup's content.
        this.popupWindow.setFocusable(true);
        this.popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        this.menuShowing = true;
    }

    public final void dismiss() {
        this.popupWindow.dismiss();
        this.menuShowing = false;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.listener != null) {
            this.listener.onSelect(position);
        }
        dismiss();
    }

    /**
     * Taps on the empty area around the list close the menu without a selection.
     */
    final class BlankClickListener implements View.OnClickListener {
        final PopMenu popMenu;

        BlankClickListener(PopMenu popMenu) {
            super();
            this.popMenu = popMenu;
        }

        @Override
        public final void onClick(View view) {
            popMenu.dismiss();
        }
    }

    /**
     * Runs however the popup closes, keeping menuShowing in sync with the window.
     */
    final class DismissListener implements PopupWindow.OnDismissListener {
        final PopMenu popMenu;

        DismissListener(PopMenu popMenu) {
            super();
            this.popMenu = popMenu;
        }

        @Override
        public final void onDismiss() {
            this.popMenu.menuShowing = false;
        }
    }

    final class KeyListener implements View.OnKeyListener {
        final PopMenu popMenu;

        KeyListener(PopMenu popMenu) {
            super();
            this.popMenu = popMenu;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean handled = false;
            // Only the menu key while showing is consumed. Because menuShowing is cleared on the
            // first matching event, the key-up of the same press falls through unconsumed.
            if (keyCode == KeyEvent.KEYCODE_MENU && popMenu.menuShowing) {
                this.popMenu.menuShowing = false;
                this.popMenu.dismiss();
                handled = true;
            }
            return handled;
        }
    }
}
