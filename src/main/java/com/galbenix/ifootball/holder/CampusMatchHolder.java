/*
 * Binds one campus match into a list row. initView inflates the row layout and looks up its views
 * once. refreshView fills them from a CampusMatch each time the row is shown. City, name and the
 * date span are written on every call with non-null data, and the logo is always either requested
 * or reset to a default, so a reused row does not keep the previous match's values. Logos load
 * through the shared ALiImageUtils instance. A private helper can also fetch an image by key
 * through OssUtil and decode it into the logo view.
 */
package com.galbenix.ifootball.holder;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.callback.OnGetDataCallback;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.ImageDisposeUtils;
import com.galbenix.ifootball.utils.OssUtil;
import com.galbenix.ifootball.utils.UIUtils;

public class CampusMatchHolder extends BaseHolder<CampusMatch> {
	
	private ImageView ivMatchLogo;	/** 比赛图标logo图片       */ 
	
	private ImageView ivMatchStop;	/** 比赛停止标识图标       */ 
	
	private ImageView ivRightArrow;	/** 右箭头图标            */
	
	private TextView matchCity;		/** 比赛所在城市地点       */
	
	private TextView matchName;		/** 本场比赛的名字         */
	
	private TextView matchTime;		/** 比赛时间               */
	
	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();
	
	/**
	 * Holds the formatted date span between building it and writing it to matchTime; it is
	 * rewritten on every bind with non-null data.
	 */
	private String tempMatchTime;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_campus_match);
		
		ivRightArrow = (ImageView) view.findViewById(R.id.match_right_arrow);
		ivMatchLogo = (ImageView) view.findViewById(R.id.campusMatchLogo);
		ivMatchStop = (ImageView) view.findViewById(R.id.iv_match_stop);
		matchCity = (TextView) view.findViewById(R.id.matchCity);
		matchName = (TextView) view.findViewById(R.id.matchName);
		matchTime = (TextView) view.findViewById(R.id.matchTime);
		return view;
	}

	@Override
	public void refreshView(CampusMatch info, int position) {
		// A null match leaves all the row's views as they were.
		if (info != null) {
			
			matchCity.setText(info.getLocation());
			matchName.setText(info.getName());
			// Both ends are cut at "T"; start "2016-05-01T08:00" and end "2016-05-20T18:00" give
			// "2016-05-01到2016-05-20". If either time is null the field is left blank.
			if (info.getStartTime() != null && info.getEndTime() != null) {
				tempMatchTime = info.getStartTime().split("T")[0]+"到"+info.getEndTime().split("T")[0];
			} else {
				tempMatchTime = "";
			}
			matchTime.setText(tempMatchTime);

			// When the icon is missing or the string "null", the default logo is shown, so a reused
			// row shows no other match's logo.
			if (info.getIcon() != null && !info.getIcon().equals("null")) {
				
				aLiImageUtils.getAliImage(info.getIcon(), ivMatchLogo);
					
			} else {
				ivMatchLogo.setImageResource(R.drawable.icon_match_def);
			}
			
		}
	}//refreshView()
	
	/**
	 * Requests the object by key through OssUtil asynchronously. On success the bytes are decoded
	 * to a Bitmap and set on the logo view; progress and failure are only logged.
	 */
	private void getAliImage(String imgURL){
		Log.i("AL", "getAliImage url = "+imgURL);
		OssUtil.asyncGetData(imgURL, new OnGetDataCallback() {
			
			@Override
			public void onSuccess(String objectKey, byte[] data) {
				Bitmap bm = ImageDisposeUtils.Bytes2Bimap(data);
				ivMatchLogo.setImageBitmap(bm);
				Log.i("AL", "success");
			}
			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
				Log.i("AL","onProgress");
			}
			
			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				Log.i("AL","onFailure");
			}
		});	
	}
	
}
