package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * ESC/POS ticket printer over Bluetooth (the printer whose MAC is starter._mac_impresora; with none
 * stored, "0", the paired device is taken and its MAC kept there). Connect is asynchronous:
 * <EventName>_Connected(Success) is raised on the callback once the link is up or has failed.
 * Text goes out in the printer's default character table (PC437).
 */
public class escposprinter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.escposprinter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _callback = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.Serial _serial1 = null;
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
public boolean _connected = false;
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_serial1 = new Serial();
_out = new File.OutputStreamWrapper();
_connected = false;
return "";
}
public String  _initialize(BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
_serial1.Initialize("Serial1");
return "";
}
public boolean  _isconnected() throws Exception{
return _connected;
}
public String  _disconnect() throws Exception{
_connected = false;
_serial1.Disconnect();
return "";
}
public String  _connect() throws Exception{
String _mac = "";
Map _paired = null;
_mac = starter._mac_impresora;
if ((_mac).equals("0") || (_mac).equals("")) { 
_paired = _serial1.GetPairedDevices();
if (_paired.getSize()==0) { 
Common.LogImpl("escposprinter","No hay impresora vinculada",0);
Common.CallSubDelayed2(ba,_callback,_eventname+"_Connected",(Object)(Common.False));
return "";
 };
_mac = BA.ObjectToString(_paired.Values().Get((int) (0)));
starter._mac_impresora = _mac;
 };
_connected = false;
_serial1.Connect(ba,_mac);
return "";
}
public String  _serial1_connected(boolean _success) throws Exception{
if (_success) { 
_out = _serial1.getOutputStream();
_connected = Common.True;
// ESC @ resets the printer, ESC t 0 selects the PC437 character table
_writebytes(new byte[]{(byte) 27,(byte) 64,(byte) 27,(byte) 116,(byte) 0});
 };
Common.CallSubDelayed2(ba,_callback,_eventname+"_Connected",(Object)(_success));
return "";
}
/**
 * 0 left, 1 centre, 2 right (ESC a n).
 */
public String  _setjustify(int _justify) throws Exception{
_writebytes(new byte[]{(byte) 27,(byte) 97,(byte) _justify});
return "";
}
public String  _writestring(String _data) throws Exception{
_writebytes(_data.getBytes("IBM437"));
return "";
}
/**
 * Without a connection the bytes are dropped: the ticket's callers go on to offer a reprint.
 */
public String  _writebytes(byte[] _data) throws Exception{
if (Common.Not(_connected)) { 
Common.LogImpl("escposprinter","Impresora no conectada",0);
return "";
 };
_out.WriteBytes(_data,(int) (0),_data.length);
_out.Flush();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
