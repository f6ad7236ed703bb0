/*
 * An empty class with no members; main declares a field of this type.
 */
package adm.keymon.com.mx;

public class pendientes {
}
