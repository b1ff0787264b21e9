/*
 * Home screen. Startup reads the saved token and may send a first-time user to the guide. It then
 * builds a one-page ViewPager, plays a chained intro animation, starts location updates and, when
 * a token exists, asks for the user profile. Network replies come back through callBack, keyed by
 * a flag: 15 is the profile, 2 is the system messages that drive the unread badge, and 1 is the
 * credit rules saved to preferences. The avatar download posts message 666 to handler, which
 * passes the bitmap to iCallBck to be shown and saved. onResume repeats the credit, message, city
 * and avatar refreshes each time the screen returns.
 */
package com.talbetor.demo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.activity.Dingweiair_MainActivity;
import com.talbetor.activity.GuideActivity;
import com.talbetor.activity.NewsCenter;
import com.talbetor.fragment.Fragment_Zoule;
import com.talbetor.global.News;
import com.talbetor.global.UserInfo;
import com.talbetor.home.CLongin;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.YunBiInFo;
import com.talbetor.modle.ModleUrl;
import com.talbetor.personalcenter.CPersonal;
import com.talbetor.personalcenter.CallBack;
import com.talbetor.personalcenter.ImageLoader;
import com.talbetor.view.CircleImageView;
import com.seltalio.kong.KongApp;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener , AMapLocationListener,
        RadioGroup.OnCheckedChangeListener , LocationSource, JSONUtils.JsonCallBack , CallBack ,Animation.AnimationListener {
	/**
	 * Preferences file holding the isFirstIn flag that init reads to decide whether the guide is
	 * shown.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref" ;
    private FragmentManager fm;
    private List<Fragment> list;
    private Fragment fragment_Shunle;
    private Fragment fragment_Zoule;
    private ImageView mImageView1, mImageView2, mImageView3;
    private ViewPager viewPager;
    /**
     * Time of the last back press in milliseconds; starting at 0 means the first press always
     * shows the exit toast.
     */
    private long exitTime = 0;
    private TextView newsTxtNum;// 动态消息数字显示
    private CircleImageView mcircleImageView;
    private RelativeLayout imgNews;//上面消息按钮
    private RelativeLayout donghualn;// 飞走动画
    private RelativeLayout donghuare;// 飞走动画
    private FragmentPagerAdapter fpa;
    private TextView textView;//公共背景的
    private TextView mLocationCityTextView;//城市
    private TextView mLocationPOITextView;//机场
    /**
     * Static, so each onCreate replaces the instance any earlier MainActivity created.
     */
    public static KongApp app;
    private Fragment fragment_Fale;
    private String pauselocation;
    private LocationManagerProxy mLocationManagerProxy;
    /**
     * Filled in initView from the userInfo preferences with an empty default, so the null check in
     * onResume passes even when no name is saved.
     */
    private String UserNameStr = null;
    public static String activityName = "";
    private DbUtils dbUtils;
    private LinearLayout layout;
    private String funnameStr;
    private ImageView get_View;//动画的图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The token is loaded before anything else because the profile request below and iCallBck
        // both test it against the empty string.
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        UserInfo.userToken = sharedPreferences.getString("userToken", "");
        // When init launches the guide it calls finish(), but finish() does not stop onCreate, so
        // the layout, animations and requests below are still set up.
        init();
        System.out.println("UserInfo.userToken:  "+(UserInfo.userToken.equals("") ? "" : "***"));
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        app =new KongApp();
        app.init(getApplication());
        initView();
        // Flag 15 sends this reply to the profile branch of callBack, which may then start the
        // avatar download.
        if (!UserInfo.userToken.equals("")) {
            jsonUtiles = JSONUtils.getInstance();
            System.out.println("更新用户信息 地址:"+ ModleUrl.getUserData);
            jsonUtiles.getDataFromNet(ModleUrl.getUserData +  UserInfo.userToken , this ,15);
        }else {
            System.out.println("未登陆");
        }
        // The adapter holds a single fragment, so ViewPager clamps item 1 to item 0; the explicit
        // onPageSelected call resets the three top icons.
        onPageSelected(1);
        viewPager.setCurrentItem(1);
    }
    private  void goGuide(){
        Intent intent =new Intent(MainActivity.this , GuideActivity.class);
        startActivity(intent);
        finish();
    }
    private  void init(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // The default is true, so the guide opens whenever the flag has never been written, and
        // this class never writes it.
        boolean isFirstIn = sharedPreferences.getBoolean("isFirstIn",true);
        if(isFirstIn) {
            goGuide();
        }
    }
    private void initView() {
        imbackbegin = (ImageView) findViewById(R.id.imbackbegin);
        donghualn = (RelativeLayout) findViewById(R.id.donghuarel);
        donghuare = (RelativeLayout) findViewById(R.id.cccccc);
        iv =(ImageView) findViewById(R.id.imbeginfirst);
        iv1 =(ImageView) findViewById(R.id.ivbeginup);
        iv2 =(ImageView) findViewById(R.id.ivbegindown);
        get_View = (ImageView) findViewById(R.id.get_view);
        // Every animation reports to this activity, and onAnimationEnd chains them: myScale, then
        // myFide and myFideDown, then myUp, myDown and myhome.
        myScale= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.donghuascale);
        myFide= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.donghuaalphaline);
        myFideDown= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.donghuascaledown);
        myUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.donghuabegin_up);
        myDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.donghuabegin_down);
        myhome= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.beginhomescale);
        myScale.setAnimationListener(this);
        myFide.setAnimationListener(this);
        myFideDown.setAnimationListener(this);
        myUp.setAnimationListener(this);
        myDown.setAnimationListener(this);
        myhome.setAnimationListener(this);
        iv.startAnimation(myScale);
        // Kept invisible until myFide ends, when it is shown and animated with myhome.
        donghualn.setVisibility(View.INVISIBLE);
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        UserNameStr = sp.getString("userName" ,"");
        newsTxtNum = (TextView) findViewById(R.id.rednew);
        list = new ArrayList<Fragment>();
        fm = getSupportFragmentManager();
        //新消息跳转
        imgNews = (RelativeLayout) findViewById(R.id.newnewsll);
        //顶部三个图片按钮
        mImageView1 = (ImageView) findViewById(R.id.shunle_img);
        mImageView2 = (ImageView) findViewById(R.id.zoule_img);
        mImageView3 = (ImageView) findViewById(R.id.fale_img);
        //用户头像
        mcircleImageView = (CircleImageView) findViewById(R.id.circleImageView);
        mImageView1.setOnClickListener(this);
        mImageView2.setOnClickListener(this);
        mImageView3.setOnClickListener(this);
        imgNews.setOnClickListener(this);
        //混合背景
        textView = (TextView) findViewById(R.id.dangdiwendu);
        //城市
        mLocationCityTextView = (TextView) findViewById(R.id.mylocation);
        //机场
        mLocationPOITextView = (TextView) findViewById(R.id.airport);

        // Only this fragment is added to the list, so the pager has exactly one page and the other
        // fragment fields stay null.
        fragment_Zoule = new Fragment_Zoule();

        list.add(fragment_Zoule);

        findViewById(R.id.wodetouxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Taps on the avatar row open the login screen when no login is present, otherwise the
            // personal center.
            if(!UserInfo.CheckLogined())
            {
                Intent loginActivity = new Intent(MainActivity.this, CLongin.class);
                startActivity(loginActivity);
                return;
            } else{
                Intent intent = new Intent(MainActivity.this, CPersonal.class);
                startActivity(intent);
            }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.big_viewpager);

        // This activity is registered as the listener, but its location callbacks are empty, so
        // the city text comes from Constants.CITYNAME and from the picker result instead.
        mLocationManagerProxy = LocationManagerProxy.getInstance(this);
        mLocationManagerProxy.requestLocationData(
                "lbs", -1, 10, this);


        // getCount and getItem read the list directly, so the pager reflects the list contents
        // when it queries the adapter.
        fpa = new FragmentPagerAdapter(fm) {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return list.get(arg0);
            }
        };
        viewPager.setAdapter(fpa);
        viewPager.setOnPageChangeListener(this);
        layout = (LinearLayout) findViewById(R.id.shouyedingwei);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Request code 0; the chosen city comes back through onActivityResult.
                 Intent intent = new Intent(MainActivity.this , Dingweiair_MainActivity.class);
                 intent.setFlags(0);
                 startActivityForResult(intent,0);
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Every page first resets the icons; the case bodies add nothing for pages 0 to 2.
        resetImg();
        switch (arg0) {
            case 0:

                break;
            case 1:
                break;
            case 2:

                break;
        }
    }
//复位三个图片的背景
    private void resetImg() {
        mImageView1.setImageResource(R.drawable.shunle_nomal); //顺了变图片
        mImageView2.setImageResource(R.drawable.newlogo);//走了图片
        mImageView3.setImageResource(R.drawable.newxi);//下拉图片
    }
    //点击监听
    @Override
    public void onClick(View v) {
        // Only the news button has a case; taps on the three top icons just reset their images
        // through resetImg.
        Intent intent;
        int iv = v.getId();
     //复位上面的图标
        resetImg();
        switch (iv) {

            //图片的打开新闻中心
            case R.id.newnewsll:
                //判断有没有登录
                if(!UserInfo.CheckLogined()) { //没有登录
                    intent = new Intent(this, CLongin.class);
                    startActivity(intent);
                    return;
                }
				intent = new Intent(this, NewsCenter.class);
				startActivity(intent);

                break;

        }

    }
    //获取定位信息的方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city is taken only when the picker returns RESULT_CANCELED and supplies data; its
        // cityname extra replaces the city label.
        if(resultCode == RESULT_CANCELED && data != null)
        {
            TextView gpsTextView = (TextView)findViewById(R.id.mylocation);
            String gpsInfo = data.getStringExtra("cityname");
            gpsTextView.setText(gpsInfo);
        }
    }



    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String arg0) {

    }

    @Override
    public void onProviderEnabled(String arg0) {

    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    @Override
    protected void onRestart() {
        System.out.println(  "onRestart"  );
        super.onRestart();
        // Resets the city label from the shared constant; onResume sets it again right after.
        mLocationCityTextView.setText( Constants.CITYNAME);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10000 ms shows the toast and stores 10000; a second press at
            // 11500 ms is 1500 ms later, within 2000, so the app exits; a press at 12500 ms would
            // show the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // After finish(), System.exit ends the whole process rather than only this
                // activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private JSONUtils jsonUtiles;
    ImageView imbackbegin;
    ImageView iv;
    ImageView iv1;
    ImageView iv2;
    private Animation myScale = null;
    private Animation myFideDown = null;
    private Animation myFide = null;
    private Animation myUp = null;
    private Animation myDown = null;
    private Animation myhome = null;

    @Override
    public void callBack(String jsonstr, int flag) {

        if (flag == 15 ) {
            try {
                System.out.println("更新用户信息成功 返回信息为"+jsonstr);
                JSONObject jsb = new JSONObject(jsonstr);
                // The value is discarded, but a missing result key throws JSONException and skips
                // every field below.
                jsb.getString("result");
                JSONObject js =jsb.getJSONObject("response");
                // Missing or JSON-null fields become empty strings, so the UserInfo fields hold
                // strings after a parsed reply.
                UserInfo.nickname = js.isNull("nickname") ? "" :js.getString("nickname");
                UserInfo.sex = js.isNull("sex") ? "" : js.getString("sex");
                UserInfo.emailno = js.isNull("emailno") ? "" : js.getString("emailno");
                UserInfo.name = js.isNull("name") ? "" : js.getString("name");
                UserInfo.id =js.isNull("id") ? "" : js.getString("id");
                String headUrl = js.isNull("headpic") ? "" : js.getString("headpic");
                UserInfo.mobileno =js.isNull("mobileno") ? "" : js.getString("mobileno");
                UserInfo.idcard =js.isNull("idcard") ? "" : js.getString("idcard");
                UserInfo.area =js.isNull("area") ? "" : js.getString("area");
                // Backslashes become slashes, so a headpic of "a\b.png" gives domainName +
                // "/upload/a/b.png"; an empty headpic leaves the old URL and starts no download.
                if (!headUrl.equals("")){
                    UserInfo.headUrl = ModleUrl.domainName +"/upload/"+ headUrl.replace("\\","/");
                    System.out.println("请求头像获取地址="+UserInfo.headUrl);
                    // The loader receives handler, and the bitmap comes back through message 666
                    // to iCallBck.
                    new ImageLoader(handler).getimg(UserInfo.headUrl);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(flag == 2) {
            try {
               List<News> newsList = new ArrayList<News>();
                JSONObject jsb = new JSONObject(jsonstr);
                JSONObject res = jsb.getJSONObject("response");
                JSONArray arr = res.getJSONArray("complains");
                // The server count is stored under the key count in userInfo before the list is
                // parsed.
                int count = res.getInt("count");
                System.out.println("count: " + count);
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("count", count);
                editor.commit();
                newsList = JSON.parseArray(arr.toString(), News.class);
                int newsall = 0;
                // Only entries with status 0 are counted, and only when the server count is
                // nonzero. The badge is hidden again once nothing is unread.
                if (count != 0) {
                    // Example: count 5 with statuses 0, 1, 0 gives newsall 2, so the badge shows
                    // 2; a count of 0 skips the loop and hides the badge.
                    for (News news : newsList) {
                        if (news.getStatus() == 0) {
                            newsall++;
                        }
                    }
                    if (newsall > 0) {
                        newsTxtNum.setVisibility(View.VISIBLE);
                        newsTxtNum.setText("" + newsall);
                    }
                }
                if (newsall == 0) {
                    newsTxtNum.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(flag == 1)
        {
            System.out.println("获取云币结果："+jsonstr);
            try {
                JSONObject jsb = new JSONObject(jsonstr);
                JSONArray arr =jsb.getJSONArray("response");
                String str = arr.toString();
                List<YunBiInFo> yunBiInFo = JSON.parseArray(str, YunBiInFo.class);
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Each credit rule is matched on its exact funname, trailing space included for
                // the complaint rule, and its index id is stored under a fixed preference key;
                // names that do not match are ignored.
                for (int i =0 ; i<yunBiInFo.size(); i++){
                    String indexId =yunBiInFo.get(i).getCreditsruleindexId();
                    funnameStr =yunBiInFo.get(i).getFunname();
                    System.out.println("funnameStr: "+funnameStr);
                    if (funnameStr.equals("注册")){
                        editor.putString("zhece",indexId);
                        editor.commit();
                    }else if(funnameStr.equals("签到")){
                        editor.putString("qiandao",indexId);
                        editor.commit();
                    }else if (funnameStr.equals("投诉建议 ")){
                        editor.putString("tousujy",indexId);
                        editor.commit();
                    }
                }
            }catch (Exception e){

            }
        }
    }


    @Override
    public void iCallBck(Bitmap bit) {
        System.out.println("头像获取成功  "+bit);
        // A bitmap that arrives after the token is cleared is neither shown nor saved.
        if (!UserInfo.userToken.equals("")) {
            mcircleImageView.setImageBitmap(bit);
            //保存在本地
            File dir = new File(UserInfo.userHeadSDPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Any older avatar file is deleted and the new bitmap is written as PNG; Android
            // ignores the quality of 90 for the lossless PNG format.
            File headFile = new File(UserInfo.userHeadSDPath + "/", UserInfo.userHeadName);
            try {
                if (headFile.exists()) {
                    headFile.delete();
                }
                FileOutputStream out = new FileOutputStream(headFile);
                bit.compress(Bitmap.CompressFormat.PNG, (int) (0.9 * 100), out);
                System.gc();
                out.flush();
                out.close();
                System.gc();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so iCallBck runs on the UI
     * thread; messages other than 666 are dropped.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 666){
                Bitmap bit = (Bitmap) msg.obj;
                iCallBck(bit);
                return;
            }
        }
    } ;

    private final int complainid =0;

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println( "mainActivity onResume----->"  );
        JSONUtils jsonUtils = JSONUtils.getInstance();
        jsonUtils.getDataFromNet( ModleUrl.getYunBitate, this, 1);
        mLocationCityTextView.setText( Constants.CITYNAME);
        //用户头像
        mcircleImageView.setImageResource(R.drawable.newtouxiang);
        UserInfo.SetHead(mcircleImageView);
        if (UserNameStr!= null){
            JSONUtils jUtils =JSONUtils.getInstance();
            jUtils.getDataFromNet(ModleUrl.getSystemMsgs+UserNameStr,this,2);
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // End of the first zoom: the up and down images start their fade and all three images are
        // made visible.
        if (animation == myScale) {
            iv1.startAnimation(myFide);
            iv2.startAnimation(myFideDown);
            iv.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
        }
        // End of the fade: the two halves slide apart, the home layer appears with myhome, and the
        // start images are hidden.
        if (animation ==myFide){
            iv1.startAnimation(myUp);
            iv2.startAnimation(myDown);
            donghualn.setVisibility(View.VISIBLE);
            donghualn.startAnimation(myhome);
            iv.setVisibility(View.INVISIBLE);
            imbackbegin.setVisibility(View.INVISIBLE);
        }
        // End of myhome hides the overlay views; endings of myFideDown, myUp and myDown trigger
        // nothing.
        if (myhome == animation){
            get_View.setVisibility(View.GONE);
            donghuare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
