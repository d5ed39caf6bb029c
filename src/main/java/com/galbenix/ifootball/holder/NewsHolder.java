/*
 * Builds a row of the domestic and international news list. The row's text view shows the given
 * string, and a star icon is set on its image.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 国内国际新闻列表的Holder
 *
 */
public class NewsHolder extends BaseHolder<String> {
    private ImageView iv;
    private TextView description;

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_game_news);

        description = (TextView) view.findViewById(R.id.tv_desc);
        iv = (ImageView) view.findViewById(R.id.iv);

        return view;
    }

    @Override
    public void refreshView(String info, int postion) {
        description.setText(info);
        // The star goes on the background and not on the image source, and it is set again on each
        // bind.
        iv.setBackgroundResource(android.R.drawable.star_big_on);
    }
}
