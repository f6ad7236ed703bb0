/*
 * Wraps a local SQLite database and a dbrequestmanager behind one helper object, plus date,
 * notification, file and layout utilities. _initialize must run first: it resets the fields
 * through innerInitialize, stores the callback object and event name, opens kmt.db with _dbinit
 * (copying it from the assets on first run and raising the event's _dbOk handler), and only then
 * builds _reqmanager from the SERVER value stored in that database. Remote commands go out through
 * _reqmanager tagged with a string, and results arrive through callSub as JOBDONE. _jobdone
 * removes each tag from _reqslist and raises _envioOk once the list is empty. The date helpers
 * share the process-wide DateTime formats, so each one sets a format, formats or parses, then
 * restores the previous format.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can route named events to this instance through callSub;
 * only JOBDONE is handled.
 */
public class c_subs extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Name-to-method table shared by all instances; the first innerInitialize fills it from this
     * class and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Guarded by ba being null, so a second _initialize on the same object keeps its existing
        // BA instead of building a new one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_subs");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run the class_globals step that recreates the fields; in shell mode it is
        // reached through reflection, otherwise through the event dispatcher.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", c_subs.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Runtime keyword helper used throughout for logging, files, dates and toasts.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public adm.keymon.com.mx.dbrequestmanager _reqmanager = null;
/**
 * Together with _callback, names the events raised back to the owner: with _eventname "Subs" the
 * handlers looked up are Subs_dbOk and Subs_envioOk.
 */
public String _eventname = "";
public Object _callback = null;
public anywheresoftware.b4a.phone.Phone _phn = null;
public String _devmodel = "";
/**
 * Main database handle, opened by _dbinit on kmt.db in the internal folder; most query helpers
 * read it.
 */
public anywheresoftware.b4a.sql.SQL _db = null;
/**
 * Created in _class_globals but opened by none of the methods here, so the owner must initialize
 * it before _borralogdb, _buscadbusuario, _deletegps_db, _guardainfoenbd or _log2db run.
 */
public anywheresoftware.b4a.sql.SQL _kmt = null;
/**
 * Like _kmt, must be opened by the owner before _deleteerrorlog_db uses it.
 */
public anywheresoftware.b4a.sql.SQL _errorlog = null;
public String _ssid = "";
/**
 * Tags of requests still waiting for a JOBDONE; filled by _enviotest and emptied by _jobdone.
 */
public anywheresoftware.b4a.objects.collections.List _reqslist = null;
/**
 * Set when any job of the current batch fails and cleared after the batch result is reported, so a
 * single failure makes the whole batch report false.
 */
public boolean _reqerror = false;
/**
 * When true, _guardainfoenbd also logs the split coordinates.
 */
public boolean _subslogs = false;
/**
 * Of the module references below, this class reads only _starter, for its _skmt database, and
 * _subs, for _traeruta2.
 */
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
public String  _agregacolumna(String _tabla,String _columna,String _tipo) throws Exception{
try {
// count how many columns with this name the table already has
final anywheresoftware.b4a.sql.SQL.CursorWrapper _cv = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _db.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('"+__c.SmartStringFormatter("",(Object)(_tabla))+"') WHERE name='"+__c.SmartStringFormatter("",(Object)(_columna))+"'"));
_cv.setPosition((int) (0));
// The count comes back as text and is compared with "0": a count of "1" means the column exists
// and nothing is changed.
if ((_cv.GetString("fCol")).equals(BA.NumberToString(0))) { 
_db.ExecNonQuery("ALTER TABLE "+__c.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+__c.SmartStringFormatter("",(Object)(_columna))+" "+__c.SmartStringFormatter("",(Object)(_tipo)));
__c.LogImpl("359637766","Columna \""+__c.SmartStringFormatter("",(Object)(_columna))+" "+__c.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+__c.SmartStringFormatter("",(Object)(_tabla))+"\".",0);
 };
_cv.Close();
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
try {
_db.ExecNonQuery("ALTER TABLE "+__c.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+__c.SmartStringFormatter("",(Object)(_columna))+" "+__c.SmartStringFormatter("",(Object)(_tipo)));
__c.LogImpl("359637771","Columna \""+__c.SmartStringFormatter("",(Object)(_columna))+" "+__c.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+__c.SmartStringFormatter("",(Object)(_tabla))+"\"..",0);
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
__c.LogImpl("359637773",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
return "";
}
/**
 * Empties the bitacora table in _kmt, then VACUUM rebuilds the file so the freed pages go back to
 * the file system.
 */
public String  _borralogdb() throws Exception{
__c.LogImpl("358720257","Borramos BD de log",__c.Colors.Magenta);
_kmt.ExecNonQuery("delete from bitacora");
_kmt.ExecNonQuery("vacuum;");
return "";
}
/**
 * Returns the USUARIO of the first row of usuarioa, or "SinUsuario" when the table is empty.
 */
public String  _buscadbusuario() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _kmt.ExecQuery("select USUARIO from usuarioa"));
_c.setPosition((int) (0));
final String _usuario = (_c.getRowCount()>0) ? _c.GetString("USUARIO") : "SinUsuario";
_c.Close();
return _usuario;
}
/**
 * Sets the left edge to round(parent width / 2) minus half the label's width, truncated to int:
 * with a parent of 720 and a width of 201, 360 - 100.5 = 259.5 becomes 259. The three helpers
 * below apply the same rule, and the vertical one uses top and height.
 */
public String  _centraetiqueta(anywheresoftware.b4a.objects.LabelWrapper _lbl,int _anchopadre) throws Exception{
_lbl.setLeft((int) (__c.Round(_anchopadre/(double)2)-(_lbl.getWidth()/(double)2)));
return "";
}
public String  _centrapanel(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _anchopadre) throws Exception{
_pnl.setLeft((int) (__c.Round(_anchopadre/(double)2)-(_pnl.getWidth()/(double)2)));
return "";
}
public String  _centrapanelv(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _altopadre) throws Exception{
_pnl.setTop((int) (__c.Round(_altopadre/(double)2)-(_pnl.getHeight()/(double)2)));
return "";
}
public String  _centraprogressbar(anywheresoftware.b4a.objects.ProgressBarWrapper _pb,int _anchopadre) throws Exception{
_pb.setLeft((int) (__c.Round(_anchopadre/(double)2)-(_pb.getWidth()/(double)2)));
return "";
}
/**
 * Reads the app's package name from the static BA.packageName field through reflection, then
 * checks whether the secure setting enabled_notification_listeners contains it; the check is a
 * substring test on that setting's text.
 */
public boolean  _checknotificationaccess() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _packagename = "";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_packagename = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
return _phn.GetSettings("enabled_notification_listeners").contains(_packagename);
}
/**
 * Recreates every field with a fresh object or default value; innerInitialize runs it, so any
 * other method called before _initialize finds null handles.
 */
public String  _class_globals() throws Exception{
_reqmanager = new adm.keymon.com.mx.dbrequestmanager();
_eventname = "";
_callback = new Object();
_phn = new anywheresoftware.b4a.phone.Phone();
_devmodel = "";
_db = new anywheresoftware.b4a.sql.SQL();
_kmt = new anywheresoftware.b4a.sql.SQL();
_errorlog = new anywheresoftware.b4a.sql.SQL();
_ssid = "";
_reqslist = new anywheresoftware.b4a.objects.collections.List();
_reqerror = __c.False;
_subslogs = __c.False;
return "";
}
/**
 * When _requester is true, copies kmt.db and errorLog.db from the internal folder into its kmts
 * subfolder as cedex_kmt.db and cedex_errorLog.db; when false it only shows a toast saying there
 * are no permissions.
 */
public String  _copiadb(boolean _requester) throws Exception{
String _rootexternal = "";
String _kmtfolder = "";
__c.ToastMessageShow(BA.ObjectToCharSequence("copiaDB"),__c.False);
if (_requester) { 
_rootexternal = "";
// Both choices give the internal folder, and the value is only logged further down.
_rootexternal = (__c.File.getExternalWritable()==__c.True) ? __c.File.getDirInternal() : __c.File.getDirInternal();
_kmtfolder = "";
try {
// If the subfolder cannot be created, _kmtfolder stays empty and the copies land in the internal
// folder itself.
__c.File.MakeDir(__c.File.getDirInternal(),"kmts");
_kmtfolder = "/kmts";
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
_kmtfolder = "";
 };
// A failed copy is reported in a long toast with the exception text instead of being thrown.
try {
__c.File.Copy(__c.File.getDirInternal(),"kmt.db",__c.File.getDirInternal()+_kmtfolder,"cedex_kmt.db");
__c.File.Copy(__c.File.getDirInternal(),"errorLog.db",__c.File.getDirInternal()+_kmtfolder,"cedex_errorLog.db");
__c.ToastMessageShow(BA.ObjectToCharSequence("BD copiada!"),__c.False);
 } 
       catch (Exception e14) {
			ba.setLastException(e14);
__c.ToastMessageShow(BA.ObjectToCharSequence("No se pudo hacer la copia: "+BA.ObjectToString(__c.LastException(getActivityBA()))),__c.True);
 };
__c.LogImpl("358916889","rootExternal="+_rootexternal,0);
__c.LogImpl("358916890","File.DirInternal="+__c.File.getDirInternal(),0);
__c.LogImpl("358916891","File.DirInternal="+__c.File.getDirInternal(),0);
 }else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Sin permisos"),__c.False);
 };
return "";
}
/**
 * Builds a low-importance notification titled Tester that opens the main activity, but does not
 * post it; the caller must call Notify on the returned object.
 */
public anywheresoftware.b4a.objects.NotificationWrapper  _createnotification(String _txt) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(_n.IMPORTANCE_LOW);
_n.setIcon("icon");
_n.SetInfoNew(ba,BA.ObjectToCharSequence("Tester"),BA.ObjectToCharSequence(_txt),(Object)(adm.keymon.com.mx.main.getObject()));
return _n;
}
public anywheresoftware.b4a.sql.SQL  _dbinit() throws Exception{
// first run: copy the bundled database into the internal folder
if (__c.File.Exists(__c.File.getDirInternal(),"kmt.db")==__c.False) { 
__c.File.Copy(__c.File.getDirAssets(),"kmt.db",__c.File.getDirInternal(),"kmt.db");
 };
// Opened with create set to true, then _dbok(true) tells the owner the database is ready; this
// happens inside _initialize, before _reqmanager exists.
_db.Initialize(__c.File.getDirInternal(),"kmt.db",__c.True);
_dbok(__c.True);
return _db;
}
public String  _dbok(boolean _requester) throws Exception{
// SubExists is checked first, so an owner without a handler for this event is skipped instead of
// failing.
if (__c.SubExists(ba,_callback,_eventname+"_dbOk")) { 
__c.CallSubNew2(ba,_callback,_eventname+"_dbOk",(Object)(_requester));};
return "";
}
public String  _deleteerrorlog_db() throws Exception{
// Empties the errores table in _errorlog and compacts the file.
_errorlog.ExecNonQuery("delete from errores");
_errorlog.ExecNonQuery("vacuum;");
__c.ToastMessageShow(BA.ObjectToCharSequence("BD Errores Borrada"),__c.False);
return "";
}
public String  _deletegps_db() throws Exception{
// Empties the RUTA_GPS table filled by _guardainfoenbd and compacts the file.
_kmt.ExecNonQuery("delete from RUTA_GPS");
_kmt.ExecNonQuery("vacuum;");
__c.ToastMessageShow(BA.ObjectToCharSequence("Borramos BD Coords GPS"),__c.False);
return "";
}
public String  _enviook(boolean _requester) throws Exception{
if (__c.SubExists(ba,_callback,_eventname+"_envioOk")) { 
__c.CallSubNew2(ba,_callback,_eventname+"_envioOk",(Object)(_requester));};
return "";
}
/**
 * Sends a test batch by executing the same select_fecha command for i from 0 to 50 inclusive. That
 * makes 51 requests tagged select_fecha_0 to select_fecha_50. Each tag is recorded in _reqslist so
 * _jobdone can tell when the last reply has arrived.
 */
public String  _enviotest() throws Exception{
adm.keymon.com.mx.dbrequestmanager._dbcommand _cmd = null;
int _i = 0;
// Re-initializing the list drops tags left from any earlier batch.
_reqslist.Initialize();
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_fecha";
{
final int step4 = 1;
final int limit4 = (int) (50);
// The step is fixed at 1, so only the first half of the condition applies and the loop runs while
// _i is at most 50.
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_reqmanager._executequery(_cmd,(int) (0),"select_fecha_"+__c.SmartStringFormatter("",(Object)(_i)));
_reqslist.Add((Object)("select_fecha_"+__c.SmartStringFormatter("",(Object)(_i))));
 }
};
return "";
}
/**
 * Returns today's date as yyMMdd followed by 000000, which is midnight in the 12-character
 * yyMMddHHmmss form read by _fechakmt2ticks.
 */
public String  _fechainiciohoy() throws Exception{
String _previousformat = "";
String _todaystring = "";
_previousformat = "";
_todaystring = "";
// The date format is shared by the whole process, so it is saved here and set back after
// formatting.
_previousformat = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("yyMMdd");
_todaystring = __c.DateTime.Date(__c.DateTime.getNow())+"000000";
__c.DateTime.setDateFormat(_previousformat);
__c.LogImpl("358458117","Hoy="+_todaystring,0);
return _todaystring;
}
/**
 * Converts ticks given as text into the 12-character yyMMddHHmmss form. The text is parsed as a
 * double first, so exponent notation is accepted as well as a plain integer.
 */
public String  _fechakmt(String _ticks) throws Exception{
String _previousformat = "";
String _result = "";
_previousformat = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("yyMMddHHmmss");
_result = __c.DateTime.Date((long) (Double.parseDouble(_ticks)));
__c.DateTime.setDateFormat(_previousformat);
return _result;
}
/**
 * Inverse of _fechakmt: splits the string into a 6-character date and a 6-character time and
 * parses them with the yyMMdd and HHmmss formats, restoring both formats afterwards. It returns 0
 * for any input that is not exactly 12 characters long, such as a 10-character one, and for any
 * parse error.
 */
public long  _fechakmt2ticks(String _fechakmt) throws Exception{
long _ticks = 0L;
String _previousformat = "";
String _fecha = "";
String _hora = "";
String _error = "";
String _previoustimeformat = "";
_ticks = 0L;
_previousformat = "";
_fecha = "";
_hora = "";
try {
if (_fechakmt.length()!=12) { 
__c.LogImpl("358785804","Formato de fecha incorrecto, debe de ser 'YYMMDDHHMMSS', no '"+_fechakmt+"' largo="+BA.NumberToString(_fechakmt.length()),0);
return (long) (0);
 };
_fecha = _fechakmt.substring((int) (0),(int) (6));
_hora = _fechakmt.substring((int) (6));
_previousformat = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("yyMMdd");
_previoustimeformat = __c.DateTime.getTimeFormat();
__c.DateTime.setTimeFormat("HHmmss");
_ticks = __c.DateTime.DateTimeParse(_fecha,_hora);
__c.DateTime.setDateFormat(_previousformat);
__c.DateTime.setTimeFormat(_previoustimeformat);
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
// _previoustimeformat is filled only after the date format was changed, so a non-empty value means
// both formats need restoring; a failure before that point leaves them untouched.
if (_previoustimeformat.length()>0) { 
__c.DateTime.setDateFormat(_previousformat);
__c.DateTime.setTimeFormat(_previoustimeformat);
 };
__c.LogImpl("358785808",BA.ObjectToString(__c.LastException(getActivityBA())),0);
_error = "Fecha dada: "+__c.SmartStringFormatter("",(Object)(_fechakmt))+", Parte Fecha: "+__c.SmartStringFormatter("",(Object)(_fecha))+", Parte Hora: "+__c.SmartStringFormatter("",(Object)(_hora));
__c.LogImpl("358785809",_error,__c.Colors.Red);
return (long) (0);
 };
return _ticks;
}
/**
 * Picks a device id: the model name, or the android_id setting when the model has 3 characters or
 * fewer. A value of at least 3 characters is saved to phnId.txt and returned; a shorter one is
 * replaced by the value saved there earlier.
 */
public String  _getphnid() throws Exception{
_devmodel = _phn.getModel();
// a very short model name is not useful as an id, fall back to the android id
if (_devmodel.length()<=3) { 
_devmodel = _phn.GetSettings("android_id");};
if (_devmodel.length()>=3) { 
__c.File.WriteString(__c.File.getDirInternal(),"phnId.txt",_devmodel);
 }else if(_devmodel.length()<3) { 
_devmodel = __c.File.ReadString(__c.File.getDirInternal(),"phnId.txt");
 };
return _devmodel;
}
/**
 * In the database passed in, removes the EMPRESA, APP_NAME and APP_VERSION rows of CAT_VARIABLES
 * and writes back only APP_NAME and APP_VERSION, taken from the application label and version
 * name.
 */
public String  _guardaappinfo(anywheresoftware.b4a.sql.SQL _db1) throws Exception{
_db1.ExecNonQuery("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'EMPRESA' or CAT_VA_DESCRIPCION = 'APP_NAME' or CAT_VA_DESCRIPCION = 'APP_VERSION'");
_db1.ExecNonQuery("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('APP_NAME', '"+__c.SmartStringFormatter("",(Object)(__c.Application.getLabelName()))+"')");
_db1.ExecNonQuery("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('APP_VERSION', '"+__c.SmartStringFormatter("",(Object)(__c.Application.getVersionName()))+"')");
return "";
}
/**
 * Appends one line to gps.txt in the internal folder, made of the text, a comma and the current
 * time in MMM-dd HH:mm:ss form, encoded as UTF-8.
 */
public String  _guardainfoenarchivo(String _txt) throws Exception{
String _previousformat = "";
String _todaystring = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _ostream1 = null;
byte[] _buffer = null;
_previousformat = "";
_todaystring = "";
// Saved and restored because the date format is process-wide.
_previousformat = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("MMM-dd HH:mm:ss");
_todaystring = __c.DateTime.Date(__c.DateTime.getNow());
__c.DateTime.setDateFormat(_previousformat);
_txt = _txt+","+_todaystring;
_ostream1 = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// append mode
_ostream1 = __c.File.OpenOutput(__c.File.getDirInternal(),"gps.txt",__c.True);
_buffer = (_txt+"\n").getBytes("UTF-8");
_ostream1.WriteBytes(_buffer,(int) (0),_buffer.length);
_ostream1.Close();
return "";
}
/**
 * Stores one GPS point in RUTA_GPS of _kmt. For "10.5|-20.25|t" the row gets FECHA "t", LAT "10.5"
 * and LON "-20.25". Input with fewer than three parts fails on the index, is logged in red and
 * stores nothing.
 */
public String  _guardainfoenbd(String _txt) throws Exception{
String[] _latlon = null;
__c.LogImpl("358261505","Guardamos ubicacion en BD - "+_txt,0);
try {
// expected "lat|lon|fecha", with "," accepted as separator too
_latlon = __c.Regex.Split("\\|",_txt);
if (_latlon.length<2) { 
_latlon = __c.Regex.Split(",",_txt);};
if (_subslogs) { 
__c.LogImpl("358261509","LatLon="+BA.ObjectToString(_latlon),0);};
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(FECHA, LAT, LON) VALUES (?,?,?)",__c.ArrayToList(new Object[]{(Object)(_latlon[(int) (2)]),(Object)(_latlon[(int) (0)]),(Object)(_latlon[(int) (1)])}));
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
__c.LogImpl("358261512",BA.ObjectToString(__c.LastException(getActivityBA())),__c.Colors.Red);
 };
return "";
}
/**
 * General form of _dbinit for any file: copies the file from the assets when it is absent, opens
 * it with create set to true and returns a new handle, without touching _db or raising events.
 */
public anywheresoftware.b4a.sql.SQL  _inicializabd(String _rutabd,String _bd) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
_sql = new anywheresoftware.b4a.sql.SQL();
if (__c.File.Exists(_rutabd,_bd)==__c.False) { 
__c.File.Copy(__c.File.getDirAssets(),_bd,_rutabd,_bd);
__c.LogImpl("359572228","Copiamos "+__c.SmartStringFormatter("",(Object)(_bd))+" de "+__c.SmartStringFormatter("",(Object)(__c.File.getDirAssets()))+" a "+__c.SmartStringFormatter("",(Object)(_rutabd)),__c.Colors.Green);
 };
_sql.Initialize(_rutabd,_bd,__c.True);
return _sql;
}
/**
 * The order matters. innerInitialize creates the fields, and the callback and event name are
 * stored before _dbinit because it raises _dbOk through them. _db must be open before
 * _reqmanagerinit reads the SERVER value from it. Returns this instance.
 */
public Object _initialize(anywheresoftware.b4a.BA _ba,Object _cb,String _evtname) throws Exception{
innerInitialize(_ba);
_reqslist.Initialize();
_eventname = _evtname;
_callback = _cb;
_db = _dbinit();
_reqmanager = _reqmanagerinit();
return this;
}
public String  _installapk(String _path,String _name) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
if (__c.File.Exists(_path,_name)) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","file://"+__c.File.Combine(_path,_name));
_i.SetType("application/vnd.android.package-archive");
__c.StartActivity(ba,(Object)(_i.getObject()));
 };
return "";
}
/**
 * Runs for every finished HTTP job delivered through callSub. A failed job has its tag removed and
 * marks the batch as failed. A successful DBRequest job is decoded by _reqmanager._handlejob and
 * has its tag removed, and rows of select_fecha replies are logged column by column.
 */
public String  _jobdone(adm.keymon.com.mx.httpjob _job) throws Exception{
adm.keymon.com.mx.dbrequestmanager._dbresult _dbr = null;
__c.LogImpl("357999361","C_SUBS JOBDONE - "+BA.ObjectToString(_job._success),__c.Colors.Red);
if (_job._success==__c.False) { 
__c.LogImpl("357999363","Error en el request "+__c.SmartStringFormatter("",_job._tag),0);
__c.LogImpl("357999364","** "+BA.ObjectToString(_job._tag)+" Error: "+_job._errormessage,__c.Colors.Red);
// IndexOf returns -1 for a tag not in the list, and this check keeps RemoveAt from being called
// with it.
if (_reqslist.IndexOf(_job._tag)>-1) { 
_reqslist.RemoveAt(_reqslist.IndexOf(_job._tag));};
_reqerror = __c.True;
 }else if(_job._jobname.equals("DBRequest")) { 
_dbr = _reqmanager._handlejob(_job);
if (_reqslist.IndexOf(_dbr.Tag)>-1) { 
_reqslist.RemoveAt(_reqslist.IndexOf(_dbr.Tag));};
if (BA.ObjectToString(_dbr.Tag).startsWith("select_fecha")) { 
final anywheresoftware.b4a.BA.IterableList _rows = _dbr.Rows;
final int _rowcount = _rows.getSize();
for (int _r = 0; _r < _rowcount; _r++){
final Object[] _row = (Object[])(_rows.Get(_r));
// Columns maps each column name to its index in the row array, which is how each value is found
// below.
final anywheresoftware.b4a.BA.IterableList _keys = _dbr.Columns.Keys();
final int _keycount = _keys.getSize();
for (int _k = 0; _k < _keycount; _k++){
final String _key = BA.ObjectToString(_keys.Get(_k));
__c.LogImpl("357999374",BA.ObjectToString(_dbr.Tag)+": "+_key+": "+BA.ObjectToString(_row[(int)(BA.ObjectToNumber(_dbr.Columns.Get((Object)(_key))))]),0);
 }
 }
 };
 };
// Once no tags remain, the owner gets _envioOk with true when no job failed and false otherwise.
// Tags never added to the list, such as those from _mandapendientes, leave it empty, so each of
// their replies raises _envioOk on its own.
__c.LogImpl("357999380",BA.NumberToString(_reqslist.getSize()),0);
// all pending requests answered: report the overall result
if (_reqslist.getSize()==0) { 
__c.LogImpl("357999382",BA.ObjectToString(_reqerror),0);
if (__c.Not(_reqerror)) { 
_enviook(__c.True);
 }else {
_enviook(__c.False);
 };
// Cleared here so the next batch starts without the earlier failure.
_reqerror = __c.False;
__c.LogImpl("357999389","-= FIN =-",0);
 };
// Releases the job in every outcome, after its result has been read.
_job._release();
return "";
}
/**
 * Logs the text and writes it to bitacora in _kmt with the current time in yyMMddHHmmss form; the
 * values are bound as parameters, so quotes in the text need no escaping.
 */
public String  _log2db(String _txt) throws Exception{
__c.LogImpl("358523649",_fechakmt(BA.NumberToString(__c.DateTime.getNow()))+" - log2BD: '"+_txt+"'",__c.Colors.LightGray);
_kmt.ExecNonQuery2("INSERT INTO bitacora(fecha, texto) VALUES (?,?)",__c.ArrayToList(new Object[]{(Object)(_fechakmt(BA.NumberToString(__c.DateTime.getNow()))),(Object)(_txt)}));
return "";
}
/**
 * Logs every row of a request result: a header with the tag and the total row count, then one
 * "column = value" line per column, each value taken from the row array at the index Columns gives
 * for that name.
 */
public String  _logjobdoneresultados(adm.keymon.com.mx.dbrequestmanager._dbresult _dbr) throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
String _strkey = "";
group1 = _dbr.Rows;
index1 = 0;
groupLen1 = group1.getSize();
for (;index1 < groupLen1;index1++){
final Object[] row = (Object[])(group1.Get(index1));
__c.LogImpl("359506690","====== "+__c.SmartStringFormatter("",(Object)(_dbr.Tag))+" - REGISTROS = "+__c.SmartStringFormatter("",(Object)(_dbr.Rows.getSize())),__c.Colors.RGB((int) (215),(int) (37),(int) (0)));
group4 = _dbr.Columns.Keys();
index4 = 0;
groupLen4 = group4.getSize();
for (;index4 < groupLen4;index4++){
_strkey = BA.ObjectToString(group4.Get(index4));
__c.LogImpl("359506692",_strkey+" = "+BA.ObjectToString(row[(int)(BA.ObjectToNumber(_dbr.Columns.Get((Object)(_strkey))))]),__c.Colors.RGB((int) (215),(int) (37),(int) (0)));
 }
;
 }
;
return "";
}
/**
 * Sends three kinds of unsent data to the server without waiting for replies: order headers, order
 * lines and payments, one command per row, each tagged with the client code. Warehouse and route
 * are read once up front and reused for every header.
 */
public String  _mandapendientes() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _pedidos = null;
String _almacen = "";
String _ruta = "";
int _i = 0;
adm.keymon.com.mx.dbrequestmanager._dbcommand _cmd = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _pedidodetalle = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _abonos = null;
// In SQL a NULL pc_envio_ok also fails the <> 1 test, so only rows with a non-null value other
// than 1 are selected.
_pedidos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _db.ExecQuery("SELECT PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT, PC_COSTO_SIN, PC_RUTA, PC_ALMACEN, PC_FACTURA FROM PEDIDO_CLIENTE where pc_envio_ok <> 1"));
_almacen = "";
_almacen = _traealmacen();
_ruta = "";
_ruta = _traeruta();
// order headers
if (_pedidos.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (_pedidos.getRowCount()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_pedidos.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pedidos_ADM";
// Eleven positional parameters in this order, with PC_LON before PC_LAT, for the
// insert_pedidos_ADM command.
_cmd.Parameters = new Object[]{(Object)(_pedidos.GetString("PC_CLIENTE")),(Object)(_pedidos.GetString("PC_FECHA")),(Object)(_pedidos.GetString("PC_USER")),(Object)(_pedidos.GetString("PC_NOART")),(Object)(_pedidos.GetString("PC_MONTO")),(Object)(_pedidos.GetString("PC_LON")),(Object)(_pedidos.GetString("PC_LAT")),(Object)(_almacen),(Object)(_ruta),(Object)(_pedidos.GetString("PC_COSTO_SIN")),(Object)(_pedidos.GetString("PC_FACTURA"))};
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_head_"+__c.SmartStringFormatter("",(Object)(_pedidos.GetString("PC_CLIENTE"))));
 }
};
 };
_pedidos.Close();
// order lines
_pedidodetalle = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _starter._skmt.ExecQuery("SELECT PC_ENVIO_OK, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO, PE_CANTC, PE_BCAJAS, PE_TIPOPAGO, PE_COMENTARIO FROM pedido_cliente left join PEDIDO where pc_cliente = pe_cliente and pc_envio_ok <> 1"));
// Order lines are read from _starter._skmt rather than _db.
if (_pedidodetalle.getRowCount()>0) { 
{
final int step15 = 1;
final int limit15 = (int) (_pedidodetalle.getRowCount()-1);
_i = (int) (0) ;
for (;(step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15) ;_i = ((int)(0 + _i + step15))  ) {
_pedidodetalle.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pedido2_ADM";
// Eighteen positional parameters; unlike the header, the route here is looked up per client
// through _subs._traeruta2.
_cmd.Parameters = new Object[]{(Object)(_pedidodetalle.GetString("PE_CEDIS")),(Object)(_almacen),(Object)(_pedidodetalle.GetString("PE_COSTO_TOT")),(Object)(_pedidodetalle.GetString("PE_COSTOU")),(Object)(_pedidodetalle.GetString("PE_CANT")),(Object)(_pedidodetalle.GetString("PE_PRONOMBRE")),(Object)(_pedidodetalle.GetString("PE_PROID")),(Object)(_pedidodetalle.GetString("PE_CLIENTE")),(Object)(_pedidodetalle.GetString("PE_FECHA")),(Object)(_pedidodetalle.GetString("PE_USUARIO")),(Object)(_subs._traeruta2(getActivityBA(),_pedidodetalle.GetString("PE_CLIENTE"))),(Object)(_pedidodetalle.GetString("PE_COSTO_SIN")),(Object)(_pedidodetalle.GetString("PE_DESC")),(Object)(_pedidodetalle.GetString("PE_FOLIO")),(Object)(_pedidodetalle.GetString("PE_CANTC")),(Object)(_pedidodetalle.GetString("PE_BCAJAS")),(Object)(_pedidodetalle.GetString("PE_TIPOPAGO")),(Object)(_pedidodetalle.GetString("PE_COMENTARIO"))};
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_prods_"+__c.SmartStringFormatter("",(Object)(_pedidodetalle.GetString("PE_CLIENTE"))));
 }
};
 };
_pedidodetalle.Close();
// payments not yet sent
_abonos = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _db.ExecQuery("SELECT * from ABONOS where a_enviado is null"));
// Payments whose a_enviado is null, sent with five parameters each.
if (_abonos.getRowCount()>0) { 
{
final int step26 = 1;
final int limit26 = (int) (_abonos.getRowCount()-1);
_i = (int) (0) ;
for (;(step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26) ;_i = ((int)(0 + _i + step26))  ) {
_abonos.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_abono_ADM";
_cmd.Parameters = new Object[]{(Object)(_abonos.GetString("a_usuario")),(Object)(_abonos.GetString("a_ruta")),(Object)(_abonos.GetString("a_cliente")),(Object)(_abonos.GetString("a_abono")),(Object)(_abonos.GetString("a_fecha"))};
_reqmanager._executecommand(_cmd,"ins_abonosPendientes_"+__c.SmartStringFormatter("",(Object)(_abonos.GetString("a_cliente"))));
 }
};
 };
_abonos.Close();
return "";
}
/**
 * True when more than _xxmins minutes have passed since _datetime: with _datetime 31 minutes ago
 * and _xxmins 30, the sum lies one minute in the past. 60000L keeps the multiplication in long
 * arithmetic.
 */
public boolean  _masdexxmins(long _datetime,int _xxmins) throws Exception{
long _now = 0L;
_now = 0L;
_now = _datetime+(60000L*_xxmins);
_now = (long) ((_now<__c.DateTime.getNow())?1:0);
return (_now>0);
}
/**
 * Same test for a yyMMddHHmmss string. A string that _fechakmt2ticks rejects yields 0 ticks, so
 * the sum lies near the epoch and the result is true for any ordinary _xxmins.
 */
public boolean  _masdexxminskmt(String _datetime,int _xxmins) throws Exception{
long _now = 0L;
_now = 0L;
try {
_now = _fechakmt2ticks(_datetime)+(60000L*_xxmins);
_now = (long) ((_now<__c.DateTime.getNow())?1:0);
 } 
       catch (Exception e7) {
			ba.setLastException(e7);
__c.LogImpl("358654731",BA.ObjectToString(__c.LastException(getActivityBA())),0);
return __c.False;
 };
return (_now>0);
}
/**
 * Posts a high-importance, silent, auto-cancelling notification that opens the main activity. _id
 * is text parsed as a double and cast to int, so "7" posts id 7 and non-numeric text throws.
 */
public String  _notihigh(String _t,String _txt,String _id,Object _image) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(_n.IMPORTANCE_HIGH);
_n.setIcon("icon");
_n.setVibrate(__c.False);
_n.setSound(__c.False);
_n.setAutoCancel(__c.True);
_n.SetInfoNew(ba,BA.ObjectToCharSequence(_t),BA.ObjectToCharSequence(_txt),(Object)(adm.keymon.com.mx.main.getObject()));
_n.Notify((int)(Double.parseDouble(_id)));
return "";
}
/**
 * Posts a silent low-importance notification under _id and also returns it to the caller.
 */
public anywheresoftware.b4a.objects.NotificationWrapper  _notilowreturn(String _t,String _txt,int _id) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(_n.IMPORTANCE_LOW);
_n.setIcon("icon");
_n.setSound(__c.False);
_n.setVibrate(__c.False);
_n.SetInfoNew(ba,BA.ObjectToCharSequence(_t),BA.ObjectToCharSequence(_txt),(Object)(adm.keymon.com.mx.main.getObject()));
_n.Notify(_id);
return _n;
}
/**
 * Brings the panel to the front, shows it and moves it to the given top and left.
 */
public String  _panelvisible(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _top,int _left) throws Exception{
_pnl.BringToFront();
_pnl.setVisible(__c.True);
_pnl.setTop(_top);
_pnl.setLeft(_left);
return "";
}
/**
 * Builds a fresh dbrequestmanager with the SERVER value read from _db, or "N/A" when that row is
 * missing; the value is read a second time for the log line.
 */
public adm.keymon.com.mx.dbrequestmanager  _reqmanagerinit() throws Exception{
adm.keymon.com.mx.dbrequestmanager _rmgr = null;
_rmgr = new adm.keymon.com.mx.dbrequestmanager();
_rmgr._initialize(ba,this,_traedbreqserverdebd(_db));
__c.LogImpl("357737219","Inicializamos reqManager con "+__c.SmartStringFormatter("",(Object)(_traedbreqserverdebd(_db))),0);
return _rmgr;
}
/**
 * Replaces _reqmanager so that a changed SERVER row takes effect; tags already in _reqslist are
 * kept.
 */
public String  _reqmanagerreinit() throws Exception{
__c.LogImpl("357802753","reqManager ReInit",0);
_reqmanager = _reqmanagerinit();
return "";
}
/**
 * Returns ID_ALMACEN from the first row of CAT_ALMACEN.
 */
public String  _traealmacen() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _almacen = "";
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _db.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"));
_cursor.setPosition((int) (0));
_almacen = _cursor.GetString("ID_ALMACEN");
_cursor.Close();
return _almacen;
}
/**
 * Reads the SERVER entry of cat_variables from the given database and returns "N/A" when the entry
 * is missing.
 */
public String  _traedbreqserverdebd(anywheresoftware.b4a.sql.SQL _db1) throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rset = null;
String _result = "";
_rset = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _db1.ExecQuery("select CAT_VA_VALOR from cat_variables where CAT_VA_DESCRIPCION = 'SERVER'"));
_result = "N/A";
if (_rset.getRowCount()>0) { 
_rset.NextRow();
_result = _rset.GetString("CAT_VA_VALOR");
 };
_rset.Close();
return _result;
}
/**
 * Date in MM/dd/yyyy followed directly by the time in the current time format, with no separator
 * between them.
 */
public String  _traefecha() throws Exception{
final String _previousformat = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("MM/dd/yyyy");
final String _result = __c.DateTime.Date(__c.DateTime.getNow())+__c.DateTime.Time(__c.DateTime.getNow());
__c.DateTime.setDateFormat(_previousformat);
return _result;
}
/**
 * Returns the intervalo entry of cat_variables as text, or "30" when it is absent.
 */
public String  _traeintervalodebd() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rset2 = null;
String _result = "";
_rset2 = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _db.ExecQuery("select CAT_VA_VALOR from cat_variables where CAT_VA_DESCRIPCION = 'intervalo'"));
_result = "30";
if (_rset2.getRowCount()>0) { 
_rset2.NextRow();
_result = _rset2.GetString("CAT_VA_VALOR");
 };
return _result;
}
/**
 * Returns the CAT_CL_RUTA of the first kmt_info row whose code is listed in cuentaa, or "0" when
 * there is none.
 */
public String  _traeruta() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _ruta = "";
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _db.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
_ruta = "0";
if (_cursor.getRowCount()>0) { 
_cursor.setPosition((int) (0));
_ruta = _cursor.GetString("CAT_CL_RUTA");
 };
_cursor.Close();
return _ruta;
}
/**
 * Returns the timeout entry of cat_variables as text, or "9000" when it is absent.
 */
public String  _traetimeoutdebd() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rset = null;
String _result = "";
_rset = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _db.ExecQuery("select CAT_VA_VALOR from cat_variables where CAT_VA_DESCRIPCION = 'timeout'"));
_result = "9000";
if (_rset.getRowCount()>0) { 
_rset.NextRow();
_result = _rset.GetString("CAT_VA_VALOR");
 };
return _result;
}
/**
 * Entry point for named events. The sender is stored so handlers can read it, JOBDONE goes to
 * _jobdone with the job in args[0], and any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((adm.keymon.com.mx.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
