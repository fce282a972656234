/*
 * Stand-in for the app's backend server (https://login.payportal.example), which can't be had here.
 * A small HTTPS server on the JDK's own HttpsServer that answers the app's endpoints from its own state:
 * one JSON tree seeded from the files in stubs/data (each file adds its top-level keys), changed by the
 * calls and reset by reset(). The host name resolves to this machine through the hosts file the build
 * hands to the JVM (stubs/tls/hosts), so the app's URLs stay as they are.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    public static final String HOST = "login.payportal.example";
    private static final SecureRandom RANDOM = new SecureRandom();
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An endpoint: answers a call with a JsonObject, a String (sent as it is) or a Reply. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A reply with its own HTTP status and content type. */
    public static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static final Map<String, Route> ROUTES = new TreeMap<>();
    private static final List<String> CALLS = new ArrayList<>();
    private static final Map<String, CountDownLatch> HELD = new ConcurrentHashMap<>();
    private static final Map<String, Object> NEXT = new HashMap<>();
    private static int inFlight;
    private static HttpsServer server;
    private static JsonObject db;

    static {
        Session.register();
        Home.register();
        Recharge.register();
        Verification.register();
        Outstanding.register();
        MicroAtm.register();
        Aeps.register();
        EKyc.register();
        Dmr.register();
        TopUp.register();
    }

    private Backend() {
    }

    /** Adds an endpoint under its full path (e.g. "/ws/mobile/v5/login"), or every file of a folder ("/uploads/x/*"). */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server once per JVM on port 443 of the address the host name resolves to. */
    public static synchronized void start() throws Exception {
        if (db == null) {
            reset();
        }
        if (server != null) {
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] pass = "changeit".toCharArray();
        try (InputStream in = new FileInputStream(new File(System.getProperty("tls.server.keystore", "stubs/tls/server.p12")))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(tls) {
            @Override
            public void configure(HttpsParameters params) {
                params.setSSLParameters(getSSLContext().getDefaultSSLParameters());
            }
        });
        s.createContext("/", Backend::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        System.out.println("backend stand-in on " + s.getAddress() + " for " + HOST);
    }

    /** The next call of this path gets this answer (as a Route's) instead of its own: a test's failing server. Forgotten at reset. */
    public static synchronized void answerNext(String path, Object answer) {
        NEXT.put(path, answer);
    }

    /** Puts the state back to the seed in stubs/data (with the records Recharge.seed adds) and forgets the calls seen and the answers set. */
    public static synchronized void reset() throws IOException {
        JsonObject seed = new JsonObject();
        File[] files = new File(System.getProperty("backend.data", "stubs/data")).listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(files);
        for (File f : files) {
            JsonObject part = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                seed.add(e.getKey(), e.getValue());
            }
        }
        db = seed;
        Recharge.seed();
        CALLS.clear();
        HELD.clear();
        NEXT.clear();
    }

    /** Keeps the next call to path waiting until the latch is counted down (a test's own call): a server slow to answer. */
    public static CountDownLatch hold(String path) {
        CountDownLatch latch = new CountDownLatch(1);
        HELD.put(path, latch);
        return latch;
    }

    /** The whole state, for the stand-ins' own code and for tests that play an outside party. */
    public static synchronized JsonObject db() {
        return db;
    }

    /** How many calls are being answered now. */
    public static synchronized int inFlight() {
        return inFlight;
    }

    /** The paths called since the last reset, in order. */
    public static synchronized List<String> calls() {
        return new ArrayList<>(CALLS);
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        String path = ex.getRequestURI().getPath();
        synchronized (Backend.class) {
            inFlight++;
        }
        try {
            CountDownLatch held = HELD.remove(path);
            if (held != null) {
                held.await(20, TimeUnit.SECONDS);
            }
            Call call = new Call(ex, path);
            Route route = ROUTES.containsKey(path) ? ROUTES.get(path) : ROUTES.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            Object answer;
            synchronized (Backend.class) {
                CALLS.add(path);
                answer = NEXT.containsKey(path) ? NEXT.remove(path) : route == null ? null : route.answer(call);
            }
            if (answer == null) {
                code = 404;
                out = "{\"statuscode\":\"ERROR\",\"status\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Reply) {
                Reply r = (Reply) answer;
                code = r.code;
                type = r.type;
                out = r.body;
            } else if (answer instanceof JsonElement) {
                out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = ("{\"statuscode\":\"ERROR\",\"status\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream os = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            os.write(out);
        } finally {
            synchronized (Backend.class) {
                inFlight--;
            }
        }
    }

    /** One request: its query, form and JSON parameters merged into one map of strings. */
    public static final class Call {
        public final String path;
        public final String method;
        public final String body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json;

        Call(HttpExchange ex, String path) throws IOException {
            this.path = path;
            this.method = ex.getRequestMethod();
            this.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parseForm(ex.getRequestURI().getRawQuery());
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.trim().startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (ctype.contains("form") || body.contains("=")) {
                parseForm(body);
            }
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** A parameter, or "" when it was not sent. */
        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The user whose token the call carries (apiToken), or null. */
        public JsonObject user() {
            return Session.userByToken(param("apiToken"));
        }
    }

    /** A new six-digit OTP, "delivered" by printing it as the SMS would show it. */
    static String sendOtp(String what, String to) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("backend: " + what + " OTP for " + to + " is " + otp);
        return otp;
    }

    /** A text field of a record, by a dotted path; "" when absent. */
    public static String text(JsonObject record, String path) {
        JsonElement e = record;
        for (String key : path.split("\\.")) {
            e = e != null && e.isJsonObject() && e.getAsJsonObject().has(key) ? e.getAsJsonObject().get(key) : null;
        }
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** {"statuscode": code, "status": message}. */
    public static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", code);
        o.addProperty("status", message);
        return o;
    }
}
