// Stand-in for the B4XCollections B4X library module; the app only declares fields of this type.
package adm.keymon.com.mx;

public class b4xcollections {
}
