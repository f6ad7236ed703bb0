/*
 * Robolectric tests of the route map reached from Principal's Ubicar button, the tracker service
 * that runs with it, and opening a client from a marker. openMap logs in and loads route 501's
 * day. It then writes client 10001 as sold (gestion 2) and 10003 as refused (gestion 3) straight
 * into kmt.db, sets the GPS provider and presses Ubicar. Each map test therefore starts with three
 * clients in three states. Markers are read back as text holding code, name, position and hue, and
 * results are checked in kmt.db through one and exec and on the server through AppHost.server.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.provider.Settings;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5, 34, 35 and 36: the tracker service, the route map from Principal, its markers and filters, a client from the map. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Returns the first column of the query's first row as a string, or null when there are no
     * rows.
     */
    static String one(AppHost h, String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE); Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Runs one write statement on kmt.db, which is closed again on return.
     */
    static void exec(AppHost h, String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql);
        }
    }

    /** Logs in, loads the day of route 501 and presses Ubicar on Principal. */
    static AppHost openMap(boolean gpsOn) throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        // 10001 sold, 10003 refused: as the visits leave them in the day's clients
        exec(h, "update kmt_info set gestion = 2 where CAT_CL_CODIGO = '10001'");
        exec(h, "update kmt_info set gestion = 3 where CAT_CL_CODIGO = '10003'");
        LocationManager lm = (LocationManager) h.app.getSystemService(Context.LOCATION_SERVICE);
        // The provider's state decides whether the map asks for the GPS to be turned on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        h.click("btn_ubicar");
        return h;
    }

    @Test
    public void ubicarOpensTheRouteMapOnlyWithLocationPermission() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        // With the permission denied, pressing Ubicar only requests it. Answering with -1, the
        // denied result, leaves the app on main.
        shadowOf(h.app).denyPermissions("android.permission.ACCESS_FINE_LOCATION");
        h.click("btn_ubicar");
        String[] asked = shadowOf(h.top()).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.ACCESS_FINE_LOCATION", asked[0]);
        h.top().onRequestPermissionsResult(12345, asked, new int[] {-1});
        h.settle();
        assertTrue(h.top() instanceof main);
        assertTrue(h.has("btn_ubicar"));

        // Once the permission is granted, the same button opens mapa_rutas with its four filter
        // buttons and a map.
        shadowOf(h.app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        h.click("btn_ubicar");
        assertTrue(h.top() instanceof mapa_rutas);
        assertTrue(h.has("b_azul") && h.has("b_verde") && h.has("b_rojo") && h.has("b_todos"));
        assertNotNull(h.map());
    }

    @Test
    public void mapShowsPendingSoldAndRefusedClientsByColour() throws Exception {
        AppHost h = openMap(true);
        // it opens on the pending clients: blue (hue 240)
        List<String> m = h.markers();
        // Only 10002 is still pending, so the first view has one marker.
        assertEquals(1, m.size());
        assertEquals("10002 (MISCELANEA DON PEPE) 19.42145,-99.16012 hue 240.0", m.get(0));
        // The green and red filters show the sold client at hue 120 and the refused one at hue 0.
        h.click("b_verde");
        assertEquals("[10001 (ABARROTES LA ESPERANZA) 19.41987,-99.16234 hue 120.0]", h.markers().toString());
        h.click("b_rojo");
        assertEquals("[10003 (TIENDA LA GUADALUPANA) 19.4143,-99.1578 hue 0.0]", h.markers().toString());
        h.click("b_todos");
        String all = h.markers().toString();
        // contains is used because the order of markers under b_todos is not checked.
        assertTrue(all, all.contains("10002 (MISCELANEA DON PEPE) 19.42145,-99.16012 hue 240.0")
                && all.contains("10001 (ABARROTES LA ESPERANZA) 19.41987,-99.16234 hue 120.0")
                && all.contains("10003 (TIENDA LA GUADALUPANA) 19.4143,-99.1578 hue 0.0"));
        h.click("b_azul");
        assertEquals(1, h.markers().size());
        // With the GPS on, the map sends no intent to other apps.
        assertTrue(h.otherIntents.isEmpty());
    }

    @Test
    public void mapWithTheGpsOffAsksToTurnItOn() throws Exception {
        AppHost h = openMap(false);
        assertTrue(h.toasts.contains("Debe Activar el GPS del Equipo."));
        // The last intent sent opens the location settings, while the map still shows the pending
        // client.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, h.otherIntents.get(h.otherIntents.size() - 1).getAction());
        assertEquals(1, h.markers().size());
    }

    @Test
    public void infoWindowOpensThatClientOnTheClientePage() throws Exception {
        AppHost h = openMap(true);
        mapa_rutas map = (mapa_rutas) h.top();
        // Tapping 10002's info window stores it as the only CUENTAA row, finishes the map and
        // shows that client on the Cliente page.
        h.infoWindow("10002");
        assertEquals("10002", one(h, "select group_concat(CUENTA) from CUENTAA"));
        assertTrue(map.isFinishing());
        assertEquals("10002", h.text("la_cuenta"));
        assertEquals("MISCELANEA DON PEPE", h.text("la_nombre"));
    }

    @Test
    public void trackerShowsItsNotificationAndTheGpsFixReachesTheServer() throws Exception {
        AppHost h = openMap(true);
        tracker t = (tracker) h.services.get(tracker.class).get();
        Notification n = shadowOf(t).getLastForegroundNotification();
        // The tracker runs in the foreground under the expected notification id, titled ADM with
        // text "...".
        assertEquals(51042, shadowOf(t).getLastForegroundNotificationId());
        assertEquals("ADM", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("...", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(tracker._tracking);

        // A position reading is copied to the main page's latitude and longitude as strings, and
        // nothing is written to HIST_GPS.
        h.gps(19.4301, -99.1402);
        assertEquals("19.4301", h.mainPage()._lat_gps);
        assertEquals("-99.1402", h.mainPage()._lon_gps);
        assertEquals("0", one(h, "select count(*) from HIST_GPS"));
        // After ten seconds on the clock the reading reaches ADM_ACTUAL2 on the server. The LIKE
        // prefix accepts digits added after 19.4301.
        h.advance(Duration.ofSeconds(10));
        String sent = "select AA_LON, AA_ALMACEN, AA_RUTA from ADM_ACTUAL2 where AA_LAT like '19.4301%'";
        h.waitFor(() -> {
            try {
                return !AppHost.server.query(sent).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 15000);
        assertEquals("[-99.1402, 10, 501]", java.util.Arrays.toString(AppHost.server.query(sent).get(0)));
    }
}
