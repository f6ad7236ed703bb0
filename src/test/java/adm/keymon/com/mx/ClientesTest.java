/*
 * Robolectric tests of the clients page: it lists the day's clients with their CxC and credit
 * flags, searches by name and street, switches to the route's full list and opens a visit.
 * openClientes logs in, loads the day, opens the page and waits up to 15000 for rows. rows
 * rebuilds each shown p_datosclie row as text, query reads kmt.db as "a|b" strings, and notToday
 * finds a route client absent from kmt_info. Tests read the screen and the database together, so
 * what is shown is checked against what is stored.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 37-39: the Clientes page lists and searches the clients, switches lists and opens a visit. */
@RunWith(RobolectricTestRunner.class)
public class ClientesTest {
    private static AppHost openClientes() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        h.click("hacer_ped");
        // The day's rows can arrive after the load finishes, so the test waits until at least one
        // row is shown.
        h.waitFor(() -> !rows(h).isEmpty(), 15000);
        return h;
    }

    /** The rows of customlistview1 as shown: "code name" plus " CxC" / " Crédito" when those flags show. */
    private static List<String> rows(AppHost h) {
        List<String> out = new ArrayList<>();
        for (View v : h.shownViews()) {
            if (!"p_datosclie".equals(AppHost.nameOf(v)))
                continue;
            String row = "", flags = "";
            // Every child of a row is cast to TextView. numerocliente is put in front and
            // nombrecliente is added after a space, so the code comes first whatever the child
            // order. Visible cxc and credito labels are added in child order, for example "10002
            // ... CxC Crédito".
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                String n = AppHost.nameOf(c), t = ((TextView) c).getText().toString();
                if ("numerocliente".equals(n))
                    row = t + row;
                else if ("nombrecliente".equals(n))
                    row = row + " " + t;
                else if (c.getVisibility() == View.VISIBLE && ("cxc".equals(n) || "credito".equals(n)))
                    flags += " " + t;
            }
            out.add(row + flags);
        }
        return out;
    }

    private static List<String> query(AppHost h, String sql) {
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null, 0);
             Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // The columns of each row are joined with '|', for example "123456|0", and one
                // string is returned per row.
                StringBuilder sb = new StringBuilder(c.getString(0));
                for (int i = 1; i < c.getColumnCount(); i++)
                    sb.append('|').append(c.getString(i));
                out.add(sb.toString());
            }
        }
        return out;
    }

    /** A route client that today's visit list does not hold (10004 and 10005 are visited on set weekdays). */
    private static String notToday(AppHost h) {
        // ORDER BY 1 makes the pick the lowest such code. get(0) expects at least one route client
        // that is not in today's list.
        return query(h, "SELECT CAT_CL_CODIGO FROM kmt_info2 WHERE CAT_CL_CODIGO NOT IN (SELECT CAT_CL_CODIGO FROM kmt_info) ORDER BY 1").get(0);
    }

    @Test
    public void listsTheDayClientsWithFlagsAndSearches() throws Exception {
        AppHost h = openClientes();
        assertEquals("Clientes del día de visita", h.text("l_baseodia"));
        List<String> rows = rows(h);
        assertEquals("10001 ABARROTES LA ESPERANZA", rows.get(0));
        assertEquals("10002 MISCELANEA DON PEPE CxC Crédito", rows.get(1));
        assertEquals("10003 TIENDA LA GUADALUPANA CxC Crédito", rows.get(2));
        View name = h.view("ABARROTES LA ESPERANZA");
        android.graphics.Rect seen = new android.graphics.Rect();
        // The name's visible rectangle must span its full width, so the text is not clipped.
        assertTrue(name.getGlobalVisibleRect(seen) && seen.width() == name.getWidth());
        assertFalse(rows.toString().contains(notToday(h)));
        // listview1 holds the same number of items as the custom list shows.
        assertEquals(rows.size(), ((anywheresoftware.b4a.objects.ListViewWrapper.B4AListView) h.view("listview1")).getItemCount());

        // "guad" matches a name and "durango" matches a street, which is what the "Nombre y Calle"
        // label says the search covers.
        h.type("busca", "guad");
        assertEquals(List.of("10003 TIENDA LA GUADALUPANA CxC Crédito"), rows(h));
        assertEquals("Nombre y Calle", h.text("lfila"));
        h.type("busca", "durango");
        assertEquals(List.of("10002 MISCELANEA DON PEPE CxC Crédito"), rows(h));
    }

    @Test
    public void switchesBetweenDayClientsAndAllClients() throws Exception {
        AppHost h = openClientes();
        int today = rows(h).size();
        String other = notToday(h);
        h.click("b_buscar");
        assertEquals("Clientes de base de datos", h.text("l_baseodia"));
        List<String> all = rows(h);
        // The full list holds five clients, two more than the day's three.
        assertEquals(5, all.size());
        // The credit flag is read from the day's table, so a client only in the route's list shows none.
        assertEquals("10004 FARMACIA SAN JORGE", all.get(3));
        assertEquals("10005 PAPELERIA EL LAPIZ", all.get(4));
        // A search by client code finds the one client that is not in today's list.
        h.type("busca", other);
        assertEquals(1, rows(h).size());
        assertTrue(rows(h).get(0).startsWith(other));

        // Pressing b_buscar again goes back to day mode and clears the search text.
        h.click("b_buscar");
        assertEquals("Clientes del día de visita", h.text("l_baseodia"));
        assertEquals("", h.text("busca"));
        assertEquals(today, rows(h).size());
    }

    @Test
    public void opensTheVisitOfTheClickedRow() throws Exception {
        AppHost h = openClientes();
        h.click("MISCELANEA DON PEPE");
        assertEquals("10002", h.text("la_cuenta"));
        assertEquals("MISCELANEA DON PEPE", h.text("la_nombre"));
        // CUENTAA keeps the one client whose visit is open.
        assertEquals(List.of("10002"), query(h, "SELECT CUENTA FROM CUENTAA"));
        // The day load gave the client two open stay rows; with more than one, a row is added and all are stamped.
        List<String> stays = query(h, "SELECT HSS_IN FROM HIST_STAY_STORE WHERE HSS_CODIGO = '10002'");
        assertEquals(3, stays.size());
        String in = stays.get(0);
        // Each HSS_IN is a six-digit stamp, and all three rows carry the same value.
        assertTrue(in, in.matches("\\d{6}"));
        assertEquals(stays, List.of(in, in, in));
        // One HIST_STAY_OUT row starts at that stamp with end 0, and PEDIDO_INICIO_FINAL opens the
        // visit with final hour 0.
        assertEquals(List.of(in + "|0"), query(h, "SELECT HSO_INI, HSO_FIN FROM HIST_STAY_OUT"));
        assertEquals(List.of("10002|0"), query(h, "SELECT PIF_CLIENTE, PIF_HORA_FINAL FROM PEDIDO_INICIO_FINAL"));
    }

    @Test
    public void opensAClientOfTheWholeRouteFromTheListViewStampingItsSingleOpenStay() throws Exception {
        AppHost h = openClientes();
        String other = notToday(h);
        h.click("b_buscar");
        // The row is picked through listview1 by its code, because this client is only in the full
        // list.
        h.pick("listview1", other, false);
        assertEquals(other, h.text("la_cuenta"));
        assertEquals(List.of(other), query(h, "SELECT CUENTA FROM CUENTAA"));
        List<String> stays = query(h, "SELECT HSS_IN FROM HIST_STAY_STORE WHERE HSS_CODIGO = '" + other + "'");
        // With a single open stay, no row is added: the one row is stamped.
        assertEquals(1, stays.size());
        assertTrue(stays.get(0).matches("\\d{6}"));
        assertEquals(List.of(other), query(h, "SELECT PIF_CLIENTE FROM PEDIDO_INICIO_FINAL"));
    }

    @Test
    public void comesBackInDayModeWithoutVisitedClients() throws Exception {
        AppHost h = openClientes();
        h.click("b_buscar");
        h.type("busca", "ABARROTES");
        h.back();
        // A client whose visit was closed meanwhile leaves the day's list.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null, 0)) {
            // The update runs between leaving and coming back, so the list is rebuilt from the
            // changed table.
            db.execSQL("UPDATE kmt_info SET gestion = 1 WHERE CAT_CL_CODIGO = '10001'");
        }
        h.click("hacer_ped");
        assertEquals("Clientes del día de visita", h.text("l_baseodia"));
        assertEquals("", h.text("busca"));
        // 10001 is gone, so 10002 is first, and searching for it returns nothing.
        assertEquals("10002 MISCELANEA DON PEPE CxC Crédito", rows(h).get(0));
        h.type("busca", "ABARROTES");
        assertEquals(List.of(), rows(h));
    }
}
