/*
 * Shows matches with MyMatchHolder. onLoad returns a fresh empty list, and a tap opens
 * SocialMatchDetailActivity with the chosen Match.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.MyMatchHolder;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMatchAdapter extends DefaultAdapter {

	public MyMatchAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);

	}

	@Override
	public BaseHolder getHolder() {
		return new MyMatchHolder();
	}

	@Override
	protected List onLoad() {
		List<Match> tempList = new ArrayList<Match>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = new Intent(UIUtils.getContext(),
				SocialMatchDetailActivity.class);
		Bundle bundle = new Bundle();
		// The Match goes in as a Serializable under the key "info", which is the key the receiving
		// activity has to use to read it back.
		bundle.putSerializable("info", (Match) datas.get(position));
		intent.putExtras(bundle);
		// The activity is started for a result with request code 0, so the screen that launched it
		// receives its result under that code.
		UIUtils.startActivityForResult(intent, 0);
	}

}
