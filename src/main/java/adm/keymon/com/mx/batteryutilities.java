package adm.keymon.com.mx;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Reads the battery state from the system's sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class batteryutilities extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.batteryutilities");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Eleven values: [0] level in percent, [1] raw level, [2] scale, [3] health, [4] plugged source,
 * [5] present (1 or 0), [6] status, [7] temperature in tenths of a degree Celsius, [8] voltage in
 * mV, [9] charging (1 while charging or full), [10] capacity in percent as the BatteryManager
 * service reports it. The BatteryManager constants give the meaning of health, plugged and
 * status. Without a battery broadcast (no battery known yet) the intent values are 0.
 */
public int[]  _getbatteryinformation() throws Exception{
int[] _info = new int[11];
Intent _bat = BA.applicationContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
if (_bat != null) {
int _level = _bat.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
int _scale = _bat.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
int _status = _bat.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
_info[0] = _scale > 0 ? _level * 100 / _scale : 0;
_info[1] = _level;
_info[2] = _scale;
_info[3] = _bat.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
_info[4] = _bat.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
_info[5] = _bat.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false) ? 1 : 0;
_info[6] = _status;
_info[7] = _bat.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
_info[8] = _bat.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
_info[9] = (_status == BatteryManager.BATTERY_STATUS_CHARGING || _status == BatteryManager.BATTERY_STATUS_FULL) ? 1 : 0;
}
BatteryManager _bm = (BatteryManager) BA.applicationContext.getSystemService(android.content.Context.BATTERY_SERVICE);
if (_bm != null) {
_info[10] = Math.max(0, _bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
}
return _info;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
