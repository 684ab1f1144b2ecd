package com.belrorio.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Game.GameStateManager;
import com.belrorio.Game.Pelaaja;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Game.main once for the class; its loop is stopped at the end. */
class GameTest {
	static final ByteArrayOutputStream tuloste = new ByteArrayOutputStream();
	static Ydin ydin;

	@BeforeAll
	static void kaynnista() throws Exception {
		Pelaaja.nollaa();
		PrintStream out = System.out;
		System.setOut(new PrintStream(tuloste, true));
		try {
			Game.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		ydin = (Ydin) Game.window.getContentPane().getComponent(0);
		for (int i = 0; i < 200 && Pelaaja.kentta(Ydin.class, ydin, "gsm") == null; i++) Thread.sleep(10);
	}

	@AfterAll
	static void lopeta() {
		Pelaaja.aseta(Ydin.class, ydin, "running", false);
		Game.window.dispose();
	}

	@Test
	void mainPrintsItsBannerAndOpensTheWindowOnTheSetupScreen() {
		assertTrue(tuloste.toString().startsWith("----------------------" + System.lineSeparator() + "JONIN KALJAT"));
		assertTrue(tuloste.toString().contains("Starting game ...... DONE"));
		assertEquals("JoninKaljat v0.5.0.0 (6.6.2025) JJT https://peli.example", Game.window.getTitle());
		assertTrue(Game.window.isVisible());
		assertEquals(600, Game.window.getContentPane().getWidth());
		assertEquals(480, Game.window.getContentPane().getHeight());
		GameStateManager gsm = (GameStateManager) Pelaaja.kentta(Ydin.class, ydin, "gsm");
		assertEquals("Setup", Pelaaja.kentta(GameStateManager.class, gsm, "nykyinen").getClass().getSimpleName());
	}
}
