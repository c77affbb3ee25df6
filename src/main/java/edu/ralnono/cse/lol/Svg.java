package edu.ralnono.cse.lol;

/**
 * The track's items, each tagged by its info text
 */
public class Svg {
	public static float maxX, maxY;

	/**
	 * @param x left
	 * @param y bottom
	 */
	public static void addTree(float x, float y) {
		Obstacle.makeAsBox(x, y, 6, 10, "tree.png").setInfoText("tree");
	}

	/**
	 * @param x left
	 * @param y bottom
	 */
	public static void addBuilding(float x, float y) {
		Obstacle.makeAsBox(x, y, 10, 20, "building.png").setInfoText("building");
	}

	/**
	 * @param x left
	 * @param y bottom
	 */
	public static void addHamburger(float x, float y) {
		Goodie.makeAsCircle(x, y, 3, 3, "hamburger.png").setInfoText("hamburger");
	}

	/**
	 * @param x left
	 * @param y bottom
	 */
	public static void addCoin(float x, float y) {
		Goodie coin = Goodie.makeAsCircle(x, y, 2, 2, "coinAnimation.png");
		coin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true).to(0, 100).to(1, 100).to(2, 100)
				.to(3, 100).to(4, 100).to(5, 100).to(6, 100).to(7, 100));
		coin.setInfoText("coin");
	}

	/**
	 * @param x left
	 * @param y bottom
	 */
	public static void addPlane(float x, float y) {
		Obstacle.makeAsBox(x, y, 8, 4, "plane.png").setInfoText("plane");
	}

	/**
	 * @param x left
	 * @param y bottom
	 */
	public static void addHelicopter(float x, float y) {
		Obstacle heli = Obstacle.makeAsBox(x, y, 8, 5, "heliAnimation.png");
		heli.setDefaultAnimation(new Animation("heliAnimation.png", 4, true).to(0, 100).to(1, 100).to(2, 100)
				.to(3, 100));
		heli.setInfoText("helicopter");
	}

	/**
	 * Add an item by its kind code: 0 tree, 1 building, 2 hamburger, 3 coin, 4 plane, 5 helicopter
	 */
	static void add(int kind, float x, float y) {
		if (kind == 0)
			addTree(x, y);
		else if (kind == 1)
			addBuilding(x, y);
		else if (kind == 2)
			addHamburger(x, y);
		else if (kind == 3)
			addCoin(x, y);
		else if (kind == 4)
			addPlane(x, y);
		else
			addHelicopter(x, y);
	}
}
