/*
 * Collects a payment password through a GridPasswordView and submits it with SetPaypasswordModel.
 * The fields update, old and finish form a small state machine driven by onMaxLength. In update
 * mode the first full entry is saved as oldpass, then a new password is entered twice; otherwise
 * only the new password and its repeat are asked for. A repeat that doesn't match goes back to the
 * first step, and a match sends the request. A successful reply shows D7_CardPopupWindow with the
 * server's result text, and dismissing it returns RESULT_OK to the caller.
 */
package com.seltalio.kong.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.external.gridpasswordview.GridPasswordView;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.SetPaypasswordModel;

import org.json.JSONException;
import org.json.JSONObject;

public class D4_SetPasswordActivity extends BaseActivity implements
        View.OnClickListener, BusinessResponse {
    private Button btn_back, btn_home, btn_next;
    private GridPasswordView gp_input;
    private TextView tv_info;
    /**
     * pass holds the first entry of the new password; oldpass stays null unless update is true.
     */
    private String pass, oldpass;
    /**
     * finish becomes true once the new password has been entered, so the next full entry is taken
     * as its confirmation.
     */
    private boolean finish;
    private boolean update;// 是否修改密码
    private boolean old;// 是否已经输入旧的密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout",
                "d4_setpassword"));
        finish = false;
        update = getIntent().getBooleanExtra("update", false);
        tv_info = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "tv_info"));
        btn_back = (Button) findViewById(MResource.getIdByName(
                getApplication(), "id", "btn_back"));
        btn_back.setOnClickListener(this);
        btn_home = (Button) findViewById(MResource.getIdByName(
                getApplication(), "id", "btn_home"));
        btn_home.setOnClickListener(this);
        btn_next = (Button) findViewById(MResource.getIdByName(
                getApplication(), "id", "btn_next"));
        btn_next.setOnClickListener(this);
        // Hidden, because a full grid in onMaxLength triggers the submission, not this button.
        btn_next.setVisibility(View.GONE);
        gp_input = (GridPasswordView) findViewById(MResource.getIdByName(
                getApplication(), "id", "gp_input"));
        gp_input.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

            @Override
            public void onChanged(String psw) {

            }

            @Override
            public void onMaxLength(String psw) {
                // First step in update mode only: store the old password, switch the prompt and
                // clear the grid for the new one.
                if (update && !old) {
                    old = true;
                    finish = false;
                    oldpass = gp_input.getPassWord();
                    tv_info.setText("请设置支付密码，用于支付验证");
                    gp_input.setPassword(null);
                } else {
                    // First entry of the new password: keep it and ask for it again.
                    if (!finish) {
                        finish = true;
                        tv_info.setText("请再次输入支付密码");
                        pass = gp_input.getPassWord();
                        gp_input.setPassword(null);
                    } else {
                        String pa = gp_input.getPassWord();
                        // A mismatch restarts the whole flow, and in update mode old=false means
                        // the old password is asked for again too. For example, 123456 followed by
                        // 123465 goes back to the first prompt.
                        if (!pass.equals(pa)) {
                            old = false;
                            finish = false;
                            if (update) {
                                tv_info.setText("请输入旧的支付密码");
                            } else {
                                tv_info.setText("请设置支付密码，用于支付验证");
                            }
                            gp_input.setPassword(null);
                        } else {
                            // A match sends the new password, the update flag and oldpass (null
                            // when not updating) with the stored credentials. Nothing changes on
                            // screen until OnMessageResponse runs.
                            setPaypasswordModel = new SetPaypasswordModel(
                                    D4_SetPasswordActivity.this);
                            setPaypasswordModel.addResponseListener(D4_SetPasswordActivity.this);
                            setPaypasswordModel.setPaypassword(
                                    KongApp.mobileNumber,
                                    KongApp.authorization, pass, update,
                                    oldpass);
                        }
                    }
                }
            }
        });
        // In update mode the prompt starts on the old password. old is already false as a field
        // default, so this only sets the first step explicitly.
        if (update) {
            old = false;
            tv_info.setText("请输入旧的支付密码");
            gp_input.setPassword(null);
        }
    }

    private D7_CardPopupWindow cardPopup;
    private SetPaypasswordModel setPaypasswordModel;

    private View.OnClickListener popupOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            cardPopup.dismiss();
            if (v.getId() == MResource.getIdByName(getApplication(), "id",
                    "ll_ok")) {
            }
        }
    };

    @Override
    public void OnMessageResponse(String url, JSONObject jo, String status)
            throws JSONException {
        if (jo != null) {
            if (url.endsWith("/user/setpaypassword/")) {
                // On a nonzero code nothing changes and finish stays true, so a later full entry
                // equal to pass is sent again.
                if (setPaypasswordModel.responseStatus.errorCode == 0) {
                    cardPopup = new D7_CardPopupWindow(
                            D4_SetPasswordActivity.this, popupOnClick,
                            setPaypasswordModel.responseStatus.result);
                    cardPopup
                            .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Returning OK lets D3_MobileVerificationActivity finish as
                                    // well, through its request code 333 branch.
                                    D4_SetPasswordActivity.this.setResult(RESULT_OK);
                                    finish();
                                }
                            });
                    cardPopup.showAtLocation(
                            (View) findViewById(MResource.getIdByName(getApplication(),
                                    "id", "scroll")), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.isFastDoubleClick()) {
            if (v.getId() == MResource.getIdByName(getApplication(), "id",
                    "btn_back")) {
                finish();
            } else if (v.getId() == MResource.getIdByName(getApplication(),
                    "id", "btn_home")) {
                // Home returns OK, which D3_MobileVerificationActivity treats as done and finishes
                // on.
                setResult(RESULT_OK);
                finish();
            } else if (v.getId() == MResource.getIdByName(getApplication(),
                    "id", "btn_next")) {

            }
        }
    }
}
