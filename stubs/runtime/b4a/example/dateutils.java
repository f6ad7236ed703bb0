// Stand-in for the DateUtils B4X library module; the app only declares fields of this type.
package b4a.example;

public class dateutils {
}
