/*
 * Lists matches in a pull-to-refresh list, with rows drawn by MatchRecruitHolder. onLoad fetches
 * the next page of matches, each with its games, through a synchronous GET and parses the JSON
 * reply with Gson. A click packs the chosen Match into a Bundle under "info" and opens
 * MatchDetailActivity.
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
import com.galbenix.ifootball.activity.MatchDetailActivity;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.MatchRecruitHolder;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.List;

public class MatchRecruitAdapter extends DefaultAdapter {

	public MatchRecruitAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new MatchRecruitHolder();
	}

	@Override
	protected List onLoad() {
		// The number of matches already held becomes the skip offset. With 20 rows loaded, the
		// request asks the server to skip 20 and send the ones after them.
		int index = datas.size();
		System.out.println("-------------------" + index);
		String url = "http://203.0.113.10:1338/viewMatch?populate=[games]&skip="
				+ index;
		LogUtils.i("加载更多teams返回的url", url);
		try {
			// sendSync returns the response stream directly, so this call does not return until
			// the reply has arrived or the request has failed.
			ResponseStream response = HttpHelper.getHttpHelper().sendSync(
					HttpRequest.HttpMethod.GET, url);
			String json = response.readString();
			LogUtils.i("加载更多teams返回的json", json);
			try {
				// The TypeToken carries the generic type List<Match> to Gson, so the elements are
				// built as Match objects.
				return GsonUtil.defaultGson().fromJson(json,
						new TypeToken<List<Match>>() {
						}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any network or parse failure, once its stack trace has been printed, so
		// the caller gets null instead of an exception.
		return null;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(UIUtils.getContext(),
				MatchDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", (Match) datas.get(position));
		intent.putExtras(bundle);
		UIUtils.startActivity(intent);
	}

}
