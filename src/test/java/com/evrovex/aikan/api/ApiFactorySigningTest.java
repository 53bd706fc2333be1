package com.evrovex.aikan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.utils.EncryptUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ApiFactorySigningTest {

    private HttpServer server;
    private final AtomicReference<URI> seen = new AtomicReference<>();
    private String proxyHost;
    private String proxyPort;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The app reaches this server only as its HTTP
        // proxy.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Keeps only the latest request URI; the test makes a single request.
            seen.set(exchange.getRequestURI());
            byte[] body = "{}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The previous settings are kept so they can be put back afterwards.
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        // As the proxy, the server receives the app's unchanged URL with the whole signed query.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Called after the proxy switch, so no request reuses a connection opened to the old
        // proxy.
        dropPooledConnections();
    }

    /** A connection kept from an earlier test would still lead to that test's proxy. */
    private static void dropPooledConnections() throws Exception {
        // The static client is read by reflection. It is null when no request has built it yet,
        // and then there is nothing to drop.
        java.lang.reflect.Field field = ApiFactory.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(null);
        if (client != null) {
            client.connectionPool().evictAll();
        }
    }

    @After
    public void stopServer() throws Exception {
        // Dropped again so later tests don't reuse a connection to this server once it has
        // stopped.
        dropPooledConnections();
        // the backend stand-in of the other tests keeps its proxy setting
        if (proxyHost == null) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        } else {
            System.setProperty("http.proxyHost", proxyHost);
            System.setProperty("http.proxyPort", proxyPort);
        }
        server.stop(0);
    }

    @Test
    public void everyRequestCarriesTheTimeSignatureAndTheClientParams() throws Exception {
        PreferenceUtils.put("userid", "u42");

        // Blocks until the {} response arrives, so seen is set before it is read.
        ApiFactory.getCountApi().reportCount("1", "100", "card", "2", "3").toBlocking().first();

        Map<String, String> query = parseQuery(seen.get());
        String nt = query.get("nt");
        assertNotNull(nt);
        // s is the encoding of a fixed prefix followed by the nt sent in the same request, so both
        // must come from one request.
        assertEquals(EncryptUtils.encode("lteekcuh" + nt), query.get("s"));
        assertEquals("ysdq", query.get("appcode"));
        assertEquals("android", query.get("o"));
        assertEquals(MyApp.getInstance().getPackageName(), query.get("p"));
        assertEquals("u42", query.get("u"));
    }

    private static Map<String, String> parseQuery(URI uri) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Splits the raw query and decodes each part separately, so an encoded & or = inside a
        // value does not split it. Parts with no name before = are skipped.
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
