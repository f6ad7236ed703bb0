// Stand-in for agraham's ByteConverter library (bytes to strings).
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
    /** Decodes the bytes with the named charset ("UTF8", "UTF-8", "ISO-8859-1"...). */
    public String StringFromBytes(byte[] bytes, String encoding) throws UnsupportedEncodingException {
        return new String(bytes, encoding);
    }
}
