// Plain stand-in for Google Maps (B4A MapFragmentWrapper, GoogleMap, markers): no Play Services, no tiles; a view that keeps and draws the markers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Registers each map view's model in the shared list and draws the visible markers as coloured
 * dots with titles on a flat background, scaled to the box around them. It has no gestures and
 * raises no marker or camera events.
 */
public class MapFragmentWrapper extends ViewWrapper<MapFragmentWrapper.MapView> {
    /** The maps whose view is alive (created and not detached from a window), oldest first; a tap on an info window is GoogleMapsExtras.clickInfoWindow(map, marker). */
    public static final List<GoogleMap> maps = new CopyOnWriteArrayList<GoogleMap>();

    @Override
    protected MapView createView(Context context) {
        return new MapView(context);
    }

    /** Raises <ev>_ready once, posted, like the real map fragment when the map is available. */
    @Override
    public void innerInitialize(final BA ba, final String ev, boolean keepOldObject) {
        super.innerInitialize(ba, ev, keepOldObject);
        final MapView v = getObject();
        if (ba != null && ev != null && ev.length() > 0)
            BA.handler.post(() -> ba.raiseEvent(v, ev + "_ready"));
    }

    public GoogleMapWrapper GetMap() {
        GoogleMapWrapper g = new GoogleMapWrapper();
        g.setObject(getObject().map);
        return g;
    }

    /** The stand-in needs no Google Play Services. */
    public boolean IsGooglePlayServicesAvailable(BA ba) {
        return true;
    }

    public static class MapView extends FrameLayout {
        public final GoogleMap map = new GoogleMap(this);
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public MapView(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(0xFFE5EDD8);
            maps.add(map);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!maps.contains(map))
                maps.add(map);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            maps.remove(map);
        }

        /** Markers are placed in the box that holds them all (and the camera target). */
        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);
            float d = getResources().getDisplayMetrics().density;
            double minLat = map.cameraLat, maxLat = map.cameraLat, minLon = map.cameraLon, maxLon = map.cameraLon;
            boolean first = !map.cameraSet;
            for (Marker m : map.markers) {
                if (!m.visible)
                    continue;
                if (first) {
                    minLat = maxLat = m.lat;
                    minLon = maxLon = m.lon;
                    first = false;
                }
                minLat = Math.min(minLat, m.lat); maxLat = Math.max(maxLat, m.lat);
                minLon = Math.min(minLon, m.lon); maxLon = Math.max(maxLon, m.lon);
            }
            float pad = 30 * d, w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
            double spanLat = Math.max(maxLat - minLat, 1e-4), spanLon = Math.max(maxLon - minLon, 1e-4);
            paint.setTextSize(11 * d);
            for (Marker m : map.markers) {
                if (!m.visible)
                    continue;
                // Positions use a straight linear scale of latitude and longitude to fit the view,
                // not the Mercator projection of Google Maps, and cameraZoom plays no part.
                float x = pad + (float) ((m.lon - minLon) / spanLon * w), y = pad + (float) ((maxLat - m.lat) / spanLat * h);
                paint.setColor(Color.HSVToColor(new float[]{m.hue % 360, 1f, 0.9f}));
                c.drawCircle(x, y, 7 * d, paint);
                paint.setColor(0xFF202020);
                c.drawText(m.title == null ? "" : m.title, x + 9 * d, y + 4 * d, paint);
            }
            if (map.myLocationEnabled) {
                paint.setColor(0xFF2060FF);
                // The my-location dot is always at the view's centre, not at any device location.
                c.drawCircle(getWidth() / 2f, getHeight() / 2f, 5 * d, paint);
            }
        }
    }

    /** The map object (what GoogleMapWrapper.getObject returns). */
    public static class GoogleMap {
        public final MapView view;
        public final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
        public final UiSettings uiSettings = new UiSettings();
        public boolean myLocationEnabled;
        public double cameraLat, cameraLon;
        public float cameraZoom;
        boolean cameraSet;

        GoogleMap(MapView view) {
            this.view = view;
        }

        public List<Marker> visibleMarkers() {
            List<Marker> l = new ArrayList<Marker>();
            for (Marker m : markers)
                if (m.visible)
                    l.add(m);
            return l;
        }

        void changed() {
            if (view != null)
                view.postInvalidate();
        }
    }

    public static class Marker {
        public final GoogleMap map;
        public String title, snippet;
        public double lat, lon;
        /** Google's marker hue: 0 red, 120 green, 240 blue. */
        public float hue;
        public boolean visible = true;

        Marker(GoogleMap map) {
            this.map = map;
        }

        public void remove() {
            map.markers.remove(this);
            map.changed();
        }

        @Override
        public String toString() {
            return title + " (" + snippet + ") " + lat + "," + lon + " hue " + hue + (visible ? "" : " hidden");
        }
    }

    public static class UiSettings {
        public boolean mapToolbarEnabled, zoomControlsEnabled, compassEnabled = true, myLocationButtonEnabled = true;
        public void setMapToolbarEnabled(boolean b) { mapToolbarEnabled = b; }
        public void setZoomControlsEnabled(boolean b) { zoomControlsEnabled = b; }
        public void setCompassEnabled(boolean b) { compassEnabled = b; }
        public void setMyLocationButtonEnabled(boolean b) { myLocationButtonEnabled = b; }
    }

    public static class CameraPosition {
        public double lat, lon;
        public float zoom;
    }

    public static class GoogleMapWrapper extends AbsObjectWrapper<GoogleMap> {
        public MarkerWrapper AddMarker(double lat, double lon, String title) {
            return AddMarker2(lat, lon, title, 0);
        }

        public MarkerWrapper AddMarker2(double lat, double lon, String title, float hue) {
            Marker m = new Marker(getObject());
            m.lat = lat;
            m.lon = lon;
            m.title = title;
            m.hue = hue;
            getObject().markers.add(m);
            getObject().changed();
            MarkerWrapper w = new MarkerWrapper();
            w.setObject(m);
            return w;
        }

        public void Clear() {
            getObject().markers.clear();
            getObject().changed();
        }

        /**
         * The camera jumps at once; nothing is animated.
         */
        public void AnimateCamera(CameraPosition p) { MoveCamera(p); }

        public void MoveCamera(CameraPosition p) {
            GoogleMap g = getObject();
            g.cameraLat = p.lat;
            g.cameraLon = p.lon;
            g.cameraZoom = p.zoom;
            g.cameraSet = true;
            g.changed();
        }

        public CameraPositionWrapper getCameraPosition() {
            CameraPosition p = new CameraPosition();
            p.lat = getObject().cameraLat;
            p.lon = getObject().cameraLon;
            p.zoom = getObject().cameraZoom;
            CameraPositionWrapper w = new CameraPositionWrapper();
            w.setObject(p);
            return w;
        }

        public boolean getMyLocationEnabled() { return getObject().myLocationEnabled; }
        public void setMyLocationEnabled(boolean b) { getObject().myLocationEnabled = b; getObject().changed(); }

        public UiSettingsWrapper GetUiSettings() {
            UiSettingsWrapper w = new UiSettingsWrapper();
            w.setObject(getObject().uiSettings);
            return w;
        }
    }

    public static class MarkerWrapper extends AbsObjectWrapper<Marker> {
        public String getTitle() { return getObject().title; }
        public void setTitle(String s) { getObject().title = s; getObject().map.changed(); }
        public String getSnippet() { return getObject().snippet; }
        public void setSnippet(String s) { getObject().snippet = s; }
        public boolean getVisible() { return getObject().visible; }
        public void setVisible(boolean b) { getObject().visible = b; getObject().map.changed(); }
        public double getLatitude() { return getObject().lat; }
        public double getLongitude() { return getObject().lon; }
        public void Remove() { getObject().remove(); }
    }

    public static class CameraPositionWrapper extends AbsObjectWrapper<CameraPosition> {
        public void Initialize(double lat, double lon, float zoom) {
            CameraPosition p = new CameraPosition();
            p.lat = lat;
            p.lon = lon;
            p.zoom = zoom;
            setObject(p);
        }

        public double getLatitude() { return getObject().lat; }
        public double getLongitude() { return getObject().lon; }
        public float getZoom() { return getObject().zoom; }
    }

    /**
     * Unlike B4A's UiSettings wrapper, this one has no properties, so the UI flags can be set only
     * on the unwrapped UiSettings object.
     */
    public static class UiSettingsWrapper extends AbsObjectWrapper<UiSettings> {
    }
}
