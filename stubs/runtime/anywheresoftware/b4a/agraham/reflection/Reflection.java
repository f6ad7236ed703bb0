// Stand-in for agraham's Reflection library (Java reflection from B4A).
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    /** The value of a public static field; nested classes are named with '$' (android.os.Build$VERSION). */
    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }
}
