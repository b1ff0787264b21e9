/*
 * Collects a red-packet amount and note for the recipient whose mobile, name and head image arrive
 * in the launching intent, then pays it either from the account balance or from a saved bank card.
 * Confirming the amount in G3_RedPopupWindow branches on cardType. The balance path checks
 * pay-password status and then pays after a six-character password. The card path fetches an order
 * id, sends an SMS code, submits the card payment and polls its status with a growing delay before
 * calling payRed. Every model reports back through OnMessageResponse, which routes by URL suffix,
 * and a successful payRed opens G4_FinishRedActivity.
 */
package com.seltalio.kong.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.Framework.view.WheelView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetPayModel;
import com.seltalio.kong.model.GetUnOrderIdModel;
import com.seltalio.kong.model.PayRedModel;
import com.seltalio.kong.model.UnConsumeModel;
import com.seltalio.kong.model.UnConsumeSmsModel;
import com.seltalio.kong.model.UnQueryModel;
import com.seltalio.kong.protocol.UNCARD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class G2_RedDetailActivity extends BaseActivity implements OnClickListener, BusinessResponse{
	private Button btn_back,btn_home,btn_next;
	private TextView tv_name,tv_mobile,tv_money,tv_card;
	private String mobile,userName,head_image;
	private EditText et_money,et_detail;
	private ImageView iv_head;
	private PayRedModel payRedModel;
	private double money;
	private GetPayModel getPayModel;
	private GetUnOrderIdModel getUnOrderIdModel;
	private UnConsumeSmsModel unConsumeSmsModel;
	private UnConsumeModel unConsumeModel;
	private UnQueryModel unQueryModel;
	private G3_RedPopupWindow redbag;
	private C4_PasswordPopupWindow popup;
	private M0_MessagePopupWindow messagePopup;
	/**
	 * Picker labels: index 0 is the fixed balance entry and index i ≥ 1 is KongApp.unCard.list
	 * entry i-1, so cardType indexes this list directly but must be shifted down by one to reach
	 * the card list.
	 */
	List<String> cardArray=new ArrayList<String>();
	private int cardType=0;// 0：零钱
	private MyCountDownTimer mc;
	/**
	 * Delay in seconds before the next status query; reset to 1 after a successful consume and
	 * doubled on each 1889 reply.
	 */
	private int query=1;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "g2_reddetail"));
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        userName = intent.getStringExtra("userName");
        head_image = intent.getStringExtra("head_image");
        btn_back = (Button)this.findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button)this.findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_next = (Button)this.findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		iv_head = (ImageView)this.findViewById(MResource.getIdByName(getApplication(), "id", "iv_head"));
		tv_name = (TextView)this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_name"));
		tv_mobile = (TextView)this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_mobile"));
		et_money = (EditText)this.findViewById(MResource.getIdByName(getApplication(), "id", "et_money"));
		et_money.addTextChangedListener(tw);
		et_detail = (EditText)this.findViewById(MResource.getIdByName(getApplication(), "id", "et_detail"));
		tv_money = (TextView)this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_money"));
		tv_card = (TextView)this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_card"));
		tv_card.setOnClickListener(this);
		// Masks the middle of the number, e.g. "12345678901" becomes "123****8901"; mobile must be
		// non-null with at least 7 characters or substring throws.
		tv_mobile.setText(mobile.substring(0, 3)+"****"+mobile.substring(7));
		// cardArray has to be filled before cardType indexes it in updateButton.
		updateBankInfo();
		// Defaults to the last entry of cardArray, e.g. two cards give three labels and cardType
		// 2, the second card; with no cards this is 0, the balance.
		cardType=KongApp.unCard.list.size();
		updateButton();
		if (null!=head_image&&head_image.length()>0)imageLoader.displayImage(head_image, iv_head, KongApp.options_head);
	}
	public void updateBankInfo()
	{
		// Added first so index 0 always means balance; each call appends, so calling this again
		// would duplicate every label.
		cardArray.add("零钱");	
		for(int i=0;i<KongApp.unCard.list.size();i++){
			UNCARD itemData = KongApp.unCard.list.get(i);
			String info=itemData.bankname+"("+itemData.cardid+")";
			cardArray.add(info);
		}
	}
	public void updateButton()
	{
		// cardType must stay within cardArray's range; the picker clamps its selection to keep it
		// there.
		tv_card.setText("发红包使用 "+cardArray.get(cardType)+",更换");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 333 is used both for G4_FinishRedActivity and D4_SetPasswordActivity; RESULT_OK
		// from either closes this screen and passes RESULT_OK up to its own caller.
		if (resultCode == this.RESULT_OK)
		{
			switch(requestCode) {
			case 333:
				this.setResult(RESULT_OK);
				this.finish();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		// Responses without a JSON payload are ignored, so no popup, toast or navigation follows
		// them.
		if (null==jo)return;
		if (url.endsWith("/bank/payred/")){
			// In every branch, status 0 means success, positive codes show the server message, and
			// negative codes do nothing.
			if (payRedModel.responseStatus.errorCode==0){
				// Copies the balances returned with the payment into the app-wide KongApp.userInfo
				// before moving to the finish screen.
				KongApp.userInfo.user_money=payRedModel.money.user_money;
				KongApp.userInfo.give_money=payRedModel.money.give_money;
				KongApp.userInfo.in_money=payRedModel.money.in_money;
				KongApp.userInfo.in_points=payRedModel.money.in_points;
				KongApp.userInfo.out_money=payRedModel.money.out_money;
				KongApp.userInfo.out_points=payRedModel.money.out_points;
				Intent intent = new Intent(this, G4_FinishRedActivity.class);
				intent.putExtra("mobile", mobile);
				intent.putExtra("money", money);
				startActivityForResult(intent, 333);
				overridePendingTransition(MResource.getIdByName(getApplication(),"anim","k_push_right_in"), MResource.getIdByName(getApplication(),"anim","k_push_right_out")); 
			}else if (payRedModel.responseStatus.errorCode>0){
				ToastView toast = new ToastView(this, payRedModel.responseStatus.errorMessage);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else if (url.endsWith("/unionpay/orderid/")){
			if (getUnOrderIdModel.responseStatus.errorCode==0){
				// The popup is created here and then used by the consumesms response and the
				// messageOnClick listener, so those steps assume this response already succeeded.
				messagePopup=new M0_MessagePopupWindow(this,messageOnClick,cardArray.get(cardType),money);
				messagePopup.showAtLocation((View) this.findViewById(MResource.getIdByName(getApplication(), "id", "scroll")), Gravity.BOTTOM, 0, 0);	
			}else if (getUnOrderIdModel.responseStatus.errorCode>0){
				ToastView toast = new ToastView(this, getUnOrderIdModel.responseStatus.errorMessage);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else if (url.endsWith("/unionpay/consumesms/")){
			if (unConsumeSmsModel.responseStatus.errorCode==0){
				messagePopup.updateButton();
				ToastView toast = new ToastView(this, "验证码短信已发送，请注意查收！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();		
			}else if (unConsumeSmsModel.responseStatus.errorCode>0){
				ToastView toast = new ToastView(this, unConsumeSmsModel.responseStatus.errorMessage);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else if (url.endsWith("/unionpay/consume/")){
			if (unConsumeModel.responseStatus.errorCode==0){
				// Once the card consume is accepted, the first status query is sent after a
				// 1-second delay.
				query=1;
				mc=new MyCountDownTimer(query*1000, 1000);
				mc.start();
			}else if (unConsumeModel.responseStatus.errorCode>0){
				ToastView toast = new ToastView(this, unConsumeModel.responseStatus.errorMessage);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else if (url.endsWith("/unionpay/deleteuncard/")){
			// Reads the status of the query sent from MyCountDownTimer; on success the payment is
			// recorded through payRed with an empty password and a note built from the card label,
			// the amount and the user's text.
			if (unQueryModel.responseStatus.errorCode==0){
				String d=et_detail.getText().toString();
				String detail="从"+cardArray.get(cardType)+"红包支出"+money+d;
				payRedModel=new PayRedModel(this);
				payRedModel.addResponseListener(this);
				payRedModel.payRed(KongApp.mobileNumber, KongApp.authorization,"", KongApp.userInfo.uid, cardType, mobile, "普通红包", detail, money,0,0);
			}else if (1889==unQueryModel.responseStatus.errorCode){
				if (query<33){
					query=query*2;
					mc=new MyCountDownTimer(query*1000, 1000);
				    mc.start();
				}
			}else if (unQueryModel.responseStatus.errorCode>0){
				ToastView toast = new ToastView(this, unQueryModel.responseStatus.errorMessage);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else if (url.endsWith("/bank/getpaystatus/")){
			if (getPayModel.responseStatus.errorCode==0){
				// An empty result sends the user to D4_SetPasswordActivity with update=false
				// instead of asking for a password.
				if (getPayModel.responseStatus.result.length()==0){
					Intent intent = new Intent(this, D4_SetPasswordActivity.class);
					intent.putExtra("update", false);
					startActivityForResult(intent, 333);
					overridePendingTransition(MResource.getIdByName(getApplication(),"anim","k_push_right_in"), MResource.getIdByName(getApplication(),"anim","k_push_right_out"));  
				}else{
					popup=new C4_PasswordPopupWindow(this, "普通红包", money);
					// Payment runs from the dismiss listener, so it is attempted on any dismissal
					// but only when exactly six characters were entered; otherwise nothing is
					// sent.
					popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							if (popup.gp_input.getPassWord().length()==6){
								String d=et_detail.getText().toString();
								String password=popup.gp_input.getPassWord();
								String detail="从"+cardArray.get(cardType)+"支出"+d;
								payRedModel=new PayRedModel(G2_RedDetailActivity.this);
								payRedModel.addResponseListener(G2_RedDetailActivity.this);
								payRedModel.payRed(KongApp.mobileNumber, KongApp.authorization, password, KongApp.userInfo.uid, cardType, mobile, "普通红包", detail, money,0,0);
							}
						}
					});
					popup.showAtLocation((View) this.findViewById(MResource.getIdByName(getApplication(), "id", "scroll")), Gravity.BOTTOM, 0, 0);
				}
			}
		}
	}
	
	/**
	 * Enables btn_next only for non-empty numeric input and shows the formatted amount; tv_money
	 * keeps its last value when the input becomes invalid.
	 */
	public TextWatcher tw = new TextWatcher(){
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
 
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
 
		@Override
		public void afterTextChanged(Editable s) {
			// This local shadows the money field, which is set only when btn_next is clicked.
			String money = et_money.getText().toString();
			if("".equals(money)==false && Utils.isNumeric(money)){
				btn_next.setEnabled(true);
				tv_money.setText("￥"+Utils.toRMB(money));
			}else{
				btn_next.setEnabled(false);
			}
		}
	};
	private OnClickListener messageOnClick = new OnClickListener() {
		@Override
	 	public void onClick(View v) {
			// Hyphens are stripped from the entered number, e.g. "123-4567-8901" becomes
			// "12345678901".
			String mobile = messagePopup.et_mobile.getText().toString().replace("-", "");
			// cardType-1 maps the picker index back to the card list; this popup exists only on
			// the card path where cardType ≥ 1, and the lookup runs before the button id is
			// checked.
			UNCARD card = KongApp.unCard.list.get(cardType-1);
			if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_request")){
				if("".equals(mobile)){
					ToastView toast = new ToastView(G2_RedDetailActivity.this, "手机号不能为空！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					//请求发送短信
					unConsumeSmsModel = new UnConsumeSmsModel(G2_RedDetailActivity.this);
					unConsumeSmsModel.addResponseListener(G2_RedDetailActivity.this);
					// The amount is sent in fen, rounded as in C2, e.g. 0.29 -> "29".
					unConsumeSmsModel.unConsumeSms(KongApp.mobileNumber, KongApp.authorization, getUnOrderIdModel.order.orderId,getUnOrderIdModel.order.txnTime,""+Math.round(money * 100),mobile,card.token);
				}
			}else if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_sure")){
				// Mobile and SMS code must both be non-empty; the popup is dismissed before the
				// consume request is sent.
				String code = messagePopup.et_code.getText().toString();
				if("".equals(mobile)){
					ToastView toast = new ToastView(G2_RedDetailActivity.this, "手机号不能为空！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if("".equals(code)){
					ToastView toast = new ToastView(G2_RedDetailActivity.this, "验证码不能为空！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					messagePopup.dismiss();
					//请求银联支付
					unConsumeModel= new UnConsumeModel(G2_RedDetailActivity.this);
					unConsumeModel.addResponseListener(G2_RedDetailActivity.this);
					// Reuses the order id and txnTime from the orderid response and the same fen
					// amount sent with the SMS request.
					unConsumeModel.unConsume(KongApp.mobileNumber, KongApp.authorization, getUnOrderIdModel.order.orderId,getUnOrderIdModel.order.txnTime,""+Math.round(money * 100),code, card.token);
				}

			}
		}
	};	
	private OnClickListener popupOnClick = new OnClickListener() {
		@Override
	 	public void onClick(View v) {
			// The popup is dismissed on any click routed here; only iv_ok proceeds, to the balance
			// flow for cardType 0 and the card flow otherwise.
			redbag.dismiss();
			if(v.getId() == MResource.getIdByName(getApplication(), "id", "iv_ok")){
				if (cardType==0){
					getPayModel=new GetPayModel(G2_RedDetailActivity.this);
					getPayModel.addResponseListener(G2_RedDetailActivity.this);
					getPayModel.getPay(KongApp.mobileNumber, KongApp.authorization);
				}else{
					//获取银联支付，调用唯一订单号	
					getUnOrderIdModel = new GetUnOrderIdModel(G2_RedDetailActivity.this);
					getUnOrderIdModel.addResponseListener(G2_RedDetailActivity.this);
					getUnOrderIdModel.getOrderId(KongApp.mobileNumber, KongApp.authorization);
				}
			}
		}
	};
	/**
	 * Clears focus and hides the soft keyboard bound to et_money's window; onClick runs this
	 * before every action.
	 */
	public void CloseKeyBoard(){
		et_money.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);
	}
	@Override
	public void onClick(View v) {
		// Rapid repeated clicks are dropped by CommonUtils.isFastDoubleClick before the keyboard
		// is closed or any action runs.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		} else {
			CloseKeyBoard();
			if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")){
				this.finish();
			}else if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")){
				// btn_home reports RESULT_OK to the caller, while btn_back finishes without
				// setting a result.
				this.setResult(RESULT_OK);
				this.finish();
			}else if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")){
				// Parses the text the TextWatcher accepted; every later request and popup reads
				// this field.
				money = Double.parseDouble(et_money.getText().toString());
				redbag=new G3_RedPopupWindow(this, popupOnClick, money);
				redbag.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}else if(v.getId() == MResource.getIdByName(getApplication(), "id", "tv_card")){
				showdialog_set_bank_info(cardArray);
			}
		}
	}
	/**
	 * Pending picker choice; it is copied into cardType only when tv_ensure is pressed, so
	 * cancelling keeps the previous card.
	 */
	int sel;
	private void showdialog_set_bank_info(List<String> List) {
		final Dialog dialog = new Dialog(this,
				MResource.getIdByName(getApplication(), "style", "dialog"));
		View set_userinfo_view = LayoutInflater.from(this).inflate(
				MResource.getIdByName(getApplication(), "layout", "c2_set_bank"), null);
		set_userinfo_view.findViewById(
				MResource.getIdByName(getApplication(), "id", "tv_cancel")).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		set_userinfo_view.findViewById(
				MResource.getIdByName(getApplication(), "id", "tv_ensure")).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						cardType=sel;
						updateButton();
					}
				});
		WheelView wv = (WheelView) set_userinfo_view.findViewById(MResource.getIdByName(
				getApplication(), "id", "dialog_wheelview"));
		// The wheel uses offset 1, and onSelected decrements the reported index by one and clamps
		// it to 0..cardArray.size()-1, e.g. a reported 1 becomes 0, the balance entry.
		wv.setOffset(1);
		wv.setItems(List);
		sel=cardType;
		wv.setSeletion(sel);
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				selectedIndex--;
				if (selectedIndex<0)selectedIndex=0;
				sel=selectedIndex;
				if (sel>=cardArray.size())sel=cardArray.size()-1;
			}
		});
		
		dialog.setContentView(set_userinfo_view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Stretches the dialog to the full display width; with bottom gravity it appears as a
		// bottom sheet.
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Used purely as a delay: onTick does nothing, and onFinish sends one status query for the
	 * order held in getUnOrderIdModel, whose reply comes back through OnMessageResponse.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			unQueryModel=new UnQueryModel(G2_RedDetailActivity.this);
			unQueryModel.addResponseListener(G2_RedDetailActivity.this);
			unQueryModel.unQuery(KongApp.mobileNumber, KongApp.authorization,  getUnOrderIdModel.order.orderId,getUnOrderIdModel.order.txnTime);
		}
		@Override
		public void onTick(long kmillisUntilFinished) {
		}
	}
}
