/*
 * Checks how a level ends: clearing every bird, letting a bird fall below the line, winning the
 * last level, and keeping progress across an exit. Each test runs on the phone's event thread
 * through Phone.serially, lays its birds with Phone.play, then reads the game's fields and
 * M.GameScreen. The exit test ends the MIDlet and starts a new one to see coins and the unlocked
 * level read back.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class EndTest {
	@Test
	public void clearingEveryBirdWinsCoinsAndSavesTheUnlockedLevel() throws Exception {
		Phone.serially(() -> {
			main g = Phone.play(3, "111111111100");
			g.unlockLevel = 3;
			g.mCoin = 10;
			// Ten colour-1 birds fill the top row, and one colour-1 shot into column 10 clears
			// them all.
			Phone.shoot(10, 1);
			assertEquals(M.GAMEWIN, M.GameScreen);
			assertEquals(1100, g.mScoreSum);
			assertEquals(11, g.mCoin);
			// The raised unlockLevel is also written through db, so READ_LEVEL returns 4.
			assertEquals(4, g.unlockLevel);
			assertEquals(4, g.db.READ_LEVEL());
			Phone.tap(132, 272);
			assertEquals(M.GAMEPLAY, M.GameScreen);
			assertEquals(4, g.LevelNo);
			// The win screen is set back by hand so its second button can be tried without
			// replaying.
			M.GameScreen = M.GAMEWIN;
			Phone.tap(204, 272);
			assertEquals(M.GAMEMENU, M.GameScreen);
		});
	}

	@Test
	public void aBirdBelowTheLineLosesWithTheCoinsAdded() throws Exception {
		Phone.serially(() -> {
			main g = Phone.play(7, "1", "2", "3");
			g.mCoin = 0;
			g.mScoreSum = 2000;
			// With SY at -0.4 one frame ends in GAMEOVER, and the loss still pays coins: 2 from a
			// score sum of 2000.
			g.SY = -0.4f;
			Phone.frames(1);
			assertEquals(M.GAMEOVER, M.GameScreen);
			assertEquals(2, g.mCoin);
			Phone.tap(36, 272);
			assertEquals(M.GAMEPLAY, M.GameScreen);
			assertEquals(7, g.LevelNo);
		});
	}

	@Test
	public void winningTheLastLevelShowsTheCongratulationsScreen() throws Exception {
		Phone.serially(() -> {
			main g = Phone.play(249, "111111111100");
			Phone.shoot(10, 1);
			assertEquals(M.GAMECONG, M.GameScreen);
			assertEquals(Phone.pixel(g.mTex_End, 120, 160), Phone.pixel(Phone.screen, 120, 160));
			Phone.tap(204, 272);
			assertEquals(M.GAMEMENU, M.GameScreen);
		});
	}

	@Test
	public void exitSavesTheCoinsAndTheNextStartReadsThemBackWithTheUnlockedLevel() throws Exception {
		// A one-slot array lets the lambda hand the first MIDlet out for comparison after the
		// restart.
		final BirdsBuzzz[] first = new BirdsBuzzz[1];
		Phone.serially(() -> {
			main g = Phone.play(41, "111111111100");
			g.unlockLevel = 1;
			Phone.shoot(10, 1);
			g.mCoin = 77;
			M.GameScreen = M.GAMEMENU;
			first[0] = Phone.midlet;
			Phone.tap(20, 280);
		});
		assertSame(first[0], MIDletBridge.getCurrentMIDlet());
		Phone.serially(() -> Phone.tap(234, 304));
		assertNotSame(first[0], MIDletBridge.getCurrentMIDlet());
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		// Phone's fields are pointed at the new MIDlet so its helpers drive that one.
		Phone.midlet = (BirdsBuzzz) MIDletBridge.getCurrentMIDlet();
		Phone.g = Phone.midlet.g;
		assertNotSame(first[0], Phone.midlet);
		assertEquals(77, Phone.g.mCoin);
		// 42 follows from winning level 41 and the saved level being read back.
		assertEquals(42, Phone.g.unlockLevel);
	}
}
