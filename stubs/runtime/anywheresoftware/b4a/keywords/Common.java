// Stand-in for the B4A keywords class Common (the language keywords: dialogs, CallSub, Sleep/Wait For, services, formatting).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4AException;

/*
 * Every member is static: generated code reaches it both as Common.X and through a null `__c` field.
 * CallSubDelayed to a service or activity module that is not running starts it (startService /
 * startActivity) and delivers the call once it runs (service created and started, activity resumed).
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1f;

    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = null;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final anywheresoftware.b4a.keywords.Regex Regex = null;
    public static final anywheresoftware.b4a.keywords.Bit Bit = null;
    public static final anywheresoftware.b4a.keywords.B4AApplication Application = null;
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;

    private static final Random random = new Random();
    private static ProgressDialog progressDialog;
    private static final ArrayList<DelayedCall> waitingCalls = new ArrayList<DelayedCall>();

    /** The value a resumable sub returns: its caller waits for "complete" with this wrapper as sender. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void resetState() {
        waitingCalls.clear();
        progressDialog = null;
    }

    // ---------------------------------------------------------------- resumable subs

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                ba.resumeSub(rs, null);
            }
        }, Math.max(0, milliseconds));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.waitFor(event, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object returnValue) {
        BA.completeResumableSub(rs, returnValue);
    }

    // ---------------------------------------------------------------- subs of other modules

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static boolean SubExists(BA ba, Object target, String sub) {
        BA t = BA.of(target);
        return t != null && t.subExists(sub);
    }

    public static Object CallSubNew(BA ba, Object target, String sub) {
        return callSubNow(target, sub, new Object[0]);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
        return callSubNow(target, sub, new Object[]{arg});
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        return callSubNow(target, sub, new Object[]{arg1, arg2});
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) {
        callSubDelayed(ba, target, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        callSubDelayed(ba, target, sub, new Object[]{arg});
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, target, sub, new Object[]{arg1, arg2});
    }

    private static boolean isComponent(Object target) {
        return target instanceof Class && (Service.class.isAssignableFrom((Class<?>) target)
                || Activity.class.isAssignableFrom((Class<?>) target));
    }

    private static Object callSubNow(Object target, String sub, Object[] args) {
        BA t = BA.of(target);
        if (t == null) {
            BA.LogInfo("CallSub: " + sub + " not called, its module is not available: " + target);
            return null;
        }
        boolean activity = target instanceof Class && Activity.class.isAssignableFrom((Class<?>) target);
        return t.raiseEvent2(null, !activity, sub.toLowerCase(BA.cul), false, args);
    }

    /** A module class is ready when its BA exists; a service also when it runs and its Service_Start ran, an activity when it is resumed. */
    private static boolean isReady(Object target) {
        BA t = BA.of(target);
        if (t == null)
            return false;
        if (!isComponent(target))
            return true;
        Class<?> c = (Class<?>) target;
        try {
            Field f = c.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            if (f.get(null) == null)
                return false;
        } catch (Exception e) {
            // no mostCurrent field: the BA is all there is to check
        }
        if (Activity.class.isAssignableFrom(c))
            return !t.isActivityPaused();
        return anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.hasStarted(t);
    }

    private static final class DelayedCall {
        final BA ba;
        final Object target;
        final String sub;
        final Object[] args;

        DelayedCall(BA ba, Object target, String sub, Object[] args) {
            this.ba = ba;
            this.target = target;
            this.sub = sub;
            this.args = args;
        }
    }

    private static void callSubDelayed(BA ba, Object target, String sub, Object[] args) {
        final DelayedCall call = new DelayedCall(ba, target, sub, args);
        BA.handler.post(new Runnable() {
            public void run() {
                deliver(call);
            }
        });
    }

    private static void deliver(DelayedCall call) {
        if (isReady(call.target)) {
            callSubNow(call.target, call.sub, call.args);
            return;
        }
        if (!isComponent(call.target)) {
            BA.LogInfo("CallSubDelayed: " + call.sub + " not called, its module is not available: " + call.target);
            return;
        }
        boolean starting = false;
        for (DelayedCall w : waitingCalls)
            if (w.target == call.target)
                starting = true;
        waitingCalls.add(call);
        if (!starting) {
            if (Service.class.isAssignableFrom((Class<?>) call.target))
                StartService(call.ba, call.target);
            else
                StartActivity(call.ba, call.target);
        }
    }

    /** Delivers (on the next message) the delayed calls whose module is now running. */
    public static void flushWaitingCalls() {
        if (waitingCalls.isEmpty())
            return;
        BA.handler.post(new Runnable() {
            public void run() {
                ArrayList<DelayedCall> ready = new ArrayList<DelayedCall>();
                for (Iterator<DelayedCall> it = waitingCalls.iterator(); it.hasNext(); ) {
                    DelayedCall w = it.next();
                    if (isReady(w.target)) {
                        it.remove();
                        ready.add(w);
                    }
                }
                for (DelayedCall w : ready)
                    callSubNow(w.target, w.sub, w.args);
            }
        });
    }

    // ---------------------------------------------------------------- activities and services

    private static Context ctx() {
        return BA.applicationContext;
    }

    private static Class<?> moduleClass(Object o) {
        if (o instanceof Class)
            return (Class<?>) o;
        if (o instanceof String) {
            try {
                return Class.forName(BA.packageName + "." + ((String) o).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Module not found: " + o, e);
            }
        }
        throw new IllegalArgumentException("Not a module: " + o);
    }

    /** Starts an activity module (its Class or name) or an Intent (raw or IntentWrapper). */
    public static void StartActivity(BA ba, Object activity) {
        Object raw = AbsObjectWrapper.unwrap(activity);
        Intent i = raw instanceof Intent ? (Intent) raw : new Intent(ctx(), moduleClass(raw));
        Activity current = BA.currentActivity(ba);
        if (current != null) {
            current.startActivity(i);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx().startActivity(i);
        }
    }

    public static void StartService(BA ba, Object service) {
        Intent i = new Intent(ctx(), moduleClass(AbsObjectWrapper.unwrap(service)));
        try {
            ctx().startService(i);
        } catch (IllegalStateException e) {
            if (android.os.Build.VERSION.SDK_INT >= 26)
                ctx().startForegroundService(i);
            else
                throw e;
        }
    }

    /** Schedules a start of the service at the given time through AlarmManager (one alarm per service). */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        Class<?> c = moduleClass(AbsObjectWrapper.unwrap(service));
        PendingIntent pi = PendingIntent.getService(ctx(), c.getName().hashCode(), new Intent(ctx(), c),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE);
        am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }

    public static void StopService(BA ba, Object service) {
        ctx().stopService(new Intent(ctx(), moduleClass(AbsObjectWrapper.unwrap(service))));
    }

    /** Finishes the activities, stops the services and ends the process (Process.killProcess; the JVM itself is left alone). */
    public static void ExitApplication() {
        ProgressDialogHide();
        for (BA b : BA.liveContextBAs()) {
            if (b.activity != null && !b.activity.isFinishing())
                b.activity.finish();
            if (b.service != null)
                ctx().stopService(new Intent(ctx(), b.service.getClass()));
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---------------------------------------------------------------- dialogs and toasts

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        anywheresoftware.b4a.Msgbox.showModal(ba, message, title, "OK", "", "", null);
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) {
        return anywheresoftware.b4a.Msgbox.showModal(ba, message, title, positive, cancel, negative, icon);
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return anywheresoftware.b4a.Msgbox.showAsync(ba, message, title, "OK", "", "", null, true);
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper icon, BA ba,
                                      boolean cancelable) {
        return anywheresoftware.b4a.Msgbox.showAsync(ba, message, title, positive, cancel, negative,
                (Bitmap) AbsObjectWrapper.unwrap(icon), cancelable);
    }

    public static void ToastMessageShow(final CharSequence message, final boolean longDuration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BA.handler.post(new Runnable() {
                public void run() {
                    ToastMessageShow(message, longDuration);
                }
            });
            return;
        }
        Toast.makeText(ctx(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Activity a = BA.currentActivity(ba);
        if (a == null) {
            BA.LogInfo("ProgressDialogShow: no activity to show it on");
            return;
        }
        ProgressDialog pd = new ProgressDialog(a);
        pd.setMessage(text);
        pd.setIndeterminate(true);
        pd.setCancelable(true);
        pd.show();
        progressDialog = pd;
        anywheresoftware.b4a.Msgbox.remember(pd);
    }

    public static void ProgressDialogHide() {
        ProgressDialog pd = progressDialog;
        progressDialog = null;
        if (pd != null && pd.isShowing()) {
            try {
                pd.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity is already gone
            }
        }
    }

    // ---------------------------------------------------------------- logs and errors

    public static void LogImpl(String logId, String message, int color) {
        BA.LogInfo(message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(BA.getLastException());
        return e;
    }

    // ---------------------------------------------------------------- collections

    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
        return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),
                new ArrayList<Object>(Arrays.asList(array)));
    }

    /** A map from {key1, value1, key2, value2, ...}. */
    public static anywheresoftware.b4a.objects.collections.Map createMap(Object[] keysAndValues) {
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- numbers and strings

    public static boolean Not(boolean value) {
        return !value;
    }

    public static boolean IsNumber(String text) {
        return text != null && text.matches("\\s*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?\\s*");
    }

    public static long Round(double number) {
        return Math.round(number);
    }

    public static double Round2(double number, int decimalPlaces) {
        double shift = Math.pow(10, decimalPlaces);
        return Math.round(number * shift) / shift;
    }

    public static double Floor(double number) {
        return Math.floor(number);
    }

    public static double Max(double n1, double n2) {
        return Math.max(n1, n2);
    }

    public static double Min(double n1, double n2) {
        return Math.min(n1, n2);
    }

    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static char Chr(int unicodeValue) {
        return (char) unicodeValue;
    }

    public static String BytesToString(byte[] data, int startOffset, int length, String charset) {
        return new String(data, startOffset, length, java.nio.charset.Charset.forName(charset));
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
                                       boolean groupingUsed) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    /** Smart string literal formatting: "" gives the value as text, "I.F" is NumberFormat(value, I, F). */
    public static String SmartStringFormatter(String format, Object value) {
        if (format == null || format.length() == 0)
            return BA.ObjectToString(value);
        if (format.matches("\\d+\\.\\d+")) {
            int dot = format.indexOf('.');
            return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(format.substring(0, dot)),
                    Integer.parseInt(format.substring(dot + 1)));
        }
        // B4A's own smart string formatter also accepts the date, time, datetime and xml formats,
        // but this stub throws for those and for any other format that is not "I.F".
        throw new IllegalArgumentException("Unknown smart string format: " + format);
    }

    // ---------------------------------------------------------------- sizes

    public static int DipToCurrent(int length) {
        return Math.round(length * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100f * screenSize(ba, true));
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100f * screenSize(ba, false));
    }

    /** The activity layout's width or height, else the display's. */
    private static int screenSize(BA ba, boolean width) {
        BA a = ba;
        if (ba != null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
            a = ba.sharedProcessBA.activityBA.get();
        if (a != null && a.vg != null) {
            int s = width ? a.vg.getWidth() : a.vg.getHeight();
            if (s > 0)
                return s;
        }
        android.util.DisplayMetrics dm = ctx().getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }

    // ---------------------------------------------------------------- bitmaps

    /** Reads a bitmap from a folder, or from the assets when dir is File.DirAssets ("AssetsDir"). */
    public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
        try {
            InputStream in;
            if ("AssetsDir".equals(dir)) {
                try {
                    in = ctx().getAssets().open(fileName);
                } catch (IOException e) {
                    in = ctx().getAssets().open(fileName.toLowerCase(BA.cul));
                }
            } else {
                in = new FileInputStream(new java.io.File(dir, fileName));
            }
            try {
                Bitmap b = BitmapFactory.decodeStream(in);
                if (b == null)
                    throw new IOException("Error loading bitmap: " + fileName);
                return AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), b);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
