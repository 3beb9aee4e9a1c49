/*
 * Base type for a result produced by a task, keyed by the TaskKey that made it. Subclasses supply
 * an ItemHolder, and attachView or bindHolder build the holder, create its view and fill it with
 * the stored data. A timestamp of 0 marks the item as unset. The pool keeps such items, and
 * TIMESTAMP_ORDER sorts them ahead of stamped ones.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.task.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Comparator;

public abstract class CleanItem {
    /**
     * Ascending by timestamp, using comparisons because a long difference cannot be returned as an
     * int without losing its sign.
     */
    public static final Comparator<CleanItem> TIMESTAMP_ORDER = new Comparator() {

        @Override
        public int compare(Object object, Object object2) {
            return compareByTimestamp((CleanItem)object, (CleanItem)object2);
        }

        public int compareByTimestamp(CleanItem cleanItem, CleanItem cleanItem2) {
            if (cleanItem.getTimestamp() == cleanItem2.getTimestamp()) {
                return 0;
            }
            if (cleanItem.getTimestamp() > cleanItem2.getTimestamp()) {
                return 1;
            }
            return -1;
        }
    };
    /**
     * Payload handed unchanged to the holder's setData.
     */
    protected Object data;
    protected TaskKey key;
    /**
     * Set when the item is pooled after a success.
     */
    protected long startTime;
    /**
     * Stays 0 until CleanManager.onItemFinished stamps it; trimming and pending checks read it.
     */
    protected long timestamp;
    protected int type;

    public CleanItem(TaskKey taskKey) {
        this.key = taskKey;
    }

    /**
     * Sets the item's type to n, then adds the holder's view on top of the group. If an older
     * child exists, the two crossfade over one second, and afterwards every child but the last is
     * removed so only the newest view stays. Always returns the group, even when setData gives no
     * view.
     */
    public View attachView(int n, final ViewGroup viewGroup) {
        ItemHolder itemHolder = this.prepareHolder(viewGroup.getContext(), n);
        itemHolder.createView(viewGroup);
        final View view = itemHolder.setData(this.data);
        if (view != null) {
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            n = viewGroup.getChildCount();
            if (n > 1) {
                final View view2 = viewGroup.getChildAt(n - 2);
                // Skips the fade when the previous child is this same view.
                if (view2 == view) {
                    return viewGroup;
                }
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

                    public void onAnimationUpdate(ValueAnimator valueAnimator2) {
                        float f = ((Float)valueAnimator2.getAnimatedValue()).floatValue();
                        view2.setAlpha(1.0f - f);
                        view.setAlpha(f);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter(){

                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        while (viewGroup.getChildCount() > 1) {
                            viewGroup.removeViewAt(0);
                        }
                    }
                });
                valueAnimator.setDuration(1000L);
                valueAnimator.start();
            }
        }
        return viewGroup;
    }

    protected abstract ItemHolder createHolder(Context context);

    /**
     * Subclasses return true to have the pool drop the item on its next trim.
     */
    public boolean isRemovable() {
        return false;
    }

    public boolean isUnset() {
        if (this.timestamp == 0L) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites type with n before the holder is built.
     */
    public ItemHolder prepareHolder(Context context, int n) {
        this.setType(n);
        return this.createHolder(context);
    }

    /**
     * Builds the view with no parent and returns whatever setData returns.
     */
    public Object bindHolder(int n, Context context) {
        ItemHolder itemHolder = this.prepareHolder(context, n);
        itemHolder.createView(null);
        return itemHolder.setData(this.data);
    }

    public void setData(Object object) {
        this.data = object;
    }

    public void setStartTime(long l) {
        this.startTime = l;
    }

    public void setTimestamp(long l) {
        this.timestamp = l;
    }

    public void setType(int n) {
        this.type = n;
    }

    public TaskKey getKey() {
        return this.key;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }
}
