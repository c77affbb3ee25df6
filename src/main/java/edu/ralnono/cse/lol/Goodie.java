package edu.ralnono.cse.lol;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

/**
 * Something to collect
 */
public class Goodie extends PhysicsSprite {
	protected Goodie(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	/**
	 * Add a round goodie to the level
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @return the goodie
	 */
	public static Goodie makeAsCircle(float x, float y, float width, float height, String imgName) {
		Goodie g = new Goodie(width, height, imgName);
		g.setCirclePhysics(0, 0, 0, BodyType.StaticBody, false, x, y, width / 2);
		g.makeSensor();
		Level.sCurrent.addSprite(g, 0);
		return g;
	}
}
