/*
 * Builds each level's Box2D world and decides what a contact does. A filter keeps apart pairs that
 * share a pass-through id, and a listener sends each new contact to touch. touch puts any sled
 * part first and crashes the sled on enemies or projectiles. During a race it passes other sled
 * contacts to sledTouch, which sets the hit flags, scores items or ends the race. Any contact that
 * involves an Obstacle is also queued for the game's collide triggers after the world step;
 * configure must run once Level.sCurrent exists, because it stores the world there.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.solmenex.doughRider.MyLolGame;

/**
 * The level's world and what happens when things touch
 */
public class Physics {
	/** Set when the sled first touches that thing */
	public static boolean riderKilled, treeHit, buildingHit, hamburgerHit, coinHit, planeHit, helicopterHit;

	/**
	 * Make the level's world
	 *
	 * @param gravityX gravity along x
	 * @param gravityY gravity along y
	 */
	public static void configure(float gravityX, float gravityY) {
		// The second argument lets bodies at rest sleep.
		World world = new World(new Vector2(gravityX, gravityY), true);
		Level.sCurrent.mWorld = world;
		world.setContactFilter(new ContactFilter() {
			@Override
			public boolean shouldCollide(Fixture a, Fixture b) {
				PhysicsSprite x = sprite(a), y = sprite(b);
				// Both of x's ids are checked against both of y's, so x with ids 3,0 and y with
				// 0,3 never collide; an id of 0 matches nothing.
				return !shares(x.mPassThrough, y) && !shares(x.mPassThrough2, y);
			}
		});
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				Fixture a = contact.getFixtureA(), b = contact.getFixtureB();
				// solid is true only when neither fixture is a sensor, so a sensor touching the
				// head does not kill the rider.
				touch(sprite(a), sprite(b), !a.isSensor() && !b.isSensor());
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
	}

	private static PhysicsSprite sprite(Fixture f) {
		return (PhysicsSprite) f.getBody().getUserData();
	}

	private static boolean shares(int id, PhysicsSprite other) {
		return id != 0 && (id == other.mPassThrough || id == other.mPassThrough2);
	}

	private static boolean isSled(PhysicsSprite s) {
		return s == Truck.truck || s == Truck.head || s == Truck.wheel[0] || s == Truck.wheel[1];
	}

	private static void touch(PhysicsSprite a, PhysicsSprite b, boolean solid) {
		// After the swap any sled part is in a, so the checks below test one side only; two sled
		// parts touching each other skip the sled branch.
		if (isSled(b)) {
			PhysicsSprite t = a;
			a = b;
			b = t;
		}
		if (isSled(a) && !isSled(b) && !b.mRemoved) {
			if (b instanceof Enemy || b instanceof Projectile)
				Truck.crash();
			else if (Level.isRacing)
				sledTouch(a, b, solid);
		}
		// If a is an Obstacle then o is a and other is b; otherwise o is b, and the trigger is
		// queued only when o is an Obstacle.
		final PhysicsSprite other = a instanceof Obstacle ? b : a;
		final PhysicsSprite o = other == a ? b : a;
		if (!(o instanceof Obstacle))
			return;
		final Level here = Level.sCurrent;
		final int level = here.mNum;
		// The game's handlers may make and remove bodies, which a world step forbids; a scene
		// change in between has freed this world, so the trigger is dropped then
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (Level.sCurrent != here)
					return;
				if (other instanceof Hero)
					Lol.sGame.onHeroCollideTrigger(o.mTriggerId, level, (Obstacle) o, (Hero) other);
				else if (other instanceof Enemy)
					Lol.sGame.onEnemyCollideTrigger(o.mTriggerId, level, (Obstacle) o, (Enemy) other);
				else if (other instanceof Projectile)
					Lol.sGame.onProjectileCollideTrigger(o.mTriggerId, level, (Obstacle) o, (Projectile) other);
			}
		});
	}

	/**
	 * A part of the racing sled touches something
	 */
	private static void sledTouch(PhysicsSprite part, PhysicsSprite other, boolean solid) {
		String info = other.getInfoText();
		if (info.equals("hamburger")) {
			hamburgerHit = true;
			Score.mGoodiesCollected[0]++;
			Media.getSound("eating.mp3").play();
			other.remove(false);
		} else if (info.equals("coin")) {
			coinHit = true;
			// Each coin adds 100 to the saved total, so 300 becomes 400.
			Score.saveCoins(Score.readCoins() + 100);
			MyLolGame.playChaching();
			other.remove(false);
		} else if (other instanceof Destination) {
			if (part instanceof Hero)
				Score.heroArrived();
		} else if (info.equals("tree") || info.equals("building") || info.equals("plane")
				|| info.equals("helicopter")) {
			treeHit |= info.equals("tree");
			buildingHit |= info.equals("building");
			planeHit |= info.equals("plane");
			helicopterHit |= info.equals("helicopter");
			Truck.crash();
		}
		// This runs after the item branch, so the head collects an item and still ends the race
		// when the contact is solid.
		if (part == Truck.head && solid) {
			riderKilled = true;
			Truck.crash();
		}
	}
}
