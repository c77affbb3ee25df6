package edu.ralnono.cse.lol;

import java.util.ArrayList;

/**
 * Lines of text over the level; the level stops stepping while they show, and a tap hides them
 */
public class PauseScene {
	static final ArrayList<Controls> sLines = new ArrayList<Controls>();
	static boolean sShowing;

	/**
	 * Add a line of text
	 *
	 * @param text text
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param font TTF file
	 * @param size size
	 */
	public static void addText(String text, int red, int green, int blue, String font, int size) {
		float y = Lol.sGame.mConfig.getScreenHeight() / 2 + 40 - sLines.size() * (size + 10);
		sLines.add(Controls.makeText(new Controls(), text, 0, y, font, red, green, blue, size, true));
	}

	/**
	 * Show the text and stop the level
	 */
	public static void show() {
		sShowing = true;
	}

	/**
	 * Hide and forget the text
	 */
	public static void reset() {
		sLines.clear();
		sShowing = false;
	}

	static void draw() {
		if (sShowing)
			for (Controls c : sLines)
				c.draw();
	}
}
