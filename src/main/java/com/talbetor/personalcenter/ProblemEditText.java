/*
 * Shows one FAQ answer in a dialog-style screen. onCreate requests it with the questionid extra,
 * and callBack fills the question and answer from the response object.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.home.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服中心常见问题的解答(弹框界面),extra questionid 为问题编号
 */
public class ProblemEditText extends Activity implements JSONUtils.JsonCallBack {
	private TextView mtv_question, mtv_answer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_problem);
		mtv_question = (TextView) findViewById(R.id.tv_problem_question);
		mtv_answer = (TextView) findViewById(R.id.tv_problem_answer);
		findViewById(R.id.bt_problem_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String questionid = getIntent().getStringExtra("questionid");
		// The trailing 1 comes back as flag in callBack, which ignores it because this screen
		// makes only one request.
		JSONUtils.getInstance().getDataFromNet(
				"http://api.example:88/customerCenter/getanswer.do?questionid=" + questionid, this, 1);
	}

	@Override
	public void callBack(String json, int flag) {
		try {
			// A missing response object or field lands in the catch, which leaves the question as
			// laid out and shows the no-answer text instead.
			JSONObject response = new JSONObject(json).getJSONObject("response");
			mtv_question.setText(response.getString("question"));
			mtv_answer.setText(response.getString("answer"));
		} catch (JSONException e) {
			mtv_answer.setText("暂无解答");
		}
	}
}
