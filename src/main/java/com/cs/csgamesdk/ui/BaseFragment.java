/*
 * Fragment base that builds its view in fixed steps in onCreateView: extra params, layout, finding
 * views, listeners, then logic. Subclasses must call setContentView from loadViewLayout, because
 * findViewById(String) and the returned view both use the view it inflates.
 */
package com.cs.csgamesdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Fragment基类，与BaseActivity的步骤相同
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener {

	private View mView;
	private LayoutInflater mInflater;
	private ViewGroup mContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mContainer = container;
		getExtraParams();
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
		return mView;
	}

	public void setContentView(String layoutResName) {
		// Layouts and ids are looked up by name through ResourceUtil; attachToRoot false leaves
		// adding the view to the container to the fragment manager.
		mView = mInflater.inflate(
				ResourceUtil.getLayoutId(getActivity(), layoutResName),
				mContainer, false);
	}

	public View findViewById(String resId) {
		return mView.findViewById(ResourceUtil.getId(getActivity(), resId));
	}

	protected abstract void findViewById();

	protected abstract void loadViewLayout();

	protected abstract void processLogic();

	protected abstract void setListener();

	protected abstract void getExtraParams();
}
