/*
 * Stand-in for the platform server. The real server can't be had here, so this small HTTP server
 * plays its part for the example game and the tests. It was written from the SDK's own code
 * (app.api.ApiService for paths and fields, UserDataBean for answer field names, XDataBean for the
 * request map, SignUtil for the sign, ApiClient for the JSON bodies). It keeps its state in memory
 * and works from the requests it gets; settings come from stubs/server/platform.properties (the
 * system property platform.properties names another file) and can be changed per run with
 * set(key, value).
 */
package stub.platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlatformServer {

    public static final String API = "/api/mobile/v1/";
    private static final String TAG = "[platform stand-in] ";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String root;
    private final Map<String, String> settings = new ConcurrentHashMap<>();
    private final Map<String, String> defaults;

    // All state below is guarded by this object's monitor.
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>(); // by name
    private final Map<String, String> smsCodes = new HashMap<>();                    // mobile -> code
    private final Map<String, String[]> uniqueCodes = new HashMap<>();               // code -> {uid, old mobile}
    private final Set<String> usedOneKeyTokens = new HashSet<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final Map<String, Map<String, Object>> adOrders = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int nextSerial = 1;

    private PlatformServer(int port) throws IOException {
        Properties p = new Properties();
        Path file = Path.of(System.getProperty("platform.properties", "stubs/server/platform.properties"));
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        p.forEach((k, v) -> settings.put(k.toString().trim(), v.toString().trim()));
        defaults = Map.copyOf(settings);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    // ------------------------------------------------------------------ Java API

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static PlatformServer start() {
        return start(0);
    }

    public static PlatformServer start(int port) {
        try {
            return new PlatformServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("platform stand-in could not start", e);
        }
    }

    /** Runs the stand-in on its own: optional argument = port. */
    public static void main(String[] args) throws InterruptedException {
        PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(TAG + "listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:port/api/mobile/v1/" */
    public String baseUrl() {
        return root + API;
    }

    /** Changes a setting for this run; lists and maps are stored as JSON text; null puts back the default. */
    public void set(String key, Object value) {
        if (value == null) {
            settings.remove(key);
            if (defaults.containsKey(key)) settings.put(key, defaults.get(key));
        } else {
            settings.put(key, value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                    ? value.toString() : GSON.toJson(value));
        }
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** Kept requests of a path such as "user/login" or "log/sdk-pay-log", in arrival order. */
    public synchronized List<Map<String, Object>> received(String path) {
        List<Map<String, Object>> list = received.get(apiPath(path));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Creates an account, as a run's setup; answers its state. */
    public synchronized Map<String, Object> addAccount(String name, String password) {
        return new LinkedHashMap<>(create(name, password, ""));
    }

    /** Current state of an account, or null. */
    public synchronized Map<String, Object> account(String name) {
        Map<String, Object> a = accounts.get(name);
        return a == null ? null : new LinkedHashMap<>(a);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Answer a;
                synchronized (this) {
                    a = api(apiPath(path.substring(API.length())), new String(body, StandardCharsets.UTF_8), ct);
                }
                send(ex, a.http, "application/json; charset=utf-8", GSON.toJson(a.json).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/static/update.apk")) {
                // Answers 200 KiB (204800 bytes) of zeros, not an installable package, so a
                // download can be checked for size and progress but installing it fails.
                send(ex, 200, "application/vnd.android.package-archive", new byte[200 * 1024]);
            } else if (path.equals("/static/service.html")) {
                page(ex, "客服中心", "<p>平台替身服务器的客服页面。</p>");
            } else if (path.equals("/pay/page")) {
                String id = form(String.valueOf(ex.getRequestURI().getRawQuery())).getOrDefault("order_id", "").toString();
                Map<String, Object> order;
                synchronized (this) {
                    order = orders.get(id);
                }
                // The page only shows the order and takes no payment. An order counts as paid in
                // pay/get-order-status only after markPaid is called through the Java API, where a
                // real platform learns of payment from the chosen pay type.
                page(ex, "支付", order == null ? "<p>订单不存在</p>"
                        : "<p>订单 " + esc(id) + "</p><p>商品 " + esc(order.get("goods_name")) + "</p><p>金额 "
                        + esc(order.get("amount")) + "</p><p>支付方式 " + esc(order.get("pay_type")) + "</p>");
            } else {
                page(ex, 404, "404", "<p>Not Found</p>");
            }
        }
    }

    private static void page(HttpExchange ex, String title, String body) throws IOException {
        page(ex, 200, title, body);
    }

    private static void page(HttpExchange ex, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String apiPath(String p) {
        p = p.trim();
        if (p.startsWith(API)) p = p.substring(API.length());
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    /** Decodes a form; the first value of a repeated field wins. */
    private static Map<String, Object> form(String raw) {
        Map<String, Object> first = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            first.putIfAbsent(k, v);
        }
        return first;
    }

    // ------------------------------------------------------------------ API

    private record Answer(int http, Map<String, Object> json) { }

    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private static Answer answer(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data == null ? new LinkedHashMap<>() : data);
        return new Answer(200, m);
    }

    private Answer api(String path, String body, String contentType) {
        boolean json = contentType.contains("json") || body.trim().startsWith("{");
        Map<String, Object> f;
        Map<String, Object> signed;
        if (json) {
            JsonObject o;
            try {
                JsonElement e = JsonParser.parseString(body);
                o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                o = new JsonObject();
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> parsed = GSON.fromJson(o, LinkedHashMap.class);
            f = parsed;
            Map<String, Object> plain = new LinkedHashMap<>();
            o.entrySet().forEach(en -> {
                if (en.getValue().isJsonPrimitive() && !en.getKey().equals("data")) {
                    plain.put(en.getKey(), en.getValue().getAsString());
                }
            });
            signed = plain;
        } else {
            f = form(body);
            signed = f;
        }
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(f);

        if (!known(path)) {
            Map<String, Object> m = answer(404, "接口不存在: " + path, null).json;
            return new Answer(404, m);
        }
        try {
            String sign = str(f.get("sign"));
            if (sign.isEmpty() || !sign.equalsIgnoreCase(sign(signed))) {
                throw new Refused(1002, "签名错误");
            }
            long time;
            try {
                time = Long.parseLong(str(f.get("time")).trim());
            } catch (NumberFormatException e) {
                throw new Refused(1003, "请求时间无效");
            }
            if (Math.abs(System.currentTimeMillis() / 1000 - time) > 600) {
                throw new Refused(1003, "请求已过期，请校准手机时间");
            }
            return answer(0, "success", work(path, f));
        } catch (Refused r) {
            return answer(r.code, r.getMessage(), null);
        }
    }

    private static boolean known(String path) {
        return path.startsWith("log/sdk-") || List.of("game/config", "user/reg", "user/rand-reg", "user/login",
                "user/token-login", "sms/send-sms", "user/mobile-login", "user/forget-password",
                "user/mobile-login-auto", "user/oauth-login", "user/heartbeat", "user/offline",
                "user/check-real-name", "user/real-name", "user/bind-mobile", "user/unbind-mobile",
                "user/retry-bind-mobile", "user/change-password", "pay/create-order", "pay/pay",
                "pay/get-order-status", "ad/create-ad-order", "ad/update-ad-order", "log/device-log",
                "error/log", "log/level-log-batch").contains(path);
    }

    /** As SignUtil.md5Sign: key order, key=value&, null and "" skipped, app key appended, MD5 hex. */
    private String sign(Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!k.equals("sign") && v != null && !"".equals(v)) sb.append(k).append('=').append(v).append('&');
        });
        return md5(sb.append(setting("app_key")).toString());
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object work(String path, Map<String, Object> f) {
        switch (path) {
            case "game/config": return config();
            case "user/reg": {
                String name = need(f, "name", 1202, "账号不能为空");
                String password = need(f, "password", 1202, "密码不能为空");
                if (accounts.containsKey(name)) throw new Refused(1204, "账号已存在");
                return login(create(name, password, ""), true);
            }
            case "user/rand-reg": {
                String name;
                do {
                    name = "yw" + (100000 + RANDOM.nextInt(900000));
                } while (accounts.containsKey(name));
                return login(create(name, randomDigits(8), ""), true);
            }
            case "user/login": {
                Map<String, Object> a = accounts.get(str(f.get("name")));
                if (a == null || !a.get("password").equals(str(f.get("password")))) {
                    throw new Refused(1201, "账号或密码错误");
                }
                return login(a, true);
            }
            case "user/token-login": { // resumes the session: the tokens stay as they are
                Map<String, Object> d = user(byToken(f), false);
                d.putAll(announcement());
                return d;
            }
            case "sms/send-sms": {
                String mobile = mobile(f);
                String code = randomDigits(6);
                smsCodes.put(mobile, code);
                // The code goes to standard output instead of being texted to the phone; a test
                // reads it back with smsCode(mobile). A new request for the same number replaces
                // the earlier code.
                System.out.println(TAG + "SMS code for " + mobile + ": " + code);
                return new LinkedHashMap<>();
            }
            case "user/mobile-login": {
                String mobile = mobile(f);
                checkCode(mobile, f);
                Map<String, Object> a = byMobile(mobile);
                return login(a != null ? a : create(freeName(mobile), randomDigits(8), mobile), false);
            }
            case "user/forget-password": {
                String mobile = mobile(f);
                String password = need(f, "password", 1202, "密码不能为空");
                checkCode(mobile, f);
                Map<String, Object> a = byMobile(mobile);
                if (a == null) throw new Refused(1203, "该手机号未绑定账号");
                a.put("password", password);
                return user(a, true);
            }
            case "user/mobile-login-auto": {
                String token = str(f.get("mobileToken"));
                if (token.isEmpty() || !usedOneKeyTokens.add(token)) throw new Refused(1305, "一键登录失败，请使用其他方式登录");
                // The carrier token is never exchanged for a number. Any non-empty token not seen
                // before logs in as the onekey_mobile setting, so every one-key login lands on the
                // same number. A repeated token answers 1305.
                String mobile = setting("onekey_mobile");
                Map<String, Object> a = byMobile(mobile);
                return login(a != null ? a : create(freeName(mobile), randomDigits(8), mobile), false);
            }
            case "user/oauth-login": {
                String code = str(f.get("code"));
                // No authorization exchange takes place: any code longer than 5 characters passes.
                // The account name is "wx_" plus the first 12 hex digits of the code's MD5, so the
                // same code always comes back to the same account and a new code makes a new one.
                if (code.length() <= 5) throw new Refused(1501, "微信授权失败");
                String name = "wx_" + md5(code).substring(0, 12);
                Map<String, Object> a = accounts.get(name);
                return login(a != null ? a : create(name, randomDigits(8), ""), false);
            }
            case "user/heartbeat": {
                Map<String, Object> a = byToken(f);
                a.put("online", 1);
                return user(a, false);
            }
            case "user/offline":
                byToken(f).put("online", 0);
                return new LinkedHashMap<>();
            case "user/check-real-name": {
                Map<String, Object> a = byToken(f);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("display", num(a.get("is_idcard")) == 1 ? 0 : intSetting("realname_display"));
                d.put("force", intSetting("realname_force"));
                d.put("oauth_token", a.get("oauth_token"));
                d.put("is_idcard", a.get("is_idcard"));
                d.put("is_adult", a.get("is_adult"));
                d.put("can_play", a.get("can_play"));
                return d;
            }
            case "user/real-name": {
                Map<String, Object> a = byToken(f);
                String id = str(f.get("idcard")).trim();
                String realName = str(f.get("real_name")).trim();
                LocalDate birth = null;
                // No identity registry is asked. An 18-character id passes when its 7th to 14th
                // characters form a real date that is not in the future (strict uuuuMMdd) and the
                // name is not empty. No check digit or region is tested. Adulthood counts full
                // years by Period.between, so someone born on this day 18 years ago is already
                // adult.
                if (id.length() == 18) {
                    try {
                        birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd")
                                .withResolverStyle(ResolverStyle.STRICT));
                    } catch (RuntimeException e) {
                        birth = null;
                    }
                }
                if (realName.isEmpty() || birth == null || birth.isAfter(LocalDate.now())) {
                    throw new Refused(1401, "身份证号码或姓名有误");
                }
                boolean adult = Period.between(birth, LocalDate.now()).getYears() >= 18;
                a.put("is_idcard", 1);
                a.put("is_adult", adult ? 1 : 0);
                a.put("can_play", adult ? 1 : intSetting("minor_can_play"));
                a.put("real_name", realName);
                a.put("idcard", id);
                return user(a, false);
            }
            case "user/bind-mobile": {
                Map<String, Object> a = byToken(f);
                String mobile = mobile(f);
                checkCode(mobile, f);
                bind(a, mobile);
                return user(a, false);
            }
            case "user/unbind-mobile": {
                Map<String, Object> a = byToken(f);
                String mobile = mobile(f);
                if (str(a.get("mobile")).isEmpty() || !mobile.equals(a.get("mobile"))) {
                    throw new Refused(1306, "手机号与绑定的手机号不一致");
                }
                checkCode(mobile, f);
                String unique = randomToken();
                uniqueCodes.put(unique, new String[] {str(a.get("uid")), mobile});
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("unique_code", unique);
                return d;
            }
            case "user/retry-bind-mobile": {
                Map<String, Object> a = byToken(f);
                String[] u = uniqueCodes.get(str(f.get("unique_code")));
                String old = str(f.get("old_mobile"));
                if (u == null || !u[0].equals(a.get("uid")) || !old.isEmpty() && !old.equals(u[1])) {
                    throw new Refused(1307, "请先验证原手机号");
                }
                String mobile = mobile(f);
                checkCode(mobile, f);
                bind(a, mobile);
                uniqueCodes.remove(str(f.get("unique_code")));
                return user(a, false);
            }
            case "user/change-password": {
                Map<String, Object> a = byToken(f);
                a.put("password", need(f, "password", 1202, "密码不能为空"));
                return user(a, false);
            }
            case "pay/create-order": {
                Map<String, Object> a = byToken(f);
                String amount = str(f.get("amount")).trim();
                double value;
                try {
                    value = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (!(value > 0)) throw new Refused(1601, "订单金额错误");
                String id = "SO" + System.currentTimeMillis() + (nextSerial++);
                Map<String, Object> o = new LinkedHashMap<>(f);
                o.remove("sign");
                o.put("order_id", id);
                o.put("uid", a.get("uid"));
                orders.put(id, o);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("order_id", id);
                for (String k : List.of("goods_name", "goods_id", "amount")) d.put(k, str(f.get(k)));
                d.put("pay_amount", amount);
                d.put("cp_order_id", str(f.get("cp_order_id")));
                d.put("pay_type", GSON.fromJson(setting("pay_types"), List.class));
                return d;
            }
            case "pay/pay": {
                Map<String, Object> o = order(byToken(f), f);
                String type = str(f.get("pay_type"));
                if (type.isEmpty()) throw new Refused(1603, "请选择支付方式");
                o.put("pay_type", type);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("order_id", o.get("order_id"));
                d.put("url", root + "/pay/page?order_id=" + URLEncoder.encode(str(o.get("order_id")), StandardCharsets.UTF_8));
                return d;
            }
            case "pay/get-order-status": {
                Map<String, Object> o = order(byToken(f), f);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("order_id", o.get("order_id"));
                d.put("pay_status", paidOrders.contains(str(o.get("order_id"))) ? 1 : 0);
                d.put("ad_report", intSetting("ad_report"));
                d.put("amount", o.get("amount"));
                return d;
            }
            case "ad/create-ad-order": {
                Map<String, Object> a = byToken(f);
                String id = "AD" + System.currentTimeMillis() + (nextSerial++);
                Map<String, Object> o = new LinkedHashMap<>(f);
                o.remove("sign");
                o.put("uid", a.get("uid"));
                adOrders.put(id, o);
                return Map.of("adOrderId", id);
            }
            case "ad/update-ad-order": {
                Map<String, Object> a = byToken(f);
                Map<String, Object> o = adOrders.get(str(f.get("adOrderId")));
                if (o == null || !o.get("uid").equals(a.get("uid"))) throw new Refused(1701, "广告订单不存在");
                for (String k : List.of("cpAdOrderId", "shopId", "extendParams")) o.put(k, str(f.get(k)));
                return Map.of("adOrderId", str(f.get("adOrderId")));
            }
            default: { // log/device-log, error/log, log/level-log-batch, log/sdk-*
                Map<String, Object> shown = new LinkedHashMap<>(f);
                shown.remove("sign");
                System.out.println(TAG + path + " " + GSON.toJson(shown));
                return new LinkedHashMap<>();
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private Map<String, Object> config() {
        int code = intSetting("config_code");
        if (code != 0) throw new Refused(code, setting("config_message"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("is_update", intSetting("is_update"));
        d.put("update_url", setting("update_url"));
        d.put("update_message", setting("update_message"));
        d.put("config", Map.of("wechat_status", intSetting("wechat_status"), "wechat_appid", setting("wechat_appid")));
        d.put("report", Map.of("report_result", setting("report_result")));
        Object list;
        try {
            list = GSON.fromJson(setting("sdk_list"), List.class);
        } catch (RuntimeException e) {
            list = null;
        }
        d.put("sdk_list", list == null ? List.of() : list);
        d.put("ad_kg", intSetting("ad_kg"));
        d.put("ad_user_id", setting("ad_user_id"));
        d.put("ad_unit_id", setting("ad_unit_id"));
        for (String k : List.of("showPhoneLogin", "canPhoneLogin", "userAgree", "showFcmPhoto", "showPepleAppeal",
                "bindMobileForce", "showBindMobileForce")) {
            d.put(k, intSetting(k));
        }
        d.put("phoneLoginKey", setting("phoneLoginKey"));
        d.put("rz_bs", intSetting("rz_bs"));
        return d;
    }

    private String setting(String key) {
        return settings.getOrDefault(key, "").replace("${base}", root);
    }

    private int intSetting(String key) {
        try {
            return Integer.parseInt(setting(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static int num(Object o) {
        return o instanceof Number n ? n.intValue() : 0;
    }

    private static String need(Map<String, Object> f, String key, int code, String message) {
        String v = str(f.get(key));
        if (v.isEmpty()) throw new Refused(code, message);
        return v;
    }

    private static String mobile(Map<String, Object> f) {
        String m = str(f.get("mobile")).trim();
        if (!m.matches("1\\d{10}")) throw new Refused(1302, "手机号格式错误");
        return m;
    }

    private void checkCode(String mobile, Map<String, Object> f) {
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(str(f.get("code")).trim())) throw new Refused(1301, "验证码错误");
    }

    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    private static String randomToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private Map<String, Object> create(String name, String password, String mobile) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("uid", String.valueOf(nextUid++));
        a.put("name", name);
        a.put("password", password);
        a.put("mobile", mobile);
        a.put("is_idcard", 0);
        a.put("is_adult", 0);
        a.put("can_play", 1);
        a.put("access_token", "");
        a.put("oauth_token", "");
        a.put("online", 0);
        accounts.put(name, a);
        return a;
    }

    private String freeName(String name) {
        String n = name;
        for (int i = 2; accounts.containsKey(n); i++) n = name + "_" + i;
        return n;
    }

    private Map<String, Object> byMobile(String mobile) {
        return accounts.values().stream().filter(a -> mobile.equals(a.get("mobile"))).findFirst().orElse(null);
    }

    private Map<String, Object> byToken(Map<String, Object> f) {
        String token = str(f.get("access_token"));
        return accounts.values().stream().filter(a -> !token.isEmpty() && token.equals(a.get("access_token")))
                .findFirst().orElseThrow(() -> new Refused(1101, "登录已失效，请重新登录"));
    }

    private void bind(Map<String, Object> a, String mobile) {
        Map<String, Object> other = byMobile(mobile);
        if (other != null && other != a) throw new Refused(1304, "该手机号已绑定其他账号");
        a.put("mobile", mobile);
    }

    private Map<String, Object> order(Map<String, Object> a, Map<String, Object> f) {
        Map<String, Object> o = orders.get(str(f.get("order_id")));
        if (o == null || !o.get("uid").equals(a.get("uid"))) throw new Refused(1602, "订单不存在");
        return o;
    }

    /** A login: fresh tokens, online, plus the announcement. */
    private Map<String, Object> login(Map<String, Object> a, boolean withPassword) {
        a.put("access_token", randomToken());
        a.put("oauth_token", randomToken());
        a.put("online", 1);
        Map<String, Object> d = user(a, withPassword);
        d.putAll(announcement());
        return d;
    }

    private static Map<String, Object> user(Map<String, Object> a, boolean withPassword) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : List.of("uid", "name", "mobile", "is_idcard", "is_adult", "can_play", "access_token", "oauth_token")) {
            d.put(k, a.get(k));
        }
        if (withPassword) d.put("password", a.get("password"));
        return d;
    }

    private Map<String, Object> announcement() {
        String title = setting("announcement_title");
        String body = setting("announcement_body");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("is_popup", intSetting("announcement_popup"));
        d.put("article", title.isEmpty() && body.isEmpty() ? List.of() : List.of(Map.of("title", title, "body", body)));
        return d;
    }
}
