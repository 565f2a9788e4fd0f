/*
 * Offers the account actions of the floating menu: change password, bind a phone and log out. Each
 * action is a click on a view found by resource name, and onClick sends it to the matching branch.
 * The bind-phone branch reads its state from the hosting FloatButtonOptionsActivity, so this
 * fragment only works inside that activity. Logging out tears down the SDK's floating UI and
 * signals other components through a broadcast.
 */
package com.cs.csgamesdk.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.widget.BindPhoneDialog;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.cs.csgamesdk.widget.ModifyPasswordDialog;

public class AccountManagerFragment extends BaseFragment {

	private RelativeLayout mRlayoutModifyPassword;
	private RelativeLayout mRlayoutBindPhone;
	private Button mBtnLoginOut;

	/**
	 * Callback a host can register through setAccountManagerListener; the logout branch below
	 * calls the SDK-wide CSGameSDK.listener instead.
	 */
	public interface AccountManagerListener {
		public void onLogoutListener();
	}

	private AccountManagerListener accountManagerListener;

	public void setAccountManagerListener(
			AccountManagerListener accountManagerListener) {
		this.accountManagerListener = accountManagerListener;
	}

	@Override
	public void onClick(View v) {
		// View ids are looked up by resource name on every click, so each comparison costs a
		// resource lookup.
		if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_accountmanager_modifypassword")) {
			ModifyPasswordDialog modifypwd = new ModifyPasswordDialog(
					getActivity());
			modifypwd.show();
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"rlayout_accountmanager_bindphone")) {
			// The cast fails if the host is any other activity. The flag is set by the host's
			// user-info request or its bind-phone broadcast, so it reads false until one of those
			// has completed.
			boolean isBindPhone = ((FloatButtonOptionsActivity) getActivity())
					.getIsBindPhone();
			if (!isBindPhone) {
				BindPhoneDialog bindphone = new BindPhoneDialog(getActivity());
				bindphone.show();
			} else {
				CommonUtil.showMessage(getActivity(), "已绑定手机");
			}
		} else if (v.getId() == ResourceUtil.getId(getActivity(),
				"btn_accountmanager_loginout")) {
			// Logout order: notify the game through the global listener if one is set, hide the
			// floating menu, broadcast LOGOUT_RECEIVER so registered receivers can react, then
			// close the host activity.
			if (CSGameSDK.listener != null) {
				CSGameSDK.listener.onLogout();
			}
			FloatMenuManager.getInstance().hideFloatMenu();
			Intent intent = new Intent(Constant.LOGOUT_RECEIVER);
			getActivity().sendBroadcast(intent);
			getActivity().finish();
		}
	}

	@Override
	protected void findViewById() {
		mRlayoutModifyPassword = (RelativeLayout) findViewById("rlayout_accountmanager_modifypassword");
		mRlayoutBindPhone = (RelativeLayout) findViewById("rlayout_accountmanager_bindphone");
		mBtnLoginOut = (Button) findViewById("btn_accountmanager_loginout");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("cs_fragment_account_manager");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		// All three rows share this fragment's onClick, which tells them apart by view id.
		mRlayoutModifyPassword.setOnClickListener(this);
		mRlayoutBindPhone.setOnClickListener(this);
		mBtnLoginOut.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
	}
}
