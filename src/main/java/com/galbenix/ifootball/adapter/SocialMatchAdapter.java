/*
 * Lists social matches with SocialMatchHolder. onLoad returns a new empty list. A tap opens
 * SocialMatchDetailActivity for a result and passes along both the SocialMatch and its row
 * position.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.SocialMatchHolder;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SocialMatchAdapter extends DefaultAdapter {

	public SocialMatchAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);

	}

	@Override
	public BaseHolder getHolder() {
		// No adapter for the holder: a redraw asked on every bind would bind the rows again without
		// end.
		return new SocialMatchHolder(null);
	}

	@Override
	protected List onLoad() {
		List<SocialMatch> tempList = new ArrayList<SocialMatch>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {

		Intent intent = new Intent(UIUtils.getContext(),
				SocialMatchDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", (SocialMatch) datas.get(position));
		// Along with the match, the row index is stored under "position", so the opened activity
		// can tell which entry of this list it was given.
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		// The activity is started for a result with request code 0, so the result returns to the
		// launching screen under that code.
		UIUtils.startActivityForResult(intent, 0);
	}

}
