/*
 * Checks that the shop sells each of five powers only when mCoin reaches its price and otherwise
 * shows a box offering coins.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ShopTest {
	@Test
	public void theShopSellsEachPowerAtItsPriceAndOffersCoinsWhenTooFew() throws Exception {
		Phone.serially(() -> {
			main g = Phone.play(0, "1");
			Phone.tap(222, 301);
			assertEquals(M.GAMEPOWERPLAY, M.GameScreen);
			int[] price = {500, 250, 250, 550, 300};
			int[] row = {88, 122, 155, 189, 222};
			for (int p = 0; p < 5; p++) {
				g.mPower[p] = false;
				g.mCoin = price[p] - 1;
				// One coin short opens gamebox, and (158, 169) closes it with nothing bought.
				Phone.tap(120, row[p]);
				assertTrue(g.root.gamebox);
				assertFalse(g.mPower[p]);
				Phone.tap(158, 169);
				assertFalse(g.root.gamebox);
				g.mCoin = price[p];
				Phone.tap(120, row[p]);
				assertTrue(g.mPower[p]);
				assertEquals(0, g.mCoin);
			}
			Phone.tap(120, 88);
			// (66, 169) accepts the offer, adding 50 to the 0 coins left.
			Phone.tap(66, 169);
			assertFalse(g.root.gamebox);
			assertEquals(50, g.mCoin);
			Phone.tap(64, 296);
			assertEquals(M.GAMEPLAY, M.GameScreen);
			Phone.tap(222, 301);
			Phone.tap(186, 296);
			assertEquals(M.GAMEMENU, M.GameScreen);
		});
	}
}
