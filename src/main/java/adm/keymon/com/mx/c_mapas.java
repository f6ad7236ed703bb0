/*
 * Backs a B4XPages page that only keeps the root view it is given on creation and loads no layout
 * or data. Initialisation builds the BA wrapper once, shares the reflected sub table across
 * instances, then resets the fields in _class_globals. B4XPage_Created is the only event that
 * callSub dispatches.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_mapas extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so the sub table scanned for the first instance is reused by all later ones.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public dateutils _dateutils = null;
	public adm.keymon.com.mx.main _main = null;
	public adm.keymon.com.mx.appupdater _appupdater = null;
	public adm.keymon.com.mx.mapa_rutas _mapa_rutas = null;
	public adm.keymon.com.mx.notificationservice _notificationservice = null;
	public adm.keymon.com.mx.pendientes _pendientes = null;
	public adm.keymon.com.mx.starter _starter = null;
	public adm.keymon.com.mx.subs _subs = null;
	public adm.keymon.com.mx.tracker _tracker = null;
	public adm.keymon.com.mx.newinst2 _newinst2 = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

private void innerInitialize(BA _ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_mapas");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// Shell mode calls _class_globals through reflection, and otherwise it is raised as an event, so
// _root and _xui are fresh before any page event.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", c_mapas.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
// Keeps the root given by the page framework; nothing is added to it here.
_root = _root1;
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
// Any name other than B4XPAGE_CREATED ends here.
return BA.SubDelegator.SubNotFound;
}
}
