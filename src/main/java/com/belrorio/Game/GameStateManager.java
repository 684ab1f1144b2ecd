package com.belrorio.Game;

import java.awt.Graphics2D;

/**
 * Pitää nykyisen ruudun. setState luo ruudun aina uudestaan, joten jokainen ruutu alkaa
 * kenttiensä oletusarvoista.
 */
public class GameStateManager {
	
	GameState nykyinen;
	
	public GameStateManager() {
		setState(0);
	}
	
	public void setState(int state) {
		switch(state) {
		case 0: nykyinen = new Setup(this); break;
		case 1: nykyinen = new Valikko(this); break;
		case 2: nykyinen = new Baari(this); break;
		case 3: nykyinen = new Pisteet(this); break;
		case 4: nykyinen = new Keysetup(this); break;
		case 5: nykyinen = new Settings(this); break;
		}
		nykyinen.init();
	}
	
	public void update() {
		nykyinen.update();
	}
	
	public void draw(Graphics2D g) {
		nykyinen.draw(g);
	}
}
