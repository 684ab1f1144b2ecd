/*
 * Draws the settings menu and acts on choices made with the keyboard or mouse: go back, open key
 * setup, pick one of three music modes through Static, or save the music mode through Save. update
 * advances the blink timers and reads keys; draw paints the rows and also handles mouse hover and
 * clicks. Whenever vaihe is not 0, a loading screen is shown instead and two frames later moves to
 * state 1.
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

import javax.imageio.ImageIO;

public class Settings extends GameState
{
	private BufferedImage taustaKuva;
	private boolean inverted;
	private float vari1, vari2;
	private Color etu = Color.WHITE, tausta = Color.BLACK;
	/**
	 * cC is the highlighted row, an index into o; vaihe 0 shows the menu.
	 */
	private int cC, vaihe; // Cursor
	private Font titleFont,font,font2;
	private int ok = 70;
	private int aloitus;
	private String o[] = {"MAIN MENU","KEY SETUP","MUSIC DISABLED","MUSIC ENABLED","MUSIC ENABLED PRELOAD","SAVE SETTINGS"};
	Save save = new Save();
	public Settings(GameStateManager gsm)
	{
		super(gsm);
		cC = 0; // Cursor 0
		vaihe = 0; // Default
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
		vari1 += 0.02;
		if(vari1 > 1) vari1 = 0;
		vari2 += 0.08;
		if(vari2 > 1) vari2 = 0;
		handleInput();
	}
	public void draw(Graphics2D g)
	{
		g.setColor(Color.BLACK);
		g.fillRect(0,0,Ydin.LEVEYS,Ydin.KORKEUS);
		g.drawImage(taustaKuva,0,0,null);
		
		if(aloitus < 20){
			// Intro animation
			aloitus++;
			// For the first 20 frames a second copy of the background jumps to a random y of at
			// least 200.
			g.drawImage(taustaKuva,0,(int) (Math.random()*(10*aloitus*(Math.random()+1))) +200,null);
		}
		
		// On about one frame in a thousand, a copy of the background flickers at a random y
		// between 100 and about 140.
		if(Math.random()<0.001)
		{
			g.drawImage(taustaKuva,0,(int) (Math.random()*(20.0*(Math.random()+1))) +100,null);
		}
		
		if(vaihe == 0)
		{
			//Settings draw background
			g.setFont(titleFont);
			g.setColor(Color.WHITE);
			g.drawString("Jonin Kaljat",300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2,50);
			g.setFont(font);
			for(int i=0;i<o.length;i++) // Main menu
			{
				// The row for the music mode now in use blinks by swapping colours; the swap is
				// undone at the end of the row.
				if(vari1 > 0.50){
					switch(i)
					{
						case 2:
							if(Static.getMusic()==0)
								invert();
							break;
						case 3:
							if(Static.getMusic()==1)
								invert();
							break;
						case 4:
							if(Static.getMusic()==2)
								invert();
							break;
					}
				}
				g.setColor(tausta);
				g.fillRect(100,i*30+ok,400,25);
				g.setColor(etu);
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
				
				// Has cursor
				if(Ydin.mousex >= 100 && Ydin.mousex < 500 && Ydin.mousey >= i*30+ok && Ydin.mousey <= i*30+ok+24)
				{
					cC=i;
					if(Ydin.debug)
					{
						g.setFont(font2);
						g.drawString("CONTAINS CURSOR", 500, i*30+95);
						g.setFont(font);
					}
					// A click selects the hovered row at once, during drawing.
					if(Ydin.click) select();
				}
				
				g.setColor(etu);
				if(inverted)
				{
					invert();
				}	
			}
		}
		else
		{
			g.setFont(titleFont);
			g.setColor(Color.WHITE);
			g.drawString("Jonin Kaljat",300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2,50);
			g.setColor(Color.BLUE);
			g.drawString("NOW LOADING . . .",300-g.getFontMetrics().stringWidth("NOW LOADING . . .")/2,240);
			// The first frame shows the loading text and the second changes state.
			if(vaihe==1){
				vaihe++;
			}
			else if(vaihe==2) gsm.setState(1);
		}
		g.setColor(Color.WHITE);
		g.setFont(font2);
		g.drawString("cC="+cC+Ydin.epaVakaa(),10,460);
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
		// Clearing the click flag keeps one click from selecting again on later frames.
		Ydin.click = false;
		switch(cC)
		{
			case 0:
				gsm.setState(1);
				break;
			case 1:
				gsm.setState(4);
				break;
			case 2:
				Static.setMusic(0);
				break;
			case 3:
				Static.setMusic(1);
				break;
			case 4:
				Static.setMusic(2);
				break;
			case 5:
				System.out.println("Saving settings...");
				// Save music setting
				save.tallData("Music",Static.getMusic()+"");
				break;
			default:
				break;
		}
	}
	public void handleInput()
	{
		if(Keys.isPressed(Key.SELECT)) select();
		if(Keys.isPressed(Key.UP)) {
			if(cC > 0) {
				Ydin.mouseReset();
				cC--;
			}
		}
		if(Keys.isPressed(Key.DOWN)){
			// The cursor stops at the last of the six rows and does not wrap.
			if (cC < o.length - 1) {
				Ydin.mouseReset();
				cC++;
			}
		}
		
	}
}
