/*
 * Shows a price passed in by the launching screen and, when pay is tapped, shows a confirmation
 * dialog and then opens ShopDetails for the same shop. The values arrive as Intent extras "money",
 * "shopId" and "flag". shopId is cached in a field during onCreate, but flag is read again from
 * the launching Intent when the dialog button is pressed.
 */
package com.lorviria.paytext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.airportcatering.ShopDetails;

public class PayTextActivity extends Activity {

	TextView tvprice;
	private String shopId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_text);
        String money = getIntent().getStringExtra("money");
        shopId = getIntent().getStringExtra("shopId");
        
        tvprice = (TextView) findViewById(R.id.product_pricell);
        tvprice.setText(money);
    }
    
    /**
     * Wired as a click handler, so it takes the tapped View. It sends no request itself; it only
     * shows the dialog whose button carries shopId and flag on to ShopDetails.
     */
    public void pay(View v){
    	new AlertDialog.Builder(this).setTitle("支付成功!")
		.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent= new Intent(PayTextActivity.this, ShopDetails.class);
				intent.putExtra("shopId", shopId);
				intent.putExtra("flag", getIntent().getStringExtra("flag"));
				startActivity(intent);
				
			}
		}).show();
    }

}
