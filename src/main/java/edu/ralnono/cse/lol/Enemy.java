package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

/**
 * Something that harms the hero
 */
public class Enemy extends PhysicsSprite {
	boolean mCanDrag, mDisappearOnTouch;

	protected Enemy(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	/**
	 * Add a round enemy to the level
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @return the enemy
	 */
	public static Enemy makeAsCircle(float x, float y, float width, float height, String imgName) {
		Enemy e = new Enemy(width, height, imgName);
		e.setCirclePhysics(1, 0, 0, BodyType.DynamicBody, false, x, y, width / 2);
		Level.sCurrent.addSprite(e, 0);
		return e;
	}

	/**
	 * @param canDrag the enemy follows a finger that drags it
	 */
	public void setCanDrag(boolean canDrag) {
		mCanDrag = canDrag;
	}

	/**
	 * A tap defeats the enemy
	 */
	public void setDisappearOnTouch() {
		mDisappearOnTouch = true;
	}

	/**
	 * Remove the enemy and call onEnemyDefeatTrigger
	 *
	 * @param quiet no sound
	 */
	public void defeat(boolean quiet) {
		remove(quiet);
		Lol.sGame.onEnemyDefeatTrigger(mTriggerId, Level.sCurrent.mNum, this);
	}
}
