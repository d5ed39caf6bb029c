/*
 * Tests the campus team screens under Robolectric: the list with search, a team's page and its
 * record screen, and creating a team. Team creation goes through the role dialog, the city list
 * and the logo picker, which in turn asks the camera. Results pass between screens through
 * returnResult, and each hand-over is followed by idling the main looper so the posted work runs.
 * The NATIVE graphics mode lets pixel read back the colour actually drawn into a bitmap, which the
 * logo checks rely on.
 */
package com.galbenix.ifootball.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.TeamRecorderActivity;
import com.galbenix.ifootball.activity2.CampusTeamDetailActivity;
import com.galbenix.ifootball.activity2.CreateCampusTeamActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.league.SocialLeagueTest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 校园球队: list, search by name, a team's page and its record screen, and creating a team with a logo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampusTeamTest {

	@Test
	public void searchFiltersByNameAndATeamOpensWithItsRecord() {
		AppRun.startServer();
		Activity list = tile("校园球队");
		// Both teams, with their roles and member counts, must load before the search is tried.
		AppRun.waitUntil(() -> AppRun.texts(list).contains("复旦大学足球队 | 教练:lisi | 球队人数2 | 同济大学足球队 | 领队:wangwu | 球队人数2"));
		assertFalse(SocialLeagueTest.bindChangesData(list(list)));
		EditText search = (EditText) list.findViewById(R.id.etSearch);
		search.setText("同济");
		// The key is sent both down and up, as a real press of Enter would arrive.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		AppRun.waitUntil(() -> !AppRun.texts(list).contains("复旦"));
		assertTrue(AppRun.texts(list), AppRun.texts(list).contains("同济大学足球队 | 领队:wangwu"));
		// The clear icon empties the field and brings back the full list.
		list.findViewById(R.id.ivDeleteText).performClick();
		AppRun.waitUntil(() -> AppRun.texts(list).contains("复旦大学足球队"));
		assertEquals("", search.getText().toString());

		click(list(list), "复旦大学足球队");
		CampusTeamDetailActivity team = AppRun.follow(list);
		assertTrue(AppRun.texts(team), AppRun.texts(team).contains(
				"复旦大学足球队 | 创建时间 | 2016-03-15 | 城市 | 上海 | 队长 | lisi | 队员人数 | 2 | 参赛次数 | 2 | 比赛战绩 | 球队简介 | 复旦校队"));
		team.findViewById(R.id.iv_socialteam_record).performClick();
		TeamRecorderActivity record = AppRun.follow(team);
		ExpandableListView games = (ExpandableListView) record.findViewById(R.id.edlv);
		// The adapter is set only after the record data arrives, so its presence marks the end of
		// loading.
		AppRun.waitUntil(() -> games.getExpandableListAdapter() != null);
		games.expandGroup(0);
		// Expanding a group posts its layout work; idling the main looper draws the child rows
		// before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("复旦大学足球队 | 2016上海高校足球联赛 | 日期 | 主队 | 比分 | 客队 | 2016-04-16 | 复旦大学足球队 | 2 | : | 0 | 同济大学足球队"
				+ " | 2016-04-30 | 同济大学足球队 | 1 | : | 1 | 复旦大学足球队 | 2016-05-28 | 复旦大学足球队 | -1 | : | -1 | 同济大学足球队 |",
				AppRun.texts(record));
	}

	@Test
	public void createdTeamIsListedWithItsLogo() throws Exception {
		AppRun.startServer();
		AppRun.login("lisi", "123456");
		Activity list = tile("校园球队");
		list.findViewById(R.id.createCampusTeam).performClick();
		CreateCampusTeamActivity create = AppRun.follow(list);
		((EditText) create.findViewById(R.id.schoolName)).setText("交通大学");
		((EditText) create.findViewById(R.id.fullName)).setText("交大足球队");
		create.findViewById(R.id.choiceRole).performClick();
		// Item 1 of the role dialog is the one the summary below shows as 教练.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		create.findViewById(R.id.tv_area).performClick();
		Activity cities = AppRun.follow(create);
		click((ListView) cities.findViewById(R.id.listview), "北京");
		returnResult(create, cities);

		// the picker asks the camera for a photo; the camera answers with its thumbnail under "data"
		create.findViewById(R.id.choiceLogo).performClick();
		Activity picker = AppRun.follow(create);
		picker.findViewById(R.id.btn_take_photo).performClick();
		// The logo picker starts the camera for a result, and its action must be the standard
		// image capture.
		Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A small bitmap filled with red stands in for the camera thumbnail, so its colour can be
		// traced to the logo later.
		Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", red));
		// The idle lets the picker act on the photo before its own result is sent on to the create
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		returnResult(create, picker);
		// The top-left pixel of the logo is red, so the camera picture is what reached the form.
		assertEquals(Color.RED, pixel(((ImageView) create.findViewById(R.id.choiceLogo)).getDrawable()));
		assertTrue(AppRun.texts(create), AppRun.texts(create).contains("创建校园球队 | 北京 | 校园名称 | 交通大学 | 球队队徽 | 球队全称 | 交大足球队 | 球队角色 | 教练"));

		create.findViewById(R.id.crateTeam).performClick();
		Dialog mask = ShadowDialog.getLatestDialog();
		// The mask dialog stays up while the team is submitted; once it closes the create screen
		// should be finishing.
		AppRun.waitUntil(() -> !mask.isShowing());
		assertTrue(create.isFinishing());
		Activity again = tile("校园球队");
		// The new team lists the logged-in user as 教练 with one member.
		AppRun.waitUntil(() -> AppRun.texts(again).contains("交大足球队 | 教练:lisi | 球队人数1"));
		ImageView logo = (ImageView) row(list(again), "交大足球队").findViewById(R.id.campus_team_icon);
		// The row's logo is awaited rather than checked at once, since it may be drawn after the
		// row's text.
		AppRun.waitUntil(() -> pixel(logo.getDrawable()) == Color.RED);
	}

	/** Each check in turn names the first thing missing; the area must be more than 全国. */
	@Test
	public void createChecksEachFieldInTurn() {
		// The checks run in order: school name, full name, role, then city. Each field filled in
		// moves the toast on to the next missing one.
		AppRun.startServer();
		CreateCampusTeamActivity create = AppRun.launch(CreateCampusTeamActivity.class);
		View submit = create.findViewById(R.id.crateTeam);
		submit.performClick();
		assertEquals("校园名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.schoolName)).setText("交通大学");
		submit.performClick();
		assertEquals("球队全称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.fullName)).setText("交大足球队");
		submit.performClick();
		assertEquals("请选择球队角色", ShadowToast.getTextOfLatestToast());
		create.findViewById(R.id.choiceRole).performClick();
		// Item 0 of the role dialog sets the label to 领队.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("领队", ((TextView) create.findViewById(R.id.choiceRole)).getText().toString());
		submit.performClick();
		assertEquals("请选择球队所在的城市", ShadowToast.getTextOfLatestToast());
	}

	private static int pixel(Drawable d) {
		// Anything that is not a BitmapDrawable, null included, gives 0, which never equals red,
		// so a wait on it keeps waiting.
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
	}

	/** Hands what the finished screen returned to the screen that started it, as the system does. */
	private static void returnResult(Activity to, Activity from) {
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
				shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		// Idling runs whatever the receiving screen posted while it handled the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Activity tile(String label) {
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		ArrayList<View> found = new ArrayList<>();
		home.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return AppRun.follow(home);
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list_campusteam)).getRefreshableView();
	}

	private static View row(ListView lv, String text) {
		ArrayList<View> found = new ArrayList<>();
		lv.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		// Climbs from the matching text up to the list's direct child, which is the row that holds
		// it.
		while (row.getParent() != lv) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Taps the row showing the text, as a finger would. */
	private static void click(ListView lv, String text) {
		View row = row(lv, text);
		int position = lv.getPositionForView(row);
		lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
	}
}
