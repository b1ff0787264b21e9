/*
 * Shows the user's coin balance, the earning rules and a sign-in button. onCreate fires request 1
 * for the balance and request 2 for the rule list. The sign-in button sends request 3 with the
 * rule id saved under qiandao in the userInfo preferences. callBack reads each response by its
 * tag, and JSON errors are only logged.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.YunBiInFo;
import com.talbetor.modle.ModleUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的云币:当前云币,签到(规则编号为首页保存的 qiandao),云币规则
 */
public class YunBi_Activity extends Activity implements View.OnClickListener, JSONUtils.JsonCallBack {
	private TextView mtv_count;
	private ListView mlv_rule;
	private JSONUtils jsonUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yunbi);
		mtv_count = (TextView) findViewById(R.id.tv_yunbi_count);
		mlv_rule = (ListView) findViewById(R.id.lv_yunbi_rule);
		findViewById(R.id.im_yunbi_Break).setOnClickListener(this);
		findViewById(R.id.bt_yunbi_sign).setOnClickListener(this);
		jsonUtils = JSONUtils.getInstance();
		jsonUtils.getDataFromNet(ModleUrl.getYunBi + UserInfo.id, this, 1);
		jsonUtils.getDataFromNet(ModleUrl.getYunBitate, this, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_yunbi_Break:
			finish();
			break;
		case R.id.bt_yunbi_sign:
			String ruleId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("qiandao", "");
			// Tag 3 makes callBack show the reply's msg and, when present, the new balance.
			jsonUtils.getDataFromNet(ModleUrl.setSign + UserInfo.id + ModleUrl.setState + ruleId, this, 3);
			break;
		}
	}

	@Override
	public void callBack(String json, int flag) {
		try {
			JSONObject object = new JSONObject(json);
			if (flag == 1) {
				mtv_count.setText(object.getString("response"));
			} else if (flag == 2) {
				// The response array is re-serialised and parsed by fastjson into YunBiInFo beans,
				// each shown as one line of function name and rule.
				List<YunBiInFo> rules = JSON.parseArray(object.getJSONArray("response").toString(), YunBiInFo.class);
				List<String> lines = new ArrayList<String>();
				for (YunBiInFo rule : rules) {
					lines.add(rule.getFunname() + "：" + rule.getCreditsindexrule());
				}
				mlv_rule.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
			} else if (flag == 3) {
				Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
				// The count is refreshed only when the sign-in reply carries response, so a reply
				// with just msg leaves the old balance showing.
				if (object.has("response")) {
					mtv_count.setText(object.getString("response"));
				}
			}
		} catch (JSONException e) {
			// Malformed replies leave the views as they were.
			e.printStackTrace();
		}
	}
}
