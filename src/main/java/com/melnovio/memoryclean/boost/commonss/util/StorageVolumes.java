/*
 * Gets the platform StorageManager and calls one of its public no-argument methods through
 * reflection to get an array of volume objects. The constructor resolves the service and the
 * Method once. getVolumeList then invokes it on each call and returns null on any failure.
 */
package com.melnovio.memoryclean.boost.commonss.util;

import android.content.Context;
import android.os.storage.StorageManager;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StorageVolumes {
    private Context context;
    private StorageManager storageManager;
    private Method volumeListMethod;

    public StorageVolumes(Context context) {
        this.context = context;
        if (this.context != null) {
            // A null context skips this lookup, and a missing method leaves volumeListMethod null.
            // In both cases getVolumeList later ends in its generic Exception branch and returns
            // null.
            this.storageManager = (StorageManager) context.getSystemService(StringDecoder.decode(""));
            try {
                this.volumeListMethod = this.storageManager.getClass().getMethod(StringDecoder.decode(""));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call invokes the method again, so the array reflects the volumes at that moment.
     */
    public final Object[] getVolumeList() {
        Object[] objArr;
        try {
            objArr = (Object[]) this.volumeListMethod.invoke(this.storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            objArr = null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            objArr = null;
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            objArr = null;
        } catch (Exception e4) {
            e4.printStackTrace();
            objArr = null;
        }
        return objArr;
    }
}
