// Stand-in for the B4X B4XComboBox library class (a Spinner of strings; SelectedIndexChanged).
package adm.keymon.com.mx;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.LayoutBuilder;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xcombobox {
    public BA ba;
    public String _eventname = "";
    public Object _callback;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public Spinner cmbBox;
    private final ArrayList<String> items = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private int lastIndex = -1;

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this._callback = callback;
        this._eventname = eventName == null ? "" : eventName.toLowerCase(BA.cul);
        cmbBox = new Spinner(ba.context, Spinner.MODE_DIALOG);
        adapter = new ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cmbBox.setAdapter(adapter);
        cmbBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == lastIndex)
                    return;
                lastIndex = position;
                LayoutBuilder.targetBA(b4xcombobox.this.ba, _callback).raiseEvent(b4xcombobox.this, _eventname + "_selectedindexchanged", position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return "";
    }

    public String _designercreateview(B4XViewWrapper base, LabelWrapper lbl, Map props) {
        _mbase = base;
        ((BALayout) base.getObject()).addView(cmbBox, new BALayout.LayoutParams(0, 0, BALayout.LayoutParams.MATCH_PARENT, BALayout.LayoutParams.MATCH_PARENT));
        return "";
    }

    /** Replaces the items; the first one is selected (without raising the event). */
    public String _setitems(List list) {
        items.clear();
        for (int i = 0; i < list.getSize(); i++)
            items.add(String.valueOf(list.Get(i)));
        adapter.notifyDataSetChanged();
        lastIndex = items.isEmpty() ? -1 : 0;
        if (!items.isEmpty())
            cmbBox.setSelection(0, false);
        return "";
    }

    public int _getselectedindex() {
        return items.isEmpty() ? -1 : cmbBox.getSelectedItemPosition();
    }

    /** Selecting from code does not raise SelectedIndexChanged. */
    public String _setselectedindex(int index) {
        lastIndex = index;
        cmbBox.setSelection(index, false);
        return "";
    }

    public String _getselecteditem() {
        int i = _getselectedindex();
        return i < 0 ? "" : items.get(i);
    }

    public int _getsize() {
        return items.size();
    }

    /** Picks item index as a user would (raises SelectedIndexChanged when it changes). */
    public void pick(int index) {
        // pick has no counterpart in the library's B4XComboBox: it sets the selection as a user
        // tap would and raises SelectedIndexChanged itself, but only when index differs from
        // lastIndex, so the listener's later call for the same position raises nothing.
        cmbBox.setSelection(index);
        if (index != lastIndex) {
            lastIndex = index;
            LayoutBuilder.targetBA(ba, _callback).raiseEvent(this, _eventname + "_selectedindexchanged", index);
        }
    }

    public B4XViewWrapper _getbase() {
        return _mbase;
    }
}
