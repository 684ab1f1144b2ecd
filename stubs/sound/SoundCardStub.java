/*
 * Stand-in for a sound card, for machines that have none (Java Sound then finds no SourceDataLine
 * and the game's music can't play). A Java Sound MixerProvider, registered in
 * META-INF/services/javax.sound.sampled.spi.MixerProvider, whose one mixer hands out
 * SourceDataLines. A line takes the PCM written to it at the pace of its format, as a device
 * would, and plays nothing: it prints the format when it opens and the frames it took when it is
 * stopped or closed. Only the members that Java Sound and JLayer call do work.
 *
 * It is on the test classpath; the README tells how to start the game with it.
 */
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SoundCardStub extends MixerProvider {

	static final Mixer.Info TIEDOT = new Mixer.Info("Sound card stand-in", "Jonin Kaljat stubs", "Takes PCM at its pace, plays nothing", "1") {};
	static final Kortti KORTTI = new Kortti();

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { TIEDOT };
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (!TIEDOT.equals(info)) throw new IllegalArgumentException("Not this provider's mixer: " + info);
		return KORTTI;
	}

	static class Kortti implements Mixer {
		private final List<Linja> auki = new ArrayList<>();

		@Override public Mixer.Info getMixerInfo() { return TIEDOT; }
		@Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] { new Line.Info(SourceDataLine.class) }; }
		@Override public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
		@Override public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0]; }
		@Override public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
		@Override public boolean isLineSupported(Line.Info info) { return info.getLineClass() == SourceDataLine.class; }

		@Override
		public Line getLine(Line.Info info) {
			if (!isLineSupported(info)) throw new IllegalArgumentException("No " + info + " here");
			return new Linja(this);
		}

		@Override public int getMaxLines(Line.Info info) { return AudioSystem.NOT_SPECIFIED; }
		@Override public synchronized Line[] getSourceLines() { return auki.toArray(new Line[0]); }
		@Override public Line[] getTargetLines() { return new Line[0]; }
		@Override public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("No synchronization"); }
		@Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("No synchronization"); }
		@Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
		@Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
		@Override public void open() {}
		@Override public void close() {}
		@Override public boolean isOpen() { return true; }
		@Override public Control[] getControls() { return new Control[0]; }
		@Override public boolean isControlSupported(Control.Type control) { return false; }
		@Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
		@Override public void addLineListener(LineListener listener) {}
		@Override public void removeLineListener(LineListener listener) {}

		synchronized void avattu(Linja linja, boolean onAuki) {
			if (onAuki) auki.add(linja); else auki.remove(linja);
		}
	}

	/** A line that takes PCM as fast as the format plays it, with 200 ms of buffer. */
	static class Linja implements SourceDataLine {
		private static final long PUSKURI_NS = 200_000_000L;
		private final Kortti kortti;
		private AudioFormat muoto;
		private boolean auki;
		private boolean kaynnissa;
		private long kehykset;
		private long alku;

		Linja(Kortti kortti) {
			this.kortti = kortti;
		}

		@Override
		public synchronized void open(AudioFormat format, int bufferSize) {
			open(format);
		}

		@Override
		public synchronized void open(AudioFormat format) {
			if (auki) return;
			muoto = format;
			auki = true;
			kehykset = 0;
			kortti.avattu(this, true);
			System.out.println("[SoundCardStub] open: " + format);
		}

		@Override
		public void open() {
			open(new AudioFormat(44100, 16, 2, true, false));
		}

		private long kesto(long kehyksia) {
			return (long) (kehyksia * 1_000_000_000.0 / muoto.getFrameRate());
		}

		@Override
		public synchronized int write(byte[] b, int off, int len) {
			if (len % muoto.getFrameSize() != 0) throw new IllegalArgumentException("Not whole frames: " + len);
			if (!auki) return 0;
			kehykset += len / muoto.getFrameSize();
			odota(kesto(kehykset) - PUSKURI_NS);
			return len;
		}

		/** Waits until the line has played to the given time after its start, or is stopped or closed. */
		private void odota(long kohta) {
			try {
				long jaljella;
				while (auki && kaynnissa && (jaljella = alku + kohta - System.nanoTime()) > 0) {
					wait(jaljella / 1_000_000 + 1);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public synchronized void drain() {
			odota(kesto(kehykset));
		}

		@Override
		public synchronized void start() {
			if (kaynnissa) return;
			kaynnissa = true;
			alku = System.nanoTime() - kesto(kehykset);
		}

		@Override
		public synchronized void stop() {
			if (!kaynnissa) return;
			kaynnissa = false;
			System.out.println("[SoundCardStub] stop: took " + kehykset + " frames");
			notifyAll();
		}

		@Override
		public synchronized void close() {
			if (!auki) return;
			auki = false;
			kaynnissa = false;
			kortti.avattu(this, false);
			System.out.println("[SoundCardStub] close: took " + kehykset + " frames (" + kesto(kehykset) / 1_000_000 + " ms)");
			notifyAll();
		}

		@Override public synchronized boolean isOpen() { return auki; }
		@Override public synchronized boolean isRunning() { return kaynnissa; }
		@Override public synchronized boolean isActive() { return kaynnissa; }
		@Override public synchronized AudioFormat getFormat() { return muoto; }
		@Override public synchronized long getLongFramePosition() { return kehykset; }
		@Override public synchronized int getFramePosition() { return (int) kehykset; }
		@Override public synchronized long getMicrosecondPosition() { return kesto(kehykset) / 1000; }
		@Override public void flush() {}
		@Override public int getBufferSize() { return AudioSystem.NOT_SPECIFIED; }
		@Override public int available() { return 0; }
		@Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
		@Override public Line.Info getLineInfo() { return new DataLine.Info(SourceDataLine.class, muoto); }
		@Override public Control[] getControls() { return new Control[0]; }
		@Override public boolean isControlSupported(Control.Type control) { return false; }
		@Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
		@Override public void addLineListener(LineListener listener) {}
		@Override public void removeLineListener(LineListener listener) {}
	}
}
