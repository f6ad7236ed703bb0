// Stand-in for the B4A core Notification object (a real android.app.Notification on a channel).
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Unlike the library's Notification, this stub has no Number or Insistent properties and no
 * SetInfo or SetInfo2, so SetInfoNew is the only way to set the texts and the tap target.
 */
public class NotificationWrapper {
    public static final int IMPORTANCE_MIN = NotificationManager.IMPORTANCE_MIN;
    public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;
    public static final int IMPORTANCE_DEFAULT = NotificationManager.IMPORTANCE_DEFAULT;
    public static final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;

    private boolean initialized;
    private int importance;
    private int icon;
    private boolean sound, vibrate, light, autoCancel, onGoing;
    private CharSequence title = "", body = "";
    private PendingIntent contentIntent;

    public void Initialize() {
        Initialize2(IMPORTANCE_DEFAULT);
    }

    public void Initialize2(int importance) {
        this.importance = importance;
        initialized = true;
        sound = vibrate = light = true;
        autoCancel = onGoing = false;
        icon = resolveIcon("icon");
    }

    /** The drawable resource of that name; the app's own icon when there is none. */
    public void setIcon(String name) {
        icon = resolveIcon(name);
    }

    private static int resolveIcon(String name) {
        Context ctx = BA.applicationContext;
        int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        if (id == 0) id = ctx.getResources().getIdentifier(name, "mipmap", ctx.getPackageName());
        if (id == 0) {
            ApplicationInfo ai = ctx.getApplicationInfo();
            id = ai != null && ai.icon != 0 ? ai.icon : android.R.drawable.sym_def_app_icon;
        }
        return id;
    }

    public void setSound(boolean b) { sound = b; }

    public void setVibrate(boolean b) { vibrate = b; }

    public void setLight(boolean b) { light = b; }

    public void setAutoCancel(boolean b) { autoCancel = b; }

    public void setOnGoingEvent(boolean b) { onGoing = b; }

    /**
     * Title, text, and what a tap opens: an activity or service class (as returned by a module's
     * getObject()), an Intent (or IntentWrapper), or "" for nothing.
     */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object target) {
        this.title = title;
        this.body = body;
        Context ctx = BA.applicationContext;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (target instanceof AbsObjectWrapper) target = ((AbsObjectWrapper<?>) target).getObject();
        if (target instanceof Class) {
            Class<?> cls = (Class<?>) target;
            Intent i = new Intent(ctx, cls);
            if (Service.class.isAssignableFrom(cls)) {
                contentIntent = PendingIntent.getService(ctx, 0, i, flags);
            } else {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                contentIntent = PendingIntent.getActivity(ctx, 0, i, flags);
            }
        } else if (target instanceof Intent) {
            contentIntent = PendingIntent.getActivity(ctx, 0, (Intent) target, flags);
        } else if (target == null || "".equals(target)) {
            contentIntent = null;
        } else {
            throw new IllegalArgumentException("Cannot open " + target + " from a notification");
        }
    }

    private String channelId() {
        return "adm_" + importance + (sound ? "_s" : "") + (vibrate ? "_v" : "") + (light ? "_l" : "");
    }

    /** The notification as it is now set up (its channel is created when missing). */
    public Notification getObject() {
        if (!initialized) throw new IllegalStateException("Notification was not initialized");
        Context ctx = BA.applicationContext;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = channelId();
        if (nm.getNotificationChannel(id) == null) {
            CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
            NotificationChannel ch = new NotificationChannel(id, label, importance);
            if (!sound) ch.setSound(null, null);
            ch.enableVibration(vibrate);
            ch.enableLights(light);
            nm.createNotificationChannel(ch);
        }
        Notification.Builder b = new Notification.Builder(ctx, id)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(autoCancel)
                .setOngoing(onGoing)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);
        if (contentIntent != null) b.setContentIntent(contentIntent);
        return b.build();
    }

    public void Notify(int id) {
        manager().notify(id, getObject());
    }

    public void Cancel(int id) {
        manager().cancel(id);
    }

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
