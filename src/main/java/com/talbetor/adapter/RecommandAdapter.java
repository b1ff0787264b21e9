/*
 * Shows each JiFenAllGoods entry's type name and loads its picture through one BitmapUtils made
 * per adapter. A null list counts as empty for getCount.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obraria.R;
import com.talbetor.info.JiFenAllGoods;

import java.util.List;

/**
 * 积分商城的商品分类: one cell per goods type, its picture and name.
 */
public class RecommandAdapter extends BaseAdapter {
	private Context context;
	private List<JiFenAllGoods> list;
	private BitmapUtils bitmapUtils;

	public RecommandAdapter(Context context, List<JiFenAllGoods> list) {
		this.context = context;
		this.list = list;
		// One loader serves the whole adapter, so all rows share its caches.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are never called for it.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mall_goods, null);
		}
		// The picture URL is the fixed upload path followed by picpath. display loads it in the
		// background and sets the image when it arrives.
		JiFenAllGoods goods = list.get(position);
		((TextView) convertView.findViewById(R.id.mall_goods_name)).setText(goods.getGoodstype());
		// 图片在商城服务器的 upload 目录下
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.mall_goods_img),
				"http://192.168.1.79:8080/upload/" + goods.getPicpath());
		return convertView;
	}
}
