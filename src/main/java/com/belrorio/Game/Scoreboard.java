/*
 * A game state whose constructor loads a title font, two body fonts and a background image from
 * the classpath, and whose update step hands each tick to handleInput.
 */
package com.belrorio.Game;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Scoreboard  extends GameState{
	
	private BufferedImage taustaKuva;
	
	private boolean inverted;

	
	private float vari1;
	private float vari2;
	private float vari3;
	private Color etu;
	private Color tausta;
	private Color puna;
	
	
	private int cC = 0;
	private Font titleFont;
	private Font font;
	private Font font2;
	
	
	// otsikot, jotka kertovat mitä juuri säädät.
	private String[] o = {"MAIN MENU",
						  "SAVE KEYS",
						  "RESET KEYS",
						  "REMAP KEY UP",
						  "REMAP KEY LEFT",
						  "REMAP KEY DOWN",
						  "REMAP KEY RIGHT",
						  "REMAP KEY BOOST",
						  "REMAP BUTTON 1",
						  "REMAP BUTTON 2",
						  "REMAP KEY SELECT",
						  "REMAP KEY PAUSE"};
	
	private int ok = 70;

	
	public Scoreboard(GameStateManager gsm) {
		
		super(gsm);

		// If the resource is missing or unreadable, the exception is printed and construction
		// still finishes, with taustaKuva left null.
		try {
			titleFont = new Font("Times New Roman", Font.BOLD, 58);
			font = new Font("Arial", Font.BOLD, 26);
			font2 = new Font("Arial", Font.BOLD, 20);
			
			// The leading slash makes getResource look in the classpath root rather than in this
			// class's package.
			taustaKuva = ImageIO.read(
					getClass().getResource("/tausta.gif"));
			
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void init() {}
	
	@Override
	public void update() {
		handleInput();
		
		}
	
	@Override
	public void draw(Graphics2D g) {
	
	}
	
	private void select() {}
	
	@Override
	public void handleInput() {
		}

}
