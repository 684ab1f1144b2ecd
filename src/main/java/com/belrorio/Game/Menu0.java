/*
 * Shows only the loading screen, running the same one-step-per-frame load as the setup class from
 * draw() and then fading to black before switching the manager to state 1. update() just advances
 * vari1, vari2 and, at vaihe 20, oota; no input is read.
 */
package com.belrorio.Game;

import com.belrorio.Main.GamePanel;
import com.belrorio.Main.Music;
import com.belrorio.Main.SoundSystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class Menu0 extends GameState {
	
	private float vari1; // animaatio, nopeus 1
	private float vari2; // animaatio, nopeus 2
	/**
	 * Only shown in the debug line; nothing in this class changes it.
	 */
	private int cC=4; // currentChoise
	private int vaihe=0; // vaiheet
	private Font titleFont; // teksti2
	private Font font2; // teksti
	private float oota=0.0f; // animaatio loading screeniin siirtymiseen
	
	public Menu0(GameStateManager gsm) {
		super(gsm);
		try {
			titleFont = new Font( "Times New Roman", Font.BOLD, 58);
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
		vari1+=0.02; if(vari1>1) vari1=0;
		vari2+=0.08; if(vari2>1) vari2=0;
		if(vaihe==20) oota+=0.005; // jos latausosio lopetettu, lisää ootaa
	}

	@Override // draw things on screen
	public void draw(Graphics2D g) {
		g.setColor(new Color(0,0,0));
		g.fillRect(0,0,GamePanel.WIDTH,GamePanel.HEIGHT);
		
		// latausosio menu
			g.setFont(titleFont);
			g.setColor(new Color(255,255,255));
			g.drawString("Matin Kaljat", 300-g.getFontMetrics().stringWidth("Matin Kaljat")/2, 50);
			g.setColor(new Color(0,0,255));
			g.drawString("NOW LOADING . . .", 300-g.getFontMetrics().stringWidth("NOW LOADING . . .")/2, 240);
			g.drawRect(37,250,360,5);
			// At vaihe 0 and 1 the width is negative, so only the empty outline shows.
			g.fillRect(37,250,(20*(vaihe-2)),6);
			if(vaihe<2) { // vaiheet 0-1, odotetaan animaation kierrosta
				// vaihe 0 and 1 each wait for vari1 to wrap to 0, so loading begins after up to
				// two animation cycles.
				if(vari1<0.01) vaihe++;
			} else if(vaihe>=2 && vaihe<20) { // varsinainen latausosio vaihe 2-19
				try {
					if(Save.getMusic()) {
						if(vaihe==2) {
							SoundSystem.load(Music.MENU);
						} else if(vaihe==3) {
							SoundSystem.play(Music.MENU);
						} else if(vaihe==4) {
							SoundSystem.load(Music.TASO1);
						} else if(vaihe==5) {
							SoundSystem.load(Music.TASO2);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(vaihe==6) Save.reset();
				// vaihe 7 waits for another vari1 wrap, pausing the bar before stages 8–19 run one
				// per frame.
				if(vaihe!=7) vaihe++;
				else {
					if(vari1<0.01) vaihe++;
				}
			} else { // ei muuta latailtavaa
				// ootaan, kunnes ruutu häivytetty
				if(oota<1) g.setColor(new Color(0f,0f,0f,oota));
				else g.setColor(new Color(0f,0f,0f));
				// Same fade as the setup class: black after 200 updates of oota, state change past
				// 1.5.
				g.fillRect(0,0,GamePanel.WIDTH,GamePanel.HEIGHT);
				if(oota>1.5) {
					gsm.setState(1);
				}
			}
		
		// infoteksti
		g.setColor(new Color(255,255,255));
		g.setFont(font2);
		g.drawString("cC="+cC+" v="+vaihe+GamePanel.epaVakaa(), 10, 460);
		g.drawString("EPT - Esimerkki Peli Tuotanto - esimerkki.example - MatinKaljat - Version 0.4.0.0 - Date 30.4.2022",10,470);
	}

	@Override // check user inputs
	public void handleInput() {
	}

}
