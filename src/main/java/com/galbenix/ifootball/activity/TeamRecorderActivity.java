/*
 * Shows one campus team's results, grouped by competition, in an expandable list. onCreate reads
 * the team from the intent, binds the views and starts loadMatchData. That reply gives the match
 * ids that loadGameRecord sends in a second request. The second reply is cut down to the team's
 * own records in copyMatchs, which MyAdapter reads for both groups and children. The two requests
 * run one after the other, and copyMatchs must be filled before the adapter is created, because
 * every adapter method reads it directly.
 */
package com.galbenix.ifootball.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.CampusTeam;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamRecorderActivity extends BaseActivity {

	private ImageButton back;
	private TextView team_name;
	/**
	 * Team whose records are shown. It is read in onCreate and used by initView for the title and
	 * by both requests for its id.
	 */
	private CampusTeam team;
	/**
	 * Matches returned by the first request; only their match field is used, as the ids for the
	 * second request.
	 */
	private ArrayList<Match> matchs;
	private ArrayList<Match> matchsWithRecords;
	/**
	 * Matches that had at least one record in the second reply, each with its record list cut down
	 * to the team's games. This is the adapter's only data source.
	 */
	private ArrayList<Match> copyMatchs;
	// 赛事下的记录
	private ExpandableListView edlv;
	private MyAdapter myAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_recorder);
		// Must run before initView, which shows the team name, and before the requests that use
		// the team id.
		team = (CampusTeam) this.getIntent().getExtras().getSerializable("info");
		// initView assigns back, so it has to come before registEvent sets its listener.
		initView();
		registEvent();
		loadMatchData();

	}

	private void loadMatchData() {

		HttpHelper.getHttpHelper().sendGet(
				"http://203.0.113.10:1338/viewMatchByTeam?team=" + team.getId(),
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String json) {
						LogUtils.i("查询球队战绩返回的json", json);
						matchs = GsonUtil.defaultGson().fromJson(json,
								new TypeToken<List<Match>>() {
								}.getType());

						// Collects each match's match field in list order. For example, two
						// matches with match 4 and 7 give {4, 7}; an empty reply gives an empty
						// array and still triggers the second request.
						int[] ids = new int[matchs.size()];
						for (int x = 0; x < matchs.size(); x++) {
							ids[x] = matchs.get(x).match;
						}
						loadGameRecord(ids);
					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						// A failed first request stops here: loadGameRecord is not called and no
						// adapter is set, so the list stays empty.
						LogUtils.i("查询球队战绩失败", e.getMessage());
						UIUtils.showToastSafe("网络异常");
					}
				});

	}

	protected void loadGameRecord(int[] ids) {
		// Arrays.toString gives "[4, 7]" and removing the spaces makes "[4,7]", so the where
		// clause becomes {'id':[4,7]}. The whole URL then goes through UIUtils.urlEncode before
		// sending.
		String url = "http://203.0.113.10:1338/"
				+ "viewMatch?populate=[gameRecords]&where={'id':"
				+ Arrays.toString(ids).replaceAll(" ", "") + "}";
		LogUtils.i("查询赛事记录的url", url);
		HttpHelper.getHttpHelper().sendGet(UIUtils.urlEncode(url),
				new HttpHelper.OnGetSuccess() {

					@Override
					public void parseJson(String json) {
						LogUtils.i("查询赛事记录的json", json);
						matchsWithRecords = GsonUtil.defaultGson().fromJson(json,
								new TypeToken<List<Match>>() {
								}.getType());
						copyMatchs = new ArrayList<Match>();
						// A match is kept when its record list was non-empty before filtering, so
						// a match whose records all involve other teams still becomes a group with
						// no children.
						for (Match m : matchsWithRecords) {
							if (m.gameRecords.size() > 0) {
								ArrayList<GameRecord> gameRecordsCopy = new ArrayList<GameRecord>();
								for (GameRecord record : m.gameRecords) {
									// A record belongs to the team when the team id, parsed as an
									// integer, equals either teamA or teamB.
									if(Integer.parseInt(team.getId()) == record.teamA || Integer.parseInt(team.getId()) ==record.teamB){
										gameRecordsCopy.add(record);
									}
								}
								m.gameRecords = gameRecordsCopy;
								copyMatchs.add(m);
							}
						}
						// A new adapter is built on every successful reply. It reads copyMatchs
						// directly, so that field is assigned first.
						myAdapter = new MyAdapter();
						edlv.setAdapter(myAdapter);
						myAdapter.notifyDataSetChanged();
					}
				}, new HttpHelper.OnGetFailure() {

					@Override
					public void error(Exception e) {
						// Only logged; no toast is shown and no adapter is set, so the list stays
						// empty.
						LogUtils.i("查询赛事记录失败", e.getMessage());
					}
				});
	}

	public void registEvent() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TeamRecorderActivity.this.finish();
			}
		});
	}

	public void initView() {
		back = (ImageButton) findViewById(R.id.back);
		team_name = (TextView) findViewById(R.id.team_name);
		team_name.setText(team.getName());
		edlv = (ExpandableListView) findViewById(R.id.edlv);
		edlv.setGroupIndicator(null);
	}

	/**
	 * Shared view holder for both row kinds: group rows fill only matchName, and child rows fill
	 * the rest.
	 */
	class Holder {
		public TextView matchName;
		public TextView team1;
		public TextView team2;
		public TextView score1;
		public TextView score2;
		public TextView date;
		public LinearLayout ll_head;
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

		/**
		 * Ids are plain positions, so child ids repeat across groups.
		 */
		@Override
		public long getGroupId(int groupPosition) {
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
				convertView = UIUtils.inflate(R.layout.item_team_record_parent);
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
			GameRecord record = getChild(groupPosition, childPosition);
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = UIUtils.inflate(R.layout.item_team_record_child);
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

			// Only the first record of each group shows the header row, so it appears once per
			// competition. The GONE branch is needed because a recycled view may come from a first
			// row.
			if (childPosition == 0) {
				holder.ll_head.setVisibility(View.VISIBLE);
			} else {
				holder.ll_head.setVisibility(View.GONE);
			}
			// Keeps the first ten characters of gameDay; a shorter string throws
			// StringIndexOutOfBoundsException.
			holder.date.setText(record.gameDay.substring(0, 10));
			holder.team1.setText(record.teamAName);
			holder.team2.setText(record.teamBName);
			// Concatenating with "" hands setText text rather than a number, which setText's int
			// overload would treat as a string resource id.
			holder.score1.setText("" + record.pointA);
			holder.score2.setText("" + record.pointB);

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

}
