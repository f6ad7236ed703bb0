/*
 * Runs the login page of a route-sales app on B4XPages and holds state that other code reaches
 * through b4xpages._mainpage(ba). _b4xpage_created opens the local SQLite file kmt.db in _skmt,
 * creates or extends its tables, registers every other page and asks for permissions, and
 * _b4xpage_appear checks GPS and the stored FECHA date. Button handlers write to local tables and
 * send named commands through _reqmanager. Each reply arrives later in _jobdone, which picks its
 * work by the request tag: usuario_10 for login, contrasena for the supervisor code,
 * SelectMontoLiq for the cash amount and PICK_C_ for blind-count lines. Most handlers and
 * resumable subs share the cursor fields _c, _a, _f and _d and the command _cmd, so each new
 * assignment replaces the previous object.
 */
package adm.keymon.com.mx;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import batteryprogressviewwrapper.batteryprogressviewWrapper;

import com.rootsoft.rspopupmenu.RSPopupMenu;
import com.rootsoft.togglelibrary.ToggleLibrary;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementing SubDelegator lets the runtime route the events named in callSub straight to their
 * handlers.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Maps sub names to Methods. loadHtSubs fills it on the first initialization, and every later
     * instance of the class reuses it, including the second instance kept in _login.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates the BA context only while ba is still null, so it happens once per instance, and
     * then runs the globals sub. Calling _initialize again on the same instance keeps the BA but
     * resets every field through _class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode the globals sub is called by reflection. Otherwise it is raised as the
        // class_globals event, which reaches _class_globals through the sub map.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    /**
     * Used only by the SelectMontoLiq branch of _jobdone, which reads the stored user name through
     * it.
     */
    public SQL.CursorWrapper _c2 = null;
    /**
     * _sdate and _stime are rebuilt from DateTime.Date and Time just before use. Their format
     * depends on the caller (MM/dd/yyyy, dd/MM/yyyy or yyyyMMdd). Because DateTime.setDateFormat
     * is process-wide, the last format set stays in effect for any later DateTime.Date call.
     */
    public String _sdate = "";
    public String _stime = "";
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Initialized in _b4xpage_created with the event prefix Subs.
     */
    public c_subs _s = null;
    /**
     * A second instance of this same class, initialized and registered as the Login page in
     * _b4xpage_created.
     */
    public b4xmainpage _login = null;
    /**
     * Each page object from here down to _historico is created in _class_globals, then initialized
     * and added to B4XPages under its own id in _b4xpage_created. The _showpage calls in this file
     * use those ids.
     */
    public c_principal _principal = null;
    public c_clientes _clientes = null;
    public c_cliente _cliente = null;
    public c_productos _productos = null;
    public c_updateavailable _updateavailable = null;
    public c_mapas _mapas = null;
    public c_nuevocliente _nuevocliente = null;
    public c_ticketsdia _ticketsdia = null;
    public c_noventa _noventa = null;
    public c_nota _nota = null;
    public c_pedidos _pedidos = null;
    public c_promos _promos = null;
    public c_historico _historico = null;
    /**
     * Gives the shared folder and the file URI used when the database is sent by e-mail.
     */
    public fileprovider _provider = null;
    /**
     * Sends named commands to the remote DB request server. Each result comes back asynchronously
     * to _jobdone with the tag given as the last argument. _b_guardar_click, _lv_server_itemclick,
     * _entrar_click (ALTERNO) and _b4xpage_appear re-point it at another server.
     */
    public dbrequestmanager _reqmanager = null;
    public String _v = "";
    public String _ruta = "";
    public ToggleLibrary _tgl = null;
    public String _lat_gps = "";
    public String _lon_gps = "";
    /**
     * The logged-in user name. It is set from the user field on a local or server-approved login,
     * or by _dameusuario, which falls back to SINUSUARIO when usuarioa has no matching row.
     */
    public String _usuario = "";
    public int _batt = 0;
    /**
     * Connection to kmt.db. It is opened in _b4xpage_created and reinitialized after a database
     * import, and code in this file mostly reaches it through b4xpages._mainpage(ba)._skmt.
     */
    public SQL _skmt = null;
    /**
     * These counters, together with _almacen and _rutapreventa, are set to the string 0 each time
     * _b4xpage_created runs, after the schema step.
     */
    public String _montoactual = "";
    public String _clientestotal = "";
    public String _clientesventa = "";
    public String _clientesvisitados = "";
    public String _almacen = "";
    public String _rutapreventa = "";
    /**
     * Copied from starter._dbreqserver on each appearance, or read from the active SERVER row of
     * CAT_CODIGOS by the ALTERNO login code.
     */
    public String _dbreqserver = "";
    public String _fecharuta = "";
    public boolean _logger = false;
    public String _mac_impresora = "";
    public Phone.PhoneId _phn = null;
    public EditTextWrapper _user = null;
    public EditTextWrapper _pass = null;
    /**
     * General-purpose cursor shared by most handlers and, through parent._c, by the resumable
     * subs. Each assignment replaces the previous cursor, so a method must finish reading it
     * before it calls another method that also uses _c.
     */
    public SQL.CursorWrapper _c = null;
    /**
     * Row count returned as text by the usuarioa lookup. For example, it is 0 when the typed user
     * is not stored locally.
     */
    public String _existe = "";
    /**
     * Login step flag. _jobdone sets it to 1 when a usuario or usuario_10 reply arrives, and the
     * final login decision in _jobdone runs only while it is 1. The empty-id branch and the
     * matched-id branch reset it to 0.
     */
    public String _paso1 = "";
    public LabelWrapper _imen = null;
    /**
     * Device identifier built in _entrar_click. A usuario_10 reply clears it to empty, which sends
     * the login decision in _jobdone down its no-device-check branch.
     */
    public String _imei = "";
    /**
     * Holds result code 1 or 2 of the active SERVER row in CAT_CODIGOS. The ALTERNO code uses it
     * to decide which of the two server rows to make active.
     */
    public String _alterno = "";
    public ButtonWrapper _b_menu = null;
    public RSPopupMenu _popupmenu = null;
    /**
     * Shared command object. Most senders replace it with a new instance. The date request in
     * _b4xpage_appear and the update branch of SelectMontoLiq only call Initialize on the existing
     * object.
     */
    public dbrequestmanager._dbcommand _cmd = null;
    public ButtonWrapper _pdf = null;
    public batteryprogressviewWrapper _bpv1 = null;
    /**
     * Allocated with 11 entries in _class_globals and replaced by the result of
     * _bu._getbatteryinformation on each appearance.
     */
    public int[] _batterystatus = null;
    public batteryutilities _bu = null;
    public ButtonWrapper _b_apk = null;
    public ImageViewWrapper _i_engrane = null;
    public PanelWrapper _p_main = null;
    public PanelWrapper _p_appupdate = null;
    public ButtonWrapper _b_regesar = null;
    public LabelWrapper _l_version = null;
    public ImageViewWrapper _imageview1 = null;
    public LabelWrapper _label2 = null;
    public ButtonWrapper _entrar = null;
    /**
     * Set to RECARGA when the supervisor code is accepted in recharge mode, just before the
     * Productos page is shown.
     */
    public String _tipo_venta = "";
    public boolean _bterminarclicked = false;
    public ListViewWrapper _lv_server = null;
    public LabelWrapper _l_server = null;
    public ButtonWrapper _b_enviarbd = null;
    public ButtonWrapper _b_importarbd = null;
    public IME _ime = null;
    /**
     * Handles all-files access on SDK 30 and above, and raises mes_storageavailable under the MES
     * prefix.
     */
    public manageexternalstorage _mes1 = null;
    public Phone _device = null;
    public EditTextWrapper _et_server = null;
    public ButtonWrapper _b_guardar = null;
    public PanelWrapper _panel11 = null;
    /**
     * The blind-count list. Each item panel is built by _createlistitem or _createlistitem2 and
     * read back view by view by both save loops.
     */
    public customlistview _clv_pick_ciego = null;
    public PanelWrapper _p_pick_ciego = null;
    public EditTextWrapper _et_pick_ciego = null;
    public LabelWrapper _l_pick_ciego = null;
    public PanelWrapper _p_ciego = null;
    public PanelWrapper _panel4 = null;
    /**
     * LIKE pattern for the product search. For example, typing AGUA gives %AGUA%, which matches
     * any name or id containing AGUA.
     */
    public String _q_buscar = "";
    public EditTextWrapper _et_buspc = null;
    /**
     * Shared cursors. _f only ever reads CAT_CL_RUTA from kmt_info and _a only reads ID_ALMACEN
     * from CAT_ALMACEN; both are reopened and closed on each use.
     */
    public SQL.CursorWrapper _d = null;
    public SQL.CursorWrapper _a = null;
    public SQL.CursorWrapper _f = null;
    public String _idenviar = "";
    public EditTextWrapper _et_codigo = null;
    public ButtonWrapper _b_cancelarcodigo = null;
    public ButtonWrapper _b_aceptar = null;
    public PanelWrapper _p_validacion = null;
    public ButtonWrapper _b_recarga = null;
    /**
     * Mode of the supervisor-code panel: 0 after the blind-count button and 1 after the recharge
     * button. _jobdone reads it, once the code is accepted, to pick the next screen.
     */
    public String _recarga = "";
    public PanelWrapper _p_add_monto = null;
    public ButtonWrapper _b_can_monto = null;
    public ButtonWrapper _b_aceptar_monto = null;
    public EditTextWrapper _et_add_monto = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public appupdater _appupdater = null;
    public mapa_rutas _mapa_rutas = null;
    public notificationservice _notificationservice = null;
    public pendientes _pendientes = null;
    public starter _starter = null;
    public subs _subs = null;
    public tracker _tracker = null;
    public newinst2 _newinst2 = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Asks the server for the supervisor password of this route and warehouse, with the fixed type
     * PREVENTA. The typed code is compared later, in the contrasena branch of _jobdone, so this
     * handler only sends the request and closes its cursors.
     */
    public String _b_aceptar_click() throws Exception {
        _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
        _f.setPosition(0);
        _a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
        if (_a.getRowCount() > 0) {
            _a.setPosition(0);
        }
        Common.LogImpl("339845896", _a.GetString("ID_ALMACEN"), 0);
        Common.LogImpl("339845897", _f.GetString("CAT_CL_RUTA"), 0);
        _cmd = new dbrequestmanager._dbcommand();
        _cmd.Initialize();
        _cmd.Name = "select_CAT_PASS_ARQUEO_ADM";
        // The parameters go in the order route, warehouse, type, and that order is the one the
        // named command select_CAT_PASS_ARQUEO_ADM receives.
        _cmd.Parameters = new Object[]{_f.GetString("CAT_CL_RUTA"), _a.GetString("ID_ALMACEN"), "PREVENTA"};
        _reqmanager._executequery(_cmd, 0, "contrasena");
        _f.Close();
        _a.Close();
        return "";
    }

    /**
     * Saves the typed cash amount in the local ENV_MONTO_LIQ table, then asks the server (tag
     * SelectMontoLiq) whether an amount already exists for this user, warehouse and route.
     * Depending on the CUENTA count in the reply, _jobdone then inserts or updates the server row.
     * The first save inserts the local row; later saves update the matching row.
     */
    public String _b_aceptar_monto_click() throws Exception {
        // The date format set here stays MM/dd/yyyy for every later Date call until other code
        // changes it. The stored timestamp is that date, a space, and the time.
        DateTime.setDateFormat("MM/dd/yyyy");
        _sdate = DateTime.Date(DateTime.getNow());
        _stime = DateTime.Time(DateTime.getNow());
        _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
        _f.setPosition(0);
        _a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
        if (_a.getRowCount() > 0) {
            _a.setPosition(0);
        }
        // The user comes from usuarioa. When that table is empty, the inserted row carries
        // SinUsuario instead.
        SQL.CursorWrapper _cursorusuario = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._skmt.ExecQuery("select USUARIO from usuarioa"));
        _cursorusuario.setPosition(0);
        String _usuarioa = _cursorusuario.getRowCount() > 0 ? _cursorusuario.GetString("USUARIO") : "SinUsuario";
        SQL.CursorWrapper _montos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                b4xpages._mainpage(ba)._skmt.ExecQuery("select * from ENV_MONTO_LIQ"));
        // No local row yet: insert the values in the table's column order (amount, warehouse,
        // route, user, timestamp), as the table is created in _b4xpage_created.
        if (_montos.getRowCount() == 0) {
            b4xpages._mainpage(ba)._skmt.ExecNonQuery2("INSERT INTO ENV_MONTO_LIQ VALUES (?,?,?,?,?)",
                    Common.ArrayToList(new Object[]{_et_add_monto.getText(), _a.GetString("ID_ALMACEN"),
                    _f.GetString("CAT_CL_RUTA"), _usuarioa, _sdate + " " + _stime}));
            _f.Close();
            _a.Close();
            // Reads the first stored row back, so the server query uses exactly the values kept
            // locally.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("SELECT * FROM ENV_MONTO_LIQ"));
            if (_c.getRowCount() > 0) {
                _c.setPosition(0);
                _cmd = new dbrequestmanager._dbcommand();
                _cmd.Initialize();
                _cmd.Name = "select_MontoCuenta_ADM";
                _cmd.Parameters = new Object[]{_c.GetString("EML_USUARIO"), _c.GetString("EML_ALMACEN"),
                        _c.GetString("EML_RUTA")};
                _reqmanager._executequery(_cmd, 0, "SelectMontoLiq");
            }
            _c.Close();
        } else {
            starter._skmt.ExecNonQuery2("UPDATE ENV_MONTO_LIQ SET EML_MONTO = ? WHERE EML_ALMACEN = ? AND EML_RUTA = ? AND EML_USUARIO = ?",
                    Common.ArrayToList(new String[]{_et_add_monto.getText(), _a.GetString("ID_ALMACEN"),
                    _f.GetString("CAT_CL_RUTA"), _cursorusuario.GetString("USUARIO")}));
            _f.Close();
            _a.Close();
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    starter._skmt.ExecQuery("SELECT * FROM ENV_MONTO_LIQ"));
            if (_c.getRowCount() > 0) {
                _c.setPosition(0);
                _cmd = new dbrequestmanager._dbcommand();
                _cmd.Initialize();
                _cmd.Name = "select_MontoCuenta_ADM";
                _cmd.Parameters = new Object[]{_c.GetString("EML_USUARIO"), _c.GetString("EML_ALMACEN"),
                        _c.GetString("EML_RUTA")};
                _reqmanager._executequery(_cmd, 0, "SelectMontoLiq");
            }
            _c.Close();
        }
        _cursorusuario.Close();
        _montos.Close();
        // The amount panel is hidden whichever branch ran.
        _p_add_monto.setVisible(false);
        return "";
    }

    public String _b_apk_click() throws Exception {
        Common.StartService(ba, appupdater.getObject());
        return "";
    }

    /**
     * Opens the supervisor-code panel in blind-count mode (_recarga 0) only when CAT_GUNAPROD has
     * products, that is, once a day's route has been loaded. Otherwise it shows the no-route
     * message.
     */
    public String _b_arqueocieego_click() throws Exception {
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _skmt.ExecQuery("SELECT * FROM CAT_GUNAPROD"));
        if (_c.getRowCount() > 0) {
            subs._panelvisible(ba, _p_validacion, 0, 0);
            _recarga = "0";
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No hay ruta cargada, favor de cargar d\u00eda"),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        _c.Close();
        return "";
    }

    public String _b_can_monto_click() throws Exception {
        _p_add_monto.setVisible(false);
        return "";
    }

    public String _b_cancelarcodigo_click() throws Exception {
        _p_validacion.setVisible(false);
        return "";
    }

    /**
     * Opens the amount panel only when kmt_info has a row. Together the two row-count tests mean
     * count > 0, so 0 rows shows the no-route message.
     */
    public String _b_cargarmonto_click() throws Exception {
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _skmt.ExecQuery("SELECT *  FROM kmt_info"));
        _c.setPosition(0);
        if (_c.getRowCount() >= 0 && _c.getRowCount() != 0) {
            subs._panelvisible(ba, _p_add_monto, 0, 0);
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No hay ruta cargada, favor de cargar d\u00eda"),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        _c.Close();
        return "";
    }

    /**
     * Starts the send-database sub. The sub returns at its first Sleep, so this click handler ends
     * before the copy happens.
     */
    public void _b_enviobd_click() throws Exception {
        ResumableSub_b_envioBD_Click rsub = new ResumableSub_b_envioBD_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * In state 0 the sub waits one second; state 1 then copies kmt.db from the internal folder to
     * the provider's shared folder and starts an e-mail intent with that file attached. Setting
     * state to -1 at the start of each step makes the loop end after the last step.
     */
    public static class ResumableSub_b_envioBD_Click extends BA.ResumableSub {
        public ResumableSub_b_envioBD_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        String _filename = "";
        Phone.Email _email = null;
        IntentWrapper _in = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        _filename = "kmt.db";
                        Common.LogImpl("340108037", "xxxxxx:" + parent._provider._sharedfolder, 0);
                        Common.Sleep(ba, this, 1000);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        // The file is copied first so that the URI built below points at a file
                        // that exists in the shared folder.
                        File.Copy(File.getDirInternal(), _filename, parent._provider._sharedfolder, _filename);
                        _email = new Phone.Email();
                        _email.To.Add("soporte@empresa.example");
                        _email.Subject = "Envio Base de datos ADM";
                        _email.Attachments.Add(parent._provider._getfileuri(_filename));
                        _in = new IntentWrapper();
                        _in = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), _email.GetIntent());
                        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                        // app receiving the intent read the attached content URI.
                        _in.setFlags(1);
                        Common.StartActivity(ba, _in.getObject());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Points both the starter's and this page's request manager at the trimmed server text, so a
     * stray trailing space in the field is dropped. Then the settings panel is hidden.
     */
    public String _b_guardar_click() throws Exception {
        starter._reinicializareqmanager(_et_server.getText().trim());
        _reqmanager._initialize(ba, this, _et_server.getText().trim());
        _p_appupdate.setVisible(false);
        return "";
    }

    /**
     * Starts the import sub, which returns while the file picker is open.
     */
    public void _b_importarbd_click() throws Exception {
        ResumableSub_b_importarBD_Click rsub = new ResumableSub_b_importarBD_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * State 0 opens the file picker through filehandler and waits for its complete event. State 1
     * copies the chosen file over the internal kmt.db, reinitializes the main page's connection
     * and shows a toast.
     */
    public static class ResumableSub_b_importarBD_Click extends BA.ResumableSub {
        public ResumableSub_b_importarBD_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        filehandler _fh = null;
        filehandler._loadresult _result = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        _fh = new filehandler();
                        _fh._initialize(ba);
                        Common.WaitFor("complete", ba, this, _fh._load());
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        _result = (filehandler._loadresult) result[0];
                        File.Copy(_result.Dir, _result.FileName, File.getDirInternal(), "kmt.db");
                        b4xpages._mainpage(ba)._skmt.Initialize(starter._ruta, "kmt.db", true);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("\u00a1BD importada!"), false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public String _b_menu_click() throws Exception {
        _popupmenu.Show();
        return "";
    }

    /**
     * Saves every blind-count row on screen to the local PICK_CIEGO table without sending
     * anything. For each list item it reads the quantity and the id/name label, skips zero
     * quantities, and either inserts a row or updates the quantity of the existing row for that
     * product id. The search field and the list are cleared afterwards.
     */
    public String _b_pc_env_click() throws Exception {
        String _qty = "";
        B4XViewWrapper _v1 = null;
        B4XViewWrapper _v2 = null;
        B4XViewWrapper _v3 = null;
        B4XViewWrapper _v4 = null;
        String _txtbtn = "";
        String[] _parid = null;
        int _m = 0;

        _sdate = "";
        _stime = "";
        // One dd/MM/yyyy HH:mm:ss timestamp is taken before the loop, so every row inserted in
        // this pass shares it.
        DateTime.setDateFormat("dd/MM/yyyy");
        DateTime.setTimeFormat("HH:mm:ss");
        _sdate = DateTime.Date(DateTime.getNow());
        _stime = DateTime.Time(DateTime.getNow());
        // limit is size minus 1, so an empty list gives -1 and the loop body never runs.
        final int limit = _clv_pick_ciego._getsize() - 1;
        for (_m = 0; _m <= limit; _m++) {
            // item panel -> inner panel -> (label with "id\nname", quantity edit text)
            _v1 = _clv_pick_ciego._getpanel(_m);
            _v2 = _v1.GetView(0);
            _v3 = _v2.GetView(1);
            _qty = ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                    (EditText) _v3.getObject())).getText();
            // Empty text or only zeros counts as zero: "" and "000" both become 0. "007" is not
            // all zeros, so it stays as typed and is stored as 007.
            if (Regex.IsMatch("^[0]+$", _qty) || _qty.equals("")) {
                _qty = "0";
            }
            _v4 = _v2.GetView(0);
            _txtbtn = ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) _v4.getObject())).getText();
            // The label holds the id and the name joined by a newline, as written by
            // _createlistitem, so _parid[0] is the product id and _parid[1] is the name.
            _parid = Regex.Split("\n", _txtbtn);
            // Route and warehouse are read again for each item and closed at the end of that
            // iteration, whether or not the item is saved.
            _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
            _f.setPosition(0);
            _a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
            if (_a.getRowCount() > 0) {
                _a.setPosition(0);
            }
            // Zero rows are skipped entirely. An existing PICK_CIEGO row therefore keeps its last
            // nonzero quantity when its field is cleared.
            if (!_qty.equals(BA.NumberToString(0))) {
                _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        starter._skmt.ExecQuery2("SELECT * FROM PICK_CIEGO where PC_ID_PROD = ?", new String[]{_parid[0]}));
                // Upsert keyed on product id. A new id gets a full row with route, warehouse and
                // timestamp; an existing id only has PC_CANT replaced and keeps its first
                // timestamp.
                if (_c.getRowCount() == 0) {
                    _skmt.ExecNonQuery2("INSERT INTO PICK_CIEGO(PC_ID_PROD, PC_NOM_PROD, PC_CANT, PC_ALMACEN, PC_RUTA, PC_FECHA) VALUES(?,?,?,?,?,?)",
                            Common.ArrayToList(new String[]{_parid[0], _parid[1], _qty, _a.GetString("ID_ALMACEN"),
                            _f.GetString("CAT_CL_RUTA"), _sdate + " " + _stime}));
                } else {
                    b4xpages._mainpage(ba)._skmt.ExecNonQuery2("Update PICK_CIEGO set PC_CANT = ?  WHERE PC_ID_PROD = ?",
                            Common.ArrayToList(new String[]{_qty, _parid[0]}));
                }
                _c.Close();
            }
            _f.Close();
            _a.Close();
        }
        // Clearing the search text raises _et_buspc_textchanged with empty text, which clears the
        // list as well.
        _et_buspc.setText(BA.ObjectToCharSequence(""));
        _clv_pick_ciego._clear();
        return "";
    }

    /**
     * Runs the same route check as _b_arqueocieego_click but sets _recarga to 1. An accepted code
     * then opens Productos in recharge mode instead of the blind-count panel.
     */
    public String _b_recarga_click() throws Exception {
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _skmt.ExecQuery("SELECT * FROM CAT_GUNAPROD"));
        if (_c.getRowCount() > 0) {
            subs._panelvisible(ba, _p_validacion, 0, 0);
            _recarga = "1";
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("No hay ruta cargada, favor de cargar d\u00eda"),
                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
        }
        _c.Close();
        return "";
    }

    public String _b_regesar_click() throws Exception {
        subs._panelvisible(ba, _p_main, 0, 0);
        return "";
    }

    /**
     * Starts the finish-blind-count sub. This handler returns at the first confirmation dialog.
     */
    public void _b_terpc_click() throws Exception {
        ResumableSub_b_terpc_Click rsub = new ResumableSub_b_terpc_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Finishes the blind count after two confirmations. It saves the on-screen rows to PICK_CIEGO
     * the same way _b_pc_env_click does, hides the blind-count panel, and then sends one
     * select_HIST_PICKCIEGO_ADM query per stored PICK_CIEGO row, tagged PICK_C_ plus the product
     * id. _jobdone handles each reply by inserting or updating the server row. States 43/44 and
     * 45/46 are the test and increment of the two loops.
     */
    public static class ResumableSub_b_terpc_Click extends BA.ResumableSub {
        public ResumableSub_b_terpc_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        int _resultado = 0;
        /**
         * The step and limit pairs keep each loop's bounds across resumes, because the loops run
         * through states rather than a Java for statement.
         */
        int step415;
        int limit415;
        int _i = 0;
        B4XViewWrapper _itempanel = null;
        B4XViewWrapper _innerpanel = null;
        B4XViewWrapper _edittext = null;
        String _inputtext = "";
        B4XViewWrapper _idlabel = null;
        String _idtext = "";
        String[] _idparts = null;
        int step444;
        int limit444;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // The first dialog offers only SI. Any response other than POSITIVE goes
                        // through state 40 and ends the sub without saving.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Una vez enviada la informaci\u00f3n no podras hacer modificaciones"),
                                BA.ObjectToCharSequence("Atenci\u00f3n"), "SI", "", "",
                                Common.LoadBitmap(File.getDirAssets(), "alert2.png"), ba, false);
                        // WaitFor registers this sub for msgbox_result and the return pauses it.
                        // The dialog result resumes it in state 41, which copies result[0] into
                        // _resultado before branching in state 1.
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 41;
                        return;
                    case 1:
                        this.state = 40;
                        if (_resultado == DialogResponse.POSITIVE) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        // The second dialog offers SI and NO. NO leads through states 38, 39 and
                        // 40 to the end.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Estas seguro de enviar la informaci\u00f3n?"),
                                BA.ObjectToCharSequence("Atenci\u00f3n"), "SI", "", "NO",
                                Common.LoadBitmap(File.getDirAssets(), "alert2.png"), ba, false);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 42;
                        return;
                    case 4:
                        this.state = 39;
                        if (_resultado == DialogResponse.POSITIVE) {
                            this.state = 6;
                        } else {
                            this.state = 38;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        parent._sdate = "";
                        parent._stime = "";
                        // The timestamp is taken once, in dd/MM/yyyy HH:mm:ss, and shared by every
                        // row inserted in this pass.
                        DateTime.setDateFormat("dd/MM/yyyy");
                        DateTime.setTimeFormat("HH:mm:ss");
                        parent._sdate = DateTime.Date(DateTime.getNow());
                        parent._stime = DateTime.Time(DateTime.getNow());
                        break;
                    case 7:
                        this.state = 28;
                        // Loop setup. With an empty list limit415 is -1, so state 43 fails its
                        // test at _i = 0 and jumps to state 28.
                        step415 = 1;
                        limit415 = parent._clv_pick_ciego._getsize() - 1;
                        _i = 0;
                        this.state = 43;
                        break;
                    case 9:
                        this.state = 10;
                        _itempanel = new B4XViewWrapper();
                        _itempanel = parent._clv_pick_ciego._getpanel(_i);
                        _innerpanel = new B4XViewWrapper();
                        _innerpanel = _itempanel.GetView(0);
                        _edittext = new B4XViewWrapper();
                        _edittext = _innerpanel.GetView(1);
                        _inputtext = ((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) _edittext.getObject())).getText();
                        break;
                    case 10:
                        this.state = 13;
                        // Empty or all-zero text is turned into 0; for example 00 becomes 0, and
                        // state 18 then skips the row.
                        if (Regex.IsMatch("^[0]+$", _inputtext) || _inputtext.equals("")) {
                            this.state = 12;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        _inputtext = "0";
                        break;
                    case 13:
                        this.state = 14;
                        _idlabel = new B4XViewWrapper();
                        _idlabel = _innerpanel.GetView(0);
                        _idtext = ((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) _idlabel.getObject())).getText();
                        // The label text is id, newline, name, so _idparts[0] is the product id
                        // used as the key.
                        _idparts = Regex.Split("\n", _idtext);
                        parent._f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
                        parent._f.setPosition(0);
                        parent._a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
                        break;
                    case 14:
                        this.state = 17;
                        if (parent._a.getRowCount() > 0) {
                            this.state = 16;
                        }
                        break;
                    case 16:
                        this.state = 17;
                        parent._a.setPosition(0);
                        break;
                    case 17:
                        this.state = 18;
                        Common.LogImpl("339780390", parent._a.GetString("ID_ALMACEN"), 0);
                        Common.LogImpl("339780391", parent._f.GetString("CAT_CL_RUTA"), 0);
                        break;
                    case 18:
                        this.state = 27;
                        // Only nonzero quantities are stored. State 27 still closes the route and
                        // warehouse cursors for skipped items.
                        if (!_inputtext.equals(BA.NumberToString(0))) {
                            this.state = 20;
                        }
                        break;
                    case 20:
                        this.state = 21;
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery2("SELECT * FROM PICK_CIEGO where PC_ID_PROD = ?",
                                new String[]{_idparts[0]}));
                        break;
                    case 21:
                        this.state = 26;
                        // With no row for this id, a full row is inserted. If a row exists, only
                        // its quantity is replaced.
                        if (parent._c.getRowCount() == 0) {
                            this.state = 23;
                        } else {
                            this.state = 25;
                        }
                        break;
                    case 23:
                        this.state = 26;
                        parent._skmt.ExecNonQuery2("INSERT INTO PICK_CIEGO(PC_ID_PROD, PC_NOM_PROD, PC_CANT, PC_ALMACEN, PC_RUTA, PC_FECHA) VALUES(?,?,?,?,?,?)",
                                Common.ArrayToList(new String[]{_idparts[0], _idparts[1], _inputtext,
                                parent._a.GetString("ID_ALMACEN"), parent._f.GetString("CAT_CL_RUTA"),
                                parent._sdate + " " + parent._stime}));
                        break;
                    case 25:
                        this.state = 26;
                        b4xpages._mainpage(ba)._skmt.ExecNonQuery2("Update PICK_CIEGO set PC_CANT = ?  WHERE PC_ID_PROD = ?",
                                Common.ArrayToList(new String[]{_inputtext, _idparts[0]}));
                        break;
                    case 26:
                        this.state = 27;
                        parent._c.Close();
                        break;
                    case 27:
                        this.state = 44;
                        parent._f.Close();
                        parent._a.Close();
                        Common.LogImpl("339780403", "Processed item " + BA.NumberToString(_i), 0);
                        break;
                    case 28:
                        this.state = 29;
                        Common.LogImpl("339780405", "Finished processing all items", 0);
                        // The panel is hidden and the list cleared before sending, so the sends
                        // below read PICK_CIEGO only, not the screen.
                        parent._p_ciego.setVisible(false);
                        parent._et_buspc.setText(BA.ObjectToCharSequence(""));
                        parent._clv_pick_ciego._clear();
                        // Every PICK_CIEGO row is sent, including rows saved by earlier
                        // _b_pc_env_click passes, not only the items that were on screen.
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("SELECT PC_ID_PROD, PC_ALMACEN, PC_RUTA, PC_FECHA FROM PICK_CIEGO"));
                        break;
                    case 29:
                        this.state = 36;
                        if (parent._c.getRowCount() > 0) {
                            this.state = 31;
                        }
                        break;
                    case 31:
                        this.state = 32;
                        break;
                    case 32:
                        this.state = 35;
                        step444 = 1;
                        // The second loop runs over the PICK_CIEGO cursor and reuses _i. parent._c
                        // stays open until state 36.
                        limit444 = parent._c.getRowCount() - 1;
                        _i = 0;
                        this.state = 45;
                        break;
                    case 34:
                        this.state = 46;
                        // Moves to row _i. No wait happens inside this loop, so the cursor stays
                        // valid across iterations.
                        parent._c.setPosition(_i);
                        parent._cmd = new dbrequestmanager._dbcommand();
                        parent._cmd.Initialize();
                        parent._cmd.Name = "select_HIST_PICKCIEGO_ADM";
                        parent._cmd.Parameters = new Object[]{parent._c.GetString("PC_ID_PROD"),
                                parent._c.GetString("PC_ALMACEN"), parent._c.GetString("PC_RUTA"),
                                parent._c.GetString("PC_FECHA"), "VENTA"};
                        // The tag is PICK_C_ plus the product id, e.g. PICK_C_123, and _jobdone
                        // strips the prefix to know which product a reply is about. The fixed type
                        // VENTA is the last query parameter.
                        parent._reqmanager._executequery(parent._cmd, 0,
                                "PICK_C_" + Common.SmartStringFormatter("", parent._c.GetString("PC_ID_PROD")));
                        break;
                    case 35:
                        this.state = 36;
                        break;
                    case 36:
                        this.state = 39;
                        parent._c.Close();
                        break;
                    case 38:
                        this.state = 39;
                        break;
                    case 39:
                        this.state = 40;
                        break;
                    case 40:
                        this.state = -1;
                        break;
                    case 41:
                        this.state = 1;
                        // result[0] is the button code delivered by msgbox_result.
                        _resultado = (Integer) result[0];
                        break;
                    case 42:
                        this.state = 4;
                        _resultado = (Integer) result[0];
                        break;
                    case 43:
                        this.state = 28;
                        // A loop test that works for either step sign. With step415 fixed at 1
                        // only the first half applies; for example, 3 items give limit 2 and
                        // indices 0, 1 and 2.
                        if ((step415 > 0 && _i <= limit415) || (step415 < 0 && _i >= limit415)) {
                            this.state = 9;
                        }
                        break;
                    case 44:
                        this.state = 43;
                        // Adds the step and returns to the test in state 43.
                        _i = _i + 0 + step415;
                        break;
                    case 45:
                        this.state = 35;
                        if ((step444 > 0 && _i <= limit444) || (step444 < 0 && _i >= limit444)) {
                            this.state = 34;
                        }
                        break;
                    case 46:
                        this.state = 45;
                        _i = _i + 0 + step444;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the appear sub. The sub also calls this method again when the date check fails, which
     * starts a fresh sub instance.
     */
    public void _b4xpage_appear() throws Exception {
        ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
        rsub.resume(ba, null);
    }

    /**
     * Shows a progress dialog if the starter asked for one, logs the device id, re-points
     * _reqmanager at starter._dbreqserver, and warns about GPS and opens the location settings
     * when GPS is off. It then checks the local FECHA variable against today's date. A missing
     * FECHA requests the server date and shows a notice; a FECHA later than today shows a notice.
     * In both cases _b4xpage_appear is called again, and this instance still goes on to read the
     * battery and run _dameusuario.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        public ResumableSub_B4XPage_Appear(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        Phone _ph = null;
        String _deviceid = "";
        SQL.CursorWrapper _c12 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("337945345", parent._recarga, 0);
                        break;
                    case 1:
                        this.state = 4;
                        // The starter sets _muestraprogreso to 1 to ask for the download dialog.
                        // It is reset to 0 here, so each request shows the dialog once.
                        if (starter._muestraprogreso.equals(BA.NumberToString(1))) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        parent._muestraprogreso("Descargando actualizaci\u00f3n");
                        starter._muestraprogreso = BA.NumberToString(0);
                        break;
                    case 4:
                        this.state = 5;
                        _ph = new Phone();
                        // android_id is read from the system settings and upper-cased; it is used
                        // only for the log line below.
                        _deviceid = Phone.GetSettings("android_id").toUpperCase();
                        Common.LogImpl("337945352", "//////////////////   DeviceID: "
                                + Common.SmartStringFormatter("", _deviceid) + " ////////////////// ", Colors.Blue);
                        // Each appearance copies the starter's server address and reinitializes
                        // the page's request manager with it, so this page sends to the address
                        // currently held by the starter.
                        parent._dbreqserver = starter._dbreqserver;
                        parent._reqmanager._initialize(ba, parent, starter._dbreqserver);
                        Common.LogImpl("337945355", "|" + starter._dbreqserver + "|", 0);
                        parent._tgl.Initialize(ba);
                        break;
                    case 5:
                        this.state = 8;
                        // GPS off: a toast is shown, the sub waits 500 ms, and state 23 opens the
                        // system location settings. The date check then resumes at state 8 without
                        // waiting for the user to come back.
                        if (Common.Not(starter._gps.getGPSEnabled())) {
                            this.state = 7;
                        }
                        break;
                    case 7:
                        this.state = 8;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Es necesario tener el GPS encendido"), true);
                        Common.Sleep(ba, this, 500);
                        this.state = 23;
                        return;
                    case 8:
                        this.state = 9;
                        // Counts the CAT_VARIABLES rows described as FECHA; the count comes back
                        // as text.
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                parent._skmt.ExecQuery2("select count(*) as CUANTOS from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",
                                new String[]{"FECHA"}));
                        parent._c.setPosition(0);
                        break;
                    case 9:
                        this.state = 18;
                        // A count of 0 means no stored date, so the server date is requested and
                        // the user is asked to set the date. Any other count goes on to the
                        // comparison with today.
                        if (parent._c.GetString("CUANTOS").equals(BA.NumberToString(0))) {
                            this.state = 11;
                        } else {
                            this.state = 13;
                        }
                        break;
                    case 11:
                        this.state = 18;
                        Common.LogImpl("337945365", "No hay fecha: "
                                + Common.SmartStringFormatter("", parent._c.GetString("CUANTOS")), Colors.Red);
                        parent._c.Close();
                        // The shared _cmd is reused through Initialize and sent as select_fecha.
                        // The reply, tagged fecha, replaces the FECHA row in _jobdone.
                        parent._cmd.Initialize();
                        parent._cmd.Name = "select_fecha";
                        parent._reqmanager._executequery(parent._cmd, 0, "fecha");
                        // Msgbox is modal, so the recursive _b4xpage_appear call starts only after
                        // the dialog is closed.
                        Common.Msgbox(BA.ObjectToCharSequence("AJUSTAR FECHA"), BA.ObjectToCharSequence("AVISO"), ba);
                        parent._b4xpage_appear();
                        break;
                    case 13:
                        this.state = 14;
                        parent._c.Close();
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                parent._skmt.ExecQuery2("select CAT_VA_VALOR from CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",
                                new String[]{"FECHA"}));
                        parent._c.setPosition(0);
                        parent._sdate = "";
                        parent._stime = "";
                        // Both values are yyyyMMdd strings, so comparing them as numbers orders
                        // them by date. The global date format stays yyyyMMdd afterwards.
                        DateTime.setDateFormat("yyyyMMdd");
                        parent._sdate = DateTime.Date(DateTime.getNow());
                        break;
                    case 14:
                        this.state = 17;
                        // A stored FECHA one day later than today is the larger number, so the
                        // user is told to adjust the device date and the appear check is started
                        // again.
                        if (Double.parseDouble(parent._c.GetString("CAT_VA_VALOR")) > Double.parseDouble(parent._sdate)) {
                            this.state = 16;
                        }
                        parent._c.Close();
                        break;
                    case 16:
                        this.state = 17;
                        Common.Msgbox(BA.ObjectToCharSequence("AJUSTAR LA FECHA YA QUE ES MENOR AL SISTEMA"),
                                BA.ObjectToCharSequence("AVISO"), ba);
                        parent._b4xpage_appear();
                        break;
                    case 17:
                        this.state = 18;
                        break;
                    case 18:
                        this.state = 19;
                        // The battery read and _dameusuario run after the date handling on every
                        // path, including the two that restart the appear check.
                        parent._bu._initialize(ba);
                        parent._batterystatus = parent._bu._getbatteryinformation();
                        parent._dameusuario();
                        _c12 = new SQL.CursorWrapper();
                        _c12 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                starter._skmt.ExecQuery("SELECT * FROM PEDIDO"));
                        break;
                    case 19:
                        this.state = 22;
                        if (_c12.getRowCount() > 0) {
                            this.state = 21;
                        }
                        _c12.Close();
                        break;
                    case 21:
                        this.state = 22;
                        break;
                    case 22:
                        this.state = -1;
                        break;
                    case 23:
                        this.state = 8;
                        Common.StartActivity(ba, starter._gps.getLocationSettingsIntent());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns a wrapper whose final value tells B4XPages whether the page may close: false keeps
     * it open and true allows closing.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * After a zero-length Sleep, the sub checks the overlay panels in a fixed order: amount, code
     * validation, blind count, server settings. It handles the first visible one and returns
     * false. The blind-count panel is not hidden; instead the user is told to finish the process
     * first. When no panel is visible, the app exits and true is returned.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("338141953", "closreq", 0);
                        // Sleep(0) yields once to the message queue; state 14 then continues at
                        // the panel checks.
                        Common.Sleep(ba, this, 0);
                        this.state = 14;
                        return;
                    case 1:
                        this.state = 10;
                        if (parent._p_add_monto.IsInitialized() && parent._p_add_monto.getVisible()) {
                            this.state = 3;
                        } else if (parent._p_validacion.IsInitialized() && parent._p_validacion.getVisible()) {
                            this.state = 5;
                        } else if (parent._p_ciego.IsInitialized() && parent._p_ciego.getVisible()) {
                            this.state = 7;
                        } else if (parent._p_appupdate.IsInitialized() && parent._p_appupdate.getVisible()) {
                            this.state = 9;
                        }
                        break;
                    case 3:
                        this.state = 10;
                        parent._p_add_monto.setVisible(false);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 5:
                        this.state = 10;
                        parent._p_validacion.setVisible(false);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 7:
                        this.state = 10;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Debes de terminar el proceso para regresar a la pantalla principal"),
                                BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 9:
                        this.state = 10;
                        parent._p_appupdate.setVisible(false);
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 10:
                        this.state = 13;
                        // Reached only when none of the panel branches above returned.
                        if (Common.Not(parent._p_appupdate.getVisible())) {
                            this.state = 12;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        Common.LogImpl("338141970", "ExitApplication", 0);
                        Common.ExitApplication();
                        break;
                    case 13:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 14:
                        this.state = 1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the page setup sub with the root view that B4XPages supplies.
     */
    public void _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        ResumableSub_B4XPage_Created rsub = new ResumableSub_B4XPage_Created(this, _root1);
        rsub.resume(ba, null);
    }

    /**
     * Builds the page. It loads the login layout, registers every page under its id, and makes
     * sure kmt.db exists by copying the bundled file from assets on first run. It then opens the
     * database, creates missing tables and views, adds newer columns and seeds HIST_STAY_OUT. Next
     * it requests location, phone-state and storage permissions one at a time, each wait resuming
     * in a state from 35 to 40 that stores the result. Finally the three overlay panels are sized
     * to the root.
     */
    public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
        public ResumableSub_B4XPage_Created(b4xmainpage parent, B4XViewWrapper _root1) {
            this.parent = parent;
            this._root1 = _root1;
        }

        b4xmainpage parent;
        B4XViewWrapper _root1;
        String _permission = "";
        boolean _result = false;
        int _sdkversion = 0;
        RuntimePermissions _rp = null;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        b4xpages._getmanager(ba)._logevents = true;
                        parent._root = _root1;
                        // Loading the login layout binds its views to this class's view fields, so
                        // it must run before any code here touches _l_version, _p_appupdate or the
                        // overlay panels.
                        parent._root.LoadLayout("login", ba);
                        parent._s._initialize(ba, parent, "Subs");
                        b4xpages._settitle(ba, parent, "ADM");
                        // Each page object is initialized before it is added. The ids given here,
                        // such as Principal, Clientes and Productos, are the ones _showpage uses.
                        parent._login._initialize(ba);
                        b4xpages._addpage(ba, "Login", parent._login);
                        parent._principal._initialize(ba);
                        b4xpages._addpage(ba, "Principal", parent._principal);
                        parent._clientes._initialize(ba);
                        b4xpages._addpage(ba, "Clientes", parent._clientes);
                        parent._cliente._initialize(ba);
                        b4xpages._addpage(ba, "Cliente", parent._cliente);
                        parent._productos._initialize(ba);
                        b4xpages._addpage(ba, "Productos", parent._productos);
                        parent._updateavailable._initialize(ba);
                        b4xpages._addpage(ba, "updateAvailable", parent._updateavailable);
                        parent._mapas._initialize(ba);
                        b4xpages._addpage(ba, "Mapas", parent._mapas);
                        parent._nuevocliente._initialize(ba);
                        b4xpages._addpage(ba, "NuevoCliente", parent._nuevocliente);
                        parent._ticketsdia._initialize(ba);
                        b4xpages._addpage(ba, "TicketsDia", parent._ticketsdia);
                        parent._noventa._initialize(ba);
                        b4xpages._addpage(ba, "NoVenta", parent._noventa);
                        parent._nota._initialize(ba);
                        b4xpages._addpage(ba, "Nota", parent._nota);
                        parent._pedidos._initialize(ba);
                        b4xpages._addpage(ba, "Pedidos", parent._pedidos);
                        parent._promos._initialize(ba);
                        b4xpages._addpage(ba, "Promos", parent._promos);
                        parent._historico._initialize(ba);
                        b4xpages._addpage(ba, "Historico", parent._historico);
                        // The database folder comes from the starter and is used for the existence
                        // check, the asset copy and the open below.
                        parent._ruta = starter._ruta;
                        parent._provider._initialize(ba);
                        break;
                    case 1:
                        this.state = 4;
                        // The bundled kmt.db is copied only when no file exists yet, so local data
                        // survives restarts.
                        if (!File.Exists(parent._ruta, "kmt.db")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        File.Copy(File.getDirAssets(), "kmt.db", parent._ruta, "kmt.db");
                        Common.LogImpl("337879850", "copiamos kmt.db de " + File.getDirAssets() + " a " + parent._ruta, Colors.Green);
                        break;
                    case 4:
                        this.state = 5;
                        // The last argument true lets SQL create the file if it is still missing.
                        parent._skmt.Initialize(parent._ruta, "kmt.db", true);
                        subs._guardaappinfo(ba, parent._skmt);
                        // HIST_SUPERVISOR is dropped through the starter's connection on every
                        // page creation, so its contents do not survive it.
                        starter._skmt.ExecNonQuery("DROP TABLE IF EXISTS HIST_SUPERVISOR");
                        // IF NOT EXISTS leaves existing tables and their data untouched. A column
                        // added to one of these statements therefore never reaches devices that
                        // already have the table; such columns are added with subs._agregacolumna
                        // below.
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CLIENTES_NUEVOS(CN_ID TEXT, CN_FECHA TEXT, CN_USER TEXT, CN_LAT TEXT, CN_LON TEXT, CN_NOMBRE TEXT, CN_DIRECCION TEXT, CN_FOTO TEXT, CN_ALMACEN TEXT, CN_RUTA TEXT,CN_GIRO TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTAA (RUTAA TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS FOTOINICIAL (RUTAA TEXT, ALMACEN TEXT, LATITUD TEXT, LONGITUD TEXT, FECHAHORA TEXT, FOTO BLOB, FOTO2 BLOB, USUARIO TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_CUOTAS (HC_META6 TEXT, HC_META5 TEXT, HC_META4 TEXT, HC_META3 TEXT, HC_META2 TEXT, HC_META1 TEXT, HC_RUTA TEXT, HC_CUOTA1 TEXT, HC_CUOTA2 TEXT, HC_CUOTA3 TEXT, HC_CUOTA4 TEXT, HC_CUOTA5 TEXT, HC_CUOTA6 TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_GPS (HGDATE TEXT, HGLAT TEXT, HGLON TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CAT_GIRO(GIRO TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS PICKCIEGO_HECHO(HECHO TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS CAT_GUNAPROD2 (CAT_GP_INICIATIVA TEXT, CAT_GP_TIPOPROD TEXT, CAT_GP_DEV TEXT, CAT_GP_ALMACEN NUMERIC, CAT_GP_ID TEXT, CAT_GP_NOMBRE TEXT, CAT_GP_IMP1 TEXT, CAT_GP_IMP2 TEXT, CAT_GP_PRECIO TEXT, CAT_GP_CLASIF TEXT, CAT_GP_STS TEXT, CAT_GP_TIPO TEXT, CAT_GP_SUBTIPO TEXT, CAT_GP_IMG BLOB)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_STAY_STORE (HSS_CODIGO TEXT, HSS_IN TEXT, HSS_OUT TEXT, HSS_TOT TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_STAY_OUT (HSO_INI TEXT, HSO_FIN TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS INVENT_X_ENVIAR (ALMACEN TEXT, PROID TEXT, CANTIDAD TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_RESUM_APK (HIST_RA_OBJMES TEXT, HIST_RA_VENTA TEXT, HIST_RA_TENDENCIA TEXT, HIST_RA_ALCANCE TEXT, HISR_RA_DRAOBJ TEXT, HIST_RA_DRAVTA TEXT, HIST_RA_DSOBJ TEXT, HIST_RA_DSVTA TEXT, HIST_RA_VPOOBJ TEXT, HIST_RA_VPOVTA TEXT, HIST_RA_COBCCC TEXT, HIST_RA_CTES TEXT, HIST_RA_ECO TEXT, HIST_RA_VISITPLAN TEXT, HIST_RA_VISIREAL TEXT, HIST_RA_COBVISIT TEXT, HIST_RA_FRECCOMPOBJ TEXT, HIST_RA_FRECCOMREAL TEXT, HIST_RA_VENTAMES1 TEXT, HIST_RA_VENTAMES2 TEXT, HIST_RA_VENTAMES3 TEXT, HIST_RA_VENTAMES4 TEXT, HIST_RA_RECHAZO TEXT, HIST_RA_RECHAZOPORCEN TEXT, HIST_RA_SEMANA1 TEXT, HIST_RA_SEMANA1_DIAS TEXT, HIST_RA_SEMANA1_DRA TEXT, HIST_RA_SEMANA2 TEXT, HIST_RA_SEMANA2_DIAS TEXT, HIST_RA_SEMANA2_DRA TEXT, HIST_RA_SEMANA3 TEXT, HIST_RA_SEMANA3_DIAS TEXT, HIST_RA_SEMANA4 TEXT, HIST_RA_SEMANA3_DRA TEXT, HIST_RA_SEMANA4_DIAS TEXT, HIST_RA_SEMANA4_DRA TEXT, HIST_RA_SEMANA5 TEXT, HIST_RA_SEMANA5_DIAS TEXT, HIST_RA_SEMANA5_DRA TEXT, HIST_RA_SEMANA1_LPT TEXT, HIST_RA_SEMANA2_LPT TEXT, HIST_RA_SEMANA3_LPT TEXT, HIST_RA_SEMANA4_LPT TEXT, HIST_RA_SEMANA5_LPT TEXT, HIST_RA_RUTA TEXT, HIST_RA_IDALMACEN TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_COMISIONES_MOVIL (HCM_IDALMACEN TEXT, HCM_RUTA TEXT, HCM_TOTAL_V TEXT, HCM_TOTAL_VIVE TEXT, HCM_TOTAL_GUNA TEXT,\tHCM_TOTAL_BEB TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_GEOCERCA (HGCLIENTE TEXT, HGDATE TEXT, HGLAT TEXT, HGLON TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_FACE (HFCLIENTE TEXT, HFALIAS TEXT, HFRUTA TEXT, HFALMACEN TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS RUTA_GPS(FECHA INTEGER, LAT TEXT, LON TEXT)");
                        // CATALOGO lists classification and product id pairs from CAT_GUNAPROD;
                        // the UNION removes duplicate pairs.
                        parent._skmt.ExecNonQuery("CREATE VIEW IF NOT EXISTS CATALOGO AS Select CAT_GP_CLASIF, CAT_GP_ID FROM CAT_GUNAPROD UNION Select CAT_GP_CLASIF, CAT_GP_ID FROM CAT_GUNAPROD GROUP BY CAT_GP_CLASIF, CAT_GP_ID");
                        // total_marcas sums pe_costo_tot per classification over PEDIDO rows whose
                        // client is not 0, joined to CATALOGO on product id.
                        parent._skmt.ExecNonQuery("CREATE VIEW IF NOT EXISTS total_marcas AS \tSelect  cat_gp_clasif, sum(pe_costo_tot) As total from CATALOGO, pedido where pe_proid = cat_gp_id \tAnd pe_cliente <> 0 \tgroup by cat_gp_clasif");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_MARCAS_CUOTAS ( HMC_MARCA TEXT, HMC_TOTAL TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_CODIGO_BARRAS(CODIGOKMTS TEXT, CODIGOB TEXT, LAT TEXT, LON TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS ABONOS (a_usuario TEXT, a_ruta TEXT, a_cliente TEXT, a_abono TEXT, a_fecha TEXT, a_enviado TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS COORDENADAS_GPS (tienda_id TEXT, ruta TEXT, almacen TEXT, latitud TEXT, longitud TEXT, fecha TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS HIST_CUESTIONARIO (HC_CLIENTE TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS PAGARES (PA_ALMACEN TEXT, PA_RUTA TEXT, PA_FECHA TEXT, PA_CAPTURA TEXT, PA_MONTO TEXT, PA_USUARIO TEXT, PA_CLIENTE TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS NOVENTA (NV_CLIENTE TEXT, NV_FECHA TEXT, NV_USER TEXT, NV_MOTIVO TEXT, NV_COMM TEXT, NV_LAT TEXT, NV_LON TEXT)");
                        // The save paths keep one row per product id in PICK_CIEGO. PC_CANT is
                        // TEXT, so quantities are stored as typed, e.g. 007.
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS PICK_CIEGO (PC_ID_PROD TEXT, PC_NOM_PROD TEXT, PC_CANT TEXT, PC_ALMACEN TEXT, PC_RUTA TEXT, PC_FECHA TEXT)");
                        parent._skmt.ExecNonQuery("CREATE TABLE IF NOT EXISTS ENV_MONTO_LIQ (EML_MONTO TEXT, EML_ALMACEN TEXT, EML_RUTA TEXT, EML_USUARIO TEXT, EML_FECHA_PED TEXT)");
                        // Columns added to existing tables. These calls run on every page creation
                        // with the same table, column and type arguments.
                        subs._agregacolumna(ba, "PEDIDO", "PE_ENVIO_OK", "INT");
                        subs._agregacolumna(ba, "PEDIDO", "PE_CANTC", "TEXT");
                        subs._agregacolumna(ba, "PEDIDO", "PE_BCAJAS", "TEXT");
                        subs._agregacolumna(ba, "PEDIDO", "PE_TIPOPAGO", "TEXT");
                        subs._agregacolumna(ba, "PEDIDO", "PE_TICKET", "TEXT");
                        subs._agregacolumna(ba, "PEDIDO", "PE_COMENTARIO", "TEXT");
                        subs._agregacolumna(ba, "NOVENTA", "NV_ENVIO_OK", "INT");
                        subs._agregacolumna(ba, "kmt_info", "CAT_CL_BCREDITO", "TEXT");
                        subs._agregacolumna(ba, "kmt_info", "CAT_CL_LIMITECREDITO", "TEXT");
                        subs._agregacolumna(ba, "CAT_GUNAPROD", "CAT_DP_CONVERSION1", "TEXT");
                        subs._agregacolumna(ba, "CAT_GUNAPROD2", "CAT_DP_CONVERSION1", "TEXT");
                        subs._agregacolumna(ba, "CAT_GUNAPROD2", "CAT_DP_PRECIO4", "TEXT");
                        subs._agregacolumna(ba, "CAT_GUNAPROD", "CAT_DP_PRECIO4", "TEXT");
                        subs._agregacolumna(ba, "CLIENTES_NUEVOS", "CN_SOLICITA", "TEXT");
                        // Counts HIST_STAY_OUT rows, so the seed row is inserted only into an
                        // empty table.
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                parent._skmt.ExecQuery("select  COUNT(*) AS CUANTOS from HIST_STAY_OUT "));
                        parent._c.setPosition(0);
                        break;
                    case 5:
                        this.state = 8;
                        if (parent._c.GetString("CUANTOS").equals(BA.NumberToString(0))) {
                            this.state = 7;
                        }
                        break;
                    case 7:
                        this.state = 8;
                        // Seeds the table with start and end both 0.
                        parent._skmt.ExecNonQuery("INSERT INTO HIST_STAY_OUT(HSO_INI, HSO_FIN) VALUES (0,0)");
                        break;
                    case 8:
                        this.state = 9;
                        parent._c.Close();
                        // Shows the app's version name from the package.
                        parent._l_version.setText(BA.ObjectToCharSequence(B4AApplication.getVersionName()));
                        parent._montoactual = BA.NumberToString(0);
                        parent._clientestotal = BA.NumberToString(0);
                        parent._clientesventa = BA.NumberToString(0);
                        parent._clientesvisitados = BA.NumberToString(0);
                        parent._almacen = BA.NumberToString(0);
                        parent._rutapreventa = BA.NumberToString(0);
                        parent._p_appupdate.setVisible(false);
                        Common.LogImpl("337879923", "Revisa permisos Phone_State", Colors.Green);
                        // Each CheckAndRequest is followed by a WaitFor on
                        // b4xpage_permissionresult. The resume state copies result[0] (the
                        // permission name) and result[1] (granted or not) before the logging
                        // branch runs.
                        starter._rp.CheckAndRequest(ba, "android.permission.ACCESS_FINE_LOCATION");
                        Common.WaitFor("b4xpage_permissionresult", ba, this, null);
                        this.state = 35;
                        return;
                    case 9:
                        this.state = 14;
                        if (_result) {
                            this.state = 11;
                        } else {
                            this.state = 13;
                        }
                        break;
                    case 11:
                        this.state = 14;
                        Common.LogImpl("337879927", "Con permisos de ubicacion", 0);
                        break;
                    case 13:
                        this.state = 14;
                        Common.LogImpl("337879929", "SIN permisos de ubicacion", 0);
                        break;
                    case 14:
                        this.state = 15;
                        starter._rp.CheckAndRequest(ba, "android.permission.ACCESS_COARSE_LOCATION");
                        Common.WaitFor("b4xpage_permissionresult", ba, this, null);
                        this.state = 36;
                        return;
                    case 15:
                        this.state = 20;
                        if (_result) {
                            this.state = 17;
                        } else {
                            this.state = 19;
                        }
                        break;
                    case 17:
                        this.state = 20;
                        Common.LogImpl("337879934", "Con permisos de ubicacion", 0);
                        break;
                    case 19:
                        this.state = 20;
                        Common.LogImpl("337879936", "SIN permisos de ubicacion", 0);
                        break;
                    case 20:
                        this.state = 21;
                        starter._rp.CheckAndRequest(ba, "android.permission.READ_PHONE_STATE");
                        Common.WaitFor("b4xpage_permissionresult", ba, this, null);
                        this.state = 37;
                        return;
                    case 21:
                        this.state = 24;
                        if (_result) {
                            this.state = 23;
                        }
                        break;
                    case 23:
                        this.state = 24;
                        break;
                    case 24:
                        this.state = 25;
                        parent._mes1._initialize(ba, parent, "MES");
                        // Below SDK 30 the write-storage permission is requested; from 30 on,
                        // all-files access goes through _mes1. For example, SDK 29 takes state 27
                        // and SDK 30 takes state 29.
                        _sdkversion = Phone.getSdkVersion();
                        break;
                    case 25:
                        this.state = 34;
                        if (_sdkversion < 30) {
                            this.state = 27;
                        } else {
                            this.state = 29;
                        }
                        break;
                    case 27:
                        this.state = 34;
                        _rp = new RuntimePermissions();
                        _rp.CheckAndRequest(ba, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("b4xpage_permissionresult", ba, this, null);
                        this.state = 38;
                        return;
                    case 29:
                        this.state = 30;
                        break;
                    case 30:
                        this.state = 33;
                        // Without all-files access, a dialog explains the need. When it closes,
                        // state 39 opens the permission request and waits for mes_storageavailable
                        // before finishing.
                        if (Common.Not(parent._mes1._haspermission())) {
                            this.state = 32;
                        }
                        break;
                    case 32:
                        this.state = 33;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("This app requires access to all files, please enable the option"),
                                BA.ObjectToCharSequence("Manage All Files"), ba);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        this.state = 39;
                        return;
                    case 33:
                        this.state = 34;
                        break;
                    case 34:
                        this.state = -1;
                        // The overlay panels are sized to the root only at the end, after every
                        // permission wait, so they fill the screen when first shown.
                        parent._p_ciego.setHeight(parent._root.getHeight());
                        parent._p_ciego.setWidth(parent._root.getWidth());
                        parent._p_validacion.setHeight(parent._root.getHeight());
                        parent._p_validacion.setWidth(parent._root.getWidth());
                        parent._p_add_monto.setHeight(parent._root.getHeight());
                        parent._p_add_monto.setWidth(parent._root.getWidth());
                        break;
                    case 35:
                        this.state = 9;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 36:
                        this.state = 15;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 37:
                        this.state = 21;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 38:
                        this.state = 34;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;
                    case 39:
                        this.state = 33;
                        _res = (Integer) result[0];
                        parent._mes1._getpermission();
                        Common.WaitFor("mes_storageavailable", ba, this, null);
                        this.state = 40;
                        return;
                    case 40:
                        this.state = 33;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resets every field to its starting value, and runs from innerInitialize on each _initialize
     * call. Some defaults matter: _recarga starts as 0 (blind-count mode), _v takes the package
     * version name, and _batterystatus gets 11 entries.
     */
    public String _class_globals() throws Exception {
        _c2 = new SQL.CursorWrapper();
        _sdate = "";
        _stime = "";
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _s = new c_subs();
        // The Login page is a separate instance of this class, with its own copies of all these
        // fields.
        _login = new b4xmainpage();
        _principal = new c_principal();
        _clientes = new c_clientes();
        _cliente = new c_cliente();
        _productos = new c_productos();
        _updateavailable = new c_updateavailable();
        _mapas = new c_mapas();
        _nuevocliente = new c_nuevocliente();
        _ticketsdia = new c_ticketsdia();
        _noventa = new c_noventa();
        _nota = new c_nota();
        _pedidos = new c_pedidos();
        _promos = new c_promos();
        _historico = new c_historico();
        _provider = new fileprovider();
        _reqmanager = new dbrequestmanager();
        _v = B4AApplication.getVersionName();
        _ruta = "";
        _tgl = new ToggleLibrary();
        _lat_gps = "";
        _lon_gps = "";
        _usuario = "";
        _batt = 0;
        _skmt = new SQL();
        _montoactual = "";
        _clientestotal = "";
        _clientesventa = "";
        _clientesvisitados = "";
        _almacen = "";
        _rutapreventa = "";
        _dbreqserver = "";
        _fecharuta = "";
        _logger = false;
        _mac_impresora = "";
        _phn = new Phone.PhoneId();
        _user = new EditTextWrapper();
        _pass = new EditTextWrapper();
        _c = new SQL.CursorWrapper();
        _existe = "";
        _paso1 = "";
        _imen = new LabelWrapper();
        _imei = "";
        _alterno = "";
        _b_menu = new ButtonWrapper();
        _popupmenu = new RSPopupMenu();
        _cmd = new dbrequestmanager._dbcommand();
        _pdf = new ButtonWrapper();
        _bpv1 = new batteryprogressviewWrapper();
        _batterystatus = new int[11];
        _bu = new batteryutilities();
        _b_apk = new ButtonWrapper();
        _i_engrane = new ImageViewWrapper();
        _p_main = new PanelWrapper();
        _p_appupdate = new PanelWrapper();
        _b_regesar = new ButtonWrapper();
        _l_version = new LabelWrapper();
        _imageview1 = new ImageViewWrapper();
        _label2 = new LabelWrapper();
        _entrar = new ButtonWrapper();
        _tipo_venta = "";
        _bterminarclicked = false;
        _lv_server = new ListViewWrapper();
        _l_server = new LabelWrapper();
        _b_enviarbd = new ButtonWrapper();
        _b_importarbd = new ButtonWrapper();
        _ime = new IME();
        _mes1 = new manageexternalstorage();
        _device = new Phone();
        _et_server = new EditTextWrapper();
        _b_guardar = new ButtonWrapper();
        _panel11 = new PanelWrapper();
        _clv_pick_ciego = new customlistview();
        _p_pick_ciego = new PanelWrapper();
        _et_pick_ciego = new EditTextWrapper();
        _l_pick_ciego = new LabelWrapper();
        _p_ciego = new PanelWrapper();
        _panel4 = new PanelWrapper();
        _q_buscar = "";
        _et_buspc = new EditTextWrapper();
        _d = new SQL.CursorWrapper();
        _a = new SQL.CursorWrapper();
        _f = new SQL.CursorWrapper();
        _idenviar = "";
        _et_codigo = new EditTextWrapper();
        _b_cancelarcodigo = new ButtonWrapper();
        _b_aceptar = new ButtonWrapper();
        _p_validacion = new PanelWrapper();
        _b_recarga = new ButtonWrapper();
        _recarga = "0";
        _p_add_monto = new PanelWrapper();
        _b_can_monto = new ButtonWrapper();
        _b_aceptar_monto = new ButtonWrapper();
        _et_add_monto = new EditTextWrapper();
        return "";
    }

    /**
     * Starts the backup sub, which the long click on the gear image leads to.
     */
    public void _copiadb() throws Exception {
        ResumableSub_copiaDB rsub = new ResumableSub_copiaDB(this);
        rsub.resume(ba, null);
    }

    /**
     * Asks for write permission, then copies kmt.db as ADM_kmt.db into a kmts folder inside the
     * internal directory. The resume loop wraps each step in try/catch: catchState names the state
     * that handles an exception, and 0 means the exception is rethrown. A MakeDir failure in state
     * 6 lands in state 8, which falls back to the internal folder itself. A copy failure in state
     * 11 lands in state 13, which shows the exception text.
     */
    public static class ResumableSub_copiaDB extends BA.ResumableSub {
        public ResumableSub_copiaDB(b4xmainpage parent) {
            this.parent = parent;
        }

        b4xmainpage parent;
        String _permission = "";
        boolean _result = false;
        String _thedir = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            starter._rp.CheckAndRequest(ba, "android.permission.WRITE_EXTERNAL_STORAGE");
                            Common.WaitFor("b4xpage_permissionresult", ba, this, null);
                            this.state = 18;
                            return;
                        case 1:
                            this.state = 17;
                            if (_result) {
                                this.state = 3;
                            } else {
                                this.state = 16;
                            }
                            break;
                        case 3:
                            this.state = 4;
                            _thedir = "";
                            break;
                        case 4:
                            this.state = 9;
                            this.catchState = 8;
                            this.state = 6;
                            break;
                        case 6:
                            this.state = 9;
                            this.catchState = 8;
                            File.MakeDir(File.getDirInternal(), "kmts");
                            // When MakeDir succeeds, the target becomes the internal folder plus
                            // /kmts, and the toast names that path followed by /ADM_kmt.db.
                            _thedir = "/kmts";
                            break;
                        case 8:
                            this.state = 9;
                            this.catchState = 0;
                            _thedir = "";
                            break;
                        case 9:
                            this.state = 14;
                            this.catchState = 0;
                            this.catchState = 13;
                            this.state = 11;
                            break;
                        case 11:
                            this.state = 14;
                            this.catchState = 13;
                            // The copy stays inside the internal folder; with _thedir empty, the
                            // backup sits next to kmt.db.
                            File.Copy(File.getDirInternal(), "kmt.db", File.getDirInternal() + _thedir, "ADM_kmt.db");
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Listo, copiado a "
                                    + File.getDirInternal() + _thedir + "/ADM_kmt.db"), false);
                            break;
                        case 13:
                            this.state = 14;
                            this.catchState = 0;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("No se pudo hacer la copia: "
                                    + BA.ObjectToString(Common.LastException(ba))), true);
                            break;
                        case 14:
                            this.state = 17;
                            this.catchState = 0;
                            break;
                        case 16:
                            this.state = 17;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Sin permisos"), false);
                            break;
                        case 17:
                            this.state = -1;
                            break;
                        case 18:
                            this.state = 1;
                            _permission = (String) result[0];
                            _result = (Boolean) result[1];
                            _thedir = "";
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // No handler is registered for the current state, so the exception leaves
                    // resume.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    // Otherwise the loop jumps to the handler state and records the exception, so
                    // Common.LastException can read it in state 13.
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Builds one blind-count row with its quantity field filled in. Loading PANEL_PICK_CIEGO binds
     * _l_pick_ciego and _et_pick_ciego to this panel's own views, so they are set here before the
     * next item is built. The label text is id, newline, name, which is the format the save loops
     * split on.
     */
    public PanelWrapper _createlistitem(String _idprod1, String _nombre, String _cantidad) throws Exception {
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // A 1x10 size is set before the layout loads; the real 55x298 dip size is set right after.
        _p.SetLayoutAnimated(0, 0, 0, 1, 10);
        _p.LoadLayout("PANEL_PICK_CIEGO", ba);
        _p.setHeight(Common.DipToCurrent(55));
        _p.setWidth(Common.DipToCurrent(298));
        _l_pick_ciego.setText(BA.ObjectToCharSequence(_idprod1 + "\n" + _nombre));
        _l_pick_ciego.setTextSize(12.0F);
        _l_pick_ciego.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        _et_pick_ciego.setText(BA.ObjectToCharSequence(_cantidad));
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
    }

    /**
     * The same row without a quantity, used for products that have no PICK_CIEGO row. The field
     * keeps whatever text the layout gives it.
     */
    public PanelWrapper _createlistitem2(String _idprod1, String _nombre) throws Exception {
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _p.SetLayoutAnimated(0, 0, 0, 1, 10);
        _p.LoadLayout("PANEL_PICK_CIEGO", ba);
        _p.setHeight(Common.DipToCurrent(55));
        _p.setWidth(Common.DipToCurrent(298));
        _l_pick_ciego.setText(BA.ObjectToCharSequence(_idprod1 + "\n" + _nombre));
        _l_pick_ciego.setTextSize(12.0F);
        _l_pick_ciego.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject());
    }

    /**
     * Sets _usuario. When usuarioa has a row for the typed user name, the first USUARIO in the
     * table is taken; otherwise it is SINUSUARIO. The count arrives as text and is parsed, so "1"
     * becomes 1.0, which is greater than 0.
     */
    public String _dameusuario() throws Exception {
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _skmt.ExecQuery2("select count(*) as EXISTE1 from usuarioa where usuario = ?",
                new String[]{_user.getText()}));
        _c.setPosition(0);
        _existe = _c.GetString("EXISTE1");
        _c.Close();
        if (Double.parseDouble(_existe) > 0) {
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _skmt.ExecQuery("select USUARIO from usuarioa"));
            _c.setPosition(0);
            _usuario = _c.GetString("USUARIO");
            _c.Close();
        } else {
            _usuario = "SINUSUARIO";
        }
        return "";
    }

    /**
     * Handles the login button. It builds a device id, acts on reserved codes typed in the user
     * field, and then does one of two things. If usuarioa already holds the user, it logs in
     * locally and opens Principal. Otherwise it sends select_usuario_ADM and select_version_ADM to
     * the server, and _jobdone later decides the login from the reply, using _paso1 and _imei.
     */
    public String _entrar_click() throws Exception {
        Common.LogImpl("338010881", "|" + starter._dbreqserver, 0);
        Reflection _r = new Reflection();
        // Before SDK 9 there is no Build.SERIAL, so a random id is created once and kept in the
        // file __id, and later runs read it back.
        if ((int) BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION", "SDK_INT")) < 9) {
            if (File.Exists(File.getDirInternal(), "__id")) {
                _imei = File.ReadString(File.getDirInternal(), "__id");
                Common.LogImpl("338010890", BA.NumberToString(1) + "-" + _imei, 0);
            } else {
                // Rnd's upper bound is exclusive, so the id lies from 0x10000000 up to one below
                // 0x7fffffff and is always a positive int.
                int _id = Common.Rnd(0x10000000, 0x7fffffff);
                File.WriteString(File.getDirInternal(), "__id", BA.NumberToString(_id));
                _imei = BA.NumberToString(_id);
                Common.LogImpl("338010896", BA.NumberToString(2) + "-" + _imei, 0);
            }
        } else {
            _imei = BA.ObjectToString(_r.GetStaticField("android.os.Build", "SERIAL"));
        }
        // A serial reported as unknown, in any letter case, falls back to android_id from the
        // settings.
        if (_imei.toLowerCase().equals("unknown")) {
            _imei = Phone.GetSettings("android_id");
        }
        // Example: if the active row has result 1, row 2 is made active and row 1 inactive, and
        // the reverse happens for 2. The newly active row is then read back, and its address is
        // shown in the user field.
        if (_user.getText().equals("ALTERNO")) {
            // switch the active server between the two configured entries
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _skmt.ExecQuery2("select CAT_CO_CONFIGURACION, CAT_CO_RESULTADO from CAT_CODIGOS where CAT_CO_PONDERACION =1 AND CAT_CO_ACCION = ?",
                    new String[]{"SERVER"}));
            _c.setPosition(0);
            _dbreqserver = _c.GetString("CAT_CO_CONFIGURACION");
            _alterno = _c.GetString("CAT_CO_RESULTADO");
            _c.Close();
            if (_alterno.equals(BA.NumberToString(1))) {
                _skmt.ExecNonQuery2("UPDATE CAT_CODIGOS SET CAT_CO_PONDERACION = 1 WHERE CAT_CO_ACCION = ? AND CAT_CO_RESULTADO = 2",
                        Common.ArrayToList(new String[]{"SERVER"}));
                _skmt.ExecNonQuery2("UPDATE CAT_CODIGOS SET CAT_CO_PONDERACION = 0 WHERE CAT_CO_ACCION = ? AND CAT_CO_RESULTADO = 1",
                        Common.ArrayToList(new String[]{"SERVER"}));
            } else if (_alterno.equals(BA.NumberToString(2))) {
                _skmt.ExecNonQuery2("UPDATE CAT_CODIGOS SET CAT_CO_PONDERACION = 1 WHERE CAT_CO_ACCION = ? AND CAT_CO_RESULTADO = 1",
                        Common.ArrayToList(new String[]{"SERVER"}));
                _skmt.ExecNonQuery2("UPDATE CAT_CODIGOS SET CAT_CO_PONDERACION = 0 WHERE CAT_CO_ACCION = ? AND CAT_CO_RESULTADO = 2",
                        Common.ArrayToList(new String[]{"SERVER"}));
            }
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _skmt.ExecQuery2("select CAT_CO_CONFIGURACION, CAT_CO_RESULTADO from CAT_CODIGOS where CAT_CO_PONDERACION =1 AND CAT_CO_ACCION = ?",
                    new String[]{"SERVER"}));
            _c.setPosition(0);
            _dbreqserver = _c.GetString("CAT_CO_CONFIGURACION");
            // the requests from here on, the starter's and this page's, go to the chosen server
            starter._reinicializareqmanager(_dbreqserver);
            _reqmanager._initialize(ba, this, _dbreqserver);
            _user.setText(BA.ObjectToCharSequence(_dbreqserver));
            _c.Close();
        } else if (_user.getText().equals("SOPORTE1")) {
            _skmt.ExecNonQuery("delete from usuarioa");
            _skmt.ExecNonQuery2("INSERT INTO USUARIOA VALUES (?,?)",
                    Common.ArrayToList(new Object[]{_user.getText(), _pass.getText()}));
            _skmt.ExecNonQuery("delete from cat_almacen");
            _skmt.ExecNonQuery2("INSERT INTO CAT_ALMACEN(ID_ALMACEN) VALUES (?)",
                    Common.ArrayToList(new Object[]{_pass.getText()}));
            _skmt.ExecNonQuery("delete from VERSION");
            _skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)", Common.ArrayToList(new Object[]{"2.1"}));
            b4xpages._showpage(ba, "Clientes");
        } else if (_user.getText().equals("USUARIO2")) {
            _skmt.ExecNonQuery("delete from usuarioa");
            _skmt.ExecNonQuery2("INSERT INTO USUARIOA VALUES (?,?)",
                    Common.ArrayToList(new Object[]{_user.getText(), "1"}));
            _skmt.ExecNonQuery("delete from cat_almacen");
            _skmt.ExecNonQuery2("INSERT INTO CAT_ALMACEN(ID_ALMACEN) VALUES (?)", Common.ArrayToList(new Object[]{"1"}));
            _skmt.ExecNonQuery("delete from VERSION");
            _skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)", Common.ArrayToList(new Object[]{"2.1"}));
            b4xpages._showpage(ba, "Clientes");
        } else if (_user.getText().equals("IMEI")) {
            _user.setText(BA.ObjectToCharSequence(_imei));
        }
        // Local lookup: a count of 0 goes to the server. Any other count logs in at once as the
        // typed user and opens Principal.
        _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _skmt.ExecQuery2("select count(*) as EXISTE1 from usuarioa where usuario = ?",
                new String[]{_user.getText()}));
        _c.setPosition(0);
        _existe = _c.GetString("EXISTE1");
        _c.Close();
        if (_existe.equals(BA.NumberToString(0))) {
            // Whatever the id, the same select_usuario_ADM is sent with the trimmed user and
            // password, tagged usuario_10, and _jobdone clears _imei when that reply arrives.
            if (_imei.equals("")) {
                _cmd = new dbrequestmanager._dbcommand();
                _cmd.Initialize();
                _cmd.Name = "select_usuario_ADM";
                _cmd.Parameters = new Object[]{_user.getText().trim(), _pass.getText().trim()};
                _reqmanager._executequery(_cmd, 0, "usuario_10");
            } else if (_imei.equals("")) {
                _cmd = new dbrequestmanager._dbcommand();
                _cmd.Initialize();
                _cmd.Name = "select_usuario_ADM";
                _cmd.Parameters = new Object[]{_user.getText().trim(), _pass.getText().trim()};
                _reqmanager._executequery(_cmd, 0, "usuario_10");
            } else {
                _cmd = new dbrequestmanager._dbcommand();
                _cmd.Initialize();
                _cmd.Name = "select_usuario_ADM";
                _cmd.Parameters = new Object[]{_user.getText().trim(), _pass.getText().trim()};
                Common.LogImpl("338010969", "Mandamos: " + _user.getText(), 0);
                _reqmanager._executequery(_cmd, 0, "usuario_10");
            }
            // The version query goes out right after, tagged version, and its reply replaces the
            // VERSION row.
            _cmd = new dbrequestmanager._dbcommand();
            _cmd.Initialize();
            _cmd.Name = "select_version_ADM";
            _reqmanager._executequery(_cmd, 0, "version");
        } else {
            _usuario = _user.getText();
            b4xpages._showpage(ba, "Principal");
        }
        return "";
    }

    /**
     * Rebuilds the blind-count list on every change of the search field. When PICK_CIEGO has
     * matching saved rows, those come first with their stored quantities, followed by the matching
     * products not yet in PICK_CIEGO without quantities. When none are saved, every matching
     * product is listed without a quantity. Products classified PROMOS are left out, and empty
     * text only clears the list.
     */
    public String _et_buspc_textchanged(String _oldtext, String _newtext) throws Exception {
        // This local int _a hides the _a cursor field inside this method.
        int _a = 0;
        if (_newtext.equals("")) {
            _clv_pick_ciego._clear();
        } else {
            _clv_pick_ciego._clear();
            _q_buscar = "%" + _et_buspc.getText() + "%";
            Common.LogImpl("339452679", _q_buscar, 0);
            // The inner join keeps only products whose id and name both match a PICK_CIEGO row.
            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE, CAT_GP_ID , ifnull(PC_CANT,0) AS PC_CANT FROM CAT_GUNAPROD INNER JOIN PICK_CIEGO ON PC_ID_PROD = CAT_GP_ID AND PC_NOM_PROD = CAT_GP_NOMBRE WHERE (CAT_GP_NOMBRE LIKE ? OR  CAT_GP_ID  LIKE ? ) and CAT_GP_CLASIF <> 'PROMOS'",
                    new String[]{_q_buscar, _q_buscar}));
            if (_c.getRowCount() > 0) {
                final int limit358 = _c.getRowCount() - 1;
                for (_a = 0; _a <= limit358; _a++) {
                    _c.setPosition(_a);
                    // The value passed to _add is the row index within its own query, so it
                    // restarts at 0 in the second loop.
                    _clv_pick_ciego._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                            _createlistitem(_c.GetString("CAT_GP_ID"), _c.GetString("CAT_GP_NOMBRE"),
                            _c.GetString("PC_CANT")).getObject()), _a);
                }
                _c.Close();
                _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE, CAT_GP_ID FROM CAT_GUNAPROD WHERE (CAT_GP_NOMBRE LIKE ? OR  CAT_GP_ID  LIKE ? ) and CAT_GP_CLASIF <> 'PROMOS'AND CAT_GP_ID NOT IN (SELECT PC_ID_PROD FROM PICK_CIEGO)",
                        new String[]{_q_buscar, _q_buscar}));
                final int limit363 = _d.getRowCount() - 1;
                for (_a = 0; _a <= limit363; _a++) {
                    _d.setPosition(_a);
                    _clv_pick_ciego._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                            _createlistitem2(_d.GetString("CAT_GP_ID"), _d.GetString("CAT_GP_NOMBRE")).getObject()), _a);
                }
                _d.Close();
            } else if (_c.getRowCount() == 0) {
                _d = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        b4xpages._mainpage(ba)._skmt.ExecQuery2("select CAT_GP_NOMBRE, CAT_GP_ID FROM CAT_GUNAPROD WHERE (CAT_GP_NOMBRE LIKE ? OR  CAT_GP_ID  LIKE ? ) and CAT_GP_CLASIF <> 'PROMOS'",
                        new String[]{_q_buscar, _q_buscar}));
                final int limit370 = _d.getRowCount() - 1;
                for (_a = 0; _a <= limit370; _a++) {
                    _d.setPosition(_a);
                    _clv_pick_ciego._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                            _createlistitem2(_d.GetString("CAT_GP_ID"), _d.GetString("CAT_GP_NOMBRE")).getObject()), _a);
                }
                _d.Close();
            }
        }
        return "";
    }

    /**
     * Caps each quantity field at 4 characters: a fifth one, e.g. 1234 becoming 12345, puts the
     * old text back. Sender identifies which row's field fired, since each row loads its own edit
     * text.
     */
    public String _et_pick_ciego_textchanged(String _oldtext, String _newtext) throws Exception {
        EditTextWrapper _send = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) Common.Sender(ba));
        if (_newtext.length() > 4) {
            _send.setText(BA.ObjectToCharSequence(_oldtext));
        }
        return "";
    }

    /**
     * When the user field holds GPS, a location update writes the latitude into it and the
     * longitude into the password field. The user field then no longer reads GPS, so only the
     * first update is shown.
     */
    public String _gps_locationchanged(LocationWrapper _location1) throws Exception {
        if (_user.getText().equals("GPS")) {
            _user.setText(BA.ObjectToCharSequence(_location1.getLatitude()));
            _pass.setText(BA.ObjectToCharSequence(_location1.getLongitude()));
        }
        return "";
    }

    /**
     * Opens the server settings panel. It lists the selectable server addresses, adding a second
     * one only when the user field is SOPORTE1, and fills the edit field with the starter's
     * current address. The import button is shown only for SOPORTE1, compared here after trimming.
     */
    public String _i_engrane_click() throws Exception {
        _lv_server.Clear();
        _ime.HideKeyboard(ba);
        _lv_server.AddSingleLine(BA.ObjectToCharSequence("http://servidor.example:1781"));
        if (_user.getText().equals("SOPORTE1")) {
            _lv_server.AddSingleLine(BA.ObjectToCharSequence("http://10.0.0.205:1781"));
        }
        Common.LogImpl("338862855", "|" + Common.SmartStringFormatter("", starter._dbreqserver) + "|", 0);
        _et_server.setText(BA.ObjectToCharSequence(starter._dbreqserver));
        subs._panelvisible(ba, _p_appupdate, 0, 0);
        if (_user.getText().trim().equals("SOPORTE1")) {
            _b_importarbd.setVisible(true);
        } else {
            _b_importarbd.setVisible(false);
        }
        return "";
    }

    /**
     * A long click on the gear image makes a local backup copy of the database.
     */
    public String _i_engrane_longclick() throws Exception {
        _copiadb();
        return "";
    }

    /**
     * Entry point for callers; the work is done in innerInitialize.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /**
     * Receives every finished request of _reqmanager. It first removes the job's tag from the
     * manager's pending list. On failure it logs and releases the job. On success it parses the
     * job through _handlejob in each block and runs the block whose tag matches. Last, when _paso1
     * is 1, it decides the login from the status text and phone id collected above.
     */
    public String _jobdone(httpjob _job) throws Exception {
        dbrequestmanager._dbresult _res;
        String _usuario_ = "";
        String _agencia = "";
        String _imei_alterno = "";
        Common.LogImpl("338076417", "JOBDONE MAINPAGE", 0);
        // Removing the tag keeps _reqslist down to the requests still pending; a tag that is not
        // in the list is left alone.
        if (b4xpages._mainpage(ba)._reqmanager._reqslist.IsInitialized()) {
            if (b4xpages._mainpage(ba)._reqmanager._reqslist.IndexOf(_job._tag) != -1) {
                b4xpages._mainpage(ba)._reqmanager._reqslist
                        .RemoveAt(b4xpages._mainpage(ba)._reqmanager._reqslist.IndexOf(_job._tag));
                Common.LogImpl("338076421", ">>>>>> Quitamos " + Common.SmartStringFormatter("", _job._tag), Colors.Blue);
            }
            Common.LogImpl("338076423", ">>>>>> " + BA.NumberToString(b4xpages._mainpage(ba)._reqmanager._reqslist.getSize())
                    + " - " + BA.ObjectToString(b4xpages._mainpage(ba)._reqmanager._reqslist), Colors.Blue);
        }
        // On failure the locals are cleared and the job is released. _paso1 is not changed, so a
        // pending login decision below still runs, with empty values.
        if (!_job._success) {
            Common.LogImpl("338076426", "Error: " + BA.ObjectToString(_job._tag) + " : " + _job._errormessage, Colors.Red);
            _usuario_ = "";
            _agencia = "";
            _imei_alterno = "";
            _job._release();
        } else {
            Common.LogImpl("338076428", "JobDone: '" + BA.ObjectToString(_reqmanager._handlejob(_job).Tag) + "' - Registros: "
                    + BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize()), Colors.Green);
            // version tag: each row deletes and re-inserts, so the VERSION table keeps only the
            // last row's CAT_VE_VERSION.
            if (_job._jobname.equals("DBRequest")) {
                _res = _reqmanager._handlejob(_job);
                if (_res.Tag.equals("version")) {
                    BA.IterableList _rows = _res.Rows;
                    int _rowcount = _rows.getSize();
                    for (int _i = 0; _i < _rowcount; _i++) {
                        Object[] _row = (Object[]) _rows.Get(_i);
                        _skmt.ExecNonQuery("delete from VERSION");
                        // Columns maps a column name to its index in the row array, so the index
                        // is looked up first and the row array is read at that index.
                        String _version = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("CAT_VE_VERSION"))]);
                        _skmt.ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",
                                Common.ArrayToList(new Object[]{_version}));
                    }
                }
                // select_fechat rows are only logged, column by column.
                if (_res.Tag.equals("select_fechat")) {
                    BA.IterableList _rows = _res.Rows;
                    int _rowcount = _rows.getSize();
                    for (int _i = 0; _i < _rowcount; _i++) {
                        Object[] _row = (Object[]) _rows.Get(_i);
                        BA.IterableList _columns = _res.Columns.Keys();
                        int _columncount = _columns.getSize();
                        for (int _j = 0; _j < _columncount; _j++) {
                            String _columnname = BA.ObjectToString(_columns.Get(_j));
                            Common.LogImpl("338076442", "select_fechat: " + _columnname + ": "
                                    + BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get(_columnname))]), 0);
                        }
                    }
                }
            } else {
                _res = null;
            }
            // agencia tag: the warehouse id of the last row wins, and with no rows it stays empty.
            if (_job._jobname.equals("DBRequest") && (_res = _reqmanager._handlejob(_job)).Tag.equals("agencia")) {
                BA.IterableList _rows = _res.Rows;
                int _rowcount = _rows.getSize();
                _agencia = "";
                for (int _i = 0; _i < _rowcount; _i++) {
                    _agencia = BA.ObjectToString(((Object[]) _rows.Get(_i))[(int) BA.ObjectToNumber(_res.Columns.Get("ID_ALMACEN"))]);
                }
            } else {
                _agencia = "";
            }
            if (_job._jobname.equals("DBRequest")) {
                _res = _reqmanager._handlejob(_job);
                // SelectMontoLiq reply: CUENTA is the server's count for this user, warehouse and
                // route. A count of 0 sends insert_Monto_Liq_ADM with the local ENV_MONTO_LIQ row;
                // a positive count sends update_MontoCuenta_ADM. A message confirms either send.
                if (_res.Tag.equals("SelectMontoLiq")) {
                    BA.IterableList _rows = _res.Rows;
                    int _rowcount = _rows.getSize();
                    for (int _i = 0; _i < _rowcount; _i++) {
                        String _cuenta = BA.ObjectToString(((Object[]) _rows.Get(_i))[(int) BA.ObjectToNumber(_res.Columns.Get("CUENTA"))]);
                        // The date fields are refreshed here, but the values sent come from the
                        // stored ENV_MONTO_LIQ row.
                        DateTime.setDateFormat("MM/dd/yyyy");
                        _sdate = DateTime.Date(DateTime.getNow());
                        _stime = DateTime.Time(DateTime.getNow());
                        _f = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery("select CAT_CL_RUTA from kmt_info"));
                        _f.setPosition(0);
                        _a = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                b4xpages._mainpage(ba)._skmt.ExecQuery("select ID_ALMACEN from CAT_ALMACEN"));
                        _a.setPosition(0);
                        // _c2 supplies the stored user for the local row lookups below.
                        _c2 = new SQL.CursorWrapper();
                        _c2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                _skmt.ExecQuery("select USUARIO from usuarioa"));
                        _c2.setPosition(0);
                        if (_c2.getRowCount() > 0) {
                            _c2.GetString("USUARIO");
                        }
                        Common.LogImpl("338076476", _cuenta + "----------------------!!", 0);
                        if (_cuenta.equals("0")) {
                            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("SELECT * FROM ENV_MONTO_LIQ WHERE EML_USUARIO = ? AND EML_ALMACEN = ? AND EML_RUTA = ?",
                                    new String[]{_c2.GetString("USUARIO"), _a.GetString("ID_ALMACEN"),
                                    _f.GetString("CAT_CL_RUTA")}));
                            if (_c.getRowCount() > 0) {
                                _c.setPosition(0);
                                _cmd = new dbrequestmanager._dbcommand();
                                _cmd.Initialize();
                                _cmd.Name = "insert_Monto_Liq_ADM";
                                _cmd.Parameters = new Object[]{_c.GetString("EML_MONTO"), _c.GetString("EML_ALMACEN"),
                                        _c.GetString("EML_RUTA"), _c.GetString("EML_USUARIO"), "VENTA",
                                        _c.GetString("EML_FECHA_PED")};
                                _reqmanager._executecommand(_cmd, "ins_Mon_Liq");
                                Common.MsgboxAsync(BA.ObjectToCharSequence("Monto Enviado"),
                                        BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                            }
                            _c.Close();
                            _c2.Close();
                        } else if (Double.parseDouble(_cuenta) > Double.parseDouble("0")) {
                            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("SELECT * FROM ENV_MONTO_LIQ WHERE EML_USUARIO = ? AND EML_ALMACEN = ? AND EML_RUTA = ?",
                                    new String[]{_c2.GetString("USUARIO"), _a.GetString("ID_ALMACEN"),
                                    _f.GetString("CAT_CL_RUTA")}));
                            if (_c.getRowCount() > 0) {
                                _c.setPosition(0);
                                _cmd.Initialize();
                                _cmd.Name = "update_MontoCuenta_ADM";
                                _cmd.Parameters = new Object[]{_c.GetString("EML_MONTO"), _c.GetString("EML_ALMACEN"),
                                        _c.GetString("EML_RUTA"), _c.GetString("EML_USUARIO")};
                                Common.LogImpl("338076502", _c.GetString("EML_MONTO") + " " + _c.GetString("EML_ALMACEN") + " "
                                        + _c.GetString("EML_RUTA") + " " + _c.GetString("EML_USUARIO"), 0);
                                _reqmanager._executecommand(_cmd, "update_MC");
                                Common.MsgboxAsync(BA.ObjectToCharSequence("Se sobre escribio el Monto"),
                                        BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                            }
                            _c2.Close();
                            _c.Close();
                        }
                        _f.Close();
                        _a.Close();
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                _res = _reqmanager._handlejob(_job);
                // PICK_C_ replies answer the queries sent by the finishing sub of the blind count.
                if (BA.ObjectToString(_res.Tag).indexOf("PICK_C_") > -1) {
                    // tag is "PICK_C_" followed by the product id
                    String _tag = BA.ObjectToString(_res.Tag);
                    // The first underscore is at index 4, and adding 3 also skips C_, so
                    // PICK_C_123 yields 123.
                    String _idprod = _tag.substring(_tag.indexOf("_") + 3);
                    BA.IterableList _rows = _res.Rows;
                    int _rowcount = _rows.getSize();
                    for (int _i = 0; _i < _rowcount; _i++) {
                        String _cuenta = BA.ObjectToString(((Object[]) _rows.Get(_i))[(int) BA.ObjectToNumber(_res.Columns.Get("CUENTA"))]);
                        Common.LogImpl("338076524", _cuenta, 0);
                        Common.LogImpl("338076525", _idprod, 0);
                        // A CUENTA of 0 means the server has no row, so the local row is sent with
                        // insert_PICKCIEGO_ADM. A positive count sends update_PICKCIEGO_ADM, with
                        // the quantity first and the keys after. Both carry the fixed type VENTA.
                        if (_cuenta.equals(BA.NumberToString(0))) {
                            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("SELECT * FROM PICK_CIEGO WHERE PC_ID_PROD = ?",
                                    new String[]{_idprod}));
                            if (_c.getRowCount() > 0) {
                                _c.setPosition(0);
                                _cmd = new dbrequestmanager._dbcommand();
                                _cmd.Initialize();
                                _cmd.Name = "insert_PICKCIEGO_ADM";
                                _cmd.Parameters = new Object[]{_c.GetString("PC_ID_PROD"), _c.GetString("PC_NOM_PROD"),
                                        _c.GetString("PC_CANT"), _c.GetString("PC_ALMACEN"), _c.GetString("PC_RUTA"),
                                        _c.GetString("PC_FECHA"), "VENTA"};
                                _reqmanager._executecommand(_cmd, "ins_PC");
                            }
                            _c.Close();
                        } else if (Double.parseDouble(_cuenta) > 0.0) {
                            _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    starter._skmt.ExecQuery2("SELECT * FROM PICK_CIEGO WHERE PC_ID_PROD= ?",
                                    new String[]{_idprod}));
                            if (_c.getRowCount() > 0) {
                                _c.setPosition(0);
                                _cmd = new dbrequestmanager._dbcommand();
                                _cmd.Initialize();
                                _cmd.Name = "update_PICKCIEGO_ADM";
                                Common.LogImpl("338076547", "FECHA" + _c.GetString("PC_FECHA"), 0);
                                _cmd.Parameters = new Object[]{_c.GetString("PC_CANT"), _c.GetString("PC_ID_PROD"),
                                        _c.GetString("PC_ALMACEN"), _c.GetString("PC_RUTA"), _c.GetString("PC_FECHA"),
                                        "VENTA"};
                                _reqmanager._executecommand(_cmd, "update_PC");
                            }
                            _c.Close();
                        }
                    }
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                _res = _reqmanager._handlejob(_job);
                // fecha reply: the FECHA variable is replaced with the server date, and
                // _b4xpage_appear compares it with today at its next check.
                if (_res.Tag.equals("fecha")) {
                    BA.IterableList _rows = _res.Rows;
                    int _rowcount = _rows.getSize();
                    for (int _i = 0; _i < _rowcount; _i++) {
                        String _fecha_local = BA.ObjectToString(((Object[]) _rows.Get(_i))[(int) BA.ObjectToNumber(_res.Columns.Get("FECHA"))]);
                        _skmt.ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",
                                Common.ArrayToList(new Object[]{"FECHA"}));
                        _skmt.ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",
                                Common.ArrayToList(new Object[]{"FECHA", _fecha_local}));
                    }
                }
            }
            // usuario tag: the status, warehouse and phone id of the last row are kept, and _paso1
            // is set to 1. Any other tag clears the status and the phone id here, and the
            // usuario_10 block below may set them again.
            if (_job._jobname.equals("DBRequest") && (_res = _reqmanager._handlejob(_job)).Tag.equals("usuario")) {
                BA.IterableList _rows = _res.Rows;
                int _rowcount = _rows.getSize();
                _usuario_ = "";
                _imei_alterno = "";
                for (int _i = 0; _i < _rowcount; _i++) {
                    Object[] _row = (Object[]) _rows.Get(_i);
                    _usuario_ = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("USUARIO"))]);
                    _agencia = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("CAT_LO_AGENCIA"))]);
                    _imei_alterno = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("CAT_LO_IDTELEFONO"))]);
                    Common.LogImpl("338076577",
                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("CAT_LO_IDTELEFONO"))]), 0);
                }
                _paso1 = BA.NumberToString(1);
                Common.ToastMessageShow(BA.ObjectToCharSequence(_usuario_), false);
                Common.LogImpl("338076581", "//////////////////////////  " + _usuario_, 0);
            } else {
                _usuario_ = "";
                _imei_alterno = "";
            }
            if (_job._jobname.equals("DBRequest")) {
                _res = _reqmanager._handlejob(_job);
                // usuario_10 reply, sent by the login button: the status and warehouse come from
                // the last row, and _paso1 becomes 1. _imei and _imei_alterno are cleared, so for
                // this tag the decision below takes the empty-id branch.
                if (_res.Tag.equals("usuario_10")) {
                    BA.IterableList _rows = _res.Rows;
                    int _rowcount = _rows.getSize();
                    for (int _i = 0; _i < _rowcount; _i++) {
                        Object[] _row = (Object[]) _rows.Get(_i);
                        _usuario_ = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("USUARIO"))]);
                        _agencia = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("CAT_LO_AGENCIA"))]);
                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("CAT_LO_IDTELEFONO"))]);
                    }
                    Common.LogImpl("338076593", "|" + _usuario_ + "|", 0);
                    _paso1 = BA.NumberToString(1);
                    _imei = "";
                    _imei_alterno = "";
                }
            }
            if (_job._jobname.equals("DBRequest")) {
                _res = _reqmanager._handlejob(_job);
                // contrasena reply: each returned password is compared with the typed code. On a
                // match the panel closes and _recarga chooses between the blind-count panel (0)
                // and recharge mode on Productos (1). Each row that does not match shows an error.
                if (_res.Tag.equals("contrasena")) {
                    BA.IterableList _rows = _res.Rows;
                    int _rowcount = _rows.getSize();
                    for (int _i = 0; _i < _rowcount; _i++) {
                        String _contrasena = BA.ObjectToString(((Object[]) _rows.Get(_i))[(int) BA.ObjectToNumber(_res.Columns.Get("CAT_PA_PASS"))]);
                        if (_contrasena.equals(_et_codigo.getText())) {
                            Common.LogImpl("338076606", "Codigo aceptado", 0);
                            _p_validacion.setVisible(false);
                            _et_codigo.setText(BA.ObjectToCharSequence(""));
                            if (_recarga.equals("0")) {
                                subs._panelvisible(ba, _p_ciego, 0, 0);
                            } else if (_recarga.equals("1")) {
                                // Recharge mode leaves CUENTAA with a single row holding 1 and
                                // sets the main page's _tipo_venta before Productos is shown.
                                starter._skmt.ExecNonQuery("delete from CUENTAA");
                                starter._skmt.ExecNonQuery2("INSERT INTO CUENTAA VALUES (?)",
                                        Common.ArrayToList(new Object[]{"1"}));
                                b4xpages._mainpage(ba)._tipo_venta = "RECARGA";
                                b4xpages._showpage(ba, "Productos");
                            }
                        } else {
                            Common.MsgboxAsync(BA.ObjectToCharSequence("Contrase\u00f1a incorrecta"),
                                    BA.ObjectToCharSequence("Atenci\u00f3n"), ba);
                        }
                    }
                }
            }
            // _res is whatever the last block above parsed. ruta rows whose VALIDO is OK are only
            // logged.
            if (_res.Tag.equals("ruta")) {
                Common.LogImpl("338076626", "JOBDONE PRINCIPAL MAINPAGE", 0);
                BA.IterableList _rows = _res.Rows;
                int _rowcount = _rows.getSize();
                for (int _i = 0; _i < _rowcount; _i++) {
                    String _valido = BA.ObjectToString(((Object[]) _rows.Get(_i))[(int) BA.ObjectToNumber(_res.Columns.Get("VALIDO"))]);
                    if (_valido.equals("OK")) {
                        Common.LogImpl("338076630", _valido, 0);
                    }
                }
            }
            // The job is released once every block has finished reading it.
            _job._release();
        }
        Common.LogImpl("338076637", "Paso1 = " + Common.SmartStringFormatter("", _paso1) + " - Name: "
                + Common.SmartStringFormatter("", _usuario_) + " - IMEI: " + Common.SmartStringFormatter("", _imei)
                + " - IMEI_BASE: " + Common.SmartStringFormatter("", _imei_alterno), 0);
        // With an empty _imei, the status text alone decides. OKActivo stores the user, password
        // and warehouse locally and opens Principal. OKExpirado and OKCancelado show their
        // messages, and anything else means invalid credentials.
        if (_paso1.equals(BA.NumberToString(1))) {
            if (_imei.equals("")) {
                // The SOPORTE1 user counts as active whatever the server answered.
                if (_user.getText().equals("SOPORTE1")) {
                    _usuario_ = "OKActivo";
                }
                if (_usuario_.equals("OKActivo")) {
                    _skmt.ExecNonQuery("delete from usuarioa");
                    _skmt.ExecNonQuery2("INSERT INTO USUARIOA VALUES (?,?)",
                            Common.ArrayToList(new Object[]{_user.getText().trim(), _pass.getText().trim()}));
                    _skmt.ExecNonQuery("delete from cat_almacen");
                    _skmt.ExecNonQuery2("INSERT INTO CAT_ALMACEN(ID_ALMACEN) VALUES (?)",
                            Common.ArrayToList(new Object[]{_agencia}));
                    _usuario = _user.getText();
                    b4xpages._showpage(ba, "Principal");
                } else if (_usuario_.equals("OKExpirado")) {
                    Common.Msgbox(BA.ObjectToCharSequence("Usuario Expirado llamar al administrador"),
                            BA.ObjectToCharSequence(""), ba);
                } else if (_usuario_.equals("OKCancelado")) {
                    Common.Msgbox(BA.ObjectToCharSequence("Usuario Cancelado llamar al administrador"),
                            BA.ObjectToCharSequence(""), ba);
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("Usuario o password No validos"), BA.ObjectToCharSequence(""), ba);
                }
                _paso1 = BA.NumberToString(0);
            } else if (_usuario_.equals("OKActivo" + _imei) && _imei.equals(_imei_alterno)) {
                if (_usuario_.equals("OKActivo" + _imei)) {
                    _skmt.ExecNonQuery("delete from usuarioa");
                    _skmt.ExecNonQuery2("INSERT INTO USUARIOA VALUES (?,?)",
                            Common.ArrayToList(new Object[]{_user.getText().trim(), _pass.getText().trim()}));
                    _skmt.ExecNonQuery("delete from cat_almacen");
                    _skmt.ExecNonQuery2("INSERT INTO CAT_ALMACEN(ID_ALMACEN) VALUES (?)",
                            Common.ArrayToList(new Object[]{_agencia}));
                    _usuario = _user.getText();
                    b4xpages._showpage(ba, "Clientes");
                } else if (_usuario_.equals("OKExpirado" + _imei)) {
                    Common.Msgbox(BA.ObjectToCharSequence("Usuario Expirado llamar al administrador"),
                            BA.ObjectToCharSequence(""), ba);
                } else if (_usuario_.equals("OKCancelado" + _imei)) {
                    Common.Msgbox(BA.ObjectToCharSequence("Usuario Cancelado llamar al administrador"),
                            BA.ObjectToCharSequence(""), ba);
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("Usuario o password No validos"), BA.ObjectToCharSequence(""), ba);
                }
                _paso1 = BA.NumberToString(0);
            } else if (_usuario_.equals("OKActivo")) {
                Common.Msgbox(BA.ObjectToCharSequence("Telefono no VALIDO!"), BA.ObjectToCharSequence(""), ba);
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Usuario o password No validos"), BA.ObjectToCharSequence(""), ba);
            }
        }
        return "";
    }

    /**
     * Picking a listed server stores it in the starter and in the edit field and re-points both
     * request managers at once, without the save button.
     */
    public String _lv_server_itemclick(int _position, Object _value) throws Exception {
        starter._dbreqserver = BA.ObjectToString(_value);
        _et_server.setText(BA.ObjectToCharSequence(_value));
        starter._reinicializareqmanager(BA.ObjectToString(_value));
        _reqmanager._initialize(ba, this, BA.ObjectToString(_value));
        Common.ToastMessageShow(BA.ObjectToCharSequence("Servidor modificado"), false);
        return "";
    }

    /**
     * Shows a progress dialog with the given text; _ocultaprogreso hides it.
     */
    public String _muestraprogreso(String _mensaje) throws Exception {
        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence(_mensaje));
        return "";
    }

    public String _ocultaprogreso() throws Exception {
        Common.ProgressDialogHide();
        return "";
    }

    public String _pdf_click() throws Exception {
        return "";
    }

    public String _popupmenu_dismiss() throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence("PopupMenu dismissed"), false);
        return "";
    }

    public boolean _popupmenu_menuitemclick(int _itemid) throws Exception {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Item " + BA.NumberToString(_itemid) + " clicked."), false);
        return false;
    }

    public void _activity_permissionresult(String _permission, boolean _result) throws Exception {
    }

    /**
     * Empty event subs. The resumable subs that wait with WaitFor consume the values of
     * b4xpage_permissionresult, complete, mes_storageavailable and msgbox_result.
     */
    public void _b4xpage_permissionresult(String _permission, boolean _result) throws Exception {
    }

    public String _b_enviarbd_click() throws Exception {
        return "";
    }

    public void _complete(filehandler._loadresult _loadresult) throws Exception {
    }

    public String _entrar_longclick() throws Exception {
        return "";
    }

    public void _mes_storageavailable() throws Exception {
    }

    public void _msgbox_result(int _result) throws Exception {
    }

    public String _p_add_monto_click() throws Exception {
        return "";
    }

    public String _p_ciego_click() throws Exception {
        return "";
    }

    public String _p_validacion_click() throws Exception {
        return "";
    }

    /**
     * Direct dispatch for the GPS location and job-completion events. The sender is stored first
     * so that Common.Sender works inside the handler, and any other name returns SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "GPS_LOCATIONCHANGED")) {
            return _gps_locationchanged((LocationWrapper) args[0]);
        }
        if (BA.fastSubCompare(sub, "JOBDONE")) {
            return _jobdone((httpjob) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
}
