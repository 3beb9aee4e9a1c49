/*
 * Carries a list of junk entries across Android parcels. writeToParcel writes the list with
 * writeList, and the Parcel constructor, reached through CREATOR, reads it back with JunkItem's
 * class loader, so both sides must keep the same order.
 */
package com.melnovio.memoryclean.boost.jk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnovio.memoryclean.boost.junk.model.JunkItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JunkItemNode implements Parcelable, Serializable {
    public static final Creator CREATOR = new ParcelCreator();
    /**
     * Starts empty, so a node built with the no-argument constructor writes an empty list.
     */
    private List items = new ArrayList();

    public JunkItemNode() {
    }

    public JunkItemNode(Parcel parcel) {
        this.items = parcel.readArrayList(JunkItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(this.items);
    }

    static final class ParcelCreator implements Parcelable.Creator<JunkItemNode> {
        @Override
        public JunkItemNode createFromParcel(Parcel parcel) {
            return new JunkItemNode(parcel);
        }

        @Override
        public JunkItemNode[] newArray(int size) {
            return new JunkItemNode[size];
        }
    }
}
