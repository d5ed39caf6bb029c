/*
 * Inflates the notice list row and keeps its content text view in a field, so a Notice can be
 * bound to it.
 */
package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.Notice;
import com.galbenix.ifootball.utils.UIUtils;

public class NoticeHolder extends BaseHolder<Notice> {

    private TextView noticeContent;

    @Override
    public View initView() {

        View view = UIUtils.inflate(R.layout.item_notice_list);
        // The content view is looked up once here and not on each bind.
        noticeContent = (TextView) view.findViewById(R.id.noticeContent);

        return view;
    }

    @Override
    public void refreshView(Notice info, int position) {
    }
}
