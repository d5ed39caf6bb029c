/*
 * Lists football news. Tapping a row reports the click by POSTing its id as "newsID" and then
 * opens DDFootballNewsDetailActivity with the item under "DDFootballNews". The POST has empty
 * success and failure callbacks, so the detail screen opens at once whatever the server replies.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity2.DDFootballNewsDetailActivity;
import com.galbenix.ifootball.bean.DDFootballNews;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.DDFootballNewsHolder;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DDFootballNewsAdapter extends DefaultAdapter {

	public DDFootballNewsAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new DDFootballNewsHolder();
	}

	@Override
	protected List onLoad() {
		// An empty result sends DefaultAdapter.loadMore into its no-more branch, so no rows are
		// appended.
		List<DDFootballNewsHolder> tempList=new ArrayList<DDFootballNewsHolder>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		// The click is reported before the detail activity starts; both use the same datas index,
		// which DefaultAdapter has already shifted past the list header.
		clickedNews((DDFootballNews) datas.get(position));
		Intent intent=new Intent(UIUtils.getContext(),DDFootballNewsDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("DDFootballNews", (DDFootballNews) datas.get(position));
		intent.putExtras(bundle);
		UIUtils.startActivityForResult(intent, 0);
	}
	private void clickedNews(DDFootballNews info) {
		String urls="http://203.0.113.10:1338/news/click";
		ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("newsID",info.getId()+""));
		HttpHelper.getHttpHelper().sendPost(urls,params, new HttpHelper.OnSuccess() {
			@Override
			public void parseJson(String result) {

			}}, new HttpHelper.OnFailure() {
				@Override
				public void error(Exception e) {
					
				}
			});
	}


}
