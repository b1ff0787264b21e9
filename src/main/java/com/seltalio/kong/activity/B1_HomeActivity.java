/*
 * Runs the home screen of a payment app: it wires a grid of tiles to feature screens, keeps a
 * balance label current, and drives a chain of server requests. When onResume finds no
 * authorization, the saved token and credentials trigger an automatic login. A successful login
 * fetches the account. The first successful account load starts the push service, sends a
 * broadcast and requests the union card, then the bank cards. Every model reports back through
 * OnMessageResponse, which routes by URL suffix and reads that model's responseStatus. Scan
 * results come back through onActivityResult and are dispatched by their shape. KongApp.LIB
 * switches the header buttons and the back key between library mode and standalone mode.
 */
package com.seltalio.kong.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.external.aes.AES;
import com.external.slidingmenu.lib.SlidingMenu;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.WebViewActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.Zxing.CaptureActivity;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.fragment.LeftFragment;
import com.seltalio.kong.fragment.RightFragment;
import com.seltalio.kong.model.GetAccountModel;
import com.seltalio.kong.model.GetBankCardModel;
import com.seltalio.kong.model.GetOtherAccountModel;
import com.seltalio.kong.model.GetUnCardModel;
import com.seltalio.kong.model.LoginModel;
import com.seltalio.kong.model.LogoutModel;
import com.seltalio.kong.model.StartIncomeCodeModel;
import com.seltalio.kong.protocol.INCOMEQRCODE;

import org.ddpush.client.tcp.Params;
import org.ddpush.client.tcp.Util;
import org.ddpush.client.tcp.service.OnlineService;
import org.ddpush.im.v1.client.appserver.Pusher;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own tile clicks and receives every model response. Each model stored in a field
 * below must be the one that issued the request, because the response handler reads the field for
 * the matching URL.
 */
public class B1_HomeActivity extends Activity implements View.OnClickListener,
		BusinessResponse {

	/**
	 * Built anew each time btn_home is tapped in LIB mode, so editOnClick only runs after one has
	 * been shown.
	 */
	private B0_PopupWindow popupWindow;
	/**
	 * Read by the back button handler in standalone mode to toggle between the menu and the
	 * content.
	 */
	private SlidingMenu _SlidingMenu;
	private LeftFragment _LeftFragment;
	private RightFragment _RightFragment;

	private LinearLayout ll_transfer;//  转账
	private LinearLayout ll_bank;//      银行卡
	private LinearLayout ll_rech;//	        话费充值
	private LinearLayout ll_life;//	生活缴费
	private LinearLayout ll_payment;//	联名卡支付（暂未开通）
	private LinearLayout ll_flight;//	机票
	private LinearLayout ll_buy;//	        彩票
	private LinearLayout ll_pay;//	刷卡
	private LinearLayout ll_rece;//	收入
	private LinearLayout ll_scan;//	扫一扫
	private LinearLayout ll_redbag;//	红包
	private LinearLayout ll_money;//	零钱罐

	/**
	 * Each of these models is created just before its request, and OnMessageResponse reads its
	 * responseStatus once the request answers.
	 */
	private StartIncomeCodeModel startIncomeCodeModel;
	private GetAccountModel getAccountModel;
	private GetBankCardModel bankCardModel;
	private GetOtherAccountModel getOtherAccountModel;
	private GetUnCardModel getUnCardModel;
	
	/**
	 * Decoded payload of the last scanned "code=" QR code. The getotheraccount response is checked
	 * against its mobileNumber before any transfer screen opens.
	 */
	private INCOMEQRCODE income;

	/**
	 * Set true in onCreate and whenever onResume finds no authorization. It is cleared after the
	 * first successful account load, so push start, the broadcast and the card requests run once
	 * per login instead of on every resume.
	 */
	private boolean first;
	/**
	 * The private "userInfo" preferences that supply token, mobileNumber and password for
	 * automatic login.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	private Button btn_back;

	private TextView tv_income_balance;

	private Button btn_home;
	
	private LoginModel loginModel;

	/**
	 * Handles the two buttons inside the LIB-mode popup. It always dismisses the popup first, then
	 * opens the record screen with a title extra or the mobile verification screen. The ids are
	 * resolved by name at runtime, so they are compared with getId on every click.
	 */
	private View.OnClickListener editOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// popupWindow is set just before the popup is shown, so it is non-null whenever this
			// listener fires.
			popupWindow.dismiss();
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_record")) {
				// 交易记录
				Intent intent = new Intent(B1_HomeActivity.this,
						C1_BalanceActivity.class);
				intent.putExtra("title", "交易记录");
				startActivityForResult(intent, 111);
				overridePendingTransition(MResource.getIdByName(
						getApplication(), "anim", "k_push_right_in"),
						MResource.getIdByName(getApplication(), "anim",
								"k_push_right_out"));
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_reset")) {
				// 重置密码
				Intent intent = new Intent(B1_HomeActivity.this,
						D3_MobileVerificationActivity.class);
				startActivityForResult(intent, 555);
				overridePendingTransition(MResource.getIdByName(
						getApplication(), "anim", "k_push_right_in"),
						MResource.getIdByName(getApplication(), "anim",
								"k_push_right_out"));
			}
		}
	};

	/**
	 * Its response reaches OnMessageResponse, where the logout branch takes no action.
	 */
	private LogoutModel logoutModel;

	// ------------back 操作
	private boolean isExit = false;

	/**
	 * Created on the thread that constructs the activity, so handleMessage runs there. Any message
	 * clears isExit, which closes the window for a second back press.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	private void initSlidingMenu() {
	}

	/*
	 * 保存账号信息及推送配置信息
	 */
	protected void saveAccountInfo() {
		// Writes push settings under Params.DEFAULT_PRE_NAME in private mode (0) and resets the
		// sent and received counters to "0". The user name is KongApp.userInfo.uid, so userInfo
		// must already be filled. commit stores the values synchronously, before pushStart starts
		// the service.
		SharedPreferences account = getSharedPreferences(
				Params.DEFAULT_PRE_NAME, 0);
		SharedPreferences.Editor editor = account.edit();
		editor.putString(Params.SERVER_IP, "203.0.113.5");
		editor.putString(Params.SERVER_PORT, "9966");
		editor.putString(Params.PUSH_PORT, "9999");
		editor.putString(Params.USER_NAME, KongApp.userInfo.uid);
		editor.putString(Params.SENT_PKGS, "0");
		editor.putString(Params.RECEIVE_PKGS, "0");
		editor.commit();

	}

	/*
	 * 发送 0x20 消息的请求
	 */
	protected void sendMessages() {
		// Each preparation step (port, id hash, message bytes) shows a toast and returns on
		// failure, so the worker thread only starts when all three values exist.
		int port = 0;
		try {
			port = Integer.parseInt("9999");
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"推送端口格式错误：9966",
					Toast.LENGTH_SHORT).show();
			return;
		}

		byte[] uuid;
		try {
			// The MD5 bytes of the uid serve as the recipient id that push0x20Message receives.
			uuid = Util.md5Byte(KongApp.userInfo.uid);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "错误：" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		byte[] msg;
		try {
			msg = "空港云消息测试".getBytes("UTF-8");// 推送文字消息
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "错误：" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The send runs on its own thread because Pusher works over the network, which Android
		// does not allow on the main thread.
		Thread t = new Thread(new send0x20Task(this, "203.0.113.5", port,
				uuid, msg));
		t.start();

	}

	/**
	 * Sends one 0x20 push message from a background thread. The outcome is reported by starting
	 * OnlineService with CMD "TOAST" and a TEXT extra, so this thread touches no views.
	 */
	class send0x20Task implements Runnable {

		private Context context;

		private String serverIp;
		private int port;
		private byte[] uuid;
		private byte[] msg;

		public send0x20Task(Context context, String serverIp, int port,
				byte[] uuid, byte[] msg) {
			this.context = context;
			this.serverIp = serverIp;
			this.port = port;
			this.uuid = uuid;
			this.msg = msg;

		}

		@Override
		public void run() {

			// Built before the attempt so that success, a false result and an exception each fill
			// TEXT before the single startService call at the end.
			Intent startSrv = new Intent(context, OnlineService.class);
			startSrv.putExtra("CMD", "TOAST");

			Pusher pusher = null;
			try {
				pusher = new Pusher(serverIp, port, 5 * 1000);

				boolean result = pusher.push0x20Message(uuid, msg);
				if (result) {
					startSrv.putExtra("TEXT", "消息发送成功");
				} else {
					startSrv.putExtra("TEXT", "发送失败！格式有误");
				}

			} catch (Exception e) {
				e.printStackTrace();
				startSrv.putExtra("TEXT", "发送失败！" + e.getMessage());
			} finally {
				// Errors from close are swallowed, so they cannot replace the TEXT already chosen.
				try {
					if (pusher != null) {
						pusher.close();
					}
				} catch (Exception e2) {
				}
			}

			context.startService(startSrv);

		}

	}

	/**
	 * Order matters: the push settings are saved before the RESET command reaches OnlineService.
	 */
	protected void pushStart() {
		saveAccountInfo();
		Intent startSrv = new Intent(this, OnlineService.class);
		startSrv.putExtra("CMD", "RESET");
		startService(startSrv);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Shows the cached sum of both money fields at once, e.g. user_money 12.5 plus give_money
		// 2.5 gives "15.0", passed through Utils.toRMB and prefixed with ￥. The getaccount
		// response refreshes it later.
		double m = KongApp.userInfo.user_money + KongApp.userInfo.give_money;
		tv_income_balance.setText("￥" + Utils.toRMB(m + ""));

		// An empty authorization means no login is held, so first is raised again and the next
		// successful account load reruns the one-time setup.
		if ("".equals(KongApp.authorization)) {
			first = true;
			String Authorization = shared.getString("token", "");
			// "".endsWith(x) is true only when x is empty, so automatic login runs only when a
			// saved token exists. Its response arrives under /user/login.
			if (!"".endsWith(Authorization)) {
				// 自动登录
				String mb = shared.getString("mobileNumber", "");// 手机号码
				String pwd = shared.getString("password", ""); // 密码
				loginModel.login(mb, pwd, "", 10);
			}
		} else {
			// Already authorized, so only the balance is refreshed. first may already be false
			// here, and then the setup is not repeated.
			getAccountModel = new GetAccountModel(B1_HomeActivity.this);
			getAccountModel.addResponseListener(B1_HomeActivity.this);
			getAccountModel.getAccount(KongApp.mobileNumber,
					KongApp.authorization);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"b1_home"));
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		first = true;

		// Both models register this activity before any request is made, so their responses reach
		// OnMessageResponse.
		logoutModel = new LogoutModel(B1_HomeActivity.this);
		logoutModel.addResponseListener(B1_HomeActivity.this);

		loginModel = new LoginModel(this);
		loginModel.addResponseListener(this);

		// Every tile and button is looked up by resource name through MResource, and onClick
		// compares ids the same way, so a tile's layout name and the name in onClick must stay in
		// step.
		ll_buy = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_buy"));
		ll_buy.setOnClickListener(this);

		ll_life = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_life"));
		ll_life.setOnClickListener(this);

		ll_flight = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_flight"));
		ll_flight.setOnClickListener(this);

		ll_pay = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_pay"));
		ll_pay.setOnClickListener(this);

		ll_scan = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_scan"));
		ll_scan.setOnClickListener(this);

		ll_money = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_money"));
		ll_money.setOnClickListener(this);

		ll_bank = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_bank"));
		ll_bank.setOnClickListener(this);

		ll_transfer = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_transfer"));
		ll_transfer.setOnClickListener(this);

		ll_rech = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_rech"));
		ll_rech.setOnClickListener(this);

		ll_payment = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_payment"));
		ll_payment.setOnClickListener(this);

		ll_redbag = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_redbag"));
		ll_redbag.setOnClickListener(this);

		ll_rece = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "ll_rece"));
		ll_rece.setOnClickListener(this);

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_back"));
		btn_back.setOnClickListener(this);

		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_home"));
		btn_home.setOnClickListener(this);

		// LIB mode restyles the back button and reveals btn_home; otherwise btn_home keeps the
		// visibility the layout gives it.
		if (KongApp.LIB) {
			btn_back.setBackgroundResource(MResource.getIdByName(
					getApplication(), "drawable", "k_tool_bt_left"));
			btn_home.setBackgroundResource(MResource.getIdByName(
					getApplication(), "drawable", "k_tool_bt_more"));
			btn_home.setVisibility(View.VISIBLE);
		}

		tv_income_balance = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_income_balance"));

		if (!KongApp.LIB) {
			initSlidingMenu();
		}

	}

	/**
	 * Responses with a null jo are ignored. Matching is by URL suffix, and the login suffix has no
	 * trailing slash. Error code 0 means success, a positive code shows the server's errorMessage,
	 * and a negative code passes silently.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {

		if (jo != null) {

			if (url.endsWith("/user/logout/")) {

			}
			else if (url.endsWith("/user/getaccount/")) {

				if (getAccountModel.responseStatus.errorCode == 0) {// 获取账户成功

					double m = KongApp.userInfo.user_money + KongApp.userInfo.give_money;
					tv_income_balance.setText("￥" + Utils.toRMB(m + ""));

					// The one-time setup after login: push service, update broadcast, then the
					// union card request, whose success chains into the bank card request.
					if (first) {
						pushStart();
						first = false;
						// The action and the msgContent extra carry the same string.
						Intent intent = new Intent("com.seltalio.kong.updateInfo");
						intent.putExtra("msgContent", "com.seltalio.kong.updateInfo");
						sendBroadcast(intent);

						getUnCardModel = new GetUnCardModel(
								B1_HomeActivity.this);
						getUnCardModel.addResponseListener(B1_HomeActivity.this);
						getUnCardModel.getUnCard(KongApp.mobileNumber,
								KongApp.authorization, KongApp.userInfo.uid);
					}

				}
			} else if (url.endsWith("/unionpay/getuncard/")) {

				if (getUnCardModel.responseStatus.errorCode == 0) {// 获取银行卡列表
					bankCardModel = new GetBankCardModel(B1_HomeActivity.this);
					bankCardModel.addResponseListener(B1_HomeActivity.this);
					bankCardModel.cardRecord(KongApp.mobileNumber,
							KongApp.authorization, KongApp.userInfo.uid);
				}
				else if (getUnCardModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(B1_HomeActivity.this,
							getUnCardModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else if (url.endsWith("/bank/getcard/")) {

				// A successful bank card response needs nothing here; only positive error codes
				// are shown.
				if (bankCardModel.responseStatus.errorCode != 0) {// 获取失败
					if (bankCardModel.responseStatus.errorCode > 0) {
						ToastView toast = new ToastView(B1_HomeActivity.this,
								bankCardModel.responseStatus.errorMessage);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}

			} else if (url.endsWith("/user/login")) {

				// A successful login, including the automatic one from onResume, goes on to the
				// account request. With first still true, that continues the setup chain.
				if (loginModel.responseStatus.errorCode == 0) {

					getAccountModel = new GetAccountModel(B1_HomeActivity.this);
					getAccountModel.addResponseListener(B1_HomeActivity.this);
					getAccountModel.getAccount(KongApp.mobileNumber,
							KongApp.authorization);

				} else if (loginModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(B1_HomeActivity.this,
							loginModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					// Only standalone mode sends the user back to the login screen, with the flag
					// extra set to true; in LIB mode only the toast appears.
					if (!KongApp.LIB) {
						// 重新登录
						Intent intent = new Intent(B1_HomeActivity.this,
								A0_LoginActivity.class);
						intent.putExtra("flag", true);
						startActivity(intent);
						overridePendingTransition(MResource.getIdByName(
								getApplication(), "anim", "k_push_right_in"),
								MResource.getIdByName(getApplication(), "anim",
										"k_push_right_out"));
					}
				}
			} else if (url.endsWith("/bank/startincomecode/")) {

				// Opens the card income screen with the costcode from the original request and the
				// payee's name, mobile and head image from the response.
				if (startIncomeCodeModel.responseStatus.errorCode == 0) {
					// 启动支付
					Intent intent = new Intent(B1_HomeActivity.this,
							E5_SwingIncomeActivity.class);
					intent.putExtra("costcode",
							startIncomeCodeModel.request.costcode);
					intent.putExtra("userName",
							startIncomeCodeModel.incomeCode.userName);
					intent.putExtra("mobileNumber",
							startIncomeCodeModel.incomeCode.mobileNumber);
					intent.putExtra("head_image",
							startIncomeCodeModel.incomeCode.head_image);
					startActivityForResult(intent, 993);
					overridePendingTransition(MResource.getIdByName(
							getApplication(), "anim", "k_push_right_in"),
							MResource.getIdByName(getApplication(), "anim",
									"k_push_right_out"));

				} else if (startIncomeCodeModel.responseStatus.errorCode > 0) {

					ToastView toast = new ToastView(B1_HomeActivity.this,
							startIncomeCodeModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else if (url.endsWith("/user/getotheraccount/")) {

				if (getOtherAccountModel.responseStatus.errorCode == 0) {

					// Acts only when the reply's mobile matches the last scanned payload, so a
					// reply for an earlier scan is dropped. A scanned code holding the user's own
					// number opens nothing.
					if (income!=null&&income.mobileNumber.equals(getOtherAccountModel.other.mobileNumber)) {

						if (!income.mobileNumber
								.equals(KongApp.mobileNumber)) {
							// 进入转账页面
							Intent intent = new Intent(
									B1_HomeActivity.this,
									E3_SwingInputActivity.class);
							intent.putExtra("mobile", getOtherAccountModel.other.mobileNumber);
							intent.putExtra("cardType", 0);
							intent.putExtra("bank", "零钱");
							startActivityForResult(intent, 111);
							overridePendingTransition(
									MResource.getIdByName(getApplication(),
											"anim", "k_push_right_in"),
									MResource.getIdByName(getApplication(),
											"anim", "k_push_right_out"));

						}
					}

				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 222, the scanner, is handled. Results from the other screens started
		// with request codes arrive here and are dropped.
		switch (requestCode) {
		case 222:// 扫描返回
			if (resultCode == RESULT_OK) {
				// With RESULT_OK the scanner is expected to return data carrying a "result"
				// string; this code does not check either for null.
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");

				// The checks run in order: web links first, then any 18-character result, then the
				// "code=" prefix. An 18-character string that starts with "code=" therefore takes
				// the second branch.
				if (scanResult.startsWith("http")) {// 判断二维码是否为网址

					// 跳转到 URL Activity
					Intent intent = new Intent(B1_HomeActivity.this,
							WebViewActivity.class);
					intent.putExtra("weburl", scanResult);
					startActivity(intent);
					overridePendingTransition(MResource.getIdByName(
							getApplication(), "anim", "k_push_right_in"),
							MResource.getIdByName(getApplication(), "anim",
									"k_push_right_out"));

				}
				else if (scanResult.length() == 18) {// 付给商家的支付额


					// The raw 18-character scan goes to the server as is; the reply is handled in
					// the /bank/startincomecode/ branch.
					startIncomeCodeModel = new StartIncomeCodeModel(B1_HomeActivity.this);
					startIncomeCodeModel.addResponseListener(B1_HomeActivity.this);
					startIncomeCodeModel.startIncomeCode(KongApp.mobileNumber, KongApp.authorization, scanResult);

				}
				else if (scanResult.length() > 5 && scanResult.startsWith("code=")) {

					// The first five characters always equal "code=" here, since startsWith
					// already held, so this inner check always passes.
					String s = scanResult.substring(0, 5);
					if (s.endsWith("code=")) {// andoid qrcode

						// Everything after the prefix is decrypted and parsed as JSON into income.
						// Text that is not valid JSON shows the invalid-code toast and leaves
						// income unchanged.
						String da = scanResult.substring(5);
						AES mAes = new AES();
						String deString = mAes.decrypt(da);
						JSONObject jo;

						try {
							jo = new JSONObject(deString);
							income = new INCOMEQRCODE();
							income.fromJson(jo);

							getOtherAccountModel = new GetOtherAccountModel(
									B1_HomeActivity.this);
							getOtherAccountModel
									.addResponseListener(B1_HomeActivity.this);
							// Looks up the payee named in the code; the /user/getotheraccount/
							// branch decides whether to open the transfer screen.
							getOtherAccountModel.getOtherAccount(
									KongApp.mobileNumber,
									KongApp.authorization,
									income.mobileNumber);

						} catch (JSONException e) {
							ToastView toast = new ToastView(B1_HomeActivity.this, "无效付款码");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}

					}

				} 
				else {
					// Reached for anything else, e.g. a bare "code=" (length 5, not above 5) or a
					// 10-character string that does not start with http.
					ToastView toast = new ToastView(B1_HomeActivity.this, "无效付款码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Repeated taps that come too fast are dropped, so one tap opens one screen.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"btn_back")) {

			// In standalone mode the back button toggles the sliding menu; in LIB mode it closes
			// this screen.
			if (!KongApp.LIB) {
				if (!_SlidingMenu.isMenuShowing()) {
					_SlidingMenu.showMenu();
				} else {
					_SlidingMenu.showContent();
				}
			} else {
				finish();
			}

		}

		else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"btn_home")) {
			// LIB mode shows the record/reset popup at bottom centre; standalone mode asks for
			// confirmation before logging out.
			if (KongApp.LIB) {
				popupWindow = new B0_PopupWindow(B1_HomeActivity.this,
						editOnClick);
				popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确认退出该帐号吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();

								// 注销
								logoutModel.logout(KongApp.mobileNumber,
										KongApp.authorization);
								finish();
								Intent intent = new Intent(B1_HomeActivity.this,
										A0_LoginActivity.class);
								startActivity(intent);
								overridePendingTransition(
										MResource.getIdByName(getApplication(),
												"anim", "k_push_right_in"),
										MResource.getIdByName(getApplication(),
												"anim", "k_push_right_out"));

							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}

		}

		else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_pay")) {
			// 打开刷卡界面
			Intent intent = new Intent(B1_HomeActivity.this,
					E0_SwingCardActivity.class);
			// Request codes 111, 333, 444, 555, 888 and 999 here are not matched in
			// onActivityResult, so whatever those screens return is dropped.
			startActivityForResult(intent, 111);
			overridePendingTransition(MResource.getIdByName(getApplication(),
					"anim", "k_push_right_in"), MResource.getIdByName(
					getApplication(), "anim", "k_push_right_out"));

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_scan")) {
			// 打开扫描界面扫描条形码或二维码
			Intent openCameraIntent = new Intent(B1_HomeActivity.this,
					CaptureActivity.class);
			startActivityForResult(openCameraIntent, 222);
			overridePendingTransition(MResource.getIdByName(getApplication(),
					"anim", "k_push_right_in"), MResource.getIdByName(
					getApplication(), "anim", "k_push_right_out"));

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_money")) {

			// 零钱罐
			Intent intent = new Intent(B1_HomeActivity.this,
					C0_PocketActivity.class);
			startActivityForResult(intent, 333);
			overridePendingTransition(MResource.getIdByName(getApplication(),
					"anim", "k_push_right_in"), MResource.getIdByName(
					getApplication(), "anim", "k_push_right_out"));

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_bank")) {
			// 查看银行卡
			Intent intent = new Intent(B1_HomeActivity.this,
					D0_BankcardActivity.class);
			intent.putExtra("style", 0);
			startActivityForResult(intent, 444);
			overridePendingTransition(MResource.getIdByName(getApplication(),
					"anim", "k_push_right_in"), MResource.getIdByName(
					getApplication(), "anim", "k_push_right_out"));

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_transfer")) {
			// 转账
			Intent intent = new Intent(B1_HomeActivity.this,
					H0_TransferActivity.class);
			startActivityForResult(intent, 555);
			overridePendingTransition(MResource.getIdByName(getApplication(),
					"anim", "k_push_right_in"), MResource.getIdByName(
					getApplication(), "anim", "k_push_right_out"));

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_rech")) {
			// 话费充值
			ToastView toast = new ToastView(B1_HomeActivity.this,
					"暂未开通，敬请期待...");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_payment")) {
			// 联名卡支付

			ToastView toast = new ToastView(B1_HomeActivity.this,
					"暂未开通，敬请期待...");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_redbag")) {
			// 红包
			Intent intent = new Intent(B1_HomeActivity.this,
					G0_RedBagActivity.class);
			startActivityForResult(intent, 888);
			overridePendingTransition(MResource.getIdByName(getApplication(),
					"anim", "k_push_right_in"), MResource.getIdByName(
					getApplication(), "anim", "k_push_right_out"));

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_rece")) {
			Intent intent = new Intent(B1_HomeActivity.this,
					J0_IncomeActivity.class);
			startActivityForResult(intent, 999);
			overridePendingTransition(MResource.getIdByName(getApplication(),
					"anim", "k_push_right_in"), MResource.getIdByName(
					getApplication(), "anim", "k_push_right_out"));

		} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"ll_flight")
				|| v.getId() == MResource.getIdByName(getApplication(), "id",
						"ll_life")
				|| v.getId() == MResource.getIdByName(getApplication(), "id",
						"ll_buy")) {

			// 机票
			// 生活缴费
			// 彩票充值
			ToastView toast = new ToastView(B1_HomeActivity.this,
					"暂未开通，敬请期待...");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}
	}

	/**
	 * In standalone mode, two back presses within 3000 ms exit: the first shows the again_exit
	 * string and arms the handler, the second stops the service named by action, closes the screen
	 * and returns false. In LIB mode, back closes the screen at once. Every other path returns
	 * true, so this activity consumes all keys it receives, including non-back keys.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (!KongApp.LIB) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!isExit) {
					isExit = true;
					Resources resource = getBaseContext().getResources();
					String exit = resource.getString(MResource.getIdByName(
							getApplication(), "string", "again_exit"));

					ToastView toast = new ToastView(getApplicationContext(),
							exit);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					handler.sendEmptyMessageDelayed(0, 3000);
				}
				else {
					Intent intent = new Intent();
					intent.setAction("com.Framework.service.NetworkStateService");
					stopService(intent);
					finish();
					// Cancels any toast still on screen, so the exit hint does not stay after the
					// activity closes.
					ToastView.cancel();
					overridePendingTransition(MResource.getIdByName(
							getApplication(), "anim", "k_push_right_in"),
							MResource.getIdByName(getApplication(), "anim",
									"k_push_right_out"));

					return false;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;

	}

}
