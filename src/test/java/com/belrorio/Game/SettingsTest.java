package com.belrorio.Game;

import static com.belrorio.Main.Key.DOWN;
import static com.belrorio.Main.Key.SELECT;
import static com.belrorio.Main.Key.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Main.Save;

import org.junit.jupiter.api.Test;

class SettingsTest {

	@Test
	void aChosenMusicModeIsWrittenOnlyBySaveSettings() throws Exception {
		Pelaaja p = new Pelaaja(5);
		// Pelaaja deleted the save file, so this gives the file that rivi(122) reads below.
		new Save().resetData();
		p.paina(DOWN, DOWN, SELECT);
		assertEquals(0, Static.getMusic());
		p.paina(DOWN, DOWN, SELECT);
		assertEquals(2, Static.getMusic());
		// Static already holds 2, but the save keeps "1" until the next DOWN, SELECT.
		assertEquals("1", Pelaaja.rivi(122));
		p.paina(DOWN, SELECT);
		assertEquals("2", Pelaaja.rivi(122));
	}

	@Test
	void keySetupAndMainMenuRowsOpenTheirScreens() {
		Pelaaja p = new Pelaaja(5);
		p.paina(DOWN, SELECT);
		assertTrue(p.gsm.nykyinen instanceof Keysetup);
		// setState builds a fresh Settings, so DOWN then UP lands back on its starting row.
		p.gsm.setState(5);
		p.paina(DOWN, UP, SELECT);
		assertTrue(p.gsm.nykyinen instanceof Valikko);
	}
}
