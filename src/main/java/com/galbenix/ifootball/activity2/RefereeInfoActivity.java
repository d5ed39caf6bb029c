/*
 * Shows one referee's HTML content in a WebView, taking the Referee object from the REFEREE
 * serializable extra of the starting intent.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.webkit.WebView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.Referee;

public class RefereeInfoActivity extends BaseActivity
{
    private WebView mWebView;
    private Referee mReferee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_world_referee_info);
        initView();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.infoWV);
        // getExtras() is used without a check, so the starting intent must carry extras; a missing
        // REFEREE entry leaves the page blank.
        mReferee = (Referee)getIntent().getExtras().getSerializable("REFEREE");
        if(mReferee != null)
        {
            // With a null base URL, text/html and utf-8, the content string is rendered as a page.
            mWebView.loadDataWithBaseURL(null, mReferee.getContent(),"text/html", "utf-8",null);
        }
    }
}
