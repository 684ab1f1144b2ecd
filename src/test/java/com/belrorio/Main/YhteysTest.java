/*
 * Tests that Yhteys().versio() checks for a newer version in the background and writes its result
 * where Static.getViimVer() reads it. One test answers at Ydin.dVersio's port and path with a
 * local HttpServer, then checks the page text taken as the latest version and the query the game
 * sent. The other runs with nothing listening and waits for the failure text.
 */
package com.belrorio.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Game.Static;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tests' version server is set in the pom: -Djoninkaljat.versio. */
class YhteysTest {

	/** Version checks that earlier screens started run out first, so only this test's check sets the text. */
	@BeforeEach
	void muutTarkistuksetLoppuvat() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement kohta : t.getStackTrace()) {
				// A thread whose stack is inside a nested class of Yhteys counts as a running
				// check and is joined for up to 15 s.
				if (kohta.getClassName().startsWith(Yhteys.class.getName() + "$")) {
					t.join(15000);
					break;
				}
			}
		}
	}

	/**
	 * Polls every 5 ms until the text matches or enintaan ms pass; the closing assertEquals makes
	 * a timeout fail with both values shown.
	 */
	private static void odota(String teksti, long enintaan) throws InterruptedException {
		long loppu = System.currentTimeMillis() + enintaan;
		while (!teksti.equals(Static.getViimVer()) && System.currentTimeMillis() < loppu) Thread.sleep(5);
		assertEquals(teksti, Static.getViimVer());
	}

	@Test
	void thePagesTextBecomesTheLatestVersion() throws Exception {
		URI osoite = URI.create(Ydin.dVersio);
		StringBuilder kysely = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", osoite.getPort()), 0);
		server.createContext(osoite.getPath(), vaihto -> {
			// getQuery gives the decoded query, so os.name and java.version compare as plain text.
			kysely.append(vaihto.getRequestURI().getQuery());
			byte[] sivu = "<html><body><p>0.6.0.0</p></body></html>".getBytes(StandardCharsets.UTF_8);
			vaihto.getResponseHeaders().set("Content-Type", "text/html");
			vaihto.sendResponseHeaders(200, sivu.length);
			vaihto.getResponseBody().write(sivu);
			vaihto.close();
		});
		server.start();
		try {
			new Yhteys().versio();
			odota("0.6.0.0", 5000);
		} finally {
			server.stop(0);
		}
		// The osv value is not compared, only its place between osn and jv.
		assertTrue(kysely.toString().startsWith("v=0.5.0.0&osn=" + System.getProperty("os.name") + "&osv="), kysely.toString());
		assertTrue(kysely.toString().endsWith("&jv=" + System.getProperty("java.version")));
	}

	@Test
	void withNoServerItGivesUpAfterThreeRetries() throws Exception {
		long alku = System.currentTimeMillis();
		new Yhteys().versio();
		// The text already reads LOADING... here, so versio() returns before the check ends.
		assertTrue(Static.getViimVer().startsWith("LOADING..."));
		odota("Version check failed!", 15000);
		// Giving up takes at least 6 s.
		assertTrue(System.currentTimeMillis() - alku >= 6000);
	}
}
