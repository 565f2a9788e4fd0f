/*
 * Abstract FragmentPagerAdapter base that only hands the FragmentManager to its parent; subclasses
 * supply the pages and their count.
 */
package com.cs.csgamesdk.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 悬浮菜单各页面的FragmentPagerAdapter
 */
public abstract class RestoreFragmentPagerAdapter extends FragmentPagerAdapter {

	public RestoreFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
