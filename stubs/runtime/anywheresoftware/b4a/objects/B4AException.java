// Stand-in for the B4A runtime class B4AException (the wrapper that LastException and Application_Error hand out).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    /** The exception's class and message, e.g. "java.lang.NumberFormatException: empty String"; "" when there is none. */
    public String getMessage() {
        Exception e = getObject();
        return e == null ? "" : e.toString();
    }
}
