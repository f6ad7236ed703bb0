// Stand-in for the B4A ButtonWrapper (an android.widget.Button).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

import anywheresoftware.b4a.BA;

/**
 * Builds a Button with all-caps turned off and hooks its click events after the base
 * initialization.
 */
public class ButtonWrapper extends TextViewWrapper<Button> {
    @Override
    protected Button createView(Context context) {
        Button b = new Button(context);
        b.setAllCaps(false);
        return b;
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        hookClicks(getObject(), ba, eventName, true);
    }
}
