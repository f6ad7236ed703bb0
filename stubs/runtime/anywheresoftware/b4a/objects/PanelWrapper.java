// Stand-in for the B4A PanelWrapper (a BALayout holding child views at absolute positions; loads layout files).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public int getNumberOfViews() { return getObject().getChildCount(); }
    public void RemoveAllViews() { getObject().removeAllViews(); }
    public void RemoveViewAt(int index) { getObject().removeViewAt(index); }

    /** Loads assets/<name lower case>.json into this panel (see LayoutBuilder). */
    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.load(name, getObject(), ba);
    }
}
