package com.qualazo.ask.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service for the loading-screen configuration (model LoadingConfigBean): each start
 * runs LoadingConfigRunnable on a thread of its own and the service then stops. The runnable's
 * work is empty in this code, so nothing is fetched yet.
 */
public class LoadingConfigService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new LoadingConfigRunnable(this)).start();
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
