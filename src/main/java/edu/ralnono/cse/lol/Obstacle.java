package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

/**
 * A fixed part of the world
 */
public class Obstacle extends PhysicsSprite {
	protected Obstacle(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	/**
	 * Add a box obstacle to the level
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @return the obstacle
	 */
	public static Obstacle makeAsBox(float x, float y, float width, float height, String imgName) {
		Obstacle o = new Obstacle(width, height, imgName);
		o.setBoxPhysics(0, 0, 0, BodyType.StaticBody, false, x, y);
		Level.sCurrent.addSprite(o, 0);
		return o;
	}

	/**
	 * Add a polygon obstacle to the level
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @param vertices x, y pairs relative to the centre
	 * @return the obstacle
	 */
	public static Obstacle makeAsPolygon(float x, float y, float width, float height, String imgName,
			float... vertices) {
		Obstacle o = new Obstacle(width, height, imgName);
		o.setPolygonPhysics(0, 0, 0, BodyType.StaticBody, false, x, y, vertices);
		Level.sCurrent.addSprite(o, 0);
		return o;
	}
}
