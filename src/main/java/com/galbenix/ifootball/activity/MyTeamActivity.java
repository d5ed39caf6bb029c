/*
 * Lists the logged-in user's teams in a pull-to-refresh list. getMyteamData picks an endpoint by
 * user type: campus users query teams created by their user id, and normal users query by player.
 * The success callback parses a JSON array of Team into mTeamData and sets a MyTeamAdapter when
 * the list is non-empty. A request failure shows a toast. No request is made for a logged-out user
 * or any other user type.
 */
package com.galbenix.ifootball.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.MyTeamAdapter;
import com.galbenix.ifootball.bean.Team;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;

import java.util.List;

/**
 * 我的球队
 */
public class MyTeamActivity extends BaseActivity {

	private MyTeamAdapter mTeamAdapter;
	private List<Team> mTeamData;//球队数据
	private PullToRefreshListView mPullToRefreshList;//刷新列表 
	
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_team);
		init();
	}

	private void init() {
		((TextView)findViewById(R.id.tv_title)).setText("我的球队");
		mPullToRefreshList = (PullToRefreshListView)this.findViewById(R.id.list_team);
		mTeamData = this.getMyteamData();
	}

	private List<Team> getMyteamData() {
		/*网络请求球队数据*/
		String url = "";
		if(User.getCurrentUser().isLogin()){
			switch (User.getCurrentUser().getUserType()) {
			case "campus":/* 校园用户请求的地址 */
				url = "http://203.0.113.10:1338/viewCampusTeam" + "?createdBy="
						+ User.getCurrentUser().getId();
				break;
			case "normal":/* 普通用户请求的地址 */
				url = "http://203.0.113.10:1338/viewTeamByPlayer" + "?player="
						+ User.getCurrentUser().getPlayer();
				break;
			default:
				break;
			}

			// url stays empty for any other user type, and this check is what skips the request.
			if (!url.equals("")) {
				
				HttpHelper.getHttpHelper()
						.sendGet(url, new HttpHelper.OnGetSuccess() {
							@Override
							public void parseJson(String json) {
								try {
									mTeamData = GsonUtil.defaultGson()
											.fromJson(
													json,
													new TypeToken<List<Team>>() {
													}.getType());
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
                                // An empty or unparsed result leaves the list without an adapter,
                                // and no toast appears in that case.
                                if(mTeamData!=null&&mTeamData.size()>0){
                                	mTeamAdapter = new MyTeamAdapter(
    								mTeamData, mPullToRefreshList);
                                	mPullToRefreshList.setAdapter(mTeamAdapter);
                                }
							}
						}, new HttpHelper.OnGetFailure() {

							@Override
							public void error(Exception e) {
								Toast.makeText(MyTeamActivity.this.getApplicationContext(),
										"加载失败！", Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
		// Returns whatever mTeamData holds when this line runs. The list shown on screen comes
		// from the callback, which sets mTeamData and the adapter itself.
		return mTeamData;
	}
}
