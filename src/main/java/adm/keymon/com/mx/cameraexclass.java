package adm.keymon.com.mx;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The device camera (android.hardware.Camera) with its preview in a panel. After Initialize the
 * callback gets <EventName>_Ready(Success); TakePicture raises <EventName>_PictureTaken(Data)
 * with the JPEG bytes. Parameter setters take effect on CommitParameters.
 */
@SuppressWarnings("deprecation")
public class cameraexclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.cameraexclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public static class _camerasize{
public boolean IsInitialized;
public int Width;
public int Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public anywheresoftware.b4a.keywords.Common __c = null;
public Camera _cam = null;
public Camera.Parameters _parameters = null;
public Object _target = null;
public String _event = "";
public boolean _front = false;
public SurfaceView _preview = null;
// True once the preview surface exists; StartPreview before that starts when it is created.
public boolean _surfaceready = false;
public boolean _previewwanted = false;
public String  _class_globals() throws Exception{
_cam = null;
_parameters = null;
_target = new Object();
_event = "";
_front = false;
_preview = null;
_surfaceready = false;
_previewwanted = false;
return "";
}
/**
 * Opens the first camera facing the wanted side (or camera 0 when there is no such camera) and
 * puts its preview in the panel. Ready(False) is raised when no camera can be opened.
 */
public String  _initialize(BA _ba,PanelWrapper _panel,boolean _frontcamera,Object _targetmodule,String _eventname) throws Exception{
innerInitialize(_ba);
_target = _targetmodule;
_event = _eventname.toLowerCase(BA.cul);
_front = _frontcamera;
boolean _success = false;
try {
int _id = _findcamera(_front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
if (_id >= 0) {
_cam = Camera.open(_id);
_parameters = _cam.getParameters();
_addpreview((ViewGroup) _panel.getObject());
_success = true;
}
} catch (Exception e) {
ba.setLastException(e);
BA.LogError("CameraEx: " + e);
if (_cam != null) {
_cam.release();
_cam = null;
}
}
// Ready comes after Initialize returns, and not for a camera released before then.
final Camera _opened = _cam;
final boolean _ready = _success;
BA.handler.post(new Runnable() {
public void run() {
if (_cam == _opened) {
BA.of(_target).raiseEvent(cameraexclass.this, _event + "_ready", _ready);
}
}
});
return "";
}
private int _findcamera(int _facing) {
int _count = Camera.getNumberOfCameras();
Camera.CameraInfo _info = new Camera.CameraInfo();
for (int i = 0; i < _count; i++) {
Camera.getCameraInfo(i, _info);
if (_info.facing == _facing) {
return i;
}
}
return _count > 0 ? 0 : -1;
}
private void _addpreview(ViewGroup _parent) {
_preview = new SurfaceView(ba.context);
_surfaceready = false;
_previewwanted = false;
_preview.getHolder().addCallback(new SurfaceHolder.Callback() {
public void surfaceCreated(SurfaceHolder holder) {
try {
if (_cam == null) {
return;
}
_cam.setPreviewDisplay(holder);
_surfaceready = true;
if (_previewwanted) {
_cam.startPreview();
}
} catch (Exception e) {
ba.setLastException(e);
BA.LogError("CameraEx: " + e);
}
}
public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
}
public void surfaceDestroyed(SurfaceHolder holder) {
_surfaceready = false;
}
});
_parent.addView(_preview, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
}
public String  _startpreview() throws Exception{
_previewwanted = true;
if (_surfaceready) {
_cam.startPreview();
}
return "";
}
public String  _stoppreview() throws Exception{
_previewwanted = false;
if (_cam != null) {
_cam.stopPreview();
}
return "";
}
/**
 * Frees the camera and removes its preview from the panel.
 */
public String  _release() throws Exception{
if (_cam != null) {
_cam.stopPreview();
_cam.release();
_cam = null;
}
if (_preview != null) {
if (_preview.getParent() != null) {
((ViewGroup) _preview.getParent()).removeView(_preview);
}
_preview = null;
}
_surfaceready = false;
_previewwanted = false;
return "";
}
/**
 * The camera stops its preview while it takes the picture; PictureTaken brings the JPEG data.
 */
public String  _takepicture() throws Exception{
_cam.takePicture(null, null, new Camera.PictureCallback() {
public void onPictureTaken(byte[] data, Camera camera) {
BA.of(_target).raiseEventFromUI(cameraexclass.this, _event + "_picturetaken", (Object) data);
}
});
return "";
}
public String  _savepicturetofile(byte[] _data,String _dir,String _filename) throws Exception{
java.io.FileOutputStream _out = new java.io.FileOutputStream(new java.io.File(_dir, _filename));
try {
_out.write(_data);
} finally {
_out.close();
}
return "";
}
public String  _setjpegquality(int _quality) throws Exception{
_parameters.setJpegQuality(_quality);
return "";
}
/**
 * Continuous focus for pictures when the camera has it, else for video; otherwise nothing changes.
 */
public String  _setcontinuousautofocus() throws Exception{
java.util.List<String> _modes = _parameters.getSupportedFocusModes();
if (_modes == null) {
return "";
}
if (_modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
_parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
} else if (_modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
_parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
}
return "";
}
public String  _commitparameters() throws Exception{
_cam.setParameters(_parameters);
return "";
}
public _camerasize  _getpreviewsize() throws Exception{
Camera.Size _s = _parameters.getPreviewSize();
_camerasize _size = new _camerasize();
_size.Initialize();
_size.Width = _s.width;
_size.Height = _s.height;
return _size;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
