package com.belrorio.Game;

import com.belrorio.Main.GamePanel;
import com.belrorio.Main.Key;
import com.belrorio.Main.Keys;
import com.belrorio.Main.Music;
import com.belrorio.Main.SoundSystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class Peli extends GameState												// Game state, that handles the actual game.
{
	// Declares the variables that are used this class:
	private BufferedImage taustaKuva;											// Image object for the background picture.
	
	private Font titleFont;														// Font object for title text.
	private Font font;															// Font object for default game item text.
	private Font font2;															// Font object for the footer text.
	private float vari1;														// Float value cycled between 0 and 1 every update.
	private double vari2;														// Value for blinking of the press-enter text.

	private int drunknes;														// Amount of drunknes, goes up while drinking beers.
	private int eten;															// Progress-value starts at 0, resets at level's end.
	private float etenf;														// Smaller-scale of progress, raises eten when it passes 1.
	private int mieli = 400;													// Sanity-value, lowers by events and mistakes.
	private int hela = 400;														// Health-value shown on screen, follows the sanity-value.
	private float reaktio;														// Reaction speed value, goes up in false decisions.
	private int kaljaa;															// Amount of beers at the current level.
	private float tasapaino = 200;												// Value of player position in "walking on a line"
	private boolean q = true;													// Tells whether Q (true) or W (false) is the next key to press.
	private int musa = 0;														// Value for...wait for it, music! Determines song index.

	private long pisteet;														// Score shown at the end of each level.
	private long pisteetP;														// Score for positive actions.
	private long pisteetM;														// Score for negative actions.
	private long pisteetMax;													// Score that used for intended score.
	private long pisteetTotal;													// The added value for score, Var "pisteet" contains actual score value.
	private long pisteetP2;														// Old value of positive score for drawing. Current gained score = pisteetP - pisteetP2
	private long pisteetM2;														// Old value of negative score for drawing. See Var pisteetP2 for more!
	private long aika;															// Time it takes to do action. Used for score.
	
	private String[] event = 													// Current action of game, is drawn on screen by index.
	{ "JUODAAN...", "KÄVELE TISKILLE", "OSTETAAN JUOTAVAA...",
		"KÄVELE TAKAISIN", "MENE SISÄLLE BAARIIN", "OLET VALMIS POISTUMAAN",
		"POISTU VOITTAJANA", "ERROR" };
	
	private int toiminto = 4;													// Action index -value. Is used for updating and drawing the game.
	
	public Peli(GameStateManager gsm)											// The Constructor used for creating the game state
	{																			// and loads the resources used in here.
		super(gsm);

		try																// Tries to load needed resources for class:
		{															
			this.titleFont = new Font("Times New Roman", Font.BOLD, 58);	// Sets title font and size.
			this.font = new Font("Arial", Font.BOLD, 26);					// Sets default menu item font and size.
			this.font2 = new Font("Arial", Font.BOLD, 16); 					// Sets footer font and size.
			
			this.taustaKuva = ImageIO.read(this.getClass().getResource("/tausta.gif"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void init()
	{
	}

	@Override
	public void update()					// The most important method, loops all game things for every gameloop.
	{
		this.vari1 += 0.01D;				// Advances the colour cycle value.
		
		if (this.vari1 > 1.0D)				// Loops the value of vari1.
			this.vari1 = 0.0F;
		
		// At 0.08 per tick the value wraps after about 13 ticks. The prompt is white for the upper
		// half of each cycle.
		this.vari2 += 0.08D;				// Fade-effect for "PRESS ENTER WHEN DONE" text intended for player to do things.
		
		if (this.vari2 > 1.0D)				// Just a parts of handling the fade-effect of text.
		{
			this.vari2 = 0.0D;
		}
		
		// The snapshot is taken before this tick's scoring, so draw shows the per-tick gain as
		// pisteetP - pisteetP2.
		this.pisteetP2 = this.pisteetP;		// Old score get's replaced by current score.
		this.pisteetM2 = this.pisteetM;

		// Heavy drunkenness occasionally drains sanity while acting:
		if (((this.toiminto == 1) || (this.toiminto == 3) || (this.toiminto == 6))
				&& (this.drunknes > 300) && (Math.random() < 0.03D))
			this.mieli -= 1;

		// Sinks more score to total score when it's time to move from level to level:
		if (this.toiminto == 0)
		{
			if (this.pisteet > 40L)
			{
				// Moves 1/19 of the level score into the total each tick, so it drains
				// geometrically: 1900 moves 100 and leaves 1800. Below 19 the division gives 0 and
				// the drain would stall, which is why anything at or under 40 moves across at
				// once. States 2 and 5 repeat the same drain.
				long muunto = this.pisteet / 19L;
				this.pisteetTotal += muunto;
				this.pisteet -= muunto;
			}
			else
			{
				this.pisteetTotal += this.pisteet;
				this.pisteet = 0;
			}
			if (this.tasapaino != 200.0F)
				this.tasapaino = 200.0F;
			if (this.kaljaa > 0)
			{
				// Beers drain by the difficulty value each tick, and drunkenness rises by 0 or 1
				// while any remain. The count is clamped at 0 below.
				this.kaljaa -= Static.getVaikeus();
				this.drunknes += (int) (Math.random() * 2.0D);
			}
			if (Static.getMusic() == 2)
			{
				// drunknes rises by at most 1 per tick and only in this state, so the exact checks
				// for 100 and 300 cannot be stepped over. musa makes each song switch happen once
				// and in order.
				if ((this.drunknes == 100) && (this.musa == 0))
				{
					this.musa += 1;
					try
					{
						SoundSystem.stop();
						SoundSystem.play(Music.TASO1);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else if ((this.drunknes == 300) && (this.musa == 1))
				{
					this.musa += 1;
					try
					{
						SoundSystem.stop();
						SoundSystem.play(Music.TASO2);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		if ((this.toiminto == 1) || (this.toiminto == 6))
		{
			this.pisteetP += Static.getVaikeus() * 100 + this.drunknes * 10
					+ (400 - this.reaktio) + this.mieli * 10;
			this.pisteetMax += Static.getVaikeus() * 100 + this.drunknes * 10
					+ 4000 + 400;
			// In state 6 both this line and the walking block add aika, so the penalty counts
			// twice per tick.
			this.pisteetM += this.aika;
			if (this.toiminto != 6)
			{
				this.pisteet = (this.pisteetP - this.pisteetM);
				this.aika += 1L;
				// At 0.12 per tick, eten steps once every 9 ticks (8 × 0.12 = 0.96). Walking's 0.2
				// steps it every 5 or 6 ticks.
				this.etenf += 0.12D;
				if (this.etenf > 1.0F)
				{
					this.etenf = 0.0F;
					this.eten += 1;
				}
			}
			// The divisions are integer ones, so reaktio climbs by 1 per tick at the start and by
			// whole extra steps as eten and drunknes rise. Going past 400 costs sanity further
			// down.
			this.reaktio += this.eten / 200 + 1 + this.eten / 400 + this.drunknes / 400 + Static.getVaikeus() / 4;
		}
		else if (this.toiminto == 2)
		{
			// Sink score when moving to another level:
			if (this.pisteet > 40L)
			{
				long muunto = this.pisteet / 19L;
				this.pisteetTotal += muunto;
				this.pisteet -= muunto;
			}
			else
			{
				this.pisteetTotal += this.pisteet;
				this.pisteet = 0;
			}
			this.kaljaa += 1;
			// Buying adds one beer per tick up to the 400 cap and clears a positive reaction
			// value. A negative one is kept and rewarded below.
			if (this.reaktio > 0.0F)
				this.reaktio = 0.0F;
			}
		
		if (this.toiminto == 5)
		{
			// Sink score when moving to another level:
			if (this.pisteet > 40L)
			{
				long muunto = this.pisteet / 19L;
				this.pisteetTotal += muunto;
				this.pisteet -= muunto;
			}
			else
			{
				this.pisteetTotal += this.pisteet;
				this.pisteet = 0;
			}
		}
		
		// The "walking on a line"-section:
		if ((this.toiminto == 3) || (this.toiminto == 6))
		{
			this.aika += 1L;
			// Balance score is 400 at the centre and falls to 0 at either edge: 300 gives 800 -
			// 600 = 200, and 100 gives 2 * 100 = 200. At exactly 200 both conditions hold, so both
			// add.
			if (this.tasapaino >= 200.0F)
				this.pisteetP += Static.getVaikeus() * 100 + this.drunknes * 10
						+ (400.0F - (this.tasapaino * 2.0F - 400.0F)) + this.mieli * 10;
			if (this.tasapaino <= 200.0F)
				this.pisteetP += Static.getVaikeus() * 100 + this.drunknes * 10
						+ (400.0F - (400.0F - this.tasapaino * 2.0F)) + this.mieli * 10;
			this.pisteetMax += Static.getVaikeus() * 100 + this.drunknes * 10
					+ 4000 + 400;
			// aika rises by 1 per tick and is added every tick, so this penalty grows
			// quadratically within a level, e.g. 5050 after 100 ticks.
			this.pisteetM += this.aika;
			this.pisteet = (this.pisteetP - this.pisteetM);
			this.etenf += 0.2D;
			if (this.etenf > 1.0F)
			{
				this.etenf = 0.0F;
				this.eten += 1;
			}
			// A perfectly centred balance is nudged 10 aside, so it never rests at 200 while
			// walking. The pushes below always drive it further from centre, and the player has to
			// counter with the arrows.
			if (this.tasapaino == 200.0F)
				if (Math.random() < 0.5D)
					this.tasapaino -= 10.0F;
				else
					this.tasapaino += 10.0F;
			// This random drift is zero until eten or drunknes reaches 200, because of the integer
			// divisions.
			this.tasapaino += (Math.random() * 2.0D - 1.0D)
					* (this.eten / 200 + this.eten / 200 + this.drunknes / 200);
			if (this.tasapaino < 200.0F)
				this.tasapaino -= Math.random() * 2.0D
						* (Math.random() * 2.0D)
						* (this.eten / 80 + this.eten * Math.random())
						/ 20.0D + this.drunknes / 200;
			else if (this.tasapaino > 200.0F)
				this.tasapaino = ((float) (this.tasapaino + Math.random() * 2.0D
						* (Math.random() * 2.0D)
						* (this.eten / 80 + this.eten * Math.random())
						/ 20.0D + this.drunknes / 200));
		}
		
		
		if (this.reaktio > 400.0F)
		{
			this.reaktio = 0.0F;
			this.mieli -= 20 + Static.getVaikeus() * 2;
		}
		
		// reaktio only goes negative through correct Q/W presses (-25 each). The reward refills it
		// by half the sanity, adds 1 to 3 sanity and raises progress by 12 to 35.
		if (this.reaktio < 0.0F)
		{
			this.reaktio += this.mieli / 2;
			this.mieli += Math.random() * 3.0D + 1.0D;
			this.eten += (Math.random() * 2.0D + 1.0D) * 12.0D;
		}
		
		// Handles level changes accordingly:
		if (this.eten > 400)
		{
			this.eten = 0;
			// Progress over 400 ends the level and steps the state: 0→1→2→3→0, with 4 wrapping to
			// 0. State 5 goes to 6, and 6 goes to 7, which ends the game below.
			this.toiminto += 1;
			if (this.toiminto == 4)
			{
				this.toiminto = 0;
			}
			this.aika = 0L;
		}
		
		// Handles the sanity damages:
		if (this.mieli > 400)
			this.mieli -= 1;
		// Hitting either edge clamps balance to 0..400 and costs one beer and 0 or 1 sanity.
		if (this.tasapaino < 0.0F)
		{
			this.tasapaino = 0.0F;
			this.mieli -= (int) (Math.random() * 2.0D);
			this.kaljaa -= 1;
		}
		if (this.tasapaino > 400.0F)
		{
			this.tasapaino = 400.0F;
			this.mieli -= (int) (Math.random() * 2.0D);
			this.kaljaa -= 1;
		}
		if (this.kaljaa < 0)
			this.kaljaa = 0;
		if (this.kaljaa > 400)
			this.kaljaa = 400;
		if (this.mieli <= 0)
			this.gsm.setState(0);
		// Reaching 400 drunkenness sends states 0 to 4 to the exit state 5. States 5 to 7 are left
		// as they are.
		if ((this.drunknes >= 400) && (this.toiminto < 5))
			this.toiminto = 5;
		if (this.toiminto == 7)
		{
			// Stores the final score:
			Static.setScore(pisteetTotal + pisteet);
			this.gsm.setState(3);
		}
		handleInput();
	}

	@Override
	public void draw(Graphics2D g)							// The graphics, what the method is for.
	{
		// Draws the background:
		g.setColor(new Color(0, 136, 187));
		g.drawImage(this.taustaKuva, 0, 0, null);
		// hela moves 1 toward mieli per frame, so the bar eases instead of jumping: red while
		// falling, green while rising. A fall is only shown while mieli is below 400.
		if ((this.hela > this.mieli) && (this.mieli < 400))
		{
			g.setColor(new Color(100, 0, 0, 200));
			this.hela -= 1;
		}
		else if (this.hela < this.mieli)
		{
			g.setColor(new Color(0, 100, 0, 200));
			this.hela += 1;
		}
		else
		{
			// drunknes stays at or below 400, because reaching 400 forces state 5, where it no
			// longer grows. At 400 this alpha and the one below reach 0. A higher value would give
			// a negative alpha, which Color rejects.
			g.setColor(new Color(0, 0, 100, 200 - this.drunknes / 2));
		}
		g.fillRect(0, 0, GamePanel.WIDTH, GamePanel.HEIGHT);
		g.setColor(new Color(0, 0, 0, 100 - this.drunknes / 4));
		g.fillRect(0, 0, GamePanel.WIDTH, GamePanel.HEIGHT);
		
		g.setFont(this.titleFont);								// Sets the game's title font and statistics.
		g.setColor(new Color(255, 255, 255));
		g.drawString("Matin Kaljat v0.4.0", 300 - g.getFontMetrics().stringWidth("Matin Kaljat v0.4.0") / 2, 50);
		
		g.setFont(this.font);									// Sets the default font for game items.
		g.drawString(this.event[this.toiminto], 15, 90);			// Draws the current action on index value of toiminto.
		g.drawString("DRUNKNESS", 15, 120);
		g.drawString("PROGRESS", 15, 140);
		g.drawString("HEALTH", 15, 160);
		g.drawString("DIFFICULTY", 15, 180);
		g.drawString("TIME", 15, 200);
		g.drawString("BEER", 15, 220);
		g.drawString("BALANCE", 15, 240);
		g.drawString("TOTAL SCORE: " + String.format("%010d", this.pisteetTotal), 85, 280);
		g.setColor(new Color(255, 255, 0));
		g.drawString("CURRENT SCORE: " + String.format("%010d", this.pisteet), 44, 300);
		g.setColor(new Color(0, 255, 0));
		g.drawString("POSITION SCORE: " + String.format("%010d", this.pisteetP) + "  +"
				+ (this.pisteetP - this.pisteetP2), 46, 320);
		g.setColor(new Color(255, 0, 0));
		g.drawString("NEGATION SCORE: " + String.format("%010d", this.pisteetM) + "  +"
				+ (this.pisteetM - this.pisteetM2), 34, 340);
		g.setColor(new Color(0, 255, 255));
		g.drawString("CURRENT MAX SCR: " + String.format("%010d", this.pisteetMax), 15, 360);
		g.setColor(new Color(255, 255, 255));
		g.setColor(new Color(0.0F, 0.0F, 0.0F));				// Draws the difficulty bar items on right side.
		for (int i = 1; i < 3; i++)
		{
			g.setPaint(new GradientPaint(185.0F, 0.0F, new Color(255, 0, 0,
					255), 385.0F, 0.0F, new Color(255, 255, 0, 255), true));
			g.fillRect(185, i * 20 + 42 + 60, 200, 17);
			g.setPaint(new GradientPaint(385.0F, 0.0F, new Color(255, 255, 0,
					255), 585.0F, 0.0F, new Color(0, 255, 0, 255), true));
			g.fillRect(385, i * 20 + 42 + 60, 200, 17);
		}
		g.setPaint(new GradientPaint(185.0F, 0.0F, new Color(255, 0, 0), 285.0F,
				0.0F, new Color(255, 255, 0), true));
		g.fillRect(185, 102, 100, 17);
		g.setPaint(new GradientPaint(285.0F, 0.0F, new Color(255, 255, 0), 385.0F,
				0.0F, new Color(0, 255, 0), true));
		g.fillRect(285, 102, 100, 17);
		g.setPaint(new GradientPaint(385.0F, 0.0F, new Color(0, 255, 0), 485.0F,
				0.0F, new Color(0, 255, 255), true));
		g.fillRect(385, 102, 100, 17);
		g.setPaint(new GradientPaint(485.0F, 0.0F, new Color(0, 255, 255), 585.0F,
				0.0F, new Color(0, 0, 255), true));
		g.fillRect(485, 102, 100, 17);
		for (int i = 3; i < 5; i++)
		{
			g.setPaint(new GradientPaint(185.0F, 0.0F, new Color(0, 255, 0,
					255), 385.0F, 0.0F, new Color(255, 255, 0, 255), true));
			g.fillRect(185, i * 20 + 42 + 60, 200, 17);
			g.setPaint(new GradientPaint(385.0F, 0.0F, new Color(255, 255, 0,
					255), 585.0F, 0.0F, new Color(255, 0, 0, 255), true));
			g.fillRect(385, i * 20 + 42 + 60, 200, 17);
		}
		g.setPaint(new GradientPaint(185.0F, 0.0F, new Color(255, 0, 0, 255),
				385.0F, 0.0F, new Color(255, 255, 0, 255), true));
		g.fillRect(185, 202, 200, 17);
		g.setPaint(new GradientPaint(385.0F, 0.0F, new Color(255, 255, 0, 255),
				585.0F, 0.0F, new Color(0, 255, 0, 255), true));
		g.fillRect(385, 202, 200, 17);
		g.setPaint(new GradientPaint(185.0F, 0.0F, new Color(255, 0, 0), 285.0F,
				0.0F, new Color(255, 255, 0), true));
		g.fillRect(185, 222, 100, 17);
		g.setPaint(new GradientPaint(285.0F, 0.0F, new Color(255, 255, 0), 385.0F,
				0.0F, new Color(0, 255, 0), true));
		g.fillRect(285, 222, 100, 17);
		g.setPaint(new GradientPaint(385.0F, 0.0F, new Color(0, 255, 0), 485.0F,
				0.0F, new Color(255, 255, 0), true));
		g.fillRect(385, 222, 100, 17);
		g.setPaint(new GradientPaint(485.0F, 0.0F, new Color(255, 255, 0), 585.0F,
				0.0F, new Color(255, 0, 0), true));
		g.fillRect(485, 222, 100, 17);						// Ends the difficulty bar drawings.
		
		g.setColor(new Color(0, 0, 0));						// Draws the indicator on the difficulty bar, "shadow".
		// Each bar spans x 185 to 585 for values 0 to 400. The black rectangle covers from the
		// value to the end, so the visible colour length equals the value.
		g.fillRect(185 + this.drunknes, 102, 400 - this.drunknes, 17);
		g.fillRect(185 + this.eten, 122, 400 - this.eten, 17);
		g.fillRect(185 + this.hela, 142, 400 - this.hela, 17);
		g.fillRect(185 + 100 * Static.getVaikeus(), 162, 400 - 100 * Static.getVaikeus(), 17);
		g.fillRect(185 + (int) this.reaktio, 182, 400 - (int) this.reaktio, 17);
		g.fillRect(185 + this.kaljaa, 202, 400 - this.kaljaa, 17);
		// The balance centre 200 sits at x 385. The two shadows leave uncovered only the span
		// between the centre and 185 + tasapaino, which shows the offset from centre.
		if (this.tasapaino <= 200.0F)
			g.fillRect(185, 222, (int) this.tasapaino, 17);
		else
			g.fillRect(185, 222, 199, 17);
		if (this.tasapaino >= 200.0F)
			g.fillRect(160 + (int) this.tasapaino + 25, 222, 400 - (int) this.tasapaino, 17);
		else
			g.fillRect(386, 222, 199, 17);
		if (this.toiminto == 1)
		{
			g.setColor(new Color(0, 0, 0));
			if (this.q)
				g.setColor(new Color(0, 100, 0));
			g.fillRect(510, 430, 40, 40);
			g.setColor(new Color(0, 0, 0));
			if (!this.q)
				g.setColor(new Color(0, 100, 0));
			g.fillRect(550, 430, 40, 40);
		}
		else if ((this.toiminto == 3) || (this.toiminto == 6))
		{
			if (this.toiminto == 6)
			{
				g.setColor(new Color(0, 0, 0));
				if (this.q)
					g.setColor(new Color(0, 100, 100));
				g.fillRect(510, 390, 40, 40);
				g.setColor(new Color(0, 0, 0));
				if (!this.q)
					g.setColor(new Color(0, 100, 100));
				g.fillRect(550, 390, 40, 40);
			}
			g.setColor(new Color(0, 0, 0));
			if (Keys.keyState(Key.LEFT))
				g.setColor(new Color(0, 100, 0));
			g.fillRect(470, 430, 40, 40);
			g.setColor(new Color(0, 0, 0));
			if (Keys.keyState(Key.BOOST))
				g.setColor(new Color(200, 140, 0));
			g.fillRect(510, 430, 40, 40);
			g.setColor(new Color(0, 0, 0));
			if (Keys.keyState(Key.RIGHT))
				g.setColor(new Color(0, 100, 0));
			g.fillRect(550, 430, 40, 40);
		}
		if ((this.toiminto != 1) && (this.toiminto != 3))
		{
			if (this.vari2 > 0.5D)
				g.setColor(new Color(255, 255, 255));
			else
				g.setColor(new Color(0, 0, 0));
			g.drawString("PRESS ENTER WHEN DONE", 300 - g
					.getFontMetrics().stringWidth("PRESS ENTER WHEN DONE")
					/ 2, 420);
		}
		
		g.setColor(new Color(255, 255, 255));
		g.setFont(this.font2);
		g.drawString("Example Games - https://games.example", 10, 470);
	}

	@Override
	public void handleInput()		// The method for handling the input, listens to Keys-class.
	{
		if (Keys.isPressed(Key.SELECT))
		{
			this.toiminto += 1;
			// ENTER also steps the state. 3 becomes 0 via 4, and the starting state 4 becomes 1
			// via 5, so the first level skips state 0. Only the per-level positive, negative and
			// max scores are cleared, not pisteet or the total.
			if ((this.toiminto == 4) || (this.toiminto == 5))
				this.toiminto -= 4;
			this.pisteetMax = 0;
			this.pisteetM2 = 0;
			this.pisteetP2 = 0;
			this.pisteetM = 0;
			this.pisteetP = 0;
		}
		if (Keys.isPressed(Key.RETURN))
			this.gsm.setState(0);
		if ((this.toiminto == 1) || (this.toiminto == 6))
		{
			// Q is checked before W. With q true and both keys pressed in one tick, Q flips q and
			// W then also counts as correct.
			if (Keys.isPressed(Key.STEP1))
				if (this.q)
				{
					this.reaktio -= 25.0F;
					this.q = (!this.q);
				}
				else
				{
					this.reaktio += 25.0F;
				}
			if (Keys.isPressed(Key.STEP2))
				if (!this.q)
				{
					this.reaktio -= 25.0F;
					this.q = (!this.q);
				}
				else
				{
					this.reaktio += 25.0F;
				}
		}
		if ((this.toiminto == 3) || (this.toiminto == 6))
		{
			if (Keys.keyState(Key.RIGHT))
			{
				this.tasapaino += 5.0F;
				if (Keys.keyState(Key.BOOST))
					this.tasapaino += 15.0F;
			}
			if (Keys.keyState(Key.LEFT))
			{
				this.tasapaino -= 5.0F;
				if (Keys.keyState(Key.BOOST))
					this.tasapaino -= 15.0F;
			}
		}
	}
}
