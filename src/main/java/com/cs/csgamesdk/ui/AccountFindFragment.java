/*
 * Shows the accounts stored in the login history file as a list, one row per account, through a
 * LoginAccountAdapter. The list is filled once in processLogic, and the fragment sets no click
 * handling of its own.
 */
package com.cs.csgamesdk.ui;

import android.view.View;
import android.widget.ListView;

import com.cs.csgamesdk.adapter.LoginAccountAdapter;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;

import java.util.List;

public class AccountFindFragment extends BaseFragment {

	private ListView mLvLoginAccount;
	private LoginAccountAdapter mAdapter;

	@Override
	protected void findViewById() {
		mLvLoginAccount = (ListView) findViewById("lv_accountfind_account");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_accountfind");
	}

	@Override
	protected void processLogic() {
		List<Account> accounts = CommonUtil.getAllAccount(Constant.LOGIN_HISTORY_FILE);
		// When getAllAccount returns null, no adapter is attached and the ListView stays empty; an
		// empty but non-null list still gets an adapter.
		if (accounts != null) {
			mAdapter = new LoginAccountAdapter(getActivity(), accounts);
			mLvLoginAccount.setAdapter(mAdapter);
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void getExtraParams() {

	}

	@Override
	public void onClick(View v) {

	}

}
