package adm.keymon.com.mx;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The "all files access" permission of Android 11 and later. GetPermission opens the system
 * setting for this app; when the user comes back with the access granted, the event
 * <EventName>_StorageAvailable is raised on the callback.
 */
public class manageexternalstorage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.manageexternalstorage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mcallback = null;
public String _meventname = "";
public String  _class_globals() throws Exception{
_mcallback = new Object();
_meventname = "";
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname.toLowerCase(BA.cul);
return "";
}
/**
 * Below Android 11 there is no such permission, so access counts as granted.
 */
public boolean  _haspermission() throws Exception{
if (Build.VERSION.SDK_INT < 30) {
return true;
}
android.app.AppOpsManager ops = (android.app.AppOpsManager) BA.applicationContext.getSystemService(android.content.Context.APP_OPS_SERVICE);
return ops.unsafeCheckOpNoThrow(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), BA.applicationContext.getPackageName()) == android.app.AppOpsManager.MODE_ALLOWED;
}
public String  _getpermission() throws Exception{
Intent _in = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + BA.applicationContext.getPackageName()));
ba.startActivityForResult(new BA.IOnActivityResult() {
public void ResultArrived(int resultCode, Intent data) {
try {
// The settings screen gives no answer of its own, so the permission is read again.
if (_haspermission()) {
BA.of(_mcallback).raiseEventFromUI(manageexternalstorage.this, _meventname + "_storageavailable");
} else {
BA.LogInfo("ManageExternalStorage: all files access was not granted");
}
} catch (Exception e) {
ba.setLastException(e);
BA.LogError("ManageExternalStorage: " + e);
}
}
}, _in);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
