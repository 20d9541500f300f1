/*
 * Stand-in for the car app market's server (apk.store.example, apk.carmarket.example,
 * apk.market.example), which can't be had: a small HTTP server that answers the endpoints the app
 * calls (columns, app lists with paging, details, client URL for self-update, upgrade list, the
 * report endpoints) from its Catalogue, and serves the catalogue's files: APKs and config files
 * with Range support, icons and screenshots. The app reaches it through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort), so requests arrive with absolute URIs; it routes by
 * path and ignores the host. Each report it gets is recorded; tests in the same JVM read them with
 * reports(), and answer555() makes it answer the next reports of a path with 555 (retry).
 */
package market.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MarketServer {

    /** One report the server received: its path and its form fields. */
    public static final class Report {
        public final String path;
        public final Map<String, String> params;

        Report(String path, Map<String, String> params) {
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private static final List<Report> REPORTS = new CopyOnWriteArrayList<>();
    private static final Map<String, Integer> RETRY = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Catalogue catalogue;
    private final HttpServer http;
    private final ExecutorService pool;

    private MarketServer(Catalogue catalogue, int port) throws IOException {
        this.catalogue = catalogue;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "market-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /** Starts a server on port (0 = any free port) with the catalogue that load() finds. */
    public static MarketServer start(int port) throws IOException {
        MarketServer server = new MarketServer(Catalogue.load(), port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every report received so far, oldest first. */
    public static List<Report> reports() {
        return new ArrayList<>(REPORTS);
    }

    public static void clearReports() {
        REPORTS.clear();
    }

    /** The next times reports to path are answered with error_code 555 (busy, retry). */
    public static void answer555(String path, int times) {
        synchronized (RETRY) {
            RETRY.put(path, times);
        }
    }

    /** The DER certificate of the key the client build (the self-update) is signed with. */
    public static byte[] clientCertificate() throws IOException {
        return Catalogue.certificate();
    }

    public static void main(String[] args) throws IOException {
        MarketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("market server on port " + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = params(ex);
        switch (path) {
            case "/cj/carApp/getAppColumnsNew":
                json(ex, columns(params));
                return;
            case "/cj/carApp/apps":
            case "/cj/carApp/getAppListNew":
                json(ex, appList(params));
                return;
            case "/cj/carApp/getAppDetails": {
                JsonObject app = catalogue.app(params.get("appId"));
                if (app == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                JsonObject result = new JsonObject();
                result.add("appDetails", catalogue.entry(app, true));
                json(ex, ok(result));
                return;
            }
            case "/cj/carApp/getClientUrl": {
                JsonObject clientSide = new JsonObject();
                clientSide.addProperty("clientPackageName", Catalogue.str(catalogue.client, "packageName"));
                clientSide.addProperty("appDownLink", catalogue.apkUrl(catalogue.client));
                clientSide.addProperty("code", catalogue.client.get("versionCode").getAsInt());
                JsonObject result = new JsonObject();
                result.add("clientSide", clientSide);
                json(ex, ok(result));
                return;
            }
            case "/cj/carAppReport/addStartRun":
            case "/cj/carApp/addFirstBootRun":
            case "/cj/carAppReport/addSilentInstallationRun":
                REPORTS.add(new Report(path, params));
                JsonObject reply = ok(null);
                synchronized (RETRY) {
                    Integer left = RETRY.remove(path);
                    if (left != null && left > 0) {
                        reply.addProperty("error_code", 555);
                        if (left > 1) RETRY.put(path, left - 1);
                    }
                }
                json(ex, reply);
                return;
        }
        if (path.startsWith("/cj/carApp/upgradeApps/")) {
            JsonObject result = new JsonObject();
            result.add("appList", entries(catalogue.select(null, "upgrade")));
            JsonObject reply = ok(result);
            reply.addProperty("resultcode", 200);
            reply.addProperty("reason", "ok");
            json(ex, reply);
        } else if (path.startsWith("/files/")) {
            file(ex, path.substring("/files/".length()));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** The columns for a unit type the catalogue knows (or when none is sent); 1002 for others. */
    private JsonObject columns(Map<String, String> params) {
        String unitType = params.get("unitType");
        if (unitType != null && !catalogue.knowsUnitType(unitType)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("error_code", 1002);
            reply.addProperty("reason", "unknown unitType " + unitType);
            return reply;
        }
        JsonArray columns = new JsonArray();
        for (JsonObject c : catalogue.columns) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("columnName", Catalogue.str(c, "columnName"));
            o.addProperty("columnIcon", catalogue.columnIcon(c));
            columns.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("appColumns", columns);
        result.addProperty("clientNumber", Catalogue.str(catalogue.root, "clientNumber"));
        result.addProperty("clientId", Catalogue.str(catalogue.root, "clientId"));
        return ok(result);
    }

    /** One page (pageNo from 1, pageSize) of a column's apps, or of the recommended ones with no appColumnId. */
    private JsonObject appList(Map<String, String> params) throws IOException {
        List<JsonObject> apps = catalogue.select(params.get("appColumnId"), null);
        int pageNo = number(params.get("pageNo"), 1);
        int pageSize = number(params.get("pageSize"), 20);
        int from = Math.max(0, (pageNo - 1) * pageSize);
        JsonObject result = new JsonObject();
        result.add("appList", entries(apps.subList(Math.min(from, apps.size()), Math.min(from + Math.max(pageSize, 0), apps.size()))));
        result.addProperty("total", apps.size());
        return ok(result);
    }

    private JsonArray entries(List<JsonObject> apps) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject a : apps) list.add(catalogue.entry(a, false));
        return list;
    }

    private void file(HttpExchange ex, String name) throws IOException {
        String kind = name.substring(0, Math.max(0, name.indexOf('/')));
        String file = name.substring(name.indexOf('/') + 1);
        String base = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        JsonObject app;
        if (kind.equals("apk") && (app = catalogue.byApkName(file)) != null) {
            range(ex, catalogue.apk(app), "application/vnd.android.package-archive");
        } else if (kind.equals("config") && (app = catalogue.byPackage(base)) != null && app.has("config")) {
            range(ex, Catalogue.config(app), "text/plain; charset=utf-8");
        } else if (kind.equals("icon") && (app = catalogue.byPackage(base)) != null) {
            range(ex, Catalogue.png(96, 96, Catalogue.color(app)), "image/png");
        } else if (kind.equals("shot") && base.matches(".+_[123]")
                && (app = catalogue.byPackage(base.substring(0, base.length() - 2))) != null) {
            int step = base.charAt(base.length() - 1) - '1';
            range(ex, Catalogue.png(320, 180, Catalogue.shade(Catalogue.color(app), step)), "image/png");
        } else if (kind.equals("column") && (app = column(base)) != null) {
            range(ex, Catalogue.png(64, 64, Catalogue.color(app)), "image/png");
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private JsonObject column(String id) {
        for (JsonObject c : catalogue.columns) if (Catalogue.str(c, "id").equals(id)) return c;
        return null;
    }

    /** Sends data whole (200), or the part a "Range: bytes=start-[end]" header asks for (206; 416 past the end). */
    private static void range(HttpExchange ex, byte[] data, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] bounds = range.substring("bytes=".length()).split("-", -1);
            long start = Long.parseLong(bounds[0]);
            if (start >= data.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            long end = bounds[1].isEmpty() ? data.length - 1 : Math.min(Long.parseLong(bounds[1]), data.length - 1);
            if (end >= start) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
                byte[] part = new byte[(int) (end - start + 1)];
                System.arraycopy(data, (int) start, part, 0, part.length);
                send(ex, 206, type, part);
                return;
            }
        }
        send(ex, 200, type, data);
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        if (result != null) reply.add("result", result);
        return reply;
    }

    private static void json(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The query's and the body's fields: a form (name=value&...) or a flat JSON object. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Catalogue.copy(ex.getRequestBody(), body);
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            form(text, params);
        }
        return params;
    }

    private static void form(String text, Map<String, String> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
