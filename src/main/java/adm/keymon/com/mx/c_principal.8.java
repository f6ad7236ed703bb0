package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.sql.SQL;

/**
 * Screen controller for the main panel and the day-summary layout. The cursor fields _c and _d are
 * reused by every query, so each one is closed before it is reassigned.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public SQL.CursorWrapper _c = null;
public SQL.CursorWrapper _d = null;
public ButtonWrapper _cargar = null;
public ButtonWrapper _connecta = null;
public ButtonWrapper _subir = null;
public LabelWrapper _l_cuantosc = null;
public ButtonWrapper _busca = null;
public LabelWrapper _l_porvisitar = null;
public String _almacen = "";
public ButtonWrapper _nuevo = null;
public PanelWrapper _p_resumen = null;
public ButtonWrapper _resumen = null;
public LabelWrapper _l_cuantost = null;
public ListViewWrapper _l_marcas = null;
public LabelWrapper _l_monto_ks = null;
public LabelWrapper _l_monto_kp = null;
public LabelWrapper _l_monto_k = null;
public LabelWrapper _l_monto_c1 = null;
public LabelWrapper _l_monto_c2 = null;
public LabelWrapper _l_monto_c3 = null;
public LabelWrapper _l_encuesta = null;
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
public String _lpt = "";
public LabelWrapper _l_prio = null;
public LabelWrapper _l_secund = null;
public LabelWrapper _l_comp = null;
public ButtonWrapper _btn_ubicar = null;
public PanelWrapper _p_principal = null;
public LabelWrapper _l_abordo = null;
public LabelWrapper _l_venta = null;
public LabelWrapper _l_preventa = null;
public PanelWrapper _panel4 = null;

/**
 * Opens the same page as _nvo_cliente_click; both handlers lead to the new-client page.
 */
public String  _nuevo_click() throws Exception{
adm.keymon.com.mx.b4xpages._showpage(ba,"NuevoCliente");
return "";
}
public String  _nvo_cliente_click() throws Exception{
adm.keymon.com.mx.b4xpages._showpage(ba,"NuevoCliente");
return "";
}
/**
 * Builds the day summary. Order matters: the ratio labels near the end parse text that the earlier
 * steps write into other labels.
 */
public String  _resdia_click() throws Exception{
int _iteracion = 0;
String _total = "";
// Hide the main panel and buttons and show the day summary layout
_p_principal.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btn_ubicar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_scroll_resdia.setVisible(anywheresoftware.b4a.keywords.Common.True);
// LoadLayout binds the RESDIA views to the matching label fields, so it must run before any of
// those labels is written.
_scroll_resdia.getPanel().LoadLayout("RESDIA",ba);
// Matches the scroll content height to _panel4 so the scroll area covers the whole summary.
_scroll_resdia.getPanel().setHeight(_panel4.getHeight());
_panel4.setVisible(anywheresoftware.b4a.keywords.Common.True);
_nuevo.setVisible(anywheresoftware.b4a.keywords.Common.False);
_busca.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_resumen.setVisible(anywheresoftware.b4a.keywords.Common.False);
// COUNT(*) always returns exactly one row, so position 0 exists even when the table is empty.
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("select COUNT(*) AS CUANTOS FROM HIST_ENCUESTA WHERE  HE_TIPO = ?",new String[]{"TELEFONO"}))));
_d.setPosition((int) (0));
_l_encuesta.setText(BA.ObjectToCharSequence(_d.GetString("CUANTOS")));
_d.Close();
_l_marcas.Clear();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("select distinct HE_CLIE AS CLIENTE FROM HIST_ENCUESTA WHERE  HE_TIPO = ?",new String[]{"TELEFONO"}))));
// The loop is skipped when no client has a TELEFONO record, which leaves the list empty.
if (_d.getRowCount()>0) { 
{
final int step328 = 1;
final int limit328 = (int) (_d.getRowCount()-1);
// The step is fixed at 1, so this runs from row 0 through rowCount-1 inclusive.
for (_iteracion = (int) (0) ; (step328 > 0 && _iteracion <= limit328) || (step328 < 0 && _iteracion >= limit328); _iteracion = ((int)(0 + _iteracion + step328)) ) {
_d.setPosition(_iteracion);
// The client comes from the same table with the same HE_TIPO filter, so at least one row exists.
// Only the first HE_RES is shown for a client with several records.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  HE_RES from HIST_ENCUESTA where  HE_CLIE = ?  AND HE_TIPO = ?",new String[]{_d.GetString("CLIENTE"),"TELEFONO"}))));
_c.setPosition((int) (0));
// These settings go on the ListView's shared TwoLinesLayout, so they style every row, not just
// this one.
LabelWrapper _label1 = new LabelWrapper();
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
// SUM over no matching rows gives NULL. The label then shows the text "null", which the next check
// turns into "0".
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
_l_monto_ks.setText(BA.ObjectToCharSequence(adm.keymon.com.mx.subs._traetotalcliente(ba)));
if ( _l_monto_ks.getText().equals("null")) { 
_l_monto_ks.setText(BA.ObjectToCharSequence("0"));};
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  sum(PE_COSTO_TOT) As PREVENTA from pedido where PE_FOLIO = ? AND PE_CLIENTE <> 0",new String[]{"PREVENTA"}))));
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
// On-board orders are those with client 0. The sale and pre-sale totals above exclude client 0.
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
// The SUM runs only when quota rows exist. Otherwise _l_nes keeps the text it already had.
if ((double)(Double.parseDouble(_total))>0) { 
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  SUM( HMC_TOTAL) AS TOTAL from HIST_MARCAS_CUOTAS   "))));
_c.setPosition((int) (0));
_l_nes.setText(BA.ObjectToCharSequence(_c.GetString("TOTAL")));
_c.Close();
 };
// This copies _l_monto_ks, so it has to run after that label's "null" to "0" replacement.
_l_real.setText(BA.ObjectToCharSequence(_l_monto_ks.getText()));
// Computes nes/real + 1, rounded to 2 places. For example, 1500/1000 + 1 = 2.5. Both labels must
// hold numeric text or parseDouble throws. A zero denominator gives Infinity or NaN, not an
// exception.
_l_alcance.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_nes.getText())/(double)Double.parseDouble(_l_real.getText())+1),(int) (2))));
// _l_porvisitar and _l_cuantost must already hold numeric text, because the ratios below parse
// these copies.
_l_vplan.setText(BA.ObjectToCharSequence(_l_porvisitar.getText()));
_l_vreal.setText(BA.ObjectToCharSequence(_l_cuantost.getText()));
// Real visits divided by planned visits. For example, 18/20 = 0.9.
_l_efec_vis.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_vreal.getText())/(double)Double.parseDouble(_l_vplan.getText())),(int) (2))));
_l_visitcc.setText(BA.ObjectToCharSequence(_l_cuantosc.getText()));
// _l_visitcc divided by real visits. For example, 12/18 = 0.67.
_l_efec_pv.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_visitcc.getText())/(double)Double.parseDouble(_l_vreal.getText())),(int) (2))));
// _l_visitcc divided by planned visits. For example, 12/20 = 0.6.
_l_efec_pura.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_visitcc.getText())/(double)Double.parseDouble(_l_vplan.getText())),(int) (2))));
_l_lin_tick.setText(BA.ObjectToCharSequence(_lpt));
// This is a text comparison, so only the exact "0" set by the null replacement skips the category
// queries. A value such as "0.0" does not.
if ((_l_monto_ks.getText()).equals("0")) { 
_l_prio.setText(BA.ObjectToCharSequence(0));
_l_secund.setText(BA.ObjectToCharSequence(0));
_l_comp.setText(BA.ObjectToCharSequence(0));
 }else {
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select  COUNT(DISTINCT(PE_CLIENTE)) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS =  ? ",new String[]{_almacen}))));
_c.setPosition((int) (0));
_l_cte_promo.setText(BA.ObjectToCharSequence(_c.GetString("CUANTOS")));
_c.Close();
// This filters on CAT_GP_TIPOPROD, a different column from the CAT_GP_TIPO used for the RTEC and
// PING totals.
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery2("Select sum(PE_COSTO_TOT) AS MONTO_DIA FROM PEDIDO WHERE PE_PROID IN (select CAT_GP_ID from cat_gunaprod where  CAT_GP_TIPOPROD = ?) ",new String[]{"PRIORITARIO"}))));
_d.setPosition((int) (0));
// The pipes mark the ends of the value, so blanks or null stand out in the log.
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
// Orders whose PE_CEDIS equals PE_PROID are counted first, so the SUM below only runs when such
// rows exist.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  COUNT(*) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS = PE_PROID "))));
_c.setPosition((int) (0));
if ((double)(Double.parseDouble(_c.GetString("CUANTOS")))>0) { 
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  sum(pe_cant) AS CUANTOS FROM PEDIDO WHERE PE_CEDIS = PE_PROID "))));
_d.setPosition((int) (0));
_l_cte_promo.setText(BA.ObjectToCharSequence(_d.GetString("CUANTOS")));
_d.Close();
// _l_visitcc divided by the summed quantity. For example, 12/24 = 0.5.
_l_reden_promo.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2((double)(Double.parseDouble(_l_visitcc.getText())/(double)Double.parseDouble(_l_cte_promo.getText())),(int) (2))));
 }else {
_l_cte_promo.setText(BA.ObjectToCharSequence(0));
_l_reden_promo.setText(BA.ObjectToCharSequence(0));
 };
_c.Close();
_d = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(adm.keymon.com.mx.b4xpages._mainpage(ba)._skmt.ExecQuery("Select  COUNT(*) AS CUANTOS FROM PEDIDO "))));
_d.setPosition((int) (0));
// Order rows per visit. For example, 30/12 = 2.5. This replaces the _lpt text set earlier.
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
 * This only shows the summary panel. Nothing else is hidden.
 */
public String  _resumen_click() throws Exception{
_p_resumen.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
