/*
 * Fills a grid with coaches fetched from the server. When the view is created, the fragment logs
 * the request URL and sends a GET through the shared HttpHelper. The JSON reply is parsed with
 * Gson into mCoachData, and an adapter writes each coach's title into a cell. The parsed list is
 * then logged under the tag FRG. Tapping a cell opens CoachInfoActivity with the coach at that
 * position, read from the same list the adapter shows.
 */
package com.galbenix.ifootball.fragment.footballworld;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.litesuits.android.log.Log;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.CoachInfoActivity;
import com.galbenix.ifootball.adapter.CommonAdapter;
import com.galbenix.ifootball.bean.Coach;
import com.galbenix.ifootball.holder.ViewHolder;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FWFragmentCoach extends Fragment {

	/**
	 * Replaced whole by each parsed reply; position n in the grid is index n here, which the click
	 * listener relies on.
	 */
	private ArrayList<Coach> mCoachData = new ArrayList<>();
	private GridView mGridView;
	private CommonAdapter<Coach> mCommonAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footballworld_coach,container,false);                                         
        mGridView = (GridView) view.findViewById(R.id.coachGri);
        // Only starts the asynchronous request; the grid stays empty until the success callback
        // sets an adapter.
        getCoachData(mGridView);
		return view;
	}
	
	private ArrayList<Coach> getCoachData(final GridView gView){
		String url = "http://203.0.113.10:1338/footballWorld?type=\u6559\u7ec3";
		Log.i("FRG", "Coach =" + url);
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
			
			@Override
			public void parseJson(String result) {
				// If fromJson throws, mCoachData keeps its earlier list and the grid is left
				// unchanged.
				try{
					// Replaces the whole list; an empty body gives null, and then nothing is shown.
					mCoachData = GsonUtil.defaultGson().fromJson(result, new TypeToken<List<Coach>>(){}.getType());
					if (mCoachData == null) {
						return;
					}
					// The adapter is built over the list just parsed, so the listener attached
					// below can use the tapped position directly as an index into mCoachData.
					gView.setAdapter(new CommonAdapter<Coach>(getActivity(), mCoachData, R.layout.item_footballworld_coach) {

						@Override
						public void convert(ViewHolder helper, Coach item) {
							helper.setText(R.id.coach_title, item.getTitle());
						}
					});
					// Logged after the adapter is set.
					Log.i("FRG", "mCoachData =" + mCoachData.toString());
					Log.i("FRG", "Coach success");
					gView.setOnItemClickListener(new ItemClickListener());
				}catch(JsonSyntaxException e){
					e.printStackTrace();
				}
			}
		}, new HttpHelper.OnGetFailure() {
			
			@Override
			public void error(Exception e) {
			}
		});
		return null;
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
			Coach coach = (Coach) parent.getItemAtPosition(position);
			Intent intent = new Intent(UIUtils.getContext(), CoachInfoActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable needs Coach to be Serializable; the extra is stored under the key
			// COACH.
			bundle.putSerializable("COACH", mCoachData.get(position));
			intent.putExtras(bundle);
			UIUtils.startActivity(intent);
		}
	}
}
