import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// The game as the phone joins it: BirdsBuzzz started once in the headless emulator, then driven
// on the phone's event thread, between two of the game's own frames.
public class Phone {
	static BirdsBuzzz midlet;
	static main g;
	static Graphics screen;

	interface Steps {
		void run() throws Exception;
	}

	static synchronized main start() {
		if (g == null) {
			Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "BirdsBuzzz"});
			midlet = (BirdsBuzzz) MIDletBridge.getCurrentMIDlet();
			g = midlet.g;
			screen = Image.createImage(240, 320).getGraphics();
		}
		return g;
	}

	static void serially(final Steps steps) throws Exception {
		final Exception[] failed = new Exception[1];
		final Error[] error = new Error[1];
		final boolean[] done = new boolean[1];
		Display.getDisplay(start().mid).callSerially(new Runnable() {
			public void run() {
				try {
					steps.run();
				} catch (Exception e) {
					failed[0] = e;
				} catch (Error e) {
					error[0] = e;
				}
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			while (!done[0])
				done.wait();
		}
		if (failed[0] != null)
			throw failed[0];
		if (error[0] != null)
			throw error[0];
	}

	static void tap(int x, int y) {
		g.pointerPressed(x, y);
		g.pointerReleased(x, y);
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			g.root.draw(screen);
	}
}
