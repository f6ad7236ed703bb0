package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * PDF writer for the tickets: pages, fonts, text and images placed by coordinates in the unit given
 * to Initialize ("mm", "cm", "in" or "pt"), with the origin at the page's bottom left. A negative page
 * size is in points. Fonts are the standard Helvetica faces (WinAnsi text); images are JPEG files.
 * WritePDF writes the document, its page streams deflated unless the compression is 0.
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
// points per unit
public double _scale = 0;
public anywheresoftware.b4a.objects.collections.Map _properties = null;
// one entry per page: {width, height, content}; the content is PDF page operators
public anywheresoftware.b4a.objects.collections.List _pages = null;
public StringBuilder _content = null;
// font resource names by base font; images: file path by resource name, with their sizes
public anywheresoftware.b4a.objects.collections.Map _fonts = null;
public anywheresoftware.b4a.objects.collections.Map _images = null;
public String _font = "";
public double _fontsize = 0;
public int _color = 0;
public String  _class_globals() throws Exception{
_properties = new Map();
_pages = new List();
_fonts = new Map();
_images = new Map();
_font = "";
_fontsize = 10;
_color = _colorblack;
return "";
}
public String  _initialize(BA _ba,String _unit) throws Exception{
innerInitialize(_ba);
_properties.Initialize();
_pages.Initialize();
_fonts.Initialize();
_images.Initialize();
switch (BA.switchObjectToInt(_unit.toLowerCase(),"mm","cm","in","pt")) {
case 0: _scale = 72/25.4; break;
case 1: _scale = 72/2.54; break;
case 2: _scale = 72; break;
case 3: _scale = 1; break;
default: throw new IllegalArgumentException("cPDF: unit " + _unit + " is not mm, cm, in or pt");
}
return "";
}
public cpdf  _sproperty(String _key,String _value) throws Exception{
_properties.Put(_key,_value);
return this;
}
public String  _pageadd(double _width,double _height) throws Exception{
_content = new StringBuilder();
_pages.Add(new Object[]{_topoints(_width),_topoints(_height),_content});
return "";
}
public double  _topoints(double _size) throws Exception{
if (_size<0) { 
return -_size;}
return _size*_scale;
}
/**
 * Style: 0 regular, 1 bold, 2 italic (oblique), 3 both; the size in points.
 */
public String  _sfont(String _vfont,int _style,double _size,int _vcolor) throws Exception{
_font = _vfont+new String[]{"","-Bold","-Oblique","-BoldOblique"}[_style];
if (Common.Not(_fonts.ContainsKey(_font))) { 
_fonts.Put(_font,"F"+BA.NumberToString(_fonts.getSize()+1));}
_fontsize = _size;
_color = _vcolor;
return "";
}
public String  _outtext(double _x,double _y,String _text) throws Exception{
if (_content==null) { 
throw new IllegalStateException("cPDF: OutText before PageAdd");}
if ((_font).equals("")) { 
_sfont(_fonthelvetica,(int) (0),_fontsize,_color);}
_content.append("BT /").append(_fonts.Get(_font)).append(" ").append(_num(_fontsize)).append(" Tf ")
.append(_rgb(_color)).append(" rg ").append(_num(_x*_scale)).append(" ").append(_num(_y*_scale)).append(" Td (")
.append(_escape(_text)).append(") Tj ET\n");
return "";
}
/**
 * A JPEG file placed with its bottom left corner at x, y; a width or height of 0 follows the
 * picture's proportions.
 */
public String  _outimage(String _dir,String _filename,double _x,double _y,double _width,double _height) throws Exception{
byte[] _jpeg = File.ReadBytes(_dir,_filename);
int[] _size = _jpegsize(_jpeg);
if (_width==0) { 
_width = _height*_size[0]/(double)_size[1];}
if (_height==0) { 
_height = _width*_size[1]/(double)_size[0];}
String _name = "Im"+BA.NumberToString(_images.getSize()+1);
_images.Put(_name,new Object[]{_jpeg,_size});
_content.append("q ").append(_num(_width*_scale)).append(" 0 0 ").append(_num(_height*_scale)).append(" ")
.append(_num(_x*_scale)).append(" ").append(_num(_y*_scale)).append(" cm /").append(_name).append(" Do Q\n");
return "";
}
/**
 * Width, height and colour components from the JPEG's start-of-frame marker.
 */
public int[]  _jpegsize(byte[] _b) throws Exception{
int _i = 2;
while (_i+9<_b.length) {
int _marker = _b[_i+1]&0xFF;
int _len = ((_b[_i+2]&0xFF)<<8)|(_b[_i+3]&0xFF);
if (_marker>=0xC0 && _marker<=0xCF && _marker!=0xC4 && _marker!=0xC8 && _marker!=0xCC) { 
return new int[]{((_b[_i+7]&0xFF)<<8)|(_b[_i+8]&0xFF),((_b[_i+5]&0xFF)<<8)|(_b[_i+6]&0xFF),_b[_i+9]&0xFF};}
_i = _i+2+_len;
}
throw new IllegalArgumentException("cPDF: not a JPEG picture");
}
/**
 * Writes the document: catalog, page tree, pages with their content streams, fonts, images, info
 * and the cross-reference table.
 */
public String  _writepdf(File.OutputStreamWrapper _out,int _compression) throws Exception{
ByteArrayOutputStream _pdf = new ByteArrayOutputStream();
java.util.List<Integer> _offsets = new java.util.ArrayList<Integer>();
int _npages = _pages.getSize();
// objects: 1 catalog, 2 pages, 3 info, then a page and its contents per page, the fonts, the images
int _first = 4;
int _firstfont = _first+_npages*2;
int _firstimage = _firstfont+_fonts.getSize();
StringBuilder _res = new StringBuilder("<< /Font <<");
for (int _i = 0; _i < _fonts.getSize(); _i++) {
_res.append(" /").append(_fonts.Values().Get(_i)).append(" ").append(_first+_npages*2+_i).append(" 0 R");}
_res.append(" >> /XObject <<");
for (int _i = 0; _i < _images.getSize(); _i++) {
_res.append(" /").append(_images.Keys().Get(_i)).append(" ").append(_firstimage+_i).append(" 0 R");}
_res.append(" >> >>");
_write(_pdf,"%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
_object(_pdf,_offsets,"<< /Type /Catalog /Pages 2 0 R >>",null);
StringBuilder _kids = new StringBuilder();
for (int _i = 0; _i < _npages; _i++) {
_kids.append(_first+_i*2).append(" 0 R ");}
_object(_pdf,_offsets,"<< /Type /Pages /Kids [ "+_kids+"] /Count "+_npages+" >>",null);
StringBuilder _info = new StringBuilder("<< /Producer (cPDF)");
for (int _i = 0; _i < _properties.getSize(); _i++) {
_info.append(" /").append(_properties.Keys().Get(_i)).append(" (").append(_escape(BA.ObjectToString(_properties.Values().Get(_i)))).append(")");}
_object(_pdf,_offsets,_info+" >>",null);
for (int _i = 0; _i < _npages; _i++) {
Object[] _page = (Object[]) _pages.Get(_i);
_object(_pdf,_offsets,"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 "+_num((Double) _page[0])+" "+_num((Double) _page[1])+"] /Resources "+_res+" /Contents "+(_first+_i*2+1)+" 0 R >>",null);
byte[] _data = _page[2].toString().getBytes(Charset.forName("ISO-8859-1"));
String _filter = "";
if (_compression!=0) { 
ByteArrayOutputStream _z = new ByteArrayOutputStream();
java.util.zip.DeflaterOutputStream _d = new java.util.zip.DeflaterOutputStream(_z);
_d.write(_data);
_d.close();
_data = _z.toByteArray();
_filter = " /Filter /FlateDecode";
 };
_object(_pdf,_offsets,"<< /Length "+_data.length+_filter+" >>",_data);
}
for (int _i = 0; _i < _fonts.getSize(); _i++) {
_object(_pdf,_offsets,"<< /Type /Font /Subtype /Type1 /BaseFont /"+_fonts.Keys().Get(_i)+" /Encoding /WinAnsiEncoding >>",null);}
for (int _i = 0; _i < _images.getSize(); _i++) {
Object[] _image = (Object[]) _images.Values().Get(_i);
int[] _size = (int[]) _image[1];
byte[] _jpeg = (byte[]) _image[0];
_object(_pdf,_offsets,"<< /Type /XObject /Subtype /Image /Width "+_size[0]+" /Height "+_size[1]+" /ColorSpace /"+(_size[2]==1 ? "DeviceGray" : (_size[2]==4 ? "DeviceCMYK" : "DeviceRGB"))+" /BitsPerComponent 8 /Filter /DCTDecode /Length "+_jpeg.length+" >>",_jpeg);
}
int _xref = _pdf.size();
StringBuilder _table = new StringBuilder("xref\n0 "+(_offsets.size()+1)+"\n0000000000 65535 f \n");
for (int _o : _offsets) {
_table.append(String.format("%010d 00000 n \n",_o));}
_table.append("trailer\n<< /Size "+(_offsets.size()+1)+" /Root 1 0 R /Info 3 0 R >>\nstartxref\n"+_xref+"\n%%EOF\n");
_write(_pdf,_table.toString());
byte[] _all = _pdf.toByteArray();
_out.WriteBytes(_all,(int) (0),_all.length);
return "";
}
public void  _object(ByteArrayOutputStream _pdf,java.util.List<Integer> _offsets,String _dict,byte[] _stream) throws Exception{
_offsets.add(_pdf.size());
_write(_pdf,(_offsets.size())+" 0 obj\n"+_dict+"\n");
if (_stream!=null) { 
_write(_pdf,"stream\n");
_pdf.write(_stream);
_write(_pdf,"\nendstream\n");
 };
_write(_pdf,"endobj\n");
}
public void  _write(ByteArrayOutputStream _pdf,String _s) throws Exception{
_pdf.write(_s.getBytes(Charset.forName("ISO-8859-1")));
}
/**
 * A PDF string body in WinAnsi: \ ( ) escaped, other characters past ASCII as octal codes.
 */
public String  _escape(String _text) throws Exception{
StringBuilder _sb = new StringBuilder();
for (byte _b : _text.getBytes(Charset.forName("windows-1252"))) {
int _c = _b&0xFF;
if (_c=='\\' || _c=='(' || _c==')') { 
_sb.append('\\').append((char) _c);}
else if (_c<32 || _c>126) { 
_sb.append(String.format("\\%03o",_c));}
else {
_sb.append((char) _c);}
}
return _sb.toString();
}
public String  _rgb(int _vcolor) throws Exception{
return _num(((_vcolor>>16)&0xFF)/255.0)+" "+_num(((_vcolor>>8)&0xFF)/255.0)+" "+_num((_vcolor&0xFF)/255.0);
}
public String  _num(double _v) throws Exception{
String _s = String.format(java.util.Locale.US,"%.3f",_v);
_s = _s.replaceAll("0+$","");
if (_s.endsWith(".")) { 
_s = _s.substring(0,_s.length()-1);}
return _s;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
