/*
 * Shows notices in a pull-to-refresh list, with rows drawn by NoticeHolder. A row click has no
 * effect.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.Notice;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.NoticeHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends DefaultAdapter {

	public NoticeAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new NoticeHolder();
	}

	@Override
	protected List onLoad() {
		// No request is made here: each call returns a new, empty, non-null list of Notice.
		List<Notice> tempList = new ArrayList<Notice>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {

	}

}
