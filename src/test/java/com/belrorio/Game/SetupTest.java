/*
 * Checks the first screen, Setup. On a first run its rows choose the music mode by keys or mouse,
 * the choice is saved with default settings and key codes, and the screen fades into Valikko. With
 * SetupDone saved it only loads, and a shorter file in the older layout is extended to 134 lines
 * while keeping its rows.
 */
package com.belrorio.Game;

import static com.belrorio.Main.Key.DOWN;
import static com.belrorio.Main.Key.SELECT;
import static com.belrorio.Main.Key.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.belrorio.Main.Key;
import com.belrorio.Main.Save;
import com.belrorio.Main.Ydin;

import java.util.List;

import org.junit.jupiter.api.Test;

class SetupTest {

	@Test
	void firstRunSavesTheChoiceLoadsAndFadesIntoTheMenu() throws Exception {
		Pelaaja p = new Pelaaja(0);
		// Difficulty 0 and a null version are set so the run must restore difficulty 2 and store a
		// version.
		Static.setVaikeus(0);
		Static.setViimVer(null);
		p.ruutuja(3);
		// UP and SELECT while loading must not change the saved choice.
		p.paina(UP, UP, UP, UP, UP, SELECT, DOWN, DOWN, DOWN, SELECT, UP, SELECT);
		p.odota(Valikko.class, 300);

		assertEquals("0", Pelaaja.rivi(122));
		assertEquals("1", Pelaaja.rivi(124));
		assertEquals(0, Static.getMusic());
		assertEquals(2, Static.getVaikeus());
		for (Key key : Key.values()) {
			assertEquals("" + key.getDefault(), Pelaaja.rivi(126 + key.ordinal()));
		}
		assertNotNull(Static.getViimVer());
	}

	@Test
	void aLaterStartSkipsTheRowsAndOnlyLoads() throws Exception {
		Pelaaja p = new Pelaaja(0);
		new Save().tallData("SetupDone", "true");
		new Save().tallData("Music", "0");
		p.odota(Valikko.class, 200);
		assertEquals(0, Static.getMusic());
	}

	@Test
	void mouseHoverAndClickChooseRows() throws Exception {
		Pelaaja p = new Pelaaja(0);
		p.ruutuja(3);
		assertEquals(1, Static.getMusic());
		Ydin.mousex = 300;
		// Rows are 30 pixels apart from y 80. Row 2 at 140 picks music mode 2 and consumes the
		// click, and clicking row 3 at 170 saves 2 and leads to Valikko.
		Ydin.mousey = 2 * 30 + 80;
		p.ruutu();
		Ydin.click = true;
		p.ruutu();
		assertEquals(2, Static.getMusic());
		assertFalse(Ydin.click);
		Ydin.mousey = 3 * 30 + 80;
		p.ruutu();
		Ydin.click = true;
		p.odota(Valikko.class, 300);
		assertEquals("2", Pelaaja.rivi(122));
	}

	@Test
	void anOldDataFormatIsConvertedKeepingItsRows() throws Exception {
		Pelaaja p = new Pelaaja(0);
		new Save().resetData();
		List<String> rivit = Pelaaja.rivit();
		rivit.set(0, "1234");
		rivit.set(123, "1");
		rivit.set(124, "0");
		rivit.set(125, "junk");
		Pelaaja.kirjoita(rivit.subList(0, 126));
		p.odota(Valikko.class, 200);
		assertEquals("1234", Pelaaja.rivi(1));
		assertEquals("1", Pelaaja.rivi(125));
		assertEquals("" + Key.UP.getDefault(), Pelaaja.rivi(126));
		assertEquals(134, Pelaaja.rivit().size());
	}
}
