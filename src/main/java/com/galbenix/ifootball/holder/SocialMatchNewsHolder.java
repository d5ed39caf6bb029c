/*
 * Binds one news item to a row: initView inflates the layout and caches the icon, title and
 * read-count views, and refreshView, which needs them, sets the title, read count and icon,
 * loading the icon through the image helper.
 */
package com.galbenix.ifootball.holder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.SocialMatchNews;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.UIUtils;

public class SocialMatchNewsHolder extends BaseHolder<SocialMatchNews> {
	private String TAG ="SocialMatchNewsHolder";
	private ImageView newsIcon;
	private TextView newsContent;
	private TextView readNum;
	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_socialmatch_news);
		newsIcon = (ImageView) view.findViewById(R.id.newsIcon);
		newsContent = (TextView) view.findViewById(R.id.newsContent);
		readNum = (TextView) view.findViewById(R.id.readNum);
		return view;
	}

	@Override
	public void refreshView(SocialMatchNews info, int position) {
		if(info!=null){
			Log.i("HOLDER",info.toString());
			// Title and icon are only set when present; when null the row keeps what a previous
			// bind put there.
			if(info.getTitle()!=null){
				newsContent.setText(info.getTitle());
			}
			if(info.getIcon()!=null){
				aLiImageUtils.getAliImage(info.getIcon(), newsIcon);
			}
			readNum.setText(info.getNum());
		}
	}

}
