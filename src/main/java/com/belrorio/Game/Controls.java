/*
 * Runs the key setup screen: each update advances three colour phases and reads input, and draw
 * paints a twelve-row menu beside two lists of key bindings. The cursor cC moves over the rows
 * with UP and DOWN, and SELECT acts on the current row through select. Rows 3 to 11 start a remap
 * and set cC to -1, which switches draw to a prompt for the new key until SELECT brings cC back to
 * 0. Row 1 writes every Key's code through Save, row 2 resets the bindings and row 0 leaves for
 * state 1.
 */
package com.belrorio.Game;

import com.belrorio.Main.GamePanel;
import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Save;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Controls extends GameState {
	private BufferedImage taustaKuva;
	private boolean kaanna;
	/**
	 * Phases that update advances by 0.02, 0.08 and 0.04 and drops to 0 once they pass 1; draw
	 * treats the first two as on while above 0.5.
	 */
	private float varitausta1, varitausta2, varitausta3;
	/**
	 * Row box and row text colours, swapped by kaanna(); tausta1 is the pulsing red behind the
	 * remap prompt.
	 */
	private Color etupuoli = new Color(255, 255, 255), tausta = new Color(0, 0, 0), tausta1;
	/**
	 * Cursor row: 0 to 11 in the list, or -1 while a key remap is pending.
	 */
	private int cC = 0;
	private Font otsikko_fontti, fontti, pieni_fontti;
	/**
	 * Top offset of the list: row i's box starts at y = i * 30 + 70 and its text baseline sits 22
	 * lower, so row 11's box ends at y 425.
	 */
	private int ok = 70;
	/**
	 * Row labels indexed by cC; select relies on this order, so the label at index cC for rows 3
	 * to 11 must name Key.values()[cC - 3].
	 */
	private String[] o = { "MAIN MENU", "SAVE KEYS",
			"RESET KEYS", "REMAP KEY UP", "REMAP KEY LEFT", "REMAP KEY DOWN",
			"REMAP KEY RIGHT", "REMAP KEY BOOST", "REMAP BUTTON 1", "REMAP BUTTON 2", "REMAP KEY SELECT", "REMAP KEY PAUSE" };
	Save save = new Save();

	public Controls(GameStateManager gsm) {
		super(gsm);
		try {
			otsikko_fontti = new Font("Times New Roman", Font.BOLD, 58);
			fontti = new Font("Arial", Font.BOLD, 26);
			pieni_fontti = new Font("Arial", Font.BOLD, 20);
			// The fonts are assigned before the image read, so a failing read only prints its
			// trace and leaves taustaKuva unset.
			taustaKuva = ImageIO.read(getClass().getResource(
					"/tausta.gif"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
	}

	@Override
	public void update() {
		// Brightness follows varitausta3, so the red rises from black to full over about 25
		// updates before dropping back to 0.
		tausta1 = Color.getHSBColor(1.0F, 1.0F, varitausta3);
		varitausta3 += 0.04;
		if (varitausta3 > 1) {
			varitausta3 = 0;
		}

		varitausta1 += 0.02;
		if (varitausta1 > 1) {
			varitausta1 = 0;
		}

		// At 0.08 a step this phase wraps about every 13 updates (13 x 0.08 = 1.04), so the chosen
		// row blinks for roughly half of each cycle.
		varitausta2 += 0.08;
		if (varitausta2 > 1) {
			varitausta2 = 0;
		}
		handleInput();
	}

	@Override
	public void draw(Graphics2D g2) {

		g2.drawImage(taustaKuva, 0, 0, null);
		
		// Orange wash with alpha 100 of 255 tints the whole background image.
		g2.setColor(new Color(255,100, 0, 100));
		g2.fillRect(0 , 0, GamePanel.WIDTH, GamePanel.HEIGHT);
		
		g2.setFont(otsikko_fontti);
		g2.setColor(new Color(255, 255, 255));

		// x is 300 minus half the text width, centring the title on x 300.
		g2.drawString("Pekan Kaljat Keysetup",
				300 - (g2.getFontMetrics().stringWidth("Pekan Kaljat Keysetup")) / 2,
				50);

		if (cC >= 0) {
			g2.setFont(fontti);
			// Runs one pass past the last row: pass 12 draws nothing and only flips the colours
			// when varitausta1 is above 0.5, and the check at the end of that pass flips them
			// back.
			for (int i = 0; i <= 12; i++) {

				if (varitausta1 > 0.5) {
					if (i == 12) {
						kaanna();
					}
				}
				g2.setColor(tausta);
				if (i < 12) {
					g2.fillRect(40, (i * 30 + ok), 280, 25);
				}
				g2.setColor(etupuoli);
				// While the blink phase is on, the chosen row's text takes the colour of its box
				// (black on black when not inverted), so it disappears every other half cycle.
				if (varitausta2 > 0.5) {
					if (i == cC) {
						if (kaanna) {
							g2.setColor(new Color(255, 255, 255));
						} else {
							g2.setColor(new Color(0, 0, 0));
						}
					}
				}
				if (i < 12) {
					// 200 - width/2 - 20 centres the label on x 180, the middle of the box
					// spanning x 40 to 320.
					g2.drawString(o[i], 
							200 - (g2.getFontMetrics().stringWidth(o[i])) / 2 - 20,
							i * 30 + 22 + ok);
				}
				g2.setColor(etupuoli);
				// Restores black boxes and white text whenever a pass left them inverted, so the
				// next row starts from the normal colours.
				if (kaanna) {

					kaanna();

				}

			}
			g2.setFont(pieni_fontti);

			g2.setColor(new Color(255, 255, 255));
			// draws the key lists twice: black shadow first, then white text on top
			for (int a = 2; a >= 0; a = a - 2) {
				for (int b = 2; b >= 0; b = b - 2) {

					switch (a) {
					case (0):
						g2.setColor(new Color(255, 255, 255));
						break;
					case (2):
						g2.setColor(new Color(0, 0, 0));
						break;
					}

					switch (b) {
					case (0):
						break;
					case (2):
						g2.setColor(new Color(0, 0, 0));
						break;
					}

					g2.drawString("YOUR CONTROLS:", 335 + a, 85 + b);

					g2.drawString("KEY UP = " + Keys.getKey(Key.UP),
							380 + a, 102 + b);
					g2.drawString("KEY LEFT = " + Keys.getKey(Key.LEFT), 357 + a,
							119 + b);
					g2.drawString("KEY DOWN = " + Keys.getKey(Key.DOWN), 344 + a,
							136 + b);
					g2.drawString("KEY RIGHT = " + Keys.getKey(Key.RIGHT), 345 + a,
							153 + b);
					g2.drawString("KEY BOOST = " + Keys.getKey(Key.BOOST), 335 + a,
							170 + b);
					g2.drawString("BUTTON 1 = " + Keys.getKey(Key.STEP1), 352 + a,
							187 + b);
					g2.drawString("BUTTON 2 = " + Keys.getKey(Key.STEP2), 352 + a,
							204 + b);
					g2.drawString("SELECT = " + Keys.getKey(Key.SELECT), 375 + a,
							221 + b);
					g2.drawString("PAUSE = " + Keys.getKey(Key.RETURN), 387 + a,
							238 + b);
					g2.drawString("DEFAULT CONTROLS:", 335 + a, 265 + b);
					// This list passes KeyEvent codes to the Keys.getKey overload instead of Key
					// values.
					g2.drawString("KEY UP = " + Keys.getKey(KeyEvent.VK_UP), 380 + a,  282 + b);
					g2.drawString("KEY LEFT = " + Keys.getKey(KeyEvent.VK_LEFT), 357 + a,  299 + b);
					g2.drawString("KEY DOWN = " + Keys.getKey(KeyEvent.VK_DOWN), 344 + a,  316 + b);
					g2.drawString("KEY RIGHT = " + Keys.getKey(KeyEvent.VK_RIGHT), 345 + a,  333 + b);
					g2.drawString("KEY BOOST = " + Keys.getKey(KeyEvent.VK_SPACE), 335 + a,  350 + b);
					g2.drawString("BUTTON 1 = " + Keys.getKey(KeyEvent.VK_Q), 352 + a,  367 + b);
					g2.drawString("BUTTON 2 = " + Keys.getKey(KeyEvent.VK_W), 352 + a,  384 + b);
					g2.drawString("SELECT = " + Keys.getKey(KeyEvent.VK_ENTER), 375 + a, 401 + b);
					g2.drawString("PAUSE = " + Keys.getKey(KeyEvent.VK_ESCAPE), 387 + a,  418 + b);
				}
			}
		} else {
			// Reached only with cC at -1: a 50-pixel band from y 190 in the pulsing red computed
			// by update.
			g2.setColor(tausta1);
			g2.fillRect(0, 190, GamePanel.WIDTH, 50);
			g2.setFont(fontti);
			g2.setColor(Color.YELLOW);

			// With no key waiting for a remap, "ERROR" is shown.
			if (Keys.keyToRemap == Key.UP) {
				g2.drawString("INSERT NEW KEY FOR UP",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR UP")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.LEFT) {
				g2.drawString("INSERT NEW KEY FOR LEFT",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR LEFT")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.DOWN) {
				g2.drawString("INSERT NEW KEY FOR DOWN",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR DOWN")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.RIGHT) {
				g2.drawString("INSERT NEW KEY FOR RIGHT",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR RIGHT")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.BOOST) {
				g2.drawString("INSERT NEW KEY FOR BOOST",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR BOOST")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.STEP1) {
				g2.drawString("INSERT NEW KEY FOR BUTTON 1",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR BUTTON 1")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.STEP2) {
				g2.drawString("INSERT NEW KEY FOR BUTTON 2",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR BUTTON 2")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.SELECT) {
				g2.drawString("INSERT NEW KEY FOR SELECT",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR SELECT")) / 2 , 213 );
			} else if (Keys.keyToRemap == Key.RETURN) {
				g2.drawString("INSERT NEW KEY FOR PAUSE",
						300 - (g2.getFontMetrics().stringWidth("INSERT NEW KEY FOR PAUSE")) / 2 , 213 );
			} else {
				g2.drawString("ERROR", 1, 200);
			}
			g2.drawString("THEN PRESS ENTER 2 TIMES!!",
					300 - (g2.getFontMetrics().stringWidth("THEN PRESS ENTER 2 TIMES!!")) / 2 , 236 );

		}

		if (GamePanel.debug) {
			g2.setColor(new Color(255, 255, 255));
			g2.setFont(pieni_fontti);
			g2.drawString("cC=" + cC + " Ent="
					+ Keys.getKey(Key.SELECT), 10, 470);
		}
	}

	/**
	 * Swaps the colours between white-on-black and black-on-white and flips kaanna to match;
	 * within a pass the calls come in pairs, so each row starts from the normal colours.
	 */
	private void kaanna() {
		if (!kaanna) {
			tausta = new Color(255, 255, 255);
			etupuoli = new Color(0, 0, 0);
		} else {
			tausta = new Color(0, 0, 0);
			etupuoli = new Color(255, 255, 255);
		}
		kaanna = !kaanna;
	}

	/**
	 * From -1, ENTER returns to the list with row 0 highlighted. Row 1 saves the keys to lines 126
	 * to 134 and row 2 resets them. The remap rows pass Key cC - 3 to Keys.remap: row 3 passes UP
	 * and row 11 passes RETURN.
	 */
	private void select() {

		// cC == -1 means a new key is being entered
		if (cC == -1) {
			// Leaving the prompt puts the cursor on row 0, not on the remap row that was chosen.
			cC++;
		}
		else if (cC == 0) {
			gsm.setState(1);
		} else if (cC == 1) {
			for (Key key : Key.values()) {
				// One entry per Key, passed its ordinal and its code as a string.
				save.tallData(key.ordinal(), 5, "" + key.getCode());
			}
		} else if (cC == 2) {
			Keys.resetKeys();
		} else if (cC > 2 && cC < 12) {
			// Row 3 maps to Key.values()[0]; setting cC to -1 afterwards hides the list and blocks
			// UP and DOWN until SELECT is pressed again.
			Keys.remap(Key.values()[cC - 3]);
			cC = -1;
		}
	}

	@Override
	public void handleInput() {
		// SELECT is handled before the arrows, so when a remap starts in this call the arrow
		// checks already see cC at -1 and leave it.
		if (Keys.isPressed(Key.SELECT)) {
			select();
		}
		if (Keys.isPressed(Key.UP)) {
			if (cC > 0) {
				cC--;
			}
		}
		if (Keys.isPressed(Key.DOWN)) {
			if (cC != -1) {
				// Caps the cursor at 11; with the cC > 0 test above it keeps cC within 0 to 11.
				if (cC < 11) {
					cC++;
				}
			}
		}
	}

}
