/*
 * Lists saved accounts, showing each account's app icon, user name and last-played game, with a
 * delete icon on every row. Tapping delete opens a confirmation dialog. Confirming only forwards
 * the user name and row position to the listener set through setOnClickDeleteAccountListener; the
 * adapter itself removes nothing from its list.
 */
package com.cs.csgamesdk.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.imageloader.ImageLoader;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * 多帐号管理适配器
 */
public class MultiAccountAdapter extends ArrayAdapter<Account> {

	private ImageLoader mLoader;
	/**
	 * Stays null until set, and in that case a confirmed delete has no effect.
	 */
	private OnClickDeleteAccountListener mClickListener;

	public void setOnClickDeleteAccountListener(OnClickDeleteAccountListener l) {
		this.mClickListener = l;
	}

	public MultiAccountAdapter(Context context, List<Account> objects) {
		super(context, 0, objects);
		mLoader = new ImageLoader(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			int layoutId = ResourceUtil.getLayoutId(getContext(), "cs_adapter_miltiaccount");
			convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
			holder.appIcon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "img_multiaccount_appicon"));
			holder.deleteAccount = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(), "img_multiaccount_delete"));
			holder.userName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_multiaccount_username"));
			holder.gameName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_multiaccount_gamename"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Account account = getItem(position);
		if (account != null) {
			
			final String userName = account.getUserName();
			
			holder.userName.setText(userName);
			holder.gameName.setText("最后登录游戏 : " + account.getGameName());
			// The position and userName used in the callback are the values captured when the row
			// was last bound.
			holder.deleteAccount.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
					alertDialog.setTitle("删除历史账号？");
					alertDialog.setMessage("是否真的要删除当前历史账号？");
					alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
						
						// The dialog closes after a button tap, so cancelling needs no code here.
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(mClickListener!=null){
								mClickListener.onClickDeleteAccount(userName,position);
							}
						}
					});
					alertDialog.show();
					
				}
			});
			String iconPath = account.getIconPath();
			if (!TextUtils.isEmpty(iconPath)) {
				mLoader.displayImage("file://" + iconPath, holder.appIcon);
			} else {
				holder.appIcon.setImageDrawable(null);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView appIcon;
		public ImageView deleteAccount;

		public TextView userName;
		public TextView gameName;
	}
	
	/**
	 * Called with the account's user name and its list position once deletion is confirmed. The
	 * implementer decides how to delete the account and how to update the list.
	 */
	public interface OnClickDeleteAccountListener{
		void onClickDeleteAccount(String userName ,int position);
	}

}
