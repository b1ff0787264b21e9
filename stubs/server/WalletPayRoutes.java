/* Part of the stand-in server (see StandIn): the wallet's pay code, scan, receive, red packet and transfer paths.
 * Money moves between the users of WalletRoutes, in fen, and each move leaves a record on both sides. */
package server;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import server.WalletRoutes.User;

import static server.WalletRoutes.on;

final class WalletPayRoutes {

    /** Record kinds (ORDERINFOS.paystyle): G5 lists 6 (sent red packets) and 7 (received ones). */
    static final int PAY_QRCODE = 3, PAY_TRANSFER = 5, RED_SENT = 6, RED_RECEIVED = 7, PAY_FACE = 8;

    /** The pay code on show by user (mobile), and its owner by code. */
    private static final Map<String, String> CODE_OF = new LinkedHashMap<String, String>();
    private static final Map<String, String> OWNER_OF = new LinkedHashMap<String, String>();
    /** Order ids handed out by /bank/getorderid/ and not yet paid. */
    private static final Set<String> ORDERS = new HashSet<String>();
    /** The records by mobile number, newest first (ORDERINFOS). */
    static final Map<String, List<JSONObject>> RECORDS = new LinkedHashMap<String, List<JSONObject>>();
    private static final Random RANDOM = new Random();
    private static int orderCount;

    private WalletPayRoutes() {
    }

    static void register() {
        CODE_OF.clear();
        OWNER_OF.clear();
        ORDERS.clear();
        RECORDS.clear();
        on("/user/getotheraccount/", (r, u) -> {
            User other = WalletRoutes.USERS.get(r.param("mobile"));
            return other == null ? WalletRoutes.reply(1, "该用户不存在", "")
                    : WalletRoutes.reply(0, "", StandIn.obj("uid", other.uid, "mobileNumber", other.mobile,
                    "userName", other.userName, "head_image", other.headImage));
        });
        on("/bank/getcostcode/", WalletPayRoutes::costCode);
        on("/bank/opencostcode/", (r, u) -> {
            if (u.payPassword.isEmpty() || !u.payPassword.equals(r.param("password"))) {
                return WalletRoutes.reply(1, u.payPassword.isEmpty() ? "请先设置支付密码" : "支付密码错误", "");
            }
            u.facepayStatus = 0;
            return WalletRoutes.reply(0, "当面付已开通", "0");
        });
        on("/bank/stopcostcode/", (r, u) -> {
            u.facepayStatus = 1;
            OWNER_OF.remove(CODE_OF.remove(u.mobile));
            return WalletRoutes.reply(0, "当面付已停止", "");
        });
        on("/bank/startincomecode/", (r, u) -> {
            User payer = WalletRoutes.USERS.get(String.valueOf(OWNER_OF.get(r.param("costcode"))));
            if (payer == null || payer == u) {
                return WalletRoutes.reply(1, payer == null ? "付款码无效或已过期" : "不能向自己收款", "");
            }
            return WalletRoutes.reply(0, "", StandIn.obj("userName", payer.userName, "head_image", payer.headImage, "mobileNumber", payer.mobile));
        });
        on("/bank/incomecode/", WalletPayRoutes::incomeCode);
        on("/bank/getorderid/", (r, u) -> {
            String id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%04d", ++orderCount % 10000);
            ORDERS.add(id);
            return WalletRoutes.reply(0, "", id);
        });
        on("/bank/payqrcode/", (r, u) -> pay(r, u, "扫码付", PAY_QRCODE, PAY_QRCODE));
        on("/bank/payred/", (r, u) -> pay(r, u, "红包", RED_SENT, RED_RECEIVED));
        on("/bank/transfer/", (r, u) -> pay(r, u, "转账", PAY_TRANSFER, PAY_TRANSFER));
    }

    /** A new pay code of 18 digits for the user, which replaces the one shown before. */
    private static synchronized Object costCode(StandIn.Request r, User u) {
        if (u.facepayStatus == 1) {
            return WalletRoutes.reply(1, "当面付未开通", "");
        }
        String code;
        do {
            code = "28" + String.format("%08d%08d", RANDOM.nextInt(100000000), RANDOM.nextInt(100000000));
        } while (OWNER_OF.containsKey(code));
        OWNER_OF.remove(CODE_OF.put(u.mobile, code));
        OWNER_OF.put(code, u.mobile);
        return WalletRoutes.reply(0, "", code);
    }

    /** The collector (u) takes money from the owner of the pay code; the code is then used up. */
    private static synchronized Object incomeCode(StandIn.Request r, User u) {
        String code = r.param("costcode");
        User payer = WalletRoutes.USERS.get(String.valueOf(OWNER_OF.get(code)));
        if (payer == null || payer == u || !payer.mobile.equals(r.param("mobile"))) {
            return WalletRoutes.reply(1, "付款码无效或已过期", "");
        }
        long fen = fen(r.param("money"));
        String refused = fen <= 0 ? "金额不正确" : take(payer, fen);
        if (refused != null) {
            return WalletRoutes.reply(1, refused, "");
        }
        OWNER_OF.remove(CODE_OF.remove(payer.mobile));
        add(u, fen);
        record(payer, "当面付", PAY_FACE, 0, fen);
        record(u, "当面付", PAY_FACE, 1, fen);
        return WalletRoutes.reply(0, "收款成功", money(u));
    }

    /**
     * u pays the user of mobileNumber: from the balance with the pay password (cardType 0), or by
     * a card whose UnionPay payment has gone through (another cardType, password ""). Each side gets
     * a record; the reply holds u's new balances.
     */
    private static synchronized Object pay(StandIn.Request r, User u, String title, int sentStyle, int receivedStyle) {
        User to = WalletRoutes.USERS.get(r.param("mobileNumber"));
        long fen = fen(r.param("money"));
        int cardType = (int) Double.parseDouble("0" + r.param("cardType"));
        String refused = to == null ? "该用户不存在" : to == u ? "不能向自己付款" : fen <= 0 ? "金额不正确" : null;
        // a balance payment by scan names an order id of /bank/getorderid/; a card names its UnionPay order
        if (refused == null && sentStyle == PAY_QRCODE && cardType == 0 && !ORDERS.remove(r.param("orderid"))) {
            refused = "订单号无效";
        }
        if (refused == null && cardType == 0) {
            refused = u.payPassword.isEmpty() ? "请先设置支付密码"
                    : !u.payPassword.equals(r.param("password")) ? "支付密码错误" : take(u, fen);
        } else if (refused == null && !WalletCardRoutes.takePaid(u, fen)) {
            refused = "银行卡付款未完成";
        }
        if (refused != null) {
            return WalletRoutes.reply(1, refused, "");
        }
        add(to, fen);
        if (sentStyle == RED_SENT) {
            u.outMoney = (Math.round(u.outMoney * 100) + fen) / 100.0;
            to.inMoney = (Math.round(to.inMoney * 100) + fen) / 100.0;
        }
        record(u, title, sentStyle, 0, fen);
        record(to, title, receivedStyle, 1, fen);
        // a red packet answers the sender's whole account, with its packet counts
        return WalletRoutes.reply(0, "", sentStyle == RED_SENT ? u.toJson() : money(u));
    }

    /** Amount in yuan to fen, rounded; -1 if it is no number. */
    static long fen(String yuan) {
        try {
            return Math.round(Double.parseDouble(yuan) * 100);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Takes fen from the balance (user money first, then given money); the refusal, or null. */
    static String take(User u, long fen) {
        long own = Math.round(u.userMoney * 100), given = Math.round(u.giveMoney * 100);
        if (own + given < fen) {
            return "余额不足";
        }
        long fromOwn = Math.min(own, fen);
        u.userMoney = (own - fromOwn) / 100.0;
        u.giveMoney = (given - (fen - fromOwn)) / 100.0;
        return null;
    }

    static void add(User u, long fen) {
        u.userMoney = (Math.round(u.userMoney * 100) + fen) / 100.0;
    }

    /** The balance reply (MONEY). */
    static JSONObject money(User u) {
        return StandIn.obj("user_money", u.userMoney, "give_money", u.giveMoney);
    }

    /** Adds a record (ORDERINFOS) at the top of the user's list; costStyle 0 is money out, 1 money in. */
    static synchronized void record(User u, String title, int paystyle, int costStyle, long fen) {
        List<JSONObject> list = RECORDS.get(u.mobile);
        if (list == null) {
            RECORDS.put(u.mobile, list = new ArrayList<JSONObject>());
        }
        list.add(0, StandIn.obj("title", title, "paystyle", paystyle, "cost_style", costStyle, "cost_status", 1,
                "cost_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                "paytime", (int) (System.currentTimeMillis() / 1000), "deleted", 0, "money", fen / 100.0));
    }

    /** How many records of the kind the user has (getaccount reads them while payments record). */
    static synchronized int count(User u, int paystyle) {
        int n = 0;
        for (JSONObject o : RECORDS.containsKey(u.mobile) ? RECORDS.get(u.mobile) : new ArrayList<JSONObject>()) {
            n += o.optInt("paystyle") == paystyle ? 1 : 0;
        }
        return n;
    }
}
