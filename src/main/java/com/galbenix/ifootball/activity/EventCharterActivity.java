/*
 * Shows the text passed in the "content" extra, and the back button only finishes the activity.
 */
package com.galbenix.ifootball.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galbenix.ifootball.R;

/**
 * 赛事章程: 显示比赛简介页传来的"content"
 */
public class EventCharterActivity extends BaseActivity {

	private Button btnBack;
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_charter);

		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		content = (TextView) findViewById(R.id.content);
		// A missing extra gives null, which leaves the text view empty.
		content.setText(getIntent().getStringExtra("content"));
	}
}
