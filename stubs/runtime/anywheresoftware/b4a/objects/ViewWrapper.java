// Stand-in for the B4A base view wrapper ViewWrapper (position, size, visibility, tag, colour and click events of any View).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Only part of the B4A View is here: the animated setters SetLayoutAnimated, SetColorAnimated and
 * SetVisibleAnimated, and SetBackgroundImage, are absent.
 */
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Creates the native view; every concrete wrapper makes its own widget. */
    protected abstract T createView(Context context);

    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba.context));
        innerInitialize(ba, eventName == null ? "" : eventName.toLowerCase(BA.cul), false);
    }

    /** Hooks the events of the current view (the layout loader sets its properties first). */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        T v = getObject();
        if (v.getId() == View.NO_ID)
            v.setId(++lastId);
        hookClicks(v, ba, eventName, false);
    }

    /** Click and long click raise <ev>_click / <ev>_longclick; only when the sub exists unless always (a plain panel stays see-through). */
    static void hookClicks(View v, final BA ba, final String ev, boolean always) {
        if (ba == null || ev == null || ev.length() == 0)
            return;
        if (always || hasSub(ba, ev + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(x, ev + "_click"));
        if (always || hasSub(ba, ev + "_longclick"))
            v.setOnLongClickListener(x -> {
                ba.raiseEvent(x, ev + "_longclick");
                return true;
            });
    }

    static boolean hasSub(BA ba, String sub) {
        return ba.subExists(sub) || (ba.processBA != null && ba.processBA != ba && ba.processBA.subExists(sub));
    }

    // ---- geometry shared with B4XViewWrapper and the custom views (px; lp of a BALayout child, or margins)

    static ViewGroup.LayoutParams lp(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new BALayout.LayoutParams(0, 0, 0, 0);
            v.setLayoutParams(p);
        }
        return p;
    }

    public static int leftOf(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) p).left;
        if (p instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) p).leftMargin;
        return v.getLeft();
    }

    public static int topOf(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams)
            return ((BALayout.LayoutParams) p).top;
        if (p instanceof ViewGroup.MarginLayoutParams)
            return ((ViewGroup.MarginLayoutParams) p).topMargin;
        return v.getTop();
    }

    /** The width asked for in the layout params; for MATCH_PARENT the laid-out width, else the parent's. */
    public static int widthOf(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p != null && p.width >= 0)
            return p.width;
        if (v.getWidth() > 0 || p == null || p.width == ViewGroup.LayoutParams.WRAP_CONTENT)
            return v.getWidth();
        ViewParent parent = v.getParent();
        if (parent instanceof View)
            return widthOf((View) parent) - leftOf(v);
        return v.getResources().getDisplayMetrics().widthPixels;
    }

    public static int heightOf(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p != null && p.height >= 0)
            return p.height;
        if (v.getHeight() > 0 || p == null || p.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            return v.getHeight();
        ViewParent parent = v.getParent();
        if (parent instanceof View)
            return heightOf((View) parent) - topOf(v);
        return v.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setLeftOf(View v, int x) {
        ViewGroup.LayoutParams p = lp(v);
        if (p instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) p).left = x;
        else if (p instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) p).leftMargin = x;
        v.requestLayout();
    }

    public static void setTopOf(View v, int y) {
        ViewGroup.LayoutParams p = lp(v);
        if (p instanceof BALayout.LayoutParams)
            ((BALayout.LayoutParams) p).top = y;
        else if (p instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) p).topMargin = y;
        v.requestLayout();
    }

    public static void setWidthOf(View v, int w) {
        lp(v).width = w;
        v.requestLayout();
    }

    public static void setHeightOf(View v, int h) {
        lp(v).height = h;
        v.requestLayout();
    }

    public static void setLayoutOf(View v, int left, int top, int width, int height) {
        setLeftOf(v, left);
        setTopOf(v, top);
        setWidthOf(v, width);
        setHeightOf(v, height);
    }

    static void setColorOf(View v, int color) {
        Drawable d = v.getBackground();
        if (d instanceof GradientDrawable)
            ((GradientDrawable) d.mutate()).setColor(color);
        else
            v.setBackgroundColor(color);
    }

    static int colorOf(View v) {
        Drawable d = v.getBackground();
        if (d instanceof android.graphics.drawable.ColorDrawable)
            return ((android.graphics.drawable.ColorDrawable) d).getColor();
        if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null)
            return ((GradientDrawable) d).getColor().getDefaultColor();
        return 0;
    }

    // ---- B4A properties

    public int getLeft() { return leftOf(getObject()); }
    public void setLeft(int x) { setLeftOf(getObject(), x); }
    public int getTop() { return topOf(getObject()); }
    public void setTop(int y) { setTopOf(getObject(), y); }
    public int getWidth() { return widthOf(getObject()); }
    public void setWidth(int w) { setWidthOf(getObject(), w); }
    public int getHeight() { return heightOf(getObject()); }
    public void setHeight(int h) { setHeightOf(getObject(), h); }
    public void SetLayout(int left, int top, int width, int height) { setLayoutOf(getObject(), left, top, width, height); }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean b) { getObject().setVisibility(b ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setEnabled(boolean b) { getObject().setEnabled(b); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public int getColor() { return colorOf(getObject()); }
    public void setColor(int color) { setColorOf(getObject(), color); }
    public Drawable getBackground() { return getObject().getBackground(); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public void setElevation(float e) { getObject().setElevation(e); }
    public float getElevation() { return getObject().getElevation(); }
    public void BringToFront() { getObject().bringToFront(); }
    public void SendToBack() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v.getParent();
            g.removeView(v);
            g.addView(v, 0);
        }
    }
    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup)
            ((ViewGroup) v.getParent()).removeView(v);
    }
    public boolean RequestFocus() { return getObject().requestFocus(); }
    public void Invalidate() { getObject().invalidate(); }
}
