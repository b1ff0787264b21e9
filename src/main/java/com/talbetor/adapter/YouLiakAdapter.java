/*
 * Lists catering shops from AirportCateringInfo records, in one of two layouts chosen by a flag
 * fixed at construction. With flag 2 a row shows the shop icon, name, monthly orders, minimum
 * order price, delivery minutes, average spend and description. With any other flag a row shows
 * only the icon, name and description, and the rating image is hidden. Rows come from item_cnxh,
 * are inflated once and reused through a ViewHolder tag, and each bind starts an image load from
 * the server upload folder.
 */
package com.talbetor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.info.AirportCateringInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 九钟服务页面--尤里克adapter
 *
 */
public class YouLiakAdapter extends BaseAdapter {
	private List<AirportCateringInfo> list;
	private Context context;
	/**
	 * Chooses the row layout. It never changes after construction, so every row of one adapter
	 * takes the same branch.
	 */
	private int flag;

	public YouLiakAdapter(List<AirportCateringInfo> list, Context context,
			int flag) { // 构造方法
		System.out.println("list:" + list);
		this.list = list;
		this.context = context;
		this.flag = flag;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_cnxh, null); // 创建新的view对象
			viewHolder = new ViewHolder();
			viewHolder.mImageView_cnxhpicture = (ImageView) convertView
					.findViewById(R.id.imageView_cnxhpicture);// 图片
			viewHolder.imageViewpj=(ImageView) convertView
					.findViewById(R.id.imageViewpj); //评价
			viewHolder.mTv_cyshou = (TextView) convertView
					.findViewById(R.id.tv_cyshou);
			viewHolder.mTv_cynjian = (TextView) convertView
					.findViewById(R.id.tv_cynjian);
			viewHolder.mTv_cyzeng = (TextView) convertView
					.findViewById(R.id.tv_cyzeng);
			viewHolder.mTv_RestaurantName = (TextView) convertView
					.findViewById(R.id.tv_RestaurantName);// 商家名称
			viewHolder.mTv_RestaurantDP = (TextView) convertView
					.findViewById(R.id.tv_RestaurantDP);
			viewHolder.mTv_SalesPerformance = (TextView) convertView
					.findViewById(R.id.tv_SalesPerformance);
			viewHolder.mTv_startPprice = (TextView) convertView
					.findViewById(R.id.tv_startPprice);
			viewHolder.mTv_cytime = (TextView) convertView
					.findViewById(R.id.tv_cytime);
			viewHolder.mTv_Consumption = (TextView) convertView
					.findViewById(R.id.tv_Consumption);
			viewHolder.mTv_Discount = (TextView) convertView
					.findViewById(R.id.tv_Discount);
			viewHolder.mTv_DiscountTwo = (TextView) convertView
					.findViewById(R.id.tv_DiscountTwo);
			viewHolder.mTv_Payment = (TextView) convertView
					.findViewById(R.id.tv_Payment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(); // 直接获取view
		}
		// Flag 2 fills the full row. Only this branch sets RGB_565, which uses two bytes per
		// pixel, half of ARGB_8888, so icons take less memory.
		if (flag == 2) {// 尤里克
			String pic =list.get(position).getShopicon();
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);//颜色显示失真变模糊
			// The shop icon path is appended to the server upload folder, as in the other branch.
			bitmapUtils.display(viewHolder.mImageView_cnxhpicture,"http://192.168.1.79:8080/upload/"+pic); // 图片

			viewHolder.mTv_RestaurantName.setText(list.get(position).getShopname());// 标题
			// Builds text such as 月销售12单 from getOrders(). The line below builds text such as
			// 起送价¥20 from getStartprice().
			viewHolder.mTv_RestaurantDP.setText("月销售"
					+ (list.get(position).getOrders())+"单"); // 月销量

			viewHolder.mTv_SalesPerformance.setText("起送价"+"¥"
					+ list.get(position).getStartprice());//  起送价
			// The delivery span is shown in minutes, so 30 becomes 30分钟. It goes into the
			// startPprice view.
			viewHolder.mTv_startPprice.setText(list.get(position)
					.getDistributetimespan()
					+ "分钟");	//配送时间
			viewHolder.mTv_Consumption
					.setText("人均消费"+ "¥" +list.get(position)
							.getPriceaverage());
			viewHolder.mTv_Discount.setText(list.get(position).getDescription());// 描述/优惠信息
		} else {
			// The rating image is hidden here and never made visible again. Because flag is fixed,
			// recycled rows of this adapter never enter the flag 2 branch, so it never needs
			// showing.
			viewHolder.imageViewpj.setVisibility(View.GONE);
			String pic =list.get(position).getShopicon();
			BitmapUtils bitmapUtils = new BitmapUtils(context );
			bitmapUtils.display(viewHolder.mImageView_cnxhpicture, "http://192.168.1.79:8080/upload/"+pic);
			viewHolder.mTv_RestaurantName.setText(list.get(position).getShopname());
			// In this layout the description goes into the SalesPerformance view, which the flag 2
			// branch uses for the minimum order price.
			viewHolder.mTv_SalesPerformance.setText(list.get(position).getDescription());
		}
		return convertView;
	}

	class ViewHolder { // 避免重复findviewById 每个view对应的一个item
		private ImageView mImageView_cnxhpicture;
		private ImageView imageViewpj;
		private TextView mTv_cyshou;
		private TextView mTv_cynjian;
		private TextView mTv_cyzeng;
		private TextView mTv_RestaurantName;
		private TextView mTv_RestaurantDP;
		private TextView mTv_SalesPerformance;
		private TextView mTv_startPprice;
		private TextView mTv_cytime;
		private TextView mTv_Consumption;
		private RatingBar mRt_RatingBar;
		private TextView mTv_Discount;
		private TextView mTv_DiscountTwo;
		private TextView mTv_Payment;

	}

}
