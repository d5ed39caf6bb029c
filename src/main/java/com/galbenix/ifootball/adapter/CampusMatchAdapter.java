/*
 * Lists campus matches and opens CampusMatchDetailActivity for a tapped row, passing the match
 * under "info" and its index under "position" with request code 0; DefaultAdapter supplies the
 * load-more footer and the click offset.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity2.CampusMatchDetailActivity;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.CampusMatchHolder;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusMatchAdapter extends DefaultAdapter {
	public CampusMatchAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new CampusMatchHolder();
	}

	@Override
	protected List onLoad() {
		// Returns an empty list, so a load-more tap switches the footer to its no-more state and
		// adds no rows.
		List<SocialMatch> tempList = new ArrayList<SocialMatch>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {
		Intent intent = new Intent(UIUtils.getContext(),
				CampusMatchDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", (CampusMatch) datas.get(position));
		// position is already the data index shifted by DefaultAdapter; the int is boxed to
		// Integer to be stored as Serializable.
		bundle.putSerializable("position", position);
		intent.putExtras(bundle);
		UIUtils.startActivityForResult(intent, 0);
	}

}
