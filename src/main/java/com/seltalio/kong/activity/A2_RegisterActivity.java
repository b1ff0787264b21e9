/*
 * Runs the phone registration screen. Each button's click is checked on the device first, then
 * handed to GetSecurityModel (which sends an SMS code) or RegisterModel (which submits the form).
 * Their replies come back through OnMessageResponse, which tells them apart by URL suffix. Two
 * text watchers keep the register button enabled only while the phone, code and password fields
 * all hold text. Once a code has been sent, a 60-second countdown locks the code button. The
 * privacy agreement link is read from the system-detail list that onCreate requests once.
 */
package com.seltalio.kong.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obraria.R;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.MobileTextWatcher;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.activity.WebViewActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.model.GetSecurityModel;
import com.seltalio.kong.model.GetSystemDetail;
import com.seltalio.kong.model.RegisterModel;
import com.seltalio.kong.protocol.SYSTEMDETAIL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class A2_RegisterActivity extends BaseActivity implements
        View.OnClickListener, BusinessResponse {

    /**
     * Requests the SMS code. After a reply whose URL ends in /user/security/, OnMessageResponse
     * reads its responseStatus.
     */
    private GetSecurityModel securityModel;// 安全码
    /**
     * Submits the registration. For /user/register replies, its responseStatus decides between
     * closing the screen and showing the server's error toast.
     */
    private RegisterModel registerModel;// 注册
    /**
     * No response listener is attached to this model. onClick reads its list later, only to find
     * the agreement URL.
     */
    private GetSystemDetail getSystemDetail; // 云用户隐私协议

    // 获取控件
    private ScrollView scroll;
    private EditText et_register_phonenumber_input; // 手机号
    private TextView tv_request_code; // 获取验证码
    private EditText et_register_yanzhengma; // 验证码
    private EditText et_register_password; // 密码
    private Button btn_register_phonenumber; // 注册
    private Button btn_back; // 返回
    private CheckBox cb_sever; // 用户隐私协议
    private TextView tv_server; // 用户隐私协议
    private LinearLayout ll_login_register; // 布局

    /**
     * The private "userInfo" preferences file is opened in onCreate together with its editor.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2_register);
        // initView must run before the code below, which uses cb_sever and scroll.
        initView();// 初始化控件

        shared = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();

        // 初始化用户隐私协议的复选框
        cb_sever.setChecked(true);

        // Both models add this activity as a listener, so their replies reach OnMessageResponse.
        securityModel = new GetSecurityModel(A2_RegisterActivity.this);
        securityModel.addResponseListener(this);
        registerModel = new RegisterModel(A2_RegisterActivity.this);
        registerModel.addResponseListener(this);

        // 动态监听软键盘打开和关闭
        final FrameLayout activityRootView = (FrameLayout) findViewById(R.color.text_bt_red);
        // The listener reads a difference above 100 pixels between the root view height and this
        // layout's height as an open soft keyboard.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Example: a root height of 1920 and a layout height of 1100 give 820. Since 820 >
                // 100, this counts as keyboard open; a difference of 0 counts as closed.
                int heightDiff = activityRootView.getRootView().getHeight()
                        - activityRootView.getHeight();

                if (heightDiff > 100) {// 高度差超过100，认为键盘已调出
                    // 键盘打开，做自己的操作
                    int action = activityRootView.getRootView().getHeight()
                            - scroll.getHeight();
                    // Scrolls down by the root height minus the scroll view's height, so the lower
                    // fields stay in view above the keyboard. When the keyboard closes, the view
                    // scrolls back to the top.
                    scroll.scrollTo(0, action);
                } else {
                    // 键盘关闭，做自己的操作
                    scroll.scrollTo(0, 0);
                }
            }
        };
        // A global layout listener fires on every layout pass, so the scroll position keeps
        // following the keyboard for the whole life of the activity.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                onGlobalLayoutListener);

        // Requested once at startup. The list is only read when the agreement text is tapped.
        getSystemDetail = new GetSystemDetail(A2_RegisterActivity.this);
        getSystemDetail.getSystemDetail();
    }

    // 初始化控件
    private void initView() {
        // Finds each widget and routes the clicks of five views to onClick.
        scroll = (ScrollView) findViewById(R.color.text_bt_green);
        btn_back = (Button) findViewById(R.color.pink_dark);
        et_register_phonenumber_input = (EditText) findViewById(R.color.gray_light_title);
        tv_request_code = (TextView) findViewById(R.color.black_common);
        et_register_yanzhengma = (EditText) findViewById(R.color.red_common);
        et_register_password = (EditText) findViewById(R.color.red_dark1);
        btn_register_phonenumber = (Button) findViewById(R.color.red_title1);
        tv_server = (TextView) findViewById(R.color.pink_light1);
        cb_sever = (CheckBox) findViewById(R.color.gray_deep);
        ll_login_register = (LinearLayout) findViewById(R.color.shumi_gray_line_bg);

        ll_login_register.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_server.setOnClickListener(this);
        tv_request_code.setOnClickListener(this);
        btn_register_phonenumber.setOnClickListener(this);

        // The button starts disabled. Only the watchers enable it, once all three fields are
        // non-empty.
        btn_register_phonenumber.setEnabled(false);

        // The phone field uses ExTextWatcher, so MobileTextWatcher's own handling runs before the
        // button check. The code and password fields share tw.
        et_register_phonenumber_input
                .addTextChangedListener(new ExTextWatcher(
                        et_register_phonenumber_input));
        et_register_yanzhengma.addTextChangedListener(tw);
        et_register_password.addTextChangedListener(tw);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Returns early when CommonUtils reports a fast double click, before any field is read or
        // any request is sent.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Dashes are removed before the number is validated or sent. For example, "138-0000-0000"
        // becomes "13800000000".
        String mobileNumber = et_register_phonenumber_input.getText()
                .toString().replace("-", "");
        String registerCode = et_register_yanzhengma.getText().toString();
        String password = et_register_password.getText().toString();
        switch (v.getId()) {
            // Tapping a blank area of the layout behaves exactly like the back button: the
            // keyboard closes and the screen finishes.
            case R.color.shumi_gray_line_bg: // 布局空白处
            case R.color.pink_dark: // 返回
                CloseKeyBoard();
                finish();
                break;
            // Checks run in this order: an empty number, then an invalid format, then an unchecked
            // agreement box. Each failure shows its own centered toast.
            case R.color.black_common: // 获取验证码
                CloseKeyBoard();
                if ("".equals(mobileNumber)) {
                    ToastView toast = new ToastView(A2_RegisterActivity.this,
                            "手机号不能为空！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (Utils.isPhoneNumberValid(mobileNumber)) {
                        if (cb_sever.isChecked()) {
                            // This is the only branch that sends a code request. Its reply arrives
                            // in OnMessageResponse.
                            securityModel.getSecurity(mobileNumber, 1);
                        } else {
                            ToastView toast = new ToastView(A2_RegisterActivity.this,
                                    "需同意《空港云用户隐私协议》并勾选！");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        ToastView toast = new ToastView(A2_RegisterActivity.this,
                                "请输入正确的手机号码！");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                break;
            // Only the phone format is checked here. An empty code or password cannot reach this
            // point, because the disabled button blocks the click.
            case R.color.red_title1: // 注册
                CloseKeyBoard();
                if (Utils.isPhoneNumberValid(mobileNumber)) {
                    CloseKeyBoard();
                    registerModel.register(mobileNumber, password, registerCode);
                } else {
                    ToastView toast = new ToastView(A2_RegisterActivity.this,
                            "请输入正确的手机号码！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            // Scans every system-detail entry for the key "SafetyStatement". If several match, the
            // last one with a non-null url wins; if none match, the web view receives an empty
            // string.
            case R.color.pink_light1: // 空港云用户隐私协议
                CloseKeyBoard();
                String url = "";
                for (int i = 0; i < getSystemDetail.list.list.size(); i++) {
                    SYSTEMDETAIL info = getSystemDetail.list.list
                            .get(i);
                    if (info.mkey.equals("SafetyStatement")) {
                        if (info.url != null) {
                            url = info.url;
                        }
                    }
                }
                // Opens WebViewActivity with the chosen URL and a fixed title, passed as the
                // "weburl" and "webtitle" extras.
                Intent i = new Intent(A2_RegisterActivity.this,
                        WebViewActivity.class);
                i.putExtra("weburl", url);
                i.putExtra("webtitle", "空港云用户隐私协议");
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Clears focus from the phone field, then hides the soft keyboard. The phone field's window
     * token identifies the window that owns the keyboard.
     */
    public void CloseKeyBoard() {
        // 获得InputMethodManager的实例
        et_register_phonenumber_input.clearFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 关闭软键盘
        mInputMethodManager.hideSoftInputFromWindow(
                et_register_phonenumber_input.getWindowToken(), 0);
    }

    // 输入内容发生改变的时候，更新注册按钮的可用状态
    public TextWatcher tw = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Reads all three fields rather than just the one that changed, so the button reflects the
        // whole form. For example, a filled phone and code with an empty password keeps the button
        // disabled.
        @Override
        public void afterTextChanged(Editable s) {
            String mobileNumber = et_register_phonenumber_input.getText()
                    .toString().replace("-", "");
            String registerCode = et_register_yanzhengma.getText().toString();
            String password = et_register_password.getText().toString();
            if ("".equals(mobileNumber) || "".equals(registerCode)
                    || "".equals(password)) {
                btn_register_phonenumber.setEnabled(false);
            } else {
                btn_register_phonenumber.setEnabled(true);
            }
        }
    };

    /**
     * Runs MobileTextWatcher's handling first, then applies the same all-fields-filled rule as tw.
     */
    class ExTextWatcher extends MobileTextWatcher {
        public ExTextWatcher(EditText numberEditText) {
            super(numberEditText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String mobileNumber = et_register_phonenumber_input.getText()
                    .toString().replace("-", "");
            String registerCode = et_register_yanzhengma.getText().toString();
            String password = et_register_password.getText().toString();
            if ("".equals(mobileNumber) || "".equals(registerCode)
                    || "".equals(password)) {
                btn_register_phonenumber.setEnabled(false);
            } else {
                btn_register_phonenumber.setEnabled(true);
            }
        }
    }

    // 验证码倒计时
    class MyCountDownTimer extends CountDownTimer {
        /**
         * Built in OnMessageResponse with 60000 ms in total and a 1000 ms interval, giving roughly
         * one tick per second.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Puts back the button's label text, re-enables the button and turns its text white
            // again.
            tv_request_code.setText(R.string.hisinfo_button1);
            tv_request_code.setEnabled(true);
            tv_request_code.setTextColor(0xffffffff);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds only. For example, 59400 ms remaining displays
            // "59".
            tv_request_code.setText("" + millisUntilFinished / 1000);
        }
    }

    // 倒计时
    private MyCountDownTimer countDownTimer;

    /**
     * Replies with a null JSONObject are ignored. The others are routed by the request URL's
     * suffix.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, String status)
            throws JSONException {
        if (jo != null) {
            if (url.endsWith("/user/security/")) {
                // An error code of 0 means success. It is then set to -1, so the same status is
                // not handled as a success again. Positive codes show the server's message;
                // negative codes do nothing.
                if (securityModel.responseStatus.errorCode == 0) {
                    securityModel.responseStatus.errorCode = -1;
                    ToastView toast = new ToastView(A2_RegisterActivity.this,
                            "验证码短信已发送，请注意查收！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Disables the code button and shows its text in orange, then starts the
                    // 60-second countdown. The countdown's onFinish re-enables the button.
                    tv_request_code.setEnabled(false);
                    tv_request_code.setTextColor(0xffff5400);
                    countDownTimer = new MyCountDownTimer(60000L, 1000L);
                    countDownTimer.start();
                } else if (securityModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(A2_RegisterActivity.this,
                            securityModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } else if (url.endsWith("/user/register")) {
                if (registerModel.responseStatus.errorCode == 0) {
                    registerModel.responseStatus.errorCode = -1;
                    ToastView toast = new ToastView(A2_RegisterActivity.this,
                            "注册成功！");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // RESULT_OK tells the activity that started this one that registration
                    // succeeded, before this screen closes.
                    setResult(RESULT_OK);
                    finish();
                } else if (registerModel.responseStatus.errorCode > 0) {
                    ToastView toast = new ToastView(A2_RegisterActivity.this,
                            registerModel.responseStatus.errorMessage);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
    }
}
