/*
 * Displays a fixed string resource in a single text view, with no other behavior.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;

/**
 * 关于咚咚踢球
 */
public class DDAboutActivity extends BaseActivity {

	private TextView ddaboutTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ddabout);
		ddaboutTv = (TextView) findViewById(R.id.ddaboutTv);
		ddaboutTv.setText(R.string.ddabout);
	}
}
