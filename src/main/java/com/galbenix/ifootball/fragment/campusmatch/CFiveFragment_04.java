/*
 * Shows the security deposit page: the constructor copies the match from CFiveFragment's static
 * field, and creating the view requests the deposit data for that match. The success callback
 * parses the JSON into SecurityDeposit items, orders them by red count and then yellow count,
 * highest first, and binds a new adapter to the list. A failed request or an unparsable reply only
 * logs.
 */
package com.galbenix.ifootball.fragment.campusmatch;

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
import com.galbenix.ifootball.adapter.SecurityDepositAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.SecurityDeposit;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CFiveFragment_04 extends Fragment {

	PullToRefreshListView mPullToRefreshList;

	private List<SecurityDeposit> mSecurityDepositData = new ArrayList<SecurityDeposit>();
	private SecurityDepositAdapter mSecurityDepositAdapter;
	private static final String TAG = "CFiveFragment_04";
	private CampusMatch mCampusMatch;

	public CFiveFragment_04() {
		// Taken at construction, so the parent's static match must already be set when
		// InitViewPager creates this page.
		mCampusMatch = CFiveFragment.mCampusMatch;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_page_five_04_c,
				container, false);
		// Looked up before the request because the success callback sets its adapter.
		mPullToRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.list_securitydeposit);
		getCampusSecurityDepositData();
		return view;
	}

	/**
	 * 获取网络数据
	 */
	private void getCampusSecurityDepositData() {
		String url = "http://203.0.113.10:1338/viewCampusSecurityDeposit?match="
				+ mCampusMatch.getId();
		HttpHelper.getHttpHelper().sendGet(url,
				new HttpHelper.OnGetSuccess() {
					@Override
					public void parseJson(String json) {
						try {
							mSecurityDepositData = GsonUtil
									.defaultGson().fromJson(json,
											new TypeToken<List<SecurityDeposit>>() {
											}.getType());
							// An empty body parses to null in Gson, and the list is then left
							// without an adapter.
							if (mSecurityDepositData == null) {
								return;
							}

							Log.i("POINT", "mRedYellowListData = "
									+ mSecurityDepositData.size());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							return;
						}
						// Sorting precedes adapter creation, so rows show in ranked order.
						Collections.sort(mSecurityDepositData, comparator);
						mSecurityDepositAdapter = new SecurityDepositAdapter(
								mSecurityDepositData, mPullToRefreshList);
						mPullToRefreshList.setAdapter(mSecurityDepositAdapter);

					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						LogUtils.i(TAG,
								"mRedYellowListData.size():" + e.getMessage());

					}
				});
	}

	/**
	 * Same red-then-yellow descending order as page 03, except that a null red or yellow value
	 * counts as 0.
	 */
	Comparator comparator = new Comparator<SecurityDeposit>() {
		/**
		 * 
		 * 先比较红牌，如果相等，就再比较黄牌
		 * 
		 */

		@Override
		public int compare(SecurityDeposit mP1, SecurityDeposit mP2) {
			// Null red becomes "0", so unlike page 03 a missing count sorts as zero rather than
			// last, e.g. null against "2" gives 2 - 0 = 2 and the 2-red entry leads.
			String a = mP1.getRed() == null ? "0" : mP1.getRed();
			String b = mP2.getRed() == null ? "0" : mP2.getRed();
			String a1 = mP1.getYellow() == null ? "0" : mP1.getYellow();
			String b1 = mP2.getYellow() == null ? "0" : mP2.getYellow();
			int flag;
			// b minus a gives descending order; a non-numeric string makes parseInt throw and
			// stops the sort.
			flag = Integer.parseInt(b) - Integer.parseInt(a);
			if (flag == 0) {
				// Equal reds fall back to yellows, e.g. "1" and "4" give 4 - 1 = 3, so the
				// 4-yellow entry comes first.
				flag = Integer.parseInt(b1) - Integer.parseInt(a1);
			}
			return flag;
		}

	};
}
