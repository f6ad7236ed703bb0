package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public B4XViewWrapper _root = null;
    public dbrequestmanager _reqmanager = null;
    public String _ruta = "";
    public SQL _skmt = null;
    public String _total_cliente = "";
    public String _m_lat = "";
    public String _m_lon = "";
    public escposprinter _printer1 = null;
    public SQL.CursorWrapper _c = null;
    public SQL.CursorWrapper _s = null;
    public SQL.CursorWrapper _dd = null;
    public SQL.CursorWrapper _c2 = null;
    public LabelWrapper _la_cuenta = null;
    public LabelWrapper _la_nombre = null;
    public LabelWrapper _la_calle = null;
    public LabelWrapper _la_edo = null;
    public LabelWrapper _la_col = null;
    public ButtonWrapper _gest = null;
    public LabelWrapper _la_saldotot = null;
    public LabelWrapper _la_saldooper = null;
    public ButtonWrapper _tels = null;
    public LabelWrapper _l_entre1 = null;
    public LabelWrapper _l_entre2 = null;
    public LabelWrapper _l_atiende = null;
    public LabelWrapper _l_atiende2 = null;
    public LabelWrapper _l_total = null;
    public SQL.CursorWrapper _s2 = null;
    public String _monto_compra = "";
    public String _meta2 = "";
    public LabelWrapper _l_qr = null;
    public ButtonWrapper _bt_qr = null;
    public String _cuantos = "";
    public float _pre_act = 0.0F;
    public String _almacen = "";
    public LabelWrapper _la_gps = null;
    public String _telefono = "";
    public String _cercavalor = "";
    public String _la_ruta = "";
    public CompoundButtonWrapper.CheckBoxWrapper _cb_factura = null;
    public PanelWrapper _p_cbfactura = null;
    public PanelWrapper _p_abono = null;
    public SQL.CursorWrapper _b = null;
    public ButtonWrapper _b_cxc = null;
    public ButtonWrapper _b_ventaabordo = null;
    public LabelWrapper _l_factura = null;
    public PanelWrapper _p_credito = null;
    public int _banderaimp = 0;
    public PanelWrapper _p_camara = null;
    public cameraexclass _camex = null;
    public PanelWrapper _p_tipopago = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chb_impreso = null;

    /**
     * Runs on every appearance of the page; it resets visibility and flags, then reloads the
     * client selected in cuentaa from the local database.
     */
    public String _b4xpage_appear() throws Exception {
        _tels.setVisible(false);
        _gest.setVisible(false);
        _b_ventaabordo.setVisible(false);
        _p_camara.setHeight(_root.getHeight());
        _p_camara.setWidth(_root.getWidth());
        _p_tipopago.setHeight(_root.getHeight());
        _p_tipopago.setWidth(_root.getWidth());
        _banderaimp = 0;
        _reqmanager._initialize(ba, this, starter._dbreqserver);
        LabelWrapper gpsLabel = _la_gps;
        Colors colors = Common.Colors;
        // -65536 is opaque red in ARGB; the label stays red until a location arrives.
        gpsLabel.setTextColor(-65536);
        _la_gps.setText(BA.ObjectToCharSequence("SIN UBICACION GPS"));
        _cercavalor = BA.NumberToString(0);
        // Opening the location settings does not stop this method; loading continues with GPS off.
        if (Common.Not(starter._gps.getGPSEnabled())) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"), true);
            Common.StartActivity(ba, starter._gps.getLocationSettingsIntent());
        }
        _cb_factura.setChecked(false);
        _p_abono.setVisible(false);
        subs._centrapanel(ba, _p_abono, _root.getWidth());
        subs._centrapanel(ba, _p_credito, _root.getWidth());
        // This page's own connection must be open before the CAT_VARIABLES lookup below, which
        // uses _skmt rather than the main page's connection; the third argument creates the file
        // if it is absent.
        _skmt.Initialize(_ruta, "kmt.db", true);
        // Clients may live in either table, so both are combined; only the first row is shown.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery("select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO  from kmt_info where CAT_CL_CODIGO In (Select cuenta from cuentaa) UNION ALL select CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO  from kmt_info2 where CAT_CL_CODIGO In (Select cuenta from cuentaa)"));
        // An aggregate without GROUP BY always returns exactly one row, so position 0 is valid
        // even with no orders; the sums and PC_FACTURA are then null.
        _s = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery(
                                "Select SUM(PE_COSTO_TOT)  As TOTAL_CLIE, SUM(PE_CANT)  As CANT_CLIE, PC_FACTURA FROM PEDIDO_CLIENTE INNER JOIN PEDIDO ON PEDIDO_CLIENTE.PC_CLIENTE = PEDIDO.PE_CLIENTE WHERE (PE_CLIENTE IN (Select cuenta from cuentaa))"));
        (_b = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery("select COUNT(*) AS CLIENTE FROM ABONOSP WHERE CLIENTE IN (Select CUENTA from cuentaa)")))
                .setPosition(0);
        // COUNT(*) always returns one row; the receivables button appears only when pending
        // payment records exist.
        if (_b.GetString("CLIENTE").equals(BA.NumberToString(0))) {
            _b_cxc.setVisible(false);
        } else {
            _b_cxc.setVisible(true);
        }
        // _la_cuenta still holds the account from the previous appearance here, because it is only
        // refreshed further down when a client row is found.
        if (_la_cuenta.getText().equals("0") || _la_cuenta.getText().equals("1")) {
            _p_cbfactura.setVisible(false);
            _l_factura.setVisible(false);
            _b_ventaabordo.setVisible(false);
        } else {
            _p_cbfactura.setVisible(false);
            _l_factura.setVisible(false);
            _b_ventaabordo.setVisible(false);
        }
        _chb_impreso.setChecked(false);
        _s.setPosition(0);
        if (_c.getRowCount() > 0) {
            _c.setPosition(0);
            _la_cuenta.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CODIGO")));
            _la_nombre.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NOMBRE")));
            _la_calle.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE") + " "
                    + _c.GetString("CAT_CL_NOEXT")));
            _la_col.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_COLONIA")));
            _la_edo.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_EDO")));
            _l_entre1.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE1")));
            _l_entre2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_CALLE2")));
            _l_atiende.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENDE1")));
            _l_atiende2.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_ATIENTE2")));
            _telefono = _c.GetString("CAT_CL_TELEFONO");
            _l_total.setText(BA.ObjectToCharSequence(_s.GetString("TOTAL_CLIE")));
            _total_cliente = _s.GetString("TOTAL_CLIE");
            // Invoice flag defaults to "0" when the column is null or not numeric
            String s2 = BA.NumberToString(0);
            if (!(_s.GetString("PC_FACTURA") == null)
                    && Common.IsNumber(_s.GetString("PC_FACTURA"))) {
                s2 = _s.GetString("PC_FACTURA");
            }
            // Only the value "1" checks the box; it was already cleared above, so any other value
            // leaves it unchecked.
            if (s2.equals("1")) {
                _cb_factura.setChecked(true);
            }
            _m_lat = "0";
            if (!_c.GetString("CAT_CL_LAT").equals("")) {
                _m_lat = _c.GetString("CAT_CL_LAT");
            }
            // Coordinates shorter than five characters count as missing, so "19.4" becomes "0"
            // while "19.43" is kept.
            if (_m_lat.length() < 5) {
                _m_lat = "0";
            }
            _m_lon = "0";
            if (!_c.GetString("CAT_CL_LONG").equals("")) {
                _m_lon = _c.GetString("CAT_CL_LONG");
            }
            if (_m_lon.length() < 5) {
                _m_lon = "0";
            }
            _la_ruta = _c.GetString("CAT_CL_RUTA");
            // A serial of "0" shows SIN CODIGO in red and offers the QR button; any other serial
            // is shown in blue with the button hidden.
            if (_c.GetString("CAT_CL_NUM_SERIEFISICO").equals("0")) {
                _l_qr.setText(BA.ObjectToCharSequence("SIN CODIGO"));
                LabelWrapper qrLabel = _l_qr;
                Colors colors2 = Common.Colors;
                qrLabel.setTextColor(-65536);
                _gest.setVisible(false);
                _bt_qr.setVisible(true);
            } else {
                _l_qr.setText(BA.ObjectToCharSequence(_c.GetString("CAT_CL_NUM_SERIEFISICO")));
                LabelWrapper qrLabel = _l_qr;
                Colors colors3 = Common.Colors;
                qrLabel.setTextColor(-16776961);
                _bt_qr.setVisible(false);
            }
        }
        // Both cursors are closed whether or not a client row was found.
        _c.Close();
        _s.Close();
        (_s2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery(
                                "select count(*) AS CUANTOS from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)")))
                .setPosition(0);
        _cuantos = _s2.GetString("CUANTOS");
        _s2.Close();
        // With no sales history the total is set to "0" instead of reading a null SUM.
        if (Double.parseDouble(_cuantos) > 0) {
            (_c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                            .ExecQuery(
                                    "select sum(HVD_COSTO_TOT) AS TOTAL from HIST_VENTAS WHERE HVD_CLIENTE IN (Select CUENTA from cuentaa)")))
                    .setPosition(0);
            _monto_compra = _c2.GetString("TOTAL");
            _c2.Close();
        } else {
            _monto_compra = "0";
        }
        _la_saldotot.setText(BA.ObjectToCharSequence(_monto_compra));
        // The goal is 300 minus the historical purchases, so 120.5 bought leaves 179.5; a text
        // total of "0.0" takes this branch and still gives 300.
        if (!_monto_compra.equals("0")) {
            _meta2 = BA.NumberToString(300.0 - Double.parseDouble(_monto_compra));
        } else {
            _meta2 = BA.NumberToString(300);
        }
        // Anything below 1, including negatives once purchases exceed 300, is shown as covered;
        // 299.5 bought leaves 0.5 and becomes CUBIERTO.
        if (Double.parseDouble(_meta2) < 1) {
            _meta2 = "CUBIERTO";
        }
        _la_saldooper.setText(BA.ObjectToCharSequence(_meta2));
        // Only the first warehouse row is used; if the table is empty _almacen keeps its previous
        // value.
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"))).getRowCount() > 0) {
            _c.setPosition(0);
            _almacen = _c.GetString("ID_ALMACEN");
        }
        _c.Close();
        if (_almacen.equals("4")) {
            (_dd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt
                            .ExecQuery2(
                                    "SELECT COUNT(*) AS CUANTOS FROM HIST_VENTAS WHERE HVD_CLIENTE IN (Select cuenta from cuentaa) AND HVD_PRONOMBRE =?",
                                    new String[] { "KNORR RINDE MAS 70 GR" })))
                    .setPosition(0);
            if (_dd.GetString("CUANTOS").equals(BA.NumberToString(0))) {
                (_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                                .ExecQuery2(
                                        "SELECT COUNT(*) AS CUANTOS FROM PEDIDO  WHERE PE_CLIENTE  IN (Select cuenta from cuentaa) AND PE_PRONOMBRE =?",
                                        new String[] { "KNORR RINDE MAS 70 GR" })))
                                .setPosition(0);
                _c.Close();
            }
            _dd.Close();
        }
        // CallSubDelayed only queues Track and StartFLPSmall on the tracker; they run after this
        // method returns, so the location read below is whatever the provider already held.
        Common.CallSubDelayed(ba, tracker.getObject(), "Track");
        Common.CallSubDelayed(ba, tracker.getObject(), "StartFLPSmall");
        // A last known location exists only after a fix, so both checks are needed before reading
        // coordinates; passing it to _gps_locationchanged updates the GPS label at once.
        if (tracker._flp.IsInitialized() && tracker._flp.GetLastKnownLocation().IsInitialized()) {
            b4xpages._mainpage(ba)._lat_gps = BA
                    .NumberToString(tracker._flp.GetLastKnownLocation().getLatitude());
            b4xpages._mainpage(ba)._lon_gps = BA
                    .NumberToString(tracker._flp.GetLastKnownLocation().getLongitude());
            _gps_locationchanged(tracker._flp.GetLastKnownLocation());
        }
        // Only the first matching row is used; with none, starter._mac_impresora keeps its earlier
        // value.
        if ((_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",
                        new String[] { "MACIMP" }))).getRowCount() > 0) {
            _c.setPosition(0);
            starter._mac_impresora = _c.GetString("CAT_VA_VALOR");
        }
        // An empty printer MAC is stored as "0", so later code never receives an empty string.
        if (starter._mac_impresora.equals("")) {
            starter._mac_impresora = "0";
        }
        _printer1._initialize(ba, this, "Printer1");
        // An already connected printer is disconnected and reconnected on every appearance.
        if (_printer1._isconnected()) {
            _printer1._disconnect();
            _printer1._connect();
            Common.LogImpl("341025725", "2", 0);
        }
        _pre_act = (float) subs._traetotalclientepreventaparacredito(ba);
        SQL.CursorWrapper cursor1 = new SQL.CursorWrapper();
        // UNION drops duplicate rows, and the inner join means a client with no ABONOSP record
        // yields no rows and gets no payment notice.
        cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt
                        .ExecQuery(
                                "SELECT CAT_CL_BCREDITO, CAT_CL_CODIGO, Ifnull(SALDO_PENDIENTE,0) As SALDO_PENDIENTE FROM KMT_INFO INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_BCREDITO, CAT_CL_CODIGO, Ifnull(SALDO_PENDIENTE,0) As SALDO_PENDIENTE FROM KMT_INFO2 INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
        if (cursor1.getRowCount() > 0) {
            cursor1.setPosition(0);
            if (cursor1.GetString("CAT_CL_BCREDITO").equals("1")) {
                Common.LogImpl("341025738", BA.NumberToString(2), 0);
                SQL.CursorWrapper cursor3 = new SQL.CursorWrapper();
                cursor3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                                .ExecQuery(
                                        "SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO2 INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                if (cursor3.getRowCount() > 0) {
                    cursor3.setPosition(0);
                    // Balance and payment are compared as text, so "100" and "100.0" count as
                    // different and trigger the cash-sale notice.
                    if (!cursor1.GetString("SALDO_PENDIENTE").equals(cursor3.GetString("a_abono"))) {
                        Common.MsgboxAsync(BA.ObjectToCharSequence(
                                "La venta sera en efectivo porque el pago del pagare en menor al total de la deuda."),
                                BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                    } else {
                        if (cursor1.GetString("SALDO_PENDIENTE")
                                .equals(cursor3.GetString("a_abono"))) {
                        }
                    }
                } else {
                    // With a pending note but no recorded payment the sale is announced as cash;
                    // MsgboxAsync does not wait, so the rest of the setup continues.
                    Common.MsgboxAsync(
                            BA.ObjectToCharSequence("La venta sera en efectivo por que hay un pagare pendiente de pago"),
                            BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                }
                cursor3.Close();
            } else {
                Common.LogImpl("341025751", BA.NumberToString(1), 0);
                SQL.CursorWrapper cursor3 = new SQL.CursorWrapper();
                cursor3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt
                                .ExecQuery(
                                        "SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT a_abono, CAT_CL_CODIGO FROM KMT_INFO2 INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                if (cursor3.getRowCount() > 0) {
                    cursor3.setPosition(0);
                    if (!cursor1.GetString("SALDO_PENDIENTE").equals(cursor3.GetString("a_abono"))) {
                        Common.MsgboxAsync(BA.ObjectToCharSequence(
                                "La venta sera en efectivo porque el pago del pagare en menor al total de la deuda."),
                                BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                    } else {
                        if (cursor1.GetString("SALDO_PENDIENTE")
                                .equals(cursor3.GetString("a_abono"))) {
                        }
                    }
                } else {
                    Common.MsgboxAsync(
                            BA.ObjectToCharSequence("La venta sera en efectivo por que hay un pagare pendiente de pago"),
                            BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                }
                cursor3.Close();
            }
        }
        cursor1.Close();
        // Account "0" is an on-board sale and "1" a reload; only "1" sets the main page's _recarga
        // to "1", every other account is pre-sale.
        if (_la_cuenta.getText().equals("0")) {
            _gest.setText(BA.ObjectToCharSequence("Abordo"));
            b4xpages._mainpage(ba)._recarga = "0";
        } else if (_la_cuenta.getText().equals("1")) {
            _gest.setText(BA.ObjectToCharSequence("Recarga"));
            b4xpages._mainpage(ba)._recarga = "1";
        } else {
            _gest.setText(BA.ObjectToCharSequence("Pre-venta"));
            b4xpages._mainpage(ba)._recarga = "0";
        }
        String recargaValue = b4xpages._mainpage(ba)._recarga;
        Colors colors4 = Common.Colors;
        Common.LogImpl("341025776", recargaValue, -16776961);
        // Any previous camera is released first so repeated appearances do not hold it twice.
        if (_camex.IsInitialized()) {
            _camex._release();
        }
        _initializecamera();
        return "";
    }
}
