/*
 * Runs a key-remapping menu screen. update() advances three colour phases and reads keyboard
 * input, while draw() both renders the screen and advances the state held in cC. When cC is 0 to
 * 11 it is the highlighted row, -1 means a remap is waiting for a key, and -50 to -3 is a save
 * sequence that draw() steps through one frame at a time before returning to 0. Mouse hover and
 * click are handled inside draw(), and both the mouse and the keyboard act through select().
 */
package com.belrorio.Game;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Save;
import com.belrorio.Main.Ydin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Keysetup extends GameState {
	
	private BufferedImage taustaKuva;
	private boolean inverted;

	private float vari1;
	private float vari2;
	private float vari3;
	private Color etu = Color.WHITE;
	private Color tausta = Color.BLACK;
	private Color puna;
	
	private int cC = 0;

	private Font titleFont;
	private Font font;
	private Font font2;
	
	/**
	 * Top y of row 0. Row i spans ok+30*i to ok+30*i+24 for hovering, so row 3 covers 160 to 184.
	 */
	private int ok = 70;
	
	private String[] o = {"MAIN MENU","SAVE KEYS","RESET KEYS","REMAP KEY UP","REMAP KEY LEFT","REMAP KEY DOWN","REMAP KEY RIGHT","REMAP KEY BOOST","REMAP BUTTON 1",
			"REMAP BUTTON 2","REMAP KEY SELECT","REMAP KEY PAUSE"};
	
	Save save = new Save();
	
	/**
	 * Set when a remap starts and cleared when saving starts, and while true draw() shows the
	 * unsaved warning.
	 */
	private boolean muutoksia = false;
	
	public Keysetup(GameStateManager gsm) {
		super(gsm);
		
		try {
			
			titleFont = new Font(
					"Times New Roman",
					Font.BOLD, 58);
			
			font = new Font("Arial", Font.BOLD, 26);
			font2 = new Font("Arial", Font.BOLD, 20);
			
			//Kuva alustetaan
			taustaKuva = ImageIO.read(
				getClass().getResource("/tausta.gif")
			);

		}
		catch(Exception e) {
			// A failed load leaves every field not yet assigned at null, including taustaKuva if
			// the image could not be read.
			e.printStackTrace();
		}
	}
	
	@Override
	public void init() {}
	
	@Override
	public void update() {
		
		// puna uses the brightness from before the increment, so it ramps from dark to full red
		// over about 25 updates and then restarts.
		puna = Color.getHSBColor(1, 1, vari3);
		vari3 += 0.04;
		if (vari3>1) vari3 = 0;
		
		// vari1 times the warning blink and the palette swap, and vari2 wraps about four times as
		// often to blink the highlighted row.
		vari1 += 0.02;
		if (vari1>1) vari1 = 0;
		vari2 += 0.08;
		if (vari2>1) vari2 = 0;
		
		handleInput();
		
	}
	
	@Override
	public void draw(Graphics2D g) {
		
		// piirretään tausta
		g.drawImage(taustaKuva, 0, 0, null);
		g.setColor(new Color(255,100,0,100));
		g.fillRect(0, 0, Ydin.LEVEYS, Ydin.KORKEUS);
		
		// piirretään otsikko
		g.setFont(titleFont);
		g.setColor(Color.WHITE);
		g.drawString("Pekan Kaljat Keysetup", 300 - g.getFontMetrics().stringWidth("Pekan Kaljat Keysetup")/2, 50);
		// In remap mode, once Keys reports no pending key, the success text shows for one frame,
		// cC steps to 0 and the method returns early, skipping the debug line.
		if (cC == -1) {
			g.setColor(puna);
			g.fillRect(0, 213, Ydin.LEVEYS, 27);
			g.setFont(font);
			g.setColor(Color.YELLOW);
			if (Keys.keyToRemap == null) {
				g.drawString("KEY HAS BEEN REMAPPED SUCCESSFULLY", 300 - g.getFontMetrics().stringWidth("KEY HAS BEEN REMAPPED SUCCESSFULLY")/2, 236);
				cC++;
				return;
			} else if (Keys.anyKeyPress()) {
				g.drawString("RELEASE ALREADY MAPPED KEYS!", 300 - g.getFontMetrics().stringWidth("RELEASE ALREADY MAPPED KEYS!")/2, 236);
			} else {
				g.drawString("INSERT NEW KEY FOR "+Keys.getKey(Keys.keyToRemap), 300 - g.getFontMetrics().stringWidth("INSERT NEW KEY FOR "+Keys.getKey(Keys.keyToRemap))/2, 236);
			}	
		} else if (cC >= -2) {
			
			// piirretään nappulat
			g.setFont(font);
			// The extra pass with i == 12 draws no row. When vari1 > 0.5 it calls invert(), which
			// swaps tausta and etu.
			for (int i = 0; i <= 12; i++) {
				if (vari1>0.5&&i==12) {
					invert();
				}
				g.setColor(tausta);
				if (i<12) g.fillRect(40, i*30 + ok, 280, 25);
				
				// Hovering sets cC to that row on every frame the cursor rests there, overriding
				// keyboard selection, and a click selects the row through select().
				if (Ydin.mousex>=40&&Ydin.mousex<320 && Ydin.mousey>=i*30+ok && Ydin.mousey<=i*30+ok+24) { // hiiri kohdalla
					cC = i;
					
					if (Ydin.debug) {
						g.setFont(font2);
						g.drawString("CONTAINS CURSOR", 330, i*30+95);
						g.setFont(font);
					}
					
					if (Ydin.click) select();
					
				}
				
				g.setColor(etu);
				// inverted is restored at the end of each pass, so on rows 0 to 11 it is false and
				// the highlighted text is drawn black whenever vari2 is above 0.5.
				if (vari2 > 0.5 && i == cC) {
					if (inverted) g.setColor(Color.WHITE); else g.setColor(Color.BLACK);
				}
				if (i<12) g.drawString(o[i], 200 - g.getFontMetrics().stringWidth(o[i])/2 - 20, i*30 + 22 + ok);
				g.setColor(etu);
				if (inverted) invert();
			}
			
			// piirretään nykyiset ja oletusnäppäimet varjon kanssa
			g.setFont(font2);
			g.setColor(Color.WHITE);
			// This makes four passes at offsets (2,2), (2,0), (0,2) and (0,0). The first three
			// passes are black and the last is white, so the text sits over a two-pixel shadow.
			for (int i = 2; i >= 0; i-=2) {
				for (int j = 2; j >= 0; j-=2) {
					
					switch(i) {
					case 0:
						g.setColor(Color.WHITE);
						break;
					case 2:
						g.setColor(Color.BLACK);
						break;
					}
					switch(j) {
					case 0:
						break;
					case 2:
						g.setColor(Color.BLACK);
						break;
					}
					g.drawString("YOUR CONTROLS:", 							335+i, 85+j);
					g.drawString("KEY UP = "+Keys.getKey(Key.UP), 				380+i, 102+j);
					g.drawString("KEY LEFT = "+Keys.getKey(Key.LEFT), 			357+i, 119+j);
					g.drawString("KEY DOWN = "+Keys.getKey(Key.DOWN), 			344+i, 136+j);
					g.drawString("KEY RIGHT = "+Keys.getKey(Key.RIGHT), 		345+i, 153+j);
					g.drawString("KEY BOOST = "+Keys.getKey(Key.BOOST), 		335+i, 170+j);
					g.drawString("KEY STEP1 = "+Keys.getKey(Key.STEP1), 		352+i, 187+j);
					g.drawString("KEY STEP2 = "+Keys.getKey(Key.STEP2), 		352+i, 204+j);
					g.drawString("SELECT = "+Keys.getKey(Key.SELECT),			375+i, 221+j);
					g.drawString("RETURN = "+Keys.getKey(Key.RETURN),			387+i, 238+j);
					g.drawString("DEFAULT CONTROLS:", 						335+i, 265+j);
					// Names here come from fixed KeyEvent codes, not from the current mapping.
					g.drawString("KEY UP = "+Keys.getKey(KeyEvent.VK_UP),    			380+i, 282+j);
					g.drawString("KEY LEFT = "+Keys.getKey(KeyEvent.VK_LEFT),   		357+i, 299+j);
					g.drawString("KEY DOWN = "+Keys.getKey(KeyEvent.VK_DOWN),  			344+i, 316+j);
					g.drawString("KEY RIGHT = "+Keys.getKey(KeyEvent.VK_RIGHT), 		345+i, 333+j);
					g.drawString("KEY BOOST = "+Keys.getKey(KeyEvent.VK_SPACE), 		335+i, 350+j);
					g.drawString("KEY STEP1 = "+Keys.getKey(KeyEvent.VK_Q), 		352+i, 367+j);
					g.drawString("KEY STEP2 = "+Keys.getKey(KeyEvent.VK_W),			352+i, 384+j);
					g.drawString("SELECT = "+Keys.getKey(KeyEvent.VK_ENTER),   	375+i, 401+j);
					g.drawString("RETURN = "+Keys.getKey(KeyEvent.VK_ESCAPE), 	387+i, 418+j);
				}
			}
			
			if (muutoksia) {
				if (vari1>0.5) g.setColor(Color.RED);
				// Outside the red half of vari1, the text keeps the white left by the last shadow
				// pass, and its y position wobbles by up to 3 pixels around 465.
				g.drawString("WARNING Unsaved chances detected!", 300 - g.getFontMetrics().stringWidth("WARNING Unsaved chances detected!")/2, (int) (465+Math.sin(vari3*5-1)*3));
			}
			
		} else {
			
			// piirretään loading screen
			
			g.setColor(Color.BLACK);
			g.fillRect(0, 190, Ydin.LEVEYS, 100);
			g.setColor(Color.RED);
			g.fillRect(0, 195, Ydin.LEVEYS, 4);
			g.fillRect(0, 281, Ydin.LEVEYS, 4);
			g.setColor(Color.WHITE);
			int i = 0;
			// When cC is -50 the bar shows 1%, at -49 it shows 12% and at -42 it shows 89%. From
			// -41 onward it shows 100% until the counter runs out.
			if (cC < -41) {
				i = (cC+50)*11+1;
			} else {
				i = 100;
			}
			g.drawString("SAVING DATA "+i+"%", 300 - g.getFontMetrics().stringWidth("SAVING DATA "+i+"%")/2, 250);
			g.drawRect(50, 260, 499, 9);
			// At 100% the fill is 500 pixels wide, which matches the outline, since drawRect draws
			// one pixel wider than its 499.
			g.fillRect(50, 260, i*5, 9);
			
			if (Ydin.debug) g.drawString("DEBUG: "+(cC+50), 300 - g.getFontMetrics().stringWidth("DEBUG: "+(cC+50))/2, 350);
			
			// tallennetaan yksi näppäin per ruudunpäivitys
			if (cC < -41) {
				// Here cC+50 runs from 0 to 8, so the codes of Key ordinals 0 to 8 are written in
				// order, one per frame.
				save.tallData(cC+50, 5, "" + Key.values()[cC+50].getCode());
			}
			
			cC++;
			// The value -2 is skipped, so after 48 frames (cC from -50 to -3) the menu returns
			// with row 0 highlighted.
			if (cC == -2) cC = 0;
		}
		
		if (Ydin.debug) {
			g.setColor(Color.WHITE);
			g.setFont(font2);
			g.drawString("cC="+cC+" Up="+Keys.getKey(Key.UP)+" Down="+Keys.getKey(Key.DOWN)+" Enter="+Keys.getKey(Key.SELECT), 10, 470);
		}
		
	}
	
	/**
	 * Toggles inverted and sets both colours to match it, so two calls restore the original
	 * palette.
	 */
	private void invert() {
		if (!inverted) {
			tausta = Color.WHITE;
			etu = Color.BLACK;
		} else {
			tausta = Color.BLACK;
			etu = Color.WHITE;
		}
		inverted = !inverted;
	}
	
	private void select() {
		// Clearing the flag first keeps one click from selecting again on the next frame, because
		// draw() calls select() whenever Ydin.click is set.
		Ydin.click = false;
		// While saving, selecting does nothing; draw() saves one key per frame.
		if (cC < -1) return;
		// Menuun
		else if (cC == 0) {
			gsm.setState(1);
		}
		// Tallennetaan
		else if (cC == 1){
			muutoksia = false;
			// Starts the save sequence that draw() runs, with muutoksia cleared before any key is
			// written.
			cC = -50;
		}
		// Reset
		else if (cC == 2){
			Keys.resetKeys();
		}
		else if (cC > 2 && cC < 12) {
			muutoksia = true;
			// Rows 3 to 11 map to Key ordinals 0 to 8.
			Keys.remap(Key.values()[cC-3]);
			// With cC at -1, draw() stays in remap mode until Keys clears keyToRemap.
			cC = -1;
		}
	}
	
	@Override
	public void handleInput() {
		// SELECT is checked before the arrows, so a frame that presses both acts on the row
		// highlighted before the move.
		if (Keys.isPressed(Key.SELECT)) {
			select();
		}
		// UP stops at row 0 and does nothing while cC is negative. DOWN stops at row 11 and, among
		// negative values, is blocked only for -1.
		if (Keys.isPressed(Key.UP)) {
			Ydin.mouseReset();
			if (cC > 0) cC--;
		}
		if (Keys.isPressed(Key.DOWN)) {
			Ydin.mouseReset();
			if (cC != -1 && cC < 11) cC++;
		}
	}
	
}
