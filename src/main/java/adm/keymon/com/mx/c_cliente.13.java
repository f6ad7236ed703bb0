package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.sql.SQL;

public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public fileprovider _provider = null;
	public String _ruta = "";
	public SQL _skmt = null;
	public String _total_cliente = "";
	public Serial.BluetoothAdmin _btadmin = null;
	public Serial _cmp20 = null;
	public String _cuenta = "";
	public SQL.CursorWrapper _c = null;
	public SQL.CursorWrapper _s = null;
	public LabelWrapper _la_cuenta = null;
	public LabelWrapper _la_nombre = null;
	public LabelWrapper _la_calle = null;
	public LabelWrapper _la_edo = null;
	public LabelWrapper _la_col = null;
	public LabelWrapper _la_saldotot = null;
	public LabelWrapper _la_saldooper = null;
	public LabelWrapper _l_entre1 = null;
	public LabelWrapper _l_entre2 = null;
	public LabelWrapper _l_atiende = null;
	public LabelWrapper _l_atiende2 = null;
	public LabelWrapper _l_total = null;
	public String _monto_compra = "";
	public float _pre_act = 0.0F;
	public SQL.CursorWrapper _b = null;
	public ButtonWrapper _b_cxc = null;
	public c_cuestionario _cuest = null;
	public int _banderaimp = 0;
	public starter _starter = null;
	public subs _subs = null;
	public b4xpages _b4xpages = null;

	public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
		public ResumableSub_B4XPage_Created(adm.keymon.com.mx.c_cliente parent, anywheresoftware.b4a.objects.B4XViewWrapper _root1) {
			this.parent = parent;
			this._root1 = _root1;
		}
		String _cabonos = "";
		String _permission = "";
		boolean _resultc = false;
		adm.keymon.com.mx.c_cliente parent;
		anywheresoftware.b4a.objects.B4XViewWrapper _root1;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // Each pass runs one state and sets the next; returning after WaitFor suspends the sub
        // until the awaited event calls resume with its result.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
state = 1;
parent._root = _root1;
parent._root.LoadLayout("cliente", ba);
// The survey uses the starter's database handle, not this page's, which is opened only after the
// copy below.
parent._cuest._initialize(ba,parent,"cuest",parent._root,parent._starter._skmt);
parent._ruta = parent.__c.File.getDirInternal();
if (true) break;

case 1:
state = 4;
// copy the bundled database on first run
if (parent.__c.File.Exists(parent._ruta,"kmt.db")==parent.__c.False) { 
state = 3;
}
if (true) break;

case 3:
state = 4;
parent.__c.File.Copy(parent.__c.File.getDirAssets(),"kmt.db",parent._ruta,"kmt.db");
 if (true) break;

case 4:
state = 5;
// Opened after the copy check, so on first run the bundled file is used instead of a new empty
// database.
parent._skmt.Initialize(parent._ruta,"kmt.db",parent.__c.True);
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa)")));
parent._s = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select sum(pe_costo_tot) as TOTAL_CLIE, SUM(PE_CANT) AS CANT_CLIE FROM PEDIDO WHERE PE_CLIENTE IN (Select CUENTA from cuentaa)")));
parent._b = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select COUNT(*) AS CLIENTE FROM ABONOSP WHERE CLIENTE IN (Select CUENTA from cuentaa)")));
// COUNT(*) always yields exactly one row, so position 0 exists even when the client has no
// payments; the count is read as text, e.g. "0".
parent._b.setPosition((int) (0));
_cabonos = parent._b.GetString("CLIENTE");
 if (true) break;

case 5:
state = 10;
// the accounts-receivable button is shown only when the client has payments
if ((_cabonos).equals(BA.NumberToString(0))) { 
state = 7;
}else {
state = 9;
}
if (true) break;

case 7:
state = 10;
parent._b_cxc.setVisible(parent.__c.False);
 if (true) break;

case 9:
state = 10;
parent._b_cxc.setVisible(parent.__c.True);
 if (true) break;

case 10:
state = 11;
// The data folder must be set before getDefaultFolder is read; both images are copied again on
// every page creation.
parent._xui.SetDataFolder("B4Xpdf");
parent.__c.File.Copy(parent.__c.File.getDirAssets(),"intmex_logo_192x192.jpg",parent._xui.getDefaultFolder(),"intmex_logo_192x192.jpg");
parent.__c.File.Copy(parent.__c.File.getDirAssets(),"imagen1.jpg",parent._xui.getDefaultFolder(),"imagen1.jpg");
parent._provider._initialize(ba);
// An aggregate without GROUP BY also returns one row; with no orders TOTAL_CLIE is NULL rather
// than 0.
parent._s.setPosition((int) (0));
if (true) break;

case 11:
state = 14;
// When cuentaa matches no client, the labels keep their layout text; with several matches only the
// first row is shown.
if (parent._c.getRowCount()>0) { 
state = 13;
}if (true) break;

case 13:
state = 14;
parent._c.setPosition((int) (0));
parent._la_cuenta.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CODIGO")));
parent._cuenta = parent._c.GetString("CAT_CL_CODIGO");
parent._la_nombre.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_NOMBRE")));
parent._la_calle.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE")+parent._c.GetString("CAT_CL_NOEXT")));
parent._la_col.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_COLONIA")));
parent._la_edo.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_EDO")));
parent._l_entre1.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE1")));
parent._l_entre2.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_CALLE2")));
parent._l_atiende.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_ATIENDE1")));
parent._l_atiende2.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_ATIENTE2")));
parent._la_saldotot.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_TELEFONO")));
parent._la_saldooper.setText(BA.ObjectToCharSequence(parent._c.GetString("CAT_CL_EMAIL")));
parent._l_total.setText(BA.ObjectToCharSequence(parent._s.GetString("TOTAL_CLIE")));
parent._total_cliente = parent._s.GetString("TOTAL_CLIE");
parent._monto_compra = parent._c.GetString("CAT_CL_MTOCOMPRA");
 if (true) break;

case 14:
state = -1;
// Values needed later (account, totals, purchase amount) were copied to fields above, so closing
// the cursors here is safe for them.
parent._c.Close();
parent._s.Close();
parent._btadmin.Initialize(ba,"BlueTeeth");
parent._cmp20.Initialize("Printer");
parent._starter._rp.CheckAndRequest(ba,"android.permission.CAMERA");
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 15;
return;
case 15:
this.state = -1;
_permission = (String) result[0];
_resultc = (Boolean) result[1];
parent._starter._rp.CheckAndRequest(ba,"android.permission.WRITE_EXTERNAL_STORAGE");
// The storage request is issued only after the camera result has arrived, so the two dialogs never
// overlap.
parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 16;
return;
case 16:
this.state = -1;
_permission = (String) result[0];
_resultc = (Boolean) result[1];
if (true) break;

            }
        }
    }
	}
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_cliente parent) {
			this.parent = parent;
		}
		int _resultado1 = 0;
		adm.keymon.com.mx.c_cliente parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
state = 1;
if (true) break;

case 1:
state = 32;
// Exact float comparison; when the values differ, only the reload check runs and the sale check is
// skipped.
if (parent._starter._pre_viejo==parent._pre_act) { 
state = 3;
}else {
state = 27;
}if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 25;
// Accounts "0" and "1" skip the unsaved-sale check and leave the page where it is.
if (!parent._la_cuenta.getText().equals("0") && !parent._la_cuenta.getText().equals("1")) { 
state = 6;
}else {
state = 24;
}if (true) break;

case 6:
state = 7;
 if (true) break;

case 7:
state = 22;
// While banderaimp is 1 nothing is reset and no page is shown.
if (parent._banderaimp==1) { 
state = 9;
}else {
state = 11;
}if (true) break;

case 9:
state = 22;
if (true) break;

case 11:
state = 12;
// The survey is stopped and its panel hidden before any unsaved-sale prompt.
parent._cuest._encuestainiciada = parent.__c.False;
parent._cuest._ocultpanelpregunta();
 if (true) break;

case 12:
state = 21;
// an unsaved sale exists: ask whether to delete or save it
if (parent.__c.IsNumber(parent._l_total.getText()) && parent.__c.Not(parent._subs._pedidoguardado(ba))) { 
state = 14;
}if (true) break;

case 14:
state = 15;
parent.__c.LogImpl("341353227","Hay Venta",parent.__c.Colors.Red);
// Only two buttons are shown: positive deletes, cancel saves; any other response leaves the sale
// untouched.
_resultado1 = parent.__c.Msgbox2(BA.ObjectToCharSequence("Va salir sin haber guardado la venta, si continua, la venta se BORRARA."+parent.__c.SmartStringFormatter("","\n")+parent.__c.SmartStringFormatter("","\n")+"\u00bfEsta seguro que desea continuar?"),BA.ObjectToCharSequence("SE VA A BORRAR LA VENTA"),"Borrar Venta","Guardar Venta","",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png").getObject(),ba);
if (true) break;

case 15:
state = 20;
if (_resultado1==parent.__c.DialogResponse.POSITIVE) { 
state = 17;
}else if(_resultado1==parent.__c.DialogResponse.CANCEL) { 
state = 19;
}if (true) break;

case 17:
state = 20;
parent.__c.LogImpl("341353230","Borrra venta",0);
parent._subs._borrapedidoclienteactual(ba);
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Venta Borrada"),parent.__c.False);
parent._b4xpages._showpage(ba,"Principal");
 if (true) break;

case 19:
state = 20;
parent.__c.LogImpl("341353236","Pedido guardado",0);
parent._guardar_click();
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Venta Guardada"),parent.__c.False);
 if (true) break;

case 20:
state = 21;
 if (true) break;

case 21:
state = 22;
// Reached after every answer, including deletion, so Clientes is the page shown last.
parent._b4xpages._showpage(ba,"Clientes");
 if (true) break;

case 22:
state = 25;
 if (true) break;

case 24:
state = 25;
 if (true) break;

case 25:
state = 32;
 if (true) break;

case 27:
state = 28;
if (true) break;

case 28:
state = 31;
if (parent._b4xpages._mainpage(ba)._recarga.equals("1")) { 
state = 30;
}if (true) break;

case 30:
state = 31;
parent._b4xpages._showpage(ba,"login");
 if (true) break;

case 31:
state = 32;
 if (true) break;

case 32:
state = -1;
// Returning False always keeps the page from closing, so every exit from this page is a page
// switch made above.
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

            }
        }
    }
	}
}
