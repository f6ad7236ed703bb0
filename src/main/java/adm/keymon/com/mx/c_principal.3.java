package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * B4XPage for the main summary screen. It reads the local kmt.db through the main page's _skmt,
 * fills the daily labels and copies the figures to the main page.
 */
public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public B4XViewWrapper _root = null;
    public c_respaldodiario _rd = null;
    public dbrequestmanager _reqmanager = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _b = null;
    public SQL.CursorWrapper _e = null;
    public SQL.CursorWrapper _f = null;
    public SQL.CursorWrapper _d2 = null;
    public String _usuario = "";
    public dbrequestmanager._dbcommand _cmd = null;
    public String _fecha = "";
    public double _drop = 0.0;
    public double _efectiva = 0.0;
    public LabelWrapper _l_montod = null;
    public LabelWrapper _l_cuantosc = null;
    public LabelWrapper _l_drop = null;
    public LabelWrapper _l_efectiva = null;
    public LabelWrapper _l_ctast = null;
    public String _cuantos = "";
    public LabelWrapper _l_cuantosn = null;
    public LabelWrapper _l_porvisitar = null;
    public LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _listo5 = "";
    public String _ejecutando = "";
    public String _inve = "";
    public String _paso = "";
    public LabelWrapper _l_cuantost = null;
    public ImageViewWrapper _imageview3 = null;
    public int[] _batterystatus = null;
    public batteryutilities _bu = null;
    public String _lpt = "";
    public String _sdate = "";
    public String _stime = "";
    public String _horaingreso = "";
    public ButtonWrapper _btn_ubicar = null;
    public SQL.CursorWrapper _s = null;
    public LabelWrapper _label22 = null;
    public LabelWrapper _l_rutasuplencia = null;
    public PanelWrapper _p_abordo = null;

    /**
     * Runs every time the page is shown, so all figures are re-read from the database rather than
     * kept from the previous showing.
     */
    public String _b4xpage_appear() throws Exception
    {
        // Backups of orders, inventories and packages run first, on every appearance of the page.
        _rd._respaldapedido();
        _rd._respaldainventarios();
        _rd._respaldapaquetes();
        _horaingreso = "000000";
        // Centre the button horizontally. For example, a root 720 wide and a button 200 wide give
        // left = 360 - 100 = 260.
        _btn_ubicar.setLeft((int) (_root.getWidth() / 2.0 - _btn_ubicar.getWidth() / 2.0));
        // The request manager is initialised again on each appearance with the current
        // starter._dbreqserver value.
        _reqmanager._initialize(ba, this, starter._dbreqserver);
        Common.LogImpl("349545223", starter._dbreqserver, 0);
        _paso = BA.NumberToString(0);
        // A disabled GPS does not stop the page. The settings screen is opened in every case; only
        // the toast is skipped for the one brand value tested.
        if (Common.Not(starter._gps.getGPSEnabled()))   {
            if(!(starter._marcacel.equals("Sony"))) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"), true);
            }
            Common.StartActivity(ba, starter._gps.getLocationSettingsIntent());
        }
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery2("select count(*) as CUANTOS from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?", new String[] {"FECHA"}));
        _c.setPosition(0);
        // count(*) is read back as text, so it is compared with "0" rather than with a number.
        if (_c.GetString("CUANTOS").equals(BA.NumberToString(0))) {
            // no stored date yet: request it from the server and show the page again
            _cmd.Initialize();
            _cmd.Name = "select_fecha";
            Common.LogImpl("349545234", starter._dbreqserver, 0);
            _reqmanager._executequery(_cmd, 0, "fecha");
            Common.Msgbox(BA.ObjectToCharSequence("AJUSTAR FECHA"), BA.ObjectToCharSequence("AVISO"), ba);
            _b4xpage_appear();
        } else {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?", new String[] {"FECHA"}));
            _c.setPosition(0);
            _sdate = "";
            _stime = "";
            // DateTime's date format is global. It must be yyyyMMdd here so both dates parse as
            // numbers that sort in calendar order, since year, month and day are fixed-width and
            // go from most to least significant.
            DateTime.setDateFormat("yyyyMMdd");
            _sdate = DateTime.Date(DateTime.getNow());
            // the stored date (yyyyMMdd) must not be later than the device date
            if (Double.parseDouble(_c.GetString("CAT_VA_VALOR")) > Double.parseDouble(_sdate)) {
                Common.Msgbox(BA.ObjectToCharSequence("AJUSTAR LA FECHA YA QUE ES MENOR AL SISTEMA"), BA.ObjectToCharSequence("AVISO"), ba);
                _c.Close();
                _b4xpage_appear();
            }
            _c.Close();
        }
        _c.Close();
        // _b4xpage_created sets _ejecutando to "1", so these flags and the image are reset only
        // after other code sets it back to "0".
        if (_ejecutando.equals(BA.NumberToString(0))) {
            _listo1 = BA.NumberToString(0);
            _listo2 = BA.NumberToString(0);
            _listo3 = BA.NumberToString(0);
            _listo4 = BA.NumberToString(0);
            _listo5 = BA.NumberToString(0);
            _inve = BA.NumberToString(0);
            _img2.setVisible(false);
        }
        // Switch the global format back so _fecha, and any later DateTime.Date call, uses
        // MM/dd/yyyy instead of the yyyyMMdd format set on the branch above.
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente WHERE PC_CLIENTE <> 0  AND PC_CLIENTE <> 1"));
        _b.setPosition(0);
        _cuantos = _b.GetString("CUANTOS");
        _b.Close();
        _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0"));
        _d.setPosition(0);
        _e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info WHERE CAT_CL_CODIGO <>0 OR CAT_CL_CODIGO <>1 "));
        _e.setPosition(0);
        _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CAT_CL_RUTA from kmt_info WHERE CAT_CL_CODIGO <>0 OR CAT_CL_CODIGO <>1 "));
        _f.setPosition(0);
        _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
        _f.Close();
        // _l_ruta first holds the kmt_info row count. A count of 0 leaves 0 shown; otherwise it is
        // replaced by the route of the first kmt_info row.
        if (_l_ruta.getText().equals(BA.NumberToString(0))){
            _l_ruta.setText(BA.ObjectToCharSequence(0));
        } else {
            _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
            _f.setPosition(0);
            _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
            _f.Close();
        }

        // _cuantos counts pedido_cliente rows whose client is neither 0 nor 1. When it is zero,
        // every sales figure shows 0, and only the visit counts and the noventa count come from
        // the database.
        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_montod.setText(BA.ObjectToCharSequence(0));
            _l_cuantosc.setText(BA.ObjectToCharSequence(0));
            _l_cuantosn.setText(BA.ObjectToCharSequence(0));
            _l_cuantost.setText(BA.ObjectToCharSequence(0));
            _drop = 0;
            _l_drop.setText(BA.ObjectToCharSequence(0));
            _efectiva = 0;
            _l_efectiva.setText(BA.ObjectToCharSequence(0));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));

            _d.Close();
            _e.Close();
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS from noventa"));
            _b.setPosition(0);
            _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));

            _b.Close();
        } else {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select  SUM(PE_COSTO_TOT) as MONTO_DIA, COUNT(DISTINCT(PE_CLIENTE)) AS CLIENTES_DIA  from PEDIDO WHERE PE_CLIENTE <> 0"));
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS from noventa"));
            _c.setPosition(0);
            _b.setPosition(0);
            _l_montod.setText(BA.ObjectToCharSequence(_c.GetString("MONTO_DIA")));
            _l_cuantosc.setText(BA.ObjectToCharSequence(_c.GetString("CLIENTES_DIA")));
            _d2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select  COUNT(*) AS CUANTOS   from PEDIDO "));
            _d2.setPosition(0);
            // Orders per client with an order, using the text just put in _l_cuantosc. For
            // example, 30 PEDIDO rows over 12 clients gives 2.5.
            _lpt = BA.NumberToString(Double.parseDouble(_d2.GetString("CUANTOS"))/Double.parseDouble(_l_cuantosc.getText()));
            _d2.Close();
            _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));
            // Share of clients with an order out of POR_VISITAR. For example, 12 / 40 = 0.3, shown
            // as 30 after Round2(x*100, 2).
            _efectiva = Double.parseDouble(_c.GetString("CLIENTES_DIA"))/Double.parseDouble(_e.GetString("POR_VISITAR"));
            _l_efectiva.setText(BA.ObjectToCharSequence(Common.Round2(_efectiva*100,2)));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _d.Close();
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            // total clients = clients with an order + clients in noventa
            _l_cuantost.setText(BA.ObjectToCharSequence(Double.parseDouble(_l_cuantosc.getText())+Double.parseDouble(_l_cuantosn.getText())));
            // For example, (12 + 8) / 40 = 0.5, shown as 50 once multiplied by 100 and rounded to
            // a whole number.
            _drop = Double.parseDouble(_l_cuantost.getText())/Double.parseDouble(_l_porvisitar.getText());
            _l_drop.setText(BA.ObjectToCharSequence(Common.Round(_drop*100)));
            // The icon follows the total client count, not a percentage: below 40 is the red
            // cross, 40 up to under 50 is the yellow alert, and 50 or more is the green tick.
            if (Double.parseDouble(_l_cuantost.getText()) < 40) {
                _imageview3.setBitmap(Common.LoadBitmap(File.getDirAssets(),"tache_rojo.png").getObject());
            } else if (Double.parseDouble(_l_cuantost.getText()) >= 40 && Double.parseDouble(_l_cuantost.getText()) < 50 ) {
                _imageview3.setBitmap(Common.LoadBitmap(File.getDirAssets(),"alerta_amarilla.png").getObject());
            }else {
                _imageview3.setBitmap(Common.LoadBitmap(File.getDirAssets(), "palomita_verde.png").getObject());
            }
            _b.Close();
            _c.Close();
        }
        _c.Close();
        _b.Close();
        _e.Close();

        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select  ID_ALMACEN from CAT_ALMACEN"));
        _c.setPosition(0);
        _almacen = _c.GetString("ID_ALMACEN");
        _c.Close();
        _bu._initialize(ba);
        _batterystatus = _bu._getbatteryinformation();
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
        _c.setPosition(0);
        _usuario = _c.GetString("USUARIO");
        _c.Close();
        // Element 0 of the battery information array is what the main page receives.
        b4xpages._mainpage(ba)._batt = _batterystatus[0];
        // The main page receives label text, so these values are strings exactly as displayed at
        // this point.
        b4xpages._mainpage(ba)._montoactual = _l_montod.getText();
        b4xpages._mainpage(ba)._clientestotal = _l_cuantost.getText();
        b4xpages._mainpage(ba)._clientesventa = _l_cuantosc.getText();
        b4xpages._mainpage(ba)._clientesvisitados = _l_porvisitar.getText();
        b4xpages._mainpage(ba)._almacen = _almacen;
        b4xpages._mainpage(ba)._rutapreventa = _l_ruta.getText();
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select usuario from usuarioa"));
        _c.setPosition(0);
        _usuario = _c.GetString("USUARIO");
        b4xpages._mainpage(ba)._usuario = _usuario;
        _c.Close();

        Common.CallSubNew(ba, starter.getObject(), "ENVIA_ULTIMA_GPS");

        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select RS_RUTA FROM RUTA_SUPLENCIA"));
        _s.setPosition(0);
        // With no RUTA_SUPLENCIA row, the caption and value labels are hidden and the value is
        // cleared. Otherwise the first row's RS_RUTA is shown.
        if (_s.getRowCount() == 0) {
            _label22.setVisible(false);
            _l_rutasuplencia.setVisible(false);
            _l_rutasuplencia.setText(BA.ObjectToCharSequence(""));
        } else if (_s.getRowCount()>0) {
            _label22.setVisible(true);
            _l_rutasuplencia.setVisible(true);
            _l_rutasuplencia.setText(BA.ObjectToCharSequence(_s.GetString("RS_RUTA")));
        }
        _s.Close();

        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select RUTAA FROM RUTAA"));
        _s.setPosition(0);
        // RUTAA overrides the route label set from kmt_info above, or sets it to 0 when RUTAA is
        // empty. _rutapreventa was already copied on the main page before this, so it keeps the
        // kmt_info value.
        if (_s.getRowCount() == 0) {
            _l_ruta.setText(BA.ObjectToCharSequence(0));
        } else if (_s.getRowCount()>0) {
            _l_ruta.setText(BA.ObjectToCharSequence(_s.GetString("RUTAA")));
        }
        if (_l_ruta.getText().equals("0")){
            _p_abordo.setVisible(false);
        } else {
            _p_abordo.setVisible(false);
        }
        return "";
    }

    /**
     * The resumable sub starts at once. The returned wrapper lets the caller wait for its result
     * before the page closes.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Loads the layout, prepares the database and fills the same summary labels as
     * _b4xpage_appear, using its own set of queries.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        _root = root;
        root.LoadLayout("principal", ba);
        _rd._initialize(ba);
        _rd._vacuum();
        // Marks that a run is in progress, so _b4xpage_appear skips resetting the _listo flags.
        _ejecutando = BA.NumberToString(1);
        _img2.setVisible(false);
        String dir = File.getDirInternal();
        // copy the bundled database on first run
        if (!File.Exists(dir,"kmt.db")) {
            File.Copy(File.getDirAssets(), "kmt.db",dir,"kmt.db");
        }
        DateTime.setDateFormat("MM/dd/yyyy");
        _fecha = DateTime.Date(DateTime.getNow());
        // Opened only after the copy above, so a first run uses the bundled database instead of
        // creating an empty one.
        b4xpages._mainpage(ba)._skmt.Initialize(dir,"kmt.db",true);

        _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("Select count(*) as CUANTOS from pedido_cliente"));
        _b.setPosition(0);
        _cuantos = _b.GetString("CUANTOS");
        _b.Close();
        _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as TOTAL_VISITAR from kmt_info where gestion = 0"));
        _d.setPosition(0);
        _e = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as POR_VISITAR from kmt_info"));
        _e.setPosition(0);
        _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CAT_CL_RUTA from kmt_info"));
        _f.setPosition(0);
        _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
        _f.Close();
        if (_l_ruta.getText().equals(BA.NumberToString(0))){
            _l_ruta.setText(BA.ObjectToCharSequence(0));
        } else {
            _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
            _f.setPosition(0);
            _l_ruta.setText(BA.ObjectToCharSequence(_f.GetString("CAT_CL_RUTA")));
            _f.Close();
        }

        if (_cuantos.equals(BA.NumberToString(0))) {
            _l_montod.setText(BA.ObjectToCharSequence(0));
            _l_cuantosc.setText(BA.ObjectToCharSequence(0));
            _l_cuantosn.setText(BA.ObjectToCharSequence(0));
            _drop = 0;
            _l_drop.setText(BA.ObjectToCharSequence(0));
            _efectiva = 0;
            _l_efectiva.setText(BA.ObjectToCharSequence(0));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
        } else {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select  sum(pc_monto) as MONTO_DIA, "+
                    "count(pc_cliente) AS CLIENTES_DIA  from pedido_cliente where PC_CLIENTE <> 0 AND PC_CLIENTE <> 1"));
            _b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select count(*) as CUANTOS from noventa"));
            _c.setPosition(0);
            _b.setPosition(0);
            _l_montod.setText(BA.ObjectToCharSequence(_c.GetString("MONTO_DIA")));
            _l_cuantosc.setText(BA.ObjectToCharSequence(_c.GetString("CLIENTES_DIA")));
            _l_cuantosn.setText(BA.ObjectToCharSequence(_b.GetString("CUANTOS")));
            // _drop is not computed in this method; the label shows the field's current value
            // rounded to two decimals.
            _l_drop.setText(BA.ObjectToCharSequence(Common.Round2(_drop,2)));
            _efectiva = Double.parseDouble(_c.GetString("CLIENTES_DIA"))/Double.parseDouble(_e.GetString("POR_VISITAR"));
            _l_efectiva.setText(BA.ObjectToCharSequence(Common.Round2(_efectiva*100,2)));
            _l_ctast.setText(BA.ObjectToCharSequence(_d.GetString("TOTAL_VISITAR")));
            _l_porvisitar.setText(BA.ObjectToCharSequence(_e.GetString("POR_VISITAR")));
            _b.Close();
            _c.Close();
        }

        _d.Close();
        _e.Close();
        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select RS_RUTA FROM RUTA_SUPLENCIA"));
        _s.setPosition(0);
        // The same RUTA_SUPLENCIA rule as in _b4xpage_appear, except that the value text is not
        // cleared when no row exists.
        if (_s.getRowCount() == 0) {
            _label22.setVisible(false);
            _l_rutasuplencia.setVisible(false);
        } else if (_s.getRowCount()>0) {
            _label22.setVisible(true);
            _l_rutasuplencia.setVisible(true);
            _l_rutasuplencia.setText(BA.ObjectToCharSequence(_s.GetString("RS_RUTA")));
        }

        // kmt_info2 gets the same columns as kmt_info
        starter._skmt.ExecNonQuery("create table if not exists kmt_info2 ("
                + Common.SmartStringFormatter("", _gettablecolumnlist(starter._skmt, "kmt_info")) + ")");
        return "";
    }
}
