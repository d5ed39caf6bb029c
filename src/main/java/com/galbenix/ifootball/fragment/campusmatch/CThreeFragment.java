/*
 * Lists the teams the server returns for one campus match. onCreateView inflates the page, keeps
 * the pull-to-refresh list and calls getCampusMatchTeamData. That method sends a GET with the
 * match id, and its success callback parses the JSON array into CampusTeam objects and attaches a
 * CampusTeamAdapter.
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
import com.galbenix.ifootball.activity2.CampusMatchDetailActivity;
import com.galbenix.ifootball.adapter.CampusTeamAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class CThreeFragment extends Fragment{

    private static final String TAG = "CThreeFragment";
    private PullToRefreshListView mPullToRefreshList;
    private CampusTeamAdapter mCampusTeamAdapter;
    private List<CampusTeam> mCampusTeamData = new ArrayList<>();
    private CampusMatch mCampusMatch;

    /**
     * Takes the match from CampusMatchDetailActivity's static field, which must be set beforehand.
     */
    public CThreeFragment()
    {
        this.mCampusMatch = CampusMatchDetailActivity.mCampusMatch;
    }

    public CThreeFragment( CampusMatch campusMatch)
    {
        this.mCampusMatch = campusMatch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view =  inflater.inflate(R.layout.fragment_page_three_c, container,false);
        mPullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.list_campusteam);

        // The method returns null, so this assignment clears the field; the list actually shown is
        // the one the success callback assigns.
        mCampusTeamData = getCampusMatchTeamData();

        return view;
    }

    private List<CampusTeam> getCampusMatchTeamData() {

        // The match id is appended as the "match" query parameter.
        String url = "http://203.0.113.10:1338/viewCampusTeamByMatch?match=" + mCampusMatch.getId().toString();
        HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
            @Override
            public void parseJson(String json) {
                Log.i(TAG, "campusTeam json = " + json);

                try {
                    // On malformed JSON the exception is printed and the field keeps its previous
                    // value, which the null check below then tests.
                    mCampusTeamData = GsonUtil.defaultGson().fromJson(json,
                                    new TypeToken<List<CampusTeam>>() {
                                    }.getType());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Gson yields null for an empty body, and then no adapter is set.
                if (mCampusTeamData != null) {
                    Log.i(TAG, "news 加载成功！");
                    //数据适配器
                    mCampusTeamAdapter = new CampusTeamAdapter(mCampusTeamData,mPullToRefreshList);
                    mPullToRefreshList.setAdapter(mCampusTeamAdapter);

                }
            }
        }, new HttpHelper.OnGetFailure() {
            // Failures are ignored, which leaves the list without an adapter.
            @Override
            public void error(Exception e) {

            }
        });


        return null;
    }
}
