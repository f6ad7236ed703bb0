// Stand-in for the B4A JSON library (JSONParser and JSONGenerator) over org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Only NextObject is offered; the B4A parser also has NextArray and NextValue.
 */
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** Parses a JSON object; nested objects become java.util.Map, arrays java.util.List, null null. */
    public Map NextObject() throws JSONException {
        Object v = new JSONTokener(text).nextValue();
        if (!(v instanceof JSONObject))
            throw new JSONException("Value " + v + " is not a JSON object");
        Map m = new Map();
        m.setObject(toMap((JSONObject) v));
        return m;
    }

    private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
        java.util.Map<Object, Object> m = new LinkedHashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, fromJson(o.get(k)));
        }
        return m;
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        java.util.List<Object> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++)
            l.add(fromJson(a.get(i)));
        return l;
    }

    private static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) return toMap((JSONObject) v);
        if (v instanceof JSONArray) return toList((JSONArray) v);
        if (v == JSONObject.NULL) return null;
        return v;
    }

    /**
     * Only Initialize from a map and ToString are here; the B4A generator also has Initialize2 for
     * a list and ToPrettyString.
     */
    public static class JSONGenerator {
        private Object root;

        /** Any key becomes its string form; values may be maps, lists, arrays or B4A wrappers of them. */
        public void Initialize(Map map) throws JSONException {
            root = toJson(map.getObject());
        }

        public String ToString() {
            return root.toString();
        }

        static Object toJson(Object v) throws JSONException {
            if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObject();
            if (v == null) return JSONObject.NULL;
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
                    o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return o;
            }
            if (v instanceof java.util.Collection) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.Collection<?>) v) a.put(toJson(x));
                return a;
            }
            if (v.getClass().isArray() && !(v instanceof byte[])) {
                JSONArray a = new JSONArray();
                for (int i = 0; i < Array.getLength(v); i++) a.put(toJson(Array.get(v, i)));
                return a;
            }
            if (v instanceof Number || v instanceof Boolean || v instanceof String) return v;
            return String.valueOf(v);
        }
    }
}
