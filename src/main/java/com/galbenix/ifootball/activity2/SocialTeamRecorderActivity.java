/*
 * Shows a social team's match record as an expandable list: each group is a match the team played,
 * and its children are that match's game records involving the team. onCreate reads the team from
 * the intent and binds the views. It then chains two HTTP GETs: loadMatchData fetches the team's
 * matches and passes their ids to loadGameRecord, which fetches those matches with their game
 * records, filters them into copyMatchs and only then attaches MyAdapter. Until the second
 * response arrives the list has no adapter, and a failed request only logs, so the list stays
 * empty.
 */
package com.galbenix.ifootball.activity2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.bean.SocialTeam;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocialTeamRecorderActivity extends BaseActivity {

	private ImageButton back;
	private TextView team_name;
	private SocialTeam team;
	private ExpandableListView edlv;
	private ArrayList<Match> matchs;
	private ArrayList<Match> matchs2;
	private ArrayList<Match> copyMatchs;
	private MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_team_recorder);

		// The team must be read before initView, which puts its name in the title; without extras
		// getExtras() returns null and this line throws.
		team = (SocialTeam) getIntent().getExtras().getSerializable("info");

		initView();
		registEvent();

		// 加载赛事记录
		loadMatchData();
	}

	// 拿到球队参加的所有比赛
	private void loadMatchData() {
		HttpHelper.getHttpHelper().sendGet("http://203.0.113.10:1338/viewMatchByTeam?team=" + team.getId(),
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String result) {
						LogUtils.i("查询球队战绩返回的json", result);
						Gson gson = GsonUtil.defaultGson();
						// matchs is used only to collect ids for the second request; the list
						// shown is built from that second response.
						matchs = gson.fromJson(result,
								new TypeToken<List<Match>>() {
								}.getType());
						// Takes the match field of each returned entry, so the second query asks
						// for exactly those ids; an empty response gives an empty array and the
						// request is still sent.
						int[] matchIds = new int[matchs.size()];
						for (int x = 0; x < matchs.size(); x++) {
							matchIds[x] = matchs.get(x).match;
						}
						loadGameRecord(matchIds);
					}

				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						LogUtils.i("查询球队战绩失败", e.getMessage());
					}

				});
	}

	// 查询比赛对应的赛事记录
	protected void loadGameRecord(int[] match) {
		// For ids 3 and 7, Arrays.toString gives "[3, 7]", and dropping the spaces gives "[3,7]",
		// so the filter reads where={'id':[3,7]}; the whole URL is then passed through
		// UIUtils.urlEncode before sending.
		String url = "http://203.0.113.10:1338/viewMatch?populate=[gameRecords]&where={'id':"
				+ Arrays.toString(match).replaceAll(" ", "") + "}";
		LogUtils.i("查询赛事记录的url", url);
		HttpHelper.getHttpHelper().sendGet(UIUtils.urlEncode(url),
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String result) {
						LogUtils.i("查询赛事记录的json", result);
						Gson gson = GsonUtil.defaultGson();
						matchs2 = gson.fromJson(result,
								new TypeToken<List<Match>>() {
								}.getType());
						// 查询后是这个球队相关的所有赛事记录
						copyMatchs = new ArrayList<Match>();
						// Matches without game records are dropped; a match whose records all
						// belong to other teams is still kept, as a group with no children.
						for (Match m : matchs2) {
							// 过滤掉没有赛程记录的比赛
							if (m.gameRecords.size() > 0) {
								// 临时集合，装每个比赛里的这个球队的赛事记录
								ArrayList<GameRecord> tempRecord = new ArrayList<GameRecord>();
								for (GameRecord r : m.gameRecords) {
									// The team id is parsed again for each record; an id that is
									// not a decimal integer throws NumberFormatException inside
									// this callback.
									if ((Integer.parseInt(team.getId()) == r.teamA)
											|| (Integer.parseInt(team.getId()) == r.teamB)) {
										tempRecord.add(r);
									}
								}
								// Replaces the match's own record list with the filtered one, so
								// matchs2 and copyMatchs share these Match objects.
								m.gameRecords=tempRecord;
								copyMatchs.add(m);
							}
						}
						// The adapter is built only after copyMatchs is complete, because
						// MyAdapter reads that field directly for every count and row.
						myAdapter = new MyAdapter();
						edlv.setAdapter(myAdapter);
						myAdapter.notifyDataSetChanged();
					}

				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						LogUtils.i("查询赛事记录失败", e.getMessage());
					}

				});
	}

	public void registEvent() {
       back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SocialTeamRecorderActivity.this.finish();
			}
		});
	}

	public void initView() {
		back = (ImageButton) findViewById(R.id.back);
		team_name = (TextView) findViewById(R.id.team_name);
		team_name.setText(team.getName());
		edlv = (ExpandableListView) findViewById(R.id.edlv);
		// Passing null hides the default expand and collapse arrow drawn beside each group.
		edlv.setGroupIndicator(null);
	}

	/**
	 * One holder type serves both row kinds: group views fill only matchName, and child views fill
	 * the other fields.
	 */
	class Holder {
		public TextView date;
		public TextView team1;
		public TextView team2;
		public TextView score1;
		public TextView score2;
		public LinearLayout ll_head;
		public TextView matchName;
	}

	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return copyMatchs.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return copyMatchs.get(groupPosition).gameRecords.size();
		}

		@Override
		public String getGroup(int groupPosition) {
			return copyMatchs.get(groupPosition).name;
		}

		@Override
		public GameRecord getChild(int groupPosition, int childPosition) {
			return copyMatchs.get(groupPosition).gameRecords.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are the positions themselves, so hasStableIds ties each id to a slot, not to a
			// particular match.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = UIUtils
						.inflate(R.layout.item_social_team_record_parent);

				holder.matchName = (TextView) convertView
						.findViewById(R.id.tv_match_name);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.matchName.setText(getGroup(groupPosition));
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			GameRecord currentG = getChild(groupPosition, childPosition);
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = UIUtils
						.inflate(R.layout.item_social_team_record_child);

				holder.date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.team1 = (TextView) convertView
						.findViewById(R.id.tv_team1);
				holder.team2 = (TextView) convertView
						.findViewById(R.id.tv_team2);
				holder.score1 = (TextView) convertView
						.findViewById(R.id.tv_score1);
				holder.score2 = (TextView) convertView
						.findViewById(R.id.tv_score2);
				holder.ll_head = (LinearLayout) convertView
						.findViewById(R.id.ll_head);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Only the first child of each group shows ll_head, so the header row appears once per
			// match; the else branch matters because a recycled view may still have it visible.
			if (childPosition == 0) {
				holder.ll_head.setVisibility(View.VISIBLE);
			} else {
				holder.ll_head.setVisibility(View.GONE);
			}
			// Shows the first ten characters of gameDay; a shorter string throws
			// StringIndexOutOfBoundsException.
			holder.date.setText(currentG.gameDay.substring(0,10));
			holder.team1.setText(currentG.teamAName);
			holder.team2.setText(currentG.teamBName);
			// Scores are turned into strings because TextView.setText(int) would treat the number
			// as a string resource id.
			holder.score1.setText(currentG.pointA + "");
			holder.score2.setText(currentG.pointB + "");
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Record rows cannot be selected, so tapping one does nothing.
			return false;
		}

	}

}
