/*
 * Keeps every table, session, uploaded file and installation in memory and computes each reply
 * from them. Its Waterline-style queries and Parse field operations cover less than Sails
 * blueprints and a Parse server do, as noted at find and apply.
 */
package server;

// Stands in for the app's REST server (http://203.0.113.10:1338): the in-memory data behind StandInServer,
// started from stubs/server/seed.json. Every reply is computed from these tables.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class Store {

	/** The tables of one kind of league: social (城市联赛) or campus (校园联赛). */
	static final class Realm {
		final boolean campus;
		final String matches, teams, games, entries, goals, cards, deposits, news;

		Realm(boolean campus) {
			this.campus = campus;
			String p = campus ? "campus" : "";
			matches = name(p, "matches");
			teams = name(p, "teams");
			games = name(p, "gameRecords");
			entries = name(p, "entries");
			goals = name(p, "goals");
			cards = name(p, "cards");
			deposits = name(p, "deposits");
			news = name(p, "matchNews");
		}

		private static String name(String prefix, String t) {
			return prefix.isEmpty() ? t : prefix + Character.toUpperCase(t.charAt(0)) + t.substring(1);
		}
	}

	static final Realm SOCIAL = new Realm(false), CAMPUS = new Realm(true);
	private static final Set<String> RESERVED = Set.of("populate", "where", "skip", "limit", "sort", "id");
	private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
			.withZone(ZoneOffset.UTC);

	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> fileTypes = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, JsonObject> installations = new LinkedHashMap<>();
	private long nextId = 1;

	Store(String seed) {
		for (Map.Entry<String, JsonElement> t : JsonParser.parseString(seed).getAsJsonObject().entrySet()) {
			if (!t.getValue().isJsonArray()) continue;
			for (JsonElement e : t.getValue().getAsJsonArray()) {
				all(t.getKey()).add(e.getAsJsonObject());
				nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsLong() + 1);
			}
		}
	}

	/**
	 * Ids are unique across the seed's tables: a campus team, league or match news id asked on a social
	 * endpoint (team=, match=, id=, where={'id':[..]}, newsID) is answered from the campus tables.
	 */
	boolean campus(Map<String, String> q, JsonObject f) {
		if (q.containsKey("team")) return get(CAMPUS.teams, q.get("team")) != null;
		if (q.containsKey("match")) return get(CAMPUS.matches, q.get("match")) != null;
		if (q.containsKey("id")) return get(CAMPUS.matches, q.get("id")) != null;
		if (f.has("newsID")) return get(CAMPUS.news, str(f.get("newsID"))) != null;
		JsonElement ids = whereClause(q).get("id");
		if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) return false;
		for (JsonElement id : ids.getAsJsonArray()) if (get(CAMPUS.matches, str(id)) == null) return false;
		return true;
	}

	// ---- small helpers ----

	static String str(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonElement e) {
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	static String now() {
		return ISO.format(Instant.now());
	}

	/** A form value as JSON: digits become a number (ids are numbers), anything else stays text. */
	static JsonElement value(String s) {
		JsonObject o = new JsonObject();
		if (s != null && s.matches("-?\\d{1,18}")) o.addProperty("v", Long.parseLong(s));
		else o.addProperty("v", s);
		return o.get("v");
	}

	static boolean has(JsonElement list, Object v) {
		if (list == null || !list.isJsonArray()) return false;
		for (JsonElement e : list.getAsJsonArray()) if (Objects.equals(str(e), String.valueOf(v))) return true;
		return false;
	}

	static JsonArray arr(List<JsonObject> rows, Function<JsonObject, JsonObject> out) {
		JsonArray a = new JsonArray();
		for (JsonObject o : rows) a.add(out.apply(o));
		return a;
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
			else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
			else if (v != null) o.addProperty((String) kv[i], v.toString());
		}
		return o;
	}

	static JsonObject fail(String message) {
		return obj("success", false, "message", message);
	}

	// ---- tables ----

	List<JsonObject> all(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	JsonObject get(String table, Object id) {
		return first(table, "id", id);
	}

	JsonObject first(String table, String field, Object v) {
		List<JsonObject> l = where(table, field, v);
		return l.isEmpty() ? null : l.get(0);
	}

	List<JsonObject> where(String table, String field, Object v) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all(table)) if (Objects.equals(str(o.get(field)), String.valueOf(v))) out.add(o);
		return out;
	}

	JsonObject insert(String table, JsonObject o) {
		String at = now();
		o.addProperty("id", nextId++);
		o.addProperty("createdAt", at);
		o.addProperty("updatedAt", at);
		all(table).add(o);
		return o;
	}

	/** Waterline find: attribute filters from the query, where={...} (id lists, or:[...]) and skip=N. */
	List<JsonObject> find(String table, Map<String, String> q) {
		// Unlike a Sails blueprint find, limit and sort are reserved here but never applied, so
		// every matching row after skip comes back in table order. The where criteria support only
		// equal values, value lists and or, not Waterline modifiers such as contains or less-than.
		JsonObject w = whereClause(q);
		for (Map.Entry<String, String> e : q.entrySet()) if (!RESERVED.contains(e.getKey())) w.addProperty(e.getKey(), e.getValue());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : all(table)) if (matches(o, w)) out.add(o);
		int skip = q.containsKey("skip") ? Integer.parseInt(q.get("skip")) : 0;
		return out.subList(Math.min(skip, out.size()), out.size());
	}

	/** The query's where={...}, single quotes allowed; empty when there is none. */
	private static JsonObject whereClause(Map<String, String> q) {
		return q.containsKey("where") ? JsonParser.parseString(q.get("where").replace('\'', '"')).getAsJsonObject() : new JsonObject();
	}

	private static boolean matches(JsonObject o, JsonObject w) {
		for (Map.Entry<String, JsonElement> e : w.entrySet()) {
			JsonElement v = e.getValue();
			if (e.getKey().equals("or")) {
				boolean any = false;
				for (JsonElement alt : v.getAsJsonArray()) any |= matches(o, alt.getAsJsonObject());
				if (!any) return false;
			} else if (v.isJsonArray() ? !has(v, str(o.get(e.getKey()))) : !Objects.equals(str(o.get(e.getKey())), str(v))) {
				return false;
			}
		}
		return true;
	}

	// ---- reply shapes (unpopulated associations stay ids or are left out) ----

	JsonObject user(JsonObject u) {
		JsonObject o = u.deepCopy();
		o.remove("password");
		return o;
	}

	JsonObject player(JsonObject p, boolean teams) {
		JsonObject o = p.deepCopy();
		if (teams) o.add("teams", arr(teamsOfPlayer(str(p.get("id"))), t -> team(t, SOCIAL, Set.of())));
		return o;
	}

	/** The social teams whose players include this player. */
	List<JsonObject> teamsOfPlayer(String player) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : all(SOCIAL.teams)) if (has(t.get("players"), player)) out.add(t);
		return out;
	}

	/** A social team (leader = player id) or campus team (leader = username) with its computed counts. */
	JsonObject team(JsonObject t, Realm r, Set<String> populate) {
		JsonObject o = t.deepCopy();
		JsonArray players = t.has("players") ? t.getAsJsonArray("players") : new JsonArray();
		o.remove("players");
		JsonObject leader = get("players", str(t.get("leader")));
		if (r.campus) {
			JsonObject u = first("users", "username", str(t.get("leader")));
			leader = u == null ? null : get("players", str(u.get("player")));
		}
		if (leader != null) {
			o.add("captain", leader.get("passportName"));
			o.add("passportName", leader.get("passportName"));
		}
		if (r.campus) o.add("location", t.get("city"));
		o.addProperty("num", String.valueOf(players.size()));
		o.addProperty("playersNum", String.valueOf(players.size()));
		o.addProperty("enrolledNum", String.valueOf(where("enrolled", "team", str(t.get("id"))).size()));
		List<JsonObject> games = gamesOfTeam(r, str(t.get("id")));
		int played = 0;
		for (JsonObject g : games) if (played(g)) played++;
		o.addProperty("count", String.valueOf(played));
		if (populate.contains("players")) {
			JsonArray a = new JsonArray();
			for (JsonElement id : players) {
				JsonObject p = get("players", str(id));
				if (p != null) a.add(player(p, false));
			}
			o.add("players", a);
		}
		if (populate.contains("games")) o.add("games", arr(games, g -> game(g, r)));
		return o;
	}

	private List<JsonObject> gamesOfTeam(Realm r, String team) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject g : all(r.games)) if (team.equals(str(g.get("teamA"))) || team.equals(str(g.get("teamB")))) out.add(g);
		return out;
	}

	private static boolean played(JsonObject g) {
		return num(g.get("pointA")) >= 0 && num(g.get("pointB")) >= 0;
	}

	/** A fixture or result row with the two teams' names and logos filled in (pointA/pointB -1 = not played). */
	JsonObject game(JsonObject g, Realm r) {
		JsonObject o = g.deepCopy();
		for (String side : new String[] {"A", "B"}) {
			JsonObject t = get(r.teams, str(g.get("team" + side)));
			o.add("team" + side + "Name", t == null ? null : t.get("name"));
			o.add("team" + side + "Logo", t == null ? null : t.get("logo"));
		}
		return o;
	}

	/** A league: num = entered teams; games and gameRecords are the match's rows, present only when populated. */
	JsonObject match(JsonObject m, Realm r, Set<String> populate) {
		JsonObject o = m.deepCopy();
		String id = str(m.get("id"));
		o.addProperty("num", String.valueOf(where(r.entries, "match", id).size()));
		for (String a : new String[] {"games", "gameRecords"}) if (populate.contains(a)) o.add(a, arr(where(r.games, "match", id), g -> game(g, r)));
		// the old screens ask with populate=[games] and read the old status words
		if (populate.contains("games")) o.addProperty("status", "报名中".equals(str(m.get("status"))) ? "recruiting" : "closed");
		return o;
	}

	/** News rows: the read count as text; campus match news also under "content". */
	JsonObject news(JsonObject n) {
		JsonObject o = n.deepCopy();
		if (o.has("num")) o.addProperty("num", str(o.get("num")));
		if (o.has("mContent")) o.add("content", o.get("mContent"));
		return o;
	}

	// ---- lists per match ----

	List<JsonObject> teamsByMatch(Realm r, String match) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject e : where(r.entries, "match", match)) {
			JsonObject t = get(r.teams, str(e.get("team")));
			if (t != null) out.add(t);
		}
		return out;
	}

	/** Matches where the player was named in an entry or plays for an entered team; gameRecords populated. */
	JsonArray matchesByPlayer(Realm r, String player) {
		JsonArray a = new JsonArray();
		for (JsonObject m : all(r.matches)) {
			for (JsonObject e : where(r.entries, "match", str(m.get("id")))) {
				JsonObject t = get(r.teams, str(e.get("team")));
				if (has(e.get("players"), player) || t != null && has(t.get("players"), player)) {
					a.add(match(m, r, Set.of("gameRecords")));
					break;
				}
			}
		}
		return a;
	}

	private String teamName(Realm r, JsonElement team) {
		JsonObject t = get(r.teams, str(team));
		return t == null ? "" : str(t.get("name"));
	}

	private String playerName(JsonElement player) {
		JsonObject p = get("players", str(player));
		return p == null ? "" : str(p.get("passportName"));
	}

	/** Points table from the played results: 3 per win, 1 per draw; winOrlose = goals for/against. */
	JsonArray scores(Realm r, String match) {
		Map<String, int[]> rows = new LinkedHashMap<>(); // played, won, drawn, lost, for, against
		for (JsonObject e : where(r.entries, "match", match)) rows.computeIfAbsent(str(e.get("team")), k -> new int[6]);
		for (JsonObject g : where(r.games, "match", match)) {
			if (!played(g)) continue;
			int a = num(g.get("pointA")), b = num(g.get("pointB"));
			tally(rows.computeIfAbsent(str(g.get("teamA")), k -> new int[6]), a, b);
			tally(rows.computeIfAbsent(str(g.get("teamB")), k -> new int[6]), b, a);
		}
		List<Map.Entry<String, int[]>> l = new ArrayList<>(rows.entrySet());
		l.sort(Comparator.comparingInt((Map.Entry<String, int[]> e) -> -(3 * e.getValue()[1] + e.getValue()[2]))
				.thenComparingInt(e -> e.getValue()[5] - e.getValue()[4]));
		JsonArray out = new JsonArray();
		for (Map.Entry<String, int[]> e : l) {
			int[] v = e.getValue();
			out.add(obj("team", value(e.getKey()), "teamName", teamName(r, value(e.getKey())), "totalNum", "" + v[0],
					"winNum", "" + v[1], "drawNum", "" + v[2], "loseNum", "" + v[3], "scores", "" + (3 * v[1] + v[2]),
					"winOrlose", v[4] + "/" + v[5]));
		}
		return out;
	}

	private static void tally(int[] v, int own, int other) {
		v[0]++;
		v[own > other ? 1 : own == other ? 2 : 3]++;
		v[4] += own;
		v[5] += other;
	}

	/** Per player totals of the given record fields (goal records: num; card records: yellow, red). */
	private Map<String, int[]> perPlayer(String table, String match, String... fields) {
		Map<String, int[]> m = new LinkedHashMap<>();
		for (JsonObject g : where(table, "match", match)) {
			int[] v = m.computeIfAbsent(str(g.get("team")) + "/" + str(g.get("player")), k -> new int[fields.length]);
			for (int i = 0; i < fields.length; i++) v[i] += num(g.get(fields[i]));
		}
		return m;
	}

	JsonArray goals(Realm r, String match) {
		List<Map.Entry<String, int[]>> l = new ArrayList<>(perPlayer(r.goals, match, "num").entrySet());
		l.sort(Comparator.comparingInt(e -> -e.getValue()[0]));
		JsonArray out = new JsonArray();
		for (Map.Entry<String, int[]> e : l) {
			String[] k = e.getKey().split("/");
			out.add(obj("teamName", teamName(r, value(k[0])), "playerName", playerName(value(k[1])), "goal", "" + e.getValue()[0]));
		}
		return out;
	}

	JsonArray cards(Realm r, String match) {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, int[]> e : perPlayer(r.cards, match, "yellow", "red").entrySet()) {
			String[] k = e.getKey().split("/");
			out.add(obj("teamName", teamName(r, value(k[0])), "playerName", playerName(value(k[1])),
					"yellow", "" + e.getValue()[0], "red", "" + e.getValue()[1]));
		}
		return out;
	}

	/** Deposits: the team's card totals in the match, fine = cards x the deposit's rates, amount as stored. */
	JsonArray deposits(Realm r, String match) {
		JsonArray out = new JsonArray();
		for (JsonObject d : where(r.deposits, "match", match)) {
			int y = 0, red = 0;
			for (JsonObject c : where(r.cards, "match", match)) {
				if (!Objects.equals(str(c.get("team")), str(d.get("team")))) continue;
				y += num(c.get("yellow"));
				red += num(c.get("red"));
			}
			int fine = y * num(d.get("yellowFine")) + red * num(d.get("redFine"));
			out.add(obj("teamName", teamName(r, d.get("team")), "yellow", "" + y, "red", "" + red, "fine", "" + fine,
					"amount", "" + num(d.get("amount"))));
		}
		return out;
	}

	// ---- writes ----

	/** Log-in by username or email; returns the user or null. */
	JsonObject login(String identifier, String password) {
		for (JsonObject u : all("users")) {
			if ((Objects.equals(identifier, str(u.get("username"))) || Objects.equals(identifier, str(u.get("email"))))
					&& Objects.equals(password, str(u.get("password")))) return u;
		}
		return null;
	}

	String newSession(JsonObject user) {
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, str(user.get("id")));
		return sid;
	}

	JsonObject sessionUser(String sid) {
		return sid == null || !sessions.containsKey(sid) ? null : get("users", sessions.get(sid));
	}

	/** Registration: a player from the nested "player" object, then the user that points at it. */
	JsonObject createClient(JsonObject f) {
		for (String k : new String[] {"username", "email", "phone"}) {
			String v = str(f.get(k));
			if (v != null && !v.isEmpty() && first("users", k, v) != null)
				return obj("error", "E_VALIDATION", "message", "A record with that `" + k + "` already exists");
		}
		JsonObject p = f.has("player") && f.get("player").isJsonObject() ? f.getAsJsonObject("player").deepCopy() : new JsonObject();
		p.addProperty("isLeader", false);
		insert("players", p);
		JsonObject u = f.deepCopy();
		u.add("player", p.get("id"));
		if (!u.has("headImg")) u.addProperty("headImg", "null");
		return user(insert("users", u));
	}

	JsonObject resetPassword(String phone, String password) {
		JsonObject u = phone == null || phone.isEmpty() ? null : first("users", "phone", phone);
		if (u == null) return fail("该手机号码未注册");
		u.addProperty("password", password);
		u.addProperty("updatedAt", now());
		return obj("success", true);
	}

	JsonObject upload(JsonObject u, byte[] bytes, String type) {
		String key = "avatar-" + str(u.get("id")) + "-" + nextId++;
		files.put(key, bytes);
		fileTypes.put(key, type == null ? "image/png" : type);
		u.addProperty("headImg", key);
		u.addProperty("updatedAt", now());
		return user(u);
	}

	byte[] file(String key) {
		return files.get(key);
	}

	String fileType(String key) {
		return fileTypes.get(key);
	}

	/** Body {"leader":P,"name":..,"location":..,"players":{"id":[P]}}; the leader joins and becomes isLeader. */
	JsonObject createTeam(JsonObject f) {
		JsonObject t = new JsonObject();
		JsonElement leader = f.get("leader");
		t.add("name", f.get("name"));
		t.add("location", f.get("location"));
		t.add("leader", leader);
		JsonElement ps = f.get("players");
		JsonArray players = ps != null && ps.isJsonObject() ? ps.getAsJsonObject().getAsJsonArray("id")
				: ps != null && ps.isJsonArray() ? ps.getAsJsonArray() : new JsonArray();
		players = players == null ? new JsonArray() : players.deepCopy();
		if (leader != null && !has(players, str(leader))) players.add(leader);
		t.add("players", players);
		t.addProperty("isTemporary", 0);
		t.addProperty("status", "recruiting");
		JsonObject owner = leader == null ? null : first("users", "player", str(leader));
		if (owner != null) t.add("phone", owner.get("phone"));
		JsonObject p = leader == null ? null : get("players", str(leader));
		if (p != null) p.addProperty("isLeader", true);
		return team(insert(SOCIAL.teams, t), SOCIAL, Set.of());
	}

	/** The leader and creator come from the log-in session when there is one. */
	JsonObject createCampusTeam(JsonObject f, JsonObject user) {
		JsonObject t = new JsonObject();
		for (String k : new String[] {"name", "school", "logo", "desc", "photo", "type", "city"}) t.add(k, f.get(k));
		t.addProperty("leader", user == null ? "" : str(user.get("username")));
		t.add("createdBy", user == null ? value("") : user.get("id"));
		JsonArray players = new JsonArray();
		if (user != null && user.has("player")) players.add(user.get("player"));
		t.add("players", players);
		t.addProperty("status", "recruiting");
		return team(insert(CAMPUS.teams, t), CAMPUS, Set.of());
	}

	/** The news click counters (num + 1). */
	JsonObject click(String table, String id) {
		JsonObject n = get(table, id);
		if (n == null) return fail("新闻不存在");
		n.addProperty("num", num(n.get("num")) + 1);
		return news(n);
	}

	/** A team enters a league that is taking entries, once; playerIds like "[3, 7, 9]". */
	JsonObject signUp(Realm r, JsonObject f) {
		JsonObject m = get(r.matches, str(f.get("match")));
		JsonObject t = get(r.teams, str(f.get("team")));
		if (m == null || t == null) return fail("赛事或球队不存在");
		if (!"报名中".equals(str(m.get("status")))) return fail("该赛事当前不接受报名");
		for (JsonObject e : where(r.entries, "match", str(m.get("id"))))
			if (Objects.equals(str(e.get("team")), str(t.get("id")))) return fail("该球队已经报名了这个赛事");
		JsonElement ids = f.get("playerIds");
		JsonArray players = ids == null ? t.getAsJsonArray("players").deepCopy()
				: ids.isJsonArray() ? ids.getAsJsonArray() : JsonParser.parseString(str(ids)).getAsJsonArray();
		insert(r.entries, obj("match", m.get("id"), "team", t.get("id"), "players", players, "status", "draft"));
		return obj("success", true, "message", "信息已提交，请等待审核");
	}

	/** A player applies to join a social team, once. */
	JsonObject enroll(JsonObject f) {
		JsonObject t = get(SOCIAL.teams, str(f.get("team")));
		String player = str(f.get("player"));
		if (t == null || get("players", player) == null) return fail("球队或球员不存在");
		if (has(t.get("players"), player)) return fail("已经是该球队的球员");
		for (JsonObject e : where("enrolled", "player", player))
			if (Objects.equals(str(e.get("team")), str(t.get("id")))) return fail("已经报名过该球队");
		insert("enrolled", obj("player", value(player), "team", t.get("id"), "position", str(f.get("position")), "status", "draft"));
		return obj("success", true);
	}

	/** Blueprint create of an enrolled row; the created row is the reply. */
	JsonObject createEnrolled(JsonObject f) {
		JsonObject e = new JsonObject();
		for (Map.Entry<String, JsonElement> k : f.entrySet()) e.add(k.getKey(), k.getValue().isJsonPrimitive() ? value(str(k.getValue())) : k.getValue());
		return insert("enrolled", e).deepCopy();
	}

	// ---- Parse installations ----

	JsonObject createInstallation(JsonObject body) {
		JsonObject i = new JsonObject();
		String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
		i.addProperty("objectId", id);
		String at = now();
		i.addProperty("createdAt", at);
		i.addProperty("updatedAt", at);
		apply(i, body);
		installations.put(id, i);
		return obj("objectId", id, "createdAt", i.get("createdAt"));
	}

	JsonObject installation(String id) {
		return installations.get(id);
	}

	JsonObject updateInstallation(JsonObject i, JsonObject body) {
		apply(i, body);
		i.addProperty("updatedAt", now());
		return obj("updatedAt", i.get("updatedAt"));
	}

	/** Parse field operations: {"__op":"Delete"} removes a key; plain values are set. */
	private static void apply(JsonObject i, JsonObject body) {
		for (Map.Entry<String, JsonElement> e : body.entrySet()) {
			if (Arrays.asList("objectId", "createdAt", "updatedAt").contains(e.getKey())) continue;
			JsonElement v = e.getValue();
			// Only the Delete operation is carried out. Other Parse operations such as Increment,
			// Add, AddUnique or Remove, which a Parse server applies, are stored here as the
			// operation object itself.
			if (v.isJsonObject() && "Delete".equals(str(v.getAsJsonObject().get("__op")))) i.remove(e.getKey());
			else i.add(e.getKey(), v);
		}
	}
}
