/*
 * Inflates a referee list row and keeps its round icon view and its title text in fields. The
 * holder is typed for SocialMatchNews items.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.SocialMatchNews;
import com.galbenix.ifootball.ui.CircleImageView;
import com.galbenix.ifootball.utils.UIUtils;

/**
 * 除了社会组其它比赛下的裁判列表的holder
 *
 */
public class RefereeHolder extends BaseHolder<SocialMatchNews> {
    private CircleImageView refereeIcon;
    private TextView refereeTitle;

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_footballworld_referee);

        // The icon id must name a CircleImageView in this layout, or the cast throws
        // ClassCastException.
        refereeIcon = (CircleImageView) view.findViewById(R.id.refereeIcon);
        refereeTitle = (TextView) view.findViewById(R.id.referee_title);
        return view;
    }

    @Override
    public void refreshView(SocialMatchNews info, int position) {

    }
}
