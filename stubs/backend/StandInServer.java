// Stand-in for the app's backend API server (the ApiClient endpoints), in memory, on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.ToLongFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every reply is computed from the state below and the request: {"data":{...}} on success,
 * {"error":{"code":..,"message":..}} with HTTP 200 on a refusal. Texts the app encodes are stored
 * and echoed as received. Dates go out as "yyyy-MM-dd HH:mm:ss" UTC.
 */
public final class StandInServer {
    /** An offer (a user's presence) lives this many seconds after it is placed. */
    static final long OFFER_LIFETIME = 86400;

    static final class User {
	long id, created; int type = 1, sex, status = 1, views; boolean deleted;
	String name, email, password, fullname, bornDate, description, gcmToken, network; Img image;
    }
    static final class Img { long id, created; byte[] low, medium; String urlLow, urlStandard, urlHigh; }
    static final class Offer { long id, userId, created; int type, views; String description; Loc loc; }
    static final class Loc { long id, created; double lat, lon, alt, acc; }
    static final class Like { long id, from, to, created; }
    static final class Comment { long id, offerId, userId, created; String text, tags; }
    static final class Msg { long id, chatId, userId, created; int type; String text; }
    static final class Chat {
	long id, from, to, created; int status = 1; final List<Msg> msgs = new ArrayList<>();
	final Map<Long, Integer> mute = new HashMap<>(); final Map<Long, Long> readTo = new HashMap<>();
    }
    static final class Complaint { long id, from, to, created; int type; String text; }

    /** A refusal, sent as the error reply. */
    static final class Refusal extends RuntimeException {
	final int code;
	Refusal(int code, String message) { super(message); this.code = code; }
    }

    private final HttpServer http;
    private long ids;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Img> images = new HashMap<>();
    private final List<Offer> offers = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    private final List<Complaint> complaints = new ArrayList<>();
    private JSONObject version;

    private StandInServer(int port) throws IOException {
	http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
	http.createContext("/", this::handle);
	try {
	    version = new JSONObject().put("name", "1.0").put("code", 1).put("package", "me.chatmap.app");
	} catch (JSONException e) {
	    throw new IllegalStateException(e);
	}
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StandInServer start(int port) throws IOException {
	StandInServer server = new StandInServer(port);
	server.http.start();
	return server;
    }

    public int port() { return http.getAddress().getPort(); }

    /** Args: port [seed.json]. */
    public static void main(String[] args) throws Exception {
	StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	if (args.length > 1)
	    server.seed(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
	System.out.println("stand-in backend listening on http://127.0.0.1:" + server.port());
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
	try {
	    String path = ex.getRequestURI().getPath();
	    byte[] out;
	    String type = "application/json; charset=utf-8";
	    int status = 200;
	    String[] seg = path.split("/");
	    if (seg.length == 4 && seg[1].equals("images")) {
		out = image(Long.parseLong(seg[2]), seg[3]);
		if (out == null) {
		    out = new byte[0];
		    status = 404;
		} else {
		    type = out.length > 0 && out[0] == (byte) 0xFF ? "image/jpeg" : "image/png";
		}
	    } else {
		Map<String, String> p = new HashMap<>();
		form(ex.getRequestURI().getRawQuery(), p);
		form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
		JSONObject reply = call(ex.getRequestMethod(), path, p);
		if (reply.has("error") && reply.getJSONObject("error").optString("message").startsWith("No endpoint"))
		    status = 404;
		out = reply.toString().getBytes(StandardCharsets.UTF_8);
	    }
	    ex.getResponseHeaders().set("Content-Type", type);
	    ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
	    if (out.length > 0) {
		OutputStream os = ex.getResponseBody();
		os.write(out);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    ex.sendResponseHeaders(500, -1);
	} finally {
	    ex.close();
	}
    }

    private static byte[] readAll(InputStream in) throws IOException {
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	byte[] b = new byte[8192];
	for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
	return buf.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
	if (s == null || s.isEmpty()) return;
	for (String pair : s.split("&")) {
	    int eq = pair.indexOf('=');
	    if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
	}
    }

    private synchronized byte[] image(long id, String size) {
	Img img = images.get(id);
	return img == null ? null : size.equals("low") ? img.low : size.equals("medium") ? img.medium : null;
    }

    // ---- dispatch

    /** Answers one API call: method, path and its parameters (query or form) give the reply object. */
    public synchronized JSONObject call(String method, String path, Map<String, String> p) {
	try {
	    try {
		return new JSONObject().put("data", route(method, path, p));
	    } catch (Refusal e) {
		return new JSONObject().put("error", new JSONObject().put("code", e.code).put("message", e.getMessage()));
	    } catch (NumberFormatException | JSONException e) {
		return new JSONObject().put("error", new JSONObject().put("code", 400).put("message", "Bad request: " + e.getMessage()));
	    }
	} catch (JSONException e) {
	    throw new IllegalStateException(e);
	}
    }

    private JSONObject route(String method, String path, Map<String, String> p) throws JSONException {
	List<Long> n = new ArrayList<>();
	StringBuilder key = new StringBuilder(method).append(' ');
	for (String s : path.split("/")) {
	    if (s.isEmpty()) continue;
	    if (s.matches("-?\\d+")) {
		n.add(Long.parseLong(s));
		s = "{}";
	    }
	    key.append('/').append(s);
	}
	long id = n.isEmpty() ? 0 : n.get(0);
	JSONObject d = new JSONObject();
	switch (key.toString()) {
	case "POST /auth/register": {
	    checkName(p.get("name"));
	    checkEmail(p.get("email"));
	    if (p.get("password") == null) throw new Refusal(400, "A password is required");
	    User u = newUser(p.get("name"), p.get("email"), p.get("fullname"), p.get("sex"), p.get("born_date"));
	    u.password = p.get("password");
	    u.image = upload(p.get("image_low"), p.get("image_medium"));
	    return d.put("user", user(u));
	}
	case "POST /auth/login": {
	    String login = p.get("login");
	    for (User u : users.values())
		if (!u.deleted && login != null && (login.equalsIgnoreCase(u.name) || login.equalsIgnoreCase(u.email))
		    && u.password != null && u.password.equals(p.get("password")))
		    return d.put("auth", auth(u));
	    throw new Refusal(401, "Wrong login or password");
	}
	case "POST /auth/login/vk":
	    return d.put("auth", social("vk", p, p.get("domain"), p.get("born_date"), p.get("photo_100"), p.get("photo_200"), p.get("photo_400_orig")));
	case "POST /auth/login/facebook":
	    return d.put("auth", social("facebook", p, null, p.get("birth_date"), p.get("photo"), p.get("photo"), p.get("photo")));
	case "POST /auth/login/odnoklassniki":
	    return d.put("auth", social("odnoklassniki", p, null, p.get("born_date"), p.get("pic_1"), p.get("pic_2"), p.get("pic_3")));
	case "GET /verify/email":
	    if (p.get("email") == null) throw new Refusal(400, "An e-mail is required");
	    checkEmail(p.get("email"));
	    return d.put("email", p.get("email"));
	case "GET /verify/name":
	    checkName(p.get("name"));
	    return d.put("name", p.get("name"));
	case "GET /offers":
	    return d.put("offers", offers(p));
	case "GET /offers/{}":
	    me(p, false);
	    return d.put("offer", offer(offerById(id), null, null));
	case "GET /offers/{}/likes": {
	    me(p, false);
	    Offer o = offerById(id);
	    List<Like> l = new ArrayList<>();
	    for (Like k : likes) if (k.to == o.userId) l.add(k);
	    JSONArray a = new JSONArray();
	    for (Like k : page(l, k -> k.id, p)) a.put(like(k, k.from));
	    return d.put("likes", a);
	}
	case "GET /offers/{}/comments": {
	    me(p, false);
	    Offer o = offerById(id);
	    List<Comment> l = new ArrayList<>();
	    for (Comment c : comments) if (c.offerId == o.id) l.add(c);
	    JSONArray a = new JSONArray();
	    for (Comment c : page(l, c -> c.id, p)) a.put(comment(c));
	    return d.put("comments", a);
	}
	case "POST /offers/{}/comment": {
	    User me = me(p, true);
	    Offer o = offerById(id);
	    if (p.get("comment") == null) throw new Refusal(400, "The comment is empty");
	    Comment c = new Comment();
	    c.id = ++ids; c.offerId = o.id; c.userId = me.id; c.created = now(); c.text = p.get("comment"); c.tags = p.get("user_tags");
	    comments.add(c);
	    return d.put("comment", comment(c));
	}
	case "GET /users/{}/info": {
	    User me = me(p, false), u = userById(id);
	    Offer o = offerOf(u.id);
	    if (me != null && me.id != u.id) {
		u.views++;
		if (o != null) o.views++;
	    }
	    d.put("user", user(u)).put("has_like", me != null && likeOf(me.id, u.id) != null)
		.put("has_chat", me != null && chatOf(me.id, u.id) != null);
	    return o == null ? d : d.put("offer", offer(o, null, null));
	}
	case "POST /users/{}/like": {
	    User me = me(p, true), u = userById(id);
	    Like k = likeOf(me.id, u.id);
	    if (k == null) {
		k = new Like();
		k.id = ++ids; k.from = me.id; k.to = u.id; k.created = now();
		likes.add(k);
	    }
	    return d.put("like", like(k, k.to));
	}
	case "DELETE /users/{}/like": {
	    User me = me(p, true);
	    Like k = likeOf(me.id, userById(id).id);
	    if (k == null) throw new Refusal(404, "There is no like to remove");
	    likes.remove(k);
	    return d.put("like_id", k.id);
	}
	case "GET /users/{}/likes": {
	    me(p, true);
	    User u = userById(id);
	    boolean given = "1".equals(p.get("type"));
	    List<Like> l = new ArrayList<>();
	    for (Like k : likes) if ((given ? k.from : k.to) == u.id) l.add(k);
	    JSONArray a = new JSONArray();
	    for (Like k : page(l, k -> k.id, p)) a.put(like(k, given ? k.to : k.from));
	    return d.put("likes", a);
	}
	case "POST /users/{}/complaint": {
	    User me = me(p, true), u = userById(id);
	    Complaint c = new Complaint();
	    c.id = ++ids; c.from = me.id; c.to = u.id; c.created = now();
	    c.type = p.containsKey("type") ? Integer.parseInt(p.get("type")) : 0; c.text = p.get("complaint");
	    complaints.add(c);
	    return d.put("complaint_id", c.id);
	}
	case "POST /users/{}/chat": {
	    User me = me(p, true), u = userById(id);
	    if (p.get("message") == null) throw new Refusal(400, "The message is empty");
	    Chat c = chatOf(me.id, u.id);
	    if (c == null) {
		c = new Chat();
		c.id = ++ids; c.from = me.id; c.to = u.id; c.created = now();
		chats.put(c.id, c);
	    }
	    message(c, me, 1, p.get("message"));
	    return d.put("chat", chat(c, me));
	}
	case "GET /self/chats": {
	    User me = me(p, true);
	    List<Chat> l = new ArrayList<>();
	    for (Chat c : chats.values()) if (c.from == me.id || c.to == me.id) l.add(c);
	    Collections.sort(l, (x, y) -> Long.compare(last(y).id, last(x).id));
	    JSONArray a = new JSONArray();
	    for (Chat c : l) a.put(chat(c, me));
	    return d.put("chats", a);
	}
	case "GET /chats/{}/messages": {
	    User me = me(p, true);
	    Chat c = chatById(id, me);
	    c.readTo.put(me.id, last(c).id);
	    JSONArray a = new JSONArray();
	    for (Msg m : page(c.msgs, m -> m.id, p)) a.put(message(m));
	    return d.put("messages", a);
	}
	case "POST /chats/{}/message": {
	    User me = me(p, true);
	    Chat c = chatById(id, me);
	    if (c.status == 0) throw new Refusal(403, "The chat is closed");
	    if (p.get("message") == null) throw new Refusal(400, "The message is empty");
	    return d.put("message", message(message(c, me, 1, p.get("message"))));
	}
	case "POST /chats/{}/close": {
	    User me = me(p, true);
	    Chat c = chatById(id, me);
	    if (c.status == 0) throw new Refusal(403, "The chat is closed");
	    c.status = 0;
	    return d.put("message", message(message(c, me, 2, "")));
	}
	case "POST /chats/{}/mute": {
	    User me = me(p, true);
	    chatById(id, me).mute.put(me.id, Integer.parseInt(p.get("mute_status")));
	    return d;
	}
	case "POST /self/online": {
	    User me = me(p, true);
	    Offer o = offerOf(me.id);
	    if (o == null) {
		o = new Offer();
		o.id = ++ids; o.userId = me.id; o.created = now(); o.type = 3; o.description = me.description;
		offers.add(o);
	    }
	    Loc l = new Loc();
	    l.id = ++ids; l.created = now();
	    l.lat = Double.parseDouble(p.get("latitude")); l.lon = Double.parseDouble(p.get("longitude"));
	    l.alt = p.containsKey("altitude") ? Double.parseDouble(p.get("altitude")) : 0;
	    l.acc = p.containsKey("accuracy") ? Double.parseDouble(p.get("accuracy")) : 0;
	    o.loc = l;
	    return d.put("offer", offer(o, null, null));
	}
	case "DELETE /self/offer": {
	    Offer o = offerOf(me(p, true).id);
	    if (o == null) throw new Refusal(404, "You have no offer");
	    offers.remove(o);
	    return d.put("offer_id", o.id);
	}
	case "POST /self/gcm":
	    me(p, true).gcmToken = p.get("gcm_token");
	    return d;
	case "POST /self/password": {
	    User me = me(p, true);
	    if (me.password == null || !me.password.equals(p.get("old_password"))) throw new Refusal(403, "The old password is wrong");
	    if (p.get("new_password") == null) throw new Refusal(400, "A password is required");
	    me.password = p.get("new_password");
	    return d;
	}
	case "POST /self/name": {
	    User me = me(p, true);
	    if (!p.containsKey("new_name") || !p.get("new_name").equalsIgnoreCase(me.name)) checkName(p.get("new_name"));
	    me.name = p.get("new_name");
	    return d;
	}
	case "POST /self/fullname":
	    me(p, true).fullname = p.get("new_fullname");
	    return d;
	case "POST /self/sex":
	    me(p, true).sex = Integer.parseInt(p.get("new_sex"));
	    return d;
	case "POST /self/borndate":
	    me(p, true).bornDate = p.get("new_born_date");
	    return d;
	case "POST /self/description": {
	    User me = me(p, true);
	    me.description = p.get("new_description");
	    Offer o = offerOf(me.id);
	    if (o != null) o.description = me.description;
	    return d;
	}
	case "POST /self/image": {
	    User me = me(p, true);
	    Img img = upload(p.get("image_low"), p.get("image_medium"));
	    if (img == null) throw new Refusal(400, "No image");
	    me.image = img;
	    return d.put("image", image(img));
	}
	case "DELETE /self/image":
	    me(p, true).image = null;
	    return d;
	case "GET /version/android":
	    me(p, false);
	    return d.put("version", version);
	case "POST /admin/users/{}/offer/delete": {
	    Offer o = offerOf(moderated(p, id).id);
	    if (o == null) throw new Refusal(404, "The user has no offer");
	    offers.remove(o);
	    return d;
	}
	case "POST /admin/users/{}/image/delete":
	    moderated(p, id).image = null;
	    return d;
	case "POST /admin/users/{}/block": {
	    User u = moderated(p, id);
	    u.status = 2;
	    offers.remove(offerOf(u.id));
	    return d;
	}
	case "POST /admin/users/{}/delete": {
	    User u = moderated(p, id);
	    u.deleted = true;
	    offers.remove(offerOf(u.id));
	    tokens.values().removeIf(t -> t == u.id);
	    return d;
	}
	default:
	    throw new Refusal(404, "No endpoint " + key);
	}
    }

    // ---- rules

    private static long now() { return System.currentTimeMillis(); }

    private User me(Map<String, String> p, boolean required) {
	String token = p.get("access_token");
	if (token == null) {
	    if (required) throw new Refusal(401, "Authorization required");
	    return null;
	}
	Long id = tokens.get(token);
	if (id == null) throw new Refusal(401, "Invalid access token");
	User u = users.get(id);
	if (u.status == 2) throw new Refusal(403, "Your account is blocked");
	return u;
    }

    private User moderated(Map<String, String> p, long id) {
	if (me(p, true).type < 10) throw new Refusal(403, "Only a moderator may do this");
	return userById(id);
    }

    private User userById(long id) {
	User u = users.get(id);
	if (u == null || u.deleted) throw new Refusal(404, "User not found");
	return u;
    }

    private void checkName(String name) {
	if (name == null || name.trim().isEmpty()) throw new Refusal(400, "A name is required");
	for (User u : users.values())
	    if (!u.deleted && name.equalsIgnoreCase(u.name)) throw new Refusal(409, "This name is already taken");
    }

    private void checkEmail(String email) {
	if (email == null) return;
	if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal(400, "Invalid e-mail");
	for (User u : users.values())
	    if (!u.deleted && email.equalsIgnoreCase(u.email)) throw new Refusal(409, "This e-mail is already taken");
    }

    private User newUser(String name, String email, String fullname, String sex, String bornDate) {
	User u = new User();
	u.id = ++ids; u.created = now(); u.name = name; u.email = email; u.fullname = fullname;
	u.sex = sex == null ? 0 : Integer.parseInt(sex); u.bornDate = bornDate;
	users.put(u.id, u);
	return u;
    }

    /** Finds the user of this network id, or creates one from the network's profile. */
    private JSONObject social(String network, Map<String, String> p, String handle, String bornDate,
			      String photoLow, String photoStandard, String photoHigh) throws JSONException {
	String key = network + ":" + Long.parseLong(p.get("id"));
	for (User u : users.values())
	    if (!u.deleted && key.equals(u.network)) return auth(u);
	String base = handle != null && !handle.isEmpty() ? handle : network + p.get("id"), name = base;
	for (int i = 2; taken(name); i++) name = base + i;
	String email = p.get("email");
	if (email != null && taken(email)) email = null;
	String fullname = ((p.containsKey("first_name") ? p.get("first_name") : "") + " "
			   + (p.containsKey("last_name") ? p.get("last_name") : "")).trim();
	User u = newUser(name, email, fullname, p.get("sex"), bornDate);
	u.network = key;
	if (photoLow != null || photoHigh != null) {
	    Img img = new Img();
	    img.id = ++ids; img.created = now();
	    img.urlLow = photoLow; img.urlStandard = photoStandard; img.urlHigh = photoHigh;
	    u.image = img;
	}
	return auth(u);
    }

    private boolean taken(String nameOrEmail) {
	for (User u : users.values())
	    if (!u.deleted && (nameOrEmail.equalsIgnoreCase(u.name) || nameOrEmail.equalsIgnoreCase(u.email))) return true;
	return false;
    }

    private String token(User u) {
	String t = UUID.randomUUID().toString().replace("-", "");
	tokens.put(t, u.id);
	return t;
    }

    private JSONObject auth(User u) throws JSONException {
	if (u.status == 2) throw new Refusal(403, "Your account is blocked");
	return new JSONObject().put("access_token", token(u)).put("user", user(u));
    }

    /** Stores the Base64 images and gives them URLs on this server; null when none is sent. */
    private Img upload(String low, String medium) {
	if (low == null && medium == null) return null;
	Img img = new Img();
	img.id = ++ids; img.created = now();
	img.low = base64(low != null ? low : medium);
	img.medium = base64(medium != null ? medium : low);
	String base = "http://127.0.0.1:" + port() + "/images/" + img.id;
	img.urlLow = base + "/low";
	img.urlStandard = img.urlHigh = base + "/medium";
	images.put(img.id, img);
	return img;
    }

    private static byte[] base64(String s) {
	try {
	    return Base64.getMimeDecoder().decode(s.replace('-', '+').replace('_', '/'));
	} catch (IllegalArgumentException e) {
	    throw new Refusal(400, "The image is not Base64");
	}
    }

    private boolean live(Offer o) {
	return now() - o.created < OFFER_LIFETIME * 1000 && !users.get(o.userId).deleted;
    }

    private Offer offerOf(long userId) {
	for (Offer o : offers) if (o.userId == userId && live(o)) return o;
	return null;
    }

    private Offer offerById(long id) {
	for (Offer o : offers) if (o.id == id && live(o)) return o;
	throw new Refusal(404, "Offer not found");
    }

    private Like likeOf(long from, long to) {
	for (Like k : likes) if (k.from == from && k.to == to) return k;
	return null;
    }

    /** The open chat between the two users, either way round. */
    private Chat chatOf(long a, long b) {
	for (Chat c : chats.values())
	    if (c.status == 1 && (c.from == a && c.to == b || c.from == b && c.to == a)) return c;
	return null;
    }

    private Chat chatById(long id, User me) {
	Chat c = chats.get(id);
	if (c == null || c.from != me.id && c.to != me.id) throw new Refusal(404, "Chat not found");
	return c;
    }

    private Msg message(Chat c, User me, int type, String text) {
	Msg m = new Msg();
	m.id = ++ids; m.chatId = c.id; m.userId = me.id; m.created = now(); m.type = type; m.text = text;
	c.msgs.add(m);
	c.readTo.put(me.id, m.id);
	return m;
    }

    private static Msg last(Chat c) { return c.msgs.get(c.msgs.size() - 1); }

    /** Newest first; to_id keeps ids below it, limit cuts the page. */
    private static <T> List<T> page(List<T> items, ToLongFunction<T> id, Map<String, String> p) {
	List<T> l = new ArrayList<>(items);
	Collections.sort(l, (x, y) -> Long.compare(id.applyAsLong(y), id.applyAsLong(x)));
	if (p.containsKey("to_id")) {
	    long to = Long.parseLong(p.get("to_id"));
	    l.removeIf(x -> id.applyAsLong(x) >= to);
	}
	int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : l.size();
	return l.subList(0, Math.min(limit, l.size()));
    }

    /** type 0 all, 1 placed within interval seconds, 3 within distance metres of latitude/longitude. */
    private JSONArray offers(Map<String, String> p) throws JSONException {
	me(p, false);
	int type = p.containsKey("type") ? Integer.parseInt(p.get("type")) : 0;
	Double lat = p.containsKey("latitude") ? Double.valueOf(p.get("latitude")) : null;
	Double lon = p.containsKey("longitude") ? Double.valueOf(p.get("longitude")) : null;
	if (type == 3 && (lat == null || lon == null || !p.containsKey("distance")))
	    throw new Refusal(400, "latitude, longitude and distance are required");
	List<Offer> l = new ArrayList<>();
	for (Offer o : offers) {
	    if (!live(o)) continue;
	    if (p.containsKey("sex") && users.get(o.userId).sex != Integer.parseInt(p.get("sex"))) continue;
	    if (type == 1 && now() - o.created > Long.parseLong(p.containsKey("interval") ? p.get("interval") : "86400") * 1000) continue;
	    if (type == 3 && km(lat, lon, o.loc) * 1000 > Double.parseDouble(p.get("distance"))) continue;
	    l.add(o);
	}
	JSONArray a = new JSONArray();
	for (Offer o : page(l, o -> o.id, p)) a.put(offer(o, lat, lon));
	return a;
    }

    /** Haversine distance in km. */
    private static double km(double lat, double lon, Loc l) {
	double dLat = Math.toRadians(l.lat - lat), dLon = Math.toRadians(l.lon - lon);
	double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
	    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(l.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
	return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- JSON

    private static String date(long ms) {
	SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	f.setTimeZone(TimeZone.getTimeZone("UTC"));
	return f.format(new Date(ms));
    }

    private int likesTo(long userId) {
	int n = 0;
	for (Like k : likes) if (k.to == userId) n++;
	return n;
    }

    private JSONObject user(User u) throws JSONException {
	return new JSONObject().put("id", u.id).put("type", u.type).put("name", u.name).put("email", u.email)
	    .put("image", u.image == null ? null : image(u.image)).put("fullname", u.fullname).put("sex", u.sex)
	    .put("born_date", u.bornDate).put("views_count", u.views).put("likes_count", likesTo(u.id))
	    .put("status", u.status).put("created_at", date(u.created));
    }

    private static JSONObject image(Img i) throws JSONException {
	return new JSONObject().put("id", i.id).put("url_low", i.urlLow).put("url_standart", i.urlStandard)
	    .put("url_high", i.urlHigh).put("created_at", date(i.created));
    }

    private JSONObject offer(Offer o, Double lat, Double lon) throws JSONException {
	int n = 0;
	for (Comment c : comments) if (c.offerId == o.id) n++;
	JSONObject j = new JSONObject().put("id", o.id).put("type", o.type).put("user", user(users.get(o.userId)))
	    .put("description", o.description).put("chat_status", 1).put("comment_status", 1)
	    .put("views_count", o.views).put("likes_count", likesTo(o.userId)).put("comments_count", n).put("status", 1)
	    .put("created_at", date(o.created)).put("expire_interval", Math.max(0, OFFER_LIFETIME - (now() - o.created) / 1000));
	Loc l = o.loc;
	if (l != null)
	    j.put("location", new JSONObject().put("id", l.id).put("latitude", l.lat).put("longitude", l.lon)
		  .put("altitude", l.alt).put("accuracy", l.acc).put("created_at", date(l.created)));
	if (l != null && lat != null && lon != null) j.put("distance", km(lat, lon, l));
	return j;
    }

    /** shown is the other party: the liker in likes given to a user, the liked one in likes a user gave. */
    private JSONObject like(Like k, long shown) throws JSONException {
	return new JSONObject().put("id", k.id).put("user_id", k.from).put("user", user(users.get(shown)))
	    .put("created_at", date(k.created));
    }

    private JSONObject comment(Comment c) throws JSONException {
	return new JSONObject().put("id", c.id).put("offer_id", c.offerId).put("user", user(users.get(c.userId)))
	    .put("comment", c.text).put("created_at", date(c.created));
    }

    private JSONObject message(Msg m) throws JSONException {
	return new JSONObject().put("id", m.id).put("type", m.type).put("chat_id", m.chatId)
	    .put("user", user(users.get(m.userId))).put("message", m.text).put("created_at", date(m.created));
    }

    private JSONObject chat(Chat c, User me) throws JSONException {
	long read = c.readTo.containsKey(me.id) ? c.readTo.get(me.id) : 0;
	int unread = 0;
	for (Msg m : c.msgs) if (m.userId != me.id && m.id > read) unread++;
	return new JSONObject().put("id", c.id).put("user_id", c.from)
	    .put("with_user", user(users.get(c.from == me.id ? c.to : c.from))).put("last_message", message(last(c)))
	    .put("messages_count", c.msgs.size()).put("messages_unread_count", unread)
	    .put("mute_status", c.mute.containsKey(me.id) ? c.mute.get(me.id) : 0).put("status", c.status)
	    .put("created_at", date(c.created));
    }

    // ---- seeding and inspection for tests and the start command

    private JSONObject ok(String method, String path, Object... kv) throws JSONException {
	Map<String, String> p = new HashMap<>();
	for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) p.put((String) kv[i], String.valueOf(kv[i + 1]));
	JSONObject r = call(method, path, p);
	if (r.has("error")) throw new IllegalArgumentException(path + ": " + r.getJSONObject("error").optString("message"));
	return r.getJSONObject("data");
    }

    private static Object opt(JSONObject j, String key) { return j.has(key) ? j.opt(key) : null; }

    /**
     * Adds data through the endpoints' own code, e.g.
     * {"version":{"name":"1.1","code":2,"package":"me.chatmap.app"},
     *  "users":[{"name":"ann","password":"secret","email":"ann@example.org","fullname":"Ann","sex":1,"type":10,
     *            "born_date":"01.02.1990","offer":{"type":3,"latitude":55.75,"longitude":37.62,"description":"hi","created_ago":60}}],
     *  "likes":[{"from":"bob","to":"ann"}],
     *  "chats":[{"from":"bob","to":"ann","messages":[{"from":"bob","message":"hi"},{"from":"ann","message":"hey"}],"closed_by":"ann"}],
     *  "comments":[{"from":"bob","on":"ann","comment":"nice"}]}
     * Returns, per user name, {"access_token":..,"user":{..},"offer":{..}} (the Auth shape plus the offer).
     */
    public synchronized JSONObject seed(String json) throws JSONException {
	JSONObject s = new JSONObject(json), out = new JSONObject();
	if (s.has("version")) version = s.getJSONObject("version");
	JSONArray a = s.optJSONArray("users");
	Map<String, String> tok = new HashMap<>();
	for (int i = 0; a != null && i < a.length(); i++) {
	    JSONObject u = a.getJSONObject(i);
	    String name = u.getString("name");
	    ok("POST", "/auth/register", "name", name, "password", u.getString("password"), "email", opt(u, "email"),
	       "fullname", opt(u, "fullname"), "sex", opt(u, "sex"), "born_date", opt(u, "born_date"));
	    String t = ok("POST", "/auth/login", "login", name, "password", u.getString("password"))
		.getJSONObject("auth").getString("access_token");
	    tok.put(name, t);
	    User user = users.get(tokens.get(t));
	    user.type = u.optInt("type", 1);
	    JSONObject o = u.optJSONObject("offer"), r = new JSONObject().put("access_token", t);
	    if (opt(u, "description") != null) ok("POST", "/self/description", "access_token", t, "new_description", u.get("description"));
	    if (o != null) {
		if (opt(o, "description") != null) ok("POST", "/self/description", "access_token", t, "new_description", o.get("description"));
		ok("POST", "/self/online", "access_token", t, "latitude", o.getDouble("latitude"), "longitude", o.getDouble("longitude"));
		Offer offer = offerOf(user.id);
		offer.type = o.optInt("type", 3);
		offer.created = offer.loc.created = now() - o.optLong("created_ago") * 1000;
		r.put("offer", offer(offer, null, null));
	    }
	    out.put(name, r.put("user", user(user)));
	}
	a = s.optJSONArray("likes");
	for (int i = 0; a != null && i < a.length(); i++) {
	    JSONObject k = a.getJSONObject(i);
	    ok("POST", "/users/" + idOf(k.getString("to")) + "/like", "access_token", tok(tok, k.getString("from")));
	}
	a = s.optJSONArray("chats");
	for (int i = 0; a != null && i < a.length(); i++) {
	    JSONObject c = a.getJSONObject(i);
	    JSONArray m = c.getJSONArray("messages");
	    long chat = 0;
	    for (int j = 0; j < m.length(); j++) {
		String from = m.getJSONObject(j).getString("from"), text = m.getJSONObject(j).getString("message");
		if (j == 0)
		    chat = ok("POST", "/users/" + idOf(from.equals(c.getString("from")) ? c.getString("to") : c.getString("from")) + "/chat",
			      "access_token", tok(tok, from), "message", text).getJSONObject("chat").getLong("id");
		else
		    ok("POST", "/chats/" + chat + "/message", "access_token", tok(tok, from), "message", text);
	    }
	    if (c.has("closed_by")) ok("POST", "/chats/" + chat + "/close", "access_token", tok(tok, c.getString("closed_by")));
	}
	a = s.optJSONArray("comments");
	for (int i = 0; a != null && i < a.length(); i++) {
	    JSONObject c = a.getJSONObject(i);
	    Offer o = offerOf(idOf(c.getString("on")));
	    if (o == null) throw new IllegalArgumentException(c.getString("on") + " has no offer");
	    ok("POST", "/offers/" + o.id + "/comment", "access_token", tok(tok, c.getString("from")),
	       "comment", c.getString("comment"), "user_tags", "[]");
	}
	return out;
    }

    private String tok(Map<String, String> seeded, String name) throws JSONException {
	String t = seeded.get(name);
	return t != null ? t : ok("POST", "/auth/login", "login", name, "password", users.get(idOf(name)).password)
	    .getJSONObject("auth").getString("access_token");
    }

    private long idOf(String name) {
	for (User u : users.values()) if (!u.deleted && name.equalsIgnoreCase(u.name)) return u.id;
	throw new IllegalArgumentException("no user " + name);
    }

    /**
     * What the server holds about one user, for tests to check what the app sent: the user's JSON plus
     * password, description, gcm_token, complaints (those filed against the user) and likes_given.
     */
    public synchronized JSONObject stored(String name) throws JSONException {
	User u = users.get(idOf(name));
	JSONObject j = user(u).put("password", u.password).put("description", u.description).put("gcm_token", u.gcmToken);
	JSONArray c = new JSONArray();
	for (Complaint x : complaints)
	    if (x.to == u.id)
		c.put(new JSONObject().put("from", users.get(x.from).name).put("type", x.type).put("complaint", x.text));
	JSONArray k = new JSONArray();
	for (Like x : likes) if (x.from == u.id) k.put(users.get(x.to).name);
	Offer o = offerOf(u.id);
	return j.put("complaints", c).put("likes_given", k).put("offer", o == null ? null : offer(o, null, null));
    }
}
