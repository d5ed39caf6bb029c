/*
 * Displays one city league news item passed in through the launching Intent. onCreate reads the
 * item and finds the views in init. assignment then fills them, rendering the body as HTML in a
 * WebView and hiding each text field whose value is null. init must run first, because assignment
 * reads the item and the views it sets.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.SocialMatchNews;

/***
 * 
 * @Description: 城市联赛动态
 * 
 */
public class SocialMatchTrendActivity extends BaseActivity {

	private static final String TAG = "SocialMatchTrendActivity";

	private SocialMatchNews mSocialMatchNews;
	private WebView contentWB;
	private TextView title;
	private TextView publishDate; // 发布日期
	private TextView newsRS; // 新闻来源
	private LinearLayout pbRell; // 新闻 来源和发布的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_socialmatch_trend);
		init();
		assignment();
	}

	private void init() {
		// The caller must put a SocialMatchNews in the extras under the "info" key.
		mSocialMatchNews = (SocialMatchNews) getIntent().getExtras().getSerializable("info");

		contentWB = (WebView) findViewById(R.id.news_content_detail);
		title = (TextView) findViewById(R.id.tv_news_title);
		publishDate = (TextView) findViewById(R.id.publishDate);
		newsRS = (TextView) findViewById(R.id.newResource);
		pbRell = (LinearLayout) findViewById(R.id.srcanddate);
	}

	private void assignment() {
		// The body is rendered as UTF-8 HTML with no base URL. A null body leaves the WebView as
		// laid out.
		if (mSocialMatchNews.getContent() != null)
			// 加载新闻详细内容
			contentWB.loadDataWithBaseURL(null, mSocialMatchNews.getContent(), "text/html", "utf-8", null);
		// 设置新闻标题
		if (mSocialMatchNews.getTitle() != null) {
			title.setText(mSocialMatchNews.getTitle());
		}
		// 设置时间
		if (mSocialMatchNews.getPublishDate() != null) {
			// Only the text before the first "T" is shown, which drops the time part of an
			// ISO-style timestamp. A value with no "T" is shown whole.
			publishDate.setText(mSocialMatchNews.getPublishDate().split("T")[0]);
		} else {
			// INVISIBLE rather than GONE keeps the space the field takes in the layout.
			publishDate.setVisibility(View.INVISIBLE);
		}
		// 设置新闻来源
		if (mSocialMatchNews.getNewsSource() != null) {
			newsRS.setText(mSocialMatchNews.getNewsSource());
		} else {
			newsRS.setVisibility(View.INVISIBLE);
		}
		// 当新闻的时间，来源 都为空时，让这组view不显示
		if (mSocialMatchNews.getPublishDate() == null && mSocialMatchNews.getNewsSource() == null)
			pbRell.setVisibility(View.INVISIBLE);
	}

}
