/*
 * Starts the program by building a frame around a Ydin panel and sizing it so the content pane,
 * not the outer frame, measures Ydin.LEVEYS by Ydin.KORKEUS. It then centres the frame and shows
 * it. The frame sits in a static field that Keys.getInput reads for its popup position and that
 * Title rewrites. A listener copies the content pane size into Ydin.CurW and CurH after each
 * resize.
 */
package com.belrorio.Main;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

public class Game {
	
	static JFrame window = new JFrame("JoninKaljat v" + Ydin.Versio2 + Ydin.epaVakaa() + " (" + Ydin.Aika + ") JJT https://peli.example");
	
	public static void main(String[] args) {
		System.out.println("----------------------");
		System.out.println("JONIN KALJAT");
		System.out.println("Created by Kim");
		System.out.println("https://peli.example");
		System.out.println("----------------------");
		System.out.println("Starting game ........");
		window.setPreferredSize(new Dimension(Ydin.LEVEYS, Ydin.KORKEUS));
		window.add(new Ydin());
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setResizable(true);
		window.pack();
		// The first pack lays the frame out, so frame size minus content pane size gives the
		// border and title bar thickness. For example, an 816-wide frame around an 800-wide pane
		// adds 16 to the width before the second pack.
		int ikkunaLeveys = window.getWidth() - window.getContentPane().getWidth();
		int ikkunaKorkeus = window.getHeight() - window.getContentPane().getHeight();
		window.setPreferredSize(new Dimension(Ydin.LEVEYS + ikkunaLeveys, Ydin.KORKEUS + ikkunaKorkeus));
		window.pack();
		window.setLocationRelativeTo(null);
		window.setVisible(true);
		
		// The listener is added after the frame is shown, so CurW and CurH are only written when a
		// resize event arrives.
		window.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				Ydin.CurW = window.getContentPane().getWidth();
				Ydin.CurH = window.getContentPane().getHeight();
				if(Ydin.debug) {
					System.out.println("Size Changed to: W:" + Ydin.CurW + " H:" + Ydin.CurH);
				}
			}
		});
		System.out.println("Starting game ...... DONE");
	}

	/**
	 * Copies the content pane's size into GamePanel.CurW and CurH, as the resize listener does for
	 * Ydin.
	 */
	public static void HankiKoko() {
		GamePanel.CurW = window.getContentPane().getWidth();
		GamePanel.CurH = window.getContentPane().getHeight();
	}

	/**
	 * Replaces the whole caption, including the version text set when the frame was created.
	 */
	public static void Title(String tekstiID) {
		window.setTitle(tekstiID);
	}

	
	
}
