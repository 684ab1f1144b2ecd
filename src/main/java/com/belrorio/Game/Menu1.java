/*
 * Draws and drives the main menu: update advances two blink phases and reads input, and draw
 * paints a seven-row list over the background image. The cursor cC starts on row 5 and moves with
 * UP and DOWN. SELECT stores a difficulty through Static, switches gsm to another state or exits
 * the process. The row matching the stored difficulty blinks inverted on a slow phase and the
 * cursor row on a fast one, and for the first 20 frames a second copy of the background is drawn
 * at random heights.
 */
package com.belrorio.Game;

import com.belrorio.Main.GamePanel;
import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Menu1 extends GameState {
	private BufferedImage taustaKuva;
	private boolean kaanna;
	private float varitausta1, varitausta2;
	private Color etupuoli = new Color(255, 255, 255), tausta = new Color(0, 0, 0);
	/**
	 * Cursor row 0 to 6, starting on START GAME.
	 */
	private int cC = 5;
	/**
	 * 0 draws the menu; 1 and 2 draw the loading text, with 1 moving to 2 on one frame and 2
	 * switching to state 1 on the next.
	 */
	private int vaihe = 0;
	private Font otsikko_fontti, fontti, pieni_fontti;
	private int ok = 70;
	/**
	 * Frames drawn so far, counted up to 20 for the opening shake.
	 */
	private int aloitus;
	private String[] o = { "EASY DIFFICULTY", "NORMAL DIFFICULTY",
			"HARD DIFFICULTY", "SETTINGS", "SCOREBOARD", "START GAME",
			"EXIT GAME" };

	public Menu1(GameStateManager gsm) {
		super(gsm);
		try {
			otsikko_fontti = new Font("Times New Roman", Font.BOLD, 58);
			fontti = new Font("Arial", Font.BOLD, 26);
			pieni_fontti = new Font("Arial", Font.PLAIN, 10);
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

		varitausta1 += 0.02;
		if (varitausta1 > 1) {
			varitausta1 = 0;
		}

		varitausta2 += 0.08;
		if (varitausta2 > 1) {
			varitausta2 = 0;
		}
		handleInput();
	}

	@Override
	public void draw(Graphics2D g2) {

		g2.setColor(new Color(0, 0, 0));
		g2.fillRect(0, 0, GamePanel.WIDTH, GamePanel.HEIGHT);
		g2.drawImage(taustaKuva, 0, 0, null);

		if (aloitus < 20) {
			aloitus++;
			// Random y from 200 to just under 200 + 20 * aloitus: with aloitus at 20 the copy
			// lands anywhere from y 200 to 599.
			g2.drawImage(taustaKuva, 0, (int) (Math.random()
					* (((Math.random() + 1) * 10) * aloitus)) + 200, null);
		}

		// About one frame in a thousand redraws the image at a y from 100 to 139.
		if (Math.random() < 0.001) {
			g2.drawImage(taustaKuva, 0,
					((int) (Math.random() * (((Math.random() + 1) * 20)))) + 100, null);
		}

		if (vaihe == 0) {
			g2.setFont(otsikko_fontti);
			g2.setColor(new Color(255, 255, 255));
			g2.drawString("Pekan Kaljat", 300 - (g2.getFontMetrics().stringWidth("Pekan Kaljat")) / 2, 50);
			g2.setFont(fontti);
			for (int i = 0; i <= 6; i++) {

				// blinks the currently chosen difficulty
				if (varitausta1 > 0.5) {
					// Rows 0 to 2 match difficulties 1 to 3; difficulty 4 has no row, so no row
					// blinks then.
					if (i == 0) {
						if (Static.getVaikeus() == 1) {
							kaanna();
						}
					} else if (i == 1) {
						if (Static.getVaikeus() == 2) {
							kaanna();
						}
					} else if (i == 2) {
						if (Static.getVaikeus() == 3) {
							kaanna();
						}
					}

				}
				g2.setColor(tausta);
				g2.fillRect(160, (i * 30 + ok), 280, 25);
				g2.setColor(etupuoli);
				// While the fast phase is on, the cursor row's text takes its box colour (white on
				// an inverted row, black otherwise) and vanishes.
				if (varitausta2 > 0.5) {
					if (i == cC) {
						if (kaanna) {
							g2.setColor(new Color(255, 255, 255));
						} else {
							g2.setColor(new Color(0, 0, 0));
						}
					}
				}
				// Centred on x 300, the middle of the box spanning x 160 to 440.
				g2.drawString(o[i], 300 - (g2.getFontMetrics().stringWidth(o[i])) / 2, i * 30 + 22 + ok);
				g2.setColor(etupuoli);
				// Restores the normal colours so the next row does not inherit the inversion.
				if (kaanna) {
					kaanna();
				}

			}
		} else {
			g2.setFont(otsikko_fontti);
			g2.setColor(new Color(255, 255, 255));
			g2.drawString("Pekan Kaljat", 300 - (g2.getFontMetrics().stringWidth("Pekan Kaljat")) / 2, 50);
			g2.setColor(new Color(0, 0, 255));
			g2.drawString("NOW LOADING . . .", 300 - (g2.getFontMetrics().stringWidth("NOW LOADING . . .")) / 2, 240);
			if (vaihe == 1) {
				vaihe++;
			} else if (vaihe == 2) {
				gsm.setState(1);
			}
		}

		g2.setColor(new Color(255, 255, 255));
		g2.setFont(pieni_fontti);
		g2.drawString(
				"cC=" + cC + GamePanel.epaVakaa(), 10,
				460);
		g2.drawString(
				"EJT - Eskon Java Tuotanto - peli.example - PekanKaljat - Version " + GamePanel.Versio2 + " - Date " + GamePanel.Aika, 10, 470);
	}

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

	private void select() {
		if (cC == 0) {
			Static.setVaikeus(1);
		} else if (cC == 1) {
			Static.setVaikeus(2);
		} else if (cC == 2) {
			// holding SPACE picks the hidden difficulty
			if (Keys.keyState(Key.BOOST)) {
				Static.setVaikeus(4);
			} else {
				Static.setVaikeus(3);
			}

		} else if (cC == 3) {
			gsm.setState(5);
		} else if (cC == 4) {
			// Holding BOOST while choosing the scoreboard skips setting Static's menu value to 2
			// before the switch to state 3.
			if (!Keys.keyState(Key.BOOST)) {
				Static.setMenu2(2);
			}
			gsm.setState(3);
		} else if (cC == 5) {
			gsm.setState(2);
		} else if (cC == 6) {
			// Ends the whole JVM at once.
			System.exit(0);
		}

	}

	@Override
	public void handleInput() {
		if (Keys.isPressed(Key.SELECT)) {
			select();
		}
		if (Keys.isPressed(Key.UP)) {
			if (cC > 0) {
				cC--;
			}
		}
		// Caps the cursor at 6; with the cC > 0 test above it stays within 0 to 6.
		if (Keys.isPressed(Key.DOWN)) {
			if (cC < 6) {
				cC++;
			}
		}
	}

}
