package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.sql.SQL;

/**
 * This page class turns DBRequest results into local SQL rows and updates the progress bars,
 * status labels and listo flags that decide when the page is shown again.
 */
public class c_principal
    extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public dbrequestmanager _reqmanager = null;
    public SQL.CursorWrapper _c = null;
    public ButtonWrapper _cargar = null;
    public ButtonWrapper _connecta = null;
    public String _conn = "";
    public ButtonWrapper _subir = null;
    public dbrequestmanager._dbcommand _cmd = null;
    public int _count_clie = 0;
    public EditTextWrapper _e_ruta = null;
    public LabelWrapper _l_ruta = null;
    public String _almacen = "";
    public ImageViewWrapper _img2 = null;
    /**
     * listo1 to listo4 hold "" until a catalog result sets them to "1". _jobdone never sets them
     * back.
     */
    public String _listo1 = "";
    public String _listo2 = "";
    public String _listo3 = "";
    public String _listo4 = "";
    public String _ejecutando = "";
    /**
     * _jobdone only reads _inve, as the alternative completion condition together with listo3 and
     * listo4.
     */
    public String _inve = "";
    /**
     * These counts are kept as strings. _cuantos_pedido is parsed as a number, while the other two
     * are compared as text.
     */
    public String _cuantos_pedidosc = "";
    public String _cuantos_pedido = "";
    public String _cuantos_noventa = "";
    /**
     * _jobdone only ever sets _datos_iguales to "ok". A mismatch leaves the previous value.
     */
    public String _datos_iguales = "";
    public ButtonWrapper _inv = null;
    public PanelWrapper _p1 = null;
    public String _paso = "";
    public LabelWrapper _s_cc = null;
    public LabelWrapper _s_cp = null;
    public LabelWrapper _s_ch = null;
    public ProgressBarWrapper _pb2 = null;
    public ProgressBarWrapper _pb1 = null;
    /**
     * _sdate and _stime are refreshed for each piezas row, in the formats set just before them.
     */
    public String _sdate = "";
    public String _stime = "";
    public PanelWrapper _p_mandainfo = null;
    /**
     * _userpiezas is used as the PC_CLIENTE filter and sent as the user parameter of
     * insert_HVC_ADM.
     */
    public String _userpiezas = "";

    /**
     * This method is called for every finished HttpJob. It removes the job from the pending list,
     * logs failures, and then runs every tag block in turn; only the block whose tag matches does
     * anything. It always returns "".
     */
    public String  _jobdone(httpjob _job) throws Exception{
dbrequestmanager._dbresult _r = null;
anywheresoftware.b4a.keywords.Common.LogImpl("349741825","JOBDONE PRINCIPAL",0);
// A tag that is not in _reqslist gives IndexOf -1 and is left alone, so a job the list never
// tracked is not an error here.
if (_reqmanager._reqslist.IsInitialized()) {
if (_reqmanager._reqslist.IndexOf(_job._tag /*Object*/ )!=-1) {
_reqmanager._reqslist.RemoveAt(_reqmanager._reqslist.IndexOf(_job._tag /*Object*/ ));
anywheresoftware.b4a.keywords.Common.LogImpl("349741829",(">>>>>> Quitamos "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_job._tag /*Object*/ )),anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }
anywheresoftware.b4a.keywords.Common.LogImpl("349741831",(">>>>>> "+BA.NumberToString(_reqmanager._reqslist.getSize())+" - "+BA.ObjectToString(_reqmanager._reqslist)),anywheresoftware.b4a.keywords.Common.Colors.Blue);
 }
// A failed job is only logged. No flag, bar or label changes in this branch.
if (_job._success /*boolean*/ ==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.LogImpl("349741834","ERROR",0);
// The tag is read from the failed job's result so the log shows which request failed.
anywheresoftware.b4a.keywords.Common.LogImpl("349741835",("Error: "+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+" : "+_job._errormessage /*String*/ ),anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("349741836","ex",0);
anywheresoftware.b4a.keywords.Common.LogImpl("349741837",BA.NumberToString(2),0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("349741840",BA.NumberToString(3),0);
anywheresoftware.b4a.keywords.Common.LogImpl("349741841",("JobDone: '"+BA.ObjectToString(_reqmanager._handlejob(_job).Tag)+"' - Registros: "+BA.NumberToString(_reqmanager._handlejob(_job).Rows.getSize())),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (160),(int) (0)));
// Every handler block re-checks the job name and fetches the result again, then tests one tag.
// Tags are compared with equals, so case matters: "CUOTAS" and "cuotas" are different tags.
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
// update_gps and ins_pedidos are only logged, one line per column per row. The whole row list is
// also logged once for each row.
if ((_r.Tag /*Object*/ ).equals((Object)("update_gps"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
anywheresoftware.b4a.keywords.Common.LogImpl("349741847","==========================REGISTROS="+BA.ObjectToString(_r.Rows),0);
{
final anywheresoftware.b4a.BA.IterableList _keys = _r.Columns.Keys();
final int _keycount = _keys.getSize();
for (int _keyindex = 0; _keyindex < _keycount;_keyindex++){
String _k = BA.ObjectToString(_keys.Get(_keyindex));
// Columns maps each column name to its index in the row array, so values are read by name and the
// server's column order does not matter.
anywheresoftware.b4a.keywords.Common.LogImpl("349741849",(BA.ObjectToString(_r.Tag)+": "+_k+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)(_k))))])),0);
 }
}
 }
}
 }
if ((_r.Tag /*Object*/ ).equals((Object)("ins_pedidos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
anywheresoftware.b4a.keywords.Common.LogImpl("349741855","==========================REGISTROS="+BA.ObjectToString(_r.Rows),0);
{
final anywheresoftware.b4a.BA.IterableList _keys = _r.Columns.Keys();
final int _keycount = _keys.getSize();
for (int _keyindex = 0; _keyindex < _keycount;_keyindex++){
String _k = BA.ObjectToString(_keys.Get(_keyindex));
anywheresoftware.b4a.keywords.Common.LogImpl("349741857",(BA.ObjectToString(_r.Tag)+": "+_k+": "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)(_k))))])),0);
 }
}
 }
}
 }
if ((_r.Tag /*Object*/ ).equals((Object)("usuarioA"))) {
// "Sin Usuario" remains when the result has no rows. In that case the final else shows the
// invalid-user message.
String _usuariobd = "Sin Usuario";
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
// If several rows arrive, the last one wins.
_usuariobd = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("USUARIO"))))]);
 }
}
anywheresoftware.b4a.keywords.Common.LogImpl("349741866",("**************************"+_usuariobd),anywheresoftware.b4a.keywords.Common.Colors.Green);
// Only "OKActivo" stays on this page. Every other value shows a message and then goes to
// B4XMainPage.
if ((_usuariobd).equals("OKActivo")) {
anywheresoftware.b4a.keywords.Common.LogImpl("349741868","Usuario guardado en BD es 'Valido'",0);
 }else if((_usuariobd).equals("OKExpirado")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario Expirado llamar al administrador"),BA.ObjectToCharSequence(""),ba);
b4xpages._showpage(ba,"B4XMainPage");
 }else if((_usuariobd).equals("OKCancelado")) {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario Cancelado llamar al administrador"),BA.ObjectToCharSequence(""),ba);
b4xpages._showpage(ba,"B4XMainPage");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Usuario o password No validos"),BA.ObjectToCharSequence(""),ba);
b4xpages._showpage(ba,"B4XMainPage");
 }
anywheresoftware.b4a.keywords.Common.LogImpl("349741879","*****************  "+_usuariobd,0);
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("giro"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _ide = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GR_DESC"))))]);
// giro rows go through starter._skmt, while most other catalogs use the main page's _skmt.
starter._skmt.ExecNonQuery2("INSERT INTO CAT_GIRO(GIRO) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ide)}));
 }
}
// The progress bar steps 0 -> 30 -> 60 -> 100 as each catalog arrives
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
// listo1..listo4 mark which catalog downloads have finished
_listo3 = BA.NumberToString(1);
// All four flags are compared as text against NumberToString(1). The else branch accepts listo3,
// listo4 and _inve instead, so listo1 and listo2 can still be "" when the page is shown again.
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("kmt_datos"))) {
_s_cc.setText(BA.ObjectToCharSequence("CARGANDO"));
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
// Columns are read by name. The insert below binds them in the same order as its column list.
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CODIGO"))))]);
String _cl2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_RUTA"))))]);
String _nom = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOMBRE"))))]);
String _cl1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENDE1"))))]);
String _at = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENTE2"))))]);
String _tel = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_TELEFONO"))))]);
String _em = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EMAIL"))))]);
String _df = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE"))))]);
String _exr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOEXT"))))]);
String _int1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOINT"))))]);
String _cat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE1"))))]);
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE2"))))]);
String _cat2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_COLONIA"))))]);
String _mun = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MUNI"))))]);
String _edo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EDO"))))]);
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CP"))))]);
String _lo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LONG"))))]);
String _la = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LAT"))))]);
String _va1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MTOCOMPRA"))))]);
String _va6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NUM_SERIEFISICO"))))]);
String _va2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_BCREDITO"))))]);
String _va3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LIMITECREDITO"))))]);
// gestion is a literal 0 here, and BCREDITO and LIMITECREDITO take the last two bound values, _va2
// and _va3.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, CAT_CL_BCREDITO, CAT_CL_LIMITECREDITO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ,?,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cl2),(Object)(_nom),(Object)(_cl1),(Object)(_at),(Object)(_tel),(Object)(_em),(Object)(_df),(Object)(_exr),(Object)(_int1),(Object)(_cat),(Object)(_cat1),(Object)(_cat2),(Object)(_mun),(Object)(_edo),(Object)(_cp),(Object)(_lo),(Object)(_la),(Object)(_va1),(Object)(_va6),(Object)(_va2),(Object)(_va3)}));
// Every client code also gets a HIST_STAY_STORE row with HSS_IN, HSS_OUT and HSS_TOT all set to 0.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp)}));
 }
}
// After the client rows, two fixed rows are added with codes "0" and "1", using the route typed in
// _e_ruta. They are added even when the result had no rows. The "null" and "NULL" values are bound
// as text, not as SQL NULL. MTOCOMPRA, NUM_SERIEFISICO and gestion are literal 0.
starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("0"),(Object)(_e_ruta.getText()),(Object)("VENTA ABORDO"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("NULL"),(Object)("null"),(Object)("NULL")}));
starter._skmt.ExecNonQuery2("INSERT INTO kmt_info(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, gestion) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("1"),(Object)(_e_ruta.getText()),(Object)("VENTA RECARGA"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("null"),(Object)("NULL"),(Object)("null"),(Object)("NULL")}));
// listo1 is set by kmt_datos, kmt_datos_todos and resum_apk, so any one of them satisfies the
// listo1 part of the completion check.
_listo1 = BA.NumberToString(1);
_s_cc.setText(BA.ObjectToCharSequence("LISTO"));
// Toasts are skipped when starter._marcacel is exactly "Sony". The catalog data is stored either
// way.
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Catalogo Clientes Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("piezas"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
// The server names the count column literally COUNT(*), and the lookup key has to match that text.
int _idp = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("COUNT(*)"))))]));
anywheresoftware.b4a.keywords.Common.LogImpl("349741966",BA.NumberToString(_idp),0);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_sdate = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_stime = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// A command is sent only when the server count is 0.
if (_idp==0) {
String _np;
String _item1;
// The cursor reads only its first row. When there is no row, empty strings are sent for the
// article and amount values.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT * FROM PEDIDO_CLIENTE WHERE PC_CLIENTE = ? AND PC_CLIENTE <> 1",new String[]{_userpiezas}));
if (_c.getRowCount()>0) {
_c.setPosition((int) (0));
_np = _c.GetString("PC_NOART");
_item1 = _c.GetString("PC_MONTO");
 }else {
_np = "";
_item1 = "";
 }
_cmd = new dbrequestmanager._dbcommand();
_cmd.Initialize();
_cmd.Name /*String*/  = "insert_HVC_ADM";
// The parameter order is: date and time joined by a space, the user, PC_NOART, PC_MONTO, _almacen,
// then the route label text.
_cmd.Parameters = new Object[]{(Object)(_sdate+" "+_stime),(Object)(_userpiezas),(Object)(_np),(Object)(_item1),(Object)(_almacen),(Object)(_l_ruta.getText())};
// Its result arrives later in this same method under the tag insert_hvc, which no block here
// matches.
_reqmanager._executecommand(_cmd,"insert_hvc");
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("kmt_datos_todos"))) {
_s_cc.setText(BA.ObjectToCharSequence("CARGANDO"));
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CODIGO"))))]);
String _cl2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_RUTA"))))]);
String _nom = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOMBRE"))))]);
String _cl1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENDE1"))))]);
String _at = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_ATIENTE2"))))]);
String _tel = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_TELEFONO"))))]);
String _em = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EMAIL"))))]);
String _df = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE"))))]);
String _exr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOEXT"))))]);
String _int1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NOINT"))))]);
String _cat = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE1"))))]);
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CALLE2"))))]);
String _cat2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_COLONIA"))))]);
String _mun = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MUNI"))))]);
String _edo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_EDO"))))]);
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_CP"))))]);
String _lo = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LONG"))))]);
String _la = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LAT"))))]);
String _va1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_MTOCOMPRA"))))]);
String _va6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_NUM_SERIEFISICO"))))]);
String _va2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_BCREDITO"))))]);
String _va3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_LIMITECREDITO"))))]);
String _va5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_CL_DIAS_VISITA"))))]);
// Parameters follow the column list, not the read order. gestion is a literal 0 in the SQL, so the
// 21st bound value is _va5 (DIAS_VISITA), followed by _va2 and _va3. Reordering either list shifts
// every value after it.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO kmt_info2(CAT_CL_CODIGO,CAT_CL_RUTA,CAT_CL_NOMBRE,CAT_CL_ATIENDE1,CAT_CL_ATIENTE2,CAT_CL_TELEFONO,CAT_CL_EMAIL,CAT_CL_CALLE,CAT_CL_NOEXT,CAT_CL_NOINT,CAT_CL_CALLE1,CAT_CL_CALLE2,CAT_CL_COLONIA,CAT_CL_MUNI,CAT_CL_EDO,CAT_CL_CP,CAT_CL_LONG,CAT_CL_LAT,CAT_CL_MTOCOMPRA,CAT_CL_NUM_SERIEFISICO, gestion, CAT_CL_DIAS_VISITA, CAT_CL_BCREDITO, CAT_CL_LIMITECREDITO) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0, ?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cl2),(Object)(_nom),(Object)(_cl1),(Object)(_at),(Object)(_tel),(Object)(_em),(Object)(_df),(Object)(_exr),(Object)(_int1),(Object)(_cat),(Object)(_cat1),(Object)(_cat2),(Object)(_mun),(Object)(_edo),(Object)(_cp),(Object)(_lo),(Object)(_la),(Object)(_va1),(Object)(_va6),(Object)(_va5),(Object)(_va2),(Object)(_va3)}));
// This mirrors kmt_datos: each client code gets a zeroed HIST_STAY_STORE row.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_STAY_STORE(HSS_CODIGO,  HSS_IN , HSS_OUT , HSS_TOT) VALUES (?,0,0,0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp)}));
 }
}
_listo1 = BA.NumberToString(1);
_s_cc.setText(BA.ObjectToCharSequence("LISTO"));
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Catalogo Clientes Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("resum_apk"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _obm = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_OBJMES"))))]);
String _vta = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTA"))))]);
String _tdc = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_TENDENCIA"))))]);
String _acn = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_ALCANCE"))))]);
String _dro = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HISR_RA_DRAOBJ"))))]);
String _drv = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_DRAVTA"))))]);
String _dso = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_DSOBJ"))))]);
String _dsv = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_DSVTA"))))]);
String _pro = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VPOOBJ"))))]);
String _prv = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VPOVTA"))))]);
String _obc = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_CTES"))))]);
String _cca = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_COBCCC"))))]);
String _eco = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_ECO"))))]);
String _vpp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VISITPLAN"))))]);
String _vpr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VISIREAL"))))]);
String _ccp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_COBVISIT"))))]);
String _fco = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_FRECCOMPOBJ"))))]);
String _fcr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_FRECCOMREAL"))))]);
String _ve1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES1"))))]);
String _ve2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES2"))))]);
String _ve3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES3"))))]);
String _ve4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_VENTAMES4"))))]);
String _r1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_RECHAZO"))))]);
String _r2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_RECHAZOPORCEN"))))]);
String _s1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1"))))]);
String _s2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1_DIAS"))))]);
String _s3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1_DRA"))))]);
String _s4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2"))))]);
String _s5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2_DIAS"))))]);
String _s6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2_DRA"))))]);
String _s7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3"))))]);
String _s8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3_DIAS"))))]);
String _s9 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3_DRA"))))]);
String _s10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4"))))]);
String _s11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4_DIAS"))))]);
String _s12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4_DRA"))))]);
String _s13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5"))))]);
String _s14 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5_DIAS"))))]);
String _s15 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5_DRA"))))]);
String _s16 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA1_LPT"))))]);
String _s17 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA2_LPT"))))]);
String _s18 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA3_LPT"))))]);
String _s19 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA4_LPT"))))]);
String _s20 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_SEMANA5_LPT"))))]);
String _s21 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_RUTA"))))]);
String _s22 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_RA_IDALMACEN"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_RESUM_APK(HIST_RA_OBJMES,HIST_RA_VENTA,HIST_RA_TENDENCIA,HIST_RA_ALCANCE,HISR_RA_DRAOBJ,HIST_RA_DRAVTA,HIST_RA_DSOBJ,HIST_RA_DSVTA,HIST_RA_VPOOBJ,HIST_RA_VPOVTA,HIST_RA_CTES,HIST_RA_COBCCC,HIST_RA_ECO,HIST_RA_VISITPLAN,HIST_RA_VISIREAL,HIST_RA_COBVISIT,HIST_RA_FRECCOMPOBJ,HIST_RA_FRECCOMREAL,HIST_RA_VENTAMES1,HIST_RA_VENTAMES2,HIST_RA_VENTAMES3,HIST_RA_VENTAMES4,HIST_RA_RECHAZO,HIST_RA_RECHAZOPORCEN,HIST_RA_SEMANA1,HIST_RA_SEMANA1_DIAS,HIST_RA_SEMANA1_DRA,HIST_RA_SEMANA2,HIST_RA_SEMANA2_DIAS,HIST_RA_SEMANA2_DRA,HIST_RA_SEMANA3,HIST_RA_SEMANA3_DIAS,HIST_RA_SEMANA3_DRA,HIST_RA_SEMANA4,HIST_RA_SEMANA4_DIAS,HIST_RA_SEMANA4_DRA,HIST_RA_SEMANA5,HIST_RA_SEMANA5_DIAS,HIST_RA_SEMANA5_DRA,HIST_RA_SEMANA1_LPT,HIST_RA_SEMANA2_LPT,HIST_RA_SEMANA3_LPT,HIST_RA_SEMANA4_LPT,HIST_RA_SEMANA5_LPT,HIST_RA_RUTA,HIST_RA_IDALMACEN) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_obm),(Object)(_vta),(Object)(_tdc),(Object)(_acn),(Object)(_dro),(Object)(_drv),(Object)(_dso),(Object)(_dsv),(Object)(_pro),(Object)(_prv),(Object)(_obc),(Object)(_cca),(Object)(_eco),(Object)(_vpp),(Object)(_vpr),(Object)(_ccp),(Object)(_fco),(Object)(_fcr),(Object)(_ve1),(Object)(_ve2),(Object)(_ve3),(Object)(_ve4),(Object)(_r1),(Object)(_r2),(Object)(_s1),(Object)(_s2),(Object)(_s3),(Object)(_s4),(Object)(_s5),(Object)(_s6),(Object)(_s7),(Object)(_s8),(Object)(_s9),(Object)(_s10),(Object)(_s11),(Object)(_s12),(Object)(_s13),(Object)(_s14),(Object)(_s15),(Object)(_s16),(Object)(_s17),(Object)(_s18),(Object)(_s19),(Object)(_s20),(Object)(_s21),(Object)(_s22)}));
 }
}
// resum_apk sets listo1 and updates the label but does not run the completion check. Only a later
// result that checks can show the page again.
_listo1 = BA.NumberToString(1);
_s_cc.setText(BA.ObjectToCharSequence("LISTO"));
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Catalogo Resumen Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("hist_promos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _p1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HP_CLIENTE"))))]);
String _p2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HP_CODIGO_PROMOCION"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_PROMOS(HP_CLIENTE, HP_CODIGO_PROMOCION) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_p1),(Object)(_p2)}));
 }
}
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Historico Promociones Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
// pb1 is shared by hist_promos, hist_comp_promos and hist_datos. Three arrivals in any order take
// it from 0 to 100.
if (_pb1.getProgress()==0) {
_pb1.setProgress((int) (30));
_s_ch.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb1.getProgress()==30) {
_pb1.setProgress((int) (60));
 }else if(_pb1.getProgress()==60) {
_pb1.setProgress((int) (100));
_s_ch.setText(BA.ObjectToCharSequence("LISTO"));
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("hist_cliente_promos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _ccp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCCP_CLIENTE"))))]);
String _ccp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCCP_PROMO"))))]);
String _ccp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCCP_CANT"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_CLIENTE_CANT_PROMOS(HCCP_CLIENTE, HCCP_PROMO, HCCP_CANT) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_ccp1),(Object)(_ccp2),(Object)(_ccp3)}));
 }
}
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Historico Clientes Promociones Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("HIST_MARCAS_CUOTAS"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hc1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HMC_MARCA"))))]);
String _hc2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HMC_TOTAL"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_MARCAS_CUOTAS(HMC_MARCA, HMC_TOTAL) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hc1),(Object)(_hc2)}));
 }
}
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" Historico Marcas"),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("hist_comp_promos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hcp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_ID"))))]);
String _hcp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_MAXPROM"))))]);
String _hcp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_MAXPROMREC"))))]);
String _hcp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PA_MAXPROMCLIE"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO PROMOS_COMP(CAT_PA_ID, CAT_PA_MAXPROM, CAT_PA_MAXPROMREC, CAT_PA_MAXPROMCLIE) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hcp1),(Object)(_hcp2),(Object)(_hcp3),(Object)(_hcp4)}));
 }
}
if (_pb1.getProgress()==0) {
_pb1.setProgress((int) (30));
_s_ch.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb1.getProgress()==30) {
_pb1.setProgress((int) (60));
 }else if(_pb1.getProgress()==60) {
_pb1.setProgress((int) (100));
_s_ch.setText(BA.ObjectToCharSequence("LISTO"));
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("cat_verificacion"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_IDPROD"))))]);
String _cat2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_NOMBRE"))))]);
String _cat3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_ORDEN"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VERIFICACION(CAT_VE_IDPROD, CAT_VE_NOMBRE,CAT_VE_ORDEN) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cat1),(Object)(_cat2),(Object)(_cat3)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("marcas_rutas"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _rut1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_MARCA"))))]);
String _rut2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CLIENTES"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO MARCAS_RUTAS(HVD_MARCA, CLIENTES) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_rut1),(Object)(_rut2)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("CUOTAS"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hc1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_RUTA"))))]);
String _hc2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA1"))))]);
String _hc3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA2"))))]);
String _hc4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA3"))))]);
String _hc5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA4"))))]);
String _hc6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA5"))))]);
String _hc7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CUOTA6"))))]);
String _hc8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META1"))))]);
String _hc9 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META2"))))]);
String _hc10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META3"))))]);
String _hc11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META4"))))]);
String _hc12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META5"))))]);
String _hc13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_META6"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_CUOTAS(HC_RUTA, HC_CUOTA1,HC_CUOTA2,HC_CUOTA3,HC_CUOTA4,HC_CUOTA5,HC_CUOTA6,HC_META1,HC_META2,HC_META3,HC_META4,HC_META5,HC_META6) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hc1),(Object)(_hc2),(Object)(_hc3),(Object)(_hc4),(Object)(_hc5),(Object)(_hc6),(Object)(_hc7),(Object)(_hc8),(Object)(_hc9),(Object)(_hc10),(Object)(_hc11),(Object)(_hc12),(Object)(_hc13)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("COMISIONES"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _hc1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_V"))))]);
String _hc2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_VIVE"))))]);
String _hc3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_GUNA"))))]);
String _hc4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HCM_TOTAL_BEB"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_COMISIONES_MOVIL (HCM_TOTAL_V , HCM_TOTAL_VIVE , HCM_TOTAL_GUNA ,\tHCM_TOTAL_BEB) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_hc1),(Object)(_hc2),(Object)(_hc3),(Object)(_hc4)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprod"))) {
// This only updates the label while the bar is still under 30. The bar itself moves in the step
// block after the loop.
if (_pb2.getProgress()<30) {
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
// The image column is cast straight to byte[] and stored as a blob. A value of any other type
// makes the cast throw ClassCastException.
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
// The (int) casts drop any fraction, so a value of 12.75 is stored as 12. The same applies to
// TIPOPROD, INICIATIVA, PRECIO4 and CONVERSION1.
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
int _cp12 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_INICIATIVA"))))]));
int _cp13 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_PRECIO4"))))]));
int _cp14 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_CONVERSION1"))))]));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13),(Object)(_cp14)}));
 }
}
// Either gunaprod or gunaprod2 sets listo2. Both of them also step pb2.
_listo2 = BA.NumberToString(1);
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Productos Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprod2"))) {
if (_pb2.getProgress()<30) {
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
int _cp12 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_INICIATIVA"))))]));
int _cp13 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_PRECIO4"))))]));
int _cp14 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_DP_CONVERSION1"))))]));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD2(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD,CAT_GP_INICIATIVA,CAT_DP_PRECIO4,CAT_DP_CONVERSION1) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13),(Object)(_cp14)}));
 }
}
_listo2 = BA.NumberToString(1);
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Productos Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprodp"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
// Package products are always stored with product type 5
_cp11 = (int) (Double.parseDouble("5"));
// Only this product id has its CAT_GP_ALMACEN replaced, with 60. Every row in this block already
// has type 5 from the line above.
if ((_idp).equals("PAQUNI003")) {
_cp10 = (int) (60);
 }
// Package rows go into both CAT_GUNAPROD and CAT_GUNAPROD2. INICIATIVA, PRECIO4 and CONVERSION1
// are not set here.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD2(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
 }
}
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Promociones  Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
// listo4 is set by gunaprodp and gunaprodps, and only after their rows are stored.
_listo4 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("gunaprodps"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _idp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))]);
String _cp1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_NOMBRE"))))]);
String _cp2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]);
String _cp3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP2"))))]);
String _cp4 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_PRECIO"))))]);
String _cp5 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_CLASIF"))))]);
String _cp6 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_STS"))))]);
String _cp7 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPO"))))]);
String _cp8 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_SUBTIPO"))))]);
byte[] _cp9 = (byte[])(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMG"))))]);
int _cp10 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ALMACEN"))))]));
int _cp11 = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_TIPOPROD"))))]));
anywheresoftware.b4a.keywords.Common.LogImpl("349742386","XXXXXXXX gunaprodps XXXXXXXX  "+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_ID"))))])+"|"+BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_GP_IMP1"))))]),0);
// These rows keep the server's CAT_GP_TIPOPROD unchanged, unlike gunaprodp, and are written to
// both tables.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_GUNAPROD2(CAT_GP_ID,CAT_GP_NOMBRE,CAT_GP_IMP1,CAT_GP_IMP2,CAT_GP_PRECIO,CAT_GP_CLASIF,CAT_GP_STS,CAT_GP_TIPO,CAT_GP_SUBTIPO,CAT_GP_IMG,CAT_GP_ALMACEN,CAT_GP_TIPOPROD) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_idp),(Object)(_cp1),(Object)(_cp2),(Object)(_cp3),(Object)(_cp4),(Object)(_cp5),(Object)(_cp6),(Object)(_cp7),(Object)(_cp8),(Object)(_cp9),(Object)(_cp10),(Object)(_cp11)}));
 }
}
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
anywheresoftware.b4a.keywords.Common.LogImpl("349742393","C4",0);
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
anywheresoftware.b4a.keywords.Common.LogImpl("349742399","3",0);
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Promociones especiales  Actualizados."),anywheresoftware.b4a.keywords.Common.True);
 }
_listo4 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("detallepaq"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_ALMACEN"))))]);
String _cp11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_ID"))))]);
String _cp12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_IDPROD"))))]);
String _cp13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_TIPO"))))]);
String _cp14 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_PZAS"))))]);
String _cp15 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_USUARIO"))))]);
String _cp16 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_FECHA"))))]);
String _cp17 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_REGALO"))))]);
String _cp18 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_CLASIF"))))]);
String _cp19 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_PRECIO"))))]);
String _cp20 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_PDP_PRECIO_SIMPTOS"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_DETALLES_PAQ(CAT_DP_ALMACEN,CAT_DP_ID,CAT_DP_IDPROD,CAT_DP_TIPO,CAT_DP_PZAS,CAT_DP_USUARIO,CAT_DP_FECHA,CAT_DP_REGALO,CAT_DP_CLASIF,CAT_DP_PRECIO,CAT_DP_PRECIO_SIMPTOS) VALUES (?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13),(Object)(_cp14),(Object)(_cp15),(Object)(_cp16),(Object)(_cp17),(Object)(_cp18),(Object)(_cp19),(Object)(_cp20)}));
 }
}
if (_pb2.getProgress()==0) {
_pb2.setProgress((int) (30));
_s_cp.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb2.getProgress()==30) {
_pb2.setProgress((int) (60));
 }else if(_pb2.getProgress()==60) {
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("LISTO"));
 }
// listo3 is set here after the detail rows are stored, as it is for giro and hist_datos.
_listo3 = BA.NumberToString(1);
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }else if((_listo4).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_inve).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("hist_datos"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_CLIENTE"))))]);
String _cp11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_PRONOMBRE"))))]);
String _cp12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_CANT"))))]);
String _cp13 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HVD_COSTO_TOT"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_VENTAS(HVD_CLIENTE,HVD_PRONOMBRE,HVD_CANT,HVD_COSTO_TOT) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp10),(Object)(_cp11),(Object)(_cp12),(Object)(_cp13)}));
 }
}
// hist_datos sets listo3 before stepping pb1. It does not touch pb2.
_listo3 = BA.NumberToString(1);
if (_pb1.getProgress()==0) {
_pb1.setProgress((int) (30));
_s_ch.setText(BA.ObjectToCharSequence("CARGANDO"));
 }else if(_pb1.getProgress()==30) {
_pb1.setProgress((int) (60));
 }else if(_pb1.getProgress()==60) {
_pb1.setProgress((int) (100));
_s_ch.setText(BA.ObjectToCharSequence("LISTO"));
 }
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Venta historico Actualizado."),anywheresoftware.b4a.keywords.Common.True);
 }
if ((_listo1).equals(BA.NumberToString(1)) && (_listo2).equals(BA.NumberToString(1)) && (_listo3).equals(BA.NumberToString(1)) && (_listo4).equals(BA.NumberToString(1))) {
_b4xpage_appear();
_img2.setVisible(anywheresoftware.b4a.keywords.Common.False);
_ejecutando = "0";
 }
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("variables"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cva = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VA_DESCRIPCION"))))]);
String _cvadr = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VA_VALOR"))))]);
// This block only inserts. A repeated variables result adds the same descriptions again unless
// CAT_VARIABLES was cleared before the request.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cva),(Object)(_cvadr)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("CUESTIONARIO"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cva = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VALOR"))))]);
// The delete and insert run per row, so CAT_VARIABLES ends with one CUESTIONARIO entry holding the
// last row's CAT_VALOR.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("DELETE FROM CAT_VARIABLES WHERE CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("CUESTIONARIO")}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("CUESTIONARIO"),(Object)(_cva)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("valida_pedido"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
int _cuantosp = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CUANTOSP"))))]));
if (Double.parseDouble(_cuantos_pedido)<=_cuantosp) {
_datos_iguales = "ok";
_s_cp.setText(BA.ObjectToCharSequence("INFO OK"));
 }else {
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info P. Sync Nuevamente"+BA.NumberToString(_cuantosp)+" "+_cuantos_pedido),anywheresoftware.b4a.keywords.Common.True);
 }
_s_cp.setText(BA.ObjectToCharSequence("ENVIAR DATOS (K-2)"));
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("valida_pedidoc"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
int _cuantosc = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CUANTOSC"))))]));
// This is an exact text match, unlike the numeric <= check for valida_pedido. "5" matches a server
// count of 5, but "05" or "5.0" does not. A mismatch leaves _datos_iguales at whatever it held
// before.
if ((_cuantos_pedidosc).equals(BA.NumberToString(_cuantosc))) {
_datos_iguales = "ok";
 }else {
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info C. Sync Nuevamente"+BA.NumberToString(_cuantosc)+" "+_cuantos_pedidosc),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("valida_noventa"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
int _cuantosn = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CUANTOSN"))))]));
// This uses the same exact text match as valida_pedidoc. A mismatch only shows a toast and does
// not clear _datos_iguales.
if ((_cuantos_noventa).equals(BA.NumberToString(_cuantosn))) {
_datos_iguales = "ok";
 }else {
if ((starter._marcacel /*String*/ ).equals("Sony") == false) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se cargo bien la info N. Sync Nuevamente"+BA.NumberToString(_cuantosn)+" "+_cuantos_noventa),anywheresoftware.b4a.keywords.Common.True);
 }
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("ins_pedido"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
_pb2.setProgress((int) (_pb2.getProgress()+5));
_s_cp.setText(BA.ObjectToCharSequence("SUBIENDO"));
 }
}
// The loop adds 5 per row; with 3 rows the bar goes 0, 5, 10, 15. It is then set to 100 whatever
// the row count. After this, no catalog step branch matches until the bar is reset to 0.
_pb2.setProgress((int) (100));
_s_cp.setText(BA.ObjectToCharSequence("REVISANDO ..."));
anywheresoftware.b4a.keywords.Common.LogImpl("349742563","5",0);
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("version"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
// The delete runs once per row, so after the loop VERSION holds only the last row. An empty result
// leaves the table untouched.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("delete from VERSION");
String _cat1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CAT_VE_VERSION"))))]);
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO VERSION(NOVERSION) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cat1)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("count_cli"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
// The last row wins. An empty result leaves _count_clie at its previous value.
_count_clie = (int) (BA.ObjectToNumber(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("COUNT_CLIE"))))]));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("ruta"))) {
anywheresoftware.b4a.keywords.Common.LogImpl("349742590","JOBDONE PRINCIPAL RUTA",0);
anywheresoftware.b4a.keywords.Common.LogImpl("349742591",BA.NumberToString(_r.Rows.getSize()),0);
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _valida = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("VALIDO"))))]);
anywheresoftware.b4a.keywords.Common.LogImpl("349742594","|"+_valida,0);
// On "OK" the three action buttons show and _connecta hides. The server toast appears only when
// _conn is "1".
if ((_valida).equals("OK")) {
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.True);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.True);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.True);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
if ((_conn).equals("1")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Existe Conexión con el Servidor."),anywheresoftware.b4a.keywords.Common.True);
 }
 }else {
// Any value other than "OK" hides all four buttons. An empty result changes nothing.
_cargar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_subir.setVisible(anywheresoftware.b4a.keywords.Common.False);
_inv.setVisible(anywheresoftware.b4a.keywords.Common.False);
_connecta.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ruta invalida."),anywheresoftware.b4a.keywords.Common.True);
 }
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("usuario"))) {
String _valida = "";
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
_valida = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("VALIDO"))))]);
 }
}
// _paso becomes "1" only on "OK" and is never reset here. Both panels are hidden whether or not
// the check passed.
if ((_valida).equals("OK")) {
_paso = BA.NumberToString(1);
 }
_p1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_p_mandainfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("fecha"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _fec = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("FECHA"))))]);
// The delete and insert keep exactly one FECHA entry, holding the last row's value. An empty
// result keeps the old entry.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FECHA")}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FECHA"),(Object)(_fec)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("folio"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _fec = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("FOLIO"))))]);
// This works the same way as FECHA, keeping a single FOLIO entry.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("delete from CAT_VARIABLES where CAT_VA_DESCRIPCION = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FOLIO")}));
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO CAT_VARIABLES(CAT_VA_DESCRIPCION, CAT_VA_VALOR) VALUES (?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("FOLIO"),(Object)(_fec)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("hist_avance"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _fec = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_MARCA"))))]);
String _fec1 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_AVANCE"))))]);
String _fec2 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_OBJETIVO"))))]);
String _fec3 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HIST_AM_PORCENTAJE"))))]);
// Server columns HIST_AM_* are stored under the local HA_* names.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_AVANCE(HA_MARCA, HA_AVANCE, HA_OBJETIVO, HA_PORCENTAJE) VALUES (?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_fec),(Object)(_fec1),(Object)(_fec2),(Object)(_fec3)}));
 }
}
 }
 }
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("select_abonosp"))) {
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp10 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("NOTA"))))]);
String _cp11 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("CLIENTE"))))]);
String _cp12 = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("SALDO_PENDIENTE"))))]);
// ABONOSP rows are only appended.
b4xpages._mainpage(ba)._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO ABONOSP(NOTA,CLIENTE,SALDO_PENDIENTE) VALUES (?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp10),(Object)(_cp11),(Object)(_cp12)}));
 }
}
 }
 }
 }
// This block sits after both the failure and success branches, so it runs for every DBRequest job,
// failed ones included. Its three tag checks have no else between them, and each one fetches the
// result again before comparing.
if ((_job._jobname /*String*/ ).equals("DBRequest")) {
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("ins_cuestionario"))) {
// ins_cuestionario and test results are handed to subs for logging only.
subs._logjobdoneresultados(ba,_r);
 }
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("test"))) {
anywheresoftware.b4a.keywords.Common.LogImpl("349742684",">>>>>>>>>>>>>  TEST",0);
subs._logjobdoneresultados(ba,_r);
 }
_r = _reqmanager._handlejob(_job);
if ((_r.Tag /*Object*/ ).equals((Object)("clientes_cuestionario"))) {
anywheresoftware.b4a.keywords.Common.LogImpl("349742690","Entramos a clientes_cuestionario - Regs:"+BA.NumberToString(_r.Rows.getSize()),0);
// The delete runs before the loop and whatever the row count. An empty result therefore leaves
// HIST_CUESTIONARIO empty.
starter._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("delete from HIST_CUESTIONARIO");
{
final anywheresoftware.b4a.BA.IterableList _rows = _r.Rows;
final int _rowcount = _rows.getSize();
for (int _index = 0; _index < _rowcount;_index++){
Object[] _row = (Object[])(_rows.Get(_index));
String _cp = BA.ObjectToString(_row[(int) (BA.ObjectToNumber(_r.Columns.Get((Object)("HC_CLIENTE"))))]);
starter._skmt /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery2("INSERT INTO HIST_CUESTIONARIO(HC_CLIENTE) VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_cp)}));
 }
}
 }
 }
// Release comes last, after every block that reads the job's result through _handlejob. Any new
// handler has to go above this line.
_job._release /*String*/ ();
return "";
}
}
