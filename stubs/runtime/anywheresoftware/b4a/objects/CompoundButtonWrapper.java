// Stand-in for the B4A CompoundButtonWrapper and its CheckBox, RadioButton and ToggleButton wrappers (CheckedChange event).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import anywheresoftware.b4a.BA;

/**
 * Raises <ev>_checkedchange when given a BA and a non-empty event name. GroupedRadioButton
 * imitates B4A's grouping of radio buttons by their parent. It clears the checked siblings before
 * checking itself, which leaves buttons inside a RadioGroup to that group.
 */
public abstract class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
    @Override
    public void innerInitialize(final BA ba, final String ev, boolean keepOldObject) {
        super.innerInitialize(ba, ev, keepOldObject);
        if (ba != null && ev != null && ev.length() > 0)
            getObject().setOnCheckedChangeListener((b, checked) -> ba.raiseEvent(b, ev + "_checkedchange", checked));
    }

    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean b) { getObject().setChecked(b); }

    public static class CheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
        @Override
        protected CheckBox createView(Context context) { return new CheckBox(context); }
    }

    public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
        @Override
        protected RadioButton createView(Context context) { return new GroupedRadioButton(context); }
    }

    public static class ToggleButtonWrapper extends CompoundButtonWrapper<ToggleButton> {
        @Override
        protected ToggleButton createView(Context context) { return new ToggleButton(context); }
        public String getTextOn() { return String.valueOf(getObject().getTextOn()); }
        public void setTextOn(String s) { getObject().setTextOn(s); }
        public String getTextOff() { return String.valueOf(getObject().getTextOff()); }
        public void setTextOff(String s) { getObject().setTextOff(s); }
    }

    /** Radio buttons with the same parent form one group: checking one first unchecks the others, so its own event comes last. */
    public static class GroupedRadioButton extends RadioButton {
        public GroupedRadioButton(Context context) { super(context); }

        @Override
        public void setChecked(boolean checked) {
            if (checked && !isChecked() && getParent() instanceof ViewGroup && !(getParent() instanceof RadioGroup)) {
                ViewGroup g = (ViewGroup) getParent();
                for (int i = 0; i < g.getChildCount(); i++) {
                    View o = g.getChildAt(i);
                    if (o != this && o instanceof RadioButton && ((RadioButton) o).isChecked())
                        ((RadioButton) o).setChecked(false);
                }
            }
            super.setChecked(checked);
        }
    }
}
