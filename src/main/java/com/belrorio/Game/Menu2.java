/*
 * Shows the end-of-game screen and then drives a frame-by-frame scoreboard flow through the
 * integer phase in vaihe. First it shows a result menu, then loads 40 rows from Save one per
 * frame, ranks the current score, takes a name and writes the changed rows back. draw() both
 * paints and advances most phases, while update() advances the two timed waits and handleInput()
 * and select() move phases on key presses. Static supplies the score, difficulty, typed name and
 * the menu2 flag, which skips straight to a read-only scoreboard.
 */
package com.belrorio.Game;

import com.belrorio.Main.GamePanel;
import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Save;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

public class Menu2 extends GameState {
    
    private BufferedImage taustaKuva;
    private boolean inverted;
    /**
     * Blink phases in the range 0 to 1: vari1 wraps about every 50 frames and vari2 about every
     * 13, and each is tested against 0.5 so that an effect is on for half its cycle.
     */
    private float vari1, vari2;
    private Color etu=new Color(255,255,255), tausta=new Color(0,0,0);
    /**
     * Cursor row of the result menu, kept between 0 and 2 by handleInput.
     */
    private int cC;
    // screen phase: -2 is the result menu, higher values step through loading and saving the scoreboard
    private int vaihe=-2;

    private Font titleFont;
    private Font font;
    private Font font2;

    /**
     * Vertical offset of the first menu row.
     */
    private int ok=70;

    /**
     * Frame counter for the opening shake, which stops once it reaches 20.
     */
    private int aloitus;
    /**
     * Frames waited in phases 42 and 45, where draw() counts it up and update() turns 30 frames
     * into the next phase.
     */
    private int oota;

    // rows 0-39 hold the stored scoreboard, row 40 the current score
    private String[][] scoreboard=new String[41][3];
    private String[] menuItems={
        "YOU WON",
        "SAVE SCORE",
        "DONT SAVE"
    };
    /**
     * In phase 47 the row being saved, and in phase 48 the field being saved.
     */
    private int vaihe2=0;
    /**
     * Row where the current score is placed; 40 means it made no row, and later phases test for it
     * to skip saving.
     */
    private int sijoitus;

    Save save=new Save();


    public Menu2(GameStateManager gsm) {
        super(gsm);

        try {

            titleFont = new Font("Times New Roman", Font.BOLD, 58);
            font = new Font("Arial", Font.BOLD, 26);
            font2=new Font("Arial", Font.PLAIN, 10);
            taustaKuva=ImageIO.read(getClass().getResource("/tausta.gif"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    public void init() {

    }

    /**
     * Input is handled before the wait check, so a key press and the end of a wait can both move
     * the phase in the same frame.
     */
    public void update(){
        
        vari1+=0.02;
        if(vari1>1)
            vari1=0;
        
        vari2+=0.08;
        if(vari2>1)
            vari2=0;

            handleInput();
            
            if(oota>=30)
            {
                oota=0;
                vaihe++;
            }

    }

    public void draw(Graphics2D g) {
        
        g.setColor(new Color(0,0,0));
        g.fillRect(0, 0, GamePanel.WIDTH, GamePanel.HEIGHT);

        g.drawImage(taustaKuva, 0, 0, null);
        
        // For the first 20 frames a second copy of the background is drawn lower with a random
        // jitter that grows over time; at aloitus 10 the offset is below 10*2*10=200, plus 200.
        if(aloitus<20)
        {
        aloitus++;
        g.drawImage(taustaKuva, 0, (int)(Math.random()*(10*(Math.random()+1)*aloitus))+200, null);
        }

        if(vaihe==-2)
        {
            // With the menu2 flag set, the menu is skipped and the flow goes straight to loading
            // the scoreboard.
            if(Static.getMenu2()==2)
            {
                vaihe=1;
                return;
            }
            else
            {
            g.setFont(titleFont);
            g.setColor(new Color(255,255,255));
            g.drawString("Jonin Kaljat", 300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2,50);

            g.setFont(font);
            

            for(int i=0;i<=2;i++)
            {
                // Only the title row is inverted, and only during half of the vari1 cycle. The end
                // of the loop restores the colours after each row, so the other rows keep white on
                // black.
                if(vari1>0.5&&i==0)
                    invert();
                
                g.setColor(tausta);
                g.fillRect(160, i*30+ok, 280, 25);
                g.setColor(etu);

                // The selected row blinks by drawing its text in its own background colour: white
                // on the inverted row, black on the others.
                if(vari2>0.5&&i==cC)
                {
                    if(inverted)
                        g.setColor(new Color(255,255,255));
                    else
                        g.setColor(new Color(0,0,0));
                }
                
                g.drawString(menuItems[i], 300-g.getFontMetrics().stringWidth(menuItems[i])/2, i*30+22+ok);

                g.setColor(etu);
                if(inverted)
                    invert();
            }
            if(vari2>0.5)
                g.setColor(new Color(0,0,0));
            g.drawString("SCORE: "+String.format("%010d",Static.getScore()), 300, 200);
            
            g.setFont(font2);
            if(Static.getVaikeus()==3)
            {
                g.drawString("ON MAINNEMU HOVER OVER HARD DIFFICULTY AND PRESS ENTER", 250, 212);
                g.drawString("WHILE HOLDING SPACE TO UNLOCK SECRET FINAL DIFFICULTY", 250, 220);
            }
            else if(Static.getVaikeus()==4)
                {
                    g.drawString("CONGRACTULATIONS YOU WON MOST DIFFUCULTY DIFFICULT", 250, 215);
                }
        }
        }else
        {
            // The final phase paints a translucent dark red over the scoreboard table so it stays
            // faintly visible; the other phases clear to opaque black.
            if(vaihe==50)
                g.setColor(new Color(40,0,0,200));
            else
                g.setColor(new Color(0,0,0));
            g.fillRect(0, 0, GamePanel.WIDTH, GamePanel.HEIGHT);

            if((vaihe<2||vaihe>41)&&(vaihe!=47&&vaihe!=48))
            {
            g.setFont(titleFont);
            g.setColor(new Color(255,255,255));
            if(vaihe!=42&&vaihe!=50)
                g.drawString("Jonin Kaljat", 300-g.getFontMetrics().stringWidth("Jonin Kaljat")/2,50);
            else {
                g.drawString("SCOREBOARD", 300-g.getFontMetrics().stringWidth("SCOREBOARD")/2,50);
            }
                
            }
            
            // Phase 1 resets the placement to "not placed" so that no row is highlighted while
            // loading.
            if(vaihe==1)
            {
                sijoitus=40;
                vaihe++;
            }
            // Phase 2 fills every stored row with the placeholder and fills row 40 with the score,
            // a name placeholder and the current time. When the menu2 flag is set, the score
            // stored here is 0.
            if(vaihe==2)
            {
                for(int i=0;i<40;i++)
                {
                    for(int i2=0;i2<3;i2++)
                    {
                        scoreboard[i][i2]="LOADING . . . . . .";
                    }
                }
                scoreboard[40][0]=""+Static.getScore();
                if(Static.getMenu2()==2)
                    scoreboard[40][0]="0";
                scoreboard[40][1]="NAMEERROR";
                try {

                Date date = new Date();
                SimpleDateFormat frm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                scoreboard[40][2]=frm.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                    scoreboard[40][2]="DATE_ERROR";
                    System.out.println("ERROR DATE_ERROR");
                }
            }
            if(vaihe==42||vaihe==45)
                oota++;
            if(vaihe>=2&&vaihe<=50&&vaihe!=49)
            {
                g.setFont(font2);

                for(int i=0;i<40;i++)
                {
                    g.setColor(new Color(255,255,255));
                    // Rows at or below the placement blink red until the save starts, and the
                    // placed row itself blinks green.
                    if(i>=sijoitus&&vari1>0.5f&&vaihe<45)
                        g.setColor(new Color(255,0,0));
                    if(i==sijoitus&&vari2>0.5f)
                    g.setColor(new Color(0,255,0));
                    
                    // Placeholder rows are printed as text, because the other rows are parsed as
                    // integers and zero-padded to nine digits.
                    if(scoreboard[i][0].equals("LOADING . . . . . ."))
                        g.drawString(String.format("%02d",i+1)+". SCORE: "+scoreboard[i][0],30,100+8*i);
                    else
                        g.drawString(String.format("%02d",i+1)+". SCORE: "+String.format("%09d",Integer.parseInt(scoreboard[i][0])),30,100+8*i);

                    g.drawString("NAME: "+scoreboard[i][1],160,100+8*i);
                    g.drawString("DATE: "+scoreboard[i][2],350,100+8*i);
                }

            }
            if((vaihe>=2&&vaihe<=41)||vaihe==47||vaihe==48)
            {
                g.setFont(titleFont);
                g.setColor(new Color(0,0,255));

                if(vaihe==47)
                    g.drawString("NOW SAVING . . .", 10, 50);
                else
                    g.drawString("NOW LOADING . . .", 10, 50);

                // The loading bar is 368 pixels wide and grows 9 pixels per phase, reaching 369 at
                // phase 41. During saving its width is the share of rows written: with sijoitus 35
                // and vaihe2 35 it is 1*368/5=73.
                g.drawRect(11, 60, 368, 5);

                if(vaihe<=41)
                    g.fillRect(11, 60, 9*vaihe, 6);
                else
                    if(vaihe==47&&sijoitus!=40)
                    g.fillRect(11, 60, (0-(sijoitus-vaihe2)+1)*368/(40-sijoitus), 6);

                // The phases from 2 to 41 load row vaihe-2 from save slot vaihe-1, so the slots
                // run from 1 to 40. After the last row the phase becomes 42.
                if(vaihe!=47&&vaihe!=48)
                {
                    // load one scoreboard row per frame
                    for(int i=0;i<3;i++)
                    {
                        scoreboard[vaihe-2][i]=save.haeData(vaihe-1, i);
                    }
                    vaihe+=1;
                }

            }

            // Phase 44 is name entry, and the cursor underscore blinks only while the typed name
            // is shorter than 16 characters.
            if(vaihe==44)
            {
                g.setColor(new Color(0,255,255));
                if(vari2>0.5f)
                    g.setColor(new Color(0,255,0));
                g.drawString("YOUR SCORE: "+String.format("%09d",Integer.parseInt(scoreboard[40][0])), 30, 430);
                
                if(vari1<0.5&&Static.getInput().length()<16&&vaihe==44)
                    g.drawString("NAME: "+Static.getInput()+"_", 180, 430);
                else
                    g.drawString("NAME: "+Static.getInput(), 180, 430);

                g.drawString("DATE: "+scoreboard[40][2], 370, 430);

                g.setColor(new Color(255,0,0));
                g.drawString("INSERT YOUR NAME! PRESS ENTER 2 TIMES WHEN DONE! PRESS DELETE TO CORRECT!", 30, 440);
                g.drawString("ALLOWED CARACTERS: A-Z, 0-9, SPACE, -, .", 30, 448);
            }

            // With the menu2 flag, the flow shows the loaded board in phase 50 and clears the
            // flag, so it does not stay set.
            if(vaihe==43)
            {
                if(Static.getMenu2()==2)
                {
                    vaihe=50;
                    Static.setMenu2(0);
                    return;
                }
                else
                {
                // find the highest row the current score beats
                for(int i=39;i>=0;i--)
                {
                    if(Integer.parseInt(scoreboard[40][0])>Integer.parseInt(scoreboard[i][0]))                        
                        sijoitus=i;
                }

                // shift lower rows down to make room
                for(int i=39;i>=sijoitus;i--)
                {
                    if(i!=0)
                    for(int i2=0;i2<3;i2++)
                    {
                        scoreboard[i][i2]=scoreboard[i-1][i2];
                    }
                    System.out.println("i="+i);
                }

                Keys.getInput(16);
                vaihe++;
                }
            }

            // Saving starts at the placed row, because the rows above it did not change.
            if(vaihe==46)
            {
                vaihe2=sijoitus;
                vaihe++;
            }

            // Phase 47 writes one whole row per frame to slot vaihe2+1 until row 39. It then
            // resets vaihe2 so that phase 48 can reuse it as a field index.
            if(vaihe==47)
            {
                if(sijoitus==40)
                {
                    vaihe=50;
                    return;
                }
                else
                {
                    System.out.println("TALLENNA scoreboard[" + vaihe2 + "][*] "+(0-(sijoitus-vaihe2)+1)+"/"+(40-sijoitus)+" "+((0-(sijoitus-vaihe2)+1)*100/(40-sijoitus))+"% ");
                        for(int i2=0;i2<3;i2++)
                        {
                            System.out.print(".");
                            save.tallData(vaihe2+1,i2, scoreboard[vaihe2][i2]);
                        }
            
                    vaihe2++;
                    if(vaihe2>=40)
                    {
                        vaihe2=0;
                        vaihe++;
                    }
            }
            }

            // Phase 48 writes the new entry, made of score, typed name and date, into the placed
            // row. It saves one field per frame over three frames.
            if(vaihe==48)
            {
                if(vaihe2==0)
                {
                scoreboard[sijoitus][0]=scoreboard[40][0];
                scoreboard[sijoitus][1]=Static.getInput();
                scoreboard[sijoitus][2]=scoreboard[40][2];
                }

                save.tallData(sijoitus+1,vaihe2, scoreboard[sijoitus][vaihe2]);
                vaihe2++;
                g.fillRect(11, 60, vaihe2*56, 6);

                if(vaihe2>=3)
                    vaihe++;
                
            }else
            if(vaihe==49)
            {
                g.setColor(new Color(255,255,255));
                g.setFont(font);
                g.drawString("Scoreboard save operation complete!", 20, 90);
                g.drawString("Press "+Keys.getKey(Key.SELECT)+" to continue!", 20, 120);
                // If nothing was placed, the flow moves on to phase 50 without waiting for a key.
                if(sijoitus==40)
                    vaihe++;
            }else
            if(vaihe==50)
            {
                g.setFont(font);
                g.drawString("Jonin Kaljat v"+GamePanel.Versio, 300-g.getFontMetrics().stringWidth("Jonin Kaljat v"+GamePanel.Versio)/2, 80);
                g.drawString("Press "+Keys.getKey(Key.SELECT)+" to continue!", 260, 450);
            }
        }

        g.setFont(font2);
        g.setColor(new Color(255,255,255));

        // Debug line showing the cursor, both phase counters and the placement.
        g.drawString("cC="+cC+" v="+vaihe+" v2="+vaihe2+" s="+sijoitus+GamePanel.epaVakaa(), 10, 460);
        g.drawString(
        "EJS - Example Java Studio - ejs-games.example - JoninKaljat - Version " + GamePanel.Versio2 + " - Date " + GamePanel.Aika
        , 10, 470);

    }

    /**
     * Swaps the menu foreground and background between white and black and flips the inverted
     * flag, so two calls restore the original colours.
     */
    private void invert() {
        if(!inverted)
        {
            tausta=new Color(255, 255, 255);
            etu=new Color(0, 0, 0);
        }
        else
        {
            tausta=new Color(0, 0, 0);
            etu=new Color(255, 255, 255);
        }
        inverted=!inverted;

    }

    /**
     * On the menu, cursor row 1 starts the save flow, row 2 leaves to state 0, and row 0 does
     * nothing. Phases 44 and 49 wait here for the key to advance.
     */
    private void select() {

        if(vaihe==-2)
        {
        if(cC==1)
        vaihe=1;
        else if(cC==2)
        gsm.setState(0);
          
        }
        else if(vaihe==44||vaihe==49)
            vaihe++;
        else if(vaihe==50)
            gsm.setState(0);
    }

    public void handleInput() {
        if(Keys.isPressed(Key.SELECT)) {
            select();
        }

        if(Keys.isPressed(Key.UP)&&cC>0)
            cC--;
        if(Keys.isPressed(Key.DOWN)&&cC<2)
            cC++;
       
        // In debug mode, RIGHT and LEFT step the phase directly, skipping any checks the phase
        // normally makes.
        if(GamePanel.debug&&Keys.isPressed(Key.RIGHT))
            vaihe++;
        if(GamePanel.debug&&Keys.isPressed(Key.LEFT))
            vaihe--;

        // RETURN leaves to state 0 from any phase, including in the middle of loading or saving.
        if(Keys.isPressed(Key.RETURN)) {
            gsm.setState(0);
        }
    }
}
