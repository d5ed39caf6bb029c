/*
 * Requests the news list as JSON with a GET through HttpHelper. When the request succeeds, the
 * list is parsed with Gson and a new adapter is bound to the pull-to-refresh list. The data field
 * is written from the success callback, onStop requests the list again once an adapter exists, and
 * failures are only logged.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.adapter.DDFootballNewsAdapter;
import com.galbenix.ifootball.bean.DDFootballNews;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 咚咚球讯列表
 */
public class DDFootballNewsActivity extends BaseActivity
{
	private static final String TAG = "DDFootballNewsActivity";
	private PullToRefreshListView mPullToRefreshList;
	private Button btnBack;
	private TextView tv_title;
	private DDFootballNewsAdapter mDDFootballNewsAdapter;
	private List<DDFootballNews> mDDFootballNewsData = new ArrayList<DDFootballNews>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ddfootball_news);
		init();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// 列表显示过后, 每次离开都重新请求, 回来时阅读数是新的
		if (mDDFootballNewsAdapter != null && mDDFootballNewsData != null)
		{
			mDDFootballNewsData = getDDFootballNewsData();
		}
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
		tv_title.setText("咚咚球讯");

		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.ddfootbal_news_list);
		mDDFootballNewsData = getDDFootballNewsData();
	}

	private List<DDFootballNews> getDDFootballNewsData()
	{
		String url = "http://203.0.113.10:1338/news";
		LogUtils.i(TAG, "mDDFootballNewsURL=" + url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess()
		{

			@Override
			public void parseJson(String json)
			{
				LogUtils.i(TAG, "mDDFootballNews json = " + json);
				try
				{
					// A parse error leaves the previous list in place, and if that list is
					// non-null it is bound again below.
					mDDFootballNewsData = GsonUtil.defaultGson().fromJson(json,
							new TypeToken<List<DDFootballNews>>()
							{
							}.getType());
				} catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				}
				// Each successful response creates a new adapter rather than refreshing the old
				// one.
				if (mDDFootballNewsData != null)
				{
					mDDFootballNewsAdapter = new DDFootballNewsAdapter(mDDFootballNewsData, mPullToRefreshList);
					mPullToRefreshList.setAdapter(mDDFootballNewsAdapter);
				}
			}
		}, new HttpHelper.OnGetFailure()
		{

			@Override
			public void error(Exception e)
			{
				LogUtils.i(TAG, "mDDFootballNews error: " + e.getMessage());
			}
		});
		// The list arrives through the callbacks above, and this method itself returns null.
		return null;
	}
}
