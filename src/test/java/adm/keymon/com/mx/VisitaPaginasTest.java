package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 62-65: the no-sale visit, the order note, the purchase history and the single-product page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class VisitaPaginasTest {
    /** Logs in, loads the day, opens ABARROTES LA ESPERANZA (10001) and takes both photos (on to Productos). */
    static AppHost visit() throws Exception {
        AppHost h = AppHost.start();
        h.pingLocal();
        h.login();
        h.loadDay();
        h.click("hacer_ped");
        h.click("ABARROTES LA ESPERANZA");
        h.click("b_foto_inci");
        h.click("b_foto_inci");
        h.advance(Duration.ofMillis(300));
        return h;
    }

    /** On Productos: orders water and cola and accepts, back to the client. */
    static void order(AppHost h, int water, int cola) {
        h.pick("lv_catalogos", "CATALOGO", false);
        ProductosTest.tap(h, "AGUA", "b_prodmas", water);
        ProductosTest.tap(h, "REFRESCO", "b_prodmas", cola);
        h.click("b_terminar1");
        h.click("b_aceptar");
    }

    /** Answers the next modal dialog with OK and keeps its message. */
    static String[] ok(AppHost h) {
        String[] said = new String[1];
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            said[0] = h.dialog();
            h.answerNow("OK");
        });
        return said;
    }

    static String q(AppHost h, String sql) {
        return ProductosTest.q(h, sql);
    }

    /** gest is hidden on every appearance of the client page; its click shows the order. */
    static void note(AppHost h) {
        ((View) h.mainPage()._cliente._gest.getObject()).performClick();
        h.settle();
    }

    @Test
    public void job62_noSaleVisitIsStoredReturnsTheStockAndIsSent() throws Exception {
        AppHost h = visit();
        order(h, 3, 0);
        assertEquals("117", ProductosTest.stock(h, "P001"));
        h.gps(19.4301, -99.1602);
        h.click("tar");
        h.check("r_1", true);
        h.type("e_comm", "cortina abajo");
        h.click("guarda");
        assertTrue(h.has("hacer_ped"));
        assertEquals("10001,VENDEDOR1,CERRADO,cortina abajo,19.4301,-99.1602", q(h,
                "select NV_CLIENTE, NV_USER, NV_MOTIVO, NV_COMM, NV_LAT, NV_LON from NOVENTA"));
        assertEquals("3", q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10001'"));
        assertEquals("120", ProductosTest.stock(h, "P001"));
        assertEquals("", q(h, "select * from PEDIDO") + q(h, "select * from PEDIDO_CLIENTE"));
        assertEquals("1,0", h.text("l_cuantosn") + "," + h.text("l_cuantosc"));
        h.waitFor(() -> "1".equals(q(h, "select NV_ENVIO_OK from NOVENTA")), 10000);
        assertEquals("10001,CERRADO,cortina abajo,10,501", ClienteVisitaTest.srv(
                "select NV_CLIENTE, NV_MOTIVO, NV_COMM, NV_ALMACEN, NV_RUTA from NOVENTA"));
    }

    @Test
    public void noSaleCancelWritesNothingAndNoReasonIsTheLastOne() throws Exception {
        AppHost h = visit();
        h.back();
        h.click("tar");
        h.check("r_2", true);
        h.click("cancela");
        assertTrue(h.has("la_cuenta"));
        assertEquals("", q(h, "select * from NOVENTA"));
        // The page clears the earlier choice; with none checked the reason is the last one.
        h.click("tar");
        assertFalse(((android.widget.RadioButton) h.view("r_2")).isChecked());
        h.click("guarda");
        assertEquals("NO ESTA EL ENCARGADO", q(h, "select NV_MOTIVO from NOVENTA"));
    }

    @Test
    public void job63_noteListsTheOrderAndDeletesALineAndTheOrder() throws Exception {
        AppHost h = visit();
        order(h, 3, 2);
        note(h);
        assertEquals("Pedido Actual", h.text("titulo"));
        assertTrue(h.screen(), h.screen().contains("AGUA NATURAL 600ML | Cantidad #3 SubTotal $30 Folio PREVENTA"));
        assertEquals("5", h.text("l_cant"));
        assertEquals("61", h.text("l_total"));
        h.answer("Si");
        h.pick("listview1", "AGUA", true);
        assertEquals("120", ProductosTest.stock(h, "P001"));
        assertEquals("10,P001,-3.0", q(h, "select * from INVENT_X_ENVIAR"));
        assertEquals("2,31", h.text("l_cant") + "," + h.text("l_total"));
        assertEquals("2,31", q(h, "select PC_NOART, PC_MONTO from PEDIDO_CLIENTE"));
        h.answer("Si");
        h.click("borra");
        assertEquals("", q(h, "select * from PEDIDO"));
        assertEquals("96", ProductosTest.stock(h, "P002"));
        assertEquals("0,0", h.text("l_cant") + "," + h.text("l_total"));
        h.click("regresar");
        assertTrue(h.has("la_cuenta"));
    }

    @Test
    public void job63_discountChangesTheTotalsAndIsUndone() throws Exception {
        AppHost h = visit();
        order(h, 2, 0);
        note(h);
        // The page keeps b_desc hidden on every refresh; its click gives or takes back the discount.
        View desc = (View) h.mainPage()._nota._b_desc.getObject();
        h.answer("Si");
        desc.performClick();
        h.settle();
        assertEquals("19,5", q(h, "select PE_COSTO_TOT, PE_DESC from PEDIDO"));
        assertEquals("19", h.text("l_total"));
        h.answer("No");
        desc.performClick();
        h.settle();
        assertEquals("19", q(h, "select PE_COSTO_TOT from PEDIDO"));
        h.answer("Si");
        desc.performClick();
        h.settle();
        assertEquals("20,0", q(h, "select PE_COSTO_TOT, PE_DESC from PEDIDO"));
        assertEquals("2,20", q(h, "select PC_NOART, PC_MONTO from PEDIDO_CLIENTE"));
    }

    @Test
    public void noteOfASavedOrderCannotBeEdited() throws Exception {
        AppHost h = visit();
        order(h, 2, 0);
        h.mainPage()._skmt.ExecNonQuery("update kmt_info set gestion = 2 where CAT_CL_CODIGO = '10001'");
        note(h);
        assertFalse(h.view("borra").isEnabled());
        h.pick("listview1", "AGUA", true);
        assertTrue(h.toasts.contains("Pedido guardado, NO se puede editar."));
        assertEquals("2", q(h, "select PE_CANT from PEDIDO"));
    }

    @Test
    public void job64_historyListsThePastPurchasesWithTotals() throws Exception {
        AppHost h = visit();
        h.back();
        h.click("hist");
        assertEquals("Acumulado", h.text("titulo"));
        String s = h.screen();
        assertTrue(s, s.contains("PAPAS CON SAL 45G | Cantidad #6 SubTotal $84"));
        assertTrue(s, s.contains("REFRESCO COLA 600ML | Cantidad #"));
        assertEquals("24,363", h.text("l_cant") + "," + h.text("l_total"));
        assertFalse(h.has("borra"));
        h.pick("listview1", "PAPAS", false);
        assertTrue(h.has("listview2"));
        h.pick("listview2", "20", false);
        assertTrue(h.has("listview1"));
        h.click("regresar");
        assertTrue(h.has("la_cuenta"));
    }

    /** Shows the single-product page for the product the catalogue's pick leaves in PROID, as its opener did. */
    static void single(AppHost h) throws Exception {
        b4xpages._showpage(h.mainPage().ba, "Pedidos");
        h.settle();
    }

    @Test
    public void job65_singleProductSavesTheQuantityAndLowersTheStock() throws Exception {
        AppHost h = visit();
        h.mainPage()._skmt.ExecNonQuery("insert into PROID values ('AGUA NATURAL 600ML')");
        single(h);
        assertEquals("P001,120", h.text("l_proid") + "," + h.text("l_bodega"));
        assertFalse(h.has("desc_promo"));
        h.type("cantidad", "121");
        String[] said = ok(h);
        h.click("guardar");
        assertEquals("Exede la existencia", said[0]);
        assertEquals("", q(h, "select * from PEDIDO"));
        h.type("cantidad", "4");
        h.click("guardar");
        assertEquals("10,40,4,P001,10001,PREVENTA", q(h,
                "select PE_CEDIS, PE_COSTO_TOT, PE_CANT, PE_PROID, PE_CLIENTE, PE_FOLIO from PEDIDO"));
        assertEquals("116", ProductosTest.stock(h, "P001"));
        assertEquals("10,P001,4", q(h, "select * from INVENT_X_ENVIAR"));
        assertEquals("2", q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10001'"));
        assertTrue(h.has("lv_catalogos"));
    }

    @Test
    public void singleProductPromoDetailOpensThePromotion() throws Exception {
        AppHost h = visit();
        h.pick("lv_catalogos", "PROMOS", false);
        h.pick("lv_promos", "PROMO REFRESCO", false);
        single(h);
        assertEquals("PROMOS,5", h.text("l_marca") + "," + h.text("l_bodega"));
        h.click("desc_promo");
        assertEquals("PAQ001", q(h, "select * from PROIDID"));
        assertEquals("Promocion: \nPAQ001\nPROMO REFRESCO 3 + 1 AGUA", h.text("l_promodesc"));
    }
}
