/*
 * A Swing panel that runs the game on its own thread at a fixed frame rate. When the panel is
 * first added to a window, addNotify starts that thread. run then calls init before looping
 * through update, draw and drawToScreen. Frames are drawn into a 600x480 back buffer, which is
 * stretched to the current CurW x CurH size on screen. Key events go to Keys, and the mouse
 * position and left-button state are kept in static fields in back-buffer coordinates. Ctrl+F1
 * opens a dialog for debug codes.
 */
package com.belrorio.Main;

import com.belrorio.Game.GameStateManager;
import com.belrorio.Game.Static;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Ydin extends JPanel implements Runnable, KeyListener, MouseListener, MouseMotionListener {

	// TIEDOT
	//Versio
	public static final String Versio = "0.5.0";  // Versionumero
	public static final String Versio2 = Versio + ".0";
	
	public static final String Aika = "6.6.2025";
	public static final int Rakennus = 16;
	
	//Epävakaa
	public static final boolean EpaVakaa = false;
	public static final int EpaVakaaRakennus = 0;
	//Suurujuus
	public static final int LEVEYS = 600;
	public static final int KORKEUS = 480;
	
	/**
	 * The on-screen size the back buffer is stretched to; mouse coordinates are divided by these
	 * to map back to the 600x480 logical area.
	 */
	public static int CurW = LEVEYS;
	public static int CurH = KORKEUS;
	
	//Server
	public static final String dOsoite = "https://studio.example";
	// -Djoninkaljat.versio=URL points the version check at another server.
	public static final String dVersio = System.getProperty("joninkaljat.versio", "https://studio.example/lnk/JoninKaljat/versio.php");
	
	//epävak tekstin luontia etc.
	public static String epaVakaa() {
		return "";
	}
	
	public static boolean debug = false;
	
	private static final long serialVersionUID = -7579421391724961958L;

	// Itse ohjelma
	private Thread thread;
	private boolean running;
	
	public static int FPS = 60;
	/**
	 * Milliseconds per frame by integer division: at 60 FPS this is 16, not 16.67, so the loop
	 * runs slightly fast.
	 */
	private long targetTime = 1000 / FPS;
	
	private BufferedImage image;
	private Graphics2D g;
	
	private GameStateManager gsm;
	// Itse ohjelma
	
	// Luo ikkuna ja dattaa
	public Ydin() {
		super();
		setPreferredSize(new Dimension(LEVEYS, KORKEUS));
		setFocusable(true);
		requestFocus();
	}
	// Luo ikkuna ja dattaa

	// Näppäinkuuntelija ja pelisäikeen käynnistys
	@Override
	public void addNotify() {
		super.addNotify();
		// The guard means the thread and key listener are created only once, even if addNotify
		// runs again.
		if(thread == null) {
			thread = new Thread(this);
			addKeyListener(this);
			thread.start();
		}
	}
	// Näppäinkuuntelija ja pelisäikeen käynnistys

	// Peliloopin päälle valmistelua
	private void init() {
		image = new BufferedImage(LEVEYS, KORKEUS, BufferedImage.TYPE_INT_RGB);
		g = (Graphics2D) image.getGraphics();
		running = true;
		gsm = new GameStateManager();
		
		// Mouse listeners are registered here on the game thread, so mouse events start only once
		// the loop is being set up.
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	// Peliloopin päälle valmistelua

	// Pääloopin looppi ja laskuri
	@Override
	public void run() {
		init();
		while(running) {
			long start = System.nanoTime();
			update();
			draw();
			drawToScreen();
			long elapsed = System.nanoTime() - start;
			// Converts the elapsed nanoseconds to milliseconds. With a 16 ms target, a 5 ms frame
			// sleeps 11 ms, and a 20 ms frame gives -4, which is clamped to no sleep.
			long wait = targetTime - elapsed / 1000000;
			if(wait < 0) {
				wait = 0;
			} else {
				try {
					Thread.sleep(wait);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	// Pääloopin looppi ja laskuri
	
	// Gamestate päivitykset ja piirrot, sekä ikkunan titlen laitto
	private void update() {
		// Recomputed every frame, so a change to FPS takes effect on the next frame.
		targetTime = 1000 / FPS;
		gsm.update();
		Keys.update();
		updateTitle();
	}
	private void draw() {
		gsm.draw(g);
	}
	private void drawToScreen() {
		Graphics g2 = getGraphics();
		// Scales the fixed-size buffer to the current panel size.
		g2.drawImage(image, 0, 0, CurW, CurH, null);
		g2.dispose();
	}
	// Gamestate päivitykset ja piirrot, sekä ikkunan titlen laitto
	
	// Hiiret ja näppäimistöt
	@Override
	public void keyTyped(KeyEvent key) {}

	@Override
	public void keyPressed(KeyEvent key) {
		if (key.isControlDown() && key.getKeyCode() == KeyEvent.VK_F1) {
			// Debug kategoria vain, JOS olet control F1 painanut. 
			try
			{
				UIManager.setLookAndFeel(
					UIManager.getSystemLookAndFeelClassName());
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			String koodi = JOptionPane.showInputDialog(getParent(), "Insert Debug code", "Debug dialog", JOptionPane.PLAIN_MESSAGE);
			// Cancel returns null; both null and empty input are ignored.
			if (koodi == null || koodi.equals("")) return;
			if (koodi.equals("tallOutput")) {
				Static.setTallOutput(!Static.getTallOutput());
				System.out.println("[DEBUG] tallOutput is now: " + Static.getTallOutput());
			} else if (koodi.equals("debug")) {
				debug = !debug;
				System.out.println("[DEBUG] Debug toggled its now: " + debug);
				// updateTitle writes only in debug mode, so turning debug off restores the normal
				// title here.
				if (!debug) {
					Game.Title("JoninKaljat v" + Versio2 + epaVakaa() + " (" + Aika + ") JJT https://peli.example");
				}
			} else {
				System.out.println("[DEBUG] Incorrect command!");
			}
		}
		Keys.keySet(key.getKeyCode(), true);
	}

	@Override
	public void keyReleased(KeyEvent key) { Keys.keySet(key.getKeyCode(), false); }

	@Override
	public void mouseEntered(MouseEvent me) {}

	@Override
	public void mouseExited(MouseEvent me) { mouseReset(); }

	@Override
	public void mouseClicked(MouseEvent me) {}

	@Override
	public void mousePressed(MouseEvent me) {
		if(SwingUtilities.isLeftMouseButton(me)) {
			// Maps panel pixels to logical ones: a click at x=300 with CurW=1200 logs x150.
			if (debug) { System.out.println("[MOUSE] Click Event at x" + (me.getX() * LEVEYS / CurW) + " y" + (me.getY() * KORKEUS / CurH)); }
			click = true;
			if (debug) { updateTitle(); }
		}		
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		click = false;
		if (debug) { updateTitle(); }
	}

	@Override
	public void mouseDragged(MouseEvent me) {}

	@Override
	public void mouseMoved(MouseEvent me) {
		// Dividing by 1 when the size is zero avoids an ArithmeticException before the panel has a
		// size.
		mousex = me.getX() * LEVEYS / (CurW > 0 ? CurW : 1);
		mousey = me.getY() * KORKEUS / (CurH > 0 ? CurH : 1);
		updateTitle();
	}
	// Hiiret ja näppäimistöt
	
	private void updateTitle() {
		if (debug) { Game.Title("JoninKaljat DEBUG MODE: mX=" + mousex + " mY=" + mousey + " mC=" + click); }
	}
	
	// Hiiret lisätieto
	public static int mousey = 0;
	public static int mousex = 0;
	public static boolean click = false;
	/**
	 * -10 places the pointer outside the 0..599 by 0..479 logical area after the mouse leaves the
	 * panel.
	 */
	public static void mouseReset() { mousey = -10; mousex = -10; }
	// Hiiret lisätieto
}
