// Stand-in for the BatteryProgressView library wrapper (a plain view drawing a battery outline filled to Progress percent).
package batteryprogressviewwrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class batteryprogressviewWrapper {
    public BA ba;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    private Battery view;

    static class Battery extends View {
        int progress;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Battery(Context c) {
            super(c);
        }

        @Override
        protected void onDraw(Canvas c) {
            float w = getWidth(), h = getHeight(), cap = w * 0.08f, s = Math.max(2, h / 12f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s);
            paint.setColor(0xFF404040);
            c.drawRect(s, s, w - cap - s, h - s, paint);
            paint.setStyle(Paint.Style.FILL);
            c.drawRect(w - cap - s, h * 0.3f, w, h * 0.7f, paint);
            paint.setColor(progress < 20 ? 0xFFE53935 : 0xFF43A047);
            c.drawRect(2 * s, 2 * s, 2 * s + (w - cap - 4 * s) * progress / 100f, h - 2 * s, paint);
        }
    }

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        view = new Battery(ba.context);
        return "";
    }

    public String _designercreateview(B4XViewWrapper base, LabelWrapper lbl, Map props) {
        _mbase = base;
        ((BALayout) base.getObject()).addView(view, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
        if (props.ContainsKey("progress"))
            setProgress((int) BA.ObjectToNumber(props.Get("progress")));
        return "";
    }

    public int getProgress() { return view.progress; }

    public void setProgress(int p) {
        view.progress = Math.max(0, Math.min(100, p));
        view.invalidate();
    }
}
