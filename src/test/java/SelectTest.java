/*
 * Checks world and level select. A world opens only when unlockLevel reaches it, and a level
 * starts only when its cell is drawn unlocked, by touch and by keys.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class SelectTest {
	@Test
	public void aWorldOpensByTouchOnlyWhenEnoughLevelsAreUnlocked() throws Exception {
		Phone.serially(() -> {
			main g = Phone.start();
			g.unlockLevel = 53;
			M.GameScreen = M.GAMEWORLD;
			// With 53 levels unlocked the world at (204, 80) is refused, while (123, 80) opens at
			// level 50 and (36, 80) at level 0.
			Phone.tap(204, 80);
			assertEquals(M.GAMEWORLD, M.GameScreen);
			Phone.tap(123, 80);
			assertEquals(M.GAMELEVEL, M.GameScreen);
			assertEquals(50, g.LevelNo);
			M.GameScreen = M.GAMEWORLD;
			Phone.tap(36, 80);
			assertEquals(0, g.LevelNo);
			Phone.tap(222, 304);
			assertEquals(M.GAMEWORLD, M.GameScreen);
			Phone.tap(222, 304);
			assertEquals(M.GAMEMENU, M.GameScreen);
		});
	}

	@Test
	public void aLevelStartsByTouchOrKeysExactlyWhenItsCellIsDrawnUnlocked() throws Exception {
		Phone.serially(() -> {
			main g = Phone.start();
			int lock = Phone.pixel(g.mTex_Lock, 8, 8);
			g.unlockLevel = 53;
			M.GameScreen = M.GAMEWORLD;
			Phone.tap(123, 80);
			Phone.frames(1);
			// The cell at (168, 64) shows the lock and the one at (120, 64) does not; the latter
			// starts level 52, the 53rd.
			assertEquals(lock, Phone.pixel(Phone.screen, 168, 64));
			assertNotEquals(lock, Phone.pixel(Phone.screen, 120, 64));
			Phone.tap(168, 64);
			assertEquals(M.GAMELEVEL, M.GameScreen);
			Phone.tap(120, 64);
			assertEquals(M.GAMEPLAY, M.GameScreen);
			assertEquals(52, g.LevelNo);

			M.GameScreen = M.GAMEWORLD;
			g.mSel = 1;
			// Keys -4 and -3 move mSel; -5 on a locked cell leaves the screen on GAMELEVEL.
			Phone.key(-4);
			Phone.key(-5);
			assertEquals(M.GAMELEVEL, M.GameScreen);
			Phone.key(-4);
			Phone.key(-4);
			Phone.key(-5);
			assertEquals(M.GAMELEVEL, M.GameScreen);
			Phone.key(-3);
			Phone.key(-5);
			assertEquals(M.GAMEPLAY, M.GameScreen);
			assertEquals(52, g.LevelNo);

			// world 1, second page: level 27 of 30 unlocked, by keys and by touch
			g.unlockLevel = 30;
			M.GameScreen = M.GAMEWORLD;
			Phone.tap(36, 80);
			g.mSel = 27;
			// mSel 27 starts level 26, so mSel counts from 1.
			Phone.key(-5);
			assertEquals(26, g.LevelNo);
			M.GameScreen = M.GAMEWORLD;
			Phone.tap(36, 80);
			// (120, 304) turns to the second page, where (168, 64) starts level 28.
			Phone.tap(120, 304);
			Phone.tap(168, 64);
			assertEquals(M.GAMEPLAY, M.GameScreen);
			assertEquals(28, g.LevelNo);
		});
	}
}
