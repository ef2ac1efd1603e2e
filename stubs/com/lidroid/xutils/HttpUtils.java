// Stand-in for xUtils 2 HttpUtils.
// Real HTTP through HttpURLConnection (so the JVM proxy settings apply) on a worker thread;
// the callback runs on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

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

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });

    private final int timeoutMs;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Returns nothing in this stub, whereas xUtils 2's send returns an HttpHandler that the caller
     * can keep to cancel the request.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            main.post(callback::onStart);
        }
        EXECUTOR.execute(() -> {
            try {
                final String body = request(method, url, params);
                if (callback != null) {
                    main.post(() -> callback.onSuccess(new ResponseInfo<T>((T) body)));
                }
            } catch (final IOException e) {
                if (callback != null) {
                    main.post(() -> callback.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
                }
            }
        });
    }

    private String request(HttpMethod method, String url, RequestParams params) throws IOException {
        String query = params == null ? "" : encode(params.queryParams);
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        conn.setRequestMethod(method.name());
        if (method == HttpMethod.POST && params != null) {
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

    private static void writeMultipart(HttpURLConnection conn, RequestParams params) throws IOException {
        String boundary = "----boundary" + System.nanoTime();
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
