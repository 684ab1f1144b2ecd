/*
 * Runs the first-launch setup screen: a menu for choosing a music mode, then a step-by-step
 * loading sequence that ends by switching to game state 1. update advances the blink timers, reads
 * keys and clicks, and drives the final fade. draw both paints the screen and advances the phase
 * counter vaihe, so each drawn frame runs at most one loading step. vaihe starts at -2, passes
 * through start-up checks, stays at 0 while the menu is shown, counts from 1 to 20 during loading
 * and then fades out. Settings are held in the static fields of Static and persisted through Save.
 */
package com.belrorio.Game;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Music;
import com.belrorio.Main.Save;
import com.belrorio.Main.SoundSystem;
import com.belrorio.Main.Ydin;
import com.belrorio.Main.Yhteys;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class Setup extends GameState {
	
	private boolean inverted;
	private float vari1;
	private float vari2;
	/**
	 * Foreground and background colours of the row being drawn. invert swaps them, and draw swaps
	 * them back after each row, so at most one row appears inverted.
	 */
	private Color etu = Color.WHITE;
	private Color tausta = Color.BLACK;
	/**
	 * Cursor row, kept within 0..6 by handleInput. It starts at 5, which is none of the five menu
	 * rows, so nothing is chosen until the cursor moves.
	 */
	private int cC = 5;
	private int vaihe = -2;
	private Font titleFont;
	private Font font;
	private Font font2;
	/**
	 * Top y of the first menu row. Row i spans y = ok + 30*i to ok + 30*i + 25, so row 1 covers
	 * 100 to 125.
	 */
	private int ok = 70;
	/**
	 * Fade alpha, raised by 0.02 per update once vaihe reaches 20. The state switches once it
	 * passes 1.5, about 76 updates later.
	 */
	private float oota = 0f;
	/**
	 * Set only by SAVE AND CONTINUE, so the chosen music mode is written at loading step 2. A run
	 * that skips the menu does not rewrite it.
	 */
	private boolean tallennahan = false;
	private String o[] = {
		"MUSIC DISABLED",
		"MUSIC ENABLED NORMALLY",
		"MUSIC ENABLED WITH PRELOAD",
		"SAVE AND CONTINUE",
		"TERMINATE"
	};
	
	Static sta = new Static();
	Save save = new Save();
	Yhteys yht = new Yhteys();
	
	public Setup(GameStateManager gsm) {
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
			
			SoundSystem.stop();
			
			
		} catch(Exception e) { e.printStackTrace(); }
		
	}
	
	public void init() {}
	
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
		
		if(vaihe == 20) {
			oota += 0.02;
		}
		// Clicks, like SELECT, select only before loading starts. The flag is cleared first so one
		// click selects once.
		if(Ydin.click && vaihe < 1) {
			Ydin.click = false;
			select();
		}
	}
	
	public void draw(Graphics2D g) {
		
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, Ydin.LEVEYS, Ydin.KORKEUS);
		
		if(vaihe == 0) {
			// Draw Title Text
			g.setFont(titleFont);
			g.setColor(Color.WHITE);
			g.drawString("Jonin Kaljat SETUP", 300-g.getFontMetrics().stringWidth("Jonin Kaljat SETUP")/2, 50);
		
			// Draw Content Text
			g.setFont(font);
			for(int i=0; i < o.length; i++) {
				// Rows 0-2 are the music modes. In the second half of each vari1 cycle, the row
				// matching the current mode is inverted, so it blinks.
				if(vari1 > .5 && i < 3) {
					if(Static.getMusic() == i) {
						invert();
					}
				}
				g.setColor(tausta);
				g.fillRect(20, i*30+ok, 560, 25);
				g.setColor(etu);
				
				// In the second half of each vari2 cycle, the cursor row's text takes its own
				// background colour, so it flashes.
				if(vari2 > .5 && i == cC) {
					if(inverted) {
						g.setColor(Color.WHITE);
					} else {
						g.setColor(Color.BLACK);
					}
				}
				
				g.drawString(o[i],
					  300-g.getFontMetrics().stringWidth(o[i])/2,
					  i*30 + 22 + ok);
				g.setColor(etu);
				if(inverted) {
					invert();
				}
			}
			int x = Ydin.mousex;
			int y = Ydin.mousey;
			// The hover test covers seven row slots (0..6), the same range handleInput allows, so
			// hovering below the five items can set cC to 5 or 6.
			for(int i=0; i <= 6; i++) {
				if(Ydin.debug) {
					g.setColor(Color.GREEN);
					g.drawRect(20, i*30+ok, 559, 24);
				}
				if(x >= 20 &&
				   y >= i*30 + ok && 
				   x < 580 &&
				   y <= i*30 + ok + 25
				) {
					if(Ydin.debug) {
						System.out.println("MOUSE cC = " + i);
					}
					cC = i;
				}
			}
			if(Ydin.debug) {
				g.setColor(new Color(255, 0, 0));
				g.fillRect(Ydin.mousex-1,Ydin.mousey-1,3,3);
			}
		} else {
			// Draw Title Text
			g.setFont(titleFont);
			g.setColor(Color.WHITE);
			g.drawString("Jonin Kaljat", 300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2, 50);
			g.setColor(Color.BLUE);
			g.drawString("NOW LOADING . . .", 300-g.getFontMetrics().stringWidth("NOW LOADING . . .")/2, 240);
			g.drawRect(37, 250, 360, 5);
			// The bar grows 20 px per step. Width 20*(vaihe-2) is 0 at step 2 and 360 at step 20,
			// which fills the outline. Below step 2 the width is negative and nothing is filled.
			g.fillRect(37, 250, 20*(vaihe-2) , 6);
			if(vaihe == 1) {
				// Step 1 waits until update has just wrapped vari1 back to 0, so loading starts on
				// a blink-cycle boundary.
				if(vari1 < 0.01) {
					vaihe++;
				}
			} else if(vaihe >= 2 && vaihe < 20 ) {
				if(vaihe == 2 && tallennahan) {
					save.tallData("Music", "" + Static.getMusic());
				}
				if(vaihe == 3) {
					checkData();
				}
				// In modes 1 and 2, steps 4 and 5 load and start the menu music. Steps 6 and 7
				// preload the level tracks only in mode 2. Any failure is printed and the steps go
				// on.
				try {
					if(Static.getMusic() > 0) {
						if(vaihe == 4) {
							SoundSystem.load(Music.MENU);
						} else if(vaihe == 5) {
							SoundSystem.play(Music.MENU);
						} else if(vaihe == 6 && Static.getMusic() == 2) {
							SoundSystem.load(Music.TASO1);
						} else if(vaihe == 7 && Static.getMusic() == 2) {
							SoundSystem.load(Music.TASO2);
						}
					}
				} catch(Exception e) {e.printStackTrace();}
				if(vaihe == 8) {
					sta.reset();
				}
				if(vaihe == 9) {
					sta.load();
				}
				vaihe++;
			} else if(vaihe < 0) {
				if(vaihe == -1) {
					sta.reset0();
					if(Static.getSetupDone()) {
						vaihe = 0;
						System.out.println("SetupIsAlreadyDone. skipping...");
					}
				} else if(Static.getReset()) {
					vaihe = 1;
				}
				vaihe++;
			} else {
				// Fade to black before switching state
				if(oota < 1) {
					g.setColor(new Color(0f, 0f, 0f, oota));
				} else {
					g.setColor(new Color(0f, 0f, 0f));
				}
				g.fillRect(0, 0, Ydin.LEVEYS, Ydin.KORKEUS);
				if(oota > 1.5) {
					gsm.setState(1);
				}
				
			}
		}
		
		g.setColor(Color.WHITE);
		g.setFont(font2);
		g.drawString("cC=" + cC + " v=" + vaihe + Ydin.epaVakaa()
		, 10, 460);
		g.drawString(
			"SGS - Sample Game Studio - studio.example - "
		  + "JoninKaljat - Version "
		  + Ydin.Versio2
		  + " - Date " + Ydin.Aika,
		  10, 470);
		
	}
	
	/**
	 * Swaps etu and tausta and flips inverted; a second call restores the colours.
	 */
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
	 * Rows 0-2 store the music mode. Row 3 saves SetupDone immediately and starts loading at step
	 * 1. Row 4 exits. Any other cC value does nothing.
	 */
	private void select() {
		switch(cC) {
		case 0:
		case 1:
		case 2:
			Static.setMusic(cC);
			break;
		
		case 3:
			// Save and continue
			tallennahan = true;
			vaihe = 1;
			save.tallData("SetupDone", "true");
			break;
		case 4:
			System.exit(0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * SELECT works only before loading starts (vaihe below 1). UP and DOWN move the cursor within
	 * 0..6 in every phase.
	 */
	public void handleInput() {
		
		if(Keys.isPressed(Key.SELECT) && vaihe < 1) {
			select();
		}
		
		if(Keys.isPressed(Key.UP)) {
			if(cC > 0) {
				cC--;
			}
		}
		if(Keys.isPressed(Key.DOWN)) {
			if(cC < 6) {
				cC++;
			}
		}
		
	}
	/**
	 * Upgrades the saved data format one version at a time, from the stored DataVer + 1 up to
	 * Save.dataVersio, writing DataVer after each version. Example: stored 0 with a current
	 * version of 2 runs version 1, which adds 125 rows, then writes 1 and then 2. A newer stored
	 * version is only reported.
	 */
	private void checkData() {
		
		/*
		 * With this function, we make sure that Data format is correct version.
		 */
		
		System.out.println("[CONVERTER] Checking data version....");
		int DataVer = Integer.parseInt(save.haeData("DataVer"));
		System.out.println("[CONVERTER] Savefile DataFormat is v2." + DataVer + "! v" + Ydin.Versio2 + " uses DFv2." + Save.dataVersio + "!");
		if(DataVer == Save.dataVersio) {
			// All Ok continue
			System.out.println("[CONVERTER] Data Format Version is CORRECT!");
		} else if(DataVer > Save.dataVersio) {
			// Wait? the savefile is from newer version???
			System.out.println("[CONVERTER] WARNING!! Data is from newer version of the game!");
		} else if(DataVer < Save.dataVersio) {
			// Oh nooo. We have to update the data...
			System.out.println("[CONVERTER] OUTDATED DATA DETECTED! Starting converting process...");
			for(int i=DataVer+1; i <= Save.dataVersio; i++) {
				if(i == 1) {
					System.out.println("[CONVERTER] 2.0 Manual DF1 file to DF2.1 convertion started..");
					save.lisaaRivit(125);
				}
				
				save.tallData("DataVer", Integer.toString(i));
				System.out.println("[CONVERTER] UPDATED DATA TO VERSION " + ("2." + i) + "! (REQUIRED 2." + Save.dataVersio + ")");
				if(i == 1) {
					System.out.println("[CONVERTER] CONVERTING COMPLETE!! Data format is CORRECT!");
				}
			}
		}
	}
}
