// Stand-in for Martin Pearman's FusedLocationProvider LocationRequest (the settings of a location request).
package uk.co.martinpearman.b4a.fusedlocationprovider;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    /** What FusedLocationProviderWrapper.RequestLocationUpdates reads. */
    public static class Request {
        public long interval = 3600000L, fastestInterval = 600000L;
        public float smallestDisplacement;
        public int numUpdates = Integer.MAX_VALUE;
        public int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    }

    private Request request;

    public void Initialize() {
        request = new Request();
    }

    public boolean IsInitialized() {
        return request != null;
    }

    public Request getObject() {
        return request;
    }

    /** Milliseconds between updates. */
    public void SetInterval(long ms) { request.interval = ms; }

    public long GetInterval() { return request.interval; }

    public void SetFastestInterval(long ms) { request.fastestInterval = ms; }

    /** Meters the device must move between updates. */
    public void SetSmallestDisplacement(float meters) { request.smallestDisplacement = meters; }

    /** Updates stop after this many. */
    public void SetNumUpdates(int n) { request.numUpdates = n; }

    public void SetPriority(int priority) { request.priority = priority; }

}
