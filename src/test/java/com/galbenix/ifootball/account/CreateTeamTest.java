/*
 * Robolectric tests for creating a team right after registration, and for the team question on a
 * first log in. setUp starts each test on fresh server data. Registration goes through
 * RegistTest.fill, so the name and birth day on the team form are the values that form entered.
 */
package com.galbenix.ifootball.account;

import static com.galbenix.ifootball.AppRun.follow;
import static com.galbenix.ifootball.AppRun.launch;
import static com.galbenix.ifootball.AppRun.login;
import static com.galbenix.ifootball.AppRun.startServer;
import static com.galbenix.ifootball.AppRun.waitUntil;
import static com.galbenix.ifootball.account.RegistTest.city;
import static com.galbenix.ifootball.account.RegistTest.fill;
import static com.galbenix.ifootball.account.RegistTest.text;
import static com.galbenix.ifootball.account.RegistTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.CreateTeamActivity;
import com.galbenix.ifootball.activity.RegistActivity;
import com.galbenix.ifootball.activity.SelectCreateTeamOrJoinTeamActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.bean.Player;
import com.galbenix.ifootball.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {
	@Before
	public void setUp() {
		startServer();
	}

	/** A new user: 创建球队, the name and city checks, /team/create; the reloaded player leads the team. */
	@Test
	public void createTeamAfterRegistering() {
		SelectCreateTeamOrJoinTeamActivity select = register();
		select.findViewById(R.id.createteam).performClick();
		CreateTeamActivity create = follow(select);
		// These carry over from registration. fill passes month index 4, which DatePicker counts
		// from 0, so it shows as 05.
		assertEquals("张六", text(create, R.id.tv_name));
		assertEquals("1990-05-06", text(create, R.id.tv_birthday));

		// The empty name and empty city are each rejected before any request, so the toast can be
		// read at once.
		create.findViewById(R.id.btn_regist).performClick();
		assertEquals("请输入球队名称", ShadowToast.getTextOfLatestToast());
		type(create, R.id.et_teamname, "六六联队");
		create.findViewById(R.id.btn_regist).performClick();
		assertEquals("请选择球队所在城市", ShadowToast.getTextOfLatestToast());
		city(create, R.id.et_city, "杭州");
		// The player id is taken now so the check after submit proves the same player was reloaded
		// with the team.
		int before = User.getCurrentUser().mPlayer.id;
		create.findViewById(R.id.btn_regist).performClick();
		// Submission answers from worker threads. waitUntil pumps the main looper until the form
		// finishes.
		waitUntil(create::isFinishing);

		Player p = User.getCurrentUser().mPlayer;
		assertEquals(before, p.id);
		assertTrue(p.isLeader);
		assertEquals(1, p.teams.size());
		assertEquals("六六联队", p.teams.get(0).name);
	}

	/** The first log in of a user with no team asks about a team; 加入球队 and 先随便看看 go home. */
	@Test
	public void firstLogInAsksAboutTeam() {
		register();
		// Clears the session so each pass logs in afresh. The new user still has no team, so both
		// passes land on the same question.
		User.setCurrentUser(null);
		for (int button : new int[] { R.id.jointeam, R.id.watchteam }) {
			Activity select = login("zhaoliu", "abc123");
			assertTrue(select instanceof SelectCreateTeamOrJoinTeamActivity);
			assertEquals("球队", text(select, R.id.tv_title));
			assertEquals(View.GONE, select.findViewById(R.id.iv_head_right).getVisibility());
			select.findViewById(button).performClick();
			// Both buttons finish the chooser at once, without waiting for a reply.
			assertTrue(select.isFinishing());
			assertTrue(follow(select) instanceof HomeActivityZ);
		}
	}

	/** Registers zhaoliu through the form; returns the screen that follows. */
	private static SelectCreateTeamOrJoinTeamActivity register() {
		RegistActivity regist = launch(RegistActivity.class);
		fill(regist, "zhaoliu", "13800000009");
		regist.findViewById(R.id.btn_regist).performClick();
		waitUntil(regist::isFinishing);
		return follow(regist);
	}
}
