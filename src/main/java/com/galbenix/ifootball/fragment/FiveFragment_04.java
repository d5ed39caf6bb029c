/*
 * Loads the security-deposit list for the current match into a pull-to-refresh list. onCreateView
 * sends a GET with the match id through HttpHelper. A successful JSON reply is parsed by Gson into
 * SecurityDeposit items, sorted by comparator on their red and yellow fields and shown through a
 * new SecurityDepositAdapter. A failed request only logs its message.
 */
package com.galbenix.ifootball.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.adapter.SecurityDepositAdapter;
import com.galbenix.ifootball.bean.SecurityDeposit;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 保证金
 * 
 */
public class FiveFragment_04 extends Fragment {

	private static final String TAG = "FiveFragment_04";
	private PullToRefreshListView mPullToRefreshList;
	private List<SecurityDeposit> mSecurityDepositData = new ArrayList<SecurityDeposit>();
	private SecurityDepositAdapter mSecurityDepositAdapter;
	private SocialMatch mSocialMatch;

	/**
	 * This is the only constructor, so the match always comes from SocialMatchDetailActivity's
	 * static field. That field must be set before onCreateView reads its id for the URL.
	 */
	public FiveFragment_04() {
		mSocialMatch = SocialMatchDetailActivity.socialMatch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_page_five_04, container,
				false);
		mPullToRefreshList = (PullToRefreshListView) v
				.findViewById(R.id.list_securitydeposit);
		// Called from onCreateView, so each new view sends a fresh request.
		getSecurityDepositData();
		return v;

	}

	private void getSecurityDepositData() {
		String url = "http://203.0.113.10:1338/viewSecurityDeposit?match="
				+ mSocialMatch.getId();
		HttpHelper.getHttpHelper().sendGet(url,
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String json) {
						// A reply that is no list shows nothing, as a failed request.
						try {
							mSecurityDepositData = GsonUtil.defaultGson().fromJson(json,
									new TypeToken<List<SecurityDeposit>>() {
									}.getType());
							if (mSecurityDepositData == null) {
								return;
							}
							Log.i("POINT", "mRedYellowListData = "
									+ mSecurityDepositData.size());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							return;
						}
						// Reached only after a non-null list parsed without a syntax error.
						Collections.sort(mSecurityDepositData, comparator);
						// A new adapter replaces any earlier one on each success.
						mSecurityDepositAdapter = new SecurityDepositAdapter(
								mSecurityDepositData, mPullToRefreshList);
						mPullToRefreshList.setAdapter(mSecurityDepositAdapter);

					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						// Only the exception message is logged; the list is left unchanged.
						LogUtils.i(TAG, "mRedYellowListData.size():" + e.getMessage());
					}
				});

	}

	/**
	 * Sorts by the red field from highest to lowest, then the yellow field, both as numbers. A null
	 * in either field counts as 0.
	 */
	Comparator comparator = new Comparator<SecurityDeposit>() {
		// The fields are strings, so a non-numeric value makes parseInt throw during the sort.
		// Example: red null against red "1" compares 0 with 1, giving 1 - 0 = 1, so the second
		// entry sorts first.
		public int compare(SecurityDeposit mP1, SecurityDeposit mP2) {

			String a = mP1.getRed() == null ? "0" : mP1.getRed();
			String b = mP2.getRed() == null ? "0" : mP2.getRed();
			String a1 = mP1.getYellow() == null ? "0" : mP1.getYellow();
			String b1 = mP2.getYellow() == null ? "0" : mP2.getYellow();

			// Subtracting the first value from the second gives descending order: a positive
			// result moves mP1 after mP2.
			int flag = Integer.parseInt(b) - Integer.parseInt(a);

			if (flag == 0) {
				flag = Integer.parseInt(b1) - Integer.parseInt(a1);
			}

			return flag;
		}
	};
}
