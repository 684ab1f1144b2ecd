/*
 * Checks for the latest version in the background. A daemon thread requests dVersio with this
 * build's version and OS/Java details as query parameters, then stores the page's body text
 * through Static.setViimVer. The value shows "LOADING..." at the start and gains ".." after each
 * failure. After three retries two seconds apart, it is set to a failure message.
 */
package com.belrorio.Main;

import com.belrorio.Game.Static;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Yhteys {
	
	/**
	 * Read once per instance and sent as query parameters.
	 */
	private final String OSname = System.getProperty("os.name");
	private final String OSversion = System.getProperty("os.version");
	private final String JavaVersion = System.getProperty("java.version");
	
	public void versio() {
		Static.setViimVer("LOADING...");
		VersioTarkistus myRunnable = new VersioTarkistus(); 
		Thread myThread = new Thread(myRunnable);
		// As a daemon, the check never keeps the JVM alive if the game exits during a request.
		myThread.setDaemon(true);
	    myThread.start();
	}
	
	class VersioTarkistus implements Runnable {
		/**
		 * Retry count: one initial try plus three retries, so at most four requests.
		 */
		long yritys = 0;
		
		boolean run = true;
		
		@Override
		public void run() {
			while (run) {
				try {
			        String page = Ydin.dVersio + "?v=" + Ydin.Versio2 + "&osn=" + OSname + "&osv=" + OSversion + "&jv=" + JavaVersion;
					System.out.println("[VersionCheck] 1/3 Connecting to the webpage....");
					Connection conn = Jsoup.connect(page);
					System.out.println("[VersionCheck] 2/3 Executing the get request....");
					Document doc = conn.get();
					System.out.println("[VersionCheck] 3/3 Loading data from the webpage....");
					// Only the body's visible text is kept, with markup stripped.
					String result = doc.body().text();
					System.out.println("[VersionCheck] DONE! Loaded: " + result);
					Static.setViimVer(result);
					
					run = false;
				} catch (Exception e) {
					if (Ydin.debug) e.printStackTrace();
					if (yritys < 3) {
						Static.setViimVer(Static.getViimVer() + "..");
						yritys++;
						System.out.println("[VersionCheck] Errored! retrying.. " + yritys + "/3");

						try {
							Thread.sleep(2000);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						
					} else {
						System.out.println("[VersionCheck] Errored! givingup..");
						Static.setViimVer("Version check failed!");
						run = false;
					}
				}
			}
		}
	}

}
