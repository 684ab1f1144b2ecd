/*
 * Checks key remapping on Keysetup and on the older Controls screen. SELECT on a key row sets
 * Keys.keyToRemap, and the next key pressed becomes that Key's code. Further rows save all codes
 * to the file, reset them to defaults or return to the menu. napsauta presses and releases a raw
 * key code over two frames.
 */
package com.belrorio.Game;

import static com.belrorio.Main.Key.DOWN;
import static com.belrorio.Main.Key.SELECT;
import static com.belrorio.Main.Key.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class KeysetupTest {

	private static void napsauta(Pelaaja p, int koodi) {
		Keys.keySet(koodi, true);
		p.ruutu();
		Keys.keySet(koodi, false);
		p.ruutu();
	}

	@Test
	void pauseIsRemappedSavedResetAndLoadedAtTheNextStart() throws Exception {
		Pelaaja p = new Pelaaja(4);
		// Eleven DOWNs reach the RETURN row; its default is VK_ESCAPE, as the reset below shows.
		for (int i = 0; i < 11; i++) p.paina(DOWN);
		p.paina(SELECT);
		assertEquals(Key.RETURN, Keys.keyToRemap);
		napsauta(p, KeyEvent.VK_P);
		assertNull(Keys.keyToRemap);
		assertEquals(KeyEvent.VK_P, Key.RETURN.getCode());

		p.paina(DOWN, SELECT);
		p.ruutuja(60);
		for (Key key : Key.values()) {
			assertEquals("" + key.getCode(), Pelaaja.rivi(126 + key.ordinal()));
		}
		assertEquals("80", Pelaaja.rivi(134));

		p.paina(DOWN, DOWN, SELECT);
		assertEquals(KeyEvent.VK_ESCAPE, Key.RETURN.getCode());
		// A new Keys that loads the file brings the saved VK_P back after the reset.
		new Keys().LoadKeys();
		assertEquals(KeyEvent.VK_P, Key.RETURN.getCode());

		p.paina(UP, UP, SELECT);
		assertTrue(p.gsm.nykyinen instanceof Valikko);
	}

	@Test
	void theOldControlsScreenSavesResetsAndRemapsPause() throws Exception {
		Pelaaja p = new Pelaaja(4);
		p.gsm.nykyinen = new Controls(p.gsm);
		for (int i = 0; i < 11; i++) p.paina(DOWN);
		p.paina(SELECT);
		assertEquals(Key.RETURN, Keys.keyToRemap);
		napsauta(p, KeyEvent.VK_P);
		p.paina(SELECT, DOWN, SELECT);
		assertEquals("80", Pelaaja.rivi(134));
		p.paina(DOWN, SELECT);
		assertEquals(KeyEvent.VK_ESCAPE, Key.RETURN.getCode());
		assertNull(Keys.keyToRemap);
	}

	@Test
	void aRemapWaitsWhileABoundKeyIsHeld() {
		Pelaaja p = new Pelaaja(4);
		p.paina(DOWN, DOWN, DOWN, SELECT);
		assertEquals(Key.UP, Keys.keyToRemap);
		// While LEFT, a bound key, is held, the press of X is not taken and UP keeps waiting; once
		// LEFT is up, X is taken.
		Keys.keySet(Key.LEFT.getCode(), true);
		napsauta(p, KeyEvent.VK_X);
		Keys.keySet(Key.LEFT.getCode(), false);
		assertEquals(Key.UP, Keys.keyToRemap);
		assertEquals(KeyEvent.VK_UP, Key.UP.getCode());
		napsauta(p, KeyEvent.VK_X);
		assertEquals(KeyEvent.VK_X, Key.UP.getCode());
	}
}
