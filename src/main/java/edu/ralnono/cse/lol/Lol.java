package edu.ralnono.cse.lol;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

/**
 * The game: it starts at the splash and moves between levels and help scenes
 */
public abstract class Lol extends Game {
	/** The game that is running */
	public static Lol sGame;

	/** The game's screen size and storage key */
	LolConfiguration mConfig;

	@Override
	public void create() {
		sGame = this;
		mConfig = lolConfig();
		nameResources();
		setScreen(new Splash());
	}

	/**
	 * Cancel the pending timers and free the old level's world before a scene change
	 */
	private void leaveScene() {
		Timer.instance().clear();
		if (Level.sCurrent != null && Level.sCurrent.mWorld != null) {
			Level.sCurrent.mWorld.dispose();
			Level.sCurrent.mWorld = null;
		}
	}

	/**
	 * Show a level
	 *
	 * @param which the level's number
	 */
	public void doPlayLevel(int which) {
		leaveScene();
		setScreen(new Level(which));
	}

	/**
	 * Show a help scene
	 *
	 * @param which the help scene's number
	 */
	public void doHelpLevel(int which) {
		leaveScene();
		setScreen(new HelpLevel(which));
	}

	/**
	 * Close the app
	 */
	public void doQuit() {
		Gdx.app.exit();
	}

	abstract public void nameResources();

	abstract public void configureSplash();

	abstract public void configureLevel(int level);

	abstract public void configureHelpScene(int helpLevel);

	abstract public LolConfiguration lolConfig();

	abstract public ChooserConfiguration chooserConfig();

	abstract public void onTouchTrigger(int id, int level, PhysicsSprite entity);

	abstract public void onTimerTrigger(int id, int level);

	abstract public void onEnemyTimerTrigger(int id, int level, Enemy enemy);

	abstract public void onHeroCollideTrigger(int id, int level, Obstacle obstacle, Hero hero);

	abstract public void onEnemyCollideTrigger(int id, int level, Obstacle obstacle, Enemy enemy);

	abstract public void onProjectileCollideTrigger(int id, int level, Obstacle obstacle, Projectile projectile);

	abstract public void onEnemyDefeatTrigger(int id, int level, Enemy enemy);

	abstract public void onStrengthChangeTrigger(int level, Hero hero);

	abstract public void onControlPressTrigger(int id, int level);

	abstract public void levelCompleteTrigger(int level, boolean win);
}
