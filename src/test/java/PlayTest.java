/*
 * Checks shots on a laid board: where a shot bird sticks, which birds blast, the score, and each
 * of five powers riding on the next shot. Rows are read back with Phone.row as colour digits from
 * the left.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {
	@Test
	public void aShotSticksUnderTheBirdItHitsAndFourOfAColourBlastWithTheBirdsBelow() throws Exception {
		Phone.serially(() -> {
			main g = Phone.play(0, "111200000005", "300000000000");
			// The shot joins three 1s to make four, which blast along with the 3 beneath; the
			// asserted 600 is 4 × 100 plus 200.
			Phone.shoot(1, 1);
			assertEquals("000200000005", Phone.row(0));
			assertEquals("000000000000", Phone.row(1));
			assertEquals(4 * 100 + 200, g.mScoreSum);
			assertEquals(M.GAMEPLAY, M.GameScreen);

			// Key -3 moves the aim and -5 fires; the bird sticks under column 5 without making
			// four, so nothing blasts and the score stays 0.
			Phone.play(0, "000001100205").mNewBall.color = 1;
			Phone.key(-3);
			Phone.key(-5);
			Phone.frames(80);
			assertEquals("000001000000", Phone.row(1));
			assertEquals("000001100205", Phone.row(0));
			assertEquals(0, g.mScoreSum);
		});
	}

	@Test
	public void eachPowerRidesOnTheNextShot() throws Exception {
		Phone.serially(() -> {
			main g = Phone.start();
			// The x of each power slot on the bar at y 304, in power order.
			int[] slot = {17, 51, 84, 156, 190};
			String[][] board = {{"121300000005", "300000000000"}, {"120000000005", "300000000000"}, {"102003000005"},
				{"121200000005", "000200000000"}, {"111110000005", "110110000000", "110110000000"}};
			int[] column = {3, 0, 0, 0, 2};
			int[] color = {1, 4, 4, 4, 4};
			String[] after = {"020300000005", "020000000005", "123500000000", "424200000005", "100010000005"};
			int[] score = {400, 200, 0, 0, 700};
			for (int p = 0; p < 5; p++) {
				Phone.play(0, board[p]);
				// Grants power p, then taps its slot; Power becomes p + 1 and the stock is spent.
				g.mPower[p] = true;
				Phone.tap(slot[p], 304);
				assertEquals(p + 1, g.mNewBall.Power);
				assertFalse(g.mPower[p]);
				Phone.shoot(column[p], color[p]);
				assertEquals("power " + (p + 1), after[p], Phone.row(0));
				assertEquals("power " + (p + 1), score[p], g.mScoreSum);
				// Power drops back to 0 once its shot is over.
				assertEquals(0, g.mNewBall.Power);
			}
			assertEquals("100010000000", Phone.row(1));

			// by keys: left soft opens the bar, RIGHT moves along it, FIRE takes the power
			g.mPower[1] = true;
			// -6 opens the bar, -4 moves to the second slot, -5 takes power 2.
			Phone.key(-6);
			Phone.key(-4);
			Phone.key(-5);
			assertEquals(2, g.mNewBall.Power);
		});
	}

	@Test
	public void aChangeColourShotIntoAnEmptyColumnChangesNoBirdAndPlayGoesOn() throws Exception {
		Phone.serially(() -> {
			main g = Phone.play(0, "121200000005");
			// Power 4 recolours: a colour-3 shot into column 0 turns 121200 into 323200.
			g.mNewBall.Power = 4;
			Phone.shoot(0, 3);
			assertEquals("323200000005", Phone.row(0));

			g.mNewBall.Power = 4;
			// Into an empty column power 4 changes no bird, yet it is spent and mSend is 0; the
			// next plain shot sticks.
			Phone.shoot(6, 2);
			assertEquals("323200000005", Phone.row(0));
			assertEquals(0, g.mNewBall.Power);
			assertEquals(0, g.mSend);
			Phone.shoot(6, 2);
			assertEquals("323200200005", Phone.row(0));
		});
	}
}
