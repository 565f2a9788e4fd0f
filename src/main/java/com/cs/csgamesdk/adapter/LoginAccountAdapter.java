/*
 * Binds a list of Account entries to rows of the "cs_adapter_accountfind" layout, each row showing
 * a labelled user name and last login time. A row view is inflated once, its text views are kept
 * in a ViewHolder stored as the view's tag, and later calls only rewrite the text.
 */
package com.cs.csgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * 账号找回adapter
 */
public class LoginAccountAdapter extends ArrayAdapter<Account> {

	public LoginAccountAdapter(Context context, List<Account> objects) {
		super(context, 0, objects);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder in its tag, so the layout lookup and
		// findViewById calls run only when a new row is inflated.
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			int layoutId = ResourceUtil.getLayoutId(getContext(), "cs_adapter_accountfind");
			convertView =  LayoutInflater.from(getContext()).inflate(layoutId, parent,false);
			holder.userName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_accountfind_username"));
			holder.loginTime = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(), "txt_accountfind_logintime"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		Account account = getItem(position);
		// A null item leaves whatever text the reused row held before.
		if(account!=null){
			holder.userName.setText("Demo账号 : "+account.getUserName());
			holder.loginTime.setText("最后登录时间  : "+account.getLoginTime());
		}
		return convertView;
	}
	
	private class ViewHolder{
		public TextView userName;
		public TextView loginTime;
	}
}
