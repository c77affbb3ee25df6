package edu.ralnono.cse.lol;

/**
 * What the player moves
 */
public class Hero extends PhysicsSprite {
	public static boolean finished;
	public static int racePlace;

	float mCamOffsetX, mCamOffsetY;

	protected Hero(float width, float height, String imgName) {
		super(width, height, imgName);
	}

	/**
	 * Where the camera looks, relative to the hero, when it chases the hero
	 *
	 * @param x x offset
	 * @param y y offset
	 */
	public void setCameraOffset(float x, float y) {
		mCamOffsetX = x;
		mCamOffsetY = y;
	}

	/**
	 * @return the hero's strength
	 */
	public int getStrength() {
		return 1;
	}
}
