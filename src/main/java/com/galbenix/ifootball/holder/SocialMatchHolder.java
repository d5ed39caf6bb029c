/*
 * Binds one match to a list row: initView inflates the row layout and caches its text and badge
 * views, and refreshView, which needs those views and so must run after it, fills in location,
 * name, date range, team count and logo. The status badges depend on both the match status and the
 * current user: logged out, an open match ("报名中") shows the sign-in button, while logged-in users
 * of either kind see the enrolled badge instead. After each bind the holder asks the adapter it
 * was built with, if any, to redraw its list.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.SocialMatchAdapter;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.UIUtils;

public class SocialMatchHolder extends BaseHolder<SocialMatch> {
	private ImageView ivRightArrow;
	private ImageView ivMatchLogo;
	private ImageView ivMatchStop;
	private TextView matchCity;
	private TextView matchName;
	private TextView enrollTeamCount;
	private TextView matchTime;
	private String tempMatchTime;
	private ImageView btn_signin;
	private ImageView iv_match_stop;
	private ImageView iv_enrolled;
	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();
 private SocialMatchAdapter socialMatchAdapter;
	/**
	 * The adapter may be null; refreshView then skips the redraw request.
	 */
	public SocialMatchHolder(SocialMatchAdapter socialMatchAdapter) {
		this.socialMatchAdapter = socialMatchAdapter;
	}


	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_social_match);
		// Each lookup caches a child of the newly inflated row for refreshView to reuse.
		ivRightArrow = (ImageView) view.findViewById(R.id.match_right_arrow);
		ivMatchLogo = (ImageView) view.findViewById(R.id.matchLogo);
		ivMatchStop = (ImageView) view.findViewById(R.id.iv_match_stop);
		btn_signin = (ImageView) view.findViewById(R.id.btn_signin);
		iv_match_stop = (ImageView) view.findViewById(R.id.iv_match_stop);
		iv_enrolled = (ImageView) view.findViewById(R.id.iv_enrolled);
		matchCity = (TextView) view.findViewById(R.id.matchCity);
		matchName = (TextView) view.findViewById(R.id.matchName);
		matchTime = (TextView) view.findViewById(R.id.matchTime);
		enrollTeamCount = (TextView) view.findViewById(R.id.enrollTeamCount);
		return view;
	}

	@Override
	public void refreshView(SocialMatch info,int position) {
		// A null match leaves every view as the last bind left it, but the adapter is still asked
		// to redraw below.
		if(info!=null){
			matchCity.setText(info.getLocation());
			matchName.setText(info.getName());
			if(info.getStartTime()!=null&&info.getEndTime()!=null){
				// Keeps only the date before "T", e.g. "2016-05-01T09:00" to "2016-05-01" gives
				// "2016-05-01到2016-06-01". If either time is null the field is left blank.
				tempMatchTime = info.getStartTime().split("T")[0]+"到"+info.getEndTime().split("T")[0];
				}else{
					tempMatchTime = "";
				}
			matchTime.setText(tempMatchTime);
			// Shows e.g. "12支球队报名" for a count of 12.
			enrollTeamCount.setText(info.getNum()+"支球队报名");
			// The icon is skipped both when null and when it is the literal text "null"; the logo
			// view then shows the default image.
			if(!(info.getIcon()==null)&&!(info.getIcon().equals("null"))){
				aLiImageUtils.getAliImage(info.getIcon(), ivMatchLogo);
				}else{
					ivMatchLogo.setImageResource(R.drawable.icon_match_def);
				}
			// Three cases by user: logged out, user type "normal", and any other type; each maps
			// the three known status strings to exactly one visible badge.
			if(!User.getCurrentUser().isLogin()){//未登录
				// Known statuses are "报名中", "比赛中" and "已结束"; any other value falls into the empty
				// default and changes no badge.
				switch (info.getStatus()) {
				case "报名中":
					iv_match_stop.setVisibility(View.GONE);
					btn_signin.setVisibility(View.VISIBLE);
					iv_enrolled.setVisibility(View.GONE);
					break;
				case "比赛中":
					iv_match_stop.setVisibility(View.GONE);
					btn_signin.setVisibility(View.GONE);
					iv_enrolled.setVisibility(View.VISIBLE);
					break;
				case "已结束":
					iv_match_stop.setVisibility(View.VISIBLE);
					btn_signin.setVisibility(View.GONE);
					iv_enrolled.setVisibility(View.GONE);
					break;
				default:				
				}
				}else if(User.getCurrentUser().getUserType().equals("normal")){//普通用户
					switch (info.getStatus()) {
					case "报名中":
						// Unlike the logged-out case, an open match shows the enrolled badge
						// rather than the sign-in button.
						iv_match_stop.setVisibility(View.GONE);
						btn_signin.setVisibility(View.GONE);
						iv_enrolled.setVisibility(View.VISIBLE);
						break;
					case "比赛中":
						iv_match_stop.setVisibility(View.GONE);
						btn_signin.setVisibility(View.GONE);
						iv_enrolled.setVisibility(View.VISIBLE);
						break;
					case "已结束":
						iv_match_stop.setVisibility(View.VISIBLE);
						btn_signin.setVisibility(View.GONE);
						iv_enrolled.setVisibility(View.GONE);
						break;
					default:				
					}
				}else{//队长
					switch (info.getStatus()) {
					case "报名中":
						iv_match_stop.setVisibility(View.GONE);
						btn_signin.setVisibility(View.GONE);
						iv_enrolled.setVisibility(View.VISIBLE);
						break;
					case "比赛中":
						iv_match_stop.setVisibility(View.GONE);
						btn_signin.setVisibility(View.GONE);
						iv_enrolled.setVisibility(View.VISIBLE);
						break;
					case "已结束":
						iv_match_stop.setVisibility(View.VISIBLE);
						btn_signin.setVisibility(View.GONE);
						iv_enrolled.setVisibility(View.GONE);
						break;
					default:				
					}
				}
		
			}
		 // Runs on every call, including when info is null.
		 if(socialMatchAdapter!=null){
	    	 socialMatchAdapter.notifyDataSetChanged();
	     }	
	}
}
