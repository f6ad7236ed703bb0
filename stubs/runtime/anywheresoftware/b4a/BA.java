// Stand-in for the B4A core runtime class BA (events, subs, resumable subs, conversions).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.WeakHashMap;

import anywheresoftware.b4a.objects.B4AException;

/*
 * One BA per module instance. Activities and services make a process BA (context = the service, or the
 * application for an activity) and activities also an activity BA (context = the Activity, events go
 * through its process BA). Class instances (pages, helpers) get a BA whose eventsTarget is the instance.
 * Everything here runs on the main thread; events raised elsewhere are posted to BA.handler.
 */
public class BA {
    public static Application applicationContext;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static String packageName;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Context context;
    public final Object eventsTarget;
    public final String className;
    public HashMap<String, Method> htSubs;
    public BA processBA;
    public SharedProcessBA sharedProcessBA;
    public Activity activity;
    public Service service;
    /** The activity's layout (activity BAs; class BAs inherit their parent's). */
    public final BALayout vg;

    private boolean paused;

    private static volatile Exception lastException;
    private static final ArrayList<WeakReference<BA>> contextBAs = new ArrayList<WeakReference<BA>>();
    private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();
    private static final WeakHashMap<ResumableSub, Object[]> completedSubs = new WeakHashMap<ResumableSub, Object[]>();
    private static final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<Integer, IOnActivityResult>();
    private static int nextRequestCode = 1;
    private static boolean inErrorHandler;

    /** A class instance (page, helper): shares the parent's context, activity and layout. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent != null ? parent.context : applicationContext;
        this.activity = parent != null ? parent.activity : null;
        this.service = parent != null ? parent.service : null;
        this.vg = parent != null ? parent.vg : null;
        this.sharedProcessBA = parent != null && parent.sharedProcessBA != null ? parent.sharedProcessBA : new SharedProcessBA();
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
        this.processBA = this;
    }

    /** An activity or service module. processBA is null for the process BA itself. */
    public BA(Context ctx, BALayout vg, BA processBA, String pkg, String className) {
        Application app = (Application) ctx.getApplicationContext();
        if (applicationContext != app)
            resetForNewProcess();
        applicationContext = app;
        packageName = pkg;
        if (handler.getLooper() != Looper.getMainLooper())
            handler = new Handler(Looper.getMainLooper());
        this.context = ctx;
        this.vg = vg;
        this.eventsTarget = null;
        this.className = className;
        if (ctx instanceof Activity)
            this.activity = (Activity) ctx;
        if (ctx instanceof Service)
            this.service = (Service) ctx;
        if (processBA != null) {
            this.processBA = processBA;
            this.htSubs = processBA.htSubs;
            this.sharedProcessBA = processBA.sharedProcessBA;
        } else {
            this.processBA = this;
            this.htSubs = new HashMap<String, Method>();
            this.sharedProcessBA = new SharedProcessBA();
        }
        contextBAs.add(new WeakReference<BA>(this));
    }

    /** Forgets the runtime's process-wide state (waiters, queues, starter state); a new Application means a new process. */
    public static void resetForNewProcess() {
        contextBAs.clear();
        waiters.clear();
        completedSubs.clear();
        resultCallbacks.clear();
        lastException = null;
        inErrorHandler = false;
        handler = new Handler(Looper.getMainLooper());
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.reset();
        anywheresoftware.b4a.keywords.Common.resetState();
        Msgbox.reset();
    }

    // ---------------------------------------------------------------- events

    /** Activity BAs hand their events to their process BA; all other BAs handle their own. */
    private BA eventBA() {
        return processBA != null && processBA != this ? processBA : this;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(final Object sender, final boolean allowDuringPause, final String event,
                              final boolean throwErrorIfMissingSub, final Object... params) {
        if (event == null)
            return null;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                public void run() {
                    raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
                }
            });
            return null;
        }
        if (context != null && context.getApplicationContext() != applicationContext)
            return null; // a BA of a process that has ended (a reply arriving late) gets no more events
        BA target = eventBA();
        if (target != this)
            return target.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        String ev = event.toLowerCase(cul);
        Object[] args = params == null ? new Object[0] : params;
        Waiter w = takeWaiter(this, ev, sender);
        if (w != null) {
            w.ba.resumeSub(w.rs, args);
            return null;
        }
        if (!allowDuringPause && paused) {
            LogInfo("ignoring event: " + ev + " (" + className + " is paused)");
            return null;
        }
        Object previous = senderHolder.get();
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, args);
                if (r != SubDelegator.SubNotFound)
                    return r;
                senderHolder.set(sender);
            }
            Method m = htSubs == null ? null : htSubs.get(ev);
            if (m == null) {
                if (throwErrorIfMissingSub)
                    LogInfo("sub not found: " + ev + " in " + className);
                return null;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, coerceArgs(m, args));
        } catch (Throwable e) {
            reportError(e);
            return null;
        } finally {
            senderHolder.set(previous);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                                final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
        return null;
    }

    public boolean subExists(String sub) {
        return htSubs != null && sub != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    /** Every method named "_xxx" of the class (and its superclasses), keyed "xxx" in lower case. */
    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> map = new HashMap<String, Method>();
        for (Class<?> c = cls; c != null && c != Object.class && c != B4AClass.ImplB4AClass.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String name = m.getName();
                if (m.isSynthetic() || name.length() < 2 || name.charAt(0) != '_')
                    continue;
                String key = name.substring(1).toLowerCase(cul);
                if (map.containsKey(key))
                    continue;
                m.setAccessible(true);
                map.put(key, m);
            }
        }
        htSubs = map;
    }

    /** No runtime hooks are installed in this app. */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean b) {
        paused = b;
        if (!b)
            anywheresoftware.b4a.keywords.Common.flushWaitingCalls();
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public static Exception getLastException() {
        return lastException;
    }

    /** The BA that events for target go through: a BA itself, a class instance's ba, a module class's static processBA. */
    public static BA of(Object target) {
        if (target == null)
            return null;
        if (target instanceof BA)
            return (BA) target;
        if (target instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) target).ba;
        try {
            if (target instanceof Class) {
                Field f = ((Class<?>) target).getDeclaredField("processBA");
                f.setAccessible(true);
                return (BA) f.get(null);
            }
            Field f = target.getClass().getField("ba");
            return (BA) f.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- resumable subs

    public static abstract class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    private static final class Waiter {
        final String event;
        final BA ba;
        final ResumableSub rs;
        final Object senderFilter;

        Waiter(String event, BA ba, ResumableSub rs, Object senderFilter) {
            this.event = event;
            this.ba = ba;
            this.rs = rs;
            this.senderFilter = senderFilter;
        }
    }

    private static boolean senderMatches(Object filter, Object sender) {
        if (filter == null)
            return true;
        if (filter == sender)
            return true;
        Object f = AbsObjectWrapper.unwrap(filter), s = AbsObjectWrapper.unwrap(sender);
        return f != null && f == s;
    }

    private static Waiter takeWaiter(BA target, String event, Object sender) {
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
            Waiter w = it.next();
            if (w.ba.eventBA() == target && w.event.equals(event) && senderMatches(w.senderFilter, sender)) {
                it.remove();
                return w;
            }
        }
        return null;
    }

    /** Wait For: the next matching event raised on this BA resumes rs with the event's arguments instead of calling a sub. */
    public void waitFor(String event, final ResumableSub rs, Object senderFilter) {
        String ev = event.toLowerCase(cul);
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); )
            if (it.next().rs == rs)
                it.remove();
        Object f = AbsObjectWrapper.unwrap(senderFilter);
        if (ev.equals("complete") && f instanceof ResumableSub && completedSubs.containsKey(f)) {
            final Object[] result = completedSubs.remove(f);
            handler.post(new Runnable() {
                public void run() {
                    resumeSub(rs, result);
                }
            });
            return;
        }
        waiters.add(new Waiter(ev, this, rs, senderFilter));
    }

    /** Return from a resumable sub: (after the current message) resumes whoever waits for "complete" on it with [value]. */
    public static void completeResumableSub(final ResumableSub rs, final Object value) {
        handler.post(new Runnable() {
            public void run() {
                Object[] result = new Object[]{value};
                for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
                    Waiter w = it.next();
                    if (w.event.equals("complete") && w.senderFilter != null && senderMatches(w.senderFilter, rs)) {
                        it.remove();
                        w.ba.resumeSub(w.rs, result);
                        return;
                    }
                }
                completedSubs.put(rs, result);
            }
        });
    }

    /** Resumes rs on this BA; an exception escaping it goes to the app's error handling. */
    public void resumeSub(ResumableSub rs, Object[] result) {
        try {
            rs.resume(this, result);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    // ---------------------------------------------------------------- errors

    /**
     * An exception that escaped a sub: logged, stored as LastException, then given to the starter service's
     * Application_Error(B4AException, StackTrace). With no starter to take it, it is rethrown.
     */
    public static void reportError(Throwable e) {
        Throwable cause = e;
        while ((cause instanceof InvocationTargetException || cause instanceof UndeclaredThrowableException) && cause.getCause() != null)
            cause = cause.getCause();
        StringWriter sw = new StringWriter();
        cause.printStackTrace(new PrintWriter(sw));
        String trace = sw.toString();
        LogError("Error occurred: " + trace);
        Exception ex = cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
        lastException = ex;
        if (inErrorHandler) {
            LogError("(error inside Application_Error, not handled again)");
            return;
        }
        BA starter = starterBA();
        if (starter == null || !starter.subExists("application_error")) {
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new RuntimeException(cause);
        }
        inErrorHandler = true;
        try {
            B4AException be = new B4AException();
            be.setObject(ex);
            // The value the starter's Application_Error returns is ignored: in B4A, returning True
            // passes the exception on to the system's default handler, while this stub never
            // rethrows once that sub has run.
            starter.raiseEvent2(null, true, "application_error", false, be, trace);
        } finally {
            inErrorHandler = false;
        }
    }

    private static BA starterBA() {
        if (packageName == null)
            return null;
        try {
            return of(Class.forName(packageName + ".starter"));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- activities

    /** The activity currently showing for ba: its process's activity BA, else ba's own, else the newest live one. */
    public static Activity currentActivity(BA ba) {
        if (ba != null) {
            if (ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
                BA a = ba.sharedProcessBA.activityBA.get();
                if (a != null && a.activity != null && !a.activity.isFinishing())
                    return a.activity;
            }
            if (ba.activity != null && !ba.activity.isFinishing())
                return ba.activity;
        }
        for (int i = contextBAs.size() - 1; i >= 0; i--) {
            BA b = contextBAs.get(i).get();
            if (b != null && b.activity != null && !b.activity.isFinishing())
                return b.activity;
        }
        return null;
    }

    /** The activity and service BAs alive in this process (oldest first). */
    public static ArrayList<BA> liveContextBAs() {
        ArrayList<BA> list = new ArrayList<BA>();
        for (WeakReference<BA> r : contextBAs)
            if (r.get() != null)
                list.add(r.get());
        return list;
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent data);
    }

    /** Starts intent from the current activity; its result comes back through onActivityResult to callback. */
    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        Activity a = currentActivity(this);
        if (a == null)
            throw new RuntimeException("StartActivityForResult needs an activity.");
        int code = nextRequestCode++;
        resultCallbacks.put(code, callback);
        a.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult cb = resultCallbacks.remove(requestCode);
        if (cb != null)
            cb.ResultArrived(resultCode, data);
    }

    // ---------------------------------------------------------------- nested types

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    // ---------------------------------------------------------------- arguments

    private static Object[] coerceArgs(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length != args.length)
            throw new IllegalArgumentException("Sub " + m.getName() + " expects " + types.length + " argument(s), the event has " + args.length);
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            out[i] = coerce(types[i], args[i]);
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object coerce(Class<?> t, Object a) {
        if (a == null) {
            if (!t.isPrimitive())
                return null;
            if (t == boolean.class)
                return false;
            if (t == char.class)
                return (char) 0;
            a = 0;
        }
        if (t.isInstance(a))
            return a;
        if (AbsObjectWrapper.class.isAssignableFrom(t)) {
            try {
                AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                w.setObject(AbsObjectWrapper.unwrap(a));
                return w;
            } catch (Exception e) {
                return a;
            }
        }
        if (a instanceof AbsObjectWrapper) {
            Object raw = AbsObjectWrapper.unwrap(a);
            if (raw == null ? !t.isPrimitive() : t.isInstance(raw))
                return raw;
        }
        if (t == String.class)
            return ObjectToString(a);
        if (t == boolean.class || t == Boolean.class)
            return ObjectToBoolean(a);
        if (t == int.class || t == Integer.class)
            return (int) ObjectToNumber(a);
        if (t == long.class || t == Long.class)
            return a instanceof Number ? ((Number) a).longValue() : (long) ObjectToNumber(a);
        if (t == double.class || t == Double.class)
            return ObjectToNumber(a);
        if (t == float.class || t == Float.class)
            return (float) ObjectToNumber(a);
        if (t == short.class || t == Short.class)
            return (short) ObjectToNumber(a);
        if (t == byte.class || t == Byte.class)
            return (byte) ObjectToNumber(a);
        if (t == char.class || t == Character.class)
            return a instanceof Number ? (char) ((Number) a).intValue() : String.valueOf(a).charAt(0);
        return a;
    }

    // ---------------------------------------------------------------- conversions

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return Double.toString(value);
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return new java.math.BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value))
            return Float.toString(value);
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return new java.math.BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(Number value) {
        if (value instanceof Double || value instanceof Float || value instanceof java.math.BigDecimal)
            return NumberToString(value.doubleValue());
        return String.valueOf(value.longValue());
    }

    public static String ObjectToString(Object o) {
        if (o == null)
            return "null";
        if (o instanceof String)
            return (String) o;
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        o = AbsObjectWrapper.unwrap(o);
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Boolean)
            throw new NumberFormatException("Boolean is not a number: " + o);
        if (o == null)
            throw new NumberFormatException("null is not a number");
        return Double.parseDouble(o.toString().trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        o = AbsObjectWrapper.unwrap(o);
        if (o instanceof Boolean)
            return (Boolean) o;
        // Any string other than "true" (case-insensitive, per Java's Boolean.parseBoolean) gives
        // false here, whereas B4A's own parsing throws for text that is neither "true" nor
        // "false".
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    /** Select Case: the index of the first value equal to test (numbers by value, other objects by equals), or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            } else if (test != null && v != null && (test instanceof Number || v instanceof Number)
                    && ObjectToString(test).equals(ObjectToString(v))) {
                return i;
            }
        }
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == s2 || (s1 != null && s1.equalsIgnoreCase(s2));
    }

    /** A type's public fields as "[name=value, ...]" (B4A's ToString of a user type). */
    public static String TypeToString(Object o, boolean includeObjectName) {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
                continue;
            try {
                f.setAccessible(true);
                if (!first)
                    sb.append(", ");
                first = false;
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (Exception e) {
                // field not readable: left out
            }
        }
        sb.append(']');
        return includeObjectName ? o.getClass().getSimpleName() + sb : sb.toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    /** The app never runs in the B4A debugger's shell mode. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // ---------------------------------------------------------------- logs

    public static void LogInfo(String msg) {
        android.util.Log.i("B4A", msg);
        // Besides the logcat line under the B4A tag that B4A writes, this stub also prints the
        // message to standard output and appends it to the Phone.LogCat buffer.
        System.out.println(msg);
        anywheresoftware.b4a.phone.Phone.LogCat.append(msg);
    }

    public static void Log(String msg) {
        LogInfo(msg);
    }

    public static void LogError(String msg) {
        android.util.Log.e("B4A", msg);
        System.err.println(msg);
        anywheresoftware.b4a.phone.Phone.LogCat.append(msg);
    }
}
