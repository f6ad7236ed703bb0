// Stand-in for the B4A Phone library (device info, settings, shell, e-mail intent, LogCat, wake locks).
package anywheresoftware.b4a.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class Phone {

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** A setting from Settings.Secure, else Settings.System, else Settings.Global; "" when none has it. */
    public static String GetSettings(String name) {
        ContentResolver cr = BA.applicationContext.getContentResolver();
        String v = Settings.Secure.getString(cr, name);
        if (v == null) v = Settings.System.getString(cr, name);
        if (v == null) v = Settings.Global.getString(cr, name);
        return v == null ? "" : v;
    }

    private static String[] isolation;

    /**
     * Runs a program and waits for it; returns its exit code. With args null the command is split at
     * spaces. The program runs without network (in its own network namespace where the host has
     * unshare), since this host stands in for the phone and must not reach other machines.
     */
    public int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws IOException, InterruptedException {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.addAll(Arrays.asList(isolation()));
        if (args == null) cmd.addAll(Arrays.asList(command.trim().split("\\s+")));
        else {
            cmd.add(command);
            cmd.addAll(Arrays.asList(args));
        }
        Process p = new ProcessBuilder(cmd).start();
        p.getOutputStream().close();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread errReader = new Thread(() -> copy(p.getErrorStream(), err));
        errReader.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(p.getInputStream(), out);
        int rc = p.waitFor();
        errReader.join();
        if (stdOut != null) stdOut.append(out.toString(StandardCharsets.UTF_8.name()));
        if (stdErr != null) stdErr.append(err.toString(StandardCharsets.UTF_8.name()));
        return rc;
    }

    private static synchronized String[] isolation() {
        if (isolation == null) {
            isolation = new String[0];
            for (String[] c : new String[][]{{"unshare", "-n"}, {"unshare", "-rn"}}) {
                try {
                    ArrayList<String> t = new ArrayList<>(Arrays.asList(c));
                    t.add("true");
                    if (new ProcessBuilder(t).redirectErrorStream(true).start().waitFor() == 0) {
                        isolation = c;
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return isolation;
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buf = new byte[4096];
        try (InputStream i = in) {
            for (int r; (r = i.read(buf)) > 0; ) out.write(buf, 0, r);
        } catch (IOException ignored) {
        }
    }

    /** The e-mail to send: GetIntent gives the ACTION_SEND(_MULTIPLE) intent for a mail app. */
    public static class Email {
        public List To = newList(), CC = newList(), Attachments = newList();
        public String Subject = "", Body = "";

        private static List newList() {
            List l = new List();
            l.Initialize();
            return l;
        }

        private static String[] strings(List l) {
            String[] s = new String[l.getSize()];
            for (int i = 0; i < s.length; i++) s[i] = String.valueOf(l.Get(i));
            return s;
        }

        /** An attachment may be a Uri, or a path or URI text. */
        private static Uri uri(Object o) {
            if (o instanceof Uri) return (Uri) o;
            String s = String.valueOf(o);
            return s.contains(":") ? Uri.parse(s) : Uri.fromFile(new java.io.File(s));
        }

        public Intent GetIntent() {
            ArrayList<Parcelable> uris = new ArrayList<>();
            for (Object o : Attachments.getObject()) if (o != null) uris.add(uri(o));
            Intent i = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            i.setType(uris.isEmpty() ? "text/plain" : "message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, strings(To));
            if (CC.getSize() > 0) i.putExtra(Intent.EXTRA_CC, strings(CC));
            i.putExtra(Intent.EXTRA_SUBJECT, Subject);
            i.putExtra(Intent.EXTRA_TEXT, Body);
            if (uris.size() == 1) i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            else if (uris.size() > 1) i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            return i;
        }
    }

    /**
     * The app's own log as logcat shows it: the lines written through Common.LogImpl and BA.LogInfo
     * (tag B4A, level I), which the logging code hands to {@link #append}. A started LogCat raises
     * {eventName}_LogCatData (Buffer() As Byte, Length As Int) on its BA, starting with the lines
     * already logged (logcat prints its buffer first).
     */
    public static class LogCat {
        private static final int HISTORY = 500;
        private static final ArrayDeque<String> history = new ArrayDeque<>();
        private static final CopyOnWriteArrayList<LogCat> running = new CopyOnWriteArrayList<>();

        private BA ba;
        private String eventName;
        private volatile boolean started;
        private final StringBuilder buffer = new StringBuilder();
        private boolean posted;

        /** One line of the app's log (tag B4A, level I). */
        public static void append(String line) {
            synchronized (history) {
                history.addLast(line);
                if (history.size() > HISTORY) history.removeFirst();
                for (LogCat lc : running) lc.add(line);
            }
        }

        /** args as for logcat: "-v raw" and filters TAG:LEVEL ("*" for any tag; S silences). */
        public void LogCatStart(BA ba, String[] args, String eventName) {
            LogCatStop();
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            if (!accepts(args)) return;
            started = true;
            synchronized (history) {
                for (String l : history) add(l);
                running.add(this);
            }
        }

        public void LogCatStop() {
            started = false;
            running.remove(this);
            synchronized (buffer) {
                buffer.setLength(0);
            }
        }

        /** Whether the filters let tag B4A at level I through. */
        private static boolean accepts(String[] args) {
            String levels = "VDIWEFS";
            int b4a = -1, any = -1;
            if (args != null) for (int i = 0; i < args.length; i++) {
                String a = args[i];
                if (a.startsWith("-")) {
                    if (a.length() == 2 && "vbetTfrn".indexOf(a.charAt(1)) >= 0) i++;
                    continue;
                }
                int c = a.lastIndexOf(':');
                if (c < 0 || c == a.length() - 1) continue;
                int level = levels.indexOf(Character.toUpperCase(a.charAt(c + 1)));
                String tag = a.substring(0, c);
                if (tag.equals("B4A")) b4a = level;
                else if (tag.equals("*")) any = level;
            }
            int level = b4a >= 0 ? b4a : any >= 0 ? any : 0;
            return level <= levels.indexOf('I');
        }

        private void add(String line) {
            if (!started) return;
            synchronized (buffer) {
                buffer.append(line).append('\n');
                if (posted) return;
                posted = true;
            }
            Handler h = BA.handler != null ? BA.handler : new Handler(Looper.getMainLooper());
            h.post(this::flush);
        }

        private void flush() {
            String s;
            synchronized (buffer) {
                s = buffer.toString();
                buffer.setLength(0);
                posted = false;
            }
            if (!started || s.isEmpty()) return;
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            ba.raiseEvent(this, eventName + "_logcatdata", b, b.length);
        }
    }

    public static class PhoneId {
    }

    /** Keeps the CPU running while the screen is off. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock partial;

        public static void PartialLock(BA ba) {
            if (partial == null) {
                PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
                partial = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:PartialLock");
            }
            if (!partial.isHeld()) partial.acquire();
        }

        public static void ReleasePartialLock() {
            if (partial != null && partial.isHeld()) partial.release();
        }
    }
}
