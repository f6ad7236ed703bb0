// Stand-in for Martin Pearman's FusedLocationProvider (Google Play location services) over android.location.LocationManager.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

public class FusedLocationProviderWrapper {
    private BA ba;
    private String eventName;
    private LocationManager manager;
    private boolean connected;
    private LocationListener listener;
    private Location lastFix;

    /** Events: {eventName}_ConnectionSuccess, _ConnectionFailed (ErrorCode As Int), _LocationChanged (Location1 As Location). */
    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        manager = (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean IsInitialized() {
        return manager != null;
    }

    private static Handler handler() {
        return BA.handler != null ? BA.handler : new Handler(Looper.getMainLooper());
    }

    /** Connects to the location service; ConnectionSuccess is raised soon after. */
    public void Connect() {
        // Connecting always succeeds in this stub and never raises ConnectionFailed, unlike the
        // library, which raises it when Google Play services cannot connect.
        handler().post(() -> {
            connected = true;
            ba.raiseEvent(this, eventName + "_connectionsuccess");
        });
    }

    public boolean IsConnected() {
        return connected;
    }

    /** The newest location known (from the updates or the GPS, network and fused providers); uninitialized when none. */
    public LocationWrapper GetLastKnownLocation() {
        Location best = lastFix;
        if (connected) {
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
                Location l;
                try {
                    l = manager.getLastKnownLocation(p);
                } catch (RuntimeException e) {
                    l = null;
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        }
        LocationWrapper w = new LocationWrapper();
        if (best != null) w.setObject(new Location(best));
        return w;
    }

    /** Starts updates as the request (a LocationRequest's getObject()) says; replaces earlier updates. */
    public void RequestLocationUpdates(Object locationRequest) {
        if (!connected) throw new IllegalStateException("FusedLocationProvider is not connected");
        RemoveLocationUpdates();
        final LocationRequest.Request r = (LocationRequest.Request) locationRequest;
        final int[] left = {r.numUpdates};
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (left[0] <= 0) return;
                if (--left[0] == 0) RemoveLocationUpdates();
                lastFix = location;
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                ba.raiseEvent(FusedLocationProviderWrapper.this, eventName + "_locationchanged", w);
            }
        };
        String provider = r.priority == LocationRequest.PRIORITY_HIGH_ACCURACY || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // This stub ignores fastestInterval, unlike the library, which hands the whole request to
        // Google Play services, where it caps how often updates arrive.
        manager.requestLocationUpdates(provider, Math.max(0, r.interval), r.smallestDisplacement, listener, Looper.getMainLooper());
    }

    public void RemoveLocationUpdates() {
        if (listener != null) manager.removeUpdates(listener);
        listener = null;
    }
}
