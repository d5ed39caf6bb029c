/*
 * Shows one campus news item, passed in the intent as the "CampusNews" extra: its title, publish
 * date, source and HTML body. onCreate must read the item before calling init, because init fills
 * every view from it.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.CampusNews;

public class CampusNewsDetailActivity extends BaseActivity
{
	private static final String TAG = "CampusNewsDetailActivity";
	private Button btnBack;
	private TextView tv_title;
	private TextView tv_area;
	private CampusNews mCampusNews;
	private TextView newsTitle;
	private TextView publishDate;
	private TextView newResource;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_news_detail);
		mCampusNews = (CampusNews) this.getIntent().getSerializableExtra("CampusNews");
		init();
	}

	private void init()
	{
		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}

		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("城市联赛");
		// The shared header's title and area views are given text but hidden; the back button is
		// left as it is.
		tv_title.setVisibility(View.GONE);

		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_area.setText("上海");
		tv_area.setVisibility(View.GONE);

		newsTitle = (TextView) findViewById(R.id.tv_campusnews_title);
		newsTitle.setText(mCampusNews.getTitle());

		publishDate = (TextView) findViewById(R.id.publishDate);
		// Keeps the text before the first "T", so a timestamp with a time part shows only its date
		// part; text without a "T" is shown whole.
		publishDate.setText(mCampusNews.getPublishDate().split("T")[0]);

		newResource = (TextView) findViewById(R.id.newResource);
		newResource.setText(mCampusNews.getNewsSource());

		webView = (WebView) findViewById(R.id.campusnews_content_detail);
		// The content string is rendered as HTML decoded as utf-8, with no base or history URL
		// given.
		webView.loadDataWithBaseURL(null, mCampusNews.getContent(), "text/html", "utf-8", null);

	}

}
