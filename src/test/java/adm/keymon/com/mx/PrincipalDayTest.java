/*
 * Robolectric tests of Principal's heartbeat to the server, the capture of uncaught errors, the
 * dashboard figures and the daily backup. day logs in, loads route 501 and waits for kmt_info to
 * hold five rows. sell writes today's orders and a no-sale straight into kmt.db. reenter goes back
 * to the login page and in again, so Principal appears anew and reads that data. one takes the
 * database file name before the SQL, and both one and exec come from LoginTest.
 */
package adm.keymon.com.mx;

import static adm.keymon.com.mx.LoginTest.exec;
import static adm.keymon.com.mx.LoginTest.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3, 4, 19 and 20: the heartbeat, the crash capture, the Principal dashboard and the daily backup. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalDayTest {
    /**
     * Returns the first ADM_ACTUAL2 row for warehouse 10 and route 501 on the server, or null
     * before any heartbeat has arrived.
     */
    static Object[] heartbeat() throws Exception {
        java.util.List<Object[]> rows = AppHost.server.query(
                "select AA_LAT, AA_FECHA, AA_CLIENTES_VISITADOS, AA_MONTO from ADM_ACTUAL2 where AA_ALMACEN = '10' and AA_RUTA = '501'");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Today's sales as the client pages leave them: two clients with orders, one with a no-sale. */
    static void sell(AppHost h) {
        // PC_FECHA and NV_FECHA hold today as MM/dd/yyyy, and PE_FECHA adds a time of day.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        exec(h, "insert into PEDIDO_CLIENTE(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO) values ('10001', ?, 'VENDEDOR1', 3, 150)", today);
        exec(h, "insert into PEDIDO_CLIENTE(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO) values ('10002', ?, 'VENDEDOR1', 1, 80.5)", today);
        exec(h, "insert into PEDIDO(PE_CLIENTE, PE_PROID, PE_CANT, PE_COSTO_TOT, PE_FECHA, PE_USUARIO) values ('10001', 'P1', 2, 100, ?, 'VENDEDOR1')", today + " 10:00:00");
        exec(h, "insert into PEDIDO(PE_CLIENTE, PE_PROID, PE_CANT, PE_COSTO_TOT, PE_FECHA, PE_USUARIO) values ('10001', 'P2', 1, 50, ?, 'VENDEDOR1')", today + " 10:00:00");
        exec(h, "insert into PEDIDO(PE_CLIENTE, PE_PROID, PE_CANT, PE_COSTO_TOT, PE_FECHA, PE_USUARIO) values ('10002', 'P1', 1, 80.5, ?, 'VENDEDOR1')", today + " 11:00:00");
        exec(h, "insert into NOVENTA(NV_CLIENTE, NV_FECHA, NV_MOTIVO) values ('10003', ?, 'CERRADO')", today);
    }

    /** Logs in and loads the day, then waits until every client of the day is stored. */
    static AppHost day() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        // Five kmt_info rows is the count the loaded day ends with.
        h.waitFor(() -> "5".equals(one(h, "kmt.db", "select count(*) from kmt_info")), 10000);
        return h;
    }

    /** Back to the login page and in again: the stored user goes straight to Principal, which appears anew. */
    static void reenter(AppHost h) {
        h.back();
        h.type("user", "VENDEDOR1");
        h.click("entrar");
        // connecta is on Principal, so its presence shows that the stored user went straight in.
        assertTrue(h.has("connecta"));
    }

    @Test
    public void theHeartbeatChangesTheRoutesRowOnTheServerEvery10Seconds() throws Exception {
        AppHost h = day();
        reenter(h);
        Object[] before = lastSent(h);
        // Before any sale the row reports 3 clients and an amount of 0.
        assertEquals("3", before[2]);
        assertEquals("0", before[3]);
        h.advance(Duration.ofSeconds(10));
        // Each heartbeat appends "0" to the latitude string, so the next row's latitude is the
        // previous one plus "0", for example x then x0.
        assertEquals(before[0] + "0", lastSent(h)[0]);
    }

    /** The routes row once the server has the heartbeat the app sent last (each one adds a "0" to its latitude). */
    static Object[] lastSent(AppHost h) {
        // The row is current once its latitude equals the main page's latitude, which is the last
        // value sent; the row is then read once more to return it.
        h.waitFor(() -> {
            Object[] row = call(PrincipalDayTest::heartbeat);
            return row != null && h.mainPage()._lat_gps.equals(row[0]);
        }, 10000);
        return call(PrincipalDayTest::heartbeat);
    }

    @Test
    public void anUncaughtErrorInAPageIsStoredWithTheAppsLog() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        // Productos with no day loaded: the page reads the chosen client from an empty table.
        h.click("carga");
        // errorLog.db's errores table holds the exception, the stack line in subs._traecliente and
        // the page and event it happened in.
        String error = one(h, "errorLog.db", "select error from errores");
        assertTrue(error, error.contains("CursorIndexOutOfBoundsException"));
        assertTrue(error, error.contains("at adm.keymon.com.mx.subs._traecliente"));
        assertTrue(error, error.contains("** Principal : b4xpage_appear **"));
    }

    @Test
    public void theDashboardShowsTheRoutesFigures() throws Exception {
        AppHost h = day();
        reenter(h);
        assertEquals("501", h.text("l_ruta"));
        assertEquals("3", h.text("l_porvisitar"));
        assertEquals("0", h.text("l_montod"));
        sell(h);
        reenter(h);
        // 230.5 is 150 + 80.5. Two clients sold and one refused make 3 visited, and 2 of 3 gives
        // the 66.67 effectiveness.
        assertEquals("230.5", h.text("l_montod"));
        assertEquals("2", h.text("l_cuantosc"));
        assertEquals("1", h.text("l_cuantosn"));
        assertEquals("3", h.text("l_cuantost"));
        assertEquals("100", h.text("l_drop"));
        assertEquals("66.67", h.text("l_efectiva"));
        assertEquals("230.5", h.mainPage()._montoactual);
    }

    @Test
    public void eachAppearBacksUpTodaysOrdersInventoriesAndPackages() throws Exception {
        AppHost h = day();
        sell(h);
        reenter(h);
        // Two appearances, yet pedidos holds 3, the three PEDIDO rows from sell, so a repeated
        // backup does not add them twice.
        reenter(h);
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        assertEquals("3", one(h, "kmts/ADM.rkmt.km", "select count(*) from pedidos"));
        // Today's inventory and package rows in the backup match the counts in CAT_GUNAPROD and
        // CAT_DETALLES_PAQ.
        assertEquals(one(h, "kmt.db", "select count(*) from CAT_GUNAPROD"),
                one(h, "kmts/ADM.rkmt.km", "select count(*) from inventarios where fecha = '" + today + "'"));
        assertEquals(one(h, "kmt.db", "select count(*) from CAT_DETALLES_PAQ"),
                one(h, "kmts/ADM.rkmt.km", "select count(*) from paquetes where fecha = '" + today + "'"));
        assertNotEquals("0", one(h, "kmts/ADM.rkmt.km", "select count(*) from paquetes"));
    }

    /**
     * A supplier that may throw, so server queries can be passed as method references.
     */
    interface Query {
        Object[] get() throws Exception;
    }

    /**
     * Turns any checked exception into a RuntimeException, so the query can run inside a waitFor
     * lambda.
     */
    static Object[] call(Query q) {
        try {
            return q.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
