/*
 * Checks the score screen Pisteet and the older Menu2 against a save file whose first 120 lines
 * are three blocks of 40: scores, names and dates. Saving a score inserts it at its rank in each
 * block and shifts the lower rows down by one, dropping the last. A score below every row, or the
 * don't-save row, leaves the file unchanged, and the menu's scoreboard only reads it. Names are
 * typed into a separate JFrame found among the open windows.
 */
package com.belrorio.Game;

import static com.belrorio.Main.Key.DOWN;
import static com.belrorio.Main.Key.LEFT;
import static com.belrorio.Main.Key.RIGHT;
import static com.belrorio.Main.Key.SELECT;
import static com.belrorio.Main.Key.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Main.Save;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PisteetTest {

	/** A stored board, best first: row i holds (41 - i) * 100 points, name Ni and a date. */
	private static List<String> taulu() throws Exception {
		// resetData rebuilds the file with all its lines before the first 120 are overwritten.
		new Save().resetData();
		List<String> rivit = Pelaaja.rivit();
		for (int i = 1; i <= 40; i++) {
			// Row 1 gets 4000 and row 40 gets 100, so a score of 2550 falls between row 15 (2600)
			// and row 16 (2500) and takes index 15.
			rivit.set(i - 1, "" + (41 - i) * 100);
			rivit.set(40 + i - 1, "N" + i);
			rivit.set(80 + i - 1, "2025-01-01 00:" + (10 + i));
		}
		Pelaaja.kirjoita(rivit);
		return rivit;
	}

	private static int vaihe(Pelaaja p) {
		return (Integer) p.kentta("vaihe");
	}

	private static JFrame nimiIkkuna() {
		for (Window w : Window.getWindows()) {
			// Returns the first showing JFrame with a key listener. It returns null if there is
			// none, and the later dispatch then fails with a NullPointerException.
			if (w instanceof JFrame && w.isShowing() && ((JFrame) w).getKeyListeners().length > 0) return (JFrame) w;
		}
		return null;
	}

	private static void kirjoitaNimi(Pelaaja p, int... napit) {
		// Waits up to 100 frames for phase 44 before typing. After SELECT the screen must reach
		// phase 50 within 200 frames.
		for (int i = 0; i < 100 && vaihe(p) != 44; i++) p.ruutu();
		nimeksi(napit);
		p.paina(SELECT);
		for (int i = 0; i < 200 && vaihe(p) != 50; i++) p.ruutu();
		assertEquals(50, vaihe(p));
	}

	private static void nimeksi(int... napit) {
		JFrame ikkuna = nimiIkkuna();
		for (int nappi : napit) {
			// Each code is sent straight to the window as a KEY_RELEASED event; after the final
			// Enter the window must no longer be displayable.
			ikkuna.dispatchEvent(new KeyEvent(ikkuna, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, nappi, KeyEvent.CHAR_UNDEFINED));
		}
		assertTrue(!ikkuna.isDisplayable(), "Enter closes the name window");
	}

	@Test
	void aSavedScoreTakesItsRankAndShiftsTheLowerRowsDown() throws Exception {
		Pelaaja p = new Pelaaja(3);
		List<String> ennen = taulu();
		Static.setScore(2550);
		p.paina(DOWN, SELECT);
		// DELETE removes the X. The saved name is "AB 1-.", so the comma is not kept.
		kirjoitaNimi(p, KeyEvent.VK_X, KeyEvent.VK_DELETE, KeyEvent.VK_A, KeyEvent.VK_B, KeyEvent.VK_SPACE, KeyEvent.VK_1,
				KeyEvent.VK_MINUS, KeyEvent.VK_PERIOD, KeyEvent.VK_COMMA, KeyEvent.VK_ENTER);
		List<String> rivit = Pelaaja.rivit();
		assertEquals(ennen.subList(0, 15), rivit.subList(0, 15));
		assertEquals("2550", rivit.get(15));
		assertEquals("AB 1-.", rivit.get(55));
		// The date is written at save time in the form digits-dash-digits, space, hours and
		// minutes.
		assertTrue(rivit.get(95).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals(ennen.subList(15, 39), rivit.subList(16, 40));
		assertEquals(ennen.subList(55, 79), rivit.subList(56, 80));
		assertEquals(ennen.subList(95, 119), rivit.subList(96, 120));
		assertEquals(ennen.subList(120, 134), rivit.subList(120, 134));
		p.paina(SELECT);
		assertTrue(p.gsm.nykyinen instanceof Setup);
	}

	@Test
	void theOldResultScreenShiftsTheRowsOnceAndDropsTheLast() throws Exception {
		Pelaaja p = new Pelaaja(3);
		// Menu2 replaces the Pisteet built by setState, so the same flow runs on the older screen,
		// which ends in phase 49 rather than 50.
		p.gsm.nykyinen = new Menu2(p.gsm);
		List<String> ennen = taulu();
		Static.setScore(2550);
		p.paina(DOWN, SELECT);
		for (int i = 0; i < 100 && vaihe(p) != 44; i++) p.ruutu();
		p.paina(LEFT, RIGHT);
		nimeksi(KeyEvent.VK_A, KeyEvent.VK_ENTER);
		p.paina(SELECT);
		for (int i = 0; i < 200 && vaihe(p) != 49; i++) p.ruutu();
		List<String> rivit = Pelaaja.rivit();
		assertEquals("2550", rivit.get(15));
		assertEquals(ennen.subList(15, 39), rivit.subList(16, 40));
		assertEquals(ennen.subList(55, 79), rivit.subList(56, 80));
	}

	@Test
	void aScoreBelowEveryRowIsNotWritten() throws Exception {
		Pelaaja p = new Pelaaja(3);
		List<String> ennen = taulu();
		// 50 is below the lowest row, 100.
		Static.setScore(50);
		p.paina(DOWN, SELECT);
		kirjoitaNimi(p, KeyEvent.VK_A, KeyEvent.VK_ENTER);
		assertEquals(ennen, Pelaaja.rivit());
	}

	@Test
	void dontSaveLeavesTheBoardAsItWas() throws Exception {
		Pelaaja p = new Pelaaja(3);
		List<String> ennen = taulu();
		Static.setScore(2550);
		// Two DOWNs pick the don't-save row, which goes straight to Setup.
		p.paina(DOWN, DOWN, SELECT);
		assertTrue(p.gsm.nykyinen instanceof Setup);
		assertEquals(ennen, Pelaaja.rivit());
	}

	@Test
	void theMenusScoreboardShowsTheRowsAndWritesNothing() throws Exception {
		Pelaaja p = new Pelaaja(1);
		List<String> ennen = taulu();
		p.paina(UP, SELECT);
		for (int i = 0; i < 200 && vaihe(p) != 50; i++) p.ruutu();
		assertEquals(50, vaihe(p));
		String[][] scoreboard = (String[][]) p.kentta("scoreboard");
		for (int i = 0; i < 40; i++) {
			assertEquals(ennen.get(i), scoreboard[i][0]);
			assertEquals(ennen.get(40 + i), scoreboard[i][1]);
			assertEquals(ennen.get(80 + i), scoreboard[i][2]);
		}
		// Valikko sets menu2 to 2 on this path; by phase 50 it is back to 0.
		assertEquals(0, Static.getMenu2());
		assertEquals(ennen, Pelaaja.rivit());
		p.paina(SELECT);
		assertTrue(p.gsm.nykyinen instanceof Setup);
	}
}
