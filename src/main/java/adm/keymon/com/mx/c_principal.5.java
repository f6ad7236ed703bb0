package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import b4a.example3.customlistview;

import batteryprogressviewwrapper.batteryprogressviewWrapper;

/**
 * B4XPages page for the main screen. The declarations only hold null or empty defaults, and
 * _class_globals creates the real objects, so a field read before it runs is still null.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public RuntimePermissions _rp = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public c_respaldodiario _rd = null;
    public dbrequestmanager _reqmanager = null;
    public String _conectado = "";
    public IME _ime = null;
    public Timer _t1 = null;
    public StringBuilderWrapper _sb = null;
    public Phone _phone = null;
    public GPS _g = null;
    public ButtonWrapper _trabajar = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _b = null;
    public SQL.CursorWrapper _e = null;
    public SQL.CursorWrapper _f = null;
    public SQL.CursorWrapper _d2 = null;
    public ListViewWrapper _lv = null;
    public ButtonWrapper _cargar = null;
    public ButtonWrapper _pendiente = null;
    public byte[] _foto1 = null;
    public byte[] _foto2 = null;
    public String _usuario = "";
    public ButtonWrapper _connecta = null;
    public String _conn = "";
    public ButtonWrapper _subir = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public int _tope = 0;
    public int _count_clie = 0;
    public String _fecha = "";
    public double _drop = 0.0;
    public double _efectiva = 0.0;
    public LabelWrapper _l_montod = null;
    public LabelWrapper _l_cuantosc = null;
    public LabelWrapper _l_drop = null;
    public LabelWrapper _l_efectiva = null;
    public LabelWrapper _l_ctast = null;
    public ButtonWrapper _busca = null;
    public String _cuantos = "";
    public LabelWrapper _l_cuantosn = null;
    public EditTextWrapper _e_ruta = null;
    public LabelWrapper _l_porvisitar = null;
    public ButtonWrapper _b_mapa = null;
    public LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _listo5 = "";
    public String _ejecutando = "";
    public String _res = "";
    public String _inve = "";
    public String _cuantos_pedidosc = "";
    public String _cuantos_pedido = "";
    public String _cuantos_noventa = "";
    public String _datos_iguales = "";
    public Phone.PhoneId _p = null;
    public String _imei = "";
    public ButtonWrapper _inv = null;
    public PanelWrapper _p1 = null;
    public EditTextWrapper _clave = null;
    public ButtonWrapper _b_ok_pas = null;
    public String _paso = "";
    public EditTextWrapper _usuario1 = null;
    public double _connecta1 = 0.0;
    public String _armafolio = "";
    public ButtonWrapper _nuevo = null;
    public LabelWrapper _s_cc = null;
    public LabelWrapper _s_cp = null;
    public LabelWrapper _s_ch = null;
    public ProgressBarWrapper _pb2 = null;
    public ProgressBarWrapper _pb1 = null;
    public LabelWrapper _l_p_1 = null;
    public LabelWrapper _l_p_2 = null;
    public LabelWrapper _l_p_3 = null;
    public String _carga = "";
    public String _porcentaje = "";
    public PanelWrapper _p_resumen = null;
    public ButtonWrapper _b_ok_res = null;
    public ButtonWrapper _resumen = null;
    public LabelWrapper _l_cuantost = null;
    public ImageViewWrapper _img3 = null;
    public ImageViewWrapper _imageview3 = null;
    public ImageViewWrapper _imageview5 = null;
    public LabelWrapper _l_tickprom = null;
    public ListViewWrapper _l_marcas = null;
    public ImageViewWrapper _imageview9 = null;
    public EditTextWrapper _e_ruta2 = null;
    public ImageViewWrapper _resdia = null;
    public ImageViewWrapper _hacer_ped = null;
    public ImageViewWrapper _nvo_cliente = null;
    public ImageViewWrapper _tickets_dia = null;
    public LabelWrapper _l_monto_ks = null;
    public LabelWrapper _l_monto_kp = null;
    public LabelWrapper _l_monto_k = null;
    public LabelWrapper _l_monto_c1 = null;
    public LabelWrapper _l_monto_c2 = null;
    public LabelWrapper _l_monto_c3 = null;
    public LabelWrapper _l_encuesta = null;
    public batteryprogressviewWrapper _bpv1 = null;
    public int[] _batterystatus = null;
    public batteryutilities _bu = null;
    public LabelWrapper _l_nes = null;
    public LabelWrapper _l_real = null;
    public LabelWrapper _l_alcance = null;
    public LabelWrapper _l_vplan = null;
    public LabelWrapper _l_vreal = null;
    public LabelWrapper _l_efec_vis = null;
    public LabelWrapper _l_visitcc = null;
    public LabelWrapper _l_efec_pv = null;
    public LabelWrapper _l_efec_pura = null;

   /**
    * Creates every view wrapper, cursor and helper the page uses. The byte arrays start with zero
    * length rather than null, so length checks work before any photo is loaded.
    */
   public String  _class_globals() throws Exception{
_rp = new RuntimePermissions();
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_rd = new c_respaldodiario();
_reqmanager = new dbrequestmanager();
_conectado = "";
_ime = new IME();
_t1 = new Timer();
_sb = new StringBuilderWrapper();
_phone = new Phone();
_g = new GPS();
_trabajar = new ButtonWrapper();
_c = new SQL.CursorWrapper();
_d = new SQL.CursorWrapper();
_b = new SQL.CursorWrapper();
_e = new SQL.CursorWrapper();
_f = new SQL.CursorWrapper();
_d2 = new SQL.CursorWrapper();
_lv = new ListViewWrapper();
_cargar = new ButtonWrapper();
_pendiente = new ButtonWrapper();
_foto1 = new byte[(int) (0)];
_foto2 = new byte[(int) (0)];
_usuario = "";
_connecta = new ButtonWrapper();
_conn = "";
_subir = new ButtonWrapper();
_cmd = new dbrequestmanager._dbcommand();
_tope = 0;
_count_clie = 0;
_fecha = "";
_drop = 0;
_efectiva = 0;
_l_montod = new LabelWrapper();
_l_cuantosc = new LabelWrapper();
_l_drop = new LabelWrapper();
_l_efectiva = new LabelWrapper();
_l_ctast = new LabelWrapper();
_busca = new ButtonWrapper();
_cuantos = "";
_l_cuantosn = new LabelWrapper();
_e_ruta = new EditTextWrapper();
_l_porvisitar = new LabelWrapper();
_b_mapa = new ButtonWrapper();
_l_ruta = new LabelWrapper();
_almacen = "";
_img2 = new ImageViewWrapper();
_listo1 = "";
_listo2 = "";
_listo3 = "";
_listo4 = "";
_listo5 = "";
_ejecutando = "";
_res = "";
_inve = "";
_cuantos_pedidosc = "";
_cuantos_pedido = "";
_cuantos_noventa = "";
_datos_iguales = "";
_p = new Phone.PhoneId();
_imei = "";
_inv = new ButtonWrapper();
_p1 = new PanelWrapper();
_clave = new EditTextWrapper();
_b_ok_pas = new ButtonWrapper();
_paso = "";
_usuario1 = new EditTextWrapper();
_connecta1 = (double) (0);
_armafolio = "";
_nuevo = new ButtonWrapper();
_s_cc = new LabelWrapper();
_s_cp = new LabelWrapper();
_s_ch = new LabelWrapper();
_pb2 = new ProgressBarWrapper();
_pb1 = new ProgressBarWrapper();
_l_p_1 = new LabelWrapper();
_l_p_2 = new LabelWrapper();
_l_p_3 = new LabelWrapper();
_carga = "";
_porcentaje = "";
_p_resumen = new PanelWrapper();
_b_ok_res = new ButtonWrapper();
_resumen = new ButtonWrapper();
_l_cuantost = new LabelWrapper();
_img3 = new ImageViewWrapper();
_imageview3 = new ImageViewWrapper();
_imageview5 = new ImageViewWrapper();
_l_tickprom = new LabelWrapper();
_l_marcas = new ListViewWrapper();
_imageview9 = new ImageViewWrapper();
_e_ruta2 = new EditTextWrapper();
_resdia = new ImageViewWrapper();
_hacer_ped = new ImageViewWrapper();
_nvo_cliente = new ImageViewWrapper();
_tickets_dia = new ImageViewWrapper();
_l_monto_ks = new LabelWrapper();
_l_monto_kp = new LabelWrapper();
_l_monto_k = new LabelWrapper();
_l_monto_c1 = new LabelWrapper();
_l_monto_c2 = new LabelWrapper();
_l_monto_c3 = new LabelWrapper();
_l_encuesta = new LabelWrapper();
_bpv1 = new batteryprogressviewWrapper();
// _batterystatus holds 11 ints, so any index used to fill or read it must stay within 0 to 10.
_batterystatus = new int[(int) (11)];
_bu = new batteryutilities();
_l_nes = new LabelWrapper();
_l_real = new LabelWrapper();
_l_alcance = new LabelWrapper();
_l_vplan = new LabelWrapper();
_l_vreal = new LabelWrapper();
_l_efec_vis = new LabelWrapper();
_l_visitcc = new LabelWrapper();
_l_efec_pv = new LabelWrapper();
_l_efec_pura = new LabelWrapper();
_l_cte_promo = new LabelWrapper();
_l_reden_promo = new LabelWrapper();
_l_lin_tick = new LabelWrapper();
_scroll_resdia = new ScrollViewWrapper();
_l_acumulado = new LabelWrapper();
_l_unilever = new LabelWrapper();
_l_rechazop = new LabelWrapper();
_l_rechazom = new LabelWrapper();
_l_vta_3mes = new LabelWrapper();
_l_vta_2mes = new LabelWrapper();
_l_vta_1mes = new LabelWrapper();
_l_mes_py = new LabelWrapper();
_l_frec_de_creal = new LabelWrapper();
_l_frec_de_cobj = new LabelWrapper();
_l_cob_visit = new LabelWrapper();
_l_visit_real = new LabelWrapper();
_l_visit_plan = new LabelWrapper();
_l_eco = new LabelWrapper();
_l_cob_ccc = new LabelWrapper();
_l_ctes = new LabelWrapper();
_l_vpo_vta = new LabelWrapper();
_l_vpo_obj = new LabelWrapper();
_l_ds_vta = new LabelWrapper();
_l_ds_obj = new LabelWrapper();
_l_dra_vta = new LabelWrapper();
_l_dra_obj = new LabelWrapper();
_l_alcancem = new LabelWrapper();
_l_tendencia = new LabelWrapper();
_l_vta_acum = new LabelWrapper();
_l_obj_mes = new LabelWrapper();
_l_ds_objd = new LabelWrapper();
_l_ds_vtad = new LabelWrapper();
_lpt = "";
_steyin = "";
_steyout = "";
_l_prio = new LabelWrapper();
_l_secund = new LabelWrapper();
_l_comp = new LabelWrapper();
_stay_hh = "";
_stay_mi = "";
_stay_ss = "";
_sdate = "";
_stime = "";
_horaingreso = "";
_l_quala = new LabelWrapper();
_l_ferrero = new LabelWrapper();
_l_sanmarcos = new LabelWrapper();
_l_campari = new LabelWrapper();
_l_iberia = new LabelWrapper();
_l_bepensa = new LabelWrapper();
_l_scj = new LabelWrapper();
_l_medj = new LabelWrapper();
_l_duracell = new LabelWrapper();
_l_guna = new LabelWrapper();
_l_kimb = new LabelWrapper();
_l_tresm = new LabelWrapper();
_l_redb = new LabelWrapper();
_btn_ubicar = new ButtonWrapper();
_b_comm = new ButtonWrapper();
_l_total_mm = new LabelWrapper();
_l_total_vive = new LabelWrapper();
_l_total_guna = new LabelWrapper();
_l_total_ba = new LabelWrapper();
_l_total_comis = new LabelWrapper();
_l_total_mm_1 = new LabelWrapper();
_l_total_vive_1 = new LabelWrapper();
_l_total_guna_1 = new LabelWrapper();
_l_total_ba_1 = new LabelWrapper();
_l_total_comis_1 = new LabelWrapper();
_b_ok_comiss = new ButtonWrapper();
_panel_c = new PanelWrapper();
// These heights are given in dips and converted to pixels once, here. For example, 50 dip becomes
// 100 px on a screen with scale 2.0.
_titleheight = Common.DipToCurrent((int) (50));
_title2height = Common.DipToCurrent((int) (100));
_dividerheight = Common.DipToCurrent((int) (5));
_clv1 = new customlistview();
_pnltitle = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_b_marcas = new ButtonWrapper();
_panel5 = new PanelWrapper();
_lbltitle = new LabelWrapper();
_b_ok_panel5 = new ButtonWrapper();
_p_principal = new PanelWrapper();
_p_mandainfo = new PanelWrapper();
_s = new SQL.CursorWrapper();
_label22 = new LabelWrapper();
_l_rutasuplencia = new LabelWrapper();
_userpiezas = "";
_b_abordo = new ButtonWrapper();
_l_abordo = new LabelWrapper();
_l_venta = new LabelWrapper();
_l_preventa = new LabelWrapper();
_p_abordo = new PanelWrapper();
_panel11 = new PanelWrapper();
_clv_pick_ciego = new customlistview();
_p_pick_ciego = new PanelWrapper();
_et_pick_ciego = new EditTextWrapper();
_l_pick_ciego = new LabelWrapper();
_p_ciego = new PanelWrapper();
_panel4 = new PanelWrapper();
_q_buscar = "";
_et_buspc = new EditTextWrapper();
return "";
}
public String  _connecta_click() throws Exception{
Common.LogImpl("349872897",starter._dbreqserver,0);
// The request manager is set up again on every click, using the server address kept in starter.
// The answer comes back later to this page under the tag "ruta".
_reqmanager._initialize(ba,this,starter._dbreqserver);
_ime.HideKeyboard(ba);
// _connecta1 counts presses of this button and is never reset in this method.
_connecta1 = _connecta1+1;
_imei = "xxxx";
_conn = "1";
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "select_ruta_ADM6";
// The warehouse goes first and the typed route second. The route text is read here, before the
// checks below may clear the field.
_cmd.Parameters = new Object[]{(Object)(_almacen),_e_ruta.getText()};
// The query runs asynchronously, so the toast at the end of this method shows before any answer
// arrives.
_reqmanager._executequery(_cmd,(int) (0),"ruta");
// KMTS1 or OLMO1 unhides the load and upload buttons and then clears the field. Because of that,
// once the first check matches, the second one cannot match on the same click.
if ((_e_ruta.getText()).equals("KMTS1")) { 
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_e_ruta.setText(BA.ObjectToCharSequence(""));
 }
if ((_e_ruta.getText()).equals("OLMO1")) { 
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_e_ruta.setText(BA.ObjectToCharSequence(""));
 }
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Validando Conexión."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _e_ruta_enterpressed() throws Exception{
CharSequence _cc = null;
// "FIN DIA" closes the day: after confirmation all local working tables are emptied.
if ((_e_ruta.getText()).equals("FIN DIA")) { 
_cc = BA.ObjectToCharSequence("Seguro que desea hacer el cierre todos los datos se borraran?");
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Msgbox2(_cc,BA.ObjectToCharSequence("Cierre"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png").getObject(),ba));
// Msgbox2 waits for an answer. Its int result is compared as text with the positive button code,
// so choosing "No" or dismissing the dialog leaves every table untouched.
if ((_res).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
_e_ruta.setText(BA.ObjectToCharSequence(""));
// CAT_GIRO is emptied through the connection held by starter. Every other table is emptied through
// the main page's connection.
starter._skmt.ExecNonQuery("delete from CAT_GIRO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CLIENTE_NUEVO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from FOTOINICIAL");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PICKCIEGO_HECHO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PAGARES");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from noventa");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from clie_act");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_VENTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_VERIFICACION");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_ENCUESTA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_STAY_OUT");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_GPS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_FACE");
// The insert must come after the delete above. After the close, HIST_STAY_OUT holds exactly one
// row of (0,0), while the other tables are left empty.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("INSERT INTO HIST_STAY_OUT(HSO_INI, HSO_FIN) VALUES (0,0)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_CODIGO_BARRAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ABONOSP");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ABONOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM PICK_CIEGO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTA_SUPLENCIA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTAA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM CLIENTES_NUEVOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ENV_MONTO_LIQ");
// Reruns the page's appear handler once the tables are empty.
_b4xpage_appear();
_l_rutasuplencia.setVisible(anywheresoftware.b4a.keywords.Common.False);
_label22.setVisible(anywheresoftware.b4a.keywords.Common.False);
_l_rutasuplencia.setText(BA.ObjectToCharSequence(""));
 }
 }
// These checks are separate ifs, not else branches. A confirmed "FIN DIA" has already cleared the
// field, so none of them can match on that press. Unlike the other commands, "IWL" leaves its text
// in the field.
if (((_e_ruta.getText()).equals("IWL"))) { 
_nuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_busca.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_img3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_resumen.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
if ((_e_ruta.getText()).equals("SUPLENCIA")) { 
_e_ruta2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel11.setVisible(anywheresoftware.b4a.keywords.Common.True);
_e_ruta.setText(BA.ObjectToCharSequence(""));
 }
return "";
}
public String  _e_ruta_textchanged(String _old,String _new) throws Exception{
// Removes the last typed character unless it is a letter, a digit or a space.
if ((_old).equals("KMTS1") == false) { 
try {
// Only the final character is tested, so characters pasted into the middle are not checked. When
// the field becomes empty, length-1 is -1 and substring throws. The catch below then only logs it.
// Setting the text here raises this event again with the shortened text.
if (!"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 ".contains(_new.substring((int) (_new.length()-1)))) { 
_e_ruta.setText(BA.ObjectToCharSequence(_new.substring((int) (0),(int) (_new.length()-1))));
_e_ruta.setSelectionStart(_e_ruta.getText().length());
 }
 } 
       catch (Exception e7) {
			ba.setLastException(e7);Common.LogImpl("351052555",BA.ObjectToString(Common.LastException(ba)),0);
 }
 }
return "";
}
public String  _gettablecolumnlist(SQL _sqltouse,String _tablename) throws Exception{
String _sret = "";
if (_chkiftableexists(_sqltouse,_tablename)) { 
_c = new SQL.CursorWrapper();
// This reuses the class field _c, so any cursor held there before is replaced.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("pragma table_info(" + Common.SmartStringFormatter("", _tablename) + ")"));
if (_c.getRowCount()>0) { 
int _ir;
{
final int step4 = 1;
final int limit4 = (int) (_c.getRowCount()-1);
for (_ir = (int) (0) ; (step4 > 0 && _ir <= limit4) || (step4 < 0 && _ir >= limit4); _ir = ((int)(0 + _ir + step4))) {
_c.setPosition(_ir);
// The first pair gets no leading separator.
if (_sret.length()==0) { 
_sret = Common.SmartStringFormatter("",(Object)(_c.GetString("name")))+" "+Common.SmartStringFormatter("",(Object)(_c.GetString("type")));
 }else {
_sret = Common.SmartStringFormatter("",(Object)(_sret))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("name")))+" "+Common.SmartStringFormatter("",(Object)(_c.GetString("type")));
 }
 }
}
 }
// The cursor is closed on both the empty and the non-empty path before returning.
_c.Close();
return _sret;
 }else {
return "No existe la tabla.";
 }
}
}
