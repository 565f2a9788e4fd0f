/*
 * Stand-in for the game server that the SDK talks to (not the real server, which can't be had
 * here). It binds 127.0.0.1:80; stubs/hosts points every host the SDK names at it. State lives in
 * memory; login keeps the user in a session cookie, and the find-password pages keep their own
 * session the same way. Answers are worked out from what is sent, in the JSON the SDK's
 * response classes read. Pages that only a WebView opens (qq.php, pay.php) are not served.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.sdk.Constants;
import com.cs.csgamesdk.util.MD5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class GameServerStandIn {

	static class User {
		String password, phone, question, answer;
	}

	static class Session {
		String user; // 登录的用户
		String findUser; // 找回密码的用户
		boolean verified; // 找回密码验证码已通过
	}

	private static final String HOST = "http://s.csgames.example";
	private static final String[][] GAMES = { { "星际远征", "策略", "xjyz" }, { "武林群侠", "角色扮演", "wlqx" } };
	private static final Map<String, User> users = new ConcurrentHashMap<>();
	private static final Map<String, Session> sessions = new ConcurrentHashMap<>();
	private static final Map<String, String> codes = new ConcurrentHashMap<>(); // 手机号 -> 短信验证码
	private static final Map<String, String[]> services = new ConcurrentHashMap<>(); // 游戏id -> 电话, 邮箱
	private static final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
	private static final List<String> requests = new CopyOnWriteArrayList<>(); // 收到的请求地址
	private static volatile String kefuStatus = "1";
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", GameServerStandIn::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	/** 短信：最后发到该手机的验证码 */
	public static String lastCode(String phone) {
		return codes.get(phone);
	}

	/** 该用户登录所在的会话id */
	public static String sessionOf(String user) {
		for (Map.Entry<String, Session> e : sessions.entrySet()) {
			if (user.equals(e.getValue().user)) {
				return e.getKey();
			}
		}
		return null;
	}

	public static void setPhone(String user, String phone) {
		users.get(user).phone = phone;
	}

	public static void setQuestion(String user, String question, String answer) {
		users.get(user).question = question;
		users.get(user).answer = answer;
	}

	public static void setService(String gameId, String phone, String email) {
		services.put(gameId, new String[] { phone, email });
	}

	public static void setKefuStatus(String status) {
		kefuStatus = status;
	}

	/** 收到的统计和下载记录，每条带 do 与全部参数 */
	public static List<Map<String, String>> events() {
		return events;
	}

	/** 收到的每个请求的路径和查询串 */
	public static List<String> requests() {
		return requests;
	}

	/** 游戏安装包的内容 */
	public static byte[] apk(String alias) {
		byte[] data = new byte[256 * 1024];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31 + alias.hashCode());
		}
		return data;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			requests.add(ex.getRequestURI().toString());
			Map<String, String> p = params(ex);
			if (path.startsWith("/download/")) {
				sendFile(ex, apk(path.substring(10, path.lastIndexOf('.'))));
			} else if (path.startsWith("/images/")) {
				send(ex, 200, "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable/cs_float_more_game.png")));
			} else if (path.equals("/api/qq_group.php")) {
				send(ex, 200, "text/plain", kefuStatus.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/api/tj.php")) {
				statistics(ex, p);
			} else {
				Object answer = answer(path, p, session(ex));
				if (answer == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
				}
			}
		} finally {
			ex.close();
		}
	}

	private static Object answer(String path, Map<String, String> p, Session s) {
		switch (path) {
		case "/api/register.php":
			if (users.containsKey(p.get("username"))) {
				return result("1", "用户名已存在");
			}
			User user = new User();
			user.password = p.get("password");
			users.put(p.get("username"), user);
			return result("0", "注册成功");
		case "/login.php":
			User u = users.get(p.get("username"));
			if (u == null || !u.password.equals(p.get("password"))) {
				return result("1", "用户名或密码错误");
			}
			s.user = p.get("username");
			Map<String, Object> login = result("0", "登录成功");
			login.put("username", s.user);
			return login;
		case "/users/users_index.php":
			return userInfo(s);
		case "/users/users_do.php":
			return s.user == null ? result("1", "请先登录") : usersDo(p, users.get(s.user));
		case "/getpass.php":
			return getpass(p, s);
		case "/api/app.php":
			return app(p);
		case "/api/user_info_jsonp.php":
			Session other = sessions.get(p.get("session_id"));
			Map<String, Object> account = new LinkedHashMap<>();
			account.put("LOGIN_ACCOUNT", other == null || other.user == null ? "" : other.user);
			return account;
		case "/api/data_json.php":
			List<Map<String, Object>> list = new ArrayList<>();
			for (String[] g : GAMES) {
				Map<String, Object> game = new LinkedHashMap<>();
				game.put("name", g[0]);
				game.put("type", g[1]);
				game.put("alias", g[2]);
				game.put("config", Map.of("downLoadUrl", HOST + "/download/" + g[2] + ".apk"));
				list.add(game);
			}
			return list;
		default:
			return null;
		}
	}

	private static Object userInfo(Session s) {
		if (s.user == null) {
			return result("1", "请先登录");
		}
		User u = users.get(s.user);
		Map<String, Object> info = result("0", "");
		info.put("username", s.user);
		info.put("bind_cellphone", u.phone == null ? 0 : 1);
		info.put("phone", u.phone == null ? "" : u.phone.substring(0, 3) + "****" + u.phone.substring(7));
		info.put("photo", HOST + "/images/avatar/" + s.user + ".png");
		return info;
	}

	private static Object usersDo(Map<String, String> p, User u) {
		if ("pwd_up".equals(p.get("do"))) {
			if (!u.password.equals(p.get("password_old"))) {
				return result("1", "原密码错误");
			}
			if (!p.get("password").equals(p.get("password1"))) {
				return result("1", "两次输入的密码不一致");
			}
			u.password = p.get("password");
			return result("0", "密码修改成功");
		}
		String phone = p.get("cellphone");
		if ("1".equals(p.get("step"))) {
			codes.put(phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
			return result("0", "验证码已发送");
		}
		if (phone == null || !p.get("captcha").equals(codes.get(phone))) {
			return result("1", "验证码错误");
		}
		u.phone = phone;
		return result("0", "绑定成功");
	}

	private static Object getpass(Map<String, String> p, Session s) {
		if ("answer".equals(p.get("do"))) {
			User u = users.get(p.get("username"));
			if (u == null || u.question == null || !u.question.equals(p.get("question")) || !u.answer.equals(p.get("answer"))) {
				return result("1", "密保问题或答案错误");
			}
			u.password = p.get("password");
			return result("0", "密码修改成功");
		}
		User u = s.findUser == null ? null : users.get(s.findUser);
		switch (p.get("step")) {
		case "2":
			User wanted = users.get(p.get("username"));
			if (wanted == null || wanted.phone == null) {
				return result("1", "没有绑定手机号");
			}
			s.findUser = p.get("username");
			s.verified = false;
			return result("0", "");
		case "3":
			if (u == null) {
				return result("1", "请先输入用户名");
			}
			codes.put(u.phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
			return result("0", "验证码已发送到绑定的手机");
		case "4":
			s.verified = u != null && p.get("captcha").equals(codes.get(u.phone));
			return s.verified ? result("0", "") : result("1", "验证码错误");
		case "6":
			if (!s.verified || !p.get("password").equals(p.get("password2"))) {
				return result("1", "请先校验验证码");
			}
			u.password = p.get("password");
			s.verified = false;
			return result("0", "密码修改成功");
		default:
			return result("1", "参数错误");
		}
	}

	private static Object app(Map<String, String> p) {
		if ("kf".equals(p.get("do"))) {
			String[] service = services.get(String.valueOf(p.get("game_id")));
			if (service == null) {
				return result("1", "没有该游戏的客服");
			}
			Map<String, Object> kf = result("0", "");
			kf.put("phone", service[0]);
			kf.put("email", service[1]);
			return kf;
		}
		if ("download".equals(p.get("do"))) {
			events.add(p);
			return result("0", "");
		}
		return result("1", "参数错误");
	}

	/** 统计：签名为 MD5(KEY + game + device_imei + referer + time) */
	private static void statistics(HttpExchange ex, Map<String, String> p) throws IOException {
		String sign = MD5.getMD5(Constants.KEY + p.get("game") + p.get("device_imei") + p.get("referer") + p.get("time"));
		boolean known = Arrays.asList("device_data", "enter_data", "payment").contains(p.get("do"));
		if (!known || !sign.equals(p.get("sign"))) {
			send(ex, 403, "application/json", JSON.toJSONString(result("1", "签名错误")).getBytes(StandardCharsets.UTF_8));
			return;
		}
		events.add(p);
		send(ex, 200, "application/json", JSON.toJSONString(result("0", "")).getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, Object> result(String status, String msg) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("status", status);
		r.put("msg", msg);
		return r;
	}

	private static Session session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";\\s*")) {
				if (part.startsWith("PHPSESSID=") && sessions.containsKey(part.substring(10))) {
					return sessions.get(part.substring(10));
				}
			}
		}
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, new Session());
		ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + id + "; path=/");
		return sessions.get(id);
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pairs : new String[] { query, body }) {
			if (pairs == null || pairs.isEmpty()) {
				continue;
			}
			for (String pair : pairs.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return p;
	}

	/** 下载文件，支持 Range: bytes=N- 断点续传；分块慢速发送，像真实网络一样需要时间 */
	private static void sendFile(HttpExchange ex, byte[] data) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
		if (range != null) {
			ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
		}
		ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
		try (OutputStream out = ex.getResponseBody()) {
			for (int i = from; i < data.length; i += 8192) {
				out.write(data, i, Math.min(8192, data.length - i));
				out.flush();
				Thread.sleep(10);
			}
		} catch (InterruptedException | IOException e) {
			// 客户端暂停下载时断开
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}
}
