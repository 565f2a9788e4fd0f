/*
 * Dropdown list of the accounts saved in the login file, limited to those with a non-empty
 * password. Tapping a row hands its Account to the registered OnItemClickListener and dismisses
 * the popup. The adapter's delete action removes that account from the login file and from the
 * visible list at the same moment.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cs.csgamesdk.adapter.MultiAccountAdapter;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 多账号弹窗
 * 
 */
public class MultiAccountPopupWindow extends BasePopupWindow
{

	private ListView mLvMultiAccount;
	private MultiAccountAdapter mAdapter;

	public void setOnItemClickListener(OnItemClickListener l)
	{
		this.mItemClickListener = l;
	}

	/**
	 * Optional; when null, a tap only dismisses the popup.
	 */
	private OnItemClickListener mItemClickListener;

	public MultiAccountPopupWindow(Context context, int width)
	{
		super(context, width);
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void loadViewLayout()
	{
		setContentView("cs_popup_miltiaccount");
	}

	@Override
	public void findViewById()
	{
		mLvMultiAccount = (ListView) findViewById("cs_lv_miltiaccount");
	}

	@Override
	public void setListener()
	{
		mLvMultiAccount
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{
						Account account = (Account) parent.getAdapter()
								.getItem(position);// 获取account对象
						if (mItemClickListener != null)
						{
							mItemClickListener.onItemClick(account);
						}
						dismiss();

					}
				});
	}

	@Override
	public void processLogic()
	{
		List<Account> allAccount = CommonUtil
				.getAllAccount(Constant.LOGIN_FILE);
		List<Account> havePasswordAccount = new ArrayList<Account>();
		// When the file yields null, no adapter is set and the list stays empty.
		if (allAccount != null)
		{
			for (Account account : allAccount)
			{
				if (!TextUtils.isEmpty(account.getPassword()))
				{
					// 当前只显示用登录账号进行登录的账号
					havePasswordAccount.add(account);
				}
			}

			mAdapter = new MultiAccountAdapter(mContext, havePasswordAccount);
			mAdapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener()
			{
				@Override
				public void onClickDeleteAccount(String userName, int position)
				{
					CommonUtil.deleteLoginAccount(userName, Constant.LOGIN_FILE);
					// The item is looked up in the adapter, which holds only accounts with
					// passwords, so the position matches the tapped row.
					mAdapter.remove(mAdapter.getItem(position));
					mAdapter.notifyDataSetChanged();
				}
			});
			mLvMultiAccount.setAdapter(mAdapter);
		}

	}

	// 列表项点击监听
	public interface OnItemClickListener
	{
		public void onItemClick(Account account);

	}

}
