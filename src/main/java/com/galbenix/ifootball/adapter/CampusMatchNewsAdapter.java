/*
 * Shows campus match news rows through CampusMatchNewsHolder, with DefaultAdapter's load-more
 * footer after them. Tapping a row does nothing, and load more always yields an empty list, which
 * puts the footer into its no-more state.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.bean.CampusMatchNews;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.CampusMatchNewsHolder;
import com.galbenix.ifootball.manager.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CampusMatchNewsAdapter extends DefaultAdapter {

	public CampusMatchNewsAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new CampusMatchNewsHolder();
	}

	@Override
	protected List onLoad() {
		// DefaultAdapter only checks the result for null or emptiness here; a non-empty list would
		// be appended to datas as new rows.
		List<CampusMatchNewsHolder> tempList=new ArrayList<CampusMatchNewsHolder>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
	}
	private void clickedNews(CampusMatchNews info) {
		String urls="http://203.0.113.10:1338/campusMatchNews/click";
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
