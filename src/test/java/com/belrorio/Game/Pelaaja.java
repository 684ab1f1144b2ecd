package com.belrorio.Game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Ydin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the game's screens afresh and drives them as Ydin does: update, Keys.update, then draw on
 * a 600x480 image. Keys go in through Keys.keySet, as Ydin's key listener hands them on.
 */
public class Pelaaja {
	public static final File TALLENNUS = new File("JK1DATAv2");

	public final GameStateManager gsm;
	private final Graphics2D g = new BufferedImage(600, 480, BufferedImage.TYPE_INT_RGB).createGraphics();

	public Pelaaja(int tila) {
		nollaa();
		gsm = new GameStateManager();
		if (tila != 0) gsm.setState(tila);
	}

	/** What a new start of the program has: no save file, default keys and settings. */
	public static void nollaa() {
		TALLENNUS.delete();
		Static.setReset(false);
		Static.setSetupDone(false);
		Static.setMusic(0);
		Static.setVaikeus(2);
		Static.setMenu2(0);
		Static.setScore(0);
		Static.setTallOutput(false);
		aseta(Static.class, null, "loaded", false);
		Arrays.fill(Keys.keyState, false);
		Arrays.fill(Keys.prevKeyState, false);
		Keys.keyToRemap = null;
		Keys.resetKeys();
		Ydin.mouseReset();
		Ydin.click = false;
		Ydin.debug = false;
	}

	public void ruutu() {
		gsm.update();
		Keys.update();
		gsm.draw(g);
	}

	public void ruutuja(int n) {
		for (int i = 0; i < n; i++) ruutu();
	}

	/** Each key is held for one frame and released for one. */
	public void paina(Key... napit) {
		for (Key nappi : napit) {
			Keys.keySet(nappi.getCode(), true);
			ruutu();
			Keys.keySet(nappi.getCode(), false);
			ruutu();
		}
	}

	public void odota(Class<? extends GameState> tila, int enintaan) {
		for (int i = 0; i < enintaan && !tila.isInstance(gsm.nykyinen); i++) ruutu();
		assertTrue(tila.isInstance(gsm.nykyinen), "state is " + gsm.nykyinen.getClass().getSimpleName());
	}

	public Object kentta(String nimi) {
		return kentta(gsm.nykyinen.getClass(), gsm.nykyinen, nimi);
	}

	public static Object kentta(Class<?> luokka, Object olio, String nimi) {
		try {
			Field f = luokka.getDeclaredField(nimi);
			f.setAccessible(true);
			return f.get(olio);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void aseta(Class<?> luokka, Object olio, String nimi, Object arvo) {
		try {
			Field f = luokka.getDeclaredField(nimi);
			f.setAccessible(true);
			f.set(olio, arvo);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static List<String> rivit() throws IOException {
		return Files.readAllLines(TALLENNUS.toPath());
	}

	/** Line n of the save file, numbered from 1 as Save numbers them. */
	public static String rivi(int n) throws IOException {
		return rivit().get(n - 1);
	}

	public static void kirjoita(List<String> rivit) throws IOException {
		Files.write(TALLENNUS.toPath(), rivit);
	}
}
