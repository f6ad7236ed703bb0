package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public adm.keymon.com.mx.dbrequestmanager _reqmanager = null;
public anywheresoftware.b4a.objects.Timer _t1 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cargar = null;
public byte[] _foto1 = null;
public byte[] _foto2 = null;
public String _usuario = "";
public anywheresoftware.b4a.objects.ButtonWrapper _connecta = null;
public anywheresoftware.b4a.objects.ButtonWrapper _subir = null;
public adm.keymon.com.mx.dbrequestmanager._dbcommand _cmd = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_montod = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosc = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_drop = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_efectiva = null;
public anywheresoftware.b4a.objects.ButtonWrapper _busca = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cuantosn = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_porvisitar = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_ruta = null;
public String _almacen = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _img2 = null;
public String _cuantos_pedidosc = "";
public String _cuantos_pedido = "";
public String _cuantos_noventa = "";
public anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
public String _paso = "";
public anywheresoftware.b4a.objects.ButtonWrapper _nuevo = null;
public anywheresoftware.b4a.objects.LabelWrapper _s_cc = null;
public anywheresoftware.b4a.objects.LabelWrapper _s_cp = null;
public anywheresoftware.b4a.objects.LabelWrapper _s_ch = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pb2 = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _pb1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_p_1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_p_2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_p_3 = null;
public String _carga = "";
public String _porcentaje = "";
public anywheresoftware.b4a.objects.ButtonWrapper _resumen = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cuantost = null;
public int[] _batterystatus = null;
public String _lpt = "";
public String _steyin = "";
public String _steyout = "";
public String _sdate = "";
public String _stime = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_mandainfo = null;
public String _userpiezas = "";

/**
 * This uploads every pending local record (GPS, barcodes, notes, new clients, orders, no-sale
 * visits, photos, geofence and face history) as dbrequestmanager commands, then starts T1. It
 * always returns "".
 */
public String  _subir_click() throws Exception{
_carga = "SUBIR";
// p_mandainfo is stretched to the page size and brought to the front last, so it covers the page
// while the upload runs.
_p_mandainfo.setWidth(_root.getWidth());
_p_mandainfo.setHeight(_root.getHeight());
_p1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// center p1 inside p_mandainfo
_p1.setLeft((int) (_p_mandainfo.getWidth() / 2.0 - _p1.getWidth() / 2.0));
_p1.setTop((int) (_p_mandainfo.getHeight() / 2.0 - _p1.getHeight() / 2.0));
_p_mandainfo.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p1.BringToFront();
_p_mandainfo.BringToFront();
// The action buttons are hidden so that no other action or second upload can start from this page
// during the send.
_nuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_busca.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_l_p_1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_s_cc.setVisible(anywheresoftware.b4a.keywords.Common.False);
_l_p_3.setVisible(anywheresoftware.b4a.keywords.Common.False);
_s_ch.setVisible(anywheresoftware.b4a.keywords.Common.False);
_pb1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_resumen.setVisible(anywheresoftware.b4a.keywords.Common.False);
_l_p_2.setText(BA.ObjectToCharSequence("Envio de Pedidos"));
_l_p_3.setText(BA.ObjectToCharSequence("Envio de Pedidos"));
_s_ch.setText(BA.ObjectToCharSequence("EN PROCESO"));
_s_cp.setText(BA.ObjectToCharSequence("EN PROCESO"));
// Both progress bars restart at 0 for this upload.
_pb1.setProgress((int) (0));
_pb2.setProgress((int) (0));
_paso = BA.NumberToString(1);
// _paso is set to "1" on the line above, so this switch always enters case 0.
switch (BA.switchObjectToInt(_paso,BA.NumberToString(1))) {
case 0: {
// Order matters here. Products named "N/A" are removed first, so the next delete also drops client
// headers whose only lines were those products.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("delete from PEDIDO WHERE PE_PRONOMBRE = ? ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("N/A")}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE not In (select PE_CLIENTE from pedido)");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
// This expects usuarioa to hold at least one row, and only the first row's USUARIO is used.
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select HGDATE, HGLAT, HGLON from HIST_GPS"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
// A new command object is built for each row before being handed to _executecommand.
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "UPDATE_ADM_ACTUAL2_GPS";
// The same screen totals, warehouse and route are sent with every GPS row; only HGLAT and HGLON
// change per row. _batterystatus must already hold at least one element.
_cmd.Parameters = new Object[]{(Object)(_l_montod.getText()),(Object)(_l_cuantost.getText()),(Object)(_l_cuantosc.getText()),(Object)(_l_porvisitar.getText()),(Object)(_c.GetString("hglat")),(Object)(_c.GetString("hglon")),(Object)(_batterystatus[(int) (0)]),(Object)(_lpt),(Object)(_steyin),(Object)(_steyout),(Object)(_almacen),(Object)(_l_ruta.getText())};
_reqmanager._executecommand(_cmd,"update_gps");
 }
};
 };
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CODIGOKMTS, CODIGOB, LAT, LON FROM HIST_CODIGO_BARRAS"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_QR_2_ADM";
// The parameter order is LON then LAT, and it must match the placeholders of the server command
// "insert_QR_2_ADM".
_cmd.Parameters = new Object[]{(Object)(_c.GetString("CODIGOKMTS")),(Object)(_c.GetString("CODIGOB")),(Object)(_c.GetString("LON")),(Object)(_c.GetString("LAT")),(Object)(_almacen),(Object)(_l_ruta.getText())};
_reqmanager._executecommand(_cmd,"ins_QR");
 }
};
 };
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CAT_CL_NUM_SERIEFISICO, CAT_CL_CODIGO, CAT_CL_LONG, CAT_CL_LAT, CAT_CL_FOTO FROM kmt_info where CAT_CL_NUM_SERIEFISICO IS NOT NULL"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
// The photo blob is read into _foto1 for each row.
_foto1 = _c.GetBlob("CAT_CL_FOTO");
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_QR_ADM";
// The order is longitude before latitude here too, matching "insert_QR_ADM".
_cmd.Parameters = new Object[]{(Object)(_c.GetString("CAT_CL_NUM_SERIEFISICO")),(Object)(_c.GetString("CAT_CL_CODIGO")),(Object)(_c.GetString("CAT_CL_LONG")),(Object)(_c.GetString("CAT_CL_LAT")),(Object)(_almacen),(Object)(_l_ruta.getText())};
_reqmanager._executecommand(_cmd,"ins_QR");
 }
};
 };
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT * FROM PAGARES"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pagares_ADM";
// The route is looked up from the client through subs._traeruta2 rather than read from a PAGARES
// column.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PA_ALMACEN")),(Object)(subs._traeruta2(ba,_c.GetString("PA_CLIENTE"))),(Object)(_c.GetString("PA_FECHA")),(Object)(_c.GetString("PA_CAPTURA")),(Object)(_c.GetString("PA_MONTO")),(Object)(_c.GetString("PA_USUARIO")),(Object)(_c.GetString("PA_CLIENTE"))};
_reqmanager._executecommand(_cmd,"ins_pagares");
 }
};
 };
_c.Close();
anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// new clients are read from the starter service database
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT CN_ID, CN_FECHA , CN_USER, CN_LAT, CN_LON, CN_NOMBRE, CN_DIRECCION, CN_FOTO, CN_ALMACEN, CN_RUTA, CN_GIRO, CN_SOLICITA FROM CLIENTES_NUEVOS"));
if (_c.getRowCount()>0) { 
// _dia is declared once for the whole loop, so on a Sunday (day 1) no case matches and it stays ""
// for every row.
String _dia = "";
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
// weekday name of today; Sunday keeps the previous value
switch (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())) {
case 2: {
_dia = "LUNES";
 break; }
case 3: {
_dia = "MARTES";
 break; }
case 4: {
_dia = "MIERCOLES";
 break; }
case 5: {
_dia = "JUEVES";
 break; }
case 6: {
_dia = "VIERNES";
 break; }
case 7: {
_dia = "SABADO";
 }
}
;
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_clientesnuevos_ADM2";
// Every new client is sent with the fixed status "En espera" and today's weekday name, not the
// capture date's.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("CN_ID")),(Object)(_c.GetString("CN_FECHA")),(Object)(_c.GetString("CN_USER")),(Object)(_c.GetString("CN_LAT")),(Object)(_c.GetString("CN_LON")),(Object)(_c.GetString("CN_NOMBRE")),(Object)(_c.GetString("CN_DIRECCION")),(Object)(_almacen),(Object)(_c.GetString("CN_RUTA")),(Object)("En espera"),(Object)(_c.GetString("CN_GIRO")),(Object)(_dia),(Object)(_c.GetString("CN_SOLICITA"))};
_reqmanager._executecommand(_cmd,"inst_clientesn");
 }
};
 };
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT, PC_COSTO_SIN, PC_RUTA, PC_ALMACEN, PC_FACTURA FROM PEDIDO_CLIENTE WHERE PC_CLIENTE <> '1' "));
// The count cursor is opened before the upload loop and read only after _c is closed. It compares
// PC_CLIENTE with the number 1, while the row query compares it with the text '1'.
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT COUNT(*) as CUANTOS_PEDIDOSC FROM PEDIDO_CLIENTE WHERE PC_CLIENTE <> 1 "));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pedidos_ADM";
_c.GetString("PC_NOART");
_c.GetString("PC_MONTO");
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PC_CLIENTE")),(Object)(_c.GetString("PC_FECHA")),(Object)(_c.GetString("PC_USER")),(Object)(_c.GetString("PC_NOART")),(Object)(_c.GetString("PC_MONTO")),(Object)(_c.GetString("PC_LON")),(Object)(_c.GetString("PC_LAT")),(Object)(_almacen),(Object)(subs._traeruta2(ba,_c.GetString("PC_CLIENTE"))),(Object)(_c.GetString("PC_COSTO_SIN")),(Object)(_c.GetString("PC_FACTURA"))};
_reqmanager._executecommand(_cmd,"ins_pedidos");
anywheresoftware.b4a.keywords.Common.LogImpl("349610914",">>>>>>  INSERT PEDIDO_CLIENTE",0);
 }
};
 };
_c.Close();
_d.setPosition((int) (0));
// The pending client-order total is kept as text and parsed later for the progress step.
_cuantos_pedidosc = _d.GetString("CUANTOS_PEDIDOSC");
_d.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT PE_TIPOPAGO, PE_COMENTARIO, PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO, PE_CANTC, PE_BCAJAS FROM PEDIDO WHERE PE_FOLIO <> 'RECARGA'"));
// This count covers every PEDIDO row, including RECARGA folios that the upload above leaves out,
// and it feeds _porcentaje.
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT COUNT(*) as CUANTOS_PEDIDO FROM PEDIDO"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_pedido2_ADM";
anywheresoftware.b4a.keywords.Common.LogImpl("349610931",_c.GetString("PE_CEDIS")+", "+_almacen+", "+_c.GetString("PE_COSTO_TOT")+", "+_c.GetString("PE_COSTOU")+", "+_c.GetString("PE_CANT")+", "+_c.GetString("PE_PRONOMBRE")+", "+_c.GetString("PE_PROID")+", "+_c.GetString("PE_CLIENTE")+", "+_c.GetString("PE_FECHA")+", "+_c.GetString("PE_USUARIO")+", "+subs._traeruta2(ba,_c.GetString("PE_CLIENTE"))+", "+_c.GetString("PE_COSTO_SIN")+", "+_c.GetString("PE_DESC")+", "+_c.GetString("PE_FOLIO")+", "+_almacen,0);
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PE_CEDIS")),(Object)(_almacen),(Object)(_c.GetString("PE_COSTO_TOT")),(Object)(_c.GetString("PE_COSTOU")),(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_PROID")),(Object)(_c.GetString("PE_CLIENTE")),(Object)(_c.GetString("PE_FECHA")),(Object)(_c.GetString("PE_USUARIO")),(Object)(subs._traeruta2(ba,_c.GetString("PE_CLIENTE"))),(Object)(_c.GetString("PE_COSTO_SIN")),(Object)(_c.GetString("PE_DESC")),(Object)(_c.GetString("PE_FOLIO")),(Object)(_c.GetString("PE_CANTC")),(Object)(_c.GetString("PE_BCAJAS")),(Object)(_c.GetString("PE_TIPOPAGO")),(Object)(_c.GetString("PE_COMENTARIO"))};
// The tag is built per row as "ins_pedidosPendientes_prods_<cliente>_<proid>", so each product
// response can be told apart.
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_prods_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+"_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID"))));
 }
};
 };
_c.Close();
_d.setPosition((int) (0));
_cuantos_pedido = _d.GetString("CUANTOS_PEDIDO");
_d.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT  NV_CLIENTE,NV_FECHA,NV_USER,NV_MOTIVO,NV_COMM,NV_LAT,NV_LON FROM NOVENTA"));
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT  COUNT(*) AS CUANTOS_NOVENTA FROM NOVENTA"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_noventa_ADM";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("NV_CLIENTE")),(Object)(_c.GetString("NV_FECHA")),(Object)(_c.GetString("NV_USER")),(Object)(_c.GetString("NV_MOTIVO")),(Object)(_c.GetString("NV_COMM")),(Object)(_c.GetString("NV_LAT")),(Object)(_c.GetString("NV_LON")),(Object)(_almacen),(Object)(subs._traeruta2(ba,_c.GetString("NV_CLIENTE")))};
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
 };
_c.Close();
_d.setPosition((int) (0));
_cuantos_noventa = _d.GetString("CUANTOS_NOVENTA");
_d.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT * FROM FOTOINICIAL"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
// Both photo blobs are sent as raw byte arrays, alongside the text columns.
_foto1 = _c.GetBlob("FOTO");
_foto2 = _c.GetBlob("FOTO2");
_cmd.Initialize();
_cmd.Name = "insert_foto_ADM";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("RUTAA")),(Object)(_c.GetString("USUARIO")),(Object)(_c.GetString("LONGITUD")),(Object)(_c.GetString("ALMACEN")),(Object)(_c.GetString("FECHAHORA")),(Object)(_c.GetString("LATITUD")),(Object)(_foto1),(Object)(_foto2)};
_reqmanager._executecommand(_cmd,"inst_FOTO");
 }
};
 };
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select HGCLIENTE, HGDATE, HGLAT, HGLON from HIST_GEOCERCA"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_geocerca_ADM";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("HGCLIENTE")),(Object)(_c.GetString("HGDATE")),(Object)(_c.GetString("HGLAT")),(Object)(_c.GetString("HGLON"))};
// This uses the same "inst_noventa" tag as the NOVENTA insert, so anything that dispatches on the
// tag handles these responses alike.
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
 };
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select HFCLIENTE, HFALIAS,HFRUTA,HFALMACEN from HIST_FACE"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_face_like_ADM";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("HFCLIENTE")),(Object)(_c.GetString("HFALIAS")),(Object)(_c.GetString("HFRUTA")),(Object)(_c.GetString("HFALMACEN"))};
// This also shares the "inst_noventa" tag.
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
 };
_c.Close();
// T1 is re-initialized with a 30000 ms (30 s) interval and started only after every upload command
// has been queued.
_t1.Initialize(ba,"T1",(long) (30000));
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sdate = "";
_stime = "";
// This sets the process-wide date format, so later DateTime.Date calls elsewhere also produce
// MM/dd/yyyy.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_ADM";
// _sdate and _stime are joined with no separator, so the time digits follow the four-digit year
// directly.
_cmd.Parameters = new Object[]{(Object)(_usuario),(Object)(_l_ruta.getText()),(Object)(_sdate+_stime),(Object)(_l_porvisitar.getText()),(Object)(_l_drop.getText()),(Object)(_l_efectiva.getText()),(Object)(_l_cuantosc.getText()),(Object)(_l_cuantosn.getText()),(Object)(_l_montod.getText()),(Object)("ENVIO"),(Object)(_almacen)};
// The drop summary also goes out under the "inst_noventa" tag.
_reqmanager._executecommand(_cmd,"inst_noventa");
_img2.setVisible(anywheresoftware.b4a.keywords.Common.True);
// progress step per uploaded record
_porcentaje = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(100.0/((double)(Double.parseDouble(_cuantos_noventa))+(double)(Double.parseDouble(_cuantos_pedido))+(double)(Double.parseDouble(_cuantos_pedidosc))+1.0)));
// The toast is skipped only when starter._marcacel equals that exact brand string.
if ((starter._marcacel).equals("Sony") == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias "+_l_ruta.getText()),anywheresoftware.b4a.keywords.Common.True);
 };
// This asks the server for piece data for every client order. Each response arrives under the tag
// "piezas".
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE <> 01"));
if (_c.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
for (int _i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_c.setPosition(_i);
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_piezas_ADM";
_cmd.Parameters = new Object[]{(Object)(_c.GetString("PC_CLIENTE")),(Object)(_almacen),(Object)(_l_ruta.getText())};
// _userpiezas is overwritten on each row, so after the loop it holds the last client's id.
_userpiezas = _c.GetString("PC_CLIENTE");
_reqmanager._executequery(_cmd,(int) (0),"piezas");
 }
};
 };
 };
 }
return "";
}
}
