// Stand-in for the B4A StringUtils library object (text height measuring, Base64).
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

import java.util.Base64;

public class StringUtils {
    /** Height in px of text laid out at the label's width (its layout width minus padding). */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        int width = Math.max(1, ViewWrapper.widthOf(tv) - tv.getPaddingLeft() - tv.getPaddingRight());
        StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), width)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).build();
        return l.getHeight();
    }

    public String EncodeBase64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte[] DecodeBase64(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
