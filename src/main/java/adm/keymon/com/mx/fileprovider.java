package adm.keymon.com.mx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Shares files with other apps (PDF viewer, e-mail). Files are first copied into SharedFolder, then
 * GetFileUri gives the Uri another app may read. This is the logic appupdater keeps inline.
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _sharedfolder = "";
public boolean _usefileprovider = false;
public RuntimePermissions _rp = null;
public String  _class_globals() throws Exception{
_sharedfolder = "";
_usefileprovider = false;
_rp = new RuntimePermissions();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// from SDK 24 on, or without writable external storage, files are shared through a FileProvider
if (File.getExternalWritable() == Common.False || Phone.getSdkVersion() >= 24) {
_usefileprovider = Common.True;
_sharedfolder = File.Combine(File.getDirInternal(), "shared");
if (Common.Not(File.IsDirectory(File.getDirInternal(), "shared"))) {
File.MakeDir("", _sharedfolder);}
} else {
_sharedfolder = _rp.GetSafeDirDefaultExternal("shared");
_usefileprovider = Common.False;
}
Common.LogImpl("fileprovider", "Using FileProvider? " + _usefileprovider, 0);
return "";
}
/**
 * The Uri of a file in the shared folder. The FileProvider (authority "<package>.provider") is
 * used when the androidx class is in the app; without it, or with the provider off, it is a file://
 * Uri.
 */
public Object  _getfileuri(String _filename) throws Exception{
java.io.File _file = new java.io.File(_sharedfolder, _filename);
try {
if (Common.Not(_usefileprovider)) {
return Uri.parse("file://" + File.Combine(_sharedfolder, _filename));
}
Class<?> _provider;
try {
_provider = Class.forName("androidx.core.content.FileProvider");
} catch (ClassNotFoundException e) {
return Uri.fromFile(_file);
}
String _authority = BA.applicationContext.getPackageName() + ".provider";
return _provider.getMethod("getUriForFile", Context.class, String.class, java.io.File.class).invoke(null, BA.applicationContext, _authority, _file);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("fileprovider", "FileProvider::GetFileUri - error - " + e.getMessage(), 0);
return "";
}
}
/**
 * Sets the file's Uri as the intent's data and lets the receiving app read it.
 */
public String  _setfileuriasintentdata(IntentWrapper _i,String _filename) throws Exception{
Intent _in = _i.getObject();
Object _uri = _getfileuri(_filename);
if (!(_uri instanceof Uri)) {
throw new RuntimeException("FileProvider: no Uri for " + _filename);
}
_in.setData((Uri) _uri);
_in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
