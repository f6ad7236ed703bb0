// Stand-in for the B4A IME object (soft keyboard control).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

/**
 * Initialize ignores its event name here, but B4A's IME keeps it to raise its events.
 */
public class IME {
    public void Initialize(String eventName) {
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba.activity != null ? ba.activity : BA.currentActivity(ba);
        if (a == null)
            return;
        View focus = a.getCurrentFocus();
        IBinder token = (focus != null ? focus : a.getWindow().getDecorView()).getWindowToken();
        ((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, 0);
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
