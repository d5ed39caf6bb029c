package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.DDFootballNews;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 社会组比赛下的所有新闻的holder
 *
 */
public class DDFootballNewsHolder extends BaseHolder<DDFootballNews> {
    private String TAG = "SocialMatchNewsHolder";
    private TextView newsTitle;
    private ImageView newsIcon;
    private TextView readNum;
    private TextView publishDate;
    private String iconURL = "";
    private ALiImageUtils aLiImageUtils;


    /**
     * The image helper is fetched once per holder and reused for every row it refreshes.
     */
    public DDFootballNewsHolder() {
        aLiImageUtils = ALiImageUtils.getInstance();
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_ddfootball_news);

        newsIcon = (ImageView) view.findViewById(R.id.dd_newsIcon);
        newsTitle = (TextView) view.findViewById(R.id.dd_newsTitle);
        readNum = (TextView) view.findViewById(R.id.dd_readNum);
        publishDate = (TextView) view.findViewById(R.id.dd_publishDate);
        return view;
    }

    @Override
    public void refreshView(DDFootballNews info, int position) {
        if (info != null) {
            // A null or empty title leaves the text of whatever item this row showed before.
            if (info.getTitle() != null && !info.getTitle().equals("")) {
                newsTitle.setText(info.getTitle());
            }
            readNum.setText(info.getNum());
            //在放图片时，要判断地址是否更改了
            if (info.getIcon() != null && !iconURL.equals(info.getIcon())) {
                newsIcon.setImageResource(R.drawable.z_news_default);
                aLiImageUtils.getAliImage(info.getIcon(), newsIcon);
                // iconURL keeps the last icon URL loaded into this row, so a recycled row
                // showing the same icon skips a new image load. A new icon, or none, first shows
                // the default image, so a reused row keeps no other item's picture.
                iconURL = info.getIcon();
            } else if (info.getIcon() == null) {
                newsIcon.setImageResource(R.drawable.z_news_default);
                iconURL = "";
            }
            if (info.getPublishDate() != null) {
                // The date is cut at the first "T", e.g. "2016-05-01T10:00:00" shows as
                // "2016-05-01"; a value with no "T" is shown whole.
                publishDate.setText(info.getPublishDate().split("T")[0]);
            }

        }
    }
}
