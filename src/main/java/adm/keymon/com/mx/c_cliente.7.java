package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {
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

// Builds the pre-sale ticket as a PDF, saves it and opens it
public String  _label20_longclick() throws Exception{
// _outimage reads images from this folder, not from the assets, so the images are copied here
// first.
B4XViewWrapper.XUI.SetDataFolder("B4Xpdf");
File.Copy(File.getDirAssets(),"intmex_logo_192x192.jpg",B4XViewWrapper.XUI.getDefaultFolder(),"intmex_logo_192x192.jpg");
File.Copy(File.getDirAssets(),"mariana1.jpg",B4XViewWrapper.XUI.getDefaultFolder(),"mariana1.jpg");
File.Copy(File.getDirAssets(),"guna-fondo.jpg",B4XViewWrapper.XUI.getDefaultFolder(),"guna-fondo.jpg");
_espacio = 0;
// The date and time formats are global. They are set here for the header and set again below for
// the file name.
DateTime.setDateFormat("MM/dd/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
cpdf pdf = new cpdf();
pdf._initialize(ba,"mm");
pdf._sproperty(pdf._propertyauthor,"Keymonsoft")._sproperty(pdf._propertytitle,"Ticket")._sproperty(pdf._propertykeywords,"B4X,PDF,Cross platform");
// These two cursors are only counted to size the page, so their filters must stay the same as the
// section queries below, or rows will fall off the page or leave blank space.
SQL.CursorWrapper cPreventa = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
SQL.CursorWrapper cPromos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
// Page height from the number of rows to print
double cl = (cPreventa.getRowCount()*2+18+cPromos.getRowCount()*2+2)*6+22;
pdf._pageadd(-300.0,cl);
pdf._sfont(pdf._fonthelvetica,0,10.0,pdf._colorblack);
pdf._outimage(B4XViewWrapper.XUI.getDefaultFolder(),"mariana1.jpg",1.0,cl-55.0,70.0,0.0);
pdf._outtext(1.0,cl-6,"ADM Distribuciones");
pdf._outtext(1.0,cl-12,_sdate+" "+_stime);
pdf._outtext(1.0,cl-18,"Vendedor:"+subs._traeusuariodebd(ba));
pdf._outtext(1.0,cl-24,"Tienda: "+_la_nombre.getText());
pdf._outtext(1.0,cl-30,"ID.Cliente: "+_la_cuenta.getText());
pdf._outtext(1.0,cl-36,"Calle: "+_la_calle.getText());
pdf._outtext(1.0,cl-42,"Colonia: "+_la_col.getText());
pdf._outtext(1.0,cl-48," ");
pdf._outtext(1.0,cl-54," ");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"PREVENTA"}));
// Each line is drawn at cl - linea*6, so a larger linea means lower on the page. The fixed header
// ends at line 9, and the table header takes lines 10 to 12.
int linea = 9;
// When no PREVENTA row exists, both item sections and the totals are skipped, and only the footer
// is printed.
if (_c.getRowCount()>0) { 
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
pdf._outtext(1.0,cl-60,"------------------------------------PREVENTA-----------------------------------------");
pdf._outtext(1.0,cl-66,"Cant.                                    Precio                                    Importe");
pdf._outtext(1.0,cl-72,"-----------------------------------------------------------------------------------------");
linea = 12;
for (int i = 0; i <= _s.getRowCount()-1; i++) {
_s.setPosition(i);
// A row whose PE_CEDIS equals PE_PROID prints only its name. Any other row prints its name in 7 pt
// and then the amounts line in 10 pt.
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
 }else {
pdf._sfont(pdf._fonthelvetica,0,7.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342598479",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342598480",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342598481",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
// _espacio = (92 - total digit count) / 2, truncated. For example, lengths 1, 5 and 6 give
// (92-12)/2 = 40, so _blanco holds 41 spaces. When the total is over 92, _espacio goes negative,
// the loop does not run and _blanco stays one space.
_tamano = (int) ((_s.GetLong("L_CANT"))+(_s.GetLong("L_COSTOU"))+(_s.GetLong("L_COSTO_TOT")));
_espacio = 92;
_blanco = " ";
_espacio = _espacio-_tamano;
_espacio = (int) (_espacio/2.0);
// Pads the columns to fit the line width
for (int k = 0; k <= _espacio-1; k++) {
_blanco = " "+_blanco;
 }
pdf._sfont(pdf._fonthelvetica,0,10.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 }
 }
 }
_s.Close();
pdf._outtext(1.0,54.0," ");
// Rows with a PE_CEDIS of four or more characters are promos. The pre-sale section takes only the
// shorter ones.
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3  AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
if (_s.getRowCount()>0) { 
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"--------------------------PROMOS PREVENTA-------------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"Cant.                                   Precio                                    Importe");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
for (int i = 0; i <= _s.getRowCount()-1; i++) {
_s.setPosition(i);
if ((_s.GetString("PE_CEDIS")).equals(_s.GetString("PE_PROID"))) { 
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
 }else {
pdf._sfont(pdf._fonthelvetica,0,7.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_PRONOMBRE"));
Common.LogImpl("342598520",BA.NumberToString(_s.GetLong("L_CANT")),Colors.Magenta);
Common.LogImpl("342598521",BA.NumberToString(_s.GetLong("L_COSTOU")),Colors.Magenta);
Common.LogImpl("342598522",BA.NumberToString(_s.GetLong("L_COSTO_TOT")),Colors.Magenta);
_tamano = (int) ((_s.GetLong("L_CANT"))+(_s.GetLong("L_COSTOU"))+(_s.GetLong("L_COSTO_TOT")));
_espacio = 92;
_blanco = " ";
_espacio = _espacio-_tamano;
_espacio = (int) (_espacio/2.0);
for (int k = 0; k <= _espacio-1; k++) {
_blanco = " "+_blanco;
 }
pdf._sfont(pdf._fonthelvetica,0,10.0,pdf._colorblack);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),_s.GetString("PE_CANT")+_blanco+_s.GetString("PE_COSTOU")+_blanco+_s.GetString("PE_COSTO_TOT"));
 }
 }
 }
_s.Close();
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6)," ");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
// An aggregate query with no GROUP BY always returns exactly one row, so position 0 exists even
// when nothing matches.
_s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_s.setPosition(0);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"Total preventa:   $"+_s.GetString("TOTAL"));
_s.Close();
// The item count leaves out products listed in PROMOS_COMP.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
_c.setPosition(0);
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"Total articulos preventa:   "+_c.GetString("PC_NOART"));
_c.Close();
 }
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"--------------------------ESTE TICKET NO ES UN ---------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-------------------COMPROBANTE FISCAL, SOLO ES--------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"---------------------------------INFORMATIVO-----------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6),"-----------------------------------------------------------------------------------------");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6)," ");
linea = linea+1;
pdf._outtext(1.0,cl-(linea*6)," ");
// File name from the current date and time
DateTime.setDateFormat("ddMMyyyy");
DateTime.setTimeFormat("HHmmss");
_sdate = DateTime.Date(DateTime.getNow());
_stime = DateTime.Time(DateTime.getNow());
// The same name is passed to the open call, so both must be built from the same _sdate and _stime.
_savepdf(pdf,_sdate+_stime+".pdf",pdf._compressalways);
_openpdf(_sdate+_stime+".pdf");
return "";
}
}
