// Stand-in for the B4A core runtime interface B4AActivity (an Activity module that collects menu items).
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
