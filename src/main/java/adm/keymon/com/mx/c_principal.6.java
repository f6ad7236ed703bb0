package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.sql.SQL;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public dbrequestmanager _reqmanager = null;
    public SQL.CursorWrapper _c = null;
    public ButtonWrapper _cargar = null;
    public String _usuario = "";
    public ButtonWrapper _connecta = null;
    public ButtonWrapper _subir = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    public String _ejecutando = "";
    public String _inve = "";
    public ButtonWrapper _inv = null;
/**
 * Returns the table's column names joined by ", ", e.g. columns id and name give "id, name". If
 * the table exists but reports no columns the result is "", and if it is missing the message
 * string is returned instead.
 */
public String _gettablecolumnlistname(SQL _sql,String _tablename) throws Exception{
int _i = 0;
String _columns = "";
if (_chkiftableexists(_sql,_tablename)) { 
_c = new SQL.CursorWrapper();
_columns = "";
// the column list is read from the Starter database
_c.setObject((android.database.Cursor)(starter._skmt.ExecQuery("pragma table_info("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tablename))+")")));
if (_c.getRowCount()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_c.setPosition(_i);
// The first name goes in without a separator, so the list never starts with ", ".
if (_columns.length()==0) { 
_columns = _columns+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("name")));
 }else {
_columns = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columns))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("name")));
 };
 }
};
 };
_c.Close();
return _columns;
 }else {
return "No existe la tabla.";
 }
}
public String  _hacer_ped_click() throws Exception{
b4xpages._showpage(ba,"Clientes");
return "";
}
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _inv_click() throws Exception{
_img2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_ejecutando = BA.NumberToString(1);
_inve = BA.NumberToString(1);
// The three local catalog tables are emptied before their queries are sent, so the results replace
// the old rows.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
_c = new SQL.CursorWrapper();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa")));
// Only the first row of usuarioa is read, so that table must hold at least one row.
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
// _cmd is re-initialized before each request. The tags gunaprod, gunaprodp and detallepaq tell the
// results apart.
_cmd.Initialize();
_cmd.Name = "select_cat_gunaprod_ADM";
_cmd.Parameters = new Object[]{(Object)(_almacen)};
_reqmanager._executequery(_cmd,(int) (0),"gunaprod");
_cmd.Initialize();
_cmd.Name = "select_cat_paquetes_ADM";
_cmd.Parameters = new Object[]{(Object)(_almacen)};
_reqmanager._executequery(_cmd,(int) (0),"gunaprodp");
_cmd.Initialize();
_cmd.Name = "select_cat_detallepa_ADM";
_cmd.Parameters = new Object[]{(Object)(_almacen)};
_reqmanager._executequery(_cmd,(int) (0),"detallepaq");
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.True);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public String  _iv_abordo_click() throws Exception{
// CUENTAA is reset to a single "0" row before opening Productos.
starter._skmt.ExecNonQuery("delete from CUENTAA");
starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("0")}));
b4xpages._mainpage(ba)._tipo_venta = "ABORDO";
b4xpages._showpage(ba,"Productos");
return "";
}
}
