/*
 * Stand-in for the JPush SDK's JCommonService (cn.jpush; not served by Maven Central).
 * The SDK's long-running service that the app subclasses and declares. With no push service to
 * talk to it has nothing to do: it binds to nobody and stops when started.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
