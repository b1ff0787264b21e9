/*
 * Builds the multi-leg flight search form: two legs, each with an origin row, an arrival row, a
 * date field and a swap icon, plus a cabin row and a grid of eight service shortcuts. onCreateView
 * looks up the widgets, fills both date fields with today's date from getdate, and sends every row
 * click to onClick. onClick starts the city picker or the calendar with its own request code per
 * row, swaps a leg's two cities in place, or opens the cabin dialog. Picked values come back
 * through onActivityResult, which writes into the fields found in onCreateView, so that method
 * must have run first.
 */
package com.talbetor.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.talbetor.activity.Dingwei_MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多程Fragment类
 */
public class Fragment_Duocheng extends Fragment implements OnClickListener {
    /**
     * Reused by each launch in onClick; it holds only the most recent picker intent.
     */
    private Intent intent;
    /**
     * Last city name a picker returned. It is kept after being written into a label.
     */
    private String city;
    private GridView mGridView;
    private View view;
    private ImageView imageView;
    private ImageView imageView6;
    private LinearLayout layout;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private LinearLayout layout6;
    private LinearLayout layout7;
    private TextView textView;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private SimpleAdapter adapter;
    private EditText editText;
    private EditText editText2;
    private Dialog dialog;
    /**
     * Grid labels, paired by index with pics. Both arrays must stay the same length, because
     * getData reads pics[i] for each title index.
     */
    private String[] title = { "特价机票", "机场概况", "航班查询", "在线值机", "机场餐饮", "机场零售", "贵宾服务",
            "租车服务" };
    private int[] pics = { R.drawable.ticket_sale, R.drawable.ticket_gaikuang,
            R.drawable.shouye_first_chaxun, R.drawable.shouye_first_zhiji,
            R.drawable.shouye_first_canyin, R.drawable.shouye_first_lingshou,
            R.drawable.shouye_two_fuwu, R.drawable.shouye_two_zuche };
    /**
     * Check marks of the four cabin rows. showDialog reassigns these fields each time it opens,
     * and the row listeners read the fields, so they act on the dialog shown last.
     */
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        view = inflater.inflate(R.layout.fragment_duocheng, container, false);
        mGridView = (GridView) view.findViewById(R.id.ticket_booking_grid);
        // A colour of 0 is fully transparent, so a pressed grid cell shows no selector highlight.
        mGridView.setSelector(new ColorDrawable(0));
        // SimpleAdapter copies the map value under "img" into shouye_first_img and the value under
        // "title" into shouye_first_txt. An Integer bound to an ImageView is used as a drawable
        // resource id.
        adapter = new SimpleAdapter(getActivity(), getData(),
                R.layout.item_shouye_gridview_first, new String[] { "img",
                        "title" }, new int[] { R.id.shouye_first_img,
                        R.id.shouye_first_txt });
        mGridView.setAdapter(adapter);
        layout = (LinearLayout) view.findViewById(R.id.startlaylout);
        layout2 = (LinearLayout) view.findViewById(R.id.arrivelayout);
        layout3 = (LinearLayout) view.findViewById(R.id.riqi_ll);
        layout4 = (LinearLayout) view.findViewById(R.id.startlaylout2);
        layout5 = (LinearLayout) view.findViewById(R.id.arrivelayout2);
        layout6 = (LinearLayout) view.findViewById(R.id.riqi_ll2);
        layout7 = (LinearLayout) view.findViewById(R.id.duochengjicang);
        imageView = (ImageView) view.findViewById(R.id.exchange);
        imageView6 = (ImageView) view.findViewById(R.id.exchange2);
        textView = (TextView) view.findViewById(R.id.start1_city);
        textView2 = (TextView) view.findViewById(R.id.arrive1_city);
        textView3 = (TextView) view.findViewById(R.id.start1_city2);
        textView4 = (TextView) view.findViewById(R.id.arrive1_city2);
        editText = (EditText) view.findViewById(R.id.ed_data);
        editText2 = (EditText) view.findViewById(R.id.ed_data2);
        // Both legs start on today's date. onActivityResult replaces these when the calendar
        // returns code 820 or 821.
        editText.setText(getdate());
        editText2.setText(getdate());
        // The rows and both swap icons all share this fragment's onClick, which tells them apart
        // by view id.
        layout.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        layout7.setOnClickListener(this);
        imageView.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        return view;
    }

    /**
     * Builds one map per title index, so index 0 gives img=R.drawable.ticket_sale and title
     * "特价机票". The list order is the grid order.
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
     * 基舱对话框
     */
    private void showDialog() {
        // Inflated with a null parent because setContentView below supplies the layout params.
        View dialogView = getActivity().getLayoutInflater().inflate(
                R.layout.jicangselect, null);
        // Each call builds a new Dialog and overwrites the field, so the cancel listener dismisses
        // the most recently created one.
        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(
                dialogView,
                new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // getAttributes returns the window's own attribute object, so these edits take effect in
        // place. They are made before show() so the first layout uses them.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // x is 0 and y is the full display height in pixels. The width spans the screen and the
        // height wraps the content.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LayoutParams.FILL_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before the buttons are wired, but listeners attached afterwards still
        // receive every later click.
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
                // Each row marks its own image with red_true_img and resets the other three to
                // cabinwei, so after any row click exactly one of the four is marked.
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
    public void onClick(View v) {
        // Ids from both legs share cases. Inside each case the leg is told apart by checking
        // v.getId() again.
        switch (v.getId()) {
        case R.id.startlaylout:
        case R.id.startlaylout2:
            // The location screen gets flag 1 for an origin and flag 2 for an arrival; request
            // codes 1 and 2 are the first leg's rows, 3 and 4 the second leg's.
            intent = new Intent(getActivity(), Dingwei_MainActivity.class);
            // setFlags replaces the whole flag word, while the date cases use addFlags. On a fresh
            // intent both leave exactly the given value, for example 759 for the first date.
            intent.setFlags(1);
            startActivityForResult(intent, v.getId() == R.id.startlaylout ? 1 : 3);
            break;
        case R.id.arrivelayout:
        case R.id.arrivelayout2:
            intent = new Intent(getActivity(), Dingwei_MainActivity.class);
            intent.setFlags(2);
            startActivityForResult(intent, v.getId() == R.id.arrivelayout ? 2 : 4);
            break;
        case R.id.riqi_ll:
            intent = new Intent(getActivity(), CaldroidSampleActivity.class);
            intent.addFlags(759);
            // Request codes 357 and 358 are never read back. onActivityResult chooses the date
            // field by result code 820 or 821 instead.
            this.startActivityForResult(intent, 357);
            break;
        case R.id.riqi_ll2:
            intent = new Intent(getActivity(), CaldroidSampleActivity.class);
            intent.addFlags(760);
            this.startActivityForResult(intent, 358);
            break;
        case R.id.exchange:
            // Swaps only the first leg's pair; the second leg has its own icon and pair of labels.
            changeadd(textView, textView2);
            break;
        case R.id.exchange2:
            changeadd(textView3, textView4);
            break;
        case R.id.duochengjicang:
            showDialog();
            break;
        default:
            break;
        }
    }

    /**
     * 城市交换
     */
    public void changeadd(TextView tv1, TextView tv2) {
        // The first label is saved before it is overwritten, so labels "A" and "B" become "B" and
        // "A".
        String str = tv1.getText().toString();
        tv1.setText(tv2.getText().toString());
        tv2.setText(str);
        tv1.getText().toString();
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
        // Days 1 to 9 get a leading zero, so 7 becomes "07" while 12 stays "12".
        if (Calendar.getInstance().get(Calendar.DATE) < 10) {
            str = "0" + Calendar.getInstance().get(Calendar.DATE);
        } else {
            str = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
        }
        String time = calendar + calendar2 + str;
        return time;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that closes without returning an intent leaves every field unchanged.
        if (data == null) {
            return;
        }
        // The resultCode decides the target field. 1 is the origin city, 0 is the arrival city,
        // 820 is the first date and 821 is the second date. A city goes to the second leg when
        // its row asked with request code 3 or 4.
        if (resultCode == 1) {
            // The origin picker returns its name under "cityname". When the name holds a marker,
            // substring(1) drops the first character wherever the marker sits, so "*XYZ" shows as
            // "XYZ".
            city = data.getStringExtra("cityname");
            // 含*或#标记时，去掉首字符
            if (city.contains("*") || city.contains("#")) {
                (requestCode == 3 ? textView3 : textView).setText(city.substring(1));
            } else {
                (requestCode == 3 ? textView3 : textView).setText(city);
            }
        } else if (resultCode == 0) {
            // The arrival picker returns its name under "arrivecity". Only request code 4 sends it
            // to the second leg; any other code fills the first leg's label.
            city = data.getStringExtra("arrivecity");
            if (city.contains("*") || city.contains("#")) {
                (requestCode == 4 ? textView4 : textView2).setText(city.substring(1));
            } else {
                (requestCode == 4 ? textView4 : textView2).setText(city);
            }
        } else if (resultCode == 820) {
            // Both date codes carry their text under "datestr", which is set as-is with no
            // reformatting.
            editText.setText(data.getStringExtra("datestr"));
        } else if (resultCode == 821) {
            editText2.setText(data.getStringExtra("datestr"));
        }
    }

}
