// Stand-in for the Baidu location library, a device stand-in: start() reports one fix, read from the system
// properties hjj.location.lat, hjj.location.lng and hjj.location.district (default: Beijing, 东城区),
// to every registered listener on the main thread. Without an address asked for, the fix has no district.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("hjj.location.lat", "39.915")),
                    Double.parseDouble(System.getProperty("hjj.location.lng", "116.404")),
                    option.needAddress ? System.getProperty("hjj.location.district", "东城区") : null);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
