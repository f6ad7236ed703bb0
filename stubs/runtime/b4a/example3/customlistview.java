// Stand-in for the B4X xCustomListView library class (a ScrollView holding a vertical list of item panels; ItemClick, VisibleRangeChanged).
package b4a.example3;

import android.content.Context;
import android.text.StaticLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview {
    public BA ba;
    public String _eventname = "";
    public Object _callback;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public ScrollView sv;
    /** The item containers (one FrameLayout per item, holding the panel given to _add). */
    public LinearLayout items;
    public final ArrayList<View> panels = new ArrayList<View>();
    public final ArrayList<Object> values = new ArrayList<Object>();
    public int _dividersize;
    public int _defaulttextcolor = 0xFF000000, _defaulttextbackgroundcolor = 0xFFFFFFFF;
    private int firstRaised = -1, lastRaised = -1;
    private boolean checkPosted, forceRange;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this._callback = callback;
        this._eventname = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        Context c = ba.context;
        _dividersize = Math.round(2 * c.getResources().getDisplayMetrics().density);
        sv = new ScrollView(c);
        sv.setBackgroundColor(0xFFD9D7DE);
        items = new LinearLayout(c);
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        sv.setOnScrollChangeListener((v, x, y, ox, oy) -> scheduleRange(false));
        sv.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> scheduleRange(false));
        BALayout base = new BALayout(c);
        base.addView(sv, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
        _mbase.setObject(base);
        return "";
    }

    /** Called by the layout loader: the list fills the designer's base panel. */
    public String _designercreateview(B4XViewWrapper base, LabelWrapper lbl, Map props) {
        ((ViewGroup) _mbase.getObject()).removeView(sv);
        _mbase = base;
        ((ViewGroup) base.getObject()).addView(sv, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
        if (props.ContainsKey("dividerColor"))
            sv.setBackgroundColor(android.graphics.Color.parseColor(String.valueOf(props.Get("dividerColor"))));
        return "";
    }

    public B4XViewWrapper _asview() { return _mbase; }
    public B4XViewWrapper _getbase() { return _mbase; }

    /** Fits the list to a new base size. */
    public String _base_resize(int width, int height) {
        ViewWrapper.setLayoutOf(sv, 0, 0, width, height);
        scheduleRange(false);
        return "";
    }

    /** Adds pnl (its Height; stretched to the list's width, as callers make it 1 px wide) as a new item with value. */
    public String _add(B4XViewWrapper pnl, Object value) {
        View p = (View) pnl.getObject();
        int h = ViewWrapper.heightOf(p);
        FrameLayout item = new FrameLayout(sv.getContext());
        item.setBackgroundColor(0xFFFFFFFF);
        if (p.getParent() instanceof ViewGroup)
            ((ViewGroup) p.getParent()).removeView(p);
        item.addView(p, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h > 0 ? h : FrameLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = _dividersize;
        items.addView(item, lp);
        // Clicking an item raises ItemClick straight away, with no pressed-colour highlight on the
        // item. The real xCustomListView briefly shows its PressedColor on the clicked item.
        item.setOnClickListener(v -> {
            int i = items.indexOfChild(v);
            if (i >= 0)
                LayoutBuilder.targetBA(ba, _callback).raiseEvent(this, _eventname + "_itemclick", i, values.get(i));
        });
        panels.add(p);
        values.add(value);
        scheduleRange(true);
        return "";
    }

    /** Adds an item showing text (wrapped to the list width). */
    public String _addtextitem(Object text, Object value) {
        Context c = sv.getContext();
        float d = c.getResources().getDisplayMetrics().density;
        int w = Math.max(1, ViewWrapper.widthOf(sv));
        TextView t = new TextView(c);
        t.setText(BA.ObjectToCharSequence(text));
        t.setTextSize(16);
        t.setTextColor(_defaulttextcolor);
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int pad = Math.round(10 * d);
        t.setPadding(pad, pad, pad, pad);
        CharSequence cs = t.getText();
        int th = StaticLayout.Builder.obtain(cs, 0, cs.length(), t.getPaint(), Math.max(1, w - 2 * pad)).build().getHeight();
        int h = Math.max(Math.round(40 * d), th + 2 * pad);
        BALayout pnl = new BALayout(c);
        pnl.setBackgroundColor(_defaulttextbackgroundcolor);
        pnl.addView(t, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, h));
        B4XViewWrapper pw = new B4XViewWrapper();
        pw.setObject(pnl);
        pw.SetLayoutAnimated(0, 0, 0, w, h);
        return _add(pw, value);
    }

    public String _clear() {
        items.removeAllViews();
        panels.clear();
        values.clear();
        sv.scrollTo(0, 0);
        firstRaised = lastRaised = -1;
        return "";
    }

    public int _getsize() { return panels.size(); }
    public Object _getvalue(int index) { return values.get(index); }

    public B4XViewWrapper _getpanel(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(panels.get(index));
        return w;
    }

    /** The index of the item holding view v (any view inside an item panel), or -1. */
    public int _getitemfromview(B4XViewWrapper v) {
        View cur = (View) v.getObject();
        while (cur != null) {
            ViewParent p = cur.getParent();
            if (p == items)
                return items.indexOfChild(cur);
            cur = p instanceof View ? (View) p : null;
        }
        return -1;
    }

    public String _jumptoitem(int index) {
        int y = top(index);
        sv.scrollTo(0, y);
        sv.post(() -> sv.scrollTo(0, top(index)));
        scheduleRange(false);
        return "";
    }

    /**
     * ScrollToItem here jumps at once, the same as JumpToItem. The real xCustomListView's
     * ScrollToItem scrolls smoothly to the item instead.
     */
    public String _scrolltoitem(int index) { return _jumptoitem(index); }

    public int _getfirstvisibleindex() { return range()[0]; }
    public int _getlastvisibleindex() { return range()[1]; }

    /** Item heights as asked by their panels (valid before the first layout pass too). */
    private int height(int i) {
        return Math.max(0, ViewWrapper.heightOf(panels.get(i))) + _dividersize;
    }

    private int top(int index) {
        int y = 0;
        for (int i = 0; i < index && i < panels.size(); i++)
            y += height(i);
        return y;
    }

    private int[] range() {
        int n = panels.size();
        int scroll = sv.getScrollY(), view = ViewWrapper.heightOf(sv);
        int first = -1, last = -1, y = 0;
        for (int i = 0; i < n; i++) {
            int h = height(i);
            if (first < 0 && y + h > scroll)
                first = i;
            if (y < scroll + view || i == first)
                last = i;
            y += h;
        }
        if (first < 0)
            first = last = Math.max(0, n - 1);
        return new int[]{first, Math.max(first, last)};
    }

    /** Raises <ev>_visiblerangechanged (posted, once per change; always after items were added). */
    private void scheduleRange(boolean force) {
        forceRange |= force;
        if (checkPosted)
            return;
        checkPosted = true;
        BA.handler.post(() -> {
            checkPosted = false;
            if (panels.isEmpty())
                return;
            int[] r = range();
            if (forceRange || r[0] != firstRaised || r[1] != lastRaised) {
                forceRange = false;
                firstRaised = r[0];
                lastRaised = r[1];
                LayoutBuilder.targetBA(ba, _callback).raiseEvent(this, _eventname + "_visiblerangechanged", r[0], r[1]);
            }
        });
    }

    /** Makes the list compute and raise its visible range again (used by preoptimizedclv's Commit). */
    public void refreshRange() {
        scheduleRange(true);
    }
}
