/*
 * Builds the round-trip flight search form: one origin city, one arrival city, outbound and return
 * date fields, a swap icon, a cabin row and an eight-entry service grid. After wiring the widgets,
 * onCreateView calls readShared, which fills the two city labels from the "wangfan"
 * SharedPreferences file or from a fixed default pair. writeShared stores the labels again after
 * every swap and in onResume, onStop and onDestroy, so the pair last shown is what the next
 * readShared finds. City and date picks come back through onActivityResult, which is routed by
 * result code alone.
 */
package com.talbetor.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.candroidsample.CaldroidSampleActivity;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.activity.Dingwei_MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 往返Fragment页面
 */
public class Fragment_Wangfan extends Fragment implements OnClickListener {
    private View view;
    private LinearLayout layout;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private TextView textView;
    private TextView textView2;
    private LinearLayout layout5;
    private ImageView imageView;
    private GridView mGridView;
    private EditText editText;
    private EditText editText2;
    /**
     * Reused by each launch in onClick; it holds only the most recent picker intent.
     */
    private Intent intent;
    private SimpleAdapter adapter;
    /**
     * Grid labels, paired by index with pics. getData reads pics[i] for each title index, so both
     * arrays must keep the same length.
     */
    private String[] title = { "特价机票", "机场概况", "航班查询", "在线值机", "机场餐饮", "机场零售", "贵宾服务",
            "租车服务" };
    private int[] pics = { R.drawable.ticket_sale, R.drawable.ticket_gaikuang,
            R.drawable.shouye_first_chaxun, R.drawable.shouye_first_zhiji,
            R.drawable.shouye_first_canyin, R.drawable.shouye_first_lingshou,
            R.drawable.shouye_two_fuwu, R.drawable.shouye_two_zuche };
    private String city;
    private Dialog dialog;
    /**
     * Check marks of the four cabin rows. They are reassigned on each showDialog call, and the row
     * listeners read these fields, so they act on the newest dialog.
     */
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wangfan, container, false);
        layout = (LinearLayout) view.findViewById(R.id.startlayloutwangfan);
        layout2 = (LinearLayout) view.findViewById(R.id.arrivelayoutwangfan);
        layout3 = (LinearLayout) view.findViewById(R.id.riqi_llwangfan);
        layout4 = (LinearLayout) view.findViewById(R.id.riqi_ll2wangfan);
        layout5 = (LinearLayout) view.findViewById(R.id.jicangwangfan);
        imageView = (ImageView) view.findViewById(R.id.exchangewangfan);
        textView = (TextView) view.findViewById(R.id.start1_citywangfan);
        textView2 = (TextView) view.findViewById(R.id.arrive1_citywangfan);
        editText = (EditText) view.findViewById(R.id.ed_datawangfan);
        editText2 = (EditText) view.findViewById(R.id.ed_data2wangfan);
        // Both dates start as today. Result codes 820 and 821 replace them later.
        editText.setText(getdate());
        editText2.setText(getdate());
        layout.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        imageView.setOnClickListener(this);
        mGridView = (GridView) view.findViewById(R.id.ticket_booking_grid);
        // A transparent colour, so pressed grid cells show no highlight.
        mGridView.setSelector(new ColorDrawable(0));
        // Values under "img" go to shouye_first_img as drawable resource ids, and values under
        // "title" go to shouye_first_txt.
        adapter = new SimpleAdapter(getActivity(), getData(),
                R.layout.item_shouye_gridview_first, new String[] { "img",
                "title" }, new int[] { R.id.shouye_first_img,
                R.id.shouye_first_txt });
        mGridView.setAdapter(adapter);
        // Must stay after the findViewById calls above, because readShared writes into textView
        // and textView2.
        readShared();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startlayloutwangfan:
                intent = new Intent(getActivity(), Dingwei_MainActivity.class);
                // The picker gets flag 1 for the origin row and 2 for the arrival row. Request
                // codes 1 and 2 are never read back, because onActivityResult routes by result
                // code only.
                intent.setFlags(1);
                startActivityForResult(intent, 1);
                break;
            case R.id.arrivelayoutwangfan:
                intent = new Intent(getActivity(), Dingwei_MainActivity.class);
                intent.setFlags(2);
                startActivityForResult(intent, 2);
                break;
            case R.id.riqi_llwangfan:
                intent = new Intent(getActivity(), CaldroidSampleActivity.class);
                // On a fresh intent addFlags leaves exactly 759, or 760 for the return date.
                // Request codes 357 and 358 are likewise ignored on return.
                intent.addFlags(759);
                startActivityForResult(intent, 357);
                break;
            case R.id.riqi_ll2wangfan:
                intent = new Intent(getActivity(), CaldroidSampleActivity.class);
                intent.addFlags(760);
                startActivityForResult(intent, 358);
                break;
            case R.id.jicangwangfan:
                showDialog();
                break;
            case R.id.exchangewangfan:
                // Swapping also saves the new pair at once, not only at the next lifecycle write.
                changeadd();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that closes without an intent leaves both labels and both dates as they were.
        if (data == null) {
            return;
        }
        // Result code 1 fills the origin from "cityname", 0 the arrival from "arrivecity", and 820
        // and 821 the outbound and return dates from "datestr".
        if (resultCode == 1) {
            city = data.getStringExtra("cityname");
            // 含*或#标记时，去掉首字符
            if (city.contains("*") || city.contains("#")) {
                // substring(1) drops the first character wherever the marker sits, so "#XYZ" shows
                // as "XYZ".
                textView.setText(city.substring(1));
            } else {
                textView.setText(city);
            }
        } else if (resultCode == 0) {
            city = data.getStringExtra("arrivecity");
            // 含*或#标记时，去掉首字符
            if (city.contains("*")||city.contains("#")) {
                textView2.setText(city.substring(1));
            } else {
                textView2.setText(city);
            }
        } else if (resultCode == 820) {
            editText.setText(data.getStringExtra("datestr"));
        } else if (resultCode == 821) {
            editText2.setText(data.getStringExtra("datestr"));
        }

    }

    /**
     * 往返界面向共享参数里面写入数据
     */
    public void writeShared(String dcity, String acity) {
        // Writes to the private "wangfan" file. MODE_PRIVATE is the static Context constant
        // reached through the activity instance.
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "wangfan", getActivity().MODE_PRIVATE);
        // 实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = preferences.edit();
        // 用putString的方法保存数据
        editor.putString("dcity", dcity);
        // The keys dcity and acity must match the ones readShared reads.
        editor.putString("acity", acity);

        // 提交当前数据
        editor.commit();

    }

    /**
     * Builds one map per title index in grid order, so index 0 gives img=R.drawable.ticket_sale
     * and title "特价机票".
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        for (int i = 0; i < title.length; i++) {
            map = new HashMap<String, Object>();
            map.put("img", pics[i]);
            map.put("title", title[i]);
            data.add(map);
        }
        return data;
    }

    /**
     * 往返界面从共享参数里面读取数据
     */
    public void readShared() {
        // getString returns "" for a missing key, so on a first run both values are empty and the
        // defaults are shown.
        SharedPreferences preferences = getActivity().getSharedPreferences(
                "wangfan", getActivity().MODE_PRIVATE);
        // The loaded values are also left in Constants.CHUFAJILUWANGFAN and
        // Constants.DAODAJILUWANGFAN.
        Constants.CHUFAJILUWANGFAN = preferences.getString("dcity", "");
        Constants.DAODAJILUWANGFAN = preferences.getString("acity", "");
        // Saved cities are used only when both are non-empty. If either is missing, both labels
        // fall back to the fixed pair together.
        if (Constants.CHUFAJILUWANGFAN.length() > 0
                && Constants.DAODAJILUWANGFAN.length() > 0) {
            textView.setText(Constants.CHUFAJILUWANGFAN);
            textView2.setText(Constants.DAODAJILUWANGFAN);
        } else {
            textView.setText("北京(BJS)");
            textView2.setText("海口(HAK)");
        }
        // Logs three other Constants values joined by "=", at error level under the tag "duqu".
        Log.e("duqu", Constants.CITYNAME + "=" + Constants.AIRJJ + "="
                + Constants.AIRAIR);

    }

    /**
     * 获取当天日期
     *
     */
    public String getdate() {
        // Joins the year, the one-based month and a two-digit day with hyphens. The month is not
        // padded, so month index 2 and day 5 of year Y give "Y-3-05".
        String str = null;
        String calendar = String.valueOf(Calendar.getInstance().get(
                Calendar.YEAR))
                + "-";
        // Calendar.MONTH counts from 0, hence the + 1.
        String calendar2 = String.valueOf(Calendar.getInstance().get(
                Calendar.MONTH) + 1)
                + "-";
        // Days below 10 get a leading zero, so 7 becomes "07".
        if (Calendar.getInstance().get(Calendar.DATE) < 10) {
            str = "0" + Calendar.getInstance().get(Calendar.DATE);
        } else {
            str = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        }
        String time = calendar + calendar2 + str;
        return time;
    }

    /**
     * 交换城市
     */
    public void changeadd() {
        // string keeps the old origin, which becomes the arrival. After the swap string2 reads the
        // new origin, so the stored order matches the views: origin A and arrival B become B and
        // A, stored as dcity=B and acity=A.
        String string = textView.getText().toString();
        textView.setText(textView2.getText().toString());
        textView2.setText(string);
        String string2 = textView.getText().toString();
        writeShared(string2, string);
    }

    /**
     * 基舱对话框
     */
    private void showDialog() {
        // Inflated with a null parent because setContentView below supplies the layout params.
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.jicangselect, null);
        // A new Dialog is built on every call and replaces the field, so cancel dismisses the
        // latest one.
        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(
                dialogView,
                new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The window's own attribute object is edited in place before show(). x is 0, y is the
        // display height in pixels, and the width spans the screen.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.FILL_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // Listeners attached after show() still receive every later click.
        dialog.show();
        Button buttonhui = (Button) dialogView.findViewById(R.id.cancal);
        Button buttonok = (Button) dialogView.findViewById(R.id.ok);
        LinearLayout buxian = (LinearLayout) dialogView
                .findViewById(R.id.buxian);// 不限
        LinearLayout duandeng = (LinearLayout) dialogView
                .findViewById(R.id.toudeng);// 头等舱
        LinearLayout gongwu = (LinearLayout) dialogView
                .findViewById(R.id.gongwu);// 公务舱
        LinearLayout jingji = (LinearLayout) dialogView
                .findViewById(R.id.jingji);// 经济舱
        imageView2 = (ImageView) dialogView.findViewById(R.id.imgbuxian);
        imageView3 = (ImageView) dialogView.findViewById(R.id.imgtoudeng);
        imageView4 = (ImageView) dialogView.findViewById(R.id.imggongwu);
        imageView5 = (ImageView) dialogView.findViewById(R.id.imgjingji);
        buttonhui.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        buxian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each row marks its own image and resets the other three to cabinwei, so after
                // any row click only one of the four is marked.
                imageView2.setImageResource(R.drawable.red_true_img);
                imageView3.setImageResource(R.drawable.cabinwei);
                imageView4.setImageResource(R.drawable.cabinwei);
                imageView5.setImageResource(R.drawable.cabinwei);
            }
        });
        duandeng.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                imageView3.setImageResource(R.drawable.red_true_img);
                imageView2.setImageResource(R.drawable.cabinwei);
                imageView4.setImageResource(R.drawable.cabinwei);
                imageView5.setImageResource(R.drawable.cabinwei);
            }
        });
        gongwu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                imageView4.setImageResource(R.drawable.red_true_img);
                imageView3.setImageResource(R.drawable.cabinwei);
                imageView2.setImageResource(R.drawable.cabinwei);
                imageView5.setImageResource(R.drawable.cabinwei);
            }
        });
        jingji.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                imageView5.setImageResource(R.drawable.red_true_img);
                imageView3.setImageResource(R.drawable.cabinwei);
                imageView4.setImageResource(R.drawable.cabinwei);
                imageView2.setImageResource(R.drawable.cabinwei);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the labels once more as the fragment is destroyed, using the text views still held
        // in the fields.
        writeShared(textView.getText().toString(), textView2.getText()
                .toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment receives its activity results before onResume, so a city just picked is
        // already in its label when this write runs.
        writeShared(textView.getText().toString(), textView2.getText()
                .toString());

    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the current pair whenever the fragment stops, so the next readShared restores it
        // even if onDestroy never runs.
        writeShared(textView.getText().toString(), textView2.getText()
                .toString());
    }

}
