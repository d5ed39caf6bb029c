/*
 * Lists social match news with SocialMatchNewsHolder. Tapping an item first reports the click to
 * the server, then opens SocialMatchTrendActivity with that item. The report is a POST sent
 * through HttpHelper with success and failure callbacks that do nothing, so opening the screen
 * does not depend on how the report turns out.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity2.SocialMatchTrendActivity;
import com.galbenix.ifootball.bean.SocialMatchNews;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.SocialMatchNewsHolder;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SocialMatchNewsAdapter extends DefaultAdapter {

	public SocialMatchNewsAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new SocialMatchNewsHolder();
	}

	@Override
	protected List onLoad() {
		// Each call returns a new empty list, so no further news is fetched through this method.
		List<SocialMatchNewsHolder> tempList = new ArrayList<SocialMatchNewsHolder>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view,
			int position, long id) {
		// The click is reported before the activity is started. The same SocialMatchNews object is
		// then placed under "info" as a Serializable.
		clickedNews((SocialMatchNews) datas.get(position));
		Intent intent = new Intent(UIUtils.getContext(),
				SocialMatchTrendActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", (SocialMatchNews) datas.get(position));
		intent.putExtras(bundle);
		UIUtils.startActivityForResult(intent, 0);
	}

	private void clickedNews(SocialMatchNews news) {
		String url = "http://203.0.113.10:1338/matchNews/click";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The server learns which item was opened only from the news id, which is sent as text in
		// the newsID form field.
		params.add(new BasicNameValuePair("newsID", "" + news.getId()));
		HttpHelper.getHttpHelper().sendPost(url, params,
				new HttpHelper.OnSuccess() {

					// Both handlers are empty, so the server's reply and any exception from the
					// request are dropped.
					@Override
					public void parseJson(String json) {

					}
				}, new HttpHelper.OnFailure() {

					@Override
					public void error(Exception e) {

					}
				});
	}

}
