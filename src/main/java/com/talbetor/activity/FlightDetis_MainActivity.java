/*
 * Shows the details of one flight passed in as a serialized AirCheck under the "air" extra, and
 * lets the user follow it or add it to a flight record. onCreate fills the labels from that
 * object, choosing times, labels and a plane image by the flight state string, then sends a query
 * URL whose JSON reply comes back in callBack(String) and names a previous flight. The bottom
 * button sends one of two server requests through a second JSONUtils, and callBack(String, int)
 * tells the replies apart by their flag, 1111 or 1114. The static Constants.GZDATE is shared
 * state, written here before each URL that uses it is built.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.ChangeRed;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.Utils.JSONUtils;
import com.talbetor.Utils.StrToDateCalculate;
import com.talbetor.Utils.StringToDate;
import com.talbetor.Utils.Weather;
import com.talbetor.global.UserInfo;
import com.talbetor.home.CLongin;
import com.talbetor.info.AirCheck;
import com.talbetor.info.CLonginInfo;
import com.talbetor.terminalmap.Map_MainActivity;
import com.talbetor.view.MyaddAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements two callback interfaces of the same name: the one-argument callBack serves the
 * previous-flight query, and the two-argument one serves the follow and record requests.
 */
public class FlightDetis_MainActivity extends Activity implements JSONUtils.JsonCallBack,com.talbetor.home.JSONUtils.JsonCallBack{
	private TextView textView,textView2,textView3,textView4,textView5,textView6;
	private TextView textView7,textView8,textView9,textView10,textView11,textView12;
	private TextView textView13,textView14,textView15,textView16,textView17,textView18;
	private TextView textView19,textView20,textView21,textView22,textView23,textView24;
	private TextView textView25,textView26;
	private Intent intent;
	private LinearLayout layout,layout2;
	private ImageView imageView,imageView2,imageView3;
	/**
	 * Previous flight from the first element of the previous-flight reply; it stays null until
	 * that reply arrives, and the previous-flight row checks for this before opening it.
	 */
	private AirCheck exair;
	// intent flags; 8765 means "add to my flight record" instead of following the flight
	private int dd;
	private ProgressBar progressBar;
	private String exfly;
	private GridView gridView;
	private SimpleAdapter adapter;
	
	/**
	 * title, pics and newpics are parallel arrays indexed by grid position, so all three must keep
	 * the same order and length of four.
	 */
	private String[] title = { "在线值机", "接机屏显", "机场地图", "玩转机场"};
	private int[] pics = { R.drawable.shouye_first_zhiji,
			R.drawable.shouye_first_pinnxian, R.drawable.shouye_two_map, R.drawable.shouye_two_wanzhuan};
	private int[] newpics={R.drawable.redzhiji, R.drawable.redjieji, R.drawable.redmap,R.drawable.redplay};
	private ChangeRed changeRed=new ChangeRed();
	private Intentto intentto =new Intentto();
	private StringToDate stringToDate=new StringToDate();
	private Button button;private JSONUtils jsonUtils;
	private String url;
	private AlertDialog alertDialog;
	private MyaddAlertDialog myaddAlertDialog;
	private com.talbetor.home.JSONUtils jsonUtils2;
	private Weather weather =new Weather();
	private String type ="";
	private AlertDialog mMyDialog;
	private CLonginInfo cLonginInfo = new CLonginInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flight_detis__main);
		intent=getIntent();
		// Flags are read once here and kept, because the intent field is later reused for outgoing
		// intents.
		dd=intent.getFlags();
		// Required extra: every line below dereferences airCheck, as do its state, airports,
		// flight number and planned dates, with no null check.
		AirCheck airCheck=(AirCheck)intent.getSerializableExtra("air");
		
		myaddAlertDialog =new MyaddAlertDialog(FlightDetis_MainActivity.this);
		
		
		jsonUtils =JSONUtils.getInstance();
		textView=(TextView) findViewById(R.id.start_airport);
		textView2=(TextView) findViewById(R.id.arrive_airport);
		textView3=(TextView) findViewById(R.id.hangkongnum);
		textView4=(TextView) findViewById(R.id.hangkonggongsi);
		textView5=(TextView) findViewById(R.id.zongshijian);
		textView6=(TextView) findViewById(R.id.rate);
		textView7=(TextView) findViewById(R.id.flighttype);
		textView8=(TextView) findViewById(R.id.flightyear);
		textView9=(TextView) findViewById(R.id.plant_fly);
		textView10=(TextView) findViewById(R.id.plant_flyx);
		textView11=(TextView) findViewById(R.id.BoardGate);
		textView12=(TextView) findViewById(R.id.plane_down);
		textView13=(TextView) findViewById(R.id.plane_down_x);
		textView14=(TextView) findViewById(R.id.cheackin);
		textView15=(TextView) findViewById(R.id.flystate);
		textView16=(TextView) findViewById(R.id.bag);
		textView17=(TextView) findViewById(R.id.houjilou);
		textView18=(TextView) findViewById(R.id.jiejilou);
		textView19=(TextView) findViewById(R.id.exfly);
		textView20=(TextView) findViewById(R.id.hangduan);
		textView21 =(TextView)findViewById(R.id.start_wendu);
		textView22 =(TextView)findViewById(R.id.arr_wendu);
		textView23 =(TextView)findViewById(R.id.start_tianqi);
		textView24 =(TextView)findViewById(R.id.arr_tianqi);
		textView25 =(TextView)findViewById(R.id.change1);
		textView26 =(TextView)findViewById(R.id.change2);
		imageView3=(ImageView) findViewById(R.id.changesate);
		// These three getters are called with toString() and no null check, so the flight must
		// carry departure airport, arrival airport and flight number.
		textView.setText(airCheck.getFlightDepAirport().toString());
		textView2.setText(airCheck.getFlightArrAirport().toString());
		textView3.setText(airCheck.getFlightNo().toString());
		progressBar=(ProgressBar) findViewById(R.id.addprograss);
		String tte=airCheck.getFlightDeptimePlanDate();
		String tte2=airCheck.getFlightArrtimePlanDate();
		// The total-time label is computed from the planned departure and planned arrival strings
		// together.
		textView5.setText(stringToDate.changetodate(tte,tte2));

		layout=(LinearLayout) findViewById(R.id.qianxuhangban);
		// Opens another instance of this same screen for the previous flight. The new intent sets
		// no flags, so that screen never gets the record mode.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(exair==null){
					Toast.makeText(FlightDetis_MainActivity.this,
							"无前序航班信息", Toast.LENGTH_SHORT).show();
				}else{
					intent=new Intent(FlightDetis_MainActivity.this, FlightDetis_MainActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("air", exair);
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			}
		});
		String cop=airCheck.getFlightCompany();
		String rate=airCheck.getOntimeRate();
		 type=airCheck.getGeneric();
		String year=airCheck.getFlightYear();
		String depr=airCheck.getFlightDeptimeReadyDate();
		String bagid=airCheck.getBaggageID();
		String bordgate=airCheck.getBoardGate();
		String ard=airCheck.getFlightArrtimeReadyDate();
		String cheak=airCheck.getCheckinTable();
		String houji=airCheck.getFlightHTerminal();
		String jieji=airCheck.getFlightTerminal();
		String depweather=airCheck.getDepWeather();
		String arrweather=airCheck.getArrWeather();
		String sjqf=airCheck.getFlightDeptimeDate();
		String sjdd=airCheck.getFlightArrtimeDate();
		// Takes the first ten characters of the planned departure time. The previous-flight URL
		// below and the follow and record URLs use this value, so the string must have at least
		// ten characters.
		Constants.GZDATE=airCheck.getFlightDeptimePlanDate().substring(0, 10);
		
		// Each substring(10, 16) keeps characters 10 through 15, so every time string must have at
		// least 16 characters or substring throws. textView10 is written several times below, and
		// the last write wins.
		if(sjqf!=null&&sjqf.length()>0){
			textView10.setText(sjqf.substring(10, 16));
		}else{
			textView10.setText("");
		}
		// getWeather is called with indexes 4 and 2 for the temperature label, joined by a space,
		// and with index 0 for the weather label. Empty or null weather blanks both labels.
		if(arrweather!=null&&arrweather.length()>0){
			
		textView22.setText(weather.getWeather(arrweather,4)+" "+ weather.getWeather(arrweather, 2));
		textView24.setText(weather.getWeather(arrweather, 0));
			}else{
				textView22.setText("");
				textView24.setText("");	
			}
		if(depweather!=null&&depweather.length()>0){
		textView21.setText(weather.getWeather(depweather,4)+" "+weather.getWeather(depweather, 2));
		textView23.setText(weather.getWeather(depweather, 0));
			}else{
				textView21.setText("");
				textView23.setText("");	
			}
		if(cop!=null&&cop.length()>0){
			textView4.setText(airCheck.getFlightCompany().toString());
		}else{
			textView4.setText("");
		}
		if(rate!=null&&rate.length()>0){
			textView6.setText(rate);
		}else{
			textView6.setText("");
		}
		if(type!=null&&type.length()>0){
			textView7.setText(type);
		}else{
			textView7.setText("");
		}
		if(year!=null&&year.length()>0){
			textView8.setText(year+"年");
		}else{
			textView8.setText("");
		}
		// This overwrites the value set from sjqf above. A null or empty depr even blanks it, so
		// in the remaining states the departure column shows depr.
		if(depr!=null&&depr.length()>0){
			textView10.setText(depr.substring(10, 16));
		}else{
			textView10.setText("");
		}
		if(bordgate!=null&&bordgate.length()>0){
			textView11.setText(bordgate);
		}else{
			textView11.setText("");
		}
		 if(ard!=null&&ard.length()>0){
			textView13.setText(ard.substring(10, 16));
		}else{
			textView13.setText("");
		}
		if(houji!=null&&houji.length()>0){
			textView17.setText(houji);
		}else{
			textView17.setText("");
		}
		if(jieji!=null&&jieji.length()>0){
			textView18.setText(jieji);
		}else{
			textView18.setText("");
		}
		 // The previous-flight query is built from the flight number label, the arrival and
		 // departure codes and GZDATE. It must come after GZDATE is set and textView3 is filled.
		 url=Constants.PRE+Constants.FUNM+textView3.getText()+Constants.ARR+airCheck.getFlightArrcode()+Constants.DEP+airCheck.getFlightDepcode()+Constants.DATE+Constants.GZDATE;
		// Planned departure and arrival always show characters 10 to 15 of the plan strings,
		// whatever the state.
		textView9.setText(airCheck.getFlightDeptimePlanDate().substring(10, 16));
		textView12.setText(airCheck.getFlightArrtimePlanDate().substring(10, 16));
		textView15.setText(airCheck.getFlightState().toString());
		// In the 计划 state, textView14 holds the check-in counter. In 备降, 起飞 and 到达 the same view
		// is relabelled 行李转盘 and holds the baggage ID instead. Other states leave it as the layout
		// set it.
		if(airCheck.getFlightState().equals("计划")){
			if(cheak!=null&&cheak.length()>0){
				textView14.setText(cheak);
			}else{
				textView14.setText("");
			}
		}else if(airCheck.getFlightState().equals("备降")||airCheck.getFlightState().equals("起飞")
				||airCheck.getFlightState().equals("到达")){
			textView16.setText("行李转盘");
			textView26.setText("实际起飞");
			if(sjqf!=null&&sjqf.length()>0){
			textView10.setText(sjqf.substring(10, 16));
			}else{
				textView10.setText("");
			}
			if(bagid!=null&&bagid.length()>0){
				textView14.setText(bagid);
			}else{
				textView14.setText("");
			}
			
		}
		// Picks the status image. 取消, 延误 and 计划 share air01 and 到达 uses air03. Other states keep
		// the layout's image unless handled below.
		if(airCheck.getFlightState().equals("取消")||airCheck.getFlightState().equals("延误")
				||airCheck.getFlightState().equals("计划")){
			imageView3.setImageResource(R.drawable.air01);
		}
		if(airCheck.getFlightState().equals("到达")){
			imageView3.setImageResource(R.drawable.air03);
		}
		
		// The local dd declared here shadows the field, so the intent-flag check at the button is
		// unaffected.
		if(airCheck.getFlightState().equals("起飞")||airCheck.getFlightState().equals("备降")){
			StrToDateCalculate strToDateCalculate=new StrToDateCalculate();
			
			// flight progress stage picks the plane image
			int dd =strToDateCalculate.Calculate(sjqf, airCheck.getFlightDeptimePlanDate(), airCheck.getFlightArrtimePlanDate());
			// Cases 3 and 4 share one image. Values outside 0 to 7 leave imageView3 as it was.
			switch (dd) {
			
			case 1:
				imageView3.setImageResource(R.drawable.feiji08);
				break;
			case 2:
				imageView3.setImageResource(R.drawable.feiji06);
				break;
			case 3:
				imageView3.setImageResource(R.drawable.feiji04);
				break;
			case 4:
				imageView3.setImageResource(R.drawable.feiji04);
				break;
			case 5:
				imageView3.setImageResource(R.drawable.feiji03);
				break;
			case 6:
				imageView3.setImageResource(R.drawable.feiji02);
				break;
			
			case 0:
				imageView3.setImageResource(R.drawable.feiji10);
				break;
				
			// Both images are set in sequence, so feiji02 is what stays on screen.
			case 7:
				imageView3.setImageResource(R.drawable.air01);
				imageView3.setImageResource(R.drawable.feiji02);
				break;
				
			default:
				break;
			}
		}
		
		// These blocks run after the one that set textView26 to 实际起飞, so they decide the final
		// labels. For 起飞 and 备降 the columns read 实际起飞 and 预计到达, for 到达 they read 实际起飞 and 实际到达,
		// and the departure time comes from the actual departure sjqf.
		if(airCheck.getFlightState().equals("起飞")||airCheck.getFlightState().equals("备降")){
			textView25.setText("实际起飞");
			
			if(ard!=null&&ard.length()>0){
				textView13.setText(ard.substring(10, 16));
				}else{
				textView13.setText("");
				}
			textView26.setText("预计到达");
			if(sjqf!=null&&sjqf.length()>0){
				textView10.setText(sjqf.substring(10, 16));
				}else{
				textView10.setText("");
				}
		}
		
		// For 到达 the arrival column switches from the estimated time ard to the actual arrival
		// sjdd.
		if(airCheck.getFlightState().equals("到达")){
			
			textView25.setText("实际起飞");
			textView26.setText("实际到达");
			if(sjqf!=null&&sjqf.length()>0){
				textView10.setText(sjqf.substring(10, 16));
				}else{
				textView10.setText("");
				}
			if(sjdd!=null&&sjdd.length()>0){
				textView13.setText(sjdd.substring(10, 16));
				}else{
				textView13.setText("");
				}
		}
		
		// The aircraft-type screen gets the flight number and both airport codes, not the type
		// text read into ff.
		findViewById(R.id.intru).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String ff=textView7.getText().toString();
				String chufaszm=airCheck.getFlightDepcode();
				String daodaszm=airCheck.getFlightArrcode();
				String flightno=airCheck.getFlightNo();
				intent=new Intent(FlightDetis_MainActivity.this, Jixingintru_MainActivity.class);
				intent.putExtra("jixing", flightno);
				intent.putExtra("depszm", chufaszm);
				intent.putExtra("arrszm", daodaszm);

				startActivity(intent);
			}
		});
		gridView=(GridView) findViewById(R.id.neibugrid1);
		// The keys "pics" and "title" map each getData entry to the image and text views of one
		// grid cell.
		adapter=new SimpleAdapter(this, getData(), R.layout.activity_gowan, new String[]{"pics","title"},
				new int[]{R.id.gowan,R.id.gowan_tv});
		gridView.setAdapter(adapter);

		// A colour of 0 is fully transparent, so pressing a cell shows no selector highlight.
		gridView.setSelector(new ColorDrawable(0));
		
		findViewById(R.id.back_detlis).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imageView2=(ImageView) findViewById(R.id.home_detils);
		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intentto.intentto(FlightDetis_MainActivity.this, FlightDetis_MainActivity.this);
			}
		});
		// Each case tints the tapped icon with its red variant at the same index, then starts the
		// matching screen.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index,
					long arg3) {
				// The switch is on the drawable at the tapped position, so reordering pics changes
				// which screen a cell opens.
				switch (pics[index]) {
				
				case R.drawable.shouye_first_zhiji:
					changeRed.changered(R.id.gowan,newpics[index], view);
					intent=new Intent(FlightDetis_MainActivity.this, Zhiji_MainActivity.class);
					startActivity(intent);
					break;
					
				case R.drawable.shouye_first_pinnxian:
					changeRed.changered(R.id.gowan,newpics[index], view);
					intent=new Intent(FlightDetis_MainActivity.this, JieJipingxianActivity.class);
					startActivity(intent);
					break;
				case R.drawable.shouye_two_map:
					changeRed.changered(R.id.gowan, newpics[index], view);
					intent=new Intent(FlightDetis_MainActivity.this, Map_MainActivity.class);
					startActivity(intent);
					break;	
					
					
				case R.drawable.shouye_two_wanzhuan:
					changeRed.changered(R.id.gowan, newpics[index], view);
					intent=new Intent(FlightDetis_MainActivity.this, Wanzhuanjichang.class);
					startActivity(intent);					
					break;	
					
				default:
					break;
				}
			}
		});
		
		button=(Button) findViewById(R.id.addinmyway);
		// Only the label changes here; the request the button sends is chosen again with the same
		// test when it is clicked.
		if(dd==8765){
			button.setText("添加到我的飞行记录");
		}
		
		
		
		// Async previous-flight query. Its reply fills textView19, textView20 and exair through
		// callBack(String).
		jsonUtils.getDataFromNet(url,this);

		
		button.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View arg0) {
			// A user who is not logged in is sent to the login screen, and nothing is requested.
			if(!UserInfo.CheckLogined()){
				Intent in= new Intent(FlightDetis_MainActivity.this, CLongin.class);
				startActivity(in);
				System.out.println("11");
			}else {
				read();
				// GZDATE is static, so a nested instance opened for the previous flight may have
				// overwritten it. Resetting it here keeps this flight's date in the URLs built
				// next.
				Constants.GZDATE=airCheck.getFlightDeptimePlanDate().substring(0, 10);
				System.out.println("UserInfo.id:"+UserInfo.id);
				String urlBase = Constants.ADD+UserInfo.id+"&FlightNo="+textView3.getText().toString()+Constants.DATE+Constants.GZDATE+"&arr="+airCheck.getFlightArrcode()+
						"&dep="+airCheck.getFlightDepcode();
				System.out.println("关注航班URL:"+urlBase);
				// 0 and 8 are View.VISIBLE and View.GONE. The spinner replaces the button until
				// callBack(String, int) swaps them back.
				progressBar.setVisibility(0);
				button.setVisibility(8);
				jsonUtils2=com.talbetor.home.JSONUtils.getInstance();
				// Record mode sends to the FEIXINGJILU endpoint with type=2 and flag 1114.
				// Otherwise the follow URL goes out with flag 1111. The flag is how the reply is
				// routed.
				if(dd==8765){
					String url=Constants.FEIXINGJILU+UserInfo.id+"&FlightNo="+textView3.getText().toString()+
							Constants.DATE+Constants.GZDATE+"&FlightArrcode="+airCheck.getFlightArrcode()+"&FlightDepcode="+airCheck.getFlightDepcode()+
							"&type=2";
					jsonUtils2.getDataFromNet(url, FlightDetis_MainActivity.this, 1114);
					Log.e("飞行记录", url);
				}else{
					
					jsonUtils2.getDataFromNet(urlBase, FlightDetis_MainActivity.this, 1111);
					Log.e("我去去", urlBase);
				}
				

			}
			
			}
		});
		
	}
	/**
	 * Builds exactly four cell maps, so the loop bound must match the length of pics and title.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < 4; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("pics", pics[i]);
			map.put("title", title[i]);
			list.add(map);
			
		}
		return list;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding the adapter rebuilds the cells from the original pics list. An icon turned red
		// by a tap is shown normally again on return.
		gridView.setAdapter(adapter);
	}

	@Override
	public void callBack(String jsonstr) {
		try {
			JSONObject jsonObject=new JSONObject(jsonstr);
			
			JSONArray response=jsonObject.getJSONArray("response");
			// An empty array means there is no previous flight; exair stays null, so tapping that
			// row shows the toast.
			if(response==null||response.length()==0){
				textView19.setText("无前序航班");
			}else{
				String jaaString=response.toString();
				List<AirCheck> list=JSON.parseArray(jaaString,AirCheck.class);
					// Only the first element is used as the previous flight; its number and its
					// departure-arrival pair fill the two labels.
					exair=list.get(0);
				exfly=exair.getFlightNo().toString();
				
				Log.e("前序航班", exfly+"ss");
					textView19.setText(exfly);
				textView20.setText(exair.getFlightDep()+"-"+exair.getFlightArr());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public void read(){
			}

	@Override
	public void callBack(String jsonstr, int flag) {
		if(flag==1111){
		try {
			
			progressBar.setVisibility(8);
			button.setVisibility(0);
			JSONObject jsonObject=new JSONObject(jsonstr);
			Log.e("添加=================", jsonstr);
			String msg=jsonObject.getString("msg");
			// A successful follow opens the dialog that offers a link to the trip list.
			if(msg.equals("成功")){
				Log.e("添加", "添加成功");
				add();
				 jsonUtils2=null;
				jsonstr=null;
			}else if(msg.equals("参数有误")){
				Log.e("添加", "失败");
				Toast.makeText(FlightDetis_MainActivity.this,
						"您已关注此航班", Toast.LENGTH_SHORT).show();
			}else if(msg.equals("失败")){
				Toast.makeText(FlightDetis_MainActivity.this,
						"关注失败", Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		// Checked separately rather than with else, but a reply carries a single flag, so at most
		// one branch runs.
		if(flag==1114){
			try {
				
				progressBar.setVisibility(8);
				button.setVisibility(0);
				JSONObject jsonObject=new JSONObject(jsonstr);
				Log.e("添加=================", jsonstr);
				String msg=jsonObject.getString("msg");
				if(msg.equals("成功")){
					Log.e("添加", "添加成功");
					add_a();
					jsonUtils2=null;
				}else if(msg.equals("参数有误")){
					Log.e("添加", "失败");
					Toast.makeText(FlightDetis_MainActivity.this,
							"您已添加此航班", Toast.LENGTH_SHORT).show();
				}else if(msg.equals("失败")){
					Toast.makeText(FlightDetis_MainActivity.this,
							"添加失败", Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		
	}
	/**
	 * Confirmation dialog for a followed flight. gotoadd dismisses it and opens the trip list, and
	 * addclose only dismisses it. mMyDialog is shared with add_a, so each call replaces the
	 * reference.
	 */
	private void add(){
		View vAlert = View.inflate(FlightDetis_MainActivity.this, R.layout.myadd_alert, null);
		AlertDialog.Builder ad = new AlertDialog.Builder(FlightDetis_MainActivity.this);
		ad.setView(vAlert);

		mMyDialog = ad.create();
		mMyDialog.show();
		
		// Gravity is set after show(); the window from getWindow() is used to center the dialog.
		Window dialogWindow = mMyDialog.getWindow();
		dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		
		Button gotoadd =(Button)vAlert.findViewById(R.id.gotoadd);
		gotoadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mMyDialog.dismiss();
				intent =new Intent(FlightDetis_MainActivity.this, Myxingcheng_MainActivity.class);
				startActivity(intent);
			}
		});
		ImageView addclose =(ImageView)vAlert.findViewById(R.id.addclose);
		addclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mMyDialog.dismiss();
				
			}
		});
	}
	/**
	 * Record-mode confirmation. Unlike add(), it has no buttons of its own: the dialog is shown
	 * and the trip list opens by itself after a delay.
	 */
	private void add_a(){
  		View vAlert = View.inflate(FlightDetis_MainActivity.this, R.layout.jilu, null);
  		AlertDialog.Builder ad = new AlertDialog.Builder(FlightDetis_MainActivity.this);
  		ad.setView(vAlert);
  		mMyDialog = ad.create();
  		
  		// Here the gravity is set before show(), on the window of the dialog just created.
  		Window dialogWindow = mMyDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
  		mMyDialog.show();

  		// open the trip list after the confirmation has been shown for a moment
  		Handler mHandler = new Handler();
  		mHandler.postDelayed(new Runnable() {
  			public void run() {
  				Intent intent = new Intent(FlightDetis_MainActivity.this,
  							Myxingcheng_MainActivity.class);
  					startActivity(intent);
  			}
  		}, 2000);
	}

}
