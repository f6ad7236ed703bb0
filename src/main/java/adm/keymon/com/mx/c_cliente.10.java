package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL _skmt = null;
public String _sdate = "";
public String _stime = "";
public String _usuario = "";
public int _tamano = 0;
public int _espacio = 0;
public String _blanco = "";
public adm.keymon.com.mx.escposprinter _printer1 = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _s = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_cuenta = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_nombre = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_calle = null;
public anywheresoftware.b4a.objects.LabelWrapper _la_col = null;
public boolean _impresoraconectada = false;
public static class ResumableSub_imprime_preventa extends BA.ResumableSub {
public ResumableSub_imprime_preventa(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_cliente parent;
int _resultado = 0;
int _cont = 0;
int _i = 0;
int _e = 0;
int limit56 ;
int limit89 ;
int limit113 ;
int limit144 ;
int step56 ;
int step89 ;
int step113 ;
int step144 ;
}
/**
 * Resumable state machine for printing the sale ticket: each case is one step, and Sleep or
 * WaitFor saves the next state and returns, so resume() re-enters at that state later.
 */
public static class ResumableSub_imprime_venta extends BA.ResumableSub {
public ResumableSub_imprime_venta(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_cliente parent;
int _resultado = 0;
int _cont = 0;
int _i = 0;
int _e = 0;
int limit56 ;
int limit86 ;
int limit109 ;
int limit139 ;
int step56 ;
int step86 ;
int step109 ;
int step139 ;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
// Reads the first row of usuarioa, so the table must hold at least one row before printing.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select USUARIO from usuarioa"));
parent._c.setPosition((int) (0));
parent._usuario = parent._c.GetString("USUARIO");
// The DateTime date format is a process-wide setting, so it stays MM/dd/yyyy for any later code.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
parent._sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent._c.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Imprimiendo, un momento ..."));
// Disconnecting first means the check below normally finds no link and takes the fresh-connect
// path.
parent._printer1._disconnect();
if (true) break;

case 1:
//if
state = 38;
if (anywheresoftware.b4a.keywords.Common.Not(parent._printer1._isconnected())) { 
state = 3;
}else {
state = 21;
}if (true) break;

case 3:
//C
state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("342860560","Conectando a impresora ...",0);
parent._printer1._connect();
_cont = 0;
if (true) break;

case 4:
//do while
// wait for the printer, reconnecting on the second try and giving up after the fourth
state = 19;
// Only the flag is tested here, never _isconnected(), so the wait ends when the counter sets the
// flag. If the flag is already true on entry, no wait happens.
while (anywheresoftware.b4a.keywords.Common.Not(parent._impresoraconectada)) {
state = 6;
if (true) break;
}
if (true) break;

case 6:
//C
state = 7;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 135;
return;
case 135:
//C
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("342860565","++++++  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 7:
//if
state = 12;
if (_cont==2) { 
state = 9;
}if (true) break;

case 9:
//C
state = 12;
parent._printer1._connect();
if (true) break;

case 12:
//C
state = 13;
if (true) break;

case 13:
//if
state = 18;
// _cont reaches 4 after the fourth one-second sleep, so this exit comes after about four seconds
// whether or not the printer answered.
if (_cont>3) { 
state = 15;
}if (true) break;

case 15:
//C
state = 18;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 18:
//C
state = 4;
 if (true) break;

case 19:
//C
state = 38;
// Short pause after the wait, before the header is written.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 136;
return;
case 136:
//C
this.state = 38;
// Clearing the flag makes the next print wait again. Otherwise the loop would be skipped.
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 21:
//C
state = 22;
anywheresoftware.b4a.keywords.Common.LogImpl("342860573","conectando 2",0);
parent._printer1._connect();
_cont = (int) (0);
if (true) break;

case 22:
//do while
state = 37;
// Unlike the first wait, this one ends only when the flag is set and _isconnected() also reports
// true. If the printer never reports a connection, it keeps sleeping one second per pass, with no
// reconnect after the one at _cont == 2.
while (anywheresoftware.b4a.keywords.Common.Not(parent._impresoraconectada) || anywheresoftware.b4a.keywords.Common.Not(parent._printer1._isconnected())) {
state = 24;
if (true) break;
}
if (true) break;

case 24:
//C
state = 25;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 137;
return;
case 137:
//C
this.state = 25;
anywheresoftware.b4a.keywords.Common.LogImpl("342860578","******  "+BA.NumberToString(_cont),0);
_cont = (int) (_cont+1);
if (true) break;

case 25:
//if
state = 30;
// Same retry pattern as the first wait: reconnect once on the second pass.
if (_cont==2) { 
state = 27;
}if (true) break;

case 27:
//C
state = 30;
parent._printer1._connect();
if (true) break;

case 30:
//C
state = 31;
if (true) break;

case 31:
//if
state = 36;
if (_cont>3) { 
state = 33;
}if (true) break;

case 33:
//C
state = 36;
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 36:
//C
state = 22;
 if (true) break;

case 37:
//C
state = 38;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (500));
this.state = 138;
return;
case 138:
//C
this.state = 38;
// Cleared again so that the next print starts from an unconnected state.
parent._impresoraconectada = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 38:
//C
state = 39;
parent._tamano = (int) (0);
// 22 is the character budget shared by the three numbers and their padding on each item line.
parent._espacio = (int) (22);
parent._blanco = " ";
parent._printer1._writestring("Comercial Ejemplo"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(parent._sdate+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(parent._stime+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Vendedor:"+parent._usuario+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Tienda: "+parent._la_nombre.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("ID.Cliente: "+parent._la_cuenta.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Calle: "+parent._la_calle.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Colonia: "+parent._la_col.getText()+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ?",new String[]{"VENTA"}));
if (true) break;

case 39:
//if
state = 124;
// This checks for any VENTA row in PEDIDO, whatever the customer. If there are none, both item
// sections and the totals are skipped, and the routine goes straight to the footer.
if (parent._c.getRowCount()>0) { 
state = 41;
}if (true) break;

case 41:
//C
state = 42;
parent._printer1._writestring("-----------VENTA-----------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
// Regular items are the rows with a PE_CEDIS shorter than 4 characters that belong to a client
// listed in cuentaa. L_CANT, L_COSTOU and L_COSTO_TOT are the text lengths used for column
// padding.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) < 4 AND PE_CLIENTE IN (Select CUENTA from cuentaa)  order by  PE_PROID",new String[]{"VENTA"}));
if (true) break;

case 42:
//if
state = 82;
if (parent._s.getRowCount()>0) { 
state = 44;
}else {
state = 81;
}if (true) break;

case 44:
//C
state = 45;
if (true) break;

case 45:
//for
state = 81;
step56 = 1;
limit56 = parent._s.getRowCount()-1;
_i = (int) (0) ;
state = 139;
if (true) break;

case 139:
//C
state = 81;
// The step is always 1, so this runs _i from 0 to the row count minus 1 and skips the loop when
// the cursor is empty.
if ((step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56)) this.state = 47;
if (true) break;

case 140:
//C
state = 139;
_i = ((int)(0 + _i + step56)) ;
if (true) break;

case 47:
//C
state = 48;
parent._s.setPosition(_i);
if (true) break;

case 48:
//if
state = 80;
// A row whose PE_CEDIS equals PE_PROID prints only its name, with no quantity or price line, and
// leaves _tamano unchanged.
if ((parent._s.GetString("PE_CEDIS")).equals(parent._s.GetString("PE_PROID"))) { 
state = 50;
}else {
state = 52;
}if (true) break;

case 50:
//C
state = 80;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 52:
//C
state = 53;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 53:
//select
state = 64;
// Each price shorter than 5 characters is counted as 5, and a longer one as its own length; the
// total below works the same way. For quantity "3", price "12.5" and total "37.5", _tamano = 1 + 5
// + 5 = 11, _espacio = 22 - 11 = 11, and _blanco grows to 12 spaces.
switch (BA.switchObjectToInt(parent._s.GetLong("L_COSTOU"),(long) (1),(long) (2),(long) (3),(long) (4))) {
case 0:
state = 55;
break;
case 1:
state = 57;
break;
case 2:
state = 59;
break;
case 3:
state = 61;
break;
default:
state = 63;
break;
}
if (true) break;

case 55:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+4);
 if (true) break;

case 57:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
 if (true) break;

case 59:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
 if (true) break;

case 61:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
 if (true) break;

case 63:
//C
state = 64;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
 if (true) break;

case 64:
//if
state = 75;
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
state = 66;
}else if(parent._s.GetLong("L_COSTO_TOT")==2) { 
state = 68;
}else if(parent._s.GetLong("L_COSTO_TOT")==3) { 
state = 70;
}else if(parent._s.GetLong("L_COSTO_TOT")==4) { 
state = 72;
}else {
state = 74;
}if (true) break;

case 66:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+4);
 if (true) break;

case 68:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
 if (true) break;

case 70:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
 if (true) break;

case 72:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
 if (true) break;

case 74:
//C
state = 75;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
 if (true) break;

case 75:
//C
state = 76;
// the space left on the line becomes the padding between the columns
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 76:
//for
state = 79;
step86 = 1;
limit86 = parent._espacio-1;
_e = (int) (0) ;
state = 141;
if (true) break;

case 141:
//C
state = 79;
if ((step86 > 0 && _e <= limit86) || (step86 < 0 && _e >= limit86)) this.state = 78;
if (true) break;

case 142:
//C
state = 141;
_e = ((int)(0 + _e + step86)) ;
if (true) break;

case 78:
//C
state = 142;
// Prepending once per loop pass leaves _blanco at _espacio + 1 spaces. If _espacio is zero or
// negative, the loop does not run and a single space remains.
parent._blanco = " "+parent._blanco;
 if (true) break;

case 79:
//C
state = 80;
parent._printer1._setjustify((int) (0));
// The same _blanco follows both the quantity and the price, so both gaps get the same padding.
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+anywheresoftware.b4a.keywords.Common.CRLF);
// The width counters add up within a row, so they must return to their starting values before the
// next row.
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
 if (true) break;

case 80:
//C
state = 140;
 if (true) break;

case 81:
//C
state = 82;
 if (true) break;

case 82:
//C
state = 83;
parent._printer1._setjustify((int) (0));
// Closed before the promo query reuses _s. This is reached whether or not the regular query found
// rows.
parent._s.Close();
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
// Promo lines are the rows with a PE_CEDIS of 4 or more characters, excluding any product listed
// in PROMOS_COMP.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select PE_PRONOMBRE, PE_CANT, length(pe_cant) as L_CANT, PE_COSTOU, length(PE_COSTOU) as L_COSTOU,PE_CANT * PE_COSTOU AS  PE_COSTO_TOT, length(PE_CANT * PE_COSTOU) as L_COSTO_TOT,PE_PROID, PE_CEDIS  FROM PEDIDO WHERE PE_FOLIO = ? AND LENGTH(PE_CEDIS) > 3 AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_CLIENTE IN (Select CUENTA from cuentaa) order by  PE_CEDIS, PE_COSTOU",new String[]{"VENTA"}));
if (true) break;

case 83:
//if
state = 123;
if (parent._s.getRowCount()>0) { 
state = 85;
}if (true) break;

case 85:
//C
state = 86;
parent._printer1._writestring("-------PROMOS VENTA--------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("Cant.      Precio        Importe"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 86:
//for
state = 122;
step109 = 1;
limit109 = parent._s.getRowCount()-1;
_i = (int) (0) ;
state = 143;
if (true) break;

case 143:
//C
state = 122;
if ((step109 > 0 && _i <= limit109) || (step109 < 0 && _i >= limit109)) this.state = 88;
if (true) break;

case 144:
//C
state = 143;
_i = ((int)(0 + _i + step109)) ;
if (true) break;

case 88:
//C
state = 89;
parent._s.setPosition(_i);
if (true) break;

case 89:
//if
state = 121;
if ((parent._s.GetString("PE_CEDIS")).equals(parent._s.GetString("PE_PROID"))) { 
state = 91;
}else {
state = 93;
}if (true) break;

case 91:
//C
state = 121;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 93:
//C
state = 94;
parent._printer1._writestring(parent._s.GetString("PE_PRONOMBRE")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._tamano = (int) (parent._s.GetLong("L_CANT")+parent._tamano);
if (true) break;

case 94:
//select
state = 105;
// In this promo section, a one-character price counts as 4 rather than 5, so its padding is one
// space wider than in the sale section. Lengths 2 to 4 are counted as 5, as above.
switch (BA.switchObjectToInt(parent._s.GetLong("L_COSTOU"),(long) (1),(long) (2),(long) (3),(long) (4))) {
case 0:
state = 96;
break;
case 1:
state = 98;
break;
case 2:
state = 100;
break;
case 3:
state = 102;
break;
default:
state = 104;
break;
}
if (true) break;

case 96:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
 if (true) break;

case 98:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+3);
 if (true) break;

case 100:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+2);
 if (true) break;

case 102:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano+1);
 if (true) break;

case 104:
//C
state = 105;
parent._tamano = (int) (parent._s.GetLong("L_COSTOU")+parent._tamano);
 if (true) break;

case 105:
//if
state = 116;
// The total follows the same rule as the promo price: one character counts as 4, two to four count
// as 5.
if (parent._s.GetLong("L_COSTO_TOT")==1) { 
state = 107;
}else if(parent._s.GetLong("L_COSTO_TOT")==2) { 
state = 109;
}else if(parent._s.GetLong("L_COSTO_TOT")==3) { 
state = 111;
}else if(parent._s.GetLong("L_COSTO_TOT")==4) { 
state = 113;
}else {
state = 115;
}if (true) break;

case 107:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
 if (true) break;

case 109:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+3);
 if (true) break;

case 111:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+2);
 if (true) break;

case 113:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano+1);
 if (true) break;

case 115:
//C
state = 116;
parent._tamano = (int) (parent._s.GetLong("L_COSTO_TOT")+parent._tamano);
 if (true) break;

case 116:
//C
state = 117;
parent._espacio = (int) (parent._espacio-parent._tamano);
if (true) break;

case 117:
//for
state = 120;
step139 = 1;
limit139 = parent._espacio-1;
_e = (int) (0) ;
state = 145;
if (true) break;

case 145:
//C
state = 120;
if ((step139 > 0 && _e <= limit139) || (step139 < 0 && _e >= limit139)) this.state = 119;
if (true) break;

case 146:
//C
state = 145;
_e = ((int)(0 + _e + step139)) ;
if (true) break;

case 119:
//C
state = 146;
parent._blanco = " "+parent._blanco;
 if (true) break;

case 120:
//C
state = 121;
parent._printer1._setjustify((int) (0));
parent._printer1._writestring(parent._s.GetString("PE_CANT")+parent._blanco);
parent._printer1._setjustify((int) (1));
parent._printer1._writestring(parent._s.GetString("PE_COSTOU")+parent._blanco);
parent._printer1._setjustify((int) (2));
parent._printer1._writestring(parent._s.GetString("PE_COSTO_TOT")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._tamano = (int) (0);
parent._espacio = (int) (22);
parent._blanco = " ";
 if (true) break;

case 121:
//C
state = 144;
 if (true) break;

case 122:
//C
state = 123;
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
 if (true) break;

case 123:
//C
state = 124;
parent._s.Close();
parent._printer1._setjustify((int) (0));
// The total sums the stored PE_COSTO_TOT column over every client sale row, including PROMOS_COMP
// products, which the article count below leaves out. SUM yields NULL when no client row matches.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select SUM(PE_COSTO_TOT) AS TOTAL FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa) AND PE_FOLIO = ?",new String[]{"VENTA"}));
parent._s.setPosition((int) (0));
parent._printer1._writestring("Total venta:   $"+parent._s.GetString("TOTAL")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._s.Close();
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select sum(PE_CANT) as PC_NOART from PEDIDO where PE_CLIENTE in (Select CUENTA from cuentaa) AND PE_PROID NOT IN (SELECT CAT_PA_ID FROM PROMOS_COMP ) AND PE_FOLIO = ?",new String[]{"VENTA"}));
parent._c.setPosition((int) (0));
parent._printer1._writestring("Total articulos venta:   "+parent._c.GetString("PC_NOART")+anywheresoftware.b4a.keywords.Common.CRLF);
parent._c.Close();
 if (true) break;

case 124:
//C
state = 125;
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("----ESTE TICKET NO ES UN -----"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("--COMPROBANTE FISCAL, SOLO ES-"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("--------INFORMATIVO-----------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring("------------------------------"+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
parent._printer1._writestring(" "+anywheresoftware.b4a.keywords.Common.CRLF);
// The pause gives the written ticket time to go out before the link is closed.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 147;
return;
case 147:
//C
this.state = 125;
parent._printer1._disconnect();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The reprint question is shown only when this client has no PREVENTA rows left. Otherwise the
// routine ends without a dialog.
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("SELECT * FROM PEDIDO WHERE PE_FOLIO = ? AND PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA)",new String[]{"PREVENTA"}));
 if (true) break;

case 125:
//if
state = 134;
if (parent._s.getRowCount()==0) { 
state = 127;
}if (true) break;

case 127:
//C
state = 128;
// The dialog cannot be dismissed by tapping outside it, so an answer always arrives through
// msgbox_result.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Deseas imprimir de nuevo el ticket?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"alert2.png"),ba,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 148;
return;
case 148:
//C
this.state = 128;
_resultado = (Integer) result[0];
if (true) break;

case 128:
//select
state = 133;
// Only POSITIVE reprints. Any other answer goes on to _guadaventa2.
switch (BA.switchObjectToInt(_resultado,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0:
state = 130;
break;
default:
state = 132;
break;
}
if (true) break;

case 130:
//C
state = 133;
parent._b_imp_click();
 if (true) break;

case 132:
//C
state = 133;
parent._guadaventa2();
 if (true) break;

case 133:
//C
state = 134;
 if (true) break;

case 134:
//C
state = -1;
if (true) break;

            }
        }
    }
}
}
