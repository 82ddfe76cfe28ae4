/*
 * Stands in for the shop's server: every endpoint of the app's config/ApiUrls.kt (the
 * "fxmm-front" JSON API, replies in the BaseResponse envelope success/data/msg/errorCode), the
 * store pictures under /static/images/branch/<branchNo>.jpg and, for any other GET, a plain web
 * page, so the WebView has something real to load. It works on its own data file
 * (/shopserver/shop-data.json on the class path) and keeps users, tokens, carts, orders and read
 * messages in memory. The SMS gateway's part is a log line carrying the code.
 * Start alone: java -cp <classes>:stubs/server:<gson-2.8.5.jar> shopserver.ShopServer [port]
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Login-only calls answer this error code to an unknown token (the app then logs out). */
    private static final String TOKEN_ERROR = "98";

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final long startMillis = System.currentTimeMillis();
    private final LocalDate startDay = LocalDate.now();
    private final Random random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    // In-memory state.
    private final Map<String, String> fxIdByDevice = new HashMap<>();
    private final Map<String, String> registrationByFxId = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> openCodes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private int formSeq;

    private static class User {
        String mp, name, vipCustNo, city, loginCode;
        int coupons;
        final List<String[]> orders = new ArrayList<>(); // {orderType, status}
        final List<JsonObject> cart = new ArrayList<>();
        final Set<String> readMessages = new HashSet<>();
    }

    /** A refused call: the reply carries success false, the message and the error code. */
    private static class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String errorCode;

        Failure(String msg) {
            this(msg, null);
        }

        Failure(String msg, String errorCode) {
            super(msg);
            this.errorCode = errorCode;
        }
    }

    private interface Endpoint {
        JsonElement handle(Call call);
    }

    /** One API request: its JSON body, its headers and the base URL the client used. */
    private static class Call {
        JsonObject body;
        Headers headers;
        String base;

        String str(String key) {
            return ShopServer.str(body, key);
        }
    }

    private ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shopserver/shop-data.json")) {
            if (in == null) throw new IllegalStateException("/shopserver/shop-data.json is not on the class path");
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.mp = str(u, "mp");
            user.name = str(u, "name");
            user.vipCustNo = str(u, "vipCustNo");
            user.city = siteName(str(u, "regSite"));
            user.coupons = u.get("coupons").getAsInt();
            for (JsonElement o : u.getAsJsonArray("orders")) {
                user.orders.add(new String[]{str(o.getAsJsonObject(), "orderType"), str(o.getAsJsonObject(), "status")});
            }
            users.put(user.mp, user);
        }
        String api = "/fxmm-front";
        endpoints.put(api + "/appaccess/nga/v1/requestFxId", this::requestFxId);
        endpoints.put(api + "/accesses/nga/jpushRegistId", this::jpushRegistId);
        endpoints.put(api + "/appaccess/nga/v1/version", this::version);
        endpoints.put(api + "/appaccess/nga/v1/getRegisterMsg", this::getRegisterMsg);
        endpoints.put(api + "/appaccess/nga/v1/login", this::login);
        endpoints.put(api + "/appaccess/nga/v1/refreshToken", this::refreshToken);
        endpoints.put(api + "/appaccess/ngna/v1/getUserInfo", this::getUserInfo);
        endpoints.put(api + "/appaccess/ngna/v1/logout", this::logout);
        endpoints.put(api + "/home/nga/v1/listSite", this::listSite);
        endpoints.put(api + "/home/nga/v1/selectAdvertise", this::selectAdvertise);
        endpoints.put(api + "/home/nga/v1/selectCategoryModule", this::selectCategoryModule);
        endpoints.put(api + "/product/nga/v1/selectProduct", this::selectProduct);
        endpoints.put(api + "/product/nga/v1/detailProduct", this::detailProduct);
        endpoints.put(api + "/order/ngna/v1/initOrderConfirmDispTimeRange", this::initOrderConfirmDispTimeRange);
        endpoints.put(api + "/order/ngna/v1/submitProductOrderConfirmForm", this::submitProductOrderConfirmForm);
        endpoints.put(api + "/order/ngna/v1/getOrderListStatistic", this::getOrderListStatistic);
        endpoints.put(api + "/branch/ngna/v1/getBranchList", this::getBranchList);
        endpoints.put(api + "/branch/ngna/v1/getBranchCountyList", this::getBranchCountyList);
        endpoints.put(api + "/cart/ngna/v1/addPrdToCart", this::addPrdToCart);
        endpoints.put(api + "/message/ngna/v1/readMessage", this::readMessage);
        endpoints.put(api + "/message/ngna/v1/noReadMessageCount", this::noReadMessageCount);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the shop server on port " + port, e);
        }
    }

    /** e.g. http://127.0.0.1:PORT, the value for the app's ecshop.baseUrl setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code made for this phone (what the user would read in the SMS), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private static void log(String line) {
        System.out.println("[shopserver] " + line);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Endpoint endpoint = endpoints.get(path);
            if (endpoint != null) {
                Call call = new Call();
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                call.headers = ex.getRequestHeaders();
                String host = ex.getRequestHeaders().getFirst("Host");
                call.base = host != null ? "http://" + host : baseUrl();
                JsonObject reply = new JsonObject();
                synchronized (this) {
                    try {
                        JsonElement body = json(text);
                        call.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                        JsonElement result = endpoint.handle(call);
                        reply.addProperty("success", true);
                        reply.add("data", result);
                        reply.addProperty("msg", "操作成功");
                    } catch (Failure f) {
                        reply.addProperty("success", false);
                        reply.addProperty("msg", f.getMessage());
                        if (f.errorCode != null) reply.addProperty("errorCode", f.errorCode);
                    }
                }
                String json = GSON.toJson(reply);
                log(ex.getRequestMethod() + " " + path + " " + text + " -> " + (json.length() > 400 ? json.substring(0, 400) + "..." : json));
                send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/static/images/") && !path.contains("..")) {
                InputStream in = ShopServer.class.getResourceAsStream("/shopserver/images/" + path.substring("/static/images/".length()));
                if (in == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    try (InputStream image = in) {
                        send(ex, 200, "image/jpeg", readAll(image));
                    }
                }
            } else if ("GET".equals(ex.getRequestMethod()) && !path.startsWith("/static/")) {
                send(ex, 200, "text/html;charset=UTF-8", page(path, ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain;charset=UTF-8", ("An error occurred: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The web pages the app opens (category, cart, product, order, member pages): one that shows its address. */
    private static String page(String path, String query) {
        String title = escape(path);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>" + (query == null ? "" : escape(query)) + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- JSON helpers ----

    private static JsonElement json(String text) {
        try {
            return text.isEmpty() ? null : new JsonParser().parse(text);
        } catch (JsonParseException e) {
            throw new Failure("请求数据格式错误");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String need(Call call, String key, String msg) {
        String value = call.str(key);
        if (empty(value)) throw new Failure(msg);
        return value;
    }

    private static int number(String value, String msg) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw new Failure(msg);
        }
    }

    private static LocalDate date(String value, String msg) {
        try {
            return LocalDate.parse(value.trim());
        } catch (RuntimeException e) {
            throw new Failure(msg);
        }
    }

    private static String url(Call call, String path) {
        return path == null || !path.startsWith("/") ? path : call.base + path;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (value != null && value.equals(str(o, key))) return o;
        }
        return null;
    }

    private String siteName(String siteCode) {
        JsonObject site = find("sites", "siteCode", siteCode);
        return site == null ? "" : str(site, "siteName");
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }

    private static List<String> stringList(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    // ---- users and tokens ----

    /** The user of a login-only call, by the xtoken of the body, else of the headers. */
    private User user(Call call) {
        String token = call.str("xtoken");
        if (empty(token)) token = call.headers.getFirst("xtoken");
        User user = token == null ? null : tokens.get(token);
        if (user == null) throw new Failure("登录已失效，请重新登录", TOKEN_ERROR);
        return user;
    }

    private String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    private JsonElement requestFxId(Call call) {
        String deviceId = need(call, "deviceId", "设备号不能为空");
        String fxId = fxIdByDevice.get(deviceId);
        if (fxId == null) {
            fxId = UUID.randomUUID().toString();
            fxIdByDevice.put(deviceId, fxId);
            log("new fxId " + fxId + " for device " + deviceId);
        }
        return new JsonPrimitive(fxId);
    }

    private JsonElement jpushRegistId(Call call) {
        String fxId = need(call, "fxId", "fxId不能为空");
        String registrationId = need(call, "registrationId", "registrationId不能为空");
        if (!fxIdByDevice.containsValue(fxId)) throw new Failure("未知的fxId");
        registrationByFxId.put(fxId, registrationId);
        return new JsonPrimitive("绑定成功");
    }

    private JsonElement version(Call call) {
        String appType = need(call, "appType", "应用类型不能为空");
        String versionNo = need(call, "versionNo", "版本号不能为空");
        JsonObject app = find("appVersions", "appType", appType);
        if (app == null) throw new Failure("不支持的应用类型：" + appType);
        JsonObject reply = new JsonObject();
        reply.addProperty("appType", appType);
        reply.addProperty("versionNo", str(app, "currentVersion"));
        reply.addProperty("currentFlag", compareVersions(versionNo, str(app, "currentVersion")) >= 0 ? "Y" : "N");
        reply.addProperty("forceFlag", compareVersions(versionNo, str(app, "lowestVersion")) < 0 ? "Y" : "N");
        reply.addProperty("downloadUrl", url(call, str(app, "downloadUrl")));
        reply.addProperty("downloadTips", str(app, "downloadTips"));
        return reply;
    }

    /** Compares dotted version numbers part by part as numbers ("1.10" > "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i], "版本号格式错误") : 0;
            int q = i < y.length ? number(y[i], "版本号格式错误") : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private JsonElement getRegisterMsg(Call call) {
        String phone = need(call, "phoneNum", "手机号不能为空");
        if (!phone.matches("1[3-9]\\d{9}")) throw new Failure("请输入正确的手机号码");
        if (!"register".equals(call.str("type"))) throw new Failure("不支持的验证码类型");
        String code = String.format("%04d", random.nextInt(10000));
        lastCodes.put(phone, code);
        openCodes.put(phone, code);
        log("SMS to " + phone + ": verification code " + code);
        return new JsonPrimitive("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    private JsonElement login(Call call) {
        String phone = need(call, "mp", "手机号不能为空");
        String code = need(call, "registerMsg", "验证码不能为空");
        String open = openCodes.get(phone);
        if (open == null) throw new Failure("请先获取验证码");
        if (!open.equals(code)) throw new Failure("验证码错误");
        openCodes.remove(phone);
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.mp = phone;
            user.name = "用户" + phone.substring(7);
            user.vipCustNo = String.format("VIP%06d", users.size() + 1);
            user.city = siteName(call.str("regSite"));
            user.coupons = data.get("registerCoupons").getAsInt();
            users.put(phone, user);
            log("registered " + phone + " as " + user.vipCustNo);
        }
        user.loginCode = String.format("%06d", random.nextInt(1000000));
        JsonObject reply = new JsonObject();
        reply.addProperty("token", newToken(user));
        reply.addProperty("code", user.loginCode);
        reply.addProperty("city", user.city);
        reply.addProperty("mp", user.mp);
        reply.addProperty("vipCustNo", user.vipCustNo);
        reply.addProperty("name", user.name);
        return reply;
    }

    private JsonElement refreshToken(Call call) {
        User user = user(call);
        String old = call.str("xtoken");
        tokens.remove(empty(old) ? call.headers.getFirst("xtoken") : old);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", newToken(user));
        reply.addProperty("code", user.loginCode);
        return reply;
    }

    private JsonElement getUserInfo(Call call) {
        User user = user(call);
        JsonObject reply = new JsonObject();
        reply.addProperty("nickName", user.name);
        reply.addProperty("mp", user.mp);
        return reply;
    }

    private JsonElement logout(Call call) {
        user(call);
        String token = call.str("xtoken");
        tokens.remove(empty(token) ? call.headers.getFirst("xtoken") : token);
        return new JsonPrimitive("退出成功");
    }

    // ---- home ----

    private JsonElement listSite(Call call) {
        JsonArray sites = new JsonArray();
        for (JsonObject s : list("sites")) {
            JsonObject site = new JsonObject();
            site.addProperty("siteCode", str(s, "siteCode"));
            site.addProperty("siteName", str(s, "siteName"));
            sites.add(site);
        }
        return sites;
    }

    private JsonElement selectAdvertise(Call call) {
        String siteCode = call.headers.getFirst("xsiteCode");
        if (empty(siteCode)) throw new Failure("站点编码不能为空");
        if (find("sites", "siteCode", siteCode) == null) throw new Failure("站点不存在：" + siteCode);
        JsonArray banners = new JsonArray();
        for (JsonObject b : list("banners")) {
            if (!siteCode.equals(str(b, "siteCode"))) continue;
            JsonObject banner = new JsonObject();
            banner.addProperty("advertiseCode", str(b, "advertiseCode"));
            banner.addProperty("picName", str(b, "picName"));
            banner.addProperty("formatCode", str(b, "formatCode"));
            banner.addProperty("picFullpath", url(call, str(b, "picPath")));
            banner.addProperty("externalUrl", url(call, str(b, "externalUrl")));
            banners.add(banner);
        }
        return banners;
    }

    private JsonElement selectCategoryModule(Call call) {
        String groupCode = need(call, "groupCode", "分类编码不能为空");
        JsonArray modules = new JsonArray();
        for (JsonObject m : list("categoryModules")) {
            if (!groupCode.equals(str(m, "groupCode"))) continue;
            JsonObject module = new JsonObject();
            module.addProperty("name", str(m, "name"));
            module.addProperty("picUrl", url(call, str(m, "picUrl")));
            module.addProperty("categoryCode", str(m, "categoryCode"));
            module.addProperty("pageUrl", url(call, str(m, "pageUrl")));
            modules.add(module);
        }
        return modules;
    }

    // ---- promotions and dates ----

    private long promStart(JsonObject prom) {
        if (prom.has("panicStartHours")) return startMillis + prom.get("panicStartHours").getAsLong() * 3600_000L;
        return millis(startDay.plusDays(prom.get("startDay").getAsLong()));
    }

    private long promEnd(JsonObject prom) {
        if (prom.has("panicEndHours")) return startMillis + prom.get("panicEndHours").getAsLong() * 3600_000L;
        return millis(startDay.plusDays(prom.get("endDay").getAsLong() + 1)) - 1;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** The promotion of a product that has not ended yet (it may not have started), or null. */
    private JsonObject promotionOf(String skuCode) {
        for (JsonObject prom : list("promotions")) {
            if (skuCode.equals(str(prom, "skuCode")) && promEnd(prom) > System.currentTimeMillis()) return prom;
        }
        return null;
    }

    private static boolean panic(JsonObject prom) {
        return prom != null && "Y".equals(str(prom, "panicFlag"));
    }

    /**
     * {base price, current price} of a list item: the retail price, or for a promotion the base
     * and promotion price of the first buy type it covers (a long-term set's base is the set's).
     */
    private static double[] prices(JsonObject product, JsonObject prom) {
        double retail = product.get("retailPrice").getAsDouble();
        if (prom == null) return new double[]{retail, retail};
        if (prom.has("delivery")) return new double[]{retail, prom.getAsJsonObject("delivery").get("price").getAsDouble()};
        if (prom.has("selfFetch")) {
            return new double[]{product.get("selfFetchPrice").getAsDouble(), prom.getAsJsonObject("selfFetch").get("price").getAsDouble()};
        }
        JsonObject longTerm = prom.getAsJsonObject("longTerm");
        return new double[]{product.get("longTermPrice").getAsDouble() * setSize(prom), longTerm.get("price").getAsDouble()};
    }

    /** A long-term set promotion (type 40) sells sets of its buyQty; anything else single items. */
    private static int setSize(JsonObject prom) {
        return prom != null && "40".equals(str(prom, "promType")) ? prom.getAsJsonObject("longTerm").get("buyQty").getAsInt() : 1;
    }

    /** Puts day, hour, min and sec left until the promotion ends (started) or starts. */
    private void addCountdown(JsonObject target, JsonObject prom) {
        long now = System.currentTimeMillis();
        long left = Math.max(0, (now < promStart(prom) ? promStart(prom) : promEnd(prom)) - now) / 1000;
        target.addProperty("day", String.valueOf(left / 86400));
        target.addProperty("hour", String.valueOf(left / 3600 % 24));
        target.addProperty("min", String.valueOf(left / 60 % 60));
        target.addProperty("sec", String.valueOf(left % 60));
    }

    private JsonArray tags(JsonObject product) {
        return product.has("tags") ? product.getAsJsonArray("tags").deepCopy() : new JsonArray();
    }

    /** The delivery time ranges still open on that day; a past day is refused. */
    private List<String> timeRanges(LocalDate day) {
        LocalDate today = LocalDate.now();
        if (day.isBefore(today)) throw new Failure("不能选择今天以前的日期");
        List<String> ranges = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("timeRanges")) {
            String range = e.getAsString();
            if (day.isAfter(today) || LocalTime.parse(range.substring(0, 5)).isAfter(LocalTime.now())) ranges.add(range);
        }
        return ranges;
    }

    // ---- products ----

    private JsonObject product(String code) {
        JsonObject product = find("products", "code", code);
        if (product == null) throw new Failure("商品不存在：" + code);
        return product;
    }

    private JsonObject listItem(Call call, JsonObject p) {
        JsonObject prom = promotionOf(str(p, "code"));
        long now = System.currentTimeMillis();
        JsonObject item = new JsonObject();
        item.addProperty("code", str(p, "code"));
        item.addProperty("name", str(p, "name"));
        item.addProperty("imgPath", url(call, str(p, "imgPath")));
        item.addProperty("queryModel", prom != null ? "promotion" : "product");
        item.addProperty("promFlag", prom != null ? "Y" : "N");
        item.addProperty("promCode", prom != null ? str(prom, "promCode") : "");
        item.addProperty("promType", prom != null ? str(prom, "promType") : "");
        item.addProperty("categoryCode", stringList(p, "categories").get(0));
        item.addProperty("basePrice", prices(p, prom)[0]);
        item.addProperty("currentPrice", prices(p, prom)[1]);
        item.addProperty("panicFlag", panic(prom) ? "Y" : "N");
        if (panic(prom)) {
            item.addProperty("isPanicStartFlag", now >= promStart(prom));
            item.addProperty("isPanicEndFlag", now > promEnd(prom));
            item.addProperty("panicStartTime", String.valueOf(promStart(prom)));
            item.addProperty("panicEndTime", String.valueOf(promEnd(prom)));
            addCountdown(item, prom);
        }
        item.addProperty("longTermOnshelfFlag", str(p, "longTermOnshelfFlag"));
        item.addProperty("deliveryOnshelfFlag", str(p, "deliveryOnshelfFlag"));
        item.addProperty("selfFetchOnshelfFlag", str(p, "selfFetchOnshelfFlag"));
        item.addProperty("defaultCartType", str(p, "defaultCartType"));
        JsonObject promStock = prom == null ? null : promSection(prom);
        boolean stockCtrl = promStock != null && promStock.get("stockQty").getAsInt() > 0;
        item.addProperty("stockCtrl", stockCtrl ? "Y" : "N");
        item.addProperty("initStockQty", stockCtrl ? promStock.get("stockQty").getAsInt() : p.get("stockQty").getAsInt());
        item.addProperty("saleStockQty", stockCtrl
                ? promStock.get("stockQty").getAsInt() - promStock.get("saleQty").getAsInt() : p.get("stockQty").getAsInt());
        item.add("productTags", tags(p));
        return item;
    }

    private static JsonObject promSection(JsonObject prom) {
        for (String type : new String[]{"delivery", "selfFetch", "longTerm"}) {
            if (prom.has(type)) return prom.getAsJsonObject(type);
        }
        return null;
    }

    /**
     * Filters the site's products by the SelectProductReq fields: category (a code prefix), panic
     * (Y only panic-buy, N none), optType (3 by category, 4 panic-buy, 5 promotions, 6 long-term,
     * 7 delivery and 8 self-pickup on shelf), then sorts (sortdatafield price, based = sales,
     * status = stock, panic = end time; "all" keeps the data order) and pages (pagenum, pagesize).
     */
    private JsonElement selectProduct(Call call) {
        String siteCode = need(call, "siteCode", "站点编码不能为空");
        if (find("sites", "siteCode", siteCode) == null) throw new Failure("站点不存在：" + siteCode);
        String category = call.str("category");
        String panic = call.str("panic");
        String optType = call.str("optType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("products")) {
            JsonObject prom = promotionOf(str(p, "code"));
            if (!stringList(p, "sites").contains(siteCode)) continue;
            if (!empty(category)) {
                boolean inCategory = false;
                for (String c : stringList(p, "categories")) inCategory |= c.startsWith(category);
                if (!inCategory) continue;
            }
            if ("Y".equals(panic) && !panic(prom) || "N".equals(panic) && panic(prom)) continue;
            if ("4".equals(optType) && !panic(prom)) continue;
            if ("5".equals(optType) && prom == null) continue;
            if ("6".equals(optType) && !"Y".equals(str(p, "longTermOnshelfFlag"))) continue;
            if ("7".equals(optType) && !"Y".equals(str(p, "deliveryOnshelfFlag"))) continue;
            if ("8".equals(optType) && !"Y".equals(str(p, "selfFetchOnshelfFlag"))) continue;
            found.add(listItem(call, p));
        }
        String field = call.str("sortdatafield");
        Comparator<JsonObject> order = null;
        if ("price".equals(field)) order = Comparator.comparingDouble(o -> o.get("currentPrice").getAsDouble());
        else if ("based".equals(field)) order = Comparator.comparingInt(o -> product(str(o, "code")).get("salesQty").getAsInt());
        else if ("status".equals(field)) order = Comparator.comparingDouble(o -> o.get("saleStockQty").getAsDouble());
        else if ("panic".equals(field)) order = Comparator.comparingLong(o -> o.has("panicEndTime") ? Long.parseLong(str(o, "panicEndTime")) : Long.MAX_VALUE);
        if (order != null) found.sort("desc".equals(call.str("sortorder")) ? order.reversed() : order);
        int size = intOr(call.str("pagesize"), 0);
        if (size > 0) {
            int from = Math.min(found.size(), (Math.max(intOr(call.str("pagenum"), 1), 1) - 1) * size);
            found = found.subList(from, Math.min(found.size(), from + size));
        }
        JsonArray listData = new JsonArray();
        for (JsonObject o : found) listData.add(o);
        JsonObject reply = new JsonObject();
        reply.add("listData", listData);
        return reply;
    }

    private static int intOr(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The promotion named by a request for a product, checked against the product's promotion. */
    private JsonObject requestedPromotion(String skuCode, String promCode) {
        if (empty(promCode)) return null;
        for (JsonObject prom : list("promotions")) {
            if (promCode.equals(str(prom, "promCode")) && skuCode.equals(str(prom, "skuCode"))) {
                if (promEnd(prom) <= System.currentTimeMillis()) throw new Failure("促销活动已结束");
                return prom;
            }
        }
        throw new Failure("促销活动不存在：" + promCode);
    }

    private JsonElement detailProduct(Call call) {
        JsonObject p = product(need(call, "code", "商品编码不能为空"));
        String queryModel = call.str("queryModel");
        JsonObject prom;
        if ("promotion".equals(queryModel)) {
            prom = requestedPromotion(str(p, "code"), need(call, "promCode", "促销活动编码不能为空"));
        } else if (empty(queryModel) || "product".equals(queryModel)) {
            prom = null;
        } else {
            throw new Failure("查询模式错误：" + queryModel);
        }
        LocalDate today = LocalDate.now();
        long now = System.currentTimeMillis();
        JsonObject d = new JsonObject();
        d.addProperty("effectDate", startDay.toString());
        d.addProperty("code", str(p, "code"));
        d.addProperty("name", str(p, "name"));
        d.addProperty("skuType", str(p, "skuType"));
        d.addProperty("unitName", str(p, "unitName"));
        d.addProperty("assignType", prom != null ? str(prom, "assignType") : "10");
        int limit = prom != null ? prom.get("limitQty").getAsInt() : 0;
        d.addProperty("buyLimitFlag", limit > 0 ? "Y" : "N");
        d.addProperty("limitQty", limit);
        int setSize = setSize(prom);
        d.addProperty("baseRetailPrice", p.get("retailPrice").getAsDouble());
        d.addProperty("baseLongtermPrice", p.get("longTermPrice").getAsDouble() * setSize);
        d.addProperty("baseSelfFetchPrice", p.get("selfFetchPrice").getAsDouble());
        String[][] types = {{"delivery", "retailPrice"}, {"longTerm", "longTermPrice"}, {"selfFetch", "selfFetchPrice"}};
        for (String[] type : types) {
            JsonObject section = prom != null && prom.has(type[0]) ? prom.getAsJsonObject(type[0]) : null;
            if (section == null) {
                d.addProperty(type[1], p.get(type[1]).getAsDouble());
                continue;
            }
            d.addProperty(type[1], section.get("price").getAsDouble());
            d.addProperty(type[0] + "PromCode", str(prom, "promCode"));
            d.addProperty(type[0] + "PromStartDate", day(promStart(prom)));
            d.addProperty(type[0] + "PromEndDate", day(promEnd(prom)));
            d.addProperty(type[0] + "PromStockFlag", section.get("stockQty").getAsInt() > 0 ? "Y" : "N");
            d.addProperty(type[0] + "PromInitStockQty", section.get("stockQty").getAsInt());
            d.addProperty(type[0] + "PromSaleQty", section.get("saleQty").getAsInt());
            if (section.has("buyQty")) d.addProperty(type[0] + "PromBuyQty", section.get("buyQty").getAsInt());
            if (section.has("giftQty")) d.addProperty(type[0] + "PromGiftQty", section.get("giftQty").getAsInt());
        }
        d.addProperty("promFlag", prom != null ? "Y" : "N");
        if (prom != null) d.addProperty("promType", str(prom, "promType"));
        if (prom != null) d.addProperty("promCode", str(prom, "promCode"));
        d.addProperty("panicFlag", panic(prom) ? "Y" : "N");
        if (panic(prom)) {
            d.addProperty("panicStartTime", String.valueOf(promStart(prom)));
            d.addProperty("panicEndTime", String.valueOf(promEnd(prom)));
        }
        d.addProperty("isIsSend", prom != null && now >= promStart(prom) && now <= promEnd(prom));
        d.addProperty("isIstart", prom != null && now >= promStart(prom));
        if (prom != null) addCountdown(d, prom);
        d.addProperty("sendStartDate", now);
        d.addProperty("sendStartDateStr", today.plusDays(p.get("longTermLeadDays").getAsLong()).toString());
        LocalDate minDisp = today.plusDays(p.get("dispLeadDays").getAsLong());
        LocalDate minSelf = today.plusDays(p.get("selfFetchLeadDays").getAsLong());
        d.addProperty("minDispDate", minDisp.toString());
        d.addProperty("maxDispDate", minDisp.plusDays(p.get("dispSpanDays").getAsLong()).toString());
        d.addProperty("minSelfFetchDate", minSelf.toString());
        d.addProperty("maxSelfFetchDate", minSelf.plusDays(p.get("selfFetchSpanDays").getAsLong()).toString());
        d.addProperty("beforeDateStr", today.toString());
        d.addProperty("nowMonth", today.toString().substring(0, 7));
        d.addProperty("isBuyQty", str(p, "isBuyQty"));
        d.addProperty("isBuySet", setSize > 1 ? "Y" : "N");
        d.addProperty("deliveryOnshelfFlag", str(p, "deliveryOnshelfFlag"));
        d.addProperty("longTermOnshelfFlag", str(p, "longTermOnshelfFlag"));
        d.addProperty("selfFetchOnshelfFlag", str(p, "selfFetchOnshelfFlag"));
        d.addProperty("preSaleFlag", str(p, "preSaleFlag"));
        d.addProperty("salesRemark", str(p, "salesRemark"));
        d.addProperty("preSaleDays", p.get("preSaleDays").getAsInt());
        JsonObject picture = new JsonObject();
        picture.addProperty("imgPath", url(call, str(p, "imgPath")));
        picture.add("scenePics", new JsonArray());
        JsonObject setPic = new JsonObject();
        setPic.addProperty("skuCode", str(p, "code"));
        setPic.addProperty("picName", str(p, "name"));
        setPic.addProperty("picType", "detail");
        setPic.addProperty("formatCode", "jpg");
        setPic.addProperty("fullpath", url(call, str(p, "imgPath")));
        JsonArray setPics = new JsonArray();
        setPics.add(setPic);
        picture.add("setPics", setPics);
        d.add("picture", picture);
        d.addProperty("commentCount", p.get("commentCount").getAsInt());
        d.add("productTags", tags(p));
        JsonArray deliveryVo = new JsonArray();
        deliveryVo.add(priceVo("BASE", p.get("retailPrice").getAsDouble(), p.get("retailPrice").getAsDouble()));
        if (prom != null && prom.has("delivery")) {
            deliveryVo.add(priceVo("PROM", p.get("retailPrice").getAsDouble(), prom.getAsJsonObject("delivery").get("price").getAsDouble()));
        }
        d.add("deliveryVo", deliveryVo);
        JsonArray branchList = new JsonArray();
        if (prom != null && "20".equals(str(prom, "assignType"))) {
            for (String no : stringList(prom, "branches")) branchList.add(branchDetail(find("branches", "branchNo", no)));
        }
        d.add("branchList", branchList);
        return d;
    }

    private static JsonObject priceVo(String type, double basePrice, double price) {
        JsonObject vo = new JsonObject();
        vo.addProperty("type", type);
        vo.addProperty("flag", "Y");
        vo.addProperty("basePrice", basePrice);
        vo.addProperty("price", price);
        return vo;
    }

    private JsonObject branchDetail(JsonObject b) {
        JsonObject branch = new JsonObject();
        for (String key : new String[]{"branchNo", "branchName", "branchType", "salesOrg", "salesCha", "salesArea",
                "contact", "tel", "mp", "detailAddress"}) {
            branch.addProperty(key, str(b, key));
        }
        branch.addProperty("createAt", startMillis);
        return branch;
    }

    private JsonElement initOrderConfirmDispTimeRange(Call call) {
        LocalDate day = date(need(call, "startDateStr", "请选择日期"), "日期格式错误");
        return strings(timeRanges(day));
    }

    // ---- stores ----

    /**
     * The branches that stock every one of the comma-separated SKUs, of the xsiteCode header's
     * site when it names one.
     */
    private List<JsonObject> branchesFor(Call call, String skuNos) {
        String siteCode = call.headers.getFirst("xsiteCode");
        boolean oneSite = find("sites", "siteCode", siteCode) != null;
        List<String> skus = new ArrayList<>();
        for (String sku : skuNos.split(",")) {
            if (!empty(sku)) skus.add(product(sku.trim()).get("code").getAsString());
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : list("branches")) {
            if (stringList(b, "skus").containsAll(skus) && (!oneSite || siteCode.equals(str(b, "siteCode")))) found.add(b);
        }
        return found;
    }

    private JsonElement getBranchList(Call call) {
        String skuNos = need(call, "skuNos", "商品编号不能为空");
        String county = call.str("county");
        String search = call.str("search");
        Set<String> promBranches = new HashSet<>();
        boolean anyBranch = false;
        for (String sku : skuNos.split(",")) {
            JsonObject prom = empty(sku) ? null : promotionOf(sku.trim());
            if (prom == null || !prom.has("selfFetch")) continue;
            if ("20".equals(str(prom, "assignType"))) promBranches.addAll(stringList(prom, "branches"));
            else anyBranch = true;
        }
        JsonArray branchList = new JsonArray();
        boolean containProm = false;
        for (JsonObject b : branchesFor(call, skuNos)) {
            if (!empty(county) && !county.equals(str(b, "county"))) continue;
            if (!empty(search) && !str(b, "branchName").contains(search.trim()) && !str(b, "detailAddress").contains(search.trim())) continue;
            containProm |= anyBranch || promBranches.contains(str(b, "branchNo"));
            JsonObject branch = new JsonObject();
            branch.addProperty("branchNo", str(b, "branchNo"));
            branch.addProperty("branchName", str(b, "branchName"));
            branch.addProperty("mp", str(b, "mp"));
            branch.addProperty("detailAddress", str(b, "detailAddress"));
            branchList.add(branch);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("containProm", containProm ? "Y" : "N");
        reply.add("branchList", branchList);
        return reply;
    }

    private JsonElement getBranchCountyList(Call call) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject b : branchesFor(call, need(call, "skuNos", "商品编号不能为空"))) codes.add(str(b, "county"));
        JsonArray counties = new JsonArray();
        for (JsonObject c : list("counties")) {
            if (!codes.contains(str(c, "countyCode"))) continue;
            JsonObject county = new JsonObject();
            county.addProperty("countyCode", str(c, "countyCode"));
            county.addProperty("countyName", str(c, "countyName"));
            counties.add(county);
        }
        return counties;
    }

    // ---- cart and orders ----

    /** Buy or cart type -> the product's on-shelf flag: 30 delivery, 20 long-term, 10 self-pickup. */
    private static void checkOnShelf(JsonObject p, String type) {
        String flag = "30".equals(type) ? "deliveryOnshelfFlag" : "20".equals(type) ? "longTermOnshelfFlag"
                : "10".equals(type) ? "selfFetchOnshelfFlag" : null;
        if (flag == null) throw new Failure("购买类型错误：" + type);
        if (!"Y".equals(str(p, flag))) throw new Failure("该商品不支持此购买方式");
    }

    /** The promotion's per-user limit and its stock for that buy type. */
    private static void checkPromotion(JsonObject prom, String type, int qty) {
        if (prom == null) return;
        int limit = prom.get("limitQty").getAsInt();
        if (limit > 0 && qty > limit) throw new Failure("活动期间每用户限购" + limit + "件");
        String section = "30".equals(type) ? "delivery" : "20".equals(type) ? "longTerm" : "selfFetch";
        if (!prom.has(section)) return;
        JsonObject stock = prom.getAsJsonObject(section);
        int left = stock.get("stockQty").getAsInt() - stock.get("saleQty").getAsInt();
        if (stock.get("stockQty").getAsInt() > 0 && qty > left) throw new Failure("库存不足，仅剩" + left + "件");
    }

    /** The day must lie within leadDays from today and spanDays after that. */
    private static void checkDay(LocalDate day, JsonObject product, String leadDays, String spanDays, String msg) {
        LocalDate min = LocalDate.now().plusDays(product.get(leadDays).getAsLong());
        if (day.isBefore(min) || day.isAfter(min.plusDays(product.get(spanDays).getAsLong()))) throw new Failure(msg);
    }

    private JsonElement addPrdToCart(Call call) {
        User user = user(call);
        String cartType = call.str("cartType");
        JsonObject item = call.body.has("cartItem") && call.body.get("cartItem").isJsonObject()
                ? call.body.getAsJsonObject("cartItem") : null;
        if (item == null) throw new Failure("购物车商品不能为空");
        JsonObject p = product(str(item, "skuNo"));
        checkOnShelf(p, cartType);
        int qty = intOr(str(item, "qty"), 0);
        if (qty < 1) throw new Failure("购买数量有误");
        JsonObject prom = requestedPromotion(str(p, "code"), str(item, "promCode"));
        checkPromotion(prom, cartType, qty);
        if ("20".equals(cartType)) {
            String ruleType = str(item, "ruleType");
            if (!"10".equals(ruleType) && !"20".equals(ruleType) && !"30".equals(ruleType)) throw new Failure("请选择配送规则");
            if (empty(str(item, "startDispDateStr"))) throw new Failure("请选择配送开始日期");
            date(str(item, "startDispDateStr"), "配送开始日期格式错误");
            if ("30".equals(ruleType) && empty(str(item, "ruleText"))) throw new Failure("请选择每周配送日");
            if (intOr(str(item, "qtyAm"), 0) + intOr(str(item, "qtyPm"), 0) < 1) throw new Failure("请选择配送数量");
        }
        JsonObject kept = null;
        for (JsonObject c : user.cart) {
            JsonObject ci = c.getAsJsonObject("cartItem");
            if (!"20".equals(cartType) && cartType.equals(str(c, "cartType")) && str(p, "code").equals(str(ci, "skuNo"))
                    && Objects.equals(str(item, "promCode"), str(ci, "promCode"))) kept = ci;
        }
        if (kept != null) kept.addProperty("qty", kept.get("qty").getAsInt() + qty);
        else user.cart.add(call.body.deepCopy());
        int total = 0;
        for (JsonObject c : user.cart) total += c.getAsJsonObject("cartItem").get("qty").getAsInt();
        return new JsonPrimitive("已加入购物车，购物车共" + total + "件商品");
    }

    private JsonElement submitProductOrderConfirmForm(Call call) {
        User user = user(call);
        JsonObject p = product(need(call, "skuCode", "商品编号不能为空"));
        String buyType = call.str("buyType");
        checkOnShelf(p, buyType);
        int qty = intOr(call.str("buyQty"), 0);
        if (qty < 1) throw new Failure("购买数量有误");
        checkPromotion(requestedPromotion(str(p, "code"), call.str("promCode")), buyType, qty);
        if ("30".equals(buyType)) {
            LocalDate day = date(need(call, "dispDate", "请选择送货日期"), "请选择送货日期");
            checkDay(day, p, "dispLeadDays", "dispSpanDays", "送货日期不在可选范围内");
            if (!timeRanges(day).contains(need(call, "dispTime", "请选择送货时段"))) throw new Failure("送货时段不可选");
        } else if ("20".equals(buyType)) {
            String dispatchType = call.str("dispatchType");
            date(need(call, "dispatchStartDate", "请选择派发开始日期"), "请选择派发开始日期");
            int am = intOr(call.str("dispatchQtyAm"), 0), pm = intOr(call.str("dispatchQtyPm"), 0);
            if (am + pm < 1) throw new Failure("请选择配送数量");
            if ("10".equals(dispatchType)) {
                String reach = call.str("reachTimeType");
                if (!("10".equals(reach) && am > 0 || "20".equals(reach) && pm > 0)) throw new Failure("请选择上午或下午配送");
            } else if ("20".equals(dispatchType)) {
                if (intOr(call.str("dispatchContinueDays"), 0) < 1) throw new Failure("请选择配送天数");
                if (intOr(call.str("dispatchIntervalDays"), 0) < 1) throw new Failure("请选择间隔天数");
            } else if ("30".equals(dispatchType)) {
                if (empty(call.str("dispatchWeeklyRule"))) throw new Failure("请选择每周配送日");
            } else {
                throw new Failure("请选择配送规则");
            }
        } else {
            String pickType = call.str("pickType");
            if ("20".equals(pickType)) {
                JsonObject branch = find("branches", "branchNo", need(call, "pickStore", "请选择自提门店"));
                if (branch == null || !stringList(branch, "skus").contains(str(p, "code"))) throw new Failure("该门店不能自提此商品");
                LocalDate day = date(need(call, "pickDate", "请选择自提日期"), "请选择自提日期");
                checkDay(day, p, "selfFetchLeadDays", "selfFetchSpanDays", "自提日期不在可选范围内");
                if (!timeRanges(day).contains(need(call, "pickTime", "请选择自提时段"))) throw new Failure("自提时段不可选");
            } else if (!"10".equals(pickType)) {
                throw new Failure("请选择自提方式");
            }
        }
        String formId = String.format("F%s%04d", LocalDate.now().toString().replace("-", ""), ++formSeq);
        user.orders.add(new String[]{buyType, "notPay"});
        log("order form " + formId + " of " + user.mp + ": " + call.body);
        return new JsonPrimitive(formId);
    }

    /**
     * Counts the user's orders by type (20 long-term, 30 delivery, 10 self-pickup, as the order
     * pages name them) and state, and the coupons; an orderType of 10, 20 or 30 in the body
     * counts that type only, any other is refused.
     */
    private JsonElement getOrderListStatistic(Call call) {
        User user = user(call);
        String only = call.str("orderType");
        if (only != null && !"10".equals(only) && !"20".equals(only) && !"30".equals(only)) throw new Failure("订单类型错误：" + only);
        String[][] types = {
                {"20", "longTerm", "notPay", "toBeConfirm", "disping", "toBeComment", "finished", "cancel"},
                {"30", "delivery", "notPay", "toBeDelivery", "disping", "toBeComment", "finished", "cancel"},
                {"10", "fetch", "notPay", "toBeFetch", "toBeComment", "finished", "cancel"}};
        JsonObject reply = new JsonObject();
        for (String[] type : types) {
            for (int i = 2; i < type.length; i++) {
                String status = type[i];
                String key = type[1] + Character.toUpperCase(status.charAt(0)) + status.substring(1)
                        + (status.equals("finished") || status.equals("cancel") ? "" : "Count");
                int count = 0;
                boolean counted = !("10".equals(only) || "20".equals(only) || "30".equals(only)) || type[0].equals(only);
                for (String[] order : user.orders) {
                    if (counted && order[0].equals(type[0]) && order[1].equals(status)) count++;
                }
                reply.addProperty(key, count);
            }
        }
        reply.addProperty("myCouponCount", user.coupons);
        return reply;
    }

    // ---- messages ----

    private List<String> messageIds(User user) {
        List<String> ids = new ArrayList<>();
        for (JsonObject m : list("messages")) {
            if (empty(str(m, "mp")) || user.mp.equals(str(m, "mp"))) ids.add(str(m, "id"));
        }
        return ids;
    }

    private JsonElement noReadMessageCount(Call call) {
        User user = user(call);
        int count = 0;
        for (String id : messageIds(user)) if (!user.readMessages.contains(id)) count++;
        return new JsonPrimitive(String.valueOf(count));
    }

    private JsonElement readMessage(Call call) {
        User user = user(call);
        String id = need(call, "id", "消息ID不能为空");
        if (!messageIds(user).contains(id)) throw new Failure("消息不存在：" + id);
        user.readMessages.add(id);
        return new JsonPrimitive("已读");
    }
}
