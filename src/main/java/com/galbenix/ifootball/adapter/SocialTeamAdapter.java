/*
 * Shows social teams in a pull-to-refresh list and marks the ones the current user has enrolled
 * in. Building the adapter sends an asynchronous GET for that user's enrolments. A reply that
 * parses replaces the team ids in the shared static list and redraws the rows. Each row holder
 * gets that same list reference when it is made. Tapping a row sends its team to the detail
 * screen, started for a result with request code 0.
 */
package com.galbenix.ifootball.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galbenix.ifootball.activity2.SocialTeamDetailActivity;
import com.galbenix.ifootball.bean.EnrolledSocialTeam;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.SocialTeamHolder;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SocialTeamAdapter extends DefaultAdapter {
	// 存放从网络上获取的已经加入的球队的列表
	private List<EnrolledSocialTeam> enrolledSocialTeamList = new ArrayList<EnrolledSocialTeam>();
	/**
	 * Static, so every instance shares this list and it outlives the adapter; each successful
	 * fetch clears it and puts in the ids of its reply.
	 */
	public static List<String> enrolledTeamId = new ArrayList<String>();

	public SocialTeamAdapter(List datas, PullToRefreshListView lv) {
		super(datas, lv);
		// The fetch is asynchronous: the rows are bound again when the response arrives.
		getEnrolledTeamIdData();
	}

	@Override
	public BaseHolder getHolder() {
			return new SocialTeamHolder(enrolledTeamId);
	}

	@Override
	protected List onLoad() {
		List<SocialTeam> tempList = new ArrayList<>();
		return tempList;
	}

	@Override
	protected void onInnerItemClick(AdapterView parent, View view, int position,
			long id) {
		//点击事件,进入到球队详情界面
		Intent intent = new Intent(UIUtils.getContext(), SocialTeamDetailActivity.class);
		Bundle bundle = new Bundle();
		// Assumes every item in datas is a SocialTeam; the receiving screen must read it back
		// under the key socialteam.
		bundle.putSerializable("socialteam", (SocialTeam)datas.get(position));
		intent.putExtras(bundle);
		UIUtils.startActivityForResult(intent,0);
	}
	
	/**
	 * 从服务器上面获取对应用户所报名的球队id列表
	 */
	private void getEnrolledTeamIdData(){
		// A current user must exist when the adapter is built; the player value is appended to the
		// query without encoding.
		String url = "http://203.0.113.10:1338/viewEnrolled?player=" + User.getCurrentUser().getPlayer();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// The TypeToken keeps the List<EnrolledSocialTeam> element type, which Gson
					// would otherwise lose to erasure.
					enrolledSocialTeamList = GsonUtil.defaultGson().fromJson(responseInfo.result,
							new TypeToken<List<EnrolledSocialTeam>>() {
							}.getType());
					//获取enrolledSocialTeamList中的队员id列表,放入到一个新的集合中去
					enrolledTeamId.clear();
					for(int i=0; i<enrolledSocialTeamList.size(); i++){
						// The list was just cleared, so index i equals its size and each add
						// appends in reply order; a reply of two records leaves exactly two ids.
						enrolledTeamId.add(i, enrolledSocialTeamList.get(i).getTeam());
					}
					notifyDataSetChanged();
				} catch (JsonSyntaxException e) {
					// Json解析失败
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

}
