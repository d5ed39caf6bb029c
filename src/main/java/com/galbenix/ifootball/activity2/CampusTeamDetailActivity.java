/*
 * Displays the details of one campus team passed in by the starting intent. onCreate reads the
 * serialized CampusTeam under the key "campusteam" before calling init. init binds the views and
 * then calls assignment, which fills them from that object and wires the back and record buttons.
 */
package com.galbenix.ifootball.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.activity.TeamRecorderActivity;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.ui.CircleImageView;
import com.galbenix.ifootball.utils.ALiImageUtils;

public class CampusTeamDetailActivity extends BaseActivity {

	private final static String TAG = "CampusTeamDetailActivity";

	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();

	private CampusTeam mCampusTeam;

	private CircleImageView logoImg;

	private ImageButton backImgBt;
	private ImageButton chatImgBt;

	private TextView teamName;
	private TextView teamCreatedTime;
	private TextView teamCity;
	private TextView teamCaptain;
	private TextView teamPlayerNum;
	private TextView teamGameNumber;
	private ImageView teamRecord;
	private TextView teamDesc;
	
	private Button signUpNow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_lteam_detail);
		// Requires the intent to carry extras, and the cast assumes the value stored under
		// "campusteam" is a CampusTeam.
		mCampusTeam = (CampusTeam) getIntent().getExtras().getSerializable("campusteam");
		init();
	}

	private void init() {
		backImgBt = (ImageButton) findViewById(R.id.back);
		chatImgBt = (ImageButton) findViewById(R.id.chat);
		logoImg = (CircleImageView) findViewById(R.id.logo);
		teamName = (TextView) findViewById(R.id.team_name);
		teamCreatedTime = (TextView) findViewById(R.id.tv_created_time);
		teamCity = (TextView) findViewById(R.id.tv_city);
		teamCaptain = (TextView) findViewById(R.id.tv_leader);
		teamPlayerNum = (TextView) findViewById(R.id.tv_player_num);
		teamGameNumber = (TextView) findViewById(R.id.tv_game_number);
		teamRecord = (ImageView) findViewById(R.id.iv_socialteam_record);
		teamDesc = (TextView) findViewById(R.id.tv_socialteam_desc);

		assignment();
	}

	/**
	 * Must run after init, since it dereferences the bound views as well as mCampusTeam.
	 */
	private void assignment() {
		backImgBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		teamName.setText(mCampusTeam.getName());
		// Keeps only the text before the first "T", so an ISO-8601 timestamp of the form
		// yyyy-MM-ddTHH:mm:ss shows just its date part; a value without "T" is shown whole.
		teamCreatedTime.setText(mCampusTeam.getCreatedAt().split("T")[0]);
		teamCity.setText(mCampusTeam.getCity());
		teamCaptain.setText(mCampusTeam.getLeader());
		teamPlayerNum.setText(mCampusTeam.getNum());
		teamGameNumber.setText(mCampusTeam.getCount());
		// A team without a logo key gets the bundled default image instead of a remote fetch.
		if (mCampusTeam.getLogo() != null) {
			aLiImageUtils.getAliImage(mCampusTeam.getLogo(), logoImg);
		} else {
			logoImg.setImageResource(R.drawable.icon_team_logo_default);
		}

		teamRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						CampusTeamDetailActivity.this,
						TeamRecorderActivity.class);
				Bundle bundle = new Bundle();
				// Passes the same team object on under the key "info" for the record screen.
				bundle.putSerializable("info", mCampusTeam);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		teamDesc.setText(mCampusTeam.getDesc());
		
	}
}
