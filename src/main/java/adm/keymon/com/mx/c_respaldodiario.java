/*
 * Keeps a dated copy of order, inventory and package rows in a separate SQLite backup file.
 * Initialization opens the main `kmt.db` and the backup file and creates or extends the backup
 * tables. It fixes today's date as `MM/dd/yyyy` and attaches the main database to the backup
 * connection under the schema name `skmt1`. The `respalda*` methods then copy rows from `skmt1`
 * into the backup, each inside a transaction that first deletes the rows stamped with today's
 * date, so a second run on the same day replaces that day's snapshot rather than duplicating it.
 * `_initialize` must run before any copy method, since they rely on the open `_rkmt`, `_fechahoy`
 * and the attachment.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * B4A class; the runtime reaches its subs through `callSub`, which dispatches by sub name.
 */
public class c_respaldodiario extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; only the first instance to initialize loads it by
     * reflection, and later ones reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the `BA` context only once per instance, then runs the globals sub so every field
     * starts from its default before `_initialize` continues.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_respaldodiario");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", adm.keymon.com.mx.c_respaldodiario.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.sql.SQL _skmt = null;
/**
 * Connection to the backup file; all copy, attach and vacuum work goes through it.
 */
public anywheresoftware.b4a.sql.SQL _rkmt = null;
/**
 * Folder holding the backup file, chosen in `_initialize`.
 */
public String _safepath = "";
/**
 * Today's date captured once at initialization; the copy methods key their delete and stamp on it,
 * so an instance kept past midnight keeps using the earlier date.
 */
public String _fechahoy = "";
/**
 * Becomes true once `skmt1` is found in the backup connection's database list or has just been
 * attached.
 */
public boolean _skmtattached = false;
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
// Agrega la columna a la tabla de la base principal si aun no existe; si la consulta falla, intenta agregarla de todos modos
public String  _agregacolumna(String _tabla,String _columna,String _tipo) throws Exception{
		// Works on the `_skmt` of the main page obtained through `b4xpages`, not on this
		// instance's `_skmt`.
		anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
try {
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Counts the columns named `_columna` in `_tabla`; `COUNT(*)` always yields exactly one row, so
// moving to position 0 is valid. For example, table `pedidos` with an existing `pe_ticket` column
// returns `fCol` `"1"` and nothing is altered.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery(("SELECT COUNT(*) AS fCol FROM pragma_table_info('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"') WHERE name='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+"'"))));
_cr.setPosition((int) (0));
// The count is read as text and compared with `"0"`, so the column is added only when it is
// absent.
if ((_cr.GetString("fCol")).equals(BA.NumberToString(0))) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
anywheresoftware.b4a.keywords.Common.LogImpl("357344006","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\".",0);
 };
_cr.Close();
 } 
       catch (Exception e11) {
			// If the check query throws, the `ALTER` is tried blindly; a second failure, such as
			// SQLite rejecting a duplicate column, is only logged, so schema problems never escape
			// this method.
			ba.setLastException(e11);
try {
b4xpages._mainpage(ba)._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
// The doubled period marks this log as coming from the fallback path rather than the normal one.
anywheresoftware.b4a.keywords.Common.LogImpl("357344011","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\"..",0);
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("357344013",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
// Always returns an empty string; the result is only the schema change.
return "";
}
// Igual que agregacolumna, pero sobre la base de datos indicada
public String  _agregacolumna2(anywheresoftware.b4a.sql.SQL _db,String _tabla,String _columna,String _tipo) throws Exception{
		// Same check-then-add logic as `_agregacolumna`, but on the connection passed in;
		// `_initialize` uses it on `_rkmt`.
		anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
try {
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_db.ExecQuery(("SELECT COUNT(*) AS fCol FROM pragma_table_info('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"') WHERE name='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+"'"))));
_cr.setPosition((int) (0));
if ((_cr.GetString("fCol")).equals(BA.NumberToString(0))) { 
_db.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
anywheresoftware.b4a.keywords.Common.LogImpl("357409542","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\".",0);
 };
_cr.Close();
 } 
       catch (Exception e11) {
			ba.setLastException(e11);
try {
_db.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo)));
anywheresoftware.b4a.keywords.Common.LogImpl("357409547","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columna))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tipo))+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tabla))+"\"..",0);
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("357409549",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
return "";
}
/**
 * Keeps the root view handed over on page creation; reached through `callSub`.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
return "";
}
public String  _class_globals() throws Exception{
// The SQL objects are only created here; they are opened later in `_initialize`.
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
// Base de datos normal
_skmt = new anywheresoftware.b4a.sql.SQL();
// Base de datos de respaldo
_rkmt = new anywheresoftware.b4a.sql.SQL();
_safepath = "";
_fechahoy = "";
_skmtattached = false;
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.RuntimePermissions _r = null;
String _comb1 = "";
String _folder = "";
anywheresoftware.b4a.keywords.Regex _rx = null;
String[] _apname = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.keywords.DateTime _dt = null;
_r = new anywheresoftware.b4a.objects.RuntimePermissions();
_comb1 = "";
_folder = "";
_comb1 = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
try {
// If `MakeDir` throws, `_folder` is emptied, so `_safepath` becomes the bare internal directory
// before the directory check below.
_folder = "/kmts";
anywheresoftware.b4a.keywords.Common.File.MakeDir(_comb1,_folder);
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
_folder = "";
 };
_safepath = _comb1+_folder;
// Si no se pudo crear la carpeta interna, se usa la carpeta externa segura
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.IsDirectory(_comb1,_folder))) { 
// App-specific external folder named `kmts`, used when the internal subfolder does not exist.
_safepath = _r.GetSafeDirDefaultExternal("kmts");
 };
_rx = new anywheresoftware.b4a.keywords.Regex();
_apname = new String[(int) (0)];
java.util.Arrays.fill(_apname,"");
// The first space-separated word of the app label becomes the backup file prefix; a label "Ruta
// Norte" gives `Ruta.rkmt.km`, and a label without spaces is used whole.
_apname = _rx.Split(" ",anywheresoftware.b4a.keywords.Common.Application.getLabelName());
// True creates the backup file if it is missing.
_rkmt.Initialize(_safepath,_apname[(int) (0)]+".rkmt.km",anywheresoftware.b4a.keywords.Common.True);
// False means `kmt.db` is opened only if it already exists in the internal folder.
_skmt.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db",anywheresoftware.b4a.keywords.Common.False);
// Base schema; the columns added just after let older backup files gain the fields that
// `_respaldapedido` inserts.
_rkmt.ExecNonQuery("create table if not exists pedidos (pe_folio NUMERIC, pe_desc NUMERIC, pe_costo_sin TEXT, pe_ruta TEXT, pe_cedis TEXT, pe_costo_tot NUMERIC, pe_costou NUMERIC, pe_cant NUMERIC, pe_pronombre TEXT, pe_proid TEXT, pe_cliente TEXT, pe_fecha TEXT, pe_usuario TEXT)");
_agregacolumna2(_rkmt,"pedidos","pe_cantc","text");
_agregacolumna2(_rkmt,"pedidos","pe_bcajas","text");
_agregacolumna2(_rkmt,"pedidos","pe_tipopago","text");
_agregacolumna2(_rkmt,"pedidos","pe_ticket","text");
_agregacolumna2(_rkmt,"pedidos","pe_comentario","text");
try {
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Same check-then-add pattern as `_agregacolumna2`, written inline for the integer column
// `pe_envio_ok`.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_rkmt.ExecQuery(("SELECT COUNT(*) AS fCol FROM pragma_table_info('pedidos') WHERE name='pe_envio_ok'"))));
_cr.setPosition((int) (0));
if ((_cr.GetString("fCol")).equals(BA.NumberToString(0))) { 
_rkmt.ExecNonQuery("ALTER TABLE pedidos ADD COLUMN pe_envio_ok INT");
anywheresoftware.b4a.keywords.Common.LogImpl("356885280","Columna \"pe_envio_ok INT\", agregada a \"pedidos}\".",0);
 };
_cr.Close();
 } 
       catch (Exception e30) {
			ba.setLastException(e30);
try {
_rkmt.ExecNonQuery("ALTER TABLE pedidos ADD COLUMN pe_envio_ok INT");
anywheresoftware.b4a.keywords.Common.LogImpl("356885285","Columna \"pe_envio_ok INT\", agregada a \"pedidos\"..",0);
 } 
       catch (Exception e34) {
			ba.setLastException(e34);
anywheresoftware.b4a.keywords.Common.LogImpl("356885287",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
// `cat_gp_tipoprod2` is not in `_respaldainventarios`' insert list, so copied rows leave it NULL.
_rkmt.ExecNonQuery("create table if not exists inventarios (cat_gp_iniciativa TEXT, cat_gp_tipoprod TEXT, cat_gp_dev TEXT, cat_gp_almacen NUMERIC, cat_gp_id TEXT, cat_gp_nombre TEXT, cat_gp_imp1 TEXT, cat_gp_imp2 TEXT, cat_gp_precio TEXT, cat_gp_clasif TEXT, cat_gp_sts TEXT, cat_gp_tipo TEXT, cat_gp_subtipo TEXT, cat_gp_tipoprod2 TEXT, fecha TEXT)");
_rkmt.ExecNonQuery("create table if not exists paquetes (cat_dp_precio_simptos TEXT, cat_dp_precio TEXT, cat_dp_almacen TEXT, cat_dp_id TEXT, cat_dp_idprod TEXT, cat_dp_tipo TEXT, cat_dp_pzas TEXT, cat_dp_usuario TEXT, cat_dp_fecha TEXT, cat_dp_regalo TEXT, cat_dp_clasif TEXT, fecha TEXT)");
_dt = new anywheresoftware.b4a.keywords.DateTime();
// The date format fixes the text written into the `fecha` columns and the prefix that
// `_respaldapedido` matches against `pe_fecha`.
_dt.setDateFormat("MM/dd/yyyy");
_fechahoy = _dt.Date(_dt.getNow());
// Attaching must follow `_rkmt.Initialize`, because every copy query reads `skmt1`.
_revisaskmtattached();
return this;
}
public String  _respaldainventarios() throws Exception{
anywheresoftware.b4a.keywords.DateTime _dt = null;
_dt = new anywheresoftware.b4a.keywords.DateTime();
BA.NumberToString(_dt.getNow());
// Delete and insert share one transaction; if the insert throws, `EndTransaction` in the `finally`
// block runs without `TransactionSuccessful`, so the delete is rolled back and the previous
// snapshot survives.
_rkmt.BeginTransaction();
try {
// Only today's snapshot is removed; rows stamped with earlier dates remain, so the table
// accumulates one snapshot per day it is run.
_rkmt.ExecNonQuery("delete from inventarios where fecha = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechahoy))+"'");
// Copies every row of `skmt1.cat_gunaprod`, stamping each with today's date in the `fecha` column.
_rkmt.ExecNonQuery("insert into inventarios (cat_gp_iniciativa, cat_gp_tipoprod, cat_gp_dev, cat_gp_almacen, cat_gp_id, cat_gp_nombre, cat_gp_imp1, cat_gp_imp2, cat_gp_precio, cat_gp_clasif, cat_gp_sts, cat_gp_tipo, cat_gp_subtipo, fecha) select cat_gp_iniciativa, cat_gp_tipoprod, cat_gp_dev, cat_gp_almacen, cat_gp_id, cat_gp_nombre, cat_gp_imp1, cat_gp_imp2, cat_gp_precio, cat_gp_clasif, cat_gp_sts, cat_gp_tipo, cat_gp_subtipo, '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechahoy))+"' as fecha from skmt1.cat_gunaprod");
_rkmt.TransactionSuccessful();
} finally {
_rkmt.EndTransaction();
}
return "";
}
public String  _respaldapaquetes() throws Exception{
anywheresoftware.b4a.keywords.DateTime _dt = null;
_dt = new anywheresoftware.b4a.keywords.DateTime();
BA.NumberToString(_dt.getNow());
// Same replace-today pattern as `_respaldainventarios`, applied to the package details.
_rkmt.BeginTransaction();
try {
_rkmt.ExecNonQuery("delete from paquetes where fecha = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechahoy))+"'");
// Copies all of `skmt1.cat_detalles_paq` with today's date in the `fecha` column.
_rkmt.ExecNonQuery("insert into paquetes (cat_dp_precio_simptos, cat_dp_precio, cat_dp_almacen, cat_dp_id, cat_dp_idprod, cat_dp_tipo, cat_dp_pzas, cat_dp_usuario, cat_dp_fecha, cat_dp_regalo, cat_dp_clasif, fecha) select cat_dp_precio_simptos, cat_dp_precio, cat_dp_almacen, cat_dp_id, cat_dp_idprod, cat_dp_tipo, cat_dp_pzas, cat_dp_usuario, cat_dp_fecha, cat_dp_regalo, cat_dp_clasif, '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechahoy))+"' as fecha from skmt1.cat_detalles_paq");
_rkmt.TransactionSuccessful();
} finally {
_rkmt.EndTransaction();
}
return "";
}
public String  _respaldapedido() throws Exception{
anywheresoftware.b4a.keywords.DateTime _dt = null;
_dt = new anywheresoftware.b4a.keywords.DateTime();
BA.NumberToString(_dt.getNow());
anywheresoftware.b4a.keywords.Common.LogImpl("357081858","copiando pedidos ...",0);
// Same transactional delete-then-insert as the other copy methods, but limited to today's orders.
_rkmt.BeginTransaction();
try {
// Matches on the first ten characters of `pe_fecha`, so a value shaped like `MM/dd/yyyy HH:mm`
// counts as today when its date part equals `_fechahoy`.
_rkmt.ExecNonQuery("delete from pedidos where substr(pe_fecha, 1, 10) = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechahoy))+"'");
// `select *` fills the 19 listed columns by position, so `skmt1.pedido` must have exactly these
// columns in this order, or the insert fails or shifts values.
_rkmt.ExecNonQuery("insert into pedidos (pe_folio, pe_desc, pe_costo_sin, pe_ruta, pe_cedis, pe_costo_tot, pe_costou, pe_cant, pe_pronombre, pe_proid, pe_cliente, pe_fecha, pe_usuario, pe_envio_ok,pe_cantc,pe_bcajas,pe_tipopago,pe_comentario,pe_ticket) select * from skmt1.pedido where substr(pe_fecha, 1, 10) = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_fechahoy))+"'");
_rkmt.TransactionSuccessful();
} finally {
_rkmt.EndTransaction();
}
return "";
}
// Adjunta la base normal como skmt1 a la de respaldo si aun no lo esta
public String  _revisaskmtattached() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
// Reset first, so the flag reflects only what the scan below finds.
_skmtattached = anywheresoftware.b4a.keywords.Common.False;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs.setObject((android.database.Cursor)(_rkmt.ExecQuery("SELECT * FROM pragma_database_list")));
while (_rs.NextRow()) {
if ((_rs.GetString("name")).equals("skmt1")) { 
_skmtattached = anywheresoftware.b4a.keywords.Common.True;};
 }
;
_rs.Close();
if (anywheresoftware.b4a.keywords.Common.Not(_skmtattached)) { 
// Attaches the same internal `kmt.db` that `_skmt` opens, under the name the copy queries use.
_rkmt.ExecNonQuery("attach database '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db")))+"' as skmt1;");
_skmtattached = anywheresoftware.b4a.keywords.Common.True;};
return "";
}
public String  _vacuum() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("357278465","Vacuum",0);
// Rebuilds the backup file to reclaim space left by the daily deletes; SQLite refuses `VACUUM`
// inside a transaction, so it must not be called while a copy is running.
_rkmt.ExecNonQuery("vacuum;");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so the called sub can read it.
BA.senderHolder.set(sender);
// `B4XPAGE_CREATED` is the only sub dispatched here; any other name returns `SubNotFound`.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
