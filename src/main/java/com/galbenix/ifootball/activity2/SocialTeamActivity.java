/*
 * Lists social teams fetched from the server in a pull-to-refresh list, and filters them by a city
 * picked in a separate screen. init wires the back button and area label, then starts the GET
 * request. On success, the JSON is parsed into a display list and a separately parsed full list,
 * and a new adapter is set on the display list. A city returned from the picker rebuilds the
 * display list in place from the full list by location substring. A network failure shows a toast
 * and leaves the list unchanged.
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
import com.galbenix.ifootball.adapter.SocialTeamAdapter;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.city.CityActivityZ;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * @Description: 社会球队
 *
 */
public class SocialTeamActivity extends BaseActivity {

	private static final String TAG = "SocialTeamActivity";
	private TextView tv_title;
	private Button btnBack;
	private TextView tv_area;
	private PullToRefreshListView mPullToRefreshList;
	/**
	 * Display list given to the adapter once it exists. Filtering clears and refills this same
	 * object.
	 */
	private List<SocialTeam> mSocialTeamData = new ArrayList<SocialTeam>();
	/**
	 * Full, never-filtered list from which each filter pass copies the matching teams.
	 */
	private List<SocialTeam> mSocialTeamDataRe = new ArrayList<SocialTeam>();
	private SocialTeamAdapter mSocialTeamAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_socia_iteam);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on, and requestCode is not checked, so a cancelled picker leaves
		// the list unchanged.
		switch (resultCode) {
		case RESULT_OK:
			String location = data.getStringExtra("address");
			tv_area.setText(location);
			// Cleared and refilled in place rather than reassigned, because the adapter was built
			// around this list object.
			mSocialTeamData.clear();
			for(int i = 0;i<mSocialTeamDataRe.size();i++){
				// Substring match on location: a returned "Guangzhou" keeps teams located in
				// "Guangzhou Tianhe". An empty string would keep every team.
				if(mSocialTeamDataRe.get(i).getLocation().contains(location))
					mSocialTeamData.add(mSocialTeamDataRe.get(i));
			}
			if (mSocialTeamAdapter != null)
				mSocialTeamAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void init() {
		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("社会球队");

		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_area.setText("全部");
		tv_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(SocialTeamActivity.this,CityActivityZ.class), 0);
			}
		});

		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_social_team);

		// The GET request is asynchronous, so the value returned here is the list as it stands
		// before the response. The callback later replaces the field.
		mSocialTeamData = getSocialTeamData();
	}

	/**
	 * *
	 * 
	 * @Description: 获取社会球队的数据
	 * @return List<SocialTeam>
	 *****/
	private List<SocialTeam> getSocialTeamData() {
		Log.i(TAG, "getMySocialTeamData()");
		String url = "http://203.0.113.1:1338/viewTeam?populate=[games]";
		LogUtils.i(TAG, "socialTeamURL=" + url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
			@Override
			public void parseJson(String json) {
				LogUtils.i(TAG, "socialTeam json = " + json);
				try {
					// Parsing the same body twice yields two independent lists, so later filtering
					// of the display list never touches the full one.
					mSocialTeamData = GsonUtil.defaultGson().fromJson(json, new TypeToken<List<SocialTeam>>() {
					}.getType());
					mSocialTeamDataRe = GsonUtil.defaultGson().fromJson(json, new TypeToken<List<SocialTeam>>() { }.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				// A new adapter is created on every successful load, bound to the freshly parsed
				// display list.
				mSocialTeamAdapter = new SocialTeamAdapter(mSocialTeamData, mPullToRefreshList);
				mPullToRefreshList.setAdapter(mSocialTeamAdapter);
				tv_area.setText("全部");
			}
		}, new HttpHelper.OnGetFailure() {
			@Override
			public void error(Exception e) {
				// Failure only shows a toast: both lists and any existing adapter stay as they
				// were.
				UIUtils.showToastSafe("获取球队失败，网络错误");
			}
		});
		return mSocialTeamData;

	}

}
