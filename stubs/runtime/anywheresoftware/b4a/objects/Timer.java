// Stand-in for the B4A runtime class Timer (raises <EventName>_Tick every Interval ms through BA.handler).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;

    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled)
                return;
            BA.handler.postDelayed(this, Math.max(1, interval));
            ba.raiseEvent2(Timer.this, false, event, false);
        }
    };

    /** The timer starts disabled. */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean b) {
        if (b == enabled)
            return;
        if (b && ba == null)
            throw new RuntimeException("Timer should first be initialized.");
        enabled = b;
        BA.handler.removeCallbacks(tick);
        if (b)
            BA.handler.postDelayed(tick, Math.max(1, interval));
    }

    /** A new interval restarts the countdown of an enabled timer. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) {
            BA.handler.removeCallbacks(tick);
            BA.handler.postDelayed(tick, Math.max(1, interval));
        }
    }
}
