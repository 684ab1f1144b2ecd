/*
 * Keeps game data in a 134-line text file read and written by 1-based line number. loadData reads
 * one line by skipping from the top, recreating the file with defaults when it is missing or too
 * short. saveData rewrites the whole file with one line replaced. haeData and tallData turn a
 * (position, type) pair or a setting key into a line through AsetaRivi. AsetaRivi leaves its
 * result in the shared tRivi and teeB fields, so it must run right before the load or save that
 * uses them.
 */
package com.belrorio.Main;

import com.belrorio.Game.Static;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Save {


	
	/**
	 * Holds the last line loaded and is returned by loadData.
	 */
	private String data = "Error";
	private final String path = "./JK1DATAv2";
	/**
	 * What loadData returns for a line it couldn't read; saveData stops when it gets this.
	 */
	private final String ioVirhe = "ErrorIOError";
	private final int rivienMaara = 134;
	/**
	 * The array has one extra slot because lines are stored at indexes 1 to 134 and index 0 stays
	 * unused.
	 */
	private String[] dataTaulu = new String[rivienMaara + 1];
	
	public static final int dataVersio = 1;
	/**
	 * This is the line number chosen by AsetaRivi and read by its callers.
	 */
	int tRivi;

	/**
	 * Set while saveData reads lines back, to keep loadData's per-line logging quiet.
	 */
	private boolean save = false;
	/**
	 * Marks settings stored as 1/0 but returned as true/false by haeData.
	 */
	private boolean teeB = false;
	
	public String loadData(int rivi) {
		BufferedReader br;
		try {
			if(Static.getTallOutput() && save != true) {
				System.out.println("Loading line " + rivi + " on file \"" + path + "\"");
			}
			// Each call reopens the file and reads rivi - 1 lines before the wanted one, so later
			// lines cost more.
			br = new BufferedReader(new FileReader(path));
			
			
			for (int i = 1; i < rivi; i++) {
				if(Static.getTallOutput()) {
					if(save != true) {
						// The percentage is i*100/(rivi-1). With rivi 1 the loop does not run, so
						// there is no division by zero.
						System.out.println("Ohitettu rivi " + i + "/" + (rivi-1) + " (" + (i*100/(rivi-1)) + "%) Jonka data oli: " +br.readLine());
					} else {
						br.readLine();
					}
				} else {
					br.readLine();
				}
			}
				data = br.readLine();
				if(Static.getTallOutput() && save != true) {
					System.out.println("Ladattu rivi " + rivi + ": " +data);
				}
				br.close();
			// A null line means the file is shorter than rivi. resetData then overwrites the whole
			// file with defaults, which discards every stored line, and the read is retried.
			if(data == null) {
				System.out.println("Data on file " + path + " line "+rivi+" is null ("+data+") Starting to create new file...");
				resetData();
				System.out.println("File " + path + " Re-created now loading line "+rivi + " again...");
				return loadData(rivi);
			}
		} catch(FileNotFoundException e) {
			System.out.println("File " + path + " not found! (creating new file..)");
			resetData();
			System.out.println("File " + path + " Re-created now loading line "+rivi + " again...");
			return loadData(rivi);
		} catch (IOException e) {
			// The marker is returned so that saveData can stop before writing.
			data = ioVirhe;
			e.printStackTrace();
		}
		
				
		return data;
	}
	public void saveData(int rivi, String value) {
		try {
			if(Static.getTallOutput()) {
				System.out.println("Aloitetaan datan tallennus......");
			}
			save = true;
			// Every line except rivi is read back through loadData, one file open per line. Saving
			// line 122 copies the other 133 lines and replaces only that one. A line that can't be
			// read stops the save, so loadData's marker text never replaces it.
			for (int i = 1;i <= rivienMaara; i++) {
				if(rivi == i) {
					dataTaulu[i] = value + "";
					if(Static.getTallOutput()) {
						System.out.println("[1/2] Uudelleen kirjoitettu rivi " + (i) + "/" + (rivienMaara) + " (" + (i*100/rivienMaara) + "%) Arvolla: \"" + value + "\"");
					}
				} else {
					dataTaulu[i] = loadData(i);
					if(dataTaulu[i].equals(ioVirhe)) throw new IOException("Line " + i + " could not be read");
					if(Static.getTallOutput()) {
						System.out.println("[1/2] Kopioidaan rivi " + (i) + "/" + (rivienMaara) + " (" + (i*100/rivienMaara) + "%)");
					}
				}
			}
			// FileWriter truncates the file, which is why all lines are gathered into dataTaulu
			// before it is opened.
			BufferedWriter bw = new BufferedWriter(new FileWriter(path));
			for(int i = 1; i <= (rivienMaara); i++) {
				bw.write(dataTaulu[i]);
				if(Static.getTallOutput()) {
					System.out.println("[2/2] Kopioidaan rivi " + (i) + "/" + (rivienMaara) + " (" + (i*100/rivienMaara) + "%)");
				}
				bw.newLine();
			}
			save = false;
			bw.close();
			if(Static.getTallOutput()) {
				System.out.println("Datan tallennus valmis!!");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void resetData() {
		BufferedWriter bw;
		try {
			System.out.println("[T] Aloitetaan " + path + " tiedoston nollaus...");
			bw = new BufferedWriter(new FileWriter(path));
			for (int i = 1; i <= rivienMaara; i++) {
				if(i == 1) {
					System.out.println("[T] Resetoidaan " + path + " tiedostoa... 0%");
				} else if (i == rivienMaara/4) {
					System.out.println("[T] Resetoidaan " + path + " tiedostoa... 25%");
				} else if (i == rivienMaara/2) {
					System.out.println("[T] Resetoidaan " + path + " tiedostoa... 50%");
				} else if (i == rivienMaara*3/4) {
					System.out.println("[T] Resetoidaan " + path + " tiedostoa... 75%");
				}
				if(i >= 1 && i <= 40) {
					bw.write("0");
				} else if(i >= 41 && i <= 80) {
					bw.write("0123456789ABCDEF");
				}  else if(i >= 81 && i <= 120) {
					bw.write("0000-00-00 00:00");
				} else if(i == 121) { // Debug Mode
					bw.write("0");
				} else if(i == 122) { // Music
					bw.write("1");
				} else if(i == 123) {
					bw.write("1");
				} else if(i == 124) { // Setup done
					bw.write("0"); // 0 = need setup
				} else if(i == 125) { // data ver
					bw.write("" + dataVersio);
				} else if(i == 126) { // key bindings
					// Writing empty strings adds nothing, so the key binding lines stay blank.
					for(int i2 = 0; i2 < Keys.NUM_KEYS; i2++) {
						bw.write("");
					}
				}
				bw.newLine();
			}
			bw.close();
			System.out.println("[T] Resetoidaan " + path + " tiedostoa... 100% VALMIS!");
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
	}
	
	public void lisaaRivit(int rivilta) {
		BufferedReader br;
		BufferedWriter bw;
		try {
			if(Static.getTallOutput()) {
				System.out.println("[T] Updating file format, Adding new lines...");
			}
			br = new BufferedReader(new FileReader(path));
			for (int i = 1;i <= rivilta; i++) {
				dataTaulu[i] = br.readLine()+"";
				if(Static.getTallOutput()) {
					System.out.println("[T] Loading line " + (i) + "/" + (rivilta) + "...");
				}
			}
			br.close();
			for(int i = rivilta; i <= rivienMaara; i++) {
				dataTaulu[i] = "";
			}
			bw = new BufferedWriter(new FileWriter(path));
			for(int i = 1; i <= (rivienMaara); i++) {
				bw.write(dataTaulu[i]);
				if(Static.getTallOutput()) {
					System.out.println("[T] Saving data with new lines " + (i) + "/" + (rivienMaara) + " (" + (i*100/rivienMaara) + "%)");
				}
				bw.newLine();
			}
			bw.close();
			if(Static.getTallOutput()) {
				System.out.println("[T] Updating file complete!");
			}
		} catch (IOException e) {
			if(Static.getTallOutput()) {
				System.out.println("[T] ERROR File updating failed! details below:");
			}
			e.printStackTrace();
		}
		
		
		
		
	}
	
	/**
	 * Looks up a named setting. Debug and SetupDone come back as "true" or "false". Any other text
	 * is returned unchanged with an error message, and Music and DataVer are returned raw.
	 */
	public String haeData(String avain) {
		if(AsetaRivi(0,4,avain)) {
			if(teeB) {
				String s = loadData(tRivi);
				if(s.equals("1")) {
					s = "true";
				} else if (s.equals("0")) {
					s = "false";
				} else {
					System.out.println("[T] ERROR teeB Failed to determite bit 0/1! Data is probably corrupted! :" + s);
				}
				return s;
			} else {
				return loadData(tRivi);
			}
			
		} else {
			System.out.println("[T] haeData FAILED!! AsetaRivi ERRORED! Variables: a0,a4,"+avain+",a0 (a=auto)");
			return "ERROR";
		}
		
	
	}
	public String haeData(int sijoitus, int tyyppi) { // tyyppi: 0-3 = 40 rivin lohkot, 4 = asetukset avaimella, 5 = näppäimet
		if(AsetaRivi(sijoitus, tyyppi, null)) {
			return loadData(tRivi);
		} else {
			System.out.println("[T] haeData FAILED!! AsetaRivi ERRORED! Variables: "+sijoitus+","+tyyppi);
			return "ERROR";
		}
	}
	public void tallData(int sijoitus, int tyyppi, String value) { // tyyppi: 0-3 = 40 rivin lohkot, 4 = asetukset avaimella, 5 = näppäimet
		if(AsetaRivi(sijoitus, tyyppi, null)) {
			saveData(tRivi, value);
		} else {
			System.out.println("[T] tallData FAILED!! AsetaRivi ERRORED! "+sijoitus+","+tyyppi+","+value);
		}
		
	}
	/**
	 * Mirrors haeData(String): "true" and "false" are stored as 1 and 0, and any other value is
	 * stored as given.
	 */
	public void tallData(String avain, String value) {
		if(AsetaRivi(0, 4, avain)) {
			if(value.equals("true")) {
				value = "1";
			} else if (value.equals("false")) {
				value = "0";
			}
			saveData(tRivi, value);
		} else {
			System.out.println("[T] tallData FAILED!! AsetaRivi ERRORED! a0,a4,"+avain+",a0,"+value+" (a=auto)");
		}
	}
	
	private boolean AsetaRivi (int sijoitus, int tyyppi, String avain) {
		if(tyyppi < 4) {
			// Type 2 with position 5 gives 2*40 + 5 = 85.
			tRivi=(tyyppi)*40;
			tRivi+=sijoitus;
		} else if (tyyppi == 4) {
			if (avain == "Debug") {
				tRivi = 121;
			} else if (avain == "Music") {
				tRivi = 122;
			} else if (avain == "SetupDone") {
				tRivi = 124;
			} else if (avain == "DataVer") {
				tRivi = 125;
			} else {
				return false;
			}
			if(tRivi == 122 || tRivi == 125) {
				teeB = false;
			} else {
				teeB = true;
			}
			if(Static.getTallOutput()) {
				System.out.println("[T] tRivi=" + tRivi + " teeB="+(teeB +"").toUpperCase());
			}
		} else if (tyyppi == 5) {
			tRivi=126;
			tRivi+=sijoitus;
		}
		if(Static.getTallOutput()) {
			System.out.println("[T] Found line " + tRivi + " with arguments: rank/key1=" + sijoitus + ", type=" + tyyppi + ", key=" + avain + ".");
		}
		return true;
	}
}
