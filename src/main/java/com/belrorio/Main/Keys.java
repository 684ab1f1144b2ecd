/*
 * Tracks which game actions are held, rebinds them, stores bindings through Save and runs a popup
 * for typed text. keySet, given a key code and a pressed flag, marks every Key bound to that code.
 * update copies the current state into prevKeyState, so isPressed reports a key only on the frame
 * it goes down; reads must come before update in each frame. remap arms keyToRemap so that the
 * next qualifying release becomes the new binding.
 */
package com.belrorio.Main;

import com.belrorio.Game.Static;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class Keys {
	public static final int NUM_KEYS = Key.values().length;
	/**
	 * Both arrays are indexed by Key ordinal.
	 */
	public static boolean[] keyState = new boolean[NUM_KEYS];
	public static boolean[] prevKeyState = new boolean[NUM_KEYS];
	
	Save save = new Save();
	
	/**
	 * While this is non-null, the next release that leaves no bound key held rebinds it.
	 */
	public static Key keyToRemap;
	
	public static void resetKeys() {
		for(Key key : Key.values())
			key.resetCode();
	}
	public void LoadKeys() {
		System.out.println("[Keys] Loading controls from file...");
		try {
			for(int i = 0; i < NUM_KEYS; i++) {
				Key.values()[i].setCode(Integer.parseInt(save.haeData(i, 5)));
			}
		} catch (Exception e) {
			System.out.println("[Keys] Key data incorrect! reseting/saving keys to default values!");
			resetKeys();
			System.out.print("[Keys] Saving: ");
			for(int i = 0; i < NUM_KEYS; i++) {
				System.out.print(i+"/"+NUM_KEYS+" ");
				// Each tallData call rewrites the whole file, so saving the defaults rewrites it
				// once per key.
				save.tallData(i, 5, Key.values()[i].getCode()+"");
			}
			System.out.println("DONE");
		}
		System.out.println("[Keys] Controls setupped and ready to go!");
	}
	private static void setKeyBind(int code) {
		keyToRemap.setCode(code);
	}
	public static void keySet(int code, boolean isPressed) {
		// Rebinding happens on a release and only when no bound key is still down. The released
		// code becomes the new binding, and the loop below then records that key as released under
		// it.
		if(keyToRemap != null && !isPressed && !anyKeyPress()) {
			setKeyBind(code);
			System.out.println("[KEYSETUP] Remapped key " + keyToRemap + " to " + getKey(code) + " ("+code+")");
			keyToRemap = null;
		}
		// Several keys may share one code; all of them change together.
		for(Key key : Key.values()) {
			if(key.getCode() == code) {
				keyState[key.ordinal()] = isPressed;
			}
		}
	}
	/**
	 * Returns the upper-cased key name. getInput relies on it to turn a letter or digit code into
	 * the character it appends, for example VK_A becomes "A".
	 */
	public static String getKey(int key) {
		try	{
			return KeyEvent.getKeyText(key).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return "ERROR";
		}
	}
	public static String getKey(Key key) {
		return getKey(key.getCode());
	}
	/**
	 * Clears Static's input and opens a separate always-on-top frame at the main window's
	 * position. The method returns once the frame is shown, and text then arrives through the
	 * release listener until ENTER closes the frame.
	 */
	public static void getInput(int pituus) {
		System.out.println("[INPUT] Started!");
		Static.setInput("");
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.setVisible(true);
		frame.setLocation(Game.window.getLocation());
		frame.setAlwaysOnTop(true);
		frame.setResizable(false);
		frame.addWindowFocusListener(new WindowFocusListener() {
			public void windowGainedFocus(WindowEvent w) {
				
			}
			// Requesting focus back when it is lost keeps keystrokes going to this frame.
			public void windowLostFocus(WindowEvent w) {
				frame.requestFocus();
				System.out.println("[INPUT] Refocused!");
			}
		});
		frame.addKeyListener(new KeyListener() {
			
			public void keyTyped(KeyEvent e) {
				
			}
			public void keyPressed(KeyEvent e) {
				
			}
			public void keyReleased(KeyEvent e) {
				int keyCode = e.getKeyCode();
				// Only letters, digits, space, minus and period are appended, and only while the
				// text is shorter than pituus. With pituus 3 and "ABC" already typed, a fourth
				// letter is just logged.
				if((keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) 
				|| (keyCode == KeyEvent.VK_SPACE) 
				|| (keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9) 
				|| (keyCode == KeyEvent.VK_MINUS) 
				|| (keyCode == KeyEvent.VK_PERIOD)) {
					if(Static.getInput().length() < pituus) {
						if(keyCode == KeyEvent.VK_SPACE) {
							Static.setInput(Static.getInput() + " ");
						} else if(keyCode == KeyEvent.VK_MINUS) {
							Static.setInput(Static.getInput() + "-");
						} else if(keyCode == KeyEvent.VK_PERIOD) {
							Static.setInput(Static.getInput() + ".");
						} else {
							Static.setInput(Static.getInput() + getKey(e.getKeyCode()));

						}
						System.out.println("[INPUT] " + getKey(e.getKeyCode()) + "(" + e.getKeyCode() + ") txt: " + Static.getInput());
					} else {
						System.out.println("[INPUT] " + getKey(e.getKeyCode()) + "(" + e.getKeyCode() + ") txt: " + Static.getInput() + " MAX LENGHT!");
					}
				} else {
					System.out.println("[INPUT] " + getKey(e.getKeyCode()) + "(" + e.getKeyCode() + ") txt: " + Static.getInput());
				}
				// DELETE empties the text. ENTER closes the frame and leaves the typed text in
				// Static for the caller.
				if(e.getKeyCode() == KeyEvent.VK_DELETE) {
					System.out.println("[INPUT] DELETE KEY REGONIZED");
					Static.setInput("");
				} else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					System.out.println("[INPUT] ENTER KEY REGONIZED");
					frame.removeKeyListener(this);
					frame.dispose();
				}
			}
		});
		
	}
	public static void remap(Key key) {
		System.out.println("[KEYSETUP] Remapping key "+key.name()+" ...");
		keyToRemap = key;
	}
	/**
	 * After this runs, isPressed returns false until a key is released and pressed again.
	 */
	public static void update() {
		for(int i = 0; i < NUM_KEYS; i++) {
			prevKeyState[i] = keyState[i];
		}
	}
	public static boolean keyState(Key key) {
		return keyState[key.ordinal()];
	}
	public static boolean isPressed(Key key) {
		if(keyState[key.ordinal()] && !prevKeyState[key.ordinal()]) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * keySet uses this to require every bound key to be up before a rebinding.
	 */
	public static boolean anyKeyPress() {
		for(int i = 0; i < NUM_KEYS; i++) {
			if(keyState[i]) return true;
		}
		return false;
	}
}
