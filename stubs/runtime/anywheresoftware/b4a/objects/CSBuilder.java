// Stand-in for the B4A CSBuilder (rich text built on a SpannableStringBuilder: Append, Color, Pop, PopAll).
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Supports only Color among CSBuilder's styles. Each Color pushes a span and its start offset, and
 * Pop applies the newest one up to the current length. Spans that cover no text are dropped.
 */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object[]> open = new ArrayList<Object[]>(); // span, start

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text == null ? "null" : text);
        return this;
    }

    /** Text appended from here until the matching Pop is drawn in color. */
    public CSBuilder Color(int color) {
        open.add(new Object[]{new ForegroundColorSpan(color), getObject().length()});
        return this;
    }

    public CSBuilder Pop() {
        if (open.isEmpty())
            throw new IllegalStateException("CSBuilder.Pop: no open style");
        Object[] s = open.remove(open.size() - 1);
        int start = (Integer) s[1];
        if (getObject().length() > start)
            getObject().setSpan(s[0], start, getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!open.isEmpty())
            Pop();
        return this;
    }

    public int getLength() { return getObject().length(); }

    @Override
    public String toString() { return getObject() == null ? "" : getObject().toString(); }
}
