/*
 * Builds a left menu row. initView inflates item_left_list and makes its text white, and
 * refreshView puts the given string into that text view.
 */
package com.galbenix.ifootball.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.utils.UIUtils;

public class LeftMenuHoder extends BaseHolder<String>{

    private TextView mText;
    private ImageView iv;

    @Override
    public View initView() {
        // The null root means the row is inflated on its own, not attached to any parent.
        View view = View.inflate(UIUtils.getContext(), R.layout.item_left_list,null);

        mText = (TextView) view.findViewById(R.id.text1);
        iv = (ImageView) view.findViewById(R.id.iv);
        // White is set once here and not on each bind, since refreshView only changes the text.
        mText.setTextColor(Color.WHITE);
        return view;
    }

    @Override
    public void refreshView(String info,int postion) {
        mText.setText(info);
    }
}
