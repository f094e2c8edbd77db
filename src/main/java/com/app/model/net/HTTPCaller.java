/*
 * Runs form-encoded POSTs against baseUrl plus a path and parses each JSON reply with Gson into
 * the asked type. The post and upload methods queue the request on a pool of three worker threads
 * and post the result to the callback on the main looper. postNow and uploadFile run the same
 * request on the calling thread and return the result. Every request, good or failed, is recorded
 * in HttpLogStatistics with its duration. commonFields is the shared state: it is read and written
 * only under the instance lock. Every URL is baseUrl joined to the path, so setBaseUrl should run
 * before the first request.
 */
package com.app.model.net;

import android.os.Handler;
import android.os.Looper;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.util.MLog;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP + JSON client: form-encoded POSTs to the server's /api paths, with the common
 * fields (the session's sid) added to each; the JSON reply is parsed into the asked type and
 * handed to the callback on the main thread.
 */
public class HTTPCaller {
    /**
     * Created on first use by the synchronized Instance(), so concurrent first calls still get one
     * object.
     */
    private static HTTPCaller instance;

    /**
     * Empty until setBaseUrl, in which case the path passed to a request is the whole URL.
     */
    private String baseUrl = "";
    /**
     * Sent first in every form body, in insertion order, which LinkedHashMap keeps. Worker threads
     * read it while callers update it, hence the lock.
     */
    private final Map<String, String> commonFields = new LinkedHashMap<>();
    /**
     * At most three queued requests run at once; later ones wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Gson gson = new Gson();

    public static synchronized HTTPCaller Instance() {
        if (instance == null) {
            instance = new HTTPCaller();
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // Also stores the URL in the shared runtime data, so code outside this class sees the
        // current server.
        com.app.model.RuntimeData.getInstance().urlManager.currentUrl = baseUrl;
    }

    /**
     * A null value removes the key, so updateCommonField("sid", null) stops sid from being sent at
     * all.
     */
    public synchronized void updateCommonField(String key, String value) {
        if (value == null) {
            commonFields.remove(key);
        } else {
            commonFields.put(key, value);
        }
    }

    public <T> void post(Class<T> cls, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        post((Type) cls, url, params, callback);
    }

    /**
     * params must not be null. Example: common fields {sid=abc} and params [page=2] give the body
     * "sid=abc&page=2".
     */
    public <T> void post(Type type, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        StringBuilder body = new StringBuilder();
        // Reading under the lock keeps updateCommonField from changing the map during the loop.
        synchronized (this) {
            for (Map.Entry<String, String> e : commonFields.entrySet()) {
                addField(body, e.getKey(), e.getValue());
            }
        }
        for (NameValuePair p : params) {
            addField(body, p.name, p.value);
        }
        send(type, url, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8), callback);
    }

    /**
     * Sends a file's bytes as the request body; the session goes in the query.
     */
    public <T> void upload(Class<T> cls, String url, String name, byte[] data, RequestDataCallback<T> callback) {
        StringBuilder query = new StringBuilder();
        addField(query, "name", name);
        synchronized (this) {
            // If no sid is stored, addField skips it and the query is just the name.
            addField(query, "sid", commonFields.get("sid"));
        }
        send(cls, url + "?" + query, "application/octet-stream", data, callback);
    }

    /**
     * A null value drops the whole pair rather than sending it empty, and '&' goes only between
     * pairs. Example: key "a b" with value "x&y" becomes "a+b=x%26y".
     */
    private static void addField(StringBuilder sb, String key, String value) {
        if (value == null) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    private <T> void send(Type type, String url, String contentType, byte[] body, RequestDataCallback<T> callback) {
        executor.execute(() -> {
            T result = request(type, url, contentType, body);
            if (callback != null) {
                // result may be null when the reply could not be turned into the type. A null
                // callback still runs the request.
                new Handler(Looper.getMainLooper()).post(() -> callback.dataCallback(result));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T request(Type type, String url, String contentType, byte[] body) {
        long start = System.currentTimeMillis();
        HttpURLConnection c = null;
        try {
            // Plain string concatenation, with no separator added between baseUrl and url.
            c = (HttpURLConnection) new URL(baseUrl + url).openConnection();
            // Connect may take 10 s and reading 20 s; running out of time throws into the catch
            // below.
            c.setConnectTimeout(10000);
            c.setReadTimeout(20000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", contentType);
            // The body is written and its stream closed before getInputStream reads the reply.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // HttpURLConnection throws here for an HTTP error status, so those replies also take
            // the failure path.
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            HttpLogStatistics.instance().add(url, true, System.currentTimeMillis() - start);
            // A body that does not fit the type throws into the catch.
            return gson.fromJson(buf.toString(StandardCharsets.UTF_8.name()), type);
        } catch (Exception e) {
            if (c != null) {
                // Reads the error body to its end and discards it before disconnecting.
                try (InputStream err = c.getErrorStream()) {
                    if (err != null) {
                        byte[] b = new byte[8192];
                        while (err.read(b) > 0) {
                        }
                    }
                } catch (IOException ignored) {
                }
                c.disconnect();
            }
            HttpLogStatistics.instance().add(url, false, System.currentTimeMillis() - start);
            MLog.e("HTTPCaller", url + " failed: " + e);
            try {
                // Parsing "{}" yields a fresh object with its field defaults, so for a
                // BaseProtocol error stays -1 and isErrorNone is false. A type that "{}" cannot
                // fill returns null.
                Object failed = gson.fromJson("{}", type);
                if (failed instanceof BaseProtocol) {
                    ((BaseProtocol) failed).setError_reason("网络连接失败");
                }
                return (T) failed;
            } catch (Exception notAnObject) {
                return null;
            }
        }
    }

    /**
     * Uploads the file at the path and answers the stored file's url, or ""; it waits for the
     * server, so it runs off the main thread. type is what the file is for ("user": a picture
     * of the user).
     */
    public String uploadFile(String path, String type) {
        StringBuilder query = new StringBuilder();
        addField(query, "name", new File(path).getName());
        addField(query, "type", type);
        synchronized (this) {
            addField(query, "sid", commonFields.get("sid"));
        }
        try {
            // Reads the whole file into memory and sends it as the body, with name, type and sid
            // in the query.
            GeneralResultP result = request(GeneralResultP.class, "/api/uploads/file?" + query, "application/octet-stream", Files.readAllBytes(new File(path).toPath()));
            // The url is returned only for error 0; any other reply, or none, gives "".
            return result != null && result.isErrorNone() ? result.url : "";
        } catch (IOException e) {
            MLog.e("HTTPCaller", path + " cannot be read: " + e);
            return "";
        }
    }

    /**
     * Posts and waits for the reply, for callers that already run off the main thread.
     */
    public <T> T postNow(Class<T> cls, String url, List<NameValuePair> params) {
        // Builds the same body as post, but runs on the calling thread and blocks up to the
        // timeouts.
        StringBuilder body = new StringBuilder();
        synchronized (this) {
            for (Map.Entry<String, String> e : commonFields.entrySet()) {
                addField(body, e.getKey(), e.getValue());
            }
        }
        for (NameValuePair p : params) {
            addField(body, p.name, p.value);
        }
        return request(cls, url, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
