package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * PDF writer for the tickets: pages, fonts, text and images placed by coordinates in the unit given
 * to Initialize ("mm"). Writing PDFs is job 47.
 */
public class cpdf extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.cpdf");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
// Document property keys for SProperty.
public String _propertyauthor = "Author";
public String _propertytitle = "Title";
public String _propertykeywords = "Keywords";
public String _fonthelvetica = "Helvetica";
public int _colorblack = 0xFF000000;
// Compression mode for saving: always compress the page streams.
public int _compressalways = 2;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba,String _unit) throws Exception{
throw new UnsupportedOperationException("job 47: PDF writer (cpdf._initialize)");
}
public cpdf  _sproperty(String _key,String _value) throws Exception{
throw new UnsupportedOperationException("job 47: PDF writer (cpdf._sproperty)");
}
public String  _pageadd(double _width,double _height) throws Exception{
throw new UnsupportedOperationException("job 47: PDF writer (cpdf._pageadd)");
}
public String  _sfont(String _font,int _style,double _size,int _color) throws Exception{
throw new UnsupportedOperationException("job 47: PDF writer (cpdf._sfont)");
}
public String  _outtext(double _x,double _y,String _text) throws Exception{
throw new UnsupportedOperationException("job 47: PDF writer (cpdf._outtext)");
}
public String  _outimage(String _dir,String _filename,double _x,double _y,double _width,double _height) throws Exception{
throw new UnsupportedOperationException("job 47: PDF writer (cpdf._outimage)");
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
