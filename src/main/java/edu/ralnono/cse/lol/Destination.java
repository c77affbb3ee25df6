package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

/**
 * Where heroes go to finish a level
 */
public class Destination extends PhysicsSprite {
	protected Destination(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	/**
	 * Add a box destination to the level
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @return the destination
	 */
	public static Destination makeAsBox(float x, float y, float width, float height, String imgName) {
		Destination d = new Destination(width, height, imgName);
		d.setBoxPhysics(0, 0, 0, BodyType.StaticBody, false, x, y);
		d.makeSensor();
		Level.sCurrent.addSprite(d, 0);
		return d;
	}

	/**
	 * Add a round destination to the level
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @return the destination
	 */
	public static Destination makeAsCircle(float x, float y, float width, float height, String imgName) {
		Destination d = new Destination(width, height, imgName);
		d.setCirclePhysics(0, 0, 0, BodyType.StaticBody, false, x, y, width / 2);
		d.makeSensor();
		Level.sCurrent.addSprite(d, 0);
		return d;
	}
}
