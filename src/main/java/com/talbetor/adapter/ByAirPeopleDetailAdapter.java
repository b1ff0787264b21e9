/*
 * Lists the Passengers of a booking in R.layout.item_byairpeople_detail rows, showing each name
 * and card number plus an adult or child label. The label comes from an age worked out from digits
 * 6 to 13 of the card number, read as a yyyyMMdd birth date. That date is compared with today,
 * formatted the same way with the device's default time zone.
 */
package com.talbetor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.Passengers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ByAirPeopleDetailAdapter extends BaseAdapter {
    private List<Passengers> datas;
    private Context context;
    private MyDingDanItemAdapter IAdapter;

    public ByAirPeopleDetailAdapter(
            List<Passengers> data,
            Context context) {
        this.datas = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The lint warning is suppressed because SimpleDateFormat is built without an explicit Locale;
     * only digits are produced, so the pattern's output is the same in every locale.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_byairpeople_detail, null);
            holder.passName = (TextView) convertView.findViewById(R.id.passName);
            holder.passType = (TextView) convertView.findViewById(R.id.passType);
            holder.passShenFenZheng = (TextView) convertView.findViewById(R.id.passShenFenZheng);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        Passengers pass = datas.get(position);

        holder.passName.setText(pass.getPName());
        holder.passShenFenZheng.setText(pass.getCardno());

        // Characters 6–9 are read as the birth year and 10–13 as month and day in a single
        // four-digit number, so "0315" becomes 315. A card number shorter than 14 characters, or
        // one with non-digits there, throws.
        int year = Integer.parseInt(pass.getCardno().substring(6, 10));
        int mounthAndDay = Integer.parseInt(pass.getCardno().substring(10, 14));
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String time = df.format(date);
        int nowYear = Integer.parseInt(time.substring(0, 4));
        // time.substring(4) is MMdd, giving today's month and day in the same four-digit form, so
        // the two values compare correctly as plain integers.
        int nowDay = Integer.parseInt(time.substring(4));
        int Age = nowYear - year;
        // The year difference is lowered by one if the birthday has not yet come this year. For
        // example, born in year Y on 0820 and today being 0315 of year Y+18, 315 < 820 gives an
        // age of 17, and the row is labelled 儿童.
        if (mounthAndDay > nowDay) {
            Age--;
        }
        if (Age >= 18) {
            holder.passType.setText("(成人)");
        } else {
            holder.passType.setText("(儿童)");
        }

        return convertView;
    }

    class ViewHolder {
        TextView passName;
        TextView passType;
        TextView passShenFenZheng;
    }
}
