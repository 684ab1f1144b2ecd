/*
 * Runs the end-of-game screen, where the player can save the score, and the 40-row scoreboard kept
 * through Save. Most work happens in draw, which advances the step counter vaihe at most one step
 * per frame: load one row per frame, find the new score's rank and shift lower rows down, take a
 * name through Keys and Static, then write the changed rows back one per frame. update only
 * animates the blink timers, reads keys and ends the two timed pauses that draw counts in oota.
 * When Static.getMenu2() is 2 the board is only loaded and shown, with nothing saved.
 */
package com.belrorio.Game;

import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Save;
import com.belrorio.Main.Ydin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

public class Pisteet extends GameState
{
	private BufferedImage taustaKuva;
	private boolean inverted;
	private float vari1, vari2;
	private Color etu = Color.WHITE, tausta = Color.BLACK;
	/**
	 * vaihe steps: -2 result menu, 1 to 41 setup and row loading, 42 to 45 pauses and name entry,
	 * 46 to 48 saving, 49 and 50 the closing screen; cC is the highlighted menu row, 0 to 2.
	 */
	private int cC, vaihe = -2; // Cursor
	private Font titleFont,font,font2;
	/**
	 * Top y of the first menu row; each further row is 30 pixels lower.
	 */
	private int ok = 70;
	private int aloitus;
	/**
	 * Frames counted by draw during steps 42 and 45; update advances vaihe once it reaches 30.
	 */
	private int oota;
	private String scoreboard[][] = new String[41][3]; // 40 riviä + oma tulos: pisteet, nimi ja aika
	private String o[] = {"YOU WON","SAVE SCORE","DONT SAVE"};
	/**
	 * Row being saved during step 47, then field index 0 to 2 during step 48.
	 */
	private int vaihe2=0;
	/**
	 * Board index the new score takes; 40 means it placed nowhere, so no row is highlighted and
	 * nothing is saved.
	 */
	private int sijoitus;
	Save save = new Save(); // Create new object save
	public Pisteet(GameStateManager gsm)
	{
		super(gsm);
		try
		{
			titleFont = new Font("Times New Roman",Font.BOLD,58);
			font = new Font("Arial",Font.BOLD,26);
			font2 = new Font("Arial",Font.PLAIN,10);
			taustaKuva = ImageIO.read(getClass().getResource("/tausta.gif"));
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void init()
	{
		
	}
	public void update()
	{
		// vari1 wraps about every 50 updates and vari2 about every 13; draw treats a value above
		// 0.5 as the "on" half of a blink.
		vari1 += 0.02;
		if(vari1 > 1) vari1 = 0;
		vari2 += 0.08;
		if(vari2 > 1) vari2 = 0;
		handleInput();	
		if(oota >= 30 )
		{
			oota = 0;
			vaihe++;
		}
	}
	public void draw(Graphics2D g)
	{
		g.setColor(Color.BLACK);
		g.fillRect(0,0,Ydin.LEVEYS,Ydin.KORKEUS);
		g.drawImage(taustaKuva,0,0,null);
		
		// For the first 20 frames a second copy of the background jumps to a random y of at least
		// 200, with a spread that grows each frame.
		if(aloitus < 20){
			// Intro animation
			aloitus++;
			g.drawImage(taustaKuva,0,(int) (Math.random()*(10*aloitus*(Math.random()+1))) +200,null);
		}
		
		if(vaihe == -2){
			// View-only entry skips the result menu and goes straight to loading.
			if(Static.getMenu2()==2){
				vaihe = 1;
				return;
			}// end if
			//Pisteet draw background
			g.setFont(titleFont);
			g.setColor(Color.WHITE);
			g.drawString("Jonin Kaljat",300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2,50);
			g.setFont(font);
			for(int i=0;i<=2;i++) // Main menu
			{
				// Only "YOU WON" blinks, by swapping colours for this row; the swap is undone at
				// the end of the row.
				if(vari1 > 0.50 && i == 0){
					// First option blinks
					invert();
				}
				g.setColor(tausta);
				g.fillRect(160,i*30+ok,280,25);
				g.setColor(etu);
				// The cursor row's text flickers to the row's background colour, which hides it on
				// alternate blink phases.
				if(vari2 > 0.50 && i == cC)
				{
					if(inverted)
					{
						g.setColor(Color.WHITE);
					}
					else
					{
						g.setColor(Color.BLACK);
					}
				} // Draw text
				g.drawString(o[i],300-g.getFontMetrics().stringWidth(o[i])/2,i*30+22+ok);
				g.setColor(etu);
				if(inverted)
				{
					invert();
				}	
			}
			if(vari2 > 0.50)g.setColor(Color.BLACK);
			g.drawString("SCORE: " + String.format("%010d",Static.getScore()),300,200);
			g.setFont(font2);
			if(Static.getVaikeus()==3)
			{
				g.drawString("ON MAINNEMU HOVER OVER HARD DIFFICULTY AND PRESS ENTER",250,212);
				g.drawString("WHILE HOLDING SPACE TO UNLOCK SECRET FINAL DIFFICULTY",250,220);
			}
			else if(Static.getVaikeus()==4)
			{
				g.drawString("CONGRACTULATIONS YOU WON MOST DIFFUCULTY DIFFICULT",250,215);
			}
		}
		else
		{
			// Draw background
			if(vaihe != 50) g.setColor(Color.BLACK); else g.setColor(new Color(40,0,0,200));
			g.fillRect(0,0,Ydin.LEVEYS,Ydin.KORKEUS);
			// Draw title
			if( (vaihe >=2 && vaihe <= 41) || vaihe == 47 || vaihe == 48)
			{
			// Draw empty
			
			}
			else
			{
				g.setFont(titleFont);
				g.setColor(Color.WHITE);
				if(vaihe == 42 || vaihe == 50)
				{
				g.drawString("SCOREBOARD",300-g.getFontMetrics().stringWidth("SCOREBOARD")/2,50);
				}
				else
				{
				g.drawString("Jonin Kaljat",300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2,50);
				}
			}
			
			
			if(vaihe == 1){
				// Starts unplaced so the rank highlighting stays off while rows load.
				sijoitus = 40;
				vaihe++;
			}// end if
			if(vaihe == 2){
				// Placeholder text is what the row printer checks to tell unloaded rows from
				// loaded ones.
				for(int i=0; i<40;i++)
					for(int i2=0; i2<3;i2++)
						scoreboard[i][i2] = "LOADING . . . . . .";
				scoreboard[40][0] = Static.getScore() + "";
				// In view-only mode the own score is zero.
				if(Static.getMenu2()==2) scoreboard[40][0] = "0";
				// Name for this score!
				scoreboard[40][1] = "NAMEERROR";
				// Get date for this score!
				try
				{
				Date date = new Date();
				SimpleDateFormat frm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				scoreboard[40][2] = frm.format(date);
				}catch(Exception e){ e.printStackTrace();
				scoreboard[40][2] = "DATE_ERROR";
				System.out.println("ERROR DATE_ERROR");}
			}// end if
			
			if(vaihe==42 || vaihe==45) oota++;
		
			// LOADING
			if(vaihe>=2 && vaihe<=50 && vaihe != 49)
			{
				g.setFont(font2);
				for(int i=0; i<40; i++)
				{
					g.setColor(Color.WHITE);
					// Rows from the new rank down blink red until saving begins; the new rank
					// itself also flashes green.
					if(i>=sijoitus && vari1>0.5f && vaihe < 45){
						g.setColor(Color.RED);
					}// end if
					if(i==sijoitus && vari2>0.5f)
					{
					g.setColor(Color.GREEN);
					}
					// Loaded scores are parsed as integers and zero-padded to nine digits;
					// placeholders print as is.
					if(scoreboard[i][0].equals("LOADING . . . . . ."))
						g.drawString(String.format("%02d",i+1) + ". SCORE: " + scoreboard[i][0],30,100+i*8);
					else
						g.drawString(String.format("%02d",i+1) + ". SCORE: " + String.format("%09d",Integer.parseInt(scoreboard[i][0])),30,100+i*8);
					g.drawString("NAME: " + scoreboard[i][1],160,100+i*8);
					g.drawString("DATE: " + scoreboard[i][2],350,100+i*8);
				}// end for
			}
			if(vaihe>=2 && vaihe<=41 || vaihe == 47 || vaihe == 48)
			{
				g.setFont(titleFont);
				g.setColor(Color.BLUE);
				if(vaihe == 47)
					g.drawString("NOW SAVING . . .",10,50);
				else
					g.drawString("NOW LOADING . . .",10,50);
				g.drawRect(11,60,368,5);
				
				// Bar grows 9 pixels per loaded row, so at step 41 it is 369 wide and fills the
				// 368-pixel frame.
				if(vaihe <= 41) g.fillRect(11,60,vaihe*9,6); else
				if(vaihe == 47 && sijoitus!=40)
				{
				// Share of rows saved so far: with sijoitus 30 and vaihe2 30 the width is 1*368/10
				// = 36, and it reaches 368 at vaihe2 39.
				g.fillRect(11,60,((0-(sijoitus-vaihe2))+1)*368/(40-sijoitus),6);
				}
				if(vaihe != 47 && vaihe != 48)
				{
				// Load user score
				for(int i=0;i<3;i++)
				{
				// Save slots are 1-based, so board row vaihe-2 comes from slot vaihe-1; after row
				// 39 loads, vaihe is 42.
				scoreboard[vaihe-2][i] = save.haeData(vaihe-1,i); //loaded
				} // end for
				vaihe++;
				} // end if
			}
			if(vaihe == 44)
			{
				g.setColor(new Color(0,255,255));
				if(vari2>0.5f) g.setColor(Color.GREEN);
				g.drawString("YOUR SCORE: "  +String.format("%09d",Integer.parseInt(scoreboard[40][0])),30,430);
				// The underscore cursor blinks only while fewer than 16 characters have been
				// typed.
				if(vari1 < 0.5 && Static.getInput().length()<16 && vaihe==44)
				{
					g.drawString("NAME: " + Static.getInput() + "_",180,430);
				}
				else
				{
					g.drawString("NAME: " + Static.getInput(),180,430);
				}
				g.drawString("DATE: "  +scoreboard[40][2],370,430);
				g.setColor(Color.RED);
				g.drawString(
				"INSERT YOUR NAME! PRESS ENTER 2 TIMES WHEN DONE! PRESS DELETE TO CORRECT!",30,440);
				g.drawString("ALLOWED CARACTERS: A-Z, 0-9, SPACE, -, .",30,448);
			}
			
			if(vaihe == 43)
			{
				if(Static.getMenu2()==2)
				{
					vaihe = 50;
					Static.setMenu2(0);
					return;
				}// end if true
				// Scanning from the bottom up leaves the best rank the score beats strictly: own
				// 500 against 900, 700, 400, 300 sets sijoitus to 3, then 2. Equal scores do not
				// place, and beating nothing leaves 40.
				for(int i=39;i>=0;i--)
				{
					if(Integer.parseInt(scoreboard[40][0])>Integer.parseInt(scoreboard[i][0]))
					{
						sijoitus = i;
					}
				} // end for
				// Shift lower scores down one row
				for(int i2=39;i2>sijoitus;i2--)
				{if(i2!=0){
					for(int i3=0;i3<3;i3++){
						scoreboard[i2][i3] = scoreboard[i2-1][i3];
					} // end for
				}
				System.out.println("i="+i2);
				} // end for
				
				// Starts capturing up to 16 typed characters, read back through Static.getInput().
				Keys.getInput(16); // Start name input
				vaihe++;
			} // end if
			
			if(vaihe==46)
			{
				vaihe2 = sijoitus;
				vaihe++;
			}// end if
			
			if(vaihe == 47)
			{
				// A score that placed nowhere skips saving and goes straight to the closing
				// screen.
				if(sijoitus==40)
				{
					vaihe = 50;
					return;
				}// end if true
				System.out.print("TALLENNA scoreboard["+vaihe2+"][*] "+((0-(sijoitus-vaihe2))+1) + "/" + (40-sijoitus) + " " + (((0-(sijoitus-vaihe2))+1)*100/(40-sijoitus)) + "% ");
				for(int i=0;i<3;i++)
				{
					if(i==2) System.out.println("."); else System.out.print(".");
					// Every row from sijoitus to 39 is rewritten, one row per frame, to slot
					// row+1.
					save.tallData(vaihe2+1,i,scoreboard[vaihe2][i]);
				} // end for
				vaihe2++; 
				if(vaihe2>=40)
				{	
					vaihe2 = 0;
					vaihe++;
				}// end if true
			}// end if main
			
			if(vaihe==48)
			{
				// The own entry goes into its row only once, before its first field is written.
				if(vaihe2==0)
				{
					scoreboard[sijoitus][0] = scoreboard[40][0];
					scoreboard[sijoitus][1] = Static.getInput();
					scoreboard[sijoitus][2] = scoreboard[40][2];
				} // end if
				// One field per frame; after field 2, vaihe moves on to the completion message.
				save.tallData(sijoitus+1,vaihe2,scoreboard[sijoitus][vaihe2]);
				vaihe2++;
				g.fillRect(11,60,vaihe2*56,6);
				if(vaihe2 >= 3) vaihe++;
			} // end if save line
			else if(vaihe==49)
			{
				g.setColor(Color.WHITE);
				g.setFont(font);
				g.drawString("Scoreboard save operation complete!",20,90);
				g.drawString("Press " + Keys.getKey(Key.SELECT) + " to continue!",20,120);
				vaihe++;
			}
			else if(vaihe==50)
			{
				g.setFont(font);
				g.drawString("Jonin Kaljat v" + Ydin.Versio,300-g.getFontMetrics().stringWidth("Jonin Kaljat v" + Ydin.Versio)/2,80);
				g.drawString("Press " + Keys.getKey(Key.SELECT) + " to continue!",260,450);
			}// end if last
		} // end else
		
		g.setFont(font2);
		g.setColor(Color.WHITE);
		g.drawString("cC="+cC+" v="+vaihe+" v2="+vaihe2+" s="+sijoitus+Ydin.epaVakaa(),10,460);
		g.drawString("XYZ - Esimerkkistudio - studio.example - JoninKaljat - Version " + Ydin.Versio2 + " - Date " + Ydin.Aika,10,470);
	}
	private void invert()
	{
		if(!inverted)
		{
			tausta = Color.WHITE;
			etu = Color.BLACK;
		}
		else
		{
			tausta = Color.BLACK;
			etu = Color.WHITE;
		}
		inverted = !inverted;
	}
	private void select() // Select
	{
		if(vaihe == -2)
		{
			if(cC == 1)
			{
				vaihe = 1;
			}
			else if(cC == 2)
			{
				gsm.setState(0);
			}
		}
		else if(vaihe == 44)
		{
			// Name entry ends here; step 45 then waits 30 frames before saving.
			vaihe++; // Static is keylistener for name string
		}// end if
		else if(vaihe == 50)
		{
			gsm.setState(0);
		}
	}
	public void handleInput()
	{
		// SELECT is handled before the cursor moves, so it acts on the row highlighted at the
		// previous frame.
		if(Keys.isPressed(Key.SELECT)) select();
		if(Keys.isPressed(Key.UP)) {
			if(cC > 0) cC--;
		}
		if(Keys.isPressed(Key.DOWN)){
			if (cC < 2) cC++;
		}
	}
}
