package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * ESC/POS ticket printer over Bluetooth (the printer whose MAC is starter._mac_impresora).
 * <EventName>_Connected(Success) is raised on the callback after Connect. Connecting and printing
 * are job 46; until then only the state is kept.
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
// The open connection to the printer; null while none is open.
public java.io.Closeable _connection = null;
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_connection = null;
return "";
}
public String  _initialize(BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
return "";
}
public boolean  _isconnected() throws Exception{
return _connection != null;
}
public String  _disconnect() throws Exception{
if (_connection != null) {
_connection.close();
_connection = null;
}
return "";
}
public String  _connect() throws Exception{
throw new UnsupportedOperationException("job 46: connect to the Bluetooth ticket printer (escposprinter._connect)");
}
public String  _setjustify(int _justify) throws Exception{
throw new UnsupportedOperationException("job 46: set the printer's justification (escposprinter._setjustify)");
}
public String  _writestring(String _data) throws Exception{
throw new UnsupportedOperationException("job 46: print text on the ticket printer (escposprinter._writestring)");
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
