// Stand-in for Martin Pearman's GoogleMapsExtras (extra GoogleMap listeners) over the MapFragmentWrapper stand-in.
package uk.co.martinpearman.b4a.googlemapsextras;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.Map;
import java.util.WeakHashMap;

import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener;

public class GoogleMapsExtras {
    /** Map object (GoogleMapWrapper.getObject()) to its info-window click listener. */
    public static final Map<Object, OnInfoWindowClickListener.Listener> infoWindowClickListeners =
            java.util.Collections.synchronizedMap(new WeakHashMap<>());
    private static OnInfoWindowClickListener.Listener lastListener;

    /** map: GoogleMapWrapper.getObject(); listener: OnInfoWindowClickListener.getObject() (null removes it). */
    public void SetOnInfoWindowClickListener(Object map, Object listener) {
        if (listener == null) {
            infoWindowClickListeners.remove(map);
            return;
        }
        infoWindowClickListeners.put(map, (OnInfoWindowClickListener.Listener) listener);
        lastListener = (OnInfoWindowClickListener.Listener) listener;
    }

    /**
     * A person taps the info window of marker on map (the raw objects or their wrappers; map null
     * means the map whose listener was set last). Returns false when the map has no listener.
     */
    public static boolean clickInfoWindow(Object map, Object marker) {
        if (map instanceof AbsObjectWrapper) map = ((AbsObjectWrapper<?>) map).getObject();
        OnInfoWindowClickListener.Listener l = map == null ? lastListener : infoWindowClickListeners.get(map);
        if (l == null) return false;
        l.onInfoWindowClick(marker);
        return true;
    }
}
