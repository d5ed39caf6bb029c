/*
 * Lists the logged-in player's matches in a pull-to-refresh list. init finds the list view and
 * calls getMyMatchData, which picks an endpoint by user type ("campus" or "normal") and sends a
 * GET with the player. The success callback parses a JSON array of Match into mMatchData. It
 * attaches a new MyMatchAdapter only when that list is non-empty. A logged-out user or any other
 * user type sends no request, and the list gets no adapter.
 */
package com.galbenix.ifootball.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.MyMatchAdapter;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMatchActivity extends BaseActivity {

	private List<Match> mMatchData = new ArrayList<>();
	private MyMatchAdapter mMatchAdapter;
	private PullToRefreshListView mPullToRefreshList;//刷新列表
	private static final String TAG = "MyMatchAcivity";
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_match);
		init();
		
		LogUtils.i(TAG, "oncreate()--------------");
	}

	private void init() {
		((TextView)findViewById(R.id.tv_title)).setText("我的赛事");
		mPullToRefreshList = (PullToRefreshListView)this.findViewById(R.id.list_match);
		mMatchData = this.getMyMatchData();
	}

	/**
	 * Always returns null. The matches reach mMatchData and the adapter only through the success
	 * callback below.
	 */
	private List<Match> getMyMatchData() {
		Log.i(TAG, "getMyMatchData()");
		/* 从网络得到我的赛事数据*/
		String url = "";
		
		if(User.getCurrentUser().isLogin()){
			switch (User.getCurrentUser().getUserType()) {
			case "campus":/* 校园用户请求的地址 */
				url = "http://203.0.113.10:1338/viewCampusMatchByPlayer"
						+ "?player="
						+ User.getCurrentUser().getPlayer();
				break;
			case "normal":/* 普通用户请求的地址 */
				url = "http://203.0.113.10:1338/viewMatchByPlayer"
				+ "?player="
				+ User.getCurrentUser().getPlayer();
				break;
			default:
				break;
			}
		
			// url stays empty for any other user type, and this check is what skips the request.
			if (!url.equals("")) {
				Log.i("URL","url = "+url);
				HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
		
					@Override
					public void parseJson(String json) {
						LogUtils.i(TAG,"match json = "+json);
						try {
							mMatchData = GsonUtil.defaultGson().fromJson(
									json, new TypeToken<List<Match>>() {
									}.getType());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// A JsonSyntaxException leaves mMatchData as it was. A null or empty
						// result attaches no adapter, so nothing is shown.
						if(mMatchData!=null&&mMatchData.size()>0){
							mMatchAdapter = new MyMatchAdapter(mMatchData, mPullToRefreshList);		
							mPullToRefreshList.setAdapter(mMatchAdapter);
						}		
					}
		
				}, new HttpHelper.OnGetFailure() {
		
					@Override
					public void error(Exception e) {
						// The null check keeps the log line itself from throwing when no list has
						// been parsed.
						LogUtils.i(TAG,"mMatchDatas.size():"+(mMatchData == null ? 0 : mMatchData.size())+e.getMessage());
					}
				});
			}
		}
		return null;
	}
}
