/*
 * Checks that startup loads every Image field of main and its players, taps from the ad screen to
 * world select, and runs at 10 to 40 frames a second.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsWithArtAndSoundAndTapsThroughToWorldSelect() throws Exception {
		final main g = Phone.start();
		// Image arrays are checked one level deep, so an Image[][] has only its inner arrays
		// checked for null.
		for (Field f : main.class.getDeclaredFields()) {
			Class t = f.getType();
			if (t == Image.class || t == Image[].class || t == Image[][].class) {
				f.setAccessible(true);
				Object v = f.get(g);
				assertNotNull(f.getName(), v);
				if (v instanceof Object[])
					for (Object o : (Object[]) v)
						assertNotNull(f.getName(), o);
			}
		}
		assertNotNull(main.tap);
		assertNotNull(main.blast1);
		assertNotNull(main.blast2);
		assertNotNull(main.bg1);
		assertNotNull(main.bg2);
		assertNotNull(main.bg3);
		// Waits up to ten seconds for the logo screen to pass before driving the game.
		long end = System.currentTimeMillis() + 10000;
		while (M.GameScreen == M.GAMELOGO && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Phone.serially(() -> {
			M.GameScreen = M.GAMEAD;
			Phone.tap(222, 304);
			assertEquals(M.GAMESPLASH, M.GameScreen);
			Phone.tap(100, 100);
			assertEquals(M.GAMEMENU, M.GameScreen);
			Phone.tap(120, 48);
			assertEquals(M.GAMEWORLD, M.GameScreen);
			Phone.frames(2);
		});
	}

	@Test
	public void runsAtAPhonesPace() throws Exception {
		main g = Phone.start();
		int first = g.root.Counter;
		Thread.sleep(2000);
		// Frames counted over two seconds, halved: 60 frames give 30 a second.
		int perSecond = (g.root.Counter - first) / 2;
		assertTrue("frames a second: " + perSecond, perSecond >= 10 && perSecond <= 40);
	}
}
