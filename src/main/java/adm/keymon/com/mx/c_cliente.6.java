package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.sql.SQL;

/**
 * Handles the results of server requests and routes each one by its tag. Upload results mark local
 * rows as sent, and the "piezas" counts decide between inserting and updating the HVC_ADM record.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public dbrequestmanager _reqmanager = null;
public dbrequestmanager._dbcommand _cmd = null;
public SQL _skmt = null;
public String _sdate = "";
public String _stime = "";
public SQL.CursorWrapper _c = null;
public LabelWrapper _la_cuenta = null;
public String _almacen = "";
public String _la_ruta = "";
/**
 * Only successful jobs are processed, and each block below acts only when the tag matches it.
 * Returns an empty string in every case.
 */
public String  _jobdone(httpjob _job) throws Exception{
if (_job._success) { 
String _resumen = "JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize());
Common.LogImpl("343974661",_resumen,Colors.Green);
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_dbr.Tag).indexOf("ins_pedidosPendientes_head_")>-1) { 
subs._logjobdoneresultados(ba,_dbr);
String _tag = BA.ObjectToString(_dbr.Tag);
String _s = _tag.substring(_tag.indexOf("_")+24);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
// A client is marked as sent only for result rows whose AffectedRows value is exactly 1.
if ((int) BA.ObjectToNumber(((Object[])_rows.Get(_i))[(int) BA.ObjectToNumber(_dbr.Columns.Get("AffectedRows"))])==1) { 
// the tag's fourth "_" field is the client
String[] _strs = Regex.Split("_",BA.ObjectToString(_dbr.Tag));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO_CLIENTE set PC_ENVIO_OK = 1 where PC_CLIENTE = ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_strs[3])}));
 }
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
if (_dbr.Tag.equals("piezas")) { 
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
int _piezas = (int) BA.ObjectToNumber(((Object[])_rows.Get(_i))[(int) BA.ObjectToNumber(_dbr.Columns.Get("COUNT(*)"))]);
Common.LogImpl("343974692",BA.NumberToString(_piezas),0);
// These formats are set on the shared DateTime object, so they stay in effect for any later
// DateTime.Date and DateTime.Time calls.
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
// A count of 0 inserts a new HVC_ADM record and a count of 1 updates it. Any other count sends
// nothing.
if (_piezas==0) { 
String _art;
String _monto;
// Only the first local order row is used. With no row, empty article and amount values are sent.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{_la_cuenta.getText()}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_HVC_ADM";
_cmd.Parameters = new Object[]{_sdate+" "+_stime,_la_cuenta.getText(),_art,_monto,_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"insert_hvc");
 }else if(_piezas==1) { 
String _art;
String _monto;
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{_la_cuenta.getText()}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
// This branch reuses _cmd without creating it, so a command object must already exist from an
// earlier insert.
_cmd.Initialize();
_cmd.Name = "update_HVC_ADM";
// The first six values match the insert. Account, warehouse and route are sent again after them.
_cmd.Parameters = new Object[]{_sdate+" "+_stime,_la_cuenta.getText(),_art,_monto,_almacen,_la_ruta,_la_cuenta.getText(),_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"update_hvc");
 }
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
if (_dbr.Tag.equals("piezasrecarga")) { 
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
int _piezas = (int) BA.ObjectToNumber(((Object[])_rows.Get(_i))[(int) BA.ObjectToNumber(_dbr.Columns.Get("COUNT(*)"))]);
Common.LogImpl("343974745",BA.NumberToString(_piezas),0);
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
if (_piezas==0) { 
String _art;
String _monto;
// The recarga path reads local client "1" and reports account "0" instead of the label text.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{"1"}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_HVC_ADM";
_cmd.Parameters = new Object[]{_sdate+" "+_stime,"0",_art,_monto,_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"insert_hvc");
 }else if(_piezas==1) { 
String _art;
String _monto;
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{"1"}));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
_art = _c.GetString("PC_NOART");
_monto = _c.GetString("PC_MONTO");
 }else {
_art = "";
_monto = "";
 }
_cmd.Initialize();
_cmd.Name = "update_HVC_ADM";
// The reported account is "0", but the trailing account value still comes from the label.
_cmd.Parameters = new Object[]{_sdate+" "+_stime,"0",_art,_monto,_almacen,_la_ruta,_la_cuenta.getText(),_almacen,_la_ruta};
_reqmanager._executecommand(_cmd,"update_hvc");
 }
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_dbr.Tag).indexOf("ins_pedidosPendientes_prods_")>-1) { 
subs._logjobdoneresultados(ba,_dbr);
String _tag = BA.ObjectToString(_dbr.Tag);
// The offset 25 from the first "_" (index 3) gives 28, the length of
// "ins_pedidosPendientes_prods_", so the log shows the text after that prefix.
Common.LogImpl("343974789","Cliente2:"+Common.SmartStringFormatter("",_tag.substring(_tag.indexOf("_")+25)),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
// the tag's fourth and fifth "_" fields are the client and the product
String[] _strs = Regex.Split("_",BA.ObjectToString(_dbr.Tag));
// The arguments do not depend on the row, so each returned row repeats the same update. Only rows
// still at PE_ENVIO_OK = 0 change.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO set PE_ENVIO_OK = 1 where PE_CLIENTE = ? and PE_PROID = ? and PE_ENVIO_OK = 0",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_strs[3]),Common.SmartStringFormatter("",_strs[4])}));
 }
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_dbr.Tag).indexOf("ins_abonosPendientes_")>-1) { 
String _tag = BA.ObjectToString(_dbr.Tag);
// The offset 18 from the first "_" (index 3) gives 21, the length of "ins_abonosPendientes_", so
// _s is the client after that prefix.
String _s = _tag.substring(_tag.indexOf("_")+18);
Common.LogImpl("343974808","Cliente2:"+Common.SmartStringFormatter("",_s),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
BA.IterableList _keys = _dbr.Columns.Keys();
int _columnas = _keys.getSize();
for (int _ii = 0;_ii < _columnas;_ii++) {
String _columna = BA.ObjectToString(_keys.Get(_ii));
Common.LogImpl("343974811",BA.ObjectToString(_dbr.Tag)+": "+_columna+": "+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_dbr.Columns.Get(_columna))]),0);
 }
 }
// Runs once after the log loop, even when the result has no rows, and marks every payment of the
// client as sent.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE ABONOS set a_enviado = 1  where a_cliente = ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_s)}));
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_dbr.Tag).indexOf("insert_cliente_")>-1) { 
String _tag = BA.ObjectToString(_dbr.Tag);
// The offset 9 from the first "_" (index 6) gives 15, the length of "insert_cliente_", so _s is
// the new client's id.
String _s = _tag.substring(_tag.indexOf("_")+9);
Common.LogImpl("343974824","Cliente2:"+Common.SmartStringFormatter("",_s),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
BA.IterableList _keys = _dbr.Columns.Keys();
int _columnas = _keys.getSize();
for (int _ii = 0;_ii < _columnas;_ii++) {
String _columna = BA.ObjectToString(_keys.Get(_ii));
Common.LogImpl("343974827",BA.ObjectToString(_dbr.Tag)+": "+_columna+": "+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_dbr.Columns.Get(_columna))]),0);
 }
 }
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE CLIENTE_NUEVO set CN_enviado = 1  where CN_ID_CLIENTE = ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_s)}));
 }
 }
if ((_job._jobname).equals("DBRequest")) { 
dbrequestmanager._dbresult _dbr = _reqmanager._handlejob(_job);
if (BA.ObjectToString(_dbr.Tag).indexOf("insert_cuestionario_")>-1) { 
// Split on "_", "insert_cuestionario_" fills indexes 0 and 1, so the tag needs at least five
// fields for indexes 2 to 4.
String[] _strs = Regex.Split("_",BA.ObjectToString(_dbr.Tag));
Common.LogImpl("343974839",Common.SmartStringFormatter("",_dbr.Tag)+"|"+Common.SmartStringFormatter("",_strs[0]),0);
Common.LogImpl("343974840",""+Common.SmartStringFormatter("",_strs[1]),0);
Common.LogImpl("343974841",""+Common.SmartStringFormatter("",_strs[2]),0);
Common.LogImpl("343974842",""+Common.SmartStringFormatter("",_strs[3]),0);
Common.LogImpl("343974843",""+Common.SmartStringFormatter("",_strs[4]),0);
// the tag carries the client, the question and the answer
String _s = _strs[2];
String _preg = _strs[3];
String _res = _strs[4];
Common.LogImpl("343974847","Cliente2:"+Common.SmartStringFormatter("",_s)+", preg:"+Common.SmartStringFormatter("",_preg)+", res:"+Common.SmartStringFormatter("",_res),0);
BA.IterableList _rows = _dbr.Rows;
int _registros = _rows.getSize();
for (int _i = 0;_i < _registros;_i++) {
Object[] _row = (Object[])_rows.Get(_i);
BA.IterableList _keys = _dbr.Columns.Keys();
int _columnas = _keys.getSize();
for (int _ii = 0;_ii < _columnas;_ii++) {
String _columna = BA.ObjectToString(_keys.Get(_ii));
Common.LogImpl("343974850",BA.ObjectToString(_dbr.Tag)+": "+_columna+": "+BA.ObjectToString(_row[(int) BA.ObjectToNumber(_dbr.Columns.Get(_columna))]),0);
 }
 }
// Marks only the one answer named by client, question and answer, whatever the returned rows hold.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE CUESTIONARIO set Q_ENVIO_OK = 1  where Q_IDCLIENTE = ? and Q_IDPREGUNTA= ? and Q_IDRESPUESTA= ?",Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",_s),Common.SmartStringFormatter("",_preg),Common.SmartStringFormatter("",_res)}));
 }
 }
_job._release();
 }
return "";
}
}
