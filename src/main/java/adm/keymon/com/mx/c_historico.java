/*
 * Backs a B4XPages page that lists the accumulated sales history for the accounts in the cuentaa
 * table, read from the SQLite database held by the main page. On creation it loads the "nota"
 * layout, hides controls this page does not use, and copies kmt.db from the assets when it is
 * missing. Each time the page appears it checks GPS, then runs up to three queries through the
 * shared cursor field _c: a row count, the item list for listview1, and, only when the count is
 * not zero, the quantity and amount totals. Tapping an item swaps listview1 for a numbered
 * listview2, and tapping listview2 swaps them back.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import com.rootsoft.togglelibrary.ToggleLibrary;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_historico extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so the sub table scanned for the first instance is passed to the BA of every later
	 * instance.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public GPS _g = null;
	public String _clie_id = "";
	public String _sdate = "";
	public String _stime = "";
	public String _usuario = "";
	/**
	 * A single cursor field is reused by every query in _b4xpage_appear, and each query closes it
	 * before the next one reassigns it.
	 */
	public SQL.CursorWrapper _c = null;
	public String _ruta = "";
	public ButtonWrapper _regresar = null;
	public ListViewWrapper _listview1 = null;
	public LabelWrapper _l_cant = null;
	public LabelWrapper _l_total = null;
	public ButtonWrapper _borra = null;
	/**
	 * Holds the row count from the first query as text, and is compared with "0" to decide whether
	 * the totals are read.
	 */
	public String _existe = "";
	public String _result = "";
	public LabelWrapper _titulo = null;
	public ButtonWrapper _b_desc = null;
	public ListViewWrapper _listview2 = null;
	public ToggleLibrary _tgl = null;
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
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

private void innerInitialize(BA _ba) throws Exception {
// The BA wrapper is built only once per instance, so repeated _initialize calls keep the same one.
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_historico");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// In shell mode _class_globals is called directly through reflection, and otherwise it is raised
// as an event; either way the fields are reset before use.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", c_historico.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
	public String  _b4xpage_appear() throws Exception{
 // This checks the GPS object owned by the starter service, not the _g field; when GPS is off the
 // user gets a toast and the location settings, and the rest of the method still runs.
 if (Common.Not(starter._gps.getGPSEnabled())) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"),true);
Common.StartActivity(ba,(starter._gps.getLocationSettingsIntent()));
 };
// The labels are blanked first so that, when no history exists, no totals from an earlier
// appearance remain.
_l_cant.setText(BA.ObjectToCharSequence(""));
_l_total.setText(BA.ObjectToCharSequence(""));
 
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as EXISTE from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)")));
 //Obtenemos el valor de total
_c.setPosition((int)(0));
_existe = _c.GetString("EXISTE");
_c.Close();
 
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa) order by HVD_PRONOMBRE asc")));
_listview1.Clear();
if (_c.getRowCount() > (int)(0)) {
{
final int step4 = 1;
// With 3 rows the limit is 2, so positions 0, 1 and 2 are read; the row check above skips the loop
// when there are none.
final int limit4 = (int)(_c.getRowCount()-(int)(1));
for (int i4 = (int)(0) ; (step4 > 0 && i4 <= limit4) || (step4 < 0 && i4 >= limit4); i4 = ((int)(0 + i4 + step4))  ) {
_c.setPosition((int)(i4));
 
LabelWrapper l = new LabelWrapper();
// The new wrapper is replaced at once by the list's two-line template label, so the size and
// colour set here style the rows that are added.
l =_listview1.getTwoLinesLayout().Label;
l.setTextSize((float)(15));
l.setTextColor(Common.Colors.Black);
LabelWrapper ln = new LabelWrapper();
ln =_listview1.getTwoLinesLayout().SecondLabel;
ln.setTextSize((float)(10));
ln.setTextColor(Common.Colors.Blue);
// The second line joins the quantity and the cost as the database returns them, with no number
// formatting.
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("HVD_PRONOMBRE")),BA.ObjectToCharSequence("Cantidad #"+_c.GetString("HVD_CANT")+" SubTotal $"+_c.GetString("HVD_COSTO_TOT")));
 }
};
};
_c.Close();
 
// A count of 5 gives "5", which differs from "0", so the SUM query runs; a count of 0 leaves both
// labels blank.
if (_existe.equals(BA.NumberToString(0)) == false) {
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select SUM(HVD_CANT) AS PC_NOART, SUM(HVD_COSTO_TOT) AS PC_MONTO from HIST_VENTAS where HVD_CLIENTE in (Select CUENTA from cuentaa)")));
 //Obtenemos el valor de total
_c.setPosition((int)(0));
_l_cant.setText(BA.ObjectToCharSequence(_c.GetString("PC_NOART")));
_l_total.setText(BA.ObjectToCharSequence(_c.GetString("PC_MONTO")));
_c.Close();
 };
 
return "";
}
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
// The resumable sub runs its first state immediately, and the returned wrapper lets the caller
// wait for its result.
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_historico parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_historico parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State 0 is the entry point and sets -1 before it finishes, so a later resume ends with no
    // value instead of switching pages again.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
//Vuelve a la página principal y no permite cerrar esta
b4xpages._showpage(ba,"Principal");
Common.ReturnFromResumableSub(this, false);
return;
}
        }
    }
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_ruta = Common.File.getDirInternal();
// Loading the layout binds its views to fields such as _borra, _titulo and _b_desc, so it has to
// come before they are used below.
_root.LoadLayout("nota",ba);
_borra.setVisible(Common.False);
_titulo.setText(BA.ObjectToCharSequence("Acumulado"));
_b_desc.setVisible(Common.False);
// The asset copy happens only when kmt.db is absent from the internal directory, so an existing
// database is never overwritten.
if (Common.File.Exists(_ruta,"kmt.db")==Common.False) { 
Common.File.Copy(Common.File.getDirAssets(),"kmt.db",_ruta,"kmt.db");
 };
return "";
}
/**
 * Every field is reset to a new, uninitialised wrapper or an empty string; innerInitialize runs
 * this before the page is used.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_g = new GPS();
_clie_id = "";
_sdate = "";
_stime = "";
_usuario = "";
_c = new SQL.CursorWrapper();
_ruta = "";
_regresar = new ButtonWrapper();
_listview1 = new ListViewWrapper();
_l_cant = new LabelWrapper();
_l_total = new LabelWrapper();
_borra = new ButtonWrapper();
_existe = "";
_result = "";
_titulo = new LabelWrapper();
_b_desc = new ButtonWrapper();
_listview2 = new ListViewWrapper();
_tgl = new ToggleLibrary();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED"))
	return _gps_locationchanged((LocationWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Location updates are accepted and return at once.
 */
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
public String  _listview1_itemclick(int _position,Object _value) throws Exception{
_listview2.setVisible(Common.True);
_listview1.setVisible(Common.False);
{
final int step3 = 1;
// The limit is inclusive, so 21 lines, 0 to 20, are added, and listview2 is cleared first.
_listview2.Clear();
final int limit3 = (int)(20);
for (int i = (int)(0); (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3) ; i = ((int)(0 + i + step3)) ) {
// The style is set on the shared single-line template on every pass, so all 21 rows get black text
// at size 15.
_listview2.getSingleLineLayout().Label.setTextSize((float)(15));
_listview2.getSingleLineLayout().Label.setTextColor(Common.Colors.Black);
// The text of each row is its loop index, not data from listview1.
_listview2.AddSingleLine(BA.ObjectToCharSequence(i));
 }
};
return "";
}
public String  _listview2_itemclick(int _position,Object _value) throws Exception{
// Reverses the swap made in _listview1_itemclick, whichever row is tapped.
_listview2.setVisible(Common.False);
_listview1.setVisible(Common.True);
return "";
}
public String  _regresar_click() throws Exception{
// Goes to the page registered as "Cliente", while the close request goes to "Principal".
b4xpages._showpage(ba,"Cliente");
return "";
}
}
