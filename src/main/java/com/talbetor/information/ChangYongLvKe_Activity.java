/*
 * Shows a user's saved passengers in one list that switches between a domestic and an
 * international tab. Each tab is loaded from the server through JSONUtils, and the reply comes
 * back to callBack with the request's flag: 1 for the domestic list, 2 for the international list,
 * 3 and 4 for deletes. The current tab is kept both in fields and in the "userInfos" preferences
 * ("guonei" and "xzgn"), and the handlers re-read it before they branch. The "cylk" value in
 * "userInfo" sets the mode. When it is "order", confirming returns the selected passengers to the
 * caller, stores them in the local passenger database and finishes. Otherwise the screen links to
 * CInformation and MainActivity. Tapping the footer opens an add screen, tapping a row opens an
 * edit screen, and a long press deletes.
 */
package com.talbetor.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.adapter.GuojiAdapter;
import com.talbetor.adapter.GuoneiAdapter;
import com.talbetor.dao.FindPassenger;
import com.talbetor.dao.Pass;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.CGuoJiInfo;
import com.talbetor.info.CGuoneiInfo;
import com.talbetor.modle.ModleUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsonCallBack so JSONUtils can pass each server reply back to callBack together with
 * the flag given in the request.
 */
public class ChangYongLvKe_Activity extends Activity implements
		View.OnClickListener, JSONUtils.JsonCallBack {
	private ImageView mim_addlvke;
	private ImageView mimg_Home;

	private RelativeLayout mrl_cylxr_break, mrl_cylxr_Home;

	private TextView mtv_guonei, mtv_guoji;
	private ListView lv_guonei, lv_guoji;
	private TextView wancheng;
	private GuoneiAdapter nadapter;
	private GuojiAdapter jadapter;
	/**
	 * nInfo and jInfo are the lists given to the two adapters; guoneiInfo and guojiInfo hold the
	 * last parsed server lists. Each pair holds the same items in the same order, so one row
	 * position indexes both, and every delete removes that index from both.
	 */
	private List<CGuoneiInfo> nInfo;
	private List<CGuoJiInfo> jInfo;
	private CGuoneiInfo gnInfo;
	private CGuoJiInfo gJInfo;
	private JSONUtils jsonUtils;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	/**
	 * myflag mirrors the "guonei" preference (1 domestic, 2 international, 0 if unset) and is
	 * re-read before each branch. xzflag mirrors "xzgn" as read at the last tab press and decides
	 * which parsed list a row tap reads from.
	 */
	private int myflag = 0;
	private int xzflag = 0;
	/**
	 * 1 while the domestic tab is shown and 0 after the international tab is pressed; only the
	 * domestic delete path checks it.
	 */
	private int guonei = 1;
	/**
	 * Equals "order" when the screen was reached from the order flow. It switches the visible
	 * buttons, whether the add and edit screens are launched for a result, and what back does.
	 */
	private String order;
	/**
	 * Ids of the chosen passengers, shared by reference with both adapters. In order mode the home
	 * button copies every passenger whose id is in this list.
	 */
	private ArrayList<Integer> selectedList = new ArrayList<Integer>();
	/**
	 * Opened in onCreate and written to when the selection is confirmed in order mode.
	 */
	private FindPassenger findPassenger = new FindPassenger();
	private List<Pass> passes = new ArrayList<Pass>();
	private List<CGuoneiInfo> guoneiInfo = new ArrayList<CGuoneiInfo>();
	private List<CGuoJiInfo> guojiInfo = new ArrayList<CGuoJiInfo>();

	private String name, type, idCard, phone, age;
	private String chname, enname, idType, jIdCard, nationality, sex, birthday, telephone;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tab state is kept in "userInfos", while the mode flag and the page markers for the add
		// and edit screens are kept in "userInfo". These are two separate preference files.
		sharedPreferences = getSharedPreferences("userInfos", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Empty when unset, so any value other than "order" gives the personal-list behaviour.
		order = getSharedPreferences("userInfo", MODE_PRIVATE).getString("cylk", "");
		System.out.println("order:" + order);

		setContentView(R.layout.activity_guoneilvke);
		System.out.println("selectedList:  " + selectedList);
		intent = getIntent();
		// The passenger database is opened before initView so that the confirm handler can write
		// to it.
		findPassenger.OpenCreatDB(this);
		initView();
	}

	private void initView() {

		mimg_Home = (ImageView) findViewById(R.id.im_Choice_Home);
		wancheng = (TextView) findViewById(R.id.tv_passengerwancheng);
		mrl_cylxr_break = (RelativeLayout) findViewById(R.id.rl_cylxrs_break);
		mrl_cylxr_Home = (RelativeLayout) findViewById(R.id.rl_cylxr_Home);
		mrl_cylxr_break.setOnClickListener(this);
		mrl_cylxr_Home.setOnClickListener(this);

		mtv_guonei = (TextView) findViewById(R.id.tv_zhu_guonei);
		mtv_guoji = (TextView) findViewById(R.id.tv_zhu_guoji);
		// One ListView serves both tabs; callBack swaps its adapter to match the list that
		// arrived.
		lv_guonei = (ListView) findViewById(R.id.lv_cylxr);

		// The add-passenger image is a footer, so the last position in the list is not a
		// passenger; the click handlers below skip it.
		mim_addlvke = new ImageView(this);
		mim_addlvke.setImageResource(R.drawable.cjr);
		lv_guonei.addFooterView(mim_addlvke);

		System.out.println("gn=" + selectedList);
		nInfo = new ArrayList<CGuoneiInfo>();
		nadapter = new GuoneiAdapter(this, nInfo, selectedList);
		lv_guonei.setAdapter(nadapter);

		System.out.println("gj=" + selectedList);
		jInfo = new ArrayList<CGuoJiInfo>();
		jadapter = new GuojiAdapter(jInfo, this, selectedList);
		// Setting jadapter at once replaces nadapter, so the list starts on the international
		// adapter until the first domestic reply resets it in callBack.
		lv_guonei.setAdapter(jadapter);

		// Every launch starts on the domestic tab: both flags are written as 1 and read back, so
		// onResume loads the domestic list.
		editor.putInt("guonei", 1);
		editor.putInt("xzgn", 1);
		editor.commit();

		myflag = sharedPreferences.getInt("guonei", 0);
		xzflag = sharedPreferences.getInt("xzgn", 0);

		// Records the domestic tab in fields and preferences, swaps the highlight colours, empties
		// the shown list and requests flag 1. Rows appear only when callBack runs.
		mtv_guonei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				guonei = 1;
				editor.putInt("guonei", 1);
				editor.putInt("xzgn", 1);
				editor.commit();
				xzflag = sharedPreferences.getInt("xzgn", 0);
				mtv_guoji.setBackgroundColor(Color.parseColor("#a2293c"));
				mtv_guonei.setBackgroundColor(Color.parseColor("#ffffff"));
				mtv_guoji.setTextColor(-1);
				mtv_guonei.setTextColor(Color.RED);
				nInfo.clear();
				nadapter.notifyDataSetChanged();
				jsonUtils = JSONUtils.getInstance();
				jsonUtils.getDataFromNet(ModleUrl.guoNeiGetUser + UserInfo.userToken, ChangYongLvKe_Activity.this, 1);
			}
		});
		// Mirror of the domestic tab: "guonei" and "xzgn" become 2, and the reply arrives under
		// flag 2.
		mtv_guoji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				guonei = 0;
				editor.putInt("guonei", 2);
				editor.putInt("xzgn", 2);
				editor.commit();
				xzflag = sharedPreferences.getInt("xzgn", 0);
				mtv_guonei.setBackgroundColor(Color.parseColor("#a2293c"));
				mtv_guoji.setBackgroundColor(Color.parseColor("#ffffff"));
				mtv_guonei.setTextColor(-1);
				mtv_guoji.setTextColor(Color.RED);
				jInfo.clear();
				jadapter.notifyDataSetChanged();
				jsonUtils = JSONUtils.getInstance();
				jsonUtils.getDataFromNet(ModleUrl.guoJiGetUser + UserInfo.userToken, ChangYongLvKe_Activity.this, 2);
			}
		});
		// A footer tap opens the add screen for the current tab, and the "ymqf" or "ddym" marker
		// tells that screen where it was opened from. In order mode the screen is launched for a
		// result (10011 domestic, 10012 international) so onActivityResult can reload; otherwise
		// it is only started, and onResume reloads on return.
		mim_addlvke.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myflag = sharedPreferences.getInt("guonei", 0);
				editor.putInt("xzgn", 1);
				editor.commit();
				if (order.equals("order")) {
					/**
					 * 订单页面，添加联系人
					 */
					if (myflag == 1) {
						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ymqf", "ddgnlv");
						editor.commit();
						System.out.println("订单页面--->国内旅客");
						Intent intent = new Intent(ChangYongLvKe_Activity.this,
								CaddGuonei.class);
						startActivityForResult(intent, 10011);
					} else if (myflag == 2) {
						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ddym", "ddgjlv");
						editor.commit();

						System.out.println("订单页面--->国际旅客");
						Intent intent = new Intent(ChangYongLvKe_Activity.this,
								CaddGuoJi.class);
						startActivityForResult(intent, 10012);
					}
				} else {
					if (myflag == 1) {
						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ymqf", "gezxgnlv");
						editor.commit();
						System.out.println("个人中心页面--->国内旅客");

						Intent intent = new Intent(ChangYongLvKe_Activity.this,
								CaddGuonei.class);
						startActivity(intent);
					} else if (myflag == 2) {

						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ddym", "gezxgjlv");
						editor.commit();
						System.out.println("个人中心页面--->国际旅客");
						Intent intent = new Intent(ChangYongLvKe_Activity.this,
								CaddGuoJi.class);
						startActivity(intent);
					}
				}

			}
		});

		lv_guonei.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
			                               int position, long id) {
				// Positions at or past count minus footers belong to the add-image footer. With 3
				// passengers and one footer, the count is 4, so position 3 is ignored.
				if (position >= parent.getCount() - lv_guonei.getFooterViewsCount()) {
					return false;
				}
				// The tab is read from preferences, not from the guonei field, to choose which
				// list to delete from.
				myflag = sharedPreferences.getInt("guonei", 0);
				if (myflag == 1) {/** 国内旅客长按监听 **/

					final int nposition = position;

					AlertDialog.Builder builder = new AlertDialog.Builder(
							ChangYongLvKe_Activity.this);
					builder.setMessage("是否删除");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
								                    int which) {

									gnInfo = nInfo.get(nposition);
									String tid = gnInfo.getId() + "";

									// guonei is 1 on the domestic tab, so this normally removes
									// the id taken from guoneiInfo at the same position as the
									// nInfo row.
									if (guonei == 1) {
										int gnid = guoneiInfo
												.get(nposition).getId();
										selectedList.remove(Integer.valueOf(gnid));
									} else {
										int gjid = guojiInfo.get(nposition)
												.getId();
										selectedList.remove(Integer.valueOf(gjid));
									}
									// Both lists drop the same index so they stay aligned with the
									// rows. callBack has no branch for flag 3, so the row stays
									// removed locally whatever the server replies.
									nInfo.remove(nposition);
									guoneiInfo.remove(nposition);

									// jsonUtils is set in onResume, which has already run before
									// any row can be pressed.
									jsonUtils.getDataFromNet(
											ModleUrl.guoNeiDelete + tid,
											ChangYongLvKe_Activity.this, 3);
									nadapter.notifyDataSetChanged();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
								                    int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();

				} else if (myflag == 2) {

					// ***国际旅客长按监听***/
					final int jposition = position;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							ChangYongLvKe_Activity.this);
					builder.setMessage("是否删除");
					builder.setTitle("提示");
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
								                    int which) {

									gJInfo = jInfo.get(jposition);
									String tid = gJInfo.getId() + "";

									// The selected id, the shown row and the parsed entry are all
									// dropped before the delete is sent under flag 4, which
									// callBack also ignores.
									selectedList.remove(Integer.valueOf(gJInfo.getId()));
									jInfo.remove(jposition);
									guojiInfo.remove(jposition);
									jsonUtils.getDataFromNet(
											ModleUrl.guoJiDelete + tid,
											ChangYongLvKe_Activity.this, 4);
									jadapter.notifyDataSetChanged();
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
								                    int which) {

									dialog.dismiss();
								}
							});
					builder.create().show();
				}
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		lv_guonei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Same footer check as the long press.
				if (position >= parent.getCount() - lv_guonei.getFooterViewsCount()) {
					return;
				}
				int nposition = position;

				// xzflag holds the value from the last tab press (1 domestic, 2 international), so
				// it picks which parsed list supplies the fields sent to the edit screen.
				if (xzflag == 1) {
					System.out.println("xzflag1:" + xzflag);
					name = guoneiInfo.get(position).getName();
					type = guoneiInfo.get(position).getIdtype();
					idCard = guoneiInfo.get(position).getIdcard();
					phone = guoneiInfo.get(position).getTelephone();
					age = guoneiInfo.get(position).getAge();
				} else {
					System.out.println("xzflag2" + xzflag);
					chname = guojiInfo.get(position).getChname();
					enname = guojiInfo.get(position).getEnname();
					idType = guojiInfo.get(position).getIdtype();
					jIdCard = guojiInfo.get(position).getIdcard();
					nationality = guojiInfo.get(position).getNationality();
					sex = guojiInfo.get(position).getSex();
					birthday = guojiInfo.get(position).getBirthday();
					telephone = guojiInfo.get(position).getTelephone();

				}

				myflag = sharedPreferences.getInt("guonei", 0);
				// After any row tap the "xzgn" preference becomes 2, while the xzflag field keeps
				// its value until the next tab press.
				editor.putInt("xzgn", 2);
				editor.commit();
				System.out.println("国内旅客取值：" + myflag);
				// Editing follows the footer's pattern, with the same markers and request codes.
				// It also passes a tid from the shown list and the row's fields in a Bundle so the
				// edit screen can prefill them.
				if (order.equals("order")) {
					/**
					 * 订单页面，修改联系人信息
					 */
					if (myflag == 1) {
						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ymqf", "ddgnlv");
						editor.commit();

						// The tid comes from nInfo while the other fields come from guoneiInfo;
						// both hold the same item at this position.
						gnInfo = nInfo.get(nposition);
						String tid = gnInfo.getId() + "";
						System.out.println("修改国内联系人的tid：" + tid);
						Intent in = new Intent(ChangYongLvKe_Activity.this,
								CaddGuonei.class);
						Bundle bundle = new Bundle();
						bundle.putString("tid", tid);
						bundle.putString("name", name);
						bundle.putString("type", type);
						bundle.putString("idCard", idCard);
						bundle.putString("phone", phone);
						in.putExtras(bundle);
						startActivityForResult(in, 10011);
					} else if (myflag == 2) {
						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ddym", "ddgjlv");
						editor.commit();
						gJInfo = jInfo.get(nposition);
						String tid = gJInfo.getId() + "";
						System.out.println("修改国际联系人的tid：" + tid);
						Intent in = new Intent(ChangYongLvKe_Activity.this,
								CaddGuoJi.class);
						Bundle bundle = new Bundle();
						bundle.putString("tid", tid);
						bundle.putString("chname", chname);
						bundle.putString("enname", enname);
						bundle.putString("idType", idType);
						bundle.putString("jIdCard", jIdCard);
						bundle.putString("nationality", nationality);
						bundle.putString("sex", sex);
						bundle.putString("birthday", birthday);
						bundle.putString("telephone", telephone);
						in.putExtras(bundle);
						startActivityForResult(in, 10012);
					}
				} else {
					if (myflag == 1) {
						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ymqf", "gezxgnlv");
						editor.commit();

						gnInfo = nInfo.get(nposition);
						String tid = gnInfo.getId() + "";
						System.out.println("修改国内联系人的tid：" + tid);
						Intent in = new Intent(ChangYongLvKe_Activity.this,
								CaddGuonei.class);
						Bundle bundle = new Bundle();
						bundle.putString("tid", tid);
						bundle.putString("name", name);
						bundle.putString("type", type);
						bundle.putString("idCard", idCard);
						bundle.putString("phone", phone);
						in.putExtras(bundle);
						startActivity(in);
					} else if (myflag == 2) {
						SharedPreferences sharedPreferences = ChangYongLvKe_Activity.this
								.getSharedPreferences("userInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("ddym", "gezxgjlv");
						editor.commit();
						gJInfo = jInfo.get(nposition);
						String tid = gJInfo.getId() + "";
						System.out.println("修改国际联系人的tid：" + tid);
						Intent in = new Intent(ChangYongLvKe_Activity.this,
								CaddGuoJi.class);
						Bundle bundle = new Bundle();
						bundle.putString("tid", tid);
						bundle.putString("chname", chname);
						bundle.putString("enname", enname);
						bundle.putString("idType", idType);
						bundle.putString("jIdCard", jIdCard);
						bundle.putString("nationality", nationality);
						bundle.putString("sex", sex);
						bundle.putString("birthday", birthday);
						bundle.putString("telephone", telephone);
						in.putExtras(bundle);
						startActivity(in);
					}

				}
			}
		});
		// Visibility 0 is View.VISIBLE and 8 is View.GONE. In order mode the done text shows and
		// the home icon hides; otherwise it is the reverse.
		if (order.equals("order")) {
			System.out.println("订单页面---->1");
			wancheng.setVisibility(0);
			mimg_Home.setVisibility(8);
		} else {
			System.out.println("订单页面---->2");
			wancheng.setVisibility(8);
			mimg_Home.setVisibility(0);
		}

	}

	/**
	 * Handles list replies only. For flag 1 or 2 the reply needs a "result" key and a "response"
	 * array; if either is missing, the JSONException is printed and the shown lists are not
	 * changed. fastjson maps the array to a new guoneiInfo or guojiInfo list, whose items are then
	 * copied into the adapter's list. Flags 3 and 4 match no branch.
	 */
	@Override
	public void callBack(String jsonstr, int flag) {
		if (flag == 1) {
			System.out.println("获取国内旅客：" + jsonstr);
			JSONObject jsb;
			try {
				jsb = new JSONObject(jsonstr);
				jsb.getString("result");
				String response = jsb.getJSONArray("response").toString();
				guoneiInfo = JSON.parseArray(response, CGuoneiInfo.class);
				// The loop only leaves gnInfo pointing at the last parsed passenger.
				for (int i = 0; i < guoneiInfo.size(); i++) {
					gnInfo = guoneiInfo.get(i);
					gnInfo.getId();

				}
				nInfo.clear();
				// nInfo is the list object given to nadapter, so it is refilled in place rather
				// than reassigned. The adapter is set again because the same ListView may be
				// showing the international adapter.
				nInfo.addAll(0, guoneiInfo);
				lv_guonei.setAdapter(nadapter);
				nadapter.notifyDataSetChanged();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else if (flag == 2) {
			System.out.println("获取国际旅客：" + jsonstr);
			JSONObject jsb;
			try {
				jsb = new JSONObject(jsonstr);
				jsb.getString("result");
				String response = jsb.getJSONArray("response").toString();
				guojiInfo = JSON.parseArray(response, CGuoJiInfo.class);
				for (int i = 0; i < guojiInfo.size(); i++) {
					gJInfo = guojiInfo.get(i);
					gJInfo.getId();

				}
				jInfo.clear();
				jInfo.addAll(0, guojiInfo);
				// Same as the domestic reply, but restores jadapter on the shared ListView.
				lv_guonei.setAdapter(jadapter);
				jadapter.notifyDataSetChanged();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		jsonUtils = JSONUtils.getInstance();

		// Every return to the screen reloads the tab stored in preferences. A stored 0 would load
		// nothing, but initView always stores 1 before the first resume.
		myflag = sharedPreferences.getInt("guonei", 0);
		if (myflag == 1) {
			nInfo.clear();
			nadapter.notifyDataSetChanged();
			jsonUtils.getDataFromNet(ModleUrl.guoNeiGetUser
					+ UserInfo.userToken, ChangYongLvKe_Activity.this, 1);
		} else if (myflag == 2) {
			jInfo.clear();
			jadapter.notifyDataSetChanged();
			jsonUtils.getDataFromNet(ModleUrl.guoJiGetUser + UserInfo.userToken,
					ChangYongLvKe_Activity.this, 2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// In order mode back-arrow finishes this screen and returns to the caller; otherwise
			// it opens CInformation.
			case R.id.rl_cylxrs_break:
				if (order.equals("order")) {
					this.finish();
				} else {
					Intent information = new Intent(this, CInformation.class);
					startActivity(information);
				}
				break;
			// In order mode, confirming copies every passenger in both parsed lists whose id is in
			// selectedList, keeping only the listed fields. For example, with ids [5, 9] selected
			// and domestic ids 3, 5, 7, only the domestic passenger with id 5 is copied.
			case R.id.rl_cylxr_Home:
				if (order.equals("order")) {
					ArrayList<CGuoneiInfo> listGN = new ArrayList<CGuoneiInfo>();
					ArrayList<CGuoJiInfo> listGJ = new ArrayList<CGuoJiInfo>();
					if (selectedList != null) {
						for (int i = 0; i < guoneiInfo.size(); i++) {
							int id = guoneiInfo.get(i).getId();
							// The int id is boxed to an Integer, and contains compares by equals,
							// so this matches by value.
							if (selectedList.contains(id)) {
								CGuoneiInfo model = guoneiInfo.get(i);
								CGuoneiInfo m1 = new CGuoneiInfo();
								m1.setAdult(model.getAdult());
								m1.setId(model.getId());
								m1.setName(model.getName());
								m1.setUserid(model.getUserid());
								m1.setIdcard(model.getIdcard());
								m1.setIdtype(model.getIdtype());
								listGN.add(m1);
							}
						}
					}
					System.out.println("guojiInfo.size() = :" + guojiInfo.size());
					if (guojiInfo != null) {
						for (int i = 0; i < guojiInfo.size(); i++) {
							int id = guojiInfo.get(i).getId();
							if (selectedList.contains(id)) {
								CGuoJiInfo model = guojiInfo.get(i);
								CGuoJiInfo m1 = new CGuoJiInfo();
								m1.setChname(model.getChname());
								m1.setId(model.getId());
								m1.setEnname(model.getEnname());
								m1.setEmail(model.getEmail());
								m1.setIdcard(model.getIdcard());
								m1.setIdtype(model.getIdtype());
								listGJ.add(m1);
							}
						}
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("guoji", listGJ);
					bundle.putSerializable("guonei", listGN);
					// The bundle goes onto the intent this activity was launched with; setResult
					// below is given only the code 11231.
					intent.putExtra("selectList", bundle);
					for (int i = 0; i < listGN.size(); i++) {
						// Domestic passengers keep their adult field and are marked "1";
						// international ones get "(成人)" and "0". All are stored through
						// findPassenger before the result code is set and the screen closes.
						Pass pass = new Pass(listGN.get(i).getId() + "",
								listGN.get(i).getName(), listGN.get(i).getIdtype(),
								listGN.get(i).getIdcard(),
								listGN.get(i).getAdult(), "1");
						Log.e("pass", pass.getCardnumb() + pass.getCardtype()
								+ pass.getName() + pass.getUserid());
						passes.add(pass);
					}

					for (int i = 0; i < listGJ.size(); i++) {
						Pass pass = new Pass(listGJ.get(i).getId() + "",
								listGJ.get(i).getChname(), listGJ.get(i).getIdtype(),
								listGJ.get(i).getIdcard(), "(成人)", "0");
						passes.add(pass);
					}
					findPassenger.insertinto(passes);
					setResult(11231);
					finish();
				} else {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					break;
				}
			// The order branch reaches here without a break; default only ends the switch.
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, when not opened from the order page, opens the information screen before the
		// default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && !order.equals("order")) {
			Intent intent = new Intent(this, CInformation.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the result codes 100110 and 100112 cause a reload; any other result leaves the
		// lists as they are here. onResume runs after this and also requests the current tab.
		if (requestCode == 10011 && resultCode == 100110) {
			/**
			 * 添加或修改国内旅客后的返回值
			 */
			nInfo.clear();
			// guoneiInfo is emptied too, so row taps cannot read stale entries before the reply;
			// the adapter is refreshed only when callBack runs.
			guoneiInfo.clear();
			jsonUtils = JSONUtils.getInstance();
			jsonUtils.getDataFromNet(ModleUrl.guoNeiGetUser
					+ UserInfo.userToken, ChangYongLvKe_Activity.this, 1);
		}
		if (requestCode == 10012 && resultCode == 100112) {
			/**
			 * 添加或修改国际旅客后的返回值
			 */
			jInfo.clear();
			// The international list is emptied and its adapter refreshed at once, then reloaded
			// under flag 2.
			jadapter.notifyDataSetChanged();
			jsonUtils = JSONUtils.getInstance();
			jsonUtils.getDataFromNet(ModleUrl.guoJiGetUser + UserInfo.userToken,
					ChangYongLvKe_Activity.this, 2);
		}

	}
}
