/*
 * Shows a list of CommodityShopInfo cart entries in item_cart_shop rows, with the name, two
 * prices, the quantity and a selection image picked by status 0 or 1. The plus and minus taps
 * never change the entry. They work out the proposed quantity and pass it, with the whole list and
 * the row position, to the NumChange callback, so the caller must apply the count and refresh the
 * list. The choose tap flips the entry's status in place and sends the row totals to NumChoose.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.info.CommodityShopInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CartAdapter extends BaseAdapter {

	private Context context;
	private List<CommodityShopInfo> list;
	/**
	 * Scratch value set by the plus and minus listeners just before they hand it to NumChange;
	 * nothing else reads it.
	 */
	private int itemNum;
	private NumChange numChange;
	/**
	 * Reassigned on every getView call, so by the time a click happens it may point at another
	 * row; the listeners use the local copy made below.
	 */
	private ViewHolder viewHolder = null;
	private NumChoose numChoose;

	/**
	 * item is 0 for an increase and 1 for a decrease, and itemNum is the already adjusted count,
	 * e.g. nums 3 with plus gives item 0 and itemNum 4.
	 */
	public interface NumChange {
		public void changeNum(List<CommodityShopInfo> infos, int position,
				int item, int itemNum, int Status);
	}

	/**
	 * Gets the tapped row's selection image, that row's price totals and the status it was just
	 * switched to.
	 */
	public interface NumChoose {
		public void chooseNum(ImageView choose, double money, double yunbi,
				int status);
	}

	public CartAdapter(List<CommodityShopInfo> list, Context context,
			NumChange numChange, NumChoose numChoose) {
		this.list = list;
		this.context = context;
		this.numChange = numChange;
		this.numChoose = numChoose;
	}

	@Override
	public int getCount() {
		return list.size();
	}


	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate and bind the injected views only for a new row; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_cart_shop, null);

			ViewUtils.inject(viewHolder, convertView);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CommodityShopInfo shop = list.get(position);
		// holder of this row, kept for the click listener
		final ViewHolder holder = viewHolder;
		viewHolder.tatle.setText(shop.getProductname());
		viewHolder.yunbi.setText(shop.getRprice() + "");
		viewHolder.yuan.setText(shop.getCprice() + "");
		viewHolder.num.setText(shop.getNums() + "");
		if(shop.getStatus() == 0){
			viewHolder.choose.setBackgroundResource(R.drawable.cabinwei);
		}else if(shop.getStatus( )== 1){
			viewHolder.choose.setBackgroundResource(R.drawable.red_true_img);
		}
		// The listener closes over this row's entry and position, so each rebinding replaces the
		// listener with one for the row now shown.
		viewHolder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemNum = shop.getNums();
				// 100 is the upper limit: at 100 only the toast shows and NumChange is not called.
				if (shop.getNums() != 100) {
					itemNum = itemNum + 1;
					numChange.changeNum(list, position, 0, itemNum,
							shop.getStatus());
				} else {
					Toast.makeText(context, "商品数量不能大于0", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		viewHolder.jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemNum = shop.getNums();
				// At 0 the count is not lowered and NumChange is not called, so the callback never
				// receives a negative count.
				if (shop.getNums() != 0) {
					itemNum = itemNum - 1;
					numChange.changeNum(list, position, 1, itemNum,
							shop.getStatus());
				} else {
					Toast.makeText(context, "商品数量不能小于0", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		//选择按钮
		viewHolder.choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Flips the status field on the list's own entry, so the next getView draws the
				// image that matches it; any status other than 0 or 1 is left as it is.
				if(shop.getStatus() == 1){
					shop.setStatus(0);
				}else if(shop.getStatus() == 0){
					shop.setStatus(1);
				}
				// Totals use the current count, e.g. cprice 12.5 with nums 2 gives 25.0, and
				// rprice 3 gives 6.0.
				double itemMoney =  (shop.getCprice()*shop.getNums());
				double itemYunbi = shop.getRprice()*shop.getNums();
				numChoose.chooseNum(holder.choose,itemMoney,itemYunbi,shop.getStatus());
			}
		});

		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.cart_choose)
		private ImageView choose;
		
		@ViewInject(R.id.cart_imageView_jianMoney)
		private ImageView jian;
		@ViewInject(R.id.cart_imageView_jiaMoney)
		private ImageView add;
		@ViewInject(R.id.cart_tvCommodityName)
		private TextView tatle;
		@ViewInject(R.id.cart_textViewNumber)
		private TextView num;
		@ViewInject(R.id.cart_tvMonthNumber)
		private TextView yunbi;
		@ViewInject(R.id.cart_yuan)
		private TextView yuan;
	}

}
