/*
 * Shows security deposit entries with SecurityDepositHolder in a pull-to-refresh list. onLoad
 * returns a new empty list on each call, and tapping a row triggers nothing.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.SecurityDeposit;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.SecurityDepositHolder;

import java.util.ArrayList;
import java.util.List;

public class SecurityDepositAdapter extends DefaultAdapter {

	public SecurityDepositAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new SecurityDepositHolder();
	}

	@Override
	protected List onLoad() {
		// No request is made here; the returned list is always new and empty, never null.
		List<SecurityDeposit> tempList = new ArrayList<SecurityDeposit>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {

	}

}
