/*
 * Drives the bar screen Baari through Pelaaja and follows its phase field toiminto. SELECT moves
 * between phases, alternating STEP keys advance the walks, and RETURN leaves. Health running out
 * or enough drunkenness ends the game, and a winner's score reaches Static. Fields are read and
 * set by reflection, so a renamed field fails with an AssertionError.
 */
package com.belrorio.Game;

import static com.belrorio.Main.Key.RETURN;
import static com.belrorio.Main.Key.SELECT;
import static com.belrorio.Main.Key.STEP1;
import static com.belrorio.Main.Key.STEP2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;

import org.junit.jupiter.api.Test;

class BaariTest {

	private static int vaihe(Pelaaja p) {
		return (Integer) p.kentta("toiminto");
	}

	/** One frame of play: the right step in turn on walks, LEFT or RIGHT towards the centre on the way back. */
	private static void pelaa(Pelaaja p) {
		int toiminto = vaihe(p);
		if (toiminto == 1 || toiminto == 6) {
			// The key pressed follows field q, so the pair alternates as the screen expects.
			p.paina((Boolean) p.kentta("q") ? STEP1 : STEP2);
		}
		// The instanceof check stops setting keys once the walk has left Baari. With balance 230
		// the frame holds LEFT and BOOST; with 210 it holds LEFT only.
		if ((toiminto == 3 || toiminto == 6) && p.gsm.nykyinen instanceof Baari) {
			float tasapaino = (Float) p.kentta("tasapaino");
			Keys.keySet(Key.RIGHT.getCode(), tasapaino < 200);
			Keys.keySet(Key.LEFT.getCode(), tasapaino > 200);
			Keys.keySet(Key.BOOST.getCode(), Math.abs(tasapaino - 200) > 20);
		}
		p.ruutu();
	}

	private static void pelaaKunnes(Pelaaja p, int toiminto) {
		// Stops after 3000 frames, when the phase is reached or when the screen is no longer
		// Baari. The direction keys are then released because Keys is static and held keys would
		// carry into the next step or test.
		for (int i = 0; i < 3000 && p.gsm.nykyinen instanceof Baari && vaihe(p) != toiminto; i++) pelaa(p);
		Keys.keySet(Key.RIGHT.getCode(), false);
		Keys.keySet(Key.LEFT.getCode(), false);
		Keys.keySet(Key.BOOST.getCode(), false);
	}

	@Test
	void selectAndTheWalksLeadThroughThePhasesInOrder() {
		Pelaaja p = new Pelaaja(2);
		assertEquals(4, vaihe(p));
		p.paina(SELECT);
		assertEquals(1, vaihe(p));
		pelaaKunnes(p, 2);
		assertEquals(2, vaihe(p));
		p.ruutuja(50);
		double kaljaa = (Double) p.kentta("kaljaa");
		// Fifty frames in phase 2 must add at least 50 to kaljaa.
		assertTrue(kaljaa >= 50, "beers " + kaljaa);
		p.paina(SELECT);
		assertEquals(3, vaihe(p));
		pelaaKunnes(p, 0);
		assertEquals(0, vaihe(p));
		p.ruutuja(30);
		// Thirty frames in phase 0 lower kaljaa and raise drunknes above zero.
		assertTrue((Double) p.kentta("kaljaa") < kaljaa);
		assertTrue((Double) p.kentta("drunknes") > 0);
		p.paina(SELECT);
		assertEquals(1, vaihe(p));
	}

	@Test
	void onlyAlternatingStepsMoveTheWalkOn() {
		Pelaaja samat = new Pelaaja(2);
		samat.paina(SELECT);
		for (int i = 0; i < 40; i++) samat.paina(STEP1);
		Pelaaja vuorotellen = new Pelaaja(2);
		vuorotellen.paina(SELECT);
		for (int i = 0; i < 20; i++) vuorotellen.paina(STEP1, STEP2);
		int eten = (Integer) vuorotellen.kentta("eten");
		assertTrue(eten > (Integer) samat.kentta("eten") + 40, "alternating " + eten + ", same key " + samat.kentta("eten"));
	}

	@Test
	void returnLeavesTheGame() {
		Pelaaja p = new Pelaaja(2);
		p.paina(RETURN);
		assertTrue(p.gsm.nykyinen instanceof Setup);
	}

	@Test
	void healthRunningOutOnASlowWalkEndsTheGame() {
		Pelaaja p = new Pelaaja(2);
		p.paina(SELECT);
		// A low mieli with no stepping lets health run out, and the game must be back on Setup
		// within 2000 frames.
		Pelaaja.aseta(Baari.class, p.gsm.nykyinen, "mieli", 30);
		p.odota(Setup.class, 2000);
	}

	@Test
	void drunkEnoughTheWinnerLeavesWithTheScore() {
		Pelaaja p = new Pelaaja(2);
		p.paina(SELECT);
		pelaaKunnes(p, 2);
		// Setting drunknes to 400 in phase 2 makes the next frame switch to phase 5.
		Pelaaja.aseta(Baari.class, p.gsm.nykyinen, "drunknes", 400.0);
		p.ruutu();
		assertEquals(5, vaihe(p));
		p.paina(SELECT);
		assertEquals(6, vaihe(p));
		Baari baari = (Baari) p.gsm.nykyinen;
		pelaaKunnes(p, 7);
		assertTrue(p.gsm.nykyinen instanceof Pisteet);
		// The expected score is pisteetTotal plus pisteet, read from the Baari object kept before
		// the switch to Pisteet.
		long pisteet = (Long) Pelaaja.kentta(Baari.class, baari, "pisteetTotal") + (Long) Pelaaja.kentta(Baari.class, baari, "pisteet");
		assertTrue(pisteet > 0);
		assertEquals(pisteet, Static.getScore());
	}
}
