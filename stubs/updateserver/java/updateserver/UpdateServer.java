// Stands in for the app's update site (https://updates.example): serves the version file and the APK over HTTPS.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * HTTPS server for the paths appupdater reads: {@code /movil/app/app.ver} (tab-separated: version,
 * new-version message, up-to-date message, APK link) and the APK it links to, which is the app's
 * package as the build made it. The certificate is self-signed, made with keytool on the first start
 * next to the trust store the JVMs of the app are given ({@code -Djavax.net.ssl.trustStore}), and its
 * certificate is put in that trust store; later starts reuse it.
 */
public class UpdateServer {
    public static final int DEFAULT_PORT = 443;
    static final String VERSION_PATH = "/movil/app/app.ver", APK_PATH = "/movil/app/adm.apk";
    private static final String PASS = "changeit";

    private final HttpsServer https;
    private final String version;
    private final File apk;

    private UpdateServer(InetSocketAddress address, String version) throws Exception {
        this.version = version;
        apk = appPackage();
        https = HttpsServer.create(address, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.start();
    }

    /** Listens on the address that {@code host} names (e.g. updates.example) and announces {@code version}. */
    public static UpdateServer start(String host, int port, String version) throws Exception {
        return new UpdateServer(new InetSocketAddress(InetAddress.getByName(host), port), version);
    }

    public void stop() {
        https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        String version = args.length > 0 ? args[0] : "1.1";
        UpdateServer server = start("updates.example", DEFAULT_PORT, version);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("UpdateServer listening on " + server.https.getAddress() + ", version " + version);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("[updates] " + ex.getRequestMethod() + " " + path);
        if (VERSION_PATH.equals(path)) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String text = version + "\tHay una nueva versi\u00f3n (" + version + ") de ADM. \u00bfDesea instalarla?"
                    + "\tADM est\u00e1 al d\u00eda (versi\u00f3n " + version + ")\thttps://" + host + APK_PATH;
            reply(ex, 200, text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        } else if (APK_PATH.equals(path)) {
            reply(ex, 200, Files.readAllBytes(apk.toPath()), "application/vnd.android.package-archive");
        } else {
            reply(ex, 404, ("Not found: " + path).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The app's package that the build made (android_resource_apk of the test configuration). */
    private static File appPackage() throws IOException {
        Properties p = new Properties();
        try (InputStream in = UpdateServer.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            if (in == null)
                throw new IOException("test_config.properties is not on the class path");
            p.load(in);
        }
        File f = new File(p.getProperty("android_resource_apk"));
        if (!f.isFile())
            throw new IOException("no app package at " + f);
        return f;
    }

    /** The server's key, made on the first start; its certificate goes into the JVMs' trust store. */
    private static synchronized SSLContext sslContext() throws Exception {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        if (trustStore == null)
            throw new IllegalStateException("javax.net.ssl.trustStore is not set");
        File trust = new File(trustStore).getAbsoluteFile();
        File keys = new File(trust.getParentFile(), "updates.p12");
        if (!keys.isFile() || !trust.isFile()) {
            trust.getParentFile().mkdirs();
            keys.delete();
            trust.delete();
            File cer = new File(trust.getParentFile(), "updates.cer");
            keytool("-genkeypair", "-alias", "updates", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=updates.example", "-ext", "SAN=dns:updates.example", "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS);
            keytool("-exportcert", "-alias", "updates", "-keystore", keys.getPath(), "-storepass", PASS, "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-alias", "updates", "-file", cer.getPath(), "-storetype", "PKCS12",
                    "-keystore", trust.getPath(), "-storepass", PASS);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        // the JVM's first TLS provider: under Robolectric that is Conscrypt, next to which SunJSSE's engine fails
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0)
            throw new IOException("keytool failed: " + out);
    }
}
