package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.doughRider.MyLolGame;

/**
 * Saved progress (Preferences under the storage key) and the end of a race
 */
public class Score {
	/** Goodies of types 1 to 4 collected in this level */
	public static int[] mGoodiesCollected = new int[4];
	public static boolean checkpointMissed;
	/** Set once the race has ended */
	public static boolean mGameOver;

	private static int sHeroesToArrive = 1, sHeroesArrived;

	private static Preferences prefs() {
		return Gdx.app.getPreferences(Lol.sGame.mConfig.getStorageKey());
	}

	private static int read(String key, int byDefault) {
		return prefs().getInteger(key, byDefault);
	}

	private static void save(String key, int value) {
		prefs().putInteger(key, value).flush();
	}

	public static int readCoins() {
		return read("coins", 0);
	}

	/**
	 * @param coins the coins to save
	 */
	public static void saveCoins(int coins) {
		save("coins", coins);
	}

	public static int readLives() {
		return read("lives", 1);
	}

	/**
	 * @param lives the lives to save
	 */
	public static void saveLives(int lives) {
		save("lives", lives);
	}

	/**
	 * @return the newest race level
	 */
	public static int readUnlocked() {
		return read("unlocked", 1);
	}

	/**
	 * @param level the newest race level
	 */
	public static void saveUnlocked(int level) {
		save("unlocked", level);
	}

	/**
	 * @return 23 when ads are paid off
	 */
	public static int readAdFree() {
		return read("adFree", 0);
	}

	public static int readRateAsk() {
		return read("rateAsk", 0);
	}

	/**
	 * @return when the bonus life comes, in ms; 0 for none
	 */
	public static long readBonusLifeTime() {
		return prefs().getLong("bonusLifeTime", 0);
	}

	/**
	 * @param time when the bonus life comes, in ms; 0 for none
	 */
	public static void saveBonusLifeTime(long time) {
		prefs().putLong("bonusLifeTime", time).flush();
	}

	/**
	 * @param value the first purchase mark
	 */
	public static void saveFirstBuy(int value) {
		save("firstBuy", value);
	}

	/**
	 * @param n head number
	 */
	public static void saveHeadUnlock(int n) {
		save("head" + n, 1);
	}

	/**
	 * @param n head number
	 * @return the head is owned
	 */
	public static boolean readHeadUnlock(int n) {
		return read("head" + n, 0) == 1;
	}

	/**
	 * @param n sled number
	 */
	public static void saveSledUnlock(int n) {
		save("sled" + n, 1);
	}

	/**
	 * @param n sled number
	 * @return the sled is owned
	 */
	public static boolean readSledUnlock(int n) {
		return read("sled" + n, 0) == 1;
	}

	/**
	 * @param n background number
	 */
	public static void saveBgUnlock(int n) {
		save("bg" + n, 1);
	}

	/**
	 * @param n background number
	 * @return the background is owned
	 */
	public static boolean readBgUnlock(int n) {
		return read("bg" + n, 0) == 1;
	}

	/**
	 * @param car sled number
	 * @param color colour number
	 */
	public static void saveColorUnlock(int car, int color) {
		save("color" + car + "_" + color, 1);
	}

	/**
	 * @param car sled number
	 * @param color colour number
	 * @return the colour is owned for that sled
	 */
	public static boolean readColorUnlock(int car, int color) {
		return read("color" + car + "_" + color, 0) == 1;
	}

	/**
	 * @param n shirt number
	 */
	public static void saveShirtUnlock(int n) {
		save("shirt" + n, 1);
	}

	/**
	 * @param n arm number
	 */
	public static void saveArmUnlock(int n) {
		save("arm" + n, 1);
	}

	/**
	 * @param n pants number
	 */
	public static void savePantsUnlock(int n) {
		save("pants" + n, 1);
	}

	/**
	 * @param n shoes number
	 */
	public static void saveShoesUnlock(int n) {
		save("shoes" + n, 1);
	}

	/**
	 * @return goodies of type 1 collected
	 */
	public static int getGoodiesCollected1() {
		return mGoodiesCollected[0];
	}

	/**
	 * @param heroes how many heroes must reach the destination
	 */
	public static void setVictoryDestination(int heroes) {
		sHeroesToArrive = heroes;
		sHeroesArrived = 0;
	}

	/**
	 * A hero reached the destination: once enough have, the race ends, won if the hamburgers
	 * are all collected
	 */
	static void heroArrived() {
		if (++sHeroesArrived < sHeroesToArrive)
			return;
		boolean win = mGoodiesCollected[0] >= MyLolGame.levelNum;
		checkpointMissed = !win;
		endRace(win);
	}

	/**
	 * The race is over at once and ends as a loss 2 seconds later
	 */
	public static void delayLevelEnd() {
		Level.isRacing = false;
		final Level here = Level.sCurrent;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				if (Level.sCurrent == here)
					endRace(false);
			}
		}, 2);
	}

	/**
	 * End the race once, then show the rider choice
	 */
	static void endRace(boolean win) {
		if (mGameOver)
			return;
		mGameOver = true;
		Level.isRacing = false;
		MyLolGame.lostRace = !win;
		MyLolGame.isPostScene = true;
		if (win) {
			Media.getSound(PostScene.sWinSound).play();
			saveUnlocked(readUnlocked() + 1);
		}
		Lol.sGame.levelCompleteTrigger(Level.sCurrent.mNum, win);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Lol.sGame.doPlayLevel(-1);
			}
		});
	}
}
