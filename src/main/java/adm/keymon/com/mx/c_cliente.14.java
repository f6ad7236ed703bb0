package adm.keymon.com.mx;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

/**
 * B4A class behind a client screen; each click handler below runs as a resumable state machine so
 * it can pause on Sleep or a dialog.
 */
public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {

public anywheresoftware.b4a.keywords.Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public IME _ime = null;
public fileprovider _provider = null;
public SQL _skmt = null;
public ButtonWrapper _gest = null;
public ButtonWrapper _tels = null;
public ButtonWrapper _tar = null;
public ButtonWrapper _guardar = null;
public ButtonWrapper _hist = null;
public PanelWrapper _p_abono = null;
public EditTextWrapper _et_abono = null;
public ButtonWrapper _b_cxc = null;
public LabelWrapper _l_montoabonostotal = null;
public ButtonWrapper _b_ventaabordo = null;
public int _banderaimp = 0;
public PanelWrapper _p_tipopago = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_efectivo = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_tranfe = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_tarjetadebito = null;
public CompoundButtonWrapper.RadioButtonWrapper _rb_tarjetacredito = null;
public EditTextWrapper _et_com_tp = null;
public CompoundButtonWrapper.CheckBoxWrapper _chb_impreso = null;
public String _nombrepdf = "";
public adm.keymon.com.mx.starter _starter = null;
public adm.keymon.com.mx.subs _subs = null;
public adm.keymon.com.mx.b4xpages _b4xpages = null;

// Stores the chosen payment method on the order, generates the PDF ticket and optionally mails it.
public static class ResumableSub_b_acept_tp_Click extends BA.ResumableSub {
public ResumableSub_b_acept_tp_Click(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_cliente parent;
String _metopago = "";
String _pdffilename = "";
Phone.Email _email = null;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop; a return with a state set
    // suspends the sub, and the framework calls resume again later at that state.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 28;
// With no payment method checked, state 27 only shows a message: nothing is saved and the panel
// stays open.
if (parent._rb_efectivo.getChecked() || parent._rb_tranfe.getChecked() || parent._rb_tarjetacredito.getChecked() || parent._rb_tarjetadebito.getChecked()) { 
this.state = 3;
}else {
this.state = 27;
}if (true) break;

case 3:
this.state = 4;
_metopago = "";
if (true) break;

case 4:
this.state = 13;
if (parent._rb_efectivo.getChecked()) { 
this.state = 6;
}else if(parent._rb_tranfe.getChecked()) { 
this.state = 8;
}else if(parent._rb_tarjetadebito.getChecked()) { 
this.state = 10;
}else if(parent._rb_tarjetacredito.getChecked()) { 
this.state = 12;
}if (true) break;

case 6:
this.state = 13;
_metopago = "EFECTIVO";
if (true) break;

case 8:
this.state = 13;
_metopago = "TRANSFERENCIA";
if (true) break;

case 10:
this.state = 13;
_metopago = "TARJETA DE DEBITO";
if (true) break;

case 12:
this.state = 13;
_metopago = "TARJETA DE CREDITO";
if (true) break;

case 13:
this.state = 14;
parent._guardar.setEnabled(parent.__c.True);
parent._gest.setEnabled(parent.__c.True);
parent._b_cxc.setEnabled(parent.__c.True);
parent._tar.setEnabled(parent.__c.True);
parent._tels.setEnabled(parent.__c.True);
parent._b_ventaabordo.setEnabled(parent.__c.True);
parent._hist.setEnabled(parent.__c.True);
// Setting _banderaimp to 1 and re-enabling the buttons happens in both ticket branches, before the
// order is updated.
parent._banderaimp = (int) (1);
if (true) break;

case 14:
this.state = 25;
if (parent._chb_impreso.getChecked()) { 
this.state = 16;
}else {
this.state = 24;
}if (true) break;

case 16:
this.state = 17;
// This updates every PEDIDO row whose client is listed in CUENTAA, not a single order, using the
// main page's database rather than this class's _skmt.
parent._b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO set PE_TIPOPAGO = ?, PE_COMENTARIO = ?, PE_TICKET = ? where PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) ",parent.__c.ArrayToList(new String[]{_metopago,parent._et_com_tp.getText(),"CORREO"}));
parent._pdfgenerar();
// The sub returns here and resumes at state 29 after 500 ms, so _nombrepdf is read only after the
// pause.
parent.__c.Sleep(ba,this,500);
this.state = 29;
return;
case 29:
this.state = 17;
_pdffilename = parent._nombrepdf;
parent.__c.LogImpl("345154342",B4XViewWrapper.XUI.getDefaultFolder(),0);
parent.__c.LogImpl("345154343",parent._nombrepdf,0);
 if (true) break;

case 17:
this.state = 22;
// The file is looked up in the file provider's shared folder; if it is missing, only a toast is
// shown and no mail is started.
if (parent.__c.File.Exists(parent._starter._ffileprovider._sharedfolder,_pdffilename)) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_email = new Phone.Email();
_email.Subject = ("Adjunto encontrará el ticket de venta");
_email.Attachments.Add(parent._provider._getfileuri(_pdffilename));
_in = new IntentWrapper();
_in = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), _email.GetIntent());
// Flag value 1 is Android's FLAG_GRANT_READ_URI_PERMISSION, which lets the mail app read the
// content URI attached above.
_in.setFlags((int) (1));
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
 if (true) break;

case 21:
this.state = 22;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("No se encontró el archivo PDF para enviar"),parent.__c.True);
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

case 24:
this.state = 25;
// The printed path generates the PDF but neither waits nor shares it.
parent._b4xpages._mainpage(ba)._skmt.ExecNonQuery2("update PEDIDO set PE_TIPOPAGO = ?, PE_COMENTARIO = ?, PE_TICKET = ? where PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) ",parent.__c.ArrayToList(new String[]{_metopago,parent._et_com_tp.getText(),"IMPRESO"}));
parent._pdfgenerar();
 if (true) break;

case 25:
this.state = 28;
// This reset runs after either ticket branch, so the next order starts with no method and an empty
// comment.
parent._rb_efectivo.setChecked(parent.__c.False);
parent._rb_tranfe.setChecked(parent.__c.False);
parent._rb_tarjetadebito.setChecked(parent.__c.False);
parent._rb_tarjetacredito.setChecked(parent.__c.False);
parent._et_com_tp.setText(BA.ObjectToCharSequence(""));
parent._p_tipopago.setVisible(parent.__c.False);
 if (true) break;

case 27:
this.state = 28;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Selecciona un metodo de pago."),BA.ObjectToCharSequence("Atención"),ba);
 if (true) break;

case 28:
this.state = -1;
if (true) break;
			
            }
        }
    }
}

// Asks for confirmation and records a payment (abono) for the current client.
public static class ResumableSub_b_abono_Click extends BA.ResumableSub {
public ResumableSub_b_abono_Click(adm.keymon.com.mx.c_cliente parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_cliente parent;
int _resultado = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The panel is hidden before validation, so a rejected amount still closes it.
parent._p_abono.setVisible(parent.__c.False);
if (true) break;

case 1:
this.state = 14;
// An amount equal to the total is accepted; only a larger one is refused.
if (Double.parseDouble(parent._et_abono.getText())>Double.parseDouble(parent._l_montoabonostotal.getText())) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 14;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("El monto a abonar no puede ser mayor que el monto total"),BA.ObjectToCharSequence("Atención"),ba);
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 13;
if ((parent._et_abono.getText()).equals("") == false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 9;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("¿Seguro que quieres realizar un abono de $"+parent.__c.SmartStringFormatter("",parent._et_abono.getText())+" para este cliente?"),BA.ObjectToCharSequence("Guardar Abono"),"Guardar","Cancelar","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),ba,true);
// Execution resumes at state 15 once the dialog closes; result[0] holds the button response.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 15;
return;
case 15:
this.state = 9;
_resultado = (Integer) result[0];
 if (true) break;

case 9:
this.state = 12;
// Only the "Guardar" button (POSITIVE) inserts the payment.
if (_resultado==parent.__c.DialogResponse.POSITIVE) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// Every value is passed as a string, including the amount and the date built from the current time
// in milliseconds.
parent._skmt.ExecNonQuery2("INSERT INTO ABONOS(a_usuario, a_ruta, a_cliente, a_abono, a_fecha) VALUES (?, ?, ?, ?, ?)",parent.__c.ArrayToList(new Object[]{parent.__c.SmartStringFormatter("",parent._subs._traeusuariodebd(ba)),parent.__c.SmartStringFormatter("",parent._subs._traeruta(ba)),parent.__c.SmartStringFormatter("",parent._subs._traecliente(ba)),parent.__c.SmartStringFormatter("",parent._et_abono.getText()),parent.__c.SmartStringFormatter("",parent._subs._fechakmt(ba,BA.NumberToString(DateTime.getNow())))}));
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Abono guardado"),parent.__c.False);
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = -1;
// State 14 runs on every path, so the field is cleared and the keyboard hidden even when nothing
// was saved.
parent._et_abono.setText(BA.ObjectToCharSequence(""));
parent._ime.HideKeyboard(ba);
if (true) break;
            }
        }
    }
}
}
