/*
 * Checks the main menu Valikko. The difficulty rows set Vaikeus 1 to 3, or 4 when BOOST is held on
 * the hardest row. Other rows open Baari, Pisteet or Settings, and a hover plus click selects a
 * row and consumes the click.
 */
package com.belrorio.Game;

import static com.belrorio.Main.Key.DOWN;
import static com.belrorio.Main.Key.SELECT;
import static com.belrorio.Main.Key.UP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Ydin;

import org.junit.jupiter.api.Test;

class ValikkoTest {

	@Test
	void difficultyRowsSetOneToThreeAndHardWithBoostFour() {
		Pelaaja p = new Pelaaja(1);
		// Rows run upward from Baari: one UP is the scoreboard, two is Settings, and three to five
		// are difficulties 3, 2 and 1.
		p.paina(UP, UP, UP, UP, UP, SELECT);
		assertEquals(1, Static.getVaikeus());
		p.paina(DOWN, SELECT);
		assertEquals(2, Static.getVaikeus());
		p.paina(DOWN, SELECT);
		assertEquals(3, Static.getVaikeus());
		Keys.keySet(Key.BOOST.getCode(), true);
		p.paina(SELECT);
		Keys.keySet(Key.BOOST.getCode(), false);
		assertEquals(4, Static.getVaikeus());
		assertTrue(p.gsm.nykyinen instanceof Valikko);
	}

	@Test
	void rowsOpenTheirScreens() {
		Pelaaja p = new Pelaaja(1);
		p.paina(SELECT);
		assertTrue(p.gsm.nykyinen instanceof Baari);

		p.gsm.setState(1);
		p.paina(UP, SELECT);
		assertTrue(p.gsm.nykyinen instanceof Pisteet);
		// Entering Pisteet from the menu sets menu2 to 2 unless BOOST is held, which leaves it at
		// 0.
		assertEquals(2, Static.getMenu2());

		p.gsm.setState(1);
		p.paina(UP, UP, SELECT);
		assertTrue(p.gsm.nykyinen instanceof Settings);
	}

	@Test
	void scoreboardWithBoostHeldKeepsTheMenu2Value() {
		Pelaaja p = new Pelaaja(1);
		Keys.keySet(Key.BOOST.getCode(), true);
		p.paina(UP, SELECT);
		assertTrue(p.gsm.nykyinen instanceof Pisteet);
		assertEquals(0, Static.getMenu2());
	}

	@Test
	void hoverAndClickSelectARowOnce() {
		Pelaaja p = new Pelaaja(1);
		Ydin.mousex = 300;
		// Point 300,80 lies on the first difficulty row, so one frame with a click sets difficulty
		// 1 and clears the click.
		Ydin.mousey = 70 + 10;
		Ydin.click = true;
		p.ruutu();
		assertEquals(1, Static.getVaikeus());
		assertFalse(Ydin.click);
		assertEquals(0, p.kentta("cC"));
	}
}
