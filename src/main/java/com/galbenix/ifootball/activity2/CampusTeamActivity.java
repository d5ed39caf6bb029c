/*
 * Shows a list of campus teams fetched from the server and lets the user filter it by name. init
 * wires the widgets and starts getCampusTeamData, whose HTTP success callback parses the JSON into
 * mCampusTeamData and installs a new CampusTeamAdapter on the pull-to-refresh list. Pressing Enter
 * in the search box calls getKeywordCampusTeamData. That method fetches the same full list again,
 * keeps the teams whose name contains the keyword and shows only those. The clear icon empties the
 * box and reinstalls an adapter over the full list held in mCampusTeamData.
 */
package com.galbenix.ifootball.activity2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.adapter.CampusTeamAdapter;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CampusTeamActivity extends BaseActivity {

	private static final String TAG = "CampusMatchActivity";
	
	private EditText mEtSearch;
	private ImageView mImClearSearchText;
	
	private PullToRefreshListView mPullToRefreshList;
	/**
	 * Holds the full team list from the last successful response. Both fetch methods overwrite it,
	 * so the clear action can restore it without another request.
	 */
	private List<CampusTeam> mCampusTeamData = new ArrayList<CampusTeam>();
	/**
	 * Teams matching the last search keyword; rebuilt as a new list in each search response.
	 */
	private List<CampusTeam> mKeyWordCampusTeamData = null;
	
	private CampusTeamAdapter mCampusTeamAdapter;
	
	private Button btnBack;
	private Button createTeam;
	private TextView tv_title;
	private TextView tv_area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_team);
		init();
	}
	/**
	 * 初始化
	 */
	private void init(){
		createTeam = (Button) findViewById(R.id.createCampusTeam);
		createTeam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(CampusTeamActivity.this, CreateCampusTeamActivity.class);
				startActivity(mIntent);
			}
		});
		mEtSearch = (EditText) findViewById(R.id.etSearch);
		mImClearSearchText = (ImageView) findViewById(R.id.ivDeleteText);
		mEtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear icon only while the box holds text, so emptying the box by any
				// means hides it.
				int textLength = mEtSearch.getText().length();
				if(textLength > 0){
					mImClearSearchText.setVisibility(View.VISIBLE);
				}else{
					mImClearSearchText.setVisibility(View.GONE);
				}
				
			}
		});
		
		mImClearSearchText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEtSearch.setText("");
            	mImClearSearchText.setVisibility(View.GONE);
            	// Restores the unfiltered list only if one has been loaded; with no data or an
            	// empty list the current adapter stays in place.
            	if(mCampusTeamData != null && mCampusTeamData.size() > 0){
            		mCampusTeamAdapter = new CampusTeamAdapter(mCampusTeamData,mPullToRefreshList);
            		mPullToRefreshList.setAdapter(mCampusTeamAdapter);
            	}
            	
            }
		});
		mEtSearch.setOnKeyListener(new View.OnKeyListener() {
		        public boolean onKey(View v, int keyCode, KeyEvent event) {
		            if (keyCode == KeyEvent.KEYCODE_ENTER) {
		            	// The returned value is always null; the filtered list reaches the screen
		            	// and mKeyWordCampusTeamData through the response callback instead.
		            	mKeyWordCampusTeamData = getKeywordCampusTeamData(mEtSearch.getText().toString().trim());
		                Toast.makeText(CampusTeamActivity.this,mEtSearch.getText().toString().trim(),Toast.LENGTH_LONG).show();
		            }
		            // Returning false lets the key event continue to the view's default handling.
		            return false;
		        }
		    });
		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("校园球队");
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_area.setText("上海");
		
		mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.list_campusteam);
		
		// getCampusTeamData returns null, so the field stays null until the success callback
		// assigns the parsed list.
		mCampusTeamData = getCampusTeamData();
	}
	
	/**
	 *  获取服务器球队信息，结果异步填充列表
	 */
	private List<CampusTeam> getCampusTeamData(){
		
		Log.i(TAG, "getCampusMatchData()");
		final String url = "http://203.0.113.10:1338/viewCampusTeam?populate=[games]";
		LogUtils.i(TAG,"CampusTeamURL="+url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
			public void parseJson(String json) {
				LogUtils.i(TAG,"socialmatch json = "+json);
				try {
					// On malformed JSON the exception is printed and mCampusTeamData keeps its
					// previous value, which may be null, so the null check below decides whether
					// an adapter is set.
					mCampusTeamData = GsonUtil.defaultGson().fromJson(json,
							new TypeToken<List<CampusTeam>>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if(mCampusTeamData != null){
					mCampusTeamAdapter = new CampusTeamAdapter(mCampusTeamData,mPullToRefreshList);
					mPullToRefreshList.setAdapter(mCampusTeamAdapter);
				}
			}

		}, new HttpHelper.OnGetFailure() {

			@Override
			public void error(Exception e) {
				LogUtils.i(TAG,"mCampusTeamDatas.size():"+(mCampusTeamData == null ? 0 : mCampusTeamData.size()) + e.getMessage());
			}
		});
		// The result is delivered through the callback above; callers always get null.
		return null;
	}
	
	/**
	 * 搜索数据
	 */
	private List<CampusTeam> getKeywordCampusTeamData(final String keyWord){
		
		Log.i(TAG, "getCampusMatchData()");
		final String url = "http://203.0.113.10:1338/viewCampusTeam?populate=[games]";
		LogUtils.i(TAG,"CampusTeamURL="+url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
			public void parseJson(String json) {
				LogUtils.i(TAG,"socialmatch json = "+json);
				try {
					mCampusTeamData = GsonUtil.defaultGson().fromJson(json,
							new TypeToken<List<CampusTeam>>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// A fresh list per response, so matches from an earlier search never carry over.
				mKeyWordCampusTeamData = new ArrayList<CampusTeam>();
				if(mCampusTeamData != null){
					for(int i = 0;i < mCampusTeamData.size();i ++){
						// Case-sensitive substring match: keyword "Lion" keeps "Lions FC" but not
						// "lions", and an empty keyword matches every team.
						if(mCampusTeamData.get(i).getName().contains(keyWord)){
							mKeyWordCampusTeamData.add(mCampusTeamData.get(i));
						}
					}
					
					// Only the filtered teams are shown, while mCampusTeamData keeps the full list
					// for the clear action.
					mCampusTeamAdapter = new CampusTeamAdapter(mKeyWordCampusTeamData,mPullToRefreshList);
					mPullToRefreshList.setAdapter(mCampusTeamAdapter);
				}
			}

		}, new HttpHelper.OnGetFailure() {

			@Override
			public void error(Exception e) {
				LogUtils.i(TAG,"mCampusTeamDatas.size():"+(mKeyWordCampusTeamData == null ? 0 : mKeyWordCampusTeamData.size()) + e.getMessage());
			}
		});
		return null;
	}
}
