/*
 * Stand-in for the game's SDK server, which is not rebuilt: a small HTTP server on 127.0.0.1 that
 * answers the login report with {"status":0} when the project id and user id are present and
 * {"status":401} (R_PAMARS_ERROR) when not. A run points ServerConstants.URL_ON_LOGIN_GAME at
 * loginUrl() after the SDK's init.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSdkServer {
	public static final String LOGIN_PATH = "/Login/login.aspx";
	private final HttpServer server;
	/** The form of each login report received, in order. */
	public final List<Map<String, String>> reports = new ArrayList<>();

	public GameSdkServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(LOGIN_PATH, this::onLogin);
		server.start();
	}

	public String loginUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + LOGIN_PATH;
	}

	private void onLogin(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		synchronized (reports) {
			reports.add(form);
		}
		boolean complete = !form.getOrDefault("projectid", "").isEmpty() && !form.getOrDefault("userid", "").isEmpty();
		byte[] answer = ("{\"status\":" + (complete ? 0 : 401) + "}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
