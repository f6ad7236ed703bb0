/*
 * Runs when the update page appears and makes sure the app may install packages, then offers or
 * rules out an update. B4XPage_Appear starts a resumable state machine. While
 * canRequestPackageInstalls is false, it shows a message, opens the per-app install settings and
 * waits to return to the foreground. Then the update flag of _appupdater._newapp picks between
 * _ofreceactualizacion and _sinactualizacion. Both hide the main page's progress indicator and end
 * on the Login page.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_updateavailable extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public c_updateavailable() {
	}
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.c_updateavailable");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", adm.keymon.com.mx.c_updateavailable.class).invoke(this, new Object[] {null});
		}
		else ba.raiseEvent2(null, true, "class_globals", false);
	}

    @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
    }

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
    public adm.keymon.com.mx.b4xpages _b4xpages = null;
    public adm.keymon.com.mx.b4xcollections _b4xcollections = null;
    public adm.keymon.com.mx.httputils2service _httputils2service = null;
    public adm.keymon.com.mx.xuiviewsutils _xuiviewsutils = null;
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public void  _b4xpage_appear() throws Exception{
// Starts the sub and returns at its first wait. Later events re-enter resume at the saved state.
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);rsub.resume(ba, null);
}
/**
 * Holds the state number and the values that must survive across waits. catchState names the state
 * an exception jumps to, and 0 means rethrow.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(adm.keymon.com.mx.c_updateavailable parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_updateavailable parent;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // An exception caught here moves to catchState. During the permission steps that is state 9,
    // which logs the error and still goes on to the update choice.
    while (true) {
        try {

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
if (true) break;

case 4:
// asks again until installing packages is allowed
this.state = 7;
// While installs are not allowed, this loops through state 6: it shows the message, waits, opens
// settings, waits for the app to come back to the foreground and then checks again.
if (parent.__c.Not(parent._canrequestpackageinstalls())) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 4;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Por favor permita que "+parent.__c.SmartStringFormatter("",(Object)(parent.__c.Application.getPackageName()))+" instale actualizaciones"),BA.ObjectToCharSequence("Instalar actualización"),ba);
// resume returns here. When msgbox_result fires, the framework calls resume again in state 16 with
// the button code in result[0].
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 16;
return;
case 16:
this.state = 4;
_result = (Integer) result[0];
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Opens the system screen where the user allows this package to install unknown apps.
_in.Initialize("android.settings.MANAGE_UNKNOWN_APP_SOURCES","package:"+parent.__c.Application.getPackageName());
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
// After the user comes back from settings, state 17 leads back to state 4, which checks the
// permission again.
parent.__c.WaitFor("b4xpage_foreground", ba, this, null);
this.state = 17;
return;
case 17:
this.state = 4;
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// Logs the error text and falls through to state 10, so a failed check does not stop the update
// offer.
parent.__c.LogImpl("361145098","updateAvailable() Error - "+parent.__c.LastException(ba).getMessage(),0);
if (true) break;

case 10:
this.state = 15;
this.catchState = 0;
// The update flag prepared by appupdater decides which dialog follows.
if (parent._appupdater._newapp.update) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._ofreceactualizacion();
if (true) break;

case 14:
this.state = 15;
parent._sinactualizacion();
if (true) break;

case 15:
this.state = -1;
if (true) break;

            }
        }
        }
        catch (Exception e0) {
            if (this.catchState == 0)
                throw e0;
            else {
                this.state = this.catchState;
                ba.setLastException(e0);
            }
        }
    }
    }
}
/**
 * Uses reflection on the context to call getPackageManager().canRequestPackageInstalls() and
 * converts the result to a boolean.
 */
public boolean  _canrequestpackageinstalls() throws Exception{
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _packagemanager = null;
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_packagemanager = new anywheresoftware.b4j.object.JavaObject();
_packagemanager = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _context.RunMethod("getPackageManager",(Object[])(__c.Null)));
return BA.ObjectToBoolean(_packagemanager.RunMethod("canRequestPackageInstalls",(Object[])(__c.Null)));
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// All four ARGB parts are 0, so the page root is fully transparent.
_root.setColor(__c.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
return "";
}
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
return "";
}
/**
 * Has an empty body. The waiting resumable sub receives the msgbox_result event's value.
 */
public void  _msgbox_result(int _result) throws Exception{
}
public String  _ofreceactualizacion() throws Exception{
int _result = 0;
_result = 0;
// Modal dialog with only "Si" and "No", since the neutral button text is empty. A positive answer
// queues download_newApk on appupdater, which runs after this sub returns.
_result = __c.Msgbox2(BA.ObjectToCharSequence(_appupdater._newapp.newMsg),BA.ObjectToCharSequence("Actualización disponible"),"Si","","No",(android.graphics.Bitmap)(__c.Null),ba);
if (_result==__c.DialogResponse.POSITIVE) { 
__c.CallSubDelayed(ba,(Object)(_appupdater.getObject()),"download_newApk");
 };
// Runs whatever the answer: hides progress, starts the main activity and shows Login.
_b4xpages._mainpage(ba)._ocultaprogreso();
__c.StartActivity(ba,(Object)(_main.getObject()));
_b4xpages._showpage(ba,"Login");
return "";
}
public String  _sinactualizacion() throws Exception{
// Shows the up-to-date message, then hides progress and shows Login without starting the main
// activity.
__c.Msgbox(BA.ObjectToCharSequence(_appupdater._newapp.okMsg),BA.ObjectToCharSequence("Aplicación al corriente"),ba);
_b4xpages._mainpage(ba)._ocultaprogreso();
_b4xpages._showpage(ba,"Login");
return "";
}
}
