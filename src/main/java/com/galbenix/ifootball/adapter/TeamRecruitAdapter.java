/*
 * Pages through non-temporary teams from the server and opens a team's detail screen on tap. Each
 * load sends a GET whose skip value is the number of items already held, logs the raw JSON and
 * parses it into a list of Team. Any failure while requesting, reading or parsing is printed and
 * ends in null.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galbenix.ifootball.activity.TeamDetailActivity;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.TeamRecruitHolder;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.List;

public class TeamRecruitAdapter extends DefaultAdapter {

	public TeamRecruitAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new TeamRecruitHolder();
	}

	@Override
	protected List onLoad() {
		// 以当前已有条目数作为分页偏移量
		int index = datas.size();
		// With 20 teams already held, the query ends in skip=20.
		String url = "http://203.0.113.10:1338/viewTeam?isTemporary=0&" + "skip=" + index;
		try {
			// The response comes back as the return value rather than through a callback, so the
			// request finishes before the next line runs.
			ResponseStream response = HttpHelper.getHttpHelper().sendSync(HttpRequest.HttpMethod.GET,url);
			String json = response.readString();
			LogUtils.i("获取teams返回的json", json);
			try {
				return GsonUtil.defaultGson().fromJson(json,new TypeToken<List<Team>>(){}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on any failure, so a failed load yields null rather than an empty list.
		return null;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(UIUtils.getContext(),TeamDetailActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen must read the team under the key info.
		bundle.putSerializable("info", (Team)datas.get(position));
		intent.putExtras(bundle);
		UIUtils.startActivityForResult(intent,0);
	}

}
