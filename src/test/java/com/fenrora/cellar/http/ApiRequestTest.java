/*
 * Checks how ApiEndpoints builds URLs and how ApiRequest unwraps its JSON envelope, using a local
 * HttpServer that answers with fixed bodies. startServer registers the two paths before start()
 * and then points ApiEndpoints at the server's real port, so every request in a test reaches
 * 127.0.0.1. request() starts a call and then pumps the Robolectric main looper until a callback
 * has filled item or failure, which the assertions read. stopServer frees the port after each
 * test.
 */
package com.fenrora.cellar.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * The success test expects name and count to be filled from the data object's keys of the same
     * names.
     */
    static class Item {
        String name;
        int count;
    }

    private HttpServer server;
    /**
     * JUnit makes a new instance for each test, so item and failure start null and only the
     * callbacks set them.
     */
    private Item item;
    private String failure;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back through getAddress
        // when the host is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/api/v1/item", "{\"code\":1,\"message\":\"ok\",\"data\":{\"name\":\"红酒\",\"count\":3}}");
        serve("/api/v1/sold_out", "{\"code\":40,\"message\":\"库存不足\",\"data\":null}");
        server.start();
        ApiEndpoints.setHost("http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void serve(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count rather than the string length, because the bodies
            // hold multi-byte characters.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void request(String path) throws InterruptedException {
        new ApiRequest().execute(true, ApiEndpoints.buildUrl(path), new ApiCallback<Item>() {
            @Override
            public void onSuccess(Item data) {
                item = data;
            }

            @Override
            public boolean onFailure(int code, String message) {
                failure = code + ":" + message;
                return true;
            }
        });
        // Polls every 20 ms for at most 10 s, and idles the main looper on each pass so that
        // callbacks posted there run. A timeout ends the loop without failing, so the assertions
        // then see nulls.
        for (long end = System.currentTimeMillis() + 10000; item == null && failure == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void urlsKeepOneSchemeAndAnAbsoluteLinkStaysAsItIs() {
        // Replaces the local host; this test sends no request. The API and https helpers are
        // expected to give https even for an http host, while resolveUrl keeps an absolute link
        // and puts the host as given before a path.
        ApiEndpoints.setHost("http://shop.example");
        assertEquals("https://shop.example/api/v1/home", ApiEndpoints.buildApiUrl("home"));
        assertEquals("https://shop.example/home", ApiEndpoints.buildHttpsUrl("home"));
        assertEquals("https://cdn.example/a.png", ApiEndpoints.resolveUrl("https://cdn.example/a.png"));
        assertEquals("http://shop.example/a.png", ApiEndpoints.resolveUrl("/a.png"));
    }

    @Test
    public void successEnvelopeReachesOnSuccessAsTheTypedBean() throws Exception {
        request("item");
        assertNull(failure);
        assertEquals("红酒", item.name);
        assertEquals(3, item.count);
    }

    @Test
    public void errorEnvelopeReachesOnFailureWithItsCodeAndMessage() throws Exception {
        request("sold_out");
        assertNull(item);
        assertEquals("40:库存不足", failure);
    }
}
