/*
 * Contract for an activity that hosts a SlidingMenu: it sets the view shown behind the content,
 * exposes the menu, and opens or closes either side.
 */
package com.external.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.external.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {
	
	public void setBehindContentView(int id);

	public void setBehindContentView(View v);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public SlidingMenu getSlidingMenu();

	public void toggle();

	public void showContent();

	public void showMenu();

	public void showSecondaryMenu();

	public void setSlidingActionBarEnabled(boolean b);
}
