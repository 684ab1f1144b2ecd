package com.belrorio.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belrorio.Game.Pelaaja;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SaveTest {
	private final Save save = new Save();

	@BeforeEach
	void uusiAlku() {
		Pelaaja.nollaa();
	}

	@Test
	void aMissingFileIsRebuiltWithItsDefaults() throws Exception {
		assertEquals("1", save.haeData("Music"));
		List<String> rivit = Pelaaja.rivit();
		assertEquals(134, rivit.size());
		assertEquals("0", rivit.get(0));
		assertEquals("0123456789ABCDEF", rivit.get(40));
		assertEquals("0000-00-00 00:00", rivit.get(80));
		assertEquals(Arrays.asList("0", "1", "1", "0", "1", ""), rivit.subList(120, 126));
	}

	@Test
	void aShortFileIsRebuiltBeforeTheRead() throws Exception {
		Pelaaja.kirjoita(Arrays.asList("5", "6", "7"));
		assertEquals("0000-00-00 00:00", save.haeData(5, 2));
		assertEquals(134, Pelaaja.rivit().size());
		assertEquals("0", Pelaaja.rivi(1));
	}

	@Test
	void keyedSettingsReadAndWriteTheirOwnLines() throws Exception {
		save.tallData("SetupDone", "true");
		save.tallData("Debug", "true");
		save.tallData("Music", "2");
		save.tallData("DataVer", "3");
		// true is stored as 1 and read back as true, while Music and DataVer are stored as given.
		assertEquals(Arrays.asList("1", "2", "1", "1", "3"), Pelaaja.rivit().subList(120, 125));
		assertEquals("true", save.haeData("SetupDone"));
		assertEquals("true", save.haeData("Debug"));
		assertEquals("2", save.haeData("Music"));
		assertEquals("3", save.haeData("DataVer"));
		save.tallData("SetupDone", "x");
		assertEquals("x", save.haeData("SetupDone"));
		save.tallData("Debug", "false");
		assertEquals("false", save.haeData("Debug"));
	}

	@Test
	void anUnknownKeyIsRefusedAndWritesNothing() throws Exception {
		save.resetData();
		List<String> ennen = Pelaaja.rivit();
		assertEquals("ERROR", save.haeData(new String("Music")));
		// An unknown key such as Volume leaves every line as it was.
		save.tallData("Volume", "5");
		assertEquals(ennen, Pelaaja.rivit());
	}

	@Test
	void numberedRowsMapToTheirBlocks() throws Exception {
		// Block 0 row 7 is index 6, block 1 adds 40, and block 2 adds 80, so row 40 is index 119.
		// Block 5 puts row 8 at index 133, the last line, and the neighbouring index 7 keeps its
		// default 0.
		save.tallData(7, 0, "1500");
		save.tallData(7, 1, "NIMI");
		save.tallData(40, 2, "2025-06-06 12:00");
		save.tallData(8, 5, "81");
		List<String> rivit = Pelaaja.rivit();
		assertEquals("1500", rivit.get(6));
		assertEquals("NIMI", rivit.get(46));
		assertEquals("2025-06-06 12:00", rivit.get(119));
		assertEquals("81", rivit.get(133));
		assertEquals("NIMI", save.haeData(7, 1));
		assertEquals("0", rivit.get(7));
	}
}
