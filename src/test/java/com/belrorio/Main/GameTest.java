/*
 * Starts the real program through Game.main with System.out captured, then checks the window, the
 * debug dialog and scaling on resize. kaynnista waits for Ydin's gsm before any test, and lopeta
 * clears Ydin's running field and disposes the window. The tests share one window, Ydin and the
 * static Ydin and Static fields, so each must leave them as found: the resize test returns to 600
 * by 480 and the debug test toggles each code twice.
 */
package com.belrorio.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Game.GameStateManager;
import com.belrorio.Game.Pelaaja;
import com.belrorio.Game.Static;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Game.main once for the class; its loop is stopped at the end. */
class GameTest {
	/**
	 * Holds what main printed, read by the banner test.
	 */
	static final ByteArrayOutputStream tuloste = new ByteArrayOutputStream();
	static Ydin ydin;

	@BeforeAll
	static void kaynnista() throws Exception {
		// Resetting first means main finds no save file and opens on Setup.
		Pelaaja.nollaa();
		PrintStream out = System.out;
		System.setOut(new PrintStream(tuloste, true));
		try {
			Game.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Ydin is taken as the first component of the content pane.
		ydin = (Ydin) Game.window.getContentPane().getComponent(0);
		// main can return before gsm is set, so this polls 200 times at 10 ms, about two seconds.
		for (int i = 0; i < 200 && Pelaaja.kentta(Ydin.class, ydin, "gsm") == null; i++) Thread.sleep(10);
	}

	@AfterAll
	static void lopeta() {
		Pelaaja.aseta(Ydin.class, ydin, "running", false);
		Game.window.dispose();
	}

	private static <T> T etsi(Container c, Class<T> tyyppi) {
		for (Component osa : c.getComponents()) {
			if (tyyppi.isInstance(osa)) return tyyppi.cast(osa);
			// A depth-first search that returns the first match; a subtree holding a match is
			// searched twice, once to test and once to return.
			if (osa instanceof Container && etsi((Container) osa, tyyppi) != null) return etsi((Container) osa, tyyppi);
		}
		return null;
	}

	/** Ctrl+F1 in the window; the debug dialog that it opens is answered with the code. */
	private static String debugKoodi(final String koodi) {
		// A separate thread polls every 10 ms, up to 500 times, for a showing dialog with that
		// title. It then fills the first text field and clicks the first button on the event
		// thread. If no dialog appears in about five seconds, it ends without answering.
		Thread vastaaja = new Thread(() -> {
			for (int i = 0; i < 500; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && "Debug dialog".equals(((JDialog) w).getTitle())) {
						try {
							SwingUtilities.invokeAndWait(() -> {
								etsi((JDialog) w, JTextField.class).setText(koodi);
								etsi((JDialog) w, JButton.class).doClick();
							});
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						return;
					}
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		vastaaja.start();
		ByteArrayOutputStream tulos = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Output during the dispatch is captured and returned, so a refused code can be checked by
		// its message.
		System.setOut(new PrintStream(tulos, true));
		try {
			ydin.dispatchEvent(new KeyEvent(ydin, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
		} finally {
			System.setOut(out);
		}
		return tulos.toString();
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

	@Test
	void theDebugDialogTogglesDebugModeAndOutputAndRefusesOtherCodes() {
		String alku = Game.window.getTitle();
		debugKoodi("debug");
		assertTrue(Ydin.debug);
		// In debug mode a mouse move writes the coordinates and click state into the title.
		ydin.dispatchEvent(new MouseEvent(ydin, MouseEvent.MOUSE_MOVED, 0, 0, 150, 120, 0, false));
		assertEquals("JoninKaljat DEBUG MODE: mX=150 mY=120 mC=false", Game.window.getTitle());
		debugKoodi("debug");
		assertFalse(Ydin.debug);
		assertEquals(alku, Game.window.getTitle());

		debugKoodi("tallOutput");
		assertTrue(Static.getTallOutput());
		debugKoodi("tallOutput");
		assertFalse(Static.getTallOutput());

		// An unknown code prints the refusal and leaves both flags as they were.
		assertTrue(debugKoodi("xyz").contains("[DEBUG] Incorrect command!"));
		assertFalse(Ydin.debug);
		assertFalse(Static.getTallOutput());
	}

	@Test
	void aResizedWindowScalesTheGameAndTheMouseMapsBackToGamePixels() throws Exception {
		Insets reunat = Game.window.getInsets();
		// The insets are added so the content pane, not the frame, becomes 1200 by 960, twice the
		// game's size.
		SwingUtilities.invokeAndWait(() -> Game.window.setSize(1200 + reunat.left + reunat.right, 960 + reunat.top + reunat.bottom));
		for (int i = 0; i < 200 && Ydin.CurW != 1200; i++) Thread.sleep(10);
		assertEquals(1200, Ydin.CurW);
		assertEquals(960, Ydin.CurH);
		ydin.dispatchEvent(new MouseEvent(ydin, MouseEvent.MOUSE_MOVED, 0, 0, 600, 480, 0, false));
		// At double size, window point 600,480 maps back to 300,240 in game pixels.
		assertEquals(300, Ydin.mousex);
		assertEquals(240, Ydin.mousey);
		SwingUtilities.invokeAndWait(() -> Game.window.setSize(600 + reunat.left + reunat.right, 480 + reunat.top + reunat.bottom));
		// Restores 600 by 480 so later tests see the normal scale.
		for (int i = 0; i < 200 && Ydin.CurW != 600; i++) Thread.sleep(10);
	}
}
