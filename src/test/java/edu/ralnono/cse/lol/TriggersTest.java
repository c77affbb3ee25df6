/*
 * Tests of trigger-driven content: level 62's timer triggers pause with text and make draggable
 * and touchable enemies, and level 65 turns an enemy's defeat into a prize and an enemy timer into
 * a projectile. pauseText returns the last line of the pause scene while it shows, and null
 * otherwise.
 */
package edu.ralnono.cse.lol;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;

public class TriggersTest extends GameHarness {
	static String pauseText() {
		return PauseScene.sShowing ? PauseScene.sLines.get(PauseScene.sLines.size() - 1).text() : null;
	}

	@Test
	public void timerTriggersOfLevel62ShowTextAndMakeEnemies() throws Exception {
		on(() -> game.doPlayLevel(62));
		// Trigger 0 is set to fire after 0.1 s so the first message shows within the short sleep.
		on(() -> Level.setTimerTrigger(0, 0.1f));
		sleep(0.3);
		assertEquals("Ooh... a draggable enemy", pauseText());
		Vector2 sled = Truck.truck.mBody.getPosition().cpy();
		frames(5);
		// While the pause scene shows, frames do not move the sled.
		assertEquals("paused", sled, Truck.truck.mBody.getPosition());
		// A tap anywhere closes the pause scene.
		tapScreen(10, 10);
		assertNull(pauseText());
		Enemy dragged = (Enemy) sprite("redball.png");
		assertTrue(dragged.mCanDrag);
		press(dragged);
		// Dragging to screen point 400,60 must move the enemy well away from x = 36.
		on(() -> Level.sCurrent.touchDragged(400, 60, 0));
		assertNotEquals(36, dragged.mBody.getPosition().x, 1);
		sleep(3);
		assertEquals("Touch the enemy and it will go away", pauseText());
		tapScreen(10, 10);
		Enemy touched = (Enemy) find(s -> s instanceof Enemy && ((Enemy) s).mDisappearOnTouch);
		tap(touched);
		assertTrue(touched.mRemoved);
		sleep(3);
		assertEquals("Now you can see the rest of the level", pauseText());
		assertNotNull(sprite("mustardball.png"));
		assertNotNull(sprite("blueball.png"));
	}

	@Test
	public void enemyCollisionDefeatsItAndTheDefeatTriggerGivesAPrize() throws Exception {
		on(() -> game.doPlayLevel(65));
		on(() -> {
			Obstacle.makeAsBox(100, 50, 10, 1, "");
			Enemy.makeAsCircle(104, 52, 2, 2, "redball.png").setInfoText("weak");
		});
		// Thirty frames let the weak enemy meet the box; the short sleep lets the defeat trigger
		// show its message and prize.
		frames(30);
		sleep(0.1);
		assertNull(sprite("redball.png"));
		assertEquals("good job, here's a prize", pauseText());
		assertNotNull(sprite("blueball.png"));
		// An enemy timer trigger with id 2 must produce a projectile within 0.3 s.
		on(() -> Level.setEnemyTimerTrigger(2, 0.1f, Enemy.makeAsCircle(30, 30, 2, 2, "redball.png")));
		sleep(0.3);
		assertNotNull(find(s -> s instanceof Projectile));
	}
}
