/*
 * Replacement for the app's areaShop backend, which can't be had: a small working server on the
 * JDK's com.sun.net.httpserver and Gson. It serves every endpoint of the app's four api/
 * interfaces under /areaShop/, the update check and APK, and path-style OSS object upload
 * (PUT/GET /<bucket>/<key>). State is kept in memory (Store), seeded from /areashop-seed.json.
 */
package areashop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Start with {@code AreaShopServer.start(0)} (a free port) or from the command line. The public
 * operator methods stand in for the platform's other side (reviewers, customers).
 */
public final class AreaShopServer {
    private static final String UPDATE = "GET common/api/app/update/android";
    /** Calls that need no token: log-in, system texts and the update check. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("GET common/api/getCurSysTimestamp",
            "GET app/getSecurityCode", "POST app/securityCodeLogin", "GET common/api/getCode", UPDATE));

    private interface Route {
        Object answer(Store.User user, Map<String, String> params);
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final String base;
    private final byte[] apk;

    private AreaShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = Store.load(base);
        apk = makeApk();
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "areashop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        routes();
    }

    public static AreaShopServer start(int port) {
        try {
            AreaShopServer s = new AreaShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the areaShop server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        AreaShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("areaShop replacement server on http://127.0.0.1:" + s.port() + "/areaShop/");
    }

    // ---------------------------------------------------------------- routes (paths of the api/ interfaces)
    private void on(String method, String path, Route r) {
        routes.put(method + " " + path, r);
    }

    private void routes() {
        Store s = store;
        // LoginInterface
        on("GET", "common/api/getCurSysTimestamp", (u, p) -> s.timestamp());
        on("GET", "app/getSecurityCode", (u, p) -> s.securityCode(p));
        on("POST", "app/securityCodeLogin", (u, p) -> s.login(p));
        // ServerInfoInterface
        on("GET", "userUnify/findPlotInfoListApp", (u, p) -> s.plotList(p));
        on("GET", "server/home/audit", s::audit);
        on("POST", "server/home/audit", s::editAudit);
        // HomeInterface
        on("GET", "app/getLoginUserInfo", (u, p) -> s.loginEntity(u));
        on("GET", "server/credential/getCredentialList", (u, p) -> s.credentialList(p));
        on("GET", "server/credential/getCredentialAuditLog", s::credentialLog);
        on("POST", "server/credential/credentialAuditInfoEdit", s::editCredential);
        on("PUT", "server/home/changeServerTakeAuto", s::takeAuto);
        on("PUT", "server/home/changeServerWorkState", s::workState);
        on("GET", "server/home/getContNumber", (u, p) -> s.counts(u));
        on("GET", "server/serviceAudit/audit", s::rangeList);
        on("POST", "server/serviceAudit/audit", s::applyRange);
        on("GET", "server/serviceAudit/auditHistory", s::rangeHistory);
        on("DELETE", "server/serviceAudit/audit", s::deleteRange);
        on("GET", "server/shop/team", s::teamList);
        on("POST", "server/shop/team", s::answerTeam);
        on("DELETE", "server/shop/team", s::leaveTeam);
        on("PUT", "serverIndent/vieForIndent", s::grab);
        on("PUT", "serverIndent/serverAcceptIndent", (u, p) -> s.act(u, p, "accept"));
        on("PUT", "serverIndent/serverRefuseIndent", (u, p) -> s.act(u, p, "refuse"));
        on("PUT", "serverIndent/serverPerformIndent", (u, p) -> s.act(u, p, "perform"));
        on("PUT", "serverIndent/serverPerformScheme", (u, p) -> s.act(u, p, "performScheme"));
        on("PUT", "serverIndent/serverFinishScheme", (u, p) -> s.act(u, p, "finishScheme"));
        on("DELETE", "serverIndent/serverDeleteIndent", (u, p) -> s.act(u, p, "delete"));
        on("GET", "serverIndent/findIndentList", s::myOrders);
        on("GET", "serverIndent/findIndentPool", s::pool);
        on("GET", "serverIndent/findNonIndentInfo", s::nonInfo);
        on("GET", "serverIndent/findNormIndentInfo", s::normInfo);
        on("POST", "serverIndent/addNonIndentSupply", s::addSupply);
        // CommonInterface
        on("GET", "common/api/getCode", (u, p) -> s.code(p));
        on("GET", "userUnify/helpType", (u, p) -> s.helpTypeList());
        on("GET", "userUnify/helpInfo", (u, p) -> s.helpInfoList(p));
        on("GET", "common/api/getOssInfo", (u, p) -> s.ossInfo());
        on("POST", "userUnify/feedback", s::feedback);
        on("GET", "common/api/app/update/android", (u, p) -> s.update(base, apk));
        on("GET", "userUnify/getUserBalance", s::balance);
        on("POST", "userUnify/addWithdrawEntityApp", s::withdraw);
        on("GET", "userUnify/getWithdrawAuditInfo", s::withdrawInfo);
        on("GET", "userUnify/fundLog", s::fundLog);
        on("DELETE", "userUnify/fundLog", s::deleteFundLog);
    }

    // ---------------------------------------------------------------- HTTP
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/areaShop/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/areaShop/")) {
                api(ex, path.substring("/areaShop/".length()));
            } else {
                oss(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, envelope("500", "服务器内部错误", null));
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void api(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.US), key = method + " " + path;
        Route route = routes.get(key);
        if (route == null) {
            json(ex, 404, envelope("404", "接口不存在: " + key, null));
            return;
        }
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        if (method.equals("POST") || method.equals("PUT")) {
            params.putAll(form(new String(Store.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        Map<String, Object> answer;
        synchronized (store) {
            Store.User user = store.byToken(ex.getRequestHeaders().getFirst("token"));
            if (user == null && !OPEN.contains(key)) {
                answer = envelope("401", "登录已失效，请重新登录", null);
            } else {
                try {
                    Object data = route.answer(user, params);
                    answer = envelope("200", "success", data);
                    if (key.equals(UPDATE)) answer.putAll((Map<String, Object>) data); // WVector reads top-level keys
                } catch (Store.Fail f) {
                    answer = envelope(f.state, f.getMessage(), null);
                }
            }
        }
        json(ex, 200, answer);
    }

    /** Path-style OSS: PUT stores the bytes (answers the ETag), GET returns them. */
    private void oss(HttpExchange ex, String path) throws IOException {
        // The first path segment, the bucket, is skipped and never checked, so one key names the
        // same object under any bucket name. OSS keeps the objects of each bucket apart and
        // answers an unknown bucket with an error.
        int slash = path.indexOf('/', 1);
        String objectKey = slash < 0 ? "" : path.substring(slash + 1);
        // No Authorization header or signature is read, so every PUT and GET is served; Alibaba
        // Cloud OSS instead refuses a request to a private bucket that is unsigned or wrongly
        // signed, answering 403.
        String method = ex.getRequestMethod().toUpperCase(Locale.US);
        if (objectKey.isEmpty()) {
            // Errors here are a plain-text body with status 404. OSS answers errors with an XML
            // body that carries an error code such as NoSuchKey.
            send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("PUT")) {
            byte[] body = Store.readAll(ex.getRequestBody());
            synchronized (store) {
                store.stored.put(objectKey, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + Store.md5(body).toUpperCase(Locale.US) + "\"");
            ex.sendResponseHeaders(200, -1);
        } else if (method.equals("GET")) {
            byte[] bytes;
            synchronized (store) {
                bytes = store.stored.get(objectKey);
            }
            if (bytes == null) send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/octet-stream", bytes);
        } else {
            // Every method but PUT and GET gets 405 here, HEAD and DELETE included. OSS serves
            // HEAD for object metadata and DELETE for object removal.
            send(ex, 405, "text/plain", new byte[0]);
        }
    }

    private static Map<String, Object> envelope(String state, String msg, Object data) {
        return Store.m("state", state, "msg", msg, "data", data);
    }

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Decodes a query string or an x-www-form-urlencoded body as UTF-8. */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** The "APK" the update check points at: a small zip made at start. */
    private static byte[] makeApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("README.txt");
            entry.setTime(0); // the same bytes (and new_md5) on every start
            zip.putNextEntry(entry);
            zip.write("areaShop replacement server: no real APK is served.\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- operator methods (tests and runs)
    /** One feedback as the app sent it (POST userUnify/feedback). */
    public static final class Feedback {
        public final String content, images;

        Feedback(String content, String images) {
            this.content = content;
            this.images = images;
        }
    }

    public void approveAuthentication(String userId) {
        synchronized (store) {
            store.reviewAuthentication(userId, true, null);
        }
    }

    public void rejectAuthentication(String userId, String verdict) {
        synchronized (store) {
            store.reviewAuthentication(userId, false, verdict);
        }
    }

    public void approveRange(String id) {
        synchronized (store) {
            store.reviewRange(id, true, null);
        }
    }

    public void rejectRange(String id, String verdict) {
        synchronized (store) {
            store.reviewRange(id, false, verdict);
        }
    }

    public void approveWithdrawal(String id) {
        synchronized (store) {
            store.reviewWithdrawal(id, true, null);
        }
    }

    public void rejectWithdrawal(String id, String verdict) {
        synchronized (store) {
            store.reviewWithdrawal(id, false, verdict);
        }
    }

    public void approveCredential(String id) {
        synchronized (store) {
            store.reviewCredential(id, true, null);
        }
    }

    public void rejectCredential(String id, String verdict) {
        synchronized (store) {
            store.reviewCredential(id, false, verdict);
        }
    }

    /** Adds a customer's order: type goods|server|non; hireToServiceUserId null puts it in the pool. */
    public String addOrder(String type, String plotId, String hireToServiceUserId) {
        synchronized (store) {
            return store.addOrder(type, plotId, hireToServiceUserId);
        }
    }

    /** A shop asks the account's (phone or user id) team to link with it; answers the request's id. */
    public String addTeamRequest(String account, String shopName) {
        synchronized (store) {
            return store.addTeam(store.user(account), shopName);
        }
    }

    /** The version the update check offers; anything but "1.0" answers update "Yes". */
    public void setLatestVersion(String version) {
        synchronized (store) {
            store.latestVersion = version;
        }
    }

    public List<Feedback> feedbacks() {
        synchronized (store) {
            return store.feedbackList();
        }
    }

    public String lastSmsCode(String tel) {
        synchronized (store) {
            return store.lastSms.get(tel);
        }
    }

    /** The balance of an account (phone) or user id, e.g. "300.00"; null if unknown. */
    public String balance(String account) {
        synchronized (store) {
            Store.User u = store.user(account);
            return u == null ? null : Store.money(u.balance);
        }
    }
}
