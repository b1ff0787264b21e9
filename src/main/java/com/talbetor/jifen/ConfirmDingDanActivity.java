/*
 * Order confirmation screen that reads the int totals passed by the cart and shows them, keeping
 * `currentMoney` as the unadjusted base. Each option image toggles by counting clicks in its own
 * counter: an odd count means selected. The extra-freight switch (`is_user_add`) gates the two
 * surcharge options, and switching it off resets them and restores the base amount. The pay button
 * forwards the current totals and the to-home choice to `EntryActivity`.
 */
package com.talbetor.jifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.information.CChoice;
import com.unionpay.uppayplugin.demo.EntryActivity;

/**
 * 
 * 确定订单
 * 
 *
 */
public class ConfirmDingDanActivity extends Activity implements View.OnClickListener
{
	// 配送方式
	private ImageView toHome;
	private ImageView add;
	private ImageView lowAdd;
	private ImageView whereAdd;
	/**
	 * Click counters for to-home, low-freight, where-freight and the extra-freight switch
	 * respectively; only their parity matters.
	 */
	private int status1 = 0;
	private int status2 = 0;
	private int status3 = 0;
	private int status4 = 0;

	private int statusAdd = 0;// 用户加运费是否启动
	private int statusTohome = 0;// 是否送到家
	// ----------------------
	private RelativeLayout back;
	private RelativeLayout rl_right_nav;
	private TextView title;
	private TextView yunBi;
	private TextView money;
	private Intent intent;
	private int totalMoney;
	private int totalYunbi;

	private int currentMoney;// 当前总金额（未加收营业外费用）

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_ding_dan);
		initView();
		initData();

	}

	public void initView()
	{
		back = (RelativeLayout) findViewById(R.id.back);
		rl_right_nav = (RelativeLayout) findViewById(R.id.rl_right_nav);
		title = (TextView) findViewById(R.id.tv_domestic_cities);
		yunBi = (TextView) findViewById(R.id.cart_yunbi);
		money = (TextView) findViewById(R.id.cart_Money);
		toHome = (ImageView) findViewById(R.id.is_to_home);
		add = (ImageView) findViewById(R.id.is_user_add);
		lowAdd = (ImageView) findViewById(R.id.add_money_low);
		whereAdd = (ImageView) findViewById(R.id.add_money_where);

	}

	public void initData()
	{
		title.setText("确认订单");

		// 得到主页面传的值
		intent = getIntent();
		// Both totals default to 0 when the extra is missing.
		totalMoney = intent.getIntExtra("totalMoney", 0);
		totalYunbi = intent.getIntExtra("totalYunbi", 0);
		yunBi.setText(new StringBuilder().append(totalYunbi).toString());
		money.setText(new StringBuilder().append(totalMoney).toString());
		// Kept as the base for resets and for the 100 threshold the surcharge options check.
		currentMoney = totalMoney;

		back.setOnClickListener(this);
		rl_right_nav.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			Intent homeInt = new Intent(this, MainActivity.class);
			startActivity(homeInt);
			break;
		case R.id.bt_ResetPwd_BackPwd:
			Intent intentMoney = new Intent(this, EntryActivity.class);
			// Sends `totalMoney` including any surcharge adjustments made so far.
			intentMoney.putExtra("totalMoney", totalMoney);
			intentMoney.putExtra("totalYunbi", totalYunbi);

			intentMoney.putExtra("isToHome", statusTohome);

			startActivity(intentMoney);
			break;
		case R.id.is_to_home:
			status1 += 1;
			// The first click makes the count 1 (odd), so the option is selected and
			// `statusTohome` becomes 1; the second click makes it 2, which clears it.
			if (status1 % 2 == 0)
			{
				toHome.setBackgroundResource(R.drawable.cabinwei);
				statusTohome = 0;
			}
			else
			{
				toHome.setBackgroundResource(R.drawable.red_true_img);
				statusTohome = 1;
			}
			break;
		case R.id.personal_info:
			Intent intent = new Intent(this, CChoice.class);
			startActivityForResult(intent, 25);
			break;
		case R.id.is_user_add:

			status4 += 1;
			// Switching off also zeroes `status2` and `status3`, so the next click on either
			// option is odd again and selects it.
			if (status4 % 2 == 0)
			{
				// 恢复成开始状态
				add.setBackgroundResource(R.drawable.is_use_quan);
				statusAdd = 0;
				whereAdd.setBackgroundResource(R.drawable.cabinwei);
				lowAdd.setBackgroundResource(R.drawable.cabinwei);
				money.setText(new StringBuilder().append(currentMoney)
						.toString());
				totalMoney = currentMoney;
				status3 = 0;
				status2 = 0;
			}
			else
			{
				statusAdd = 1;
				add.setBackgroundResource(R.drawable.mtest);
			}

			break;
		case R.id.add_money_low:
			// 根据选定运输方式来确定价格
			if (statusAdd == 1)
			{
				status2 += 1;
				if (status2 % 2 == 0)
				{
					lowAdd.setBackgroundResource(R.drawable.cabinwei);
					// 加计算
					if (currentMoney >= 100)
					{
						money.setText(new StringBuilder()
								.append(totalMoney += 15).toString());
					}
				}
				else
				{
					lowAdd.setBackgroundResource(R.drawable.red_true_img);
					// 减计算
					if (currentMoney >= 100)
					{
						money.setText(new StringBuilder()
								.append(totalMoney -= 15).toString());
					}
				}
			}
			break;
		case R.id.add_money_where:
			if (statusAdd == 1)
			{
				status3 += 1;
				if (status3 % 2 == 0)
				{
					whereAdd.setBackgroundResource(R.drawable.cabinwei);
					// 加计算
					if (currentMoney >= 100)
					{
						money.setText(new StringBuilder()
								.append(totalMoney += 5).toString());
					}
				}
				else
				{
					whereAdd.setBackgroundResource(R.drawable.red_true_img);
					// 减计算
					if (currentMoney >= 100)
					{
						money.setText(new StringBuilder()
								.append(totalMoney -= 5).toString());
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/*
	 * 回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
