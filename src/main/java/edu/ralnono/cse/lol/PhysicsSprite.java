package edu.ralnono.cse.lol;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Something in the world with a body and an image
 */
public class PhysicsSprite {
	/** The physics body */
	public Body mBody;

	float mWidth, mHeight;
	String mImgName;
	int mFrame;
	Animation mAnimation;
	long mAnimationStart;
	int mZIndex;
	int mPassThrough, mPassThrough2;
	int mTriggerId;
	boolean mTouchTrigger, mDisappearOnTrigger, mRemoved;
	int[] mGoodiesNeeded = new int[4];
	String mInfoText = "";

	/**
	 * Make a sprite; it is not added to the level
	 *
	 * @param width width
	 * @param height height
	 * @param imgName image; an empty name draws nothing
	 */
	protected PhysicsSprite(float width, float height, String imgName) {
		mWidth = width;
		mHeight = height;
		mImgName = imgName;
	}

	/**
	 * Give the sprite a box body
	 *
	 * @param density density
	 * @param elasticity elasticity
	 * @param friction friction
	 * @param type static, kinematic or dynamic
	 * @param isBullet check for tunnelling
	 * @param x left of the box
	 * @param y bottom of the box
	 */
	public void setBoxPhysics(float density, float elasticity, float friction, BodyType type, boolean isBullet, float x,
			float y) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(mWidth / 2, mHeight / 2);
		makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
	}

	/**
	 * Give the sprite a circle body
	 *
	 * @param density density
	 * @param elasticity elasticity
	 * @param friction friction
	 * @param type static, kinematic or dynamic
	 * @param isBullet check for tunnelling
	 * @param x left of the box
	 * @param y bottom of the box
	 * @param radius radius
	 */
	public void setCirclePhysics(float density, float elasticity, float friction, BodyType type, boolean isBullet,
			float x, float y, float radius) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
	}

	/**
	 * Give the sprite a polygon body
	 *
	 * @param density density
	 * @param elasticity elasticity
	 * @param friction friction
	 * @param type static, kinematic or dynamic
	 * @param isBullet check for tunnelling
	 * @param x left of the box
	 * @param y bottom of the box
	 * @param vertices x, y pairs relative to the centre of the box
	 */
	public void setPolygonPhysics(float density, float elasticity, float friction, BodyType type, boolean isBullet,
			float x, float y, float... vertices) {
		PolygonShape shape = new PolygonShape();
		shape.set(vertices);
		makeBody(shape, density, elasticity, friction, type, isBullet, x, y);
	}

	private void makeBody(Shape shape, float density, float elasticity, float friction, BodyType type,
			boolean isBullet, float x, float y) {
		BodyDef bd = new BodyDef();
		bd.type = type;
		bd.bullet = isBullet;
		bd.position.set(x + mWidth / 2, y + mHeight / 2);
		mBody = Level.sCurrent.mWorld.createBody(bd);
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.density = density;
		fd.restitution = elasticity;
		fd.friction = friction;
		mBody.createFixture(fd);
		mBody.setUserData(this);
		shape.dispose();
	}

	void makeSensor() {
		mBody.getFixtureList().first().setSensor(true);
	}

	/**
	 * Change the body's density, elasticity and friction
	 *
	 * @param density density
	 * @param elasticity elasticity
	 * @param friction friction
	 */
	public void setPhysics(float density, float elasticity, float friction) {
		for (Fixture f : mBody.getFixtureList()) {
			f.setDensity(density);
			f.setRestitution(elasticity);
			f.setFriction(friction);
		}
		mBody.resetMassData();
	}

	/**
	 * Draw order: higher is drawn later
	 *
	 * @param zIndex z index
	 */
	public void setZIndex(int zIndex) {
		mZIndex = zIndex;
	}

	/**
	 * Sprites that share a non-zero pass-through id never collide
	 *
	 * @param id pass-through id
	 */
	public void setPassThrough(int id) {
		mPassThrough = id;
	}

	/**
	 * A second pass-through id
	 *
	 * @param id pass-through id
	 */
	public void setPassThrough2(int id) {
		mPassThrough2 = id;
	}

	/**
	 * A tap on the sprite calls onTouchTrigger once enough goodies are collected
	 *
	 * @param id trigger id
	 * @param goodies1 goodies of type 1 needed
	 * @param goodies2 goodies of type 2 needed
	 * @param goodies3 goodies of type 3 needed
	 * @param goodies4 goodies of type 4 needed
	 * @param disappear the sprite goes when the trigger answers
	 */
	public void setTouchTrigger(int id, int goodies1, int goodies2, int goodies3, int goodies4, boolean disappear) {
		mTouchTrigger = true;
		mTriggerId = id;
		mGoodiesNeeded = new int[] { goodies1, goodies2, goodies3, goodies4 };
		mDisappearOnTrigger = disappear;
	}

	boolean touchTriggerReady() {
		for (int i = 0; i < 4; i++)
			if (Score.mGoodiesCollected[i] < mGoodiesNeeded[i])
				return false;
		return true;
	}

	/**
	 * Play an animation instead of the image
	 *
	 * @param animation animation
	 */
	public void setDefaultAnimation(Animation animation) {
		mAnimation = animation;
		mAnimationStart = TimeUtils.millis();
	}

	/**
	 * Show one frame of an image
	 *
	 * @param imgName image
	 * @param frame frame
	 */
	public void setImage(String imgName, int frame) {
		mImgName = imgName;
		mFrame = frame;
		mAnimation = null;
	}

	/**
	 * Add to the body's velocity; a static body becomes kinematic so it can move
	 *
	 * @param x x velocity
	 * @param y y velocity
	 * @param immuneToPhysics make the body kinematic
	 */
	public void addVelocity(float x, float y, boolean immuneToPhysics) {
		if (immuneToPhysics || mBody.getType() == BodyType.StaticBody)
			mBody.setType(BodyType.KinematicBody);
		mBody.setLinearVelocity(mBody.getLinearVelocity().add(x, y));
	}

	/**
	 * @return the info text
	 */
	public String getInfoText() {
		return mInfoText;
	}

	/**
	 * @param text the info text
	 */
	public void setInfoText(String text) {
		mInfoText = text;
	}

	/**
	 * Take the sprite off the screen and out of the world; during a world step the body goes
	 * after the step
	 *
	 * @param quiet no sound
	 */
	public void remove(boolean quiet) {
		if (mRemoved)
			return;
		mRemoved = true;
		Level.mSprites.remove(this);
		if (mBody.getWorld().isLocked())
			Level.sCurrent.mRemovals.add(this);
		else
			destroyBody();
	}

	void destroyBody() {
		mBody.getWorld().destroyBody(mBody);
		mBody = null;
	}

	/**
	 * @return width
	 */
	public float getWidth() {
		return mWidth;
	}

	/**
	 * @return height
	 */
	public float getHeight() {
		return mHeight;
	}

	boolean holds(float x, float y) {
		Vector2 p = mBody.getPosition();
		return Math.abs(x - p.x) <= mWidth / 2 && Math.abs(y - p.y) <= mHeight / 2;
	}

	void draw() {
		Vector2 p = mBody.getPosition();
		int frame = mAnimation == null ? mFrame : mAnimation.frameAt(TimeUtils.timeSinceMillis(mAnimationStart));
		Media.draw(mImgName, frame, p.x - mWidth / 2, p.y - mHeight / 2, mWidth, mHeight,
				mBody.getAngle() * MathUtils.radiansToDegrees);
	}
}
