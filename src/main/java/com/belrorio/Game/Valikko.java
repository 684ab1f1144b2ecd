/*
 * Draws and runs the main menu: seven rows for difficulty, settings, scoreboard, starting and
 * exiting, over a background image that jitters at start. update advances the blink timers and
 * reads keys. draw paints the rows and also handles mouse hover and clicks. Both paths end in
 * select, which either sets the difficulty in Static or switches the game state.
 */
package com.belrorio.Game;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Ydin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Valikko extends GameState {
	
	private BufferedImage taustaKuva;
	private boolean inverted;
	private float vari1;
	private float vari2;
	private Color etu = Color.WHITE;
	private Color tausta = Color.BLACK;
	/**
	 * Cursor row 0..6; starts on START GAME.
	 */
	private int cC = 5;
	private int vaihe = 0;
	private Font titleFont;
	private Font font;
	private Font font2;
	private int ok = 70;
	/**
	 * Frames drawn so far, counted up to 20 for the opening jitter.
	 */
	private int aloitus;
	private String o[] = {
		"EASY DIFFICULTY",
		"NORMAL DIFFICULTY",
		"HARD DIFFICULTY",
		"SETTINGS",
		"SCOREBOARD",
		"START GAME",
		"EXIT GAME"
	};
	
	public Valikko(GameStateManager gsm) {
		super(gsm);
		try {	
			titleFont = new Font(
				"Times New Roman",
				Font.BOLD, 58
			);
			
			font = new Font(
				"Arial",
				Font.BOLD, 26
			);
			
			font2 = new Font(
				"Arial",
				Font.PLAIN, 10
			);
			
			taustaKuva = ImageIO.read(getClass().getResource("/tausta.gif"));
		} catch(Exception e) { e.printStackTrace(); }
		
	}
	
	public void init() {
		
	}
	
	public void update() {
		
		// Color change blinking
		vari1 += 0.02;
		if(vari1 > 1) {
			vari1 = 0;
		}
		// Soft blinking effect
		vari2 += 0.08;
		if(vari2 > 1) {
			vari2 = 0;
		}
		
		handleInput();
	}
	
	public void draw(Graphics2D g) {
		
		// draw bg
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, Ydin.LEVEYS, Ydin.KORKEUS);
		g.drawImage(taustaKuva,0,0,null);
		
		// For the first 20 frames a second copy is drawn 200 px down plus a random offset below
		// 20*aloitus, so at frame 5 it lands between 200 and under 300.
		if(aloitus < 20) {
			aloitus++;
			g.drawImage(taustaKuva,0,(int)(Math.random() * (((Math.random() + 1)*10*aloitus)))+ 200,null);
		}
		// About one frame in a thousand gets a one-off copy between 100 and under 140 px down.
		if(Math.random() < 0.001) {
			g.drawImage(taustaKuva,0,(int)(Math.random() * ((Math.random() + 1)*20))+ 100,null);
		}
		
		if(vaihe == 0) {
			// Draw Title Text
			g.setFont(titleFont);
			g.setColor(Color.WHITE);
			g.drawString("Jonin Kaljat", 300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2, 50);
		
			// Draw Content Text
			g.setFont(font);
			for(int i=0; i <= 6; i++) {
				// Rows 0-2 stand for difficulties 1-3, so the row matching the current difficulty
				// blinks inverted. Difficulty 4 matches no row.
				if(vari1 > .5 && i < 3) {
					if(Static.getVaikeus() == i+1) {
						invert();
					}
				}
				g.setColor(tausta);
				g.fillRect(160, i*30+ok, 280, 25);
				g.setColor(etu);
				
				if(vari2 > .5 && i == cC) {
					if(inverted) {
						g.setColor(Color.WHITE);
					} else {
						g.setColor(Color.BLACK);
					}
				}
				
				// Hover covers x 160..440 and y from the row top to top+24, so row 0 is y 70..94.
				// Hovering moves the cursor, and a pending click selects that row at once.
				if(Ydin.mousex >= 160 &&
				   Ydin.mousex <= 440
		 		) {
					if(Ydin.mousey >= i*30 + ok &&
					   Ydin.mousey <= i*30 + ok + 24
					) {
						cC = i;
						if(Ydin.debug) {
							g.setFont(font2);
							// The label is placed at the row top + 25.
							g.drawString("CONTAINS CURSOR", 440, i*30 + 95);
							g.setFont(font);
						}
						if(Ydin.click) {
							select();
						}
					}
				}
				
				g.drawString(o[i],
					  300-g.getFontMetrics().stringWidth(o[i])/2,
					  i*30 + 22 + ok);
				g.setColor(etu);
				// Restores normal colours so only the matched row is inverted.
				if(inverted) {
					invert();
				}
			}
		} else {
			// Draw Title Text
			g.setFont(titleFont);
			g.setColor(Color.WHITE);
			g.drawString("Jonin Kaljat", 300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2, 50);
			g.setColor(Color.BLUE);
			g.drawString("NOW LOADING . . .", 300-g.getFontMetrics().stringWidth("NOW LOADING . . .")/2, 240);
			// At 1, one frame of the loading text is shown; at 2 the state switches to 1.
			if(vaihe == 1) {
				vaihe++;
			} else if(vaihe == 2) {
				gsm.setState(1);
			}
		}
		
		g.setColor(Color.WHITE);
		g.setFont(font2);
		if(Ydin.debug) {
			g.fillRect(Ydin.mousex-1,Ydin.mousey-1,3,3);
		}
		g.drawString("cC=" + cC
				   + Ydin.epaVakaa()
				   + " Latest version available on website: "
				   + Static.getViimVer(),
				  10, 460);
		g.drawString(
			"SGS - Sample Game Studio - studio.example - "
		  + "JoninKaljat - Version "
		  + Ydin.Versio2
		  + " - Date " + Ydin.Aika,
		  10, 470);
		
	}
	
	private void invert() {
		if(!inverted) {
			tausta = Color.WHITE;
			etu = Color.BLACK;
		} else {
			tausta = Color.BLACK;
			etu = Color.WHITE;
		}
		inverted = !inverted;
	}
	
	/**
	 * Clears the click first so one click selects only once. Holding BOOST turns HARD into
	 * difficulty 4, and on the scoreboard row it skips setting menu2 to 2 before opening state 3.
	 */
	private void select() {
		Ydin.click = false;
		if(cC == 0) {
			Static.setVaikeus(1);
		} else if(cC == 1) {
			Static.setVaikeus(2);
		} else if(cC == 2) {
			if(Keys.keyState(Key.BOOST)) {
				Static.setVaikeus(4);
			} else {
				Static.setVaikeus(3);
			}
		} else if(cC == 3) {
			gsm.setState(5);
		} else if(cC == 4) {
			if(!Keys.keyState(Key.BOOST)) {
				Static.setMenu2(2);
			}
			gsm.setState(3);
		} else if(cC == 5) {
			gsm.setState(2);
		} else if(cC == 6) {
			System.exit(0);
		}
	}
	
	/**
	 * UP and DOWN keep the cursor within 0..6 and call Ydin.mouseReset only when the cursor
	 * actually moves.
	 */
	public void handleInput() {
		
		if(Keys.isPressed(Key.SELECT)) {
			select();
		}
		
		if(Keys.isPressed(Key.UP)) {
			if(cC > 0) {
				Ydin.mouseReset();
				cC--;
			}
		}
		if(Keys.isPressed(Key.DOWN)) {
			if(cC < 6) {
				Ydin.mouseReset();
				cC++;
			}
		}
		
	}
}
