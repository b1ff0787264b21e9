/*
 * Shows the user's flight ticket orders in a paged list with three tabs, and lets a row be
 * cancelled. Every request goes through the shared HttpPost instance and comes back to callBack
 * with a flag: 0 for a fresh tab load, 2 for a next page and 3 for a cancel reply. The shared
 * fields params, page, Tag and list tie these paths together. onClick and the scroll listener
 * rebuild params through initNetData before each post, and Tag records which tab the next page
 * belongs to. cancle, the Cancle callback handed to the adapter, posts the cancel request and
 * stores the row that callBack later removes.
 */
package com.talbetor.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.GetJSONAfter;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.HttpPost.PostJsonCallBack;
import com.talbetor.adapter.MyDingDanAdapter;
import com.talbetor.adapter.MyDingDanAdapter.Cancle;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.DingDanByJP;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票订单
 */
@SuppressLint("ShowToast")
public class FlightOrderActivity extends Activity implements OnClickListener,
		PostJsonCallBack,Cancle {
	/**
	 * Shown before each request and dismissed in callBack once the reply arrives.
	 */
	ProgressDialog pd;
	private TextView titleTxt;
	private TextView allTxt, waitTxt, backTxt;
	private TextView allTxtDown, waitTxtDown, backTxtDown;
	private RelativeLayout reBack, reHome;
	private ListView lvdingdan;// 订单列表
	/**
	 * Current tab: 1 is all orders (AIR_BUY_DETAIL, no status), 2 is status "1" and 3 is status
	 * "9" (both AIR_DING_DAN). It starts at 2 because initView first loads the status "1" list.
	 */
	private int Tag = 2;
	HttpPost httpPost;
	RequestParams params = null;
	private String ordertype = "02";// 机票订单
	private String userid = "4040";
	private List<DingDanByJP> list;
	private MyDingDanAdapter DAdapter;
	/**
	 * Page number that initNetData sends. It is reset to 1 on a tab switch and incremented before
	 * each next-page request.
	 */
	private int page=1;
	/**
	 * Set to 1 after a successful cancel and cleared by the next page reply.
	 */
	private int tg=0;
	/**
	 * cancle sets these two fields and the flag 3 reply reads them to remove the cancelled row.
	 */
	private List<DingDanByJP> cancelList;
	private DingDanByJP cancelItem;
	private String token="YOUR_TOKEN";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_flight_booking);
		initView();
	}
	

	/**
	 * Binds the views, shows the loading dialog and issues the first request for tab 2 (status
	 * "1").
	 */
	private void initView() {
		titleTxt = (TextView) findViewById(R.id.tv_domestic_cities);
		allTxt = (TextView) findViewById(R.id.order_all_txt);
		waitTxt = (TextView) findViewById(R.id.order_wait_txt);
		backTxt = (TextView) findViewById(R.id.order_back_txt);
		allTxtDown = (TextView) findViewById(R.id.order_all_txt_down);
		waitTxtDown = (TextView) findViewById(R.id.order_wait_txt_down);
		backTxtDown = (TextView) findViewById(R.id.order_back_txt_down);
		reBack = (RelativeLayout) findViewById(R.id.back);
		reHome = (RelativeLayout) findViewById(R.id.rl_right_nav);
		lvdingdan = (ListView) findViewById(R.id.jipiaodingdanlv);
		/* 标题 */
		titleTxt.setText("机票订单∨");
		allTxt.setOnClickListener(this);
		waitTxt.setOnClickListener(this);
		backTxt.setOnClickListener(this);
		reBack.setOnClickListener(this);
		titleTxt.setOnClickListener(this);
		reHome.setOnClickListener(this);
		httpPost = HttpPost.getInstance();
		list = new ArrayList<DingDanByJP>();
		pd = new CustomProgressDialog(this, "正在玩命加载 ...", R.anim.frame);
		pd.show();
		
		// initNetData must run first: it creates params, which starts out null, so adding the
		// status before it would throw a NullPointerException.
		initNetData();
			params.addBodyParameter("status", "1");
			httpPost.getDataPost(Constants.AIR_DING_DAN, FlightOrderActivity.this, 0, params);

	}

	/**
	 * Replaces params with a new object holding ordertype, userid, token and page, so any status
	 * added by an earlier call is dropped; callers add their own status afterwards. Example: page
	 * 3 is sent as "3".
	 */
	public void initNetData() {
		params = new RequestParams();
		params.addBodyParameter("ordertype", ordertype);
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("token", token);
		params.addBodyParameter("page", page+"");
	
	}

	/**
	 * Besides handling the reply, every call registers new item and scroll listeners. The new
	 * scroll listener starts with isLastRow false and checks the jsonstr of the reply that just
	 * arrived.
	 */
	public void callBack(String jsonstr, int flag) {
		if (flag == 0) {
			// onClick clears list before it requests a tab, so after a flag 0 reply list holds
			// only that tab's first page.
			list.addAll(GetJSONAfter.getStr(jsonstr));
			if (list.size()==0) {
				Toast.makeText(this, "未找到的订单类型", Toast.LENGTH_LONG).show();
			}
			// A new adapter is built on each first load. Flag 2 and 3 replies notify DAdapter, so
			// they rely on a flag 0 reply having created it.
			DAdapter = new MyDingDanAdapter(list, FlightOrderActivity.this,this);
			lvdingdan.setAdapter(DAdapter);
		} else if (flag == 2) {// 加载下一页数据后的回调
			list.addAll(GetJSONAfter.getStr(jsonstr));
			DAdapter.notifyDataSetChanged();
			tg=0;
			pd.dismiss();
			// The reply is parsed a second time here; an empty page means there are no more rows,
			// e.g. page 4 returning no orders shows the toast.
			if (GetJSONAfter.getStr(jsonstr).size() == 0) {
				Toast.makeText(this, "到头了", Toast.LENGTH_LONG).show();
			} 
		}else if (flag == 3) {
			// 取消订单
			try {
				// The cancel reply must be a JSON object with a "msg" field; if it is not, the
				// JSONException is printed and the row stays.
				JSONObject js=new JSONObject(jsonstr);
				String str=js.getString("msg");
				// The cancelled row is removed from the list only on success. On failure the row
				// stays in the list.
				if(str.equals("成功")){
					cancelList.remove(cancelItem);
					DAdapter.notifyDataSetChanged();
					Toast.makeText(this, "订单已取消", Toast.LENGTH_LONG).show();
					// tg=1 makes the next scroll to the bottom fetch the current tab's next page
					// whatever the last reply holds. The next page reply resets it to 0.
					tg=1;
				}else{
					Toast.makeText(this, "订单取消失败", Toast.LENGTH_LONG).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			// Runs after every flag, so the dialog closes for cancel and first-load replies too.
			pd.dismiss();
			lvdingdan
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position indexes the same list the adapter was built on, so the row
							// tapped gives its order id.
							int order = list.get(position).getOrderid();
							Intent intent = new Intent(
									FlightOrderActivity.this,
									DetailBookActivity.class);
							intent.putExtra("orderid", order + "");
							intent.setFlags(10);
							startActivity(intent);

						}
					});

			/* ListView滑到底部时加载下一页的数据请求 */
			lvdingdan.setOnScrollListener(new AbsListView.OnScrollListener() {
				/* 是否已滑到最后一行 */
				boolean isLastRow = false;

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					/* 停止滚动且在最后一行时加载下一页 */
					if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
						// Incremented before the request so that initNetData sends the next page
						// number, e.g. 1 becomes 2.
						page++;
						Log.i("aaaaaaa",GetJSONAfter.getStr(jsonstr)+"ss");
					
						// Each branch reads Tag matches && (reply not null || tg==1), so with tg==1
						// the branch of the current tab is taken.
						if(Tag==1 && (GetJSONAfter.getStr(jsonstr) != null ||tg==1) ) {
							pd.show();
							initNetData();
							httpPost.getDataPost(Constants.AIR_BUY_DETAIL,FlightOrderActivity.this, 2, params);
							// Resetting isLastRow means the next idle state does nothing until
							// onScroll reaches the end again.
							isLastRow =false;
						}else if(Tag==2 && (GetJSONAfter.getStr(jsonstr) != null  ||tg==1)){
							pd.show();
							initNetData();
							params.addBodyParameter("status", "1");
							httpPost.getDataPost(Constants.AIR_DING_DAN, FlightOrderActivity.this, 2, params);
							isLastRow =false;					
						}else if(Tag==3 && (GetJSONAfter.getStr(jsonstr) != null ||tg==1)){
							pd.show();
							initNetData();
							params.addBodyParameter("status", "9");
							httpPost.getDataPost(Constants.AIR_DING_DAN, FlightOrderActivity.this, 2, params);
						
						}
									
					}
					
			
			}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// The last row is visible when first plus visible equals total, e.g. 7 + 5 =
					// 12 rows. The total > 0 check keeps an empty list from counting as scrolled
					// to the end.
					if (totalItemCount == firstVisibleItem + visibleItemCount&& totalItemCount > 0) {
						isLastRow = true;
					}

				}
			});

	}

	/**
	 * Each tab case highlights its tab, shows the dialog, resets page, clears the old rows,
	 * rebuilds params, sets Tag and posts with flag 0.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the detail screen without an order id extra.
		case R.id.first_fight: {
			Intent delInt = new Intent(FlightOrderActivity.this,
					DetailBookActivity.class);
			startActivity(delInt);
		}
			break;
		case R.id.order_all_txt:// 全部
			allShow();
			pd.show();
			page=1;
			// The notify runs only when rows exist; rows are only added in callBack, which builds
			// DAdapter in the same flag 0 call.
			if(list!=null &&list.size()!=0){
				list.clear();
				DAdapter.notifyDataSetChanged();
			}
			initNetData();
		    Tag = 1;
				httpPost.getDataPost(Constants.AIR_BUY_DETAIL,
						FlightOrderActivity.this, 0, params);
		break;
			
		

		case R.id.back:
			this.finish();
			break;
		case R.id.rl_right_nav:
			Intent homeInt = new Intent(FlightOrderActivity.this,
					MainActivity.class);
			startActivity(homeInt);
			break;
		case R.id.order_wait_txt:// 待支付
			waitShow();
			pd.show();
			page=1;
			if(list!=null &&list.size()!=0){
				list.clear();
				DAdapter.notifyDataSetChanged();
			}
			initNetData();
		    Tag = 2;
			params.addBodyParameter("status", "1");
				httpPost.getDataPost(Constants.AIR_DING_DAN, FlightOrderActivity.this, 0, params);
			
			break;
		case R.id.order_back_txt:// 退款
			backShow();
			pd.show();
			page=1;
			if(list!=null &&list.size()!=0){
				list.clear();
				DAdapter.notifyDataSetChanged();
			}
			initNetData();
			Tag = 3;
			params.addBodyParameter("status", "9");
				httpPost.getDataPost(Constants.AIR_DING_DAN, FlightOrderActivity.this, 0, params);
			
			
			break;

		default:
			break;

		}
	}

	/**
	 * Resets all three tabs to the default colours. Each *Show method calls it first, so only one
	 * tab is shown in red at a time.
	 */
	private void start() {// 定义布局中TextView的默认颜色
		allTxt.setTextColor(Color.parseColor("#000000"));
		waitTxt.setTextColor(Color.parseColor("#000000"));
		backTxt.setTextColor(Color.parseColor("#000000"));
		allTxtDown.setBackgroundColor(Color.parseColor("#949494"));
		waitTxtDown.setBackgroundColor(Color.parseColor("#949494"));
		backTxtDown.setBackgroundColor(Color.parseColor("#949494"));
	}

	private void backShow() {// 点击时的效果
		start();
		backTxt.setTextColor(Color.parseColor("#FF0000"));
		backTxtDown.setBackgroundColor(Color.parseColor("#FF0000"));
	}

	private void waitShow() {
		start();
		waitTxt.setTextColor(Color.parseColor("#FF0000"));
		waitTxtDown.setBackgroundColor(Color.parseColor("#FF0000"));
	}

	private void allShow() {
		start();
		allTxt.setTextColor(Color.parseColor("#FF0000"));
		allTxtDown.setBackgroundColor(Color.parseColor("#FF0000"));
	}

	/**
	 * The row stays in the adapter's list until the server reports success, so position must be
	 * valid when this call is made. params is shared, so this replaces any filter built for
	 * paging.
	 */
	public void cancle(TextView CancleDingDan,
			final List<DingDanByJP> list, int position) {
		params = new RequestParams();
		params.addBodyParameter("orderid",
				list.get(position).getOrderid() + "");
		params.addBodyParameter("userid", "4040");
		params.addBodyParameter("token", "YOUR_TOKEN");
		httpPost.getDataPost(Constants.CANCLE_DING_DAN, FlightOrderActivity.this, 3, params);
		// The list passed in is the adapter's own list, so removing cancelItem from it in callBack
		// removes the row from the screen.
		cancelList = list;
		cancelItem = list.get(position);
	
	}
	
}
