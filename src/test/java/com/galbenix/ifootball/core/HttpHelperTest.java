/*
 * Calls HttpHelper directly with the app's own URLs, against the server AppRun starts before each
 * test. Every callback appends one entry to got, marked with the thread it ran on. reply waits for
 * the oldest entry, removes it and requires it to be a success delivered on the main thread. The
 * tests cover GET success and failure, form and JSON posts that must come back unchanged, and an
 * encoded query answered just like the raw one.
 */
package com.galbenix.ifootball.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.UIUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HttpHelper against the stand-in server, with the app's own URLs. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
	/**
	 * The base of every request in these tests.
	 */
	private static final String SERVER = "http://203.0.113.10:1338";
	/**
	 * HttpHelper comes as one shared instance from getHttpHelper.
	 */
	private final HttpHelper http = HttpHelper.getHttpHelper();
	/** What the callbacks got, in order, each marked with the thread it ran on. */
	private final List<String> got = new ArrayList<>();

	@Before
	public void start() {
		AppRun.startServer();
	}

	private void get(String url) {
		// The error callback keeps only the exception's message.
		http.sendGet(url, json -> got("ok", json), e -> got("error", e.getMessage()));
	}

	private void got(String what, String body) {
		// The thread mark lets reply and the error check tell delivery on the main thread from
		// delivery on a worker.
		got.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "worker ") + what + " " + body);
	}

	/** The body of the next reply, after checking it came as a success on the main thread. */
	private String reply() {
		AppRun.waitUntil(() -> !got.isEmpty());
		// Removing the entry makes the next reply read the next answer in order.
		String r = got.remove(0);
		assertTrue(r, r.startsWith("main ok "));
		return r.substring("main ok ".length());
	}

	@Test
	public void getDeliversReplyOrFailureOnMainThread() {
		get(SERVER + "/footballWorld?type=俱乐部");
		JsonArray clubs = JsonParser.parseString(reply()).getAsJsonArray();
		// Two clubs come back and each has the requested type, so the Chinese query value reached
		// the server's filter.
		assertEquals(2, clubs.size());
		for (int i = 0; i < clubs.size(); i++)
			assertEquals("俱乐部", clubs.get(i).getAsJsonObject().get("type").getAsString());
		get(SERVER + "/noSuchList?id=1");
		// The entry is inspected directly, since reply would reject an error; it must come on the
		// main thread with the 404 status first in the message.
		AppRun.waitUntil(() -> !got.isEmpty());
		assertTrue(got.get(0), got.get(0).startsWith("main error 404"));
	}

	@Test
	public void formAndJsonPostsArriveIntact() {
		List<NameValuePair> form = new ArrayList<>();
		// The name holds &, = and +, which form encoding has to escape; the server's echo shows
		// them unchanged.
		form.add(new BasicNameValuePair("name", "闪电 & 雷=队+1"));
		form.add(new BasicNameValuePair("school", "浙江大学"));
		http.sendPost(SERVER + "/campusTeam/create", form, json -> got("ok", json), e -> got("error", e.getMessage()));
		JsonObject campusTeam = JsonParser.parseString(reply()).getAsJsonObject();
		assertEquals("闪电 & 雷=队+1", campusTeam.get("name").getAsString());
		assertEquals("浙江大学", campusTeam.get("school").getAsString());

		http.postJSON(SERVER + "/team/create", "{\"leader\":11,\"name\":\"猛虎队\",\"location\":\"杭州 西湖\"}",
				json -> got("ok", json), e -> got("error", e.getMessage()));
		// The space in the location survives the JSON post.
		assertEquals("杭州 西湖", JsonParser.parseString(reply()).getAsJsonObject().get("location").getAsString());
		get(SERVER + "/team?name=猛虎队");
		// Reading the team back by name shows the posted team was stored, with its location
		// intact.
		JsonArray read = JsonParser.parseString(reply()).getAsJsonArray();
		assertEquals(1, read.size());
		assertEquals("杭州 西湖", read.get(0).getAsJsonObject().get("location").getAsString());
	}

	/** A URL the caller encoded with UIUtils.urlEncode reaches the server as the raw one does: decoded once. */
	@Test
	public void encodedAndRawQueriesFilterAlike() {
		// The raw URL keeps brackets, braces and quotes in its query.
		String url = SERVER + "/viewMatch?populate=[gameRecords]&where={'id':[42,43]}";
		get(UIUtils.urlEncode(url));
		String encoded = reply();
		get(url);
		// The encoded and raw forms must give the same body, so the encoding is undone once and
		// not twice.
		assertEquals(encoded, reply());
		JsonArray matches = JsonParser.parseString(encoded).getAsJsonArray();
		assertEquals(Arrays.asList(42, 43), Arrays.asList(matches.get(0).getAsJsonObject().get("id").getAsInt(),
				matches.get(1).getAsJsonObject().get("id").getAsInt()));
		// The populated gameRecords of match 42 hold four records.
		assertEquals(4, matches.get(0).getAsJsonObject().getAsJsonArray("gameRecords").size());
		// HomeActivity's sign-up records of a player: nested braces and an or-list
		get(UIUtils.urlEncode(SERVER + "/enrolled?where={'player':12,'or':[{'status':'draft'},{'status':'agree'}]}"));
		// The nested or-list filter leaves a single record, and that record is for team 23.
		JsonArray enrolled = JsonParser.parseString(reply()).getAsJsonArray();
		assertEquals(1, enrolled.size());
		assertEquals(23, enrolled.get(0).getAsJsonObject().get("team").getAsInt());
	}
}
