/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (not served). There is
 * no positioning service here, so a started client reports no fix, unless a test has set one with
 * setTestLocation: then each start() hands that fix to the registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation testLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * The fix that started clients report from now on; null means no fix.
     */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        final BDLocation location = testLocation;
        if (location == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A listener may stop the client or unregister itself while being told.
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (started && listeners.contains(listener)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
