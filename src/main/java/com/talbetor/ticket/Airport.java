/*
 * Lets the user pick airports from two lists, each filled once from a FindAirport lookup keyed by
 * a value in Constants. Each list has a row above it with a check image that means no choice.
 * Tapping that row sets the adapter's selected index to -1 and shows the check. Tapping an airport
 * stores its position in the adapter, clears that row's check and redraws the list. The two lists
 * keep separate adapters, so a choice in one never touches the other.
 */
package com.talbetor.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.adapter.XlistviewAdapter;
import com.talbetor.dao.FindAirport;
import com.talbetor.info.NewAirport;
import com.talbetor.view.Mylistview;

import java.util.List;

// 选择机场位置
public class Airport extends Fragment
{

	private View view;
	private Mylistview listView, listView2;
	private XlistviewAdapter adapter, adapter2;
	/**
	 * Two separate lookup objects, one per list.
	 */
	private FindAirport airport = new FindAirport(), airport2 = new FindAirport();
	private ImageView imageView, imageView2;
	private LinearLayout layout, layout2;
	private String qifei, jiangluo;
	private List<NewAirport> list,list2;
	private int select;
	public static boolean myfalg=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.airportselect, container, false);
        listView = new Mylistview(getActivity());
        listView2 = new Mylistview(getActivity());
        listView = (Mylistview) view.findViewById(R.id.qifeilist);
        listView2 = (Mylistview) view.findViewById(R.id.jiangluolist);
        qifei = Constants.QIFEIJILU;
        jiangluo = Constants.JIANFLUOJILU;
        // The lists are read once, when the view is created, from the keys held in Constants at
        // that moment; later changes to those keys show up only when the view is built again.
        list = airport.getlist(qifei);
        list2 = airport2.getlist(jiangluo);
        // The adapter's selected field decides which row is drawn as chosen.
        adapter = new XlistviewAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        adapter2 = new XlistviewAdapter(getActivity(), list2);
        listView2.setAdapter(adapter2);
        
        imageView = (ImageView) view.findViewById(R.id.imgbuxian);
        imageView2 = (ImageView) view.findViewById(R.id.imgbuxian2);
        layout = (LinearLayout) view.findViewById(R.id.buxian);
        layout2 = (LinearLayout) view.findViewById(R.id.buxian2);
        // The listeners read the adapters, images and rows set above, so this call must come after
        // them.
        initview(view);
        Log.e("List1", qifei);
        Log.e("List2", jiangluo);
        
        return view;
    }

    private void initview(View view)
    {
        layout.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Minus one means no airport is chosen. Setting the adapter again redraws the rows
                // under that value.
                adapter.selected = -1;
                listView.setAdapter(adapter);
                imageView.setImageResource(R.drawable.red_true_img);
            }
        });
        // Same no-choice reset as above, for the second list.
        layout2.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                adapter2.selected = -1;
                listView2.setAdapter(adapter2);
                imageView2.setImageResource(R.drawable.red_true_img);
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                ImageView view2;
                view2 = (ImageView) view.findViewById(R.id.imgselect);
                // The no-choice mark and an airport choice exclude each other: picking an airport
                // clears the mark.
                imageView.setImageResource(R.drawable.cabinwei);
                // Each list keeps its own choice.
                adapter.selected = position;
                // 更新视图
                Log.e("List1",position+"'");
                // Redraws the rows so the adapter can mark the new choice.
                adapter.notifyDataSetChanged();
            }
        });
        // Same selection logic as the first list, using its own adapter and check image.
        listView2.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                ImageView view2;
                view2 = (ImageView) view.findViewById(R.id.imgselect);
                // Clears the second list's no-choice mark.
                imageView2.setImageResource(R.drawable.cabinwei);
                adapter2.selected = position;
                // 更新视图
                Log.e("List2",position+"'");
                // Here the adapter is told to redraw, where the reset sets it again; both repaint
                // the rows with the new index.
                adapter2.notifyDataSetChanged();
            }
        });
    }
}
