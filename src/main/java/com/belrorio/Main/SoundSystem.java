/*
 * Loads MP3 tracks from the classpath into an in-memory cache and loops one track at a time with
 * the JLayer Player on a daemon thread. play stops the current track, loads the new one if it is
 * not cached, and starts a thread that replays the cached bytes from the start after each pass.
 * The volatile soittaja names the one thread allowed to go on; stop clears it and closes the
 * current Player.
 */
package com.belrorio.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

/**
 * Musiikki. Kappaleen tiedosto on "/" + nimi pienillä kirjaimilla + ".mp3". play soittaa kappaletta
 * omassa säikeessään alusta uudestaan, kunnes stop tai seuraava play lopettaa sen.
 */
public class SoundSystem {
	
	private static final Map<Music, byte[]> kappaleet = new EnumMap<Music, byte[]>(Music.class);
	private static volatile Thread soittaja;
	private static Player player;
	
	public static synchronized void load(Music music) throws IOException {
		String polku = "/" + music.name().toLowerCase() + ".mp3";
		InputStream in = SoundSystem.class.getResourceAsStream(polku);
		if(in == null) throw new FileNotFoundException(polku);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] puskuri = new byte[8192];
		for(int n; (n = in.read(puskuri)) > 0;) {
			out.write(puskuri, 0, n);
		}
		in.close();
		kappaleet.put(music, out.toByteArray());
		System.out.println("[SoundSystem] Loaded " + music + " from " + polku + " (" + out.size() + " bytes)");
	}
	
	public static synchronized void play(final Music music) throws IOException {
		stop();
		if(!kappaleet.containsKey(music)) load(music);
		final byte[] data = kappaleet.get(music);
		soittaja = new Thread(new Runnable() {
			public void run() {
				System.out.println("[SoundSystem] Playing " + music);
				try {
					while(soittaja == Thread.currentThread()) {
						Player p = new Player(new ByteArrayInputStream(data));
						// Checking and publishing under the class lock means a stop either sees
						// this Player and closes it, or leaves this thread to quit without
						// playing.
						synchronized(SoundSystem.class) {
							if(soittaja != Thread.currentThread()) break;
							player = p;
						}
						// Blocks until the pass ends or stop closes the Player.
						p.play();
					}
				} catch(JavaLayerException e) {
					System.out.println("[SoundSystem] Can't play " + music + ": " + e.getMessage() + " (" + e.getException() + ")");
				}
			}
		}, "SoundSystem " + music);
		// A looping daemon thread does not keep the JVM alive.
		soittaja.setDaemon(true);
		soittaja.start();
	}
	
	public static synchronized void stop() {
		soittaja = null;
		if(player != null) {
			player.close();
			player = null;
		}
	}
}
