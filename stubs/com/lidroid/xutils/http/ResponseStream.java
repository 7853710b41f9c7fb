// Stands in for xUtils 2 (com.lidroid.xutils); written for this project from its callers.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The answer of HttpUtils.sendSync, read whole. */
public class ResponseStream {
    private final int statusCode;
    private final byte[] body;

    public ResponseStream(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String readString() throws IOException {
        return new String(body, StandardCharsets.UTF_8);
    }
}
