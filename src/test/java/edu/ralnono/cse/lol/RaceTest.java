/*
 * Race tests: race() opens the menu and then the highest unlocked level, and moveSled teleports
 * the sled and runs one frame so the game reacts to the new place. The tests check the track
 * layout and the camera's chase, road pieces drawn by dragging and their return, goodies, crashes
 * by tree, head or fall, the flag's win or loss, and the back arrow during a crash. Items are
 * often added directly with Svg or Obstacle so the sled can be dropped straight onto them.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.solmenex.doughRider.MyLolGame;

public class RaceTest extends GameHarness {
	static void race() throws Exception {
		menu();
		// Score.readUnlocked() picks the level, so saving an unlocked count before race() chooses
		// which level is built.
		on(() -> game.doPlayLevel(Score.readUnlocked()));
	}

	/** Move the whole sled so that its body's centre is at a point, and run a frame */
	static void moveSled(float x, float y) throws Exception {
		on(() -> {
			Body truck = Truck.truck.mBody;
			// One offset, applied to every moved body, keeps the sled's joint geometry intact.
			Vector2 by = new Vector2(x, y).sub(truck.getPosition());
			Set<Body> sled = new HashSet<Body>(Collections.singleton(truck));
			// Only bodies joined directly to the truck body are collected; each keeps its angle.
			for (JointEdge e : truck.getJointList())
				sled.add(e.other);
			for (Body b : sled)
				b.setTransform(b.getPosition().add(by), b.getAngle());
		});
		frames(1);
	}

	@Test
	public void trackIsBuiltAndTheCameraChasesTheDrivingSled() throws Exception {
		race();
		assertEquals(3, Level.mSprites.stream().filter(s -> s.mImgName.equals("island.png")).count());
		PhysicsSprite flag = sprite("flag100x512.png");
		// The flag stands 3 units past the last 50-unit slot; with obstacleNum = 10 it would be at
		// x = 503.
		assertEquals(50 * MyLolGame.obstacleNum + 3, flag.mBody.getPosition().x, 0.01);
		assertNotNull(text("Level 1"));
		assertNotNull(text("0/1"));
		assertNotNull(text("0"));
		float startX = Truck.truck.mBody.getPosition().x;
		frames(90);
		Vector2 at = Truck.truck.mBody.getPosition();
		assertTrue("drove right along the roofs: " + at, at.x > startX + 5 && at.y > 19);
		// The camera keeps 25 units ahead of and 7 units below the truck, at zoom 1.4.
		assertEquals(at.x + 25, Level.mGameCam.position.x, 0.01);
		assertEquals(at.y - 7, Level.mGameCam.position.y, 0.01);
		assertEquals(1.4f, Level.mGameCam.zoom, 0.001);
	}

	@Test
	public void everyRecordedSlotIsBuiltNearTheSledSoAllHamburgersStand() throws Exception {
		on(() -> Score.saveUnlocked(3));
		race();
		// A copy is taken because the game changes obPos as it builds slots, and the assertions
		// below compare against the starting layout.
		int[] obPos = MyLolGame.obPos.clone();
		int hamburgers = 0;
		for (int i = 0; i < obPos.length; i++)
			if (obPos[i] == 2)
				hamburgers++;
		for (PhysicsSprite s : Level.mSprites)
			if (s.getInfoText().equals("hamburger"))
				hamburgers++;
		assertEquals(3, hamburgers);
		assertEquals(-1, obPos[obPos.length - 1]);
		int before = Level.mSprites.size();
		moveSled(140, 60);
		for (int i = 0; i < obPos.length; i++)
			assertEquals("slot " + i, obPos[i] >= 0 && 50 * (i + 1) - 140 < 100 ? -1 : obPos[i], MyLolGame.obPos[i]);
		// Stepping 50 units at a time to the last slot brings every slot in range once.
		for (int x = 140; x <= 50 * obPos.length; x += 50)
			moveSled(x, 60);
		int recorded = 0;
		for (int kind : obPos)
			if (kind >= 0)
				recorded++;
		// Each recorded slot must have added exactly one sprite.
		assertEquals(before + recorded, Level.mSprites.size());
		int standing = 0;
		for (PhysicsSprite s : Level.mSprites)
			if (s.getInfoText().equals("hamburger"))
				standing++;
		assertEquals(3, standing);
	}

	@Test
	public void dragLaysRoadPiecesThatComeBackAndVanish() throws Exception {
		race();
		// A touch inside the first second of the race must not use a stroke, so the count stays at
		// 6.
		tapScreen(240, 160);
		assertEquals("no drawing in the first second", 6, Level.scribbleNum);
		sleep(1.1);
		// Down, drag and up in one job make a single stroke, which lays 5 bean1.png pieces.
		on(() -> {
			Level.sCurrent.touchDown(240, 160, 0, 0);
			Level.sCurrent.touchDragged(280, 160, 0);
			Level.sCurrent.touchUp(280, 160, 0, 0);
		});
		assertEquals(5, Level.scribbleNum);
		PhysicsSprite piece = sprite("bean1.png");
		assertNotNull(piece);
		assertEquals(5, Level.mSprites.stream().filter(s -> s.mImgName.equals("bean1.png")).count());
		sleep(2.2);
		// About 3.3 s after the stroke, one stroke has been given back.
		assertEquals("one stroke back every 3 s", 6, Level.scribbleNum);
		sleep(5);
		assertNull(sprite("bean1.png"));
	}

	@Test
	public void hamburgersAndCoinsAreCollected() throws Exception {
		race();
		on(() -> {
			Svg.addHamburger(200, 50);
			Svg.addCoin(300, 50);
			// no track item is built on the way, so no new body makes Box2D look for contacts early
			Arrays.fill(MyLolGame.obPos, -1);
		});
		moveSled(201.5f, 51.5f);
		assertEquals(1, Score.mGoodiesCollected[0]);
		assertNotNull(text("1/1"));
		assertNull(find(s -> s.getInfoText().equals("hamburger") && s.mBody.getPosition().y == 51.5f));
		// The coin is touched only after the extra frame below, because the contact with an
		// existing body starts one step after it is found.
		moveSled(301, 51);
		// a body moved onto an old one touches it from the step after the one that finds them
		frames(1);
		assertEquals(100, Score.readCoins());
		assertTrue(Physics.coinHit);
	}

	@Test
	public void hittingATreeCrashesOnceAndTheRaceIsLost() throws Exception {
		race();
		on(() -> Svg.addTree(200, 50));
		moveSled(203, 55);
		assertTrue(Physics.treeHit);
		// The wheels come off and racing stops in a delayed step, hence the short sleep before
		// checking.
		sleep(0.2);
		assertNull("the wheels came off", Truck.rj[0]);
		assertFalse(Level.isRacing);
		// Crashing again must not start a second end of the race: the level shown after 2.2 s is
		// still current 0.5 s later.
		on(() -> Truck.crash());
		sleep(2.2);
		Level after = Level.sCurrent;
		assertEquals(-1, after.mNum);
		assertNotNull(text("WRECKED!"));
		sleep(0.5);
		assertSame("the race ended once", after, Level.sCurrent);
	}

	@Test
	public void theHeadOrAFallCrashes() throws Exception {
		race();
		// A box is built under the spot where the head is then placed, and one frame is enough for
		// the rider to be killed.
		on(() -> Obstacle.makeAsBox(100, 40, 10, 2, ""));
		on(() -> Truck.head.mBody.setTransform(105, 41, 0));
		frames(1);
		assertTrue(Physics.riderKilled);
		race();
		// Dropping the sled far below the track must also end the race.
		moveSled(100, -60);
		sleep(0.2);
		assertFalse(Level.isRacing);
	}

	@Test
	public void flagWinsWithAllHamburgersAndLosesWithout() throws Exception {
		race();
		// With every hamburger counted as collected, reaching the flag unlocks level 2 and pays
		// 500 coins; after resetting the unlocked level to 1 the same run ends with the
		// missed-burgers message and no unlock.
		Score.mGoodiesCollected[0] = 1;
		moveSled(50 * MyLolGame.obstacleNum + 3, 10);
		sleep(0.2);
		assertEquals(2, Score.readUnlocked());
		assertNotNull(text("You made it! Prize = $500"));
		assertEquals(500, Score.readCoins());

		on(() -> Score.saveUnlocked(1));
		race();
		moveSled(50 * MyLolGame.obstacleNum + 3, 10);
		sleep(0.2);
		assertEquals(1, Score.readUnlocked());
		assertNotNull(text("YOU MISSED SOME BURGERS!"));
	}

	@Test
	public void backArrowReturnsToTheRiderChoiceDroppingTheRaceTasksDueInThatFrame() throws Exception {
		race();
		sleep(1.1);
		on(() -> {
			// A one-second piece lifetime makes the piece's removal fall due within the 2.2 s wait
			// below.
			Level.sCurrent.mScribbleLifetime = 1;
			Level.sCurrent.touchDown(240, 160, 0, 0);
			Level.sCurrent.touchDragged(280, 160, 0);
			Truck.crash();
		});
		on(() -> {
			// the piece's removal and the race's end fall due and are posted while this frame runs
			Thread.sleep(2200);
			Level.sCurrent.touchDown(460, 320 - 305, 0, 0);
		});
		sleep(0.3);
		assertEquals(-1, Level.sCurrent.mNum);
		assertNotNull(text("CHOOSE THE HEAD"));
		// The chooser shows and the queued race end never shows WRECKED!.
		assertNull(text("WRECKED!"));
	}
}
