/*
 * Drives a page where the user fills one promotion for the current customer: how many times to buy
 * it, its fixed products, and quantities for up to two groups of variable products limited by
 * stock. _muestrapromo loads the promotion and builds both custom lists, then hands off to
 * _cuentaprods. The plus/minus buttons and the quantity field events all end in _cuentaprods. It
 * rebuilds the fixed-item lists and the chosen variable items, recomputes money and piece totals,
 * and shows the finish buttons only when the piece count matches exactly. The two finish handlers
 * store every collected row through subs._guardaproductosingestion and then switch to the
 * "productos" page.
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
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_promos extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub-name-to-method table is loaded by the first instance that
     * initializes and is reused by every later one.
     */
    private static HashMap<String,Method> htSubs;
    public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _l_promodesc = null;
public ListViewWrapper _lv_prodsfijos = null;
public customlistview _clv_prodsvariabes = null;
public customlistview _clv_prodsvariabes2 = null;
public LabelWrapper _l_prodsfijos = null;
public LabelWrapper _l_prodsvariables = null;
public LabelWrapper _l_prodsvariables2 = null;
public ImageViewWrapper _i_prod = null;
public LabelWrapper _l_prodx = null;
public PanelWrapper _p_prods = null;
public ButtonWrapper _b_prodmenos = null;
public ButtonWrapper _b_prodmenos2 = null;
public EditTextWrapper _et_pcant = null;
public ButtonWrapper _b_prodmas = null;
public ButtonWrapper _b_prodmas2 = null;
public LabelWrapper _l_pcant = null;
/**
 * Pieces counted by _cuentaprods: fixed pieces for the current promo count plus every variable
 * quantity typed in both lists.
 */
public int _totalprods = 0;
/**
 * Quantities in the first variable list, summed by _cuentaprods; the plus button of that list
 * stops once this reaches _prodsvarreq.
 */
public int _prodsvar1 = 0;
public int _prodsvar2 = 0;
/**
 * Required variable pieces for the current promo count. The fields ending in "_" keep the
 * per-promotion base, and the plus/minus promo buttons multiply that base by the count.
 */
public int _prodsvarreq = 0;
public int _prodsvarreq_ = 0;
public int _prodsvarreq2 = 0;
public int _prodsvarreq2_ = 0;
/**
 * Money total shown in l_total: fixed lines plus priced variable quantities, rebuilt from zero on
 * each _cuentaprods call.
 */
public float _totalcompra = 0f;
/**
 * Price of the fixed products for a single promotion (pieces × price, not scaled by the promo
 * count), used only for the first total shown by _muestrapromo.
 */
public float _prodsfijostot = 0f;
/**
 * Fixed pieces required: _tpf2 holds the count for one promotion and _tpf holds that count times
 * the current promo count.
 */
public int _tpf = 0;
public int _tpf2 = 0;
/**
 * Upper bound for et_promocant, obtained from subs from inventory; it defaults to 1 until a
 * promotion is shown.
 */
public int _maxcantpromos = 0;
public LabelWrapper _l_totprods = null;
public LabelWrapper _l_total = null;
public ButtonWrapper _b_terminar1 = null;
public PanelWrapper _p_promociones = null;
/**
 * Parallel lists (same index = same row) of id, quantity and price. Row 0 is always the promotion
 * itself and the following rows are its fixed products; they are rebuilt by _agregafijosalista.
 */
public List _prodsids = null;
public List _prodscants = null;
public List _prodsprecios = null;
/**
 * Parallel lists of the variable items with a positive quantity from both custom lists, rebuilt by
 * _cuentaprods on each recount.
 */
public List _prodsids2 = null;
public List _prodscants2 = null;
public List _prodsprecios2 = null;
/**
 * Promotion and customer of the page currently on screen. _muestrapromo sets them and _cuentaprods
 * uses them to fetch the promotion again.
 */
public String _estapromo = "";
public String _estecliente = "";
public ButtonWrapper _b_promomas = null;
public ButtonWrapper _b_promomenos = null;
public EditTextWrapper _et_promocant = null;
public LabelWrapper _l_promoscant = null;
public ButtonWrapper _b_continuar = null;
public PanelWrapper _p_prodsvariables = null;
public PanelWrapper _p_prodsvariables2 = null;
/**
 * Promotion and customer to show the next time the page appears. This class only resets them in
 * _class_globals, so the page is rebuilt only after a caller fills _lapromo.
 */
public String _lapromo = "";
public String _elcliente = "";
public String _prodspedidoactual = "";
public String _montopedidoactual = "";
/**
 * Keyed by the third field of an item's tag; each value is a map of price, quantity and the
 * promotion name. The quantity buttons keep it up to date, and an entry is removed when its
 * quantity drops to "0".
 */
public Map _promosmap = null;
public StringUtils _su = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public appupdater _appupdater = null;
public mapa_rutas _mapa_rutas = null;
public notificationservice _notificationservice = null;
public pendientes _pendientes = null;
public starter _starter = null;
public subs _subs = null;
public tracker _tracker = null;
public newinst2 _newinst2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
private void innerInitialize(BA _ba) throws Exception {
// The BA context is created only once per instance, so calling _initialize again keeps the
// existing context.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_promos");
// The first instance to get here loads the sub table by reflection and stores it in the static
// htSubs for the other instances.
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// Both branches run _class_globals to create the field wrappers. In shell mode it is called by
// reflection, otherwise through the event mechanism.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", c_promos.class).invoke(this, new Object[] {null});
}else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Rebuilds the first three parallel lists from the promotion map _pm: one promotion row, then one
 * row per fixed product. When _pactualizalv is true it also adds a visible line for each fixed
 * product with pieces above zero. It reads the promo count from et_promocant, so that field must
 * hold a number before this runs.
 */
public String  _agregafijosalista(Map _pm,boolean _pactualizalv) throws Exception{
anywheresoftware.b4a.objects.collections.List _prodsfijos = null;
anywheresoftware.b4a.objects.collections.List _prodsfijospiezas = null;
anywheresoftware.b4a.objects.collections.List _prodfijosprecios = null;
String _p = "";
String _c = "";
String _precio = "";
int _cant_prodfijo = 0;
int _x = 0;
_prodsfijostot = (float) (0.0);
_prodsfijos = new List();
_prodsfijos.setObject((java.util.List)(_pm.Get((Object)("prodsFijos"))));
// With no fixed products, a placeholder text row is added so the loop still runs once. If the
// pieces and price lists are empty as well, that row gets pieces 0 and price 0, so it adds nothing
// to the totals and no visible line.
if (_prodsfijos.getSize()<1) { 
_prodsfijos.Add((Object)("Sin productos fijos."));};
_prodsfijospiezas = new List();
_prodsfijospiezas.setObject((java.util.List)(_pm.Get((Object)("prodsFijosPiezas"))));
_prodfijosprecios = new List();
_prodfijosprecios.setObject((java.util.List)(_pm.Get((Object)("prodsFijosPrecios"))));
_prodsids.Clear();
_prodscants.Clear();
_prodsprecios.Clear();
 // la primera entrada es la promocion misma, con la cantidad de promos y precio 0
_prodsids.Add((Object)(_estapromo));
// The count is parsed as a double and truncated, so a field holding "2.7" counts as 2 promotions.
_prodscants.Add((Object)((int)(Double.parseDouble(_et_promocant.getText()))));
_prodsprecios.Add((Object)(0));
{
final int step27 = 1;
final int limit27 = (int) (_prodsfijos.getSize()-1);
_x = 0 ;
// The pieces and price lists are read by the same index as the product list, so when they are not
// empty they must be at least as long as it.
for (;_x <= limit27 ;_x = _x + step27 ) {
_p = BA.ObjectToString(_prodsfijos.Get(_x));
if (_prodsfijospiezas.getSize()>0) { 
_c = BA.ObjectToString(_prodsfijospiezas.Get(_x));}
else {
_c = BA.NumberToString(0);};
if (_prodfijosprecios.getSize()>0) { 
_precio = BA.ObjectToString(_prodfijosprecios.Get(_x));}
else {
_precio = BA.NumberToString(0);};
// Per single promotion: 2 pieces at price "15.5" add 31 to _prodsfijostot whatever the promo count
// is.
_prodsfijostot = (float) (_prodsfijostot+(Double.parseDouble(_c)*(Double.parseDouble(_precio))));
// The displayed quantity is scaled by the promo count, so 2 pieces with 3 promos shows "6 <name> -
// $15.5".
_cant_prodfijo = (int) (Double.parseDouble(_c)*(Double.parseDouble(_et_promocant.getText())));
if (_pactualizalv==anywheresoftware.b4a.keywords.Common.True && (double)(Double.parseDouble(_c))>0) { 
_lv_prodsfijos.AddSingleLine(BA.ObjectToCharSequence(BA.NumberToString(_cant_prodfijo)+" "+_subs._traeprodnombre(ba,_p)+" "+"- $"+_precio));};
_prodsids.Add((Object)(_p));
// The stored quantity is scaled by the promo count, but the price stays per piece. Price ×
// quantity in _cuentaprods is therefore the line total, for example 15.5 × 6 = 93.
_prodscants.Add((Object)((int) (Double.parseDouble(_c))*(int)(Double.parseDouble(_et_promocant.getText()))));
_prodsprecios.Add((Object)(_precio));
 }
};
return "";
}
/**
 * Stores the current promotion as ingestion rows and switches to the "productos" page so the user
 * can keep adding products. Unlike _b_terminar1_click, it does not call that page's finish
 * handler.
 */
public String  _b_continuar_click() throws Exception{
String _nombre = "";
int _x = 0;
c_productos _compras = null;
_nombre = "";
// Recounting first makes all six lists match what is on screen right now, including edits made in
// the quantity fields without a button press.
_cuentaprods();
anywheresoftware.b4a.keywords.Common.LogImpl("356754178","====================================================================",0);
{
final int step6 = 1;
final int limit6 = (int) (_prodsids.getSize()-1);
_x = 0 ;
for (;_x <= limit6 ;_x = _x + step6 ) {
_nombre = _subs._traeprodnombre(ba,BA.ObjectToString(_prodsids.Get(_x)));
// Only rows of the first lists with a positive quantity are passed here, including the promotion row.
if ((double)(BA.ObjectToNumber(_prodscants.Get(_x)))>0.0) { 
_subs._guardaproductosingestion(ba,_estapromo,BA.ObjectToString(_prodsprecios.Get(_x)),BA.ObjectToString(_prodscants.Get(_x)),_nombre,BA.ObjectToString(_prodsids.Get(_x)),_subs._traecliente(ba),_subs._traefecha(ba),_subs._traeusuariodebd(ba),_subs._traeruta(ba),BA.NumberToString(0),_b4xpages._mainpage(ba)._tipo_venta,BA.NumberToString(0),BA.NumberToString(0));
 };
 }
};
{
final int step12 = 1;
final int limit12 = (int) (_prodsids2.getSize()-1);
_x = 0 ;
// No quantity check here: _cuentaprods only adds variable items with a quantity above zero, and
// these lists hold the chosen items of both variable groups.
for (;_x <= limit12 ;_x = _x + step12 ) {
_nombre = _subs._traeprodnombre(ba,BA.ObjectToString(_prodsids2.Get(_x)));
_subs._guardaproductosingestion(ba,_estapromo,BA.ObjectToString(_prodsprecios2.Get(_x)),BA.ObjectToString(_prodscants2.Get(_x)),_nombre,BA.ObjectToString(_prodsids2.Get(_x)),_subs._traecliente(ba),_subs._traefecha(ba),_subs._traeusuariodebd(ba),_subs._traeruta(ba),BA.NumberToString(0),_b4xpages._mainpage(ba)._tipo_venta,BA.NumberToString(0),BA.NumberToString(0));
 }
};
_lv_prodsfijos.Clear();
_compras = new c_productos();
if (_compras.IsInitialized()) {
_compras._lv_catalogos.setVisible(anywheresoftware.b4a.keywords.Common.True);
_compras._lv_promos.setVisible(anywheresoftware.b4a.keywords.Common.False);
_compras._clv_productos._asview().setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The main page flag is set before the page switch so the "productos" page can see that a
// promotion was just stored.
_b4xpages._mainpage(ba)._bterminarclicked = anywheresoftware.b4a.keywords.Common.True;
_b4xpages._showpage(ba,"productos");
return "";
}
/**
 * Adds one unit to the tapped item of the first variable list. Nothing happens once the list's
 * total has reached its required count. For example, with 4 required and 4 already chosen, the tap
 * is ignored.
 */
public String  _b_prodmas_click() throws Exception{
int _x = 0;
B4XViewWrapper _vi = null;
B4XViewWrapper _p = null;
B4XViewWrapper _vx = null;
B4XViewWrapper _etpcant = null;
anywheresoftware.b4a.objects.collections.List _p_arr = null;
String _precio = "";
String _almacen = "";
anywheresoftware.b4a.objects.collections.Map _amap = null;
if (_prodsvar1<_prodsvarreq) { 
// The tapped button is taken from Sender and mapped to the index of its row in the custom list.
_x = _clv_prodsvariabes._getitemfromview((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_vi = new B4XViewWrapper();
_vi = _clv_prodsvariabes._getpanel(_x);
_p = new B4XViewWrapper();
// Fixed path through the item layout: child 0 of the item panel, then its child 2, then that
// view's child 4 is the quantity field. Reordering views in the item layout breaks this lookup
// here and in _cuentaprods.
_p = _vi.GetView((int) (0));
_vx = new B4XViewWrapper();
_vx = _p.GetView((int) (2));
_etpcant = new B4XViewWrapper();
_etpcant = _vx.GetView((int) (4));
_p_arr = new anywheresoftware.b4a.objects.collections.List();
// The tag has the form price|stock|key, so for "12.5|7|A1" index 1 gives the stock limit of 7.
_p_arr = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant.getTag())));
 // no se permite pasar de la existencia
if (Double.parseDouble(_etpcant.getText())+1<=(double)(BA.ObjectToNumber(_p_arr.Get((int) (1))))) { 
// The "1.0" format writes a whole number, so "3" becomes "4". _cuentaprods then refreshes
// _prodsvar1, which is what the guard above reads on the next tap.
_etpcant.setText(BA.ObjectToCharSequence(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_etpcant.getText())+1))));
_cuentaprods();
 };
// promosmap is rewritten even when the increment was refused at the stock limit, using the field's
// current text.
_precio = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant.getTag()))[(int) (0)];
_almacen = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant.getTag()))[(int) (2)];
_amap = new anywheresoftware.b4a.objects.collections.Map();
// The "almacen" entry holds the promotion name, while the map key is the third field of the tag.
_amap = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("precio"),(Object)(_precio),(Object)("cant"),(Object)(_etpcant.getText()),(Object)("almacen"),(Object)(_estapromo)});
_promosmap.Put((Object)(_almacen),(Object)(_amap.getObject()));
 };
return "";
}
/**
 * Same as _b_prodmas_click for the second variable list. It is limited by _prodsvar2 against
 * _prodsvarreq2 and relies on the item layout having the same view path.
 */
public String  _b_prodmas2_click() throws Exception{
int _x = 0;
B4XViewWrapper _vi2 = null;
B4XViewWrapper _p2 = null;
B4XViewWrapper _vx2 = null;
B4XViewWrapper _etpcant2 = null;
anywheresoftware.b4a.objects.collections.List _p_arr2 = null;
String _precio = "";
String _almacen = "";
anywheresoftware.b4a.objects.collections.Map _amap = null;
if (_prodsvar2<_prodsvarreq2) { 
_x = _clv_prodsvariabes2._getitemfromview((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_vi2 = new B4XViewWrapper();
_vi2 = _clv_prodsvariabes2._getpanel(_x);
_p2 = new B4XViewWrapper();
_p2 = _vi2.GetView((int) (0));
_vx2 = new B4XViewWrapper();
_vx2 = _p2.GetView((int) (2));
_etpcant2 = new B4XViewWrapper();
_etpcant2 = _vx2.GetView((int) (4));
_p_arr2 = new anywheresoftware.b4a.objects.collections.List();
_p_arr2 = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant2.getTag())));
if ((Double.parseDouble(_etpcant2.getText())+1)<=(double)(BA.ObjectToNumber(_p_arr2.Get((int) (1))))) { 
_etpcant2.setText(BA.ObjectToCharSequence(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_etpcant2.getText())+1))));
_cuentaprods();
 };
_precio = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant2.getTag()))[(int) (0)];
_almacen = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant2.getTag()))[(int) (2)];
_amap = new anywheresoftware.b4a.objects.collections.Map();
_amap = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("precio"),(Object)(_precio),(Object)("cant"),(Object)(_etpcant2.getText()),(Object)("almacen"),(Object)(_estapromo)});
_promosmap.Put((Object)(_almacen),(Object)(_amap.getObject()));
 };
return "";
}
/**
 * Removes one unit from the tapped item of the first variable list. There is no requirement check
 * here, only a floor of zero.
 */
public String  _b_prodmenos_click() throws Exception{
int _x = 0;
B4XViewWrapper _vi = null;
B4XViewWrapper _p = null;
B4XViewWrapper _vx = null;
B4XViewWrapper _etpcant = null;
String _precio = "";
String _almacen = "";
anywheresoftware.b4a.objects.collections.Map _amap = null;
_x = _clv_prodsvariabes._getitemfromview((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_vi = new B4XViewWrapper();
_vi = _clv_prodsvariabes._getpanel(_x);
_p = new B4XViewWrapper();
_p = _vi.GetView((int) (0));
_vx = new B4XViewWrapper();
_vx = _p.GetView((int) (2));
_etpcant = new B4XViewWrapper();
_etpcant = _vx.GetView((int) (4));
_etpcant.setText(BA.ObjectToCharSequence(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_etpcant.getText())-1))));
// Tapping minus on "0" produces "-1", which is reset to 0 here.
if (Double.parseDouble(_etpcant.getText())<0) { 
_etpcant.setText(BA.ObjectToCharSequence(0));};
_precio = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant.getTag()))[(int) (0)];
_almacen = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant.getTag()))[(int) (2)];
_amap = new anywheresoftware.b4a.objects.collections.Map();
_amap = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("precio"),(Object)(_precio),(Object)("cant"),(Object)(_etpcant.getText()),(Object)("almacen"),(Object)(_estapromo)});
_promosmap.Put((Object)(_almacen),(Object)(_amap.getObject()));
// The entry is stored and then removed when the text is "0", so promosmap keeps only items with a
// positive quantity.
if (_etpcant.getText().equals(BA.NumberToString(0))) { 
_promosmap.Remove((Object)(_almacen));};
_cuentaprods();
return "";
}
/**
 * Same as _b_prodmenos_click for the second variable list.
 */
public String  _b_prodmenos2_click() throws Exception{
int _x = 0;
B4XViewWrapper _vi2 = null;
B4XViewWrapper _p2 = null;
B4XViewWrapper _vx2 = null;
B4XViewWrapper _etpcant2 = null;
String _precio = "";
String _almacen = "";
anywheresoftware.b4a.objects.collections.Map _amap = null;
_x = _clv_prodsvariabes2._getitemfromview((B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_vi2 = new B4XViewWrapper();
_vi2 = _clv_prodsvariabes2._getpanel(_x);
_p2 = new B4XViewWrapper();
_p2 = _vi2.GetView((int) (0));
_vx2 = new B4XViewWrapper();
_vx2 = _p2.GetView((int) (2));
_etpcant2 = new B4XViewWrapper();
_etpcant2 = _vx2.GetView((int) (4));
_etpcant2.setText(BA.ObjectToCharSequence(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.0",(Object)(Double.parseDouble(_etpcant2.getText())-1))));
if (Double.parseDouble(_etpcant2.getText())<0) { 
_etpcant2.setText(BA.ObjectToCharSequence(0));};
_precio = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant2.getTag()))[(int) (0)];
_almacen = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant2.getTag()))[(int) (2)];
_amap = new anywheresoftware.b4a.objects.collections.Map();
_amap = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("precio"),(Object)(_precio),(Object)("cant"),(Object)(_etpcant2.getText()),(Object)("almacen"),(Object)(_estapromo)});
_promosmap.Put((Object)(_almacen),(Object)(_amap.getObject()));
if (_etpcant2.getText().equals(BA.NumberToString(0))) { 
_promosmap.Remove((Object)(_almacen));};
_cuentaprods();
return "";
}
/**
 * Raises the promo count by one while it is below _maxcantpromos, then rescales the fixed and
 * variable requirements from their per-promotion bases. For example, with 3 fixed pieces and 2
 * variable pieces per promo, going from 2 to 3 promos gives _tpf = 9 and _prodsvarreq = 6.
 */
public String  _b_promomas_click() throws Exception{
if (Double.parseDouble(_et_promocant.getText())<_maxcantpromos) { 
_et_promocant.setText(BA.ObjectToCharSequence((int)(Double.parseDouble(_et_promocant.getText()))+1));
_l_prodsfijos.setText(BA.ObjectToCharSequence("Productos fijos ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tpf2*(int)(Double.parseDouble(_et_promocant.getText()))))+")"));
_l_prodsvariables.setText(BA.ObjectToCharSequence("Productos variables requeridos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prodsvarreq_*(int)(Double.parseDouble(_et_promocant.getText()))))));
_l_prodsvariables2.setText(BA.ObjectToCharSequence("Productos variables2 requeridos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prodsvarreq2_*(int)(Double.parseDouble(_et_promocant.getText()))))));
_tpf = _tpf2*(int)(Double.parseDouble(_et_promocant.getText()));
_prodsvarreq = _prodsvarreq_*(int)(Double.parseDouble(_et_promocant.getText()));
_prodsvarreq2 = _prodsvarreq2_*(int)(Double.parseDouble(_et_promocant.getText()));
anywheresoftware.b4a.keywords.Common.LogImpl("356623113","Max promos="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(int)(Double.parseDouble(_et_promocant.getText())))+", Prods fijos="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tpf)+", "+" ",0);
 };
// If the field holds more than the maximum, only the text is set back to the maximum. The recount
// below then rebuilds the fixed rows with that count.
if (Double.parseDouble(_et_promocant.getText())>_maxcantpromos) { 
_et_promocant.setText(BA.ObjectToCharSequence(_maxcantpromos));};
_cuentaprods();
return "";
}
/**
 * Lowers the promo count by one but never below 1. The labels and requirements are recomputed even
 * when the count stays at 1.
 */
public String  _b_promomenos_click() throws Exception{
if (Double.parseDouble(_et_promocant.getText())>1) { 
_et_promocant.setText(BA.ObjectToCharSequence((int)(Double.parseDouble(_et_promocant.getText()))-1));
 };
_l_prodsfijos.setText(BA.ObjectToCharSequence("Productos fijos ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tpf2*(int)(Double.parseDouble(_et_promocant.getText()))))+")"));
_l_prodsvariables.setText(BA.ObjectToCharSequence("Productos variables requeridos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prodsvarreq_*(int)(Double.parseDouble(_et_promocant.getText()))))));
_l_prodsvariables2.setText(BA.ObjectToCharSequence("Productos variables2 requeridos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prodsvarreq2_*(int)(Double.parseDouble(_et_promocant.getText()))))));
_tpf = _tpf2*(int)(Double.parseDouble(_et_promocant.getText()));
_prodsvarreq = _prodsvarreq_*(int)(Double.parseDouble(_et_promocant.getText()));
_prodsvarreq2 = _prodsvarreq2_*(int)(Double.parseDouble(_et_promocant.getText()));
anywheresoftware.b4a.keywords.Common.LogImpl("356557578","Max promos="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(int)(Double.parseDouble(_et_promocant.getText())))+", Prods fijos="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_tpf)+", "+" ",0);
_cuentaprods();
return "";
}
/**
 * Stores the promotion like _b_continuar_click, then finishes the whole order by running the
 * "productos" page's own finish handler right after showing that page.
 */
public String  _b_terminar1_click() throws Exception{
String _nombre = "";
int _x = 0;
// The lists must be rebuilt from the current screen before they are stored.
_cuentaprods();
_nombre = "";
anywheresoftware.b4a.keywords.Common.LogImpl("356688642","====================================================================",0);
{
final int step6 = 1;
final int limit6 = (int) (_prodsids.getSize()-1);
_x = 0 ;
for (;_x <= limit6 ;_x = _x + step6 ) {
_nombre = _subs._traeprodnombre(ba,BA.ObjectToString(_prodsids.Get(_x)));
if ((double)(BA.ObjectToNumber(_prodscants.Get(_x)))>0.0) { 
_subs._guardaproductosingestion(ba,_estapromo,BA.ObjectToString(_prodsprecios.Get(_x)),BA.ObjectToString(_prodscants.Get(_x)),_nombre,BA.ObjectToString(_prodsids.Get(_x)),_subs._traecliente(ba),_subs._traefecha(ba),_subs._traeusuariodebd(ba),_subs._traeruta(ba),BA.NumberToString(0),_b4xpages._mainpage(ba)._tipo_venta,BA.NumberToString(0),BA.NumberToString(0));
 };
 }
};
{
final int step13 = 1;
final int limit13 = (int) (_prodsids2.getSize()-1);
_x = 0 ;
for (;_x <= limit13 ;_x = _x + step13 ) {
_nombre = _subs._traeprodnombre(ba,BA.ObjectToString(_prodsids2.Get(_x)));
// As in _b_continuar_click, the second lists already contain only positive quantities, so every
// row is stored.
_subs._guardaproductosingestion(ba,_estapromo,BA.ObjectToString(_prodsprecios2.Get(_x)),BA.ObjectToString(_prodscants2.Get(_x)),_nombre,BA.ObjectToString(_prodsids2.Get(_x)),_subs._traecliente(ba),_subs._traefecha(ba),_subs._traeusuariodebd(ba),_subs._traeruta(ba),BA.NumberToString(0),_b4xpages._mainpage(ba)._tipo_venta,BA.NumberToString(0),BA.NumberToString(0));
 }
};
_lv_prodsfijos.Clear();
_b4xpages._mainpage(ba)._bterminarclicked = anywheresoftware.b4a.keywords.Common.True;
_b4xpages._showpage(ba,"productos");
// This call runs after _showpage, so the products page's finish logic acts on the page that is now
// showing.
_b4xpages._mainpage(ba)._productos._b_terminar1_click();
return "";
}
/**
 * Runs each time the page appears. It empties the six row lists, reads the customer's current
 * order totals, and rebuilds the screen when a promotion has been requested.
 */
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_prodsids.Initialize();
_prodscants.Initialize();
_prodsprecios.Initialize();
_prodsids2.Initialize();
_prodscants2.Initialize();
_prodsprecios2.Initialize();
 // totales del pedido actual del cliente
_map1 = new anywheresoftware.b4a.objects.collections.Map();
// The map returned by subs is expected to carry "productos" and "monto" entries; both are kept as
// strings.
_map1 = _subs._traetotalesclienteactual(ba);
_prodspedidoactual = BA.ObjectToString(_map1.Get((Object)("productos")));
_montopedidoactual = BA.ObjectToString(_map1.Get((Object)("monto")));
if ((_lapromo).equals("") == false) { 
_muestrapromo(_lapromo,_elcliente);
 };
return "";
}
/**
 * Loading the "promociones" layout binds the view fields of this class by name. Every later
 * reference to those views therefore needs this to have run first.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("promociones",ba);
// The main panel is stretched to the page root so the layout fills the screen.
_p_promociones.setHeight(_root.getHeight());
_p_promociones.setWidth(_root.getWidth());
// promosmap is initialized only here, so its entries survive later appearances of the page;
// _b4xpage_appear does not reset it.
_promosmap.Initialize();
_p_promociones.setTop((int) (0));
_p_promociones.setLeft((int) (0));
// Buttons are right-aligned. With a root width of 400, terminar at 100 wide and continuar at 120
// wide, terminar starts at 290 (10 px margin) and continuar at 160, leaving a 10 px gap between
// them.
_b_terminar1.setLeft((int) (_root.getWidth()-(_b_terminar1.getWidth()+10)));
_b_continuar.setLeft((int) (_root.getWidth()-_b_terminar1.getWidth()-(_b_continuar.getWidth()+20)));
return "";
}
/**
 * Creates empty wrappers for every view and collection field and resets the counters. It is run
 * once from innerInitialize.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_l_promodesc = new LabelWrapper();
_lv_prodsfijos = new ListViewWrapper();
_clv_prodsvariabes = new customlistview();
_clv_prodsvariabes2 = new customlistview();
_l_prodsfijos = new LabelWrapper();
_l_prodsvariables = new LabelWrapper();
_l_prodsvariables2 = new LabelWrapper();
_i_prod = new ImageViewWrapper();
_l_prodx = new LabelWrapper();
_p_prods = new PanelWrapper();
_b_prodmenos = new ButtonWrapper();
_b_prodmenos2 = new ButtonWrapper();
_et_pcant = new EditTextWrapper();
_b_prodmas = new ButtonWrapper();
_b_prodmas2 = new ButtonWrapper();
_l_pcant = new LabelWrapper();
_totalprods = 0;
_prodsvar1 = 0;
_prodsvar2 = 0;
_prodsvarreq = 0;
_prodsvarreq_ = 0;
_prodsvarreq2 = 0;
_prodsvarreq2_ = 0;
_totalcompra = 0f;
_prodsfijostot = 0f;
_tpf = 0;
_tpf2 = 0;
// Starting at 1 allows a single promotion before _muestrapromo sets the real maximum.
_maxcantpromos = (int) (1);
_l_totprods = new LabelWrapper();
_l_total = new LabelWrapper();
_b_terminar1 = new ButtonWrapper();
_p_promociones = new PanelWrapper();
_prodsids = new anywheresoftware.b4a.objects.collections.List();
_prodscants = new anywheresoftware.b4a.objects.collections.List();
_prodsprecios = new anywheresoftware.b4a.objects.collections.List();
_prodsids2 = new anywheresoftware.b4a.objects.collections.List();
_prodscants2 = new anywheresoftware.b4a.objects.collections.List();
_prodsprecios2 = new anywheresoftware.b4a.objects.collections.List();
_estapromo = "";
_estecliente = "";
_b_promomas = new ButtonWrapper();
_b_promomenos = new ButtonWrapper();
_et_promocant = new EditTextWrapper();
_l_promoscant = new LabelWrapper();
_b_continuar = new ButtonWrapper();
_p_prodsvariables = new PanelWrapper();
_p_prodsvariables2 = new PanelWrapper();
_lapromo = "";
_elcliente = "";
_prodspedidoactual = "";
_montopedidoactual = "";
_promosmap = new anywheresoftware.b4a.objects.collections.Map();
_su = new StringUtils();
return "";
}
/**
 * Builds one row for the first variable list: a panel loaded with the "prodItem1" layout, tall
 * enough for the product text, with price, stock and key stored in the quantity field's tag. The
 * _image argument is not read.
 */
public PanelWrapper  _createlistitem(String _text,String _pricetag,int _cant,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image,String _almacen) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
// Loading the item layout rebinds l_prodx, p_prods, l_pcant and et_pcant to this new row's views.
// After several rows are built, these fields point only at the last one, which is why the handlers
// walk each row's view tree instead.
_p.LoadLayout("prodItem1",ba);
_l_prodx.setTextSize((float) (15));
_l_prodx.setText(BA.ObjectToCharSequence(_text));
_l_prodx.setTextSize((float) (15));
// Row height is the measured text height plus 20, but never less than _height. A 42 px text gives
// 62, while a 20 px text gives 40 and is raised to _height.
_p_prods.setHeight((int) (_su.MeasureMultilineTextHeight(_l_prodx.getObject(),BA.ObjectToCharSequence(_l_prodx.getText()))+20));
if (_p_prods.getHeight()<_height) { 
_p_prods.setHeight(_height);};
_l_prodx.setHeight(_p_prods.getHeight());
 // el tag lleva precio|existencia|almacen
_l_pcant.setTag((Object)(_pricetag+"|"+BA.NumberToString(_cant)+"|"+_almacen));
// The label and the quantity field get the same tag; the handlers and _cuentaprods read the one on
// the quantity field.
_et_pcant.setTag((Object)(_pricetag+"|"+BA.NumberToString(_cant)+"|"+_almacen));
_et_pcant.BringToFront();
// The outer panel takes the final height so the custom list reserves the full row.
_p.setHeight(_p_prods.getHeight());
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
}
/**
 * Same as _createlistitem but loads the "prodItem2" layout for the second variable list.
 */
public PanelWrapper  _createlistitem2(String _text,String _pricetag,int _cant,int _width,int _height,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image,String _almacen) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
_p.LoadLayout("prodItem2",ba);
_l_prodx.setTextSize((float) (15));
_l_prodx.setText(BA.ObjectToCharSequence(_text));
_l_prodx.setTextSize((float) (15));
_p_prods.setHeight((int) (_su.MeasureMultilineTextHeight(_l_prodx.getObject(),BA.ObjectToCharSequence(_l_prodx.getText()))+20));
if (_p_prods.getHeight()<_height) { 
_p_prods.setHeight(_height);};
_l_prodx.setHeight(_p_prods.getHeight());
 // el tag lleva precio|existencia|almacen
_l_pcant.setTag((Object)(_pricetag+"|"+BA.NumberToString(_cant)+"|"+_almacen));
_et_pcant.setTag((Object)(_pricetag+"|"+BA.NumberToString(_cant)+"|"+_almacen));
_et_pcant.BringToFront();
_p.setHeight(_p_prods.getHeight());
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
}
/**
 * Recomputes everything from the screen. It rebuilds the fixed rows from a fresh copy of the
 * promotion, adds each variable quantity (empty becomes 0, anything above stock is cut to stock),
 * collects the positive ones, and updates the labels. It also decides whether the two finish
 * buttons are visible.
 */
public String  _cuentaprods() throws Exception{
int _x = 0;
float _ficticio = 0f;
B4XViewWrapper _vi = null;
B4XViewWrapper _p = null;
B4XViewWrapper _vx = null;
B4XViewWrapper _etpcant = null;
anywheresoftware.b4a.objects.collections.List _p_arr = null;
B4XViewWrapper _vi2 = null;
B4XViewWrapper _p2 = null;
B4XViewWrapper _vx2 = null;
B4XViewWrapper _etpcant2 = null;
anywheresoftware.b4a.objects.collections.List _p_arr2 = null;
// The second lists and counters start empty because each recount rebuilds them in full from the
// quantity fields.
_prodsids2.Clear();
_prodscants2.Clear();
_prodsprecios2.Clear();
_lv_prodsfijos.Clear();
_prodsvar1 = (int) (0);
_prodsvar2 = (int) (0);
// The promotion is fetched again with the stored promotion and customer, and the fixed rows and
// their visible lines are rebuilt for the current promo count.
_agregafijosalista(_subs._traepromo(ba,_estapromo,_estecliente),anywheresoftware.b4a.keywords.Common.True);
_x = 0;
_ficticio = 0f;
{
final int step13 = 1;
final int limit13 = (int) (_prodsids.getSize()-1);
_x = 0 ;
for (;_x <= limit13 ;_x = _x + step13 ) {
// Sum of price × quantity over the first lists. The promotion row has price 0 and adds nothing,
// while a fixed row with quantity 6 and price 15.5 adds 93.
_ficticio = (float) (_ficticio+(BA.ObjectToNumber(_prodsprecios.Get(_x))*BA.ObjectToNumber(_prodscants.Get(_x))));
 }
};
_totalcompra = _ficticio;
// The piece count starts with the fixed pieces already scaled by the promo count.
_totalprods = _tpf;
{
final int step29 = 1;
final int limit29 = (int) (_clv_prodsvariabes._getsize()-1);
_x = 0 ;
for (;_x <= limit29 ;_x = _x + step29 ) {
_vi = new B4XViewWrapper();
_vi = _clv_prodsvariabes._getpanel(_x);
_p = new B4XViewWrapper();
_p = _vi.GetView((int) (0));
_vx = new B4XViewWrapper();
_vx = _p.GetView((int) (2));
_etpcant = new B4XViewWrapper();
_etpcant = _vx.GetView((int) (4));
// An empty field is written back as "0" because parsing an empty string as a double would throw.
if ((_etpcant.getText()).equals("")) { 
_etpcant.setText(BA.ObjectToCharSequence(0));};
_totalprods = (int) (_totalprods+(double)(Double.parseDouble(_etpcant.getText())));
_prodsvar1 = (int) (_prodsvar1+(double)(Double.parseDouble(_etpcant.getText())));
 // el tag lleva precio|existencia|almacen
_p_arr = new anywheresoftware.b4a.objects.collections.List();
_p_arr = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant.getTag())));
// A quantity above the stock stored in the tag is cut back to that stock, for example 9 typed
// against stock 7 becomes 7.
if (Double.parseDouble(_etpcant.getText())>(double)(BA.ObjectToNumber(_p_arr.Get((int) (1))))) { 
_etpcant.setText(BA.ObjectToCharSequence(_p_arr.Get((int) (1))));};
// Only positive quantities add money and a row to the second lists. The row's id is the tag's
// third field and its price is the tag's first field.
if (Double.parseDouble(_etpcant.getText())>0.0) { 
_totalcompra = (float) (_totalcompra+(BA.ObjectToNumber(_p_arr.Get((int) (0)))*Double.parseDouble(_etpcant.getText())));
_prodsids2.Add(_p_arr.Get((int) (2)));
_prodscants2.Add((Object)(_etpcant.getText()));
_prodsprecios2.Add(_p_arr.Get((int) (0)));
 };
_l_total.setText(BA.ObjectToCharSequence("Total: $"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",(Object)(_totalcompra))));
_l_totprods.setText(BA.ObjectToCharSequence("Productos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_totalprods))));
 }
};
{
// Same steps for the second variable list; it adds to _prodsvar2 and appends to the same second
// lists.
final int step47 = 1;
final int limit47 = (int) (_clv_prodsvariabes2._getsize()-1);
_x = 0 ;
for (;_x <= limit47 ;_x = _x + step47 ) {
_vi2 = new B4XViewWrapper();
_vi2 = _clv_prodsvariabes2._getpanel(_x);
_p2 = new B4XViewWrapper();
_p2 = _vi2.GetView((int) (0));
_vx2 = new B4XViewWrapper();
_vx2 = _p2.GetView((int) (2));
_etpcant2 = new B4XViewWrapper();
_etpcant2 = _vx2.GetView((int) (4));
if ((_etpcant2.getText()).equals("")) { 
_etpcant2.setText(BA.ObjectToCharSequence(0));};
_totalprods = (int) (_totalprods+(double)(Double.parseDouble(_etpcant2.getText())));
_prodsvar2 = (int) (_prodsvar2+(double)(Double.parseDouble(_etpcant2.getText())));
_p_arr2 = new anywheresoftware.b4a.objects.collections.List();
_p_arr2 = anywheresoftware.b4a.keywords.Common.ArrayToList(anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",BA.ObjectToString(_etpcant2.getTag())));
if (Double.parseDouble(_etpcant2.getText())>(double)(BA.ObjectToNumber(_p_arr2.Get((int) (1))))) { 
_etpcant2.setText(BA.ObjectToCharSequence(_p_arr2.Get((int) (1))));};
if (Double.parseDouble(_etpcant2.getText())>0.0) { 
_totalcompra = (float) (_totalcompra+(BA.ObjectToNumber(_p_arr2.Get((int) (0)))*Double.parseDouble(_etpcant2.getText())));
_prodsids2.Add(_p_arr2.Get((int) (2)));
_prodscants2.Add((Object)(_etpcant2.getText()));
_prodsprecios2.Add(_p_arr2.Get((int) (0)));
 };
_l_total.setText(BA.ObjectToCharSequence("Total: $"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",(Object)(_totalcompra))));
_l_totprods.setText(BA.ObjectToCharSequence("Productos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_totalprods))));
 }
};
// The labels are written again after both loops so they are also correct when both custom lists
// are empty.
_l_total.setText(BA.ObjectToCharSequence("Total: $"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",(Object)(_totalcompra))));
_l_totprods.setText(BA.ObjectToCharSequence("Productos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_totalprods))));
 // solo se puede terminar con la cantidad exacta de productos requeridos
if (_totalprods>=(_prodsvarreq+_prodsvarreq2+_tpf) && _totalprods<=(_prodsvarreq+_prodsvarreq2+_tpf)) { 
// Example: one promotion with 3 fixed pieces, 2 required from the first group and 1 from the
// second enables the buttons only at exactly 6 pieces.
_b_terminar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_b_continuar.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_b_terminar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_b_continuar.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * A quantity field losing or gaining focus triggers a full recount.
 */
public String  _et_pcant_focuschanged(boolean _hasfocus) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("356492033","focus changed",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_cuentaprods();
return "";
}
/**
 * Every text change in a quantity field, including each keystroke, triggers a full recount.
 */
public String  _et_pcant_textchanged(String _old,String _new) throws Exception{
_cuentaprods();
return "";
}
/**
 * Returns the instance itself so the call can be chained after construction.
 */
public Object  _initialize(BA _ba) throws Exception{
	innerInitialize(_ba);
return this;
}
/**
 * Shows the promotion _pseudo for customer _cliente. It resets the count to 1, sets the labels and
 * the per-promotion bases, fills the fixed list, and builds one row per variable product that has
 * inventory in each of the two custom lists. It then runs a first recount.
 */
public String  _muestrapromo(String _pseudo,String _cliente) throws Exception{
anywheresoftware.b4a.objects.collections.Map _amap = null;
String _llave = "";
String _piezas = "";
anywheresoftware.b4a.objects.collections.Map _promo = null;
anywheresoftware.b4a.objects.collections.Map _promoprods = null;
anywheresoftware.b4a.objects.collections.Map _promoinv = null;
anywheresoftware.b4a.objects.collections.List _p1 = null;
anywheresoftware.b4a.objects.collections.List _p2 = null;
anywheresoftware.b4a.objects.collections.List _pcants = null;
anywheresoftware.b4a.objects.collections.List _pprecios = null;
anywheresoftware.b4a.objects.collections.List _pcants_fijos = null;
anywheresoftware.b4a.objects.CSBuilder _sb0 = null;
LabelWrapper _labelformat = null;
int _x = 0;
int _z = 0;
// Kept so that _cuentaprods can fetch the same promotion again on every recount.
_estapromo = _pseudo;
_estecliente = _cliente;
_promo = new anywheresoftware.b4a.objects.collections.Map();
_promo = _subs._traepromo(ba,_pseudo,_cliente);
_promoprods = new anywheresoftware.b4a.objects.collections.Map();
_promoprods = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _promo.Get((Object)("productos")));
_promoinv = new anywheresoftware.b4a.objects.collections.Map();
_promoinv = _subs._traemosinventariodisponibleparapromo(ba,_pseudo);
// The maximum number of promotions is worked out by subs from the promotion map.
_maxcantpromos = _subs._revisamaxpromosprodsvariablesporinventario(ba,_promo);
// The count always restarts at 1 when a promotion is shown.
_et_promocant.setText(BA.ObjectToCharSequence(1));
_l_promoscant.setText(BA.ObjectToCharSequence("Max promos: "+BA.NumberToString(_maxcantpromos)));
_sb0 = new anywheresoftware.b4a.objects.CSBuilder();
_sb0.Initialize();
_p1 = new anywheresoftware.b4a.objects.collections.List();
_p2 = new anywheresoftware.b4a.objects.collections.List();
_pcants = new anywheresoftware.b4a.objects.collections.List();
_pprecios = new anywheresoftware.b4a.objects.collections.List();
_pcants_fijos = new anywheresoftware.b4a.objects.collections.List();
_p1.setObject((java.util.List)(_promo.Get((Object)("prodsVariables"))));
// The prodsVariablesPrecios list supplies the price shown for each first-group product, matched to
// prodsVariables by index.
_pcants.setObject((java.util.List)(_promo.Get((Object)("prodsVariablesPrecios"))));
_p2.setObject((java.util.List)(_promo.Get((Object)("prodsVariables2"))));
_pprecios.setObject((java.util.List)(_promo.Get((Object)("prodsVariablesPrecios2"))));
// The description label shows a colored "Promocion: " header, then the promotion name and its
// description on separate lines; PopAll closes the styles.
_l_promodesc.setText(BA.ObjectToCharSequence(_sb0.Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (149),(int) (237))).Append(BA.ObjectToCharSequence("Promocion: ")).Pop().Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence(_pseudo)).Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence(_promo.Get((Object)("descripcion")))).PopAll().getObject()));
_prodsfijostot = (float) (0.0);
_p1.setObject((java.util.List)(_promo.Get((Object)("prodsVariables"))));
_p2.setObject((java.util.List)(_promo.Get((Object)("prodsVariables2"))));
// Fixed pieces for one promotion are summed from prodsFijosPiezas, so a pieces list of [2, 1]
// gives 3.
_tpf = (int) (0);
_pcants_fijos.setObject((java.util.List)(_promo.Get((Object)("prodsFijosPiezas"))));
{
final int step71 = 1;
final int limit71 = (int) (_pcants_fijos.getSize()-1);
_x = 0 ;
for (;_x <= limit71 ;_x = _x + step71 ) {
_tpf = _tpf+(int)(BA.ObjectToNumber(_pcants_fijos.Get(_x)));
 }
};
 // tpf2 guarda las piezas fijas de una sola promo
_tpf2 = _tpf;
_l_prodsfijos.setText(BA.ObjectToCharSequence("Productos fijos ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tpf))+")"));
// The requirements are copied into the "_" base fields so the promo-count buttons can later scale
// them.
_prodsvarreq = (int) (BA.ObjectToNumber(_promo.Get((Object)("prodsVariablesRequeridos"))));
_prodsvarreq_ = _prodsvarreq;
_prodsvarreq2 = (int) (BA.ObjectToNumber(_promo.Get((Object)("prodsVariables2Requeridos"))));
_prodsvarreq2_ = _prodsvarreq2;
_l_prodsvariables.setText(BA.ObjectToCharSequence("Productos variables requeridos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prodsvarreq))));
_l_prodsvariables2.setText(BA.ObjectToCharSequence("Productos variables2 requeridos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_prodsvarreq2))));
// The first variable panel is hidden when the promotion needs no pieces from that group.
if (_prodsvarreq==0) { 
_p_prodsvariables.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_p_prodsvariables.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_labelformat = new LabelWrapper();
// Style for the fixed-product lines: 13 size black text in 30 dip rows.
_labelformat = (LabelWrapper)(_lv_prodsfijos.getSingleLineLayout().Label);
_labelformat.setTextSize((float) (13));
_labelformat.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lv_prodsfijos.getSingleLineLayout().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_lv_prodsfijos.Clear();
_lv_prodsfijos.Clear();
// The fixed list is filled with the count of 1 set above.
_agregafijosalista(_promo,anywheresoftware.b4a.keywords.Common.True);
// These first totals cover a single promotion; the _cuentaprods call at the end overwrites them.
_l_totprods.setText(BA.ObjectToCharSequence("Productos: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tpf))));
_l_total.setText(BA.ObjectToCharSequence("Total: $"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("1.2",(Object)(_prodsfijostot))));
_clv_prodsvariabes._clear();
_clv_prodsvariabes2._clear();
{
final int step122 = 1;
final int limit122 = (int) (_p1.getSize()-1);
_z = (int) (0) ;
for (;_z <= limit122 ;_z = _z + step122 ) {
_llave = BA.ObjectToString(_p1.Get(_z));
 // solo se muestran los productos con inventario
if (_promoinv.ContainsKey((Object)(_llave))) { 
// The price is looked up by the first index of the key in the list, so a duplicated key always
// gets the price of its first occurrence.
_piezas = BA.ObjectToString(_pcants.Get((int) (BA.ObjectToNumber(BA.NumberToString(_p1.IndexOf((Object)(_llave)))))));
_amap = new anywheresoftware.b4a.objects.collections.Map();
_amap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _promoprods.Get((Object)(_llave)));
// Each row shows the product name, the stock and the price. It passes the stock as the limit, the
// list's width, a 50 dip minimum height and no image, and uses the key both as the row value and
// as the tag's third field.
_clv_prodsvariabes._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem(_subs._traeprodnombre(ba,_llave)+"\n"+"Hay "+BA.ObjectToString(_promoinv.Get((Object)(_llave)))+" "+"$"+_piezas,_piezas,(int) (BA.ObjectToNumber(_promoinv.Get((Object)(_llave)))),_clv_prodsvariabes._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),_llave).getObject())),_llave);
 };
 }
};
{
final int step134 = 1;
final int limit134 = (int) (_p2.getSize()-1);
_z = (int) (0) ;
for (;_z <= limit134 ;_z = _z + step134 ) {
_llave = BA.ObjectToString(_p2.Get(_z));
if (_promoinv.ContainsKey((Object)(_llave))) { 
// The second group takes its prices from prodsVariablesPrecios2, matched by index in the same way.
_piezas = BA.ObjectToString(_pprecios.Get((int) (BA.ObjectToNumber(BA.NumberToString(_p2.IndexOf((Object)(_llave)))))));
_amap = new anywheresoftware.b4a.objects.collections.Map();
_amap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _promoprods.Get((Object)(_llave)));
_clv_prodsvariabes2._add((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createlistitem2(_subs._traeprodnombre(ba,_llave)+"\n"+"Hay "+BA.ObjectToString(_promoinv.Get((Object)(_llave)))+" "+"$"+_piezas,_piezas,(int) (BA.ObjectToNumber(_promoinv.Get((Object)(_llave)))),_clv_prodsvariabes2._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),_llave).getObject())),_llave);
 };
 }
};
 // sin segundo grupo de variables la primera lista ocupa todo el espacio
if (_p2.getSize()==0) { 
_l_prodsvariables2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p_prodsvariables2.setVisible(anywheresoftware.b4a.keywords.Common.False);
// With one group, the first panel is 410 dip tall and the list is resized to 20 less. With two
// groups, the first panel shrinks to 210 dip and only the list's base height is changed.
_p_prodsvariables.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (410)));
_clv_prodsvariabes._getbase().setHeight((int) (_p_prodsvariables.getHeight()-20));
_clv_prodsvariabes._base_resize(_clv_prodsvariabes._getbase().getWidth(),(int) (_p_prodsvariables.getHeight()-20));
 }else {
_l_prodsvariables2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p_prodsvariables2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_p_prodsvariables.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (210)));
_clv_prodsvariabes._getbase().setHeight((int) (_p_prodsvariables.getHeight()-20));
 };
// The buttons are hidden first and the recount decides. A promotion with no variable requirements
// is complete at once, because its piece count already equals its fixed pieces.
_b_terminar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_b_continuar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cuentaprods();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// The sender is stored before dispatch so Sender inside the called sub can return it.
	BA.senderHolder.set(sender);
// Only the page-created event is dispatched directly; any other name returns the SubNotFound
// marker.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
	return BA.SubDelegator.SubNotFound;
}
}
