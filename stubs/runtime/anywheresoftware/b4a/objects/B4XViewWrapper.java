// Stand-in for the B4A B4XViewWrapper (a cross-platform wrapper over any View) with its XUI helpers and B4XBitmapWrapper.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Casts the wrapped object to View, TextView, ViewGroup or CompoundButton, depending on the
 * member, so a member that does not fit the view throws ClassCastException. Position, size and
 * color go through the ViewWrapper helpers, and children are added with BALayout params.
 * SetLayoutAnimated and SetTextSizeAnimated ignore the duration and apply at once, unlike B4X,
 * which animates over that time. XUI keeps its data folder in a static field under the files dir.
 * With keepAspectRatio, LoadBitmapResize scales by the smaller ratio, so a 400x200 bitmap in a
 * 100x100 box gives r=0.25, which is 100x50.
 */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    View view() { return (View) getObject(); }
    TextView text() { return (TextView) getObject(); }
    ViewGroup group() { return (ViewGroup) getObject(); }

    public int getLeft() { return ViewWrapper.leftOf(view()); }
    public void setLeft(int x) { ViewWrapper.setLeftOf(view(), x); }
    public int getTop() { return ViewWrapper.topOf(view()); }
    public void setTop(int y) { ViewWrapper.setTopOf(view(), y); }
    public int getWidth() { return ViewWrapper.widthOf(view()); }
    public void setWidth(int w) { ViewWrapper.setWidthOf(view(), w); }
    public int getHeight() { return ViewWrapper.heightOf(view()); }
    public void setHeight(int h) { ViewWrapper.setHeightOf(view(), h); }
    /** No animation: the new position and size are set at once. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        ViewWrapper.setLayoutOf(view(), left, top, width, height);
    }

    public boolean getVisible() { return view().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean b) { view().setVisibility(b ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return view().isEnabled(); }
    public void setEnabled(boolean b) { view().setEnabled(b); }
    public Object getTag() { return view().getTag(); }
    public void setTag(Object tag) { view().setTag(tag); }
    public int getColor() { return ViewWrapper.colorOf(view()); }
    public void setColor(int color) { ViewWrapper.setColorOf(view(), color); }
    public Object getParent() { return view().getParent(); }
    public boolean RequestFocus() { return view().requestFocus(); }
    public void BringToFront() { view().bringToFront(); }
    public void RemoveViewFromParent() {
        if (view().getParent() instanceof ViewGroup)
            ((ViewGroup) view().getParent()).removeView(view());
    }

    public String getText() { return text().getText().toString(); }
    public void setText(CharSequence s) { text().setText(s); }
    public int getTextColor() { return text().getCurrentTextColor(); }
    public void setTextColor(int c) { text().setTextColor(c); }
    public float getTextSize() { return text().getTextSize() / text().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextSize(float size) { text().setTextSize(size); }
    /** No animation: the size is set at once. */
    public void SetTextSizeAnimated(int duration, float size) { setTextSize(size); }
    public boolean getChecked() { return ((CompoundButton) getObject()).isChecked(); }
    public void setChecked(boolean b) { ((CompoundButton) getObject()).setChecked(b); }

    public void AddView(View v, int left, int top, int width, int height) {
        group().addView(v, new BALayout.LayoutParams(left, top, width, height));
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(group().getChildAt(index));
        return w;
    }

    public int getNumberOfViews() { return group().getChildCount(); }
    public void RemoveAllViews() { group().removeAllViews(); }

    /** Loads assets/<name lower case>.json into this panel (see LayoutBuilder). */
    public void LoadLayout(String name, BA ba) throws Exception {
        LayoutBuilder.load(name, group(), ba);
    }

    public static class XUI {
        private static String dataFolder;

        /** A new empty panel (BALayout); a non-empty event name raises <ev>_click / _longclick. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            BALayout p = new BALayout(ba.context);
            ViewWrapper.hookClicks(p, ba, eventName == null ? "" : eventName.toLowerCase(BA.cul), false);
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(p);
            return w;
        }

        /** The folder set by SetDataFolder (under the app's files dir), else the files dir itself. */
        public static String getDefaultFolder() {
            return dataFolder != null ? dataFolder : BA.applicationContext.getFilesDir().getAbsolutePath();
        }

        public static void SetDataFolder(String name) {
            java.io.File f = new java.io.File(BA.applicationContext.getFilesDir(), name);
            f.mkdirs();
            dataFolder = f.getAbsolutePath();
        }

        /** Loads a bitmap scaled to fit width x height (keeping its proportions when keepAspectRatio). */
        public static B4XBitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
            Bitmap b;
            try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
                b = BitmapFactory.decodeStream(in);
            }
            if (b == null)
                throw new RuntimeException("Error loading bitmap: " + fileName);
            int w = width, h = height;
            if (keepAspectRatio) {
                float r = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
                w = Math.max(1, Math.round(b.getWidth() * r));
                h = Math.max(1, Math.round(b.getHeight() * r));
            }
            B4XBitmapWrapper bw = new B4XBitmapWrapper();
            bw.setObject(Bitmap.createScaledBitmap(b, w, h, true));
            return bw;
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }

        /** format: a Bitmap.CompressFormat or its name ("PNG", "JPEG"). */
        public void WriteToStream(OutputStream out, int quality, Object format) throws Exception {
            Bitmap.CompressFormat f = format instanceof Bitmap.CompressFormat ? (Bitmap.CompressFormat) format
                    : Bitmap.CompressFormat.valueOf(String.valueOf(format).toUpperCase(BA.cul));
            getObject().compress(f, quality, out);
            out.flush();
        }
    }
}
