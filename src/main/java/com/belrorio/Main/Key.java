/*
 * Each action pairs a rebindable key code with a fixed default, and both start equal. resetCode
 * restores the default. Keys indexes its state arrays by ordinal, so the order of the constants
 * matters.
 */
package com.belrorio.Main;

import java.awt.event.KeyEvent;

public enum Key {
	
	UP     (KeyEvent.VK_UP    , KeyEvent.VK_UP),
	LEFT   (KeyEvent.VK_LEFT  , KeyEvent.VK_LEFT),
	DOWN   (KeyEvent.VK_DOWN  , KeyEvent.VK_DOWN),
	RIGHT  (KeyEvent.VK_RIGHT , KeyEvent.VK_RIGHT),
	BOOST  (KeyEvent.VK_SPACE , KeyEvent.VK_SPACE),
	STEP1  (KeyEvent.VK_Q     , KeyEvent.VK_Q),
	STEP2  (KeyEvent.VK_W     , KeyEvent.VK_W),
	SELECT (KeyEvent.VK_ENTER , KeyEvent.VK_ENTER),
	RETURN (KeyEvent.VK_ESCAPE, KeyEvent.VK_ESCAPE);
	
	/**
	 * This field is mutable on a shared enum constant, so a rebinding is seen everywhere at once.
	 */
	private int code;
	private final int def;
	
	Key(int code, int def) {
		this.code = code;
		this.def = def;
	}
	public int getDefault() { return def; }
	public void resetCode() { code = def; }
	public void setCode(int code) { this.code = code; }
	public int getCode() { return code; }
}
