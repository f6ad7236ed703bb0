/*
 * Runs a background service that checks for a new app version and can download and install it. On
 * start, the service reads a tab-separated version file over HTTP and compares its first field
 * with the installed version name. It then shows the "updateAvailable" page either way, and posts
 * a notification only when the versions match. _download_newapk saves the APK named in that file
 * into _sharedfolder and opens it with a view intent. The intent carries either a plain file URI
 * or a FileProvider content URI, as chosen by _fileprovider_init, so that init must run before any
 * download. The lifecycle overrides forward Android callbacks to the BA runtime as named events,
 * and the static fields are shared by every step.
 */
package adm.keymon.com.mx;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class appupdater extends Service {
	/**
	 * Forwards any broadcast to the service by starting it, wrapping the received intent under the
	 * "b4a_internal_intent" extra so the service can recover it.
	 */
	public static class appupdater_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (appupdater) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, appupdater.class);
			// With a null intent the service is still started, just without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static helpers reach _service through it, so
     * they rely on the service having been created.
     */
    static appupdater mostCurrent;
	/**
	 * Shared by the whole process and created only on the first onCreate; later service instances
	 * reuse it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     /**
      * Address of the version file read by Service_Start.
      */
     public static String _lnk = "";
public static adm.keymon.com.mx.appupdater._mnewversion _newapp;
public static NotificationWrapper _nnewapp;
/**
 * Assigned in _process_globals; _createnotification also posts _n2 under this id.
 */
public static int _nnewappnid;
public static JavaObject _nativeme;
public static NotificationWrapper _n2;
public static int _n2id;
/**
 * Both this and _usefileprovider are filled in by _fileprovider_init; until then the folder is
 * empty.
 */
public static String _sharedfolder = "";
public static boolean _usefileprovider = false;
public static RuntimePermissions _rp;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public mapa_rutas _mapa_rutas = null;
public notificationservice _notificationservice = null;
public pendientes _pendientes = null;
public starter _starter = null;
public subs _subs = null;
public tracker _tracker = null;
public newinst2 _newinst2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

    public static Class<?> getObject() {
        return appupdater.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds processBA, runs
        // main.initializeProcessGlobals by reflection and loads the event subs; a reflection
        // failure becomes a RuntimeException.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "adm.keymon.com.mx", "adm.keymon.com.mx.appupdater");
            if (BA.isShellModeRuntimeCheck(processBA))
                processBA.raiseEvent2(null, true, "SHELL", false);
		    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA))
			processBA.raiseEvent2(null, true, "CREATE", true, "adm.keymon.com.mx.appupdater", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When the starter helper cannot raise service_create yet, it is raised later from the
		// deferred runnable in onStartCommand.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (appupdater) Create ***");
                processBA.raiseEvent(null, "service_create");
            }
        processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If the starter helper cannot handle the start now, a deferred runnable raises
    	// service_create and then handleStart, so create always comes before start on that path.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (appupdater) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not restarted by the system after being killed.
		return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (appupdater) Start **");
    	// The sub is looked up among those loaded by loadHtSubs; a version with a parameter
    	// receives the start intent wrapped by the helper, otherwise it is called with no
    	// arguments.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (appupdater) Destroy **");
		// The destroy event is raised before processBA.service and mostCurrent are cleared, so the
		// handler can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * Reinitializes the shared _n2 as an ongoing, lightless notification, posts it under _nnewappnid
 * and always returns null rather than the wrapper.
 */
public static NotificationWrapper  _createnotification(String _title,String _value,String _art,Object _intent,boolean _bplaysound,boolean _blightning) throws Exception{
_n2.Initialize();
_n2.setLight(false);
_n2.setVibrate(_blightning);
_n2.setSound(_bplaysound);
_n2.setOnGoingEvent(true);
_n2.setIcon(_art);
_n2.SetInfoNew(processBA,(CharSequence)(BA.ObjectToCharSequence(_title)),(CharSequence)(BA.ObjectToCharSequence(_value)),_intent);
_n2.Notify(_nnewappnid);
return null;
}
/**
 * Builds a high-importance, auto-cancelling notification on the wrapper passed in, posts it under
 * _id and returns that same wrapper.
 */
public static NotificationWrapper  _createnotification2(String _title,String _value,String _art,Object _intent,boolean _bplaysound,boolean _blightning,anywheresoftware.b4a.objects.NotificationWrapper _nw,int _id) throws Exception{
_nw.Initialize2(_nw.IMPORTANCE_HIGH);
_nw.setVibrate(_blightning);
_nw.setSound(_bplaysound);
_nw.setIcon(_art);
_nw.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_nw.SetInfoNew(processBA,(CharSequence)(BA.ObjectToCharSequence(_title)),(CharSequence)(BA.ObjectToCharSequence(_value)),_intent);
_nw.Notify(_id);
return _nw;
}
/**
 * Starts a download job whose completion is signalled to _callback; the returned job is what
 * WaitFor watches for its "jobdone" event.
 */
public static httpjob  _download(Object _callback,String _url) throws Exception{
adm.keymon.com.mx.httpjob _j1 = null;
_j1 = new adm.keymon.com.mx.httpjob();
_j1._initialize(processBA,"",_callback);
_j1._download(_url);
return _j1;
}
/**
 * Removes the _n2 notification and leaves foreground mode, both keyed by _n2id.
 */
public static String  _download_destroy() throws Exception{
_n2.Cancel(_n2id);
mostCurrent._service.StopForeground(_n2id);
return "";
}
public static void  _download_newapk() throws Exception{
ResumableSub_download_newApk rsub = new ResumableSub_download_newApk(null);
rsub.resume(processBA, null);
}
/**
 * Runs the APK download as a state machine: each resume call continues from state, and WaitFor
 * returns control until the job finishes.
 */
public static class ResumableSub_download_newApk extends BA.ResumableSub {
public ResumableSub_download_newApk(adm.keymon.com.mx.appupdater parent) {
this.parent = parent;
}
adm.keymon.com.mx.appupdater parent;
adm.keymon.com.mx.httpjob _job_newapp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outnewapk = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("337158915","Descargando actualización",0);
parent.mostCurrent._b4xpages._showpage(processBA,"login");
// Sets the starter's progress field to the string "1".
parent.mostCurrent._starter._muestraprogreso = BA.NumberToString(1);
_job_newapp = new adm.keymon.com.mx.httpjob();
_job_newapp._initialize(processBA,"job_newAPP",appupdater.getObject());
_job_newapp._download(_newapp.appLink);
// continues in state 15 once the download job is done
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job_newapp);
this.state = 15;
return;
case 15:
this.state = 1;
_job_newapp = (adm.keymon.com.mx.httpjob) result[0];
break;

case 1:
this.state = 14;
// A failed job goes straight to state 14, skipping the file write, so only cleanup runs.
if (_job_newapp._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
// An old newapp.apk is deleted first so the new download replaces it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sharedfolder,"newapp.apk")) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.Delete(_sharedfolder,"newapp.apk");
break;

case 7:
this.state = 8;
_outnewapk = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outnewapk = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_sharedfolder,"newapp.apk",anywheresoftware.b4a.keywords.Common.False);
// Streams the whole response body into the file, then closes the output stream.
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job_newapp._getinputstream().getObject()),(java.io.OutputStream)(_outnewapk.getObject()));
_outnewapk.Close();
break;

case 8:
this.state = 13;
if (mostCurrent._starter._logger) { 
this.state = 10;
}
break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("337158931","APK dir: "+_sharedfolder,0);
break;

case 13:
this.state = 14;
break;

// Reached after both success and failure: the job is released, the installer is only launched on
// success, and both paths cancel the notification, hide progress and stop the service.
case 14:
this.state = -1;
_job_newapp._release();
if (_job_newapp._success) {
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// ACTION_VIEW with the package-archive MIME type set below hands the saved APK to the system
// installer.
_in.Initialize(_in.ACTION_VIEW,"");
_setfileuriasintentdata(_in,"newapp.apk");
_in.SetType("application/vnd.android.package-archive");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
}
_n2.Cancel(_nnewappnid);
parent.mostCurrent._b4xpages._mainpage(processBA)._ocultaprogreso();
anywheresoftware.b4a.keywords.Common.StopService(processBA,appupdater.getObject());
break;
}
}
}
}
/**
 * Starts the APK download.
 */
public static String  _download_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_download_newapk();
return "";
}
public static String  _fileprovider_init() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
_p = new anywheresoftware.b4a.phone.Phone();
// from SDK 24 on, or without writable external storage, the APK is shared through a FileProvider
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False || _p.getSdkVersion()>=24) { 
_usefileprovider = anywheresoftware.b4a.keywords.Common.True;
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
// Creates internal/shared when it does not exist yet.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared"))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_sharedfolder);}
 }else {
// Otherwise, the external folder is used and files are exposed by plain file URIs.
_sharedfolder = _rp.GetSafeDirDefaultExternal("shared");
_usefileprovider = anywheresoftware.b4a.keywords.Common.False;
 }
anywheresoftware.b4a.keywords.Common.LogImpl("337552140","Using FileProvider? "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_usefileprovider))),0);
return "";
}
/**
 * Returns an android.net.Uri for a file in _sharedfolder, built in the way _usefileprovider
 * selects; on any exception it logs the message and returns an empty string.
 */
public static Object  _getfileuri(String _filename) throws Exception{
JavaObject _r = null;
JavaObject _context = null;
String _authority = "";
try {
if (anywheresoftware.b4a.keywords.Common.Not(_usefileprovider)) { 
_r = new JavaObject();
_r.InitializeStatic("android.net.Uri");
return _r.RunMethod("parse",new Object[]{"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_sharedfolder,_filename)});
 }else {
_r = new JavaObject();
_context = new JavaObject();
JavaObject _file = new JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_sharedfolder),(Object)(_filename)});
_context.InitializeContext(processBA);
_r.InitializeStatic("androidx.core.content.FileProvider");
// FileProvider.getUriForFile needs this authority to match a provider declared for the app.
_authority = anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider";
return _r.RunMethod("getUriForFile",new Object[]{_context.getObject(),(Object)(_authority),_file.getObject()});
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("337617678","FileProvider::GetFileUri - error - "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
return "";
 }
}
/**
 * Sets the starting values of the shared fields; both notification ids start at 16.
 */
public static String  _process_globals() throws Exception{
_lnk = "https://updates.example/movil/app/app.ver";
_nnewapp = new NotificationWrapper();
_nnewappnid = (int) (16);
_newapp = new _mnewversion();
_nativeme = new JavaObject();
_n2 = new NotificationWrapper();
_n2id = (int) (16);
_sharedfolder = "";
_usefileprovider = false;
_rp = new RuntimePermissions();
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("336962305","appUpdater(), Service_Create",0);
_newapp.Initialize();
mostCurrent._service.AutomaticForegroundMode = 1;
_n2.Initialize();
_nativeme.InitializeContext(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("337486593","appUpdater(), Service_Destroy",0);
return "";
}
/**
 * Launches the update check as a resumable sub.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * Downloads the version file, parses it into _newapp and shows the result; a parse failure leads
 * to state 15, a failed download to state 18, and every path ends in state 19.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(adm.keymon.com.mx.appupdater parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
adm.keymon.com.mx.appupdater parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;
adm.keymon.com.mx.httpjob _j = null;
String[] _app = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("337027841","appUpdater(), Service_Start",0);
parent.mostCurrent._b4xpages._mainpage(processBA)._muestraprogreso("Buscando actualización");
anywheresoftware.b4a.keywords.Common.LogImpl("337027844","Buscando actualización",0);
_fileprovider_init();
// continues in state 20 once the version file is downloaded
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _download(appupdater.getObject(),parent._lnk));
this.state = 20;
return;
case 20:
this.state = 1;
_j = (adm.keymon.com.mx.httpjob) result[0];
break;

case 1:
this.state = 19;
if (_j._success) { 
this.state = 3;
}else {
this.state = 18;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 16;
// From here until state 16, an exception moves the machine to state 15, which logs it instead of
// throwing.
this.catchState = 15;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 15;
// tab-separated fields: version, new message, ok message, APK link
_app = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(9)),_j._getstring());
// A line with fewer than four fields throws here and is caught through catchState 15;
// "2.1\tA\tB\tC" gives version "2.1", newMsg "A", okMsg "B" and appLink "C".
parent._newapp.appLink = _app[(int) (3)];
parent._newapp.newMsg = _app[(int) (1)];
parent._newapp.okMsg = _app[(int) (2)];
parent._newapp.version = _app[(int) (0)];
anywheresoftware.b4a.keywords.Common.LogImpl("337027856","Application.VersionName="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionName())))+", newApp="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._newapp)))+"",0);
break;

case 7:
this.state = 10;
// This is an exact string comparison, so "2.1" against an installed "2.10" counts as different and
// is treated as an update.
if ((parent._newapp.version).equals(anywheresoftware.b4a.keywords.Common.Application.getVersionName())) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
parent._newapp.update = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("337027861","No new app",0);
parent.mostCurrent._b4xpages._showpage(processBA,"updateAvailable");
_createnotification2("Aplicacion al corriente","No hay actualizaciones disponibles","ic_file_download_white_24dp",(Object)(parent.mostCurrent._main.getObject()),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,_nnewapp,_nnewappnid);
break;

case 10:
this.state = 13;
// This test is the opposite of the one in state 7, so only one of states 9 and 12 runs.
if ((parent._newapp.version).equals(anywheresoftware.b4a.keywords.Common.Application.getVersionName()) == false) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
parent._newapp.update = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("337027868","New app true",0);
parent.mostCurrent._b4xpages._showpage(processBA,"updateAvailable");
break;

case 13:
this.state = 16;
break;

case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("337027874","appUpdater(), Job Failed, error  "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
break;

case 16:
this.state = 19;
this.catchState = 0;
break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("337027877","appUpdater(), Job Failed "+parent._lnk,0);
break;

case 19:
this.state = -1;
// The job is released on every path, including a failed download or a parse error.
_j._release();
break;
}
        } catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception propagates to the
            // caller.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Points the intent's data at the file's URI and adds the read-grant flag so the receiving app can
 * open a content URI.
 */
public static String  _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper _i,String _filename) throws Exception{
JavaObject _ri = null;
_ri = new JavaObject();
_ri = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _i.getObject());
_ri.RunMethod("setData",new Object[]{_getfileuri(_filename)});
_i.setFlags(anywheresoftware.b4a.keywords.Common.Bit.Or(_i.getFlags(),Intent.FLAG_GRANT_READ_URI_PERMISSION));
return "";
}
/**
 * The body is empty; job results are received by the WaitFor calls in the resumable subs.
 */
public static void  _jobdone(adm.keymon.com.mx.httpjob _j) throws Exception{
}
/**
 * Holds the parsed version file plus flags; in the shown code nonewAPP and notifyUser are only
 * ever set by Initialize.
 */
public static class _mnewversion{
public boolean IsInitialized;
public boolean update;
public boolean nonewAPP;
public boolean notifyUser;
public String version;
public String newMsg;
public String okMsg;
public String appLink;
public void Initialize() {
IsInitialized = true;
update = false;
nonewAPP = false;
notifyUser = false;
version = "";
newMsg = "";
okMsg = "";
appLink = "";
}
@Override
 public String toString() {
     // Used when _newapp is formatted into the log line in Service_Start.
     return BA.TypeToString(this, false);
 }
}
}
