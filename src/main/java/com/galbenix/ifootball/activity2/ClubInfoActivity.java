/*
 * Renders the HTML content of the Club passed under the intent extra "CLUB" in a WebView, loaded
 * as UTF-8 text/html with no base URL; when the extra is null the page stays blank.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.webkit.WebView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.Club;

public class ClubInfoActivity extends BaseActivity {

	private WebView mWebView;

	private Club mClub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_world_club_info);
		initView();
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.infoWV);

		mClub = (Club) getIntent().getExtras().getSerializable("CLUB");
		if (mClub != null) {
			mWebView.loadDataWithBaseURL(null, mClub.getContent(), "text/html", "utf-8", null);
		}
	}

}
