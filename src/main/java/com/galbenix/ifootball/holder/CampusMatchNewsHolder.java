/*
 * Binds one campus match news item into a list row. initView looks up the icon, content and
 * read-count views once, and refreshView writes the content and read count from a CampusMatchNews
 * on each bind.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.CampusMatchNews;
import com.galbenix.ifootball.utils.UIUtils;

public class CampusMatchNewsHolder extends BaseHolder<CampusMatchNews> {
	private ImageView newsIcon;		/**新闻配图ICON*/
	private TextView newsContent;	/**新闻的主要内容*/
	private TextView readNum;		/**阅读数*/
	
	private String TAG = "CampusMatchNewsHolder";
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_campus_match_news);
		newsIcon = (ImageView) view.findViewById(R.id.newsIcon);
		newsContent = (TextView) view.findViewById(R.id.newsContent);
		readNum = (TextView) view.findViewById(R.id.readNum);
		return view;
	}

	@Override
	public void refreshView(CampusMatchNews info, int position) {
		// A null item leaves the row showing whatever it showed before.
		if (info != null) {
			// Null or empty content shows an empty text, not the previous row's.
			if (info.getmContent() != null&&!info.getmContent().equals("")) {
				newsContent.setText(info.getmContent());
				
			}else{
				newsContent.setText("");
			}
			// The read count is passed to setText as getNum returns it.
			readNum.setText(info.getNum());
		}
	}

}
