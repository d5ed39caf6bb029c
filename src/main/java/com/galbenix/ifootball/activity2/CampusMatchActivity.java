/*
 * Shows campus league matches in a pull-to-refresh list and lets the user narrow them by area.
 * init wires the back and area buttons and calls getCampusMatchData. Its asynchronous reply is
 * parsed twice: mCampusMatchData feeds the adapter, and mCampusMatchDataRe keeps the unfiltered
 * set. An area chosen in CityActivityZ comes back through onActivityResult, which rebuilds
 * mCampusMatchData from mCampusMatchDataRe, so each filter starts from the full list.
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
import com.galbenix.ifootball.adapter.CampusMatchAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.city.CityActivityZ;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusMatchActivity extends BaseActivity
{
	private static final String TAG = "CampusMatchActivity";
	private PullToRefreshListView mPullToRefreshList;
	private Button btnBack;
	private TextView tv_title;
	private TextView tv_area;
	private CampusMatchAdapter mCampusMatchAdapter;
	private List<CampusMatch> mCampusMatchData = new ArrayList<CampusMatch>();
	/**
	 * Unfiltered copy of the last reply. Only a new reply replaces it and filtering never changes
	 * it, so each area choice starts from it.
	 */
	private List<CampusMatch> mCampusMatchDataRe = new ArrayList<CampusMatch>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_match);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, with no test of the request code, so any child activity
		// returning RESULT_OK with an "address" extra applies a filter.
		switch (resultCode)
		{
			// 结果码要跟上面返回结果码一致。
			case RESULT_OK:
				String location = data.getStringExtra("address");
				tv_area.setText(location);
				mCampusMatchData.clear();
				for (int i = 0; i < mCampusMatchDataRe.size(); i++)
				{
					// Containment is tested both ways, so an area "AB" matches a match location
					// "A", and the reverse. Matches whose location is related neither way are
					// dropped.
					if (mCampusMatchDataRe.get(i).getLocation().contains(location)
							|| location.contains(mCampusMatchDataRe.get(i).getLocation()))
					{
						mCampusMatchData.add(mCampusMatchDataRe.get(i));
					}
				}
				// The adapter holds mCampusMatchData, so the list is changed in place instead of
				// being replaced. Before the first reply there is no adapter yet.
				if (mCampusMatchAdapter != null)
					mCampusMatchAdapter.notifyDataSetChanged();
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
		tv_title.setText("校园联赛");

		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_area.setText("全部");
		tv_area.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				startActivityForResult(new Intent(CampusMatchActivity.this, CityActivityZ.class), 0);
			}
		});

		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_campusmatch);
		// The returned list is the one current when the request is sent, not the parsed reply; the
		// reply later replaces the field itself.
		mCampusMatchData = getCampusMatchData();

	}

	private List<CampusMatch> getCampusMatchData()
	{
		Log.i(TAG, "getCampusMatchData()");
		String url = "http://203.0.113.10:1338/campusMatch?populate=[gameRecords]";
		LogUtils.i(TAG, "socialmatchURL=" + url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess()
		{

			@Override
			public void parseJson(String json)
			{
				LogUtils.i(TAG, "socialmatch json = " + json);
				try
				{
					// Parsing twice gives two separate lists, so clearing mCampusMatchData while
					// filtering leaves mCampusMatchDataRe intact.
					mCampusMatchData = GsonUtil.defaultGson().fromJson(json,
							new TypeToken<List<CampusMatch>>()
							{
							}.getType());
					mCampusMatchDataRe = GsonUtil.defaultGson().fromJson(json,
							new TypeToken<List<CampusMatch>>()
							{
							}.getType());
				} catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				}
				// After a JsonSyntaxException the fields keep their earlier lists, so the adapter
				// is still built from them. A null parse result skips the adapter.
				if (mCampusMatchData != null)
				{

					mCampusMatchAdapter = new CampusMatchAdapter(mCampusMatchData, mPullToRefreshList);
					mPullToRefreshList.setAdapter(mCampusMatchAdapter);
					// A fresh reply is unfiltered, so the area label goes back to all.
					tv_area.setText("全部");
				}

			}
		}, new HttpHelper.OnGetFailure()
		{

			@Override
			public void error(Exception e)
			{
				LogUtils.i(TAG, "mMatchDatas.size():" + mCampusMatchData.size() + e.getMessage());

			}
		});
		return mCampusMatchData;
	}

}
