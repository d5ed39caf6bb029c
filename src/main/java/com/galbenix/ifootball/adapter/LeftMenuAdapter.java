/*
 * Backs the side menu with four fixed entries, Home, Notice, About and Exit. For each position it
 * inflates a new row, sets the label and picks the icon through getResourceID. Text styling reads
 * the static HomeActivity.selectedPosition, where -1 means nothing has been picked yet and is
 * paired with position 0.
 */
package com.galbenix.ifootball.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.HomeActivity;
import com.galbenix.ifootball.utils.UIUtils;

public class LeftMenuAdapter extends BaseAdapter {

	/**
	 * The order of this array fixes each entry's position, and both getResourceID and
	 * HomeActivity.selectedPosition rely on that position.
	 */
	private String[] leftMenus = { "首页", "通知", "关于", "退出" };

	@Override
	public int getCount() {
		return leftMenus.length;
	}

	@Override
	public Object getItem(int position) {
		return leftMenus[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is never reused.
		View view = View.inflate(UIUtils.getContext(),
				R.layout.item_left_list, null);
		TextView tv = (TextView) view.findViewById(R.id.text1);
		ImageView iv=(ImageView)view.findViewById(R.id.iv);
		iv.setBackgroundResource(getResourceID(position));
		tv.setText(leftMenus[position]);
		if (HomeActivity.selectedPosition == position) {
			tv.setTextSize(21.0F);
			tv.setTextColor(Color.parseColor("#aaffffff"));
		} else {
			tv.setTextSize(21.0F);
			tv.setTextColor(Color.parseColor("#aaffffff"));
		}
		// Covers the state where no entry has been chosen yet: a selectedPosition of -1 gives the
		// first row the selected styling.
		if (HomeActivity.selectedPosition == -1 && position == 0) {
			tv.setTextSize(21.0F);
			tv.setTextColor(Color.parseColor("#aaffffff"));
		}
	
		return view;
	}

	/**
	 * 获取资源图片的id
	 * 
	 * @param position
	 * @return
	 */
	private int getResourceID(int position) {
		// A position outside 0 to 4 matches no case, so the id stays 0.
		int id = 0;
		switch (position) {
		case 0:
			id = R.drawable.left_menu_icon1;
			break;
		case 1:
			id = R.drawable.left_menu_icon2;
			break;
		case 2:
			id = R.drawable.left_menu_icon3;
			break;
		case 3:
			id = R.drawable.left_menu_icon4;
			break;
		case 4:
			id = R.drawable.left_menu_icon5;
			break;
		}
		return id;
	}

}
