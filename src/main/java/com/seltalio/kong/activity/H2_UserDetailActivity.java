/*
 * Lets the user send money to another mobile number, paying either from the balance (index 0 of
 * cardArray) or from a bound bank card. The steps are chained asynchronous server calls, and
 * OnMessageResponse routes each reply by its URL suffix. A balance payment checks the pay status,
 * then asks for a six-character password, or sends the user to set one first, and calls transfer.
 * A card payment fetches an order id, shows the SMS popup, sends the code and consumes, then polls
 * with MyCountDownTimer until the query succeeds, and only then calls transfer with an empty
 * password. A successful transfer opens H3_FinishTransferActivity under request code 333, and its
 * OK result finishes this screen too.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.Framework.view.WheelView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetPayModel;
import com.seltalio.kong.model.GetUnOrderIdModel;
import com.seltalio.kong.model.TransferModel;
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

public class H2_UserDetailActivity extends BaseActivity  implements View.OnClickListener,BusinessResponse {
	
	/**
	 * Each model field gets a fresh instance before every request, and OnMessageResponse reads the
	 * result from the latest instance, so the field must be set before its URL's reply arrives.
	 */
	private UnConsumeModel unConsumeModel;
	private UnConsumeSmsModel unConsumeSmsModel;
	private UnQueryModel unQueryModel;
	
	private ImageView iv_head;
	private TextView tv_name, tv_mobile,tv_card;
	private Button btn_home, btn_next,btn_back;
	private EditText et_money, et_detail;
	
	/**
	 * Labels for the card picker: index 0 is the balance and index i (i ≥ 1) is
	 * KongApp.unCard.list entry i-1, so cardType indexes this list directly.
	 */
	List<String> cardArray = new ArrayList<String>();
	int selectedIndex;//dialog选择的银行index
	
	
	/**
	 * Holds the orderId and txnTime that the SMS, consume and query requests all reuse, so it must
	 * come from the current card payment before any of them run.
	 */
	private GetUnOrderIdModel getUnOrderIdModel;
	private int cardType=0;//0为零钱,其余为银行卡
	private int query = 1;//查询重试的延迟秒数,每次加倍 1,2,4,...,64
	
	private MyCountDownTimer countDownTimer;
	
	/**
	 * One-shot delay before the payment query: onTick does nothing, and onFinish sends an
	 * UnQueryModel request for the current order, whose reply in OnMessageResponse may start
	 * another, longer timer.
	 */
	class MyCountDownTimer extends CountDownTimer {  
		   /**
		   * 
		   * @param millisInFuture
		   *需要倒计时的时间
		   * @param countDownInterval
		   *每次减少倒计时的时间
		   */
		   public MyCountDownTimer(long millisInFuture, long countDownInterval) {
		   super(millisInFuture, countDownInterval);
		   }
		  
		   @Override
		   public void onFinish() {//当millisInFuture执行完时被自动调用
			   unQueryModel = new UnQueryModel(H2_UserDetailActivity.this);
			   unQueryModel.addResponseListener(H2_UserDetailActivity.this);
			   unQueryModel.unQuery(KongApp.mobileNumber, KongApp.authorization, getUnOrderIdModel.order.orderId,getUnOrderIdModel.order.txnTime);		   
		   } 
		   
		   @Override
		   public void onTick(long millisUntilFinished) {//每次倒计时间隔时被自动调用
			   
		   }
	}
	
	private TransferModel transfer;
	private GetPayModel getPayModel;
	private String mobile,userName;
	private double money;
	
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private String head_image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "h2_userdetail"));
		// The shared image loader is initialized with a default configuration before displayImage
		// uses it below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");	
		userName= intent.getStringExtra("userName");
		head_image = intent.getStringExtra("head_image");
		
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),"id", "btn_back"));
		btn_back.setOnClickListener(this);
		
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);		
		
		iv_head = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "iv_head"));
		tv_name = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_name"));
		tv_mobile = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_mobile"));
		et_money = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_money"));
		et_money.addTextChangedListener(tw);
		et_detail = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_detail"));
		tv_card = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_card"));
		tv_card.setOnClickListener(this);
		// Masks the middle digits: 13812345678 shows as 138****5678, so the mobile extra must be
		// at least 7 characters.
		tv_mobile.setText(new StringBuilder(mobile.substring(0, 3)).append(
				"****").append(mobile.substring(7)) .toString());
		// cardArray must be filled before updateButton reads cardArray.get(cardType).
		updateBankInfo();
		// Starts on the last bound card: with two cards cardArray is [balance, A, B] and size 2
		// selects B; with no cards it stays 0, the balance.
		cardType = KongApp.unCard.list.size();
		updateButton();
	
		// Only a non-empty URL is loaded; otherwise iv_head is left as it is.
		if(null!=head_image && head_image.length()>0 ){
			imageLoader.displayImage(head_image, iv_head,KongApp.options_head);
		}
	}
	
	/**
	 * Appends without clearing, so it is called once; each card label has the form
	 * bankname(cardid).
	 */
	public void updateBankInfo() {
		cardArray.add("零钱");
		for (int i = 0; i < KongApp.unCard.list.size(); i++){
			UNCARD model = KongApp.unCard.list.get(i);
			StringBuilder str = new StringBuilder(String.valueOf(model.bankname)) .append("(")
					.append(model.cardid).append(")");
			cardArray.add(str.toString());
		}			
	}

	/**
	 * Shows the current choice on tv_card and must run again whenever cardType changes, as the
	 * picker's confirm button does.
	 */
	public void updateButton() {
		tv_card.setText("转帐使用 " + cardArray.get(cardType) + ",更换");
	}


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 333 with RESULT_OK is acted on; the finish screen and the password setup
        // screen both use 333, and either returning OK closes this screen with OK, passing it back
        // to the previous screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 333:
                setResult(RESULT_OK);
                finish();
                break;        
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo,String responseString) throws JSONException {
		// Replies with a null JSON object are ignored; in each branch errorCode 0 means success, a
		// positive code shows the server message, and other values do nothing.
		if (null != jo) {
			if (url.endsWith("/bank/transfer/")) {//转帐
				if(transfer.responseStatus.errorCode ==0){
					// The balances in KongApp.userInfo are taken from the reply before the finish
					// screen opens.
					KongApp.userInfo.user_money = transfer.money.user_money;
					KongApp.userInfo.give_money = transfer.money.give_money;
					Intent intent = new Intent(this, H3_FinishTransferActivity.class);
					intent.putExtra("mobile",mobile);
					intent.putExtra("money",money);
					startActivityForResult(intent, 333);
					overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
							MResource.getIdByName(getApplication(), "anim","k_push_right_out"));
				}else if(transfer.responseStatus.errorCode > 0 ){//出错
					ToastView  sub  = new ToastView(this,transfer.responseStatus.errorMessage);
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}
			}else if (url.endsWith("/unionpay/orderid/")) {//获取交易订单号
				if(getUnOrderIdModel.responseStatus.errorCode ==0){
					// Card flow: the order id has arrived, so the SMS popup is shown with the
					// chosen card label and the amount.
					messagePopup = new M0_MessagePopupWindow(this,messageOnClick,cardArray.get(cardType),money);
					messagePopup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}else if(getUnOrderIdModel.responseStatus.errorCode >0){//出错
					ToastView  sub  = new ToastView(this,getUnOrderIdModel.responseStatus.errorMessage);
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}
			}else if (url.endsWith("/unionpay/consumesms/")) {//发送消费短信
				if(unConsumeSmsModel.responseStatus.errorCode ==0){
					messagePopup.updateButton();
					ToastView  sub  = new ToastView(this,"验证码短信已发送，请注意查收！");
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}else if(unConsumeSmsModel.responseStatus.errorCode >0){//出错
					ToastView  sub  = new ToastView(this,unConsumeSmsModel.responseStatus.errorMessage);
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}
			}else if (url.endsWith("/unionpay/consume/")) {//消费
				if(unConsumeModel.responseStatus.errorCode ==0){
					// Consume was accepted, so polling restarts at a 1 second delay.
					query = 1;
					countDownTimer= new MyCountDownTimer(query*1000, 1000);
					countDownTimer.start();
				}else if(unConsumeModel.responseStatus.errorCode > 0 ){//出错
					ToastView  sub  = new ToastView(this,unConsumeModel.responseStatus.errorMessage);
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}
			}else if (url.endsWith("/unionpay/deleteuncard/")) {//查询
				// The query confirmed the card payment, so the transfer is recorded with an empty
				// password and the card index as cardType.
				if(unQueryModel.responseStatus.errorCode ==0){
					String detail = "从"+cardArray.get(cardType)+"转帐支出" + money;
					transfer = new TransferModel(this);
					transfer.addResponseListener(this);
					transfer.transfer(KongApp.mobileNumber, KongApp.authorization, "",
							KongApp.userInfo.uid, cardType, mobile, "转帐", detail, money, 0, 0);
				}else if(1889 == unQueryModel.responseStatus.errorCode){//延迟加倍后重新查询
					
					// 1889 means not settled yet; after the first 1 second wait the delays go 2,
					// 4, up to 64 seconds, so there are at most seven queries over 127 seconds,
					// and once query reaches 64 no timer starts and nothing is shown.
					if(query<33){
						query = query*2;						
						countDownTimer= new MyCountDownTimer(query*1000, 1000);
						countDownTimer.start();
					}
				}else if(unQueryModel.responseStatus.errorCode > 0 ){//出错
					ToastView  sub  = new ToastView(this,unQueryModel.responseStatus.errorMessage);
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}
			}else if (url.endsWith("/bank/getpaystatus/")) {//检查是否可以支付
				if (getPayModel.responseStatus.errorCode == 0 ) {
					// An empty result means no payment password exists yet, so the user is sent to
					// set one; when that returns OK, onActivityResult finishes this screen rather
					// than resuming the payment.
					if(getPayModel.responseStatus.result.length() == 0){
						Intent intent = new Intent(this, D4_SetPasswordActivity.class);
						intent.putExtra("update", false);
						startActivityForResult(intent, 333);
						overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
								MResource.getIdByName(getApplication(), "anim","k_push_right_out"));
					}else{
						popup = new C4_PasswordPopupWindow(this,"转帐",money);
						
						// The transfer is sent when the popup closes, and only if exactly six
						// characters were entered; closing it earlier sends nothing.
						popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								if(popup.gp_input.getPassWord().length()==6){
									String pswString = popup.gp_input.getPassWord();
									String detail = "从"+cardArray.get(cardType)+"支出";
									transfer = new TransferModel(H2_UserDetailActivity.this);
									transfer.addResponseListener(H2_UserDetailActivity.this);
									transfer.transfer(KongApp.mobileNumber, KongApp.authorization, pswString,
											KongApp.userInfo.uid, cardType, mobile, "转帐", detail, money, 0, 0);
								}
							}
						});
						popup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
            return;
        }
		
		if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")){
			// Back finishes without a result, while home sets RESULT_OK so the previous screen
			// receives OK.
			finish();
		}else if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")){
			setResult(RESULT_OK);
			finish();
		}else if(v.getId() == MResource.getIdByName(getApplication(), "id","btn_next")){
			// The button is only enabled when the amount is non-empty; a non-number, such as "."
			// on its own, is ignored here.
			try {
				money = Double.parseDouble(et_money.getText().toString());
			} catch (NumberFormatException e) {
				return;
			}
			// cardType 0 pays from the balance through the pay status check; any other value
			// starts the card flow by fetching an order id.
			if(cardType == 0 ){//零钱支付
				getPayModel = new GetPayModel(this);
				getPayModel.addResponseListener(this);
				getPayModel.getPay(KongApp.mobileNumber, KongApp.authorization);
			}else{//卡支付
				getUnOrderIdModel = new GetUnOrderIdModel(this);
				getUnOrderIdModel.addResponseListener(this);
				getUnOrderIdModel.getOrderId(KongApp.mobileNumber, KongApp.authorization);
			}
		}else if(v.getId() == MResource.getIdByName(getApplication(), "id","tv_card")){
			showdialog_set_bank_info(cardArray);
		}
	}
	
	
	/**
	 * Full-width picker at the bottom of the screen, over bankItems; the wheel choice is kept in
	 * selectedIndex and copied into cardType only on confirm, so cancel or a touch outside leaves
	 * the choice unchanged.
	 */
	private void showdialog_set_bank_info(List<String> bankItems) {
		final Dialog dialog = new Dialog(H2_UserDetailActivity.this,MResource.getIdByName(getApplication(), "style", "dialog"));
		View set_userinfo_view = LayoutInflater.from(H2_UserDetailActivity.this).inflate(MResource.getIdByName(getApplication(), "layout", "c2_set_bank"), null);

		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_cancel")).
		setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
		});
		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_ensure")).
		setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						cardType = selectedIndex;
						updateButton();
					}
		});
		WheelView wv = (WheelView) set_userinfo_view.findViewById(
				MResource.getIdByName(getApplication(), "id", "dialog_wheelview"));
		wv.setOffset(1);
		wv.setItems(bankItems);	
		
		// The wheel starts on the current choice, so confirming without scrolling keeps it.
		selectedIndex =  cardType;
		wv.setSeletion(selectedIndex);
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int index,String item) {
				// The reported index is lowered by one and clamped to 0..cardArray.size()-1; for
				// example 1 becomes 0, the balance, and a value past the end selects the last
				// card.
				index--;
				if (index < 0)
					index = 0;
				selectedIndex = index;
				if (selectedIndex >= cardArray.size()) {
					selectedIndex = cardArray.size() - 1;
				}
			}
		});
		
		dialog.setContentView(set_userinfo_view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);

		WindowManager windowManager = getWindowManager();  
		Display display = windowManager.getDefaultDisplay();	   
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private View.OnClickListener messageOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {			
			// Dashes are removed from the entered number, so 138-1234-5678 becomes 13812345678.
			String mobile= messagePopup.et_mobile.getText().toString().replace("-", "");
			// Valid only in the card flow, where cardType ≥ 1; cardType 1 maps to the first bound
			// card at list index 0.
			UNCARD model = KongApp.unCard.list.get(cardType-1);
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_request")) {//发送短信
				if("".equals(mobile)){
					ToastView  sub  = new ToastView(H2_UserDetailActivity.this,"手机号不能为空！");
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}else{
					unConsumeSmsModel = new UnConsumeSmsModel(H2_UserDetailActivity.this);
					unConsumeSmsModel.addResponseListener(H2_UserDetailActivity.this);
					// The amount is sent in cents, rounded as in C2, for example 0.29 becomes "29".
					unConsumeSmsModel.unConsumeSms(KongApp.mobileNumber, KongApp.authorization, getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime, ""+Math.round(money * 100),mobile, model.token);
				}				
			}else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_sure")) {//消费
				String code= messagePopup.et_code.getText().toString();
				if("".equals(mobile)){
					ToastView  sub  = new ToastView(H2_UserDetailActivity.this,"手机号不能为空！");
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();
				}else if("".equals(code)){
					ToastView  sub  = new ToastView(H2_UserDetailActivity.this,"验证码不能为空！");
					sub.setGravity(Gravity.CENTER, 0,0);
					sub.show();			
				}else{//点击验证码确定按钮
					// The popup is closed before consume is sent; a successful reply starts the
					// query timer.
					messagePopup.dismiss();
					unConsumeModel = new UnConsumeModel(H2_UserDetailActivity.this);
					unConsumeModel.addResponseListener(H2_UserDetailActivity.this);
					unConsumeModel.unConsume(KongApp.mobileNumber, KongApp.authorization, getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime, ""+ Math.round(money * 100),code, model.token);
				}
			}
		}
	};
	
	
	
	/**
	 * A new popup is created for each password prompt, and the dismiss listener reads gp_input
	 * from this field.
	 */
	private C4_PasswordPopupWindow popup;
	
	/**
	 * Created when an order id arrives; messageOnClick reads its inputs, and the SMS reply calls
	 * its updateButton.
	 */
	private M0_MessagePopupWindow messagePopup;
	
	/**
	 * Enables btn_next exactly when et_money is non-empty, checked after every edit.
	 */
	public TextWatcher tw = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String money = et_money.getText().toString();
			if(!"".equals(money)){
				btn_next.setEnabled(true);
			}else{
				btn_next.setEnabled(false);
			}
		}
	};	
	
	
	
}
