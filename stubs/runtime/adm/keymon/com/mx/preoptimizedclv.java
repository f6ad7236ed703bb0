// Stand-in for the B4X PreoptimizedCLV library class (fast-scroll seek bar and hint over an xCustomListView; the list itself stays a plain customlistview).
package adm.keymon.com.mx;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;
import b4a.example3.customlistview;

public class preoptimizedclv {
    public BA ba;
    public Object _callback;
    public String _eventname = "";
    public customlistview _clv;
    public b4xseekbar _b4xseekbar1 = new b4xseekbar();
    public B4XViewWrapper _pnloverlay = new B4XViewWrapper();
    public B4XViewWrapper _lblhint = new B4XViewWrapper();

    /** Puts a seek bar at the right edge of the list's base and a hidden hint overlay over it. */
    public String _initialize(BA ba, Object callback, String eventName, customlistview clv) {
        this.ba = ba;
        this._callback = callback;
        this._eventname = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        this._clv = clv;
        Context c = ba.context;
        float d = c.getResources().getDisplayMetrics().density;
        ViewGroup base = (ViewGroup) clv._getbase().getObject();
        int w = ViewWrapper.widthOf(base), h = ViewWrapper.heightOf(base), bw = Math.round(30 * d);

        BALayout overlay = new BALayout(c);
        overlay.setBackgroundColor(0x66000000);
        overlay.setVisibility(View.GONE);
        TextView hint = new TextView(c);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(0xFFFFFFFF);
        hint.setTextSize(16);
        overlay.addView(hint, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
        base.addView(overlay, new BALayout.LayoutParams(0, 0, w, h));
        _pnloverlay.setObject(overlay);
        _lblhint.setObject(hint);

        _b4xseekbar1._initialize(c);
        base.addView((View) _b4xseekbar1._mbase.getObject(), new BALayout.LayoutParams(Math.max(0, w - bw), 0, bw, h));
        _b4xseekbar1.onValueChanged = v -> seek(v);
        _b4xseekbar1.onTouchUp = v -> _pnloverlay.setVisible(false);
        return "";
    }

    /** The seek bar runs from size (top of the list) down to 0: value v shows item size - v and its hint. */
    private void seek(int v) {
        int n = _clv._getsize();
        if (n == 0)
            return;
        int index = Math.min(n - 1, Math.max(0, n - v));
        _clv._jumptoitem(index);
        Object text = LayoutBuilder.targetBA(ba, _callback).raiseEvent(this, _eventname + "_hintrequested", index);
        if (text != null) {
            ((TextView) _lblhint.getObject()).setText(String.valueOf(text));
            _pnloverlay.setVisible(true);
        }
    }

    /** The items were added straight to the list: recompute its visible range so lazy rows get filled. */
    public String _commit() {
        _clv.refreshRange();
        return "";
    }
}
