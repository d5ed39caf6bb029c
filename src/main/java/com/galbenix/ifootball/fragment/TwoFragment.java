/*
 * Shows the news items of a social match in a pull-to-refresh list, loaded from the backend by
 * match id. The match comes from the constructor argument or from SocialMatchDetailActivity's
 * static socialMatch. onCreateView locates the list view and then starts the request through
 * HttpHelper's GET helper. Its success handler parses the JSON into SocialMatchNews items and
 * attaches a SocialMatchNewsAdapter, while its failure handler only logs.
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
import com.galbenix.ifootball.adapter.SocialMatchNewsAdapter;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.bean.SocialMatchNews;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.manager.HttpHelper.OnGetFailure;
import com.galbenix.ifootball.manager.HttpHelper.OnGetSuccess;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends Fragment {
    private PullToRefreshListView mPullToRefreshList;
    private SocialMatchNewsAdapter mSocialMatchNewsAdapter;
    private List<SocialMatchNews> mSocialMatchNewsData = new ArrayList<SocialMatchNews>();
    private SocialMatch mSocialMatch;

    private static final String TAG = "HOLDER";

    public TwoFragment() {
        mSocialMatch = SocialMatchDetailActivity.socialMatch;
    }

    public TwoFragment(SocialMatch m) {
        mSocialMatch = m;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater
                .inflate(R.layout.fragment_page_two, container, false);
        // Looked up before the request starts, because parseJson sets the adapter on this field.
        mPullToRefreshList = (PullToRefreshListView) view
                .findViewById(R.id.listTrends);

        mSocialMatchNewsData = getSocialMatchNewsData();

        return view;
    }

    // 从后台获取社会赛事新闻
    private List<SocialMatchNews> getSocialMatchNewsData() {
        Log.i("HOLDER", "getMySocialMatchNewsData()");
        // The match id is appended as the match query parameter through toString, so getId must
        // not return null.
        String socialMatchURL = "http://203.0.113.10:1338"
                + "/matchNews?match=" + mSocialMatch.getId().toString();
        LogUtils.i("HOLDER", "socialmatchURL=" + socialMatchURL);
        HttpHelper.getHttpHelper().sendGet(socialMatchURL,
                new OnGetSuccess() {

                    @Override
                    public void parseJson(String json) {
                        Log.i("SMN", "socialmatchnews json = " + json);
                        // On malformed JSON the exception is only printed and the field keeps its
                        // earlier value, so the null check below decides whether an adapter is
                        // built.
                        try {
                            mSocialMatchNewsData = GsonUtil
                                    .defaultGson()
                                    .fromJson(
                                            json,new TypeToken<List<SocialMatchNews>>() {}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        
                        // A null list, as from a JSON null body, leaves the view without an
                        // adapter.
                        if (mSocialMatchNewsData != null) {
                            Log.i(TAG, "news 加载成功！");
                            mSocialMatchNewsAdapter = new SocialMatchNewsAdapter(
                                    mSocialMatchNewsData,
                                    mPullToRefreshList);
                            mPullToRefreshList
                                    .setAdapter(mSocialMatchNewsAdapter);
                        }
                    }
                }, new OnGetFailure() {
                    
                    @Override
                    public void error(Exception e) {
                        // The size falls back to 0 for a null list, and the exception message is
                        // appended with no separator. So a null list with the message "timeout"
                        // logs "mSocialMatchNewsDatas.size():0timeout".
                        LogUtils.i(TAG,
                                "mSocialMatchNewsDatas.size():"
                                        + (mSocialMatchNewsData == null ? 0 : mSocialMatchNewsData.size())
                                        + e.getMessage());
                    }
                });

        return null;
    }
}
