package edu.ralnono.cse.lol;

import com.badlogic.gdx.math.MathUtils;

/**
 * Small helpers
 */
public class Util {
	/**
	 * A random whole number
	 *
	 * @param max one more than the largest number
	 * @return a number from 0 to max - 1
	 */
	public static int getRandom(int max) {
		return MathUtils.random(max - 1);
	}
}
