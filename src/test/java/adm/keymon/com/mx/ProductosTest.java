/*
 * Robolectric tests of the product page. open and abordo reach it after a login and a day load,
 * and the tests then pick a catalogue or promotion, tap the plus and minus buttons inside list
 * rows, and check row texts, PEDIDO, PEDIDO_CLIENTE, INVENT_X_ENVIAR and CAT_GUNAPROD stock in
 * kmt.db. Rows are found by walking views: rows() collects the views named p_prods, row() picks
 * one by the start of its detail text, and in() searches a row depth-first for a named child. Each
 * tap or typed value is followed by settle before the database is read.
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 54-58: the catalogue, its search, promotions, the promotion builder and the order preview. */
@RunWith(RobolectricTestRunner.class)
public class ProductosTest {
    /** Logs in, loads the day and opens Productos for a sale of that type to that account, as Cliente leaves them. */
    static AppHost open(String cuenta, String tipoVenta) throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        // CUENTAA is emptied before the insert so it holds just this account. The account is
        // concatenated into the SQL.
        h.mainPage()._skmt.ExecNonQuery("delete from CUENTAA");
        h.mainPage()._skmt.ExecNonQuery("insert into CUENTAA values ('" + cuenta + "')");
        h.mainPage()._tipo_venta = tipoVenta;
        h.click("carga");
        // Advances 300 ms after the click before the tests look at the catalogue list.
        h.advance(Duration.ofMillis(300));
        return h;
    }

    /** Logs in, loads the day and opens Productos through Principal's on-board sale button. */
    static AppHost abordo() throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        h.click("iv_abordo");
        h.advance(Duration.ofMillis(300));
        return h;
    }

    /** The rows of the product list that have their proditem layout loaded, by their detail text. */
    static List<View> rows(AppHost h) {
        List<View> out = new ArrayList<>();
        // Keeps only views named p_prods, in the order shownViews gives them. Rows whose layout is
        // not loaded yet are not counted, which rowsLoadAsTheyScrollIntoView relies on.
        for (View v : h.shownViews())
            if ("p_prods".equals(AppHost.nameOf(v)))
                out.add(v);
        return out;
    }

    static String txt(View v) {
        return ((TextView) v).getText().toString();
    }

    /** A row's detail label is its second child, as the row handlers find it. */
    static String detail(View row) {
        // Both casts assume the row is a ViewGroup whose child 1 is a TextView.
        return txt(((ViewGroup) row).getChildAt(1));
    }

    static View row(AppHost h, String product) {
        // The first row whose detail starts with the text wins, so a prefix such as AGUA must be
        // unique among the shown rows. On failure the error carries the screen dump.
        for (View r : rows(h))
            if (detail(r).startsWith(product))
                return r;
        throw new AssertionError("no row " + product + "\n" + h.screen());
    }

    static String detail(AppHost h, String product) {
        return detail(row(h, product));
    }

    static View in(View parent, String name) {
        // Depth-first search: the parent itself first, then each child in index order. It returns
        // null when no view has the name, and field or typeIn then fail on the cast or call.
        if (name.equals(AppHost.nameOf(parent)))
            return parent;
        if (parent instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View v = in(((ViewGroup) parent).getChildAt(i), name);
                if (v != null)
                    return v;
            }
        return null;
    }

    static String field(AppHost h, String product, String name) {
        return txt(in(row(h, product), name));
    }

    static void typeIn(AppHost h, String product, String name, String text) {
        TextView e = (TextView) in(row(h, product), name);
        // Focuses the field before setting its text, as a person typing would, then settles so the
        // change handlers run.
        e.requestFocus();
        e.setText(text);
        h.settle();
    }

    static void tap(AppHost h, String product, String button, int times) {
        for (int i = 0; i < times; i++) {
            in(row(h, product), button).performClick();
            h.settle();
        }
    }

    static int items(AppHost h, String list) {
        // Reads the item count from B4A's ListView behind the named view.
        return ((anywheresoftware.b4a.objects.ListViewWrapper.B4AListView) h.view(list)).getItemCount();
    }

    static String q(AppHost h, String sql) {
        // Flag 0 is OPEN_READWRITE. Columns are joined by ',' and rows by ';'. A null column
        // appends as "null", and no rows give "".
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null, 0);
             Cursor c = db.rawQuery(sql, null)) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++)
                    sb.append(i == 0 ? "" : ",").append(c.getString(i));
                sb.append(c.isLast() ? "" : ";");
            }
            return sb.toString();
        }
    }

    static String stock(AppHost h, String id) {
        return q(h, "select CAT_GP_ALMACEN from CAT_GUNAPROD where CAT_GP_ID = '" + id + "'");
    }

    @Test
    public void catalogueSetsPiecesAndBoxes() throws Exception {
        AppHost h = abordo();
        // On-board sale: no promotions; products with price and stock, the one at zero stock left out.
        assertEquals(1, items(h, "lv_catalogos"));
        h.pick("lv_catalogos", "CATALOGO", false);
        // The 8 rows are the products with a price and stock; TAMARINDO, at zero stock, is absent.
        assertEquals(8, rows(h).size());
        assertEquals("AGUA NATURAL 600ML\nExistencias: 120   $10.00\nMax. Cajas: 5", detail(h, "AGUA"));
        assertFalse(h.screen().contains("TAMARINDO"));

        // Two taps on + and one on − leave 1 piece, so stock goes from 120 to 119 and Max. Cajas
        // from 5 to 4.
        tap(h, "AGUA", "b_prodmas", 2);
        tap(h, "AGUA", "b_prodmenos", 1);
        assertEquals("1", field(h, "AGUA", "et_pcant"));
        assertEquals("AGUA NATURAL 600ML\nExistencias: 119   $10.00\nMax. Cajas: 4", detail(h, "AGUA"));
        // Once pieces are ordered the row hides its box buttons; after a box, REFRESCO hides its
        // piece buttons.
        assertFalse(in(row(h, "AGUA"), "p_botmasmenc").isShown());
        tap(h, "REFRESCO", "b_prodmasc", 1);
        assertFalse(in(row(h, "REFRESCO"), "p_botmasmen").isShown());
        // One REFRESCO box is 24 pieces costing 350, with PE_BCAJAS 1, and stock falls from 96 to
        // 72. The header becomes 1+24=25 pieces and 10+350=360.
        assertEquals("0,P001,1,10,ABORDO,0;0,P002,24,350,ABORDO,1", q(h,
                "select PE_CLIENTE, PE_PROID, PE_CANT, PE_COSTO_TOT, PE_FOLIO, PE_BCAJAS from PEDIDO order by PE_PROID"));
        assertEquals("119", stock(h, "P001"));
        assertEquals("72", stock(h, "P002"));
        assertEquals("25,360", q(h, "select PC_NOART, PC_MONTO from pedido_cliente where PC_CLIENTE = '0'").replace(".0", ""));

        // Bringing AGUA back to 0 deletes its line and returns the piece to stock.
        tap(h, "AGUA", "b_prodmenos", 1);
        assertEquals("120", stock(h, "P001"));
        assertEquals("P002", q(h, "select PE_PROID from PEDIDO"));
    }

    @Test
    public void ventaListsTheOnBoardTable() throws Exception {
        // CAT_GUNAPROD2 holds only the packages after the day's load, so a VENTA catalogue is empty.
        AppHost h = open("10001", "VENTA");
        h.pick("lv_catalogos", "CATALOGO", false);
        assertEquals(0, rows(h).size());
        // starter._tabla names the product table the VENTA page read.
        assertEquals("CAT_GUNAPROD2", starter._tabla);
    }

    @Test
    public void quantitiesOverTheStockAreRefused() throws Exception {
        AppHost h = open("10001", "PREVENTA");
        h.pick("lv_catalogos", "CATALOGO", false);
        // Typed pieces are capped at the stock; then + finds no stock left.
        typeIn(h, "JUGO", "et_pcant", "500");
        // The typed 500 is cut to the 40 in stock, so + afterwards leaves 40 and stock 0.
        tap(h, "JUGO", "b_prodmas", 1);
        assertEquals("40", field(h, "JUGO", "et_pcant"));
        assertEquals("0", stock(h, "P003"));
        // Typed boxes whose pieces pass the stock go back to 0.
        typeIn(h, "CHOCOLATE", "et_pcantc", "9");
        assertEquals("0", field(h, "CHOCOLATE", "et_pcantc"));
        // The refused boxes leave P008's stock at 90.
        assertEquals("90", stock(h, "P008"));
        // A box of 24 fits twice in 60 pieces, not a third time.
        tap(h, "BEBIDA", "b_prodmasc", 3);
        assertEquals("2", field(h, "BEBIDA", "et_pcantc"));
        // Two boxes take 48 of P004's 60 pieces, leaving 12.
        assertEquals("12", stock(h, "P004"));
        // Box lines keep pieces in PE_CANT (2 boxes make 48) and the box count in PE_CANTC.
        assertEquals("P003,40,0,0,PREVENTA;P004,48,2,1,PREVENTA", q(h,
                "select PE_PROID, PE_CANT, PE_CANTC, PE_BCAJAS, PE_FOLIO from PEDIDO where PE_CLIENTE = '10001' order by PE_PROID"));
    }

    @Test
    public void searchNarrowsTheListByName() throws Exception {
        AppHost h = abordo();
        // Two letters only show the list; the search starts at three.
        h.type("busca", "PA");
        assertEquals(8, rows(h).size());
        h.type("busca", "PAPAS");
        assertEquals(1, rows(h).size());
        assertTrue(detail(h, "PAPAS").startsWith("PAPAS CON SAL 45G\nExistencias: 80"));
        tap(h, "PAPAS", "b_prodmas", 1);
        assertEquals("79", stock(h, "P005"));
        // Clearing the search brings back all 8 rows.
        h.type("busca", "");
        assertEquals(8, rows(h).size());
        // Searched again, the row shows what is ordered, and "+" adds to it.
        h.type("busca", "PAPAS");
        assertEquals("1", field(h, "PAPAS", "et_pcant"));
        tap(h, "PAPAS", "b_prodmas", 1);
        assertEquals("78", stock(h, "P005"));
    }

    @Test
    public void promotionsTheClientMayTakeOpenPromos() throws Exception {
        AppHost h = open("10001", "PREVENTA");
        h.pick("lv_catalogos", "PROMOS", false);
        // Client 10001 may take three promotions.
        assertEquals(3, items(h, "lv_promos"));
        h.pick("lv_promos", "PROMO BOTANA", true);
        assertEquals("ID: PAQ002\nPROMO BOTANA 2 + 1", h.text("l_info"));
        h.click("l_info");
        h.pick("lv_promos", "PROMO REFRESCO", false);
        // PROID holds the chosen promotion's name.
        assertEquals("PROMO REFRESCO 3 + 1 AGUA", q(h, "select * from PROID"));
        assertEquals("Promocion: \nPAQ001\nPROMO REFRESCO 3 + 1 AGUA", h.text("l_promodesc"));
        assertEquals("Productos variables requeridos: 3", h.text("l_prodsvariables"));
        // Inside a promotion, rows say Hay and show the price with no fixed decimals.
        assertTrue(detail(h, "REFRESCO").startsWith("REFRESCO COLA 600ML\nHay 96 $15.5"));
    }

    @Test
    public void promotionIsAddedOnlyWithItsExactCount() throws Exception {
        AppHost h = open("10001", "PREVENTA");
        h.pick("lv_catalogos", "PROMOS", false);
        h.pick("lv_promos", "PROMO REFRESCO", false);
        // Four taps on + stop at 3, the promotion's required count. b_terminar1 appears only once
        // the AGUA is added, for 4 products.
        tap(h, "REFRESCO", "b_prodmas", 4);
        assertEquals("3", field(h, "REFRESCO", "et_pcant"));
        assertFalse(h.has("b_terminar1"));
        tap(h, "AGUA", "b_prodmas2", 1);
        assertEquals("Productos: 4", h.text("l_totprods"));
        h.click("b_terminar1");
        // The lines carry PAQ001 in PE_CEDIS: P002 at 3×15.5=46.5, P001 at 0.01, and a PAQ001 line
        // at 0.
        assertEquals("PAQ001,P001,1,0.01;PAQ001,P002,3,46.5;PAQ001,PAQ001,1,0", q(h,
                "select PE_CEDIS, PE_PROID, PE_CANT, PE_COSTO_TOT from PEDIDO where PE_CLIENTE = '10001' order by PE_PROID"));
        // 96 less the 3 pieces leaves 93.
        assertEquals("93", stock(h, "P002"));
        // Back on Productos with the preview open: 4 pieces, the package line left out of the totals.
        assertEquals("4", h.text("l_cant"));
        // 46.5+0.01 gives 46.51, because the PAQ001 line adds nothing.
        assertEquals("46.51", h.text("l_total2"));

        // Deleting any line of the promotion deletes all of them and returns their stock.
        h.answer("Si");
        h.pick("lv_prodspedido", "AGUA", true);
        assertEquals("", q(h, "select * from PEDIDO"));
        // Stock returns to 93+3=96 for P002 and 119+1=120 for P001.
        assertEquals("96,120", stock(h, "P002") + "," + stock(h, "P001"));
    }

    static boolean clientePageShown() {
        // Reads the Cliente page's root visibility through b4xpages.
        return ((c_cliente) b4xpages._getpage(null, "Cliente"))._root.getVisible();
    }

    @Test
    public void previewDeletesALineAndAcceptReturnsToTheClient() throws Exception {
        AppHost h = abordo();
        h.pick("lv_catalogos", "CATALOGO", false);
        tap(h, "AGUA", "b_prodmas", 2);
        tap(h, "REFRESCO", "b_prodmas", 1);
        h.click("b_terminar1");
        assertEquals(2, items(h, "lv_prodspedido"));
        assertEquals("3", h.text("l_cant"));
        // 2×10 + 15.5 = 35.5 over 3 pieces.
        assertEquals("35.5", h.text("l_total2"));

        h.answer("Si");
        h.pick("lv_prodspedido", "AGUA", true);
        assertEquals(1, items(h, "lv_prodspedido"));
        assertEquals("1", h.text("l_cant"));
        assertEquals("120", stock(h, "P001"));
        // Deleting AGUA returns its 2 pieces to stock and records 10,P001,-2.0 in INVENT_X_ENVIAR.
        assertEquals("10,P001,-2.0", q(h, "select * from INVENT_X_ENVIAR"));
        assertEquals("P002", q(h, "select PE_PROID from PEDIDO"));
        // The order's header is rebuilt from the lines that are left.
        assertEquals("1,15.5", q(h, "select PC_NOART, PC_MONTO from PEDIDO_CLIENTE"));

        h.click("b_aceptar");
        assertFalse(h.has("p_productos"));
        assertTrue(clientePageShown());
        // Accepting returns to Cliente, which shows the rebuilt header total of 15.5.
        assertEquals("15.5", h.text("l_total"));
    }

    @Test
    public void rejectingDeletesTheWholeOrder() throws Exception {
        AppHost h = open("10001", "PREVENTA");
        h.pick("lv_catalogos", "CATALOGO", false);
        tap(h, "AGUA", "b_prodmas", 3);
        tap(h, "PAPAS", "b_prodmasc", 1);
        h.click("b_terminar1");
        h.answer("Si");
        h.click("b_rechazar");
        // Rejecting empties both order tables.
        assertEquals("", q(h, "select * from PEDIDO") + q(h, "select * from pedido_cliente"));
        // Stock returns to 120 for the 3 AGUA pieces and to 80 for the PAPAS box, and gestion goes
        // back to 0.
        assertEquals("120,80", stock(h, "P001") + "," + stock(h, "P005"));
        assertEquals("0", q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10001'"));
        assertTrue(clientePageShown());
    }

    @Test
    public void savedOrderCanBeNeitherRejectedNorEdited() throws Exception {
        AppHost h = open("10001", "PREVENTA");
        h.pick("lv_catalogos", "CATALOGO", false);
        tap(h, "AGUA", "b_prodmas", 1);
        // The sale was saved on the client page.
        h.mainPage()._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2 where CAT_CL_CODIGO = '10001'");
        h.click("b_terminar1");
        // With gestion 2 the reject button is disabled.
        assertFalse(h.view("b_rechazar").isEnabled());
        h.pick("lv_prodspedido", "AGUA", true);
        assertTrue(h.toasts.contains("Esta venta ya esta guardada, no se puede editar ni borrar."));
        // The attempted delete leaves the line as it was.
        assertEquals("P001,1", q(h, "select PE_PROID, PE_CANT from PEDIDO"));
    }

    @Test
    public void rowsLoadAsTheyScrollIntoView() throws Exception {
        AppHost h = AppHost.start();
        // The server has 30 more products: the list holds more rows than come near the view.
        try (java.sql.Statement st = AppHost.server.connection().createStatement()) {
            // Ids X010 to X039 add 30 products with 5 in stock each, which with the 8 existing
            // rows makes 38.
            for (int i = 10; i < 40; i++)
                st.execute("INSERT INTO CAT_GUNAPROD (CAT_GP_IDALMACEN, CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_PRECIO, CAT_GP_CLASIF,"
                        + " CAT_GP_TIPO, CAT_GP_SUBTIPO, CAT_GP_ALMACEN) VALUES ('10', 'X0" + i + "', 'ZUMO " + i + "', 9, 'GUNA',"
                        + " 'BEBIDAS', 'BEBIDAS', 5)");
        }
        h.login();
        h.loadDay();
        h.click("iv_abordo");
        h.advance(Duration.ofMillis(300));
        h.pick("lv_catalogos", "CATALOGO", false);
        b4a.example3.customlistview clv = h.mainPage()._productos._clv_prods_ll;
        assertEquals(38, clv._getsize());
        int loaded = rows(h).size();
        // Only rows near the view are laid out, up to the last visible index plus 15, so far row
        // 37 has no views.
        assertTrue(loaded < 38 && loaded == clv._getlastvisibleindex() + 15);
        assertEquals(0, clv._getpanel(37).getNumberOfViews());

        // A person's swipe down the list, a row at a time.
        for (int y = 0; y < 38 * 400; y += 300) {
            clv.sv.scrollTo(0, y);
            h.settle();
        }
        assertEquals(38, rows(h).size());
        tap(h, "ZUMO 39", "b_prodmas", 1);
        assertEquals("X039,1", q(h, "select PE_PROID, PE_CANT from PEDIDO"));
    }

    @Test
    public void reopenedCatalogueShowsTheOrderedQuantitiesFirst() throws Exception {
        AppHost h = open("10001", "PREVENTA");
        h.pick("lv_catalogos", "CATALOGO", false);
        tap(h, "REFRESCO", "b_prodmas", 2);
        tap(h, "PAPAS", "b_prodmasc", 1);
        // Leaving the catalogue, opening a promotion and coming back reopens CATALOGO with the
        // order already made.
        h.back();
        h.pick("lv_catalogos", "PROMOS", false);
        h.pick("lv_promos", "PAQUETE UNICO", false);
        h.back();
        h.advance(Duration.ofMillis(300));
        h.pick("lv_catalogos", "CATALOGO", false);
        List<View> r = rows(h);
        // The ordered products come first: the PAPAS box row, then REFRESCO with 2 pieces.
        assertTrue(detail(r.get(0)).startsWith("PAPAS") && detail(r.get(1)).startsWith("REFRESCO"));
        assertEquals("2", txt(in(r.get(1), "et_pcant")));
        assertFalse(in(r.get(1), "p_botmasmenc").isShown());
        assertEquals("1", txt(in(r.get(0), "et_pcantc")));
        assertFalse(in(r.get(0), "p_botmasmen").isShown());
        tap(h, "REFRESCO", "b_prodmas", 1);
        // PE_BCAJAS '0' selects the piece line, and + raises REFRESCO's line from 2 to 3.
        assertEquals("P002,3", q(h, "select PE_PROID, PE_CANT from PEDIDO where PE_BCAJAS = '0'"));
    }
}
