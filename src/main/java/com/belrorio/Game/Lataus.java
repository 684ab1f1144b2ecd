/*
 * Runs a setup screen and then a loading sequence before switching the manager to state 1.
 * update() advances two looping animation counters and, while vaihe is 0, turns a click into
 * select() on the row held in cC. draw() paints the six option rows and moves cC to the row under
 * the mouse. Once select() sets vaihe to 1, draw() steps vaihe up to 20 one frame at a time,
 * loading music and resetting Save. At vaihe 20 update() grows oota, which draw() uses to fade to
 * black before changing state.
 */
package com.belrorio.Game;

import com.belrorio.Main.GamePanel;
import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Music;
import com.belrorio.Main.SoundSystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class Lataus extends GameState {
	
	private boolean inverted; // onko varit käännetty?
	private float vari1; // animaatio, nopeus 1
	private float vari2; // animaatio, nopeus 2
	private Color etu = new Color(255,255,255); // etuväri
	private Color tausta = new Color(0,0,0); // taustaväri
	private int cC=4; // currentChoise
	private int vaihe=0; // vaiheet
	private Font titleFont; // teksti2
	private Font font; // teksti
	private Font font2; // teksti
	private int ok=70; // originY
	private float oota=0.0f; // animaatio loading screeniin siirtymiseen
	/**
	 * Indices match the branches in select(): 0/1 set music, 2/3 set screen rescale, 4 starts
	 * loading, 5 exits; row i is drawn at y 30*i+ok.
	 */
	private String o[] = {"MUSIC ENABLED", "MUSIC DISABLED", "SCREEN RESCALE ENABLED", "SCREEN RESCALE DISABLED", "CONTINUE", "TERMINATE"}; // optiot
	
	public Lataus(GameStateManager gsm) {
		super(gsm);
		try {
			titleFont = new Font( "Times New Roman", Font.BOLD, 58);
			font = new Font("Arial", Font.BOLD, 26);
			font2 = new Font("Arial", Font.PLAIN, 10);
			// make sure all music is stopped
			SoundSystem.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override // initialize
	public void init() { 
		
	}

	@Override // update values
	public void update() {
		// vari1 wraps after about 51 updates and vari2 after about 13; draw() treats values above
		// 0.5 as the "on" half of each blink.
		vari1+=0.02; if(vari1>1) vari1=0;
		vari2+=0.08; if(vari2>1) vari2=0;
		handleInput();// check user inputs
		if(vaihe==20) oota+=0.005; // jos latausosio lopetettu, lisää ootaa
		// The vaihe<1 check limits clicks to the setup screen; clearing the flag makes one click
		// select only once.
		if(GamePanel.click && vaihe<1) { // jos klikataan ennen latausta
			GamePanel.click=false; // antaa olla
			select(); // kutsu optiota
		}
	}

	@Override // draw things on screen
	public void draw(Graphics2D g) {
		g.setColor(new Color(0,0,0));
		g.fillRect(0,0,GamePanel.WIDTH,GamePanel.HEIGHT);
		
		if(vaihe==0) { // ensimmäinen vaihe, jossa valitaan optiot
			g.setFont(titleFont);
			g.setColor(new Color(255,255,255));
			g.drawString("Matin Kaljat SETUP", 300-g.getFontMetrics().stringWidth("Matin Kaljat SETUP")/2, 50);
			g.setFont(font);
			for(int i=0; i<=5; i++) {
				// In the second half of the vari1 cycle the row matching the current Save setting
				// is inverted, so the active choice flashes.
				if(vari1>0.5) {
					if(i==0) { if(Save.getMusic()) invert(); }
					else if(i==1) { if(!Save.getMusic()) invert(); }
					else if(i==2) { if(Save.getScreen()) invert(); }
					else if(i==3) { if(!Save.getScreen()) invert(); }
				}
				g.setColor(tausta);
				g.fillRect(20, 30*i+ok, 560, 25);
				g.setColor(etu);
				if(vari2>0.5) {
					// For half of the vari2 cycle the selected row's text takes its background
					// colour (white on an inverted row, black on a normal one), so the text blinks
					// out.
					if(i==cC) {
						if(inverted) g.setColor(new Color(255,255,255));
						else g.setColor(new Color(0,0,0));
					}
				}
				g.drawString(o[i], 300-g.getFontMetrics().stringWidth(o[i])/2, 30*i+22+ok);
				g.setColor(etu);
				// Restoring here keeps inverted false at the start of every row, so the next
				// invert() always switches to a white background.
				if(inverted) invert();
			}
			int x = GamePanel.mousex;
			int y = GamePanel.mousey;
			for(int i=0; i<=5; i++) {
				if(GamePanel.debug) {
					g.setColor(new Color(0,255,0));
					g.drawRect(20, 30*i+ok, 559, 24);
				}
				// The hit box matches the 560x25 row; with ok=70, row 0 spans y 70..95 and row 1
				// spans 100..125. Hovering sets cC during draw, so a click in update() picks the
				// row hovered at the last draw.
				if (x >= 20 && y >= 30*i+ok && x < 580 && y <= 30*i+ok+25) {
					cC=i;
				}
			}
			if(GamePanel.debug) {
				g.setColor(new Color(255,0,0));
				g.fillRect(GamePanel.mousex-1, GamePanel.mousey-1, 3, 3);
			}
		} else { // latausosio
			g.setFont(titleFont);
			g.setColor(new Color(255,255,255));
			g.drawString("Matin Kaljat", 300-g.getFontMetrics().stringWidth("Matin Kaljat")/2, 50);
			g.setColor(new Color(0,0,255));
			g.drawString("NOW LOADING . . .", 300-g.getFontMetrics().stringWidth("NOW LOADING . . .")/2, 240);
			g.drawRect(37,250,360,5);
			// Width 20*(vaihe-2) is 0 at vaihe 2 and 360 at vaihe 20, filling the 360-wide
			// outline; at vaihe 1 it is negative and nothing is filled.
			g.fillRect(37,250,(20*(vaihe-2)),6);
			if(vaihe==1) { // vaihe 1, eli ensimmäisen kuvan lataaminen on hoidettu
				// Stays at vaihe 1 until vari1 wraps back to 0, so the loading screen is shown for
				// up to one animation cycle before loading starts.
				if(vari1<0.01) vaihe++;
			} else if(vaihe>=2 && vaihe<20) { // varsinainen latausosio vaihe 2-19
				// One step per frame: 2 loads the menu track, 3 plays it, 4 and 5 load the level
				// tracks, all only when music is enabled; 6 resets Save; 7–19 only advance the
				// bar.
				try {
					if(Save.getMusic()) {
						if(vaihe==2) SoundSystem.load(Music.MENU);
						else if(vaihe==3) SoundSystem.play(Music.MENU);
						else if(vaihe==4) SoundSystem.load(Music.TASO1);
						else if(vaihe==5) SoundSystem.load(Music.TASO2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(vaihe==6) Save.reset();
				vaihe++;
			} else { // ei muuta latailtavaa
				// ootaan, kunnes ruutu häivytetty
				if(oota<1) g.setColor(new Color(0f,0f,0f,oota));
				else g.setColor(new Color(0f,0f,0f));
				// oota grows by 0.005 per update, so the overlay is fully black after 200 updates
				// and the state changes once oota passes 1.5, after about 300.
				g.fillRect(0,0,GamePanel.WIDTH,GamePanel.HEIGHT);
				if(oota>1.5) gsm.setState(1);
			}
		}
		g.setColor(new Color(255,255,255));
		g.setFont(font2);
		g.drawString("cC="+cC+" v="+vaihe+GamePanel.epaVakaa(), 10, 460);
		g.drawString("EPT - Esimerkki Peli Tuotanto - esimerkki.example - MatinKaljat - Version 0.4.0.0 - Date 30.4.2022",10,470);
	}
	
	/**
	 * Toggles between white-on-black and black-on-white for the row being drawn.
	 */
	private void invert() { // käännä värit
		if(!inverted) {
			tausta = new Color(255,255,255);
			etu = new Color(0,0,0);
		} else {
			tausta = new Color(0,0,0);
			etu = new Color(255,255,255);
		}
		inverted=!inverted;
	}

	private void select() { // optio on valittu
		if(cC==0) Save.setMusic(true);
		else if(cC==1) Save.setMusic(false);
		else if(cC==2) Save.setScreen(true);
		else if(cC==3) Save.setScreen(false);
		else if(cC==4) {
			// Leaving vaihe 0 stops both the click in update() and SELECT in handleInput() from
			// calling select() again.
			vaihe=1;
		} else if(cC==5) System.exit(0); // stop
	}

	@Override // check user inputs
	public void handleInput() {
		if (Keys.isPressed(Key.SELECT) && vaihe<1) select();
		// UP and DOWN keep cC within 0..5, the indices of o; they are still read after loading
		// begins.
		if (Keys.isPressed(Key.UP)) if(cC>0) cC--;
		if (Keys.isPressed(Key.DOWN)) if(cC<5) cC++;
	}

}
