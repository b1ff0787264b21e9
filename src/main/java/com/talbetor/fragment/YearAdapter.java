/*
 * Feeds a list of year strings to a dropdown, one row per year, each drawn with the
 * item_year_shaixuan row layout.
 */
package com.talbetor.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obraria.R;

import java.util.List;

/**
 * 年份筛选列表（我的机票底部弹出框），每行一个年份。
 */
public class YearAdapter extends ArrayAdapter<String> {

	public YearAdapter(Context context, List<String> list) {
		super(context, R.layout.item_year_shaixuan, list);
	}
}
