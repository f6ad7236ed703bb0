/*
 * Robolectric tests that drive the app through an AppHost from the client visit page onward:
 * printing the pre-sale ticket on a paired printer, opening it as a PDF, the store survey, the
 * "where do you buy" survey, the alias form, and the map and new-client buttons. Most tests start
 * from ordered(), which reuses ClienteVisitaTest helpers to open a client, get past the survey and
 * place an order. Checks then read screen text, printed output, captured intents, and database
 * rows through ClienteVisitaTest.q. until() is the shared wait for dialogs that only appear after
 * the app's timed printer steps.
 */
package adm.keymon.com.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 46-50 and 53: tickets, surveys and the other ways on from the client visit page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class ClienteTicketTest {
    /**
     * Address handed to h.printer() to pair a printer, and the value expected under the MACIMP
     * variable once a ticket has been printed.
     */
    static final String MAC = "00:11:22:33:44:55";

    /** Opens the client, answers the store survey with its first answers (a Mini-Super) and orders that many pieces. */
    static AppHost ordered(String client, int pieces) throws Exception {
        AppHost h = ClienteVisitaTest.visit(client);
        // Three presses get past the survey pages, keeping each page's preselected answer, before
        // the order is placed.
        for (int i = 0; i < 3; i++)
            h.click("Continuar");
        ClienteVisitaTest.order(h, pieces);
        return h;
    }

    /** Lets time pass until the dialog with that message shows (printing waits for the printer in 1 s steps). */
    static void until(AppHost h, String message) throws InterruptedException {
        // Runs at most 100 rounds of 200 ms of app time, so 20 s in all, with a short real sleep
        // so background work can run between steps. The loop ends as soon as the dialog matches;
        // if it never does, the assertion below reports the last dialog shown.
        for (int i = 0; i < 100 && !message.equals(h.dialog()); i++) {
            Thread.sleep(10);
            h.advance(Duration.ofMillis(200));
        }
        assertEquals(message, h.dialog());
    }

    @Test
    public void job46_printsTheTicketOnThePairedPrinterAndAgainOnRequest() throws Exception {
        AppHost h = ordered("ABARROTES LA ESPERANZA", 2);
        h.printer(MAC);
        h.click("b_imp");
        until(h, "Deseas imprimir de nuevo el ticket?");
        String t = h.printed();
        assertTrue(t, t.startsWith("ADM Distribuciones\n"));
        assertTrue(t, t.contains("Vendedor:VENDEDOR1\nTienda: ABARROTES LA ESPERANZA\nID.Cliente: 10001\n"));
        assertTrue(t, t.contains("-----------PREVENTA-----------\nCant.      Precio        Importe\n"
                + "------------------------------\nAGUA NATURAL 600ML\n2            10            20\n"));
        assertTrue(t, t.contains("Total preventa:   $20\nTotal articulos preventa:   2\n"));
        assertTrue(t, t.contains("--COMPROBANTE FISCAL, SOLO ES-\n--------INFORMATIVO-----------\n"));
        assertEquals(MAC, ClienteVisitaTest.q(h, "select CAT_VA_VALOR from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'MACIMP'"));
        h.answerNow("SI");
        h.settle();
        until(h, "Deseas imprimir de nuevo el ticket?");
        // One print plus one reprint leaves the total line in the output twice, so splitting on it
        // gives three pieces.
        assertEquals(3, h.printed().split("Total preventa:   \\$20").length);
        h.answerNow("NO");
        h.settle();
        // Printed before it was saved: the seller stays on the client to save, and nothing is sent.
        assertEquals("10001", h.text("la_cuenta"));
        assertEquals("0", ClienteVisitaTest.q(h, "select gestion from kmt_info where CAT_CL_CODIGO = '10001'"));
        assertEquals("0", ClienteVisitaTest.q(h, "select PE_ENVIO_OK from PEDIDO"));
    }

    @Test
    public void job46_withoutAPairedPrinterNothingIsPrintedOrStored() throws Exception {
        AppHost h = ordered("ABARROTES LA ESPERANZA", 2);
        h.click("b_imp");
        until(h, "Deseas imprimir de nuevo el ticket?");
        // An empty result means no matching row, so no printer address was stored when nothing was
        // paired.
        assertEquals("", ClienteVisitaTest.q(h, "select * from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'MACIMP'"));
        assertFalse(h.toasts.contains("Impresora conectada"));
        // The printer is paired only now, so answering SI retries the print and it succeeds.
        h.printer(MAC);
        h.answerNow("SI");
        h.settle();
        until(h, "Deseas imprimir de nuevo el ticket?");
        assertTrue("once paired, the reprint goes out", h.printed().contains("Total preventa:   $20"));
    }

    /** The text shown by the PDF's page streams (inflated), one string per line. */
    static String pdfText(byte[] pdf) throws Exception {
        // ISO-8859-1 maps each byte to one char, so match offsets in raw are also byte offsets
        // into pdf.
        String raw = new String(pdf, StandardCharsets.ISO_8859_1);
        StringBuilder out = new StringBuilder();
        // Each compressed page stream starts right after this header. The inflater reads from that
        // offset until the deflate data ends, so the bytes after the stream are never consumed.
        Matcher m = Pattern.compile("/Filter /FlateDecode >>\nstream\n").matcher(raw);
        while (m.find()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            new InflaterInputStream(new java.io.ByteArrayInputStream(pdf, m.end(), pdf.length - m.end())).transferTo(page);
            // Matches each literal string drawn with Tj, allowing backslash escapes inside it. The
            // replaceAll drops each escaping backslash, so "(Total \(x\)) Tj" yields "Total (x)".
            Matcher s = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\) Tj").matcher(page.toString(StandardCharsets.ISO_8859_1));
            while (s.find())
                out.append(s.group(1).replaceAll("\\\\(.)", "$1")).append('\n');
        }
        return out.toString();
    }

    @Test
    public void job47_preSaleTicketPdfOpensInTheViewer() throws Exception {
        AppHost h = ordered("ABARROTES LA ESPERANZA", 2);
        h.longClick("label20");
        // The most recent captured intent is the one sent by the long click.
        Intent viewer = h.otherIntents.get(h.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        String name = viewer.getData().getLastPathSegment();
        // The PDF is shared through the app's content provider under shared/, and the next line
        // reads the same file from the app's files directory.
        assertEquals("content://adm.keymon.com.mx.provider/shared/" + name, viewer.getData().toString());
        byte[] pdf = Files.readAllBytes(new File(h.app.getFilesDir(), "shared/" + name).toPath());
        String raw = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(raw.startsWith("%PDF-1.4") && raw.endsWith("%%EOF\n"));
        assertTrue("the logo, as a JPEG", raw.contains("/Subtype /Image /Width 200 /Height 100 /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode"));
        assertTrue(raw.contains("/BaseFont /Helvetica /Encoding /WinAnsiEncoding"));
        String t = pdfText(pdf);
        assertTrue(t, t.startsWith("ADM Distribuciones\n"));
        assertTrue(t, t.contains("Tienda: ABARROTES LA ESPERANZA\nID.Cliente: 10001\n"));
        assertTrue(t, t.contains("AGUA NATURAL 600ML\n2") && t.contains("Total preventa:   $20\nTotal articulos preventa:   2\n"));
    }

    @Test
    public void job48_storeSurveyStoresEachAnswerAndIsAskedOnce() throws Exception {
        AppHost h = ClienteVisitaTest.visit("ABARROTES LA ESPERANZA");
        assertTrue(h.has("¿Se puede acceder a la mercancía?"));
        h.click("Continuar");
        h.check("No tiene pasillos o solo uno central", true);
        h.click("Continuar");
        h.click("Continuar");
        assertTrue(h.toasts.contains("Miscelanea"));
        h.click("Continuar");
        assertFalse(h.has("Continuar"));
        // q joins columns with commas and rows with semicolons. Only questions 1, 2, 3 and 6 get
        // rows, and question 2 holds the checked answer instead of its default.
        assertEquals("501,10,10001,1,Si se pude acceder;501,10,10001,2,No tiene pasillos o solo uno central;"
                        + "501,10,10001,3,Si;501,10,10001,6,Si, tiene sistema de computo para cobro",
                ClienteVisitaTest.q(h, "select Q_RUTA, Q_ALMACEN, Q_IDCLIENTE, Q_IDPREGUNTA, Q_RESPUESTA from CUESTIONARIO order by Q_IDPREGUNTA"));
        // Leaving and reopening the same client shows that the stored answers keep the survey from
        // being asked again.
        h.back();
        h.click("ABARROTES LA ESPERANZA");
        assertEquals("10001", h.text("la_cuenta"));
        assertFalse("an answered client is not asked again", h.has("Continuar"));
    }

    @Test
    public void job49_whereDoYouBuyNeedsAnAnswer() throws Exception {
        AppHost h = ordered("ABARROTES LA ESPERANZA", 1);
        // Dismisses the dialog shown after ordering so the survey's buttons can be reached.
        h.answer("OK");
        h.click("b_e_next");
        // Pressing next with no option chosen stores nothing and stays on the survey.
        assertEquals("", ClienteVisitaTest.q(h, "select * from HIST_ENCUESTA"));
        h.check("rb1", true);
        // Checking rb2 after rb1 leaves AUTOSERVICIO as the answer shown and saved.
        h.check("rb2", true);
        assertEquals("AUTOSERVICIO", h.text("e_res_e"));
        h.click("b_e_next");
        assertEquals("10001,AUTOSERVICIO,DONDE", ClienteVisitaTest.q(h, "select HE_CLIE, HE_RES, HE_TIPO from HIST_ENCUESTA"));
        assertTrue(h.has("lv_catalogos"));
    }

    @Test
    public void job50_facebookAliasIsRegisteredWithItsLine() throws Exception {
        AppHost h = ordered("ABARROTES LA ESPERANZA", 1);
        h.type("i_compra", "abarrotes.esperanza");
        h.click("b_guarda_c");
        // The row holds the client, the alias, and the same route and warehouse values seen in the
        // survey rows.
        assertEquals("10001,abarrotes.esperanza,501,10", ClienteVisitaTest.q(h, "select * from HIST_FACE"));
        // Saving the alias also adds an order line for this product: 2 pieces at 0.01 each.
        assertEquals("10001,2,0.01,4", ClienteVisitaTest.q(h,
                "select PE_CLIENTE, PE_CANT, PE_COSTOU, PE_CEDIS from PEDIDO where PE_PRONOMBRE = 'KNORR RINDE MAS 70 GR'"));
        assertFalse(h.has("panel1"));
    }

    @Test
    public void job53_newClientOrMapFromTheClientPage() throws Exception {
        AppHost h = ordered("ABARROTES LA ESPERANZA", 1);
        h.click("b_mapa");
        assertTrue(h.top() instanceof mapa_rutas);
        // The route map opens with three markers, and going back returns to the same client.
        assertEquals(3, h.markers().size());
        h.back();
        assertEquals("10001", h.text("la_cuenta"));
        // The new-client button opens a form that has a cancel control.
        h.click("nuevo");
        assertTrue(h.has("cancela"));
    }
}
