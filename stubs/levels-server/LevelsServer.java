/*
 * A plain stand-in for the game's levels server: it serves a data folder over HTTP on 127.0.0.1.
 *
 *   GET  /picross/validatedlevels.txt   lines "size:id:name:md5"
 *   GET  /picross/deletedlevels.txt     lines "size:id:name:md5"
 *   GET  /picross/message.txt           "version:N" and "message:TEXT" lines
 *   GET  /picross/levels/<md5>          title:, size:, id:, md5: lines, then the rows
 *   POST /picross/submit.php            form fields "level" and "MD5"; stored as submitted/<MD5>.txt
 *
 * Missing files answer 404. Run it with Java 17's single-file launch:
 *   java stubs/levels-server/LevelsServer.java PORT DATA_DIR
 * and point the app at it with -Dpicross.server=http://127.0.0.1:PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * main binds only to the loopback address at the given port and hands every /picross/ request to
 * handle on a cached thread pool; try-with-resources closes each exchange, and a runtime error is
 * printed rather than answered. handle stores POSTs to submit.php (decoded by parseForm) under
 * submitted/, serves the other known paths as plain-text files, and answers HEAD with headers
 * only; send writes the 405, 400 and 404 replies.
 */
public class LevelsServer {

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java LevelsServer.java PORT DATA_DIR");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		Path data = Path.of(args[1]).toAbsolutePath().normalize();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/picross/", exchange -> {
			try (exchange) {
				handle(exchange, data);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("LevelsServer listening on http://127.0.0.1:" + server.getAddress().getPort()
				+ "/picross/ serving " + data);
	}

	private static void handle(HttpExchange ex, Path data) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();

		if (path.equals("/picross/submit.php")) {
			if (!method.equals("POST")) {
				send(ex, 405, "POST only\n");
				return;
			}
			Map<String, String> form = parseForm(ex);
			String level = form.get("level");
			String md5 = form.get("MD5");
			if (level == null || md5 == null || !md5.matches("[0-9a-fA-F]{1,32}")) {
				send(ex, 400, "fields level and MD5 (hex) required\n");
				return;
			}
			Path dir = data.resolve("submitted");
			Files.createDirectories(dir);
			Files.writeString(dir.resolve(md5 + ".txt"), level, StandardCharsets.UTF_8);
			System.out.println("submitted " + md5);
			send(ex, 200, "OK\n");
			return;
		}

		if (!method.equals("GET") && !method.equals("HEAD")) {
			send(ex, 405, "GET only\n");
			return;
		}
		Path file = null;
		if (path.equals("/picross/validatedlevels.txt") || path.equals("/picross/deletedlevels.txt")
				|| path.equals("/picross/message.txt")) {
			file = data.resolve(path.substring("/picross/".length()));
		} else if (path.matches("/picross/levels/[0-9a-fA-F]{1,32}")) {
			file = data.resolve("levels").resolve(path.substring("/picross/levels/".length()));
		}
		if (file == null || !Files.isRegularFile(file)) {
			send(ex, 404, "not found\n");
			return;
		}
		byte[] body = Files.readAllBytes(file);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		if (method.equals("HEAD")) {
			ex.sendResponseHeaders(200, -1);
		} else {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		}
	}

	/** application/x-www-form-urlencoded, decoded in the charset the request names (UTF-8 if none). */
	private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
		Charset cs = StandardCharsets.UTF_8;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().contains("charset=")) {
			try {
				cs = Charset.forName(type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim());
			} catch (RuntimeException e) {
				// keep UTF-8
			}
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs);
			form.put(key, value);
		}
		return form;
	}

	private static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}
}
