// Stand-in for the B4A runtime class ServiceHelper (service foreground handling) and its StarterHelper (starter service first).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import anywheresoftware.b4a.BA;

/*
 * The starter service runs before anything else, as in B4A:
 *  - An activity's onCreate calls StarterHelper.startFromActivity. If the starter has not run its
 *    Service_Start yet, the activity's layout runnable is queued in pendingAfterStarter and the starter is
 *    started with startService (an Intent for <package>.starter).
 *  - Another service's onCreate calls startFromServiceCreate: while the starter has not started, its
 *    Service_Create is deferred; its onStartCommand then gets false and queues (addWaitForLayout) a runnable
 *    that raises Service_Create and handles the start.
 *  - When the starter's onStartCommand comes, its Service_Start runs, the starter counts as started and the
 *    queued runnables are posted to BA.handler in order.
 * Under Robolectric startService is only recorded: the host (launcher / test helper) creates and starts each
 * recorded service (Robolectric.buildService(cls, intent).create().startCommand(0, id)) and then runs the
 * main looper; that is what releases the queued work. Nothing else needs to be triggered by the host.
 */
public class ServiceHelper {
    /** 1 = when needed: a service started while no activity is in the foreground shows an automatic notification. */
    public static final int AUTOMATIC_FOREGROUND_WHEN_NEEDED = 1;
    private static final String CHANNEL = "b4a_service";
    private static final int AUTOMATIC_ID = 51042;

    private final Service service;
    public int AutomaticForegroundMode;
    private boolean automaticShown;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Process-wide setup done by each service's first creation: the notification channel of automatic foreground mode. */
    public static void init() {
        if (Build.VERSION.SDK_INT >= 26 && BA.applicationContext != null) {
            NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel(CHANNEL) == null)
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, appLabel(), NotificationManager.IMPORTANCE_LOW));
        }
    }

    private static String appLabel() {
        return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
    }

    public void StartForeground(int id, Notification notification) {
        automaticShown = false;
        service.startForeground(id, notification);
    }

    public void StopForeground(int id) {
        service.stopForeground(true);
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public void StopAutomaticForeground() {
        if (automaticShown) {
            automaticShown = false;
            service.stopForeground(true);
        }
    }

    private void startAutomaticForeground() {
        init();
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(service, CHANNEL) : new Notification.Builder(service);
        int icon = service.getApplicationInfo().icon;
        b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_sync).setContentTitle(appLabel()).setOngoing(true);
        service.startForeground(AUTOMATIC_ID, b.build());
        automaticShown = true;
    }

    private static boolean activityInForeground() {
        for (BA b : BA.liveContextBAs())
            if (b.activity != null && !b.activity.isFinishing() && !b.processBA.isActivityPaused())
                return true;
        return false;
    }

    public static class StarterHelper {
        /** The starter service has run Service_Start at least once. */
        public static boolean starterStarted;
        /** Work waiting for the starter's first Service_Start (activity layouts, deferred service starts). */
        public static final ArrayList<Runnable> pendingAfterStarter = new ArrayList<Runnable>();
        private static boolean starterRequested;
        private static final HashSet<BA> created = new HashSet<BA>();
        private static final HashSet<BA> started = new HashSet<BA>();
        private static final HashMap<BA, Integer> queued = new HashMap<BA, Integer>();
        private static BA lastRefused;

        public static void reset() {
            starterStarted = false;
            starterRequested = false;
            pendingAfterStarter.clear();
            created.clear();
            started.clear();
            queued.clear();
            lastRefused = null;
        }

        private static boolean isStarter(BA processBA) {
            return processBA.className.equals(BA.packageName + ".starter");
        }

        private static void startStarter(Context ctx) {
            if (starterRequested)
                return;
            starterRequested = true;
            try {
                ctx.startService(new Intent(ctx, Class.forName(BA.packageName + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True when the starter already ran: the activity goes on by itself. Otherwise layout runs after the starter's start. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable layout, boolean isService) {
            if (starterStarted)
                return true;
            pendingAfterStarter.add(layout);
            startStarter(activity);
            return false;
        }

        /** True when the service may raise Service_Create now (the starter already ran). */
        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            started.remove(processBA);
            if (starterStarted) {
                created.add(processBA);
                return true;
            }
            startStarter(processBA.context);
            return false;
        }

        /** The starter itself never needs to stop after creation here: it is created only when started. */
        public static boolean runWaitForLayouts() {
            return true;
        }

        /** True when the start was taken (run now or queued); false asks the service to queue its create-and-start runnable. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (isStarter(processBA)) {
                created.add(processBA);
                handleStart.run();
                started.add(processBA);
                if (!starterStarted) {
                    starterStarted = true;
                    for (Runnable r : pendingAfterStarter)
                        BA.handler.post(r);
                    pendingAfterStarter.clear();
                }
                anywheresoftware.b4a.keywords.Common.flushWaitingCalls();
                return true;
            }
            if (queued.containsKey(processBA)) {
                queue(processBA, handleStart);
                return true;
            }
            if (starterStarted && created.contains(processBA)) {
                handleStart.run();
                started.add(processBA);
                anywheresoftware.b4a.keywords.Common.flushWaitingCalls();
                return true;
            }
            lastRefused = processBA;
            return false;
        }

        /** Queues work until the starter has started (posts it when it already has). */
        public static void addWaitForLayout(Runnable r) {
            BA refused = lastRefused;
            lastRefused = null;
            if (refused != null)
                created.add(refused);
            queue(refused, r);
        }

        private static void queue(final BA ba, final Runnable r) {
            if (ba != null)
                queued.put(ba, queued.containsKey(ba) ? queued.get(ba) + 1 : 1);
            Runnable w = new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        if (ba != null) {
                            started.add(ba);
                            int left = queued.containsKey(ba) ? queued.get(ba) - 1 : 0;
                            if (left > 0)
                                queued.put(ba, left);
                            else
                                queued.remove(ba);
                        }
                        anywheresoftware.b4a.keywords.Common.flushWaitingCalls();
                    }
                }
            };
            if (starterStarted)
                BA.handler.post(w);
            else
                pendingAfterStarter.add(w);
        }

        /** Called by a queued start when it has run; the queue already did its bookkeeping. */
        public static void removeWaitForLayout() {
        }

        /** The service's Service_Start has run since its last creation. */
        public static boolean hasStarted(BA processBA) {
            return started.contains(processBA);
        }

        /** The wrapper of the start intent; a receiver's original intent travels as the extra "b4a_internal_intent". */
        @SuppressWarnings("deprecation")
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper sh, BA processBA) {
            Intent i = intent;
            if (i != null && i.hasExtra("b4a_internal_intent")) {
                Intent inner = i.getParcelableExtra("b4a_internal_intent");
                if (inner != null)
                    i = inner;
            }
            if (sh != null && sh.AutomaticForegroundMode == AUTOMATIC_FOREGROUND_WHEN_NEEDED && Build.VERSION.SDK_INT >= 26
                    && !activityInForeground())
                sh.startAutomaticForeground();
            IntentWrapper iw = new IntentWrapper();
            iw.setObject(i);
            return iw;
        }

        /** A receiver hands its intent to the service. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                if (Build.VERSION.SDK_INT >= 26)
                    context.startForegroundService(intent);
                else
                    throw e;
            }
        }
    }
}
