/*
 * Shows clients from the local SQLite database kmt.db as colored map markers and opens a client's
 * page when the user taps a marker's info window. The Android lifecycle methods drive a BA
 * runtime: onCreate builds the layout, WaitForLayout polls until it has a size, and
 * afterFirstLayout then raises globals, activity_create and activity_resume. Create, resume and
 * map-ready logic run as resumable state machines that suspend on the location permission result.
 * The static flag strings _azul, _verde, _rojo and _todos choose which query groups
 * _mapfragment1_ready draws; the button handlers set them and redraw.
 */
package adm.keymon.com.mx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class mapa_rutas extends Activity implements B4AActivity{
	/**
	 * The instance that static event handlers reach through; set in onCreate and onResume, cleared
	 * in onPause unless dontPause is set, so handlers that run while the activity is paused see
	 * null here.
	 */
	public static mapa_rutas mostCurrent;
	/**
	 * Static so the posted WaitForLayout runnable can see it; reset to false by each onCreate and
	 * set to true once the layout has a non-zero width.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; passed to that event
	 * as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * One BA per process, built on the first onCreate and reused by every later instance; static
	 * handlers raise events and WaitFor through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the activity is not finishing, so that the next onCreate can finish a
     * stale instance still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but leaves the activity marked unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress sub exists; null until the first key press, so
     * the lookup is done once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _gmap = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
public static double _latitud = 0;
public static double _longitud = 0;
public static double _lat2 = 0;
public static double _lon2 = 0;
public anywheresoftware.b4a.gps.LocationWrapper _p1 = null;
public anywheresoftware.b4a.gps.LocationWrapper _p2 = null;
public static float _distance = 0f;
public anywheresoftware.b4a.objects.ButtonWrapper _boton1 = null;
public static float _hue_blue = 0f;
public static float _hue_red = 0f;
public static float _hue_green = 0f;
public anywheresoftware.b4a.objects.ButtonWrapper _b_azul = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_rojo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_verde = null;
public anywheresoftware.b4a.objects.ButtonWrapper _b_todos = null;
/**
 * Shared database handle for kmt.db; opened once in activity_create and then used by the map
 * queries and the info-window click.
 */
public static anywheresoftware.b4a.sql.SQL _skmt = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
/**
 * Holds the internal files directory, where activity_create places kmt.db.
 */
public static String _ruta = "";
public static String _tienda = "";
/**
 * Coordinates of the row currently turned into a marker; after all groups are drawn they still
 * hold the last row's values and become the camera target.
 */
public static double _latitudru = 0;
public static double _longitudru = 0;
public anywheresoftware.b4a.objects.collections.List _list_azul = null;
public anywheresoftware.b4a.objects.collections.List _list_rojo = null;
public anywheresoftware.b4a.objects.collections.List _list_verde = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_azul = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_rojo = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_verde = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _mark_cedis = null;
/**
 * Each of these four holds "1" or "0" as text; _mapfragment1_ready compares them with "1" to
 * decide which marker groups to query.
 */
public static String _rojo = "";
public static String _azul = "";
public static String _verde = "";
public static String _todos = "";
public static int _numserie = 0;
public uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener _oninfowindowclicklistener1 = null;
public uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras _googlemapextra = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _c22 = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _c3 = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static String _codigo = "";
public static String _semana = "";
public b4a.example.dateutils _dateutils = null;
public adm.keymon.com.mx.main _main = null;
public adm.keymon.com.mx.appupdater _appupdater = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        mostCurrent = this;
        // The first instance in the process builds processBA and sets the device scale; later
        // instances take the else branch and finish any older live instance instead.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "adm.keymon.com.mx", "adm.keymon.com.mx.mapa_rutas");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mapa_rutas).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage unpauses it, so
        // events raised before the layout exists are treated as arriving while paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	// Must be requested before setContentView on the next lines, since window features
        	// cannot be added after content is set.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
// Cleared so that nothing uses the previous instance's activity BA until afterFirstLayout stores
// the new one.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then pins its measured size into the layout
	 * params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been measured yet, so the runnable reposts
			// itself and tries again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Ignored if another instance became current while the layout was pending; otherwise creates
	 * the activity BA and raises globals, activity_create and activity_resume in that order.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "adm.keymon.com.mx", "adm.keymon.com.mx.mapa_rutas");
        
        // Stored as a weak reference so the process-wide BA does not keep this activity alive
        // after it is destroyed.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering so views loaded into this new layout get ids from the start
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "adm.keymon.com.mx.mapa_rutas", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because the handlers raised below use the shared GPS,
        // permissions and SQL objects they create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mapa_rutas) Create " + (isFirst ? "(first time)" : "") + " **");
        // The create sub can suspend on a permission WaitFor, so this call may return before
        // activity_create has finished its work.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A new instance may have become current during activity_create; in that case this one
		// stops before raising resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mapa_rutas) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Called through reflection so the method is looked up only at run time,
                        // and only on API 11 and later.
                        android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
	}
	
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection keeps the ActionBar lookup to run time.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu creation, so the items collected here are not
		// added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				// The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar appear
				// in the action bar when there is space.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul before "_click" is appended, so the raised
			// name does not depend on the case used when the item was added.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button is routed to activity_actionbarhomeclick; other items fall
    // through to the framework.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item's title as the sender and always reports the click
	 * as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return mapa_rutas.class;
	}
    /**
     * Returns true when a hook or the activity_keypress sub consumes the key; false lets onKeyDown
     * pass it to the framework.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is handled in a posted runnable and reported as
            // consumed at once, so the framework does not also act on it.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
				// Other keys are handled at once, so the sub's return value decides whether the
				// framework also sees the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
                    return true;
			}
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
       if (onKeyDownHandler(keyCode, event)) 
            return true;
        else
		    return super.onKeyDown(keyCode, event);		
	}
    
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result (sub returned nothing) or true counts as consumed; only an explicit
			// false reaches the framework.
			if (res == null || res == true)
                return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
	 private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
 			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false,
                       "activity_keypress", false, keyCode);
            // A null or true result consumes the key; if the sub returns false for the back key,
            // the activity is finished here, and other keys return false to the caller.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
		}
	}
@Override
	public void onPause() {
		super.onPause();
        // Skipped when _activity is null, which is the case if the activity pauses before
        // afterFirstLayout has run.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (mapa_rutas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mapa_rutas) Pause event (activity is not paused). **");
        
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the activity is marked paused and mostCurrent is cleared, so
        // static handlers stop reaching this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an activity that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised from a posted message, so activity_resume runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event if another instance became current or the activity paused before the
			// message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mapa_rutas) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Forwards the result to processBA first; hooks then get the request and result codes but
		// not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
            
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
// Raises one activity_permissionresult event per permission; grantResults[i] == 0 is
// PERMISSION_GRANTED, so the second argument is true only for a grant.
for (int i = 0;i < permissions.length;i++) {
    Object[] o;
    if (grantResults[i] == 0)
        o = new Object[] {permissions[i], true};
    else
        o = new Object[] {permissions[i], false};
    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
}
}

public static void initializeProcessGlobals() {
    try {
        // Runs main's initializeProcessGlobals by reflection; any failure is rethrown unchecked,
        // so activity setup stops instead of running with missing globals.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public static void  _activity_create(boolean _firsttime) throws Exception{
// parent is passed as null; every member reached through it is static, so the state machine needs
// no instance.
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each case is one step of activity_create; resume is re-entered with the event arguments after a
 * WaitFor, and state -1 ends it.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(adm.keymon.com.mx.mapa_rutas parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
adm.keymon.com.mx.mapa_rutas parent;
boolean _firsttime;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Loads the MAPA_RUTAS layout into the activity, then records the internal directory for the
// database.
parent.mostCurrent._activity.LoadLayout("MAPA_RUTAS",parent.mostCurrent.activityBA);
parent._ruta = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
break;

case 1:
this.state = 4;
// Goes to the copy step only if kmt.db is missing, so an existing database is never overwritten by
// the asset copy.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._ruta,"kmt.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"kmt.db",parent._ruta,"kmt.db");
break;

case 4:
this.state = 5;
// The SQL handle is static, so a later activity_create in the same process reuses the open
// database; the final argument allows the file to be created.
if (parent._skmt.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
parent._skmt.Initialize(parent._ruta,"kmt.db",anywheresoftware.b4a.keywords.Common.True);
}
parent.mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
// Suspends until activity_permissionresult arrives; resume returns here and is re-entered at state
// 19 with the permission name and grant flag in result.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;

case 19:
this.state = 5;
_permission = (String) result[0];
_result = (Boolean) result[1];
break;

case 5:
this.state = 14;
// Granted: start the tracker service and check Play Services. Denied: show a toast and switch to
// the Principal page.
if (_result) { 
this.state = 7;
}else {
this.state = 13;
}
break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(parent.mostCurrent._tracker.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("374907664","Start Tracker",0);
break;

case 8:
this.state = 11;
// When Play Services is missing only a toast is shown, and setup continues at state 14.
if (parent.mostCurrent._mapfragment1.IsGooglePlayServicesAvailable(parent.mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please install Google Play Services."),anywheresoftware.b4a.keywords.Common.True);
break;

case 11:
this.state = 14;
break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No permission"),anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._b4xpages._showpage(parent.mostCurrent.activityBA,"Principal");
break;

case 14:
this.state = 15;
parent.mostCurrent._mark_azul.IsInitialized();
parent.mostCurrent._mark_rojo.IsInitialized();
parent.mostCurrent._mark_verde.IsInitialized();
// Empties the marker lists and selects all groups (_todos = "1") for the next map draw.
parent.mostCurrent._list_azul.Initialize();
parent.mostCurrent._list_rojo.Initialize();
parent.mostCurrent._list_verde.Initialize();
parent._verde = BA.NumberToString(0);
parent._azul = BA.NumberToString(0);
parent._rojo = BA.NumberToString(0);
parent._todos = BA.NumberToString(1);
// Reads the row count first so the value read below exists; with no SEMANA row, _semana keeps the
// count "0" and the value query is skipped.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select count(*) AS CUANTOS from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",new String[]{"SEMANA"}));
parent._c.setPosition((int) (0));
parent._semana = parent._c.GetString("CUANTOS");
parent._c.Close();
break;

case 15:
this.state = 18;
// Example: a count of "1" parses to 1.0 > 0, so the second query replaces _semana with
// CAT_VA_VALOR from the first matching row.
if (Double.parseDouble(parent._semana)>0) { 
this.state = 17;
}
break;

case 17:
this.state = 18;
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",new String[]{"SEMANA"}));
parent._c.setPosition((int) (0));
parent._semana = parent._c.GetString("CAT_VA_VALOR");
parent._c.Close();
break;

case 18:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Stops the starter's GPS on every pause; activity_resume starts it again when the permission is
 * granted and GPS is enabled.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starter._gps.Stop();
return "";
}
public static void  _activity_resume() throws Exception{
// parent is null here too; only static members are reached through it.
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(adm.keymon.com.mx.mapa_rutas parent) {
this.parent = parent;
}
adm.keymon.com.mx.mapa_rutas parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
// Re-asks for fine location on every resume and suspends until the result arrives at state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 1:
this.state = 10;
// Without the permission the GPS steps are skipped and the flag reset at state 10 still runs.
if (_result) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (parent.mostCurrent._starter._gps.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe Activar el GPS del Equipo."),anywheresoftware.b4a.keywords.Common.True);
// With GPS disabled, the user is sent to the location settings screen instead of starting updates.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,parent.mostCurrent._starter._gps.getLocationSettingsIntent());
 if (true) break;

case 8:
this.state = 9;
// A minimum time of 0 and a minimum distance of 0 ask for every available location update.
parent.mostCurrent._starter._gps.Start(processBA,(long) (0),0);
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
;
// Runs on both the granted and denied paths: empties the marker lists and leaves only the blue
// group selected.
parent.mostCurrent._list_azul.Initialize();
parent.mostCurrent._list_rojo.Initialize();
parent.mostCurrent._list_verde.Initialize();
parent._verde = BA.NumberToString(0);
parent._azul = BA.NumberToString(1);
parent._rojo = BA.NumberToString(0);
parent._todos = BA.NumberToString(0);
if (true) break;

            }
        }
    }
}
/**
 * Has no body; the resumable subs waiting on activity_permissionresult receive the permission and
 * result through their WaitFor.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Each color button sets its own flag to "1" and the other three to "0", clears every marker from
 * the map, and reruns the map-ready sub to draw only that group.
 */
public static String  _b_azul_click() throws Exception{
_azul = BA.NumberToString(1);
_verde = BA.NumberToString(0);
_rojo = BA.NumberToString(0);
_todos = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
public static String  _b_rojo_click() throws Exception{
_rojo = BA.NumberToString(1);
_verde = BA.NumberToString(0);
_azul = BA.NumberToString(0);
_todos = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
/**
 * The map is cleared here before all categories are redrawn.
 */
public static String  _b_todos_click() throws Exception{
_todos = BA.NumberToString(1);
_verde = BA.NumberToString(0);
_azul = BA.NumberToString(0);
_rojo = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
public static String  _b_verde_click() throws Exception{
_verde = BA.NumberToString(1);
_azul = BA.NumberToString(0);
_rojo = BA.NumberToString(0);
_todos = BA.NumberToString(0);
mostCurrent._gmap.Clear();
_mapfragment1_ready();
return "";
}
/**
 * Creates fresh wrappers for the per-instance fields and resets the coordinates and flags; raised
 * from afterFirstLayout before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._gmap = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
mostCurrent._mapfragment1 = new anywheresoftware.b4a.objects.MapFragmentWrapper();
_latitud = 0.0;
_longitud = 0.0;
_lat2 = 0.0;
_lon2 = 0.0;
mostCurrent._p1 = new anywheresoftware.b4a.gps.LocationWrapper();
mostCurrent._p2 = new anywheresoftware.b4a.gps.LocationWrapper();
_distance = 0f;
mostCurrent._boton1 = new anywheresoftware.b4a.objects.ButtonWrapper();
_hue_blue = (float) (0.0);
_hue_red = (float) (0.0);
_hue_green = (float) (0);
mostCurrent._b_azul = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._b_rojo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._b_verde = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._b_todos = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._tienda = "";
_latitudru = 0.0;
_longitudru = 0.0;
mostCurrent._list_azul = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list_rojo = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list_verde = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._mark_azul = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._mark_rojo = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._mark_verde = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._mark_cedis = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
mostCurrent._rojo = "";
mostCurrent._azul = "";
mostCurrent._verde = "";
mostCurrent._todos = "";
_numserie = 0;
mostCurrent._oninfowindowclicklistener1 = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener();
mostCurrent._googlemapextra = new uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras();
mostCurrent._codigo = "";
mostCurrent._semana = "";
return "";
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
mostCurrent._mark_cedis.IsInitialized();
return "";
}
/**
 * Called by the map fragment's ready event and by each button handler; parent is null because all
 * state is reached statically.
 */
public static void  _mapfragment1_ready() throws Exception{
ResumableSub_MapFragment1_Ready rsub = new ResumableSub_MapFragment1_Ready(null);
rsub.resume(processBA, null);
}
/**
 * Draws blue (gestion 0), green (gestion 2) and red (gestion 3) clients according to the flags,
 * then centres the camera and wires the info-window listener.
 */
public static class ResumableSub_MapFragment1_Ready extends BA.ResumableSub {
public ResumableSub_MapFragment1_Ready(adm.keymon.com.mx.mapa_rutas parent) {
this.parent = parent;
}
adm.keymon.com.mx.mapa_rutas parent;
String _permission = "";
boolean _result = false;
JavaObject _javamapsobject = null;
int _i = 0;
/**
 * Each limit/step pair belongs to one for loop spelled out as states: an init state sets _i = 0
 * and limit = rows - 1, a test state enters the body while _i <= limit, and an increment state
 * adds step.
 */
int limit15;
int step15;
int limit35;
int step35;
int limit51;
int step51;
int limit68;
int step68;
int limit82;
int step82;
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _aa = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("375038721","ENTRANDO MapFragment1_Ready",0);
// The map object is fetched from the fragment each time, so this sub needs the fragment's map to
// exist when it runs.
parent.mostCurrent._gmap = parent.mostCurrent._mapfragment1.GetMap();
parent.mostCurrent._gmap.IsInitialized();
// Suspends on the permission result; the grant flag then decides whether the my-location layer is
// shown.
parent._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 80;
return;
case 80:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
parent.mostCurrent._gmap.setMyLocationEnabled(_result);
_javamapsobject = new JavaObject();
_javamapsobject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent.mostCurrent._gmap.GetUiSettings().getObject());
// setMapToolbarEnabled is called on the native UiSettings through JavaObject.
_javamapsobject.RunMethod("setMapToolbarEnabled",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
if (true) break;

case 1:
this.state = 30;
// Blue markers are drawn when the blue or the all flag is "1".
if (parent._azul.equals(BA.NumberToString(1)) || parent._todos.equals(BA.NumberToString(1))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._c.IsInitialized();
// Rows with null, zero, blank or empty-string coordinates and client codes 0 and 1 are left out by
// the query itself.
parent._c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select CAT_CL_CODIGO,CAT_CL_NOMBRE,CAT_CL_LAT,CAT_CL_LONG from kmt_info where gestion = 0 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0 and CAT_CL_LAT <> ' ' and CAT_CL_LONG <> ' ' and CAT_CL_CODIGO <> 0 and CAT_CL_CODIGO <> 1"));
anywheresoftware.b4a.keywords.Common.LogImpl("375038739","============== Resultados = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._c.getRowCount()),0);
if (true) break;

case 4:
this.state = 23;
if (parent._c.getRowCount()>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 22;
this.step15 = 1;
// Example: 3 rows give limit 2, so rows 0, 1 and 2 are visited; 0 rows give limit -1 and the body
// never runs.
this.limit15 = (int) (parent._c.getRowCount()-1);
_i = (int) (0) ;
this.state = 81;
if (true) break;

case 81:
this.state = 22;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 9;
if (true) break;

case 82:
this.state = 81;
_i = ((int)(0 + _i + step15)) ;
if (true) break;

case 9:
this.state = 10;
parent._c.setPosition(_i);
// Reset before parsing so a row with an empty latitude is placed at 0.0 instead of keeping the
// previous row's value.
parent._latitudru = 0.0;
anywheresoftware.b4a.keywords.Common.LogImpl("375038746",parent._c.GetString("CAT_CL_CODIGO")+"      "+parent._c.GetString("CAT_CL_LAT"),0);
if (true) break;

case 10:
this.state = 15;
if (parent._c.GetString("CAT_CL_LAT").equals("") == false) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
// Text that is not a number makes Double.parseDouble throw NumberFormatException, which ends the
// sub.
parent._latitudru = (double)(Double.parseDouble(parent._c.GetString("CAT_CL_LAT")));
 if (true) break;

case 15:
this.state = 16;
parent._longitudru = 0.0;
if (true) break;

case 16:
this.state = 21;
if (parent._c.GetString("CAT_CL_LONG").equals("") == false) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
parent._longitudru = (double)(Double.parseDouble(parent._c.GetString("CAT_CL_LONG")));
 if (true) break;

case 21:
this.state = 82;
parent.mostCurrent._codigo = parent._c.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c.GetString("CAT_CL_NOMBRE");
// Hue 240 is blue in the map library; the client code is the marker title, which the info-window
// click later stores.
parent.mostCurrent._mark_azul = parent.mostCurrent._gmap.AddMarker2(parent._latitudru,parent._longitudru,parent.mostCurrent._codigo,(float) (240));
parent.mostCurrent._mark_azul.setSnippet(parent.mostCurrent._tienda);
if (true) break;

case 22:
this.state = 23;
if (true) break;

case 23:
this.state = 24;
// The cursor is closed whether or not rows were found.
parent._c.Close();
if (true) break;

case 24:
this.state = 29;
// _mark_azul holds only the last AddMarker2 result, so this adds one marker to _list_azul, not one
// per row.
if (parent.mostCurrent._mark_azul.IsInitialized()) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 29;
parent.mostCurrent._list_azul.Add((Object)(parent.mostCurrent._mark_azul.getObject()));
if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 57;
// Green markers are drawn when the green or the all flag is "1"; this branch reads both kmt_info
// and kmt_info2.
if (parent._verde.equals(BA.NumberToString(1)) || parent._todos.equals(BA.NumberToString(1))) { 
this.state = 32;
}else {
this.state = 42;
}if (true) break;

case 32:
this.state = 33;
parent._c2.IsInitialized();
// UNION merges the two tables and drops rows that are identical in all four columns.
parent._c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_NOMBRE,CAT_CL_LONG,CAT_CL_LAT from kmt_info where gestion = 2 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0  and CAT_CL_CODIGO <> 0 and CAT_CL_CODIGO <> 1 UNION select CAT_CL_CODIGO, CAT_CL_NOMBRE,CAT_CL_LONG,CAT_CL_LAT from kmt_info2 where gestion = 2 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0  and CAT_CL_CODIGO <> 0 and CAT_CL_CODIGO <> 1"));
anywheresoftware.b4a.keywords.Common.LogImpl("375038765","============== Resultados = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._c2.getRowCount()),0);
if (true) break;

case 33:
this.state = 40;
this.step35 = 1;
// Same loop shape as the blue group: limit is the row count minus one and _i starts at 0.
this.limit35 = (int) (parent._c2.getRowCount()-1);
_i = (int) (0) ;
this.state = 83;
if (true) break;

case 83:
this.state = 40;
if ((step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35)) this.state = 35;
if (true) break;

case 84:
this.state = 83;
_i = ((int)(0 + _i + step35)) ;
if (true) break;

case 35:
this.state = 36;
parent._c2.setPosition(_i);
if (true) break;

case 36:
this.state = 39;
// Longitude and latitude are checked with IsNumber. A row that fails is skipped and gets no marker.
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent._c2.GetString("CAT_CL_LONG"))==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.IsNumber(parent._c2.GetString("CAT_CL_LAT"))==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
// Reached only when both values passed IsNumber, so these parses cannot fail.
parent._longitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LONG")));
parent._latitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LAT")));
parent.mostCurrent._codigo = parent._c2.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c2.GetString("CAT_CL_NOMBRE");
// Hue 120 is green; no marker from this loop is added to _list_verde.
parent.mostCurrent._mark_verde = parent.mostCurrent._gmap.AddMarker2(parent._latitudru,parent._longitudru,parent.mostCurrent._codigo,(float) (120));
parent.mostCurrent._mark_verde.setSnippet(parent.mostCurrent._tienda);
if (true) break;

case 39:
this.state = 84;
if (true) break;

case 40:
this.state = 57;
// Closes the green cursor once all its rows have been visited.
parent._c2.Close();
if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 56;
if (parent._verde.equals(BA.NumberToString(1)) || parent._todos.equals(BA.NumberToString(1))) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
parent._c2.IsInitialized();
parent._c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_NOMBRE,CAT_CL_LONG,CAT_CL_LAT from kmt_info where gestion = 2 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0  and CAT_CL_CODIGO <> 0 and CAT_CL_CODIGO <> 1"));
anywheresoftware.b4a.keywords.Common.LogImpl("375038782","============== Resultados = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._c2.getRowCount()),0);
if (true) break;

case 46:
this.state = 49;
this.step51 = 1;
this.limit51 = (int) (parent._c2.getRowCount()-1);
_i = (int) (0) ;
this.state = 85;
if (true) break;

case 85:
this.state = 49;
if ((step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51)) this.state = 48;
if (true) break;

case 86:
this.state = 85;
_i = ((int)(0 + _i + step51)) ;
if (true) break;

case 48:
this.state = 86;
parent._c2.setPosition(_i);
parent._longitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LONG")));
parent._latitudru = (double)(Double.parseDouble(parent._c2.GetString("CAT_CL_LAT")));
parent.mostCurrent._codigo = parent._c2.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c2.GetString("CAT_CL_NOMBRE");
parent.mostCurrent._mark_verde = parent.mostCurrent._gmap.AddMarker2(parent._latitudru,parent._longitudru,parent.mostCurrent._codigo,(float) (120));
parent.mostCurrent._mark_verde.setSnippet(parent.mostCurrent._tienda);
if (true) break;

case 49:
this.state = 50;
parent._c2.Close();
if (true) break;

case 50:
this.state = 55;
if (parent.mostCurrent._mark_verde.IsInitialized()) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 55;
parent.mostCurrent._list_verde.Add((Object)(parent.mostCurrent._mark_verde.getObject()));
if (true) break;

case 55:
this.state = 56;
if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = 79;
// Red markers are drawn when the red or the all flag is "1".
if (parent._rojo.equals(BA.NumberToString(1)) || parent._todos.equals(BA.NumberToString(1))) { 
this.state = 59;
}else {
this.state = 65;
}if (true) break;

case 59:
this.state = 60;
parent._c3.IsInitialized();
// Same filter as the green query, but only kmt_info rows with gestion 3.
parent._c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_NOMBRE,CAT_CL_LONG,CAT_CL_LAT from kmt_info where gestion = 3 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0  and CAT_CL_CODIGO <> 0 and CAT_CL_CODIGO <> 1"));
anywheresoftware.b4a.keywords.Common.LogImpl("375038802","============== Resultados = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._c3.getRowCount()),0);
if (true) break;

case 60:
this.state = 63;
this.step68 = 1;
// Same loop shape: limit is the row count minus one and _i starts at 0.
this.limit68 = (int) (parent._c3.getRowCount()-1);
_i = (int) (0) ;
this.state = 87;
if (true) break;

case 87:
this.state = 63;
if ((step68 > 0 && _i <= limit68) || (step68 < 0 && _i >= limit68)) this.state = 62;
if (true) break;

case 88:
this.state = 87;
_i = ((int)(0 + _i + step68)) ;
if (true) break;

case 62:
this.state = 88;
parent._c3.setPosition(_i);
// Coordinates are read as doubles straight from the cursor, without the string checks used by the
// other groups.
parent._longitudru = parent._c3.GetDouble("CAT_CL_LONG");
parent._latitudru = parent._c3.GetDouble("CAT_CL_LAT");
parent.mostCurrent._codigo = parent._c3.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c3.GetString("CAT_CL_NOMBRE");
// Hue 0 is red in the map library.
parent.mostCurrent._mark_rojo = parent.mostCurrent._gmap.AddMarker2(parent._latitudru,parent._longitudru,parent.mostCurrent._codigo,(float) (0));
parent.mostCurrent._mark_rojo.setSnippet(parent.mostCurrent._tienda);
if (true) break;

case 63:
this.state = 79;
// Closes the red cursor once all its rows have been visited.
parent._c3.Close();
if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 78;
if (parent._rojo.equals(BA.NumberToString(1)) || parent._todos.equals(BA.NumberToString(1))) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 69;
parent._c3.IsInitialized();
parent._c3 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._skmt.ExecQuery("select CAT_CL_CODIGO, CAT_CL_NOMBRE,CAT_CL_LONG,CAT_CL_LAT from kmt_info where gestion = 3 and CAT_CL_LAT is not null and CAT_CL_LONG is not null and CAT_CL_LAT <> 0 and CAT_CL_LONG <> 0  and CAT_CL_CODIGO <> 0 and CAT_CL_CODIGO <> 1"));
anywheresoftware.b4a.keywords.Common.LogImpl("375038817","============== Resultados = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._c3.getRowCount()),0);
if (true) break;

case 69:
this.state = 72;
this.step82 = 1;
this.limit82 = (int) (parent._c3.getRowCount()-1);
_i = (int) (0) ;
this.state = 89;
if (true) break;

case 89:
this.state = 72;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 71;
if (true) break;

case 90:
this.state = 89;
_i = ((int)(0 + _i + step82)) ;
if (true) break;

case 71:
this.state = 90;
parent._c3.setPosition(_i);
parent._longitudru = parent._c3.GetDouble("CAT_CL_LONG");
parent._latitudru = parent._c3.GetDouble("CAT_CL_LAT");
parent.mostCurrent._codigo = parent._c3.GetString("CAT_CL_CODIGO");
parent.mostCurrent._tienda = parent._c3.GetString("CAT_CL_NOMBRE");
parent.mostCurrent._mark_rojo = parent.mostCurrent._gmap.AddMarker2(parent._latitudru,parent._longitudru,parent.mostCurrent._codigo,(float) (0));
parent.mostCurrent._mark_rojo.setSnippet(parent.mostCurrent._tienda);
if (true) break;

case 72:
this.state = 77;
if (parent.mostCurrent._mark_rojo.IsInitialized()) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 77;
parent.mostCurrent._list_rojo.Add((Object)(parent.mostCurrent._mark_rojo.getObject()));
if (true) break;

case 77:
this.state = 78;
parent._c3.Close();
if (true) break;

case 78:
this.state = 79;
if (true) break;

case 79:
this.state = -1;
_aa = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
// Zoom 15 on the last coordinates parsed: with red rows, the last red client; otherwise the last
// green or blue one, or 0.0 if no row was read since globals.
_aa.Initialize(parent._latitudru,parent._longitudru,(float) (15));
parent.mostCurrent._gmap.AnimateCamera(_aa.getObject());
// A new listener is created and attached on every draw, so its click reaches
// _oninfowindowclicklistener1_click for markers added in this pass.
parent.mostCurrent._oninfowindowclicklistener1 = new uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener();
parent.mostCurrent._oninfowindowclicklistener1.Initialize(parent.mostCurrent.activityBA,"OnInfoWindowClickListener1");
parent.mostCurrent._googlemapextra.SetOnInfoWindowClickListener(parent.mostCurrent._gmap.getObject(),parent.mostCurrent._oninfowindowclicklistener1.getObject());
if (true) break;
}
}
}
}
public static String  _oninfowindowclicklistener1_click(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
// CUENTAA is emptied first so it holds exactly one row, the tapped marker's title.
_skmt.ExecNonQuery("delete from CUENTAA");
// The marker title is the CAT_CL_CODIGO set in AddMarker2, so the stored value is the client code.
_skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_marker.getTitle())}));
// The activity is finished before the next page is shown, so going back does not return to this
// map.
mostCurrent._activity.Finish();
// Stores the subs result in the starter's _pre_viejo before the Cliente page opens.
mostCurrent._starter._pre_viejo = (float) (mostCurrent._subs._traetotalclientepreventaparacredito(mostCurrent.activityBA));
mostCurrent._b4xpages._showpage(mostCurrent.activityBA,"Cliente");
return "";
}
/**
 * Creates the process-wide GPS, permission, SQL and cursor objects; these live for the whole
 * process, unlike the per-instance fields set in _globals.
 */
public static String  _process_globals() throws Exception{
_gps = new anywheresoftware.b4a.gps.GPS();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_ruta = "";
_skmt = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c22 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
}
