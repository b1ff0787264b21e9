/*
 * Hosts one of three child fragments, Cangwei, Jixing or Zhifei, in the container
 * R.id.xiatianfragment5 of its own layout, and swaps them when the matching row is tapped.
 * initview shows Cangwei first. Each swap goes through the activity's support fragment manager.
 * selectedIndex records the last choice (1, 2 or 3) so the cancal button can log which one is
 * current. Each child is created on first use and reused afterwards.
 */
package com.talbetor.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obraria.R;

/**
 * <p>描述:综合 类描述</p>
 */
public class Composite extends Fragment implements View.OnClickListener {
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private Fragment fragment, fragment2, fragment3;
	private LinearLayout layout, layout2, layout3;
	private View view;
	private Button button;
	/**
	 * Starts at 1 because initview shows Cangwei before any tap; only onClick changes it.
	 */
	private int selectedIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.composite, container, false);
		initview();
		return view;
	}

	private void initview() {

		fragmentManager = getActivity().getSupportFragmentManager(); // v4包的碎片管理器
																		// 和Activity
																		// 碎片管理器不同
		transaction = fragmentManager.beginTransaction(); // 开始执行打开碎片动作
		// Assigned each time the view is created, so a later tap on the cangwei row reuses this
		// instance instead of making another.
		fragment = new Cangwei();
		transaction.replace(R.id.xiatianfragment5, fragment); // 替换xiatianfragment5里面的碎片
		transaction.commit(); // 提交碎片动作

		layout = (LinearLayout) view.findViewById(R.id.cangwei);
		layout2 = (LinearLayout) view.findViewById(R.id.jixing);
		layout3 = (LinearLayout) view.findViewById(R.id.zhifei);
		button = (Button) view.findViewById(R.id.cancal);

		layout.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cangwei:
			selectedIndex = 1;
			if (fragment == null) {
				fragment = new Cangwei();
			}
			fragmentManager.beginTransaction()
					.replace(R.id.xiatianfragment5, fragment).commit();
			break;
		case R.id.jixing:
			selectedIndex = 2;
			if (fragment2 == null) {
				fragment2 = new Jixing();
			}
			fragmentManager.beginTransaction()
					.replace(R.id.xiatianfragment5, fragment2).commit();
			break;
		case R.id.zhifei:
			selectedIndex = 3;
			if (fragment3 == null) {
				fragment3 = new Zhifei();
			}
			fragmentManager.beginTransaction()
					.replace(R.id.xiatianfragment5, fragment3).commit();
			break;
		// Each check tests selectedIndex first. Because 2 or 3 is stored only after fragment2 or
		// fragment3 has been created, the && keeps isVisible from being called on a null field.
		case R.id.cancal:
			Log.e("aa", "a=" + selectedIndex);
			if (selectedIndex == 1 && fragment.isVisible()) {
				Log.e("舱位", "舱位");
			}
			if (selectedIndex == 2 && fragment2.isVisible()) {
				Log.e("机型", "机型");
			}
			if (selectedIndex == 3 && fragment3.isVisible()) {
				Log.e("直转", "直转");
			}
			break;
		}
	}

}
