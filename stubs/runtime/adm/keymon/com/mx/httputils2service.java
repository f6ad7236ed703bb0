// Stand-in for the B4X HttpUtils2 service module HttpUtils2Service (only a field type here; httpjob runs its own requests).
package adm.keymon.com.mx;

public class httputils2service {
}
