/* Part of the stand-in server (see StandIn): the wallet's pocket, history, recharge, withdraw, bank card and pay password paths.
 * It keeps each user's bank cards and UnionPay quick-pay cards, and the UnionPay orders (open a
 * card on UnionPay's page; pay from a card with an SMS code; the payment settles asynchronously:
 * the first status query after it answers 1889, pending). The users, tokens, balances and pay
 * passwords are WalletRoutes', the records WalletPayRoutes'. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static server.WalletRoutes.on;

public final class WalletCardRoutes {

    /** paystyle of the records written here (WalletPayRoutes has the others). */
    static final int RECHARGE = 1, CASH = 2;
    /** The UnionPay answer to a status query while the payment is being processed. */
    static final int PENDING = 1889;

    /** A UnionPay order: opens a card, or pays fen from a card once the SMS code is confirmed. */
    static final class Order {
        String orderId, txnTime, mobile, smsCode, token;
        long fen = -1;
        /** new, opened (a card), consumed (pending), settled, used (by the record that followed) */
        String state = "new";
    }

    private static final Map<String, List<JSONObject>> CARDS = new LinkedHashMap<String, List<JSONObject>>();
    private static final Map<String, List<JSONObject>> UNCARDS = new LinkedHashMap<String, List<JSONObject>>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<String, Order>();
    /** The last SMS code sent to each phone number: the phone's inbox. */
    private static final Map<String, String> SMS = new LinkedHashMap<String, String>();
    private static final Random RANDOM = new Random();

    private WalletCardRoutes() {
    }

    static void register() {
        CARDS.clear();
        UNCARDS.clear();
        ORDERS.clear();
        SMS.clear();
        on("/bank/getpaystatus/", (r, u) -> WalletRoutes.reply(0, "", u.payPassword.isEmpty() ? "" : "1"));
        on("/user/setpaypassword/", WalletCardRoutes::setPayPassword);
        on("/user/getcostrecord/", WalletCardRoutes::costRecord);
        on("/user/recharge/", WalletCardRoutes::recharge);
        on("/bank/paycash/", WalletCardRoutes::payCash);
        on("/bank/getcard/", (r, u) -> cards(u));
        on("/bank/addcard/", WalletCardRoutes::addCard);
        on("/bank/deletecard/", WalletCardRoutes::deleteCard);
        on("/bank/getcardcostdetail/", WalletCardRoutes::limits);
        on("/unionpay/getuncard/", (r, u) -> unCards(u));
        on("/unionpay/orderid/", (r, u) -> newOrder(u));
        on("/unionpay/opencard/", WalletCardRoutes::openCard);
        on("/unionpay/openquery/", WalletCardRoutes::openQuery);
        on("/unionpay/consumesms/", WalletCardRoutes::consumeSms);
        on("/unionpay/consume/", WalletCardRoutes::consume);
        // one path for two calls: deleting a card ({uid, token}) and the payment's status ({orderId, txnTime})
        on("/unionpay/deleteuncard/", (r, u) -> r.param("orderId").isEmpty() ? deleteUnCard(r, u) : consumeQuery(r, u));
        // UnionPay's own pages, which the open-card page leads to
        StandIn.add("/unionpay/authPayIndex.html", WalletCardRoutes::openPage);
        StandIn.add("/unionpay/openresult", WalletCardRoutes::openResult);
        StandIn.add("/unionpay/callback.action", r -> "<html><body><p>开通完成</p></body></html>");
    }

    /** The last SMS code sent to the phone number, or null. */
    public static String sms(String phone) {
        synchronized (SMS) {
            return SMS.get(phone);
        }
    }

    /**
     * Takes the user's settled UnionPay payment of this many fen (the call that follows the payment
     * sends no password); false if there is none.
     */
    static synchronized boolean takePaid(WalletRoutes.User u, long fen) {
        for (Order o : ORDERS.values()) {
            if (o.mobile.equals(u.mobile) && "settled".equals(o.state) && o.fen == fen) {
                o.state = "used";
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> m, WalletRoutes.User u) {
        List<JSONObject> l = m.get(u.mobile);
        if (l == null) {
            l = new ArrayList<JSONObject>();
            m.put(u.mobile, l);
        }
        return l;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static Object setPayPassword(StandIn.Request r, WalletRoutes.User u) {
        String pwd = r.param("password");
        boolean update = "true".equals(r.param("update"));
        if (!pwd.matches("\\d{6}")) {
            return WalletRoutes.reply(1, "支付密码须为6位数字", "");
        }
        if (update && !u.payPassword.equals(r.param("oldpassword"))) {
            return WalletRoutes.reply(1, "原支付密码错误", "");
        }
        u.payPassword = pwd;
        return WalletRoutes.reply(0, "", update ? "支付密码修改成功" : "支付密码设置成功");
    }

    /** The user's records, newest first, of one paystyle (0: all), a page at a time. */
    private static Object costRecord(StandIn.Request r, WalletRoutes.User u) {
        int page = Math.max(1, Integer.parseInt("0" + r.param("currentPage")));
        int size = Math.max(1, Integer.parseInt("0" + r.param("pageSize")));
        int style = Integer.parseInt("0" + r.param("payStyle"));
        List<JSONObject> all = new ArrayList<JSONObject>();
        List<JSONObject> mine = WalletPayRoutes.RECORDS.get(u.mobile);
        for (JSONObject o : mine == null ? new ArrayList<JSONObject>() : mine) {
            if (style == 0 || o.optInt("paystyle") == style) {
                all.add(o);
            }
        }
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.put(all.get(i));
        }
        return WalletRoutes.reply(0, "", StandIn.obj("hasMore", all.size() > page * size ? 1 : 0,
                "iTotalRecords", all.size(), "costRecords", rows));
    }

    private static Object recharge(StandIn.Request r, WalletRoutes.User u) {
        long fen = WalletPayRoutes.fen(r.param("money"));
        if (fen <= 0 || !takePaid(u, fen)) {
            return WalletRoutes.reply(1, "未找到该金额的银联支付", "");
        }
        WalletPayRoutes.add(u, fen);
        WalletPayRoutes.record(u, r.param("title"), RECHARGE, 1, fen);
        return WalletRoutes.reply(0, "", WalletPayRoutes.money(u));
    }

    private static Object payCash(StandIn.Request r, WalletRoutes.User u) {
        long fen = WalletPayRoutes.fen(r.param("money"));
        if (u.payPassword.isEmpty()) {
            return WalletRoutes.reply(1, "请先设置支付密码", "");
        }
        if (!u.payPassword.equals(r.param("password"))) {
            return WalletRoutes.reply(1, "支付密码错误", "");
        }
        if (card(u, r.param("cardId")) == null) {
            return WalletRoutes.reply(1, "银行卡不存在", "");
        }
        // only the user's own money is cashed, not the money given
        if (fen <= 0 || fen > Math.round(u.userMoney * 100)) {
            return WalletRoutes.reply(1, "零钱余额不足", "");
        }
        WalletPayRoutes.add(u, -fen);
        WalletPayRoutes.record(u, r.param("title"), CASH, 0, fen);
        return WalletRoutes.reply(0, "", WalletPayRoutes.money(u));
    }

    private static synchronized JSONObject card(WalletRoutes.User u, String cardid) {
        for (JSONObject c : list(CARDS, u)) {
            if (c.optString("cardid").equals(cardid)) {
                return c;
            }
        }
        return null;
    }

    private static synchronized Object cards(WalletRoutes.User u) {
        return WalletRoutes.reply(0, "", StandIn.obj("bankCardRecords", new JSONArray(list(CARDS, u))));
    }

    private static synchronized Object addCard(StandIn.Request r, WalletRoutes.User u) {
        List<JSONObject> cards = list(CARDS, u);
        String cardid = r.param("cardid");
        if (!u.payPassword.isEmpty() && !u.payPassword.equals(r.param("password"))) {
            return WalletRoutes.reply(1, "支付密码错误", "");
        }
        if (!cardid.matches("\\d{16,19}")) {
            return WalletRoutes.reply(1, "银行卡号不正确", "");
        }
        if (card(u, cardid) != null) {
            return WalletRoutes.reply(1, "该银行卡已绑定", "");
        }
        if (!r.param("bankMobile").matches("1\\d{10}")) {
            return WalletRoutes.reply(1, "请输入正确的银行预留手机号", "");
        }
        // the holder is given with the first card; later cards are the same person's
        String name = cards.isEmpty() ? r.param("cardname") : cards.get(0).optString("cardname");
        String idnumber = cards.isEmpty() ? r.param("idnumber") : cards.get(0).optString("idnumber");
        if (name.isEmpty() || !idnumber.matches("\\d{17}[\\dXx]")) {
            return WalletRoutes.reply(1, "请填写持卡人姓名和18位身份证号", "");
        }
        int style = Integer.parseInt("0" + r.param("cardstyle"));
        cards.add(StandIn.obj("cardstyle", style, "bankname", r.param("bankname"), "bankid", "",
                "cardid", cardid, "cardname", name, "idnumber", idnumber, "valid", style == 0 ? r.param("valid") : "",
                "validcode", r.param("validcode"), "bankMobile", r.param("bankMobile"), "record_time", now("yyyy-MM-dd HH:mm:ss")));
        return cards(u);
    }

    private static synchronized Object deleteCard(StandIn.Request r, WalletRoutes.User u) {
        JSONObject c = card(u, r.param("cardid"));
        if (c == null) {
            return WalletRoutes.reply(1, "银行卡不存在", "");
        }
        list(CARDS, u).remove(c);
        return cards(u);
    }

    private static synchronized Object unCards(WalletRoutes.User u) {
        return WalletRoutes.reply(0, "", StandIn.obj("UnCardRecords", new JSONArray(list(UNCARDS, u))));
    }

    private static synchronized JSONObject unCard(WalletRoutes.User u, String key, String value) {
        for (JSONObject c : list(UNCARDS, u)) {
            if (c.optString(key).equals(value)) {
                return c;
            }
        }
        return null;
    }

    private static synchronized Object deleteUnCard(StandIn.Request r, WalletRoutes.User u) {
        JSONObject c = unCard(u, "token", r.param("token"));
        if (c == null) {
            return WalletRoutes.reply(1, "银行卡不存在", "");
        }
        list(UNCARDS, u).remove(c);
        return unCards(u);
    }

    private static synchronized Object limits(StandIn.Request r, WalletRoutes.User u) {
        JSONObject c = unCard(u, "cardid", r.param("cardid"));
        if (c == null) {
            return WalletRoutes.reply(1, "银行卡不存在", "");
        }
        JSONObject bank = bank(c.optString("bankid"));
        JSONArray l = bank.optJSONArray(c.optInt("cardstyle") == 0 ? "credit" : "debit");
        return WalletRoutes.reply(0, "", StandIn.obj("objectVaule", l.optDouble(0), "virtualVaule", l.optDouble(1),
                "dayObject", l.optDouble(2), "dayVirtual", l.optDouble(3)));
    }

    /** A bank of UnionPay quick pay (data file), or the first one. */
    private static JSONObject bank(String bankid) {
        JSONArray banks = StandIn.dataArray("wallet6-banks.json");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.optJSONObject(i).optString("bankid").equals(bankid)) {
                return banks.optJSONObject(i);
            }
        }
        return banks.optJSONObject(0);
    }

    private static synchronized Object newOrder(WalletRoutes.User u) {
        Order o = new Order();
        o.txnTime = now("yyyyMMddHHmmss");
        o.orderId = o.txnTime + String.format("%04d", ORDERS.size() + 1);
        o.mobile = u.mobile;
        ORDERS.put(o.orderId, o);
        return WalletRoutes.reply(0, "", StandIn.obj("orderId", o.orderId, "txnTime", o.txnTime));
    }

    /** The user's order named by the request, or null. */
    private static synchronized Order order(StandIn.Request r, WalletRoutes.User u) {
        Order o = ORDERS.get(r.param("orderId"));
        return o != null && (u == null || o.mobile.equals(u.mobile)) && o.txnTime.equals(r.param("txnTime")) ? o : null;
    }

    /** UnionPay's open-card request: a page that goes on to UnionPay's card form at once. */
    private static Object openCard(StandIn.Request r, WalletRoutes.User u) {
        Order o = order(r, u);
        if (o == null || !"new".equals(o.state)) {
            return WalletRoutes.reply(1, "订单不存在", "");
        }
        return WalletRoutes.reply(0, "", "<html><body onload=\"document.forms[0].submit()\"><p>正在前往银联…</p>"
                + "<form method=\"get\" action=\"http://pay.example:8078/unionpay/authPayIndex.html\">"
                + "<input type=\"hidden\" name=\"orderId\" value=\"" + o.orderId + "\"/>"
                + "<input type=\"hidden\" name=\"txnTime\" value=\"" + o.txnTime + "\"/></form></body></html>");
    }

    /** UnionPay's card form: bank, kind, card number and phone. */
    private static Object openPage(StandIn.Request r) {
        Order o = order(r, null);
        if (o == null) {
            return "<html><body><p>订单不存在</p></body></html>";
        }
        StringBuilder banks = new StringBuilder();
        JSONArray all = StandIn.dataArray("wallet6-banks.json");
        for (int i = 0; i < all.length(); i++) {
            banks.append("<option value=\"").append(all.optJSONObject(i).optString("bankid")).append("\">")
                    .append(all.optJSONObject(i).optString("bankname")).append("</option>");
        }
        return "<html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
                + "<h3>银联在线 开通快捷支付</h3><form method=\"get\" action=\"/unionpay/openresult\">"
                + "<input type=\"hidden\" name=\"orderId\" value=\"" + o.orderId + "\"/>"
                + "<input type=\"hidden\" name=\"txnTime\" value=\"" + o.txnTime + "\"/>"
                + "<p>银行 <select name=\"bankid\">" + banks + "</select></p>"
                + "<p>卡类型 <select name=\"cardstyle\"><option value=\"1\">储蓄卡</option><option value=\"0\">信用卡</option></select></p>"
                + "<p>卡号 <input name=\"accNo\" type=\"number\"/></p><p>手机号 <input name=\"phoneNo\" type=\"tel\"/></p>"
                + "<p><input type=\"submit\" value=\"开通\"/></p></form></body></html>";
    }

    /** The card form's answer: opens the card for the order's user and returns to the app's callback. */
    private static synchronized Object openResult(StandIn.Request r) {
        Order o = order(r, null);
        String acc = r.param("accNo");
        if (o == null || !"new".equals(o.state)) {
            return "<html><body><p>订单不存在</p></body></html>";
        }
        if (!acc.matches("\\d{16,19}") || !r.param("phoneNo").matches("1\\d{10}")) {
            return "<html><body><p>卡号或手机号不正确</p><p><a href=\"javascript:history.back()\">返回</a></p></body></html>";
        }
        WalletRoutes.User u = WalletRoutes.USERS.get(o.mobile);
        String cardid = acc.substring(0, 4) + "****" + acc.substring(acc.length() - 4);
        if (unCard(u, "cardid", cardid) == null) {
            list(UNCARDS, u).add(StandIn.obj("cardstyle", Integer.parseInt("0" + r.param("cardstyle")),
                    "token", UUID.randomUUID().toString().replace("-", ""), "bankid", bank(r.param("bankid")).optString("bankid"),
                    "cardid", cardid, "detail", "", "record_time", now("yyyy-MM-dd HH:mm:ss")));
        }
        o.state = "opened";
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=/unionpay/callback.action?orderId=" + o.orderId
                + "\"/></head><body><p>开通成功，正在返回…</p></body></html>";
    }

    private static synchronized Object openQuery(StandIn.Request r, WalletRoutes.User u) {
        Order o = order(r, u);
        if (o == null || !"opened".equals(o.state)) {
            return WalletRoutes.reply(1, "银联快捷支付未开通", "");
        }
        return unCards(u);
    }

    private static synchronized Object consumeSms(StandIn.Request r, WalletRoutes.User u) {
        Order o = order(r, u);
        if (o == null || !"new".equals(o.state)) {
            return WalletRoutes.reply(1, "订单不存在", "");
        }
        if (unCard(u, "token", r.param("tokenPayData")) == null) {
            return WalletRoutes.reply(1, "银行卡不存在", "");
        }
        if (!r.param("phoneNo").matches("1\\d{10}")) {
            return WalletRoutes.reply(1, "请输入正确的手机号", "");
        }
        if (!r.param("txnAmt").matches("[1-9]\\d*")) {
            return WalletRoutes.reply(1, "金额不正确", "");
        }
        o.fen = Long.parseLong(r.param("txnAmt"));
        o.token = r.param("tokenPayData");
        o.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (SMS) {
            SMS.put(r.param("phoneNo"), o.smsCode);
        }
        return WalletRoutes.reply(0, "", "");
    }

    private static synchronized Object consume(StandIn.Request r, WalletRoutes.User u) {
        Order o = order(r, u);
        if (o == null || !"new".equals(o.state) || o.smsCode == null) {
            return WalletRoutes.reply(1, "请先获取验证码", "");
        }
        if (!o.smsCode.equals(r.param("smsCode"))) {
            return WalletRoutes.reply(1, "验证码错误", "");
        }
        if (!r.param("txnAmt").equals(String.valueOf(o.fen)) || !r.param("tokenPayData").equals(o.token)) {
            return WalletRoutes.reply(1, "交易信息与短信验证时不一致", "");
        }
        o.state = "consumed";
        return WalletRoutes.reply(0, "", "");
    }

    /** The payment's status: pending at the first query after it, settled from then on. */
    private static synchronized Object consumeQuery(StandIn.Request r, WalletRoutes.User u) {
        Order o = order(r, u);
        if (o == null || "new".equals(o.state) || "opened".equals(o.state)) {
            return WalletRoutes.reply(1, "交易不存在", "");
        }
        if ("consumed".equals(o.state)) {
            o.state = "settled";
            return WalletRoutes.reply(PENDING, "交易处理中", "");
        }
        return WalletRoutes.reply(0, "", "");
    }
}
