/*
 * Checks music through the mixer that kortti finds by name in javax.sound. The menu track keeps
 * playing after loading, a new play closes the old line and opens another, and stop closes it with
 * no further frames. Music setting 0 opens no line, and the bar switches tracks by drunkenness.
 * System.out is captured because SoundSystem prints each track it starts.
 */
package com.belrorio.Game;

import static com.belrorio.Main.Key.SELECT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrorio.Main.Music;
import com.belrorio.Main.Save;
import com.belrorio.Main.SoundSystem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

import org.junit.jupiter.api.Test;

/** The sound card stand-in in stubs/sound is the tests' device (see the pom). */
class MusiikkiTest {

	private static Mixer kortti() {
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			if (info.getName().equals("Sound card stand-in")) return AudioSystem.getMixer(info);
		}
		// Without that mixer the test fails at once instead of waiting for lines that never open.
		throw new AssertionError("no sound card stand-in");
	}

	private static void odota(BooleanSupplier ehto) throws InterruptedException {
		// Polls every 10 ms for at most 500 tries, about five seconds, then asserts, so a timeout
		// fails on the condition itself.
		for (int i = 0; i < 500 && !ehto.getAsBoolean(); i++) Thread.sleep(10);
		assertTrue(ehto.getAsBoolean());
	}

	/** The one line that is open, once it has taken PCM. */
	private static SourceDataLine soiva(Mixer kortti) throws InterruptedException {
		// Exactly one open line is required, so the previous track's line must already be closed.
		odota(() -> kortti.getSourceLines().length == 1 && ((SourceDataLine) kortti.getSourceLines()[0]).getLongFramePosition() > 0);
		return (SourceDataLine) kortti.getSourceLines()[0];
	}

	@Test
	void theLoadingScreenPlaysMenuUntilAnotherTrackReplacesItAndStopEndsIt() throws Exception {
		Mixer kortti = kortti();
		ByteArrayOutputStream tuloste = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(tuloste, true));
		try {
			Pelaaja p = new Pelaaja(0);
			// SetupDone lets the loading screen skip its rows and go straight to Valikko.
			new Save().tallData("SetupDone", "true");
			p.odota(Valikko.class, 300);
			assertEquals(1, Static.getMusic());
			SourceDataLine menu = soiva(kortti);
			long alku = menu.getLongFramePosition();
			// The frame position still growing 300 ms later shows that the track keeps playing.
			Thread.sleep(300);
			assertTrue(menu.getLongFramePosition() > alku);
			assertTrue(tuloste.toString().contains("[SoundSystem] Playing MENU"));

			SoundSystem.play(Music.TASO1);
			odota(() -> !menu.isOpen());
			SourceDataLine taso1 = soiva(kortti);
			// A different line object shows that the new Player opened its own line.
			assertTrue(taso1 != menu);
			odota(() -> tuloste.toString().contains("[SoundSystem] Playing TASO1"));

			SoundSystem.stop();
			odota(() -> !taso1.isOpen());
			long loppu = taso1.getLongFramePosition();
			Thread.sleep(300);
			// After stop no line is open and the old line's position no longer moves.
			assertEquals(0, kortti.getSourceLines().length);
			assertEquals(loppu, taso1.getLongFramePosition());
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void withMusicDisabledNothingPlays() throws Exception {
		Pelaaja p = new Pelaaja(0);
		new Save().tallData("SetupDone", "true");
		// Music 0 in the save file disables playback, so no line opens.
		new Save().tallData("Music", "0");
		p.odota(Valikko.class, 300);
		Thread.sleep(200);
		assertEquals(0, kortti().getSourceLines().length);
	}

	@Test
	void theBarChangesTrackAtDrunkness100And300() throws Exception {
		ByteArrayOutputStream tuloste = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(tuloste, true));
		try {
			Pelaaja p = new Pelaaja(2);
			Static.setMusic(1);
			p.paina(SELECT);
			// With the phase set to 0 directly, drunknes 99 keeps musa at 0, 100 gives 1 with
			// TASO1, and 300 gives 2 with TASO2.
			Pelaaja.aseta(Baari.class, p.gsm.nykyinen, "toiminto", 0);
			Pelaaja.aseta(Baari.class, p.gsm.nykyinen, "drunknes", 99.0);
			p.ruutuja(5);
			assertEquals(0, p.kentta("musa"));
			Pelaaja.aseta(Baari.class, p.gsm.nykyinen, "drunknes", 100.0);
			p.ruutuja(5);
			assertEquals(1, p.kentta("musa"));
			odota(() -> tuloste.toString().contains("[SoundSystem] Playing TASO1"));
			Pelaaja.aseta(Baari.class, p.gsm.nykyinen, "drunknes", 300.0);
			p.ruutuja(5);
			assertEquals(2, p.kentta("musa"));
			odota(() -> tuloste.toString().contains("[SoundSystem] Playing TASO2"));
			// Stops the looping daemon so its track does not run on into later tests.
			SoundSystem.stop();
		} finally {
			System.setOut(out);
		}
	}
}
