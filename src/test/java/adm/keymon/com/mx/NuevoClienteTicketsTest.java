/*
 * Robolectric tests of the new-client page and the day's tickets page, checked in kmt.db through
 * q. newClientPage and ticketsPage each log in and load route 501's day before opening their page.
 * ticketsPage also inserts orders, a client found only in kmt_info2, a package id in PROMOS_COMP
 * and a no-sale visit, so the listing tests start from known rows. items cuts the list's lines out
 * of the screen dump so that whole listings can be compared.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 59-61: register a new client, the day's tickets, re-open a client from them. */
@RunWith(RobolectricTestRunner.class)
public class NuevoClienteTicketsTest {
    /** The rows of a query, columns joined by "|" and rows by ";". */
    static String q(AppHost h, String sql, Object... args) {
        // Flag 0 is SQLiteDatabase's read-write mode.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null, 0)) {
            // Anything not starting with lower-case select runs as a statement with the bound args
            // and returns null; args are used only there.
            if (!sql.startsWith("select")) {
                db.execSQL(sql, args);
                return null;
            }
            StringBuilder sb = new StringBuilder();
            // rawQuery gets no arguments, so values in a select must be written into the SQL
            // itself.
            try (Cursor c = db.rawQuery(sql, null)) {
                // Each row's first column is preceded by ";" except in the first row, and the
                // other columns by "|". Rows (a,b) and (c,d) give "a|b;c|d", and no rows give "".
                while (c.moveToNext())
                    for (int i = 0; i < c.getColumnCount(); i++)
                        sb.append(i == 0 ? (c.isFirst() ? "" : ";") : "|").append(c.getString(i));
            }
            return sb.toString();
        }
    }

    static AppHost newClientPage() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        h.click("nvo_cliente");
        return h;
    }

    static void fill(AppHost h) {
        h.type("e_nombre", "TIENDA LUPITA");
        h.type("et_direccion", "AV JUAREZ 10");
        h.type("et_atiende", "LUPE");
        h.choose("cb_giro", "FARMACIA");
    }

    @Test
    public void savesTheNewClientWithTheFixAndOpensIt() throws Exception {
        AppHost h = newClientPage();
        // The position arrives before the form is filled, and the page shows it in l_sinubicacion.
        h.gps(19.4326, -99.1332);
        assertEquals("Latitud: 19.4326, Longotud: -99.1332", h.text("l_sinubicacion"));
        fill(h);
        h.click("guarda");
        String code = q(h, "select CUENTA from CUENTAA");
        // the day is in the code, so a client saved at the same time on another day gets another code
        String day = new SimpleDateFormat("MMddyyyy").format(new Date());
        // The code is N, the date as MMddyyyy, a time shaped hh:mm:ss, then the route 501.
        assertTrue(code, code.matches("N" + day + "\\d\\d:\\d\\d:\\d\\d501"));
        assertEquals(code, h.text("la_cuenta"));
        assertEquals("TIENDA LUPITA", h.text("la_nombre"));
        assertEquals("501|TIENDA LUPITA|19.4326|-99.1332|FARMACIA", q(h, "select CAT_CL_RUTA, CAT_CL_NOMBRE, CAT_CL_LAT, "
                + "CAT_CL_LONG, CAT_CL_GIRO from kmt_info where CAT_CL_CODIGO = '" + code + "'"));
        // The new client gets a stay row with in, out and total all 0.
        assertEquals("0|0|0", q(h, "select HSS_IN, HSS_OUT, HSS_TOT from HIST_STAY_STORE where HSS_CODIGO = '" + code + "'"));
        assertEquals(code + "|VENDEDOR1|19.4326|-99.1332|TIENDA LUPITA|AV JUAREZ 10|501|FARMACIA|LUPE", q(h, "select CN_ID, "
                + "CN_USER, CN_LAT, CN_LON, CN_NOMBRE, CN_DIRECCION, CN_RUTA, CN_GIRO, CN_SOLICITA from CLIENTES_NUEVOS"));
    }

    @Test
    public void refusesWithoutNameTradeOrFix() throws Exception {
        AppHost h = newClientPage();
        // Each missing item is refused with its own message: first with nothing filled, then with
        // no position, then with the trade reset.
        h.click("guarda");
        assertEquals("Por favor captura el nombre de la Tienda", h.dialog());
        h.answerNow("OK");
        fill(h);
        h.click("guarda");
        assertEquals("Por favor revisa que tengas señal GPS", h.dialog());
        h.answerNow("OK");
        h.gps(19.4326, -99.1332);
        // Choosing the placeholder entry counts as no trade.
        h.choose("cb_giro", "SELECCIONA UNA OPCIÓN");
        h.click("guarda");
        assertEquals("Por favor captura el giro del cliente", h.dialog());
        h.answerNow("OK");
        assertTrue(h.has("e_nombre"));
        // After all three refusals the page is still open and nothing was saved.
        assertEquals("", q(h, "select * from CLIENTES_NUEVOS"));
    }

    /** A loaded day with two orders (one of a client only in kmt_info2, one with a package line) and a no-sale visit. */
    static AppHost ticketsPage() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        q(h, "insert into kmt_info2(CAT_CL_CODIGO, CAT_CL_NOMBRE) values ('20001', 'ABARROTES EL SOL')");
        // PC_NOART is 9 for 10002, while its PEDIDO lines hold 4 + 3 pieces plus 2 of the package
        // PAQ1.
        q(h, "insert into PEDIDO_CLIENTE(PC_CLIENTE, PC_FECHA, PC_NOART, PC_MONTO) values ('10002', '1', 9, 250.5), ('20001', '2', 2, 30)");
        q(h, "insert into PROMOS_COMP(CAT_PA_ID) values ('PAQ1')");
        q(h, "insert into PEDIDO(PE_FOLIO, PE_CLIENTE, PE_PROID, PE_CANT, PE_COSTO_TOT) values ('PREVENTA', '10002', 'P001', 4, 100), "
                + "('PREVENTA', '10002', 'P002', 3, 150.5), ('PREVENTA', '10002', 'PAQ1', 2, 0), ('VENTA', '20001', 'P001', 2, 30)");
        q(h, "insert into NOVENTA(NV_CLIENTE, NV_MOTIVO, NV_COMM) values ('10003', 'CERRADO', 'volver mañana')");
        h.click("tickets_dia");
        return h;
    }

    static String items(AppHost h) {
        // Keeps only the lines between the listview1 line and the b_noventa button; (?s) lets .*
        // cross line breaks.
        return h.screen().replaceAll("(?s)^.*B4AListView listview1\n(.*?)\nButton b_noventa.*$", "$1");
    }

    @Test
    public void listsTheDaysOrdersAndTogglesToTheNoSaleVisits() throws Exception {
        AppHost h = ticketsPage();
        // The first listing gives 10002 Cantidad #7, which is 4 + 3 with the PAQ1 line left out,
        // and its subtotal $250.5 comes from PC_MONTO.
        assertEquals("    - 10002 | MISCELANEA DON PEPE   Cantidad #7 SubTotal $250.5\n"
                + "    - 20001 | ABARROTES EL SOL   Cantidad #2 SubTotal $30", items(h));
        // The button toggles the list to the no-sale visits, and its label becomes VENTA for the
        // way back.
        h.click("b_noventa");
        assertEquals("VENTA", h.text("b_noventa"));
        assertEquals("    - 10003 | TIENDA LA GUADALUPANA  Motivo #CERRADO Comentario $volver mañana", items(h));
        h.click("b_noventa");
        assertEquals("NO VENTA", h.text("b_noventa"));
        // After toggling back, the same order shows #9, the PC_NOART value, instead of 7.
        assertTrue(items(h).startsWith("    - 10002 | MISCELANEA DON PEPE   Cantidad #9 SubTotal $250.5"));
    }

    @Test
    public void anOrderOfOnlyPackageLinesIsListedWithNoPieces() throws Exception {
        AppHost h = ticketsPage();
        // Rows added after the page opened show only once it is left and opened again.
        q(h, "insert into PEDIDO_CLIENTE(PC_CLIENTE, PC_FECHA, PC_NOART, PC_MONTO) values ('10001', '3', 2, 0)");
        q(h, "insert into PEDIDO(PE_FOLIO, PE_CLIENTE, PE_PROID, PE_CANT, PE_COSTO_TOT) values ('PREVENTA', '10001', 'PAQ1', 2, 0)");
        h.back();
        h.click("tickets_dia");
        // An order whose only line is a package is listed with 0 pieces.
        assertTrue(items(h), items(h).contains("10001 | ABARROTES LA ESPERANZA   Cantidad #0 SubTotal $0"));
    }

    @Test
    public void longClickReopensTheClientsVisit() throws Exception {
        AppHost h = ticketsPage();
        // Long press (true) on 10002's row.
        h.pick("listview1", "10002", true);
        assertEquals("10002", h.text("la_cuenta"));
        assertEquals("10002", q(h, "select CUENTA from CUENTAA"));
        // Reopening stamps a six-digit HSS_IN, leaves no stay row with HSS_IN 0 for the client,
        // and starts a PEDIDO_INICIO_FINAL row whose final hour is 0.
        assertEquals("", q(h, "select * from HIST_STAY_STORE where HSS_CODIGO = '10002' and HSS_IN = '0'"));
        assertTrue(q(h, "select HSS_IN from HIST_STAY_STORE where HSS_CODIGO = '10002'").matches("\\d{6}(;\\d{6})*"));
        assertEquals("10002|0", q(h, "select PIF_CLIENTE, PIF_HORA_FINAL from PEDIDO_INICIO_FINAL"));
    }
}
