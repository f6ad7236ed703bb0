// Stand-in for the B4A Serial library (Bluetooth RFCOMM connections and BluetoothAdmin) over android.bluetooth.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only the client side is here: unlike the library's Serial, this stub has no Listen or
 * StopListening for incoming connections and no Name or Address of the local adapter.
 */
public class Serial {
    /** The Serial Port Profile UUID that printers and other serial devices listen on. */
    public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    /** The open connections by MAC address (for a launcher or test playing the printer's part). */
    private static final ConcurrentHashMap<String, BluetoothSocket> open = new ConcurrentHashMap<>();

    private String eventName;
    private BA ba;
    private volatile BluetoothSocket socket;

    /** The socket of the open connection to that device, or null. */
    public static BluetoothSocket socketTo(String mac) {
        return open.get(mac.toUpperCase(BA.cul));
    }

    static BluetoothAdapter adapter() {
        BluetoothManager bm = (BluetoothManager) BA.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter a = bm == null ? null : bm.getAdapter();
        return a != null ? a : BluetoothAdapter.getDefaultAdapter();
    }

    /** Events: {eventName}_Connected (Success As Boolean). */
    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Same, and remembers the BA that Connect(mac) raises its event on. */
    public void Initialize(BA ba, String eventName) {
        Initialize(eventName);
        this.ba = ba;
    }

    public boolean IsEnabled() {
        BluetoothAdapter a = adapter();
        return a != null && a.isEnabled();
    }

    /** The paired devices: name to MAC address. */
    public Map GetPairedDevices() {
        Map m = new Map();
        m.Initialize();
        for (BluetoothDevice d : adapter().getBondedDevices()) m.Put(d.getName(), d.getAddress());
        return m;
    }

    private interface SocketMaker {
        BluetoothSocket make(BluetoothDevice d) throws Exception;
    }

    /** Connects to the device with the SPP UUID on another thread, then raises _Connected on ba. */
    public void Connect(BA ba, String mac) {
        Connect2(ba, mac, SPP_UUID);
    }

    public void Connect(String mac) {
        if (ba == null) throw new IllegalStateException("Serial.Connect(mac) needs Initialize(ba, eventName); or call Connect(ba, mac)");
        Connect(ba, mac);
    }

    public void Connect2(BA ba, String mac, String uuid) {
        connect(ba, mac, d -> d.createRfcommSocketToServiceRecord(UUID.fromString(uuid)));
    }

    /** Connects to an RFCOMM channel (port) directly. */
    public void Connect3(BA ba, String mac, int port) {
        connect(ba, mac, d -> (BluetoothSocket) d.getClass().getMethod("createRfcommSocket", int.class).invoke(d, port));
    }

    private void connect(BA ba, String mac, SocketMaker maker) {
        this.ba = ba;
        Disconnect();
        final BluetoothAdapter a = adapter();
        Thread t = new Thread(() -> {
            boolean ok = false;
            BluetoothSocket s = null;
            try {
                if (a == null) throw new IOException("This device has no Bluetooth");
                a.cancelDiscovery();
                s = maker.make(a.getRemoteDevice(mac));
                s.connect();
                socket = s;
                open.put(mac.toUpperCase(BA.cul), s);
                ok = true;
            } catch (Exception e) {
                if (s != null) try { s.close(); } catch (IOException ignored) { }
                ba.setLastException(e);
                BA.LogInfo("Serial: connection to " + mac + " failed: " + e);
            }
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[]{ok});
        }, "Serial-connect");
        t.setDaemon(true);
        t.start();
    }

    private BluetoothSocket socket() throws IOException {
        BluetoothSocket s = socket;
        if (s == null) throw new IOException("Serial is not connected");
        return s;
    }

    public File.InputStreamWrapper getInputStream() throws IOException {
        File.InputStreamWrapper w = new File.InputStreamWrapper();
        w.setObject(socket().getInputStream());
        return w;
    }

    public File.OutputStreamWrapper getOutputStream() throws IOException {
        File.OutputStreamWrapper w = new File.OutputStreamWrapper();
        w.setObject(socket().getOutputStream());
        return w;
    }

    public void Disconnect() {
        BluetoothSocket s = socket;
        socket = null;
        if (s == null) return;
        open.values().remove(s);
        try { s.close(); } catch (IOException ignored) { }
    }

    /** Watches the Bluetooth adapter: {eventName}_StateChanged (NewState As Int, OldState As Int). */
    public static class BluetoothAdmin {
        /**
         * Unlike the library's BluetoothAdmin, this stub only reports state changes and has no
         * Enable, Disable or StartDiscovery, and no DiscoveryStarted, DeviceFound or
         * DiscoveryFinished events.
         */
        public static final int STATE_OFF = BluetoothAdapter.STATE_OFF;
        public static final int STATE_TURNING_ON = BluetoothAdapter.STATE_TURNING_ON;
        public static final int STATE_ON = BluetoothAdapter.STATE_ON;
        public static final int STATE_TURNING_OFF = BluetoothAdapter.STATE_TURNING_OFF;

        private BA ba;
        private String eventName;
        private BroadcastReceiver receiver;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            Context ctx = BA.applicationContext;
            if (receiver != null) ctx.unregisterReceiver(receiver);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) return;
                    int now = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    int before = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
                    BluetoothAdmin.this.ba.raiseEvent(BluetoothAdmin.this, BluetoothAdmin.this.eventName + "_statechanged", now, before);
                }
            };
            IntentFilter f = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= 33) ctx.registerReceiver(receiver, f, Context.RECEIVER_EXPORTED);
            else ctx.registerReceiver(receiver, f);
        }

        public boolean IsEnabled() {
            BluetoothAdapter a = adapter();
            return a != null && a.isEnabled();
        }
    }
}
