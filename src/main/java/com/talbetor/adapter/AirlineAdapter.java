/*
 * Binds JipiaoInfo flight offers to list rows built from R.layout.item_airline_room, caching each
 * row's TextViews in a ViewHolder kept as the row's tag. getView takes the departure and arrival
 * clock times out of the datetime strings, shows the airport names and the departure date, and
 * joins the airline name, code and flight number into one label. It also turns the colon-separated
 * duration into an "h"/"m" form through getduration.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.JipiaoInfo;

import java.util.List;

public class AirlineAdapter extends BaseAdapter {

    /**
     * Set only by the two-argument constructor and held by reference, not copied.
     */
    private List<JipiaoInfo> infos;
    private Context context;

    public AirlineAdapter() {
    }

    public AirlineAdapter(List<JipiaoInfo> infos, Context context) {
        this.infos = infos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its views looked up only when there is no recycled view; otherwise
        // the cached holder is taken from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.item_airline_room, null);
            viewHolder.departureTime = (TextView) view.findViewById(R.id.start1_time);
            viewHolder.departureAirport = (TextView) view.findViewById(R.id.start1_jichang);
            viewHolder.duration = (TextView) view.findViewById(R.id.start1_tot);
            viewHolder.transfer = (TextView) view.findViewById(R.id.start1_zhuan);
            viewHolder.punctuality = (TextView) view.findViewById(R.id.zhundianlv);
            viewHolder.arrivalTime = (TextView) view.findViewById(R.id.arrive1_time);
            viewHolder.arrivalAirport = (TextView) view.findViewById(R.id.arrive1_jichang);
            viewHolder.date = (TextView) view.findViewById(R.id.start1_date);
            viewHolder.airline = (TextView) view.findViewById(R.id.start1_airline);
            viewHolder.aircraft = (TextView) view.findViewById(R.id.start1_jixing);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        JipiaoInfo jipiaoInfo = infos.get(position);
        // substring(11, 16) on a yyyy-MM-dd HH:mm:ss value starts at the hour and gives "HH:mm"
        // with no leading space. The string must have at least 16 characters or this throws.
        viewHolder.departureTime.setText(jipiaoInfo.getDeparturedatetime().substring(11, 16));
        viewHolder.departureAirport.setText(jipiaoInfo.getDepartureLocationCH());
        viewHolder.duration.setText(getduration(jipiaoInfo.getDuration()));
        viewHolder.arrivalTime.setText(jipiaoInfo.getArrivaldatetime().substring(11, 16));
        viewHolder.arrivalAirport.setText(jipiaoInfo.getArrivalLocationCH());
        viewHolder.date.setText(jipiaoInfo.getDeparturedate());
        // The three parts are joined with no separator, so a name, a two-letter code and a number
        // run together as a single word.
        viewHolder.airline.setText(jipiaoInfo.getAirlineCH()+jipiaoInfo.getAirline()+jipiaoInfo.getAirnumber());
        viewHolder.aircraft.setText("机型："+jipiaoInfo.getAircraftmodel());

        return view;
    }

    /**
     * Splits on ":" and keeps only the first two parts, so "2:35" gives "2h35m" and "2:35:00" also
     * gives "2h35m". A value with no colon leaves one element, and durations[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getduration(String duration) {
        String[] durations = duration.split(":");
        return durations[0]+"h"+ durations[1]+"m";

    }

    class ViewHolder{
        TextView departureTime;
        TextView departureAirport;
        TextView duration;
        TextView transfer;
        TextView punctuality;

        TextView arrivalTime;
        TextView arrivalAirport;

        TextView date;
        TextView airline;
        TextView aircraft;
    }
}
