/*
 * Replacement of the app's backend for tests and local runs: the real HTTP server the app calls
 * (the "/md/api/..." services of api/ApiService, api/NormalApiService and
 * com.rallavel.network.download.RetrofitApiService) can't be had, so this one stands in for it.
 * It uses the JDK's com.sun.net.httpserver only, keeps all state in memory (see Store), listens on
 * 127.0.0.1 only, and answers every call in the app's envelope {"code":200,"msg":"...","data":...}
 * with values computed from the requests and the stored state. Requests come as form bodies (the
 * app's NewRequestBodyUtil), as multipart (uploads) or as GET queries (the slider image); the
 * logged-in user is found from the form field "token" (+ "loginCode" of the current login).
 * Nothing leaves this machine: SMS codes are only logged and kept for tests (lastSmsCode), and
 * payments are never marked paid by the server itself (a test may call markOrderPaid).
 *
 * Run it standalone: java -cp target/classes server.BackendServer [port]  (default 8080)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One endpoint: reads the request, changes the state, returns the envelope's data. */
    interface Handler {
        Object handle(Req r);
    }

    /** Ends a call with an envelope code other than 200 (201/202: the app shows msg). */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A data value with its own success message. */
    static final class Ok {
        final String msg;
        final Object data;

        Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** An uploaded file part. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** One request: its fields (form, multipart or query), files and the caller. */
    static final class Req {
        final String path;
        final Map<String, String> p;
        final Map<String, Upload> files;
        final Store s;
        final BackendServer server;
        Store.User user;

        Req(String path, Map<String, String> p, Map<String, Upload> files, Store s, BackendServer server) {
            this.path = path;
            this.p = p;
            this.files = files;
            this.s = s;
            this.server = server;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !str(k).isEmpty();
        }

        int num(String k, int d) {
            try {
                return (int) Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        double dbl(String k, double d) {
            try {
                return Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        /** The logged-in caller, or a 201 "please log in". */
        Store.User me() {
            if (user == null) {
                throw new Fail(201, "请先登录");
            }
            return user;
        }
    }

    private static final List<BackendServer> RUNNING = new CopyOnWriteArrayList<>();

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer(int port) throws IOException {
        UserHandlers.register(this);
        QuestionHandlers.register(this);
        AnswerHandlers.register(this);
        WalletHandlers.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            RUNNING.add(server);
            server.store.baseUrl = server.url();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
        pool.shutdownNow();
    }

    /** The settings (system config, new-version info, limits); see Store for the keys. */
    public Map<String, String> settings() {
        return store.settings;
    }

    /** The running server at this URL (as the app is pointed at it), or null. */
    public static BackendServer at(String url) {
        for (BackendServer server : RUNNING) {
            if (server.url().equals(url)) {
                return server;
            }
        }
        return null;
    }

    /** The last SMS code sent to this mobile by any running server, or null. */
    public static String lastSmsCode(String mobile) {
        for (int i = RUNNING.size() - 1; i >= 0; i--) {
            Store s = RUNNING.get(i).store;
            synchronized (s) {
                String code = s.lastSms.get(mobile);
                if (code != null) {
                    return code;
                }
            }
        }
        return null;
    }

    /** The number of the newest payment order on any running server, or null. */
    public static String lastOrderNo() {
        for (int i = RUNNING.size() - 1; i >= 0; i--) {
            Store s = RUNNING.get(i).store;
            synchronized (s) {
                if (!s.orders.isEmpty()) {
                    return new ArrayList<>(s.orders.keySet()).get(s.orders.size() - 1);
                }
            }
        }
        return null;
    }

    /**
     * Marks an order paid, as a payment provider's notification would, and applies what it paid
     * for (a bought answer, a reward, an adopted answer). The server never calls this itself.
     */
    public static boolean markOrderPaid(String orderNo) {
        for (BackendServer server : RUNNING) {
            Store s = server.store;
            synchronized (s) {
                Store.Order order = s.orders.get(orderNo);
                if (order != null) {
                    return WalletHandlers.pay(s, order);
                }
            }
        }
        return false;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final BackendServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[server] listening on " + server.url()
                + " (run the app with -Dmeetanswer.server=" + server.url() + ")");
        new CountDownLatch(1).await();
    }

    void on(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    /** The route key: the path from "md/api/" on, so a base URL with a path still matches. */
    private static String key(String path) {
        int i = path.indexOf("md/api/");
        return i >= 0 ? path.substring(i) : path;
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static Object ok(String msg, Object data) {
        return new Ok(msg, data);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && store.files.containsKey(path.substring(1))) {
                send(ex, 200, "application/octet-stream", store.files.get(path.substring(1)));
                return;
            }
            Handler handler = routes.get(key(path));
            if (handler == null) {
                send(ex, 404, envelope(404, "接口不存在: " + path, null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String json;
            synchronized (store) {
                Req r = new Req(path, params, files, store, this);
                json = call(handler, r);
            }
            send(ex, 200, json);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private static String call(Handler handler, Req r) {
        try {
            r.user = UserHandlers.caller(r);
            Object data = handler.handle(r);
            if (data instanceof Ok) {
                return envelope(200, ((Ok) data).msg, ((Ok) data).data);
            }
            return envelope(200, "成功", data);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    static String envelope(int code, String msg, Object data) {
        Map<String, Object> m = o("code", code, "msg", msg, "data", data);
        return Json.write(m);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    /** Splits a multipart/form-data body into plain fields and file parts. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, Upload> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(fileName, data));
                } else {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        String marker = " " + name + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + name + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        int to = head.indexOf('"', from);
        return to < 0 ? null : head.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
