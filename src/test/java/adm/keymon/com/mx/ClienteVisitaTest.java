/*
 * Robolectric tests that drive the client visit page the way a seller would, from opening a client
 * in the clients list through to the sale being sent. visit logs in, loads the day and waits for
 * five rows in kmt_info before opening a client by name. order, pay and reopen replay the usual
 * sequences of taps. q and blob read the app's kmt.db through a fresh connection, and srv reads
 * the server's tables, each flattened to a string so a whole table can be compared with one
 * assertEquals. Each test starts its own AppHost, and the server behind the static AppHost.server
 * is what srv inspects.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 40-45, 51 and 52: the client visit page, from the clients list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class ClienteVisitaTest {
    /** Logs in, loads the day of route 501 and opens the client's row of the clients list. */
    static AppHost visit(String client) throws Exception {
        AppHost h = AppHost.start();
        h.login();
        h.loadDay();
        // The day's clients can arrive after the load panel says LISTO: wait for them, as a person would.
        h.waitFor(() -> q(h, "select count(*) from kmt_info").equals("5"), 10000);
        // The clients list opens in day mode, and the client row is found by its name text, so the
        // name must be one of the day's clients.
        h.click("hacer_ped");
        h.click(client);
        return h;
    }

    /** Takes both photos, orders that many pieces of water on the products page and accepts the order. */
    static void order(AppHost h, int pieces) {
        // The first press stores the store photo and the second stores the seller photo (job 41
        // checks both steps). The 300 ms advance lets the page move on to the catalogs list before
        // it is picked.
        h.click("b_foto_inci");
        h.click("b_foto_inci");
        h.advance(Duration.ofMillis(300));
        h.pick("lv_catalogos", "CATALOGO", false);
        // With the water product, order(h, 3) totals 30 in job 44, so each piece counts 10.
        ProductosTest.tap(h, "AGUA", "b_prodmas", pieces);
        h.click("b_terminar1");
        h.click("b_aceptar");
    }

    /** Pays the client's pending notes in full from the payment panel. */
    static void pay(AppHost h, String amount) {
        h.click("b_cxc");
        h.type("et_abono", amount);
        // The reply is set before the click that raises the confirmation box, so this order of
        // calls matters. Paying 120.5 for client 10002 clears its whole pending total (job 43).
        h.answer("Guardar");
        h.click("b_abono");
    }

    /** The local rows, as "a,b;c,d". */
    static String q(AppHost h, String sql) {
        // Flag 0 is OPEN_READWRITE. A new connection on each call, closed by try-with-resources,
        // sees whatever the app has committed so far.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null, 0);
             Cursor c = db.rawQuery(sql, null)) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++)
                    sb.append(i == 0 ? (sb.length() == 0 ? "" : ";") : ",").append(c.getString(i));
            return sb.toString();
        }
    }

    /** The server's rows, as "a,b;c,d". */
    static String srv(String sql) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Every row is closed with ';' and the last one is cut off, giving the same "a,b;c,d"
        // shape as q. Values go through String.valueOf, so a null becomes "null".
        for (Object[] r : AppHost.server.query(sql)) {
            for (int i = 0; i < r.length; i++)
                sb.append(i == 0 ? "" : ",").append(r[i]);
            sb.append(';');
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }

    /**
     * Returns the first column of the first row and expects the query to return at least one row.
     */
    static byte[] blob(AppHost h, String sql) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(h.app.getFilesDir(), "kmt.db").getPath(), null, 0);
             Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getBlob(0);
        }
    }

    @Test
    public void job40_cardShowsTheClientTotalsNotesAndWarnings() throws Exception {
        AppHost h = visit("MISCELANEA DON PEPE");
        // After the warning is dismissed, the test goes back to the list, sets a fix and opens the
        // client again, so the card is built with the new position.
        h.answerNow("OK");
        h.back();
        h.gps(19.4215, -99.1601);
        h.click("MISCELANEA DON PEPE");
        assertEquals("10002", h.text("la_cuenta"));
        assertEquals("CALLE DURANGO 45", h.text("la_calle"));
        assertEquals("JOSE HERNANDEZ", h.text("l_atiende"));
        assertEquals("205.02", h.text("la_saldotot"));
        // The pattern expects the fix's accuracy of 5 m and a whole-metre distance to the client's
        // stored point.
        assertTrue(h.text("la_gps"), h.text("la_gps").matches("GPS 19.4215, -99.1601 \\(5 m\\) a \\d+ m del cliente"));
        assertTrue(h.has("b_cxc"));
        assertEquals("La venta sera en efectivo por que hay un pagare pendiente de pago", h.dialog());
        // The gestion label has no name lookup here, so it is read through the page object's
        // field.
        assertEquals("Pre-venta", ((android.widget.TextView) h.mainPage()._cliente._gest.getObject()).getText().toString());
    }

    @Test
    public void job41_storeAndSellerPhotosThenTheOrder() throws Exception {
        AppHost h = visit("ABARROTES LA ESPERANZA");
        h.click("b_foto_inci");
        assertEquals("Foto usuario", h.text("b_foto_inci"));
        // After the first photo there is one FOTOINICIAL row holding route, warehouse and user,
        // and its FOTO2 is still null (1 means true).
        assertEquals("501,10,VENDEDOR1,1", q(h, "select RUTAA, ALMACEN, USUARIO, FOTO2 is null from FOTOINICIAL"));
        h.click("b_foto_inci");
        byte[] store = blob(h, "select FOTO from FOTOINICIAL"), seller = blob(h, "select FOTO2 from FOTOINICIAL");
        // The reduced copies: the 16x12 picture scaled to fit 450x600.
        assertEquals(450, BitmapFactory.decodeByteArray(store, 0, store.length).getWidth());
        // The 16x12 picture scaled into 450x600 takes the width factor 450/16 = 28.125, so its
        // height is 12 x 28.125 = 337.5, which rounds to 338.
        assertEquals(338, BitmapFactory.decodeByteArray(seller, 0, seller.length).getHeight());
        assertTrue(h.has("lv_catalogos"));
        // A plain visit starts in pre-sale mode. Only the on-board button switches to VENDA (job
        // 42).
        assertEquals("PREVENTA", h.mainPage()._tipo_venta);
    }

    @Test
    public void job42_onBoardSaleNeedsOnBoardStock() throws Exception {
        AppHost h = visit("ABARROTES LA ESPERANZA");
        // The page keeps the button hidden on every appearance, so it is pressed here directly.
        assertFalse(h.has("b_ventaabordo"));
        // The view is taken from the page object because has() reports it hidden.
        View b = (View) h.mainPage()._cliente._b_ventaabordo.getObject();
        // The day's load brings only promotions into the on-board stock (CAT_GUNAPROD2).
        b.performClick();
        h.settle();
        assertEquals("No puedes hacer venta porque no tienes inventario abordo", h.dialog());
        h.answerNow("OK");
        // One on-board row with quantity 5 is enough for the second press to pass the stock check.
        h.mainPage()._skmt.ExecNonQuery("insert into CAT_GUNAPROD2 (CAT_GP_ID, CAT_GP_TIPO, CAT_GP_ALMACEN) values ('P001', 'BEBIDAS', 5)");
        b.performClick();
        h.settle();
        assertEquals("VENTA", h.mainPage()._tipo_venta);
        assertTrue(h.has("lv_catalogos"));
    }

    @Test
    public void job43_paymentUpToThePendingTotal() throws Exception {
        AppHost h = visit("MISCELANEA DON PEPE");
        h.answerNow("OK");
        h.click("b_cxc");
        // Client 10002's pending note and its total are what the payment panel shows.
        assertEquals("N-0002", h.text("l_folio"));
        assertEquals("120.5", h.text("l_montoabonostotal"));
        // 120.51 is one cent over the total, so it must be refused.
        h.type("et_abono", "120.51");
        h.click("b_abono");
        assertEquals("El monto a abonar no puede ser mayor que el monto total", h.dialog());
        h.answerNow("OK");
        // The refused amount leaves ABONOS empty.
        assertEquals("", q(h, "select * from ABONOS"));
        pay(h, "120.5");
        // a_enviado stays null until the payment is sent (job 52 waits for it to become 1).
        assertEquals("VENDEDOR1,501,10002,120.5,null", q(h, "select a_usuario, a_ruta, a_cliente, a_abono, a_enviado from ABONOS"));
        assertTrue(h.toasts.contains("Abono guardado"));
        // Once a payment is stored, the panel does not open again for the same client.
        h.click("b_cxc");
        assertEquals("Este cliente ya tiene un pago capturado", h.dialog());
    }

    @Test
    public void job44_saleOnCreditStoresThePromissoryNote() throws Exception {
        AppHost h = visit("MISCELANEA DON PEPE");
        h.answerNow("OK");
        // Paying the note first clears it, so the sale may go on credit. Without the payment, the
        // next test shows the credit panel being skipped.
        pay(h, "120.5");
        order(h, 3);
        assertEquals("30", h.text("l_total"));
        // The SI reply is set before guardar raises the credit question.
        h.answer("SI");
        h.click("guardar");
        assertEquals("Limite de credito: $1500", h.text("l_limite"));
        // The note amount is prefilled with the pre-sale total of 30, which is also its upper
        // bound.
        assertEquals("30", h.text("et_montoacredito"));
        h.type("et_montoacredito", "31");
        h.click("b_acred");
        assertEquals("El monto del pagare no puede ser mayor a la preventa registrada", h.dialog());
        h.answerNow("OK");
        assertEquals("", q(h, "select * from PAGARES"));
        h.type("et_montoacredito", "25");
        h.click("b_acred");
        assertEquals("10,501,25,VENDEDOR1,10002", q(h, "select PA_ALMACEN, PA_RUTA, PA_MONTO, PA_USUARIO, PA_CLIENTE from PAGARES"));
        // Storing the note sets the client's gestion to 2 and moves on to the payment-type panel.
        assertEquals("2", q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10002'"));
        assertFalse(h.has("p_credito"));
        assertTrue(h.has("p_tipopago"));
    }

    @Test
    public void job44_withTheNoteUnpaidTheSaleIsSavedAsCash() throws Exception {
        AppHost h = visit("MISCELANEA DON PEPE");
        assertEquals("La venta sera en efectivo por que hay un pagare pendiente de pago", h.dialog());
        h.answerNow("OK");
        order(h, 3);
        // With the note unpaid, guardar goes straight to the payment type and never shows
        // p_credito.
        h.click("guardar");
        assertEquals("2", q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10002'"));
        assertFalse(h.has("p_credito"));
        assertTrue(h.has("p_tipopago"));
    }

    @Test
    public void job45_paymentMethodAndTicketType() throws Exception {
        AppHost h = visit("ABARROTES LA ESPERANZA");
        order(h, 2);
        h.click("guardar");
        // A client without credit goes straight to the payment method.
        assertEquals("2", q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10001'"));
        h.click("b_acept_tp");
        // Accepting with no method chosen only warns, and PEDIDO keeps a null PE_TIPOPAGO.
        assertEquals("Selecciona un metodo de pago.", h.dialog());
        h.answerNow("OK");
        assertEquals("null", q(h, "select PE_TIPOPAGO from PEDIDO"));
        h.check("rb_tarjetadebito", true);
        h.type("et_com_tp", "terminal 2");
        // With chb_impreso checked, PE_TICKET is stored as CORREO and the ticket leaves by an
        // ACTION_SEND intent.
        h.check("chb_impreso", true);
        h.click("b_acept_tp");
        assertEquals("TARJETA DE DEBITO,terminal 2,CORREO", q(h, "select PE_TIPOPAGO, PE_COMENTARIO, PE_TICKET from PEDIDO"));
        // The 600 ms advance lets the send intent be fired before the last recorded intent is
        // read.
        h.advance(Duration.ofMillis(600));
        Intent mail = h.otherIntents.get(h.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Adjunto encontrar\u00e1 el ticket de venta", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(String.valueOf(mail.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith(".pdf"));
    }

    /**
     * The exact text of the leave prompt. answerOnceReplied replies only to a box with this
     * message.
     */
    static final String LEAVE = "Va salir sin haber guardado la venta, si continua, la venta se BORRARA.\n\n"
            + "\u00bfEsta seguro que desea continuar?";

    /** Out through a new client's page and back to ABARROTES LA ESPERANZA from the list. */
    static void reopen(AppHost h) {
        // Going through the new-client page and back brings the list up again, and the pick
        // reopens client 10001's page with its unsaved order still pending.
        h.click("nuevo");
        h.click("cancela");
        h.click("hacer_ped");
        h.pick("listview1", "10001", false);
    }

    @Test
    public void job51_leavingAsksBeforeDeletingTheOrderAndGivesTheStockBack() throws Exception {
        AppHost h = visit("ABARROTES LA ESPERANZA");
        // With no order the page closes without a prompt, and the list shows again.
        h.back();
        assertTrue("no order: leaves without asking", h.has("customlistview1"));
        h.click("ABARROTES LA ESPERANZA");
        order(h, 3);
        // P001 starts at 120 in CAT_GUNAPROD, and ordering 3 pieces takes its stock to 117.
        assertEquals("117", q(h, "select CAT_GP_ALMACEN from CAT_GUNAPROD where CAT_GP_ID = 'P001'"));
        reopen(h);
        // The reply is set first, then back raises the prompt. Borrar Venta gives the 3 pieces
        // back (120), deletes PEDIDO and resets gestion to 0.
        h.answerOnceReplied(LEAVE, "Borrar Venta");
        h.back();
        assertTrue(h.toasts.contains("Venta Borrada"));
        assertEquals("120", q(h, "select CAT_GP_ALMACEN from CAT_GUNAPROD where CAT_GP_ID = 'P001'"));
        assertEquals("", q(h, "select * from PEDIDO"));
        assertEquals("0", q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10001'"));
        assertTrue(h.has("customlistview1"));
    }

    @Test
    public void job51_savingFromTheLeavePromptStaysForThePaymentType() throws Exception {
        AppHost h = visit("ABARROTES LA ESPERANZA");
        order(h, 2);
        reopen(h);
        // Guardar Venta keeps the visit page open on the payment-type panel instead of leaving.
        h.answerOnceReplied(LEAVE, "Guardar Venta");
        h.back();
        assertEquals("10001", h.text("la_cuenta"));
        assertTrue(h.has("p_tipopago"));
        h.check("rb_efectivo", true);
        h.click("b_acept_tp");
        // PE_ENVIO_OK turns 1 once the order reaches the server, so the server's tables are read
        // only after that.
        h.waitFor(() -> q(h, "select PE_ENVIO_OK from PEDIDO").equals("1"), 10000);
        assertEquals("10001,2,EFECTIVO", srv("select PE_CLIENTE, PE_CANT, PE_TIPOPAGO from PEDIDO"));
        assertTrue(h.has("customlistview1"));
    }

    @Test
    public void job52_theSaleOfAClientOnlyInTheRoutesFullListIsSentToo() throws Exception {
        AppHost h = visit("ABARROTES LA ESPERANZA");
        h.back();
        // b_buscar switches to the route's full list, the only place client 10005 appears.
        h.click("b_buscar");
        h.pick("listview1", "10005", false);
        order(h, 2);
        h.click("guardar");
        h.check("rb_efectivo", true);
        h.click("b_acept_tp");
        h.waitFor(() -> q(h, "select PE_ENVIO_OK from PEDIDO").equals("1"), 10000);
        assertEquals("10005,2,EFECTIVO", srv("select PE_CLIENTE, PE_CANT, PE_TIPOPAGO from PEDIDO"));
        assertTrue(h.has("customlistview1"));
    }

    @Test
    public void job52_sendsPendingOrdersPaymentsAndNewClients() throws Exception {
        AppHost h = visit("MISCELANEA DON PEPE");
        h.answerNow("OK");
        pay(h, "120.5");
        order(h, 3);
        // A new client of an earlier version, still waiting in CLIENTE_NUEVO (nothing here fills that table).
        h.mainPage()._skmt.ExecNonQuery("insert into CLIENTE_NUEVO (CN_ID_CLIENTE, CN_NOMBRE) values ('N1', 'TIENDA NUEVA')");
        // NO turns down credit, so guardar goes to the payment type.
        h.answer("NO");
        h.click("guardar");
        h.check("rb_efectivo", true);
        // Accepting makes the ticket (job 47), which ends the sale.
        h.click("b_acept_tp");
        // All four sent flags must be 1 before the server's rows are compared. Until then some
        // tables may still be unsent.
        h.waitFor(() -> q(h, "select CN_enviado from CLIENTE_NUEVO").equals("1")
                && q(h, "select PE_ENVIO_OK from PEDIDO").equals("1") && q(h, "select PC_ENVIO_OK from PEDIDO_CLIENTE").equals("1")
                && q(h, "select a_enviado from ABONOS").equals("1"), 10000);
        assertTrue(h.has("customlistview1"));
        // The two server results are joined with ';' so both tables are checked in one assertion.
        assertEquals("10002,3,EFECTIVO;10002,3,30", srv("select p.PE_CLIENTE, p.PE_CANT, p.PE_TIPOPAGO from PEDIDO p")
                + ";" + srv("select PC_CLIENTE, PC_NOART, PC_MONTO from PEDIDO_CLIENTE"));
        assertEquals("10002,120.5", srv("select A_CLIENTE, A_ABONO from ABONOS"));
        assertEquals("N1,TIENDA NUEVA,501", srv("select CN_ID_CLIENTE, CN_NOMBRE, CN_RUTA from CLIENTE_NUEVO"));
    }
}
