package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

/**
 * Customer screen holding the database handle, the printer and the labels whose text is printed on
 * the pre-sale ticket.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public SQL _skmt = null;
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
public adm.keymon.com.mx.escposprinter _printer1 = null;
public SQL.CursorWrapper _c = null;
public SQL.CursorWrapper _s = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_cuenta = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_nombre = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_calle = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_col = null;
public boolean _impresoraconectada = false;

/**
 * State machine for imprime_preventa. Each Sleep or WaitFor stores the next state and returns, and
 * resume picks up there, so locals that must survive a pause live in fields.
 */
public static class ResumableSub_imprime_preventa extends BA.ResumableSub {
public ResumableSub_imprime_preventa(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
int limit113;
int limit144;
int limit56;
int limit89;
int step113;
int step144;
int step56;
int step89;
int _cont = 0;
int _i = 0;
int _e = 0;
int _resultado = 0;
adm.keymon.com.mx.c_cliente parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// read the seller's name and the current date and time for the ticket header
this.state = 1;
// Assumes usuarioa has at least one row. Only the first row's USUARIO is used.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery("select USUARIO from usuarioa"));
parent._c.setPosition((int) (0));
parent._usuario = parent._c.GetString("USUARIO");
// The format is set on the shared DateTime object, so it stays in effect after this sub.
parent.__c.DateTime.setDateFormat("MM/dd/yyyy");
parent._sdate = parent.__c.DateTime.Date(parent.__c.DateTime.getNow());
parent._stime = parent.__c.DateTime.Time(parent.__c.DateTime.getNow());
parent._c.Close();
parent.__c.ProgressDialogShow(ba,BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
parent._printer1._disconnect();
if (true) break;

case 1:
this.state = 38;
if (parent.__c.Not(parent._printer1._isconnected())) { 
this.state = 3;
}else {
this.state = 21;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("342532880","Conectando a impresora ...",0);
parent._printer1._connect();
_cont = 0;
if (true) break;

case 4:
// wait until the printer reports a connection, retrying once on the second pass
this.state = 19;
// The loop ends when _impresoraconectada turns true. That happens here after four one-second waits
// (_cont reaches 4), unless other code sets it first.
if (parent.__c.Not(parent._impresoraconectada)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.Sleep(ba,this,1000);
this.state = 131;
return;

case 131:
this.state = 7;
parent.__c.LogImpl("342532885","++++++  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 7:
this.state = 12;
if (_cont==2) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent._printer1._connect();
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 18;
if (_cont>3) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
parent._impresoraconectada = parent.__c.True;
if (true) break;

case 18:
this.state = 4;
if (true) break;

case 19:
this.state = 38;
parent.__c.Sleep(ba,this,500);
this.state = 132;
return;

case 132:
this.state = 38;
// The flag is cleared after the half-second pause, so the next print waits again.
parent._impresoraconectada = parent.__c.False;
if (true) break;

case 21:
this.state = 22;
parent.__c.LogImpl("342532893","conectando 2",0);
parent._printer1._connect();
_cont = 0;
if (true) break;

case 22:
this.state = 37;
// This loop also waits on _isconnected, so the counter passing 3 does not end it by itself while
// the printer reports no connection.
if (parent.__c.Not(parent._impresoraconectada) || parent.__c.Not(parent._printer1._isconnected())) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent.__c.Sleep(ba,this,1000);
this.state = 133;
return;

case 133:
this.state = 25;
parent.__c.LogImpl("342532898","******  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 25:
this.state = 30;
if (_cont==2) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
parent._printer1._connect();
if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (_cont>3) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 36;
parent._impresoraconectada = parent.__c.True;
if (true) break;

case 36:
this.state = 22;
if (true) break;

case 37:
this.state = 38;
parent.__c.Sleep(ba,this,500);
this.state = 134;
return;

case 134:
this.state = 38;
parent._impresoraconectada = parent.__c.False;
if (true) break;

case 38:
// ticket header
this.state = 39;
// Padding state for one quantity/price/total line. It is reset to these values after every printed
// row.
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
parent._printer1._writestring("ADM Distribuciones"+parent.__c.CRLF);
parent._printer1._writestring(parent._sdate+parent.__c.CRLF);
parent._printer1._writestring(parent._stime+parent.__c.CRLF);
parent._printer1._writestring("Vendedor:"+parent._usuario+parent.__c.CRLF);
parent._printer1._writestring("Tienda: "+parent._la_nombre.getText()+parent.__c.CRLF);
parent._printer1._writestring("ID.Cliente: "+parent._la_cuenta.getText()+parent.__c.CRLF);
parent._printer1._writestring("Calle: "+parent._la_calle.getText()+parent.__c.CRLF);
parent._printer1._writestring("Colonia: "+parent._la_col.getText()+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
// This cursor is used only for the row count. With no PREVENTA rows, both item sections and the
// totals are skipped and only the footer prints.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"PREVENTA"}));
if (true) break;

case 39:
this.state = 124;
if (parent._c.getRowCount()>0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
parent._printer1._writestring("-----------PREVENTA-----------"+parent.__c.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
// Regular items are rows whose PE_CEDIS is shorter than 4 characters, for accounts in cuentaa. The
// L_ columns are the text lengths used for padding. For example, PE_CANT 3 and PE_COSTOU 12.5 give
// a total of 37.5 with L_COSTO_TOT 4.
parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"PREVENTA"}));
if (true) break;

case 42:
this.state = 82;
if (parent._s.getRowCount()>0) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
this.state = 81;
this.step56 = 1;
this.limit56 = (int) (parent._s.getRowCount()-1);
_i = (int) (0) ;
this.state = 135;
if (true) break;

case 135:
this.state = 81;
if ((this.step56 > 0 && _i <= this.limit56) || (this.step56 < 0 && _i >= this.limit56)) this.state = 47;
if (true) break;

case 136:
this.state = 135;
_i = ((int)(0 + _i + this.step56)) ;
if (true) break;

case 47:
this.state = 48;
parent._s.setPosition(_i);
if (true) break;

case 48:
this.state = 80;
// A row whose PE_CEDIS equals its PE_PROID prints only the product name, with no quantity or price
// line.
if (parent._s.GetString("PE_CEDIS").equals(parent._s.GetString("PE_PROID"))) { 
this.state = 50;
}else {
this.state = 52;
}if (true) break;

case 50:
this.state = 80;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
if (true) break;

case 52:
// add up the printed widths of quantity, unit price and total to pad the line
this.state = 53;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
parent.__c.LogImpl("342532958",BA.NumberToString(parent._s.GetLong("L_CANT")),parent.__c.Colors.Magenta);
parent.__c.LogImpl("342532959",BA.NumberToString(parent._s.GetLong("L_COSTOU")),parent.__c.Colors.Magenta);
parent.__c.LogImpl("342532960",BA.NumberToString(parent._s.GetLong("L_COSTO_TOT")),parent.__c.Colors.Magenta);
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 53:
this.state = 64;
// A price shorter than 5 characters counts as 5 wide (length plus 4, 3, 2 or 1). Longer ones count
// as their length.
if (parent._s.GetLong("L_COSTOU")==1) { 
this.state = 55;
}else if (parent._s.GetLong("L_COSTOU")==2) { 
this.state = 57;
}else if (parent._s.GetLong("L_COSTOU")==3) { 
this.state = 59;
}else if (parent._s.GetLong("L_COSTOU")==4) { 
this.state = 61;
}else {
this.state = 63;
}if (true) break;

case 55:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+4);
if (true) break;

case 57:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
if (true) break;

case 59:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
if (true) break;

case 61:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
if (true) break;

case 63:
this.state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
if (true) break;

case 64:
this.state = 75;
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
this.state = 66;
}else if (parent._s.GetLong("L_COSTO_TOT")==2) { 
this.state = 68;
}else if (parent._s.GetLong("L_COSTO_TOT")==3) { 
this.state = 70;
}else if (parent._s.GetLong("L_COSTO_TOT")==4) { 
this.state = 72;
}else {
this.state = 74;
}if (true) break;

case 66:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+4);
if (true) break;

case 68:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
if (true) break;

case 70:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
if (true) break;

case 72:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
if (true) break;

case 74:
this.state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
if (true) break;

case 75:
this.state = 76;
// Example: quantity "2", price "15", total "30" give _tamano 1+5+5 = 11, so _espacio = 22-11 = 11.
// The loop then grows _blanco to 12 spaces. If _tamano is 22 or more, the loop does not run and
// _blanco stays one space.
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 76:
this.state = 79;
this.step89 = 1;
this.limit89 = (int) (parent._espacio-1);
_e = (int) (0) ;
this.state = 137;
if (true) break;

case 137:
this.state = 79;
if ((this.step89 > 0 && _e <= this.limit89) || (this.step89 < 0 && _e >= this.limit89)) this.state = 78;
if (true) break;

case 138:
this.state = 137;
_e = ((int)(0 + _e + this.step89)) ;
if (true) break;

case 78:
this.state = 138;
parent._blanco = " "+parent._blanco;
if (true) break;

case 79:
this.state = 80;
parent._printer1._setjustify((int) (0));
// _blanco goes after both the quantity and the price, so the same gap appears twice on the line.
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+parent.__c.CRLF);
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
// Justify is put back to 0 so the next product name is not printed with the total's setting.
parent._printer1._setjustify((int) (0));
if (true) break;

case 80:
this.state = 136;
if (true) break;

case 81:
this.state = 82;
if (true) break;

case 82:
// promotions section
this.state = 83;
parent._printer1._setjustify((int) (0));
parent._s.Close();
parent._printer1._writestring(" "+parent.__c.CRLF);
// Promotion rows have PE_CEDIS longer than 3 and exclude products listed in PROMOS_COMP. Ordering
// by PE_CEDIS keeps the rows of one promotion together.
parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3 AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"PREVENTA"}));
if (true) break;

case 83:
this.state = 123;
if (parent._s.getRowCount()>0) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
parent._printer1._writestring("-------PROMOS PREVENTA--------"+parent.__c.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
if (true) break;

case 86:
this.state = 122;
this.step113 = 1;
this.limit113 = (int) (parent._s.getRowCount()-1);
_i = (int) (0) ;
this.state = 139;
if (true) break;

case 139:
this.state = 122;
if ((this.step113 > 0 && _i <= this.limit113) || (this.step113 < 0 && _i >= this.limit113)) this.state = 88;
if (true) break;

case 140:
this.state = 139;
_i = ((int)(0 + _i + this.step113)) ;
if (true) break;

case 88:
this.state = 89;
parent._s.setPosition(_i);
if (true) break;

case 89:
this.state = 121;
if (parent._s.GetString("PE_CEDIS").equals(parent._s.GetString("PE_PROID"))) { 
this.state = 91;
}else {
this.state = 93;
}if (true) break;

case 91:
this.state = 121;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
if (true) break;

case 93:
this.state = 94;
// Unlike the regular section, _tamano is cleared here before each row.
parent._tamano = (int) (0);
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+parent.__c.CRLF);
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 94:
this.state = 105;
// In this section a one-character value counts as 4 wide (1+3), while 2 to 4 characters still
// count as 5.
if (parent._s.GetLong("L_COSTOU")==1) { 
this.state = 96;
}else if (parent._s.GetLong("L_COSTOU")==2) { 
this.state = 98;
}else if (parent._s.GetLong("L_COSTOU")==3) { 
this.state = 100;
}else if (parent._s.GetLong("L_COSTOU")==4) { 
this.state = 102;
}else {
this.state = 104;
}if (true) break;

case 96:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
if (true) break;

case 98:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
if (true) break;

case 100:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
if (true) break;

case 102:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
if (true) break;

case 104:
this.state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
if (true) break;

case 105:
this.state = 116;
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
this.state = 107;
}else if (parent._s.GetLong("L_COSTO_TOT")==2) { 
this.state = 109;
}else if (parent._s.GetLong("L_COSTO_TOT")==3) { 
this.state = 111;
}else if (parent._s.GetLong("L_COSTO_TOT")==4) { 
this.state = 113;
}else {
this.state = 115;
}if (true) break;

case 107:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
if (true) break;

case 109:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
if (true) break;

case 111:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
if (true) break;

case 113:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
if (true) break;

case 115:
this.state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
if (true) break;

case 116:
this.state = 117;
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 117:
this.state = 120;
this.step144 = 1;
this.limit144 = (int) (parent._espacio-1);
_e = (int) (0) ;
this.state = 141;
if (true) break;

case 141:
this.state = 120;
if ((this.step144 > 0 && _e <= this.limit144) || (this.step144 < 0 && _e >= this.limit144)) this.state = 119;
if (true) break;

case 142:
this.state = 141;
_e = ((int)(0 + _e + this.step144)) ;
if (true) break;

case 119:
this.state = 142;
parent._blanco = " "+parent._blanco;
if (true) break;

case 120:
this.state = 121;
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+parent.__c.CRLF);
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
parent._printer1._setjustify((int) (0));
if (true) break;

case 121:
this.state = 140;
if (true) break;

case 122:
this.state = 123;
parent._printer1._writestring(" "+parent.__c.CRLF);
if (true) break;

case 123:
// totals
this.state = 124;
parent._s.Close();
parent._printer1._setjustify((int) (0));
// The total sums the stored PE_COSTO_TOT of every PREVENTA row for the accounts in cuentaa.
// Promotion and excluded rows are included, and nothing is recomputed from quantity times price.
parent._s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
parent._s.setPosition((int) (0));
parent._printer1._writestring("Total preventa:   $"+parent._s.GetString("TOTAL")+parent.__c.CRLF);
parent._s.Close();
// The article count leaves out products listed in PROMOS_COMP, so it can differ from the lines
// summed in the total.
parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"PREVENTA"}));
parent._c.setPosition((int) (0));
parent._printer1._writestring("Total articulos preventa:   "+parent._c.GetString("PC_NOART")+parent.__c.CRLF);
parent._c.Close();
if (true) break;

case 124:
// ticket footer
this.state = 125;
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
parent._printer1._writestring("----ESTE TICKET NO ES UN -----"+parent.__c.CRLF);
parent._printer1._writestring("--COMPROBANTE FISCAL, SOLO ES-"+parent.__c.CRLF);
parent._printer1._writestring("--------INFORMATIVO-----------"+parent.__c.CRLF);
parent._printer1._writestring("------------------------------"+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent._printer1._writestring(" "+parent.__c.CRLF);
parent.__c.Sleep(ba,this,1000);
this.state = 143;
return;

case 143:
// ask whether to print the ticket again
this.state = 125;
// The printer is disconnected only after the one-second pause that follows the last write.
parent._printer1._disconnect();
parent.__c.ProgressDialogHide();
// SI is the positive button and NO the negative one. There is no cancel button, and the dialog
// cannot be dismissed.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png"),ba,false);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 144;
return;

case 144:
this.state = 125;
_resultado = (Integer) result[0];
if (true) break;

case 125:
this.state = 130;
// Any answer other than SI continues to _guadaventa2. The reprint path does not call it here.
if (_resultado==parent.__c.DialogResponse.POSITIVE) { 
this.state = 127;
}else {
this.state = 129;
}if (true) break;

case 127:
this.state = 130;
parent._b_imp_click();
if (true) break;

case 129:
this.state = 130;
parent._guadaventa2();
if (true) break;

case 130:
this.state = -1;
if (true) break;

        }
    }
}
}
}
