/*
 * Shows fare details for one flight and lets the user start a booking. onCreate reads the flight's
 * ids and direction from the Intent and posts them to the details endpoint. On success, the
 * reply's "brand" array fills the price list and its "leg" array fills the segment list. Only then
 * are two handlers bound: tapping a brand opens Ticket_booking_Activity, and tapping the transfer
 * area shows or hides the last leg. The shared field flag tracks which of those two views is
 * showing.
 */
package com.talbetor.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.adapter.AirlineAdapter;
import com.talbetor.adapter.TicketPriceAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.JipiaoInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingActivity extends Activity implements OnClickListener
{

    private ListView listView, listView2; // 机票价格
    private TicketPriceAdapter adapter; // 机票价格适配器
    private List<JipiaoInfo> infos = new ArrayList<JipiaoInfo>(); // 航段信息
    private Intent intent;
    private TextView textView; // 城市信息
    private List<JipiaoInfo> infos2 = new ArrayList<JipiaoInfo>(); // 品牌信息
    private AirlineAdapter adapter2; // 航段适配器
    private RelativeLayout layout, layout2;
    private LinearLayout linearLayout;
    private List<JipiaoInfo> listbrand, listleg; // 品牌&航段信息
    /**
     * getLongExtra falls back to 0, so a missing extra is posted as "0".
     */
    private long fbid, flineid;
    private String direction;
    private String squ; // 顺序号
    private String code; // 舱位信息
    /**
     * Flips between -1 and 1 on each tap of the transfer area; -1 means the next tap hides the
     * last leg.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        intent = getIntent();
        flineid = intent.getLongExtra("flineid", 0); // 机票flineid
        direction = intent.getStringExtra("direction");
        fbid = intent.getLongExtra("fbid", 0);
        squ = intent.getStringExtra("squ");
        code = intent.getStringExtra("code");
        initview();
    }

    private void initview()
    {
        listView = (ListView) findViewById(R.id.booklist);
        listView2 = (ListView) findViewById(R.id.jichenglist);
        linearLayout = (LinearLayout) findViewById(R.id.dianjizhuanji);
        textView = (TextView) findViewById(R.id.tv_domestic_cities);
        // The route header joins the two city names kept in Constants.
        textView.setText(Constants.LEFTCITY + " 至 " + Constants.RIGHTCITY);
        layout = (RelativeLayout) findViewById(R.id.back);
        layout2 = (RelativeLayout) findViewById(R.id.rl_right_nav);
        layout.setOnClickListener(this);
        layout2.setOnClickListener(this);
        // Sent only after every view is found, because onSuccess fills the lists and binds
        // handlers on them.
        getpost();
    }

    private void getpost()
    {
        String url = "http://192.168.1.79:8080/terminal-api/oneWay/details.do";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("flineid", flineid + ""); // 机票flineid
        params.addBodyParameter("direction", direction);
        params.addBodyParameter("fbid", fbid + "");
        Log.e("resultwsafsfsdsfsdf", flineid + direction);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>()
                {

                    // On failure nothing is shown or logged, and both lists stay empty.
                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0)
                    {
                        try
                        {
                            // The reply must hold response.leg and response.brand; a missing key
                            // throws JSONException, which is only printed, leaving both lists
                            // empty.
                            JSONObject jsonObject2 = new JSONObject(arg0.result
                                    .toString());
                            JSONObject jsonObject = jsonObject2
                                    .getJSONObject("response");
                            JSONArray array = jsonObject.getJSONArray("leg");
                            JSONArray array2 = jsonObject
                                    .getJSONArray("brand");
                            String strleg = array.toString();
                            String strbrand = array2.toString();
                            listleg = JSON.parseArray(strleg, JipiaoInfo.class);
                            listbrand = JSON.parseArray(strbrand,
                                    JipiaoInfo.class);

                            // Both field lists start empty, so infos2 keeps listbrand's order and
                            // a tapped price row's position also indexes listbrand.
                            infos2.addAll(listbrand);
                            infos.addAll(listleg);
                            adapter = new TicketPriceAdapter(
                                    BookingActivity.this, infos2);
                            adapter2 = new AirlineAdapter(infos,
                                    BookingActivity.this);
                            listView.setAdapter(adapter);
                            listView2.setAdapter(adapter2);
                            // Bound only now, because the handler reads listbrand, which is set
                            // just above.
                            getlistitem();
                            // Called after infos is filled, since addview records the last index
                            // at call time.
                            addview(linearLayout, listView2, infos);

                            adapter.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();
                            Log.e("result", strbrand);
                            Log.e("result2", strleg);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void addview(LinearLayout linearLayout, final ListView listView,
            final List<JipiaoInfo> infos)
    {

        // Index of the last leg, fixed when the handler is set up; for 3 legs it is 2.
        final int position = infos.size() - 1;
        Log.e("我的", position + "");
        final List<JipiaoInfo> infosnew = new ArrayList<JipiaoInfo>();

        // 每次点击在去掉最后一段和完整列表之间切换
        linearLayout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {

                // The copy is rebuilt from infos on every tap, so removing the last leg never
                // changes infos itself.
                infosnew.clear();
                infosnew.addAll(infos);
                // Trace: with flag at -1, the first tap shows all legs but the last and flag
                // becomes 1; the next tap shows the full list and flag goes back to -1.
                if (flag == -1)
                {
                    infosnew.remove(position);
                    AirlineAdapter adapter = new AirlineAdapter(infosnew,
                            BookingActivity.this);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else
                {
                    AirlineAdapter adapter = new AirlineAdapter(infos,
                            BookingActivity.this);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                flag = -flag;
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back:
            finish();
            break;
        // Home opens the main screen and also closes this one, where back only closes it.
        case R.id.rl_right_nav:
            intent = new Intent(BookingActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            break;

        default:
            break;
        }
    }

    /*
     * 点击品牌条目进入预订
     */
    private void getlistitem()
    {
        listView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int positon, long arg3)
            {
                // 跳转到预订过程
                intent = new Intent(BookingActivity.this,
                        Ticket_booking_Activity.class);
                // The sequence number comes from Constants under the key "sue"; the cabin code
                // comes from the tapped brand.
                intent.putExtra("sue", Constants.SEQUENCENUMBER);
                intent.putExtra("code", listbrand.get(positon)
                        .getFarefamilycode()); // 舱位代码
                startActivity(intent);

            }
        });
    }
}
