// Stand-in for the B4A ImageViewWrapper (an ImageView showing a Bitmap).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView createView(Context context) {
        ImageView i = new ImageView(context);
        // The bitmap is always fitted and centred here, while the library's ImageView picks this
        // through a Gravity property that this stub lacks.
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return i;
    }

    public void setBitmap(Bitmap bmp) { getObject().setImageBitmap(bmp); }

    public Bitmap getBitmap() {
        Drawable d = getObject().getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
