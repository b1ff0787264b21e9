/*
 * Lists meal orders by reusing the order list screen with its own title and endpoint, plus an
 * extra ordertype of "03".
 */
package com.talbetor.order;

import com.lidroid.xutils.http.RequestParams;
import com.talbetor.Utils.Constants;

/**
 * 机场餐饮订单: the orders of type "03", the type MyDingDanAdapter draws as a meal order.
 */
public class AiportCaterActivity extends AllBookActivity {

	@Override
	protected String title() {
		return "机场餐饮订单";
	}

	@Override
	protected String url() {
		return Constants.AIR_DING_DAN;
	}

	@Override
	protected RequestParams params() {
		// Starting from super.params() keeps the userid, token and page parameters.
		RequestParams params = super.params();
		params.addBodyParameter("ordertype", "03");
		return params;
	}
}
