/*
 * Builds the B4XPages client-list page from a SQLite database reached through the main page's
 * _skmt. The page shows each client twice: as a "datoscliente" panel in a CustomListView and as a
 * two-line ListView row. Page appear, the toggle button and the search box all rebuild both lists
 * from kmt_info or kmt_info2, choosing the table through _check. For each row they look up ABONOSP
 * and the credit flag to show or hide the _cxc and _credito labels. Click handlers use _entro to
 * drill from a colonia to its streets and then to its clients. At the last level they store the
 * chosen code in CUENTAA, stamp visit-start times and open the "Cliente" page. The cursor fields
 * are shared, so each method reopens a cursor before reading it.
 */
package adm.keymon.com.mx;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import com.inforpires.baQRCode.baQRCode;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The runtime calls events on this class through BA.SubDelegator: callSub handles one event
 * directly, and the rest go through the htSubs method table.
 */
public class c_clientes extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to reflected methods. It is static, so the first initialized instance fills
     * it and later instances reuse it through their BA.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA wrapper only once per instance, because ba stays non-null afterwards. Every
     * wrapper field stays null until _class_globals has run at the end of this method, so
     * _initialize must come before any other call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_clientes");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Field defaults come from the class_globals sub either way. In shell mode it is called by
        // reflection; otherwise it is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", adm.keymon.com.mx.c_clientes.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Main list cursor. Appear and the toggle button read it twice, once per list, and close it only
 * after the second loop.
 */
public SQL.CursorWrapper _c = null;
/**
 * Cursor for search results, drill-down queries and the scan count. It is reopened on every use.
 */
public SQL.CursorWrapper _c2 = null;
/**
 * Per-row lookup cursor, reused for the ABONOSP and credit queries. It is closed after each query
 * so the next setObject starts fresh.
 */
public SQL.CursorWrapper _d = null;
/**
 * Cursor for the HIST_STAY_STORE open-row count and for the scanned-code lookup.
 */
public SQL.CursorWrapper _s = null;
public ListViewWrapper _listview1 = null;
// Navigation level of the list: 2 = colonias, 3 = calles, 4 = clientes
public String _entro = "";
public ButtonWrapper _gest = null;
public LabelWrapper _lfila = null;
public EditTextWrapper _busca = null;
/**
 * Holds the string "0" until a click stores the selected colonia. Later street queries filter on
 * it, so appear and the toggle reset it to "0".
 */
public String _colonia = "";
public ButtonWrapper _b_qr = null;
public baQRCode _qr = null;
/**
 * Last content returned by the scanner in _sc_result; it is matched against
 * CAT_CL_NUM_SERIEFISICO.
 */
public String _codigo = "";
/**
 * Visit time formatted as HHmmss, for example 14:05:09 becomes "140509". It is written into HSS_IN
 * and HSO_INI.
 */
public String _stime = "";
public String _ruta = "";
/**
 * LIKE pattern built from the search box text by wrapping it in '%'.
 */
public String _q_buscar = "";
public PanelWrapper _p_clientes = null;
public customlistview _customlistview1 = null;
public LabelWrapper _numerocliente = null;
public LabelWrapper _nombrecliente = null;
public LabelWrapper _direccion = null;
public LabelWrapper _cxc = null;
public PanelWrapper _p_datosclie = null;
public ButtonWrapper _b_buscar = null;
// 0 = clientes del día de visita (kmt_info), 1 = clientes de base de datos (kmt_info2)
public int _check = 0;
public LabelWrapper _l_baseodia = null;
public LabelWrapper _credito = null;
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

/**
 * Toggles between the two client sources and rebuilds both lists. When _check is 0 it loads
 * kmt_info2 and sets _check to 1. When _check is 1 it loads kmt_info and sets _check back to 0.
 * The label names the source now shown.
 */
public String  _b_buscar_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("346137345",BA.NumberToString(_check),0);
if (_check==0) { 
_l_baseodia.setText(BA.ObjectToCharSequence("Clientes de base de datos"));
_check = (int) (1);
_busca.setText(BA.ObjectToCharSequence(""));
_entro = "2";
_colonia = BA.NumberToString(0);
// SmartStringFormatter with an empty format inserts the raw value, so the SQL reads CAT_CL_CODIGO
// <> 0 AND CAT_CL_CODIGO <> 1. This drops codes 0 and 1 from the list.
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info2 where  gestion = 0 AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","0")+" AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","1")+" ORDER BY CAT_CL_CODIGO")));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("NOMBRE"));
_listview1.Clear();
_customlistview1._clear();
{
final int step8 = 1;
// With zero rows the limit is -1, so the loop body never runs and both lists stay empty.
final int limit8 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step8 > 0 && i <= limit8) || (step8 < 0 && i >= limit8); i = ((int)(0 + i + step8)) ) {
_c.setPosition(i);
// Builds a "datoscliente" panel for the row and adds it with the row index as its item value. The
// _cxc and _credito calls that follow act on the labels bound by this layout load.
_customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_c.GetString("CAT_CL_NOMBRE"),_c.GetString("CAT_CL_CALLE"),_c.GetString("CAT_CL_CODIGO")).getObject())),i);
// _cxc is shown only when ABONOSP has at least one row for this client code.
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CLIENTE FROM ABONOSP WHERE CLIENTE = ?",new String[]{_c.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()==0) { 
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_d.Close();
// The credit flag is always read from kmt_info, even though this branch lists kmt_info2. A client
// with no kmt_info row gets _credito hidden. IFNULL turns a null flag into 0, so only a stored 1
// shows the label.
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info WHERE CAT_CL_CODIGO = ?",new String[]{_c.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()>0) { 
_d.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("346137371",_d.GetString("CAT_CL_BCREDITO"),anywheresoftware.b4a.keywords.Common.Colors.Blue);
if ((_d.GetString("CAT_CL_BCREDITO")).equals("1")) { 
_credito.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// _d is closed in both branches because the next row reopens it with setObject.
_d.Close();
 }else {
_d.Close();
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
if (_c.getRowCount()>0) { 
{
final int step51 = 1;
final int limit51 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step51 > 0 && i <= limit51) || (step51 < 0 && i >= limit51); i = ((int)(0 + i + step51)) ) {
_c.setPosition(i);
// The labels come from the ListView's two-line layout. The size and colour set here are applied
// through that layout, not through a per-item view.
LabelWrapper _label = new LabelWrapper();
_label = _listview1.getTwoLinesLayout().Label;
_label.setTextSize((float) (13));
_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
LabelWrapper _secondlabel = new LabelWrapper();
_secondlabel = _listview1.getTwoLinesLayout().SecondLabel;
_secondlabel.setTextSize((float) (13));
_secondlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The first line is the client code and the second is the name. ItemClick at level "4" uses the
// clicked value as a client code.
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")),BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
 }
};
 };
// _c closes only here because both loops above read the same cursor by position.
_c.Close();
// Level "4" makes the next ListView click select a client rather than drill further down.
_entro = "4";
 }else if(_check==1) { 
// Mirror of the branch above that returns to kmt_info. It keeps the same ordering by code, unlike
// the appear query.
_l_baseodia.setText(BA.ObjectToCharSequence("Clientes del día de visita"));
_check = (int) (0);
_busca.setText(BA.ObjectToCharSequence(""));
_entro = "2";
_colonia = BA.NumberToString(0);
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info where  gestion = 0 AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","0")+" AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","1")+" ORDER BY CAT_CL_CODIGO")));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("NOMBRE"));
_listview1.Clear();
_customlistview1._clear();
{
final int step85 = 1;
final int limit85 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step85 > 0 && i <= limit85) || (step85 < 0 && i >= limit85); i = ((int)(0 + i + step85)) ) {
_c.setPosition(i);
_customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_c.GetString("CAT_CL_NOMBRE"),_c.GetString("CAT_CL_CALLE"),_c.GetString("CAT_CL_CODIGO")).getObject())),i);
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CLIENTE FROM ABONOSP WHERE CLIENTE = ?",new String[]{_c.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()==0) { 
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_d.Close();
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info WHERE CAT_CL_CODIGO = ?",new String[]{_c.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()>0) { 
_d.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("346137424",_d.GetString("CAT_CL_BCREDITO"),anywheresoftware.b4a.keywords.Common.Colors.Blue);
if ((_d.GetString("CAT_CL_BCREDITO")).equals("1")) { 
_credito.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_d.Close();
 }else {
_d.Close();
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
if (_c.getRowCount()>0) { 
{
final int step118 = 1;
final int limit118 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step118 > 0 && i <= limit118) || (step118 < 0 && i >= limit118); i = ((int)(0 + i + step118)) ) {
_c.setPosition(i);
LabelWrapper _label = new LabelWrapper();
_label = _listview1.getTwoLinesLayout().Label;
_label.setTextSize((float) (13));
_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
LabelWrapper _secondlabel = new LabelWrapper();
_secondlabel = _listview1.getTwoLinesLayout().SecondLabel;
_secondlabel.setTextSize((float) (13));
_secondlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")),BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
 }
};
 };
_c.Close();
_entro = "4";
 };
return "";
}
/**
 * Runs each time the page appears and resets it to the day list. Any switch to the database list
 * made with the toggle button is therefore undone on return. The build matches the toggle branch
 * except for the row order.
 */
public String  _b4xpage_appear() throws Exception{
_l_baseodia.setText(BA.ObjectToCharSequence("Clientes del día de visita"));
_check = (int) (0);
_busca.setText(BA.ObjectToCharSequence(""));
_entro = "2";
_colonia = BA.NumberToString(0);
// The CAST makes serial numbers sort as numbers. For example "9" comes before "10", whereas a text
// sort would put "10" between "1" and "2".
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info where  gestion = 0 AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","0")+" AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","1")+" ORDER BY CAST(CAT_CL_NUM_SERIEFISICO AS INTEGER) ASC")));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("NOMBRE"));
_customlistview1._clear();
{
final int step5 = 1;
final int limit5 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_c.setPosition(i);
_customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_c.GetString("CAT_CL_NOMBRE"),_c.GetString("CAT_CL_CALLE"),_c.GetString("CAT_CL_CODIGO")).getObject())),i);
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CLIENTE FROM ABONOSP WHERE CLIENTE = ?",new String[]{_c.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()==0) { 
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_d.Close();
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info WHERE CAT_CL_CODIGO = ?",new String[]{_c.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()>0) { 
_d.setPosition((int) (0));
if ((_d.GetString("CAT_CL_BCREDITO")).equals("1")) { 
_credito.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_d.Close();
 }else {
_d.Close();
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
// Fills the plain ListView from the same cursor. It restarts at position 0 because the first loop
// left the cursor on the last row.
if (_c.getRowCount()>0) { 
{
final int step32 = 1;
final int limit32 = (int) (_c.getRowCount()-1);
for (int i = (int) (0) ; (step32 > 0 && i <= limit32) || (step32 < 0 && i >= limit32); i = ((int)(0 + i + step32)) ) {
_c.setPosition(i);
LabelWrapper _label = new LabelWrapper();
_label = _listview1.getTwoLinesLayout().Label;
_label.setTextSize((float) (13));
_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
LabelWrapper _secondlabel = new LabelWrapper();
_secondlabel = _listview1.getTwoLinesLayout().SecondLabel;
_secondlabel.setTextSize((float) (13));
_secondlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")),BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
 }
};
 };
_c.Close();
// Leaves the page at level "4", so a ListView click on a code goes straight to client selection.
_entro = "4";
return "";
}
/**
 * Answers the page-close request with a resumable sub. It is resumed at once, so the result is
 * ready when this method returns.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Two-state machine. From state 0 it moves to -1 and completes with True, so the close request is
 * always granted. If it is resumed in state -1 it completes with null.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_clientes parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_clientes parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

            }
        }
    
}
}
/**
 * Runs once when the page is created. It loads the "clientes" layout into the root view and
 * prepares the database file and the QR reader.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("clientes",ba);
_entro = "2";
_ruta = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// kmt.db is copied from the assets only when the internal copy is missing, so an existing local
// database with its data is never overwritten here.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_ruta,"kmt.db"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",_ruta,"kmt.db");
 };
_qr.initialize();
return "";
}
/**
 * Refilters both lists on every text change. It reads the EditText directly, so the old and new
 * text parameters are not used.
 */
public String  _busca_textchanged(String _old,String _newt) throws Exception{
if (_check==0) { 
// Typing "ana" gives "%ana%", which matches names, codes or streets containing "ana" anywhere.
// Empty text gives "%%", which matches every non-null value.
_q_buscar = "%"+_busca.getText()+"%";
// This branch searches the day table kmt_info and still excludes codes 0 and 1. The kmt_info2
// branch below has no such exclusion.
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info where (CAT_CL_NOMBRE like ? OR CAT_CL_CODIGO LIKE ? OR CAT_CL_CALLE LIKE ?)and gestion = 0 AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","0")+" AND CAT_CL_CODIGO <> "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","1")+" order by CAT_CL_NOMBRE ",new String[]{_q_buscar,_q_buscar,_q_buscar})));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("Nombre y Calle"));
_customlistview1._clear();
{
final int step6 = 1;
final int limit6 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6)) ) {
_c2.setPosition(i);
_customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_c2.GetString("CAT_CL_NOMBRE"),_c2.GetString("CAT_CL_CALLE"),_c2.GetString("CAT_CL_CODIGO")).getObject())),i);
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CLIENTE FROM ABONOSP WHERE CLIENTE = ?",new String[]{_c2.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()==0) { 
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_d.Close();
// The credit flag comes from kmt_info by code whatever table the search used; a missing row hides
// _credito.
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info WHERE CAT_CL_CODIGO = ?",new String[]{_c2.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()>0) { 
_d.setPosition((int) (0));
if ((_d.GetString("CAT_CL_BCREDITO")).equals("1")) { 
_credito.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_d.Close();
 }else {
_d.Close();
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
if (_c2.getRowCount()>0) { 
{
final int step67 = 1;
final int limit67 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step67 > 0 && i <= limit67) || (step67 < 0 && i >= limit67); i = ((int)(0 + i + step67)) ) {
_c2.setPosition(i);
LabelWrapper _label = new LabelWrapper();
_label = _listview1.getTwoLinesLayout().Label;
// Search results use a smaller white first line for the code and a larger second line. The second
// line joins the name and the street with " CALLE:  ".
_label.setTextSize((float) (9));
_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
LabelWrapper _secondlabel = new LabelWrapper();
_secondlabel = _listview1.getTwoLinesLayout().SecondLabel;
_secondlabel.setTextSize((float) (17));
_secondlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CODIGO")),BA.ObjectToCharSequence(_c2.GetString("CAT_CL_NOMBRE")+" CALLE:  "+_c2.GetString("CAT_CL_CALLE")));
 }
};
 };
_entro = "4";
_c2.Close();
 }else if(_check==1) { 
_q_buscar = "%"+_busca.getText()+"%";
// Database-list search on kmt_info2. Its rows are filtered only by gestion = 0 and the LIKE
// pattern.
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info2 where (CAT_CL_NOMBRE like ? OR CAT_CL_CODIGO LIKE ? OR CAT_CL_CALLE LIKE ?)and gestion = 0 order by CAT_CL_NOMBRE ",new String[]{_q_buscar,_q_buscar,_q_buscar})));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("Nombre y Calle"));
_customlistview1._clear();
{
final int step87 = 1;
final int limit87 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step87 > 0 && i <= limit87) || (step87 < 0 && i >= limit87); i = ((int)(0 + i + step87)) ) {
_c2.setPosition(i);
_customlistview1._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createlistitem(_c2.GetString("CAT_CL_NOMBRE"),_c2.GetString("CAT_CL_CALLE"),_c2.GetString("CAT_CL_CODIGO")).getObject())),i);
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CLIENTE FROM ABONOSP WHERE CLIENTE = ?",new String[]{_c2.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()==0) { 
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_cxc.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_d.Close();
_d.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info WHERE CAT_CL_CODIGO = ?",new String[]{_c2.GetString("CAT_CL_CODIGO")})));
if (_d.getRowCount()>0) { 
_d.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("345678664",_d.GetString("CAT_CL_BCREDITO"),anywheresoftware.b4a.keywords.Common.Colors.Blue);
if ((_d.GetString("CAT_CL_BCREDITO")).equals("1")) { 
_credito.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_d.Close();
 }else {
_d.Close();
_credito.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }
};
if (_c2.getRowCount()>0) { 
{
final int step125 = 1;
final int limit125 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step125 > 0 && i <= limit125) || (step125 < 0 && i >= limit125); i = ((int)(0 + i + step125)) ) {
_c2.setPosition(i);
LabelWrapper _label = new LabelWrapper();
_label = _listview1.getTwoLinesLayout().Label;
_label.setTextSize((float) (9));
_label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
LabelWrapper _secondlabel = new LabelWrapper();
_secondlabel = _listview1.getTwoLinesLayout().SecondLabel;
_secondlabel.setTextSize((float) (17));
_secondlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CODIGO")),BA.ObjectToCharSequence(_c2.GetString("CAT_CL_NOMBRE")+" CALLE:  "+_c2.GetString("CAT_CL_CALLE")));
 }
};
 };
_entro = "4";
_c2.Close();
 };
return "";
}
// Appends the EAN check digit to the given digits.
public String  _calc_ean_checksum(String _input) throws Exception{
// Weights alternate 1,3,1,3 from the leftmost digit. For "123" the sum is 1*1 + 2*3 + 3*1 = 10, so
// the check digit is (10 - 0) % 10 = 0 and the result is "1230".
int _l = 0;
int _i = 0;
int _sum = 0;
// For empty input _l is -1, the loop is skipped and the result is "0".
_l = (int) (_input.length()-1);
_sum = (int) (0);
{
final int step4 = 1;
final int limit4 = _l;
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
// Each character goes through Double.parseDouble, so a non-digit throws a NumberFormatException.
// The term i%2*2+1 yields 1 for even positions and 3 for odd ones.
_sum = (int) (_sum+(anywheresoftware.b4a.keywords.Common.Floor((double)(Double.parseDouble(_input.substring(_i,(int) (_i+1))))*(_i%2*2+1))));
 }
};
// The outer % 10 turns a remainder of 0 into digit 0 instead of 10. For example a sum of 27 gives
// (10 - 7) % 10 = 3.
return (_input+BA.NumberToString(((10-_sum%10)%10)));
}
/**
 * Replaces every view and cursor field with a new uninitialized wrapper and resets the strings and
 * _check. Running it again also clears the navigation state in _entro and _colonia.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_s = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_listview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_entro = "";
_gest = new anywheresoftware.b4a.objects.ButtonWrapper();
_lfila = new anywheresoftware.b4a.objects.LabelWrapper();
_busca = new anywheresoftware.b4a.objects.EditTextWrapper();
_colonia = "";
_b_qr = new anywheresoftware.b4a.objects.ButtonWrapper();
_qr = new com.inforpires.baQRCode.baQRCode();
_codigo = "";
_stime = "";
_ruta = "";
_q_buscar = "";
_p_clientes = new anywheresoftware.b4a.objects.PanelWrapper();
_customlistview1 = new b4a.example3.customlistview();
_numerocliente = new anywheresoftware.b4a.objects.LabelWrapper();
_nombrecliente = new anywheresoftware.b4a.objects.LabelWrapper();
_direccion = new anywheresoftware.b4a.objects.LabelWrapper();
_cxc = new anywheresoftware.b4a.objects.LabelWrapper();
_p_datosclie = new anywheresoftware.b4a.objects.PanelWrapper();
_b_buscar = new anywheresoftware.b4a.objects.ButtonWrapper();
_check = 0;
_l_baseodia = new anywheresoftware.b4a.objects.LabelWrapper();
_credito = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Builds one CustomListView item for a client and returns it as a PanelWrapper.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _cliente,String _calle,String _codigo1) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The panel gets a starting size of 1 by 220 before the layout loads, then its height is set to 60
// dip.
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (1),(int) (220));
_p.LoadLayout("datoscliente",ba);
_p.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_nombrecliente.setText(BA.ObjectToCharSequence(_cliente));
_direccion.setText(BA.ObjectToCharSequence(_calle));
_numerocliente.setText(BA.ObjectToCharSequence(_codigo1));
// The client code is stored in the panel's tag so that _p_datosclie_click can recover it from
// Sender.
_p_datosclie.setTag((Object)(_codigo1));
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(_p.getObject()));
}
/**
 * Public entry point that must run before any other member; it returns this instance.
 */
public Object _initialize(anywheresoftware.b4a.BA _ba) throws Exception {
innerInitialize(_ba);
return this;
}
/**
 * Handles ListView clicks according to _entro. At "2" the clicked value is a colonia and streets
 * with client counts are listed. At "3" it is a street and that street's clients are listed. At
 * "4" it is a client code and the visit starts.
 */
public String  _listview1_itemclick(int _position,Object _value) throws Exception{
// The first click after a reset stores its value as the colonia, because _colonia still holds "0".
// Later clicks keep that colonia for the street query at level "3".
if ((_colonia).equals(BA.NumberToString(0))) { 
_colonia = BA.ObjectToString(_value);};
if ((_entro).equals("2")) { 
// Groups unvisited clients of the colonia by street. Each row shows the street and its count, for
// example a street with three clients shows "3".
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_CL_CALLE, CAT_CL_COLONIA, count(*) as cuantos from kmt_info where gestion = 0 and CAT_CL_COLONIA = ? GROUP BY CAT_CL_CALLE, CAT_CL_COLONIA order by CAT_CL_CALLE ",new String[]{BA.ObjectToString(_value)})));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("Calle"));
if (_c2.getRowCount()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4)) ) {
_c2.setPosition(i);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CALLE")),BA.ObjectToCharSequence(_c2.GetString("cuantos")));
 }
};
 };
_c2.Close();
_entro = "3";
 }else if((_entro).equals("3")) { 
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info where  gestion = 0 and  CAT_CL_CALLE = ? AND CAT_CL_COLONIA = ? order by CAT_CL_NOMBRE ",new String[]{BA.ObjectToString(_value),_colonia})));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("Nombre"));
if (_c2.getRowCount()>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step16 > 0 && i <= limit16) || (step16 < 0 && i >= limit16); i = ((int)(0 + i + step16)) ) {
_c2.setPosition(i);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CODIGO")),BA.ObjectToCharSequence(_c2.GetString("CAT_CL_NOMBRE")));
 }
};
 };
_c2.Close();
_entro = "4";
 }else if((_entro).equals("4")) { 
// CUENTAA is emptied before the insert, so it holds exactly one code: the client just chosen. The
// queries below find that client through "in (select cuenta from cuentaa)".
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CUENTAA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_value}));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
starter._pre_viejo = (float) (subs._traetotalclientepreventaparacredito(ba));
// Counts this client's HIST_STAY_STORE rows whose HSS_IN is still 0. A count of exactly "1" means
// an open row already exists and just needs its start time.
_s.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT COUNT(*) AS CUANTOS FROM HIST_STAY_STORE WHERE HSS_IN = ? AND HSS_CODIGO In (select cuenta from cuentaa)",new String[]{"0"})));
_s.setPosition((int) (0));
if ((_s.GetString("CUANTOS")).equals(BA.NumberToString(1))) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_IN = ?  where HSS_IN = 0 AND HSS_CODIGO In (select cuenta from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_stime)}));
 }else {
// With no open row, a zeroed row is inserted first so the update that follows has a row to stamp.
// If there were already two or more open rows, the update stamps all of them.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_value}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_IN = ?  where HSS_IN = 0 AND HSS_CODIGO In (select cuenta from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_stime)}));
 };
_s.Close();
// Stamps the same start time on every HIST_STAY_OUT row whose HSO_INI is still 0. This update has
// no client filter.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_OUT set HSO_INI = ?  where HSO_INI = 0 ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_stime)}));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
subs._guardaclientehorainicio(ba,BA.ObjectToString(_value));
b4xpages._showpage(ba,"Cliente");
 };
return "";
}
public String  _p_clientes_click() throws Exception{
return "";
}
public String  _b_qr_click() throws Exception{
return "";
}
/**
 * Same three-level flow as _listview1_itemclick, but for taps on a CustomListView panel. The value
 * is the client code that _createlistitem placed in the panel's tag. Unlike the ListView path,
 * level "4" here does not refresh starter._pre_viejo.
 */
public String  _p_datosclie_click() throws Exception{
PanelWrapper _pane = new anywheresoftware.b4a.objects.PanelWrapper();
// Sender is the tapped panel; it is cast to ViewGroup to read the tag holding the client code.
_pane.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
if ((_colonia).equals(BA.NumberToString(0))) { 
_colonia = BA.ObjectToString(_pane.getTag());};
if ((_entro).equals("2")) { 
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_CL_CALLE, CAT_CL_COLONIA, count(*) as cuantos from kmt_info where gestion = 0 and CAT_CL_COLONIA = ? GROUP BY CAT_CL_CALLE, CAT_CL_COLONIA order by CAT_CL_CALLE ",new String[]{BA.ObjectToString(_pane.getTag())})));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("Calle"));
if (_c2.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_c2.setPosition(i);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CALLE")),BA.ObjectToCharSequence(_c2.GetString("cuantos")));
 }
};
 };
_c2.Close();
_entro = "3";
 }else if((_entro).equals("3")) { 
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select  CAT_CL_NOMBRE, CAT_CL_CALLE, CAT_CL_CODIGO from kmt_info where  gestion = 0 and  CAT_CL_CALLE = ? AND CAT_CL_COLONIA = ? order by CAT_CL_NOMBRE ",new String[]{BA.ObjectToString(_pane.getTag()),_colonia})));
_listview1.Clear();
_lfila.setText(BA.ObjectToCharSequence("Nombre"));
if (_c2.getRowCount()>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_c2.getRowCount()-1);
for (int i = (int) (0) ; (step16 > 0 && i <= limit16) || (step16 < 0 && i >= limit16); i = ((int)(0 + i + step16)) ) {
_c2.setPosition(i);
_listview1.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_CL_CODIGO")),BA.ObjectToCharSequence(_c2.GetString("CAT_CL_NOMBRE")));
 }
};
 };
_c2.Close();
_entro = "4";
 }else if((_entro).equals("4")) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CUENTAA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_pane.getTag()}));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmmss");
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_s.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT COUNT(*) AS CUANTOS FROM HIST_STAY_STORE WHERE HSS_IN = ? AND HSS_CODIGO In (select cuenta from cuentaa)",new String[]{"0"})));
_s.setPosition((int) (0));
if ((_s.GetString("CUANTOS")).equals(BA.NumberToString(1))) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_IN = ?  where HSS_IN = 0 AND HSS_CODIGO In (select cuenta from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_stime)}));
 }else {
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_pane.getTag()}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_STORE set HSS_IN = ?  where HSS_IN = 0 AND HSS_CODIGO In (select cuenta from cuentaa)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_stime)}));
 };
_s.Close();
// Like the ListView path, this stamps every HIST_STAY_OUT row with an unset HSO_INI, then restores
// the time format.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("UPDATE HIST_STAY_OUT set HSO_INI = ?  where HSO_INI = 0 ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_stime)}));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
subs._guardaclientehorainicio(ba,BA.ObjectToString(_pane.getTag()));
b4xpages._showpage(ba,"Cliente");
 };
return "";
}
/**
 * Called when the scanner returns nothing; it only writes a log line.
 */
public String  _sc_noscan() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("345875201","nothing returned from the scan !!!!!",0);
return "";
}
/**
 * Looks up the scanned content as a serial number. The success flag is not checked.
 */
public String  _sc_result(String _success,String _contents) throws Exception{
_codigo = _contents;
_c2.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select   COUNT(*) AS ENCONTRADO from kmt_info where CAT_CL_NUM_SERIEFISICO = ?  order by CAT_CL_NOMBRE ",new String[]{_codigo})));
_c2.setPosition((int) (0));
// The count is parsed as a number, so only a count above zero selects a client; otherwise a notice
// box names the code.
if ((double)(Double.parseDouble(_c2.GetString("ENCONTRADO")))>0) { 
// If several clients share the serial, ordering by name makes the first name alphabetically the
// one written to CUENTAA.
_s.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery2("select   CAT_CL_CODIGO from kmt_info where CAT_CL_NUM_SERIEFISICO = ?  order by CAT_CL_NOMBRE ",new String[]{_codigo})));
_s.setPosition((int) (0));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CUENTAA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_s.GetString("CAT_CL_CODIGO"))}));
_s.Close();
// Opens the "clientes" page after CUENTAA is set, leaving the chosen code for whatever reads that
// table.
b4xpages._showpage(ba,"clientes");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("CODIGO "+_codigo+" NO ENCONTRADO"),BA.ObjectToCharSequence("AVISO"),ba);
 };
return "";
}

/**
 * Sets the sender holder first so Sender works inside the handler. Only B4XPAGE_CREATED is
 * dispatched directly; any other name returns SubNotFound and the runtime resolves it by other
 * means.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
