/*
 * Collects the details for binding a bank card (holder name, ID number, bank mobile number, bank
 * and card type, and for credit cards a month/year expiry), then asks for a payment password in a
 * popup before submitting. Bank/card type and expiry are picked in a bottom dialog with two
 * wheels, which write straight into the shared fields bankname, cardname, mouth and year, while
 * type records which pair is being edited. Server replies arrive in OnMessageResponse, told apart
 * by URL suffix. A successful add-card reply shows a confirmation popup, and closing it queries
 * pay status, which either opens password setup (request 222) or finishes with RESULT_OK. A
 * TextWatcher enables the next button once the required text fields are filled.
 */
package com.seltalio.kong.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.activity.WebViewActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.Framework.view.WheelView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.AddCardModel;
import com.seltalio.kong.model.GetPayModel;
import com.seltalio.kong.model.GetSystemDetail;
import com.seltalio.kong.protocol.BANKSCARD;
import com.seltalio.kong.protocol.SYSTEMDETAIL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives replies from both AddCardModel and GetPayModel through the single BusinessResponse
 * callback.
 */
public class D2_WriteDeatilActivity extends BaseActivity implements View.OnClickListener, BusinessResponse{
	
	private LinearLayout ll_per;
	private LinearLayout ll_valid;
	
	private Button btn_back;
	private Button btn_home;
	private Button btn_next;
	private FrameLayout fl_valid;
	
	private TextView tv_bank;
	private TextView tv_userprotocol;
	
	private CheckBox cb_check;

	private EditText et_cardname;
	private EditText et_idnumber;
	private TextView et_valid;
	private EditText et_bankmobile;
	
	/**
	 * Recreated on every tap of the next button; its dismiss listener reads the entered password
	 * and starts the add-card request.
	 */
	private E4_PayPopupWindow payPopup;
	private D7_CardPopupWindow cardPopup ;
	private AddCardModel addCardModel;
	private GetPayModel getPayModel;
	private GetSystemDetail getSystemDetail;
	
	/**
	 * Passed unchanged to addCard; null when the starting intent carried no "cardid" extra.
	 */
	String cardid;
	/**
	 * Set to the first stored card when KongApp.card.list is non-empty; when non-null the personal
	 * section is hidden and the TextWatcher requires only the mobile number.
	 */
	BANKSCARD card = null;
	/**
	 * 1 while the bank/card-type dialog is open, 2 for the expiry dialog; the wheel listeners read
	 * it when they fire, so onClick sets it before opening the dialog.
	 */
	int type;
	/**
	 * Current picks from the wheels, defaulting to the first entry of each list.
	 */
	String bankname, cardname, mouth, year;
	/**
	 * 1 when cardname is the first card-type entry, else 0; recomputed by updateValidStatus and
	 * sent to addCard.
	 */
	int cardstyle;
	List<String> bankArray = new ArrayList<String>();
	List<String> cardArray = new ArrayList<String>();
	List<String> mouthArray = new ArrayList<String>();
	List<String> yearArray = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "d2_writedetail"));
		
		cardid = (String) getIntent().getStringExtra("cardid");
		
		ll_per = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "ll_per"));
		ll_valid = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "ll_valid"));
		
		btn_back = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);

		btn_home = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		
		btn_next = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		
		fl_valid = (FrameLayout)findViewById(MResource.getIdByName(getApplication(), "id", "fl_valid"));
		fl_valid.setOnClickListener(this);
		
		tv_bank = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "tv_bank"));
		tv_bank.setOnClickListener(this);
		
		tv_userprotocol = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "tv_userprotocol"));
		tv_userprotocol.setOnClickListener(this);
		
		cb_check = (CheckBox)findViewById(MResource.getIdByName(getApplication(), "id", "cb_check"));
		cb_check.setOnClickListener(this);
		
		et_cardname = (EditText)findViewById(MResource.getIdByName(getApplication(), "id", "et_cardname"));
		et_idnumber = (EditText)findViewById(MResource.getIdByName(getApplication(), "id", "et_idnumber"));
		et_valid = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "et_valid"));
		et_valid.setOnClickListener(this);
		et_bankmobile = (EditText)findViewById(MResource.getIdByName(getApplication(), "id", "et_bankmobile"));
		
		// One watcher serves all three fields, and each change re-checks all of them together.
		et_cardname.addTextChangedListener(tw);
		et_idnumber.addTextChangedListener(tw);
		et_bankmobile.addTextChangedListener(tw);
		
		// An existing card hides the personal-details block, since the watcher then needs only the
		// mobile number.
		if (KongApp.card.list.size() > 0) {
			card = KongApp.card.list.get(0);
			ll_per.setVisibility(View.GONE);
		}
		
		// List order matters: index 0 is the default bank and the first item the wheel shows.
		bankArray.add("工商银行");
		bankArray.add("中国银行");
		bankArray.add("农业银行");
		bankArray.add("建设银行");
		bankArray.add("交通银行");
		bankArray.add("邮政储蓄");
		bankArray.add("中信银行");
		bankArray.add("招商银行");
		bankArray.add("光大银行");
		bankArray.add("浦发银行");
		bankArray.add("华夏银行");
		bankArray.add("民生银行");
		bankArray.add("广发银行");
		bankArray.add("平安银行");
		bankArray.add("北京银行");
		bankArray.add("兴业银行");
		bankArray.add("恒丰银行");
		bankArray.add("渤海银行");
		bankArray.add("浙商银行");
		bankArray.add("上海银行");
		bankArray.add("北京农商银行");
		bankArray.add("海南银行");
		bankArray.add("海口农商银行");
		
		// The first entry is the string updateValidStatus compares against, so the default
		// selection hides the expiry row.
		cardArray.add("储蓄卡");
		cardArray.add("信用卡");
		
		bankname = bankArray.get(0);
		cardname = cardArray.get(0);
		
		tv_bank.setText(bankname + "  " + cardname);
		// Must run after cardname is assigned, because updateValidStatus calls cardname.equals and
		// would throw on null.
		updateValidStatus();
		
		mouthArray.add("01");
		mouthArray.add("02");
		mouthArray.add("03");
		mouthArray.add("04");
		mouthArray.add("05");
		mouthArray.add("06");
		mouthArray.add("07");
		mouthArray.add("08");
		mouthArray.add("09");
		mouthArray.add("10");
		mouthArray.add("11");
		mouthArray.add("12");
		
		// Two-digit years, so the expiry text reads month/year, e.g. mouth "01" and year "15" give
		// "01/15".
		yearArray.add("15");
		yearArray.add("16");
		yearArray.add("17");
		yearArray.add("18");
		yearArray.add("19");
		yearArray.add("20");
		yearArray.add("21");
		yearArray.add("22");
		yearArray.add("23");
		yearArray.add("24");
		yearArray.add("25");
		yearArray.add("26");
		yearArray.add("27");
		yearArray.add("28");
		yearArray.add("29");
		yearArray.add("30");
	
		mouth = mouthArray.get(0);
		year = yearArray.get(0);
		
		// This text is filled even while the expiry row is hidden, and it is what btn_next sends
		// as the validity value.
		et_valid.setText(mouth + "/" + year);
		
		// The loaded list is scanned later, when the protocol link is tapped, for the entry whose
		// URL the web view opens.
		getSystemDetail = new GetSystemDetail(this);
		getSystemDetail.getSystemDetail();
	}
	
	/**
	 * Derives cardstyle from the chosen card type and shows the expiry row only for non-savings
	 * cards; e.g. picking the second card-type entry gives cardstyle 0 and shows ll_valid.
	 */
	public void updateValidStatus() {
		if (cardname.equals("储蓄卡")) {
			cardstyle = 1;
		} else {
			cardstyle = 0;
		}
		
		if (1 == cardstyle) {
			ll_valid.setVisibility(View.GONE);
		} else {
			ll_valid.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Drops focus from the name field and hides the soft keyboard for that field's window before
	 * another screen opens.
	 */
	public void CloseKeyBoard()
	{	
		et_cardname.clearFocus();
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_cardname.getWindowToken(),0);
	}
	
	 /** 返回结果
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 222 (password setup) is handled: when it returns OK this screen also
        // returns OK and closes, so success reaches the caller; other codes and non-OK results are
        // ignored.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 222:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		// A null reply body is ignored for both requests.
		if (jo != null) {
			if (url.endsWith("/bank/addcard/")) {
				// Zero means success; a positive code shows the server message in a toast, and a
				// negative code does nothing.
				if (addCardModel.responseStatus.errorCode == 0) {
					cardPopup = new D7_CardPopupWindow(this, popupOnClick, "增加银行卡成功");
					cardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// The pay-status query starts only when the success popup is
							// dismissed, so the user sees the confirmation first.
							getPayModel = new GetPayModel(D2_WriteDeatilActivity.this);
							getPayModel.addResponseListener(D2_WriteDeatilActivity.this);
							getPayModel.getPay(KongApp.mobileNumber, KongApp.authorization);											
						}
					});
					// Anchored to the "scroll" view of this layout and shown at the bottom centre
					// of the window.
					cardPopup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else if (addCardModel.responseStatus.errorCode > 0){
					ToastView toast = new ToastView(this, addCardModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else if (url.endsWith("/bank/getpaystatus/")) {
				if (getPayModel.responseStatus.errorCode == 0) {
					// An empty result string opens password setup; any other result finishes this
					// screen with RESULT_OK.
					if (getPayModel.responseStatus.result.length() == 0) {
						Intent intent=new Intent(this,D4_SetPasswordActivity.class);
						// D4 reads the key "update"; false sets a new password.
						intent.putExtra("update",false);
						// Request code 222 is the one onActivityResult matches to close this
						// screen after setup succeeds.
						startActivityForResult(intent, 222);
						overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
								MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
					} else {
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		}
	}
	
	private View.OnClickListener popupOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Dismissing the popup runs its dismiss listener, which starts the pay-status query.
			cardPopup.dismiss();
			v.getId();
			MResource.getIdByName(getApplication(), "id", "ll_ok");
		}
	};
	
    @Override  
    public void onClick(View v) {  
    	
    	// Rapid repeat taps are dropped before any branch runs.
    	if(CommonUtils.isFastDoubleClick()) {
    		return;
    	}
    	
    		
       // View IDs are looked up by resource name on each comparison, because layouts and IDs are
       // resolved through MResource.
       if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
    	   finish();
       } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
    	   // Unlike back, home reports RESULT_OK to the caller before closing.
    	   setResult(RESULT_OK);
    	   finish();
       } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_bank")) {
    	   type = 1;
    	   showdialog_set_bank_info(bankArray, cardArray);
       } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "et_valid")) {
    	   type = 2;
    	   showdialog_set_bank_info(mouthArray, yearArray);
       } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_userprotocol")) {
    	   CloseKeyBoard();
    	   String url="";
    	   
    	   // Every entry is checked, so the last "SafetyStatement" entry with a non-null URL wins;
    	   // if none matches, an empty URL is passed.
    	   for (int i=0; i<getSystemDetail.list.list.size(); i++) {
    		   SYSTEMDETAIL system = getSystemDetail.list.list.get(i);
    		   if (system.mkey.equals("SafetyStatement")) {
    			   if (system.url != null) {
    				   url = system.url;
    			   }
    		   }
    	   }
    	   
    	   Intent intent = new Intent(this, WebViewActivity.class);
    	   intent.putExtra("weburl", url);
    	   intent.putExtra("webtitle", "空港云用户隐私协议");
    	   startActivity(intent);
       } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "cb_check")) {
    	   // the checkbox toggles itself; nothing else to do
       } else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
    	   // The text is read at tap time into finals the dismiss listener captures, so edits made
    	   // after tapping are not sent.
    	   final String cardname = et_cardname.getText().toString();
    	   final String idnumber = et_idnumber.getText().toString();
    	   final String vliad = et_valid.getText().toString();
    	   final String bankmobile = et_bankmobile.getText().toString();
    	   
    	   payPopup = new E4_PayPopupWindow(this, "绑定银行卡");
    	   payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// The card is submitted only when exactly six characters were entered; closing
					// the popup with any other length sends nothing.
					if (payPopup.gp_input.getPassWord().length() == 6) {
			    		String password = payPopup.gp_input.getPassWord();
			    		
			    		addCardModel = new AddCardModel(D2_WriteDeatilActivity.this);
			    		addCardModel.addResponseListener(D2_WriteDeatilActivity.this);
			            // Two arguments are sent as empty strings, and cardstyle and bankname come
			            // from the current wheel picks.
			            addCardModel.addCard(KongApp.mobileNumber, KongApp.authorization, cardstyle, bankname, "", cardid, cardname, idnumber, vliad, "", bankmobile, password);
			    	}
				}
			});
    	   
			payPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

       }
    }
    
    /**
     * Fills the left wheel from bank and the right from cardtype; with type 1 they take 3/5 and
     * 2/5 of the screen width, with type 2 half each, e.g. on a 1080-pixel screen 648 and 432, or
     * 540 and 540.
     */
    private void showdialog_set_bank_info(List<String> bank, List<String> cardtype) {
    	
        final Dialog dialog = new Dialog(this, MResource.getIdByName(getApplication(), "style", "dialog"));
        
        View set_userinfo_view = LayoutInflater.from(this).inflate(MResource.getIdByName(getApplication(), "layout", "d2_select_bank"), null);
         
        set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons only close the dialog, because each wheel pick is already applied
                // as it happens in onSelected.
                dialog.cancel();
            }
        });
        
        set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_ensure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {      
                dialog.cancel();
            }
        });
        
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        
        TextView tv_title = (TextView)set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_title"));
        if (1 == type) {
        	tv_title.setText("选择银行及卡类型");
        } else {
        	tv_title.setText("选择银行卡的有效期");
        }
        
        final WheelView wv = (WheelView) set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "wv_bank"));
        ViewGroup.LayoutParams params1 = wv.getLayoutParams();
        params1.width = width*3/5;
        if (2 == type) {
        	params1.width = width/2;
        }
        wv.setLayoutParams(params1);
        wv.setOffset(1);
        wv.setItems(bank);
        // Each opening starts the wheel at index 0, not at the current pick, while the stored
        // field keeps its value until the wheel reports a selection.
        wv.setSeletion(0);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
        	@Override
		        public void onSelected(int selectedIndex, String item) {
        		// type is read when the callback fires, so the same listener writes either the
        		// bank or the month.
        		if (1 == type) {
        			bankname = item;
        			
        			tv_bank.setText(bankname + "  " + cardname);
        			
        			// Re-deriving cardstyle here shows or hides the expiry row as soon as the card
        			// type changes.
        			updateValidStatus();
        		} else {
        			mouth = item;
        			
        			et_valid.setText(mouth + "/" + year);
        		}
		        }
			});
		
        final WheelView wv1 = (WheelView) set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "wv_cardtype"));
        ViewGroup.LayoutParams params2 = wv1.getLayoutParams();
        params2.width = width*2/5;
        if (2 == type) {
        	params2.width = width/2;
        }
        wv1.setLayoutParams(params2);
        wv1.setOffset(1);
        wv1.setItems(cardtype);
        wv1.setSeletion(0);
        wv1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
        	@Override
		        public void onSelected(int selectedIndex, String item) {
        		if (1 == type) {
        			cardname = item;
        			
        			tv_bank.setText(bankname + "  " + cardname);
        			
        			updateValidStatus();
        		} else {
        			year = item;
        			
        			et_valid.setText(mouth + "/" + year);
        		}
		        }
			});
		
        dialog.setContentView(set_userinfo_view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        
        WindowManager m = getWindowManager();  
        Display d = m.getDefaultDisplay(); 
         
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog window is widened to the full display width and pinned to the bottom edge.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        
        // Tapping outside closes it the same way the cancel and ensure buttons do.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
	}
    
    /**
     * Enables btn_next after each text change; bank, card-type and expiry picks do not trigger it.
     */
    public TextWatcher tw = new TextWatcher() {  
        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {  
        }  
          
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
        }  
          
        @Override  
        public void afterTextChanged(Editable s) {  
        	final String cardname = et_cardname.getText().toString();
     	    final String idnumber = et_idnumber.getText().toString();
     	    final String bankmobile = et_bankmobile.getText().toString();
     	    
     	    // With no stored card, name, ID number and mobile must all be non-empty whatever
     	    // cardstyle is; with a stored card only the mobile is checked.
     	    if (card == null) {
     	    	if (1 == cardstyle) {
     	    		if (!"".equals(cardname) && !"".equals(idnumber) && !"".equals(bankmobile)) {
     	    			btn_next.setEnabled(true);
     	    		} else {
     	    			btn_next.setEnabled(false);
     	    		}
     	    	} else {
     	    		if (!"".equals(cardname) && !"".equals(idnumber) && !"".equals(bankmobile)) {
     	    			btn_next.setEnabled(true);
     	    		} else {
     	    			btn_next.setEnabled(false);
     	    		}
     	    	}
     	    } else {
     	    	if (!"".equals(bankmobile)) {
     	    		btn_next.setEnabled(true);
     	    	} else {
     	    		btn_next.setEnabled(false);
     	    	}
     	    }
        }  
    };  
}
