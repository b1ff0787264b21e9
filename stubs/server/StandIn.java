/*
 * Stand-in for the app's back ends, which can't be had here (the airport API hosts, the wallet
 * servers and the web shell's base URL). A JDK HttpServer on 127.0.0.1 only, on the ports the
 * app's URLs name; named *.example hosts reach it through stubs/hosts (-Djdk.net.hosts.file),
 * fixed IP addresses through the JVM proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=8080): it answers each path by path, whatever the host. The answers are computed
 * from the request and from in-memory state, plus the data files in stubs/server/data/.
 * It also answers HTTPS on port 443 for the picture hosts that the app names with https://
 * (cdn.terminal.example, images.example, files.travelhub.example), with the self-signed
 * certificate in stubs/server/standin.p12 (made with keytool for exactly those names), which
 * start() makes the JVM's HttpsURLConnection trust.
 * Each part of the app registers its paths in its own *Routes class; a path registered with a
 * trailing "/" also answers the longer paths under it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandIn {

    /** The ports that the app's URLs name; 8080 is also the proxy port for fixed addresses. */
    public static final int[] PORTS = {88, 8078, 8080};
    private static final char[] STORE_PASSWORD = "standin".toCharArray();
    private static final String KEY = "standin.servers";
    private static final String LOCK = "standin.lock";

    /** One answer: the body of a 200 reply (an exception gives a 500). */
    public interface Route {
        Object answer(Request r) throws Exception;
    }

    /** A request as the routes see it: path, method, host and the parameters from every place. */
    public static final class Request {
        public final String method, path, host;
        public final Map<String, String> headers = new LinkedHashMap<String, String>();
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public JSONObject json;
        public String body = "";

        Request(String method, String path, String host) {
            this.method = method;
            this.path = path;
            this.host = host;
        }

        /** A parameter from the query, the form, the multipart body or the JSON body; "" if none. */
        public String param(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name)) {
                v = json.opt(name).toString();
            }
            return v == null ? "" : v;
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<String, Route>();
    /** Every request the stand-in has seen, "METHOD host/path?query", for tests. */
    public static final List<String> SEEN = java.util.Collections.synchronizedList(new ArrayList<String>());
    /** Requests being answered now. */
    public static final java.util.concurrent.atomic.AtomicInteger BUSY = new java.util.concurrent.atomic.AtomicInteger();

    private StandIn() {
    }

    public static void add(String path, Route route) {
        ROUTES.put(path, route);
    }

    /**
     * Starts the stand-in (stopping one that an earlier class loader left running) with fresh state.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start() throws IOException {
        if (System.getProperties().get(LOCK) == null) {
            // the ports are the machine's: a second JVM (another build here) waits until the first ends
            java.nio.channels.FileChannel ch = java.nio.channels.FileChannel.open(
                    Paths.get(System.getProperty("java.io.tmpdir"), "standin.lock"),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE);
            System.getProperties().put(LOCK, ch.lock());
        }
        Object old = System.getProperties().get(KEY);
        if (old instanceof List) {
            for (Object s : (List<Object>) old) {
                ((HttpServer) s).stop(0);
            }
        }
        ROUTES.clear();
        SEEN.clear();
        WebRoutes.register();
        PayRoutes.register();
        WalletRoutes.register();
        WalletCardRoutes.register();
        WalletPayRoutes.register();
        HomeRoutes.register();
        AccountRoutes.register();
        FlightRoutes.register();
        TripRoutes.register();
        MallRoutes.register();
        List<HttpServer> servers = new ArrayList<HttpServer>();
        for (int port : PORTS) {
            servers.add(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        }
        SSLContext tls = tls();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        servers.add(https);
        for (HttpServer s : servers) {
            s.createContext("/", StandIn::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.getProperties().put(KEY, servers);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8080");
    }

    /** TLS (the JDK's own provider) with the certificate of stubs/server/standin.p12, which it also trusts. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/standin.p12"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, STORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, STORE_PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init(store);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in certificate", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        BUSY.incrementAndGet();
        try {
            answer(ex);
        } finally {
            BUSY.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (ex.getRequestURI().getHost() != null) {
            host = ex.getRequestURI().getHost();
        }
        // ";jsessionid=..." path parameters are no part of the path
        String path = ex.getRequestURI().getRawPath();
        int semi = path.indexOf(';');
        String matrix = semi >= 0 ? path.substring(semi + 1) : "";
        path = decode(semi >= 0 ? path.substring(0, semi) : path);
        Request r = new Request(ex.getRequestMethod(), path, host == null ? "" : host.replaceAll(":\\d+$", ""));
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        form(r.params, matrix.replace(';', '&'));
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = r.header("Content-Type");
        if (type.startsWith("multipart/")) {
            multipart(r, body, type);
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
            String t = r.body.trim();
            if (t.startsWith("{")) {
                try {
                    r.json = new JSONObject(t);
                } catch (JSONException e) {
                    r.json = null;
                }
            } else {
                form(r.params, r.body);
            }
        }
        SEEN.add(r.method + " " + r.host + path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
        Route route = route(path);
        int status = 200;
        Object answer;
        if (route == null) {
            status = 404;
            answer = obj("error", "no such path " + path);
        } else {
            try {
                answer = route.answer(r);
            } catch (Exception e) {
                status = 500;
                answer = obj("error", e.toString());
            }
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The route of the path, else of the longest registered prefix ending in "/" (paths ending in an id). */
    private static Route route(String path) {
        Route route = ROUTES.get(path);
        for (int cut = path.lastIndexOf('/', path.length() - 2); route == null && cut >= 0; cut = path.lastIndexOf('/', cut - 1)) {
            route = ROUTES.get(path.substring(0, cut + 1));
        }
        return route;
    }

    private static void form(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                into.put(decode(pair), "");
            }
        }
    }

    private static void multipart(Request r, byte[] body, String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = head.replaceAll("(?s).*?;\\s*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** A data file of stubs/server/data/, read from the working directory (the project's root). */
    public static String data(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file " + name, e);
        }
    }

    /** A JSON array data file. */
    public static JSONArray dataArray(String name) {
        try {
            return new JSONArray(data(name));
        } catch (JSONException e) {
            throw new IllegalStateException("stand-in data file " + name, e);
        }
    }

    /** A JSON object built from name, value pairs. */
    public static JSONObject obj(Object... nameValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                o.put((String) nameValues[i], nameValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
