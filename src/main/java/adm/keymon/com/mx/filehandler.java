package adm.keymon.com.mx;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Lets the user pick a file with the system's document picker. Load returns at once; the picked
 * file is copied into the app's internal folder "filehandler", then Complete(LoadResult) is raised
 * with the object Load returned as sender, so the caller can Wait For it.
 */
public class filehandler extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.filehandler");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public static class _loadresult{
public boolean IsInitialized;
public boolean Success;
public String Dir;
public String FileName;
public void Initialize() {
IsInitialized = true;
Success = false;
Dir = "";
FileName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
// The BA of the caller: Complete is raised there, where its Wait For is registered.
public BA _callerba = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_callerba = _ba;
return "";
}
/**
 * Opens the picker. The returned object is the sender of the Complete event that ends this
 * load. Success is False when the user cancels or the file cannot be read.
 */
public Object  _load() throws Exception{
final Object _sender = new Object();
Intent _in = new Intent(Intent.ACTION_OPEN_DOCUMENT);
_in.addCategory(Intent.CATEGORY_OPENABLE);
_in.setType("*/*");
ba.startActivityForResult(new BA.IOnActivityResult() {
public void ResultArrived(int resultCode, Intent data) {
_loadresult _res = new _loadresult();
_res.Initialize();
if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
try {
_copytointernal(data.getData(), _res);
_res.Success = true;
} catch (Exception e) {
ba.setLastException(e);
BA.LogError("FileHandler: " + e);
}
}
_callerba.raiseEventFromUI(_sender, "complete", _res);
}
}, _in);
return _sender;
}
private void _copytointernal(Uri _uri, _loadresult _res) throws Exception{
String _name = null;
if ("content".equals(_uri.getScheme())) {
Cursor _cur = BA.applicationContext.getContentResolver().query(_uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
if (_cur != null) {
try {
if (_cur.moveToFirst() && !_cur.isNull(0)) {
_name = _cur.getString(0);
}
} finally {
_cur.close();
}
}
}
if (_name == null || _name.length() == 0) {
_name = _uri.getLastPathSegment();
}
if (_name == null || _name.length() == 0) {
_name = "picked_file";
}
_name = new java.io.File(_name).getName();
String _dir = File.Combine(File.getDirInternal(), "filehandler");
new java.io.File(_dir).mkdirs();
InputStream _in = BA.applicationContext.getContentResolver().openInputStream(_uri);
if (_in == null) {
throw new java.io.FileNotFoundException(_uri.toString());
}
try {
OutputStream _out = new java.io.FileOutputStream(new java.io.File(_dir, _name));
try {
File.Copy2(_in, _out);
} finally {
_out.close();
}
} finally {
_in.close();
}
_res.Dir = _dir;
_res.FileName = _name;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
