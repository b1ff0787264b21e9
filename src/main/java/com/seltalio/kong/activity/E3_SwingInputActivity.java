/*
 * Collects a payment amount and runs one of two payment flows chosen by the cardType extra: 0
 * takes the balance and password path, and any other value pays with the bound UnionPay card at
 * index cardType - 1 after SMS verification. onCreate requests an order id from the matching
 * model. Every server reply comes back through OnMessageResponse, which dispatches on the URL
 * suffix and reads the result from the model field created for that request. The password path
 * calls getPay and then either opens password setup or a password popup whose dismissal sends
 * payQrcode. The card path sends an SMS, submits the consume request, then polls on a timer with
 * growing delays until the status query succeeds, and then sends payQrcode with an empty password.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetOrderIdModel;
import com.seltalio.kong.model.GetPayModel;
import com.seltalio.kong.model.GetUnOrderIdModel;
import com.seltalio.kong.model.PayQrcodeModel;
import com.seltalio.kong.model.UnConsumeModel;
import com.seltalio.kong.model.UnConsumeSmsModel;
import com.seltalio.kong.model.UnQueryModel;
import com.seltalio.kong.protocol.UNCARD;

import org.json.JSONException;
import org.json.JSONObject;

public class E3_SwingInputActivity extends BaseActivity implements OnClickListener, BusinessResponse {

    private TextView tv_name, tv_title, tv_time, tv_order, tv_card;
    private EditText et_money;
    private Button btn_back, btn_home, btn_next;
    private GetOrderIdModel getOrderIdModel;
    private GetUnOrderIdModel getUnOrderIdModel;
    private UnConsumeSmsModel unConsumeSmsModel;
    private UnConsumeModel unConsumeModel;
    private PayQrcodeModel payQrcodeModel;
    private UnQueryModel unQueryModel;
    private GetPayModel getPayModel;
    private M0_MessagePopupWindow messagePopup;
    /**
     * orderid is filled by whichever order-id reply succeeds and is passed to payQrcode; it stays
     * null until that reply arrives.
     */
    private String mobile, bank, orderid;
    /**
     * query is the next poll delay in seconds. It is reset to 1 when a consume succeeds and
     * doubled on each 1889 status reply.
     */
    private int cardType, query = 1;
    /**
     * Amount in yuan, parsed from et_money on Next; the UnionPay requests get it converted to
     * whole cents.
     */
    private double money;
    private C4_PasswordPopupWindow popup;
    private MyCountDownTimer countDownTimer;
    private D7_CardPopupWindow cardPopup;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "e3_swinginput"));
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        // A missing extra defaults to 0, which selects the password path.
        cardType = intent.getIntExtra("cardType", 0);
        bank = intent.getStringExtra("bank");

        btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
        btn_back.setOnClickListener(this);
        btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
        btn_home.setOnClickListener(this);
        btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
        btn_next.setOnClickListener(this);

        et_money = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_money"));
        et_money.addTextChangedListener(tw);

        tv_name = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_name"));
        tv_title = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_title"));
        tv_card = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_card"));
        tv_time = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_time"));
        tv_order = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_order"));

        // Next starts disabled; the TextWatcher enables it once the amount field has any text.
        btn_next.setEnabled(false);
        tv_name.setText(mobile);
        tv_time.setText(Utils.getCurrentTimeLength());
        tv_card.setText(bank);
        // The type of order-id request follows cardType; its reply sets orderid and tv_order in
        // OnMessageResponse.
        if (cardType == 0) {
            getOrderIdModel = new GetOrderIdModel(this);
            getOrderIdModel.addResponseListener(this);
            getOrderIdModel.getOrderId(KongApp.mobileNumber, KongApp.authorization);
        } else {
            getUnOrderIdModel = new GetUnOrderIdModel(this);
            getUnOrderIdModel.addResponseListener(this);
            getUnOrderIdModel.getOrderId(KongApp.mobileNumber, KongApp.authorization);
        }
    }

    /**
     * 时间倒计时
     */
    class MyCountDownTimer extends CountDownTimer {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Only onFinish does work: when the delay ends it queries the order status using the
            // order id and txnTime held by getUnOrderIdModel, so a timer may only be started after
            // the UnionPay order-id reply has filled that model.
            unQueryModel = new UnQueryModel(E3_SwingInputActivity.this);
            unQueryModel.addResponseListener(E3_SwingInputActivity.this);
            unQueryModel.unQuery(KongApp.mobileNumber, KongApp.authorization, getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime);
        }

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
        // Replies with a null JSON object are ignored. In each branch only error codes above zero
        // show a toast; other non-zero codes do nothing.
        if (jo!=null) {
            if (url.endsWith("/bank/payqrcode/")) {
                if (payQrcodeModel.responseStatus.errorCode == 0) {
                    // The balance fields in the shared user info are overwritten with the values
                    // returned by the payment.
                    KongApp.userInfo.user_money = payQrcodeModel.money.user_money;
                    KongApp.userInfo.give_money = payQrcodeModel.money.give_money;
                    cardPopup = new D7_CardPopupWindow(this, popupOnClick, "付款成功");
                    // Dismissing the success popup in any way ends the activity with RESULT_OK.
                    cardPopup.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    // Popups are anchored to the scroll view at the bottom center of the screen.
                    cardPopup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if (payQrcodeModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(this, payQrcodeModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (url.endsWith("/bank/getorderid/")) {
                if (getOrderIdModel.responseStatus.errorCode == 0) {
                    orderid = getOrderIdModel.orderid;
                    tv_order.setText(orderid);
                } else if (getOrderIdModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(this, getOrderIdModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (url.endsWith("/unionpay/orderid/")) {
                if (getUnOrderIdModel.responseStatus.errorCode == 0) {
                    orderid = getUnOrderIdModel.order.orderId;
                    tv_order.setText(orderid);
                } else if (getUnOrderIdModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(this, getUnOrderIdModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (url.endsWith("/unionpay/consumesms/")) {
                if (unConsumeSmsModel.responseStatus.errorCode == 0) {
                    // On success the message popup refreshes its request button before the toast
                    // confirms that the SMS was sent.
                    messagePopup.updateButton();
                    ToastView toast = new ToastView(this, "验证码短信已发送，请注意查收！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (unConsumeSmsModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(this, unConsumeSmsModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (url.endsWith("/unionpay/consume/")) {
                if (unConsumeModel.responseStatus.errorCode == 0) {
                    // A successful consume starts polling, with query reset to 1 so the first
                    // status query fires after one second.
                    query = 1;
                    countDownTimer = new MyCountDownTimer(query * 1000, 1000);
                    countDownTimer.start();
                } else if (unConsumeModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(this, unConsumeModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (url.endsWith("/unionpay/deleteuncard/")) {
                // This reply is read from unQueryModel. On success the payment is sent with an
                // empty password, and the description built from the bank name and the amount.
                if (unQueryModel.responseStatus.errorCode == 0) {
                    String str = "从" + bank + "扫码付支出" + money;
                    payQrcodeModel = new PayQrcodeModel(this);
                    payQrcodeModel.addResponseListener(this);
                    payQrcodeModel.payQrcode(KongApp.mobileNumber, KongApp.authorization,
                            "", mobile, KongApp.userInfo.uid, orderid, cardType, "扫码付",
                            str, money, 0, 0);
                } else if (1889 == unQueryModel.responseStatus.errorCode) {
                    // Code 1889 retries with a doubled delay. Trace: query goes 1, 2, 4, 8, 16,
                    // 32, 64, and because 32 < 33 still doubles, the last retry waits 64 s. After
                    // that polling stops, so there are seven queries in total over about 127 s,
                    // and the user sees no message when they run out.
                    if (query < 33) {
                        query *= 2;
                        countDownTimer = new MyCountDownTimer(query * 1000, 1000);
                        countDownTimer.start();
                    }
                } else if (unQueryModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(this, unQueryModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (url.endsWith("/bank/getpaystatus/")) {
                if (getPayModel.responseStatus.errorCode == 0) {
                    // An empty result string opens password setup with request code 333 and update
                    // set to false. Any other result asks for the existing password.
                    if (getPayModel.responseStatus.result.length() == 0) {
                        Intent intent = new Intent(this, D4_SetPasswordActivity.class);
                        intent.putExtra("update", false);
                        startActivityForResult(intent, 333);
                        overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
                                MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
                    } else {
                        popup = new C4_PasswordPopupWindow(this, "付款", money);
                        popup.setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // The payment is sent only if exactly six characters were entered.
                                // Closing the popup with fewer sends nothing.
                                if (popup.gp_input.getPassWord().length() == 6) {
                                    String password = popup.gp_input.getPassWord();
                                    String str = "从" + "支出";
                                    payQrcodeModel = new PayQrcodeModel(E3_SwingInputActivity.this);
                                    payQrcodeModel.addResponseListener(E3_SwingInputActivity.this);
                                    payQrcodeModel.payQrcode(KongApp.mobileNumber, KongApp.authorization,
                                            password, mobile, KongApp.userInfo.uid, orderid, cardType,
                                            "扫码付", str, money, 0, 0);
                                }
                            }
                        });
                        popup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are filtered out before any button is handled.
        if (!CommonUtils.isFastDoubleClick()) {
            if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
                // Back closes without setting a result, while Home sets RESULT_OK before
                // finishing.
                finish();
            } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
                setResult(RESULT_OK);
                finish();
            } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
                // The amount is parsed as a double in yuan. Next is only enabled for non-empty
                // text, so text that is not a number is rejected here with a toast.
                try {
                    money = Double.parseDouble(et_money.getText().toString());
                } catch (NumberFormatException e) {
                    ToastView toast = new ToastView(this, "请输入正确的金额！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // For cardType 0 the pay status is requested first, and its reply chooses between
                // password setup and the password popup.
                if (cardType == 0) {
                    getPayModel = new GetPayModel(this);
                    getPayModel.addResponseListener(this);
                    getPayModel.getPay(KongApp.mobileNumber, KongApp.authorization);
                } else {
                    // Other card types open the SMS popup, which reports its button clicks to
                    // messageOnClick.
                    messagePopup = new M0_MessagePopupWindow(this, messageOnClick, bank, money);
                    messagePopup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    }

    /**
     * EditText监听器
     */
    public TextWatcher tw = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            String money = et_money.getText().toString();
            // Only emptiness is checked here; whether the text is a valid number is decided when
            // Next is pressed.
            if (!"".equals(money)) {
                btn_next.setEnabled(true);
            } else {
                btn_next.setEnabled(false);
            }
        }
    };

    private OnClickListener popupOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any click in the success popup dismisses it, which triggers the dismiss listener
            // that finishes the activity.
            cardPopup.dismiss();
            if (v.getId() == MResource.getIdByName(getApplication(), "id", "ll_ok")) {

            }
        }
    };

    private OnClickListener messageOnClick = new OnClickListener() {
        public void onClick(View v) {
            // Dashes are stripped from the entered phone number, so 1-2-3 becomes 123.
            String mobile = messagePopup.et_mobile.getText().toString().replace("-", "");
            // The card is looked up on every click at index cardType - 1, so cardType 1 maps to
            // the first bound card. The list must hold at least cardType entries.
            UNCARD card = KongApp.unCard.list.get(cardType - 1);

            // 获取短信
            if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_request")) {
                if ("".equals(mobile)) {
                    ToastView toast = new ToastView(E3_SwingInputActivity.this, "手机号不能为空！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    unConsumeSmsModel = new UnConsumeSmsModel(E3_SwingInputActivity.this);
                    unConsumeSmsModel.addResponseListener(E3_SwingInputActivity.this);
                    // The amount is sent as whole cents rounded from yuan: 12.34 * 100 gives
                    // 1233.999..., which Math.round turns into 1234.
                    unConsumeSmsModel.unConsumeSms(KongApp.mobileNumber, KongApp.authorization,
                            getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime,
                            Math.round(money * 100) + "", mobile, card.token);
                }
            } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_sure")) {
                String code = messagePopup.et_code.getText().toString();
                if ("".equals(mobile)) {
                    ToastView toast = new ToastView(E3_SwingInputActivity.this, "手机号不能为空！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if ("".equals(code)) {
                    ToastView toast = new ToastView(E3_SwingInputActivity.this, "验证码不能为空！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The popup is closed before consuming; the result arrives in
                    // OnMessageResponse under /unionpay/consume/.
                    messagePopup.dismiss();
                    unConsumeModel = new UnConsumeModel(E3_SwingInputActivity.this);
                    unConsumeModel.addResponseListener(E3_SwingInputActivity.this);
                    unConsumeModel.unConsume(KongApp.mobileNumber, KongApp.authorization,
                            getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime,
                            Math.round(money * 100) + "", code, card.token);
                }
            }
        }
    };
}
