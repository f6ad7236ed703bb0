// Stand-in for the B4A keywords class Colors (color constants and ARGB/RGB builders).
package anywheresoftware.b4a.keywords.constants;

/**
 * Named opaque ARGB colors, with builders that hand the channel values to android.graphics.Color.
 */
public class Colors {
    public static final int Black = 0xFF000000;
    public static final int Blue = 0xFF0000FF;
    public static final int DarkGray = 0xFF444444;
    public static final int Gray = 0xFF888888;
    public static final int Green = 0xFF00FF00;
    public static final int LightGray = 0xFFCCCCCC;
    public static final int Magenta = 0xFFFF00FF;
    public static final int Red = 0xFFFF0000;
    public static final int White = 0xFFFFFFFF;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return android.graphics.Color.argb(alpha, red, green, blue);
    }

    public static int RGB(int red, int green, int blue) {
        return android.graphics.Color.rgb(red, green, blue);
    }
}
