package com.galbenix.ifootball.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.utils.ALiImageUtils;
import com.galbenix.ifootball.utils.UIUtils;

public class CampusMatchGamesHolder extends BaseHolder<GameRecord> {
	
	private ImageView teamAIcon;  	/**  参赛队A球队logo  */
	
	private ImageView teamBIcon;	/**  参赛队B球队logo  */
	
	private ImageView mapMarker;	/**  地图位置标记图标  */

	private TextView teamAName;		/**  参赛队A的名字   */
	
	private TextView teamBName;		/**  参赛队B的名字   */
	
	private TextView score;			/**  参赛队的比分    */
	
	private TextView gameDate;  	/**  比赛日期        */
	
	private TextView gamePlace;  	/**  比赛地点        */
	
	private ALiImageUtils aLiImageUtils = ALiImageUtils.getInstance();	/**  阿里云图片加载工具  */

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.item_campus_games);
		teamAIcon = (ImageView) view.findViewById(R.id.teamAIcon);
		teamBIcon = (ImageView) view.findViewById(R.id.TeamBIcon);
		mapMarker = (ImageView) view.findViewById(R.id.mapMarker);
		teamAName = (TextView) view.findViewById(R.id.teamAName);
		teamBName = (TextView) view.findViewById(R.id.teamBName);
		score = (TextView) view.findViewById(R.id.score);
		gameDate = (TextView) view.findViewById(R.id.gameDate);
		gamePlace = (TextView) view.findViewById(R.id.gamePlace);
		return view;
	}

	@Override
	public void refreshView(GameRecord info, int position) {
		if (info != null) {
			// The literal text "null" is treated like a missing logo: no image is requested for it
			// and the default logo is shown.
			if(info.getTeamALogo()!=null&&!info.getTeamALogo().equals("null")){
				this.aLiImageUtils.getAliImage(info.teamALogo, this.teamAIcon);
			}else{
				this.teamAIcon.setImageResource(R.drawable.icon_team_logo_default);
			}
			
			if (info.getTeamBLogo() != null&&!info.getTeamBLogo().equals("null")) {
				this.aLiImageUtils.getAliImage(info.teamBLogo, this.teamBIcon);
			}else{
				this.teamBIcon.setImageResource(R.drawable.icon_team_logo_default);
			}
			
			this.score.setText(info.getPointA()+" : "+info.getPointB());
			this.teamAName.setText(info.getTeamAName());
			this.teamBName.setText(info.getTeamBName());
			// Keeps only the part before "T"; "2016-05-01T10:00:00" shows as "2016-05-01". A null
			// game day shows blank.
			this.gameDate.setText(info.getGameDay() != null ? info.getGameDay().split("T")[0] : "");
		}
	}
}
