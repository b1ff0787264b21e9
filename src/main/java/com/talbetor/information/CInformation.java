/*
 * Settings hub whose rows open screens for contacts, passengers, addresses, invoice headers and
 * invoices. Every click resets Constants.MYTOT to -1 before starting the target. Four targets
 * first get "personal" written to the "userInfo" preferences under their own key, to mark this
 * page as the entry point. CFapiaoTaiTou reads its "fptt" key and treats any value other than
 * "order" as personal mode. The back row and back key both lead to CPersonal, and the home row
 * leads to MainActivity.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.demo.MainActivity;
import com.talbetor.personalcenter.CPersonal;

/**
 * 设置页面 进行 个人信息的编辑 和 设置
 */
public class CInformation extends Activity implements View.OnClickListener {

    //个人信息的编辑页面 有常用联系人 常用旅客 常用地址 发票抬头 我的发票

    private RelativeLayout mrl_information_break, mrl_information_Home,
            mrl_information_cydz;

    private RelativeLayout mrl_information_cylxr, mrl_information_cylk;

    private RelativeLayout mrl_information_fptt, mrl_information_wdfp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        initView();
    }

    private void initView() {
        mrl_information_cylxr = (RelativeLayout) findViewById(R.id.rl_information_cylxr);
        mrl_information_break = (RelativeLayout) findViewById(R.id.rl_information_break);
        mrl_information_Home = (RelativeLayout) findViewById(R.id.rl_information_Home);
        mrl_information_cydz = (RelativeLayout) findViewById(R.id.rl_information_cydz);
        mrl_information_cylk = (RelativeLayout) findViewById(R.id.rl_information_cylk);

        mrl_information_fptt = (RelativeLayout) findViewById(R.id.rl_information_fptt);
        mrl_information_wdfp = (RelativeLayout) findViewById(R.id.rl_information_wdfp);
        mrl_information_cydz = (RelativeLayout) findViewById(R.id.rl_information_cydz);

        // All rows route to the single onClick below, which dispatches on the view id.
        mrl_information_cylxr.setOnClickListener(this);
        mrl_information_break.setOnClickListener(this);
        mrl_information_Home.setOnClickListener(this);
        mrl_information_cydz.setOnClickListener(this);
        mrl_information_cylk.setOnClickListener(this);

        mrl_information_fptt.setOnClickListener(this);
        mrl_information_wdfp.setOnClickListener(this);
        mrl_information_cydz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.rl_information_break:
                // 关闭跳转到个人中心页面
                //为其他使用常用乘机人功能设置标识
                Constants.MYTOT=-1;
                Intent information_break = new Intent(this, CPersonal.class);
                startActivity(information_break);
                break;
            case R.id.rl_information_Home:
                //回到首页
                Constants.MYTOT=-1;
                Intent information_Home = new Intent(this, MainActivity.class);
                startActivity(information_Home);

                break;
            case R.id.rl_information_fptt:
                //管理发票抬头
                Constants.MYTOT=-1;
                // commit writes synchronously, so the value is already stored when CFapiaoTaiTou's
                // onCreate reads "fptt". With "personal" instead of "order", that page edits
                // without a result and its back row returns here.
                SharedPreferences fptt = getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor editorFp = fptt.edit();
                editorFp.putString("fptt", "personal");
                editorFp.commit();

                Intent CFapiaoTaiTou1 = new Intent(this, CFapiaoTaiTou.class);
                startActivity(CFapiaoTaiTou1);
                break;
            case R.id.rl_information_wdfp:
                //查看我的发票
                Constants.MYTOT=-1;
                Intent myFaPiao= new Intent(this, MyFaPiao.class);
                startActivity(myFaPiao);
                break;
            case R.id.rl_information_cylk:
                //进入常用旅客编辑界面
                Constants.MYTOT=-1;
                SharedPreferences shLk = getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor editorLv = shLk.edit();
                // The "cylk" key marks the passenger screen as opened from this page.
                editorLv.putString("cylk", "personal");
                editorLv.commit();
                Intent information_cylv = new Intent(this,
                        ChangYongLvKe_Activity.class);
                startActivity(information_cylv);
                break;
            case R.id.rl_information_cylxr:
                //进入常用联系人编辑页面
                Constants.MYTOT=-1;
                SharedPreferences lxr = getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor editorLxr = lxr.edit();
                // The "lxr" key is written before the contacts screen, CChoice, is started.
                editorLxr.putString("lxr", "personal");
                editorLxr.commit();
                Intent cylxr = new Intent(this, CChoice.class);
                startActivity(cylxr);
                break;
            case R.id.rl_information_cydz:
                //进入常用地址编辑页面
                Constants.MYTOT=-1;
                SharedPreferences sharedPerferbences = getSharedPreferences(
                        "userInfo", 0);
                SharedPreferences.Editor editorDz = sharedPerferbences.edit();
                // The address flag uses the key "information", not a name like "cydz", so code
                // that reads it must use this exact key.
                editorDz.putString("information", "personal");
                editorDz.commit();
                Intent information_cydz = new Intent(this, CommonAddress.class);
                startActivity(information_cydz);
                break;
        }
    }

    /**
     * The back key opens CPersonal. The default handling then also runs, so back
     * additionally finishes this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(CInformation.this, CPersonal.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
