/*
 * Shows a popup list of ten fixed security questions and reports the one the user taps.
 * processLogic fills the list through an ArrayAdapter whose row layout and text view are looked up
 * by name. The item click handler reads the tapped string back from that adapter, passes it to the
 * listener set with setOnItemClickListener, and closes the popup.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cs.csgamesdk.util.ResourceUtil;

public class SelectQuestionPopupWindow extends BasePopupWindow {

	private ListView mLvSelectQuestion;
	private ArrayAdapter<String> mAdapter;

	/**
	 * Receives the tapped question text exactly as it is shown in the list.
	 */
	public interface OnItemClickListener {
		public void onItemClick(String question);
	}

	private OnItemClickListener mItemClickListener;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public SelectQuestionPopupWindow(Context context, int width) {
		super(context, width);
	}

	@Override
	public void loadViewLayout() {
		setContentView("cs_popup_selectquestion");
	}

	@Override
	public void findViewById() {
		mLvSelectQuestion = findViewById("cs_lv_selectquestion");
	}

	@Override
	public void setListener() {
		mLvSelectQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String content = (String)parent.getAdapter().getItem(position);
				// With no listener set, a tap still closes the popup, but the choice is dropped.
				if(mItemClickListener != null)
					mItemClickListener.onItemClick(content);
				dismiss();
			}
		});
	}

	@Override
	public void processLogic() {
		String[] content = new String[] { "我就读的第一所学校的名称？", "我最喜欢的休闲运动是什么？", "我最喜欢的运动员是谁？", "我最喜欢的物品的名称？", "我最喜欢的歌曲？", "我最喜欢的食物？",
				"我最爱的人的名字？", "我最爱的电影？", "我妈妈的生日？", "我的初恋日期？" };
		mAdapter = new ArrayAdapter<String>(mContext, ResourceUtil.getLayoutId(mContext, "cs_adapter_selectquesion"),
				ResourceUtil.getId(mContext, "txt_selectqueston_question"), content);
		mLvSelectQuestion.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {

	}
}
