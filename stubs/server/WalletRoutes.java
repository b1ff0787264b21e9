/* Part of the stand-in server (see StandIn): the wallet's account paths (com.seltalio: register, login, account, logout, security code, system detail, head).
 * It also holds the wallet's users, tokens and balances, which WalletCardRoutes and WalletPayRoutes share. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class WalletRoutes {

    /** The key that the airport app sends to reset a wallet password; this copy names it twice (CReset, CModifyPwd). */
    static final String[] RESET_KEYS = {"<RESET_PASSWORD_SECRET>", "YOUR_RESET_KEY"};

    /** A wallet user: the fields of USERINFO plus password, token and pay password. */
    static final class User {
        String uid, mobile, password, token = "", userName = "", headImage = "", payPassword = "";
        double userMoney, giveMoney, frozenMoney, inMoney, outMoney;
        int facepayStatus;

        JSONObject toJson() {
            return StandIn.obj("uid", uid, "mobileNumber", mobile, "userName", userName,
                    "user_money", userMoney, "give_money", giveMoney, "frozen_money", frozenMoney,
                    "in_money", inMoney, "out_money", outMoney, "userType", 0, "account_status", 0,
                    "head_image", headImage, "mobile_phone", mobile, "facepay_status", facepayStatus,
                    "in_points", WalletPayRoutes.count(this, WalletPayRoutes.RED_RECEIVED),
                    "out_points", WalletPayRoutes.count(this, WalletPayRoutes.RED_SENT));
        }
    }

    /** The users by mobile number. */
    static final Map<String, User> USERS = new LinkedHashMap<String, User>();
    /** Issued SMS codes by smsType + ":" + mobile. */
    private static final Map<String, String> CODES = new LinkedHashMap<String, String>();
    private static final Random RANDOM = new Random();

    private WalletRoutes() {
    }

    static void register() {
        USERS.clear();
        CODES.clear();
        JSONArray seed = StandIn.dataArray("wallet-users.json");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject o = seed.optJSONObject(i);
            User u = newUser(o.optString("mobileNumber"), o.optString("password"));
            u.userName = o.optString("userName");
            u.userMoney = o.optDouble("user_money", 0);
            u.giveMoney = o.optDouble("give_money", 0);
            u.payPassword = o.optString("payPassword");
        }

        StandIn.add("/user/register", WalletRoutes::register);
        StandIn.add("/user/login", WalletRoutes::login);
        StandIn.add("/user/getsystemdetail", r -> reply(0, "", StandIn.obj("detailList", StandIn.dataArray("wallet-systemdetail.json"))));
        StandIn.add("/wallet/agreement", r -> StandIn.data("wallet-agreement.html"));
        StandIn.add("/user/security/", WalletRoutes::security);
        StandIn.add("/user/resetpassword/", WalletRoutes::resetPassword);
        on("/user/getaccount/", (r, u) -> reply(0, "", u.toJson()));
        on("/user/logout/", (r, u) -> {
            u.token = "";
            return reply(0, "", "");
        });
        on("/user/updatehead/", (r, u) -> {
            u.headImage = r.param("headPath");
            return reply(0, "", "");
        });
    }

    /** A route of a path that ends in the mobile number: gets the user whose token the Authorization header holds. */
    interface UserRoute {
        Object answer(StandIn.Request r, User u) throws Exception;
    }

    /**
     * Adds a path of the user's own, which ends in the caller's mobile number ("/bank/getcard/" + mobile;
     * StandIn answers it by the prefix); a request without that user's token is refused.
     */
    static void on(String prefix, UserRoute route) {
        StandIn.add(prefix, r -> {
            User u = user(r, r.path.substring(prefix.length()));
            return u == null ? refused(r) : route.answer(r, u);
        });
    }

    /** The user of the mobile number when the request's Authorization is that user's token, else null. */
    private static User user(StandIn.Request r, String mobile) {
        User u = USERS.get(mobile);
        return u != null && !u.token.isEmpty() && u.token.equals(r.header("Authorization")) ? u : null;
    }

    /** The wallet's reply: {"errorCode", "errorMessage", "result"}. */
    static String reply(int errorCode, String message, Object result) {
        return StandIn.obj("errorCode", errorCode, "errorMessage", message, "result", result).toString();
    }

    /** The reply when {@link #user} found no user: -1 with no token (ErrorCodeConst.InvalidCode), 2004 with a stale one (InvalidExpire). */
    private static String refused(StandIn.Request r) {
        return r.header("Authorization").isEmpty() ? reply(-1, "请先登录", "") : reply(2004, "登录已失效，请重新登录", "");
    }

    private static User newUser(String mobile, String password) {
        User u = new User();
        u.uid = String.valueOf(10001 + USERS.size());
        u.mobile = mobile;
        u.password = password;
        USERS.put(mobile, u);
        return u;
    }

    private static Object register(StandIn.Request r) {
        String mobile = r.param("mobileNumber");
        String password = r.param("password");
        String code = r.header("code");
        if (!mobile.matches("\\d{11}") || password.isEmpty()) {
            return reply(1, "手机号或密码格式不正确", "");
        }
        if (USERS.containsKey(mobile)) {
            return reply(1, "该手机号已注册", "");
        }
        // the airport app registers its users here with no code (its own server checked the SMS)
        if (!code.isEmpty() && !code.equals(CODES.get("1:" + mobile))) {
            return reply(1, "验证码错误", "");
        }
        CODES.remove("1:" + mobile);
        newUser(mobile, password);
        return reply(0, "注册成功", "");
    }

    private static Object login(StandIn.Request r) {
        User u = USERS.get(r.param("mobileNumber"));
        if (u == null || !u.password.equals(r.param("password"))) {
            return reply(1, "手机号或密码错误", "");
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        return reply(0, "", StandIn.obj("token", u.token));
    }

    /** The SMS code: smsType 1 for registering (a new number), 2 for the pay password, 3 for the login password (a user). */
    private static Object security(StandIn.Request r) {
        String mobile = r.path.substring("/user/security/".length());
        String type = r.param("smsType");
        if ("1".equals(type) == USERS.containsKey(mobile)) {
            return reply(1, "1".equals(type) ? "该手机号已注册" : "该手机号未注册", "");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(type + ":" + mobile, code);
        return reply(0, "验证码已发送", code);
    }

    private static Object resetPassword(StandIn.Request r) {
        User u = USERS.get(r.path.substring("/user/resetpassword/".length()));
        String key = r.param("authCode");
        if (u == null) {
            return reply(1, "该手机号未注册", "");
        }
        if (!Arrays.asList(RESET_KEYS).contains(key) && !key.equals(CODES.get("3:" + u.mobile))) {
            return reply(1, "验证失败", "");
        }
        if (r.param("password").isEmpty()) {
            return reply(1, "密码不能为空", "");
        }
        u.password = r.param("password");
        return reply(0, "", "");
    }
}
