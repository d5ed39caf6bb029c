/*
 * Tests StandInServer over real HTTP on the loopback address against its seed data: login, client
 * creation, filtered and populated queries, match sign-up and password reset. Each test starts a
 * new server, so writes made by one test never reach another. Every request goes through call(),
 * which sends an optional body, requires status 200 and returns the text. get() parses any JSON
 * shape, and post() sends a url-encoded form and expects an object. Refusals also arrive with
 * status 200, so the tests check fields such as message or success instead.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the stand-in for the app's REST server; a fresh server (seed data) per test. */
public class StandInServerTest {

	private StandInServer server;

	@Before
	public void start() {
		// Port 0 lets the server take a free port, which port() reports.
		server = StandInServer.start(0);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Content-Type is set only when a body is sent. The check for 200 also applies to refusals,
	 * which the server answers with 200.
	 */
	private String call(String method, String path, String type, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			try (OutputStream o = c.getOutputStream()) {
				o.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		assertEquals(200, c.getResponseCode());
		// The reply is decoded as UTF-8 so that Chinese values compare equal.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private JsonElement get(String path) throws Exception {
		return JsonParser.parseString(call("GET", path, null, null));
	}

	private JsonObject post(String path, String form) throws Exception {
		return JsonParser.parseString(call("POST", path, "application/x-www-form-urlencoded", form)).getAsJsonObject();
	}

	private JsonObject login(String user, String password) throws Exception {
		// The values are not URL-encoded, so callers pass only values that need no escaping.
		return post("/auth/clientAuth", "identifier=" + user + "&password=" + password);
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		// The seeded zhangsan links to player 11, and the reply must not carry the password.
		JsonObject u = login("zhangsan", "123456");
		assertEquals("zhangsan", u.get("username").getAsString());
		assertEquals(11, u.get("player").getAsInt());
		assertEquals("normal", u.get("userType").getAsString());
		assertFalse(u.has("password"));
		// The identifier can also be an email address.
		assertEquals("lisi", login("lisi@example.com", "123456").get("username").getAsString());
		JsonObject refused = login("zhangsan", "wrong");
		assertFalse(refused.has("username"));
		assertTrue(refused.get("message").getAsString().contains("bad username/email or password"));
	}

	@Test
	public void createClientThenLoginAndDuplicatesRefused() throws Exception {
		// A JSON client with a nested player; the phone is what the duplicate check below hits.
		String body = "{\"player\":{\"passportName\":\"新人\",\"position\":\"0\",\"size\":\"M\"},\"username\":\"newbie\","
				+ "\"email\":\"n@example.com\",\"nikeName\":\"n\",\"sex\":\"男\",\"phone\":\"13900000009\",\"birthDay\":\"1990-01-31\","
				+ "\"address\":\"杭州\",\"location\":\"在职\",\"company\":\"C\",\"isCoach\":\"领队\",\"userType\":\"normal\",\"password\":\"pw1\"}";
		String created = call("POST", "/user/createClient", "application/json", body);
		assertTrue(created.contains("newbie") && created.contains("杭州"));
		JsonObject u = login("newbie", "pw1");
		JsonObject player = get("/player?id=" + u.get("player").getAsInt() + "&populate=[teams]").getAsJsonObject();
		assertEquals("新人", player.get("passportName").getAsString());
		assertEquals(0, player.getAsJsonArray("teams").size());
		// Posting the same body again is refused because the username already exists.
		assertTrue(call("POST", "/user/createClient", "application/json", body).contains("`username` already exists"));
		// The new username and email leave only the phone duplicated, and that alone is refused.
		// The refused account then cannot log in.
		String otherName = body.replace("newbie", "other").replace("n@example.com", "o@example.com");
		assertTrue(call("POST", "/user/createClient", "application/json", otherName).contains("`phone` already exists"));
		assertFalse(login("other", "pw1").has("username"));
	}

	@Test
	public void whereAndPopulateFilterMatches() throws Exception {
		// where is JSON with single quotes and is URL-encoded. The id list [42,43] returns both
		// matches, with 42 first.
		JsonArray found = get("/viewMatch?populate=[gameRecords]&where=" + URLEncoder.encode("{'id':[42,43]}", StandardCharsets.UTF_8)).getAsJsonArray();
		assertEquals(2, found.size());
		JsonObject m = found.get(0).getAsJsonObject();
		assertEquals(42, m.get("id").getAsInt());
		// num comes back as a string.
		assertEquals("3", m.get("num").getAsString());
		JsonArray records = m.getAsJsonArray("gameRecords");
		assertEquals(4, records.size());
		assertEquals("雷霆队", records.get(0).getAsJsonObject().get("teamAName").getAsString());
		// Only the relations named in populate are filled in.
		assertFalse(m.has("games"));
		String encoded = URLEncoder.encode("{'id':[]}", StandardCharsets.UTF_8);
		// An empty id list matches nothing rather than everything.
		assertEquals(0, get("/viewMatch?populate=[gameRecords]&where=" + encoded).getAsJsonArray().size());
		assertFalse(get("/viewMatch").getAsJsonArray().get(0).getAsJsonObject().has("gameRecords"));
		assertEquals(2, get("/footballWorld?type=" + URLEncoder.encode("俱乐部", StandardCharsets.UTF_8)).getAsJsonArray().size());
		// Player 11 (zhangsan) leads exactly one team, which has 3 players.
		JsonArray teams = get("/team?leader=11&populate=[players]").getAsJsonArray();
		assertEquals(1, teams.size());
		assertEquals(3, teams.get(0).getAsJsonObject().getAsJsonArray("players").size());
	}

	@Test
	public void matchSignUpIsCountedAndListed() throws Exception {
		// Before sign-up, match 41 lists one team.
		assertEquals(1, get("/viewTeamByMatch?match=41").getAsJsonArray().size());
		// playerIds is a JSON array sent as one encoded form value.
		JsonObject ok = post("/match/signUp", "match=41&team=21&playerIds=" + URLEncoder.encode("[11, 13, 14]", StandardCharsets.UTF_8));
		assertTrue(ok.get("success").getAsBoolean());
		JsonArray teams = get("/viewTeamByMatch?match=41").getAsJsonArray();
		// The new team is listed after the existing one, and the match's num rises to "2".
		assertEquals(2, teams.size());
		assertEquals("雷霆队", teams.get(1).getAsJsonObject().get("name").getAsString());
		assertEquals("2", get("/viewMatch?id=41").getAsJsonObject().get("num").getAsString());
		assertEquals(41, get("/viewMatchByTeam?team=21").getAsJsonArray().get(1).getAsJsonObject().get("match").getAsInt());
		// Signing the same team up again is refused, and so is a sign-up for match 43.
		assertFalse(post("/match/signUp", "match=41&team=21&playerIds=[11]").get("success").getAsBoolean());
		assertFalse(post("/match/signUp", "match=43&team=21&playerIds=[11]").get("success").getAsBoolean());
	}

	@Test
	public void passwordResetThenLogin() throws Exception {
		// 13800000001 is zhangsan's phone, so the new password replaces 123456 for that account.
		assertTrue(post("/user/resetPassword", "phone=13800000001&password=fresh").get("success").getAsBoolean());
		assertEquals("zhangsan", login("zhangsan", "fresh").get("username").getAsString());
		assertFalse(login("zhangsan", "123456").has("username"));
		JsonObject unknown = post("/user/resetPassword", "phone=13999999999&password=x");
		assertFalse(unknown.get("success").getAsBoolean());
		assertEquals("该手机号码未注册", unknown.get("message").getAsString());
	}
}
