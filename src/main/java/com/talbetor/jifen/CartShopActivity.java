/*
 * Shopping cart screen that fills a swipe-to-delete list with ten sample items and keeps running
 * totals in two currencies. `CartAdapter` reports quantity and selection changes through
 * `changeNum` and `chooseNum`, which adjust `totalMoney` from `cprice` and `totalYunbi` from
 * `rprice` and refresh both labels. `changeNum` also records selected units in `listb`. `delete`
 * removes an item from both lists, subtracting its whole line total when it is selected. Checkout
 * copies `listb` into an array and sends it with the totals to `ConfirmDingDanActivity`.
 */
package com.talbetor.jifen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.obraria.R;
import com.talbetor.adapter.CartAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.CommodityShopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 购物车
 *
 */
public class CartShopActivity extends Activity implements View.OnClickListener,
		CartAdapter.NumChange, CartAdapter.NumChoose
{
	private RelativeLayout back;
	private RelativeLayout rl_right_nav;
	private TextView tv_domestic_cities;
	/**
	 * `lista` backs the adapter; `listb` gains one reference per selected increase, so the same
	 * object can appear in it several times.
	 */
	private List<CommodityShopInfo> lista;
	private List<CommodityShopInfo> listb = new ArrayList<CommodityShopInfo>();
	private SwipeMenuListView cart;
	private CartAdapter CAdapter;
	private TextView allMoney;
	private TextView allYunbi;
	/**
	 * Totals are ints while prices are doubles, so each compound `+=` or `-=` narrows the result;
	 * for example, adding 1000.0 stores 1000, and any fraction is dropped.
	 */
	private int totalMoney = 0;
	private int totalYunbi = 0;

	/* 结算传递信息 */
	CommodityShopInfo goods[] = new CommodityShopInfo[0];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_shop);
		initView();
		initData();
	}

	public void initView()
	{
		back = (RelativeLayout) findViewById(R.id.back);
		rl_right_nav = (RelativeLayout) findViewById(R.id.rl_right_nav);
		tv_domestic_cities = (TextView) findViewById(R.id.tv_domestic_cities);
		cart = (SwipeMenuListView) findViewById(R.id.cart_listview);
		allMoney = (TextView) findViewById(R.id.cart_Money);
		allYunbi = (TextView) findViewById(R.id.cart_yunbi);
	}

	public void initData()
	{
		back.setOnClickListener(this);
		rl_right_nav.setOnClickListener(this);
		tv_domestic_cities.setText("购物车");
		// 添加模拟数据
		lista = new ArrayList<CommodityShopInfo>();
		// Ten identical sample items: `cprice` 1000, `rprice` 1200, quantity 2 and status 0, so
		// deleting one leaves the totals untouched until its status becomes 1.
		for (int i = 0; i < 10; i++)
		{
			CommodityShopInfo shop = new CommodityShopInfo();
			shop.setProductname("羊眉音箱");
			shop.setOprice(1500.0);
			shop.setRprice(1200.0);
			shop.setCprice(1000.0);
			shop.setContent("商品的描述");
			shop.setNums(2);
			shop.setStatus(0);
			lista.add(shop);
		}
		// The activity is passed twice, once as the `NumChange` listener and once as the
		// `NumChoose` listener.
		CAdapter = new CartAdapter(lista, CartShopActivity.this,
				CartShopActivity.this, CartShopActivity.this);
		cart.setAdapter(CAdapter);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator()
		{

			@Override
			public void create(SwipeMenu menu)
			{
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(
						0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.cart_delete_item);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		cart.setMenuCreator(creator);

		// step 2. listener item click event
		cart.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
		{

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index)
			{

				// The swipe position indexes `lista`, the list the adapter displays.
				CommodityShopInfo item = lista.get(position);
				// delete
				delete(item);

			}

		});

		cart.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Toast.makeText(getApplicationContext(), position + " long click", Toast.LENGTH_SHORT).show();
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});

	}

	private void delete(CommodityShopInfo item)
	{
		Log.i("aaa", "aaaaaaaaaa");
		// Short-circuit order means the totals move only when the item really was in `lista` and
		// is selected; the whole line is removed, e.g. 1000.0 × 2 takes 2000 off `totalMoney`.
		if (lista.remove(item) && item.getStatus() == 1)
		{
			totalMoney -= item.getCprice() * item.getNums();
			totalYunbi -= item.getRprice() * item.getNums();
			allMoney.setText(totalMoney + "");
			allYunbi.setText(totalYunbi + "");
		}
		// `List.remove(Object)` drops only the first match, so the loop repeats until every
		// reference added by `changeNum` is gone.
		while (listb.remove(item))
		{
		}
		CAdapter.notifyDataSetChanged();
	}

	private int dp2px(int dp)
	{
		// Scales the dp value by the display density; the cast truncates toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			Intent homeInt = new Intent(this, MainActivity.class);
			startActivity(homeInt);
			break;
		case R.id.bt_ResetPwd_BackPwd:
			CommodityShopInfo j;
			Intent pay = new Intent(this, ConfirmDingDanActivity.class);
			// Checkout proceeds only if at least one of the two totals is non-zero.
			if (totalMoney == 0 && totalYunbi == 0)
			{
				Toast.makeText(CartShopActivity.this, "请选择商品",
						Toast.LENGTH_LONG).show();
			} else
			{
				// 传递信息给确定订单
				pay.putExtra("totalMoney", totalMoney);
				pay.putExtra("totalYunbi", totalYunbi);
				// listb is empty until changeNum has run at least once.
				goods = new CommodityShopInfo[listb.size()];
				// Copies `listb` into an array in order, including repeated references to the same
				// item.
				for (int i = 0; i < listb.size(); i++)
				{
					j = listb.get(i);
					goods[i] = j;
				}
				pay.putExtra("goods", goods);
				pay.setFlags(1);
				startActivity(pay);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void changeNum(List<CommodityShopInfo> list, int position, int flag,
			int num, int status)
	{
		// Flag 0 adds one unit price and one `listb` reference, and flag 1 reverses that, but only
		// for selected items (status 1); e.g. flag 0 with `cprice` 1000 raises `totalMoney` by
		// 1000.
		if (flag == 0 && status == 1)
		{
			totalMoney += list.get(position).getCprice();
			totalYunbi += list.get(position).getRprice();
			allMoney.setText(totalMoney + "");
			allYunbi.setText(totalYunbi + "");
			listb.add(list.get(position));
		}
		else if (flag == 1 && status == 1)
		{
			totalMoney -= list.get(position).getCprice();
			totalYunbi -= list.get(position).getRprice();
			allMoney.setText(totalMoney + "");
			allYunbi.setText(totalYunbi + "");
			listb.remove(list.get(position));
		}
		// The new quantity is stored whatever the status, so unselected items still keep their
		// count.
		list.get(position).setNums(num);
		CAdapter.notifyDataSetChanged();

	}

	@Override
	public void chooseNum(ImageView iv, double yuan, double yunbi, int status)
	{
		// Amounts come from the adapter; a status other than 0 or 1 leaves the totals as they are
		// but still refreshes the labels.
		if (status == 1)
		{
			totalMoney += yuan;
			totalYunbi += yunbi;
		}
		else if (status == 0)
		{
			totalMoney -= yuan;
			totalYunbi -= yunbi;
		}
		CAdapter.notifyDataSetChanged();
		allMoney.setText(totalMoney + "");
		allYunbi.setText(totalYunbi + "");
	}

}
