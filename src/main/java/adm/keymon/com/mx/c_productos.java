/*
 * Runs an ordering page over a local SQLite database: it lists catalog products, lets the user set
 * a piece or box quantity per product, and passes every change to subs helpers that write the
 * PEDIDO order table. B4XPage_Appear picks the catalog table from the main page's sale type,
 * builds the catalog/promotions menu and fills the product list through LlenaProdsLL. Items start
 * as empty panels and get their layout in clv_prods_ll_VisibleRangeChanged once they scroll near
 * view. The plus/minus buttons and the two quantity fields share _etcanthasfocus, _invtotal and
 * _totalcajasmaspiezas. B4XPage_Created must run before any handler, because it loads the layout
 * and initializes the lists and maps.
 */
package adm.keymon.com.mx;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class driven by the framework's BA object. callSub routes B4XPAGE_CREATED directly. Other
 * subs are looked up in the static htSubs method table, which the first instance builds and later
 * instances reuse.
 */
public class c_productos extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Built by loadHtSubs on the first innerInitialize call and shared by every later instance,
     * because it is only loaded while still null.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Internal files directory. B4XPage_Created copies kmt.db from the assets into it when the
     * file is not there yet.
     */
    public String _ruta = "";
    public String _q_buscar = "";
    /**
     * When true, Busca_TextChanged searches even for one or two characters. That handler resets it
     * to false on every search that goes ahead.
     */
    public boolean _forzarbusqueda = false;
    public SQL _skmt = null;
    /**
     * Cursor shared by many handlers: item layout loading, cuentaprods, the preview totals and the
     * long-click deletion each reassign it and close it. A handler that calls another one cannot
     * expect it to keep its previous query.
     */
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _c2 = null;
    public SQL.CursorWrapper _c3 = null;
    public SQL.CursorWrapper _s = null;
    public ListViewWrapper _lv_catalogos = null;
    public ListViewWrapper _lv_promos = null;
    /**
     * Navigation state read by B4XPage_CloseRequest and lv_promos_ItemClick. "3" is set when the
     * page appears or a PROMOS entry is chosen. "4" is set after a catalog menu pick lists
     * promotions. "5" is set when the client's cuenta is "N".
     */
    public String _entro = "";
    public ButtonWrapper _gest = null;
    public LabelWrapper _lfila = null;
    public String _marca = "";
    public String _tipo = "";
    public String _subtipo = "";
    public EditTextWrapper _busca = null;
    /**
     * B4XPage_Appear compares it with "1"; any other value makes Appear clear the search box and
     * rebuild the catalog menu. b_qr_Click sets it to "0" before re-running Appear.
     */
    public String _ya_entro = "";
    public String _tiene_promos = "";
    public String _res = "";
    public SQL.CursorWrapper _s1 = null;
    public CanvasWrapper.BitmapWrapper _bmp = null;
    /**
     * Cycle counter stored as text. B4XPage_Created starts it at "1", and b_qr_Click advances it
     * through "1" to "5" and back to "1".
     */
    public String _ciclo = "";
    public ButtonWrapper _b_qr = null;
    public PanelWrapper _p_productos = null;
    public customlistview _clv_productos = null;
    public ImageViewWrapper _imageview1 = null;
    public PanelWrapper _panel3 = null;
    public PanelWrapper _p_prods = null;
    public ImageViewWrapper _i_prod = null;
    public LabelWrapper _l_prodx = null;
    public ButtonWrapper _b_prodmas = null;
    public LabelWrapper _l_pcant = null;
    public EditTextWrapper _et_pcant = null;
    public ButtonWrapper _b_prodmenos = null;
    public ButtonWrapper _b_terminar1 = null;
    public ButtonWrapper _b_continuar = null;
    public LabelWrapper _l_total = null;
    public LabelWrapper _l_totprods = null;
    public int _totalprods = 0;
    public float _totalcompra = 0f;
    /**
     * Gate for both quantity TextChanged handlers. The focus handlers copy the field's focus state
     * here. The plus/minus buttons clear it before changing the text, so their programmatic
     * changes are not saved a second time as if typed.
     */
    public boolean _etcanthasfocus = false;
    /**
     * Map keyed by product id. In this class the minus handlers remove an id when its count
     * reaches 0, b_rechazar_Click resets the map, and b_continuar_Click logs it.
     */
    public Map _prodsmap = null;
    public LabelWrapper _l_cargando = null;
    public LabelWrapper _l_info = null;
    public ButtonWrapper _b_buscar = null;
    public PanelWrapper _p_botonesventa = null;
    public ListViewWrapper _lv_tipo = null;
    public ListViewWrapper _lv_subtipo = null;
    public PanelWrapper _p_vistapreviatrans = null;
    public ListViewWrapper _lv_prodspedido = null;
    public ButtonWrapper _b_rechazar = null;
    public ButtonWrapper _b_aceptar = null;
    public PanelWrapper _p_vistaprevia = null;
    public String _folio = "";
    public String _result = "";
    public LabelWrapper _l_cant = null;
    public LabelWrapper _l_total2 = null;
    /**
     * Product count of the current client's order as text, taken from
     * subs._traetotalesclienteactual by b_continuar_Click and by B4XPage_Appear.
     */
    public String _prodspedidoactual = "";
    public String _montopedidoactual = "";
    /**
     * Product list. Each item value is a Map with keys prod, precio, almacen, id, cant,
     * conversion, precio_caja and b_caja, built by LlenaProdsLL. Every handler gets product data
     * back through _getvalue at the item's index.
     */
    public customlistview _clv_prods_ll = null;
    /**
     * Fast-scroll helper bound to _clv_prods_ll with event prefix PCLV. LlenaProdsLL sizes its
     * seek bar, and its hints come from _listahints through PCLV_HintRequested.
     */
    public preoptimizedclv _pclv = null;
    /**
     * Product Maps in query order, rebuilt by LlenaProdsLL and reset before each search. It is the
     * source for the ordered-first arrangement of _clv_prods_ll.
     */
    public List _listaprods = null;
    public Map _pedidomap = null;
    public PanelWrapper _p_botmasmen = null;
    /**
     * When true, B4XPage_Appear clears the product list so it is rebuilt. LlenaProdsLL sets it
     * back to false when it finishes.
     */
    public boolean _reiniciarlistaprods = false;
    public List _listatiempos = null;
    /**
     * Client id from subs._traecliente, set in B4XPage_Appear. Totals, order lookups and every
     * save filter on it.
     */
    public String _clienteid = "";
    public String _rutausuario = "";
    /**
     * Whether subs reports an order for the current client, refreshed by LlenaProdsLL and
     * B4XPage_Appear. When true, LlenaProdsLL merges the ordered quantities into the list.
     */
    public boolean _haypedido = false;
    /**
     * Product names in the same order as the items of _clv_prods_ll, so index i gives the scroll
     * hint for item i.
     */
    public List _listahints = null;
    public SQL.CursorWrapper _r = null;
    /**
     * Folio of each row added to _lv_prodspedido, in row order. lv_prodspedido_ItemLongClick reads
     * it at the clicked position to choose the catalog table.
     */
    public List _vamoaver = null;
    public SQL.CursorWrapper _j3 = null;
    /**
     * Upper bound for typed quantities. The focus and button handlers set it to
     * _totalcajasmaspiezas plus the inventory from subs. The box TextChanged handler sets it to
     * the inventory alone.
     */
    public int _invtotal = 0;
    public EditTextWrapper _et_pcantc = null;
    public ButtonWrapper _b_prodmenosc = null;
    public ButtonWrapper _b_prodmasc = null;
    /**
     * Piece count plus box count read from the two fields by et_pcant_FocusChanged (a count of
     * entries, not of units). The button handlers reset it to 0 before adding it to _invtotal.
     */
    public int _totalcajasmaspiezas = 0;
    public int _cajas = 0;
    public int _piezas = 0;
    public PanelWrapper _p_botmasmenc = null;
    public dateutils _dateutils = null;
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

    /**
     * Creates the BA bridge once per instance and, on first use of the class, fills the shared
     * htSubs table. It then runs class_globals so every field gets a fresh wrapper.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "adm.keymon.com.mx.c_productos");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode class_globals is called through reflection, otherwise through raiseEvent2.
        // Either way it must run before any handler touches a view, list or map.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", c_productos.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Hides the order preview overlay and shows the Cliente page, leaving the order as it is.
     */
    public String _b_aceptar_click() throws Exception {
        _p_vistapreviatrans.setVisible(false);
        b4xpages._showpage(ba, "Cliente");
        return "";
    }

    /**
     * Goes from the product list back to the catalog menu, hiding the promotions, type and subtype
     * lists. It then reloads the cached order totals from subs.
     */
    public String _b_continuar_click() throws Exception {
        Common.LogImpl("354263809", "b_continuar_Click", 0);
        // Refreshes the sales buttons panel so it is visible and on top before the list is hidden.
        _cuentaprods();
        Common.LogImpl("354263812", "prodsMap=" + Common.SmartStringFormatter("", _prodsmap.getObject()), 0);
        Common.LogImpl("354263819", "promos-inv, prods-inv, cat-vis", 0);
        _lv_promos.setVisible(false);
        _clv_prods_ll._asview().setVisible(false);
        _lv_subtipo.setVisible(false);
        _lv_tipo.setVisible(false);
        _lv_catalogos.setVisible(true);
        Common.LogImpl("354263825", "Continuar", 0);
        Map _totales = new Map();
        _totales = subs._traetotalesclienteactual(ba);
        _prodspedidoactual = BA.ObjectToString(_totales.Get("productos"));
        _montopedidoactual = BA.ObjectToString(_totales.Get("monto"));
        return "";
    }

    /**
     * Adds one piece to the tapped product. The item index comes from the sending button through
     * _getitemfromview. Views are reached by fixed child indexes of the proditem layout (1 detail
     * label, 2 piece panel, 3 box panel), so reordering that layout breaks every quantity handler.
     */
    public String _b_prodmas_click() throws Exception {
        // This local hides the _cajas field. It stays 0 unless the product has a nonzero box price
        // and a conversion other than 1.
        int _cajas = 0;
        _totalcajasmaspiezas = 0;
        // Clearing the flag and moving focus to the root before any setText keeps
        // et_pcant_TextChanged from treating the button's change as typing.
        _etcanthasfocus = false;
        _root.RequestFocus();
        int _prod_pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _clv_prods_ll._getpanel(_prod_pos);
        B4XViewWrapper _l = new B4XViewWrapper();
        _l = _p.GetView(0);
        // piece quantity EditText
        B4XViewWrapper _l2 = new B4XViewWrapper();
        _l2 = _l.GetView(2).GetView(2);
        // box buttons panel
        B4XViewWrapper _l3 = new B4XViewWrapper();
        _l3 = _l.GetView(3);
        new B4XViewWrapper();
        _l.GetView(2);
        new B4XViewWrapper();
        _l.GetView(3).GetView(2);
        B4XViewWrapper _lbldetalle = new B4XViewWrapper();
        _lbldetalle = _l.GetView(1);
        String _precio = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio"));
        String _almacen = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("almacen"));
        Common.LogImpl("353936147",
                "Existencias: " + Common.SmartStringFormatter("",
                BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("almacen"))), 0);
        // An empty field counts as 0, so the parseDouble calls below get a number.
        if (_l2.getText().equals("")) {
            _l2.setText(BA.ObjectToCharSequence(0));
        }
        String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("id"));
        Common.LogImpl("353936166", _l2.getText(), Colors.Red);
        // The piece count goes up only when subs reports positive inventory for this id; the
        // second comparison holds whenever the first does. The item's in-memory almacen also drops
        // by one unit.
        if (Double.parseDouble(subs._traeinventario(ba, _id)) > 0.0 && Double.parseDouble(_l2.getText())
                <= Double.parseDouble(_l2.getText()) + Double.parseDouble(subs._traeinventario(ba, _id))) {
            ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _clv_prods_ll._getvalue(_prod_pos)))
                    .Put("almacen", Double.parseDouble(_almacen) - 1.0);
            BA.NumberToString(Double.parseDouble(_almacen) - 1.0);
            _l2.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_l2.getText()) + 1.0,
                    1, 0, 0, false)));
        }
        String _nombre = subs._traeprodnombre(ba, _id);
        // A positive piece count hides the box buttons, so a product line holds pieces or boxes
        // but not both. The box buttons come back only when the text is exactly "0".
        if (Double.parseDouble(_l2.getText()) > 0.0) {
            _l3.setVisible(false);
        } else if (_l2.getText().equals(BA.NumberToString(0))) {
            _l3.setVisible(true);
        }
        Common.LogImpl("353936185", _l2.getText(), Colors.Red);
        // Sends the full current piece count (cast to int), not a difference, together with price,
        // warehouse, date, user, route and sale type. The two trailing "0" arguments sit where the
        // box path passes the box count and "1".
        subs._actualizaproducto(ba, subs._traealmacen(ba), _precio, (int) Double.parseDouble(_l2.getText()),
                subs._traeprodnombre(ba, _id), _id, _clienteid, subs._traefecha(ba), subs._traeusuariodebd(ba),
                _rutausuario, BA.NumberToString(0), b4xpages._mainpage(ba)._tipo_venta, BA.NumberToString(0),
                BA.NumberToString(0));
        // Called after saving so the sales buttons panel is shown for the updated order.
        _cuentaprods();
        CSBuilder _cs = new CSBuilder();
        _cs.Initialize();
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        // Reads this id's stock from the catalog table that B4XPage_Appear selected in
        // starter._tabla. If there is no row, the label shows 0.
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select CAT_GP_ALMACEN from " + Common.SmartStringFormatter("", starter._tabla)
                + " where CAT_GP_ID = '" + Common.SmartStringFormatter("", _id) + "'"));
        String _almacendebd;
        if (_cursor.getRowCount() > 0) {
            _cursor.setPosition(0);
            _almacendebd = _cursor.GetString("CAT_GP_ALMACEN");
        } else {
            _almacendebd = "0";
        }
        // Maximum boxes is stock divided by conversion, truncated: 50 units with conversion 12
        // gives 4. Products without a box price, or with conversion 1, show 0.
        if ((float) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio_caja")) != 0.0F
                && (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")) != 1) {
            _cajas = (int) (Double.parseDouble(_almacendebd) / BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")));
            Common.LogImpl("353936208", "cajas no a 0", 0);
        } else {
            Common.LogImpl("353936205", "cajas a 0", 0);
        }
        _cursor.Close();
        // Rebuilds the detail text: the name in red, then the stock line, then the price with two
        // decimals and the maximum boxes in a second color.
        _lbldetalle.setText(BA.ObjectToCharSequence(_cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_nombre)).Pop()
                .Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("Existencias: " + _almacendebd))
                .Color(-16679167)
                .Append(BA.ObjectToCharSequence("   $"
                + Common.SmartStringFormatter("", Common.NumberFormat2(Double.parseDouble(_precio), 1, 2, 2, false))
                + Common.SmartStringFormatter("", "\n") + "Max. Cajas: " + Common.SmartStringFormatter("", _cajas))).PopAll()
                .getObject()));
        // _totalcajasmaspiezas was reset to 0 above, so _invtotal here equals the inventory subs
        // reports after the save.
        _invtotal = (int) (_totalcajasmaspiezas + Double.parseDouble(subs._traeinventario(ba, _id)));
        return "";
    }

    /**
     * Adds one box to the tapped product. The amount passed to subs is in units (boxes times
     * conversion), and the box count itself is passed as text.
     */
    public String _b_prodmasc_click() throws Exception {
        _etcanthasfocus = false;
        _root.RequestFocus();
        int _prod_pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _clv_prods_ll._getpanel(_prod_pos);
        B4XViewWrapper _l = new B4XViewWrapper();
        _l = _p.GetView(0);
        new B4XViewWrapper();
        _l.GetView(2).GetView(2);
        // box quantity EditText
        B4XViewWrapper _l3 = new B4XViewWrapper();
        _l3 = _l.GetView(3).GetView(2);
        B4XViewWrapper _lbldetalle = new B4XViewWrapper();
        _lbldetalle = _l.GetView(1);
        new B4XViewWrapper();
        _l.GetView(3);
        // piece buttons panel
        B4XViewWrapper _l2 = new B4XViewWrapper();
        _l2 = _l.GetView(2);
        String _precio = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio"));
        String _almacen = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("almacen"));
        String _existencias = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("almacen"));
        String _conversion = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion"));
        String _preciocaja = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio_caja"));
        Common.LogImpl("355377939", _conversion, 0);
        Common.LogImpl("355377940", "Existencias: " + Common.SmartStringFormatter("", _existencias), 0);
        // An empty box field counts as 0 before the arithmetic below.
        if (_l3.getText().equals("")) {
            _l3.setText(BA.ObjectToCharSequence(0));
        }
        String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("id"));
        Common.LogImpl("355377959", subs._traeinventario(ba, _id), 0);
        Common.LogImpl("355377960",
                BA.NumberToString(Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion)
                + Double.parseDouble(_conversion)), 0);
        Common.LogImpl("355377961",
                BA.NumberToString(Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion)
                + Double.parseDouble(subs._traeinventario(ba, _id))), 0);
        // Apart from positive inventory, the comparison reduces to conversion <= inventory. With
        // conversion 12, an inventory of 30 allows the step and an inventory of 10 does not. The
        // in-memory almacen drops by one conversion.
        if (Double.parseDouble(subs._traeinventario(ba, _id)) > 0.0 && Double.parseDouble(_l3.getText())
                * Double.parseDouble(_conversion) + Double.parseDouble(_conversion) <= Double.parseDouble(_l3.getText())
                * Double.parseDouble(_conversion) + Double.parseDouble(subs._traeinventario(ba, _id))) {
            ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _clv_prods_ll._getvalue(_prod_pos)))
                    .Put("almacen", Double.parseDouble(_almacen) - Double.parseDouble(_conversion));
            BA.NumberToString(Double.parseDouble(_almacen) - Double.parseDouble(_conversion));
            _l3.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_l3.getText()) + 1.0,
                    1, 0, 0, false)));
            Common.LogImpl("355377969", "cuando entro aqui?", 0);
        }
        String _nombre = subs._traeprodnombre(ba, _id);
        Common.LogImpl("355377973", BA.NumberToString(Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion)),
                0);
        // A positive box count hides the piece buttons, and exactly "0" shows them again,
        // mirroring the piece handlers.
        if (Double.parseDouble(_l3.getText()) > 0.0) {
            _l2.setVisible(false);
        } else if (_l3.getText().equals(BA.NumberToString(0))) {
            _l2.setVisible(true);
        }
        // Saves through the box variant: box price, units = boxes × conversion (3 boxes of 12
        // sends 36), the box count text, and "1" in the last argument.
        subs._actualizaproducto2(ba, subs._traealmacen(ba), _preciocaja,
                (int) (Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion)), subs._traeprodnombre(ba, _id),
                _id, _clienteid, subs._traefecha(ba), subs._traeusuariodebd(ba), _rutausuario, BA.NumberToString(0),
                b4xpages._mainpage(ba)._tipo_venta, _l3.getText(), BA.NumberToString(1));
        _cuentaprods();
        CSBuilder _cs = new CSBuilder();
        _cs.Initialize();
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select CAT_GP_ALMACEN from " + Common.SmartStringFormatter("", starter._tabla)
                + " where CAT_GP_ID = '" + Common.SmartStringFormatter("", _id) + "'"));
        String _almacendebd;
        if (_cursor.getRowCount() > 0) {
            _cursor.setPosition(0);
            _almacendebd = _cursor.GetString("CAT_GP_ALMACEN");
        } else {
            _almacendebd = "0";
        }
        int _cajas;
        // Same maximum-box rule as the piece handler: stock divided by conversion, truncated, or 0
        // for products without a box price or with conversion 1.
        if ((float) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio_caja")) != 0.0F
                && (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")) != 1) {
            _cajas = (int) (Double.parseDouble(_almacendebd) / BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")));
            Common.LogImpl("355378005", "cajas no a 0", 0);
        } else {
            Common.LogImpl("355378002", "cajas a 0", 0);
            _cajas = 0;
        }
        _cursor.Close();
        _lbldetalle.setText(BA.ObjectToCharSequence(_cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_nombre)).Pop()
                .Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("Existencias: " + _almacendebd))
                .Color(-16679167)
                .Append(BA.ObjectToCharSequence("   $"
                + Common.SmartStringFormatter("", Common.NumberFormat2(Double.parseDouble(_precio), 1, 2, 2, false))
                + Common.SmartStringFormatter("", "\n") + "Max. Cajas: " + Common.SmartStringFormatter("", _cajas)))
                .PopAll().getObject()));
        // With _totalcajasmaspiezas left at 0 from the last reset, this is the inventory subs
        // reports after saving.
        _invtotal = (int) (_totalcajasmaspiezas + Double.parseDouble(subs._traeinventario(ba, _id)));
        return "";
    }

    /**
     * Removes one piece from the tapped product and saves the new count. It drops the id from
     * _prodsmap at zero, redraws the detail label, then decides whether the box panel is shown
     * from the product's box data.
     */
    public String _b_prodmenos_click() throws Exception {
        _totalcajasmaspiezas = 0;
        _etcanthasfocus = false;
        _root.RequestFocus();
        int _prod_pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _clv_prods_ll._getpanel(_prod_pos);
        B4XViewWrapper _l = new B4XViewWrapper();
        _l = _p.GetView(0);
        // piece quantity EditText
        B4XViewWrapper _l2 = new B4XViewWrapper();
        _l2 = _l.GetView(2).GetView(2);
        new B4XViewWrapper();
        _l.GetView(3).GetView(2);
        // box buttons panel
        B4XViewWrapper _l3 = new B4XViewWrapper();
        _l3 = _l.GetView(3);
        B4XViewWrapper _lbldetalle = new B4XViewWrapper();
        _lbldetalle = _l.GetView(1);
        B4XViewWrapper _l4 = new B4XViewWrapper();
        _l4 = _l.GetView(3);
        new B4XViewWrapper();
        _l.GetView(2);
        if (_l2.getText().equals("")) {
            _l2.setText(BA.ObjectToCharSequence(0));
        }
        // Decrements the displayed count; the next check clamps a negative result back to 0, so
        // repeated taps at zero stay at zero.
        _l2.setText(BA.ObjectToCharSequence("" + Common.SmartStringFormatter("",
                Common.NumberFormat2(Double.parseDouble(_l2.getText()) - 1.0, 0, 0, 0, false))));
        if (Double.parseDouble(_l2.getText()) < 0.0) {
            _l2.setText(BA.ObjectToCharSequence(0));
        }
        Map _m = new Map();
        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _clv_prods_ll._getvalue(_prod_pos));
        String _precio = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio"));
        String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("id"));
        new Map();
        Common.createMap(new Object[]{"precio", _precio, "cant", _l2.getText(), "almacen", subs._traealmacen(ba)});
        String _nombre = subs._traeprodnombre(ba, _id);
        Common.LogImpl("353870616", BA.ObjectToString(_m), Colors.Magenta);
        // At zero the product leaves _prodsmap, while the save below still sends the 0 count to
        // subs.
        if (_l2.getText().equals(BA.NumberToString(0))) {
            _prodsmap.Remove(_id);
        }
        // At "0" the box buttons return so the user can switch to boxes; any positive count keeps
        // them hidden.
        if (_l2.getText().equals(BA.NumberToString(0))) {
            _l4.setVisible(true);
        } else if (Double.parseDouble(_l2.getText()) > 0.0) {
            _l4.setVisible(false);
        }
        Common.LogImpl("353870630", "prodsMap=" + BA.ObjectToString(_prodsmap), Colors.Blue);
        Common.LogImpl("353870632",
                Common.SmartStringFormatter("", subs._traealmacen(ba)) + ", " + Common.SmartStringFormatter("", _precio)
                + ", " + Common.SmartStringFormatter("", _l2.getText()) + ", "
                + Common.SmartStringFormatter("", subs._traeprodnombre(ba, _id)) + ", "
                + Common.SmartStringFormatter("", _id) + ", " + Common.SmartStringFormatter("", _clienteid), 0);
        subs._actualizaproducto(ba, subs._traealmacen(ba), _precio, (int) Double.parseDouble(_l2.getText()),
                subs._traeprodnombre(ba, _id), _id, _clienteid, subs._traefecha(ba), subs._traeusuariodebd(ba),
                _rutausuario, BA.NumberToString(0), b4xpages._mainpage(ba)._tipo_venta, BA.NumberToString(0),
                BA.NumberToString(0));
        _cuentaprods();
        Common.LogImpl("353870635", "prodsMap=" + BA.ObjectToString(_prodsmap), Colors.Blue);
        Common.LogImpl("353870636",
                "Total Prods: " + Common.SmartStringFormatter("", _totalprods) + ", Total Compra: $"
                + Common.SmartStringFormatter("1.2", _totalcompra), 0);
        CSBuilder _cs = new CSBuilder();
        _cs.Initialize();
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select CAT_GP_ALMACEN from " + Common.SmartStringFormatter("", starter._tabla)
                + " where CAT_GP_ID = '" + Common.SmartStringFormatter("", _id) + "'"));
        String _almacendebd;
        if (_cursor.getRowCount() > 0) {
            _cursor.setPosition(0);
            _almacendebd = _cursor.GetString("CAT_GP_ALMACEN");
        } else {
            _almacendebd = "0";
        }
        int _cajas;
        if ((float) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio_caja")) != 0.0F
                && (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")) != 1) {
            _cajas = (int) (Double.parseDouble(_almacendebd) / BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")));
            Common.LogImpl("353870651", "cajas no a 0", 0);
        } else {
            Common.LogImpl("353870648", "cajas a 0", 0);
            _cajas = 0;
        }
        _cursor.Close();
        _lbldetalle.setText(BA.ObjectToCharSequence(_cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_nombre)).Pop()
                .Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("Existencias: " + _almacendebd))
                .Color(-16679167)
                .Append(BA.ObjectToCharSequence("   $"
                + Common.SmartStringFormatter("", Common.NumberFormat2(Double.parseDouble(_precio), 1, 2, 2, false))
                + Common.SmartStringFormatter("", "\n") + "Max. Cajas: " + Common.SmartStringFormatter("", _cajas)))
                .PopAll().getObject()));
        // If subs reports an order total below 1, the piece field is set back to "0".
        if (Double.parseDouble(subs._totalpedido(ba)) < 1.0) {
            _l2.setText(BA.ObjectToCharSequence("0"));
        }
        _invtotal = (int) (_totalcajasmaspiezas + Double.parseDouble(subs._traeinventario(ba, _id)));
        // Products whose conversion is "1" or whose box price is "0" never keep the box panel.
        // These are string comparisons against the values read from the database.
        if (_m.Get("conversion").equals("1") || _m.Get("precio_caja").equals("0")) {
            Common.LogImpl("353870661", "invisible", 0);
            _l3.setVisible(false);
        }
        // When stored stock is below one box and the product's loaded cant is 0, the box panel is
        // hidden as well. For example, stock 5 with conversion 12 and cant 0 hides it. cant is the
        // quantity LlenaProdsLL loaded, and these handlers do not update it.
        if (BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("almacen"))
                < BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion"))) {
            Common.LogImpl("353870666",
                    BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("cant")), 0);
            if ((int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("cant")) == 0) {
                Common.LogImpl("353870668", "Aqui debemos ponerlo invisible", 0);
                _l4.setVisible(false);
            }
        }
        return "";
    }

    /**
     * Removes one box from the tapped product, clamped at 0. It saves the units as boxes ×
     * conversion through the box variant and redraws the detail label.
     */
    public String _b_prodmenosc_click() throws Exception {
        _totalcajasmaspiezas = 0;
        _etcanthasfocus = false;
        _root.RequestFocus();
        int _prod_pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _clv_prods_ll._getpanel(_prod_pos);
        B4XViewWrapper _l = new B4XViewWrapper();
        _l = _p.GetView(0);
        new B4XViewWrapper();
        _l.GetView(2).GetView(2);
        // box quantity EditText
        B4XViewWrapper _l3 = new B4XViewWrapper();
        _l3 = _l.GetView(3).GetView(2);
        B4XViewWrapper _lbldetalle = new B4XViewWrapper();
        _lbldetalle = _l.GetView(1);
        new B4XViewWrapper();
        _l.GetView(3);
        // piece buttons panel
        B4XViewWrapper _l2 = new B4XViewWrapper();
        _l2 = _l.GetView(2);
        if (_l3.getText().equals("")) {
            _l3.setText(BA.ObjectToCharSequence(0));
        }
        // Decrements the box count; a negative result is put back to 0 by the check that follows.
        _l3.setText(BA.ObjectToCharSequence("" + Common.SmartStringFormatter("",
                Common.NumberFormat2(Double.parseDouble(_l3.getText()) - 1.0, 0, 0, 0, false))));
        if (Double.parseDouble(_l3.getText()) < 0.0) {
            _l3.setText(BA.ObjectToCharSequence(0));
        }
        Map _m = new Map();
        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _clv_prods_ll._getvalue(_prod_pos));
        String _precio = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio"));
        String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("id"));
        Map _p2 = new Map();
        _p2 = Common.createMap(new Object[]{"precio", _precio, "cant", _l3.getText(), "almacen",
                subs._traealmacen(ba)});
        String _nombre = subs._traeprodnombre(ba, _id);
        String _conversion = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion"));
        String _preciocaja = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio_caja"));
        Common.LogImpl("355312410", BA.ObjectToString(_p2), 0);
        // When the box count reaches zero, the product's id is removed from _prodsmap.
        if (_l3.getText().equals(BA.NumberToString(0))) {
            _prodsmap.Remove(_id);
        }
        // At "0" the piece buttons return. For any other count they are hidden when boxes remain
        // or when stock is more than one conversion; e.g. conversion 12 with stock 40 hides them.
        if (_l3.getText().equals(BA.NumberToString(0))) {
            _l2.setVisible(true);
        } else if (Double.parseDouble(_l3.getText()) > 0.0
                || BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion"))
                < BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("almacen"))) {
            _l2.setVisible(false);
        }
        Common.LogImpl("355312423", "prodsMap=" + BA.ObjectToString(_prodsmap), Colors.Blue);
        Common.LogImpl("355312425",
                Common.SmartStringFormatter("", subs._traealmacen(ba)) + ", " + Common.SmartStringFormatter("", _precio)
                + ", " + Common.SmartStringFormatter("", _l3.getText()) + ", "
                + Common.SmartStringFormatter("", subs._traeprodnombre(ba, _id)) + ", "
                + Common.SmartStringFormatter("", _id) + ", " + Common.SmartStringFormatter("", _clienteid), 0);
        // Units sent are the remaining boxes times conversion, so 2 boxes of 12 saves 24 and 0
        // boxes saves 0.
        subs._actualizaproducto2(ba, subs._traealmacen(ba), _preciocaja,
                (int) (Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion)), subs._traeprodnombre(ba, _id),
                _id, _clienteid, subs._traefecha(ba), subs._traeusuariodebd(ba), _rutausuario, BA.NumberToString(0),
                b4xpages._mainpage(ba)._tipo_venta, _l3.getText(), BA.NumberToString(1));
        _cuentaprods();
        Common.LogImpl("355312429", "prodsMap=" + BA.ObjectToString(_prodsmap), Colors.Blue);
        Common.LogImpl("355312430",
                "Total Prods: " + Common.SmartStringFormatter("", _totalprods) + ", Total Compra: $"
                + Common.SmartStringFormatter("1.2", _totalcompra), 0);
        CSBuilder _cs = new CSBuilder();
        _cs.Initialize();
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select CAT_GP_ALMACEN from " + Common.SmartStringFormatter("", starter._tabla)
                + " where CAT_GP_ID = '" + Common.SmartStringFormatter("", _id) + "'"));
        String _almacendebd;
        if (_cursor.getRowCount() > 0) {
            _cursor.setPosition(0);
            _almacendebd = _cursor.GetString("CAT_GP_ALMACEN");
        } else {
            _almacendebd = "0";
        }
        int _cajas;
        if ((float) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("precio_caja")) != 0.0F
                && (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")) != 1) {
            _cajas = (int) (Double.parseDouble(_almacendebd) / BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("conversion")));
            Common.LogImpl("355312445", "cajas no a 0", 0);
        } else {
            Common.LogImpl("355312442", "cajas a 0", 0);
            _cajas = 0;
        }
        _cursor.Close();
        _lbldetalle.setText(BA.ObjectToCharSequence(_cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_nombre)).Pop()
                .Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("Existencias: " + _almacendebd))
                .Color(-16679167)
                .Append(BA.ObjectToCharSequence("   $"
                + Common.SmartStringFormatter("", Common.NumberFormat2(Double.parseDouble(_precio), 1, 2, 2, false))
                + Common.SmartStringFormatter("", "\n") + "Max. Cajas: " + Common.SmartStringFormatter("", _cajas)))
                .PopAll().getObject()));
        // If subs reports an order total below 1, the box field is set back to "0".
        if (Double.parseDouble(subs._totalpedido(ba)) < 1.0) {
            _l3.setText(BA.ObjectToCharSequence("0"));
        }
        _invtotal = (int) (_totalcajasmaspiezas + Double.parseDouble(subs._traeinventario(ba, _id)));
        return "";
    }

    /**
     * Advances _ciclo 1→2→3→4→5→1, resets _ya_entro to "0" and runs B4XPage_Appear again so it
     * rebuilds the menu. Any other _ciclo value leaves everything unchanged.
     */
    public String _b_qr_click() throws Exception {
        if (_ciclo.equals(BA.NumberToString(1))) {
            _ciclo = BA.NumberToString(2);
            _ya_entro = "0";
            _b4xpage_appear();
        } else if (_ciclo.equals(BA.NumberToString(2))) {
            _ciclo = BA.NumberToString(3);
            _ya_entro = "0";
            _b4xpage_appear();
        } else if (_ciclo.equals(BA.NumberToString(3))) {
            _ciclo = BA.NumberToString(4);
            _ya_entro = "0";
            _b4xpage_appear();
        } else if (_ciclo.equals(BA.NumberToString(4))) {
            _ciclo = BA.NumberToString(5);
            _ya_entro = "0";
            _b4xpage_appear();
        } else if (_ciclo.equals(BA.NumberToString(5))) {
            _ciclo = BA.NumberToString(1);
            _ya_entro = "0";
            _b4xpage_appear();
        }
        return "";
    }

    /**
     * Asks for confirmation with a modal Msgbox2 that blocks until the user answers. The result is
     * kept as text and compared with the POSITIVE response code.
     */
    public String _b_rechazar_click() throws Exception {
        _result = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea borrar el pedido completo?"
                + Common.SmartStringFormatter("", "\n")
                + "Haciendo clic largo sobre un producto se pueden borrar articulos independientes."),
                BA.ObjectToCharSequence("Rechazar Pedido"), "Si", "", "No",
                Common.LoadBitmap(File.getDirAssets(), "alert2.png").getObject(), ba));
        // On confirmation subs deletes the current client's order, and both this page's and the
        // promotions page's product maps are reset. The product list is cleared so it is rebuilt
        // on the next appearance.
        if (_result.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            subs._borrapedidoclienteactual(ba);
            _prodsmap.Initialize();
            b4xpages._mainpage(ba)._promos._promosmap.Initialize();
            _clv_prods_ll._clear();
            Common.LogImpl("354722570", "Positivo", 0);
            b4xpages._showpage(ba, "Cliente");
        } else {
            Common.LogImpl("354722573", "NO Positivo", 0);
            _p_vistapreviatrans.setVisible(false);
        }
        // Runs after either answer, so the preview always closes and the Cliente page is shown.
        _p_vistapreviatrans.setVisible(false);
        b4xpages._showpage(ba, "Cliente");
        return "";
    }

    /**
     * Builds the order preview: it lists every line of the current client's order with a color per
     * folio, fills the unit and amount totals, and shows the overlay. Reject is disabled when subs
     * reports the order as already saved.
     */
    public String _b_terminar1_click() throws Exception {
        // Lines named "N/A" are deleted before reading, so they never appear in the preview or its
        // totals.
        b4xpages._mainpage(ba)._skmt
                .ExecNonQuery2("delete from PEDIDO WHERE PE_PRONOMBRE = ? ", Common.ArrayToList(new Object[]{"N/A"}));
        _lv_promos.setVisible(false);
        _clv_prods_ll._asview().setVisible(false);
        _lv_catalogos.setVisible(true);
        _lv_prodspedido.Clear();
        _lv_prodspedido.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent(35));
        _lv_prodspedido.getTwoLinesLayout().SecondLabel.setHeight(Common.DipToCurrent(25));
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery("select PE_PRONOMBRE,PE_COSTO_TOT, PE_CANT, PE_FOLIO, PE_CEDIS FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) order by PE_CEDIS, PE_PRONOMBRE"));
        if (_cursor.getRowCount() > 0) {
            CSBuilder _cs = new CSBuilder();
            _vamoaver.Initialize();
            int _last = _cursor.getRowCount() - 1;
            // Each row adds one two-line entry. The template labels are styled inside the loop,
            // but the name color comes from the CSBuilder span per row.
            for (int _ii = 0; _ii <= _last; _ii++) {
                _cs.Initialize();
                _cursor.setPosition(_ii);
                LabelWrapper _label = new LabelWrapper();
                _label = _lv_prodspedido.getTwoLinesLayout().Label;
                _label.setTextSize(15.0F);
                int _color = Colors.Black;
                _label.setTextColor(Colors.Black);
                _label.setColor(Colors.White);
                // VENTA rows get one color and PREVENTA, ABORDO or RECARGA rows another. The next
                // test overrides both when PE_CEDIS is not numeric, giving those lines lighter
                // shades.
                if (_cursor.GetString("PE_FOLIO").equals("VENTA")) {
                    _color = Colors.RGB(48, 3, 195);
                } else if (_cursor.GetString("PE_FOLIO").equals("PREVENTA")
                        || _cursor.GetString("PE_FOLIO").equals("ABORDO")
                        || _cursor.GetString("PE_FOLIO").equals("RECARGA")) {
                    _color = Colors.RGB(166, 0, 0);
                }
                if (Common.Not(Common.IsNumber(_cursor.GetString("PE_CEDIS")))
                        && _cursor.GetString("PE_FOLIO").equals("VENTA")) {
                    _color = Colors.RGB(154, 131, 231);
                } else if (Common.Not(Common.IsNumber(_cursor.GetString("PE_CEDIS")))
                        && _cursor.GetString("PE_FOLIO").equals("PREVENTA")) {
                    _color = Colors.RGB(255, 111, 111);
                }
                LabelWrapper _label2 = new LabelWrapper();
                _label2 = _lv_prodspedido.getTwoLinesLayout().SecondLabel;
                _label2.setTextSize(10.0F);
                _label2.setTextColor(Colors.Blue);
                _lv_prodspedido.AddTwoLines(BA.ObjectToCharSequence(_cs.Color(_color)
                        .Append(BA.ObjectToCharSequence(_cursor.GetString("PE_PRONOMBRE"))).Pop().getObject()),
                        BA.ObjectToCharSequence("Cantidad #" + _cursor.GetString("PE_CANT") + " SubTotal $"
                        + _cursor.GetString("PE_COSTO_TOT") + " Folio " + _cursor.GetString("PE_FOLIO")));
                // Records the folio at the same position as the row just added. The long-click
                // delete depends on this position match, since it reads the folio by the clicked
                // index.
                _vamoaver.Add(_cursor.GetString("PE_FOLIO"));
                _folio = _cursor.GetString("PE_FOLIO");
            }
            // Totals leave out order lines whose product id appears in PROMOS_COMP, so promotion
            // components are not counted twice.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                    .ExecQuery("select sum(PE_CANT) as PC_NOART, sum (PE_COSTO_TOT) as PC_MONTO from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP )"));
            _c.setPosition(0);
            _l_cant.setText(BA.ObjectToCharSequence(_c.GetString("PC_NOART")));
            _l_total2.setText(BA.ObjectToCharSequence(_c.GetString("PC_MONTO")));
            _c.Close();
        }
        _cursor.Close();
        // The translucent overlay covers the whole root, and the preview panel is centered
        // horizontally by subs._centrapanel.
        _p_vistapreviatrans.setWidth(_root.getWidth());
        _p_vistapreviatrans.setHeight(_root.getHeight());
        subs._centrapanel(ba, _p_vistaprevia, _root.getWidth());
        if (subs._pedidoguardado(ba)) {
            _b_rechazar.setEnabled(false);
        } else {
            _b_rechazar.setEnabled(true);
        }
        _p_vistaprevia.setVisible(true);
        _p_vistapreviatrans.setVisible(true);
        return "";
    }

    /**
     * Starts the Appear state machine. It runs synchronously until its first Sleep, then resumes
     * later.
     */
    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    /**
     * Starts the close-request state machine and returns its wrapper right away. B4XPages waits
     * for the Boolean it finally returns: true lets the page close, false keeps it open.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Loads the productos layout into the given root, makes sure the database file is in internal
     * storage, binds the fast-scroll helper and fills the product type list. It then initializes
     * the lists and maps the other handlers use.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        _root1.LoadLayout("productos", ba);
        _ruta = File.getDirInternal();
        // kmt.db is copied from the assets only if internal storage has no copy, so an existing
        // database and its orders are never overwritten here.
        if (!File.Exists(_ruta, "kmt.db")) {
            File.Copy(File.getDirAssets(), "kmt.db", _ruta, "kmt.db");
        }
        // Events from the fast-scroll helper arrive here with the PCLV prefix, e.g.
        // PCLV_HintRequested.
        _pclv._initialize(ba, this, "PCLV", _clv_prods_ll);
        _ciclo = BA.NumberToString(1);
        // The info label takes 80% of the root width and is centered: a root 1000 wide gives width
        // 800 and left 100.
        _l_info.setWidth((int) (_root.getWidth() * 0.8));
        _l_info.setLeft((int) (_root.getWidth() / 2.0 - _l_info.getWidth() / 2.0));
        // Lists each distinct product type once, in alphabetical order, leaving out PROMOS.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery("select distinct CAT_GP_TIPO from cat_gunaprod where CAT_GP_TIPO <> 'PROMOS' order by CAT_GP_TIPO"));
        if (_c.getRowCount() > 0) {
            LabelWrapper _label = new LabelWrapper();
            _label = _lv_tipo.getSingleLineLayout().Label;
            _label.setTextSize(17.0F);
            _label.setTextColor(Colors.Black);
            _lv_tipo.Clear();
            int _last = _c.getRowCount() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                _c.setPosition(_i);
                Common.LogImpl("353215254", "ENTRE AQUI EN PROMOS create", 0);
                _lv_tipo.AddSingleLine(BA.ObjectToCharSequence(_c.GetString("CAT_GP_TIPO")));
            }
        }
        _c.Close();
        // These Initialize calls must come after class_globals and before Appear, because
        // LlenaProdsLL adds to _listaprods and _listahints.
        _listatiempos.Initialize();
        _listaprods.Initialize();
        _pedidomap.Initialize();
        _listahints.Initialize();
        _clv_prods_ll._clear();
        _prodsmap.Initialize();
        return "";
    }

    /**
     * Starts the search state machine with the old and new text of the search box.
     */
    public void _busca_textchanged(String _old, String _new) throws Exception {
        new ResumableSub_Busca_TextChanged(this, _old, _new).resume(ba, null);
    }

    /**
     * Resets every field to an empty string, zero, false or a new uninitialized wrapper.
     * innerInitialize runs it before any handler.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _ruta = "";
        _q_buscar = "";
        _forzarbusqueda = false;
        _skmt = new SQL();
        _c = new SQL.CursorWrapper();
        _c2 = new SQL.CursorWrapper();
        _c3 = new SQL.CursorWrapper();
        _s = new SQL.CursorWrapper();
        _lv_catalogos = new ListViewWrapper();
        _lv_promos = new ListViewWrapper();
        _entro = "";
        _gest = new ButtonWrapper();
        _lfila = new LabelWrapper();
        _marca = "";
        _tipo = "";
        _subtipo = "";
        _busca = new EditTextWrapper();
        _ya_entro = "";
        _tiene_promos = "";
        _res = "";
        _s1 = new SQL.CursorWrapper();
        _bmp = new CanvasWrapper.BitmapWrapper();
        _ciclo = "";
        _b_qr = new ButtonWrapper();
        _p_productos = new PanelWrapper();
        _clv_productos = new customlistview();
        _imageview1 = new ImageViewWrapper();
        _panel3 = new PanelWrapper();
        _p_prods = new PanelWrapper();
        _i_prod = new ImageViewWrapper();
        _l_prodx = new LabelWrapper();
        _b_prodmas = new ButtonWrapper();
        _l_pcant = new LabelWrapper();
        _et_pcant = new EditTextWrapper();
        _b_prodmenos = new ButtonWrapper();
        _b_terminar1 = new ButtonWrapper();
        _b_continuar = new ButtonWrapper();
        _l_total = new LabelWrapper();
        _l_totprods = new LabelWrapper();
        _totalprods = 0;
        _totalcompra = 0.0F;
        _etcanthasfocus = false;
        _prodsmap = new Map();
        _l_cargando = new LabelWrapper();
        _l_info = new LabelWrapper();
        _b_buscar = new ButtonWrapper();
        _p_botonesventa = new PanelWrapper();
        _lv_tipo = new ListViewWrapper();
        _lv_subtipo = new ListViewWrapper();
        _p_vistapreviatrans = new PanelWrapper();
        _lv_prodspedido = new ListViewWrapper();
        _b_rechazar = new ButtonWrapper();
        _b_aceptar = new ButtonWrapper();
        _p_vistaprevia = new PanelWrapper();
        _folio = "";
        _result = "";
        _l_cant = new LabelWrapper();
        _l_total2 = new LabelWrapper();
        _prodspedidoactual = "";
        _montopedidoactual = "";
        _clv_prods_ll = new customlistview();
        _pclv = new preoptimizedclv();
        _listaprods = new List();
        _pedidomap = new Map();
        _p_botmasmen = new PanelWrapper();
        _reiniciarlistaprods = false;
        _listatiempos = new List();
        _clienteid = "";
        _rutausuario = "";
        _haypedido = false;
        _listahints = new List();
        _r = new SQL.CursorWrapper();
        _vamoaver = new List();
        _j3 = new SQL.CursorWrapper();
        _invtotal = 0;
        _et_pcantc = new EditTextWrapper();
        _b_prodmenosc = new ButtonWrapper();
        _b_prodmasc = new ButtonWrapper();
        _totalcajasmaspiezas = 0;
        _cajas = 0;
        _piezas = 0;
        _p_botmasmenc = new PanelWrapper();
        return "";
    }

    /**
     * Loads item layouts lazily around the visible range. The loop covers 15 items before and
     * after it, clamped to the list bounds. A panel gets the proditem layout only once, while it
     * still has no views.
     */
    public String _clv_prods_ll_visiblerangechanged(int _firstindex, int _lastindex) throws Exception {
        // Example: first 20 and last 25 give lower 5 and upper 40. The loop walks indexes 5 to 40
        // (capped at size − 1), and only 6 to 39 pass the strict bounds below.
        int _upper = _lastindex + 15;
        int _last = (int) Common.Min(_upper, _clv_prods_ll._getsize() - 1);
        int _lower = _firstindex - 15;
        for (int _i = (int) Common.Max(0, _lower); _i <= _last; _i++) {
            B4XViewWrapper _p = new B4XViewWrapper();
            _p = _clv_prods_ll._getpanel(_i);
            // load the item layout only once, when the item comes near the visible range
            if (_i > _lower && _i < _upper && _p.getNumberOfViews() == 0) {
                // LoadLayout binds the layout's named views to this class's fields (_p_prods,
                // _l_prodx, _et_pcant, _p_botmasmen and others), so the following lines style the
                // item that was just loaded.
                _p.LoadLayout("proditem", ba);
                // The item panel is 92% of the root width, and both button panels are
                // right-aligned with a 5-pixel margin using the piece panel's width. A root 1000
                // wide with a 200-wide button panel puts them at left 715.
                _p_prods.setWidth((int) (_root.getWidth() * 0.92));
                _p_botmasmen.setLeft(_p_prods.getWidth() - (_p_botmasmen.getWidth() + 5));
                _p_botmasmenc.setLeft(_p_prods.getWidth() - (_p_botmasmen.getWidth() + 5));
                _p_prods.setHeight(Common.DipToCurrent(134));
                _p.SetLayoutAnimated(0, 0, 0, _p.getWidth(), Common.DipToCurrent(145));
                CSBuilder _cs = new CSBuilder();
                _cs.Initialize();
                _l_prodx.SetTextSizeAnimated(0, 13.0F);
                // Items with a positive loaded quantity are tinted and show red quantities. When
                // the order is already saved, the piece field and the minus button are disabled.
                if (((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _clv_prods_ll._getvalue(_i)))
                        .Get("cant") != null && BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("cant")) > 0.0) {
                    _p_prods.setColor(-1904897);
                    _et_pcant.setTextColor(Colors.Red);
                    _et_pcantc.setTextColor(Colors.Red);
                    if (subs._pedidoguardado(ba)) {
                        _et_pcant.setEnabled(false);
                        _b_prodmenos.setEnabled(false);
                    }
                }
                String _precioformato = Common.NumberFormat2(BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("precio")), 1, 2, 2, false);
                // PE_BCAJAS of the client's order line decides which field shows the loaded cant.
                // "0" fills the piece field and hides the box buttons, "1" fills the box field and
                // hides the piece buttons. With no order line both button panels stay visible.
                _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("SELECT PE_BCAJAS FROM PEDIDO WHERE PE_PROID = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",
                        new String[]{BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("id"))}));
                if (_c.getRowCount() == 0) {
                    _p_botmasmen.setVisible(true);
                    _p_botmasmenc.setVisible(true);
                } else if (_c.getRowCount() > 0) {
                    _c.setPosition(0);
                    if (_c.GetString("PE_BCAJAS").equals("0")) {
                        if (((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("cant") != null) {
                            _et_pcant.setText(BA.ObjectToCharSequence(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("cant")));
                        }
                        _p_botmasmen.setVisible(true);
                        _p_botmasmenc.setVisible(false);
                    } else if (_c.GetString("PE_BCAJAS").equals("1")) {
                        if (((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("cant") != null) {
                            _et_pcantc.setText(BA.ObjectToCharSequence(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("cant")));
                        }
                        _p_botmasmen.setVisible(false);
                        _p_botmasmenc.setVisible(true);
                    }
                }
                _c.Close();
                int _maxcajas;
                // Maximum boxes from the in-memory stock: almacen 50 with conversion 12 shows 4.
                // Products without a box price, or with conversion 1, show 0.
                if ((float) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("precio_caja")) != 0.0F
                        && (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("conversion")) != 1) {
                    _maxcajas = (int) (BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("almacen"))
                            / BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("conversion")));
                } else {
                    _maxcajas = 0;
                }
                _l_prodx.setText(BA.ObjectToCharSequence(_cs.Color(Colors.Red)
                        .Append(BA.ObjectToCharSequence(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("prod"))).Pop()
                        .Append(BA.ObjectToCharSequence("\n"))
                        .Append(BA.ObjectToCharSequence("Existencias: "
                        + BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("almacen")))).Color(-16679167)
                        .Append(BA.ObjectToCharSequence("   $" + Common.SmartStringFormatter("", _precioformato)
                        + Common.SmartStringFormatter("", "\n") + "Max. Cajas: "
                        + Common.SmartStringFormatter("", Integer.valueOf(_maxcajas)))).PopAll().getObject()));
                // The box buttons are hidden for products with conversion "1" or box price "0".
                // The comparison is on the strings the database returned.
                if (((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _clv_prods_ll._getvalue(_i)))
                        .Get("conversion").equals("1") || ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("precio_caja").equals("0")) {
                    _p_botmasmenc.setVisible(false);
                }
                // When stock is below one box and the loaded quantity is 0, the box buttons are
                // hidden too: stock 8 with conversion 12 and cant 0 hides them.
                if (BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("almacen"))
                        < BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("conversion"))) {
                    Common.LogImpl("355050330",
                            BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("cant")), 0);
                    if ((int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            (java.util.Map) _clv_prods_ll._getvalue(_i))).Get("cant")) == 0) {
                        Common.LogImpl("355050332", "Aqui debemos ponerlo invisible", 0);
                        _p_botmasmenc.setVisible(false);
                    }
                }
            }
            // Runs on every loop pass and sets the seek bar to size minus the first visible index.
            // With 200 items and the first at 20 it becomes 180, so the thumb follows the scroll.
            _pclv._b4xseekbar1._setvalue(_clv_prods_ll._getsize() - _firstindex);
        }
        return "";
    }

    /**
     * Sums the current client's order cost and units into _c, then positions and closes the
     * cursor. It shows the sales buttons panel and brings it to front. Every quantity handler
     * calls it after saving.
     */
    public String _cuentaprods() throws Exception {
        Common.LogImpl("354132738", "===========================", 0);
        _c = new SQL.CursorWrapper();
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery("select sum(PE_COSTO_TOT) as total, sum(PE_CANT) as cant from PEDIDO where PE_CLIENTE = '"
                + Common.SmartStringFormatter("", _clienteid) + "'"));
        _p_botonesventa.setVisible(true);
        _p_botonesventa.BringToFront();
        _c.setPosition(0);
        _c.Close();
        return "";
    }

    /**
     * Handles focus entering or leaving the piece field. It fills empty fields with 0 and copies
     * the focus state into _etcanthasfocus, which gates typing saves. It recomputes _invtotal as
     * the current piece-plus-box count plus the inventory subs reports.
     */
    public String _et_pcant_focuschanged(boolean _hasfocus) throws Exception {
        Common.LogImpl("354001665", "focus changed=" + Common.SmartStringFormatter("", _hasfocus), Colors.Magenta);
        if (_et_pcant.getText().equals("")) {
            _et_pcant.setText(BA.ObjectToCharSequence("0"));
        }
        int _prod_pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _clv_prods_ll._getpanel(_prod_pos);
        B4XViewWrapper _l = new B4XViewWrapper();
        _l = _p.GetView(0);
        B4XViewWrapper _l2 = new B4XViewWrapper();
        _l2 = _l.GetView(2).GetView(2);
        B4XViewWrapper _l3 = new B4XViewWrapper();
        _l3 = _l.GetView(3).GetView(2);
        String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("id"));
        if (_l2.getText().equals("")) {
            _l2.setText(BA.ObjectToCharSequence("0"));
        }
        // Focus gained sets the flag, so the following TextChanged events are saved. Focus lost
        // clears it.
        _etcanthasfocus = _hasfocus;
        Common.LogImpl("354001675", _l2.getText(), Colors.Red);
        // Example: piece field "3", box field "2" and inventory 40 give _totalcajasmaspiezas 5 and
        // _invtotal 45. If the box field was never initialized, only the piece count is used.
        if (_l3.IsInitialized()) {
            _totalcajasmaspiezas = (int) (Double.parseDouble(_l2.getText())
                    + Double.parseDouble(_l3.getText()));
        } else {
            _totalcajasmaspiezas = (int) Double.parseDouble(_l2.getText());
        }
        _invtotal = (int) (_totalcajasmaspiezas + Double.parseDouble(subs._traeinventario(ba, _id)));
        _cuentaprods();
        return "";
    }

    /**
     * Handles typing in the piece field. It normalizes the text, caps it at _invtotal, toggles the
     * box buttons and saves the count through subs. It then redraws the detail label from the
     * inventory subs reports.
     */
    public String _et_pcant_textchanged(String _old, String _new) throws Exception {
        String _cantidad = _new;
        // Programmatic changes made by the buttons arrive with the flag cleared and skip
        // everything here.
        if (_etcanthasfocus) {
            Common.LogImpl("354067204", "txt changed: " + Common.SmartStringFormatter("", _old) + "|"
                    + Common.SmartStringFormatter("", _new) + ", hasfocus="
                    + Common.SmartStringFormatter("", _etcanthasfocus), Colors.Magenta);
            int _pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    Common.Sender(ba)));
            B4XViewWrapper _p = new B4XViewWrapper();
            _p = _clv_prods_ll._getpanel(_pos);
            B4XViewWrapper _l = new B4XViewWrapper();
            _l = _p.GetView(0);
            B4XViewWrapper _l2 = new B4XViewWrapper();
            _l2 = _l.GetView(2).GetView(2);
            new B4XViewWrapper();
            _l.GetView(3).GetView(2);
            B4XViewWrapper _lbldetalle = new B4XViewWrapper();
            _lbldetalle = _l.GetView(1);
            String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("id"));
            String _precio = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("precio"));
            BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("almacen"));
            subs._traeinventario(ba, _id);
            String _nombre = subs._traeprodnombre(ba, _id);
            B4XViewWrapper _l4 = new B4XViewWrapper();
            _l4 = _l.GetView(3);
            new B4XViewWrapper();
            _l.GetView(2);
            // An empty entry or a lone minus sign counts as 0, so the comparisons below parse a
            // number.
            if (_new.equals("") || _new == null || _new.equals("-")) {
                _cantidad = BA.NumberToString(0);
            }
            // A typed amount above _invtotal is replaced by _invtotal in the sending field. With
            // _invtotal 45, typing 60 leaves "45". Writing it back raises TextChanged again with
            // the capped value.
            if (Double.parseDouble(_cantidad) > _invtotal) {
                ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) Common.Sender(ba))).setText(BA.ObjectToCharSequence(Integer.valueOf(_invtotal)));
            }
            if (_cantidad.equals("")) {
                _cantidad = BA.NumberToString(0);
            }
            if (_l2.getText().equals("")) {
                _l2.setText(BA.ObjectToCharSequence(0));
            }
            Common.LogImpl("354067229", _l2.getText(), Colors.Red);
            // Any positive amount hides the box buttons; "0" shows them again.
            if (Double.parseDouble(_cantidad) > 0.0) {
                _l4.setVisible(false);
            } else if (_cantidad.equals(BA.NumberToString(0))) {
                _l4.setVisible(true);
            }
            // Saves the piece field's text, cast to int, when it is non-empty and the focus flag
            // is still set. The totals panel is then refreshed by cuentaprods.
            if (Common.Not(_old.equals("0") && _cantidad.equals("")) && _l2.getText() != null
                    && !_l2.getText().equals("") && _etcanthasfocus) {
                Common.LogImpl("354067243", "actualizamos producto", 0);
                subs._actualizaproducto(ba, subs._traealmacen(ba), _precio, (int) Double.parseDouble(_l2.getText()),
                        subs._traeprodnombre(ba, _id), _id, _clienteid, subs._traefecha(ba), subs._traeusuariodebd(ba),
                        _rutausuario, BA.NumberToString(0), b4xpages._mainpage(ba)._tipo_venta, BA.NumberToString(0),
                        BA.NumberToString(0));
                _cuentaprods();
            }
            CSBuilder _cs = new CSBuilder();
            _cs.Initialize();
            SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
            _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select CAT_GP_ALMACEN from "
                    + Common.SmartStringFormatter("", starter._tabla) + " where CAT_GP_ID = '"
                    + Common.SmartStringFormatter("", _id) + "'"));
            _cursor.setPosition(0);
            _cursor.Close();
            // The displayed stock and maximum boxes come from subs._traeinventario rather than
            // from the catalog cursor opened just above.
            String _almacendebd = subs._traeinventario(ba, _id);
            Common.LogImpl("354067266", subs._traeinventario(ba, _id), 0);
            if (_cantidad.equals("")) {
                _cantidad = BA.NumberToString(0);
            }
            int _cajas;
            if ((float) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("precio_caja")) != 0.0F
                    && (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("conversion")) != 1) {
                _cajas = (int) (Double.parseDouble(_almacendebd)
                        / BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("conversion")));
                Common.LogImpl("354067275", "cajas no a 0", 0);
            } else {
                Common.LogImpl("354067272", "cajas a 0", 0);
                _cajas = 0;
            }
            _lbldetalle.setText(BA.ObjectToCharSequence(_cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_nombre)).Pop()
                    .Append(BA.ObjectToCharSequence("\n"))
                    .Append(BA.ObjectToCharSequence("Existencias: " + subs._traeinventario(ba, _id))).Color(-16679167)
                    .Append(BA.ObjectToCharSequence("   $"
                    + Common.SmartStringFormatter("", Common.NumberFormat2(Double.parseDouble(_precio), 1, 2, 2, false))
                    + Common.SmartStringFormatter("", "\n") + "Max. Cajas: " + Common.SmartStringFormatter("", _cajas)))
                    .PopAll().getObject()));
        }
        return "";
    }

    /**
     * Handles focus on the box field. It fills empty fields with 0, copies the focus state into
     * the shared flag, and sets _invtotal from the last _totalcajasmaspiezas plus inventory.
     * Unlike the piece handler, it does not recompute _totalcajasmaspiezas.
     */
    public String _et_pcantc_focuschanged(boolean _hasfocus) throws Exception {
        Common.LogImpl("355443457", "focus changed=" + Common.SmartStringFormatter("", _hasfocus), Colors.Magenta);
        if (_et_pcantc.getText().equals("")) {
            _et_pcantc.setText(BA.ObjectToCharSequence("0"));
        }
        int _prod_pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _clv_prods_ll._getpanel(_prod_pos);
        B4XViewWrapper _l = new B4XViewWrapper();
        _l = _p.GetView(0);
        new B4XViewWrapper();
        _l.GetView(2).GetView(2);
        B4XViewWrapper _l3 = new B4XViewWrapper();
        _l3 = _l.GetView(3).GetView(2);
        String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _clv_prods_ll._getvalue(_prod_pos))).Get("id"));
        if (_l3.getText().equals("")) {
            _l3.setText(BA.ObjectToCharSequence("0"));
        }
        _etcanthasfocus = _hasfocus;
        _invtotal = (int) (_totalcajasmaspiezas + Double.parseDouble(subs._traeinventario(ba, _id)));
        _cuentaprods();
        return "";
    }

    /**
     * Handles typing in the box field. The typed boxes are checked against inventory in units
     * (boxes × conversion). Accepted values are saved through the box variant of the subs update,
     * and the detail label is redrawn.
     */
    public String _et_pcantc_textchanged(String _old, String _new) throws Exception {
        String _cantidad = _new;
        if (_etcanthasfocus) {
            int _pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    Common.Sender(ba)));
            B4XViewWrapper _p = new B4XViewWrapper();
            _p = _clv_prods_ll._getpanel(_pos);
            B4XViewWrapper _l = new B4XViewWrapper();
            _l = _p.GetView(0);
            new B4XViewWrapper();
            _l.GetView(2).GetView(2);
            B4XViewWrapper _l3 = new B4XViewWrapper();
            _l3 = _l.GetView(3).GetView(2);
            B4XViewWrapper _lbldetalle = new B4XViewWrapper();
            _lbldetalle = _l.GetView(1);
            String _id = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("id"));
            String _precio = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("precio"));
            BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("almacen"));
            subs._traeinventario(ba, _id);
            String _nombre = subs._traeprodnombre(ba, _id);
            new B4XViewWrapper();
            _l.GetView(3);
            B4XViewWrapper _l2 = new B4XViewWrapper();
            _l2 = _l.GetView(2);
            String _conversion = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("conversion"));
            String _preciocaja = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("precio_caja"));
            // For boxes the limit is the inventory alone, replacing the value the focus handler
            // set.
            _invtotal = (int) Double.parseDouble(subs._traeinventario(ba, _id));
            Common.LogImpl("355509015", "inventario total " + BA.NumberToString(_invtotal), 0);
            if (_new.equals("") || _new == null || _new.equals("-")) {
                _cantidad = BA.NumberToString(0);
            }
            Common.LogImpl("355509018",
                    new StringBuilder().append("new*conversion  ")
                    .append(Common.SmartStringFormatter("",
                    Double.valueOf(Double.parseDouble(_cantidad) * Double.parseDouble(_conversion)))).append(" > ")
                    .append(Common.SmartStringFormatter("", Integer.valueOf(_invtotal))).append(" =  ")
                    .append(Common.SmartStringFormatter("",
                    Boolean.valueOf(Double.parseDouble(_cantidad) * Double.parseDouble(_conversion) > _invtotal)))
                    .append("").toString(),
                    0);
            // If the typed boxes need more units than the inventory, the field is reset to 0 and
            // the piece buttons return. Example: conversion 12 and inventory 30, typing 3 needs 36
            // and is reset.
            if (Double.parseDouble(_cantidad) * Double.parseDouble(_conversion) > _invtotal) {
                ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) Common.Sender(ba))).setText(BA.ObjectToCharSequence(Integer.valueOf(0)));
                _cantidad = BA.NumberToString(0);
                _l.GetView(2).setVisible(true);
                Common.LogImpl("355509025", "ponemos en 0", 0);
            }
            Common.LogImpl("355509029", "inventario total despues de max " + BA.NumberToString(_invtotal), 0);
            if (_cantidad.equals("")) {
                _cantidad = BA.NumberToString(0);
            }
            if (_l3.getText().equals("")) {
                _l3.setText(BA.ObjectToCharSequence(0));
            }
            // Any positive box amount hides the piece buttons, while exactly "0" shows them again.
            if (Double.parseDouble(_cantidad) > 0.0) {
                Common.LogImpl("355509036", "lo ocultamos", 0);
                _l2.setVisible(false);
            } else if (_cantidad.equals(BA.NumberToString(0))) {
                _l2.setVisible(true);
            }
            Common.LogImpl("355509047", "InvTotal: " + BA.NumberToString(_invtotal), 0);
            if (Common.Not(_old.equals("0") && _cantidad.equals("")) && _l3.getText() != null
                    && !_l3.getText().equals("") && _etcanthasfocus) {
                // Saves only when the boxes fit the inventory. Otherwise the field is cut to the
                // boxes that fit: inventory 30 with conversion 12 sets "2", and that write raises
                // TextChanged again.
                if (_invtotal - Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion) >= 0.0) {
                    Common.LogImpl("355509051", "validacion inventariio "
                            + BA.NumberToString(_invtotal - Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion)),
                            Colors.Blue);
                    Common.LogImpl("355509052", "actualizamos producto", 0);
                    subs._actualizaproducto2(ba, subs._traealmacen(ba), _preciocaja,
                            (int) (Double.parseDouble(_l3.getText()) * Double.parseDouble(_conversion)),
                            subs._traeprodnombre(ba, _id), _id, _clienteid, subs._traefecha(ba),
                            subs._traeusuariodebd(ba), _rutausuario, BA.NumberToString(0),
                            b4xpages._mainpage(ba)._tipo_venta, _l3.getText(), BA.NumberToString(1));
                    _cuentaprods();
                } else {
                    // not enough stock: limit to the boxes that fit
                    int _cajaspermitidas = (int) (_invtotal / Double.parseDouble(_conversion));
                    _l3.setText(BA.ObjectToCharSequence(_cajaspermitidas));
                    Common.LogImpl("355509058", "cajas permitidas total por guerra " + BA.NumberToString(_cajaspermitidas), 0);
                }
            }
            Common.LogImpl("355509061", "la cant2 " + _l3.getText(), Colors.Green);
            CSBuilder _cs = new CSBuilder();
            _cs.Initialize();
            SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
            _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("select CAT_GP_ALMACEN from "
                    + Common.SmartStringFormatter("", starter._tabla) + " where CAT_GP_ID = '"
                    + Common.SmartStringFormatter("", _id) + "'"));
            _cursor.setPosition(0);
            _cursor.Close();
            // The label's stock and maximum boxes come from subs._traeinventario.
            String _almacendebd = subs._traeinventario(ba, _id);
            Common.LogImpl("355509082", subs._traeinventario(ba, _id), 0);
            if (_cantidad.equals("")) {
                _cantidad = BA.NumberToString(0);
            }
            int _cajas;
            if ((float) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("precio_caja")) != 0.0F
                    && (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("conversion")) != 1) {
                _cajas = (int) (Double.parseDouble(_almacendebd)
                        / BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                        (java.util.Map) _clv_prods_ll._getvalue(_pos))).Get("conversion")));
                Common.LogImpl("355509091", "cajas no a 0", 0);
            } else {
                _cajas = 0;
                Common.LogImpl("355509088", "cajas a 0", 0);
            }
            _lbldetalle.setText(BA.ObjectToCharSequence(_cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_nombre)).Pop()
                    .Append(BA.ObjectToCharSequence("\n"))
                    .Append(BA.ObjectToCharSequence("Existencias: " + subs._traeinventario(ba, _id))).Color(-16679167)
                    .Append(BA.ObjectToCharSequence("   $"
                    + Common.SmartStringFormatter("", Common.NumberFormat2(Double.parseDouble(_precio), 1, 2, 2, false))
                    + Common.SmartStringFormatter("", "\n") + "Max. Cajas: " + Common.SmartStringFormatter("", _cajas)))
                    .PopAll().getObject()));
        }
        return "";
    }

    /**
     * Public initializer: sets up BA and the fields through innerInitialize and returns the
     * instance itself.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Tapping the info label hides it. B4XPage_CloseRequest also hides it first on back.
     */
    public String _l_info_click() throws Exception {
        _l_info.setVisible(false);
        return "";
    }

    /**
     * Logs the piece field text of the tapped product; it changes no state.
     */
    public String _l_prodx_click() throws Exception {
        int _prod_pos = _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        B4XViewWrapper _p = new B4XViewWrapper();
        _p = _clv_prods_ll._getpanel(_prod_pos);
        B4XViewWrapper _l = new B4XViewWrapper();
        _l = _p.GetView(0);
        B4XViewWrapper _et = new B4XViewWrapper();
        _et = _l.GetView(2).GetView(2);
        _clv_prods_ll._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba)));
        Common.LogImpl("354984711", _et.getText(), 0);
        return "";
    }

    /**
     * Shows the Tag of the long-clicked product label in the info label.
     */
    public String _l_prodx_longclick() throws Exception {
        Common.LogImpl("354329345",
                "longclic = " + BA.ObjectToString(((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(ba))).getTag()), 0);
        _l_info.setText(BA.ObjectToCharSequence(((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(ba))).getTag()));
        _l_info.setVisible(true);
        return "";
    }

    /**
     * Rebuilds the product list from the given cursor, or from the default query when it is not
     * initialized. _haypedido is refreshed first, so the client's ordered quantities are merged in.
     */
    public String _llenaprodsll(SQL.ResultSetWrapper _cursor) throws Exception {
        Common.LogImpl("355181313", "Iniciamos LlenaProdsLL", 0);
        // The order map is built only when there is an order. Products in the list then take their
        // loaded quantity from it, and all others get 0.
        _haypedido = subs._haypedido(ba);
        _listaprods.Initialize();
        Map _pedidomap1;
        if (_haypedido) {
            _pedidomap1 = new Map();
            _pedidomap1.Initialize();
            SQL.ResultSetWrapper _pedidocursor = new SQL.ResultSetWrapper();
            // Reads only order lines of this client, warehouse and sale type, so quantities from
            // another folio are not merged into this list.
            _pedidocursor = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                    b4xpages._mainpage(ba)._skmt
                    .ExecQuery("select PE_PROID, PE_CANT, PE_CANTC, PE_BCAJAS from PEDIDO where PE_CLIENTE = '"
                    + Common.SmartStringFormatter("", _clienteid) + "' and PE_CEDIS = '"
                    + Common.SmartStringFormatter("", subs._traealmacen(ba)) + "' and PE_FOLIO = '"
                    + Common.SmartStringFormatter("", b4xpages._mainpage(ba)._tipo_venta) + "'"));
            while (_pedidocursor.NextRow()) {
                // A piece line ("0") contributes PE_CANT and a box line ("1") contributes
                // PE_CANTC. Example: boxes "1" with PE_CANTC 3 gives the product a cant of 3.
                if (_pedidocursor.GetString("PE_BCAJAS").equals(BA.NumberToString(0))) {
                    _pedidomap1.Put(_pedidocursor.GetString("PE_PROID"), _pedidocursor.GetString("PE_CANT"));
                } else if (_pedidocursor.GetString("PE_BCAJAS").equals(BA.NumberToString(1))) {
                    _pedidomap1.Put(_pedidocursor.GetString("PE_PROID"), _pedidocursor.GetString("PE_CANTC"));
                }
                Common.LogImpl("355181327",
                        _clienteid + "|||||" + _pedidocursor.GetString("PE_PROID") + "|||||"
                        + _pedidocursor.GetString("PE_CANT"), 0);
            }
            _pedidocursor.Close();
        } else {
            _pedidomap1 = null;
        }
        SQL.ResultSetWrapper _prodscursor;
        // A caller's initialized cursor (the search query) is used as given. Otherwise the default
        // query lists priced non-PROMOS products in stock, plus priced products with zero stock
        // that are already in the client's order, sorted by name.
        if (_cursor.IsInitialized()) {
            _prodscursor = _cursor;
        } else {
            Common.LogImpl("355181336", starter._tabla, Colors.Blue);
            _prodscursor = new SQL.ResultSetWrapper();
            _prodscursor = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                    b4xpages._mainpage(ba)._skmt
                    .ExecQuery("select distinct CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_ALMACEN, CAT_GP_PRECIO, CAT_GP_TIPOPROD, CAT_DP_CONVERSION1, CAT_DP_PRECIO4, PE_BCAJAS from "
                    + Common.SmartStringFormatter("", starter._tabla)
                    + " LEFT JOIN PEDIDO ON CAT_GP_ID = PE_PROID AND PE_CLIENTE IN (select cuenta from cuentaa) where CAT_GP_PRECIO > 0 And CAT_GP_ALMACEN > 0 And CAT_GP_CLASIF <> 'PROMOS' union all select distinct CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_ALMACEN, CAT_GP_PRECIO, CAT_GP_TIPOPROD, CAT_DP_CONVERSION1, CAT_DP_PRECIO4 , PE_BCAJAS from "
                    + Common.SmartStringFormatter("", starter._tabla)
                    + " LEFT JOIN PEDIDO ON CAT_GP_ID = PE_PROID AND PE_CLIENTE IN (select cuenta from cuentaa) where CAT_GP_PRECIO > 0 And CAT_GP_ALMACEN = 0 And CAT_GP_CLASIF <> 'PROMOS' and cat_gp_id in (select pe_proid from pedido where pe_cliente in (select cuenta from cuentaa)) order by 2"));
        }
        while (_prodscursor.NextRow()) {
            int _cant;
            // _haypedido is checked first, so the null order map is never read when there is no
            // order.
            if (_haypedido && _pedidomap1.ContainsKey(_prodscursor.GetString("CAT_GP_ID"))) {
                Common.LogImpl("355181346", _prodscursor.GetString("CAT_GP_ID"), 0);
                _cant = (int) BA.ObjectToNumber(_pedidomap1.Get(_prodscursor.GetString("CAT_GP_ID")));
            } else {
                _cant = 0;
            }
            Map _m = new Map();
            // Every value comes from GetString except cant, which is an int. Other handlers
            // therefore compare conversion and precio_caja as strings and convert numbers with
            // ObjectToNumber.
            _m = Common.createMap(new Object[]{"prod", _prodscursor.GetString("CAT_GP_NOMBRE"), "precio",
                    _prodscursor.GetString("CAT_GP_PRECIO"), "almacen", _prodscursor.GetString("CAT_GP_ALMACEN"), "id",
                    _prodscursor.GetString("CAT_GP_ID"), "cant", _cant, "conversion",
                    _prodscursor.GetString("CAT_DP_CONVERSION1"), "precio_caja", _prodscursor.GetString("CAT_DP_PRECIO4"),
                    "b_caja", _prodscursor.GetString("PE_BCAJAS")});
            _listaprods.Add(_m.getObject());
        }
        _prodscursor.Close();
        // The fast-scroll helper is committed and the list cleared before the new items are added.
        _pclv._commit();
        _clv_prods_ll._clear();
        List _lc = new List();
        List _lc2 = new List();
        _lc.Initialize();
        _lc2.Initialize();
        _listahints.Initialize();
        // products already in the order go first
        int _last = _listaprods.getSize() - 1;
        // Collects products with a nonzero quantity and their indexes, so ordered products are
        // shown first.
        for (int _i = 0; _i <= _last; _i++) {
            if ((int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _listaprods.Get(_i))).Get("cant")) != 0) {
                _lc.Add(_listaprods.Get(_i));
                _lc2.Add(_i);
            }
        }
        int _lastpedido = _lc.getSize() - 1;
        for (int _i = 0; _i <= _lastpedido; _i++) {
            B4XViewWrapper _p = new B4XViewWrapper();
            _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            // Each item is an empty 135dip panel. Its layout is loaded only when
            // clv_prods_ll_VisibleRangeChanged reaches it.
            _p.SetLayoutAnimated(0, 0, 0, _clv_prods_ll._asview().getWidth(), Common.DipToCurrent(135));
            _clv_prods_ll._add(_p, _lc.Get(_i));
            _listahints.Add(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _lc.Get(_i)))
                    .Get("prod"));
        }
        // Adds the remaining products in query order, skipping the indexes collected above. With
        // five products of which 1 and 3 are ordered, the final order is 1, 3, 0, 2, 4.
        int _lastprod = _listaprods.getSize() - 1;
        for (int _i = 0; _i <= _lastprod; _i++) {
            if (_lc2.IndexOf(Integer.valueOf(_i)) == -1) {
                B4XViewWrapper _p = new B4XViewWrapper();
                _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                _p.SetLayoutAnimated(0, 0, 0, _clv_prods_ll._asview().getWidth(), Common.DipToCurrent(135));
                _clv_prods_ll._add(_p, _listaprods.Get(_i));
                _listahints.Add(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _listaprods.Get(_i)))
                        .Get("prod"));
            }
        }
        // The seek bar spans 0 to the item count, with one step per twentieth of the list: 200
        // items give an interval of 10. Lists under 20 items get an interval of 0 from the int
        // cast.
        _pclv._b4xseekbar1._maxvalue = _clv_prods_ll._getsize();
        _pclv._b4xseekbar1._minvalue = 0;
        _pclv._b4xseekbar1._interval = (int) (_clv_prods_ll._getsize() / 20.0);
        _pclv._b4xseekbar1._setvalue(_clv_prods_ll._getsize());
        _pclv._b4xseekbar1._update();
        _reiniciarlistaprods = false;
        return "";
    }

    /**
     * "CATALOGO" shows the product list, filling it first when it is empty. Any other entry lists
     * promotions whose type and subtype both equal the clicked value and that are not already in
     * the client's order, then sets _entro to "4".
     */
    public String _lv_catalogos_itemclick(int _position, Object _value) throws Exception {
        if (_value.equals("CATALOGO")) {
            _lfila.setText(BA.ObjectToCharSequence("PRODUCTOS"));
            _lv_catalogos.setVisible(false);
            if (_clv_prods_ll._getsize() == 0) {
                _llenaprodsll((SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                        (Cursor) Common.Null));
            }
            _clv_prods_ll._asview().setVisible(true);
            // The sales buttons appear only when LlenaProdsLL found an order for the client.
            if (_haypedido) {
                _p_botonesventa.setVisible(true);
            }
        } else {
            _clv_prods_ll._asview().setVisible(false);
            _lv_promos.setVisible(true);
            _lfila.setText(BA.ObjectToCharSequence("PROMOCIONES"));
            _lv_catalogos.setVisible(false);
            _lv_promos.Clear();
            LabelWrapper _label1 = new LabelWrapper();
            _label1 = _lv_promos.getTwoLinesLayout().Label;
            _label1.setTextSize(12.0F);
            _label1.setTextColor(Colors.Black);
            LabelWrapper _label2 = new LabelWrapper();
            _label2 = _lv_promos.getTwoLinesLayout().SecondLabel;
            _label2.setTextSize(12.0F);
            _label2.setTextColor(Colors.Black);
            LabelWrapper _label13 = new LabelWrapper();
            _label13 = _lv_promos.getTwoLinesAndBitmap().Label;
            _label13.setTextSize(12.0F);
            _label13.setTextColor(Colors.Black);
            LabelWrapper _label14 = new LabelWrapper();
            _label14 = _lv_promos.getTwoLinesAndBitmap().SecondLabel;
            _label14.setTextSize(12.0F);
            _label14.setTextColor(Colors.Black);
            _lfila.setText(BA.ObjectToCharSequence("PROMOS"));
            // The clicked value is bound to both the type and the subtype parameters.
            _c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                    .ExecQuery2("select  CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_PRECIO, CAT_GP_ALMACEN, CAT_GP_IMG from "
                    + Common.SmartStringFormatter("", starter._tabla)
                    + " where CAT_GP_PRECIO > 0 AND  CAT_GP_ALMACEN > 0 AND CAT_GP_TIPO = ? AND CAT_GP_SUBTIPO = ?  AND CAT_GP_ID NOT IN (SELECT PE_PROID FROM PEDIDO WHERE PE_CLIENTE IN (Select cuenta from cuentaa) )",
                    new String[]{BA.ObjectToString(_value), BA.ObjectToString(_value)}));
            if (_c2.getRowCount() > 0) {
                int _last = _c2.getRowCount() - 1;
                for (int _i = 0; _i <= _last; _i++) {
                    _c2.setPosition(_i);
                    Map _tm = new Map();
                    _tm = subs._procesapromocion(ba, _c2.GetString("CAT_GP_ID"), _clienteid);
                    // Only promotions that subs._procesapromocion accepts with status "ok" are
                    // listed. Their row shows stock, price, and the fixed (F) and variable (V)
                    // counts from the returned "mp" map.
                    if (_tm.Get("status").equals("ok")) {
                        _lv_promos.AddTwoLines(BA.ObjectToCharSequence(_c2.GetString("CAT_GP_NOMBRE")),
                                BA.ObjectToCharSequence("# " + _c2.GetString("CAT_GP_ALMACEN") + " $ "
                                + _c2.GetString("CAT_GP_PRECIO") + " F:"
                                + BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _tm.Get("mp"))).Get("prodsFijosCant")) + " V:"
                                + BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _tm.Get("mp"))).Get("prodsVariablesCant"))));
                    }
                }
            } else {
                Common.ToastMessageShow(BA.ObjectToCharSequence("No hay promociones disponibles."), false);
            }
            _c2.Close();
            _entro = "4";
        }
        return "";
    }

    /**
     * Starts the state machine for the second catalog list.
     */
    public void _lv_catalogos2_itemclick(int _position, Object _value) throws Exception {
        new ResumableSub_lv_catalogos2_ItemClick(this, _position, _value).resume(ba, null);
    }

    /**
     * Deletes one order line, or a whole promotion group, after confirmation. It returns the
     * stock, records the negative movement, rewrites the client's order summary and rebuilds the
     * preview. A saved order only gets a toast.
     */
    public String _lv_prodspedido_itemlongclick(int _position, Object _value) throws Exception {
        if (Common.Not(subs._pedidoguardado(ba))) {
            _result = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea borrar este articulo?"),
                    BA.ObjectToCharSequence("Borrar Articulo"), "Si", "", "No",
                    Common.LoadBitmap(File.getDirAssets(), "alert2.png").getObject(), ba));
            if (_result.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                        .ExecQuery2("select PE_PROID,PE_CANT, PE_FOLIO FROM PEDIDO where pe_pronombre = ? and pe_cliente in (Select CUENTA from cuentaa) ",
                        new String[]{BA.ObjectToString(_value)}));
                _c.setPosition(0);
                // The folio stored at this row's position chooses the catalog table: VENTA uses
                // CAT_GUNAPROD2 and any other folio CAT_GUNAPROD, the same mapping B4XPage_Appear
                // uses.
                Common.LogImpl("354853639", BA.ObjectToString(_vamoaver.Get(_position)), 0);
                if (_vamoaver.Get(_position).equals("VENTA")) {
                    Common.LogImpl("354853641", "CAT_GUNAPROD2", 0);
                    Common.LogImpl("354853642", BA.NumberToString(_position), 0);
                    Common.LogImpl("354853643", BA.ObjectToString(_value), 0);
                    starter._tabla = "CAT_GUNAPROD2";
                } else {
                    Common.LogImpl("354853646", "CAT_GUNAPROD", 0);
                    Common.LogImpl("354853647", BA.NumberToString(_position), 0);
                    Common.LogImpl("354853648", BA.ObjectToString(_value), 0);
                    starter._tabla = "CAT_GUNAPROD";
                }
                // Records the removal as a negative quantity for the warehouse: a line of 4 units
                // inserts −4.
                b4xpages._mainpage(ba)._skmt
                        .ExecNonQuery2("INSERT INTO  INVENT_X_ENVIAR (ALMACEN , PROID , CANTIDAD ) VALUES(?,?,?) ",
                        Common.ArrayToList(new Object[]{subs._traealmacen(ba), _c.GetString("PE_PROID"),
                        Double.valueOf(Double.parseDouble(_c.GetString("PE_CANT")) * -1.0)}));
                // A nonzero count means this line's PE_CEDIS is a PROMOS id in the catalog, so the
                // line belongs to a promotion.
                _c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                        .ExecQuery2("select count(*) AS CUANTOS from " + Common.SmartStringFormatter("", starter._tabla)
                        + " where  CAT_GP_ID in (select pe_cedis from pedido where pe_pronombre = ? and pe_cliente in (Select CUENTA from cuentaa)) and CAT_GP_CLASIF = 'PROMOS' AND CAT_GP_TIPO = 'PROMOS' AND CAT_GP_SUBTIPO = 'PROMOS'",
                        new String[]{BA.ObjectToString(_value)}));
                _c2.setPosition(0);
                if (Double.parseDouble(_c2.GetString("CUANTOS")) > 0.0) {
                    // the article belongs to a promotion: return stock and delete every article of that promotion
                    Common.LogImpl("354853658",
                            BA.NumberToString((_j3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            b4xpages._mainpage(ba)._skmt
                            .ExecQuery2("SELECT PE_CEDIS, PE_CANT,PE_PROID, PE_PRONOMBRE FROM PEDIDO WHERE PE_CEDIS IN (SELECT PE_CEDIS FROM PEDIDO WHERE PE_PRONOMBRE = ?) AND PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",
                            new String[]{BA.ObjectToString(_value), _c.GetString("PE_FOLIO")}))).getRowCount()), 0);
                    if (_j3.getRowCount() > 0) {
                        Common.LogImpl("354853660", "estoy aqui", 0);
                        int _last = _j3.getRowCount() - 1;
                        for (int _i = 0; _i <= _last; _i++) {
                            Common.LogImpl("354853662", "aqui tronare?", 0);
                            _j3.setPosition(_i);
                            // For each line of the promotion group with this folio, its units go
                            // back to catalog stock and the group's lines are deleted.
                            b4xpages._mainpage(ba)._skmt
                                    .ExecNonQuery("update " + Common.SmartStringFormatter("", starter._tabla)
                                    + " set cat_gp_almacen = cat_gp_almacen + "
                                    + Common.SmartStringFormatter("", _j3.GetString("PE_CANT")) + " where cat_gp_id = '"
                                    + Common.SmartStringFormatter("", _j3.GetString("PE_PROID")) + "'");
                            b4xpages._mainpage(ba)._skmt.ExecNonQuery2("delete from pedido where  pe_cedis in (select pe_cedis from pedido where pe_pronombre = ?) and pe_cliente in (Select CUENTA from cuentaa) AND PE_FOLIO = ?",
                                    Common.ArrayToList(new Object[]{_j3.GetString("PE_PRONOMBRE"), _c.GetString("PE_FOLIO")}));
                        }
                    }
                    _j3.Close();
                } else {
                    // A line outside any promotion returns its own units to stock and is deleted
                    // by product name, client and folio.
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery("update " + Common.SmartStringFormatter("", starter._tabla)
                            + " set cat_gp_almacen = cat_gp_almacen + "
                            + Common.SmartStringFormatter("", _c.GetString("PE_CANT")) + " where cat_gp_id = '"
                            + Common.SmartStringFormatter("", _c.GetString("PE_PROID")) + "'");
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("delete from pedido where  pe_pronombre = ?  and pe_cliente in (Select CUENTA from cuentaa) AND PE_FOLIO = ?",
                            Common.ArrayToList(new Object[]{_value, _c.GetString("PE_FOLIO")}));
                }
                _c.Close();
                _c2.Close();
                // The date format set here stays in effect for every later DateTime.Date call in
                // the app. The fecha and hora strings are joined without a separator into
                // PC_FECHA.
                DateTime.setDateFormat("MM/dd/yyyy");
                String _fecha = DateTime.Date(DateTime.getNow());
                String _hora = DateTime.Time(DateTime.getNow());
                _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt.ExecQuery("Select CUENTA from cuentaa"));
                _c.setPosition(0);
                String _cuenta = _c.GetString("CUENTA");
                _c.Close();
                _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt.ExecQuery("select USUARIO from usuarioa"));
                _c.setPosition(0);
                String _usuario = _c.GetString("USUARIO");
                _c.Close();
                _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                        .ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE, count(*) as CUANTOS FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)"));
                _c.setPosition(0);
                // When lines remain, the client's pedido_cliente row is replaced with fresh totals
                // and the main page's GPS position. When none remain, it is deleted and the labels
                // show 0. Both paths set gestion to 0 for the client.
                if (Double.parseDouble(_c.GetString("CUANTOS")) > 0.0) {
                    Common.LogImpl("354853687", "aqui5", 0);
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery2("insert into pedido_cliente(PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT) VALUES (?,?,?,?,?,?,?)",
                            Common.ArrayToList(new Object[]{_cuenta, _fecha + _hora, _usuario, _c.GetString("CANT_CLIE"),
                            _c.GetString("TOTAL_CLIE"), b4xpages._mainpage(ba)._lon_gps,
                            b4xpages._mainpage(ba)._lat_gps}));
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery("UPDATE kmt_info set gestion = 0  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
                    SQL.CursorWrapper _totales = new SQL.CursorWrapper();
                    _totales = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            b4xpages._mainpage(ba)._skmt
                            .ExecQuery("select sum(PE_CANT) as PC_NOART, sum (PE_COSTO_TOT) as PC_MONTO from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP )"));
                    _totales.setPosition(0);
                    _l_cant.setText(BA.ObjectToCharSequence(_totales.GetString("PC_NOART")));
                    _l_total2.setText(BA.ObjectToCharSequence(_totales.GetString("PC_MONTO")));
                    _totales.Close();
                } else {
                    Common.LogImpl("354853698", "aqui6", 0);
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery("delete from pedido_cliente where PC_CLIENTE In (select cuenta from cuentaa)");
                    b4xpages._mainpage(ba)._skmt
                            .ExecNonQuery("UPDATE kmt_info set gestion = 0  where CAT_CL_CODIGO In (select cuenta from cuentaa)");
                    SQL.CursorWrapper _totales = new SQL.CursorWrapper();
                    _totales = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            b4xpages._mainpage(ba)._skmt
                            .ExecQuery("select sum(PE_CANT) as PC_NOART, sum (PE_COSTO_TOT) as PC_MONTO from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP )"));
                    _totales.setPosition(0);
                    _l_cant.setText(BA.ObjectToCharSequence(0));
                    _l_total2.setText(BA.ObjectToCharSequence(0));
                    _totales.Close();
                }
                _c.Close();
                // Rebuilds the preview list and totals so the deleted lines disappear.
                _b_terminar1_click();
            }
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Esta venta ya esta guardada, no se puede editar ni borrar."),
                    false);
        }
        return "";
    }

    /**
     * A PROMOS entry sets _entro to "3" for a client whose cuenta is not "N", or to "5" and
     * returns to Cliente when it is "N". A promotion row clicked while _entro is "4" stores its
     * value in the PROID table and opens the Promos page for it.
     */
    public String _lv_promos_itemclick(int _position, Object _value) throws Exception {
        _clv_prods_ll._asview().setVisible(false);
        c_cliente _cliente = (c_cliente) b4xpages._getpage(ba, "Cliente");
        if (_value.equals("PROMOS") && !_cliente._cuenta.equals("N")) {
            _entro = "3";
            _marca = "PROMOS";
            _tipo = "PROMOS";
        } else if (_value.equals("PROMOS") && _cliente._cuenta.equals("N")) {
            _entro = "5";
            b4xpages._showpage(ba, "Cliente");
        }
        // Only the "4" state (set after a catalog pick listed promotions) opens the Promos page.
        // The "3" test does not change the result.
        if (!_entro.equals("3") && _entro.equals("4")) {
            b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROID");
            b4xpages._mainpage(ba)._skmt
                    .ExecNonQuery2("INSERT INTO PROID VALUES (?)", Common.ArrayToList(new Object[]{_value}));
            c_promos _promos = (c_promos) b4xpages._getpage(ba, "Promos");
            // The promotions page gets the id that subs reads back from the PROID table just
            // written, plus the user from subs.
            _promos._lapromo = BA.ObjectToString(subs._traeprodiddebd(ba).Get("id"));
            _promos._elcliente = subs._traeusuariodebd(ba);
            b4xpages._showpage(ba, "Promos");
        }
        return "";
    }

    /**
     * Looks up the promotion's id by its exact name among PROMOS products of the active table and
     * shows "ID: …" and the name in the info label. If there is no match the id part stays empty.
     */
    public String _lv_promos_itemlongclick(int _position, Object _value) throws Exception {
        Common.LogImpl("354460417", "Promo longclic = " + BA.ObjectToString(_value), 0);
        _c = new SQL.CursorWrapper();
        String _id;
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                .ExecQuery2("select CAT_GP_ID from " + Common.SmartStringFormatter("", starter._tabla)
                + " where CAT_GP_TIPO = 'PROMOS' and CAT_GP_NOMBRE = ?",
                new String[]{Common.SmartStringFormatter("", _value)}));
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            _id = _c.GetString("CAT_GP_ID");
        } else {
            _id = "";
        }
        _c.Close();
        _l_info.setText(BA.ObjectToCharSequence("ID: " + Common.SmartStringFormatter("", _id)
                + Common.SmartStringFormatter("", "\n") + Common.SmartStringFormatter("", _value)));
        _l_info.setVisible(true);
        return "";
    }

    /**
     * Returns the product name at this index as the scroll hint. _listahints is filled in item
     * order, so the index matches the list.
     */
    public Object _pclv_hintrequested(int _idx) throws Exception {
        return BA.ObjectToString(_listahints.Get(_idx));
    }

    /**
     * Sets the sender for Common.Sender before dispatch. Only B4XPAGE_CREATED is handled here;
     * every other name returns SubNotFound.
     */
    @Override
    public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
        BA.senderHolder.set(_sender);
        if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) _args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    public String _clv_prods_ll_itemclick(int _index, Object _value) throws Exception {
        return "";
    }

    /**
     * Returns null without building a panel.
     */
    public PanelWrapper _createlistitem(String _title, String _subtitle, int _fontsize, int _textcolor, int _backgroundcolor,
            CanvasWrapper.BitmapWrapper _bitmap, String _tag, int _mheight, int _width) throws Exception {
        return null;
    }

    /**
     * Returns an empty string without adding items. The CATALOGO path of lv_catalogos2 still calls
     * it before showing the list.
     */
    public String _llenacatalogo(String _contarpiezas) throws Exception {
        return "";
    }

    public String _lv_subtipo_itemclick(int _position, Object _value) throws Exception {
        return "";
    }

    public String _lv_tipo_itemclick(int _position, Object _value) throws Exception {
        return "";
    }

    public String _p_vistapreviatrans_click() throws Exception {
        return "";
    }

    public String _pclv_addprods() throws Exception {
        return "";
    }

    /**
     * Resumable state machine for the second catalog list. state holds the next case; a return
     * after Sleep ends this pass, and the framework later calls resume at the state set just
     * before that return.
     */
    public static class ResumableSub_lv_catalogos2_ItemClick extends BA.ResumableSub {
        int loopLimit;
        int loopStep;
        c_cliente _cliente = null;
        String _iniciocontador = "";
        LabelWrapper _label1 = null;
        LabelWrapper _label2 = null;
        LabelWrapper _label13 = null;
        LabelWrapper _label14 = null;
        int _i = 0;
        Map _tm = null;
        c_productos parent;
        int _position;
        Object _value;

        public ResumableSub_lv_catalogos2_ItemClick(c_productos parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        parent._clv_prods_ll._asview().setVisible(false);
                        parent._busca.setText(BA.ObjectToCharSequence(""));
                        _cliente = (c_cliente) b4xpages._getpage(ba, "Cliente");
                        Common.LogImpl("353477380", "value=" + Common.SmartStringFormatter("", _value), 0);
                        continue;
                    case 1:
                        state = 6;
                        // PROMOS with a client cuenta other than "N" records _entro "3" and the
                        // PROMOS brand and type used by the query below. With cuenta "N", _entro
                        // becomes "5" and Cliente is shown.
                        if (_value.equals("PROMOS") && !_cliente._cuenta.equals("N")) {
                            state = 3;
                            continue;
                        }
                        if (_value.equals("PROMOS") && _cliente._cuenta.equals("N")) {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._entro = "3";
                        parent._marca = "PROMOS";
                        parent._tipo = "PROMOS";
                        continue;
                    case 5:
                        state = 6;
                        parent._entro = "5";
                        b4xpages._showpage(ba, "Cliente");
                        continue;
                    case 6:
                        state = 11;
                        // PROMOS filters by TIPOPROD, marca and tipo. Any other value loads all
                        // priced, in-stock products that are not PROMOS.
                        if (_value.equals("PROMOS")) {
                            state = 8;
                            continue;
                        }
                        state = 10;
                        continue;
                    case 8:
                        state = 11;
                        Common.LogImpl("353477390", "Promos", Colors.Red);
                        parent._c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery2("select  CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_PRECIO, CAT_GP_ALMACEN, CAT_GP_IMG from "
                                + Common.SmartStringFormatter("", starter._tabla)
                                + " where CAT_GP_PRECIO > 0 AND  CAT_GP_ALMACEN > 0 and CAT_GP_TIPOPROD = ? AND CAT_GP_TIPO = ? AND CAT_GP_SUBTIPO = ?  AND CAT_GP_ID NOT IN (SELECT PE_PROID FROM PEDIDO WHERE PE_CLIENTE IN (Select cuenta from cuentaa) )",
                                new String[]{BA.ObjectToString(_value), parent._marca, parent._tipo}));
                        continue;
                    case 10:
                        state = 11;
                        Common.LogImpl("353477393", "Catalogo", Colors.Red);
                        parent._c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_PRECIO, CAT_GP_ALMACEN, CAT_GP_IMG, CAT_GP_TIPOPROD, CAT_GP_INICIATIVA from "
                                + Common.SmartStringFormatter("", starter._tabla)
                                + " where CAT_GP_PRECIO > 0 AND CAT_GP_ALMACEN > 0 and CAT_GP_TIPOPROD <> 'PROMOS' "));
                        continue;
                    case 11:
                        state = 28;
                        if (_value.equals("CATALOGO")) {
                            state = 13;
                            continue;
                        }
                        state = 15;
                        continue;
                    // The CATALOGO branch shows a progress dialog and sleeps 100 ms so it is
                    // drawn. The catalog is then loaded in state 29, which also closes _c2.
                    case 13:
                        state = 28;
                        parent._lv_catalogos.setVisible(false);
                        parent._lv_promos.setVisible(false);
                        parent._lfila.setText(BA.ObjectToCharSequence("CATALOGO"));
                        Common.LogImpl("353477400", "PGS", 0);
                        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Cargando catalogo ..."));
                        Common.Sleep(ba, this, 100);
                        state = 29;
                        return;
                    case 15:
                        state = 16;
                        parent._clv_prods_ll._asview().setVisible(false);
                        parent._lv_promos.setVisible(true);
                        parent._lv_catalogos.setVisible(false);
                        parent._lv_promos.Clear();
                        _label1 = new LabelWrapper();
                        _label1 = parent._lv_promos.getTwoLinesLayout().Label;
                        _label1.setTextSize(15.0F);
                        _label1.setTextColor(Colors.Black);
                        _label2 = new LabelWrapper();
                        _label2 = parent._lv_promos.getTwoLinesLayout().SecondLabel;
                        _label2.setTextSize(15.0F);
                        _label2.setTextColor(Colors.Black);
                        _label13 = new LabelWrapper();
                        _label13 = parent._lv_promos.getTwoLinesAndBitmap().Label;
                        _label13.setTextSize(15.0F);
                        _label13.setTextColor(Colors.Black);
                        _label14 = new LabelWrapper();
                        _label14 = parent._lv_promos.getTwoLinesAndBitmap().SecondLabel;
                        _label14.setTextSize(15.0F);
                        _label14.setTextColor(Colors.Black);
                        parent._lfila.setText(BA.ObjectToCharSequence("PROMOS"));
                        continue;
                    case 16:
                        state = 27;
                        if (parent._c2.getRowCount() > 0) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 26;
                        loopStep = 1;
                        // Loop over the queried rows. States 30 and 31 do the bound check and the
                        // increment, and states 21 to 24 process one promotion per pass.
                        loopLimit = parent._c2.getRowCount() - 1;
                        _i = 0;
                        state = 30;
                        continue;
                    case 21:
                        state = 22;
                        parent._c2.setPosition(_i);
                        _tm = new Map();
                        _tm = subs._procesapromocion(ba, parent._c2.GetString("CAT_GP_ID"), parent._clienteid);
                        continue;
                    case 22:
                        state = 25;
                        if (_tm.Get("status").equals("ok")) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        parent._lv_promos.AddTwoLines(BA.ObjectToCharSequence(parent._c2.GetString("CAT_GP_NOMBRE")),
                                BA.ObjectToCharSequence("# " + parent._c2.GetString("CAT_GP_ALMACEN") + " $ "
                                + parent._c2.GetString("CAT_GP_PRECIO") + " F:"
                                + BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _tm.Get("mp"))).Get("prodsFijosCant")) + " V:"
                                + BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                (java.util.Map) _tm.Get("mp"))).Get("prodsVariablesCant"))));
                        continue;
                    case 25:
                        state = 31;
                        continue;
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        state = 28;
                        parent._c2.Close();
                        continue;
                    case 28:
                        state = -1;
                        parent._entro = "4";
                        continue;
                    case 29:
                        state = 28;
                        // The start time is kept as text and parsed back to log the catalog load
                        // time in seconds.
                        _iniciocontador = BA.NumberToString(DateTime.getNow());
                        parent._llenacatalogo(BA.ObjectToString(false));
                        parent._clv_prods_ll._asview().setVisible(true);
                        Common.LogImpl("353477406", "PGH", 0);
                        Common.LogImpl("353477407", "TIEMPO DE PROCESO DEL CATALOGO: "
                                + BA.NumberToString((DateTime.getNow() - Double.parseDouble(_iniciocontador)) / 1000.0),
                                Colors.Red);
                        Common.ProgressDialogHide();
                        parent._c2.Close();
                        continue;
                    case 30:
                        state = 26;
                        if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                            state = 21;
                        }
                        continue;
                    case 31:
                        state = 30;
                        _i = _i + 0 + loopStep;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Resumable search on the search box. It shows the product list, skips one- or two-character
     * texts unless a search is forced, then clears and refills the list from a LIKE query.
     */
    public static class ResumableSub_Busca_TextChanged extends BA.ResumableSub {
        SQL.ResultSetWrapper _p = null;
        c_productos parent;
        String _old;
        String _new;

        public ResumableSub_Busca_TextChanged(c_productos parent, String _old, String _new) {
            this.parent = parent;
            this._old = _old;
            this._new = _new;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (Common.Not(parent._clv_prods_ll._asview().getVisible())) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._clv_prods_ll._asview().setVisible(true);
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // Texts of length 1 or 2 stop here unless _forzarbusqueda is set. Empty
                        // text and texts of three or more characters go on to search.
                        if (_new.length() == 1 || _new.length() == 2) {
                            if (Common.Not(parent._forzarbusqueda)) {
                                state = 9;
                            }
                        }
                        continue;
                    case 9:
                        // text too short and no forced search: stop here
                        state = 12;
                        return;
                    case 12:
                        state = -1;
                        // The force flag is used once, then the list and its source lists are
                        // cleared before the query.
                        parent._forzarbusqueda = false;
                        parent._clv_prods_ll._clear();
                        parent._listaprods.Initialize();
                        parent._listahints.Initialize();
                        // Sleep(0) lets the cleared list be drawn before the query runs.
                        Common.Sleep(ba, this, 0);
                        state = 13;
                        return;
                    case 13:
                        state = -1;
                        _p = new SQL.ResultSetWrapper();
                        // Same two-part query as the default list, with a name filter on the first
                        // part. Empty text makes the pattern '%%', which lists every product.
                        _p = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery2("select distinct CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_ALMACEN, CAT_GP_PRECIO, CAT_GP_TIPOPROD, CAT_DP_CONVERSION1, CAT_DP_PRECIO4, PE_BCAJAS from "
                                + Common.SmartStringFormatter("", starter._tabla)
                                + " LEFT JOIN PEDIDO ON CAT_GP_ID = PE_PROID AND PE_CLIENTE IN (select cuenta from cuentaa) where CAT_GP_NOMBRE like '%' || ? || '%' AND CAT_GP_PRECIO > 0 And CAT_GP_ALMACEN > 0 And CAT_GP_CLASIF <> 'PROMOS' union all select distinct CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_ALMACEN, CAT_GP_PRECIO, CAT_GP_TIPOPROD, CAT_DP_CONVERSION1, CAT_DP_PRECIO4 , PE_BCAJAS from "
                                + Common.SmartStringFormatter("", starter._tabla)
                                + " LEFT JOIN PEDIDO ON CAT_GP_ID = PE_PROID AND PE_CLIENTE IN (select cuenta from cuentaa) where CAT_GP_PRECIO > 0 And CAT_GP_ALMACEN = 0 And CAT_GP_CLASIF <> 'PROMOS' and cat_gp_id in (select pe_proid from pedido where pe_cliente in (select cuenta from cuentaa)) order by 2",
                                new String[]{Common.SmartStringFormatter("", _new)}));
                        Common.LogImpl("355115787", "Llamamos LlenaProdsLL", 0);
                        parent._llenaprodsll(_p);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Back-button handling in priority order. Each press closes the topmost open layer (info
     * label, preview, promotions list, product list). Otherwise it re-runs Appear or goes to
     * Cliente, depending on _entro.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        c_productos parent;

        public ResumableSub_B4XPage_CloseRequest(c_productos parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 16;
                        // The order of these tests decides what one back press closes. For
                        // example, with both the info label and the preview visible, only the info
                        // label is hidden.
                        if (parent._l_info.getVisible()) {
                            state = 3;
                        } else if (parent._p_vistapreviatrans.getVisible()) {
                            state = 5;
                        } else if (parent._lv_promos.getVisible()) {
                            state = 7;
                        } else if (parent._clv_prods_ll._asview().getVisible()) {
                            state = 9;
                        } else if (parent._entro.equals("4")) {
                            state = 11;
                        } else if (parent._entro.equals("3")) {
                            state = 13;
                        } else {
                            state = 15;
                        }
                        continue;
                    case 3:
                        state = 16;
                        parent._l_info.setVisible(false);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 5:
                        state = 16;
                        parent._p_vistapreviatrans.setVisible(false);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 7:
                        state = 16;
                        parent._lv_promos.setVisible(false);
                        parent._lv_catalogos.setVisible(true);
                        parent._p_botonesventa.setVisible(false);
                        parent._l_total.setVisible(false);
                        parent._l_totprods.setVisible(false);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 9:
                        state = 16;
                        parent._lfila.setText(BA.ObjectToCharSequence("CATALOGO"));
                        parent._clv_prods_ll._asview().setVisible(false);
                        parent._lv_subtipo.setVisible(false);
                        parent._p_botonesventa.setVisible(false);
                        parent._l_total.setVisible(false);
                        parent._l_totprods.setVisible(false);
                        parent._lv_catalogos.setVisible(true);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 11:
                        state = 16;
                        parent._entro = "3";
                        parent._b4xpage_appear();
                        // Only this branch returns true, which lets B4XPages close the page. It
                        // first resets _entro to "3" and runs Appear.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 13:
                        state = 16;
                        b4xpages._showpage(ba, "Cliente");
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 15:
                        state = 16;
                        b4xpages._showpage(ba, "Cliente");
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 16:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Resumable appearance handler. It selects the catalog table, normalizes product type codes,
     * lays out the list, rebuilds the catalog menu and loads the product list if it is empty. Its
     * Sleeps split the work, resuming at states 54, 57 and then 43.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        int loopLimit;
        int loopStep;
        LabelWrapper _label1 = null;
        boolean _haypromos = false;
        int _i = 0;
        Map _tm = null;
        Map _m = null;
        c_productos parent;

        public ResumableSub_B4XPage_Appear(c_productos parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        // Sale types PREVENTA, ABORDO and RECARGA use CAT_GUNAPROD, and VENTA uses
                        // CAT_GUNAPROD2. Any other value keeps the previous starter._tabla.
                        if (b4xpages._mainpage(ba)._tipo_venta.equals("PREVENTA")
                                || b4xpages._mainpage(ba)._tipo_venta.equals("ABORDO")
                                || b4xpages._mainpage(ba)._tipo_venta.equals("RECARGA")) {
                            state = 3;
                        } else if (b4xpages._mainpage(ba)._tipo_venta.equals("VENTA")) {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        starter._tabla = "CAT_GUNAPROD";
                        continue;
                    case 5:
                        state = 6;
                        starter._tabla = "CAT_GUNAPROD2";
                        continue;
                    case 6:
                        state = 7;
                        parent._clienteid = subs._traecliente(ba);
                        parent._rutausuario = subs._traeruta(ba);
                        // Rewrites the numeric TIPOPROD codes in CAT_GUNAPROD to their names and
                        // marks PROMOS-classified rows as PROMOS. These updates run on each
                        // appearance and touch only CAT_GUNAPROD.
                        b4xpages._mainpage(ba)._skmt
                                .ExecNonQuery2("UPDATE CAT_GUNAPROD SET CAT_GP_TIPOPROD = (?) WHERE CAT_GP_TIPOPROD = (?) ",
                                Common.ArrayToList(new Object[]{"PRIORITARIO", "1"}));
                        b4xpages._mainpage(ba)._skmt
                                .ExecNonQuery2("UPDATE CAT_GUNAPROD SET CAT_GP_TIPOPROD = (?) WHERE CAT_GP_TIPOPROD = (?) ",
                                Common.ArrayToList(new Object[]{"ESTRATEGICO", "2"}));
                        b4xpages._mainpage(ba)._skmt
                                .ExecNonQuery2("UPDATE CAT_GUNAPROD SET CAT_GP_TIPOPROD = (?) WHERE CAT_GP_TIPOPROD = (?) ",
                                Common.ArrayToList(new Object[]{"COMPLEMENTARIO", "3"}));
                        b4xpages._mainpage(ba)._skmt
                                .ExecNonQuery2("UPDATE CAT_GUNAPROD SET CAT_GP_TIPOPROD = (?) WHERE CAT_GP_TIPOPROD = (?) ",
                                Common.ArrayToList(new Object[]{"CATALOGO REGULAR", "0"}));
                        b4xpages._mainpage(ba)._skmt
                                .ExecNonQuery2("UPDATE CAT_GUNAPROD SET CAT_GP_TIPOPROD = (?) WHERE CAT_GP_CLASIF = (?) ",
                                Common.ArrayToList(new Object[]{"PROMOS", "PROMOS"}));
                        // The list starts 130dip from the top at 5dip from the left, with root
                        // width + 10 and 74% of the root height: a root 1000 high gives 740.
                        // _base_resize applies the new size.
                        parent._clv_prods_ll._getbase().SetLayoutAnimated(0, Common.DipToCurrent(5), Common.DipToCurrent(130),
                                parent._root.getWidth() + 10, (int) (parent._root.getHeight() * 0.74));
                        parent._clv_prods_ll._base_resize(parent._clv_prods_ll._getbase().getWidth(),
                                parent._clv_prods_ll._getbase().getHeight());
                        continue;
                    case 7:
                        state = 10;
                        // After the main page's terminar action, the menu is shown with every
                        // other list hidden, and the flag is reset so this happens once.
                        if (b4xpages._mainpage(ba)._bterminarclicked) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        parent._lv_catalogos.setVisible(true);
                        parent._lv_promos.setVisible(false);
                        parent._lv_tipo.setVisible(false);
                        parent._lv_subtipo.setVisible(false);
                        parent._clv_prods_ll._asview().setVisible(false);
                        b4xpages._mainpage(ba)._bterminarclicked = false;
                        continue;
                    case 10:
                        state = 19;
                        // A value other than "1" clears the search text and the menu. It then
                        // sleeps 100 ms, resumes in state 54 and returns to the menu build in
                        // state 19.
                        if (!parent._ya_entro.equals("1")) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        if (!parent._busca.getText().equals("")) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        parent._busca.setText(BA.ObjectToCharSequence(""));
                        continue;
                    case 18:
                        state = 19;
                        parent._entro = "3";
                        parent._lv_catalogos.Clear();
                        Common.Sleep(ba, this, 100);
                        state = 54;
                        return;
                    case 19:
                        state = 20;
                        _label1 = new LabelWrapper();
                        _label1 = parent._lv_catalogos.getSingleLineLayout().Label;
                        _label1.setTextSize(17.0F);
                        _label1.setTextColor(Colors.Black);
                        parent._lv_catalogos.Clear();
                        // The menu always starts with CATALOGO. PROMOS is added below only when at
                        // least one promotion is accepted.
                        parent._lv_catalogos.AddSingleLine(BA.ObjectToCharSequence("CATALOGO"));
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as hayPromos from "
                                + Common.SmartStringFormatter("", starter._tabla) + " where CAT_GP_TIPO = 'PROMOS'"));
                        parent._c.setPosition(0);
                        parent._c.Close();
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CUENTA FROM CUENTAA"));
                        parent._c.setPosition(0);
                        continue;
                    case 20:
                        state = 42;
                        // CUENTA values "0" and "1" skip the promotion check. _c is closed right
                        // after this test in both cases.
                        if (!parent._c.GetString("CUENTA").equals("0")
                                && !parent._c.GetString("CUENTA").equals("1")) {
                            state = 22;
                        }
                        parent._c.Close();
                        continue;
                    case 22:
                        state = 23;
                        parent._c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery2("select  CAT_GP_ID, CAT_GP_NOMBRE, CAT_GP_PRECIO, CAT_GP_ALMACEN, CAT_GP_IMG from "
                                + Common.SmartStringFormatter("", starter._tabla)
                                + " where CAT_GP_PRECIO > 0 AND  CAT_GP_ALMACEN > 0 AND CAT_GP_TIPO = ? AND CAT_GP_SUBTIPO = ?  AND CAT_GP_ID NOT IN (SELECT PE_PROID FROM PEDIDO WHERE PE_CLIENTE IN (Select cuenta from cuentaa) )",
                                new String[]{"PROMOS", "PROMOS"}));
                        _haypromos = false;
                        continue;
                    case 23:
                        state = 41;
                        if (parent._c2.getRowCount() > 0) {
                            state = 25;
                            continue;
                        }
                        state = 40;
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        state = 33;
                        loopStep = 1;
                        loopLimit = parent._c2.getRowCount() - 1;
                        _i = 0;
                        state = 55;
                        continue;
                    case 28:
                        state = 29;
                        parent._c2.setPosition(_i);
                        _tm = new Map();
                        _tm = subs._procesapromocion(ba, parent._c2.GetString("CAT_GP_ID"), parent._clienteid);
                        continue;
                    case 29:
                        state = 32;
                        // One accepted promotion is enough to add the PROMOS entry, though the
                        // loop still processes every row.
                        if (_tm.Get("status").equals("ok")) {
                            state = 31;
                        }
                        continue;
                    case 31:
                        state = 32;
                        _haypromos = true;
                        continue;
                    case 32:
                        state = 56;
                        continue;
                    case 33:
                        state = 38;
                        if (_haypromos) {
                            state = 35;
                        }
                        continue;
                    case 35:
                        state = 38;
                        parent._lv_catalogos.AddSingleLine(BA.ObjectToCharSequence("PROMOS"));
                        continue;
                    case 38:
                        state = 41;
                        continue;
                    case 40:
                        state = 41;
                        Common.LogImpl("353280831", "NO HAY PROMOS", 0);
                        continue;
                    case 41:
                        state = 42;
                        parent._c2.Close();
                        continue;
                    case 42:
                        state = 43;
                        // The 100 ms sleep resumes in state 57, which refreshes totals and clears
                        // the list, and then continues at state 43.
                        Common.Sleep(ba, this, 100);
                        state = 57;
                        return;
                    case 43:
                        state = 48;
                        // A restart request or an existing order clears the product list so it is
                        // rebuilt with fresh quantities.
                        if (parent._reiniciarlistaprods) {
                            state = 45;
                            continue;
                        }
                        if (parent._haypedido) {
                            state = 47;
                        }
                        continue;
                    case 45:
                        state = 48;
                        parent._clv_prods_ll._clear();
                        continue;
                    case 47:
                        state = 48;
                        parent._clv_prods_ll._clear();
                        continue;
                    case 48:
                        state = 53;
                        // An empty list is filled from the default query; a null cursor makes
                        // LlenaProdsLL use its own query.
                        if (parent._clv_prods_ll._getsize() == 0) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 53;
                        parent._llenaprodsll((SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                (Cursor) Common.Null));
                        continue;
                    case 53:
                        state = -1;
                        // Scrolls to the first item and styles the seek bar. It sits at 91% of the
                        // root width (910 on a root 1000 wide) and spans the list's height, like
                        // its overlay.
                        parent._clv_prods_ll._jumptoitem(0);
                        parent._pclv._lblhint.SetTextSizeAnimated(0, 13.0F);
                        parent._pclv._b4xseekbar1._color1 = Colors.DarkGray;
                        parent._pclv._b4xseekbar1._color2 = Colors.DarkGray;
                        parent._pclv._b4xseekbar1._thumbcolor = Colors.Red;
                        parent._pclv._b4xseekbar1._mbase.setLeft((int) (parent._root.getWidth() * 0.91));
                        parent._pclv._b4xseekbar1._mbase.setHeight(parent._clv_prods_ll._asview().getHeight());
                        parent._pclv._pnloverlay.setHeight(parent._clv_prods_ll._asview().getHeight());
                        parent._pclv._b4xseekbar1._update();
                        continue;
                    // Sets the title and shows the catalog menu with the product list, sales
                    // buttons and promotions list hidden. The sales buttons are moved to 10 pixels
                    // above the list's bottom edge.
                    case 54:
                        state = 19;
                        parent._lfila.setText(BA.ObjectToCharSequence("CATALOGOS"));
                        parent._p_productos.setHeight(parent._root.getHeight());
                        parent._clv_prods_ll._asview().setVisible(false);
                        parent._lv_catalogos.setVisible(true);
                        parent._p_botonesventa.setVisible(false);
                        parent._p_botonesventa.setTop(parent._clv_prods_ll._asview().getTop()
                                + parent._clv_prods_ll._asview().getHeight() - 10);
                        parent._lv_promos.setVisible(false);
                        continue;
                    case 55:
                        state = 33;
                        if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
                            state = 28;
                        }
                        continue;
                    case 56:
                        state = 55;
                        _i = _i + 0 + loopStep;
                        continue;
                    // Hides and positions the two totals labels. The total label sits 20 pixels
                    // right of the product-count label, which is 19% of the root width. It then
                    // refreshes the cached totals and order flag, and clears the product list
                    // through the main page's productos reference.
                    case 57:
                        state = 43;
                        parent._l_total.setVisible(false);
                        parent._l_totprods.setVisible(false);
                        parent._l_total.setLeft(Common.DipToCurrent(5));
                        parent._l_totprods.setWidth((int) (parent._root.getWidth() * 0.19));
                        parent._l_total.setLeft(parent._l_totprods.getWidth() + 20);
                        parent._l_total.setWidth((int) (parent._root.getWidth() * 0.25));
                        _m = new Map();
                        _m = subs._traetotalesclienteactual(ba);
                        parent._prodspedidoactual = BA.ObjectToString(_m.Get("productos"));
                        parent._montopedidoactual = BA.ObjectToString(_m.Get("monto"));
                        parent._haypedido = subs._haypedido(ba);
                        b4xpages._mainpage(ba)._productos._clv_prods_ll._clear();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
