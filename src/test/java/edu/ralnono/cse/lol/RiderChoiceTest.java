/*
 * Tests of the rider chooser (level -1) and the screens after a race, which MyLolGame.isPostScene,
 * lostRace and Score.checkpointMissed select before level -1 is played. gas, brake and select tap
 * fixed screen spots that step forward, step back and confirm the current part. The tests cover
 * stepping and wrapping through parts, buying with coins, opening the bank (level -2), Android and
 * desktop buttons, the bonus life countdown, the delayed ad and buying a life.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.solmenex.doughRider.MyLolGame;

public class RiderChoiceTest extends GameHarness {
	static void chooser() throws Exception {
		menu();
		on(() -> game.doPlayLevel(-1));
	}

	static void postRace(boolean lost, boolean missed) throws Exception {
		menu();
		MyLolGame.isPostScene = true;
		MyLolGame.lostRace = lost;
		Score.checkpointMissed = missed;
		on(() -> game.doPlayLevel(-1));
	}

	static void gas() throws Exception {
		tapScreen(445, 180);
	}

	static void brake() throws Exception {
		tapScreen(345, 180);
	}

	static void select() throws Exception {
		tapScreen(395, 95);
	}

	@Test
	public void stepsWrapRebuildTheSledAndShowLockOrPrice() throws Exception {
		chooser();
		assertNotNull(text("CHOOSE THE HEAD"));
		assertNotNull(sprite("coinAnimation.png"));
		assertNotNull(text("0"));
		int bodies = Level.sCurrent.mWorld.getBodyCount();
		gas();
		assertEquals(2, MyLolGame.headNumber);
		assertEquals("head2.png", Truck.head.mImgName);
		// Changing the head keeps the sled's body count; the only new body is the lock.
		assertEquals("the same sled and the lock", bodies + 1, Level.sCurrent.mWorld.getBodyCount());
		assertNotNull(sprite("lock.png"));
		assertNotNull(text("LEVEL 5"));
		brake();
		assertFalse(MyLolGame.coinDisplayed);
		assertNull(sprite("lock.png"));
		// Stepping back from head 1 wraps to head 6, so there are six heads: 2 → 1 → 6.
		brake();
		assertEquals(6, MyLolGame.headNumber);
		assertNotNull(text("LEVEL 25"));
		on(() -> Score.saveUnlocked(25));
		// With 25 levels unlocked, head 2 shows its price of 500 instead of a level lock, after
		// wrapping 6 → 1 → 2.
		gas();
		gas();
		assertEquals(2, MyLolGame.headNumber);
		assertNotNull(text("500"));
		assertNull(text("LEVEL 25"));
		boolean before = Controls.blinking;
		sleep(0.6);
		// The blink flag flips at least once within 0.6 s.
		assertNotEquals(before, Controls.blinking);
	}

	@Test
	public void selectMovesThroughThePartsAndStartsTheRace() throws Exception {
		chooser();
		select();
		assertNotNull(text("CHOOSE THE CAR"));
		// Each select moves to the next part: head, car, car color, background; on the last part
		// the confirm button becomes race.png.
		select();
		assertNotNull(text("CHOOSE THE CAR COLOR"));
		select();
		assertNotNull(text("CHOOSE THE BACKGROUND"));
		assertEquals("race.png", Controls.throwButton.mImgName);
		gas();
		assertEquals(255 / 255f, Background.sColor.r, 0.01);
		assertEquals(141 / 255f, Background.sColor.g, 0.01);
		select();
		// Select on the background leaves the chooser on level -1 here; after one step back,
		// select starts level 1.
		assertEquals(-1, Level.sCurrent.mNum);
		brake();
		select();
		assertEquals(1, Level.sCurrent.mNum);
	}

	@Test
	public void buyingTakesTheCoinsOrOpensTheBank() throws Exception {
		on(() -> {
			Score.saveUnlocked(10);
			Score.saveCoins(700);
		});
		chooser();
		gas();
		// With 700 coins, head 2 costs 500 and leaves 200, and buying moves on to the next part;
		// the 200 left are too few for sled 2, so that tap opens the bank instead.
		tap(MyLolGame.buyCoin);
		assertEquals(200, Score.readCoins());
		assertTrue(Score.readHeadUnlock(2));
		assertEquals(2, MyLolGame.bodyPartNum);
		gas();
		tap(MyLolGame.buyCoin);
		assertEquals(200, Score.readCoins());
		assertFalse(Score.readSledUnlock(2));
		assertEquals(-2, Level.sCurrent.mNum);
	}

	@Test
	public void getMoreOpensTheBank() throws Exception {
		chooser();
		tap(sprite("getMore.png"));
		assertEquals(-2, Level.sCurrent.mNum);
	}

	@Test
	public void androidButtonsShareTheScreenshotAndAskForOffers() throws Exception {
		new File("screenshot.png").delete();
		chooser();
		// GL calls answer 0, false or null, so the screenshot can be read and written with no real
		// graphics.
		Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class },
				(p, m, a) -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);
		// The share button at the bottom left writes screenshot.png, which the delete below must
		// find.
		tapScreen(20, 95);
		Gdx.gl = null;
		assertTrue(new File("screenshot.png").delete());
		tap(sprite("offerwallButton.png"));
		tap(sprite("videoButton.png"));
		assertTrue(requests.containsAll(java.util.Arrays.asList(17, 19, 21)));
	}

	@Test
	public void desktopBackArrowShareAndBonusLife() throws Exception {
		MyLolGame.isAndroid = false;
		// Half a second left on the bonus life shows as 0:01; after 0.6 s it is granted, giving 2
		// lives and clearing the time.
		on(() -> Score.saveBonusLifeTime(System.currentTimeMillis() + 500));
		chooser();
		assertNotNull(text("0:01"));
		// Trigger 90 is the chooser's back arrow here, and tapping it leaves the chooser open; the
		// arrow at 460,305 returns to the menu.
		tap(find(s -> s.mTriggerId == 90));
		assertEquals(-1, Level.sCurrent.mNum);
		sleep(0.6);
		frames(1);
		assertEquals(2, Score.readLives());
		assertEquals(0, Score.readBonusLifeTime());
		assertNull(text("0:00"));
		tapScreen(460, 305);
		assertEquals(0, Level.sCurrent.mNum);
	}

	@Test
	public void postRaceScreens() throws Exception {
		postRace(false, false);
		assertNotNull(text("You made it! Prize = $500"));
		assertEquals(500, Score.readCoins());
		assertNotNull(sprite("nextRace.png"));
		tap(sprite("chooseRider.png"));
		assertNotNull(text("CHOOSE THE HEAD"));

		postRace(true, false);
		assertNotNull(text("WRECKED!"));
		postRace(true, true);
		assertNotNull(text("YOU MISSED SOME BURGERS!"));
		tap(sprite("raceAgain.png"));
		assertEquals(1, Level.sCurrent.mNum);
	}

	@Test
	public void delayAdShowsLoadingThenAsksForAnAd() throws Exception {
		on(() -> Score.saveUnlocked(2));
		// After a lost race with 2 levels unlocked, a loading image shows first, and ad code 0 is
		// asked for only after about a second.
		postRace(true, false);
		assertTrue(Level.sCurrent.mControls.contains(Controls.loadingImage));
		assertFalse(requests.contains(0));
		sleep(1.3);
		assertFalse(Level.sCurrent.mControls.contains(Controls.loadingImage));
		assertTrue(requests.contains(0));
	}

	@Test
	public void lifeBuyTakesCoinsOnlyWhenThereAreEnough() throws Exception {
		on(() -> Score.saveCoins(1500));
		chooser();
		on(() -> MyLolGame.makeLifeBuy());
		// A life costs 1000 coins: 1500 leaves 500 and 2 lives, and the next tap with 500 changes
		// nothing.
		tapScreen(150, 100);
		assertEquals(500, Score.readCoins());
		assertEquals(2, Score.readLives());
		tapScreen(150, 100);
		assertEquals(500, Score.readCoins());
		assertEquals(2, Score.readLives());
	}
}
