// Stand-in for the B4A designer layout loader: builds the views of assets/<layout>.json, binds them to the page's fields and hooks their events.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Builds a layout's views from a JSON file under assets, not from a designer .bal file. Each view
 * gets fixed LayoutParams worked out once at load, with no designer script or anchors. Only the
 * view types in its two tables can appear, and an unknown type, or a parent not listed earlier,
 * throws.
 */
public final class LayoutBuilder {
    private LayoutBuilder() {
    }

    /** Layout type (lower case) of a custom view -> its class. */
    public static final HashMap<String, String> customViews = new HashMap<String, String>();
    /** The designer name of each view the loader created (what a person sees the view as). */
    public static final java.util.WeakHashMap<View, String> names = new java.util.WeakHashMap<View, String>();
    static {
        // Custom views come only from this fixed table, looked up by lower-case type, so an
        // unlisted custom view type is rejected as unknown.
        customViews.put("customlistview", "b4a.example3.customlistview");
        customViews.put("b4xcombobox", "adm.keymon.com.mx.b4xcombobox");
        customViews.put("batteryprogressview", "batteryprogressviewwrapper.batteryprogressviewWrapper");
    }

    private static final HashMap<String, Class<?>> types = new HashMap<String, Class<?>>();
    static {
        types.put("panel", PanelWrapper.class);
        types.put("label", LabelWrapper.class);
        types.put("button", ButtonWrapper.class);
        types.put("edittext", EditTextWrapper.class);
        types.put("imageview", ImageViewWrapper.class);
        types.put("listview", ListViewWrapper.class);
        types.put("scrollview", ScrollViewWrapper.class);
        types.put("progressbar", ProgressBarWrapper.class);
        types.put("checkbox", CompoundButtonWrapper.CheckBoxWrapper.class);
        types.put("radiobutton", CompoundButtonWrapper.RadioButtonWrapper.class);
        types.put("togglebutton", CompoundButtonWrapper.ToggleButtonWrapper.class);
        types.put("mapfragment", MapFragmentWrapper.class);
    }

    /** The parsed assets/<name lower case>.json (read through the application's AssetManager). */
    public static JSONObject read(String name, Context context) throws Exception {
        Context c = BA.applicationContext != null ? BA.applicationContext : context;
        String file = name.toLowerCase(BA.cul) + ".json";
        try (InputStream in = c.getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /** Loads layout `name` into target; views raise their events through ba and bind to its page's (or activity's) fields. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void load(String name, ViewGroup target, BA ba) throws Exception {
        Context ctx = target.getContext();
        JSONArray views = read(name, ctx).getJSONArray("views");
        float density = ctx.getResources().getDisplayMetrics().density;
        HashMap<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
        containers.put("", target);
        for (int i = 0; i < views.length(); i++) {
            JSONObject s = views.getJSONObject(i);
            String vname = s.getString("name");
            String type = s.getString("type").toLowerCase(BA.cul);
            String ev = s.optString("eventName", vname).toLowerCase(BA.cul);
            String where = "layout " + name + ", view " + vname + ": ";
            ViewGroup parent = containers.get(s.optString("parent", ""));
            if (parent == null)
                throw new IllegalArgumentException(where + "unknown parent '" + s.optString("parent") + "' (a Panel or ScrollView listed earlier)");
            int pw = ViewWrapper.widthOf(parent), ph = ViewWrapper.heightOf(parent);
            // A size is either a dip number or a string "N%" of the parent's current size, with an
            // optional +/- dip offset. For example, "50%+10" in a 400 px parent at density 2 gives
            // 200 + 20 = 220 px.
            int l = size(s.opt("left"), pw, density, 0), t = size(s.opt("top"), ph, density, 0);
            int w = size(s.opt("width"), pw, density, pw - l), h = size(s.opt("height"), ph, density, ph - t);
            BALayout.LayoutParams lp = new BALayout.LayoutParams(l, t, w, h);

            if (customViews.containsKey(type)) {
                BALayout base = new BALayout(ctx);
                common(base, s);
                parent.addView(base, lp);
                names.put(base, vname);
                B4XViewWrapper bw = new B4XViewWrapper();
                bw.setObject(base);
                LabelWrapper lbl = new LabelWrapper();
                TextView tv = new TextView(ctx);
                text(tv, s);
                lbl.setObject(tv);
                Map props = new Map();
                props.Initialize();
                for (Iterator<String> k = s.keys(); k.hasNext(); ) {
                    String key = k.next();
                    props.Put(key, s.get(key));
                }
                Object inst = Class.forName(customViews.get(type)).getDeclaredConstructor().newInstance();
                Object callback = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
                call(inst, "_initialize", ba, callback, ev);
                call(inst, "_designercreateview", bw, lbl, props);
                bind(ba, vname, inst, null, null, where);
                continue;
            }

            Class<?> wc = types.get(type);
            if (wc == null)
                throw new IllegalArgumentException(where + "unknown type '" + s.getString("type") + "'");
            ViewWrapper vw = (ViewWrapper) wc.getDeclaredConstructor().newInstance();
            View v = vw.createView(ctx);
            vw.setObject(v);
            common(v, s);
            if (v instanceof TextView)
                text((TextView) v, s);
            if (v instanceof ImageView && s.has("image")) {
                try (InputStream in = ctx.getAssets().open(s.getString("image"))) {
                    ((ImageView) v).setImageBitmap(BitmapFactory.decodeStream(in));
                }
            }
            if (v instanceof ProgressBar && s.has("progress"))
                ((ProgressBar) v).setProgress(s.getInt("progress"));
            parent.addView(v, lp);
            names.put(v, vname);
            if (v instanceof ScrollView) {
                ViewGroup inner = (ViewGroup) ((ScrollView) v).getChildAt(0);
                inner.getLayoutParams().height = s.has("panelHeight") ? size(s.opt("panelHeight"), h, density, h) : h;
                containers.put(vname, inner);
            } else if (type.equals("panel")) {
                containers.put(vname, (ViewGroup) v);
            }
            vw.innerInitialize(ba, ev, true);
            bind(ba, vname, vw, v, ev, where);
        }
    }

    /** A dip number, a numeric string, or "N%" of the parent's size optionally followed by "+M"/"-M" dip. */
    static int size(Object o, int parentSize, float density, int dflt) {
        if (o == null || o == JSONObject.NULL)
            return dflt;
        if (o instanceof Number)
            return Math.round(((Number) o).floatValue() * density);
        String s = o.toString().replace(" ", "");
        int pct = s.indexOf('%');
        if (pct < 0)
            return Math.round(Float.parseFloat(s) * density);
        float v = parentSize * Float.parseFloat(s.substring(0, pct)) / 100f;
        if (pct + 1 < s.length())
            v += Float.parseFloat(s.substring(pct + 1)) * density;
        return Math.round(v);
    }

    static int color(Object o) {
        if (o instanceof Number)
            return ((Number) o).intValue();
        return android.graphics.Color.parseColor(o.toString());
    }

    static int gravity(String s) {
        int g = 0;
        for (String p : s.toLowerCase(BA.cul).split("\\|")) {
            switch (p.trim()) {
                case "left": g |= Gravity.LEFT; break;
                case "right": g |= Gravity.RIGHT; break;
                case "top": g |= Gravity.TOP; break;
                case "bottom": g |= Gravity.BOTTOM; break;
                case "center": g |= Gravity.CENTER; break;
                case "center_vertical": g |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": g |= Gravity.CENTER_HORIZONTAL; break;
                case "fill": g |= Gravity.FILL; break;
                default: throw new IllegalArgumentException("unknown gravity " + p);
            }
        }
        return g;
    }

    static void common(View v, JSONObject s) throws Exception {
        if (s.has("color"))
            v.setBackgroundColor(color(s.get("color")));
        if (!s.optBoolean("visible", true))
            v.setVisibility(View.GONE);
        if (s.has("enabled"))
            v.setEnabled(s.getBoolean("enabled"));
        if (s.has("tag"))
            v.setTag(s.get("tag") == JSONObject.NULL ? null : s.get("tag").toString());
        if (s.has("elevation"))
            v.setElevation((float) s.getDouble("elevation"));
    }

    static void text(TextView v, JSONObject s) throws Exception {
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            boolean single = s.optBoolean("singleLine", true);
            String it = s.optString("inputType", "text").toLowerCase(BA.cul);
            int in = it.equals("number") ? InputType.TYPE_CLASS_NUMBER
                    : it.equals("decimal") ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                    : it.equals("phone") ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT;
            if (s.optBoolean("password", false))
                in = in == InputType.TYPE_CLASS_NUMBER ? in | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            else if (!single && in == InputType.TYPE_CLASS_TEXT)
                in |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            e.setSingleLine(single);
            e.setInputType(in);
            if (s.has("hint"))
                e.setHint(s.getString("hint"));
        } else if (s.has("singleLine")) {
            v.setSingleLine(s.getBoolean("singleLine"));
        }
        if (s.has("text"))
            v.setText(s.getString("text"));
        if (s.has("textSize"))
            v.setTextSize((float) s.getDouble("textSize"));
        if (s.has("textColor"))
            v.setTextColor(color(s.get("textColor")));
        if (s.has("gravity"))
            v.setGravity(gravity(s.getString("gravity")));
        if (s.has("bold") && s.getBoolean("bold"))
            v.setTypeface(v.getTypeface(), android.graphics.Typeface.BOLD);
        if (v instanceof CompoundButton && s.has("checked"))
            ((CompoundButton) v).setChecked(s.getBoolean("checked"));
    }

    static Object call(Object inst, String name, Object... args) throws Exception {
        for (Method m : inst.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(inst, args);
                } catch (InvocationTargetException e) {
                    Throwable c = e.getCause();
                    throw c instanceof Exception ? (Exception) c : new RuntimeException(c);
                }
            }
        }
        throw new NoSuchMethodException(inst.getClass().getName() + "." + name);
    }

    /** The native type a wrapper class holds (its AbsObjectWrapper type argument). */
    static Class<?> wrappedType(Class<?> c) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (a instanceof Class)
                    return (Class<?>) a;
            }
        }
        return Object.class;
    }

    /**
     * Sets field "_<name>" of the page (ba.eventsTarget) or of the activity class ba.className (static, or an
     * instance field of ba.activity). A wrapper field gets the view (a new wrapper when it is null); a custom
     * view field gets the instance.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void bind(BA ba, String name, Object inst, View view, String ev, String where) throws Exception {
        Object owner = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Class<?> cls = ba.eventsTarget != null ? ba.eventsTarget.getClass() : Class.forName(ba.className);
        Field f = null;
        String fname = "_" + name.toLowerCase(BA.cul);
        for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass()) {
            try {
                f = c.getDeclaredField(fname);
            } catch (NoSuchFieldException e) {
                // not declared here
            }
        }
        if (f == null)
            return;
        boolean isStatic = Modifier.isStatic(f.getModifiers());
        if (!isStatic && owner == null)
            return;
        Object target = isStatic ? null : owner;
        f.setAccessible(true);
        Class<?> ft = f.getType();
        if (view == null) {
            if (!ft.isInstance(inst))
                throw new IllegalStateException(where + "field " + fname + " is a " + ft.getName() + ", the layout makes a " + inst.getClass().getName());
            f.set(target, inst);
        } else if (AbsObjectWrapper.class.isAssignableFrom(ft)) {
            if (!wrappedType(ft).isInstance(view))
                throw new IllegalStateException(where + "field " + fname + " is a " + ft.getName() + ", the layout makes a " + view.getClass().getName());
            Object w = f.get(target);
            if (w == null) {
                w = ft.getDeclaredConstructor().newInstance();
                f.set(target, w);
            }
            ((AbsObjectWrapper) w).setObject(view);
            if (w instanceof ViewWrapper) {
                ((ViewWrapper) w).ba = ba;
                ((ViewWrapper) w).eventName = ev;
            }
        } else if (ft.isInstance(view)) {
            f.set(target, view);
        } else if (View.class.isAssignableFrom(ft)) {
            throw new IllegalStateException(where + "field " + fname + " (" + ft.getName() + ") cannot hold a " + view.getClass().getName());
        }
    }

    /** A custom view raises its events through the BA of its callback (the page), or through ba for the loading page/activity. */
    public static BA targetBA(BA ba, Object callback) {
        if (callback == null || callback == ba.eventsTarget || callback == ba.activity)
            return ba;
        BA b = BA.of(callback);
        return b != null ? b : ba;
    }
}
