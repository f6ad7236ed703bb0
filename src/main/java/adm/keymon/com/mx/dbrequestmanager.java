package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class dbrequestmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.dbrequestmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", adm.keymon.com.mx.dbrequestmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

// A command for the remote server: the name of a server-side SQL command and its positional parameters.
public static class _dbcommand{
public boolean IsInitialized;
public String Name;
public Object[] Parameters;
public void Initialize() {
IsInitialized = true;
Name = "";
Parameters = new Object[0];
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
// A server reply: the request tag, column name -> index, and the rows as Object[].
public static class _dbresult{
public boolean IsInitialized;
public Object Tag;
public anywheresoftware.b4a.objects.collections.Map Columns;
public anywheresoftware.b4a.objects.collections.List Rows;
public void Initialize() {
IsInitialized = true;
Tag = new Object();
Columns = new anywheresoftware.b4a.objects.collections.Map();
Columns.Initialize();
Rows = new anywheresoftware.b4a.objects.collections.List();
Rows.Initialize();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
 public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mtarget = null;
public String _link = "";
public anywheresoftware.b4a.objects.collections.List _reqslist = null;
// Value types of the wire format (see stubs/dbserver/java/dbserver/DbServer.java).
private static final byte T_NULL = 0, T_STRING = 1, T_INT = 2, T_LONG = 3, T_DOUBLE = 4, T_BYTES = 5;
// Replies already decoded, so handlejob can be called again and again on the same job.
private final java.util.Map<httpjob, _dbresult> _results = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<httpjob, _dbresult>());
public String  _class_globals() throws Exception{
_mtarget = new Object();
_link = "";
_reqslist = new anywheresoftware.b4a.objects.collections.List();
return "";
}
// Target receives JobDone(job) for every request; ConnectorLink is the server's base URL.
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vtarget,String _connectorlink) throws Exception{
innerInitialize(_ba);
_mtarget = _vtarget;
_link = _connectorlink;
_reqslist.Initialize();
return "";
}
// Sends a query. The reply arrives as JobDone on the target; Limit 0 means all rows.
public String  _executequery(adm.keymon.com.mx.dbrequestmanager._dbcommand _command,int _limit,Object _tag) throws Exception{
send("query", _command, _limit, _tag);
return "";
}
// Sends a command (insert, update, ...). Its reply holds one AffectedRows row.
public String  _executecommand(adm.keymon.com.mx.dbrequestmanager._dbcommand _command,Object _tag) throws Exception{
send("command", _command, 0, _tag);
return "";
}
private void send(String _method, _dbcommand _command, int _limit, Object _tag) throws Exception {
// The command is encoded now: callers reuse the same command object for the next request.
byte[] _data = encodeRequest(_command, _limit);
adm.keymon.com.mx.httpjob _j = new adm.keymon.com.mx.httpjob();
_j._initialize(ba, "DBRequest", _mtarget);
_j._tag = _tag;
_reqslist.Add(_tag);
_j._postbytes(serverUrl(_method), _data);
}
private String serverUrl(String _method) {
String _base = _link;
if (!_base.endsWith("/"))
    _base = _base + "/";
return _base + "?method=" + _method;
}
// Decodes a finished job. A failed job (or one released before it was read) gives an empty result
// that still carries the job's tag.
public adm.keymon.com.mx.dbrequestmanager._dbresult  _handlejob(adm.keymon.com.mx.httpjob _job) throws Exception{
_dbresult _res = _results.get(_job);
if (_res != null)
    return _res;
_res = new _dbresult();
_res.Initialize();
_res.Tag = _job._tag;
java.io.InputStream _in = null;
if (_job._success) {
    try {
        _in = _job._getinputstream().getObject();
    } catch (java.io.IOException e) {
        _in = null;
    }
}
if (_in == null) {
    _results.put(_job, _res);
    return _res;
}
java.io.DataInputStream _data = new java.io.DataInputStream(_in);
try {
    int _ncols = _data.readInt();
    for (int i = 0; i < _ncols; i++)
        _res.Columns.Put(readString(_data), i);
    int _nrows = _data.readInt();
    for (int r = 0; r < _nrows; r++) {
        Object[] _row = new Object[_ncols];
        for (int i = 0; i < _ncols; i++)
            _row[i] = readValue(_data);
        _res.Rows.Add(_row);
    }
} finally {
    _data.close();
}
_results.put(_job, _res);
return _res;
}
private static byte[] encodeRequest(_dbcommand _command, int _limit) throws java.io.IOException {
java.io.ByteArrayOutputStream _bytes = new java.io.ByteArrayOutputStream();
java.io.DataOutputStream _out = new java.io.DataOutputStream(_bytes);
writeString(_out, _command.Name == null ? "" : _command.Name);
_out.writeInt(_limit);
Object[] _params = _command.Parameters == null ? new Object[0] : _command.Parameters;
_out.writeInt(_params.length);
for (Object _p : _params)
    writeValue(_out, _p);
_out.flush();
return _bytes.toByteArray();
}
private static void writeString(java.io.DataOutputStream _out, String _s) throws java.io.IOException {
byte[] _b = _s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
_out.writeInt(_b.length);
_out.write(_b);
}
private static String readString(java.io.DataInputStream _in) throws java.io.IOException {
int _n = _in.readInt();
if (_n < 0)
    throw new java.io.IOException("negative string length");
byte[] _b = new byte[_n];
_in.readFully(_b);
return new String(_b, java.nio.charset.StandardCharsets.UTF_8);
}
// Integer/Short/Byte go as Integer, Long as Long, Double/Float as Double, byte[] as bytes;
// anything else (Boolean, wrappers, CharSequence...) as its text.
private static void writeValue(java.io.DataOutputStream _out, Object _v) throws java.io.IOException {
_v = anywheresoftware.b4a.AbsObjectWrapper.unwrap(_v);
if (_v == null) {
    _out.writeByte(T_NULL);
} else if (_v instanceof Integer || _v instanceof Short || _v instanceof Byte) {
    _out.writeByte(T_INT);
    _out.writeInt(((Number) _v).intValue());
} else if (_v instanceof Long) {
    _out.writeByte(T_LONG);
    _out.writeLong((Long) _v);
} else if (_v instanceof Double || _v instanceof Float) {
    _out.writeByte(T_DOUBLE);
    _out.writeDouble(((Number) _v).doubleValue());
} else if (_v instanceof byte[]) {
    byte[] _b = (byte[]) _v;
    _out.writeByte(T_BYTES);
    _out.writeInt(_b.length);
    _out.write(_b);
} else {
    _out.writeByte(T_STRING);
    writeString(_out, String.valueOf(_v));
}
}
private static Object readValue(java.io.DataInputStream _in) throws java.io.IOException {
byte _t = _in.readByte();
switch (_t) {
    case T_NULL: return null;
    case T_STRING: return readString(_in);
    case T_INT: return _in.readInt();
    case T_LONG: return _in.readLong();
    case T_DOUBLE: return _in.readDouble();
    case T_BYTES: {
        int _n = _in.readInt();
        if (_n < 0)
            throw new java.io.IOException("negative byte count");
        byte[] _b = new byte[_n];
        _in.readFully(_b);
        return _b;
    }
    default: throw new java.io.IOException("Unknown value type in the server reply: " + _t);
}
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
