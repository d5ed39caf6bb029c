/*
 * Shows the notice screen: a back button that finishes the activity, a title, a hidden area label,
 * and a pull-to-refresh list. The list gives way to a no-content text when the notice data comes
 * back as an empty list.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.adapter.NoticeAdapter;
import com.galbenix.ifootball.bean.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {
	
	private static final String TAG = "NoticeActivity";
	
	private Button btnBack;

	private TextView tv_title;

	private TextView noContent;
	
	private TextView tv_area;

	private PullToRefreshListView mPullToRefreshList;
	
	/**
	 * Starts as an empty list, but initView replaces it with the result of getNoticeData.
	 */
	private List<Notice> mNoticeData = new ArrayList<Notice>();
	
	private NoticeAdapter mNoticeAdapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		initView();
	}
	
private void initView() {
		

		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("通知");
		
		tv_area = (TextView) findViewById(R.id.tv_area);
		// INVISIBLE instead of GONE keeps the label's space in the title bar.
		tv_area.setVisibility(View.INVISIBLE);

		noContent = (TextView) findViewById(R.id.noticeContent);

	

		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.notice_list);

		

		mNoticeData = getNoticeData();
		// A null list leaves the list view showing; only an empty, non-null list switches to the
		// no-content text. getNoticeData here always returns null.
		if (mNoticeData != null && mNoticeData.size() == 0) {

			mPullToRefreshList.setVisibility(View.GONE);

			noContent.setVisibility(View.VISIBLE);
		}

	}

	private List<Notice> getNoticeData() {
		
		return null;
	}

}
