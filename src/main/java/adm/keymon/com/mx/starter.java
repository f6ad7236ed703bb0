/*
 * Runs the app's long-lived starter service on the B4A runtime, plus a broadcast receiver that
 * forwards intents to it. On first creation in the process it builds the shared processBA, runs
 * the main module's process-globals setup by reflection and registers the subs, then raises
 * service_create. That opens the database, GPS, Bluetooth, a repeating timer and logcat capture.
 * Each start raises service_start, which loads the server address from the database and
 * initializes the request manager. Every timer tick sends a sales and GPS snapshot through that
 * manager. Captured logcat text is kept in _logs and written to an error table when the
 * application fails.
 */
package adm.keymon.com.mx;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service{
	/**
	 * Wraps the received intent under the "b4a_internal_intent" extra, so the service start can
	 * recover the broadcast that triggered it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-wide setup runs only while processBA is null. A later recreation of the service
        // skips reflection and sub loading, and only creates a new ServiceHelper and rebinds
        // processBA.service.
        if (processBA == null) {
		processBA = new BA(this, null, null, "adm.keymon.com.mx", "adm.keymon.com.mx.starter");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);		}
        try {
            // Looks up <package>.main by the runtime package name. Any reflection failure is
            // rethrown unchecked, so onCreate aborts instead of continuing with uninitialized
            // globals.
            java.lang.reflect.Method m = Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals");
            m.invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
        // Fills processBA.htSubs from this class; handleStart later reads "service_start" from
        // that table.
        processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "adm.keymon.com.mx.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		
        // When the helper reports no pending start, the service was created without a start
        // request and stops itself.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy callback delegates with flags and startId both 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns true it has accepted the runnable that calls handleStart.
    	// Otherwise a runnable is queued that raises service_create again before handleStart and
    	// then clears the wait.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        // The hook runs on both branches, after the start has been handled or queued.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android does not restart the service on its own after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The parameter count decides the call form. _service_start declares one parameter, so it
    	// receives an IntentWrapper built from the start intent.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        // Only logs; the timer, GPS and logcat capture are left running.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null makes the service unbindable; it is only started.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static anywheresoftware.b4a.sql.SQL _skmt = null;
/**
 * Helper instance whose database setup in service_create produces _skmt.
 */
public static c_subs _s = null;
public static anywheresoftware.b4a.phone.Phone _ph = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _flp = null;
public static dbrequestmanager _reqmanager = null;
/**
 * Default request server, replaced in service_start when the database holds a usable value.
 */
public static String _dbreqserver = "";
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Timer period in seconds; it is multiplied by 1000 where the timer is configured.
 */
public static int _interval = 0;
public static String _ruta = "";
/**
 * Rolling text buffer fed by logcat events and saved with the stack trace on error.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _logs = null;
public static anywheresoftware.b4a.phone.Phone.LogCat _logcat = null;
public static String _muestraprogreso = "";
public static boolean _logger = false;
public static String _mac_impresora = "";
public static String _marcacel = "";
public static String _tabla = "";
public static float _pre_viejo = 0f;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _btadmin = null;
/**
 * True only while the last Bluetooth state reported equals STATE_ON.
 */
public static boolean _bluetoothstate = false;
public static fileprovider _ffileprovider = null;
public b4a.example.dateutils _dateutils = null;
public adm.keymon.com.mx.main _main = null;
public adm.keymon.com.mx.appupdater _appupdater = null;
public adm.keymon.com.mx.mapa_rutas _mapa_rutas = null;
public adm.keymon.com.mx.notificationservice _notificationservice = null;
public adm.keymon.com.mx.pendientes _pendientes = null;
public adm.keymon.com.mx.subs _subs = null;
public adm.keymon.com.mx.tracker _tracker = null;
public adm.keymon.com.mx.newinst2 _newinst2 = null;
public adm.keymon.com.mx.b4xpages _b4xpages = null;
public adm.keymon.com.mx.b4xcollections _b4xcollections = null;
public adm.keymon.com.mx.httputils2service _httputils2service = null;
public adm.keymon.com.mx.xuiviewsutils _xuiviewsutils = null;
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// waits 500 ms, stops the logcat capture and stores the collected log in the error table
new anywheresoftware.b4j.object.JavaObject().InitializeStatic("java.lang.Thread").RunMethod("sleep",new Object[]{500L});
// Logcat is stopped before the stack trace is appended, so no further captured lines are added to
// the buffer.
_logcat.LogCatStop();
_logs.Append(_stacktrace);
mostCurrent._subs._revisabd(processBA);
// The row's date is the current time formatted by _fechakmt, and the error column gets the whole
// buffer, logcat text followed by the stack trace.
mostCurrent._subs._errorlog.ExecNonQuery2("INSERT INTO errores(fecha, error) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._subs._fechakmt(processBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))),(Object)(_logs.getObject())}));
return true;
}
public static String  _btadmin_statechanged(int _newstate,int _oldstate) throws Exception{
if (_logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("376808193","BT state changed: "+BA.NumberToString(_newstate),0);};
_bluetoothstate = _newstate==_btadmin.STATE_ON;
return "";
}
/**
 * Builds the UPDATE_ADM_ACTUAL2_GPS command from the main page's fields and sends it. It then
 * records the time and restarts the timer.
 */
public static String  _envia_ultima_gps() throws Exception{
adm.keymon.com.mx.dbrequestmanager._dbcommand _inicializa = null;
// _logger is forced false here, so none of the logging branches in this method run.
_logger = anywheresoftware.b4a.keywords.Common.False;
if (_logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("377201410","Iniciamos ENVIA_ULTIMA_GPS",anywheresoftware.b4a.keywords.Common.Colors.Magenta);};
_inicializa = new adm.keymon.com.mx.dbrequestmanager._dbcommand();
_inicializa.Initialize();
_inicializa.Name = "UPDATE_ADM_ACTUAL2_GPS";
// appends a single "0" when the latitude text is shorter than 15 characters
if (mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._lat_gps.length()<15) { 
mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._lat_gps = mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._lat_gps+"0";};
// The 12 parameters go in a fixed order: amount, total, sale and visited clients, latitude,
// longitude, battery, three literal zeros, warehouse and route.
_inicializa.Parameters = new Object[]{(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._montoactual),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._clientestotal),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._clientesventa),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._clientesvisitados),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._lat_gps),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._lon_gps),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._batt),(Object)(0),(Object)(0),(Object)(0),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._almacen),(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._rutapreventa)};
if (_logger) { 
anywheresoftware.b4a.keywords.Common.LogImpl("377201420","montoActual: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._montoactual))+", cTotal: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._clientestotal))+", cVenta: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._clientesventa))+", cVisitados: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._clientesvisitados))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._lat_gps))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._lon_gps))+", Batt: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._batt))+", 0, 0, 0, Almacen: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._almacen))+", Ruta: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._b4xpages._mainpage(mostCurrent.processBA)._rutapreventa)),0);};
// The command is sent with the tag "inst_visitas".
_reqmanager._executecommand(_inicializa,"inst_visitas");
// Stores the current time of day under the HoraIngreso variable.
_skmt.ExecNonQuery2("Update cat_variables set CAT_VA_VALOR = ?  WHERE CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(Object)("HoraIngreso")}));
// Disabling, resetting and re-enabling restarts the countdown, so the next tick comes a full
// _interval after this send. With _interval 10 that is 10000 ms.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer1.setInterval((long) (_interval*1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _logcat_logcatdata(byte[] _data,int _length) throws Exception{
// Only the first _length bytes are decoded, as UTF-8.
_logs.Append(anywheresoftware.b4a.keywords.Common.BytesToString(_data,(int) (0),_length,"utf8"));
// once the buffer exceeds 4000 characters only the last 2000 are kept
if (_logs.getLength()>4000) { 
_logs.Remove((int) (0),_logs.getLength()-2000);};
return "";
}
/**
 * Sets every process global to its starting value; most objects are created here but initialized
 * in service_create.
 */
public static String  _process_globals() throws Exception{
_gps = new anywheresoftware.b4a.gps.GPS();
_skmt = new anywheresoftware.b4a.sql.SQL();
_s = new adm.keymon.com.mx.c_subs();
_ph = new anywheresoftware.b4a.phone.Phone();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_flp = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_reqmanager = new adm.keymon.com.mx.dbrequestmanager();
_dbreqserver = "http://dbserver.example:1781";
_timer1 = new anywheresoftware.b4a.objects.Timer();
_interval = (int) (10);
_ruta = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_logs = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_logcat = new anywheresoftware.b4a.phone.Phone.LogCat();
_muestraprogreso = BA.NumberToString(0);
_logger = anywheresoftware.b4a.keywords.Common.False;
_mac_impresora = "";
// Captures the device manufacturer once per process.
_marcacel = _ph.getManufacturer();
_tabla = "";
_pre_viejo = 0f;
_btadmin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_bluetoothstate = false;
_ffileprovider = new adm.keymon.com.mx.fileprovider();
return "";
}
/**
 * Saves the new server and reinitializes the request manager with it, so it takes effect without a
 * restart.
 */
public static String  _reinicializareqmanager(String _server) throws Exception{
// Deleting before inserting means this path leaves one SERVER row rather than adding duplicates.
_skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("SERVER")}));
_skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("SERVER"),(Object)(_server)}));
_dbreqserver = _server;
_reqmanager._initialize(processBA,starter.getObject(),_server);
anywheresoftware.b4a.keywords.Common.LogImpl("377398021",_server,anywheresoftware.b4a.keywords.Common.Colors.Red);
return "";
}
public static String  _service_create() throws Exception{
_ffileprovider._initialize(processBA);
_gps.Initialize("GPS");
// _s must be initialized before _inicializabd, which supplies the _skmt database used by every
// later query.
_s._initialize(processBA,starter.getObject(),"Subs");
_skmt = _s._inicializabd(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"kmt.db");
_btadmin.Initialize(processBA,"admin");
// The timer is enabled at once with a period of _interval*1000 ms, 10000 by default. Each tick
// then calls _envia_ultima_gps.
_timer1.Initialize(processBA,"Timer1",(long) (_interval*1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The logcat filter keeps fatal entries from all tags plus every level from the B4A tag, printed
// in raw format.
_logcat.LogCatStart(processBA,new String[]{"-v","raw","*:F","B4A:v"},"logcat");
_logs.Initialize();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
mostCurrent._service.StopAutomaticForeground();
mostCurrent._subs._revisabd(processBA);
// A stored server replaces the default only when it is neither "N/A" nor empty.
if ((_s._traedbreqserverdebd(_skmt).equals("N/A") == false) && (_s._traedbreqserverdebd(_skmt).equals("") == false)) { 
_dbreqserver = _s._traedbreqserverdebd(_skmt);
 };
// The request manager is reinitialized on every start, so it always uses the server chosen just
// above.
_reqmanager._initialize(processBA,starter.getObject(),_dbreqserver);
anywheresoftware.b4a.keywords.Common.LogImpl("376873734","Starter - |"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbreqserver))+"|",0);
return "";
}
public static String  _timer1_tick() throws Exception{
_envia_ultima_gps();
return "";
}
/**
 * Location updates are not used here; the coordinates sent come from the main page's fields.
 */
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}
