// Stand-in for xUtils 2 HttpUtils (obfuscated com.b.http.a_2): a(method, url, params, callback) = send.
// Real HTTP through HttpURLConnection (so the JVM proxy settings apply) on a worker thread;
// the callback runs on the main looper.
package com.b.http;

import android.os.Handler;
import android.os.Looper;

import com.b.a.c.f;
import com.b.a.c.h;
import com.b.a.c.b.d;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "a_2-http");
        t.setDaemon(true);
        return t;
    });

    private final int timeoutMs;

    public a_2() {
        this(15000);
    }

    public a_2(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @SuppressWarnings("unchecked")
    public <T> void a(final d method, final String url, final f params, final com.b.a.c.a.d<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            main.post(callback::b);
        }
        EXECUTOR.execute(() -> {
            try {
                final String body = request(method, url, params);
                if (callback != null) {
                    main.post(() -> callback.a(new h<T>((T) body)));
                }
            } catch (final IOException e) {
                if (callback != null) {
                    main.post(() -> callback.a(new com.b.a.b.b(e.getMessage(), e), e.getMessage()));
                }
            }
        });
    }

    private String request(d method, String url, f params) throws IOException {
        String query = params == null ? "" : encode(params.queryParams);
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        conn.setRequestMethod(method.name());
        if (method == d.POST && params != null) {
            conn.setDoOutput(true);
            if (params.fileParams.isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(encode(params.bodyParams).getBytes("UTF-8"));
                }
            } else {
                writeMultipart(conn, params);
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
        String body = "";
        if (in != null) {
            try (InputStream is = in) {
                body = new String(is.readAllBytes(), "UTF-8");
            }
        }
        conn.disconnect();
        if (code < 200 || code >= 300) {
            throw new IOException(code + " " + conn.getResponseMessage());
        }
        return body;
    }

    private static void writeMultipart(HttpURLConnection conn, f params) throws IOException {
        String boundary = "----a2" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (String[] p : params.bodyParams) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
                        + "\"\r\n\r\n" + (p[1] == null ? "" : p[1]) + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(Files.readAllBytes(e.getValue().toPath()));
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static String encode(List<String[]> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                    .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }
}
