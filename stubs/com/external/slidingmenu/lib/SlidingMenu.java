/*
 * Stand-in for the SlidingMenu library (jfeinstein10) that the wallet's stand-alone home screen
 * names: a frame whose first child is the menu and the rest the content; showMenu/showContent
 * switch between them. Only the members the app calls.
 */
package com.external.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		show(true);
	}

	public void showContent() {
		show(false);
	}

	/**
	 * This hides the other side at once, while the library slides the content aside with an
	 * animation.
	 */
	private void show(boolean menu) {
		menuShowing = menu;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility((i == 0) == menu ? View.VISIBLE : View.GONE);
		}
	}
}
