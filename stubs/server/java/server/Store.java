// Stand-in for the app's backend (local server state); see LocalServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import server.LocalServer.Reply;
import server.LocalServer.Request;

/**
 * The local server's state: the seed catalogue (anchors, creations, copywriting, music, goods,
 * config ...) and what the calls change (users, sessions, SMS codes, favourites, dubbing orders,
 * pay orders, feedback). All in memory; every call is handled under the store's lock.
 */
public class Store {
    static final String NOT_LOGGED_IN = "请先登录";
    static final String EXPIRED = "登录已过期，请重新登录";

    /** A user account. The server never makes a user VIP; only a test can, through these fields. */
    public static final class User {
        int id;
        String phone;
        String nickname;
        boolean vip;
        boolean lifetime;
        long vipEnd;
        long created;
        /** Transcription seconds left (a free allowance from the data file, used up by orders). */
        int voicetextSeconds;
        /** Bytes of the user's files in the cloud (voiceCloudAdd adds, voiceCloudDel takes off). */
        long cloudUsed;
        final Set<Integer> collects = new LinkedHashSet<>();
        final Map<Integer, JsonObject> ttsOrders = new LinkedHashMap<>();
    }

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> sessions = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, Long> codeTimes = new LinkedHashMap<>();
    final Map<String, JsonObject> payOrders = new LinkedHashMap<>();
    private final Map<String, Integer> appNums = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<Integer, Integer> collectCounts = new LinkedHashMap<>();
    private final String ocrToken = UUID.randomUUID().toString();
    private int nextUserId = 1000;
    private int nextOrderId = 1;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement a : seed.getAsJsonArray("anchors")) {
            JsonObject o = a.getAsJsonObject();
            collectCounts.put(o.get("id").getAsInt(), o.get("collect_num").getAsInt());
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ---- wiring ----

    void registerAll(LocalServer s) {
        // start path and config
        s.register("getCommonList", r -> Reply.ok(arr("common_config")));
        s.register("getConfigDemandList", this::configDemand);
        s.register("getAccount", r -> Reply.ok(seed.getAsJsonObject("account").getAsJsonObject("ocr")));
        s.register("getUserConf", r -> Reply.ok(seed.getAsJsonObject("user_conf")));
        s.register("softUpdate", r -> Reply.ok(seed.getAsJsonObject("soft_update")));
        s.register("addUserAppNum", this::addUserAppNum);
        s.register("getCommentRandomBean", r -> Reply.ok(pick(arr("comments"))));
        s.register("surveyData", r -> Reply.ok(seed.getAsJsonObject("survey")));
        s.register("reportSurveyData", r -> Reply.ok("提交成功", null));
        s.register("getMarketingResult", r -> Reply.ok(obj("is_praise", 0)));
        s.register("firstActivationAttribution", r -> Reply.ok(null));
        // account
        s.register("getVerifyCode", this::getVerifyCode);
        s.register("login", this::login);
        s.register("userDetail", r -> withUser(r, u -> Reply.ok(userDetail(u))));
        s.register("logout", this::logout);
        s.register("useDel", this::useDel);
        // help and feedback
        s.register("feedBackAdd", this::feedBackAdd);
        s.register("getHelpListPage", this::helpList);
        s.register("userFeedbackList", r -> withUser(r, this::userFeedback));
        // goods, coupons, orders
        s.register("goodsList", r -> Reply.ok(seed.getAsJsonObject("goods_vip")));
        s.register("goodsList2", r -> Reply.ok(seed.getAsJsonObject("goods_switch_text")));
        s.register("couponList", r -> Reply.ok(arr("coupons")));
        s.register("makeOrderOfVip", r -> withUser(r, u -> makeOrder(r, u, "goods_vip")));
        s.register("makeOrderOfSwitch", r -> withUser(r, u -> makeOrder(r, u, "goods_switch_text")));
        s.register("callbackGetOrderDetail", this::orderDetail);
        s.register("callbackGetSignDetail", this::signDetail);
        s.register("getPurchaseHistoryBean", r -> withUser(r, this::purchaseHistory));
        // anchors, creations, ads, copywriting, music
        s.register("getAnchorCateList", r -> Reply.ok(arr("anchor_categories")));
        s.register("getAnchorList", this::anchorList);
        s.register("getAnchorDetail", r -> anchorDetail(r, r.integer("id", -1)));
        s.register("getDefaultAnchorDetail", r -> anchorDetail(r, defaultAnchorId()));
        s.register("getAnchorCollectAdd", r -> withUser(r, u -> collect(r, u, true)));
        s.register("getAnchorCollectDel", r -> withUser(r, u -> collect(r, u, false)));
        s.register("getCreationCateList", r -> Reply.ok(arr("creation_categories")));
        s.register("getCreationList", this::creationList);
        s.register("getAd", this::ads);
        s.register("getCopywritingCateList", r -> Reply.ok(arr("copywriting_categories")));
        s.register("getCopywritingList", this::copywritingList);
        s.register("getCopywritingDetail", r -> byId(arr("copywriting"), r.integer("id", -1), "文案不存在"));
        s.register("getBgmusicCateList", r -> Reply.ok(arr("bgmusic_categories")));
        s.register("getBgmusicList", r -> Reply.ok(filterEq(arr("bgmusic"), "type", r.str("type"))));
        // dubbing orders (works)
        s.register("texttovoiceOrderAdd", r -> withUser(r, u -> ttsOrderAdd(r, u)));
        s.register("texttovoiceOrderUpdate", r -> withUser(r, u -> ttsOrderUpdate(r, u)));
        s.register("texttovoiceOrderDelete", r -> withUser(r, u -> ttsOrderDelete(r, u)));
        s.register("texttovoiceOrderDetail", r -> withUser(r, u -> ttsOrderDetail(r, u)));
        s.register("texttovoiceOrderListPaginate", r -> withUser(r, u -> ttsOrderList(r, u)));
        // languages and translation (no translation engine is served: the text comes back as given)
        s.register("getSupportLanguage", r -> Reply.ok(arr("translate_languages")));
        s.register("getLanguage", r -> Reply.ok(arr("asr_languages")));
        s.register("translateText", r -> Reply.ok(obj("result_text", r.str("text"))));
        // TTS token/usage, OSS (getStsAccount), OCR, cloud audio files and transcription orders,
        // short-video links and the layout: Engines.
    }

    // ---- helpers ----

    interface UserCall {
        Reply call(User u) throws Exception;
    }

    /** Runs a call that needs a signed-in user. */
    synchronized Reply withUser(Request r, UserCall call) throws Exception {
        String token = r.token();
        if (token.isEmpty()) {
            return Reply.fail(NOT_LOGGED_IN);
        }
        User u = sessions.get(token);
        if (u == null) {
            return Reply.fail(EXPIRED);
        }
        return call.call(u);
    }

    /** The signed-in user of a request, or null. */
    public synchronized User userOf(Request r) {
        return sessions.get(r.token());
    }

    JsonArray arr(String key) {
        return seed.getAsJsonArray(key).deepCopy();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), LocalServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    JsonElement pick(JsonArray a) {
        return a.size() == 0 ? null : a.get(random.nextInt(a.size()));
    }

    static JsonArray filterEq(JsonArray a, String field, String value) {
        if (value == null || value.isEmpty()) {
            return a;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && f.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    static Reply byId(JsonArray a, int id, String missing) {
        for (JsonElement e : a) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return Reply.ok(e);
            }
        }
        return Reply.fail(missing);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- config ----

    private Reply configDemand(Request r) {
        JsonObject out = new JsonObject();
        // the customer-service setting travels as a JSON string (stored as a preference by the app)
        out.addProperty("customer_service", seed.getAsJsonObject("customer_service").toString());
        return Reply.ok(out);
    }

    private synchronized Reply addUserAppNum(Request r) {
        String device = r.str("uuid");
        int num = appNums.merge(device, 1, Integer::sum);
        return Reply.ok(obj("num", num, "is_first", num == 1 ? 1 : 0));
    }

    /** Baidu OAuth token answer for the OCR key pair of {@code getAccount}. */
    JsonObject baiduToken(String clientId, String clientSecret) {
        // The stub's token check looks only at client_id and client_secret and ignores grant_type,
        // which Baidu's endpoint requires to be client_credentials. A match gets back only
        // access_token and expires_in, where Baidu's answer also carries fields such as
        // refresh_token and scope. The token is the same random value for every request while this
        // store lives.
        JsonObject ocr = seed.getAsJsonObject("account").getAsJsonObject("ocr");
        if (str(ocr, "app_key").equals(clientId) && str(ocr, "app_secret").equals(clientSecret)) {
            return obj("access_token", ocrToken, "expires_in", 2592000);
        }
        return obj("error", "invalid_client", "error_description", "unknown client id");
    }

    public String ocrAccessToken() {
        return ocrToken;
    }

    // ---- account ----

    private synchronized Reply getVerifyCode(Request r) {
        String phone = r.str("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        // No text message goes out in this stub; the code only reaches the server log, and a test
        // can read it back through lastCode.
        LocalServer.log("SMS code for " + phone + ": " + code);
        return Reply.ok("验证码已发送", null);
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private synchronized Reply login(Request r) {
        String phone = r.str("phone").trim();
        String code = r.str("code").trim();
        String expected = codes.get(phone);
        Long sent = codeTimes.get(phone);
        if (expected == null || sent == null || System.currentTimeMillis() - sent > 10 * 60 * 1000L) {
            return Reply.fail("请先获取验证码");
        }
        if (!expected.equals(code)) {
            return Reply.fail("验证码错误");
        }
        codes.remove(phone);
        codeTimes.remove(phone);
        User u = usersByPhone.get(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = new User();
            u.id = nextUserId++;
            u.phone = phone;
            u.nickname = "用户" + phone.substring(phone.length() - 4);
            u.created = now();
            JsonObject asr = seed.getAsJsonObject("asr");
            u.voicetextSeconds = asr == null ? 0 : asr.get("free_seconds").getAsInt();
            usersByPhone.put(phone, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        LocalServer.log("login " + phone + " (user " + u.id + (isNew ? ", new" : "") + ")");
        return Reply.ok("登录成功", obj("user_id", u.id, "token", token, "phone", phone, "is_new", isNew ? 1 : 0));
    }

    private synchronized Reply logout(Request r) {
        if (sessions.remove(r.token()) == null) {
            return Reply.fail(EXPIRED);
        }
        return Reply.ok("已退出登录", null);
    }

    /** Deletes the account: the user, all their sessions and data. */
    private synchronized Reply useDel(Request r) throws Exception {
        return withUser(r, u -> {
            usersByPhone.remove(u.phone);
            sessions.values().removeIf(x -> x == u);
            payOrders.values().removeIf(o -> o.get("user_id").getAsInt() == u.id);
            for (Integer id : u.collects) {
                collectCounts.merge(id, -1, Integer::sum);
            }
            LocalServer.log("account deleted: " + u.phone);
            return Reply.ok("账号已注销", null);
        });
    }

    JsonObject userDetail(User u) {
        expireVip(u);
        return obj("user_id", u.id, "phone", u.phone, "nickname", u.nickname, "iocn_url", "",
                "is_vip", u.vip ? 1 : 0, "is_all_lift_bvip", u.vip && u.lifetime ? 1 : 0,
                "bvip_end_time", u.vip ? u.vipEnd : 0L, "is_try_switch_text", 0,
                "voicetext_time_surplus", u.voicetextSeconds, "create_time", u.created,
                "cloud_space_surplus", Math.max(0L, cloudSpace(u) - u.cloudUsed));
    }

    /** Cloud space of the user: the data file's free or VIP allowance (oss.free_space / oss.vip_space). */
    long cloudSpace(User u) {
        return seed.getAsJsonObject("oss").get(u.vip ? "vip_space" : "free_space").getAsLong();
    }

    private static void expireVip(User u) {
        if (u.vip && !u.lifetime && u.vipEnd < now()) {
            u.vip = false;
        }
    }

    /** Whether an account with this phone exists. */
    public synchronized boolean hasUser(String phone) {
        return usersByPhone.containsKey(phone);
    }

    /** Whether the user is VIP now (the server never grants it). */
    public synchronized boolean isVip(User u) {
        expireVip(u);
        return u.vip;
    }

    /** Seed data of a section of data.json (a copy), for later slices' handlers. */
    public JsonElement seed(String key) {
        JsonElement e = seed.get(key);
        return e == null ? null : e.deepCopy();
    }

    // ---- help and feedback ----

    private synchronized Reply feedBackAdd(Request r) {
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("请输入反馈内容");
        }
        User u = sessions.get(r.token());
        JsonObject f = obj("id", feedback.size() + 1, "user_id", u == null ? 0 : u.id, "content", content,
                "contact", r.str("contact"), "reply", "", "create_time", now());
        feedback.add(f);
        LocalServer.log("feedback: " + content);
        return Reply.ok("提交成功", null);
    }

    private Reply userFeedback(User u) {
        JsonArray out = new JsonArray();
        for (JsonObject f : feedback) {
            if (f.get("user_id").getAsInt() == u.id) {
                out.add(f);
            }
        }
        return Reply.ok(out);
    }

    private Reply helpList(Request r) {
        String keyword = r.str("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : filterEq(arr("help"), "type", r.str("type"))) {
            JsonObject o = e.getAsJsonObject();
            if (keyword.isEmpty() || str(o, "title").contains(keyword) || str(o, "content").contains(keyword)) {
                out.add(o);
            }
        }
        return Reply.ok(out);
    }

    // ---- goods and pay orders (always unpaid: no payment happens here) ----

    private Reply makeOrder(Request r, User u, String goodsKey) {
        String goodsId = r.str("goods_id").trim();
        JsonObject goods = null;
        for (JsonElement e : seed.getAsJsonObject(goodsKey).getAsJsonArray("goods_price_array")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                goods = e.getAsJsonObject();
            }
        }
        if (goods == null) {
            return Reply.fail("商品不存在");
        }
        String orderSn = "LS" + System.currentTimeMillis() + random.nextInt(1000);
        // pay type 11: an auto-renew order, paid through a signing contract that has its own number
        String signSn = r.str("pay_type").equals("11") ? "SG" + orderSn.substring(2) : "";
        JsonObject order = obj("order_sn", orderSn, "sign_sn", signSn, "user_id", u.id, "goods_id", goodsId,
                "goods_name", str(goods, "goods_name"), "price", str(goods, "goods_true_price"),
                "pay_type", r.str("pay_type"), "coupon_id", r.str("coupon_id"), "pay_status", 1, "create_time", now());
        payOrders.put(orderSn, order);
        LocalServer.log("order " + orderSn + " for user " + u.id + " (unpaid)");
        // pay type 1: WeChat Pay in the app, whose request the app builds from this query string
        String url = r.str("pay_type").equals("1") ? "appid=local&partnerid=local&prepayid=WX" + orderSn.substring(2)
                + "&package=WXPay&noncestr=" + random.nextInt(1_000_000) + "&timestamp=" + System.currentTimeMillis() / 1000 + "&sign=local" : "";
        return Reply.ok(obj("order_sn", orderSn, "sign_sn", signSn, "url", url, "appid", ""));
    }

    private synchronized Reply orderDetail(Request r) {
        JsonObject o = payOrders.get(r.str("order_sn"));
        if (o == null) {
            return Reply.fail("订单不存在");
        }
        return Reply.ok(obj("order_sn", str(o, "order_sn"), "pay_status", o.get("pay_status").getAsInt()));
    }

    private synchronized Reply signDetail(Request r) {
        // no signing happens here: a contract counts as signed only once its order is paid
        for (JsonObject o : payOrders.values()) {
            if (!str(o, "sign_sn").isEmpty() && str(o, "sign_sn").equals(r.str("sign_sn"))) {
                int pay = o.get("pay_status").getAsInt();
                return Reply.ok(obj("sign_sn", str(o, "sign_sn"), "sign_status", pay == 2 ? 1 : 0, "pay_status", pay));
            }
        }
        return Reply.fail("签约不存在");
    }

    private Reply purchaseHistory(User u) {
        JsonArray out = new JsonArray();
        for (JsonObject o : payOrders.values()) {
            if (o.get("user_id").getAsInt() == u.id && o.get("pay_status").getAsInt() == 2) {
                out.add(obj("goods_name", str(o, "goods_name"), "price", str(o, "price"), "create_time", o.get("create_time").getAsLong()));
            }
        }
        return Reply.ok(out);
    }

    // ---- anchors ----

    private JsonObject anchorOut(JsonObject a, User u) {
        JsonObject o = a.deepCopy();
        int id = o.get("id").getAsInt();
        o.addProperty("collect_num", collectCounts.getOrDefault(id, 0));
        o.addProperty("is_collect", u != null && u.collects.contains(id) ? 2 : 1);
        o.addProperty("mood_count", o.getAsJsonArray("mood").size());
        return o;
    }

    private static boolean inCate(JsonObject a, int cate) {
        for (JsonElement c : a.getAsJsonArray("cate_ids")) {
            if (c.getAsInt() == cate) {
                return true;
            }
        }
        return false;
    }

    private boolean isCategory(String key, String s) {
        if (!s.matches("\\d+")) {
            return false;
        }
        for (JsonElement c : seed.getAsJsonArray(key)) {
            if (c.getAsJsonObject().get("id").getAsString().equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Anchors by: {@code ids} (comma list, in that order) / {@code is_default}=1 (the default set) /
     * {@code type} = category id (-100 = the user's favourites, 0 or empty = all) / {@code keyword}
     * (a category id, or a name/introduction substring).
     */
    private synchronized Reply anchorList(Request r) {
        User u = sessions.get(r.token());
        JsonArray all = seed.getAsJsonArray("anchors");
        List<JsonObject> list = new ArrayList<>();
        String ids = r.str("ids").trim();
        String type = r.str("type").trim();
        String keyword = r.str("keyword").trim();
        if (!ids.isEmpty()) {
            for (String id : ids.split(",")) {
                for (JsonElement e : all) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                        list.add(e.getAsJsonObject());
                    }
                }
            }
        } else if (r.integer("is_default", 0) == 1) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("is_default").getAsInt() == 1) {
                    list.add(e.getAsJsonObject());
                }
            }
        } else if (type.equals("-100") || r.integer("is_collect", 0) == 1) {
            if (u == null) {
                return Reply.fail(NOT_LOGGED_IN);
            }
            for (JsonElement e : all) {
                if (u.collects.contains(e.getAsJsonObject().get("id").getAsInt())) {
                    list.add(e.getAsJsonObject());
                }
            }
        } else {
            int cate = type.matches("\\d+") ? Integer.parseInt(type) : 0;
            boolean keywordIsCate = isCategory("anchor_categories", keyword);
            for (JsonElement e : all) {
                JsonObject a = e.getAsJsonObject();
                if (cate > 0 && !inCate(a, cate)) {
                    continue;
                }
                if (keywordIsCate) {
                    if (!inCate(a, Integer.parseInt(keyword))) {
                        continue;
                    }
                } else if (!keyword.isEmpty() && !str(a, "name").contains(keyword) && !str(a, "intr").contains(keyword)) {
                    continue;
                }
                list.add(a);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            out.add(anchorOut(a, u));
        }
        return Reply.ok(out);
    }

    private int defaultAnchorId() {
        for (JsonElement e : seed.getAsJsonArray("anchors")) {
            if (e.getAsJsonObject().get("is_default").getAsInt() == 1) {
                return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        return seed.getAsJsonArray("anchors").get(0).getAsJsonObject().get("id").getAsInt();
    }

    JsonObject anchor(int id) {
        for (JsonElement e : seed.getAsJsonArray("anchors")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized Reply anchorDetail(Request r, int id) {
        JsonObject a = anchor(id);
        return a == null ? Reply.fail("主播不存在") : Reply.ok(anchorOut(a, sessions.get(r.token())));
    }

    private Reply collect(Request r, User u, boolean add) {
        int id = r.integer("id", -1);
        if (anchor(id) == null) {
            return Reply.fail("主播不存在");
        }
        if (add) {
            if (u.collects.add(id)) {
                collectCounts.merge(id, 1, Integer::sum);
            }
            return Reply.ok("收藏成功", null);
        }
        if (u.collects.remove(id)) {
            collectCounts.merge(id, -1, Integer::sum);
        }
        return Reply.ok("已取消收藏", null);
    }

    // ---- creations, ads, copywriting ----

    /** Creations by category ({@code cate_id}), and {@code keyword} = anchor id, anchor name or title part; paged. */
    private Reply creationList(Request r) {
        int page = Math.max(1, r.integer("page", 1));
        int size = Math.max(1, r.integer("page_size", 20));
        String cate = r.str("cate_id").trim();
        String keyword = r.str("keyword").trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("creations")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject a = anchor(c.get("anchor_id").getAsInt());
            c.addProperty("anchor_name", a == null ? "" : str(a, "name"));
            c.addProperty("anchor_avatar_url", a == null ? "" : str(a, "avatar_url"));
            if (!cate.isEmpty() && !cate.equals("0") && !str(c, "cate_id").equals(cate)) {
                continue;
            }
            if (!keyword.isEmpty() && !str(c, "anchor_id").equals(keyword)
                    && !str(c, "anchor_name").contains(keyword) && !str(c, "title").contains(keyword)) {
                continue;
            }
            hits.add(c);
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            data.add(hits.get(i));
        }
        return Reply.ok(obj("total", hits.size(), "current_page", page, "data", data));
    }

    private Reply ads(Request r) {
        return Reply.ok(filterEq(arr("ads"), "plat", r.str("plat")));
    }

    private Reply copywritingList(Request r) {
        String type = r.str("type");
        JsonArray list = filterEq(arr("copywriting"), "type", isCategory("copywriting_categories", type) ? type : "");
        return Reply.ok(filterEq(list, "lang", r.str("lang")));
    }

    // ---- dubbing orders (the user's works) ----

    private Reply ttsOrderAdd(Request r, User u) {
        String content = r.str("content");
        if (content.trim().isEmpty()) {
            return Reply.fail("请输入配音文字");
        }
        int id = nextOrderId++;
        JsonObject o = obj("id", id, "title", r.str("title"), "content", content, "content_formate", "",
                "anchor_mood_name", "", "voice_url", "", "voice_format", "mp3", "voice_duration", 0, "voice_size", 0,
                "create_time", now(), "update_time", now(), "is_multiple_anchor", r.integer("ui_type", 0) == 2 ? 2 : 1,
                "vendor_type", "", "status", 0, "merchant_reference", r.str("merchant_reference"));
        setAnchor(o, r.integer("anchor_id", 0), r.str("anchor_mood_id"));
        u.ttsOrders.put(id, o);
        return Reply.ok(o);
    }

    private void setAnchor(JsonObject o, int anchorId, String moodId) {
        JsonObject a = anchor(anchorId);
        o.addProperty("anchor_id", anchorId);
        o.addProperty("anchor_name", a == null ? "" : str(a, "name"));
        o.addProperty("anchor_avatar_url", a == null ? "" : str(a, "avatar_url"));
        o.addProperty("anchor_mood_id", moodId);
        if (a != null) {
            o.addProperty("anchor_mood_name", moodName(a, moodId, str(o, "anchor_mood_name")));
        }
    }

    /** The name of the anchor's mood with the given id, or otherwise when it has none. */
    private static String moodName(JsonObject anchor, String moodId, String otherwise) {
        for (JsonElement m : anchor.getAsJsonArray("mood")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(moodId)) {
                return str(m.getAsJsonObject(), "name");
            }
        }
        return otherwise;
    }

    private Reply ttsOrderUpdate(Request r, User u) {
        JsonObject o = u.ttsOrders.get(r.integer("id", -1));
        if (o == null) {
            return Reply.fail("作品不存在");
        }
        for (String k : Arrays.asList("title", "content", "content_formate", "voice_url", "voice_format")) {
            if (r.params.has(k)) {
                o.addProperty(k, r.str(k));
            }
        }
        for (String k : Arrays.asList("voice_duration", "voice_size", "status")) {
            if (r.params.has(k)) {
                o.addProperty(k, r.integer(k, 0));
            }
        }
        if (r.params.has("extra")) {
            o.addProperty("extra", r.str("extra"));
        }
        if (r.params.has("anchor_id")) {
            setAnchor(o, r.integer("anchor_id", 0), r.str("anchor_mood_id"));
        }
        String info = str(o, "extra"); // the multi-speaker screen's anchors with their moods
        o.add("anchor_info_list", anchorInfoList(info.startsWith("[") ? info : str(o, "content_formate")));
        o.addProperty("update_time", now());
        return Reply.ok("保存成功", null);
    }

    /** For a multi-speaker work, the anchors named in its anchor info or content format (a JSON list with anchor ids). */
    private JsonArray anchorInfoList(String speakers) {
        JsonArray out = new JsonArray();
        try {
            JsonElement f = JsonParser.parseString(speakers);
            if (!f.isJsonArray()) {
                return out;
            }
            Set<String> seen = new LinkedHashSet<>();
            for (JsonElement e : f.getAsJsonArray()) {
                JsonObject p = e.isJsonObject() ? e.getAsJsonObject() : null;
                String id = p == null ? "" : str(p, p.has("anchor_id") ? "anchor_id" : "anchorId");
                JsonObject a = id.matches("\\d+") ? anchor(Integer.parseInt(id)) : null;
                if (a != null && seen.add(id)) {
                    String moodId = str(p, "anchor_mood_id");
                    out.add(obj("id", a.get("id").getAsInt(), "name", str(a, "name"), "avatar_url", str(a, "avatar_url"),
                            "intr", str(a, "intr"), "anchor_mood_id", moodId, "mood_name", moodName(a, moodId, "")));
                }
            }
        } catch (RuntimeException ignored) {
            // not a list of speakers: a single-anchor work
        }
        return out;
    }

    private Reply ttsOrderDelete(Request r, User u) {
        return u.ttsOrders.remove(r.integer("id", -1)) == null ? Reply.fail("作品不存在") : Reply.ok("删除成功", null);
    }

    private Reply ttsOrderDetail(Request r, User u) {
        JsonObject o = u.ttsOrders.get(r.integer("id", -1));
        return o == null ? Reply.fail("作品不存在") : Reply.ok(o);
    }

    /** The user's works, newest first; type 2 = finished ones (with audio), otherwise all. */
    private Reply ttsOrderList(Request r, User u) {
        int page = Math.max(1, r.integer("page", 1));
        int size = Math.max(1, r.integer("page_size", 20));
        boolean finishedOnly = r.integer("type", 0) == 2;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : u.ttsOrders.values()) {
            if (!finishedOnly || !str(o, "voice_url").isEmpty()) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("update_time").getAsLong() * 100000 + b.get("id").getAsInt(),
                a.get("update_time").getAsLong() * 100000 + a.get("id").getAsInt()));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            data.add(list.get(i));
        }
        return Reply.ok(obj("total", list.size(), "current_page", page, "data", data));
    }
}
