/*
 * Starts a loopback HTTP server on a port the OS picks, which answers every request with its
 * method, path and body, then uses Clojure's load-string to declare the clj-http.core and
 * clj-http.conn-mgr namespaces and build proxies inside them. The tests send those proxies through
 * the shared Apache client or an async client and check the echoed text. The fields server, base
 * and client are filled by start and read by send and the tests, so start must run before any test
 * and stop after all of them.
 */
package clj_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import clj_http.conn_mgr.ReuseableAsyncConnectionManager;
import clj_http.conn_mgr.proxy$org.apache.http.impl.nio.conn.PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b;
import clj_http.core.proxy$org.apache.http.client.methods.HttpEntityEnclosingRequestBase$ff19274a;
import clj_http.core.proxy$org.apache.http.client.methods.HttpRequestBase$ff19274a;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.apache.http.nio.conn.NHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Makes the proxies with Clojure's proxy in clj-http's namespaces, as clj-http does, and sends
// their requests to a loopback server that answers with the method, path and body it received.
public class ProxiesTest {
    /**
     * Runs a string of Clojure source; eval puts an in-ns form first so that defs and imports
     * resolve in the named namespace.
     */
    private static final IFn LOAD_STRING = Clojure.var("clojure.core", "load-string");
    private static HttpServer server;
    private static String base;
    private static CloseableHttpClient client;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 asks the OS for a free port; base then reads the real port back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The (?s) flag lets the pattern cross newlines, so the whole request body is read in
            // one match.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").findWithinHorizon("(?s).*", 0);
            // The answer is "METHOD path body", so a request with no body comes back with a
            // trailing space after the path, as in "PROPFIND /files ".
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body).getBytes(StandardCharsets.UTF_8);
            // The content length is the exact byte count of the answer, so the client can read the
            // entity to its end.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        client = HttpClients.createDefault();
        // The imports let the later proxy forms use short class names. The proxy classes asserted
        // in the tests are generated in these namespaces.
        LOAD_STRING.invoke("(ns clj-http.core (:import [java.net URI] [org.apache.http.entity StringEntity]"
                + " [org.apache.http.client.methods HttpRequestBase HttpEntityEnclosingRequestBase]))"
                + "(ns clj-http.conn-mgr (:import [clj_http.conn_mgr ReuseableAsyncConnectionManager]"
                + " [org.apache.http.impl.nio.conn PoolingNHttpClientConnectionManager]"
                + " [org.apache.http.impl.nio.reactor DefaultConnectingIOReactor]))");
    }

    @AfterClass
    public static void stop() throws IOException {
        client.close();
        server.stop(0);
    }

    /**
     * Each call runs in the namespace it names, so a def made in one call is still visible to
     * later calls.
     */
    private static Object eval(String ns, String code) {
        return LOAD_STRING.invoke("(in-ns '" + ns + ") " + code);
    }

    /**
     * Sets the absolute URI just before sending. A proxy that overrides getURI ignores this value.
     */
    private static String send(Object request, String path) throws IOException {
        ((HttpRequestBase) request).setURI(URI.create(base + path));
        try (CloseableHttpResponse response = client.execute((HttpUriRequest) request)) {
            return EntityUtils.toString(response.getEntity());
        }
    }

    @Test
    public void requestWithoutBodyGoesOutWithAnyMethod() throws IOException {
        Object request = eval("clj-http.core", "(proxy [HttpRequestBase] [] (getMethod [] \"PROPFIND\"))");
        assertSame(HttpRequestBase$ff19274a.class, request.getClass());
        assertEquals("PROPFIND /files ", send(request, "/files"));

        // A proxy with no getMethod entry throws UnsupportedOperationException whose message is
        // the missing method's name.
        Object withoutMethod = eval("clj-http.core", "(proxy [HttpRequestBase] [])");
        UnsupportedOperationException thrown = assertThrows(UnsupportedOperationException.class, () -> send(withoutMethod, "/files"));
        assertEquals("getMethod", thrown.getMessage());
    }

    @Test
    public void requestWithBodyGoesOutWithAnyMethod() throws IOException {
        HttpEntityEnclosingRequestBase$ff19274a request = (HttpEntityEnclosingRequestBase$ff19274a) eval("clj-http.core",
                "(doto (proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] \"REPORT\")) (.setEntity (StringEntity. \"<report/>\")))");
        assertEquals("REPORT /calendar <report/>", send(request, "/calendar"));

        // expectContinue is decided from the Expect header, so it only turns true once
        // "100-continue" is set.
        assertFalse(request.expectContinue());
        request.setHeader("Expect", "100-continue");
        assertTrue(request.expectContinue());
    }

    @Test
    public void pooledConnectionManagerServesAsyncClientUntilShutdown() throws Exception {
        // The atom counts shutdown calls. proxy-super still runs the real shutdown, so the pool
        // and its I/O reactor are stopped.
        Object manager = eval("clj-http.conn-mgr", "(def shutdowns (atom 0))"
                + "(proxy [PoolingNHttpClientConnectionManager ReuseableAsyncConnectionManager] [(DefaultConnectingIOReactor.)]"
                + "  (shutdown [] (swap! shutdowns inc) (proxy-super shutdown)))");
        assertSame(PoolingNHttpClientConnectionManager$ReuseableAsyncConnectionManager$fff3515b.class, manager.getClass());
        assertTrue(manager instanceof ReuseableAsyncConnectionManager);

        CloseableHttpAsyncClient asyncClient = HttpAsyncClients.custom().setConnectionManager((NHttpClientConnectionManager) manager).build();
        asyncClient.start();
        for (String path : new String[] {"/first", "/second"}) {
            // Passing a null callback and calling get blocks until each response arrives. The two
            // paths are sent in turn through the same pool.
            assertEquals("GET " + path + " ", EntityUtils.toString(asyncClient.execute(new HttpGet(base + path), null).get().getEntity()));
        }
        asyncClient.close();
        // Closing the client shut the manager down exactly once. The count comes back as a Long,
        // because Clojure integers are longs.
        assertEquals(1L, eval("clj-http.conn-mgr", "@shutdowns"));
    }

    @Test
    public void fnMapIsReplacedAtRunTimeAndNilFallsBackToSuperclass() throws IOException {
        // The def keeps the proxy in a var so that later update-proxy calls change this same
        // object.
        Object request = eval("clj-http.core", "(def request (proxy [HttpRequestBase] [] (getMethod [] \"PROPFIND\")"
                + " (getURI [] (URI. \"" + base + "/from-fn\")))) request");
        assertEquals("PROPFIND /from-fn ", send(request, "/set"));

        // update-proxy swaps the fn for getMethod on the live object, so the next send uses MKCOL.
        eval("clj-http.core", "(update-proxy request {\"getMethod\" (fn [this] \"MKCOL\")})");
        assertEquals("MKCOL /from-fn ", send(request, "/set"));
        // A nil entry makes getURI fall back to HttpRequestBase, which returns the URI set by
        // send. That is why the path changes to /set.
        eval("clj-http.core", "(update-proxy request {\"getURI\" nil})");
        assertEquals("MKCOL /set ", send(request, "/set"));

        // The key stays in the mappings with a nil value; it is not removed.
        IPersistentMap mappings = (IPersistentMap) Clojure.var("clojure.core", "proxy-mappings").invoke(request);
        assertTrue(mappings.containsKey("getURI"));
        assertNull(mappings.valAt("getURI"));
    }
}
