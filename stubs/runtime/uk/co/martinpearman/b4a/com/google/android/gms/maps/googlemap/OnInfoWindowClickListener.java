// Stand-in for Martin Pearman's GoogleMapsExtras OnInfoWindowClickListener (raises {eventName}_Click (Marker)).
package uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap;

import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MapFragmentWrapper;

public class OnInfoWindowClickListener {

    /** What GoogleMapsExtras keeps for a map: clicking an info window calls onInfoWindowClick. */
    public static class Listener {
        private final BA ba;
        private final String eventName;

        Listener(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName;
        }

        /** marker: a MarkerWrapper or the map stand-in's raw marker object. */
        public void onInfoWindowClick(Object marker) {
            MapFragmentWrapper.MarkerWrapper w = marker instanceof MapFragmentWrapper.MarkerWrapper
                    ? (MapFragmentWrapper.MarkerWrapper) marker
                    : AbsObjectWrapper.ConvertToWrapper(new MapFragmentWrapper.MarkerWrapper(), marker);
            if (Looper.myLooper() == Looper.getMainLooper()) ba.raiseEvent(this, eventName + "_click", w);
            else ba.raiseEventFromUI(this, eventName + "_click", w);
        }
    }

    private Listener listener;

    public void Initialize(BA ba, String eventName) {
        listener = new Listener(ba, eventName.toLowerCase(BA.cul));
    }

    public Listener getObject() {
        return listener;
    }
}
