/*
 * Stand-in for the studio's version server (https://studio.example/lnk/JoninKaljat/versio.php),
 * which can't be had here. It answers that path with the latest version it was started with as the
 * page text, and prints what each request tells of the game: v, osn, osv and jv.
 *
 * Start: java stubs/VersionServer.java PORT LATEST
 * Game:  mvn -q compile exec:java -Djoninkaljat.versio=http://127.0.0.1:PORT/lnk/JoninKaljat/versio.php
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class VersionServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		byte[] sivu = ("<html><body>" + args[1] + "</body></html>").getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/lnk/JoninKaljat/versio.php", vaihto -> {
			Map<String, String> kysely = new LinkedHashMap<>();
			String raaka = vaihto.getRequestURI().getRawQuery();
			for (String pari : raaka == null ? new String[0] : raaka.split("&")) {
				String[] osat = pari.split("=", 2);
				kysely.put(URLDecoder.decode(osat[0], StandardCharsets.UTF_8), osat.length > 1 ? URLDecoder.decode(osat[1], StandardCharsets.UTF_8) : "");
			}
			System.out.println("[VersionServer] v=" + kysely.get("v") + " osn=" + kysely.get("osn") + " osv=" + kysely.get("osv") + " jv=" + kysely.get("jv"));
			vaihto.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			vaihto.sendResponseHeaders(200, sivu.length);
			try (OutputStream out = vaihto.getResponseBody()) {
				out.write(sivu);
			}
		});
		server.start();
		System.out.println("[VersionServer] Serving latest version " + args[1] + " at http://127.0.0.1:" + port + "/lnk/JoninKaljat/versio.php");
	}
}
