// Stand-in for the B4A GPS library's GPS object (android.location.LocationManager, GPS provider).
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class GPS {
    private String eventName;
    private BA ba;
    private LocationListener listener;

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Events: {eventName}_LocationChanged (Location1 As Location), {eventName}_UserEnabled (Enabled As Boolean). */
    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public boolean getGPSEnabled() {
        return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Opens the system's location settings. */
    public Intent getLocationSettingsIntent() {
        return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    /** Listens to the GPS provider on the main thread; the events go to ba. minTime in ms, minDistance in m. */
    public void Start(BA ba, long minTime, float minDistance) {
        Stop();
        this.ba = ba;
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                LocationWrapper w = new LocationWrapper();
                w.setObject(location);
                GPS.this.ba.raiseEvent(GPS.this, eventName + "_locationchanged", w);
            }

            @Override
            public void onProviderEnabled(String provider) {
                GPS.this.ba.raiseEvent(GPS.this, eventName + "_userenabled", true);
            }

            @Override
            public void onProviderDisabled(String provider) {
                GPS.this.ba.raiseEvent(GPS.this, eventName + "_userenabled", false);
            }
        };
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, listener, Looper.getMainLooper());
    }

    public void Stop() {
        if (listener != null) manager().removeUpdates(listener);
        listener = null;
    }
}
