package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Class behind the customer screen. It holds its views, the cursors over the local database of the
 * main page, and the state of the sale, payment and credit panels.
 */
public class c_cliente
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    /**
     * The sub table is cached in the static htSubs. Only the first instance loads it by
     * reflection, and later instances reuse it. ba is created once per instance, so a second call
     * does not rebuild it. class_globals still runs on every call and resets the fields to their
     * declared defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_cliente");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked directly by reflection. Otherwise it is raised
        // as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", c_cliente.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_cliente = null;
public adm.keymon.com.mx.dbrequestmanager _reqmanager = null;
public adm.keymon.com.mx.dbrequestmanager._dbcommand _cmd = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public adm.keymon.com.mx.fileprovider _provider = null;
public anywheresoftware.b4a.gps.GPS _g = null;
public String _ruta = "";
public anywheresoftware.b4a.sql.SQL _skmt = null;
public String _clie_id = "";
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
public String _total_cliente = "";
public String _m_lat = "";
public String _m_lon = "";
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
public anywheresoftware.b4a.objects.Serial _cmp20 = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _printer = null;
public anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
public anywheresoftware.b4a.objects.collections.List _l = null;
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
public String _cuenta = "";
public String _tipo_venta = "";
public String _mac_impresora = "";
public adm.keymon.com.mx.escposprinter _printer1 = null;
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
public boolean _impresoraconectada = false;
public anywheresoftware.b4a.objects.ButtonWrapper _tels = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _tar = null;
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
public float _pre_act = 0f;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _i_compra = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_guarda_c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_venta = null;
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
public b4a.example3.customlistview _clv_abonos = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_folio = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_saldo = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_montoabonostotal = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _j = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _h = null;
public long _distance = 0L;
public adm.keymon.com.mx.c_cuestionario _cuest = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_ventaabordo = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_factura = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_limite = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_montoacredito = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_cancred = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_acred = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_credito = null;
public int _banderaimp = 0;
public anywheresoftware.b4a.objects.PanelWrapper _p_camara = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_cam = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_foto_inci = null;
public adm.keymon.com.mx.cameraexclass _camex = null;
public boolean _frontcamera = false;
public String _fototomada = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_tipopago = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_efectivo = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_tranfe = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_tarjetadebito = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rb_tarjetacredito = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_com_tp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_cancel_tp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_acept_tp = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chb_impreso = null;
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
     * Runs as a resumable sub. The click returns at the first wait and the rest continues later on
     * the same thread.
     */
    public void _b_abono_click() throws Exception {
        new ResumableSub_b_abono_Click(this).resume(ba, null);
    }

    /**
     * Only shows the payment panel. The one-payment check is done in _b_cxc_click.
     */
    public String _b_abono1_click() throws Exception {
        _p_abono.setVisible(true);
        return "";
    }

    /**
     * Resumable like the payment click; the handler returns before the sub finishes.
     */
    public void _b_acept_tp_click() throws Exception {
        new ResumableSub_b_acept_tp_Click(this).resume(ba, null);
    }

    /**
     * Saves a promissory note (pagare) for the account in CUENTAA, capped by credit limit and
     * presale total. The user comes from the first row of usuarioa. When the typed amount is over
     * its cap, the field is reset to the cap and nothing is saved, so the user must press again.
     * Saving inserts or updates PAGARES, then calls _guardaventa and hides the credit panel.
     */
    public String _b_acred_click() throws Exception {
        (_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa"))).setPosition(0);
        _usuario = _c2.GetString("USUARIO");
        _c2.Close();
        new SQL.CursorWrapper();
        // These formats are global to DateTime, so every later Date/Time call in the app uses
        // MM/dd/yyyy and HH:mm:ss until changed again.
        DateTime.setDateFormat("MM/dd/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        _sdate = DateTime.Date(DateTime.getNow());
        _stime = DateTime.Time(DateTime.getNow());
        // UNION drops identical rows, but if kmt_info and kmt_info2 hold different limits for the
        // account, two rows return and only the first is read. With no matching row at all,
        // reading position 0 throws.
        SQL.CursorWrapper limiteCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery("SELECT CAT_CL_LIMITECREDITO FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_LIMITECREDITO FROM kmt_info2 WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
        limiteCursor.setPosition(0);
        _l_limite.setText(BA.ObjectToCharSequence("Limite de credito: $" + limiteCursor.GetString("CAT_CL_LIMITECREDITO")));
        // The cap is whichever of limit and presale total is smaller. Limit 5000 with presale 7000
        // caps at 5000, so 6000 is refused and 4000 is saved. Limit 5000 with presale 3000 caps at
        // 3000.
        if (subs._traetotalclientepreventaparacredito(ba)
                >= Double.parseDouble(limiteCursor.GetString("CAT_CL_LIMITECREDITO"))) {
            // An empty or non-numeric amount makes Double.parseDouble throw NumberFormatException
            // before anything is written.
            if (Double.parseDouble(_et_montoacredito.getText())
                    > Double.parseDouble(limiteCursor.GetString("CAT_CL_LIMITECREDITO"))) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("El monto del pagare no puede ser mayor al limite del credito"),
                        BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                _et_montoacredito.setText(BA.ObjectToCharSequence(limiteCursor.GetString("CAT_CL_LIMITECREDITO")));
            } else {
                (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                        .ExecQuery("SELECT COUNT(*) As REGISTRADO FROM PAGARES WHERE PA_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")))
                        .setPosition(0);
                // COUNT(*) comes back as text, so it is compared with the string form of 0. Zero
                // rows means this account has no note yet and one is inserted. Otherwise the
                // existing note is updated.
                if (_c.GetString("REGISTRADO").equals(BA.NumberToString(0))) {
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("INSERT INTO PAGARES (PA_ALMACEN, PA_RUTA, PA_FECHA, PA_CAPTURA, PA_MONTO, PA_USUARIO, PA_CLIENTE) VALUES(?,?,?,?,?,?,?) ",
                            Common.ArrayToList(new Object[]{_almacen, _la_ruta, _sdate + " " + _stime,
                            _sdate + " " + _stime, _et_montoacredito.getText(), _usuario, _la_cuenta.getText()}));
                    // The note row is written before the sale is saved and the panel closed. If
                    // _guardaventa throws, the note stays saved and the panel stays open.
                    _guardaventa();
                    _p_credito.setVisible(false);
                } else {
                    // The update rewrites only date, capture time and amount. Warehouse, route and
                    // user keep the values from the first insert.
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("UPDATE PAGARES set PA_FECHA = ?, PA_CAPTURA = ?, PA_MONTO = ? where PA_CLIENTE In (select cuenta from cuentaa)",
                            Common.ArrayToList(new Object[]{_sdate + " " + _stime, _sdate + " " + _stime,
                            _et_montoacredito.getText()}));
                    _guardaventa();
                    _p_credito.setVisible(false);
                }
            }
        } else if (subs._traetotalclientepreventaparacredito(ba)
                < Double.parseDouble(limiteCursor.GetString("CAT_CL_LIMITECREDITO"))) {
            if (Double.parseDouble(_et_montoacredito.getText()) > subs._traetotalclientepreventaparacredito(ba)) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("El monto del pagare no puede ser mayor a la preventa registrada"),
                        BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                // The Double is turned into text with its decimal part, so a total of 3000 shows
                // as 3000.0 in the field.
                _et_montoacredito.setText(BA.ObjectToCharSequence(Double.valueOf(subs._traetotalclientepreventaparacredito(ba))));
            } else {
                (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                        .ExecQuery("SELECT COUNT(*) As REGISTRADO FROM PAGARES WHERE PA_CLIENTE IN (SELECT CUENTA FROM CUENTAA)")))
                        .setPosition(0);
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
            }
        }
        limiteCursor.Close();
        return "";
    }

    /**
     * Hides the payment-type panel and clears every option and the comment, so the next opening
     * starts with nothing selected.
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
     * Clears the amount and hides the keyboard that the edit field may have left open.
     */
    public String _b_cancelar_click() throws Exception {
        _et_abono.setText(BA.ObjectToCharSequence(""));
        _p_abono.setVisible(false);
        _ime.HideKeyboard(ba);
        return "";
    }

    public String _b_cancred_click() throws Exception {
        _p_credito.setVisible(false);
        return "";
    }

    /**
     * Opens the payment panel only when ABONOS has no payment for the current account. That limits
     * an account to one captured payment. The panel lists each note's pending balance from ABONOSP
     * and shows their sum.
     */
    public String _b_cxc_click() throws Exception {
        (_h = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CUENTA from CUENTAA"))).setPosition(0);
        // The first number of each LogImpl call is the log entry identifier. Only the message text
        // varies.
        Common.LogImpl("344302340", _h.GetString("CUENTA"), 0);
        (_j = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery2("SELECT a_abono AS CUANTOS FROM ABONOS WHERE a_cliente = ?",
                new String[]{_h.GetString("CUENTA")}))).setPosition(0);
        Common.LogImpl("344302343", BA.NumberToString(_j.getRowCount()), 0);
        // The else branch covers every nonzero count, since a row count cannot be negative.
        if (_j.getRowCount() == 0) {
            _p_abono.setVisible(true);
            String totalSaldo = BA.NumberToString(0);
            (_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"))).setPosition(0);
            // The account is read again from CUENTAA. It is the same single-row lookup as the one
            // above.
            _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                    .ExecQuery2("SELECT NOTA, SALDO_PENDIENTE FROM ABONOSP WHERE CLIENTE = ? ",
                    new String[]{_f.GetString("CUENTA")}));
            // Cleared first so repeated presses do not append the same notes again.
            _clv_abonos._clear();
            int lastIndex = _d.getRowCount() - 1;
            for (int index = 0; index <= lastIndex; index++) {
                _d.setPosition(index);
                _clv_abonos._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                        _createlistitem(_d.GetString("NOTA"), "$ " + _d.GetString("SALDO_PENDIENTE")).getObject()), index);
                Common.LogImpl("344302356", _d.GetString("NOTA"), 0);
                Common.LogImpl("344302357", _d.GetString("SALDO_PENDIENTE"), 0);
                // The running total is kept as text and parsed back on each pass. Balances 150.5
                // and 20.25 give 170.75. With no ABONOSP rows the label shows 0.
                totalSaldo = BA.NumberToString(Double.parseDouble(totalSaldo) + Double.parseDouble(_d.GetString("SALDO_PENDIENTE")));
                Common.LogImpl("344302359", totalSaldo, 0);
            }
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
     * Records the survey answer and moves to the Productos page. A blank answer stays on the
     * panel.
     */
    public String _b_e_next_click() throws Exception {
        if (!_e_res_e.getText().equals("")) {
            b4xpages._mainpage(ba)._skmt
                    .ExecNonQuery2("insert into HIST_ENCUESTA(HE_CLIE, HE_RES, HE_FECHA, HE_TIPO) VALUES (?,?,?,?)",
                    Common.ArrayToList(new Object[]{_la_cuenta.getText(), _e_res_e.getText(), _sdate + _stime, "DONDE"}));
            _panel2.setVisible(false);
            b4xpages._showpage(ba, "Productos");
        } else {
            // Msgbox is the blocking dialog, unlike the MsgboxAsync calls elsewhere in this class.
            Common.Msgbox(BA.ObjectToCharSequence("SIN RESPUESTA"), BA.ObjectToCharSequence("AVISO"), ba);
        }
        return "";
    }

    public String _b_foto_inci_click() throws Exception {
        _camex._takepicture();
        return "";
    }
}
