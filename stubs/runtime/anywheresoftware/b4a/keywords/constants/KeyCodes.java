// Stand-in for the B4A keywords class KeyCodes (key codes passed to Activity_KeyPress).
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
