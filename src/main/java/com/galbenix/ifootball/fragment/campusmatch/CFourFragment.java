/*
 * Shows the game records of one campus match in a pull-to-refresh list. The records are read once,
 * at construction, either from a match passed in or from the match held statically by
 * CampusMatchDetailActivity. onCreateView then inflates the page and binds them to a
 * CampusMatchGamesAdapter.
 */
package com.galbenix.ifootball.fragment.campusmatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.android.log.Log;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.CampusMatchDetailActivity;
import com.galbenix.ifootball.adapter.CampusMatchGamesAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.GameRecord;

import java.util.ArrayList;

public class CFourFragment extends Fragment{

    private static final String TAG = "FourFragment";
    private PullToRefreshListView mPullToRefreshList;
    private CampusMatchGamesAdapter mCampusMatchGamesAdapter;
    private ArrayList<GameRecord> mGamesData = new ArrayList<GameRecord>();


    /**
     * The no-argument form reads CampusMatchDetailActivity.mCampusMatch, so that field must
     * already be set when the fragment is created this way.
     */
    public CFourFragment() {
        this.mGamesData = CampusMatchDetailActivity.mCampusMatch.getGameRecords();
    }

    public CFourFragment(CampusMatch campusMatch)
    {
        this.mGamesData = campusMatch.getGameRecords();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view =  inflater.inflate(R.layout.fragment_page_four_c, container,false);
        // With no records, no adapter is attached and the inflated list stays empty. The first
        // record is logged only as a check.
        if(mGamesData.size() > 0)
        {
            Log.i("GAME", mGamesData.get(0).toString());
            mPullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.list_campus_Games);
            mCampusMatchGamesAdapter = new CampusMatchGamesAdapter(mGamesData,mPullToRefreshList);
            mPullToRefreshList.setAdapter(mCampusMatchGamesAdapter);
        }

        return view;
    }
}
