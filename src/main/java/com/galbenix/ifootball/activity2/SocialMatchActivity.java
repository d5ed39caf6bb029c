/*
 * Shows a pull-to-refresh list of city league matches fetched as JSON from the server, and lets
 * the user narrow it to one city. onCreate builds the views in init, which starts the GET request.
 * The success callback parses the body twice. One list is kept untouched as the full set, and the
 * other is handed to a new adapter for display. Tapping the area label opens the city picker, and
 * its result filters the full set into the displayed list by location substring. Before the fetch
 * finishes, both lists are empty, so a filter pass then shows nothing.
 */
package com.galbenix.ifootball.activity2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.adapter.SocialMatchAdapter;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.city.CityActivityZ;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * @Description: 城市联赛
 *
 */
public class SocialMatchActivity extends BaseActivity {

	private static final String TAG = "SocialLeagueMatchActivity";
	private Button btnBack;
	private TextView tv_title;
	private TextView tv_area;
	private PullToRefreshListView mPullToRefreshList;
	private SocialMatchAdapter mSocialMatchAdapter;
	private SharedPreferences sp;
	/**
	 * List handed to the adapter. The city filter clears and refills this same object rather than
	 * replacing it.
	 */
	private List<SocialMatch> mSocialMatchData = new ArrayList<>();
	/**
	 * Unfiltered copy of the fetched matches, parsed separately so that clearing the displayed
	 * list never empties it. Every filter pass reads from it.
	 */
	private List<SocialMatch> mSocialMatchDataRe = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_match);
		init();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only the result code is checked, so any RESULT_OK result triggers the filter whatever
	    // the requestCode. Other codes leave the list as it was.
	    switch (resultCode) {
	    case RESULT_OK:
	        // The picker is expected to return the chosen city under the "address" extra.
	        String location = data.getStringExtra("address");
	        tv_area.setText(location);
	        mSocialMatchData.clear();
	        for(int i = 0;i<mSocialMatchDataRe.size();i++){
	        	// Matching is a substring test. Choosing "Shanghai" keeps a match located in
	        	// "Shanghai Pudong" and drops one located in "Beijing".
	        	if(mSocialMatchDataRe.get(i).getLocation().contains(location))
	        		mSocialMatchData.add(mSocialMatchDataRe.get(i));
	        }
	        // The adapter exists only after the first successful response, so a city picked before
	        // then just clears an already empty list.
	        if (mSocialMatchAdapter != null)
	        	mSocialMatchAdapter.notifyDataSetChanged();
	        break;
	    default:
	        break;
	    }
	}

	private void init() {
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("城市联赛");

		tv_area = (TextView) findViewById(R.id.tv_area);
		if (!sp.getString("LocationCity", "").equals("")) {
			tv_area.setText(sp.getString("LocationCity", ""));
		}
		tv_area.setText("全部");
		tv_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Request code 0 is passed, but onActivityResult does not read it.
				startActivityForResult(new Intent(SocialMatchActivity.this,CityActivityZ.class), 0);
			}
		});

		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_socialleaguematch);

		getSocialMatchData();
	}

	/**
	 * *
	 * 
	 * @Description: 获取城市联赛数据
	 * @return List<SocialMatch>
	 *****/
	private List<SocialMatch> getSocialMatchData() {

		String url = "http://203.0.113.1:1338/viewMatch?populate=[gameRecords]";
		LogUtils.i(TAG, "socialmatchURL=" + url);
		// The request is asynchronous: both lists and the adapter are assigned inside this
		// callback, not before the method returns.
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
			@Override
			public void parseJson(String json) {
				try {
					// If the body is not valid JSON for this type, neither list is reassigned, and
					// the adapter below is still built from their previous contents.
					mSocialMatchData = GsonUtil.defaultGson().fromJson(json, new TypeToken<List<SocialMatch>>() { }.getType());
					mSocialMatchDataRe = GsonUtil.defaultGson().fromJson(json, new TypeToken<List<SocialMatch>>() { }.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				mSocialMatchAdapter = new SocialMatchAdapter(mSocialMatchData, mPullToRefreshList);
				mPullToRefreshList.setAdapter(mSocialMatchAdapter);
				// Each fresh load shows the whole list, so the area label is reset to the "all"
				// text.
				tv_area.setText("全部");
				System.out.println(json);
			}
		}, new HttpHelper.OnGetFailure() {
			@Override
			public void error(Exception e) {
				// A failed request is only logged, and the list keeps whatever it showed before.
				LogUtils.i(TAG,
						"mMatchDatas.size():" + mSocialMatchData.size() + e.getMessage());
			}
		});
		return null;

	}

}
