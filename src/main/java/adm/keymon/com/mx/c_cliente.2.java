package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.sql.SQL;

public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public SQL _skmt = null;
	public String _clie_id = "";
	public String _sdate = "";
	public String _stime = "";
	public String _usuario = "";
	
	public SQL.CursorWrapper _c = null;
	public SQL.CursorWrapper _s = null;
	public LabelWrapper _la_cuenta = null;
	public ButtonWrapper _tar = null;
	public ButtonWrapper _guardar = null;
	public PanelWrapper _panel1 = null;
	public EditTextWrapper _i_compra = null;
	public String _almacen = "";
	public Timer _t1 = null;
	public String _la_ruta = "";
	public String  _b_guarda_c_click() throws Exception{
// The date format is set globally first so that _sdate has the MM/dd/yyyy form stored in PE_FECHA.
DateTime.setDateFormat("MM/dd/yyyy");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
            b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa"));
// setPosition(0) needs at least one row, so an empty cuentaa table throws here; only the first
// row's account is read.
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
            b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa"));
// Same rule for usuarioa: it must hold at least one row, and only the first is used.
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();

	        // PE_FECHA is the date text followed directly by the time text, with no separator.
	        b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA) VALUES(?,?,?,?,?,?,?,?,?,?) ", Common.ArrayToList(new Object[]{"4",0.01,0.01,2,"KNORR RINDE MAS 70 GR","GUNA2",_la_cuenta.getText(),_sdate+_stime,_usuario,_la_ruta}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO HIST_FACE(HFCLIENTE, HFALIAS,HFRUTA,HFALMACEN) VALUES (?,?,?,?) ", Common.ArrayToList(new Object[]{_la_cuenta.getText(),_i_compra.getText(),_la_ruta,_almacen}));
_panel1.setVisible(false);
_tar.setVisible(true);
_guardar.setVisible(true);
return "";
}
public String  _b_imp_click() throws Exception{
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",new String[]{"VENTA"}));
// A sale takes precedence: the pre-sale query runs only when no VENTA rows exist for the account.
if (_c.getRowCount()>0) { 
_imprime_venta();
// The timer interval is 5000 ms, so T1 fires every 5 seconds once enabled.
_t1.Initialize(ba,"T1",(long) (5000));
_t1.setEnabled(true);
}else if(_c.getRowCount()==0) { 
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
_imprime_preventa();
 };
 };
return "";
}
public String  _b_mapa_click() throws Exception{
b4xpages._showpage(ba,"mapas");
return "";
}
public String  _b_venta_click() throws Exception{
DateTime.setDateFormat("MM/dd/yyyy");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
return "";
}
public String  _b_ventaabordo_click() throws Exception{
// Only non-PROMOS catalogue rows count as on-board inventory for a sale.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("Select * From CAT_GUNAPROD2 where cat_gp_tipo <> ? ", new String[]{"PROMOS"}));
if (_c.getRowCount()>0) { 
// The sale type is set on the main page before the products page opens.
b4xpages._mainpage(ba)._tipo_venta = "VENTA";
b4xpages._showpage(ba,"productos");
}else if(_c.getRowCount()==0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("No puedes hacer venta porque no tienes inventario abordo"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
};
return "";
}
}
