/*
 * Hosts the app's pages in one Near2WebView above a bottom RadioGroup of tabs that starts hidden
 * on the home page. Checking a tab recolors the tab buttons and loads that tab's page under
 * ConfigTool's base path. The public methods login, changeTabBar and changeAirPort take JSON
 * strings and act on the same view and on the UserInfo singleton. changeTabBar goes through
 * mHandler, whose handleMessage shows the tab bar and checks the button whose id arrives as
 * msg.what. On create it also starts an APK version check, and a quick double back press exits the
 * whole app.
 */
package com.obraria;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obraria.browse.Near2WebView;
import com.obraria.browse.downloadhtml.ConfigTool;
import com.obraria.common.bean.AirPort;
import com.obraria.common.bean.BaseActivity;
import com.obraria.common.bean.DeviceInfo;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Near2Exception;
import com.obraria.common.cache.NearApplication;
import com.obraria.common.callback.APKUpdateCallBack;
import com.obraria.common.handler.NearHandler;
import com.obraria.login.LoginActivity;
import com.obraria.utils.APKUpdateUtils;
import com.obraria.utils.CustomProgressDialog;
import com.obraria.utils.JsonUtils;
import com.obraria.utils.StringUtils;

import org.json.JSONException;

/**
 * 主页面activity
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private Near2WebView n2WebView;
    private RadioGroup main_radio;

    @Override
    protected void onStart() {
        // onStart runs after onCreate has set n2WebView; each time the screen is shown, a
        // logged-in user (login equal to the string "true") has the page function guanzhuFun
        // called.
        super.onStart();
        String loginStatus = UserInfo.getInstance().getLogin();
        if (loginStatus!=null){
            if (loginStatus.equals("true")){
                n2WebView.loadUrl("javascript:guanzhuFun();");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 添加到activity管理类中 */
        NearApplication app = (NearApplication) getApplication();
        app.addActivity(this);
        /** 设置页面样式 */
        setContentView(R.layout.main_tabview);
        intiView();
        APKUpdateCheck();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result of 222 reloads the current page.
        if (resultCode==222){
            n2WebView.reload();
        }
    }

    private void intiView() {
        n2WebView = (Near2WebView) findViewById(R.id.mainWebView);
        main_radio = (RadioGroup) findViewById(R.id.main_radio);
        /** 初始化底部按钮的点击事件 */
        main_radio.setOnCheckedChangeListener(this);
        // The home page loads with the tab bar hidden; the bar becomes visible only when mHandler
        // checks a tab.
        n2WebView.loadUrl(ConfigTool.getUrlPath(this)+ "/_home/home.html");
        main_radio.setVisibility(View.GONE);

    }

    // 底部按钮点击事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Colors change before the page load, so the pressed tab turns white even for ids the
        // switch ignores.
        updateOther(checkedId);
        switch (checkedId) {
            /** 在这里设置底部按钮对应的点击事件 */
            case R.id.radio_button0:
                // Returning to the home tab hides the bar again, as set up in intiView.
                main_radio.setVisibility(View.GONE);
                n2WebView.loadUrl(ConfigTool.getUrlPath(this)+ "/_home/home.html");
                break;
            case R.id.radio_button1:
                n2WebView.loadUrl(ConfigTool.getUrlPath(this)+ "/_home/home_goods.html?type=ratail");
                break;
            case R.id.radio_button2:
                n2WebView.loadUrl(ConfigTool.getUrlPath(this)+ "/_home/home_goods.html?type=food");
                break;
            case R.id.radio_button3:
                n2WebView.loadUrl(ConfigTool.getUrlPath(this)+ "/_dutyfree/index.html");
                break;
            case R.id.radio_button4:
                n2WebView.loadUrl(ConfigTool.getUrlPath(this)+ "/_account/account_index.html");
                break;
            default:
                break;
        }
    }

    /** 更新其他选中的状态值（刷新底部按钮） */
    private void updateOther(int id) {
        // Each child is cast to RadioButton, so the group must hold only RadioButtons; the checked
        // one turns white and the rest get #ec4343.
        for (int i = 0; i < main_radio.getChildCount(); i++) {
            RadioButton rb = (RadioButton) main_radio.getChildAt(i);
            if (id == rb.getId()) {
                rb.setTextColor(Color.WHITE);
            } else {
                rb.setTextColor(Color.parseColor("#ec4343"));
            }
        }
    }


    /**
     * webview页面跳转到登录页面
     */
    public void login(String json) {
/** 跳转到登录页面 */
        Intent it = new Intent(this, LoginActivity.class);
        startActivityForResult(it, 1); // LoginActivity answers 222 on success: onActivityResult reloads the page

    }

    private long mExitTime;

    /** 按两次返回键退出程序 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The first press, or one more than 2000 ms after the last, shows
        // a toast and stores its time; a press within 2000 ms exits through NearApplication. For
        // example, presses at 10000 and 11500 ms exit, while presses at 10000 and 12500 ms only
        // toast again. mExitTime starts at 0, so the first press always toasts.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                /** 弹出提示,双击退出程序 */
                Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ((NearApplication) getApplication()).exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换底部选中的标签
     */
    public void changeTabBar(String json) {
        String tabName = null;
        try {
            JsonUtils util = new JsonUtils(json);
            tabName = util.getString("tabName");
            // Only four names are recognised, each mapped to a radio button id sent as the message
            // code; any other name does nothing.
            if (tabName.equals("ratail")){
                mHandler.sendEmptyMessage(R.id.radio_button1);
            }else if (tabName.equals("restaurant")){
                mHandler.sendEmptyMessage(R.id.radio_button2);
            }else if (tabName.equals("dutyfree")){
                mHandler.sendEmptyMessage(R.id.radio_button3);
            }else if (tabName.equals("personal")){
                mHandler.sendEmptyMessage(R.id.radio_button4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private NearHandler mHandler = new NearHandler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.what is used as a view id, so only RadioButton ids may be sent here. Checking
            // the button fires onCheckedChanged, which loads its page; a button that is already
            // checked does not fire it again.
            main_radio.setVisibility(View.VISIBLE);
            RadioButton button = (RadioButton)findViewById(msg.what);
            button.setChecked(true);
        }
    };
    public String changeAirPort(String json) throws Near2Exception {
        String airportname = "";
        try {
            JsonUtils util = new JsonUtils(json);
            airportname = util.getString("airportname");
            // The choice toggles: when the given name equals the first airport, the second is
            // chosen with its fixed mall id; any other name chooses the first with an empty
            // AirPort.
            if (airportname.equals("海口美兰机场")){
                airportname = "三亚凤凰机场";
                AirPort port = new AirPort();
                port.setMallid("58e82524621a4be49edb6bf599e005af");
                port.setAirprotname(airportname);
                UserInfo.getInstance().setAirport(port);
            }else {
                airportname = "海口美兰机场";
                UserInfo.getInstance().setAirport(new AirPort());
            }
            CustomProgressDialog.showDialog(this, "正在切换到"+airportname, false);
            // postDelayed runs this Runnable directly, so closing the dialog after 2000 ms does
            // not go through handleMessage.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomProgressDialog.hideDialog(MainActivity.this);
                }
            },2000);

        } catch (JSONException e) {
            throw new Near2Exception("切换机场失败了！", e);
        }
        // Returns the stored mall id and the new name joined by '$'.
        return UserInfo.getInstance().getAirport().getMallid() +"$"+ airportname;
    }

    /** 检测apk版本 */
    private void APKUpdateCheck() {
        APKUpdateCallBack callBack = new APKUpdateCallBack(){
            @Override
            public void hasNewVersion(boolean isServer) {
                if (isServer){
                    return;
                }
                String  mDevid = UserInfo.getInstance().getMdevid();
                String  id = DeviceInfo.getInstance().getId();

                if (!StringUtils.isEmpty(id)&&!StringUtils.isEmpty(mDevid)){
                    if (!id.equals(mDevid)){
                        return ;
                    }
                }
            }
        };
        // The callback is attached before checkAPKUpdate starts, so it is in place when the check
        // reports back.
        APKUpdateUtils utils = new APKUpdateUtils();
        utils.setCallBack(callBack);
        utils.checkAPKUpdate(this,false);
    }
}
