package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

/**
 * B4XPage that loads the day's catalogs. It clears the local tables, then sends the named remote
 * commands through _reqmanager. Each command carries a tag that identifies its result.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public B4XViewWrapper _root = null;
public dbrequestmanager _reqmanager = null;
public SQL.CursorWrapper _c = null;
public ButtonWrapper _cargar = null;
public String _usuario = "";
public ButtonWrapper _connecta = null;
public ButtonWrapper _subir = null;
public dbrequestmanager._dbcommand _cmd = null;
public int _tope = 0;
public String _fecha = "";
public ButtonWrapper _busca = null;
public EditTextWrapper _e_ruta = null;
public String _almacen = "";
public ImageViewWrapper _img2 = null;
public String _ejecutando = "";
public Phone.PhoneId _p = null;
public String _imei = "";
public ButtonWrapper _inv = null;
public PanelWrapper _p1 = null;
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
public ButtonWrapper _resumen = null;
public EditTextWrapper _e_ruta2 = null;
public String _sdate = "";
public String _stime = "";
public ButtonWrapper _btn_ubicar = null;
public PanelWrapper _p_principal = null;
public PanelWrapper _p_mandainfo = null;
public PanelWrapper _panel11 = null;
/**
 * The handler's work runs in a resumable sub, so the click returns before it finishes.
 */
public void  _btn_ubicar_click() throws Exception{
new ResumableSub_Btn_Ubicar_Click(this).resume(ba, null);
}
public String  _busca_click() throws Exception{
// The page id must match the name the page was registered under in b4xpages.
b4xpages._showpage(ba, "TicketsDia");
return "";
}
public String  _carga_click() throws Exception{
b4xpages._showpage(ba, "Productos");
return "";
}
public String  _cargar_click() throws Exception{
SQL.CursorWrapper pedidos = new SQL.CursorWrapper();
pedidos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select * from PEDIDO"));
// A pending order from an earlier day blocks loading until the day is closed
boolean ventaDiaAnterior;
if (pedidos.getRowCount()>0) {
pedidos.setPosition(0);
_fecha = pedidos.GetString("PE_FECHA");
// The day is taken from the second "/"-separated field of PE_FECHA, as in the MM/dd/yyyy layout.
// Both sides are parsed as numbers, so "09" compares below "15".
String diaPedido = Regex.Split("/", _fecha)[1];
Common.LogImpl("349676296", diaPedido, 0);
String diaHoy = BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
Common.LogImpl("349676298", diaPedido + " , " + diaHoy, 0);
ventaDiaAnterior = Double.parseDouble(diaPedido) < Double.parseDouble(diaHoy);
}else {
ventaDiaAnterior = false;
}
if (Common.Not(ventaDiaAnterior)) {
_carga = "CARGAR";
_p_mandainfo.setWidth(_root.getWidth());
_p_mandainfo.setHeight(_root.getHeight());
// Centers _p1 inside the full-screen panel. For example, a width of 1080 and a _p1 width of 600
// give a left of 240.
_p1.setLeft((int) (_p_mandainfo.getWidth() / 2.0 - _p1.getWidth() / 2.0));
_p1.setTop((int) (_p_mandainfo.getHeight() / 2.0 - _p1.getHeight() / 2.0));
_img2.setVisible(true);
_l_p_1.setVisible(true);
_s_cc.setVisible(true);
_btn_ubicar.setVisible(false);
_p1.setVisible(true);
_p_mandainfo.setVisible(true);
_p_principal.setVisible(false);
subs._panelvisible(ba, _p1, 0, 0);
subs._centrapanel(ba, _p1, _root.getWidth());
subs._centrapanelv(ba, _p1, _root.getHeight());
_nuevo.setVisible(false);
_busca.setVisible(false);
_connecta.setVisible(false);
_l_p_3.setVisible(true);
_s_ch.setVisible(true);
_pb1.setVisible(true);
_resumen.setVisible(false);
_l_p_1.setText(BA.ObjectToCharSequence("Catalogo de Clientes"));
_l_p_2.setText(BA.ObjectToCharSequence("Catalogos de Productos"));
_l_p_3.setText(BA.ObjectToCharSequence("Catalogos Historicos"));
_s_cc.setText(BA.ObjectToCharSequence("EN PROCESO"));
_s_ch.setText(BA.ObjectToCharSequence("EN PROCESO"));
_s_cp.setText(BA.ObjectToCharSequence("EN PROCESO"));
_pb1.setProgress(0);
_pb2.setProgress(0);
// _ejecutando holds the number as text ("1"), not as an int.
_ejecutando = BA.NumberToString(1);
_tope = 0;
// The local tables are emptied before any request is sent, so the rows loaded come only from this
// load.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTA_SUPLENCIA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTAA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CLIENTE_NUEVO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cod_result");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from hist_gest");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from telefonos");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_VENTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_PROMOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_CLIENTE_CANT_PROMOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROMOS_COMP");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_VERIFICACION");
// This delete goes through starter._skmt rather than the main page's connection.
starter._skmt.ExecNonQuery("delete from CAT_GIRO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM MARCAS_RUTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_STAY_STORE");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_GEOCERCA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_MARCAS_CUOTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_AVANCE");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ABONOSP");
// A COUNT query always returns exactly one row, so position 0 exists even when no HoraIngreso row
// is stored.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("select count(CAT_VA_DESCRIPCION) as HoraIngreso from cat_variables where CAT_VA_DESCRIPCION = ? ", new String[]{"HoraIngreso"}));
_c.setPosition(0);
// Record the login time in cat_variables, updating it if it already exists
DateTime.setTimeFormat("HHmmss");
if (Double.parseDouble(_c.GetString("HoraIngreso"))>0.0) {
SQL sql = b4xpages._mainpage(ba)._skmt;
String[] valores = new String[2];
valores[0] = DateTime.Time(DateTime.getNow());
valores[1] = "HoraIngreso";
sql.ExecNonQuery2("Update cat_variables set CAT_VA_VALOR = ?  WHERE CAT_VA_DESCRIPCION = ?", Common.ArrayToList(valores));
}else {
SQL sql = b4xpages._mainpage(ba)._skmt;
String[] valores = new String[2];
valores[0] = DateTime.Time(DateTime.getNow());
valores[1] = "HoraIngreso";
sql.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_VALOR,CAT_VA_DESCRIPCION)  VALUES (?,?)", Common.ArrayToList(valores));
}
_c.Close();
DateTime.setTimeFormat("HH:mm:ss");
// Only the first row of usuarioa is used.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
_c.setPosition(0);
_usuario = _c.GetString("USUARIO");
_c.Close();
_sdate = "";
_stime = "";
// This date format stays in effect after this method, for every later DateTime.Date call.
DateTime.setDateFormat("MM/dd/yyyy");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
_p = new Phone.PhoneId();
_imei = "xxxx";
// Initialize gives a fresh command before each reuse of _cmd. Because of that, select_cat_GIRO_ADM
// goes out with no parameters, not with the previous ones.
_cmd.Initialize();
_cmd.Name = "insert_drop_ADM";
// Positions must match the server-side command. The empty strings hold places so CARGA and
// _almacen land in the tenth and eleventh slots.
_cmd.Parameters = new Object[]{_usuario, _e_ruta.getText(), _sdate, _imei, _stime, "", "", "", "", "CARGA", _almacen};
_reqmanager._executecommand(_cmd, "inst_noventa");
_cmd.Initialize();
_cmd.Name = "select_cat_gunaprod_ADM";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd, 0, "gunaprod");
_cmd.Initialize();
_cmd.Name = "select_cat_GIRO_ADM";
_reqmanager._executequery(_cmd, 0, "giro");
_cmd.Initialize();
_cmd.Name = "select_cat_paquetes_ADM";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd, 0, "gunaprodp");
_cmd.Initialize();
_cmd.Name = "select_cat_paquetess_ADM";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd, 0, "gunaprodp");
_cmd.Initialize();
_cmd.Name = "select_cat_detallepa_ADM";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd, 0, "detallepaq");
_cmd.Initialize();
_cmd.Name = "select_cat_clientes_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "kmt_datos");
_cmd.Initialize();
_cmd.Name = "select_cat_clientes_todos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "kmt_datos_todos");
_cmd.Initialize();
_cmd.Name = "select_hist_datos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen, _e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_datos");
_cmd.Initialize();
_cmd.Name = "select_hist_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_promos");
_cmd.Initialize();
_cmd.Name = "select_hist_cliente_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
// The tags kmt_datos, hist_datos and the rest are reused for the second route below, so its
// results go through the same result handling as the first route.
_reqmanager._executequery(_cmd, 0, "hist_cliente_promos");
// A second route also loads its own clients and history
if (!_e_ruta2.getText().equals("")) {
// Hiding the second-route field keeps it from being edited during the load.
_e_ruta2.setVisible(false);
_panel11.setVisible(false);
_cmd.Initialize();
_cmd.Name = "select_cat_clientes_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "kmt_datos");
_cmd.Initialize();
_cmd.Name = "select_cat_clientes_todos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "kmt_datos_todos");
_cmd.Initialize();
_cmd.Name = "select_hist_datos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_datos");
_cmd.Initialize();
_cmd.Name = "select_hist_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_promos");
_cmd.Initialize();
_cmd.Name = "select_hist_cliente_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_cliente_promos");
}
_cmd.Initialize();
_cmd.Name = "select_promo_comp_ADM";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd, 0, "hist_comp_promos");
_cmd.Initialize();
_cmd.Name = "select_fecha";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "fecha");
_cmd.Initialize();
_cmd.Name = "select_folio_ADM";
_cmd.Parameters = new Object[]{_almacen, _e_ruta.getText()};
_reqmanager._executequery(_cmd, 0, "folio");
_cmd.Initialize();
_cmd.Name = "select_abonosp_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "select_abonosp");
_cmd.Initialize();
_cmd.Name = "select_marcas_rutas_ADM";
_cmd.Parameters = new Object[]{_almacen, _e_ruta.getText()};
_reqmanager._executequery(_cmd, 0, "marcas_rutas");
_cmd.Initialize();
_cmd.Name = "select_comis_cedex_ADM";
_cmd.Parameters = new Object[]{_almacen, _e_ruta.getText()};
_reqmanager._executequery(_cmd, 0, "COMISIONES");
_cmd.Initialize();
_cmd.Name = "select_hist_avance_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
// The values are wrapped in "|" so leading or trailing spaces show in the log. -65536 (0xFFFF0000)
// logs the line in red.
String logAvance = "HIST_AVANCE Ruta=|" + Common.SmartStringFormatter("", _e_ruta.getText()) + "|, almacen=|" + Common.SmartStringFormatter("", _almacen) + "|";
Common.LogImpl("349676546", logAvance, -65536);
_reqmanager._executequery(_cmd, 0, "hist_avance");
// These buttons are hidden, so a second load cannot be started from them while requests are
// outstanding.
_cargar.setVisible(false);
_subir.setVisible(false);
_inv.setVisible(false);
// The toast is skipped only when starter._marcacel is exactly "Sony".
if (!starter._marcacel.equals("Sony")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"), true);
}
}else {
Common.LogImpl("349676554", "XXXX", 0);
// The message box is asynchronous. Nothing is deleted or requested on this path.
Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
}
return "";
}
/**
 * Marks kmt_info.gestion as 2 for clients with an order and 3 for clients with a no-sale record.
 * The no-sale update runs second, so a client in both tables ends with 3.
 */
public String  _checapedido() throws Exception{
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT PC_CLIENTE FROM PEDIDO_CLIENTE"));
if (_c.getRowCount()>0) { 
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 2  WHERE CAT_CL_CODIGO IN (SELECT PC_CLIENTE FROM PEDIDO_CLIENTE)");
 };
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT NV_CLIENTE FROM NOVENTA"));
if (_c.getRowCount()>0) { 
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 3  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA)");
 };
return "";
}
/**
 * Returns false when _dbhandler is not initialized or when no table named _tname exists. The name
 * is bound as a query parameter.
 */
public boolean  _chkiftableexists(SQL _dbhandler,String _tname) throws Exception{
boolean _bl = false;
if (_dbhandler.IsInitialized()) { 
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{Common.SmartStringFormatter("", _tname)}));
if (_c.getRowCount()>0) { 
_bl = true;};
_c.Close();
 };
return _bl;
}
}
