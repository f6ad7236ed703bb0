// Stand-in for the B4A EditTextWrapper (an EditText raising TextChanged, EnterPressed and FocusChanged).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

/**
 * Unlike the library's EditText, this stub has no SingleLine, Wrap or ForceDoneButton properties
 * and no INPUT_TYPE constants.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText createView(Context context) {
        EditText e = new EditText(context);
        e.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return e;
    }

    @Override
    public void innerInitialize(final BA ba, final String ev, boolean keepOldObject) {
        super.innerInitialize(ba, ev, keepOldObject);
        final EditText e = getObject();
        if (ba == null || ev == null || ev.length() == 0)
            return;
        e.addTextChangedListener(new TextWatcher() {
            String old = "";
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { ba.raiseEvent(e, ev + "_textchanged", old, s.toString()); }
        });
        e.setOnEditorActionListener((tv, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
                return true;
            ba.raiseEvent(tv, ev + "_enterpressed");
            return false;
        });
        e.setOnFocusChangeListener((v, hasFocus) -> ba.raiseEvent(v, ev + "_focuschanged", hasFocus));
    }

    public String getHint() { return String.valueOf(getObject().getHint()); }
    public void setHint(String hint) { getObject().setHint(hint); }
    public int getSelectionStart() { return getObject().getSelectionStart(); }
    public void setSelectionStart(int i) { getObject().setSelection(Math.max(0, Math.min(i, getObject().length()))); }
    public int getInputType() { return getObject().getInputType(); }
    public void setInputType(int t) { getObject().setInputType(t); }
    public void setPasswordMode(boolean b) {
        getObject().setInputType(b ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
    }
    public void SelectAll() { getObject().selectAll(); }
}
