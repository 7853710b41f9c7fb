// Stands in for xUtils 2 (com.lidroid.xutils); written for this project from its callers.
package com.lidroid.xutils.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

/** Part of the stand-in (not an xUtils class): sends one request with java.net.HttpURLConnection. */
public final class HttpConnector {

    private HttpConnector() {
    }

    /** Sends the request and returns the connection once the status is below 300. */
    public static HttpURLConnection open(HttpMethod method, String url, RequestParams params, int timeout)
            throws IOException, HttpException {
        if (params != null && !params.queryParams.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + encode(params.queryParams, params.charset);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method.name());
        if (params != null) {
            for (String[] header : params.headers) {
                conn.addRequestProperty(header[0], header[1]);
            }
            if (method != HttpMethod.GET && !params.bodyParams.isEmpty()) {
                writeBody(conn, params);
            }
        }
        int code = conn.getResponseCode();
        if (code >= 300) {
            String message = conn.getResponseMessage();
            conn.disconnect();
            throw new HttpException(message);
        }
        return conn;
    }

    /** Sends the request and reads the whole answer. */
    public static ResponseStream execute(HttpMethod method, String url, RequestParams params, int timeout)
            throws HttpException {
        try {
            HttpURLConnection conn = open(method, url, params, timeout);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, body);
            } finally {
                conn.disconnect();
            }
            return new ResponseStream(body.toByteArray());
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
    }

    private static String encode(List<String[]> pairs, String charset) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], charset));
            if (pair[1] != null) {
                sb.append('=').append(URLEncoder.encode(pair[1], charset));
            }
        }
        return sb.toString();
    }

    // As the library's URI handling does: what a URL may not hold raw (non-ASCII, spaces) goes
    // UTF-8 percent-encoded, e.g. a keyword formatted into a path.
    private static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            sb.append(b > 32 && b < 127 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        conn.setDoOutput(true);
        String boundary = "----xutils" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (Object[] param : params.bodyParams) {
                StringBuilder head = new StringBuilder("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"").append(param[0]).append('"');
                head.append("; filename=\"").append(((File) param[1]).getName())
                        .append("\"\r\nContent-Type: application/octet-stream");
                out.write(head.append("\r\n\r\n").toString().getBytes(params.charset));
                Files.copy(((File) param[1]).toPath(), out);
                out.write("\r\n".getBytes(params.charset));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(params.charset));
        }
    }
}
