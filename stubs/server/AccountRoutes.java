/* Part of the stand-in server (see StandIn): the native app's account paths (login, register, passwords, user data, settings). */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The talbetor accounts: a phone registers with an SMS code the stand-in sent, logs in with its
 * password (a token per login), reads and edits its profile, changes or resets its password, keeps
 * its settings, coins and head picture. Seed users, the about page, the customer-service questions
 * and the regions come from the account-*.json data files.
 */
public final class AccountRoutes {

    private static final Object LOCK = new Object();
    /** Users by phone. */
    private static final Map<String, JSONObject> USERS = new HashMap<String, JSONObject>();
    /** Phone by login token. */
    private static final Map<String, String> TOKENS = new HashMap<String, String>();
    /** The last SMS code sent to each phone. */
    private static final Map<String, String> CODES = new HashMap<String, String>();
    /** "userid:rule:day" of each operation done (sign-in once a day). */
    private static final Set<String> DONE = new HashSet<String>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextId;

    private AccountRoutes() {
    }

    static void register() {
        synchronized (LOCK) {
            USERS.clear();
            TOKENS.clear();
            CODES.clear();
            DONE.clear();
            nextId = 1;
            JSONArray seed = StandIn.dataArray("account-users.json");
            for (int i = 0; i < seed.length(); i++) {
                JSONObject u = seed.optJSONObject(i);
                USERS.put(u.optString("phone"), u);
                nextId = Math.max(nextId, u.optInt("id") + 1);
            }
        }
        StandIn.add("/mobileCode/insertMobileCode.do", r -> locked(() -> sendCode(r)));
        StandIn.add("/airportLogin/insertAccount.do", r -> locked(() -> insertAccount(r)));
        StandIn.add("/airportLogin/login.do", r -> locked(() -> login(r)));
        StandIn.add("/userInfo/getMessage.do", r -> locked(() -> {
            JSONObject u = byToken(r);
            return u == null ? reply("1", "无数据", JSONObject.NULL) : reply("0", "成功", profile(u));
        }));
        StandIn.add("/userInfo/resertPwd.do", r -> locked(() -> {
            JSONObject u = USERS.get(r.param("username"));
            if (u == null) {
                return reply("1", "手机号不存在", null);
            }
            u.put("password", r.param("pwd"));
            return reply("0", "成功", null);
        }));
        StandIn.add("/userInfo/updatePwd.do", r -> locked(() -> {
            JSONObject u = byToken(r);
            if (u == null) {
                return reply("1", "请先登录", null);
            }
            if (!u.optString("password").equals(r.param("oldPwd"))) {
                return reply("1", "原密码错误", null);
            }
            u.put("password", r.param("newPwd"));
            return reply("0", "成功", null);
        }));
        StandIn.add("/userInfo/updateUserInfo.do", r -> locked(() -> {
            JSONObject u = byToken(r);
            if (u == null) {
                return reply("1", "请先登录", null);
            }
            for (String k : new String[] {"name", "nickname", "sex", "area", "emailno", "idcard"}) {
                if (r.params.containsKey(k)) {
                    u.put(k, r.param(k));
                }
            }
            return reply("0", "成功", null);
        }));
        StandIn.add("/userInfo/uploadHead.do", r -> locked(() -> {
            JSONObject u = byToken(r);
            final byte[] pic = r.files.get("headpic");
            if (u == null || pic == null) {
                return reply("1", u == null ? "请先登录" : "没有图片", null);
            }
            String path = "head/" + u.optInt("id") + "_" + System.currentTimeMillis() + ".png";
            StandIn.add("/upload/" + path, q -> pic);
            u.put("headpic", path);
            return reply("0", "成功", path);
        }));
        StandIn.add("/kgyMoreMettings.do", r -> locked(() -> {
            JSONObject u = byToken(r);
            if (u == null) {
                return reply("1", "请先登录", null);
            }
            for (String k : new String[] {"notestatus", "mailstatus"}) {
                if (r.params.containsKey(k)) {
                    u.put(k, r.param(k));
                }
            }
            return reply("0", "成功", null);
        }));
        StandIn.add("/integralrule/userintegr.do", r -> locked(() -> {
            JSONObject u = byId(r.param("userid"));
            return reply("0", "成功", u == null ? 0 : u.optInt("coins"));
        }));
        StandIn.add("/integralrule/getoperation.do", r -> locked(() -> {
            JSONObject u = byId(r.param("userid"));
            if (u == null) {
                return reply("1", "请先登录", null);
            }
            JSONObject rule = rule("creditsruleindexId", r.param("creditsruleindexId"));
            if (rule == null) {
                return reply("1", "没有这项积分规则", u.optInt("coins"));
            }
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!DONE.add(u.optInt("id") + ":" + r.param("creditsruleindexId") + ":" + day)) {
                return reply("1", "今天已经" + rule.optString("funname") + "过了", u.optInt("coins"));
            }
            u.put("coins", u.optInt("coins") + points(rule));
            return reply("0", rule.optString("funname") + "成功，云币+" + points(rule), u.optInt("coins"));
        }));
        JSONObject about;
        try {
            about = new JSONObject(StandIn.data("account-about.json"));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        StandIn.add("/aboutTheAirport/getservicetel.do", r -> reply("0", "成功", about));
        StandIn.add("/upload/" + about.optString("weixin"), r -> qrCode(about.optString("weixinname")));
        JSONArray questions = StandIn.dataArray("account-questions.json");
        StandIn.add("/customerCenter/getquestions.do", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.optJSONObject(i);
                list.put(StandIn.obj("questionid", q.optString("questionid"), "question", q.optString("question")));
            }
            return reply("0", "成功", list);
        });
        StandIn.add("/customerCenter/getanswer.do", r -> {
            for (int i = 0; i < questions.length(); i++) {
                if (questions.optJSONObject(i).optString("questionid").equals(r.param("questionid"))) {
                    return reply("0", "成功", questions.optJSONObject(i));
                }
            }
            return reply("1", "无数据", null);
        });
        JSONArray zones = StandIn.dataArray("account-zones.json");
        StandIn.add("/zoneCode/selectArean.do", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < zones.length(); i++) {
                JSONObject z = zones.optJSONObject(i);
                if (String.valueOf(z.optLong("pid")).equals(r.param("id")) && String.valueOf(z.optLong("type")).equals(r.param("type"))) {
                    list.put(z);
                }
            }
            return reply("0", "成功", list);
        });
        StandIn.add("/BoardingCheck/selectbc.do", r -> locked(() -> boardingPasses(byId(r.param("userid")))));
    }

    /** The last SMS code the stand-in sent to the phone (it is the SMS gateway too), or null. */
    public static String lastCode(String phone) {
        synchronized (LOCK) {
            return CODES.get(phone);
        }
    }

    private interface Answer {
        Object get() throws Exception;
    }

    private static Object locked(Answer a) throws Exception {
        synchronized (LOCK) {
            return a.get();
        }
    }

    private static String reply(String result, String msg, Object response) throws Exception {
        JSONObject o = StandIn.obj("result", result, "msg", msg);
        if (response != null) {
            o.put("response", response);
        }
        return o.toString();
    }

    private static JSONObject byToken(StandIn.Request r) {
        return user(r.param("token"));
    }

    /** The user of a login token, or null (the trips paths keep their lists per user). */
    static JSONObject user(String token) {
        synchronized (LOCK) {
            String phone = TOKENS.get(token);
            return phone == null ? null : USERS.get(phone);
        }
    }

    private static JSONObject byId(String id) {
        for (JSONObject u : USERS.values()) {
            if (String.valueOf(u.optInt("id")).equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** Type 1 is a code for registering (the phone must be new), 4 for a forgotten password. */
    private static String sendCode(StandIn.Request r) throws Exception {
        String phone = r.param("username");
        boolean known = USERS.containsKey(phone);
        if ("1".equals(r.param("type")) && known) {
            return reply("1", "手机号已经注册过", null);
        }
        if ("4".equals(r.param("type")) && !known) {
            return reply("1", "手机号不存在", null);
        }
        if (!phone.matches("1\\d{10}")) {
            return reply("1", "手机号格式不正确", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return reply("0", "成功", StandIn.obj("code", code, "createdate", now, "mobile", phone));
    }

    private static String insertAccount(StandIn.Request r) throws Exception {
        String phone = r.param("username");
        String password = r.param("password");
        if (USERS.containsKey(phone)) {
            return reply("1", "手机号已经注册过", null);
        }
        if (!r.param("code").equals(CODES.get(phone))) {
            return reply("1", "验证码错误", null);
        }
        if (password.length() < 6 || password.length() > 20) {
            return reply("1", "密码长度为6-20", null);
        }
        CODES.remove(phone);
        JSONObject u = StandIn.obj("id", nextId++, "phone", phone, "password", password, "coins", points(rule("funname", "注册")),
                "referrer", r.param("referrer"), "passes", new JSONArray());
        USERS.put(phone, u);
        return reply("0", "成功", null);
    }

    private static String login(StandIn.Request r) throws Exception {
        JSONObject u = USERS.get(r.param("username"));
        if (u == null || !u.optString("password").equals(r.param("password"))) {
            return reply("1", "无数据", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, u.optString("phone"));
        return reply("0", "成功", StandIn.obj("token", token, "userName", u.optString("phone"),
                "passWord", u.optString("password"), "id", u.optInt("id"), "userid", u.optInt("id")));
    }

    /** The coin rule (the home screen's home-rules.json) whose key has the value, or null. */
    private static JSONObject rule(String key, String value) {
        JSONArray rules = StandIn.dataArray("home-rules.json");
        for (int i = 0; i < rules.length(); i++) {
            if (rules.optJSONObject(i).optString(key).equals(value)) {
                return rules.optJSONObject(i);
            }
        }
        return null;
    }

    /** The coins a rule gives: the number in its text ("每日签到送 5 云币"); none without a rule. */
    private static int points(JSONObject rule) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(rule == null ? "" : rule.optString("creditsindexrule"));
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    private static JSONObject profile(JSONObject u) throws Exception {
        JSONObject p = StandIn.obj("id", u.optInt("id"), "mobileno", u.optString("phone"));
        for (String k : new String[] {"name", "nickname", "sex", "emailno", "headpic", "idcard", "area"}) {
            p.put(k, u.has(k) ? u.get(k) : JSONObject.NULL);
        }
        return p;
    }

    private static String boardingPasses(JSONObject u) {
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>电子登机牌</title></head><body>");
        JSONArray passes = u == null ? new JSONArray() : u.optJSONArray("passes");
        if (passes == null || passes.length() == 0) {
            h.append("<p>暂无电子登机牌</p>");
        }
        for (int i = 0; passes != null && i < passes.length(); i++) {
            JSONObject p = passes.optJSONObject(i);
            h.append("<div class=\"pass\"><h3>").append(p.optString("flightno")).append(' ').append(p.optString("date"))
                    .append("</h3><p>").append(p.optString("dep")).append(" → ").append(p.optString("arr"))
                    .append("</p><p>座位 ").append(p.optString("seat")).append(" 登机口 ").append(p.optString("gate"))
                    .append(" 登机时间 ").append(p.optString("boardtime")).append("</p><p>旅客 ")
                    .append(u.optString("name", u.optString("phone"))).append("</p></div>");
        }
        return h.append("</body></html>").toString();
    }

    /** A QR code PNG of the text. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
