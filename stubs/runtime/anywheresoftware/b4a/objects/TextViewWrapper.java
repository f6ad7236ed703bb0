// Stand-in for the B4A TextViewWrapper (text, text colour, size and gravity shared by labels, buttons, edit texts and check boxes).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public abstract class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() { return getObject().getText().toString(); }
    public void setText(CharSequence text) { getObject().setText(text); }
    public int getTextColor() { return getObject().getCurrentTextColor(); }
    public void setTextColor(int color) { getObject().setTextColor(color); }
    /** In sp, as TextView.setTextSize. */
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { getObject().setTextSize(size); }
    /** No animation here: the size is set at once. */
    public void SetTextSizeAnimated(int duration, float size) { setTextSize(size); }
    public int getGravity() { return getObject().getGravity(); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
    public void setSingleLine(boolean b) { getObject().setSingleLine(b); }
    public android.graphics.Typeface getTypeface() { return getObject().getTypeface(); }
    public void setTypeface(android.graphics.Typeface t) { getObject().setTypeface(t); }
}
