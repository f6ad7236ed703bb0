/*
 * Backs the B4XPages page that shows, edits and discounts the current client's order. The order is
 * every PEDIDO row whose PE_CLIENTE is in cuentaa, read through the main page's _skmt connection.
 * _b4xpage_appear rebuilds the list, the article and amount labels, the discount mode in
 * _descuento and the delete button state. Each editing handler changes PEDIDO, rewrites the
 * client's pedido_cliente summary where it applies, and then calls _b4xpage_appear again. The
 * cursor field _c is reused query after query, so each result is read and closed before the next
 * ExecQuery.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Page class driven by the B4A runtime: callSub routes two event names directly, and htSubs caches
 * the reflected sub methods for every instance.
 */
public class c_nota extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled from the first instance's loadHtSubs and then handed to each later
     * BA context.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Creates the BA context only when ba is still null, then always runs _class_globals, through
	 * reflection in shell mode and through raiseEvent2 otherwise, so every call resets the fields.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_nota");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", adm.keymon.com.mx.c_nota.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.sql.SQL _skmt = null;
public anywheresoftware.b4a.gps.GPS _g = null;
/**
 * Filled just before each pedido_cliente insert: _clie_id and _usuario from the first row of
 * cuentaa and usuarioa, and _sdate and _stime from the current moment, which are joined with no
 * separator into PC_FECHA.
 */
public String _clie_id = "";
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
/**
 * Shared cursor for most queries; each use sets it, reads it and closes it before the next
 * setObject, so two results from _c can never be open together.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public String _ruta = "";
public anywheresoftware.b4a.objects.ButtonWrapper _regresar = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_cant = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_total = null;
public anywheresoftware.b4a.objects.ButtonWrapper _borra = null;
/**
 * Count of the client's pedido_cliente rows, read in _b4xpage_appear and only written to the log.
 */
public String _existe = "";
public String _result = "";
public String _desc = "";
public anywheresoftware.b4a.objects.LabelWrapper _titulo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_desc = null;
/**
 * Set by _b4xpage_appear to "MAS" when the order already carries a discount and to "MENOS"
 * otherwise; while it is still empty, _b_desc_click matches neither branch and does nothing.
 */
public String _descuento = "";
public String _folio = "";
public com.rootsoft.togglelibrary.ToggleLibrary _tgl = null;
public String _almacen = "";
public anywheresoftware.b4a.objects.PanelWrapper _p_nota = null;
/**
 * Parallel to listview1: entry i is the PE_FOLIO of list row i, so the long-click position indexes
 * it directly; it is reinitialized on every refresh.
 */
public anywheresoftware.b4a.objects.collections.List _vamoaver = null;
/**
 * _c2 and _j3 are extra cursors for the long-click handler, so _c can keep the selected article
 * open while the promo count and promo rows are read.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _j3 = null;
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
 * Both branches follow the same order: read client and user, confirm, update PEDIDO, sum the new
 * totals, replace the pedido_cliente row and refresh. Example: a row at 100 becomes 95 with
 * PE_DESC 5, and cancelling returns it to 95 / .95 = 100 with PE_DESC 0.
 */
public String  _b_desc_click() throws Exception{
 // "MENOS" applies a 5% discount to the current order, "MAS" removes it
if (_descuento.equals("MENOS")) { 
// The format is set on DateTime itself, so DateTime.Date on the next line yields MM/dd/yyyy.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate =anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime =anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Only row 0 of cuentaa is read; setPosition(0) needs the table to hold at least one row, so the
// client account must exist before this page is used.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
// Msgbox2 waits for an answer and returns a DialogResponse number; comparing string forms with
// POSITIVE means only the "Si" button goes on.
_result = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea dar descuento del 5%?"),BA.ObjectToCharSequence("Dar descuento"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
// All of the client's rows are scaled in one statement; PE_DESC = 5 is the value _b4xpage_appear
// later sums to decide that the discount is on.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE pedido SET PE_COSTO_TOT = PE_COSTO_TOT * .95, PE_DESC = 5 WHERE PE_CLIENTE In (select cuenta from cuentaa)");
// An aggregate query always returns one row, so position 0 exists; CANT_CLIE and TOTAL_CLIE are
// read from it by the insert below while _c is still open.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, count(*) as CUANTOS FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
 // the order summary is rebuilt with the new totals
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
// The coordinates are the main page's _lon_gps and _lat_gps as they stand at the moment of the
// insert.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT) VALUES (?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(b4xpages._mainpage(ba)._lon_gps),(Object)(b4xpages._mainpage(ba)._lat_gps)}));
_c.Close();
// The refresh updates the labels and flips _descuento, so the next click performs the opposite
// action.
_b4xpage_appear();
 };
 }else if(_descuento.equals("MAS")) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate =anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime =anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
_result = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea CANCELAR el descuento?"),BA.ObjectToCharSequence("Cancelar descuento"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
// Dividing by .95 undoes the earlier multiplication, and PE_DESC = 0 makes the next refresh choose
// "MENOS".
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE pedido SET PE_COSTO_TOT = PE_COSTO_TOT / .95, PE_DESC = 0 WHERE PE_CLIENTE In (select cuenta from cuentaa)");
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, count(*) as CUANTOS FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT) VALUES (?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(b4xpages._mainpage(ba)._lon_gps),(Object)(b4xpages._mainpage(ba)._lat_gps)}));
_c.Close();
_b4xpage_appear();
 };
 };
return "";
}
/**
 * Rebuilds the whole page from the database on every appearance and after each edit: GPS check,
 * warehouse id, coloured list rows, totals, discount mode and the delete button state.
 */
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.objects.CSBuilder _b = null;
int _i = 0;
int _lcolss = 0;
// When the starter module's GPS reports disabled, a toast is shown and the location settings
// screen is opened, but the refresh still carries on below.
if (anywheresoftware.b4a.keywords.Common.Not(starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.True)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(starter._gps.getLocationSettingsIntent()));
 };
// _almacen takes ID_ALMACEN from row 0, so CAT_ALMACEN must hold at least one row.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN")));
_c.setPosition((int) (0));
_almacen = _c.GetString("ID_ALMACEN");
_c.Close();
// The labels are blanked first so they show empty rather than stale values if the totals block
// below is skipped.
_l_cant.setText(BA.ObjectToCharSequence(""));
_l_total.setText(BA.ObjectToCharSequence(""));
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as EXISTE from pedido_cliente WHERE pc_cliente IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
_existe = _c.GetString("EXISTE");
_c.Close();
// Ordering by PE_CEDIS and then by name keeps the articles that share a PE_CEDIS next to each
// other in the list.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select PE_PRONOMBRE,PE_COSTO_TOT, PE_CANT, PE_FOLIO, PE_CEDIS FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) order by PE_CEDIS, PE_PRONOMBRE")));
// Clearing the list and reinitializing _vamoaver together keeps their indexes in step.
_listview1.Clear();
_vamoaver.Initialize();
// One CSBuilder is reused; Initialize at the top of each iteration resets it before that row's
// coloured title is built.
_b = new anywheresoftware.b4a.objects.CSBuilder();
if (_c.getRowCount()>0) { 
{
final int step17 = 1;
final int limit17 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
// For loop from 0 to rowCount-1 with step 1; the step < 0 test never applies because step17 is the
// constant 1.
for (;(step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17) ;_i = ((int)(0 + _i + step17))  ) {
_b.Initialize();
_c.setPosition(_i);
// The styling goes onto the list's single TwoLinesLayout, so every row shares these sizes and
// colours, however often the loop sets them.
_listview1.getTwoLinesLayout().Label.setTextSize((float) (15));
_listview1.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_listview1.getTwoLinesLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Black is the default, so a folio other than the four tested below keeps a black title.
_lcolss = anywheresoftware.b4a.keywords.Common.Colors.Black;
 // the product name is coloured by the kind of sale
if (_c.GetString("PE_FOLIO").equals("VENTA")) { 
_lcolss = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (48),(int) (3),(int) (195));
 }else if(_c.GetString("PE_FOLIO").equals("PREVENTA") || _c.GetString("PE_FOLIO").equals("ABORDO") || _c.GetString("PE_FOLIO").equals("RECARGA")) { 
_lcolss = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (166),(int) (0),(int) (0));
 };
 // lighter shades when PE_CEDIS is not numeric
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_c.GetString("PE_CEDIS"))) && _c.GetString("PE_FOLIO").equals("VENTA")) { 
_lcolss = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (154),(int) (131),(int) (231));
 }else if(anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_c.GetString("PE_CEDIS"))) && _c.GetString("PE_FOLIO").equals("PREVENTA")) { 
_lcolss = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (111),(int) (111));
 };
_listview1.getTwoLinesLayout().SecondLabel.setTextSize((float) (10));
_listview1.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
// The first line is the product name in _lcolss and also becomes the item value passed to the long
// click; the second reads, for example, "Cantidad #2 SubTotal $95 Folio VENTA".
_listview1.AddTwoLines(BA.ObjectToCharSequence(_b.Color(_lcolss).Append(BA.ObjectToCharSequence(_c.GetString("PE_PRONOMBRE"))).Pop().getObject()),BA.ObjectToCharSequence("Cantidad #"+_c.GetString("PE_CANT")+" SubTotal $"+_c.GetString("PE_COSTO_TOT")+" Folio "+_c.GetString("PE_FOLIO")));
// After the loop, _folio holds the folio of the last listed row.
_folio = _c.GetString("PE_FOLIO");
// It is added in the same iteration as the list row, which is what lets _listview1_itemlongclick
// look up a row's folio by position.
_vamoaver.Add((Object)(_c.GetString("PE_FOLIO")));
 }
};
 };
_c.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("347972400","EXISTE: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_existe),0);
// Products whose PE_PROID appears in PROMOS_COMP are left out of the totals, so they are listed
// but not counted. With no matching rows, the single result row holds nulls.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(PE_CANT) as PC_NOART, sum (PE_COSTO_TOT) as PC_MONTO from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) ")));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("347972406","registros: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_c.getRowCount())+", arts: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_c.GetString("PC_NOART"))+", monto:"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_c.GetString("PC_MONTO")),0);
_l_cant.setText(BA.ObjectToCharSequence(_c.GetString("PC_NOART")));
_l_total.setText(BA.ObjectToCharSequence(_c.GetString("PC_MONTO")));
// A null SUM can reach the label as null or as the text "null"; in either case, or when the text
// is empty, the label shows 0.
if (_l_cant.getText()== null || _l_cant.getText().equals("null") || _l_cant.getText().equals("")) { 
_l_cant.setText(BA.ObjectToCharSequence(0));
 };
if (_l_total.getText()== null || _l_total.getText().equals("null") || _l_total.getText().equals("")) { 
_l_total.setText(BA.ObjectToCharSequence(0));
 };
_c.Close();
// IFNULL counts rows without PE_DESC as 0, so three discounted rows give 15 and an undiscounted
// order gives 0; with no rows at all the SUM is null, which the null check below treats as
// "MENOS".
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select SUM(IFNULL(PE_DESC,0)) AS DESCUENTO FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
_desc = _c.GetString("DESCUENTO");
_c.Close();
// b_desc gives the 5% discount while the order has none and takes it back once it has it.
if (_desc != null && Double.parseDouble(_desc)>0) { _descuento = "MAS"; }else { _descuento = "MENOS"; };
// The button is hidden after every refresh, so the mode chosen above only matters once the button
// is shown again.
_b_desc.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 // a saved order can no longer be deleted
if (subs._pedidoguardado(ba)) { 
_borra.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
_borra.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs the close request as a resumable sub whose only working state completes at once, so the
 * returned wrapper is already finished when this method returns.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Two-state machine: state 0 shows the Cliente page and returns False to B4XPages, which keeps
 * this page from closing, and state -1 ends with no value.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_nota parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_nota parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
// The state is moved to -1 before returning, so any later resume ends the sub instead of switching
// pages again.
this.state = -1;
 // goes back to the client page instead of closing
parent._b4xpages._showpage(ba,"Cliente");
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;
            }
        }

}
}
/**
 * Called by B4XPages with the page root; loading the "nota" layout creates the views that
 * _b4xpage_appear and the click handlers use, so it must come before them. _ruta keeps the
 * internal files directory.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_ruta = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_root.LoadLayout("nota",ba);
_borra.setVisible(anywheresoftware.b4a.keywords.Common.True);
_titulo.setText(BA.ObjectToCharSequence("Pedido Actual"));
return "";
}
/**
 * Deletes the whole current order through subs._borrapedidoclienteactual after a Si/No dialog,
 * refreshes this page and then clears the main page's _productos._clv_prods_ll list. Its guard
 * against saved orders is the Enabled state that _b4xpage_appear sets.
 */
public String  _borra_click() throws Exception{
_result = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea borrar el pedido?"),BA.ObjectToCharSequence("Cancelar pedido"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
_subs._borrapedidoclienteactual(ba);
_b4xpage_appear();
_b4xpages._mainpage(ba)._productos._clv_prods_ll._clear();
 };
return "";
}
/**
 * Gives each field a new, uninitialized wrapper or an empty string; innerInitialize runs it on
 * every _initialize call, so any earlier state is reset.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_skmt = new anywheresoftware.b4a.sql.SQL();
_g = new anywheresoftware.b4a.gps.GPS();
_clie_id = "";
_sdate = "";
_stime = "";
_usuario = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ruta = "";
_regresar = new anywheresoftware.b4a.objects.ButtonWrapper();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_l_cant = new anywheresoftware.b4a.objects.LabelWrapper();
_l_total = new anywheresoftware.b4a.objects.LabelWrapper();
_borra = new anywheresoftware.b4a.objects.ButtonWrapper();
_existe = "";
_result = "";
_desc = "";
_titulo = new anywheresoftware.b4a.objects.LabelWrapper();
_b_desc = new anywheresoftware.b4a.objects.ButtonWrapper();
_descuento = "";
_folio = "";
_tgl = new com.rootsoft.togglelibrary.ToggleLibrary();
_almacen = "";
_p_nota = new anywheresoftware.b4a.objects.PanelWrapper();
_vamoaver = new anywheresoftware.b4a.objects.collections.List();
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_j3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
/**
 * Must run before the other subs; it sets up the BA context and fields and returns the instance
 * itself.
 */
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
/**
 * Removes the long-pressed article from an unsaved order, returns its stock and rebuilds the
 * summary. _item is the row's product name and _position indexes _vamoaver for the folio. A promo
 * article removes every client row with the same folio that shares its PE_CEDIS.
 */
public String  _listview1_itemlongclick(int _position,Object _item) throws Exception{
int _j = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("348365569",BA.ObjectToString(_item),0);
if (anywheresoftware.b4a.keywords.Common.Not(subs._pedidoguardado(ba))) { 
_result = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea borrar este articulo?"),BA.ObjectToCharSequence("Borrar Articulo"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_result).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
// _c stays open through the stock updates below, since PE_PROID, PE_CANT and PE_FOLIO are read
// from its row 0 there.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select PE_PROID,PE_CANT, PE_FOLIO FROM PEDIDO where pe_pronombre = ? and pe_cliente in (Select CUENTA from cuentaa) ",new String[]{BA.ObjectToString(_item)})));
_c.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("348365575",BA.ObjectToString(_vamoaver.Get(_position)),0);
 // the folio of the selected row decides which stock table is restored
if (_vamoaver.Get(_position).equals((Object)("VENTA"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("348365577","CAT_GUNAPROD2",0);
anywheresoftware.b4a.keywords.Common.LogImpl("348365578",BA.NumberToString(_position),0);
anywheresoftware.b4a.keywords.Common.LogImpl("348365579",BA.ObjectToString(_item),0);
starter._tabla = "CAT_GUNAPROD2";
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("348365582","CAT_GUNAPROD",0);
anywheresoftware.b4a.keywords.Common.LogImpl("348365583",BA.NumberToString(_position),0);
anywheresoftware.b4a.keywords.Common.LogImpl("348365584",BA.ObjectToString(_item),0);
starter._tabla = "CAT_GUNAPROD";
 };
// Logs a negative movement for the warehouse given by subs._traealmacen: a PE_CANT of 3 is written
// as CANTIDAD -3.0.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO  INVENT_X_ENVIAR (ALMACEN , PROID , CANTIDAD ) VALUES(?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(subs._traealmacen(ba)),(Object)(_c.GetString("PE_PROID")),(Object)(Double.parseDouble(_c.GetString("PE_CANT"))*-1)}));
// Counts rows of the chosen table whose CAT_GP_ID matches a PE_CEDIS of this product and whose
// class, type and subtype are all PROMOS; the table name is concatenated because an SQL parameter
// cannot stand for a table name.
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select count(*) AS CUANTOS from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._tabla)+" where  CAT_GP_ID in (select pe_cedis from pedido where pe_pronombre = ? and pe_cliente in (Select CUENTA from cuentaa)) and CAT_GP_CLASIF = 'PROMOS' AND CAT_GP_TIPO = 'PROMOS' AND CAT_GP_SUBTIPO = 'PROMOS'",new String[]{BA.ObjectToString(_item)})));
_c2.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("348365591",_c2.GetString("CUANTOS"),0);
 // a promo item removes every article of the same promo
if (Double.parseDouble(_c2.GetString("CUANTOS"))>0) { 
// This selects the current client's PEDIDO rows with the selected folio sharing a PE_CEDIS with the named product.
_j3.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT PE_CEDIS, PE_CANT,PE_PROID, PE_PRONOMBRE FROM PEDIDO WHERE PE_CEDIS IN (SELECT PE_CEDIS FROM PEDIDO WHERE PE_PRONOMBRE = ?) AND PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{BA.ObjectToString(_item),_c.GetString("PE_FOLIO")})));
anywheresoftware.b4a.keywords.Common.LogImpl("348365594",BA.NumberToString(_j3.getRowCount()),0);
if (_j3.getRowCount()>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("348365596","estoy aqui",0);
{
final int step49 = 1;
final int limit49 = (int) (_j3.getRowCount()-1);
_j = (int) (0) ;
for (;(step49 > 0 && _j <= limit49) || (step49 < 0 && _j >= limit49) ;_j = ((int)(0 + _j + step49))  ) {
anywheresoftware.b4a.keywords.Common.LogImpl("348365598","aqui tronare?",0);
_j3.setPosition(_j);
// The row's quantity goes back to stock by product id: cat_gp_almacen 10 with PE_CANT 2 becomes
// 12.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._tabla)+" set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_j3.GetString("PE_CANT")),(Object)(_j3.GetString("PE_PROID"))}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("delete from pedido where  pe_cedis in (select pe_cedis from pedido where pe_pronombre = ?) and pe_cliente in (Select CUENTA from cuentaa) AND PE_FOLIO = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_j3.GetString("PE_PRONOMBRE")),(Object)(_c.GetString("PE_FOLIO"))}));
 }
};
 };
_j3.Close();
 }else {
// For an article outside a promo, only its own quantity goes back to stock, and its rows with that
// name and folio are deleted.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",starter._tabla)+" set cat_gp_almacen = cat_gp_almacen + ? where cat_gp_id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_c.GetString("PE_CANT")),(Object)(_c.GetString("PE_PROID"))}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("delete from pedido where  pe_pronombre = ?  and pe_cliente in (Select CUENTA from cuentaa) AND PE_FOLIO = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_item,(Object)(_c.GetString("PE_FOLIO"))}));
 };
_c.Close();
_c2.Close();
// Client, user, date and time are read again because the summary insert below needs them, in the
// same way as _b_desc_click.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate =anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime =anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa")));
_c.setPosition((int) (0));
_clie_id = _c.GetString("CUENTA");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, count(*) as CUANTOS FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
_c.setPosition((int) (0));
 // the order summary is rebuilt only while articles remain
if (Double.parseDouble(_c.GetString("CUANTOS"))>0) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT) VALUES (?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_clie_id),(Object)(_sdate+_stime),(Object)(_usuario),(Object)(_c.GetString("CANT_CLIE")),(Object)(_c.GetString("TOTAL_CLIE")),(Object)(b4xpages._mainpage(ba)._lon_gps),(Object)(b4xpages._mainpage(ba)._lat_gps)}));
// Both branches reset kmt_info.gestion to 0 for the client; only the branch with remaining
// articles writes a new summary row.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 0  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
 }else {
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("UPDATE kmt_info set gestion = 0  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
 };
_c.Close();
// The refresh rebuilds the list and _vamoaver, so positions line up again for the next long click.
_b4xpage_appear();
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Pedido guardado, NO se puede editar."),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Back button: shows the Cliente page, the same target the close request uses.
 */
public String  _regresar_click() throws Exception{
_b4xpages._showpage(ba,"Cliente");
return "";
}
/**
 * Dispatch by event name: B4XPAGE_CREATED and GPS_LOCATIONCHANGED are called directly, with
 * args[0] cast to the expected wrapper, and any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before the call so it is available inside the sub being run.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
return "";
}
public String  _p_nota_click() throws Exception{
return "";
}
}
