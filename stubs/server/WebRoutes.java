/*
 * Part of the stand-in server (see StandIn): the web shell's base URL (com.obraria): check-update
 * (pages and app), the downloads, weather by position, login (password and SSO), cart, SMS code,
 * register, password reset, logout, and the airport Wi-Fi portals. Users and sessions live in
 * memory; a user registers with the code that validate-code "texted" (CODES, the SMS outbox).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WebRoutes {

    private static final String BASE = "http://web-api.example:8080";
    /** The SMS codes sent, by phone number. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<String, String>();
    /** The page bundle version the server offers (x.y.z); tests may publish a newer one. */
    public static volatile String htmlVersion;
    private static final Map<String, JSONObject> USERS = new ConcurrentHashMap<String, JSONObject>();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();
    /** Wi-Fi portal: phones whose login form was posted. */
    private static final Map<String, Boolean> WIFI = new ConcurrentHashMap<String, Boolean>();
    private static final Random RANDOM = new Random();

    private WebRoutes() {
    }

    static void register() {
        CODES.clear();
        USERS.clear();
        SESSIONS.clear();
        WIFI.clear();
        JSONArray seed = StandIn.dataArray("web-users.json");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject u = seed.optJSONObject(i);
            put(u, "id", "u" + (i + 1));
            USERS.put(u.optString("phone"), u);
        }
        final JSONObject update = obj(StandIn.data("web-update.json"));
        htmlVersion = update.optJSONObject("html").optString("version");
        StandIn.add("/api/check-update", r -> {
            if (r.param("os").equals("android_html")) {
                return StandIn.obj("version", htmlVersion, "lowestver", update.optJSONObject("html").optString("lowestver"),
                        "download", BASE + "/download/html.zip");
            }
            JSONObject apk = update.optJSONObject("apk");
            return StandIn.obj("_status", "success", "version", apk.optString("version"),
                    "description", apk.optString("description"), "download", BASE + "/download/app.apk");
        });
        StandIn.add("/download/html.zip", r -> Files.readAllBytes(Paths.get("src/main/assets/html.zip")));
        StandIn.add("/download/app.apk", r -> ("stand-in package " + update.optJSONObject("apk").optString("version")).getBytes(StandardCharsets.UTF_8));
        StandIn.add("/api/weather", WebRoutes::weather);
        StandIn.add("/api/login", r -> {
            JSONObject u = USERS.get(r.param("user"));
            if (u == null || !u.optString("pass").equals(r.param("pass"))) {
                return error("1002", "用户名或密码错误");
            }
            return login(u, r.param("mdevid"));
        });
        StandIn.add("/api/login2", r -> {
            if (r.param("openid").isEmpty()) {
                return error("1002", "授权失败");
            }
            JSONObject u = null;
            for (JSONObject x : USERS.values()) {
                if (x.optString("openid").equals(r.param("openid"))) {
                    u = x;
                }
            }
            if (u == null) {
                u = StandIn.obj("id", "u" + (USERS.size() + 1), "name", r.param("ntext"), "openid", r.param("openid"),
                        "cart", new JSONObject());
                USERS.put("openid:" + r.param("openid"), u);
            }
            return login(u, "");
        });
        StandIn.add("/api/my-cart", r -> {
            JSONObject u = user(r);
            if (u == null) {
                return error("1001", "未登录！");
            }
            JSONObject items = u.optJSONObject("cart");
            int count = 0;
            for (String type : new String[] {"lingshou", "canyin", "mianshui"}) {
                JSONArray list = items == null ? null : items.optJSONArray(type);
                for (int i = 0; list != null && i < list.length(); i++) {
                    count += list.optJSONObject(i).optInt("nums");
                }
            }
            return StandIn.obj("status", "success", "_status", "success", "jsessionid", r.param("jsessionid"),
                    "items", items == null ? new JSONObject() : items, "count", count);
        });
        StandIn.add("/api/validate-code", r -> {
            if (!r.param("user").matches("1\\d{10}")) {
                return error("1003", "手机号码不正确");
            }
            CODES.put(r.param("user"), String.format("%06d", RANDOM.nextInt(1000000)));
            return StandIn.obj("_status", "success");
        });
        StandIn.add("/api/regist", r -> {
            String phone = r.param("user");
            if (USERS.containsKey(phone)) {
                return error("1004", "该手机号已注册");
            }
            if (!codeOk(r)) {
                return error("1005", "验证码错误");
            }
            USERS.put(phone, StandIn.obj("phone", phone, "pass", r.param("pass"), "name", phone,
                    "id", "u" + (USERS.size() + 1), "cart", new JSONObject()));
            return StandIn.obj("_status", "success");
        });
        StandIn.add("/api/pass-get", r -> {
            JSONObject u = USERS.get(r.param("user"));
            if (u == null) {
                return error("1006", "该手机号未注册");
            }
            if (!codeOk(r)) {
                return error("1005", "验证码错误");
            }
            put(u, "pass", r.param("pass"));
            return StandIn.obj("_status", "success");
        });
        StandIn.add("/api/logout", r -> {
            if (SESSIONS.remove(r.param("jsessionid")) == null) {
                return error("1001", "未登录！");
            }
            return StandIn.obj("_status", "success");
        });
        wifi();
    }

    /** The weather of the nearest airport's city; within dis metres the user is at that airport. */
    private static Object weather(StandIn.Request r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
        } catch (NumberFormatException e) {
            return error("1007", "缺少位置");
        }
        double dis = r.param("dis").isEmpty() ? 5000 : Double.parseDouble(r.param("dis"));
        JSONArray airports = StandIn.dataArray("web-airports.json");
        JSONObject best = null;
        double bestMetres = Double.MAX_VALUE;
        for (int i = 0; i < airports.length(); i++) {
            JSONObject a = airports.optJSONObject(i);
            double m = metres(lat, lng, a.optDouble("lat"), a.optDouble("lng"));
            if (m < bestMetres) {
                bestMetres = m;
                best = a;
            }
        }
        JSONObject w = StandIn.obj("weather", best.optString("weather"), "now_temperature", best.optString("now_temperature"),
                "temperature", best.optString("temperature"), "day_image_url", best.optString("day_image_url"),
                "night_image_url", best.optString("night_image_url"));
        JSONObject answer = StandIn.obj("ischange", bestMetres <= dis, "weather_data", new JSONArray().put(w));
        if (bestMetres <= dis) {
            put(answer, "mallid", best.optString("mallid"));
            put(answer, "airprotname", best.optString("airprotname"));
        }
        return answer;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A new session; the answer carries the device the user last logged in from. */
    private static JSONObject login(JSONObject u, String mdevid) {
        String session = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        SESSIONS.put(session, u.optString("id"));
        JSONObject answer = StandIn.obj("_status", "success", "jsessionid", session, "id", u.optString("id"),
                "name", u.optString("name"), "mdevid", u.optString("mdevid"));
        if (!mdevid.isEmpty()) {
            put(u, "mdevid", mdevid);
        }
        return answer;
    }

    private static JSONObject user(StandIn.Request r) {
        String id = SESSIONS.get(r.param("jsessionid"));
        for (JSONObject u : USERS.values()) {
            if (id != null && u.optString("id").equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** Whether the user with this id has a session (the pay paths name the user by id). */
    static boolean signedIn(String id) {
        return SESSIONS.containsValue(id);
    }

    private static boolean codeOk(StandIn.Request r) {
        String code = CODES.get(r.param("user"));
        return code != null && code.equals(r.param("code"));
    }

    /**
     * The airport Wi-Fi portals: (a) getlogininfo.php checks the HMAC and hands back the login form
     * to post, then success.php says whether it was posted; (b) wifi-login's /app/login checks the
     * AES identity and the MD5 passport. The keys are the placeholders the app's code carries.
     */
    private static void wifi() {
        StandIn.add("/auto/getlogininfo.php", r -> {
            String phone = r.param("phone");
            if (phone.isEmpty() || phone.equals("null")) {
                return StandIn.obj("rt", 2);
            }
            String data = phone + ";" + r.param("clientmac") + ";" + r.param("imei") + ";"
                    + r.param("cssid").replace("%20", " ") + ";;" + r.param("curtime");
            if (!hmac(data).equalsIgnoreCase(r.param("hashval"))) {
                return StandIn.obj("rt", -4);
            }
            return StandIn.obj("rt", 1, "method", "POST", "host", r.host, "port", "80", "action", "/auto/login.php",
                    "value", "phone=" + phone + "&mac=" + r.param("clientmac"),
                    "sucurl", "http://" + r.host + "/auto/success.php?phone=" + phone);
        });
        StandIn.add("/auto/login.php", r -> {
            WIFI.put(r.param("phone"), true);
            return "ok";
        });
        StandIn.add("/auto/success.php", r -> WIFI.containsKey(r.param("phone")) ? "success" : "fail");
        StandIn.add("/app/login", r -> {
            String phone;
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
                phone = new String(c.doFinal(java.util.Base64.getDecoder().decode(r.param("identity"))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return StandIn.obj("code", -2);
            }
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            String expected = hex(md5.digest((r.param("appid") + phone + r.param("curtime") + "YOUR_PASSWORD")
                    .getBytes(StandardCharsets.UTF_8)));
            return StandIn.obj("code", expected.equalsIgnoreCase(r.param("passport")) ? 1 : -4);
        });
    }

    private static String hmac(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec("YOUR_HMAC_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** The base URL's error answer (also the pay paths'). */
    static JSONObject error(String code, String msg) {
        return StandIn.obj("_status", "exception", "data", StandIn.obj("code", code, "msg", msg));
    }

    private static JSONObject obj(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(JSONObject o, String name, Object value) {
        try {
            o.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
