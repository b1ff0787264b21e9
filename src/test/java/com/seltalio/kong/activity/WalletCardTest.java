/*
 * Covers the wallet's pocket, records, recharge, withdrawal, bank cards and pay password under
 * Robolectric against StandIn. setUp signs in the seeded user. Tests seed cards or records by
 * calling the API directly, through call or PayRun.openUnionCard, and then drive screens whose
 * view ids are looked up by name through MResource. Multi-screen flows peek each started intent
 * and later hand each child's result back to its parent through result, innermost first. Balances
 * are checked in KongApp.userInfo, and StandIn.SEEN shows which requests were or were not made.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obraria.AppRun;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.view.WheelView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.WalletRun;
import com.seltalio.kong.model.GetAccountModel;
import com.seltalio.kong.model.GetSecurityModel;
import com.seltalio.kong.model.LoginModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandIn;
import server.WalletCardRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's pocket, history, recharge, withdrawal, bank cards and pay password, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletCardTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        new KongApp().init(app);
        // the last accepted click outlives a test, while the clock starts again
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
        // the seeded user: balance 128.50 + 10.00, pay password 135790
        login("13800138000", "123456");
    }

    /**
     * The account call needs the token from the login; a set uid marks that the account answer has
     * arrived.
     */
    private void login(String mobile, String password) {
        new LoginModel(app).login(mobile, password, "", 1);
        WalletRun.until(() -> !KongApp.authorization.isEmpty());
        new GetAccountModel(app).getAccount(KongApp.mobileNumber, KongApp.authorization);
        WalletRun.until(() -> KongApp.userInfo.uid != null);
    }

    /** The wallet's home screen, once it has loaded the account and the cards (the bank cards come last). */
    private static Activity home() {
        Activity home = AppRun.launch(B1_HomeActivity.class);
        // The card request is the home's last one, so once it has been recorded the home has its
        // account and its cards.
        WalletRun.until(() -> seen("/bank/getcard/"));
        return home;
    }

    /** Clicks the view and launches the activity it started. */
    private Activity open(Activity from, String id) {
        // Unlike PayRun.open this does not wait, so the click must start the activity at once.
        click(view(from, id));
        return AppRun.next(from);
    }

    private View view(Activity a, String id) {
        // Ids are looked up by resource name through MResource, under the names the layouts use.
        return a.findViewById(MResource.getIdByName(app, "id", id));
    }

    private View view(PopupWindow p, String id) {
        return p.getContentView().findViewById(MResource.getIdByName(app, "id", id));
    }

    private void click(View v) {
        AppRun.advance(600);
        v.performClick();
        AppRun.settle();
    }

    private static PopupWindow popup() {
        // The latest popup, whether showing or not; unlike PayRun.popup it neither waits nor
        // checks isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A call of the wallet API as another client would make it (the card's bank, UnionPay's pages). */
    private static String call(String path, String json) throws Exception {
        // Calls the API directly, bypassing the app's models, with the current session's token.
        HttpURLConnection c = (HttpURLConnection) new URL("http://pay.example:8078" + path).openConnection();
        c.setRequestProperty("Authorization", KongApp.authorization);
        if (json != null) {
            // setDoOutput makes HttpURLConnection send a POST with the JSON body; without a body
            // the call is a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, which fails the test instead of returning a
        // body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void addBankCard(String cardid) throws Exception {
        // Adds a bank card for the signed-in user; its password field matches the seeded pay
        // password.
        call("/bank/addcard/" + KongApp.mobileNumber, StandIn.obj("cardstyle", 1, "bankname", "招商银行", "cardid", cardid,
                "cardname", "张三", "idnumber", "110101199001011234", "valid", "01/15", "bankMobile", "13800138000",
                "password", "135790").toString());
    }

    private String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private void type(View v, String text) {
        ((EditText) v).setText(text);
    }

    /** Types the digits one by one into the password grid's edit box. */
    private static void typePassword(View grid, String digits) {
        // Looks for an EditText among the grid's children and keeps the last one found. If there
        // is none, box stays null and the append below throws.
        EditText box = null;
        for (int i = 0; i < ((ViewGroup) grid).getChildCount(); i++) {
            if (((ViewGroup) grid).getChildAt(i) instanceof EditText) {
                box = (EditText) ((ViewGroup) grid).getChildAt(i);
            }
        }
        for (char c : digits.toCharArray()) {
            // Appends one digit at a time so the grid's listeners see each keystroke, as they
            // would from a keyboard.
            box.append(String.valueOf(c));
        }
        AppRun.settle();
    }

    /** Turns a wheel by rows and lets it come to rest. */
    private static void turn(WheelView wheel, int rows) {
        // Scrolls by rows × row height, where row height is the first child's height divided by
        // its child count; one row of a 300 px column of 5 rows scrolls 60 px.
        wheel.scrollTo(0, rows * wheel.getChildAt(0).getHeight() / ((ViewGroup) wheel.getChildAt(0)).getChildCount());
        // 200 ms lets the wheel settle on the row it was turned to.
        AppRun.advance(200);
    }

    /** Hands the child's result to the parent that started it with the intent. */
    private static void result(Activity parent, Intent started, Activity child) {
        // Calls the parent's result handling with the code and data the child set; it must run
        // after the child has set them.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.settle();
    }

    /** The rows of a card list, one a line. */
    private String rows(Activity cards, String list) {
        StringBuilder sb = new StringBuilder();
        ViewGroup g = (ViewGroup) view(cards, list);
        for (int i = 0; i < g.getChildCount(); i++) {
            // Every child of the list must be a TextView, or the cast throws; rows are joined with
            // newlines and no trailing one.
            sb.append(i > 0 ? "\n" : "").append(((TextView) g.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    private static boolean seen(String path) {
        // Locked on SEEN because requests may be recorded on other threads while the list is
        // streamed.
        synchronized (StandIn.SEEN) {
            return StandIn.SEEN.stream().anyMatch(s -> s.contains(path));
        }
    }

    @Test
    public void pocketShowsTheBalanceAndOpensRechargeAndWithdrawal() throws Exception {
        PayRun.openUnionCard("6225880012345678");
        addBankCard("6225880087654321");
        Activity pocket = open(home(), "ll_money");
        // The pocket shows the summed balance, 128.5 + 10, with the currency sign and two
        // decimals.
        assertEquals("￥138.50", text(pocket, "tv_balance"));
        click(view(pocket, "btn_recharge"));
        assertEquals(C2_RechargeActivity.class.getName(), shadowOf(pocket).getNextStartedActivity().getComponent().getClassName());
        click(view(pocket, "btn_withdraw"));
        assertEquals(C3_WithdrawActivity.class.getName(), shadowOf(pocket).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListsTheRecords() throws Exception {
        addBankCard("6225880087654321");
        // A withdrawal of 20 made directly through the API gives the record list one entry.
        call("/bank/paycash/" + KongApp.mobileNumber, StandIn.obj("password", "135790", "uid", KongApp.userInfo.uid,
                "cardId", "6225880087654321", "title", "提现", "detail", "", "money", 20).toString());
        Activity home = home();
        click(view(home, "btn_home"));
        click(view(popup(), "btn_record"));
        String texts = AppRun.texts(AppRun.next(home));
        assertTrue(texts, texts.startsWith("返回\n交易记录\n"));
        // The record shows the amount negated with one decimal place, as a double prints.
        assertTrue(texts, texts.contains("提现\n-20.0\n"));
    }

    @Test
    public void rechargeFromTheUnionPayCardChosenOnTheWheel() throws Exception {
        PayRun.openUnionCard("6225880012345678");
        // Two cards give the wheel a second row; turning one row chooses the card ending in 8888.
        PayRun.openUnionCard("6225880099998888");
        Activity recharge = open(open(home(), "ll_money"), "btn_recharge");
        click(view(recharge, "ll_bank"));
        Dialog wheel = ShadowDialog.getLatestDialog();
        turn((WheelView) wheel.findViewById(MResource.getIdByName(app, "id", "dialog_wheelview")), 1);
        click(wheel.findViewById(MResource.getIdByName(app, "id", "tv_ensure")));
        // The chosen card shows its bank and card type, with only the first four and last four
        // digits of its number.
        assertEquals("招商银行储蓄卡(6225****8888)", text(recharge, "tv_bank"));
        // 0.29 yuan is 29 fen
        type(view(recharge, "et_money"), "0.29");
        click(view(recharge, "btn_next"));
        PopupWindow sms = popup();
        type(view(sms, "et_mobile"), "13800138000");
        click(view(sms, "btn_request"));
        type(view(sms, "et_code"), WalletCardRoutes.sms("13800138000"));
        click(view(sms, "btn_sure"));
        // the first status query answers 1889 (pending): no recharge yet, the next query in 2 s
        AppRun.advance(1000);
        // No recharge has been recorded while the first status answer is still pending.
        assertFalse(seen("/user/recharge/"));
        AppRun.advance(2000);
        assertEquals("充值成功", ((TextView) view(popup(), "tv_info")).getText().toString());
        // The recharge goes into user_money only: 128.5 + 0.29 = 128.79.
        assertEquals(128.79, KongApp.userInfo.user_money, 0.001);
    }

    @Test
    public void rechargeOfALoneDecimalPointIsRefused() throws Exception {
        PayRun.openUnionCard("6225880012345678");
        Activity recharge = open(open(home(), "ll_money"), "btn_recharge");
        // Clears the log so the check below concerns only this click.
        StandIn.SEEN.clear();
        type(view(recharge, "et_money"), ".");
        click(view(recharge, "btn_next"));
        assertEquals("金额格式不正确！", WalletRun.toast());
        assertFalse(recharge.isFinishing());
        // A lone "." is refused before any order id is requested.
        assertFalse(seen("/unionpay/orderid/"));
    }

    @Test
    public void anUnknownOrderClosesTheLoadingDialogOfUnionPaysPage() {
        // The order id "0" names no order, so the page's request fails.
        AppRun.launch(new Intent(app, Z0_PayViewController.class).putExtra("orderId", "0").putExtra("txnTime", "0"));
        assertEquals("订单不存在", PayRun.toast("订单不存在"));
        // Every dialog shown, the loading one included, is closed after the failure.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void withdrawalWithThePayPasswordLowersTheBalance() throws Exception {
        addBankCard("6225880087654321");
        Activity withdraw = open(open(home(), "ll_money"), "btn_withdraw");
        type(view(withdraw, "et_money"), "20");
        click(view(withdraw, "btn_next"));
        typePassword(view(popup(), "gp_input"), "135790");
        Activity done = AppRun.next(withdraw);
        // The result screen names the card's bank and type and its last four digits.
        assertEquals("招商银行储蓄卡(4321)", text(done, "tv_bank"));
        assertEquals("￥20.00", text(done, "tv_money"));
        // 128.5 − 20 = 108.5, taken from user_money only.
        assertEquals(108.5, KongApp.userInfo.user_money, 0.001);
    }

    @Test
    public void addedCardIsListedAfterTheForcedPayPassword() throws Exception {
        // A new user registered directly has no pay password, which forces D4 later in the flow.
        call("/user/register", StandIn.obj("mobileNumber", "13900139000", "password", "654321").toString());
        login("13900139000", "654321");
        Activity home = home();
        Activity cards = open(home, "ll_bank");
        click(view(cards, "btn_add"));
        // Each started intent is peeked before launching, so the results can be handed back up the
        // chain at the end.
        Intent toD1 = shadowOf(cards).peekNextStartedActivity();
        Activity number = AppRun.next(cards);
        type(view(number, "et_cardid"), "6225880087654321");
        click(view(number, "btn_next"));
        Intent toD2 = shadowOf(number).peekNextStartedActivity();
        Activity detail = AppRun.next(number);
        click(view(detail, "tv_bank"));
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Seven rows on the bank wheel and none on the type wheel give the bank and 储蓄卡 that the
        // next line expects.
        turn((WheelView) wheels.findViewById(MResource.getIdByName(app, "id", "wv_bank")), 7);
        turn((WheelView) wheels.findViewById(MResource.getIdByName(app, "id", "wv_cardtype")), 0);
        click(wheels.findViewById(MResource.getIdByName(app, "id", "tv_ensure")));
        assertEquals("招商银行  储蓄卡", text(detail, "tv_bank"));
        click(view(detail, "tv_userprotocol"));
        // The agreement opens in a web screen, with its link in the "weburl" extra.
        assertEquals("http://api.example:8078/wallet/agreement", shadowOf(detail).getNextStartedActivity().getStringExtra("weburl"));
        type(view(detail, "et_cardname"), "张三");
        type(view(detail, "et_idnumber"), "110101199001011234");
        type(view(detail, "et_bankmobile"), "13900139000");
        click(view(detail, "btn_next"));
        typePassword(view(popup(), "gp_input"), "246810");
        click(view(popup(), "ll_ok"));
        // no pay password yet: D2 sends the user to set one
        Intent toD4 = shadowOf(detail).peekNextStartedActivity();
        Activity password = AppRun.next(detail);
        typePassword(view(password, "gp_input"), "246810");
        // A first entry only asks for the password again; nothing is sent until a second, matching
        // entry.
        assertEquals("请再次输入支付密码", text(password, "tv_info"));
        typePassword(view(password, "gp_input"), "246810");
        assertEquals("支付密码设置成功", ((TextView) view(popup(), "tv_info")).getText().toString());
        click(view(popup(), "ll_ok"));
        // Results go back innermost first, D4 to D2, D2 to D1, D1 to the card list, so each parent
        // sees its child's outcome.
        result(detail, toD4, password);
        result(number, toD2, detail);
        result(cards, toD1, number);
        assertTrue(number.isFinishing());
        // After the chain the list is opened again and shows the new card as its one row.
        assertEquals("招商银行储蓄卡(4321)", rows(open(home, "ll_bank"), "ll_cards"));
    }

    @Test
    public void unionPayCardOpensOnUnionPaysPage() throws Exception {
        Activity cards = open(home(), "ll_bank");
        click(view(cards, "btn_open"));
        Intent toZ0 = shadowOf(cards).peekNextStartedActivity();
        Activity page = AppRun.next(cards);
        WebView web = (WebView) view(page, "webview");
        // The page loads an HTML form as data, and that form points at the card-opening page.
        String form = shadowOf(web).getLastLoadData().data;
        assertTrue(form, form.contains("/unionpay/authPayIndex.html"));
        // the browser: the page goes on to UnionPay's card form, the user opens the card, UnionPay calls back
        String query = "?orderId=" + toZ0.getStringExtra("orderId") + "&txnTime=" + toZ0.getStringExtra("txnTime");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // shouldOverrideUrlLoading is called by hand, as the browser would call it when the page
        // moves on.
        client.shouldOverrideUrlLoading(web, "http://pay.example:8078/unionpay/authPayIndex.html" + query);
        call("/unionpay/openresult" + query + "&bankid=ICBC&cardstyle=0&phoneNo=13800138000&accNo=6222020012341234", null);
        // The callback link makes the page finish with its result.
        client.shouldOverrideUrlLoading(web, "http://pay.example:8078/unionpay/callback.action" + query);
        assertTrue(page.isFinishing());
        result(cards, toZ0, page);
        // cardstyle 0 is listed as 信用卡, while cardstyle 1 from openUnionCard is listed as 储蓄卡.
        assertEquals("工商银行信用卡(1234)", rows(cards, "ll_uncards"));
    }

    @Test
    public void cardDetailsAndUnbinding() throws Exception {
        addBankCard("6225880087654321");
        PayRun.openUnionCard("6225880012345678");
        Activity home = home();
        Activity cards = open(home, "ll_bank");
        // the bank card: its bank's icons from the assets, then unbound
        click(((ViewGroup) view(cards, "ll_cards")).getChildAt(0));
        Activity card = AppRun.next(cards);
        // The card number is shown masked in groups of four, with only the last group visible.
        assertEquals("**** **** **** 4321", text(card, "tv_cardid"));
        assertNotNull(((ImageView) view(card, "iv_icon")).getDrawable());
        click(view(card, "btn_home"));
        // btn_female in the menu and then ll_ok in the confirming popup unbind the card and finish
        // its screen.
        click(view(popup(), "btn_female"));
        click(view(popup(), "ll_ok"));
        assertTrue(card.isFinishing());
        // the UnionPay card: its limits, then unbound
        click(((ViewGroup) view(cards, "ll_uncards")).getChildAt(0));
        Activity unCard = AppRun.next(cards);
        // The limits are shown with the currency sign and two decimals.
        assertEquals("￥20000.00", text(unCard, "tv_objectVaule"));
        assertEquals("￥5000.00", text(unCard, "tv_dayVirtual"));
        click(view(unCard, "btn_more"));
        click(view(popup(), "btn_female"));
        click(view(popup(), "ll_ok"));
        assertTrue(unCard.isFinishing());
        Activity again = open(home, "ll_bank");
        // With both cards unbound, both lists on the reopened screen are empty.
        assertEquals("", rows(again, "ll_cards") + rows(again, "ll_uncards"));
    }

    @Test
    public void payPasswordIsResetAfterTheSmsCode() throws Exception {
        Activity home = home();
        click(view(home, "btn_home"));
        click(view(popup(), "btn_reset"));
        Activity verify = AppRun.next(home);
        click(view(verify, "bt_request"));
        // As in B5, securityModel is private and is read by reflection to get the code the SMS
        // would carry.
        Field model = D3_MobileVerificationActivity.class.getDeclaredField("securityModel");
        model.setAccessible(true);
        type(view(verify, "et_code"), ((GetSecurityModel) model.get(verify)).securityCode);
        click(view(verify, "btn_next"));
        Intent toD4 = shadowOf(verify).peekNextStartedActivity();
        Activity password = AppRun.next(verify);
        typePassword(view(password, "gp_input"), "112233");
        typePassword(view(password, "gp_input"), "112233");
        assertEquals("支付密码设置成功", ((TextView) view(popup(), "tv_info")).getText().toString());
        click(view(popup(), "ll_ok"));
        result(verify, toD4, password);
        assertTrue(verify.isFinishing());
        // After D4's result arrives, the verification screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    @Test
    public void payPasswordsMustMatch() throws Exception {
        // setting: the second entry differs, so it starts over and nothing is sent
        Activity password = AppRun.launch(new Intent(app, D4_SetPasswordActivity.class).putExtra("update", false));
        typePassword(view(password, "gp_input"), "111111");
        typePassword(view(password, "gp_input"), "222222");
        // A second entry that differs brings back the first prompt, so the user starts over.
        assertEquals("请设置支付密码，用于支付验证", text(password, "tv_info"));
        assertFalse(seen("/user/setpaypassword/"));
        // paying: a wrong password is refused and the balance stays
        addBankCard("6225880087654321");
        Activity withdraw = open(open(home(), "ll_money"), "btn_withdraw");
        type(view(withdraw, "et_money"), "20");
        click(view(withdraw, "btn_next"));
        typePassword(view(popup(), "gp_input"), "000000");
        // A wrong pay password starts no result screen, and user_money stays at the seeded 128.5.
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        assertEquals(128.5, KongApp.userInfo.user_money, 0.001);
    }
}
