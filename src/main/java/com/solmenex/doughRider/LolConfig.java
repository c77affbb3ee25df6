package com.solmenex.doughRider;

import edu.ralnono.cse.lol.LolConfiguration;

/**
 * The screen is 480 x 320 pixels; progress is saved under the game's name
 */
public class LolConfig implements LolConfiguration {
	@Override
	public int getScreenWidth() {
		return 480;
	}

	@Override
	public int getScreenHeight() {
		return 320;
	}

	@Override
	public String getStorageKey() {
		return "com.solmenex.doughRider";
	}
}
