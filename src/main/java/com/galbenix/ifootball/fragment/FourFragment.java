/*
 * Shows the game records of the match held in SocialMatchDetailActivity's static socialMatch as a
 * pull-to-refresh list. The no-argument constructor takes the record list from that static field,
 * so the activity must set the match before this fragment is built. onCreateView then inflates the
 * page and attaches a SocialMatchGamesAdapter only when there is at least one record.
 */
package com.galbenix.ifootball.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.android.log.Log;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.adapter.SocialMatchGamesAdapter;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.SocialMatch;

import java.util.ArrayList;

public class FourFragment extends Fragment {
    private PullToRefreshListView mPullToRefreshList;
    private SocialMatchGamesAdapter mSocialMatchGamesAdapter;
    private ArrayList<GameRecord> mGameRecordData = new ArrayList<GameRecord>();

    private static final String TAG = "FourFragment";

    public FourFragment() {
        mGameRecordData = SocialMatchDetailActivity.socialMatch.getGameRecords();
    }
    public FourFragment(SocialMatch m) {

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) { 
        View view = inflater.inflate(R.layout.fragment_page_four, container, false);
        // With zero records the list view is never looked up, and the page is returned with no
        // adapter attached.
        if(mGameRecordData.size()>0){
            Log.i("GAME", mGameRecordData.get(0).toString());
            mPullToRefreshList = (PullToRefreshListView)view.findViewById(R.id.list_social_Games);
            mSocialMatchGamesAdapter = new SocialMatchGamesAdapter(mGameRecordData, mPullToRefreshList);
            mPullToRefreshList.setAdapter(mSocialMatchGamesAdapter);
        }
        
        
        return view;
    }
}
