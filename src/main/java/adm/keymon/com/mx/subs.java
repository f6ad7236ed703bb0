/*
 * Keeps a local SQLite order (tables pedido and pedido_cliente) in step with product stock,
 * evaluates promotion bundles against that stock, records GPS points and logs, and supplies date,
 * JSON, GZIP/Base64 and view-centering helpers, all as static methods. Shared state lives in the
 * static fields (the _kmt and _errorlog connections, the codecs, the route limits) that
 * _process_globals creates, and in other modules reached through mostCurrent, mainly the main
 * page's _skmt connection and the starter's _tabla and _ruta. _revisabd must run before the _kmt
 * and _errorlog helpers, because it copies kmt.db into place, opens both connections and creates
 * their tables. A promotion is checked by _procesapromocion, which runs _traepromo,
 * _traemaxpromos, _restafijospromo and _alcanzanlosvariablesparapromo in that order, each reading
 * the map the previous one built.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.StringUtils;

import de.donmanfred.GZipStringswrapper;

public class subs {
/**
 * The one instance whose fields (_b4xpages, _starter, _tracker, _main and the rest) every static
 * method uses to reach other modules; those fields are declared null here, so they must be
 * assigned before any method that reads them runs.
 */
private static subs mostCurrent = new subs();
/**
 * GZIP codec behind _compress and _decompress; it stays null until _process_globals creates it, so
 * compressing earlier throws.
 */
public static GZipStringswrapper _gzip = null;
/**
 * StringUtils instance that adds Base64 on top of the GZIP bytes in _compress and removes it in
 * _decompress.
 */
public static StringUtils _su = null;
/**
 * Device access used by _getphnid to read the model name and, as a fallback, the android_id
 * setting.
 */
public static anywheresoftware.b4a.phone.Phone _phn = null;
/**
 * Holds the last identifier worked out by _getphnid; that method overwrites it on each call.
 */
public static String _devmodel = "";
/**
 * Connection to kmt.db in the starter's _ruta folder, holding RUTA_GPS, bitacora and usuarioa; it
 * is opened by _revisabd, or by _dameruta without creating any tables.
 */
public static anywheresoftware.b4a.sql.SQL _kmt = null;
/**
 * Connection to errorLog.db with the single table errores; only _revisabd opens it, so the
 * error-log helpers need that call first.
 */
public static anywheresoftware.b4a.sql.SQL _errorlog = null;
public static String _ssid = "";
public static int _rutamaxpoints = 0;
/**
 * Only written into _dameruta's log line; the look-back that method actually applies comes from
 * its _hrsatras argument.
 */
public static int _rutahrsatras = 0;
/**
 * When true, _dameruta and _guardainfoenbd log their query text and split values; _process_globals
 * sets it false.
 */
public static boolean _subslogs = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public adm.keymon.com.mx.main _main = null;
public adm.keymon.com.mx.appupdater _appupdater = null;
public adm.keymon.com.mx.mapa_rutas _mapa_rutas = null;
public adm.keymon.com.mx.notificationservice _notificationservice = null;
public adm.keymon.com.mx.pendientes _pendientes = null;
public adm.keymon.com.mx.starter _starter = null;
public adm.keymon.com.mx.tracker _tracker = null;
public adm.keymon.com.mx.newinst2 _newinst2 = null;
public adm.keymon.com.mx.b4xpages _b4xpages = null;
public adm.keymon.com.mx.b4xcollections _b4xcollections = null;
public adm.keymon.com.mx.httputils2service _httputils2service = null;
public adm.keymon.com.mx.xuiviewsutils _xuiviewsutils = null;
/**
 * The module exposes only static members and has no wrapped object to return, so this always
 * throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Sets one product's quantity in the current order. The line is found by cedis, product, client
 * and the main page's _tipo_venta (not _folio, which is only logged); an existing line gets its
 * quantity, total and box fields rewritten and stock moves by the change, a zero quantity then
 * deletes the line, and a missing line with a nonzero quantity is inserted through
 * _guardaproductosingestion. A missing line with zero quantity changes nothing.
 */
public static String  _actualizaproducto(anywheresoftware.b4a.BA _ba,String _cedis,String _costou,int _cant,String _pronombre,String _proid,String _cliente,String _fecha,String _usuario,String _ruta,String _costo_sin,String _folio,String _cantc,String _bcajas) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _diferencia = 0;
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_diferencia = 0;
// The same four-part key is repeated in the update and delete below, so all three statements touch
// the same row or rows.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select * from pedido where pe_cedis = ? and pe_proid = ? and pe_cliente = ? AND PE_FOLIO = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._b4xpages._mainpage(_ba)._tipo_venta)}));
anywheresoftware.b4a.keywords.Common.LogImpl("380609283","actualizaProducto, c="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)+", p="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)+", nombre="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pronombre)+", cant="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cant)+", cedis="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis)+", tipo="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_folio),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
// Only the first matching row is read; its PE_CANT and PE_COSTOU drive the difference and the new
// total.
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
// Difference is new quantity minus stored quantity: stored 5 and new 8 give 3, stored 5 and new 2
// give -3. A stored value that does not pass the number check counts as 0.
_diferencia = (int) (_cant-(anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_c.GetInt("PE_CANT"))) ? _c.GetInt("PE_CANT") : (int)(0)));
// The total uses the unit cost already stored in the row, not the _costou argument: 8 × 12.5 gives
// 100. Every value is bound as formatted text.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update pedido set pe_cant = ?, pe_costo_tot = ?, PE_CANTC = ?, PE_BCAJAS = ? where pe_cedis = ? and pe_proid = ? and pe_cliente = ? AND PE_FOLIO = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cant)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cant*Double.parseDouble(_c.GetString("PE_COSTOU")))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cantc)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bcajas)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._b4xpages._mainpage(_ba)._tipo_venta))}));
// The difference is pasted into the SQL text inside parentheses so a negative value still parses:
// with -3 the statement becomes cat_gp_almacen - (-3), which puts 3 units back. The table name
// comes from the starter's _tabla.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" set cat_gp_almacen = cat_gp_almacen - ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_diferencia)+") where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid))}));
// By this point the stock update has already returned the whole old quantity (difference = 0 -
// old), so removing the line leaves stock balanced.
if (_cant==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("380609294","BORRAMOS PROD",0);
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("delete from pedido where pe_cedis = ? and pe_proid = ? and pe_cliente = ? AND PE_FOLIO = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._b4xpages._mainpage(_ba)._tipo_venta))}));
// Counts the remaining lines for the accounts in cuentaa, after the delete above has run.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cr, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select count(pe_cliente) as cuantosPedidos from pedido where pe_cliente In (select cuenta from cuentaa)"));
_cr.setPosition((int) (0));
// The count is compared as text with "0"; when the client has no lines left, its summary row in
// pedido_cliente is removed as well.
if ((_cr.GetString("cuantosPedidos")).equals(BA.NumberToString(0))) { 
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
 };
_cr.Close();
 };
 }else if (_cant!=0) {
// The integer quantity is passed on as text; the insert helper deducts it from stock itself.
_guardaproductosingestion(_ba,_cedis,_costou,BA.NumberToString(_cant),_pronombre,_proid,_cliente,_fecha,_usuario,_ruta,_costo_sin,_folio,_cantc,_bcajas);
 };
_c.Close();
return "";
}
/**
 * Same flow as _actualizaproducto, except that the stored total is _cantc × PE_COSTOU instead of
 * _cant × PE_COSTOU, and new lines go through _guardaproductosingestion2, which prices the same
 * way. Stock still moves by _cant.
 */
public static String  _actualizaproducto2(anywheresoftware.b4a.BA _ba,String _cedis,String _costou,int _cant,String _pronombre,String _proid,String _cliente,String _fecha,String _usuario,String _ruta,String _costo_sin,String _folio,String _cantc,String _bcajas) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _diferencia = 0;
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_diferencia = 0;
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select * from pedido where pe_cedis = ? and pe_proid = ? and pe_cliente = ? AND PE_FOLIO = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._b4xpages._mainpage(_ba)._tipo_venta)}));
anywheresoftware.b4a.keywords.Common.LogImpl("380740355","actualizaProducto, c="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)+", p="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)+", nombre="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pronombre)+", cant="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cant)+", cedis="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis)+", tipo="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_folio),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
// The stock difference is still based on _cant, so _cantc affects only the price, never the
// catalog stock.
_diferencia = (int) (_cant-(anywheresoftware.b4a.keywords.Common.IsNumber(BA.NumberToString(_c.GetInt("PE_CANT"))) ? _c.GetInt("PE_CANT") : (int)(0)));
// Example: _cantc "2" and stored PE_COSTOU 12.5 give a total of 25 while pe_cant stores _cant. A
// _cantc that is not numeric makes Double.parseDouble throw, and the exception leaves the method
// before any stock change.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update pedido set pe_cant = ?, pe_costo_tot = ?, PE_CANTC = ?, PE_BCAJAS = ? where pe_cedis = ? and pe_proid = ? and pe_cliente = ? AND PE_FOLIO = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cant)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",Double.parseDouble(_cantc)*Double.parseDouble(_c.GetString("PE_COSTOU")))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cantc)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_bcajas)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._b4xpages._mainpage(_ba)._tipo_venta))}));
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" set cat_gp_almacen = cat_gp_almacen - ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_diferencia)+") where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid))}));
if (_cant==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("380740366","BORRAMOS PROD",0);
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("delete from pedido where pe_cedis = ? and pe_proid = ? and pe_cliente = ? AND PE_FOLIO = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cedis)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._b4xpages._mainpage(_ba)._tipo_venta))}));
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cr, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select count(pe_cliente) as cuantosPedidos from pedido where pe_cliente In (select cuenta from cuentaa)"));
_cr.setPosition((int) (0));
if ((_cr.GetString("cuantosPedidos")).equals(BA.NumberToString(0))) { 
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
 };
_cr.Close();
 };
 }else if (_cant!=0) {
// The quantity is turned into text for the insert helper, which parses it again for the stock
// deduction.
_guardaproductosingestion2(_ba,_cedis,_costou,BA.NumberToString(_cant),_pronombre,_proid,_cliente,_fecha,_usuario,_ruta,_costo_sin,_folio,_cantc,_bcajas);
 };
_c.Close();
return "";
}
/**
 * Adds up, across every PEDIDO_INICIO_FINAL row of the client, final minus start time in
 * milliseconds, then writes the total into PEDIDO_CLIENTE. With no rows, nothing is written.
 */
public static String  _actualizatet(anywheresoftware.b4a.BA _ba,String _cliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _q = null;
int _i = 0;
long _total = 0L;
_q = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_total = 0L;
_q = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_q, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select * from PEDIDO_INICIO_FINAL where PIF_CLIENTE = ?",new String[]{_cliente}));
if (_q.getRowCount()>0) { 
_q.setPosition((int) (0));
{
final int step4 = 1;
final int limit4 = (int) (_q.getRowCount()-1);
// Each row is positioned explicitly before it is read, so rows are summed in cursor order starting
// at row 0.
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_q.setPosition(_i);
// Each difference is truncated to a long before it is added. Example: start 1,000,000 and final
// 1,180,000 add 180,000 ms, which the update below turns into 3.0 minutes (180,000 / 1000 / 60).
_total = _total+(long)(Double.parseDouble(_q.GetString("PIF_HORA_FINAL"))-Double.parseDouble(_q.GetString("PIF_HORA_INICIO")));
 }
};
// Time spent in the store, in minutes.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update PEDIDO_CLIENTE set PC_TIEMPO_TIENDA = ? where PC_CLIENTE = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString((_total/(double)1000)/(double)60),_cliente}));
 };
return "";
}
/**
 * Adds a column to a table only when it is missing, and never throws: any failure ends in a log
 * line.
 */
public static String  _agregacolumna(anywheresoftware.b4a.BA _ba,String _tabla,String _columna,String _tipo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
try { 
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+"') WHERE name='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+"'"));
_c.setPosition((int) (0));
if ((_c.GetString("fCol")).equals(BA.NumberToString(0))) { 
// _tipo is raw SQL type text such as TEXT or INTEGER, appended after the column name.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo));
anywheresoftware.b4a.keywords.Common.LogImpl("382378758","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo)+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+"\".",0);
 };
 } 
       catch (Exception e14) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e14);
try { 
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("ALTER TABLE "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+" ADD COLUMN "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo));
anywheresoftware.b4a.keywords.Common.LogImpl("382378763","Columna \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_columna)+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tipo)+"\", agregada a \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tabla)+"\"..",0);
 } 
       catch (Exception e23) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e23);
anywheresoftware.b4a.keywords.Common.LogImpl("382378765",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 };
return "";
}
/**
 * Decides whether the stock left after the fixed products covers both variable groups of a
 * promotion. The group lists and required counts come from the map built by _traepromo, and the
 * stock map comes from _restafijospromo with values stored as text.
 */
public static boolean  _alcanzanlosvariablesparapromo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _mp,anywheresoftware.b4a.objects.collections.Map _inventariosdisponibles) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.List _lista2 = null;
int _i = 0;
String _producto = "";
int _totalvariables = 0;
double _inventariopromovariables = 0;
int _i2 = 0;
String _producto2 = "";
int _totalvariables2 = 0;
double _inventariopromovariables2 = 0;
boolean _alcanza1 = false;
boolean _alcanza2 = false;
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsVariables")))));
_lista2 = new anywheresoftware.b4a.objects.collections.List();
_lista2 = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsVariables2")))));
_i = 0;
_producto = "";
_totalvariables = (int) (0);
{
final int step7 = 1;
final int limit7 = (int) (_lista.getSize()-1);
for (_i = (int) (0) ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_producto = BA.ObjectToString(_lista.Get(_i));
// Products with no entry in the stock map add nothing to the group total.
if (_inventariosdisponibles.ContainsKey((Object)(_producto))) { 
_inventariopromovariables = Double.parseDouble(BA.ObjectToString(_inventariosdisponibles.Get((Object)(_producto))));
// Each stock value is parsed as a double, but the running total is truncated to int after each
// addition: 2.5 then 2.5 gives 2, then 4.
_totalvariables = (int) (_totalvariables+_inventariopromovariables);
 };
 }
};
_i2 = 0;
_producto2 = "";
_totalvariables2 = (int) (0);
{
final int step14 = 1;
final int limit14 = (int) (_lista2.getSize()-1);
for (_i2 = (int) (0) ; (step14 > 0 && _i2 <= limit14) || (step14 < 0 && _i2 >= limit14); _i2 = ((int)(0 + _i2 + step14)) ) {
_producto2 = BA.ObjectToString(_lista2.Get(_i2));
if (_inventariosdisponibles.ContainsKey((Object)(_producto2))) { 
_inventariopromovariables2 = Double.parseDouble(BA.ObjectToString(_inventariosdisponibles.Get((Object)(_producto2))));
_totalvariables2 = (int) (_totalvariables2+_inventariopromovariables2);
 };
 }
};
_alcanza1 = false;
_alcanza2 = false;
// A requirement of zero is always met.
_alcanza1 = (_totalvariables>0) && ((double)(_totalvariables)>=BA.ObjectToNumber(_mp.Get((Object)("prodsVariablesRequeridos"))));
_alcanza1 = ((int)(BA.ObjectToNumber(_mp.Get((Object)("prodsVariablesRequeridos"))))==0) ? anywheresoftware.b4a.keywords.Common.True : _alcanza1;
_alcanza2 = (_totalvariables2>0) && ((double)(_totalvariables2)>=BA.ObjectToNumber(_mp.Get((Object)("prodsVariables2Requeridos"))));
_alcanza2 = ((int)(BA.ObjectToNumber(_mp.Get((Object)("prodsVariables2Requeridos"))))==0) ? anywheresoftware.b4a.keywords.Common.True : _alcanza2;
// Both groups must pass: group 1 passing with group 2 at 3 of 5 still returns false.
if (_alcanza1==anywheresoftware.b4a.keywords.Common.False || _alcanza2==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Trims errores to the rows whose fecha is among the 99 newest values, then compacts the file.
 * Rows that share a kept fecha all survive, so more than 99 rows can remain.
 */
public static String  _borraarribade100errores(anywheresoftware.b4a.BA _ba) throws Exception{
// Opens _errorlog and creates errores if needed, so the delete cannot hit a closed connection or a
// missing table.
_revisabd(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("379036418","Borramos BD de log",anywheresoftware.b4a.keywords.Common.Colors.RGB(255,0,255));
_errorlog.ExecNonQuery("DELETE FROM errores WHERE fecha NOT in (SELECT fecha FROM errores ORDER BY fecha desc LIMIT 99 )");
// VACUUM rebuilds the database file so the space freed by the delete is given back.
_errorlog.ExecNonQuery("vacuum;");
anywheresoftware.b4a.keywords.Common.LogImpl("379036421","Borramos mas de 100 de errorLog",0);
return "";
}
/**
 * Same trimming as the error log, applied to bitacora in _kmt with a limit of 599 distinct fecha
 * values.
 */
public static String  _borraarribade600renglonesbitacora(anywheresoftware.b4a.BA _ba) throws Exception{
_revisabd(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("379101954","Borramos BD de log",anywheresoftware.b4a.keywords.Common.Colors.RGB(255,0,255));
_kmt.ExecNonQuery("DELETE FROM bitacora WHERE fecha NOT in (SELECT fecha FROM bitacora ORDER BY fecha desc LIMIT 599 )");
_kmt.ExecNonQuery("vacuum;");
anywheresoftware.b4a.keywords.Common.LogImpl("379101957","Borramos mas de 600 de bitacora",0);
return "";
}
/**
 * Empties bitacora and compacts kmt.db; unlike the trimming methods it does not call _revisabd, so
 * _kmt must already be open.
 */
public static String  _borralogdb(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("378839809","Borramos BD de log",anywheresoftware.b4a.keywords.Common.Colors.RGB(255,0,255));
_kmt.ExecNonQuery("delete from bitacora");
_kmt.ExecNonQuery("vacuum;");
return "";
}
public static String  _borramosarchivogps(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outent = null;
byte[] _outs = null;
_outent = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Truncates gps.txt.
_outent = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.False);
_outs = new byte[(int) (0)];
;
_outs = "".getBytes("UTF-8");
// Writes zero bytes; the file is emptied because it was opened with append set to false, not by
// anything written here.
_outent.WriteBytes(_outs,(int) (0),_outs.length);
_outent.Close();
return "";
}
/**
 * Cancels the current client's order: each line's quantity goes back to the stock table picked
 * from its PE_FOLIO, then the summary and lines are deleted and the client's gestion status is
 * reset to 0. Uses the starter's _skmt connection and always returns "1".
 */
public static String  _borrapedidoclienteactual(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
int _y = 0;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_y = 0;
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c1, mostCurrent._starter._skmt.ExecQuery("select PE_PROID, PE_CANT, PE_FOLIO FROM PEDIDO where pe_cliente in (Select CUENTA from cuentaa) "));
if (_c1.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_c1.getRowCount()-1);
for (_y = (int) (0) ; (step5 > 0 && _y <= limit5) || (step5 < 0 && _y >= limit5); _y = ((int)(0 + _y + step5)) ) {
// Each row picks its own table through _traetablaprods, so ABORDO, PREVENTA and RECARGA lines go
// back to cat_gunaprod and every other folio to cat_gunaprod2.
_c1.setPosition(_y);
// Return the ordered quantity to stock.
mostCurrent._starter._skmt.ExecNonQuery("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_traetablaprods(_ba,_c1.GetString("PE_FOLIO")))+" set cat_gp_almacen = cat_gp_almacen + "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_c1.GetString("PE_CANT"))+" where cat_gp_id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_c1.GetString("PE_PROID"))+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("382116630","update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_traetablaprods(_ba,_c1.GetString("PE_FOLIO")))+" set cat_gp_almacen = cat_gp_almacen + "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_c1.GetString("PE_CANT"))+" where cat_gp_id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_c1.GetString("PE_PROID"))+"'",anywheresoftware.b4a.keywords.Common.Colors.Red);
 }
};
 };
// The deletes run only after the loop, because the loop reads the very rows they remove.
mostCurrent._starter._skmt.ExecNonQuery("delete from pedido_cliente where pc_cliente in (Select CUENTA from cuentaa)");
mostCurrent._starter._skmt.ExecNonQuery("delete from pedido where pe_cliente in (Select CUENTA from cuentaa)");
// Status 0 is not one of the values _pedidoguardado accepts, so afterwards the client reports no
// saved order.
mostCurrent._starter._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 0  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
if (true) return BA.NumberToString(1);
return "";
}
/**
 * Returns the first USUARIO in usuarioa, or "SinUsuario" when the table is empty; unlike
 * _dameusuariodedb it does not open _kmt first.
 */
public static String  _buscadbusuario(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorusuario = null;
_cursorusuario = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursorusuario = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cursorusuario, _kmt.ExecQuery("select USUARIO from usuarioa"));
_cursorusuario.setPosition((int) (0));
if (_cursorusuario.getRowCount()>0) { 
String _usuario = _cursorusuario.GetString("USUARIO");
_cursorusuario.Close();
if (true) return _usuario;
 }else {
_cursorusuario.Close();
if (true) return "SinUsuario";
 };
return "";
}
/**
 * Centers a label horizontally: left = round(container width / 2) - label width / 2, truncated to
 * int. A container of 720 with a label of 200 gives 260; a label of 201 gives 259.5, stored as
 * 259.
 */
public static String  _centraetiqueta(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _lbl,int _powerwidth) throws Exception{
_lbl.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(((double)(_powerwidth)/(double)2))-(_lbl.getWidth()/(double)2)));
return "";
}
/**
 * Same horizontal centering rule as _centraetiqueta, applied to a panel.
 */
public static String  _centrapanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan,int _powerwidth) throws Exception{
_pan.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(((double)(_powerwidth)/(double)2))-(_pan.getWidth()/(double)2)));
return "";
}
/**
 * Vertical version: top = round(container height / 2) - panel height / 2, truncated; a height of
 * 1280 with a panel of 400 gives 440.
 */
public static String  _centrapanelv(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan,int _powerheight) throws Exception{
_pan.setTop((int) (anywheresoftware.b4a.keywords.Common.Round(((double)(_powerheight)/(double)2))-(_pan.getHeight()/(double)2)));
return "";
}
/**
 * Same horizontal centering rule, applied to a progress bar.
 */
public static String  _centraprogressbar(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ProgressBarWrapper _pgb,int _powerwidth) throws Exception{
_pgb.setLeft((int) (anywheresoftware.b4a.keywords.Common.Round(((double)(_powerwidth)/(double)2))-(_pgb.getWidth()/(double)2)));
return "";
}
/**
 * Produces a text form of a string: GZIP-compressed bytes, then Base64, so the result can travel
 * in text fields; _decompress reverses it. Only the encoded length is logged.
 */
public static String  _compress(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
byte[] _b = null;
String _stringdecomp = "";
_b = new byte[(int) (0)];
;
_b = _gzip.compress(_data);
_stringdecomp = _su.EncodeBase64(_b);
anywheresoftware.b4a.keywords.Common.LogImpl("377594630","Comprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_stringdecomp.length()),0);
if (true) return _stringdecomp;
return "";
}
/**
 * With the flag set, copies kmt.db and errorLog.db from the internal folder into a kmts subfolder
 * as cedex_kmt.db and cedex_errorLog.db and reports the outcome in a toast; without it, only shows
 * "Sin permisos". Never throws from the copy and always returns an empty string.
 */
public static String  _copiadb(anywheresoftware.b4a.BA _ba,boolean _desklockrecuperado) throws Exception{
String _carpeta = "";
String _tmppath = "";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("copiaDB"),anywheresoftware.b4a.keywords.Common.False);
_carpeta = "";
_tmppath = "";
if (_desklockrecuperado) { 
// Both branches of the conditional give File.DirInternal, so the destination root is the internal
// folder whatever getExternalWritable reports.
_carpeta = (String) ((anywheresoftware.b4a.keywords.Common.File.getExternalWritable()?anywheresoftware.b4a.keywords.Common.File.getDirInternal():anywheresoftware.b4a.keywords.Common.File.getDirInternal()));
try { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmts");
_tmppath = "/kmts";
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
// If the subfolder cannot be created, the copies are written straight into the destination root
// instead.
_tmppath = "";
 };
try { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db",_carpeta+_tmppath,"cedex_kmt.db");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"errorLog.db",_carpeta+_tmppath,"cedex_errorLog.db");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("BD copiada!"),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
// A failed copy is shown as a long toast holding the exception text instead of being thrown.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se pudo hacer la copia: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba))),anywheresoftware.b4a.keywords.Common.True);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("379429657","rootExternal="+_carpeta,0);
anywheresoftware.b4a.keywords.Common.LogImpl("379429658","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),0);
anywheresoftware.b4a.keywords.Common.LogImpl("379429659","File.DirInternal="+anywheresoftware.b4a.keywords.Common.File.getDirInternal(),0);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Sin permisos"),anywheresoftware.b4a.keywords.Common.False);
 };
if (true) return "";
return "";
}
/**
 * Returns the errores table, newest first, as JSON: an object whose keys 0, 1, 2 and so on each
 * hold a {fecha, error} object. _limitar 0 means every row, any other value adds a LIMIT clause;
 * with _comprimir the JSON goes through _compress.
 */
public static String  _dameerroresjson(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db,int _limitar,boolean _comprimir) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsonout = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _r = null;
anywheresoftware.b4a.objects.collections.List _queryp = null;
anywheresoftware.b4a.objects.collections.Map _mapnuevo = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _consultalimite = "";
int _numregistro = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("379233025","dameErroresJSON",0);
_jsonout = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_r = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_queryp = new anywheresoftware.b4a.objects.collections.List();
_queryp.Initialize();
_m = new anywheresoftware.b4a.objects.collections.Map();
_mapnuevo = new anywheresoftware.b4a.objects.collections.Map();
_mapnuevo.Initialize();
_consultalimite = "";
if (_limitar==0) { 
_consultalimite = "";}
else {
// Example: 20 gives "limit 20" after the ORDER BY clause.
_consultalimite = "limit "+BA.NumberToString(_limitar);};
_r = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_r, _db.ExecQuery("select * from errores order by fecha desc "+_consultalimite));
_numregistro = (int) (0);
while (_r.NextRow()) {
// Initialize gives _m a new underlying map on every row; without it all keys would point to one
// map holding only the last row.
_m.Initialize();
_m.Put((Object)("fecha"),(Object)(_r.GetString("fecha")));
_m.Put((Object)("error"),(Object)(_r.GetString("error")));
// Keys are the row number in fetch order, so key 0 is the newest error.
_mapnuevo.Put((Object)(_numregistro),_m.getObject());
_numregistro = (int) (_numregistro+1);
 }
;
_r.Close();
_jsonout.Initialize(_mapnuevo);
anywheresoftware.b4a.keywords.Common.LogImpl("379233045",_jsonout.ToString(),0);
if (_comprimir) { 
if (true) return _compress(_ba,_jsonout.ToString());}
else {
if (true) return _jsonout.ToString();};
return "";
}
/**
 * Builds the route text for the GPS points in _tabla newer than _hrsatras hours ago, newest first
 * and at most _rutamaxpoints rows, then compresses it. Each point becomes a line break followed by
 * LAT,LON,FECHA, and the main page's _fecharuta is left at the last row read.
 */
public static String  _dameruta(anywheresoftware.b4a.BA _ba,String _hrsatras,String _tabla) throws Exception{
String _fechainicio = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
String _puntosruta = "";
int _i = 0;
_fechainicio = "";
try { 
// Multiplying by 1 parses the text as a number; "48" gives now minus 172,800,000 ms, formatted as
// yyMMddHHmmss. Text that is not a number throws and the catch below falls back to midnight today.
_hrsatras = BA.NumberToString(Double.parseDouble(_hrsatras)*1);
_fechainicio = _fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(Double.parseDouble(_hrsatras)*3600000)));
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
_fechainicio = _fechainiciohoy(_ba);
 };
if (_subslogs) { 
anywheresoftware.b4a.keywords.Common.LogImpl("378053387","fechaInicio: "+_fechainicio+" | rutaHrsAtras="+BA.NumberToString(_rutahrsatras),0);};
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Opens _kmt here when needed but creates no tables; a missing _tabla makes the query below throw
// to the caller.
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
if (_subslogs) { 
anywheresoftware.b4a.keywords.Common.LogImpl("378053390","select FECHA, LAT, LON from "+_tabla+" where FECHA > "+_fechainicio+" order by FECHA desc limit "+BA.NumberToString(_rutamaxpoints),0);};
// FECHA is compared with the yyMMddHHmmss value as a number; the fixed 12-digit layout keeps
// numeric order equal to time order.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c2, _kmt.ExecQuery("select FECHA, LAT, LON from "+_tabla+" where FECHA > "+_fechainicio+" order by FECHA desc limit "+BA.NumberToString(_rutamaxpoints)));
_c2.setPosition((int) (0));
_puntosruta = "";
if (_c2.getRowCount()>0) { 
{
final int step10 = 1;
final int limit10 = (int) (_c2.getRowCount()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_c2.setPosition(_i);
// Every point, the first included, is preceded by a line break, so a non-empty result always
// starts with one; with no rows an empty string is compressed.
_puntosruta = _puntosruta+anywheresoftware.b4a.keywords.Common.CRLF+_c2.GetString("LAT")+","+_c2.GetString("LON")+","+_c2.GetString("FECHA");
// Rows are read newest first, so after the loop this holds the FECHA of the oldest point returned.
mostCurrent._b4xpages._mainpage(_ba)._fecharuta = _c2.GetString("FECHA");
 }
};
 };
_c2.Close();
if (true) return _compress(_ba,_puntosruta);
return "";
}
/**
 * Returns the first USUARIO in usuarioa or "SinUsuario"; calling _revisabd first when _kmt is
 * closed makes sure the connection and tables exist.
 */
public static String  _dameusuariodedb(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorusuario = null;
String _usuario = "";
_cursorusuario = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_revisabd(_ba);};
_cursorusuario = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_cursorusuario, _kmt.ExecQuery("select USUARIO from usuarioa"));
_cursorusuario.setPosition((int) (0));
_usuario = "";
if (_cursorusuario.getRowCount()>0) { 
_usuario = _cursorusuario.GetString("USUARIO");}
else {
_usuario = "SinUsuario";};
_cursorusuario.Close();
if (true) return _usuario;
return "";
}
/**
 * Reverses _compress; there is no catch, so bad Base64 or bytes that are not GZIP throw to the
 * caller.
 */
public static String  _decompress(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
byte[] _b = null;
String _stringdecomp = "";
// Base64 decoding, then GZIP decompression back to text.
_b = _su.DecodeBase64(_data);
_stringdecomp = _gzip.decompress(_b);
anywheresoftware.b4a.keywords.Common.LogImpl("377660165","Descomprimido: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_stringdecomp.length()),0);
if (true) return _stringdecomp;
return "";
}
/**
 * Deletes every row of errores, compacts the file and confirms with a toast; _errorlog must
 * already be open.
 */
public static String  _deleteerrorlog_db(anywheresoftware.b4a.BA _ba) throws Exception{
_errorlog.ExecNonQuery("delete from errores");
_errorlog.ExecNonQuery("vacuum;");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("BD Errores Borrada"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Deletes every stored GPS point from RUTA_GPS, compacts kmt.db and confirms with a toast.
 */
public static String  _deletegps_db(anywheresoftware.b4a.BA _ba) throws Exception{
_kmt.ExecNonQuery("delete from RUTA_GPS");
_kmt.ExecNonQuery("vacuum;");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Borramos BD Coords GPS"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Returns midnight today in the yyMMddHHmmss layout: today's six date digits followed by six
 * zeros.
 */
public static String  _fechainiciohoy(anywheresoftware.b4a.BA _ba) throws Exception{
String _prevdf = "";
String _hoy = "";
_prevdf = "";
_hoy = "";
// The DateTime format is process-wide, so it is saved here and restored after use, leaving other
// formatting code unaffected.
_prevdf = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
_hoy = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"000000";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_prevdf);
anywheresoftware.b4a.keywords.Common.LogImpl("378577669","Hoy="+_hoy,0);
if (true) return _hoy;
return "";
}
/**
 * Formats an epoch-millisecond value, given as text, into the local-time yyMMddHHmmss layout used
 * by the database tables, restoring the previous date format afterwards.
 */
public static String  _fechakmt(anywheresoftware.b4a.BA _ba,String _millis) throws Exception{
String _prevdf = "";
String _ret = "";
_prevdf = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMddHHmmss");
// The text is parsed as a double and then cast to long, so integral values such as "1.7E12" are
// also accepted.
_ret = anywheresoftware.b4a.keywords.Common.DateTime.Date((long) (Double.parseDouble(_millis)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_prevdf);
if (true) return _ret;
return "";
}
/**
 * Converts a yyMMddHHmmss string back to epoch milliseconds; any input that is not exactly 12
 * characters, or that fails to parse, returns 0 instead of throwing.
 */
public static long  _fechakmt2ticks(anywheresoftware.b4a.BA _ba,String _prefecha) throws Exception{
String _prevdf = "";
String _prevtf = "";
String _fecha = "";
String _hora = "";
long _todo = 0L;
_prevdf = "";
_fecha = "";
_hora = "";
try { 
// Example: a 10-character input is logged and returns 0 without touching the formats.
if (_prefecha.length()!=12) { 
anywheresoftware.b4a.keywords.Common.LogImpl("379298572","Formato de fecha incorrecto, debe de ser 'YYMMDDHHMMSS', no '"+_prefecha+"' largo="+BA.NumberToString(_prefecha.length()),0);
if (true) return (long) (0);
 };
// The first six characters are the yyMMdd date part and the remaining six the HHmmss time part,
// parsed with both formats set temporarily.
_fecha = _prefecha.substring((int) (0),(int) (6));
_hora = _prefecha.substring((int) (6),_prefecha.length());
_prevdf = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyMMdd");
_prevtf = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_todo = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_fecha,_hora);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_prevdf);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_prevtf);
if (true) return _todo;
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
if (_prevtf.length()>0) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_prevdf);
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_prevtf);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("379298576",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("379298577","Fecha dada: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_prefecha)+", Parte Fecha: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fecha)+", Parte Hora: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_hora),anywheresoftware.b4a.keywords.Common.Colors.Red);
// Callers receive 0 on failure; _masdexxminskmt then compares 0 plus the minutes with the current
// time and reports true.
if (true) return (long) (0);
 };
return 0L;
}
/**
 * Picks a device identifier: the model name, or android_id when the model is 3 characters or
 * shorter. An identifier of at least 3 characters is saved to phnId.txt; a shorter one is replaced
 * by the identifier saved earlier.
 */
public static String  _getphnid(anywheresoftware.b4a.BA _ba) throws Exception{
_devmodel = _phn.getModel();
// A model of exactly 3 characters is replaced by android_id, while the next check accepts a
// 3-character result, so a 3-character android_id is saved.
if (_devmodel.length()<=3) { 
_devmodel = _phn.GetSettings("android_id");
 };
if (_devmodel.length()>=3) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt",_devmodel);
 }else if(_devmodel.length()<3) { 
// If phnId.txt was never written, File.ReadString throws and the exception reaches the caller.
_devmodel = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"phnId.txt");
 };
if (true) return _devmodel;
return "";
}
public static String  _getssid(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
/**
 * Replaces the app rows in CAT_VARIABLES: EMPRESA, APP_NAME and APP_VERSION are deleted, and only
 * APP_NAME and APP_VERSION are inserted again from the package label and version name. Deleting
 * first keeps one row of each after repeated calls.
 */
public static String  _guardaappinfo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _db) throws Exception{
_db.ExecNonQuery("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'EMPRESA' or CAT_VA_DESCRIPCION = 'APP_NAME' or CAT_VA_DESCRIPCION = 'APP_VERSION'");
_db.ExecNonQuery("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('APP_NAME', '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.B4AApplication.getLabelName())+"')");
_db.ExecNonQuery("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('APP_VERSION', '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.B4AApplication.getVersionName())+"')");
return "";
}
/**
 * Opens a visit for the client: inserts a row with the current time in milliseconds as the start
 * and 0 as the final time, which _actualizatet later reads as a pair.
 */
public static String  _guardaclientehorainicio(anywheresoftware.b4a.BA _ba,String _cliente) throws Exception{
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("insert into PEDIDO_INICIO_FINAL(PIF_CLIENTE, PIF_HORA_INICIO, PIF_HORA_FINAL) VALUES(?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(Object)(0)}));
return "";
}
/**
 * Appends one line, the given text plus "," and the current time formatted as MMM-dd HH:mm:ss, to
 * gps.txt in the internal folder, restoring the previous date format; _borramosarchivogps empties
 * the same file.
 */
public static String  _guardainfoenarchivo(anywheresoftware.b4a.BA _ba,String _info) throws Exception{
String _prevdf = "";
String _fechaact = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outent = null;
byte[] _outs = null;
_prevdf = "";
_fechaact = "";
_prevdf = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM-dd HH:mm:ss");
_fechaact = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_prevdf);
_info = _info+","+_fechaact;
_outent = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Opening with append set to true keeps earlier lines; each call adds exactly one CRLF-terminated
// line.
_outent = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"gps.txt",anywheresoftware.b4a.keywords.Common.True);
_outs = new byte[(int) (0)];
;
_outs = (_info+anywheresoftware.b4a.keywords.Common.CRLF).getBytes("UTF-8");
_outent.WriteBytes(_outs,(int) (0),_outs.length);
_outent.Close();
return "";
}
/**
 * Saves one GPS reading into RUTA_GPS from text laid out as latitude, longitude, time, separated
 * by pipes or commas. Any failure, including too few fields, is logged in red and not thrown.
 */
public static String  _guardainfoenbd(anywheresoftware.b4a.BA _ba,String _info) throws Exception{
String[] _ss = null;
anywheresoftware.b4a.keywords.Common.LogImpl("377987841","Guardamos ubicacion en BD - "+_info,0);
try { 
_ss = new String[(int) (0)];
;
// The pipe is escaped because Regex.Split takes a regular expression. Text "a|b|c" gives 3 parts;
// "a,b,c" gives 1 part here, so the comma split below runs and gives 3.
_ss = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_info);
if (_ss.length<2) { 
_ss = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_info);};
if (_subslogs) { 
anywheresoftware.b4a.keywords.Common.LogImpl("377987845","LatLon="+BA.ObjectToString(_ss),0);};
// Field 2 is the time and fields 0 and 1 are latitude and longitude; fewer than 3 parts makes the
// array index throw, which the catch logs.
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(FECHA, LAT, LON) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ss[2]),(Object)(_ss[0]),(Object)(_ss[1])}));
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("377987848",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
/**
 * Adds one line to the order: inserts it priced at quantity × unit cost, deducts the quantity from
 * stock, rebuilds the client's pedido_cliente summary with the main page's GPS position, and sets
 * the client's gestion status to 2.
 */
public static String  _guardaproducto(anywheresoftware.b4a.BA _ba,String _cedis,String _costou,String _cant,String _pronombre,String _proid,String _cliente,String _fecha,String _usuario,String _ruta,String _costo_sin,String _folio) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
// Example: quantity "3" and unit cost "12.5" store 37.5 as PE_COSTO_TOT; both must parse as
// numbers or the insert throws.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_COSTO_SIN,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cedis),(Object)(Double.parseDouble(_cant)*Double.parseDouble(_costou)),(Object)(_costou),(Object)(_cant),(Object)(_pronombre),(Object)(_proid),(Object)(_cliente),(Object)(_fecha),(Object)(_usuario),(Object)(_ruta),(Object)(_costo_sin),(Object)(_folio)}));
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cant),(Object)(_proid)}));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Recomputes totals over every line of the accounts in cuentaa after the insert, so the summary
// includes the new line.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
_c.setPosition((int) (0));
// Deleting before inserting keeps a single summary row per client no matter how often lines are
// added.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(_fecha),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(mostCurrent._b4xpages._mainpage(_ba)._lon_gps),(Object)(mostCurrent._b4xpages._mainpage(_ba)._lat_gps),(Object)(_cedis),(Object)(_c.GetString("TOTAL_CLIE_SIN"))}));
// Status 2 is one of the values _pedidoguardado accepts as a saved order.
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
return "";
}
/**
 * Same steps as _guardaproducto, but the line also gets PE_ENVIO_OK 0, PE_CANTC and PE_BCAJAS, and
 * the client's gestion status is left unchanged; _actualizaproducto uses it for new lines.
 */
public static String  _guardaproductosingestion(anywheresoftware.b4a.BA _ba,String _cedis,String _costou,String _cant,String _pronombre,String _proid,String _cliente,String _fecha,String _usuario,String _ruta,String _costo_sin,String _folio,String _cantc,String _bcajas) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("INSERT INTO PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_COSTO_SIN,PE_FOLIO,PE_ENVIO_OK,PE_CANTC,PE_BCAJAS) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,0,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cedis),(Object)(Double.parseDouble(_cant)*Double.parseDouble(_costou)),(Object)(_costou),(Object)(_cant),(Object)(_pronombre),(Object)(_proid),(Object)(_cliente),(Object)(_fecha),(Object)(_usuario),(Object)(_ruta),(Object)(_costo_sin),(Object)(_folio),(Object)(_cantc),(Object)(_bcajas)}));
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cant),(Object)(_proid)}));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
_c.setPosition((int) (0));
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(_fecha),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(mostCurrent._b4xpages._mainpage(_ba)._lon_gps),(Object)(mostCurrent._b4xpages._mainpage(_ba)._lat_gps),(Object)(_cedis),(Object)(_c.GetString("TOTAL_CLIE_SIN"))}));
return "";
}
/**
 * Variant used by _actualizaproducto2: the line total is _cantc × unit cost (2 × 12.5 gives 25),
 * while stock is still reduced by _cant.
 */
public static String  _guardaproductosingestion2(anywheresoftware.b4a.BA _ba,String _cedis,String _costou,String _cant,String _pronombre,String _proid,String _cliente,String _fecha,String _usuario,String _ruta,String _costo_sin,String _folio,String _cantc,String _bcajas) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("INSERT INTO PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_COSTO_SIN,PE_FOLIO,PE_ENVIO_OK,PE_CANTC,PE_BCAJAS) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,0,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cedis),(Object)(Double.parseDouble(_cantc)*Double.parseDouble(_costou)),(Object)(_costou),(Object)(_cant),(Object)(_pronombre),(Object)(_proid),(Object)(_cliente),(Object)(_fecha),(Object)(_usuario),(Object)(_ruta),(Object)(_costo_sin),(Object)(_folio),(Object)(_cantc),(Object)(_bcajas)}));
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cant),(Object)(_proid)}));
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
_c.setPosition((int) (0));
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cliente),(Object)(_fecha),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(mostCurrent._b4xpages._mainpage(_ba)._lon_gps),(Object)(mostCurrent._b4xpages._mainpage(_ba)._lat_gps),(Object)(_cedis),(Object)(_c.GetString("TOTAL_CLIE_SIN"))}));
return "";
}
/**
 * Reports whether the client returned by _traecliente has at least one order line.
 */
public static boolean  _haypedido(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _proid = null;
_proid = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_proid = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_proid, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select count(PE_CLIENTE) as hayPedido from PEDIDO where PE_CLIENTE = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_traecliente(_ba))+"'"));
_proid.setPosition((int) (0));
if (_proid.GetInt("hayPedido")>0) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Inserts 50 rows with the current formatted time and the text "abc" into errores. They are
 * written within moments, so many share one fecha value, and _borraarribade100errores keeps or
 * removes rows with equal fecha together.
 */
public static String  _insertarenglonespruebaenerrorlog(anywheresoftware.b4a.BA _ba) throws Exception{
int _i = 0;
_revisabd(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("379167490","insertamos 50 renglones a errorLog",0);
{
final int step3 = 1;
final int limit3 = (int) (50);
for (_i = (int) (1) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)("abc")}));
anywheresoftware.b4a.keywords.Common.LogImpl("379167493",BA.NumberToString(_i),0);
 }
};
return "";
}
public static String  _installapk(anywheresoftware.b4a.BA _ba,String _apkdir,String _apkfile) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_apkdir,_apkfile)) { 
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_apkdir,_apkfile));
_in.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,(Object)(_in.getObject()));
 };
return "";
}
/**
 * Parses JSON text into a Map. On a parse failure it logs, writes the error to bitacora through
 * _log2db (so _kmt must be open) and returns a map with title, t, Message and text entries, so
 * callers always get a map back.
 */
public static anywheresoftware.b4a.objects.collections.Map  _json2map(anywheresoftware.b4a.BA _ba,String _json) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
try { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_json);
if (true) return _parser.NextObject();
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("378446599",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
_log2db(_ba,"JSON2Map: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)));
if (true) return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("title"),(Object)("Error generating JSON"),(Object)("t"),(Object)("Error"),(Object)("Message"),anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject(),(Object)("text"),anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject()});
 };
return null;
}
/**
 * Logs the text with a timestamp prefix and stores it in bitacora under the current yyMMddHHmmss
 * time; _kmt must already be open.
 */
public static String  _log2db(anywheresoftware.b4a.BA _ba,String _texto) throws Exception{
String _mytxt = "";
_mytxt = _fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+" - log2BD: '"+_texto+"'";
anywheresoftware.b4a.keywords.Common.LogImpl("378643201",_mytxt,anywheresoftware.b4a.keywords.Common.Colors.LightGray);
_kmt.ExecNonQuery2("INSERT INTO bitacora(fecha, texto) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_texto)}));
return "";
}
/**
 * Logs every row of a request result as name = value pairs, repeating a header with the tag and
 * row count before each row; an empty result logs nothing.
 */
public static String  _logjobdoneresultados(anywheresoftware.b4a.BA _ba,adm.keymon.com.mx.dbrequestmanager._dbresult _dbres) throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
Object[] _col = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
String _key = "";
group1 = _dbres.Rows;
index1 = 0;
groupLen1 = group1.getSize();
for (; index1 < groupLen1;index1++ ){
_col = (Object[])(group1.Get(index1));
anywheresoftware.b4a.keywords.Common.LogImpl("382444290","====== "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dbres.Tag)+" - REGISTROS = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dbres.Rows.getSize()),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (215),(int) (37),(int) (0)));
group2 = _dbres.Columns.Keys();
index2 = 0;
groupLen2 = group2.getSize();
for (; index2 < groupLen2;index2++ ){
_key = BA.ObjectToString(group2.Get(index2));
// Columns maps each name to its index in the row array: with Columns {ID: 0, NAME: 1} and row [7,
// "x"] it logs "ID = 7" and "NAME = x".
anywheresoftware.b4a.keywords.Common.LogImpl("382444292",_key+" = "+BA.ObjectToString(_col[(int) (BA.ObjectToNumber(_dbres.Columns.Get((Object)(_key))))]),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (215),(int) (37),(int) (0)));
 }
;
 }
;
return "";
}
/**
 * Serialises the map as compact JSON text; _json2map parses it back.
 */
public static String  _map2json(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongen.Initialize(_m);
if (true) return _jsongen.ToString();
return "";
}
/**
 * True when more than _minstocheck minutes have passed since _millis: a stamp 45 minutes old
 * checked against 30 gives true, one 10 minutes old gives false, and the exact boundary gives
 * false because the test is strict.
 */
public static boolean  _masdexxmins(anywheresoftware.b4a.BA _ba,long _millis,int _minstocheck) throws Exception{
// Multiplying by the long 60000L makes the product a long, so a large minute count cannot overflow
// int.
if (_millis+(_minstocheck*60000L)<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Same test for a yyMMddHHmmss stamp; an invalid stamp comes back from _fechakmt2ticks as 0, which
 * makes the result true.
 */
public static boolean  _masdexxminskmt(anywheresoftware.b4a.BA _ba,String _millis,int _minstocheck) throws Exception{
long _millislong = 0L;
_millislong = 0L;
try { 
_millislong = _fechakmt2ticks(_ba,_millis);
if (_millislong+(_minstocheck*60000L)<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("378774283",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Shows a high-importance notification without sound or vibration that closes when tapped and
 * opens _dondemero. The id is fixed, so each call replaces the previous notification posted by
 * this method.
 */
public static String  _notihigh(anywheresoftware.b4a.BA _ba,String _titulo,String _texto,Object _dondemero) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize2(_notif.IMPORTANCE_HIGH);
_notif.setIcon("icon");
_notif.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notif.setSound(anywheresoftware.b4a.keywords.Common.False);
_notif.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("377791239","notiHigh: "+_titulo,0);
_notif.SetInfoNew(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(_titulo),BA.ObjectToCharSequence(_texto),_dondemero);
_notif.Notify((int) (777));
return "";
}
/**
 * Builds and shows a low-importance silent notification that opens the main activity when tapped,
 * under the caller's id, and returns the object so the caller can keep or update it.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _notilowreturn(anywheresoftware.b4a.BA _ba,String _titulo,String _texto,int _id) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize2(_notif.IMPORTANCE_LOW);
anywheresoftware.b4a.keywords.Common.LogImpl("377856771","notiLowReturn: "+_titulo,0);
_notif.setIcon("icon");
_notif.setSound(anywheresoftware.b4a.keywords.Common.False);
_notif.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notif.SetInfoNew(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(_titulo),BA.ObjectToCharSequence(_texto),(Object)(mostCurrent._main.getObject()));
_notif.Notify(_id);
if (true) return _notif;
return null;
}
/**
 * Brings the panel to the front, shows it and moves it to the given top and left.
 */
public static String  _panelvisible(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,int _top,int _left) throws Exception{
_panel.BringToFront();
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel.setTop(_top);
_panel.setLeft(_left);
return "";
}
/**
 * Reads the gestion status of the account in cuentaa from kmt_info, checking only the first row;
 * no row means false.
 */
public static boolean  _pedidoguardado(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _geststatus = null;
_geststatus = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_geststatus = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_geststatus, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select gestion from kmt_info where CAT_CL_CODIGO in (Select CUENTA from cuentaa)"));
// Status 2 or 3 means the order was saved.
if (_geststatus.getRowCount()>0) { 
_geststatus.setPosition((int) (0));
if (true) return (_geststatus.GetString("gestion")).equals("2") || (_geststatus.GetString("gestion")).equals("3");
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Evaluates a promotion for a client and returns a map with status ok or ko plus the promo map, or
 * null when _traepromo did not report ok. A promotion passes only if sales limits remain, the
 * fixed products can be taken from stock, and the remaining stock covers both variable groups.
 */
public static anywheresoftware.b4a.objects.collections.Map  _procesapromocion(anywheresoftware.b4a.BA _ba,String _cpromocion,String _cliente) throws Exception{
String _inicio = "";
anywheresoftware.b4a.objects.collections.Map _mp = null;
anywheresoftware.b4a.objects.collections.Map _inventariosdisponibles = null;
boolean _alcanza = false;
_inicio = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.LogImpl("381526787","********* Iniciamos revision de Promo "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cpromocion)+" *********",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_mp = new anywheresoftware.b4a.objects.collections.Map();
_mp = _traepromo(_ba,_cpromocion,_cliente);
anywheresoftware.b4a.keywords.Common.LogImpl("381526790",BA.ObjectToString(_mp),anywheresoftware.b4a.keywords.Common.Colors.Blue);
// _traepromo sets "ok" only when CAT_DETALLES_PAQ has rows for the promotion; otherwise the
// elapsed time is logged and null is returned, so callers must check for null.
if ((_mp.Get((Object)("resultado"))).equals((Object)("ok"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("381526793","Promociones permitidas="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_traemaxpromos(_ba,_mp)),anywheresoftware.b4a.keywords.Common.Colors.Blue);
// The sold count is only logged here; the limit check uses _traemaxpromos, which sums every
// matching line.
anywheresoftware.b4a.keywords.Common.LogImpl("381526794","Promos vendidas: "+BA.NumberToString(_traepromosvendidas(_ba,_cpromocion,_cliente)),0);
// Example: a smallest limit of 5 with 5 already sold leaves 0, so the result is ko.
if (_traemaxpromos(_ba,_mp)<=0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("381526796","Ya se vendieron las promos PERMITIDAS para el cliente",anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("status"),(Object)("ko"),(Object)("mp"),(Object)(_mp.getObject())});
 };
_inventariosdisponibles = new anywheresoftware.b4a.objects.collections.Map();
_inventariosdisponibles = _restafijospromo(_ba,_mp);
anywheresoftware.b4a.keywords.Common.LogImpl("381526801","inventariosfijos="+BA.ObjectToString(_inventariosdisponibles),anywheresoftware.b4a.keywords.Common.Colors.Green);
// _restafijospromo reports "ok" only when every fixed product had enough stock for one promotion.
if ((_inventariosdisponibles.Get((Object)("resultado"))).equals((Object)("ok"))) { 
_alcanza = _alcanzanlosvariablesparapromo(_ba,_mp,_inventariosdisponibles);
anywheresoftware.b4a.keywords.Common.LogImpl("381526806","Alcanzan los variables? --> "+BA.ObjectToString(_alcanza),0);
if (_alcanza==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("status"),(Object)("ok"),(Object)("mp"),(Object)(_mp.getObject())});
 };
if (true) return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("status"),(Object)("ko"),(Object)("mp"),(Object)(_mp.getObject())});
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("381526809","NO HAY INVENTARIO SUFICIENTE "+_cpromocion,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) return anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("status"),(Object)("ko"),(Object)("mp"),(Object)(_mp.getObject())});
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("381526816","TIEMPO DE PROCESO ESTA PROMO: "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(double)(Double.parseDouble(_inicio)))/(double)1000),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
if (true) return null;
return null;
}
/**
 * Creates the codec, phone and database objects and sets the defaults; the database objects are
 * not opened here, which is left to _revisabd.
 */
public static String  _process_globals() throws Exception{
_gzip = new GZipStringswrapper();
_su = new anywheresoftware.b4a.objects.StringUtils();
_phn = new anywheresoftware.b4a.phone.Phone();
_devmodel = "";
_kmt = new anywheresoftware.b4a.sql.SQL();
_errorlog = new anywheresoftware.b4a.sql.SQL();
_ssid = "";
// Maximum number of route points returned by dameRuta.
_rutamaxpoints = (int) (3000);
// Hours back used for the route.
_rutahrsatras = (int) (48);
_subslogs = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Takes the stock of the promotion's products and subtracts one promotion's worth of each fixed
 * product, storing the results as text and setting resultado. It stops at the first fixed product
 * that is missing or would go negative.
 */
public static anywheresoftware.b4a.objects.collections.Map  _restafijospromo(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
anywheresoftware.b4a.objects.collections.Map _inventariosdisponibles = null;
anywheresoftware.b4a.objects.collections.Map _productos = null;
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.List _piezas = null;
String _t = "";
anywheresoftware.b4a.objects.collections.Map _pinfo = null;
int _i = 0;
int _inventarioponderadoproducto = 0;
_inventariosdisponibles = new anywheresoftware.b4a.objects.collections.Map();
_inventariosdisponibles = _traemosinventariodisponibleparapromo(_ba,BA.ObjectToString(_mp.Get((Object)("id"))));
anywheresoftware.b4a.keywords.Common.LogImpl("381264643","InvDisponible: "+BA.ObjectToString(_inventariosdisponibles),anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("381264644","Inventario inicial antes de FIJOS: "+BA.ObjectToString(_inventariosdisponibles),anywheresoftware.b4a.keywords.Common.Colors.Gray);
// The result starts as "ko" and becomes "ok" only after a fixed product is deducted, or below when
// there are no fixed products.
_inventariosdisponibles.Put((Object)("resultado"),(Object)("ko"));
_productos = new anywheresoftware.b4a.objects.collections.Map();
_productos = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), ((java.util.Map)(_mp.Get((Object)("productos")))));
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijos")))));
// prodsFijos and prodsFijosPiezas are parallel lists filled together by _traepromo, so index i
// gives a product and its pieces per promotion.
_piezas = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijosPiezas")))));
_t = "";
_pinfo = new anywheresoftware.b4a.objects.collections.Map();
{
final int step11 = 1;
final int limit11 = (int) (_lista.getSize()-1);
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_t = BA.ObjectToString(_lista.Get(_i));
_pinfo = new anywheresoftware.b4a.objects.collections.Map();
_pinfo = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), ((java.util.Map)(_productos.Get((Object)(_t)))));
anywheresoftware.b4a.keywords.Common.LogImpl("381264652","T: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_t)+", prod "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pinfo.Get((Object)("idProducto")))+", piezas: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pinfo.Get((Object)("piezas"))),0);
anywheresoftware.b4a.keywords.Common.LogImpl("381264653","inventariosDisponiblesParaEstaPromo="+BA.ObjectToString(_inventariosdisponibles),0);
if (_inventariosdisponibles.ContainsKey((Object)(_t))) { 
// The stock value is truncated to int before subtracting.
_inventarioponderadoproducto = (int) (BA.ObjectToNumber(_inventariosdisponibles.Get((Object)(_t))));
anywheresoftware.b4a.keywords.Common.LogImpl("381264656","Nuevo inventario de "+_t+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inventarioponderadoproducto)+"-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_piezas.Get(_i))+" = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",_inventarioponderadoproducto-BA.ObjectToNumber(_piezas.Get(_i))),0);
// Example: stock 10 and pieces 3 store "7". The pieces come from the parallel list, which holds
// the same CAT_DP_PZAS value as the product's detail map used in the check below.
_inventariosdisponibles.Put((Object)(_t),(Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_inventarioponderadoproducto-BA.ObjectToNumber(_piezas.Get(_i)))));
_inventariosdisponibles.Put((Object)("resultado"),(Object)("ok"));
// Example: stock 2 and pieces 3 leave "-1" in the map, set the failure message and end the loop.
if (_inventarioponderadoproducto-BA.ObjectToNumber(_pinfo.Get((Object)("piezas")))<0) { 
_inventariosdisponibles.Put((Object)("resultado"),(Object)("No hay suficiente producto para la promocion."));
if (true) break;
 };
 }else {
// A fixed product with no row in the stock table counts as a shortfall.
_inventariosdisponibles.Put((Object)("resultado"),(Object)("No hay suficiente producto para la promocion."));
anywheresoftware.b4a.keywords.Common.LogImpl("381264661","Sin suficiente inventario fijo: "+_t,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) break;
 };
 }
};
// A promotion without fixed products is "ok" with its stock left unchanged.
if (_lista.getSize()==0) { 
_inventariosdisponibles.Put((Object)("resultado"),(Object)("ok"));};
anywheresoftware.b4a.keywords.Common.LogImpl("381264670","Inventario final depues de FIJOS: "+BA.ObjectToString(_inventariosdisponibles),anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return _inventariosdisponibles;
return null;
}
/**
 * Prepares both local databases: copies kmt.db from the assets on first run, opens _kmt, creates
 * any missing tables, adds the newer columns when absent, and opens errorLog.db with its errores
 * table. CREATE IF NOT EXISTS and the column probes make repeated calls change nothing.
 */
public static String  _revisabd(anywheresoftware.b4a.BA _ba) throws Exception{
// kmt.db is copied from the assets only when the file is missing, so existing data is never
// overwritten.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._ruta,"kmt.db"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",mostCurrent._starter._ruta,"kmt.db");
anywheresoftware.b4a.keywords.Common.LogImpl("378315526","copiamos kmt.db de "+anywheresoftware.b4a.keywords.Common.File.getDirAssets()+" a "+mostCurrent._starter._ruta,anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_kmt.Initialize(mostCurrent._starter._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);};
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTA_GPS(FECHA INTEGER, LAT TEXT, LON TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS bitacora(fecha INTEGER, texto TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_AVANCE(HA_MARCA TEXT, HA_AVANCE TEXT, HA_OBJETIVO TEXT, HA_PORCENTAJE TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS ABONOSP(NOTA TEXT, CLIENTE TEXT, SALDO_PENDIENTE TEXT)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CLIENTE_NUEVO(CN_ID_CLIENTE TEXT, CN_NOMBRE TEXT, CN_enviado text)");
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTA_SUPLENCIA(RS_RUTA TEXT)");
// Columns added to existing databases when missing.
try { 
// The probe query fails when the column is missing, and that failure is what triggers the ALTER;
// the same pattern repeats for each column below.
_kmt.ExecQuery("select count(PC_ENVIO_OK) from PEDIDO_CLIENTE");
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
try { 
_kmt.ExecNonQuery("ALTER TABLE PEDIDO_CLIENTE ADD COLUMN PC_ENVIO_OK INTEGER");
 } 
       catch (Exception e12) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("378315542","No pudimos agregar la columna PC_ENVIO_OK.",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("378315543",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
try { 
_kmt.ExecQuery("select count(CAT_CL_DIAS_VISITA) from kmt_info2");
 } 
       catch (Exception e17) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e17);
try { 
_kmt.ExecNonQuery("ALTER TABLE kmt_info2 ADD COLUMN CAT_CL_DIAS_VISITA TEXT");
 } 
       catch (Exception e20) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("378315553","No pudimos agregar la columna CAT_CL_DIAS_VISITA.",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("378315554",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
try { 
_kmt.ExecQuery("select count(PC_TIEMPO_TIENDA) from PEDIDO_CLIENTE");
 } 
       catch (Exception e26) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e26);
try { 
_kmt.ExecNonQuery("ALTER TABLE PEDIDO_CLIENTE ADD COLUMN PC_TIEMPO_TIENDA FLOAT");
 } 
       catch (Exception e29) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e29);
anywheresoftware.b4a.keywords.Common.LogImpl("378315564","No pudimos agregar la columna PC_TIEMPO_TIENDA.",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("378315565",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
try { 
_kmt.ExecQuery("select count(PC_FACTURA) from PEDIDO_CLIENTE");
 } 
       catch (Exception e35) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e35);
try { 
_kmt.ExecNonQuery("ALTER TABLE PEDIDO_CLIENTE ADD COLUMN PC_FACTURA INTEGER");
 } 
       catch (Exception e38) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e38);
anywheresoftware.b4a.keywords.Common.LogImpl("378315574","No pudimos agregar la columna PC_FACTURA.",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("378315575",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS bitacora(fecha INTEGER, texto TEXT)");
// Table written by _guardaclientehorainicio and read by _actualizatet.
_kmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS PEDIDO_INICIO_FINAL(PIF_CLIENTE TEXT, PIF_HORA_INICIO LONG, PIF_HORA_FINAL LONG)");
if (anywheresoftware.b4a.keywords.Common.Not(_errorlog.IsInitialized())) { 
_errorlog.Initialize(mostCurrent._starter._ruta,"errorLog.db",anywheresoftware.b4a.keywords.Common.True);};
_errorlog.ExecNonQuery("CREATE TABLE IF NOT EXISTS errores(fecha INTEGER, error TEXT)");
return "";
}
/**
 * Checks the tracker's location provider in three steps, each in its own try: initialize it when
 * it is not, reconnect it when it is not connected, and restart the tracker service when the last
 * known fix is more than 500 m from the tracker's stored coordinates. Each fix is written to
 * bitacora.
 */
public static String  _revisaflp(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _errorerrorinoes = false;
anywheresoftware.b4a.keywords.Common.LogImpl("378970881","**** **** Revisamos FLP **** ****",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (78),(int) (0),(int) (227)));
// The flag stays true only when no step had to fix anything; every fixing branch clears it, and
// the "Sin errores" log runs only when it stays true.
_errorerrorinoes = anywheresoftware.b4a.keywords.Common.True;
try { 
if (mostCurrent._tracker._flp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_log2db(_ba,"revisaFLP: No esta inicializado ... 'Reinicializando FLP'");
mostCurrent._tracker._flp.Initialize(_ba.processBA == null ? _ba : _ba.processBA,"flp");
_errorerrorinoes = anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("378970890","If Not(Tracker.FLP.IsInitialized) --- "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
try { 
if (mostCurrent._tracker._flp.IsInitialized()) { 
try { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._tracker._flp.IsConnected())) { 
_log2db(_ba,"revisaFLP: No esta conectado ... 'Reconectando FLP'");
// CallSubDelayed queues StartFLP on the tracker to run after the current event finishes, instead
// of calling it in the middle of this check.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._tracker.getObject()),"StartFLP");
_errorerrorinoes = anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e13) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e13);
anywheresoftware.b4a.keywords.Common.LogImpl("378970902","If Not(Tracker.FLP.IsConnected) --> "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
try { 
if (mostCurrent._tracker._flp.IsConnected() && mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// A jump of more than 500 m from the last stored point restarts the tracker.
if (mostCurrent._tracker._flp.GetLastKnownLocation().DistanceTo(mostCurrent._tracker._uugcoords.getObject())>500.0F) { 
_log2db(_ba,"revisaFLP: 'No se esta actualizando, lo reiniciamos ...'");
// The whole tracker service is restarted, not just the provider.
anywheresoftware.b4a.keywords.Common.StartService(_ba.processBA == null ? _ba : _ba.processBA,(Object)(mostCurrent._tracker.getObject()));
_errorerrorinoes = anywheresoftware.b4a.keywords.Common.False;
 };
 };
 } 
       catch (Exception e20) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("378970913","If FLP.IsConnectctd and FLP.getLKL.IsInitialized --> "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
if (_errorerrorinoes) { 
anywheresoftware.b4a.keywords.Common.LogImpl("378970916"," +++ +++ Sin errores en FLP",anywheresoftware.b4a.keywords.Common.Colors.Green);};
 } 
       catch (Exception e27) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("378970918","If Tracker.FLP.IsInitialized --> "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
/**
 * Returns the largest number of promotions the fixed products allow: the sales cap from
 * _traemaxpromos together with, for each fixed product, stock divided by its pieces and rounded
 * down, taking the smallest. Example: cap 5, product A with 14 in stock and 3 pieces gives 4,
 * product B with 20 and 2 gives 10, so the result is 4.
 */
public static int  _revisamaxpromosprodsfijosporinventario(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
anywheresoftware.b4a.objects.collections.Map _promos = null;
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.List _piezas = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _inventariosdisponibles = null;
anywheresoftware.b4a.objects.collections.List _listafijos = null;
_promos = new anywheresoftware.b4a.objects.collections.Map();
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista.Initialize();
_lista.Add((Object)(_traemaxpromos(_ba,_mp)));
_promos.Initialize();
_inventariosdisponibles = new anywheresoftware.b4a.objects.collections.Map();
_inventariosdisponibles = _traemosinventariodisponibleparapromo(_ba,BA.ObjectToString(_mp.Get((Object)("id"))));
_piezas = new anywheresoftware.b4a.objects.collections.List();
_piezas = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijosPiezas")))));
_i = 0;
_listafijos = new anywheresoftware.b4a.objects.collections.List();
_listafijos = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijos")))));
{
final int step11 = 1;
final int limit11 = (int) (_listafijos.getSize()-1);
// Rounding down is done on text: the quotient (14/3 is 4.666…) is turned into a string, cut at the
// first "." and the whole part parsed, giving 4.
for (_i = (int) (0) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
// Whole number of promos this product's stock allows.
_lista.Add((Object)((int) Double.parseDouble(anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",BA.ObjectToNumber(_inventariosdisponibles.Get(_listafijos.Get(_i)))/BA.ObjectToNumber(_piezas.Get(_i))))[0])));
 }
};
// Ascending sort puts the smallest value at index 0; the sales cap is always in the list, so the
// result never exceeds it.
_lista.Sort(anywheresoftware.b4a.keywords.Common.True);
if (true) return (int) (BA.ObjectToNumber(_lista.Get((int) (0))));
return 0;
}
/**
 * Finds the largest count from 1 up to the sales cap for which every fixed product still has stock
 * for count × pieces, stopping at the first count that fails. Example: cap 5 with one product of
 * stock 7 and 3 pieces passes 1 (3) and 2 (6) and fails 3 (9), returning 2.
 */
public static int  _revisamaxpromosprodsfijosporinventario2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
anywheresoftware.b4a.objects.collections.Map _inventariosdisponibles = null;
String _maxpotenciales = "";
anywheresoftware.b4a.objects.collections.List _fijos = null;
anywheresoftware.b4a.objects.collections.List _piezas = null;
anywheresoftware.b4a.objects.collections.Map _piezasfijos = null;
int _mayor = 0;
boolean _no = false;
int _i = 0;
int _j = 0;
String _t = "";
double _numpiezas = 0;
String _msg = "";
_inventariosdisponibles = new anywheresoftware.b4a.objects.collections.Map();
_inventariosdisponibles = _traemosinventariodisponibleparapromo(_ba,BA.ObjectToString(_mp.Get((Object)("id"))));
_maxpotenciales = BA.NumberToString(_traemaxpromos(_ba,_mp));
_fijos = new anywheresoftware.b4a.objects.collections.List();
_fijos = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijos")))));
_piezas = new anywheresoftware.b4a.objects.collections.List();
_piezas = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijosPiezas")))));
_piezasfijos = new anywheresoftware.b4a.objects.collections.Map();
_piezasfijos.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_fijos.getSize()-1);
for (_i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_piezasfijos.Put(_fijos.Get(_i),_piezas.Get(_i));
 }
};
// The result starts at 1, so it is 1 when even one promotion does not fit or when the cap is 0 or
// less and the loop never runs.
_mayor = (int) (1);
_no = anywheresoftware.b4a.keywords.Common.False;
{
final int step14 = 1;
final int limit14 = (int) (Double.parseDouble(_maxpotenciales));
for (_i = (int) (1) ; (step14 > 0 && _i <= limit14) || (step14 < 0 && _i >= limit14); _i = ((int)(0 + _i + step14)) ) {
{
final int step15 = 1;
final int limit15 = (int) (_fijos.getSize()-1);
for (_j = (int) (0) ; (step15 > 0 && _j <= limit15) || (step15 < 0 && _j >= limit15); _j = ((int)(0 + _j + step15)) ) {
_t = BA.ObjectToString(_fijos.Get(_j));
_numpiezas = (BA.ObjectToNumber(_piezas.Get(_j))*_i);
// Stock is truncated to int and compared with the pieces needed for i promotions; one short
// product ends both loops.
if ((int)(BA.ObjectToNumber(_inventariosdisponibles.Get((Object)(_t))))-(int)(_numpiezas)<0) { 
_no = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
 }
};
if (_no) { 
if (true) break;
 };
_mayor = _i;
 }
};
_msg = "Maximo de promociones de prodsFijos POR inventario = "+BA.NumberToString(_mayor);
anywheresoftware.b4a.keywords.Common.LogImpl("381592358",_msg,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) return _mayor;
return 0;
}
/**
 * Returns the largest number of promotions, up to the fixed-product limit from
 * _revisamaxpromosprodsfijosporinventario, for which the stock left after the fixed products still
 * covers both variable groups' required counts. Returns 0 when not even one fits or the fixed
 * limit is 0.
 */
public static int  _revisamaxpromosprodsvariablesporinventario(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
anywheresoftware.b4a.objects.collections.Map _piezasfijos = null;
anywheresoftware.b4a.objects.collections.Map _inventariosdisponibles = null;
int _maxposibleprodsfijosporinventario = 0;
anywheresoftware.b4a.objects.collections.List _variables = null;
anywheresoftware.b4a.objects.collections.List _variables2 = null;
int _pz1req = 0;
int _pz2req = 0;
anywheresoftware.b4a.objects.collections.List _piezas = null;
anywheresoftware.b4a.objects.collections.List _fijosprods = null;
int _i = 0;
int _j = 0;
int _k = 0;
int _suma1 = 0;
int _suma2 = 0;
int _maxpromos = 0;
_piezasfijos = new anywheresoftware.b4a.objects.collections.Map();
_piezasfijos.Initialize();
_inventariosdisponibles = new anywheresoftware.b4a.objects.collections.Map();
_inventariosdisponibles = _traemosinventariodisponibleparapromo(_ba,BA.ObjectToString(_mp.Get((Object)("id"))));
BA.NumberToString(_traemaxpromos(_ba,_mp));
_maxposibleprodsfijosporinventario = _revisamaxpromosprodsfijosporinventario(_ba,_mp);
_variables = new anywheresoftware.b4a.objects.collections.List();
_variables = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsVariables")))));
_variables2 = new anywheresoftware.b4a.objects.collections.List();
_variables2 = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsVariables2")))));
_pz1req = (int) (BA.ObjectToNumber(_mp.Get((Object)("prodsVariablesRequeridos"))));
_pz2req = (int) (BA.ObjectToNumber(_mp.Get((Object)("prodsVariables2Requeridos"))));
_piezas = new anywheresoftware.b4a.objects.collections.List();
_piezas = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijosPiezas")))));
_fijosprods = new anywheresoftware.b4a.objects.collections.List();
_fijosprods = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), ((java.util.List)(_mp.Get((Object)("prodsFijos")))));
_i = 0;
{
final int step21 = 1;
final int limit21 = (int) (_fijosprods.getSize()-1);
for (_i = (int) (0) ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
_piezasfijos.Put(_fijosprods.Get(_i),_piezas.Get(_i));
BA.ObjectToNumber(_inventariosdisponibles.Get((Object)(BA.ObjectToString(_fijosprods.Get(_i)))));
BA.ObjectToNumber(_piezas.Get(_i));
 }
};
_j = 0;
_k = 0;
_suma1 = 0;
_suma2 = 0;
_maxpromos = (int) (0);
{
final int step32 = 1;
final int limit32 = (int) (_maxposibleprodsfijosporinventario);
// Round j tests j promotions; the stock map is changed in place, so each round builds on the
// previous one.
for (_j = (int) (1) ; (step32 > 0 && _j <= limit32) || (step32 < 0 && _j >= limit32); _j = ((int)(0 + _j + step32)) ) {
// Take the fixed pieces out of the available stock for this round.
{
final int step33 = 1;
final int limit33 = (int) (_fijosprods.getSize()-1);
for (_k = (int) (0) ; (step33 > 0 && _k <= limit33) || (step33 < 0 && _k >= limit33); _k = ((int)(0 + _k + step33)) ) {
// Subtraction adds up across rounds: after round j each fixed product holds stock minus j ×
// pieces, which matters when a product is both fixed and variable.
_inventariosdisponibles.Put(_fijosprods.Get(_k),(Object)((int)(BA.ObjectToNumber(_inventariosdisponibles.Get(_fijosprods.Get(_k))))-(int)(BA.ObjectToNumber(_piezas.Get(_k)))));
 }
};
{
final int step34 = 1;
final int limit34 = (int) (_variables.getSize()-1);
for (_k = (int) (0) ; (step34 > 0 && _k <= limit34) || (step34 < 0 && _k >= limit34); _k = ((int)(0 + _k + step34)) ) {
if (_inventariosdisponibles.ContainsKey(_variables.Get(_k))) { 
_suma1 = (int) (_suma1+(BA.ObjectToNumber(_inventariosdisponibles.Get(_variables.Get(_k)))));
 };
 }
};
{
final int step41 = 1;
final int limit41 = (int) (_variables2.getSize()-1);
for (_k = (int) (0) ; (step41 > 0 && _k <= limit41) || (step41 < 0 && _k >= limit41); _k = ((int)(0 + _k + step41)) ) {
if (_inventariosdisponibles.ContainsKey(_variables2.Get(_k))) { 
_suma2 = (int) (_suma2+(BA.ObjectToNumber(_inventariosdisponibles.Get(_variables2.Get(_k)))));
 };
 }
};
// Example: group 1 totals 10 with 4 required per promotion, so round 1 needs 4 and round 2 needs 8
// and both pass, while round 3 needs 12 and fails, giving 2. A required count of 0 always passes.
if (_suma1-(_pz1req*_j)>=0 && _suma2-(_pz2req*_j)>=0) { 
_maxpromos = _j;
 }else {
if (true) break;
 };
// The sums are reset so the next round sums the updated stock from zero.
_suma1 = (int) (0);
_suma2 = (int) (0);
 }
};
if (true) return _maxpromos;
return 0;
}
/**
 * Compares the provider's last known fix with the tracker's stored coordinates, stores the fix in
 * RUTA_GPS when the move and accuracy pass the check, and then always makes that fix the new
 * reference. Because the reference moves even when nothing is stored, distance is measured from
 * the previous check, not the previous stored point: three 30 m steps store nothing.
 */
public static String  _revisauug(anywheresoftware.b4a.BA _ba) throws Exception{
int _diff = 0;
try { 
if (mostCurrent._tracker._flp.GetLastKnownLocation().IsInitialized()) { 
// DistanceTo gives meters and the cast truncates, so 40.9 m becomes 40 and fails the more-than-40
// check.
_diff = (int) (mostCurrent._tracker._uugcoords.DistanceTo(mostCurrent._tracker._flp.GetLastKnownLocation().getObject()));
if (mostCurrent._starter._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("378905349","**** UUC \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_fechakmt(_ba,BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime())))+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.8",mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude())+"|"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("0.2",mostCurrent._tracker._flp.GetLastKnownLocation().getSpeed())+"|",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (112),(int) (35)));};
// Store the point only if it moved more than 40 m with good accuracy.
if (_diff>40 && mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()<35.0F) { 
// The stored time is the fix's own time formatted as yyMMddHHmmss, not the time of this call.
_kmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fechakmt(_ba,BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getTime()))),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLatitude()),(Object)(mostCurrent._tracker._flp.GetLastKnownLocation().getLongitude())}));
if (mostCurrent._starter._logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("378905352","++++ Distancia a anterior="+BA.NumberToString(_diff)+"|Precision="+BA.NumberToString(mostCurrent._tracker._flp.GetLastKnownLocation().getAccuracy()),0);};
 };
mostCurrent._tracker._uugcoords = mostCurrent._tracker._flp.GetLastKnownLocation();
 };
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
anywheresoftware.b4a.keywords.Common.LogImpl("378905357","If Tracker.FLP.GetLastKnownLocation.IsInitialized --> "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
/**
 * Sums PE_COSTO_TOT for the client returned by _traecliente, reading it as a whole number with
 * GetLong, and returns it as text, using "0" when the value reads as "null" or no row comes back.
 * Uses the starter's _skmt connection.
 */
public static String  _totalpedido(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _totalpedidodeunaventa = null;
String _totalpedido = "";
_totalpedidodeunaventa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_totalpedido = "";
_totalpedidodeunaventa = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_totalpedidodeunaventa, mostCurrent._starter._skmt.ExecQuery("select sum(PE_COSTO_TOT) as total from PEDIDO where PE_CLIENTE = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_traecliente(_ba))+"'"));
if (_totalpedidodeunaventa.getRowCount()>0) { 
_totalpedidodeunaventa.setPosition((int) (0));
_totalpedido = BA.NumberToString(_totalpedidodeunaventa.GetLong("total"));
if ((_totalpedido).equals("null") || _totalpedido== null) { 
_totalpedido = BA.NumberToString(0);
 };
 }else {
_totalpedido = BA.NumberToString(0);
 };
_totalpedidodeunaventa.Close();
if (true) return _totalpedido;
return "";
}
/**
 * Returns the first ID_ALMACEN in CAT_ALMACEN; the cursor is positioned on row 0 before reading,
 * so an empty table throws.
 */
public static String  _traealmacen(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
String _almacen = "";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c1, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"));
_c1.setPosition((int) (0));
_almacen = _c1.GetString("ID_ALMACEN");
_c1.Close();
if (true) return _almacen;
return "";
}
/**
 * Returns the first account in cuentaa; the other methods of this module use that account as the
 * current client.
 */
public static String  _traecliente(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
String _cliente = "";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c1, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("Select CUENTA from cuentaa"));
_c1.setPosition((int) (0));
_cliente = _c1.GetString("CUENTA");
_c1.Close();
if (true) return _cliente;
return "";
}
/**
 * Returns the current date as MM/dd/yyyy followed directly by the time in the current time format,
 * with no separator. It sets the process-wide date format and leaves it at MM/dd/yyyy for later
 * DateTime.Date calls.
 */
public static String  _traefecha(anywheresoftware.b4a.BA _ba) throws Exception{
String _fecha = "";
_fecha = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_fecha = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_fecha = _fecha+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
if (true) return _fecha;
return "";
}
/**
 * Returns a product's stock from the starter's _tabla as text, or "0" when the product has no row.
 */
public static String  _traeinventario(anywheresoftware.b4a.BA _ba,String _proid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
String _inventario = "";
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c1, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select CAT_GP_ALMACEN from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" where CAT_GP_ID = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_proid)}));
_inventario = "";
if (_c1.getRowCount()>0) { 
_c1.setPosition((int) (0));
_inventario = _c1.GetString("CAT_GP_ALMACEN");
 }else {
_inventario = "0";
 };
_c1.Close();
if (true) return _inventario;
return "";
}
/**
 * Returns how many more units of the promotion the client may buy: the smallest of maxPromos,
 * maxXcliente and, when the client has history with it, maxRecurrente, minus the PE_CANT already
 * in PEDIDO under the promotion's id. Example: limits 2, 10 and 3 give 2, and 1 already sold
 * leaves 1; the result can be negative.
 */
public static int  _traemaxpromos(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
anywheresoftware.b4a.objects.collections.List _valores = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vendidas = null;
int _totalvendidas = 0;
_valores = new anywheresoftware.b4a.objects.collections.List();
_valores.Initialize();
// historico is "1" or "0" as set by _traepromo, so maxRecurrente counts only for clients with
// earlier purchases of this promotion.
if ((_mp.Get((Object)("historico"))).equals((Object)("1"))) { 
_valores.Add((Object)(BA.ObjectToNumber(_mp.Get((Object)("maxRecurrente")))));};
_valores.Add((Object)(BA.ObjectToNumber(_mp.Get((Object)("maxPromos")))));
_valores.Add((Object)(BA.ObjectToNumber(_mp.Get((Object)("maxXcliente")))));
// The smallest limit applies.
_valores.Sort(anywheresoftware.b4a.keywords.Common.True);
_vendidas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The promotion is ordered as a product line whose PE_PROID is the promotion id; both ids are
// trimmed before the lookup.
_vendidas = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_vendidas, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select sum(PE_CANT) as vendidas from PEDIDO where PE_PROID = ? and PE_CLIENTE = ? ",new String[]{BA.ObjectToString(_mp.Get((Object)("id"))).trim(),_traecliente(_ba).trim()}));
_totalvendidas = (int) (0);
if (_vendidas.getRowCount()>0) { 
_vendidas.setPosition((int) (0));
_totalvendidas = _vendidas.GetInt("vendidas");
 };
_vendidas.Close();
if (true) return (int) ((BA.ObjectToNumber(_valores.Get((int) (0)))-_totalvendidas));
return 0;
}
/**
 * Maps each product id that CAT_DETALLES_PAQ lists for the promotion to its stock in the starter's
 * _tabla, both as text; products without a stock row are left out and no match gives an empty map.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traemosinventariodisponibleparapromo(anywheresoftware.b4a.BA _ba,String _idpaq) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _disponibles = null;
anywheresoftware.b4a.keywords.Common.LogImpl("381199106","ESTAMOS VIENDO INVENTARIO",0);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("SELECT CAT_GP_ID, CAT_GP_ALMACEN FROM "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" WHERE CAT_GP_ID IN (select CAT_DP_IDPROD FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID = ?)",new String[]{_idpaq}));
_i = 0;
_disponibles = new anywheresoftware.b4a.objects.collections.Map();
_disponibles.Initialize();
if (_c.getRowCount()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_c.setPosition(_i);
_disponibles.Put((Object)(_c.GetString("CAT_GP_ID")),(Object)(_c.GetString("CAT_GP_ALMACEN")));
 }
};
 };
if (true) return _disponibles;
return null;
}
/**
 * Returns id, name, type and subtype of the first catalog product whose name appears in
 * PROID.PDESC, or the same keys set to "N/A" when none matches.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traeprodiddebd(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_m = new anywheresoftware.b4a.objects.collections.Map();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_TIPO,CAT_GP_SUBTIPO  from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" where CAT_GP_NOMBRE In (Select PDESC from PROID)"));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("id"),(Object)(_c.GetString("CAT_GP_ID")),(Object)("nombre"),(Object)(_c.GetString("CAT_GP_NOMBRE")),(Object)("tipo"),(Object)(_c.GetString("CAT_GP_TIPO")),(Object)("subtipo"),(Object)(_c.GetString("CAT_GP_SUBTIPO"))});
 }else {
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("id"),(Object)("N/A"),(Object)("nombre"),(Object)("N/A"),(Object)("tipo"),(Object)("N/A"),(Object)("subtipo"),(Object)("N/A")});
 };
_c.Close();
if (true) return _m;
return null;
}
/**
 * Returns the catalog name for a trimmed product id, or "N/A" when there is no row or the name is
 * null or empty.
 */
public static String  _traeprodnombre(anywheresoftware.b4a.BA _ba,String _prodid) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _regresoprods = null;
String _prodnombre = "";
_regresoprods = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_prodnombre = "";
_regresoprods = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_regresoprods, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" where CAT_GP_ID = ? ",new String[]{_prodid.trim()}));
if (_regresoprods.getRowCount()>0) { 
_regresoprods.setPosition((int) (0));
_prodnombre = _regresoprods.GetString("CAT_GP_NOMBRE");
 }else {
_prodnombre = "";
 };
_regresoprods.Close();
if ((_prodnombre== null) || ((_prodnombre).equals(""))) { 
_prodnombre = "N/A";
 };
if (true) return _prodnombre;
return "";
}
/**
 * Builds the promotion map that the other promo methods read: limits from promos_comp, a historico
 * flag, per-product details grouped as fixed (type 0), variable (type 1) and second variable (type
 * 2) lists, the required counts from the catalog, and resultado "ok" when detail rows exist.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traepromo(anywheresoftware.b4a.BA _ba,String _idpromo,String _cliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _promo = null;
String _s = "";
anywheresoftware.b4a.objects.collections.Map _mp = null;
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.List _lista2 = null;
anywheresoftware.b4a.objects.collections.List _lprecios = null;
anywheresoftware.b4a.objects.collections.List _lpiezas = null;
anywheresoftware.b4a.objects.collections.List _lista3 = null;
anywheresoftware.b4a.objects.collections.List _lista4 = null;
anywheresoftware.b4a.objects.collections.List _lista5 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _hist = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _detalles = null;
anywheresoftware.b4a.objects.collections.Map _productos = null;
anywheresoftware.b4a.objects.collections.Map _tipos = null;
anywheresoftware.b4a.objects.collections.Map _daep = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _paq = null;
String _maxprodsvariables = "";
String _maxprodsvariables2 = "";
String _valorsts = "";
String _valorimp1 = "";
BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_promo = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_promo = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_promo, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select * from promos_comp where cat_pa_id = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_idpromo)}));
_s = "0";
_mp = new anywheresoftware.b4a.objects.collections.Map();
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista2 = new anywheresoftware.b4a.objects.collections.List();
_lprecios = new anywheresoftware.b4a.objects.collections.List();
_lpiezas = new anywheresoftware.b4a.objects.collections.List();
_lista3 = new anywheresoftware.b4a.objects.collections.List();
_lista4 = new anywheresoftware.b4a.objects.collections.List();
_lista5 = new anywheresoftware.b4a.objects.collections.List();
_mp.Initialize();
_lista.Initialize();
_lista2.Initialize();
_lprecios.Initialize();
_lpiezas.Initialize();
_lista3.Initialize();
_lista4.Initialize();
_lista5.Initialize();
_promo.setPosition((int) (0));
if (_promo.getRowCount()>0) { 
// Replaces the empty map with the limit values; when promos_comp has no row, the map has no limit
// keys.
_mp = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("id"),(Object)(_idpromo),(Object)("maxXcliente"),(Object)(_promo.GetString("CAT_PA_MAXPROMCLIE")),(Object)("maxRecurrente"),(Object)(_promo.GetString("CAT_PA_MAXPROMREC")),(Object)("maxPromos"),(Object)(_promo.GetString("CAT_PA_MAXPROM"))});
 };
_promo.Close();
_hist = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_hist = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_hist, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select count(*) as hist from HIST_PROMOS where HP_CLIENTE = ? and HP_CODIGO_PROMOCION = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_idpromo)}));
_hist.setPosition((int) (0));
// "1" when HIST_PROMOS has at least one row for this client and promotion, otherwise "0".
_mp.Put((Object)("historico"),(Object)((double)(Double.parseDouble(_hist.GetString("hist")))>0?BA.NumberToString(1):_s));
_hist.Close();
_detalles = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_detalles = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_detalles, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select * from CAT_DETALLES_PAQ where CAT_DP_ID = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_idpromo)}));
_detalles.setPosition((int) (0));
if (_detalles.getRowCount()>0) { 
_productos = new anywheresoftware.b4a.objects.collections.Map();
_tipos = new anywheresoftware.b4a.objects.collections.Map();
_productos.Initialize();
_tipos.Initialize();
{
final int step35 = 1;
final int limit35 = (int) (_detalles.getRowCount()-1);
for (_i = (int) (0) ; (step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35); _i = ((int)(0 + _i + step35)) ) {
_detalles.setPosition(_i);
_daep = new anywheresoftware.b4a.objects.collections.Map();
// Each product keeps every detail field as text under its own id, and _restafijospromo reads the
// piezas value from here.
_daep = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("idProducto"),(Object)(_detalles.GetString("CAT_DP_IDPROD")),(Object)("precioSimptos"),(Object)(_detalles.GetString("CAT_DP_PRECIO_SIMPTOS")),(Object)("precio"),(Object)(_detalles.GetString("CAT_DP_PRECIO")),(Object)("almacen"),(Object)(_detalles.GetString("CAT_DP_ALMACEN")),(Object)("tipo"),(Object)(_detalles.GetString("CAT_DP_TIPO")),(Object)("piezas"),(Object)(_detalles.GetString("CAT_DP_PZAS")),(Object)("usuario"),(Object)(_detalles.GetString("CAT_DP_USUARIO")),(Object)("regalo"),(Object)(_detalles.GetString("CAT_DP_REGALO")),(Object)("clasif"),(Object)(_detalles.GetString("CAT_DP_CLASIF"))});
_productos.Put((Object)(_detalles.GetString("CAT_DP_IDPROD")),(Object)(_daep.getObject()));
_tipos.Put((Object)(_detalles.GetString("CAT_DP_IDPROD")),(Object)(_detalles.GetString("CAT_DP_TIPO")));
// Type 0: fixed products, 1: variable products, 2: second group of variable products.
if ((_detalles.GetString("CAT_DP_TIPO")).equals("0")) { 
_lista.Add((Object)(_detalles.GetString("CAT_DP_IDPROD")));
_lprecios.Add((Object)(_detalles.GetString("CAT_DP_PRECIO")));
_lpiezas.Add((Object)(_detalles.GetString("CAT_DP_PZAS")));
 };
if ((_detalles.GetString("CAT_DP_TIPO")).equals("1")) { 
_lista2.Add((Object)(_detalles.GetString("CAT_DP_IDPROD")));
_lista3.Add((Object)(_detalles.GetString("CAT_DP_PRECIO")));
 };
if ((_detalles.GetString("CAT_DP_TIPO")).equals("2")) { 
_lista4.Add((Object)(_detalles.GetString("CAT_DP_IDPROD")));
_lista5.Add((Object)(_detalles.GetString("CAT_DP_PRECIO")));
 };
 }
};
// The lists added for type 0 rows stay parallel (product, price and pieces at the same index)
// because they grow together in the loop above.
_mp.Put((Object)("productos"),_productos.getObject());
_mp.Put((Object)("tipos"),_tipos.getObject());
_mp.Put((Object)("prodsFijos"),_lista.getObject());
_mp.Put((Object)("prodsVariables"),_lista2.getObject());
_mp.Put((Object)("prodsVariables2"),_lista4.getObject());
_mp.Put((Object)("prodsFijosCant"),(Object)(_lista.getSize()));
_mp.Put((Object)("prodsFijosPrecios"),_lprecios.getObject());
_mp.Put((Object)("prodsFijosPiezas"),_lpiezas.getObject());
_mp.Put((Object)("prodsVariablesCant"),(Object)(_lista2.getSize()));
_mp.Put((Object)("prodsVariables2Cant"),(Object)(_lista4.getSize()));
_mp.Put((Object)("prodsVariablesPrecios"),_lista3.getObject());
_mp.Put((Object)("prodsVariablesPrecios2"),_lista5.getObject());
_mp.Put((Object)("resultado"),(Object)("ok"));
 }else {
_mp.Put((Object)("resultado"),(Object)("No hay datos de la promoción."));
 };
_detalles.Close();
_paq = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The required counts come from the catalog row whose CAT_GP_ID is the promotion id: CAT_GP_STS
// for group 1 and CAT_GP_IMP1 for group 2.
_paq = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_paq, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select CAT_GP_STS, CAT_GP_IMP1, CAT_GP_NOMBRE from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._starter._tabla)+" where CAT_GP_ID = ?",new String[]{_idpromo}));
_paq.setPosition((int) (0));
_maxprodsvariables = BA.NumberToString(0);
_maxprodsvariables2 = BA.NumberToString(0);
if (_paq.getRowCount()>0) { 
_paq.setPosition((int) (0));
_valorsts = _paq.GetString("CAT_GP_STS");
_valorimp1 = _paq.GetString("CAT_GP_IMP1");
// A null or "null" value becomes "0", which _alcanzanlosvariablesparapromo treats as no
// requirement.
if (_valorsts== null || (_valorsts).equals("null")) { 
_valorsts = BA.NumberToString(0);};
if (_valorimp1== null || (_valorimp1).equals("null")) { 
_valorimp1 = BA.NumberToString(0);};
_maxprodsvariables = _valorsts;
_maxprodsvariables2 = _valorimp1;
_mp.Put((Object)("prodsVariablesRequeridos"),(Object)(_maxprodsvariables));
_mp.Put((Object)("prodsVariables2Requeridos"),(Object)(_maxprodsvariables2));
_mp.Put((Object)("descripcion"),(Object)(_paq.GetString("CAT_GP_NOMBRE")));
 };
_paq.Close();
if (true) return _mp;
return null;
}
/**
 * Returns PE_CANT of the first order line for the promotion and client, or 0 when there is none;
 * unlike _traemaxpromos it does not sum several lines.
 */
public static int  _traepromosvendidas(anywheresoftware.b4a.BA _ba,String _idpromo,String _cliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _pedido = null;
int _promosvendidas = 0;
_pedido = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_pedido = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_pedido, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select PE_CANT from PEDIDO where PE_PROID = ? and PE_CLIENTE = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_idpromo),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)}));
_promosvendidas = (int) (0);
if (_pedido.getRowCount()>0) { 
_pedido.setPosition((int) (0));
_promosvendidas = _pedido.GetInt("PE_CANT");
 };
_pedido.Close();
if (true) return _promosvendidas;
return 0;
}
/**
 * Returns CAT_CL_RUTA of the account in cuentaa from kmt_info, or "0" when there is none.
 */
public static String  _traeruta(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
String _ruta = "";
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_r, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
_ruta = "";
if (_r.getRowCount()>0) { 
_r.setPosition((int) (0));
_ruta = _r.GetString("CAT_CL_RUTA");
 }else {
_ruta = "0";
 };
_r.Close();
if (true) return _ruta;
return "";
}
/**
 * Looks the client up in kmt_info and kmt_info2 through UNION ALL and keeps the first row
 * returned, or "0" when neither table has it.
 */
public static String  _traeruta2(anywheresoftware.b4a.BA _ba,String _cliente) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
String _ruta = "";
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_r, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO = ? UNION ALL select CAT_CL_RUTA from kmt_info2 where CAT_CL_CODIGO = ?",new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_cliente)}));
_ruta = "";
if (_r.getRowCount()>0) { 
_r.setPosition((int) (0));
_ruta = _r.GetString("CAT_CL_RUTA");
 }else {
_ruta = "0";
 };
_r.Close();
if (true) return _ruta;
return "";
}
/**
 * Maps a sale type to its stock table: ABORDO, PREVENTA and RECARGA use cat_gunaprod and every
 * other value, including lowercase forms, uses cat_gunaprod2.
 */
public static String  _traetablaprods(anywheresoftware.b4a.BA _ba,String _tipo) throws Exception{
if ((_tipo).equals("ABORDO") || (_tipo).equals("PREVENTA") || (_tipo).equals("RECARGA")) { 
if (true) return "cat_gunaprod";
 }else {
if (true) return "cat_gunaprod2";
 };
return "";
}
/**
 * Sums PE_COSTO_TOT of every line whose client is not 0, rounding the running total to two
 * decimals after each addition; with no rows it returns 0.
 */
public static double  _traetotalcliente(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
int _y = 0;
double _total = 0;
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_y = 0;
_total = 0;
_total = 0;
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c1, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("Select  PE_COSTO_TOT from pedido where PE_CLIENTE <> 0 "));
{
final int step6 = 1;
final int limit6 = (int) (_c1.getRowCount()-1);
for (_y = (int) (0) ; (step6 > 0 && _y <= limit6) || (step6 < 0 && _y >= limit6); _y = ((int)(0 + _y + step6)) ) {
_c1.setPosition(_y);
_total = _total+Double.parseDouble(_c1.GetString("PE_COSTO_TOT"));
// NumberFormat2 without grouping writes 1234.5 as "1234.50" rather than "1,234.50", which
// Double.parseDouble could not read. Example: 10.25 plus 3.333 gives 13.583, stored as 13.58.
_total = (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 }
};
_c1.Close();
if (true) return _total;
return 0;
}
/**
 * Same rounded sum, limited to ABORDO lines that are stored with client 0.
 */
public static double  _traetotalclienteabordo(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
int _i = 0;
double _total = 0;
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_total = 0;
_total = 0;
_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_r, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select  PE_COSTO_TOT from pedido where PE_FOLIO = ? AND PE_CLIENTE = 0",new String[]{"ABORDO"}));
{
final int step6 = 1;
final int limit6 = (int) (_r.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_r.setPosition(_i);
_total = _total+Double.parseDouble(_r.GetString("PE_COSTO_TOT"));
_total = (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 }
};
_r.Close();
if (true) return _total;
return 0;
}
/**
 * Same rounded sum, limited to PREVENTA lines with a client other than 0.
 */
public static double  _traetotalclientepreventa(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
int _i = 0;
double _total = 0;
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_total = 0;
_total = 0;
_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_r, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select  PE_COSTO_TOT from pedido where PE_FOLIO = ? AND PE_CLIENTE <> 0",new String[]{"PREVENTA"}));
{
final int step6 = 1;
final int limit6 = (int) (_r.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_r.setPosition(_i);
_total = _total+Double.parseDouble(_r.GetString("PE_COSTO_TOT"));
_total = (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 }
};
_r.Close();
if (true) return _total;
return 0;
}
/**
 * Same rounded sum as the preventa total, further limited to the account in cuentaa.
 */
public static double  _traetotalclientepreventaparacredito(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
int _i = 0;
double _total = 0;
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_total = 0;
_total = 0;
_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_r, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select  PE_COSTO_TOT from pedido where PE_FOLIO = ? AND PE_CLIENTE <> 0 AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",new String[]{"PREVENTA"}));
{
final int step6 = 1;
final int limit6 = (int) (_r.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_r.setPosition(_i);
_total = _total+Double.parseDouble(_r.GetString("PE_COSTO_TOT"));
_total = (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 }
};
_r.Close();
if (true) return _total;
return 0;
}
/**
 * Same rounded sum, limited to VENTA lines with a client other than 0.
 */
public static double  _traetotalclienteventa(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
int _i = 0;
double _total = 0;
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_total = 0;
_total = 0;
_r = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_r, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery2("Select  PE_COSTO_TOT from pedido where PE_FOLIO = ? AND PE_CLIENTE <> 0",new String[]{"VENTA"}));
{
final int step6 = 1;
final int limit6 = (int) (_r.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_r.setPosition(_i);
_total = _total+Double.parseDouble(_r.GetString("PE_COSTO_TOT"));
_total = (double)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat2(_total,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)));
 }
};
_r.Close();
if (true) return _total;
return 0;
}
/**
 * Returns the number of units and the total cost of the current client's lines as text; ifnull
 * makes both "0" when the client has no lines.
 */
public static anywheresoftware.b4a.objects.collections.Map  _traetotalesclienteactual(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.Map _totales = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
_totales = new anywheresoftware.b4a.objects.collections.Map();
_totales.Initialize();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, mostCurrent._b4xpages._mainpage(_ba)._skmt.ExecQuery("select ifnull(sum(PE_CANT), 0) as cantProds, ifnull(sum(PE_COSTO_TOT), 0) as costoTotal FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) order by PE_PRONOMBRE asc"));
_c.setPosition((int) (0));
_totales = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("productos"),(Object)(_c.GetString("cantProds")),(Object)("monto"),(Object)(_c.GetString("costoTotal"))});
if (true) return _totales;
return null;
}
/**
 * Same behaviour as _dameusuariodedb: opens the database through _revisabd when needed, then
 * returns the first USUARIO or "SinUsuario".
 */
public static String  _traeusuariodebd(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _usuario = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_kmt.IsInitialized())) { 
_revisabd(_ba);};
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_c, _kmt.ExecQuery("select USUARIO from usuarioa"));
_c.setPosition((int) (0));
_usuario = "";
if (_c.getRowCount()>0) { 
_usuario = _c.GetString("USUARIO");}
else {
_usuario = "SinUsuario";};
_c.Close();
if (true) return _usuario;
return "";
}
public static String  _cuantosvariablestengobd(anywheresoftware.b4a.BA _ba,String _cliente) throws Exception{
return "";
}
}
