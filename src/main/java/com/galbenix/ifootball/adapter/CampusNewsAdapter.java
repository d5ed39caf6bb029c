/*
 * Lists campus news. A tapped row first reports the click to the server by POST and then opens
 * CampusNewsDetailActivity with the item under "CampusNews" and request code 0. The POST goes
 * through HttpHelper with empty callbacks, so the detail screen opens without waiting for it, and
 * a failed report goes unnoticed.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.activity2.CampusNewsDetailActivity;
import com.galbenix.ifootball.bean.CampusNews;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.CampusNewsHolder;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CampusNewsAdapter extends DefaultAdapter{

	public CampusNewsAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
	}

	@Override
	public BaseHolder getHolder() {
		return new CampusNewsHolder();
	}

	@Override
	protected List onLoad() {
		List<CampusNewsHolder> tempList=new ArrayList<CampusNewsHolder>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		// position is already the data index, since DefaultAdapter subtracts the list header row;
		// the same index feeds both the report and the intent.
		clickedNews((CampusNews) datas.get(position));
		Intent intent=new Intent(UIUtils.getContext(),CampusNewsDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("CampusNews", (CampusNews) datas.get(position));
		intent.putExtras(bundle);
		UIUtils.startActivityForResult(intent, 0);
	}
	private void clickedNews(CampusNews info) {
		String urls="http://203.0.113.10:1338/campusNews/click";
		ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
		// The news id is sent in its string form under the "newsID" parameter.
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
