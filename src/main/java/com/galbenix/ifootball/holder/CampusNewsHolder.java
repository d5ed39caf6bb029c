/*
 * Binds one campus news item into a list row. initView looks up the icon, title, read-count and
 * date views once, and refreshView fills them from a CampusNews on each bind. The icon is loaded
 * through the shared ALiImageUtils instance. The holder remembers the last icon key it requested
 * in iconURL to decide whether a new load is needed. A private helper can instead fetch an image
 * through OssUtil and decode its bytes into the icon view.
 */
package com.galbenix.ifootball.holder;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.CampusNews;
import com.galbenix.ifootball.callback.OnGetDataCallback;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.ImageDisposeUtils;
import com.galbenix.ifootball.utils.OssUtil;
import com.galbenix.ifootball.utils.UIUtils;

public class CampusNewsHolder extends BaseHolder<CampusNews> {

	private ImageView newsIcon; /** * 新闻配图ICON */
	
	private TextView newsTitle; /** * 新闻标题 */

	private TextView readNum; /** 阅读数 */

	private TextView publishDate; /** 发布时间 */

	private String TAG = "CampusNewsHolder";

	/**
	 * Starts empty, so the first non-null icon key differs from it and triggers a load; it is
	 * reset to empty when an item has no icon, so the next item with a key loads again.
	 */
	private String iconURL = "";

	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_campus_news);
		newsIcon = (ImageView) view.findViewById(R.id.campus_newsIcon);
		newsTitle = (TextView) view.findViewById(R.id.campus_newsTitle);
		readNum = (TextView) view.findViewById(R.id.campus_readNum);
		publishDate = (TextView) view.findViewById(R.id.campus_publisghDate);
		return view;
	}

	@Override
	public void refreshView(CampusNews info, int position) {

		if (info != null) {

			if (info.getTitle() != null && !info.getTitle().equals("")) {

				newsTitle.setText(info.getTitle());
			}

			// Requests the image only when the key changes from the last one this holder loaded,
			// so rebinding the same news skips the reload. A new key, or none, first shows the
			// default image, so a reused row shows no other news' icon.
			if (info.getIcon() != null && !iconURL.equals(info.getIcon())) {
				newsIcon.setImageResource(R.drawable.z_news_default);
				aLiImageUtils.getAliImage(info.getIcon(), newsIcon);

				iconURL = info.getIcon();
			} else if (info.getIcon() == null) {
				newsIcon.setImageResource(R.drawable.z_news_default);
				iconURL = "";
			}

			if (info.getPublishDate() != null) {
				// Keeps the text before the first T; "2016-06-03T09:30:00" gives "2016-06-03", and
				// a date with no T is shown whole.
				publishDate.setText(info.getPublishDate().split("T")[0]);

			}

			readNum.setText(info.getNum());
		}
	}

	/**
	 * Fetches the object by key through OssUtil asynchronously. On success the bytes are decoded
	 * to a Bitmap and set on newsIcon; progress and failure are only logged.
	 */
	private void getAliImage(String imgURL) {
		Log.i("AL", "getAliImage url = " + imgURL);
		OssUtil.asyncGetData(imgURL, new OnGetDataCallback() {

			@Override
			public void onSuccess(String objectKey, byte[] data) {
				Bitmap bm = ImageDisposeUtils.Bytes2Bimap(data);
				newsIcon.setImageBitmap(bm);
				Log.i("AL", "success");
			}

			@Override
			public void onProgress(String objectKey, int byteCount,
					int totalSize) {
				Log.i("AL", "onProgress");
			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				Log.i("AL", "onFailure");
			}
		});
	}

}
