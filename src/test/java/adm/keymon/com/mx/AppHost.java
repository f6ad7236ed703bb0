package adm.keymon.com.mx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ListViewWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the host's part for the app under Robolectric: starts it from the launcher activity as Android
 * would, creates and starts the services and activities the app asks for, runs the main looper, and
 * carries out a person's actions (type, click, answer a dialog, back, GPS fix, time passing).
 */
public class AppHost {
    static final String PKG = "adm.keymon.com.mx";
    private static Map<Field, Object> staticSnapshot;
    /** The server stand-in, started afresh (new database) by start(). */
    public static dbserver.DbServer server;

    public final Application app = RuntimeEnvironment.getApplication();
    public final Map<Class<?>, ServiceController<?>> services = new LinkedHashMap<>();
    public final List<ActivityController<?>> activities = new ArrayList<>();
    /** Intents for other apps (e-mail, viewer, installer, settings), in the order they were started. */
    public final List<Intent> otherIntents = new ArrayList<>();
    public final List<String> toasts = new ArrayList<>();
    private int startId;
    /** The host of the run that launch() is starting, before it returns (the launcher runs lines in its boxes). */
    static volatile AppHost launching;
    /** Answers the start's "AJUSTAR FECHA" once the server replied; ends when it has, or has given up. */
    volatile Thread dateAnswer;

    /** Starts the app as the launcher does, with the permissions a person grants, and lets it settle. */
    public static AppHost start() throws Exception {
        if (server != null)
            server.stop();
        server = dbserver.DbServer.start("dbserver.example", 1781);
        // The tests' figures are a Wednesday's, whatever the day they run: route 501 visits three clients.
        try (java.sql.Connection c = server.connection()) {
            c.createStatement().execute("CREATE OR REPLACE VIEW DIA_HOY AS SELECT 'MIERCOLES' AS DIA");
        }
        return launch();
    }

    /** Starts the app as the launcher does, against whatever server is running. */
    public static AppHost launch() {
        restoreStatics();
        AppHost h = launching = new AppHost();
        shadowOf(h.app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.POST_NOTIFICATIONS", "android.permission.BLUETOOTH_CONNECT");
        android.app.AppOpsManager ops = (android.app.AppOpsManager) h.app.getSystemService(android.content.Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                PKG, android.app.AppOpsManager.MODE_ALLOWED);
        LocationManager lm = (LocationManager) h.app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<main> c = Robolectric.buildActivity(main.class);
        h.activities.add(c);
        // On a new install the login page asks the server for the date behind a modal "AJUSTAR FECHA".
        h.dateAnswer = h.answerOnceReplied("AJUSTAR FECHA", "OK");
        c.setup();
        h.settle();
        return h;
    }

    /** The app's classes keep process state in static fields; a new run starts from their first values. */
    private static void restoreStatics() {
        try {
            if (staticSnapshot == null) {
                staticSnapshot = new HashMap<>();
                String self = main.class.getName().replace('.', '/') + ".class";
                String url = main.class.getClassLoader().getResource(self).toURI().getPath();
                File root = new File(url.substring(0, url.length() - self.length()));
                List<String> names = new ArrayList<>();
                listClasses(root, "", names);
                for (String n : names) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(n, true, main.class.getClassLoader());
                    } catch (Throwable e) {
                        continue;
                    }
                    for (Field f : cls.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic())
                            continue;
                        try {
                            f.setAccessible(true);
                            staticSnapshot.put(f, f.get(null));
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } else {
                for (Map.Entry<Field, Object> e : staticSnapshot.entrySet())
                    e.getKey().set(null, e.getValue());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void listClasses(File dir, String prefix, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory())
                listClasses(f, prefix + f.getName() + ".", out);
            else if (f.getName().endsWith(".class") && !f.getName().startsWith("R$") && !f.getName().equals("R.class"))
                out.add(prefix + f.getName().substring(0, f.getName().length() - 6));
        }
    }

    /** Runs everything that is due now, and plays Android's part for started services and activities. */
    public void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!pumpIntents())
                break;
        }
        collectToasts();
    }

    /** Lets time pass on the app's clock, in small steps. */
    public void advance(Duration d) {
        long left = d.toMillis();
        while (left > 0) {
            long step = Math.min(100, left);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            left -= step;
            settle();
        }
    }

    /** Waits (real time) until the condition holds, running the looper, e.g. for a server reply. */
    public void waitFor(java.util.function.BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            settle();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean pumpIntents() {
        boolean any = false;
        Intent in;
        while ((in = shadowOf(app).getNextStartedService()) != null) {
            any = true;
            Class<?> cls = ownClass(in);
            if (cls == null || !Service.class.isAssignableFrom(cls)) {
                otherIntents.add(in);
                continue;
            }
            ServiceController sc = services.get(cls);
            if (sc == null) {
                sc = Robolectric.buildService((Class) cls, in).create();
                services.put(cls, sc);
            }
            sc.withIntent(in).startCommand(0, ++startId);
        }
        while ((in = shadowOf(app).getNextStoppedService()) != null) {
            any = true;
            ServiceController<?> sc = services.remove(ownClass(in));
            if (sc != null)
                sc.destroy();
        }
        while ((in = shadowOf(app).getNextStartedActivity()) != null) {
            any = true;
            Class<?> cls = ownClass(in);
            if (cls == null || !Activity.class.isAssignableFrom(cls)) {
                otherIntents.add(in);
                continue;
            }
            ActivityController ac = Robolectric.buildActivity((Class) cls, in);
            activities.add(ac);
            ac.setup();
        }
        return any;
    }

    private Class<?> ownClass(Intent in) {
        ComponentName cn = in.getComponent();
        if (cn == null || !cn.getPackageName().equals(PKG))
            return null;
        try {
            return Class.forName(cn.getClassName(), false, main.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void collectToasts() {
        List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
        for (int i = toasts.size(); i < shown.size(); i++) {
            try {
                Object sh = org.robolectric.shadow.api.Shadow.extract(shown.get(i));
                Field f = sh.getClass().getDeclaredField("text");
                f.setAccessible(true);
                toasts.add(String.valueOf(f.get(sh)));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity on top: the newest one that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed())
                return a;
        }
        return activities.get(0).get();
    }

    public b4xmainpage mainPage() {
        return b4xpages._mainpage(main.processBA);
    }

    // ---- finding views -------------------------------------------------------------------------

    /** Every shown view of the top activity and of a shown dialog, depth first. */
    public List<View> shownViews() {
        List<View> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        Dialog d = shownDialog();
        if (d != null)
            collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof AdapterView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The layout name a view was created under, or null. */
    public static String nameOf(View v) {
        return anywheresoftware.b4a.objects.LayoutBuilder.names.get(v);
    }

    /** A shown view by its layout name, or else by its text (case-insensitive). The last match wins. */
    public View view(String nameOrText) {
        View byText = null, byName = null;
        for (View v : shownViews()) {
            if (nameOrText.equalsIgnoreCase(nameOf(v)))
                byName = v;
            else if (v instanceof TextView && nameOrText.equalsIgnoreCase(((TextView) v).getText().toString().trim()))
                byText = v;
        }
        View v = byName != null ? byName : byText;
        if (v == null)
            throw new AssertionError("no shown view named " + nameOrText + "\n" + screen());
        return v;
    }

    /** Whether a view of that layout name (or text) is shown now. */
    public boolean has(String nameOrText) {
        try {
            view(nameOrText);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    public String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    // ---- a person's actions ---------------------------------------------------------------------

    /** Sets the app's PING setting (CAT_VARIABLES), the address the Pedidos page pings, to this machine. */
    public void pingLocal() {
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                new File(app.getFilesDir(), "kmt.db").getPath(), null, 0)) {
            db.execSQL("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = 'PING'");
            db.execSQL("insert into CAT_VARIABLES (CAT_VA_DESCRIPCION, CAT_VA_VALOR) values ('PING', '127.0.0.1')");
        }
    }

    /** Logs in as the seeded active user (VENDEDOR1 / 1234) and waits for the Principal page. */
    public void login() {
        type("user", "VENDEDOR1");
        type("pass", "1234");
        click("entrar");
        waitFor(() -> has("connecta") || has("cargar"), 15000);
    }

    /** From Principal: validates route 501 and loads the day from the server, then closes the progress panel. */
    public void loadDay() {
        type("e_ruta", "501");
        click("connecta");
        waitFor(() -> has("cargar"), 15000);
        click("cargar");
        waitFor(() -> has("s_ch") && "LISTO".equals(text("s_cc")) && "LISTO".equals(text("s_cp"))
                && "LISTO".equals(text("s_ch")), 30000);
        // The labels read LISTO before the last catalogue replies have been stored, and a reply that makes
        // the page appear again starts its request list anew: wait until no reply is on its way.
        waitForReplies();
        click("b_ok_pas");
    }

    /** Waits until no HTTP job of the app has run for a while (5 looks in a row) and their JobDone events have run. */
    public void waitForReplies() {
        int[] idle = {0};
        waitFor(() -> (idle[0] = httpWorkers().getActiveCount() == 0 ? idle[0] + 1 : 0) >= 5, 30000);
        settle();
    }

    private static java.util.concurrent.ThreadPoolExecutor httpWorkers() {
        try {
            Field f = httpjob.class.getDeclaredField("WORKERS");
            f.setAccessible(true);
            return (java.util.concurrent.ThreadPoolExecutor) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks a view; a touch on a view that takes no clicks reaches the first parent that does. */
    public void click(String nameOrText) {
        clickable(view(nameOrText)).performClick();
        settle();
    }

    public void longClick(String nameOrText) {
        View v = view(nameOrText);
        while (!v.isLongClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performLongClick();
        settle();
    }

    private static View clickable(View v) {
        View c = v;
        while (!c.hasOnClickListeners() && c.getParent() instanceof View)
            c = (View) c.getParent();
        return c.hasOnClickListeners() ? c : v;
    }

    public void type(String name, String text) {
        EditText e = (EditText) view(name);
        e.requestFocus();
        e.setText(text);
        settle();
    }

    /** Presses Enter in an edit text (the IME's done action). */
    public void enter(String name) {
        EditText e = (EditText) view(name);
        e.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        settle();
    }

    public void check(String name, boolean checked) {
        ((CompoundButton) view(name)).setChecked(checked);
        settle();
    }

    /** Picks (or with longClick, long-clicks) the item of a list whose text contains the given text. */
    public void pick(String list, String itemText, boolean longClick) {
        ListViewWrapper.B4AListView lv = (ListViewWrapper.B4AListView) view(list);
        for (int i = 0; i < lv.getItemCount(); i++) {
            if (String.valueOf(lv.getItemText(i)).contains(itemText)) {
                if (longClick)
                    lv.longClickItem(i);
                else
                    lv.clickItem(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + itemText + " in " + list + "\n" + screen());
    }

    /** Chooses the item of that text in a combo box (a Spinner, or a custom view holding one, e.g. b4xcombobox). */
    public void choose(String combo, String itemText) {
        View v = view(combo);
        while (!(v instanceof android.widget.Spinner) && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)
            v = ((ViewGroup) v).getChildAt(0);
        android.widget.Spinner s = (android.widget.Spinner) v;
        for (int i = 0; i < s.getCount(); i++) {
            if (itemText.equals(String.valueOf(s.getItemAtPosition(i)))) {
                s.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + itemText + " in " + combo + "\n" + screen());
    }


    /** Presses the phone's back key: the key events reach the activity's onKeyDown/onKeyUp (B4XPages' close request). */
    public void back() {
        Activity a = top();
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        settle();
    }

    /**
     * Answers the next dialog with the button of that text. The answer is queued before the action
     * that shows the dialog, as a modal dialog keeps the main thread in its own loop until answered.
     */
    public void answer(String button) {
        new Handler(Looper.getMainLooper()).post(() -> answerNow(button));
    }

    /**
     * Once a message box with that message shows and the main page has no request in flight, answers that box
     * with the button, as a person who waits for the app (after 10 s shown, even with a request in flight); gives up
     * after 60 s if no such box shows. Returns the watcher, which ends once it has answered or given up.
     */
    public Thread answerOnceReplied(String message, String button) {
        long[] shown = {0};
        return new Watch(60000, boxes -> {
            for (AlertDialog d : boxes) {
                if (d.isShowing() && message.equals(message(d))) {
                    if (shown[0] == 0)
                        shown[0] = System.currentTimeMillis();
                    if (pendingRequests() == 0 || System.currentTimeMillis() - shown[0] > 10000)
                        return answer(d, button);
                }
            }
            return false;
        });
    }

    /**
     * A person who watches the message boxes that open from now on (for at most the given time): every 20 ms the
     * main thread looks at them, in the order they opened, shown or gone (ShadowDialog keeps them), and hands them
     * to look, which may answer any of them (answer(box, button)) and says whether the person is done. Made on the
     * main thread; the thread ends when done, given up or stopped.
     */
    public static final class Watch extends Thread {
        private final int from = ShadowDialog.getShownDialogs().size();
        private final java.util.function.Predicate<List<AlertDialog>> look;
        private final long end;
        private volatile boolean done;

        public Watch(long millis, java.util.function.Predicate<List<AlertDialog>> look) {
            this.look = look;
            end = System.currentTimeMillis() + millis;
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            Handler main = new Handler(Looper.getMainLooper());
            while (!done && System.currentTimeMillis() < end) {
                main.post(this::look);
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /** On the main thread: hands the message boxes opened since the watch began to look, unless done. */
        private void look() {
            if (done)
                return;
            List<Dialog> all = ShadowDialog.getShownDialogs();
            List<AlertDialog> boxes = new ArrayList<>();
            for (Dialog d : all.subList(Math.min(from, all.size()), all.size()))
                if (d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog))
                    boxes.add((AlertDialog) d);
            done = look.test(boxes);
        }

        /** On the main thread: looks a last time (at boxes that opened and closed meanwhile) and stops. */
        public void finish() {
            look();
            done = true;
            interrupt();
        }
    }

    private int pendingRequests() {
        try {
            return mainPage()._reqmanager._reqslist.getSize();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Answers the dialog that is showing now. */
    public boolean answerNow(String button) {
        Dialog d = shownDialog();
        return d instanceof AlertDialog && answer((AlertDialog) d, button);
    }

    /** Answers that very dialog with the button of that text. */
    public static boolean answer(AlertDialog ad, String button) {
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button b = ad.getButton(which);
            if (b != null && b.getVisibility() == View.VISIBLE && button.equalsIgnoreCase(b.getText().toString())) {
                b.performClick();
                return true;
            }
        }
        throw new AssertionError("dialog has no button " + button + ": " + message(ad));
    }

    /** The message of the dialog showing now, or null. */
    public String dialog() {
        Dialog d = shownDialog();
        return d == null ? null : message(d);
    }

    /** A dialog's message. */
    public static String message(Dialog d) {
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    private static Dialog shownDialog() {
        Dialog d = anywheresoftware.b4a.Msgbox.visibleDialog();
        if (d == null)
            d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** A GPS fix from the device. */
    public void gps(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        settle();
    }

    /** Answers the file picker the app opened last (ACTION_OPEN_DOCUMENT / GET_CONTENT) with a file of this machine. */
    public void pickFile(File file) {
        Intent picker = null;
        for (Intent i : otherIntents)
            if (Intent.ACTION_OPEN_DOCUMENT.equals(i.getAction()) || Intent.ACTION_GET_CONTENT.equals(i.getAction()))
                picker = i;
        if (picker == null)
            throw new AssertionError("no file picker was opened\n" + screen());
        shadowOf(top()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        settle();
    }

    /** In the settings the app opens, the person allows it to install apps ("install unknown apps"). */
    public void allowInstalls() {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /** The map shown now (the Google Maps stand-in in the top activity). */
    public anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMap map() {
        List<View> shown = shownViews();
        for (anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMap g : anywheresoftware.b4a.objects.MapFragmentWrapper.maps)
            if (shown.contains(g.view))
                return g;
        throw new AssertionError("no map shown\n" + screen());
    }

    /** The shown map's markers in the order they were placed: "title (snippet) lat,lon hue H" (0 red, 120 green, 240 blue). */
    public List<String> markers() {
        List<String> out = new ArrayList<>();
        for (anywheresoftware.b4a.objects.MapFragmentWrapper.Marker m : map().visibleMarkers())
            out.add(m.toString());
        return out;
    }

    /** Taps the info window of the shown map's marker with that title. */
    public void infoWindow(String title) {
        anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMap g = map();
        for (anywheresoftware.b4a.objects.MapFragmentWrapper.Marker m : g.visibleMarkers()) {
            if (title.equals(m.title)) {
                if (!uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras.clickInfoWindow(g, m))
                    throw new AssertionError("the map takes no info-window clicks");
                settle();
                return;
            }
        }
        throw new AssertionError("no marker " + title + " on the map: " + markers());
    }

    /** The notifications shown in the status bar: "id: title | text". */
    public List<String> notifications() {
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<String> out = new ArrayList<>();
        for (android.service.notification.StatusBarNotification s : nm.getActiveNotifications())
            out.add(s.getId() + ": " + s.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " | " + s.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        return out;
    }

    private final java.io.ByteArrayOutputStream printedBytes = new java.io.ByteArrayOutputStream();
    private static volatile Thread printerThread;

    /**
     * Pairs a Bluetooth printer ("Impresora", that MAC) with the phone and plays its part: whatever the
     * app sends over a connection to it is kept (see printed()), and a closed connection frees the
     * shadow's one socket for the next.
     */
    public void printer(String mac) {
        android.bluetooth.BluetoothAdapter a = ((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        android.bluetooth.BluetoothDevice d = a.getRemoteDevice(mac);
        shadowOf(d).setName("Impresora");
        shadowOf(a).setBondedDevices(new java.util.HashSet<>(java.util.Collections.singleton(d)));
        org.robolectric.shadows.ShadowBluetoothDevice.reset();
        Thread t = new Thread(() -> {
            android.bluetooth.BluetoothSocket s = null;
            byte[] buf = new byte[4096];
            while (printerThread == Thread.currentThread()) {
                try {
                    android.bluetooth.BluetoothSocket now = anywheresoftware.b4a.objects.Serial.socketTo(mac);
                    if (now != null)
                        s = now;
                    if (s != null) {
                        java.io.PipedInputStream sink = shadowOf(s).getOutputStreamSink();
                        int n;
                        while ((n = sink.available()) > 0) {
                            n = sink.read(buf, 0, Math.min(n, buf.length));
                            synchronized (printedBytes) {
                                printedBytes.write(buf, 0, n);
                            }
                        }
                        if (now == null) {
                            org.robolectric.shadows.ShadowBluetoothDevice.reset();
                            s = null;
                        }
                    }
                    Thread.sleep(5);
                } catch (Exception e) {
                    s = null;
                }
            }
        }, "printer " + mac);
        t.setDaemon(true);
        printerThread = t;
        t.start();
    }

    /** The text the paired printer has printed so far (ESC/POS commands left out, PC437 text). */
    public String printed() {
        byte[] b;
        synchronized (printedBytes) {
            b = printedBytes.toByteArray();
        }
        java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == 27)
                i += i + 1 < b.length && b[i + 1] == '@' ? 1 : 2; // ESC @, ESC a n, ESC t n
            else if (b[i] != '\r')
                text.write(b[i]);
        }
        return new String(text.toByteArray(), java.nio.charset.Charset.forName("IBM437"));
    }

    // ---- what the screen shows -----------------------------------------------------------------

    public String screen() {
        StringBuilder sb = new StringBuilder();
        for (View v : shownViews()) {
            String name = nameOf(v);
            String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
            if (name == null && (t == null || t.isEmpty()) && !(v instanceof AdapterView))
                continue;
            sb.append(v.getClass().getSimpleName());
            if (name != null)
                sb.append(' ').append(name);
            if (t != null && !t.isEmpty())
                sb.append(" \"").append(t.replace("\n", "\\n")).append('"');
            if (v instanceof CompoundButton)
                sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            if (v instanceof ListViewWrapper.B4AListView) {
                ListViewWrapper.B4AListView lv = (ListViewWrapper.B4AListView) v;
                for (int i = 0; i < lv.getItemCount(); i++)
                    sb.append("\n    - ").append(String.valueOf(lv.getItemText(i)).replace("\n", " | "));
            }
            sb.append('\n');
        }
        String d = dialog();
        if (d != null)
            sb.append("DIALOG: ").append(d).append('\n');
        for (String t : toasts)
            sb.append("TOAST: ").append(t).append('\n');
        for (Intent i : otherIntents)
            sb.append("INTENT: ").append(i).append('\n');
        return sb.toString();
    }
}
