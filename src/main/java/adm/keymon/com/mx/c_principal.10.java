package adm.keymon.com.mx;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;

public class c_principal extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public static class _titledata {
		public boolean IsInitialized;
		public String Title;
		public void Initialize() {
			IsInitialized = true;
			Title = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
    public Common __c = null;
	public RuntimePermissions _rp = null;
	public dbrequestmanager _reqmanager = null;
	public Timer _t1 = null;
	public dbrequestmanager._dbcommand _cmd = null;
	public LabelWrapper _l_ruta = null;
	public String _almacen = "";
	public ImageViewWrapper _img2 = null;
	public LabelWrapper _s_cp = null;
	public ProgressBarWrapper _pb2 = null;
	public ScrollViewWrapper _scroll_resdia = null;
	public PanelWrapper _panel5 = null;
	public mapa_rutas _mapa_rutas = null;
    public b4xpages _b4xpages = null;

  /**
   * Runs once per enabling: it queues three count queries for the current warehouse and route,
   * then turns its own timer off.
   */
  public String _t1_tick() throws Exception{
     
	  // The one command object is reused, so it is re-initialized before each query to drop the
	  // previous name and parameters.
	  _cmd.Initialize();
	  _cmd.Name="select_cuantos_pedido_ADM";
	  _cmd.Parameters = new Object[]{_almacen,_l_ruta.getText()};
	  // The tag is the only thing that tells the three replies apart when they come back.
	  _reqmanager._executequery(_cmd /*dbrequestmanager._dbcommand*/,0,"valida_pedido");
	  _cmd.Initialize();
	  _cmd.Name="select_cuantos_noventa_ADM";
	  _cmd.Parameters = new Object[]{_almacen,_l_ruta.getText()};
	  _reqmanager._executequery(_cmd /*dbrequestmanager._dbcommand*/,0,"valida_noventa");
	  _cmd.Initialize();
	  _cmd.Name="select_cuantos_pedidoc_ADM";
	  _cmd.Parameters = new Object[]{_almacen,_l_ruta.getText()};
	  _reqmanager._executequery(_cmd /*dbrequestmanager._dbcommand*/,0,"valida_pedidoc");
	  
	  // The send label is only reset while no progress has been made.
	  if(_pb2.getProgress()==0){
		  _s_cp.setText(BA.ObjectToCharSequence("ENVIAR DATOS (K-1)"));
	  }
	 _img2.setVisible(false);
	 _t1.setEnabled(false);
	
	return "";
  }
public String _tickets_dia_click() throws Exception{
	b4xpages._showpage(ba,"TicketsDia");
	
	return "";
}

@Override
public Object callSub(String s, Object o, Object[] os) throws Exception {
	// Stores the sender before dispatch so the called sub can read it.
	BA.senderHolder.set(o);
	if (BA.fastSubCompare(s, "B4XPAGE_CREATED")) {
		return _b4xpage_created((B4XViewWrapper) os[0]);
	}
	if (BA.fastSubCompare(s, "GPS_LOCATIONCHANGED")) {
		return _gps_locationchanged((LocationWrapper) os[0]);
	}
	if (BA.fastSubCompare(s, "JOBDONE")) {
		return _jobdone((httpjob) os[0]);
	}
	// Unknown event names fall through to SubNotFound.
	return BA.SubDelegator.SubNotFound;
}

public String _gps_locationchanged(LocationWrapper _location) throws Exception{
return "";
}

public String _p_mandainfo_click() throws Exception{
return "";
}

public String _p_resumen_click() throws Exception{
return "";
}

public void _b4xpage_permissionresult(String _permission ,boolean _result) throws Exception{
}

// Closes the visible panel, or goes back to the login page; always answers false.
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(adm.keymon.com.mx.c_principal parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_principal parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;

            case 0:
state = 1;
	    break;

    case 1:
state = 8;
   // The scroll view is checked before panel5, so when both are visible only the scroll view is
   // handled on this close request.
   if (parent._scroll_resdia.getVisible()) {
	   state = 3;
	       }
      else if (parent._panel5.getVisible()) {
	   state = 5;
	        }
	else {
	   state = 7;
    }
	    break;

    case 3:
state = 8;
// The scroll view is hidden before its OK handler runs.
parent._scroll_resdia.setVisible(false);
parent._b_ok_res_click();
Common.ReturnFromResumableSub(this, false);
  return;

    case 5:
state = 8;
parent._b_ok_panel5_click();
Common.ReturnFromResumableSub(this, false);
  return;

    case 7:
state = 8;
// Falls through to state 8, which also answers false.
b4xpages._showpage(ba,"login");
	    break;

    case 8:
state = -1;
Common.ReturnFromResumableSub(this, false);
	    return;
    }
        }}}

// Asks for the fine location permission and opens the route map when granted.
public static class ResumableSub_Btn_Ubicar_Click extends BA.ResumableSub {
public ResumableSub_Btn_Ubicar_Click(adm.keymon.com.mx.c_principal parent) {
this.parent = parent;
}
adm.keymon.com.mx.c_principal parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
state = 1;
parent._rp.CheckAndRequest(ba, "android.permission.ACCESS_FINE_LOCATION");
// Waits for the permission answer; state 5 unpacks it before state 1 tests it.
Common.WaitFor("b4xpage_permissionresult", ba, this, null);
state = 5;
return;

    case 1:
state = 4;
if (_result) {
state = 3;
}
break;

    case 3:
state = 4;
 Common.StartActivity(ba, mapa_rutas.getObject());
break;

    case 4:
state = -1;
break;

case 5:
state = 1;
// The permission name comes first in the result array, then the grant flag.
_permission = (String) result[0];
_result = (Boolean) result[1];
break;
    }
        }}}


}
