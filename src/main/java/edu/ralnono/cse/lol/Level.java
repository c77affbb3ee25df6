package edu.ralnono.cse.lol;

import java.util.ArrayList;
import java.util.Comparator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.doughRider.MyLolGame;

/**
 * A scene with a physics world: the menu, the rider choice, the bank and the races
 */
public class Level extends Scene {
	/** The level that is showing */
	public static Level sCurrent;
	/** 48 x 32 world units at zoom 1 */
	public static OrthographicCamera mGameCam = new OrthographicCamera(48, 32);
	/** Every sprite of the level */
	public static ArrayList<PhysicsSprite> mSprites = new ArrayList<PhysicsSprite>();
	/** Where the camera looks when it chases nobody */
	public static float initialX, initialY;
	/** The fixed world step */
	public static float timeStep = 1 / 45f;

	public static int maxScribbleNum, scribbleNum;
	public static boolean scribDown, scribbleTime, replenishing, isRacing;
	public static float prevX, prevY;

	public static boolean multiPlayer, bounced, flipped, scoreOK, player1dead, player2dead, timerStarted, crashPlayed,
			bossMusicPlaying;
	public static int flipDelay, flipTimer, flipCoins;

	/** The physics world, made by Physics.configure */
	public World mWorld;
	/** The controls on the screen */
	public ArrayList<Controls> mControls = new ArrayList<Controls>();

	final ArrayList<PhysicsSprite> mRemovals = new ArrayList<PhysicsSprite>();
	final int mNum;
	float mWidth, mHeight;
	Hero mChase;
	Enemy mDragged;
	String mScribbleImg;
	float mScribbleLifetime, mScribbleWidth, mScribbleHeight, mScribbleDensity, mScribbleElasticity,
			mScribbleFriction, mReplenishSeconds;
	boolean mScribbleMoveable;

	/**
	 * Build a level through the game's configureLevel
	 *
	 * @param which the level's number
	 */
	public Level(int which) {
		sCurrent = this;
		mNum = which;
		PauseScene.reset();
		Lol.sGame.configureLevel(which);
	}

	/**
	 * Keep the level's size
	 *
	 * @param width width
	 * @param height height
	 */
	public static void configure(float width, float height) {
		sCurrent.mWidth = width;
		sCurrent.mHeight = height;
	}

	/**
	 * Add a sprite to the screen
	 *
	 * @param sprite the sprite
	 * @param zIndex draw order
	 */
	public void addSprite(PhysicsSprite sprite, int zIndex) {
		sprite.mZIndex = zIndex;
		mSprites.add(sprite);
	}

	/**
	 * The camera follows a hero
	 *
	 * @param hero the hero
	 */
	public static void setCameraChase(Hero hero) {
		sCurrent.mChase = hero;
	}

	/**
	 * Call onTimerTrigger later
	 *
	 * @param id trigger id
	 * @param seconds delay
	 */
	public static void setTimerTrigger(final int id, float seconds) {
		final int level = sCurrent.mNum;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Lol.sGame.onTimerTrigger(id, level);
			}
		}, seconds);
	}

	/**
	 * Call onEnemyTimerTrigger later
	 *
	 * @param id trigger id
	 * @param seconds delay
	 * @param enemy the enemy handed to the trigger
	 */
	public static void setEnemyTimerTrigger(final int id, float seconds, final Enemy enemy) {
		final int level = sCurrent.mNum;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Lol.sGame.onEnemyTimerTrigger(id, level, enemy);
			}
		}, seconds);
	}

	/**
	 * Let the player draw pieces of road with a finger
	 *
	 * @param imgName image of a piece
	 * @param lifetime seconds a piece stays
	 * @param width piece width
	 * @param height piece height
	 * @param density density
	 * @param elasticity elasticity
	 * @param friction friction
	 * @param moveable pieces are dynamic
	 * @param replenishSeconds seconds for one stroke to come back
	 */
	public static void setScribbleMode(String imgName, float lifetime, float width, float height, float density,
			float elasticity, float friction, boolean moveable, float replenishSeconds) {
		Level l = sCurrent;
		l.mScribbleImg = imgName;
		l.mScribbleLifetime = lifetime;
		l.mScribbleWidth = width;
		l.mScribbleHeight = height;
		l.mScribbleDensity = density;
		l.mScribbleElasticity = elasticity;
		l.mScribbleFriction = friction;
		l.mScribbleMoveable = moveable;
		l.mReplenishSeconds = replenishSeconds;
		replenish();
	}

	/**
	 * One stroke comes back every replenish time while strokes are missing
	 */
	private static void replenish() {
		if (replenishing || scribbleNum >= maxScribbleNum)
			return;
		replenishing = true;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				replenishing = false;
				scribbleNum++;
				replenish();
			}
		}, sCurrent.mReplenishSeconds);
	}

	/**
	 * No drawing for one second
	 */
	public static void delayScribble() {
		scribbleTime = false;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				scribbleTime = true;
			}
		}, 1);
	}

	private void layPiece(float x, float y) {
		final Obstacle piece = Obstacle.makeAsBox(x - mScribbleWidth / 2, y - mScribbleHeight / 2, mScribbleWidth,
				mScribbleHeight, mScribbleImg);
		piece.setPhysics(mScribbleDensity, mScribbleElasticity, mScribbleFriction);
		if (mScribbleMoveable)
			piece.mBody.setType(BodyType.DynamicBody);
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// a task posted before a scene change runs after the old world is freed
				if (sCurrent == Level.this)
					piece.remove(true);
			}
		}, mScribbleLifetime);
	}

	/**
	 * Step the world and keep the race going; no drawing
	 *
	 * @param delta seconds since the last frame
	 */
	public void update(float delta) {
		if (!PauseScene.sShowing) {
			mWorld.step(timeStep, 8, 3);
			for (PhysicsSprite s : mRemovals)
				s.destroyBody();
			mRemovals.clear();
		}
		if (isRacing)
			raceUpkeep();
		for (Controls c : new ArrayList<Controls>(mControls))
			c.update();
		if (mChase != null && mChase.mBody != null) {
			Vector2 p = mChase.mBody.getPosition();
			mGameCam.position.set(p.x + mChase.mCamOffsetX, p.y + mChase.mCamOffsetY, 0);
		} else
			mGameCam.position.set(initialX, initialY, 0);
		mGameCam.update();
	}

	/**
	 * Build the recorded track items near the sled, and crash a sled that fell off the level
	 */
	private void raceUpkeep() {
		Vector2 p = Truck.truck.mBody.getPosition();
		int[] obPos = MyLolGame.obPos;
		for (int i = 0; i < obPos.length; i++) {
			int x = MyLolGame.spacing * (i + 1);
			if (obPos[i] >= 0 && x - p.x < 100) {
				Svg.add(obPos[i], x, obPos[i] < 3 ? Util.getRandom(5) : Util.getRandom(25));
				obPos[i] = -1;
			}
		}
		if (p.y < -mHeight / 2)
			Truck.crash();
	}

	@Override
	public void render(float delta) {
		update(delta);
		Gdx.gl.glClearColor(Background.sColor.r, Background.sColor.g, Background.sColor.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Media.batch().setProjectionMatrix(mGameCam.combined);
		Media.batch().begin();
		Background.draw();
		ArrayList<PhysicsSprite> sorted = new ArrayList<PhysicsSprite>(mSprites);
		sorted.sort(new Comparator<PhysicsSprite>() {
			@Override
			public int compare(PhysicsSprite a, PhysicsSprite b) {
				return a.mZIndex - b.mZIndex;
			}
		});
		for (PhysicsSprite s : sorted)
			s.draw();
		Media.useScreenPixels();
		for (Controls c : mControls)
			c.draw();
		PauseScene.draw();
		Media.batch().end();
	}

	private Vector2 toWorld(int screenX, int screenY) {
		LolConfiguration c = Lol.sGame.mConfig;
		return new Vector2(
				mGameCam.position.x + ((float) screenX / c.getScreenWidth() - 0.5f) * mGameCam.viewportWidth * mGameCam.zoom,
				mGameCam.position.y + (0.5f - (float) screenY / c.getScreenHeight()) * mGameCam.viewportHeight
						* mGameCam.zoom);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (PauseScene.sShowing) {
			PauseScene.reset();
			return true;
		}
		float hudY = Lol.sGame.mConfig.getScreenHeight() - screenY;
		for (int i = mControls.size() - 1; i >= 0; i--) {
			Controls c = mControls.get(i);
			if (c.mTouchable && c.holds(screenX, hudY)) {
				c.onTap();
				return true;
			}
		}
		Vector2 w = toWorld(screenX, screenY);
		for (PhysicsSprite s : new ArrayList<PhysicsSprite>(mSprites)) {
			if (!s.holds(w.x, w.y))
				continue;
			if (s.mTouchTrigger && s.touchTriggerReady()) {
				if (s.mDisappearOnTrigger)
					s.remove(false);
				Lol.sGame.onTouchTrigger(s.mTriggerId, mNum, s);
				return true;
			}
			if (s instanceof Enemy && ((Enemy) s).mCanDrag) {
				mDragged = (Enemy) s;
				return true;
			}
			if (s instanceof Enemy && ((Enemy) s).mDisappearOnTouch) {
				((Enemy) s).defeat(false);
				return true;
			}
		}
		if (mScribbleImg != null && scribbleTime && scribbleNum > 0) {
			scribDown = true;
			scribbleNum--;
			prevX = w.x;
			prevY = w.y;
			replenish();
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector2 w = toWorld(screenX, screenY);
		if (mDragged != null && mDragged.mBody != null)
			mDragged.mBody.setTransform(w, mDragged.mBody.getAngle());
		else if (scribDown) {
			float d;
			while ((d = w.dst(prevX, prevY)) >= mScribbleWidth) {
				prevX += (w.x - prevX) * mScribbleWidth / d;
				prevY += (w.y - prevY) * mScribbleWidth / d;
				layPiece(prevX, prevY);
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		scribDown = false;
		mDragged = null;
		return true;
	}
}
