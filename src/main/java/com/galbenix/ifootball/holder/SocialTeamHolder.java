/*
 * Binds one team to a sign-up row: the name, captain, member count and logo come from the team,
 * and the badge depends on login state and on a list of team ids the caller passes in. Logged-out
 * users always see the sign-in button; logged-in users see the enrolled badge only for teams whose
 * id is in that list. initView must run before refreshView, which uses the cached views.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.SocialTeamAdapter;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SocialTeamHolder extends BaseHolder<SocialTeam> {
	private ImageView teamIcon;
	private ImageView ivSignin;
	private ImageView ivStoped;
	private ImageView ivEnrolled;
	private TextView teamName;
	private TextView teamLeader;
	private TextView enrollNum;
	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();
	/**
	 * The constructors replace this list with the caller's own list, so changes the caller makes
	 * to it show on the next bind.
	 */
	private List<String> enrolledTeamId = new ArrayList<String>();
	private SocialTeamAdapter socialTeamAdapter;
	public SocialTeamHolder(SocialTeamAdapter socialTeamAdapter,
			List<String> enrolledTeamId) {
		this.enrolledTeamId= enrolledTeamId;
		this.socialTeamAdapter=socialTeamAdapter;
	}


	public SocialTeamHolder( List<String> enrolledTeamId) {
		this.enrolledTeamId= enrolledTeamId;
		this.socialTeamAdapter=socialTeamAdapter;
	}

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_social_team);

		teamIcon = (ImageView) view.findViewById(R.id.icon);
		ivSignin = (ImageView) view.findViewById(R.id.btn_signin);
		ivStoped = (ImageView) view.findViewById(R.id.iv_stoped);
		ivEnrolled = (ImageView) view.findViewById(R.id.iv_enrolled);
		teamName = (TextView) view.findViewById(R.id.team_name);
		teamLeader = (TextView) view.findViewById(R.id.team_leader);
		enrollNum = (TextView) view.findViewById(R.id.state);

		return view;
	}

	@Override
	public void refreshView(SocialTeam info,int position) {
		if(info!=null){
			if(User.getCurrentUser().isLogin()){//用户登录
				setEnrolledStatus(info);	
			}else{//用户未登录
				ivSignin.setVisibility(View.VISIBLE);
				ivStoped.setVisibility(View.GONE);
				ivEnrolled.setVisibility(View.GONE);
			}
			teamName.setText(info.getName());
			teamLeader.setText("队长:"+info.getPassportName());
			// Shows e.g. "已报名11人" for 11 members.
			enrollNum.setText("已报名"+info.getNum()+"人");
			if(info.getLogo()!=null){
			aLiImageUtils.getAliImage(info.getLogo(), teamIcon);
			}else{
				teamIcon.setImageResource(R.drawable.icon_team_logo_default);
	    	}
			}
		}
	/**
	 * The stopped badge is hidden in both outcomes; e.g. with ids ["7"], team "7" shows enrolled
	 * and team "8" shows sign-in.
	 */
	private void setEnrolledStatus(SocialTeam info) {
		 if(enrolledTeamId.size()>0 && enrolledTeamId.contains(info.getId())){
			 ivSignin.setVisibility(View.GONE);
		     ivStoped.setVisibility(View.GONE);
		     ivEnrolled.setVisibility(View.VISIBLE);
		 }else{
			 ivSignin.setVisibility(View.VISIBLE);
			 ivStoped.setVisibility(View.GONE);
			 ivEnrolled.setVisibility(View.GONE);
		 } 
	}
}
