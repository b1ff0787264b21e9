/*
 * Binds a list of AirCheck flight-status records to list rows built from R.layout.air_item. Each
 * new row's eight TextViews are cached in a ViewHolder stored as the row's tag. getCount, getItem
 * and getItemId all index directly into the list, so a row's id is just its position. getView
 * fills in the flight number, the departure and arrival places, four planned and actual times and
 * the status, and paints the status red when it is 取消.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.AirCheck;

import java.util.ArrayList;
import java.util.List;

public class AirAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so an adapter built with the no-argument constructor reports zero
     * rows and never asks getView to inflate through its unset context.
     */
    private List<AirCheck> airChecks = new ArrayList<AirCheck>();
    private Context context;

    public AirAdapter(){}

    public AirAdapter(Context context, List<AirCheck> airChecks) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so the caller's later edits show
        // after the adapter is told the data changed.
        this.airChecks = airChecks;
    }

    @Override
    public int getCount() {
        return airChecks.size();
    }

    @Override
    public Object getItem(int position) {
        return airChecks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no row to recycle, so one is inflated and its
        // views are looked up once; otherwise the holder saved with setTag is reused and
        // findViewById is skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.air_item, null);
            holder.airnum = (TextView) convertView.findViewById(R.id.airnum);
            holder.shifa = (TextView) convertView.findViewById(R.id.shifa);
            holder.jihuaqifei = (TextView) convertView.findViewById(R.id.jihuaqifei);
            holder.shijiqifei = (TextView) convertView.findViewById(R.id.shijiqifei);
            holder.jihuadaoda = (TextView) convertView.findViewById(R.id.jihuadaoda);
            holder.shijidaoda = (TextView) convertView.findViewById(R.id.shijidaoda);
            holder.daoda = (TextView) convertView.findViewById(R.id.daoda);
            holder.airstate = (TextView) convertView.findViewById(R.id.airstate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Every field is rebound below on each call, because a recycled row still shows whatever
        // position it last displayed.
        AirCheck airCheck = airChecks.get(position);
        holder.airnum.setText(airCheck.getFlightNo());
        holder.shifa.setText(airCheck.getFlightDep());
        holder.daoda.setText(airCheck.getFlightArr());
        // An empty time shows "--"; otherwise characters 10 through 15 are kept. For a value
        // shaped yyyy-MM-dd HH:mm:ss, index 10 is the space, so the text is " HH:mm" with a
        // leading blank. A non-empty value shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        if(airCheck.getFlightDeptimePlanDate().length()<=0){
            holder.jihuaqifei.setText("--");
        }else {
            holder.jihuaqifei.setText(airCheck.getFlightDeptimePlanDate().substring(10,16));
        }
        if(airCheck.getFlightDeptimeDate().length()<=0){
            holder.shijiqifei.setText("--");
        }else {
            holder.shijiqifei.setText(airCheck.getFlightDeptimeDate().substring(10,16));
        }
        if(airCheck.getFlightArrtimePlanDate().length()<=0){
            holder.jihuadaoda.setText("--");
        }else {
            holder.jihuadaoda.setText(airCheck.getFlightArrtimePlanDate().substring(10,16));
        }
        if(airCheck.getFlightArrtimeDate().length()<=0){
            holder.shijidaoda.setText("--");
        }else {
            holder.shijidaoda.setText(airCheck.getFlightArrtimeDate().substring(10,16));
        }
        holder.airstate.setText(airCheck.getFlightState());
        // The colour is set in both branches because a recycled row would otherwise keep red from
        // an earlier cancelled flight.
        if(airCheck.getFlightState().equals("取消")){
            holder.airstate.setTextColor(Color.RED);
        }else {
            holder.airstate.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    class ViewHolder{
        TextView airnum;//航班号
        TextView shifa;//起飞地
        TextView jihuaqifei;//计划起飞时间
        TextView shijiqifei;
        TextView jihuadaoda;
        TextView shijidaoda;
        TextView daoda;//到达地
        TextView airstate;
    }
}
