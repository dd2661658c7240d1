/*
 * Stand-in for the app's backend server, which cannot be had here. A small HTTP server (the JDK's
 * HttpServer, JSON by Gson) on 127.0.0.1 and a free port that answers every request of
 * com.lorsalin.video.net.ApiService and the promotion config, from the state it keeps: users and
 * tokens, balances, ads watched, sign days, task progress, withdrawals. Tests start it and point
 * the app at it with ApiConfig.baseUrl (or the system property api.base.url); main() starts it
 * for a manual run. Answers are {"code":0,"message":"ok","data":...} or an error code; an unknown
 * token is HTTP 401. Cash is in ten-thousandths of a yuan, withdrawal amounts in cents.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    /** Reward ads to watch before today's sign is accepted. */
    public static final int ADS_TO_SIGN = 6;
    /** Cash a new user starts with. */
    public static final long NEW_USER_BONUS = 3000;

    /** A task: code, title, type (1 = not listed), daily total, coin reward; counted ones move by claims, goals by what the user did. */
    private record TaskRule(String code, String title, int type, int total, long reward, boolean counted) {}

    private static final List<TaskRule> TASKS = List.of(
            new TaskRule("DVR0001", "看视频领红包", 0, 10, 0, true),
            new TaskRule("DBG0001", "开宝箱领金币", 0, 6, 300, true),
            new TaskRule("VC0001", "转一圈领红包", 1, 40, 0, true),
            new TaskRule("VC0002", "转满一圈领红包", 1, 20, 0, true),
            new TaskRule("DVG0001", "看5个视频领金币", 0, 5, 500, false),
            new TaskRule("DAD0010", "看10个视频领金币", 0, 10, 1000, false),
            new TaskRule("DSN0001", "完成今日签到", 0, 1, 300, false));

    /** Sign-day rewards: days of signing needed, cash paid. */
    private static final int[] SIGN_DAYS = {1, 2, 3, 5, 7, 10, 15, 20, 30};
    private static final long[] SIGN_CASH = {1000, 2000, 3000, 5000, 10000, 15000, 20000, 30000, 50000};

    /** A withdrawal item: category 0 red bag (cash), 1 gold (coins); once = only ever once, else once a day. */
    private record Item(String code, long amount, int category, int signDays, int loginDays, int level, boolean once) {}

    private static final List<Item> ITEMS = List.of(
            new Item("R30", 30, 0, 1, 0, 0, true),
            new Item("R50", 50, 0, 3, 0, 0, true),
            new Item("R5000", 5000, 0, 0, 7, 5, false),
            new Item("R10000", 10000, 0, 0, 15, 10, false),
            new Item("R20000", 20000, 0, 0, 30, 20, false),
            new Item("R50000", 50000, 0, 0, 0, 0, false),
            new Item("G30", 30, 1, 0, 0, 0, false),
            new Item("G50", 50, 1, 0, 0, 0, false),
            new Item("G100", 100, 1, 0, 0, 0, false),
            new Item("G500", 500, 1, 0, 0, 0, false),
            new Item("G1000", 1000, 1, 0, 0, 0, false),
            new Item("G5000", 5000, 1, 0, 0, 0, false));

    private static final class User {
        final String id;
        String nickname;
        long cash = NEW_USER_BONUS;
        long coin;
        boolean infoSent;
        String alipayAccount;
        String alipayName;
        int totalAds;
        final Set<LocalDate> loginDates = new HashSet<>();
        final Set<LocalDate> signDates = new HashSet<>();
        final Map<LocalDate, Integer> ads = new HashMap<>();
        final Set<Integer> paidSignDays = new HashSet<>();
        /** Task progress and claimed goals, keyed date/code. */
        final Map<String, Integer> progress = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        /** The last reward amounts offered per task: base, red bag, coins. */
        final Map<String, long[]> offers = new HashMap<>();
        /** Withdrawals per item, keyed code (all time) and date/code. */
        final Map<String, Integer> withdrawals = new HashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>();

        User(String id) {
            this.id = id;
            nickname = "用户" + id;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> byCode = new HashMap<>();
    private final Set<String> blockedDevices = new HashSet<>();
    private final JsonObject promotionConfig = new JsonObject();
    private boolean hasWechat = true;
    private boolean hasAliPay = true;
    private int userCount;
    private int dayOffset;
    private int failures;
    private HttpServer http;

    public BackendServer() {
        promotionConfig.addProperty("target_version_code", 10002);
        promotionConfig.addProperty("ad_enable", true);
        promotionConfig.addProperty("one_circle_not_ibu", 3600);
        promotionConfig.addProperty("one_circle", 3600);
        promotionConfig.addProperty("os_ad_enabled", false);
        promotionConfig.addProperty("scene_wifi_show_interval", 30);
        promotionConfig.addProperty("weather_time_points", "8,12,18");
        promotionConfig.addProperty("daily_notify_time_points", "10,18");
        promotionConfig.addProperty("scene_charge_and_install_enable", true);
        for (String k : new String[] {"bc", "cc", "gc", "kc"}) promotionConfig.addProperty(k, "0,0,0");
        for (String k : new String[] {"bn", "cn", "gn", "jn", "kn"}) promotionConfig.addProperty(k, 0.0);
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL, ending with "/". */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return baseUrl();
    }

    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    /** The promotion config it serves; a caller may change its keys. */
    public synchronized JsonObject promotionConfig() {
        return promotionConfig;
    }

    public synchronized void setPayChannels(boolean wechat, boolean aliPay) {
        hasWechat = wechat;
        hasAliPay = aliPay;
    }

    /** A device id whose type check answers deviceType 1 (not allowed). */
    public synchronized void blockDevice(String did) {
        blockedDevices.add(did);
    }

    /** Lets a blocked device id pass the type check again. */
    public synchronized void allowDevice(String did) {
        blockedDevices.remove(did);
    }

    /** The next {@code count} requests answer HTTP 503, as a brief outage would. */
    public synchronized void failNext(int count) {
        failures = count;
    }

    /** Moves the server's today forward, as if days had passed. */
    public synchronized void advanceDays(int days) {
        dayOffset += days;
    }

    private LocalDate today() {
        return LocalDate.now().plusDays(dayOffset);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (failures > 0) {
                failures--;
                status = 503;
                answer = error(503, "unavailable");
            } else if (path.equals("/config/video/promotion-config.json")) {
                answer = promotionConfig;
            } else {
                String token = ex.getRequestHeaders().getFirst("accessToken");
                User u;
                if (token == null || token.isEmpty()) {
                    u = newUser();
                } else if ((u = byToken.get(token)) == null) {
                    status = 401;
                }
                if (u == null) {
                    answer = error(401, "unknown token");
                } else {
                    u.loginDates.add(today());
                    answer = route(path, p, u, ex);
                }
            }
        } catch (RuntimeException e) {
            answer = error(400, String.valueOf(e.getMessage()));
        }
        if (answer == null) {
            status = 404;
            answer = error(404, "no such request");
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object route(String path, Map<String, String> p, User u, HttpExchange ex) {
        switch (path) {
            case "/user/info": {
                Map<String, Object> info = userInfo(u);
                info.put("newUser", !u.infoSent);
                info.put("newUserBonus", u.infoSent ? 0 : NEW_USER_BONUS);
                u.infoSent = true;
                return ok(info);
            }
            case "/user/login": return login(p);
            case "/user/alipay": {
                String account = p.getOrDefault("account", "").trim(), name = p.getOrDefault("name", "").trim();
                if (account.isEmpty() || name.isEmpty()) return error(1001, "account and name needed");
                u.alipayAccount = account;
                u.alipayName = name;
                return ok(account);
            }
            case "/task/list": return ok(map("userInfo", userInfo(u), "signInfo", signInfo(u),
                    "taskData", map("tasks", tasks(u))));
            case "/task/exp": {
                u.ads.merge(today(), 1, Integer::sum);
                u.totalAds++;
                return ok(true);
            }
            case "/task/reward": return receiveTaskReward(u, p);
            case "/task/post": return postTask(u, p);
            case "/reward/claim": return postReward(u, p);
            case "/reward/config": return rewardConfig(u, p);
            case "/sign/today": {
                if (u.signDates.contains(today())) return error(1002, "already signed today");
                if (adsToday(u) < ADS_TO_SIGN) return error(1003, "watch more ads first");
                u.signDates.add(today());
                return ok(map("isSuccess", true));
            }
            case "/sign/reward": {
                int day = Integer.parseInt(p.getOrDefault("day", "0"));
                int i = indexOf(day);
                if (i < 0 || u.signDates.size() < day || !u.paidSignDays.add(day)) {
                    return error(1004, "sign day not claimable");
                }
                u.cash += SIGN_CASH[i];
                return ok(map("isSuccess", true, "cashAmount", SIGN_CASH[i]));
            }
            case "/withdraw/items": {
                List<Map<String, Object>> red = new ArrayList<>(), gold = new ArrayList<>();
                for (Item it : ITEMS) (it.category == 0 ? red : gold).add(item(u, it));
                return ok(map("withdrawItems", red, "taskItems", gold));
            }
            case "/withdraw/apply": return withdraw(u, p);
            case "/withdraw/records": return ok(u.records);
            case "/config/pay-channels": return ok(map("hasWechat", hasWechat, "hasAliPay", hasAliPay));
            case "/config/ip": return ok(map("ip", ex.getRemoteAddress().getAddress().getHostAddress()));
            case "/device/type": {
                String did = p.getOrDefault("did", "");
                if (did.isEmpty()) return error(1001, "no device id");
                return ok(map("code", 0, "deviceType", blockedDevices.contains(did) ? 1 : 0));
            }
            default: return null;
        }
    }

    private User newUser() {
        return new User(String.valueOf(100000 + ++userCount));
    }

    /** The WeChat code names the account: the same code finds the same user. Each login gets a new token. */
    private Object login(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty() || !"weChat".equals(p.get("type"))) return error(1001, "bad login");
        User u = byCode.computeIfAbsent(code, c -> {
            User n = newUser();
            n.nickname = "微信用户" + n.id;
            return n;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        u.loginDates.add(today());
        return ok(map("token", token));
    }

    private Map<String, Object> userInfo(User u) {
        return map("userId", u.id, "nickname", u.nickname, "avatarUrl", "", "level", level(u),
                "cash", u.cash, "coin", u.coin, "alipayAccount", u.alipayAccount, "alipayName", u.alipayName);
    }

    private static int level(User u) {
        return 1 + u.totalAds / 10;
    }

    private int adsToday(User u) {
        return u.ads.getOrDefault(today(), 0);
    }

    private static TaskRule rule(String code) {
        for (TaskRule t : TASKS) if (t.code.equals(code)) return t;
        throw new IllegalArgumentException("no task " + code);
    }

    private int progress(User u, TaskRule t) {
        if (t.counted) return u.progress.getOrDefault(today() + "/" + t.code, 0);
        int done = t.code.equals("DSN0001") ? (u.signDates.contains(today()) ? 1 : 0) : adsToday(u);
        return Math.min(done, t.total);
    }

    /** 0 open, 1 done with its reward waiting, 2 finished. */
    private int status(User u, TaskRule t) {
        int done = progress(u, t);
        if (t.counted) return done >= t.total ? 2 : 0;
        return u.claimed.contains(today() + "/" + t.code) ? 2 : done >= t.total ? 1 : 0;
    }

    private List<Map<String, Object>> tasks(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (TaskRule t : TASKS) {
            list.add(map("action", t.code, "title", t.title, "reward", t.reward, "type", t.type,
                    "progress", progress(u, t), "total", t.total, "status", status(u, t)));
        }
        return list;
    }

    /** Moves a counted task on by one; false once its daily total is reached. */
    private boolean count(User u, TaskRule t) {
        if (!t.counted || progress(u, t) >= t.total) return false;
        u.progress.merge(today() + "/" + t.code, 1, Integer::sum);
        return true;
    }

    /** rewardType 4: a box opened after an ad (counted task, its coins); 1: a finished goal task's coins, once. */
    private Object receiveTaskReward(User u, Map<String, String> p) {
        TaskRule t = rule(p.get("taskCode"));
        if (t.reward <= 0) return error(1005, "task pays no coins");
        if (t.counted ? !count(u, t) : status(u, t) != 1) return error(1006, "task not claimable");
        if (!t.counted) u.claimed.add(today() + "/" + t.code);
        u.coin += t.reward;
        return ok(map("coin", t.reward));
    }

    /** A circle turned: cash that shrinks with each turn of the day. */
    private Object postTask(User u, Map<String, String> p) {
        TaskRule t = rule(p.get("taskCode"));
        int done = progress(u, t);
        if (!t.code.startsWith("VC") || !count(u, t)) return error(1006, "task not claimable");
        long amount = Math.max(20, 200 - 10L * done);
        u.cash += amount;
        return ok(map("amount", amount));
    }

    /** What a reward dialog may pay, from the best ad's price: base red bag, red bag alone, coins. */
    private static long[] offer(String price) {
        long p;
        try {
            p = Math.max(0, Long.parseLong(price));
        } catch (NumberFormatException e) {
            p = 0;
        }
        return new long[] {4000 + Math.min(p, 200) * 10, 160 + Math.min(p, 50), 5000 + Math.min(p, 500) * 10};
    }

    private Object rewardConfig(User u, Map<String, String> p) {
        TaskRule t = rule(p.get("taskCode"));
        long[] o = offer(p.getOrDefault("price", ""));
        u.offers.put(t.code, o);
        return ok(map("durationMs", o[0], "intervalMs", o[1], "waitMs", o[2]));
    }

    /** rewardType 5 pays the base red bag sent and the offered coins; 3 the red bag alone sent. Never above the offer. */
    private Object postReward(User u, Map<String, String> p) {
        TaskRule t = rule(p.get("taskCode"));
        long[] o = u.offers.getOrDefault(t.code, offer("1000000"));
        int type = Integer.parseInt(p.getOrDefault("rewardType", "0"));
        long cash, coin = 0;
        if (type == 5) {
            cash = Long.parseLong(p.getOrDefault("baseAmount", "0"));
            coin = o[2];
            if (cash > o[0]) return error(1007, "more than offered");
        } else if (type == 3) {
            cash = Long.parseLong(p.getOrDefault("amount", "0"));
            if (cash > o[1]) return error(1007, "more than offered");
        } else {
            return error(1001, "bad reward type");
        }
        if (cash <= 0 || !count(u, t)) return error(1006, "task not claimable");
        u.cash += cash;
        u.coin += coin;
        return ok(map("cashAmount", cash, "coinAmount", coin));
    }

    private Map<String, Object> signInfo(User u) {
        int signDays = u.signDates.size();
        boolean signed = u.signDates.contains(today());
        List<Map<String, Object>> list = new ArrayList<>();
        int dots = !signed && adsToday(u) >= ADS_TO_SIGN ? 1 : 0;
        for (int i = 0; i < SIGN_DAYS.length; i++) {
            if (u.paidSignDays.contains(SIGN_DAYS[i])) continue;
            if (signDays >= SIGN_DAYS[i]) dots++;
            list.add(map("day", SIGN_DAYS[i], "days", signDays, "title", yuan(SIGN_CASH[i]) + "元"));
        }
        return map("isSigned", signed, "completedCount", adsToday(u), "totalCount", ADS_TO_SIGN,
                "redDotCount", dots, "tasks", list);
    }

    private static int indexOf(int day) {
        for (int i = 0; i < SIGN_DAYS.length; i++) if (SIGN_DAYS[i] == day) return i;
        return -1;
    }

    private static String yuan(long tenThousandths) {
        return java.math.BigDecimal.valueOf(tenThousandths, 4).stripTrailingZeros().toPlainString();
    }

    private int leftTime(User u, Item it) {
        int taken = u.withdrawals.getOrDefault(it.once ? it.code : today() + "/" + it.code, 0);
        return Math.max(0, 1 - taken);
    }

    /** Percent of the item's conditions met: the least of sign days, login days and level; balance when it has none. */
    private float itemProgress(User u, Item it) {
        float pct = Float.MAX_VALUE;
        if (it.signDays > 0) pct = Math.min(pct, 100f * u.signDates.size() / it.signDays);
        if (it.loginDays > 0) pct = Math.min(pct, 100f * u.loginDates.size() / it.loginDays);
        if (it.level > 0) pct = Math.min(pct, 100f * level(u) / it.level);
        if (pct == Float.MAX_VALUE) pct = 100f * (it.category == 0 ? u.cash : u.coin) / 100 / it.amount;
        return Math.min(100f, pct);
    }

    private Map<String, Object> item(User u, Item it) {
        return map("code", it.code, "amount", it.amount, "category", it.category,
                "requiredSignDays", it.signDays, "requiredLoginDays", it.loginDays, "loginDays", u.loginDates.size(),
                "requiredLevel", it.level, "progress", itemProgress(u, it), "leftTime", leftTime(u, it));
    }

    /** Refuses with H4100 (today not signed), H4013 (balance), H4014 (conditions), H4020 (none left), H4024 (no Alipay). */
    private Object withdraw(User u, Map<String, String> p) {
        Item it = null;
        for (Item i : ITEMS) if (i.code.equals(p.get("code"))) it = i;
        if (it == null) return error(1001, "no such item");
        int channel = Integer.parseInt(p.getOrDefault("channel", "0"));
        long cost = it.amount * 100;
        String refused = null;
        if (!u.signDates.contains(today())) refused = "H4100";
        else if ((it.category == 0 ? u.cash : u.coin) < cost) refused = "H4013";
        else if (u.signDates.size() < it.signDays || u.loginDates.size() < it.loginDays || level(u) < it.level) refused = "H4014";
        else if (leftTime(u, it) <= 0) refused = "H4020";
        else if (channel == 1 && (u.alipayAccount == null || u.alipayName == null)) refused = "H4024";
        if (refused != null) return ok(map("success", false, "message", map("message", refused)));
        if (it.category == 0) u.cash -= cost;
        else u.coin -= cost;
        u.withdrawals.merge(it.once ? it.code : today() + "/" + it.code, 1, Integer::sum);
        u.records.add(0, map("amount", it.amount, "coin", it.category == 1, "channel", channel,
                "time", System.currentTimeMillis(), "account", channel == 1 ? u.alipayAccount : u.nickname));
        return ok(map("success", true));
    }

    /** Query, form and JSON body parameters, as strings. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !body.isBlank()) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) p.put(e.getKey(), e.getValue().getAsString());
            }
        } else {
            decode(body, p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 0, "message", "ok", "data", data);
    }

    private static Map<String, Object> error(int code, String message) {
        return map("code", code, "message", message);
    }

    /** Starts the server and prints its base URL until stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println(new BackendServer().start());
        Thread.currentThread().join();
    }
}
