// Stand-in for the XUI Views utilities B4X library module; the app only declares fields of this type.
package adm.keymon.com.mx;

public class xuiviewsutils {
}
