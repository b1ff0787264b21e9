/*
 * Shows the user's saved invoice headers in a list and lets them be added, edited or deleted.
 * Requests go through the shared JSONUtils instance and come back to callBack: flag 1 loads the
 * list and flag 5 reports a delete. The "fptt" value in the "userInfo" preferences is read once in
 * onCreate and sets the mode. "order" means the page was opened from an order, so edits are
 * started for a result and the list reloads when EditFaPiao returns. Before each launch of
 * EditFaPiao, the "CFapiaoTaiTou" (add or update) and "myfapiao" (order or personal) keys are
 * written to the same preferences.
 */
package com.talbetor.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.adapter.FaPiaoTaiTouAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.CFaPiaoTaiTouInFo;
import com.talbetor.modle.ModleUrl;
import com.talbetor.ticket.Ticket_booking_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发票抬头的列表页
 *
 */
public class CFapiaoTaiTou extends Activity implements View.OnClickListener,
        JSONUtils.JsonCallBack {

    private TextView fapiaowancheng,
            tv_AdduserName;
    private ImageView fapiaoimg;
    private RelativeLayout mrl_fptt_break, mrl_fptt_Home;
    private TextView mtv_chlxr, mtv_fptt, mtv_AddPhone;
    private ListView mlv_fptt;
    private FaPiaoTaiTouAdapter adapter;
    private JSONUtils jsonUtils;
    private ImageView mim_fptt;// 列表底部用于新增发票抬头的图片
    private CFaPiaoTaiTouInFo fpinfo;// 发票信息
    private List<CFaPiaoTaiTouInFo> list_FapiaoTaiTou = new ArrayList<CFaPiaoTaiTouInFo>();
    /**
     * Never null because it defaults to "". Only the exact value "order" selects order mode;
     * "personal", "" or anything else gives the personal-center behaviour.
     */
    private String fptt;//获取当前是从哪个界面进入常用发票头页面的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is MODE_PRIVATE. The value is written by the caller before launch; CInformation,
        // for example, writes "personal".
        SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
        //这个判断用来验证从订单页面进入发票抬头页面和从个人信息进入的发票抬头页面
        fptt = userInfo.getString("fptt", "");
        System.out.println("订单进入发票页面：" + fptt);
        setContentView(R.layout.activity_fapiaotaitou);
        // Has to follow setContentView, because initView looks up views from this layout.
        initView();
    }

    private void initView() {
        mtv_fptt = (TextView) findViewById(R.id.tv_fptt);
        fapiaoimg = (ImageView) findViewById(R.id.im_Choice_Home);
        fapiaowancheng = (TextView) findViewById(R.id.fapiaowancheng);
        mtv_chlxr = (TextView) findViewById(R.id.tv_chlxr);
        mlv_fptt = (ListView) findViewById(R.id.lv_fptt);
        mrl_fptt_break = (RelativeLayout) findViewById(R.id.rl_fptt_break);
        mrl_fptt_Home = (RelativeLayout) findViewById(R.id.rl_fptt_Home);

        mrl_fptt_break.setOnClickListener(this);
        mrl_fptt_Home.setOnClickListener(this);

        // 在列表底部添加图片样式的新增发票入口
        mim_fptt = new ImageView(this);
        mim_fptt.setImageResource(R.drawable.fpttdj);
        // The footer is added before setAdapter, which older Android versions require. It sits at
        // position list.size(), so the item listeners must skip that position.
        mlv_fptt.addFooterView(mim_fptt);


        adapter = new FaPiaoTaiTouAdapter(list_FapiaoTaiTou, this);

        // The list is emptied before the fetch because callBack appends the response rather than
        // replacing it.
        list_FapiaoTaiTou.clear();
        mlv_fptt.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        jsonUtils = JSONUtils.getInstance();
        // The token is appended directly to the URL. Flag 1 routes the JSON reply into the
        // list-loading branch of callBack.
        jsonUtils.getDataFromNet(ModleUrl.getFaPiaoTaiTou + UserInfo.userToken,
                this, 1);
        // 添加发票抬头的点击事件
        mim_fptt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor edit = userInfo.edit();
                edit.putString("CFapiaoTaiTou", "addFapiaoTaiTou");
                edit.commit();
                // In order mode, request code 1001 lets onActivityResult reload the list
                // afterwards. The other branch starts EditFaPiao without a result, so no reload is
                // triggered from here.
                if (fptt.equals("order")) {
                    edit.putString("myfapiao", "ddfapiao");
                    edit.commit();
                    Intent intent = new Intent(
                            CFapiaoTaiTou.this,
                            EditFaPiao.class);
                    startActivityForResult(intent, 1001);
                } else {
                    edit.putString("myfapiao", "grzxfapiao");
                    edit.commit();
                    Intent intent = new Intent(
                            CFapiaoTaiTou.this,
                            EditFaPiao.class);
                    startActivity(intent);
                }
            }
        });
// 修改发票抬头
        mlv_fptt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With no headers loaded, position 0 is already the footer and is ignored.
                if (position >= list_FapiaoTaiTou.size()) {
                    return;
                }
                SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
                SharedPreferences.Editor edit = userInfo.edit();
                // This marks an edit of an existing header, as opposed to the "addFapiaoTaiTou"
                // marker written by the footer.
                edit.putString("CFapiaoTaiTou", "updataFapiaoTaiTou");
                edit.commit();
                //修改发票抬头的判断是从个人信息页面进入的还是从订单进入的
                if (fptt.equals("order")) {
                    edit.putString("myfapiao", "ddfapiao");
                    edit.commit();
                    int updata=position;
                    // Tapping the footer also reaches this listener with position equal to the
                    // list size; that position is skipped at the top. The footer's own click
                    // listener may take the tap first.
                    fpinfo = list_FapiaoTaiTou.get(updata);
                    String tid = fpinfo.getId() + "";
                    String billhead = list_FapiaoTaiTou.get(position)
                            .getBillhead();
                    Intent intent = new Intent(CFapiaoTaiTou.this,
                            EditFaPiao.class);
                    Bundle bundle = new Bundle();
                    // The header's numeric id is passed as a string, together with its current
                    // title, so the editor can show and update this entry.
                    bundle.putString("tid", tid);
                    bundle.putString("billhead", billhead);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1001);//编辑完成后返回本页面刷新列表
                } else {
                    edit.putString("myfapiao", "grzxfapiao");
                    edit.commit();
                    int updata=position;
                    fpinfo = list_FapiaoTaiTou.get(updata);

                        String tid = fpinfo.getId() + "";
                        String billhead = list_FapiaoTaiTou.get(position).getBillhead();
                        Intent intent = new Intent(CFapiaoTaiTou.this,
                                EditFaPiao.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tid", tid);
                        bundle.putString("billhead", billhead);
                        intent.putExtras(bundle);
                        startActivity(intent);

                }
            }
        });

//删除发票抬头
        mlv_fptt.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // myp is final so the dialog listener can read it. It holds the position from the
            // moment of the long press and is used later, when the user confirms.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int myp, long id) {
                // Returning false leaves a long press on the footer unconsumed.
                if (myp >= list_FapiaoTaiTou.size()) {
                    return false;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        CFapiaoTaiTou.this);
                builder.setMessage("是否删除");
                builder.setTitle("提示");

                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                System.out.println("myp: " + myp);
                                fpinfo = list_FapiaoTaiTou.get(myp);

                                String tid = fpinfo.getId() + "";
                                fpinfo = list_FapiaoTaiTou.get(myp);
                                // The header is removed locally straight away. The flag 5 reply is
                                // only logged, so the shown list does not depend on the server's
                                // answer.
                                list_FapiaoTaiTou.remove(fpinfo);

                                jsonUtils = JSONUtils.getInstance();
                                jsonUtils.getDataFromNet(ModleUrl.deleteFaPiaoTaiTou
                                        + tid, CFapiaoTaiTou.this, 5);

                                // A new adapter is built over the same list instance, so the view
                                // reflects the removal.
                                adapter = new FaPiaoTaiTouAdapter(list_FapiaoTaiTou, CFapiaoTaiTou.this);
                                mlv_fptt.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });
//如果是从订单页面进入这个页面，则显示完成按钮并隐藏首页图标
        if (fptt.equals("order")) {
            // 0 is View.VISIBLE and 8 is View.GONE: the finish button is shown and the home icon
            // is removed from layout.
            fapiaowancheng.setVisibility(0);
            fapiaoimg.setVisibility(8);
            mtv_fptt.setText("选择发票");
        } else {
            fapiaoimg.setImageResource(R.drawable.cx_03);
            mtv_fptt.setText("常用发票");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fptt_break:
                // In order mode the back row returns to the caller. Otherwise it starts a new
                // CInformation on top of this page.
                if (fptt.equals("order")) {
                    finish();
                } else {
                    Intent CInformation1 = new Intent(this, CInformation.class);
                    startActivity(CInformation1);
                }

                break;
            case R.id.rl_fptt_Home:
                if (fptt.equals("order")) {
                    Intent comm = new Intent(this, Ticket_booking_Activity.class);
                    // The intent only carries the result code 11241 back to the caller; setResult
                    // does not start Ticket_booking_Activity.
                    setResult(11241, comm);
                    finish();

                } else {
                    Intent choice = new Intent(this, MainActivity.class);
                    startActivity(choice);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void callBack(String jsonstr, int flag) {
        if (flag == 1) {
            System.out.println("获取我的发票抬头信息：" + jsonstr);
            try {
                JSONObject jsb = new JSONObject(jsonstr);
                // getString throws when "result" is missing, which jumps to the empty catch, so
                // nothing is added and the list stays as it was.
                jsb.getString("result");
                String response = jsb.getJSONArray("response").toString();
                // fastjson maps each element of the "response" array to a CFaPiaoTaiTouInFo.
                List<CFaPiaoTaiTouInFo> faPiaoInfo = JSON.parseArray(response,
                        CFaPiaoTaiTouInFo.class);
                System.out.println("faPiaoInfo:" + faPiaoInfo);
                for (int i = 0; i < faPiaoInfo.size(); i++) {
                    fpinfo = faPiaoInfo.get(i);
                    int tid = fpinfo.getId();
                    System.out.println("tid :" + tid);
                }
                // Appends to the list, which is correct only because each flag 1 request is
                // preceded by clearing the list (in initView and onActivityResult).
                list_FapiaoTaiTou.addAll(faPiaoInfo);
                mlv_fptt.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
            }

        } else if (flag == 5) {

            System.out.println("删除发票后返回状态：" + jsonstr);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 1001 with result 10010. A cancelled editor (RESULT_CANCELED, 0)
        // or any other code leaves the list unchanged.
        if (requestCode == 1001 && resultCode == 10010) {
            // Cleared before refetching, because callBack's addAll would otherwise duplicate every
            // header.
            list_FapiaoTaiTou.clear();
            jsonUtils = JSONUtils.getInstance();
            jsonUtils.getDataFromNet(ModleUrl.getFaPiaoTaiTou + UserInfo.userToken,
                    this, 1);

        }
    }
}
