// Stand-in for the B4A ActivityWrapper (the activity's BALayout: LoadLayout, AddView, Finish).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

/**
 * Never builds a view: createView throws. It wraps the activity's existing layout, taken from
 * ba.vg or else from the first ViewGroup child of android.R.id.content, and the activity comes
 * from ba.activity or ba.context.
 */
public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    /** Wraps the BALayout that the activity set as its content view. */
    public void reinitializeForShell(BA ba, String name) {
        ViewGroup root = ba.vg;
        if (root == null) {
            Activity a = activityOf(ba);
            ViewGroup content = a.findViewById(android.R.id.content);
            root = content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup ? (ViewGroup) content.getChildAt(0) : content;
        }
        setObject(root);
        this.ba = ba;
        this.eventName = name == null ? "" : name.toLowerCase(BA.cul);
    }

    @Override
    protected ViewGroup createView(Context context) {
        throw new UnsupportedOperationException("an ActivityWrapper wraps the activity's own layout");
    }

    static Activity activityOf(BA ba) {
        return ba.activity != null ? ba.activity : (Activity) ba.context;
    }

    public void Finish() {
        activityOf(ba).finish();
    }

    public String getTitle() { return String.valueOf(activityOf(ba).getTitle()); }
    public void setTitle(CharSequence title) { activityOf(ba).setTitle(title); }
}
