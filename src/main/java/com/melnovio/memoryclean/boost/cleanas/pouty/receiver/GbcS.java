/*
 * onBind returns null, so clients can start this service but cannot bind to it.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service that CCleSupportService starts when the remote config says so; the code gives it no work.
 */
public class GbcS extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
