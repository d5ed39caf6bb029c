/*
 * Lists campus football news in a pull-to-refresh list with an area filter. init sets up the back
 * button, title and area label, then calls getCampusNewsData. Its reply is parsed into a displayed
 * list and a separate unfiltered list. A city chosen in CityActivityZ comes back through
 * onActivityResult and rebuilds the displayed list in place from the unfiltered one. onStop sends
 * a fresh request once an adapter exists.
 */
package com.galbenix.ifootball.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.adapter.CampusNewsAdapter;
import com.galbenix.ifootball.bean.CampusNews;
import com.galbenix.ifootball.city.CityActivityZ;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusNewsActivity extends BaseActivity
{
	private static final String TAG = "CampusMatchActivity";
	private PullToRefreshListView mPullToRefreshList;
	private Button btnBack;
	private TextView tv_title;
	private TextView tv_area;
	private CampusNewsAdapter mCampusNewsAdapter;
	private List<CampusNews> mCampusNewsData = new ArrayList<CampusNews>();
	/**
	 * Unfiltered copy of the latest reply, and the source that every city filter reads from.
	 */
	private List<CampusNews> mCampusNewsDataRe = new ArrayList<CampusNews>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_news);
		init();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Both checks mean this refresh only happens after a reply has built the adapter.
		if (mCampusNewsAdapter != null && mCampusNewsData != null)
		{

			// The request is asynchronous; its callback replaces the list and adapter, so any city
			// filter is dropped and the label goes back to all.
			mCampusNewsData = getCampusNewsData();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode)
		{
			// 结果码要跟上面返回结果码那里一致。
			case RESULT_OK:
				String location = data.getStringExtra("address");
				tv_area.setText(location);
				mCampusNewsData.clear();
				for (int i = 0; i < mCampusNewsDataRe.size(); i++)
				{
					// Only the news city is searched for the chosen location, and only one way. A
					// city "AB" matches location "A", but city "A" does not match location "AB".
					if (mCampusNewsDataRe.get(i).getCity().contains(location))
					{
						mCampusNewsData.add(mCampusNewsDataRe.get(i));
					}
				}
				// Without an adapter, the filtered list is kept but nothing is redrawn. The reply
				// that later builds the adapter also overwrites the filter.
				if (mCampusNewsAdapter != null)
					mCampusNewsAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	private void init()
	{
		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}

		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("校园球讯");

		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_area.setText("全部");
		tv_area.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				startActivityForResult(new Intent(CampusNewsActivity.this, CityActivityZ.class), 0);
			}
		});

		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.campus_news_list);
		// Assigns the list held when the request goes out; the parsed reply replaces the field
		// later, in the callback.
		mCampusNewsData = getCampusNewsData();

	}

	private List<CampusNews> getCampusNewsData()
	{
		Log.i(TAG, "getCampusMatchData()");
		String url = "http://203.0.113.10:1338/campusNews";
		LogUtils.i(TAG, "mCampusNewsURL=" + url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess()
		{

			@Override
			public void parseJson(String json)
			{
				LogUtils.i(TAG, "mCampusNews json = " + json);
				try
				{
					mCampusNewsData = GsonUtil.defaultGson().fromJson(json,
							new TypeToken<List<CampusNews>>()
							{
							}.getType());
					// The second parse yields a separate list, so filtering the displayed one
					// never changes it.
					mCampusNewsDataRe = GsonUtil.defaultGson().fromJson(json,
							new TypeToken<List<CampusNews>>()
							{
							}.getType());
				} catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				}
				// If parsing threw, the earlier lists stay and the adapter is rebuilt from them. A
				// null result leaves the current adapter in place.
				if (mCampusNewsData != null)
				{

					mCampusNewsAdapter = new CampusNewsAdapter(mCampusNewsData, mPullToRefreshList);
					mPullToRefreshList.setAdapter(mCampusNewsAdapter);
					tv_area.setText("全部");
				}

			}
		}, new HttpHelper.OnGetFailure()
		{

			@Override
			public void error(Exception e)
			{
				// Failure is only logged, along with the size of whatever list is held.
				LogUtils.i(TAG, "mDDFootballNewsData.size():" + mCampusNewsData.size() + e.getMessage());

			}
		});
		return mCampusNewsData;
	}
}
