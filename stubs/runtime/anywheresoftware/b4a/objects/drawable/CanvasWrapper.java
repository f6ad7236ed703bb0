// Stand-in for the B4A CanvasWrapper; only its BitmapWrapper (an android.graphics.Bitmap loaded from a folder or the assets) is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Only the bitmap type is here; the drawing methods of the B4A Canvas are absent.
 */
public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public BitmapWrapper() {
        }

        /** dir may be File.DirAssets. */
        public void Initialize(String dir, String fileName) throws Exception {
            Bitmap b;
            try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
                b = BitmapFactory.decodeStream(in);
            }
            if (b == null)
                throw new RuntimeException("Error loading bitmap: " + fileName);
            setObject(b);
        }

        public void Initialize2(InputStream in) {
            setObject(BitmapFactory.decodeStream(in));
        }

        public void InitializeResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws Exception {
            setObject(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.LoadBitmapResize(dir, fileName, width, height, keepAspectRatio).getObject());
        }

        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }

        public void WriteToStream(OutputStream out, int quality, Object format) throws Exception {
            Bitmap.CompressFormat f = format instanceof Bitmap.CompressFormat ? (Bitmap.CompressFormat) format
                    : Bitmap.CompressFormat.valueOf(String.valueOf(format).toUpperCase(BA.cul));
            getObject().compress(f, quality, out);
            out.flush();
        }
    }
}
