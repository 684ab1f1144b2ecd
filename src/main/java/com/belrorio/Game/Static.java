/*
 * Holds settings shared across game states in static fields, read and written through static
 * getters and setters. The instance methods fill them: reset0 loads the setup flag and music mode
 * from save data, reset applies default settings, and load does one-time loading. Setup calls
 * these three during its start-up and loading steps.
 */
package com.belrorio.Game;

import com.belrorio.Main.Keys;
import com.belrorio.Main.Save;
import com.belrorio.Main.Yhteys;

public class Static {
	// Tällä luokalla lisätään ulkopuolisia staticeja
	
	Save save = new Save();
	Keys keys = new Keys();
	Yhteys yht = new Yhteys();
	
	// Lista staticeista
	private static boolean tallOutput;
	private static boolean setupDone;
	private static boolean reset;
	private static boolean loaded;
	private static int music;
	private static int vaikeus;
	private static int menu2;
	private static long score;
	private static String input;
	private static String versio;
	
	/**
	 * Both values are parsed from save data; music is the setup menu's row index, 0-2.
	 */
	public void reset0() {
		
		// Tulee Setup:ssa
		setupDone = Boolean.parseBoolean(save.haeData("SetupDone"));
		music = Integer.parseInt(save.haeData("Music"));
	}
	
	/**
	 * Sets difficulty to 2 and raises the reset flag, which Setup checks at start to jump straight
	 * to loading.
	 */
	public void reset() {
		// Asetukset
		vaikeus = 2;
		
		reset = true;
	}
	
	/**
	 * The static loaded flag makes this run at most once per process, even across different Static
	 * instances.
	 */
	public void load() {
		if(loaded) {
			return;
		}
		
		keys.LoadKeys();
		yht.versio();
		
		loaded = true;
	}
	
	/* SETUPISTA TALLENNETTAVA ASIA
	 * 
	 */
	public static int getMusic() {
		return music;
	}
	public static void setMusic(int x) {
		music = x;
	}
	
	/*
	 * ASETUKSISTA TALLENNETTAVA ASETUS
	 * 
	 */
	public static int getVaikeus() {
		return vaikeus;
	}

	public static void setVaikeus(int vaikeus) {
		Static.vaikeus = vaikeus;
	}
	
	/*
	 * Scoreboardiin liitettävä pisteet
	 * 
	 */
	public static long getScore() {
		return score;
	}

	public static void setScore(long score) {
		Static.score = score;
	}
	
	public static boolean getTallOutput() {
		return tallOutput;
	}

	public static void setTallOutput(boolean tallOutput) {
		Static.tallOutput = tallOutput;
	}
	
	public static boolean getSetupDone() {
		return setupDone;
	}

	public static void setSetupDone(boolean setupDone) {
		Static.setupDone = setupDone;
	}
	
	public static boolean getReset() {
		return reset;
	}

	public static void setReset(boolean reset) {
		Static.reset = reset;
	}

	public static String getInput() {
		return input;
	}

	public static void setInput(String input) {
		Static.input = input;
	}
	
	public static int getMenu2() {
		return menu2;
	}

	public static void setMenu2(int menu2) {
		Static.menu2 = menu2;
	}
	
	public static String getViimVer() {
		return versio;
	}

	public static void setViimVer(String x) {
		Static.versio = x;
	}
	
}
