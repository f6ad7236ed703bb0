// Stand-in for the B4A GPS library's Location object (android.location.Location).
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {

    /** A new location with no provider, at latitude and longitude 0. */
    public void Initialize() {
        setObject(new Location(""));
    }

    public double getLatitude() { return getObject().getLatitude(); }

    public double getLongitude() { return getObject().getLongitude(); }

    public float getAccuracy() { return getObject().getAccuracy(); }

    public double getAltitude() { return getObject().getAltitude(); }

    public float getBearing() { return getObject().getBearing(); }

    /** Meters per second. */
    public float getSpeed() { return getObject().getSpeed(); }

    /** Milliseconds since 1970 (UTC). */
    public long getTime() { return getObject().getTime(); }

    /** Meters to the other location. */
    public float DistanceTo(Location target) {
        return getObject().distanceTo(target);
    }
}
