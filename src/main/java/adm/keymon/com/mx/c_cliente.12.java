package adm.keymon.com.mx;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.sql.SQL;

public class c_cliente extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public SQL _skmt = null;
    public SQL.CursorWrapper _c = null;
    public LabelWrapper _la_cuenta = null;
    public SQL.CursorWrapper _credi = null;
    public float _pre_act = 0.0F;
    public LabelWrapper _l_limite = null;
    public EditTextWrapper _et_montoacredito = null;
    public PanelWrapper _p_credito = null;
    public starter _starter = null;
    public subs _subs = null;
    public b4xpages _b4xpages = null;

/**
 * This class runs Guardar_Click as a state machine. Each resume call loops through the switch
 * until it reaches -1 or returns to wait for the dialog. Cases without a break, such as 3, 6 and
 * 9, fall through on purpose.
 */
public static class ResumableSub_Guardar_Click extends BA.ResumableSub {
    public ResumableSub_Guardar_Click(adm.keymon.com.mx.c_cliente parent) {
        this.parent = parent;
    }
    adm.keymon.com.mx.c_cliente parent;
    int _resultado = 0;
    anywheresoftware.b4a.sql.SQL.CursorWrapper _limitcred = null;
    anywheresoftware.b4a.sql.SQL.CursorWrapper _credi2 = null;

    @Override
    public void resume(final anywheresoftware.b4a.BA ba, final Object[] result) throws Exception {
		while (true) {
				switch (state) {
					case -1: return;
					case 0: state = 1;
                        // count the client's pending presale orders
                        parent._c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery2("SELECT COUNT(*) AS CUANTOS FROM PEDIDO WHERE PE_CLIENTE IN (SELECT CUENTA FROM CUENTAA) and PE_FOLIO = ?", new String[] {"PREVENTA"}));
                        // COUNT(*) always yields exactly one row, so position 0 is always valid.
                        parent._c.setPosition(0);
                        
						if (true) break;
					case 1:
						state = 70;
						// A count above zero goes on to the account check, and a count of exactly
						// "0" saves at once.
						if (Double.parseDouble(parent._c.GetString("CUANTOS")) > 0) { 
                            state = 3;
                        }else if (parent._c.GetString("CUANTOS").equals(BA.NumberToString(0))) { 
                            state = 69;
                        };
						if (true) break;
					case 3:
						state = 4;
                        
					case 4:
						state = 67;
						// An account label of "0" skips every credit check and saves directly.
						if (parent._la_cuenta.getText().equals(BA.NumberToString(0))==false) { 
                            state = 6;
                        }else if (parent._la_cuenta.getText().equals(BA.NumberToString(0))) { 
                            state = 66;
                        };
						if (true) break;
					case 6:
						state = 7;
						// Clients with a row in ABONOSP are excluded here. For such a client this
						// returns no rows and the flow moves to state 35, which joins the payment
						// tables instead.
						parent._credi = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("Select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info Where CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) and CAT_CL_CODIGO NOT IN (SELECT CLIENTE FROM ABONOSP) UNION Select IFNULL(CAT_CL_BCREDITO,0) AS CAT_CL_BCREDITO FROM kmt_info2 Where CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) and CAT_CL_CODIGO NOT IN (SELECT CLIENTE FROM ABONOSP)"));
					case 7:
						state = 64;
						if (parent._credi.getRowCount() > 0) { 
                            state = 9;
                        }else {
                            state = 35;
                        };
						if (true) break;
					case 9:
						state = 10;
						parent._credi.setPosition((int) (0));
					case 10:
						state = 33;
						// Only the flag values "1" and "0" are handled. Any other value falls to
						// state 33 and the sub ends with neither a prompt nor a save.
						if (parent._credi.GetString("CAT_CL_BCREDITO").equals("1")) { 
                            state = 12;
                        }else if (parent._credi.GetString("CAT_CL_BCREDITO").equals("0")) { 
                            state = 32;
                        };
						if (true) break;
					case 12:
						state = 13;
                        
					case 13:
						state = 30;
						// This is an exact float comparison. The credit question is asked only
						// when _pre_act differs from starter._pre_viejo; when they are equal, the
						// sale is saved directly.
						if (parent._pre_act!=starter._pre_viejo) { 
                            state = 15;
                        }else if (parent._pre_act==starter._pre_viejo) { 
                            state = 29;
                        };
						if (true) break;
					case 15:
						state = 16;
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("La venta es a credito?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png"),ba,false);
						// wait for the dialog answer
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						// State 71 is set before returning so the next resume first copies the
						// dialog result into _resultado and then continues at 16.
						state = 71;
						if (true) return;
					case 16:
						state = 27;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							state = 18;
						}else {
							state = 26;
						}
						if (true) break;
					case 18:
						state = 19;
						// Accepting credit only shows the credit panel and fills the amount;
						// _guardaventa is not called on this branch.
						parent._p_credito.setVisible(parent.__c.True);
                        _limitcred = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _limitcred = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CAT_CL_LIMITECREDITO FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_LIMITECREDITO FROM kmt_info2 WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                        _limitcred.setPosition(0);
                        parent._l_limite.setText(BA.ObjectToCharSequence("Limite de credito: $"+ _limitcred.GetString("CAT_CL_LIMITECREDITO")));
                        
					case 19:
						state = 24;
						// The prefilled credit amount is the smaller of the presale total and the
						// limit. A total of 1500 with a limit of 1000 gives 1000, a total of 800
						// gives 800, and a tie uses the limit. parseDouble throws if the limit
						// text is not numeric.
						if (subs._traetotalclientepreventaparacredito(ba)>=Double.parseDouble(_limitcred.GetString("CAT_CL_LIMITECREDITO"))) { 
                            state = 21;
                        }else {
                            state = 23;
                        };
						if (true) break;
					case 21:
						state = 24;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(_limitcred.GetString("CAT_CL_LIMITECREDITO")));
						if (true) break;
					case 23:
						state = 24;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(subs._traetotalclientepreventaparacredito(ba)));
						if (true) break;
					case 24:
						state = 27;
						// _limitcred is opened only on the accepted-credit path, so it is closed
						// here after both amount branches.
						_limitcred.Close();
						if (true) break;
					case 26:
						state = 27;
						parent._guardaventa();
						if (true) break;
					case 27:
						state = 30;
						if (true) break;
					case 29:
						state = 30;
						parent._guardaventa();
						if (true) break;
					case 30:
						state = 33;
						if (true) break;
					case 32:
						state = 33;
						parent._guardaventa();
						if (true) break;
					case 33:
						state = 64;
						;
						if (true) break;
					case 35:
						state = 36;
						_credi2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
						_credi2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CAT_CL_BCREDITO, a_abono, SALDO_PENDIENTE FROM KMT_INFO INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_BCREDITO, a_abono, SALDO_PENDIENTE FROM KMT_INFO2 INNER JOIN ABONOSP ON CAT_CL_CODIGO = CLIENTE INNER JOIN ABONOS ON CAT_CL_CODIGO = a_cliente WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
					case 36:
						state = 63;
						// If the joined query returns no rows, the sub ends at state 63 without
						// saving the sale.
						if (_credi2.getRowCount() > 0) { 
                            state = 38;
                        };
						if (true) break;
					case 38:
						state = 39;
						_credi2.setPosition((int) (0));
					case 39:
						state = 62;
						// Credit is offered here only when the flag is "1" and a_abono equals
						// SALDO_PENDIENTE. Both are compared as text, so "100" and "100.0" do not
						// match, and the sale is then saved without the credit prompt.
						if (_credi2.GetString("CAT_CL_BCREDITO").equals("1") && _credi2.GetString("a_abono").equals(_credi2.GetString("SALDO_PENDIENTE"))) { 
                            state = 41;
                        }else {
                            state = 61;
                        };
						if (true) break;
					case 41:
						state = 42;
                        
					case 42:
						state = 59;
						if (parent._pre_act!=starter._pre_viejo) { 
                            state = 44;
                        }else if (parent._pre_act==starter._pre_viejo) { 
                            state = 58;
                        };
						if (true) break;
					case 44:
						state = 45;
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("La venta es a credito?"),BA.ObjectToCharSequence("ATENCION"),"SI","","NO",parent.__c.LoadBitmap(parent.__c.File.getDirAssets(),"alert2.png"),ba,false);
						// wait for the dialog answer
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						// As in the first branch, state 72 stores the dialog result and then
						// continues at 45.
						state = 72;
						if (true) return;
					case 45:
						state = 56;
						if (_resultado == parent.__c.DialogResponse.POSITIVE) {
							state = 47;
						}else {
							state = 55;
						}
						if (true) break;
					case 47:
						state = 48;
						parent._p_credito.setVisible(parent.__c.True);
                        _limitcred = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _limitcred = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), b4xpages._mainpage(ba)._skmt.ExecQuery("SELECT CAT_CL_LIMITECREDITO FROM kmt_info WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA) UNION SELECT CAT_CL_LIMITECREDITO FROM kmt_info2 WHERE CAT_CL_CODIGO IN (SELECT CUENTA FROM CUENTAA)"));
                        _limitcred.setPosition(0);
                        parent._l_limite.setText(BA.ObjectToCharSequence("Limite de credito: $"+ _limitcred.GetString("CAT_CL_LIMITECREDITO")));
                        
					case 48:
						state = 53;
						if (subs._traetotalclientepreventaparacredito(ba)>=Double.parseDouble(_limitcred.GetString("CAT_CL_LIMITECREDITO"))) { 
                            state = 50;
                        }else {
                            state = 52;
                        };
						if (true) break;
					case 50:
						state = 53;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(_limitcred.GetString("CAT_CL_LIMITECREDITO")));
						if (true) break;
					case 52:
						state = 53;
						parent._et_montoacredito.setText(BA.ObjectToCharSequence(subs._traetotalclientepreventaparacredito(ba)));
						if (true) break;
					case 53:
						state = 56;
						_limitcred.Close();
						if (true) break;
					case 55:
						state = 56;
						parent._guardaventa();
						if (true) break;
					case 56:
						state = 59;
						if (true) break;
					case 58:
						state = 59;
						parent._guardaventa();
						if (true) break;
					case 59:
						state = 62;
						if (true) break;
					case 61:
						state = 62;
						parent._guardaventa();
						if (true) break;
					case 62:
						state = 63;
					case 63:
						state = 64;
						;
						if (true) break;
					case 64:
						state = 67;
						;
						if (true) break;
					case 66:
						state = 67;
                        parent._guardaventa();
						if (true) break;
					case 67:
						state = 70;
						;
						if (true) break;
					case 69:
						state = 70;
						parent._guardaventa();
						if (true) break;
					case 70:
						state = -1;
						;
						if (true) break;
					case 71:
						state = 16;
						// The Msgbox2Async result arrives as an Integer and is compared with
						// DialogResponse.POSITIVE in state 16 or 45.
						_resultado = (Integer) result[0];
						if (true) break;
					case 72:
						state = 45;
						_resultado = (Integer) result[0];
						if (true) break;

			}
		}
    }
}
}
