/*
 * Robolectric tests of the login page: user checks against the server, the offline login with the
 * stored user, the date and GPS warnings, the maintenance user names and the server choice in the
 * gear panel. one and exec reach the database files directly. answering wraps an action in an
 * AppHost.Watch that answers each new message box with OK and records its text. refused uses
 * answering to return the first reply to a login attempt. cancelling starts a second DbServer on
 * which VENDEDOR1 is cancelled, so a refused login shows that the request went to that server.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6, 7, 8 and 9: the login page, its date check, its maintenance user names and its server choice. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static String one(AppHost h, String file, String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), file).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE); Cursor c = db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when the query returns no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static void exec(AppHost h, String sql, Object... args) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            // args are bound to the ? placeholders in order.
            db.execSQL(sql, args);
        }
    }

    static String lastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : AppHost.message(d);
    }

    /**
     * Runs the action while a person answers each message box with OK; onShown runs on the main thread
     * just before each answer. Returns the messages in the order their boxes opened.
     */
    static List<String> answering(AppHost h, Consumer<String> onShown, Runnable action) {
        List<String> seen = new ArrayList<>();
        AppHost.Watch w = new AppHost.Watch(600000, boxes -> {
            // boxes lists every box opened so far. Starting at seen.size() handles only the new
            // ones, and a box that is already closed is recorded but not answered.
            for (android.app.AlertDialog d : boxes.subList(seen.size(), boxes.size())) {
                String m = AppHost.message(d);
                seen.add(m);
                if (d.isShowing()) {
                    onShown.accept(m);
                    AppHost.answer(d, "OK");
                }
            }
            return false;
        });
        try {
            action.run();
        } finally {
            // finish runs even when the action throws, so the watch never outlives the call.
            w.finish();
        }
        return seen;
    }

    /**
     * Types user and password and presses Entrar; returns the first message the reply brings. (The version
     * reply, when it comes while that message is open, repeats the check and shows "No validos" after it.)
     */
    static String refused(AppHost h, String user, String pass) {
        h.type("user", user);
        h.type("pass", pass);
        List<String> seen = answering(h, m -> { }, () -> {
            h.click("entrar");
            // The wait ends when the request manager's queue is empty, up to 15000, so every reply
            // has been handled.
            h.waitFor(() -> h.mainPage()._reqmanager._reqslist.getSize() == 0, 15000);
        });
        // null means the attempt opened no message box.
        return seen.isEmpty() ? null : seen.get(0);
    }

    @Test
    public void logsInWithTheUserAndWarehouseTheServerSentThenOffline() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        assertTrue(h.has("connecta"));
        // The user and password sent by the server are stored joined with '|'.
        assertEquals("VENDEDOR1|1234", one(h, "kmt.db", "select USUARIO || '|' || PASSWORD from usuarioa"));
        assertEquals("10", one(h, "kmt.db", "select ID_ALMACEN from CAT_ALMACEN"));
        assertEquals("2.1", one(h, "kmt.db", "select NOVERSION from VERSION"));

        // Back on the login page, the stored user logs in again without the server.
        h.back();
        // With the server stopped, reaching the main page shows that the stored row alone is
        // enough to log in.
        AppHost.server.stop();
        h.type("user", "VENDEDOR1");
        h.click("entrar");
        assertTrue(h.has("connecta"));
    }

    @Test
    public void refusesAWrongPasswordAndExpiredOrCancelledUsers() throws Exception {
        AppHost h = AppHost.start();
        assertEquals("Usuario o password No validos", refused(h, "VENDEDOR1", "9999"));
        assertEquals("Usuario Expirado llamar al administrador", refused(h, "VENDEDOR2", "1234"));
        assertEquals("Usuario Cancelado llamar al administrador", refused(h, "VENDEDOR3", "1234"));
        assertTrue(h.has("entrar"));
        // None of the refused attempts stores a user.
        assertEquals("0", one(h, "kmt.db", "select count(*) from usuarioa"));
    }

    @Test
    public void asksTheServerForTheDateWhenNoneIsStored() throws Exception {
        AppHost h = AppHost.start();
        assertEquals("AJUSTAR FECHA", lastDialog());
        // The date stored when none exists is the server's current date in yyyyMMdd form.
        String today = String.valueOf(AppHost.server.query("SELECT FORMATDATETIME(CURRENT_DATE, 'yyyyMMdd')").get(0)[0]);
        assertEquals(today, one(h, "kmt.db", "select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'FECHA'"));
    }

    @Test
    public void warnsOfALaterStoredDateUntilItIsRightAndOfAGpsThatIsOff() throws Exception {
        AppHost h = AppHost.start();
        String today = one(h, "kmt.db", "select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'FECHA'");
        // A stored date far ahead of today triggers the date warning on every check.
        exec(h, "update CAT_VARIABLES set CAT_VA_VALOR = '20991231' where CAT_VA_DESCRIPCION = 'FECHA'");
        org.robolectric.Shadows.shadowOf((android.location.LocationManager) h.app.getSystemService(
                android.content.Context.LOCATION_SERVICE)).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        // The person answers each warning; after the second one the date is right again.
        int[] shown = {0};
        answering(h, m -> {
            // On the second warning the real date is written back, so the next check passes. shown
            // counts these warnings and must end at 2.
            if (m.equals("AJUSTAR LA FECHA YA QUE ES MENOR AL SISTEMA") && ++shown[0] == 2)
                exec(h, "update CAT_VARIABLES set CAT_VA_VALOR = ? where CAT_VA_DESCRIPCION = 'FECHA'", today);
        }, h::login);
        assertEquals(2, shown[0]);
        assertTrue(h.toasts.contains("Es necesario tener el GPS encendido"));
        // With GPS off, a toast warns and the location settings screen is opened.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, h.otherIntents.get(h.otherIntents.size() - 1).getAction());
    }

    @Test
    public void maintenanceUserNamesSwapTheServerShowTheDeviceIdAndLogInOffline() throws Exception {
        AppHost h = AppHost.start();
        // ALTERNO swaps the server shown in the user field, and the swap is recorded in
        // CAT_CODIGOS with result 2.
        refused(h, "ALTERNO", "");
        assertEquals("http://servidor.example:1781", h.text("user"));
        assertEquals("2", one(h, "kmt.db", "select CAT_CO_RESULTADO from CAT_CODIGOS where CAT_CO_PONDERACION = 1"));
        dbserver.DbServer alterno = cancelling("servidor.example", 1781);
        try {
            // The login is refused by the server on the alternate address, which proves the swap
            // took effect.
            assertEquals("Usuario Cancelado llamar al administrador", refused(h, "VENDEDOR1", "1234"));
        } finally {
            alterno.stop();
        }
        // A second ALTERNO swaps back.
        refused(h, "ALTERNO", "");
        assertEquals("http://dbserver.example:1781", h.text("user"));

        Settings.Secure.putString(h.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // IMEI puts the device's ANDROID_ID in the user field.
        refused(h, "IMEI", "");
        assertEquals("a1b2c3", h.text("user"));

        h.type("user", "SOPORTE1");
        h.type("pass", "10");
        // SOPORTE1 logs in without a server reply, and the 10 typed as the password is stored as
        // the warehouse id.
        h.click("entrar");
        assertTrue(h.has("connecta"));
        assertEquals("SOPORTE1", one(h, "kmt.db", "select USUARIO from usuarioa"));
        assertEquals("10", one(h, "kmt.db", "select ID_ALMACEN from CAT_ALMACEN"));
        assertEquals("2.1", one(h, "kmt.db", "select NOVERSION from VERSION"));
    }

    @Test
    public void theGearPanelStoresTheChosenServerAndTheNextCommandsGoThere() throws Exception {
        AppHost h = AppHost.start();
        h.click("i_engrane");
        assertEquals("http://dbserver.example:1781", h.text("et_server"));
        // Picking a list entry stores it as the SERVER variable and confirms with a toast.
        h.pick("lv_server", "http://servidor.example:1781", false);
        assertTrue(h.toasts.contains("Servidor modificado"));
        assertEquals("http://servidor.example:1781", one(h, "kmt.db", "select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'SERVER'"));
        h.back();
        dbserver.DbServer picked = cancelling("servidor.example", 1781);
        try {
            assertEquals("Usuario Cancelado llamar al administrador", refused(h, "VENDEDOR1", "1234"));
        } finally {
            picked.stop();
        }

        h.click("i_engrane");
        // Port 0 lets the server take a free port, which is then read back with port().
        dbserver.DbServer other = cancelling("dbserver.example", 0);
        try {
            String url = "http://dbserver.example:" + other.port();
            h.type("et_server", url);
            h.click("b_guardar");
            assertFalse(h.has("lv_server"));
            // group_concat would show two values if a second SERVER row existed, so this checks
            // that the typed address replaced the old one.
            assertEquals(url, one(h, "kmt.db", "select group_concat(CAT_VA_VALOR) from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'SERVER'"));
            assertEquals("Usuario Cancelado llamar al administrador", refused(h, "VENDEDOR1", "1234"));
            // After 10 s the app's periodic command reaches the new server, which its ADM_ACTUAL2
            // row shows.
            h.advance(Duration.ofSeconds(10));
            h.waitFor(() -> count(other, "ADM_ACTUAL2") == 1, 10000);
        } finally {
            other.stop();
        }
    }

    /** Another server stand-in on that address, where VENDEDOR1 is cancelled: a login that reaches it is refused. */
    static dbserver.DbServer cancelling(String host, int port) throws Exception {
        // The server is started first, and VENDEDOR1 is then marked Cancelado there through JDBC.
        dbserver.DbServer s = dbserver.DbServer.start(host, port);
        try (java.sql.Connection c = s.connection(); java.sql.Statement st = c.createStatement()) {
            st.execute("update CAT_LOGIN set CAT_LO_ESTATUS = 'Cancelado' where CAT_LO_USUARIO = 'VENDEDOR1'");
        }
        return s;
    }

    static int count(dbserver.DbServer s, String table) {
        try {
            // The first column of the first row is read as a Number. A SQLException is rethrown
            // unchecked so callers can use count inside lambdas.
            return ((Number) s.query("select count(*) from " + table).get(0)[0]).intValue();
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
