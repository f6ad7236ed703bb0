// Stand-in for the B4A core runtime class Msgbox (the message dialogs; modal ones run a nested message loop).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

/*
 * Buttons map to B4A's DialogResponse: positive = -1 (BUTTON_POSITIVE), cancel = -3 (BUTTON_NEUTRAL),
 * negative = -2 (BUTTON_NEGATIVE); closing the dialog any other way gives cancel (-3).
 * A modal dialog keeps dispatching the main thread's messages until it is answered, so whoever answers it
 * (a test, the launcher) does so from a message on the main looper: find the dialog with visibleDialog()
 * and click a button, e.g. ((AlertDialog) Msgbox.visibleDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(),
 * or queue the answer beforehand with answerNextModal(which).
 */
public class Msgbox {
    /** True while dialogs are being closed because their activity pauses. */
    public static boolean isDismissing;

    private static final java.util.List<Dialog> modal = new java.util.concurrent.CopyOnWriteArrayList<Dialog>();
    private static final ArrayList<WeakReference<Dialog>> shown = new ArrayList<WeakReference<Dialog>>();
    private static final ArrayList<Integer> queuedAnswers = new ArrayList<Integer>();

    /** Closes the open modal dialogs (their Msgbox calls return cancel). Called when the activity pauses. */
    public static void dismiss(boolean closing) {
        if (modal.isEmpty())
            return;
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(modal))
            d.dismiss();
    }

    /** The newest dialog opened by the runtime (message boxes, progress dialog) that is still showing, or null. */
    public static Dialog visibleDialog() {
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i).get();
            if (d != null && d.isShowing())
                return d;
        }
        return null;
    }

    /** The modal message box that waits innermost for its answer (the one opened last), or null when none waits. */
    public static Dialog waitingModal() {
        Dialog[] m = modal.toArray(new Dialog[0]);
        return m.length == 0 ? null : m[m.length - 1];
    }

    /** The answer (a DialogResponse value) the next modal message box gets as soon as it shows. */
    public static void answerNextModal(int which) {
        queuedAnswers.add(which);
    }

    /** Registers a dialog shown by the runtime so visibleDialog() can find it. */
    public static void remember(Dialog d) {
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).get() == null || !shown.get(i).get().isShowing())
                shown.remove(i);
        shown.add(new WeakReference<Dialog>(d));
    }

    static void reset() {
        modal.clear();
        shown.clear();
        queuedAnswers.clear();
        isDismissing = false;
    }

    private static AlertDialog build(Activity a, CharSequence message, CharSequence title, String positive, String cancel,
                                     String negative, Bitmap icon, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder b = new AlertDialog.Builder(a);
        b.setMessage(message);
        if (title != null && title.length() > 0)
            b.setTitle(title);
        if (positive != null && positive.length() > 0)
            b.setPositiveButton(positive, listener);
        if (cancel != null && cancel.length() > 0)
            b.setNeutralButton(cancel, listener);
        if (negative != null && negative.length() > 0)
            b.setNegativeButton(negative, listener);
        if (icon != null)
            b.setIcon(new BitmapDrawable(a.getResources(), icon));
        return b.create();
    }

    private static Activity activityFor(BA ba) {
        Activity a = BA.currentActivity(ba);
        if (a == null)
            throw new RuntimeException("A message box needs an activity.");
        return a;
    }

    /** Shows the dialog and dispatches main-thread messages until it is answered; returns the DialogResponse. */
    public static int showModal(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                                String negative, Bitmap icon) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new IllegalStateException("Msgbox must be called from the main thread.");
        final int[] result = {-3};
        final boolean[] done = {false};
        final AlertDialog d = build(activityFor(ba), message, title, positive, cancel, negative, icon,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result[0] = which;
                        done[0] = true;
                    }
                });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                done[0] = true;
            }
        });
        modal.add(d);
        remember(d);
        d.show();
        if (!queuedAnswers.isEmpty()) {
            final int which = queuedAnswers.remove(0);
            BA.handler.post(new Runnable() {
                public void run() {
                    android.widget.Button b = d.getButton(which);
                    if (b != null && b.getVisibility() == android.view.View.VISIBLE)
                        b.performClick();
                    else
                        d.cancel();
                }
            });
        }
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (!done[0] && d.isShowing()) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException)
                throw (RuntimeException) c;
            throw new RuntimeException(c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            modal.remove(d);
        }
        if (d.isShowing())
            d.dismiss();
        return result[0];
    }

    /** Shows the dialog and returns at once; the answer raises Msgbox_Result(DialogResponse) on ba with the dialog as sender. */
    public static AlertDialog showAsync(final BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                                        String negative, Bitmap icon, boolean cancelable) {
        final boolean[] answered = {false};
        final AlertDialog[] holder = new AlertDialog[1];
        final AlertDialog d = build(activityFor(ba), message, title, positive, cancel, negative, icon,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (answered[0])
                            return;
                        answered[0] = true;
                        ba.raiseEvent2(holder[0], true, "msgbox_result", false, which);
                    }
                });
        holder[0] = d;
        d.setCancelable(cancelable);
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (answered[0])
                    return;
                answered[0] = true;
                ba.raiseEvent2(d, true, "msgbox_result", false, -3);
            }
        });
        remember(d);
        d.show();
        return d;
    }
}
