/*
 * Runs an Android service that keeps fused-location updates flowing, records GPS fixes in a local
 * SQL database and forwards each fix to other modules. A broadcast receiver or scheduled alarm
 * starts the service. onCreate sets up the process runtime and raises service_create, which
 * connects the provider, takes a partial wake lock and requests updates. Each start puts the
 * service in the foreground, calls _track and schedules the next start. All methods share the
 * static provider, request and flag fields. Updates are only requested once the provider reports
 * it is connected; the resumable subs enforce this by polling every 500 ms.
 */
package adm.keymon.com.mx;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class tracker extends Service {
	/**
	 * Forwards any broadcast to the service. The received intent travels as the extra
	 * "b4a_internal_intent" so the service start handler can still read it.
	 */
	public static class tracker_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (tracker) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, tracker.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * The running service instance, set in onCreate and cleared in onDestroy. Static handlers such
     * as _service_start reach the ServiceHelper through it, so they need a live instance.
     */
    static tracker mostCurrent;
	/**
	 * One runtime per process. onCreate builds it only while it is null, so later service
	 * instances reuse it and the events registered on it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Set by _track once updates are requested. A second _track call then returns early, and
     * _service_destroy only stops updates when it is true.
     */
    public static boolean _tracking;
public static Phone.PhoneWakeState _lock;
public static FusedLocationProviderWrapper _flp;
public static int _nid;
public static LocationRequest _actuallr;
public static boolean _flpstarted;
/**
 * Last fix kept by this service. The fix handler overwrites it, and both check methods measure
 * distances against it.
 */
public static LocationWrapper _uugcoords;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public appupdater _appupdater = null;
public mapa_rutas _mapa_rutas = null;
public notificationservice _notificationservice = null;
public pendientes _pendientes = null;
public starter _starter = null;
public subs _subs = null;
public newinst2 _newinst2 = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

    public static Class<?> getObject() {
        return tracker.class;
    }

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Runs once per process. It resolves the app's main class by package name and invokes its
        // initializeProcessGlobals by reflection. Any failure there is rethrown unchecked and
        // aborts creation.
        if (processBA == null) {
			processBA = new BA(this, null, null, "adm.keymon.com.mx", "adm.keymon.com.mx.tracker");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                java.lang.reflect.Method m = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
                m.invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Registers this class's methods by event name, so raiseEvent("service_create") and
			// the "service_start" lookup in handleStart can find the handlers below.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "adm.keymon.com.mx.tracker", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The create event is raised here only when the helper allows it. Otherwise onStartCommand
        // raises it later, inside the wait-for-layout runnable, just before the start handler.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (tracker) Create ***");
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
    	// If the helper accepts the runnable, it is responsible for calling handleStart. Otherwise
    	// the start is queued until layout is ready, and service_create is raised first so the
    	// provider exists before _service_start runs.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                BA.LogInfo("** Service (tracker) Create **");
                processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Android will not recreate the service on its own after killing it. Restarts depend on
		// the alarm that _service_start schedules and on the receiver.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (tracker) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is only wrapped and passed when the registered handler declares a
    		// parameter, which _service_start does.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (tracker) Destroy **");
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
 * Builds the continuous request. The interval is 1 ms, and the fastest interval is 1/2.0 = 0.5
 * truncated to 0. A displacement of 0 means every fix is reported. The request is also stored in
 * _actuallr, whose initialized state _track checks.
 */
public static LocationRequest _createlocationrequest() throws Exception{
final LocationRequest _lr = new LocationRequest();
_lr.Initialize();
_lr.SetInterval(1L);
_lr.SetFastestInterval((long) (_lr.GetInterval()/(double)2));
_lr.SetSmallestDisplacement((float) (0));
// 100 = high accuracy priority
_lr.SetPriority(100);
_actuallr = _lr;
return _lr;
}
/**
 * Builds a short burst request. The interval is 2000 ms and the fastest interval 1000 ms.
 * SetNumUpdates(2) makes the provider stop after two fixes, and movements under 1 m are not
 * reported.
 */
public static LocationRequest _createlocationrequestsmalld() throws Exception{
final LocationRequest _lr = new LocationRequest();
_lr.Initialize();
_lr.SetInterval(2000L);
_lr.SetFastestInterval((long) (_lr.GetInterval()/(double)2));
_lr.SetNumUpdates((int) (2));
_lr.SetSmallestDisplacement((float) (1));
// 100 = high accuracy priority
_lr.SetPriority(100);
_actuallr = _lr;
return _lr;
}
/**
 * Builds the foreground notification with title "ADM" and the given text. Tapping it opens the
 * main activity.
 */
public static NotificationWrapper _createnotification(String _msg) throws Exception{
NotificationWrapper _n = null;
_n = new NotificationWrapper();
// 2 = low importance
_n.Initialize2(2);
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("ADM"),BA.ObjectToCharSequence(_msg),main.getObject());
return _n;
}
/**
 * Does nothing unless the provider already holds a last known location. It then logs that fix when
 * logging is enabled. The value returned is always "".
 */
public static String  _dameultimaubicacionconocida() throws Exception{
if (_flp.GetLastKnownLocation().IsInitialized()) { 
if (starter._logger) { 
Common.LogImpl("383296259","Mandamos UUC \""+Common.SmartStringFormatter("",subs._fechakmt(processBA,BA.NumberToString(_flp.GetLastKnownLocation().getTime())))+"|Acc:"+Common.SmartStringFormatter("0.2",_flp.GetLastKnownLocation().getAccuracy())+"|"+Common.SmartStringFormatter("0.8",_flp.GetLastKnownLocation().getLatitude())+"|"+Common.SmartStringFormatter("0.8",_flp.GetLastKnownLocation().getLongitude())+"|Spd:"+Common.SmartStringFormatter("0.2",_flp.GetLastKnownLocation().getSpeed())+"|",Colors.RGB((int) (255),(int) (112),(int) (35)));
 };
_formatofecha(BA.NumberToString(_flp.GetLastKnownLocation().getTime()));
 };
return "";
}
public static String  _flp_connectionfailed(int _errorcode) throws Exception{
Common.LogImpl("382837505","Failed to connect to location provider",0);
return "";
}
public static String  _flp_connectionsuccess() throws Exception{
return "";
}
/**
 * Receives location events, because the provider was initialized with the prefix "flp". It
 * publishes the coordinates as strings on the main page, remembers the fix, writes a history row
 * and notifies the starter module. The "Cliente" page is only notified once its object is
 * initialized.
 */
public static String  _flp_locationchanged(LocationWrapper _location1) throws Exception{
b4xpages._mainpage(processBA)._lat_gps = BA.NumberToString(_location1.getLatitude());
b4xpages._mainpage(processBA)._lon_gps = BA.NumberToString(_location1.getLongitude());
_uugcoords = _location1;
// This changes the global date format and leaves it set. The history timestamp is the date and
// time concatenated with no separator.
DateTime.setDateFormat("MM/dd/yyyy");
String _lv_fecha = DateTime.Date(DateTime.getNow());
String _lv_hora = DateTime.Time(DateTime.getNow());
// The database is opened lazily here, so the first fix can arrive before the main page has opened
// it.
if (Common.Not(b4xpages._mainpage(processBA)._skmt.IsInitialized())) { 
b4xpages._mainpage(processBA)._skmt.Initialize(starter._ruta,"kmt.db",true);
 };
try { 
b4xpages._mainpage(processBA)._skmt.ExecNonQuery2("INSERT INTO  HIST_GPS (HGDATE, HGLAT, HGLON) VALUES(?,?,?) ",Common.ArrayToList(new Object[]{(Object)(_lv_fecha+_lv_hora),(Object)(b4xpages._mainpage(processBA)._lat_gps),(Object)(b4xpages._mainpage(processBA)._lon_gps)}));
b4xpages._mainpage(processBA)._skmt.ExecNonQuery("DELETE FROM HIST_GPS");
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.LogImpl("383427350",BA.ObjectToString(Common.LastException(processBA)),Colors.Red);
 };
_formatofecha(BA.NumberToString(_location1.getTime()));
Common.CallSubNew2(processBA,starter.getObject(),"GPS_LocationChanged",(Object)(_location1));
if (b4xpages._mainpage(processBA)._cliente.IsInitialized()) { 
Common.CallSubNew2(processBA,b4xpages._getpage(processBA,"Cliente"),"GPS_LocationChanged",(Object)(_location1));
 };
return "";
}
/**
 * Converts a millisecond timestamp string to twelve digits, yyMMddHHmmss. The input is parsed as a
 * double and cast to long, so a non-numeric string throws. The previous global date format is
 * restored afterwards so that other callers are not affected.
 */
public static String  _formatofecha(String _entrada) throws Exception{
String _lv_datetimeformat = "";
_lv_datetimeformat = DateTime.getDateFormat();
DateTime.setDateFormat("yyMMddHHmmss");
String _lv_salida = DateTime.Date((long) (Double.parseDouble(_entrada)));
DateTime.setDateFormat(_lv_datetimeformat);
return _lv_salida;
}
public static String  _process_globals() throws Exception{
_nid = (int) (51042);
_tracking = false;
_lock = new Phone.PhoneWakeState();
_flp = new FusedLocationProviderWrapper();
_actuallr = new LocationRequest();
_flpstarted = false;
_uugcoords = new LocationWrapper();
return "";
}
/**
 * Checks the provider's health and repairs it. It reinitializes the provider if it is
 * uninitialized, restarts updates if it is disconnected, and restarts the service if the fix has
 * drifted. Each check has its own catch, so one failure only logs and the remaining checks still
 * run. The green "no errors" line is logged only when no repair was triggered.
 */
public static String  _revisaflp() throws Exception{
boolean _lvalgoerrado = false;
Common.LogImpl("383689473","**** **** Revisamos FLP **** ****",Colors.RGB((int) (78),(int) (0),(int) (227)));
_lvalgoerrado = false;
try { 
if (Common.Not(_flp.IsInitialized())) { 
subs._log2db(processBA,"revisaFLP: No esta inicializado ... 'Reinicializando FLP'");
_flp.Initialize(processBA,"flp");
_lvalgoerrado = true;
 };
 } 
       catch (Exception e13) {
			processBA.setLastException(e13);
Common.LogImpl("383689482","If Not(Tracker.FLP.IsInitialized) --> "+BA.ObjectToString(Common.LastException(processBA)),Colors.Red);
 };
try { 
if (_flp.IsInitialized()) { 
try { 
if (Common.Not(_flp.IsConnected())) { 
subs._log2db(processBA,"revisaFLP: No esta conectado ... 'Reconectando FLP'");
_startflp();
_lvalgoerrado = true;
 };
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.LogImpl("383689494","If Not(Tracker.FLP.IsConnected) --> "+BA.ObjectToString(Common.LastException(processBA)),Colors.Red);
 };
try { 
// a last known location far from the last stored one means updates stalled
if (_flp.IsConnected() && _flp.GetLastKnownLocation().IsInitialized() && _flp.GetLastKnownLocation().DistanceTo((android.location.Location)(_uugcoords.getObject()))>500.0F) { 
subs._log2db(processBA,"revisaFLP: 'No se esta actualizando, lo reiniciamos ...'");
Common.StartService(processBA,getObject());
_lvalgoerrado = true;
 };
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
Common.LogImpl("383689505","If FLP.IsConnectctd and FLP.getLKL.IsInitialized --> "+BA.ObjectToString(Common.LastException(processBA)),Colors.Red);
 };
 };
if (_lvalgoerrado==false) { 
Common.LogImpl("383689508"," +++ +++ Sin errores en FLP",Colors.Green);
 };
 } 
       catch (Exception e41) {
			processBA.setLastException(e41);
Common.LogImpl("383689510","If Tracker.FLP.IsInitialized --> "+BA.ObjectToString(Common.LastException(processBA)),Colors.Red);
 };
return "";
}
/**
 * Samples the provider's last location instead of waiting for events. When the provider is
 * unavailable, it starts updates instead.
 */
public static String  _revisauug() throws Exception{
int _ldist = 0;
try { 
if (_flp.IsInitialized() && _flp.IsConnected()) { 
try { 
if (_flp.GetLastKnownLocation().IsInitialized()) { 
// The distance in metres is truncated to an int, so 40.9 m becomes 40 and fails the > 40 test
// below.
_ldist = (int) (_uugcoords.DistanceTo((android.location.Location)(_flp.GetLastKnownLocation().getObject())));
if (starter._logger) { 
Common.LogImpl("383755016","**** UUC \""+Common.SmartStringFormatter("",subs._fechakmt(processBA,BA.NumberToString(_flp.GetLastKnownLocation().getTime())))+"|"+Common.SmartStringFormatter("0.2",_flp.GetLastKnownLocation().getAccuracy())+"|"+Common.SmartStringFormatter("0.8",_flp.GetLastKnownLocation().getLatitude())+"|"+Common.SmartStringFormatter("0.8",_flp.GetLastKnownLocation().getLongitude())+"|"+Common.SmartStringFormatter("0.2",_flp.GetLastKnownLocation().getSpeed())+"|",Colors.RGB((int) (255),(int) (112),(int) (35)));
 };
// store the point only when it moved enough and is precise enough
if (_ldist>40 && _flp.GetLastKnownLocation().getAccuracy()<35.0F) {
b4xpages._mainpage(processBA)._skmt.ExecNonQuery2("INSERT INTO RUTA_GPS(fecha, lat, lon) VALUES (?,?,?)",Common.ArrayToList(new Object[]{(Object)(subs._fechakmt(processBA,BA.NumberToString(_flp.GetLastKnownLocation().getTime()))),(Object)(_flp.GetLastKnownLocation().getLatitude()),(Object)(_flp.GetLastKnownLocation().getLongitude())}));
if (starter._logger) { 
Common.LogImpl("383755019","++++ Distancia a anterior="+BA.NumberToString(_ldist)+"|Precision="+BA.NumberToString(_flp.GetLastKnownLocation().getAccuracy()),0);
 };
 };
// Updated whether or not a row was stored. This makes the next distance relative to the latest
// fix, not to the last stored point.
_uugcoords = _flp.GetLastKnownLocation();
 };
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
Common.LogImpl("383755024","FLP.GetLastKnownLocation.IsInitialized --> "+BA.ObjectToString(Common.LastException(processBA)),Colors.Red);
 };
 } else {
Common.LogImpl("383755027","StartFLP",0);
_startflp();
 };
 } 
       catch (Exception e37) {
			processBA.setLastException(e37);
Common.LogImpl("383755031","If FLP.IsInitialized --> "+BA.ObjectToString(Common.LastException(processBA)),Colors.Red);
 };
return "";
}
public static String  _service_create() throws Exception{
// Lets the helper place the service in the foreground automatically until _service_start takes
// over with its own notification.
mostCurrent._service.AutomaticForegroundMode = 1;
_flp.Initialize(processBA,"flp");
_flp.Connect();
// A partial wake lock keeps the CPU running so that updates continue with the screen off.
// _service_destroy releases it.
Phone.PhoneWakeState.PartialLock(processBA);
_startflp();
return "";
}
public static String  _service_destroy() throws Exception{
if (_tracking) { 
_stopflp();};
_tracking = false;
Phone.PhoneWakeState.ReleasePartialLock();
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
// The notification id comes from _nid, set in _process_globals.
mostCurrent._service.StartForeground(_nid,(Notification)(_createnotification("...").getObject()));
_track();
// restart this service again in five minutes
Common.StartServiceAt(processBA,getObject(),DateTime.getNow()+300000L,true);
_flp.GetLastKnownLocation().Initialize();
return "";
}
public static void  _startflp() throws Exception{
// Starts the state machine below. Control returns to the caller at the first sleep, so updates may
// be requested later.
ResumableSub_StartFLP rsub = new ResumableSub_StartFLP(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartFLP extends BA.ResumableSub {
public ResumableSub_StartFLP(tracker parent) {
this.parent = parent;
}
tracker parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // States: 0 moves to 1. State 1 goes to 4 if the provider is connected, else to 3. State 3
    // sleeps 500 ms and returns, and the runtime resumes at state 5, which loops back to 1. State
    // 4 requests updates and sets -1, which ends the loop on the next pass.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// wait until the provider is connected
this.state = 4;
if (!_flp.IsConnected()) { 
this.state = 3;
}
break;

case 3:
this.state = 1;
Common.Sleep(processBA, this, 500);
this.state = 5;
return;

case 5:
this.state = 1;
break;

case 4:
this.state = -1;
_flp.RequestLocationUpdates(_createlocationrequest().getObject());
// Marks that updates were requested, so _stopflp knows there is something to remove.
_flpstarted = true;
break;

            }
        }
    }
}
public static void  _startflpsmall() throws Exception{
ResumableSub_StartFLPSmall rsub = new ResumableSub_StartFLPSmall(null);
rsub.resume(processBA, null);
}
/**
 * Same polling loop as ResumableSub_StartFLP, but once connected it logs the last known location
 * and requests the two-fix burst. It also logs "sleeping" each time it wakes while waiting.
 */
public static class ResumableSub_StartFLPSmall extends BA.ResumableSub {
public ResumableSub_StartFLPSmall(tracker parent) {
this.parent = parent;
}
tracker parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// wait until the provider is connected
this.state = 4;
if (!_flp.IsConnected()) { 
this.state = 3;
}
break;

case 3:
this.state = 1;
Common.Sleep(processBA, this, 500);
this.state = 5;
return;

case 5:
this.state = 1;
Common.LogImpl("383099652","sleeping",0);
break;

case 4:
this.state = -1;
_dameultimaubicacionconocida();
_flp.RequestLocationUpdates(_createlocationrequestsmalld().getObject());
break;

            }
        }
    }
}
/**
 * Guarded by _flpstarted, so removal only happens after _startflp has requested updates. The flag
 * is reset so that repeated calls do nothing.
 */
public static String  _stopflp() throws Exception{
if (_flpstarted) { 
_flp.RemoveLocationUpdates();
_flpstarted = false;
 };
return "";
}
/**
 * Makes sure the provider is initialized and connected before anything else. It returns without
 * action if tracking is already running with a built request, or if fine-location permission is
 * missing. _tracking becomes true as soon as the asynchronous start is launched, before updates
 * are actually requested.
 */
public static String  _track() throws Exception{
if (Common.Not(_flp.IsInitialized())) { 
_flp.Initialize(processBA,"flp");};
if (Common.Not(_flp.IsConnected())) { 
_flp.Connect();};
if (_tracking && _actuallr.IsInitialized()) { 
return "";};
if (!starter._rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
Common.LogImpl("382968585","No permission",0);
return "";
 };
_startflp();
_tracking = true;
return "";
}
}
