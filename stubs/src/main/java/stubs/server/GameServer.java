/*
 * Answers the app's HTTP calls from one in-memory process. handle splits the query and JSON body
 * and finds the caller by the auth_token header, then serves an h5 page, a WeChat sns answer, or
 * hands the request to answer, whose result is wrapped in the status-1000 envelope. A Fail thrown
 * on the way becomes its own status and desc, and any other RuntimeException becomes 1010. A path
 * answer does not know gets a 404 with the body null only for a signed-in caller; without one it
 * gets 1004. No executor is set on the HttpServer, so requests are served one at a time on its
 * dispatcher thread, and the user list and id counter are never touched by two requests at once.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the quiz game's server and for WeChat's sign-in service, neither of which can be had
 * here. It answers every path of app.api.Endpoints with the app's envelope
 * ({"status":1000,"desc":"","data":…}; another status and a desc for an error), keeps its users in
 * memory, and takes its questions, rooms and products from data.json beside it. It does not check
 * app_sign. It listens on loopback, on the port the system property "port" names (18090 if none),
 * the one the app's API_BASE_URL setting points at; the README gives the command that starts it.
 */
public class GameServer {
    private static final Gson GSON = new Gson();
    private static final long OFFLINE_MAX = 8 * 3600;
    private static final Map<String, String> PAGES = Map.of("h5/agreement", "用户服务协议", "h5/privacy", "个人信息保护政策",
            "h5/exchange", "兑换记录", "h5/withdraw", "提现说明");

    private final HttpServer http;
    private final HttpContext context;
    private final JsonObject data;
    private final JsonObject award;
    private final List<User> users = new ArrayList<>();
    private int ids;
    private long skew;

    /** One player: found by device, WeChat open id or phone, known later by the token it got. */
    static class User {
        long uid;
        String token, device, openId, phone, nick = "答题玩家", avatar = "", realName = "", idCard = "", wxAccount = "", wxNick = "";
        long gold = 1000, money, offlineSince = System.currentTimeMillis();
        int no = 1, progress, round, score, signDays, guide, cancel, draws;
        boolean failed, awardTaken;
        LocalDate signedOn;
        final Map<String, Integer> chips = new HashMap<>();
        final Map<String, String> tasks = new HashMap<>();
        final List<Map<String, Object>> lotteries = new ArrayList<>();
        final List<Map<String, Object>> flows = new ArrayList<>();
    }

    /** An answer with a status other than 1000: 1001 not enough gold or money, 1004 not signed in, 1010 any other refusal. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String desc) {
            super(desc);
            this.status = status;
        }
    }

    public GameServer(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(GameServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        award = data.getAsJsonObject("award");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        context = http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.getInteger("port", 18090));
        server.start();
        System.out.println("Stand-in game server on http://127.0.0.1:" + server.port() + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves every path: a filter added here sees each request. */
    public HttpContext context() {
        return context;
    }

    /** Moves the server's clock on, as time passing between two requests would. */
    public void passTime(long seconds) {
        skew += seconds * 1000;
    }

    /** The server's clock, in milliseconds: the system's, moved on by passTime. */
    private long now() {
        return System.currentTimeMillis() + skew;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        String token = ex.getRequestHeaders().getFirst("auth_token");
        User me = find(u -> u.token != null && u.token.equals(token));
        String type = "application/json", out;
        int code = 200;
        // In the sns/ branch below, any code gives a token, while WeChat's own sns service refuses
        // an unknown code or access token with an errcode. Any sns path other than sns/userinfo
        // gets the token answer, which here carries no refresh_token or scope. sns/userinfo gives
        // the same nickname and an empty headimgurl whatever token comes with it.
        if (PAGES.containsKey(path)) {
            type = "text/html";
            out = "<html><head><meta charset=\"utf-8\"><title>" + PAGES.get(path) + "</title></head><body><h1>" + PAGES.get(path) + "</h1></body></html>";
        } else if (path.startsWith("sns/")) {
            // WeChat's own answers carry no envelope. The phone has one WeChat user: the same open id for an app at every sign-in.
            out = GSON.toJson(path.equals("sns/userinfo") ? map("openid", q.get("openid"), "nickname", "微信用户", "sex", 1, "headimgurl", "")
                    : map("access_token", "at_" + q.get("code"), "openid", "wx_" + q.get("appid"), "expires_in", 7200));
        } else {
            Map<String, Object> envelope;
            try {
                Object answer = answer(ex.getRequestMethod().equals("POST"), path, q, body, me);
                envelope = answer == null ? null : map("status", 1000, "desc", "", "data", answer);
            } catch (RuntimeException e) {
                envelope = map("status", e instanceof Fail ? ((Fail) e).status : 1010, "desc", e instanceof Fail ? e.getMessage() : "请求有误: " + e);
            }
            if (envelope == null) {
                code = 404;
            }
            out = GSON.toJson(envelope);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object answer(boolean post, String path, Map<String, String> q, JsonObject body, User me) {
        switch (path) {
            case "visitorLogin": {
                String device = body.getAsJsonObject("visitor").get("df_id").getAsString();
                return login(device, u -> device.equals(u.device), u -> u.device = device);
            }
            case "phoneLogin": {
                String phone = body.getAsJsonObject("phone").get("phone").getAsString();
                return login(phone, u -> phone.equals(u.phone), u -> u.phone = phone);
            }
            case "thirdLogin": {
                JsonObject third = body.getAsJsonObject("third");
                String openId = str(third, "open_id");
                return login(openId, u -> openId.equals(u.openId), u -> {
                    u.openId = openId;
                    u.nick = str(third, "nick_name");
                    u.avatar = str(third, "head_imgurl");
                    if (str(body, "type").equals("BIND")) {
                        u.phone = body.getAsJsonObject("phone").get("phone").getAsString();
                    }
                });
            }
            case "ads":
                return data.get("ads");
            case "commonInitInfo":
                return map("configs", data.get("configs").toString());
            case "loginTicket":
            case "pushReport":
                return "ok";
            default:
        }
        if (me == null) {
            throw new Fail(1004, "请先登录");
        }
        switch (path) {
            case "userInfo":
                return userInfo(me);
            case "userCancel":
                me.cancel = 1;
                return "ok";
            case "userLogout":
                me.token = null;
                return "ok";
            case "roomEntryInfos":
            case "roomEntryInfosV1":
                return map("game", map("rank", rank(me), "grade_icon", grade(me).get("icon"), "title", grade(me).get("name")),
                        "rooms", data.get("rooms"), "scrolling_news", data.get("news"), "pop_award_notice", List.of());
            case "seasonYesterday":
                return map("status", me.awardTaken ? 1 : 0, "type", "DAY_AWARD", "title", "昨日排名奖励", "desc", "昨日排位赛奖励",
                        "rank", rank(me), "grade_icon", grade(me).get("icon"), "gold_icon", "", "gold_award", num("season_gold") + "",
                        "chip_icon", "", "chip_award", "1");
            case "seasonAward":
                if (me.awardTaken) {
                    throw new Fail(1010, "已领取");
                }
                me.awardTaken = true;
                me.gold += num("season_gold");
                me.chips.merge("1", 1, Integer::sum);
                return map("gold_award", num("season_gold"), "chip_id", 1, "chip_size", 1);
            case "seasonGuideFinish":
                me.guide = 1;
                return "ok";
            case "prop":
                return data.get("props");
            case "playerStart":
                return question(me);
            case "playerAnswer": {
                JsonObject shown = currentQuestion(me);
                int no = me.no;
                boolean right = str(body, "answer").equals(str(shown, "answer"));
                if (right) {
                    me.gold += num("answer");
                    me.no++;
                    me.round++;
                    if (++me.progress == 5) {
                        me.progress = 0;
                        me.lotteries.add(map("id", ++ids, "status", "WAIT_LOTTERY", "withdraw", data.getAsJsonObject("lottery").get("withdraw"),
                                "expire_time", System.currentTimeMillis() + 86400000L, "count_time", 86400000L));
                    }
                }
                me.failed = !right;
                Map<String, Object> result = question(me);
                result.put("result", right ? 1 : 0);
                long red = right && shown.has("red_award") ? num(shown, "red_award") : 0;
                result.put("success", map("award", num("answer"), "red_award", red, "red_button", red > 0 ? 1 : 0, "no", no, "action", "", "share_control", 0, "cost_gold", 0));
                return result;
            }
            case "playerStimulate":
                me.gold += num("stimulate");
                return question(me);
            case "PLAYER_RED":
                me.gold += num(byId(data.getAsJsonArray("questions"), str(body, "id")), "red_award");
                return question(me);
            case "playerAgain":
                if (str(body, "type").equals("COST")) {
                    spend(me, body.get("cost_gold").getAsLong(), "余额不足");
                }
                me.failed = false;
                return question(me);
            case "playerOver":
                me.no = 1;
                me.failed = false;
                return "ok";
            case "exchangeLottery":
            case "EXCHANGE_LOTTERY": {
                JsonObject draw = data.getAsJsonObject("lucky_draw");
                if (q.get("type").equals("GOLD") && me.gold < num(draw, "spend_gold")) {
                    throw new Fail(1001, "当前金币不足");
                }
                return map("id", ++ids, "type", q.get("type"), "spend_gold", draw.get("spend_gold"), "conditions", draw.get("conditions"), "rewards", draw.get("rewards"));
            }
            case "exchangeLottery2": {
                JsonObject draw = data.getAsJsonObject("lucky_draw");
                if (str(body, "type").equals("GOLD")) {
                    spend(me, num(draw, "spend_gold"), "当前金币不足");
                }
                JsonArray prizes = draw.getAsJsonArray("conditions").deepCopy();
                prizes.addAll(draw.getAsJsonArray("rewards"));
                JsonObject prize = prizes.get(body.get("index").getAsInt()).getAsJsonObject();
                long productId = prize.has("product_id") ? num(prize, "product_id") : 0;
                gain(me, productId, num(prize, "number"));
                return map("type", productId == 0 ? 0 : 1, "number", prize.get("number"), "icon", prize.get("icon"), "name", prize.get("name"), "product_id", productId);
            }
            case "rankingConfig":
                return map("delay", 2000);
            case "seasonMatch": {
                String roomId = str(body, "room_id");
                for (JsonElement room : data.getAsJsonArray("rooms")) {
                    if (str(room.getAsJsonObject(), "id").equals(roomId)) {
                        spend(me, num(room.getAsJsonObject(), "gold_cost"), "当前金币不足");
                    }
                }
                List<Object> questions = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("questions")) {
                    if (questions.size() == 5) {
                        break; // a match is five questions
                    }
                    JsonObject rq = e.getAsJsonObject().deepCopy();
                    rq.addProperty("time", 10000);
                    rq.addProperty("score", 100);
                    rq.addProperty("number", questions.size() + 1);
                    rq.add("robot_answer", GSON.toJsonTree(map("answer", str(rq, "answer"), "result", 1, "time", 3000 + 1000 * questions.size())));
                    questions.add(rq);
                }
                return map("match_id", ++ids, "delay", 3000, "match_user_info", map("nick_name", "对手", "avatar", "", "grade", grade(me).get("name"), "grade_icon", ""),
                        "own_info", map("avatar", me.avatar), "questions", questions, "prop", data.get("props"), "account", account(me));
            }
            case "SEASON_REPORT": {
                Map<String, Object> before = rankItem(me);
                int result = body.get("result").getAsInt();
                int scored = result == 1 ? 20 : result == 2 ? 0 : -10;
                me.score = Math.max(0, me.score + scored);
                long gold = result == 1 ? num("win_gold") : 0;
                me.gold += gold;
                return map("gold", gold, "grade", grade(me).get("name"), "grade_icon", grade(me).get("icon"), "group_desc", "排位赛", "rise_desc", "",
                        "score", scored, "triple_score", 0, "season_pk_free", 1, "old_rank", before, "new_rank", rankItem(me), "rank_list", rankList(), "tags", List.of());
            }
            case "rankingReward":
                me.gold += num("match_reward");
                return num("match_reward");
            case "gradeList":
                return data.get("grades");
            case "seasonRank":
                return map("rank_list", rankList());
            case "rankingOffline":
                return data.get("offline_ranks");
            case "AUTH_TASK": {
                if (!post) {
                    return taskCenter(me);
                }
                long reward = num(finishTask(me, q.get("task_key")), "reward");
                me.gold += reward;
                return map("reward", reward);
            }
            case "AUTH_TASK_V2": {
                JsonObject task = finishTask(me, q.get("task_key"));
                long productId = task.has("product_id") ? num(task, "product_id") : 0;
                gain(me, productId, num(task, "reward"));
                return map("type", productId == 0 ? 0 : 1, "number", num(task, "reward"), "icon", "", "name", str(task, "name"), "product_id", productId);
            }
            case "TASK_SIGN":
                return map("reward", sign(me, false));
            case "signin":
                if (post) {
                    sign(me, body.has("stimulate") && body.get("stimulate").getAsInt() == 1);
                }
                return signBean(me);
            case "ACCOUNT_OFFLINE": {
                long time = Math.min(OFFLINE_MAX, (now() - me.offlineSince) / 1000);
                long reward = time / 60 * num("offline_per_minute");
                if (!post) {
                    return map("reward", reward, "time", time, "remaining_time", OFFLINE_MAX - time);
                }
                reward *= "1".equals(q.get("doubled")) ? 2 : 1;
                me.gold += reward;
                me.offlineSince = now();
                return reward;
            }
            case "LOTTERY": {
                Map<String, Object> lottery = null;
                for (Map<String, Object> l : me.lotteries) {
                    if (String.valueOf(l.get("id")).equals(q.get("id"))) {
                        lottery = l;
                    }
                }
                if (lottery == null) {
                    throw new Fail(1010, "抽奖已失效");
                }
                JsonArray prizes = data.getAsJsonObject("lottery").getAsJsonArray("conditions");
                if (!post && !lottery.containsKey("result_index")) {
                    // The prizes come round in turn, one draw after another.
                    lottery.put("result_index", me.draws++ % prizes.size());
                    lottery.put("status", "WAIT_WITHDRAW");
                }
                JsonObject prize = prizes.get((Integer) lottery.getOrDefault("result_index", 0)).getAsJsonObject();
                if (!post) {
                    lottery.put("withdraw", prize.get("amount"));
                    if (num(prize, "type") == 1) {
                        // Gold is paid at the draw; only a cash prize waits for its withdrawal.
                        me.lotteries.remove(lottery);
                        me.gold += num(prize, "amount");
                    }
                    return map("conditions", prizes, "result_index", lottery.get("result_index"), "result", map("result", prize.get("amount"), "type", prize.get("type")));
                }
                me.lotteries.remove(lottery);
                if (num(prize, "type") == 1) {
                    me.gold += num(prize, "amount");
                } else {
                    me.money += num(prize, "amount");
                    me.flows.add(map("title", "抽奖提现", "time", System.currentTimeMillis(), "type", "Income", "amount", num(prize, "amount")));
                }
                return "提现成功";
            }
            case "exchange": {
                if (!post) {
                    List<Object> products = new ArrayList<>();
                    for (JsonElement e : data.getAsJsonArray("products")) {
                        JsonObject p = e.getAsJsonObject().deepCopy();
                        int chips = me.chips.getOrDefault(str(p, "id"), 0);
                        p.addProperty("current_chips", chips);
                        boolean enough = chips >= num(p, "count_chips");
                        p.addProperty("status", !enough ? "NOT_ENOUGH" : noIdentity(me) ? "USER_INFO_EMPTY" : "SUCCESS");
                        p.addProperty("msg", !enough ? "碎片不足" : "请先完善兑换信息");
                        products.add(p);
                    }
                    return map("products", products, "withdraw_info", bindInfo(me), "tasks", dailyTasks(me));
                }
                JsonObject p = byId(data.getAsJsonArray("products"), str(body, "product_id"));
                if (me.chips.getOrDefault(str(p, "id"), 0) < num(p, "count_chips")) {
                    throw new Fail(1010, "碎片不足");
                }
                if (noIdentity(me)) {
                    throw new Fail(1010, "请先完善兑换信息");
                }
                me.chips.merge(str(p, "id"), (int) -num(p, "count_chips"), Integer::sum);
                return "ok";
            }
            case "withdraw": {
                if (q.containsKey("product_id")) {
                    JsonObject p = byId(data.getAsJsonArray("withdraw_products"), q.get("product_id"));
                    if (noIdentity(me)) {
                        throw new Fail(1010, "请先完善提现信息");
                    }
                    spend(me, num(p, "actual_price"), "当前金币不足"); // the app's product reads "需要<actual_price>金币"
                    me.flows.add(map("title", "提现" + str(p, "name"), "time", System.currentTimeMillis(), "type", "Expend", "amount", num(p, "actual_price")));
                    return ++ids;
                }
                if (post) {
                    String wx = str(body, "wx_account");
                    if (!wx.isEmpty() && find(u -> u != me && wx.equals(u.wxAccount)) != null) {
                        throw new Fail(1010, "该微信已绑定其他账号");
                    }
                    me.realName = or(str(body, "real_name"), me.realName);
                    me.idCard = or(str(body, "id_card"), me.idCard);
                    me.wxAccount = or(str(body, "wx_account"), me.wxAccount);
                    me.wxNick = or(str(body, "wx_nick_name"), me.wxNick);
                    return "ok";
                }
                List<Object> products = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("withdraw_products")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("status", noIdentity(me) ? "USER_INFO_NOT_ENOUGH" : "SUCCESS");
                    p.addProperty("desc", "");
                    p.add("conditions", new JsonArray());
                    products.add(p);
                }
                Map<String, Object> info = bindInfo(me);
                info.put("uid", me.uid);
                info.put("phone", me.phone == null ? "" : me.phone);
                return map("gold", me.gold, "money", me.money, "desc", "满0.3元可提现", "user_info", info, "products", products);
            }
            case "withdrawFlows": {
                int page = Integer.parseInt(q.get("page")), size = Integer.parseInt(q.get("size"));
                int from = Math.min((page - 1) * size, me.flows.size()), to = Math.min(from + size, me.flows.size());
                return map("content", me.flows.subList(from, to), "has_next", to < me.flows.size());
            }
            default:
                return null;
        }
    }

    private User find(Predicate<User> which) {
        for (User u : users) {
            if (which.test(u)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> login(String key, Predicate<User> which, java.util.function.Consumer<User> update) {
        if (key == null || key.isEmpty()) {
            throw new Fail(1010, "登录信息不全");
        }
        User u = find(which);
        if (u == null) {
            u = new User();
            u.uid = ++ids;
            users.add(u);
        }
        update.accept(u);
        u.token = "tk" + u.uid + "_" + System.nanoTime();
        return map("acctk", u.token, "login_type", u.phone == null ? "VISITOR" : "ADMIN", "bind_phone", u.phone != null, "bind_wx", u.openId != null,
                "user_info", userInfo(u));
    }

    private Map<String, Object> userInfo(User u) {
        return map("base", map("uid", u.uid, "nick_name", u.nick, "avatar", u.avatar, "open_uid", u.openId == null ? "" : u.openId, "phone", u.phone == null ? "" : u.phone,
                        "season_pk_free", 1, "season_guide_status", u.guide, "cancel_apply_status", u.cancel),
                "account", account(u), "season_info", map("grade", grade(u).get("name"), "grade_icon", grade(u).get("icon"), "rank", rank(u), "title", grade(u).get("name")),
                "single_player_guide", List.of());
    }

    private Map<String, Object> account(User u) {
        return map("gold", u.gold, "money", u.money);
    }

    private JsonObject currentQuestion(User u) {
        JsonArray questions = data.getAsJsonArray("questions");
        return questions.get((u.no - 1) % questions.size()).getAsJsonObject();
    }

    private Map<String, Object> question(User u) {
        JsonObject current = currentQuestion(u);
        return map("question", current, "no", u.no, "account", account(u), "current_status", u.failed ? "ERROR" : "",
                "error", map("no", u.no, "cost_gold", num("cost_gold"), "share_control", 0, "action", str(current, "action")),
                "again_status", 0, "analysis_status", 0, "analysis_times", 3, "lottery_rate", map("current_progress", u.progress, "count_progress", 5));
    }

    private JsonObject grade(User u) {
        JsonObject grade = null;
        for (JsonElement g : data.getAsJsonArray("grades")) {
            if (u.score >= num(g.getAsJsonObject(), "min")) {
                grade = g.getAsJsonObject();
            }
        }
        return grade;
    }

    private int rank(User u) {
        return rankedUsers().indexOf(u) + 1;
    }

    private List<User> rankedUsers() {
        List<User> ranked = new ArrayList<>(users);
        ranked.sort(Comparator.comparingInt((User x) -> -x.score).thenComparingLong(x -> x.uid));
        return ranked;
    }

    private Map<String, Object> rankItem(User u) {
        return map("id", u.uid, "rank", rank(u), "avatar", u.avatar, "nick_name", u.nick, "season_score", u.score);
    }

    private List<Object> rankList() {
        List<Object> list = new ArrayList<>();
        for (User u : rankedUsers()) {
            list.add(rankItem(u));
        }
        return list;
    }

    private void spend(User u, long gold, String desc) {
        if (u.gold < gold) {
            throw new Fail(1001, desc);
        }
        u.gold -= gold;
    }

    private void gain(User u, long productId, long number) {
        if (productId == 0) {
            u.gold += number;
        } else {
            u.chips.merge(String.valueOf(productId), (int) number, Integer::sum);
        }
    }

    /** Marks a challenge or daily task claimed, once; one with a check point only after enough right answers today. */
    private JsonObject finishTask(User u, String key) {
        for (String list : new String[]{"challenges", "daily_tasks"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject task = e.getAsJsonObject();
                if (str(task, "key").equals(key)) {
                    if ("FINISHED".equals(u.tasks.get(key)) || task.has("check_point") && u.round < num(task, "check_point")) {
                        throw new Fail(1010, "FINISHED".equals(u.tasks.get(key)) ? "已领取" : "任务未完成");
                    }
                    u.tasks.put(key, "FINISHED");
                    return task;
                }
            }
        }
        throw new Fail(1010, "没有这个任务");
    }

    private List<Object> dailyTasks(User u) {
        List<Object> tasks = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("daily_tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("task_status", u.tasks.getOrDefault(str(t, "key"), t.has("check_point") && u.round >= num(t, "check_point") ? "PENDING_REWARD" : "UNFINISHED"));
            tasks.add(t);
        }
        return tasks;
    }

    private Map<String, Object> taskCenter(User u) {
        List<Object> challenges = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("challenges")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("task_status", u.tasks.getOrDefault(str(c, "key"), u.round >= num(c, "check_point") ? "PENDING_REWARD" : "UNFINISHED"));
            challenges.add(c);
        }
        JsonArray signItems = data.getAsJsonArray("sign_items");
        return map("sign_in", map("rank_name", grade(u).get("name"), "rank_image", grade(u).get("icon"), "offline_income", num("offline_per_minute"),
                        "finish_days", u.signDays, "task_status", today(u) ? "FINISHED" : "",
                        "reward", signItems.get(u.signDays % signItems.size())),
                "lottery_rate", map("count_progress", 5, "current_progress", u.progress), "lotteries", u.lotteries,
                "challenge", map("today_round", u.round, "challenges", challenges), "daily_task", dailyTasks(u));
    }

    /** A player who has not yet given the real name and WeChat account that payouts and exchanges go to. */
    private static boolean noIdentity(User u) {
        return u.realName.isEmpty() || u.wxAccount.isEmpty();
    }

    private boolean today(User u) {
        return LocalDate.now().equals(u.signedOn);
    }

    private long sign(User u, boolean stimulate) {
        if (today(u)) {
            throw new Fail(1010, "今日已签到");
        }
        JsonArray items = data.getAsJsonArray("sign_items");
        long reward = items.get(u.signDays % items.size()).getAsLong() * (stimulate ? 2 : 1);
        u.signDays++;
        u.signedOn = LocalDate.now();
        u.gold += reward;
        return reward;
    }

    private Map<String, Object> signBean(User u) {
        JsonArray golds = data.getAsJsonArray("sign_items");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < golds.size(); i++) {
            items.add(map("status", i < u.signDays % golds.size() || today(u) && u.signDays % golds.size() == 0 ? 1 : 0, "gold", golds.get(i),
                    "stimulate_gold", golds.get(i).getAsLong() * 2, "title", "第" + (i + 1) + "天"));
        }
        return map("status", today(u) ? 1 : 0, "times", u.signDays, "total_times", u.signDays, "items", items);
    }

    private Map<String, Object> bindInfo(User u) {
        return map("real_name", u.realName, "id_card", u.idCard, "wx_account", u.wxAccount, "wx_nick_name", u.wxNick);
    }

    private long num(String key) {
        return num(award, key);
    }

    private static long num(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String or(String value, String old) {
        return value.isEmpty() ? old : value;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(1010, "没有这个商品");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
