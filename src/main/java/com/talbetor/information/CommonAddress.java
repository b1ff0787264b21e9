/*
 * Lists the user's saved addresses and lets the user add, edit or delete one, in one of two modes
 * chosen by the information preference. In order mode (value order) the title reads as a picker
 * and CAddress is started for result with request code 1199. A reply of 11998 clears the list and
 * fetches it again. In the other mode CAddress is started plainly, and back navigation opens
 * CInformation. The fetch is tagged 2, and its reply is parsed with fastjson and appended to
 * listAddRess, the list the adapter was built with. Each click writes comAddress (address or
 * addressPersion) and CommonAddress (xzdz or updataUser) to preferences before CAddress opens.
 */
package com.talbetor.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.adapter.CAddressAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.CAddressInfo;
import com.talbetor.modle.ModleUrl;
import com.talbetor.ticket.Ticket_booking_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAddress extends Activity implements View.OnClickListener, JSONUtils.JsonCallBack{
	
	private ListView mlv_list;
	private RelativeLayout mrl_Common_break;//回退
	private RelativeLayout mrl_Common_Home;
	private CAddressAdapter addRessaAapter;
	/**
	 * Changed in place by clear, addAll and remove, with notifyDataSetChanged after each change
	 * that should show at once.
	 */
	private List<CAddressInfo> listAddRess;
	private JSONUtils jsonUtils;
	/**
	 * Scratch reference overwritten by the parse loop and by each click or delete.
	 */
	private CAddressInfo addressInfo;
	private ImageView mim_address,mim_Choice_Home;
	private TextView tv_cydi;
	private TextView tv_wancheng;
	/**
	 * Exactly order selects order mode; any other value, including the default "", selects the
	 * plain mode.
	 */
	private String order;
	private SharedPreferences sharedPreferences;
	private String choicetoken;
	private String Commontoken;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = getSharedPreferences("userInfo", MODE_PRIVATE).getString("information", "");
		System.out.println("CommonAddressActivity:--"+order);
		setContentView(R.layout.activity_commonaddress);

		initView();
		
		
	}
	private void initView() {
		jsonUtils = JSONUtils.getInstance();
		tv_cydi = (TextView)findViewById(R.id.tv_cydi);
		tv_wancheng = (TextView)findViewById(R.id.tv_dizhi_wancheng);
		mim_Choice_Home = (ImageView)findViewById(R.id.im_Choice_Home);
		listAddRess = new ArrayList<CAddressInfo>();
		mlv_list = (ListView) findViewById(R.id.lv_CommonAddress_Data);
		mrl_Common_break = (RelativeLayout)findViewById(R.id.rl_CommonAddress_break);
		mrl_Common_Home = (RelativeLayout)findViewById(R.id.rl_CommonAddress_Home);
		mrl_Common_break.setOnClickListener(this);
		mrl_Common_Home.setOnClickListener(this);
		// The add-address footer is an image built in code; it is added before setAdapter, which
		// older Android versions require for footers.
		mim_address = new ImageView(this);
		mim_address.setImageResource(R.drawable.xjyjdz);
		
		mlv_list.addFooterView(mim_address);
		
		addRessaAapter = new CAddressAdapter(listAddRess, CommonAddress.this);
		mlv_list.setAdapter(addRessaAapter);
		listAddRess.clear();
		// The fetch below is tagged 2, so only the flag 2 branch of callBack fills this list.
		addRessaAapter.notifyDataSetChanged();
		
		//联系人网络数据
		jsonUtils.getDataFromNet(ModleUrl.getAddress+ UserInfo.userToken, this,2);
		// A footer tap means a new address, marked by CommonAddress set to xzdz.
		mim_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("CommonAddress", "xzdz");
				editor.commit();
				// In order mode the result request 1199 lets onActivityResult refetch after
				// CAddress answers 11998.
				if(order.equals("order")){
					SharedPreferences	sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
					SharedPreferences.Editor editorAddress = sharedPreferences.edit();
					editorAddress.putString("comAddress", "address");
					editorAddress.commit();
					Intent intent = new Intent(CommonAddress.this,CAddress.class);
					startActivityForResult(intent, 1199);
					
				}
				else{
					SharedPreferences	sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
					SharedPreferences.Editor editorAddress = sharedPreferences.edit();
					editorAddress.putString("comAddress", "addressPersion");
					editorAddress.commit();
					Intent intent = new Intent(CommonAddress.this,CAddress.class);
					startActivity(intent);
				}
				
			}
		});
		
		// Tapping the footer also reaches this listener; its position equals the list size, so it
		// is skipped here.
		mlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position >= listAddRess.size()){
					return;
				}
				int updata = position;
				// Both branches pass the same extras and differ only in the comAddress value and
				// in whether a result is awaited.
				if(order.equals("order")){
					
					SharedPreferences	sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
					SharedPreferences.Editor editorAddress = sharedPreferences.edit();
					editorAddress.putString("comAddress", "address");
					editorAddress.putString("CommonAddress", "updataUser");
					editorAddress.commit();
					addressInfo = listAddRess.get(updata);
					// The numeric id travels as a string under the extra key item.
					String tid = new StringBuilder().append(addressInfo.getId()).toString();
					System.out.println("修改当前联系人的tid："+tid);
					String name = listAddRess.get(position).getName();
					String phone = listAddRess.get(position).getTelephone();
					String detail = listAddRess.get(position).getDetail();
					String postcode = listAddRess.get(position).getPostcode();
					String province = listAddRess.get(position).getProvince();
					String city = listAddRess.get(position).getCity();
					String district = listAddRess.get(position).getDistrict();
					
					Intent intent = new Intent(CommonAddress.this,CAddress.class);
					Bundle bundle = new Bundle();
						bundle.putString("item", tid);
					bundle.putString("name", name);
					bundle.putString("phone",phone );
					bundle.putString("detail", detail);
					bundle.putString("postcode", postcode);
					bundle.putString("province", province);
					bundle.putString("city", city);
					bundle.putString("district", district);
					intent.putExtras(bundle);
					startActivityForResult(intent,1199);
				}
				
				else{
					
					SharedPreferences table = getSharedPreferences("userInfo", MODE_PRIVATE);
					SharedPreferences.Editor editorAddress = table.edit();
					editorAddress.putString("comAddress", "addressPersion");
					editorAddress.putString("CommonAddress", "updataUser");
					editorAddress.commit();
					
					addressInfo = listAddRess.get(updata);
					String tid = new StringBuilder().append(addressInfo.getId()).toString();
					System.out.println("修改当前联系人的tid："+tid);
					String name = listAddRess.get(position).getName();
					String phone = listAddRess.get(position).getTelephone();
					String detail = listAddRess.get(position).getDetail();
					String postcode = listAddRess.get(position).getPostcode();
					String province = listAddRess.get(position).getProvince();
					String city = listAddRess.get(position).getCity();
					String district = listAddRess.get(position).getDistrict();
					
					Intent intent = new Intent(CommonAddress.this,CAddress.class);
					Bundle bundle = new Bundle();
					bundle.putString("item", tid);
					bundle.putString("name", name);
					bundle.putString("phone",phone );
					bundle.putString("detail", detail);
					bundle.putString("postcode", postcode);
					bundle.putString("province", province);
					bundle.putString("city", city);
					bundle.putString("district", district);
					intent.putExtras(bundle);
					startActivity(intent);
				}
		}
		});
		
		mlv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning false for the footer lets the long press pass through without a delete
				// dialog.
				if(position >= listAddRess.size()){
					return false;
				}
				// Copied to a final local so the dialog's button listener can use the row index.
				final int myp = position;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CommonAddress.this);
				builder.setMessage("是否删除");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						addressInfo =  listAddRess.get(myp);
						String tid = new StringBuilder().append(addressInfo.getId()).toString();
						// The row leaves the list right away, whatever the server replies, because
						// callBack has no branch for flag 3.
						listAddRess.remove(myp);
						//联系人长连接删除
						jsonUtils.getDataFromNet(ModleUrl.deleteAadress+tid, CommonAddress.this, 3);
						addRessaAapter.notifyDataSetChanged();
					}
				});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				// Returning true consumes the long press, so onItemClick does not also fire for
				// it.
				return true;
			}
		});
		
		// In order mode the home icon is hidden and the done text shown in its place.
		if(order.equals("order")){
			mim_Choice_Home.setVisibility(View.GONE);
			tv_wancheng.setVisibility(View.VISIBLE);
			tv_cydi.setText("选择地址");
		}
		
		else{
			tv_cydi.setText("常用地址");
			mim_Choice_Home.setImageResource(R.drawable.cx_03);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_CommonAddress_break:
			// Outside order mode CInformation is started without finishing this screen.
			if(order.equals("order")){
				finish();
			}
			else{
				Intent intent2 = new Intent(CommonAddress.this,CInformation.class);
				startActivity(intent2);
			}
			break;
		case R.id.rl_CommonAddress_Home:
			if(order.equals("order")){
				Intent comm = new Intent(CommonAddress.this, Ticket_booking_Activity.class);
				// The result intent names Ticket_booking_Activity but carries no extras; only the
				// code 112421 tells the caller how the screen closed.
				setResult(112421, comm);
				finish();
			}
			else{
				Intent intent = new Intent(CommonAddress.this, MainActivity.class);
				startActivity(intent);	
			}
			
			break;
		default:
			break;
		}
		
	}



	@Override
	public void callBack(String jsonstr, int flag) {
		if(flag == 2){//已有常用地址
			System.out.println("已有常用地址："+jsonstr);
			try {
				 JSONObject jsb = new JSONObject(jsonstr);
				 // The value is discarded, but getString throws if result is missing, which skips
				 // the rest of the parse.
				 jsb.getString("result");
				 String response = jsb.getJSONArray("response").toString();
				 List<CAddressInfo> info = JSON.parseArray(response,CAddressInfo.class);
				 // This loop only logs each id and does not change the list.
				 for(int i = 0;i < info.size();i++){
					 addressInfo = info.get(i);
					int addressId = addressInfo.getId();
					System.out.println("addressId:"+"\t"+addressId);
				 }

				System.out.println("获取联系人解析后的数据："+info);
				
				// The rows are appended, not replaced, so each refetch depends on the list being
				// cleared first; onActivityResult does this before its request.
				listAddRess.addAll(info);
				// The adapter is set again before notifying, so the list view rebinds to the same
				// adapter and list.
				mlv_list.setAdapter(addRessaAapter);
				addRessaAapter.notifyDataSetChanged();
				System.out.println("刷新适配");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Back, outside order mode, opens CInformation before the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && !order.equals("order")){
			Intent intent2 = new Intent(CommonAddress.this,CInformation.class);
			startActivity(intent2);
		}
	
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing before the request keeps addAll from doubling the rows; the list stays empty
		// until the reply arrives.
		if(requestCode == 1199 && resultCode == 11998){
			listAddRess.clear();
			jsonUtils = JSONUtils.getInstance();
			jsonUtils.getDataFromNet(ModleUrl.getAddress+ UserInfo.userToken, this,2);
			System.out.println("回传网络请求");
		}
	}

}
