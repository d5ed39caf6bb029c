/*
 * Fills a grid with clubs fetched from the server. When the view is created, the fragment sends a
 * GET through the shared HttpHelper and parses the JSON reply with Gson into mClubData. It then
 * builds an adapter that writes each club's title into a cell. Tapping a cell opens
 * ClubInfoActivity with the club at that position. The adapter and the click listener read the
 * same list, so grid positions and list indexes stay in step. Nothing is shown until a reply has
 * been parsed.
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
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.ClubInfoActivity;
import com.galbenix.ifootball.adapter.CommonAdapter;
import com.galbenix.ifootball.bean.Club;
import com.galbenix.ifootball.holder.ViewHolder;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FWFragmentClub extends Fragment {

	/**
	 * Starts empty and is replaced whole, not appended to, by each parsed reply; the click
	 * listener indexes into it by grid position.
	 */
	private ArrayList<Club> mClubData = new ArrayList<>();
	private GridView mGridView;
	private CommonAdapter<Club> mCommonAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_footballworld_club,container,false);                                     
        mGridView = (GridView) view.findViewById(R.id.clubGri);
        // The request runs asynchronously, so the view is returned with an empty grid and is
        // filled later inside the success callback.
        getClubData(mGridView);
		return view;
	}
	
	private ArrayList<Club> getClubData(final GridView gView){
		
		// The coach and referee fragments use the same endpoint; only the type value in the query
		// differs.
		String url = "http://203.0.113.10:1338/footballWorld?type=\u4ff1\u4e50\u90e8";
		
		HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
			
			@Override
			public void parseJson(String result) {
				// If fromJson throws, mClubData is not reassigned and keeps its earlier list, and
				// the grid keeps whatever adapter it had.
				try{
					// Gson yields null for an empty body, and then nothing is shown; malformed
					// JSON is caught below.
					mClubData = GsonUtil.defaultGson().fromJson(result, new TypeToken<List<Club>>(){}.getType());
					if (mClubData == null) {
						return;
					}
					// A fresh adapter over the list just parsed, so cell n shows mClubData.get(n).
					gView.setAdapter(new CommonAdapter<Club>(getActivity(), mClubData, R.layout.item_footballworld_club) {

						@Override
						public void convert(ViewHolder helper, Club item) {
							helper.setText(R.id.club_title, item.getTitle());
						}
					});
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
			Club club = (Club) parent.getItemAtPosition(position);
			Intent intent = new Intent(UIUtils.getContext(), ClubInfoActivity.class);
			Bundle bundle = new Bundle();
			// putSerializable needs Club to be Serializable; the club is taken from mClubData at
			// the tapped position, the same list the adapter shows.
			bundle.putSerializable("CLUB", mClubData.get(position));
			intent.putExtras(bundle);
			UIUtils.startActivity(intent);
		}
	}
}
