package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's server (the operator's API): a small HTTP server on 127.0.0.1 that the
 * start command and the tests run in-process. Requests are form POSTs to /api/name.php; each name
 * is handled by an {@link Endpoint}. It keeps the accounts (password and balance) in memory.
 */
public final class StubServer {

	/** One stored account. */
	public static final class Account {
		public String password;
		public double balance;
	}

	private static final Map<String, Account> accounts = new HashMap<String, Account>();
	private static final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	private static String baseUrl;

	private StubServer() {
	}

	/** Starts the server once, points the app at it (setting "dialer.server") and returns its base URL. */
	public static synchronized String start() {
		if (baseUrl != null) {
			return baseUrl;
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", StubServer::serve);
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		AccountEndpoints.register();
		CallEndpoints.register();
		MoneyEndpoints.register();
		SettingsEndpoints.register();
		System.setProperty("dialer.server", baseUrl);
		return baseUrl;
	}

	/** Registers /api/name.php. */
	public static synchronized void route(String name, Endpoint endpoint) {
		routes.put("/api/" + name + ".php", endpoint);
	}

	public static synchronized void addAccount(String user, String password, double balance) {
		Account account = new Account();
		account.password = password;
		account.balance = balance;
		accounts.put(user, account);
	}

	/** The stored account, or null. */
	public static synchronized Account account(String user) {
		return user == null ? null : accounts.get(user);
	}

	private static void serve(HttpExchange exchange) throws java.io.IOException {
		int status = 200;
		String body;
		Endpoint endpoint;
		synchronized (StubServer.class) {
			endpoint = routes.get(exchange.getRequestURI().getPath());
		}
		if (endpoint == null) {
			status = 404;
			body = "{\"code\":\"404\",\"msg\":\"no such api\"}";
		} else {
			try {
				Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
				form.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
				synchronized (StubServer.class) {
					body = endpoint.handle(form);
				}
			} catch (Exception e) {
				status = 500;
				body = "{\"code\":\"500\",\"msg\":\"" + e + "\"}";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> parse(String text) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return form;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}
}
