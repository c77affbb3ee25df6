/*
 * Tests of startup and the main menu: the splash, the menu's island scene and its resting sled,
 * the buttons that send requests or open the bank, quitting, the help screen before the rider
 * choice, and the bank's coin-pack buttons.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.solmenex.doughRider.MyLolGame;

public class StartAndMenuTest extends GameHarness {
	@Test
	public void splashShowsThenTheMenuOpensWithMusic() throws Exception {
		assertTrue(game.getScreen() instanceof Splash);
		// The splash gives way to the menu (level 0) by real time, so the test sleeps instead of
		// running frames.
		sleep(3.5);
		assertTrue(game.getScreen() instanceof Level);
		assertEquals(0, Level.sCurrent.mNum);
		assertTrue(Splash.mMusicPlaying);
	}

	@Test
	public void menuSledComesToRestOnTheIsland() throws Exception {
		menu();
		assertEquals(124 / 255f, Background.sColor.r, 0.01);
		for (String img : new String[] { "island.png", "title.png", "play.png", "quit.png", "share.png", "rate.png" })
			assertNotNull(img, sprite(img));
		// 400 frames let the sled land and settle; over 100 more it may move less than 0.2 units.
		frames(400);
		Vector2 before = Truck.truck.mBody.getPosition().cpy();
		frames(100);
		Vector2 at = Truck.truck.mBody.getPosition();
		assertTrue("at rest: " + before + " then " + at, at.dst(before) < 0.2f);
		assertTrue("on the island, not through it: " + at, at.y > 6.25f && at.y < 12 && at.x > -2 && at.x < 13);
		assertNotNull(Truck.head.mBody);
		assertTrue(Truck.head.mBody.getPosition().y > at.y);
	}

	@Test
	public void menuButtonsReachTheHandlerAndTheBank() throws Exception {
		menu();
		tap(sprite("share.png"));
		tap(sprite("moreGames.png"));
		tap(sprite("rate.png"));
		assertTrue(requests.containsAll(Arrays.asList(1, 2, 3)));
		tap(sprite("noAds.png"));
		assertEquals(-2, Level.sCurrent.mNum);
	}

	@Test
	public void quitClosesTheApp() throws Exception {
		menu();
		tap(sprite("quit.png"));
		// Quitting disposes the application, which counts down appStopped, so the next test's
		// setup starts a new one.
		assertTrue(appStopped.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void playShowsTheInstructionsThenTheRiderChoice() throws Exception {
		menu();
		tap(sprite("play.png"));
		assertTrue(game.getScreen() instanceof HelpLevel);
		assertEquals("instructions.png", HelpLevel.sCurrent.mPictures.get(0).mImgName);
		on(() -> ((HelpLevel) game.getScreen()).touchDown(240, 160, 0, 0));
		assertEquals(-1, Level.sCurrent.mNum);
		assertNotNull(text("CHOOSE THE HEAD"));
		frames(10);
	}

	@Test
	public void bankSendsThePurchaseCodesUnpaidAndGoesBack() throws Exception {
		menu();
		tap(sprite("noAds.png"));
		// Triggers 42 to 45 are the four coin packs and send codes 4, 11, 12 and 16.
		for (int id = 42; id <= 45; id++) {
			int trigger = id;
			tap(find(s -> s.mTriggerId == trigger));
		}
		assertTrue(requests.containsAll(Arrays.asList(4, 11, 12, 16)));
		assertEquals(0, Score.readCoins());
		// The handler answers these codes unpaid, so no coins are added and waitIsShowing is
		// cleared, while the wait image stays the last control.
		assertFalse(MyLolGame.waitIsShowing);
		assertTrue(Level.sCurrent.mControls.get(Level.sCurrent.mControls.size() - 1).mImgName.equals("wait.png"));
		tap(sprite("backarrow.png"));
		assertEquals(-1, Level.sCurrent.mNum);
	}
}
