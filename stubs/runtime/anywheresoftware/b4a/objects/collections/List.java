// Stand-in for the B4A core List wrapper (a java.util.List of objects).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds only some list members; the B4A List also has InsertAt, Set and SortCaseInsensitive, among
 * others.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    /** Wraps the given list (it is not copied). */
    @SuppressWarnings("unchecked")
    public void Initialize2(java.util.List<?> values) {
        setObject((java.util.List<Object>) values);
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(java.util.List<?> items) {
        getObject().addAll(items);
    }

    @Override
    public Object Get(int index) {
        return getObject().get(index);
    }

    @Override
    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }

    /** Numbers compare by value, everything else by its natural order (strings case-sensitive). */
    public void Sort(boolean ascending) {
        Comparator<Object> c = List::compareItems;
        Collections.sort(getObject(), ascending ? c : c.reversed());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareItems(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }
}
