package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.solmenex.doughRider.MyLolGame;

/**
 * A control on the screen: text, an image or a button, placed in screen pixels (origin bottom
 * left)
 */
public class Controls {
	public static Controls textInfo, buyAmount, loadingImage, throwButton;
	/** The next-choice button shows only while this is true */
	public static boolean blinking;
	public static int smilePosX, smilePosY, prevPlaceNumber;
	public static boolean levelInfoTimerOn, restartLevel;

	float mX, mY, mWidth, mHeight;
	String mImgName = "";
	String mText, mFont;
	int mSize;
	Color mColor;
	boolean mCentered, mTouchable;

	/** The text to show; live controls compute it */
	String text() {
		return mText;
	}

	/** What a tap does */
	void onTap() {
	}

	/** Work done every frame */
	void update() {
	}

	boolean shown() {
		return true;
	}

	boolean holds(float x, float y) {
		return x >= mX && x <= mX + mWidth && y >= mY && y <= mY + mHeight;
	}

	void draw() {
		if (!shown())
			return;
		Media.draw(mImgName, 0, mX, mY, mWidth, mHeight, 0);
		if (mFont == null)
			return;
		BitmapFont f = Media.getFont(mFont, mSize);
		f.setColor(mColor);
		// the font draws from the top of its capitals; y is the text's bottom line
		float top = mY + f.getCapHeight();
		if (mCentered)
			f.draw(Media.batch(), text(), 0, top, Lol.sGame.mConfig.getScreenWidth(), Align.center, false);
		else
			f.draw(Media.batch(), text(), mX, top);
	}

	static Controls makeText(Controls c, String text, float x, float y, String font, int red, int green, int blue,
			int size, boolean centered) {
		c.mText = text;
		c.mX = x;
		c.mY = y;
		c.mFont = font;
		c.mColor = new Color(red / 255f, green / 255f, blue / 255f, 1);
		c.mSize = size;
		c.mCentered = centered;
		return c;
	}

	static Controls makeImage(Controls c, float x, float y, float width, float height, String imgName) {
		c.mX = x;
		c.mY = y;
		c.mWidth = width;
		c.mHeight = height;
		c.mImgName = imgName;
		return c;
	}

	private static Controls add(Controls c) {
		Level.sCurrent.mControls.add(c);
		return c;
	}

	private static Controls addButton(Controls c, float x, float y, float width, float height, String imgName) {
		c.mTouchable = true;
		return add(makeImage(c, x, y, width, height, imgName));
	}

	/**
	 * Show text, kept as textInfo
	 *
	 * @param text text
	 * @param x left
	 * @param y bottom line of the text
	 * @param font TTF file
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param size size
	 * @param centered centred across the screen; x is ignored
	 */
	public static void addTextInfo(String text, float x, float y, String font, int red, int green, int blue, int size,
			boolean centered) {
		textInfo = add(makeText(new Controls(), text, x, y, font, red, green, blue, size, centered));
	}

	/**
	 * Show the level's text
	 *
	 * @param text text
	 * @param y bottom line of the text
	 * @param font TTF file
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param size size
	 * @param centered centred across the screen
	 */
	public static void addLevelInfo(String text, float y, String font, int red, int green, int blue, int size,
			boolean centered) {
		add(makeText(new Controls(), text, 0, y, font, red, green, blue, size, centered));
	}

	/**
	 * Show the saved coins, live
	 *
	 * @param x left
	 * @param y bottom line of the text
	 * @param font TTF file
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param size size
	 */
	public static void addCoinTotal(float x, float y, String font, int red, int green, int blue, int size) {
		add(makeText(new Controls() {
			@Override
			String text() {
				return "" + Score.readCoins();
			}
		}, null, x, y, font, red, green, blue, size, false));
	}

	/**
	 * Show a price, kept as buyAmount
	 *
	 * @param amount price
	 * @param x left
	 * @param y bottom line of the text
	 * @param font TTF file
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param size size
	 */
	public static void addBuyAmount(int amount, float x, float y, String font, int red, int green, int blue, int size) {
		buyAmount = add(makeText(new Controls(), "" + amount, x, y, font, red, green, blue, size, false));
	}

	/**
	 * Show the level that unlocks a piece, kept as buyAmount
	 *
	 * @param level level
	 * @param x left
	 * @param y bottom line of the text
	 * @param font TTF file
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param size size
	 */
	public static void addLockedMessage(int level, float x, float y, String font, int red, int green, int blue,
			int size) {
		buyAmount = add(makeText(new Controls(), "LEVEL " + level, x, y, font, red, green, blue, size, false));
	}

	/**
	 * Show how many goodies of a type are collected
	 *
	 * @param type goodie type, 1 to 4
	 * @param max goodies to collect
	 * @param text text after the count
	 * @param x left
	 * @param y bottom line of the text
	 * @param font TTF file
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param size size
	 */
	public static void addGoodieCount(final int type, final int max, final String text, float x, float y, String font,
			int red, int green, int blue, int size) {
		add(makeText(new Controls() {
			@Override
			String text() {
				return Score.mGoodiesCollected[type - 1] + "/" + max + text;
			}
		}, null, x, y, font, red, green, blue, size, false));
	}

	/**
	 * Count down to the saved bonus life time; at zero one life is added
	 *
	 * @param y bottom line of the text
	 * @param font TTF file
	 * @param red red
	 * @param green green
	 * @param blue blue
	 * @param size size
	 */
	public static void addBonusLifeCountdown(float y, String font, int red, int green, int blue, int size) {
		add(makeText(new Controls() {
			@Override
			String text() {
				long s = (Score.readBonusLifeTime() - TimeUtils.millis() + 999) / 1000;
				return String.format("%d:%02d", s / 60, s % 60);
			}

			@Override
			void update() {
				if (TimeUtils.millis() >= Score.readBonusLifeTime()) {
					Score.saveLives(Score.readLives() + 1);
					Score.saveBonusLifeTime(0);
					Level.sCurrent.mControls.remove(this);
				}
			}
		}, null, 0, y, font, red, green, blue, size, true));
	}

	/**
	 * Show an image
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 */
	public static void addImage(float x, float y, float width, float height, String imgName) {
		add(makeImage(new Controls(), x, y, width, height, imgName));
	}

	/**
	 * Show an image, kept as loadingImage
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 */
	public static void addLoadingImage(float x, float y, float width, float height, String imgName) {
		loadingImage = add(makeImage(new Controls(), x, y, width, height, imgName));
	}

	/**
	 * The back arrow: from a race to the rider choice, from other scenes to the menu
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 */
	public static void addPauseButton(float x, float y, float width, float height, String imgName) {
		addButton(new Controls() {
			@Override
			void onTap() {
				Lol.sGame.doPlayLevel(Level.sCurrent.mNum > 0 ? -1 : 0);
			}
		}, x, y, width, height, imgName);
	}

	/**
	 * Write the screen to screenshot.png and share it
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 */
	public static void addScreenshotButton(float x, float y, float width, float height, String imgName) {
		addButton(new Controls() {
			@Override
			void onTap() {
				LolConfiguration c = Lol.sGame.mConfig;
				int w = c.getScreenWidth(), h = c.getScreenHeight();
				// the frame buffer's rows start at the bottom: read them flipped, so the picture stands upright
				byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
				Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
				BufferUtils.copy(pixels, 0, p.getPixels(), pixels.length);
				PixmapIO.writePNG(Gdx.files.local("screenshot.png"), p);
				p.dispose();
				MyLolGame.shareScreenshot();
			}
		}, x, y, width, height, imgName);
	}

	/**
	 * Step the current part of the rider forward
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @param hero the sled
	 */
	public static void addNextChoiceButton(float x, float y, float width, float height, String imgName, Hero hero) {
		addButton(new Controls() {
			@Override
			void onTap() {
				choose(1);
			}

			@Override
			boolean shown() {
				return blinking;
			}
		}, x, y, width, height, imgName);
	}

	/**
	 * Step the current part of the rider back
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @param hero the sled
	 */
	public static void addPrevChoiceButton(float x, float y, float width, float height, String imgName, Hero hero) {
		addButton(new Controls() {
			@Override
			void onTap() {
				choose(-1);
			}
		}, x, y, width, height, imgName);
	}

	private static int wrap(int n, int max) {
		return n < 1 ? max : n > max ? 1 : n;
	}

	/**
	 * Step the part that MyLolGame.bodyPartNum names, rebuild the sled or the background, then
	 * check the new piece
	 */
	private static void choose(int step) {
		int part = MyLolGame.bodyPartNum;
		if (part == 1) {
			MyLolGame.headNumber = wrap(MyLolGame.headNumber + step, MyLolGame.maxHeadNumber);
		} else if (part == 2) {
			MyLolGame.sledNumber = wrap(MyLolGame.sledNumber + step, MyLolGame.maxSledNumber);
		} else if (part == 3) {
			MyLolGame.colorNumber = wrap(MyLolGame.colorNumber + step, MyLolGame.maxColorNumber);
		} else {
			MyLolGame.backgroundNumber = wrap(MyLolGame.backgroundNumber + step, MyLolGame.maxBackgroundNumber);
			MyLolGame.addBackground();
			checkBackground();
			return;
		}
		Array<PhysicsSprite> joined = new Array<PhysicsSprite>();
		for (JointEdge e : Truck.truck.mBody.getJointList())
			joined.add((PhysicsSprite) e.other.getUserData());
		for (PhysicsSprite s : joined)
			s.remove(true);
		Truck.truck.remove(true);
		MyLolGame.h = Truck.make(0, 14, 8, 4, "car1.png", true);
		if (part == 1)
			checkHead();
		else if (part == 2)
			checkSled();
		else
			checkColor();
	}

	/**
	 * Make the next-choice button blink
	 */
	public static void nextTimer() {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				blinking = !blinking;
			}
		}, 0.5f, 0.5f);
	}

	/**
	 * The select button, kept as throwButton: with a price or lock shown the buzzer plays; else
	 * the chooser moves to the next part, and from the background it starts the race
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @param hero the sled
	 * @param n button number
	 */
	public static void addSelectButton(float x, float y, float width, float height, String imgName, Hero hero, int n) {
		throwButton = addButton(new Controls() {
			@Override
			void onTap() {
				if (MyLolGame.coinDisplayed)
					Media.getSound("buzzer.mp3").play();
				else if (MyLolGame.bodyPartNum < 4)
					MyLolGame.advanceBodyPart();
				else
					Lol.sGame.onTouchTrigger(33, Level.sCurrent.mNum, null);
			}
		}, x, y, width, height, imgName);
	}

	public static void checkHead() {
		check(Score.readHeadUnlock(MyLolGame.headNumber), MyLolGame.headNumber);
	}

	public static void checkSled() {
		check(Score.readSledUnlock(MyLolGame.sledNumber), MyLolGame.sledNumber);
	}

	public static void checkColor() {
		check(Score.readColorUnlock(MyLolGame.sledNumber, MyLolGame.colorNumber), MyLolGame.colorNumber);
	}

	public static void checkBackground() {
		check(Score.readBgUnlock(MyLolGame.backgroundNumber), MyLolGame.backgroundNumber);
	}

	/**
	 * An owned piece shows no marker; item n is locked below level 5 (n - 1), else it costs
	 * 500 (n - 1)
	 */
	private static void check(boolean owned, int n) {
		if (!owned) {
			if (Score.readUnlocked() < 5 * (n - 1))
				MyLolGame.makeBuyMessage(5 * (n - 1), true);
			else
				MyLolGame.makeBuyMessage(500 * (n - 1), false);
		} else if (MyLolGame.coinDisplayed) {
			MyLolGame.buyCoin.remove(true);
			Level.sCurrent.mControls.remove(buyAmount);
			MyLolGame.coinDisplayed = false;
		}
	}

	/**
	 * A button that buys a life
	 *
	 * @param x left
	 * @param y bottom
	 * @param width width
	 * @param height height
	 * @param imgName image
	 * @param price price in coins
	 */
	public static void addLifeBuyButton(float x, float y, float width, float height, String imgName, final int price) {
		addButton(new Controls() {
			@Override
			void onTap() {
				if (Score.readCoins() >= price) {
					Score.saveCoins(Score.readCoins() - price);
					Score.saveLives(Score.readLives() + 1);
					MyLolGame.playChaching();
				} else
					Media.getSound("buzzer.mp3").play();
			}
		}, x, y, width, height, imgName);
	}

	/**
	 * The enemy throws a projectile at the chased hero
	 *
	 * @param enemy the thrower
	 */
	public static void addVectorThrow(Enemy enemy) {
		Hero target = Level.sCurrent.mChase;
		Vector2 from = enemy.mBody.getPosition();
		Projectile p = new Projectile(1, 1, enemy.mImgName);
		p.setCirclePhysics(0.1f, 0, 0, BodyType.DynamicBody, true, from.x - 0.5f, from.y - 0.5f, 0.5f);
		p.makeSensor();
		p.mBody.setGravityScale(0);
		p.mBody.setLinearVelocity(target.mBody.getPosition().cpy().sub(from).nor().scl(10));
		Level.sCurrent.addSprite(p, 0);
	}
}
