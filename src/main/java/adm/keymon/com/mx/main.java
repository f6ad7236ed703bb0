/*
 * Glue between Android's activity callbacks and the app's event subs. onCreate creates or reuses
 * the process-wide processBA, sets a BALayout as content and posts WaitForLayout. Once the layout
 * has a non-zero width, afterFirstLayout creates the activity BA, runs the globals and raises
 * activity_create and then activity_resume. After that, each callback is passed to
 * processBA.runHook and, where a sub exists, raised as an event that the _activity_* subs at the
 * end forward. The static fields mostCurrent, afterFirstLayout, isFirst and previousOne are shared
 * by instances and the Runnables, and several paths return early once this is no longer
 * mostCurrent.
 */
package adm.keymon.com.mx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The launcher activity. It only hosts the B4XPages: Activity_Create makes the pages manager, which
 * creates b4xmainpage as "MainPage", and the activity events are handed to the manager.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance events go to. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. WaitForLayout, afterFirstLayout and ResumeMessage check it so a stale
	 * instance does nothing.
	 */
	public static main mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout first succeeds; a queued WaitForLayout that
	 * then finds it true stops, so the creation path runs once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as FirstTime to activity_create and then cleared; only a new processBA sets it true
	 * again.
	 */
	static boolean isFirst = true;
    /**
     * Together with processGlobalsApp, records whether initializeProcessGlobals has already run
     * for the current application context.
     */
    private static boolean processGlobalsRun = false;
    private static Object processGlobalsApp;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * An instance that paused without finishing; a later onCreate that reuses processBA finishes
     * it, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Cached subExists answers for the key subs; null means not looked up yet, and they are filled
     * on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public static boolean _actionbarhomeclicked = false;
public b4a.example.dateutils _dateutils = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        mostCurrent = this;
        // processBA lives for the whole process, so it is created only on the first onCreate (a new
        // Application is a new process). Later creations instead finish a previous instance still
        // held in previousOne.
        if (processBA == null || processBA.context != this.getApplicationContext()) {
            isFirst = true;
            processBA = new BA(this.getApplicationContext(), null, null, "adm.keymon.com.mx", "adm.keymon.com.mx.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout, so no resume work runs before the
        // layout has a size.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView, which follows.
        if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
// The previous activity BA is dropped here; afterFirstLayout sets the new one.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted only when the starter service is already running. Otherwise
        // the starter helper runs it once the starter service has started.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is copied into the layout params so the pages get a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: _activity_create reads mostCurrent.activityBA and layout, so the activity
	 * BA and the globals must exist before activity_create is raised.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "adm.keymon.com.mx", "adm.keymon.com.mx.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent can change while activity_create runs (onPause clears it), so it is checked
		// again before Resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu makes Android call onCreateOptionsMenu again, so items added
        // through addMenuItem during activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
                    try {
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
            // The home button is enabled only when the activity_actionbarhomeclick sub exists. The
            // ActionBar is reached by reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true builds the menu itself, and menuItems are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// Each click raises "<eventname>_click", lower-cased with BA.cul, with the item's
			// title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar's home button, which the code in onCreateOptionsMenu
    // enables.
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
		return main.class;
	}
    /**
     * Back on SDK 18 or later is posted and reported as handled at once, so activity_keypress runs
     * after onKeyDown returns. Any other key runs the event directly, and a false result falls
     * through to super.onKeyDown.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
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
			// A null or true result consumes the key; false passes it to super.onKeyUp.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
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
		/**
		 * activity_keypress returning null or true consumes the key. False on Back finishes this
		 * activity. False on any other key returns false, so onKeyDownHandler lets Android handle
		 * it.
		 */
		public boolean runDirectly(int keyCode) {
 			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false,
                       "activity_keypress", false, keyCode);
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
        // _activity is null when afterFirstLayout never ran for this instance, so there is nothing
        // to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so that a later onCreate can
        // finish it.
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
        	// Resume is raised after onResume returns, and ResumeMessage raises it only if this
        	// instance is still mostCurrent by then.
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
			// A weak reference is held, and a mismatch means another instance took over or this
			// one paused before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results of activities started with BA.startActivityForResult (the file picker of
		// filehandler, the all-files settings of manageexternalstorage) go back to their callbacks.
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook gets only requestCode and resultCode, not the data Intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
            
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
for (int i = 0;i < permissions.length;i++) {
    // 0 is Android's PERMISSION_GRANTED. Any other code is reported as not granted. The pages ask
    // through RuntimePermissions.CheckAndRequest, which raises B4XPage_PermissionResult and
    // Activity_PermissionResult on the page that asked, so nothing is raised on this activity.
    anywheresoftware.b4a.objects.RuntimePermissions.onPermissionResult(permissions[i], grantResults[i] == 0);
}
}

/**
 * Runs _process_globals of every module once per process. The services and the other activity call
 * it by reflection before their own start, so it does not depend on this activity having run.
 */
public static void initializeProcessGlobals() {
    // A new Application is a new process (as under Robolectric, one per test), so they run again.
    if (main.processGlobalsRun == false || processGlobalsApp != BA.applicationContext) {
        // The flags are set before the subs run, so a call made while they run does nothing. Any
        // exception is rethrown unchecked.
        main.processGlobalsRun = true;
        processGlobalsApp = BA.applicationContext;
        try {
            // main's own process globals come first, then the modules in the order listed.
            main._process_globals();
            starter._process_globals();
            subs._process_globals();
            tracker._process_globals();
            appupdater._process_globals();
            mapa_rutas._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

public static String  _process_globals() throws Exception{
// True only while the action bar's home button is being handled, as the B4XPages template has it.
_actionbarhomeclicked = false;
return "";
}
public static String  _globals() throws Exception{
return "";
}
/**
 * Creates the pages manager on this activity. The manager creates b4xmainpage as "MainPage" and
 * shows it, which raises its B4XPage_Created and B4XPage_Appear.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
b4xpagesmanager _pm = null;
_pm = new b4xpagesmanager();
// The manager gets this activity's BA and the BALayout that afterFirstLayout measured.
_pm._initialize(mostCurrent.activityBA, mostCurrent.layout);
return "";
}
// The activity events below only hand over to the pages manager.
public static String  _activity_actionbarhomeclick() throws Exception{
// The flag stays true only while the manager handles the click and is reset afterwards.
_actionbarhomeclicked = true;
b4xpages._getmanager(processBA)._activity_actionbarhomeclick();
_actionbarhomeclicked = false;
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The manager's answer becomes the keypress result that runDirectly uses to decide whether Back
// finishes the activity.
return b4xpages._getmanager(processBA)._activity_keypress(_keycode);
}
public static String  _activity_resume() throws Exception{
b4xpages._getmanager(processBA)._activity_resume();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The UserClosed flag from onPause is passed on unchanged.
b4xpages._getmanager(processBA)._activity_pause(_userclosed);
return "";
}
}
