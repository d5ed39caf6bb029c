/*
 * Binds one player's card counts to a ranked row: refreshView writes the rank from the list
 * position, the team and player names and the yellow and red card counts, and highlights the top
 * three rows. initView must run first to cache the views.
 */
package com.galbenix.ifootball.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.RedYellowList;
import com.galbenix.ifootball.utils.UIUtils;

public class YellowRedListHolder extends BaseHolder<RedYellowList> {
	private LinearLayout itemll;
	private TextView rankNumber;
	private ImageView playerImg;
	private TextView teamName;
	private TextView playerName;
	private TextView yellowNum;
	private TextView redNum;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_socialmatch_yellowred_list);
	    itemll = (LinearLayout) view.findViewById(R.id.itemll);
		rankNumber = (TextView) view.findViewById(R.id.rankNumber);
		playerImg = (ImageView) view.findViewById(R.id.playerImg);
		teamName = (TextView) view.findViewById(R.id.teamName);
		playerName = (TextView) view.findViewById(R.id.playerName);
		yellowNum = (TextView) view.findViewById(R.id.yellowNum);
		redNum = (TextView) view.findViewById(R.id.redNum);

		return view;
	}

	@Override
	public void refreshView(RedYellowList info,int position) {
		if(info!=null){		
			// Top three rows are highlighted; lower ranks get the row's white back, so a reused
			// view does not keep the colour.
			if(position>=0 && position<3){
				itemll.setBackgroundColor(UIUtils.getResources().getColor(R.color.cornsilk));
			}else{
				itemll.setBackgroundColor(Color.WHITE);
			}
		   // Rank is position plus one, e.g. position 2 shows "3".
		   rankNumber.setText(""+(position+1));
		   teamName.setText(info.getTeamName());
		   playerName.setText(info.getPlayerName());
		   // Prefixing "" turns each count into text, because TextView.setText given an int treats
		   // it as a resource id.
		   yellowNum.setText(""+info.getYellow());
		   redNum.setText(""+info.getRed());
		   
		}
	}
}
