/*
 * Fills a row of the social group deposit ranking from a SecurityDeposit. The row shows the rank,
 * the team name, yellow and red card counts, the total fine and the deposit left. refreshView
 * works out the rank from the list position and the deposit left from the amount minus the fine.
 * It gives the top three rows a highlight color and puts "00.00" in place of a missing value.
 */
package com.galbenix.ifootball.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.SecurityDeposit;
import com.galbenix.ifootball.utils.UIUtils;

import java.math.BigDecimal;

/**
 * 社会组 保证金排行的holder
 *
 */
public class SecurityDepositHolder extends BaseHolder<SecurityDeposit> {
    //序号(排名)
    private TextView rankNumber;
    private ImageView teamLogo;
    private TextView teamName;
    private TextView yellowNum;//累计黄牌
    private TextView redNum;//累计红牌
    private TextView fine;//累计罚款
    private TextView surplus;//剩余保证金
    private LinearLayout itemll;//listItem布局

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.item_socialmatch_securitydeposit);
        itemll = (LinearLayout) view.findViewById(R.id.itemll);
        rankNumber = (TextView) view.findViewById(R.id.rankNumber);
        teamLogo = (ImageView) view.findViewById(R.id.teamLogo);
        teamName = (TextView) view.findViewById(R.id.teamName);
        yellowNum = (TextView) view.findViewById(R.id.yellowNum);
        redNum = (TextView) view.findViewById(R.id.redNum);
        fine = (TextView) view.findViewById(R.id.fine);
        surplus = (TextView) view.findViewById(R.id.surplus);
        return view;
    }

    @Override
    public void refreshView(SecurityDeposit info, int position) {
        if (info != null) {
            // Only the first three ranks get the highlight. Lower ranks get the white back, so a
            // recycled row does not keep the color.
            if (position >= 0 && position < 3) {
                itemll.setBackgroundColor(UIUtils.getResources().getColor(R.color.cornsilk));
            } else {
                itemll.setBackgroundColor(Color.WHITE);
            }
            // The + operators run from left to right, so the sum is made first and then turned
            // into text. Position 0 shows "1" and position 9 shows "10".
            rankNumber.setText(position + 1 + "");
            teamName.setText(info.getTeamName());
            // Adding "" turns the count into text. A plain int passed to setText would instead be
            // read as a resource id.
            yellowNum.setText(info.getYellow() + "");
            redNum.setText(info.getRed() + "");
            // A null fine shows "00.00".
            if (info.getFine() != null) {
                fine.setText(info.getFine());
            } else {
                fine.setText("00.00");
            }

            // Both strings must be plain decimal numbers, or the BigDecimal constructor throws
            // NumberFormatException. If either one is null, "00.00" is shown.
            if (info.getAmount() != null && info.getFine() != null) {
                // Both values are read as decimals; e.g. amount "500" and fine "120" give "380",
                // amount "500" and fine "12.50" give "487.50".
                surplus.setText(new BigDecimal(info.getAmount()).subtract(new BigDecimal(info.getFine())).toPlainString());
            } else {
                surplus.setText("00.00");
            }


        }

    }
}
