/*
 * Runs the order-entry page for one selected product: it checks whether the current client may buy
 * the product, and it writes order lines into the local SQLite database. When the page appears,
 * b4xpage_appear loads the product named in PROID, reads the warehouse, the client's history and
 * any promotion caps, and puts the largest allowed quantity in l_bodega. The guardar, terminar and
 * nopromo handlers check the typed quantity against that limit, insert PEDIDO rows, lower stock
 * and go back to "Productos" or "Cliente". Almost every query uses the main page's _skmt
 * connection and is scoped to the single client in cuentaa and the user in usuarioa. The handlers
 * depend on labels and string fields that b4xpage_appear fills in, so it must run before any of
 * them.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can call this page's subs by name through callSub; all
 * per-page state lives in the public fields that _class_globals creates.
 */
public class c_pedidos extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	
	/**
	 * Static, so the name-to-method table is loaded by the first instance in innerInitialize and
	 * then reused by every later instance.
	 */
	private static HashMap<String, Method> htSubs;

/**
 * Root view that b4xpage_created fills with the "pedido" layout; the label, button and image
 * fields below are bound from that layout.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.gps.GPS _g = null;
/**
 * Internal storage directory, set in b4xpage_created; it holds the kmt.db copy and the 1.jpg
 * product image that b4xpage_appear writes.
 */
public String _ruta = "";
/**
 * This page's own handle on kmt.db, opened in b4xpage_appear only when not yet initialized; every
 * query shown runs on the main page's _skmt.
 */
public anywheresoftware.b4a.sql.SQL _skmt = null;
public anywheresoftware.b4a.objects.Timer _t3 = null;
public anywheresoftware.b4a.phone.Phone _p = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
/**
 * General cursor reused in sequence by many queries; each setObject replaces the previous result,
 * so a value must be read before the next query is assigned.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _e = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _f = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _h = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cc = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _dd = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_tipo = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_sub = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_marca = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_desc = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_precio = null;
/**
 * Holds the largest quantity the user may enter; guardar, terminar and nopromo parse it and
 * compare the typed quantity with it. It starts as the product stock and, for PROMOS items, is
 * replaced by the promotion cap.
 */
public anywheresoftware.b4a.objects.LabelWrapper _l_bodega = null;
public anywheresoftware.b4a.objects.EditTextWrapper _cantidad = null;
public anywheresoftware.b4a.objects.ButtonWrapper _guardar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _terminar = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _img_prod = null;
/**
 * Raw product image bytes from CAT_GP_IMG; b4xpage_appear writes them to 1.jpg so they can be
 * loaded as a bitmap.
 */
public byte[] _img_paso = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_proid = null;
public String _clie_id = "";
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
public anywheresoftware.b4a.objects.LabelWrapper _t_venta = null;
/**
 * Read from CAT_GP_STS. For a PROMOS product it is the per-unit number of ordered pieces required
 * among components priced above 1; the handlers multiply it by the quantity before comparing.
 */
public String _promo_c = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _i_fotol = null;
public anywheresoftware.b4a.objects.ButtonWrapper _desc_promo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _nopromo = null;
/**
 * Sum of pe_cant over the client's lines for components priced above 1, compared with _promo_c;
 * b4xpage_appear resets it to "0".
 */
public String _tot_art_promo = "";
public String _cambio = "";
public String _costo_tot = "";
/**
 * ID of the first CAT_ALMACEN row; it is used as PE_CEDIS of plain sale lines and is copied into
 * pedido_cliente and INVENT_X_ENVIAR.
 */
public String _almacen = "";
/**
 * Read from CAT_GP_IMP2 and stored as PE_COSTO_SIN on plain sale lines.
 */
public String _preciosin = "";
public String _cl_ruta = "";
public anywheresoftware.b4a.sql.SQL.CursorWrapper _d = null;
/**
 * Like _tot_art_promo, but for TIPO 1 components priced 0, 0.01 or 1; compared with _promo_cr.
 */
public String _tot_art_promor = "";
/**
 * Read from CAT_GP_IMP1; the per-unit number of required pieces among the low-priced TIPO 1
 * components, multiplied by the quantity in the handlers.
 */
public String _promo_cr = "";
/**
 * Remaining allowance, equal to CAT_PA_MAXPROMCLIE minus the client's past quantity in _hccp_cant.
 */
public String _total_promo = "";
/**
 * The client's past quantity for this product. It is taken from HIST_CLIENTE_CANT_PROMOS and then
 * replaced by the HIST_VENTAS sum before the cap is computed.
 */
public String _hccp_cant = "";
public com.rootsoft.togglelibrary.ToggleLibrary _tgl = null;
/**
 * Unit price of the TIPO 0 component being inserted inside the component loops.
 */
public String _precio_cero = "";
/**
 * The HIST_CLIENTE_CANT_PROMOS quantity as text; the PROUNI1 rule in b4xpage_appear compares it
 * with "1".
 */
public String _bonsabor = "";
/**
 * Count of the client's PEDIDO lines whose product has CAT_GP_CLASIF equal to this product's name;
 * the PROUNI1 rule needs it to be nonzero.
 */
public String _bonsabor2 = "";
public adm.keymon.com.mx.dbrequestmanager._dbcommand _cmd = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_pedido = null;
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
/**
 * Resumable answer to the page's close request; its first step shows the warning and completes
 * with false, so a close request does not close the page.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_pedidos parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_pedidos parent;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // State -1 finishes with a null result; state 0 sets -1 first, so a second resume would end
    // the sub instead of repeating the dialog.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Presione Boton Terminar."),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
// The page may only be left through the terminar button
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
return;
            }
        }
    }
}
/**
 * Loads the product from PROID, rejects it if the client already has it or is not eligible for the
 * promotion, sets the quantity limit, shows the image and the client's running total, and shows
 * the entry controls.
 */
public String  _b4xpage_appear() throws Exception{
_tgl.Initialize(ba);
// Both values reset to "0" so a product that is not PROMOS never carries over eligibility counts
// from the previous product.
_bonsabor = BA.NumberToString(0);
_bonsabor2 = BA.NumberToString(0);
// With GPS off the user gets a toast and the location settings screen, but loading continues
// anyway; GPS coordinates are later stored in pedido_cliente.
if (anywheresoftware.b4a.keywords.Common.Not(_starter._gps.getGPSEnabled())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(_starter._gps.getLocationSettingsIntent()));
 };
_cantidad.setText(BA.ObjectToCharSequence(""));
// Only the first CAT_ALMACEN row is read; setPosition(0) followed by GetString needs at least one
// row in the table.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN")));
_c.setPosition((int) (0));
_almacen = _c.GetString("ID_ALMACEN");
_c.Close();
_i_fotol.setVisible(anywheresoftware.b4a.keywords.Common.False);
_sb.Initialize();
// The address pinged is the PING setting of CAT_VARIABLES, or 203.0.113.10 when there is none.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select ifnull(max(CAT_VA_VALOR), ?) as IP from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",new String[]{"203.0.113.10","PING"})));
_c.setPosition((int) (0));
// Runs a single ping with a one-second timeout; its output is collected in _sb.
_p.Shell("ping -c1 -W1 "+_c.GetString("IP"),(String[])(anywheresoftware.b4a.keywords.Common.Null),(java.lang.StringBuilder)(_sb.getObject()),(java.lang.StringBuilder)(anywheresoftware.b4a.keywords.Common.Null));
_c.Close();
// Opens the page's own kmt.db connection only the first time, since b4xpage_appear runs on every
// appearance.
if (anywheresoftware.b4a.keywords.Common.Not(_skmt.IsInitialized())) { 
_skmt.Initialize(_ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);
 };
// The product is the CAT_GUNAPROD row whose name is listed in PROID; if several match, only the
// first row is shown.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_DEV  from CAT_GUNAPROD where CAT_GP_NOMBRE In (Select PDESC from PROID)")));
_c.setPosition((int) (0));
_l_proid.setText(BA.ObjectToCharSequence(_c.GetString("CAT_GP_ID")));
_l_tipo.setText(BA.ObjectToCharSequence(_c.GetString("CAT_GP_TIPO")));
_l_sub.setText(BA.ObjectToCharSequence(_c.GetString("CAT_GP_SUBTIPO")));
_l_marca.setText(BA.ObjectToCharSequence(_c.GetString("CAT_GP_CLASIF")));
_l_desc.setText(BA.ObjectToCharSequence(_c.GetString("CAT_GP_NOMBRE")));
_l_precio.setText(BA.ObjectToCharSequence(_c.GetDouble("CAT_GP_PRECIO")));
_l_bodega.setText(BA.ObjectToCharSequence(_c.GetString("CAT_GP_ALMACEN")));
_img_paso = _c.GetBlob("CAT_GP_IMG");
_promo_c = _c.GetString("CAT_GP_STS");
_cambio = _c.GetString("CAT_GP_DEV");
_preciosin = _c.GetString("CAT_GP_IMP2");
_promo_cr = _c.GetString("CAT_GP_IMP1");
_cambio = BA.NumberToString(0);
// Duplicate guard: it counts the client's lines whose PE_CEDIS equals this product's ID. Promo
// lines are written with PE_CEDIS set to the promo ID, so a promo already taken gives a nonzero
// count; plain sale lines carry the warehouse ID instead.
_e.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select count(*) as CUANTOS FROM pedido WHERE PE_CEDIS = ? AND PE_CLIENTE  IN (Select cuenta from cuentaa) ",new String[]{_c.GetString("CAT_GP_ID")})));
_e.setPosition((int) (0));
// The count is compared as text with "0", which is what BA.NumberToString(0) returns.
if ((_e.GetString("CUANTOS")).equals(BA.NumberToString(0))) { 
_e.Close();
// PROMOS products replace the stock in l_bodega with a per-client cap taken from PROMOS_COMP.
if ((_l_marca.getText()).equals("PROMOS") && (_l_tipo.getText()).equals("PROMOS")) { 
_desc_promo.setVisible(anywheresoftware.b4a.keywords.Common.True);
_cc.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select count(*) as CUANTOS FROM PROMOS_COMP WHERE CAT_PA_ID = ?",new String[]{_c.GetString("CAT_GP_ID")})));
_cc.setPosition((int) (0));
// With no PROMOS_COMP row the cap is 0, and the check near the end of this method then rejects the
// promotion.
if ((_cc.GetString("CUANTOS")).equals(BA.NumberToString(0))) { 
_l_bodega.setText(BA.ObjectToCharSequence(0));
_cc.Close();
 }else {
_cc.Close();
// _cc stays open through the history queries below because its three cap columns are read further
// down and closed only after that.
_cc.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_PA_MAXPROM, CAT_PA_MAXPROMREC, CAT_PA_MAXPROMCLIE FROM PROMOS_COMP WHERE CAT_PA_ID = ?",new String[]{_c.GetString("CAT_GP_ID")})));
_cc.setPosition((int) (0));
_dd.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT COUNT(*) AS CUANTOS FROM HIST_CLIENTE_CANT_PROMOS WHERE HCCP_CLIENTE IN (Select cuenta from cuentaa) AND HCCP_PROMO =?",new String[]{_c.GetString("CAT_GP_ID")})));
_dd.setPosition((int) (0));
// No history row means a past quantity of "0".
if ((_dd.GetString("CUANTOS")).equals(BA.NumberToString(0))) { 
_hccp_cant = BA.NumberToString(0);
 }else {
_dd.Close();
_dd.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT HCCP_CANT FROM HIST_CLIENTE_CANT_PROMOS WHERE HCCP_CLIENTE IN (Select cuenta from cuentaa) AND HCCP_PROMO =?",new String[]{_c.GetString("CAT_GP_ID")})));
_dd.setPosition((int) (0));
_hccp_cant = _dd.GetString("HCCP_CANT");
_dd.Close();
 };
_bonsabor = _hccp_cant;
// _hccp_cant is now replaced by the client's total HIST_VENTAS quantity for this product name;
// only this value feeds the cap.
_dd.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT COUNT(*) AS CUANTOS FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select cuenta from cuentaa) AND HVD_PRONOMBRE =?",new String[]{_c.GetString("CAT_GP_NOMBRE")})));
_dd.setPosition((int) (0));
if ((_dd.GetString("CUANTOS")).equals(BA.NumberToString(0))) { 
_hccp_cant = BA.NumberToString(0);
 }else {
_dd.Close();
_dd.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT SUM(HVD_CANT) AS HCCP_CANT FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select cuenta from cuentaa) AND HVD_PRONOMBRE =?",new String[]{_c.GetString("CAT_GP_NOMBRE")})));
_dd.setPosition((int) (0));
_hccp_cant = _dd.GetString("HCCP_CANT");
_dd.Close();
 };
// The product's name is matched against CAT_GP_CLASIF, so this counts the client's lines for
// products classified under this promotion.
_dd.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("Select COUNT(*) AS CUANTOS FROM PEDIDO WHERE PE_CLIENTE IN  (Select cuenta from cuentaa) AND  PE_PROID IN (select CAT_GP_ID   from CAT_GUNAPROD where CAT_GP_CLASIF = ?) ",new String[]{_c.GetString("CAT_GP_NOMBRE")})));
_dd.setPosition((int) (0));
_bonsabor2 = _dd.GetString("CUANTOS");
_dd.Close();
// Remaining allowance: with CAT_PA_MAXPROMCLIE 10 and a past quantity of 4, _total_promo is 6.
_total_promo = BA.NumberToString(Double.parseDouble(_cc.GetString("CAT_PA_MAXPROMCLIE"))-Double.parseDouble(_hccp_cant));
// Cap choice: no past sales gives CAT_PA_MAXPROM; otherwise the remaining allowance is limited by
// CAT_PA_MAXPROMREC. For example, remaining 6 with MAXPROMREC 3 gives 3, and remaining 2 gives 2.
if ((_hccp_cant).equals(BA.NumberToString(0))) { 
_l_bodega.setText(BA.ObjectToCharSequence(_cc.GetString("CAT_PA_MAXPROM")));
 }else if((Double.parseDouble(_total_promo))>(Double.parseDouble(_cc.GetString("CAT_PA_MAXPROMREC")))) { 
_l_bodega.setText(BA.ObjectToCharSequence(_cc.GetString("CAT_PA_MAXPROMREC")));
 }else {
_l_bodega.setText(BA.ObjectToCharSequence(_total_promo));
 };
_cc.Close();
 };
 }else {
// Products that are not promotions hide the promotion details button.
_desc_promo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_c.Close();
// The sum of the client's line costs, or 0 when there are no costed lines.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select ifnull(sum( pe_costo_tot ), 0) as TOTAL_CLIE FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
// Shows the client's running order total so the user sees it before adding this product.
_t_venta.setText(BA.ObjectToCharSequence(_c.GetString("TOTAL_CLIE")));
_c.Close();
// The entry controls are shown even when one of the checks below then sends the user back to
// "Productos".
_terminar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_guardar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_cantidad.setVisible(anywheresoftware.b4a.keywords.Common.True);
if ((_cambio).equals("1")) { 
_nopromo.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_nopromo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The product image is written to a file so it can be loaded as a bitmap
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_ruta,"1.jpg",anywheresoftware.b4a.keywords.Common.False);
// The whole blob is written and replaces the file from the previous product, because append is
// false.
out.WriteBytes(_img_paso,(int) (0),_img_paso.length);
out.Close();
_img_prod.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_ruta,"1.jpg").getObject()));
// The promo piece totals are reset so a message in guardar or terminar never shows figures from an
// earlier product.
_tot_art_promo = BA.NumberToString(0);
_tot_art_promor = BA.NumberToString(0);
// A cap of "0" means the client cannot take this promotion, so the user is sent back to the
// product list.
if ((_l_marca.getText()).equals("PROMOS") && (_l_tipo.getText()).equals("PROMOS") && (_l_bodega.getText()).equals("0")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ALERTA"),BA.ObjectToCharSequence("EL CLIENTE NO PUEDE TENER ESTA PROMOCION"),ba);
b4xpages._showpage(ba,"Productos");
 }else if((_l_marca.getText()).equals("PROMOS") && (_l_tipo.getText()).equals("PROMOS") && (_l_proid.getText()).equals("PROUNI1") && (_bonsabor).equals("1") == false && (_bonsabor2).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ALERTA"),BA.ObjectToCharSequence("EL CLIENTE NO PUEDE TENER ESTA PROMOCION"),ba);
b4xpages._showpage(ba,"Productos");
 };
 }else {
// Each branch closes _e itself, because the if branch closes it before running more queries.
_e.Close();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("ALERTA"),BA.ObjectToCharSequence("EL CLIENTE YA COMPRO ESTE PRODUCTO REVISAR NOTA"),ba);
b4xpages._showpage(ba,"Productos");
 };
return "";
}
/**
 * Starts the resumable sub at once, so the warning appears straight away, and returns its wrapper
 * for the caller to wait on.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Runs once when the page is created: it loads the layout, hides the enlarged image and makes sure
 * kmt.db exists in internal storage.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("pedido",ba);
_i_fotol.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ruta = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// The bundled database is copied from assets only if no copy exists yet, so orders already saved
// are never overwritten.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_ruta,"kmt.db"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",_ruta,"kmt.db");
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Gives every field a fresh wrapper or an empty value; innerInitialize calls it before the page is
 * used.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_ruta = "";
_skmt = new anywheresoftware.b4a.sql.SQL();
_t3 = new anywheresoftware.b4a.objects.Timer();
_p = new anywheresoftware.b4a.phone.Phone();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_e = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_f = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_h = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dd = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_l_tipo = new anywheresoftware.b4a.objects.LabelWrapper();
_l_sub = new anywheresoftware.b4a.objects.LabelWrapper();
_l_marca = new anywheresoftware.b4a.objects.LabelWrapper();
_l_desc = new anywheresoftware.b4a.objects.LabelWrapper();
_l_precio = new anywheresoftware.b4a.objects.LabelWrapper();
_l_bodega = new anywheresoftware.b4a.objects.LabelWrapper();
_cantidad = new anywheresoftware.b4a.objects.EditTextWrapper();
_guardar = new anywheresoftware.b4a.objects.ButtonWrapper();
_terminar = new anywheresoftware.b4a.objects.ButtonWrapper();
_img_prod = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img_paso = new byte[(int) (0)];
_l_proid = new anywheresoftware.b4a.objects.LabelWrapper();
_clie_id = "";
_sdate = "";
_stime = "";
_usuario = "";
_t_venta = new anywheresoftware.b4a.objects.LabelWrapper();
_promo_c = "";
_i_fotol = new anywheresoftware.b4a.objects.ImageViewWrapper();
_desc_promo = new anywheresoftware.b4a.objects.ButtonWrapper();
_nopromo = new anywheresoftware.b4a.objects.ButtonWrapper();
_tot_art_promo = "";
_cambio = "";
_costo_tot = "";
_almacen = "";
_preciosin = "";
_cl_ruta = "";
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tot_art_promor = "";
_promo_cr = "";
_total_promo = "";
_hccp_cant = "";
_tgl = new com.rootsoft.togglelibrary.ToggleLibrary();
_precio_cero = "";
_bonsabor = "";
_bonsabor2 = "";
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_p_pedido = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Puts this product's ID in PROIDID as its only row, clearing old rows first, then opens the
 * "Promos" page.
 */
public String  _desc_promo_click() throws Exception{
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROIDID");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO PROIDID VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText())}));
b4xpages._showpage(ba,"Promos");
return "";
}
/**
 * Saves the entered quantity and returns to "Productos". Promotions with a nonzero per-unit
 * requirement are checked against the client's lines first, promotions with a zero requirement add
 * all their components, and other products are saved as a priced sale.
 */
public String  _guardar_click() throws Exception{
// An empty quantity saves nothing and just goes back to the list.
if ((_cantidad.getText()).equals("")) { 
b4xpages._showpage(ba,"Productos");
 }else if((Double.parseDouble(_cantidad.getText()))>(Double.parseDouble(_l_bodega.getText()))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Exede la existencia"),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
 }else if ((_l_marca.getText()).equals("PROMOS") && (_l_tipo.getText()).equals("PROMOS") && (Double.parseDouble(_promo_c))>0 && (Double.parseDouble(_cantidad.getText()))>0) { 
// PROIDID is rewritten so the subqueries below refer only to this promotion's components.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROIDID");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO PROIDID VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText())}));
// The promotion needs at least one of the client's lines for a TIPO 1 component; without one, the
// warning shows and nothing is saved.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOSD from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND CAT_DP_TIPO = 1)")));
_c.setPosition((int) (0));
if ((_c.GetString("CUANTOSD")).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No tiene venta el cliente para la promo"),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
 }else {
// Sums the client's ordered pieces for the components priced above 1; this is the figure checked
// against _promo_c.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select sum(pe_cant) As TOT_ART_PROMO, sum(PE_COSTO_TOT) as COSTO_TOT from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND CAT_DP_PRECIO > 1)")));
_c.setPosition((int) (0));
_tot_art_promo = _c.GetString("TOT_ART_PROMO");
_costo_tot = _c.GetString("COSTO_TOT");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOSD from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND (CAT_DP_PRECIO = 0.01 or CAT_DP_PRECIO = 1 OR CAT_DP_PRECIO = 0) AND CAT_DP_TIPO = 1)")));
_c.setPosition((int) (0));
// With no low-priced TIPO 1 component lines, the low-priced total is "0" instead of an empty sum.
if ((_c.GetString("CUANTOSD")).equals(BA.NumberToString(0))) { 
_tot_art_promor = BA.NumberToString(0);
 }else {
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select sum(pe_cant) As TOT_ART_PROMO, sum(PE_COSTO_TOT) as COSTO_TOT from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND (CAT_DP_PRECIO = 0.01 or CAT_DP_PRECIO = 1 OR CAT_DP_PRECIO = 0) AND CAT_DP_TIPO = 1)")));
_c.setPosition((int) (0));
_tot_art_promor = _c.GetString("TOT_ART_PROMO");
 };
_c.Close();
// Requirements scale with the quantity: with _promo_c "2", _promo_cr "1" and a quantity of 3, the
// client must have exactly 6 pieces at the higher price and 3 low-priced pieces.
_promo_c = BA.NumberToString((Double.parseDouble(_promo_c))*(Double.parseDouble(_cantidad.getText())));
_promo_cr = BA.NumberToString((Double.parseDouble(_promo_cr))*(Double.parseDouble(_cantidad.getText())));
// The test is exact text equality, so having 7 pieces fails just as having 5 does, and the number
// formats on both sides must match.
if ((_tot_art_promo).equals(_promo_c) && (_tot_art_promor).equals(_promo_cr)) { 
// Tags the client's component lines with the promo ID in PE_CEDIS. The repricing below filters on
// that tag, and b4xpage_appear uses it to detect that the promotion was already taken.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE PEDIDO SET PE_CEDIS = (?) WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID))",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText())}));
// Reprices each component priced above 1: unit cost and PE_COSTO_SIN come from CAT_DETALLES_PAQ,
// and the line total becomes PE_CANT times that price.
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_ID, CAT_DP_PRECIO, CAT_DP_PRECIO_SIMPTOS, CAT_DP_IDPROD FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) AND CAT_DP_PRECIO > 1")));
if (_d.getRowCount()>0) { 
{
final int step27 = 1;
final int limit27 = (int) (_d.getRowCount()-1);
// Walks rows 0 to RowCount-1; the RowCount>0 check around it skips the loop for an empty result.
for (int i = (int) (0) ; (step27 > 0 && i <= limit27) || (step27 < 0 && i >= limit27); i = ((int)(0 + i + step27))  ) {
_d.setPosition(i);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE PEDIDO SET PE_COSTOU = (?), PE_COSTO_TOT = PE_CANT * (?) , PE_COSTO_SIN = (?) WHERE PE_PROID = (?) And PE_CEDIS In (Select PROIDID from PROIDID) AND  PE_CLIENTE IN (Select CUENTA from cuentaa) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO_SIMPTOS")),(Object)(_d.GetString("CAT_DP_IDPROD"))}));
 }
};
 };
_d.Close();
// Reprices the low-priced TIPO 1 components in the same way, so a line with 3 pieces at 0.01 gets
// a total of 0.03.
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_ID, CAT_DP_PRECIO, CAT_DP_PRECIO_SIMPTOS, CAT_DP_IDPROD FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) AND (CAT_DP_PRECIO = 0.01 or CAT_DP_PRECIO = 1 OR CAT_DP_PRECIO = 0) AND CAT_DP_TIPO = 1")));
if (_d.getRowCount()>0) { 
{
final int step38 = 1;
final int limit38 = (int) (_d.getRowCount()-1);
for (int i = (int) (0) ; (step38 > 0 && i <= limit38) || (step38 < 0 && i >= limit38); i = ((int)(0 + i + step38))  ) {
_d.setPosition(i);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE PEDIDO SET PE_COSTOU = (?), PE_COSTO_TOT = PE_CANT * (?) , PE_COSTO_SIN = (?) WHERE PE_PROID = (?) And PE_CEDIS In (Select PROIDID from PROIDID) AND  PE_CLIENTE IN (Select CUENTA from cuentaa) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO_SIMPTOS")),(Object)(_d.GetString("CAT_DP_IDPROD"))}));
 }
};
 };
_d.Close();
// PE_FECHA is stored as the MM/dd/yyyy date joined directly to the time, with no separator.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
_c.setPosition((int) (0));
_cl_ruta = _c.GetString("CAT_CL_RUTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
// TIPO 0 components are not checked against existing lines; one new line is added for each of
// them.
_e.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) and CAT_DP_TIPO = 0 ")));
_e.setPosition((int) (0));
if ((Double.parseDouble(_e.GetString("CUANTOS")))>0) { 
_f.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_IDPROD, CAT_DP_PZAS,CAT_DP_PRECIO FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) and CAT_DP_TIPO = 0 ")));
if (_f.getRowCount()>0) { 
{
final int step71 = 1;
final int limit71 = (int) (_f.getRowCount()-1);
for (int i = (int) (0) ; (step71 > 0 && i <= limit71) || (step71 < 0 && i >= limit71); i = ((int)(0 + i + step71))  ) {
_f.setPosition(i);
_precio_cero = _f.GetString("CAT_DP_PRECIO");
_h.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE from CAT_GUNAPROD where CAT_GP_ID = ? ",new String[]{_f.GetString("CAT_DP_IDPROD")})));
_h.setPosition((int) (0));
// Each TIPO 0 line is valued at price × pieces × quantity; for price 5, 2 pieces and a quantity of
// 3, PE_COSTO_TOT is 30 and PE_CANT is 6.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA) VALUES(?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(((Double.parseDouble(_precio_cero))*(Double.parseDouble(_f.GetString("CAT_DP_PZAS")))*(Double.parseDouble(_cantidad.getText())))),(Object)(_precio_cero),(Object)(((Double.parseDouble(_f.GetString("CAT_DP_PZAS")))*(Double.parseDouble(_cantidad.getText())))),(Object)(_h.GetString("CAT_GP_NOMBRE")),(Object)(_f.GetString("CAT_DP_IDPROD")),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta)}));
_h.Close();
 }
};
 };
_f.Close();
 };
_e.Close();
// The promotion's own line has zero cost, the typed quantity and PE_FOLIO set to the main page's
// _tipo_venta.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(0),(Object)(0),(Object)(_cantidad.getText()),(Object)(_l_desc.getText()),(Object)(_l_proid.getText()),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
// Stock of the promotion itself drops by the typed quantity, which keeps it in step with the
// l_bodega limit on the next appearance.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cantidad.getText()),(Object)(_l_proid.getText())}));
 }else {
// Shows the pieces the client has, both totals, next to the pieces needed, so the user can fix the
// lines and try again.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Tiene "+_tot_art_promo+" "+_tot_art_promor+" y necesita "+_promo_c+" "+_promo_cr+" Para la Promo. "),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
 };
 };
// The quantity is cleared and the list shown whether the promotion was saved or refused.
_cantidad.setText(BA.ObjectToCharSequence(""));
b4xpages._showpage(ba,"Productos");
 }else if((_l_marca.getText()).equals("PROMOS") && (_l_tipo.getText()).equals("PROMOS") && (_promo_c).equals(BA.NumberToString(0))) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROIDID");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO PROIDID VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText())}));
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
_c.setPosition((int) (0));
_cl_ruta = _c.GetString("CAT_CL_RUTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_e.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) ")));
_e.setPosition((int) (0));
if ((Double.parseDouble(_e.GetString("CUANTOS")))>0) { 
_f.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_IDPROD, CAT_DP_PZAS, CAT_DP_PRECIO FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID)")));
if (_f.getRowCount()>0) { 
{
final int step124 = 1;
final int limit124 = (int) (_f.getRowCount()-1);
for (int i = (int) (0) ; (step124 > 0 && i <= limit124) || (step124 < 0 && i >= limit124); i = ((int)(0 + i + step124))  ) {
_f.setPosition(i);
_h.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE from CAT_GUNAPROD where CAT_GP_ID = ? ",new String[]{_f.GetString("CAT_DP_IDPROD")})));
_h.setPosition((int) (0));
// Line total here is price × quantity × pieces; for price 2, a quantity of 4 and 3 pieces, that is
// 24 for 12 units.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(((Double.parseDouble(_f.GetString("CAT_DP_PRECIO")))*(Double.parseDouble(_cantidad.getText()))*(Double.parseDouble(_f.GetString("CAT_DP_PZAS"))))),(Object)(_f.GetString("CAT_DP_PRECIO")),(Object)(((Double.parseDouble(_f.GetString("CAT_DP_PZAS")))*(Double.parseDouble(_cantidad.getText())))),(Object)(_h.GetString("CAT_GP_NOMBRE")),(Object)(_f.GetString("CAT_DP_IDPROD")),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
_h.Close();
 }
};
 };
_f.Close();
 };
_e.Close();
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(0),(Object)(0),(Object)(_cantidad.getText()),(Object)(_l_desc.getText()),(Object)(_l_proid.getText()),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cantidad.getText()),(Object)(_l_proid.getText())}));
_cantidad.setText(BA.ObjectToCharSequence(""));
// The client's totals are recomputed after the new lines so the summary below includes them.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
// Deleting before inserting keeps a single pedido_cliente summary row per client, with the main
// page's current GPS coordinates.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(b4xpages._mainpage(ba)._lon_gps),(Object)(b4xpages._mainpage(ba)._lat_gps),(Object)(_almacen),(Object)(_cl_ruta),(Object)(_c.GetString("TOTAL_CLIE_SIN"))}));
// Marks the client with gestion 2 in kmt_info after an order is saved.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
b4xpages._showpage(ba,"Productos");
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
_c.setPosition((int) (0));
_cl_ruta = _c.GetString("CAT_CL_RUTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_COSTO_SIN, PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_almacen),(Object)(((Double.parseDouble(_cantidad.getText()))*(Double.parseDouble(_l_precio.getText())))),(Object)(_l_precio.getText()),(Object)(_cantidad.getText()),(Object)(_l_desc.getText()),(Object)(_l_proid.getText()),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(_preciosin),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cantidad.getText()),(Object)(_l_proid.getText())}));
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(b4xpages._mainpage(ba)._lon_gps),(Object)(b4xpages._mainpage(ba)._lat_gps),(Object)(_almacen),(Object)(_cl_ruta),(Object)(_c.GetString("TOTAL_CLIE_SIN"))}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
// Only plain sales queue a row in INVENT_X_ENVIAR; the promotion paths do not.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  INVENT_X_ENVIAR (ALMACEN , PROID , CANTIDAD ) VALUES(?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_almacen),(Object)(_l_proid.getText()),(Object)(_cantidad.getText())}));
b4xpages._showpage(ba,"Productos");
 };
return "";
}
/**
 * Tapping the enlarged image hides it again.
 */
public String  _i_fotol_click() throws Exception{
_i_fotol.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Shows the enlarged image from the 1.jpg file that b4xpage_appear wrote for the current product.
 */
public String  _img_prod_click() throws Exception{
_i_fotol.setVisible(anywheresoftware.b4a.keywords.Common.True);
_i_fotol.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_ruta,"1.jpg").getObject()));
return "";
}
/**
 * Returns the page itself so the caller can keep the initialized instance.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Saves the product as a zero-cost line without the promotion checks, after the same
 * empty-quantity and limit checks as the other handlers.
 */
public String  _nopromo_click() throws Exception{
if ((_cantidad.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Cantidad no puede ser 0"),BA.ObjectToCharSequence("Cantidad"),ba);
 }else if((Double.parseDouble(_cantidad.getText()))>(Double.parseDouble(_l_bodega.getText()))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Exede la existencia"),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
// Unlike the other save paths, this one does not set PE_RUTA and does not update pedido_cliente or
// kmt_info.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("COACALCO"),(Object)(0),(Object)(0),(Object)(_cantidad.getText()),(Object)(_l_desc.getText()),(Object)(_l_proid.getText()),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cantidad.getText()),(Object)(_l_proid.getText())}));
_cantidad.setText(BA.ObjectToCharSequence(""));
b4xpages._showpage(ba,"Productos");
 };
return "";
}
public String  _p_pedido_click() throws Exception{
return "";
}
/**
 * Same save logic as guardar, but it finishes the client and goes to "Cliente"; an empty quantity
 * leaves straight away without saving.
 */
public String  _terminar_click() throws Exception{
if ((_cantidad.getText()).equals("")) { 
b4xpages._showpage(ba,"Cliente");
 }else if((Double.parseDouble(_cantidad.getText()))>(Double.parseDouble(_l_bodega.getText()))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Exede la existencia"),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
 }else if((_l_marca.getText()).equals("PROMOS") && (_l_tipo.getText()).equals("PROMOS") && (Double.parseDouble(_promo_c))>0 && (Double.parseDouble(_cantidad.getText()))>0) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROIDID");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO PROIDID VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText())}));
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOSD from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND CAT_DP_TIPO = 1)")));
_c.setPosition((int) (0));
if ((_c.GetString("CUANTOSD")).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No tiene venta el cliente para la promo"),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
 }else {
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select sum(pe_cant) As TOT_ART_PROMO, sum(PE_COSTO_TOT) as COSTO_TOT from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND CAT_DP_PRECIO > 1)")));
_c.setPosition((int) (0));
_tot_art_promo = _c.GetString("TOT_ART_PROMO");
_costo_tot = _c.GetString("COSTO_TOT");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOSD from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND (CAT_DP_PRECIO = 0.01 or CAT_DP_PRECIO = 1 OR CAT_DP_PRECIO = 0) AND CAT_DP_TIPO = 1)")));
_c.setPosition((int) (0));
if ((_c.GetString("CUANTOSD")).equals(BA.NumberToString(0))) { 
_tot_art_promor = BA.NumberToString(0);
 }else {
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select sum(pe_cant) As TOT_ART_PROMO, sum(PE_COSTO_TOT) as COSTO_TOT from pedido where PE_CLIENTE IN (Select CUENTA from cuentaa)  and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID) AND (CAT_DP_PRECIO = 0.01 or CAT_DP_PRECIO = 1 OR CAT_DP_PRECIO = 0) AND CAT_DP_TIPO = 1)")));
_c.setPosition((int) (0));
_tot_art_promor = _c.GetString("TOT_ART_PROMO");
 };
_c.Close();
_promo_c = BA.NumberToString((Double.parseDouble(_promo_c))*(Double.parseDouble(_cantidad.getText())));
_promo_cr = BA.NumberToString((Double.parseDouble(_promo_cr))*(Double.parseDouble(_cantidad.getText())));
// Exact text equality of have and need, as in guardar; only then are the lines tagged and
// repriced.
if ((_tot_art_promo).equals(_promo_c) && (_tot_art_promor).equals(_promo_cr)) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE PEDIDO SET PE_CEDIS = (?) WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) and pe_proid In (Select cat_dp_idprod from CAT_DETALLES_PAQ WHERE CAT_DP_ID In (Select PROIDID from PROIDID))",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText())}));
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_ID, CAT_DP_PRECIO, CAT_DP_PRECIO_SIMPTOS, CAT_DP_IDPROD FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) AND CAT_DP_PRECIO > 1")));
if (_d.getRowCount()>0) { 
{
final int step245 = 1;
final int limit245 = (int) (_d.getRowCount()-1);
for (int i = (int) (0) ; (step245 > 0 && i <= limit245) || (step245 < 0 && i >= limit245); i = ((int)(0 + i + step245))  ) {
_d.setPosition(i);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE PEDIDO SET PE_COSTOU = (?), PE_COSTO_TOT = PE_CANT * (?) , PE_COSTO_SIN = (?) WHERE PE_PROID = (?) And PE_CEDIS In (Select PROIDID from PROIDID) AND  PE_CLIENTE IN (Select CUENTA from cuentaa) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO_SIMPTOS")),(Object)(_d.GetString("CAT_DP_IDPROD"))}));
 }
};
 };
_d.Close();
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_ID, CAT_DP_PRECIO, CAT_DP_PRECIO_SIMPTOS, CAT_DP_IDPROD FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) AND (CAT_DP_PRECIO = 0.01 or CAT_DP_PRECIO = 1 OR CAT_DP_PRECIO = 0) AND CAT_DP_TIPO = 1")));
if (_d.getRowCount()>0) { 
{
final int step264 = 1;
final int limit264 = (int) (_d.getRowCount()-1);
for (int i = (int) (0) ; (step264 > 0 && i <= limit264) || (step264 < 0 && i >= limit264); i = ((int)(0 + i + step264))  ) {
_d.setPosition(i);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE PEDIDO SET PE_COSTOU = (?), PE_COSTO_TOT = PE_CANT * (?) , PE_COSTO_SIN = (?) WHERE PE_PROID = (?) And PE_CEDIS In (Select PROIDID from PROIDID) AND  PE_CLIENTE IN (Select CUENTA from cuentaa) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO")),(Object)(_d.GetString("CAT_DP_PRECIO_SIMPTOS")),(Object)(_d.GetString("CAT_DP_IDPROD"))}));
 }
};
 };
_d.Close();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
_c.setPosition((int) (0));
_cl_ruta = _c.GetString("CAT_CL_RUTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_e.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) and CAT_DP_TIPO = 0 ")));
_e.setPosition((int) (0));
if ((Double.parseDouble(_e.GetString("CUANTOS")))>0) { 
_f.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_IDPROD, CAT_DP_PZAS,CAT_DP_PRECIO FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) and CAT_DP_TIPO = 0 ")));
if (_f.getRowCount()>0) { 
{
final int step300 = 1;
final int limit300 = (int) (_f.getRowCount()-1);
for (int i = (int) (0) ; (step300 > 0 && i <= limit300) || (step300 < 0 && i >= limit300); i = ((int)(0 + i + step300))  ) {
_f.setPosition(i);
_precio_cero = _f.GetString("CAT_DP_PRECIO");
_h.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE from CAT_GUNAPROD where CAT_GP_ID = ? ",new String[]{_f.GetString("CAT_DP_IDPROD")})));
_h.setPosition((int) (0));
// Writes numbered markers to the log between save steps, which shows in the log which branch ran.
anywheresoftware.b4a.keywords.Common.LogImpl("352625487",BA.NumberToString(111),0);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(((Double.parseDouble(_precio_cero))*(Double.parseDouble(_f.GetString("CAT_DP_PZAS")))*(Double.parseDouble(_cantidad.getText())))),(Object)(_precio_cero),(Object)(((Double.parseDouble(_f.GetString("CAT_DP_PZAS")))*(Double.parseDouble(_cantidad.getText())))),(Object)(_h.GetString("CAT_GP_NOMBRE")),(Object)(_f.GetString("CAT_DP_IDPROD")),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
_h.Close();
 }
};
 };
_f.Close();
 };
_e.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("352625495",BA.NumberToString(222),0);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(0),(Object)(0),(Object)(_cantidad.getText()),(Object)(_l_desc.getText()),(Object)(_l_proid.getText()),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cantidad.getText()),(Object)(_l_proid.getText())}));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Tiene "+_tot_art_promo+" "+_tot_art_promor+" y necesita "+_promo_c+" "+_promo_cr+" Para la Promo. "),BA.ObjectToCharSequence("ADVERTENCIA"),ba);
 };
 };
// Clears the quantity and leaves for "Cliente" whether the promotion was saved or refused.
_cantidad.setText(BA.ObjectToCharSequence(""));
b4xpages._showpage(ba,"Cliente");
 }else if((_l_marca.getText()).equals("PROMOS") && (_l_tipo.getText()).equals("PROMOS") && (_promo_c).equals(BA.NumberToString(0))) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROIDID");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO PROIDID VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText())}));
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
_c.setPosition((int) (0));
_cl_ruta = _c.GetString("CAT_CL_RUTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_e.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID) ")));
_e.setPosition((int) (0));
if ((Double.parseDouble(_e.GetString("CUANTOS")))>0) { 
_f.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_DP_IDPROD, CAT_DP_PZAS, CAT_DP_PRECIO FROM CAT_DETALLES_PAQ WHERE CAT_DP_ID IN (Select PROIDID from PROIDID)")));
if (_f.getRowCount()>0) { 
{
final int step367 = 1;
final int limit367 = (int) (_f.getRowCount()-1);
for (int i = (int) (0) ; (step367 > 0 && i <= limit367) || (step367 < 0 && i >= limit367); i = ((int)(0 + i + step367))  ) {
_f.setPosition(i);
_h.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE from CAT_GUNAPROD where CAT_GP_ID = ? ",new String[]{_f.GetString("CAT_DP_IDPROD")})));
_h.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("352625530",BA.NumberToString(333),0);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(((Double.parseDouble(_f.GetString("CAT_DP_PRECIO")))*(Double.parseDouble(_cantidad.getText()))*(Double.parseDouble(_f.GetString("CAT_DP_PZAS"))))),(Object)(_f.GetString("CAT_DP_PRECIO")),(Object)(((Double.parseDouble(_f.GetString("CAT_DP_PZAS")))*(Double.parseDouble(_cantidad.getText())))),(Object)(_h.GetString("CAT_GP_NOMBRE")),(Object)(_f.GetString("CAT_DP_IDPROD")),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
_h.Close();
 }
};
 };
_f.Close();
 };
_e.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("352625537",BA.NumberToString(444),0);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_l_proid.getText()),(Object)(0),(Object)(0),(Object)(_cantidad.getText()),(Object)(_l_desc.getText()),(Object)(_l_proid.getText()),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cantidad.getText()),(Object)(_l_proid.getText())}));
_cantidad.setText(BA.ObjectToCharSequence(""));
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(b4xpages._mainpage(ba)._lon_gps),(Object)(b4xpages._mainpage(ba)._lat_gps),(Object)(_almacen),(Object)(_cl_ruta),(Object)(_c.GetString("TOTAL_CLIE_SIN"))}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
b4xpages._showpage(ba,"Cliente");
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
_c.setPosition((int) (0));
_cl_ruta = _c.GetString("CAT_CL_RUTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
anywheresoftware.b4a.keywords.Common.LogImpl("352625562",BA.NumberToString(555),0);
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  PEDIDO (PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO,PE_RUTA,PE_COSTO_SIN,PE_FOLIO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_almacen),(Object)(((Double.parseDouble(_cantidad.getText()))*(Double.parseDouble(_l_precio.getText())))),(Object)(_l_precio.getText()),(Object)(_cantidad.getText()),(Object)(_l_desc.getText()),(Object)(_l_proid.getText()),(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_cl_ruta),(Object)(_preciosin),(Object)(b4xpages._mainpage(ba)._tipo_venta)}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update cat_gunaprod set cat_gp_almacen = cat_gp_almacen - ? where cat_gp_id = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cantidad.getText()),(Object)(_l_proid.getText())}));
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, SUM(PE_COSTO_SIN) AS TOTAL_CLIE_SIN FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT,PC_ALMACEN,PC_RUTA,PC_COSTO_SIN) VALUES (?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(b4xpages._mainpage(ba)._lon_gps),(Object)(b4xpages._mainpage(ba)._lat_gps),(Object)(_almacen),(Object)(_cl_ruta),(Object)(_c.GetString("TOTAL_CLIE_SIN"))}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 2  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  INVENT_X_ENVIAR (ALMACEN , PROID , CANTIDAD ) VALUES(?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_almacen),(Object)(_l_proid.getText()),(Object)(_cantidad.getText())}));
b4xpages._showpage(ba,"Cliente");
 };
return "";
}
/**
 * Reached through callSub's GPS_LOCATIONCHANGED route; it does nothing with the location.
 */
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
/**
 * Creates the BA only once per instance and loads the shared sub table only once per class, then
 * runs _class_globals through reflection in shell mode or as a raised event otherwise.
 */
private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
		  ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_pedidos");
          if (htSubs == null) {
           ba.loadHtSubs(this.getClass());
           htSubs = ba.htSubs;
          }
      }
if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", c_pedidos.class).invoke(this,new Object[] {null});
		else
            ba.raiseEvent2(null, true, "class_globals", false);
}}
