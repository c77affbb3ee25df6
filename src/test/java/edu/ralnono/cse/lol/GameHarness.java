/*
 * Base class for JUnit tests that run the game in one headless libGDX application, with no OpenGL,
 * and keep that application across tests. A new application is started only when none exists or
 * the last one has been disposed. Before each test it clears timers, preferences and recorded
 * requests, resets MyLolGame's static flags, and builds and creates a fresh game on the
 * application thread. Every helper goes through on(), which posts a job to that thread and blocks
 * until it has run, so game state is only changed inside jobs. The touch helpers turn world
 * positions into a 480x320 screen whose y axis points down.
 */
package edu.ralnono.cse.lol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Before;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.doughRider.MyLolGame;
import com.solmenex.doughRider.StandInRequestHandler;

/**
 * Runs the game headless, with no OpenGL: the test drives the Lol loop's update and taps, on the
 * game's own thread; timers run in real time.
 */
public abstract class GameHarness {
	/**
	 * Codes passed to showAds, in call order; the list is synchronized because the game thread
	 * adds to it and the test thread reads it.
	 */
	static final List<Integer> requests = Collections.synchronizedList(new ArrayList<Integer>());
	/**
	 * The adapter's dispose counts this down, so a count of zero means the application has
	 * stopped, for example after the quit button, and newGame must start another.
	 */
	static CountDownLatch appStopped;
	static MyLolGame game;

	interface Job {
		void run() throws Exception;
	}

	@Before
	public void newGame() throws Exception {
		if (appStopped == null || appStopped.getCount() == 0) {
			appStopped = new CountDownLatch(1);
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".prefs/test/";
			// The adapter only reports disposal; the game itself is built afterwards inside a job.
			new HeadlessApplication(new ApplicationAdapter() {
				@Override
				public void dispose() {
					appStopped.countDown();
				}
			}, config);
		}
		// Setup runs as a job because preferences, timers and game creation must happen on the
		// application thread.
		on(() -> {
			// Dropping every scheduled task stops timers from an earlier test from firing into the
			// new game.
			Timer.instance().clear();
			Gdx.app.getPreferences("com.solmenex.doughRider").clear();
			requests.clear();
			MyLolGame.isAndroid = true;
			MyLolGame.isPostScene = false;
			MyLolGame.headNumber = MyLolGame.sledNumber = MyLolGame.colorNumber = MyLolGame.backgroundNumber = 1;
			// Records each request code and then keeps the handler's own behaviour, which prints
			// the code and clears waitIsShowing for coin-pack codes.
			game = new MyLolGame(new StandInRequestHandler() {
				@Override
				public void showAds(int code) {
					requests.add(code);
					super.showAds(code);
				}
			});
			game.create();
		});
	}

	/** Run a job on the game's thread and wait for it */
	static void on(Job job) throws Exception {
		// A one-element array lets the lambda hand its failure back to the waiting thread.
		Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				job.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		// A 30-second limit makes a stuck game thread fail the test instead of hanging the run.
		if (!done.await(30, TimeUnit.SECONDS))
			throw new AssertionError("the game's thread did not answer");
		// The job's own failure, including an assertion error, is thrown again here so it fails
		// the calling test.
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	static void menu() throws Exception {
		on(() -> game.doPlayLevel(0));
	}

	/**
	 * All n steps run in one job with the fixed time step, so no other posted work runs between
	 * them.
	 */
	static void frames(int n) throws Exception {
		on(() -> {
			for (int i = 0; i < n; i++)
				Level.sCurrent.update(Level.timeStep);
		});
	}

	static void sleep(double seconds) throws Exception {
		// Real time passes so timers can fall due; the empty job then waits for every runnable
		// posted before it to have run.
		Thread.sleep((long) (seconds * 1000));
		on(() -> {
		});
	}

	/** Put a finger on a sprite, after one frame has placed the camera */
	static void press(PhysicsSprite s) throws Exception {
		on(() -> {
			Level l = Level.sCurrent;
			l.update(Level.timeStep);
			OrthographicCamera c = Level.mGameCam;
			Vector2 p = s.mBody.getPosition();
			// Maps world x onto 480 pixels around the camera: a sprite at the camera's x gives
			// 240, and one half a zoomed viewport to the right gives 480.
			int sx = Math.round((p.x - c.position.x) / (c.viewportWidth * c.zoom) * 480 + 240);
			// Screen y grows downward, so a sprite above the camera gets a value below 160.
			int sy = Math.round(160 - (p.y - c.position.y) / (c.viewportHeight * c.zoom) * 320);
			l.touchDown(sx, sy, 0, 0);
		});
	}

	static void tap(PhysicsSprite s) throws Exception {
		press(s);
		// The release comes in a later job, after the frame and press of press() have run.
		on(() -> Level.sCurrent.touchUp(0, 0, 0, 0));
	}

	/** Tap a control, in screen pixels from the bottom left */
	static void tapScreen(int x, int y) throws Exception {
		// 320 - y turns a bottom-left y into the top-left y that touchDown takes; y = 95 becomes
		// 225.
		on(() -> Level.sCurrent.touchDown(x, 320 - y, 0, 0));
	}

	static PhysicsSprite find(Predicate<PhysicsSprite> test) {
		// Walks a copy of the sprite list and returns the first match, or null when none matches.
		for (PhysicsSprite s : new ArrayList<PhysicsSprite>(Level.mSprites))
			if (test.test(s))
				return s;
		return null;
	}

	static PhysicsSprite sprite(String imgName) {
		return find(s -> s.mImgName.equals(imgName));
	}

	static Controls text(String text) {
		for (Controls c : new ArrayList<Controls>(Level.sCurrent.mControls))
			if (text.equals(c.text()))
				return c;
		return null;
	}
}
