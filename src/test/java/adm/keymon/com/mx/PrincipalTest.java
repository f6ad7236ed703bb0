/*
 * Robolectric tests of the app's main page. Each test starts the app through AppHost and logs in,
 * then types into named fields, clicks named views, and checks labels, toasts, dialogs, the
 * device's kmt.db file and the server database behind AppHost.server. The helpers share one order
 * fixture (orders), a day load that waits until the local tables stop growing (loadDay) and a
 * route connection (connect). Tests that upload or reload must load the day and connect before
 * clicking subir or inv. HOY dates the fixture rows in the same MM/dd/yyyy form, so they count as
 * today's orders.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 21-33: the Principal page (route check, load, upload and its check, FIN DIA, reports, navigation). */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    /**
     * MM/dd/yyyy puts the month and its slash at characters 0-2 and the day at 3-4, so job22 can
     * splice in a different day without parsing the date.
     */
    static final String HOY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    /**
     * Opens the app's kmt.db under its files directory read-write on every call. Callers close the
     * database with try-with-resources.
     */
    static SQLiteDatabase db(AppHost h) {
        return SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Returns the first column of the first row as a string, or null when the query yields no
     * rows. The cursor and the database are both closed before it returns.
     */
    static String one(AppHost h, String sql) {
        try (SQLiteDatabase db = db(h); Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static int count(AppHost h, String table) {
        // count(*) always yields one row, so one() cannot return null here. The table name is
        // concatenated into the SQL, so it must be a plain identifier.
        return Integer.parseInt(one(h, "select count(*) from " + table));
    }

    /**
     * The Number cast accepts whatever numeric type the server returns for a count. The checked
     * SQLException is rethrown unchecked so this helper can run inside waitFor lambdas, as job25
     * does.
     */
    static long server(String sql) {
        try {
            return ((Number) AppHost.server.query(sql).get(0)[0]).longValue();
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** Two lines for client 10001 and one for 10002 of route 501, as the order pages store them. */
    static void orders(AppHost h, String fecha) {
        try (SQLiteDatabase db = db(h)) {
            // PE_ENVIO_OK is written as a literal 0, so the 15 columns take only 14 placeholders.
            // Each array below must hold exactly 14 values, in column order.
            String pe = "INSERT INTO PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,"
                    + "PE_USUARIO,PE_RUTA,PE_COSTO_SIN,PE_FOLIO,PE_ENVIO_OK,PE_CANTC,PE_BCAJAS) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,0,?,?)";
            db.execSQL(pe, new Object[] {"10", 31, 15.5, 2, "REFRESCO COLA 600ML", "P002", "10001", fecha, "VENDEDOR1", "501", 26.72, "PREVENTA", 2, 0});
            db.execSQL(pe, new Object[] {"10", 28, 14, 2, "PAPAS CON SAL 45G", "P005", "10001", fecha, "VENDEDOR1", "501", 24.14, "PREVENTA", 2, 0});
            db.execSQL(pe, new Object[] {"10", 28, 28, 1, "JUGO NARANJA 1L", "P003", "10002", fecha, "VENDEDOR1", "501", 24.14, "PREVENTA", 1, 0});
            String pc = "INSERT INTO PEDIDO_CLIENTE (PC_CLIENTE,PC_FECHA,PC_USER,PC_NOART,PC_MONTO,PC_LON,PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)";
            // The header rows repeat their lines' sums. Client 10001 has 2+2=4 pieces worth
            // 31+28=59, and 10002 has 1 piece worth 28. The day's total of 59+28=87 is the figure
            // checked after the upload and in the day summary.
            db.execSQL(pc, new Object[] {"10001", fecha, "VENDEDOR1", 4, 59, "-99.16", "19.41", "10", "501", 50.86});
            db.execSQL(pc, new Object[] {"10002", fecha, "VENDEDOR1", 1, 28, "-99.16", "19.42", "10", "501", 24.14});
        }
    }

    static AppHost loggedIn() throws Exception {
        // Each test calls this helper for a new app instance rather than reusing one.
        AppHost h = AppHost.start();
        h.login();
        return h;
    }

    /**
     * The tables whose counts loadDay watches. A table missing from this list could still be
     * filling when the wait ends.
     */
    static final String TABLES = "kmt_info kmt_info2 HIST_STAY_STORE CAT_GUNAPROD CAT_GUNAPROD2 CAT_DETALLES_PAQ HIST_VENTAS HIST_PROMOS "
            + "HIST_CLIENTE_CANT_PROMOS PROMOS_COMP CAT_GIRO MARCAS_RUTAS HIST_AVANCE ABONOSP HIST_COMISIONES_MOVIL";

    /** Loads the day; the labels say LISTO before every reply is in, so it waits until the tables stop growing. */
    static void loadDay(AppHost h) {
        h.loadDay();
        // Builds one query that returns every table's count joined by '/'. For example, three
        // tables holding 12, 5 and 0 rows give 12/5/0, so any change in any count changes the
        // string.
        String sql = "select " + String.join("||'/'||", java.util.Arrays.stream(TABLES.split(" "))
                .map(t -> "(select count(*) from " + t + ")").toArray(String[]::new));
        // Single-element arrays let the lambda keep the last snapshot and the time it changed,
        // because a lambda can only capture effectively final locals.
        String[] last = {""};
        long[] since = {0};
        h.waitFor(() -> {
            String now = one(h, sql);
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            // The wait ends once the snapshot has stayed the same for more than 500 ms. The first
            // poll always counts as a change because last starts empty, so since is set before it
            // is compared.
            return System.currentTimeMillis() - since[0] > 500;
        }, 15000);
    }

    static void connect(AppHost h) {
        // The tests use route 501 as the accepted route, while job21 shows that 999 is refused.
        // The appearance of subir marks the connection as accepted.
        h.type("e_ruta", "501");
        h.click("connecta");
        h.waitFor(() -> h.has("subir"), 15000);
    }

    @Test
    public void job21_validatesTheRoute() throws Exception {
        AppHost h = loggedIn();
        connect(h);
        // An accepted route replaces connecta with the cargar, inv and subir buttons.
        assertTrue(h.has("cargar") && h.has("inv") && !h.has("connecta"));
        assertTrue(h.toasts.contains("Existe Conexión con el Servidor."));
    }

    @Test
    public void job21_refusesAnUnknownRoute() throws Exception {
        AppHost h = loggedIn();
        h.type("e_ruta", "999");
        h.click("connecta");
        // The test waits on the toast rather than on a button, because a refused route shows none
        // of the buttons.
        h.waitFor(() -> h.toasts.contains("Ruta invalida."), 15000);
        assertFalse(h.has("cargar") || h.has("subir") || h.has("inv"));
    }

    @Test
    public void job22_loadsEveryTableOfTheDay() throws Exception {
        AppHost h = loggedIn();
        loadDay(h);
        // Counts route 501's clients whose visit-day string contains today's code from DIA_HOY.
        // LOCATE returns 0 when the code is absent, so those clients are excluded.
        long hoy = server("SELECT COUNT(*) FROM CAT_CLIENTES WHERE CAT_CL_RUTA = '501' AND LOCATE((SELECT DIA FROM DIA_HOY), CAT_CL_DIAS_VISITA) > 0");
        assertEquals(hoy + 2, count(h, "kmt_info"));
        assertEquals(hoy + 5, count(h, "HIST_STAY_STORE"));
        // Each entry is table=expected. Comparing whole "table=count" strings puts the table name
        // into any failure message.
        for (String t : ("kmt_info2=5 CAT_GUNAPROD=12 CAT_GUNAPROD2=3 CAT_DETALLES_PAQ=6 HIST_VENTAS=6 HIST_PROMOS=2 "
                + "HIST_CLIENTE_CANT_PROMOS=2 PROMOS_COMP=3 CAT_GIRO=6 MARCAS_RUTAS=4 HIST_AVANCE=3 ABONOSP=2").split(" "))
            assertEquals(t, t.split("=")[0] + "=" + count(h, t.split("=")[0]));
        // HIST_COMISIONES_MOVIL holds this total after the load, and job29 shows the same 15230.5
        // on the commissions panel.
        assertEquals("15230.5", one(h, "select HCM_TOTAL_V from HIST_COMISIONES_MOVIL"));
        assertEquals("1001", one(h, "select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'FOLIO'"));
        assertEquals("501", one(h, "select RUTAA from RUTAA"));
        assertEquals("501", h.text("l_ruta"));
        assertEquals(String.valueOf(hoy), h.text("l_porvisitar"));
        assertEquals("501", h.mainPage()._rutapreventa);
    }

    @Test
    public void job22_refusesWhileAnOrderOfAnEarlierDayIsLeft() throws Exception {
        // On the 1st of the month the previous day lies in another month, which this splice cannot
        // build, so Assume skips the test.
        int dia = Integer.parseInt(HOY.substring(3, 5));
        org.junit.Assume.assumeTrue(dia > 1);
        AppHost h = loggedIn();
        // Lowers the day by one and zero-pads it, so day 15 becomes 14 and day 10 becomes 09. The
        // result has no time part, unlike the other tests' rows.
        orders(h, HOY.substring(0, 3) + String.format("%02d", dia - 1) + HOY.substring(5));
        connect(h);
        h.click("cargar");
        assertTrue(h.dialog().contains("haz FIN DIA"));
        // The refusal leaves the day unloaded, so kmt_info stays empty.
        assertEquals(0, count(h, "kmt_info"));
    }

    @Test
    public void job22_refusesWhileAnOrderOfTheSameDayLastMonthIsLeft() throws Exception {
        java.util.Calendar mes = java.util.Calendar.getInstance();
        mes.add(java.util.Calendar.MONTH, -1);
        AppHost h = loggedIn();
        // Calendar.add clamps the day when last month is shorter. The time is appended with no
        // space, unlike HOY + " 10:15:00", and the load still has to refuse this form.
        orders(h, new SimpleDateFormat("MM/dd/yyyy").format(mes.getTime()) + "10:15:00");
        connect(h);
        h.click("cargar");
        assertTrue(h.dialog().contains("haz FIN DIA"));
        assertEquals(0, count(h, "kmt_info"));
    }

    @Test
    public void job23_loadsTheSubstituteRouteToo() throws Exception {
        AppHost h = loggedIn();
        h.type("e_ruta", "SUPLENCIA");
        // Typing SUPLENCIA and pressing enter acts as a command: the field is cleared and e_ruta2
        // then takes the substitute route.
        h.enter("e_ruta");
        assertEquals("", h.text("e_ruta"));
        h.type("e_ruta2", "502");
        loadDay(h);
        // Client 20001 and its sale of 240 come from route 502. Finding them locally shows the
        // substitute route loaded alongside 501.
        assertEquals("CREMERIA LA VAQUITA", one(h, "select CAT_CL_NOMBRE from kmt_info where CAT_CL_CODIGO = '20001'"));
        assertEquals("240", one(h, "select HVD_COSTO_TOT from HIST_VENTAS where HVD_CLIENTE = '20001'"));
        assertEquals("502", one(h, "select RS_RUTA from RUTA_SUPLENCIA"));
        assertEquals("502", h.text("l_rutasuplencia"));
    }

    @Test
    public void job24_reloadsTheInventory() throws Exception {
        AppHost h = loggedIn();
        loadDay(h);
        try (java.sql.Connection c = AppHost.server.connection()) {
            // Changes P001's stock on the server after the load, so the reload can be told apart
            // from the first load.
            c.createStatement().executeUpdate("UPDATE CAT_GUNAPROD SET CAT_GP_ALMACEN = 7 WHERE CAT_GP_ID = 'P001' AND CAT_GP_IDALMACEN = '10'");
        }
        connect(h);
        h.click("inv");
        // Pressing inv puts the page back in its unconnected state at once, before the reload's
        // replies arrive.
        assertTrue(h.has("connecta") && !h.has("cargar") && !h.has("inv"));
        // The reload changes the counts: CAT_GUNAPROD goes from 12 rows to 11 and CAT_GUNAPROD2
        // from 3 to 2, while CAT_DETALLES_PAQ stays at 6.
        h.waitFor(() -> count(h, "CAT_DETALLES_PAQ") == 6 && count(h, "CAT_GUNAPROD") == 11, 15000);
        assertEquals("7", one(h, "select CAT_GP_ALMACEN from CAT_GUNAPROD where CAT_GP_ID = 'P001'"));
        assertEquals(2, count(h, "CAT_GUNAPROD2"));
    }

    @Test
    public void job25_sendsTheDaysOrdersToTheServer() throws Exception {
        AppHost h = loggedIn();
        orders(h, HOY + " 10:15:00");
        loadDay(h);
        connect(h);
        h.click("subir");
        // The status reads EN PROCESO straight after the click, before any reply.
        assertEquals("EN PROCESO", h.text("s_cp"));
        // The fixture has two order headers, so waiting for two HVC rows waits until both clients
        // have reached the server.
        h.waitFor(() -> server("SELECT COUNT(*) FROM HVC") == 2, 15000);
        assertEquals(1, server("SELECT COUNT(*) FROM HVC WHERE HVC_CLIENTE = '10001' AND HVC_MONTO = '59'"));
        assertEquals(3, server("SELECT COUNT(*) FROM PEDIDO WHERE PE_RUTA = '501' AND PE_ALMACEN = '10'"));
        assertEquals(2, server("SELECT COUNT(*) FROM PEDIDO_CLIENTE WHERE PC_RUTA = '501'"));
        // HD_V6 carries the day's total, 59+28=87.
        assertEquals(1, server("SELECT COUNT(*) FROM HIST_DROP WHERE HD_TIPO = 'ENVIO' AND HD_V6 = '87'"));
        // OK before the check asks to abort; No keeps the upload panel
        anywheresoftware.b4a.Msgbox.answerNextModal(AlertDialog.BUTTON_NEGATIVE);
        h.click("b_ok_pas");
        assertTrue(h.has("b_ok_pas"));
    }

    /** Sends the day's orders and waits until the check half a minute later says INFO OK. */
    static void sendUntilInfoOk(AppHost h) {
        connect(h);
        h.click("subir");
        // The orders reach the server before the check half a minute later, as they do for a person.
        h.waitForReplies();
        // Moves 30 seconds forward so the delayed check runs without a real wait.
        h.advance(Duration.ofSeconds(30));
        h.waitFor(() -> "INFO OK".equals(h.text("s_cp")), 15000);
    }

    @Test
    public void job26_theCheckThirtySecondsLaterSaysInfoOk() throws Exception {
        AppHost h = loggedIn();
        orders(h, HOY + " 10:15:00");
        loadDay(h);
        sendUntilInfoOk(h);
        h.click("b_ok_pas");
        assertFalse(h.has("b_ok_pas"));
        assertTrue(h.has("connecta"));
    }

    @Test
    public void job26_aReloadLineThatIsNotSentLeavesTheCheckOk() throws Exception {
        AppHost h = loggedIn();
        orders(h, HOY + " 10:15:00");
        try (SQLiteDatabase db = db(h)) {
            // A RECARGA line for client 1 with no route or user. The check must still end in INFO
            // OK, so this line does not count against the uploaded orders.
            db.execSQL("INSERT INTO PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_FOLIO) "
                    + "VALUES ('10', 10, 10, 1, 'AGUA NATURAL 600ML', 'P001', '1', ?, 'RECARGA')", new Object[] {HOY + " 10:20:00"});
        }
        loadDay(h);
        sendUntilInfoOk(h);
    }

    @Test
    public void job26_ordersOfTheSubstituteRouteDoNotCountForTheMainOne() throws Exception {
        AppHost h = loggedIn();
        h.type("e_ruta", "SUPLENCIA");
        h.enter("e_ruta");
        h.type("e_ruta2", "502");
        loadDay(h);
        try (SQLiteDatabase db = db(h)) {
            // An order for the substitute route's client 20001, using only the columns the check
            // reads. Its header has 2 pieces worth 20.
            db.execSQL("INSERT INTO PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_FOLIO) "
                    + "VALUES ('10', 20, 10, 2, 'AGUA NATURAL 600ML', 'P001', '20001', ?, 'PREVENTA')", new Object[] {HOY});
            db.execSQL("INSERT INTO PEDIDO_CLIENTE (PC_CLIENTE,PC_FECHA,PC_NOART,PC_MONTO) VALUES ('20001', ?, 2, 20)", new Object[] {HOY});
        }
        connect(h);
        h.click("subir");
        h.advance(Duration.ofSeconds(30));
        // Here the check ends in ENVIAR DATOS (K-2) instead of INFO OK. The toast's trailing "0 1"
        // is part of its exact text.
        h.waitFor(() -> "ENVIAR DATOS (K-2)".equals(h.text("s_cp")), 15000);
        assertTrue(h.toasts.contains("No se cargo bien la info P. Sync Nuevamente0 1"));
        anywheresoftware.b4a.Msgbox.answerNextModal(AlertDialog.BUTTON_NEGATIVE);
        h.click("b_ok_pas");
        assertTrue(h.has("b_ok_pas"));
    }

    @Test
    public void job27_finDiaEmptiesTheDayOnlyWhenConfirmed() throws Exception {
        AppHost h = loggedIn();
        orders(h, HOY + " 10:15:00");
        loadDay(h);
        h.type("e_ruta", "FIN DIA");
        // answerNextModal presets the reply to the next confirmation. The negative answer shows
        // that a refused FIN DIA keeps all three order lines.
        anywheresoftware.b4a.Msgbox.answerNextModal(AlertDialog.BUTTON_NEGATIVE);
        h.enter("e_ruta");
        assertEquals(3, count(h, "PEDIDO"));
        anywheresoftware.b4a.Msgbox.answerNextModal(AlertDialog.BUTTON_POSITIVE);
        h.enter("e_ruta");
        for (String t : new String[] {"PEDIDO", "PEDIDO_CLIENTE", "kmt_info", "kmt_info2", "CAT_GUNAPROD", "CAT_DETALLES_PAQ", "HIST_VENTAS", "RUTAA", "ABONOSP"})
            assertEquals(t, 0, count(h, t));
        // FIN DIA resets the stay-out row to 0|0 rather than deleting it, and the route label
        // drops to 0.
        assertEquals("0|0", one(h, "select HSO_INI || '|' || HSO_FIN from HIST_STAY_OUT"));
        assertEquals("0", h.text("l_ruta"));
        // IWL entered after FIN DIA shows img3 and no connecta button.
        h.type("e_ruta", "IWL");
        h.enter("e_ruta");
        assertTrue(h.has("img3") && !h.has("connecta"));
    }

    @Test
    public void job28_daySummaryFromTheLoadedDay() throws Exception {
        AppHost h = loggedIn();
        orders(h, HOY + " 10:15:00");
        loadDay(h);
        h.click("resdia");
        // 87 is the fixture's 59+28. There are two visited clients, and 3 lines over 2 tickets
        // give 1.5 lines per ticket.
        assertEquals("87", h.text("l_monto_ks"));
        assertEquals("87", h.text("l_preventa"));
        assertEquals(h.text("l_porvisitar"), h.text("l_vplan"));
        assertEquals("2", h.text("l_visitcc"));
        assertEquals("1.5", h.text("l_lin_tick"));
        h.back();
        assertFalse(h.has("scroll_resdia"));
        assertTrue(h.has("p_principal"));
    }

    @Test
    public void job29_commissionsOfTheRoute() throws Exception {
        AppHost h = loggedIn();
        h.click("b_comm");
        // Before any load the commission total shows 0.
        assertEquals("0", h.text("l_total_mm"));
        h.click("b_ok_comiss");
        loadDay(h);
        h.click("b_comm");
        assertEquals("15230.5", h.text("l_total_mm"));
        assertEquals("4200", h.text("l_total_vive"));
        assertEquals("6100.5", h.text("l_total_guna"));
        assertEquals("2930", h.text("l_total_ba"));
        assertEquals("0", h.text("l_total_comis"));
        h.click("b_ok_comiss");
        assertFalse(h.has("panel_c"));
    }

    @Test
    public void job30_brandTargets() throws Exception {
        AppHost h = loggedIn();
        orders(h, HOY + " 10:15:00");
        loadDay(h);
        try (SQLiteDatabase db = db(h)) {
            db.execSQL("INSERT INTO HIST_MARCAS_CUOTAS (HMC_MARCA, HMC_TOTAL) VALUES ('GUNA', '100'), ('KEYMON', '300')");
        }
        h.click("b_marcas");
        // screen() returns the shown texts with their quotes, which the assertions below search
        // for.
        String s = h.screen();
        // GUNA's preventa of 59 comes from client 10001, and the target of 100 leaves 41. VIVE's
        // target of 1000 less the 28 sold leaves 972. KEYMON has no sales against its 300.
        assertTrue(s, s.contains("\"GUNA\"") && s.contains("\"TOTAL  PREVENTA = $59\"") && s.contains("\"FALTA  = $41\"")
                && s.contains("\"CLIENTES  = 1\""));
        assertTrue(s, s.contains("\"VIVE\"") && s.contains("\"M E T A  = $1000\"") && s.contains("\"FALTA  = $972\""));
        assertTrue(s, s.contains("\"KEYMON\"") && s.contains("\"TOTAL  PREVENTA = $ 0.00\"") && s.contains("\"M E T A  = $300\""));
        h.back();
        assertFalse(h.has("panel5"));
    }

    @Test
    public void job31_quickSummaryPanel() throws Exception {
        AppHost h = loggedIn();
        h.click("resumen");
        assertTrue(h.has("p_resumen"));
        h.click("b_ok_res");
        assertFalse(h.has("p_resumen"));
    }

    @Test
    public void job32_onBoardSaleOpensProductos() throws Exception {
        AppHost h = loggedIn();
        loadDay(h);
        h.click("iv_abordo");
        assertTrue(h.has("p_productos"));
        assertEquals("ABORDO", h.mainPage()._tipo_venta);
        // group_concat returning just 0 means CUENTAA holds one row, account 0, for an on-board
        // sale.
        assertEquals("0", one(h, "select group_concat(CUENTA) from CUENTAA"));
    }

    @Test
    public void job33_navigationButtons() throws Exception {
        AppHost h = loggedIn();
        loadDay(h);
        // Each pair is a button and the panel it opens. Back must return to p_principal before the
        // next button is tried.
        for (String[] n : new String[][] {{"hacer_ped", "p_clientes"}, {"nuevo", "p_nuevocliente"}, {"nvo_cliente", "p_nuevocliente"},
                {"busca", "p_ticketsdia"}, {"tickets_dia", "p_ticketsdia"}}) {
            h.click(n[0]);
            assertTrue(n[0], h.has(n[1]) && !h.has("p_principal"));
            h.back();
            assertTrue(n[0], h.has("p_principal"));
        }
        h.click("b_mapa");
        assertTrue(h.top() instanceof mapa_rutas);
        assertEquals(3, h.markers().size());
        h.back();
        assertTrue(h.has("p_principal"));
        // A second back leaves for the login page. Logging in again and pressing carga opens
        // Productos straight away.
        h.back();
        assertTrue(h.has("entrar"));
        h.type("user", "VENDEDOR1");
        h.click("entrar");
        h.click("carga");
        assertTrue(h.has("p_productos"));
    }
}
