package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.sql.SQL;

// Sends pending orders, abonos and new clients to the server, asks for pieces and opens PDFs.
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public dbrequestmanager _reqmanager = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public SQL _skmt = null;
    public String _usuario = "";
    public SQL.CursorWrapper _c = null;
    public LabelWrapper _la_cuenta = null;
    public LabelWrapper _l_total = null;
    public String _almacen = "";
    public String _la_ruta = "";
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _f = null;

    /**
     * Queues every unsent row: order headers (PC_ENVIO_OK = 0), order lines (PE_ENVIO_OK not 1),
     * abonos and new clients (enviado null). Nothing runs for user "KMTS1". Rows are not marked
     * sent here; each command is only handed to the request manager with a tag.
     */
    public String  _mandapendientes() throws Exception{
Common.LogImpl("343712514",">>>>>>>  MANDA PENDIENTES",0);
if (!_usuario.equals("KMTS1")) { 
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT * FROM PEDIDO_CLIENTE where PC_ENVIO_OK = 0")));
Common.LogImpl("343712519","Pedido_Cliente PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
// last order header's article count and amount, logged with every order line below
String noart = "";
String monto = "";
if (_c.getRowCount()>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_c.getRowCount()-1);
// With zero rows the surrounding count check already skips the loop, so the limit never goes below
// -1.
for (int i = 0; i <= limit16 ; i = i + step16 ) {
_c.setPosition(i);
Common.LogImpl("343712523",Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_FECHA")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_ENVIO_OK")))+"|",0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedidos_ADM";
// The almacen comes from subs._traealmacen and the route from the main page's route label at send
// time. Neither is taken from the stored row.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PC_CLIENTE")),(Object)(_c.GetString("PC_FECHA")),(Object)(_c.GetString("PC_USER")),(Object)(_c.GetString("PC_NOART")),(Object)(_c.GetString("PC_MONTO")),(Object)(_c.GetString("PC_LON")),(Object)(_c.GetString("PC_LAT")),(Object)(subs._traealmacen(ba)),(Object)(b4xpages._mainpage(ba)._principal._l_ruta.getText()),(Object)(_c.GetString("PC_COSTO_SIN")),(Object)(_c.GetString("PC_FACTURA"))};
noart = _c.GetString("PC_NOART");
monto = _c.GetString("PC_MONTO");
// The tag carries the client id, so two pending headers of the same client share one tag.
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_head_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE"))));
 }
};
 };
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT PE_ENVIO_OK, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO, PE_CANTC, PE_BCAJAS, PE_TIPOPAGO, PE_COMENTARIO FROM PEDIDO where PE_ENVIO_OK <> 1")));
Common.LogImpl("343712537","Pedido PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step31 = 1;
final int limit31 = (int) (_c.getRowCount()-1);
for (int i = 0; i <= limit31 ; i = i + step31 ) {
_c.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedido2_ADM";
// PE_CEDIS fills both of the first two parameters. The route comes from subs._traeruta2 for this
// line's client, not from PE_RUTA, although the log below prints PE_RUTA. The order must match
// what insert_pedido2_ADM expects.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PE_CEDIS")),(Object)(_c.GetString("PE_CEDIS")),(Object)(_almacen),(Object)(_c.GetString("PE_COSTO_TOT")),(Object)(_c.GetString("PE_COSTOU")),(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_PROID")),(Object)(_c.GetString("PE_CLIENTE")),(Object)(_c.GetString("PE_FECHA")),(Object)(_c.GetString("PE_USUARIO")),(Object)(subs._traeruta2(ba,_c.GetString("PE_CLIENTE"))),(Object)(_c.GetString("PE_COSTO_SIN")),(Object)(_c.GetString("PE_DESC")),(Object)(_c.GetString("PE_FOLIO")),(Object)(_c.GetString("PE_CANTC")),(Object)(_c.GetString("PE_BCAJAS")),(Object)(_c.GetString("PE_TIPOPAGO")),(Object)(_c.GetString("PE_COMENTARIO"))};
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_prods_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+"_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID"))));
// noart and monto hold the values of the last PEDIDO_CLIENTE row from the loop above, not of this
// line's order. Every line logs the same pair, and both stay empty when there were no pending
// headers.
Common.LogImpl("343712546",">>>>  INS_PEDIDO= "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CEDIS")))+","+Common.SmartStringFormatter("",(Object)(_almacen))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_TOT")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTOU")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CANT")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PRONOMBRE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FECHA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_USUARIO")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_RUTA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_SIN")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_DESC")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FOLIO")))+", "+Common.SmartStringFormatter("",(Object)(noart))+", "+Common.SmartStringFormatter("",(Object)(monto)),0);
}
};
 };
SQL.CursorWrapper abonoCount = new SQL.CursorWrapper();
// Abonos and new clients are read through the main page's connection, not this class's _skmt.
abonoCount = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT * from ABONOS where a_enviado is null")));
Common.LogImpl("343712554",BA.NumberToString(abonoCount.getRowCount()),0);
if (abonoCount.getRowCount()>0) { 
{
final int step56 = 1;
final int limit56 = (int) (abonoCount.getRowCount()-1);
for (int i = 0; i <= limit56 ; i = i + step56 ) {
abonoCount.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_abono_ADM";
_cmd.Parameters = new Object[]{(Object)(abonoCount.GetString("a_usuario")),(Object)(abonoCount.GetString("a_ruta")),(Object)(abonoCount.GetString("a_cliente")),(Object)(abonoCount.GetString("a_abono")),(Object)(abonoCount.GetString("a_fecha")),(Object)(_almacen)};
_reqmanager._executecommand(_cmd,"ins_abonosPendientes_"+Common.SmartStringFormatter("",(Object)(abonoCount.GetString("a_cliente"))));
Common.LogImpl("343712563","ins_abonosPendientes_"+Common.SmartStringFormatter("",(Object)(abonoCount.GetString("a_cliente"))),0);
 }
};
 };
abonoCount.Close();
SQL.CursorWrapper clienteNuevo = new SQL.CursorWrapper();
clienteNuevo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT * from CLIENTE_NUEVO where CN_enviado is null")));
SQL.CursorWrapper almacenCursor = new SQL.CursorWrapper();
almacenCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT ID_ALMACEN from CAT_ALMACEN")));
// Every new client is sent with the ID_ALMACEN of the first CAT_ALMACEN row, so that table needs
// at least one row whenever CLIENTE_NUEVO has unsent entries.
almacenCursor.setPosition((int) (0));
if (clienteNuevo.getRowCount()>0) { 
{
final int step71 = 1;
final int limit71 = (int) (clienteNuevo.getRowCount()-1);
for (int i = 0; i <= limit71 ; i = i + step71 ) {
clienteNuevo.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_cliente_ADM";
// The route is read from the main page's route label once per client, at send time.
_cmd.Parameters = new Object[]{(Object)(clienteNuevo.GetString("CN_ID_CLIENTE")),(Object)(clienteNuevo.GetString("CN_NOMBRE")),(Object)(b4xpages._mainpage(ba)._principal._l_ruta.getText()),(Object)(almacenCursor.GetString("ID_ALMACEN"))};
_reqmanager._executecommand(_cmd,"insert_cliente_"+Common.SmartStringFormatter("",(Object)(clienteNuevo.GetString("CN_ID_CLIENTE"))));
Common.LogImpl("343712580","insert_cliente_"+Common.SmartStringFormatter("",(Object)(clienteNuevo.GetString("CN_ID_CLIENTE"))),0);
 }
};
Common.LogImpl("343712582","si lo hice",0);
 };
// These cursors are closed only inside the user check, the same branch that opened them.
clienteNuevo.Close();
almacenCursor.Close();
 };
return "";
}
/**
 * Recarga variant. It sends only headers with PC_CLIENTE = 1, with client "0" and the route from
 * kmt_info, then only lines whose PE_FOLIO is 'RECARGA'. Abonos and new clients are not sent. It
 * does nothing for user "KMTS1".
 */
public String  _mandapendientesrecarga() throws Exception{
Common.LogImpl("343778050",">>>>>>>  MANDA PENDIENTES",0);
if (!_usuario.equals("KMTS1")) { 
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info")));
// The route is taken from the first kmt_info row, so that table must hold one whenever pending
// headers exist.
_f.setPosition((int) (0));
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT * FROM PEDIDO_CLIENTE where PC_ENVIO_OK = 0 AND PC_CLIENTE = 1")));
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT * FROM PEDIDO_CLIENTE where PC_ENVIO_OK = 0 AND PC_CLIENTE = 1")));
Common.LogImpl("343778058","Pedido_Cliente PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
String noart = "";
String monto = "";
if (_c.getRowCount()>0) { 
{
final int step21 = 1;
final int limit21 = (int) (_c.getRowCount()-1);
for (int i = 0; i <= limit21 ; i = i + step21 ) {
_c.setPosition(i);
Common.LogImpl("343778062",Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_FECHA")))+"|"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_ENVIO_OK")))+"|",0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedidos_ADM";
// The first parameter replaces PC_CLIENTE with "0". The tag below still uses the stored
// PC_CLIENTE.
_cmd.Parameters = new Object[]{(Object)("0"),(Object)(_c.GetString("PC_FECHA")),(Object)(_c.GetString("PC_USER")),(Object)(_c.GetString("PC_NOART")),(Object)(_c.GetString("PC_MONTO")),(Object)(_c.GetString("PC_LON")),(Object)(_c.GetString("PC_LAT")),(Object)(subs._traealmacen(ba)),(Object)(_f.GetString("CAT_CL_RUTA")),(Object)(_c.GetString("PC_COSTO_SIN")),(Object)(_c.GetString("PC_FACTURA"))};
noart = _c.GetString("PC_NOART");
monto = _c.GetString("PC_MONTO");
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_head_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE"))));
 }
};
 };
// _f is closed only after the header loop, because each header reads CAT_CL_RUTA from it.
_f.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery("SELECT PE_ENVIO_OK, PE_CEDIS, PE_COSTO_TOT, PE_COSTOU, PE_CANT, PE_PRONOMBRE, PE_PROID, PE_CLIENTE, PE_FECHA, PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO, PE_CANTC, PE_BCAJAS FROM PEDIDO where PE_ENVIO_OK <> 1 AND PE_FOLIO = 'RECARGA'")));
Common.LogImpl("343778076","Pedido PENDIENTE: "+Common.SmartStringFormatter("",(Object)(_c.getRowCount())),0);
if (_c.getRowCount()>0) { 
{
final int step42 = 1;
final int limit42 = (int) (_c.getRowCount()-1);
for (int i = 0; i <= limit42 ; i = i + step42 ) {
_c.setPosition(i);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "insert_pedido3_ADM";
// The client is always sent as "0", the folio as "ABORDO" and a trailing "RECARGA", whatever the
// local row holds. The position of each value must match insert_pedido3_ADM.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PE_CEDIS")),(Object)(_almacen),(Object)(_c.GetString("PE_COSTO_TOT")),(Object)(_c.GetString("PE_COSTOU")),(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_PROID")),(Object)("0"),(Object)(_c.GetString("PE_FECHA")),(Object)(_c.GetString("PE_USUARIO")),(Object)(_c.GetString("PE_RUTA")),(Object)(_c.GetString("PE_COSTO_SIN")),(Object)(_c.GetString("PE_DESC")),(Object)("ABORDO"),(Object)(_c.GetString("PE_CANTC")),(Object)(_c.GetString("PE_BCAJAS")),(Object)("RECARGA")};
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_prods_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+"_"+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID"))));
// The log shows the stored PE_FOLIO and PE_CLIENTE, not the "ABORDO" and "0" actually sent.
Common.LogImpl("343778085",">>>>  INS_PEDIDO= "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CEDIS")))+","+Common.SmartStringFormatter("",(Object)(_almacen))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_TOT")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTOU")))+","+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CANT")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PRONOMBRE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FECHA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_USUARIO")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_RUTA")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_COSTO_SIN")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_DESC")))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("PE_FOLIO")))+", "+Common.SmartStringFormatter("",(Object)(noart))+", "+Common.SmartStringFormatter("",(Object)(monto)),0);
}
};
 };
 };
return "";
}
public String  _mandapiezas() throws Exception{
if (_l_total.getText()!= null || !_l_total.getText().equals("null")) { 
// Only the existence of a header for the account matters here; the row itself is not read.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{_la_cuenta.getText()})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
Common.LogImpl("343909127",_la_cuenta.getText()+", "+_almacen+", "+_la_ruta,0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "select_piezas_ADM";
_cmd.Parameters = new Object[]{(Object)(_la_cuenta.getText()),(Object)(_almacen),(Object)(_la_ruta)};
// The answer arrives asynchronously under the tag "piezas". Its handler decides what to do with
// the pieces.
_reqmanager._executequery(_cmd,(int) (0),"piezas");
 };
 };
return "";
}
public String  _mandapiezasrecarga() throws Exception{
if (_l_total.getText()!= null || !_l_total.getText().equals("null")) { 
// The local lookup uses client "1", the recarga header, but the server query still sends the
// account label's text.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ?",new String[]{"1"})));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
Common.LogImpl("343843591",_la_cuenta.getText()+", "+_almacen+", "+_la_ruta,0);
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "select_piezas_ADM";
_cmd.Parameters = new Object[]{(Object)(_la_cuenta.getText()),(Object)(_almacen),(Object)(_la_ruta)};
// Same server command as _mandapiezas, told apart only by the tag "piezasrecarga".
_reqmanager._executequery(_cmd,(int) (0),"piezasrecarga");
 };
 };
return "";
}
public String  _nuevo_click() throws Exception{
b4xpages._showpage(ba,"NuevoCliente");
return "";
}
/**
 * Opens the file at _path in a PDF viewer, handing it over as a URI built by the starter's file
 * provider.
 */
public String  _openpdf(String _path) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize(_i.ACTION_VIEW,"");
// The data URI is set before the component and type.
starter._ffileprovider._setfileuriasintentdata(_i,_path);
// forces the system chooser
_i.SetComponent("android/com.android.internal.app.ResolverActivity");
_i.SetType("application/pdf");
Common.StartActivity(ba,_i.getObject());
return "";
}
}
