/*
 * Shows a view handed over through a static slot. The caller calls register with the holder and
 * then start; onCreate takes the holder, clears the slot and shows its view, and onDestroy reports
 * the close. Only one holder waits at a time, so a second register before start replaces the
 * first.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.melnovio.memoryclean.boost.cleanas.pouty.task.manager.CleanManager;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.SimpleItemHolder;

/**
 * Shows a full-screen item's view; when the user closes it, reports the close (CleanManager.onItemClosed),
 * which lets the screen that asked for it go on.
 */
public class InActivity extends Activity {
    private static SimpleItemHolder pendingHolder;
    private SimpleItemHolder holder;

    public static void register(SimpleItemHolder holder) {
        pendingHolder = holder;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the slot is cleared here, a recreated activity (after rotation, for example)
        // finds nothing and finishes, so each holder is shown once.
        holder = pendingHolder;
        pendingHolder = null;
        View view = holder == null ? null : holder.getView();
        if (view == null) {
            finish();
            return;
        }
        // A view can have only one parent, so setting a view that is still attached elsewhere as
        // content would throw IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs however the activity ends, including when onCreate finished early because the
        // holder had no view.
        if (holder != null) {
            CleanManager.onItemClosed(holder.item);
        }
    }
}
