// Stand-in for the B4X B4XSeekBar library class (a vertical seek bar drawn on a panel; ValueChanged while dragged).
package adm.keymon.com.mx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.IntConsumer;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xseekbar {
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public int _color1 = 0xFF6E6E6E, _color2 = 0xFFC8C8C8, _thumbcolor = 0xFF1E90FF;
    public int _minvalue = 0, _maxvalue = 100, _interval = 1;
    public int _value;
    /** Told the new value while the user drags the thumb; touchUp(-1) when the finger lifts. */
    public IntConsumer onValueChanged, onTouchUp;
    private Bar bar;

    /** The bar is drawn vertically: the maximum at the top. */
    class Bar extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bar(Context c) {
            super(c);
        }

        float pos() {
            int span = Math.max(1, _maxvalue - _minvalue);
            float pad = getWidth() / 2f;
            return pad + (getHeight() - 2 * pad) * (1 - (_value - _minvalue) / (float) span);
        }

        @Override
        protected void onDraw(Canvas c) {
            float cx = getWidth() / 2f, y = pos(), pad = getWidth() / 2f;
            paint.setStrokeWidth(Math.max(2, getWidth() / 6f));
            paint.setColor(_color2);
            c.drawLine(cx, pad, cx, y, paint);
            paint.setColor(_color1);
            c.drawLine(cx, y, cx, getHeight() - pad, paint);
            paint.setColor(_thumbcolor);
            c.drawCircle(cx, y, getWidth() / 3f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float pad = getWidth() / 2f, h = Math.max(1, getHeight() - 2 * pad);
            float f = 1 - Math.min(1, Math.max(0, (e.getY() - pad) / h));
            int v = _minvalue + Math.round(f * (_maxvalue - _minvalue));
            if (_interval > 1)
                v = _minvalue + Math.round((v - _minvalue) / (float) _interval) * _interval;
            v = Math.min(_maxvalue, Math.max(_minvalue, v));
            if (v != _value) {
                _value = v;
                invalidate();
                if (onValueChanged != null)
                    onValueChanged.accept(v);
            }
            if (e.getAction() == MotionEvent.ACTION_UP && onTouchUp != null)
                onTouchUp.accept(v);
            return true;
        }
    }

    /**
     * This stub's Initialize takes only a Context, unlike the library's B4XSeekBar, whose
     * Initialize takes a callback and an event name; changes are reported through the
     * onValueChanged and onTouchUp fields rather than as events raised on a callback.
     */
    public String _initialize(Context c) {
        BALayout base = new BALayout(c);
        bar = new Bar(c);
        base.addView(bar, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
        _mbase.setObject(base);
        return "";
    }

    public int _getvalue() {
        return _value;
    }

    public String _setvalue(int v) {
        _value = Math.min(_maxvalue, Math.max(_minvalue, v));
        if (bar != null)
            bar.invalidate();
        return "";
    }

    /** Redraws with the current colours and range. */
    public String _update() {
        _setvalue(_value);
        return "";
    }
}
