// Stand-in for the B4X HttpUtils2 class HttpJob: one HTTP request run off the main thread, then JobDone(job) raised on its target.
package adm.keymon.com.mx;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "adm.keymon.com.mx.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", adm.keymon.com.mx.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    // Requests run on these daemon threads; the result is handed to the main thread as JobDone.
    private static final java.util.concurrent.ExecutorService WORKERS = java.util.concurrent.Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httpjob");
        t.setDaemon(true);
        return t;
    });
    private static final int TIMEOUT_MS = 30000;

    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _target = null;
    public Object _tag = null;
    // The response body, kept until Release.
    private volatile byte[] response;

    public String _class_globals() throws Exception {
        _jobname = "";
        _success = false;
        _errormessage = "";
        _target = null;
        _tag = null;
        return "";
    }

    // Name is the JobName; Target receives JobDone (a page instance, or a service/module Class).
    public String _initialize(BA _ba, String _name, Object _vtarget) throws Exception {
        innerInitialize(_ba);
        _jobname = _name;
        _target = _vtarget;
        return "";
    }

    // HTTP GET.
    public String _download(String _link) throws Exception {
        submit("GET", _link, null);
        return "";
    }

    // HTTP POST of raw bytes (application/octet-stream).
    public String _postbytes(String _link, byte[] _data) throws Exception {
        submit("POST", _link, _data);
        return "";
    }

    // The response body as UTF-8 text.
    public String _getstring() throws Exception {
        return new String(body(), java.nio.charset.StandardCharsets.UTF_8);
    }

    // The response body as a stream; throws java.io.IOException when the job failed or was released.
    public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _getinputstream() throws Exception {
        return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
                new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), new java.io.ByteArrayInputStream(body()));
    }

    // Drops the response.
    public String _release() throws Exception {
        response = null;
        return "";
    }

    private byte[] body() throws java.io.IOException {
        byte[] b = response;
        if (b == null)
            throw new java.io.IOException("No response available for job " + _jobname + (_success ? " (released)" : ": " + _errormessage));
        return b;
    }

    private void submit(final String method, final String link, final byte[] data) {
        _success = false;
        _errormessage = "";
        response = null;
        WORKERS.execute(() -> {
            run(method, link, data);
            complete();
        });
    }

    private void run(String method, String link, byte[] data) {
        java.net.HttpURLConnection con = null;
        try {
            con = (java.net.HttpURLConnection) new java.net.URL(link).openConnection();
            con.setConnectTimeout(TIMEOUT_MS);
            con.setReadTimeout(TIMEOUT_MS);
            con.setRequestMethod(method);
            if (data != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/octet-stream");
                con.setFixedLengthStreamingMode(data.length);
                try (java.io.OutputStream out = con.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = con.getResponseCode();
            if (code >= 200 && code < 300) {
                try (java.io.InputStream in = con.getInputStream()) {
                    response = in.readAllBytes();
                }
                _success = true;
            } else {
                String text = "";
                java.io.InputStream err = con.getErrorStream();
                if (err != null) {
                    try (java.io.InputStream in = err) {
                        text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                    }
                }
                _errormessage = text.isEmpty() ? "HTTP " + code + " " + con.getResponseMessage() : text;
            }
        } catch (Exception e) {
            _errormessage = e.toString();
        } finally {
            if (con != null)
                con.disconnect();
        }
    }

    // JobDone goes to the target's BA with this job as the sender, so Wait For (JobDone, job) matches it.
    private void complete() {
        BA target = BA.of(_target);
        if (target == null) {
            BA.LogError("httpjob " + _jobname + ": no BA for target " + _target + ", JobDone dropped");
            return;
        }
        target.raiseEventFromDifferentThread(this, null, 0, "jobdone", false, new Object[]{this});
    }

    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
