/*
 * Records a "no sale" visit to a client. The page offers four reason radio buttons and a comment
 * box. Saving undoes the client's pending order, stores the visit, closes the stay timers and then
 * uploads every unsent visit. Saving runs on the main page's open database and on the client held
 * in table cuentaa. Uploads go through the request manager set up when the page is created, with
 * each request tagged by client code and row id. The reply arrives in _jobdone, which marks that
 * row as sent; rows left unconfirmed are sent again on the next save.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import com.rootsoft.togglelibrary.ToggleLibrary;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_noventa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it and
     * later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public GPS _g = null;
    public String _ruta = "";
    public SQL _skmt = null;
    public SQL.CursorWrapper _c = null;
    public ButtonWrapper _cancela = null;
    public ButtonWrapper _guarda = null;
    public CompoundButtonWrapper.RadioButtonWrapper _r_1 = null;
    public CompoundButtonWrapper.RadioButtonWrapper _r_2 = null;
    public CompoundButtonWrapper.RadioButtonWrapper _r_3 = null;
    public EditTextWrapper _e_comm = null;
    public String _motivo = "";
    public String _cuenta = "";
    public String _usuario = "";
    public String _sdate = "";
    public String _stime = "";
    public ToggleLibrary _tgl = null;
    public CompoundButtonWrapper.RadioButtonWrapper _r_4 = null;
    public dbrequestmanager _reqmanager = null;
    public String _stay_hh = "";
    public String _stay_mi = "";
    public String _stay_ss = "";
    public dateutils _dateutils = null;
    public main _main = null;
    public appupdater _appupdater = null;
    public mapa_rutas _mapa_rutas = null;
    public notificationservice _notificationservice = null;
    public pendientes _pendientes = null;
    public starter _starter = null;
    public subs _subs = null;
    public tracker _tracker = null;
    public newinst2 _newinst2 = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Builds the BA context once per instance, then resets all fields through _class_globals. It
     * calls that method directly by reflection when the shell runtime check holds, and raises it
     * as the class_globals event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_noventa");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", adm.keymon.com.mx.c_noventa.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[(int) (0)]);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((LocationWrapper) args[(int) (0)]);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((httpjob) args[(int) (0)]);
		return BA.SubDelegator.SubNotFound;
	}
/**
 * Clears the form each time it runs, so a previous visit's reason and comment never carry over to
 * the next client.
 */
public String  _b4xpage_appear() throws Exception{
_e_comm.setText(BA.ObjectToCharSequence(""));
_tgl.Initialize(ba);
// the GPS has to be on; otherwise open the location settings
if (anywheresoftware.b4a.keywords.Common.Not(starter._gps.getGPSEnabled())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,starter._gps.getLocationSettingsIntent());
 };
// With all four unchecked, a save made without picking a reason falls through to the last branch
// in _guarda_click.
_r_1.setChecked(anywheresoftware.b4a.keywords.Common.False);
_r_2.setChecked(anywheresoftware.b4a.keywords.Common.False);
_r_3.setChecked(anywheresoftware.b4a.keywords.Common.False);
_r_4.setChecked(anywheresoftware.b4a.keywords.Common.False);
_e_comm.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Loads the layout into the given root and makes sure kmt.db exists in the internal folder.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("noventa",ba);
_ruta = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// copy the bundled database on first run
if (anywheresoftware.b4a.keywords.Common.File.Exists(_ruta,"kmt.db")!=anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",_ruta,"kmt.db");
 };
// Points the request manager at the server address held by starter; every upload from
// _mandapendientesnoventa goes through it, so this must run before any save.
_reqmanager._initialize(ba,this,starter._dbreqserver);
return "";
}
/**
 * Leaves for the client page without writing anything.
 */
public String  _cancela_click() throws Exception{
b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Runs once from innerInitialize, giving each view and helper field a new, uninitialized wrapper
 * and emptying the strings.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_ruta = "";
_skmt = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cancela = new anywheresoftware.b4a.objects.ButtonWrapper();
_guarda = new anywheresoftware.b4a.objects.ButtonWrapper();
_r_1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_2 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_r_3 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_e_comm = new anywheresoftware.b4a.objects.EditTextWrapper();
_motivo = "";
_cuenta = "";
_usuario = "";
_sdate = "";
_stime = "";
_tgl = new com.rootsoft.togglelibrary.ToggleLibrary();
_r_4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_reqmanager = new adm.keymon.com.mx.dbrequestmanager();
_stay_hh = "";
_stay_mi = "";
_stay_ss = "";
return "";
}
/**
 * Order matters here: stock is restored from PEDIDO before those lines are deleted, and HSS_OUT is
 * written before the duration query reads it.
 */
public String  _guarda_click() throws Exception{
// r_1 to r_3 are tested in that order. Any other state, r_4 or nothing checked, gives "NO ESTA EL
// ENCARGADO".
if (_r_1.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_motivo = "CERRADO";
 }else if(_r_2.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_motivo = "NO COMPRA";
 }else if(_r_3.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
_motivo = "CON PRODUCTO";
 }else {
_motivo = "NO ESTA EL ENCARGADO";
 };
// Only the date format is set before these calls. _stime takes whatever time format was set last,
// which after a previous save is "HH:mm:ss". The two strings are joined with no separator into
// NV_FECHA.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select CUENTA from cuentaa")));
// Only the first row is read; cuentaa, and usuarioa below, must hold at least one row or GetString
// fails.
_c.setPosition((int) (0));
_cuenta = _c.GetString("CUENTA");
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
// return the quantities of this client's order to the warehouse stock
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select PE_PROID,PE_CANT FROM PEDIDO where pe_cliente in (Select CUENTA from cuentaa) ")));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step)) ) {
_c.setPosition(i);
// Each order line adds its PE_CANT back to cat_gp_almacen. For example, a line of 3 units of
// product P raises P's stock by 3. The values are passed as strings, and SQLite's + turns them
// into numbers.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_c.GetString("PE_CANT"),_c.GetString("PE_PROID")}));
 }
};
 };
_c.Close();
// With its stock returned, the order itself goes: a visit without a sale leaves no lines and no header.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PEDIDO where PE_CLIENTE in (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PEDIDO_CLIENTE where PC_CLIENTE in (select cuenta from cuentaa)");
// Latitude and longitude are taken from the main page's fields at save time. NV_ENVIO_OK is left
// unset, so the new row counts as pending for the upload at the end.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  NOVENTA (NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON) VALUES(?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cuenta,_sdate+_stime,_usuario,_motivo,_e_comm.getText(),b4xpages._mainpage(ba)._lat_gps,b4xpages._mainpage(ba)._lon_gps}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 3  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
// HHmmss yields the six-digit string that the duration query slices with substr at positions 1, 3
// and 5.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_OUT = ?  where HSS_CODIGO In (select cuenta from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_stime}));
// time spent at the store split into hours, minutes and seconds
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery(" Select (substr(HSS_OUT,1,2) - substr(HSS_IN,1,2)) - Case when  (substr(HSS_OUT,3,2) - substr(HSS_IN,3,2)) < 0 Then 1 Else 0 end HORAS_TOTALES, Case when  (substr(HSS_OUT,3,2) - substr(HSS_IN,3,2)) < 0 Then (substr(HSS_OUT,3,2) + 60 - substr(HSS_IN,3,2)) 	Else (substr(HSS_OUT,3,2) - substr(HSS_IN,3,2)) End - Case when  (substr(HSS_OUT,5,2) - substr(HSS_IN,5,2)) < 0 Then 1 Else 0 end  MINUTOS_TOTALES, Case when  (substr(HSS_OUT,5,2) - substr(HSS_IN,5,2)) < 0 Then (substr(HSS_OUT,5,2) + 60 - substr(HSS_IN,5,2)) 	Else (substr(HSS_OUT,5,2) - substr(HSS_IN,5,2)) end SEGUNDOS_TOTALES 	from HIST_STAY_STORE where HSS_CODIGO In (Select cuenta from cuentaa) ")));
_c.setPosition((int) (0));
// Hours are turned into seconds times 3600 and minutes times 60, stored as number strings, then
// parsed back and summed below. The example above gives 0+2040+30=2070 seconds.
_stay_hh = BA.NumberToString(Double.parseDouble(_c.GetString("HORAS_TOTALES"))*60*60);
_stay_mi = BA.NumberToString(Double.parseDouble(_c.GetString("MINUTOS_TOTALES"))*60);
_stay_ss = _c.GetString("SEGUNDOS_TOTALES");
_c.Close();
// total stay in seconds
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_TOT = ?  where HSS_CODIGO In (select cuenta from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(Double.parseDouble(_stay_hh)+Double.parseDouble(_stay_mi)+Double.parseDouble(_stay_ss))}));
// There is no WHERE clause, so every HIST_STAY_OUT row gets this HHmmss time as HSO_FIN.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_OUT set HSO_FIN = ?  ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_stime}));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
// PIF_HORA_FINAL receives DateTime.Now in milliseconds, not a formatted time. Only this client's
// rows still at 0 are closed, so finished rows keep their values. The HH:mm:ss format set just
// before affects only later Time calls.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO_INICIO_FINAL set PIF_HORA_FINAL = ? where PIF_CLIENTE = ? and PIF_HORA_FINAL = 0",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.DateTime.getNow(),_cuenta}));
anywheresoftware.b4a.keywords.Common.LogImpl("348955446","actualizamos \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cuenta))+",  hora_final="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),anywheresoftware.b4a.keywords.Common.Colors.Red);
// The upload runs after all local writes, so the visit just stored is among the rows sent.
_mandapendientesnoventa();
b4xpages._showpage(ba,"Principal");
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Handles replies to the requests from _mandapendientesnoventa, which arrive through callSub as
 * JOBDONE.
 */
public String  _jobdone(httpjob _job) throws Exception{
adm.keymon.com.mx.dbrequestmanager._dbresult _jsonresult = null;
String _cliente1 = "";
anywheresoftware.b4a.BA.IterableList rows;
int rowIndex;
int rowCount;
Object[] _items = null;
anywheresoftware.b4a.BA.IterableList columns;
int columnIndex;
int columnCount;
String _col = "";
anywheresoftware.b4a.keywords.Common.LogImpl("349086465",BA.ObjectToString(_job._success),0);
// On failure nothing is marked as sent, so the row stays pending and is sent again on the next
// save.
if (_job._success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
_job._release();}
else {
// _handlejob is called twice for this log line and once more below when the job name is DBRequest.
anywheresoftware.b4a.keywords.Common.LogImpl("349086469","JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()),anywheresoftware.b4a.keywords.Common.Colors.Green);
if ((_job._jobname).equals("DBRequest")) {
_jsonresult = _reqmanager._handlejob(_job);
// For the tag "insert_noventa_C100_42", indexOf("_") is 6, and adding 9 gives 15, just past the
// prefix. lastIndexOf("_") is 19, so _cliente1 is "C100". The text after the last underscore,
// "42", is the row id used in the update.
if (BA.ObjectToString(_jsonresult.Tag).indexOf("insert_noventa_")>-1) {
// the client code follows the "insert_noventa_" prefix of the tag
_cliente1 = BA.ObjectToString(_jsonresult.Tag).substring(((BA.ObjectToString(_jsonresult.Tag)).indexOf("_")+9),BA.ObjectToString(_jsonresult.Tag).lastIndexOf("_"));
anywheresoftware.b4a.keywords.Common.LogImpl("349086475","Cliente1:"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cliente1)),0);
// This confirms the NOVENTA row whose row id ends the tag, through the starter's database handle
// rather than the main page's.
starter._skmt.ExecNonQuery2("update NOVENTA set NV_ENVIO_OK = '1' where rowid = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_jsonresult.Tag).substring(BA.ObjectToString(_jsonresult.Tag).lastIndexOf("_")+1)}));
// Logs each returned row column by column; Columns maps each column name to its index within a
// row's array.
rows = _jsonresult.Rows;
rowIndex = 0;
rowCount = rows.getSize();
while (rowIndex < rowCount) {
_items = (Object[])(rows.Get(rowIndex));
rowIndex++;
columns = _jsonresult.Columns.Keys();
columnIndex = 0;
columnCount = columns.getSize();
while (columnIndex < columnCount) {
_col = BA.ObjectToString(columns.Get(columnIndex));
columnIndex++;
anywheresoftware.b4a.keywords.Common.LogImpl("349086479",BA.ObjectToString(_jsonresult.Tag)+": "+_col+": "+BA.ObjectToString(_items[(int) (BA.ObjectToNumber(_jsonresult.Columns.Get((Object)(_col))))]),0);
 }
};
 };
 };
// Releases the job after any successful reply, whatever its name or tag.
_job._release();
 };
return "";
}
/**
 * Sends one DBCommand per unconfirmed NOVENTA row. Rows stay pending until _jobdone confirms them,
 * so calling this again before replies arrive sends the same rows again.
 */
public String  _mandapendientesnoventa() throws Exception{
adm.keymon.com.mx.dbrequestmanager._dbcommand _cmd = null;
// send every "no sale" record that the server has not confirmed yet
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT rowid AS NV_ROWID, * FROM NOVENTA where ifnull(NV_ENVIO_OK, 0) <> 1")));
anywheresoftware.b4a.keywords.Common.LogImpl("349020932","NO VENTA PENDIENTE: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.getRowCount()))+"",0);
// Because of ifnull in the query, a NULL NV_ENVIO_OK counts as unsent, the same as 0.
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step)) ) {
_c.setPosition(i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_noventa_ADM";
// The parameters are positional: the seven stored NOVENTA columns, then the values from
// subs._traealmacen and subs._traeruta. The row id in the tag lets _jobdone update exactly this
// row.
_cmd.Parameters = new Object[]{_c.GetString("NV_CLIENTE"),_c.GetString("NV_FECHA"),_c.GetString("NV_USER"),_c.GetString("NV_MOTIVO"),_c.GetString("NV_COMM"),_c.GetString("NV_LAT"),_c.GetString("NV_LON"),subs._traealmacen(ba),subs._traeruta(ba)};
// The tag carries the client code so _jobdone can tell which records to mark as sent. The row id
// follows the client code, so each pending row has its own tag.
_reqmanager._executecommand(_cmd,"insert_noventa_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("NV_CLIENTE")))+"_"+_c.GetString("NV_ROWID"));
 }
};
 };
// The requests are already queued when the cursor closes; their replies reach _jobdone later.
_c.Close();
return "";
}
/**
 * Location updates are ignored; the coordinates saved with a visit come from the main page's
 * fields.
 */
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
}
