/*
 * Checks the ad, menu, help, about and sound screens by taps and key codes. Visits to the store
 * page are counted by listening to the emulator's messages, and the sound test counts how many of
 * five players are started.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class MenuTest {
	static int requests;

	static {
		// The listener runs apart from the serially block, so assertStoreVisited waits for the
		// count to change.
		Message.addListener((type, title, text, e) -> {
			if (text.indexOf("store.ovi.com") > 0)
				requests++;
		});
	}

	// the store page the game asked the phone to open, counted as the emulator shows it
	static void assertStoreVisited(int before) throws Exception {
		// Polls up to 50 times at 20 ms, about one second, before failing.
		for (int i = 0; i < 50 && requests == before; i++)
			Thread.sleep(20);
		assertTrue(requests > before);
	}

	@Test
	public void theAdScreenOffersMoreGamesOrSkipsToSplashThenMenu() throws Exception {
		int before = requests;
		Phone.serially(() -> {
			M.GameScreen = M.GAMEAD;
			// Key -5 on the ad screen stays there but asks for the store page; -7 skips to the
			// splash.
			Phone.key(-5);
			assertEquals(M.GAMEAD, M.GameScreen);
			Phone.key(-7);
			assertEquals(M.GAMESPLASH, M.GameScreen);
			Phone.key(-5);
			assertEquals(M.GAMEMENU, M.GameScreen);
		});
		assertStoreVisited(before);
	}

	@Test
	public void theMenuLeadsToHelpAboutAndMoreGamesByTouchAndKeys() throws Exception {
		int before = requests;
		Phone.serially(() -> {
			M.GameScreen = M.GAMEMENU;
			Phone.tap(120, 240);
			assertEquals(M.GAMEHELP, M.GameScreen);
			Phone.tap(222, 304);
			assertEquals(M.GAMEMENU, M.GameScreen);
			Phone.tap(120, 144);
			assertEquals(M.GameAboutus, M.GameScreen);
			Phone.key(-7);
			assertEquals(M.GAMEMENU, M.GameScreen);
			// Three presses of -2 and one of -1 move the menu selection to About, which -5 opens
			// like the tap at (120, 144).
			Phone.key(-2);
			Phone.key(-2);
			Phone.key(-2);
			Phone.key(-1);
			Phone.key(-5);
			assertEquals(M.GameAboutus, M.GameScreen);
			Phone.key(-7);
			Phone.tap(120, 192);
			assertEquals(M.GAMEMENU, M.GameScreen);
		});
		assertStoreVisited(before);
	}

	@Test
	public void soundOffDrawsTheOffMarkAndKeepsThePlayersStoppedAndPauseStopsThem() throws Exception {
		Phone.serially(() -> {
			main g = Phone.start();
			M.soundOn = true;
			M.GameScreen = M.GAMEMENU;
			Phone.tap(120, 96);
			assertFalse(M.soundOn);
			Phone.frames(1);
			// The off mark is sampled at its own (12, 12) and must match the screen at (73, 96).
			assertEquals(Phone.pixel(g.mTex_DSound, 12, 12), Phone.pixel(Phone.screen, 73, 96));
			Phone.play(0, "1");
			Phone.frames(1);
			assertEquals(0, started());
			// The shop opens, (132, 296) turns sound back on and (64, 296) returns to play, after
			// which two players run.
			Phone.tap(222, 301);
			Phone.tap(132, 296);
			assertTrue(M.soundOn);
			Phone.tap(64, 296);
			Phone.frames(1);
			assertEquals(2, started());
			MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
			assertEquals(0, started());
		});
	}

	/**
	 * Counts the five players that are in the STARTED state.
	 */
	static int started() {
		int n = 0;
		for (Player p : new Player[] {main.bg1, main.bg2, main.bg3, main.blast1, main.blast2})
			if (p.getState() == Player.STARTED)
				n++;
		return n;
	}
}
