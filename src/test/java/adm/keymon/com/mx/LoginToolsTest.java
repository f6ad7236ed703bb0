/*
 * Robolectric tests that drive the login page's tools through AppHost and check what they leave
 * behind: the local kmt.db through one, the server's tables through server, and the intents the
 * app sends to other apps. Tools that belong to a route need a loaded day, so dayLoaded logs in,
 * loads route 501 and returns to the login page before those tests start. code, finishCount and
 * amount each wait for the server's answer before returning, so the next step sees its effect.
 * answering must be set up before the message box it answers opens.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import updateserver.UpdateServer;

/** Jobs 10–18: the login page's tools (update, database e-mail/import/copy, blind count, reload, cash amount, back). */
@RunWith(RobolectricTestRunner.class)
public class LoginToolsTest {
    /**
     * Opens kmt.db read-write and returns the first column of the first row as a string, or null
     * when the query yields no rows; the cursor and database close on return.
     */
    static String one(AppHost h, String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE); Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Wraps the checked SQLException in a RuntimeException, so server queries can be used inside
     * waitFor lambdas.
     */
    static List<Object[]> server(String sql) {
        try {
            return AppHost.server.query(sql);
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in, loads route 501's day, and goes back to the login page, where the route's tools are. */
    static AppHost dayLoaded() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        h.back();
        return h;
    }

    /** Opens the supervisor-code prompt with that button and enters the code; waits for the server's answer. */
    static void code(AppHost h, String button, String code) {
        h.click(button);
        h.type("et_codigo", code);
        h.click("b_aceptar");
        // The wait ends on either outcome: a dialog such as the wrong-code message, or the code
        // field gone because the next screen has opened.
        h.waitFor(() -> h.dialog() != null || !h.has("et_codigo"), 15000);
    }

    /** A person who answers the next message box that opens with that button; what it said goes into the list. */
    static List<String> answering(AppHost h, String button) {
        // A copy-on-write list, so the watch's callback can add to it while the test reads it
        // without extra locking.
        List<String> said = new CopyOnWriteArrayList<>();
        // The callback returns false while no box is open. With a box, it records the first box's
        // title and message, then returns true if that box is no longer showing, or otherwise the
        // result of answering it with the given button.
        new AppHost.Watch(30000, boxes -> {
            if (boxes.isEmpty())
                return false;
            AlertDialog d = boxes.get(0);
            said.add(shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
            return !d.isShowing() || AppHost.answer(d, button);
        });
        return said;
    }

    /**
     * Takes the last matching intent, so a repeated action yields the newest one. When none
     * matches, it fails with the current screen dump in the message.
     */
    static Intent intent(AppHost h, String action) {
        return h.otherIntents.stream().filter(i -> action.equals(i.getAction())).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError("no " + action + "\n" + h.screen()));
    }

    /** Reads a shared file as the receiving app does (left open: closing it needs java.io opened to Robolectric). */
    static byte[] read(AppHost h, Uri uri) throws Exception {
        return h.app.getContentResolver().openInputStream(uri).readAllBytes();
    }

    @Test
    public void job10_offersTheNewerVersionAndStartsItsInstaller() throws Exception {
        AppHost h = AppHost.start();
        // Serves version 1.1, newer than the installed 1.0 that the next test finds up to date, so
        // the app offers the update.
        UpdateServer u = UpdateServer.start("updates.example", UpdateServer.DEFAULT_PORT, "1.1");
        try {
            h.click("i_engrane");
            h.click("b_apk");
            // Before offering the update, the app first warns that installs must be allowed; the
            // test waits for that warning.
            h.waitFor(() -> h.dialog() != null && h.dialog().contains("instale actualizaciones"), 15000);
            h.allowInstalls();
            // The watch is set before OK closes the warning, so the update offer that follows is
            // answered Si and its text recorded.
            List<String> said = answering(h, "Si");
            h.answerNow("OK");
            // The settings open over the app; the person comes back to it from there.
            h.activities.get(0).pause().resume();
            // The installer is started by an ACTION_VIEW intent; this wait is the longest in the
            // test because the APK has to be fetched first.
            h.waitFor(() -> h.otherIntents.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())), 20000);
            assertEquals("[Actualización disponible: Hay una nueva versión (1.1) de ADM. ¿Desea instalarla?]", said.toString());
            // The app sent the person to the settings screen that allows installs for this
            // package.
            assertEquals("package:adm.keymon.com.mx", intent(h, "android.settings.MANAGE_UNKNOWN_APP_SOURCES").getDataString());
            Intent install = intent(h, Intent.ACTION_VIEW);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The shared Uri must read back, byte for byte, the file that test_config.properties
            // names under android_resource_apk.
            byte[] apk = read(h, install.getData());
            String served = new java.util.Properties() {{
                load(LoginToolsTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
            }}.getProperty("android_resource_apk");
            assertArrayEquals(Files.readAllBytes(new File(served).toPath()), apk);
            // The same bytes sit in shared/newapp.apk under the app's files.
            assertArrayEquals(apk, Files.readAllBytes(new File(h.app.getFilesDir(), "shared/newapp.apk").toPath()));
            // After the whole flow the login page is still showing.
            assertTrue(h.has("entrar"));
        } finally {
            u.stop();
        }
    }

    @Test
    public void job10_saysTheAppIsUpToDateWhenTheVersionIsTheSame() throws Exception {
        AppHost h = AppHost.start();
        // Serves 1.0, the same version as the installed one, so no update is offered.
        UpdateServer u = UpdateServer.start("updates.example", UpdateServer.DEFAULT_PORT, "1.0");
        try {
            // Installs are allowed up front, so no settings warning comes before the up-to-date
            // message.
            h.allowInstalls();
            h.click("i_engrane");
            // The watch is set before the click because the message box can open as soon as the
            // server answers.
            List<String> said = answering(h, "OK");
            h.click("b_apk");
            h.waitFor(() -> !said.isEmpty(), 15000);
            // settle lets pending work run out, so the check below that no installer intent was
            // sent is not made too early.
            h.settle();
            assertEquals("[Aplicación al corriente: ADM está al día (versión 1.0)]", said.toString());
            assertFalse(h.otherIntents.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
            assertTrue(h.has("entrar"));
        } finally {
            u.stop();
        }
    }

    @Test
    public void job11_emailsTheDatabaseToSupport() throws Exception {
        AppHost h = AppHost.start();
        h.click("i_engrane");
        h.click("Enviar BD");
        // The mail intent is looked for only after the clock has moved one second.
        h.advance(Duration.ofSeconds(1));
        Intent mail = intent(h, Intent.ACTION_SEND);
        assertArrayEquals(new String[] {"soporte@empresa.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Envio Base de datos ADM", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The attachment Uri must read back exactly the bytes of kmt.db.
        Uri db = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(new File(h.app.getFilesDir(), "kmt.db").toPath()), read(h, db));
    }

    @Test
    public void job12_supportImportsADatabaseFile() throws Exception {
        AppHost h = AppHost.start();
        h.click("i_engrane");
        // With the default user the import button is not in the tools; it appears once the user
        // field holds SOPORTE1.
        assertFalse(h.has("b_importarbd"));
        h.back();
        // The chosen backup is a copy of kmt.db with one extra CAT_VARIABLES row, so finding that
        // row afterwards shows that the import replaced the local data.
        File chosen = new File(h.app.getCacheDir(), "respaldo.db");
        Files.copy(new File(h.app.getFilesDir(), "kmt.db").toPath(), chosen.toPath());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(chosen.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('RESPALDO', 'SI')");
        }
        h.type("user", "SOPORTE1");
        h.click("i_engrane");
        h.click("b_importarbd");
        h.pickFile(chosen);
        assertTrue(h.toasts.contains("¡BD importada!"));
        assertEquals("SI", one(h, "select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'RESPALDO'"));
    }

    @Test
    public void job13_copiesTheDatabaseLocally() throws Exception {
        AppHost h = AppHost.start();
        // A long press on the gear, with no further prompt, copies kmt.db to kmts/ADM_kmt.db under
        // the app's files and says where in a toast.
        h.longClick("i_engrane");
        File copy = new File(h.app.getFilesDir(), "kmts/ADM_kmt.db");
        assertArrayEquals(Files.readAllBytes(new File(h.app.getFilesDir(), "kmt.db").toPath()), Files.readAllBytes(copy.toPath()));
        assertTrue(h.toasts.contains("Listo, copiado a " + copy.getPath()));
    }

    @Test
    public void toolsOfTheRouteNeedALoadedDay() throws Exception {
        AppHost h = AppHost.start();
        // Without a loaded day, each of the three route buttons shows the same message and opens
        // neither the code prompt nor the amount prompt.
        for (String b : new String[] {"b_arqueocieego", "b_recarga", "b_cargarmonto"}) {
            h.click(b);
            assertEquals(b, "No hay ruta cargada, favor de cargar día", h.dialog());
            h.answerNow("OK");
            h.settle();
        }
        assertFalse(h.has("et_codigo") || h.has("et_add_monto"));
    }

    @Test
    public void job14_supervisorCodeOpensTheBlindCountAndCountsAreStored() throws Exception {
        AppHost h = dayLoaded();
        // 1111 is refused with a message and the count does not open. The prompt stays open, so
        // the right code 4321 can be typed straight into it.
        code(h, "b_arqueocieego", "1111");
        assertEquals("Contraseña incorrecta", h.dialog());
        h.answerNow("OK");
        assertFalse(h.has("et_buspc"));
        h.type("et_codigo", "4321");
        h.click("b_aceptar");
        h.waitFor(() -> h.has("et_buspc"), 15000);
        h.type("et_buspc", "TAMARINDO");
        // The search on TAMARINDO shows the product's code and name on two lines.
        assertEquals("P009\nDULCE DE TAMARINDO 20G", h.text("l_pick_ciego"));
        h.type("et_pick_ciego", "7");
        h.click("b_pc_env");
        // One PICK_CIEGO row holds product, name, quantity 7, warehouse 10 and route 501.
        assertEquals("P009|DULCE DE TAMARINDO 20G|7|10|501",
                one(h, "select PC_ID_PROD||'|'||PC_NOM_PROD||'|'||PC_CANT||'|'||PC_ALMACEN||'|'||PC_RUTA from PICK_CIEGO"));
        // After sending, the product label is cleared from the page.
        assertFalse(h.has("l_pick_ciego"));
    }

    /** Counts P009 in the open blind count and finishes it, confirming twice; waits until the server has it. */
    static void finishCount(AppHost h, String qty) {
        h.type("et_buspc", "TAMARINDO");
        h.type("et_pick_ciego", qty);
        // Finishing asks for confirmation twice; both are answered SI, with a settle between so
        // the second box has opened.
        h.click("b_terpc");
        h.answerNow("SI");
        h.settle();
        h.answerNow("SI");
        h.settle();
        // Returns only once the server's history holds a row with this quantity, so a following
        // call sees the count already sent.
        h.waitFor(() -> server("select HPC_CANT from HIST_PICKCIEGO").stream().anyMatch(r -> qty.equals(r[0])), 15000);
    }

    @Test
    public void job15_finishingSendsTheCountInsertedThenUpdated() throws Exception {
        AppHost h = dayLoaded();
        code(h, "b_arqueocieego", "4321");
        finishCount(h, "7");
        assertFalse(h.has("et_buspc"));
        // A second count of the same product. The server keeps one row and its quantity moves from
        // 7 to 9, so the second send updates rather than inserts.
        code(h, "b_arqueocieego", "4321");
        finishCount(h, "9");
        List<Object[]> rows = server("select HPC_ID_PROD, HPC_CANT, HPC_ALMACEN, HPC_RUTA, HPC_TIPO from HIST_PICKCIEGO");
        assertEquals(1, rows.size());
        assertArrayEquals(new Object[] {"P009", "9", "10", "501", "VENTA"}, rows.get(0));
        // Locally, PICK_CIEGO also holds the latest quantity.
        assertEquals("9", one(h, "select PC_CANT from PICK_CIEGO"));
    }

    @Test
    public void job16_reloadCodeOpensProductosInReloadMode() throws Exception {
        AppHost h = dayLoaded();
        code(h, "b_recarga", "4321");
        h.waitFor(() -> h.has("lv_catalogos"), 15000);
        // The reload code opens Productos with the main page's sale type set to RECARGA, and
        // CUENTAA then holds 1.
        assertEquals("RECARGA", h.mainPage()._tipo_venta);
        assertEquals("1", one(h, "select CUENTA from CUENTAA"));
    }

    /** Enters the cash amount; returns the message the server's answer brings. */
    static String amount(AppHost h, String monto) {
        h.click("b_cargarmonto");
        h.type("et_add_monto", monto);
        h.click("b_aceptar_monto");
        // The answer comes as a dialog; its text is kept before OK closes it.
        h.waitFor(() -> h.dialog() != null, 15000);
        String said = h.dialog();
        h.answerNow("OK");
        // Returns only once MONTO_LIQ on the server holds this amount, so the next call finds the
        // previous amount already stored.
        h.waitFor(() -> server("select ML_MONTO from MONTO_LIQ").stream().anyMatch(r -> monto.equals(r[0])), 15000);
        return said;
    }

    @Test
    public void job17_cashAmountIsSentThenOverwritten() throws Exception {
        AppHost h = dayLoaded();
        assertEquals("Monto Enviado", amount(h, "1500"));
        // The second amount overwrites the first. The message differs, and the server keeps a
        // single row, now 1750, with warehouse 10, route 501, user VENDEDOR1 and type VENTA.
        assertEquals("Se sobre escribio el Monto", amount(h, "1750"));
        List<Object[]> rows = server("select ML_MONTO, ML_ALMACEN, ML_RUTA, ML_USUARIO, ML_TIPO from MONTO_LIQ");
        assertEquals(1, rows.size());
        assertArrayEquals(new Object[] {"1750", "10", "501", "VENDEDOR1", "VENTA"}, rows.get(0));
        // Locally, ENV_MONTO_LIQ also ends with one row, for 1750.
        assertEquals("1750|1", one(h, "select EML_MONTO||'|'||count(*) from ENV_MONTO_LIQ"));
    }

    @Test
    public void job18_backClosesPanelsRefusesDuringTheCountAndElseLeaves() throws Exception {
        AppHost h = dayLoaded();
        // Back from each of the three panels returns to the plain login page, with none of their
        // fields left showing.
        for (String panel : new String[] {"i_engrane", "b_cargarmonto", "b_recarga"}) {
            h.click(panel);
            h.back();
            assertTrue(panel, h.has("entrar") && !h.has("et_server") && !h.has("et_add_monto") && !h.has("et_codigo"));
        }
        code(h, "b_arqueocieego", "4321");
        // While the blind count is open, back is refused with a message.
        h.back();
        assertEquals("Debes de terminar el proceso para regresar a la pantalla principal", h.dialog());
        h.answerNow("OK");
        finishCount(h, "1");
        // Once the count is finished, back is allowed. It kills the process, finishes every
        // activity and leaves no service running.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        h.back();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(h.activities.stream().allMatch(a -> a.get().isFinishing()));
        assertTrue(h.services.isEmpty());
    }
}
