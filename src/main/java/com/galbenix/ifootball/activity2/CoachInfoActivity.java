/*
 * Renders the HTML content of the Coach passed under the intent extra "COACH" in a WebView, loaded
 * as UTF-8 text/html with a null base URL; if the extra is null nothing is loaded.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.webkit.WebView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.Coach;

public class CoachInfoActivity extends BaseActivity {

	private WebView mWebView;

	private Coach mCoach;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_world_coach_info);
		initView();
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.infoWV);
		
		mCoach = (Coach) getIntent().getExtras().getSerializable("COACH");
		if (mCoach != null) {
			mWebView.loadDataWithBaseURL(null, mCoach.getContent(), "text/html", "utf-8", null);
		}
	}

}
