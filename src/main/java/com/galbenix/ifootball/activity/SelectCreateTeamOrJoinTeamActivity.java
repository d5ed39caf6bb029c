/*
 * Shows the team choice reached after sign-up when the player has no team. It sets the title,
 * hides both header images and sends each of the three buttons to this class's onClick. Join and
 * watch both open HomeActivityZ, and create opens CreateTeamActivity.
 */
package com.galbenix.ifootball.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.HomeActivityZ;

public class SelectCreateTeamOrJoinTeamActivity extends BaseActivity implements View.OnClickListener {

	private Button joinBtn;
	private Button createBtn;
	private Button watchBtn;
	private TextView title;
	private ImageView ivHeadLeft;
	private ImageView ivHeadRight;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_create_or_join_or_watch_team);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText("球队");
		ivHeadLeft = (ImageView) findViewById(R.id.iv_head);
		ivHeadLeft.setVisibility(View.GONE);
		ivHeadRight = (ImageView) findViewById(R.id.iv_head_right);
		ivHeadRight.setVisibility(View.GONE);

		joinBtn = (Button) findViewById(R.id.jointeam);
		joinBtn.setOnClickListener(this);
		createBtn = (Button) findViewById(R.id.createteam);
		createBtn.setOnClickListener(this);
		watchBtn = (Button) findViewById(R.id.watchteam);
		watchBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Every handled button finishes this screen after starting the next one, so back does not
		// return here. Ids not listed do nothing.
		switch (v.getId()) {
		case R.id.jointeam:
			startActivity(new Intent(this, HomeActivityZ.class));
			finish();
			break;
		case R.id.createteam:
			startActivity(new Intent(this, CreateTeamActivity.class));
			finish();
			break;
		case R.id.watchteam:
			startActivity(new Intent(this, HomeActivityZ.class));
			finish();
			break;
		default:
			break;
		}
	}

}
