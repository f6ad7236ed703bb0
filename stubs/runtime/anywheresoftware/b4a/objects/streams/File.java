// Stand-in for the B4A core File object (files, assets and stream wrappers); all members are static.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;
import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Only some of the B4A File members are here; DirRootExternal, ReadList, WriteList, ReadMap and
 * WriteMap, among others, are absent.
 */
public class File {
    /** The marker that stands for the APK's assets folder (read through the AssetManager). */
    public static final String ASSETS_DIR = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS_DIR;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    private static boolean isAssets(String dir) {
        return ASSETS_DIR.equals(dir);
    }

    private static AssetManager assets() {
        return BA.applicationContext.getAssets();
    }

    /** Opens an asset; B4A keeps asset names in lower case, so that form is tried second. */
    private static InputStream openAsset(String fileName) throws IOException {
        String name = fileName.startsWith("/") ? fileName.substring(1) : fileName;
        try {
            return assets().open(name);
        } catch (FileNotFoundException e) {
            String lower = name.toLowerCase(BA.cul);
            if (lower.equals(name)) throw e;
            return assets().open(lower);
        }
    }

    public static boolean Exists(String dir, String fileName) {
        if (isAssets(dir)) {
            try (InputStream in = openAsset(fileName)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean IsDirectory(String dir, String fileName) {
        if (isAssets(dir)) {
            try {
                String[] l = assets().list(fileName);
                return l != null && l.length > 0;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static void MakeDir(String parent, String dir) throws IOException {
        java.io.File f = new java.io.File(parent, dir);
        if (!f.isDirectory() && !f.mkdirs()) throw new IOException("Cannot create folder: " + f);
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static long Size(String dir, String fileName) throws IOException {
        if (isAssets(dir)) {
            try (InputStream in = openAsset(fileName)) {
                long n = 0;
                byte[] buf = new byte[8192];
                for (int r; (r = in.read(buf)) > 0; ) n += r;
                return n;
            }
        }
        return new java.io.File(dir, fileName).length();
    }

    /** The names in the folder (for the assets marker, the root of the assets). */
    public static List ListFiles(String dir) throws IOException {
        List l = new List();
        l.Initialize();
        String[] names;
        if (isAssets(dir)) {
            names = assets().list("");
        } else {
            names = new java.io.File(dir).list();
            if (names == null) throw new IOException("Not a folder: " + dir);
        }
        l.getObject().addAll(Arrays.asList(names));
        return l;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(isAssets(dir) ? openAsset(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        if (isAssets(dir)) throw new IOException("The assets folder is read-only");
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        InputStream in = OpenInput(dirSource, fileSource).getObject();
        try (OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
            copyAll(in, out);
        } finally {
            in.close();
        }
    }

    /** Copies everything from the input stream; the input stream is closed, the output stream stays open. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try {
            copyAll(in, out);
            out.flush();
        } finally {
            in.close();
        }
    }

    private static void copyAll(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
    }

    public static byte[] ReadBytes(String dir, String fileName) throws IOException {
        try (InputStream in = OpenInput(dir, fileName).getObject()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyAll(in, out);
            return out.toByteArray();
        }
    }

    private static void writeBytes(String dir, String fileName, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            out.write(data);
        }
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        return new String(ReadBytes(dir, fileName), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        writeBytes(dir, fileName, text.getBytes(StandardCharsets.UTF_8));
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void InitializeToBytesArray(int startSize) {
            setObject(new ByteArrayOutputStream(Math.max(startSize, 1)));
        }

        public byte[] ToBytesArray() {
            if (!(getObject() instanceof ByteArrayOutputStream))
                throw new IllegalStateException("ToBytesArray needs a stream made by InitializeToBytesArray");
            return ((ByteArrayOutputStream) getObject()).toByteArray();
        }

        public void WriteBytes(byte[] buffer, int start, int length) throws IOException {
            getObject().write(buffer, start, length);
        }

        public void Flush() throws IOException {
            getObject().flush();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    /**
     * Always UTF-8 here; the B4A writer also has Initialize2, which takes an encoding, and
     * WriteList.
     */
    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream out) {
            setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
        }

        public void Write(String text) throws IOException {
            getObject().write(text);
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text);
            getObject().write('\n');
        }

        public void Flush() throws IOException {
            getObject().flush();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    /**
     * Always UTF-8 here; the B4A reader also has Initialize2 with an encoding, ReadList, Ready and
     * Skip.
     */
    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream in) {
            setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }

        /** The next line, or null at the end of the stream. */
        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        public String ReadAll() throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int r; (r = getObject().read(buf)) > 0; ) sb.append(buf, 0, r);
            return sb.toString();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
