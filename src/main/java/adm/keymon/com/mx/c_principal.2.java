package adm.keymon.com.mx;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public ButtonWrapper _connecta = null;
public ButtonWrapper _busca = null;
public EditTextWrapper _e_ruta = null;
public ImageViewWrapper _img2 = null;
public String _res = "";
public PanelWrapper _p1 = null;
public ButtonWrapper _nuevo = null;
public LabelWrapper _s_cc = null;
public LabelWrapper _s_cp = null;
public LabelWrapper _s_ch = null;
public String _carga = "";
public PanelWrapper _p_resumen = null;
public ButtonWrapper _resumen = null;
public EditTextWrapper _e_ruta2 = null;
public ScrollViewWrapper _scroll_resdia = null;
public ButtonWrapper _btn_ubicar = null;
public PanelWrapper _p_principal = null;
public PanelWrapper _p_mandainfo = null;
public PanelWrapper _panel4 = null;
/**
 * Handles OK on the upload/load progress panel. _carga picks the flow and the status labels decide
 * whether to finish or offer to abort. Any other _carga value does nothing.
 */
public String  _b_ok_pas_click() throws Exception{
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
// This ERROR branch must stay ahead of the next one, which matches every status except "INFO OK"
// and would otherwise offer to abort on an error. Unlike the success path, it leaves _btn_ubicar
// hidden.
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
// While the upload is unfinished, the only way out is to confirm and close the app. "No" keeps the
// panel open.
_res = BA.NumberToString(Common.Msgbox2(BA.ObjectToCharSequence("Seguro que desea abortar el proceso"),BA.ObjectToCharSequence("Cierre"),"Si","","No",Common.LoadBitmap(File.getDirAssets(),"alert2.png").getObject(),ba));
// The dialog result is stored as a string in _res, so it is compared with the string form of
// POSITIVE.
if ((_res).equals(BA.NumberToString(DialogResponse.POSITIVE))) { 
_p1.setVisible(false);
_nuevo.setVisible(true);
_busca.setVisible(true);
_connecta.setVisible(true);
_resumen.setVisible(true);
_img2.setVisible(false);
subs._panelvisible(ba,_p_principal,(int) (0),(int) (0));
Common.ExitApplication();
 }
 };
// Finishes only when all three status labels read "LISTO". Any one still pending falls through to
// the abort prompt below.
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
// The substitute route is stored only when one was typed. The main route from _e_ruta is inserted
// even if it is empty.
if ((_e_ruta2.getText()).equals("") == false) { 
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO RUTA_SUPLENCIA(RS_RUTA) VALUES(?)",Common.ArrayToList(new String[]{_e_ruta2.getText()}));
 };
b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO RUTAA(RUTAA) VALUES(?)",Common.ArrayToList(new String[]{_e_ruta.getText()}));
_checapedido();
_b4xpage_appear();
 }else if((_carga).equals("CARGAR") && ((_s_cp.getText()).equals("LISTO")==false || (_s_cc.getText()).equals("LISTO")==false || (_s_ch.getText()).equals("LISTO")==false)) { 
// Confirming here deletes the loaded tables and exits. "No" leaves everything as it was.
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
 * Closes the daily summary and brings back the main buttons and panel.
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
}
