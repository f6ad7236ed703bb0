package adm.keymon.com.mx;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (not part of the suite) and carries out a person's actions, one per line, read from
 * the file named by -Dapp.script or from standard input. See README.md for the commands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceCamera.class)
public class RunApp {
    private static final String END = "\u0000end";
    private volatile boolean posted, answering, ended, starting = true;
    /** The innermost modal box that waited when the line running now began (null when none did). */
    private volatile Dialog lineBox;
    private volatile AppHost host;
    /** The button that an `answer` line waits for ([0] turns null once answered), and until when it waits. */
    private volatile String[] awaited;
    private volatile long awaitedUntil;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("app.script", "");
        BufferedReader in = script.isEmpty() ? new BufferedReader(new InputStreamReader(System.in))
                : new BufferedReader(new FileReader(script));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String l; (l = in.readLine()) != null; )
                    lines.put(l);
                lines.put(END);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        reader.setDaemon(true);
        // While an action (or the start) waits in a modal message box that opened after it began, the next lines
        // run inside that box's loop, an `answer` that waits answers the box, and the end of the script ends the run.
        Handler main = new Handler(Looper.getMainLooper());
        Thread modal = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                AppHost h = AppHost.launching;
                Dialog box = anywheresoftware.b4a.Msgbox.waitingModal();
                // The start's "AJUSTAR FECHA" is answered by the host once the server replied; lines wait for that.
                if (box == null || box == lineBox
                        || starting && (h == null || h.dateAnswer == null || h.dateAnswer.isAlive()))
                    continue;
                host = h;
                String[] a = awaited;
                if (a != null && a[0] != null && System.currentTimeMillis() < awaitedUntil) {
                    if (!answering) {
                        answering = true;
                        main.post(() -> {
                            tryAnswer(a);
                            answering = false;
                        });
                    }
                    continue;
                }
                if (posted || lines.peek() == null)
                    continue;
                posted = true;
                main.post(() -> {
                    posted = false;
                    // Run by the innermost box's loop; if that box was answered meanwhile, the line waits its turn.
                    Dialog inner = anywheresoftware.b4a.Msgbox.waitingModal();
                    String l = inner == null || inner == lineBox ? null : lines.poll();
                    if (l == null)
                        return;
                    if (l.equals(END)) {
                        System.out.println("[app] end of script; a message box is left waiting");
                        System.exit(0);
                    }
                    Dialog outer = lineBox;
                    lineBox = inner;
                    try {
                        exec(l);
                    } finally {
                        lineBox = outer;
                    }
                });
            }
        });
        modal.setDaemon(true);
        reader.start();
        modal.start();
        host = AppHost.launch();
        starting = false;
        host.pingLocal();
        System.out.println("[app] started\n" + host.screen());
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                host.settle();
                continue;
            }
            if (line.equals(END))
                break;
            exec(line);
        }
    }

    private void exec(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#"))
            return;
        System.out.println("[app] > " + line);
        String[] w = line.split("\\s+", 3);
        String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        try {
            switch (w[0]) {
                case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "click": host.click(arg); break;
                case "longclick": host.longClick(arg); break;
                case "enter": host.enter(arg); break;
                case "check": host.check(w[1], !"off".equals(w.length > 2 ? w[2] : "on")); break;
                case "pick": host.pick(w[1], w[2], false); break;
                case "longpick": host.pick(w[1], w[2], true); break;
                case "choose": host.choose(w[1], w[2]); break;
                case "answer": answer(arg); break;
                case "back": host.back(); break;
                case "gps": host.gps(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
                case "pickfile": host.pickFile(new File(arg)); break;
                case "allowinstalls": host.allowInstalls(); host.activities.get(0).pause().resume(); host.settle(); break;
                case "markers": host.markers().forEach(m -> System.out.println("MARKER: " + m)); break;
                case "infowindow": host.infoWindow(arg); break;
                case "notifications": host.notifications().forEach(n -> System.out.println("NOTIFICATION: " + n)); break;
                case "printer": host.printer(arg); break;
                case "printed": System.out.print(host.printed()); break;
                case "wait": waitSeconds(Double.parseDouble(arg)); break;
                case "screen": System.out.print(host.screen()); break;
                case "shot": shot(arg.isEmpty() ? "target/screenshots/app.png" : arg); break;
                default: System.out.println("[app] unknown command: " + w[0]);
            }
        } catch (Throwable e) {
            System.out.println("[app] failed: " + e);
        }
        if (!ended && org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())) {
            ended = true;
            System.out.println("[app] the app has ended (ExitApplication)");
        }
    }

    /** Answers the dialog with that button, letting time pass (up to 10 s) until one shows, as a person waits for it. */
    private void answer(String button) throws InterruptedException {
        String[] a = {button};
        awaitedUntil = System.currentTimeMillis() + 10000;
        awaited = a;
        try {
            while (a[0] != null && System.currentTimeMillis() < awaitedUntil) {
                tryAnswer(a);
                if (a[0] != null)
                    waitSeconds(0.1);
            }
            if (a[0] != null && !host.answerNow(button))
                throw new AssertionError("no dialog to answer with " + button);
            host.settle();
        } finally {
            if (awaited == a)
                awaited = null;
        }
    }

    /** Answers the dialog showing now if it has the awaited button. */
    private void tryAnswer(String[] a) {
        try {
            if (a[0] != null && host.answerNow(a[0]))
                a[0] = null;
        } catch (AssertionError notYet) {
            // another dialog, e.g. a progress dialog, shows for now
        }
    }

    /** Lets the given time pass, on the app's clock and on the wall clock, so replies from the server arrive. */
    private void waitSeconds(double seconds) throws InterruptedException {
        for (long ms = (long) (seconds * 1000); ms > 0; ms -= 100) {
            Thread.sleep(Math.min(100, ms));
            host.advance(Duration.ofMillis(Math.min(100, ms)));
        }
    }

    private void shot(String path) throws Exception {
        View decor = host.top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File f = new File(path);
        f.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[app] screenshot " + f.getPath());
    }
}
