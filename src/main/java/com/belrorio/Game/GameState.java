package com.belrorio.Game;

import java.awt.Graphics2D;

/**
 * Yksi pelin ruutu. GameStateManager luo ruudun ja kutsuu update ja draw joka ruudunpäivityksellä.
 */
public abstract class GameState {
	
	protected GameStateManager gsm;
	
	public GameState(GameStateManager gsm) {
		this.gsm = gsm;
	}
	
	public abstract void init();
	public abstract void update();
	public abstract void draw(Graphics2D g);
	public abstract void handleInput();
}
