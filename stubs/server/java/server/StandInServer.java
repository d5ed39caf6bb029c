/*
 * Serves the app's Sails-style endpoints and the Parse installation calls from one Store, handling
 * each request under the store's lock. Only the method and path pairs listed in route are
 * answered; any other pair gets 404, and Parse paths other than classes/_Installation are refused
 * with code 101.
 */
package server;

// Stands in for the app's REST server (http://203.0.113.10:1338, also reached as 203.0.113.1:1338) and for the
// Parse server's installation calls (<server>/parse/classes/_Installation). The app reaches it through the JVM
// properties http.proxyHost=127.0.0.1 / http.proxyPort=port(), so requests arrive with absolute URIs.
// Data lives in Store, started from stubs/server/seed.json (relative to the working directory).

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String JSON = "application/json; charset=utf-8";

	private final Store store;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> daemon(r));

	/** Starts on the given port (0 = a free port) with the data of stubs/server/seed.json. */
	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 1338);
		System.out.println("Stand-in server on 127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}

	private StandInServer(int port) throws IOException {
		store = new Store(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in-server");
		t.setDaemon(true);
		return t;
	}

	// ---- HTTP ----

	private static final class Reply {
		int status = 200;
		String type = JSON;
		byte[] body;
		String cookie;

		Reply(int status, Object json) {
			this.status = status;
			body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
		}

		Reply(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}
	}

	private static Reply ok(Object json) {
		return new Reply(200, json);
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply r;
		try {
			URI u = ex.getRequestURI();
			String path = dec(u.getRawPath() == null ? "/" : u.getRawPath());
			if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
			byte[] body = ex.getRequestBody().readAllBytes();
			synchronized (store) {
				r = route(ex.getRequestMethod(), path, form(u.getRawQuery()), body, ex.getRequestHeaders());
			}
		} catch (Exception e) {
			e.printStackTrace();
			r = new Reply(500, Store.obj("success", false, "message", String.valueOf(e)));
		}
		if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie);
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
		ex.getResponseBody().write(r.body);
		ex.close();
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** k=v&k=v (query or form body), each part percent-decoded as UTF-8. */
	private static Map<String, String> form(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) return m;
		for (String kv : raw.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
		return m;
	}

	/** A JSON object body, or form fields as a JSON object of strings. */
	private static JsonObject fields(byte[] body) {
		String s = new String(body, StandardCharsets.UTF_8).trim();
		if (s.startsWith("{")) return JsonParser.parseString(s).getAsJsonObject();
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : form(s).entrySet()) o.addProperty(e.getKey(), e.getValue());
		return o;
	}

	private static Set<String> populate(Map<String, String> q) {
		String p = q.getOrDefault("populate", "").replaceAll("[\\[\\]\\s'\"]", "");
		return new HashSet<>(Arrays.asList(p.split(",")));
	}

	private static String cookie(Headers h) {
		for (String c : h.getOrDefault("Cookie", List.of()))
			for (String part : c.split(";"))
				if (part.trim().startsWith("sails.sid=")) return part.trim().substring("sails.sid=".length());
		return null;
	}

	/** id=N gives one object (404 when absent); otherwise a filtered list. */
	private Reply find(Map<String, String> q, String table, Function<JsonObject, JsonObject> out) {
		if (q.containsKey("id")) {
			JsonObject o = store.get(table, q.get("id"));
			return o == null ? new Reply(404, Store.obj("message", "No record found with the specified `id`.")) : ok(out.apply(o));
		}
		return ok(Store.arr(store.find(table, q), out));
	}

	private Reply route(String method, String path, Map<String, String> q, byte[] body, Headers h) {
		if (path.startsWith("/parse/")) return parse(method, path, body);
		if (method.equals("GET") && path.startsWith("/files/")) {
			String key = path.substring("/files/".length());
			byte[] b = store.file(key);
			return b == null ? new Reply(404, Store.obj("message", "no such file")) : new Reply(b, store.fileType(key));
		}
		Set<String> pop = populate(q);
		JsonObject f = method.equals("POST") && !path.equals("/files/upload") ? fields(body) : new JsonObject();
		Store.Realm realm = path.startsWith("/campus") || path.contains("Campus") || store.campus(q, f) ? Store.CAMPUS : Store.SOCIAL;
		String match = q.get("match");
		switch (method + " " + path) {
		case "GET /player":
			return find(q, "players", p -> store.player(p, pop.contains("teams")));
		case "GET /team":
		case "GET /viewTeam":
			return find(q, "teams", t -> store.team(t, Store.SOCIAL, pop));
		case "GET /viewCampusTeam":
			return find(q, "campusTeams", t -> store.team(t, Store.CAMPUS, pop));
		case "GET /viewMatch":
			return find(q, realm.matches, m -> store.match(m, realm, pop));
		case "GET /campusMatch":
			return find(q, "campusMatches", m -> store.match(m, Store.CAMPUS, pop));
		case "GET /enrolled":
		case "GET /viewEnrolled":
			return find(q, "enrolled", JsonObject::deepCopy);
		case "GET /matchNews":
			return find(q, realm.news, store::news);
		case "GET /viewCampusMatchNews":
			return find(q, "campusMatchNews", store::news);
		case "GET /campusNews":
			return find(q, "campusNews", store::news);
		case "GET /news":
			return find(q, "news", store::news);
		case "GET /footballWorld":
			return find(q, "footballWorld", store::news);
		case "GET /viewTeamByPlayer":
			return ok(Store.arr(store.teamsOfPlayer(q.get("player")), t -> store.team(t, Store.SOCIAL, pop)));
		case "GET /viewMatchByTeam":
			return ok(Store.arr(store.where(realm.entries, "team", q.get("team")), JsonObject::deepCopy));
		case "GET /viewTeamByMatch":
		case "GET /viewCampusTeamByMatch":
			return ok(Store.arr(store.teamsByMatch(realm, match), t -> store.team(t, realm, pop)));
		case "GET /viewScores":
		case "GET /viewCampusScores":
			return ok(store.scores(realm, match));
		case "GET /viewGoalList":
		case "GET /viewCampusGoalList":
			return ok(store.goals(realm, match));
		case "GET /viewCardList":
		case "GET /viewCampusCardList":
			return ok(store.cards(realm, match));
		case "GET /viewSecurityDeposit":
		case "GET /viewCampusSecurityDeposit":
			return ok(store.deposits(realm, match));
		case "GET /viewMatchByPlayer":
		case "GET /viewCampusMatchByPlayer":
			return ok(store.matchesByPlayer(realm, q.get("player")));
		case "POST /auth/clientAuth": {
			JsonObject u = store.login(Store.str(f.get("identifier")), Store.str(f.get("password")));
			if (u == null) return ok(Store.obj("error", "E_UNAUTHORIZED", "message", "Error.Passport: bad username/email or password"));
			Reply r = ok(store.user(u));
			r.cookie = "sails.sid=" + store.newSession(u) + "; Path=/; HttpOnly";
			return r;
		}
		case "POST /user/createClient":
			return ok(store.createClient(f));
		case "POST /user/resetPassword":
			return ok(store.resetPassword(Store.str(f.get("phone")), Store.str(f.get("password"))));
		case "POST /files/upload": {
			JsonObject u = q.containsKey("user") ? store.get("users", q.get("user")) : store.sessionUser(cookie(h));
			if (u == null) return ok(Store.obj("success", false, "message", "用户不存在"));
			return ok(store.upload(u, body, h.getFirst("Content-Type")));
		}
		case "POST /team/create":
			return ok(store.createTeam(f));
		case "POST /campusTeam/create":
			return ok(store.createCampusTeam(f, store.sessionUser(cookie(h))));
		case "POST /matchNews/click":
			return ok(store.click(realm.news, Store.str(f.get("newsID"))));
		case "POST /campusMatchNews/click":
		case "POST /campusNews/click":
		case "POST /news/click":
			return ok(store.click(path.substring(1, path.indexOf("/click")), Store.str(f.get("newsID"))));
		case "POST /match/signUp":
		case "POST /campusMatch/signUp":
			return ok(store.signUp(realm, f));
		case "POST /enrolled/signUp":
			return ok(store.enroll(f));
		case "POST /enrolled/create":
			return ok(store.createEnrolled(f));
		default:
			System.err.println("stand-in server: no endpoint for " + method + " " + path);
			return new Reply(404, Store.obj("message", "Not found: " + method + " " + path));
		}
	}

	/** Parse REST calls on the installation: create, update, fetch (POST with "_method" counts as that method). */
	private Reply parse(String method, String path, byte[] body) {
		// Request headers never reach this method, so no application id or key is checked, whereas
		// a Parse server refuses calls that lack its application id header.
		JsonObject b = body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
		JsonElement m = b.remove("_method");
		if (m != null) method = m.getAsString();
		String[] seg = path.replaceFirst("^/parse(/1)?/", "").split("/");
		if (seg.length < 2 || !seg[0].equals("classes") || !seg[1].equals("_Installation"))
			return new Reply(404, Store.obj("code", 101, "error", "unsupported: " + method + " " + path));
		// A Parse server answers a create with 201 and a Location header naming the new object;
		// only the status and body are sent here.
		if (seg.length == 2 && method.equals("POST")) return new Reply(201, store.createInstallation(b));
		JsonObject i = seg.length == 3 ? store.installation(seg[2]) : null;
		if (i == null) return new Reply(404, Store.obj("code", 101, "error", "object not found"));
		if (method.equals("PUT")) return ok(store.updateInstallation(i, b));
		if (method.equals("GET")) return ok(i);
		return new Reply(404, Store.obj("code", 101, "error", "unsupported: " + method + " " + path));
	}
}
