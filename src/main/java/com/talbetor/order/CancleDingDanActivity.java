/*
 * Reuses the order list screen with its own title and the cancelled-orders endpoint, keeping the
 * base parameters.
 */
package com.talbetor.order;

import com.talbetor.Utils.Constants;

/**
 * 已取消订单: the user's cancelled orders, of any type.
 */
public class CancleDingDanActivity extends AllBookActivity {

	@Override
	protected String title() {
		return "已取消订单";
	}

	@Override
	protected String url() {
		return Constants.CANCLED_DING_DAN;
	}
}
