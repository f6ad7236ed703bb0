/*
 * Runs the client-visit page of a B4XPages app. When the page appears it reads the one client
 * listed in CUENTAA from the local SQLite database kmt.db, fills the labels, shows credit and GPS
 * state, starts the store-type survey and readies the printer and camera. A visit then ends
 * through a chain of calls. The camera's two photos lead to the products page. Guardar_Click
 * settles credit (a note in PAGARES), and _guardaventa rebuilds the order header and opens the
 * payment-type panel. b_acept_tp stores the method and has _pdfgenerar make the ticket, and
 * _guadaventa2 sends unsent rows through dbrequestmanager and returns to Clientes. Replies reach
 * _jobdone, which marks the matching local rows as sent by reading each request's tag. Printing,
 * dialogs and permission requests run as resumable subs that pause and resume later, while the
 * cursors _c and _s and the global DateTime format are shared by nearly every method.
 */
package adm.keymon.com.mx;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;

import com.rootsoft.togglelibrary.ToggleLibrary;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_cliente
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {
    /**
     * Shared by all instances: the first _initialize fills it by reflection with this class's
     * subs, later instances reuse it, and BA looks event subs up here when callSub answers
     * SubNotFound.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA for this instance only while ba is null, so calling _initialize again keeps
     * the same BA but still reruns class_globals, which replaces every view wrapper and resets
     * every field to its starting value.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_cliente");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // When BA reports shell mode, class_globals is called by reflection; otherwise it is
        // raised as the class_globals event, which BA resolves through htSubs.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", c_cliente.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * Left null here; the resumable subs reach Common's static members through it, which Java resolves
 * by the declared type without using the value.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Root view handed to B4XPage_Created; appear sizes the camera and payment-type panels to its
 * height and width and centres the payment and credit panels on its width.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_cliente = null;
/**
 * Sends commands and queries to the remote database; appear initializes it with
 * starter._dbreqserver and this page as target, so every reply arrives in _jobdone.
 */
public adm.keymon.com.mx.dbrequestmanager _reqmanager = null;
/**
 * Command object for remote requests; most senders replace it with a new instance before setting
 * Name and Parameters, while the piezas reply path only re-initializes the current one.
 */
public adm.keymon.com.mx.dbrequestmanager._dbcommand _cmd = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public adm.keymon.com.mx.fileprovider _provider = null;
public anywheresoftware.b4a.gps.GPS _g = null;
/**
 * Internal files folder, set in B4XPage_Created; kmt.db is copied there from the assets on first
 * run and opened from there.
 */
public String _ruta = "";
/**
 * This page's own connection to kmt.db in _ruta. Many statements in this class go through
 * b4xpages._mainpage(ba)._skmt or starter._skmt instead, so each statement's handle is worth
 * checking before changing it.
 */
public anywheresoftware.b4a.sql.SQL _skmt = null;
/**
 * Account read from the first row of cuentaa by b_guarda_c.
 */
public String _clie_id = "";
/**
 * Date and time strings of the last stamp. Their form depends on the last DateTime.setDateFormat
 * and setTimeFormat call made anywhere, which is why each method sets the formats first:
 * MM/dd/yyyy and HH:mm:ss for records, ddMMyyyy and HHmmss for PDF file names.
 */
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
/**
 * Text of the TOTAL_CLIE sum of the client's order lines; it is null when the client has no lines.
 */
public String _total_cliente = "";
/**
 * Client's stored latitude and longitude as text. Appear writes "0" when the column is empty or
 * shorter than 5 characters, and _gps_locationchanged measures a distance only when neither is
 * "0".
 */
public String _m_lat = "";
public String _m_lon = "";
/**
 * Initialized in B4XPage_Created with the event prefix BlueTeeth.
 */
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
/**
 * Serial connection set up in B4XPage_Created with the event prefix Printer; _startprinter
 * connects it and Printer_Connected reports the outcome.
 */
public anywheresoftware.b4a.objects.Serial _cmp20 = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
public anywheresoftware.b4a.objects.collections.List _l = null;
/**
 * Working values for column padding on printed and PDF tickets: _tamano is the width taken by a
 * row's numbers, _espacio the spaces left, and _blanco the padding string built from it. The
 * ticket code resets all three around each row.
 */
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
public String _cuenta = "";
/**
 * Starts as PREVENTA; the flows set the main page's _tipo_venta, which the products page reads.
 */
public String _tipo_venta = "";
/**
 * Printer address for _startprinter, copied from starter._mac_impresora; "0" or "" makes
 * _startprinter fall back to the first paired device.
 */
public String _mac_impresora = "";
/**
 * Ticket printer used by both printing subs; appear initializes it with the event prefix Printer1,
 * so its connection result arrives in _printer1_connected.
 */
public adm.keymon.com.mx.escposprinter _printer1 = null;
/**
 * Cursors shared across methods. Each use reassigns them, so a method must read what it needs
 * before calling another method that may replace them.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _s = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dd = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_cuenta = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_nombre = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_calle = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_numero = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_nint = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_edo = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_pob = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_col = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_cp = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_zona = null;
public anywheresoftware.b4a.objects.ButtonWrapper _gest = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_saldotot = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_saldooper = null;
/**
 * Set true by _printer1_connected or by a print wait loop that gives up; the loops clear it after
 * their wait, so each print waits for a fresh connection.
 */
public boolean _impresoraconectada = false;
public anywheresoftware.b4a.objects.ButtonWrapper _tels = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _tar = null;
/**
 * Counts failed printer connections; the second failure clears the stored address.
 */
public int _errorimpresora = 0;
public anywheresoftware.b4a.objects.LabelWrapper _la_comm = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_actdte = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_usuario = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_resultado = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_entre1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_entre2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_atiende = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_atiende2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _datos = null;
public anywheresoftware.b4a.objects.ButtonWrapper _guardar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _nuevo = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _s2 = null;
public String _res = "";
public anywheresoftware.b4a.sql.SQL.CursorWrapper _credi = null;
public anywheresoftware.b4a.objects.ButtonWrapper _hist = null;
public String _monto_compra = "";
public String _meta = "";
public String _meta2 = "";
public String _verifica = "";
public anywheresoftware.b4a.objects.LabelWrapper _l_qr = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bt_qr = null;
public String _codigo = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_mapa = null;
public String _cuantos = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_imp = null;
public com.rootsoft.togglelibrary.ToggleLibrary _toggla = null;
public com.rootsoft.togglelibrary.ToggleLibrary _tgl = null;
/**
 * Client's pre-sale total captured when the page appears; Guardar_Click and CloseRequest compare
 * it with starter._pre_viejo.
 */
public float _pre_act = 0f;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _i_compra = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_guarda_c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_venta = null;
/**
 * First ID_ALMACEN of CAT_ALMACEN, read in appear and sent with orders, notes, photos and remote
 * commands.
 */
public String _almacen = "";
public anywheresoftware.b4a.objects.LabelWrapper _la_gps = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_e_next = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_res_e = null;
public anywheresoftware.b4a.objects.LabelWrapper _t_tenc = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public String _contador_e = "";
public String _hr_res1 = "";
public String _hr_res2 = "";
public String _hr_res3 = "";
public String _existe = "";
public String _telefono = "";
/**
 * Timer started after a sale ticket prints, raising T1 every 5000 ms.
 */
public anywheresoftware.b4a.objects.Timer _t1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb1 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb2 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb3 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb4 = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb5 = null;
public String _stay_hh = "";
public String _stay_mi = "";
public String _stay_ss = "";
public anywheresoftware.b4a.objects.LabelWrapper _la_geo = null;
public int _result = 0;
public String _cercavalor = "";
/**
 * Client's route from CAT_CL_RUTA, set in appear and written into orders, notes and photos.
 */
public String _la_ruta = "";
public anywheresoftware.b4a.objects.ButtonWrapper _b_like = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_gps = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb_factura = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_cbfactura = null;
public boolean _venimosdeticketsdia = false;
public anywheresoftware.b4a.objects.PanelWrapper _p_abono = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_abono = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_abono = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_cancelar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_abono1 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _b = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_cxc = null;
/**
 * List of the client's pending notes on the payment panel, filled by b_cxc.
 */
public b4a.example3.customlistview _clv_abonos = null;
/**
 * After each _createlistitem these point at the views of the newest list item, because loading the
 * folioabono layout rebinds them.
 */
public anywheresoftware.b4a.objects.LabelWrapper _l_folio = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_saldo = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f = null;
/**
 * Sum of pending balances shown by b_cxc; b_abono refuses a payment larger than this text.
 */
public anywheresoftware.b4a.objects.LabelWrapper _l_montoabonostotal = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _j = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _h = null;
/**
 * Metres from the current fix to the client, cast to a whole number.
 */
public long _distance = 0L;
/**
 * Store-type survey shown on this page; its answers come back to _cuest_preguntacontestada.
 */
public adm.keymon.com.mx.c_cuestionario _cuest = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_ventaabordo = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_factura = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_limite = null;
/**
 * Amount of the promissory note, prefilled by Guardar_Click and checked by b_acred.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _et_montoacredito = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_cancred = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_acred = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_credito = null;
/**
 * 0 when the page appears, 1 once a payment method was accepted; CloseRequest skips the
 * unsaved-sale dialog while it is 1.
 */
public int _banderaimp = 0;
public anywheresoftware.b4a.objects.PanelWrapper _p_camara = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_cam = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_foto_inci = null;
/**
 * Camera helper previewing in p_cam with the event prefix Camera1.
 */
public adm.keymon.com.mx.cameraexclass _camex = null;
/**
 * Chooses the camera for _initializecamera; _changecamera_click flips it after each photo.
 */
public boolean _frontcamera = false;
/**
 * File name of the last photo, used to read its reduced copy back into the database.
 */
public String _fototomada = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_tipopago = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_efectivo = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_tranfe = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_tarjetadebito = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_tarjetacredito = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_com_tp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_cancel_tp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_acept_tp = null;
/**
 * Checked sends the ticket by e-mail and marks the order CORREO; unchecked marks it IMPRESO and
 * opens the PDF once _pdfgenerar saves it.
 */
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chb_impreso = null;
/**
 * Name of the last PDF written by _pdfgenerar, which b_acept_tp reads to find the file to attach.
 */
public String _nombrepdf = "";
public b4a.example.dateutils _dateutils = null;
public adm.keymon.com.mx.main _main = null;
public adm.keymon.com.mx.appupdater _appupdater = null;
public adm.keymon.com.mx.mapa_rutas _mapa_rutas = null;
public adm.keymon.com.mx.notificationservice _notificationservice = null;
public adm.keymon.com.mx.pendientes _pendientes = null;
public adm.keymon.com.mx.starter _starter = null;
public adm.keymon.com.mx.subs _subs = null;
public adm.keymon.com.mx.tracker _tracker = null;
public adm.keymon.com.mx.newinst2 _newinst2 = null;
public adm.keymon.com.mx.b4xpages _b4xpages = null;
public adm.keymon.com.mx.b4xcollections _b4xcollections = null;
public adm.keymon.com.mx.httputils2service _httputils2service = null;
public adm.keymon.com.mx.xuiviewsutils _xuiviewsutils = null;

    /**
     * Starts the payment (abono) flow; control returns at its first wait, or when it ends without
     * one.
     */
    public void _b_abono_click() throws Exception {
        new ResumableSub_b_abono_Click(this).resume(ba, null);
    }

    /**
     * Opens the payment panel directly, without the list filling or the existing-payment check of
     * b_cxc.
     */
    public String _b_abono1_click() throws Exception {
        _p_abono.setVisible(true);
        return "";
    }

    /**
     * Starts the payment-type flow; control returns at its first Sleep or when it ends.
     */
    public void _b_acept_tp_click() throws Exception {
        new ResumableSub_b_acept_tp_Click(this).resume(ba, null);
    }

    /**
     * Accepts the note amount typed in the credit panel. The cap depends on how the pre-sale total
     * compares with the credit limit: at or above the limit the amount may not exceed the limit,
     * below it the amount may not exceed the pre-sale total. A capped amount is written back and
     * the panel stays open; an accepted amount is stored in PAGARES and the sale is saved.
     */
    public String _b_acred_click() throws Exception {
        (_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa"))).setPosition(0);
        // First row of usuarioa gives the seller stored with the note.
        _usuario = _c2.GetString("USUARIO");
        _c2.Close();
        new SQL.CursorWrapper();
        // Reset here because other methods leave their own formats behind; the note stamps are
        // date, space, time.
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        _sdate = DateTime.Date(DateTime.getNow());
        _stime = DateTime.Time(DateTime.getNow());
        // The limit comes from kmt_info or kmt_info2, whichever holds the client; setPosition(0)
        // below needs one of them to have a row.
        SQL.CursorWrapper limiteCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery("SELECT CAT_CL_LIMITECREDITO FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_LIMITECREDITO FROM kmt_info2 WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
        limiteCursor.setPosition(0);
        _l_limite.setText(BA.ObjectToCharSequence("Limite de credito: $" + limiteCursor.GetString("CAT_CL_LIMITECREDITO")));
        // Worked case: with limit 1000 and pre-sale 1500, an entered 1200 is over the limit, so
        // the message shows and the field is set to 1000; an entered 900 is accepted.
        if (subs._traetotalclientepreventaparacredito(ba)
                >= Double.parseDouble(limiteCursor.GetString("CAT_CL_LIMITECREDITO"))) {
            // The field is parsed as a number, so an empty or non-numeric entry makes parseDouble
            // throw.
            if (Double.parseDouble(_et_montoacredito.getText())
                    > Double.parseDouble(limiteCursor.GetString("CAT_CL_LIMITECREDITO"))) {
                // MsgboxAsync does not wait; the method goes on and returns with the credit panel
                // still open.
                Common.MsgboxAsync(BA.ObjectToCharSequence("El monto del pagare no puede ser mayor al limite del credito"),
                        BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                _et_montoacredito.setText(BA.ObjectToCharSequence(limiteCursor.GetString("CAT_CL_LIMITECREDITO")));
            } else {
                (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                        .ExecQuery("SELECT COUNT(*) As REGISTRADO FROM PAGARES WHERE PA_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")))
                        .setPosition(0);
                // A count of 0 inserts the client's note; otherwise the existing rows get the new
                // dates and amount, so a repeated save updates rather than adds.
                if (_c.GetString("REGISTRADO").equals(BA.NumberToString(0))) {
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("INSERT INTO PAGARES (PA_ALMACEN, PA_RUTA, PA_FECHA, PA_CAPTURA, PA_MONTO, PA_USUARIO, PA_CLIENTE) VALUES(?,?,?,?,?,?,?) ",
                            Common.ArrayToList(new Object[]{_almacen, _la_ruta, _sdate + " " + _stime,
                            _sdate + " " + _stime, _et_montoacredito.getText(), _usuario, _la_cuenta.getText()}));
                    // Saving the sale opens the payment-type panel, so the credit panel is hidden
                    // after it.
                    _guardaventa();
                    _p_credito.setVisible(false);
                } else {
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("UPDATE PAGARES set PA_FECHA = ?, PA_CAPTURA = ?, PA_MONTO = ? where PA_CLIENTE In (select cuenta from cuentaa)",
                            Common.ArrayToList(new Object[]{_sdate + " " + _stime, _sdate + " " + _stime,
                            _et_montoacredito.getText()}));
                    _guardaventa();
                    _p_credito.setVisible(false);
                }
                _c.Close();
            }
        } else if (subs._traetotalclientepreventaparacredito(ba)
                < Double.parseDouble(limiteCursor.GetString("CAT_CL_LIMITECREDITO"))) {
            // Worked case: with limit 1000 and pre-sale 600, an entered 700 is over the pre-sale,
            // so the message shows and the field is set back to the pre-sale total.
            if (Double.parseDouble(_et_montoacredito.getText()) > subs._traetotalclientepreventaparacredito(ba)) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("El monto del pagare no puede ser mayor a la preventa registrada"),
                        BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                _et_montoacredito.setText(BA.ObjectToCharSequence(Double.valueOf(subs._traetotalclientepreventaparacredito(ba))));
            } else {
                (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                        .ExecQuery("SELECT COUNT(*) As REGISTRADO FROM PAGARES WHERE PA_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")))
                        .setPosition(0);
                // Same insert-or-update as in the branch above.
                if (_c.GetString("REGISTRADO").equals(BA.NumberToString(0))) {
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("INSERT INTO PAGARES (PA_ALMACEN, PA_RUTA, PA_FECHA, PA_CAPTURA, PA_MONTO, PA_USUARIO, PA_CLIENTE) VALUES(?,?,?,?,?,?,?) ",
                            Common.ArrayToList(new Object[]{_almacen, _la_ruta, _sdate + " " + _stime,
                            _sdate + " " + _stime, _et_montoacredito.getText(), _usuario, _la_cuenta.getText()}));
                    _guardaventa();
                    _p_credito.setVisible(false);
                } else {
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("UPDATE PAGARES set PA_FECHA = ?, PA_CAPTURA = ?, PA_MONTO = ? where PA_CLIENTE In (select cuenta from cuentaa)",
                            Common.ArrayToList(new Object[]{_sdate + " " + _stime, _sdate + " " + _stime,
                            _et_montoacredito.getText()}));
                    _guardaventa();
                    _p_credito.setVisible(false);
                }
                _c.Close();
            }
        }
        // Reached on every branch, including the capped ones.
        limiteCursor.Close();
        return "";
    }

    /**
     * Closes the payment-type panel and clears its choice and comment; the sale saved by
     * _guardaventa stays saved, and nothing is printed or sent.
     */
    public String _b_cancel_tp_click() throws Exception {
        _p_tipopago.setVisible(false);
        _rb_efectivo.setChecked(false);
        _rb_tranfe.setChecked(false);
        _rb_tarjetadebito.setChecked(false);
        _rb_tarjetacredito.setChecked(false);
        _et_com_tp.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    /**
     * Discards the typed payment, closes the panel and hides the keyboard.
     */
    public String _b_cancelar_click() throws Exception {
        _et_abono.setText(BA.ObjectToCharSequence(""));
        _p_abono.setVisible(false);
        _ime.HideKeyboard(ba);
        return "";
    }

    /**
     * Closes the credit panel without saving; the sale stays unsaved until Guardar is pressed
     * again.
     */
    public String _b_cancred_click() throws Exception {
        _p_credito.setVisible(false);
        return "";
    }

    /**
     * Shows the client's pending notes so a payment can be entered, but only while ABONOS holds no
     * payment for the client; with one already there, a message refuses another.
     */
    public String _b_cxc_click() throws Exception {
        (_h = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CUENTA from CUENTAA"))).setPosition(0);
        Common.LogImpl("344302340", _h.GetString("CUENTA"), 0);
        (_j = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery2("SELECT a_abono AS CUANTOS FROM ABONOS WHERE a_cliente = ?",
                new String[]{_h.GetString("CUENTA")}))).setPosition(0);
        Common.LogImpl("344302343", BA.NumberToString(_j.getRowCount()), 0);
        // No payment yet: list each ABONOSP note with its pending balance and total the balances.
        if (_j.getRowCount() == 0) {
            _p_abono.setVisible(true);
            // Running total kept as text and parsed again for each row.
            String totalSaldo = BA.NumberToString(0);
            (_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"))).setPosition(0);
            _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                    .ExecQuery2("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE = ? ",
                    new String[]{_f.GetString("CUENTA")}));
            _clv_abonos._clear();
            // -1 when the client has no notes, which skips the loop and leaves the total at 0.
            int lastIndex = _d.getRowCount() - 1;
            for (int index = 0; index <= lastIndex; index++) {
                _d.setPosition(index);
                // The row index is stored as the item's value.
                _clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _createlistitem(_d.GetString("NOTA"), "$ " + _d.GetString("SALDO_PENDIENTE")).getObject()), index);
                Common.LogImpl("344302356", _d.GetString("NOTA"), 0);
                Common.LogImpl("344302357", _d.GetString("SALDO_PENDIENTE"), 0);
                // Worked case: balances 150.5 and 49.5 add up to 200.
                totalSaldo = BA.NumberToString(Double.parseDouble(totalSaldo) + Double.parseDouble(_d.GetString("SALDO_PENDIENTE")));
                Common.LogImpl("344302359", totalSaldo, 0);
            }
            // b_abono compares the typed payment with this text.
            _l_montoabonostotal.setText(BA.ObjectToCharSequence(totalSaldo));
            _d.Close();
            _f.Close();
        } else if (_j.getRowCount() > 0) {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Este cliente ya tiene un pago capturado"),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        _h.Close();
        _j.Close();
        return "";
    }

    /**
     * Stores the typed answer to the DONDE question and moves to the products page; an empty
     * answer keeps the panel open.
     */
    public String _b_e_next_click() throws Exception {
        if (!_e_res_e.getText().equals("")) {
            // HE_FECHA is the date and time joined without a space, in whatever formats the last
            // stamp used.
            b4xpages._mainpage(ba)._skmt
                    .ExecNonQuery2("insert into HIST_ENCUESTA(HE_CLIE, HE_RES, HE_FECHA, HE_TIPO) VALUES (?,?,?,?)",
                    Common.ArrayToList(new Object[]{_la_cuenta.getText(), _e_res_e.getText(), _sdate + _stime, "DONDE"}));
            _panel2.setVisible(false);
            b4xpages._showpage(ba, "Productos");
        } else {
            // Msgbox is modal and blocks until dismissed.
            Common.Msgbox(BA.ObjectToCharSequence("SIN RESPUESTA"), BA.ObjectToCharSequence("AVISO"), ba);
        }
        return "";
    }

    /**
     * The picture arrives in _camera1_picturetaken.
     */
    public String _b_foto_inci_click() throws Exception {
        _camex._takepicture();
        return "";
    }

	/**
	 * Records a fixed entry for the client: an order line with constant values and a HIST_FACE row
	 * with the alias typed in i_compra, then shows the tar and guardar buttons.
	 */
	public String  _b_guarda_c_click() throws Exception{
// Only the date format is set; the time uses whatever format is current.
DateTime.setDateFormat("MM/dd/yyyy");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
// First row of cuentaa gives the account.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
            b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa"));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
            b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa"));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();

	        // Constant line: cedis "4", total 0.01, unit cost 0.01, quantity 2 and a fixed
	        // product, with the client, the joined date-time stamp, the seller and the route.
	        b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA) VALUES(?,?,?,?,?,?,?,?,?,?) ", Common.ArrayToList(new Object[]{"4",0.01,0.01,2,"KNORR RINDE MAS 70 GR","GUNA2",_la_cuenta.getText(),_sdate+_stime,_usuario,_la_ruta}));
// Ties the typed alias to the client, route and warehouse.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO HIST_FACE(HFCLIENTE, HFALIAS,HFRUTA,HFALMACEN) VALUES (?,?,?,?) ", Common.ArrayToList(new Object[]{_la_cuenta.getText(),_i_compra.getText(),_la_ruta,_almacen}));
_panel1.setVisible(false);
_tar.setVisible(true);
_guardar.setVisible(true);
return "";
}
/**
 * Reprints the current client's ticket: a sale ticket when there are VENTA lines, else a pre-sale
 * ticket when there are PREVENTA lines, else nothing.
 */
public String  _b_imp_click() throws Exception{
// Uses this page's connection; the current client comes from CUENTAA.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",new String[]{"VENTA"}));
if (_c.getRowCount()>0) { 
_c.Close();
_imprime_venta();
// After the sale ticket starts, the timer raises T1 every 5000 ms.
_t1.Initialize(ba,"T1",(long) (5000));
_t1.setEnabled(true);
}else if(_c.getRowCount()==0) { 
_c.Close();
// Checked only when the client has no VENTA lines.
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
_s.Close();
_imprime_preventa();
 }else {
_s.Close();
 };
 };
return "";
}
/**
 * Opens the route-map activity.
 */
public String  _b_mapa_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(ba, mapa_rutas.getObject());
return "";
}
// gest carries the kind of the current order (Abordo / Recarga / Pre-venta) and shows that order, the
// note; tar records a visit without a sale; hist shows the client's purchase history. Each page's
// back button returns here.
public String  _gest_click() throws Exception{
b4xpages._showpage(ba,"Nota");
return "";
}
public String  _hist_click() throws Exception{
b4xpages._showpage(ba,"Historico");
return "";
}
public String  _tar_click() throws Exception{
b4xpages._showpage(ba,"NoVenta");
return "";
}
/**
 * Only refreshes the date and time stamps.
 */
public String  _b_venta_click() throws Exception{
DateTime.setDateFormat("MM/dd/yyyy");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
return "";
}
/**
 * An on-board sale needs stock: any CAT_GUNAPROD2 row whose type is not PROMOS lets the main page
 * switch to VENTA and show productos; none shows a message.
 */
public String  _b_ventaabordo_click() throws Exception{
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("Select * From CAT_GUNAPROD2 where cat_gp_tipo <> ? ", new String[]{"PROMOS"}));
if (_c.getRowCount()>0) { 
// The products page reads the sale type from the main page.
b4xpages._mainpage(ba)._tipo_venta = "VENTA";
b4xpages._showpage(ba,"productos");
}else if(_c.getRowCount()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No puedes hacer venta porque no tienes inventario abordo"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
};
return "";
}

    /**
     * Runs each time the page is shown and rebuilds it for the client in cuentaa: resets panels
     * and flags, reads the client, totals, purchase history, credit state and printer address,
     * starts tracking, starts the survey when due and reopens the camera. The survey's last answer
     * runs it again.
     */
    public String _b4xpage_appear() throws Exception {
        _tels.setVisible(false);
        _gest.setVisible(false);
        _b_ventaabordo.setVisible(false);
        // The camera and payment-type panels cover the whole page.
        _p_camara.setHeight(_root.getHeight());
        _p_camara.setWidth(_root.getWidth());
        _p_tipopago.setHeight(_root.getHeight());
        _p_tipopago.setWidth(_root.getWidth());
        // A fresh visit has no accepted payment, so CloseRequest checks for an unsaved sale again.
        _banderaimp = 0;
        // Re-initialized on every appearance with this page as target, so remote replies come to
        // _jobdone.
        _reqmanager._initialize(ba, this, starter._dbreqserver);
        LabelWrapper gpsLabel = _la_gps;
        Colors colors = Common.Colors;
        // The label keeps this text until _gps_locationchanged receives a fix.
        gpsLabel.setTextColor(-65536);
        _la_gps.setText(BA.ObjectToCharSequence("SIN UBICACION GPS"));
        _cercavalor = BA.NumberToString(0);
        // With GPS off, a long toast asks for it and the location settings screen opens.
        if (Common.Not(starter._gps.getGPSEnabled())) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"), true);
            Common.StartActivity(ba, starter._gps.getLocationSettingsIntent());
        }
        _cb_factura.setChecked(false);
        _p_abono.setVisible(false);
        // Centres both panels horizontally on the page width.
        subs._centrapanel(ba, _p_abono, _root.getWidth());
        subs._centrapanel(ba, _p_credito, _root.getWidth());
        // Opens kmt.db here as well when Created has not yet done it.
        if (!_skmt.IsInitialized()) _skmt.Initialize(_ruta, "kmt.db", true);
        // Reads the client from kmt_info and kmt_info2; UNION ALL keeps a row from each table, and
        // only the first row is used below.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery("select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa) UNION ALL select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO  from kmt_info2 where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
        // Sums the client's order lines joined to their header and takes PC_FACTURA from that
        // header; with no lines the sums come back null.
        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery(
                                "Select SUM(PE_COSTO_TOT)  As TOTAL_CLIE, SUM(PE_CANT)  As CANT_CLIE, PC_FACTURA FROM PEDIDO_CLIENTE INNER JOIN PEDIDO ON PEDIDO_CLIENTE.PC_CLIENTE = PEDIDO.PE_CLIENTE WHERE (PE_CLIENTE IN (Select cuenta from cuentaa))"));
        (_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery("select COUNT(*) AS CLIENTE FROM ABONOSP WHERE CLIENTE IN (Select CUENTA from cuentaa)")))
                .setPosition(0);
        // The receivables button shows only when ABONOSP holds a note for the client.
        if (_b.GetString("CLIENTE").equals(BA.NumberToString(0))) {
            _b_cxc.setVisible(false);
        } else {
            _b_cxc.setVisible(true);
        }
        // Both branches hide the invoice panel, the invoice label and the on-board button.
        if (_la_cuenta.getText().equals("0") || _la_cuenta.getText().equals("1")) {
            _p_cbfactura.setVisible(false);
            _l_factura.setVisible(false);
            _b_ventaabordo.setVisible(false);
        } else {
            _p_cbfactura.setVisible(false);
            _l_factura.setVisible(false);
            _b_ventaabordo.setVisible(false);
        }
        _chb_impreso.setChecked(false);
        // An aggregate query always returns one row, so position 0 exists even with no matching
        // lines.
        _s.setPosition(0);
        // Only when the client was found are the labels, coordinates, route and QR state
        // refreshed; otherwise they keep their earlier values.
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            // Labels get the code, name, street with number, colony, state, cross streets and
            // contacts.
            _la_cuenta.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")));
            _la_nombre.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
            _la_calle.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE") + " "
                    + _c.GetString("CAT_CL_NOEXT")));
            _la_col.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_COLONIA")));
            _la_edo.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EDO")));
            _l_entre1.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE1")));
            _l_entre2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE2")));
            _l_atiende.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENDE1")));
            _l_atiende2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENTE2")));
            _telefono = _c.GetString("CAT_CL_TELEFONO");
            // Null when the client has no order lines.
            _l_total.setText(BA.ObjectToCharSequence(_s.GetString("TOTAL_CLIE")));
            _total_cliente = _s.GetString("TOTAL_CLIE");
            // Invoice flag defaults to "0" when the column is null or not numeric
            String s2 = BA.NumberToString(0);
            if (!(_s.GetString("PC_FACTURA") == null)
                    && Common.IsNumber(_s.GetString("PC_FACTURA"))) {
                s2 = _s.GetString("PC_FACTURA");
            }
            // Checks the box for an invoiced order; a "0" or missing flag leaves it unchecked from
            // the reset above.
            if (s2.equals("1")) {
                _cb_factura.setChecked(true);
            }
            // Worked case: a CAT_CL_LAT of "19.4321" is kept; "19.4" has fewer than 5 characters
            // and becomes "0", as does an empty column.
            _m_lat = "0";
            if (!_c.GetString("CAT_CL_LAT").equals("")) {
                _m_lat = _c.GetString("CAT_CL_LAT");
            }
            if (_m_lat.length() < 5) {
                _m_lat = "0";
            }
            _m_lon = "0";
            if (!_c.GetString("CAT_CL_LONG").equals("")) {
                _m_lon = _c.GetString("CAT_CL_LONG");
            }
            if (_m_lon.length() < 5) {
                _m_lon = "0";
            }
            // Route used by orders, notes and photos for this client.
            _la_ruta = _c.GetString("CAT_CL_RUTA");
            // A serial of "0" marks a client without a code: the label says so and the QR button
            // shows.
            if (_c.GetString("CAT_CL_NUM_SERIEFISICO").equals("0")) {
                _l_qr.setText(BA.ObjectToCharSequence("SIN CODIGO"));
                LabelWrapper qrLabel = _l_qr;
                Colors colors2 = Common.Colors;
                qrLabel.setTextColor(-65536);
                _gest.setVisible(false);
                _bt_qr.setVisible(true);
            } else {
                _l_qr.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NUM_SERIEFISICO")));
                LabelWrapper qrLabel = _l_qr;
                Colors colors3 = Common.Colors;
                qrLabel.setTextColor(-16776961);
                _bt_qr.setVisible(false);
            }
        }
        _c.Close();
        _s.Close();
        (_s2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery(
                                "select count(*) AS CUANTOS from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)")))
                .setPosition(0);
        // Count of the client's past sales as text; above 0 the history total is read, otherwise
        // the total is "0".
        _cuantos = _s2.GetString("CUANTOS");
        _s2.Close();
        if (Double.parseDouble(_cuantos) > 0) {
            (_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                            .ExecQuery(
                                    "select sum(HVD_COSTO_TOT) AS TOTAL from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)")))
                    .setPosition(0);
            // Null when the history amounts are all null.
            _monto_compra = _c2.GetString("TOTAL");
            _c2.Close();
        } else {
            _monto_compra = "0";
        }
        _la_saldotot.setText(BA.ObjectToCharSequence(_monto_compra));
        // Worked case: a history of 250 leaves 50 to the goal of 300; 320 gives -20, which the
        // next check turns into CUBIERTO; no history gives 300.
        if (!_monto_compra.equals("0")) {
            _meta2 = BA.NumberToString(300.0 - Double.parseDouble(_monto_compra));
        } else {
            _meta2 = BA.NumberToString(300);
        }
        if (Double.parseDouble(_meta2) < 1) {
            _meta2 = "CUBIERTO";
        }
        _la_saldooper.setText(BA.ObjectToCharSequence(_meta2));
        // Keeps the previous _almacen when CAT_ALMACEN is empty.
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"))).getRowCount() > 0) {
            _c.setPosition(0);
            _almacen = _c.GetString("ID_ALMACEN");
        }
        _c.Close();
        if (_almacen.equals("4")) {
            (_dd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                            .ExecQuery2(
                                    "SELECT COUNT(*) AS CUANTOS FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select cuenta from cuentaa) AND HVD_PRONOMBRE =?",
                                    new String[] { "KNORR RINDE MAS 70 GR" })))
                    .setPosition(0);
            if (_dd.GetString("CUANTOS").equals(BA.NumberToString(0))) {
                (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                                .ExecQuery2(
                                        "SELECT COUNT(*) AS CUANTOS FROM PEDIDO  WHERE PE_CLIENTE  IN (Select cuenta from cuentaa) AND PE_PRONOMBRE =?",
                                        new String[] { "KNORR RINDE MAS 70 GR" })))
                                .setPosition(0);
                _c.Close();
            }
            _dd.Close();
        }
        // Both calls are queued and run after this sub returns.
        Common.CallSubDelayed(ba, tracker.getObject(), "Track");
        Common.CallSubDelayed(ba, tracker.getObject(), "StartFLPSmall");
        // Uses the tracker's last fix at once, so the label and the main page's coordinates do not
        // wait for the next update.
        if (tracker._flp.IsInitialized() && tracker._flp.GetLastKnownLocation().IsInitialized()) {
            b4xpages._mainpage(ba)._lat_gps = BA
                    .NumberToString(tracker._flp.GetLastKnownLocation().getLatitude());
            b4xpages._mainpage(ba)._lon_gps = BA
                    .NumberToString(tracker._flp.GetLastKnownLocation().getLongitude());
            _gps_locationchanged(tracker._flp.GetLastKnownLocation());
        }
        // A printer address saved by _printer1_connected replaces the starter's value; with none
        // the starter's value stays.
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",
                        new String[] { "MACIMP" }))).getRowCount() > 0) {
            _c.setPosition(0);
            starter._mac_impresora = _c.GetString("CAT_VA_VALOR");
        }
        _c.Close();
        // "0" marks no known printer.
        if (starter._mac_impresora.equals("")) {
            starter._mac_impresora = "0";
        }
        // Re-initializes the printer object on each appearance; when it still reports a
        // connection, it is disconnected and connected again.
        _printer1._initialize(ba, this, "Printer1");
        if (_printer1._isconnected()) {
            _printer1._disconnect();
            _printer1._connect();
            Common.LogImpl("341025725", "2", 0);
        }
        // Stored for Guardar_Click and CloseRequest to compare against starter._pre_viejo.
        _pre_act = (float) subs._traetotalclientepreventaparacredito(ba);
        SQL.CursorWrapper cursor1 = new SQL.CursorWrapper();
        // Rows exist only when the client has a pending note in ABONOSP.
        cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery(
                                "SELECT CAT_CL_BCREDITO, CAT_CL_CODIGO, Ifnull(SALDO_PENDIENTE,0) As SALDO_PENDIENTE FROM KMT_INFO INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_BCREDITO, CAT_CL_CODIGO, Ifnull(SALDO_PENDIENTE,0) As SALDO_PENDIENTE FROM KMT_INFO2 INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
        if (cursor1.getRowCount() > 0) {
            cursor1.setPosition(0);
            // Both branches check the same things and differ only in what they log: a payment in
            // ABONOS equal to the pending balance passes quietly, while a different payment or
            // none shows that the sale will be cash.
            if (cursor1.GetString("CAT_CL_BCREDITO").equals("1")) {
                Common.LogImpl("341025738", BA.NumberToString(2), 0);
                SQL.CursorWrapper cursor3 = new SQL.CursorWrapper();
                cursor3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                                .ExecQuery(
                                        "SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO2 INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                if (cursor3.getRowCount() > 0) {
                    cursor3.setPosition(0);
                    // The two values are compared as text.
                    if (!cursor1.GetString("SALDO_PENDIENTE").equals(cursor3.GetString("a_abono"))) {
                        Common.MsgboxAsync(BA.ObjectToCharSequence(
                                "La venta sera en efectivo porque el pago del pagare en menor al total de la deuda."),
                                BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                    } else {
                        if (cursor1.GetString("SALDO_PENDIENTE")
                                .equals(cursor3.GetString("a_abono"))) {
                        }
                    }
                } else {
                    // No payment has been recorded against the pending note.
                    Common.MsgboxAsync(
                            BA.ObjectToCharSequence("La venta sera en efectivo por que hay un pagare pendiente de pago"),
                            BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                }
                cursor3.Close();
            } else {
                Common.LogImpl("341025751", BA.NumberToString(1), 0);
                SQL.CursorWrapper cursor3 = new SQL.CursorWrapper();
                cursor3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                                .ExecQuery(
                                        "SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO2 INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                if (cursor3.getRowCount() > 0) {
                    cursor3.setPosition(0);
                    if (!cursor1.GetString("SALDO_PENDIENTE").equals(cursor3.GetString("a_abono"))) {
                        Common.MsgboxAsync(BA.ObjectToCharSequence(
                                "La venta sera en efectivo porque el pago del pagare en menor al total de la deuda."),
                                BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                    } else {
                        if (cursor1.GetString("SALDO_PENDIENTE")
                                .equals(cursor3.GetString("a_abono"))) {
                        }
                    }
                } else {
                    Common.MsgboxAsync(
                            BA.ObjectToCharSequence("La venta sera en efectivo por que hay un pagare pendiente de pago"),
                            BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                }
                cursor3.Close();
            }
        }
        cursor1.Close();
        // Account "0" labels gest Abordo, "1" Recarga and any other Pre-venta; only "1" sets the
        // main page's recarga to "1", which CloseRequest reads.
        if (_la_cuenta.getText().equals("0")) {
            _gest.setText(BA.ObjectToCharSequence("Abordo"));
            b4xpages._mainpage(ba)._recarga = "0";
        } else if (_la_cuenta.getText().equals("1")) {
            _gest.setText(BA.ObjectToCharSequence("Recarga"));
            b4xpages._mainpage(ba)._recarga = "1";
        } else {
            _gest.setText(BA.ObjectToCharSequence("Pre-venta"));
            b4xpages._mainpage(ba)._recarga = "0";
        }
        String recargaValue = b4xpages._mainpage(ba)._recarga;
        Colors colors4 = Common.Colors;
        Common.LogImpl("341025776", recargaValue, -16776961);
        // The store-type survey starts at question 1 for a client with no answers yet, unless it is
        // already showing; question 6 ends it and runs this sub again.
        if (Common.Not(_cuest._encuestainiciada) && Common.Not(_cuest._clienteconcuestionario(subs._traecliente(ba)))) {
            _cuest._agregapregunta("1", "\u00bfSe puede acceder a la mercanc\u00eda?", Common.ArrayToList(new String[]{"Si se pude acceder", "No, est\u00e1 enrejado o no se tiene acceso"}));
        }
        // Releases a camera left open from an earlier visit before opening it again.
        if (_camex.IsInitialized()) {
            _camex._release();
        }
        // Opens the camera chosen by _frontcamera; its readiness arrives in _camera1_ready.
        _initializecamera();
        return "";
    }

    /**
     * B4XPages waits on the returned wrapper for a boolean, which the resumable sub supplies when
     * it ends.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest _rsub = new ResumableSub_B4XPage_CloseRequest(this);
        _rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
    }

    /**
     * Starts page creation; it pauses at the permission requests.
     */
    public void _b4xpage_created(B4XViewWrapper _root) throws Exception {
        new ResumableSub_B4XPage_Created(this, _root).resume(ba, null);
    }

    /**
     * Appends an EAN-style check digit: digit i counts once when i is even and three times when
     * odd, and the appended digit brings the sum up to a multiple of 10. Every character must be a
     * digit, or parseDouble throws.
     */
    public String _calc_ean_checksum(String _serial) throws Exception {
        // EAN weighting: digits alternate between weight 1 and weight 3
        int _last = _serial.length() - 1;
        int _sum = 0;
        for (int i = 0; i <= _last; i++) {
            // Worked case: "123" gives 1×1 + 2×3 + 3×1 = 10, so the check digit is (10 − 0) mod 10
            // = 0 and the result "1230"; "12" gives 7 and check digit 3.
            _sum += (int) ((float) Double.parseDouble(_serial.substring(i, i + 1)) * (i % 2 * 2 + 1));
        }
        return _serial + BA.NumberToString((10 - _sum % 10) % 10);
    }

    /**
     * Handles both photos of the visit, chosen by the button text. Foto tienda inserts a
     * FOTOINICIAL row with a reduced copy and switches to the other camera. Foto usuario stores
     * its reduced copy in FOTO2 of that row, closes the camera and opens the products page for the
     * sale type of the account.
     */
    public String _camera1_picturetaken(byte[] _data) throws Exception {
        String _appfolder = "/amd";
        String _reducedfolder = "/reduccion";
        if (_b_foto_inci.getText().equals("Foto tienda")) {
            DateTime.setDateFormat("ddMMyyyyHHmmss");
            // Named after the current time in milliseconds followed by _cliente.jpg.
            String _picturefilename = BA.NumberToString(DateTime.getNow()) + "_cliente.jpg";
            _fototomada = _picturefilename;
            String _dir = File.getDirInternal();
            // First copy goes straight into the internal folder, then the preview restarts for the
            // next shot.
            _camex._savepicturetofile(_data, _dir, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_dir, _picturefilename))), true);
            String _basedir = File.getDirInternal();
            try {
                // If the folder cannot be made, the photo goes to the internal root instead.
                File.MakeDir(_basedir, "/adm");
                Common.LogImpl("344761106", "creado en promotoria " + _basedir + "/amd", 0);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("344761109", "creado en raiz", 0);
                _appfolder = "";
            }
            // Falls back to the root folder when the reduced-size folder cannot be created
            Exception _foldererror = null;
            try {
                File.MakeDir(_basedir + _appfolder, "/reduccion");
            } catch (Exception e) {
                _foldererror = e;
                _reducedfolder = "";
            }
            // The reduced folder was made, so the photos stay under the app folder.
            if (_foldererror == null) {
                try {
                    Common.LogImpl("344761115", "creado en promotoria " + _basedir + _appfolder + "/reduccion", 0);
                } catch (Exception e) {
                    _foldererror = e;
                }
            }
            if (_foldererror != null) {
                ba.setLastException(_foldererror);
                Common.LogImpl("344761118", "creado en raiz", 0);
                _appfolder = "";
            }
            // Resets the formats because the row's date-time stamp uses them.
            DateTime.setDateFormat("MM/dd/yyyy");
            DateTime.setTimeFormat("HH:mm:ss");
            _sdate = DateTime.Date(DateTime.getNow());
            _stime = DateTime.Time(DateTime.getNow());
            // Second copy in the app folder, which the resize below reads.
            _camex._savepicturetofile(_data, _basedir + _appfolder, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename), true);
            Common.LogImpl("344761129",
                    "Picture saved.\nFile size: " + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename, 0);
            // Scaled to fit 450 by 600 keeping its proportions, then written as PNG under the same
            // .jpg name into the reduced folder, or into the app folder when that could not be
            // made.
            B4XViewWrapper.B4XBitmapWrapper _bmp = B4XViewWrapper.XUI.LoadBitmapResize(File.getDirInternal() + _appfolder, _picturefilename,
                    450, 600, true);
            // Opened without append, so an older file of this name is replaced.
            File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternal() + _appfolder + _reducedfolder, _picturefilename, false);
            _bmp.WriteToStream(_out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            _out.Close();
            // This insert goes through the starter's connection.
            SQL _skmt = starter._skmt;
            Object[] _args = new Object[7];
            _args[0] = _la_ruta;
            _args[1] = _almacen;
            _args[2] = b4xpages._mainpage(ba)._lat_gps;
            _args[3] = b4xpages._mainpage(ba)._lon_gps;
            _args[4] = _sdate + " " + _stime;
            // The reduced file's bytes are stored in FOTO, next to route, warehouse, the main
            // page's GPS, the stamp and the user.
            _args[5] = File.ReadBytes(File.getDirInternal() + _appfolder + _reducedfolder, _fototomada);
            _args[6] = subs._traeusuariodebd(ba);
            _skmt.ExecNonQuery2("INSERT INTO FOTOINICIAL (RUTAA, ALMACEN, LATITUD, LONGITUD, FECHAHORA, FOTO, USUARIO) VALUES (?,?,?,?,?,?,?)",
                    Common.ArrayToList(_args));
            // The next picture is the user photo, taken with the other camera.
            _b_foto_inci.setText(BA.ObjectToCharSequence("Foto usuario"));
            _changecamera_click();
        } else if (_b_foto_inci.getText().equals("Foto usuario")) {
            // Same saving and reducing steps as the store photo.
            DateTime.setDateFormat("ddMMyyyyHHmmss");
            String _picturefilename = BA.NumberToString(DateTime.getNow()) + "_cliente.jpg";
            _fototomada = _picturefilename;
            String _dir = File.getDirInternal();
            _camex._savepicturetofile(_data, _dir, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_dir, _picturefilename))), true);
            String _basedir = File.getDirInternal();
            try {
                File.MakeDir(_basedir, "/adm");
                Common.LogImpl("344761154", "creado en promotoria " + _basedir + "/amd", 0);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("344761157", "creado en raiz", 0);
                _appfolder = "";
            }
            // Falls back to the root folder when the reduced-size folder cannot be created
            Exception _foldererror = null;
            try {
                File.MakeDir(_basedir + _appfolder, "/reduccion");
            } catch (Exception e) {
                _foldererror = e;
                _reducedfolder = "";
            }
            if (_foldererror == null) {
                try {
                    Common.LogImpl("344761163", "creado en promotoria " + _basedir + _appfolder + "/reduccion", 0);
                } catch (Exception e) {
                    _foldererror = e;
                }
            }
            if (_foldererror != null) {
                ba.setLastException(_foldererror);
                Common.LogImpl("344761166", "creado en raiz", 0);
                _appfolder = "";
            }
            DateTime.setDateFormat("MM/dd/yyyy");
            DateTime.setTimeFormat("HH:mm:ss");
            _sdate = DateTime.Date(DateTime.getNow());
            _stime = DateTime.Time(DateTime.getNow());
            _camex._savepicturetofile(_data, _basedir + _appfolder, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename), true);
            Common.LogImpl("344761177",
                    "Picture saved.\nFile size: " + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename, 0);
            B4XViewWrapper.B4XBitmapWrapper _bmp = B4XViewWrapper.XUI.LoadBitmapResize(File.getDirInternal() + _appfolder, _picturefilename,
                    450, 600, true);
            File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternal() + _appfolder + _reducedfolder, _picturefilename, false);
            _bmp.WriteToStream(_out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            _out.Close();
            // This update goes through the main page's connection.
            SQL _skmt = b4xpages._mainpage(ba)._skmt;
            Object[] _args = new Object[4];
            _args[0] = File.ReadBytes(File.getDirInternal() + _appfolder + _reducedfolder, _fototomada);
            _args[1] = subs._traeusuariodebd(ba);
            _args[2] = _la_ruta;
            _args[3] = _almacen;
            // Fills FOTO2 on the newest row (highest rowid) with the same user, route and
            // warehouse, which is the row the store photo inserted.
            _skmt.ExecNonQuery2("UPDATE FOTOINICIAL set FOTO2 = ? where rowid = (select max(rowid) from FOTOINICIAL where USUARIO = ? and RUTAA = ? and ALMACEN = ?)",
                    Common.ArrayToList(_args));
            // The button returns to Foto tienda for the next visit.
            _b_foto_inci.setText(BA.ObjectToCharSequence("Foto tienda"));
            _changecamera_click();
            _p_camara.setVisible(false);
            _stopcamera();
            // Account "0" sells on board, "1" reloads, and every other account pre-sells.
            if (_la_cuenta.getText().equals("0")) {
                b4xpages._mainpage(ba)._tipo_venta = "ABORDO";
            } else if (_la_cuenta.getText().equals("1")) {
                b4xpages._mainpage(ba)._tipo_venta = "RECARGA";
            } else {
                b4xpages._mainpage(ba)._tipo_venta = "PREVENTA";
            }
            b4xpages._showpage(ba, "productos");
        }
        return "";
    }

    /**
     * On success sets JPEG quality 90 and continuous autofocus, applies them and starts the
     * preview; on failure only a toast shows.
     */
    public String _camera1_ready(boolean _success) throws Exception {
        if (_success) {
            _camex._setjpegquality(90);
            _camex._setcontinuousautofocus();
            _camex._commitparameters();
            _camex._startpreview();
            Common.LogImpl("344695558", BA.ObjectToString(_camex._getpreviewsize()), 0);
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."), true);
        }
        return "";
    }

    /**
     * Green panel for an invoiced sale, red otherwise.
     */
    public String _cb_factura_checkedchange(boolean _checked) throws Exception {
        if (_checked) {
            _p_cbfactura.setColor(Colors.Green);
        } else {
            _p_cbfactura.setColor(Colors.Red);
        }
        return "";
    }

    /**
     * Switches cameras by releasing the current one and opening the other; the preview starts
     * again when Camera1_Ready fires.
     */
    public String _changecamera_click() throws Exception {
        _camex._release();
        _frontcamera = Common.Not(_frontcamera);
        _initializecamera();
        return "";
    }

    /**
     * Gives every field its starting value; innerInitialize runs it on each _initialize. View
     * fields are empty wrappers until a layout load fills them.
     */
    public  String _class_globals() throws Exception{
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _p_cliente = new PanelWrapper();
        _reqmanager = new dbrequestmanager();
        _cmd = new dbrequestmanager._dbcommand();
        _ime = new IME();
        _provider = new fileprovider();
        _g = new GPS();
        _ruta = "";
        _skmt = new SQL();
        _clie_id = "";
        _sdate = "";
        _stime = "";
        _usuario = "";
        _total_cliente = "";
        _m_lat = "";
        _m_lon = "";
        _btadmin = new Serial.BluetoothAdmin();
        _cmp20 = new Serial();
        _printer = new File.TextWriterWrapper();
        _paireddevices = new Map();
        _l = new List();
        _tamano = 0;
        _espacio = 0;
        _blanco = "";
        _cuenta = "";
        // Default sale type of this page.
        _tipo_venta = "PREVENTA";
        _mac_impresora = "";
        _printer1 = new escposprinter();
        _c = new SQL.CursorWrapper();
        _s = new SQL.CursorWrapper();
        _dd = new SQL.CursorWrapper();
        _c2 = new SQL.CursorWrapper();
        _listview1 = new ListViewWrapper();
        _la_cuenta = new LabelWrapper();
        _la_nombre = new LabelWrapper();
        _la_calle = new LabelWrapper();
        _la_numero = new LabelWrapper();
        _la_nint = new LabelWrapper();
        _la_edo = new LabelWrapper();
        _la_pob = new LabelWrapper();
        _la_col = new LabelWrapper();
        _la_cp = new LabelWrapper();
        _la_zona = new LabelWrapper();
        _gest = new ButtonWrapper();
        _la_saldotot = new LabelWrapper();
        _la_saldooper = new LabelWrapper();
        _impresoraconectada = false;
        _tels = new ButtonWrapper();
        _label10 = new LabelWrapper();
        _label11 = new LabelWrapper();
        _btadmin = new Serial.BluetoothAdmin();
        _tar = new ButtonWrapper();
        _errorimpresora = 0;
        _la_comm = new LabelWrapper();
        _la_actdte = new LabelWrapper();
        _la_usuario = new LabelWrapper();
        _la_resultado = new LabelWrapper();
        _l_entre1 = new LabelWrapper();
        _l_entre2 = new LabelWrapper();
        _l_atiende = new LabelWrapper();
        _l_atiende2 = new LabelWrapper();
        _datos = new ButtonWrapper();
        _guardar = new ButtonWrapper();
        _nuevo = new ButtonWrapper();
        _l_total = new LabelWrapper();
        _c2 = new SQL.CursorWrapper();
        _s2 = new SQL.CursorWrapper();
        _s = new SQL.CursorWrapper();
        _res = "";
        _credi = new SQL.CursorWrapper();
        _hist = new ButtonWrapper();
        _monto_compra = "";
        _meta = "";
        _meta2 = "";
        _verifica = "";
        _l_qr = new LabelWrapper();
        _bt_qr = new ButtonWrapper();
        _codigo = "";
        _b_mapa = new ButtonWrapper();
        _cuantos = "";
        _b_imp = new ButtonWrapper();
        _toggla = new ToggleLibrary();
        _tgl = new ToggleLibrary();
        _pre_act = 0.0F;
        _panel1 = new PanelWrapper();
        _i_compra = new EditTextWrapper();
        _b_guarda_c = new ButtonWrapper();
        _b_venta = new ButtonWrapper();
        _almacen = "";
        _la_gps = new LabelWrapper();
        _b_e_next = new ButtonWrapper();
        _e_res_e = new EditTextWrapper();
        _t_tenc = new LabelWrapper();
        _panel2 = new PanelWrapper();
        _contador_e = "";
        _hr_res1 = "";
        _hr_res2 = "";
        _hr_res3 = "";
        _existe = "";
        _telefono = "";
        _t1 = new Timer();
        _rb1 = new CompoundButtonWrapper.RadioButtonWrapper();
        _rb2 = new CompoundButtonWrapper.RadioButtonWrapper();
        _rb3 = new CompoundButtonWrapper.RadioButtonWrapper();
        _rb4 = new CompoundButtonWrapper.RadioButtonWrapper();
        _rb5 = new CompoundButtonWrapper.RadioButtonWrapper();
        _stay_hh = "";
        _stay_mi = "";
        _stay_ss = "";
        _la_geo = new LabelWrapper();
        _result = 0;
        _cercavalor = "";
        _la_ruta = "";
        _b_like = new ButtonWrapper();
        _b_gps = new ButtonWrapper();
        _codigo = "";
        _cb_factura = new CompoundButtonWrapper.CheckBoxWrapper();
        _p_cbfactura = new PanelWrapper();
        _venimosdeticketsdia = false;
        _p_abono = new PanelWrapper();
        _et_abono = new EditTextWrapper();
        _b_abono = new ButtonWrapper();
        _b_cancelar = new ButtonWrapper();
        _b_abono1 = new ButtonWrapper();
        _b = new SQL.CursorWrapper();
        _b_cxc = new ButtonWrapper();
        _clv_abonos = new customlistview();
        _l_folio = new LabelWrapper();
        _l_saldo = new LabelWrapper();
        _d = new SQL.CursorWrapper();
        _f = new SQL.CursorWrapper();
        _l_montoabonostotal = new LabelWrapper();
        _j = new SQL.CursorWrapper();
        _h = new SQL.CursorWrapper();
        _distance = 0L;
        _cuest = new c_cuestionario();
        _b_ventaabordo = new ButtonWrapper();
        _l_factura = new LabelWrapper();
        _l_limite = new LabelWrapper();
        _et_montoacredito = new EditTextWrapper();
        _b_cancred = new ButtonWrapper();
        _b_acred = new ButtonWrapper();
        _p_credito = new PanelWrapper();
        _banderaimp = 0;
        _p_camara = new PanelWrapper();
        _p_cam = new PanelWrapper();
        _b_foto_inci = new ButtonWrapper();
        _camex = new cameraexclass();
        _frontcamera = false;
        _fototomada = "0";
        _p_tipopago = new PanelWrapper();
        _rb_efectivo = new CompoundButtonWrapper.RadioButtonWrapper();
        _rb_tranfe = new CompoundButtonWrapper.RadioButtonWrapper();
        _rb_tarjetadebito = new CompoundButtonWrapper.RadioButtonWrapper();
        _rb_tarjetacredito = new CompoundButtonWrapper.RadioButtonWrapper();
        _et_com_tp = new EditTextWrapper();
        _b_cancel_tp = new ButtonWrapper();
        _b_acept_tp = new ButtonWrapper();
        _chb_impreso = new CompoundButtonWrapper.CheckBoxWrapper();
        _nombrepdf = "";
        return "";
    }

/**
 * Builds one row of the notes list: a panel with the folioabono layout, 32 by 80 dip, showing the
 * note and its balance, returned as a PanelWrapper over the same view.
 */
public PanelWrapper  _createlistitem(String _folio,String _saldo) throws Exception{
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _xui.CreatePanel(ba,"");
        // Given a small size first so the layout has bounds to place its views in.
        _p.SetLayoutAnimated(0, 0, 0, 1, 10);
        // the "folioabono" layout fills l_folio and l_saldo
        _p.LoadLayout("folioabono",ba);
        // Final size of the row.
        _p.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
        _p.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
        // Sets text on the views just loaded into this panel.
        _l_folio.setText(BA.ObjectToCharSequence(_folio));
        _l_saldo.setText(BA.ObjectToCharSequence(_saldo));
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
    }

/**
 * Receives each survey answer: removes the answered panel, stores the answer and asks the next
 * question by the decision tree below. Toasts name the store type once it is known.
 */
public String  _cuest_preguntacontestada(anywheresoftware.b4a.objects.collections.Map _args) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("344433410",BA.ObjectToString(_args),0);
// The survey hands over its question panel under the key panel.
PanelWrapper _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _args.Get("panel"));
_p.RemoveView();
// Answer dates are day-first dd/MM/yyyy, unlike the month-first stamps of orders.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
// store the answer, replacing any earlier answer to the same question for this client
starter._skmt.ExecNonQuery2("delete from CUESTIONARIO where Q_IDCLIENTE = ? and Q_IDPREGUNTA = ?",
        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", subs._traecliente(ba)),
                Common.SmartStringFormatter("", _args.Get("idPregunta"))}));
// Stores route, warehouse, client, question id and text, answer id and text, and the date-time.
starter._skmt.ExecNonQuery2("insert into CUESTIONARIO (Q_RUTA, Q_ALMACEN, Q_IDCLIENTE, Q_IDPREGUNTA, Q_PREGUNTA, Q_IDRESPUESTA, Q_RESPUESTA, Q_FECHA) values (?, ?, ?, ?, ?, ?, ?, ?)",
        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", subs._traeruta(ba)),
                Common.SmartStringFormatter("", subs._traealmacen(ba)),
                Common.SmartStringFormatter("", subs._traecliente(ba)),
                Common.SmartStringFormatter("", _args.Get("idPregunta")),
                Common.SmartStringFormatter("", _args.Get("pregunta")),
                Common.SmartStringFormatter("", _args.Get("idRespuesta")),
                Common.SmartStringFormatter("", _args.Get("respuesta")),
                Common.SmartStringFormatter("", DateTime.Date(DateTime.getNow())) + " "
                        + Common.SmartStringFormatter("", DateTime.Time(DateTime.getNow()))}));
// the answer decides which question of the survey comes next
switch (BA.switchObjectToInt(_args.Get("idPregunta"),"1","2","3","4","5","6")) {
// Question 1: no access classifies the store as Tiendajon / Ventana / Kiosko and jumps to question
// 6; access goes on to question 2.
case 0:
if (_args.Get("respuesta").equals("No, est\u00e1 enrejado o no se tiene acceso")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433421","Tiendajon / Ventana / Kiosko",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tiendajon / Ventana / Kiosko"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("Si se pude acceder")) {
_cuest._agregapregunta("2","¿Tiene al menos 2 pasillos con acceso directo a la mercancía?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si tiene al menos 2 pasillos con acceso directo a la mercanc\u00eda","No tiene pasillos o solo uno central"}));
 }
 break;
// Question 2: two aisles make it a Mini-Super and jump to 6; otherwise question 3.
case 1:
if (_args.Get("respuesta").equals("Si tiene al menos 2 pasillos con acceso directo a la mercanc\u00eda")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433429","Mini-Super",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mini-Super"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("No tiene pasillos o solo uno central")) {
_cuest._agregapregunta("3","¿Cuenta con enfriador horizontal para venta de perecederos como queso, jamon, crema, etc.?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si","No tiene enfriador horizontal."}));
 }
 break;
// Question 3: a horizontal cooler makes it a Miscelanea and jumps to 6; otherwise question 4. The
// answer is logged between bars to show stray spaces.
case 2:
anywheresoftware.b4a.keywords.Common.LogImpl("344433436","|"+BA.ObjectToString(_args.Get("respuesta"))+"|",0);
if (_args.Get("respuesta").equals("Si")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433438","Miscelanea",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Miscelanea"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("No tiene enfriador horizontal.")) {
_cuest._agregapregunta("4","¿El local esta enfocado a venta especializada?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"No","Si"}));
 }
 break;
// Question 4: not specialised makes it an Abarrotera and jumps to 6; specialised asks question 5
// with the kinds of shop.
case 3:
if (_args.Get("respuesta").equals("No")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433446","Abarrotera",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Abarrotera"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("Si")) {
_cuest._agregapregunta("5","¿Cual venta especializada?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Carnicer\u00eda / Poller\u00eda","Cremer\u00eda","Dep\u00f3sito / Vinateria","Dulcer\u00eda","Farmacia","Fonda / Restaurante / Cafeter\u00eda","Verduler\u00eda"}));
 }
 break;
// Question 5: the chosen kind is the classification, and question 6 follows.
case 4:
anywheresoftware.b4a.keywords.Common.LogImpl("344433453",BA.ObjectToString(_args.Get("respuesta")),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_args.Get("respuesta")),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 break;
// Question 6: its answer is stored, and the started flag is cleared before appear runs again.
case 5:
anywheresoftware.b4a.keywords.Common.LogImpl("344433462",BA.ObjectToString(_args.Get("respuesta")),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_args.Get("respuesta")),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("344433464",">>>>>>>>>>  "+BA.ObjectToString(_cuest._encuestainiciada),0);
_cuest._encuestainiciada = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("344433466",">>>>>>>>>>  "+BA.ObjectToString(_cuest._encuestainiciada),0);
_b4xpage_appear();
 break;
}
return "";
}

/**
 * Handles remote replies; a failed job is only released. For a successful DBRequest each block
 * below checks the tag the request was sent with and marks local rows as sent or follows up with
 * another command. _handlejob is called again in each block.
 */
public String  _jobdone(httpjob _job) throws Exception{
if (_job._success) { 
String _resumen = "JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize());
Common.LogImpl("343974661",_resumen,Colors.Green);
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
// Order-header replies, tagged ins_pedidosPendientes_head_ plus the client.
if (BA.ObjectToString(_dbr.Tag).indexOf("ins_pedidosPendientes_head_")>-1) { 
subs._logjobdoneresultados(ba,_dbr);
String _tag = BA.ObjectToString(_dbr.Tag);
// indexOf("_") is 3, and 3 + 24 = 27 is the prefix length, so ins_pedidosPendientes_head_4521
// gives 4521.
String _s = _tag.substring(_tag.indexOf("_")+24);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
// A header is marked sent only when the remote insert affected exactly one row.
if ((int) BA.ObjectToNumber(((Object[])_rows.Get(_i))[(int) BA.ObjectToNumber(_dbr.Columns.Get("AffectedRows"))])==1) { 
// the tag's fourth "_" field is the client
String[] _strs = Regex.Split("_",BA.ObjectToString(_dbr.Tag));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO_CLIENTE set PC_ENVIO_OK = 1 where PC_CLIENTE = ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_strs[3])}));
 }
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
// Reply to _mandapiezas: COUNT(*) tells whether the remote HVC record exists, 0 inserting it and 1
// updating it with the article count and amount of the local header.
if (_dbr.Tag.equals("piezas")) { 
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
// Columns maps each column name to its position in the row arrays.
int _piezas = (int) BA.ObjectToNumber(((Object[])_rows.Get(_i))[(int) BA.ObjectToNumber(_dbr.Columns.Get("COUNT(*)"))]);
Common.LogImpl("343974692",BA.NumberToString(_piezas),0);
// Stamp for the remote record.
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
if (_piezas==0) { 
String _art;
String _monto;
// Header values, or empty text when the client has no PEDIDO_CLIENTE row.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{_la_cuenta.getText()}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_HVC_ADM";
_cmd.Parameters = new Object[]{_sdate+" "+_stime,_la_cuenta.getText(),_art,_monto,_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"insert_hvc");
 }else if(_piezas==1) { 
String _art;
String _monto;
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{_la_cuenta.getText()}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
// Re-initializes the current command instead of making a new one.
_cmd.Initialize();
_cmd.Name = "update_HVC_ADM";
// The first six parameters are the values; the last three (client, warehouse, route) select the
// row.
_cmd.Parameters = new Object[]{_sdate+" "+_stime,_la_cuenta.getText(),_art,_monto,_almacen,_la_ruta,_la_cuenta.getText(),_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"update_hvc");
 }
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
// Reload version: reads the local header of account "1" and sends the client as "0".
if (_dbr.Tag.equals("piezasrecarga")) { 
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
int _piezas = (int) BA.ObjectToNumber(((Object[])_rows.Get(_i))[(int) BA.ObjectToNumber(_dbr.Columns.Get("COUNT(*)"))]);
Common.LogImpl("343974745",BA.NumberToString(_piezas),0);
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
if (_piezas==0) { 
String _art;
String _monto;
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{"1"}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_HVC_ADM";
_cmd.Parameters = new Object[]{_sdate+" "+_stime,"0",_art,_monto,_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"insert_hvc");
 }else if(_piezas==1) { 
String _art;
String _monto;
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{"1"}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
_cmd.Initialize();
_cmd.Name = "update_HVC_ADM";
_cmd.Parameters = new Object[]{_sdate+" "+_stime,"0",_art,_monto,_almacen,_la_ruta,_la_cuenta.getText(),_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"update_hvc");
 }
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
// Order-line replies, tagged ins_pedidosPendientes_prods_ plus client and product; indexOf("_") 3
// plus 25 is the 28-character prefix. The client's unsent lines of that product are marked once
// per returned row.
if (BA.ObjectToString(_dbr.Tag).indexOf("ins_pedidosPendientes_prods_")>-1) { 
subs._logjobdoneresultados(ba,_dbr);
String _tag = BA.ObjectToString(_dbr.Tag);
Common.LogImpl("343974789","Cliente2:"+Common.SmartStringFormatter("",_tag.substring(_tag.indexOf("_")+25)),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
// the tag's fourth and fifth "_" fields are the client and the product
String[] _strs = Regex.Split("_",BA.ObjectToString(_dbr.Tag));
// Only lines still flagged 0 change.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO set PE_ENVIO_OK = 1 where PE_CLIENTE = ? and PE_PROID = ? and PE_ENVIO_OK = 0",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_strs[3]),Common.SmartStringFormatter("",_strs[4])}));
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
// Payment replies, tagged ins_abonosPendientes_ plus the client; 3 + 18 = 21 is the prefix length.
// Each column is logged, then the client's ABONOS rows are marked sent.
if (BA.ObjectToString(_dbr.Tag).indexOf("ins_abonosPendientes_")>-1) { 
String _tag = BA.ObjectToString(_dbr.Tag);
String _s = _tag.substring(_tag.indexOf("_")+18);
Common.LogImpl("343974808","Cliente2:"+Common.SmartStringFormatter("",_s),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
BA.IterableList _keys = _dbr.Columns.Keys();
int _columnas = _keys.getSize();
for (int _ii = 0;_ii < _columnas;_ii++) {
String _columna = BA.ObjectToString(_keys.Get(_ii));
Common.LogImpl("343974811",BA.ObjectToString(_dbr.Tag)+": "+_columna+": "+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_dbr.Columns.Get(_columna))]),0);
 }
 }
// Runs once after the loop, for every payment row of the client.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE ABONOS set a_enviado = 1  where a_cliente = ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_s)}));
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
// New-client replies, tagged insert_cliente_ plus the id; indexOf("_") is 6 here and 6 + 9 = 15 is
// the prefix length, so insert_cliente_77 gives 77.
if (BA.ObjectToString(_dbr.Tag).indexOf("insert_cliente_")>-1) { 
String _tag = BA.ObjectToString(_dbr.Tag);
String _s = _tag.substring(_tag.indexOf("_")+9);
Common.LogImpl("343974824","Cliente2:"+Common.SmartStringFormatter("",_s),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
BA.IterableList _keys = _dbr.Columns.Keys();
int _columnas = _keys.getSize();
for (int _ii = 0;_ii < _columnas;_ii++) {
String _columna = BA.ObjectToString(_keys.Get(_ii));
Common.LogImpl("343974827",BA.ObjectToString(_dbr.Tag)+": "+_columna+": "+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_dbr.Columns.Get(_columna))]),0);
 }
 }
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE CLIENTE_NUEVO set CN_enviado = 1  where CN_ID_CLIENTE = ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_s)}));
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
// Survey replies: the tag split on "_" gives insert, cuestionario, client, question and answer.
if (BA.ObjectToString(_dbr.Tag).indexOf("insert_cuestionario_")>-1) { 
String[] _strs = Regex.Split("_",BA.ObjectToString(_dbr.Tag));
Common.LogImpl("343974839",Common.SmartStringFormatter("",_dbr.Tag)+"|"+Common.SmartStringFormatter("",_strs[0]),0);
Common.LogImpl("343974840",""+Common.SmartStringFormatter("",_strs[1]),0);
Common.LogImpl("343974841",""+Common.SmartStringFormatter("",_strs[2]),0);
Common.LogImpl("343974842",""+Common.SmartStringFormatter("",_strs[3]),0);
Common.LogImpl("343974843",""+Common.SmartStringFormatter("",_strs[4]),0);
// the tag carries the client, the question and the answer
String _s = _strs[2];
String _preg = _strs[3];
String _res = _strs[4];
Common.LogImpl("343974847","Cliente2:"+Common.SmartStringFormatter("",_s)+", preg:"+Common.SmartStringFormatter("",_preg)+", res:"+Common.SmartStringFormatter("",_res),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
BA.IterableList _keys = _dbr.Columns.Keys();
int _columnas = _keys.getSize();
for (int _ii = 0;_ii < _columnas;_ii++) {
String _columna = BA.ObjectToString(_keys.Get(_ii));
Common.LogImpl("343974850",BA.ObjectToString(_dbr.Tag)+": "+_columna+": "+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_dbr.Columns.Get(_columna))]),0);
 }
 }
// Marks only the answer that was sent.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE CUESTIONARIO set Q_ENVIO_OK = 1  where Q_IDCLIENTE = ? and Q_IDPREGUNTA= ? and Q_IDRESPUESTA= ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_s),Common.SmartStringFormatter("",_preg),Common.SmartStringFormatter("",_res)}));
 }
 }
 }
// Releases the job whatever its outcome.
_job._release();
return "";
}

// Builds the pre-sale ticket as a PDF, saves it and opens it
public String  _label20_longclick() throws Exception{
// Images are copied into the B4Xpdf data folder before the logo is drawn from there.
B4XViewWrapper.XUI.SetDataFolder("B4Xpdf");
File.Copy(File.getDirAssets(),"intmex_logo_192x192.jpg",B4XViewWrapper.XUI.getDefaultFolder(),"intmex_logo_192x192.jpg");
File.Copy(File.getDirAssets(),"mariana1.jpg",B4XViewWrapper.XUI.getDefaultFolder(),"mariana1.jpg");
File.Copy(File.getDirAssets(),"guna-fondo.jpg",B4XViewWrapper.XUI.getDefaultFolder(),"guna-fondo.jpg");
_espacio = 0;
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
cpdf pdf = new cpdf();
pdf._initialize(ba,"mm");
pdf._sproperty(pdf._propertyauthor,"Keymonsoft")._sproperty(pdf._propertytitle,"Ticket")._sproperty(pdf._propertykeywords,"B4X,PDF,Cross platform");
// Pre-sale lines whose PE_CEDIS has fewer than 4 characters are regular products, ordered by
// product.
SQL.CursorWrapper cPreventa = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
// Lines with a longer PE_CEDIS are promotions, grouped by PE_CEDIS and price; the two row counts
// size the page.
SQL.CursorWrapper cPromos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
// Page height from the number of rows to print
double cl = (cPreventa.getRowCount()*2+18+cPromos.getRowCount()*2+2)*6+22;
// With 3 regular rows and 1 promotion row, cl = (6 + 18 + 2 + 2) × 6 + 22 = 190.
cPreventa.Close();
cPromos.Close();
// Every line below is placed at cl minus its offset, 6 units per line.
pdf._pageadd(-300.0,cl);
pdf._sfont(pdf._fonthelvetica,0,10.0,pdf._colorblack);
pdf._outimage(B4XViewWrapper.XUI.getDefaultFolder(),"mariana1.jpg",1.0,cl-55.0,70.0,0.0);
// Header lines sit 6 units apart from the top.
pdf._outtext(1.0,cl-6,"ADM Distribuciones");
pdf._outtext(1.0,cl-12,_sdate+" "+_stime);
pdf._outtext(1.0,cl-18,"Vendedor:"+subs._traeusuariodebd(ba));
pdf._outtext(1.0,cl-24,"Tienda: "+_la_nombre.getText());
pdf._outtext(1.0,cl-30,"ID.Cliente: "+_la_cuenta.getText());
pdf._outtext(1.0,cl-36,"Calle: "+_la_calle.getText());
pdf._outtext(1.0,cl-42,"Colonia: "+_la_col.getText());
pdf._outtext(1.0,cl-48," ");
pdf._outtext(1.0,cl-54," ");
// Any PREVENTA line in the table opens the detail section; with none only header and footer are
// written.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"PREVENTA"}));
// Line counter: line n sits at cl − n × 6. It stays 9 when there is no detail and becomes 12 after
// the section heading.
int linea = 9;
if (_c.getRowCount()>0) { 
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
pdf._outtext(1.0,cl-60,"------------------------------------PREVENTA-----------------------------------------");
pdf._outtext(1.0,cl-66,"Cant.                                    Precio                                    Importe");
pdf._outtext(1.0,cl-72,"-----------------------------------------------------------------------------------------");
linea = 12;
for (int i = 0; i <= _s.getRowCount()-1; i++) {
_s.setPosition(i);
// A row whose PE_CEDIS equals PE_PROID prints only its name; others print the name in 7 pt and a
// padded line of quantity, price and total in 10 pt.
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
 }else {
pdf._sfont(pdf._fonthelvetica,0,7.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342598479",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342598480",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342598481",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
// Widths of the three numbers as SQLite length() reports them.
_tamano = (int) ((_s.GetLong("L_CANT"))+(_s.GetLong("L_COSTOU"))+(_s.GetLong("L_COSTO_TOT")));
_espacio = 92;
_blanco = " ";
_espacio = _espacio-_tamano;
// Worked case: widths 1, 4 and 4 give 9, and (92 − 9) / 2 = 41.5 becomes 41, so the loop below
// makes _blanco 42 spaces.
_espacio = (int) (_espacio/2.0);
// Pads the columns to fit the line width
for (int k = 0; k <= _espacio-1; k++) {
_blanco = " "+_blanco;
 }
pdf._sfont(pdf._fonthelvetica,0,10.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 }
 }
 }
_s.Close();
// Drawn at a fixed 54 units from the bottom, apart from linea.
pdf._outtext(1.0,54.0," ");
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"--------------------------PROMOS PREVENTA-------------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"Cant.                                   Precio                                    Importe");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
for (int i = 0; i <= _s.getRowCount()-1; i++) {
_s.setPosition(i);
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
 }else {
pdf._sfont(pdf._fonthelvetica,0,7.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342598520",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342598521",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342598522",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
_tamano = (int) ((_s.GetLong("L_CANT"))+(_s.GetLong("L_COSTOU"))+(_s.GetLong("L_COSTO_TOT")));
_espacio = 92;
_blanco = " ";
_espacio = _espacio-_tamano;
_espacio = (int) (_espacio/2.0);
for (int k = 0; k <= _espacio-1; k++) {
_blanco = " "+_blanco;
 }
pdf._sfont(pdf._fonthelvetica,0,10.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 }
 }
 }
_s.Close();
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6)," ");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
// Total of PE_COSTO_TOT over the client's pre-sale lines.
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_s.setPosition(0);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"Total preventa:   $"+_s.GetString("TOTAL"));
_s.Close();
// The article count leaves out the products listed in PROMOS_COMP.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_c.setPosition(0);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"Total articulos preventa:   "+_c.GetString("PC_NOART"));
_c.Close();
 }
// Footer lines follow the last line used.
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"--------------------------ESTE TICKET NO ES UN ---------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-------------------COMPROBANTE FISCAL, SOLO ES--------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"---------------------------------INFORMATIVO-----------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6)," ");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6)," ");
// File name from the current date and time
DateTime.setDateFormat("ddMMyyyy");
DateTime.setTimeFormat("HHmmss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
// Saved in the shared folder, then opened with the chooser.
_savepdf(pdf,_sdate+_stime+".pdf",pdf._compressalways);
_openpdf(_sdate+_stime+".pdf");
return "";
}

    /**
     * Sends everything not yet acknowledged: order headers, order lines, payments and new clients,
     * one remote command each, tagged so _jobdone can mark the rows. Nothing is marked here, so a
     * row goes out again on each call until its reply is handled. User KMTS1 sends nothing.
     */
    public String  _mandapendientes() throws Exception{
Common.LogImpl("343712514",">>>>>>>  MANDA PENDIENTES",0);
if (!_usuario.equals("KMTS1")) { 
// Headers with PC_ENVIO_OK 0 are unsent.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT * FROM PEDIDO_CLIENTE where PC_ENVIO_OK = 0")));
Common.LogImpl("343712519","Pedido_Cliente PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
// last order header's article count and amount, logged with every order line below
String noart = "";
String monto = "";
if (_c.getRowCount()>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_c.getRowCount()-1);
for (int i = 0; i <= limit16 ; i = i + step16 ) {
_c.setPosition(i);
Common.LogImpl("343712523",Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_FECHA")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_ENVIO_OK")))+"|",0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedidos_ADM";
// The route is the text shown on the main page's principal view, and the warehouse comes from
// subs.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PC_CLIENTE")),(Object)(_c.GetString("PC_FECHA")),(Object)(_c.GetString("PC_USER")),(Object)(_c.GetString("PC_NOART")),(Object)(_c.GetString("PC_MONTO")),(Object)(_c.GetString("PC_LON")),(Object)(_c.GetString("PC_LAT")),(Object)(subs._traealmacen(ba)),(Object)(b4xpages._mainpage(ba)._principal._l_ruta.getText()),(Object)(_c.GetString("PC_COSTO_SIN")),(Object)(_c.GetString("PC_FACTURA"))};
noart = _c.GetString("PC_NOART");
monto = _c.GetString("PC_MONTO");
// The tag carries the client for _jobdone.
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_head_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE"))));
 }
};
 };
// Lines whose PE_ENVIO_OK is a value other than 1; SQL leaves NULL flags out of this comparison.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT PE_ENVIO_OK, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO, PE_CANTC, PE_BCAJAS, PE_TIPOPAGO, PE_COMENTARIO FROM PEDIDO where PE_ENVIO_OK <> 1")));
Common.LogImpl("343712537","Pedido PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step31 = 1;
final int limit31 = (int) (_c.getRowCount()-1);
for (int i = 0; i <= limit31 ; i = i + step31 ) {
_c.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedido2_ADM";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PE_CEDIS")),(Object)(_c.GetString("PE_CEDIS")),(Object)(_almacen),(Object)(_c.GetString("PE_COSTO_TOT")),(Object)(_c.GetString("PE_COSTOU")),(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_PROID")),(Object)(_c.GetString("PE_CLIENTE")),(Object)(_c.GetString("PE_FECHA")),(Object)(_c.GetString("PE_USUARIO")),(Object)(subs._traeruta2(ba,_c.GetString("PE_CLIENTE"))),(Object)(_c.GetString("PE_COSTO_SIN")),(Object)(_c.GetString("PE_DESC")),(Object)(_c.GetString("PE_FOLIO")),(Object)(_c.GetString("PE_CANTC")),(Object)(_c.GetString("PE_BCAJAS")),(Object)(_c.GetString("PE_TIPOPAGO")),(Object)(_c.GetString("PE_COMENTARIO"))};
// The tag carries client and product for _jobdone.
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_prods_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+"_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID"))));
// The log carries the last header's count and amount, not the line's.
Common.LogImpl("343712546",">>>>  INS_PEDIDO= "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CEDIS")))+","+Common.SmartStringFormatter("",(Object)(_almacen))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_TOT")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTOU")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CANT")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PRONOMBRE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FECHA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_USUARIO")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_RUTA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_SIN")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_DESC")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FOLIO")))+", "+Common.SmartStringFormatter("",(Object)(noart))+", "+Common.SmartStringFormatter("",(Object)(monto)),0);
}
};
 };
SQL.CursorWrapper abonoCount = new SQL.CursorWrapper();
// Payments with a null a_enviado are unsent; _jobdone sets it to 1.
abonoCount = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT * from ABONOS where a_enviado is null")));
Common.LogImpl("343712554",BA.NumberToString(abonoCount.getRowCount()),0);
if (abonoCount.getRowCount()>0) { 
{
final int step56 = 1;
final int limit56 = (int) (abonoCount.getRowCount()-1);
for (int i = 0; i <= limit56 ; i = i + step56 ) {
abonoCount.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_abono_ADM";
_cmd.Parameters = new Object[]{(Object)(abonoCount.GetString("a_usuario")),(Object)(abonoCount.GetString("a_ruta")),(Object)(abonoCount.GetString("a_cliente")),(Object)(abonoCount.GetString("a_abono")),(Object)(abonoCount.GetString("a_fecha")),(Object)(_almacen)};
_reqmanager._executecommand(_cmd,"ins_abonosPendientes_"+Common.SmartStringFormatter("",(Object)(abonoCount.GetString("a_cliente"))));
Common.LogImpl("343712563","ins_abonosPendientes_"+Common.SmartStringFormatter("",(Object)(abonoCount.GetString("a_cliente"))),0);
 }
};
 };
abonoCount.Close();
SQL.CursorWrapper clienteNuevo = new SQL.CursorWrapper();
// New clients with a null CN_enviado are unsent.
clienteNuevo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT * from CLIENTE_NUEVO where CN_enviado is null")));
SQL.CursorWrapper almacenCursor = new SQL.CursorWrapper();
// The first warehouse is sent with every new client; setPosition(0) needs CAT_ALMACEN to have a
// row.
almacenCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT ID_ALMACEN from CAT_ALMACEN")));
almacenCursor.setPosition((int) (0));
if (clienteNuevo.getRowCount()>0) { 
{
final int step71 = 1;
final int limit71 = (int) (clienteNuevo.getRowCount()-1);
for (int i = 0; i <= limit71 ; i = i + step71 ) {
clienteNuevo.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_cliente_ADM";
// Id, name, the main page's route text and the warehouse.
_cmd.Parameters = new Object[]{(Object)(clienteNuevo.GetString("CN_ID_CLIENTE")),(Object)(clienteNuevo.GetString("CN_NOMBRE")),(Object)(b4xpages._mainpage(ba)._principal._l_ruta.getText()),(Object)(almacenCursor.GetString("ID_ALMACEN"))};
_reqmanager._executecommand(_cmd,"insert_cliente_"+Common.SmartStringFormatter("",(Object)(clienteNuevo.GetString("CN_ID_CLIENTE"))));
Common.LogImpl("343712580","insert_cliente_"+Common.SmartStringFormatter("",(Object)(clienteNuevo.GetString("CN_ID_CLIENTE"))),0);
 }
};
Common.LogImpl("343712582","si lo hice",0);
 };
clienteNuevo.Close();
almacenCursor.Close();
 };
return "";
}
/**
 * Reload version of _mandapendientes: sends the header of account 1 as client "0" with the route
 * of the first kmt_info row, and the RECARGA lines as on-board lines, also for client "0". User
 * KMTS1 sends nothing.
 */
public String  _mandapendientesrecarga() throws Exception{
Common.LogImpl("343778050",">>>>>>>  MANDA PENDIENTES",0);
if (!_usuario.equals("KMTS1")) { 
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info")));
_f.setPosition((int) (0));
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT * FROM PEDIDO_CLIENTE where PC_ENVIO_OK = 0 AND PC_CLIENTE = 1")));
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT * FROM PEDIDO_CLIENTE where PC_ENVIO_OK = 0 AND PC_CLIENTE = 1")));
Common.LogImpl("343778058","Pedido_Cliente PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
String noart = "";
String monto = "";
if (_c.getRowCount()>0) { 
{
final int step21 = 1;
final int limit21 = (int) (_c.getRowCount()-1);
for (int i = 0; i <= limit21 ; i = i + step21 ) {
_c.setPosition(i);
Common.LogImpl("343778062",Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_FECHA")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_ENVIO_OK")))+"|",0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedidos_ADM";
// The client goes out as "0".
_cmd.Parameters = new Object[]{(Object)("0"),(Object)(_c.GetString("PC_FECHA")),(Object)(_c.GetString("PC_USER")),(Object)(_c.GetString("PC_NOART")),(Object)(_c.GetString("PC_MONTO")),(Object)(_c.GetString("PC_LON")),(Object)(_c.GetString("PC_LAT")),(Object)(subs._traealmacen(ba)),(Object)(_f.GetString("CAT_CL_RUTA")),(Object)(_c.GetString("PC_COSTO_SIN")),(Object)(_c.GetString("PC_FACTURA"))};
noart = _c.GetString("PC_NOART");
monto = _c.GetString("PC_MONTO");
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_head_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE"))));
 }
};
 };
_f.Close();
_d.Close();
_c.Close();
// Only lines with folio RECARGA.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT PE_ENVIO_OK, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO, PE_CANTC, PE_BCAJAS FROM PEDIDO where PE_ENVIO_OK <> 1 AND PE_FOLIO = 'RECARGA'")));
Common.LogImpl("343778076","Pedido PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step42 = 1;
final int limit42 = (int) (_c.getRowCount()-1);
for (int i = 0; i <= limit42 ; i = i + step42 ) {
_c.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedido3_ADM";
// Client "0", folio ABORDO and type RECARGA are sent as fixed values.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PE_CEDIS")),(Object)(_almacen),(Object)(_c.GetString("PE_COSTO_TOT")),(Object)(_c.GetString("PE_COSTOU")),(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_PROID")),(Object)("0"),(Object)(_c.GetString("PE_FECHA")),(Object)(_c.GetString("PE_USUARIO")),(Object)(_c.GetString("PE_RUTA")),(Object)(_c.GetString("PE_COSTO_SIN")),(Object)(_c.GetString("PE_DESC")),(Object)("ABORDO"),(Object)(_c.GetString("PE_CANTC")),(Object)(_c.GetString("PE_BCAJAS")),(Object)("RECARGA")};
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_prods_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+"_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID"))));
Common.LogImpl("343778085",">>>>  INS_PEDIDO= "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CEDIS")))+","+Common.SmartStringFormatter("",(Object)(_almacen))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_TOT")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTOU")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CANT")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PRONOMBRE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FECHA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_USUARIO")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_RUTA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_SIN")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_DESC")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FOLIO")))+", "+Common.SmartStringFormatter("",(Object)(noart))+", "+Common.SmartStringFormatter("",(Object)(monto)),0);
}
};
 };
_c.Close();
 };
return "";
}
/**
 * Asks the remote database whether this client's HVC record exists; the reply tagged piezas
 * reaches _jobdone, which inserts or updates it. A request goes out only when the client has a
 * local order header.
 */
public String  _mandapiezas() throws Exception{
if (_l_total.getText()!= null || !_l_total.getText().equals("null")) { 
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{_la_cuenta.getText()})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
Common.LogImpl("343909127",_la_cuenta.getText()+", "+_almacen+", "+_la_ruta,0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "select_piezas_ADM";
_cmd.Parameters = new Object[]{(Object)(_la_cuenta.getText()),(Object)(_almacen),(Object)(_la_ruta)};
_reqmanager._executequery(_cmd,(int) (0),"piezas");
 };
 };
return "";
}
/**
 * Same request for a reload, checking the local header of account "1"; the reply is tagged
 * piezasrecarga.
 */
public String  _mandapiezasrecarga() throws Exception{
if (_l_total.getText()!= null || !_l_total.getText().equals("null")) { 
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{"1"})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
Common.LogImpl("343843591",_la_cuenta.getText()+", "+_almacen+", "+_la_ruta,0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "select_piezas_ADM";
_cmd.Parameters = new Object[]{(Object)(_la_cuenta.getText()),(Object)(_almacen),(Object)(_la_ruta)};
_reqmanager._executequery(_cmd,(int) (0),"piezasrecarga");
 };
 };
return "";
}
/**
 * Opens the new-client page.
 */
public String  _nuevo_click() throws Exception{
b4xpages._showpage(ba,"NuevoCliente");
return "";
}
/**
 * Opens a saved PDF with a viewer; the path is a file name in the starter's shared folder, and the
 * starter's file provider sets its URI as the intent data.
 */
public String  _openpdf(String _path) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"");
starter._ffileprovider._setfileuriasintentdata(_i,_path);
// forces the system chooser
_i.SetComponent("android/com.android.internal.app.ResolverActivity");
// Marks the data as a PDF for the viewer list.
_i.SetType("application/pdf");
Common.StartActivity(ba,_i.getObject());
return "";
}

/**
 * Builds the pre-sale PDF as _label20_longclick does, but with a running vertical position
 * _publicxxh that each line lowers by 6 units. It saves the file, opens it only on the printed
 * path, records its name and then ends the sale through _guadaventa2.
 */
public String  _pdfgenerar() throws Exception{
cpdf _curpdf = null;
int _i = 0;
int _e = 0;
_curpdf = new cpdf();
_espacio = (int) (0);
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
_curpdf._initialize(ba,"mm");
_curpdf._sproperty(_curpdf._propertyauthor,"Acme Software")._sproperty(_curpdf._propertytitle,"Ticket")._sproperty(_curpdf._propertykeywords,"B4X,PDF,Cross platform");
SQL.CursorWrapper _as = new SQL.CursorWrapper();
_as = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < "+BA.NumberToString(4)+" AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
SQL.CursorWrapper _ass = new SQL.CursorWrapper();
_ass = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > "+BA.NumberToString(3)+"  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
// page height: two 6-point lines per item plus the fixed header and footer lines
double _publicxxh = 0;
// With 1 promotion and 3 regular rows: (2 + 18 + 6) × 6 + 18 = 174.
_publicxxh = (_ass.getRowCount()*2+18+_as.getRowCount()*2)*6+18;
_as.Close();
_ass.Close();
// Page of the computed height; header lines sit at fixed offsets from the top.
_curpdf._pageadd(300*-1,_publicxxh);
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),10,_curpdf._colorblack);
_curpdf._outimage(B4XViewWrapper.XUI.getDefaultFolder(),"mariana1.jpg",1,_publicxxh-55,70,0);
_curpdf._outtext(1,_publicxxh-6,"Comercial Ejemplo");
_curpdf._outtext(1,_publicxxh-12,_sdate+" "+_stime);
_curpdf._outtext(1,_publicxxh-18,"Vendedor:"+subs._traeusuariodebd(ba));
_curpdf._outtext(1,_publicxxh-24,"Tienda: "+_la_nombre.getText());
_curpdf._outtext(1,_publicxxh-30,"ID.Cliente: "+_la_cuenta.getText());
_curpdf._outtext(1,_publicxxh-36,"Calle: "+_la_calle.getText());
_curpdf._outtext(1,_publicxxh-42,"Colonia: "+_la_col.getText());
_curpdf._outtext(1,_publicxxh-48," ");
_curpdf._outtext(1,_publicxxh-54," ");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"PREVENTA"}));
// Any PREVENTA line in the table opens the detail; the header block takes 60 units before the
// section heading.
if (_c.getRowCount()>0) { 
_publicxxh = _publicxxh-60;
_curpdf._outtext(1,_publicxxh,"------------------------------------PREVENTA-----------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Cant.                                    Precio                                    Importe");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < "+BA.NumberToString(4)+" AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (_s.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_s.setPosition(_i);
// Header rows print only the name; product rows get a 7 pt name and a padded 10 pt number line.
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
 }else {
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),7,_curpdf._colorblack);
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342664017",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342664018",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342664019",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
_tamano = (int) (_s.GetLong("L_CANT")+_s.GetLong("L_COSTOU")+_s.GetLong("L_COSTO_TOT"));
_espacio = (int) (92);
_blanco = " ";
// pad quantity, price and total into columns across the line width
_espacio = (int) ((92-_tamano)/(double)2);
{
final int step26 = 1;
final int limit26 = (int) (_espacio-1);
_e = (int) (0) ;
for (;_e <= limit26 ;_e = _e + step26 ) {
_blanco = " "+_blanco;
 }
};
_publicxxh = _publicxxh-6;
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),10,_curpdf._colorblack);
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 };
 }
};
 };
_s.Close();
// Drawn at a fixed 54 units from the bottom.
_curpdf._outtext(1,54," ");
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > "+BA.NumberToString(3)+"  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"--------------------------PROMOS PREVENTA-------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Cant.                                   Precio                                    Importe");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
{
final int step45 = 1;
final int limit45 = (int) (_s.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit45 ;_i = _i + step45 ) {
_s.setPosition(_i);
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
 }else {
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),7,_curpdf._colorblack);
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342664063",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342664064",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342664065",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
_tamano = (int) (_s.GetLong("L_CANT")+_s.GetLong("L_COSTOU")+_s.GetLong("L_COSTO_TOT"));
_espacio = (int) (92);
_blanco = " ";
_espacio = (int) ((92-_tamano)/(double)2);
{
final int step63 = 1;
final int limit63 = (int) (_espacio-1);
_e = (int) (0) ;
for (;_e <= limit63 ;_e = _e + step63 ) {
_blanco = " "+_blanco;
 }
};
_publicxxh = _publicxxh-6;
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),10,_curpdf._colorblack);
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 };
 }
};
 };
_s.Close();
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh," ");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
// Total of PE_COSTO_TOT over the client's pre-sale lines.
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_s.setPosition((int) (0));
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Total preventa:   $"+_s.GetString("TOTAL"));
_s.Close();
// The article count leaves out products listed in PROMOS_COMP.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_c.setPosition((int) (0));
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Total articulos preventa:   "+_c.GetString("PC_NOART"));
_c.Close();
 }else {
// no pre-sale lines: the footer follows the header block directly
_publicxxh = _publicxxh-54;
 };
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"--------------------------ESTE TICKET NO ES UN ---------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-------------------COMPROBANTE FISCAL, SOLO ES--------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"---------------------------------INFORMATIVO-----------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh," ");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh," ");
DateTime.setDateFormat("ddMMyyyy");
DateTime.setTimeFormat("HHmmss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
// File name from the date as ddMMyyyy followed by the time as HHmmss, with .pdf.
_savepdf(_curpdf,_sdate+_stime+".pdf",_curpdf._compressalways);
// On the e-mail path the file is not opened; b_acept_tp attaches it instead.
if (_chb_impreso.getChecked()==Common.False) { 
_openpdf(_sdate+_stime+".pdf");
 };
// b_acept_tp reads this name to find the file.
_nombrepdf = _sdate+_stime+".pdf";
// Sends unsent rows and shows Clientes before b_acept_tp goes on to the e-mail.
_guadaventa2();
return "";
}
/**
 * Reports the serial printer connection started by _startprinter: success enables b_imp; failure
 * disables it, and a modal dialog offers Reprint, which tries to connect again.
 */
public String  _printer_connected(boolean _teststate) throws Exception{
if (_teststate==Common.True) { 
_b_imp.setEnabled(Common.True);
 }else {
_b_imp.setEnabled(Common.False);
if (Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Printer Error"),"Reprint","Cancel","",(Bitmap)(Common.Null),ba)==DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
/**
 * Result of connecting the ticket printer. Success saves its address as MACIMP so the next appear
 * uses it, and sets the flag that ends the print wait loops.
 */
public String  _printer1_connected(boolean _teststate) throws Exception{
if (_teststate==Common.True) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora conectada"),Common.False);
// Delete then insert keeps a single MACIMP row.
_skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",Common.ArrayToList(new Object[]{(Object)("MACIMP")}));
_skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)("MACIMP"),(Object)(starter._mac_impresora)}));
Common.LogImpl("342926086","Impresora conectada",Colors.Green);
_impresoraconectada = Common.True;
 }else {
Common.LogImpl("342926092","Error conectando la impresora",Colors.Red);
// Worked case: the first failure makes the count 1; the second makes it 2, which clears the
// address to "0" and restarts the count.
_errorimpresora = (int) (_errorimpresora+1);
if (_errorimpresora>1) { 
starter._mac_impresora = "0";
_errorimpresora = (int) (0);
 };
 };
return "";
}
/**
 * Checking this option fills the answer field; unchecking leaves it as it is.
 */
public String  _rb1_checkedchange(boolean _checked) throws Exception{
if (_rb1.getChecked()==Common.True) { 
_e_res_e.setText(BA.ObjectToCharSequence("CENTRAL DE ABASTOS"));
 };
return "";
}
/**
 * Checking this option fills the answer field.
 */
public String  _rb2_checkedchange(boolean _checked) throws Exception{
if (_rb2.getChecked()==Common.True) { 
_e_res_e.setText(BA.ObjectToCharSequence("AUTOSERVICIO"));
 };
return "";
}

/**
 * Prints the sale ticket: connects the printer, waits for the connection, writes header, VENTA
 * lines, promotion lines, totals and footer, then disconnects and may offer a reprint or end the
 * sale.
 */
public static class ResumableSub_imprime_venta extends BA.ResumableSub {
public ResumableSub_imprime_venta(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_cliente parent;
int _resultado = 0;
/**
 * Wait counter of the connection loops, kept as a field so it survives the returns at each Sleep.
 */
int _cont = 0;
int _i = 0;
int _e = 0;
/**
 * Bounds and steps of the four loops, kept in fields for the same reason.
 */
int limit56 ;
int limit86 ;
int limit109 ;
int limit139 ;
int step56 ;
int step86 ;
int step109 ;
int step139 ;

/**
 * Each call continues from state. A Sleep or WaitFor stores the state to come back to and returns;
 * BA calls resume again later, with a dialog's answer in result. State -1 ends the sub.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
// Seller and date and time for the header.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select USUARIO from usuarioa"));
parent._c.setPosition((int) (0));
parent._usuario = parent._c.GetString("USUARIO");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
parent._sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._c.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
// Disconnects first, so the check below usually finds the printer disconnected and connects anew.
parent._printer1._disconnect();
if (true) break;

case 1:
//if
state = 38;
// Not connected: connect and wait on the connection flag alone. Still connected: connect again and
// wait until the flag and the connection both hold.
if (anywheresoftware.b4a.keywords.Common.Not(parent._printer1._isconnected())) { 
state = 3;
}else {
state = 21;
}if (true) break;

case 3:
//C
state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("342860560","Conectando a impresora ...",0);
parent._printer1._connect();
_cont = 0;
if (true) break;

case 4:
//do while
// wait for the printer, reconnecting on the second try and giving up after the fourth
state = 19;
while (anywheresoftware.b4a.keywords.Common.Not(parent._impresoraconectada)) {
state = 6;
if (true) break;
}
if (true) break;

case 6:
//C
state = 7;
// One second per pass; execution resumes at state 135.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 135;
return;
case 135:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("342860565","++++++  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 7:
//if
state = 12;
if (_cont==2) { 
state = 9;
}if (true) break;

case 9:
//C
state = 12;
parent._printer1._connect();
if (true) break;

case 12:
//C
state = 13;
if (true) break;

case 13:
//if
state = 18;
if (_cont>3) { 
state = 15;
}if (true) break;

case 15:
//C
state = 18;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 18:
//C
state = 4;
 if (true) break;

case 19:
//C
state = 38;
// Half-second pause, then the flag is cleared for the next print.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 136;
return;
case 136:
//C
this.state = 38;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 21:
//C
state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("342860573","conectando 2",0);
parent._printer1._connect();
_cont = (int) (0);
if (true) break;

case 22:
//do while
state = 37;
// This loop needs both the flag and the printer's own connected state.
while (anywheresoftware.b4a.keywords.Common.Not(parent._impresoraconectada) || anywheresoftware.b4a.keywords.Common.Not(parent._printer1._isconnected())) {
state = 24;
if (true) break;
}
if (true) break;

case 24:
//C
state = 25;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 137;
return;
case 137:
//C
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("342860578","******  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 25:
//if
state = 30;
if (_cont==2) { 
state = 27;
}if (true) break;

case 27:
//C
state = 30;
parent._printer1._connect();
if (true) break;

case 30:
//C
state = 31;
if (true) break;

case 31:
//if
state = 36;
if (_cont>3) { 
state = 33;
}if (true) break;

case 33:
//C
state = 36;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 36:
//C
state = 22;
 if (true) break;

case 37:
//C
state = 38;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 138;
return;
case 138:
//C
this.state = 38;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 38:
//C
state = 39;
// Padding starts from 22 columns for each number line.
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
parent._printer1._writestring("Comercial Ejemplo"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(parent._sdate+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(parent._stime+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Vendedor:"+parent._usuario+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Tienda: "+parent._la_nombre.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("ID.Cliente: "+parent._la_cuenta.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Calle: "+parent._la_calle.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Colonia: "+parent._la_col.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
// Any VENTA line in the whole table opens the sale section.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"VENTA"}));
if (true) break;

case 39:
//if
state = 124;
if (parent._c.getRowCount()>0) { 
state = 41;
}if (true) break;

case 41:
//C
state = 42;
parent._printer1._writestring("-----------VENTA-----------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
// Regular VENTA lines of the client.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"VENTA"}));
if (true) break;

case 42:
//if
state = 82;
if (parent._s.getRowCount()>0) { 
state = 44;
}else {
state = 81;
}if (true) break;

case 44:
//C
state = 45;
if (true) break;

case 45:
//for
state = 81;
step56 = 1;
limit56 = parent._s.getRowCount()-1;
_i = (int) (0) ;
state = 139;
if (true) break;

case 139:
//C
state = 81;
// Loop test; state 140 advances _i and comes back here.
if ((step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56)) this.state = 47;
if (true) break;

case 140:
//C
state = 139;
_i = ((int)(0 + _i + step56)) ;
if (true) break;

case 47:
//C
state = 48;
parent._s.setPosition(_i);
if (true) break;

case 48:
//if
state = 80;
// Header rows print only the name.
if ((parent._s.GetString("PE_CEDIS")).equals(parent._s.GetString("PE_PROID"))) { 
state = 50;
}else {
state = 52;
}if (true) break;

case 50:
//C
state = 80;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 52:
//C
state = 53;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
// The cases below raise each number's width toward 5 characters.
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 53:
//select
state = 64;
// Worked case: a price of length 1 adds 1 + 4 = 5, length 4 adds 5, length 6 adds 6.
switch (BA.switchObjectToInt(parent._s.GetLong("L_COSTOU"),(long) (1),(long) (2),(long) (3),(long) (4))) {
case 0:
state = 55;
break;
case 1:
state = 57;
break;
case 2:
state = 59;
break;
case 3:
state = 61;
break;
default:
state = 63;
break;
}
if (true) break;

case 55:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+4);
 if (true) break;

case 57:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
 if (true) break;

case 59:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
 if (true) break;

case 61:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
 if (true) break;

case 63:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
 if (true) break;

case 64:
//if
state = 75;
// Totals of length 1 to 4 likewise count as 5.
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
state = 66;
}else if(parent._s.GetLong("L_COSTO_TOT")==2) { 
state = 68;
}else if(parent._s.GetLong("L_COSTO_TOT")==3) { 
state = 70;
}else if(parent._s.GetLong("L_COSTO_TOT")==4) { 
state = 72;
}else {
state = 74;
}if (true) break;

case 66:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+4);
 if (true) break;

case 68:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
 if (true) break;

case 70:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
 if (true) break;

case 72:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
 if (true) break;

case 74:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
 if (true) break;

case 75:
//C
state = 76;
// the space left on the line becomes the padding between the columns
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 76:
//for
state = 79;
step86 = 1;
// Worked case: quantity 2, price 9.5 and total 19.0 count 1 + 5 + 5 = 11, leaving 11, so _blanco
// grows to 12 spaces. With _espacio at 0 or below no spaces are added and _blanco stays one space.
limit86 = parent._espacio-1;
_e = (int) (0) ;
state = 141;
if (true) break;

case 141:
//C
state = 79;
if ((step86 > 0 && _e <= limit86) || (step86 < 0 && _e >= limit86)) this.state = 78;
if (true) break;

case 142:
//C
state = 141;
_e = ((int)(0 + _e + step86)) ;
if (true) break;

case 78:
//C
state = 142;
parent._blanco = " "+parent._blanco;
 if (true) break;

case 79:
//C
state = 80;
// The number line writes quantity, price and total with justification 0, 1 and 2, padding after
// the first two.
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+anywheresoftware.b4a.keywords.Common.CRLF);
// Resets the padding for the next row.
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
 if (true) break;

case 80:
//C
state = 140;
 if (true) break;

case 81:
//C
state = 82;
 if (true) break;

case 82:
//C
state = 83;
parent._printer1._setjustify((int) (0));
parent._s.Close();
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
// Promotion lines of VENTA, leaving out products listed in PROMOS_COMP.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3 AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"VENTA"}));
if (true) break;

case 83:
//if
state = 123;
if (parent._s.getRowCount()>0) { 
state = 85;
}if (true) break;

case 85:
//C
state = 86;
parent._printer1._writestring("-------PROMOS VENTA--------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 86:
//for
state = 122;
step109 = 1;
limit109 = parent._s.getRowCount()-1;
_i = (int) (0) ;
state = 143;
if (true) break;

case 143:
//C
state = 122;
if ((step109 > 0 && _i <= limit109) || (step109 < 0 && _i >= limit109)) this.state = 88;
if (true) break;

case 144:
//C
state = 143;
_i = ((int)(0 + _i + step109)) ;
if (true) break;

case 88:
//C
state = 89;
parent._s.setPosition(_i);
if (true) break;

case 89:
//if
state = 121;
if ((parent._s.GetString("PE_CEDIS")).equals(parent._s.GetString("PE_PROID"))) { 
state = 91;
}else {
state = 93;
}if (true) break;

case 91:
//C
state = 121;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 93:
//C
state = 94;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 94:
//select
state = 105;
// Here lengths 1 and 2 both add 3, so a 1-character price counts as 4 and a 2-character one as 5.
switch (BA.switchObjectToInt(parent._s.GetLong("L_COSTOU"),(long) (1),(long) (2),(long) (3),(long) (4))) {
case 0:
state = 96;
break;
case 1:
state = 98;
break;
case 2:
state = 100;
break;
case 3:
state = 102;
break;
default:
state = 104;
break;
}
if (true) break;

case 96:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
 if (true) break;

case 98:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
 if (true) break;

case 100:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
 if (true) break;

case 102:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
 if (true) break;

case 104:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
 if (true) break;

case 105:
//if
state = 116;
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
state = 107;
}else if(parent._s.GetLong("L_COSTO_TOT")==2) { 
state = 109;
}else if(parent._s.GetLong("L_COSTO_TOT")==3) { 
state = 111;
}else if(parent._s.GetLong("L_COSTO_TOT")==4) { 
state = 113;
}else {
state = 115;
}if (true) break;

case 107:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
 if (true) break;

case 109:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
 if (true) break;

case 111:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
 if (true) break;

case 113:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
 if (true) break;

case 115:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
 if (true) break;

case 116:
//C
state = 117;
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 117:
//for
state = 120;
step139 = 1;
limit139 = parent._espacio-1;
_e = (int) (0) ;
state = 145;
if (true) break;

case 145:
//C
state = 120;
if ((step139 > 0 && _e <= limit139) || (step139 < 0 && _e >= limit139)) this.state = 119;
if (true) break;

case 146:
//C
state = 145;
_e = ((int)(0 + _e + step139)) ;
if (true) break;

case 119:
//C
state = 146;
parent._blanco = " "+parent._blanco;
 if (true) break;

case 120:
//C
state = 121;
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
 if (true) break;

case 121:
//C
state = 144;
 if (true) break;

case 122:
//C
state = 123;
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 123:
//C
state = 124;
parent._s.Close();
parent._printer1._setjustify((int) (0));
// Total over all of the client's VENTA lines, promotions included.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"VENTA"}));
parent._s.setPosition((int) (0));
parent._printer1._writestring("Total venta:   $"+parent._s.GetString("TOTAL")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._s.Close();
// The article count leaves out products in PROMOS_COMP.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"VENTA"}));
parent._c.setPosition((int) (0));
parent._printer1._writestring("Total articulos venta:   "+parent._c.GetString("PC_NOART")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._c.Close();
 if (true) break;

case 124:
//C
state = 125;
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("----ESTE TICKET NO ES UN -----"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("--COMPROBANTE FISCAL, SOLO ES-"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("--------INFORMATIVO-----------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
// One second for the printer to take the data before it is disconnected.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 147;
return;
case 147:
//C
this.state = 125;
parent._printer1._disconnect();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Looks for the client's PREVENTA lines to decide on the reprint question.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",new String[]{"PREVENTA"}));
 if (true) break;

case 125:
//if
state = 134;
// The question is asked only when the client has no pre-sale lines; otherwise the sub ends here.
if (parent._s.getRowCount()==0) { 
state = 127;
}if (true) break;

case 127:
//C
state = 128;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png"),ba,false);
// Waits for the dialog; its answer arrives in result at state 148.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 148;
return;
case 148:
//C
this.state = 128;
_resultado = (Integer) result[0];
if (true) break;

case 128:
//select
state = 133;
// Only POSITIVE reprints. Any other answer goes on to _guadaventa2 when the sale is saved.
switch (BA.switchObjectToInt(_resultado,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0:
state = 130;
break;
default:
state = 132;
break;
}
if (true) break;

case 130:
//C
state = 133;
// Reprinting starts a new print sub through b_imp, which asks again at its end.
parent._b_imp_click();
 if (true) break;

case 132:
//C
state = 133;
// A client's sale ends only once Guardar has saved it; before that the seller stays on the page.
// A reload (account 1) has no client row to mark saved.
if (parent._la_cuenta.getText().equals("1") || parent._subs._pedidoguardado(ba)) parent._guadaventa2();
 if (true) break;

case 133:
//C
state = 134;
 if (true) break;

case 134:
//C
state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Prints the pre-sale ticket with the same connect-and-wait steps, layout and padding as
 * imprime_venta, for PREVENTA lines, and always asks about reprinting at the end.
 */
public static class ResumableSub_imprime_preventa extends BA.ResumableSub {
public ResumableSub_imprime_preventa(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
int limit113;
int limit144;
int limit56;
int limit89;
int step113;
int step144;
int step56;
int step89;
/**
 * Wait counter, kept as a field across the Sleep returns.
 */
int _cont = 0;
int _i = 0;
int _e = 0;
int _resultado = 0;
adm.keymon.com.mx.c_cliente parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// read the seller's name and the current date and time for the ticket header
this.state = 1;
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery("select USUARIO from usuarioa"));
parent._c.setPosition((int) (0));
parent._usuario = parent._c.GetString("USUARIO");
parent.__c.DateTime.setDateFormat("MM/dd/yyyy");
parent._sdate = parent.__c.DateTime.Date(parent.__c.DateTime.getNow());
parent._stime = parent.__c.DateTime.Time(parent.__c.DateTime.getNow());
parent._c.Close();
// The progress dialog stays until the footer has been sent.
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
parent._printer1._disconnect();
if (true) break;

case 1:
this.state = 38;
if (parent.__c.Not(parent._printer1._isconnected())) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("342532880","Conectando a impresora ...",0);
parent._printer1._connect();
_cont = 0;
if (true) break;

case 4:
// wait until the printer reports a connection, retrying once on the second pass
this.state = 19;
// An if rather than a loop: state 18 sends control back here, so it repeats until the flag is set.
if (parent.__c.Not(parent._impresoraconectada)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.Sleep(ba,this,1000);
this.state = 131;
return;

case 131:
this.state = 7;
parent.__c.LogImpl("342532885","++++++  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 7:
this.state = 12;
if (_cont==2) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent._printer1._connect();
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (_cont>3) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
parent._impresoraconectada = parent.__c.True;
if (true) break;

case 18:
this.state = 4;
if (true) break;

case 19:
this.state = 38;
parent.__c.Sleep(ba,this,500);
this.state = 132;
return;

case 132:
this.state = 38;
parent._impresoraconectada = parent.__c.False;
if (true) break;

case 21:
this.state = 22;
parent.__c.LogImpl("342532893","conectando 2",0);
parent._printer1._connect();
_cont = 0;
if (true) break;

case 22:
this.state = 37;
// Repeats through state 36 while either the flag or the printer's own connected state is missing.
if (parent.__c.Not(parent._impresoraconectada) || parent.__c.Not(parent._printer1._isconnected())) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent.__c.Sleep(ba,this,1000);
this.state = 133;
return;

case 133:
this.state = 25;
parent.__c.LogImpl("342532898","******  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 25:
this.state = 30;
if (_cont==2) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent._printer1._connect();
if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (_cont>3) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
parent._impresoraconectada = parent.__c.True;
if (true) break;

case 36:
this.state = 22;
if (true) break;

case 37:
this.state = 38;
parent.__c.Sleep(ba,this,500);
this.state = 134;
return;

case 134:
this.state = 38;
parent._impresoraconectada = parent.__c.False;
if (true) break;

case 38:
// ticket header
this.state = 39;
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
parent._printer1._writestring("ADM Distribuciones"+parent.__c.CRLF);
parent._printer1._writestring(parent._sdate+parent.__c.CRLF);
parent._printer1._writestring(parent._stime+parent.__c.CRLF);
parent._printer1._writestring("Vendedor:"+parent._usuario+parent.__c.CRLF);
parent._printer1._writestring("Tienda: "+parent._la_nombre.getText()+parent.__c.CRLF);
parent._printer1._writestring("ID.Cliente: "+parent._la_cuenta.getText()+parent.__c.CRLF);
parent._printer1._writestring("Calle: "+parent._la_calle.getText()+parent.__c.CRLF);
parent._printer1._writestring("Colonia: "+parent._la_col.getText()+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
// Any PREVENTA line in the table opens the detail section.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"PREVENTA"}));
if (true) break;

case 39:
this.state = 124;
if (parent._c.getRowCount()>0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
parent._printer1._writestring("-----------PREVENTA-----------"+parent.__c.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
if (true) break;

case 42:
this.state = 82;
if (parent._s.getRowCount()>0) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
this.state = 81;
this.step56 = 1;
this.limit56 = (int) (parent._s.getRowCount()-1);
_i = (int) (0) ;
this.state = 135;
if (true) break;

case 135:
this.state = 81;
if ((this.step56 > 0 && _i <= this.limit56) || (this.step56 < 0 && _i >= this.limit56)) this.state = 47;
if (true) break;

case 136:
this.state = 135;
_i = ((int)(0 + _i + this.step56)) ;
if (true) break;

case 47:
this.state = 48;
parent._s.setPosition(_i);
if (true) break;

case 48:
this.state = 80;
if (parent._s.GetString("PE_CEDIS").equals(parent._s.GetString("PE_PROID"))) { 
this.state = 50;
}else {
this.state = 52;
}if (true) break;

case 50:
this.state = 80;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
if (true) break;

case 52:
// add up the printed widths of quantity, unit price and total to pad the line
this.state = 53;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
parent.__c.LogImpl("342532958",BA.NumberToString(parent._s.GetLong("L_CANT")),parent.__c.Colors.Magenta);
parent.__c.LogImpl("342532959",BA.NumberToString(parent._s.GetLong("L_COSTOU")),parent.__c.Colors.Magenta);
parent.__c.LogImpl("342532960",BA.NumberToString(parent._s.GetLong("L_COSTO_TOT")),parent.__c.Colors.Magenta);
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 53:
this.state = 64;
if (parent._s.GetLong("L_COSTOU")==1) { 
this.state = 55;
}else if (parent._s.GetLong("L_COSTOU")==2) { 
this.state = 57;
}else if (parent._s.GetLong("L_COSTOU")==3) { 
this.state = 59;
}else if (parent._s.GetLong("L_COSTOU")==4) { 
this.state = 61;
}else {
this.state = 63;
}if (true) break;

case 55:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+4);
if (true) break;

case 57:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
if (true) break;

case 59:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
if (true) break;

case 61:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
if (true) break;

case 63:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
if (true) break;

case 64:
this.state = 75;
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
this.state = 66;
}else if (parent._s.GetLong("L_COSTO_TOT")==2) { 
this.state = 68;
}else if (parent._s.GetLong("L_COSTO_TOT")==3) { 
this.state = 70;
}else if (parent._s.GetLong("L_COSTO_TOT")==4) { 
this.state = 72;
}else {
this.state = 74;
}if (true) break;

case 66:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+4);
if (true) break;

case 68:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
if (true) break;

case 70:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
if (true) break;

case 72:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
if (true) break;

case 74:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
if (true) break;

case 75:
this.state = 76;
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 76:
this.state = 79;
this.step89 = 1;
this.limit89 = (int) (parent._espacio-1);
_e = (int) (0) ;
this.state = 137;
if (true) break;

case 137:
this.state = 79;
if ((this.step89 > 0 && _e <= this.limit89) || (this.step89 < 0 && _e >= this.limit89)) this.state = 78;
if (true) break;

case 138:
this.state = 137;
_e = ((int)(0 + _e + this.step89)) ;
if (true) break;

case 78:
this.state = 138;
parent._blanco = " "+parent._blanco;
if (true) break;

case 79:
this.state = 80;
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+parent.__c.CRLF);
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
parent._printer1._setjustify((int) (0));
if (true) break;

case 80:
this.state = 136;
if (true) break;

case 81:
this.state = 82;
if (true) break;

case 82:
// promotions section
this.state = 83;
parent._printer1._setjustify((int) (0));
parent._s.Close();
parent._printer1._writestring(" "+parent.__c.CRLF);
// Promotion lines, leaving out products in PROMOS_COMP.
parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3 AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
if (true) break;

case 83:
this.state = 123;
if (parent._s.getRowCount()>0) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
parent._printer1._writestring("-------PROMOS PREVENTA--------"+parent.__c.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
if (true) break;

case 86:
this.state = 122;
this.step113 = 1;
this.limit113 = (int) (parent._s.getRowCount()-1);
_i = (int) (0) ;
this.state = 139;
if (true) break;

case 139:
this.state = 122;
if ((this.step113 > 0 && _i <= this.limit113) || (this.step113 < 0 && _i >= this.limit113)) this.state = 88;
if (true) break;

case 140:
this.state = 139;
_i = ((int)(0 + _i + this.step113)) ;
if (true) break;

case 88:
this.state = 89;
parent._s.setPosition(_i);
if (true) break;

case 89:
this.state = 121;
if (parent._s.GetString("PE_CEDIS").equals(parent._s.GetString("PE_PROID"))) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
this.state = 121;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
if (true) break;

case 93:
this.state = 94;
// The width starts again from 0 for each promotion row.
parent._tamano = (int) (0);
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 94:
this.state = 105;
if (parent._s.GetLong("L_COSTOU")==1) { 
this.state = 96;
}else if (parent._s.GetLong("L_COSTOU")==2) { 
this.state = 98;
}else if (parent._s.GetLong("L_COSTOU")==3) { 
this.state = 100;
}else if (parent._s.GetLong("L_COSTOU")==4) { 
this.state = 102;
}else {
this.state = 104;
}if (true) break;

case 96:
this.state = 105;
// Lengths 1 and 2 both add 3 here, as in imprime_venta's promotion section.
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
if (true) break;

case 98:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
if (true) break;

case 100:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
if (true) break;

case 102:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
if (true) break;

case 104:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
if (true) break;

case 105:
this.state = 116;
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
this.state = 107;
}else if (parent._s.GetLong("L_COSTO_TOT")==2) { 
this.state = 109;
}else if (parent._s.GetLong("L_COSTO_TOT")==3) { 
this.state = 111;
}else if (parent._s.GetLong("L_COSTO_TOT")==4) { 
this.state = 113;
}else {
this.state = 115;
}if (true) break;

case 107:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
if (true) break;

case 109:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
if (true) break;

case 111:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
if (true) break;

case 113:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
if (true) break;

case 115:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
if (true) break;

case 116:
this.state = 117;
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 117:
this.state = 120;
this.step144 = 1;
this.limit144 = (int) (parent._espacio-1);
_e = (int) (0) ;
this.state = 141;
if (true) break;

case 141:
this.state = 120;
if ((this.step144 > 0 && _e <= this.limit144) || (this.step144 < 0 && _e >= this.limit144)) this.state = 119;
if (true) break;

case 142:
this.state = 141;
_e = ((int)(0 + _e + this.step144)) ;
if (true) break;

case 119:
this.state = 142;
parent._blanco = " "+parent._blanco;
if (true) break;

case 120:
this.state = 121;
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+parent.__c.CRLF);
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
parent._printer1._setjustify((int) (0));
if (true) break;

case 121:
this.state = 140;
if (true) break;

case 122:
this.state = 123;
parent._printer1._writestring(" "+parent.__c.CRLF);
if (true) break;

case 123:
// totals
this.state = 124;
parent._s.Close();
parent._printer1._setjustify((int) (0));
parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
parent._s.setPosition((int) (0));
parent._printer1._writestring("Total preventa:   $"+parent._s.GetString("TOTAL")+parent.__c.CRLF);
parent._s.Close();
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
parent._c.setPosition((int) (0));
parent._printer1._writestring("Total articulos preventa:   "+parent._c.GetString("PC_NOART")+parent.__c.CRLF);
parent._c.Close();
if (true) break;

case 124:
// ticket footer
this.state = 125;
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
parent._printer1._writestring("----ESTE TICKET NO ES UN -----"+parent.__c.CRLF);
parent._printer1._writestring("--COMPROBANTE FISCAL, SOLO ES-"+parent.__c.CRLF);
parent._printer1._writestring("--------INFORMATIVO-----------"+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
// One second for the printer to take the data.
parent.__c.Sleep(ba,this,1000);
this.state = 143;
return;

case 143:
// ask whether to print the ticket again
this.state = 125;
parent._printer1._disconnect();
parent.__c.ProgressDialogHide();
// Asked after every pre-sale print.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png"),ba,false);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 144;
return;

case 144:
this.state = 125;
// Answer of the reprint dialog.
_resultado = (Integer) result[0];
if (true) break;

case 125:
this.state = 130;
// Any answer other than SI goes on to _guadaventa2 when the sale is saved. The reprint path does not call it here.
if (_resultado==parent.__c.DialogResponse.POSITIVE) { 
this.state = 127;
}else {
this.state = 129;
}if (true) break;

case 127:
this.state = 130;
parent._b_imp_click();
if (true) break;

case 129:
this.state = 130;
// As in imprime_venta: only a saved sale (or a reload) ends here.
if (parent._la_cuenta.getText().equals("1") || parent._subs._pedidoguardado(ba)) parent._guadaventa2();
if (true) break;

case 130:
this.state = -1;
if (true) break;

        }
    }
}
}

/**
 * Decides how the sale is saved when Guardar is pressed. With pre-sale lines for a client other
 * than "0" it checks credit. The client is asked whether the sale is on credit when credit is
 * allowed with no pending note, or when the payment equals the pending balance, and only while
 * _pre_act differs from starter._pre_viejo. Yes opens the credit panel with a prefilled amount and
 * b_acred saves from there; the other cases call _guardaventa at once.
 */
public static class ResumableSub_Guardar_Click extends BA.ResumableSub {
    public ResumableSub_Guardar_Click(adm.keymon.com.mx.c_cliente parent) {
        this.parent = parent;
    }
    adm.keymon.com.mx.c_cliente parent;
    int _resultado = 0;
    /**
     * Credit-limit cursor, closed once the amount is prefilled.
     */
    anywheresoftware.b4a.sql.SQL.CursorWrapper _limitcred = null;
    /**
     * Credit flag, payment and pending balance for a client with a pending note.
     */
    anywheresoftware.b4a.sql.SQL.CursorWrapper _credi2 = null;

    @Override
    public void resume(final anywheresoftware.b4a.BA ba, final Object[] result) throws Exception {
		// Java switch: cases without a break or return fall into the next case in the same pass,
		// as 3 into 4 and 6 into 7.
		while (true) {
				switch (state) {
					case -1: return;
					case 0: state = 1;
                        // count the client's pending presale orders
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT COUNT(*) AS CUANTOS FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) and PE_FOLIO = ?", new String[] {"PREVENTA"}));
                        parent._c.setPosition(0);
                        
						if (true) break;
					case 1:
						state = 70;
						// A count above 0 goes on to the credit checks; 0 saves at once.
						if (Double.parseDouble(parent._c.GetString("CUANTOS")) > 0) { 
                            state = 3;
                        }else if (parent._c.GetString("CUANTOS").equals(BA.NumberToString(0))) { 
                            state = 69;
                        };
						if (true) break;
					case 3:
						state = 4;
                        
					case 4:
						state = 67;
						// Account "0" skips the credit checks and saves.
						if (parent._la_cuenta.getText().equals(BA.NumberToString(0))==false) { 
                            state = 6;
                        }else if (parent._la_cuenta.getText().equals(BA.NumberToString(0))) { 
                            state = 66;
                        };
						if (true) break;
					case 6:
						state = 7;
						// Returns a row only when the client has no pending note in ABONOSP;
						// IFNULL turns a missing credit flag into 0.
						parent._credi = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info Where CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) and CAT_CL_CODIGO NOT IN (SELECT CLIENTE FROM ABONOSP) UNION Select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info2 Where CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) and CAT_CL_CODIGO NOT IN (SELECT CLIENTE FROM ABONOSP)"));
					case 7:
						state = 64;
						if (parent._credi.getRowCount() > 0) { 
                            state = 9;
                        }else {
                            state = 35;
                        };
						if (true) break;
					case 9:
						state = 10;
						parent._credi.setPosition((int) (0));
					case 10:
						state = 33;
						// Flag "1" allows credit and "0" saves as cash; any other value saves
						// nothing.
						if (parent._credi.GetString("CAT_CL_BCREDITO").equals("1")) { 
                            state = 12;
                        }else if (parent._credi.GetString("CAT_CL_BCREDITO").equals("0")) { 
                            state = 32;
                        };
						if (true) break;
					case 12:
						state = 13;
                        
					case 13:
						state = 30;
						// Equal totals save as cash without asking.
						if (parent._pre_act!=starter._pre_viejo) { 
                            state = 15;
                        }else if (parent._pre_act==starter._pre_viejo) { 
                            state = 29;
                        };
						if (true) break;
					case 15:
						state = 16;
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("La venta es a credito?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png"),ba,false);
						// wait for the dialog answer
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						// State 71 reads the answer and goes to 16.
						state = 71;
						if (true) return;
					case 16:
						state = 27;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							state = 18;
						}else {
							state = 26;
						}
						if (true) break;
					case 18:
						state = 19;
						// The credit panel opens; saving waits for b_acred.
						parent._p_credito.setVisible(parent.__c.True);
                        _limitcred = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _limitcred = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CAT_CL_LIMITECREDITO FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_LIMITECREDITO FROM kmt_info2 WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                        _limitcred.setPosition(0);
                        parent._l_limite.setText(BA.ObjectToCharSequence("Limite de credito: $"+ _limitcred.GetString("CAT_CL_LIMITECREDITO")));
                        
					case 19:
						state = 24;
						// Worked case: limit 1000 and pre-sale 1500 prefill 1000; pre-sale 600
						// prefills 600.
						if (subs._traetotalclientepreventaparacredito(ba)>=Double.parseDouble(_limitcred.GetString("CAT_CL_LIMITECREDITO"))) { 
                            state = 21;
                        }else {
                            state = 23;
                        };
						if (true) break;
					case 21:
						state = 24;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(_limitcred.GetString("CAT_CL_LIMITECREDITO")));
						if (true) break;
					case 23:
						state = 24;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(subs._traetotalclientepreventaparacredito(ba)));
						if (true) break;
					case 24:
						state = 27;
						_limitcred.Close();
						if (true) break;
					case 26:
						state = 27;
						// No: cash sale.
						parent._guardaventa();
						if (true) break;
					case 27:
						state = 30;
						if (true) break;
					case 29:
						state = 30;
						parent._guardaventa();
						if (true) break;
					case 30:
						state = 33;
						if (true) break;
					case 32:
						state = 33;
						parent._guardaventa();
						if (true) break;
					case 33:
						state = 64;
						;
						if (true) break;
					case 35:
						state = 36;
						_credi2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
						// Joins the credit flag with the client's payment and pending balance.
						_credi2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CAT_CL_BCREDITO, a_abono, SALDO_PENDIENTE FROM KMT_INFO INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_BCREDITO, a_abono, SALDO_PENDIENTE FROM KMT_INFO2 INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
					case 36:
						state = 63;
						// With no rows (the pending note is not paid yet) the sale is saved as cash
						// in state 61, as the page told the seller.
						if (_credi2.getRowCount() > 0) { 
                            state = 38;
                        }else {
                            state = 61;
                        };
						if (true) break;
					case 38:
						state = 39;
						_credi2.setPosition((int) (0));
					case 39:
						state = 62;
						// Credit goes on only when the payment equals the pending balance,
						// compared as text.
						if (_credi2.GetString("CAT_CL_BCREDITO").equals("1") && _credi2.GetString("a_abono").equals(_credi2.GetString("SALDO_PENDIENTE"))) { 
                            state = 41;
                        }else {
                            state = 61;
                        };
						if (true) break;
					case 41:
						state = 42;
                        
					case 42:
						state = 59;
						if (parent._pre_act!=starter._pre_viejo) { 
                            state = 44;
                        }else if (parent._pre_act==starter._pre_viejo) { 
                            state = 58;
                        };
						if (true) break;
					case 44:
						state = 45;
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("La venta es a credito?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png"),ba,false);
						// wait for the dialog answer
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						// State 72 reads the answer and goes to 45.
						state = 72;
						if (true) return;
					case 45:
						state = 56;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							state = 47;
						}else {
							state = 55;
						}
						if (true) break;
					case 47:
						state = 48;
						parent._p_credito.setVisible(parent.__c.True);
                        _limitcred = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _limitcred = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CAT_CL_LIMITECREDITO FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_LIMITECREDITO FROM kmt_info2 WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                        _limitcred.setPosition(0);
                        parent._l_limite.setText(BA.ObjectToCharSequence("Limite de credito: $"+ _limitcred.GetString("CAT_CL_LIMITECREDITO")));
                        
					case 48:
						state = 53;
						if (subs._traetotalclientepreventaparacredito(ba)>=Double.parseDouble(_limitcred.GetString("CAT_CL_LIMITECREDITO"))) { 
                            state = 50;
                        }else {
                            state = 52;
                        };
						if (true) break;
					case 50:
						state = 53;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(_limitcred.GetString("CAT_CL_LIMITECREDITO")));
						if (true) break;
					case 52:
						state = 53;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(subs._traetotalclientepreventaparacredito(ba)));
						if (true) break;
					case 53:
						state = 56;
						_limitcred.Close();
						if (true) break;
					case 55:
						state = 56;
						parent._guardaventa();
						if (true) break;
					case 56:
						state = 59;
						if (true) break;
					case 58:
						state = 59;
						parent._guardaventa();
						if (true) break;
					case 59:
						state = 62;
						if (true) break;
					case 61:
						state = 62;
						parent._guardaventa();
						if (true) break;
					case 62:
						state = 63;
					case 63:
						state = 64;
						;
						// Closed on every path through the pending-note branch.
						_credi2.Close();
						if (true) break;
					case 64:
						state = 67;
						;
						// Closed on every path of the regular-client branch.
						parent._credi.Close();
						if (true) break;
					case 66:
						state = 67;
                        parent._guardaventa();
						if (true) break;
					case 67:
						state = 70;
						;
						if (true) break;
					case 69:
						state = 70;
						parent._guardaventa();
						if (true) break;
					case 70:
						state = -1;
						;
						if (true) break;
					case 71:
						state = 16;
						_resultado = (Integer) result[0];
						if (true) break;
					case 72:
						state = 45;
						_resultado = (Integer) result[0];
						if (true) break;

			}
		}
    }
}

	/**
	 * Runs once when the page is created: loads the cliente layout, prepares the survey, opens
	 * kmt.db, fills the first client data, copies the PDF images, and requests the camera and
	 * storage permissions one after the other.
	 */
	public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
		public ResumableSub_B4XPage_Created(adm.keymon.com.mx.c_cliente parent, anywheresoftware.b4a.objects.B4XViewWrapper _root1) {
			this.parent = parent;
			this._root1 = _root1;
		}
		String _cabonos = "";
		String _permission = "";
		boolean _resultc = false;
		adm.keymon.com.mx.c_cliente parent;
		anywheresoftware.b4a.objects.B4XViewWrapper _root1;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = 1;
parent._root = _root1;
parent._root.LoadLayout("cliente", ba);
// Survey events come to this page under the prefix cuest, and the survey uses the starter's
// connection.
parent._cuest._initialize(ba,parent,"cuest",parent._root,parent._starter._skmt);
parent._ruta = parent.__c.File.getDirInternal();
if (true) break;

case 1:
state = 4;
// copy the bundled database on first run
if (parent.__c.File.Exists(parent._ruta,"kmt.db")==parent.__c.False) { 
state = 3;
}
if (true) break;

case 3:
state = 4;
parent.__c.File.Copy(parent.__c.File.getDirAssets(),"kmt.db",parent._ruta,"kmt.db");
 if (true) break;

case 4:
state = 5;
// Opens kmt.db, creating it if the file is missing.
parent._skmt.Initialize(parent._ruta,"kmt.db",parent.__c.True);
// Only kmt_info is read here; appear also reads kmt_info2.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
parent._b = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select COUNT(*) AS CLIENTE FROM ABONOSP WHERE CLIENTE IN (Select CUENTA from cuentaa)")));
parent._b.setPosition((int) (0));
// Note count as text, for the receivables button.
_cabonos = parent._b.GetString("CLIENTE");
 if (true) break;

case 5:
state = 10;
// the accounts-receivable button is shown only when the client has payments
if ((_cabonos).equals(BA.NumberToString(0))) { 
state = 7;
}else {
state = 9;
}
if (true) break;

case 7:
state = 10;
parent._b_cxc.setVisible(parent.__c.False);
 if (true) break;

case 9:
state = 10;
parent._b_cxc.setVisible(parent.__c.True);
 if (true) break;

case 10:
state = 11;
// Images used by the PDF tickets are copied into the B4Xpdf folder.
parent._xui.SetDataFolder("B4Xpdf");
parent.__c.File.Copy(parent.__c.File.getDirAssets(),"intmex_logo_192x192.jpg",parent._xui.getDefaultFolder(),"intmex_logo_192x192.jpg");
parent.__c.File.Copy(parent.__c.File.getDirAssets(),"mariana1.jpg",parent._xui.getDefaultFolder(),"mariana1.jpg");
parent._provider._initialize(ba);
parent._s.setPosition((int) (0));
if (true) break;

case 11:
state = 14;
if (parent._c.getRowCount()>0) { 
state = 13;
}if (true) break;

case 13:
state = 14;
parent._c.setPosition((int) (0));
parent._la_cuenta.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CODIGO")));
parent._cuenta = parent._c.GetString("CAT_CL_CODIGO");
parent._la_nombre.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_NOMBRE")));
parent._la_calle.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE")+parent._c.GetString("CAT_CL_NOEXT")));
parent._la_col.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_COLONIA")));
parent._la_edo.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_EDO")));
parent._l_entre1.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE1")));
parent._l_entre2.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE2")));
parent._l_atiende.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_ATIENDE1")));
parent._l_atiende2.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_ATIENTE2")));
// Phone and e-mail go into these two labels here; _b4xpage_appear later writes the purchase total
// and the remaining goal into them.
parent._la_saldotot.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_TELEFONO")));
parent._la_saldooper.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_EMAIL")));
parent._l_total.setText(BA.ObjectToCharSequence(parent._s.GetString("TOTAL_CLIE")));
parent._total_cliente = parent._s.GetString("TOTAL_CLIE");
parent._monto_compra = parent._c.GetString("CAT_CL_MTOCOMPRA");
 if (true) break;

case 14:
state = -1;
parent._c.Close();
parent._s.Close();
// The Bluetooth admin and the serial printer connection get their event prefixes.
parent._btadmin.Initialize(ba,"BlueTeeth");
parent._cmp20.Initialize("Printer");
// Waits for the camera permission answer before asking for storage.
parent._starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 15;
return;
case 15:
this.state = -1;
_permission = (String) result[0];
_resultc = (Boolean) result[1];
parent._starter._rp.CheckAndRequest(ba,"android.permission.WRITE_EXTERNAL_STORAGE");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 16;
return;
case 16:
this.state = -1;
_permission = (String) result[0];
_resultc = (Boolean) result[1];
if (true) break;

            }
        }
    }
	}
	/**
	 * Answers B4XPages when the page is asked to close. It always finishes with False, so the page
	 * stays and any page change comes from the pages it shows. With an unchanged pre-sale total
	 * and a client other than 0 or 1 who has not paid, it ends the survey and, for an unsaved
	 * order, asks whether to delete or save it. With a changed total, a reload goes back to login.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_cliente parent) {
			this.parent = parent;
		}
		/**
		 * Answer of the modal delete-or-save dialog.
		 */
		int _resultado1 = 0;
		adm.keymon.com.mx.c_cliente parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
if (true) break;

case 1:
state = 32;
// Equal totals: the visit may still hold an unsaved order.
if (parent._starter._pre_viejo==parent._pre_act) { 
state = 3;
}else {
state = 27;
}if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 25;
// Accounts 0 and 1 skip these checks.
if (!parent._la_cuenta.getText().equals("0") && !parent._la_cuenta.getText().equals("1")) { 
state = 6;
}else {
state = 24;
}if (true) break;

case 6:
state = 7;
 if (true) break;

case 7:
state = 22;
// Once a payment method was accepted the sale is saved, so nothing more is done.
if (parent._banderaimp==1) { 
state = 9;
}else {
state = 11;
}if (true) break;

case 9:
state = 22;
if (true) break;

case 11:
state = 12;
// The survey is stopped and its question hidden before leaving.
parent._cuest._encuestainiciada = parent.__c.False;
parent._cuest._ocultpanelpregunta();
 if (true) break;

case 12:
state = 21;
// an unsaved sale exists: ask whether to delete or save it
if (parent.__c.IsNumber(parent._l_total.getText()) && parent.__c.Not(parent._subs._pedidoguardado(ba))) { 
state = 14;
}if (true) break;

case 14:
state = 15;
parent.__c.LogImpl("341353227","Hay Venta",parent.__c.Colors.Red);
// Modal dialog: positive is Borrar Venta, cancel is Guardar Venta.
_resultado1 = parent.__c.Msgbox2(BA.ObjectToCharSequence("Va salir sin haber guardado la venta, si continua, la venta se BORRARA."+parent.__c.SmartStringFormatter("","\n")+parent.__c.SmartStringFormatter("","\n")+"\u00bfEsta seguro que desea continuar?"),BA.ObjectToCharSequence("SE VA A BORRAR LA VENTA"),"Borrar Venta","Guardar Venta","",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png").getObject(),ba);
if (true) break;

case 15:
state = 20;
if (_resultado1==parent.__c.DialogResponse.POSITIVE) { 
state = 17;
}else if(_resultado1==parent.__c.DialogResponse.CANCEL) { 
state = 19;
}if (true) break;

case 17:
state = 20;
parent.__c.LogImpl("341353230","Borrra venta",0);
// Deletes the current client's order.
parent._subs._borrapedidoclienteactual(ba);
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Venta Borrada"),parent.__c.False);
parent._b4xpages._showpage(ba,"Principal");
 if (true) break;

case 19:
// The page stays open for the credit question and the payment panel; b_acept_tp goes on to
// Clientes once the sale is saved.
state = 22;
parent.__c.LogImpl("341353236","Pedido guardado",0);
parent._guardar_click();
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Venta Guardada"),parent.__c.False);
 if (true) break;

case 20:
state = 21;
 if (true) break;

case 21:
state = 22;
// Reached after deletion or a closed dialog, so Clientes is the page shown last.
parent._b4xpages._showpage(ba,"Clientes");
 if (true) break;

case 22:
state = 25;
 if (true) break;

case 24:
state = 25;
 if (true) break;

case 25:
state = 32;
 if (true) break;

case 27:
state = 28;
if (true) break;

case 28:
state = 31;
// A changed total on a reload sends the seller to login.
if (parent._b4xpages._mainpage(ba)._recarga.equals("1")) { 
state = 30;
}if (true) break;

case 30:
state = 31;
parent._b4xpages._showpage(ba,"login");
 if (true) break;

case 31:
state = 32;
 if (true) break;

case 32:
state = -1;
// The only return value this sub produces.
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

            }
        }
    }
	}

// Stores the chosen payment method on the order, generates the PDF ticket and optionally mails it.
public static class ResumableSub_b_acept_tp_Click extends BA.ResumableSub {
public ResumableSub_b_acept_tp_Click(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_cliente parent;
/**
 * Payment method text stored in PE_TIPOPAGO.
 */
String _metopago = "";
String _pdffilename = "";
Phone.Email _email = null;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 28;
// Without a selected method a message asks for one and the panel stays open.
if (parent._rb_efectivo.getChecked() || parent._rb_tranfe.getChecked() || parent._rb_tarjetacredito.getChecked() || parent._rb_tarjetadebito.getChecked()) { 
this.state = 3;
}else {
this.state = 27;
}if (true) break;

case 3:
this.state = 4;
_metopago = "";
if (true) break;

case 4:
this.state = 13;
if (parent._rb_efectivo.getChecked()) { 
this.state = 6;
}else if(parent._rb_tranfe.getChecked()) { 
this.state = 8;
}else if(parent._rb_tarjetadebito.getChecked()) { 
this.state = 10;
}else if(parent._rb_tarjetacredito.getChecked()) { 
this.state = 12;
}if (true) break;

case 6:
this.state = 13;
_metopago = "EFECTIVO";
if (true) break;

case 8:
this.state = 13;
_metopago = "TRANSFERENCIA";
if (true) break;

case 10:
this.state = 13;
_metopago = "TARJETA DE DEBITO";
if (true) break;

case 12:
this.state = 13;
_metopago = "TARJETA DE CREDITO";
if (true) break;

case 13:
this.state = 14;
// Buttons are enabled again, and the flag tells CloseRequest the sale is paid.
parent._guardar.setEnabled(parent.__c.True);
parent._gest.setEnabled(parent.__c.True);
parent._b_cxc.setEnabled(parent.__c.True);
parent._tar.setEnabled(parent.__c.True);
parent._tels.setEnabled(parent.__c.True);
parent._b_ventaabordo.setEnabled(parent.__c.True);
parent._hist.setEnabled(parent.__c.True);
parent._banderaimp = (int) (1);
if (true) break;

case 14:
this.state = 25;
if (parent._chb_impreso.getChecked()) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
// E-mail path: method, comment and CORREO go on all of the client's lines before the PDF is made.
parent._b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO set PE_TIPOPAGO = ?, PE_COMENTARIO = ?, PE_TICKET = ? where PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) ",parent.__c.ArrayToList(new String[]{_metopago,parent._et_com_tp.getText(),"CORREO"}));
parent._pdfgenerar();
// Half a second before looking for the file.
parent.__c.Sleep(ba,this,500);
this.state = 29;
return;
case 29:
this.state = 17;
_pdffilename = parent._nombrepdf;
parent.__c.LogImpl("345154342",B4XViewWrapper.XUI.getDefaultFolder(),0);
parent.__c.LogImpl("345154343",parent._nombrepdf,0);
 if (true) break;

case 17:
this.state = 22;
// The attachment is looked up in the starter's shared folder, where _savepdf wrote it.
if (parent.__c.File.Exists(parent._starter._ffileprovider._sharedfolder,_pdffilename)) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_email = new Phone.Email();
_email.Subject = ("Adjunto encontrará el ticket de venta");
// Attached through this page's file provider URI.
_email.Attachments.Add(parent._provider._getfileuri(_pdffilename));
_in = new IntentWrapper();
_in = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), _email.GetIntent());
_in.setFlags((int) (1));
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
 if (true) break;

case 21:
this.state = 22;
// Shown when the PDF is not in the shared folder; no mail is started.
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("No se encontró el archivo PDF para enviar"),parent.__c.True);
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
// Print path: IMPRESO, then the PDF, which _pdfgenerar opens.
parent._b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO set PE_TIPOPAGO = ?, PE_COMENTARIO = ?, PE_TICKET = ? where PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) ",parent.__c.ArrayToList(new String[]{_metopago,parent._et_com_tp.getText(),"IMPRESO"}));
parent._pdfgenerar();
 if (true) break;

case 25:
this.state = 28;
// Clears the choice for the next sale and closes the panel.
parent._rb_efectivo.setChecked(parent.__c.False);
parent._rb_tranfe.setChecked(parent.__c.False);
parent._rb_tarjetadebito.setChecked(parent.__c.False);
parent._rb_tarjetacredito.setChecked(parent.__c.False);
parent._et_com_tp.setText(BA.ObjectToCharSequence(""));
parent._p_tipopago.setVisible(parent.__c.False);
 if (true) break;

case 27:
this.state = 28;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Selecciona un metodo de pago."),BA.ObjectToCharSequence("Atención"),ba);
 if (true) break;

case 28:
this.state = -1;
if (true) break;
			
            }
        }
    }
}

// Asks for confirmation and records a payment (abono) for the current client.
public static class ResumableSub_b_abono_Click extends BA.ResumableSub {
public ResumableSub_b_abono_Click(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_cliente parent;
int _resultado = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The panel is hidden before the checks, so a rejected amount needs the panel opened again.
parent._p_abono.setVisible(parent.__c.False);
if (true) break;

case 1:
this.state = 14;
// Worked case: with a total of 200, an entry of 250 is rejected and 150 asks for confirmation. An
// empty entry skips both and saves nothing.
if (!(parent._et_abono.getText()).equals("") && Double.parseDouble(parent._et_abono.getText())>Double.parseDouble(parent._l_montoabonostotal.getText())) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 14;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("El monto a abonar no puede ser mayor que el monto total"),BA.ObjectToCharSequence("Atención"),ba);
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 13;
if ((parent._et_abono.getText()).equals("") == false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
// Confirmation dialog; the answer comes back at state 15.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("¿Seguro que quieres realizar un abono de $"+parent.__c.SmartStringFormatter("",parent._et_abono.getText())+" para este cliente?"),BA.ObjectToCharSequence("Guardar Abono"),"Guardar","Cancelar","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),ba,true);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 15;
return;
case 15:
this.state = 9;
_resultado = (Integer) result[0];
 if (true) break;

case 9:
this.state = 12;
if (_resultado==parent.__c.DialogResponse.POSITIVE) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// Stores seller, route, client, amount and the date formatted by subs._fechakmt; a_enviado stays
// null until _jobdone marks it.
parent._skmt.ExecNonQuery2("INSERT INTO ABONOS(a_usuario, a_ruta, a_cliente, a_abono, a_fecha) VALUES (?, ?, ?, ?, ?)",parent.__c.ArrayToList(new Object[]{parent.__c.SmartStringFormatter("",parent._subs._traeusuariodebd(ba)),parent.__c.SmartStringFormatter("",parent._subs._traeruta(ba)),parent.__c.SmartStringFormatter("",parent._subs._traecliente(ba)),parent.__c.SmartStringFormatter("",parent._et_abono.getText()),parent.__c.SmartStringFormatter("",parent._subs._fechakmt(ba,BA.NumberToString(DateTime.getNow())))}));
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Abono guardado"),parent.__c.False);
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
// Clears the field and hides the keyboard on every path.
parent._et_abono.setText(BA.ObjectToCharSequence(""));
parent._ime.HideKeyboard(ba);
if (true) break;
            }
        }
    }
}

    /**
     * Prepares BA and the fields, then returns this page.
     */
    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return this;
    }

    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        // Subs with object arguments are dispatched here. Any other name returns SubNotFound and
        // is then found through htSubs.
        BA.senderHolder.set(_sender);
        // Created receives the root view.
        if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
            _b4xpage_created((B4XViewWrapper) _args[0]);
            return null;
        }
        // Location fixes raised as GPS_LocationChanged.
        if (BA.fastSubCompare(_sub, "GPS_LOCATIONCHANGED")) {
            return _gps_locationchanged((LocationWrapper) _args[0]);
        }
        // Remote job results reach _jobdone this way.
        if (BA.fastSubCompare(_sub, "JOBDONE")) {
            return _jobdone((httpjob) _args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Resumable like _b_abono_click: the caller gets control back at the first wait.
     */
    public void _imprime_preventa() throws Exception {
        new ResumableSub_imprime_preventa(this).resume(ba, null);
    }

    /**
     * Starts printing the sale ticket; control returns at its first Sleep.
     */
    public void _imprime_venta() throws Exception {
        new ResumableSub_imprime_venta(this).resume(ba, null);
    }

    /**
     * Starts the save decision; control returns at its first dialog or when it ends.
     */
    public void _guardar_click() throws Exception {
        new ResumableSub_Guardar_Click(this).resume(ba, null);
    }

    /**
     * Saves the sale once credit is settled: the PEDIDO_CLIENTE header is rebuilt from the order's
     * lines (Productos changes and deletes lines without it), the client counts as served (gestion 2,
     * read by subs._pedidoguardado and the clients list), the visit's time is closed and added up in
     * PEDIDO_CLIENTE, and the payment-type panel opens; b_acept_tp goes on from there.
     */
    public String _guardaventa() throws Exception {
        // Sums of amount, quantity and cost without tax over the client's order lines; with no
        // lines all three sums are null.
        SQL.CursorWrapper _t = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
        _t.setPosition(0);
        // The old header is deleted first, so the new one matches the current lines.
        b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
        // An order without lines keeps no header, as when its last line is deleted.
        if (_t.GetString("CANT_CLIE") != null) {
            // Header fields: client, date, seller, article count, amount, the main page's GPS,
            // warehouse, route and cost total.
            b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",
                    Common.ArrayToList(new Object[]{subs._traecliente(ba), subs._traefecha(ba), subs._traeusuariodebd(ba),
                    _t.GetString("CANT_CLIE"), _t.GetString("TOTAL_CLIE"), b4xpages._mainpage(ba)._lon_gps,
                    b4xpages._mainpage(ba)._lat_gps, subs._traealmacen(ba), subs._traeruta(ba), _t.GetString("TOTAL_CLIE_SIN")}));
        }
        _t.Close();
        b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
        // Closes only the open visit record, the one with PIF_HORA_FINAL 0, stamping it with the
        // current time in milliseconds.
        b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO_INICIO_FINAL set PIF_HORA_FINAL = ? where PIF_CLIENTE = ? and PIF_HORA_FINAL = 0",
                Common.ArrayToList(new Object[]{DateTime.getNow(), _la_cuenta.getText()}));
        subs._actualizatet(ba, _la_cuenta.getText());
        // The payment-type panel takes the flow on to b_acept_tp.
        _p_tipopago.setVisible(true);
        return "";
    }

    /**
     * Ends the sale after its ticket (printed or PDF): sends what is pending, with the payment type
     * now on the order lines (a reload sends its own way), and goes on to the next client.
     */
    public String _guadaventa2() throws Exception {
        // Account 1 is a reload and goes through the reload senders.
        if (_la_cuenta.getText().equals("1")) {
            _mandapendientesrecarga();
            _mandapiezasrecarga();
        } else {
            _mandapendientes();
            _mandapiezas();
        }
        // Moves on to the clients list.
        b4xpages._showpage(ba, "Clientes");
        return "";
    }

    /**
     * Writes the ticket into the starter's shared folder, where _openpdf and the e-mail find it.
     */
    public String _savepdf(cpdf _pdf, String _filename, int _compression) throws Exception {
        // Opened without append, so a file with the same name is replaced.
        File.OutputStreamWrapper _out = File.OpenOutput(starter._ffileprovider._sharedfolder, _filename, false);
        _pdf._writepdf(_out, _compression);
        _out.Close();
        return "";
    }

    /**
     * Connects the "Printer" serial to the stored printer, or else to the paired device;
     * Printer_Connected enables b_imp or offers another try.
     */
    public String _startprinter() throws Exception {
        _paireddevices = _cmp20.GetPairedDevices();
        _mac_impresora = starter._mac_impresora;
        // Worked case: a stored "0" with two paired devices uses the first value of the paired
        // map; with no paired devices the address stays "0".
        if ((_mac_impresora.equals("0") || _mac_impresora.equals("")) && _paireddevices.getSize() > 0) {
            _mac_impresora = BA.ObjectToString(_paireddevices.Values().Get(0));
        }
        // The result arrives in Printer_Connected.
        _cmp20.Connect(ba, _mac_impresora);
        return "";
    }

    /**
     * Opens the back camera, or the front one when _frontcamera is set, with its preview in p_cam.
     * The events Camera1_Ready and Camera1_PictureTaken come back to this page.
     */
    public String _initializecamera() throws Exception {
        // Camera1 events come back to this page.
        _camex._initialize(ba, _p_cam, _frontcamera, this, "Camera1");
        return "";
    }

    /**
     * Frees the camera once both photos are taken.
     */
    public String _stopcamera() throws Exception {
        if (_camex.IsInitialized()) {
            _camex._release();
        }
        return "";
    }

    /**
     * A fix turns the red "SIN UBICACION GPS" label green with the position and its accuracy, and
     * with the distance to the client when the client's coordinates are stored (appear leaves
     * _m_lat and _m_lon at "0" when they are not).
     */
    public String _gps_locationchanged(LocationWrapper _location1) throws Exception {
        // The tracker may forward a fix before the page was created and its views exist.
        if (!_la_gps.IsInitialized()) {
            // Nothing to update until the layout is loaded.
            return "";
        }
        // Latitude and longitude, with the accuracy in metres.
        String _text = "GPS " + BA.NumberToString(_location1.getLatitude()) + ", "
                + BA.NumberToString(_location1.getLongitude()) + " ("
                + Common.SmartStringFormatter("1.0", (Object) (_location1.getAccuracy())) + " m)";
        // Coordinates that are not numbers, or are "0", leave the distance out.
        if (Common.IsNumber(_m_lat) && Common.IsNumber(_m_lon) && !_m_lat.equals("0") && !_m_lon.equals("0")) {
            android.location.Location _client = new android.location.Location("");
            _client.setLatitude(Double.parseDouble(_m_lat));
            _client.setLongitude(Double.parseDouble(_m_lon));
            // Straight-line distance in metres, truncated to a whole number; 152.7 m shows as 152.
            _distance = (long) _location1.DistanceTo(_client);
            _text = _text + " a " + BA.NumberToString(_distance) + " m del cliente";
        }
        // Green marks a received fix.
        _la_gps.setTextColor(Colors.Green);
        _la_gps.setText(BA.ObjectToCharSequence(_text));
        return "";
    }
}
