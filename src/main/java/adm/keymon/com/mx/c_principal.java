package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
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
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import batteryprogressviewwrapper.batteryprogressviewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Item value for the title cells in clv1; Initialize sets Title to an empty string and marks
     * the instance as initialized.
     */
    public static class _titledata {
        public boolean IsInitialized;
        public String Title;

        public void Initialize() {
            IsInitialized = true;
            Title = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public RuntimePermissions _rp = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public c_respaldodiario _rd = null;
    public dbrequestmanager _reqmanager = null;
    public String _conectado = "";
    public IME _ime = null;
    public Timer _t1 = null;
    public StringBuilderWrapper _sb = null;
    public Phone _phone = null;
    public GPS _g = null;
    public ButtonWrapper _trabajar = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _b = null;
    public SQL.CursorWrapper _e = null;
    public SQL.CursorWrapper _f = null;
    public SQL.CursorWrapper _d2 = null;
    public ListViewWrapper _lv = null;
    public ButtonWrapper _cargar = null;
    public ButtonWrapper _pendiente = null;
    public byte[] _foto1 = null;
    public byte[] _foto2 = null;
    public String _usuario = "";
    public ButtonWrapper _connecta = null;
    public String _conn = "";
    public ButtonWrapper _subir = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public int _tope = 0;
    public int _count_clie = 0;
    public String _fecha = "";
    public double _drop = 0.0;
    public double _efectiva = 0.0;
    public LabelWrapper _l_montod = null;
    public LabelWrapper _l_cuantosc = null;
    public LabelWrapper _l_drop = null;
    public LabelWrapper _l_efectiva = null;
    public LabelWrapper _l_ctast = null;
    public ButtonWrapper _busca = null;
    public String _cuantos = "";
    public LabelWrapper _l_cuantosn = null;
    public EditTextWrapper _e_ruta = null;
    public LabelWrapper _l_porvisitar = null;
    public ButtonWrapper _b_mapa = null;
    public LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _listo5 = "";
    public String _ejecutando = "";
    public String _res = "";
    public String _inve = "";
    public String _cuantos_pedidosc = "";
    public String _cuantos_pedido = "";
    public String _cuantos_noventa = "";
    public String _datos_iguales = "";
    public Phone.PhoneId _p = null;
    public String _imei = "";
    public ButtonWrapper _inv = null;
    public PanelWrapper _p1 = null;
    public EditTextWrapper _clave = null;
    public ButtonWrapper _b_ok_pas = null;
    public String _paso = "";
    public EditTextWrapper _usuario1 = null;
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
    public String _carga = "";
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
    public int _titleheight = 0;
    public int _title2height = 0;
    public int _dividerheight = 0;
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

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            // The sub table is static and shared by every instance, so only the first instance
            // scans the class for subs and the rest reuse that table.
            this.ba = new BA(ba, this, htSubs, "adm.keymon.com.mx.c_principal");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals are set up by calling _class_globals through reflection;
        // otherwise the same sub is run as the "class_globals" event.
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
_panel = B4XViewWrapper.XUI.CreatePanel(ba,"");
// The cell is sized to the list's current width and _titleheight, so clv1 must already be laid out
// when a title is added.
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv1._asview().getWidth(),_titleheight);
_panel.LoadLayout("CellTitle",ba);
// LoadLayout just above binds _lbltitle to the label of this new cell, so the text has to be set
// after it and before the next title is added.
_lbltitle.setText(BA.ObjectToCharSequence(_title));
_titledata _td = null;
_td = new _titledata();
_td.Title = _title;
// The _titledata instance is stored as the item's value, so the title text can be read back from
// the list later.
_clv1._add(_panel,(Object)(_td));
return "";
}
public String _b_comm_click() throws Exception{
_btn_ubicar.setVisible(__c.False);
_scroll_resdia.setVisible(__c.True);
// The COMIS layout is loaded into the scroll panel each time this runs, and only afterwards is the
// panel height matched to _panel_c.
_scroll_resdia.getPanel().LoadLayout("COMIS",ba);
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
// Only the first row of HIST_COMISIONES_MOVIL is read, so the table must hold at least one row
// before setPosition(0) is called.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select  HCM_TOTAL_V , HCM_TOTAL_VIVE , HCM_TOTAL_GUNA ,\tHCM_TOTAL_BEB   from HIST_COMISIONES_MOVIL "));
_c.setPosition((int) (0));
_l_total_ba.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_BEB")));
_l_total_guna.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_GUNA")));
_l_total_mm.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_V")));
_l_total_vive.setText(BA.ObjectToCharSequence(_c.GetString("HCM_TOTAL_VIVE")));
_c.Close();
// The overall commission total shows 0 in both branches; only the four per-line totals come from
// the table.
_l_total_comis.setText(BA.ObjectToCharSequence(0));
 };
return "";
}
public String _b_mapa_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("350003969","mapClic",0);
b4xpages._getpage(ba,"Mapas");
return "";
}
public String _b_marcas_click() throws Exception{
_scroll_resdia.setVisible(__c.False);
_panel5.setVisible(__c.True);
_pnltitle.setVisible(__c.False);
// _pnltitle is hidden and is sized one divider taller than a normal title cell, _titleheight plus
// _dividerheight.
_pnltitle.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv1._asview().getWidth(),(int) (_titleheight+_dividerheight));
_pnltitle.LoadLayout("CellTitle",ba);
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select CAT_GP_CLASIF, SUM(TOTAL) AS TOTAL FROM TOTAL_MARCAS GROUP BY CAT_GP_CLASIF"));
// The list is cleared before it is refilled, so pressing the button again rebuilds the list
// instead of adding to it.
_clv1._clear();
if (_c.getRowCount()>0) { 
{
// Visits rows 0 to getRowCount()-1 in order; the step is fixed at 1, so only the first half of the
// condition can ever hold.
final int step5 = 1;
final int limit5 = (int) (_c.getRowCount()-1);
for (int i = (int) (0); (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5)) ) {
_c.setPosition(i);
_addtitle(_c.GetString("CAT_GP_CLASIF"));
// PROMOS gets a single line with the summed quantity of orders where PE_CEDIS equals PE_PROID,
// with no target or remaining line.
if ((_c.GetString("CAT_GP_CLASIF")).equals("PROMOS")) { 
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT SUM(PE_CANT) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS = PE_PROID"));
_d.setPosition((int) (0));
_clv1._addtextitem("CANTIDAD DE PROMOS = "+_d.GetString("CUANTOS"),"1");
_d.Close();
 }else {
// This count only decides which branch runs; the quota value itself is read by the next query.
_f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("select COUNT(*) AS CUANTOS from HIST_MARCAS_CUOTAS where HMC_MARCA = ?",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_f.setPosition((int) (0));
// Brands with a stored quota use it as target; the rest use a fixed 1000
if (Double.parseDouble(_f.GetString("CUANTOS"))>0.0) { 
_e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("select HMC_MARCA, HMC_TOTAL from HIST_MARCAS_CUOTAS where HMC_MARCA = ?",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_e.setPosition((int) (0));
// The client count uses the products whose CAT_GP_CLASIF matches this brand and counts each
// PE_CLIENTE once.
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT count(distinct(PE_CLIENTE)) AS CUANTOS FROM PEDIDO WHERE PE_PROID in (select CAT_GP_ID from cat_gunaprod WHERE CAT_GP_CLASIF =?)",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_d.setPosition((int) (0));
_clv1._addtextitem("TOTAL  PREVENTA = $"+_c.GetString("TOTAL"),"1");
_clv1._addtextitem("M E T A  = $"+_e.GetString("HMC_TOTAL"),"1");
// Remaining amount is the target minus the pre-sale; for example a target of 5000 and a total of
// 3200 give 1800. It goes negative once the pre-sale passes the target.
_clv1._addtextitem("FALTA  = $"+BA.NumberToString(((double)(Double.parseDouble(_e.GetString("HMC_TOTAL")))-(double)(Double.parseDouble(_c.GetString("TOTAL"))))),"1");
_clv1._addtextitem("CLIENTES  = "+_d.GetString("CUANTOS"),"1");
_d.Close();
_e.Close();
 }else {
_d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT count(distinct(pe_cliente)) AS CUANTOS FROM PEDIDO WHERE PE_PROID in (select CAT_GP_ID from cat_gunaprod WHERE CAT_GP_CLASIF =?)",new String[]{_c.GetString("CAT_GP_CLASIF")}));
_d.setPosition((int) (0));
_clv1._addtextitem("TOTAL  PREVENTA = $"+_c.GetString("TOTAL"),"1");
_clv1._addtextitem("M E T A  = $1000","1");
// With the fixed target, a pre-sale of 250 gives a remaining amount of 750.
_clv1._addtextitem("FALTA  = $"+BA.NumberToString((1000-(double)(Double.parseDouble(_c.GetString("TOTAL"))))),"1");
_clv1._addtextitem("CLIENTES  = "+_d.GetString("CUANTOS"),"1");
_d.Close();
 };
// _f is closed after either branch, whereas _d and _e are closed inside their own branch.
_f.Close();
 };
 }
};
 };
_c.Close();
// Brands with a quota but no pre-sale yet
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select HMC_MARCA,  HMC_TOTAL from HIST_MARCAS_CUOTAS where HMC_MARCA  not in (SELECT  CAT_GP_CLASIF FROM TOTAL_MARCAS )"));
if (_c.getRowCount()>0) { 
{
final int step35 = 1;
final int limit35 = (int) (_c.getRowCount()-1);
// Same fixed step of 1 as the first loop, covering every row of the quota query.
for (int i = (int) (0); (step35 > 0 && i <= limit35) || (step35 < 0 && i >= limit35); i = ((int)(0 + i + step35)) ) {
_c.setPosition(i);
_addtitle(_c.GetString("HMC_MARCA"));
_clv1._addtextitem("TOTAL  PREVENTA = $ 0.00","1");
_clv1._addtextitem("M E T A  = $"+_c.GetString("HMC_TOTAL"),"1");
_clv1._addtextitem("CLIENTES  = 0","1");
 }
};
 };
// _c is reused for both queries, so the first cursor has to be closed before it is reassigned just
// above.
_c.Close();
return "";
}
/**
 * Hides the commission panel and shows the main toolbar buttons and _btn_ubicar again.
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
 * Closes the brand panel and returns to the main panel. _panel4 is kept hidden and the summary
 * panel is closed as well.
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
}
