import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// The game as the phone joins it: BirdsBuzzz started once in the headless emulator, then driven
// on the phone's event thread, between two of the game's own frames.
public class Phone {
	static BirdsBuzzz midlet;
	static main g;
	static Image screen;

	interface Steps {
		void run() throws Exception;
	}

	static synchronized main start() {
		// Every test shares this one game, so state left by an earlier test stays; each test sets
		// what it needs.
		if (g == null) {
			Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "BirdsBuzzz"});
			midlet = (BirdsBuzzz) MIDletBridge.getCurrentMIDlet();
			g = midlet.g;
			screen = Image.createImage(240, 320);
		}
		return g;
	}

	static void serially(final Steps steps) throws Exception {
		FutureTask<Object> task = new FutureTask<Object>(() -> {
			steps.run();
			return null;
		});
		// Runs the steps on the event thread and waits, so no frame of the game runs in between.
		Display.getDisplay(start().mid).callSerially(task);
		try {
			task.get();
		} catch (ExecutionException e) {
			// Errors, such as failed assertions, are thrown again as they are, not wrapped.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	static void tap(int x, int y) {
		g.pointerPressed(x, y);
		g.pointerReleased(x, y);
	}

	static void key(int code) {
		g.keyPressed(code);
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			g.root.draw(screen.getGraphics());
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	// a level started as level select starts one, with the birds laid row by row from the top ('0' none, '1'..'8' colours)
	static main play(int levelNo, String... rows) {
		g.LevelNo = levelNo;
		g.root.gameReset();
		// Without this a power left by an earlier test would ride the first shot.
		g.mNewBall.Power = 0;
		for (int i = 0; i < M.COLUMN; i++)
			for (int j = 0; j < M.ROW; j++)
				g.mBall[i][j].setBall(j < rows.length && i < rows[j].length() ? rows[j].charAt(i) - '0' : 0);
		return g;
	}

	// a bird of that colour shot by a tap above the column, with frames drawn until it and its blasts are over
	static void shoot(int column, int color) {
		g.mNewBall.color = color;
		// Taps at y 200, above the birds, at the x where the column is drawn.
		tap(g.root.XPos(g.SX + column * g.root.BW), 200);
		frames(80);
	}

	// the colours of row j, from the left
	static String row(int j) {
		String s = "";
		for (int i = 0; i < M.COLUMN; i++)
			s += g.mBall[i][j].color;
		return s;
	}
}
