/*
 * Shows one shop's products in a list, lets the user build a cart with plus and minus buttons on
 * each row, and hands the cart total to a payment screen. bindViews runs once from onCreate: it
 * reads the shop id and source flag from the launching Intent, wires the views, and posts a
 * product request whose JSON reply comes back through callBack. callBack fills the list that the
 * adapter shares, and getView binds each row to the productCar map. Every cart change rewrites the
 * total in mEditTextMoney, and the pay button reads that total back as text.
 */
package com.talbetor.airportcatering;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.lorviria.paytext.PayTextActivity;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.CommodityShopInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ShopDetails extends Activity implements
		android.view.View.OnClickListener, HttpPost.PostJsonCallBack {

	private ListView mListViewDetails_cnxh;
	private RelativeLayout mRl_dpxqxh_break;
	private ImageView mIm_dpxqxh_Share;
	private ImageView mIm_dpxqxh_Shopping;
	/**
	 * The same list object is handed to ShopLikeAdapter, so callBack only needs to add to it and
	 * notify the adapter for rows to appear.
	 */
	private ArrayList<CommodityShopInfo> youListInfo;
	private ShopLikeAdapter adapter;
	private HttpPost httpPost;
	private RequestParams params;
	// 支付的ET
	private EditText mEditTextMoney;
	private Button mBt_ResetPwd_BackPwd;
	private String flag;
	/**
	 * Holds the name of whichever product was last tapped with plus or minus, not the whole cart,
	 * and is sent to the payment screen as "productname".
	 */
	private String proName;
	private String shopId;
	/**
	 * Shown at the start of bindViews and dismissed in callBack on both the success path and the
	 * failure path.
	 */
	private CustomProgressDialog dialog;

	/**
	 * The adapter is attached before the request is sent, so the notifyDataSetChanged in callBack
	 * refreshes a list that is already bound.
	 */
	private void bindViews() {
		dialog = new CustomProgressDialog(this, "正在加载...", R.anim.frame);
		dialog.show();
		// 获取商铺ID
		shopId = getIntent().getStringExtra("shopId");
		// 获取来源标识, "2" 返回零售页面
		flag = getIntent().getStringExtra("flag");
		// 获取控件
		mRl_dpxqxh_break = (RelativeLayout) findViewById(R.id.rl_dpxqxh_break);
		mIm_dpxqxh_Share = (ImageView) findViewById(R.id.im_dpxqxh_Share);
		mIm_dpxqxh_Shopping = (ImageView) findViewById(R.id.im_dpxqxh_Shopping);
		mListViewDetails_cnxh = (ListView) findViewById(R.id.listViewDetails_cnxh);
		mEditTextMoney = (EditText) findViewById(R.id.editTextMoney);
		mBt_ResetPwd_BackPwd = (Button) findViewById(R.id.bt_ResetPwd_BackPwd);
		// 添加点击事件
		mRl_dpxqxh_break.setOnClickListener(this);
		mIm_dpxqxh_Share.setOnClickListener(this);
		mIm_dpxqxh_Shopping.setOnClickListener(this);
		mBt_ResetPwd_BackPwd.setOnClickListener(this);
		// 初始化Bean 给Adapter
		this.youListInfo = new ArrayList<CommodityShopInfo>();
		adapter = new ShopLikeAdapter(this, youListInfo);
		mListViewDetails_cnxh.setAdapter(adapter);
		// 获取数据的Post 处理类
		httpPost = HttpPost.getInstance();
		params = new RequestParams();
		params.addBodyParameter("shopid", shopId);
		// 使用POST处理类请求数据
		httpPost.getDataPost(
				"http://192.168.1.79:8080/hna-kgy-api/hnaProduct/getProducts.do",
				this, 1, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopdetailscnxh);
		bindViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_dpxqxh_break:
			// A flag of "2" returns to the retail screen; any other value returns to the catering
			// screen.
			if (flag.equals("2")) {
				IntentActivity.toNextActivity(ShopDetails.this,
						AirportRetail_Activity.class);
			} else {
				IntentActivity.toNextActivity(ShopDetails.this,
						AirportCatering_Activity.class);
			}
			break;
		case R.id.im_dpxqxh_Share:
			Toast.makeText(ShopDetails.this, "暂未开通,敬请期待", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.bt_ResetPwd_BackPwd:
			// This text is the total that setViewInfo last wrote, not something computed at click
			// time.
			String etMoney = mEditTextMoney.getText().toString().trim();
			System.out.println("etMoney: " + etMoney);
			// String.valueOf(0.0) yields "0.0", so a cart whose counts have all gone back to zero
			// is rejected just like an untouched cart.
			if (!etMoney.equals("") && !etMoney.equals("0.0")) {
				// 先启动一个支付接口
				Intent intent = new Intent(this, PayTextActivity.class);
				intent.putExtra("money", etMoney);
				intent.putExtra("shopId", shopId);
				intent.putExtra("productname", proName);
				intent.putExtra("flag", flag);
				startActivity(intent);

			} else {
				Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.im_dpxqxh_Shopping:
			IntentActivity.toNextActivity(ShopDetails.this, MainActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void callBack(String jsonstr, int flag) {
		try {
			// 获取API的数据
			JSONObject jsonObject = new JSONObject(jsonstr);
			// 解析数据
			String arrayJson = jsonObject.getJSONArray("response").toString();
			// 转换成List
			List<CommodityShopInfo> info = JSON.parseArray(arrayJson,
					CommodityShopInfo.class);
			// 把数据给list中
			youListInfo.addAll(info);

			adapter.notifyDataSetChanged();
			dialog.dismiss();

		} catch (Exception e) {
			dialog.dismiss();
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();

		}

	}

	class ShopLikeAdapter extends BaseAdapter {

		private ArrayList<CommodityShopInfo> list;
		private Context context;

		public ShopLikeAdapter(Context context, ArrayList<CommodityShopInfo> list) {
			this.list = list;
			this.context = context;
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

		/**
		 * The total is recomputed over every entry in productCar, not only the tapped product. For
		 * example, 2 × 12.5 plus 1 × 3.0 writes "28.0". Only the tapped row's count label is
		 * updated here.
		 */
		private void setViewInfo(EditText et, TextView tv, int num) {
			double totalPrice = 0;
			// 获取数量,放入对应的View中
			tv.setText(String.valueOf(num));

			// 把相应的数量累积起来
			Iterator keys = productCar.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				ProductInfo proInfo = productCar.get(key);
				totalPrice += proInfo.getPrice() * proInfo.getNum();
			}
			// 把总金额更新设置
			et.setText(String.valueOf(totalPrice));

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// 获取到view对象
				convertView = View.inflate(this.context, R.layout.item_shopdetails,
						null);
				holder.imageViewpic = (ImageView) convertView
						.findViewById(R.id.item_imageViewDP);
				holder.textViewCommodityName = (TextView) convertView
						.findViewById(R.id.tvCommodityName);
				holder.textviewMonthNumber = (TextView) convertView
						.findViewById(R.id.tvMonthNumber);
				holder.textViewSingleNumber = (TextView) convertView
						.findViewById(R.id.tvSingleNumber);
				holder.textViewNumber = (TextView) convertView
						.findViewById(R.id.textViewNumber);
				holder.mImageView_jianMoney = (ImageView) convertView
						.findViewById(R.id.imageView_jianMoney);
				holder.mImageView_jiaMoney = (ImageView) convertView
						.findViewById(R.id.imageView_jiaMoney);
				// 有TAG来绑定
				convertView.setTag(holder);
			} else {
				// 通过Tag来获取相应的VIEW
				holder = (ViewHolder) convertView.getTag();
			}

			// Every row field is set again on each call, because a recycled convertView still
			// shows the values of the row it last displayed.
			String profile = list.get(position).getProfile();
			// 设置图片路径
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(holder.imageViewpic,
					"http://192.168.1.79:8080/upload/" + profile);
			// 设置名称,金额
			holder.textViewCommodityName.setText(list.get(position)
					.getProductname());
			holder.textViewSingleNumber.setText(list.get(position).getCprice()
					+ "");

			holder.textviewMonthNumber.setText("月售" + list.get(position).getNums());
			// 按当前商品重新设置数量
			ProductInfo carInfo = null == productCar ? null : productCar.get(list
					.get(position).getProductid());
			holder.textViewNumber.setText(String.valueOf(null == carInfo ? 0
					: carInfo.getNum()));
			// Anonymous listeners can only capture final locals, hence this copy of holder.
			final ViewHolder holder1 = holder;
			// 数量-1
			holder.mImageView_jianMoney.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int num;
					String proID = list.get(position).getProductid();
					proName = list.get(position).getProductname();
					double price = list.get(position).getCprice();
					// 如果Map集合没有创建,需要创建
					if (null == productCar) {
						productCar = new HashMap<String, ShopDetails.ProductInfo>();
					}
					// 查询ID,如果存在,数目-1
					if (productCar.containsKey(proID)) {
						ProductInfo proInfo = productCar.get(proID);
						num = proInfo.getNum();
						if (num > 1) {
							num -= 1;
						} else {
							num = 0;
						}
						proInfo.setNum(num);
						// 刷新Bean
						setViewInfo(mEditTextMoney, holder1.textViewNumber,
								proInfo.getNum());
					}
				}
			});

			// 数量+1,点击那个数量就更改那个
			holder.mImageView_jiaMoney.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String proID = list.get(position).getProductid();
					proName = list.get(position).getProductname();
					double price = list.get(position).getCprice();
					// 如果Map集合没有创建,需要创建
					if (null == productCar) {
						productCar = new HashMap<String, ShopDetails.ProductInfo>();
					}
					// 如果存在,获取到
					ProductInfo proInfo;
					if (productCar.containsKey(proID)) {
						// 获取原数量
						proInfo = productCar.get(proID);
						// 把数量+1
						proInfo.setNum(proInfo.getNum() + 1);
					} else {
						proInfo = new ProductInfo(proID, proName, price, 1);
						// 把映射关系放入MAP中
						productCar.put(proID, proInfo);
					}
					// 设置View的值
					setViewInfo(mEditTextMoney, holder1.textViewNumber,
							proInfo.getNum());
				}
			});
			return convertView;
		}
	}

	class ViewHolder {
		private ImageView imageViewpic;
		private TextView textViewCommodityName;
		private TextView textviewMonthNumber;
		private TextView textViewSingleNumber;
		private ImageView mImageView_jianMoney;
		private TextView textViewNumber;
		private ImageView mImageView_jiaMoney;

	}

	/**
	 * The cart shared by all rows, keyed by product id. It stays null until the first plus or
	 * minus tap creates it, which is why getView checks it for null.
	 */
	private HashMap<String, ProductInfo> productCar;

	/**
	 * 购物车的类
	 */
	class ProductInfo {
		/**
		 * Arguments go in the order id, name, price, count, while the fields store count before
		 * price.
		 */
		public ProductInfo(final String productID, final String productName,
				final double price, final int num) {
			this.productID = productID;
			this.productName = productName;
			this.num = num;
			this.price = price;
		}

		private String productID;
		private String productName;
		private int num;
		private double price;

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getProductID() {
			return productID;
		}

		public void setProductID(String productID) {
			this.productID = productID;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		@Override
		public String toString() {
			return "productCar [productID=" + productID + ", num=" + num
					+ ", productName=" + productName + "]";
		}

	}

}
