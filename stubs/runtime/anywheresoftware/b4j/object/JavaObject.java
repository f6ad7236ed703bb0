// Stand-in for the B4A JavaObject library (calls Java methods, constructors and fields by reflection).
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Set;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Holds the class itself: RunMethod then calls its static methods. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    /** Holds the context of ba: its activity, else its service or application. */
    public JavaObject InitializeContext(BA ba) {
        Object ctx = ba.activity != null ? ba.activity : ba.context != null ? ba.context : BA.applicationContext;
        setObject(ctx);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> cls = Class.forName(className);
        Object[] a = args == null ? new Object[0] : args;
        Constructor<?> best = (Constructor<?>) pick(cls.getConstructors(), a);
        if (best == null) throw new NoSuchMethodException("No constructor of " + className + " takes " + describe(a));
        try {
            setObject(best.newInstance(convert(best.getParameterTypes(), a)));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
        return this;
    }

    /** Calls the method with this name whose parameters take the arguments (numbers are widened, boxes unboxed). */
    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        if (target == null) throw new IllegalStateException("JavaObject is not initialized");
        Object[] a = args == null ? new Object[0] : args;
        Method m = null;
        Object on = target;
        if (target instanceof Class) {
            m = (Method) pick(byName(((Class<?>) target).getMethods(), name, true), a);
            on = null;
        }
        if (m == null) {
            m = (Method) pick(byName(target.getClass().getMethods(), name, false), a);
            on = target;
        }
        if (m == null) throw new NoSuchMethodException("No method " + name + "(" + describe(a) + ") in " + (target instanceof Class ? ((Class<?>) target).getName() : target.getClass().getName()));
        m = accessible(m);
        try {
            return m.invoke(on, convert(m.getParameterTypes(), a));
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    public Object GetField(String field) throws Exception {
        Object target = getObject();
        if (target instanceof Class) return ((Class<?>) target).getField(field).get(null);
        return target.getClass().getField(field).get(target);
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable c = e.getCause();
        if (c instanceof Exception) return (Exception) c;
        if (c instanceof Error) throw (Error) c;
        return e;
    }

    private static Method[] byName(Method[] all, String name, boolean statics) {
        return java.util.Arrays.stream(all)
                .filter(m -> m.getName().equals(name) && (!statics || Modifier.isStatic(m.getModifiers())))
                .toArray(Method[]::new);
    }

    private static final HashMap<Class<?>, Class<?>> PRIMS = new HashMap<>();
    private static final Set<Class<?>> NUMERIC = Set.of(byte.class, short.class, int.class, long.class, float.class, double.class);
    static {
        Class<?>[][] pairs = {{boolean.class, Boolean.class}, {byte.class, Byte.class}, {short.class, Short.class},
                {char.class, Character.class}, {int.class, Integer.class}, {long.class, Long.class},
                {float.class, Float.class}, {double.class, Double.class}};
        for (Class<?>[] p : pairs) {
            PRIMS.put(p[0], p[0]);
            PRIMS.put(p[1], p[0]);
        }
    }

    /** How well the argument fits the parameter: 0 = not at all, 3 = same type. */
    private static int score(Class<?> p, Object a) {
        if (a == null) return p.isPrimitive() ? 0 : 2;
        Class<?> ac = a.getClass();
        if (p == ac || (p.isPrimitive() && PRIMS.get(ac) == p)) return 3;
        if (p.isAssignableFrom(ac)) return p == Object.class ? 1 : 2;
        Class<?> prim = PRIMS.get(p);
        return prim != null && NUMERIC.contains(prim) && a instanceof Number ? 1 : 0;
    }

    private static Executable pick(Executable[] candidates, Object[] a) {
        Executable best = null;
        int bestScore = -1;
        for (Executable c : candidates) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length != a.length) continue;
            int total = 0;
            for (int i = 0; i < p.length && total >= 0; i++) {
                int s = score(p[i], a[i]);
                total = s == 0 ? -1 : total + s;
            }
            if (total > bestScore) {
                best = c;
                bestScore = total;
            }
        }
        return best;
    }

    private static Object[] convert(Class<?>[] p, Object[] a) {
        Object[] r = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            Object v = a[i];
            Class<?> t = PRIMS.get(p[i]);
            if (v instanceof Number && t != null && NUMERIC.contains(t)) {
                Number n = (Number) v;
                if (t == byte.class) v = n.byteValue();
                else if (t == short.class) v = n.shortValue();
                else if (t == int.class) v = n.intValue();
                else if (t == long.class) v = n.longValue();
                else if (t == float.class) v = n.floatValue();
                else v = n.doubleValue();
            }
            r[i] = v;
        }
        return r;
    }

    /** The same method as declared by a public class or interface, so it can be invoked. */
    private static Method accessible(Method m) {
        if (Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
        java.util.ArrayDeque<Class<?>> todo = new java.util.ArrayDeque<>();
        todo.add(m.getDeclaringClass());
        while (!todo.isEmpty()) {
            Class<?> c = todo.poll();
            if (Modifier.isPublic(c.getModifiers())) {
                try {
                    return c.getMethod(m.getName(), m.getParameterTypes());
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (c.getSuperclass() != null) todo.add(c.getSuperclass());
            todo.addAll(java.util.Arrays.asList(c.getInterfaces()));
        }
        m.setAccessible(true);
        return m;
    }

    private static String describe(Object[] a) {
        StringBuilder sb = new StringBuilder();
        for (Object o : a) sb.append(sb.length() > 0 ? ", " : "").append(o == null ? "null" : o.getClass().getSimpleName());
        return sb.toString();
    }
}
