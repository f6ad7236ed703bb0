package adm.keymon.com.mx;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import b4a.example3.customlistview;

import com.rootsoft.togglelibrary.ToggleLibrary;

/**
 * Page for a single client. Every field below starts null or empty and gets its working object
 * only in _class_globals, so no field may be used before that method has run.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements  BA.SubDelegator{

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

    /**
     * Creates a fresh wrapper or default value for every global. Text fields start empty, except
     * _tipo_venta and _fototomada.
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
        // The sale type is "PREVENTA" until something else sets it.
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
 * Builds one row showing a folio and its balance. It returns the same view as the B4X panel,
 * rewrapped as a PanelWrapper for callers that need that type.
 */
public PanelWrapper  _createlistitem(String _folio,String _saldo) throws Exception{
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _xui.CreatePanel(ba,"");
        // The layout is loaded into a panel that already has a placeholder 1 x 10 size. The real
        // size is applied only after loading.
        _p.SetLayoutAnimated(0, 0, 0, 1, 10);
        // the "folioabono" layout fills l_folio and l_saldo
        _p.LoadLayout("folioabono",ba);
        // Sizes are in dip and scaled to the screen. At density 2.0, 32 dip becomes 64 px and 80
        // dip becomes 160 px.
        _p.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
        _p.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)));
        // LoadLayout has just rebound l_folio and l_saldo to this row's labels, so these lines
        // fill this row. After the call, the fields point only at the newest row; earlier rows can
        // no longer be reached through them.
        _l_folio.setText(BA.ObjectToCharSequence(_folio));
        _l_saldo.setText(BA.ObjectToCharSequence(_saldo));
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
    }

/**
 * Handles an answered survey question. args must hold panel, idPregunta, pregunta, idRespuesta and
 * respuesta. It saves the answer and then adds the question that depends on it. Every path through
 * the survey ends at question 6, which closes it.
 */
public String  _cuest_preguntacontestada(anywheresoftware.b4a.objects.collections.Map _args) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("344433410",BA.ObjectToString(_args),0);
// The panel of the answered question is taken off screen before any next question is added.
PanelWrapper _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _args.Get("panel"));
_p.RemoveView();
// DateTime formats are process-wide, so these two settings also change how every later
// DateTime.Date and DateTime.Time call in the app formats its result. The stored Q_FECHA has the
// shape dd/MM/yyyy HH:mm:ss.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
// store the answer, replacing any earlier answer to the same question for this client
starter._skmt.ExecNonQuery2("delete from CUESTIONARIO where Q_IDCLIENTE = ? and Q_IDPREGUNTA = ?",
        Common.ArrayToList(new Object[]{Common.SmartStringFormatter("", subs._traecliente(ba)),
                Common.SmartStringFormatter("", _args.Get("idPregunta"))}));
// Values are bound as parameters, so quotes or accents in a question or answer need no escaping.
// Route, warehouse and client come from subs, not from this page's fields. The row is written for
// every question, including the last one.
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
// Case index is the question id minus one: idPregunta "1" lands in case 0 and "6" in case 5. Any
// other id matches no case and adds no question. Answers are matched by exact text, so each string
// here must equal the option text offered for that question, including accents and a trailing
// period.
case 0:
// respuesta must not be null, because equals is called on it directly. An answer that matches
// neither branch adds no question and leaves the survey open.
if (_args.Get("respuesta").equals("No, est\u00e1 enrejado o no se tiene acceso")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433421","Tiendajon / Ventana / Kiosko",0);
// False selects the short toast duration. Each branch that names a store type shows it this way
// and then jumps straight to question 6.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tiendajon / Ventana / Kiosko"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("Si se pude acceder")) {
// Only this answer leads on to question 2. The other recognised answer skips to question 6.
_cuest._agregapregunta("2","¿Tiene al menos 2 pasillos con acceso directo a la mercancía?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si tiene al menos 2 pasillos con acceso directo a la mercanc\u00eda","No tiene pasillos o solo uno central"}));
 }
 break;
case 1:
if (_args.Get("respuesta").equals("Si tiene al menos 2 pasillos con acceso directo a la mercanc\u00eda")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433429","Mini-Super",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Mini-Super"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("No tiene pasillos o solo uno central")) {
// Without aisles the survey narrows further through question 3 instead of classifying the store.
_cuest._agregapregunta("3","¿Cuenta con enfriador horizontal para venta de perecederos como queso, jamon, crema, etc.?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si","No tiene enfriador horizontal."}));
 }
 break;
case 2:
anywheresoftware.b4a.keywords.Common.LogImpl("344433436","|"+BA.ObjectToString(_args.Get("respuesta"))+"|",0);
if (_args.Get("respuesta").equals("Si")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433438","Miscelanea",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Miscelanea"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("No tiene enfriador horizontal.")) {
// Question 4 lists "No" first. In case 3, "No" classifies the store and "Si" leads to question 5.
_cuest._agregapregunta("4","¿El local esta enfocado a venta especializada?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"No","Si"}));
 }
 break;
case 3:
if (_args.Get("respuesta").equals("No")) {
anywheresoftware.b4a.keywords.Common.LogImpl("344433446","Abarrotera",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Abarrotera"),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 } else if (_args.Get("respuesta").equals("Si")) {
_cuest._agregapregunta("5","¿Cual venta especializada?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Carnicer\u00eda / Poller\u00eda","Cremer\u00eda","Dep\u00f3sito / Vinateria","Dulcer\u00eda","Farmacia","Fonda / Restaurante / Cafeter\u00eda","Verduler\u00eda"}));
 }
 break;
// Question 5 has no branching. The chosen specialty is itself the store type shown, and any answer
// leads to question 6.
case 4:
anywheresoftware.b4a.keywords.Common.LogImpl("344433453",BA.ObjectToString(_args.Get("respuesta")),0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_args.Get("respuesta")),anywheresoftware.b4a.keywords.Common.False);
_cuest._agregapregunta("6","¿Cuenta con caja de salida para cobro con sistema de computo?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Si, tiene sistema de computo para cobro","No"}));
 break;
// Question 6 ends the survey whatever the answer. The flag is cleared before _b4xpage_appear runs,
// so that method runs with the survey marked as finished.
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
}
