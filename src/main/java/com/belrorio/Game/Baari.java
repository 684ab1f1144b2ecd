/*
 * Runs a bar drinking minigame as a per-frame state machine keyed on the toiminto phase. update
 * changes meters and scores, then calls handleInput; draw renders the bars and also completes the
 * music switch that update requests through lataa. From phase 4, SELECT starts the walk to the
 * counter (1), where alternating STEP1/STEP2 presses hold back a rising timer; full progress leads
 * to buying (2), SELECT to the walk back (3) balancing with LEFT/RIGHT, and full progress to
 * drinking (0). At drunknes 400 the phase jumps to 5, SELECT starts the combined final walk (6),
 * and full progress stores the score and switches the manager to state 3.
 */
package com.belrorio.Game;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Music;
import com.belrorio.Main.SoundSystem;
import com.belrorio.Main.Ydin;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Baari extends GameState {
	
	private BufferedImage taustaKuva;
	private Font titleFont;
	private Font font;
	private Font font2;
	
	private float vari1;
	private double vari2;
	
	/**
	 * Grows only while drinking; it speeds the timer and balance drift, and fades the overlays in
	 * draw.
	 */
	private double drunknes;
	
	/**
	 * Progress on a 0..400 bar; etenf collects fractions and adds one to eten each time it passes
	 * 1.
	 */
	private int eten;
	private float etenf;
	/**
	 * mieli is health; hela is the displayed health, which draw moves one unit per frame toward
	 * mieli.
	 */
	private int mieli = 400;
	private int hela = 400;
	/**
	 * Rises every step-walking frame; above 400 it costs health, below 0 it gives a progress
	 * burst.
	 */
	private float reaktio;
	private double kaljaa;
	/**
	 * Balance in 0..400 with 200 as the centre.
	 */
	private float tasapaino = 200;
	/**
	 * True when STEP1 is the expected next key, false for STEP2.
	 */
	private boolean q = true;
	private int musa = 0;
	
	/**
	 * pisteet is pisteetP minus pisteetM while walking; aika counts walking frames, so pisteetM
	 * grows by more each frame.
	 */
	private long pisteet;
	private long pisteetP;
	private long pisteetM;
	private long pisteetTotal;
	private long aika;
	
	private String[] event = new String[] {
		"JUODAAN...",
		"KÄVELE TISKILLE",
		"OSTETAAN JUOTAVAA...",
		"KÄVELE TAKAISIN",
		"MENE SISÄLLE BAARIIN",
		"OLET VALMIS POISTUMAAN",
		"POISTU VOITTAJANA",
		"ERROR"
	};
	// current phase, also the index into event
	private int toiminto = 4;
	
	/**
	 * 0 idle, 1 set by update, 2 set by draw, which then plays the next track and returns to 0.
	 */
	private int lataa = 0;
	
	/**
	 * Failures are printed and construction continues with the failed fields left null.
	 */
	public Baari(GameStateManager gsm) {
		super(gsm);
		
		try {
			
			titleFont = new Font("Times New Roman", Font.BOLD, 58);
			font = new Font("Arial", Font.BOLD, 26);
			font2 = new Font("Arial", Font.BOLD, 16);
			taustaKuva = ImageIO.read(getClass().getResource("/tausta.gif"));
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void init() {}
	
	public void update() {
		
		vari1 += 0.01;
		if(vari1 > 1) vari1 = 0;
		vari2 += 0.08;
		if(vari2 > 1) vari2 = 0;
		if(toiminto == 1 || toiminto == 3 || toiminto == 6) {
			if(drunknes > 300 && Math.random() < 0.03) mieli -= 1;
		}
		
		if(toiminto == 0) {
			
			// Drains current score into the total: one nineteenth per frame above 40, all of it
			// otherwise; e.g. 1900 moves 100, leaving 1800.
			if(pisteet > 40) {
				long muunto = pisteet / 19;
				pisteetTotal += muunto;
				pisteet -= muunto;
			} else {
				pisteetTotal += pisteet;
				pisteet = 0;
			}
			// Recentres balance so the next walk starts at 200.
			if(tasapaino != 200) tasapaino = 200;
			if(kaljaa > 0) {
				// drunknes rises by a random 0..1 per frame only while beer remains.
				kaljaa -= Static.getVaikeus() * 0.4 + 0.6;
				drunknes += Math.random();
			}
			// musa makes each threshold request one switch: 100 for the first track, 300 for the
			// second.
			if(lataa == 0 && Static.getMusic() > 0) {
				if(drunknes >= 100 && musa == 0) {
					System.out.println("100 drunkness=" + drunknes + " musa=" + musa);
					lataa = 1;
				} else if(drunknes >= 300 && musa == 1) {
					System.out.println("300 drunkness=" + drunknes + " musa=" + musa);
					lataa = 1;
				}
			}
		}
		if(toiminto == 1 || toiminto == 6) {
			
			// The gain favours low timer, high health and drunknes; the loss adds aika, which
			// keeps rising, so slow walks lose more per frame.
			pisteetP += Static.getVaikeus() * 100 + drunknes * 10 + (400 - reaktio) + (mieli * 10);
			pisteetM += aika;
			// In phase 6 the score, aika and progress are advanced by the balance block below
			// instead.
			if(toiminto != 6) {
				pisteet = pisteetP - pisteetM;
				aika++;
				// 0.12 per frame first passes 1 on the ninth frame, so one progress step per nine
				// frames.
				etenf += 0.12;
				if(etenf > 1) {
					etenf = 0;
					eten++;
				}
			}
			// With eten 400 the integer terms add 2 and 1, so the timer climbs faster as progress
			// nears the end.
			reaktio += (eten / 200 + 1 + eten / 400 + (drunknes / 400) + Static.getVaikeus() / 4);
		} else if(toiminto == 2) {
			if(pisteet > 40) {
				long muunto = pisteet / 19;
				pisteetTotal += muunto;
				pisteet -= muunto;
			} else {
				pisteetTotal += pisteet;
				pisteet = 0;
			}
			kaljaa += 1;
			if(reaktio > 0) reaktio = 0;
		} else if(toiminto == 5) {
			if(pisteet > 40) {
				long muunto = pisteet / 19;
				pisteetTotal += muunto;
				pisteet -= muunto;
			} else {
				pisteetTotal += pisteet;
				pisteet = 0;
			}
		}
		if(toiminto == 3 || toiminto == 6) {
			aika++;
			
			// The middle term is 400 minus the distance of 2*tasapaino from 400: 400 at the
			// centre, 0 at either end; 250 or 150 both give 300.
			if(tasapaino >= 200) pisteetP += Static.getVaikeus() * 100 + drunknes * 10 + (400 - (tasapaino * 2 - 400)) + mieli * 10;
			else if(tasapaino < 200) pisteetP += Static.getVaikeus() * 100 + drunknes * 10 + (400 - (400 - tasapaino * 2)) + mieli * 10;
			
			pisteetM += aika;
			pisteet = pisteetP - pisteetM;
			etenf += 0.2;
			if(etenf > 1) {
				etenf = 0;
				eten++;
				if(tasapaino > 150 && tasapaino < 250) eten++;
			}
			// Exact centre is knocked 10 either way so the outward push below has a side to act
			// on.
			if(tasapaino == 200) {
				if(Math.random() < 0.5) tasapaino -= 10;
				else tasapaino += 10;
			}
			tasapaino += ((Math.random() * 2) - 1) * (eten / 200 + eten / 200 + drunknes / 200);
			// Pushes balance further the way it already leans, so uncorrected balance runs to an
			// end.
			if(tasapaino < 200) tasapaino -= (Math.random() * 2) * (Math.random() * 2) * (eten / 80 + eten * Math.random()) / 20 + drunknes / 200;
			else if(tasapaino > 200) tasapaino += (Math.random() * 2) * (Math.random() * 2) * (eten / 80 + eten * Math.random()) / 20 + drunknes / 200;
		}
		
		// A timer driven below zero refills by half of health, restores 1..3 health and adds
		// 12..35 progress, the compound assignments truncating the random amounts.
		if(reaktio > 400) {
			reaktio = 0;
			mieli -= 20 + (Static.getVaikeus() * 2);
		} else if(reaktio < 0) {
			reaktio += mieli / 2;
			mieli += (Math.random() * 3) + 1;
			eten += ((Math.random() * 2) + 1) * 12;
		}
		
		// Phase 1 goes to 2, 3 wraps to 0, 6 goes to 7.
		if(eten > 400) {
			eten = 0;
			toiminto++;
			if(toiminto == 4) toiminto = 0;
			aika = 0;
		}
		if(mieli > 400) mieli--;
		// Hitting either end costs 0 or 1 health and one unit of beer.
		if(tasapaino < 0) {
			tasapaino = 0;
			mieli -= (int)(Math.random() * 2);
			kaljaa -= 1;
		} else if(tasapaino > 400) {
			tasapaino = 400;
			mieli -= (int)(Math.random() * 2);
			kaljaa -= 1;
		}
		if(kaljaa < 0) kaljaa = 0;
		else if(kaljaa > 400) kaljaa = 400;
		if(mieli <= 0) {
			gsm.setState(0);
		}
		// drunknes rises by under 1 per frame and stops once phase 5 is set, so it stays below
		// 401.
		if(drunknes >= 400 && toiminto < 5) toiminto = 5;
		if(toiminto == 7) {
			Static.setScore(pisteetTotal + pisteet);
			gsm.setState(3);
		}
		handleInput();
	}
	
	public void draw(Graphics2D g) {
		
		g.setColor(new Color(0, 136, 187));
		g.drawImage(taustaKuva, 0, 0, null);
		
		if(hela > mieli && mieli < 400) {
			g.setColor(new Color(100, 0, 0, 200));
			hela--;
		} else if(hela < mieli) {
			g.setColor(new Color(0, 100, 0, 200));
			hela++;
		} else g.setColor(new Color(0, 0, 100, 200 - (int)drunknes / 2));
		g.fillRect(0, 0, Ydin.LEVEYS, Ydin.KORKEUS);
		
		g.setColor(new Color(0, 0, 0, 100 - (int)drunknes / 4));
		g.fillRect(0, 0, Ydin.LEVEYS, Ydin.KORKEUS);
		
		g.setFont(titleFont);
		g.setColor(Color.WHITE);
		g.drawString("Esan Kaljat v" + Ydin.Versio, 300 - g.getFontMetrics().stringWidth("Esan Kaljat v" + Ydin.Versio) / 2, 50);
		g.setFont(font);
		g.drawString(event[toiminto], 15, 190);
		g.drawString("DRUNKNESS", 15, 100);
		g.drawString("HEALTH", 15, 120);
		g.drawString("BEER", 15, 140);
		g.drawString("TOTAL SCORE: " + String.format("%010d", pisteetTotal), 85, 310);
		g.setColor(new Color(200, 200, 200));
		g.drawString("CURRENT SCORE: " + String.format("%010d", pisteet), 44, 330);
		g.setColor(Color.BLACK);
		// Each bar is a 400-pixel gradient from x 185; a black rectangle then covers from 185 plus
		// the value to 585, so the visible length equals the value.
		g.setPaint(new GradientPaint(185, 0, Color.RED, 285, 0, new Color(255, 255, 0), true));
		g.fillRect(185, 82, 100, 17);
		g.setPaint(new GradientPaint(285, 0, new Color(255, 255, 0), 385, 0, Color.GREEN, true));
		g.fillRect(285, 82, 100, 17);
		g.setPaint(new GradientPaint(385, 0, Color.GREEN, 485, 0, new Color(0, 255, 255), true));
		g.fillRect(385, 82, 100, 17);
		g.setPaint(new GradientPaint(485, 0, new Color(0, 255, 255), 585, 0, Color.BLUE, true));
		g.fillRect(485, 82, 100, 17);
		g.setPaint(new GradientPaint(185, 0, new Color(255, 0, 0, 255), 385, 0, new Color(255, 255, 0, 255), true));
		g.fillRect(185, 102, 200, 17);
		g.setPaint(new GradientPaint(385, 0, new Color(255, 255, 0, 255), 585, 0, new Color(0, 255, 0, 255), true));
		g.fillRect(385, 102, 200, 17);
		g.setPaint(new GradientPaint(185, 0, new Color(255, 0, 0, 255), 385, 0, new Color(255, 255, 0, 255), true));
		g.fillRect(185, 122, 200, 17);
		g.setPaint(new GradientPaint(385, 0, new Color(255, 255, 0, 255), 585, 0, new Color(0, 255, 0, 255), true));
		g.fillRect(385, 122, 200, 17);
		if(toiminto == 1 || toiminto == 3 || toiminto == 6) {
			g.setColor(Color.WHITE);
			g.drawString("PROGRESS", 15, 220);
			g.setPaint(new GradientPaint(185, 0, new Color(255, 0, 0, 255), 385, 0, new Color(255, 255, 0, 255), true));
			g.fillRect(185, 202, 200, 17);
			g.setPaint(new GradientPaint(385, 0, new Color(255, 255, 0, 255), 585, 0, new Color(0, 255, 0, 255), true));
			g.fillRect(385, 202, 200, 17);
			g.setColor(Color.BLACK);
			g.fillRect(185 + eten, 202, 400 - eten, 17);
		}
		// Each optional bar moves the next row down, so in phase 6 BALANCE sits below TIME.
		int place = 5;
		if(toiminto == 1 || toiminto == 6) {
			place++;
			g.setColor(Color.WHITE);
			g.drawString("TIME", 15, place*20 + 120);
			g.setPaint(new GradientPaint(185, 0, new Color(0, 255, 0, 255), 385, 0, new Color(255, 255, 0, 255), true));
			g.fillRect(185, place*20 + 42 + 60, 200, 17);
			g.setPaint(new GradientPaint(385, 0, new Color(255, 255, 0, 255), 585, 0, new Color(255, 0, 0, 255), true));
			g.fillRect(385, place*20 + 42 + 60, 200, 17);
			g.setColor(Color.BLACK);
			g.fillRect(185 + (int)reaktio, place*20 + 42 + 60, 400 - (int)reaktio, 17);
		}
		if(toiminto == 3 || toiminto == 6) {
			place++;
			g.setColor(Color.WHITE);
			g.drawString("BALANCE", 15, place*20 + 120);
			g.setPaint(new GradientPaint(185, 0, Color.RED, 285, 0, new Color(255, 255, 0), true));
			g.fillRect(185, place*20 + 42 + 60, 100, 17);
			g.setPaint(new GradientPaint(285, 0, new Color(255, 255, 0), 385, 0, Color.GREEN, true));
			g.fillRect(285, place*20 + 42 + 60, 100, 17);
			g.setPaint(new GradientPaint(385, 0, Color.GREEN, 485, 0, new Color(255, 255, 0), true));
			g.fillRect(385, place*20 + 42 + 60, 100, 17);
			g.setPaint(new GradientPaint(485, 0, new Color(255, 255, 0), 585, 0, Color.RED, true));
			g.fillRect(485, place*20 + 42 + 60, 100, 17);
			g.setColor(Color.BLACK);
			// Only the span between the balance position and the centre at x 385 stays visible;
			// e.g. 150 leaves 335..385.
			if(tasapaino <= 200) g.fillRect(185, place*20 + 42 + 60, (int)tasapaino, 17);
			else g.fillRect(185, place*20 + 42 + 60, 199, 17);
			if(tasapaino >= 200) g.fillRect(160 + (int)tasapaino + 25, place*20 + 42 + 60, 400 - (int)tasapaino, 17);
			else g.fillRect(386, place*20 + 42 + 60, 199, 17);
		}
		g.setColor(Color.BLACK);
		g.fillRect(185 + (int)drunknes, 82, 400 - (int)drunknes, 17);
		g.fillRect(185 + hela, 102, 400 - hela, 17);
		g.fillRect(185 + (int)kaljaa, 122, 400 - (int)kaljaa, 17);
		
		// Lights the square of the step key that q expects next.
		if(toiminto == 1) {
			
			g.setColor(Color.BLACK);
			if(q) g.setColor(new Color(0, 100, 0));
			g.fillRect(510, 430, 40, 40);
			g.setColor(Color.BLACK);
			if(!q) g.setColor(new Color(0, 100, 0));
			g.fillRect(550, 430, 40, 40);
			
		} else if(toiminto == 3 || toiminto == 6) {
			
			if(toiminto == 6) {
				
				g.setColor(Color.BLACK);
				if(q) g.setColor(new Color(0, 100, 100));
				g.fillRect(510, 390, 40, 40);
				g.setColor(Color.BLACK);
				if(!q) g.setColor(new Color(0, 100, 100));
				g.fillRect(550, 390, 40, 40);
				
			}
			
			g.setColor(Color.BLACK);
			if(Keys.keyState(Key.LEFT)) g.setColor(new Color(0, 100, 0));
			g.fillRect(470, 430, 40, 40);
			g.setColor(Color.BLACK);
			if(Keys.keyState(Key.BOOST)) g.setColor(new Color(200, 140, 0));
			g.fillRect(510, 430, 40, 40);
			g.setColor(Color.BLACK);
			if(Keys.keyState(Key.RIGHT)) g.setColor(new Color(0, 100, 0));
			g.fillRect(550, 430, 40, 40);
			
		}
		
		// The text shows while lataa is 1; the next draw plays the track, and a failed lookup or
		// play is printed with musa still advanced.
		if(lataa > 0) {
			g.setColor(Color.BLACK);
			g.drawString("LOADING NEXT SONG . . . . . .", 32, 442);
			g.setColor(Color.BLUE);
			g.drawString("LOADING NEXT SONG . . . . . .", 30, 440);
			if(lataa > 1) {
				musa++;
				try {
					
					SoundSystem.play(Music.valueOf("TASO" + musa));
					
				} catch(Exception e) {
					e.printStackTrace();
				}
				lataa = 0;
			}
			else lataa++;
		} else {
			// Blinks as vari2 cycles in 0.08 steps; hidden during the two timed walks and while
			// loading.
			if(toiminto != 1 && toiminto != 3) {
				if(vari2 > 0.5) g.setColor(Color.WHITE);
				else g.setColor(Color.BLACK);
				g.drawString("PRESS " + Keys.getKey(Key.SELECT).toUpperCase() + " WHEN DONE", 300 - g.getFontMetrics().stringWidth("PRESS " + Keys.getKey(Key.SELECT).toUpperCase() + " WHEN DONE") / 2, 420);
			}
		}
		
		g.setColor(Color.WHITE);
		g.setFont(font2);
		g.drawString("Esimerkki Studio - https://studio.example", 10, 470);
		
	}
	
	public void handleInput() {
		
		// From 4 the increment gives 5, which the next line turns into 1; 0, 2 and 5 go to 1, 3
		// and 6.
		if(Keys.isPressed(Key.SELECT) && (toiminto == 0 || toiminto == 2 || toiminto == 4 || toiminto == 5)) {
			toiminto++;
			if(toiminto == 4 || toiminto == 5) toiminto -= 4;
			pisteetM = 0;
			pisteetP = 0;
		}
		if(Keys.isPressed(Key.RETURN)) gsm.setState(0);
		if(toiminto == 1 || toiminto == 6) {
			// The expected key lowers the timer by 25 and flips q; the other key raises it by 25
			// and leaves q unchanged.
			if(Keys.isPressed(Key.STEP1)) {
				if(q) {
					reaktio -= 25;
					q = !q;
				} else reaktio += 25;
			}
			if(Keys.isPressed(Key.STEP2)) {
				if(!q) {
					reaktio -= 25;
					q = !q;
				} else reaktio += 25;
			}
		}
		if(toiminto == 3 || toiminto == 6) {
			// Held keys move balance 5 per frame, 20 with BOOST, against the drift from update.
			if(Keys.keyState(Key.RIGHT)) {
				tasapaino += 5;
				if(Keys.keyState(Key.BOOST)) tasapaino += 15;
			}
			if(Keys.keyState(Key.LEFT)) {
				tasapaino -= 5;
				if(Keys.keyState(Key.BOOST)) tasapaino -= 15;
			}
		}
		
	}
	
}
