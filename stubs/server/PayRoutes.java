/*
 * Part of the stand-in server (see StandIn): the web shell's payments. do-pay-order opens a trade
 * for a signed-in user's unpaid orders (data/pay-orders.json) and gives its number; do-order-paid
 * reports that trade paid, which pays its orders. Also the QQ wallet's order service
 * (myun.tenpay.com's wappay_init.cgi, reached through the proxy setting): it checks the merchant's
 * signature and hands back a token for mobile QQ.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * register clears and reseeds the shared ORDERS and TRADES maps and reads the wallet id and key
 * from sysinfo.json, so it must run before any handler. Trade numbers are the current second plus
 * a four-digit counter. orderPaid checks every order of the trade before it marks any of them
 * paid, so a trade is refused whole and never paid in part. tenpayInit checks the merchant id and
 * signature first, then the bill number and a positive whole fee, and gives a fresh random token.
 */
public final class PayRoutes {

    /** The QQ wallet merchant as the wallet knows it: the id and key of the app's settings. */
    public static volatile String qqAppId, qqAppKey;
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<String, JSONObject>();
    private static final Map<String, JSONObject> TRADES = new ConcurrentHashMap<String, JSONObject>();
    private static final AtomicInteger SEQ = new AtomicInteger();

    private PayRoutes() {
    }

    static void register() throws java.io.IOException {
        ORDERS.clear();
        TRADES.clear();
        JSONArray seed = StandIn.dataArray("pay-orders.json");
        for (int i = 0; i < seed.length(); i++) {
            ORDERS.put(seed.optJSONObject(i).optString("id"), seed.optJSONObject(i));
        }
        JSONObject qq;
        try {
            qq = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/sysinfo.json")),
                    StandardCharsets.UTF_8)).optJSONObject("qqpay");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException("src/main/assets/sysinfo.json", e);
        }
        qqAppId = qq.optString("appid");
        qqAppKey = qq.optString("appkey");
        StandIn.add("/api/do-pay-order", PayRoutes::payOrder);
        StandIn.add("/api/do-order-paid", PayRoutes::orderPaid);
        StandIn.add("/cgi-bin/wappayv2.0/wappay_init.cgi", PayRoutes::tenpayInit);
    }

    private static Object payOrder(StandIn.Request r) {
        String user = r.param("userid");
        if (!WebRoutes.signedIn(user)) {
            return WebRoutes.error("1001", "未登录！");
        }
        if (!Arrays.asList("weixin", "zhifubao", "qq").contains(r.param("paymode"))) {
            return WebRoutes.error("1101", "不支持的支付方式");
        }
        JSONArray oids = new JSONArray();
        for (String oid : r.param("oid").split(",")) {
            JSONObject o = ORDERS.get(oid.trim());
            if (o == null || !o.optString("user").equals(user)) {
                return WebRoutes.error("1102", "订单不存在：" + oid);
            }
            if (o.optBoolean("paid")) {
                return WebRoutes.error("1103", "订单已支付：" + oid);
            }
            oids.put(oid.trim());
        }
        String tradeno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", SEQ.incrementAndGet());
        TRADES.put(tradeno, StandIn.obj("user", user, "oids", oids, "paymode", r.param("paymode")));
        return StandIn.obj("_status", "success", "tradeno", tradeno);
    }

    private static Object orderPaid(StandIn.Request r) throws Exception {
        JSONObject trade = TRADES.get(r.param("tradeno"));
        if (trade == null || !trade.optString("user").equals(r.param("userid"))) {
            return WebRoutes.error("1104", "交易不存在");
        }
        JSONArray oids = trade.optJSONArray("oids");
        for (int i = 0; i < oids.length(); i++) {
            if (trade.has("payno") || ORDERS.get(oids.optString(i)).optBoolean("paid")) {
                return WebRoutes.error("1103", "订单已支付：" + oids.optString(i));
            }
        }
        for (int i = 0; i < oids.length(); i++) {
            ORDERS.get(oids.optString(i)).put("paid", true);
        }
        trade.put("payno", r.param("payno"));
        return StandIn.obj("_status", "success");
    }

    /** QQ wallet: the parameters but sign, sorted, "a=1&b=2&key=<merchant key>", MD5 in upper-case hex. */
    private static Object tenpayInit(StandIn.Request r) throws Exception {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> p : new TreeMap<String, String>(r.params).entrySet()) {
            if (!p.getKey().equals("sign") && !p.getValue().isEmpty()) {
                signed.append(p.getKey()).append('=').append(p.getValue()).append('&');
            }
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((signed + "key=" + qqAppKey).getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b & 0xff));
        }
        if (!r.param("bargainor_id").equals(qqAppId) || !sign.toString().equals(r.param("sign"))) {
            return "<root><retcode>88222001</retcode><retmsg>签名错误</retmsg></root>";
        }
        if (r.param("sp_billno").isEmpty() || !r.param("total_fee").matches("[1-9]\\d*")) {
            return "<root><retcode>88222002</retcode><retmsg>参数错误</retmsg></root>";
        }
        return "<root><retcode>0</retcode><retmsg>ok</retmsg><token_id>"
                + UUID.randomUUID().toString().replace("-", "") + "</token_id></root>";
    }
}
