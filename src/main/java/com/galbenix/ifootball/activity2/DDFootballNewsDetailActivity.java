/*
 * Shows one news item passed as a serializable "DDFootballNews" extra: its title, date, source,
 * and an HTML body rendered in a WebView. The extra must be present, since init reads every field
 * from it at once.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.DDFootballNews;

/**
 * 一条咚咚球讯的详情
 */
public class DDFootballNewsDetailActivity extends BaseActivity
{
	private Button btnBack;
	private DDFootballNews mDDFootballNews;
	private TextView newsTitle;
	private TextView publishDate;
	private TextView newResource;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ddfootball_news_detail);
		mDDFootballNews = (DDFootballNews) this.getIntent().getSerializableExtra("DDFootballNews");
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

		newsTitle = (TextView) findViewById(R.id.tv_ddfootballnews_title);
		newsTitle.setText(mDDFootballNews.getTitle());

		// Everything before the first "T" is kept, so a value with no "T" is shown whole.
		publishDate = (TextView) findViewById(R.id.publishDate);
		// 只显示"T"之前的日期
		publishDate.setText(mDDFootballNews.getPublishDate().split("T")[0]);

		newResource = (TextView) findViewById(R.id.newResource);
		newResource.setText(mDDFootballNews.getNewsSource());

		// The body is loaded as UTF-8 HTML with no base URL.
		webView = (WebView) findViewById(R.id.ddfootballnews_content_detail);
		// 内容是HTML
		webView.loadDataWithBaseURL(null, mDDFootballNews.getContent(), "text/html", "utf-8", null);
	}

}
