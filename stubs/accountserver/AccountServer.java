// Stand-in for the login SDK's account server, a sign-in service that can't be had here: a small
// HTTP server on this machine with its accounts in memory. It takes the URL-encoded POSTs that
// PfuLoginLayout sends (/guest, /login, /bind, /changepwd), checks passwords and tokens for real,
// and answers JSON: {"code":0,"uid":"…","token":"…","bind":false}, or only the code on a failure
// (101 unknown account, 102 wrong password, 104 email taken, 106 not signed in).
// Alone: java -cp target/classes accountserver.AccountServer [port, 8765 when none]
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer implements HttpHandler {
	private final HttpServer server;
	private final Map<String, Account> byUid = new HashMap<String, Account>();
	private final Map<String, Account> byDevice = new HashMap<String, Account>();
	private final Map<String, Account> byEmail = new HashMap<String, Account>();
	private int nextUid = 10001;

	static class Account {
		String uid, token, email, pwd;
	}

	private AccountServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static AccountServer start(int port) throws IOException {
		return new AccountServer(port);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		start(port);
		System.out.println("account server on 127.0.0.1:" + port);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				p.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		if (!path.matches("/(guest|login|bind|changepwd)")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		Account account = null;
		int code = 0;
		if (path.equals("/guest")) {
			account = byDevice.get(p.get("deviceId"));
			if (account == null) {
				account = new Account();
				account.uid = String.valueOf(nextUid++);
				byUid.put(account.uid, account);
				byDevice.put(p.get("deviceId"), account);
			}
		} else if (path.equals("/login")) {
			account = byEmail.get(p.get("account"));
			code = account == null ? 101 : account.pwd.equals(p.get("pwd")) ? 0 : 102;
		} else {
			account = byUid.get(p.get("uid"));
			if (account == null || account.token == null || !account.token.equals(p.get("token"))) {
				code = 106;
			} else if (path.equals("/bind")) {
				Account owner = byEmail.get(p.get("email"));
				if (owner != null && owner != account) {
					code = 104;
				} else {
					byEmail.remove(account.email);
					account.email = p.get("email");
					account.pwd = p.get("pwd");
					byEmail.put(account.email, account);
				}
			} else if (account.pwd == null || !account.pwd.equals(p.get("oldpwd"))) {
				code = 102;
			} else {
				account.pwd = p.get("newpwd");
			}
		}
		String answer = "{\"code\":" + code + "}";
		if (code == 0) {
			if (path.equals("/guest") || path.equals("/login")) {
				account.token = UUID.randomUUID().toString();
			}
			answer = "{\"code\":0,\"uid\":\"" + account.uid + "\",\"token\":\"" + account.token
					+ "\",\"bind\":" + (account.email != null) + "}";
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
