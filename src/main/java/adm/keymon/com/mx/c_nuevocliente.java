/*
 * Drives a form page for registering a new customer. On creation it loads the "nuevocliente"
 * layout and copies the bundled kmt.db into internal storage if no copy exists there yet. It then
 * requests write and then read storage permission. Each time the page appears it clears the
 * inputs, checks GPS, starts location updates and fills the business-type combo box from CAT_GIRO.
 * GPS events reach _gps_locationchanged through callSub and keep _lat/_lon current. The save
 * button validates the form, builds a client code and writes rows to several tables through
 * starter._skmt; all shared state lives in instance fields that _class_globals resets.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A page object whose fields are shared by its event handlers; instances must be set up through
 * _initialize before any handler runs.
 */
public class c_nuevocliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	// Copies the bundled database on first run, then asks for write and read storage permissions.
	public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
		/**
		 * resume is re-entered by the framework. Each pass runs cases until a WaitFor stores the
		 * next state and returns. The following call then delivers the permission event arguments
		 * in result.
		 */
		public ResumableSub_B4XPage_Created(adm.keymon.com.mx.c_nuevocliente parent,B4XViewWrapper root) {
			this.parent = parent;
			this.root = root;
		}
		adm.keymon.com.mx.c_nuevocliente parent;
		B4XViewWrapper root;
		/**
		 * These hold the latest permission callback. The read request's answer overwrites the
		 * write request's answer in _result.
		 */
		String _permission = "";
		boolean _result = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Each "if (true) break" leaves the switch only, so the loop dispatches again on the
			// state just set; case -1 ends the coroutine.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						parent._root = root;
						parent._root.LoadLayout("nuevocliente",ba);
						parent._ruta = parent.__c.File.getDirInternal();
						 if (true) break;

					case 1:
						state = 4;
						// An existing database file is never overwritten. The copy in state 3 only
						// happens when the file is absent; otherwise control goes straight to
						// state 4.
						if (parent.__c.Not(parent.__c.File.Exists(parent._ruta,"kmt.db"))) { 
							state = 3;
						}if (true) break;

					case 3:
						state = 4;
						parent.__c.File.Copy(parent.__c.File.getDirAssets(),"kmt.db",parent._ruta,"kmt.db");
						 if (true) break;

					case 4:
						state = 5;
						starter._rp.CheckAndRequest(ba,RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
						// The coroutine pauses here until a b4xpage_permissionresult event
						// arrives. State 17 then reads result[0] as the permission name and
						// result[1] as the granted flag.
						parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
						this.state = 17;
						return;
					case 17:
						this.state = 5;
						_permission = (String) result[0];
						_result = (Boolean) result[1];
						if (true) break;

					case 5:
						state = 10;
						// A denied permission only shows a toast; the flow still goes on to the
						// read request and never aborts page creation.
						if (_result==parent.__c.True) { 
							state = 7;
						}
						else {
							state = 9;
						}if (true) break;

					case 7:
						state = 10;
						parent.__c.LogImpl("351773464","Con permisos para escritura",0);
						 if (true) break;

					case 9:
						state = 10;
						parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Sin permisos de escritura!!!"),parent.__c.True);
						 if (true) break;

					case 10:
						state = 11;
						// Same pattern as the write request, resuming in state 18 with the answer
						// for read access.
						starter._rp.CheckAndRequest(ba,RuntimePermissions.PERMISSION_READ_EXTERNAL_STORAGE);
						parent.__c.WaitFor("b4xpage_permissionresult", ba, this, null);
						this.state = 18;
						return;
					case 18:
						this.state = 11;
						_permission = (String) result[0];
						_result = (Boolean) result[1];
						if (true) break;

					case 11:
						state = 16;
						if (_result==parent.__c.True) { 
							state = 13;
						}
						else {
							state = 15;
						}if (true) break;

					case 13:
						state = 16;
						parent.__c.LogImpl("351773472","Con permisos para escritura",0);
						 if (true) break;

					case 15:
						state = 16;
						parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Sin permisos de lectura!!!"),parent.__c.True);
						 if (true) break;

					case 16:
						state = -1;
						if (true) break;
				}
			}
		}
	}
/**
 * Static, so the first instance loads the sub table through loadHtSubs and every later instance
 * reuses it.
 */
private static HashMap<String, Method> htSubs;
/**
 * The BA is created only on the first call. Both branches then run _class_globals, so calling this
 * again resets every field to its default.
 */
private void innerInitialize(BA _ba) throws Exception {
	if (ba == null) {
		ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_nuevocliente");
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
	}
	if (BA.isShellModeRuntimeCheck(ba)) {
		this.getClass().getMethod("_class_globals", adm.keymon.com.mx.c_nuevocliente.class).invoke(this, new Object[] {null});
	} else {
		ba.raiseEvent2(null, true, "class_globals", false);
	}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.gps.GPS _g = null;
/**
 * Set to the internal files directory in B4XPage_Created and used only to locate kmt.db.
 */
public String _ruta = "";
/**
 * Shared cursor. Each query in appear and save assigns it anew and closes it before moving on.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancela = null;
public anywheresoftware.b4a.objects.ButtonWrapper _guarda = null;
public String _cuenta = "";
public String _usuario = "";
public String _sdate = "";
public String _stime = "";
public String _sdate2 = "";
public String _stime2 = "";
public String _no_cliente = "";
public String _no_ruta = "";
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _r_4 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _e_nombre = null;
public com.rootsoft.togglelibrary.ToggleLibrary _tgl = null;
public anywheresoftware.b4a.objects.LabelWrapper _l_sinubicacion = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_nuevocliente = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_botones = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_cam = null;
public anywheresoftware.b4a.objects.PanelWrapper _p_camara = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_foto_inci = null;
public boolean _frontcamera = false;
public String _fototomada = "";
public String _almacen = "";
public anywheresoftware.b4a.objects.EditTextWrapper _et_direccion = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
/**
 * Stays 0 until a location event passes the main-page check. _guarda_click reads _lat == 0 as "no
 * GPS fix".
 */
public double _lat = 0;
public double _lon = 0;
public anywheresoftware.b4a.objects.LabelWrapper _b_ubicacion = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public adm.keymon.com.mx.b4xcombobox _cb_giro = null;
/**
 * Holds the combo box text; it equals the placeholder item until the user picks a business type.
 */
public String _giros = "";
public anywheresoftware.b4a.objects.LabelWrapper _l_atiende = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et_atiende = null;
public b4a.example.dateutils _dateutils = null;
public adm.keymon.com.mx.main _main = null;
public adm.keymon.com.mx.appupdater _appupdater = null;
public adm.keymon.com.mx.mapa_rutas _mapa_rutas = null;
public adm.keymon.com.mx.notificationservice _notificationservice = null;
public adm.keymon.com.mx.pendientes _pendientes = null;
public adm.keymon.com.mx.starter _starter = null;
public adm.keymon.com.mx.subs _subs = null;
public adm.keymon.com.mx.tracker _tracker = null;
public adm.keymon.com.mx.newinst2 _newinst2 = null;
public adm.keymon.com.mx.b4xpages _b4xpages = null;
public adm.keymon.com.mx.b4xcollections _b4xcollections = null;
public adm.keymon.com.mx.httputils2service _httputils2service = null;
public adm.keymon.com.mx.xuiviewsutils _xuiviewsutils = null;
/**
 * Returns to the "Principal" page. CallSubDelayed queues StartFLP on the tracker service, so it
 * runs after this event finishes.
 */
public String  _cancela_click() throws Exception{
b4xpages._showpage(ba,"Principal");
__c.CallSubDelayed(ba,(Object)(tracker.getObject()),"StartFLP");
return "";
}
/**
 * Runs on every visit, so fields typed on an earlier visit are cleared here.
 */
public String  _b4xpage_appear() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.collections.List _itemsList = null;
_et_direccion.setText(BA.ObjectToCharSequence(""));
_e_nombre.setText(BA.ObjectToCharSequence(""));
_et_atiende.setText(BA.ObjectToCharSequence(""));
if (__c.Not(starter._gps.getGPSEnabled())) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"),__c.True);
__c.StartActivity(ba,(Object)(starter._gps.getLocationSettingsIntent()));
 };
// Save stays hidden unless the main page already reports a latitude other than "0.0".
_guarda.setVisible(__c.False);
subs._panelvisible(ba,_p_nuevocliente,0,0);
_p_nuevocliente.setHeight(_root.getHeight());
_p_nuevocliente.setWidth(_root.getWidth());
subs._centraetiqueta(ba,_label1,_root.getWidth());
subs._centraetiqueta(ba,_label2,_root.getWidth());
subs._centraetiqueta(ba,_label3,_root.getWidth());
subs._centraetiqueta(ba,_l_sinubicacion,_root.getWidth());
subs._centraetiqueta(ba,_b_ubicacion,_root.getWidth());
subs._centrapanel(ba,_p_botones,_root.getWidth());
// Centers horizontally: left = round(rootWidth/2) - fieldWidth/2, e.g. root 720 and field 600 give
// 360 - 300 = 60.
_e_nombre.setLeft((int) (__c.Round((double)(_root.getWidth()/(double)2))-(_e_nombre.getWidth()/(double)2)));
// Uses _e_nombre's width, so the address field gets the same left edge as the name field.
_et_direccion.setLeft((int) (__c.Round((double)(_root.getWidth()/(double)2))-(_e_nombre.getWidth()/(double)2)));
if ((b4xpages._mainpage(ba)._lat_gps.equals("0.0") == false)) { 
_guarda.setVisible(__c.True);
_l_sinubicacion.setVisible(__c.True);
 };
// When GPS is enabled, updates start with a minimum time of 0 and a minimum distance of 0, so
// every fix raises a location event.
if (__c.Not(starter._gps.getGPSEnabled())) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Debe Activar el GPS del Equipo."),__c.True);
__c.StartActivity(ba,(Object)(starter._gps.getLocationSettingsIntent()));
 }else {
starter._gps.Start(ba,(long) (0),(float) (0));
 };
__c.CallSubDelayed(ba,(Object)(tracker.getObject()),"StartFLPSmall");
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("SELECT GIRO FROM CAT_GIRO order by 1")));
_itemsList = new anywheresoftware.b4a.objects.collections.List();
_itemsList.Initialize();
// The placeholder is always item 0, ahead of the catalog rows; _guarda_click compares against this
// exact text.
_itemsList.Add((Object)("SELECCIONA UNA OPCI\u00d3N"));
// With no CAT_GIRO rows, _setitems is skipped and the combo box keeps whatever items it held
// before.
if (_c.getRowCount()>0) { 
{
final int step64 = 1;
final int limit64 = (int) (_c.getRowCount()-1);
// Walks the cursor rows 0 to rowCount-1; with 3 rows it reads positions 0, 1 and 2.
for (_i = (int) (0) ; (step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64); _i = ((int)(0 + _i + step64)) ) {
_c.setPosition(_i);
_itemsList.Add((Object)(_c.GetString("GIRO")));
 }
};
_cb_giro._setitems(_itemsList);
 };
_giros = "SELECCIONA UNA OPCI\u00d3N";
_c.Close();
return "";
}
/**
 * Returns as soon as the coroutine reaches its first WaitFor; the rest of creation runs when the
 * permission answer arrives.
 */
public void  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
ResumableSub_B4XPage_Created rsub = new ResumableSub_B4XPage_Created(this,_root);
rsub.resume(ba, null);
}
/**
 * Has no body; the permission answers are consumed by the WaitFor calls inside
 * ResumableSub_B4XPage_Created.
 */
public void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public String  _cb_giro_selectedindexchanged(int _index) throws Exception{
_giros = _cb_giro._getselecteditem();
return "";
}
/**
 * Resets all form state; _fototomada starts as "0" rather than empty.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_g = new anywheresoftware.b4a.gps.GPS();
_ruta = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cancela = new anywheresoftware.b4a.objects.ButtonWrapper();
_guarda = new anywheresoftware.b4a.objects.ButtonWrapper();
_cuenta = "";
_usuario = "";
_sdate = "";
_stime = "";
_sdate2 = "";
_stime2 = "";
_no_cliente = "";
_no_ruta = "";
_r_4 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_e_nombre = new anywheresoftware.b4a.objects.EditTextWrapper();
_tgl = new com.rootsoft.togglelibrary.ToggleLibrary();
_l_sinubicacion = new anywheresoftware.b4a.objects.LabelWrapper();
_p_nuevocliente = new anywheresoftware.b4a.objects.PanelWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_p_botones = new anywheresoftware.b4a.objects.PanelWrapper();
_p_cam = new anywheresoftware.b4a.objects.PanelWrapper();
_p_camara = new anywheresoftware.b4a.objects.PanelWrapper();
_b_foto_inci = new anywheresoftware.b4a.objects.ButtonWrapper();
_frontcamera = false;
_fototomada = "0";
_almacen = "";
_et_direccion = new anywheresoftware.b4a.objects.EditTextWrapper();
_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lat = 0;
_lon = 0;
_b_ubicacion = new anywheresoftware.b4a.objects.LabelWrapper();
_label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_cb_giro = new adm.keymon.com.mx.b4xcombobox();
_giros = "";
_l_atiende = new anywheresoftware.b4a.objects.LabelWrapper();
_et_atiende = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Checks run in order and only the first failing one shows its async dialog, after which nothing
 * is saved. The address must be longer than 3 characters, so "Av 5" passes and "Av5" fails.
 * Business type fails only when both _giros and the current selection are the placeholder.
 */
public String  _guarda_click() throws Exception{
if ((_e_nombre.getText()).equals("")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Por favor captura el nombre de la Tienda"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else 
{ if (_et_direccion.getText().length()<=3) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Por favor captura la direcci\u00f3n del cliente"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else 
{ if (_lat==0) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Por favor revisa que tengas se\u00f1al GPS"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else 
{ if (_giros.equals("SELECCIONA UNA OPCI\u00d3N") && (_cb_giro._getselecteditem()).equals("SELECCIONA UNA OPCI\u00d3N")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Por favor captura el giro del cliente"),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else 
{ if ((_et_atiende.getText()).equals("")) { 
__c.MsgboxAsync(BA.ObjectToCharSequence("Por favor, debe capturar al encargado que atiende el negocio."),BA.ObjectToCharSequence("Atenci\u00f3n"),ba);
 }else {
// The HHmmss format yields six digits, which the substring step below turns into "hh:mm:ss", e.g.
// "143005" becomes "14:30:05".
__c.DateTime.setDateFormat("MM/dd/yyyy");
__c.DateTime.setTimeFormat("HHmmss");
_sdate = __c.DateTime.Date(__c.DateTime.getNow());
_stime = __c.DateTime.Time(__c.DateTime.getNow());
__c.LogImpl("352035600"," ////////////   Date: "+_sdate+" - Time: "+_stime+" ////////////////",0);
_stime = _stime.substring((int) (0),(int) (2))+":"+_stime.substring((int) (2),(int) (4))+":"+_stime.substring((int) (4));
__c.LogImpl("352035606","////////////// sTime: "+_stime+" ////////////////",0);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select CAT_CL_RUTA FROM kmt_info")));
// Reads the route from the first kmt_info row, so the table must already hold at least one row.
_c.setPosition((int) (0));
_no_ruta = _c.GetString("CAT_CL_RUTA");
// The client code is "N" + date digits + time + route, e.g. "N12182026" + "14:30:05" + "12" gives
// "N1218202614:30:0512". Two saves on the same route within the same second produce the same code.
_no_cliente = "N"+_sdate.replace("/","")+_stime+_no_ruta;
__c.LogImpl("352035611","++ ++ no_cliente = "+_no_cliente,0);
_c.Close();
// Binds 19 values: 18 placeholders, then literal 0s for MTOCOMPRA, NUM_SERIEFISICO and gestion,
// then the giro. Unused columns receive the text "null", not SQL NULL. Coordinates here are the
// main page's _lon_gps/_lat_gps strings, not this page's _lat/_lon.
starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, gestion, CAT_CL_GIRO) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_no_cliente,_no_ruta,_e_nombre.getText(),"null","null","null","null","null","null","null","null","null","null","null","null","null",b4xpages._mainpage(ba)._lon_gps,b4xpages._mainpage(ba)._lat_gps,_cb_giro._getselecteditem()}));
starter._skmt.ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_no_cliente}));
// CUENTAA is emptied first, so afterwards it holds only the new client code.
starter._skmt.ExecNonQuery("delete from CUENTAA");
starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_no_cliente}));
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN")));
// If CAT_ALMACEN is empty, _almacen keeps its previous value, which is "" after _class_globals.
if (_c.getRowCount()>0) { 
_c.setPosition((int) (0));
_almacen = _c.GetString("ID_ALMACEN");
 };
_c.Close();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(starter._skmt.ExecQuery("select usuario from usuarioa")));
_c.setPosition((int) (0));
_usuario = _c.GetString("USUARIO");
_c.Close();
// Switches to day-first date and colon-separated time for CN_FECHA, joined with a space. The
// DateTime formats stay set to these values after this method returns.
__c.DateTime.setDateFormat("dd/MM/yyyy");
__c.DateTime.setTimeFormat("HH:mm:ss");
_sdate2 = __c.DateTime.Date(__c.DateTime.getNow());
_stime2 = __c.DateTime.Time(__c.DateTime.getNow());
// Values bind in column order, so CN_FOTO receives _almacen and CN_SOLICITA receives the "atiende"
// text. CN_LAT and CN_LON come from this page's location fields.
starter._skmt.ExecNonQuery2("INSERT INTO CLIENTES_NUEVOS(CN_ID, CN_FECHA, CN_USER, CN_LAT, CN_LON, CN_NOMBRE, CN_DIRECCION, CN_FOTO, CN_RUTA, CN_GIRO, CN_SOLICITA) VALUES (?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_no_cliente,_sdate2 + " " + _stime2,_usuario,BA.NumberToString(_lat),BA.NumberToString(_lon),_e_nombre.getText(),_et_direccion.getText(),_almacen,_no_ruta,_cb_giro._getselecteditem(),_et_atiende.getText()}));
// Shows the "Cliente" page and, as in cancel, queues StartFLP on the tracker.
b4xpages._showpage(ba,"Cliente");
__c.CallSubDelayed(ba,(Object)(tracker.getObject()),"StartFLP");
 };
 };
 };
 };
 };
return "";
}
/**
 * The gate tests the main page's latitude string, not this event's fix. Coordinates are stored
 * only when that string is not "0.0", while the accuracy label below updates on every event.
 */
public String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
if ((b4xpages._mainpage(ba)._lat_gps.equals("0.0") == false)) { 
_guarda.setVisible(__c.True);
_l_sinubicacion.setVisible(__c.True);
_lat = _location1.getLatitude();
_lon = _location1.getLongitude();
_l_sinubicacion.setText(BA.ObjectToCharSequence("Latitud: "+BA.NumberToString(_lat)+", Longotud: "+BA.NumberToString(_lon)));
 };
_b_ubicacion.setTextSize((float) (13));
// The "1.0" pattern formats the accuracy with at least one integer digit and no decimals.
_b_ubicacion.setText(BA.ObjectToCharSequence("Precisi\u00f3n GPS "+__c.SmartStringFormatter("1.0",(Object)(_location1.getAccuracy()))+" m"));
// Fixes worse than 200 m switch the label to the larger red warning. Size is reset to 13 on each
// event, and better fixes set it back to black.
if (_location1.getAccuracy()>200) { 
_b_ubicacion.setTextColor(__c.Colors.Red);
_b_ubicacion.setTextSize((float) (16));
_b_ubicacion.setText(BA.ObjectToCharSequence("Mala se\u00f1al "+__c.SmartStringFormatter("1.0",(Object)(_location1.getAccuracy()))+" m"));
 }else {
_b_ubicacion.setTextColor(__c.Colors.Black);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
	return _gps_locationchanged((anywheresoftware.b4a.gps.LocationWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
/**
 * Returns this instance so the caller can keep the initialized page object.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _p_nuevocliente_click() throws Exception{
return "";
}
}
