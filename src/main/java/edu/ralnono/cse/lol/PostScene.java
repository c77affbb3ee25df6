package edu.ralnono.cse.lol;

/**
 * What follows a race
 */
public class PostScene {
	static String sWinSound;
	public static boolean goToMenu, riderChoice, goToRace;

	/**
	 * @param soundName the sound a win plays
	 */
	public static void setWinSound(String soundName) {
		sWinSound = soundName;
	}
}
