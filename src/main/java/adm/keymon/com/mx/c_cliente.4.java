package adm.keymon.com.mx;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _sdate = "";
    public String _stime = "";
    public LabelWrapper _la_cuenta = null;
    public String _almacen = "";
    public String _la_ruta = "";
    public PanelWrapper _p_cbfactura = null;
    public PanelWrapper _p_camara = null;
    public ButtonWrapper _b_foto_inci = null;
    public cameraexclass _camex = null;
    public boolean _frontcamera = false;
    public String _fototomada = "";

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        // Resume runs the sub at once until its first wait. The wrapper lets the caller wait for
        // its result.
        ResumableSub_B4XPage_CloseRequest _rsub = new ResumableSub_B4XPage_CloseRequest(this);
        _rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rsub);
    }

    public void _b4xpage_created(B4XViewWrapper _root) throws Exception {
        new ResumableSub_B4XPage_Created(this, _root).resume(ba, null);
    }

    public String _calc_ean_checksum(String _serial) throws Exception {
        // EAN weighting: digits alternate between weight 1 and weight 3
        int _last = _serial.length() - 1;
        int _sum = 0;
        for (int i = 0; i <= _last; i++) {
            // Index 0 gets weight 1 and index 1 gets weight 3. Example: "12" gives 1*1 + 2*3 = 7,
            // so the check digit is (10 - 7) % 10 = 3 and the result is "123". A non-digit
            // character throws from parseDouble, and an empty serial returns "0".
            _sum += (int) ((float) Double.parseDouble(_serial.substring(i, i + 1)) * (i % 2 * 2 + 1));
        }
        // The outer modulo turns a sum that is already a multiple of ten into check digit 0 rather
        // than 10.
        return _serial + BA.NumberToString((10 - _sum % 10) % 10);
    }

    public String _camera1_picturetaken(byte[] _data) throws Exception {
        String _appfolder = "/amd";
        String _reducedfolder = "/reduccion";
        // The button caption is the state of a two-step flow. The store photo inserts a
        // FOTOINICIAL row, then the user photo updates FOTO2 on that row. Any other caption makes
        // this handler do nothing, so renaming the captions breaks the flow.
        if (_b_foto_inci.getText().equals("Foto tienda")) {
            DateTime.setDateFormat("ddMMyyyyHHmmss");
            // The name is the raw tick count in milliseconds, so the date format set just before
            // does not shape it.
            String _picturefilename = BA.NumberToString(DateTime.getNow()) + "_cliente.jpg";
            _fototomada = _picturefilename;
            String _dir = File.getDirInternal();
            _camex._savepicturetofile(_data, _dir, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_dir, _picturefilename))), true);
            String _basedir = File.getDirInternal();
            try {
                File.MakeDir(_basedir, "/adm");
                Common.LogImpl("344761106", "creado en promotoria " + _basedir + "/amd", 0);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("344761109", "creado en raiz", 0);
                _appfolder = "";
            }
            // Falls back to the root folder when the reduced-size folder cannot be created
            Exception _foldererror = null;
            try {
                File.MakeDir(_basedir + _appfolder, "/reduccion");
            } catch (Exception e) {
                _foldererror = e;
                _reducedfolder = "";
            }
            // A failure while logging also sets the error, so the app folder is cleared as well.
            if (_foldererror == null) {
                try {
                    Common.LogImpl("344761115", "creado en promotoria " + _basedir + _appfolder + "/reduccion", 0);
                } catch (Exception e) {
                    _foldererror = e;
                }
            }
            if (_foldererror != null) {
                ba.setLastException(_foldererror);
                Common.LogImpl("344761118", "creado en raiz", 0);
                _appfolder = "";
            }
            // These formats are global to DateTime. FECHAHORA is stored as "MM/dd/yyyy HH:mm:ss",
            // and any later date formatting in the app sees these formats too.
            DateTime.setDateFormat("MM/dd/yyyy");
            DateTime.setTimeFormat("HH:mm:ss");
            _sdate = DateTime.Date(DateTime.getNow());
            _stime = DateTime.Time(DateTime.getNow());
            _camex._savepicturetofile(_data, _basedir + _appfolder, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename), true);
            Common.LogImpl("344761129",
                    "Picture saved.\nFile size: " + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename, 0);
            // Scales the saved photo down to fit 450 by 600 while keeping its aspect ratio. This
            // smaller copy is what goes into the database.
            B4XViewWrapper.B4XBitmapWrapper _bmp = B4XViewWrapper.XUI.LoadBitmapResize(File.getDirInternal() + _appfolder, _picturefilename,
                    450, 600, true);
            File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternal() + _appfolder + _reducedfolder, _picturefilename, false);
            // PNG is lossless, so the quality value of 100 has no effect. The file keeps the .jpg
            // name given above.
            _bmp.WriteToStream(_out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            _out.Close();
            SQL _skmt = starter._skmt;
            // The order of values must match the column list of the INSERT.
            Object[] _args = new Object[7];
            _args[0] = _la_ruta;
            _args[1] = _almacen;
            _args[2] = b4xpages._mainpage(ba)._lat_gps;
            _args[3] = b4xpages._mainpage(ba)._lon_gps;
            _args[4] = _sdate + " " + _stime;
            _args[5] = File.ReadBytes(File.getDirInternal() + _appfolder + _reducedfolder, _fototomada);
            _args[6] = subs._traeusuariodebd(ba);
            _skmt.ExecNonQuery2("INSERT INTO FOTOINICIAL (RUTAA, ALMACEN, LATITUD, LONGITUD, FECHAHORA, FOTO, USUARIO) VALUES (?,?,?,?,?,?,?)",
                    Common.ArrayToList(_args));
            _b_foto_inci.setText(BA.ObjectToCharSequence("Foto usuario"));
            _changecamera_click();
        } else if (_b_foto_inci.getText().equals("Foto usuario")) {
            DateTime.setDateFormat("ddMMyyyyHHmmss");
            String _picturefilename = BA.NumberToString(DateTime.getNow()) + "_cliente.jpg";
            _fototomada = _picturefilename;
            String _dir = File.getDirInternal();
            _camex._savepicturetofile(_data, _dir, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_dir, _picturefilename))), true);
            String _basedir = File.getDirInternal();
            try {
                File.MakeDir(_basedir, "/adm");
                Common.LogImpl("344761154", "creado en promotoria " + _basedir + "/amd", 0);
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("344761157", "creado en raiz", 0);
                _appfolder = "";
            }
            // Falls back to the root folder when the reduced-size folder cannot be created
            Exception _foldererror = null;
            try {
                File.MakeDir(_basedir + _appfolder, "/reduccion");
            } catch (Exception e) {
                _foldererror = e;
                _reducedfolder = "";
            }
            if (_foldererror == null) {
                try {
                    Common.LogImpl("344761163", "creado en promotoria " + _basedir + _appfolder + "/reduccion", 0);
                } catch (Exception e) {
                    _foldererror = e;
                }
            }
            if (_foldererror != null) {
                ba.setLastException(_foldererror);
                Common.LogImpl("344761166", "creado en raiz", 0);
                _appfolder = "";
            }
            DateTime.setDateFormat("MM/dd/yyyy");
            DateTime.setTimeFormat("HH:mm:ss");
            _sdate = DateTime.Date(DateTime.getNow());
            _stime = DateTime.Time(DateTime.getNow());
            _camex._savepicturetofile(_data, _basedir + _appfolder, _picturefilename);
            _camex._startpreview();
            Common.ToastMessageShow(BA.ObjectToCharSequence("Picture saved.\nFile size: "
                    + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename), true);
            Common.LogImpl("344761177",
                    "Picture saved.\nFile size: " + BA.NumberToString(File.Size(_basedir + _appfolder, _picturefilename)) + _appfolder + "," + _picturefilename, 0);
            B4XViewWrapper.B4XBitmapWrapper _bmp = B4XViewWrapper.XUI.LoadBitmapResize(File.getDirInternal() + _appfolder, _picturefilename,
                    450, 600, true);
            File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternal() + _appfolder + _reducedfolder, _picturefilename, false);
            _bmp.WriteToStream(_out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            _out.Close();
            SQL _skmt = b4xpages._mainpage(ba)._skmt;
            // The order of values must match the placeholders: FOTO2 first, then the three WHERE
            // keys. If no row matches, nothing is updated and no error is raised.
            Object[] _args = new Object[4];
            _args[0] = File.ReadBytes(File.getDirInternal() + _appfolder + _reducedfolder, _fototomada);
            _args[1] = subs._traeusuariodebd(ba);
            _args[2] = _la_ruta;
            _args[3] = _almacen;
            _skmt.ExecNonQuery2("UPDATE FOTOINICIAL set FOTO2 = ? where USUARIO = ? and RUTAA = ? and ALMACEN = ? ",
                    Common.ArrayToList(_args));
            _b_foto_inci.setText(BA.ObjectToCharSequence("Foto tienda"));
            // Toggling again returns to the camera the flow started with, before the camera is
            // stopped.
            _changecamera_click();
            _p_camara.setVisible(false);
            _stopcamera();
            // The count label selects the sale type. "0" gives ABORDO, "1" gives RECARGA, and any
            // other text, including empty, gives PREVENTA.
            if (_la_cuenta.getText().equals("0")) {
                b4xpages._mainpage(ba)._tipo_venta = "ABORDO";
            } else if (_la_cuenta.getText().equals("1")) {
                b4xpages._mainpage(ba)._tipo_venta = "RECARGA";
            } else {
                b4xpages._mainpage(ba)._tipo_venta = "PREVENTA";
            }
            b4xpages._showpage(ba, "productos");
        }
        return "";
    }

    public String _camera1_ready(boolean _success) throws Exception {
        if (_success) {
            // Parameters take effect only after commit, and the preview starts after that.
            _camex._setjpegquality(90);
            _camex._setcontinuousautofocus();
            _camex._commitparameters();
            _camex._startpreview();
            Common.LogImpl("344695558", BA.ObjectToString(_camex._getpreviewsize()), 0);
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Cannot open camera."), true);
        }
        return "";
    }

    public String _cb_factura_checkedchange(boolean _checked) throws Exception {
        if (_checked) {
            _p_cbfactura.setColor(Colors.Green);
        } else {
            _p_cbfactura.setColor(Colors.Red);
        }
        return "";
    }

    public String _changecamera_click() throws Exception {
        // The current camera is released before the side is flipped and a new one is opened.
        _camex._release();
        _frontcamera = Common.Not(_frontcamera);
        _initializecamera();
        return "";
    }
}
