package com.talbetor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; position i maps to fragmentFist.get(i).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragmentFist = new ArrayList<Fragment>();

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public FragmentAdapter(FragmentManager fragmentManager,
			List<Fragment> fragmentFist) {
		super(fragmentManager);
		this.fragmentFist = fragmentFist;
	}

	public Fragment getItem(int i) {
		return fragmentFist.get(i);
	}

	public int getCount() {
		return fragmentFist.size();
	}

	/**
	 * After the superclass handles the fragment, the object is also removed from the container
	 * when it is a View; fragments are left to the superclass.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		if (object instanceof View) {
			container.removeView((View) object);
		}
	}
}
