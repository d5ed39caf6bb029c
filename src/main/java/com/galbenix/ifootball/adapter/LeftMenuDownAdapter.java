/*
 * Backs the lower side-menu list with three fixed labels, Message Center, Contact Us and Settings.
 * Each getView call inflates a fresh row and writes the label for that position into the row's
 * single Button.
 */
package com.galbenix.ifootball.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.utils.UIUtils;

public class LeftMenuDownAdapter extends BaseAdapter {

	/**
	 * The array order sets each label's position, and its length is the row count that getCount
	 * returns.
	 */
	private String[] leftDownMenus = { "消息中心", "联系我们", "设  置" };

	@Override
	public int getCount() {
		return leftDownMenus.length;
	}

	@Override
	public Object getItem(int position) {
		return leftDownMenus[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Suppresses the lint warning about the view-holder pattern, because convertView is ignored
	 * and every call inflates a new row.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(UIUtils.getContext(),
				R.layout.item_left_down_list, null);
		Button bt = (Button) view.findViewById(R.id.bt);
		bt.setText(leftDownMenus[position]);
		return view;
	}

	/**
	 * 获取资源图片的id
	 * 
	 * @param position
	 * @return
	 */
	private int getResourceID(int position) {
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
