package edu.ralnono.cse.lol;

/**
 * Something an enemy throws
 */
public class Projectile extends PhysicsSprite {
	protected Projectile(float width, float height, String imgName) {
		super(width, height, imgName);
	}
}
