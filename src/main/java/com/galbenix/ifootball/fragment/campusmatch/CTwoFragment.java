/*
 * Shows the news feed of one campus match. onCreateView inflates the page, keeps the
 * pull-to-refresh list and calls getCampusMatchNewsData, and onStop calls it again. Each call
 * sends a GET with the match id. The success callback parses the JSON array into CampusMatchNews
 * objects and sets a new CampusMatchNewsAdapter on the list.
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
import com.galbenix.ifootball.adapter.CampusMatchNewsAdapter;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.CampusMatchNews;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园赛动态
 */
public class CTwoFragment extends Fragment{

    private CampusMatchNewsAdapter mCampusMatchNewsAdapter;
    private static final String TAG = "CampusMatchNewsFragment";
    private PullToRefreshListView mPullToRefreshList;
    private List<CampusMatchNews> mCampusMatchNewsData = new ArrayList<>();
    private CampusMatch mCampusMatch;


    /**
     * The no-argument constructor depends on CampusMatchDetailActivity.mCampusMatch already being
     * set.
     */
    public CTwoFragment()
    {
        this.mCampusMatch = CampusMatchDetailActivity.mCampusMatch;
    }

    public CTwoFragment(CampusMatch campusMatch)
    {
        this.mCampusMatch = campusMatch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view =  inflater.inflate(R.layout.fragment_page_two_c, container,false);
        mPullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.listTrends);

        // getCampusMatchNewsData returns null, so the field is null until the success callback
        // replaces it with the parsed list.
        mCampusMatchNewsData = getCampusMatchNewsData();

        return view;
    }

   /**
    * Each stop sends the request again and, on success, replaces the adapter on the same list view
    * kept from onCreateView.
    */
   @Override
    public void onStop() {
       super.onStop();
        mCampusMatchNewsData =getCampusMatchNewsData();
    }

    private List<CampusMatchNews> getCampusMatchNewsData() {

        Log.i(TAG, "getMyCampusMatchNewsData()");

        String url = "http://203.0.113.10:1338/viewCampusMatchNews?match=" + mCampusMatch.getId().toString();
        LogUtils.i(TAG, "CampusMatchNewsURL=" + url);
        HttpHelper.getHttpHelper().sendGet(url, new HttpHelper.OnGetSuccess() {
            @Override
            public void parseJson(String json) {
                Log.i(TAG, "CampusMatchNewsURL json = " + json);

                try {
                    // A JsonSyntaxException is printed, and the field keeps what it held before.
                    mCampusMatchNewsData = GsonUtil.defaultGson().fromJson(json,
                            new TypeToken<List<CampusMatchNews>>() {
                            }.getType());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A null result, which Gson returns for an empty body, skips the adapter.
                if (mCampusMatchNewsData != null) {
                    Log.i(TAG, "news 加载成功！");
                    //数据适配器
                    mCampusMatchNewsAdapter = new CampusMatchNewsAdapter(mCampusMatchNewsData,mPullToRefreshList);
                    mPullToRefreshList.setAdapter(mCampusMatchNewsAdapter);

                }
            }
        }, new HttpHelper.OnGetFailure() {
            // Errors are dropped without any feedback.
            @Override
            public void error(Exception e) {

            }
        });


        return null;
    }
}
