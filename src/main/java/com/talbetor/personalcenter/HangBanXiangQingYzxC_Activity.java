/*
 * Shows the details of one flight route. onCreate reads a routeId extra, and initView binds the
 * layout's views and asks JSONUtils to fetch ModleUrl.getHangBan plus that id with flag 1.
 * callBack then parses the reply's "response" object into the text views, weather, state labels
 * and a plane image. Fields flightNo, flightDepcode and flightArrcode are filled only in callBack
 * and read later by click handlers, so what those handlers pass depends on whether a reply has
 * arrived and parsed. Clicks close the screen, open MainActivity, or open
 * SetInTerNetImageView_Activity or Jixingintru_MainActivity with the stored values.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Weather;
import com.talbetor.activity.Jixingintru_MainActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;
import com.talbetor.modle.ModleUrl;

import org.json.JSONObject;

public class HangBanXiangQingYzxC_Activity extends Activity implements View.OnClickListener,JSONUtils.JsonCallBack {

	private LinearLayout mrl_showYjX, mll_backs_yzxc, mll_yzxc_Home;
	private Button mbtn_addinmyway_yzxc;
	/**
	 * routeId comes from the launching Intent and forms the request URL; the two codes are set in
	 * callBack and read only when the route row is tapped.
	 */
	private String routeId,flightDepcode,flightArrcode;
	private TextView mtv_start_airport_yzxc, mtv_houjilou_yzxc, mtv_start_tianqi_yzxc, mtv_start_wendu_yzxc,
	mtv_arr_tianqi_yzxc, mtv_arrive_airport_yzxc, mtv_jiejilou_yzxc, mtv_arr_wendu_yzxc,
	// 中间航班信息
	mflystate_yzxc, mtv_hangkongnum_yzxc, mtv_hangkonggongsi_yzxc, mtv_zongshijian_yzxc,
			mtv_rate_yzxc, mtv_flighttype_yzxc, mtv_flightyear_yzxc,
	// 登机信息
	mtv_plant_fly_yzxc, mtv_BoardGate_yzxc, mtv_plant_flyx_yzxc,
			mtv_plane_down_yzxc, mtv_plane_down_x_yzxc, mtv_cheackin_yzxc,
	mtv_exfly_yzxc, mtv_qx_str_yzxc, mtv_hbxq_hangduan, mtv_qx_end_yzxc,
	mtv_ychange1,mtv_ychange2,mtv_ybag;
	// 图片
	private ImageView mim_changesate;

	/**
	 * Set from the reply's FlightNo in callBack, or "" when that key is null or absent; it stays
	 * null until then, and that null is what the add button passes if tapped before the reply.
	 */
	private String flightNo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanzhuhangbanyz);
		// routeId must be read before initView, which appends it to the request URL.
		routeId = getIntent().getStringExtra("routeId");
		System.out.println("验证行程 routeId : "+routeId);
		initView();
	}

	private void initView() {
		mrl_showYjX = (LinearLayout) findViewById(R.id.rl_showYjX);
		mll_backs_yzxc = (LinearLayout) findViewById(R.id.ll_backs_yzxc);
		mll_yzxc_Home = (LinearLayout) findViewById(R.id.ll_yzxc_Home);
		mbtn_addinmyway_yzxc = (Button) findViewById(R.id.btn_addinmyway_yzxc);
		mll_backs_yzxc.setOnClickListener(this);
		mll_yzxc_Home.setOnClickListener(this);
		mbtn_addinmyway_yzxc.setOnClickListener(this);

		mtv_start_airport_yzxc = (TextView) findViewById(R.id.tv_start_airport_yzxc);
		mtv_houjilou_yzxc = (TextView) findViewById(R.id.tv_houjilou_yzxc);
		mflystate_yzxc = (TextView) findViewById(R.id.flystate_yzxc);
		mtv_arrive_airport_yzxc = (TextView) findViewById(R.id.tv_arrive_airport_yzxc);
		mtv_jiejilou_yzxc = (TextView) findViewById(R.id.tv_jiejilou_yzxc);

		mtv_hangkongnum_yzxc = (TextView) findViewById(R.id.tv_hangkongnum_yzxc);
		mtv_hangkonggongsi_yzxc = (TextView) findViewById(R.id.tv_hangkonggongsi_yzxc);
		mtv_zongshijian_yzxc = (TextView) findViewById(R.id.tv_zongshijian_yzxc);
		mtv_rate_yzxc = (TextView) findViewById(R.id.tv_rate_yzxc);
		mtv_flighttype_yzxc = (TextView) findViewById(R.id.tv_flighttype_yzxc);
		mtv_flightyear_yzxc = (TextView) findViewById(R.id.tv_flightyear_yzxc);

		mtv_plant_fly_yzxc = (TextView) findViewById(R.id.tv_plant_fly_yzxc);
		mtv_BoardGate_yzxc = (TextView) findViewById(R.id.tv_BoardGate_yzxc);
		mtv_plant_flyx_yzxc = (TextView) findViewById(R.id.tv_plant_flyx_yzxc);
		mtv_plane_down_yzxc = (TextView) findViewById(R.id.tv_plane_down_yzxc);
		mtv_plane_down_x_yzxc = (TextView) findViewById(R.id.tv_plane_down_x_yzxc);
		mtv_cheackin_yzxc = (TextView) findViewById(R.id.tv_cheackin_yzxc);

		mtv_exfly_yzxc = (TextView) findViewById(R.id.tv_exfly_yzxc);
		mtv_qx_str_yzxc = (TextView) findViewById(R.id.tv_qx_str_yzxc);
		mtv_hbxq_hangduan = (TextView) findViewById(R.id.tv_hbxq_hangduan);
		mtv_qx_end_yzxc = (TextView) findViewById(R.id.tv_qx_end_yzxc);
		mim_changesate = (ImageView) findViewById(R.id.im_changesate);

		mtv_start_tianqi_yzxc = (TextView) findViewById(R.id.tv_start_tianqi_yzxc);
		mtv_arr_wendu_yzxc = (TextView) findViewById(R.id.tv_arr_wendu_yzxc);
		mtv_arr_tianqi_yzxc = (TextView) findViewById(R.id.tv_arr_tianqi_yzxc);
		mtv_start_wendu_yzxc = (TextView) findViewById(R.id.tv_start_wendu_yzxc);

		mtv_ychange1 = (TextView) findViewById(R.id.tv_ychange1);
		mtv_ychange2 = (TextView) findViewById(R.id.tv_ychange2);
		mtv_ybag = (TextView) findViewById(R.id.tv_ybag);


		// The request goes out only after every view is looked up, because callBack writes into
		// them; flag 1 is the only flag callBack acts on.
		JSONUtils jsonUtils = JSONUtils.getInstance();
		jsonUtils.getDataFromNet(ModleUrl.getHangBan+routeId, HangBanXiangQingYzxC_Activity.this, 1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backs_yzxc:
			finish();
			break;

		case R.id.ll_yzxc_Home:
			// MainActivity is started without finishing this screen, so this screen stays on the
			// back stack.
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);

			break;
		case R.id.btn_addinmyway_yzxc:
			// Passes whatever flightNo holds at click time under the key "flightNo".
			Intent inpicter = new Intent(this, SetInTerNetImageView_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("flightNo", flightNo);
			System.out.println("flightNo:"+flightNo);
			inpicter.putExtras(bundle); 
			startActivity(inpicter);

			break;

		default:
			break;
		}

	}

	@Override
	public void callBack(String jsonstr, int flag) {
		System.out.println("已结束的行程： " + jsonstr);
		try {
			// Replies with any other flag are logged and otherwise ignored. Any parse or format
			// error jumps to the catch at the end, so views set before the error keep their new
			// text and the rest keep their old text.
			if (flag == 1) {
				Weather wt = new Weather();
				JSONObject jsb = new JSONObject(jsonstr);
				// Every field is read from the nested "response" object; if it is missing,
				// getJSONObject throws and nothing on screen changes.
				JSONObject js = jsb.getJSONObject("response");
				 
				// Each field below maps JSON null or an absent key to "" through isNull, so the
				// display code later only has to test for the empty string.
				String flightDepAirport;
				// 起点机场
				if (js.isNull("FlightDepAirport")) {
					flightDepAirport = "";
				} else {
					flightDepAirport = js.getString("FlightDepAirport");
				}
				// 起点航站楼
				String flightHTerminal;
				if (js.isNull("FlightHTerminal")) {
					flightHTerminal = "";
				} else {
					flightHTerminal = js.getString("FlightHTerminal");
				}

				// 终点机场
				String flightArrAirport;
				if (js.isNull("FlightArrAirport")) {
					flightArrAirport = "";
				} else {
					flightArrAirport = js.getString("FlightArrAirport");
				}

				// 终点航站楼
				String flightTerminal;
				if (js.isNull("FlightTerminal")) {
					flightTerminal = "";
				} else {
					flightTerminal = js.getString("FlightTerminal");
				}
				// 航班状态
				String flightState;
				if (js.isNull("FlightState")) {
					flightState = "";
				} else {
					flightState = js.getString("FlightState");
				}

				// 航班号
				if (js.isNull("FlightNo")) {
					flightNo = "";
				} else {
					flightNo = js.getString("FlightNo");
				}

				// 航空公司
				String flightCompany;
				if (js.isNull("FlightCompany")) {
					flightCompany = "";
				} else {
					flightCompany = js.getString("FlightCompany");
				}
				// 航班总时间
				String flightDuration;
				if (js.isNull("FlightDuration")) {
					flightDuration = "";
				} else {
					flightDuration = js.getString("FlightDuration");
				}
				// 起点天气
				String depWeather;
				if (js.isNull("DepWeather")) {
					depWeather = "";
				} else {
					depWeather = js.getString("DepWeather");
				}

				// 终点天气
				String arrWeather;
				if (js.isNull("ArrWeather")) {
					arrWeather = "";
				} else {
					arrWeather = js.getString("ArrWeather");
				}

				// 准点率
				String ontimeRate;
				if (js.isNull("OntimeRate")) {
					ontimeRate = "";
				} else {
					ontimeRate = js.getString("OntimeRate");
				}

				// 机型
				String generic;
				if (js.isNull("generic")) {
					generic = "";
				} else {
					generic = js.getString("generic");
				}

				// 机龄
				String flightYear;
				if (js.isNull("FlightYear")) {
					flightYear = "";
				} else {
					flightYear = js.getString("FlightYear");
				}
				// 计划起飞时间
				String flightDeptimePlanDate;
				if (js.isNull("FlightDeptimePlanDate")) {
					flightDeptimePlanDate = "";
				} else {
					flightDeptimePlanDate = js.getString("FlightDeptimePlanDate");
				}
				// 预计起飞时间
				String flightDeptimeReadyDate;
				if (js.isNull("FlightDeptimeReadyDate")) {
					flightDeptimeReadyDate = "";
				} else {
					flightDeptimeReadyDate = js.getString("FlightDeptimeReadyDate");
				}

				// 登机口
				String boardGate;
				if (js.isNull("BoardGate")) {
					boardGate = "";
				} else {
					boardGate = js.getString("BoardGate");
				}

				// 计划降落
				String flightArrtimePlanDate;
				if (js.isNull("FlightArrtimePlanDate")) {
					flightArrtimePlanDate = "";
				} else {
					flightArrtimePlanDate = js.getString("FlightArrtimePlanDate");
				}
				// 预计降落
				String flightArrtimeReadyDate;
				if (js.isNull("FlightArrtimeReadyDate")) {
					flightArrtimeReadyDate = "";
				} else {
					flightArrtimeReadyDate = js.getString("FlightArrtimeReadyDate");
				}
				// 值机柜台
				String checkinTable;
				if (js.isNull("CheckinTable")) {
					checkinTable = "";
				} else {
					checkinTable = js.getString("CheckinTable");
				}

				flightDepcode = js.isNull("FlightDepcode") ? "" : js.getString("FlightDepcode");
				flightArrcode = js.isNull("FlightArrcode") ? "" : js.getString("FlightArrcode");
				// The route row becomes clickable only once a reply parses this far; the listener
				// reads flightNo and the two codes when tapped, not when attached.
				mrl_showYjX.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HangBanXiangQingYzxC_Activity.this, Jixingintru_MainActivity.class);
						// The flight number goes under the key "jixing" and the departure and
						// arrival codes under "depszm" and "arrszm".
						intent.putExtra("jixing", flightNo);
						intent.putExtra("depszm", flightDepcode);
						intent.putExtra("arrszm", flightArrcode);
						startActivity(intent);
					}
				});

				// 设置内容
				// 起点机场
				if (flightDepAirport.equals("") || flightDepAirport.length() <= 0) {
					mtv_start_airport_yzxc.setText("--");
				} else {
					mtv_start_airport_yzxc.setText(flightDepAirport);
				}
				// 起点候机楼
				if (flightHTerminal.equals("") || flightHTerminal.length() <= 0) {
					mtv_houjilou_yzxc.setText("-");
				} else {
					mtv_houjilou_yzxc.setText(flightHTerminal);
				}

				// 目的机场
				if (flightArrAirport.equals("") || flightArrAirport.length() <= 0) {
					mtv_arrive_airport_yzxc.setText("--");
				} else {
					mtv_arrive_airport_yzxc.setText(flightArrAirport);
				}
				// 到达航站楼
				if (flightTerminal.equals("") || flightTerminal.length() <= 0) {
					mtv_jiejilou_yzxc.setText("-");
				} else {
					mtv_jiejilou_yzxc.setText(flightTerminal);
				}

				// 状态,航班号
				if (flightState.equals("") || flightState.length() <= 0) {
					mtv_hangkongnum_yzxc.setText("----");
				} else {
					mtv_hangkongnum_yzxc.setText(flightState);
				}
				// 状态,航班号
				if (flightNo.equals("") || flightNo.length() <= 0) {
					mtv_hangkongnum_yzxc.setText("----");
				} else {
					mtv_hangkongnum_yzxc.setText(flightNo);
				}
				if (flightCompany.equals("") || flightCompany.length() <= 0) {
					mtv_hangkonggongsi_yzxc.setText("---");
				} else {
					mtv_hangkonggongsi_yzxc.setText(flightCompany);
				}

				// 机龄
				if (flightYear.equals("") || flightYear.length() <= 0) {
					mtv_flightyear_yzxc.setText("--");
				} else {
					mtv_flightyear_yzxc.setText(flightYear + "年");
				}

				// flightDuration
				int h = 0, m;
				if (flightDuration.equals("") || flightDuration.length() <= 0) {
					mtv_zongshijian_yzxc.setText("0" + "小时" + "0" + "分钟");
				} else {
					// Duration is treated as a count of minutes: 135 gives h = 2 and m = 15, shown
					// as 2小时15分钟. A non-numeric value throws NumberFormatException and ends the
					// update here.
					int time = Integer.valueOf(flightDuration);
					h = time / 60;
					m = time % 60;
					mtv_zongshijian_yzxc.setText(h + "小时" + m + "分钟");
				}

				// 准点率
				if (ontimeRate.equals("") || ontimeRate.length() <= 0) {
					mtv_rate_yzxc.setText("--");
				} else {
					mtv_rate_yzxc.setText(ontimeRate);
				}

				// 飞机型号
				if (generic.equals("") || generic.length() <= 0) {
					mtv_flighttype_yzxc.setText("--");
				} else {
					mtv_flighttype_yzxc.setText(generic);
				}

				// ***************************登机时间*******************************

				// 登机口
				if (boardGate.equals("") || boardGate.length() <= 0) {
					mtv_BoardGate_yzxc.setText("--");
				} else {
					mtv_BoardGate_yzxc.setText(boardGate);
				}

				// 值机柜台
				if (checkinTable.equals("") || checkinTable.length() <= 0) {
					mtv_cheackin_yzxc.setText("--");
				} else {
					mtv_cheackin_yzxc.setText(checkinTable);
				}
				// ****************************航站楼天气******************************


				// 起点天气
				if (depWeather.equals("") || depWeather.length() <= 0) {
					mtv_start_tianqi_yzxc.setText("--");
					mtv_start_wendu_yzxc.setText("--");
				} else {
					// getWeather picks a part of the weather string by index; index 0 fills the
					// weather view, and indexes 4 and 2, joined by a space, fill the temperature
					// view.
					mtv_start_tianqi_yzxc.setText(wt.getWeather(depWeather, 0));
					mtv_start_wendu_yzxc.setText(wt.getWeather(depWeather, 4) + " " + wt.getWeather(depWeather, 2));
				}
				// 到达天气
				if (arrWeather.equals("") || arrWeather.length() <= 0) {
					mtv_arr_tianqi_yzxc.setText("--");
					mtv_arr_wendu_yzxc.setText("--");
				} else {
					mtv_arr_tianqi_yzxc.setText(wt.getWeather(arrWeather, 0));
					mtv_arr_wendu_yzxc.setText(wt.getWeather(arrWeather, 4) + " " + wt.getWeather(arrWeather, 2));
				}

				// ****************************飞行状态***********************

				if (flightState.equals("取消")||flightState.equals("延误")||flightState.equals("计划")) {
					mtv_ychange1.setText("预计起飞");
					mtv_ychange2.setText("预计到达");
					mtv_ybag.setText("值机柜台");
					mflystate_yzxc.setText(flightState);
					mim_changesate.setBackgroundResource(R.drawable.feiji01);

				}

				if (flightState.equals("到达")) {

					mflystate_yzxc.setText(flightState);
					mim_changesate.setBackgroundResource(R.drawable.air03);
					mtv_ybag.setText("行李转盘");
					mtv_ychange2.setText("实际到达");
					mtv_ychange1.setText("实际起飞");
				}
				
				// This branch changes only the three labels; mflystate_yzxc and the image keep
				// their previous content.
				if (flightState.equals("备降")) {

					mtv_ybag.setText("行李转盘");
					mtv_ychange2.setText("预计到达");
					mtv_ychange1.setText("实际起飞");
				}

				if (flightState.equals("起飞")) {
					mflystate_yzxc.setText(flightState);

					mtv_ybag.setText("行李转盘");
					mtv_ychange2.setText("预计到达");
					mtv_ychange1.setText("实际起飞");

					// The image follows whole hours of flight duration: 1 gives feiji02, 2–3 give
					// feiji03, 4–5 feiji04, 6–7 feiji06, 8–9 feiji08 and 10–12 feiji10; 0 or more
					// than 12 leaves the image unchanged.
					switch (h) {
					case 1:
						mim_changesate.setBackgroundResource(R.drawable.feiji02);
						break;
					case 2:
						mim_changesate.setBackgroundResource(R.drawable.feiji03);
						break;
					case 3:
						mim_changesate.setBackgroundResource(R.drawable.feiji03);
						break;
					case 4:
						mim_changesate.setBackgroundResource(R.drawable.feiji04);
						break;
					case 5:
						mim_changesate.setBackgroundResource(R.drawable.feiji04);
						break;
					case 6:
						mim_changesate.setBackgroundResource(R.drawable.feiji06);
						break;
					case 7:
						mim_changesate.setBackgroundResource(R.drawable.feiji06);
						break;
					case 8:
						mim_changesate.setBackgroundResource(R.drawable.feiji08);
						break;
					case 9:
						mim_changesate.setBackgroundResource(R.drawable.feiji08);
						break;
					case 10:
						mim_changesate.setBackgroundResource(R.drawable.feiji10);
						break;
					case 11:
						mim_changesate.setBackgroundResource(R.drawable.feiji10);
						break;
					case 12:
						mim_changesate.setBackgroundResource(R.drawable.feiji10);
						break;

					default:
						break;
					}

				}

				// ***计划起飞 时间*******************************************//

				// 计划起飞时间
				if (flightDeptimePlanDate.equals("") || flightDeptimePlanDate.length() <= 0) {
					mtv_plant_fly_yzxc.setText("--");
				} else {
					// Keeps characters 10 to 15; for text laid out as yyyy-MM-dd HH:mm:ss that is
					// the separating space plus HH:mm. A value shorter than 16 characters throws,
					// and the catch then skips the remaining time fields.
					mtv_plant_fly_yzxc.setText(flightDeptimePlanDate.substring(10, 16));
				}

				// 预计起飞时间
				if (flightDeptimeReadyDate.equals("") || flightDeptimeReadyDate.length() <= 0) {
					mtv_plant_flyx_yzxc.setText("--");
				} else {
					mtv_plant_flyx_yzxc.setText(flightDeptimeReadyDate.substring(10, 16));
				}

				// 计划到达时间
				if (flightArrtimePlanDate.equals("") || flightArrtimePlanDate.length() <= 0) {
					mtv_plane_down_yzxc.setText("--");
				} else {
					mtv_plane_down_yzxc.setText(flightArrtimePlanDate.substring(10, 16));
				}
				// 预计到达时间
				if (flightArrtimeReadyDate.equals("") || flightArrtimeReadyDate.length() <= 0) {
					mtv_plane_down_x_yzxc.setText("--");
				} else {
					mtv_plane_down_x_yzxc.setText(flightArrtimeReadyDate.substring(10, 16));
				}

			}
		} catch (Exception e) {
			// Errors are only printed; the screen keeps whatever the views showed at the point of
			// failure.
			e.printStackTrace();
		}
	}

}
