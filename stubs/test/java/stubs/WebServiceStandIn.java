/*
 * Stand-in for the publisher's magazine web service (collection, messages, products, login,
 * purchase, bug report, covers). This is NOT the real service: it is a small local replacement
 * written from the app's callers and the shared web protocol, for tests and manual runs only.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * A local HTTP stand-in for the publisher's magazine web service. It serves the catalog read from
 * a JSON data file and keeps its state (subscribers' devices, entitlements, nonces, bug reports)
 * in memory only. All request handling is serialised on this object.
 */
public class WebServiceStandIn {
    private static final String TAG = "WebServiceStandIn";
    private static final String CATALOG_BASE = "http://localhost:18080/";

    private final int requestedPort;
    private final JsonObject catalog;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /** email -> subscriber record (a mutable copy of the catalog's). */
    private final Map<String, JsonObject> subscribers = new LinkedHashMap<>();
    /** caller (subscriberId or phoneId) -> product ids held. */
    private final Map<String, Set<String>> entitlements = new HashMap<>();
    /** Amazon userId -> skus bought through Amazon. */
    private final Map<String, Set<String>> amazonHoldings = new HashMap<>();
    /** Nonces handed out by /products and not yet used by a Google purchase. */
    private final Set<Long> openNonces = new HashSet<>();
    private final List<Map<String, String>> bugReports = new ArrayList<>();
    private HttpServer server;
    private int nextSubscriber = 2001;

    /**
     * @param port the port to listen on at 127.0.0.1 (0 picks a free one, see {@link #getPort()})
     * @param dataFile the catalog JSON (collection, documents, products, subscribers, messages)
     * @throws IOException when the data file cannot be read
     */
    public WebServiceStandIn(int port, Path dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.requestedPort = port;
        this.catalog = JsonParser.parseString(
                new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement s : catalog.getAsJsonArray("subscribers")) {
            JsonObject copy = s.getAsJsonObject().deepCopy();
            subscribers.put(copy.get("email").getAsString().toLowerCase(), copy);
        }
    }

    /** Starts listening; requests are handled one at a time. @throws IOException if the port is taken. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops listening at once. Safe to call when not started. */
    public void stop() {
        HttpServer running;
        synchronized (this) { // the server joins its handler thread, so stop it outside the lock
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** @return the port actually bound (useful with port 0), or the requested port before start. */
    public synchronized int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /** @return a copy of the bug reports received so far (params packageName ... type), oldest first. */
    public synchronized List<Map<String, String>> getBugReports() {
        return Collections.unmodifiableList(new ArrayList<>(bugReports));
    }

    /** @return whether the caller (a subscriberId or phoneId) has been recorded as holding the product. */
    public synchronized boolean isEntitled(String caller, String productId) {
        return entitlements.getOrDefault(caller, Collections.emptySet()).contains(productId);
    }

    /** @return the subscriber id known for the email (including accounts created here), or null. */
    public synchronized String getSubscriberId(String email) {
        JsonObject s = email == null ? null : subscribers.get(email.toLowerCase());
        return s == null ? null : s.get("subscriberId").getAsString();
    }

    /** Runs the stand-in on port 18080 with stubs/data/catalog.json (or args[0]) until killed. */
    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/data/catalog.json");
        WebServiceStandIn standIn = new WebServiceStandIn(18080, data);
        standIn.start();
        System.out.println(TAG + " listening on http://localhost:" + standIn.getPort() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                handleGet(ex, path);
                return;
            }
            Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (isEmpty(p.get("timeStamp")) || isEmpty(p.get("phoneId")) || isEmpty(p.get("cdfdi"))) {
                sendJson(ex, 200, result("error", "unsigned request"));
                return;
            }
            switch (path) {
                case "/collection": sendJson(ex, 200, collection(p)); break;
                case "/messages": sendJson(ex, 200, messages()); break;
                case "/products": sendJson(ex, 200, products()); break;
                case "/login": sendJson(ex, 200, login(p)); break;
                case "/purchase": sendJson(ex, 200, purchase(p)); break;
                case "/bugreport": sendJson(ex, 200, bugReport(p)); break;
                default: sendJson(ex, 404, result("error", "no such service: " + path));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, result("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private JsonObject collection(Map<String, String> p) {
        JsonObject out = catalog.getAsJsonObject("collection").deepCopy();
        JsonArray docs = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("documents")) {
            JsonObject doc = e.getAsJsonObject().deepCopy();
            doc.addProperty("image", "http://localhost:" + getPort() + "/covers/" + doc.get("documentId").getAsInt() + ".png");
            doc.addProperty("authorized", isAuthorized(doc, p.get("subscriberId"), p.get("phoneId")));
            docs.add(doc);
        }
        out.add("documents", docs);
        return out;
    }

    private boolean isAuthorized(JsonObject doc, String subscriberId, String phoneId) {
        switch (doc.get("loginType").getAsString()) {
            case "NO_LOGIN": return true;
            case "SUBSCRIBER_LOGIN":
                return subscribers.values().stream().anyMatch(s -> s.get("subscriberId").getAsString().equals(subscriberId));
            case "ECOMMERCE_INAPP_LOGIN":
                for (JsonElement e : catalog.getAsJsonArray("products")) {
                    JsonObject prod = e.getAsJsonObject();
                    boolean fits = "subscription".equals(prod.get("productType").getAsString())
                            || prod.get("documentId").getAsInt() == doc.get("documentId").getAsInt();
                    String id = prod.get("productId").getAsString();
                    if (fits && (isEntitled(phoneId, id) || (subscriberId != null && isEntitled(subscriberId, id)))) {
                        return true;
                    }
                }
                return false;
            default: return false; // REFERRER_LOGIN: the device grants referrer access itself
        }
    }

    private JsonObject messages() {
        JsonObject out = result("success", null);
        out.add("messages", catalog.getAsJsonArray("messages").deepCopy());
        return out;
    }

    private JsonObject products() {
        Map<String, JsonArray> byUrl = new LinkedHashMap<>();
        for (JsonElement e : catalog.getAsJsonArray("products")) {
            String url = e.getAsJsonObject().get("documentUrl").getAsString();
            byUrl.computeIfAbsent(url, k -> new JsonArray()).add(e.deepCopy());
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : byUrl.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("documentUrl", entry.getKey());
            d.add("products", entry.getValue());
            data.add(d);
        }
        long nonce;
        do {
            nonce = random.nextLong() & Long.MAX_VALUE;
        } while (nonce == 0 || !openNonces.add(nonce));
        JsonObject out = result("success", null);
        out.add("documentData", data);
        out.addProperty("androidNonce", nonce);
        return out;
    }

    private JsonObject login(Map<String, String> p) {
        String email = p.get("email") == null ? "" : p.get("email").trim().toLowerCase();
        JsonObject sub = subscribers.get(email);
        boolean existing = sub != null;
        if (sub == null) {
            if (!"createAccount".equals(p.get("actionType")) || email.isEmpty()) {
                return login("failure", "unknown subscriber", null, false);
            }
            sub = new JsonObject();
            sub.addProperty("email", email);
            sub.addProperty("subscriberId", "S-" + nextSubscriber++);
            sub.addProperty("maxDevices", 2);
            sub.add("devices", new JsonArray());
            subscribers.put(email, sub);
        }
        JsonArray devices = sub.getAsJsonArray("devices");
        JsonPrimitive phone = new JsonPrimitive(p.get("phoneId"));
        if (!devices.contains(phone)) {
            if (devices.size() >= sub.get("maxDevices").getAsInt()) {
                return login("failure", "deviceLimitReached", null, true);
            }
            devices.add(phone);
        }
        return login("success", null, sub.get("subscriberId").getAsString(), existing);
    }

    private JsonObject login(String status, String message, String subscriberId, boolean existing) {
        JsonObject out = result(status, message);
        if (subscriberId != null) {
            out.addProperty("subscriberId", subscriberId);
        }
        out.addProperty("existingSubscriber", existing);
        return out;
    }

    private JsonObject purchase(Map<String, String> p) {
        String caller = isEmpty(p.get("subscriberId")) ? p.get("phoneId") : p.get("subscriberId");
        if (!isEmpty(p.get("signedData"))) { // Google Play: the Market's signed JSON
            JsonObject signed;
            try {
                signed = JsonParser.parseString(p.get("signedData")).getAsJsonObject();
            } catch (RuntimeException e) {
                return result("failure", "bad signedData");
            }
            // The nonce the Market signed decides; the plain nonce param is not trusted.
            long nonce = signed.has("nonce") ? signed.get("nonce").getAsLong() : 0;
            if (!openNonces.contains(nonce)) {
                return result("failure", "unknown nonce");
            }
            List<String> bought = new ArrayList<>();
            JsonArray orders = signed.has("orders") ? signed.getAsJsonArray("orders") : new JsonArray();
            for (JsonElement e : orders) {
                JsonObject order = e.getAsJsonObject();
                String productId = order.has("productId") ? order.get("productId").getAsString() : null;
                if (!isKnownProduct(productId)) {
                    return result("failure", "unknown sku " + productId);
                }
                if (!order.has("purchaseState") || order.get("purchaseState").getAsInt() == 0) {
                    bought.add(productId);
                }
            }
            openNonces.remove(nonce); // used up
            bought.forEach(id -> grant(entitlements, caller, id));
            return result("success", null);
        }
        String sku = p.get("sku");
        String userId = p.get("userId");
        if (!isKnownProduct(sku)) { // Amazon from here on
            return result("failure", "unknown sku " + sku);
        }
        if ("true".equals(p.get("restore"))) {
            if (isEmpty(userId) || !amazonHoldings.getOrDefault(userId, Collections.emptySet()).contains(sku)) {
                return result("failure", "nothing to restore");
            }
            grant(entitlements, caller, sku);
            return result("success", null);
        }
        if (isEmpty(p.get("purchaseToken"))) {
            return result("failure", "missing purchase token");
        }
        grant(entitlements, caller, sku);
        if (!isEmpty(userId)) {
            grant(amazonHoldings, userId, sku);
        }
        return result("success", null);
    }

    private JsonObject bugReport(Map<String, String> p) {
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : new String[] {"packageName", "versionName", "osVersion", "description", "stackDump", "type"}) {
            if (p.containsKey(key)) {
                report.put(key, p.get(key));
            }
        }
        bugReports.add(Collections.unmodifiableMap(report));
        return result("success", null);
    }

    private void handleGet(HttpExchange ex, String path) throws IOException {
        if (path.matches("/covers/\\d+\\.png")) {
            int id = Integer.parseInt(path.substring("/covers/".length(), path.length() - 4));
            BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((id * 0.618034f) % 1f, 0.6f, 0.9f)); // a different hue per id
            g.fillRect(0, 0, 60, 80);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        } else if (path.equals("/referrer")) { // links to the referrer document, as a publisher's page would
            String url = "";
            for (JsonElement e : catalog.getAsJsonArray("documents")) {
                JsonObject doc = e.getAsJsonObject();
                url = "REFERRER_LOGIN".equals(doc.get("loginType").getAsString()) ? doc.get("url").getAsString() : url;
            }
            sendHtml(ex, "Publisher page", "<a id=\"issue\" href=\"" + url + "\">Read the issue</a>");
        } else if (path.matches("/(issues/\\d+|subscribe|account|contact)")) {
            sendHtml(ex, path.substring(1), "<p>Stand-in page " + path + "</p>");
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean isKnownProduct(String productId) {
        for (JsonElement e : catalog.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private static void grant(Map<String, Set<String>> holdings, String key, String productId) {
        holdings.computeIfAbsent(key, k -> new HashSet<>()).add(productId);
    }

    private static JsonObject result(String status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        if (message != null) {
            out.addProperty("message", message);
        }
        return out;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        // Catalog URLs name port 18080; point them at the port actually bound.
        String json = gson.toJson(body).replace(CATALOG_BASE, "http://localhost:" + getPort() + "/");
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void sendHtml(HttpExchange ex, String title, String body) throws IOException {
        String html = "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8",
                html.replace(CATALOG_BASE, "http://localhost:" + getPort() + "/").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
