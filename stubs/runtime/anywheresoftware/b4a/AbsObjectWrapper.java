// Stand-in for the B4A core runtime class AbsObjectWrapper (base of every wrapper over a native object).
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private Object object;

    @SuppressWarnings("unchecked")
    public T getObject() {
        return (T) object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Puts the raw object into the wrapper (through setObject, so subclasses see it) and returns the wrapper. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <W> W ConvertToWrapper(W wrapper, Object raw) {
        ((AbsObjectWrapper) wrapper).setObject(raw);
        return wrapper;
    }

    /** The raw object behind a wrapper, or the object itself when it is not a wrapper. */
    public static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).object : o;
    }

    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
    }

    /** Wrappers are equal when their objects are (a wrapper also equals its own raw object). */
    @Override
    public boolean equals(Object o) {
        Object other = unwrap(o);
        return object == null ? other == null : object.equals(other);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }
}
