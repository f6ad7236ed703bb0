/*
 * Drives the main screen of a route-sales app built on B4A B4XPages. It shows the day's counters,
 * read from the local SQLite database opened on the main page (b4xpages._mainpage(ba)._skmt), with
 * some tables reached through starter._skmt instead. It downloads the day's catalogs from a server
 * and uploads the day's orders, no-sale records, photos and GPS points. Every server call goes
 * through _reqmanager as a named command plus a tag, and every reply comes back through _jobdone,
 * which picks its branch by that tag, inserts the rows locally, steps the progress bars and sets
 * the _listo flags. A load starts in _cargar_click and an upload in _subir_click, which _t1_tick
 * checks 30 seconds later, and _b_ok_pas_click reads the status labels to close the progress
 * panel, ask to abort or exit. The cursor fields _c, _d, _b, _e, _f, _d2 and _s are shared by all
 * methods, so each use reopens the cursor before reading and closes it before the next method
 * reuses the field.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import batteryprogressviewwrapper.batteryprogressviewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Value object attached to each title row that _addtitle puts into clv1; only Title is filled
     * there, and the list hands this object back as the item's value.
     */
    public static class _titledata {
        public boolean IsInitialized;
        public String Title;

        /**
         * B4A-style initializer: sets the flag and an empty Title; _addtitle creates the object
         * with new and sets Title directly without calling this.
         */
        public void Initialize() {
            IsInitialized = true;
            Title = "";
        }

        /**
         * Delegates to BA.TypeToString so logging an instance prints its fields instead of the
         * default object identity.
         */
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    /**
     * Static map of sub names to reflected methods, shared by every instance; innerInitialize
     * fills it once through loadHtSubs and later instances reuse the same map.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Holder of the Common keywords; the click handlers read __c.True and __c.False from it to
     * toggle view visibility.
     */
    public Common __c = null;
    /**
     * Runtime permission helper; ResumableSub_Btn_Ubicar_Click uses it to request fine location
     * before opening the map.
     */
    public RuntimePermissions _rp = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Daily backup helper: _b4xpage_created initializes it and runs _vacuum, and _b4xpage_appear
     * calls its three respalda methods each time the page appears.
     */
    public c_respaldodiario _rd = null;
    /**
     * Sends named commands and queries to the server at starter._dbreqserver; it is re-initialized
     * with this page as target in _b4xpage_appear and _connecta_click, so replies are delivered to
     * _jobdone.
     */
    public dbrequestmanager _reqmanager = null;
    public String _conectado = "";
    public IME _ime = null;
    /**
     * One-shot timer: _subir_click starts it with a 30000 ms interval and _t1_tick disables it on
     * its first tick.
     */
    public Timer _t1 = null;
    public StringBuilderWrapper _sb = null;
    public Phone _phone = null;
    public GPS _g = null;
    public ButtonWrapper _trabajar = null;
    /**
     * Shared cursor reused by almost every method, including _chkiftableexists and
     * _gettablecolumnlist; any call that reassigns it replaces what a caller held, so callers
     * finish reading before calling such a method.
     */
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _b = null;
    public SQL.CursorWrapper _e = null;
    public SQL.CursorWrapper _f = null;
    public SQL.CursorWrapper _d2 = null;
    public ListViewWrapper _lv = null;
    public ButtonWrapper _cargar = null;
    public ButtonWrapper _pendiente = null;
    /**
     * Blob buffers filled from CAT_CL_FOTO, FOTO and FOTO2 columns during the upload in
     * _subir_click.
     */
    public byte[] _foto1 = null;
    public byte[] _foto2 = null;
    public String _usuario = "";
    public ButtonWrapper _connecta = null;
    public String _conn = "";
    public ButtonWrapper _subir = null;
    /**
     * Shared request object; each request calls Initialize on it, then sets Name to the server
     * command and Parameters in the order that command expects.
     */
    public dbrequestmanager._dbcommand _cmd = null;
    /**
     * Set to 0 at the start of each load in _cargar_click.
     */
    public int _tope = 0;
    /**
     * Filled from COUNT_CLIE when a reply tagged count_cli arrives in _jobdone.
     */
    public int _count_clie = 0;
    /**
     * Date text: MM/dd/yyyy from the device clock in _b4xpage_created and _b4xpage_appear, but
     * _cargar_click overwrites it with PE_FECHA of the first PEDIDO row.
     */
    public String _fecha = "";
    /**
     * Ratio of clients attended to POR_VISITAR computed in _b4xpage_appear and shown multiplied by
     * 100; _b4xpage_created only displays its current value.
     */
    public double _drop = 0.0;
    /**
     * Ratio of clients with an order to POR_VISITAR; both page methods display it multiplied by
     * 100 with two decimals.
     */
    public double _efectiva = 0.0;
    public LabelWrapper _l_montod = null;
    public LabelWrapper _l_cuantosc = null;
    public LabelWrapper _l_drop = null;
    public LabelWrapper _l_efectiva = null;
    public LabelWrapper _l_ctast = null;
    public ButtonWrapper _busca = null;
    /**
     * Count of pedido_cliente rows kept as text; the value "0" selects the branch that shows all
     * counters as zero.
     */
    public String _cuantos = "";
    public LabelWrapper _l_cuantosn = null;
    public EditTextWrapper _e_ruta = null;
    public LabelWrapper _l_porvisitar = null;
    public ButtonWrapper _b_mapa = null;
    public LabelWrapper _l_ruta = null;
    /**
     * ID_ALMACEN of the first CAT_ALMACEN row, read in _b4xpage_appear and passed as a parameter
     * to nearly every server command.
     */
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    /**
     * Flags holding "0" or "1" for finished downloads: listo1 clients, listo2 products, listo3
     * history or package details, listo4 package products; when all four are "1" _jobdone
     * refreshes the page.
     */
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _listo5 = "";
    /**
     * "1" while a load runs and "0" when it ends; _b4xpage_appear resets the _listo flags only
     * while it is "0".
     */
    public String _ejecutando = "";
    /**
     * Text form of the last modal dialog result, compared with the text of
     * DialogResponse.POSITIVE.
     */
    public String _res = "";
    /**
     * "1" for a product-only reload started by _inv_click; it lets _jobdone finish a load with
     * only listo3 and listo4 set.
     */
    public String _inve = "";
    /**
     * Local counts taken in _subir_click before the upload; the valida_pedidoc, valida_pedido and
     * valida_noventa replies compare the server counts with them.
     */
    public String _cuantos_pedidosc = "";
    public String _cuantos_pedido = "";
    public String _cuantos_noventa = "";
    /**
     * Set to "ok" by any of the three count checks in _jobdone when its server count agrees with
     * the local one.
     */
    public String _datos_iguales = "";
    public Phone.PhoneId _p = null;
    /**
     * Device identifier text sent with the load record; _cargar_click and _connecta_click assign
     * it a fixed text.
     */
    public String _imei = "";
    public ButtonWrapper _inv = null;
    public PanelWrapper _p1 = null;
    public EditTextWrapper _clave = null;
    public ButtonWrapper _b_ok_pas = null;
    /**
     * "0" after _b4xpage_appear, "1" after _subir_click or an OK answer to the usuario query.
     */
    public String _paso = "";
    public EditTextWrapper _usuario1 = null;
    /**
     * Incremented by one on every tap of the connect button.
     */
    public double _connecta1 = 0.0;
    public String _armafolio = "";
    public ButtonWrapper _nuevo = null;
    public LabelWrapper _s_cc = null;
    public LabelWrapper _s_cp = null;
    public LabelWrapper _s_ch = null;
    public ProgressBarWrapper _pb2 = null;
    public ProgressBarWrapper _pb1 = null;
    public LabelWrapper _l_p_1 = null;
    public LabelWrapper _l_p_2 = null;
    public LabelWrapper _l_p_3 = null;
    /**
     * Mode of the progress panel, "CARGAR" for a download or "SUBIR" for an upload;
     * _b_ok_pas_click branches on it.
     */
    public String _carga = "";
    /**
     * Progress step per uploaded record, computed from the three local counts at the end of
     * _subir_click.
     */
    public String _porcentaje = "";
    public PanelWrapper _p_resumen = null;
    public ButtonWrapper _b_ok_res = null;
    public ButtonWrapper _resumen = null;
    public LabelWrapper _l_cuantost = null;
    public ImageViewWrapper _img3 = null;
    public ImageViewWrapper _imageview3 = null;
    public ImageViewWrapper _imageview5 = null;
    public LabelWrapper _l_tickprom = null;
    public ListViewWrapper _l_marcas = null;
    public ImageViewWrapper _imageview9 = null;
    public EditTextWrapper _e_ruta2 = null;
    public ImageViewWrapper _resdia = null;
    public ImageViewWrapper _hacer_ped = null;
    public ImageViewWrapper _nvo_cliente = null;
    public ImageViewWrapper _tickets_dia = null;
    public LabelWrapper _l_monto_ks = null;
    public LabelWrapper _l_monto_kp = null;
    public LabelWrapper _l_monto_k = null;
    public LabelWrapper _l_monto_c1 = null;
    public LabelWrapper _l_monto_c2 = null;
    public LabelWrapper _l_monto_c3 = null;
    public LabelWrapper _l_encuesta = null;
    /**
     * Array of battery values returned by _bu._getbatteryinformation; index 0 is copied to the
     * main page and sent with each GPS update.
     */
    public batteryprogressviewWrapper _bpv1 = null;
    public int[] _batterystatus = null;
    public batteryutilities _bu = null;
    public LabelWrapper _l_nes = null;
    public LabelWrapper _l_real = null;
    public LabelWrapper _l_alcance = null;
    public LabelWrapper _l_vplan = null;
    public LabelWrapper _l_vreal = null;
    public LabelWrapper _l_efec_vis = null;
    public LabelWrapper _l_visitcc = null;
    public LabelWrapper _l_efec_pv = null;
    public LabelWrapper _l_efec_pura = null;
    public LabelWrapper _l_cte_promo = null;
    public LabelWrapper _l_reden_promo = null;
    public LabelWrapper _l_lin_tick = null;
    public ScrollViewWrapper _scroll_resdia = null;
    public LabelWrapper _l_acumulado = null;
    public LabelWrapper _l_unilever = null;
    public LabelWrapper _l_rechazop = null;
    public LabelWrapper _l_rechazom = null;
    public LabelWrapper _l_vta_3mes = null;
    public LabelWrapper _l_vta_2mes = null;
    public LabelWrapper _l_vta_1mes = null;
    public LabelWrapper _l_mes_py = null;
    public LabelWrapper _l_frec_de_creal = null;
    public LabelWrapper _l_frec_de_cobj = null;
    public LabelWrapper _l_cob_visit = null;
    public LabelWrapper _l_visit_real = null;
    public LabelWrapper _l_visit_plan = null;
    public LabelWrapper _l_eco = null;
    public LabelWrapper _l_cob_ccc = null;
    public LabelWrapper _l_ctes = null;
    public LabelWrapper _l_vpo_vta = null;
    public LabelWrapper _l_vpo_obj = null;
    public LabelWrapper _l_ds_vta = null;
    public LabelWrapper _l_ds_obj = null;
    public LabelWrapper _l_dra_vta = null;
    public LabelWrapper _l_dra_obj = null;
    public LabelWrapper _l_alcancem = null;
    public LabelWrapper _l_tendencia = null;
    public LabelWrapper _l_vta_acum = null;
    public LabelWrapper _l_obj_mes = null;
    public LabelWrapper _l_ds_objd = null;
    public LabelWrapper _l_ds_vtad = null;
    /**
     * Order lines per client with a sale, computed in _b4xpage_appear and sent with each GPS
     * update.
     */
    public String _lpt = "";
    public String _steyin = "";
    public String _steyout = "";
    public LabelWrapper _l_prio = null;
    public LabelWrapper _l_secund = null;
    public LabelWrapper _l_comp = null;
    public String _stay_hh = "";
    public String _stay_mi = "";
    public String _stay_ss = "";
    public String _sdate = "";
    public String _stime = "";
    /**
     * Set to "000000" each time the page appears.
     */
    public String _horaingreso = "";
    public LabelWrapper _l_quala = null;
    public LabelWrapper _l_ferrero = null;
    public LabelWrapper _l_sanmarcos = null;
    public LabelWrapper _l_campari = null;
    public LabelWrapper _l_iberia = null;
    public LabelWrapper _l_bepensa = null;
    public LabelWrapper _l_scj = null;
    public LabelWrapper _l_medj = null;
    public LabelWrapper _l_duracell = null;
    public LabelWrapper _l_guna = null;
    public LabelWrapper _l_kimb = null;
    public LabelWrapper _l_tresm = null;
    public LabelWrapper _l_redb = null;
    public ButtonWrapper _btn_ubicar = null;
    public ButtonWrapper _b_comm = null;
    public LabelWrapper _l_total_mm = null;
    public LabelWrapper _l_total_vive = null;
    public LabelWrapper _l_total_guna = null;
    public LabelWrapper _l_total_ba = null;
    public LabelWrapper _l_total_comis = null;
    public LabelWrapper _l_total_mm_1 = null;
    public LabelWrapper _l_total_vive_1 = null;
    public LabelWrapper _l_total_guna_1 = null;
    public LabelWrapper _l_total_ba_1 = null;
    public LabelWrapper _l_total_comis_1 = null;
    public ButtonWrapper _b_ok_comiss = null;
    public PanelWrapper _panel_c = null;
    /**
     * Cell heights in pixels, converted from 50, 100 and 5 dip in _class_globals.
     */
    public int _titleheight = 0;
    public int _title2height = 0;
    public int _dividerheight = 0;
    /**
     * Custom list filled by _b_marcas_click with one title cell plus text items per product class.
     */
    public customlistview _clv1 = null;
    public B4XViewWrapper _pnltitle = null;
    public ButtonWrapper _b_marcas = null;
    public PanelWrapper _panel5 = null;
    public LabelWrapper _lbltitle = null;
    public ButtonWrapper _b_ok_panel5 = null;
    public PanelWrapper _p_principal = null;
    public PanelWrapper _p_mandainfo = null;
    public SQL.CursorWrapper _s = null;
    public LabelWrapper _label22 = null;
    public LabelWrapper _l_rutasuplencia = null;
    /**
     * Client id from the current piezas reply in _jobdone; _subir_click also sets it while
     * queueing the piezas queries.
     */
    public String _userpiezas = "";
    public ButtonWrapper _b_abordo = null;
    public LabelWrapper _l_abordo = null;
    public LabelWrapper _l_venta = null;
    public LabelWrapper _l_preventa = null;
    public PanelWrapper _p_abordo = null;
    public PanelWrapper _panel11 = null;
    public customlistview _clv_pick_ciego = null;
    public PanelWrapper _p_pick_ciego = null;
    public EditTextWrapper _et_pick_ciego = null;
    public LabelWrapper _l_pick_ciego = null;
    public PanelWrapper _p_ciego = null;
    public PanelWrapper _panel4 = null;
    public String _q_buscar = "";
    public EditTextWrapper _et_buspc = null;
    /**
     * References to other modules of the app; the methods here reach those modules through their
     * static members, such as b4xpages._mainpage, starter._skmt and subs, not through these
     * fields.
     */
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
     * Creates this instance's BA on the first call only, then runs _class_globals so every field
     * exists before any other method runs; this is why _initialize must be called before the page
     * is used.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "adm.keymon.com.mx.c_principal");
            // The reflection map is built once per process and then shared by later instances
            // through the static htSubs.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals method is invoked by reflection; otherwise it is run through
        // BA's event dispatch under the name class_globals.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", c_principal.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Adds a title cell with the given text to clv1.
     */
    public String _addtitle(String _title) throws Exception{
B4XViewWrapper _panel = null;
_panel = new B4XViewWrapper();
// The panel is created through XUI and then sized to the full width of clv1 and the title height.
_panel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv1._asview().getWidth(),_titleheight);
// Loading CellTitle assigns the newly created label to _lbltitle, so the text must be set right
// after this load and before another title is created.
_panel.LoadLayout("CellTitle",ba);
_lbltitle.setText(BA.ObjectToCharSequence(_title));
_titledata _td = null;
_td = new _titledata();
_td.Title = _title;
// The _titledata object is stored as the item's value, so the list can return the title text for
// this cell.
_clv1._add(_panel,(Object)(_td));
return "";
}
/**
 * Switches the screen to the commission view: the COMIS layout is loaded into the scroll panel and
 * the main action buttons are hidden until _b_ok_comiss_click.
 */
public String _b_comm_click() throws Exception{
_btn_ubicar.setVisible(__c.False);
_scroll_resdia.setVisible(__c.True);
_scroll_resdia.getPanel().LoadLayout("COMIS",ba);
// The scroll content takes the height of panel_c, which comes from the layout just loaded.
_scroll_resdia.getPanel().setHeight(_panel_c.getHeight());
_panel4.setVisible(__c.False);
_panel_c.setVisible(__c.True);
_nuevo.setVisible(__c.False);
_busca.setVisible(__c.False);
_connecta.setVisible(__c.False);
_subir.setVisible(__c.False);
_cargar.setVisible(__c.False);
_resumen.setVisible(__c.False);
// Without a route the commission totals are shown as zero
if ((_l_ruta.getText()).equals(BA.NumberToString(0))) { 
_l_total_ba.setText(BA.ObjectToCharSequence(0));
_l_total_guna.setText(BA.ObjectToCharSequence(0));
_l_total_mm.setText(BA.ObjectToCharSequence(0));
_l_total_vive.setText(BA.ObjectToCharSequence(0));
_l_total_comis.setText(BA.ObjectToCharSequence(0));
 }else {
// HIST_COMISIONES_MOVIL is filled by the COMISIONES reply in _jobdone; only its first row is shown
// here.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select  HCM_TOTAL_V , HCM_TOTAL_VIVE , HCM_TOTAL_GUNA ,\tHCM_TOTAL_BEB   from HIST_COMISIONES_MOVIL "));
// With no rows the four labels keep the text they got from the layout.
if (_c.getRowCount()>0) {
_c.setPosition((int) (0));
_l_total_ba.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_BEB")));
_l_total_guna.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_GUNA")));
_l_total_mm.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_V")));
_l_total_vive.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_VIVE")));
}
_c.Close();
// The overall total is set to 0 in this branch as well, whatever the stored rows hold.
_l_total_comis.setText(BA.ObjectToCharSequence(0));
 };
return "";
}
public String _b_mapa_click() throws Exception{
// Opens the route map activity directly, without the permission request that the locate button
// goes through.
anywheresoftware.b4a.keywords.Common.LogImpl("350003969","mapClic",0);
anywheresoftware.b4a.keywords.Common.StartActivity(ba, mapa_rutas.getObject());
return "";
}
/**
 * Lists each product class with its pre-sale total, its target and the clients reached, then adds
 * the classes that have a quota but no sale.
 */
public String _b_marcas_click() throws Exception{
_scroll_resdia.setVisible(__c.False);
_panel5.setVisible(__c.True);
_pnltitle.setVisible(__c.False);
// The hidden header panel is sized to the title height plus the divider height, 55 dip in total.
_pnltitle.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv1._asview().getWidth(),(int) (_titleheight+_dividerheight));
_pnltitle.LoadLayout("CellTitle",ba);
// TOTAL_MARCAS grouped by CAT_GP_CLASIF gives one row per class with its summed TOTAL.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select CAT_GP_CLASIF, SUM(TOTAL) AS TOTAL FROM TOTAL_MARCAS GROUP BY CAT_GP_CLASIF"));
// The list is cleared first so a second tap does not append the same classes again.
_clv1._clear();
if (_c.getRowCount()>0) { 
{
final int step5 = 1;
final int limit5 = (int) (_c.getRowCount()-1);
// B4A counted loop with a fixed step of 1, running from 0 up to the row count minus 1; it does not
// run when the cursor is empty.
for (int i = (int) (0); (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_c.setPosition(i);
// Each class first gets a title cell with its name, then its text items below it.
_addtitle(_c.GetString("CAT_GP_CLASIF"));
// The PROMOS class shows a quantity instead of money: the summed PE_CANT of PEDIDO rows whose
// PE_CEDIS equals PE_PROID, the same condition _resdia_click uses for promotions.
if ((_c.GetString("CAT_GP_CLASIF")).equals("PROMOS")) { 
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT SUM(PE_CANT) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS = PE_PROID"));
// An aggregate without GROUP BY returns one row even when nothing matches, so position 0 exists;
// with no match the SUM is NULL and the text reads "null".
_d.setPosition((int) (0));
_clv1._addtextitem("CANTIDAD DE PROMOS = "+_d.GetString("CUANTOS"),"1");
_d.Close();
 }else {
// Counts the quota rows stored for this class to choose between the stored target and the default.
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("select COUNT(*) AS CUANTOS from HIST_MARCAS_CUOTAS where HMC_MARCA = ?",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_f.setPosition((int) (0));
// Brands with a stored quota use it as target; the rest use a fixed 1000
if (Double.parseDouble(_f.GetString("CUANTOS"))>0.0) { 
_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("select HMC_MARCA, HMC_TOTAL from HIST_MARCAS_CUOTAS where HMC_MARCA = ?",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_e.setPosition((int) (0));
// Distinct clients with at least one order line for a product whose CAT_GP_CLASIF is this class,
// found through cat_gunaprod.
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT count(distinct(PE_CLIENTE)) AS CUANTOS FROM PEDIDO WHERE PE_PROID in (select CAT_GP_ID from cat_gunaprod WHERE CAT_GP_CLASIF =?)",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_d.setPosition((int) (0));
_clv1._addtextitem("TOTAL  PREVENTA = $"+_c.GetString("TOTAL"),"1");
_clv1._addtextitem("M E T A  = $"+_e.GetString("HMC_TOTAL"),"1");
// The amount still missing is the quota minus the pre-sale total; for example a quota of 5000 and
// a TOTAL of 3200 show 1800, and sales above the quota give a negative value.
_clv1._addtextitem("FALTA  = $"+BA.NumberToString(((double)(Double.parseDouble(_e.GetString("HMC_TOTAL")))-(double)(Double.parseDouble(_c.GetString("TOTAL"))))),"1");
_clv1._addtextitem("CLIENTES  = "+_d.GetString("CUANTOS"),"1");
_d.Close();
_e.Close();
 }else {
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT count(distinct(pe_cliente)) AS CUANTOS FROM PEDIDO WHERE PE_PROID in (select CAT_GP_ID from cat_gunaprod WHERE CAT_GP_CLASIF =?)",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_d.setPosition((int) (0));
_clv1._addtextitem("TOTAL  PREVENTA = $"+_c.GetString("TOTAL"),"1");
_clv1._addtextitem("M E T A  = $1000","1");
// With the default target a class with TOTAL 250 shows 750 missing.
_clv1._addtextitem("FALTA  = $"+BA.NumberToString((1000-(double)(Double.parseDouble(_c.GetString("TOTAL"))))),"1");
_clv1._addtextitem("CLIENTES  = "+_d.GetString("CUANTOS"),"1");
_d.Close();
 };
// The quota count cursor is closed after either branch, once per class.
_f.Close();
 };
 }
};
 };
// Closed before _c is reassigned below for the second query.
_c.Close();
// Brands with a quota but no pre-sale yet
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select HMC_MARCA,  HMC_TOTAL from HIST_MARCAS_CUOTAS where HMC_MARCA  not in (SELECT  CAT_GP_CLASIF FROM TOTAL_MARCAS )"));
if (_c.getRowCount()>0) { 
{
final int step35 = 1;
final int limit35 = (int) (_c.getRowCount()-1);
for (int i = (int) (0); (step35 > 0 && i <= limit35) || (step35 < 0 && i >= limit35); i = ((int)(0 + i + step35)) ) {
_c.setPosition(i);
// These classes come only from the quota table, so each shows a zero pre-sale, its quota and zero
// clients, with no missing-amount line.
_addtitle(_c.GetString("HMC_MARCA"));
_clv1._addtextitem("TOTAL  PREVENTA = $ 0.00","1");
_clv1._addtextitem("M E T A  = $"+_c.GetString("HMC_TOTAL"),"1");
_clv1._addtextitem("CLIENTES  = 0","1");
 }
};
 };
_c.Close();
return "";
}
/**
 * Closes the commission view and shows the main buttons again; the load and upload buttons are
 * left hidden.
 */
public String _b_ok_comiss_click() throws Exception{
_nuevo.setVisible(__c.True);
_busca.setVisible(__c.True);
_connecta.setVisible(__c.True);
_resumen.setVisible(__c.True);
_p_resumen.setVisible(__c.False);
_panel_c.setVisible(__c.False);
_scroll_resdia.setVisible(__c.False);
_btn_ubicar.setVisible(__c.True);
return "";
}
/**
 * Closes the class list panel and restores the main view; ResumableSub_B4XPage_CloseRequest also
 * calls it when the back key is pressed with panel5 open.
 */
public String _b_ok_panel5_click() throws Exception{
_panel5.setVisible(__c.False);
_nuevo.setVisible(__c.True);
_busca.setVisible(__c.True);
_connecta.setVisible(__c.True);
_resumen.setVisible(__c.True);
_p_resumen.setVisible(__c.False);
_panel4.setVisible(__c.False);
_scroll_resdia.setVisible(__c.False);
_btn_ubicar.setVisible(__c.True);
_p_principal.setVisible(__c.True);
return "";
}

/**
 * Handles OK on the progress panel: _carga says whether a load or an upload is running, and the
 * status label texts say whether it finished.
 */
public String  _b_ok_pas_click() throws Exception{
// "INFO OK" is written only by the valida_pedido reply in _jobdone when the server has at least as
// many order lines as were sent.
if ((_carga).equals("SUBIR") && (_s_cp.getText()).equals("INFO OK")) { 
_p1.setVisible(false);
_p_mandainfo.setVisible(false);
_btn_ubicar.setVisible(true);
_nuevo.setVisible(true);
_busca.setVisible(true);
_connecta.setVisible(true);
_resumen.setVisible(true);
_img2.setVisible(false);
subs._panelvisible(ba,_p_principal,(int) (0),(int) (0));
 }else if((_carga).equals("SUBIR") && (_s_cp.getText()).equals("ERROR")) { 
Common.Msgbox(BA.ObjectToCharSequence("Tiene que subir de nuevo la informaci\u00f3n"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
_p1.setVisible(false);
_p_mandainfo.setVisible(false);
_nuevo.setVisible(true);
_busca.setVisible(true);
_connecta.setVisible(true);
_resumen.setVisible(true);
_img2.setVisible(false);
subs._panelvisible(ba,_p_principal,(int) (0),(int) (0));
 }else if((_carga).equals("SUBIR") && (_s_cp.getText()).equals("INFO OK")==false) { 
// Msgbox2 blocks until a button is chosen; its int result is turned into text so it can be
// compared with the text of DialogResponse.POSITIVE.
_res = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea abortar el proceso"),BA.ObjectToCharSequence("Cierre"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_res).equals(BA.NumberToString(DialogResponse.POSITIVE))) { 
_p1.setVisible(false);
_nuevo.setVisible(true);
_busca.setVisible(true);
_connecta.setVisible(true);
_resumen.setVisible(true);
_img2.setVisible(false);
subs._panelvisible(ba,_p_principal,(int) (0),(int) (0));
// Aborting an upload exits the app without clearing any local table.
Common.ExitApplication();
 }
 };
// A load counts as finished only when all three status labels read "LISTO": s_cp for products,
// s_cc for clients and s_ch for history.
if ((_carga).equals("CARGAR") && (_s_cp.getText()).equals("LISTO") && (_s_cc.getText()).equals("LISTO") && (_s_ch.getText()).equals("LISTO")) { 
_p1.setVisible(false);
_p_mandainfo.setVisible(false);
_p_mandainfo.setVisible(false);
_btn_ubicar.setVisible(true);
_nuevo.setVisible(true);
_busca.setVisible(true);
_connecta.setVisible(true);
_resumen.setVisible(true);
_img2.setVisible(false);
subs._panelvisible(ba,_p_principal,(int) (0),(int) (0));
// A second route is stored only when one was typed; _b4xpage_appear reads RUTA_SUPLENCIA to show
// it.
if ((_e_ruta2.getText()).equals("") == false) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO RUTA_SUPLENCIA(RS_RUTA) VALUES(?)",Common.ArrayToList(new String[]{_e_ruta2.getText()}));
 };
// RUTAA holds the main route; _b4xpage_appear reads it back into the route label, which other
// methods use as the route parameter.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES(?)",Common.ArrayToList(new String[]{_e_ruta.getText()}));
// Marks clients that already have orders or no-sale records before the counters are recomputed, so
// they are not counted as still to visit.
_checapedido();
_b4xpage_appear();
 }else if((_carga).equals("CARGAR") && ((_s_cp.getText()).equals("LISTO")==false || (_s_cc.getText()).equals("LISTO")==false || (_s_ch.getText()).equals("LISTO")==false)) { 
_res = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea abortar el proceso"),BA.ObjectToCharSequence("Cierre"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_res).equals(BA.NumberToString(DialogResponse.POSITIVE))) { 
_p1.setVisible(false);
_p_mandainfo.setVisible(false);
_nuevo.setVisible(true);
_busca.setVisible(true);
_connecta.setVisible(true);
_resumen.setVisible(true);
_img2.setVisible(false);
subs._panelvisible(ba,_p_principal,(int) (0),(int) (0));
// Aborting the load clears all downloaded data before exiting
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info");
// The tables cleared on abort are a subset of those _cargar_click empties before downloading.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cod_result");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from hist_gest");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from telefonos");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_VENTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_PROMOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_CLIENTE_CANT_PROMOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROMOS_COMP");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_VERIFICACION");
Common.ExitApplication();
 };
 };
return "";
}
/**
 * Returns from the day summary to the main view; ResumableSub_B4XPage_CloseRequest also calls it
 * when the summary is visible.
 */
public String  _b_ok_res_click() throws Exception{
_nuevo.setVisible(true);
_busca.setVisible(true);
_connecta.setVisible(true);
_resumen.setVisible(true);
_p_resumen.setVisible(false);
_panel4.setVisible(false);
_scroll_resdia.setVisible(false);
_btn_ubicar.setVisible(true);
_p_principal.setVisible(true);
return "";
}

    public String _b4xpage_appear() throws Exception
    {
        // The daily backups run first, every time the page appears.
        _rd._respaldapedido();
        _rd._respaldainventarios();
        _rd._respaldapaquetes();
        _horaingreso = "000000";
        // Centers the locate button horizontally: left equals half the root width minus half the
        // button width, so a 720-pixel root and a 200-pixel button give 260.
        _btn_ubicar.setLeft((int) (_root.getWidth() / 2.0 - _btn_ubicar.getWidth() / 2.0));
        // Re-initialized on each appearance so requests use the current starter._dbreqserver and
        // replies reach _jobdone of this page.
        _reqmanager._initialize(ba, this, starter._dbreqserver);
        Common.LogImpl("349545223", starter._dbreqserver, 0);
        _paso = BA.NumberToString(0);
        // With GPS off the user is sent to the location settings screen; the toast is skipped when
        // starter._marcacel matches the one excluded value.
        if (Common.Not(starter._gps.getGPSEnabled()))   {
            if(!(starter._marcacel.equals("Sony"))) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"), true);
            }
            Common.StartActivity(ba, starter._gps.getLocationSettingsIntent());
        }
        // Checks whether a FECHA variable is stored; the fecha reply in _jobdone writes it.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery2("select count(*) as CUANTOS from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?", new String[] {"FECHA"}));
        _c.setPosition(0);
        if (_c.GetString("CUANTOS").equals(BA.NumberToString(0))) {
            // no stored date yet: request it from the server and show the page again
            _cmd.Initialize();
            _cmd.Name = "select_fecha";
            Common.LogImpl("349545234", starter._dbreqserver, 0);
            _reqmanager._executequery(_cmd, 0, "fecha");
            Common.Msgbox(BA.ObjectToCharSequence("AJUSTAR FECHA"), BA.ObjectToCharSequence("AVISO"), ba);
            _b4xpage_appear();
        } else {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?", new String[] {"FECHA"}));
            _c.setPosition(0);
            _sdate = "";
            _stime = "";
            // With the yyyyMMdd format both dates are 8-digit numbers, so comparing them as
            // numbers follows calendar order.
            DateTime.setDateFormat("yyyyMMdd");
            _sdate = DateTime.Date(DateTime.getNow());
            // the stored date (yyyyMMdd) must not be later than the device date
            if (Double.parseDouble(_c.GetString("CAT_VA_VALOR")) > Double.parseDouble(_sdate)) {
                Common.Msgbox(BA.ObjectToCharSequence("AJUSTAR LA FECHA YA QUE ES MENOR AL SISTEMA"), BA.ObjectToCharSequence("AVISO"), ba);
                _c.Close();
                _b4xpage_appear();
            }
            _c.Close();
        }
        _c.Close();
        // The _listo and _inve flags are reset only when no load is running, so a load in progress
        // keeps its partial flags.
        if (_ejecutando.equals(BA.NumberToString(0))) {
            _listo1 = BA.NumberToString(0);
            _listo2 = BA.NumberToString(0);
            _listo3 = BA.NumberToString(0);
            _listo4 = BA.NumberToString(0);
            _listo5 = BA.NumberToString(0);
            _inve = BA.NumberToString(0);
            _img2.setVisible(false);
        }
        // DateTime's format is global, so setting MM/dd/yyyy here also changes what later calls in
        // other code produce.
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        // Client codes 0 and 1 are the fixed rows that the kmt_datos reply inserts for on-board
        // and reload sales, so they are left out of the client counts.
        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente WHERE PC_CLIENTE <> 0  AND PC_CLIENTE <> 1"));
        _b.setPosition(0);
        _cuantos = _b.GetString("CUANTOS");
        _b.Close();
        // Clients whose gestion is still 0, that is not marked 2 or 3 by _checapedido.
        _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0"));
        _d.setPosition(0);
        // All real clients of the route, again leaving out codes 0 and 1.
        _e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_CODIGO <>0 AND CAT_CL_CODIGO <>1 "));
        _e.setPosition(0);
        _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CAT_CL_RUTA from kmt_info WHERE CAT_CL_CODIGO <>0 OR CAT_CL_CODIGO <>1 "));
        _f.setPosition(0);
        // The route label first holds a count; a count of "0" keeps it at 0, otherwise it is
        // replaced by the first client's route, and the RUTAA lookup further down overrides it
        // again.
        _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
        _f.Close();
        if (_l_ruta.getText().equals(BA.NumberToString(0))){
            _l_ruta.setText(BA.ObjectToCharSequence(0));
        } else {
            _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
            _f.setPosition(0);
            _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
            _f.Close();
        }

        // With no orders all sales counters show 0, while the visit totals and the no-sale count
        // are still read.
        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_montod.setText(BA.ObjectToCharSequence(0));
            _l_cuantosc.setText(BA.ObjectToCharSequence(0));
            _l_cuantosn.setText(BA.ObjectToCharSequence(0));
            _l_cuantost.setText(BA.ObjectToCharSequence(0));
            _drop = 0;
            _l_drop.setText(BA.ObjectToCharSequence(0));
            _efectiva = 0;
            _l_efectiva.setText(BA.ObjectToCharSequence(0));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));

            _d.Close();
            _e.Close();
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS from noventa"));
            _b.setPosition(0);
            _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));

            _b.Close();
        } else {
            // Here the amount and the distinct clients come from PEDIDO lines, while
            // _b4xpage_created reads them from pedido_cliente.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select  SUM(PE_COSTO_TOT) as MONTO_DIA, COUNT(DISTINCT(PE_CLIENTE)) AS CLIENTES_DIA  from PEDIDO WHERE PE_CLIENTE <> 0"));
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS from noventa"));
            _c.setPosition(0);
            _b.setPosition(0);
            _l_montod.setText(BA.ObjectToCharSequence(_c.GetString("MONTO_DIA")));
            _l_cuantosc.setText(BA.ObjectToCharSequence(_c.GetString("CLIENTES_DIA")));
            _d2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select  COUNT(*) AS CUANTOS   from PEDIDO "));
            _d2.setPosition(0);
            // Order lines per client with a sale; for example 30 lines over 12 clients give 2.5.
            _lpt = BA.NumberToString(Double.parseDouble(_d2.GetString("CUANTOS"))/Double.parseDouble(_l_cuantosc.getText()));
            _d2.Close();
            _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));
            // Share of the route's clients with an order, shown as a percentage with two decimals:
            // 12 clients out of 40 give 0.3, shown as 30.
            _efectiva = Double.parseDouble(_c.GetString("CLIENTES_DIA"))/Double.parseDouble(_e.GetString("POR_VISITAR"));
            _l_efectiva.setText(BA.ObjectToCharSequence(Common.Round2(_efectiva*100,2)));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _d.Close();
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            // total clients = clients with an order + clients in noventa
            _l_cuantost.setText(BA.ObjectToCharSequence(Double.parseDouble(_l_cuantosc.getText())+Double.parseDouble(_l_cuantosn.getText())));
            // Share of the route's clients attended with an order or a no-sale record, shown
            // rounded to a whole percent: 18 of 40 give 0.45, shown as 45.
            _drop = Double.parseDouble(_l_cuantost.getText())/Double.parseDouble(_l_porvisitar.getText());
            _l_drop.setText(BA.ObjectToCharSequence(Common.Round(_drop*100)));
            // The icon depends on the number of clients attended: below 40 the first image, from
            // 40 up to below 50 the second, 50 or more the third; 45 shows the second.
            if (Double.parseDouble(_l_cuantost.getText()) < 40) {
                _imageview3.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tache_rojo.png").getObject());
            } else if (Double.parseDouble(_l_cuantost.getText()) >= 40 && Double.parseDouble(_l_cuantost.getText()) < 50 ) {
                _imageview3.setBitmap(Common.LoadBitmap(File.getDirAssets(),"alerta_amarilla.png").getObject());
            }else {
                _imageview3.setBitmap(Common.LoadBitmap(File.getDirAssets(), "palomita_verde.png").getObject());
            }
            _b.Close();
            _c.Close();
        }
        _c.Close();
        _b.Close();
        _e.Close();

        // The first CAT_ALMACEN row supplies the ID_ALMACEN value used as a parameter by later
        // server calls.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"));
        _c.setPosition(0);
        _almacen = _c.GetString("ID_ALMACEN");
        _c.Close();
        _bu._initialize(ba);
        // Only index 0 of the battery array is used further on, for the main page and for the GPS
        // updates.
        _batterystatus = _bu._getbatteryinformation();
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
        _c.setPosition(0);
        _usuario = _c.GetString("USUARIO");
        _c.Close();
        // The current counters, route and ID_ALMACEN value are copied into fields of the main page
        // so code outside this class can read them.
        b4xpages._mainpage(ba)._batt = _batterystatus[0];
        b4xpages._mainpage(ba)._montoactual = _l_montod.getText();
        b4xpages._mainpage(ba)._clientestotal = _l_cuantost.getText();
        b4xpages._mainpage(ba)._clientesventa = _l_cuantosc.getText();
        b4xpages._mainpage(ba)._clientesvisitados = _l_porvisitar.getText();
        b4xpages._mainpage(ba)._almacen = _almacen;
        b4xpages._mainpage(ba)._rutapreventa = _l_ruta.getText();
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
        _c.setPosition(0);
        _usuario = _c.GetString("USUARIO");
        b4xpages._mainpage(ba)._usuario = _usuario;
        _c.Close();

        // Runs the ENVIA_ULTIMA_GPS sub of the starter service.
        Common.CallSubNew(ba, starter.getObject(), "ENVIA_ULTIMA_GPS");

        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select RS_RUTA FROM RUTA_SUPLENCIA"));
        _s.setPosition(0);
        // The substitute-route label and its caption are visible only when RUTA_SUPLENCIA holds a
        // row.
        if (_s.getRowCount() == 0) {
            _label22.setVisible(false);
            _l_rutasuplencia.setVisible(false);
            _l_rutasuplencia.setText(BA.ObjectToCharSequence(""));
        } else if (_s.getRowCount()>0) {
            _label22.setVisible(true);
            _l_rutasuplencia.setVisible(true);
            _l_rutasuplencia.setText(BA.ObjectToCharSequence(_s.GetString("RS_RUTA")));
        }
        _s.Close();

        // The stored main route replaces the value computed from kmt_info; with no RUTAA row the
        // label becomes 0, which _b_comm_click tests.
        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select RUTAA FROM RUTAA"));
        _s.setPosition(0);
        if (_s.getRowCount() == 0) {
            _l_ruta.setText(BA.ObjectToCharSequence(0));
        } else if (_s.getRowCount()>0) {
            _l_ruta.setText(BA.ObjectToCharSequence(_s.GetString("RUTAA")));
        }
        _s.Close();
        if (_l_ruta.getText().equals("0")){
            _p_abordo.setVisible(false);
        } else {
            _p_abordo.setVisible(false);
        }
        return "";
    }

    /**
     * B4XPages asks this method before closing the page; it runs the resumable sub below and
     * returns its wrapper, and that sub answers false.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Runs once when the page is created: it loads the layout, opens the local database and fills
     * the counters before the first appearance.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        _root = root;
        // Loading the principal layout assigns the designer views to the matching fields,
        // replacing the placeholders made in _class_globals.
        root.LoadLayout("principal", ba);
        _rd._initialize(ba);
        _rd._vacuum();
        // _ejecutando is "1" here, so the first _b4xpage_appear does not reset the _listo flags.
        _ejecutando = BA.NumberToString(1);
        _img2.setVisible(false);
        String dir = File.getDirInternal();
        // copy the bundled database on first run
        if (!File.Exists(dir,"kmt.db")) {
            File.Copy(File.getDirAssets(), "kmt.db",dir,"kmt.db");
        }
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        // Opens kmt.db from the internal folder, creating it if missing; the other methods use
        // this connection through b4xpages._mainpage, so it must be opened before any query below.
        b4xpages._mainpage(ba)._skmt.Initialize(dir,"kmt.db",true);

        // Unlike _b4xpage_appear, this count includes the fixed client codes 0 and 1.
        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente"));
        _b.setPosition(0);
        _cuantos = _b.GetString("CUANTOS");
        _b.Close();
        _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0"));
        _d.setPosition(0);
        _e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_CODIGO <>0 AND CAT_CL_CODIGO <>1 "));
        _e.setPosition(0);
        // Counts every kmt_info row; a count of 0 shows route 0, otherwise the first row's route
        // is shown.
        _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CAT_CL_RUTA from kmt_info"));
        _f.setPosition(0);
        _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
        _f.Close();
        if (_l_ruta.getText().equals(BA.NumberToString(0))){
            _l_ruta.setText(BA.ObjectToCharSequence(0));
        } else {
            _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
            _f.setPosition(0);
            _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
            _f.Close();
        }

        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_montod.setText(BA.ObjectToCharSequence(0));
            _l_cuantosc.setText(BA.ObjectToCharSequence(0));
            _l_cuantosn.setText(BA.ObjectToCharSequence(0));
            _drop = 0;
            _l_drop.setText(BA.ObjectToCharSequence(0));
            _efectiva = 0;
            _l_efectiva.setText(BA.ObjectToCharSequence(0));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
        } else {
            // Amount and client count come from pedido_cliente here, leaving out client codes 0
            // and 1.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select  sum(pc_monto) as MONTO_DIA, "+
                    "count(pc_cliente) AS CLIENTES_DIA  from pedido_cliente where PC_CLIENTE <> 0 AND PC_CLIENTE <> 1"));
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS from noventa"));
            _c.setPosition(0);
            _b.setPosition(0);
            _l_montod.setText(BA.ObjectToCharSequence(_c.GetString("MONTO_DIA")));
            _l_cuantosc.setText(BA.ObjectToCharSequence(_c.GetString("CLIENTES_DIA")));
            _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));
            // Shows the current _drop field with two decimals; it is not recomputed in this
            // method.
            _l_drop.setText(BA.ObjectToCharSequence(Common.Round2(_drop,2)));
            // Same share as in _b4xpage_appear: clients with an order over POR_VISITAR, shown
            // times 100.
            _efectiva = Double.parseDouble(_c.GetString("CLIENTES_DIA"))/Double.parseDouble(_e.GetString("POR_VISITAR"));
            _l_efectiva.setText(BA.ObjectToCharSequence(Common.Round2(_efectiva*100,2)));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            _b.Close();
            _c.Close();
        }

        _d.Close();
        _e.Close();
        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select RS_RUTA FROM RUTA_SUPLENCIA"));
        _s.setPosition(0);
        if (_s.getRowCount() == 0) {
            _label22.setVisible(false);
            _l_rutasuplencia.setVisible(false);
        } else if (_s.getRowCount()>0) {
            _label22.setVisible(true);
            _l_rutasuplencia.setVisible(true);
            _l_rutasuplencia.setText(BA.ObjectToCharSequence(_s.GetString("RS_RUTA")));
        }
        _s.Close();

        // kmt_info2 gets the same columns as kmt_info
        starter._skmt.ExecNonQuery("create table if not exists kmt_info2 ("
                + Common.SmartStringFormatter("", _gettablecolumnlist(starter._skmt, "kmt_info")) + ")");
        return "";
    }

public void  _btn_ubicar_click() throws Exception{
// Starts the permission request and returns at once; the map opens later from the resumable sub if
// permission is granted.
new ResumableSub_Btn_Ubicar_Click(this).resume(ba, null);
}
public String  _busca_click() throws Exception{
// Opens the page registered as TicketsDia.
b4xpages._showpage(ba, "TicketsDia");
return "";
}
public String  _carga_click() throws Exception{
b4xpages._showpage(ba, "Productos");
return "";
}
/**
 * Starts the daily download: it refuses when PEDIDO holds an order from an earlier day; otherwise
 * it empties the working tables and queues one server query per catalog.
 */
public String  _cargar_click() throws Exception{
SQL.CursorWrapper pedidos = new SQL.CursorWrapper();
pedidos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select * from PEDIDO"));
// A pending order from an earlier day blocks loading until the day is closed
boolean ventaDiaAnterior;
// Only the first PEDIDO row's date is checked.
if (pedidos.getRowCount()>0) {
pedidos.setPosition(0);
_fecha = pedidos.GetString("PE_FECHA");
// The day is taken from the second "/"-separated field of PE_FECHA, as in the MM/dd/yyyy layout.
// It is only logged; the whole order date is compared with today's date.
String diaPedido = Regex.Split("/", _fecha)[1];
Common.LogImpl("349676296", diaPedido, 0);
String diaHoy = BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
Common.LogImpl("349676298", diaPedido + " , " + diaHoy, 0);
// The caller's date format is saved and restored so the temporary MM/dd/yyyy parse does not change
// it.
String formatoPrevio = DateTime.getDateFormat();
DateTime.setDateFormat("MM/dd/yyyy");
// PE_FECHA must start with at least 10 characters in MM/dd/yyyy form; its date and today's date
// both parse to midnight, so an order from yesterday compares smaller and blocks the load while
// one from today does not.
ventaDiaAnterior = DateTime.DateParse(_fecha.substring(0, 10)) < DateTime.DateParse(DateTime.Date(DateTime.getNow()));
DateTime.setDateFormat(formatoPrevio);
}else {
ventaDiaAnterior = false;
}
if (Common.Not(ventaDiaAnterior)) {
_carga = "CARGAR";
// The overlay is sized to the whole root and p1 is centered inside it: left is half the overlay
// width minus half of p1's width, top likewise with heights.
_p_mandainfo.setWidth(_root.getWidth());
_p_mandainfo.setHeight(_root.getHeight());
_p1.setLeft((int) (_p_mandainfo.getWidth() / 2.0 - _p1.getWidth() / 2.0));
_p1.setTop((int) (_p_mandainfo.getHeight() / 2.0 - _p1.getHeight() / 2.0));
_img2.setVisible(true);
_l_p_1.setVisible(true);
_s_cc.setVisible(true);
_btn_ubicar.setVisible(false);
_p1.setVisible(true);
_p_mandainfo.setVisible(true);
_p_principal.setVisible(false);
subs._panelvisible(ba, _p1, 0, 0);
subs._centrapanel(ba, _p1, _root.getWidth());
subs._centrapanelv(ba, _p1, _root.getHeight());
_nuevo.setVisible(false);
_busca.setVisible(false);
_connecta.setVisible(false);
_l_p_3.setVisible(true);
_s_ch.setVisible(true);
_pb1.setVisible(true);
_resumen.setVisible(false);
_l_p_1.setText(BA.ObjectToCharSequence("Catalogo de Clientes"));
_l_p_2.setText(BA.ObjectToCharSequence("Catalogos de Productos"));
_l_p_3.setText(BA.ObjectToCharSequence("Catalogos Historicos"));
// The three status labels start at "EN PROCESO"; the reply handlers move them to "CARGANDO" and
// then "LISTO", which _b_ok_pas_click checks.
_s_cc.setText(BA.ObjectToCharSequence("EN PROCESO"));
_s_ch.setText(BA.ObjectToCharSequence("EN PROCESO"));
_s_cp.setText(BA.ObjectToCharSequence("EN PROCESO"));
// Both bars start at 0 because the reply handlers advance only from the exact values 0, 30 and 60.
_pb1.setProgress(0);
_pb2.setProgress(0);
_ejecutando = BA.NumberToString(1);
_tope = 0;
// The reply handlers only insert rows, so the downloaded tables are emptied first to keep the rows
// of the previous load from doubling.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTA_SUPLENCIA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTAA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CLIENTE_NUEVO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cod_result");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from hist_gest");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from telefonos");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_VENTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_PROMOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_CLIENTE_CANT_PROMOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PROMOS_COMP");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_VERIFICACION");
// CAT_GIRO is cleared through starter._skmt, the same connection the giro reply writes to.
starter._skmt.ExecNonQuery("delete from CAT_GIRO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM MARCAS_RUTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_STAY_STORE");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_GEOCERCA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_MARCAS_CUOTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_AVANCE");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_COMISIONES_MOVIL");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ABONOSP");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("select count(CAT_VA_DESCRIPCION) as HoraIngreso from cat_variables where CAT_VA_DESCRIPCION = ? ", new String[]{"HoraIngreso"}));
_c.setPosition(0);
// Record the login time in cat_variables, updating it if it already exists
DateTime.setTimeFormat("HHmmss");
if (Double.parseDouble(_c.GetString("HoraIngreso"))>0.0) {
SQL sql = b4xpages._mainpage(ba)._skmt;
String[] valores = new String[2];
valores[0] = DateTime.Time(DateTime.getNow());
valores[1] = "HoraIngreso";
sql.ExecNonQuery2("Update cat_variables set CAT_VA_VALOR = ?  WHERE CAT_VA_DESCRIPCION = ?", Common.ArrayToList(valores));
}else {
SQL sql = b4xpages._mainpage(ba)._skmt;
String[] valores = new String[2];
valores[0] = DateTime.Time(DateTime.getNow());
valores[1] = "HoraIngreso";
sql.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_VALOR,CAT_VA_DESCRIPCION)  VALUES (?,?)", Common.ArrayToList(valores));
}
_c.Close();
// HH:mm:ss is set again for the _stime value taken below.
DateTime.setTimeFormat("HH:mm:ss");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
_c.setPosition(0);
_usuario = _c.GetString("USUARIO");
_c.Close();
_sdate = "";
_stime = "";
DateTime.setDateFormat("MM/dd/yyyy");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
_p = new Phone.PhoneId();
_imei = "xxxx";
// Each request below follows the same steps: Initialize resets the shared command, Name selects
// the server command, Parameters are filled in the order that command expects, and the last
// argument of the execute call is the tag that picks the branch in _jobdone.
_cmd.Initialize();
_cmd.Name = "insert_drop_ADM";
// Records the start of the load on the server with the route, date, time and the marker CARGA;
// _jobdone has no branch for the inst_noventa tag, so its reply is only logged and released.
_cmd.Parameters = new Object[]{_usuario, _e_ruta.getText(), _sdate, _imei, _stime, "", "", "", "", "CARGA", _almacen};
_reqmanager._executecommand(_cmd, "inst_noventa");
_cmd.Initialize();
_cmd.Name = "select_cat_gunaprod_ADM";
_cmd.Parameters = new Object[]{_almacen};
// The gunaprod reply fills CAT_GUNAPROD, sets listo2 and advances the products bar.
_reqmanager._executequery(_cmd, 0, "gunaprod");
_cmd.Initialize();
_cmd.Name = "select_cat_GIRO_ADM";
// The giro reply fills CAT_GIRO, advances the products bar and sets listo3.
_reqmanager._executequery(_cmd, 0, "giro");
_cmd.Initialize();
_cmd.Name = "select_cat_paquetes_ADM";
_cmd.Parameters = new Object[]{_almacen};
// Both package commands share the tag gunaprodp, so each reply inserts into CAT_GUNAPROD and
// CAT_GUNAPROD2, advances the products bar and sets listo4.
_reqmanager._executequery(_cmd, 0, "gunaprodp");
_cmd.Initialize();
_cmd.Name = "select_cat_paquetess_ADM";
_cmd.Parameters = new Object[]{_almacen};
_reqmanager._executequery(_cmd, 0, "gunaprodp");
_cmd.Initialize();
_cmd.Name = "select_cat_detallepa_ADM";
_cmd.Parameters = new Object[]{_almacen};
// The detallepaq reply fills CAT_DETALLES_PAQ and sets listo3.
_reqmanager._executequery(_cmd, 0, "detallepaq");
_cmd.Initialize();
// With the giro, gunaprod, both gunaprodp and the detallepaq replies, five replies step the
// products bar, so the third one reaching the bar takes it to 100 and "LISTO" whatever the order
// of arrival.
_cmd.Name = "select_cat_clientes_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
// The kmt_datos reply fills kmt_info and HIST_STAY_STORE, adds the fixed rows 0 and 1, sets listo1
// and sets s_cc to "LISTO".
_reqmanager._executequery(_cmd, 0, "kmt_datos");
_cmd.Initialize();
_cmd.Name = "select_cat_clientes_todos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
// The kmt_datos_todos reply fills kmt_info2, the table _b4xpage_created creates with kmt_info's
// columns.
_reqmanager._executequery(_cmd, 0, "kmt_datos_todos");
_cmd.Initialize();
_cmd.Name = "select_hist_datos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen, _e_ruta.getText(), _almacen};
// The hist_datos reply fills HIST_VENTAS and is one of the three replies that step the history
// bar, with hist_promos and hist_comp_promos.
_reqmanager._executequery(_cmd, 0, "hist_datos");
_cmd.Initialize();
_cmd.Name = "select_hist_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_promos");
_cmd.Initialize();
_cmd.Name = "select_hist_cliente_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_cliente_promos");
// A second route also loads its own clients and history
if (!_e_ruta2.getText().equals("")) {
// The second-route input is hidden once its queries are queued.
_e_ruta2.setVisible(false);
_panel11.setVisible(false);
_cmd.Initialize();
_cmd.Name = "select_cat_clientes_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "kmt_datos");
_cmd.Initialize();
_cmd.Name = "select_cat_clientes_todos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "kmt_datos_todos");
_cmd.Initialize();
_cmd.Name = "select_hist_datos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_datos");
_cmd.Initialize();
_cmd.Name = "select_hist_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_promos");
_cmd.Initialize();
_cmd.Name = "select_hist_cliente_promos_ADM";
_cmd.Parameters = new Object[]{_e_ruta2.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "hist_cliente_promos");
}
_cmd.Initialize();
_cmd.Name = "select_promo_comp_ADM";
_cmd.Parameters = new Object[]{_almacen};
// The hist_comp_promos reply fills PROMOS_COMP and steps the history bar.
_reqmanager._executequery(_cmd, 0, "hist_comp_promos");
_cmd.Initialize();
_cmd.Name = "select_fecha";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
// The fecha reply replaces the FECHA variable, which _b4xpage_appear compares with the device
// date.
_reqmanager._executequery(_cmd, 0, "fecha");
_cmd.Initialize();
_cmd.Name = "select_folio_ADM";
_cmd.Parameters = new Object[]{_almacen, _e_ruta.getText()};
// The folio reply replaces the FOLIO variable in CAT_VARIABLES.
_reqmanager._executequery(_cmd, 0, "folio");
_cmd.Initialize();
_cmd.Name = "select_abonosp_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
_reqmanager._executequery(_cmd, 0, "select_abonosp");
_cmd.Initialize();
_cmd.Name = "select_marcas_rutas_ADM";
_cmd.Parameters = new Object[]{_almacen, _e_ruta.getText()};
// The marcas_rutas reply fills MARCAS_RUTAS.
_reqmanager._executequery(_cmd, 0, "marcas_rutas");
_cmd.Initialize();
_cmd.Name = "select_comis_cedex_ADM";
_cmd.Parameters = new Object[]{_almacen, _e_ruta.getText()};
// The COMISIONES reply fills HIST_COMISIONES_MOVIL, which _b_comm_click shows.
_reqmanager._executequery(_cmd, 0, "COMISIONES");
_cmd.Initialize();
_cmd.Name = "select_hist_avance_ADM";
_cmd.Parameters = new Object[]{_e_ruta.getText(), _almacen};
// The values are logged between bars so that spaces around the route or ID_ALMACEN value are
// visible.
String logAvance = "HIST_AVANCE Ruta=|" + Common.SmartStringFormatter("", _e_ruta.getText()) + "|, almacen=|" + Common.SmartStringFormatter("", _almacen) + "|";
Common.LogImpl("349676546", logAvance, -65536);
_reqmanager._executequery(_cmd, 0, "hist_avance");
// The load, upload and inventory buttons stay hidden until the panel is closed or the route is
// validated again.
_cargar.setVisible(false);
_subir.setVisible(false);
_inv.setVisible(false);
if (!starter._marcacel.equals("Sony")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"), true);
}
}else {
Common.LogImpl("349676554", "XXXX", 0);
// MsgboxAsync does not wait for the user, so the method returns right after showing it.
Common.MsgboxAsync(BA.ObjectToCharSequence("Para poder cargar d\u00eda no puedes tener venta del d\u00eda anterior. Por favor haz FIN DIA e intenta nuevamente."), BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
}
return "";
}
/**
 * Marks kmt_info rows through starter._skmt: gestion 2 for clients with a pedido_cliente row, then
 * gestion 3 for clients with a no-sale record.
 */
public String  _checapedido() throws Exception{
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT PC_CLIENTE FROM PEDIDO_CLIENTE"));
if (_c.getRowCount()>0) { 
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 2  WHERE CAT_CL_CODIGO IN (SELECT PC_CLIENTE FROM PEDIDO_CLIENTE)");
 };
_c.Close();
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("SELECT NV_CLIENTE FROM NOVENTA"));
if (_c.getRowCount()>0) { 
// This update runs second, so a client present in both tables ends with gestion 3.
starter._skmt.ExecNonQuery("Update kmt_info set gestion = 3  WHERE CAT_CL_CODIGO IN (SELECT NV_CLIENTE FROM NOVENTA)");
 };
_c.Close();
return "";
}
/**
 * Returns true when a table with the given name is listed in sqlite_master; only IsInitialized is
 * asked of _dbhandler, and the lookup runs on starter._skmt.
 */
public boolean  _chkiftableexists(SQL _dbhandler,String _tname) throws Exception{
boolean _bl = false;
// With an uninitialized handler no query runs and the result stays false.
if (_dbhandler.IsInitialized()) { 
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{Common.SmartStringFormatter("", _tname)}));
if (_c.getRowCount()>0) { 
_bl = true;};
_c.Close();
 };
return _bl;
}

   /**
    * Creates every field's starting object; innerInitialize runs it once per instance, and the
    * view fields made here are replaced when a layout with matching names is loaded.
    */
   public String  _class_globals() throws Exception{
_rp = new RuntimePermissions();
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_rd = new c_respaldodiario();
_reqmanager = new dbrequestmanager();
_conectado = "";
_ime = new IME();
_t1 = new Timer();
_sb = new StringBuilderWrapper();
_phone = new Phone();
_g = new GPS();
_trabajar = new ButtonWrapper();
_c = new SQL.CursorWrapper();
_d = new SQL.CursorWrapper();
_b = new SQL.CursorWrapper();
_e = new SQL.CursorWrapper();
_f = new SQL.CursorWrapper();
_d2 = new SQL.CursorWrapper();
_lv = new ListViewWrapper();
_cargar = new ButtonWrapper();
_pendiente = new ButtonWrapper();
_foto1 = new byte[(int) (0)];
_foto2 = new byte[(int) (0)];
_usuario = "";
_connecta = new ButtonWrapper();
_conn = "";
_subir = new ButtonWrapper();
_cmd = new dbrequestmanager._dbcommand();
_tope = 0;
_count_clie = 0;
_fecha = "";
_drop = 0;
_efectiva = 0;
_l_montod = new LabelWrapper();
_l_cuantosc = new LabelWrapper();
_l_drop = new LabelWrapper();
_l_efectiva = new LabelWrapper();
_l_ctast = new LabelWrapper();
_busca = new ButtonWrapper();
_cuantos = "";
_l_cuantosn = new LabelWrapper();
_e_ruta = new EditTextWrapper();
_l_porvisitar = new LabelWrapper();
_b_mapa = new ButtonWrapper();
_l_ruta = new LabelWrapper();
_almacen = "";
_img2 = new ImageViewWrapper();
_listo1 = "";
_listo2 = "";
_listo3 = "";
_listo4 = "";
_listo5 = "";
_ejecutando = "";
_res = "";
_inve = "";
_cuantos_pedidosc = "";
_cuantos_pedido = "";
_cuantos_noventa = "";
_datos_iguales = "";
_p = new Phone.PhoneId();
_imei = "";
_inv = new ButtonWrapper();
_p1 = new PanelWrapper();
_clave = new EditTextWrapper();
_b_ok_pas = new ButtonWrapper();
_paso = "";
_usuario1 = new EditTextWrapper();
_connecta1 = (double) (0);
_armafolio = "";
_nuevo = new ButtonWrapper();
_s_cc = new LabelWrapper();
_s_cp = new LabelWrapper();
_s_ch = new LabelWrapper();
_pb2 = new ProgressBarWrapper();
_pb1 = new ProgressBarWrapper();
_l_p_1 = new LabelWrapper();
_l_p_2 = new LabelWrapper();
_l_p_3 = new LabelWrapper();
_carga = "";
_porcentaje = "";
_p_resumen = new PanelWrapper();
_b_ok_res = new ButtonWrapper();
_resumen = new ButtonWrapper();
_l_cuantost = new LabelWrapper();
_img3 = new ImageViewWrapper();
_imageview3 = new ImageViewWrapper();
_imageview5 = new ImageViewWrapper();
_l_tickprom = new LabelWrapper();
_l_marcas = new ListViewWrapper();
_imageview9 = new ImageViewWrapper();
_e_ruta2 = new EditTextWrapper();
_resdia = new ImageViewWrapper();
_hacer_ped = new ImageViewWrapper();
_nvo_cliente = new ImageViewWrapper();
_tickets_dia = new ImageViewWrapper();
_l_monto_ks = new LabelWrapper();
_l_monto_kp = new LabelWrapper();
_l_monto_k = new LabelWrapper();
_l_monto_c1 = new LabelWrapper();
_l_monto_c2 = new LabelWrapper();
_l_monto_c3 = new LabelWrapper();
_l_encuesta = new LabelWrapper();
_bpv1 = new batteryprogressviewWrapper();
// Eleven slots to start with; _b4xpage_appear replaces the array with the one returned by the
// battery helper.
_batterystatus = new int[(int) (11)];
_bu = new batteryutilities();
_l_nes = new LabelWrapper();
_l_real = new LabelWrapper();
_l_alcance = new LabelWrapper();
_l_vplan = new LabelWrapper();
_l_vreal = new LabelWrapper();
_l_efec_vis = new LabelWrapper();
_l_visitcc = new LabelWrapper();
_l_efec_pv = new LabelWrapper();
_l_efec_pura = new LabelWrapper();
_l_cte_promo = new LabelWrapper();
_l_reden_promo = new LabelWrapper();
_l_lin_tick = new LabelWrapper();
_scroll_resdia = new ScrollViewWrapper();
_l_acumulado = new LabelWrapper();
_l_unilever = new LabelWrapper();
_l_rechazop = new LabelWrapper();
_l_rechazom = new LabelWrapper();
_l_vta_3mes = new LabelWrapper();
_l_vta_2mes = new LabelWrapper();
_l_vta_1mes = new LabelWrapper();
_l_mes_py = new LabelWrapper();
_l_frec_de_creal = new LabelWrapper();
_l_frec_de_cobj = new LabelWrapper();
_l_cob_visit = new LabelWrapper();
_l_visit_real = new LabelWrapper();
_l_visit_plan = new LabelWrapper();
_l_eco = new LabelWrapper();
_l_cob_ccc = new LabelWrapper();
_l_ctes = new LabelWrapper();
_l_vpo_vta = new LabelWrapper();
_l_vpo_obj = new LabelWrapper();
_l_ds_vta = new LabelWrapper();
_l_ds_obj = new LabelWrapper();
_l_dra_vta = new LabelWrapper();
_l_dra_obj = new LabelWrapper();
_l_alcancem = new LabelWrapper();
_l_tendencia = new LabelWrapper();
_l_vta_acum = new LabelWrapper();
_l_obj_mes = new LabelWrapper();
_l_ds_objd = new LabelWrapper();
_l_ds_vtad = new LabelWrapper();
_lpt = "";
_steyin = "";
_steyout = "";
_l_prio = new LabelWrapper();
_l_secund = new LabelWrapper();
_l_comp = new LabelWrapper();
_stay_hh = "";
_stay_mi = "";
_stay_ss = "";
_sdate = "";
_stime = "";
_horaingreso = "";
_l_quala = new LabelWrapper();
_l_ferrero = new LabelWrapper();
_l_sanmarcos = new LabelWrapper();
_l_campari = new LabelWrapper();
_l_iberia = new LabelWrapper();
_l_bepensa = new LabelWrapper();
_l_scj = new LabelWrapper();
_l_medj = new LabelWrapper();
_l_duracell = new LabelWrapper();
_l_guna = new LabelWrapper();
_l_kimb = new LabelWrapper();
_l_tresm = new LabelWrapper();
_l_redb = new LabelWrapper();
_btn_ubicar = new ButtonWrapper();
_b_comm = new ButtonWrapper();
_l_total_mm = new LabelWrapper();
_l_total_vive = new LabelWrapper();
_l_total_guna = new LabelWrapper();
_l_total_ba = new LabelWrapper();
_l_total_comis = new LabelWrapper();
_l_total_mm_1 = new LabelWrapper();
_l_total_vive_1 = new LabelWrapper();
_l_total_guna_1 = new LabelWrapper();
_l_total_ba_1 = new LabelWrapper();
_l_total_comis_1 = new LabelWrapper();
_b_ok_comiss = new ButtonWrapper();
_panel_c = new PanelWrapper();
// Dip values are converted for the screen density, so 50 dip on a screen with scale 2 become 100
// pixels.
_titleheight = Common.DipToCurrent((int) (50));
_title2height = Common.DipToCurrent((int) (100));
_dividerheight = Common.DipToCurrent((int) (5));
_clv1 = new customlistview();
_pnltitle = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_b_marcas = new ButtonWrapper();
_panel5 = new PanelWrapper();
_lbltitle = new LabelWrapper();
_b_ok_panel5 = new ButtonWrapper();
_p_principal = new PanelWrapper();
_p_mandainfo = new PanelWrapper();
_s = new SQL.CursorWrapper();
_label22 = new LabelWrapper();
_l_rutasuplencia = new LabelWrapper();
_userpiezas = "";
_b_abordo = new ButtonWrapper();
_l_abordo = new LabelWrapper();
_l_venta = new LabelWrapper();
_l_preventa = new LabelWrapper();
_p_abordo = new PanelWrapper();
_panel11 = new PanelWrapper();
_clv_pick_ciego = new customlistview();
_p_pick_ciego = new PanelWrapper();
_et_pick_ciego = new EditTextWrapper();
_l_pick_ciego = new LabelWrapper();
_p_ciego = new PanelWrapper();
_panel4 = new PanelWrapper();
_q_buscar = "";
_et_buspc = new EditTextWrapper();
return "";
}
/**
 * Validates the typed route with the server: the ruta reply in _jobdone shows the load, upload and
 * inventory buttons when the server answers OK.
 */
public String  _connecta_click() throws Exception{
Common.LogImpl("349872897",starter._dbreqserver,0);
// Re-initialized here so the check uses the current server address and the reply comes back to
// this page.
_reqmanager._initialize(ba,this,starter._dbreqserver);
_ime.HideKeyboard(ba);
_connecta1 = _connecta1+1;
_imei = "xxxx";
// _conn "1" makes the ruta reply show a connection toast when the route is valid.
_conn = "1";
(_cmd = new dbrequestmanager._dbcommand()).Initialize();
_cmd.Name = "select_ruta_ADM6";
// The route is read from the input now, so clearing the input below does not change the text
// already placed in the parameters.
_cmd.Parameters = new Object[]{(Object)(_almacen),_e_ruta.getText()};
_reqmanager._executequery(_cmd,(int) (0),"ruta");
// These two fixed route texts show the load and upload buttons straight away and empty the input,
// without waiting for the server reply.
if ((_e_ruta.getText()).equals("KMTS1")) { 
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_e_ruta.setText(BA.ObjectToCharSequence(""));
 }
if ((_e_ruta.getText()).equals("OLMO1")) { 
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_e_ruta.setText(BA.ObjectToCharSequence(""));
 }
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Validando Conexión."),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Reacts to command words typed in the route input and confirmed with Enter.
 */
public String  _e_ruta_enterpressed() throws Exception{
CharSequence _cc = null;
// "FIN DIA" closes the day: after confirmation all local working tables are emptied.
if ((_e_ruta.getText()).equals("FIN DIA")) { 
_cc = BA.ObjectToCharSequence("Seguro que desea hacer el cierre todos los datos se borraran?");
// The confirmation dialog blocks until the user answers.
_res = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Msgbox2(_cc,BA.ObjectToCharSequence("Cierre"),"Si","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png").getObject(),ba));
if ((_res).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
// The input is emptied first, so the checks further down for other words do not match after a day
// close.
_e_ruta.setText(BA.ObjectToCharSequence(""));
// CAT_GIRO is cleared through starter._skmt; the other tables through the main page connection.
starter._skmt.ExecNonQuery("delete from CAT_GIRO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CLIENTE_NUEVO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from FOTOINICIAL");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PICKCIEGO_HECHO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from PAGARES");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from noventa");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from clie_act");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from kmt_info2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_VENTAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from HIST_VERIFICACION");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_ENCUESTA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_STAY_OUT");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_GPS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_FACE");
// After clearing, HIST_STAY_OUT keeps a single row with both values 0 instead of staying empty.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("INSERT INTO HIST_STAY_OUT(HSO_INI, HSO_FIN) VALUES (0,0)");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM HIST_CODIGO_BARRAS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ABONOSP");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ABONOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM PICK_CIEGO");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTA_SUPLENCIA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM RUTAA");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM CLIENTES_NUEVOS");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("DELETE FROM ENV_MONTO_LIQ");
// Refreshes the counters from the emptied tables, which drives them to 0.
_b4xpage_appear();
_l_rutasuplencia.setVisible(anywheresoftware.b4a.keywords.Common.False);
_label22.setVisible(anywheresoftware.b4a.keywords.Common.False);
_l_rutasuplencia.setText(BA.ObjectToCharSequence(""));
 }
 }
// This word hides the main buttons and shows img3 instead.
if (((_e_ruta.getText()).equals("IWL"))) { 
_nuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_busca.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_img3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_resumen.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
// This word reveals the second-route input used by _cargar_click and clears the main input.
if ((_e_ruta.getText()).equals("SUPLENCIA")) { 
_e_ruta2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel11.setVisible(anywheresoftware.b4a.keywords.Common.True);
_e_ruta.setText(BA.ObjectToCharSequence(""));
 }
return "";
}
/**
 * Filters each change of the route input after the fact, by reading the text just produced.
 */
public String  _e_ruta_textchanged(String _old,String _new) throws Exception{
// Removes the last typed character unless it is a letter, a digit or a space.
if ((_old).equals("KMTS1") == false) { 
try {
// Only the last character is checked: typing "AB-" leaves "AB", while "AB7" stays. Setting the
// text fires this event again with the shortened text, which passes and ends the chain.
if (!"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 ".contains(_new.substring((int) (_new.length()-1)))) { 
_e_ruta.setText(BA.ObjectToCharSequence(_new.substring((int) (0),(int) (_new.length()-1))));
// The cursor moves to the end, because setting the text would otherwise leave it at the start.
_e_ruta.setSelectionStart(_e_ruta.getText().length());
 }
 } 
       catch (Exception e7) {
			ba.setLastException(e7);Common.LogImpl("351052555",BA.ObjectToString(Common.LastException(ba)),0);
 }
 }
return "";
}
public String  _gettablecolumnlist(SQL _sqltouse,String _tablename) throws Exception{
String _sret = "";
if (_chkiftableexists(_sqltouse,_tablename)) { 
_c = new SQL.CursorWrapper();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._skmt.ExecQuery("pragma table_info(" + Common.SmartStringFormatter("", _tablename) + ")"));
if (_c.getRowCount()>0) { 
int _ir;
{
final int step4 = 1;
final int limit4 = (int) (_c.getRowCount()-1);
for (_ir = (int) (0) ; (step4 > 0 && _ir <= limit4) || (step4 < 0 && _ir >= limit4); _ir = ((int)(0 + _ir + step4))) {
_c.setPosition(_ir);
// The first column is added without a leading comma, and every later one with ", " in front.
if (_sret.length()==0) { 
_sret = Common.SmartStringFormatter("",(Object)(_c.GetString("name")))+" "+Common.SmartStringFormatter("",(Object)(_c.GetString("type")));
 }else {
_sret = Common.SmartStringFormatter("",(Object)(_sret))+", "+Common.SmartStringFormatter("",(Object)(_c.GetString("name")))+" "+Common.SmartStringFormatter("",(Object)(_c.GetString("type")));
 }
 }
}
 }
// Closed only in the branch where the table exists and _c was opened here.
_c.Close();
return _sret;
 }else {
// A missing table returns this message text instead of a column list, so callers get a non-empty
// string either way.
return "No existe la tabla.";
 }
}

/**
 * Same walk as _gettablecolumnlist but returns only the column names, for example "A, B".
 */
public String _gettablecolumnlistname(SQL _sql,String _tablename) throws Exception{
int _i = 0;
String _columns = "";
if (_chkiftableexists(_sql,_tablename)) { 
_c = new SQL.CursorWrapper();
_columns = "";
// the column list is read from the Starter database
_c.setObject((android.database.Cursor)(starter._skmt.ExecQuery("pragma table_info("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tablename))+")")));
if (_c.getRowCount()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
// Plain counted loop from 0 up to the row count minus 1.
for (;_i <= limit8 ;_i = _i + step8 ) {
_c.setPosition(_i);
if (_columns.length()==0) { 
_columns = _columns+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("name")));
 }else {
_columns = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_columns))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("name")));
 };
 }
};
 };
_c.Close();
return _columns;
 }else {
return "No existe la tabla.";
 }
}
public String  _hacer_ped_click() throws Exception{
b4xpages._showpage(ba,"Clientes");
return "";
}
/**
 * Must be called before any other method; it creates the BA and runs _class_globals, then returns
 * this instance.
 */
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Reloads only the product catalogs; _inve "1" lets the gunaprodp and detallepaq replies close the
 * load once listo3 and listo4 are set, without waiting for clients.
 */
public String  _inv_click() throws Exception{
_img2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_ejecutando = BA.NumberToString(1);
_inve = BA.NumberToString(1);
// The product tables are emptied first because the replies only insert.
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from cat_gunaprod2");
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from CAT_DETALLES_PAQ");
_c = new SQL.CursorWrapper();
_c.setObject((android.database.Cursor)(b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
_cmd.Initialize();
_cmd.Name = "select_cat_gunaprod_ADM";
_cmd.Parameters = new Object[]{(Object)(_almacen)};
_reqmanager._executequery(_cmd,(int) (0),"gunaprod");
_cmd.Initialize();
_cmd.Name = "select_cat_paquetes_ADM";
_cmd.Parameters = new Object[]{(Object)(_almacen)};
_reqmanager._executequery(_cmd,(int) (0),"gunaprodp");
_cmd.Initialize();
_cmd.Name = "select_cat_detallepa_ADM";
_cmd.Parameters = new Object[]{(Object)(_almacen)};
_reqmanager._executequery(_cmd,(int) (0),"detallepaq");
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The connect button stays visible so the route can be checked again afterwards.
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.True);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts an on-board sale: CUENTAA is reset to a single row holding "0", the main page's sale type
 * is set to ABORDO and the product page opens.
 */
public String  _iv_abordo_click() throws Exception{
starter._skmt.ExecNonQuery("delete from CUENTAA");
starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("0")}));
b4xpages._mainpage(ba)._tipo_venta = "ABORDO";
b4xpages._showpage(ba,"Productos");
return "";
}

    /**
     * Single entry point for every server reply sent through _reqmanager; each block below checks
     * one tag and handles only its own reply, and the job is released at the end.
     */
    public String  _jobdone(httpjob _job) throws Exception{
dbrequestmanager._dbresult _r = null;
anywheresoftware.b4a.keywords.Common.LogImpl("349741825","JOBDONE PRINCIPAL",0);
// The job's tag is dropped from the manager's list of pending requests, and the size of that list
// is logged.
if (_reqmanager._reqslist.IsInitialized()) {
if (_reqmanager._reqslist.IndexOf(_job._tag /*Object*/ )!=-1) {
_reqmanager._reqslist.RemoveAt(_reqmanager._reqslist.IndexOf(_job._tag /*Object*/ ));
anywheresoftware.b4a.keywords.Common.LogImpl("349741829",(">>>>>> Quitamos "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_job._tag /*Object*/ )),anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }
anywheresoftware.b4a.keywords.Common.LogImpl("349741831",(">>>>>> "+BA.NumberToString(_reqmanager._reqslist.getSize())+" - "+BA.ObjectToString(_reqmanager._reqslist)),anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }
// A failed job is only logged: no flag or status label changes, so a failed catalog keeps the
// panel from reaching "LISTO" and OK then offers to abort.
if (_job._success /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.LogImpl("349741834","ERROR",0);
anywheresoftware.b4a.keywords.Common.LogImpl("349741835",("Error: "+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+" : "+_job._errormessage /*String*/ ),anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("349741836","ex",0);
anywheresoftware.b4a.keywords.Common.LogImpl("349741837",BA.NumberToString(2),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("349741840",BA.NumberToString(3),0);
anywheresoftware.b4a.keywords.Common.LogImpl("349741841",("JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize())),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (160),(int) (0)));
// The job name must be DBRequest before the reply is parsed by _handlejob and its Tag compared.
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// GPS update replies are only logged, row by row and column by column.
if ((_r.Tag /*Object*/ ).equals((Object)("update_gps"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
anywheresoftware.b4a.keywords.Common.LogImpl("349741847","==========================REGISTROS="+BA.ObjectToString(_r.Rows),0);
{
final anywheresoftware.b4a.BA.IterableList _keys = _r.Columns.Keys();
final int _keycount = _keys.getSize();
for (int _keyindex = 0; _keyindex < _keycount;_keyindex++){
String _k = BA.ObjectToString(_keys.Get(_keyindex));
anywheresoftware.b4a.keywords.Common.LogImpl("349741849",(BA.ObjectToString(_r.Tag)+": "+_k+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)(_k))))])),0);
 }
}
 }
}
 }
if ((_r.Tag /*Object*/ ).equals((Object)("ins_pedidos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
anywheresoftware.b4a.keywords.Common.LogImpl("349741855","==========================REGISTROS="+BA.ObjectToString(_r.Rows),0);
{
final anywheresoftware.b4a.BA.IterableList _keys = _r.Columns.Keys();
final int _keycount = _keys.getSize();
for (int _keyindex = 0; _keyindex < _keycount;_keyindex++){
String _k = BA.ObjectToString(_keys.Get(_keyindex));
anywheresoftware.b4a.keywords.Common.LogImpl("349741857",(BA.ObjectToString(_r.Tag)+": "+_k+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)(_k))))])),0);
 }
}
 }
}
 }
// The last row's USUARIO wins; with no rows the value stays "Sin Usuario", which falls into the
// last branch.
if ((_r.Tag /*Object*/ ).equals((Object)("usuarioA"))) {
String _usuariobd = "Sin Usuario";
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
_usuariobd = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("USUARIO"))))]);
 }
}
anywheresoftware.b4a.keywords.Common.LogImpl("349741866",("**************************"+_usuariobd),anywheresoftware.b4a.keywords.Common.Colors.Green);
// Only an OKActivo answer keeps the user on this page; the other answers show a message and switch
// to MainPage.
if ((_usuariobd).equals("OKActivo")) {
anywheresoftware.b4a.keywords.Common.LogImpl("349741868","Usuario guardado en BD es 'Valido'",0);
 }else if((_usuariobd).equals("OKExpirado")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario Expirado llamar al administrador"),BA.ObjectToCharSequence(""),ba);
b4xpages._showpage(ba,"MainPage");
 }else if((_usuariobd).equals("OKCancelado")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario Cancelado llamar al administrador"),BA.ObjectToCharSequence(""),ba);
b4xpages._showpage(ba,"MainPage");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario o password No validos"),BA.ObjectToCharSequence(""),ba);
b4xpages._showpage(ba,"MainPage");
 }
anywheresoftware.b4a.keywords.Common.LogImpl("349741879","*****************  "+_usuariobd,0);
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Giro names go into CAT_GIRO through starter._skmt, the same connection _cargar_click clears it
// through.
if ((_r.Tag /*Object*/ ).equals((Object)("giro"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _ide = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GR_DESC"))))]);
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GIRO(GIRO) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ide)}));
 }
}
// The progress bar steps 0 -> 30 -> 60 -> 100 as each catalog arrives
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
// listo1..listo4 mark which catalog downloads have finished
_listo3 = BA.NumberToString(1);
// The first branch closes a full load; the second closes an inventory-only reload started by
// _inv_click. Either one refreshes the page, hides the busy image and marks the load finished.
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Each column's position is looked up by name in r.Columns and then used as the index into the row
// array.
if ((_r.Tag /*Object*/ ).equals((Object)("kmt_datos"))) {
_s_cc.setText(BA.ObjectToCharSequence("CARGANDO"));
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CODIGO"))))]);
String _cl2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_RUTA"))))]);
String _nom = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOMBRE"))))]);
String _cl1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENDE1"))))]);
String _at = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENTE2"))))]);
String _tel = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_TELEFONO"))))]);
String _em = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EMAIL"))))]);
String _df = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE"))))]);
String _exr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOEXT"))))]);
String _int1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOINT"))))]);
String _cat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE1"))))]);
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE2"))))]);
String _cat2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_COLONIA"))))]);
String _mun = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MUNI"))))]);
String _edo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EDO"))))]);
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CP"))))]);
String _lo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LONG"))))]);
String _la = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LAT"))))]);
String _va1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MTOCOMPRA"))))]);
String _va6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NUM_SERIEFISICO"))))]);
String _va2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_BCREDITO"))))]);
String _va3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LIMITECREDITO"))))]);
// Every downloaded client starts with gestion 0, meaning not yet visited.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, CAT_CL_BCREDITO, CAT_CL_LIMITECREDITO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ,?,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cl2),(Object)(_nom),(Object)(_cl1),(Object)(_at),(Object)(_tel),(Object)(_em),(Object)(_df),(Object)(_exr),(Object)(_int1),(Object)(_cat),(Object)(_cat1),(Object)(_cat2),(Object)(_mun),(Object)(_edo),(Object)(_cp),(Object)(_lo),(Object)(_la),(Object)(_va1),(Object)(_va6),(Object)(_va2),(Object)(_va3)}));
// One stay-time row with zeros is created per client.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp)}));
 }
}
// Adds the two fixed clients 0 and 1 under the typed route, for on-board and reload sales; the
// counters in _b4xpage_appear leave these codes out.
starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("0"),(Object)(_e_ruta.getText()),(Object)("VENTA ABORDO"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("NULL"),(Object)("null"),(Object)("NULL")}));
starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("1"),(Object)(_e_ruta.getText()),(Object)("VENTA RECARGA"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("NULL"),(Object)("null"),(Object)("NULL")}));
_listo1 = BA.NumberToString(1);
_s_cc.setText(BA.ObjectToCharSequence("LISTO"));
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Catalogo Clientes Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
// The page is refreshed only when all four catalog flags are set; otherwise the later replies
// finish the load.
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// The tag is "piezas_" followed by the client id, so cutting 7 characters leaves the id:
// "piezas_1234" gives "1234".
if (BA.ObjectToString(_r.Tag).startsWith("piezas_")) {
_userpiezas = BA.ObjectToString(_r.Tag).substring(7);
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
int _idp = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("COUNT(*)"))))]));
anywheresoftware.b4a.keywords.Common.LogImpl("349741966",BA.NumberToString(_idp),0);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// When the server reports no pieces for the client, the local order count and amount are sent with
// insert_HVC_ADM; with no local order both go as empty text.
if (_idp==0) {
String _np;
String _item1;
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ? AND PC_CLIENTE <> 1",new String[]{_userpiezas}));
if (_c.getRowCount()>0) {
_c.setPosition((int) (0));
_np = _c.GetString("PC_NOART");
_item1 = _c.GetString("PC_MONTO");
 }else {
_np = "";
_item1 = "";
 }
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name /*String*/  = "insert_HVC_ADM";
_cmd.Parameters = new Object[]{(Object)(_sdate+" "+_stime),(Object)(_userpiezas),(Object)(_np),(Object)(_item1),(Object)(_almacen),(Object)(_l_ruta.getText())};
_reqmanager._executecommand(_cmd,"insert_hvc");
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// All clients go into kmt_info2 with their visit days; this reply also sets listo1 and the clients
// label like kmt_datos.
if ((_r.Tag /*Object*/ ).equals((Object)("kmt_datos_todos"))) {
_s_cc.setText(BA.ObjectToCharSequence("CARGANDO"));
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CODIGO"))))]);
String _cl2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_RUTA"))))]);
String _nom = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOMBRE"))))]);
String _cl1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENDE1"))))]);
String _at = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENTE2"))))]);
String _tel = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_TELEFONO"))))]);
String _em = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EMAIL"))))]);
String _df = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE"))))]);
String _exr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOEXT"))))]);
String _int1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOINT"))))]);
String _cat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE1"))))]);
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE2"))))]);
String _cat2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_COLONIA"))))]);
String _mun = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MUNI"))))]);
String _edo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EDO"))))]);
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CP"))))]);
String _lo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LONG"))))]);
String _la = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LAT"))))]);
String _va1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MTOCOMPRA"))))]);
String _va6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NUM_SERIEFISICO"))))]);
String _va2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_BCREDITO"))))]);
String _va3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LIMITECREDITO"))))]);
String _va5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_DIAS_VISITA"))))]);
// The visit days column is inserted right after gestion 0, ahead of the two credit columns,
// matching the column order in the INSERT.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO kmt_info2(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, gestion, CAT_CL_DIAS_VISITA, CAT_CL_BCREDITO, CAT_CL_LIMITECREDITO) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0, ?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cl2),(Object)(_nom),(Object)(_cl1),(Object)(_at),(Object)(_tel),(Object)(_em),(Object)(_df),(Object)(_exr),(Object)(_int1),(Object)(_cat),(Object)(_cat1),(Object)(_cat2),(Object)(_mun),(Object)(_edo),(Object)(_cp),(Object)(_lo),(Object)(_la),(Object)(_va1),(Object)(_va6),(Object)(_va5),(Object)(_va2),(Object)(_va3)}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp)}));
 }
}
_listo1 = BA.NumberToString(1);
_s_cc.setText(BA.ObjectToCharSequence("LISTO"));
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Catalogo Clientes Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Copies each summary row into HIST_RESUM_APK column by column; the column HISR_RA_DRAOBJ is named
// this way both in the reply and in the table.
if ((_r.Tag /*Object*/ ).equals((Object)("resum_apk"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _obm = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_OBJMES"))))]);
String _vta = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTA"))))]);
String _tdc = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_TENDENCIA"))))]);
String _acn = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_ALCANCE"))))]);
String _dro = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HISR_RA_DRAOBJ"))))]);
String _drv = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_DRAVTA"))))]);
String _dso = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_DSOBJ"))))]);
String _dsv = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_DSVTA"))))]);
String _pro = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VPOOBJ"))))]);
String _prv = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VPOVTA"))))]);
String _obc = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_CTES"))))]);
String _cca = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_COBCCC"))))]);
String _eco = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_ECO"))))]);
String _vpp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VISITPLAN"))))]);
String _vpr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VISIREAL"))))]);
String _ccp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_COBVISIT"))))]);
String _fco = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_FRECCOMPOBJ"))))]);
String _fcr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_FRECCOMREAL"))))]);
String _ve1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES1"))))]);
String _ve2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES2"))))]);
String _ve3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES3"))))]);
String _ve4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES4"))))]);
String _r1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_RECHAZO"))))]);
String _r2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_RECHAZOPORCEN"))))]);
String _s1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1"))))]);
String _s2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1_DIAS"))))]);
String _s3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1_DRA"))))]);
String _s4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2"))))]);
String _s5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2_DIAS"))))]);
String _s6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2_DRA"))))]);
String _s7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3"))))]);
String _s8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3_DIAS"))))]);
String _s9 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3_DRA"))))]);
String _s10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4"))))]);
String _s11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4_DIAS"))))]);
String _s12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4_DRA"))))]);
String _s13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5"))))]);
String _s14 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5_DIAS"))))]);
String _s15 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5_DRA"))))]);
String _s16 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1_LPT"))))]);
String _s17 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2_LPT"))))]);
String _s18 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3_LPT"))))]);
String _s19 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4_LPT"))))]);
String _s20 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5_LPT"))))]);
String _s21 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_RUTA"))))]);
String _s22 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_IDALMACEN"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_RESUM_APK(HIST_RA_OBJMES,HIST_RA_VENTA,HIST_RA_TENDENCIA,HIST_RA_ALCANCE,HISR_RA_DRAOBJ,HIST_RA_DRAVTA,HIST_RA_DSOBJ,HIST_RA_DSVTA,HIST_RA_VPOOBJ,HIST_RA_VPOVTA,HIST_RA_CTES,HIST_RA_COBCCC,HIST_RA_ECO,HIST_RA_VISITPLAN,HIST_RA_VISIREAL,HIST_RA_COBVISIT,HIST_RA_FRECCOMPOBJ,HIST_RA_FRECCOMREAL,HIST_RA_VENTAMES1,HIST_RA_VENTAMES2,HIST_RA_VENTAMES3,HIST_RA_VENTAMES4,HIST_RA_RECHAZO,HIST_RA_RECHAZOPORCEN,HIST_RA_SEMANA1,HIST_RA_SEMANA1_DIAS,HIST_RA_SEMANA1_DRA,HIST_RA_SEMANA2,HIST_RA_SEMANA2_DIAS,HIST_RA_SEMANA2_DRA,HIST_RA_SEMANA3,HIST_RA_SEMANA3_DIAS,HIST_RA_SEMANA3_DRA,HIST_RA_SEMANA4,HIST_RA_SEMANA4_DIAS,HIST_RA_SEMANA4_DRA,HIST_RA_SEMANA5,HIST_RA_SEMANA5_DIAS,HIST_RA_SEMANA5_DRA,HIST_RA_SEMANA1_LPT,HIST_RA_SEMANA2_LPT,HIST_RA_SEMANA3_LPT,HIST_RA_SEMANA4_LPT,HIST_RA_SEMANA5_LPT,HIST_RA_RUTA,HIST_RA_IDALMACEN) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_obm),(Object)(_vta),(Object)(_tdc),(Object)(_acn),(Object)(_dro),(Object)(_drv),(Object)(_dso),(Object)(_dsv),(Object)(_pro),(Object)(_prv),(Object)(_obc),(Object)(_cca),(Object)(_eco),(Object)(_vpp),(Object)(_vpr),(Object)(_ccp),(Object)(_fco),(Object)(_fcr),(Object)(_ve1),(Object)(_ve2),(Object)(_ve3),(Object)(_ve4),(Object)(_r1),(Object)(_r2),(Object)(_s1),(Object)(_s2),(Object)(_s3),(Object)(_s4),(Object)(_s5),(Object)(_s6),(Object)(_s7),(Object)(_s8),(Object)(_s9),(Object)(_s10),(Object)(_s11),(Object)(_s12),(Object)(_s13),(Object)(_s14),(Object)(_s15),(Object)(_s16),(Object)(_s17),(Object)(_s18),(Object)(_s19),(Object)(_s20),(Object)(_s21),(Object)(_s22)}));
 }
}
// This reply also sets listo1 and the clients label, but does not run the completion check.
_listo1 = BA.NumberToString(1);
_s_cc.setText(BA.ObjectToCharSequence("LISTO"));
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Catalogo Resumen Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Promotion history rows go into HIST_PROMOS, one insert per row.
if ((_r.Tag /*Object*/ ).equals((Object)("hist_promos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _p1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HP_CLIENTE"))))]);
String _p2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HP_CODIGO_PROMOCION"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_PROMOS(HP_CLIENTE, HP_CODIGO_PROMOCION) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_p1),(Object)(_p2)}));
 }
}
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Historico Promociones Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
// The history bar steps 0, 30, 60 and 100 across the hist_promos, hist_comp_promos and hist_datos
// replies; once at 100 no branch matches, so extra replies from a second route leave it there.
if (_pb1.getProgress()==0) {
_pb1.setProgress((int) (30));
_s_ch.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb1.getProgress()==30) {
_pb1.setProgress((int) (60));
 }else if(_pb1.getProgress()==60) {
_pb1.setProgress((int) (100));
_s_ch.setText(BA.ObjectToCharSequence("LISTO"));
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Per-client promotion counts go into HIST_CLIENTE_CANT_PROMOS without moving any bar.
if ((_r.Tag /*Object*/ ).equals((Object)("hist_cliente_promos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _ccp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCCP_CLIENTE"))))]);
String _ccp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCCP_PROMO"))))]);
String _ccp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCCP_CANT"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_CLIENTE_CANT_PROMOS(HCCP_CLIENTE, HCCP_PROMO, HCCP_CANT) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ccp1),(Object)(_ccp2),(Object)(_ccp3)}));
 }
}
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Historico Clientes Promociones Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Quota rows feed the target lookups in _b_marcas_click and _resdia_click.
if ((_r.Tag /*Object*/ ).equals((Object)("HIST_MARCAS_CUOTAS"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hc1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HMC_MARCA"))))]);
String _hc2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HMC_TOTAL"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_MARCAS_CUOTAS(HMC_MARCA, HMC_TOTAL) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hc1),(Object)(_hc2)}));
 }
}
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Historico Marcas"),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Promotion limits go into PROMOS_COMP, and this reply steps the history bar.
if ((_r.Tag /*Object*/ ).equals((Object)("hist_comp_promos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hcp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_ID"))))]);
String _hcp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_MAXPROM"))))]);
String _hcp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_MAXPROMREC"))))]);
String _hcp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_MAXPROMCLIE"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO PROMOS_COMP(CAT_PA_ID, CAT_PA_MAXPROM, CAT_PA_MAXPROMREC, CAT_PA_MAXPROMCLIE) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hcp1),(Object)(_hcp2),(Object)(_hcp3),(Object)(_hcp4)}));
 }
}
if (_pb1.getProgress()==0) {
_pb1.setProgress((int) (30));
_s_ch.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb1.getProgress()==30) {
_pb1.setProgress((int) (60));
 }else if(_pb1.getProgress()==60) {
_pb1.setProgress((int) (100));
_s_ch.setText(BA.ObjectToCharSequence("LISTO"));
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("cat_verificacion"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_IDPROD"))))]);
String _cat2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_NOMBRE"))))]);
String _cat3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_ORDEN"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VERIFICACION(CAT_VE_IDPROD, CAT_VE_NOMBRE,CAT_VE_ORDEN) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cat1),(Object)(_cat2),(Object)(_cat3)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Client counts per class go into MARCAS_RUTAS.
if ((_r.Tag /*Object*/ ).equals((Object)("marcas_rutas"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _rut1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_MARCA"))))]);
String _rut2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CLIENTES"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO MARCAS_RUTAS(HVD_MARCA, CLIENTES) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_rut1),(Object)(_rut2)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Quota rows go into HIST_CUOTAS; when that table is empty _resdia_click shows default amounts.
if ((_r.Tag /*Object*/ ).equals((Object)("CUOTAS"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hc1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_RUTA"))))]);
String _hc2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA1"))))]);
String _hc3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA2"))))]);
String _hc4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA3"))))]);
String _hc5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA4"))))]);
String _hc6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA5"))))]);
String _hc7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA6"))))]);
String _hc8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META1"))))]);
String _hc9 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META2"))))]);
String _hc10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META3"))))]);
String _hc11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META4"))))]);
String _hc12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META5"))))]);
String _hc13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META6"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_CUOTAS(HC_RUTA, HC_CUOTA1,HC_CUOTA2,HC_CUOTA3,HC_CUOTA4,HC_CUOTA5,HC_CUOTA6,HC_META1,HC_META2,HC_META3,HC_META4,HC_META5,HC_META6) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hc1),(Object)(_hc2),(Object)(_hc3),(Object)(_hc4),(Object)(_hc5),(Object)(_hc6),(Object)(_hc7),(Object)(_hc8),(Object)(_hc9),(Object)(_hc10),(Object)(_hc11),(Object)(_hc12),(Object)(_hc13)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Commission totals go into HIST_COMISIONES_MOVIL, read by _b_comm_click.
if ((_r.Tag /*Object*/ ).equals((Object)("COMISIONES"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hc1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_V"))))]);
String _hc2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_VIVE"))))]);
String _hc3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_GUNA"))))]);
String _hc4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_BEB"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_COMISIONES_MOVIL (HCM_TOTAL_V , HCM_TOTAL_VIVE , HCM_TOTAL_GUNA ,\tHCM_TOTAL_BEB) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hc1),(Object)(_hc2),(Object)(_hc3),(Object)(_hc4)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprod"))) {
// The label switches to "CARGANDO" while the bar is still below 30.
if (_pb2.getProgress()<30) {
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
// The product image arrives as a byte array and is stored as a blob.
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
// These columns are cast to int, so a decimal value such as 12.75 is stored as 12.
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
int _cp12 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_INICIATIVA"))))]));
int _cp13 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_PRECIO4"))))]));
int _cp14 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_CONVERSION1"))))]));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13),(Object)(_cp14)}));
 }
}
// listo2 is set before the bar steps, and the completion check follows.
_listo2 = BA.NumberToString(1);
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Productos Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Same mapping as gunaprod, but into CAT_GUNAPROD2.
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprod2"))) {
if (_pb2.getProgress()<30) {
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
int _cp12 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_INICIATIVA"))))]));
int _cp13 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_PRECIO4"))))]));
int _cp14 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_CONVERSION1"))))]));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD2(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13),(Object)(_cp14)}));
 }
}
_listo2 = BA.NumberToString(1);
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Productos Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Package products go into both product tables, so they appear next to the regular products in
// either table.
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprodp"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
// Package products are always stored with product type 5
_cp11 = (int) (Double.parseDouble("5"));
// A single fixed product id is stored with CAT_GP_ALMACEN 60 instead of the received value.
if ((_idp).equals("PAQUNI003")) {
_cp10 = (int) (60);
 }
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD2(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
 }
}
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Promociones  Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
// listo4 is set by either package reply; with two replies the flag is already "1" when the second
// one arrives.
_listo4 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Special package products keep the product type they arrive with, unlike the gunaprodp branch.
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprodps"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
anywheresoftware.b4a.keywords.Common.LogImpl("349742386","XXXXXXXX gunaprodps XXXXXXXX  "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))])+"|"+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]),0);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD2(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
 }
}
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
anywheresoftware.b4a.keywords.Common.LogImpl("349742393","C4",0);
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
anywheresoftware.b4a.keywords.Common.LogImpl("349742399","3",0);
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Promociones especiales  Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
_listo4 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// The CAT_PDP_ columns of the reply map one by one to the CAT_DP_ columns of the local table.
if ((_r.Tag /*Object*/ ).equals((Object)("detallepaq"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_ALMACEN"))))]);
String _cp11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_ID"))))]);
String _cp12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_IDPROD"))))]);
String _cp13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_TIPO"))))]);
String _cp14 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_PZAS"))))]);
String _cp15 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_USUARIO"))))]);
String _cp16 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_FECHA"))))]);
String _cp17 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_REGALO"))))]);
String _cp18 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_CLASIF"))))]);
String _cp19 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_PRECIO"))))]);
String _cp20 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_PRECIO_SIMPTOS"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_DETALLES_PAQ(CAT_DP_ALMACEN,CAT_DP_ID,CAT_DP_IDPROD,CAT_DP_TIPO,CAT_DP_PZAS,CAT_DP_USUARIO,CAT_DP_FECHA,CAT_DP_REGALO,CAT_DP_CLASIF,CAT_DP_PRECIO,CAT_DP_PRECIO_SIMPTOS) VALUES (?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13),(Object)(_cp14),(Object)(_cp15),(Object)(_cp16),(Object)(_cp17),(Object)(_cp18),(Object)(_cp19),(Object)(_cp20)}));
 }
}
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
_listo3 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Sales history lines go into HIST_VENTAS; this reply sets listo3 and steps the history bar.
if ((_r.Tag /*Object*/ ).equals((Object)("hist_datos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_CLIENTE"))))]);
String _cp11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_PRONOMBRE"))))]);
String _cp12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_CANT"))))]);
String _cp13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_COSTO_TOT"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13)}));
 }
}
_listo3 = BA.NumberToString(1);
if (_pb1.getProgress()==0) {
_pb1.setProgress((int) (30));
_s_ch.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb1.getProgress()==30) {
_pb1.setProgress((int) (60));
 }else if(_pb1.getProgress()==60) {
_pb1.setProgress((int) (100));
_s_ch.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Venta historico Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Variables are inserted as received, without first deleting older rows of the same description.
if ((_r.Tag /*Object*/ ).equals((Object)("variables"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cva = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VA_DESCRIPCION"))))]);
String _cvadr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VA_VALOR"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cva),(Object)(_cvadr)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// The delete runs before each insert, so with several rows only the last value of CUESTIONARIO
// remains.
if ((_r.Tag /*Object*/ ).equals((Object)("CUESTIONARIO"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cva = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VALOR"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("DELETE FROM CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("CUESTIONARIO")}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("CUESTIONARIO"),(Object)(_cva)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Compares the server count with the local count of order lines taken in _subir_click: local 25
// and server 25 give "INFO OK", while server 20 sets "ENVIAR DATOS (K-2)".
if ((_r.Tag /*Object*/ ).equals((Object)("valida_pedido"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
int _cuantosp = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CUANTOSP"))))]));
if (Double.parseDouble(_cuantos_pedido)<=_cuantosp) {
_datos_iguales = "ok";
_s_cp.setText(BA.ObjectToCharSequence("INFO OK"));
 }else {
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info P. Sync Nuevamente"+BA.NumberToString(_cuantosp)+" "+_cuantos_pedido),anywheresoftware.b4a.keywords.Common.True);
 }
_s_cp.setText(BA.ObjectToCharSequence("ENVIAR DATOS (K-2)"));
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Order headers are compared as text of the server int, so "12" and 12 match; only _datos_iguales
// changes, not the status label.
if ((_r.Tag /*Object*/ ).equals((Object)("valida_pedidoc"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
int _cuantosc = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CUANTOSC"))))]));
if ((_cuantos_pedidosc).equals(BA.NumberToString(_cuantosc))) {
_datos_iguales = "ok";
 }else {
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info C. Sync Nuevamente"+BA.NumberToString(_cuantosc)+" "+_cuantos_pedidosc),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// No-sale records are compared the same way, as text against the local count.
if ((_r.Tag /*Object*/ ).equals((Object)("valida_noventa"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
int _cuantosn = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CUANTOSN"))))]));
if ((_cuantos_noventa).equals(BA.NumberToString(_cuantosn))) {
_datos_iguales = "ok";
 }else {
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info N. Sync Nuevamente"+BA.NumberToString(_cuantosn)+" "+_cuantos_noventa),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// The bar grows by 5 per row received, then is set to 100 and the label to "REVISANDO ...".
if ((_r.Tag /*Object*/ ).equals((Object)("ins_pedido"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
_pb2.setProgress((int) (_pb2.getProgress()+5));
_s_cp.setText(BA.ObjectToCharSequence("SUBIENDO"));
 }
}
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("REVISANDO ..."));
anywheresoftware.b4a.keywords.Common.LogImpl("349742563","5",0);
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// VERSION is emptied before each insert, so only the last row's version remains.
if ((_r.Tag /*Object*/ ).equals((Object)("version"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("delete from VERSION");
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_VERSION"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cat1)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("count_cli"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
_count_clie = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("COUNT_CLIE"))))]));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// VALIDO "OK" shows the load, upload and inventory buttons and hides connect; any other value
// hides all four and reports an invalid route.
if ((_r.Tag /*Object*/ ).equals((Object)("ruta"))) {
anywheresoftware.b4a.keywords.Common.LogImpl("349742590","JOBDONE PRINCIPAL RUTA",0);
anywheresoftware.b4a.keywords.Common.LogImpl("349742591",BA.NumberToString(_r.Rows.getSize()),0);
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _valida = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("VALIDO"))))]);
anywheresoftware.b4a.keywords.Common.LogImpl("349742594","|"+_valida,0);
if ((_valida).equals("OK")) {
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.True);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
if ((_conn).equals("1")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Existe Conexión con el Servidor."),anywheresoftware.b4a.keywords.Common.True);
 }
 }else {
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ruta invalida."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Only an OK answer sets _paso to "1"; the panels are hidden whatever the answer.
if ((_r.Tag /*Object*/ ).equals((Object)("usuario"))) {
String _valida = "";
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
_valida = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("VALIDO"))))]);
 }
}
if ((_valida).equals("OK")) {
_paso = BA.NumberToString(1);
 }
_p1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p_mandainfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// The stored FECHA is replaced by the server's date, which _b4xpage_appear compares with the
// device date.
if ((_r.Tag /*Object*/ ).equals((Object)("fecha"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _fec = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("FECHA"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FECHA")}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FECHA"),(Object)(_fec)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// The stored FOLIO is replaced by the server's value in the same way.
if ((_r.Tag /*Object*/ ).equals((Object)("folio"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _fec = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("FOLIO"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FOLIO")}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FOLIO"),(Object)(_fec)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// The HIST_AM_ columns of the reply map to the HA_ columns of HIST_AVANCE.
if ((_r.Tag /*Object*/ ).equals((Object)("hist_avance"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _fec = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_MARCA"))))]);
String _fec1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_AVANCE"))))]);
String _fec2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_OBJETIVO"))))]);
String _fec3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_PORCENTAJE"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_AVANCE(HA_MARCA, HA_AVANCE, HA_OBJETIVO, HA_PORCENTAJE) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fec),(Object)(_fec1),(Object)(_fec2),(Object)(_fec3)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// Pending balances go into ABONOSP, which _cargar_click clears before the download.
if ((_r.Tag /*Object*/ ).equals((Object)("select_abonosp"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("NOTA"))))]);
String _cp11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CLIENTE"))))]);
String _cp12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("SALDO_PENDIENTE"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO ABONOSP(NOTA,CLIENTE,SALDO_PENDIENTE) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp10),(Object)(_cp11),(Object)(_cp12)}));
 }
}
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// These three tags are compared in one block; the first two are only logged through subs.
if ((_r.Tag /*Object*/ ).equals((Object)("ins_cuestionario"))) {
subs._logjobdoneresultados(ba,_r);
 }
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("test"))) {
anywheresoftware.b4a.keywords.Common.LogImpl("349742684",">>>>>>>>>>>>>  TEST",0);
subs._logjobdoneresultados(ba,_r);
 }
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("clientes_cuestionario"))) {
anywheresoftware.b4a.keywords.Common.LogImpl("349742690","Entramos a clientes_cuestionario - Regs:"+BA.NumberToString(_r.Rows.getSize()),0);
// HIST_CUESTIONARIO in the starter database is emptied before the new client list is inserted.
starter._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("delete from HIST_CUESTIONARIO");
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CLIENTE"))))]);
starter._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_CUESTIONARIO(HC_CLIENTE) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp)}));
 }
}
 }
 }
// The job is released only after every block above has read its result.
_job._release /*String*/ ();
return "";
}

public String  _nuevo_click() throws Exception{
// Both new-client buttons open the page registered as NuevoCliente.
adm.keymon.com.mx.b4xpages._showpage(ba,"NuevoCliente");
return "";
}
public String  _nvo_cliente_click() throws Exception{
adm.keymon.com.mx.b4xpages._showpage(ba,"NuevoCliente");
return "";
}
/**
 * Fills the day summary layout with survey answers, amounts per product type and ratios computed
 * from the counters on the main view.
 */
public String  _resdia_click() throws Exception{
int _iteracion = 0;
String _total = "";
// Hide the main panel and buttons and show the day summary layout
_p_principal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btn_ubicar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_scroll_resdia.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Loading RESDIA assigns the summary labels and the list that the code below fills.
_scroll_resdia.getPanel().LoadLayout("RESDIA",ba);
_scroll_resdia.getPanel().setHeight(_panel4.getHeight());
_panel4.setVisible(anywheresoftware.b4a.keywords.Common.True);
_nuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_busca.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_resumen.setVisible(anywheresoftware.b4a.keywords.Common.False);
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("select COUNT(*) AS CUANTOS FROM HIST_ENCUESTA WHERE  HE_TIPO = ?",new String[]{"TELEFONO"}))));
_d.setPosition((int) (0));
_l_encuesta.setText(BA.ObjectToCharSequence(_d.GetString("CUANTOS")));
_d.Close();
_l_marcas.Clear();
// One two-line entry per distinct client with phone survey answers; the second line shows the
// first HE_RES found for that client.
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("select distinct HE_CLIE AS CLIENTE FROM HIST_ENCUESTA WHERE  HE_TIPO = ?",new String[]{"TELEFONO"}))));
if (_d.getRowCount()>0) { 
{
final int step328 = 1;
final int limit328 = (int) (_d.getRowCount()-1);
for (_iteracion = (int) (0) ; (step328 > 0 && _iteracion <= limit328) || (step328 < 0 && _iteracion >= limit328); _iteracion = ((int)(0 + _iteracion + step328)) ) {
_d.setPosition(_iteracion);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  HE_RES from HIST_ENCUESTA where  HE_CLIE = ?  AND HE_TIPO = ?",new String[]{_d.GetString("CLIENTE"),"TELEFONO"}))));
_c.setPosition((int) (0));
LabelWrapper _label1 = new LabelWrapper();
// Text size and color are set on the list's shared two-line layout, which governs the look of
// every item added.
_label1 = _l_marcas.getTwoLinesLayout().Label;
_label1.setTextSize((float) (13));
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_label1 = new LabelWrapper();
_label1 = _l_marcas.getTwoLinesLayout().SecondLabel;
_label1.setTextSize((float) (13));
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_l_marcas.AddTwoLines(BA.ObjectToCharSequence(_d.GetString("CLIENTE")),BA.ObjectToCharSequence("TELEFONO :"+_c.GetString("HE_RES")));
_c.Close();
 }
};
 };
_d.Close();
// Sums for one product type; with no matching lines SUM is NULL, the label reads "null" and is
// replaced by "0".
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  sum(PE_COSTO_TOT) As MONTO_DIA from pedido where PE_CLIENTE <> 0 and pe_proid in (Select CAT_GP_ID from cat_gunaprod where CAT_GP_TIPO = ? )",new String[]{"RTEC"}))));
_c.setPosition((int) (0));
_l_monto_k.setText(BA.ObjectToCharSequence(_c.GetString("MONTO_DIA")));
if (_l_monto_k.getText().equals("null")) { 
_l_monto_k.setText(BA.ObjectToCharSequence("0"));};
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  sum(PE_COSTO_TOT) As MONTO_DIA from pedido where PE_CLIENTE <> 0 and pe_proid in (Select CAT_GP_ID from cat_gunaprod where CAT_GP_TIPO = ? )",new String[]{"PING"}))));
_c.setPosition((int) (0));
_l_monto_kp.setText(BA.ObjectToCharSequence(_c.GetString("MONTO_DIA")));
if (_l_monto_kp.getText().equals("null")) { 
_l_monto_kp.setText(BA.ObjectToCharSequence("0"));};
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  sum(PE_COSTO_TOT) As MONTO_DIA from pedido where PE_CLIENTE <> 0 "))));
_c.setPosition((int) (0));
// The label text comes from subs._traetotalcliente; the MONTO_DIA column of this cursor is not
// read.
_l_monto_ks.setText(BA.ObjectToCharSequence(adm.keymon.com.mx.subs._traetotalcliente(ba)));
if ( _l_monto_ks.getText().equals("null")) { 
_l_monto_ks.setText(BA.ObjectToCharSequence("0"));};
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  sum(PE_COSTO_TOT) As PREVENTA from pedido where PE_FOLIO = ? AND PE_CLIENTE <> 0",new String[]{"PREVENTA"}))));
// The pre-sale, sale and on-board labels are filled by their subs helpers only when the query
// returns a row.
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_l_preventa.setText(BA.ObjectToCharSequence(adm.keymon.com.mx.subs._traetotalclientepreventa(ba)));
if ( _l_preventa.getText().equals("null")) { 
_l_preventa.setText(BA.ObjectToCharSequence("0"));};
 };
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  sum(PE_COSTO_TOT) As VENTA from pedido where PE_FOLIO = ? AND PE_CLIENTE <> 0",new String[]{"VENTA"}))));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_l_venta.setText(BA.ObjectToCharSequence(adm.keymon.com.mx.subs._traetotalclienteventa(ba)));
if ( _l_venta.getText().equals("null")) { 
_l_venta.setText(BA.ObjectToCharSequence("0"));};
 };
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  sum(PE_COSTO_TOT) As ABORDO from pedido where PE_FOLIO = ? AND PE_CLIENTE = ?",new String[]{"ABORDO","0"}))));
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_l_abordo.setText(BA.ObjectToCharSequence(adm.keymon.com.mx.subs._traetotalclienteabordo(ba)));
if (_l_abordo.getText().equals("null")) { 
_l_abordo.setText(BA.ObjectToCharSequence("0"));};
 };
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  count(*) AS TOTAL from HIST_MARCAS_CUOTAS   "))));
_c.setPosition((int) (0));
_total = _c.GetString("TOTAL");
_c.Close();
// The target sum is read only when quota rows exist; otherwise l_nes keeps its layout text.
if ((double)(Double.parseDouble(_total))>0) { 
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  SUM( HMC_TOTAL) AS TOTAL from HIST_MARCAS_CUOTAS   "))));
_c.setPosition((int) (0));
_l_nes.setText(BA.ObjectToCharSequence(_c.GetString("TOTAL")));
_c.Close();
 };
_l_real.setText(BA.ObjectToCharSequence(_l_monto_ks.getText()));
// Reach is the target over the real amount plus 1, rounded to two decimals: 5000 over 4000 gives
// 2.25.
_l_alcance.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_nes.getText())/(double)Double.parseDouble(_l_real.getText())+1),(int) (2))));
_l_vplan.setText(BA.ObjectToCharSequence(_l_porvisitar.getText()));
_l_vreal.setText(BA.ObjectToCharSequence(_l_cuantost.getText()));
// Visit efficiency is clients attended over clients planned: 18 over 40 gives 0.45.
_l_efec_vis.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_vreal.getText())/(double)Double.parseDouble(_l_vplan.getText())),(int) (2))));
_l_visitcc.setText(BA.ObjectToCharSequence(_l_cuantosc.getText()));
// Sale share of visits is clients with an order over clients attended: 12 over 18 gives 0.67.
_l_efec_pv.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_visitcc.getText())/(double)Double.parseDouble(_l_vreal.getText())),(int) (2))));
// Pure efficiency is clients with an order over clients planned: 12 over 40 gives 0.3.
_l_efec_pura.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_visitcc.getText())/(double)Double.parseDouble(_l_vplan.getText())),(int) (2))));
_l_lin_tick.setText(BA.ObjectToCharSequence(_lpt));
// With no sales the three product-type amounts are shown as 0; otherwise each is summed from
// PEDIDO by CAT_GP_TIPOPROD.
if ((_l_monto_ks.getText()).equals("0")) { 
_l_prio.setText(BA.ObjectToCharSequence(0));
_l_secund.setText(BA.ObjectToCharSequence(0));
_l_comp.setText(BA.ObjectToCharSequence(0));
 }else {
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  COUNT(DISTINCT(PE_CLIENTE)) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS =  ? ",new String[]{_almacen}))));
_c.setPosition((int) (0));
_l_cte_promo.setText(BA.ObjectToCharSequence(_c.GetString("CUANTOS")));
_c.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select sum(PE_COSTO_TOT) AS MONTO_DIA FROM PEDIDO WHERE PE_PROID IN (select CAT_GP_ID from cat_gunaprod where  CAT_GP_TIPOPROD = ?) ",new String[]{"PRIORITARIO"}))));
_d.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("350659463","|"+_d.GetString("MONTO_DIA")+"|",0);
_l_prio.setText(BA.ObjectToCharSequence(_d.GetString("MONTO_DIA")));
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select sum(PE_COSTO_TOT) AS MONTO_DIA FROM PEDIDO WHERE PE_PROID IN (select CAT_GP_ID from cat_gunaprod where  CAT_GP_TIPOPROD = ?) ",new String[]{"ESTRATEGICO"}))));
_d.setPosition((int) (0));
_l_secund.setText(BA.ObjectToCharSequence(_d.GetString("MONTO_DIA")));
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select sum(PE_COSTO_TOT) AS MONTO_DIA FROM PEDIDO WHERE PE_PROID IN (select CAT_GP_ID from cat_gunaprod where  CAT_GP_TIPOPROD = ?) ",new String[]{"COMPLEMENTARIO"}))));
_d.setPosition((int) (0));
_l_comp.setText(BA.ObjectToCharSequence(_d.GetString("MONTO_DIA")));
_d.Close();
 };
// Promotion lines are those with PE_CEDIS equal to PE_PROID; with any present, the redemption
// ratio is clients with a sale over promotion units, so 12 over 6 gives 2.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  COUNT(*) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS = PE_PROID "))));
_c.setPosition((int) (0));
if ((double)(Double.parseDouble(_c.GetString("CUANTOS")))>0) { 
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  sum(pe_cant) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS = PE_PROID "))));
_d.setPosition((int) (0));
_l_cte_promo.setText(BA.ObjectToCharSequence(_d.GetString("CUANTOS")));
_d.Close();
_l_reden_promo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_visitcc.getText())/(double)Double.parseDouble(_l_cte_promo.getText())),(int) (2))));
 }else {
_l_cte_promo.setText(BA.ObjectToCharSequence(0));
_l_reden_promo.setText(BA.ObjectToCharSequence(0));
 };
_c.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  COUNT(*) AS CUANTOS FROM PEDIDO "))));
_d.setPosition((int) (0));
// Lines per ticket, order lines over clients with a sale, replaces the _lpt value set above: 30
// over 12 gives 2.5.
_l_lin_tick.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_d.GetString("CUANTOS"))/(double)Double.parseDouble(_l_visitcc.getText())),(int) (2))));
_d.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  count(*) as CUANTOS  from HIST_CUOTAS "))));
_d.setPosition((int) (0));
// Default quota amounts when no quotas are stored
if ((double)(Double.parseDouble(_d.GetString("CUANTOS")))>0) { 
 }else {
_l_monto_c1.setText(BA.ObjectToCharSequence(4000));
_l_monto_c2.setText(BA.ObjectToCharSequence(2000));
_l_monto_c3.setText(BA.ObjectToCharSequence(1000));
 };
_d.Close();
return "";
}
/**
 * Shows the summary panel; _b_ok_res_click hides it again.
 */
public String  _resumen_click() throws Exception{
_p_resumen.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}

/**
 * Uploads the day's records: one server command per local row of each table, then a 30-second
 * timer that starts the count check.
 */
public String  _subir_click() throws Exception{
_carga = "SUBIR";
_p_mandainfo.setWidth(_root.getWidth());
_p_mandainfo.setHeight(_root.getHeight());
_p1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// center p1 inside p_mandainfo
_p1.setLeft((int) (_p_mandainfo.getWidth() / 2.0 - _p1.getWidth() / 2.0));
_p1.setTop((int) (_p_mandainfo.getHeight() / 2.0 - _p1.getHeight() / 2.0));
_p_mandainfo.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Both panels are brought to the front so the overlay covers the views drawn after it.
_p1.BringToFront();
_p_mandainfo.BringToFront();
_nuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_busca.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Only the products row of the panel stays visible, and s_cp reports the upload state.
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
_pb1.setProgress((int) (0));
_pb2.setProgress((int) (0));
_paso = BA.NumberToString(1);
// switchObjectToInt returns the index of the matching option; _paso was just set to "1", which
// matches the first option, so case 0 runs.
switch (BA.switchObjectToInt(_paso,BA.NumberToString(1))) {
case 0: {
// Lines with PE_PRONOMBRE "N/A" are deleted, then the order headers left without any line, before
// counting and sending.
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("delete from PEDIDO WHERE PE_PRONOMBRE = ? ", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("N/A")}));
b4xpages._mainpage(ba)._skmt.ExecNonQuery("delete from pedido_cliente where PC_CLIENTE not In (select PE_CLIENTE from pedido)");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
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
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "UPDATE_ADM_ACTUAL2_GPS";
// One update per stored GPS point, each carrying the current counters, the first battery value,
// _lpt, the ID_ALMACEN value and the route.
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
// Longitude is passed before latitude, as insert_QR_2_ADM is called here.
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
_foto1 = _c.GetBlob("CAT_CL_FOTO");
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_QR_ADM";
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
// The route sent for each promissory note is looked up per client through subs._traeruta2.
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
// Each new client is sent with the status text "En espera" and today's weekday name.
_cmd.Parameters = new Object[]{(Object)(_c.GetString("CN_ID")),(Object)(_c.GetString("CN_FECHA")),(Object)(_c.GetString("CN_USER")),(Object)(_c.GetString("CN_LAT")),(Object)(_c.GetString("CN_LON")),(Object)(_c.GetString("CN_NOMBRE")),(Object)(_c.GetString("CN_DIRECCION")),(Object)(_almacen),(Object)(_c.GetString("CN_RUTA")),(Object)("En espera"),(Object)(_c.GetString("CN_GIRO")),(Object)(_dia),(Object)(_c.GetString("CN_SOLICITA"))};
_reqmanager._executecommand(_cmd,"inst_clientesn");
 }
};
 };
_c.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT PC_CLIENTE, PC_FECHA, PC_USER, PC_NOART, PC_MONTO,PC_LON, PC_LAT, PC_COSTO_SIN, PC_RUTA, PC_ALMACEN, PC_FACTURA FROM PEDIDO_CLIENTE WHERE PC_CLIENTE <> '1' "));
// The header count is taken with the same client filter as the rows sent, so the valida_pedidoc
// check compares like with like.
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
_cuantos_pedidosc = _d.GetString("CUANTOS_PEDIDOSC");
_d.Close();
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT PE_TIPOPAGO, PE_COMENTARIO, PE_CEDIS,PE_COSTO_TOT,PE_COSTOU,PE_CANT,PE_PRONOMBRE,PE_PROID,PE_CLIENTE,PE_FECHA,PE_USUARIO, PE_COSTO_SIN, PE_RUTA, PE_DESC, PE_FOLIO, PE_CANTC, PE_BCAJAS FROM PEDIDO WHERE PE_FOLIO <> 'RECARGA'"));
// This count covers the same PEDIDO rows as the upload above, leaving out RECARGA folios,
// and it feeds _porcentaje.
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT COUNT(*) as CUANTOS_PEDIDO FROM PEDIDO WHERE PE_FOLIO <> 'RECARGA'"));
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
// The tag carries the client and product ids, for example client 123 and product P45 give a tag
// ending in _123_P45, so each pending request has its own tag in the manager's list.
_reqmanager._executecommand(_cmd,"ins_pedidosPendientes_prods_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("PE_CLIENTE")))+"_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c.GetString("PE_PROID"))));
 }
};
 };
_c.Close();
_d.setPosition((int) (0));
_cuantos_pedido = _d.GetString("CUANTOS_PEDIDO");
_d.Close();
// No-sale records are sent and counted for the valida_noventa check.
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
_foto1 = _c.GetBlob("FOTO");
_foto2 = _c.GetBlob("FOTO2");
_cmd.Initialize();
_cmd.Name = "insert_foto_ADM";
// Both photo blobs of each FOTOINICIAL row go in the same command.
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
// Geofence and like records reuse the inst_noventa tag, which has no branch in _jobdone.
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
_reqmanager._executecommand(_cmd,"inst_noventa");
 }
};
 };
_c.Close();
// After 30 seconds _t1_tick asks the server for the counts it received.
_t1.Initialize(ba,"T1",(long) (30000));
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sdate = "";
_stime = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_cmd = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_drop_ADM";
// Closes the upload with an ENVIO record holding the day's counters; date and time are joined
// without a separator.
_cmd.Parameters = new Object[]{(Object)(_usuario),(Object)(_l_ruta.getText()),(Object)(_sdate+_stime),(Object)(_l_porvisitar.getText()),(Object)(_l_drop.getText()),(Object)(_l_efectiva.getText()),(Object)(_l_cuantosc.getText()),(Object)(_l_cuantosn.getText()),(Object)(_l_montod.getText()),(Object)("ENVIO"),(Object)(_almacen)};
_reqmanager._executecommand(_cmd,"inst_noventa");
_img2.setVisible(anywheresoftware.b4a.keywords.Common.True);
// progress step per uploaded record
_porcentaje = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(100.0/((double)(Double.parseDouble(_cuantos_noventa))+(double)(Double.parseDouble(_cuantos_pedido))+(double)(Double.parseDouble(_cuantos_pedidosc))+1.0)));
if ((starter._marcacel).equals("Sony") == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Se Actualizaran los datos, Este proceso podria tardar hasta un minuto, gracias "+_l_ruta.getText()),anywheresoftware.b4a.keywords.Common.True);
 };
// This asks the server for piece data for every client order. Each response arrives under the tag
// "piezas_" followed by the client id.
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
// _userpiezas ends holding the last client queued; the piezas reply takes its client id from the
// tag instead.
_userpiezas = _c.GetString("PC_CLIENTE");
_reqmanager._executequery(_cmd,(int) (0),"piezas_"+_c.GetString("PC_CLIENTE"));
 }
};
 };
 };
 }
return "";
}

  /**
   * Runs once, 30 seconds after the upload started: it asks the server for its three counts, and
   * the replies are compared in _jobdone with the local counts.
   */
  public String _t1_tick() throws Exception{
     
	  _cmd.Initialize();
	  _cmd.Name="select_cuantos_pedido_ADM";
	  _cmd.Parameters = new Object[]{_almacen,_l_ruta.getText()};
	  _reqmanager._executequery(_cmd /*dbrequestmanager._dbcommand*/,0,"valida_pedido");
	  _cmd.Initialize();
	  _cmd.Name="select_cuantos_noventa_ADM";
	  _cmd.Parameters = new Object[]{_almacen,_l_ruta.getText()};
	  _reqmanager._executequery(_cmd /*dbrequestmanager._dbcommand*/,0,"valida_noventa");
	  _cmd.Initialize();
	  _cmd.Name="select_cuantos_pedidoc_ADM";
	  _cmd.Parameters = new Object[]{_almacen,_l_ruta.getText()};
	  _reqmanager._executequery(_cmd /*dbrequestmanager._dbcommand*/,0,"valida_pedidoc");
	  
	  // A products bar still at 0 means no ins_pedido reply arrived, so the label asks to send the
	  // data again.
	  if(_pb2.getProgress()==0){
		  _s_cp.setText(BA.ObjectToCharSequence("ENVIAR DATOS (K-1)"));
	  }
	 _img2.setVisible(false);
	 // Disabling the timer here makes it fire only once per upload.
	 _t1.setEnabled(false);
	
	return "";
  }
public String _tickets_dia_click() throws Exception{
	b4xpages._showpage(ba,"TicketsDia");
	
	return "";
}

/**
 * Fast dispatch for the subs that BA raises by name: it stores the sender, so Sender works inside
 * the handler, and calls the matching method.
 */
@Override
public Object callSub(String s, Object o, Object[] os) throws Exception {
	BA.senderHolder.set(o);
	if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
		return _b4xpage_created((B4XViewWrapper) os[0]);
	}
	if (BA.fastSubCompare(s, "GPS_LOCATIONCHANGED")) {
		return _gps_locationchanged((LocationWrapper) os[0]);
	}
	if (BA.fastSubCompare(s, "JOBDONE")) {
		return _jobdone((httpjob) os[0]);
	}
	// Names not handled here are reported back to BA as not found.
	return BA.SubDelegator.SubNotFound;
}

public String _gps_locationchanged(LocationWrapper _location) throws Exception{
return "";
}

public String _p_mandainfo_click() throws Exception{
return "";
}

public String _p_resumen_click() throws Exception{
return "";
}

/**
 * The permission result event is consumed by the Wait For in ResumableSub_Btn_Ubicar_Click, so
 * this handler does nothing.
 */
public void _b4xpage_permissionresult(String _permission ,boolean _result) throws Exception{
}

// Closes the visible panel, or goes back to the login page; always answers false.
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
/**
 * Holds the page instance so the state machine can reach its views and handlers between resumes.
 */
public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_principal parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_principal parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs as a state machine: state 1 picks the case, states 3 and 5 close a panel and return
    // false, state 7 opens the login page, and state 8 returns false.
    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;

            case 0:
state = 1;
	    break;

    case 1:
state = 8;
   // The summary view is checked before the class list panel, so when both are visible only the
   // summary closes.
   if (parent._scroll_resdia.getVisible()) {
	   state = 3;
	       }
      else if (parent._panel5.getVisible()) {
	   state = 5;
	        }
	else {
	   state = 7;
    }
	    break;

    case 3:
state = 8;
parent._scroll_resdia.setVisible(false);
// The summary handler restores the main buttons and shows the main panel again.
parent._b_ok_res_click();
Common.ReturnFromResumableSub(this, false);
  return;

    case 5:
state = 8;
parent._b_ok_panel5_click();
Common.ReturnFromResumableSub(this, false);
  return;

    case 7:
state = 8;
// With no panel open the login page is shown, and the result is still false.
b4xpages._showpage(ba,"login");
	    break;

    case 8:
state = -1;
Common.ReturnFromResumableSub(this, false);
	    return;
    }
        }}}

// Asks for the fine location permission and opens the route map when granted.
public static class ResumableSub_Btn_Ubicar_Click extends BA.ResumableSub {
/**
 * Keeps the page instance plus the permission name and grant flag between the two resumes.
 */
public ResumableSub_Btn_Ubicar_Click(adm.keymon.com.mx.c_principal parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_principal parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                // State -1 returns without a result because the click handler that started this
                // sub returns nothing.
                return;

            case 0:
state = 1;
// Asks for fine location, then suspends until the b4xpage_permissionresult event arrives, resuming
// in state 5.
parent._rp.CheckAndRequest(ba, "android.permission.ACCESS_FINE_LOCATION");
Common.WaitFor("b4xpage_permissionresult", ba, this, null);
state = 5;
return;

    case 1:
state = 4;
// The map opens only when the permission was granted; otherwise the sub ends.
if (_result) {
state = 3;
}
break;

    case 3:
state = 4;
 Common.StartActivity(ba, mapa_rutas.getObject());
break;

    case 4:
state = -1;
break;

case 5:
state = 1;
// The event passes the permission name first and the grant flag second, and state 1 reads the
// flag.
_permission = (String) result[0];
_result = (Boolean) result[1];
break;
    }
        }}}
}
