/*
 * Fills a grid with referees fetched from the server. Unlike the club and coach screens, it sends
 * the GET itself with an xUtils HttpUtils and a RequestCallBack, and it extends BaseFragment. On
 * success the reply is parsed with Gson into mRefereeData. An adapter kept in mCommonAdapter then
 * writes each referee's title into a cell, and a tap opens RefereeInfoActivity with the referee at
 * that position. A failed request is only logged under the tag HTTP.
 */
package com.galbenix.ifootball.fragment.footballworld;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.RefereeInfoActivity;
import com.galbenix.ifootball.adapter.CommonAdapter;
import com.galbenix.ifootball.bean.Referee;
import com.galbenix.ifootball.holder.ViewHolder;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FWFragmentReferee extends BaseFragment {

	/**
	 * Starts empty and is replaced by each reply that parses; the click listener indexes into it
	 * by grid position.
	 */
	private ArrayList<Referee> mRefereeData = new ArrayList<>();
	private GridView mGridView;
	private CommonAdapter<Referee> mCommonAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footballworld_referee,container,false);                                     
        mGridView = (GridView) view.findViewById(R.id.refereeGri);
        // Loading starts here, each time the view is created, not from lazyLoad.
        getRefereeData(mGridView);
		return view;
	}
	
	private ArrayList<Referee> getRefereeData(final GridView gridView){
		String url = "http://203.0.113.10:1338/footballWorld?type=\u88c1\u5224";
		Log.i("FRG", "referee = " + url);
		// A new HttpUtils instance is made for every call; the request itself is asynchronous.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// Only logs; the grid keeps whatever it showed before.
				Log.i("HTTP", "http failed!");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A reply that is no list, malformed or empty, shows nothing.
				try {
					// When parsing throws, this assignment never happens, so the early return
					// below leaves mRefereeData and the grid as they were.
					mRefereeData = GsonUtil.defaultGson().fromJson(responseInfo.result, new TypeToken<List<Referee>>(){}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					return;
				}
				if (mRefereeData == null) {
					return;
				}
				// The adapter is built over the list just parsed and kept in the field, so cell n
				// shows mRefereeData.get(n).
				mCommonAdapter = new CommonAdapter<Referee>(getActivity(), mRefereeData, R.layout.item_footballworld_referee) {

					@Override
					public void convert(ViewHolder helper, Referee item) {
						helper.setText(R.id.referee_title, item.getTitle());
					}
				};
				gridView.setAdapter(mCommonAdapter);
				gridView.setOnItemClickListener(new ItemClickListener());
			}
		});
		return null;
	}

	/**
	 * Left empty; this fragment fetches its data from onCreateView instead.
	 */
	@Override
	protected void lazyLoad() {
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			Referee referee = (Referee) parent.getItemAtPosition(position);
			Intent intent = new Intent(UIUtils.getContext(), RefereeInfoActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable needs Referee to be Serializable; the referee is read from
			// mRefereeData at the tapped position.
			bundle.putSerializable("REFEREE", mRefereeData.get(position));
			intent.putExtras(bundle);
			UIUtils.startActivity(intent);
		}
	}
}
