// Stands in for xUtils 2 (com.lidroid.xutils); written for this project from its callers.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The answer of HttpUtils.sendSync, read whole. */
public class ResponseStream {
    private final byte[] body;

    /**
     * Held in memory, where xUtils streams the answer live.
     */
    public ResponseStream(byte[] body) {
        this.body = body;
    }

    public String readString() throws IOException {
        return new String(body, StandardCharsets.UTF_8);
    }
}
