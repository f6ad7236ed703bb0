// Stand-in for the B4A ScrollViewWrapper (a vertical ScrollView whose inner Panel holds the content).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView createView(Context context) {
        ScrollView s = new ScrollView(context);
        s.addView(new ScrollPanel(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        return s;
    }

    @Override
    public void innerInitialize(final BA ba, final String ev, boolean keepOldObject) {
        super.innerInitialize(ba, ev, keepOldObject);
        if (ba != null && ev != null && ev.length() > 0)
            getObject().setOnScrollChangeListener((v, x, y, ox, oy) -> {
                if (y != oy)
                    ba.raiseEvent(v, ev + "_scrollchanged", y);
            });
    }

    /** The inner panel: a BALayout that keeps the height it is given (a ScrollView would measure it unbounded). */
    public static class ScrollPanel extends BALayout {
        public ScrollPanel(Context context) { super(context); }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            android.view.ViewGroup.LayoutParams p = getLayoutParams();
            if (p != null && p.height >= 0)
                heightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /** The inner panel; its Height is the scrollable height. */
    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) getObject().getChildAt(0));
        return p;
    }

    public int getScrollPosition() { return getObject().getScrollY(); }
    public void setScrollPosition(int y) { getObject().scrollTo(0, y); }
}
