/*
 * Drives a touch-driven drawing racer on top of the Lol framework. nameResources registers media
 * by file name, and configureLevel resets shared state before sending each level number to its
 * scene: 0 is the menu, -1 rider choice and results, -2 the bank, and any other value goes to
 * addObstacles, which lays out a random race. onTouchTrigger handles every button by scene level
 * and touch id, moving between scenes through sGame.doPlayLevel or doHelpLevel and passing integer
 * request codes to the static myRequestHandler. Almost all state is held in public static fields,
 * so scene builders, timer tasks and static helpers can share it without an instance.
 */
package com.solmenex.doughRider;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.utils.Timer;

import edu.ralnono.cse.lol.Animation;
import edu.ralnono.cse.lol.Background;
import edu.ralnono.cse.lol.ChooserConfiguration;
import edu.ralnono.cse.lol.Controls;
import edu.ralnono.cse.lol.Destination;
import edu.ralnono.cse.lol.Enemy;
import edu.ralnono.cse.lol.Goodie;
import edu.ralnono.cse.lol.HelpLevel;
import edu.ralnono.cse.lol.Hero;
import edu.ralnono.cse.lol.Level;
import edu.ralnono.cse.lol.Lol;
import edu.ralnono.cse.lol.LolConfiguration;
import edu.ralnono.cse.lol.Media;
import edu.ralnono.cse.lol.Obstacle;
import edu.ralnono.cse.lol.PauseScene;
import edu.ralnono.cse.lol.Physics;
import edu.ralnono.cse.lol.PhysicsSprite;
import edu.ralnono.cse.lol.PostScene;
import edu.ralnono.cse.lol.Projectile;
import edu.ralnono.cse.lol.Score;
import edu.ralnono.cse.lol.Splash;
import edu.ralnono.cse.lol.Svg;
import edu.ralnono.cse.lol.Truck;
import edu.ralnono.cse.lol.Util;

/**
 * Subclasses Lol, which calls back into nameResources, configureLevel, configureHelpScene and the
 * trigger methods below. The constructor only stores the handler; everything else lives in static
 * fields that keep their values across scenes.
 */
public class MyLolGame extends Lol implements ApplicationListener {
	/**
	 * Stores the handler in a static field, so constructing a second game replaces the handler
	 * that every static helper uses.
	 */
	public MyLolGame(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	/**
	 * Gets every showAds request code the game sends. It is null until the constructor runs, so
	 * calling houseAd or any other helper that uses it before then throws a NullPointerException.
	 */
	public static IActivityRequestHandler myRequestHandler;
	/**
	 * Chooses between the two button layouts in makeMenu and makeRiderChoice. It also decides
	 * whether the showBannerAd, checkNetwork and checkTapjoy requests are sent, and whether the
	 * bonus life countdown is shown.
	 */
	public static boolean isAndroid = true;

	/**
	 * Set to true by the splashTimer task just before the menu level loads.
	 */
	public static boolean pastSplashScreen = false;
	/**
	 * When true, makeRiderChoice builds the results or unlock screen instead of the customization
	 * screen. configureLevel clears it for every level except -1, so it survives only the step
	 * back to rider choice.
	 */
	public static boolean isPostScene = false;
	/**
	 * Combined with isPostScene, this selects the unlock announcement branch of makeRiderChoice.
	 * The level -8 touch handler sets it, and the id 34 (at 90 or above) and id 35 handlers clear
	 * it.
	 */
	public static boolean isUnlockScene = false;
	
	/**
	 * Read by makeRiderChoice's results branch. When false, it shows nextRace.png and pays the 500
	 * coin prize; when true, it shows raceAgain.png with no prize.
	 */
	public static boolean lostRace = false;
	
	/**
	 * Coin count saved each time the menu is built. makeRiderChoice restarts the menu music when
	 * the current coin count no longer matches it.
	 */
	public static int initialMoney = 0;

	public static int cameraTimer = 0;
	/**
	 * The level -8 touch handler clears this, so after that touch makeRiderChoice takes the normal
	 * unlock path even when the unlocked level is 101.
	 */
	public static boolean snifflesDefeatScene = true; // whether the defeat scene is still to be shown
	
	// character drawing variables
	public static boolean coinDisplayed = false;
	/**
	 * Price of the piece shown at the moment. The level -1 buy branch compares it with the coin
	 * total, and buySomething subtracts it.
	 */
	public static int coinAmount = 0;
	public static boolean pieceIsLocked = false;
	/**
	 * advanceBodyPart moves this from 1 to 4 one step per purchase and then stops. configureLevel
	 * sets it back to 1 for every level.
	 */
	public static int bodyPartNum = 1; // 1 is head, 2 is car, 3 is car color, 4 is background
	/**
	 * Each pair holds the option shown now and the highest index for one customizable piece.
	 * buySomething saves headNumber, sledNumber, colorNumber and backgroundNumber as unlocked,
	 * depending on bodyPartNum.
	 */
	public static int headNumber = 1, maxHeadNumber = 6;
	public static int shirtNumber = 1, maxShirtNumber = 10;
	public static int armNumber = 1, maxArmNumber = 10;
	public static int pantsNumber = 1, maxPantsNumber = 10;
	public static int shoesNumber = 1, maxShoesNumber = 10;
	public static int sledNumber = 1, maxSledNumber = 5;
	public static int colorNumber = 1, maxColorNumber = 4;
	/**
	 * addBackground has a colour for each value from 1 to 15. The id 34 unlock handler sets this
	 * to 2, 3, 4 or 5.
	 */
	public static int backgroundNumber = 1, maxBackgroundNumber = 15;

	static Obstacle chooseRider, pack1, pack2, pack3, pack4; // bank screen buttons
	
	/**
	 * Static handles reused from scene to scene. Most are set to null right after setup, which
	 * only drops the reference; the sprite stays in the level. ok and buyCoin are kept, because
	 * later handlers call remove on them.
	 */
	public static Obstacle name, title, play, story, quit,
					music, moreGames, share, 
					rate, video, coin, 
					offer, hand, heart, noAds,
					buyCoin, barrier, getMore, 
					bankCoin, ok;
	
	/**
	 * Camera offsets that makeTruck applies to the racing hero.
	 */
	public static float camOffsetX = 25.f;
	public static float camOffsetY = -7.f;
	public static int levelStartMoney = 0;

	static public int randomLevel = 1;
	static public String musicName = "townMusic.mp3";
	public static boolean forestMusicLoaded = false;
	public static boolean mountainMusicLoaded = false;
	public static boolean castleMusicLoaded = false;
	public static float mapHeight = 150;
	
	/**
	 * Number of race slots. addObstacles recomputes it as (level + 2) * 4, so level 3 gives 20
	 * slots: 19 obstacles followed by the finish flag.
	 */
	static public int obstacleNum = 3;

	/**
	 * Each flag records that one object of that kind has already been placed through Svg. Later
	 * picks of the same kind only write a code into obPos. addObstacles sets all six flags back to
	 * false at the start of each race.
	 */
	static private boolean treeAdded = false;
	static private boolean buildingAdded = false;
	static private boolean hamburgerAdded = false;
	static private boolean coinAdded = false;
	static private boolean planeAdded = false;
	static private boolean helicopterAdded = false;

	/**
	 * One entry per race slot. The value stays -1 unless the slot repeats a kind already placed: 0
	 * tree, 1 building, 2 hamburger, 3 coin, 4 plane, 5 helicopter. The first object of each kind
	 * is added directly through Svg and leaves its entry at -1.
	 */
	static public int[] obPos;
	/**
	 * Slot i sits at x = spacing * (i + 1), so with 50 the first slot is at 50 and the fifth at
	 * 250. Hamburgers placed by the two forced rules are shifted 5 further.
	 */
	static public int spacing = 50;
	static public boolean checkSpeed = false; 

	static public int pipeNum = 1;
	static public boolean wasLifeLevel = false;
	/**
	 * Set by configureLevel. addObstacles uses it as the number of hamburgers a race must contain,
	 * and as the target of the goodie counter.
	 */
	static public int levelNum = 1;
	
	static public float endPoint = 0;
	static public boolean soundOn = true;
	static public boolean isBossLevel = false;
	public static int levelLength = 1400;
	/**
	 * endTimer sets this one second after it is scheduled, and configureLevel clears it.
	 */
	static public boolean endPauseDone = false;
	
	/**
	 * Set by LevelTouchTimer after 1 s or by finalLevelTouchTimer after 15 s, and cleared by
	 * configureLevel. Until it is set, the handlers for levels -3 to -6 accept a tap only once
	 * touchCount has passed 2.
	 */
	static public boolean touchOK = false; // used on level intro
	
	/**
	 * h is the truck of the current scene. Each scene builder creates a new one with Truck.make,
	 * and the choice and select buttons receive it.
	 */
	static public Hero h, h2, boss;
	
	public float bounceWidth = 15.f;
	public float pipeHeight = 30.f;
	public int lastTeat = 1;
	
	public static int player1score = 0;
	public static int player2score = 0;
	
	public static boolean crashed = false;
	public static boolean inCloud = false;
	public static boolean hitShark = false;
	public static boolean hitShark2 = false;
	/**
	 * delayAd sets this to true. makeRiderChoice and addObstacles set it back to false.
	 */
	public static boolean adJustShown = false;
	/**
	 * delayAd shows the loading image only when the time is more than 59000 ms past this value. It
	 * sends request code 0 only when the time is more than 60000 ms past it.
	 */
	public static long adTime = 0;
	public static int timeAdjust = 0;
	public static boolean exitClicked = false;
	
	public static boolean onMenu = true;
	
	/**
	 * Set on the first pack tap in the bank. While it is true, further pack taps add no wait image
	 * and send no request.
	 */
	public static boolean waitIsShowing = false;
	/**
	 * Counted by the handlers for levels -3 to -6, which compare it before adding to it. Starting
	 * from 0, the first three taps fail the check (0, 1 and 2 are not above 2), so without touchOK
	 * the fourth tap advances.
	 */
	static public int touchCount = 0;
	
	// bonus stuff
	
	public static boolean milker1dead = false;
	public static boolean milker2dead = false;
	public static boolean player1scored = true;

	/**
	 * Registers every image, sprite sheet, sound and the menu music by file name, so that later
	 * code can fetch them by the same string, for example Media.getSound("chaChing.mp3").
	 */
	@Override
	public void nameResources() {
		Media.registerImage("title.png");
		Media.registerImage("play.png");
		Media.registerImage("quit.png");
		Media.registerImage("share.png");
		Media.registerImage("moreGames.png");
		Media.registerImage("rate.png");
		Media.registerImage("offerwallButton.png");
		Media.registerImage("videoButton.png");
		Media.registerImage("musicNote.png");
		Media.registerImage("noAds.png");
		Media.registerImage("select.png");
		Media.registerImage("race.png");
		Media.registerImage("nextRace.png");
		Media.registerImage("raceAgain.png");
		Media.registerImage("chooseRider.png");
		Media.registerImage("getMore.png");
		Media.registerImage("wait.png");
		Media.registerImage("backarrow.png");
		Media.registerImage("gas.png");
		Media.registerImage("brake.png");
		Media.registerImage("wheel1.png");
		Media.registerImage("camera.png");
		Media.registerImage("flag100x512.png");
		Media.registerImage("island.png");
		Media.registerImage("tree.png");
		Media.registerImage("building.png");
		Media.registerImage("plane.png");
		Media.registerImage("hamburger.png");
		Media.registerImage("body11.png");
		Media.registerImage("body12.png");
		Media.registerImage("body13.png");
		Media.registerImage("body14.png");
		Media.registerImage("body21.png");
		Media.registerImage("body22.png");
		Media.registerImage("body23.png");
		Media.registerImage("body24.png");
		Media.registerImage("body31.png");
		Media.registerImage("body32.png");
		Media.registerImage("body33.png");
		Media.registerImage("body34.png");
		Media.registerImage("body41.png");
		Media.registerImage("body42.png");
		Media.registerImage("body43.png");
		Media.registerImage("body44.png");
		Media.registerImage("body51.png");
		Media.registerImage("body52.png");
		Media.registerImage("body53.png");
		Media.registerImage("body54.png");
		Media.registerImage("head1.png");
		Media.registerImage("head2.png");
		Media.registerImage("head3.png");
		Media.registerImage("head4.png");
		Media.registerImage("head5.png");
		Media.registerImage("head6.png");
		Media.registerImage("bean1.png");
		Media.registerImage("loading.png");
		Media.registerImage("studyhallSplash.png");
		Media.registerImage("bankScene.png");
		Media.registerImage("instructions.png");

		// The coin sheet is split into a 2 by 4 grid, giving the 8 cells (0 to 7) that each coin
		// Animation in this class steps through. The helicopter sheet is split 2 by 2.
		Media.registerAnimatableImage("coinAnimation.png", 2, 4);
		Media.registerAnimatableImage("heliAnimation.png", 2, 2);
		
		Media.registerSound("ufoSound.mp3");
		Media.registerSound("cheer.mp3");
		Media.registerSound("chaChing.mp3");
		Media.registerSound("buzzer.mp3");
		Media.registerSound("smash.mp3");
		Media.registerSound("buttonSound.mp3");
		Media.registerSound("chime.mp3");
		Media.registerSound("eating.mp3");

		Media.registerMusic("menuMusic.mp3", true);
	}


	/**
	 * Sends request code 10 to the handler with no other checks.
	 */
	public static void houseAd() {
		myRequestHandler.showAds(10);
	}

	
	/**
	 * Sends request code 7 only when Score.readAdFree returns 23. It then sets the splash image
	 * and starts the timer that moves on to the menu.
	 */
	public void configureSplash() {
		if (Score.readAdFree() == 23) {
			myRequestHandler.showAds(7);
		}
		Splash.setBackground("studyhallSplash.png");  
		splashTimer();
	}
	
	/**
	 * After 3 seconds, the task clears every task still pending in the shared Timer instance, not
	 * only this one. It then marks the splash as passed and loads level 0, which configureLevel
	 * turns into the menu.
	 */
	public static void splashTimer() {
		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
		    	Timer.instance().clear();
		    	pastSplashScreen = true;
		    	sGame.doPlayLevel(0);
		    }
		}, 3.0f);
	}
	
	public static void playChaching() {
		Media.getSound("chaChing.mp3").play();
	}
	
	//************ MENU SCENE ***************//
	public void makeMenu() {
		// Runs from configureLevel(0) after the shared reset. It restarts the menu music, places
		// the camera, records the coin count, and builds the island, walls, title and buttons.
		// Touch ids 1 to 6 go to the level 0 branch of onTouchTrigger.
		exitClicked = false;
		Splash.stopMusic();
		Splash.setMusic("menuMusic.mp3");
		// Music starts only when Splash.userMusic and Splash.mMusicPlaying are both false.
		if (! Splash.userMusic) {
			if (! Splash.mMusicPlaying) {
				Splash.playMusic();
			}
		}
		Level.initialX = 6.f;
		Level.initialY = 16.f;
		Level.mGameCam.zoom = 1.f;
		initialMoney = Score.readCoins();
		
		isPostScene = false;

		// Fills the sky with the colour chosen by backgroundNumber; the default value 1 gives
		// (124, 193, 255).
		addBackground();
			// sets background color
		barrier = Obstacle.makeAsPolygon(-2.f, -3.f, 15.f, 12.f, "island.png", -7.f, -5.f, -7.f, 3.25f, 7.f, 3.25f, 7.f, -5.f);
		barrier.setPhysics(1.0f, 0.0f, 1.0f);
		barrier.setZIndex(2);

		// Two tall boxes with no image, at x = -5 and x = 13, one on each side of the island.
		barrier = Obstacle.makeAsBox(-5.f, 0.f, 3.f, 15.f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.f);
		barrier = Obstacle.makeAsBox(13.f, 0.f, 3.f, 15.f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.f);
		
			// title is a label	
		title = Obstacle.makeAsBox(-12.f, 24.f, 34.f, 6.f, "title.png");
		title.setPhysics(0.f, 0.f, 0.f);
		title.setPassThrough(39);
		title.setPassThrough2(39);
		
			// play button
		play = Obstacle.makeAsBox(-1.f, 16.f, 12.f, 6.f, "play.png");
		// Touch id 1 reaches the play case of onTouchTrigger for level 0. The ids 2 to 6 below map
		// to quit, share, more games, rate and the bank.
		play.setTouchTrigger(1, 0, 0, 0, 0, false);
		play.setPhysics(0.f, 0.f, 0.f);
		play.setPassThrough(39);
		play.setPassThrough2(39);
		
		quit = Obstacle.makeAsBox(21.5f, 4.f, 8.f, 4.f, "quit.png");
		quit.setTouchTrigger(2, 0, 0, 0, 0, false);
		quit.setPhysics(0.f, 0.f, 0.f);
		quit.setPassThrough(39);
		quit.setPassThrough2(39);
		
		// The Android layout adds share, more games, rate and a noAds button, which opens the bank
		// through id 6. Other platforms get only share, placed where noAds would be.
		if (isAndroid) {
			share = Obstacle.makeAsBox(21.5f, 17.5f, 8.f, 4.f, "share.png");
			share.setTouchTrigger(3, 0, 0, 0, 0, false);
			share.setPhysics(0.f, 0.f, 0.f);
			share.setPassThrough(39);
			share.setPassThrough2(39);
	
			moreGames = Obstacle.makeAsBox(-17.f, 14.f, 8.f, 8.f, "moreGames.png");
			moreGames.setTouchTrigger(4, 0, 0, 0, 0, false);
			moreGames.setPhysics(0.f, 0.f, 0.f);
			moreGames.setPassThrough(39);
			moreGames.setPassThrough2(39);
	
			rate = Obstacle.makeAsBox(21.5f, 11.5f, 8.f, 4.f, "rate.png");
			rate.setTouchTrigger(5, 0, 0, 0, 0, false);
			rate.setPhysics(0.f, 0.f, 0.f);
			rate.setPassThrough(39);
			rate.setPassThrough2(39);

			noAds = Obstacle.makeAsBox(-17.f, 4.f, 8.f, 8.f, "noAds.png");
			noAds.setTouchTrigger(6, 0, 0, 0, 0, false);
			noAds.setPhysics(0.f, 0.f, 0.f);
			noAds.setPassThrough(39);
			noAds.setPassThrough2(39);		
		} 
		else {
			share = Obstacle.makeAsBox(-17.f, 4.f, 8.f, 4.0f, "share.png");
			share.setTouchTrigger(3, 0, 0, 0, 0, false);
			share.setPhysics(0.f, 0.f, 0.f);
			share.setPassThrough(39);
			share.setPassThrough2(39);		
		}
		
		// The bonus life countdown is shown only off Android, and only when a bonus life time is
		// stored.
		if ((Score.readBonusLifeTime() != 0) && (! isAndroid)) {
			Controls.addBonusLifeCountdown(5, "Halogen.ttf", 255, 0, 0, 20);
		}
		
		h = Truck.make(0.5f, 14.0f, 8.f, 4.0f, "car1.png", true);
		
		// Each visit to the menu saves option 1 of every piece as unlocked, so the starting
		// choices stay open. The five saveColorUnlock calls unlock colour 1 for sleds 1 to 5,
		// matching the (sled, colour) order that buySomething uses.
		Score.saveHeadUnlock(1);
		Score.saveShirtUnlock(1);
		Score.saveArmUnlock(1);
		Score.savePantsUnlock(1);
		Score.saveShoesUnlock(1);
		Score.saveSledUnlock(1);
		Score.saveBgUnlock(1);
		Score.saveColorUnlock(1, 1);
		Score.saveColorUnlock(2, 1);
		Score.saveColorUnlock(3, 1);
		Score.saveColorUnlock(4, 1);
		Score.saveColorUnlock(5, 1);
		
		// Clears only the static handles once the sprites exist. moreGames, rate and noAds were
		// created only on Android, so they are cleared only there.
		title = null;
		play = null;
		story = null;
		quit = null;
		music = null;
		barrier = null;
		share = null;
		if (isAndroid) {
			moreGames = null;
			rate = null;
			noAds = null;
		}
	}
	
	/**
	 * Clears the background layers and then sets a solid colour for backgroundNumber 1 to 15; any
	 * other value sets no colour. For example, after the id 34 handler sets backgroundNumber to 3,
	 * the colour becomes (146, 255, 39).
	 */
	public static void addBackground() {
		Background.mLayers.clear();
		if (backgroundNumber == 1) {
			Background.setColor(124, 193, 255);
		}
		else if (backgroundNumber == 2) {
			Background.setColor(255, 141, 39);
		}
		else if (backgroundNumber == 3) {
			Background.setColor(146, 255, 39);
		}
		else if (backgroundNumber == 4) {
			Background.setColor(207, 39, 255);
		}
		else if (backgroundNumber == 5) {
			Background.setColor(52, 38, 186);
		}
		else if (backgroundNumber == 6) {
			Background.setColor(241, 13, 29);
		}
		else if (backgroundNumber == 7) {
			Background.setColor(222, 241, 13);
		}
		else if (backgroundNumber == 8) {
			Background.setColor(241, 13, 222);
		}
		else if (backgroundNumber == 9) {
			Background.setColor(13, 241, 201);
		}
		else if (backgroundNumber == 10) {
			Background.setColor(120, 13, 241);
		}
		else if (backgroundNumber == 11) {
			Background.setColor(255, 0, 0);
		}
		else if (backgroundNumber == 12) {
			Background.setColor(0, 255, 0);
		}
		else if (backgroundNumber == 13) {
			Background.setColor(0, 0, 255);
		}
		else if (backgroundNumber == 14) {
			Background.setColor(255, 255, 255);
		}
		else if (backgroundNumber == 15) {
			Background.setColor(0, 0, 0);
		}
	}

	//************ RIDER CHOICE SCENE ***************//
	
	public void makeRiderChoice() {
		// Built for level -1 in one of three modes. Customization runs when not in a post scene or
		// when no lives are left. The results screen runs after a race when lives remain. The
		// unlock announcement runs when isUnlockScene is also set.
		if (! Splash.userMusic) {
			if ((! Splash.mMusicPlaying)) {
				Splash.stopMusic();
				Splash.setMusic("menuMusic.mp3");
				Splash.playMusic();
			}
		}
		
		// The camera starts at x = 6 only for a fresh visit with at least one life or 1000 coins.
		// Every other case, including all post scenes, uses 3.5.
		if ((! isPostScene) && ((Score.readLives() >= 1) || (Score.readCoins() >= 1000))) {
			Level.initialX = 6.f;
		}
		else {
			Level.initialX = 3.5f;
		}
		
		adJustShown = false;
		cameraTimer = 0;
		Level.initialY = 16.f;
		// Zoom 0.5 gives a closer view than the menu, which uses 1.
		Level.mGameCam.zoom = 0.5f;
		
		addBackground();

		barrier = Obstacle.makeAsPolygon(-3f, 5.f, 15f, 10f, "island.png", -7.f, -5.f, -7.f, 2.75f, 7.f, 2.75f, 7.f, -5.f);
		barrier.setPhysics(1.0f, 0.0f, 1.0f);
		barrier.setZIndex(2);

		barrier = Obstacle.makeAsBox(-2.f, 11.f, 0.25f, 100.f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.0f);
		barrier = Obstacle.makeAsBox(10.f, 11.f, 0.25f, 100.f, "");
		barrier.setPhysics(1.5f, 0.0f, 0.0f);

		if ((Score.readBonusLifeTime() != 0) && (! isAndroid)) {
			Controls.addBonusLifeCountdown(40, "Halogen.ttf", 255, 0, 0, 20);
		}
		
		// A post scene with zero lives also comes here, because either condition is enough.
		if ((! isPostScene) || (Score.readLives() <= 0)) {
			if (initialMoney != Score.readCoins()) {
				Splash.stopMusic();
				Splash.setMusic("menuMusic.mp3");
				Splash.playMusic();
			}
			
			if (isAndroid) {
				// Android gets a screenshot control, an offer button (id 91) and a video button
				// (id 92). Other platforms get a back control and a share button with id 90.
				Controls.addScreenshotButton(2, 75, 40, 40, "camera.png");
				offer = Obstacle.makeAsBox(11.f, 20.f, 2.5f, 2.5f, "offerwallButton.png");
				offer.setTouchTrigger(91, 0, 0, 0, 0, false);
				offer.setPhysics(0.f, 0.f, 0.f);
				offer.setPassThrough(39);
				offer.setPassThrough2(39);
		
				video = Obstacle.makeAsBox(14f, 19.75f, 3.f, 3.f, "videoButton.png");
				video.setTouchTrigger(92, 0, 0, 0, 0, false);
				video.setPhysics(0.f, 0.f, 0.f);
				video.setPassThrough(39);
				video.setPassThrough2(39);
			}
			else {
				Controls.addPauseButton(446, 295, 30, 22, "backarrow.png");
				share = Obstacle.makeAsBox(-6.25f, 8.f, 3.25f, 2.f, "share.png");
				share.setTouchTrigger(90, 0, 0, 0, 0, false);
				share.setPhysics(0.f, 0.f, 0.f);
				share.setPassThrough(39);
				share.setPassThrough2(39);
				share = null;
			}
			
			// Customization always starts at the head step, since configureLevel has just set
			// bodyPartNum to 1. The next, previous and select buttons all receive the new truck h,
			// and advanceBodyPart moves through the later steps.
			Controls.addTextInfo("CHOOSE THE HEAD", 80, 265, "Halogen.ttf", 255, 0, 255, 25, false);
			Controls.checkHead();
			Controls.addNextChoiceButton(415, 135, 60, 95, "gas.png", h);
			Controls.addPrevChoiceButton(315, 135, 60, 95, "brake.png", h);
			Controls.nextTimer();

			Controls.addSelectButton(335, 65, 120, 60, "select.png", h, 1);
			coin = Obstacle.makeAsBox(-5.9f, 22.75f, 1f, 1f, "coinAnimation.png");
			coin.setPhysics(0.f, 0.f, 0.f);
			coin.setPassThrough(39);
			coin.setPassThrough2(39);
			// Steps through frames 0 to 7 at 100 each and repeats. All coin icons in this class
			// use this same animation.
			coin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true).to(0, 100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7,100));
	
			Controls.addCoinTotal(26, 298, "Halogen.ttf", 0, 255, 0, 20);
	
			getMore = Obstacle.makeAsBox(-5.9f, 20.25f, 2.5f, 2.5f, "getMore.png");
			getMore.setPhysics(0.f, 0.f, 0.f);
			getMore.setPassThrough(39);
			getMore.setPassThrough2(39);
			// Touch id 31 clears the scene and opens the bank (level -2).
			getMore.setTouchTrigger(31, 0, 0, 0, 0, false);
	
			h = Truck.make(0.0f, 14.0f, 8.f, 4.0f, "car1.png", true);
		}
		else if ((isPostScene) && (Score.readLives() >= 1)){
			if ((isPostScene) && (! isUnlockScene)) {
				Splash.stopMusic();
				Splash.setMusic("menuMusic.mp3");
				Splash.playMusic();
				
				// Because && binds tighter than ||, the coin display is hidden only on Android
				// when the unlocked level is 3 or 19. For example, Android at level 3 hides it,
				// while any other platform at level 3 shows it.
				if ((Score.readUnlocked() != 3) && (Score.readUnlocked() != 19) || (! isAndroid)) {
					coin = Obstacle.makeAsBox(-8.4f, 22.75f, 1f, 1f, "coinAnimation.png");
					coin.setPhysics(0.f, 0.f, 0.f);
					coin.setPassThrough(39);
					coin.setPassThrough2(39);
					coin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true).to(0, 100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7,100));
					coin = null;
					
					Controls.addCoinTotal(26, 298, "Halogen.ttf", 0, 255, 0, 20);					
				}

				// Touch id 32 goes back to a new customization screen with isPostScene cleared.
				Obstacle chooseRiderButton = Obstacle.makeAsBox(-6.75f, 15f, 5.f, 4.5f, "chooseRider.png");
				chooseRiderButton.setPhysics(0.f, 0.f, 0.f);
				chooseRiderButton.setPassThrough(39);
				chooseRiderButton.setPassThrough2(39);
				chooseRiderButton.setTouchTrigger(32, 0, 0, 0, 0, false);
				
				String raceButtonName = "raceAgain.png";
				// A win pays 500 coins. It then makes at most one of three requests. On Android at
				// levels 7 or 14, with no rate prompt recorded yet, it shows the rate ask. On
				// Android at levels 3 or 21 it shows the share ask. Above level 1 it calls
				// delayAd. For example, Android at level 14 with a rate prompt already recorded
				// falls through to delayAd.
				if (! lostRace) {
					raceButtonName = "nextRace.png";	
					
					// add win text					
					Controls.addTextInfo("You made it! Prize = $500", 5, 290, "Halogen.ttf", 255, 0, 255, 22, true);
					Score.saveCoins(Score.readCoins() + 500);
					// delay ad if needed
					if (((Score.readUnlocked() == 7) || (Score.readUnlocked() == 14)) && (Score.readRateAsk() == 0) && (isAndroid)) {
						showRateAsk();
					}
					else if (((Score.readUnlocked() == 3) || (Score.readUnlocked() == 21)) && (isAndroid)) {
						showShareAsk();
					}
					else if (Score.readUnlocked() > 1) {
						delayAd();
					}
				}
				else { // lost race
					// delay ad if needed, otherwise add lose text
					if (Score.readUnlocked() > 1) {
						delayAd();
					}
					else if (! Score.checkpointMissed) {
						Controls.addTextInfo("WRECKED!", 5, 290, "Halogen.ttf", 255, 0, 0, 25, true);
					}
					else {
						Controls.addTextInfo("YOU MISSED SOME BURGERS!", 5, 265, "Halogen.ttf", 255, 0, 0, 25, true);					
					}
				}

				// Touch id 33 starts the race numbered Score.readUnlocked(), whether the button
				// reads next race or race again.
				Obstacle raceAgainButton = Obstacle.makeAsBox(8.9f, 15f, 5.f, 4.5f, raceButtonName);
				raceAgainButton.setPhysics(0.f, 0.f, 0.f);
				raceAgainButton.setPassThrough(39);
				raceAgainButton.setPassThrough2(39);
				raceAgainButton.setTouchTrigger(33, 0, 0, 0, 0, false);
				
				h = Truck.make(0.0f, 14.0f, 8.f, 4.0f, "car1.png", true);
				
				if (! isAndroid) {
					share = Obstacle.makeAsBox(-8.5f, 8f, 6.f, 2.5f, "share.png");
					share.setTouchTrigger(90, 0, 0, 0, 0, false);
					share.setPhysics(0.f, 0.f, 0.f);
					share.setPassThrough(39);
					share.setPassThrough2(39);
					share = null;
				}
			}
			else {
				Splash.stopMusic();
				Splash.setMusic("menuMusic.mp3");
				Splash.playMusic();

				// The announced name depends on thresholds of the unlocked level: below 14, 34, 59
				// and 99, with a default for everything else. For example, level 40 fails the
				// first two tests and passes the third, giving "Grizzles".
				String unlockedCharacter = "Sniffles";
				if (Score.readUnlocked() < 14) {
					unlockedCharacter = "Backwerzles";
				}
				else if (Score.readUnlocked() < 34) {
					unlockedCharacter = "Quackles";
				}
				else if (Score.readUnlocked() < 59) {
					unlockedCharacter = "Grizzles";
				}				
				else if (Score.readUnlocked() < 99) {
					unlockedCharacter = "Skeletals";
				}
				
				// At exactly level 101, while the defeat scene is still pending, level -8 is
				// loaded instead. Its handler clears snifflesDefeatScene and comes back to -1,
				// where this test then fails.
				if ((Score.readUnlocked() == 101) && (snifflesDefeatScene)) {
					// do sniffles defeat scene
					sGame.doPlayLevel(-8);
				}
				else {
					// delay ad if needed
					delayAd();
					
					// add win text
					Controls.addTextInfo(unlockedCharacter + " has joined your side!", 5, 290, "Halogen.ttf", 255, 0, 255, 25, true);
					// Stored in the static ok because the id 34 handler calls ok.remove before
					// replacing the button.
					ok = Obstacle.makeAsBox(7.5f, 13.0f, 6.f, 6.f, "ok.png");
					ok.setPhysics(0.f, 0.f, 0.f);
					ok.setPassThrough(39);
					ok.setPassThrough2(39);
					ok.setTouchTrigger(34, 0, 0, 0, 0, false);
					
					h = Truck.make(0.0f, 14.0f, 8.f, 4.0f, "car1.png", true);
				}
			}
		}
		
		barrier = null;
		
	}

	/**
	 * Shows a heart and an animated coin with a price of 1000. The life buy control is given that
	 * same price.
	 */
	public static void makeLifeBuy() {
		heart = Obstacle.makeAsBox(-1.05f, 10.1f, 9.0f, 9.0f, "heart.png");
		heart.setPhysics(0.f, 0.f, 0.f);
		heart.setPassThrough(39);
		heart.setPassThrough2(39);
		heart = null;
		
		buyCoin = Obstacle.makeAsBox(1.f, 12.5f, 5.f, 5.f, "coinAnimation.png");
		buyCoin.setPhysics(0.f, 0.f, 0.f);
		buyCoin.setPassThrough(39);
		buyCoin.setPassThrough2(39);
		buyCoin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true).to(0, 100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7,100));
		
		buyCoin = null;
		
		Controls.addBuyAmount(1000, 158, 131, "Halogen.ttf", 0, 180, 0, 30);
		Controls.addLifeBuyButton(75, 50, 200, 175, "", 1000);
	}

	/**
	 * Shows the price or lock marker for the piece on screen and records the price and locked
	 * state for the buy path.
	 */
	public static void makeBuyMessage(int amount, boolean isLocked) {
		pieceIsLocked = isLocked;
		coinAmount = amount;
		
		// Removes the previous marker and amount before adding a new one, so only one is shown.
		// This relies on buyCoin still being the sprite from the last call; configureLevel clears
		// coinDisplayed so a new scene never removes a sprite from an earlier one.
		if (coinDisplayed) {
			buyCoin.remove(true);
			coinDisplayed = false;
			Level.sCurrent.mControls.remove(Controls.buyAmount);
		}
		
		// A locked piece gets a lock image with no touch trigger, so it cannot be bought from
		// here.
		if (isLocked) {
			buyCoin = Obstacle.makeAsBox(-5.7f, 15.5f, 4.5f, 5.f, "lock.png");
			buyCoin.setPhysics(0.f, 0.f, 0.f);
			buyCoin.setPassThrough(39);
			buyCoin.setPassThrough2(39);
			coinDisplayed = true;
			
			Controls.addLockedMessage(amount, 16, 146, "Halogen.ttf", 255, 0, 0, 20);
		}
		else {
			buyCoin = Obstacle.makeAsBox(-5.7f, 15.f, 5.f, 5.f, "coinAnimation.png");
			buyCoin.setPhysics(0.f, 0.f, 0.f);
			buyCoin.setPassThrough(39);
			buyCoin.setPassThrough2(39);
			buyCoin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true).to(0, 100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7,100));
			// Touch id 7 has no case of its own on level -1, so it reaches the final buy branch of
			// onTouchTrigger.
			buyCoin.setTouchTrigger(7, 0, 0, 0, 0, false);
			coinDisplayed = true;

			// Wider amounts start further left: 500 is drawn at x 30, 2500 at x 18 and 12000 at x
			// 10.
			if (amount < 1000) {
				Controls.addBuyAmount(amount, 30, 180, "Halogen.ttf", 0, 255, 0, 30);
			}
			else if (amount < 10000) {
				Controls.addBuyAmount(amount, 18, 180, "Halogen.ttf", 0, 255, 0, 30);
			}
			else {
				Controls.addBuyAmount(amount, 10, 180, "Halogen.ttf", 0, 255, 0, 30);
			}

		}
	}
	
	
	/**
	 * Built for level -2. Music is not stopped first, so menu music already playing carries on.
	 * Four full-width strips with no image sit over bankScene.png as pack buttons (ids 42 to 45),
	 * next to a back arrow (id 41) and the coin total.
	 */
	public void makeBank() {
		Splash.setMusic("menuMusic.mp3");
		if (! Splash.userMusic) {
			if (! Splash.mMusicPlaying) {
				Splash.playMusic();
			}
		}
		Level.initialX = 6.f;
		Level.initialY = 16.f;
		Level.mGameCam.zoom = 1.f;

		Background.setColor(255, 255, 255);
		Background.addHorizontalLayer(0.0f, 0.0f, "bankScene.png", -16.0f, 480.0f, 320.0f);
		if ((Score.readBonusLifeTime() != 0) && (! isAndroid)) {
			Controls.addBonusLifeCountdown(5, "Halogen.ttf", 255, 0, 0, 20);
		}
		
		pack1 = Obstacle.makeAsBox(0, 20.75f, 40f, 4.f, "");
		pack1.setPhysics(0.f, 0.f, 0.f);
		pack1.setPassThrough(39);
		pack1.setPassThrough2(39);
		pack1.setTouchTrigger(42, 0, 0, 0, 0, false);

		pack2 = Obstacle.makeAsBox(0, 16.f, 40f, 4.f, "");
		pack2.setPhysics(0.f, 0.f, 0.f);
		pack2.setPassThrough(39);
		pack2.setPassThrough2(39);
		pack2.setTouchTrigger(43, 0, 0, 0, 0, false);

		pack3 = Obstacle.makeAsBox(0, 10.f, 40f, 4.f, "");
		pack3.setPhysics(0.f, 0.f, 0.f);
		pack3.setPassThrough(39);
		pack3.setPassThrough2(39);
		pack3.setTouchTrigger(44, 0, 0, 0, 0, false);

		pack4 = Obstacle.makeAsBox(0, 4.f, 40f, 4.f, "");
		pack4.setPhysics(0.f, 0.f, 0.f);
		pack4.setPassThrough(39);
		pack4.setPassThrough2(39);
		pack4.setTouchTrigger(45, 0, 0, 0, 0, false);
		
		chooseRider = Obstacle.makeAsBox(26f, 28.5f, 4f, 3f, "backarrow.png");
		chooseRider.setTouchTrigger(41, 0, 0, 0, 0, false);
		chooseRider.setPhysics(0.f, 0.f, 0.f);
		chooseRider.setPassThrough(39);
		chooseRider.setPassThrough2(39);
		chooseRider = null;
		
		coin = Obstacle.makeAsBox(-17.5f, 29.5f, 2f, 2f, "coinAnimation.png");
		coin.setPhysics(0.f, 0.f, 0.f);
		coin.setPassThrough(39);
		coin.setPassThrough2(39);
		coin.setDefaultAnimation(new Animation("coinAnimation.png", 8, true).to(0, 100).to(1,100).to(2,100).to(3,100).to(4,100).to(5,100).to(6,100).to(7,100));
		coin = null;

		Controls.addCoinTotal(26, 298, "Halogen.ttf", 0, 255, 0, 20);
	}
	
	
	/**
	 * Allows touches on the next screen one second later. finalLevelTouchTimer waits 15 seconds
	 * instead. Calls to Timer.instance().clear elsewhere also cancel these pending tasks.
	 */
	public static void LevelTouchTimer() {
	    Timer.schedule(new Timer.Task(){
	        @Override
	        public void run() {
	        	touchOK = true;
	        }
	    }, 1.0f);
	}
	
	public static void finalLevelTouchTimer() {
	    Timer.schedule(new Timer.Task(){
	        @Override
	        public void run() {
	        	touchOK = true;
	        }
	    }, 15.0f);
	}
	
	/**
	 * Sets endPauseDone one second after it is called.
	 */
	public static void endTimer() {
	    Timer.schedule(new Timer.Task(){
	        @Override
	        public void run() {
	        	endPauseDone = true;
	        }
	    }, 1.0f);
	}

	//************ HELP SCENE ***************//
	
	public void configureHelpScene(int helpLevel) {
		// Help screens send request code 7 unless readAdFree returns 23. Help levels 1 and 5 both
		// show the instructions, 2, 3, 4 and 6 show story images, and any other number draws
		// nothing.
		if (Score.readAdFree() != 23) {
			myRequestHandler.showAds(7);
		}
		
		if (helpLevel == 1) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0,0,480,320,"instructions.png");
		}
		else if (helpLevel == 2) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0,0,480,320,"story1.png");
		} 
		else if (helpLevel == 3) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0,0,480,320,"story2.png");
		}
		else if (helpLevel == 4) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0,0,480,320,"story5.png");
		}
		else if (helpLevel == 5) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0,0,480,320,"instructions.png");
		}
		else if (helpLevel == 6) {
			HelpLevel.configure(0, 0, 0);
			HelpLevel.drawPicture(0,0,480,320,"story8.png");
		}
	}
	
	//************ LEVEL CONFIGURATION ***************//
	
	// used to set up levels
	public void configureLevel(int level) {
		// Every level goes through this method. It resets shared state, sizes the level, sets the
		// physics and camera, and only then builds the scene, so each builder starts from the same
		// defaults.
		levelNum = level;
		// Level -1 keeps wasLifeLevel and isPostScene, so going back to rider choice after a race
		// still shows the results.
		if (levelNum != -1) {
			wasLifeLevel = false;
			isPostScene = false;
		}
		
		// Request code 7 is sent only for a level other than 0 and 700000, outside a post scene,
		// when there is at least one life or more than 999 coins, and when readAdFree is not 23.
		if ((level != 700000) && (! isPostScene) && (level != 0) && (Score.readLives() > 0 || Score.readCoins() > 999)) {
			if (Score.readAdFree() != 23) {
				myRequestHandler.showAds(7);
			}
		}

		// Every non-race screen (level 0 or below) asks for the banner. showBannerAd still
		// requires Android and a readAdFree value other than 23.
		if (level <= 0) {
			showBannerAd();
		}

		if (level == 0) {
			Level.multiPlayer = false;
		}
		
		// Each of these flags, counters and positions is reset here, so nothing from the previous
		// race or screen carries into the new one.
		Hero.finished = false;
		Controls.blinking = true;
		touchOK = false;
		Level.prevX = 0;
		Level.prevY = 0;
		isBossLevel = false;
		Level.mSprites.clear();
		// Fixed step of 1/45.
		Level.timeStep = 0.022222222222f;
		Level.maxScribbleNum = 100;
		Level.scribbleNum = Level.maxScribbleNum;
		Level.replenishing = false;
		Level.bounced = false;
		Level.flipDelay = 0;
		// Both goodie counters start at zero so the hamburger count on the race screen begins at
		// 0.
		Score.mGoodiesCollected[0] = 0;
		Score.mGoodiesCollected[1] = 0;
		bodyPartNum = 1;
		Hero.racePlace = 1;
		Level.flipTimer = 0;
		Level.flipCoins = 0;
		Level.flipped = false;
		Level.scribDown = false;
		Controls.smilePosX = 0;
		Controls.smilePosY = 0;
		Svg.maxX = 0;
		Svg.maxY = 0;
		PostScene.goToMenu = false;
		PostScene.riderChoice = false;
		PostScene.goToRace = false;
		coinDisplayed = false;
		endPauseDone = false;
		Level.scoreOK = true;
		player1scored = true;
		Level.player1dead = false;
		Level.player2dead = false;
		Level.timerStarted = false;
		Level.scribbleTime = false;
		Level.isRacing = false;
		Level.crashPlayed = false;
		Truck.crashCompleted = false;
		crashed = false;
		Score.mGameOver = false;
		Level.scribDown = false;
		Controls.prevPlaceNumber = 4;
		Controls.levelInfoTimerOn = false;
		// If boss music was left on, it is stopped, and the normal track resumes unless the user
		// plays their own music.
		if (Level.bossMusicPlaying) {
			Level.bossMusicPlaying = false;
			Media.getMusic("bossMusic.mp3").stop();
			if (! Splash.userMusic) {
				Splash.playMusic();
			}
		}
		
		// The first argument grows by 400 per level: level 3 gives (3 + 1) * 400 = 1600. Level 0
		// and below use 400.
		if (level > 0) {
			Level.configure((level + 1) * 400, 100);
		}
		else {
			Level.configure(400, 100);
		}
		
		Physics.configure(0.0f, -15.0f);
		Level.initialX = 300;
		Level.initialY = 0;
		// These camera values are temporary; makeMenu, makeRiderChoice, makeBank and addObstacles
		// each set their own.
		Level.mGameCam.zoom = 8.0f;

		PostScene.setWinSound("cheer.mp3");
		
		if (level == 0) {
			makeMenu();
		}
		else if (level == -1) {
			makeRiderChoice();
		}
		else if (level == -2) {
			makeBank();
		}
		else {
			addObstacles(level);
		}
	}
	
	// adding all the obstacles. Obstacles pass through helper methods depending on type
	public void addObstacles(int level) {
		// Builds one race. It resets hit and placement flags, adds three building and island pairs
		// at the start, fills (level + 2) * 4 slots with alternating air and ground items, ends
		// with the flag, then sets the scribble mode, controls and truck.
		adJustShown = false;
		Physics.riderKilled = false;
		Physics.treeHit = false;
		Physics.buildingHit = false;
		Physics.hamburgerHit = false;
		Physics.coinHit = false;
		Physics.planeHit = false;
		Physics.helicopterHit = false;

		// With these flags cleared, the first object of each kind in this race is added through
		// Svg.
		treeAdded = false;
		buildingAdded = false;
		hamburgerAdded = false;
		coinAdded = false;
		planeAdded = false;
		helicopterAdded = false;
		Controls.restartLevel = false;
		Score.checkpointMissed = false;
		
		// starting camera position
		Level.initialX = 300;
		Level.initialY = 0;
		Level.mGameCam.zoom = 8.0f;
		
		// The race allows 6 scribbles, replacing the 100 set by configureLevel.
		Level.scribbleNum = 6;

		// setting background
		addBackground();

		// obstacles
		barrier = Obstacle.makeAsPolygon(-5.f, 0.f, 10.f, 20.f, "building.png", -4.5f, -10.f, -4.7f, 8.5f, -3.75f, 9.5f, 4.2f, 9.75f, 4.9f, -10.f);
		barrier.setPhysics(1.f, 0.0f, 1.0f);
		barrier = Obstacle.makeAsPolygon(-10.f, -15.f, 20.f, 20.f, "island.png", -9.f, -9.f, -9.f, 3.5f, -4.f, 6.f, 4.f, 6.f, 9.f, 3.5f, 9.f, -9.f);
		barrier.setPhysics(1.f, 0.0f, 1.0f);
		barrier.setZIndex(2);

		barrier = Obstacle.makeAsPolygon(5.f, 0.f, 10.f, 20.f, "building.png", -4.5f, -10.f, -4.7f, 8.5f, -3.75f, 9.5f, 4.2f, 9.75f, 4.9f, -10.f);
		barrier.setPhysics(1.f, 0.0f, 1.0f);
		barrier = Obstacle.makeAsPolygon(0.f, -15.f, 20.f, 20.f, "island.png", -9.f, -9.f, -9.f, 3.5f, -4.f, 6.f, 4.f, 6.f, 9.f, 3.5f, 9.f, -9.f);
		barrier.setPhysics(1.f, 0.0f, 1.0f);
		barrier.setZIndex(2);

		barrier = Obstacle.makeAsPolygon(15.f, 0.0f, 10.f, 20.f, "building.png", -4.5f, -10.f, -4.7f, 8.5f, -3.75f, 9.5f, 4.2f, 9.75f, 4.9f, -10.f);
		barrier.setPhysics(1.f, 0.0f, 1.0f);
		barrier = Obstacle.makeAsPolygon(10.f, -15.f, 20.f, 20.f, "island.png", -9.f, -9.f, -9.f, 3.5f, -4.f, 6.f, 4.f, 6.f, 9.f, 3.5f, 9.f, -9.f);
		barrier.setPhysics(1.f, 0.0f, 1.0f);
		barrier.setZIndex(2);

		// adding all obstacles, alternating between air and ground items
		int hamburgers = 0;
		boolean pickRandom = false;
		int justHamburger = 0;
		int nonHamNum = 3;
		if (Score.readUnlocked() > 25) nonHamNum = 2;
		
		// Level 1 gives 12 slots: indexes 0 to 10 hold items and index 11 holds the finish flag.
		obstacleNum = (level + 2) * 4;
		obPos = new int[obstacleNum];
		for (int i = 0; i < obstacleNum; i++)
			obPos[i] = -1;
		int i = 0;
		while (i < obstacleNum) {
			// Random ground and air heights come from Util.getRandom with bounds 5 and 25.
			int bottomScatter = Util.getRandom(5);
			int scatter = Util.getRandom(25);

			if (i < obstacleNum - 1) {
				// counting frequency of pickup to crash items
				if (pickRandom) {
					int object = Util.getRandom(3);
					// Forces a hamburger when half the remaining slots (integer division) is fewer
					// than the hamburgers still needed plus one. For example, with level 2, 16
					// slots, i = 13 and no hamburgers yet, (16 - 13) / 2 = 1 is less than 2 - 0 +
					// 1 = 3.
					if (((obstacleNum - i) / 2 < levelNum - hamburgers + 1) && (hamburgers < levelNum)) {
						pickRandom = false;
						justHamburger = 0;
						hamburgers++;
						if (!hamburgerAdded) {
							hamburgerAdded = true;
							Svg.addHamburger(spacing * (i + 1) + 5, bottomScatter);

						} else
							obPos[i] = 2;
					} else if ((justHamburger > nonHamNum) && (hamburgers < levelNum)) {
						pickRandom = false;
						justHamburger = 0;
						hamburgers++;
						if (!hamburgerAdded) {
							hamburgerAdded = true;
							Svg.addHamburger(spacing * (i + 1) + 5, bottomScatter);
						} else
							obPos[i] = 2;
					} else {
						// Otherwise the random pick makes 0 a tree and 1 a building. Any other
						// value gives a hamburger while the quota is open, or else a tree, and
						// that tree does not add to justHamburger.
						if (object == 0) {
							pickRandom = false;
							justHamburger++;
							if (!treeAdded) {
								treeAdded = true;
								Svg.addTree(spacing * (i + 1), bottomScatter);
							} else
								obPos[i] = 0;
						} else if (object == 1) {
							pickRandom = false;
							justHamburger++;
							if (!buildingAdded) {
								buildingAdded = true;
								Svg.addBuilding(spacing * (i + 1), bottomScatter);
							} else
								obPos[i] = 1;
						} else if (hamburgers < levelNum) {
							pickRandom = false;
							justHamburger = 0;
							hamburgers++;
							if (!hamburgerAdded) {
								hamburgerAdded = true;
								Svg.addHamburger(spacing * (i + 1), bottomScatter);
							} else
								obPos[i] = 2;
						} else {
							pickRandom = false;
							if (!treeAdded) {
								treeAdded = true;
								Svg.addTree(spacing * (i + 1), bottomScatter);
							} else
								obPos[i] = 0;
						}
					}

				}

				else {
					// An air slot always sets pickRandom, so the next slot is a ground slot.
					// Values 0, 1 and 2 map to coin, plane and helicopter, each placed at the air
					// scatter height.
					int object = Util.getRandom(3);
					pickRandom = true;

					if (object == 0) {
						if (!coinAdded) {
							coinAdded = true;
							Svg.addCoin(spacing * (i + 1), scatter);
						} else
							obPos[i] = 3;
					} else if (object == 1) {
						if (!planeAdded) {
							planeAdded = true;
							Svg.addPlane(spacing * (i + 1), scatter);
						} else
							obPos[i] = 4;
					} else if (object == 2) {
						if (!helicopterAdded) {
							helicopterAdded = true;
							Svg.addHelicopter(spacing * (i + 1), scatter);
						} else
							obPos[i] = 5;

					}

				}
				i++;
			}

			// adding finish flag at end of level
			else {
				// The flag takes the last slot at spacing * obstacleNum, for example 50 * 12 = 600
				// on level 1.
				Destination
						.makeAsBox(spacing * (i + 1) , -5.0f , 6.f, 45.0f, "flag100x512.png");
				i++;
				Score.setVictoryDestination(1);
			}

		}

		// set up scribble mode
		Level.isRacing = true;
		// Once layout is done, racing mode and zoom 1.4 replace the zoom of 8 used while building.
		// delayScribble is called right after the scribble mode is set up.
		Level.mGameCam.zoom = 1.4f;
		Level.setScribbleMode("bean1.png", 7, 1, 1, 0.1f, 0, 2, false, 3);
		Level.delayScribble();

		// add controls
		Controls.addPauseButton(440, 290, 40, 30, "backarrow.png");
		// The label shows Score.readUnlocked(), not the level argument. The goodie counter below
		// counts up to levelNum hamburgers.
		Controls.addLevelInfo("Level " + Score.readUnlocked(), 50, "Halogen.ttf", 255, 0, 255, 28, true);
		Controls.addImage(1, 300, 15, 15, "coinAnimation.png");
		Controls.addCoinTotal(20, 300, "Halogen.ttf", 0, 255, 0, 17);
		Controls.addImage(1, 272, 18, 18, "hamburger.png");		
		Controls.addGoodieCount(1, levelNum, "", 20, 277, "Halogen.ttf", 255, 0, 0, 17);
		
		// The truck is made last, and the camera then follows it.
		makeTruck();
	}
	
	/**
	 * Puts the race truck at (-3, 22), applies camOffsetX and camOffsetY, and makes the camera
	 * follow it.
	 */
	public static void makeTruck() {
		// adding character rider 1 & setting camera
		h = Truck.make(-3.0f, 22.0f, 8.f, 4.0f, "car1.png", true);
		h.setCameraOffset(camOffsetX, camOffsetY);
		Level.setCameraChase(h);
	}
	
	//************ TRIGGERS ***************//
	
	@Override
	public void onHeroCollideTrigger(int id, int level, Obstacle obstacle, Hero hero) {
	}

	/**
	 * Shows the loading image at once when the time is more than 59 s past adTime. One second
	 * later it removes the image and, once past 60 s, sends request code 0. For example, 59.5 s
	 * past adTime shows the image, and the task runs at about 60.5 s, so the request is sent.
	 */
	public static void delayAd() {
		long now = System.currentTimeMillis();
		adJustShown = true;
		
		if ((Score.readAdFree() != 23) && (now > adTime + 59000)) {
			// show loading image until the ad check runs
			Controls.addLoadingImage(62, 71, 356, 178, "loading.png");
		}

		Timer.schedule(new Timer.Task(){
		    @Override
		    public void run() {
				long now = System.currentTimeMillis();
				
				if (Score.readAdFree() != 23) {
					// The image is removed only when Controls.loadingImage is set, which avoids a
					// remove call with null.
					if (Controls.loadingImage != null) {
						Level.sCurrent.mControls.remove(Controls.loadingImage);
					}
				}
				
				if ((Score.readAdFree() != 23) && (now > adTime + 60000)) {
					myRequestHandler.showAds(0);
				}
		    }
		}, 1.0f);
	}
	
	/**
	 * After half a second, a player whose unlocked level is 1 sees help screen 1 first; everyone
	 * else goes to rider choice. Touch id 1 on the menu uses this delayed path on platforms other
	 * than Android.
	 */
	public static void delayPlayAd() {
		Timer.schedule(new Timer.Task(){
	        @Override
	        public void run() {
	        	if (Score.readUnlocked() == 1) {
					Lol.sGame.doHelpLevel(1);
				}
				else {
					Lol.sGame.doPlayLevel(-1);
				}
	        }
	    }, 0.5f);
	    
	}

	
	// the bulk of what happens when a menu button is clicked
	@Override
	public void onTouchTrigger(int id, int level, PhysicsSprite entity) {
		// ***** MENU SCREEN *****
		if (level == 0) {
			// Touches are handled first by scene level and then by touch id. On Android, play
			// moves on at once, using the same level 1 test as delayPlayAd; checkTapjoy is called
			// before either path.
			if (id == 1) { // click on "play"
				onMenu = false;
				checkTapjoy();
				if (! isAndroid) {
					delayPlayAd();
				}
				else {
					if (Score.readUnlocked() == 1) {
						Lol.sGame.doHelpLevel(1);
					}
					else {
						Lol.sGame.doPlayLevel(-1);
					}
				}
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 2) {
				// Music stops before doQuit is called, and the button sound is played afterwards.
				Splash.stopMusic();
				Lol.sGame.doQuit();	
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 3) {
				myRequestHandler.showAds(1);
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 4) {
				// Music is paused before codes 2 and 3, while codes 1 and 5 are sent with the
				// music still playing.
				Splash.pauseMusic();
				myRequestHandler.showAds(2);
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 5) {
				Splash.pauseMusic();
				myRequestHandler.showAds(3);
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 6) {
				sGame.doPlayLevel(-2);
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 7) {
				myRequestHandler.showAds(5);
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 8) {
				sGame.doHelpLevel(1);
				Media.getSound("buttonSound.mp3").play();
			}
		}
		
		// ***** CHOOSE RIDER SCREEN *****
		else if (level == -1) {
			// Ids 31, 32, 33 and 73 tear the screen down before leaving: they drop the static
			// handles, clear the controls, pending timer tasks and sprites, and only then load the
			// next level.
			if ((id == 31) || (id == 33) || (id == 32) || (id == 73)) {
				getMore = null;
				bankCoin = null;
				
				coin = null;
				Truck.head = null;
				Truck.truck = null;
				Truck.wheel[0] = null;
				Truck.wheel[1] = null;
				Level.sCurrent.mControls.clear();
				Timer.instance().clear();
				Level.mSprites.clear();
				
				if (id == 31) {
					sGame.doPlayLevel(-2);
				}
				else if (id == 32) {
					isPostScene = false;
					sGame.doPlayLevel(-1);
				}
				else if (id == 73) {
					isPostScene = false;
					// Level 700000 is the one race number that configureLevel excludes from the
					// level start request.
					sGame.doPlayLevel(700000);
				}
				else {
					isPostScene = false;
					// Race again and next race both load the level numbered Score.readUnlocked().
					sGame.doPlayLevel(Score.readUnlocked());
				}
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 34) {
				Media.getSound("buttonSound.mp3").play();
				Level.sCurrent.mControls.remove(Controls.textInfo);
				
				if (Score.readUnlocked() < 90) {
					// get information about added background
					String unlockedBackground = "Castle Chambers";
					if (Score.readUnlocked() < 14) {
						unlockedBackground = "Funny Farm";
						backgroundNumber = 2;
					}
					else if (Score.readUnlocked() < 34) {
						unlockedBackground = "Frightful Forest";
						backgroundNumber = 3;
					}
					else if (Score.readUnlocked() < 59) {
						unlockedBackground = "Morozo Mountain";
						backgroundNumber = 4;
					} else backgroundNumber = 5;
					Score.saveBgUnlock(backgroundNumber);
					
					// add bg text
					Controls.addTextInfo(unlockedBackground + " is now open!", 5, 290, "Halogen.ttf", 255, 0, 255, 25, true);
					// ok here is the button made by makeRiderChoice's unlock branch. The new
					// button is given id 35, so this path does not run twice for one screen.
					ok.remove(true);
					ok = Obstacle.makeAsBox(7.5f, 13.0f, 6.f, 6.f, "ok.png");
					ok.setPhysics(0.f, 0.f, 0.f);
					ok.setPassThrough(39);
					ok.setPassThrough2(39);
					ok.setTouchTrigger(35, 0, 0, 0, 0, false);
					ok = null;
					addBackground();
				}
				else {
					isPostScene = false;
					isUnlockScene = false;
					sGame.doPlayLevel(-1);
				}
			}
			else if (id == 35) {
				Media.getSound("buttonSound.mp3").play();
				isPostScene = false;
				isUnlockScene = false;
				if (Score.readUnlocked() > 10) {
					sGame.doPlayLevel(-1);
				}
				else {
					sGame.doPlayLevel(-6);
				}
			}
			else if (id == 90) { // clicked small share button
			}
			else if (id == 91) {
				myRequestHandler.showAds(19);
				Media.getSound("buttonSound.mp3").play();
			}
			else if (id == 92) {
				myRequestHandler.showAds(21);
				Media.getSound("buttonSound.mp3").play();
			}

			
			// if buy button clicked
			else {
				// Every other id on level -1, including 7 from makeBuyMessage, counts as a
				// purchase. With too few coins, the buzzer plays and the bank opens.
				if (Score.readCoins() >= coinAmount) {
					buySomething();
					Media.getSound("buttonSound.mp3").play();
				}
				else {
					Media.getSound("buzzer.mp3").play();
					sGame.doPlayLevel(-2);
				}
			}
		}
		
		// ***** CHOOSE WHICH BANK PACK SHOW *****
		else if (level == -2) {
			// The back arrow returns to rider choice. Pack ids 42 to 45 send request codes 4, 11,
			// 12 and 16, but only the first tap while no wait image is showing.
			if (id == 41) {
				pack1 = null;
				pack2 = null;
				pack3 = null;
				chooseRider = null;
				sGame.doPlayLevel(-1);
				Media.getSound("buttonSound.mp3").play();
			}			
			else if (! waitIsShowing) {
				Controls.addImage(140, 71, 200, 177, "wait.png");
				waitIsShowing = true;
				if (id == 42) {
					myRequestHandler.showAds(4);
				}
				else if (id == 43) {
					myRequestHandler.showAds(11);
				}
				else if (id == 44) {
					myRequestHandler.showAds(12);
				}
				else if (id == 45) {
					myRequestHandler.showAds(16);
				}
			}
		}
		else if (level == -3) {
			// Levels -3 to -6 form a chain: -3 loads level -4, -4 opens help 4, -5 opens help 5
			// and -6 opens help 6. Each accepts a tap once touchOK is set or touchCount has passed
			// 2.
			if (id == 1) {
				if ((touchOK) || (touchCount > 2)){
					Media.getSound("buttonSound.mp3").play();
					sGame.doPlayLevel(-4);
				}
				touchCount++;
			}
		}
		else if (level == -4) {
			if (id == 1) {
				if ((touchOK) || (touchCount > 2)){
					Media.getSound("buttonSound.mp3").play();
					sGame.doHelpLevel(4);
				}
				touchCount++;
			}
		}
		else if (level == -5) {
			if (id == 1) {
				if ((touchOK) || (touchCount > 2)){
					Media.getSound("buttonSound.mp3").play();
					sGame.doHelpLevel(5);
				}
				touchCount++;
			}
		}
		else if (level == -6) {
			if (id == 1) {
				if ((touchOK) || (touchCount > 2)){
					Media.getSound("buttonSound.mp3").play();
					sGame.doHelpLevel(6);
				}
				touchCount++;
			}
		}
		else if (level == -8) {
			if (id == 1) {
				// The flags are set on every tap, even one that is not accepted, so the next rider
				// choice skips the defeat scene. This branch never adds to touchCount, so it
				// advances only when touchOK is set or the count is already above 2.
				isPostScene = true;
				isUnlockScene = true;
				snifflesDefeatScene = false;
				if ((touchOK) || (touchCount > 2)){
					Media.getSound("buttonSound.mp3").play();
					sGame.doPlayLevel(-1);
				}
			}
		}
	}
	
	/**
	 * Needs buyCoin to be the marker made by makeBuyMessage, because it is removed first. It then
	 * deducts coinAmount (2500 coins with a price of 1000 leaves 1500), saves the piece for the
	 * current step, and moves to the next step.
	 */
	public static void buySomething() {
		Score.saveFirstBuy(1);
		coinDisplayed = false;
		buyCoin.remove(true);
		Level.sCurrent.mControls.remove(Controls.buyAmount);
		
		// save amount
		Score.saveCoins(Score.readCoins() - coinAmount);
		
		// sound effect
		Media.getSound("chaChing.mp3").play();
		
		// now store what was bought and set off message sequence
		if (bodyPartNum == 1) {
			Score.saveHeadUnlock(headNumber);
		}
		else if (bodyPartNum == 2) {
			Score.saveSledUnlock(sledNumber);
		}
		else if (bodyPartNum == 3) {
			// Colour unlocks are saved per car, as the (sledNumber, colorNumber) pair.
			Score.saveColorUnlock(sledNumber, colorNumber);
		}
		else if (bodyPartNum == 4) {
			Score.saveBgUnlock(backgroundNumber);
		}
		advanceBodyPart();
	}

	/**
	 * Steps through head, car, colour and background, replacing the heading each time and running
	 * the Controls check for the new piece. At step 4 nothing happens, so a background purchase
	 * leaves the screen on that step.
	 */
	public static void advanceBodyPart() {
		if (bodyPartNum == 1) {
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE CAR", 96, 265, "Halogen.ttf", 0, 0, 255, 25, false);
			bodyPartNum++;
			Controls.checkSled();
			return;
		}
		else if (bodyPartNum == 2) {
			Level.sCurrent.mControls.remove(Controls.textInfo);
			Controls.addTextInfo("CHOOSE THE CAR COLOR", 54, 265, "Halogen.ttf", 0, 255, 0, 25, false);
			bodyPartNum++;
			Controls.checkColor();
			return;
		}
		else if (bodyPartNum == 3) {
			Level.sCurrent.mControls.remove(Controls.textInfo);
			if (isAndroid) {
				Controls.addTextInfo("CHOOSE THE BACKGROUND", 44, 265, "Halogen.ttf", 180, 50, 200, 25, false);
			}
			else {
				Controls.addTextInfo("CHOOSE THE BACKGROUND", 50, 265, "Halogen.ttf", 180, 50, 200, 25, false);
			}
			bodyPartNum++;
			// Removes Controls.throwButton before adding a select button with race.png, so the
			// background step ends on that button.
			Level.sCurrent.mControls.remove(Controls.throwButton);
			Controls.addSelectButton(335, 65, 120, 60, "race.png", h, 1);
			Controls.checkBackground();
			return;
		}
	}

	// ADS
	public static void showBannerAd() {
		// Each helper here sends one fixed request code. showBannerAd and checkNetwork also
		// require Android and a readAdFree value other than 23, and checkTapjoy requires only
		// Android.
		if ((Score.readAdFree() != 23) && (isAndroid)) {
			myRequestHandler.showAds(8);
		}
	}
	
	public static void shareClicked() {
		myRequestHandler.showAds(1);
	}

	public static void showRateAsk() {
		myRequestHandler.showAds(9);
	}

	public static void showShareAsk() {
		myRequestHandler.showAds(13);
	}

	public static void shareScreenshot() {
		myRequestHandler.showAds(17);
	}
	
	public static void checkNetwork() {
		if ((Score.readAdFree() != 23) && (isAndroid)) {
			myRequestHandler.showAds(18);
		}		
	}
	
	public static void checkTapjoy() {
		if (isAndroid) {
			myRequestHandler.showAds(20);
		}
	}

	
	@Override
	public void onTimerTrigger(int id, int level) {
		// Only level 62 uses timers. Timer 0 adds a draggable enemy and schedules timer 1 after 3.
		// Timer 1 resets the pause text, adds an enemy that disappears when touched and schedules
		// timer 2. Timer 2 adds a moving destination, enemy and goodie.
		if (level == 62) {
			if (id == 0) {
				PauseScene.addText("Ooh... a draggable enemy", 255, 255, 0, "Halogen.ttf", 12);
				PauseScene.show();
				Enemy e3 = Enemy.makeAsCircle(35, 25, 2, 2, "redball.png");
				e3.setPhysics(1.f, 0.3f, 0.6f);
				e3.setCanDrag(true);
				Level.setTimerTrigger(1, 3.f);
			} else if (id == 1) {
				PauseScene.reset();
				PauseScene.addText("Touch the enemy and it will go away", 255, 0, 255, "Halogen.ttf", 12);
				PauseScene.show();
				Enemy e4 = Enemy.makeAsCircle(35, 5, 2, 2, "redball.png");
				e4.setPhysics(1.f, 0.3f, 0.6f);
				e4.setDisappearOnTouch();
				Level.setTimerTrigger(2, 3.f);
			} else if (id == 2) {
				PauseScene.addText("Now you can see the rest of the level", 255, 255, 0, "Halogen.ttf", 12);
				PauseScene.show();
				Destination finish = Destination.makeAsCircle(29, 6, 2, 2, "mustardball.png");
				finish.addVelocity(-0.5f, -1.f, false);
				Enemy e5 = Enemy.makeAsCircle(35, 15, 2, 2, "redball.png");
				e5.setPhysics(1.f, 0.3f, 0.6f);
				e5.addVelocity(4.f, 4.f, false);
				Goodie g = Goodie.makeAsCircle(10, 10, 2, 2, "blueball.png");
				g.addVelocity(5, 5, false);
			}
		}

	}

	@Override
	public void onEnemyTimerTrigger(int id, int level, Enemy enemy) {
			// Each firing throws from the enemy and schedules the next throw. 3 / level uses
			// integer division, so the wait is 6.5 at level 1, 4.5 at level 2 and 3.5 from level 4
			// up.
			Controls.addVectorThrow(enemy);
			Level.setEnemyTimerTrigger(2, 3.5f + 3 / level, enemy);
		
	}

	@Override
	public void onStrengthChangeTrigger(int level, Hero hero) {
		if (level == 55) {
			// Level 55 shows the image frame one below the hero's strength.
			hero.setImage("colorstar.png", hero.getStrength() - 1);
		}
	}

	@Override
	public LolConfiguration lolConfig() {
		// Builds a new LolConfig on every call.
		return new LolConfig();
	}

	@Override
	public ChooserConfiguration chooserConfig() {
		return new ChooserConfig();
	}

	@Override
	public void onEnemyDefeatTrigger(int id, int level, Enemy enemy) {
		// in level 65, defeating an enemy gives a bonus prize
		if (level == 65) {
			PauseScene.reset();
			PauseScene.addText("good job, here's a prize", 88, 226, 160, "Halogen.ttf", 16);
			PauseScene.show();
			// The prize goodie is placed at a random position using bounds 46 and 30.
			Goodie.makeAsCircle(Util.getRandom(46), Util.getRandom(30), 2, 2, "blueball.png");
		}
	}

	@Override
	public void onEnemyCollideTrigger(int id, int level, Obstacle obstacle, Enemy enemy) {
		// enemies are defeated depending on their info text and the obstacle they hit
		if (level == 56) {
			// At level 56, the obstacle id decides the outcome: in the small case only obstacle id
			// 1 defeats the enemy, and in the big case the enemy is always defeated and obstacle
			// 14 is also removed.
			if (enemy.getInfoText() == "small") {
				if (id == 1) {
					enemy.defeat(true);
				}
			}
			if (enemy.getInfoText() == "big") {
				enemy.defeat(true);
				if (id == 14)
					obstacle.remove(true);
			}
		} else if (level == 65) {
			if (enemy.getInfoText() == "weak") {
				enemy.defeat(true);
			}
		}
	}

	@Override
	public void onProjectileCollideTrigger(int id, int level, Obstacle obstacle, Projectile projectile) {
		// in level 47, projectiles are removed unless they hit obstacle 7
		if (level == 47) {
			if (id != 7) {
				projectile.remove(true);
			}
		}
	}

	@Override
	public void levelCompleteTrigger(int level, boolean win) {
	}

	@Override
	public void onControlPressTrigger(int id, int level) {
		// shows the current score in level 79
		if (level == 79) {
			if (id == 747) {
				PauseScene.addText("Current score " + Score.getGoodiesCollected1(), 255, 255, 255, "Halogen.ttf", 20);
				PauseScene.show();
			}
		}

	}
	
}
