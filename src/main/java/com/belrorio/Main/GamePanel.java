/*
 * Swing panel that runs the game loop on its own thread: each frame advances the GameStateManager,
 * renders into a fixed 600×480 off-screen image, then copies that image onto the panel, scaled
 * when the saved screen setting asks for it. The key and mouse handlers run on the event thread
 * and only write shared static state (Keys, click, mousex, mousey) and the debug flags, which the
 * loop and other code read. A Ctrl+F1 dialog toggles debug switches by typed command.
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

public class GamePanel extends JPanel implements Runnable, KeyListener, MouseListener, MouseMotionListener {
	
	// Tiedot
	public static final String Versio = "0.4.0";
	public static final String Versio2 = "0.4.0.0";
	public static final String Aika = "21.8.2022";
	public static final int Rakennus = 10;
	public static final boolean EpaVakaa = false;
	public static final int EpaVakaaRakennus = 0;
	
	
	// Tietojen käyttö
	public static final int WIDTH = 600;
	public static final int HEIGHT = 480;
	public static int CurW = WIDTH;
	public static int CurH = HEIGHT;
	public static final String dOsoite = "https://studio.example";
	public static boolean debug = false;
	public static boolean updRuudunKoko = true;
	private Thread thread;
	private boolean running;
	public static int FPS = 60;
	/**
	 * Frame budget in milliseconds, from integer division: 1000 / 60 gives 16, not 16.67.
	 */
	private long targetTime = 1000 / FPS;
	private BufferedImage image;
	private Graphics2D g;
	private GameStateManager gsm;
	private static final long serialVersionUID = -7579421391724961958L;
	public static boolean click =  false;
	public static int mousex;
	public static int mousey;
	
	public static String epaVakaa() {
		return "";
	}
	
	public GamePanel() {
		super();
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		setFocusable(true);
		requestFocus();
	}
	
	/**
	 * Swing calls this when the panel becomes displayable; the null check keeps a second add from
	 * starting a second loop thread. Mouse listeners are added later, in init on the loop thread.
	 */
	public void addNotify() {
		super.addNotify();
		if(thread == null) {
			thread = new Thread(this);
			addKeyListener(this);
			thread.start();
		}
	}

	private void init() {
		image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		g = (Graphics2D) image.getGraphics();
		running = true;
		gsm = new GameStateManager();
		addMouseListener(this);
		addMouseMotionListener(this);
	}
	
	/**
	 * init must run before the loop because draw and drawToScreen use the image, its graphics and
	 * gsm. Each pass sleeps off whatever is left of the budget: with 16 ms and a 10 ms frame it
	 * sleeps 6 ms; with a 20 ms frame wait is -4, so it sleeps 5 ms and the thread still yields.
	 */
	public void run(){
		init();
		while(running) {
			long start = System.nanoTime();
			update();
			draw();
			drawToScreen();
			long elapsed = System.nanoTime() - start;
			// Nanoseconds divided by 1,000,000 give whole milliseconds.
			long wait = targetTime - elapsed / 1000000;
			if(wait < 0) wait = 5;
			try {
				Thread.sleep(wait);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void update() {
		// Recomputed every frame so a change to the static FPS takes effect on the next pass; FPS
		// must not be zero, since 1000 / 0 throws ArithmeticException.
		targetTime = 1000 / FPS;
		gsm.update();
		Keys.update();
		if(updRuudunKoko) {
			Game.HankiKoko();
		}
		updateTitle();
	}
	
	private void draw() {
		gsm.draw(g);
	}
	
	private void drawToScreen() {
		// The stored CurW and CurH set the scaled size; otherwise the image is drawn at its own
		// size. The context comes from getGraphics, so it is disposed here after one use.
		Graphics g2 = getGraphics();
		if(com.belrorio.Game.Save.getScreen()) {
			g2.drawImage(image, 0, 0, CurW, CurH, null);
		} else {
			g2.drawImage(image, 0, 0, WIDTH, HEIGHT, null);
		}
		g2.dispose();
	}

	public void keyTyped(KeyEvent key){
		
	}
	public void keyPressed(KeyEvent key){
		// Commands must match exactly and case-sensitively. A cancelled or empty dialog returns
		// before keySet, so that Ctrl+F1 press is not recorded in Keys.
		if(key.isControlDown() && key.getKeyCode() == KeyEvent.VK_F1) {
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String koodi = JOptionPane.showInputDialog(this.getParent(), "Insert Debug code", "Debug dialog", JOptionPane.PLAIN_MESSAGE);
			if (koodi == null || koodi.equals("")) {
				return;
			}
			if (koodi.equals("updRuudunKoko")) {
				updRuudunKoko = !updRuudunKoko;
				System.out.println("[DEBUG] updRuudunKoko is now: " + updRuudunKoko);
			} else if(koodi.equals("tallOutput")) {
				Static.setTallOutput(!Static.getTallOutput());
				System.out.println("[DEBUG] tallOutput is now: " + Static.getTallOutput());
			} else if(koodi.equals("debug")) {
				debug = !debug;
				System.out.println("[DEBUG] Debug toggled its now: " + debug);
				if (!debug) {
					// Leaving debug mode replaces the debug title that updateTitle keeps writing.
					Game.Title("JoninKaljat TODU:TITLERESET");
				}
			} else {
				System.out.println("[DEBUG] Incorrect command!");
			}
		}
		Keys.keySet(key.getKeyCode(), true);
	}
	public void keyReleased(KeyEvent key){
		Keys.keySet(key.getKeyCode(), false);
	}

	public void mouseEntered(MouseEvent me) {
		if (debug) {
			Game.Title("JoninKaljat DEBUG MODE: ENTER");
		}
	}
	public void mouseExited(MouseEvent me) {
		if (debug) {
			Game.Title("JoninKaljat DEBUG MODE: EXIT");
		}
	}
	public void mouseClicked(MouseEvent me) {}
	/**
	 * Only the left button sets click, but any button release clears it below.
	 */
	public void mousePressed(MouseEvent me) {
		if(SwingUtilities.isLeftMouseButton(me)) {
			int x = me.getX();
			int y = me.getY();
			if(debug) {
				System.out.println("[MOUSE] Click Event at x" + x + " y" + y);
			}
			click = true;
			if(debug) {
				updateTitle();
			}
		}
	}
	public void mouseReleased(MouseEvent me) {
		click = false;
		if(debug) {
			updateTitle();
		}
	}
	/**
	 * Only plain moves update the position; mouseDragged is empty, so mousex and mousey stay put
	 * while a button is held.
	 */
	public void mouseMoved(MouseEvent me) {
		mousex = me.getX();
		mousey = me.getY();
		updateTitle();
	}
	public void mouseDragged(MouseEvent e) {}
	
	private void updateTitle() {
		if(debug) {
			Game.Title("JoninKaljat DEBUG MODE: mX=" + mousex + " mY=" + mousey + " mC=" + click);
		}
	}
	
}
