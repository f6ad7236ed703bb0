/*
 * Lists the day's customer orders from the main page's SQLite connection (_skmt) in a two-line
 * ListView and lets the user open one client's visit. The framework calls callSub with
 * B4XPAGE_CREATED to load the layout and a first list, and B4XPage_Appear refills it with client
 * names and recounted pieces. The button switches the list between orders (PEDIDO_CLIENTE) and
 * no-sale records (NOVENTA), and _nombre_boton holds the current mode. A long press writes the
 * client code to CUENTAA, stamps an arrival time in HIST_STAY_STORE and opens the "cliente" page.
 * Every fill reuses the cursor _c and closes it at the end.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_ticketsdia extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public c_ticketsdia() {
	}
	/**
	 * Static cache mapping sub names to methods; the first instance loads it and later instances
	 * reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		// The BA context is built only on the first call, but class_globals still runs on every
		// call, so re-initializing resets all fields.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_ticketsdia");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", adm.keymon.com.mx.c_ticketsdia.class).invoke(this, new Object[] {null});
		}
		else ba.raiseEvent2(null, true, "class_globals", false);
	}

    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored before dispatch. Only B4XPAGE_CREATED is routed here, and any other
		// name returns SubNotFound.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public PanelWrapper _p_ticketsdia = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _s = null;
    /**
     * Internal storage directory, where kmt.db is checked for and copied to.
     */
    public String _ruta = "";
    public ListViewWrapper _listview1 = null;
    public ButtonWrapper _b_noventa = null;
    /**
     * Mode flag. "NOVENTA" means orders are shown and the next click switches to no-sale rows.
     * "VENTA" means no-sale rows are shown.
     */
    public String _nombre_boton = "";
    /**
     * Arrival time text in HHmmss form, set on long click.
     */
    public String _stime = "";
    public dateutils _dateutils = null;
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
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public boolean  _activity_keypress(int _keycode) throws Exception{
// Back key returns to the "principal" page. Returning false does not mark the key as consumed.
if (_keycode==__c.KeyCodes.KEYCODE_BACK) { 
_b4xpages._showpage(ba,"principal");
 };
return false;
}
public String  _b_noventa_click() throws Exception{
LabelWrapper _l = null;
LabelWrapper _l2 = null;
// Example: after appear the flag is "NOVENTA", so a click lists NOVENTA rows and labels the button
// "VENTA". The next click lists orders again and labels it "NO VENTA".
if ((_nombre_boton).equals("NOVENTA")) { 
_nombre_boton = "VENTA";
_b_noventa.setText(BA.ObjectToCharSequence("VENTA"));
// The client name comes from kmt_info only, unlike appear, which also searches kmt_info2.
_c.setObject((android.database.Cursor)(_b4xpages._mainpage(ba)._skmt.ExecQuery("select NV_CLIENTE,NV_MOTIVO,NV_COMM, (select CAT_CL_NOMBRE from kmt_info where cat_cl_codigo = NV_CLIENTE ) as NOMBRE FROM NOVENTA ORDER BY NV_CLIENTE asc")));
_listview1.Clear();
if (_c.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (_c.getRowCount()-1);
// The step is fixed at 1, so only the first condition applies. With 3 rows, i takes 0, 1 and 2 and
// positions the cursor on each.
for (int i = (int) (0) ; (step7 > 0 && i <= limit7) || (step7 < 0 && i >= limit7); i = ((int)(0 + i + step7)) ) {
_c.setPosition((int) (i));
_l = new LabelWrapper();
// The fresh wrapper is replaced by the ListView's shared two-line layout label. Styling it
// therefore applies to every row, and repeating it per row only resets the same values.
_l = _listview1.getTwoLinesLayout().Label;
_l.setTextSize((float) (15));
_l.setTextColor(__c.Colors.Black);
_l2 = new LabelWrapper();
_l2 = _listview1.getTwoLinesLayout().SecondLabel;
_l2.setTextSize((float) (10));
_l2.setTextColor(__c.Colors.Blue);
// First line is the client code. Second line is name, reason and comment, e.g. "NAME  Motivo #2
// Comentario $text".
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("NV_CLIENTE")),BA.ObjectToCharSequence(_c.GetString("NOMBRE")+"  Motivo #"+_c.GetString("NV_MOTIVO")+" Comentario $"+_c.GetString("NV_COMM")));
 }
};
 };
// Closed after each fill so the next setObject starts from a new query.
_c.Close();
 }else {
_nombre_boton = "NOVENTA";
_b_noventa.setText(BA.ObjectToCharSequence("NO VENTA"));
_c.setObject((android.database.Cursor)(_b4xpages._mainpage(ba)._skmt.ExecQuery("select PC_CLIENTE,PC_MONTO,PC_NOART,(select CAT_CL_NOMBRE from kmt_info where cat_cl_codigo = pc_cliente ) as NOMBRE FROM PEDIDO_CLIENTE ORDER BY PC_FECHA asc")));
_listview1.Clear();
if (_c.getRowCount()>0) { 
{
final int step25 = 1;
final int limit25 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step25 > 0 && i <= limit25) || (step25 < 0 && i >= limit25); i = ((int)(0 + i + step25)) ) {
_c.setPosition((int) (i));
_l = new LabelWrapper();
_l = _listview1.getTwoLinesLayout().Label;
_l.setTextSize((float) (15));
_l.setTextColor(__c.Colors.Black);
_l2 = new LabelWrapper();
_l2 = _listview1.getTwoLinesLayout().SecondLabel;
_l2.setTextSize((float) (10));
_l2.setTextColor(__c.Colors.Blue);
// Here the piece count is the stored PC_NOART, not the recount done in appear.
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("PC_CLIENTE")),BA.ObjectToCharSequence(_c.GetString("NOMBRE")+"   Cantidad #"+_c.GetString("PC_NOART")+" SubTotal $"+_c.GetString("PC_MONTO")));
 }
};
 };
_c.Close();
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
SQL.CursorWrapper _suma = null;
LabelWrapper _l = null;
LabelWrapper _l2 = null;
// the client's piece count, 0 when its order has no counted lines
int _numero = 0;
// Resets the mode, so after every appear the next button click shows the no-sale list.
_nombre_boton = "NOVENTA";
// The scalar subquery returns the first name found in the union of kmt_info and kmt_info2, so
// clients known only in kmt_info2 still get a name.
_c.setObject((android.database.Cursor)(_b4xpages._mainpage(ba)._skmt.ExecQuery("select PC_CLIENTE,PC_MONTO,PC_NOART,(select CAT_CL_NOMBRE from kmt_info where cat_cl_codigo = pc_cliente UNION select CAT_CL_NOMBRE from kmt_info2 where cat_cl_codigo = pc_cliente ) as NOMBRE FROM PEDIDO_CLIENTE ORDER BY PC_FECHA asc")));
_listview1.Clear();
if (_c.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3)) ) {
_c.setPosition((int) (i));
_suma = new SQL.CursorWrapper();
// Recounts pieces from PEDIDO for this client, leaving out products listed in PROMOS_COMP. ifnull
// turns an empty sum into 0.
_suma.setObject((android.database.Cursor)(_b4xpages._mainpage(ba)._skmt.ExecQuery2("select ifnull(sum(PE_CANT),0) as PC_NOART from PEDIDO where PE_CLIENTE = ? AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP)",new String[]{__c.SmartStringFormatter("",(Object)(_c.GetString("PC_CLIENTE")))})));
if (_suma.getRowCount()>0) { 
_suma.setPosition((int) (0));
// Parsed as a double and then truncated, so a sum text such as "3.5" gives 3.
_numero = (int) (Double.parseDouble(_suma.GetString("PC_NOART")));
 };
_suma.Close();
_l = new LabelWrapper();
_l = _listview1.getTwoLinesLayout().Label;
// Sizes here (10 and 13) differ from the button's lists (15 and 10), so appear and the toggle give
// rows different looks.
_l.setTextSize((float) (10));
_l.setTextColor(__c.Colors.Black);
_l2 = new LabelWrapper();
_l2 = _listview1.getTwoLinesLayout().SecondLabel;
_l2.setTextSize((float) (13));
_l2.setTextColor(__c.Colors.Blue);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("PC_CLIENTE")),BA.ObjectToCharSequence(_c.GetString("NOMBRE")+"   Cantidad #"+BA.NumberToString(_numero)+" SubTotal $"+_c.GetString("PC_MONTO")));
 }
};
 };
_c.Close();
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
LabelWrapper _l = null;
LabelWrapper _l2 = null;
// The root is stored before the layout is loaded into it.
_root = _root1;
_ruta = __c.File.getDirInternal();
_root.LoadLayout("ticketsdia",ba);
// The database is copied from assets only when absent, so existing data in internal storage is
// kept.
if (__c.File.Exists(_ruta,"kmt.db")==__c.False) { 
__c.File.Copy(__c.File.getDirAssets(),"kmt.db",_ruta,"kmt.db");
 };
// This first fill has no name lookup, so the second line shows only quantity and subtotal.
_c.setObject((android.database.Cursor)(_b4xpages._mainpage(ba)._skmt.ExecQuery("select PC_CLIENTE,PC_MONTO,PC_NOART FROM PEDIDO_CLIENTE ORDER BY PC_FECHA asc")));
_listview1.Clear();
if (_c.getRowCount()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step8 > 0 && i <= limit8) || (step8 < 0 && i >= limit8); i = ((int)(0 + i + step8)) ) {
_c.setPosition((int) (i));
_l = new LabelWrapper();
_l = _listview1.getTwoLinesLayout().Label;
_l.setTextSize((float) (10));
_l.setTextColor(__c.Colors.Black);
_l2 = new LabelWrapper();
_l2 = _listview1.getTwoLinesLayout().SecondLabel;
_l2.setTextSize((float) (13));
_l2.setTextColor(__c.Colors.Blue);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("PC_CLIENTE")),BA.ObjectToCharSequence("Cantidad #"+_c.GetString("PC_NOART")+" SubTotal $"+_c.GetString("PC_MONTO")));
 }
};
 };
_c.Close();
return "";
}
/**
 * Creates the empty wrappers and clears the strings. It runs from innerInitialize, before the
 * layout is loaded.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_p_ticketsdia = new PanelWrapper();
_c = new SQL.CursorWrapper();
_s = new SQL.CursorWrapper();
_ruta = "";
_listview1 = new ListViewWrapper();
_b_noventa = new ButtonWrapper();
_nombre_boton = "";
_stime = "";
return "";
}
public String  _listview1_itemlongclick(int _position,Object _value) throws Exception{
// CUENTAA is emptied first so it holds just this item's value. The later "select cuenta from
// cuentaa" subqueries depend on that.
_b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CUENTAA");
_b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)", __c.ArrayToList(new Object[]{_value}));
// The time format is global, so it is set to HHmmss only to build _stime (e.g. "093015") and put
// back to HH:mm:ss afterwards.
__c.DateTime.setTimeFormat("HHmmss");
_stime = __c.DateTime.Time(__c.DateTime.getNow());
// Keeps the client's current pre-sale credit total in the starter before the visit starts.
_starter._pre_viejo = (float) (_subs._traetotalclientepreventaparacredito(ba));
// Counts this client's open visit rows, those with HSS_IN still 0.
_s.setObject((android.database.Cursor)(_b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT COUNT(*) AS CUANTOS FROM HIST_STAY_STORE WHERE HSS_IN = 0 AND HSS_CODIGO In (select cuenta from cuentaa)")));
_s.setPosition((int) (0));
// If exactly one open row exists it gets the arrival time. Otherwise a zeroed row is inserted and
// then every open row for the client is stamped, e.g. a count of 0 leads to one new row with
// HSS_IN = _stime.
if (_s.GetString("CUANTOS").equals(BA.NumberToString(1))) { 
_b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_IN = ?  where HSS_IN = 0 AND HSS_CODIGO In (select cuenta from cuentaa)",__c.ArrayToList(new Object[]{(Object)(_stime)}));
 }else {
_b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",__c.ArrayToList(new Object[]{_value}));
_b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_IN = ?  where HSS_IN = 0 AND HSS_CODIGO In (select cuenta from cuentaa)",__c.ArrayToList(new Object[]{(Object)(_stime)}));
 };
_s.Close();
__c.DateTime.setTimeFormat("HH:mm:ss");
_subs._guardaclientehorainicio(ba,BA.ObjectToString(_value));
// Tells the cliente page it was opened from this list before that page is shown.
_b4xpages._mainpage(ba)._cliente._venimosdeticketsdia = __c.True;
_b4xpages._showpage(ba,"cliente");
return "";
}
public String  _p_ticketsdia_click() throws Exception{
return "";
}
public String  _regresar_click() throws Exception{
_b4xpages._showpage(ba,"cliente");
return "";
}
}
