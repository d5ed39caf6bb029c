/*
 * Lists the social teams entered in a match by requesting them from the backend with the match id
 * and showing them in a pull-to-refresh list. The match comes from the constructor argument or,
 * with the no-argument constructor, from SocialMatchDetailActivity's static socialMatch.
 * onCreateView finds the list view and starts the request. The xUtils callback later parses the
 * JSON body with Gson and attaches a SocialTeamAdapter.
 */
package com.galbenix.ifootball.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.adapter.SocialTeamAdapter;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends Fragment {
    private PullToRefreshListView mPullToRefreshList;
    private SocialTeamAdapter mSocialTeamAdapter;
    private List<SocialTeam> mSocialTeamData = new ArrayList<SocialTeam>();
    private SocialMatch mSocialMatch;  
    
    private static final String TAG = "SocialMatchNewsFragment";
    
    public ThreeFragment() {
        mSocialMatch = SocialMatchDetailActivity.socialMatch;
    }
    public ThreeFragment(SocialMatch m){
        mSocialMatch = m;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page_three, container, false);
        // The list view must be found before the request is sent, because the success callback
        // sets the adapter on this field.
        mPullToRefreshList = (PullToRefreshListView)view.findViewById(R.id.list_socialteam);
        mSocialTeamData = getSocialTeamData();
        
        return view;
    }
    
    private List<SocialTeam> getSocialTeamData(){
        String socialTeamUrl = "http://203.0.113.10:1338/viewTeamByMatch?match="+mSocialMatch.getId();
        HttpUtils httpUtils = new HttpUtils();
        // The GET runs asynchronously; on failure only a log line is written and the list keeps no
        // adapter.
        httpUtils.send(HttpRequest.HttpMethod.GET, socialTeamUrl, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.i("HTTP", "http failed!");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The anonymous TypeToken carries the List<SocialTeam> element type to Gson. A
                // body that parses to null skips the adapter.
                mSocialTeamData = GsonUtil.defaultGson().fromJson(arg0.result, new TypeToken<List<SocialTeam>>(){}.getType());
                if (mSocialTeamData != null){
                    mSocialTeamAdapter = new SocialTeamAdapter(mSocialTeamData, mPullToRefreshList);
                    mPullToRefreshList.setAdapter(mSocialTeamAdapter);
                }
            }
        });
        return null;
    }
}
