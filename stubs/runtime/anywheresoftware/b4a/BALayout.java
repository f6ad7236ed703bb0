// Stand-in for the B4A core runtime class BALayout (a ViewGroup that places each child at an absolute left/top/width/height in px).
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    private static float deviceScale = 0;

    /** The display density (dip to px factor), set once by the activity that creates the process BA. */
    public static void setDeviceScale(float scale) {
        deviceScale = scale;
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }

    /** The density given to setDeviceScale, else the application's display density, else 1. */
    public static float getDeviceScale() {
        if (deviceScale > 0)
            return deviceScale;
        if (BA.applicationContext != null)
            return BA.applicationContext.getResources().getDisplayMetrics().density;
        return 1f;
    }

    public BALayout(Context context) {
        super(context);
    }

    private static int childSpec(int want, int room, int parentMode) {
        if (want >= 0)
            return MeasureSpec.makeMeasureSpec(want, MeasureSpec.EXACTLY);
        if (parentMode == MeasureSpec.UNSPECIFIED)
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (want == LayoutParams.MATCH_PARENT)
            return MeasureSpec.makeMeasureSpec(Math.max(0, room), MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(Math.max(0, room), MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec), hMode = MeasureSpec.getMode(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        int maxRight = 0, maxBottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(childSpec(lp.width, w - lp.left, wMode), childSpec(lp.height, h - lp.top, hMode));
            maxRight = Math.max(maxRight, lp.left + child.getMeasuredWidth());
            maxBottom = Math.max(maxBottom, lp.top + child.getMeasuredHeight());
        }
        setMeasuredDimension(wMode == MeasureSpec.UNSPECIFIED ? maxRight : w, hMode == MeasureSpec.UNSPECIFIED ? maxBottom : h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams lp = new LayoutParams(0, 0, p.width, p.height);
        if (p instanceof MarginLayoutParams) {
            lp.left = ((MarginLayoutParams) p).leftMargin;
            lp.top = ((MarginLayoutParams) p).topMargin;
        }
        return lp;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }
}
