package adm.keymon.com.mx;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.sql.SQL;

/**
 * Customer screen: builds the pre-sale ticket PDF for the accounts listed in cuentaa, handles the
 * printer connection callbacks and fills the store-type field from the radio buttons.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public SQL _skmt = null;
public String _sdate = "";
public String _stime = "";
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
public SQL.CursorWrapper _c = null;
public SQL.CursorWrapper _s = null;
public LabelWrapper _la_cuenta = null;
public LabelWrapper _la_nombre = null;
public LabelWrapper _la_calle = null;
public LabelWrapper _la_col = null;
public boolean _impresoraconectada = false;
public int _errorimpresora = 0;
public ButtonWrapper _b_imp = null;
public EditTextWrapper _e_res_e = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb2 = null;
public CompoundButtonWrapper.CheckBoxWrapper _chb_impreso = null;
public String _nombrepdf = "";
/**
 * Draws the ticket, saves it under a name built from the current time, opens it only when the
 * printed box is unchecked, then calls _guadaventa2. Always returns "".
 */
public String  _pdfgenerar() throws Exception{
cpdf _curpdf = null;
int _i = 0;
int _e = 0;
_curpdf = new cpdf();
_espacio = (int) (0);
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
_curpdf._initialize(ba,"mm");
_curpdf._sproperty(_curpdf._propertyauthor,"Acme Software")._sproperty(_curpdf._propertytitle,"Ticket")._sproperty(_curpdf._propertykeywords,"B4X,PDF,Cross platform");
SQL.CursorWrapper _as = new SQL.CursorWrapper();
// These two queries must keep the same WHERE clauses as the ones at 80 and 120. Their row counts
// size the page, so any drift leaves the drawn lines off the page or leaves blank space. Short
// PE_CEDIS values (under 4 characters) are regular lines; longer ones are promo lines.
_as = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < "+BA.NumberToString(4)+" AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
SQL.CursorWrapper _ass = new SQL.CursorWrapper();
_ass = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > "+BA.NumberToString(3)+"  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
// page height: two 6-point lines per item plus the fixed header and footer lines
double _publicxxh = 0;
// Each row is budgeted two lines, though a row whose PE_CEDIS equals PE_PROID draws only one.
// Example: 5 regular and 3 promo rows give (6+18+10)*6+18 = 222.
_publicxxh = (_ass.getRowCount()*2+18+_as.getRowCount()*2)*6+18;
_curpdf._pageadd(300*-1,_publicxxh);
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),10,_curpdf._colorblack);
// The y origin is at the bottom, so each header line sits 6 below the previous one, counted down
// from the page height.
_curpdf._outimage(B4XViewWrapper.XUI.getDefaultFolder(),"mariana1.jpg",1,_publicxxh-55,70,0);
_curpdf._outtext(1,_publicxxh-6,"Comercial Ejemplo");
_curpdf._outtext(1,_publicxxh-12,_sdate+" "+_stime);
_curpdf._outtext(1,_publicxxh-18,"Vendedor:"+subs._traeusuariodebd(ba));
_curpdf._outtext(1,_publicxxh-24,"Tienda: "+_la_nombre.getText());
_curpdf._outtext(1,_publicxxh-30,"ID.Cliente: "+_la_cuenta.getText());
_curpdf._outtext(1,_publicxxh-36,"Calle: "+_la_calle.getText());
_curpdf._outtext(1,_publicxxh-42,"Colonia: "+_la_col.getText());
_curpdf._outtext(1,_publicxxh-48," ");
_curpdf._outtext(1,_publicxxh-54," ");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"PREVENTA"}));
if (_c.getRowCount()>0) { 
// Skips the 54-unit header block plus one 6-unit line.
_publicxxh = _publicxxh-60;
_curpdf._outtext(1,_publicxxh,"------------------------------------PREVENTA-----------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Cant.                                    Precio                                    Importe");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < "+BA.NumberToString(4)+" AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
{
final int step7 = 1;
final int limit7 = (int) (_s.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_s.setPosition(_i);
// A row whose PE_CEDIS equals PE_PROID prints only its name. Other rows print the name in 7 pt,
// then a 10 pt line with quantity, price and total.
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
 }else {
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),7,_curpdf._colorblack);
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342664017",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342664018",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342664019",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
// The widths come from SQL length() of each value, so the two gaps share what is left of a
// 92-character line.
_tamano = (int) (_s.GetLong("L_CANT")+_s.GetLong("L_COSTOU")+_s.GetLong("L_COSTO_TOT"));
_espacio = (int) (92);
_blanco = " ";
// pad quantity, price and total into columns across the line width
_espacio = (int) ((92-_tamano)/(double)2);
{
final int step26 = 1;
final int limit26 = (int) (_espacio-1);
_e = (int) (0) ;
for (;_e <= limit26 ;_e = _e + step26 ) {
_blanco = " "+_blanco;
 }
};
_publicxxh = _publicxxh-6;
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),10,_curpdf._colorblack);
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 };
 }
};
 };
_s.Close();
_curpdf._outtext(1,54," ");
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > "+BA.NumberToString(3)+"  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"--------------------------PROMOS PREVENTA-------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Cant.                                   Precio                                    Importe");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
{
final int step45 = 1;
final int limit45 = (int) (_s.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit45 ;_i = _i + step45 ) {
_s.setPosition(_i);
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
 }else {
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),7,_curpdf._colorblack);
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342664063",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342664064",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342664065",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
_tamano = (int) (_s.GetLong("L_CANT")+_s.GetLong("L_COSTOU")+_s.GetLong("L_COSTO_TOT"));
_espacio = (int) (92);
_blanco = " ";
_espacio = (int) ((92-_tamano)/(double)2);
{
final int step63 = 1;
final int limit63 = (int) (_espacio-1);
_e = (int) (0) ;
for (;_e <= limit63 ;_e = _e + step63 ) {
_blanco = " "+_blanco;
 }
};
_publicxxh = _publicxxh-6;
_curpdf._sfont(_curpdf._fonthelvetica,(int) (0),10,_curpdf._colorblack);
_curpdf._outtext(1,_publicxxh,_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 };
 }
};
 };
_s.Close();
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh," ");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
// An aggregate without GROUP BY always returns one row, so position 0 exists even when nothing
// matches. This sums the stored PE_COSTO_TOT over both regular and promo rows.
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_s.setPosition((int) (0));
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Total preventa:   $"+_s.GetString("TOTAL"));
_s.Close();
// The item count leaves out products listed in PROMOS_COMP.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_c.setPosition((int) (0));
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"Total articulos preventa:   "+_c.GetString("PC_NOART"));
_c.Close();
 }else {
// no pre-sale lines: the footer follows the header block directly
_publicxxh = _publicxxh-54;
 };
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"--------------------------ESTE TICKET NO ES UN ---------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-------------------COMPROBANTE FISCAL, SOLO ES--------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"---------------------------------INFORMATIVO-----------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh,"-----------------------------------------------------------------------------------------");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh," ");
_publicxxh = _publicxxh-6;
_curpdf._outtext(1,_publicxxh," ");
// DateTime formats are process-wide. From here on, other code sees these compact formats until
// something sets them again.
DateTime.setDateFormat("ddmmyyyy");
DateTime.setTimeFormat("HHmmss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
_savepdf(_curpdf,_sdate+_stime+".pdf",_curpdf._compressalways);
if (_chb_impreso.getChecked()==Common.False) { 
_openpdf(_sdate+_stime+".pdf");
 };
// Built from the same _sdate and _stime as the saved file, so the name matches it.
_nombrepdf = _sdate+_stime+".pdf";
_guadaventa2();
return "";
}
/**
 * On failure the print button stays disabled until the user picks Reprint, which calls
 * _startprinter again.
 */
public String  _printer_connected(boolean _teststate) throws Exception{
if (_teststate==Common.True) { 
_b_imp.setEnabled(Common.True);
 }else {
_b_imp.setEnabled(Common.False);
if (Common.Msgbox2(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence("Printer Error"),"Reprint","Cancel","",(Bitmap)(Common.Null),ba)==DialogResponse.POSITIVE) { 
_startprinter();
 };
 };
return "";
}
public String  _printer1_connected(boolean _teststate) throws Exception{
if (_teststate==Common.True) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora conectada"),Common.False);
// Delete then insert keeps a single MACIMP row holding the current printer address.
_skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",Common.ArrayToList(new Object[]{(Object)("MACIMP")}));
_skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",Common.ArrayToList(new Object[]{(Object)("MACIMP"),(Object)(starter._mac_impresora)}));
Common.LogImpl("342926086","Impresora conectada",Colors.Green);
_impresoraconectada = Common.True;
 }else {
Common.LogImpl("342926092","Error conectando la impresora",Colors.Red);
// A successful connection never resets this counter. The second failure since the last reset
// clears the stored address to "0", even if a success came in between.
_errorimpresora = (int) (_errorimpresora+1);
if (_errorimpresora>1) { 
starter._mac_impresora = "0";
_errorimpresora = (int) (0);
 };
 };
return "";
}
public String  _rb1_checkedchange(boolean _checked) throws Exception{
// The change event also fires when the button is unchecked, so the text is set only for the
// checked state.
if (_rb1.getChecked()==Common.True) { 
_e_res_e.setText(BA.ObjectToCharSequence("CENTRAL DE ABASTOS"));
 };
return "";
}
public String  _rb2_checkedchange(boolean _checked) throws Exception{
if (_rb2.getChecked()==Common.True) { 
_e_res_e.setText(BA.ObjectToCharSequence("AUTOSERVICIO"));
 };
return "";
}
}
