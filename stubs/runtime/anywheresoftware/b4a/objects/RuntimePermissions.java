// Stand-in for the B4A RuntimePermissions library (checks and requests dangerous permissions).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class RuntimePermissions {
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    private static final int REQUEST_CODE = 12345;

    /** Requests sent to an activity and not answered yet: the BA to tell, the permission, the activity asked. */
    private static final ArrayList<Object[]> pending = new ArrayList<>();

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When granted, raises B4XPage_PermissionResult and Activity_PermissionResult (permission, true) on
     * ba soon after. Otherwise asks through ba's activity; the answer comes back through
     * {@link #onPermissionResult}, which the activity's onRequestPermissionsResult calls.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            raiseResult(ba, permission, true);
            return;
        }
        Activity act = activityOf(ba);
        if (act == null || act.isFinishing()) {
            BA.LogInfo("RuntimePermissions: no activity to ask for " + permission);
            raiseResult(ba, permission, false);
            return;
        }
        synchronized (pending) {
            pending.add(new Object[]{ba, permission, new WeakReference<Activity>(act)});
        }
        act.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    private static Activity activityOf(BA ba) {
        if (ba.activity != null) return ba.activity;
        if (ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
            BA a = ba.sharedProcessBA.activityBA.get();
            if (a != null && a.activity != null) return a.activity;
        }
        if (ba.processBA != null && ba.processBA != ba) return activityOf(ba.processBA);
        return null;
    }

    /**
     * Delivers an activity's answer to every request for that permission still waiting (requests made
     * through activities that are gone since are dropped: their answer can no longer come).
     */
    @SuppressWarnings("unchecked")
    public static void onPermissionResult(String permission, boolean granted) {
        ArrayList<BA> targets = new ArrayList<>();
        synchronized (pending) {
            for (Iterator<Object[]> it = pending.iterator(); it.hasNext(); ) {
                Object[] p = it.next();
                Activity a = ((WeakReference<Activity>) p[2]).get();
                boolean gone = a == null || a.isDestroyed();
                if (p[1].equals(permission) || gone) {
                    if (!gone) targets.add((BA) p[0]);
                    it.remove();
                }
            }
        }
        for (BA ba : targets) raiseResult(ba, permission, granted);
    }

    private static void raiseResult(BA ba, String permission, boolean granted) {
        ba.raiseEventFromUI(null, "b4xpage_permissionresult", permission, granted);
        ba.raiseEventFromUI(null, "activity_permissionresult", permission, granted);
    }

    /** A folder of the app on the external storage that needs no permission (created when missing). */
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File base = BA.applicationContext.getExternalFilesDir(null);
        if (base == null) base = BA.applicationContext.getFilesDir();
        java.io.File f = subFolder == null || subFolder.length() == 0 ? base : new java.io.File(base, subFolder);
        f.mkdirs();
        return f.toString();
    }
}
