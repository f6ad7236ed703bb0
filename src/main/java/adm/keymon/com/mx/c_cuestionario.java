/*
 * Builds a modal multiple-choice question over a host view and creates the CUESTIONARIO SQLite
 * table that answers are meant to go into. _initialize must run first: it binds the root view,
 * callback target, event prefix and database, then creates the table and adds missing columns
 * through _agregacolumna. _agregapregunta draws a dimmed overlay holding a question label, one
 * radio button per answer and a Continuar button. Selecting a radio copies its data into the
 * button's tag, a button tap forwards that tag to _preguntacontestada, and that method raises
 * EventName_preguntaContestada on the callback. _ocultpanelpregunta removes the overlay.
 */
package adm.keymon.com.mx;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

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
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class c_cuestionario extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares it. It is filled from the class only by the first instance
     * that initializes, and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public ButtonWrapper _baceptarpregunta = null;
    public boolean _encuestainiciada = false;
    public B4XViewWrapper _root2 = null;
    public String _eventname = "";
    public Object _callback = null;
    public String _vpreguntaactual = "";
    public SQL _db = null;
    public PanelWrapper _panelsombra = null;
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
     * Creates the BA context once per instance and then resets the fields. In shell mode it calls
     * _class_globals by reflection; otherwise it raises the class_globals event.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "adm.keymon.com.mx.c_cuestionario");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", c_cuestionario.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _agregacolumna(String tableName, String columnName, String dataType) throws Exception {
        try {
            SQL.CursorWrapper Cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), this._db.ExecQuery("SELECT COUNT(*) AS fCol FROM pragma_table_info('" + Common.SmartStringFormatter("", tableName) + "') WHERE name='" + Common.SmartStringFormatter("", columnName) + "'"));
            Cur.setPosition(0);
            // The count is compared as text, so "0" matches BA.NumberToString(0) and only an
            // absent column is added.
            if (Cur.GetString("fCol").equals(BA.NumberToString(0))) {
                this._db.ExecNonQuery("ALTER TABLE " + Common.SmartStringFormatter("", tableName) + " ADD COLUMN " + Common.SmartStringFormatter("", columnName) + " " + Common.SmartStringFormatter("", dataType));
                Common.LogImpl("346923782", "Columna \"" + Common.SmartStringFormatter("", columnName) + " " + Common.SmartStringFormatter("", dataType) + "\", agregada a \"" + Common.SmartStringFormatter("", tableName) + "\".", 0);
            }
            Cur.Close();
        } catch (Exception e) {
            ba.setLastException(e);
            // If the column lookup fails, try adding the column directly
            try {
                this._db.ExecNonQuery("ALTER TABLE " + Common.SmartStringFormatter("", tableName) + " ADD COLUMN " + Common.SmartStringFormatter("", columnName) + " " + Common.SmartStringFormatter("", dataType));
                Common.LogImpl("346923787", "Columna \"" + Common.SmartStringFormatter("", columnName) + " " + Common.SmartStringFormatter("", dataType) + "\", agregada a \"" + Common.SmartStringFormatter("", tableName) + "\"..", 0);
            } catch (Exception e2) {
                ba.setLastException(e2);
                Common.LogImpl("346923789", BA.ObjectToString(Common.LastException(this.ba)), 0);
            }
        }
        return "";
    }

    /**
     * Respuestas must hold at least one item: with an empty list, pRadBtn[0] is indexed later and
     * fails. The previous overlay is not removed here.
     */
    public String _agregapregunta(String idPregunta, String pregunta, List Respuestas) throws Exception {
        this._encuestainiciada = true;
        this._vpreguntaactual = idPregunta;
        // Re-initialized on every question with the prefix bAceptarPregunta, so taps route to
        // _baceptarpregunta_click.
        this._baceptarpregunta.Initialize(this.ba, "bAceptarPregunta");
        StringUtils stru = new StringUtils();
        this._panelsombra.Initialize(this.ba, "pSombra");
        ColorDrawable sombrapanel = new ColorDrawable();
        Colors colors = Common.Colors;
        // Alpha 125 of 255 makes the gray roughly half transparent, dimming whatever lies behind
        // the overlay.
        sombrapanel.Initialize(Colors.ARGB(125, 98, 98, 98), 0);
        this._panelsombra.setBackground(sombrapanel.getObject());
        PanelWrapper pQuestionario = new PanelWrapper();
        pQuestionario.Initialize(this.ba, "pQuest");
        LabelWrapper lQuestion = new LabelWrapper();
        lQuestion.Initialize(this.ba, "");
        lQuestion.setText(BA.ObjectToCharSequence(pregunta));
        lQuestion.setTextSize(16.0f);
        Colors colors2 = Common.Colors;
        lQuestion.setTextColor(Colors.Black);
        Colors colors3 = Common.Colors;
        Colors colors4 = Common.Colors;
        // Reuses the same ColorDrawable object, now as white with corner radius 20 and a 1-pixel
        // gray border, for the question card.
        sombrapanel.Initialize2(Colors.White, 20, 1, Colors.Gray);
        pQuestionario.setBackground(sombrapanel.getObject());
        // The card must be added before its width is read at the next few lines; the label and
        // radio widths are 90% of this 80%x width.
        this._panelsombra.AddView((View) pQuestionario.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(0), Common.PerXToCurrent(80.0f, this.ba), Common.DipToCurrent(200));
        this._root2.AddView((View) this._panelsombra.getObject(), 0, 0, Common.PerXToCurrent(100.0f, this.ba), Common.PerYToCurrent(100.0f, this.ba));
        pQuestionario.AddView((View) lQuestion.getObject(), Common.DipToCurrent(20), Common.DipToCurrent(20), (int) (((double) pQuestionario.getWidth()) * 0.9d), Common.DipToCurrent(40));
        // Grows the label to the measured height of its wrapped text, so long questions do not
        // clip.
        lQuestion.setHeight(stru.MeasureMultilineTextHeight(lQuestion.getObject(), BA.ObjectToCharSequence(lQuestion.getText())));
        int iTop = 0;
        CompoundButtonWrapper.RadioButtonWrapper[] pRadBtn = new CompoundButtonWrapper.RadioButtonWrapper[Respuestas.getSize()];
        for (int i2 = 0; i2 < pRadBtn.length; i2++) {
            pRadBtn[i2] = new CompoundButtonWrapper.RadioButtonWrapper();
        }
        int i3 = 0;
        int limit = Respuestas.getSize() - 1;
        while (i3 <= limit) {
            // Every radio shares the event prefix r, so all selections go to _r_checkedchange.
            pRadBtn[i3].Initialize(this.ba, "r");
            pRadBtn[i3].setText(BA.ObjectToCharSequence(Respuestas.Get(i3)));
            CompoundButtonWrapper.RadioButtonWrapper radioButtonWrapper = pRadBtn[i3];
            Object[] tagItems = new Object[8];
            tagItems[0] = "id";
            tagItems[1] = idPregunta;
            tagItems[2] = "pregunta";
            tagItems[3] = pregunta;
            tagItems[4] = "panel";
            tagItems[5] = this._panelsombra.getObject();
            tagItems[6] = "idRespuesta";
            // idRespuesta is 1-based: the third answer, at index 2, gets 3.
            tagItems[7] = Integer.valueOf(i3 + 1);
            // The tag carries the question id, text and overlay panel, so the change handler can
            // rebuild the full answer from the sender alone.
            radioButtonWrapper.setTag(Common.createMap(tagItems).getObject());
            // The top of (i3+1)*70 and the height of 10 are placeholders; the height is measured
            // at the next line and the top is recomputed just below.
            pQuestionario.AddView((View) pRadBtn[i3].getObject(), Common.DipToCurrent(10), (i3 + 1) * 70, (int) (((double) pQuestionario.getWidth()) * 0.9d), 10);
            pRadBtn[i3].setHeight(stru.MeasureMultilineTextHeight(pRadBtn[i3].getObject(), BA.ObjectToCharSequence(pRadBtn[i3].getText())) + 25);
            // Stacks the radios: the first sits 10 px under the label's bottom, each later one 5
            // px under the previous radio. Example: label top 40 and height 60 gives a first top
            // of 110; a first radio 80 high then puts the second at 195.
            int iTop2 = lQuestion.getTop() + lQuestion.getHeight() + 10;
            if (i3 != 0) {
                iTop2 = pRadBtn[i3 - 1].getTop() + pRadBtn[i3 - 1].getHeight() + 5;
            }
            pRadBtn[i3].setTop(iTop2);
            i3++;
            // After the loop, iTop holds the top of the last radio.
            iTop = iTop2;
        }
        // The first answer starts selected, so the question always has an option chosen.
        pRadBtn[0].setChecked(true);
        this._baceptarpregunta.setText(BA.ObjectToCharSequence("Continuar"));
        // Places the button 20 px below the bottom of the last radio, that is, at the last radio's
        // top plus its height.
        pQuestionario.AddView((View) this._baceptarpregunta.getObject(), 10, pRadBtn[Respuestas.getSize() - 1].getHeight() + iTop + 20, Common.DipToCurrent(150), Common.DipToCurrent(50));
        // Centers the button horizontally: a card 800 wide and a button 300 wide give left = 400 -
        // 150 = 250.
        this._baceptarpregunta.setLeft((int) ((((double) pQuestionario.getWidth()) / 2.0d) - (((double) this._baceptarpregunta.getWidth()) / 2.0d)));
        // Shrinks or grows the card to end 15dip below the button.
        pQuestionario.setHeight(this._baceptarpregunta.getTop() + this._baceptarpregunta.getHeight() + Common.DipToCurrent(15));
        pQuestionario.setLeft((int) ((((double) this._root2.getWidth()) / 2.0d) - (((double) pQuestionario.getWidth()) / 2.0d)));
        // Centers the card on the upper third line of the root rather than at mid-height: a root
        // 1800 high and a card 600 high give top = 600 - 300 = 300.
        pQuestionario.setTop((int) ((((double) this._root2.getHeight()) / 3.0d) - (((double) pQuestionario.getHeight()) / 2.0d)));
        // Stretches the overlay to the root's actual size, which can differ from the 100%x by
        // 100%y used when it was added.
        this._panelsombra.setWidth(this._root2.getWidth());
        this._panelsombra.setHeight(this._root2.getHeight());
        // High elevation together with BringToFront keeps the overlay drawn above its sibling
        // views.
        this._panelsombra.setElevation(100.0f);
        this._panelsombra.BringToFront();
        return "";
    }

    public String _b4xpage_created(B4XViewWrapper Root1) throws Exception {
        this._root = Root1;
        return "";
    }

    /**
     * The button's tag is the map that _r_checkedchange last stored; it is passed on as the
     * answer.
     */
    public String _baceptarpregunta_click() throws Exception {
        this._encuestainiciada = true;
        _preguntacontestada((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) Common.Sender(this.ba))).getTag()));
        return "";
    }

    public String _class_globals() throws Exception {
        this._root = new B4XViewWrapper();
        this._xui = new B4XViewWrapper.XUI();
        this._baceptarpregunta = new ButtonWrapper();
        this._encuestainiciada = false;
        this._root2 = new B4XViewWrapper();
        this._eventname = "";
        this._callback = new Object();
        this._vpreguntaactual = "";
        this._db = new SQL();
        this._panelsombra = new PanelWrapper();
        return "";
    }

    /**
     * Returns true when at least one CUESTIONARIO row has this client id; the id is bound as a
     * query parameter.
     */
    public boolean _clienteconcuestionario(String cliente) throws Exception {
        boolean ret;
        SQL.CursorWrapper c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), this._db.ExecQuery2("select count(*) as q from CUESTIONARIO where Q_IDCLIENTE = ?", new String[]{cliente}));
        c.setPosition(0);
        if (c.GetInt("q") > 0) {
            ret = true;
        } else {
            ret = false;
        }
        c.Close();
        return ret;
    }

    /**
     * Returns this, so the caller can keep the initialized instance. Db must already be open,
     * because table creation runs here.
     */
    public Object _initialize(BA ba, Object Callback, String EventName, B4XViewWrapper Root1, SQL Db) throws Exception {
        innerInitialize(ba);
        this._root2 = Root1;
        this._eventname = EventName;
        this._callback = Callback;
        this._db = Db;
        // The current question id starts as "0" until _agregapregunta sets a real one.
        this._vpreguntaactual = BA.NumberToString(0);
        // Q_ENVIO_OK defaults to 0 for new tables. The calls below add it, and also Q_RUTA and
        // Q_ALMACEN, as TEXT only on tables that were created without them.
        this._db.ExecNonQuery("CREATE TABLE IF NOT EXISTS CUESTIONARIO (Q_RUTA TEXT, Q_ALMACEN TEXT, Q_IDCLIENTE TEXT, Q_IDPREGUNTA TEXT, Q_PREGUNTA TEXT, Q_IDRESPUESTA TEXT, Q_RESPUESTA TEXT, Q_FECHA TEXT, Q_ENVIO_OK INTEGER DEFAULT 0)");
        _agregacolumna("CUESTIONARIO", "Q_ENVIO_OK", "TEXT");
        _agregacolumna("CUESTIONARIO", "Q_RUTA", "TEXT");
        _agregacolumna("CUESTIONARIO", "Q_ALMACEN", "TEXT");
        return this;
    }

    /**
     * Removing the overlay also removes the card, radios and button that it contains. The check
     * skips removal before the first question has been built.
     */
    public String _ocultpanelpregunta() throws Exception {
        if (this._panelsombra.IsInitialized()) {
            this._panelsombra.RemoveView();
        }
        return "";
    }

    public String _preguntaactual() throws Exception {
        return this._vpreguntaactual;
    }

    public String _preguntacontestada(Map unapregunta) throws Exception {
        // The event is raised only if the callback defines EventName_preguntaContestada; otherwise
        // the answer is dropped silently. CallSubDelayed2 runs the handler after the current event
        // finishes.
        if (Common.SubExists(this.ba, this._callback, this._eventname + "_preguntaContestada")) {
            Common.CallSubDelayed2(this.ba, this._callback, this._eventname + "_preguntaContestada", unapregunta);
        }
        return "";
    }

    /**
     * Builds the answer map from the sender radio: id, pregunta, idRespuesta and panel come from
     * its tag, and respuesta comes from its visible text. The map replaces the Continuar button's
     * tag, so the last change event decides what a tap sends.
     */
    public String _r_checkedchange(boolean Checked) throws Exception {
        ButtonWrapper boton = this._baceptarpregunta;
        Object[] tagItems = new Object[10];
        tagItems[0] = "idPregunta";
        tagItems[1] = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(this.ba))).getTag())).Get("id"));
        tagItems[2] = "pregunta";
        tagItems[3] = ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(this.ba))).getTag())).Get("pregunta");
        tagItems[4] = "idRespuesta";
        tagItems[5] = BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(this.ba))).getTag())).Get("idRespuesta"));
        tagItems[6] = "respuesta";
        tagItems[7] = ((CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(this.ba))).getText();
        tagItems[8] = "panel";
        tagItems[9] = ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) ((CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (RadioButton) Common.Sender(this.ba))).getTag())).Get("panel");
        boton.setTag(Common.createMap(tagItems).getObject());
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Only B4XPAGE_CREATED is dispatched here; any other sub name returns SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Handler for taps on the overlay, under the event prefix pSombra; it does nothing.
     */
    public String _psombra_click() throws Exception {
        return "";
    }
}
