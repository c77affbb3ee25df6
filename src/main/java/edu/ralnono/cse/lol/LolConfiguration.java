package edu.ralnono.cse.lol;

/**
 * The game's screen size and the name of its saved preferences
 */
public interface LolConfiguration {
	public int getScreenWidth();

	public int getScreenHeight();

	public String getStorageKey();
}
